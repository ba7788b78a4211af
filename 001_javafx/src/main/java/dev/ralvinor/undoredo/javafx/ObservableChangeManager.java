package dev.ralvinor.undoredo.javafx;

import dev.ralvinor.undoredo.core.Change;
import dev.ralvinor.undoredo.core.ChangeManager;

import java.util.Optional;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyObjectProperty;

/**
 * Adds observable properties to a change manager; the default getters below read those properties,
 * so queried values match what listeners observe.
 */
public interface ObservableChangeManager<C extends Change> extends ChangeManager<C> {

	/**
	 * Get the property storing the last {@link Change}.
	 * 
	 * @return the property storing the last {@link Change}
	 */
	public ReadOnlyObjectProperty<C> lastChangeProperty();

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#getLastChange()
	 */
	@Override
	default Optional<C> getLastChange() {
		// A null property value, meaning there is no last change, becomes an empty Optional.
		return Optional.ofNullable(lastChangeProperty().get());
	}

	/**
	 * Get the property indicating whether the current {@link Change} is marked.
	 * 
	 * @return the property indicating whether the current {@link Change} is marked
	 */
	public ReadOnlyBooleanProperty atMarkedChangeProperty();

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#isAtMarkedChange()
	 */
	@Override
	default boolean isAtMarkedChange() {
		return atMarkedChangeProperty().get();
	}

	/**
	 * Get the property indicating whether undo is available.
	 * 
	 * @return the property indicating whether undo is available
	 */
	public ReadOnlyBooleanProperty undoAvailableProperty();

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#isUndoAvailable()
	 */
	@Override
	default boolean isUndoAvailable() {
		return undoAvailableProperty().get();
	}

	/**
	 * Get the property indicating whether redo is available.
	 * 
	 * @return the property indicating whether redo is available
	 */
	public ReadOnlyBooleanProperty redoAvailableProperty();

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#isRedoAvailable()
	 */
	@Override
	default boolean isRedoAvailable() {
		return redoAvailableProperty().get();
	}
}
