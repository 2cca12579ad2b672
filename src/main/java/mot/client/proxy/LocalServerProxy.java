/*
 * Resolves game objects by looking them up directly in the in-process engine reached through
 * MotEngine.instance, with no server round trip. Each kind of object has a pair of lookups: one
 * keyed by a string, and one taking a client delegate. The delegate version returns null for a
 * null delegate and otherwise passes the delegate's getName() to the string version. The string
 * versions return null for a null key or when the engine holds no collection of that kind;
 * otherwise they return whatever the collection yields for the key.
 */
package mot.client.proxy;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjects;
import mot.engine.common.StellarObject;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;
import mot.engine.players.Players;

public class LocalServerProxy
{
    public MoveableOwnedObject getMoveableOwnedObject( String guid )
        throws ApplicationError
    {
        // A null key returns null before the engine is touched, so the engine is never asked about
        // a null key.
        if ( guid == null )
        {
            return null;
        }
        MoveableOwnedObjects mos = MotEngine.instance.getMoveableOwnedObjects();
        // The engine can report no collection of moveable owned objects, and null is returned in
        // that case as well.
        if ( mos == null )
        {
            return null;
        }
        return mos.getMOO( guid );
    }

    public MoveableOwnedObject getMoveableOwnedObject( MoveableOwnedObjectDelegate moveableOwnedObject )
        throws ApplicationError
    {
        if ( moveableOwnedObject == null )
        {
            return null;
        }

        // The delegate's name is what gets passed on as the lookup key.
        return getMoveableOwnedObject( moveableOwnedObject.getName() );
    }

    public Planet getPlanet( String planetName )
    {
        if ( planetName == null )
        {
            return null;
        }
        Planets planets = MotEngine.instance.getPlanets();
        if ( planets == null )
        {
            return null;
        }
        return planets.getPlanet( planetName );
    }

    public Planet getPlanet( PlanetDelegate planet )
    {
        if ( planet == null )
        {
            return null;
        }

        return getPlanet( planet.getName() );
    }

    public SolarSystem getSolarSystem( String guid )
    {
        if ( guid == null )
        {
            return null;
        }
        StellarObjects sos = MotEngine.instance.getStellarObjects();
        if ( sos == null )
        {
            return null;
        }
        // Solar systems are fetched from the same StellarObjects collection as other stellar
        // objects, so the result is cast. A key naming a stellar object that is not a SolarSystem
        // makes the cast throw ClassCastException, while a null result passes through the cast as
        // null.
        return (SolarSystem)sos.getStellarObject( guid );
    }

    public SolarSystem getSolarSystem( SolarSystemDelegate solarSystem )
    {
        if ( solarSystem == null )
        {
            return null;
        }
        return this.getSolarSystem( solarSystem.getName() );
    }

    public Player getPlayer( String name )
        throws ApplicationError
    {
        if ( name == null )
        {
            return null;
        }
        Players players = MotEngine.instance.getPlayers();
        if ( players == null )
        {
            return null;
        }

        return players.getPlayer( name );
    }

    public Player getPlayer( PlayerDelegate player )
        throws ApplicationError
    {
        if ( player == null )
        {
            return null;
        }
        return getPlayer( player.getName() );
    }

    public StellarObject getStellarObject( String stellarObjectName )
    {
        if ( stellarObjectName == null )
        {
            return null;
        }
        StellarObjects sos = MotEngine.instance.getStellarObjects();
        if ( sos == null )
        {
            return null;
        }
        return sos.getStellarObject( stellarObjectName );
    }

    public StellarObject getStellarObject( StellarObjectDelegate so )
    {
        if ( so == null )
        {
            return null;
        }
        return getStellarObject( so.getName() );
    }

    public MoveableOwnedObjectDelegate[] getMoos()
        throws ApplicationError
    {
        // Fetches through MotEngine.getInstance() and passes null, false, true to getMOOs. A null
        // array gives null; otherwise the array is turned into client delegates by
        // EngineVoFactory.getMooDelegates with a null second argument.
        MoveableOwnedObject[] mos = MotEngine.getInstance().getMoveableOwnedObjects().getMOOs( null, false, true );
        if ( mos == null )
        {
            return null;
        }
        return EngineVoFactory.getMooDelegates( mos, null );
    }

    public MotEngine getEngine()
    {
        // Hands out the same engine singleton that every lookup above reads from, for callers that
        // need more than these lookups offer.
        return MotEngine.instance;
    }
}
