/*
 * Serves one player's figures to the client from two value objects, a constants VO and a details
 * VO, which arrive through the update methods, plus a PlayerVO that each subclass supplies through
 * getPlayerValue. Most getters read one of these and fall back to 0, null or 1 while it is still
 * absent. Planet and diplomacy queries instead scan the shared planet and relation arrays held by
 * DeligateCacheManager. The enemy test built from those relations feeds canAttack,
 * getAttackablePlanets and getEnemyPlayers. Colonisation checks take their specials from
 * MainWindow.getOwner() rather than from this player.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.morals.MoralChoiceList;
import mot.common.morals.MoralChoices;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.StrategistEventVO;

public abstract class MotPlayerDelegate implements PlayerDelegate
{
  /**
   * Null until update(PlayerConstantsVO) runs; getters that guard against null return a default
   * until then.
   */
  private PlayerConstantsVO constants = null;
  /**
   * Filled by update(PlayerDetailsVO); holds the totals and the spy, strategist-event and
   * moral-choice data that most getters below read.
   */
  private PlayerDetailsVO details = null;

  //Get Values
  public PlayerDetailsVO getDetailsValue()
  {
    return details;
  }

  public PlayerConstantsVO getConstantsValue()
  {
    return constants;
  }

  /**
   * Source of name, funds, boralium and research; getName and the equals overloads use its result
   * directly, so it must be non-null whenever they are called.
   */
  public abstract PlayerVO getPlayerValue();

  public String getName()
  {
    return getPlayerValue().getName();
  }

  public PlayerColor getColor()
    throws ApplicationError
  {
    PlayerConstantsVO value = getConstantsValue();
    if (value == null) return null;
    return value.getPlayerColor();
  }

  public String getColorName()
    throws ApplicationError
  {
    return getConstantsValue().getColor();
  }

  public String getAlignment()
  {
    return getConstantsValue().getAlignment();
  }

  public int getFunds()
  {
    PlayerVO value = getPlayerValue();
    if (value == null) return 0;
    return value.getFunds();
  }

  public int getBoralium()
  {
    PlayerVO value = getPlayerValue();
    if (value == null) return 0;
    return value.getBoralium();
  }

  public boolean equals(PlayerDelegate player)
  {
    return Comp.same(player, getPlayerValue().getName());
  }

  public boolean equals(NamedObjectDelegate obj)
  {
    return Comp.same(obj, getPlayerValue().getName());
  }

  public SalvageList getSalvage()
    throws ApplicationError
  {
    return null;
  }

  public PlayerCharacterBasic getPlayerCharacter()
    throws ApplicationError
  {
    PlayerConstantsVO value = getConstantsValue();
    if (value == null) return null;
    return value.getPlayerCharacter();
  }

  public double getPlanetMaintenanceFactor()
  {
    PlayerConstantsVO value = getConstantsValue();
    // Returns 1 while constants are absent, so a cost multiplied by this factor stays as it was.
    if (value == null) return 1;
    return value.getPlanetMaintenanceFactor();
  }

  public int getTotalResearch()
    throws ApplicationError
  {
    PlayerVO value = getPlayerValue();
    if (value == null) return 0;
    return value.getTotalResearch();
  }

  public double getTradeRouteBonus()  throws ApplicationError
  {
    return 0;
  }

  public int getQtySpiesEspionage(PlayerDelegate player1)
    throws ApplicationError
  {
    PlayerDetailsVO details = getDetailsValue();
    if (details == null) return 0;
    BasicNameValueList list = details.getQtySpiesEspionage();
    if (list == null) return 0;
    // The other player's name is the key into the name-value list of spy counts, so player1 must
    // be non-null.
    return list.getParameterAsValidInt(player1.getName());
  }

  public int getQtySpiesSabotage(PlayerDelegate player1)
    throws ApplicationError
  {
    PlayerDetailsVO details = getDetailsValue();
    if (details == null) return 0;
    BasicNameValueList list = details.getQtySpiesSabotage();
    if (list == null) return 0;
    return list.getParameterAsValidInt(player1.getName());
  }

  public StrategistEventVO[] getStrategistEvents(PlayerDelegate player1)
    throws ApplicationError
  {
    // Keeps only events whose player matches player1 by name; for events naming A, B, A and
    // player1 A, the result holds two entries.
    ArrayList _temp = new ArrayList();
    PlayerDetailsVO details = getDetailsValue();
    if (details == null) return null;
    StrategistEventVO[] ary = details.getStrategistEvents();
    if (ary != null)
    {
      for (int i=0; i < ary.length; i++)
      {
        if (Comp.same(ary[i].getPlayer(), player1.getName()))
        {
          _temp.add(ary[i]);
        }
      }
    }

    // Missing details and no matching events both yield null rather than an empty array, so
    // callers must test for null.
    if (_temp.size() > 0)
    {
      return (StrategistEventVO[]) _temp.toArray(new StrategistEventVO[_temp.size()]);
    }
    else
    {
      return null;
    }
  }

  public MoralChoiceList getMoralChoices()  throws ApplicationError
  {
    PlayerDetailsVO details = getDetailsValue();
    if (details == null) return null;
    String[] names = details.getMoralChoices();
    if (names == null) return null;
    // Each stored choice name is turned into its MoralChoice object in the same order; an empty
    // name array gives an empty list, not null.
    MoralChoiceList list = new MoralChoiceList();
    for (int i=0; i < names.length; i++)
    {
      list.add(MoralChoices.getMoralChoice(names[i]));
    }
    return list;
  }

  public int getTotalPopulation() throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getTotalPopulation();
  }

  public int getTotalProduction() throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getTotalProduction();
  }

  public int getTotalIncome(boolean tradeRouteBonus) throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    // Picks between two totals the details VO already holds; no arithmetic is done here.
    if (tradeRouteBonus)
    {
      return value.getTotalIncomeWithTrade();
    }
    else
    {
      return value.getTotalIncomeWithoutTrade();
    }
  }

  public int getTradeIncome() throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getTradeIncome();
  }

  public int getTotalMaintenanceCost()  throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getTotalMaintenanceCost();
  }

  public int getSpiesMaintenanceCost() throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getSpiesMaintenanceCost();
  }
  public int getSpyRecruitCosts()
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getSpyRecruitCosts();
  }

  public double getSpyRecruitChance()
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getSpyRecruitChance();
  }

  public int getSpyRecruitTotal()
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getSpyRecruitTotal();
  }

  public int getEspionageSuccessChance(String spiesPlayer1) throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getEspionageSuccessChance(spiesPlayer1);
  }

  public int getSabotageSuccessChance(String spiesPlayer1) throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return 0;
    return value.getSabotageSuccessChance(spiesPlayer1);
  }

  public Technology getEspionageTarget(String spiesPlayer1) throws ApplicationError
  {
    PlayerDetailsVO value = getDetailsValue();
    if (value == null) return null;
    String name = value.getEspionageTarget(spiesPlayer1);
    if (name == null) return null;
    return Technologies.getTechnology(name);
  }

  public PlanetDelegate[] getAttackablePlanets(PlanetDelegate[] planets, boolean includeMiningPlanets, boolean mustHaveDef)  throws ApplicationError
  {
    ArrayList _temp = null;
    if (planets != null)
    {
      for (int i=0; i < planets.length; i++)
      {
        // A planet is listed only if it has an owner and that owner counts as an enemy, with
        // defences when mustHaveDef is set. It must also be a non-mining planet, or
        // includeMiningPlanets must be true. For example, an enemy mining colony is skipped when
        // includeMiningPlanets is false, while an enemy non-mining planet is kept.
        if (planets[i].hasOwner())
        {
          if (canAttack(planets[i], mustHaveDef))
          {
            if (planets[i].isMiningColony())
            {
              if (includeMiningPlanets)
              {
                if (_temp == null) _temp = new ArrayList();
                _temp.add(planets[i]);
              }
            }
            else
            {
              if (_temp == null) _temp = new ArrayList();
              _temp.add(planets[i]);
            }
          }
        }
      }
    }

    // The list is created on the first match, so a null input or no match returns null instead of
    // an empty array.
    if (_temp == null)
    {
      return null;
    }
    else
    {
      return (PlanetDelegate[]) _temp.toArray(new PlanetDelegate[_temp.size()]);
    }
  }

  public PlanetDelegate[] getNonMiningColonies()  throws ApplicationError
  {
    PlanetDelegate[] planets = DeligateCacheManager.getPlanets();
    if (planets == null) return null;
    ArrayList _temp = null;
    for (int i=0; i < planets.length; i++)
    {
      // Ownership by this delegate is tested across every cached planet, not a passed-in array.
      if (planets[i].isOwnedBy(this))
      {
        if (planets[i].isMiningColony() == false)
        {
          if (_temp == null) _temp = new ArrayList();
          _temp.add(planets[i]);
        }
      }
    }
    if (_temp == null)
    {
      return null;
    }
    else
    {
      return (PlanetDelegate[]) _temp.toArray(new PlanetDelegate[_temp.size()]);
    }
  }

  public PlanetDelegate[] getVisibleHabitablePlanets()  throws ApplicationError
  {
    PlanetDelegate[] planets = DeligateCacheManager.getPlanets();
    if (planets == null) return null;
    ArrayList _temp = null;
    for (int i=0; i < planets.length; i++)
    {
      // Only planets in solar systems that are currently visible are considered, and each must
      // also pass canColonise.
      if (planets[i].getSolarSystem().isVisible())
      {
        if (canColonise(planets[i]))
        {
          if (_temp == null) _temp = new ArrayList();
          _temp.add(planets[i]);
        }
      }
    }
    if (_temp == null)
    {
      return null;
    }
    else
    {
      return (PlanetDelegate[]) _temp.toArray(new PlanetDelegate[_temp.size()]);
    }
  }

  public PlanetDelegate[] getVisiblePlanets()  throws ApplicationError
  {
    PlanetDelegate[] planets = DeligateCacheManager.getPlanets();
    if (planets == null) return null;
    ArrayList _temp = null;
    for (int i=0; i < planets.length; i++)
    {
      if (planets[i].getSolarSystem().isVisible())
      {
        if (_temp == null) _temp = new ArrayList();
        _temp.add(planets[i]);
      }
    }
    if (_temp == null)
    {
      return null;
    }
    else
    {
      return (PlanetDelegate[]) _temp.toArray(new PlanetDelegate[_temp.size()]);
    }
  }

  public boolean canColonise(PlanetDelegate delegate)
    throws ApplicationError
  {
    // The specials come from MainWindow.getOwner(), not from this delegate, so every player
    // delegate applies the same specials.
    Specials specs = MainWindow.getOwner().getSpecials();

    if (specs == null) return false;
    // Only the best colonisation special counts; with no specials, or no such special, no planet
    // is colonisable.
    Special special = specs.getBestCanColonise();
    if (special == null) return false;

    // The rating is scaled down by ten and compared with the planet's terraforming value. A rating
    // of 35 gives 3.5, so a planet at 4 qualifies and one at 3 does not. Dividing by 10.0 keeps
    // the fraction.
    return special.getCanColoniseRating() / 10.0 <= delegate.getTeraforming();
  }

  public PlanetDelegate[] getColonisablePlanets(PlanetDelegate[] planets)
    throws ApplicationError
  {
    if (planets == null) return null;
    ArrayList _temp = null;

    if (planets != null)
    {
      for (int i=0; i < planets.length; i++)
      {
        if (canColonise(planets[i]))
        {
          if (_temp == null) _temp = new ArrayList();
          _temp.add(planets[i]);
        }
      }
    }

    if (_temp == null)
    {
      return null;
    }
    else
    {
      return (PlanetDelegate[]) _temp.toArray(new PlanetDelegate[_temp.size()]);
    }
  }

  public RelationDelegate getRelation(String otherName) throws ApplicationError
  {
    if (otherName == null) return null;
    // Looked up in the shared cache by this player's name and the other name; no relation record
    // yields null.
    return DeligateCacheManager.getRelation(getName(), otherName);
  }

  public RelationDelegate getRelation(PlayerDelegate other) throws ApplicationError
  {
    if (other == null) return null;
    return DeligateCacheManager.getRelation(getName(), other.getName());
  }

  public boolean hasDiplomaticRelationsWith(PlayerDelegate other) throws ApplicationError
  {
    // True for any recorded relation, whatever its state, war included.
    return getRelation(other) != null;
  }

  public boolean canAttack(PlanetDelegate planet, boolean mustHaveDef)
    throws ApplicationError
  {
    String ownerName = planet.getOwnerName();
    // Unowned planets have no owner name and can never be attacked.
    if (ownerName == null) return false;
    boolean enemy = isEnemy(ownerName);

    if (mustHaveDef)
    {
      return enemy && planet.hasDefences();
    }
    else
    {
      return enemy;
    }
  }

  public boolean isEnemy(String name) throws ApplicationError
  {
    if (name == null) return false;

    // A player named Monster, in any letter case, is always hostile without needing a relation
    // record.
    if (name.equalsIgnoreCase("Monster"))
    {
      return true;
    }

    RelationDelegate relation = getRelation(name);
    // A player with no relation to this one is not treated as an enemy; otherwise the relation's
    // war flag decides.
    if (relation == null) return false;
    return relation.isWar();
  }

  public boolean isEnemy(String[] names) throws ApplicationError
  {
    if (names == null) return false;
    for (int i=0; i < names.length; i++)
    {
      // Stops at the first enemy; a null or empty array gives false.
      if (isEnemy(names[i])) return true;
    }
    return false;
  }

  public String[] getPlayersWithTradeAgreements()
    throws ApplicationError
  {
    RelationDelegate[] relations = DeligateCacheManager.getRelations();
    if (relations == null) return null;

    ArrayList temp = null;
    for (int i=0; i < relations.length; i++)
    {
      // Every cached relation is scanned, and each one involving this player that holds a trade
      // agreement contributes the other player's name.
      if (relations[i].contains(getName()) && relations[i].getTradeAgreement() != null)
      {
        if (temp == null) temp = new ArrayList();
        temp.add(relations[i].getOtherPlayerName(getName()));
      }
    }

    if (temp == null)
    {
      return null;
    }
    else
    {
      return (String[]) temp.toArray(new String[temp.size()]);
    }
  }

  public String[] getPlayersWithResearchAgreements()
    throws ApplicationError
  {
    RelationDelegate[] relations = DeligateCacheManager.getRelations();
    if (relations == null) return null;

    ArrayList temp = null;
    for (int i=0; i < relations.length; i++)
    {
      if (relations[i].contains(getName()) && relations[i].getResearchAgreement() != null)
      {
        if (temp == null) temp = new ArrayList();
        temp.add(relations[i].getOtherPlayerName(getName()));
      }
    }

    if (temp == null)
    {
      return null;
    }
    else
    {
      return (String[]) temp.toArray(new String[temp.size()]);
    }
  }

  public String[] getPlayersAllianceTreaty()
    throws ApplicationError
  {
    RelationDelegate[] relations = DeligateCacheManager.getRelations();
    if (relations == null) return null;

    String name = getName();
    ArrayList temp = null;
    for (int i=0; i < relations.length; i++)
    {
      String name2 = getName();
      if (relations[i].contains(getName()) && Comp.same(name, name2))
      {
        // Only relations flagged as an alliance add the partner's name.
        if (relations[i].isAliance())
        {
          if (temp == null) temp = new ArrayList();
          temp.add(relations[i].getOtherPlayerName(name));
        }
      }
    }

    if (temp == null)
    {
      return null;
    }
    else
    {
      return (String[]) temp.toArray(new String[temp.size()]);
    }
  }

  public String[] getEnemyPlayers()
    throws ApplicationError
  {
    PlayerDelegate[] players = DeligateCacheManager.getPlayers();
    if (players == null) return null;
    String name = getName();
    ArrayList temp = null;

    for (int i=0; i < players.length; i++)
    {
      String enemyName = players[i].getName();
      // This player's own entry is skipped before the enemy test.
      if (Comp.same(name, enemyName) == false)
      {
        if (isEnemy(players[i].getName()))
        {
          if (temp == null) temp = new ArrayList();
          temp.add(enemyName);
        }
      }
    }

    if (temp == null)
    {
      return null;
    }
    else
    {
      return (String[]) temp.toArray(new String[temp.size()]);
    }
  }

  public String toString()
  {
    return getName();
  }

  /**
   * Replaces the details wholesale; nothing here is cached, so the next getter call reads the new
   * values.
   */
  public void update(PlayerDetailsVO value)
  {
    details = value;
  }

  /**
   * Replaces the constants from which colour, alignment, character and maintenance factor are
   * read.
   */
  public void update(PlayerConstantsVO value)
  {
    constants = value;
  }
}
