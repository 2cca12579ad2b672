/*
 * Carries only the name of the planet in crisis, held as target and set once by the constructor;
 * it reports itself as a galaxy event and not a battle event.
 */
package mot.common.event;

/**
 * A planet has fallen into crisis.
 */
public class PlanetCrisisEvent implements MotEvent {

  private String target;

  public PlanetCrisisEvent(String target) {
    this.target = target;
  }

  public String getTarget() {
    return target;
  }

  @Override
  public String toString() {
    return "PlanetCrisisEvent: target=" + target;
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
