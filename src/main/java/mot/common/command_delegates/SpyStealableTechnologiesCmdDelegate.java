/*
 * Command delegate naming two players, the giver whose technologies are examined and the taker,
 * plus a TechnologyListVO of technologies to leave out. All three are set together in the
 * constructor and can each be replaced by a setter.
 */
package mot.common.command_delegates;

import mot.common.vo.TechnologyListVO;

public class SpyStealableTechnologiesCmdDelegate extends CommandDeligate {

  private String giverPlayer;
  private String takerPlayer;
  private TechnologyListVO exclude;
  
  public SpyStealableTechnologiesCmdDelegate(String giverPlayer, String takerPlayer, TechnologyListVO exclude) {
    this.giverPlayer = giverPlayer;
    this.takerPlayer = takerPlayer;
    this.exclude = exclude;
  }

  public String getGiverPlayer() {
    return giverPlayer;
  }

  public void setGiverPlayer(String giverPlayer) {
    this.giverPlayer = giverPlayer;
  }

  public String getTakerPlayer() {
    return takerPlayer;
  }

  public void setTakerPlayer(String takerPlayer) {
    this.takerPlayer = takerPlayer;
  }

  @Override
  public String toString() {
    // The printed label reads FetchStealableTechnologiesCmdDelegate, and the exclude list is not
    // included.
    return "FetchStealableTechnologiesCmdDelegate " + getSequence() + " [giver=" + giverPlayer + " taker=" + takerPlayer + "]";
  }

  public TechnologyListVO getExclude() {
    return exclude;
  }

  public void setExclude(TechnologyListVO exclude) {
    this.exclude = exclude;
  }  
}
