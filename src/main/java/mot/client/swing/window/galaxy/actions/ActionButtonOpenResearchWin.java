/*
 * Menu button, on the r key, that opens the research window for the current player through the
 * galaxy window listener.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonOpenResearchWin extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{

  public ActionButtonOpenResearchWin(GalaxyWindowListener ll) throws ApplicationError
  {
    super(ll, "Research Project", new Character('r'));
    this.setTip(L.researchProjectTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    UserPlayerDelegate owner = this.getPlayer();
    // Unlike the other open buttons, no window is constructed here; the listener opens it, with
    // both flags passed as false.
    listener.openResearchWindow(owner, false, false);
  }

}
