/*
 * Bundles the receiver's name, the proposal object and a free-text message, all set once by the
 * constructor and read through getters. No argument is checked, so any of them may be null.
 */
package mot.common.command_delegates;

import mot.common.bean.DiplomaticProposal;

/**
 * Sends a diplomatic proposal, with a message, to the player named receiver.
 */
public class DiplomaticRequestCmdDeligate extends CommandDeligate {
    private String receiver;
    private DiplomaticProposal proposal;
    private String message;

    public DiplomaticRequestCmdDeligate(String receiver, DiplomaticProposal proposal,
            String message) {
        this.receiver = receiver;
        this.proposal = proposal;
        this.message = message;
    }

    public String getReceiver() {
        return receiver;
    }

    public DiplomaticProposal getProposal() {
        return proposal;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        // The proposal prints through string concatenation, so its own toString decides how it
        // reads in logs.
        return "DiplomaticRequestCmdDeligate " + getSequence() + " [receiver=" + receiver +
                " proposal=" + proposal + " message=" + message + "]";
    }
}
