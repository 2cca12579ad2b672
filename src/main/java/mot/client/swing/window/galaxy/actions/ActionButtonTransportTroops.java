/*
 * Menu button tied to one planet that requests a troop transport load from it, then rebuilds the
 * galaxy map and selects the craft named in the result. The planet is fixed at construction, so
 * each planet needs its own button.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.NameListCR;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonTransportTroops extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions
{
  private PlanetDelegate planet;

  public ActionButtonTransportTroops(PlanetDelegate planet, GalaxyWindowListener ll) throws ApplicationError
  {
    super(ll, "Transport Troops", null);
    this.planet = planet;
    this.setTip(L.transportTroopsTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    // Request a transport load of troops from this planet.
    ProxyStore.getInstance().loadTransportCmd(this.planet, null, 5, 1, this, this);
  }

  @Override
  public void complete(Object data) throws ApplicationError, ValidationError
  {
    this.view.getMapPanel().rebuildContent();
    // If we got a MOO, then select it.
    if (data != null && data instanceof NameListCR)
    {
      // Any other result type, or null, leaves the selection unchanged after the rebuild; for a
      // name list only element 0 is looked up in the cache.
      MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(((NameListCR) data).getNames()[0]);
      MainWindow.getExestingInstance().getGalaxyMapListener().setSelection(moo);
    }
  }
}
