package mot.common.event;

/**
 * A player has joined or changed the game being set up, so the setup window refreshes its list.
 */
public class NewGameUserPlayerEvent implements MotEvent {

  @Override
  public String toString() {
    return "NewGameUserPlayerEvent";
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
