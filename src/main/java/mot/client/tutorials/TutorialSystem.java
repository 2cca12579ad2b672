package mot.client.tutorials;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * The tutorial of a new game: a run of instructions, each waiting for the player to do one kind
 * of thing (double click a planet, open or close a window, order a craft, end the turn). When the
 * player does it the next instruction follows; after the last the tutorial ends. While an
 * instruction asks for a double click on a planet, other double clicks are refused.
 */
public class TutorialSystem
{
    private enum Expect
    {
        DOUBLE_CLICK_PLANET, WINDOW_OPEN, WINDOW_CLOSE, CLEAR_SELECTION, INSTRUCT_MOO, END_TURN, ANY_CLICK
    }

    private static final String[] INSTRUCTIONS = { GameText.tutorialStart, GameText.tutorialPlanets, GameText.tutorialColoniser,
        GameText.tutorialSelected, GameText.tutorialResearch, GameText.tutorialResearchSelect, GameText.tutorialScoutColoniser,
        GameText.tutorialEndTurn, GameText.tutorialSameLocation, GameText.tutorialRange, GameText.tutorialContinue };

    private static final Expect[] EXPECTED = { Expect.DOUBLE_CLICK_PLANET, Expect.WINDOW_OPEN, Expect.WINDOW_CLOSE,
        Expect.CLEAR_SELECTION, Expect.WINDOW_OPEN, Expect.WINDOW_CLOSE, Expect.INSTRUCT_MOO, Expect.END_TURN,
        Expect.INSTRUCT_MOO, Expect.INSTRUCT_MOO, Expect.ANY_CLICK };

    /**
     * The instruction shown, or -1 while no tutorial runs.
     */
    private static int step = -1;

    /**
     * Starts the tutorial at its first instruction.
     */
    public static synchronized void start()
    {
        step = 0;
        Logger.logInfo("TutorialSystem started: " + INSTRUCTIONS[step]);
    }

    public static synchronized void stop()
    {
        step = -1;
    }

    public static synchronized boolean isActive()
    {
        return step >= 0;
    }

    /**
     * @return the instruction the player is to follow now, or null when no tutorial runs
     */
    public static synchronized String getInstruction()
    {
        return isActive() ? INSTRUCTIONS[step] : null;
    }

    public static void notifyWindowOpen(MotInternalWindow window) throws ApplicationError
    {
        done(Expect.WINDOW_OPEN);
    }

    public static void notifyWindowClose(MotInternalWindow window) throws ApplicationError
    {
        done(Expect.WINDOW_CLOSE);
    }

    public static void notifyClearSelection() throws ApplicationError
    {
        done(Expect.CLEAR_SELECTION);
    }

    public static void notifyEndTurnComplete() throws ApplicationError
    {
        done(Expect.END_TURN);
    }

    /**
     * A craft was ordered to the solar system, and to the planet when one is given.
     */
    public static void notifyInstructMoo(MoveableOwnedObjectDelegate moo, StellarObjectDelegate stellarObject, PlanetDelegate planet)
        throws ApplicationError
    {
        done(Expect.INSTRUCT_MOO);
    }

    public static void validateClick(Object clicked) throws ValidationError
    {
        done(Expect.ANY_CLICK);
    }

    public static void validateBackgroundImageClicked(Object clicked) throws ValidationError
    {
        done(Expect.ANY_CLICK);
    }

    /**
     * @throws ValidationError when the instruction asks for a double click on a planet and
     *         something else was double clicked
     */
    public static synchronized void validateDoubleClick(Object clicked) throws ValidationError
    {
        if (isActive() && EXPECTED[step] == Expect.DOUBLE_CLICK_PLANET)
        {
            if (!(clicked instanceof GalaxyMapPlanet))
            {
                throw new ValidationError(GameText.inTutorial);
            }
            done(Expect.DOUBLE_CLICK_PLANET);
        }
    }

    /**
     * Moves on to the next instruction when the player did what the one shown asks for.
     */
    private static synchronized void done(Expect action)
    {
        if (!isActive() || EXPECTED[step] != action)
        {
            return;
        }
        step++;
        if (step >= INSTRUCTIONS.length)
        {
            Logger.logInfo("TutorialSystem finished");
            step = -1;
        }
        else
        {
            Logger.logInfo("TutorialSystem next: " + INSTRUCTIONS[step]);
        }
    }
}
