package mot.client.deligates;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.designs.Orbital;
import mot.common.vo.StellarObjectOrbitalVO;

/**
 * The outpost or space station in orbit round a stellar object.
 */
public class StellarObjectOrbitalDelegate implements Delegate
{
    private StellarObjectOrbitalVO orbital;

    public StellarObjectOrbitalDelegate(StellarObjectOrbitalVO orbital)
    {
        this.orbital = orbital;
    }

    /**
     * The design of the orbital: its hull, scanner and modules.
     */
    public Orbital getOrbital()
    {
        return orbital.getOrbital();
    }

    public String getOwnerName()
    {
        return orbital.getOwner();
    }

    public PlayerDelegate getOwner()
    {
        // Looked up by name in the client cache on each call. A null name, or one the cache does
        // not hold, gives null; dead players are found too.
        return DeligateCacheManager.getPlayer(orbital.getOwner());
    }

    public String toString()
    {
        return "StellarObjectOrbitalDelegate [" + orbital + "]";
    }
}
