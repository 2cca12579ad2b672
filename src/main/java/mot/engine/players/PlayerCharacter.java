/*
 * Holds an AI player's personality: diplomacy and tech-swap probabilities, war thresholds, spy
 * splits, craft design preferences, relations to other races, and a PlayerCharacterBasic that
 * carries the economic and combat bonuses. The race constructor reads these values from
 * RaceOptions and shifts several of them by the player's AI settings. It also builds a new
 * Relation from each shared relation the engine holds between this race and the others. Most bonus
 * setters create the basic character on demand and then forward to it, but the getters forward
 * straight away, so a basic character must exist before any of them is read. writeXml emits the
 * state under the element "player-character", and diplomatic statements are read from race options
 * on first use and then cached.
 */
package mot.engine.players;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.StringTokenizer;

import mot.common.bean.Immunity;
import mot.common.bean.ImmunityBio;
import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityMindControl;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.ImmunityReplicaBeam;
import mot.common.bean.ImmunityTroopTransport;
import mot.common.bean.NamedObject;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.lang.L;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.relations.Relation;

public class PlayerCharacter extends NamedObject {
	private static final String BIO_CONFORMITY = "Bio Conformity";
	private static final String BIO_GENETIC_TRANSFORMATION = "Bio Genetic Transformation";
	private static final String ELECTROLITIC_AUGUMENTATION = "Electrolitic Augumentation";
	private static final String CRYSTALINE_AUGUMENTATED_METALS = "Crystaline Augumentated Metals";
	private static final String PSI_EMHANCEMENT = "Psi Enhancment";
	private static final String CLOAKING_SPACE_INVERTER = "Cloaking Space Inverter";
	/**
	 * Holds the bonuses, ratings, immunities and level that most accessors below forward to. It
	 * stays null until the race constructor, setBasicCharacter or one of the lazy bonus setters
	 * installs one.
	 */
	private PlayerCharacterBasic basicCharacter;

	private double blockadeOrAttackProbability;
	private double demandProbability;
	private double acceptPeaceProbability;
	private double acceptAlianceProbabilityWhenLike;
	private double acceptAlianceProbabilityWhenFond;
	/**
	 * These six swap defaults only matter when the race constructor does not run, because each of
	 * its three trade branches overwrites all six of them.
	 */
	private double acceptBadSwapProbabilityWhenLike = 0.5;
	private double acceptGoodSwapProbabilityWhenLike = 1.0;
	private double acceptGoodSwapProbabilityWhenNeutral = 0.5;
	private double acceptBadSwapProbabilityWhenNeutral = 0.0;
	private double acceptGoodSwapProbabilityWhenDislike = 0.25;
	private double acceptBadSwapProbabilityWhenDislike = 0.0;
	// racial characteristics
	private double introversionRating;
	/**
	 * The next three fields come from race options in the race constructor, and the two war
	 * thresholds are shifted there according to the foreign policy setting.
	 */
	private int maxTimeBetweenFleets;
	private int qtyCraftPerPlanetToDeclareWar;
	private int qtyCraftToDeclareWar;
	/**
	 * Each entry links two players, and lookups match this player against either side by
	 * reference. It can be null after the no-argument constructor, so every method here that walks
	 * it checks for null first.
	 */
	private Relation[] relationships;
	/**
	 * Holds the tokens parsed by setCraftDesignSpecials; it stays null when that method never
	 * runs.
	 */
	private String[] craftDeasignSpecials;
	private String[] craftsSpecialWeapons;
	private boolean craftsWantPsiShields;
	private boolean craftsPlayerPersonalityOn;
	/**
	 * Maps each statement name to its String text. Null means nothing has been loaded yet, and
	 * getDiplomaticStatement fills it on first use.
	 */
	private Map diplomaticStatements;
	private String[] acceptableMoralChoices;
	// 0 = neutral, 1 = isolationist, 2 = expansionist
	private int foreignPolicy;
	/**
	 * Created on the first call to getResourcefulProcessor rather than at construction.
	 */
	private ResourcefulProcessor resourcefulProcessor;
	private static final String SPECIALS_DELIMITER = ",";
	private double spyDefendPercent;
	private double spyAttackMostHatedPercent;
	private double spyAttackLargestPercent;
	/**
	 * Names the race option whose parameters hold the name/text pairs of diplomatic statements.
	 */
	private static final String STATEMENT_OPTION_NAME = "DIPLOMATIC_STATEMENTS";

	/**
	 * Leaves basicCharacter, relationships and the other reference fields null, and the numeric
	 * fields keep their declared defaults.
	 */
	public PlayerCharacter() {
	}

	/**
	 * Stores the given array as it is. setRelation and removeRelationshipsTo later replace the
	 * field with a newly built array rather than changing this one.
	 */
	public void setRelationships(Relation[] relationships) {
		this.relationships = relationships;
	}

	public void setBlockadeOrAttackProbability(double blockadeOrAttackProbability) {
		this.blockadeOrAttackProbability = blockadeOrAttackProbability;
	}

	public void setAcceptPeaceProbability(double acceptPeaceProbability) {
		this.acceptPeaceProbability = acceptPeaceProbability;
	}

	public void setAcceptAlianceProbabilityWhenLike(double acceptAlianceProbabilityWhenLike) {
		this.acceptAlianceProbabilityWhenLike = acceptAlianceProbabilityWhenLike;
	}

	public void setAcceptAlianceProbabilityWhenFond(double acceptAlianceProbabilityWhenFond) {
		this.acceptAlianceProbabilityWhenFond = acceptAlianceProbabilityWhenFond;
	}

	public void setIntroversionRating(double introversionRating) {
		this.introversionRating = introversionRating;
	}

	public void setMaxTimeBetweenFleets(int maxTimeBetweenFleets) {
		this.maxTimeBetweenFleets = maxTimeBetweenFleets;
	}

	public void setQtyCraftPerPlanetToDeclareWar(int qtyCraftPerPlanetToDeclareWar) {
		this.qtyCraftPerPlanetToDeclareWar = qtyCraftPerPlanetToDeclareWar;
	}

	public void setQtyCraftToDeclareWar(int qtyCraftToDeclareWar) {
		this.qtyCraftToDeclareWar = qtyCraftToDeclareWar;
	}

	public void setAcceptBadSwapProbabilityWhenLike(double acceptBadSwapProbabilityWhenLike) {
		this.acceptBadSwapProbabilityWhenLike = acceptBadSwapProbabilityWhenLike;
	}

	public void setAcceptGoodSwapProbabilityWhenLike(double acceptGoodSwapProbabilityWhenLike) {
		this.acceptGoodSwapProbabilityWhenLike = acceptGoodSwapProbabilityWhenLike;
	}

	public void setAcceptBadSwapProbabilityWhenNeutral(double acceptBadSwapProbabilityWhenNeutral) {
		this.acceptBadSwapProbabilityWhenNeutral = acceptBadSwapProbabilityWhenNeutral;
	}

	public void setAcceptGoodSwapProbabilityWhenNeutral(double acceptGoodSwapProbabilityWhenNeutral) {
		this.acceptGoodSwapProbabilityWhenNeutral = acceptGoodSwapProbabilityWhenNeutral;
	}

	public void setAcceptBadSwapProbabilityWhenDislike(double acceptBadSwapProbabilityWhenDislike) {
		this.acceptBadSwapProbabilityWhenDislike = acceptBadSwapProbabilityWhenDislike;
	}

	public void setAcceptGoodSwapProbabilityWhenDislike(double acceptGoodSwapProbabilityWhenDislike) {
		this.acceptGoodSwapProbabilityWhenDislike = acceptGoodSwapProbabilityWhenDislike;
	}

	public double getBlockadeOrAttackProbability() {
		return this.blockadeOrAttackProbability;
	}

	public double getAcceptPeaceProbability() {
		return this.acceptPeaceProbability;
	}

	public double getAcceptAlianceProbabilityWhenLike() {
		return this.acceptAlianceProbabilityWhenLike;
	}

	public double getAcceptAlianceProbabilityWhenFond() {
		return this.acceptAlianceProbabilityWhenFond;
	}
	
	public double getAcceptBadSwapProbabilityWhenLike() {
		return acceptBadSwapProbabilityWhenLike;
	}

	public double getAcceptGoodSwapProbabilityWhenLike() {
		return acceptGoodSwapProbabilityWhenLike;
	}

	public double getAcceptGoodSwapProbabilityWhenNeutral() {
		return acceptGoodSwapProbabilityWhenNeutral;
	}

	public double getAcceptBadSwapProbabilityWhenNeutral() {
		return acceptBadSwapProbabilityWhenNeutral;
	}

	public double getAcceptGoodSwapProbabilityWhenDislike() {
		return acceptGoodSwapProbabilityWhenDislike;
	}

	public double getAcceptBadSwapProbabilityWhenDislike() {
		return acceptBadSwapProbabilityWhenDislike;
	}

	public double getIntroversionRating() {
		return this.introversionRating;
	}

	public int getMaxTimeBetweenFleets() {
		return this.maxTimeBetweenFleets;
	}

	public int getQtyCraftPerPlanetToDeclareWar() {
		return this.qtyCraftPerPlanetToDeclareWar;
	}

	public int getQtyCraftToDeclareWar() {
		return this.qtyCraftToDeclareWar;
	}
	
	/**
	 * Alias of the good-swap probability for neutral relations, so reading it through either name
	 * gives the same value.
	 */
	public double getAcceptSwapTechProbabilityWhenNeutral() {
		return acceptGoodSwapProbabilityWhenNeutral;
	}

	/**
	 * Alias of the good-swap probability for disliked relations.
	 */
	public double getAcceptSwapTechProbabilityWhenDislike() {
		return acceptGoodSwapProbabilityWhenDislike;
	}	

	public Relation[] getRelationships() {
		return this.relationships;
	}

	/**
	 * Falls back to a ResourcefulProcessorBasic the first time it is asked for and returns that
	 * same instance on every later call.
	 */
	public ResourcefulProcessor getResourcefulProcessor() {
		if (resourcefulProcessor == null) {
			resourcefulProcessor = new ResourcefulProcessorBasic();
		}
		return resourcefulProcessor;
	}

	/**
	 * Appends without checking for an existing relation to the same players. For example, two
	 * stored entries become a three-entry array. If a duplicate is added, getRelationshipTo still
	 * returns the earlier entry, because it stops at the first match.
	 */
	public void setRelation(Relation relation) {
		ArrayList relationships2 = new ArrayList();

		if (this.relationships != null) {
			for (int i = 0; i < this.relationships.length; i++) {
				relationships2.add(this.relationships[i]);
			}
		}
		relationships2.add(relation);
		// A new array is built every time, so any array handed to setRelationships earlier is left
		// unchanged.
		this.relationships = (Relation[])relationships2.toArray(new Relation[relationships2.size()]);
	}

	/**
	 * Keeps only the relations for which contains(player) is false. When the field is null it
	 * stays null rather than becoming an empty array.
	 */
	public void removeRelationshipsTo(Player player) throws ApplicationError {
		ArrayList relationships2 = new ArrayList();

		if (this.relationships != null) {
			for (int i = 0; i < this.relationships.length; i++) {
				if (!this.relationships[i].contains(player)) {
					relationships2.add(this.relationships[i]);
				}
			}
			this.relationships = (Relation[])relationships2.toArray(new Relation[relationships2.size()]);
		}
	}


	/**
	 * Matches on reference equality against either side of each relation and returns the first
	 * hit. It returns null when no relation involves the player or when the array is null.
	 */
	public Relation getRelationshipTo(Player player) throws ApplicationError {
		Relation rtn = null;

		if (this.relationships != null) {
			for (int i = 0; i < this.relationships.length; i++) {
				Relation current = this.relationships[i];

				if (current.getPlayer1() == player) {
					rtn = current;
					break;
				} else if (current.getPlayer2() == player) {
					rtn = current;
					break;
				}
			}
		}
		return rtn;
	}
	
	/**
	 * Returns 0 when no relation exists, so a missing relation cannot be told apart from a stored
	 * rating of 0.
	 */
	public int getRelationshipRatingTo(Player player) throws ApplicationError {
		int rating = 0;
		Relation relationship = getRelationshipTo(player);
		if (relationship != null) {
			rating = relationship.getRelationshipValue();
		}
		return rating;
	}

	public String[] getCraftDeasignSpecials() {
		return craftDeasignSpecials;
	}

	/**
	 * The delimiter is a comma, and the delimiters are not returned as tokens. Empty tokens are
	 * dropped and spaces are kept: "a,,b" gives ["a","b"], while "a, b" gives ["a"," b"]. The
	 * input must not be null; the race constructor checks for that before calling.
	 */
	public void setCraftDesignSpecials(String craftDeasignSpecialsAsString) {
		StringTokenizer tokenizer = new StringTokenizer(craftDeasignSpecialsAsString, PlayerCharacter.SPECIALS_DELIMITER, false);

		// The array is sized from countTokens before any token is consumed, so every slot is
		// filled by the loop.
		craftDeasignSpecials = new String[tokenizer.countTokens()];

		int index = 0;

		while (tokenizer.hasMoreElements()) {
			String special = (String)tokenizer.nextElement();

			craftDeasignSpecials[index++] = special;
		}
	}

	/**
	 * Builds the character from race options. The basic character comes first, then the relations,
	 * then the plain probabilities, and finally the values that depend on aiSettings. A null
	 * aiSettings falls through to the default branch of each of the three setting checks.
	 */
	public PlayerCharacter(String raceName, RaceOptions raceOptions, Double racePersonality, PlayerAiSettings aiSettings, String[] otherRaceNames) throws ApplicationError {
		super(raceName);
		this.setBasicCharacter(new PlayerCharacterBasic(raceName, raceOptions, racePersonality, otherRaceNames));
		this.introversionRating = raceOptions.getDoubleForName("introversion-rating");
		// load relationships to other races
		ArrayList rltPlayerCharacterships = new ArrayList();

		// A null otherRaceNames leaves relationships as an empty array, not null. The race's own
		// name is skipped so that it never relates to itself.
		for (int i = 0; otherRaceNames != null && i < otherRaceNames.length; i++) {
			if (!Comp.same(raceName, otherRaceNames[i])) {
				// A new Relation is built from the one the engine returns, so this character holds
				// its own Relation object rather than the engine's.
				Relation relation = MotEngine.getInstance().getRelationsNotNull().get(raceName, otherRaceNames[i]);

				// A pair with no stored relation is logged and skipped, so the relationships array
				// can end up shorter than otherRaceNames.
				if (relation == null) {
					Logger.logWarning("PlayerCharacter.init() " + "no relationship between " + raceName + " and " + otherRaceNames[i]);
				} else {
					rltPlayerCharacterships.add(new Relation(relation));
				}
			}
		}
		this.relationships = (Relation[])rltPlayerCharacterships.toArray(new Relation[rltPlayerCharacterships.size()]);
		this.demandProbability = raceOptions.getDoubleForName("demand-probability");

		this.blockadeOrAttackProbability = raceOptions.getDoubleForName("blockade-or-attack-probability");
		// These option keys are spelled the way the race options define them, and they are not the
		// same as the element names writeXml emits. For example, "accept-peace-propability" is
		// read here while "accept-peace-probability" is written, so a change to one must be made
		// in both places.
		this.acceptPeaceProbability = raceOptions.getDoubleForName("accept-peace-propability");
		this.acceptAlianceProbabilityWhenLike = raceOptions.getDoubleForName("accept-alliance-propability-when-like");
		this.acceptAlianceProbabilityWhenFond = raceOptions.getDoubleForName("accept-alliance-propability-when-fond");
		this.maxTimeBetweenFleets = raceOptions.getIntForName("max-time-between-fleets");	
        this.spyDefendPercent = raceOptions.getDoubleForName("spy-defend-percent");
        this.spyAttackMostHatedPercent = raceOptions.getDoubleForName("spy-attack-most-hated-percent");
        this.spyAttackLargestPercent = raceOptions.getDoubleForName("spy-attack-largest-percent");
        String craftDesignSpecials = raceOptions.getStringForName("craft-design-specials");
       
        // When the option is absent the specials are not parsed, and craftDeasignSpecials stays
        // null.
        if (craftDesignSpecials != null) {
            setCraftDesignSpecials(craftDesignSpecials);            
        }
        // Weapons and moral choices are split on the same comma delimiter that craft specials use.
        this.craftsSpecialWeapons = raceOptions.getSplitStringForName("crafts-special-weapons",SPECIALS_DELIMITER);
        this.craftsWantPsiShields = raceOptions.getBoolForName("crafts-want-psi-shields");
        this.acceptableMoralChoices = raceOptions.getSplitStringForName("acceptable-moral-choices",SPECIALS_DELIMITER);        
        // A negative foreign policy setting makes the player isolationist (1) and raises both war
        // thresholds by one. For example, option values of 5 per planet and 10 in total become 6
        // and 11.
        if (aiSettings != null && aiSettings.getForeignPolicy() < 0) {
            this.foreignPolicy = 1;
            this.qtyCraftPerPlanetToDeclareWar = raceOptions.getIntForName("qty-craft-per-planet-to-declare-war") + 1;
            this.qtyCraftToDeclareWar = raceOptions.getIntForName("qty-craft-to-declare-war") + 1;
        } else if (aiSettings != null && aiSettings.getForeignPolicy() > 0) {
            this.foreignPolicy = 2;
            this.qtyCraftPerPlanetToDeclareWar = raceOptions.getIntForName("qty-craft-per-planet-to-declare-war") - 1;
            this.qtyCraftToDeclareWar = raceOptions.getIntForName("qty-craft-to-declare-war") - 2;
        } else {
            // A zero setting or a null aiSettings gives neutral (0) and uses the option thresholds
            // unchanged.
            this.foreignPolicy = 0;
            this.qtyCraftPerPlanetToDeclareWar = raceOptions.getIntForName("qty-craft-per-planet-to-declare-war");
            this.qtyCraftToDeclareWar = raceOptions.getIntForName("qty-craft-to-declare-war");
        }
        // A negative trade setting never accepts a bad swap. Good swaps depend on the options when
        // the relation is liked or neutral, and are never accepted when the relation is disliked.
        if (aiSettings != null && aiSettings.getDiplomaticTrade() < 0) {
            this.acceptBadSwapProbabilityWhenLike = 0.0;
            this.acceptGoodSwapProbabilityWhenLike = raceOptions.getDoubleForName("accept-swap-propability-when-like");
            this.acceptBadSwapProbabilityWhenNeutral = 0.0;
            this.acceptGoodSwapProbabilityWhenNeutral = raceOptions.getDoubleForName("accept-swap-propability-when-neutral");
            this.acceptBadSwapProbabilityWhenDislike = 0.0;
            this.acceptGoodSwapProbabilityWhenDislike = 0.0;           
        } else if (aiSettings != null && aiSettings.getDiplomaticTrade() > 0) {
            // A positive trade setting accepts every swap. The one exception is a bad swap with a
            // disliked player, which uses the option value.
            this.acceptBadSwapProbabilityWhenLike = 1.0;
            this.acceptGoodSwapProbabilityWhenLike = 1.0;
            this.acceptBadSwapProbabilityWhenNeutral = 1.0;
            this.acceptGoodSwapProbabilityWhenNeutral = 1.0;
            this.acceptBadSwapProbabilityWhenDislike = raceOptions.getDoubleForName("accept-swap-propability-when-dislike");
            this.acceptGoodSwapProbabilityWhenDislike = 1.0;
        } else {
            // default: depends on relations
            this.acceptBadSwapProbabilityWhenLike = raceOptions.getDoubleForName("accept-swap-propability-when-like");
            // In the default branch, good swaps are always accepted when the relation is liked or
            // neutral, and bad swaps are never accepted when it is disliked.
            this.acceptGoodSwapProbabilityWhenLike = 1.0;
            this.acceptBadSwapProbabilityWhenNeutral = raceOptions.getDoubleForName("accept-swap-propability-when-neutral");
            this.acceptGoodSwapProbabilityWhenNeutral = 1.0;
            this.acceptBadSwapProbabilityWhenDislike = 0.0;
            this.acceptGoodSwapProbabilityWhenDislike = raceOptions.getDoubleForName("accept-swap-propability-when-dislike");
        }              
        // A positive personality setting forces craft personality on, and a negative one forces it
        // off. Otherwise it follows the race personality: 1.2 turns it on, while 1.0 or null
        // leaves it off.
        if (aiSettings != null && aiSettings.getPlayerPersonality() > 0) {
            this.craftsPlayerPersonalityOn = true;
         } else if (aiSettings != null && aiSettings.getPlayerPersonality() < 0) {
            this.craftsPlayerPersonalityOn = false;
        } else {
            this.craftsPlayerPersonalityOn = (racePersonality != null && racePersonality.doubleValue() > 1.0);
        }
	}

	public PlayerCharacter(PlayerCharacterBasic basic) {
		// Passes the basic character to NamedObject only. The basicCharacter field and
		// relationships stay null here, so one of them must be set before the forwarding getters
		// are called.
		super(basic);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// The superclass elements come first, then the basic character's own XML, then this
		// class's fields in a fixed order.
		super.writeXml(writer);
		this.basicCharacter.toXML(writer);
		writer.addElement("blockade-or-attack-probability", this.blockadeOrAttackProbability);
		writer.addElement("accept-peace-probability", this.acceptPeaceProbability);
		writer.addElement("accept-aliance-probability-when-like", this.acceptAlianceProbabilityWhenLike);
		writer.addElement("accept-aliance-probability-when-fond", this.acceptAlianceProbabilityWhenFond);
		writer.addElement("accept-bad-swap-probability-when-like", this.acceptBadSwapProbabilityWhenLike);
		writer.addElement("accept-good-swap-probability-when-like", this.acceptGoodSwapProbabilityWhenLike);
		writer.addElement("accept-bad-swap-probability-when-neutral", this.acceptBadSwapProbabilityWhenNeutral);
		writer.addElement("accept-good-swap-probability-when-neutral", this.acceptGoodSwapProbabilityWhenNeutral);
		writer.addElement("accept-bad-swap-probability-when-dislike", this.acceptBadSwapProbabilityWhenDislike);
		writer.addElement("accept-good-swap-probability-when-dislike", this.acceptGoodSwapProbabilityWhenDislike);		
		writer.addElement("introversion-rating", this.introversionRating);
		writer.addElement("max-time-between-fleets", this.maxTimeBetweenFleets);
		writer.addElement("qty-craft-per-planet-to-declare-war", this.qtyCraftPerPlanetToDeclareWar);
		writer.addElement("qty-craft-to-declare-war", this.qtyCraftToDeclareWar);
		// Craft specials are joined back into a single comma-separated element, the same form
		// setCraftDesignSpecials parses.
		writer.addElement("craft-design-specials", Comp.toString(this.craftDeasignSpecials, SPECIALS_DELIMITER));
        writer.addElement("spy-defend-percent", this.spyDefendPercent);
        writer.addElement("spy-attack-most-hated-percent", this.spyAttackMostHatedPercent);
        writer.addElement("spy-attack-largest-percent", this.spyAttackLargestPercent);
        // Writes one repeated "crafts-special-weapons" element per entry, and nothing when the
        // array is null.
        if (this.craftsSpecialWeapons != null) {
            for (int i = 0; i < this.craftsSpecialWeapons.length; i++) {
                writer.addElement("crafts-special-weapons", this.craftsSpecialWeapons[i]);
            }		
        }
		writer.addElement("crafts-want-psi-shields", this.craftsWantPsiShields);
		writer.addElement("crafts-player-personality-on", this.craftsPlayerPersonalityOn);
		if (this.relationships != null) {
			for (int i = 0; i < this.relationships.length; i++) {
				// Relations missing either player are left out of the output.
				if ((this.relationships[i].getPlayer1() != null) && (this.relationships[i].getPlayer2() != null)) {
					this.relationships[i].toXML(writer);
				}
			}
		}
		// Moral choices are joined with the same comma delimiter that
		// setAcceptableMoralChoices(String) splits on.
		writer.addElement("acceptable-moral-choices", Comp.toString(this.acceptableMoralChoices, SPECIALS_DELIMITER));
		writer.addElement("foreign-policy", this.foreignPolicy);
	}

	@Override
	protected String getElementName() {
		return "player-character";
	}

	public double getSpyDefendPercent() {
		return spyDefendPercent;
	}

	public void setSpyDefendPercent(double spyDefendPercent) {
		this.spyDefendPercent = spyDefendPercent;
	}

	public double getSpyAttackMostHatedPercent() {
		return spyAttackMostHatedPercent;
	}

	public void setSpyAttackMostHatedPercent(double spyAttackMostHatedPercent) {
		this.spyAttackMostHatedPercent = spyAttackMostHatedPercent;
	}

	public double getSpyAttackLargestPercent() {
		return spyAttackLargestPercent;
	}

	public void setSpyAttackLargestPercent(double spyAttackLargestPercent) {
		this.spyAttackLargestPercent = spyAttackLargestPercent;
	}
	
	public void setCraftsSpecialWeapons(String[] craftsSpecialWeapons) {
	    this.craftsSpecialWeapons = craftsSpecialWeapons;
	}
	
	/**
	 * Appends a single weapon. The first call creates a one-slot array. Later calls allocate an
	 * array one longer, copy the old entries across and place the new weapon in the last slot, so
	 * ["a","b"] plus "c" gives ["a","b","c"].
	 */
	public void setCraftsSpecialWeapons(String craftsSpecialWeapon) {
	    if (this.craftsSpecialWeapons == null) {
	        this.craftsSpecialWeapons = new String[1];
	        this.craftsSpecialWeapons[0] = craftsSpecialWeapon;
	    } else {
	        String[] temp = new String[this.craftsSpecialWeapons.length + 1];
	        Comp.copy(temp, this.craftsSpecialWeapons);
	        temp[this.craftsSpecialWeapons.length] = craftsSpecialWeapon;
	        this.craftsSpecialWeapons = temp;
	    }
	}
	
	public String[] getCraftsSpecialWeapons() {
	    return this.craftsSpecialWeapons;
	}
	
	public void setCraftsWantPsiShields(boolean craftsWantPsiShields) {
	    this.craftsWantPsiShields = craftsWantPsiShields;
	}
	
	public boolean getCraftsWantPsiShields() {
	    return this.craftsWantPsiShields;
	}
	 
	public void setCraftsPlayerPersonalityOn(boolean craftsPlayerPersonalityOn) {
	    this.craftsPlayerPersonalityOn = craftsPlayerPersonalityOn;
	}
	
	public boolean getCraftsPlayerPersonalityOn() {
	    return this.craftsPlayerPersonalityOn;
	}
	
	public void setDemandProbability(double demandProbability) {
		this.demandProbability = demandProbability;
	}

	public double getDemandProbability() {
		return this.demandProbability;
	}

    public String getDiplomaticStatement(String statementName) throws ApplicationError {
	            
        // Loads on the first call only. The map is assigned before the option lookup, so even a
        // failed load leaves an empty map in place.
        if (this.diplomaticStatements == null) {
            this.diplomaticStatements = new HashMap();
            SetupOption statementOption = OptionsFactory.getRaceOptions(this.getName()).getForName(STATEMENT_OPTION_NAME);
                 
            // Each of these early returns leaves the empty map cached, so every later call skips
            // loading and returns null.
            if (statementOption == null) {
                return null;
            }
            
            BasicNameValuePairList diplomaticStatements = statementOption.getParameters();
	        
            if (diplomaticStatements == null) {
                return null;
            }
	        
            NameValuePair[] diplomaticStatementsArray = diplomaticStatements.getAsArray();
	        
            if (diplomaticStatementsArray == null) {
                return null;
            }
            
            // A name that appears twice keeps the value of its later occurrence, because put
            // overwrites the earlier one.
            for (int i = 0; i < diplomaticStatementsArray.length; i++) {
                this.diplomaticStatements.put(diplomaticStatementsArray[i].getName(), diplomaticStatementsArray[i].getValue());
            }
        }
        
        // Returns null for a name that is not in the map.
        return (String)this.diplomaticStatements.get(statementName);
	}
	
	public void setDiplomaticStatementsToNull() {
        // Installs an empty map rather than null. getDiplomaticStatement then skips loading and
        // returns null for every name, and no code here sets the field back to null.
        this.diplomaticStatements = new HashMap();
	}

	public String[] getAcceptableMoralChoices() {
		return acceptableMoralChoices;
	}

	public void setAcceptableMoralChoices(String[] acceptableMoralChoices) {
		this.acceptableMoralChoices = acceptableMoralChoices;
	}	
	
	public void setAcceptableMoralChoices(String acceptableMoralChoices) {
		// String.split keeps empty inner entries but drops trailing ones. For example, "a,,b"
		// gives ["a","","b"] and "a,b," gives ["a","b"], whereas the tokenizer used for craft
		// specials drops both kinds.
		this.acceptableMoralChoices = acceptableMoralChoices.split(SPECIALS_DELIMITER);
	}	
	
	public void setAcceptSwapTechProbabilityWhenNeutral(double acceptSwapTechProbabilityWhenNeutral) {
		// Writes the good-swap field for neutral relations, so it overrides whatever the race
		// constructor or setAcceptGoodSwapProbabilityWhenNeutral stored there.
		this.acceptGoodSwapProbabilityWhenNeutral = acceptSwapTechProbabilityWhenNeutral;
	}

	public void setAcceptSwapTechProbabilityWhenDislike(double acceptSwapTechProbabilityWhenDislike) {
		// Writes the good-swap field for disliked relations.
		this.acceptGoodSwapProbabilityWhenDislike = acceptSwapTechProbabilityWhenDislike;
	}
	
	/****************************************
	 * Basic Character Accessors
	 *****************************************/
	public PlayerCharacterBasic getBasicCharacter() {
		return this.basicCharacter;
	}

	public void setBasicCharacter(PlayerCharacterBasic basicCharacter) {
		this.basicCharacter = basicCharacter;
	}

	
	public void setProductionBonus(double productionBonus) {
	    // This setter and the ones that follow create an empty PlayerCharacterBasic on first use,
	    // so a character built with the no-argument constructor can be filled in field by field.
	    if (this.basicCharacter == null) {
	        this.basicCharacter= new PlayerCharacterBasic();
	    }
	    this.basicCharacter.setProductionBonus(productionBonus);
	}

	public void setResearchBonus(double researchBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setResearchBonus(researchBonus);
	}

	public void setDevelopmentBonus(double developmentBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setDevelopmentBonus(developmentBonus);
	}

	public void setReproductionBonus(double reproductionBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setReproductionBonus(reproductionBonus);
	}

	public void setFactoryPerPopulationBonus(double factoryPerPopulationBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setFactoryPerPopulationBonus(factoryPerPopulationBonus);
	}

	public void setEcologyBonus(double ecologyBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setEcologyBonus(ecologyBonus);
	}

	public void setMaxPopulationBonus(double maxPopulationBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setMaxPopulationBonus(maxPopulationBonus);
	}

	public void setPlayerEcologyPercent(double playerEcologyPercent) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setPlayerEcologyPercent(playerEcologyPercent);
	}

	public void setPlayerDevelopmentPercent(double playerDevelopmentPercent) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setPlayerDevelopmentPercent(playerDevelopmentPercent);
	}

	public void setPlayerResearchPercent(double playerResearchPercent) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setPlayerResearchPercent(playerResearchPercent);
	}

	public void setPlayerProductionPercent(double playerProductionPercent) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setPlayerProductionPercent(playerProductionPercent);
	}

	public void setPlayerMoneyPercent(double playerMoneyPercent) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setPlayerMoneyPercent(playerMoneyPercent);
	}

	
	/**
	 * Uses the same lazy creation as the bonus setters above.
	 */
	public void setPsiRating(int psiRating) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setPsiRating(psiRating);
	}

	/**
	 * There are two overloads, one per technology list type, and both forward unchanged.
	 */
	public void setMissedTechnologies(TechnologyList technologies) {
	    if (this.basicCharacter == null) {
	        this.basicCharacter = new PlayerCharacterBasic();
	    }
	    this.basicCharacter.setMissedTechnologies(technologies);
	}

	public void setMissedTechnologies(GeneralTechnologyList technologies) {
	    if (this.basicCharacter == null) {
	        this.basicCharacter = new PlayerCharacterBasic();
	    }
	    this.basicCharacter.setMissedTechnologies(technologies);
	}

	public void setBattleTurningBonus(double battleTurningBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setBattleTurningBonus(battleTurningBonus);
	}

	public void setBattleSpeedBonus(double battleSpeedBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setBattleSpeedBonus(battleSpeedBonus);
	}

	public void setInitiativeBonus(double initiativeBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setInitiativeBonus(initiativeBonus);
	}

	public void setSpeedBonus(double speedBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setSpeedBonus(speedBonus);
	}

	public void setMaxDamageBonus(double maxDamageBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setMaxDamageBonus(maxDamageBonus);
	}

	public void setCloakLevel(int cloakLevel) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setCloakLevel(cloakLevel);
	}

	public void setTradingBonus(double tradingBonus) {
	    if (this.basicCharacter == null) {
	        this.basicCharacter= new PlayerCharacterBasic();
	    }
        this.basicCharacter.setTradingBonus(tradingBonus);
	}

	public void setAssaultBonus(double assaultBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setAssaultBonus(assaultBonus);		
	}

	public void setSpyBonus(double spyBonus) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setSpyBonus(spyBonus);
	}

	/**
	 * Stores only the flag. The processor returned by getResourcefulProcessor is chosen
	 * separately.
	 */
	public void setResourceful(boolean resourceful) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setResourceful(resourceful);
	}

	public void setChanceToDiscoverSalvagedTech(double chanceToDiscoverSalvageTech) {
		if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setChanceToDiscoverSalvagedTech(chanceToDiscoverSalvageTech);
	}

    /**
     * The immunity setters below use the same lazy creation before forwarding each immunity kind.
     */
    public void setImmunity(Immunity immunity) {
        if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setImmunity(immunity);
    }

    public void setImmunityBio(ImmunityBio immunityBio) {
        if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setImmunityBio(immunityBio);
    }

    public void setImmunityPsi(ImmunityPsi immunityPsi) {
        if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setImmunityPsi(immunityPsi);
    }

    public void setImmunityGravity(ImmunityGravity immunityGravity) {
        if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setImmunityGravity(immunityGravity);
    }

    public void setImmunityMindControl(ImmunityMindControl immunityMindControl) {
        if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setImmunityMindControl(immunityMindControl);
    }

    public void setImmunityReplicaBeam(ImmunityReplicaBeam immunityReplicaBeam) {
        if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setImmunityReplicaBeam(immunityReplicaBeam);
    }

    public void setImmunityTroopTransport(ImmunityTroopTransport immunityTroopTransport) {
        if (this.basicCharacter == null) {
		    this.basicCharacter= new PlayerCharacterBasic();
		}
        this.basicCharacter.setImmunityTroopTransport(immunityTroopTransport);
    }

	  	
	/****************************************
	 * Player Accessors
	 *****************************************/
    public double getProductionBonus(boolean takeTechLevelsIntoAccount) {
        // The flag chooses between the basic character's total bonus and its plain bonus. Like
        // every getter in this section, it dereferences basicCharacter without checking for null.
        return takeTechLevelsIntoAccount ? this.basicCharacter.getProductionTotalBonus() : this.basicCharacter.getProductionBonus();
    }

    public double getResearchBonus(boolean takeTechLevelsIntoAccount) {
        return takeTechLevelsIntoAccount ? this.basicCharacter.getResearchTotalBonus() : this.basicCharacter.getResearchBonus();
    }

    public double getDevelopmentBonus(boolean takeTechLevelsIntoAccount) {
        return takeTechLevelsIntoAccount ? this.basicCharacter.getDevelopmentTotalBonus() : this.basicCharacter.getDevelopmentBonus();
    }

    public double getReproductionBonus() {
        return this.basicCharacter.getReproductionBonus();
    }

    public double getFactoryPerPopulationBonus() {
        return this.basicCharacter.getFactoryPerPopulationBonus();
    }
    
    public double getEcologyBonus() {
        return this.basicCharacter.getEcologyBonus();
    }

    public double getMaxPopulationBonus() {
        return this.basicCharacter.getMaxPopulationBonus();
    }

    public double getPlayerEcologyPercent() {
        return this.basicCharacter.getPlayerEcologyPercent();
    }

    public double getPlayerDevelopmentPercent() {
        return this.basicCharacter.getPlayerDevelopmentPercent();
    }

    public double getPlayerResearchPercent() {
        return this.basicCharacter.getPlayerResearchPercent();
    }

    public double getPlayerProductionPercent() {
        return this.basicCharacter.getPlayerProductionPercent();
    }
    
    public double getPlayerIsolationistResearchPercent() {
        return this.basicCharacter.getPlayerIsolationistResearchPercent();
    }

    public double getPlayerIsolationistProductionPercent() {
        return this.basicCharacter.getPlayerIsolationistProductionPercent();
    }

    public double getPlayerMoneyPercent() {
        return this.basicCharacter.getPlayerMoneyPercent();
    }

    public int getPsiRating() {
        return this.basicCharacter.getPsiRating();
    }

    public TechnologyList getMissedTechnologies() throws ApplicationError {
        return this.basicCharacter.getMissedTechnologiesAsList();
    }

    public double getBattleTurningBonus() {
        return this.basicCharacter.getBattleTurningBonus();
    }

    public double getBattleSpeedBonus() {
        return this.basicCharacter.getBattleSpeedBonus();
    }

    public double getInitiativeBonus() {
        return this.basicCharacter.getInitiativeBonus();
    }

    public double getSpeedBonus() {
        return this.basicCharacter.getSpeedBonus();
    }

    public double getMaxDamageBonus() {
        return this.basicCharacter.getMaxDamageBonus();
    }

    public int getCloakLevel() {
        return this.basicCharacter.getCloakLevel();
    }
    
    public double getTradingBonus() {
        return this.basicCharacter.getTradingBonus();
    }
    
    public double getAssaultBonus() {
        return this.basicCharacter.getAssaultBonus();
    }
    
    public double getSpyBonus() {
        return this.basicCharacter.getSpyBonus();
    }

    /**
     * Two accessors forward to two different methods of the basic character, one named
     * getIsResourceful and the other isResourceful.
     */
    public boolean getIsResourceful() {
        return this.basicCharacter.getIsResourceful();
    }
    
    public boolean isResourceful() {
        return this.basicCharacter.isResourceful();
    }

    /**
     * Forwards the immunity check for the given weapon to the basic character.
     */
    public boolean isImune(Weapon weapon) {
        return this.basicCharacter.isImune(weapon);
    }
    
    public double getChanceToDiscoverSalvagedTech() {
        return this.basicCharacter.getChanceToDiscoverSalvagedTech();
    }

    public int getCharisma() {
        return this.basicCharacter.getCharisma();
    }
    
    public double getEloquenceBonus() {
        return this.basicCharacter.getEloquenceBonus();
    }
    
    public Immunity[] getImmunities() {
        return this.basicCharacter.getImmunities();    
    }
    
    /**
     * Reads the basic character's player trade-agreement limit.
     */
    public int getMaxPlayerTradeRoutes() {
        return this.basicCharacter.getMaxPlayerTradeAgreements();
    }
    
    public int getMaxSolarSystemTradeRoutes() {
        return this.basicCharacter.getMaxSolarSystemTradeRoutes();
    }
    
    /**
     * Both overloads forward the option-based bonus increase to the basic character, one for a
     * single option and one for a set.
     */
    public void increasesBonusesFromOptions(SetupOption setupOption) throws ApplicationError {
        this.basicCharacter.increasesBonusesFromOptions(setupOption);
    }
    
    public void increasesBonusesFromOptions(SetupOptions setupOptions) throws ApplicationError {
        this.basicCharacter.increasesBonusesFromOptions(setupOptions);
    }

    public void setCharisma(int charisma) throws ApplicationError {
        // Unlike the lazy setters above, this setter and the ones below need basicCharacter to be
        // non-null already.
        this.basicCharacter.setCharisma(charisma);
    }

    public void setMaxTradeRoutes(int maxTradeRoutes) throws ApplicationError {
        // Both setMaxTradeRoutes and setMaxPlayerTradeRoutes write the same player trade-agreement
        // limit.
        this.basicCharacter.setMaxPlayerTradeAgreements(maxTradeRoutes);
    }
    
	public void setMaxPlayerTradeRoutes(int maxTradeRoutes) throws ApplicationError {
	    this.basicCharacter.setMaxPlayerTradeAgreements(maxTradeRoutes);
	}
	
	public void setMaxPlanetTradeRoutes(int maxEmpireTradeRoutes) throws ApplicationError {
	    // The value is stored as the basic character's solar-system trade-route limit.
	    this.basicCharacter.setMaxSolarSystemTradeRoutes(maxEmpireTradeRoutes);
	}

	public void setEloquenceBonus(double eloquenceBonus) throws ApplicationError {
        this.basicCharacter.setEloquenceBonus(eloquenceBonus);
    }
    
	/**********************************************************************************
	 * Craft Design Accessors
	 * Returns True if ship design personality wants to build invader class ships.
	 * @return
	 */
	public boolean designesInvaderCraft() {
		// The assault bonus must be above 0.5, so 0.5 alone does not qualify but 0.6 does. Every
		// design check here is false whenever craft personality is off.
		return this.craftsPlayerPersonalityOn && basicCharacter.getAssaultBonus() > 0.5;
	}
	
	public boolean designesPsiCraft() {
		// Needs a psi rating of at least 11, because the comparison is strict.
		return this.craftsPlayerPersonalityOn && basicCharacter.getPsiRating() > 10;
	}
	
	public boolean designesPlaguerCraft() {
		// Requires a maximum-population bonus above 0.1.
		return this.craftsPlayerPersonalityOn && basicCharacter.getMaxPopulationBonus() > 0.1;
	}	

	public boolean designesDamageBotCraft() {
		// Requires a development bonus above 0.1, read from the basic character's plain bonus
		// rather than its total.
		return this.craftsPlayerPersonalityOn && basicCharacter.getDevelopmentBonus() > 0.1;
	}

	public boolean designesDroidMinerCraft() {
		// This is the only inclusive check, so a battle speed bonus of exactly 0.2 qualifies.
		return this.craftsPlayerPersonalityOn && basicCharacter.getBattleSpeedBonus() >= 0.2;
	}
	
	
	/////////////////////////////////////
	/// Begin: foreign policy accessors
	public boolean isIsolationist() {
		return foreignPolicy == 1;
	} 

	public boolean isExpansionist() {
		return foreignPolicy == 2;
	}

	public void setIsolationist(boolean isolationist) {
		// Passing false resets the policy to neutral, even if it was expansionist before.
		this.foreignPolicy = isolationist ? 1 : 0;
	}
	
	public int getForeignPolicy() {
		return foreignPolicy;
	}

	
	public void setForeignPolicy(int foreignPolicy) {
		// The value is not range-checked. A value other than 0, 1 or 2 is neither isolationist nor
		// expansionist, and it is described as neutral.
		this.foreignPolicy = foreignPolicy;
	}
	
	public String getLevelDescription() {
	    // The ranges are upper-inclusive: up to 0.5 is easy, up to 1.0 normal, up to 2.0 hard and
	    // up to 4.0 very hard. A level of 1.5 reads as hard, and anything above 4.0 returns the
	    // literal "Unknown".
	    if (this.basicCharacter.getLevel() <= 0.5) {
	        return L.LEVEL_EASY;
	    } else if (this.basicCharacter.getLevel() <= 1.0) {
	        return L.LEVEL_NORMAL;
	    } else if (this.basicCharacter.getLevel() <= 2.0) {
	        return L.LEVEL_HARD;
	    } else if (this.basicCharacter.getLevel() <= 4.0) {
	        return L.LEVEL_VERY_HARD;
	    }
	    
	    return "Unknown";
	}
	
	public String getForeignPolicyDescription() {
	    // Any value other than 1 or 2, including ones stored through setForeignPolicy, is
	    // described as neutral.
	    if (this.foreignPolicy == 1) {
	        return L.FOREIGN_POLICY_ISOLATIONIST;
	    } else if (this.foreignPolicy == 2) {
	        return L.FOREIGN_POLICY_EXPANSIONIST;
	    } else {
	        return L.FOREIGN_POLICY_NEUTRAL;
	    }
	}
	
	
	public boolean isLevelEasy() {
        // These level checks use exact equality, so an in-between level such as 1.5 satisfies none
        // of them even though getLevelDescription still gives it a label.
        return this.basicCharacter.getLevel() == 0.5;
	}
	
	public boolean isLevelNormal() {
	    return this.basicCharacter.getLevel() == 1.0;
	}

	public boolean isLevelHard() {
	    return this.basicCharacter.getLevel() == 2.0;
	}

	public boolean isLevelVeryHard() {
	    return this.basicCharacter.getLevel() == 4.0;
	}

}
