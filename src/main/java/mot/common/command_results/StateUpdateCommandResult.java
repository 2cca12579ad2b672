package mot.common.command_results;

import mot.common.event.StateContainer;
import mot.common.vo.ValueObject;
import mot.common.vo.ValueObjectList;

/**
 * A result that carries state updates for the client's delegate cache, in the order they were
 * added. Null updates are left out.
 */
public class StateUpdateCommandResult extends CommandResult implements StateContainer {
	/**
	 * Never null and starts empty, so the add methods and getters need no null check.
	 */
	private ValueObjectList stateUpdates = new ValueObjectList();

	public StateUpdateCommandResult() {
	}

	public StateUpdateCommandResult(ValueObject vo) {
		addStateUpdate(vo);
	}

	public StateUpdateCommandResult(ValueObject vo1, ValueObject vo2) {
		// Added in argument order; either one may be null and is then left out.
		addStateUpdate(vo1);
		addStateUpdate(vo2);
	}

	public StateUpdateCommandResult(ValueObject[] vos) {
		// The array's order is kept.
		addStateUpdate(vos);
	}

	public void addStateUpdate(ValueObject vo) {
		stateUpdates.addStateUpdate(vo);
	}

	public void addStateUpdate(ValueObject[] vos) {
		stateUpdates.addStateUpdate(vos);
	}

	public void addStateUpdate(ValueObjectList list) {
		stateUpdates.addStateUpdate(list);
	}

	/**
	 * The updates in order, or null when there are none.
	 */
	@Override
	public ValueObject[] getStateUpdates() {
		return stateUpdates.getStateUpdates();
	}

	/**
	 * The first update that is an instance of the given class, or null.
	 */
	public ValueObject getType(Class type) {
		// Only the first match comes back; later updates of the same class are not seen.
		return stateUpdates.getType(type);
	}

	@Override
	public String toString() {
		// Lists the updates themselves, not just how many there are.
		return getClass().getSimpleName() + " " + getSequence() + " [" + stateUpdates + "]";
	}
}
