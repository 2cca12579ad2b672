package mot.client.swing.window.galaxy;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MessageWindow;
import mot.client.swing.window.galaxy.actions.ActionChangeZoom;
import mot.client.swing.window.galaxy.actions.EndTurnButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowMessageList;
import mot.client.swing.window.main.MainWindowView;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * The galaxy window: the galaxy map in its scroll pane with the messages below it, and beside it
 * the radar, the zoom slider, the player's status, the context panel (the menus, or the selected
 * object) and the end turn button.
 */
public class GalaxyWindowView extends MainWindowView implements GalaxyView, MotGalaxyMapActions
{
	private static final int RADAR_SIZE = 150;

	private GalaxyWindowListener listener;
	private GalaxyMapPanel mapPanel;
	private GalaxyZoomSlider zoomSlider;
	private GalaxyWindowRadarPanel radarPanel;
	private MainWindowMessageList messageList = new MainWindowMessageList();
	private StatusPanel statusPanel;
	private GalaxyWindowContextPanel contextPanel;
	private EndTurnButton endTurnButton;
	private ComponentTable sideTable;
	private JPanel mapAndMessagesPanel;

	public GalaxyWindowView(GalaxyWindowListener listener) throws ApplicationError
	{
		this.listener = listener;
		// bound first: the map panel and the buttons of the context panel use the listener's view
		listener.setView(this);
		Color background = PropertyManager.getMandatoryAsColor("window.main.background");

		mapPanel = new GalaxyMapPanel(listener, false, false);
		mapPanel.setOpaque(true);
		mapPanel.setBackground(Color.BLACK);

		// map with the message list below it
		mapAndMessagesPanel = new JPanel(new BorderLayout());
		mapAndMessagesPanel.add(mapPanel.getScrollPane(), BorderLayout.CENTER);
		mapAndMessagesPanel.add(messageList, BorderLayout.SOUTH);
		// In the south of a BorderLayout only the height of 50 counts; the width follows the
		// panel.
		messageList.setPreferredSize(new Dimension(800, 50));

		radarPanel = new GalaxyWindowRadarPanel(RADAR_SIZE);
		// Built after the map panel, since the slider sets the map's zoom through this view.
		zoomSlider = new GalaxyZoomSlider(this);
		statusPanel = new StatusPanel();
		contextPanel = new GalaxyWindowContextPanel(listener, background);
		endTurnButton = new EndTurnButton();

		sideTable = new ComponentTable("HV", 5, 1, 0, 3, 3);
		sideTable.add(radarPanel, "C");
		sideTable.add(zoomSlider, "HV");
		sideTable.add(statusPanel, "HV");
		sideTable.add(contextPanel, "HVPS");
		sideTable.add(endTurnButton, "HV");
		sideTable.setOpaque(true);
		sideTable.setBackground(background);

		// the wheel zooms over everything but the map, which it scrolls
		mapPanel.addMouseWheelListener(listener);
		mapPanel.getScrollPane().addMouseWheelListener(listener);
		mapPanel.getScrollPane().getViewport().addMouseWheelListener(listener);
		// The wheel over the side table and the radar goes to the slider's zoom.
		sideTable.addMouseWheelListener(zoomSlider.getListener());
		radarPanel.addMouseWheelListener(zoomSlider.getListener());

		// The empire menu is the context shown at start, before anything is selected.
		contextPanel.showEmpireMenu();
	}

	@Override
	public void activate() throws ApplicationError
	{
		MainWindow instance = MainWindow.getInstance();
		// Both panels are added each time, since deactivate empties the content pane.
		instance.getContentPane().add(mapAndMessagesPanel, BorderLayout.CENTER);
		instance.getContentPane().add(sideTable, BorderLayout.EAST);
		// the slider takes the focus once the map shows, so that the keys reach the window
		mapPanel.setNowShowingNotification(new WindowShowingNotification()
		{
			@Override
			public void nowShowingNotification() throws ApplicationError
			{
				zoomSlider.requestFocusInWindow();
			}
		});
		// With no owner yet the status stays empty until updateStatus is called.
		UserPlayerDelegate owner = MainWindow.getOwner();
		if (owner != null)
		{
			updateStatus(owner);
		}
	}

	@Override
	public void deactivate() throws ApplicationError
	{
		// empties the whole content pane, so activate adds both panels again
		MainWindow.getInstance().getContentPane().removeAll();
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		// The end turn button and the messages tick even while the left button is held.
		endTurnButton.handleTick();
		messageList.tick();
		// no repaints while the left button is held, so a left drag is not redrawn mid-gesture
		if (listener.isMouseButton1Down())
		{
			return;
		}
		mapPanel.repaint();
		// The radar's tick also repaints it, so the frame and the carrot follow the map.
		radarPanel.handleTick();
		contextPanel.handleTick();
	}

	@Override
	public void repaintMap()
	{
		mapPanel.repaint();
		radarPanel.repaint();
	}

	/**
	 * E.g. galaxy x 1000 at zoom 3.0 centres the map on pixel 3000.
	 */
	@Override
	public void focusOnMap(int x, int y)
	{
		// galaxy units are scaled by the zoom into map pixels
		focus((int) (x * mapPanel.getZoomScale()), (int) (y * mapPanel.getZoomScale()));
	}

	/**
	 * Shows the map again from the delegates.
	 */
	public void refresh() throws ApplicationError
	{
		mapPanel.refresh();
	}

	public void updateStatus(UserPlayerDelegate player) throws ApplicationError
	{
		statusPanel.updateStatus(player);
	}

	@Override
	public void reportApplicationError(Exception e)
	{
		Logger.logError("GalaxyWindowView failed due to error ", e);
		// String.valueOf, so an exception with no message shows "null" rather than failing.
		messageList.addErrorMessage(String.valueOf(e.getMessage()), true);
		showOverWindows(String.valueOf(e.getMessage()));
	}

	@Override
	public void reportValidationError(ValidationError e)
	{
		messageList.addErrorMessage(e);
		showOverWindows(e.getMessage());
	}

	/**
	 * A window open over the view hides the message list: the error shows over the windows too.
	 */
	private void showOverWindows(String message)
	{
		// With no window on top, the message list alone shows the error.
		if (getTopWindow() == null)
			return;
		try
		{
			new MessageWindow(MainWindow.getOwner(), null, message);
		}
		catch (ApplicationError e)
		{
			Logger.logError("GalaxyWindowView unable to show " + message, e);
		}
	}

	@Override
	public void showMessage(String message, boolean isError, Color color, String title)
	{
		// an error also stands out for a while, and every message goes into the list
		if (isError)
		{
			// Every message goes into the list below; an error is also added as a temporary
			// message.
			messageList.addTemporaryMessage(message, true, color, title, 0);
		}
		messageList.addMessage(message);
	}

	@Override
	public void showTemporaryMessage(String message, boolean isError, Color color, String title, int ticksTillEnd)
	{
		messageList.addTemporaryMessage(message, isError, color, title, ticksTillEnd);
	}

	@Override
	public boolean isDisplayingTemporaryMessage()
	{
		return messageList.isDisplayingTemporaryMessage();
	}

	@Override
	public JScrollPane getMapPanelScrollPane()
	{
		return mapPanel.getScrollPane();
	}

	@Override
	public GalaxyMapPanel getMapPanel()
	{
		return mapPanel;
	}

	@Override
	public GalaxyWindowListener getListener()
	{
		return listener;
	}

	@Override
	public GalaxyWindowRadarPanel getRadarPanel()
	{
		return radarPanel;
	}

	@Override
	public ActionChangeZoom getZoomSliderListener()
	{
		return zoomSlider.getListener();
	}

	public GalaxyWindowContextPanel getContextPanel()
	{
		return contextPanel;
	}

	public EndTurnButton getEndTurnButton()
	{
		return endTurnButton;
	}

	public MainWindowMessageList getMessageList()
	{
		return messageList;
	}

	public StatusPanel getStatusPanel()
	{
		return statusPanel;
	}

	/**
	 * The player's standing: the year, the funds with the income of a turn, the research of a
	 * turn and the transports free.
	 */
	public static class StatusPanel extends ComponentTable
	{
		private MotLabel yearLabel = new MotLabel();
		private MotLabel fundsLabel = new MotLabel();
		private MotLabel researchLabel = new MotLabel();
		private MotLabel transportLabel = new MotLabel();

		public StatusPanel()
		{
			super("HV,HVP", 4, 2, 2, 5, 1);
			add(GameText.year);
			add(yearLabel);
			add(GameText.funds);
			add(fundsLabel);
			add(GameText.research);
			add(researchLabel);
			add(GameText.trans);
			add(transportLabel);
		}

		public void updateStatus(UserPlayerDelegate player) throws ApplicationError
		{
			// Zero or more income gets a plus sign; a negative one is signed by Formatter and
			// turns the funds red, e.g. 1200 (+50) or 1200 (-50).
			int income = player.getNetIncome();
			yearLabel.setText("" + DeligateCacheManager.getDate());
			fundsLabel.setText(Formatter.whole(player.getFunds()) + " (" + (income >= 0 ? "+" : "") + Formatter.whole(income) + ")");
			fundsLabel.setFontColor(income < 0 ? Color.RED : Color.WHITE);
			researchLabel.setText(Formatter.whole(player.getTotalResearch()));
			// The year comes from the cache, not from the player.
			transportLabel.setText("" + player.getQtyFreeTransport());
		}
	}
}
