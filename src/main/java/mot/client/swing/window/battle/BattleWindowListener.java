package mot.client.swing.window.battle;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JToggleButton;
import javax.swing.Timer;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ClientErrorHandler;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.battle.actions.ActionMode;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.main.BattleWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.Size;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleStateVO;
import mot.common.vo.ValueObject;

/**
 * The listener of the battle view: it holds the player's object in hand and sends the player's
 * orders for it, from the control panel's buttons, the keys (see GameText.expressKeysTooltip) and
 * clicks on the battle field. A click on one of the player's objects takes it in hand; any other
 * click orders the object in hand as the mode says: move there (ALT turns only), fire at what is
 * there (CONTROL fires at the place), or, in express mode, move to an enemy clicked and fire at
 * it. Each answer of the engine names the player's object to act next, which is then taken in
 * hand; with Auto on, a craft taken in hand gets its orders from the engine. When the battle is
 * over the galaxy shows again, once its last animations have played.
 */
public class BattleWindowListener extends MainWindowListener implements MotBattleMapActions
{
	/**
	 * Milliseconds between looks at whether the last animations of an ended battle have played.
	 */
	private static final int END_CHECK_DELAY = 500;
	/**
	 * Picture size assumed for an object that reports none: a click within 20 pixels of its place
	 * hits it.
	 */
	private static final int OBJECT_SIZE = 40;

	/**
	 * May be null or destroyed. requireSelection checks this before an order is sent.
	 */
	private BattleObjectDelegate selection;
	/**
	 * Non-null only while an end watch runs, so that watchForEnd starts only one.
	 */
	private Timer endTimer;

	/**
	 * Takes in the engine's answer to an order.
	 */
	private CompletedCallback resultHandler = new CompletedCallback()
	{
		public void complete(Object result) throws ApplicationError, ValidationError
		{
			// Shared by every order whose answer only needs to be read in.
			processResult(result);
		}
	};

	public BattleWindowListener()
	{
		super();
	}

	// ------------------------------ The battle -------------------------------------

	private BattleWindowView getBattleView()
	{
		return (BattleWindowView)getMainWindowView();
	}

	private BattleDelegate getBattle()
	{
		return (getBattleView() == null) ? null : getBattleView().getBattle();
	}

	/**
	 * Takes the object in hand and shows its weapons; with Auto on, a craft gets its orders from
	 * the engine.
	 */
	private void select(BattleObjectDelegate object) throws ApplicationError, ValidationError
	{
		selection = object;
		updateWeaponSelect(object);
		if (object != null)
			showMessage(object.getName());
		getBattleView().getMapPanel().repaint();
		// With Auto on, the answer goes through processResult, which takes the next object in hand
		// and comes back here. Auto therefore keeps ordering the player's crafts until the answer
		// names none of them, a non-craft comes to hand, or the battle ends.
		if (isAuto())
			orderAutomatically();
	}

	@Override
	public void updateWeaponSelect(ImageObjectDelegate obj) throws ApplicationError
	{
		BattleWindowControlPanel controlPanel = getBattleView().getControlPanel();
		if (controlPanel != null)
			controlPanel.updateWeaponSelect(obj);
	}

	/**
	 * Shows the text for a while over the battle field.
	 */
	public void showMessage(String text)
	{
		getBattleView().showTemporaryMessage(text, false, null, null, 0);
	}

	/**
	 * The objects of the battle the player can give orders to, still fighting.
	 */
	private BattleObjectDelegate[] getOwnObjects() throws ApplicationError
	{
		BattleCraftDelegate[] crafts = getBattle().getCrafts();
		UserPlayerDelegate owner = getOwner();
		ArrayList<BattleObjectDelegate> own = new ArrayList<BattleObjectDelegate>();
		// Destroyed crafts are left out, so an empty result means the player has nothing left to
		// order.
		for (int i = 0; crafts != null && i < crafts.length; i++)
		{
			if (!crafts[i].isDestroyed() && crafts[i].isControlledBy(owner))
				own.add(crafts[i]);
		}
		return own.toArray(new BattleObjectDelegate[own.size()]);
	}

	/**
	 * The battle's object under the point, or null: an object is hit within half its picture's
	 * size of its place.
	 */
	private BattleObjectDelegate getObjectAt(int x, int y) throws ApplicationError
	{
		BattleCraftDelegate[] crafts = getBattle().getCrafts();
		BattleObjectDelegate found = null;
		int best = Integer.MAX_VALUE;
		for (int i = 0; crafts != null && i < crafts.length; i++)
		{
			Location at = crafts[i].getLocation();
			if (crafts[i].isDestroyed() || at == null)
				continue;
			Size size = crafts[i].getImageSize();
			// Half the larger side of the picture. For example, a 60x30 picture is hit by clicks
			// up to 30 pixels away.
			int reach = (size == null) ? OBJECT_SIZE / 2 : Math.max(size.getX(), size.getY()) / 2;
			int distance = at.getDistanceTo(x, y);
			// Among overlapping objects the nearest wins. On a tie, the one earlier in the list
			// stays.
			if (distance <= reach && distance < best)
			{
				found = crafts[i];
				best = distance;
			}
		}
		return found;
	}

	/**
	 * The enemy object nearest the object in hand, or null.
	 */
	private BattleObjectDelegate getClosestEnemy() throws ApplicationError
	{
		BattleCraftDelegate[] crafts = getBattle().getCrafts();
		// Needs an object in hand. The key handlers call requireSelection before calling this.
		Location from = selection.getLocation();
		BattleObjectDelegate found = null;
		int best = Integer.MAX_VALUE;
		for (int i = 0; crafts != null && i < crafts.length; i++)
		{
			// Only placed crafts, still fighting, that the owner counts as enemies are candidates.
			if (crafts[i].isDestroyed() || crafts[i].getLocation() == null || !getOwner().isEnemy(crafts[i].getOwner()))
				continue;
			int distance = from.getDistanceTo(crafts[i].getLocation());
			if (distance < best)
			{
				found = crafts[i];
				best = distance;
			}
		}
		return found;
	}

	/**
	 * The weapon picked in the control panel, or null to fire them all.
	 */
	private Weapon getSelectedWeapon() throws ApplicationError
	{
		BattleWindowControlPanel controlPanel = getBattleView().getControlPanel();
		// The weapon buttons carry the weapon's name as their action command. The None label is
		// not a toggle button and is skipped, so with nothing picked the result is null and all
		// weapons fire.
		Component[] buttons = (controlPanel == null) ? new Component[0] : controlPanel.getSelectWeaponPanel().getComponents();
		for (int i = 0; i < buttons.length; i++)
		{
			if (buttons[i] instanceof JToggleButton && ((JToggleButton)buttons[i]).isSelected())
				return Technologies.getWeapon(((JToggleButton)buttons[i]).getActionCommand());
		}
		return null;
	}

	private boolean isMissileDefence()
	{
		BattleWindowControlPanel controlPanel = getBattleView().getControlPanel();
		return controlPanel != null && controlPanel.getMissileDefenceButton().isSelected();
	}

	private boolean isAuto()
	{
		BattleWindowControlPanel controlPanel = getBattleView().getControlPanel();
		return controlPanel != null && controlPanel.getAutoButton().isSelected();
	}

	/**
	 * @return true when the battle can take orders; an ended battle leaves the view instead
	 */
	private boolean checkBattle() throws ApplicationError
	{
		BattleDelegate battle = getBattle();
		if (battle == null)
			return false;
		if (battle.hasEnded())
		{
			// An ended battle starts the end watch instead of taking orders. Calling this again
			// does nothing more, since only one watch runs.
			watchForEnd();
			return false;
		}
		return true;
	}

	/**
	 * @return the object in hand
	 * @throws ValidationError when there is none
	 */
	private BattleObjectDelegate requireSelection() throws ValidationError
	{
		if (selection == null || selection.isDestroyed())
			throw new ValidationError(GameText.selectObjectFirst);
		return selection;
	}

	private BattleCraftDelegate requireCraft() throws ValidationError
	{
		// requireSelection runs first, so having nothing in hand reports selectObjectFirst rather
		// than selectCraftFirst.
		if (!(requireSelection() instanceof BattleCraftDelegate))
			throw new ValidationError(GameText.selectCraftFirst);
		return (BattleCraftDelegate)selection;
	}

	// ------------------------------ The orders -------------------------------------

	/**
	 * Lets the computer players' objects act, then takes in hand the player's object the engine
	 * names, or else the player's next object after the one in hand.
	 */
	public void nextCraft() throws ApplicationError, ValidationError
	{
		if (!checkBattle())
			return;
		ProxyStore.getInstance().battleGetNextObject(getBattle(), new CompletedCallback()
		{
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				// The answer may name the player's next object. Only when the same object is still
				// in hand does the player's own list decide the next one.
				BattleObjectDelegate before = selection;
				processResult(result);
				// checkBattle again, because the answer may have ended the battle.
				if (selection == before && checkBattle())
					selectNextOwn();
			}
		}, MainWindow.getExestingInstance());
	}

	/**
	 * Takes in hand the player's object after the one in hand, going round.
	 */
	private void selectNextOwn() throws ApplicationError, ValidationError
	{
		BattleObjectDelegate[] own = getOwnObjects();
		if (own.length == 0)
		{
			// Nothing of the player's is left fighting, so the hand is emptied.
			select(null);
			return;
		}
		// Stays -1 when nothing is in hand or the object in hand is no longer among the player's,
		// so the first object is taken. For example, with 3 objects, index 2 wraps to 0 and -1
		// also gives 0.
		int index = -1;
		for (int i = 0; selection != null && i < own.length; i++)
		{
			// Matched by name, not by reference.
			if (Comp.same(own[i].getName(), selection.getName()))
				index = i;
		}
		select(own[(index + 1) % own.length]);
	}

	/**
	 * The object in hand ends its turn, firing missile defence when that mode is on.
	 */
	public void endTurn() throws ApplicationError, ValidationError
	{
		if (!checkBattle())
			return;
		ProxyStore.getInstance().battleEndTurnCmd(getBattle(), requireSelection(), false, isMissileDefence(), null, 0, resultHandler,
				MainWindow.getExestingInstance());
	}

	/**
	 * The craft in hand does nothing more this turn.
	 */
	public void waitCraft() throws ApplicationError, ValidationError
	{
		if (!checkBattle())
			return;
		ProxyStore.getInstance().battleCraftWaitCmd(getBattle(), requireCraft(), resultHandler, MainWindow.getExestingInstance());
	}

	public void retreat() throws ApplicationError, ValidationError
	{
		if (!checkBattle())
			return;
		ProxyStore.getInstance().battleRetreatCmd(getBattle(), requireSelection(), resultHandler, MainWindow.getExestingInstance());
	}

	public void launchFighters() throws ApplicationError, ValidationError
	{
		if (!checkBattle())
			return;
		// Checked here so the player gets noFightersReadyToLaunch without the engine being asked.
		if (!requireSelection().hasFightersToLaunch())
			throw new ValidationError(GameText.noFightersReadyToLaunch);
		ProxyStore.getInstance().battleCraftLaunchFightersCmd(getBattle(), selection, resultHandler, MainWindow.getExestingInstance());
	}

	/**
	 * The battle is fought out without the player.
	 */
	public void completeBattle() throws ApplicationError, ValidationError
	{
		if (!checkBattle())
			return;
		ProxyStore.getInstance().battleAutomateCmd(getBattle(), new CompletedCallback()
		{
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				processResult(result);
				// The end of an automated battle may come with later events rather than with this
				// answer, so the watch starts whether or not the battle has ended yet.
				watchForEnd();
			}
		}, MainWindow.getExestingInstance());
	}

	/**
	 * Auto was switched: when on, the craft in hand gets its orders from the engine at once.
	 */
	public void autoChanged()
	{
		try
		{
			// Switching Auto off needs no action, and there is nothing to order when nothing is in
			// hand.
			if (isAuto() && selection != null)
				orderAutomatically();
		}
		catch (ValidationError error)
		{
			MainWindow.getExestingInstance().reportValidationError(error);
		}
		catch (Exception error)
		{
			MainWindow.getExestingInstance().reportApplicationError(error);
		}
	}

	/**
	 * The player's craft in hand gets its orders from the engine, as a computer player's does;
	 * then the others act, and the object to act next comes to hand. When the orders end the
	 * battle, the engine no longer knows it to answer, and the battle is left.
	 */
	private void orderAutomatically() throws ApplicationError, ValidationError
	{
		// Only a living craft is ordered by the engine; other objects are left to the player.
		if (!(selection instanceof BattleCraftDelegate) || selection.isDestroyed() || !checkBattle())
			return;
		final BattleDelegate battle = getBattle();
		// The orders are sent first, without an answer handler, and the next object is asked for
		// after them.
		ProxyStore.getInstance().battleGetNextOrdersCmd(battle, selection, MainWindow.getExestingInstance());
		ProxyStore.getInstance().battleGetNextObject(battle, resultHandler, new ClientErrorHandler()
		{
			public void reportValidationError(ValidationError error)
			{
				try
				{
					// After orders that end the battle, the question about the next object is
					// refused. That is the expected end, so the battle is left instead of an error
					// being shown.
					if (battle.hasEnded())
						checkBattle();
					else
						MainWindow.getExestingInstance().reportValidationError(error);
				}
				catch (ApplicationError failure)
				{
					reportApplicationError(failure);
				}
			}

			public void reportApplicationError(Exception error)
			{
				MainWindow.getExestingInstance().reportApplicationError(error);
			}
		});
	}

	/**
	 * The craft in hand moves to the point, facing the way it goes; with turnOnly it stays where it
	 * is and turns to face the point.
	 */
	private void moveTo(int x, int y, boolean turnOnly) throws ApplicationError, ValidationError
	{
		BattleCraftDelegate craft = requireCraft();
		Location from = craft.getLocation();
		// The direction points towards the click even when only turning, so the craft faces where
		// the player clicked.
		int direction = from.getDirectionFor(x, y);
		// With turnOnly, the destination is the craft's own place.
		LocationAndDirection to = turnOnly ? new LocationAndDirection(from.getX(), from.getY(), direction)
				: new LocationAndDirection(x, y, direction);
		ProxyStore.getInstance().battleCraftMoveToCmd(getBattle(), craft, to, null, isMissileDefence(), false, resultHandler,
				MainWindow.getExestingInstance());
	}

	/**
	 * The object in hand fires the weapon picked (all of them when none is) at the target from
	 * where it is.
	 */
	private void attack(BattleObjectDelegate target) throws ApplicationError, ValidationError
	{
		if (target == null)
			throw new ValidationError(GameText.noTarget);
		ProxyStore.getInstance().battleAttackCmd(getBattle(), requireSelection(), target, false, isMissileDefence(), false, null,
				getSelectedWeapon(), 0, resultHandler, MainWindow.getExestingInstance());
	}

	/**
	 * The object in hand fires at the place on the battle field.
	 */
	private void attackLocation(int x, int y) throws ApplicationError, ValidationError
	{
		ProxyStore.getInstance().battleAttackLocationCmd(getBattle(), requireSelection(), new Location(x, y), getSelectedWeapon(), 0,
				resultHandler, MainWindow.getExestingInstance());
	}

	/**
	 * The craft in hand moves towards the target, then fires at it.
	 */
	private void moveAndAttack(final BattleObjectDelegate target) throws ApplicationError, ValidationError
	{
		if (target == null)
			throw new ValidationError(GameText.noTarget);
		final BattleCraftDelegate craft = requireCraft();
		// Read now, before the move's answer updates the weapon buttons, so the weapon picked at
		// the click is the one fired.
		final Weapon weapon = getSelectedWeapon();
		ProxyStore.getInstance().battleCraftMoveToCmd(getBattle(), craft, null, target, isMissileDefence(), false,
				new CompletedCallback()
				{
					public void complete(Object result) throws ApplicationError, ValidationError
					{
						processResult(result);
						// The attack follows only while the battle is on and the craft survived
						// the move. The target is not checked here.
						if (checkBattle() && !craft.isDestroyed())
							ProxyStore.getInstance().battleAttackCmd(getBattle(), craft, target, false, isMissileDefence(), false, null,
									weapon, 0, resultHandler, MainWindow.getExestingInstance());
					}
				}, MainWindow.getExestingInstance());
	}

	/**
	 * The mode of the control panel changed.
	 */
	public void modeChanged(ActionMode mode)
	{
		showMessage(mode.getText());
	}

	// ------------------------------ The engine's answers -------------------------------------

	/**
	 * Reads the turn, the end of the battle and the object to act next from the answer; the
	 * player's object to act next is taken in hand.
	 */
	private void processResult(Object result) throws ApplicationError, ValidationError
	{
		BattleDelegate battle = getBattle();
		if (battle == null)
			return;
		// Answers of any other type carry no updates and lead only to the checks below.
		ValueObject[] updates = (result instanceof StateUpdateCommandResult) ? ((StateUpdateCommandResult)result).getStateUpdates() : null;
		for (int i = 0; updates != null && i < updates.length; i++)
		{
			// Updates for other battles are ignored; battles are matched by name.
			if (updates[i] instanceof BattleStateVO && Comp.same(((BattleStateVO)updates[i]).getBattle(), battle.getName()))
			{
				BattleStateVO state = (BattleStateVO)updates[i];
				BattleWindowControlPanel controlPanel = getBattleView().getControlPanel();
				if (controlPanel != null)
					controlPanel.setTurn(state.getTurn());
				if (state.isHasEnded())
					showMessage((Comp.in(getOwner().getName(), state.getWinners()) ? GameText.youWonThe : GameText.youLostThe) + battle.getName());
			}
			else if (updates[i] instanceof BattleObjectVO && Comp.same(((BattleObjectVO)updates[i]).getBattle(), battle.getName()))
			{
				BattleObjectDelegate next = DeligateCacheManager.getBattleObject(battle.getName(), ((BattleObjectVO)updates[i]).getName());
				// Each of the player's objects named here is taken in hand in turn, so the last
				// one in the updates stays in hand. Objects of other players are ignored.
				if (next != null && next.isControlledBy(getOwner()))
					select(next);
			}
		}
		// An object in hand that this answer destroyed is put down. A living one gets its weapon
		// buttons refreshed.
		if (selection != null && selection.isDestroyed())
			select(null);
		else if (selection != null)
			updateWeaponSelect(selection);
		getBattleView().getMapPanel().repaint();
		// Last, so the win or loss message and the repaint come before the end watch starts.
		checkBattle();
	}

	/**
	 * Watches the battle shown: once it is over and its last animations have played, the galaxy
	 * shows again. The end may come with an answer or, when the battle is fought out without the
	 * player, with the events that follow.
	 */
	private void watchForEnd()
	{
		// One watch at a time; later calls while it runs do nothing.
		if (endTimer != null)
			return;
		// The battle is captured now so that a switch of the view to another battle ends the
		// watch.
		final BattleDelegate battle = getBattle();
		// A Swing Timer repeats until stopped and runs its action on the event dispatch thread.
		endTimer = new Timer(END_CHECK_DELAY, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					// Compared by reference with the battle captured when the watch started.
					if (getBattle() != battle)
					{
						// another battle is shown now
						stopWatching();
					}
					else if (battle.hasEnded()
							&& MainWindow.getExestingInstance().getAnimationContainer().getAnimations().getAllAnimations().length == 0)
					{
						// The galaxy shows only after the battle has ended and no animation
						// remains, so the last animations are seen first.
						stopWatching();
						// The object in hand belongs to the battle being left.
						selection = null;
						MainWindow.getExestingInstance().toGalaxyWindow();
					}
				}
				catch (ValidationError error)
				{
					// A validation error keeps the timer running, so the check is tried again on
					// the next tick. Any other error stops the watch.
					MainWindow.getExestingInstance().reportValidationError(error);
				}
				catch (Exception error)
				{
					stopWatching();
					Logger.logError("BattleWindowListener unable to leave the battle", error);
				}
			}
		});
		endTimer.start();
	}

	private void stopWatching()
	{
		endTimer.stop();
		// Cleared so that the end of a later battle can start a new watch.
		endTimer = null;
	}

	// ------------------------------ The player's mouse and keys -------------------------------------

	/**
	 * See GameText.expressKeysTooltip.
	 */
	@Override
	protected void motKeyTyped(KeyEvent e) throws ApplicationError, ValidationError
	{
		ActionMode mode = (getBattleView().getControlPanel() == null) ? null : getBattleView().getControlPanel().getModeButton();
		// Lowercased so the keys work with Shift or Caps Lock.
		switch (Character.toLowerCase(e.getKeyChar()))
		{
		case 'e':
			// Without a control panel, the mode keys do nothing.
			if (mode != null)
				mode.setMode(ActionMode.EXPRESS);
			break;
		case 'm':
			if (mode != null)
				mode.setMode(ActionMode.MOVE);
			break;
		case 'a':
			if (mode != null)
				mode.setMode(ActionMode.ATTACK);
			break;
		case ' ':
			if (mode != null)
				mode.nextMode();
			break;
		case 'n':
			nextCraft();
			break;
		case 't':
			endTurn();
			break;
		case 'w':
			waitCraft();
			break;
		case 'r':
			retreat();
			break;
		case 'f':
			// requireSelection comes first, because getClosestEnemy reads the location of the
			// object in hand.
			requireSelection();
			attack(getClosestEnemy());
			break;
		case 'c':
			// requireSelection comes first, because getClosestEnemy reads the location of the
			// object in hand.
			requireSelection();
			moveAndAttack(getClosestEnemy());
			break;
		default:
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				completeBattle();
		}
	}

	/**
	 * A left click takes one of the player's objects in hand, or gives the object in hand the
	 * order of the mode for the point clicked.
	 */
	@Override
	public void motMouseClicked(MouseEvent e)
	{
		// Only the left button gives orders; other buttons are ignored.
		if (e.getButton() != MouseEvent.BUTTON1)
			return;
		try
		{
			if (!checkBattle())
				return;
			BattleObjectDelegate clicked = getObjectAt(e.getX(), e.getY());
			// A click on one of the player's own objects always takes it in hand, whatever the
			// mode or keys held.
			if (clicked != null && clicked.isControlledBy(getOwner()))
			{
				select(clicked);
				return;
			}
			// Any other click needs an object in hand.
			requireSelection();
			// Without a control panel, clicks act as in express mode.
			int mode = (getBattleView().getControlPanel() == null) ? ActionMode.EXPRESS : getBattleView().getControlPanel().getModeButton().getMode();
			boolean preferLocation = (e.getModifiersEx() & InputEvent.CTRL_DOWN_MASK) != 0;
			boolean turnOnly = (e.getModifiersEx() & InputEvent.ALT_DOWN_MASK) != 0;
			// MOVE always moves, even onto another's object. EXPRESS on empty space moves unless
			// CONTROL is held. Otherwise CONTROL or empty space fires at the place, ATTACK on an
			// object fires at it, and EXPRESS on an object moves to it and fires.
			if (mode == ActionMode.MOVE || (clicked == null && mode == ActionMode.EXPRESS && !preferLocation))
				moveTo(e.getX(), e.getY(), turnOnly);
			else if (preferLocation || clicked == null)
				attackLocation(e.getX(), e.getY());
			else if (mode == ActionMode.ATTACK)
				attack(clicked);
			else
				moveAndAttack(clicked);
		}
		catch (ValidationError error)
		{
			MainWindow.getExestingInstance().reportValidationError(error);
		}
		catch (Exception error)
		{
			MainWindow.getExestingInstance().reportApplicationError(error);
		}
	}

	@Override
	protected String getHelpText()
	{
		return GameText.expressKeysTooltip;
	}

	/**
	 * A craft of the galaxy: its object in the battle, when one of the player's, is taken in hand.
	 */
	@Override
	public void click(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError
	{
		selectNamed(moo.getName());
	}

	/**
	 * A stellar object takes no part in the fighting: the object in hand is put down.
	 */
	@Override
	public void click(StellarObjectDelegate stellarObject, boolean multipleQueued) throws ApplicationError, ValidationError
	{
		select(null);
	}

	/**
	 * A planet of the galaxy: its object in the battle, when one of the player's, is taken in hand.
	 */
	@Override
	public void click(PlanetDelegate planet) throws ApplicationError, ValidationError
	{
		selectNamed(planet.getName());
	}

	private void selectNamed(String name) throws ApplicationError, ValidationError
	{
		if (!checkBattle())
			return;
		// The galaxy object is looked up by its name among this battle's objects.
		BattleObjectDelegate object = DeligateCacheManager.getBattleObject(getBattle().getName(), name);
		// A name not in this battle, or an object of another player, is refused with notInControl.
		if (object == null || !object.isControlledBy(getOwner()))
			throw new ValidationError(GameText.notInControl);
		select(object);
	}
}
