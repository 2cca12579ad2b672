/*
 * Static builders of SetupOptions for test games. getGeneralOptions returns a full default set
 * with every bonus zero, fixed home-planet values, AI probabilities and percentages, and a
 * starting-techs list. Five race methods each return a small separate set holding only their own
 * distinguishing keys. Every call builds a fresh SetupOptions, so callers may change the result
 * without touching other tests. flush resets the static instance field to null.
 */
package mot.test;

import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;

public class TestFactory {
    private static TestFactory instance = null;

    private TestFactory() throws ApplicationError {

    }

    /**
     * Every key here is written with setOption and a third argument of 0, except charisma and
     * starting-techs, which are built differently below.
     */
    public static SetupOptions getGeneralOptions() throws ApplicationError {
        SetupOptions options = new SetupOptions();
        SetupOption option;

        options.setOption("production-bonus", "0.0", 0);
        options.setOption("research-bonus", "0.0", 0);
        options.setOption("development-bonus", "0.0", 0);
        options.setOption("ecology-bonus", "0.0", 0);
        options.setOption("reproduction-bonus", "0.0", 0);
        options.setOption("trading-bonus", "0.0", 0);
        options.setOption("max-player-trade-agreements", "1", 0);
        // Charisma is the only key given several entries, via addOption: values -10, 0 and 10,
        // paired with -1, 0 and 1.
        options.addOption("charisma", "-10", -1);
        options.addOption("charisma", "0", 0);
        options.addOption("charisma", "10", 1);

        options.setOption("factory-per-population-bonus", "0.0", 0);
        options.setOption("max-population-bonus", "0.0", 0);
        options.setOption("psi-rating", "0", 0);

        options.setOption("assault-bonus", "0.0", 0);
        options.setOption("battle-turning-bonus", "0.0", 0);
        options.setOption("battle-speed-bonus", "0.0", 0);
        options.setOption("initiative-bonus", "0.0", 0);
        options.setOption("speed-bonus", "0.0", 0);
        options.setOption("max-damage-bonus", "0.0", 0);
        options.setOption("cloak-level", "0", 0);
        options.setOption("spy-bonus", "0.0", 0);

        // -- Setup options.
        options.setOption("qty-missed-techs", "0.15", 0);
        options.setOption("home-planet-size", "100", 0);
        options.setOption("home-planet-teraforming", "1.0", 0);
        options.setOption("home-planet-population", "40", 0);
        options.setOption("home-planet-qty-factories", "10", 0);

        options.setOption("home-planet-production-bonus", "0", 0);
        options.setOption("home-planet-research-bonus", "0", 0);
        options.setOption("home-planet-reproduction-bonus", "0", 0);
        options.setOption("is-resourceful", "false", 0);
        options.setOption("chance-to-discover-salvaged-tech", "0.5", 0);

        options.setOption("eloquence", "0.0", 0);

        options.setOption("immunity", "", 0);

        options.setOption("max-solar-system-trade-routes", "2", 0);

        options.setOption("max-time-between-fleets", "40", 0);
        options.setOption("qty-craft-per-planet-to-declare-war", "3", 0);
        options.setOption("qty-craft-to-declare-war", "3", 0);
        options.setOption("introversion-rating", "1", 0);
        options.setOption("demand-probability", "0", 0);
        options.setOption("blockade-or-attack-probability", "0", 0);

        options.setOption("accept-peace-propability", "0.25", 0);
        options.setOption("accept-alliance-propability-when-like", "0.5", 0);
        options.setOption("accept-alliance-propability-when-fond", "0.25", 0);

        options.setOption("accept-swap-propability-when-like", "1.0", 0);
        options.setOption("accept-swap-propability-when-neutral", "0.5", 0);
        options.setOption("accept-swap-propability-when-dislike", "0.1", 0);

        options.setOption("percent-ecology", "0.1", 0);
        options.setOption("percent-development", "0.1", 0);
        options.setOption("percent-research", "0.5", 0);
        options.setOption("isolationist-percent-research", "0.8", 0);
        options.setOption("percent-production", "0.5", 0);
        options.setOption("isolationist-percent-production", "0.2", 0);

        options.setOption("percent-money", "0.05", 0);

        options.setOption("spy-defend-percent", "0.5", 0);
        options.setOption("spy-attack-most-hated-percent", "0.25", 0);
        options.setOption("spy-attack-largest-percent", "0.25", 0);

        // The weapon list is stored as one comma-separated string value, not as separate options.
        options.setOption("crafts-special-weapons", "Girator,Transport,ShieldDrain,Immobiliser,Psi", 0);
        options.setOption("crafts-want-psi-shields", "true", 0);

        options.setOption("acceptable-moral-choices", "TestMoralChoice", 0);

        // starting-techs needs several parameters, so it is assembled as a SetupOption object and
        // added whole through the setOption(SetupOption) overload. Its value and cost are both
        // "0".
        option = new SetupOption();
        option.setName("starting-techs");
        option.setValue("0");
        option.setCost("0");
        // Each parameter name holds a category and a technology name separated by " , ", and each
        // parameter value is a single space.
        option.setParameter(new NameValuePair("engine , Fusion25", " "));
        option.setParameter(new NameValuePair("hull , Flyer30", " "));
        option.setParameter(new NameValuePair("hull , Flyer60", " "));
        option.setParameter(new NameValuePair("hull , FighterI", " "));    
        option.setParameter(new NameValuePair("weapon , MassDriver1", " "));    
        option.setParameter(new NameValuePair("weapon , Missile6", " "));    
        option.setParameter(new NameValuePair("scanner , Photon100", " "));    
        option.setParameter(new NameValuePair("factory , Basic Computerised Factory", " "));    
        option.setParameter(new NameValuePair("special , ColonyModule8", " "));    
        options.setOption(option);

        return options;
    }

    /**
     * Holds only these five keys, each with a value that differs from getGeneralOptions. For
     * example, charisma is 20 here, while the general set has -10, 0 and 10 entries, and the
     * trading bonus is 1.25 against 0.0.
     */
    public static SetupOptions getHumansOptions() throws ApplicationError {
        SetupOptions options = new SetupOptions();

        options.setOption("trading-bonus", "1.25", 0);
        options.setOption("max-solar-system-trade-routes", "3", 0);
        options.setOption("charisma", "20", 0);
        options.setOption("is-resourceful", "true", 0);
        options.setOption("chance-to-discover-salvaged-tech", "1.0", 0);

        return options;
    }

    /**
     * Speed-oriented race: the battle turning and speed bonuses are 0.25 and the speed bonus is
     * 0.5, where the general set has 0.0 for each. It also gets Psi immunity and 0.1 eloquence.
     */
    public static SetupOptions getBirdsOptions() throws ApplicationError {
        SetupOptions options = new SetupOptions();

        options.setOption("battle-turning-bonus", "0.25", 0);
        options.setOption("battle-speed-bonus", "0.25", 0);
        options.setOption("speed-bonus", "0.5", 0);
        options.setOption("immunity", "Psi", 0);
        options.setOption("eloquence", "0.1", 0);

        return options;
    }

    /**
     * Combat-oriented race: the assault bonus is 1.0, the factory-per-population and max-damage
     * bonuses are 0.25, and it is immune to Gravity.
     */
    public static SetupOptions getBearsOptions() throws ApplicationError {
        SetupOptions options = new SetupOptions();

        options.setOption("assault-bonus", "1.0", 0);
        options.setOption("factory-per-population-bonus", "0.25", 0);
        options.setOption("max-damage-bonus", "0.25", 0);
        options.setOption("immunity", "Gravity", 0);

        return options;
    }

    /**
     * Charisma -10 equals the lowest charisma entry of the general set. Cloak level is 100 where
     * the general set has 0, and immunity is Bio.
     */
    public static SetupOptions getGhostsOptions() throws ApplicationError {
        SetupOptions options = new SetupOptions();

        options.setOption("charisma", "-10", 0);
        options.setOption("psi-rating", "20", 0);
        options.setOption("max-population-bonus", "0.1", 0);
        options.setOption("cloak-level", "100", 0);
        options.setOption("spy-bonus", "0.1", 0);
        options.setOption("immunity", "Bio", 0);

        return options;
    }

    /**
     * Shares Psi immunity with getBirdsOptions. Its development and reproduction bonuses are 0.25
     * and its initiative bonus is 0.5.
     */
    public static SetupOptions getMachinesOptions() throws ApplicationError {
        SetupOptions options = new SetupOptions();

        options.setOption("factory-per-population-bonus", "0.1", 0);
        options.setOption("development-bonus", "0.25", 0);
        options.setOption("reproduction-bonus", "0.25", 0);
        options.setOption("initiative-bonus", "0.5", 0);

        options.setOption("immunity", "Psi", 0);

        return options;
    }

	/**
	 * Only the static instance field is touched. The options returned by the builders are new
	 * objects on each call and are unaffected.
	 */
	public static void flush() {
	    instance = null;
	}
}
