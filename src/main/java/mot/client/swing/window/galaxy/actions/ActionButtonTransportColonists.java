/*
 * Menu button bound to one planet that asks the proxy store to load a colonist transport there,
 * then rebuilds the map and selects the resulting craft. runAction sends the command with this
 * button as callback, and complete handles the result.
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

public class ActionButtonTransportColonists extends GalaxyWindowMenuButton implements CompletedCallback, MotGalaxyMapActions
{
  private PlanetDelegate planet;

  public ActionButtonTransportColonists(PlanetDelegate planet, GalaxyWindowListener ll) throws ApplicationError
  {
    super(ll, "Transport Colonists", null);
    this.planet = planet;
    this.setTip(L.transportColonistsTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    // Request a transport load of colonists from this planet.
    ProxyStore.getInstance().loadTransportCmd(this.planet, null, 5, 0, this, this);
  }

  @Override
  public void complete(Object data) throws ApplicationError, ValidationError
  {
    this.view.getMapPanel().rebuildContent();
    // If we got a MOO, then select it.
    if (data != null && data instanceof NameListCR)
    {
      // Only the first name in the result is used; it is looked up in the delegate cache and made
      // the galaxy map selection through the main window.
      MoveableOwnedObjectDelegate moo = DeligateCacheManager.getMoo(((NameListCR) data).getNames()[0]);
      MainWindow.getExestingInstance().getGalaxyMapListener().setSelection(moo);
    }
  }

}
