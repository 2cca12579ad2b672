/*
 * Reports one sale forced by empty funds to the galaxy view only: which object, the planet it came
 * from, and the money it raised.
 */
package mot.common.event;

/**
 * The funds ran out: a commander sold an object (from a planet) for money.
 */
public class FundsGoneEvent implements MotEvent {

  private String object;

  private String planet;

  /**
   * An int amount stored as given, with no sign or range check.
   */
  private int money;

  public FundsGoneEvent(String object, String planet, int money) {
    this.object = object;
    this.planet = planet;
    this.money = money;
  }

  public String getObject() {
    return object;
  }

  public String getPlanet() {
    return planet;
  }

  public int getMoney() {
    return money;
  }

  @Override
  public String toString() {
    return "FundsGoneEvent: object=" + object + " planet=" + planet + " money=" + money;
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
