/*
 * Holds the English texts of the game as public static String fields read by name. No field is
 * final, so assigning one changes the text for anything that reads it afterwards. Several fields
 * hold the same text separately, such as kH and INVALID_OBJECT, so a change to one leaves the
 * others as they were. Many values are fragments that only make a sentence when joined with names
 * or numbers, and the spaces at their ends are part of the value.
 */
package mot.common.lang;

/**
 * 
 * English language text used within MOT, for the texts named only through L. It extends GameText,
 * so every GameText text can also be read as L.x.
 * 
 */
public class L extends GameText {

    public static String NEW_GAME_WINDOW_NAME = "New Game Window";

    public static String NEW_GAME_TITLE = "Game Setup";

    public static String GALAXY_SIZE_LABEL = "Galaxy Size";

    /**
     * Go by the values, not the names: COMPUTER_PLAYERS_LABEL shows Enemies, LEVEL_LABEL shows
     * Difficulty and ANCIENT_RACE_LABEL shows Alignment.
     */
    public static String COMPUTER_PLAYERS_LABEL = "Enemies";

    public static String LEVEL_LABEL = "Difficulty";

    public static String RACE_LABEL = "Race";

    public static String COLOUR_LABEL = "Colour";

    public static String ANCIENT_RACE_LABEL = "Alignment";

    /**
     * Spaces sit on both sides, so a text joined as 5 + COST_SEPARATOR + 10 reads 5 of 10.
     */
    public static String COST_SEPARATOR = " of ";

    /**
     * FOREIGN_POLICY_NEUTRAL shows Normal, so the three policy texts do not all match their field
     * names.
     */
    public static String FOREIGN_POLICY_ISOLATIONIST = "Isolationist";

    public static String FOREIGN_POLICY_NEUTRAL = "Normal";

    public static String FOREIGN_POLICY_EXPANSIONIST = "Expansionist";

    /**
     * The four treaty names end in Treaty, while allianceText and the other diplomacy words
     * further down hold the short forms such as Alliance.
     */
    public static String ALLIANCE_TREATY = "Alliance Treaty";

    public static String NON_AGRESSION_TREATY = "Non Aggression Treaty";

    public static String PEACE_TREATY = "Peace Treaty";

    public static String RESEARCH_AGREEMENT_TREATY = "Research Agreement Treaty";

    /**
     * With a name between them, ALLY_WAR_REQUEST_START and ALLY_WAR_REQUEST_END make one sentence,
     * e.g. We have signed an alliance with Red - Prepare yourself for WAR!; the trailing space
     * here and the leading space of the end text are both needed.
     */
    public static String ALLY_WAR_REQUEST_START = "We have signed an alliance with ";

    public static String ALLY_WAR_REQUEST_END = " - Prepare yourself for WAR!";

    /**
     * Ends in a space so a player name can follow directly.
     */
    public static String ALLY_AT_WAR_MESSAGE_START = "War has been declared with ";

    /**
     * Starts with a space and opens a bracket, with the allied name to come after it.
     */
    public static String ALLY_AT_WAR_MESSAGE_MIDDLE =
        " [Due to our obligation under the alliance with ";

    /**
     * Joined as MORAL_CHOICE_PREFIX + name + MORAL_CHOICE_SEPARATOR + policy it reads e.g. Player
     * Blue has adopted moral policy : X; the space before the colon belongs to the separator.
     */
    public static String MORAL_CHOICE_PREFIX = "Player ";

    public static String MORAL_CHOICE_SEPARATOR = " has adopted moral policy : ";

    /**
     * The trailing space leaves room for a name appended after the title.
     */
    public static String ESPIONAGE_REPORT_TITLE = "Espionage Report Window ";

    /**
     * These five headings differ from their field names, e.g. ENEMY_PLAYERS shows Wars and
     * OTHER_TREATIES shows Researchers.
     */
    public static String RELATIONS = "Treaties";

    public static String ENEMY_PLAYERS = "Wars";

    public static String TRADE_AGREEMENTS = "Traders";

    public static String OTHER_TREATIES = "Researchers";

    public static String ALLIANCE_TREATIES = "Alliances";

    /**
     * Also the action command of the button, so it must differ from the three texts below.
     */
    public static String CLOSE = "Close";

    /**
     * Go by the values: TECHNOLOGIES_THEY_HAVE shows Undiscovered (You) and TECHNOLOGIES_WE_HAVE
     * shows Undiscovered (Them).
     */
    public static String ALL_TECHNOLOGIES = "All";

    public static String TECHNOLOGIES_THEY_HAVE = "Undiscovered (You)";

    public static String TECHNOLOGIES_WE_HAVE = "Undiscovered (Them)";

    public static String GRAPH_WINDOW_TITLE = "Graph Window";

    public static String NO_RELATIONS = "No Diplomatic Relations";

    public static String ATTACK_TIP = "Attack an enemy planet, craft or fleet";

    public static String ATTACK_ORDERED_MESSAGE = "Battles occur at end of turn";

    public static String BOMBARD_TIP = "Bombard an enemy planet";

    public static String COLONISE_TIP = "Colonise an uninhabited planet";

    public static String DELETE_TIP = "Delete the currently selected craft";

    public static String DEPLOY_TIP = "Deploy the currently selected transport or craft";

    public static String INVADE_TIP = "Invade an enemy planet";

    public static String JOIN_FLEET_TIP =
        "Make the currently selected craft join a fleet at its location";

    public static String LEAVE_FLEET_TIP = "Instruct selected craft to leave a fleet";

    public static String NO_VALID_CRAFT_SELECTED = "Invalid Command - Please select a craft first";

    public static String COLONISE_NOT_SOLAR_SYSTEM =
        "Invalid Command - Craft must be in orbit of a solar system";

    public static String TARGET_NOT_ENEMY = "Invalid Command - The target is not an enemy";

    public static String TARGET_NOT_SOLAR_SYSTEM =
        "Invalid Command - Craft must be in orbit of a solar system";

    public static String TRANSPORT_REQUIRED =
        "Invalid Command - Only Transports with troops can invade";

    /**
     * From here the tip fields use lower camel case names; the case of a name says nothing about
     * how its text is used.
     */
    public static String allPlanetsTip =
        "Open the view planets window (display all planets in the galaxy)";

    public static String fleetDetailsTip = "Open the fleet details window";

    public static String researchProjectTip = "Open the research window";

    public static String saveTip = "Save the current game";

    public static String settingsTip = "Open the game settings window";

    public static String statisticsTip = "Open the graphical statistics window";

    /**
     * setWaypointTip and removeWaypointTip share their bracketed part word for word, each in its
     * own field.
     */
    public static String setWaypointTip = "Set the Way Point (location all new crafts are sent to)";

    public static String removeWaypointTip =
        "Remove the Way Point (location all new crafts are sent to)";

    /**
     * The 5 is fixed text and is not taken from any value, so it has to be edited by hand if the
     * number of troops loaded changes.
     */
    public static String transportTroopsTip =
        "Load 5 troops into a transport in orbit around this planet (troops are used to invade enemy planets)";

    public static String noWaypointTarget =
        "Invalid Command - Select a planet or solar system as the Way Point";

    /**
     * The html tags wrap the whole text here and in empireMenuDescription; an edit must keep them
     * at both ends.
     */
    public static String fileMenuDescription = "<html>Display the file menu.</html>";

    public static String empireMenuDescription = "<html>Display the empire menu.</html>";

    /**
     * Starts and ends with a space so it fits between two names, e.g. A is not capable of
     * colonising B.
     */
    public static String CANNOT_COLONISE = " is not capable of colonising ";

    /**
     * Begins with a space so it can follow a planet name directly.
     */
    public static String PLANET_ALREADY_OWNED = " is already owned by another player";

    /**
     * Ends with a space so the system name can follow, and SYSTEM_OWNED_BY_OTHER begins with one
     * so it can come after that name.
     */
    public static String SYSTEM_LABEL = "Solar System ";

    public static String SYSTEM_OWNED_BY_OTHER = " is owned by another player";

    public static String ENEMY_CRAFT_IN_SYSTEM =
        "You cannot colonise a planet with enemy craft in orbit";

    public static String PLANET_UNOWNED = "Invalid Command - This planet has no owner";

    /**
     * Ends with player and a space, so the other player's name is appended, e.g. You are not at
     * war with player Red.
     */
    public static String NOT_AT_WAR = "Invalid Command - You are not at war with player ";

    public static String NOT_IN_ORBIT =
        "Invalid Command - Craft must be in orbit of a solar system";

    public static String NOTHING_TO_ATTACK =
        "Invalid Command - You do not have an enemy to attack at this location";

    public static String ENEMY_PLANET_DEFENCES =
        "Invalid Command - Cannot attack a planet with defences (select the planet to attack)";

    public static String OWN_PLANET = "Invalid Command - You cannot attack your own planet";

    public static String NOT_ENEMY = "Invalid Command - You must attack an enemy planet";

    public static String NO_PLANET_DEFENCES =
        "Invalid Command - Defenseless planets must be bombarded (not attacked)";

    /**
     * FLEET_NOT_IN_ORBIT and NOT_IN_FLEET lack the Invalid Command prefix that the neighbouring
     * messages carry.
     */
    public static String FLEET_NOT_IN_ORBIT = "Fleet is not in orbit";

    public static String NOT_IN_FLEET = "Craft is not in a fleet";

    public static String HAS_NAVIGATOR = "Invalid Command - This already has orders";

    public static String HAS_MOVEMENT_DAMAGE = "This craft cannot retreat due to movement damage";

    public static String NOT_NEXT_TO_MOVE =
        "There are other craft with higher initiative that have not moved yet";

    public static String INVALID_OBJECT = "Invalid Command - Please select an object first";

    public static String NO_PLAYERS = "There are no players in this game";

    /**
     * Ends with a space so the missing player's name can follow.
     */
    public static String PLAYER_NOT_FOUND = "This is a lost user game - No such player ";

    public static String NO_SINGLE_USER_PLAYER = "This is not a single user game";

    /**
     * The same text as GameText.NOTHING_TO_DEPLOY, which MooDeployCmd throws for it; keep the two
     * equal.
     */
    public static String noCrisisWeapon = "This does not have anything to deploy";

    /**
     * The same text as GameText.PLANET_IN_CRISIS, which MooDeployCmd throws for it; keep the two
     * equal.
     */
    public static String crisisAlreadyActive =
        "Invalid Command - Cannot deploy to a planet in crisis";

    /**
     * WEAPONS, SHIELDS and SCANNERS are capitalised headings, while DESTROYED, KILLED and
     * POPULATION are lower case.
     */
    public static String WEAPONS = "Weapons";

    public static String SHIELDS = "Shields";

    public static String SCANNERS = "Scanners";

    /**
     * Holds the same word as H, in a separate field; changing one leaves the other as it was.
     */
    public static String DESTROYED = "destroyed";

    public static String KILLED = "killed";

    public static String POPULATION = "population";

    public static String PLANET_DESTROYED = "Colony Destroyed";

    /**
     * Follows the number of missiles shot down, as in "12 [3 destroyed]".
     */
    public static String H = "destroyed";

    /**
     * Precedes the destination name, as in "Heading to SS2 [ETA 3]".
     */
    public static String E = "Heading to ";

    /**
     * Precedes " = " and the engine speed.
     */
    public static String nw = "Warp Speed";

    /**
     * The label of the player combo of the editor.
     */
    public static String p = "Player";

    /**
     * Shown above the solar system name when choosing a planet to colonise.
     */
    public static String eU = "Coloniser craft has arrived at";

    /**
     * Shown below the solar system name when choosing a planet to colonise.
     */
    public static String eT = "Select a Planet to Colonise";

    /**
     * Precedes the planet name once a planet to colonise is chosen.
     */
    public static String et = "Colonise Planet";

    public static String eS = "You cannot colonise anything here";

    public static String eR = "Select a colony to Attack";

    /**
     * kI repeats NO_VALID_CRAFT_SELECTED, and kK repeats NOT_IN_ORBIT, which
     * COLONISE_NOT_SOLAR_SYSTEM and TARGET_NOT_SOLAR_SYSTEM also hold; every copy needs the same
     * edit for them to stay equal.
     */
    public static String kH = "Invalid Command - Please select an object first";

    public static String kI = "Invalid Command - Please select a craft first";

    public static String kK = "Invalid Command - Craft must be in orbit of a solar system";

    public static String lT = "This does not belong to you";

    public static String lB = "Last command may have been lost";

    /**
     * The help text of the galaxy window.
     */
    public static String se =
        "<html>Click on a craft or solar system to select it, then click on a destination to move the craft there.<br/>Double click on a solar system to view its planets.</html>";

    public static String commandTimedOut = "Command timed out - the server has not replied";

    public static String endTurnAlreadyInProgress = "End Turn is in progress";

    public static String endTurnBusy = "Waiting";

    /**
     * The line break is the br tag inside the html tags, not a newline character.
     */
    public static String unmovedCraftWarning =
        "<html>Warning - Not all crafts have been moved (press end turn again to ignore).<br/>If you do not want this warning, sleep the idle crafts or switch off move craft warning in settings window</html>";

    public static String messageTitle = "Message";

    /**
     * turnLabel is capitalised and turnsLabel below is lower case; they are separate words to
     * edit.
     */
    public static String turnLabel = "Turn";

    public static String planetsWindowTitle = "Planets Window";

    public static String selectPlanetWindowTitle = "Planet Selection";

    public static String noPlanetSelected = "Please select a planet";

    public static String cargoTitle = "Cargo";

    public static String planetPopulationTitle = "Planet Pop";

    public static String transportTitle = "Transport";

    public static String transportsTitle = "Transports in Orbit";

    /**
     * Joined as ancientGiftIntro + ancient name + ancientGiftSeparator + gift it reads e.g.
     * Ancient X has given all players aligned to them Y; both spaces around the name come from
     * these two values.
     */
    public static String ancientGiftIntro = "Ancient ";

    public static String ancientGiftSeparator = " has given all players aligned to them ";

    /**
     * ancientsDefendColony and ancientsRetaliation share their closing sentence word for word.
     */
    public static String ancientsDefendColony =
        "You have violated a planet of a player aligned to an ancient. You must now incur the wrath of the ancients";

    public static String ancientsRetaliation =
        "You have declared war on another player with the same ancient allegiance as you. You must now incur the wrath of the ancients";

    public static String kaanAttack =
        "A Space Kaan has been woken from timeless slumber in a nebula - beware!";

    public static String antiMatterTitle = "Anti-Matter";

    public static String boraliumTitle = "Boralium";

    public static String cloakPalmTitle = "Cloak Palm";

    public static String energySporesTitle = "Energy Spores";

    public static String psiFungusTitle = "Psi Fungus";

    public static String warpCrystalTitle = "Warp Crystal";

    public static String tritanOreTitle = "Tritanium Ore";

    /**
     * The 50% figure is written out in both this and tritanOreDescription and is computed from
     * nothing, so both need the same edit if it changes.
     */
    public static String tritanOreName = "Tritanium (Max Dam+50%)";

    public static String tritanOreDescription =
        "A strong and light alloy : All hulls can sustain +50% damage";

    /**
     * moneyPrizeLabel and technologyPrizeLabel end with a space for the amount or name that
     * follows, while craftPrizeLabel has none.
     */
    public static String moneyPrizeLabel = "Money ";

    public static String craftPrizeLabel = "Abandoned Craft";

    public static String technologyPrizeLabel = "Technology ";

    /**
     * Holds the same word as boraliumTitle, in a separate field.
     */
    public static String boraliumLabel = "Boralium";

    public static String relicLabel = "Relic";

    /**
     * noneLabel and noMoneyBonus both hold None, each in its own field.
     */
    public static String noneLabel = "None";

    /**
     * Large, medium and small give Diamonds, Gems and Gold in that order.
     */
    public static String moneyBonusLarge = "Diamonds";

    public static String moneyBonusMedium = "Gems";

    public static String moneyBonusSmall = "Gold";

    public static String noMoneyBonus = "None";

    public static String productionLabel = "Production";

    public static String productionBonusLabel = "Production Bonus";

    public static String researchBonusLabel = "Research Bonus";

    public static String fertilityBonusLabel = "Fertility";

    /**
     * Seven planet type names, one per field from planetTypeUnder40 to planetTypeOver180; the
     * numbers exist only in the field names, and no value here holds the limits.
     */
    public static String planetTypeUnder40 = "Toxic";

    public static String planetTypeOver40 = "Barren";

    public static String planetTypeOver60 = "Desert";

    public static String planetTypeOver80 = "Arid";

    public static String planetTypeOver100 = "Terran";

    public static String planetTypeOver140 = "Gaia";

    public static String planetTypeOver180 = "Utopia";

    public static String projectLabel = "Project";

    /**
     * Starts and ends with a space to sit between two names, e.g. P1 has completed project X.
     */
    public static String projectBuiltLabel = " has completed project ";

    public static String tooManyTurns = "Infinite";

    public static String turnsLabel = "turns";

    /**
     * The tab texts repeat Overview and Details for each kind of item, each in its own field, so
     * renaming a tab for one kind leaves the rest as they were; every tab has a tooltip field
     * beside it, and the two construct kinds have an Overview tab only.
     */
    public static String battleStationOverviewTab = "Overview";

    public static String battleStationOverviewTooltip = "Station Information";

    public static String battleStationDetailsTab = "Details";

    public static String battleStationDetailsTooltip = "Detailed Station Information";

    public static String constructAsteroidsOverviewTab = "Overview";

    public static String constructAsteroidsOverviewTooltip = "Asteroid Field Information";

    public static String constructPlanetOverviewTab = "Overview";

    public static String constructPlanetOverviewTooltip = "Planet Construction Information";

    public static String moduleOverviewTab = "Overview";

    public static String moduleOverviewTooltip = "Module Information";

    public static String moduleDetailsTab = "Details";

    public static String moduleDetailsTooltip = "Detailed Module Information";

    public static String scannerOverviewTab = "Overview";

    public static String scannerOverviewTooltip = "Scanner Information";

    public static String scannerDetailsTab = "Details";

    public static String scannerDetailsTooltip = "Detailed Scanner Information";

    public static String shieldOverviewTab = "Overview";

    public static String shieldOverviewTooltip = "Shield Information";

    public static String shieldDetailsTab = "Details";

    public static String shieldDetailsTooltip = "Detailed Shield Information";

    public static String transportOverviewTab = "Overview";

    public static String transportOverviewTooltip = "Transport Information";

    public static String transportDetailsTab = "Details";

    public static String transportDetailsTooltip = "Detailed Transport Information";

    public static String weaponOverviewTab = "Overview";

    public static String weaponOverviewTooltip = "Weapon Information";

    public static String weaponDetailsTab = "Details";

    public static String weaponDetailsTooltip = "Detailed Weapon Information";

    public static String treatyHeading = "Treaties available to request:";

    public static String offeredHeading = "Assets available to offer:";

    public static String wantedHeading = "Assets available to request:";

    public static String allianceText = "Alliance";

    public static String nonAggressionText = "Non Aggression";

    public static String peaceText = "Peace";

    public static String researchText = "Research";

    public static String tradeText = "Trade";

    public static String warText = "War";

    public static String clearText = "Clear";

    public static String moneyText = "Money";

    public static String technologyText = "Technology";

    public static String planetText = "Planet";

    public static String craftText = "Craft";

    /**
     * Only technology has an offer tooltip, while money, technology, planet and craft each have a
     * want tooltip; all are single html paragraphs.
     */
    public static String offerTechnologyTooltip =
        "<html>Offer a technology as part of your diplomatic negotiations.</html>";

    public static String clearOfferedTooltip =
        "<html>Remove everything you have offered as part of these negotiations.</html>";

    public static String wantMoneyTooltip =
        "<html>Request or demand money as part of your diplomatic negotiations.</html>";

    public static String wantTechnologyTooltip =
        "<html>Request or demand a technology as part of your diplomatic negotiations.</html>";

    public static String wantPlanetTooltip =
        "<html>Request or demand a planet as part of your diplomatic negotiations.</html>";

    public static String wantCraftTooltip =
        "<html>Request or demand a craft as part of your diplomatic negotiations.</html>";

    public static String clearWantedTooltip =
        "<html>Remove everything you have requested or demanded as part of these negotiations.</html>";

    /**
     * The title is the generic word Input; what is asked for is stated only in moneyPromptMessage.
     */
    public static String moneyPromptTitle = "Input";

    public static String moneyPromptMessage = "Enter the amount";

    /**
     * The text states the rule of a whole number with no letters or spaces, but it only describes
     * that rule and enforces nothing.
     */
    public static String invalidMoneyError =
        "Invalid Money - Must be a valid whole number (no letters or spaces)";

    public static String noOfferableTechnologyError = "You do not have any technologies to offer";

    public static String noWantableTechnologyError =
        "They do not have any technologies you can request";

    public static String noPlanetsError = "There are no planets to choose from";

    public static String noCraftsError = "There are no crafts to choose from";

    public static String selectPlanetTitle = "Select Planet";

    public static String selectCraftTitle = "Select Craft";

    /**
     * Ends with a space so the name of the bad value can follow, e.g. Invalid Money.
     */
    public static String invalidValue = "Invalid ";

    /**
     * Four colour names for players one to four, in the order blue, green, red, orange; there are
     * only these four.
     */
    public static String player1ColorName = "blue";

    public static String player2ColorName = "green";

    public static String player3ColorName = "red";

    public static String player4ColorName = "orange";
}
