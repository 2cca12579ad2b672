package mot.common.command_delegates;

/**
 * Adds qty spies (a negative qty removes them) to sabotage against the player named target.
 */
public class SpyRoleAddSabotageCmdDeligate extends CommandDeligate {
    private String target;
    private int qty;

    /**
     * qty is signed: a positive value adds spies and a negative value removes them. Neither target
     * nor qty is checked here.
     */
    public SpyRoleAddSabotageCmdDeligate(String target, int qty) {
        this.target = target;
        this.qty = qty;
    }

    public String getTarget() {
        return target;
    }

    public int getQty() {
        return qty;
    }

    @Override
    public String toString() {
        return "SpyRoleAddSabotageCmdDeligate " + getSequence() + " [target=" + target + " qty=" +
                qty + "]";
    }
}
