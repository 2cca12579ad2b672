/*
 * Keeps a dated record of diplomatic events in insertion order, writes each one inside a
 * diplomatic-history XML element, and turns them into dated one-line summaries. Events are built
 * either from a proposal plus the player who offered it or from a free-text message, and both
 * paths append through setDiplomaticHistoryEvent. The event array grows by exactly one slot per
 * append and stays null until the first event.
 */
package mot.common.bean;

import java.util.ArrayList;
import java.util.Arrays;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class DiplomaticHistory extends XMLBean {

	private DiplomaticHistoryEvent[] events;

	public DiplomaticHistory(DiplomaticHistory dh) {
		if(dh != null) {
			DiplomaticHistoryEvent[] dhes = dh.getEvents();
			if(dhes != null) {
				// Arrays.copyOf copies only the array, so both histories hold the same event
				// objects.
				events = Arrays.copyOf(dhes, dhes.length);
			}
		}
	}

	public DiplomaticHistory() {
	}

	public void addDiplomaticHistoryEvent(double date, DiplomaticProposal dp, String playerMakingOffer) {
		setDiplomaticHistoryEvent(new DiplomaticHistoryEvent(date, dp, playerMakingOffer));
	}

	public void addDiplomaticHistoryEvent(double date, String message) {
		setDiplomaticHistoryEvent(new DiplomaticHistoryEvent(date, message));
	}

	public void setDiplomaticHistoryEvent(DiplomaticHistoryEvent m) {
		if(events == null) {
			events = new DiplomaticHistoryEvent[1];
			events[0] = m;
		} else {
			// The copy is one slot longer on every append, so the new event always lands last and
			// earlier order is kept.
			events = Arrays.copyOf(events, events.length + 1);
			events[events.length - 1] = m;
		}
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		if(events != null) {
			for(int i = 0; i < events.length; i++) {
				events[i].toXML(xmlw);
			}
		}
	}

	@Override
	protected String getElementName() {
		return "diplomatic-history";
	}

	public DiplomaticHistoryEvent[] getEvents() {
		return events;
	}

	public void setEvents(DiplomaticHistoryEvent[] events) {
		this.events = events;
	}

	public int getQuantityOfEvents() {
		if(events != null) {
			return events.length;
		}
		return 0;
	}

	/**
	 * Returns null rather than an empty array when there are no events, including an empty array
	 * set through setEvents; m1 and m2 are passed unchanged to each event's summary.
	 */
	public DatedMessage[] getOneLineSummaries(String m1, String m2) throws ApplicationError {
		ArrayList<DatedMessage> l = null;
		if(events != null) {
			for(int i = 0; i < events.length; i++) {
				if(l == null) {
					l = new ArrayList<DatedMessage>();
				}
				l.add(new DatedMessageBean(events[i].getDate(), events[i].getDiplomaticHistorySummary(m1, m2)));
			}
		}
		if(l == null) {
			return null;
		}
		return (DatedMessage[]) l.toArray(new DatedMessageBean[l.size()]);
	}

}
