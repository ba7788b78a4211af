/*
 * Exercises UnlimitedChangeManager through its ChangeManager interface with Edit, which appends to
 * or trims the shared text so each test can compare the text with the recorded history. The tests
 * cover adding (identities refused, a throwing change left out), undo and redo along the position,
 * cutting undone changes when a new one is added, the mark, and the list and flags the manager
 * reports.
 */
package dev.ralvinor.undoredo.core;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;
import java.util.Optional;

import org.junit.jupiter.api.Test;

class UnlimitedChangeManagerTest {
  
  private final StringBuilder text = new StringBuilder();
  private final ChangeManager<Edit> manager = new UnlimitedChangeManager<>();
  
  /**
   * Appends its letters to the text, or removes them from its end; removing more than the text
   * holds throws.
   */
  private final class Edit implements Change {
    
    private final String letters;
    private final boolean append;
    
    Edit(String letters, boolean append) {
      this.letters = letters;
      this.append = append;
    }
    
    @Override
    public void apply() {
      if (append)
        text.append(letters);
      else
        text.setLength(text.length() - letters.length());
    }
    
    @Override
    public Edit invert() { return new Edit(letters, !append); }
    
    @Override
    public boolean isIdentity() { return letters.isEmpty(); }
    
  }
  
  /**
   * Adds through the manager and insists it was accepted, so history can be built in one call.
   */
  private Edit add(String letters) {
    
    Edit edit = new Edit(letters, true);
    assertTrue(manager.addChange(edit));
    return edit;
    
  }
  
  @Test
  void recordAppliesAndKeepsChanges() {
    
    Edit a = add("a"), b = add("b");
    assertEquals("ab", text.toString());
    assertEquals(List.of(a, b), manager.getChanges());
    
    assertFalse(manager.addChange(new Edit("", true)));
    Edit failing = new Edit("xyz", false);
    // The exception comes out of addChange and the change is not recorded, so text, list and last
    // change stay as they were.
    assertThrows(StringIndexOutOfBoundsException.class, () -> manager.addChange(failing));
    assertEquals("ab", text.toString());
    assertEquals(List.of(a, b), manager.getChanges());
    assertEquals(Optional.of(b), manager.getLastChange());
    
  }
  
  @Test
  void undoAppliesTheInverseOfTheLastChange() {
    
    assertFalse(manager.undo());
    Edit a = add("a");
    add("bc");
    assertTrue(manager.undo());
    assertEquals("a", text.toString());
    assertEquals(Optional.of(a), manager.getLastChange());
    assertTrue(manager.undo());
    assertEquals("", text.toString());
    
  }
  
  @Test
  void redoReappliesAndAddingCutsTheUndoneChanges() {
    
    assertFalse(manager.redo());
    Edit a = add("a");
    add("b");
    add("c");
    // Marks the position after c, with text "abc".
    manager.mark();
    manager.undo();
    manager.undo();
    assertTrue(manager.redo());
    assertEquals("ab", text.toString());
    assertTrue(manager.redo());
    assertFalse(manager.redo());
    assertEquals("abc", text.toString());
    
    manager.undo();
    manager.undo();
    // Adding after a drops the undone b and c, so nothing remains to redo.
    Edit d = add("d");
    assertEquals(List.of(a, d), manager.getChanges());
    assertFalse(manager.redo());
    assertEquals("ad", text.toString());
    // The mark stood on the cut change c: reaching its old position, or the start, is no return to it.
    add("e");
    assertFalse(manager.isAtMarkedChange());
    manager.undo();
    manager.undo();
    manager.undo();
    assertFalse(manager.isAtMarkedChange());
    
  }
  
  @Test
  void markTracksAPosition() {
    
    // A fresh manager counts its empty start as the marked position.
    assertTrue(manager.isAtMarkedChange());
    add("a");
    assertFalse(manager.isAtMarkedChange());
    manager.mark();
    assertTrue(manager.isAtMarkedChange());
    add("b");
    assertFalse(manager.isAtMarkedChange());
    manager.undo();
    assertTrue(manager.isAtMarkedChange());
    manager.undo();
    assertFalse(manager.isAtMarkedChange());
    manager.redo();
    assertTrue(manager.isAtMarkedChange());
    // With no position marked, returning to the start below no longer reports the mark either.
    manager.unmark();
    assertFalse(manager.isAtMarkedChange());
    manager.undo();
    assertFalse(manager.isAtMarkedChange());
    
  }
  
  @Test
  void inspectReportsPositionAndChanges() {
    
    // Fetched while empty yet equal to [a] later: the list follows the manager, rejects additions
    // made through it, and still holds a after a is undone.
    List<Edit> changes = manager.getChanges();
    assertEquals(Optional.empty(), manager.getLastChange());
    assertFalse(manager.isUndoAvailable());
    assertFalse(manager.isRedoAvailable());
    
    Edit a = add("a");
    assertEquals(Optional.of(a), manager.getLastChange());
    assertTrue(manager.isUndoAvailable());
    assertFalse(manager.isRedoAvailable());
    manager.undo();
    assertEquals(Optional.empty(), manager.getLastChange());
    assertFalse(manager.isUndoAvailable());
    assertTrue(manager.isRedoAvailable());
    
    assertEquals(List.of(a), changes);
    assertThrows(UnsupportedOperationException.class, () -> changes.add(a));
    
  }
  
}
