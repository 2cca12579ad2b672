package mot.engine.battles;

import java.util.ArrayList;

import mot.client.coms.LocalServerConnection;
import mot.client.proxy.ProxyStore;
import mot.common.bean.Nebula;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Fleet;
import mot.engine.event.BattleStateUpdateContainerEF;
import mot.engine.event.NewBattleEF;
import mot.engine.planets.Planet;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;

/**
 * This class manages all battles within the system.  Battles are queued
 * here, one per orbit, and only the first battle can be active at a time.
 */
public class Battles extends XMLBean {

  /**
   * Minimum number of turns between two kaan releases from the same nebula.
   */
  private static final int MIN_TIME_BETWEEN_KAAN_RELEASES = 50;

  /**
   * Not sooner than this date can kaans be dispatched.
   */
  public static final int FIRST_TIME_BETWEEN_KAAN_RELEASES = 3100;

  /**
   * Backing list of queued battles, in queue order; the first entry is the one that may be active.
   * This is the form that is persisted and restored through the bean accessors.
   */
  private ArrayList battleList;
  /**
   * Array view of battleList, rebuilt lazily by getBattles(). Every change to battleList must
   * reset it to null, or lookups keep seeing the old queue.
   */
  private transient Battle[] battles;

  /**
   * True while the first queued battle has been started and has not
   * ended yet.
   */
  private boolean battleActive = false;


  public ArrayList getBattleList() {
    return battleList;
  }


  /**
   * Replacing the list does not clear the cached array, so a cache built earlier would still
   * reflect the previous list.
   */
  public void setBattleList(ArrayList battleList) {
    this.battleList = battleList;
  }


  /**
   * Returns the battles
   */
  public Battle[] getBattles() {
    // The cache stays null while the list is null or empty, so callers must handle a null result
    // rather than an empty array.
    if (battles == null) {
      if (battleList != null && battleList.size() > 0) {
        battles = (Battle[]) battleList.toArray(new Battle[battleList.size()]);
      }

    }
    return battles;
  }


  /**
   * Returns the qty of battles
   */
  public int getQtyBattles() {
    // A null array from getBattles() means no battles are queued, so the count is zero.
    Battle[] battles = getBattles();
    if (battles == null) {
      return 0;
    } else {
      return battles.length;
    }
  }


  /**
   * Returns the battle at the given orbit, or null if there is none.
   *
   * @param orbit
   *            whereabouts of the battle.
   * @return the battle at the given location.
   */
  public Battle getBattleAt(Orbit orbit) {
    return getBattleAt(orbit, false);
  }


  /**
   * Returns the battle at the given orbit.  If the battle does not exist, then
   * could be created, as according to createIfNotThere.
   *
   * @param orbit
   *            whereabouts of the battle
   * @param createIfNotThere
   *            if true, then a new battle will be created, added to the
   *            battles, and then returned.
   * @return the battle at the given location.
   */
  public Battle getBattleAt(Orbit orbit, boolean createIfNotThere) {
    Battle[] battles = getBattles();
    if (battles != null) {
      for (int i = 0; i < battles.length; i++) {
        // Battles are keyed by stellar object identity rather than by Orbit instance, so two Orbit
        // objects for the same stellar object find the same battle.
        if (battles[i].getActualOrbit() == orbit.getStellarObject()) {
          return battles[i];
        }

      }

    }
    // Appending places a new battle at the end of the queue, so it waits behind any battle that is
    // already active.
    if (createIfNotThere) {
      Battle battle = new Battle(orbit);
      if (battleList == null) battleList = new ArrayList();
      battleList.add(battle);
      // The cached array no longer matches the list after the add, and the next getBattles()
      // rebuilds it with the new battle.
      this.battles = null; // force regeneration
      return battle;
    } else {
      return null;
    }
  }


  /**
   * Returns the battle with the given name.
   *
   * @param name
   *            name of the battle to return.
   */
  public Battle getBattle(String name) {
    Battle[] battles = getBattles();
    if (battles != null) {
      for (int i = 0; i < battles.length; i++) {
        // Comp.same compares the names; the first match in queue order is returned.
        if (Comp.same(battles[i].getName(), name)) {
          return battles[i];
        }

      }
    }
    return null;
  }


  /**
   * Returns true if the craft (all crafts if fleet) are within the system
   * as any battle.  Only battles being considered.  Conflict stuff is not
   * considered here.
   *
   * @param craft
   *            to search the battles for.
   * @return true if the given craft is within the battle system.
   */
  public static boolean contains(CraftBase craft) throws ApplicationError {
    if (craft instanceof Craft) {
      return contains((Craft) craft);
    } else if (craft instanceof Fleet) {
      Craft[] crafts = ((Fleet) craft).getCrafts();
      // A fleet with no crafts counts as contained, which makes callers treat it as already
      // engaged.
      if (crafts == null) {//fleet without crafts
        return true;
      }
      for (int i = 0; i < crafts.length; i++) {
        if (contains(crafts[i])) {
          return true;
        }
      }
      return false;
    } else {
      // Any other CraftBase subtype is logged and reported as not contained instead of failing.
      Logger.logWarning("Battles.contains() Does not work for " + craft);
      return false;
    }
  }


  /**
   * Returns true if the craft given is within the system as any battle.
   * Only battles being considered.  Conflict stuff is not
   * considered here.
   *
   * @param craft
   *            to search the battles for.
   * @return true if the given craft is within the battle system.
   */
  public static boolean contains(Craft craft) throws ApplicationError {
    Orbit orbit = craft.getOrbit();
    // A craft without an orbit cannot be in any battle, because battles are looked up by orbit.
    if (orbit == null) {
      return false;
    }
    Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(orbit, false);
    if (battle == null) {
      return false;
    } else {
      return battle.contains(craft);
    }

  }




  /**
   * Adds the given planet to the battle at its orbit.  The battle
   * is created if needed.
   *
   * @param planet
   *            add this planet to the battle.
   */
  public static void join(Planet planet) throws ApplicationError {
    // Joining always creates the battle when none exists at the planet's orbit, so a join never
    // fails for lack of a battle.
    Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(planet.getOrbit(), true);
    battle.join(planet);
  }

  /**
   * Add a craft to the battle.
   */
  public static void join(Orbit orbit, Craft craft) throws ApplicationError {
    join(orbit, craft, false);
  }

  /**
   * Add a craft to the battle.
   */
  public static void join(Orbit orbit, Craft[] crafts) throws ApplicationError {
    join(orbit, crafts, false);
  }

  /**
   * Add a fleet to the battle.
   */
  public static void join(Orbit orbit, Fleet fleet) throws ApplicationError {
    join(orbit, fleet, false);
  }


  /**
   * Add a craft base to the battle.
   */
  public static void join(Orbit orbit, CraftBase craft) throws ApplicationError {
    join(orbit, craft, false);
  }


  /**
   * Add a craft base to the battle.
   */
  public static void join(Orbit orbit, CraftBase craft, boolean isWormholeMode) throws ApplicationError {
    // Any other CraftBase subtype is silently ignored.
    if (craft instanceof Craft) {
      join(orbit, (Craft) craft, isWormholeMode);
    } else if (craft instanceof Fleet) {
      join(orbit, (Fleet) craft, isWormholeMode);
    }
  }


  /**
   * Add a craft to the battle.
   */
  public static void join(Orbit orbit, Craft craft, boolean isWormholeMode) throws ApplicationError {
    // Overload resolution on the static type picks this method; the CraftBase overload dispatches
    // here at runtime.
    Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(orbit, true);
    battle.join(craft, isWormholeMode);
  }


  /**
   * Add a group of crafts to the battle.
   */
  public static void join(Orbit orbit, Craft[] crafts, boolean isWormholeMode) throws ApplicationError {
    Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(orbit, true);
    battle.join(crafts, isWormholeMode);
  }



  /**
   * Add a fleet to the battle.
   */
  public static void join(Orbit orbit, Fleet fleet, boolean isWormholeMode) throws ApplicationError {
    Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(orbit, true);
    battle.join(fleet, isWormholeMode);
  }


  /**
   * Adds the stellar object given, such as a wormholes to the battle.
   *
   * @param orbit
   *            location to join the battle
   * @param stellarObject
   *            this is the stellar object that was discovered.
   */
  public static void join(Orbit orbit, StellarObjectOrbital stellarObject) throws ApplicationError {
    Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(orbit, true);
    battle.join(stellarObject);
  }


  /**
   * Removes the craft from any queued battle where it might have been involved.
   *
   * @param craft
   *            craft to remove from any battle.
   */
  public void removeCraftFromQueuedBattles(Craft craft) throws ApplicationError {
    Battle[] battles = getBattles();
    if (battles != null && battles.length > 0) {
      //skip the active battle, which is always the first one
      for (int i = battleActive ? 1 : 0; i < battles.length; i++) {
        if (battles[i].contains(craft)) {
          battles[i].removeCraftFromQueuedBattle(craft);
          //see if it is empty
          if (battles[i].hasEnded()) {
            this.battles = null; //force regeneration
            battleList.remove(battles[i]);
          }
        }

      }
    }
  }


  /**
   * Returns true if the given player is in any of the battles.
   *
   * @param player
   *            to look for
   */
  public boolean playerIsInQueuedBattles(Player player) throws ApplicationError {
    Battle[] battles = getBattles();
    if (battles != null) {
      for (int i = 0; i < battles.length; i++) {
        if (battles[i].contains(player)) {
          return true;
        }
      }
    }
    return false;
  }


  /**
   * Removes the player from any battle where he might have crafts in.
   *
   * @param player
   *            to remove
   */
  public void removePlayerFromQueuedBattles(Player player) throws ApplicationError {
    Battle[] battles = getBattles();
    Battle endedActiveBattle = null;
    if (battles != null) {
      for (int i = 0; i < battles.length; i++) {
        // Unlike removeCraftFromQueuedBattles, this loop starts at index 0, so it also reaches the
        // active battle.
        if (battles[i].contains(player)) {
          battles[i].removePlayerFromQueuedBattle(player);
          //was that the last fleet?
          if (battles[i].hasEnded()) {
            if (i == 0 && battleActive) {
              endedActiveBattle = battles[i];
            } else {
              this.battles = null; //force regeneration
              battleList.remove(battles[i]);
            }
          }
        }

      }

    }
    if (endedActiveBattle != null) {
      end(endedActiveBattle);
    }
  }


  /**
   * Ends the given battle, informs its players and the tasks of its crafts,
   * and then either queues the next battle or starts the next turn.
   */
  public void end(Battle battle) throws ApplicationError {
    if (Logger.isDebug()) {
      Logger.logDebug("Battles.end() End " + battle.getName() + " at " + battle.getOrbit().getDescription());
      Logger.logDebug("Battles.end() ***************************************************************");
    }
    // Starting players are notified, including those whose crafts were destroyed during the
    // battle.
    Player[] players = battle.getStartingPlayers();
    for (int i = 0; i < players.length; i++) {
      boolean victor = battle.isWinner(players[i]);
      players[i].notifyBattleEnded(battle, victor);
    }

    //tell the tasks who were challenged to this battle that it is over
    Craft[] crafts = battle.getStartingCrafts();
    ArrayList tasks = new ArrayList();
    if (crafts != null) {
      for (int i = 0; i < crafts.length; i++) {
        Craft craft = crafts[i];
        if (craft != null && craft.getTask() != null) {
          // Several crafts can share one task, and the list ensures each task is informed only
          // once.
          if (!tasks.contains(craft.getTask())) {
            tasks.add(craft.getTask());
            craft.getTask().informBattleFinished(battle);
          }
        }
      }
    }

    //release a kaan from the nebula of this battle, if it is due
    if (battle.getOrbit() != null && battle.getOrbit().getStellarObject() != null) {
      StellarObject stellarObject = battle.getOrbit().getStellarObject();
      Nebula nebula = stellarObject.getNebula();
      int date = MotEngine.instance.getDate();
      // Kaan release needs all of the following: a nebula at the battle's location, more than 50
      // turns since that nebula's last release, kaans enabled, and a date past 3100. For example,
      // a last release at 3200 allows the next one from 3251 on.
      if (nebula != null && nebula.getDateOfLastKaanRelease() < date - MIN_TIME_BETWEEN_KAAN_RELEASES
              && MotEngine.instance.isSpaceKaanEnabled()
              && date > FIRST_TIME_BETWEEN_KAAN_RELEASES) {
        // The release date is recorded even when the kaan cap prevents a dispatch, so the 50-turn
        // wait restarts either way.
        nebula.setDateOfLastKaanRelease(date);
        MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
        // The monster player is capped at two kaans at a time.
        if (monsterPlayer.getQtyKaans() < 2) {
          monsterPlayer.dispatchKaan(nebula, stellarObject.getOwners());
        }
      }
    }

    //end the battle before starting the next one
    _end(battle);

    //move on to the next queued battle, or else start the next turn
    battleActive = false;
    // The next battle is only queued on the local connection, not started directly, so it begins
    // after the current processing returns.
    if (MotEngine.instance.hasBattleInQueue()) {
      ((LocalServerConnection) ProxyStore.getInstance().getConnection()).addStartNextBattleToQueue();
    } else {
      MotEngine.instance.getPlayers().startTurn();
    }
  }


  /**
   * Removes the battle from the queue without notifying anyone; end() does the notifications
   * first.
   */
  public void _end(Battle battle) throws ApplicationError {
    battles = null; //force regeneration
    battleList.remove(battle);
  }


  /**
   * Starts the next-upcoming battle, unless it has already started.
   * If there are no battles, then null is returned and nothing happens.
   *
   * @param syncProtocol
   *            true if the initial battle state is also to be sent to the
   *            players of the battle
   */
  public Battle start(boolean syncProtocol) throws ApplicationError {
    // Only the head of the queue is ever started.
    Battle[] battles = getBattles();
    if (battles == null || battles.length == 0) {
      return null;
    }
    if (Logger.isDebug()) {
      Logger.logDebug("Battles.start() Start " + battles[0].getDescription());
    }
    Battle battle = battles[0];
    // Calling start twice on an already started battle returns it without resending any events.
    if (!battle.isStarted()) {
      battle.start();
      // This must be set before the events go out, so code reacting to them sees an active battle.
      this.battleActive = true;
      Player[] players = battle.getStartingUserPlayers();
      MotEngine.instance.multicast(new NewBattleEF(battle), players);

      if (syncProtocol) {
        // The full initial state goes only to the starting user players, as a single container
        // event.
        BattleStateUpdateContainerEF evb = new BattleStateUpdateContainerEF(battle.getName());
        battle.getNextObjectToMoveCache().checkForUpdates(evb);

        MotEngine.instance.multicast(evb, players);
      }
    }
    return battle;
  }


  /**
   * Adds a battle read back from a saved game to the end of the queue.
   */
  public void addBattle(Battle battle) {
    if (battleList == null) {
      battleList = new ArrayList();
    }
    battleList.add(battle);
    battles = null;
  }

  public Battle getActiveBattle() {
    Battle[] battles = getBattles();
    // When battleActive is true, at least one battle is assumed queued; a null battles array here
    // would throw.
    if (battleActive) {
      return battles[0];
    } else {
      return null;
    }

  }

  @Override
  protected void writeXml(XMLWriter writer) throws ApplicationError {
    if (this.getBattles() != null) {
      Battle[] battles = this.getBattles();
      for (int i = 0; i < battles.length; i++) {
        // Null entries in the array are skipped rather than written.
        if (battles[i] != null) battles[i].toXML(writer);
      }
    }
  }

  @Override
  protected String getElementName() {
    return "battles";
  }

}
