/*
 * Diplomatic event reporting a player's answer to a proposal, carrying the proposal and an accept
 * flag; the sender and receiver are passed on to the parent.
 */
package mot.common.event;

import mot.common.bean.DiplomaticProposal;
import mot.common.lang.GameText;

public class DiplomaticResponseEvent extends DiplomaticEvent implements MotEvent {
  private DiplomaticProposal proposal;
  private boolean accept;
  
  public DiplomaticResponseEvent() {
    super();
  }
  
  public DiplomaticResponseEvent(String playerFrom, DiplomaticProposal proposal, boolean accept, String receiver) {
    super(playerFrom, receiver);
    this.proposal = proposal;
    this.accept = accept;
  }

  public boolean isAccept() {
    return accept;
  }

  public void setAccept(boolean accept) {
    this.accept = accept;
  }

  /**
   * Maps the flag to display text: true gives ACCEPTED_VERB, false gives REJECTED_VERB.
   */
  public String getResponseVerb() {
    return accept? GameText.ACCEPTED_VERB : GameText.REJECTED_VERB;
  }

  public DiplomaticProposal getProposal() {
    return proposal;
  }

  public void setProposal(DiplomaticProposal proposal) {
    this.proposal = proposal;
  }
  
}
