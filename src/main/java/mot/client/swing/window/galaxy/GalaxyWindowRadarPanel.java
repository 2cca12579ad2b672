package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowView;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * The whole galaxy in a small square: the sectors in their owners' colours, the stellar objects,
 * the part of the galaxy the map shows, and the carrot, a mark that points at a place. A press or
 * a drag on it scrolls the map of the galaxy view now showing to that place.
 */
public class GalaxyWindowRadarPanel extends JPanel
{
	private static final Color VIEW_COLOUR = Color.WHITE;
	private static final Color CARROT_COLOUR = Color.YELLOW;
	private static final Color UNOWNED_COLOUR = Color.LIGHT_GRAY;
	private static final int STAR_SIZE = 3;
	/**
	 * The carrot shows for this many ticks and hides for as many.
	 */
	private static final int CARROT_BLINK_TICKS = 3;

	private int size;
	private Location carrot = null;
	private int tick = 0;

	public GalaxyWindowRadarPanel(int size)
	{
		this.size = size;
		setBackground(Color.BLACK);
		setOpaque(true);
		PanelUtils.setTheBloodySize(this, size, size);
		MouseAdapter focusListener = new MouseAdapter()
		{
			@Override
			public void mousePressed(MouseEvent e)
			{
				focusAt(e.getX(), e.getY());
			}

			@Override
			public void mouseDragged(MouseEvent e)
			{
				focusAt(e.getX(), e.getY());
			}
		};
		addMouseListener(focusListener);
		addMouseMotionListener(focusListener);
	}

	/**
	 * Points the carrot at a place in galaxy units; null hides it.
	 */
	public void setCarrot(Location carrot)
	{
		this.carrot = carrot;
		// The count restarts so a new carrot shows at once, for a full round.
		tick = 0;
		repaint();
	}

	/**
	 * Called at every tick of the window timer: the carrot blinks and the view follows the map.
	 */
	public void handleTick()
	{
		tick++;
		repaint();
	}

	/**
	 * Pixels of the radar per galaxy unit, the longer side of the galaxy filling the radar; 0 while
	 * there is no galaxy.
	 */
	private double getScale() throws ApplicationError
	{
		// 0 when not connected, so paint draws only the background and presses do nothing.
		if (!ProxyStore.hasInstance() || !ProxyStore.getInstance().isConnected())
		{
			return 0;
		}
		GalaxyDetails details = DeligateCacheManager.getGalaxyDetails();
		if (details == null || details.getSize() == null)
		{
			return 0;
		}
		Size galaxySize = details.getSize();
		int longest = Math.max(galaxySize.getX(), galaxySize.getY());
		// E.g. radar 150, galaxy 3000 by 2000: 150 / 3000 = 0.05 pixel per unit, and the shorter
		// side fills 100 pixels.
		return (longest <= 0) ? 0 : ((double) size) / longest;
	}

	/**
	 * The galaxy view of the main window, when the window now shows one.
	 */
	static GalaxyView getActiveView() throws ApplicationError
	{
		// Another kind of view gives null: the radar then draws no frame and a press does nothing.
		if (!MainWindow.hasInstance() || MainWindow.getExestingInstance().getActiveConfiguration() == null)
		{
			return null;
		}
		MainWindowView view = MainWindow.getExestingInstance().getActiveConfiguration().getView();
		return (view instanceof GalaxyView) ? (GalaxyView) view : null;
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		try
		{
			double scale = getScale();
			if (scale <= 0)
			{
				// Only the black background, painted by the call above, shows.
				return;
			}
			paintSectors(g, scale);
			paintStellarObjects(g, scale);
			GalaxyView view = getActiveView();
			if (view != null)
			{
				Rectangle area = view.getMapPanel().getViewArea();
				g.setColor(VIEW_COLOUR);
				// View area in galaxy units times the scale; e.g. left 1000 at 0.05 draws at x 50.
				g.drawRect((int) (area.getLeft() * scale), (int) (area.getTop() * scale), (int) (area.getWidth() * scale), (int) (area.getHeight() * scale));
			}
			// shown on the even rounds of blink ticks
			if (carrot != null && (tick / CARROT_BLINK_TICKS) % 2 == 0)
			{
				// With 3 blink ticks, ticks 0 to 2 show the carrot and 3 to 5 hide it. The mark is
				// a 10 pixel circle with a 16 pixel cross, centred on the place.
				int x = (int) (carrot.getX() * scale);
				int y = (int) (carrot.getY() * scale);
				g.setColor(CARROT_COLOUR);
				g.drawOval(x - 5, y - 5, 10, 10);
				g.drawLine(x - 8, y, x + 8, y);
				g.drawLine(x, y - 8, x, y + 8);
			}
		}
		catch (Exception e)
		{
			Logger.logError("Radar paint failed", e);
		}
	}

	private void paintSectors(Graphics g, double scale) throws ApplicationError
	{
		SectorOwnerGrid grid = DeligateCacheManager.getSectorOwnerGrid();
		if (grid == null || grid.getQtyCols() == 0 || grid.getQtyRows() == 0)
		{
			return;
		}
		// getScale above 0 already means the details and their size are there.
		Size galaxySize = DeligateCacheManager.getGalaxyDetails().getSize();
		// Sector size in radar pixels, kept fractional; e.g. width 3000 at 0.05 over 10 columns
		// gives 15.
		double sectorWidth = galaxySize.getX() * scale / grid.getQtyCols();
		double sectorHeight = galaxySize.getY() * scale / grid.getQtyRows();
		for (int row = 0; row < grid.getQtyRows(); row++)
		{
			for (int col = 0; col < grid.getQtyCols(); col++)
			{
				SectorInfluenceItem owner = grid.getSectorOwner(row, col);
				// Unowned sectors, and owners with no player delegate, are left black.
				if (owner == null)
				{
					continue;
				}
				PlayerDelegate player = DeligateCacheManager.getPlayer(owner.getPlayer());
				if (player == null)
				{
					continue;
				}
				g.setColor(player.getColor().getSectorColor());
				// Both edges are rounded, not the width, so neighbours meet with no gap or
				// overlap; e.g. width 12.5 gives 0 to 12, then 12 to 25.
				int left = (int) (col * sectorWidth);
				int top = (int) (row * sectorHeight);
				g.fillRect(left, top, (int) ((col + 1) * sectorWidth) - left, (int) ((row + 1) * sectorHeight) - top);
			}
		}
	}

	private void paintStellarObjects(Graphics g, double scale) throws ApplicationError
	{
		StellarObjectDelegate[] stellarObjects = DeligateCacheManager.getStellarObjects();
		for (int i = 0; stellarObjects != null && i < stellarObjects.length; i++)
		{
			StellarObjectDelegate stellarObject = stellarObjects[i];
			Location location = stellarObject.getLocation();
			// Owned objects take their text colour, the others light grey.
			g.setColor(stellarObject.hasOwner() ? stellarObject.getTextColor() : UNOWNED_COLOUR);
			// A 3 pixel square centred on the object: 3 / 2 is 1, so it covers x - 1 to x + 1.
			g.fillRect((int) (location.getX() * scale) - STAR_SIZE / 2, (int) (location.getY() * scale) - STAR_SIZE / 2, STAR_SIZE, STAR_SIZE);
		}
	}

	/**
	 * Scrolls the galaxy view shown to the place under the pointer.
	 */
	private void focusAt(int x, int y)
	{
		try
		{
			double scale = getScale();
			GalaxyView view = getActiveView();
			if (scale > 0 && view != null)
			{
				// Radar pixels back to galaxy units; e.g. x 50 at 0.05 gives 1000.
				view.focusOnMap((int) (x / scale), (int) (y / scale));
				// Map and radar both repaint, so the frame follows a drag at once.
				view.repaintMap();
			}
		}
		catch (ApplicationError e)
		{
			// Unlike painting, a failed press is reported to the player.
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}
}
