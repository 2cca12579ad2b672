/*
 * Supplies the game's English wording as public static String fields on a single class with no
 * methods or constructor code, so callers read text by field name and nothing needs setting up
 * beyond Java's own class initialisation. The values fall into three kinds: whole messages and
 * labels; fragments whose leading or trailing spaces let them be joined with names, numbers and
 * other fragments; and HTML-marked tooltip and dialog text that breaks lines with <br/>. Most
 * fields are non-final, so any code can reassign one at runtime and every later reader sees the
 * new text. The few final ones are compile-time constants that Java copies into calling classes
 * when those are compiled. Many wordings sit under several field names, and each is an independent
 * field, so editing one changes none of the others.
 */
package mot.common.lang;

/**
 * 
 * English language text used within MOT.
 * 
 */
public class GameText {

    /**
     * Plain labels like this carry no padding, whereas the fragment fields further down are spaced
     * on the side where other text joins them.
     */
    public static String craftDesignListWindowTitle = "Craft Design List Window";

    public static String availableCraftDesigns = "Available Craft Designs";

    /**
     * Same text as RACE further down; the two are separate fields, so editing one leaves the other
     * unchanged.
     */
    public static String race = "Race";

    public static String communication = "Communication";

    public static String negotiation = "Negotiation";

    public static String miss = "Miss";

    public static String noLock = "No Lock";

    /**
     * Begins with a space and has no full stop, so it can follow a name directly: "Red" +
     * hasSurrendered reads "Red has surrendered". The surrendered field below holds the unpadded
     * form with nothing in front.
     */
    public static String hasSurrendered = " has surrendered";

    public static String surrendered = "Surrendered";

    public static String craft = "Craft";

    /**
     * The trailing space makes it a prefix: craftWithSpace + "Scout" reads "Craft Scout".
     * craftLabel and CRAFT_LABEL hold the same text as separate fields, and craft is the unpadded
     * form.
     */
    public static String craftWithSpace = "Craft ";

    /**
     * Leading space and no full stop, so a subject goes in front: "Peace Treaty" +
     * hasBeenCancelled reads "Peace Treaty has been cancelled".
     */
    public static String hasBeenCancelled = " has been cancelled";

    /**
     * Padded on both sides to sit between two words: "Peace" + treatyWith + "Blue" reads "Peace
     * treaty with Blue".
     */
    public static String treatyWith = " treaty with ";

    /**
     * Capitalised with a trailing space, so it opens a sentence and the word that follows needs no
     * leading space of its own.
     */
    public static String yourPrefix = "Your ";

    /**
     * Leading space only, and the same text as WAR_REQUEST_SUFFIX: GALAXY_MESSAGE_PREFIX + "Red" +
     * declaredWar reads "Player Red declared war".
     */
    public static String declaredWar = " declared war";

    public static String player = "Player";

    /**
     * Same text as GALAXY_MESSAGE_PREFIX; player holds the unpadded form.
     */
    public static String playerWithSpace = "Player ";

    /**
     * Ends with " : " so the policy name follows directly: playerWithSpace + "Red" +
     * hasAdoptedMoralPolicy + "Mercy" reads "Player Red has adopted moral policy : Mercy".
     */
    public static String hasAdoptedMoralPolicy = " has adopted moral policy : ";

    public static String yourAllianceOffer = " your alliance offer";

    /**
     * Padded on both sides to link a subject to verb fragments that carry no spaces: "Red" +
     * hasSpace + rejected + yourAllianceOffer reads "Red has rejected your alliance offer".
     * accepted, yourDemand, yourTradeOffer and the other "your ..." fragments slot into the same
     * positions.
     */
    public static String hasSpace = " has ";

    public static String yourDemand = " your demand";

    public static String money = "Money";

    /**
     * Prefix form with a trailing space, the same text as MONEY_LABEL and moneyLabel: moneySpace +
     * 100 reads "Money 100". money is the unpadded form.
     */
    public static String moneySpace = "Money ";

    public static String technology = "Technology";

    public static String technologySpace = "Technology ";

    /**
     * A shorter prefix than technologySpace. Both end in a space, so techSpace + "Laser" reads
     * "Tech Laser".
     */
    public static String techSpace = "Tech ";

    public static String planet = "Planet";

    /**
     * A trailing-space prefix like PLANET_PREFIX and planetLabel. planet and PLANET_LABEL have no
     * trailing space, so text placed after them must bring its own.
     */
    public static String planetSpace = "Planet ";

    /**
     * Leading space only: "Blue" + doesNotAgree reads "Blue does not agree".
     */
    public static String doesNotAgree = " does not agree";

    /**
     * Padded on both sides for placing an event: "Scout" + atLocation + "Home-A" reads "Scout at
     * Home-A". SABOTAGE_PLANET_PREFIX holds the same text.
     */
    public static String atLocation = " at ";

    /**
     * Lower case with a trailing space, so it continues a sentence. headingToLabel is the
     * capitalised form ending in ": ", for a label with the destination after it.
     */
    public static String headingTo = "heading to ";

    public static String headingToLabel = "Heading to: ";

    /**
     * Unlike most sentence fragments here it has no leading space, so the text before it has to
     * end with one.
     */
    public static String attemptedSabotage = "attempted a sabbotage";

    public static String destroyed = "destroyed";

    /**
     * The trailing space lets a count or name follow. killedLabel and craftsDestroyedLabel hold
     * the capitalised form without padding.
     */
    public static String killed = "killed ";

    public static String colonyDestroyed = "Colony Destroyed";

    public static String sabotaged = "sabotaged ";

    /**
     * Spaces on both sides let it sit between a number and the next fragment.
     * SABOTAGE_FACTORIES_SUFFIX has only the leading space, and factoriesLabel has none.
     */
    public static String factories = " factories ";

    /**
     * Same text as populationLabel and population. populationSpace and populationColon are the
     * padded and labelled variants.
     */
    public static String populationTitle = "Population";

    public static String populationSpace = " population ";

    /**
     * Padded on both sides like populationSpace, so it sits between a number and whatever follows:
     * 20 + productionSpace + "lost" reads "20 production lost".
     */
    public static String productionSpace = " production ";

    public static String production = "Production";

    public static String youHave = "You have ";

    /**
     * Padded on both sides to join a thing to its source: techSpace + "Laser" + from + "Red" reads
     * "Tech Laser from Red". TECH_GIVER_SEPARATOR holds the same text.
     */
    public static String from = " from ";

    public static String youHaveStolenTechnology = "You have stolen technology ";

    public static String fromYou = " from you";

    /**
     * Padded on both sides: "Red" + hasStolenTechnology + "Laser" + fromYou reads "Red has stolen
     * technology Laser from you". youHaveStolenTechnology and TECH_STOLEN_PREFIX hold the player's
     * own form.
     */
    public static String hasStolenTechnology = " has stolen technology ";

    public static String eventNotification = "Event Notification";

    /**
     * Starts with a newline, so when appended to a request it puts the question on its own line in
     * plain text. An HTML display would fold the newline into a space. willYouAccept and
     * SWAP_REQUEST_SUFFIX phrase the same question for other layouts.
     */
    public static String acceptQuestion = "\nWould you like to accept?";

    public static String requestTradeAgreement = " request a Trade Agreement with you";

    public static String yourTradeOffer = " your trade offer";

    public static String iAcceptYourOffer = "I accept your offer";

    public static String rejected = "rejected";

    public static String accepted = "accepted";

    public static String agreedToAn = " agreed to an ";

    public static String wanted = " Wanted : ";

    /**
     * Pairs with wanted: "Red" + requestsExchange + "Money 100" + wanted + "Planet X" reads "Red
     * requests an exchange - Offered : Money 100 Wanted : Planet X". SWAP_REQUEST_OFFER and
     * SWAP_REQUEST_IN_EXCHANGE hold the same two texts.
     */
    public static String requestsExchange = " requests an exchange - Offered : ";

    public static String yourSwap = " your swap";

    /**
     * A full treaty name. nonAggressionTreaty, nonAggressionTreatyLabel, NON_AGGRESSION and
     * NON_AGGRESSION_PROPOSAL all hold this text as separate fields, so renaming the treaty means
     * changing each one.
     */
    public static String nonAggressionTreaty = "Non Aggression Treaty";

    public static String peaceTreaty = "Peace Treaty";

    public static String warDeclared = "War Declared";

    /**
     * Same text as ALLIANCE. allianceTreatyName and treatyAlliance hold the short form "Alliance".
     */
    public static String allianceTreaty = "Alliance Treaty";

    public static String tradeAgreementTreaty = "Trade Agreement Treaty";

    public static String researchAgreementTreaty = "Research Agreement Treaty";

    public static String requestResearchTreaty = " requests a Research Treaty with you";

    /**
     * The trailing space lets the other player's name follow: researchTreatySigned + "Blue" reads
     * "Research Treaty signed with Blue". The signed and rejected pairs below have the same shape.
     */
    public static String researchTreatySigned = "Research Treaty signed with ";

    /**
     * Ends in "with ", whereas RESEARCH_REJECTED_BY ends the same message in "by ".
     */
    public static String researchTreatyRejected = "Research Treaty rejected with ";

    public static String peaceTreatySigned = "Peace Treaty signed with ";

    public static String peaceTreatyRejected = "Peace Treaty rejected with ";

    public static String nonAggressionSigned = "Non Aggression pact signed with ";

    public static String nonAggressionRejected = "Non Aggression pact rejected with ";

    public static String allianceSigned = "Alliance signed with ";

    public static String allianceRejected = "Alliance rejected with ";

    public static String assetSwapAgreed = "Asset Swap agreed with ";

    public static String assetSwapRejected = "Asset Swap rejected with ";

    public static String yourOffer = " your offer";

    public static String yourResearchTreatyOffer = " your research treaty offer";

    public static String requestPeaceTreaty = " requests a Peace Treaty with you";

    public static String yourPeaceOffer = " your peace offer";

    public static String requestNonAggressionPact = " requests a Non Aggression Pact with you";

    public static String yourNonAggressionOffer = " your non aggression offer";

    public static String requestAlliance = " requests an Alliance with you";

    public static String tradeAgreementSigned = "Trade Agreement signed with ";

    public static String tradeAgreementRejected = "Trade Agreement rejected with ";

    /**
     * The trailing space takes a player name: demandGrantedTo + "Red" reads "Demand granted to
     * Red". demandRejectedFrom has the same shape.
     */
    public static String demandGrantedTo = "Demand granted to ";

    public static String demandRejectedFrom = "Demand rejected from ";

    /**
     * Ends with the article "a " so the treaty name follows: wouldYouConsiderSigning + "Peace
     * Treaty" reads "Would you consider signing a Peace Treaty". TREATY_PROPOSAL_PREFIX uses "the
     * " instead.
     */
    public static String wouldYouConsiderSigning = "Would you consider signing a ";

    /**
     * Padded on both sides to sit between two names: "Red" + hasSurrenderedTo + "Blue".
     * hasSurrendered is the form with no second name.
     */
    public static String hasSurrenderedTo = " has surrendered to ";

    public static String hasBeenDestroyed = " has been destroyed";

    public static String bigLoserMessage = "You are big loser - Next time you will be even bigger loser!!!";

    /**
     * Begins with " : " so it follows a name, giving the name, a colon and then the thanks.
     */
    public static String thanksForGift = " : Thanks you for your gift";

    public static String goodwillGesture = " as a gesture of goodwill";

    /**
     * The middle of a gift sentence: "Red" + hasGivenYou + "Money 50" + goodwillGesture reads "Red
     * has given you Money 50 as a gesture of goodwill". GIFT_REQUEST_TEXT and GIFT_REQUEST_SUFFIX
     * hold the same two texts.
     */
    public static String hasGivenYou = " has given you ";

    /**
     * The leading newline puts the question under the demand list on plain-text displays.
     * DEMAND_REQUEST_SUFFIX is the one-line form, " - Will you concede?".
     */
    public static String willYouConcede = "\nWill you concede?";

    /**
     * Starts with a space and stops at the colon with no space after it, so anything listed after
     * it must bring its own separator.
     */
    public static String demandsLabel = " Demands:";

    public static String spiesDeserted = "Some of your spies have deserted your cause";

    /**
     * Wrapped in <html> with a <br/> break, unlike the plain-text prompts that break with \n. The
     * two styles do not mix: an HTML display treats \n as a space, and a plain one shows <br/> as
     * characters.
     */
    public static String newEngineDiscovered = "<html>You have discovered a new type of engine. <br/> Would you like to upgrade all you crafts to this engine?</html>";

    public static String newFactoryDiscovered = "<html>You have discovered a new type of factory. <br/> Would you like to allocate some production to development on each planet?</html>";

    public static String newBiotechDiscovered = "<html>You have discovered a biotechnology that increases your teraform level. <br/> Would you like to allocate some production to ecology on each planet?</html>";

    public static String discovered = "Discovered";

    /**
     * Trailing-space prefix; discovered is the unpadded form.
     */
    public static String discoveredSpace = "Discovered ";

    public static String technologyDiscoveredFromSalvage = "Technology Discovered from Salvage";

    /**
     * Padded on both sides, unlike technologyDiscoveredFromSalvage, which is the unpadded title
     * form of the same idea.
     */
    public static String discoverTechnologyFromSalvage = " Discover Technology from Salvage ";

    /**
     * Trailing-space prefix: salvaged + "Laser" reads "Salvaged Laser".
     */
    public static String salvaged = "Salvaged ";

    public static String losingCraft = " losing craft ";

    /**
     * The trailing space takes a place name: routedAt + "Home-A" reads "You have been routed at
     * Home-A".
     */
    public static String routedAt = "You have been routed at ";

    /**
     * Starts with a newline and ends with ": ", so when appended after a name it starts the
     * description on a new line, ready for the text.
     */
    public static String descriptionLabel = "\nDescription: ";

    /**
     * The trailing space takes the policy name: civilServantPolicy + "Mercy" reads "A civil
     * servant has been working on a new policy called Mercy".
     */
    public static String civilServantPolicy = "A civil servant has been working on a new policy called ";

    public static String factoriesDestroyed = " Factories destroyed ";

    /**
     * The leading space lets a planet name come first, and the trailing space takes the count:
     * "Home-A" + bombardedPopulationDestroyed + 10 reads "Home-A has been bombarded Population
     * destroyed 10".
     */
    public static String bombardedPopulationDestroyed = " has been bombarded Population destroyed ";

    /**
     * The leading space lets a name come first. The closing newline means anything appended, such
     * as a description, starts on the next line.
     */
    public static String offeredToJoin =
        " has offered to join you. Do you wish to accept?\n";

    public static String famousLeader = "A Famous and gifted leader called ";

    /**
     * Leading space only, so it follows a count: 3 + spiesSuffix reads "3 spies". spies is the
     * title-case form.
     */
    public static String spiesSuffix = " spies";

    public static String spies = "Spies";

    public static String spyRecruit = "Spy Recruit";

    /**
     * Ends with "You now have ", so recruitedSpy + 3 + spiesSuffix reads "You have recruited a new
     * spy. You now have 3 spies".
     */
    public static String recruitedSpy = "You have recruited a new spy. You now have ";

    public static String attack = " attack ";

    /**
     * attack is padded for a name on each side ("Red" + attack + "Blue"), while this one ends the
     * sentence: "Red" + and + "Blue" + attackEachOther reads "Red and Blue attack each other".
     */
    public static String attackEachOther = " attack each other";

    public static String starts = " Starts";

    /**
     * The same as starts with a comma and space added, for when another item follows on the same
     * line.
     */
    public static String startsComma = " Starts, ";

    /**
     * Leading space only: leader + "Nova" + hasGainedLevel reads "Leader Nova has gained a level".
     */
    public static String hasGainedLevel = " has gained a level";

    public static String leader = "Leader ";

    /**
     * Padded with two spaces on each side, while remainingAttackers has one on each side.
     */
    public static String remainingDefenders = "  Remaining Defenders  ";

    public static String remainingAttackers = " Remaining Attackers ";

    /**
     * The trailing space takes a planet name: failedGroundAssault + "Home-A".
     * successfulGroundAssault has the same shape.
     */
    public static String failedGroundAssault = "Failed Ground Assault at ";

    public static String successfulGroundAssault = "Successful Ground Assault at ";

    public static String gameLost = "Game has Ended - You lost, better luck next time!";

    public static String gameWon = "Game has Ended - Victory is yours";

    public static String fundsRunningLow = "Your funds are running low";

    public static String payMenSalary = " to pay his men's salary";

    /**
     * Contains a \n break and ends with "sold ", so fundsWarning + "Craft Scout" + payMenSalary
     * gives the whole complaint, ending "sold Craft Scout to pay his men's salary".
     */
    public static String fundsWarning =
        "You have not got the funds to maintain your assets and staff are complaining they are not being paid.\nA commander has rebelled and sold ";

    public static String ecologyCompleted = "Ecology work has been completed";

    /**
     * Ends with ": " for the error detail that follows.
     */
    public static String serverConnectionError = "Server Connection Error: ";

    /**
     * The trailing space lets a battle or place name follow. youWonThe and youSurvivedThe have the
     * same shape.
     */
    public static String youLostThe = "You lost the ";

    public static String youWonThe = "You won the ";

    public static String youSurvivedThe = "You survived the ";

    /**
     * Trailing space: colonyOn + "Home-A" reads "Colony on Home-A".
     */
    public static String colonyOn = "Colony on ";

    public static String netIncome = "Net Income";

    public static String totalExpenses = "Total Expenses";

    public static String totalIncome = "Total Income";

    public static String empireDetails = "Empire Details";

    /**
     * Padded on both sides: soldSalvage + "Laser" + forText + 50 reads "Sold Salvage Laser for
     * 50". transportOrigin holds the same text.
     */
    public static String forText = " for ";

    public static String soldSalvage = "Sold Salvage ";

    public static String empireLeadersDetails = "Empire's Leaders Details";

    public static String empirePlayerDetails = "Empire's Player Details";

    public static String totalProductionOutput = "Total Production Output";

    public static String moralChoices = "Moral Choices";

    /**
     * Opens a square bracket after a leading space. Nothing in this string closes it, so any
     * closing "]" must come from the text placed after the level number.
     */
    public static String levelOpen = " [ Level ";

    public static String noGovernor = "No Governor";

    public static String noGeneral = "No General";

    public static String notAligned = "Not Aligned";

    /**
     * Leading space only: "Race" + bonuses reads "Race Bonuses".
     */
    public static String bonuses = " Bonuses";

    public static String salvageCollected = "Salvage Collected";

    public static String detailedCraftDesignInfo = "Detailed Craft Design Information";

    public static String craftDesignInformation = "Craft Design Information";

    public static String craftDesignDetails = "Craft Design Details";

    public static String craftDesign = "Craft Design";

    /**
     * Padded with two spaces on each side, as are buildCost, remainingSpace and totalSpace, so all
     * four carry the same padding when shown together. buildCostLabel holds the unpadded form.
     */
    public static String buildCostNow = "  Build Cost Now  ";

    public static String buildCost = "  Build Cost  ";

    public static String remainingSpace = "  Remaining Space  ";

    public static String totalSpace = "  Total Space  ";

    public static String fleetDetails = "Fleet Details";

    /**
     * Ends with a space so a name or value follows "Scan".
     */
    public static String outpostScan = "Outpost : Scan ";

    public static String craftDetails = "Craft Details";

    public static String leave = "Leave";

    public static String details = "Details";

    public static String auto = "Auto";

    public static String autoSameHull = "Auto Same Hull";

    public static String autoColony = "Auto Colony";

    public static String finish = "Finish";

    /**
     * Worded separately from invalidDesignNotEnoughSpace, which opens with "Invalid Craft Design".
     * Changing one does not change the other.
     */
    public static String invalidDesignNoSpace =
        "Invalid Design - No enough space for all this equipment";

    public static String add = "Add";

    public static String remove = "Remove";

    public static String delete = "Delete";

    /**
     * Upper-case headings. incomeHeading and expenseHeading share their text with incomeHeader and
     * expensesHeader.
     */
    public static String tradeTotal = "TRADE TOTAL";

    public static String craftsTotal = "CRAFTS TOTAL";

    public static String planetsTotal = "PLANETS TOTAL";

    public static String incomeHeading = "INCOME";

    public static String expenseHeading = "EXPENSE";

    /**
     * Same text as balanceSheetTitle.
     */
    public static String empireBalanceSheet = "Empire Balance Sheet";

    public static String totalIncomeHeading = "TOTAL INCOME";

    public static String totalExpensesHeading = "TOTAL EXPENSES";

    public static String planetSelection = "Planet Selection";

    public static String selectPlanetToSpy = "Please select the planet you wish to spy on";

    /**
     * Same text as sabotageLabel, SABOTAGE_COLORED_PREFIX and spyTaskSabotage; espionage likewise
     * matches espionageLabel and spyTaskEspionage.
     */
    public static String sabotage = "Sabotage";

    public static String espionage = "Espionage";

    public static String sellAllSalvage = "Sell all Salvage";

    public static String defend = "Defend";

    public static String defended = "Defended";

    public static String noDefences = "No Defences";

    public static String treatyDetails = "Treaty Details";

    public static String alliance = "Alliance";

    public static String alliances = "Alliances";

    public static String traders = "Traders";

    public static String researchers = "Researchers";

    public static String wars = "Wars";

    public static String all = "All";

    public static String undiscoveredYou = "Undiscovered (You)";

    public static String undiscoveredThem = "Undiscovered (Them)";

    public static String close = "Close";

    public static String closeEditor = "Close Editor";

    public static String stopTutorial = "Stop Tutorial";

    public static String skipTip = "Skip Tip";

    public static String update = "Update";

    /**
     * The trailing space takes a player name: espionageReportWindow + "Red".
     */
    public static String espionageReportWindow = "Espionage Report Window ";

    public static String graphWindow = "Graph Window";

    public static String noDiplomaticRelations = "No Diplomatic Relations";

    public static String trade = "Trade";

    public static String treaties = "Treaties";

    public static String moneyPerTurn = "Money per Turn";

    public static String chanceToRecruit = "Chance to Recruit";

    public static String accumulatedEffort = "Accumulated Effort";

    public static String recruitSpiesWindow = "Recruit Spies Window";

    public static String select = "Select";

    public static String buildOnIdle = "Build On Idle";

    public static String diplomacyWindow = "Diplomacy Window";

    public static String selectPlanetToOffer = "Select a planet to offer";

    /**
     * Identical in text to selectPlanetToOffer, but a separate field.
     */
    public static String selectPlanetToOfferPrompt = "Select a planet to offer";

    public static String noPlanetsToGive = "You do not have any planets to give away";

    public static String noCraftsToGive = "You do not have any crafts to give away";

    public static String noTechsToGive = "You do not have any techs to give away";

    public static String noTechnologiesOffered =
        "No technologies have been offered to trade or demand";

    /**
     * States the accepted number format as text only; the field itself checks nothing.
     */
    public static String invalidMoney =
        "Invalid Money - Must be a valid whole number (no letters or spaces)";

    public static String input = "Input";

    public static String enterAmount = "Enter the amount";

    public static String mustSpecifyAssets = "You must specify assets";

    public static String giveYou = " give you ";

    /**
     * give and giveYou are both padded on each side, and ONE_LINE_DEMAND_SEPARATOR holds the same
     * text as giveYou: youDemanded + "Red" + giveYou + "Money 100" reads "You demanded Red give
     * you Money 100".
     */
    public static String give = " give ";

    public static String youDemanded = "You demanded ";

    /**
     * The third-party form of the youDemanded line: "Red" + demanded + "Blue" + give + "Money 100"
     * reads "Red demanded Blue give Money 100".
     */
    public static String demanded = " demanded ";

    public static String withText = " with ";

    /**
     * The trailing space lets the year value follow directly.
     */
    public static String date = "Date ";

    /**
     * Same text as ONE_LINE_IN_EXCHANGE: youOffered + "Money 100" + inExchangeFor + "Planet X"
     * reads "You offered Money 100 in exchange for Planet X".
     */
    public static String inExchangeFor = " in exchange for ";

    public static String youGifted = "You gifted ";

    public static String gifted = " gifted ";

    public static String youOffered = "You offered ";

    public static String offered = " offered ";

    public static String send = "Send";

    public static String sendWithCustomMessage = "Send (with cusom message)";

    public static String nothing = "Nothing";

    public static String assetsAvailableToOffer = "Assets available to offer:";

    public static String assetsAvailableToRequest = "Assets available to request:";

    public static String treatiesAvailableToRequest = "Treaties available to request:";

    /**
     * The trailing space takes the other player's name. The "You request ..." fields further on
     * have the same shape.
     */
    public static String youRequestAlliance = "You request an Alliance with ";

    public static String message = "Message";

    public static String customMessage = "Custom Message";

    public static String enterMessage = "Enter a Message";

    public static String youDeclaredWarOn = "You declared War on ";

    /**
     * Same text as HISTORY_WAR_SEPARATOR: "Red" + declaredWarOn + "Blue" reads "Red declared War
     * on Blue". youDeclaredWarOn matches ONE_LINE_WAR_PREFIX.
     */
    public static String declaredWarOn = " declared War on ";

    public static String declareWarOn = "Declare war on ";

    /**
     * Ends with "Declare war on ", so the player's name completes the question. It works like
     * declareWarOn but puts the alignment warning first.
     */
    public static String sameAlignmentDeclareWar =
        "This player has the same alignment as you, Declare war on ";

    public static String youRequestTradeTreaty = "You request a Trade Treaty with ";

    public static String youRequestResearchTreaty = "You request a Research Treaty with ";

    public static String war = "War";

    public static String research = "Research";

    public static String youRequestPeaceTreaty = "You request a Peace Treaty with ";

    public static String youRequestNonAggressionPact =
        "You request a Non Aggression Pact with ";

    public static String requestPeace = "Request Peace";

    public static String nonAggression = "Non Aggression";

    public static String nonAggressionTreatyLabel = "Non Aggression Treaty";

    /**
     * Same text as cannotViewDetailsError.
     */
    public static String cannotViewEspionageReport =
        "You cannot view the espionage report for this player because you have not allocated any spies to this player";

    /**
     * Same text as cannotSpyPlayerError, so that field carries this "can already view" message and
     * not a refusal.
     */
    public static String canAlreadyViewEspionageReport =
        "You can already view the espionage report for this player";

    public static String assignSpiesToPlayer = "Assign Spies to Player";

    public static String viewReport = "View Report";

    public static String recruitSpies = "Recruit Spies";

    public static String endGame = "End Game";

    public static String fileName = "File Name";

    /**
     * Same text as loadProgressTitle.
     */
    public static String loading = "Loading.....";

    public static String cancel = "Cancel";

    public static String load = "Load";

    public static String continueButton = "Continue";

    public static String loadWindow = "Load Window";

    public static String saveWindow = "Save Window";

    public static String save = "Save";

    /**
     * built, killedLabel and taken hold the same texts as craftsBuiltLabel, craftsDestroyedLabel
     * and craftsInvadedLabel.
     */
    public static String built = "Built";

    public static String killedLabel = "Killed";

    public static String taken = "Taken";

    public static String playerConnectWindow = "Player Connect Window";

    public static String refresh = "Refresh";

    public static String start = "Start";

    public static String colonisePlanet = "Colonise Planet";

    public static String unableToConnect = "Unable to connect to a Game Server";

    public static String notToConnect = "Not to connect to a Game Server";

    public static String confirm = "Confirm";

    public static String keepWaiting = "Keep waiting for a player to start?";

    /**
     * Contains a \n, so in a plain-text dialog the instruction to click OK appears on a second
     * line.
     */
    public static String pleaseWaitForGame =
        "PLEASE WAIT FOR THE GAME TO BE STARTED\nClick OK to check if the game has been started yet";

    /**
     * The trailing space lets the limit value follow, and ofText can then add the total:
     * optionsCostLimit + 3 + ofText + 5 ends "total cost of 3 of 5".
     */
    public static String optionsCostLimit = "You can only select options upto a total cost of ";

    public static String ofText = " of ";

    public static String difficulty = "Difficulty";

    public static String colour = "Colour";

    public static String enemies = "Enemies";

    public static String galaxySize = "Galaxy Size";

    public static String alignment = "Alignment";

    public static String raceSelection = "Race Selection";

    public static String gameSetup = "Game Setup";

    public static String newGame = "New Game";

    public static String newGameWindow = "New Game Window";

    public static String newCustomGame = "New Custom Game";

    public static String serverIpAddress = "Server IP Address (e.g. 192.168.0.10)";

    public static String connect = "Connect";

    public static String join = "Join";

    public static String switchOnMultiPlayer = "Switch On Multi-Player";

    public static String switchOffMultiPlayer = "Switch Off Multi-Player";

    public static String welcome = "Welcome";

    public static String selectColonyToAttack = "Select a colony to Attack";

    public static String cannotColoniseHere = "You cannot colonise anything here";

    public static String selectPlanetToColonise = "Select a Planet to Colonise";

    /**
     * Ends in "at" with no trailing space, unlike most prefixes here, so a name that follows needs
     * its own leading space.
     */
    public static String coloniserArrived = "Coloniser craft has arrived at";

    /**
     * The trailing space takes the key: expressKey + "t" reads "Express key t".
     */
    public static String expressKey = "Express key ";

    public static String year = "Year";

    public static String funds = "Funds";

    public static String trans = "Trans";

    public static String discoverPrize = "Discover Prize";

    public static String giftNotification = "Gift Notification";

    /**
     * Same text as attackOrderedMessage.
     */
    public static String battlesOccurAtEndOfTurn = "Battles occur at end of turn";

    public static String enemySelection = "Enemy Selection";

    /**
     * Same text as attackTip. The bombard, colonise, delete-craft, deploy, invade, join-fleet,
     * leave-fleet and sleep descriptions below likewise equal their ...Tip fields, each kept as a
     * separate field.
     */
    public static String attackEnemyDescription = "Attack an enemy planet, craft or fleet";

    public static String multipleEnemiesSelect =
        "You have multiple enemies at this location. Please select the enemy you wish to attack.";

    public static String bombardEnemyDescription = "Bombard an enemy planet";

    public static String coloniseDescription = "Colonise an uninhabited planet";

    public static String deleteCraftDescription = "Delete the currently selected craft";

    public static String deployDescription = "Deploy the currently selected transport or craft";

    /**
     * Breaks with <br/> but has no <html> opening. The break only takes effect where the display
     * interprets HTML without that wrapper; otherwise the tag shows as text. sleepTip holds the
     * same text.
     */
    public static String sleepDescription = "Instruct the selected item to sleep (not ask for a task every turn)<br/>If no craft is selected when express key is pressed all crafts are slept";

    public static String invadeDescription = "Invade an enemy planet";

    public static String joinFleetDescription = "Make the currently selected craft join a fleet at its location";

    public static String leaveFleetDescription = "Instruct selected craft to leave a fleet";

    public static String upgradeDescription = "Upgrade the currently selected craft to a new design with the same hull";

    public static String setWayPointDescription = "Set the Way Point (location all new crafts are sent to)";

    public static String createTradeRouteDescription = "Create a new trade route between this plant and other planet in the galaxy";

    public static String createTradeRoute = "Create a trade route";

    public static String removeWayPointDescription = "Remove the Way Point (location all new crafts are sent to)";

    /**
     * The figure 5 here is text only. It recurs in load5Troops, load5TroopsTooltip and
     * moveTroopsTooltip, so all of them need editing together if the wording of the amount
     * changes.
     */
    public static String loadTroopsDescription = "Load 5 troops into a transport in orbit aroudn this planet (troops are used to invade enemy planets)";

    /**
     * Worded slightly differently from transportColonistsTip; the two are independent fields.
     */
    public static String loadColonistsDescription = "Load 5 colonists into a transport in orbit aroudn this planet (colonists may be moved re-distribute your population)";

    public static String endTurnDescription = "End the current turn of the game and start the next";

    public static String quitDescription = "Quit the game (does not save the current game)";

    public static String scrollGalaxyDescription = "Scroll the galaxy window to display your capital solar system";

    public static String increaseDevelopmentDescription = "Increase the percentage of effort dedicated to planetary development";

    public static String increaseEcologyDescription = "Increase the percentage of effort dedicated to planetary ecology";

    public static String loadGameDescription = "Load an old game that you have previously saved";

    public static String startNewGameDescription = "Start a new game";

    public static String openBalanceSheetDescription = "Open the balance sheet window";

    public static String openColoniesDescription = "Open the display colonies window";

    public static String openCraftDesignDescription = "Open the craft design window";

    public static String openCraftDetailsDescription = "Open the craft details window";

    public static String openDiplomacyDescription = "Open the diplomacy window";

    public static String openEmpireDetailsDescription = "Open the empire details window";

    public static String openFleetDetailsDescription = "Open the fleet details window";

    public static String openViewPlanetsDescription = "Open the view planets window (display all planets in the galaxy)";

    public static String openResearchDescription = "Open the research window";

    public static String saveGameDescription = "Save the current game";

    public static String openEditorDescription = "Open the game editor window";

    public static String openSettingsDescription = "Open the game settings window";

    public static String openGraphDescription = "Open the graphical statistics window";

    public static String upgradeEnginesDescription = "Upgrade the engines of all craft to have the fastest engines";

    public static String endThisTurnDescription = "End this turn of the game and start a new one";

    public static String endTurn = "End Turn";

    public static String sleep = "Sleep";

    public static String cannotEndTurn =
        "Cannot End Turn - Complete previous End Turn requests and return to galaxy screen";

    /**
     * HTML-wrapped with a <br/> break. Its first sentence says that pressing end turn again
     * ignores the warning.
     */
    public static String moveWarning =
        "<html>Warning - Not all crafts have been moved (press end turn again to ignore).<br/>If you do not want this warning, sleep the idle crafts or switch off move craft warning in settings window</html>";

    public static String endTurnInProgress = "End Turn is in progress";

    public static String waiting = "Waiting";

    public static String no = "No";

    public static String yes = "Yes";

    /**
     * Padded on both sides to join two names: "Red" + and + "Blue".
     */
    public static String and = " and ";

    public static String bombard = "Bombard";

    public static String crisis = "Crisis";

    public static String planetBombarded = "Planet Bombarded";

    public static String renameNewColony = "Rename New Colony";

    public static String solarSystemWillBeCalled = "This Solar System will be called";

    public static String fleetWillBeCalled = "This fleet will be called";

    public static String planetColonised = "Planet Colonised";

    public static String invadePlanet = "Invade Planet";

    public static String scanners = "Scanners";

    public static String shields = "Shields";

    public static String weapons = "Weapons";

    public static String battleStation = "Battle Station";

    public static String tradeRoutes = "Trade Routes";

    public static String tradeRoute = "Trade Route";

    public static String noBattleStation = "No Battle Station";

    public static String groundDefenses = "Ground Defenses";

    public static String influence = "Influence";

    public static String lostProduction = "Lost Production";

    public static String miningColony = "Mining Colony";

    public static String minEcology = "Min Ecology";

    public static String factoriesLabel = "Factories";

    public static String populationLabel = "Population";

    public static String maxPop = "Max pop";

    public static String noMiningColony = "No Mining Colony";

    /**
     * Trailing space for the owner's name; miningColonyLocatedAt has the same shape for a place.
     */
    public static String miningColonyOwnedBy = "Mining Colony owned by ";

    public static String miningColonyLocatedAt = "Mining Colony located at ";

    public static String modules = "Modules";

    /**
     * The label prefixes from here to solarSystemNameLabel end with " : ", so the value follows
     * directly: defenseLabel + 3 reads "Defense : 3".
     */
    public static String defenseLabel = "Defense : ";

    public static String waypointLabel = "Waypoint : ";

    public static String populationColon = "Population : ";

    public static String nameLabel = "Name : ";

    public static String planetNameLabel = "Planet Name : ";

    public static String solarSystemNameLabel = "Solar System Name : ";

    public static String miscellaneous = "Miscellaneous";

    public static String wayPoint = "Way Point";

    public static String availableProjects = "Available Projects";

    public static String project = "Project";

    public static String projectSpace = "Project ";

    public static String development = "Development";

    public static String ecology = "Ecology";

    public static String projectUnknown = "Project : Unknown";

    public static String fertility = "Fertility";

    public static String artifacts = "Artifacts";

    public static String rich = "Rich";

    public static String poor = "Poor";

    public static String fertile = "Fertile";

    public static String infertile = "Infertile";

    public static String natives = "Natives";

    public static String planets = "Planets";

    public static String planetsWindow = "Planets Window";

    public static String selectPlanet = "Select Planet";

    public static String confirmationDialog = "Confirmation Dialog";

    public static String technologySelection = "Technology Selection";

    public static String selectTechnologyToUpgrade = "Please select a technology to upgrade";

    /**
     * Contains single quotes around the option name, which manuallySelectUpgrades holds. The \n
     * puts the question on its own line in a plain-text dialog.
     */
    public static String manuallySelectUpgradePrompt =
        "You have 'Manually Select Upgrades' checked\nWould you like to upgrade a technology?";

    public static String noProject = "No Project";

    public static String repeat = "Repeat";

    public static String buildCostLabel = "Build Cost";

    public static String manuallySelectUpgrades = "Manually Select Upgrades";

    /**
     * The trailing space takes a planet name: selectProjectOn + "Home-A".
     */
    public static String selectProjectOn = "Select Project on ";

    public static String turnsToBuild = "Turns to Build";

    /**
     * An upper-case status word, like guarded and dominated, unlike the title-case labels around
     * them.
     */
    public static String blockaded = "BLOCKADED";

    public static String guarded = "GUARDED";

    public static String dominated = "DOMINATED";

    /**
     * Padded on both sides to sit between a leader and a place: "Nova" + governing + "Home-A".
     */
    public static String governing = " governing ";

    /**
     * Trailing-space prefix: solarSystemSpace + "First" reads "Solar System First".
     */
    public static String solarSystemSpace = "Solar System ";

    public static String other = "Other";

    public static String mining = "Mining";

    public static String defense = "Defense";

    public static String output = "Output";

    public static String solarSystemDialog = "Solar System Dialog";

    public static String load5Colonists = "Load 5 Colonists";

    public static String load5Troops = "Load 5 Troops";

    public static String setPlanetAsWaypoint = "Set Planet as Waypoint";

    public static String setSunAsWaypoint = "Set Sun as Waypoint";

    public static String removeFleetWaypoint = "Remove Fleet Waypoint";

    public static String view = "View";

    public static String generalTransportDescription = "General purpose commercial transport";

    public static String buildCraft = "Build Craft";

    public static String buildModule = "Build Module";

    public static String buildOther = "Build Other";

    public static String buildScanner = "Build Scanner";

    public static String buildShield = "Build Shield";

    public static String buildStation = "Build Station";

    public static String buildWeapon = "Build Weapon";

    public static String buildQuality = "Build Quality";

    public static String autoDev = "Auto Dev";

    public static String autoEco = "Auto Eco";

    public static String varyProd = "Vary Prod";

    public static String varyRes = "Vary Res";

    public static String abandon = "Abandon";

    public static String rename = "Rename";

    public static String newNamePrompt = "What do you want the new name to be?";

    public static String renameColony = "Rename Colony";

    public static String buy = "Buy";

    /**
     * Padded on both sides: "Transport" + atCost + 50 reads "Transport at cost 50".
     */
    public static String atCost = " at cost ";

    public static String change = "Change";

    public static String overview = "Overview";

    public static String type = "Type";

    /**
     * Same text as MISSED_TAB_TIP; missedTechnologies and recentlyMissed are the title and label
     * forms.
     */
    public static String missedTechnologiesDescription =
        "Technologies your scientists are having trouble understanding";

    public static String missedTechnologies = "Missed Technologies";

    public static String recentlyMissed = "Recently Missed";

    public static String discoveredTechnologiesDescription = "Technologies your scientists have already discovered";

    public static String allTechnologiesDescription = "Complete list of technologies in the game";

    public static String technologiesAlreadyDiscovered = "Technologies Already Discovered";

    public static String allTechnologies = "All Technologies";

    public static String availableTechnologiesDescription =
        "Technologies your scientists are capable of researching now";

    public static String technologiesAvailable = "Technologies Available";

    public static String technologiesAvailableForResearch = "Technologies Available for Research";

    /**
     * Pairs with calledText: researchingA + "Weapon" + calledText + "Laser" reads "Researching a
     * Weapon called Laser". RESEARCHING_PREFIX and TYPE_NAME_SEPARATOR hold the same texts.
     */
    public static String researchingA = "Researching a ";

    public static String noResearchProject = "No Research Project";

    public static String calledText = " called ";

    public static String none = "None";

    /**
     * Holds the digit 1 and a trailing space, so oneIn + 4 reads "1 in 4".
     */
    public static String oneIn = "1 in ";

    public static String turns = "Turns";

    public static String researchProjectWindow = "Research Project Window";

    public static String technologyWindow = "Technology Window";

    public static String technologies = "Technologies";

    public static String stealTechnologyWindow = "Steal Technology Window";

    /**
     * Begins with ". " so it follows alignedToAncientRace and a race name: alignedToAncientRace +
     * "Zen" + raceBonusNote gives "Aligned to the Ancient Race of Zen. This race ...".
     * ancientRaceDescriptionStart and ancientRaceDescriptionEnd hold the same two texts.
     */
    public static String raceBonusNote =
        ". This race will give you special technologies but does not approve of hostility towards players of the same alignment";

    public static String alignedToAncientRace = "Aligned to the Ancient Race of ";

    public static String notAlignedToAncients = "Not aligned to any of the Ancient Races";

    public static String noMoralDecisions = "No moral decisions have been made";

    public static String doYouAgree = "Do you agree?";

    /**
     * These diplomacy lines end with no space or colon, so anything appended needs its own
     * separator.
     */
    public static String demandGiveMe = "I demand you give me";

    public static String freeGiftOffer = "As a free gift I offer you";

    public static String willYouAccept = "Will you accept?";

    public static String inExchangeForLabel = "In exchange for";

    public static String iOfferYou = "I offer you";

    public static String iStillRemember = "I still remember your";

    /**
     * The "We have ..." texts match the firstTreatyTypeDescription to sixthTreatyTypeDescription
     * fields. The "You have ..." set below is the second-person form.
     */
    public static String weHaveResearchTreaty = "We have a RESEARCH treaty";

    public static String weHaveTradeTreaty = "We have a TRADE treaty";

    public static String weHavePeaceTreaty = "We have a PEACE treaty";

    public static String weHaveNonAggressionTreaty = "We have a NON AGGRESSION treaty";

    public static String weHaveAlliance = "We have an ALLIANCE";

    public static String weAreAtWar = "We are at WAR";

    public static String youHaveResearchTreaty = "You have a RESEARCH treaty";

    public static String youHaveTradeTreaty = "You have a TRADE treaty";

    public static String youHavePeaceTreaty = "You have an PEACE treaty";

    public static String youHaveNonAggressionTreaty = "You have an NON AGGRESSION treaty";

    public static String youHaveAlliance = "You have an ALLIANCE";

    public static String youAreAtWar = "you are at WAR";

    /**
     * Opens a square bracket and ends with a space for an ally's name. Any closing bracket has to
     * come after the name.
     */
    public static String dueToAllianceObligation = " [Due to our obligation under the alliance with ";

    public static String warDeclaredWith = "War has been declared with ";

    public static String allianceSignedWith = "We have signed an alliance with ";

    /**
     * Begins with " - " so it follows a name: allianceSignedWith + "Blue" + prepareForWar reads
     * "We have signed an alliance with Blue - Prepare yourself for WAR!".
     */
    public static String prepareForWar = " - Prepare yourself for WAR!";

    public static String enterPlayerName = "Enter the name of your player";

    /**
     * "Scout" + upgradedTransportOn + "Home-A" reads "Scout has been upgraded to include transport
     * on Home-A". transportIncludedOn holds the same text.
     */
    public static String upgradedTransportOn = " has been upgraded to include transport on ";

    public static String noFreeTransports = " because there are no free transports";

    /**
     * Padded on both sides: "Home-A" + unableToCompleteProject + "Station" + noFreeTransports
     * reads "Home-A was unable to complete project Station because there are no free transports".
     * noTransportFor and sentenceEnd hold the same texts.
     */
    public static String unableToCompleteProject = " was unable to complete project ";

    public static String deployedTo = " and deployed it to ";

    /**
     * "Home-A" + completedModule + "Outpost" + deployedTo + "First" reads "Home-A completed module
     * Outpost and deployed it to First".
     */
    public static String completedModule = " completed module ";

    public static String upsetMessage =
        "<html>What Have we ever done to you?<br/>We are most upset with your conduct!!!!</html>";

    /**
     * Trailing space: youHaveStolen + "Laser" reads "You have stolen Laser".
     */
    public static String youHaveStolen = "You have stolen ";

    public static String buildLabel = "Build";

    public static String buildUsingSalvage = "Build using Salvage";

    /**
     * Starts with a space so it follows an item name; buildUsingSalvage is the whole label.
     */
    public static String usingSalvage = " Using Salvage";

    public static String infinite = "Infinite";

    /**
     * Padded on both sides: "Home-A" + hasCompletedProject + "Transport" reads "Home-A has
     * completed project Transport".
     */
    public static String hasCompletedProject = " has completed project ";

    public static String failSpaceIncumbered = "FAIL - Space incumbered by space objects";

    public static String defenders = "Defenders";

    public static String attackers = "Attackers";

    /**
     * The trailing space takes the planet name: invasionOf + "Home-A".
     */
    public static String invasionOf = "Invasion of ";

    public static String pleaseEnterName = "Please Enter the Name";

    public static String newLabel = "New";

    public static String automatedRepair = "Automated Repair ";

    /**
     * Ends with "+ " including the space, so resourcefulShield + 2 reads "Resourceful : Shield +
     * 2". engineDamage and similar fields further down end in "+" with no space.
     */
    public static String resourcefulShield = "Resourceful : Shield + ";

    /**
     * Declared final with a literal value, so like the other final fields in this class Java
     * treats it as a compile-time constant and copies the text into each class that uses it. A
     * change takes effect only after those classes are recompiled, whereas the non-final fields
     * are read at run time.
     */
    public final static String containsTutorial = "contains tutorial";

    public final static String goTo = "Go To";

    public final static String resource = "Resource";

    public final static String moneyBonus = "Money Bonus";

    public final static String fertBonus = "Fert Bonus";

    public final static String resBonus = "Res Bonus";

    public final static String prodBonus = "Prod Bonus";

    public final static String terraform = "Terraform";

    public final static String size = "Size";

    public final static String name = "Name";

    public final static String owner = "Owner";

    public final static String origin = "Origin";

    /**
     * Ends with a space for the bonus value, as most of the bonus labels down to
     * planetaryProductionBonus do: chanceToDiscoverSalvagedTechnology + 10 reads "Chance to
     * Discover Salvaged Technology 10".
     */
    public static String chanceToDiscoverSalvagedTechnology = "Chance to Discover Salvaged Technology ";

    /**
     * A leading space and parentheses, for appending after another label or value.
     */
    public static String eloquence = " (Eloquence)";

    public static String influenceBonus = "Influence Bonus ";

    public static String isResourceful = "Is Resourceful";

    public static String espionageBonus = "Espionage Bonus ";

    public static String maxPlayerTradeRoutes = "Maximum Player Trade Routes ";

    public static String maxSolarSystemTradeRoutes = "Maximum Solar System Trade Routes ";

    public static String tradingIncomeBonus = "Trading Income Bonus ";

    public static String craftCloakBonus = "Craft Cloak Bonus ";

    public static String craftMaxDamageBonus = "Craft Maximum Damage Bonus ";

    public static String warpSpeedBonus = "Warp Speed Bonus ";

    public static String handToHandBonus = "Hand to Hand Combat Bonus ";

    public static String initiativeBonusInBattle = "Initiative Bonus In Battle ";

    public static String movementBonusInBattle = "Movement Bonus In Battle ";

    public static String turningBonusInBattle = "Turning Bonus In Battle ";

    public static String psiRating = "Psi Rating ";

    public static String factoryPerPopulationBonus = "Factory Per Population Bonus ";

    public static String planetaryMaxPopulationBonus = "Planetary Maximum Population Bonus ";

    public static String planetaryResearchBonus = "Planetary Research Bonus ";

    public static String planetaryEcologyBonus = "Planetary Ecology Bonus ";

    public static String planetaryReproductionBonus = "Planetary Reproduction Bonus ";

    public static String planetaryDevelopmentBonus = "Planetary Development Bonus ";

    public static String planetaryProductionBonus = "Planetary Production Bonus ";

    /**
     * Window titles come in sets for each kind of item. Stations and modules have
     * detailed-information, information, details and design titles. Scanners, shields, transports
     * and weapons lack a design title. Asteroid fields and planet construction have only
     * information and design titles.
     */
    public static String detailedStationInformation = "Detailed Station Information";

    public static String stationInformation = "Station Information";

    public static String stationDetails = "Station Details";

    public static String stationDesign = "Station Design";

    public static String asteroidFieldInformation = "Asteroid Field Information";

    public static String asteroidFieldDesign = "Asteroid Field Design";

    public static String planetConstructionInformation = "Planet Construction Information";

    public static String planetConstructionDesign = "Planet Construction Design";

    public static String detailedModuleInformation = "Detailed Module Information";

    public static String moduleInformation = "Module Information";

    public static String moduleDetails = "Module Details";

    public static String moduleDesign = "Module Design";

    public static String detailedScannerInformation = "Detailed Scanner Information";

    public static String scannerDetails = "Scanner Details";

    public static String scannerInformation = "Scanner Information";

    public static String detailedShieldInformation = "Detailed Shield Information";

    public static String shieldDetails = "Shield Details";

    public static String shieldInformation = "Shield Information";

    public static String detailedTransportInformation = "Detailed Transport Information";

    public static String transportDetails = "Transport Details";

    public static String transportInformation = "Transport Information";

    public static String transport = "Transport";

    public static String transports = "Transports";

    public static String detailedWeaponInformation = "Detailed Weapon Information";

    public static String weaponDetails = "Weapon Details";

    public static String weaponInformation = "Weapon Information";

    public static String planetsSuffix = " planets";

    public static String sectorsContaining = " sectors containing ";

    /**
     * A sentence built in parts: newGalaxyWillHave + 9 + sectorsContaining + 40 + planetsSuffix
     * reads "The new galaxy will have 9 sectors containing 40 planets". galaxyDescriptionStart,
     * galaxyDescriptionMiddle and galaxyDescriptionEnd hold the same texts.
     */
    public static String newGalaxyWillHave = "The new galaxy will have ";

    public static String computerPlayersInGame = " computer players in this game";

    /**
     * thereWillBe + 3 + computerPlayersInGame reads "There will be 3 computer players in this
     * game". computerPlayersDescriptionStart and computerPlayersDescriptionEnd are separate
     * copies.
     */
    public static String thereWillBe = "There will be ";

    /**
     * The leading space lets it follow a cost: 50 + perCraft reads "50 per craft".
     */
    public static String perCraft = " per craft";

    /**
     * Trailing-space prefix for a race name.
     */
    public static String ancient = "Ancient ";

    public static String spaceKaanWoken =
        "A Space Kaan has been woken from timeless slumber in a nebula - beware!";

    public static String declaredWarOnAncientAlly =
        "You have declared war on another player with the same ancient allegiance as you. You must now incur the wrath of the ancients";

    public static String violatedAncientPlanet =
        "You have violated a planet of a player aligned to an ancient. You must now incur the wrath of the ancients";

    /**
     * Padded on both sides: the ancient's name goes first and the gift after.
     */
    public static String givenAlignedPlayers = " has given all players aligned to them ";
    
    /**
     * A trailing-space prefix for the thing judged invalid, while invalidCommand is the complete
     * title. The messages below spell out "Invalid Command - " in full instead of building it from
     * these two fields.
     */
    public static String invalid = "Invalid ";

    public static String invalidCommand = "Invalid Command";

    public static String invadeOnlyWithTroops =
        "Invalid Command - Only Transports with troops can invade";

    public static String cannotAttackEmptySystem =
        "Invalid Command - Cannot attack a solar system with no colonies";

    public static String selectObjectFirst = "Invalid Command - Please select a object first";

    public static String selectCraftFirst = "Invalid Command - Please select a craft first";

    public static String cannotChangeHullInUpgrade =
        "Invalid Command - Can't change craft hull in a upgrade";

    public static String mustBeInOrbitOfSystem =
        "Invalid Command - Craft must be in orbit of a solar system";

    public static String mustBeInOrbitOfPlanet =
        "Invalid Command - Craft must be in orbit of a planet";

    public static String cannotAttackStellarType =
        "Invalid Command - Cannot attack this type of stellar object";

    public static String noEnemyAtLocation =
        "Invalid Command - You do not have an enemy to attack at this location";

    public static String planetNotBelongToYou =
        "Invalid Command - This planet that does not belong to you";

    public static String invalidDesignSingleShield =
        "Invalid Craft Design - Can only have a single shield of each type";

    public static String invalidDesignNotEnoughSpace =
        "Invalid Craft Design - Not enough space to store all the equipment";

    public static String invalidDesignResourceful =
        "Invalid Craft Design - Resourceful players get Repair Units Automatically";

    public static String invalidDesignSpatialDistortions =
        "Invalid Craft Design - spatial distortions cannot be placed on a craft";

    /**
     * Ends with a space, so a count and an item name follow.
     */
    public static String invalidDesignCanOnlyInstall =
        "Invalid Craft Design - You can only install ";

    public static String invalidDesignNoEngine = "Invalid Craft Design - Has no engine";

    public static String invalidDesignNoHull = "Invalid Craft Design - Has no hull";

    /**
     * Reads as noCraftDesignSpecifiedShort and NO_DESIGN_NAME with "Invalid Command - " in front.
     */
    public static String noCraftDesignSpecified = "Invalid Command - No craft design specified";

    public static String mustAttackEnemyPlanet = "Invalid Command - You must attack an enemy planet";

    public static String noEnemyOnPlanet = "Invalid Command - No enemy on this planet";

    public static String cannotAttackOwnPlanet = "Invalid Command - You cannot attack your own planet";

    public static String cannotBombardWithEnemyInOrbit =
        "Invalid Command - Cannot bombard a planet when enemy crafts are in orbit with you";

    public static String cannotBombardDefended =
        "Invalid Command - Cannot bombard a planet that has defences";

    public static String cannotAttackDefended =
        "Invalid Command - Cannot attack a planet with defences";

    /**
     * Same text as PLANET_IN_CRISIS.
     */
    public static String cannotDeployToCrisis =
        "Invalid Command - Cannot deploy to a planet in crisis";

    public static String defenselessMustBeBombarded =
        "Invalid Command - Defenseless planets must be bombarded (not attacked)";

    /**
     * The trailing space takes the player's name. NOT_AT_WAR_WITH holds the same text.
     */
    public static String notAtWarWithPlayer = "Invalid Command - You are not at war with player ";

    /**
     * Same text as PLANET_NOT_OWNED.
     */
    public static String planetHasNoOwner = "Invalid Command - This planet has no owner";

    public static String alreadyHasOrders = "Invalid Command - This already has orders";

    /**
     * Same text as MOO_NOT_IN_ORBIT.
     */
    public static String cannotOrderAtWarp = "Invalid Command - This cannot be given orders while at warp";

    /**
     * Same text as CANNOT_TRAVEL_TO.
     */
    public static String destinationOutOfRange = "Invalid Command - Destination is out of range";

    /**
     * This and the next four messages each have an upper-case twin further down with identical
     * text: PLANET_HAS_DEFENSES, INVADE_NOT_AT_WAR, INVALID_INVASION_TARGET,
     * INVALID_COLONIST_TARGET and STELLAR_OBJECT_OWNED_BY_OTHER. Edit both copies to keep the
     * wording the same.
     */
    public static String cannotInvadeDefended = "Invalid Command - Cannot invade a planet that has defenses";

    public static String cannotInvadeWithoutWar = "Invalid Command - You cannot invade a planet unless you are at war";

    public static String canOnlyInvadeEnemy = "Invalid Command - You can only invade planets owned by an enemy";

    public static String canOnlyMoveSettlersToOwn = "Invalid Command - You can only move settlers to your own colonies";

    public static String ownerPreventsDeploy = "Invalid Command - The current owner prevents you from deploying here";

    public static String alreadyDeployedModule =
        "Invalid Command - You have already deployed a module of this type";

    public static String noOrbitalAtLocation =
        "Invalid Command - You do not have an orbital at this location";

    /**
     * Close in wording to ENEMY_CRAFT_IN_ORBIT but not identical, so the two cannot be assumed to
     * match.
     */
    public static String transportNearEnemy =
        "Invalid Command - This transport cannot be deployed close to enemy acvtivity";

    /**
     * Same text as CANNOT_CREATE_TRADE_ROUTE.
     */
    public static String cannotCreateTradeRoute =
        "Invalid Command - You cannot create a new trade route";

    public static String mustSpecifyStellarObject =
        "Invalid Command - You must specify a stellar object";

    /**
     * Same text as NO_DEPLOY_TARGET.
     */
    public static String mustSpecifyDeployTarget =
        "Invalid Command - You must specify a deploy target";

    public static String scenarioEditorDate =
        "Invalid Command - Scenario editor can only be opened when date is 3000 [email me if you think I should change this]";

    /**
     * Same text as TRADE_ROUTE_SYSTEMS_NOT_OWNED; cannotBuildTradeRoute below matches
     * INVALID_TRADE_ROUTE.
     */
    public static String mustOwnTradeRouteSystems =
        "Invalid Command - You must own the solar systems in a trade route";

    public static String cannotBuildTradeRoute =
        "Invalid Command - Cannot build this trade route";

    public static String taskInProgress = "Task In Progress - please wait";

    public static String multiPlayerNotAvailable = "Multi Player not available";

    public static String invalidIpAddress = "Invalid IP Address";

    public static String lastCommandLost = "Last command may have been lost";

    public static String inTutorial =
        "You are in a tutorial - follow the instructions or close the tutorial";

    public static String tutorialEnemiesWarning =
        "This Solar System has enemies that will attack your scout craft - Please choose another or stop the tutorial";

    public static String scenarioEditorNotInTutorial =
        "Scenario editor cannot be used in tutorial mode";

    public static String scenarioEditorPaidOnly =
        "Scenario editor only available in PAID version - UPGRADE NOW!";

    public static String invalidAssetTransferMining =
        "Invalid Asset Transfer - Can't transfer ownership of a mining colony";

    /**
     * Final like the group above, so its text is copied into calling classes at compile time. The
     * plain-static messages around it are read at run time.
     */
    public final static String cannotAddShieldGroup = 
        "You cannot add this shield because you already have one of this group";

    public final static String cannotAddScannerGroup = 
        "You cannot add this scanner because you already have one of this group";

    public final static String noTechGroupToUpgrade = 
        "There are not technologies of this group to upgrade";

    public final static String noTechTypeToUpgrade = 
        "There are not technologies of this type to upgrade";
    
    /**
     * The leading space lets it follow the end of a list: "Laser, Missile" + plusMore.
     */
    public final static String plusMore = " plus more";

    public final static String updateAvailable = "UPDATE NOW - New version available to download";
    
    public final static String total = "Total";
    
    public final static String joinNew = "Join New";
    
    public final static String joinLoaded = "Join Loaded";

    /**
     * The last final field; editorOnlyLocalClient and everything after it are non-final.
     */
    public final static String multiPlayerInProgress = "Invalid Command - Multi player game in progress";
    
    /**
     * Same text as noLocalServer and noLocalServerMessage.
     */
    public static String editorOnlyLocalClient = "Editor can only be run on Local Client";

    public static String fullVersionOnlyEditor = "Only the full version contains a scenario editor - buying this software funds upgrades and improvements too!!";
    
    /**
     * Same text as NOT_OWNER.
     */
    public static String doesNotBelongToYou =
        "This does not belong to you";

    /**
     * Same text as SAVED_PLAYER_NOT_FOUND, with a trailing space for the player name.
     */
    public static String gameLoadedPlayerNotFound =
        "Game loaded - but could not find player ";

    public static String multiPlayerMustSpecifyPlayer =
        "This is a Multi Player game - You must specify a player and load from the Multi Player menu";

    /**
     * Same text as NO_USER_PLAYER_IN_SAVE.
     */
    public static String noUserPlayers = "No user players exist in this game";

    public static String sourceCannotAttackEmptySpace =
        "The source craft cannot attack empty space (select an enemy craft to attack)";

    public static String sourceNotEnoughWeapons =
        "The source craft does not have this many weapon available to fire";

    /**
     * The trailing space takes a weapon name. sourceLacksWeapon holds identical text as a separate
     * field.
     */
    public static String sourceNoWeapon =
        "The source craft does not have weapon ";

    public static String noWeaponsReady =
        "This does not have any weapons ready to fire";

    public static String noLongerOperating =
        "This does no longer operating";

    /**
     * Near in wording to otherCraftHigherInitiative, which adds "other".
     * otherHigherInitiativeWaiting says the same thing in different words.
     */
    public static String higherInitiativeNotMoved =
        "There are craft with higher initiative that have not moved yet";

    public static String otherHigherInitiativeWaiting =
        "There are other crafts of a higher initiative waiting to move";

    public static String notInControl =
        "You are not in control of this";

    public static String targetOutOfRangeAllWeapons =
        "Target is out of range for all weapons";

    /**
     * The trailing space takes a weapon name: targetOutOfRangeWeapon + "Laser".
     * targetOutOfRangeAllWeapons is the complete form.
     */
    public static String targetOutOfRangeWeapon =
        "Target is out of range of weapon ";

    public static String noTarget =
        "No Target";

    public static String sourceLacksWeapon =
        "The source craft does not have weapon ";

    public static String targetTooCloseToPlanet =
        "Target too close to Planet";

    public static String notRequiredFighterTech =
        "You have not required all the technology to use fighters";

    public static String noFightersReadyToLaunch =
        "This does not have any fighters ready to launch";

    public static String noFighters =
        "This does not have any fighters";

    /**
     * Same text as ALREADY_MOVED.
     */
    public static String alreadyMoved =
        "This has already moved";

    public static String cannotMove =
        "This cannot move";

    public static String cannotCommand =
        "You cannot command this";

    public static String otherCraftHigherInitiative =
        "There are other craft with higher initiative that have not moved yet";

    public static String cannotRetreat =
        "This craft cannot retreat due to movement damage";

    public static String cannotAttackAtWarp =
        "You cannot attack crafts at warp";

    /**
     * "Scout" + notCapableOfColonising + "Home-B" reads "Scout is not capable of colonising
     * Home-B".
     */
    public static String notCapableOfColonising =
        " is not capable of colonising ";

    public static String cannotColoniseWithEnemyInOrbit =
        "You cannot colonise a planet with enemy craft in orbit";

    /**
     * The leading space lets the planet name come first: "Home-B" + alreadyOwnedByPlayer.
     * alreadyColonised has the same shape.
     */
    public static String alreadyOwnedByPlayer =
        " is already owned by another player";

    public static String alreadyColonised =
        " is already colonised";

    /**
     * Same text as IN_BATTLE.
     */
    public static String underAttack =
        "This object is under attack";

    public static String fleetNotInOrbit =
        "Fleet is not in orbit";

    public static String craftNotInFleet =
        "Craft is not in a fleet";

    public static String alreadyHaveTechnology =
        "You already have one of these technologies";

    /**
     * Same text as NO_FREE_TRANSPORT.
     */
    public static String noTransportsAvailable =
        "You do not have any transports available";

    /**
     * Same text as COLONIST_DESTINATION_NOT_OWNED.
     */
    public static String cannotTransportToNonOwned =
        "Cannot transport colonists to a planet that does not belong to you";

    /**
     * Leading space: the registered name goes first.
     */
    public static String alreadyRegistered =
        " has already been registered";

    public static String raceOptionsFor =
        "A race options for race ";

    /**
     * The trailing space takes the missing player's name; raceOptionsFor above ends the same way
     * for a race name.
     */
    public static String lostUserGame =
        "This is a lost user game - No such player ";

    public static String notSingleUserGame =
        "This is not a single user game";

    /**
     * Same text as NO_SAVE_FILE.
     */
    public static String mustSelectFileToLoad =
        "You must select a file to load";

    /**
     * Same text as DESIGN_NOT_FOUND, with a trailing space for the design name.
     */
    public static String noCraftDesignForName =
        "You do not have any craft design for name ";

    /**
     * Same text as NO_CRAFT_DESIGNS; noCraftDesignSpecifiedShort matches NO_DESIGN_NAME.
     */
    public static String noCraftDesigns =
        "You do not have any craft designs";

    public static String noCraftDesignSpecifiedShort =
        "No craft design specified";

    /**
     * Same text as TRANSPORT_NOT_IN_ORBIT; nothingToDeploy below matches NOTHING_TO_DEPLOY.
     */
    public static String transportMustBeInOrbit =
        "Transport must be in orbit to deploy";

    /**
     * The trailing space takes a place name.
     */
    public static String transportLostAt =
        "Transport lost at ";

    public static String nothingToDeploy =
        "This does not have anything to deploy";

    public static String transportNotBelongToYou =
        "This transport does not belong to you";

    /**
     * The 100% limit is text only; nothing here enforces it.
     */
    public static String productionPercentLimit =
        "Production percent cannot exceed 100%";

    public static String notOwnSalvageTechnology =
        "You do not own all technology in this salvage list";

    /**
     * Same text as CANNOT_RENAME_OBJECT; cannotRenameToNothing matches NO_NEW_NAME.
     */
    public static String onlyRenamePlanetOrSystem =
        "You can only rename a Planet or a Solar System";

    public static String nameInUse =
        "This name is already in use";

    public static String cannotRenameToNothing =
        "You cannot change a name to nothing";

    public static String unwiseToOverspend =
        "It is unwise to spend more money than you have";

    public static String negativeAllocation =
        "Cannot allocate negative values";

    /**
     * Starts with " or " to extend a sentence: notDiscovered + "Laser" + orEnoughInSalvage reads
     * "You have not discovered Laser or have enough in salvage".
     */
    public static String orEnoughInSalvage =
        " or have enough in salvage";

    public static String notDiscovered =
        "You have not discovered ";

    public static String cannotBuildMorePlanets =
        "You cannot build more planets in this solar system";

    /**
     * The figure of 100 crystals is written into the text only; the field does not hold or check
     * the requirement.
     */
    public static String notEnoughBoralium =
        "You do not have enough boralium crystals (100 required)";

    /**
     * Same text as HAS_MINING_STATION; the leading space lets the place name come first.
     */
    public static String alreadyHasMiningStation =
        " already has a mining station";

    public static String alreadyTaken =
        "Invalid Command - This is already taken";

    public static String cannotSetProjectOnForeignPlanet =
        "You cannot set the project on a planet that does not belong to you";

    public static String cannotUpgradeWithProject =
        "You cannot upgrade a craft on a planet that already has a project";

    public static String alreadyAssignedSpiesToPlayer =
        "You have already assigned spies to this player";

    public static String notEnoughSpiesToAssign =
        "You do not have this many spies to assign";

    public static String alreadyAssignedSpiesToObject =
        "You have already assigned spies to this stellar object";

    /**
     * Speaks only of colonists. NOT_ENOUGH_TRANSPORTS is the wider form, naming colonists or
     * troops.
     */
    public static String colonistsLeftBehind =
        "Some colonists have been left behind because you do not have enough transports";

    /**
     * This and the next three messages have upper-case twins with identical text:
     * TRANSPORT_CARRIES_TROOPS, NOT_ENOUGH_COLONISTS, TRANSPORT_CARRIES_COLONISTS and
     * NOT_ENOUGH_GROUND_TROOPS.
     */
    public static String transportContainsTroops =
        "This transport contains Troops";

    public static String planetNotEnoughColonists =
        "This planet does not have enough Colonists";

    public static String transportContainsColonists =
        "This transport contains Colonists";

    public static String planetNotEnoughTroops =
        "This planet does not have enough Troops";

    public static String people =
        " people";

    /**
     * A prefix for a count closed by people: originNotEnoughPopulation + 10 + people reads "Origin
     * planet does not have enough population to transfer 10 people". POPULATION_TOO_LOW_PREFIX and
     * POPULATION_TOO_LOW_SUFFIX are the same pair.
     */
    public static String originNotEnoughPopulation =
        "Origin planet does not have enough population to transfer ";

    /**
     * Same text as DESTINATION_NOT_OWNED; originNotBelongToYou matches ORIGIN_NOT_OWNED.
     */
    public static String destinationNotBelongToYou =
        "Destination planet does not belong to you";

    public static String originNotBelongToYou =
        "Origin planet does not belong to you";

    public static String closeWindowFirst =
        "Close Window First (I will do it for you this time)";

    public static String createGameFirst =
        "Create a new Game or Load an existing game first";

    /**
     * The 15-character limit appears only as text; the field enforces nothing.
     */
    public static String craftNameTooLong =
    "Craft Name must be a maximum of 15 characters";

    public static String craftDesignNameTaken =
        "You already have a craft design using this name";

    public static String averageSpeed = "Average Speed";

    public static String psi = "Psi";

    public static String speed = "Speed";

    public static String damage = "Damage";

    public static String hitPoints = "Hit Points";

    public static String space = "Space";

    public static String maxDamage = "Max Damage";

    public static String assault = "Assault";

    public static String initiative = "Initiative";

    public static String cloak = "Cloak";

    public static String maneuverability = "Maneuverability";

    public static String computerPower = "Computer Power";

    /**
     * specialBonus and playerBonus hold the same texts as SPECIALS_LABEL and OWNER_BONUS_LABEL.
     */
    public static String specialBonus = "Special Bonus";

    public static String playerBonus = "Player Bonus";

    public static String resourceBonus = "Resource Bonus";

    public static String leaderBonus = "Leader Bonus";

    public static String technologyBonus = "Technology Bonus";

    /**
     * weaponDefenceBonus and weaponAttackBonus hold the same texts as DEFENCE_BONUS_LABEL and
     * ATTACK_BONUS_LABEL.
     */
    public static String weaponDefenceBonus = "Weapon Defence Bonus";

    public static String weaponAttackBonus = "Weapon Attack Bonus";

    public static String attackerBonus = "Attacker Bonus";

    public static String weaponDamageHeading = "WEAPON DAMAGE";

    /**
     * No trailing space, so a value appended to it needs its own.
     */
    public static String defenceBonusOf = "Defence Bonus of";

    public static String shieldBlock = "Shield Block";

    public static String forDefence = "For Defence";

    public static String prize = "Prize";

    public static String relic = "Relic";

    public static String ok = "OK";

    public static String commands = "Commands";

    public static String planetPop = "Planet Pop";

    public static String cargo = "Cargo";

    public static String transportsInOrbit = "Transports in Orbit";

    /**
     * Leading space: "Laser" + failed reads "Laser Failed".
     */
    public static String failed = " Failed";

    public static String replicaBeamNoEffect = "Replica Beam - No Effect";

    public static String immune = "Immune";

    public static String lost = "Lost";

    public static String noEffect = "No Effect";

    public static String replicaBeamNoBoralium = "Replica Beam - No Boralium";

    /**
     * Ends in "- " so boraliumUsed + 2 reads "Boralium Used - 2".
     */
    public static String boraliumUsed = "Boralium Used - ";

    public static String put = "Put";

    public static String fail = "Fail";

    /**
     * Ends in "+" with no space, so a number joins it directly: engineDamage + 5 reads "Engine
     * Damage +5". damageBotsPlus, plaguePlus and damageBotPlus have the same shape, while
     * psiDamage and psiHeal end with a space instead.
     */
    public static String engineDamage = "Engine Damage +";

    public static String psiDamage = "Psi Damage ";

    public static String psiHeal = "Psi Heal ";

    public static String success = "Success";

    public static String shieldBlocked = "Shield Blocked";

    public static String incumbered = "Incumbered";

    public static String damageBotsPlus = "Damage Bots +";

    public static String plaguePlus = "Plague +";

    public static String crew = "Crew";

    public static String inoperableNoCrew = "Inoperable - No Crew";

    public static String damageBotPlus = "Damage Bot +";

    /**
     * The same texts as galaxySizeTiny to galaxySizeHuge, kept as separate fields.
     */
    public static String tiny = "Tiny";

    public static String small = "Small";

    public static String medium = "Medium";

    public static String large = "Large";

    public static String huge = "Huge";

    public static String tutorialLabel = "Tutorial";

    /**
     * In text, easy, normalDifficulty, hard and realHard match LEVEL_EASY, LEVEL_NORMAL,
     * LEVEL_HARD and LEVEL_VERY_HARD, and also levelEasy to levelExpert.
     */
    public static String easy = "Easy";

    public static String normalDifficulty = "Normal";

    public static String hard = "Hard";

    public static String realHard = "Real Hard";

    public static String isolationist = "Isolationist";

    public static String expansionist = "Expansionist";

    /**
     * Same text as normalDifficulty but a different field, so the alignment and difficulty
     * wordings can change apart.
     */
    public static String normalAlignment = "Normal";

    /**
     * Lower-case colour words. This set includes grey and monster and has no white, while the
     * colorX set further down has white and default and no grey, so the two sets are not
     * interchangeable.
     */
    public static String blue = "blue";

    public static String red = "red";

    public static String green = "green";

    public static String orange = "orange";

    public static String yellow = "yellow";

    public static String pink = "pink";
    
    public static String grey = "grey";
    
    public static String monster = "monster";

    /**
     * orderByProdOutput and orderByProductionOutput hold the same text.
     */
    public static String orderByName = "Order by Name";

    public static String orderByPopulation = "Order by Population";

    public static String orderByTerraform = "Order by Terraform";

    public static String orderByProdOutput = "Order by Prod Output";

    /**
     * Digit strings; qtyPlayersOption1 to qtyPlayersOption5 hold the same digits.
     */
    public static String one = "1";

    public static String two = "2";

    public static String three = "3";

    public static String four = "4";

    public static String five = "5";

    /**
     * Short treaty names that match treatyAlliance and the first to sixth ...TreatyType fields in
     * text. The long forms, such as allianceTreaty, add "Treaty".
     */
    public static String allianceTreatyName = "Alliance";

    public static String nonAggressionPact = "Non Aggression Pact";

    public static String peace = "Peace";

    public static String researchTreatyName = "Research";

    public static String tradeTreatyName = "Trade";

    public static String warTreatyName = "War";

    public static String exchangeTreaty = "Exchange Treaty";

    public static String demand = "Demand";

    public static String gift = "Gift";

    public static String cannotBuildHere = "You cannot build this here";

    public static String maximumQuantityExceeded = "Maximum Quantity Exceeded";

    /**
     * sabotageLabel, defendLabel and espionageLabel repeat the texts of sabotage, defend and
     * espionage and of the spyTask fields.
     */
    public static String sabotageLabel = "Sabotage";

    public static String defendLabel = "Defend";

    public static String espionageLabel = "Espionage";

    /**
     * These labels run hull, engine, computer, scanner, weapon, shield, special and salvage, the
     * same order as hullTooltip through salvageTooltip further down.
     */
    public static String hull = "Hull";

    public static String engine = "Engine";

    public static String computer = "Computer";

    public static String scanner = "Scanner";

    public static String weapon = "Weapon";

    public static String shield = "Shield";

    public static String special = "Special";

    public static String salvage = "Salvage";

    public static String editType = "Edit Type:";

    /**
     * Same text as notVisible.
     */
    public static String unknown = "Unknown";

    public static String gold = "Gold";

    public static String diamonds = "Diamonds";

    public static String gems = "Gems";

    public static String toxic = "Toxic";

    public static String barren = "Barren";

    public static String desert = "Desert";

    public static String arid = "Arid";

    public static String terran = "Terran";

    public static String gaia = "Gaia";

    public static String utopia = "Utopia";

    /**
     * Padded on both sides: youHaveDiscovered + 3 + boraliumCrystalsAt + "First" reads "You have
     * discovered 3 boralium crystals at First".
     */
    public static String boraliumCrystalsAt = " boralium crystals at ";

    public static String youHaveDiscovered = "You have discovered ";

    /**
     * The trailing spaces here and in the next three discovery messages let the found item's name
     * follow directly.
     */
    public static String discoveredAbandonedCraft = "You have discovered an abandoned craft ";

    public static String discoveredPirateCache = "You have discovered a pirate's cache of money ";

    public static String discoveredTechnologyDetails = "You have discovered details of the technology ";

    public static String discoveredRelic = "You have discovered a relics containing the secrets of ancient technology ";

    /**
     * Each resource has three fields: a name with its effect in brackets, a description ending in
     * the effect after a colon, and a bare name. Tritanium, cloak palm, boralium, anti-matter, psi
     * fungus, warp crystal and energy spores all follow this pattern, though the order within each
     * group varies.
     */
    public static String tritaniumName = "Tritanium (Max Dam+50%)";

    public static String tritaniumDescription = "A strong and light alloy : All hulls can sustain +50% damage";

    public static String tritaniumOre = "Tritanium Ore";

    public static String cloakPalmName = "Cloak Palm (Cloak+150)";

    public static String cloakPalmDescription = "A plant extract that has natural cloaking abilities : Cloak ability +150";

    public static String cloakPalm = "Cloak Palm";

    public static String boraliumDescription = "Rare crystal used in some very powerful weapons and Planet Construction";

    public static String boraliumName = "Boralium (+1)";

    public static String boralium = "Boralium";

    public static String antiMatterDescription = "Reactant matter that evaporates normal matter on contact : Weapon Damage +25%";

    public static String antiMatterName = "Anti-Matter (Dam+25%)";

    public static String antiMatter = "Anti-Matter";

    public static String psiFungusDescription =
        "Rare fungus that enhances the psi abilities of a race once eaten : Psi ability +15";

    public static String psiFungusName = "Psi Fungus (Psi+15)";

    public static String psiFungus = "Psi Fungus";

    public static String warpCrystalName = "Warp Crystal (Spd+25%)";

    public static String warpCrystalDescription = "An enriched and unusually pure form of warp crystal : All crafts move +50";

    public static String warpCrystal = "Warp Crystal";

    public static String energySporesName = "Energy Spores (Shld+50%)";

    public static String energySporesDescription = "Microscopic spores that can absorb energy : Increase shield power by 50%";

    public static String energySpores = "Energy Spores";

    public static String blackHole = "Black Hole";

    public static String to = " to ";

    public static String colonists = "colonists";

    public static String colonistsSpaced = " colonists ";

    /**
     * A trailing-space prefix holding the same text as carryingPrefix and transportCarrying: move
     * + 10 + colonistsSpaced reads "Move 10 colonists " and leaves a space for the next word.
     */
    public static String move = "Move ";

    public static String colonistsSuffix = " colonists";

    /**
     * "Home-A" + nowHas + 30 + colonistsSuffix reads "Home-A now has 30 colonists".
     * transportNowCarries holds the same text.
     */
    public static String nowHas = " now has ";

    /**
     * loadSpace + 5 + colonistsOntoTransportAt + "Home-A" reads "Load 5 colonists onto transport
     * at Home-A". troopsOntoTransportAt gives the troop form.
     */
    public static String loadSpace = "Load ";

    public static String colonistsOntoTransportAt = " colonists onto transport at ";

    public static String troopsSpaced = " troops ";

    public static String troopsSuffix = " troops";

    public static String troopsOntoTransportAt = " troops onto transport at ";

    /**
     * The trailing space takes a place name.
     */
    public static String transportDestroyedOnArrival = "Your enemy has destroyed a transport as it arrived at ";

    /**
     * deployStation + "Outpost" reads "Deploy station Outpost". transportOrbitalHull holds the
     * same text.
     */
    public static String deployStation = "Deploy station ";

    public static String deployModule = "Deploy module ";

    public static String salvageAvailableForUse = "Salvage available for use:";

    /**
     * Uses <br/> without an <html> opening, as maxPopulationTooltip, infrastructureTooltip,
     * ecologyTooltip and moneyTooltip also do. Most of the later tooltips that break lines wrap
     * their text in <html>...</html>.
     */
    public static String populationTooltip =
        "This is the quantity of people on this planet at the moment.<br/>Populations grow fastest when the population is half maximum population";

    /**
     * States the maximum in words as planet size times terraform plus bonuses and
     * extra-terrestrial population. For size 10 and terraform 0.7 the product part would be 7.
     * Nothing here computes it.
     */
    public static String maxPopulationTooltip =
        "This is the maximum quantity of people this planet can support.<br/>It is calculated by Planet Size x Terraform + Bonuses + Extra Terrestrial Population (Space Stations / Battle Stations).";

    public static String infrastructureTooltip =
        "This is the quantity of infrastructure that has been built on this planet.<br/>Machines build things faster than humans so infrastructure is a major factor in a planet's output.";

    public static String ecologyTooltip =
        "This is the quantity of work this planet is spending on ecology.<br/>Terraforming a planet converts it from barren or desert environment to a lush green fertile planet.<br/>Because colonies produce pollution, there is a minimum amount that must be spent on ecology to prevent environmental degradation (un-terraforming).<br/>Spending more than the minimum on ecology improves its environment (terraforms the planet upto the maximum your technology allows).<br/>Increasing your ecology spend improves a planet's terraform and decreasing a planet's ecology decreases a planet's terraform.";

    public static String productionTooltip =
        "<html>This is the quantity of work this planet is spending on building its project.<br/>Increasing production means the planet's project will be completed sooner.</html>";

    public static String researchTooltip =
        "<html>This is the quantity of work this planet is spending on the players research project.<br/>Increasing research means the player's research project will be completed sooner.</html>";

    public static String moneyTooltip =
        "Work a planet produces and does not use is converted to money and added to the player's treasury.<br/>This is the quantity of money generated per turn from work not used in production, development, ecology, or research.<br/>If a planet generates a large surpless (a lot of output not used and thus converted to money) some of the surpless is wasted. Wasted money is shown in red.";

    public static String lostProductionTooltip =
        "<html>This is the quantity of production lost on this planet due to cultural dominance.</html>";

    public static String cultureTooltip =
        "<html>This is the quantity of culture this planet is producing each turn.<br/>Each sector of space is owned by the player who has produced the most culture in it.</html>";

    public static String troopsTooltip =
        "<html>This is the quantity of troops stationed on the planet. This grows relative to the population of the planet.<br/>Troops are used to defend your planet from invasion in a ground assault and to load into a transport to invade an enemy's planet.</html>";

    public static String weaponsTooltip =
        "<html>This is the weapons that have been built on this planet.<br/>These are used to defend the planet when attacked by enemies. Hint - build missiles here.</html>";

    /**
     * States the visibility rule as strength > distance + cloak. With distance 4 and cloak 3, a
     * scanner of strength 8 sees the craft and one of strength 7 does not. scannerTooltip phrases
     * the same idea differently.
     */
    public static String scannersTooltip =
        "<html>This is the scanners that have been built on this planet.<br/>These are used to defend the planet when attacked by enemies. Hint - always have your best scanner on a planet.<br/>Scanners also allow you to see crafts as they approach your planets. You can see a craft if scanner strength > distance to scanner + cloak level.</html>";

    public static String shieldsTooltip =
        "<html>This is the shields that have been built on this planet.<br/>These are used to defend the planet when attacked by enemies. Hint - always have your best shield on a planet.<br/>Shields protect you planet from damage when attacked by your enemies.</html>";

    public static String renameTooltip =
        "<html>You may change the name of a planet or solar system.<br/>To change this name click the button and enter a new name.</html>";

    public static String destroyColonyTooltip =
        "<html>Destroy your colony on this planet.</html>";

    public static String moveColonistsTooltip =
        "<html>You can move colonists between planets.<br/>Moving colonists between planets can improve growth because planets with a tiny population and planets with a population close to maximum population grow slowly.<br/>Click this button to load 5 colonists from this planet into a transport (click this multiple times to fill the transport ship or load multiple transports).<br/>A transport ship will then appear on the galaxy map that you can move like a normal craft.</html>";

    public static String moveTroopsTooltip =
        "<html>You can move troops between planets to increase defence OR invade an enemy planet.<br/>Click this button to load 5 troops from this planet into a transport (click this multiple times to fill the transport ship or load multiple transports).<br/>A transport ship will then appear on the galaxy map that you can move like a normal craft.</html>";

    public static String wayPointTooltip =
        "<html>Your fleet way point is the location that all craft you build will travel to automatically.<br/>This can be used to specify a location where all your new craft should congregate and await your orders.</html>";

    public static String productionSliderTooltip =
        "<html>Modifies the percentage of work allocated to production on this Planet.<br/>Move this slider to increase or decrease production output.</html>";

    public static String researchSliderTooltip =
        "<html>Modifies the percentage of work allocated to research on this Planet.<br/>Move this slider to increase or decrease research output.</html>";

    public static String ecologySliderTooltip =
        "<html>Modifies the percentage of work allocated to ecology on this Planet.<br/>If you wish to speed up terraforming, slide this to the right.</html>";

    public static String infrastructureSliderTooltip =
        "<html>Modifies the percentage of work allocated to building infrastructure on this planet.<br/>If you wish to speed the production of new factories, slide this to the right.</html>";

    public static String autoEcologyTooltip =
        "<html>Automatically manage ecology percent. If the planet can be terraformed, spends minimum required to maintain terraform + 10% otherwise it spends the minimum required to maintain terraform.</html>";

    public static String autoDevTooltip =
        "<html>Automatically manage infrastructure percent. If the planet can use more factories, it spends 10% otherwise it spends 0%.</html>";

    public static String projectProgressTooltip =
        "<html>This is the planetery project build progress bar, it shows the percentage of the total work required to complete a project that has been spent so far.</html>";

    /**
     * The 5% surplus threshold is stated in the text only.
     */
    public static String varyTooltip =
        "<html>Vary the development or research percent to maintain the current planetary surplus.<br/>A surplus of more than 5% incurs wastage and the higher the surplus the more wastage is incurred.<br/>On hard levels it is important to avoid wasteage, one of these boxes to maintain the existing surplus level.</html>";

    public static String buyTooltip =
        "Build the project now by purchasing. This does cost more than building it normally.";

    public static String changeTooltip =
        "Change the project this planet is building.";

    public static String abandonTooltip =
        "Abandon this planet. This planet is no longer a colony and all population is lost.";

    public static String renameButtonTooltip =
        "Change the name of this Planet or Solar System.";

    /**
     * The text's arithmetic: 5 troops per click and 5 clicks fill a transport of 25.
     * load5ColonistsTooltip repeats the same figures, and load5Troops, load5Colonists and the load
     * descriptions name the same 5.
     */
    public static String load5TroopsTooltip =
        "<html>Load 5 troops onto a transport so they can be used to invade another player's planet.<br/> A transport can contain 25, click this 5 time to fill transport up!</html>";

    public static String load5ColonistsTooltip =
        "<html>Load 5 colonists onto a transport so they can be used to increase the population on another colony.<br/>A transport can contain 25, click this 5 time to fill transport up!</html>";

    public static String setProjectTooltip =
        "Set this project as the next task this planet should build.";

    public static String setProjectAllTooltip =
        "Set this project as the next task this planet should build and on all planets currently not building anything.";

    public static String repeatTooltip =
        "Increase the quantity of time this project is to be built. Use this to build more than one craft of the same design.";

    public static String clearProjectTooltip =
        "Set this planet's project to nothing.";

    /**
     * The text's example: holding Missile 6 and starting a Missile 15 project makes it an upgrade
     * project.
     */
    public static String manualUpgradeTooltip =
        "<html>If you planet has a Missile 6 and you start a new project Missile 15, it becomes an upgrade project.<br/>Manually selecting upgrades switches of this functionality.</html>";

    public static String fileMenuTooltip = "<html>Display the file menu.</html>";

    public static String craftMenuTooltip = "<html>Display the craft menu.</html>";

    public static String empireMenuTooltip = "<html>Display the empire menu.</html>";

    public static String transportsTooltip = "<html>The quantity of transports available for use.<br/>Transports are used to move colonists and troops between planets.<br/>Transports are also used to move and deploy outpost and space stations.</html>";

    public static String fundsTooltip = "<html>The quantity of funds (money) in your reserve + credit or deficit at the end of turn.<br/>Always keep funds available for emergencies so you can build things quickly.</html>";

    public static String dateTooltip = "<html>The date in the game.<br/>Each time you press end turn the date increases.</html>";

    public static String spiesTooltip = "<html>This is the quantity of spies available.<br/>These spies can assigned to defend, sabotage or espionage.</html>";

    public static String offerMoneyTooltip = "<html>Offer money as part of your diplomatic negotiations.</html>";

    public static String offerTechTooltip = "<html>Offer a technology as part of your diplomatic negotiations.</html>";

    public static String offerPlanetTooltip = "<html>Offer a planet as part of your diplomatic negotiations.</html>";

    public static String offerCraftTooltip = "<html>Offer a craft as part of your diplomatic negotiations.</html>";

    public static String clearOffersTooltip = "<html>Remove everything you have offered as part of these negotiations.</html>";

    public static String demandMoneyTooltip = "<html>Request or demand money as part of your diplomatic negotiations.</html>";

    public static String demandTechTooltip = "<html>Request or demand a technology as part of your diplomatic negotiations.</html>";

    public static String demandPlanetTooltip = "<html>Request or demand a planet as part of your diplomatic negotiations.</html>";

    public static String demandCraftTooltip = "<html>Request or demand a craft as part of your diplomatic negotiations.</html>";

    public static String clearDemandsTooltip = "<html>Remove everything you have requested or demanded as part of these negotiations.</html>";

    public static String customMessageTooltip = "<html>You can attach a custom message with your diplomatic request.<br/>This will have no effect on Computer Players as they do not understand English.</html>";

    public static String sendTooltip = "<html>Using the 'Want' and 'Offer' options above you formulate a diplomatic communique.<br/>Once you are happy with your statement, press the send button to send this statement the other player for consideration.</html>";

    /**
     * The transfer tooltips pair by direction: ToEspionage with ToDefend, and ToSabotage with
     * SabotageToDefend. The two ToDefend texts are identical after their first sentence.
     */
    public static String transferSpyToEspionageTooltip = "<html>Transfer a Spy from Defend to Espionage.<br/>The more spies you allocated to a given player the more chance you have of stealing technology.</html>";

    public static String transferSpyToDefendTooltip = "<html>Transfer a Spy from Espionage to Defend.<br/>The more spies you allocate to defend, the harder it is for enemy spies to steal your technologies or sabotage you planets.</html>";

    public static String transferSpyToSabotageTooltip = "<html>Transfer a Spy from Defend to Sabotage.<br/>The more spies you allocated to a given player the more chance you have of sabotaging installations on enemy planets.</html>";

    public static String transferSabotageToDefendTooltip = "<html>Transfer a Spy from Sabotage to Defend.<br/>The more spies you allocate to defend, the harder it is for enemy spies to steal your technologies or sabotage you planets.</html>";

    public static String transferSpyToSystemTooltip = "<html>Transfer a Spy from Defend to Espionage on a solar system.<br/>Allocating a spy to a solar system allows you to view all the details of the planet for the rest of the game.</html>";

    /**
     * Unlike espionagePlayerTooltip, this text also mentions treaties; the two are separate
     * fields.
     */
    public static String transferSpyToPlayerTooltip = "<html>Transfer a Spy from Defend to Espionage on a Player.<br/>Allocating a spy to a player allows you to see all the technologies the player has discovered and the treaties.</html>";

    /**
     * Same text as recruitToolTip.
     */
    public static String recruitSpyTooltip = "<html>A spy is not something you can build or purchase, they must be recruited.<br/>You allocate a set quantity of money each turn to recruit spies, the more you allocate the quicker you will recruit spies.</html>";

    public static String newCraftDesignTooltip = "<html>Create a new Craft Design.<br/>Before building a craft you must create a craft design. Crafts are designed for a particular purpose, and its what you place onto a craft that defines its usefulness.</html>";

    public static String updateCraftDesignTooltip = "<html>Update an existing craft design.<br/>This will not modify any ships already built using this design and will not modify any planetary projects building this craft design.</html>";

    public static String deleteCraftDesignTooltip = "<html>Delete this craft design.<br/>This will not modify any ships already built using this design and will not delete any projects on a planet using this design.</html>";

    public static String hullTooltip = "<html>A Hull is the ship structure into which you place everything else used to design a craft. A craft must have a Hull and an Engine.<br/>Space - This is how much space the hull contains to mount equipment, the bigger a hull's space the more equipment you can place on a craft.<br/>Maximum Damage is how much damage a hull can take before its destroyed.<br/>Crew - This is how many crew (people) a craft can hold. A hull with more crew is harder to invade and has more troops to invade an enemy craft.<br/>Movement Cost - This is the amount of effort required to maneuver this hull, bigger hulls have a larger inertia and so move slower.<br/>Each item that can be placed on a craft has a space property and the sum space of all items placed into a crfat design must be lass than the space available in the hull.</html>";

    public static String engineTooltip = "<html>An Engine provided population for the craft, better engines move faster and further.<br/>An engines range is defined by how far the engine can transport a craft from the closest planet or outpost.<br/>An engines warp speed is defined as its speed between planets.<br/>An engines impulse speed is defined as its speed on the battle field.<br/>An engines turning speed is defined as an engines speed of turning in a battle.<br/>Maneuverability is calculates from an engines impulse and turning speed, craft size and other bonuses and has a huge effect of the damage a craft receives and inflicts in battle.</html>";

    public static String computerTooltip = "<html>A Computer calculates battle movements in a battle.<br/>Better computers produce more manouverable crafts.</html>";

    public static String scannerTooltip = "<html>Scanners are your eyes in the universe.<br/>A crafts visibility in a battle is calculated as (distance from your scanner + cloak level) - scan range of the scanner.<br/>If a craft has cloaking it is not visible on the battle field (or on its way to attack) unless your scanners are strong enough to cover the distance and de-cloak the craft.</html>";

    public static String weaponTooltip = "<html>Weapons are used to attack your enemies but there are many special types with custom functionality.<br/>Range - The maximum distance between the attacker and defender the weapon allows.<br/>Degradation - The amount of effect lost by this weapon as the distance between the attacker and defender increases.<br/>Variation - This is the amount of difference in damage a weapon may produce between different uses.<br/>Damage - This is the damage this weapon inflicts on the target (un-modified by degradation and variation).</html>";

    /**
     * The worked example in the text adds up: 5 damage less 2 blocked leaves 3 per weapon, so 6
     * for two hits. Each hit drains 2 x 0.5 = 1 power, taking 20 down to 18. Keep the figures in
     * step if any one is edited.
     */
    public static String shieldTooltip = "<html>Shields protect your craft from damage, invasion and the effects of many weapons.<br/>Cloak - This is the amount of cloaking a shield applies to your craft. If a craft is cloaked then 50% of attacks miss.<br/>Power - This is the total damage these shields can block. When power reaches 0 the shields will do nothing.<br/>Damage Blocked - This is the amount of damage blocked from each weapon hit.<br/>Discharge Rate - This is the amount of power that is removed from a shields for every point of damage that is blocked.<br/>Recharge Rate - This is the amount of power that can be gained (recharged) each turn.<br/> e.g. Shield with Damage blocked 2, Power 20, Discharge Rate 0.5 when hit 2 weapons with damage 5<br/>Actual damage done to craft is 3 per weapon (weapon damage 5 - shield block 2) so total damage to craft is 6<br/>Shield Power is reduced by 1 per weapon (damage blocked 2 x discharge rate 0.5) so is reduced to 18</html>";

    public static String specialTooltip = "<html>Specials are all the other things that can be placed onto a craft.<br/>Read the description of each for details.</html>";

    public static String salvageTooltip = "<html>Salvage is collected from the wreckage on a battlefield using a salvage beam.<br/>Salvage can be used to build new craft an reduce the cost of craft construction.</html>";

    public static String buildQualityTooltip = "<html>Crafts with a low build quality move slower are less manouverable and less reliable.<br/>The first crafts built of any particular design have a low build quality.<br/>You may increase initial build quality of a craft design by researching quality control technology.</html>";

    public static String salvageBuildTooltip = "<html>If salvage is available while building a craft, it will be used to reduce the work required to build the craft.</html>";

    public static String empirePopulationTooltip = "<html>This is the quantity of people in you empire at the moment.<br/>This is the sum of populations of all your planets.</html>";

    public static String empireResearchTooltip = "<html>This is the quantity of research you are generating each turn in you empire at the moment.<br/>You can maximise the research you produce by concentrating research on planets with a research bonus.</html>";

    public static String empireMoneyTooltip = "<html>This is the total quantity of money generated each turn in you empire at the moment.</html>";

    public static String empireCostsTooltip = "<html>This is the quantity of costs you incur each turn in you empire at the moment.<br/>You can examine details of your costs by examing your balance sheet.</html>";

    public static String excessFundsTooltip = "<html>This is the excess funds you are generating each turn: Total Income - Total Costs.</html>";

    public static String boraliumTooltip = "<html>This is the quantity of boraliam you have at the moment.<br/>This is a special resource required to fire some powerful weapons. It can also be used to create planets (once you have the technology).<br/>You can can only get boralium by finding the crystals as a prize or mining a planet containing boralium crystals. It is not guaranteed that you will get any!</html>";

    public static String salvageCollectedTooltip = "<html>Salvage is collected from the wreckage on a battlefield using a salvage beam.<br/>Salvage can be used to build new craft an reduce the cost of craft construction.<br/>You should also consider collecting salvage because salvage can provide technology discoveries.</html>";

    public static String bonusesTooltip = "<html>This is your list of bonuses.<br/>Some of these are created as part of your start game / race options.<br/>Some of these are created through technological discovery or gifts from the ancient races.</html>";

    /**
     * Same text as sellSalvageTooltip.
     */
    public static String sellAllSalvageTooltip = "<html>Sell all salvage in the salvage list.<br/>You can sell individual items of salvage by clicking on them.</html>";

    /**
     * Lists battle keys as text only and binds nothing. Here "e" is Express Mode, while
     * menuKeysTooltip uses "e" for the Empire Window. Express, Move, Attack, Next, Wait, Retreat
     * and Complete also appear as the battle button labels at the end of the class.
     */
    public static String expressKeysTooltip = "<html>e = Express Mode, m = Move Mode, a = Attack Mode, SPACE = Next Mode<br/>n = Next, t = End Turn, w = Wait, r = Retreat, ESC = Complete<br/>f = Fire at enemy without moving, c = Move and attack closest enemy<br/>SHIFT = Prefer automatons (Missiles etc), CONTROL = Prefer location, ALT = Turn Only / Shield Drain Only</html>";

    /**
     * Indents with &nbsp; entities because HTML collapses ordinary leading spaces. Both lines
     * carry the same three-entity indent.
     */
    public static String menuKeysTooltip = "<html>&nbsp;&nbsp;&nbsp;n = Next, v = Previous, s = Save, l = Load, e = Empire Window, r = Research Window, d = Craft Design Window, j = Join Fleet, ESC = Close Dialog<br/>&nbsp;&nbsp;&nbsp;For more key bindings hover over menu items.</html>";

    public static String doNothingClose = "Do nothing and close this window.";

    /**
     * The tutorial texts quote button names such as 'Change', 'Build', 'Close' and 'Buy', which
     * the fields change, buildLabel, close and buy also hold. Editing those labels leaves the
     * quotes in these texts unchanged.
     */
    public static String tutorialIntro = "<html>The game is set in a galaxy containing a number of races all of which have just discovered space travel technology.<br/>You are to explore the galaxy, colonise new worlds and expand your empire. Start the game by clicking the OK button.</html>";

    public static String tutorialStart = "<html>You start the game with a single colony called Home-A (Planet name has your colour).<br/>You can view its details by double clicking on the Planet. Double click on the planet now to open the Solar System Window.</html>";

    public static String tutorialPlanets = "<html>On the left is a list of all the planets in this solar system, observe that your home planet has a population of more than zero and produces.<br/>A planet builds one thing at a time, called its project. Click on 'Change' button to change this planet's project.</html>";

    public static String tutorialColoniser = "<html>On the left of the screen is a list of available projects, select Coloniser.<br/>Close this window by pressing 'Build' button, then close the Solar System Window by pressing the 'Close' button.</html>";

    public static String tutorialSelected = "<html>You currently have your home planet selected. The game menu is only visible when you do not have anything selected.<br/>To clearn your selection, right click anywhere on the galaxy map.</html>";

    public static String tutorialResearch = "<html>You research one technology at a time. To set your research project press the 'Open Research Window' command that looks like a test tube.<br/>Select any research project from the list on the left then press the 'Select' button to close the window.</html>";

    public static String tutorialResearchSelect = "<html>Technologies available for research are listed on the left, select one, then press the 'Select' Button.</html>";

    public static String tutorialScoutColoniser = "<html>You start a game with a Scout and a Coloniser, they are located at your home planet, click on the craft.<br/>All the crafts at this location appear in a selection list, select the coloniser then click on the planet First-A and this will instruct the craft to move to that solar system.</html>";

    public static String tutorialEndTurn = "<html>Crafts do not actually move until you end your turn.<br/>Click the end turn button in the bottom right corner.</html>";

    public static String tutorialSameLocation = "<html>All planets within a solar system are considered the same location. So crafts move between them instantly.<br/>Select the Scout craft at your Home Planet, then click on planet Home-B.</html>";

    public static String tutorialRange = "<html>How far a craft can travel is called its range and is determined by the engines it contains. Select the scout craft by clicking on it.<br/> Now click on the Sun called ExploreMe to send the scout to explore. You will discover a prize or relic left behind by ancient civilisations here.</html>";

    public static String tutorialContinue = "<html>Continue moving your scout around the galaxy to explore and discover relics and prizes.<br/>Finish this tutorial by clicking anything, another tutorial will start once your coloniser arrives at Solar System First.</html>";

    public static String tutorialColoniserArrived = "<html>Your coloniser has arrived, we must select a planet to colonise from the list.<br/>Click on the planet First-A to colonise it.</html>";

    public static String tutorialColonised = "<html>Congratulations you have colonised your first planet, you can choose your own names for solar system on planets.<br/>Accept the default name by pressing the OK button and this will bring us to the Solar System Window.</html>";

    public static String tutorialTransportBuild = "<html>The new colony has a tiny population, we will build a transport to transfer people from your home planet to this new colony.<br/>To build a Transport on this planet, click the 'Change' button.</html>";

    public static String tutorialTransportSelect = "<html>On the left of the screen is a list of available projects, select Transport.<br/>Close this window by pressing 'Build' button.</html>";

    public static String tutorialInfrastructure = "<html>This planet has no infrastructure so it will take a long time to build the transport.<br/>You may purchase a project to complete it quickly, click the 'Buy' button then press 'Yes'.</html>";

    public static String tutorialPlanetsWork = "<html>Planets do their work at the end of your turn.<br/>Close this window to return to galaxy map, then press the 'End Turn' button so the Transport is built.</html>";

    public static String tutorialSystemWindow = "<html>Whenever a planet finishes building its project the Solar System Window is opened to prompt you to select a new project.<br/>Close this window by pressing the Close button. This Planet will now not have a project, after this tutorial you should consider creating one.</html>";

    public static String tutorialTransportBuilt = "<html>The transport has now been built, examine the status panel (bottom right) notice picture of transport followed by 1.<br/>Open the Solar System Window on your home planet by double clicking on the planet.</html>";

    public static String tutorialLoadColonists = "<html>We will load colonists onto a transport so we can move them to another planet.<br/>Click on the 'Other' tab, then press the 'Load Colonists' button. Each time you press the button it will load more colonists.</html>";

    public static String tutorialTransportVisible = "<html>A transport craft is visible on the galaxy map just like normal crafts, but are only visible when they are in use.<br/>Return to the galaxy map by pressing the 'Close' button.</html>";

    public static String tutorialNoTransports = "<html>Notice there are no transports available for use (status panel shows 0 transports).<br/>You can move these colonists to another planet by moving the transport like a normal craft. Select the Transport by clicking on it.</html>";

    public static String tutorialMoveColonists = "<html>Move these colonists to First-A by clicking on the planet.<br/>When this transport arrives the colonists will automatically be added to the colony.</html>";

    public static String tutorialRace = "<html>It's a race to colonise as many planets as you can, continue playing by building colonisers. Finish this tutorial by clicking 'Stop Tutorial'.<br/>Note - To colonise planet with terraform 0.7 requires a craft with a colony module 0.7 or below!</html>";

    public static String tutorialEnemy = "<html>The galaxy contains many solar systems that are guarded by Pirate Craft and Ancients, they attack any craft that arrives at their solar system.<br/>You have just instructed your craft to move to a Solar System that contains an Enemy. Open the craft window by double clicking on your the selected craft.</html>";

    public static String tutorialCraftWindow = "<html>In this game you design your own craft and its what equipment you place on a craft that defines its purpose. Hover the mouse over the craft bays to find hout more!<br/>A craft suitable to attack your enemy must contains weapons (and probably a scanner, shields and a computer too). Close this window to Close.</html>";

    public static String tutorialDesignIntro = "<html>You design your own craft in Master of Tactics. You started the game with two craft designs, Coloniser and Scout.<br/>Open the Craft Design window by clicking on the menu button (you can hover over buttons to view tool tips).</html>";

    public static String tutorialNewDesign = "<html>You can view the details of existing craft designs using the list (on the left). We will create a new craft design. <br/>Press the 'New' button to create a new craft design.</html>";

    public static String tutorialDesignName = "<html>Each craft design has a unique name, it can be anything, but usually you would name your design resembling its purpose.<br/>We are going to design a military craft so call the new design 'Fighter'. Now press the OK button.</html>";

    public static String tutorialAutoDesign = "<html>A craft must have a hull and an engine, but usually have other equipment too. A military craft must have weapons.<br/>Browse the tool tips for each button from hull to special then press the 'Auto' button to design a default military craft.</html>";

    public static String tutorialWeapons = "<html>You have not discovered many technologies yet, but you do have missiles and projectile weapons available.<br/>Click the 'Weapons' button and a list of available weapons will be displayed.</html>";

    public static String tutorialAddMissile = "<html>Add a missile by clicking on the missile item in the list of weapons. Notice that 'Remaining Space' is now negative.<br/>This tells us we are using more space than the hull contains. Press the 'Close' button to finish your design.</html>";

    public static String tutorialAutoAgain = "<html>Press the 'Auto' button again, remaining space is no longer negative!<br/>Press the 'Close' button to finish your design and this tutorial.</html>";

    public static String tutorialDevelopment = "<html>Switch 'Auto Dev' off, then move the development slider to the far right to increase development.<br/>This planet is now industrialising faster. Close the window to finish this tutorial.</html>";

    /**
     * Identical to tutorialDevelopment, but a separate field.
     */
    public static String tutorialDevelopmentAlt = "<html>Switch 'Auto Dev' off, then move the development slider to the far right to increase development.<br/>This planet is now industrialising faster. Close the window to finish this tutorial.</html>";

    /**
     * Upper-case names from here on, yet like most fields they are not final and can be
     * reassigned. ACCEPTED_VERB and REJECTED_VERB equal accepted and rejected.
     */
    public static String ACCEPTED_VERB = "accepted";

    public static String REJECTED_VERB = "rejected";

    /**
     * These treaty names equal allianceTreaty, nonAggressionTreaty, peaceTreaty,
     * tradeAgreementTreaty and researchAgreementTreaty, and WAR equals the short war.
     */
    public static String ALLIANCE = "Alliance Treaty";

    public static String NON_AGGRESSION = "Non Aggression Treaty";

    public static String NON_AGGRESSION_PROPOSAL = "Non Aggression Treaty";

    public static String PEACE = "Peace Treaty";

    public static String TRADE = "Trade Agreement Treaty";

    public static String RESEARCH = "Research Agreement Treaty";

    public static String WAR = "War";

    /**
     * Ends with "the " where wouldYouConsiderSigning ends with "a ": TREATY_PROPOSAL_PREFIX +
     * PEACE reads "Would you consider signing the Peace Treaty".
     */
    public static String TREATY_PROPOSAL_PREFIX = "Would you consider signing the ";

    public static String HISTORY_WAR_SEPARATOR = " declared War on ";

    /**
     * The ACCEPTED_BY fields end in "with ", like allianceSigned and its kin. The REJECTED_BY
     * fields end in "by ", while allianceRejected and its kin end in "with ".
     */
    public static String ALLIANCE_ACCEPTED_BY = "Alliance signed with ";

    public static String ALLIANCE_REJECTED_BY = "Alliance rejected by ";

    public static String NON_AGGRESSION_ACCEPTED_BY = "Non Aggression pact signed with ";

    public static String NON_AGGRESSION_REJECTED_BY = "Non Aggression pact rejected by ";

    public static String PEACE_ACCEPTED_BY = "Peace Treaty signed with ";

    public static String PEACE_REJECTED_BY = "Peace Treaty rejected by ";

    public static String TRADE_ACCEPTED_BY = "Trade Agreement signed with ";

    public static String TRADE_REJECTED_BY = "Trade Agreement rejected by ";

    public static String RESEARCH_ACCEPTED_BY = "Research Treaty signed with ";

    public static String RESEARCH_REJECTED_BY = "Research Treaty rejected by ";

    /**
     * Goes between a response name and its assets: RESPONSE_SWAP + RESPONSE_ASSETS_SEPARATOR +
     * "Money 100" reads "Asset Swap - Money 100".
     */
    public static String RESPONSE_ASSETS_SEPARATOR = " - ";

    public static String RESPONSE_SWAP = "Asset Swap";

    public static String RESPONSE_GIFT = "Gift";

    public static String RESPONSE_DEMAND = "Demand";

    /**
     * Same text as playerWithSpace: GALAXY_MESSAGE_PREFIX + "Red" + ALLIANCE_REQUEST_SUFFIX reads
     * "Player Red requests an Alliance with you".
     */
    public static String GALAXY_MESSAGE_PREFIX = "Player ";

    public static String WAR_REQUEST_SUFFIX = " declared war";

    public static String ALLIANCE_REQUEST_SUFFIX = " requests an Alliance with you";

    public static String NON_AGGRESSION_REQUEST_SUFFIX = " requests a Non Aggression Pact with you";

    public static String PEACE_REQUEST_SUFFIX = " requests a Peace Treaty with you";

    public static String TRADE_REQUEST_SUFFIX = " requests a Trade Agreement with you";

    public static String RESEARCH_REQUEST_SUFFIX = " requests a Research Treaty with you";

    public static String SWAP_REQUEST_OFFER = " requests an exchange - Offered : ";

    public static String SWAP_REQUEST_IN_EXCHANGE = " Wanted : ";

    /**
     * The dash form of the accept question. SWAP_REQUEST_OFFER + items + SWAP_REQUEST_IN_EXCHANGE
     * + items + this gives the one-line swap request.
     */
    public static String SWAP_REQUEST_SUFFIX = " - Will you accept?";

    public static String GIFT_REQUEST_TEXT = " has given you ";

    public static String GIFT_REQUEST_SUFFIX = " as a gesture of goodwill";

    /**
     * "Red" + DEMAND_REQUEST_TEXT + "Money 100" + DEMAND_REQUEST_SUFFIX reads "Red demands : Money
     * 100 - Will you concede?".
     */
    public static String DEMAND_REQUEST_TEXT = " demands : ";

    public static String DEMAND_REQUEST_SUFFIX = " - Will you concede?";

    public static String ONE_LINE_PROPOSAL_PREFIX = "You offered ";

    public static String ONE_LINE_IN_EXCHANGE = " in exchange for ";

    public static String ONE_LINE_GIFT_PREFIX = "You gifted ";

    /**
     * A single space: ONE_LINE_GIFT_PREFIX + "Red" + ONE_LINE_GIFT_SEPARATOR + "Money 50" reads
     * "You gifted Red Money 50".
     */
    public static String ONE_LINE_GIFT_SEPARATOR = " ";

    public static String ONE_LINE_DEMAND_PREFIX = "You demanded ";

    public static String ONE_LINE_DEMAND_SEPARATOR = " give you ";

    public static String ONE_LINE_WAR_PREFIX = "You declared War on ";

    public static String MONEY_LABEL = "Money ";

    public static String TECHNOLOGY_LABEL = "Technology ";

    /**
     * PLANET_LABEL has no trailing space and PLANET_PREFIX has one, so PLANET_PREFIX is the one
     * that joins directly to a following name.
     */
    public static String PLANET_LABEL = "Planet";

    public static String PLANET_PREFIX = "Planet ";

    public static String CRAFT_LABEL = "Craft ";

    /**
     * Same text as researchProjectWindow.
     */
    public static String RESEARCH_TITLE = "Research Project Window";

    /**
     * Each ..._TAB_TIP equals the matching technologies description field earlier in the class;
     * ALL_TAB_TIP equals allTechnologiesDescription.
     */
    public static String ALL_TAB = "All";

    public static String ALL_TAB_TIP = "Complete list of technologies in the game";

    public static String AVAILABLE_TAB = "Available";

    public static String AVAILABLE_TAB_TIP =
        "Technologies your scientists are capable of researching now";

    public static String DISCOVERED_TAB = "Discovered";

    public static String DISCOVERED_TAB_TIP =
        "Technologies your scientists have already discovered";

    public static String MISSED_TAB = "Missed";

    public static String MISSED_TAB_TIP =
        "Technologies your scientists are having trouble understanding";

    /**
     * AVAILABLE_LABEL, MISSED_LABEL and TECHNOLOGY_LIST_LABEL hold the same texts as
     * technologiesAvailable, recentlyMissed and technologiesAlreadyDiscovered.
     */
    public static String AVAILABLE_LABEL = "Technologies Available";

    public static String SALVAGE_LABEL = "Salvage Available";

    public static String MISSED_LABEL = "Recently Missed";

    public static String TECHNOLOGY_LIST_LABEL = "Technologies Already Discovered";

    public static String TECH_TYPE_LABEL = "Type";

    public static String DETAILS_TAB = "Details";

    public static String PICTURE_TAB = "Picture";

    public static String NO_PROJECT = "No Research Project";

    public static String NO_TECHNOLOGY = "No technology selected";

    public static String RESEARCHING_PREFIX = "Researching a ";

    public static String TYPE_NAME_SEPARATOR = " called ";

    public static String DISCOVER_TECH_TITLE = "Technology Discovered";

    public static String ANSWER_BUTTON = "Yes";

    public static String DECLINE_BUTTON = "Decline";

    public static String STEAL_TECH_TITLE = "Steal Technology Window";

    public static String RACE = "Race";

    public static String RACE_PICTURE_TEXT = "Stolen from";

    public static String TECHNOLOGY = "Technology";

    public static String TECH_STOLEN_PREFIX = "You have stolen technology ";

    public static String TECH_GIVER_SEPARATOR = " from ";

    public static String DISMISS_BUTTON = "Dismiss";

    public static String STARTUP_WINDOW_TITLE = "Welcome";

    public static String VARY_RESEARCH = "Vary Res";

    public static String ATTACK_BONUS_LABEL = "Weapon Attack Bonus";

    public static String DEFENCE_BONUS_LABEL = "Weapon Defence Bonus";

    public static String BASE_LABEL = "Base";

    public static String SPECIALS_LABEL = "Special Bonus";

    public static String OWNER_BONUS_LABEL = "Player Bonus";

    /**
     * Close to alreadyTaken, but it ends in "exists" rather than "taken", so the two are not
     * interchangeable.
     */
    public static String ALREADY_EXISTS = "Invalid Command - This already exists";

    public static String ALREADY_MOVED = "This has already moved";

    public static String NOT_OWNER = "This does not belong to you";

    /**
     * NOT_MOO_OWNER and CRAFT_NOT_OWNED hold identical text.
     */
    public static String NOT_MOO_OWNER = "Invalid Command - This craft does not belong to you";

    public static String CRAFT_NOT_OWNED = "Invalid Command - This craft does not belong to you";

    public static String IN_BATTLE = "This object is under attack";

    public static String CANNOT_RENAME_OBJECT = "You can only rename a Planet or a Solar System";

    public static String NO_NEW_NAME = "You cannot change a name to nothing";

    public static String CANNOT_TRAVEL_TO = "Invalid Command - Destination is out of range";

    public static String MOO_NOT_IN_ORBIT =
        "Invalid Command - This cannot be given orders while at warp";

    public static String COLONIST_DESTINATION_NOT_OWNED =
        "Cannot transport colonists to a planet that does not belong to you";

    public static String NOTHING_TO_DEPLOY = "This does not have anything to deploy";

    public static String TRANSPORT_NOT_IN_ORBIT = "Transport must be in orbit to deploy";

    public static String NO_DEPLOY_TARGET = "Invalid Command - You must specify a deploy target";

    public static String CANNOT_DEPLOY_TO_TARGET = "Invalid Command - This cannot be deployed here";

    public static String UNSUPPORTED_TRANSPORT_TASK =
        "Invalid Command - This transport has nothing it can deploy";

    public static String ENEMY_CRAFT_IN_ORBIT =
        "Invalid Command - This transport cannot be deployed close to enemy activity";

    public static String INVALID_COLONIST_TARGET =
        "Invalid Command - You can only move settlers to your own colonies";

    public static String INVALID_INVASION_TARGET =
        "Invalid Command - You can only invade planets owned by an enemy";

    public static String INVADE_NOT_AT_WAR =
        "Invalid Command - You cannot invade a planet unless you are at war";

    public static String PLANET_HAS_DEFENSES =
        "Invalid Command - Cannot invade a planet that has defenses";

    public static String STELLAR_OBJECT_OWNED_BY_OTHER =
        "Invalid Command - The current owner prevents you from deploying here";

    public static String HAS_MINING_STATION = " already has a mining station";

    public static String INVALID_STATION_TARGET =
        "Invalid Command - A station cannot be deployed here";

    public static String INVALID_TRADE_ROUTE = "Invalid Command - Cannot build this trade route";

    public static String TRADE_ROUTE_SYSTEMS_NOT_OWNED =
        "Invalid Command - You must own the solar systems in a trade route";

    public static String CANNOT_CREATE_TRADE_ROUTE =
        "Invalid Command - You cannot create a new trade route";

    public static String PLANET_NOT_OWNED = "Invalid Command - This planet has no owner";

    public static String NOT_AT_WAR_WITH = "Invalid Command - You are not at war with player ";

    /**
     * Shorter than cannotAttackDefended and cannotBombardDefended, which name the action refused.
     */
    public static String PLANET_HAS_WEAPONS = "Invalid Command - This planet has defences";

    public static String PLANET_IN_CRISIS = "Invalid Command - Cannot deploy to a planet in crisis";

    /**
     * Shorter than cannotBombardWithEnemyInOrbit, which names bombarding.
     */
    public static String ENEMY_CRAFT_PRESENT =
        "Invalid Command - Enemy crafts are in orbit with you";

    public static String NO_DESIGN_NAME = "No craft design specified";

    public static String NO_CRAFT_DESIGNS = "You do not have any craft designs";

    public static String DESIGN_NOT_FOUND = "You do not have any craft design for name ";

    public static String ORIGIN_NOT_OWNED = "Origin planet does not belong to you";

    public static String DESTINATION_NOT_OWNED = "Destination planet does not belong to you";

    public static String NO_FREE_TRANSPORT = "You do not have any transports available";

    public static String POPULATION_TOO_LOW_PREFIX =
        "Origin planet does not have enough population to transfer ";

    public static String POPULATION_TOO_LOW_SUFFIX = " people";

    public static String NOT_ENOUGH_GROUND_TROOPS = "This planet does not have enough Troops";

    public static String NOT_ENOUGH_COLONISTS = "This planet does not have enough Colonists";

    public static String TRANSPORT_CARRIES_COLONISTS = "This transport contains Colonists";

    public static String TRANSPORT_CARRIES_TROOPS = "This transport contains Troops";

    public static String NOT_ENOUGH_TRANSPORTS =
        "Some colonists or troops have been left behind because you do not have enough transports";

    /**
     * Differs from unableToConnect and notToConnect, though all three mention a Game Server.
     */
    public static String NOT_CONNECTED = "Not connected to a Game Server";

    public static String NO_SAVE_FILE = "You must select a file to load";

    public static String NO_USER_PLAYER_IN_SAVE = "No user players exist in this game";

    public static String SAVED_PLAYER_NOT_FOUND = "Game loaded - but could not find player ";

    /**
     * Follows the shape of cannotViewEspionageReport, with "details" in place of "espionage
     * report"; TECHNOLOGIES_NOT_VISIBLE does the same with "technologies".
     */
    public static String SPY_TARGET_NOT_VISIBLE =
        "You cannot view the details of this player because you have not allocated any spies to this player";

    public static String TECHNOLOGIES_NOT_VISIBLE =
        "You cannot view the technologies of this player because you have not allocated any spies to this player";

    /**
     * Five levels from Very Easy to Real Hard. The level fields further down have the same last
     * four texts but Tutorial first, so the two lists differ at their first entry.
     */
    public static String LEVEL_VERY_EASY = "Very Easy";

    public static String LEVEL_EASY = "Easy";

    public static String LEVEL_NORMAL = "Normal";

    public static String LEVEL_HARD = "Hard";

    public static String LEVEL_VERY_HARD = "Real Hard";

    public static String NONE = "None";

    /**
     * Holds just "Sabotage", the same as sabotage and sabotageLabel.
     */
    public static String SABOTAGE_COLORED_PREFIX = "Sabotage";

    /**
     * The sabotage message parts: SABOTAGE_PLAYER_PREFIX + "Red" + SABOTAGE_PLAYER_SUFFIX +
     * SABOTAGE_PRODUCTION_PREFIX + 20 + SABOTAGE_PRODUCTION_SUFFIX + SABOTAGE_PLANET_PREFIX +
     * "Home-A" reads "Sabotage by Red spies : 20 production at Home-A".
     */
    public static String SABOTAGE_PLAYER_PREFIX = "Sabotage by ";

    public static String SABOTAGE_PLAYER_SUFFIX = " spies";

    public static String SABOTAGE_PRODUCTION_PREFIX = " : ";

    public static String SABOTAGE_PRODUCTION_SUFFIX = " production";

    /**
     * The same " : " as SABOTAGE_PRODUCTION_PREFIX, so switching from production to population
     * changes only the suffix: " : " + 5 + " population".
     */
    public static String SABOTAGE_POPULATION_PREFIX = " : ";

    public static String SABOTAGE_POPULATION_SUFFIX = " population";

    /**
     * The caller puts a space between this and the number.
     */
    public static String SABOTAGE_FACTORIES_PREFIX = " :";

    /**
     * With the caller's space, SABOTAGE_FACTORIES_PREFIX + " " + 3 + this reads " : 3 factories",
     * the same layout as the production and population parts.
     */
    public static String SABOTAGE_FACTORIES_SUFFIX = " factories";

    /**
     * Stands where a prefix, amount and suffix would go, and starts with " : " to keep the same
     * layout.
     */
    public static String SABOTAGE_NOTHING = " : nothing was damaged";

    /**
     * Padded on both sides, the same text as atLocation.
     */
    public static String SABOTAGE_PLANET_PREFIX = " at ";

    public static String ancientRaceDescriptionStart = "Aligned to the Ancient Race of ";

    public static String ancientRaceDescriptionEnd =
        ". This race will give you special technologies but does not approve of hostility towards players of the same alignment";

    public static String noAncientRaceDescription = "Not aligned to any of the Ancient Races";

    public static String attackOrderedMessage = "Battles occur at end of turn";

    public static String attackTip = "Attack an enemy planet, craft or fleet";

    public static String bombardTip = "Bombard an enemy planet";

    public static String coloniseTip = "Colonise an uninhabited planet";

    public static String deleteTip = "Delete the currently selected craft";

    public static String deployTip = "Deploy the currently selected transport or craft";

    public static String invadeTip = "Invade an enemy planet";

    public static String joinFleetTip =
        "Make the currently selected craft join a fleet at its location";

    public static String leaveFleetTip = "Instruct selected craft to leave a fleet";

    public static String sleepTip =
        "Instruct the selected item to sleep (not ask for a task every turn)<br/>If no craft is selected when express key is pressed all crafts are slept";

    /**
     * Worded slightly differently from loadColonistsDescription; they are independent fields.
     */
    public static String transportColonistsTip =
        "Load 5 colonists into a transport in orbit around this planet (colonists may be moved to re-distribute your population)";

    public static String noCraftSelected = "Invalid Command - Please select a craft first";

    public static String notATransport = "Invalid Command - Only Transports with troops can invade";

    /**
     * notInSolarSystem and targetNotSolarSystem hold identical text, the same as
     * mustBeInOrbitOfSystem.
     */
    public static String notInSolarSystem =
        "Invalid Command - Craft must be in orbit of a solar system";

    public static String targetNotEnemy = "Invalid Command - The target is not an enemy";

    public static String targetNotSolarSystem =
        "Invalid Command - Craft must be in orbit of a solar system";

    public static String balanceSheetTitle = "Empire Balance Sheet";

    public static String incomeHeader = "INCOME";

    public static String expensesHeader = "EXPENSE";

    /**
     * Despite its name, holds the "can already view" message, identical to
     * canAlreadyViewEspionageReport.
     */
    public static String cannotSpyPlayerError =
        "You can already view the espionage report for this player";

    /**
     * Holds the refusal text, identical to cannotViewEspionageReport.
     */
    public static String cannotViewDetailsError =
        "You cannot view the espionage report for this player because you have not allocated any spies to this player";

    public static String espionagePlayerLabel = "Assign Spies to Player";

    public static String espionagePlayerTooltip =
        "<html>Transfer a Spy from Defend to Espionage on a Player.<br/>Allocating a spy to a player allows you to see all the technologies the player has discovered.</html>";

    public static String espionageSystemLabel = "Assign Spies to System";

    /**
     * Ends differently from transferSpyToSystemTooltip, saying "planets in it" rather than "planet
     * for the rest of the game".
     */
    public static String espionageSystemTooltip =
        "<html>Transfer a Spy from Defend to Espionage on a solar system.<br/>Allocating a spy to a solar system allows you to view all the details of the planets in it.</html>";

    public static String espionageReportLabel = "View Report";

    public static String espionageTitle = "Espionage";

    public static String recruitTitle = "Recruit Spies";

    /**
     * recruitChanceText, recruitTotalText and recruitEffortText equal chanceToRecruit,
     * accumulatedEffort and moneyPerTurn. Pair them by text: recruitEffortText holds "Money per
     * Turn".
     */
    public static String recruitChanceText = "Chance to Recruit";

    public static String recruitTotalText = "Accumulated Effort";

    public static String recruitEffortText = "Money per Turn";

    public static String recruitToolTip =
        "<html>A spy is not something you can build or purchase, they must be recruited.<br/>You allocate a set quantity of money each turn to recruit spies, the more you allocate the quicker you will recruit spies.</html>";

    public static String spyTaskDefend = "Defend";

    public static String spyTaskEspionage = "Espionage";

    public static String spyTaskSabotage = "Sabotage";

    /**
     * Same text as diplomacyWindow.
     */
    public static String relationsTitle = "Diplomacy Window";

    public static String closeLabel = "Close";

    public static String closeEditorLabel = "Close Editor";

    public static String updateEditorLabel = "Update";

    public static String noLocalServer = "Editor can only be run on Local Client";

    /**
     * Identical to noLocalServer.
     */
    public static String noLocalServerMessage = "Editor can only be run on Local Client";

    public static String colorBlue = "blue";

    public static String colorRed = "red";

    public static String colorGreen = "green";

    public static String colorOrange = "orange";

    public static String colorYellow = "yellow";

    public static String colorPink = "pink";

    public static String colorWhite = "white";

    /**
     * colorDefault is the only colorX entry with no playerColour counterpart.
     */
    public static String colorDefault = "default";

    /**
     * The seven colours of the colour combo, in the order of PlayerColor; each must equal its
     * colorX name.
     */
    public static String playerColour1 = "blue";

    public static String playerColour2 = "red";

    public static String playerColour3 = "green";

    public static String playerColour4 = "orange";

    public static String playerColour5 = "yellow";

    public static String playerColour6 = "pink";

    /**
     * The seventh and last entry, "white". The earlier lower-case colour set holds no white, so
     * only colorWhite matches it.
     */
    public static String playerColour7 = "white";

    /**
     * Same texts as tiny, small, medium, large and huge.
     */
    public static String galaxySizeTiny = "Tiny";

    public static String galaxySizeSmall = "Small";

    public static String galaxySizeMedium = "Medium";

    public static String galaxySizeLarge = "Large";

    public static String galaxySizeHuge = "Huge";

    public static String galaxyDescriptionStart = "The new galaxy will have ";

    public static String galaxyDescriptionMiddle = " sectors containing ";

    public static String galaxyDescriptionEnd = " planets";

    /**
     * levelTutorial to levelExpert hold the same texts as tutorialLabel, easy, normalDifficulty,
     * hard and realHard.
     */
    public static String levelTutorial = "Tutorial";

    public static String levelEasy = "Easy";

    public static String levelNormal = "Normal";

    public static String levelHard = "Hard";

    public static String levelExpert = "Real Hard";

    /**
     * Parsed as a number by QtyComputerPlayersCombo.
     */
    public static String qtyPlayersOption1 = "1";

    /**
     * Digit only, like qtyPlayersOption1; the five options count 1 to 5 in field order.
     */
    public static String qtyPlayersOption2 = "2";

    public static String qtyPlayersOption3 = "3";

    public static String qtyPlayersOption4 = "4";

    public static String qtyPlayersOption5 = "5";

    public static String computerPlayersDescriptionStart = "There will be ";

    public static String computerPlayersDescriptionEnd = " computer players in this game";

    /**
     * noneOption, noResource and NONE all hold "None", the same as none.
     */
    public static String noneOption = "None";

    public static String noResource = "None";

    public static String loadProgressTitle = "Loading.....";

    public static String fileNameLabel = "File Name";

    public static String endGameTitle = "End Game";

    public static String researchLabel = "Research";

    public static String craftsBuiltLabel = "Built";

    public static String craftsDestroyedLabel = "Killed";

    public static String craftsInvadedLabel = "Taken";

    public static String customMessageTitle = "Custom Message";

    public static String customMessagePrompt = "Enter a Message";

    public static String sendLabel = "Send";

    public static String sendCustomLabel = "Send (with custom message)";

    public static String sellSalvageLabel = "Sell all Salvage";

    public static String sellSalvageTooltip =
        "<html>Sell all salvage in the salvage list.<br/>You can sell individual items of salvage by clicking on them.</html>";

    public static String moralChoiceListHeader = "Moral Choices";

    public static String orderByProductionOutput = "Order by Prod Output";

    public static String invalidNumber = "Invalid number";

    public static String yesText = "Yes";

    public static String noText = "No";

    public static String treatyAlliance = "Alliance";

    public static String treatyNonAggression = "Non Aggression Pact";

    public static String treatyPeace = "Peace";

    public static String treatyWar = "War";

    public static String treatyTradeAgreement = "Trade";

    public static String treatyResearchAgreement = "Research";

    public static String noRelation = "No Diplomatic Relations";

    /**
     * Six ordered type and description pairs, in the same order as the treaty fields above. Each
     * description equals one of the "We have ..." or weAreAtWar fields; for example,
     * fourthTreatyTypeDescription matches weAreAtWar.
     */
    public static String firstTreatyType = "Alliance";

    public static String firstTreatyTypeDescription = "We have an ALLIANCE";

    public static String secondTreatyType = "Non Aggression Pact";

    public static String secondTreatyTypeDescription = "We have a NON AGGRESSION treaty";

    public static String thirdTreatyType = "Peace";

    public static String thirdTreatyTypeDescription = "We have a PEACE treaty";

    public static String fourthTreatyType = "War";

    public static String fourthTreatyTypeDescription = "We are at WAR";

    public static String fifthTreatyType = "Trade";

    public static String fifthTreatyTypeDescription = "We have a TRADE treaty";

    public static String sixthTreatyType = "Research";

    public static String sixthTreatyTypeDescription = "We have a RESEARCH treaty";

    /**
     * Same text as warDeclared.
     */
    public static String warTreaty = "War Declared";

    /**
     * Trailing-space prefixes that match MONEY_LABEL, TECHNOLOGY_LABEL, PLANET_PREFIX and
     * CRAFT_LABEL.
     */
    public static String moneyLabel = "Money ";

    public static String technologyLabel = "Technology ";

    public static String planetLabel = "Planet ";

    public static String craftLabel = "Craft ";

    /**
     * statsTitle, defencesTitle, defencesPresent and notVisible hold the same texts as output,
     * defense, defended and unknown.
     */
    public static String statsTitle = "Output";

    public static String defencesTitle = "Defense";

    public static String defencesPresent = "Defended";

    public static String notVisible = "Unknown";

    public static String destination = "Destination";

    public static String population = "Population";

    public static String troops = "Troops";

    public static String spaceStation = "Space Station";

    public static String tradeRouteBonus = "Trade Route Bonus";

    /**
     * carryingPrefix + 10 + colonistsLoaded + toDestination + "First-A" reads "Move 10 colonists
     * to First-A"; troopsLoaded gives the troop form.
     */
    public static String carryingPrefix = "Move ";

    public static String toDestination = " to ";

    /**
     * Same text as nowHas.
     */
    public static String transportNowCarries = " now has ";

    public static String colonistsLoaded = " colonists";

    public static String troopsLoaded = " troops";

    /**
     * Read as "Move 10 troops to SS2".
     */
    public static String transportCarrying = "Move ";

    public static String transportColonists = " colonists ";

    public static String transportTroops = " troops ";

    /**
     * Has no leading space because transportColonists and transportTroops already end with one, so
     * transportCarrying + 10 + transportTroops + this + a name produces the reading given on
     * transportCarrying.
     */
    public static String transportDestination = "to ";

    public static String transportOrbitalHull = "Deploy station ";

    /**
     * Padded on both sides, the same text as forText.
     */
    public static String transportOrigin = " for ";

    public static String transportIncludedOn = " has been upgraded to include transport on ";

    public static String noTransportFor = " was unable to complete project ";

    public static String sentenceEnd = " because there are no free transports";

    public static String optionsTitle = "Settings";

    /**
     * States in the text that full screen applies from the next start; the field holds no setting
     * itself.
     */
    public static String optionsFullScreen = "Full screen (from the next start)";

    public static String optionsMoveCraftWarning = "Warn of crafts not moved at the end of a turn";

    public static String optionsOrbitRings = "Show orbit rings on the galaxy map";

    public static String optionsScrollSpeed = "Scroll speed";

    public static String optionsSaved = "Settings saved";

    /**
     * Battle button words; Complete, Express, Move, Attack, Next, Retreat and Wait are the same
     * words expressKeysTooltip lists for its keys, kept as separate texts.
     */
    public static String battleCompleteButton = "Complete";

    public static String battleLaunchFightersButton = "Launch Fighters";

    public static String battleModeExpress = "Express";

    public static String battleModeMove = "Move";

    public static String battleModeAttack = "Attack";

    public static String battleNextButton = "Next";

    public static String battleRetreatButton = "Retreat";

    public static String battleWaitButton = "Wait";

    public static String battleMissileDefence = "Missile Defence";

    public static String errorTitle = "Error";

    public static String exitButton = "Exit";

    public static String userPlayerLabel = "User Player";

}
