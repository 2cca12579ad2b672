package mot.common.event;

/**
 * An event that belongs to one battle, named by getBattle.
 */
public interface BattleEvent extends MotEvent {

  /**
   * The battle the event belongs to, as a name.
   */
  String getBattle();
}
