/*
 * Keeps an ordered list of linked event factories. When an event is created, it makes one event
 * per linked factory for the same player and links each into that event. The list is created on
 * the first link, so a factory that never linked anything reports null from getLinkedEvents and
 * zero from getQtyLinkedEvents.
 */
package mot.engine.event;

import java.util.ArrayList;

import mot.common.event.LinkedEventBase;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.players.Player;

public abstract class LinkedEventFactoryBase extends StatefulEventFactory implements MotLinkedEventFactory {

    private ArrayList linkedEvents;

    @Override
    public void link( MotEventFactory eventFactory) {
        if( linkedEvents == null) {
            linkedEvents = new ArrayList();
        }
        linkedEvents.add( eventFactory);
    }

    /**
     * An index equal to the size appends normally. An index past the end is logged as a warning
     * and also treated as an append.
     */
    public void link( MotEventFactory eventFactory, int at) {
        if( linkedEvents == null) {
            linkedEvents = new ArrayList();
        }
        if( linkedEvents.size() > at) {
            linkedEvents.add( at, eventFactory);
        }
        else if( linkedEvents.size() == at) {
            linkedEvents.add( eventFactory);
        }
        else {
            Logger.logWarning( "LinkedEventFactory.link() Invalid index "+at + " size "+linkedEvents.size());
            linkedEvents.add(eventFactory);
        }
    }
    public MotEventFactory[] getLinkedEvents() {
        if( linkedEvents == null) {
            return null;
        }
        return (MotEventFactory[]) linkedEvents.toArray(new MotEventFactory[linkedEvents.size()]);
    }
    public boolean containsLinkedEvent(MotEventFactory candidate) {
        if( linkedEvents == null) {
            return false;
        }

        MotEventFactory[] list = getLinkedEvents();
        if( list != null) {
            for( int j=0; j<list.length; j++) {
                // Matches by identity, not equals, so an equal but distinct factory is not found.
                if( list[j] == candidate) {
                    return true;
                }
            }
        }
        return false;
    }

    protected void attachLinkedEvents(LinkedEventBase eventBase, Player player) throws ApplicationError {
        MotEventFactory[] events = getLinkedEvents();
        if( events != null) {
            for ( int i = 0; i < events.length; i++) {
                // Events are created and linked in list order. An ApplicationError from any
                // factory stops the loop, with the earlier events already linked.
                eventBase.link(events[i].createEvent(player));
            }
        }
    }
    public int getQtyLinkedEvents() {
        return (linkedEvents == null ? 0 : linkedEvents.size());
    }
    public boolean wantsToLink(MotEventFactory eventFactory) {
        return false;
    }
}
