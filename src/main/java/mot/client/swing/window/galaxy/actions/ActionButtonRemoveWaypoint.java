/*
 * Menu button that clears the fleet waypoint, then refreshes the galaxy map and the state panel it
 * was given. runAction sends the request to the proxy store, and complete, this class's
 * CompletedCallback method, does the refresh.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.GalaxyWindowStateHoldingPanel;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonRemoveWaypoint extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions
{
  private GalaxyWindowStateHoldingPanel holdingPanel;

  public ActionButtonRemoveWaypoint(GalaxyWindowListener ll, GalaxyWindowStateHoldingPanel hp) throws ApplicationError
  {
    super(ll, "Remove Waypoint", null);
    this.holdingPanel = hp;
    this.setTip(L.removeWaypointTip);
  }
  
  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    // Same call as the set waypoint button but with null in place of an orbit; this button is
    // passed for both trailing parameters.
    ProxyStore.getInstance().setFleetWayPoint(null, this, this);
  }
  
  @Override
  public void complete(Object data) throws ApplicationError, ValidationError
  {
    // The map content is rebuilt before the holding panel updates its selection.
    this.view.getMapPanel().rebuildContent();
    holdingPanel.updateSelection();
  }

}
