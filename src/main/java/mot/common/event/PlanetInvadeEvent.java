/*
 * Records one invasion as eight values fixed by the constructor: the two races, the planet, the
 * troops each side brought, the attacker's advantage and the troops left on each side. Beyond
 * these getters it takes all behaviour from StateUpdateContainerEvent, so it counts as a galaxy
 * event and can carry state updates.
 */
package mot.common.event;

/**
 * Troops have invaded a planet: the two races, the planet, the troops on each side, the
 * attacker's advantage and the troops left on each side.
 */
public class PlanetInvadeEvent extends StateUpdateContainerEvent {

  private String attackerRace;

  private String defenderRace;

  private String target;

  private int qtyAttackers;

  private int qtyDefenders;

  private double attackerAdvantage;

  private int remainingAttackers;

  private int remainingDefenders;

  /**
   * Values are stored exactly as given, with no check between the starting and remaining counts;
   * the int arguments sit side by side, so swapping two of them still compiles.
   */
  public PlanetInvadeEvent(String attackerRace,
      String defenderRace,
      String target,
      int qtyAttackers,
      int qtyDefenders,
      double attackerAdvantage,
      int remainingAttackers,
      int remainingDefenders) {
    this.attackerRace = attackerRace;
    this.defenderRace = defenderRace;
    this.target = target;
    this.qtyAttackers = qtyAttackers;
    this.qtyDefenders = qtyDefenders;
    this.attackerAdvantage = attackerAdvantage;
    this.remainingAttackers = remainingAttackers;
    this.remainingDefenders = remainingDefenders;
  }

  public String getAttackerRace() {
    return attackerRace;
  }

  public String getDefenderRace() {
    return defenderRace;
  }

  public String getTarget() {
    return target;
  }

  public int getQtyAttackers() {
    return qtyAttackers;
  }

  public int getQtyDefenders() {
    return qtyDefenders;
  }

  public double getAttackerAdvantage() {
    return attackerAdvantage;
  }

  public int getRemainingAttackers() {
    return remainingAttackers;
  }

  public int getRemainingDefenders() {
    return remainingDefenders;
  }

  @Override
  public String toString() {
    // Only target and the remaining counts are printed, e.g. PlanetInvadeEvent: target=P1
    // remainingAttackers=3 remainingDefenders=0 [].
    return "PlanetInvadeEvent: target=" + target
        + " remainingAttackers=" + remainingAttackers
        + " remainingDefenders=" + remainingDefenders
        + " [" + getStateString() + "]";
  }
}
