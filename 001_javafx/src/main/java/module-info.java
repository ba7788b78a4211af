/**
 * Exports the JavaFX wrapper package and lets javafx.base reflectively access it.
 */
module dev.ralvinor.undoredo.javafx {
    requires transitive dev.ralvinor.undoredo.core;
    requires transitive javafx.base;
    exports dev.ralvinor.undoredo.javafx;
    opens dev.ralvinor.undoredo.javafx to javafx.base;
}
