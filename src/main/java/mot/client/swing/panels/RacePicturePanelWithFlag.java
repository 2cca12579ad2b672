/*
 * Adds to the race picture panel a square flag in the top left corner, picked by the player's
 * colour name and drawn after the picture has been painted.
 */
package mot.client.swing.panels;

import java.awt.Graphics2D;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * The picture of a player's race with the flag of the player's colour in its top left corner.
 */
public class RacePicturePanelWithFlag extends RacePicturePanel {

  private static final double FLAG_SIZE = 0.2;

  private PlayerDelegate player;

  public RacePicturePanelWithFlag(PlayerDelegate player) {
    super(player.getName(), null, null, 0, false);
    this.player = player;
  }

  @Override
  protected void afterPaint(Graphics2D g2d) {
    try {
      ImageConfig flag = ImageConfigFactory.getInstance().getFlagConfig(player.getColorName());
      if (flag != null) {
        // The flag's side is FLAG_SIZE of the panel's smaller side: a 200 by 150 panel gets a 30
        // pixel flag.
        int size = (int) (Math.min(width, height) * FLAG_SIZE);
        ImageUtils.drawImage(this, g2d, flag.getImage(), 2, 2, size, size);
      }
    } catch (ApplicationError e) {
      // A flag that can't be looked up is logged, and the picture still shows without it.
      Logger.logError("RacePicturePanelWithFlag no flag for " + player.getName(), e);
    }
  }
}
