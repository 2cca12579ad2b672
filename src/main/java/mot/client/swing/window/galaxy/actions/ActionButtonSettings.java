/*
 * Menu button without a shortcut that opens the options window for the current player.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.etc.OptionsWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class ActionButtonSettings extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{

  public ActionButtonSettings(GalaxyWindowListener ll) throws ApplicationError
  {
    super(ll, "Settings", null);
    this.setTip(L.settingsTip);
  }

  @Override
  protected void runAction() throws ApplicationError
  {
    MainWindow.getInstance();
    new OptionsWindow(null, getPlayer());
  }

}
