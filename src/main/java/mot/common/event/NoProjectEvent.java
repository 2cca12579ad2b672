/*
 * Carries a planet name and a reason text, both set only by the constructor and read back through
 * getters; it reports itself as a galaxy event and not a battle event.
 */
package mot.common.event;

/**
 * A planet has no project to build, and why.
 */
public class NoProjectEvent implements MotEvent {

  private String planet;

  private String reason;

  public NoProjectEvent(String planet, String reason) {
    this.planet = planet;
    this.reason = reason;
  }

  public String getPlanet() {
    return planet;
  }

  public String getReason() {
    return reason;
  }

  @Override
  public String toString() {
    return "NoProjectEvent: planet=" + planet + " reason=" + reason;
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
