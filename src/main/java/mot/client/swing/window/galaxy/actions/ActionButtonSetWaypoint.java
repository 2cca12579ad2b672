/*
 * Menu button that sets the fleet waypoint to the orbit of the selected map object, then refreshes
 * the map and the state panel. runAction reads the listener's selection, takes the orbit according
 * to the selection's type and sends it to the proxy store with this button as callback. complete,
 * the CompletedCallback method, rebuilds the map content and asks the holding panel to update its
 * selection.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.GalaxyWindowStateHoldingPanel;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class ActionButtonSetWaypoint extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions
{
  private GalaxyWindowStateHoldingPanel holdingPanel;

  public ActionButtonSetWaypoint(GalaxyWindowListener ll, GalaxyWindowStateHoldingPanel hp) throws ApplicationError
  {
    super(ll, "Set Waypoint", null);
    this.holdingPanel = hp;
    this.setTip(L.setWaypointTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    MainWindow.getInstance();
    NamedObjectDelegate selected = this.listener.getSelection();
    // A missing selection and any selection that is neither a stellar object nor a planet raise
    // the same noWaypointTarget error, so no request is sent for them.
    if (selected == null)
    {
      throw new ValidationError(L.noWaypointTarget);
    }
    else if (selected instanceof StellarObjectDelegate)
    {
      // The stellar object test comes first, so an object matching both types takes this branch.
      StellarObjectDelegate sol = (StellarObjectDelegate) selected;
      OrbitVO orbit = sol.getOrbit();
      ProxyStore.getInstance().setFleetWayPoint(orbit, this, this);
    }
    else if (selected instanceof PlanetDelegate)
    {
      PlanetDelegate planet = (PlanetDelegate) selected;
      OrbitVO orbit = planet.getOrbit();
      ProxyStore.getInstance().setFleetWayPoint(orbit, this, this);
    }
    else
    {
      throw new ValidationError(L.noWaypointTarget);
    }
  }
    
  @Override
  public void complete(Object data) throws ApplicationError, ValidationError
  {
    this.view.getMapPanel().rebuildContent();
    holdingPanel.updateSelection();
  }
}
