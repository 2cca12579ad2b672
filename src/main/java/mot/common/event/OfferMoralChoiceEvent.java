package mot.common.event;

/**
 * The player is asked to make a moral choice, named here.
 */
public class OfferMoralChoiceEvent implements MotEvent {

  private String name;

  public OfferMoralChoiceEvent(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    // A null name prints as "null", since the string is built by plain concatenation.
    return "OfferMoralChoiceEvent: name=" + name;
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
