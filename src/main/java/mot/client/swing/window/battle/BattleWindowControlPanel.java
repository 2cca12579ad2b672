/*
 * Builds the battle screen's control strip: a grid of action buttons, an Auto toggle, a turn
 * progress bar and a weapon selection panel, placed side by side. The constructor wires every
 * action to the same listener, which must be a BattleWindowListener. The battle window then drives
 * the panel from outside. setTurn moves the turn bar, updateWeaponSelect refreshes the weapon
 * panel for the selected object, and handleTick, called once per tick, flashes the launch fighters
 * button while a tutorial is active.
 */
package mot.client.swing.window.battle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JProgressBar;
import javax.swing.JToggleButton;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.panels.SelectWeaponPanel;
import mot.client.swing.window.battle.actions.ActionCompleteBattle;
import mot.client.swing.window.battle.actions.ActionEndTurn;
import mot.client.swing.window.battle.actions.ActionLaunchFighters;
import mot.client.swing.window.battle.actions.ActionMode;
import mot.client.swing.window.battle.actions.ActionNextCraft;
import mot.client.swing.window.battle.actions.ActionRetreat;
import mot.client.swing.window.battle.actions.ActionWait;
import mot.client.swing.window.battle.actions.MissileDefenceMode;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.main.MotListener;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class BattleWindowControlPanel extends ComponentTable implements MotBattleMapActions
{

	private JButton nextCraftButton;
	private JButton endTurnButton;
	private JButton retreatButton;
	private JButton launchFightersButton;
	private JButton waitButton;
	private JButton completeButton;
	private ActionMode expressButton;
	private MissileDefenceMode missileDefence;
	private JToggleButton autoButton;
	private SelectWeaponPanel selectWeaponPanel;
	private JProgressBar turnField;
	private int counter = 0;
	private Color red;
	private Color normal;

	/**
	 * The listener is cast to BattleWindowListener for each action and again inside the Auto
	 * toggle's handler, so any other MotListener fails with a ClassCastException, either here or
	 * on the first click of Auto.
	 */
	public BattleWindowControlPanel(MotListener listener) throws ApplicationError {
		super("HVS,HVS",1,2,2,2,2);

		nextCraftButton = new ActionNextCraft((BattleWindowListener)listener);
		endTurnButton = new ActionEndTurn((BattleWindowListener)listener);
		retreatButton = new ActionRetreat((BattleWindowListener)listener);
		launchFightersButton = new ActionLaunchFighters((BattleWindowListener)listener);
		waitButton = new ActionWait((BattleWindowListener)listener);
		completeButton = new ActionCompleteBattle((BattleWindowListener)listener);
		expressButton = new ActionMode((BattleWindowListener)listener);
		missileDefence = new MissileDefenceMode((BattleWindowListener)listener);
		autoButton = new JToggleButton("Auto");
		autoButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				((BattleWindowListener)listener).autoChanged();
			}
		});
		selectWeaponPanel = new SelectWeaponPanel(null);
		red = PropertyManager.getMandatoryAsColor("window.main.endturn_busy.background");
		// Captured before any flashing starts, so handleTick has the button's original colour to
		// return to; it must stay after the button is created.
		normal = launchFightersButton.getBackground();

		// Horizontal bar with a range of 0 to 25; JProgressBar keeps values inside that range, so
		// setTurn(30) shows a full bar and a negative turn an empty one.
		turnField = new JProgressBar(0,0,25);
		turnField.setString(L.turnLabel);
		turnField.setPreferredSize(new Dimension(40,20));

		// Lets the background colour set by handleTick show on look-and-feels that would otherwise
		// not paint the button's background.
		launchFightersButton.setOpaque(true);

		// The ten controls added below fill this table, whose five width fractions and two height
		// fractions split the space evenly.
		ComponentTable table = new ComponentTable("HV,HV,HV,HV,HV",2,5,0,2,2);
		table.setGridWidths("0.2,0.2,0.2,0.2,0.2");
		table.setGridHeights("0.5,0.5");
		table.add(nextCraftButton);
		table.add(endTurnButton);
		table.add(waitButton);
		table.add(launchFightersButton);
		table.add(retreatButton);
		table.add(expressButton);
		table.add(autoButton);
		table.add(completeButton);
		table.add(missileDefence);
		table.add(turnField);
		
		
		

		// The first width goes to the button grid and the second to the weapon panel, matching the
		// order of the two add calls below.
		setGridWidths("700,300");
		add(table);
		add(selectWeaponPanel);
		
	}

	@Override
	public void updateWeaponSelect(ImageObjectDelegate obj) throws ApplicationError {
		// Anything that is not a BattleObjectDelegate, including null, clears the weapon panel by
		// passing it null.
		if(obj != null && obj instanceof BattleObjectDelegate)
			selectWeaponPanel.update((BattleObjectDelegate)obj);
		else
			selectWeaponPanel.update((BattleObjectDelegate)null);
		
	}

	public void setTurn(int i)
	{
		turnField.setValue(i);
	}

	public JToggleButton getAutoButton()
	{
		return autoButton;
	}

	public MissileDefenceMode getMissileDefenceButton()
	{
		return missileDefence;
	}

	/**
	 * Only the field is replaced; the toggle added to the layout and wired to the listener in the
	 * constructor stays on screen.
	 */
	public void setAutoButton(JToggleButton autoButton)
	{
		this.autoButton = autoButton;
	}

	public ActionMode getModeButton()
	{
		return expressButton;
	}

	public SelectWeaponPanel getSelectWeaponPanel()
	{
		return selectWeaponPanel;
	}

	/**
	 * As with setAutoButton, the panel already added to the layout is not swapped; only the
	 * reference used by updateWeaponSelect and the getter changes.
	 */
	public void setSelectWeaponPanel(SelectWeaponPanel selectWeaponPanel)
	{
		this.selectWeaponPanel = selectWeaponPanel;
	}

	// Flashes the launch fighters button while active
	public void handleTick(boolean tutorialActive) 
	{
		// The colour changes only on every sixth active tick and alternates by counter/6: counter
		// 0 sets red, 6 sets normal, 12 sets red again, so each colour lasts six ticks.
		if(counter % 6 == 0 && tutorialActive)
		{
			if((counter/6) % 2 == 0 )
				launchFightersButton.setBackground(red);
			else
				launchFightersButton.setBackground(normal);
		}
		
		// Once the tutorial is off the button is returned to its normal colour; the counter is not
		// reset, so a later flashing run picks up at whatever count it stopped on.
		if(tutorialActive == false)
		{
			if(launchFightersButton.getBackground() != normal)
				launchFightersButton.setBackground(normal);
		}
		else
			counter++;
	}
}
