/*
 * A background-image panel that steps through a sequence of image frames, one per timer tick. Each
 * frame path is the base name plus a life suffix plus a file type. The optional sound starts
 * playing at construction and is stopped when a non-repeating animation ends. Subclasses decide
 * whether it loops (shouldRepeat) and what happens at the end (onAnimationEnd).
 */
package mot.client.swing.panels;

import java.awt.Color;

import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class AnimationPanel extends PlainTextBackgroundImagePanel implements AnimationTimerInterface {
  /**
   * Per-frame suffixes; stage indexes this array.
   */
  private String[] life;
  private String fileType;
  private int stage;
  private String name;
  protected static final String DEFAULT_IMAGE_FILE_TYPE = PropertyManager
      .getMandatoryNoError("animation.default.file_type");
  private boolean isInfinate = false;
  private Sound sound;

  public AnimationPanel(MotInternalWindow window, String text, ImageAnimationConfig config) throws ApplicationError {
    // Each config value becomes null when no config is given.
    this(window, text, (config == null) ? null : config.getImage(), (config == null) ? null : config.getStagesAsSplit(),
        (config == null) ? null : config.getImageType());
  }

  public AnimationPanel(MotInternalWindow window, String text, String name, String[] life) throws ApplicationError {
    this(window, text, null, 0, false, name, life, DEFAULT_IMAGE_FILE_TYPE, null);
  }

  public AnimationPanel(MotInternalWindow window, String text, String name, String[] life, String fileType)
      throws ApplicationError {
    this(window, text, null, 0, false, name, life, fileType, null);
  }

  public AnimationPanel(MotInternalWindow window, String text, String name, String[] life, String fileType, String soundName)
      throws ApplicationError {
    this(window, text, null, 0, false, name, life, fileType, soundName);
  }

  public AnimationPanel(MotInternalWindow window, String text, Color color, int size, boolean bold, String name, String[] life,
      String fileType, String soundName) throws ApplicationError {
    // The text is drawn by the superclass over the frame; the four numbers set its layout inside
    // the panel.
    super(text, color, size, bold, 0.8, 0.15, 0.01, 0.98);
    this.name = name;
    this.life = life;
    this.fileType = fileType;
    stage = 0;
    if (soundName != null) {
      sound = Sounds.getSound(soundName);
      if (sound != null) {
        sound.play();
      }
    }
    // Runs the first layout at the panel's current size.
    checkSizeChanged();
  }

  @Override
  protected String getImagePath() {
    // With no name, no image is painted. With no life array, the name is used as the whole path.
    if (name == null) {
      return null;
    }
    if (life == null) {
      return name;
    }
    if (stage >= life.length) {
      // Once the stage is past the last frame, the last frame keeps showing. For example, with
      // three suffixes and stage 3, suffix index 2 is used.
      return name + life[life.length - 1] + fileType;
    }
    return name + life[stage] + fileType;
  }

  /**
   * Advances one frame. When the stage passes the last frame, it wraps to 0 if shouldRepeat
   * returns true. Otherwise it stops the sound and calls onAnimationEnd once, leaving the stage at
   * the array length. Without a life array it only repaints.
   */
  public void handleTick() throws ApplicationError {
    stage++;
    if ((life != null) && (stage >= life.length)) {
      if (shouldRepeat()) {
        stage = 0;
        repaint();
      } else {
        if (sound != null) {
          sound.stop();
        }
        onAnimationEnd();
      }
    } else {
      repaint();
    }
  }

  public void stop() {
  }

  /**
   * Returns the isInfinate flag; subclasses may override it to decide looping another way.
   */
  protected boolean shouldRepeat() {
    return isInfinate;
  }

  protected void onAnimationEnd() {
  }

  /**
   * @return the stage
   */
  public int getStage() {
    return stage;
  }

  /**
   * @return the fileType
   */
  public String getFileType() {
    return fileType;
  }

  /**
   * @param fileType
   *          the fileType to set
   */
  public void setFileType(String fileType) {
    this.fileType = fileType;
  }

  /**
   * @return the life
   */
  public String[] getLife() {
    return life;
  }

  /**
   * @param life
   *          the life to set
   */
  public void setLife(String[] life) {
    this.life = life;
  }

  /**
   * @return the name
   */
  public String getName() {
    return name;
  }

  /**
   * @param name
   *          the name to set
   */
  public void setName(String name) {
    this.name = name;
  }

  /**
   * @return the isInfinate
   */
  public boolean isInfinate() {
    return isInfinate;
  }

  /**
   * @param isInfinate
   *          the isInfinate to set
   */
  public void setInfinate(boolean isInfinate) {
    this.isInfinate = isInfinate;
  }

}
