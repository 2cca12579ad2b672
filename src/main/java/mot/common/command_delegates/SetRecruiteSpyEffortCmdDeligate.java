package mot.common.command_delegates;

/**
 * Sets how much the sending player spends on recruiting spies.
 */
public class SetRecruiteSpyEffortCmdDeligate extends CommandDeligate {
    private int amount;

    /**
     * The amount is stored unchecked; no range is enforced here.
     */
    public SetRecruiteSpyEffortCmdDeligate(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    @Override
    public String toString() {
        return "SetRecruiteSpyEffortCmdDeligate " + getSequence() + " [amount=" + amount + "]";
    }
}
