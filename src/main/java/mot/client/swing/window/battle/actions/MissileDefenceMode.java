package mot.client.swing.window.battle.actions;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JToggleButton;

import mot.client.swing.window.battle.BattleWindowListener;

import mot.common.lang.GameText;

/**
 * While pressed in, the crafts the player moves or ends the turn of fire their missile defence
 * at the missiles coming at them.
 */
public class MissileDefenceMode extends JToggleButton implements ActionListener
{
	private static final String TEXT = GameText.battleMissileDefence;

	private BattleWindowListener listener;

	public MissileDefenceMode(BattleWindowListener listener)
	{
		super(TEXT);
		this.listener = listener;
		// The button listens to its own presses.
		addActionListener(this);
	}

	/**
	 * Tells the player whether missile defence is now on.
	 */
	@Override
	public void actionPerformed(ActionEvent e)
	{
		// Runs after the toggle, so isSelected already holds the new state: the name with + for
		// on, - for off.
		listener.showMessage(TEXT + (isSelected() ? " +" : " -"));
	}
}
