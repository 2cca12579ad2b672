/*
 * Builds a modal-style dialog for one computer player's AI settings: a foreign policy choice, a
 * diplomatic trade choice and a player personality choice, each a group of radio buttons. The
 * constructor builds the form, preselects buttons from a PlayerAiSettings value (or from defaults
 * when it is null), then calls show() and waitUntilClosed() before returning. Only after
 * construction returns does the caller read the choices back through getPlayerAiSettings, which
 * turns the selected buttons into signed integers. A static counter shared by every instance
 * varies the default foreign policy on hard games.
 */
package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.PlayerAiSettings;
import mot.common.util.ApplicationError;

public class SetupComputerPlayerAISettingsWindow extends MotInternalWindow
{
	/**
	 * Fixed window size (width 250, height 400) passed to the superclass constructor.
	 */
	private static final Dimension			SIZE				= new Dimension(250, 400);

	private JRadioButton					foreignPolicyIsolationist;
	private JRadioButton					foreignPolicyNormal;
	private JRadioButton					foreignPolicyExpansionist;

	private JRadioButton					diplomaticTradeEager;
	private JRadioButton					diplomaticTradeNormal;
	private JRadioButton					diplomaticTradeReluctant;

	private JRadioButton					playerPersonalityOn;
	private JRadioButton					playerPersonalityOff;
	
	private NewGameWindow					newGameWindow;

	/**
	 * Shared by all instances and only advanced when a window opens with no stored settings on a
	 * hard level. Its parity picks the default, so the first such window (0) gets Isolationist,
	 * the next (1) gets Normal, and so on alternately.
	 */
	private static int random = 0;

	public SetupComputerPlayerAISettingsWindow(NewGameWindow footer, SetupComputerPlayerPanel computerPlayerPanel,
							PlayerAiSettings playerAiSettings) throws ApplicationError
	{
		super(null, footer, "Computer Player AI Settings", SIZE);
		
		newGameWindow = footer;
		
		// *** table of components ***
		ComponentTable table = new ComponentTable("HV,HVSP", 11, 2, 1, 1, 1);

		// *** FOREIGN POLICY ***
		table.add("Foreign Policy", "HVSP2");

		// Each ButtonGroup keeps at most one of its buttons selected, so each getter below sees a
		// single choice per group.
		ButtonGroup foreignPolicy = new ButtonGroup();
		foreignPolicyIsolationist = new JRadioButton("Isolationist");
		foreignPolicyNormal = new JRadioButton("Normal");
		foreignPolicyExpansionist = new JRadioButton("Expansionist");
		foreignPolicy.add(foreignPolicyIsolationist);
		foreignPolicy.add(foreignPolicyNormal);
		foreignPolicy.add(foreignPolicyExpansionist);

		// Each option row is a blank label plus its button. The table has 3 heading rows and 3 + 3
		// + 2 option rows, which adds up to the 11 rows declared above; adding an option means
		// raising that count.
		table.add("  ");
		table.add(foreignPolicyIsolationist);
		table.add("  ");
		table.add(foreignPolicyNormal);
		table.add("  ");
		table.add(foreignPolicyExpansionist);

		// *** DIPLOMATIC TRADE ***
		table.add("Diplomatic Trade", "HVSP2");

		ButtonGroup diplomaticTrade = new ButtonGroup();
		diplomaticTradeEager = new JRadioButton("Eager");
		diplomaticTradeNormal = new JRadioButton("Normal");
		diplomaticTradeReluctant = new JRadioButton("Reluctant");
		diplomaticTrade.add(diplomaticTradeEager);
		diplomaticTrade.add(diplomaticTradeNormal);
		diplomaticTrade.add(diplomaticTradeReluctant);

		table.add("  ");
		table.add(diplomaticTradeEager);
		table.add("  ");
		table.add(diplomaticTradeNormal);
		table.add("  ");
		table.add(diplomaticTradeReluctant);

		// *** PLAYER PERSONALITY ***
		table.add("Player Personality", "HVSP2");

		ButtonGroup playerPersonality = new ButtonGroup();
		playerPersonalityOn = new JRadioButton("On");
		playerPersonalityOff = new JRadioButton("Off");
		playerPersonality.add(playerPersonalityOn);
		playerPersonality.add(playerPersonalityOff);

		table.add("  ");
		table.add(playerPersonalityOn);
		table.add("  ");
		table.add(playerPersonalityOff);
		
		// *** default values ***
		if (playerAiSettings != null)
		{
			// Only the sign of the stored value matters: 0 selects Normal, any negative value
			// (e.g. -3) selects Isolationist, and any positive value selects Expansionist. The
			// three tests exclude each other, so exactly one button is selected.
			int foreignPolicyX = playerAiSettings.getForeignPolicy();
			if (foreignPolicyX == 0)
			{
				foreignPolicyNormal.setSelected(true);
			}
			if (foreignPolicyX < 0)
			{
				foreignPolicyIsolationist.setSelected(true);
			}
			if (foreignPolicyX > 0)
			{
				foreignPolicyExpansionist.setSelected(true);
			}
			
			int diplomaticTradeX = playerAiSettings.getDiplomaticTrade();
			if (diplomaticTradeX == 0)
			{
				diplomaticTradeNormal.setSelected(true);
			}
			// The direction runs the other way from the button order: a negative value means
			// Reluctant and a positive value means Eager.
			if (diplomaticTradeX < 0)
			{
				diplomaticTradeReluctant.setSelected(true);
			}
			if (diplomaticTradeX > 0)
			{
				diplomaticTradeEager.setSelected(true);
			}
			
			// Only a positive value shows On. Zero shows Off, so a stored 0 comes back as -1 from
			// getPlayerPersonality.
			int playerPersonalityX = playerAiSettings.getPlayerPersonality();
			if (playerPersonalityX > 0)
			{
				playerPersonalityOn.setSelected(true);
			}
			if (playerPersonalityX <= 0)
			{
				playerPersonalityOff.setSelected(true);
			}
		}
		else
		{
			// No stored settings: on hard levels the default foreign policy alternates through the
			// static counter; otherwise it is Normal.
			if (newGameWindow.isHardLevel())
			{
				if (random % 2 == 0)
				{
					foreignPolicyIsolationist.setSelected(true);
				}
				else
				{
					foreignPolicyNormal.setSelected(true);
				}
				random++;
			}
			else
			{
				foreignPolicyNormal.setSelected(true);
			}
			
			// Defaults for the other two groups are the same regardless of level.
			diplomaticTradeNormal.setSelected(true);
			
			playerPersonalityOn.setSelected(true);
		}

		// *** button panel ***
		MotButtonPanel buttonPanel = new MotButtonPanel();
		buttonPanel.add(new CloseButton(this));

		// *** show me ***
		getContentPane().add(table.getScrollPane());
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// The window is shown and waitUntilClosed() is called before the constructor returns, so
		// callers read the getters only after that call.
		show();
		waitUntilClosed();
	}

	/**
	 * Reverses the constructor's mapping into -1, 0 or 1. It falls back to 0 if nothing is
	 * selected, although the constructor always selects one button per group.
	 */
	public int getForeignPolicy()
	{
		if (foreignPolicyNormal.isSelected())
		{
			return 0;
		}
		if (foreignPolicyExpansionist.isSelected())
		{
			return 1;
		}
		if (foreignPolicyIsolationist.isSelected())
		{
			return -1;
		}
		return 0;
	}

	/**
	 * Eager gives 1 and Reluctant gives -1, mirroring the sign rule used when preselecting.
	 */
	public int getDiplomaticTrade()
	{
		if (diplomaticTradeNormal.isSelected())
		{
			return 0;
		}
		if (diplomaticTradeEager.isSelected())
		{
			return 1;
		}
		if (diplomaticTradeReluctant.isSelected())
		{
			return -1;
		}
		return 0;
	}

	/**
	 * On maps to 1 and Off to -1, which the engine reads as a choice over the race default and
	 * the constructor shows again as chosen.
	 */
	public int getPlayerPersonality()
	{
		// When neither button is selected this falls back to 1 (On).
		if (playerPersonalityOff.isSelected())
		{
			return -1;
		}
		if (playerPersonalityOn.isSelected())
		{
			return 1;
		}
		return 1;
	}

	/**
	 * The result only ever holds -1, 0 or 1 in each field. A stored foreign policy of 5 therefore
	 * round-trips as 1.
	 */
	public PlayerAiSettings getPlayerAiSettings()
	{
		return new PlayerAiSettings(getForeignPolicy(), getDiplomaticTrade(), getPlayerPersonality());
	}

}
