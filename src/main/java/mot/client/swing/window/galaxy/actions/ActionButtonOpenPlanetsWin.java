/*
 * Menu button on the galaxy map that opens the planet list window for the current player; null is
 * passed as the shortcut, so it has no key binding.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.PlanetsWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonOpenPlanetsWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{

  public ActionButtonOpenPlanetsWin(GalaxyWindowListener ll) throws ApplicationError
  {
    super(ll, "All Planets", null);
    this.setTip(L.allPlanetsTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    MainWindow.getInstance();
    UserPlayerDelegate owner = this.getPlayer();
    // Built with a null first argument and true as the third; the created window is not stored by
    // this button.
    new PlanetsWindow(null, owner, true);
  }

}
