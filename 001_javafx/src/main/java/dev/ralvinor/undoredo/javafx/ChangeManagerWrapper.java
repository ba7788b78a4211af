/*
 * Adapts a ChangeManager for JavaFX by mirroring its state in four read-only properties that
 * bindings and listeners can observe. Each mutating call is forwarded to the wrapped manager
 * first, and the properties are re-read from the manager's getters only when that call reports
 * success. Calls made directly on the wrapped manager skip this refresh, so the properties lag
 * until the next successful call through the wrapper.
 */
package dev.ralvinor.undoredo.javafx;

import dev.ralvinor.undoredo.core.Change;
import dev.ralvinor.undoredo.core.ChangeManager;

import java.util.List;

import javafx.beans.property.ReadOnlyBooleanProperty;
import javafx.beans.property.ReadOnlyBooleanWrapper;
import javafx.beans.property.ReadOnlyObjectProperty;
import javafx.beans.property.ReadOnlyObjectWrapper;

/**
 * An {@link ObservableChangeManager} that wraps a {@link ChangeManager} and
 * provides all {@link javafx.beans.property.ReadOnlyProperty properties} defined in the
 * {@link ObservableChangeManager} interface.
 * 
 * @param <C>
 *            the type of {@link Change} handled
 */
public class ChangeManagerWrapper<C extends Change, M extends ChangeManager<C>> implements ObservableChangeManager<C> {
	/** Name of the lastChange property **/
	public static final String LAST_CHANGE = "lastChange";
	/** Name of the atMarkedChange property **/
	public static final String AT_MARKED_CHANGE = "atMarkedChange";
	/** Name of the undoAvailable property **/
	public static final String UNDO_AVAILABLE = "undoAvailable";
	/** Name of the redoAvailable property **/
	public static final String REDO_AVAILABLE = "redoAvailable";

	/**
	 * Each wrapper names this object as its bean and uses a public name constant as its property
	 * name; outside callers receive only the read-only views returned by the property accessors.
	 */
	protected ReadOnlyObjectWrapper<C> lastChange = new ReadOnlyObjectWrapper<>(this, LAST_CHANGE);
	protected ReadOnlyBooleanWrapper atMarkedChange = new ReadOnlyBooleanWrapper(this, AT_MARKED_CHANGE);
	protected ReadOnlyBooleanWrapper undoAvailable = new ReadOnlyBooleanWrapper(this, UNDO_AVAILABLE);
	protected ReadOnlyBooleanWrapper redoAvailable = new ReadOnlyBooleanWrapper(this, REDO_AVAILABLE);

	protected final M manager;

	public ChangeManagerWrapper(M manager) {
		this.manager = manager;
		// Seeds the properties from the manager's current state, so a manager that already holds
		// changes is shown at once rather than as defaults until the first successful call.
		updateProperties();
	}

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#addChange(dev.ralvinor.undoredo.core.Change)
	 */
	@Override
	public boolean addChange(C change) {
		// A rejected change leaves the properties untouched, so no listener sees a refresh.
		if (manager.addChange(change)) {
			updateProperties();
			return true;
		}

		return false;
	}

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#undo()
	 */
	@Override
	public boolean undo() {
		// On success, undo can shift lastChange, both availability flags and the mark flag, so all
		// four are re-read.
		if (manager.undo()) {
			updateProperties();
			return true;
		}

		return false;
	}

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#redo()
	 */
	@Override
	public boolean redo() {
		if (manager.redo()) {
			updateProperties();
			return true;
		}

		return false;
	}

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#mark()
	 */
	@Override
	public void mark() {
		manager.mark();
		// Marking leaves the change history alone, so only the mark flag is re-read instead of all
		// four properties.
		setAtMarkedChange(manager.isAtMarkedChange());
	}

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#unmark()
	 */
	@Override
	public void unmark() {
		manager.unmark();
		setAtMarkedChange(manager.isAtMarkedChange());
	}

	/**
	 * Update all {@link javafx.beans.property.ReadOnlyProperty properties}.
	 */
	private void updateProperties() {
		// An empty Optional becomes null here, which ObservableChangeManager.getLastChange turns
		// back into an empty Optional.
		setLastChange(manager.getLastChange().orElse(null));
		setAtMarkedChange(manager.isAtMarkedChange());
		setUndoAvailable(manager.isUndoAvailable());
		setRedoAvailable(manager.isRedoAvailable());
	}

	/**
	 * @see dev.ralvinor.undoredo.javafx.ObservableChangeManager#lastChangeProperty()
	 */
	@Override
	public final ReadOnlyObjectProperty<C> lastChangeProperty() {
		// Callers get a view that follows every set on the wrapper but cannot set it themselves.
		return lastChange.getReadOnlyProperty();
	}

	protected final void setLastChange(C lastChange) {
		this.lastChange.set(lastChange);
	}

	/**
	 * @see dev.ralvinor.undoredo.javafx.ObservableChangeManager#atMarkedChangeProperty()
	 */
	@Override
	public final ReadOnlyBooleanProperty atMarkedChangeProperty() {
		return atMarkedChange.getReadOnlyProperty();
	}

	protected final void setAtMarkedChange(boolean atMarkedChange) {
		this.atMarkedChange.set(atMarkedChange);
	}

	/**
	 * @see dev.ralvinor.undoredo.javafx.ObservableChangeManager#undoAvailableProperty()
	 */
	@Override
	public final ReadOnlyBooleanProperty undoAvailableProperty() {
		return undoAvailable.getReadOnlyProperty();
	}

	protected final void setUndoAvailable(boolean undoAvailable) {
		this.undoAvailable.set(undoAvailable);
	}

	/**
	 * @see dev.ralvinor.undoredo.javafx.ObservableChangeManager#redoAvailableProperty()
	 */
	@Override
	public final ReadOnlyBooleanProperty redoAvailableProperty() {
		return redoAvailable.getReadOnlyProperty();
	}

	protected final void setRedoAvailable(boolean redoAvailable) {
		this.redoAvailable.set(redoAvailable);
	}

	/**
	 * @see dev.ralvinor.undoredo.core.ChangeManager#getChanges()
	 */
	@Override
	public List<C> getChanges() {
		// Read straight from the manager, because no property tracks the list; observers learn of
		// history changes only through the four properties.
		return manager.getChanges();
	}
}
