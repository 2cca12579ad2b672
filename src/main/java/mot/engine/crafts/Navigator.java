/*
 * Steers one movable owned object from an origin orbit toward a destination orbit, advancing it by
 * its warp speed on each move() call. The object is reached only through a stored reference that
 * is resolved again on every call, and a null result stops movement quietly. move() handles these
 * in order: a battle hold, an instant black-hole jump, departure from orbit, hazards crossed on
 * the step, and arrival. getETA() predicts the number of calls using the same jump and speed
 * rules. The origin, destination and reference are written out as a navigator XML element.
 */
package mot.engine.crafts;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.planets.BlackHole;
import mot.engine.planets.GalacticIncumbent;
import mot.engine.transports.TransportReference;

public class Navigator extends XMLBean {
    private MoveableOwnedObjectReference objectReference;
    private Orbit origin;
    private Orbit destination;


    public MoveableOwnedObjectReference getObjectReference() {
        return objectReference;
    }
    public void setObjectReference(MoveableOwnedObjectReference objectReference) {
        this.objectReference = objectReference;
    }
    public MoveableOwnedObject getObject() throws ApplicationError{
        return objectReference.getObject();
    }

    public Navigator() {
    }

    /**
     * Copies references only, so both navigators share the same Orbit and reference instances.
     */
    public Navigator( Navigator copy) {
        this.origin = copy.getOrigin();
        this.destination = copy.getDestination();
        this.objectReference = copy.getObjectReference();
    }

    /**
     * object must be non-null; a fresh reference is created from it instead of keeping the object
     * itself.
     */
    public Navigator(MoveableOwnedObject object, Orbit origin, Orbit destination) throws ApplicationError {
        this.origin = origin;
        this.destination = destination;
        objectReference = object.createNewReference();
    }

    /**
     * Measures from the object's current location to the destination's stellar object, and returns
     * 999 when the reference resolves to no object. objectReference itself must be set.
     */
    public int getDistanceRemaining() throws ApplicationError {
        MoveableOwnedObject object = objectReference.getObject();
        if(object == null) {
            return 999;
        }
        return object.getLocation().getDistanceTo( destination.getStellarObject().getLocation());
    }

    public void move() throws ApplicationError {
        if( objectReference == null) {
            return;
        }
        MoveableOwnedObject object = objectReference.getObject();
        if( object == null) {
            return;
        }
        // The battle, jump and departure checks apply only while the object reports an orbit; an
        // object already in flight goes straight to the step.
        Orbit fromOrbit = object.getOrbit();
        if( fromOrbit != null) {
            if( object.isInABattle()) {
                return;
            }
            if( fromOrbit.getStellarObject() != null) {
                if( fromOrbit.getStellarObject() instanceof BlackHole) {
                    BlackHole bh = (BlackHole) fromOrbit.getStellarObject();
                    // Per BlackHole.canSpaceJumpTo, this is also true when the object already
                    // orbits the destination's stellar object, so it arrives without moving.
                    if( bh.canSpaceJumpTo( object, destination.getStellarObject())) {
                        object.arrivedAt(destination);
                        return;
                    }
                }
            }
            // The object leaves its orbit before any hazard on the step can destroy it.
            object.depart( this);
        }
        int speed = object.getWarpSpeed();

        Location destinationLocation = this.getDestination().getLocation();
        Location sourceLocation = object.getLocation();

        // The step is computed on a copy, so the object's own location stays unchanged until every
        // incumbent on the path has been checked.
        Location targetLocation = new Location(sourceLocation);
        targetLocation.shift( destinationLocation, speed);

        GalacticIncumbent[] incumbents = MotEngine.getInstance().getStellarObjects().getGalacticIncumbentsBetween(
                sourceLocation, targetLocation);
        if( incumbents != null) {
            for( int i=0; i<incumbents.length; i++) {
                // The first incumbent whose handleEntry returns true ends the move: later
                // incumbents are not asked and the location is not updated.
                if( incumbents[i].handleEntry(object)) {
                    if (Logger.isDebug()) {
                        Logger.logDebug("Navigator.move() " + object.getName() + " destroyed in " + incumbents[i].getName());
                    }
                    return; // movement is aborted because object was destroyed!
                }
            }
        }

        // Writes the new position into the Location instance the object returned, which is how the
        // object itself moves.
        sourceLocation.setLocation(targetLocation);

        if( Logger.isDebug()) {
            Logger.logDebug("Navigator.move() "+object.getName()+" speed "+speed+" to "+getDestination().getDescription()+" [remaining "+getDistanceRemaining()+"]");
        }
        // Arrival is detected only by exact equality, so the step has to land exactly on the
        // destination location.
        if( sourceLocation.equals( destinationLocation)) {
            object.arrivedAt( getDestination());
        }
    }

    public int getETA() throws ApplicationError {
        MoveableOwnedObject object = objectReference.getObject();
        Orbit fromOrbit = object.getOrbit();
        if( fromOrbit != null) {
            if( fromOrbit.getStellarObject() != null) {
                if( fromOrbit.getStellarObject() instanceof BlackHole) {
                    BlackHole bh = (BlackHole) fromOrbit.getStellarObject();
                    if( bh.canSpaceJumpTo( object, destination.getStellarObject())) {
                        // A jump from a black hole takes a single move.
                        return 1;
                    }
                }
            }
        }
        // Speed is a float so the division keeps its fraction: 25 units at speed 10 gives 2.5,
        // rounded up to 3. Speed 0 gives infinity, which the int cast turns into
        // Integer.MAX_VALUE.
        float speed = object.getWarpSpeed();
        int distanceRemaining = object.getLocation().getDistanceTo(
                destination.getLocation());
        float eta = distanceRemaining / speed;
        return (int) Math.ceil(eta);
    }


    @Override
    protected void writeXml(XMLWriter writer) throws ApplicationError {
        // Unset parts are left out of the XML rather than written empty.
        if( origin != null) {
            origin.toXML(writer, "origin");
        }
        if( destination != null) {
            destination.toXML(writer, "destination");
        }
        if( objectReference != null) {
            objectReference.toXML(writer);
        }
    }

    @Override
    protected String getElementName() {
        return "navigator";
    }

    /**
     * All three setters store into the same field, so whichever is called last decides the object.
     */
    public void setCraftReference( CraftReference buildOrderItem) {
        setObjectReference( buildOrderItem);
    }

    public void setFleetReference( FleetReference fleet) {
        setObjectReference( fleet);
    }

    public void setTransportReference(TransportReference transport) {
        setObjectReference(transport); 
    }

    public Orbit getDestination() {
        return destination;
    }
    public void setDestination(Orbit destination) {
        this.destination = destination;
    }
    public Orbit getOrigin() {
        return origin;
    }
    public void setOrigin(Orbit origin) {
        this.origin = origin;
    }
    @Override
    public String toString() {
        // Resolving the reference can fail; in that case the error is logged and the text Error is
        // returned.
        try {
            return " origin="+origin+" dest="+destination+" object="+(objectReference == null ? "null" : objectReference.getObject());
        } catch (ApplicationError e) {
            Logger.logError( "toString()", e);
        }
        return "Error";
    }
}
