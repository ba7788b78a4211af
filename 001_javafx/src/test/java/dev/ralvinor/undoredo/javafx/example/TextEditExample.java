/*
 * Runs a short text edit through a ChangeManagerWrapper over an UnlimitedChangeManager, printing
 * each property change with its old and new value as the listeners report it. After each step it
 * prints whether the call went through and the current text. All Insert records work on one static
 * buffer, and the steps show an identity being refused and undo, mark and redo moving along the
 * history.
 */
package dev.ralvinor.undoredo.javafx.example;

import dev.ralvinor.undoredo.core.Change;
import dev.ralvinor.undoredo.core.UnlimitedChangeManager;
import dev.ralvinor.undoredo.javafx.ChangeManagerWrapper;

import java.util.List;

import javafx.beans.property.ReadOnlyProperty;

/**
 * Edits a text through a {@link ChangeManagerWrapper} and prints the text and every property
 * change as it happens.
 */
public class TextEditExample {
	private static final StringBuilder text = new StringBuilder();

	/** Inserts a string into the text at a position; its inverse deletes it again. */
	record Insert(int at, String string, boolean delete) implements Change {
		@Override
		public void apply() {
			if (delete) {
				text.delete(at, at + string.length());
			} else {
				text.insert(at, string);
			}
		}

		@Override
		public Change invert() {
			// Keeping the position and string means the delete removes exactly the span from at to
			// at plus its length that the insert put there, and the reverse.
			return new Insert(at, string, !delete);
		}

		@Override
		public boolean isIdentity() {
			return string.isEmpty();
		}

		@Override
		public String toString() {
			return (delete ? "delete \"" : "insert \"") + string + "\" at " + at;
		}
	}

	private static void show(String step, boolean done) {
		System.out.println(step + " -> " + done + ", text \"" + text + "\"");
	}

	public static void main(String[] args) {
		ChangeManagerWrapper<Insert, UnlimitedChangeManager<Insert>> edits = new ChangeManagerWrapper<>(
				new UnlimitedChangeManager<>());
		for (ReadOnlyProperty<?> property : List.of(edits.lastChangeProperty(), edits.atMarkedChangeProperty(),
				edits.undoAvailableProperty(), edits.redoAvailableProperty())) {
			property.addListener((observable, before, after) -> System.out
					.println("  " + property.getName() + ": " + before + " -> " + after));
		}

		show("add \"world\"", edits.addChange(new Insert(0, "world", false)));
		show("add \"hello \"", edits.addChange(new Insert(0, "hello ", false)));
		// Position 11 is the end of "hello world", giving "hello world!".
		show("add \"!\"", edits.addChange(new Insert(11, "!", false)));
		// An empty insert is an identity, so it is refused: false, text unchanged.
		show("add \"\"", edits.addChange(new Insert(3, "", false)));
		show("undo", edits.undo());
		edits.mark();
		show("mark", edits.isAtMarkedChange());
		// Undo takes off "hello " leaving "world"; the two redos rebuild "hello world" and then
		// "hello world!".
		show("undo", edits.undo());
		show("redo", edits.redo());
		show("redo", edits.redo());
	}
}
