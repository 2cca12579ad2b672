/*
 * Carries only the colonised planet's name, set once by the constructor; it reports itself as a
 * galaxy event and not a battle event.
 */
package mot.common.event;

/**
 * A planet has been colonised.
 */
public class PlanetColonisedEvent implements MotEvent {

  private String planet;

  public PlanetColonisedEvent(String planet) {
    this.planet = planet;
  }

  public String getPlanet() {
    return planet;
  }

  @Override
  public String toString() {
    return "PlanetColonisedEvent: planet=" + planet;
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
