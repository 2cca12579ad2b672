package mot.client.sounds;

import java.io.IOException;
import java.net.URL;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

import mot.common.util.Logger;

/**
 * A sound that plays over and over until stopped, such as the sound of an animation. It is read
 * when first played; where there is no mixer to play it on, it stays silent.
 */
public class Sound
{
    private String name;
    private URL url;
    private Clip clip;
    /**
     * Set once the clip failed to open, so it is not tried again on each play.
     */
    private boolean unavailable;

    /**
     * @param name the name the sound is known by
     * @param url where the sound file is
     */
    Sound(String name, URL url)
    {
        this.name = name;
        this.url = url;
    }

    public String getName()
    {
        return name;
    }

    /**
     * Plays the sound from its start, repeating it until stop is called.
     */
    public void play()
    {
        Clip c = getClip();
        if (c != null)
        {
            // Stopped and rewound first, so playing again while playing starts from the beginning.
            c.stop();
            c.setFramePosition(0);
            // Loops until stop; stop leaves the position where it is, and the next play rewinds.
            c.loop(Clip.LOOP_CONTINUOUSLY);
        }
    }

    public void stop()
    {
        // Nothing to stop when the clip was never opened.
        if (clip != null)
        {
            clip.stop();
        }
    }

    public boolean isPlaying()
    {
        // False before the first play and where the sound cannot be played.
        return clip != null && clip.isRunning();
    }

    /**
     * The clip, opened on first use; null when it cannot be played here, which is only logged.
     */
    protected Clip getClip()
    {
        if (clip == null && !unavailable)
        {
            try
            {
                AudioInputStream stream = AudioSystem.getAudioInputStream(url);
                Clip opened = AudioSystem.getClip();
                opened.open(stream);
                // The field is set only once the clip is open, so a failure leaves it null.
                clip = opened;
            }
            catch (LineUnavailableException | IllegalArgumentException | SecurityException e)
            {
                unavailable = true;
                // A missing audio line is logged only at debug level; an unreadable file is a
                // warning instead.
                Logger.logDebug("Sound " + name + " not played, no audio line: " + e.getMessage());
            }
            catch (UnsupportedAudioFileException | IOException e)
            {
                unavailable = true;
                Logger.logWarning("Sound " + name + " cannot be read from " + url + ": " + e.getMessage());
            }
        }
        return clip;
    }
}
