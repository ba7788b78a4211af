/**
 * Exposes the change and change-manager types to modules requiring this module.
 */
module dev.ralvinor.undoredo.core {
    exports dev.ralvinor.undoredo.core;
}
