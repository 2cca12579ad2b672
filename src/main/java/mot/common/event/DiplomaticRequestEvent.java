package mot.common.event;

import mot.common.bean.DiplomaticProposal;

/**
 * A proposal from another player, waiting for an answer.
 */
public class DiplomaticRequestEvent extends DiplomaticEvent {

  private DiplomaticProposal proposal;

  /**
   * The arguments run player, proposal, message, while the base constructor takes player, message.
   */
  public DiplomaticRequestEvent(String player, DiplomaticProposal proposal, String message) {
    super(player, message);
    this.proposal = proposal;
  }

  public DiplomaticProposal getProposal() {
    return proposal;
  }
}
