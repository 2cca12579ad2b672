package mot.client.swing.panels;

import java.awt.Color;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.util.ApplicationError;

/**
 * The picture of a race with a line of text over its lower part.
 */
public class RacePicturePanel extends PlainTextBackgroundImagePanel {

  private static final String NO_RACE = "None";

  private String race;

  /**
   * @param race the race shown
   * @param text the text over the picture
   * @param color colour of the text, or null for the usual one
   * @param size points added to the text size
   * @param bold true for bold text
   */
  public RacePicturePanel(String race, String text, Color color, int size, boolean bold) {
    super(text, color, size, bold);
    this.race = race;
  }

  /**
   * @return the class path of the picture of the race, or of the "None" race picture when the race
   *         has none
   */
  public static String getImageForRace(String race) throws ApplicationError {
    ImageConfigFactory factory = ImageConfigFactory.getInstance();
    // A null race skips the lookup and goes straight to the None picture.
    ImageConfig config = (race == null) ? null : factory.getRaceImageConfig(race);
    if (config == null) {
      config = factory.getRaceImageConfig(NO_RACE);
    }
    // Not even the None picture is configured. This fails here rather than returning null, because
    // the panel would have nothing to draw.
    if (config == null) {
      throw new ApplicationError("RacePicturePanel no picture for race " + race);
    }
    return config.getImage();
  }

  public String getRace() {
    return race;
  }

  @Override
  protected String getImagePath() throws ApplicationError {
    // The path is resolved on every call, so a missing picture shows up as an ApplicationError
    // each time the path is asked for.
    return getImageForRace(race);
  }
}
