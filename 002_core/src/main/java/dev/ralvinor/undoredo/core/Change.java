package dev.ralvinor.undoredo.core;

/**
 * A change that can be applied, undone and redone. Multiple calls to
 * {@link #apply()} and {@link #invert()} can have different results depending
 * on the implementation.
 */
public interface Change {

    /**
     * Applies the change.
     */
    void apply();

    /**
     * Creates the inverse version of the change.
     */
    Change invert();

    /**
     * Returns {@code true} if applying and inverting the change has no effect.
     */
    boolean isIdentity();
}
