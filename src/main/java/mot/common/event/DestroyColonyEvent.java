/*
 * Names the planet of a destroyed colony and, through StateUpdateContainerEvent, carries state
 * updates that toString appends after the planet.
 */
package mot.common.event;

/**
 * A colony has been destroyed.
 */
public class DestroyColonyEvent extends StateUpdateContainerEvent {

  private String planet;

  public DestroyColonyEvent(String planet) {
    this.planet = planet;
  }

  public String getPlanet() {
    return planet;
  }

  @Override
  public String toString() {
    return "DestroyColonyEvent: planet=" + planet + " [" + getStateString() + "]";
  }
}
