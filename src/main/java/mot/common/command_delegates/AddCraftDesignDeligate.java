package mot.common.command_delegates;

import mot.common.designs.CraftDesign;

/**
 * Adds a craft design to the sending player's designs.
 */
public class AddCraftDesignDeligate extends CommandDeligate {
    /**
     * The whole design travels with the command. This class has no toString of its own, so logs
     * show only the class name and sequence.
     */
    private CraftDesign craftDesign;

    public AddCraftDesignDeligate(CraftDesign craftDesign) {
        this.craftDesign = craftDesign;
    }

    public CraftDesign getCraftDesign() {
        return craftDesign;
    }
}
