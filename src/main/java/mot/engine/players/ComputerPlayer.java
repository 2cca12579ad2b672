package mot.engine.players;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.PlayerColor;
import mot.common.designs.Orbital;
import mot.common.lang.L;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.morals.MoralChoice;
import mot.common.technology.Biotechnology;
import mot.common.technology.Module;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftOrbitFactory;
import mot.engine.crafts.CraftOrbitFactoryBasic;
import mot.engine.crafts.Fleet;
import mot.engine.event.MessageEF;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.TradeRoute;
import mot.engine.players.commanders.Commander;
import mot.engine.players.commanders.CommanderBasic;
import mot.engine.players.generals.General;
import mot.engine.players.generals.GeneralBasic;
import mot.engine.players.mayor.Mayor;
import mot.engine.players.mayor.MayorBasic;
import mot.engine.players.strategists.Stratagist;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.players.strategists.StrategistResponse;
import mot.engine.relations.Relation;
import mot.engine.transports.Transport;

/**
 * Represents a computer controlled player within the game.
 */
public class ComputerPlayer
    extends Player
    implements AutomatedPlayer {
  private General general;
  private Commander commander;
  private Mayor mayor;
  private Scientist scientist;
  private Stratagist stratagist;
  private IntelligenceBasic intelligence;
  private BankerBasic banker;

  private boolean isolationist = false;
  private int qtyBaseSpies = 0;
  private int qtyAdditionalSpies = 0;

  // creates the appropriate craft orbit for game approach
  private CraftOrbitFactory craftOrbitFactory = null;

  /**
   * Creates a new instance of this object.
   *
   * @throws ApplicationError Thrown if an unexpected error occurs while creating the instance.
   */
  public ComputerPlayer() throws ApplicationError {

    // create the descision modules for the game
    this.general = new GeneralBasic(this);
    this.commander = new CommanderBasic(this);
    this.mayor = new MayorBasic(this);
    this.scientist = new ScientistBasic(this);
    this.stratagist = new StratagistBasic(this);
    this.intelligence = new IntelligenceBasic(this);
    this.banker = new BankerBasic(this);
  }

  /**
   * Creates a new instance of this object with the specified name and character.
   *
   * @param name             The name of the player.
   * @param playerCharacter  The characteristics of this compute player.
   * @param color            The color of the player.
   * @param planetKey        The key of the planet the player starts with.
   * @throws ApplicationError Thrown if an unexpected error occurs while creating or establishing the instance.
   */
  public ComputerPlayer(String name, PlayerCharacter playerCharacter,
                        PlayerColor color, String planetKey) throws ApplicationError {
    super(name, playerCharacter, color, planetKey);

    // create the descision modules for the game
    this.general = new GeneralBasic(this);
    this.commander = new CommanderBasic(this);
    this.mayor = new MayorBasic(this);
    this.scientist = new ScientistBasic(this);
    this.stratagist = new StratagistBasic(this);
    this.intelligence = new IntelligenceBasic(this);
    this.banker = new BankerBasic(this);

    // Called only when a new empire is set up with a name and start planet; the no-argument
    // constructor skips it, and those fields are then filled through the setters.
    this.stratagist.notifyEmpireEstablished();
  }

  /**
   * Retrieve the general module to control military movements.
   *
   * @return General
   */
  public General getGeneral() {
    return this.general;
  }

  /**
   * Retrieve the mayor module to control planetary production and growth.
   *
   * @return Mayor
   */
  public Mayor getMayor() {
    return this.mayor;
  }

  /**
   * Retrieve the commander module to control military battles.
   *
   * @return Commander
   */
  public Commander getCommander() {
    return this.commander;
  }

  /**
   * Retrieve the stratagist module to control diplomatic decisions.
   *
   * @return Stratagist
   */
  public Stratagist getStratagist() {
    return this.stratagist;
  }

  /**
   * Retrieve the scientist.
   *
   * @return Scientist
   */
  public Scientist getScientist() {
    return this.scientist;
  }

  /**
   * Retrieve the intelligence.
   *
   * @return Intelligence
   */
  public Intelligence getIntelligence() {
    return this.intelligence;
  }

  /**
   * Retrieve the banker module which manages trade routes.
   *
   * @return Banker
   */
  public Banker getBanker() {
    return this.banker;
  }

  /**
   * Set the stargist object.
   *
   * @param stratagist
   */
  public void setStratagist(Stratagist stratagist) {
    this.stratagist = stratagist;
  }

  /**
   * Set the general object.
   *
   * @param general
   */
  public void setGeneralBasic(GeneralBasic general) {
    this.general = general;
  }

  /**
   * Set the commander object.
   *
   * @param commander
   */
  public void setCommanderBasic(CommanderBasic commander) {
    this.commander = commander;
  }

  /**
   * Set the mayor object.
   *
   * @param mayor
   */
  public void setMayorBasic(MayorBasic mayor) {
    this.mayor = mayor;
  }

  /**
   * Set the scientist object.
   *
   * @param scientist
   */
  public void setScientistBasic(ScientistBasic scientist) {
    this.scientist = scientist;
  }

  /**
   * Set the stratagist object.
   *
   * @param stratagist
   */
  public void setStratagistBasic(StratagistBasic stratagist) {
    this.stratagist = stratagist;
  }

  /**
   * Set the intelligence object.
   *
   * @param intelligence
   */
  public void setIntelligenceBasic(IntelligenceBasic intelligence) {
    this.intelligence = intelligence;
  }

  /**
   * Set the Banker object.
   *
   * @param banker
   */
  public void setBankerBasic(BankerBasic banker) {
    this.banker = banker;
  }

  /**
   * Notifies the player that the turn has been ended and to perform any processing to update the player's
   * internal state.
   *
   * @throws ValidationError Thrown to indicate the same as the overriden method.
   * @throws ApplicationError Thrown to indicate the same as the overriden method.
   * @see mot.engine.players.Player#endTurn()
   */
  public void endTurn() throws ValidationError, ApplicationError {

    if (Logger.isDebug()) {
      Logger.logDebug("ComputerPlayer.endTurn() player=" + this.getName());
    }

    // calculate the number of spies to allocate
    calculateQtySpies();

    // let the stratagist perform its end of turn processing
    stratagist.endTurn();

    // assign spies
    intelligence.assignSpies();

    // get more trade treaties if needed
    banker.assignTradeRoutes();

    // assign a new research treaty
    scientist.assignResearchTreaty();

    // perform the general's actions
    this.general.endTurn();

    // perform the mayor's actions
    this.mayor.endTurn();

    // do we need to assign new tasks to any of our crafts?
    Craft crafts[] = this.getCrafts();
    // Crafts with no navigator and no fleet get orders here; crafts in a fleet are handled when
    // their fleet gets orders below.
    if (crafts != null) {
      for (int ix = 0; ix < crafts.length; ++ix) {
        Craft craft = crafts[ix];
        // fleeted craft must wait until fleet is ready
        if (craft.getNavigator() == null && craft.getFleet() == null) {
          this.setNextCraftOrders(craft);
        }
      }
    }

    // assign new tasks to fleets
    Fleet fleet[] = this.getFleet();
    if (fleet != null) {
      for (int ix = 0; ix < fleet.length; ++ix) {
        Fleet aFleet = fleet[ix];
        if (aFleet.getNavigator() == null) {
          this.setNextFleetOrders(aFleet);
        }
      }
    }

    // let the mayor adjust the percents of every planet
    Planet aPlanets[] = getPlanets();
    if (aPlanets != null) {

      for (int ix = 0; ix < aPlanets.length; ++ix) {
        Planet aPlanet = aPlanets[ix];

        mayor.setPercents(aPlanet);
      }
    }

    // call the ancestor end turn method
    super.endTurn();

    // assign some of the remaing intelligence
    intelligence.assignSpies();
  }

  /**
   * calculate the number of spies that will be allocatd this turn.
   *
   * @throws ApplicationError
   */
  public void calculateQtySpies() throws ApplicationError {

    // one spy for every 51 units of population
    int qty = (int) (this.getTotalPopulation() / (50 + 1));
    // add more spies if needed
    if (this.qtyBaseSpies < qty) {
      this.qtyBaseSpies = qty;
    }
  }

  /**
   * Notify the player that there is no current research project, so
   * the scientist picks the next one.
   *
   * @param disablePlanet not used
   * @throws ApplicationError
   */
  public void notifyNoResearchProject(boolean disablePlanet) throws
      ApplicationError {
    // The scientist picks the next project from the last discovery; the disablePlanet flag has no
    // effect here.
    this.setResearchProject(this.scientist.getNextResearchProject(this.getLastDiscovery(), this));
  }

  /**
   * Notify the player that a planet had no production project
   *
   * @param planet  current planet
   * @param message the reason why the planet has no project
   * @throws ApplicationError
   * @throws ValidationError
   */
  public void notifyNoProject(Planet planet, String message) throws
      ApplicationError, ValidationError {
    this.mayor.notifyNoProject(planet);
  }

  /**
   * Notify the player that a planets ecology output exceeded it's needs.
   *
   * @param planet The planet which this message represents
   * @throws ApplicationError
   * @throws ValidationError
   */
  public void notifyEcologyFinished(Planet planet) throws
      ApplicationError, ValidationError {

    // determine a new percent for this planet
    this.mayor.setPercents(planet);
  }

  /**
   * Notify the player that a planets factories have been completed.
   *
   * @param planet The planet which this message represents
   * @throws ApplicationError
   * @throws ValidationError
   */
  public void notifyFactoriesFinished(Planet planet) throws
      ApplicationError, ValidationError {
    this.mayor.setPercents(planet);
  }

  /**
   * Notify the player that the specified techology has been discoverd.
   *
   * @param tech  The techology which this message represents
   * @param steal whether it was stolen or not
   * @throws ApplicationError
   */
  public void notifyTechnologyDiscovered(Technology tech, boolean steal) throws
      ApplicationError {
    if (Logger.isDebug()) {
      Logger.logDebug("ComputerPlayer.notifyTechnologyDiscovered() discovered tech = " +
                      tech.getName());
    }

    // call super for default processing
    super.notifyTechnologyDiscovered(tech, steal);

    // process biotechnology advances
    if (tech instanceof Biotechnology) {
      // Only biotechnology with a terraform rating changes planet percents; other biotechnology
      // returns without further action.
      if ( ( (Biotechnology) tech).getTerraformRating() == null) {
        return;
      }

      if (Logger.isDebug()) {
        Logger.logDebug("ComputerPlayer.notifyTechnologyDiscovered() set all planet percents to perform terraforming");
      }

      PlayerCharacter pc = this.getPlayerCharacter();

      // get percents from ideology that are fixed percents
      double ecology = pc.getPlayerEcologyPercent();
      double development = pc.getPlayerDevelopmentPercent();
      double grants = pc.getPlayerResearchPercent();
      double factory = pc.getPlayerProductionPercent();

      Planet[] planets = this.getPlanets();
      if (planets != null) {
        // forcibly change planet percents
        for (int ix = 0; ix < planets.length; ++ix) {
          // Overwrites every planet's mayor-chosen percents with the character's fixed percents so
          // the new terraforming can be used.
          planets[ix].setPercents(ecology, development, grants, factory);
        }
      }
      return;
    }

    // process scanner advances
    if (tech instanceof Scanner) {

      Planet[] planets = this.getPlanets();
      if (planets != null) {

        // forcibly change all scanners planets are using
        for (int ix = 0; ix < planets.length; ++ix) {
          // Existing scanners are cleared first, so each planet ends up with only the newly found
          // scanner.
          planets[ix].setScanners(null);
          planets[ix].setScanners(new Scanners( (Scanner) tech));
        }
      }
      return;
    }
  }

  /**
   * Notify the player that a new planet was colonised.
   *
   * @param planet
   * @throws ApplicationError
   */
  public void notifyPlanetColonised(Planet planet) throws ApplicationError {

    // apply current ideology values to this planet
    PlayerCharacter pc = this.getPlayerCharacter();
    // A new colony starts with the character's fixed percents before the base colonisation
    // processing runs.
    planet.setPercents(pc.getPlayerEcologyPercent(),
                       pc.getPlayerDevelopmentPercent(),
                       pc.getPlayerResearchPercent(),
                       pc.getPlayerProductionPercent());

    super.notifyPlanetColonised(planet);
  }

  /**
   * Notify the player that one of it's colonies was lost to another player.
   *
   * @param colony
   * @param other
   * @param transported
   * @throws ApplicationError
   */
  public void notifyColonyLost(Planet colony, Player other, boolean transported) throws
      ApplicationError {
    // Base processing runs first, then the strategist and mayor react to the loss.
    super.notifyColonyLost(colony, other, transported);
    this.stratagist.notifyColonyLost(colony, other, transported);
    this.mayor.notifyColonyLost(colony, other);
  }

  /**
   * A trade route is no longer valid.
   *
   * @param route
   * @throws ApplicationError
   */
  public void notifyTradeRouteInvalid(TradeRoute route)
      throws ApplicationError {

    // computer players take no action
  }

  /**
   * Another player is spying on us. Perform some counter action.
   *
   * @param other Player
   * @param tech Technology
   */
  public void notifySpying(Player other, Technology tech)
      throws ApplicationError {

    // ignore our own spying
    if (other == this) {
      return;
    }

    // let the stratagist respond
    stratagist.notifySpying(other, tech);
  }

  /**
   * A spy or intelligence operation attempt was successful.
   *
   * @param other
   * @param tech
   * @throws ApplicationError
   */
  public void notifySpySuccess(Player other, Technology tech)
      throws ApplicationError {
    // not important
  }

  /**
   * Another player has sabotaged one of our craft or a colony.
   *
   * @param colony
   * @param other
   * @param creditLoss
   * @param materialLoss
   * @param popLoss
   */
  public void notifySabotage(Planet colony, Player other, int creditLoss, int
                             materialLoss, int popLoss) throws
      ApplicationError {

    // don't count our own sabotage agains us
    if (other == this) {
      return;
    }

    // let the stratagist respond
    stratagist.notifySabotage(other);
  }

  /**
   * One of our planets needs troops.
   *
   * @param colony
   * @throws ApplicationError
   */
  public void notifyNeedTroops(Planet colony) throws ApplicationError {
    this.mayor.notifyNeedTroops(colony);
  }

  /**
   * Notify the player that one of it's craft is waiting for orders and should be
   * assigned a new task.
   *
   * @param craft The craft which this message represents
   */
  public void setNextCraftOrders(Craft craft) throws ApplicationError {

    // don't process craft only waiting for fleets
    if (craft.getFleet() == null) {

      // only waiting for "real" orders?
      if (craft.getNavigator() != null || craft.getOrbit() != null) {
        General general = this.getGeneral();
        general.assignTaskToCraft(craft);
      }
    }
  }

  /**
   * Notify the player that one of it's fleets is waiting for orders and should be
   * assigned a new task.
   *
   * @param fleet The fleet which this message represents
   */
  public void setNextFleetOrders(Fleet fleet) throws ApplicationError {
    General general = this.getGeneral();
    general.assignTaskToFleet(fleet);
  }

  /**
   * Create simulation decisions for the next turn.
   *
   * @param battleCraft BattleCraft
   */
  public void setNextBattleOrders(BattleCraft battleCraft) throws ApplicationError {
    Commander commander = this.getCommander();
    commander.assignTaskToCraft(battleCraft);
  }


  /**
   * Create simulation decisions for the next turn.
   *
   * @param battlePlanet BattlePlanet
   */
  public void setNextBattleOrders(BattlePlanet battlePlanet) throws ApplicationError {
    Commander commander = this.getCommander();
    commander.assignTaskToPlanet(battlePlanet);
  }

  /**
   * returns a bonus value based on the current game level, never less than 1.
   *
   * @return double bonus amount to apply to the value
   */
  public double getLevelBonus() {
    double level = MotEngine.instance.getLevel();
    // Levels below 1 are raised to 1, so the bonus multiplies a value by at least 1.0.
    if (level < 1) {
      level = 1.0;
    }

    return level;
  }

  /**
   * This player's relationship with the other player has fallen to war-status.
   *
   * @param player
   * @param other
   * @throws ApplicationError
   */
  public void notificationOfWar(Player player, Player other) throws
      ApplicationError {
    this.stratagist.notificationOfWar(player, other);
  }

  /**
   * Another player has requested a diplomatic proposal with this player.
   *
   * @param player   The player issuing the diplomatic request.
   * @param proposal Diplomatic request/offer.
   * @param message  Optional message from player.
   * @throws ApplicationError
   */
  public void diplomaticRequestNotification(Player player,
                                            DiplomaticProposal proposal,
                                            String message) throws
      ApplicationError {

    // get the ai response
    StrategistResponse response = this.stratagist.diplomaticRequest(player,
        proposal);

    if (Logger.isDebug()) {
      Logger.logDebug("ComputerPlayer.notifyDiplomaticRequest() player " +
                      player.getName() + " requests " +
                      proposal + " response=" + response);
    }
    player.diplomaticResponse(this, proposal, response.isAccepted()
                              , response.getResponse());
  }

  /**
   * Notification is sent to the other player a proposal was accepted or rejected.
   *
   * @param player Player
   * @param proposal DiplomaticProposal
   * @param accepted boolean
   * @param message String
   * @throws ApplicationError
   */
  public void diplomaticResponseNotification(Player player
                                             , DiplomaticProposal proposal
                                             , boolean accepted
                                             , String message) throws
      ApplicationError {

    // record the diplomatic response
    this.stratagist.notifyDiplomaticResponse(player, proposal, accepted);
  }

  /**
   * Add the specified leader to an appropriate leader manager.
   *
   * @param details The leader which this message represents
   */
  public void offerGeneralLeaderTo(GeneralDetails details) throws ApplicationError {
    LeaderFactory.addGeneralLeaderTo(this, details);
  }

  /**
   * Add the specified leader to an appropriate leader manager.
   *
   * @param details The leader which this message represents
   */
  public void offerGovenorLeaderTo(GovenorDetails details) throws ApplicationError {
    LeaderFactory.addGovenorLeaderTo(this, details);
  }

  /**
   * recommendMoralChoice
   *
   * @param choice MoralChoice
   */
  public void recommendMoralChoice(MoralChoice choice) throws
      ApplicationError {

    // get the traits for this choice
    String traits[] = this.getPlayerCharacter().getAcceptableMoralChoices();

    // is this a trait we are available to take?
    if (Comp.in(choice.getName(), traits)) {

      // make it our own
      this.add(choice);

      // notify everyone about this choice
      MotEngine.instance.getProxyManager().broadcast(new MessageEF(L.MORAL_CHOICE_PREFIX + this.getName() +
                                      L.MORAL_CHOICE_SEPARATOR + choice.getName()));
    }
  }

  /**
   * Determine which enemy planet should be the target of an attack.
   *
   * @param planets Planet[]
   * @return Planet
   */
  public Planet getPlanetToAttack(Planet[] planets) throws ApplicationError {
    return this.general.getPlanetToAttack(planets);
  }

  /**
   * A space station can be deployed at the current location of the specified transport.
   * If this player wants to do so, return the specific planet.
   *
   * @param transport Transport that can deploy a space station.
   * @param orbitalType just Station
   * @return Planet around which the station will be deployed.
   */
  public Planet getPlanetToDeploySpaceStation(Transport transport, Orbital orbitalType)
      throws ApplicationError {
    // The orbital type is not checked; the general always picks the best planet for a mining
    // station.
    return this.general.getBestPlanetCanDeployMiningStation(transport);
  }

  /**
   * An outpost can be deployed at the current location of the specified transport.
   * If this player wants to do so, return the specific stellar object.
   *
   * @param transport Transport that can deploy an outpost.
   * @param orbitalType just Outpost
   * @return Planet around which the outpost will be deployed.
   */
  public StellarObject getStellarObjectToDeployOutpost(Transport transport, Orbital orbitalType)
      throws ApplicationError {
    return this.general.getBestStellarObjectToDeployOutpost();
  }

  /**
   * return the station to add modules on.
   *
   * @param transport disembarking transport
   * @param closestToPlayer planet whose mining station is preferred, may be null
   * @param transportable module to add
   */
  public Planet getStationToAddModule(Transport transport, Planet closestToPlayer
                                      , Module transportable)
      throws ApplicationError {

    // use the mining station of the given planet if it has one
    if (closestToPlayer != null) {
      // A preferred planet without a mining station falls back to the closest planet with one that
      // can take the module.
      if (closestToPlayer.getMiningStation() != null) {
        return closestToPlayer.getMiningStation().getPlanet();
      }
    }

    return MotEngine.instance.getPlanets().getClosestPlanetWithMiningStation(transport.getLocation(),
        transport.getOwner(), transportable);
  }

  /**
   * get the factory to use when creating craft orbits around stellar objects.
   *
   * @return CraftOrbitFacotry
   */
  public CraftOrbitFactory getCraftOrbitFactory() {
    // Created on first use, so a player read back from a document without a factory still gets the
    // basic one.
    if (this.craftOrbitFactory == null) {
      this.craftOrbitFactory = new CraftOrbitFactoryBasic();
    }

    return this.craftOrbitFactory;
  }

  /**
   * Set the craft orbit factory.
   *
   * @param craftOrbitFactory CraftOrbitFactory
   */
  public void setCraftOrbitFactory(CraftOrbitFactory craftOrbitFactory) {
    this.craftOrbitFactory = craftOrbitFactory;
  }

  /**
   * Retrieve the relationship this player has with another.
   *
   * @param player Player
   * @return Relation
   * @throws ApplicationError
   */
  public Relation getRelationshipWith(Player player) throws ApplicationError {

    // get the actual relations
    Relation actual = super.getRelationshipWith(player);

    // does not know
    if (actual == null) {
      return null;
    }

    // clone the actual relation but set the value
    Relation relation = new Relation(actual);
    relation.setValue(this.stratagist.getRating(player, true));

    return relation;
  }

  /**
   * Is this a computer controlled player?
   *
   * @return boolean
   */
  public boolean isComputerPlayer() {
    return true;
  }

  /**
   * surrend this empire to the winner
   *
   * @param player Player
   * @throws ApplicationError
   */
  public void surrendetTo(Player player) throws ApplicationError {

    // remove all existing tasks
    if (this.general != null) {
      this.general.removeAllTasks();
    }

    super.surrendetTo(player);
  }

  /**
   * Write this object's elements to an XML Document.
   *
   * @throws ApplicationError
   */
  @Override
  protected void writeXml(XMLWriter xml) throws ApplicationError {
    super.writeXml(xml);

    // save the general's information
    if (this.general != null) {
      general.toXML(xml);
    }

    // save the strategist's informatoin
    if (this.stratagist != null) {
      stratagist.toXML(xml);
    }

    // save the intelligence information
    if (this.intelligence != null) {
      intelligence.toXML(xml);
    }

    // basic computer player information
    xml.addElement("isolationist", this.isolationist);
    xml.addElement("qty-base-spies", this.qtyBaseSpies);
    xml.addElement("qty-additional-spies", this.qtyAdditionalSpies);
  }

  /**
   * Retrieve the element name used in documents for this objects type.
   *
   * @return String
   */
  protected String getElementName() {
    return "computer-player";
  }

  /**
   * isIsolationist
   *
   * @return boolean
   */
  public boolean isIsolationist() {
    return this.isolationist;
  }

  /**
   * Set whether this player is isolationist.
   *
   * @param isolationist boolean
   */
  public void setIsolationist(boolean isolationist) {
    this.isolationist = isolationist;
  }

  /**
   * setQtyBaseSpies
   *
   * @param qtyBaseSpies int
   */
  public void setQtyBaseSpies(int qtyBaseSpies) throws ApplicationError {
    this.qtyBaseSpies = qtyBaseSpies;
  }

  /**
   * getQtyBaseSpies
   *
   * @return int
   */
  public int getQtyBaseSpies() throws ApplicationError {
    return this.qtyBaseSpies;
  }

  public void addQtyAditionalSpies(int qty) {
    this.qtyAdditionalSpies += qty;
  }

  /**
   * setQtyAdditionalSpies
   *
   * @param qtyAdditionalSpies int
   */
  public void setQtyAdditionalSpies(int qtyAdditionalSpies) {
    this.qtyAdditionalSpies = qtyAdditionalSpies;
  }

  /**
   * getQtyAdditionalSpies
   *
   * @return int
   */
  public int getQtyAdditionalSpies() throws ApplicationError {
    return this.qtyAdditionalSpies;
  }

  /**
   * Returns the numbers of spies the player has available for assignments.
   *
   * @return int
   */
  public int getQtyBuiltSpies() throws ApplicationError {
    // Total spies are the population-based count plus any extra spies added.
    return this.getQtyBaseSpies() +
        this.qtyAdditionalSpies;
  }
}
