package mot.client.swing.panels;

import mot.common.util.ApplicationError;

/**
 * Something animated by the ticks of a timer: it moves on a frame each tick until stopped.
 */
public interface AnimationTimerInterface {

  /**
   * Moves on a frame.
   */
  void handleTick() throws ApplicationError;

  /**
   * Ends the animation; ticks after this change nothing more.
   */
  void stop();

}
