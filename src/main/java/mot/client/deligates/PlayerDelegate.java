/*
 * Declares the contract for a player as other client code sees it. It covers funds and resources,
 * colour and character, relations and treaties with other players, spy counts and success chances,
 * economic totals, enemy checks, and planet queries that filter or list PlanetDelegate arrays.
 */
package mot.client.deligates;

import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.bean.SalvageList;
import mot.common.morals.MoralChoiceList;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.vo.StrategistEventVO;

public interface PlayerDelegate extends NamedObjectDelegate
{
    String getAlignment();

    int getFunds();

    int getBoralium();

    boolean isAutomated();

    PlayerColor getColor() throws mot.common.util.ApplicationError;

    String getColorName() throws mot.common.util.ApplicationError;

    /**
     * Overloads Object.equals for PlayerDelegate arguments only.
     */
    boolean equals(PlayerDelegate player);

    SalvageList getSalvage() throws mot.common.util.ApplicationError;

    PlayerCharacterBasic getPlayerCharacter() throws mot.common.util.ApplicationError;

    int getTotalResearch() throws mot.common.util.ApplicationError;

    double getTradeRouteBonus() throws mot.common.util.ApplicationError;

    /**
     * Returns the relation between this player and the given one as a RelationDelegate.
     */
    RelationDelegate getRelation(PlayerDelegate otherPlayer) throws mot.common.util.ApplicationError;

    boolean hasDiplomaticRelationsWith(PlayerDelegate otherPlayer) throws mot.common.util.ApplicationError;

    /**
     * Players under each kind of agreement are returned as name arrays, not as delegates.
     */
    String[] getPlayersWithTradeAgreements() throws mot.common.util.ApplicationError;

    String[] getPlayersWithResearchAgreements() throws mot.common.util.ApplicationError;

    String[] getPlayersAllianceTreaty() throws mot.common.util.ApplicationError;
    
    /**
     * The spy counts and strategist events are taken per other player, passed as a delegate.
     */
    int getQtySpiesEspionage(PlayerDelegate otherPlayer) throws mot.common.util.ApplicationError;

    int getQtySpiesSabotage(PlayerDelegate otherPlayer) throws mot.common.util.ApplicationError;

    StrategistEventVO[] getStrategistEvents(PlayerDelegate otherPlayer) throws mot.common.util.ApplicationError;

    int getSpyRecruitCosts();

    double getSpyRecruitChance();

    int getSpyRecruitTotal();

    /**
     * The espionage and sabotage queries identify the target by name String rather than by
     * delegate.
     */
    int getEspionageSuccessChance(String targetName) throws mot.common.util.ApplicationError;

    int getSabotageSuccessChance(String targetName) throws mot.common.util.ApplicationError;

    Technology getEspionageTarget(String targetName) throws mot.common.util.ApplicationError;

    MoralChoiceList getMoralChoices() throws mot.common.util.ApplicationError;

    int getTotalPopulation() throws mot.common.util.ApplicationError;

    int getTotalProduction() throws mot.common.util.ApplicationError;

    /**
     * The requirePositive flag changes what income total is reported. Its exact effect is defined
     * by implementations.
     */
    int getTotalIncome(boolean requirePositive) throws mot.common.util.ApplicationError;

    int getTradeIncome() throws mot.common.util.ApplicationError;

    int getTotalMaintenanceCost() throws mot.common.util.ApplicationError;

    int getSpiesMaintenanceCost() throws mot.common.util.ApplicationError;

    boolean isMonsterPlayer();

    /**
     * One overload checks a single name and the other checks an array of names.
     */
    boolean isEnemy(String otherPlayerName) throws mot.common.util.ApplicationError;

    boolean isEnemy(String[] otherPlayerNames) throws mot.common.util.ApplicationError;

    boolean canAttack(PlanetDelegate target, boolean atRange) throws mot.common.util.ApplicationError;

    boolean canColonise(PlanetDelegate target) throws mot.common.util.ApplicationError;

    /**
     * Both filters take a candidate array and return a PlanetDelegate array. The attack filter
     * also takes looking and atRange flags.
     */
    PlanetDelegate[] getColonisablePlanets(PlanetDelegate[] candidates) throws mot.common.util.ApplicationError;

    PlanetDelegate[] getAttackablePlanets(PlanetDelegate[] targets, boolean looking, boolean atRange) throws mot.common.util.ApplicationError;

    PlanetDelegate[] getNonMiningColonies() throws mot.common.util.ApplicationError;

    PlanetDelegate[] getVisibleHabitablePlanets() throws mot.common.util.ApplicationError;

    PlanetDelegate[] getVisiblePlanets() throws mot.common.util.ApplicationError;

    /**
     * This and the spy recruit getters above declare no checked exception.
     */
    double getPlanetMaintenanceFactor();

    String[] getEnemyPlayers() throws mot.common.util.ApplicationError;
}
