/*
 * Carries the bombarded planet's name and the population and factory losses as doubles; the galaxy
 * flags and the state updates come from StateUpdateContainerEvent, and toString appends those
 * updates in brackets.
 */
package mot.common.event;

/**
 * A planet has been bombarded: the population and factories destroyed.
 */
public class PlanetBombardedEvent extends StateUpdateContainerEvent {

  private String target;

  private double populationDestroyed;

  private double factoriesDestroyed;

  public PlanetBombardedEvent(String target,
      double populationDestroyed,
      double factoriesDestroyed) {
    this.target = target;
    this.populationDestroyed = populationDestroyed;
    this.factoriesDestroyed = factoriesDestroyed;
  }

  public String getTarget() {
    return target;
  }

  public double getPopulationDestroyed() {
    return populationDestroyed;
  }

  public double getFactoriesDestroyed() {
    return factoriesDestroyed;
  }

  @Override
  public String toString() {
    // getStateString is empty when no updates were added, so the line then ends in [].
    return "PlanetBombardedEvent: target=" + target
        + " populationDestroyed=" + populationDestroyed
        + " factoriesDestroyed=" + factoriesDestroyed
        + " [" + getStateString() + "]";
  }
}
