package mot.common.event;

import mot.common.vo.ValueObject;

/**
 * Carries value objects that refresh the client's delegate cache.
 */
public interface StateContainer {

  /**
   * The updates in the order they were added, or null when there are none.
   */
  ValueObject[] getStateUpdates();
}
