package mot.client.swing.window.battle.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.battle.BattleWindowListener;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The mode of the clicks on the battle field, named on the button; a press moves on to the next
 * mode. Express: a click moves there, or on an enemy moves to it and fires. Move: a click moves
 * there. Attack: a click fires at what is there.
 */
public class ActionMode extends MotButton
{
	public static final int EXPRESS = 0;
	public static final int MOVE = 1;
	public static final int ATTACK = 2;
	/**
	 * Indexed by the mode constants, so they must stay 0, 1 and 2 in this order; nextMode wraps at
	 * this length.
	 */
	private static final String[] NAMES = { GameText.battleModeExpress, GameText.battleModeMove, GameText.battleModeAttack };

	private BattleWindowListener listener;
	private int mode = EXPRESS;

	public ActionMode(BattleWindowListener listener)
	{
		super(NAMES[EXPRESS]);
		this.listener = listener;
		setToolTipText(GameText.expressKeysTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		nextMode();
	}

	public int getMode()
	{
		return mode;
	}

	public void setMode(int mode)
	{
		this.mode = mode;
		setText(NAMES[mode]);
		// The listener is told on every call, also when the mode stays the same.
		listener.modeChanged(this);
	}

	/**
	 * Express, then move, then attack, then express again.
	 */
	public void nextMode()
	{
		setMode((mode + 1) % NAMES.length);
	}
}
