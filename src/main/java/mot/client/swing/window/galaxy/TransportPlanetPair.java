/*
 * Holds one transport and one planet together in public, mutable fields set by the constructor,
 * with no checks on either value.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;

/**
 * Groups a transport with a planet.
 *
 */
class TransportPlanetPair {
    public TransportDelegate transport;
    public PlanetDelegate planet;
    
    public TransportPlanetPair(final TransportDelegate transport, final PlanetDelegate planet) {
        super();
        this.transport = transport;
        this.planet = planet;
    }
}
