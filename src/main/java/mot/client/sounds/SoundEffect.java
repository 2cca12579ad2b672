package mot.client.sounds;

import java.net.URL;

import javax.sound.sampled.Clip;

/**
 * A short sound that plays once each time, such as the click of a button.
 */
public class SoundEffect extends Sound
{
    SoundEffect(String name, URL url)
    {
        // Stopping and rewinding first makes a repeated action replay the sound from its start
        // instead of carrying on from where it was.
        super(name, url);
    }

    /**
     * Plays the sound once from its start.
     */
    @Override
    public void play()
    {
        Clip c = getClip();
        if (c != null)
        {
            c.stop();
            c.setFramePosition(0);
            c.start();
        }
    }
}
