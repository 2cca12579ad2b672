package mot.client.swing.window.main;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.animation.AnimationContainer;
import mot.client.animation.BattleAnimation;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.animation.CraftShiftAnimation;
import mot.client.swing.animation.CraftTurnAnimation;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.window.battle.BattleWindowControlPanel;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;

/**
 * The battle view: the battle field with its crafts, the animations of what happens in the
 * battle drawn over them, the messages of the battle and the control panel of the player's
 * orders.
 */
public class BattleWindowView extends MainWindowView
{
	/**
	 * The pictures face left, as the fire points of the hulls are given.
	 */
	private static final int PICTURE_DIRECTION = 270;
	/**
	 * Width and height in pixels, used when an object gives no image size.
	 */
	private static final int OBJECT_SIZE = 40;

	private BattleDelegate battle;
	private BattleMapPanel mapPanel = new BattleMapPanel();
	private JScrollPane mapScrollPane = new JScrollPane(mapPanel);
	private AnimationContainer animationContainer;
	private MainWindowMessageList messageList = new MainWindowMessageList();
	private BattleWindowControlPanel controlPanel;

	/**
	 * @param listener acts on the player's mouse on the field and the orders of the control
	 *            panel; null for a view that only plays the animations (the tests)
	 * @param drawn false for a view that is never shown, whose animations play unseen
	 */
	public BattleWindowView(MainWindowListener listener, boolean drawn) throws ApplicationError
	{
		// With no panel to draw on, the animations still play but are never seen.
		animationContainer = new AnimationContainer(drawn ? mapPanel : null);
		messageList.setPreferredSize(new Dimension(800, 50));
		// Without a listener, controlPanel stays null and the field gets no mouse events. Every
		// use of controlPanel checks for null.
		if (listener != null)
		{
			listener.setView(this);
			controlPanel = new BattleWindowControlPanel(listener);
			mapPanel.addMouseListener(listener);
			mapPanel.addMouseMotionListener(listener);
			mapPanel.addMouseWheelListener(listener);
		}
	}

	/**
	 * @param battle the battle shown from now on
	 */
	public void setBattle(BattleDelegate battle)
	{
		this.battle = battle;
		mapPanel.repaint();
	}

	public BattleDelegate getBattle()
	{
		return battle;
	}

	public AnimationContainer getAnimationContainer()
	{
		return animationContainer;
	}

	/**
	 * @return the control panel, or null for a view without a listener
	 */
	public BattleWindowControlPanel getControlPanel()
	{
		return controlPanel;
	}

	public JPanel getMapPanel()
	{
		return mapPanel;
	}

	public MainWindowMessageList getMessageList()
	{
		return messageList;
	}

	/**
	 * The animations play from now on.
	 */
	@Override
	public void activate() throws ApplicationError
	{
		MainWindow mainWindow = MainWindow.getInstance();
		// The field goes in the centre, the messages at the top, and the control panel (only when
		// there is one) at the bottom.
		mainWindow.getContentPane().add(mapScrollPane, BorderLayout.CENTER);
		mainWindow.getContentPane().add(messageList, BorderLayout.NORTH);
		if (controlPanel != null)
			mainWindow.getContentPane().add(controlPanel, BorderLayout.SOUTH);
		animationContainer.getAnimations().start();
	}

	/**
	 * The animations not yet played are dropped with the view.
	 */
	@Override
	public void deactivate() throws ApplicationError
	{
		// The animations stop before the content is cleared. removeAll takes every part of the
		// content pane, not only this view's.
		animationContainer.getAnimations().stopAll();
		MainWindow.getInstance().getContentPane().removeAll();
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		messageList.tick();
	}

	@Override
	public void reportApplicationError(Exception e)
	{
		Logger.logError("BattleWindowView failed due to error ", e);
		// String.valueOf lets an exception without a message still show; it reads as the text
		// null.
		messageList.addErrorMessage(String.valueOf(e.getMessage()), true);
	}

	@Override
	public void reportValidationError(ValidationError e)
	{
		messageList.addErrorMessage(e);
	}

	@Override
	public void showMessage(String message, boolean isError, Color color, String title)
	{
		// An error also shows as a temporary message with 0 ticks. Every message, error or not,
		// goes into the list.
		if (isError)
			messageList.addTemporaryMessage(message, true, color, title, 0);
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
		return mapScrollPane;
	}

	/**
	 * The battle field: each craft still fighting at its place, facing its way, then the
	 * animation playing. A craft the animation moves or turns is left to the animation.
	 */
	private class BattleMapPanel extends JPanel
	{
		private BattleMapPanel()
		{
			setOpaque(true);
			setBackground(Color.BLACK);
			// The field is square, Battle.FIELD_SIZE pixels each way, so the scroll pane scrolls
			// whenever the window is smaller.
			setPreferredSize(new Dimension(Battle.FIELD_SIZE, Battle.FIELD_SIZE));
		}

		@Override
		protected void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D g2 = (Graphics2D)g;
			try
			{
				// With no battle set, no crafts are drawn and only the animations paint on the
				// black field.
				BattleCraftDelegate[] crafts = (battle == null) ? null : battle.getCrafts();
				BattleObjectDelegate animated = getAnimatedObject();
				for (int i = 0; crafts != null && i < crafts.length; i++)
				{
					// Destroyed crafts are not drawn. The craft the running animation moves is
					// matched by name and left out, because the animation draws it.
					if (!crafts[i].isDestroyed() && (animated == null || !Comp.same(animated.getName(), crafts[i].getName())))
						drawObject(g2, crafts[i]);
				}
				// Painted last, so the animations lie over the crafts.
				animationContainer.paint(this, g2);
			}
			catch (ApplicationError e)
			{
				// paintComponent cannot throw ApplicationError, so a failure is logged and the
				// field is left partly drawn.
				Logger.logError("BattleWindowView unable to draw the battle", e);
			}
		}

		/**
		 * @return the object the animation playing moves or turns, or null
		 */
		private BattleObjectDelegate getAnimatedObject()
		{
			BattleAnimation[] animations = animationContainer.getAnimations().getAllAnimations();
			// Only the first animation counts, and only once it has started. A craft whose
			// animation is still waiting is drawn at its place.
			if (animations.length == 0 || !animations[0].isStarted())
				return null;
			if (animations[0] instanceof CraftShiftAnimation)
				return ((CraftShiftAnimation)animations[0]).getTarget();
			if (animations[0] instanceof CraftTurnAnimation)
				return ((CraftTurnAnimation)animations[0]).getTarget();
			return null;
		}

		private void drawObject(Graphics2D g, BattleObjectDelegate object) throws ApplicationError
		{
			Location at = object.getLocation();
			// An object with no location or no image is not drawn.
			if (at == null || object.getImage() == null)
				return;
			Size size = object.getImageSize();
			int width = (size == null) ? OBJECT_SIZE : size.getX();
			int height = (size == null) ? OBJECT_SIZE : size.getY();
			// The image is centred on the location: a 40 by 40 object at (100, 60) is drawn from
			// (80, 40). It is turned by its direction less 270, so an object facing 270 is drawn
			// unturned and one facing 90 is turned by -180.
			ImageUtils.drawRotatedImage(this, g, object.getImage(), at.getX() - width / 2, at.getY() - height / 2, width, height, null,
				object.getDirection() - PICTURE_DIRECTION);
		}
	}
}
