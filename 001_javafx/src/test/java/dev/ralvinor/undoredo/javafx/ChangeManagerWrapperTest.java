/*
 * Checks that ChangeManagerWrapper mirrors an UnlimitedChangeManager in four JavaFX read-only
 * properties and keeps them in step with each call made through it. Each test builds history on
 * the manager, wraps it through observe, which hooks a recording listener onto every property, and
 * then compares the recorded events with what each call should move. Add edits the shared total,
 * so the tests also check what was applied. Some steps go to the manager directly to leave the
 * wrapper's properties stale on purpose.
 */
package dev.ralvinor.undoredo.javafx;

import static org.junit.jupiter.api.Assertions.*;

import dev.ralvinor.undoredo.core.Change;
import dev.ralvinor.undoredo.core.UnlimitedChangeManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javafx.beans.property.ReadOnlyProperty;

import org.junit.jupiter.api.Test;

class ChangeManagerWrapperTest {
	/**
	 * Running sum changed by Add.apply; with JUnit's default per-test instance it starts at zero
	 * in each test.
	 */
	private int total;
	private final UnlimitedChangeManager<Add> manager = new UnlimitedChangeManager<>();
	/** Each property change, as the property's name=new value, in the order the listeners saw them. */
	private final List<String> events = new ArrayList<>();

	/** Adds its amount to the total; the inverse takes it off again. */
	private final class Add implements Change {
		private final int amount;

		Add(int amount) {
			this.amount = amount;
		}

		@Override
		public void apply() {
			total += amount;
		}

		@Override
		public Add invert() {
			return new Add(-amount);
		}

		@Override
		public boolean isIdentity() {
			// A zero amount is an identity, which the manager refuses to add, as
			// refusedCallsLeaveThePropertiesAlone relies on.
			return amount == 0;
		}

		@Override
		public String toString() {
			return "+" + amount;
		}
	}

	/**
	 * Properties are only observed from here on, so events cover just the calls made after
	 * observe; a ChangeListener hears only real value changes, so an unchanged property adds no
	 * event.
	 */
	private ChangeManagerWrapper<Add, UnlimitedChangeManager<Add>> observe() {
		ChangeManagerWrapper<Add, UnlimitedChangeManager<Add>> wrapper = new ChangeManagerWrapper<>(manager);
		for (ReadOnlyProperty<?> property : List.of(wrapper.lastChangeProperty(), wrapper.atMarkedChangeProperty(),
				wrapper.undoAvailableProperty(), wrapper.redoAvailableProperty())) {
			assertSame(wrapper, property.getBean());
			property.addListener((observable, before, after) -> events.add(property.getName() + "=" + after));
		}
		return wrapper;
	}

	@Test
	void propertiesStartFromTheManagerAndFollowEachCall() {
		Add one = new Add(1);
		manager.addChange(one);
		manager.addChange(new Add(2));
		manager.undo();
		ChangeManagerWrapper<Add, UnlimitedChangeManager<Add>> wrapper = observe();
		assertSame(one, wrapper.lastChangeProperty().get());
		assertFalse(wrapper.atMarkedChangeProperty().get());
		assertTrue(wrapper.undoAvailableProperty().get());
		assertTrue(wrapper.redoAvailableProperty().get());

		Add three = new Add(3);
		assertTrue(wrapper.addChange(three));
		assertTrue(wrapper.undo());
		assertTrue(wrapper.undo());
		assertTrue(wrapper.redo());
		// Adding +3 cuts the undone +2, so only lastChange and redoAvailable move; the second undo
		// reaches the start, which is marked from the outset, and the redo leaves it again.
		assertEquals(List.of("lastChange=+3", "redoAvailable=false", "lastChange=+1", "redoAvailable=true",
				"lastChange=null", "atMarkedChange=true", "undoAvailable=false", "lastChange=+1",
				"atMarkedChange=false", "undoAvailable=true"), events);
		// 1 + 2 - 2 + 3 - 3 - 1 + 1 leaves 1.
		assertEquals(1, total);
		assertEquals(Optional.of(one), wrapper.getLastChange());
		assertFalse(wrapper.isAtMarkedChange());
		assertTrue(wrapper.isUndoAvailable());
		assertTrue(wrapper.isRedoAvailable());
		// +3 is undone but still listed; only +2 was cut by the add.
		assertEquals(List.of(one, three), wrapper.getChanges());
	}

	@Test
	void markAndUnmarkChangeOnlyAtMarkedChange() {
		ChangeManagerWrapper<Add, UnlimitedChangeManager<Add>> wrapper = observe();
		wrapper.addChange(new Add(1));
		// Added behind the wrapper's back, so a full refresh on mark would fire lastChange too.
		manager.addChange(new Add(2));
		events.clear();
		wrapper.mark();
		assertEquals(List.of("atMarkedChange=true"), events);
		wrapper.unmark();
		assertEquals(List.of("atMarkedChange=true", "atMarkedChange=false"), events);
	}

	@Test
	void refusedCallsLeaveThePropertiesAlone() {
		manager.addChange(new Add(1));
		ChangeManagerWrapper<Add, UnlimitedChangeManager<Add>> wrapper = observe();
		// Undone behind the wrapper's back, so a refresh on a refused call would fire the listeners.
		manager.undo();
		// The manager already stands at the start, so undo refuses; since refused calls do not
		// refresh, undoAvailable keeps its stale true, as checked below.
		assertFalse(wrapper.undo());
		assertFalse(wrapper.addChange(new Add(0)));
		assertEquals(List.of(), events);
		assertTrue(wrapper.isUndoAvailable());
		assertEquals(0, total);
	}
}
