/*
 * Sent to the galaxy view only, it carries the winners' names and a score.
 */
package mot.common.event;

import java.util.Arrays;

import mot.common.bean.stats.GameScore;

/**
 * The game is over: the winners and the player's score.
 */
public class GameEndEvent implements MotEvent {

  private String[] winners;

  private GameScore score;

  public GameEndEvent(String[] winners, GameScore score) {
    this.winners = winners;
    this.score = score;
  }

  public String[] getWinners() {
    return winners;
  }

  public GameScore getScore() {
    return score;
  }

  @Override
  public String toString() {
    // Arrays.toString prints the names as a bracketed list, or "null" when the array is null.
    return "GameEndEvent: winners=" + Arrays.toString(winners) + " score=" + score;
  }

  @Override
  public boolean isGalaxyEvent() {
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return false;
  }
}
