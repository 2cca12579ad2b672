package mot.client.swing.window.main;

import mot.client.animation.AnimationContainer;
import mot.client.deligates.BattleDelegate;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The battle view of the main window, shown while a battle is fought: the battle field with its
 * animations and the listener of the player's orders.
 */
public class BattleWindowConfig implements MainWindowConfig
{
	/**
	 * Returned by getName to tell this view apart from the others.
	 */
	private static final String NAME = "BattleWindowConfig";

	private MainWindowListener listener;
	private BattleWindowView view;

	public BattleWindowConfig() throws ApplicationError, ValidationError
	{
		// The public constructor always has a listener and a drawn view. The protected one allows
		// a view with no listener, or one that is never shown.
		this(new BattleWindowListener(), true);
	}

	/**
	 * @param listener the listener of the player's orders, or null for a view without one
	 * @param drawn false for a view that is never shown
	 */
	protected BattleWindowConfig(MainWindowListener listener, boolean drawn) throws ApplicationError
	{
		this.listener = listener;
		// The view binds the same listener to itself.
		this.view = new BattleWindowView(listener, drawn);
	}

	/**
	 * @param battle the battle shown from now on
	 */
	public void setBattle(BattleDelegate battle)
	{
		view.setBattle(battle);
	}

	public BattleDelegate getBattle()
	{
		return view.getBattle();
	}

	public AnimationContainer getAnimationContainer()
	{
		return view.getAnimationContainer();
	}

	@Override
	public void activate() throws ApplicationError
	{
		view.activate();
	}

	@Override
	public void deactivate() throws ApplicationError
	{
		view.deactivate();
	}

	@Override
	public void setOwner(String owner)
	{
		// A view without a listener keeps no player, so the name is dropped.
		if (listener != null)
			listener.setOwner(owner);
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		view.handleTick();
	}

	@Override
	public String getName()
	{
		return NAME;
	}

	/**
	 * @return the listener, or null for a view without one
	 */
	@Override
	public MainWindowListener getListener()
	{
		return listener;
	}

	@Override
	public BattleWindowView getView()
	{
		return view;
	}
}
