/*
 * Command delegate carrying one string, set by constructor or setter; toString gives the inherited
 * sequence followed by that string, which prints as null when unset.
 */
package mot.common.command_delegates;

public class MooSleepCmdDeligate extends CommandDeligate {
    private String moo;

    public MooSleepCmdDeligate() {
        super();
    }

    public MooSleepCmdDeligate(String moo) {
        this.moo = moo;
    }

    public void setMoo(String moo) {
        this.moo = moo ;
    }

    public String getMoo() {
        return moo;
    }

    @Override
    public String toString() {
        return "MooSleepCmdDeligate " + getSequence() + " " + moo;
    }
}
