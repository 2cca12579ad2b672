package mot.engine.players.strategists;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.StrategistEventVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

/**
 * The events a strategist remembers, in the order they happened. Only events that have not
 * expired count towards relations and repeats; expired ones stay as history.
 */
public class StrategistEventManager extends XMLBean {

	/**
	 * Events stay in the order they were added. getLastDiplomaticEvent relies on this to find the
	 * latest one by walking backwards.
	 */
	private ArrayList events = new ArrayList();
	/**
	 * Cache of events as an array; every change to the list sets it to null.
	 */
	private transient StratagistEvent[] eventArray;

	public StrategistEventManager() {
	}

	/**
	 * Also used to read the events back from a saved game.
	 */
	public void add(StratagistEvent event) {
		events.add(event);
		// Every change to the list must drop the cached array, or readers would see the old
		// events.
		eventArray = null;
	}

	public void clearEvents() {
		events.clear();
		eventArray = null;
	}

	/**
	 * Returns null, not an empty array, when there are no events.
	 */
	public StratagistEvent[] getEventsAsArray() {
		// The same array is returned until the list changes, so callers share it and must not
		// alter it.
		if (eventArray == null && events.size() > 0) {
			eventArray = (StratagistEvent[]) events.toArray(new StratagistEvent[events.size()]);
		}
		return eventArray;
	}

	/**
	 * The first event of exactly that class, expired or not; null when there is none.
	 */
	public StratagistEvent getEventType(Class type) {
		for (int i = 0; i < events.size(); i++) {
			StratagistEvent event = (StratagistEvent) events.get(i);
			// Only the exact class matches, not subclasses. The abstract
			// StrategistEventRequestTreaty never matches itself.
			if (event.getClass() == type) {
				return event;
			}
		}
		return null;
	}

	/**
	 * True when an event of exactly that class, about any player, has not expired.
	 */
	public boolean hasEventType(Class type) {
		for (int i = 0; i < events.size(); i++) {
			StratagistEvent event = (StratagistEvent) events.get(i);
			if (event.getClass() == type && !event.hasExpired()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * True when a treaty request of exactly that class has not expired and was worth at least the
	 * score given, so that a new request with that score is no better than the earlier one.
	 */
	public boolean hasEventTypeWithAssetScoreAbove(Class type, int netAssetScore) {
		for (int i = 0; i < events.size(); i++) {
			StratagistEvent event = (StratagistEvent) events.get(i);
			// The instanceof check guards the cast. With an earlier request worth 50, a new one
			// worth 40 or 50 returns true and one worth 60 returns false.
			if (event.getClass() == type && !event.hasExpired() && event instanceof StrategistEventRequestTreaty
				&& ((StrategistEventRequestTreaty) event).getNetAssetScore() >= netAssetScore) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The latest event of exactly that class about the player that has not expired; null when
	 * there is none.
	 */
	public StratagistEvent getLastDiplomaticEvent(Player player, Class type) {
		String name = player == null ? null : player.getName();
		// Walks from the newest event back, so the latest match wins.
		for (int i = events.size() - 1; i >= 0; i--) {
			StratagistEvent event = (StratagistEvent) events.get(i);
			if (event.getClass() == type && !event.hasExpired() && Comp.same(event.getPlayerName(), name)) {
				return event;
			}
		}
		return null;
	}

	/**
	 * The change to the relationship with the player that the events still in force make.
	 */
	public int getRelationshipEffect(Player player) throws ApplicationError {
		int effect = 0;
		for (int i = 0; i < events.size(); i++) {
			StratagistEvent event = (StratagistEvent) events.get(i);
			// Expired events add nothing, however large their effect was.
			if (!event.hasExpired()) {
				effect += event.getRelationshipEffect(player);
			}
		}
		return effect;
	}

	/**
	 * The events about the other player, and those about the owner's own empire, as the owner
	 * describes them to that player; events without a description are left out.
	 *
	 * @param includeExpired false leaves out the events that have expired
	 * @return null when there are none
	 */
	public StrategistEventVO[] getStrategistEvents(Player owner, Player from, boolean includeExpired) throws ApplicationError {
		ArrayList list = new ArrayList();
		String fromName = from == null ? null : from.getName();
		for (int i = 0; i < events.size(); i++) {
			StratagistEvent event = (StratagistEvent) events.get(i);
			// Events about no player, the owner's own empire, are always kept. Events about any
			// player other than from are skipped.
			if (event.getPlayerName() != null && !Comp.same(event.getPlayerName(), fromName)) {
				continue;
			}
			// Every kept event is shown under the owner's name, including those about from.
			addVO(list, event, owner == null ? null : owner.getName(), includeExpired);
		}
		return list.isEmpty() ? null : (StrategistEventVO[]) list.toArray(new StrategistEventVO[list.size()]);
	}

	/**
	 * The events about other players, each under the name of the player it is about; events
	 * without a description are left out.
	 *
	 * @param includeExpired false leaves out the events that have expired
	 * @return null when there are none
	 */
	public StrategistEventVO[] getDiplomaticEvents(boolean includeExpired) throws ApplicationError {
		ArrayList list = new ArrayList();
		for (int i = 0; i < events.size(); i++) {
			StratagistEvent event = (StratagistEvent) events.get(i);
			if (event.getPlayerName() != null) {
				addVO(list, event, event.getPlayerName(), includeExpired);
			}
		}
		return list.isEmpty() ? null : (StrategistEventVO[]) list.toArray(new StrategistEventVO[list.size()]);
	}

	private void addVO(ArrayList list, StratagistEvent event, String playerName, boolean includeExpired) throws ApplicationError {
		// Expired events are dropped before their description is asked for.
		if (!includeExpired && event.hasExpired()) {
			return;
		}
		String description = event.getDescription();
		if (description != null) {
			list.add(new StrategistEventVO(playerName, event.getDate(), description));
		}
	}

	@Override
	protected void writeXml(XMLWriter xmlWriter) throws ApplicationError {
		// Events are written in list order, so adding them back one by one on load keeps that
		// order.
		for (int i = 0; i < events.size(); i++) {
			((StratagistEvent) events.get(i)).toXML(xmlWriter);
		}
	}
}
