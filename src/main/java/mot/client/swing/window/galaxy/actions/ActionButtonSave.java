/*
 * Menu button, on the s key, that opens the save window for the current player.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.etc.SaveWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonSave extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{

  public ActionButtonSave(GalaxyWindowListener ll) throws ApplicationError
  {
    super(ll, "Save", new Character('s'));
    this.setTip(L.saveTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    // The window gets a null first argument and the player from getPlayer, and this button does
    // not keep it.
    new SaveWindow(null, getPlayer());
  }

}
