/*
 * Menu button, on the g key, that opens the graph window for the current player.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.swing.window.empire.GraphWindow;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowMenuButton;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ActionButtonStatistics extends GalaxyWindowMenuButton implements MotGalaxyMapActions
{

  public ActionButtonStatistics(GalaxyWindowListener ll) throws ApplicationError
  {
    // The char literal is boxed to a Character here, where the other buttons pass new Character or
    // null.
    super(ll, "Statistics", 'g');
    this.setTip(L.statisticsTip);
  }

  @Override
  protected void runAction() throws ApplicationError, ValidationError
  {
    MainWindow.getInstance();
    new GraphWindow(null, getPlayer());
  }
}
