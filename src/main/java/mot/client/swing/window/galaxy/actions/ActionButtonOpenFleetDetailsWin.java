/*
 * Menu button on the galaxy map that opens the fleet window for the current player, bound to the f
 * key.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.craft.PlayerFleetWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonOpenFleetDetailsWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{

  public ActionButtonOpenFleetDetailsWin(GalaxyWindowListener ll) throws ApplicationError
  {
    super(ll, "Fleet Details", new Character('f'));
    this.setTip(L.fleetDetailsTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    MainWindow.getInstance();
    UserPlayerDelegate owner = this.getPlayer();
    // The window gets a null first argument and the player from getPlayer; this button keeps no
    // reference to it.
    new PlayerFleetWindow(null, owner);
  }

}
