/*
 * Carries a reply to a proposal: the receiver's name, the proposal being answered, an accept flag
 * and a message, all fixed by the constructor and not checked. It uses the same DiplomaticProposal
 * type as the request, so a reply can carry the proposal object it answers.
 */
package mot.common.command_delegates;

import mot.common.bean.DiplomaticProposal;

/**
 * Accepts or rejects the diplomatic proposal that the player named receiver made.
 */
public class DiplomaticResponseCmdDeligate extends CommandDeligate {
    private String receiver;
    private DiplomaticProposal proposal;
    /**
     * This is a primitive, so every reply states either acceptance or rejection.
     */
    private boolean accept;
    private String message;

    public DiplomaticResponseCmdDeligate(String receiver, DiplomaticProposal proposal,
            boolean accept, String message) {
        this.receiver = receiver;
        this.proposal = proposal;
        this.accept = accept;
        this.message = message;
    }

    public String getReceiver() {
        return receiver;
    }

    public DiplomaticProposal getProposal() {
        return proposal;
    }

    public boolean isAccept() {
        return accept;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "DiplomaticResponseCmdDeligate " + getSequence() + " [receiver=" + receiver +
                " proposal=" + proposal + " accept=" + accept + " message=" + message + "]";
    }
}
