package mot.client.swing.window.galaxy;

/**
 * Marks the classes that act on the galaxy map: its listener, the views that show a map and the
 * buttons and map buttons that send orders for the map's selection. It names no methods, because
 * the buttons and the end turn button that carry it answer none of the listener's clicks; the map
 * clicks themselves are the MainWindowListener's.
 */
public interface MotGalaxyMapActions
{
}
