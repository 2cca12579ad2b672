package mot.client.sounds;

import java.net.URL;
import java.util.HashMap;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * The sounds of the client, found by name as "sounds/" + name + ".wav" on the class path. A
 * sound whose file is not there is null, so it is simply not played.
 */
public class Sounds
{
    private static final String PATH = "sounds/";
    private static final String FILE_TYPE = ".wav";
    private static final String ACTION_SOUND = "Action";

    /**
     * Names with no file are kept as null, so each missing file is looked up and logged only once.
     */
    private static HashMap<String, Sound> sounds = new HashMap<String, Sound>();

    /**
     * @return the sound of that name, or null when there is no such sound file
     */
    public static synchronized Sound getSound(String name)
    {
        // containsKey rather than a null test, because a cached null means the file is known to be
        // missing.
        if (!sounds.containsKey(name))
        {
            URL url = find(name);
            sounds.put(name, url == null ? null : new Sound(name, url));
        }
        return sounds.get(name);
    }

    /**
     * @return the sound a button or menu action makes, or null when there is no such sound file
     * @throws ApplicationError when a sound of that name is known that is not a sound effect
     */
    public static SoundEffect getActionSound() throws ApplicationError
    {
        return getSoundEffect(ACTION_SOUND);
    }

    /**
     * @return the sound of that name as one that plays once, or null when there is no such file
     * @throws ApplicationError when a sound of that name is known that is not a sound effect
     */
    public static synchronized SoundEffect getSoundEffect(String name) throws ApplicationError
    {
        if (!sounds.containsKey(name))
        {
            URL url = find(name);
            sounds.put(name, url == null ? null : new SoundEffect(name, url));
        }
        Sound sound = sounds.get(name);
        // A name first fetched through getSound is cached as a plain Sound, so asking for it later
        // as a sound effect throws.
        if (sound != null && !(sound instanceof SoundEffect))
        {
            throw new ApplicationError("Sounds " + name + " is not a sound effect");
        }
        return (SoundEffect)sound;
    }

    private static URL find(String name)
    {
        // For example "Action" is looked up as "sounds/Action.wav".
        URL url = Sounds.class.getClassLoader().getResource(PATH + name + FILE_TYPE);
        if (url == null)
        {
            Logger.logDebug("Sounds no sound file for " + name);
        }
        return url;
    }
}
