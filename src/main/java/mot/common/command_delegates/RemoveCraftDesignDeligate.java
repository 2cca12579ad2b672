package mot.common.command_delegates;

/**
 * Removes the craft design of that name from the sending player's designs.
 */
public class RemoveCraftDesignDeligate extends CommandDeligate {
    private String name;

    /**
     * name must match an existing design name; it is not checked here and a null shows as "null".
     */
    public RemoveCraftDesignDeligate(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return "RemoveCraftDesignDeligate " + getSequence() + " [name=" + name + "]";
    }
}
