package mot.common.command_delegates;

import mot.common.designs.CraftDesign;

/**
 * Asks for the statistics a craft of this design would have for the player named owner, built by
 * the player named origin.
 */
public class GetCraftDesignStatistics extends CommandDeligate {
    private CraftDesign craftDesign;
    private String owner;
    private String origin;

    /**
     * Owner and origin may name different players. The design travels with the command, but
     * toString leaves it out and shows only owner and origin.
     */
    public GetCraftDesignStatistics(CraftDesign craftDesign, String owner, String origin) {
        this.craftDesign = craftDesign;
        this.owner = owner;
        this.origin = origin;
    }

    public CraftDesign getCraftDesign() {
        return craftDesign;
    }


    public String getOwner() {
        return owner;
    }

    public String getOrigin() {
        return origin;
    }

    @Override
    public String toString() {
        return "GetCraftDesignStatistics " + getSequence() + " [owner=" + owner + " origin=" +
                origin + "]";
    }
}
