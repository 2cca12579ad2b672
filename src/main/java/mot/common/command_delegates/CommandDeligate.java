package mot.common.command_delegates;

/**
 * A command sent from the client to the engine. Each subclass carries the names and values of one
 * command; the engine picks the command or handler by the delegate's class.
 */
public abstract class CommandDeligate implements Request {
    // Given by the client when the command is sent; the engine's result carries it back.
    private int sequence;

    public int getSequence() {
        return sequence;
    }

    /**
     * The sequence is zero until this is called.
     */
    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        // Subclasses override this to add their fields. The base shows only the class name and
        // sequence, e.g. "AddCraftDesignDeligate 4".
        return getClass().getSimpleName() + " " + sequence;
    }
}
