/*
 * Holds only the name of the object to delete, set by the constructor; it is not checked and
 * cannot be changed afterwards.
 */
package mot.common.command_delegates;

/**
 * Deletes (scraps) a moveable owned object.
 */
public class MooDeleteCmdDeligate extends CommandDeligate {
    private String moo;

    public MooDeleteCmdDeligate(String moo) {
        this.moo = moo;
    }

    public String getMoo() {
        return moo;
    }

    @Override
    public String toString() {
        return "MooDeleteCmdDeligate " + getSequence() + " [moo=" + moo + "]";
    }
}
