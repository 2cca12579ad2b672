/*
 * Holds one shared instance of each listed resource and finds a resource by its localized name.
 */
package mot.common.resources;

public class Resources {

    public static ResourceAntiMatter antiMatter = new ResourceAntiMatter();
    public static ResourceCloakPalm cloakPalm = new ResourceCloakPalm();
    public static ResourcePsiFungus psiFungus = new ResourcePsiFungus();
    public static ResourceTritanOre tritanOre = new ResourceTritanOre();
    public static ResourceWarpCrystal warpCrystal = new ResourceWarpCrystal();
    public static ResourceEnergySpores energySpores = new ResourceEnergySpores();

    /**
     * Search order for getResource; only resources listed here can be found by name.
     */
    public static final Resource[] allResources = {
            Resources.antiMatter,
            Resources.cloakPalm,
            Resources.psiFungus,
            Resources.tritanOre,
            Resources.warpCrystal,
            Resources.energySpores
    };

    /**
     * Compares ignoring case, so "ANTI MATTER" matches a name "Anti Matter"; it returns the first
     * match, and null for a null or unmatched name.
     */
    public static Resource getResource(String name) {
        if (name == null) {
            return null;
        }
        for (int i = 0; i < allResources.length; i++) {
            if (name.equalsIgnoreCase(allResources[i].getName())) {
                return allResources[i];
            }
        }
        return null;
    }
}
