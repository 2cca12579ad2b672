/*
 * Acts as the computer-controlled monster side of the game. It drives its crafts and fleets
 * through a GeneralMonster for movement and a Commander for battle orders. Each endTurn hands
 * crafts outside a fleet, and then every fleet, to the general, and then checks the turn date
 * against stored schedules. These schedules launch an ancient raid on a chosen player, grant
 * ancient gifts on two fixed dates, and release a kaan from a random nebula. War declarations
 * between players of the same alignment and lost monster colonies also make it build ancient
 * fleets whose size grows with the date. Ancient players sit in a list whose array view is cached
 * lazily, and writeXml persists them together with the general and both schedule dates.
 */
package mot.engine.players;

import java.util.ArrayList;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Nebula;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerColor;
import mot.common.designs.Orbital;
import mot.common.gifts.AncientGift;
import mot.common.gifts.AncientGiftsFactory;
import mot.common.lang.L;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.morals.MoralChoice;
import mot.common.technology.Module;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattlePlanet;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MessageEF;
import mot.engine.event.PrizeGiftEF;
import mot.engine.planets.Planet;
import mot.engine.planets.TradeRoute;
import mot.engine.players.commanders.Commander;
import mot.engine.players.commanders.CommanderBasic;
import mot.engine.players.generals.CraftTaskMaraud;
import mot.engine.players.generals.General;
import mot.engine.players.generals.GeneralMonster;
import mot.engine.transports.Transport;
import mot.test.TestComputerPlayer;

/**
 * Unchecked warnings are suppressed because ancients is a raw ArrayList that is cast to
 * AncientPlayer[] when read.
 */
@SuppressWarnings({"unchecked"})
public class MonsterPlayer extends Player implements AutomatedPlayer {

  // notifyMonsterColonyLost sends a defend fleet only when more than this many date units have
  // passed since the monster's last recorded defence.
  private static final int MIN_INTERVAL_BETWEEN_DEFEND_FLEETS = 50;

  private GeneralMonster general;

  private Commander commander;

  private ArrayList ancients = new ArrayList();

  // Cached array view of ancients, rebuilt by getAncients whenever it is null; addAncient resets
  // it so the next read includes the new entry.
  private transient AncientPlayer[] ancientsArray;

  // Starts at 0, so the first endTurn always reaches dispatchAttack, which returns early before
  // the level's lowest attack date, and planNextAttackDate then pushes the schedule past that
  // date.
  private int nextAttackDate;

  // Also starts at 0, but endTurn additionally requires the date to be past
  // LOWEST_KAAN_ATTACK_DATE before a kaan is sent.
  private int nextKaanAttackDate;

  // Gifts are granted only on a turn whose date equals one of these exactly.
  private static final int GIFT_1_DATE = 3075;
  private static final int GIFT_2_DATE = 3250;
  // Thresholds that set how many small and medium crafts createAncientFleet builds; each is
  // shifted later by 200 on easy and 100 on normal.
  private static final long VERY_SMALL_DATE = 3050;
  private static final long SMALL_DATE = 3100;
  private static final long MEDIUM_DATE = 3200;
  private static final long LARGE_DATE = 3300;

  // The next kaan date is max(date, 3125) plus 25 plus Utils.random(50).
  private static final int LOWEST_KAAN_ATTACK_DATE = 3125;
  private static final int KAAN_ATTACK_DATE_INTERVAL_RANGE = 50;
  private static final int KAAN_ATTACK_DATE_INTERVAL_MIN = 25;

  // dispatchAttack does nothing before these dates, and hard levels start earlier.
  private static final int LOWEST_ATTACK_DATE_EASY_LEVEL = 3150;
  private static final int LOWEST_ATTACK_DATE_HARD_LEVEL = 3100;

  private static final int ATTACK_DATE_INTERVAL_RANGE = 25;
  private static final int ATTACK_DATE_INTERVAL_MIN = 15;

  // Used as the craft design name in dispatchKaan and as the name prefix counted by getQtyKaans.
  private static final String KAAN_NAME = "kaan";

  // Unlike the named constructor, this one does not call the named super constructor or add the
  // ancient weapon.
  public MonsterPlayer() {
    general = new GeneralMonster(this);
    commander = new CommanderBasic(this);
  }

  // Passes null as the last super argument, then gives this player the weapon looked up under
  // "ancient".
  public MonsterPlayer(String name, PlayerCharacter playerCharacter, PlayerColor color) throws ApplicationError {
    super(name, playerCharacter, color, null);

    general = new GeneralMonster(this);
    commander = new CommanderBasic(this);
    addWeapon(Technologies.getWeapons().getWeapon("ancient"));
  }

  public General getGeneral() {
    return general;
  }

  public Commander getCommander() {
    return commander;
  }

  public void setGeneral(GeneralMonster general) {
    this.general = general;
  }

  public void setGeneralMonster(GeneralMonster general) {
    this.general = general;
  }

  public void setCommander(Commander commander) {
    this.commander = commander;
  }

  // The general's own endTurn runs before any tasks are assigned. Crafts that belong to a fleet
  // are skipped in the craft loop because they get orders through their fleet.
  @Override
  public void endTurn() throws ValidationError, ApplicationError {
    if (Logger.isDebug())
      Logger.logDebug("MonsterPlayer.endTurn()");

    general.endTurn();
    Craft[] crafts = getCrafts();

    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        if (crafts[i].getFleet() == null) {
          general.assignTaskToCraft(crafts[i]);
        }
      }
    }

    Fleet[] fleet = getFleet();
    if (fleet != null) {
      for (int i = 0; i < fleet.length; i++) {
        general.assignTaskToFleet(fleet[i]);
      }
    }

    int date = MotEngine.instance.getDate();
    // The next date is planned even when dispatchAttack returns without attacking, so a failed
    // raid waits for the next scheduled date.
    if (date >= nextAttackDate) {
      dispatchAttack();
      planNextAttackDate();
    }

    if (date == GIFT_1_DATE) {
      giveAncientGifts(1);
    } else if (date == GIFT_2_DATE) {
      giveAncientGifts(2);
    }

    // The kaan date is replanned even if there is no nebula to send from.
    if (date > LOWEST_KAAN_ATTACK_DATE && date >= nextKaanAttackDate && MotEngine.instance.isSpaceKaanEnabled()) {
      // Send a kaan out of a random nebula
      Nebula nebula[] = MotEngine.instance.getStellarObjectsNotNull().getNebulae();
      if (nebula != null && nebula.length > 0) {
        dispatchKaan((Nebula) Utils.random(nebula), null);
      }
      planNextKaanAttackDate();
    }

  }


  // For each ancient, picks a random gift for this round and that ancient's name, and gives it to
  // every player whose alignment equals that name.
  private void giveAncientGifts(int round) throws ApplicationError {
    AncientPlayer[] ancients = getAncients();
    if (ancients == null) {
      Logger.logWarning("MonsterPlayer.doAncientsGifts() - NO ANCIENT GIFTS DEFINED");
    } else {
      for (int i = 0; i < ancients.length; i++) {
        String name = ancients[i].getName();
        AncientGift gift = AncientGiftsFactory.selectRandomGift(round, name);
        if (gift == null) {
          Logger.logWarning("MonsterPlayer.doAncientsGifts() - NO ANCIENT GIFT To Give for round " + round + " name "
                  + name);
        } else {
          Player[] players = MotEngine.instance.getPlayersNotNull().getPlayersWithAlignment(name);
          if (players != null) {
            for (int j = 0; j < players.length; j++) {
              giveAncientGift(gift, players[j]);
            }
          }
        }
      }
    }

  }

  // Event text is the intro, the ancient's name, the separator and the details, where the details
  // fall back to the technology's full name when the gift has no description. An option takes
  // precedence over a technology: if both are set, only the option is applied and no technology
  // update is attached. The event is broadcast to the player even when the gift grants nothing.
  private void giveAncientGift(AncientGift gift, Player player) throws ApplicationError {
    if (Logger.isDebug())
      Logger.logDebug("MonsterPlayer.doAncientGift " + player.getName() + " gift=" + gift.getName());
    String details = gift.getDescription();

    if (details == null && gift.getTechnology() != null) {
      details = gift.getTechnology().getFullName();
    }
    String text = L.ancientGiftIntro + gift.getAncientName() + L.ancientGiftSeparator + details;
    String technology = (gift.getTechnology() == null ? null : gift.getTechnology().getFullName());

    PrizeGiftEF event = new PrizeGiftEF(false, gift.getAncientName(), technology, text);

    if (gift.getOption() != null) {
      player.getPlayerCharacter().increasesBonusesFromOptions(gift.getOption());

    } else if (gift.getTechnology() != null) {
      player.addTechnology(gift.getTechnology());
      // Attaches the player's updated technology list to the event that is broadcast below.
      event.addStateUpdate(new PlayerTechnologiesVO(player.getName(), player));

    } else {
      Logger.logWarning("MonsterPlayer.doAncientsGift() - gift " + gift + " does not have anything to give");
    }

    MotEngine.instance.broadcast(event, player);
  }

  // Appends to the ancients rather than replacing any earlier one.
  public void setAncientPlayer(AncientPlayer ancients) {
    addAncient(ancients);
  }

  public void addAncient(AncientPlayer ancients) {
    this.ancients.add(ancients);
    ancientsArray = null;
  }

  // Returns the same cached array to every caller until addAncient clears it. It is empty rather
  // than null when no ancients were added.
  public AncientPlayer[] getAncients() {
    if (ancientsArray == null) {
      ancientsArray = (AncientPlayer[]) ancients.toArray(new AncientPlayer[ancients.size()]);
    }
    return ancientsArray;
  }

  // Matches the alignment against each ancient's name and returns the first match, or null.
  public AncientPlayer getAncientPlayer(String alignment) {
    AncientPlayer[] ancients = getAncients();
    if (ancients != null) {
      for (int i = 0; i < ancients.length; i++) {
        if (Comp.same(alignment, ancients[i].getName())) {
          return ancients[i];
        }
      }
    }

    return null;
  }

  // Only human attackers or TestComputerPlayer attackers are handled, and only when attacker and
  // defender share a non-null alignment. The ancient of that alignment then sends a fleet at the
  // attacker. The attacker is warned if the maraud task is not already complete, and a task that
  // is already complete is removed from the general.
  public void notifyWarDeclared(Player attacker, Player defender) throws ApplicationError {
    if (attacker.isComputerPlayer() && !(attacker instanceof TestComputerPlayer))
      return;

    if (attacker.getAlignment() != null && Comp.same(attacker.getAlignment(), defender.getAlignment())) {
      // help out ancients
      AncientPlayer ancientPlayer = getAncientPlayer(attacker.getAlignment());
      if (ancientPlayer == null)
        return;

      CraftTaskMaraud giveAncientsHell = general.createMaraudTaskFor(
              createAncientFleet(ancientPlayer), attacker, 2);
      if (!giveAncientsHell.complete()) {
        MotEngine.instance.broadcast(new MessageEF(L.ancientsRetaliation), attacker);
      } else {
        general.remove(giveAncientsHell);
      }
    }
  }

  // Fleet size grows with the date relative to thresholds shifted by level. For example, on normal
  // (offset 100) at date 3180, 3180 is not below 3150 but is below 3200, so the fleet has three
  // small crafts. With offset 0 at date 3250 the fleet has one medium and three small crafts. When
  // neither easy nor normal is set the offset stays 0.
  private Fleet createAncientFleet(AncientPlayer ancientPlayer) throws ApplicationError {
    int date = MotEngine.instance.getDate();

    int dateOffset = 0;
    if (MotEngine.instance.isLevelEasy())
      dateOffset = 200;
    if (MotEngine.instance.isLevelNormal())
      dateOffset = 100;

    // All crafts start in orbit around the ancient's home.
    Orbit orbit = new Orbit(ancientPlayer.getHome(), null);

    Craft craft1 = null;
    Craft craft2 = null;
    Craft craft3 = null;
    Craft craft4 = null;
    Craft craft5 = null;

    if (date < (VERY_SMALL_DATE + dateOffset)) {
      craft1 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);

    } else if (date < (SMALL_DATE + dateOffset)) {
      craft1 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft2 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);

    } else if (date < (MEDIUM_DATE + dateOffset)) {
      craft1 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft2 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft3 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);

    } else if (date < (LARGE_DATE + dateOffset)) {
      craft1 = CraftFactory.create("medium_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft2 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft3 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft4 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);

    } else {

      craft1 = CraftFactory.create("medium_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft2 = CraftFactory.create("medium_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft3 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft4 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
      craft5 = CraftFactory.create("small_" + ancientPlayer.getName(), this, this, orbit, false, false);
    }
    // craft1 is set on every branch, so the fleet always has a first craft, and the later ones are
    // added only when created.
    Fleet fleet = FleetFactory.create(craft1);

    if (craft2 != null)
      fleet.add(craft2);
    if (craft3 != null)
      fleet.add(craft3);
    if (craft4 != null)
      fleet.add(craft4);
    if (craft5 != null)
      fleet.add(craft5);
    return fleet;
  }

  // The notification callbacks from here through notifyNeedTroops take no action for this player.
  @Override
  public void notifyNoResearchProject(boolean fullyResearched) throws ApplicationError {
  }

  @Override
  public void notifyNoProject(Planet planet, String reason) throws ApplicationError {
  }

  @Override
  public void notifyEcologyFinished(Planet planet) throws ValidationError {
  }

  @Override
  public void notifyFactoriesFinished(Planet planet) throws ValidationError {
  }

  @Override
  public void notifyTradeRouteInvalid(TradeRoute tradeRoute) throws ApplicationError {
  }

  @Override
  public void notifySpying(Player spy, Technology technology) throws ApplicationError {
  }

  @Override
  public void notifySpySuccess(Player target, Technology technology) throws ApplicationError {
  }

  @Override
  public void notifySabotage(Planet planet, Player enemy, int cost, int minerals, int gold) throws ApplicationError {
  }

  public void notifyNeedTroops(Planet planet) throws ApplicationError {
  }

  @Override
  public void setNextCraftOrders(Craft craft) throws ApplicationError {
    general.assignTaskToCraft(craft);
  }

  @Override
  public void setNextFleetOrders(Fleet fleet) throws ApplicationError {
    general.assignTaskToFleet(fleet);
  }

  // Battle orders for crafts go to the commander. Battle orders for planets below are ignored.
  @Override
  public void setNextBattleOrders(BattleCraft craft) throws ApplicationError {
    commander.assignTaskToCraft(craft);
  }

  @Override
  public void setNextBattleOrders(BattlePlanet planet) throws ApplicationError {
  }

  // This player reports no planet quality, no deployment targets, no spies and no transfers
  // received, and it ignores leader offers and moral choices.
  public int getQualityScore(Planet planet) throws ApplicationError {
    return 0;
  }

  @Override
  protected void diplomaticRequestNotification(Player from, DiplomaticProposal proposal, String textToPlayer)
          throws ApplicationError {
  }

  @Override
  protected void diplomaticResponseNotification(Player empire, DiplomaticProposal proposal, boolean accepted,
                                                String comment) throws ApplicationError {
  }

  @Override
  public Planet getPlanetToAttack(Planet[] planets) throws ApplicationError {
    return general.getPlanetToAttack(planets);
  }

  @Override
  public Planet getPlanetToDeploySpaceStation(Transport transport, Orbital design) throws ApplicationError {
    return null;
  }

  @Override
  public StellarObject getStellarObjectToDeployOutpost(Transport transport, Orbital design) throws ApplicationError {
    return null;
  }

  @Override
  public Planet getStationToAddModule(Transport transport, Planet module, Module moduleDetails)
          throws ApplicationError {
    return null;
  }

  @Override
  public int getQtyBuiltSpies() {
    return 0;
  }

  public void giveFrom(Player player, PlayerAssets assets) {
  }

  @Override
  public void offerGeneralLeaderTo(GeneralDetails presented) throws ApplicationError {
  }

  @Override
  public void offerGovenorLeaderTo(GovenorDetails leader) throws ApplicationError {
  }

  @Override
  public void recommendMoralChoice(MoralChoice choice) throws ApplicationError {
  }

  // Because this returns true, notifyWarDeclared ignores any MonsterPlayer acting as attacker.
  @Override
  public boolean isComputerPlayer() {
    return true;
  }

  // Writes the general, each ancient and both schedule dates before the base player data;
  // ancientsArray is not stored and is rebuilt from the list.
  @Override
  protected void writeXml(XMLWriter properties) throws ApplicationError {

    if (general != null) {
      general.toXML(properties);
    }

    AncientPlayer[] ancients = getAncients();
    if (ancients != null)
      for (int i = 0; i < ancients.length; i++) {
        ancients[i].toXML(properties);
      }

    properties.addElement("next-attack-date", nextAttackDate);
    properties.addElement("next-kaan-attack-date", nextKaanAttackDate);
    super.writeXml(properties);
  }

  @Override
  protected String getElementName() {
    return "monster-player";
  }

  // Tries one randomly chosen ancient first and otherwise scans from index 0. For example, with
  // three ancients where the random pick of index 2 is ineligible, the first eligible ancient
  // among 0, 1 and 2 is returned.
  private AncientPlayer findAncientFor(Player defender) throws ApplicationError {
    AncientPlayer[] ancients = getAncients();
    if (ancients == null || ancients.length == 0)
      return null;

    int i = (ancients.length == 1 ? 0 : Utils.random(ancients.length));
    if (canAncientAttack(ancients[i], defender))
      return ancients[i];

    for (int j = 0; j < ancients.length; j++) {
      if (canAncientAttack(ancients[j], defender))
        return ancients[j];
    }
    return null;
  }

  // An ancient never attacks players of its own alignment. It also needs an unowned home where
  // this player has at least one craft.
  private boolean canAncientAttack(AncientPlayer ancients, Player defender) throws ApplicationError {
    if (Comp.same(ancients.getName(), defender.getAlignment()))
      return false;
    StellarObject home = ancients.getHome();
    if (home != null && !home.hasOwner()) {
      return getQtyCraftsAt(home) > 0;
    }
    return false;
  }

  // The fleet has 1 plus (date - lowestAttackDate) / divisor small crafts, with a divisor of 60 on
  // hard levels and 100 otherwise. For example, on hard at 3250 that is 1 + 150/60 = 3 crafts, and
  // on easy at 3250 it is 1 + 100/100 = 2.
  private void dispatchAttack() throws ApplicationError {

    int date = MotEngine.instance.getDate();
    int lowestAttackDate = getLowestAttackDate();
    if (date < lowestAttackDate)
      return;
    Player defender = selectAttackTarget();
    if (defender == null)
      return;
    AncientPlayer ancientAttacker = findAncientFor(defender);
    if (ancientAttacker == null)
      return;

    Orbit orbit = new Orbit(ancientAttacker.getHome(), null);
    Fleet fleet = FleetFactory.create(CraftFactory.create("small_" + ancientAttacker.getName(), this, this, orbit,
            false, false));

    int hardLevelBonus = (MotEngine.instance.isAHardLevel() ? 60 : 100);
    for (int i = (date - lowestAttackDate) / hardLevelBonus; i > 0; i--) {
      fleet.add(CraftFactory.create("small_" + ancientAttacker.getName(), this, this, orbit, false, false));
    }

    if (Logger.isDebug()) {
      Logger.logDebug("MonsterPlayer.dispatchAttack() attack " + defender.getName() + " fleet=" + fleet.getName());
    }
    general.createMaraudTaskFor(fleet, defender, 1);

  }


  // The defender is the first player in the engine's list that is not in customersToIgnore;
  // endTurn passes null for that list. The kaan is created without an orbit and then placed at the
  // nebula's location. The kaan message is broadcast with no target player.
  public void dispatchKaan(Nebula nebula, Player[] customersToIgnore) throws ApplicationError {

    Player defender = null;
    Player players[] = MotEngine.instance.getPlayersNotNull().getPlayers();
    if (players != null) {
      for (int i = 0; i < players.length && defender == null; i++) {
        if (!Comp.in(players[i], customersToIgnore)) {
          defender = players[i];
        }
      }
    }

    Craft kaan = CraftFactory.create(KAAN_NAME, this, this, null, false, false);
    kaan.setLocationInSpace(nebula.getLocation(), null);

    CraftTaskMaraud marraudTask = general.createMaraudCraftTaskFor(kaan, defender);
    marraudTask.assignTaskToFleet();
    MotEngine.instance.broadcast(new MessageEF(L.kaanAttack));

    if (Logger.isDebug()) {
      Logger.logDebug("MonsterPlayer.dispatchCaan() attack " + defender + " fleet=" + kaan.getNavigator());
    }
  }

  // Picks the largest player or a uniformly random one with equal odds.
  private Player selectAttackTarget() throws ApplicationError {
    Player[] players = MotEngine.instance.getPlayersNotNull().getPlayers();
    if (players == null || players.length == 0)
      return null;

    if (Utils.random(2) == 0) {
      // the biggest
      return MotEngine.instance.getPlayers().getLargestPlayer();

    } else {
      // a random player
      return players[Utils.random(players.length)];
    }
  }


  private static int getLowestAttackDate() {
    if (MotEngine.instance.isAHardLevel())
      return LOWEST_ATTACK_DATE_HARD_LEVEL;
    return LOWEST_ATTACK_DATE_EASY_LEVEL;
  }

  // For example, on a hard level at date 3050 the date is clamped to 3100, giving 3115 plus
  // Utils.random(25).
  private void planNextAttackDate() {
    int date = MotEngine.instance.getDate();
    int lowestAttackDate = getLowestAttackDate();
    if (date < lowestAttackDate) {
      date = lowestAttackDate;
    }
    nextAttackDate = date + ATTACK_DATE_INTERVAL_MIN + Utils.random(ATTACK_DATE_INTERVAL_RANGE);

    if (Logger.isDebug()) {
      Logger.logDebug("MonsterPlayer.setNextAttackDate() date = " + nextAttackDate);
    }
  }

  // Public entry that reschedules the kaan date from the current date, in the same way as after a
  // kaan is sent.
  public void __setNextKaanAttackDate() {
    planNextKaanAttackDate();
  }

  // For example, at date 3200 the next kaan date is 3225 plus Utils.random(50).
  private void planNextKaanAttackDate() {
    int date = MotEngine.instance.getDate();
    if (date < LOWEST_KAAN_ATTACK_DATE) {
      date = LOWEST_KAAN_ATTACK_DATE;
    }
    nextKaanAttackDate = date + KAAN_ATTACK_DATE_INTERVAL_MIN + Utils.random(KAAN_ATTACK_DATE_INTERVAL_RANGE);

    if (Logger.isDebug()) {
      Logger.logDebug("MonsterPlayer.setNextKaanAttackDate() date = " + nextKaanAttackDate);
    }
  }

  public void setNextAttackDate(int nextAttackDate) {
    this.nextAttackDate = nextAttackDate;
  }

  public int getNextAttackDate() {
    return nextAttackDate;
  }

  // Skipped on easy levels. The ancient of the monster's alignment must have a home with at least
  // one of this player's crafts there. The defended date is recorded before the fleet is sent, so
  // further losses within the next 50 date units send nothing.
  public void notifyMonsterColonyLost(Player monster, Planet module, Player replacingPlayer) throws ApplicationError {
    if (monster == null || monster.getAlignment() == null)
      return;

    if (!MotEngine.instance.isLevelEasy() && (MotEngine.instance.getDate() - monster.getLastDateAncientsDefended()) > MIN_INTERVAL_BETWEEN_DEFEND_FLEETS) {
      AncientPlayer ancients = getAncientPlayer(monster.getAlignment());
      if (ancients == null || ancients.getHome() == null)
        return;

      if (getQtyCraftsAt(ancients.getHome()) == 0)
        return;
      monster.setLastDateAncientsDefended(MotEngine.instance.getDate());
      general.createMaraudTaskFor(createAncientFleet(ancients), replacingPlayer, 1);
      MotEngine.instance.broadcast(new MessageEF(L.ancientsDefendColony), replacingPlayer);
    }
  }

  public int getNextKaanAttackDate() {
    return nextKaanAttackDate;
  }

  public void setNextKaanAttackDate(int nextKaanAttackDate) {
    this.nextKaanAttackDate = nextKaanAttackDate;
  }

  // Counts this player's crafts whose names start with KAAN_NAME.
  public int getQtyKaans() throws ApplicationError {
    Craft[] crafts = getCrafts();
    if (crafts == null || crafts.length == 0)
      return 0;
    int total = 0;
    for (int i = 0; i < crafts.length; i++) {
      if (crafts[i].getName().startsWith(KAAN_NAME))
        total++;
    }
    return total;
  }

}
