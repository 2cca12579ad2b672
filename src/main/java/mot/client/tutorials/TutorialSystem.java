package mot.client.tutorials;

import java.util.ArrayList;

import javax.swing.AbstractButton;
import javax.swing.JInternalFrame;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDetailsWindow;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.client.swing.window.galaxy.GalaxyMapStellarObject;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.bean.GameConstants;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.ProjectDesign;
import mot.common.designs.TransportDesign;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.setup.MotFactory;

/**
 * The tutorial of a new game: runs of instructions shown in the tutorial window, each waiting for
 * the player to do one thing (press OK, open or close a window, press a button, order a craft, end
 * the turn). When the player does it the next instruction follows; after the last of a run the
 * window goes until the next run starts. The first run starts with the game, the others where
 * their first instruction says: when the coloniser arrives at First, when a craft is ordered to a
 * solar system with enemies (the craft design run follows it), and when the player opens the solar
 * system window of a planet of his with no run showing. While an instruction asks for a double
 * click on the home planet, other double clicks are refused; while a run shows, a craft is not
 * sent to a solar system with enemies. Closing the window ends the tutorial.
 */
public class TutorialSystem
{
    /**
     * No notify method passes STOP to done(), so a STOP step stays shown until the tutorial is
     * stopped.
     */
    private enum Expect
    {
        OK, WINDOW_OPEN, WINDOW_CLOSE, CLICK, CLEAR_SELECTION, INSTRUCT_MOO, LOAD, END_TURN, STOP
    }

    /**
     * An instruction and what the player does to follow it, to what: a window or a button (its
     * class, title or caption), what was clicked (any when null), the solar system or planet a
     * craft is ordered to, or the transport loaded; the craft to order (its design's name or its
     * class), any when null.
     */
    private static class Step
    {
        private final String text;
        private final Expect expect;
        private final Object what;
        private final Object craft;

        private Step(String text, Expect expect, Object what)
        {
            this(text, expect, what, null);
        }

        private Step(String text, Expect expect, Object what, Object craft)
        {
            this.text = text;
            this.expect = expect;
            this.what = what;
            this.craft = craft;
        }
    }

    /**
     * The designs of the crafts a game starts with.
     */
    private static final String COLONISER = MotFactory.STARTING_DESIGNS[0];
    /**
     * The tutorial relies on the order of STARTING_DESIGNS: index 0 is the coloniser and index 1
     * is the scout. Reordering them changes which craft a step waits for.
     */
    private static final String SCOUT = MotFactory.STARTING_DESIGNS[1];

    /**
     * Steps are followed strictly in order. Each one moves on only for its own action on its own
     * subject.
     */
    private static final Step[] FIRST_RUN = { new Step(GameText.tutorialIntro, Expect.OK, null),
        new Step(GameText.tutorialStart, Expect.WINDOW_OPEN, SolarSystemWindow.class),
        new Step(GameText.tutorialPlanets, Expect.WINDOW_OPEN, SelectProjectWindow.class),
        new Step(GameText.tutorialColoniser, Expect.WINDOW_CLOSE, SolarSystemWindow.class),
        new Step(GameText.tutorialSelected, Expect.CLEAR_SELECTION, null),
        new Step(GameText.tutorialResearch, Expect.WINDOW_OPEN, ResearchWindow.class),
        new Step(GameText.tutorialResearchSelect, Expect.WINDOW_CLOSE, ResearchWindow.class),
        new Step(GameText.tutorialScoutColoniser, Expect.INSTRUCT_MOO, GameConstants.FIRST_NAME, COLONISER),
        new Step(GameText.tutorialEndTurn, Expect.END_TURN, null),
        new Step(GameText.tutorialSameLocation, Expect.INSTRUCT_MOO, GameConstants.HOME_NAME + "-B", SCOUT),
        new Step(GameText.tutorialRange, Expect.INSTRUCT_MOO, GameConstants.EXPLORE_ME_NAME, SCOUT),
        new Step(GameText.tutorialContinue, Expect.CLICK, null) };

    /**
     * Its OK opens the solar system window of the planet colonised.
     */
    private static final Step[] COLONISER_ARRIVED_RUN = {
        new Step(GameText.tutorialColoniserArrived, Expect.WINDOW_CLOSE, SelectPlanetWindow.class),
        new Step(GameText.tutorialColonised, Expect.OK, null),
        new Step(GameText.tutorialTransportBuild, Expect.WINDOW_OPEN, SelectProjectWindow.class),
        new Step(GameText.tutorialTransportSelect, Expect.WINDOW_CLOSE, SelectProjectWindow.class),
        new Step(GameText.tutorialInfrastructure, Expect.WINDOW_CLOSE, MotConfirmationDialog.class),
        new Step(GameText.tutorialPlanetsWork, Expect.END_TURN, null),
        new Step(GameText.tutorialSystemWindow, Expect.WINDOW_CLOSE, SelectProjectWindow.class),
        new Step(GameText.tutorialTransportBuilt, Expect.WINDOW_OPEN, SolarSystemWindow.class),
        new Step(GameText.tutorialLoadColonists, Expect.LOAD, TransportDelegate.class),
        new Step(GameText.tutorialTransportVisible, Expect.WINDOW_CLOSE, SolarSystemWindow.class),
        new Step(GameText.tutorialNoTransports, Expect.CLICK, TransportDelegate.class),
        new Step(GameText.tutorialMoveColonists, Expect.INSTRUCT_MOO, GameConstants.FIRST_NAME, TransportDelegate.class),
        new Step(GameText.tutorialRace, Expect.STOP, null) };

    /**
     * A craft suitable to attack an enemy is designed next.
     */
    private static final Step[] ENEMY_RUN = { new Step(GameText.tutorialEnemy, Expect.WINDOW_OPEN, CraftDetailsWindow.class),
        new Step(GameText.tutorialCraftWindow, Expect.WINDOW_CLOSE, CraftDetailsWindow.class),
        new Step(GameText.tutorialDesignIntro, Expect.WINDOW_OPEN, GameText.craftDesignListWindowTitle),
        new Step(GameText.tutorialNewDesign, Expect.WINDOW_OPEN, MotInputDialog.class),
        new Step(GameText.tutorialDesignName, Expect.WINDOW_CLOSE, MotInputDialog.class),
        new Step(GameText.tutorialAutoDesign, Expect.CLICK, GameText.auto),
        new Step(GameText.tutorialWeapons, Expect.CLICK, GameText.weapons),
        new Step(GameText.tutorialAddMissile, Expect.CLICK, GameText.closeLabel),
        new Step(GameText.tutorialAutoAgain, Expect.WINDOW_CLOSE, GameText.craftDesignListWindowTitle) };

    private static final Step[] DEVELOPMENT_RUN = { new Step(GameText.tutorialDevelopment, Expect.WINDOW_CLOSE, SolarSystemWindow.class) };

    /**
     * Only the length of this array is used: the tutorial ends once this many runs are in
     * finished.
     */
    private static final Step[][] RUNS = { FIRST_RUN, COLONISER_ARRIVED_RUN, ENEMY_RUN, DEVELOPMENT_RUN };

    /**
     * done() and the notify methods never read this flag. Callers check isActive() before
     * notifying.
     */
    private static boolean active = false;

    /**
     * The run showing and its instruction; null while none shows.
     */
    private static Step[] run = null;
    /**
     * The index into run. It is below run.length whenever run is not null, because done() drops
     * the run as the last step passes.
     */
    private static int step;

    /**
     * Arrays compare by identity, so a run is known by its constant array.
     */
    private static ArrayList<Step[]> finished = new ArrayList<Step[]>();

    /**
     * The planet last chosen to colonise.
     */
    private static String colonised = null;

    /**
     * The planet whose solar system window started the development run.
     */
    private static String developed = null;

    /**
     * This window is created on first use and reused afterwards.
     */
    private static TutorialWindow window = null;

    /**
     * Starts the tutorial at its first instruction.
     */
    public static synchronized void start()
    {
        active = true;
        // Clearing finished lets every run show again in a new game.
        finished.clear();
        colonised = null;
        begin(FIRST_RUN);
    }

    /**
     * Ends the tutorial; its window goes.
     */
    public static synchronized void stop()
    {
        active = false;
        run = null;
        // With run null, show() takes the window away.
        show();
    }

    public static synchronized boolean isActive()
    {
        return active;
    }

    /**
     * @return the instruction the player is to follow now, or null when none shows
     */
    public static synchronized String getInstruction()
    {
        return (run == null) ? null : run[step].text;
    }

    /**
     * @return true when the instruction shown asks the player to press OK
     */
    private static boolean isWaitingForOk()
    {
        return run != null && run[step].expect == Expect.OK;
    }

    /**
     * The OK of the tutorial window.
     */
    public static void ok() throws ApplicationError, ValidationError
    {
        // Whether the OK belongs to the coloniser-arrived run is captured before done() moves the
        // step on.
        boolean toColony;
        synchronized (TutorialSystem.class)
        {
            if (!isWaitingForOk())
            {
                return;
            }
            toColony = run == COLONISER_ARRIVED_RUN;
            done(Expect.OK, null);
        }
        PlanetDelegate planet = (colonised == null) ? null : DeligateCacheManager.getPlanet(colonised);
        if (toColony && planet != null)
        {
            // This runs outside the lock. Opening the window calls notifyWindowOpen, which can
            // move the next step on.
            MainWindow.getInstance().getGalaxyMapListener().openSolarSystemWindow(planet);
        }
    }

    public static synchronized void notifyWindowOpen(MotInternalWindow window) throws ApplicationError
    {
        // done() runs first, so the checks below see the run as it stands after this window
        // counted.
        done(Expect.WINDOW_OPEN, window);
        // The development run starts only while no run shows. Once it is finished, begin() ignores
        // it for the rest of the tutorial.
        if (window instanceof SolarSystemWindow && run == null && MainWindow.hasInstance())
        {
            // the window of a planet of the player's, opened from the galaxy map
            GalaxyWindowListener listener = MainWindow.getExestingInstance().getGalaxyMapListener();
            PlanetDelegate planet = (listener == null) ? null : listener.getSelectedPlanet();
            if (planet != null && planet.isOwnedBy(MainWindow.getOwner()))
            {
                developed = planet.getName();
                begin(DEVELOPMENT_RUN);
            }
        }
        // Excluding the run already showing keeps a reopened planet choice from sending it back to
        // its first step. Starting it replaces any other run showing.
        if (window instanceof SelectPlanetWindow && run != COLONISER_ARRIVED_RUN && hasColoniserAtFirst())
        {
            begin(COLONISER_ARRIVED_RUN);
        }
    }

    public static synchronized void notifyWindowClose(MotInternalWindow window) throws ApplicationError
    {
        if (window instanceof SelectPlanetWindow)
        {
            PlanetDelegate chosen = ((SelectPlanetWindow)window).getSelectedPlanet();
            // Closing the planet choice without a planet counts for nothing, and colonised keeps
            // its earlier value.
            if (chosen == null)
            {
                return;
            }
            // ok() and the transport check below look up this name.
            colonised = chosen.getName();
        }
        // a question is done with once answered, a design's name once a new design can take it,
        // the research window once a topic is chosen, a solar system window of the first run once
        // the home planet builds a coloniser, the project choice asking for a transport once the
        // colony builds one, a solar system window of the development run once its planet
        // develops all it can by hand
        if ((window instanceof MotConfirmationDialog && !((MotConfirmationDialog)window).isConfirmed())
            || (window instanceof MotInputDialog && !isNewDesignName(((MotInputDialog)window).getInput()))
            || (window instanceof ResearchWindow && ((ResearchWindow)window).topic == null)
            || (window instanceof SolarSystemWindow && run == FIRST_RUN && !isColoniser(MainWindow.getOwner().getHomePlanet().getProjectDesign()))
            || (window instanceof SelectProjectWindow && GameText.tutorialTransportSelect.equals(getInstruction())
                && !(DeligateCacheManager.getPlanet(colonised).getProjectDesign() instanceof TransportDesign))
            || (window instanceof SolarSystemWindow && run == DEVELOPMENT_RUN && !isFullyDeveloping(DeligateCacheManager.getPlanet(developed))))
        {
            return;
        }
        done(Expect.WINDOW_CLOSE, window);
    }

    public static synchronized void notifyClearSelection() throws ApplicationError
    {
        done(Expect.CLEAR_SELECTION, null);
    }

    public static synchronized void notifyEndTurnComplete() throws ApplicationError
    {
        done(Expect.END_TURN, null);
    }

    /**
     * A craft was ordered to the solar system, and to the planet when one is given; a step that
     * names the craft to order moves on for that craft only.
     */
    public static synchronized void notifyInstructMoo(MoveableOwnedObjectDelegate moo, StellarObjectDelegate stellarObject, PlanetDelegate planet)
        throws ApplicationError
    {
        // A step with no craft accepts any order. A Class is tested with instanceof. A String
        // matches only a CraftDelegate whose design has that name.
        Object craft = (run == null) ? null : run[step].craft;
        if (craft == null || (craft instanceof Class && ((Class<?>)craft).isInstance(moo))
            || (moo instanceof CraftDelegate && craft.equals(((CraftDelegate)moo).getCraftDesign().getName())))
        {
            // The planet is passed when given, else the stellar object. matches() also accepts a
            // planet by its solar system's name, so ordering a craft to any planet of a named
            // system counts.
            done(Expect.INSTRUCT_MOO, (planet == null) ? stellarObject : planet);
        }
        // This is tested after done(), so an order that ends a run counts as no run showing.
        if (run == null && hasEnemies(stellarObject))
        {
            begin(ENEMY_RUN);
        }
    }

    /**
     * Cargo was loaded onto the transport; the step that asks for colonists moves on for them.
     */
    public static synchronized void notifyLoaded(MoveableOwnedObjectDelegate transport)
    {
        // Cargo without colonists, or a moo that is not a transport, leaves the step shown.
        if (transport instanceof TransportDelegate && ((TransportDelegate)transport).containsColonists())
        {
            done(Expect.LOAD, transport);
        }
    }

    /**
     * @throws ValidationError when a run shows and the click would send the craft selected to a
     *         solar system with enemies
     */
    public static synchronized void validateClick(Object clicked) throws ValidationError
    {
        // The enemy warning applies only while a run shows. A planet click is checked against its
        // solar system.
        if (run != null && (clicked instanceof GalaxyMapStellarObject || clicked instanceof GalaxyMapPlanet) && MainWindow.hasInstance())
        {
            GalaxyWindowListener listener = MainWindow.getExestingInstance().getGalaxyMapListener();
            try
            {
                StellarObjectDelegate target = (clicked instanceof GalaxyMapPlanet) ? ((GalaxyMapPlanet)clicked).getPlanet().getSolarSystem()
                    : ((GalaxyMapStellarObject)clicked).getStellarObject();
                if (listener != null && listener.getSelectedMoo() instanceof CraftDelegate && hasEnemies(target))
                {
                    throw new ValidationError(GameText.tutorialEnemiesWarning);
                }
            }
            catch (ApplicationError e)
            {
                // When the enemy lookup fails, the click goes through and still counts for a CLICK
                // step.
                Logger.logError("TutorialSystem.validateClick() unable to look for enemies", e);
            }
        }
        // A refused click throws before reaching this call, so it never moves the step on.
        done(Expect.CLICK, clicked);
    }

    public static synchronized void validateBackgroundImageClicked(Object clicked) throws ValidationError
    {
        done(Expect.CLICK, clicked);
    }

    /**
     * @throws ValidationError when the instruction asks for a double click on the home planet and
     *         something else was double clicked
     */
    public static synchronized void validateDoubleClick(Object clicked) throws ValidationError, ApplicationError
    {
        // Both the first run's opening step and the transport-built step wait for a
        // SolarSystemWindow. While either shows, only a double click on the home planet is
        // allowed.
        if (run != null && run[step].expect == Expect.WINDOW_OPEN && run[step].what == SolarSystemWindow.class
            && !(clicked instanceof GalaxyMapPlanet && Comp.same(((GalaxyMapPlanet)clicked).getPlanet(), MainWindow.getOwner().getHomePlanet())))
        {
            throw new ValidationError(GameText.inTutorial);
        }
    }

    /**
     * Shows the first instruction of the run, unless it was followed to its end before.
     */
    private static void begin(Step[] next)
    {
        // A run followed to its end never shows again until start() clears finished.
        if (finished.contains(next))
        {
            return;
        }
        // Whatever run was showing is replaced from its first step, and its place is lost.
        run = next;
        step = 0;
        show();
    }

    /**
     * Moves on to the next instruction when the player did what the one shown asks for; after the
     * last of a run its window goes, and once every run was followed the tutorial ends.
     */
    private static void done(Expect action, Object subject)
    {
        if (run == null || run[step].expect != action || !matches(run[step].what, subject))
        {
            return;
        }
        step++;
        if (step >= run.length)
        {
            finished.add(run);
            run = null;
            // active goes false only when every run in RUNS is finished. show() then takes the
            // window away, since run is null.
            if (finished.size() == RUNS.length)
            {
                active = false;
            }
        }
        show();
    }

    private static boolean matches(Object what, Object subject)
    {
        if (what == null)
        {
            return true;
        }
        // A map marker can stand for several moos; it matches when any one of them does. A null
        // array matches nothing.
        if (subject instanceof GalaxyMapMoo)
        {
            MoveableOwnedObjectDelegate[] moos = ((GalaxyMapMoo)subject).getAllMoos();
            for (int i = 0; moos != null && i < moos.length; i++)
            {
                if (matches(what, moos[i]))
                {
                    return true;
                }
            }
            return false;
        }
        // A Class is tested before titles and captions, so a Class step matches by type alone.
        if (what instanceof Class)
        {
            return ((Class<?>)what).isInstance(subject);
        }
        if (subject instanceof JInternalFrame)
        {
            return what.equals(((JInternalFrame)subject).getTitle());
        }
        if (subject instanceof AbstractButton)
        {
            return what.equals(((AbstractButton)subject).getText());
        }
        if (subject instanceof PlanetDelegate)
        {
            // a planet is in its solar system
            return what.equals(((PlanetDelegate)subject).getName()) || what.equals(((PlanetDelegate)subject).getSolarSystemName());
        }
        // Any other subject matches only a stellar object with that name. Anything else gives
        // false.
        return subject instanceof StellarObjectDelegate && what.equals(((StellarObjectDelegate)subject).getName());
    }

    /**
     * @return true when the client sees a craft of an enemy (a monster too) at the solar system,
     *         or one of its planets guarded
     */
    private static boolean hasEnemies(StellarObjectDelegate stellarObject) throws ApplicationError
    {
        UserPlayerDelegate owner = MainWindow.getOwner();
        if (stellarObject == null || owner == null)
        {
            return false;
        }
        MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
        for (int i = 0; moos != null && i < moos.length; i++)
        {
            OrbitVO orbit = moos[i].getOrbit();
            // Only moos with an orbit at the stellar object are counted. Moos with a null orbit
            // are skipped.
            if (orbit != null && Comp.same(orbit.getStellarObject(), stellarObject.getName()) && owner.isEnemy(moos[i].getOwner()))
            {
                return true;
            }
        }
        // Guarded planets are looked for only when the target is a solar system.
        PlanetDelegate[] planets = (stellarObject instanceof SolarSystemDelegate) ? ((SolarSystemDelegate)stellarObject).getPlanets() : null;
        for (int i = 0; planets != null && i < planets.length; i++)
        {
            if (planets[i].isGuarded())
            {
                return true;
            }
        }
        return false;
    }

    private static boolean isColoniser(ProjectDesign design) throws ApplicationError
    {
        return design instanceof CraftDesign && ((CraftDesign)design).canColonise();
    }

    /**
     * @return true when a new craft design can take the name: not blank, and none of the
     *         player's designs has it
     */
    private static boolean isNewDesignName(String name) throws ApplicationError
    {
        CraftDesigns designs = MainWindow.getOwner().getCraftDesigns();
        // The trimmed name is used both for the blank test and for the lookup. With no designs,
        // any name that is not blank is new.
        return name != null && name.trim().length() > 0 && (designs == null || designs.get(name.trim()) == null);
    }

    /**
     * @return true when the planet's development is set by hand and takes all the other shares
     *         leave, none going to money
     */
    private static boolean isFullyDeveloping(PlanetDelegate planet)
    {
        // The money share is rounded to a whole percent. For example, 0.004 gives round(0.4) = 0
        // and counts as none, while 0.006 gives round(0.6) = 1.
        return !planet.getAutoDevelopment() && Math.round(planet.getPercentMoney() * 100) == 0;
    }

    private static boolean hasColoniserAtFirst() throws ApplicationError
    {
        StellarObjectDelegate first = DeligateCacheManager.getStellarObject(GameConstants.FIRST_NAME);
        return first != null && DeligateCacheManager.getCraftsAt(MainWindow.getOwner(), first) != null;
    }

    /**
     * Shows the instruction in the tutorial window, or takes the window away when none shows.
     */
    private static void show()
    {
        // Every instruction is logged, even before a main window exists.
        if (run != null)
        {
            Logger.logInfo("TutorialSystem: " + run[step].text);
        }
        // Without a main window nothing is shown, and the window is not created yet.
        if (!MainWindow.hasInstance())
        {
            return;
        }
        try
        {
            if (window == null)
            {
                window = new TutorialWindow();
            }
            window.showInstruction(getInstruction(), isWaitingForOk());
        }
        catch (ApplicationError e)
        {
            Logger.logError("TutorialSystem unable to show the instruction", e);
        }
    }
}
