package mot.common.event;

import mot.common.bean.NewGameUserPlayerData;

/**
 * A player has joined or changed the game being set up, so the setup window refreshes its list.
 */
public class NewGameUserPlayerEvent implements MotEvent {

  /**
   * Carries the whole setup data rather than a name.
   */
  private NewGameUserPlayerData player;

  public NewGameUserPlayerEvent(NewGameUserPlayerData player) {
    this.player = player;
  }

  /**
   * The player as it was set up; it is named after its race.
   */
  public NewGameUserPlayerData getPlayer() {
    return player;
  }

  @Override
  public String toString() {
    // Bracketed form, unlike the other events' "name: field=" style.
    return "NewGameUserPlayerEvent [" + player + "]";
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
