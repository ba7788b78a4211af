package dev.ralvinor.undoredo.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * No size cap: every change stays in memory.
 */
public final class UnlimitedChangeManager<C extends Change> implements ChangeManager<C> {
  
  private final List<C> changes = new ArrayList<>();
  /**
   * index is the last applied change, -1 for none; a new manager is therefore at its mark.
   * markedIndex is -2 when no position is marked, which no index can reach.
   */
  private int index = -1, markedIndex = -1;
  
  @Override
  public boolean addChange(C change) {
    
    if (!change.isIdentity()) {
      // Applying first means a throwing apply leaves the stream unchanged.
      change.apply();
      // The marked change is discarded together with the redoable changes
      if (markedIndex > index)
        markedIndex = -2;
      // Redoable changes are cut off: with A,B,C and index 0, adding D leaves A,D.
      changes
          .subList(
            index + 1, changes
              .size())
          .clear();
      changes.add(change);
      ++index;
      return true;
    }
    
    return false;
    
  }
  
  @Override
  public Optional<C> getLastChange() {
    
    return index < 0
      ? Optional.empty()
      : Optional.of(changes.get(index));
    
  }
  
  @Override
  public boolean undo() {
    
    if (isUndoAvailable()) {
      changes.get(index).invert().apply();
      --index;
      return true;
    }
    
    return false;
    
  }
  
  @Override
  public boolean redo() {
    
    if (isRedoAvailable()) {
      changes.get(index + 1).apply();
      ++index;
      return true;
    }
    
    return false;
    
  }
  
  @Override
  public void mark() { markedIndex = index; }
  
  @Override
  public void unmark() { markedIndex = -2; }
  
  @Override
  public boolean isAtMarkedChange() {
    return markedIndex == index;
  }
  
  @Override
  public boolean isUndoAvailable() {
    return index > -1;
  }
  
  @Override
  public boolean isRedoAvailable() {
    return index < changes.size() - 1;
  }
  
  @Override
  public List<C> getChanges() {
    return Collections.unmodifiableList(changes);
  }
  
}
