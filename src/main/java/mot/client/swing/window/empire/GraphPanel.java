package mot.client.swing.window.empire;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.stats.Graph;
import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * Plots one statistic of every player over the game's dates, one line per player in the player's
 * colour, with a legend. The graphs are fetched from the server once; the toggle buttons of the
 * graph window (action commands "Population", "Fleet", "Research") choose the statistic.
 */
public class GraphPanel extends JPanel implements ActionListener
{
	private static final int MARGIN = 50;
	private static final int LEGEND_LINE = 15;
	private static final Color AXIS_COLOR = Color.WHITE;
	/**
	 * Players no longer in the game have no delegate, so no colour.
	 */
	private static final Color NO_PLAYER_COLOR = Color.GRAY;

	/**
	 * The engine records crafts under "Crafts"; the window's button calls them the fleet.
	 */
	private static final String FLEET_COMMAND = "Fleet";
	private static final String FLEET_LINE = "Crafts";

	private GraphPlayerState[] graphs;
	/**
	 * The statistic shown until a button is pressed; it must match a line name the engine records.
	 */
	private String lineName = "Population";
	private JScrollPane scrollPane;

	public GraphPanel() throws ApplicationError, ValidationError
	{
		setBackground(Color.BLACK);
		setOpaque(true);
		setPreferredSize(new Dimension(800, 500));
		ProxyStore.getInstance().getGraph(new CompletedCallback()
		{
			@Override
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				// A result that is not a GraphState leaves graphs null, and painting then draws
				// only the empty axes.
				graphs = (result instanceof GraphState) ? ((GraphState)result).getGraphPlayerState() : null;
				repaint();
			}
		}, MainWindow.getExestingInstance());
	}

	public JScrollPane getScrollPane()
	{
		if (scrollPane == null)
			scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return scrollPane;
	}

	@Override
	public void actionPerformed(ActionEvent e)
	{
		String command = e.getActionCommand();
		// Only the fleet button's command differs from the engine's line name; any other command
		// is used as the name itself.
		lineName = Comp.same(command, FLEET_COMMAND) ? FLEET_LINE : command;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		Graphics2D g2d = (Graphics2D)g;
		g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int width = getWidth() - 2 * MARGIN;
		int height = getHeight() - 2 * MARGIN;
		// Too small to leave room inside the margins, so nothing is drawn.
		if (width < 1 || height < 1)
			return;

		// The range of every line of the statistic, so all players share the axes.
		int minDate = Integer.MAX_VALUE;
		int maxDate = Integer.MIN_VALUE;
		// Starts at zero, so the value axis always runs up from zero.
		long maxValue = 0;
		for (int p = 0; graphs != null && p < graphs.length; p++)
		{
			Graph.StatsData[] data = getData(graphs[p]);
			for (int i = 0; i < data.length; i++)
			{
				minDate = Math.min(minDate, data[i].getDate());
				maxDate = Math.max(maxDate, data[i].getDate());
				maxValue = Math.max(maxValue, data[i].getValue());
			}
		}

		g2d.setColor(AXIS_COLOR);
		g2d.drawLine(MARGIN, MARGIN, MARGIN, MARGIN + height);
		g2d.drawLine(MARGIN, MARGIN + height, MARGIN + width, MARGIN + height);
		g2d.drawString(lineName, MARGIN, MARGIN - 10);
		// With no points at all, no graphs or none with this statistic, minDate stays above
		// maxDate: only the axes and the title are drawn.
		if (minDate > maxDate)
			return;
		g2d.drawString(Formatter.whole(maxValue), 2, MARGIN + 5);
		g2d.drawString(String.valueOf(minDate), MARGIN, MARGIN + height + 15);
		g2d.drawString(String.valueOf(maxDate), MARGIN + width - 20, MARGIN + height + 15);

		// A single date gives a range of 0; using 1 keeps the division defined and puts every
		// point on the left axis.
		int dateRange = Math.max(maxDate - minDate, 1);
		// Likewise a statistic that is zero everywhere; using 1 keeps every point on the bottom
		// axis.
		double valueRange = Math.max(maxValue, 1);
		// graphs cannot be null here, since a date range is found only when it held points.
		for (int p = 0; p < graphs.length; p++)
		{
			Color color = getColor(graphs[p].getPlayerName());
			g2d.setColor(color);
			Graph.StatsData[] data = getData(graphs[p]);
			// A segment needs two points, so a player with one point gets only a legend entry.
			for (int i = 1; i < data.length; i++)
			{
				// The long cast keeps offset times width from overflowing an int; e.g. a date 30
				// past minDate, a range of 60 and a width of 700 give x = 50 + 350 = 400.
				int x1 = MARGIN + (int)((long)(data[i - 1].getDate() - minDate) * width / dateRange);
				// Values scale to the height and count up from the bottom, since screen y grows
				// downwards.
				int y1 = MARGIN + height - (int)(data[i - 1].getValue() / valueRange * height);
				int x2 = MARGIN + (int)((long)(data[i].getDate() - minDate) * width / dateRange);
				int y2 = MARGIN + height - (int)(data[i].getValue() / valueRange * height);
				g2d.drawLine(x1, y1, x2, y2);
			}
			// legend in the top right corner
			g2d.drawString(graphs[p].getPlayerName(), MARGIN + width - 100, MARGIN + LEGEND_LINE * (p + 1));
		}
	}

	/**
	 * The points of the chosen statistic in the player's graph; none when the player has no such
	 * line.
	 */
	private Graph.StatsData[] getData(GraphPlayerState state)
	{
		Graph graph = state.getGraph();
		Graph.GraphLine[] lines = (graph == null) ? null : graph.getGraphLines();
		for (int i = 0; lines != null && i < lines.length; i++)
		{
			if (Comp.same(lines[i].getName(), lineName))
			{
				Graph.StatsData[] data = lines[i].getStatsData();
				// A line with no data gives an empty array rather than null, so the callers loop
				// without checks.
				return (data == null) ? new Graph.StatsData[0] : data;
			}
		}
		return new Graph.StatsData[0];
	}

	private Color getColor(String playerName)
	{
		PlayerDelegate player = DeligateCacheManager.getPlayer(playerName);
		if (player == null)
			return NO_PLAYER_COLOR;
		try
		{
			return player.getColor().getColor();
		}
		catch (ApplicationError e)
		{
			// A failure to get the colour is logged and the line drawn grey rather than stopping
			// the paint.
			Logger.logError("GraphPanel no colour for " + playerName, e);
			return NO_PLAYER_COLOR;
		}
	}
}
