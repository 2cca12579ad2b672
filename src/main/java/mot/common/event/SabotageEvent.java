/*
 * Galaxy event, not a battle event, reporting sabotage by a player on a planet, with counts of
 * factories, population and production lost. getDescription builds a message from GameText pieces,
 * always in the order player part, production, population, factories, then planet, and includes
 * only the counts that are positive.
 */
package mot.common.event;

import mot.common.lang.GameText;

public class SabotageEvent implements MotEvent {

  private String planet;

  private String player;

  private int qtyFactoriesSabotaged;

  private int qtyPopulationSabotaged;

  private int qtyProductionSabotaged;

  public SabotageEvent() {
    super();
  }

  public SabotageEvent(String planet,
      String player,
      int qtyFactoriesSabotaged,
      int qtyPopulationSabotaged,
      int qtyProductionSabotaged) {
    this.planet = planet;
    this.player = player;
    this.qtyFactoriesSabotaged = qtyFactoriesSabotaged;
    this.qtyPopulationSabotaged = qtyPopulationSabotaged;
    this.qtyProductionSabotaged = qtyProductionSabotaged;
  }

  @Override
  public String toString() {
    return "SabotageEvent player=" + this.player + " planet=" + this.planet;
  }

  public String getPlanet() {
    return planet;
  }

  public int getQtyProductionSabotaged() {
    return qtyProductionSabotaged;
  }

  public void setQtyProductionSabotaged(int qtyProductionSabotaged) {
    this.qtyProductionSabotaged = qtyProductionSabotaged;
  }

  public int getQtyFactoriesSabotaged() {
    return qtyFactoriesSabotaged;
  }

  public void setQtyFactoriesSabotaged(int qtyFactoriesSabotaged) {
    this.qtyFactoriesSabotaged = qtyFactoriesSabotaged;
  }

  public int getQtyPopulationSabotaged() {
    return qtyPopulationSabotaged;
  }

  public void setQtyPopulationSabotaged(int qtyPopulationSabotaged) {
    this.qtyPopulationSabotaged = qtyPopulationSabotaged;
  }

  public String getPlayer() {
    return player;
  }

  public void setPlayer(String player) {
    this.player = player;
  }

  /**
   * With showColor the player is not named and a fixed colored prefix is used; otherwise the
   * player name sits between its prefix and suffix.
   */
  public String getDescription(boolean showColor) {
    String description = "";
    if (showColor) {
      description += GameText.SABOTAGE_COLORED_PREFIX;
    }
    else {
      description += GameText.SABOTAGE_PLAYER_PREFIX + getPlayer() + GameText.SABOTAGE_PLAYER_SUFFIX;
    }
    if (qtyProductionSabotaged > 0) {
      description += GameText.SABOTAGE_PRODUCTION_PREFIX + qtyProductionSabotaged + GameText.SABOTAGE_PRODUCTION_SUFFIX;
    }
    if (qtyPopulationSabotaged > 0) {
      description += GameText.SABOTAGE_POPULATION_PREFIX + qtyPopulationSabotaged + GameText.SABOTAGE_POPULATION_SUFFIX;
    }
    if (qtyFactoriesSabotaged > 0) {
      // Only the factory part inserts a space between its prefix and the count.
      description += (GameText.SABOTAGE_FACTORIES_PREFIX + " " + qtyFactoriesSabotaged + GameText.SABOTAGE_FACTORIES_SUFFIX);
    }
    // SABOTAGE_NOTHING is added only when all three counts are exactly zero. Negative counts skip
    // both their own part and this line. Example: production 0, population 5, factories 2 gives
    // the player part, the population text with 5, then the factory text with 2.
    if ((qtyProductionSabotaged == 0) && (qtyPopulationSabotaged == 0) && (qtyFactoriesSabotaged == 0)) {
      description += GameText.SABOTAGE_NOTHING;
    }
    // The planet suffix is added only when a planet has been set.
    if (this.planet != null) {
      description += (GameText.SABOTAGE_PLANET_PREFIX + this.planet);
    }
    return description;
  }

  public void setPlanet(String planet) {
    this.planet = planet;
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
