package mot.common.event;

import java.io.Serializable;

/**
 * Something the engine tells a client about. Events cross the connection, so they are
 * serializable. The client processor routes each one to the galaxy view, the battle view, or both.
 */
public interface MotEvent extends Serializable {

  /**
   * True when the galaxy view handles the event.
   */
  boolean isGalaxyEvent();

  /**
   * True when the battle view handles the event.
   */
  boolean isBattleEvent();
}
