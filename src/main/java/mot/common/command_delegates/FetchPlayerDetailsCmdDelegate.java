/*
 * Command delegate that holds a player name, set only by its constructor; toString prints neither
 * the name nor the sequence.
 */
package mot.common.command_delegates;

public class FetchPlayerDetailsCmdDelegate extends CommandDeligate {

  private String name;
  
  public FetchPlayerDetailsCmdDelegate(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return "FetchPlayerDetailsCmdDelegate";
  }
  
}
