package dev.ralvinor.undoredo.core;

import java.util.List;
import java.util.Optional;

/**
 * Keeps a stream of changes and a position in it: undo moves back by inverting the last applied
 * change, and redo moves forward by reapplying the next one. One position can be marked to check
 * later whether the state has returned to it.
 */
public interface ChangeManager<C extends Change> {

    /**
     * Adds a change to the change stream and {@link Change#apply() applies} it.
     * 
     * @param change the change to add
     * @return {@code true} if the change was added, which is the case if it is
     *         not an {@link Change#isIdentity() identity}
     */
    boolean addChange(C change);

    /**
     * Returns the last applied change in the change stream. Optional is
     * empty if no change is currently applied.
     */
    Optional<C> getLastChange();

    /**
     * Inverses the last change in the current change list. Does nothing if
     * {@link #isUndoAvailable()} returns false.
     */
    boolean undo();

    /**
     * Reapplies the last undone change in the current change list. Does
     * nothing if {@link #isRedoAvailable()} returns false.
     */
    boolean redo();

    /**
     * Marks the current state
     */
    void mark();

    /**
     * Removes the mark
     */
    void unmark();

    /**
     * Returns {@code true} if the current state is the marked state.
     */
    boolean isAtMarkedChange();

    /**
     * Returns true if there are changes that can be undone.
     */
    boolean isUndoAvailable();

    /**
     * Returns true if there are changes that can be redone.
     */
    boolean isRedoAvailable();

    /**
     * Returns an unmodifiable view of all changes in the change stream.
     */
    List<C> getChanges();
}
