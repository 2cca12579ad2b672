package mot.client.alarms;

import java.util.HashSet;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.NavigatorVO;

/**
 * Sounds the alarm when crafts of another player are seen heading for a solar system where the
 * client's player has a planet. Each such craft raises the alarm once; a new game starts afresh.
 */
public class AlarmSystem
{
    private static final String ALARM_SOUND = "Alarm";

    private static AlarmSystem instance;

    /**
     * The crafts, fleets and transports the alarm was raised for.
     */
    private HashSet<String> raised = new HashSet<String>();

    /**
     * Made on first use; synchronized so that callers racing on the first call share one instance.
     */
    public static synchronized AlarmSystem getInstance()
    {
        if (instance == null)
        {
            instance = new AlarmSystem();
        }
        return instance;
    }

    private AlarmSystem()
    {
    }

    /**
     * A new game is being set up, so the crafts of the last one are forgotten.
     */
    public void notifySetupWindowOpened()
    {
        raised.clear();
    }

    /**
     * The galaxy map was rebuilt from what the client knows now: looks for newly seen crafts coming
     * for the player's solar systems.
     */
    public void notifyContentRebuilt()
    {
        try
        {
            // Until the main window and its owner exist, there are no systems of the player to
            // guard.
            if (!MainWindow.hasInstance() || MainWindow.getOwner() == null)
            {
                return;
            }
            PlayerDelegate owner = MainWindow.getOwner();
            // Names of the solar systems where the player has at least one planet, matched against
            // each destination's stellar object.
            HashSet<String> ownedSystems = new HashSet<String>();
            PlanetDelegate[] planets = DeligateCacheManager.getPlanets(owner);
            for (int i = 0; planets != null && i < planets.length; i++)
            {
                ownedSystems.add(planets[i].getSolarSystem().getName());
            }
            MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
            int incoming = 0;
            for (int i = 0; moos != null && i < moos.length; i++)
            {
                NavigatorVO navigator = moos[i].getNavigator();
                // raised.add is the last test, so only foreign crafts heading for the player's
                // systems are recorded. It returns false for a name already alarmed, so each craft
                // counts once per game.
                if (navigator != null && navigator.getDestination() != null && !moos[i].isOwnedBy(owner)
                    && ownedSystems.contains(navigator.getDestination().getStellarObject()) && raised.add(moos[i].getName()))
                {
                    Logger.logInfo("AlarmSystem " + moos[i].getName() + " of " + moos[i].getOwner() + " is heading for "
                        + navigator.getDestination().getStellarObject());
                    incoming++;
                }
            }
            // One sound for each rebuild, however many new crafts were found.
            if (incoming > 0)
            {
                SoundEffect sound = Sounds.getSoundEffect(ALARM_SOUND);
                // With no sound effect of that name the alarm stays silent, though the crafts are
                // still logged.
                if (sound != null)
                {
                    sound.play();
                }
            }
        }
        catch (ApplicationError e)
        {
            // Crafts recorded before the error stay recorded and will not sound again.
            Logger.logError("AlarmSystem could not check for incoming crafts", e);
        }
    }
}
