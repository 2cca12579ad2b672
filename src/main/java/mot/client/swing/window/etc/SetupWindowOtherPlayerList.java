/*
 * Keeps a scrolling vertical list of bordered panels, with user players first and then computer
 * players. User players live in a name-keyed list of detail entries, and computer players live in
 * an array of live SetupComputerPlayerPanel objects (null means none). Every mutator ends with
 * refreshPanels, which rebuilds the whole list. User panels are created anew on each rebuild, but
 * computer panels are reused, so their combo choices and AI settings survive changes to the player
 * count. Race and level indices per computer slot go to and from Settings under numbered keys; AI
 * settings are not written there.
 */
package mot.client.swing.window.etc;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameDataUserPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

public class SetupWindowOtherPlayerList extends ComponentTable
{
	/**
	 * Pairs a player name, used only for lookup, with the details that are rendered and returned.
	 */
	class UserPlayerEntry
	{
		public String						name;

		public NewGameDataUserPlayerDetails	details;

		public UserPlayerEntry(String name, NewGameDataUserPlayerDetails details)
		{
			this.name = name;
			this.details = details;
		}
	}

	private ArrayList<UserPlayerEntry>		userPlayerData		= new ArrayList<UserPlayerEntry>();

	/**
	 * Null stands for zero computer players, and every reader checks for it.
	 */
	private SetupComputerPlayerPanel[]		computerPlayerPanels;

	private NewGameWindow 					newGameWindow;

	private JScrollPane						scrollPane;

	public SetupWindowOtherPlayerList(NewGameWindow newGameWindow, Color backgroundColor) throws ApplicationError
	{
		super("HST", 1, 1, 2, 0, 2);
		
		this.newGameWindow = newGameWindow;

		// Without a colour the table is made transparent instead.
		if (backgroundColor != null)
		{
			setBackground(backgroundColor);
		}
		else
		{
			setOpaque(false);
		}
	}

	/**
	 * Remove/construct all the panels to reflect the attribute variables.
	 */
	private void refreshPanels() throws ApplicationError
	{
		// One property colour serves as the border colour for every panel.
		Color border = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");

		NewGameDataUserPlayerDetails[] userDetails = getUserPlayerDetails();

		// Total rows are users plus computers. For example, 2 users and 3 computers give 5 panels,
		// with users at indexes 0 to 1 and computers at 2 to 4.
		int qty = 0;
		if (userDetails != null)
		{
			qty += userDetails.length;
		}
		if (computerPlayerPanels != null)
		{
			qty += computerPlayerPanels.length;
		}

		JPanel[] newPanels = new JPanel[qty];
		int offset = 0;

		if (userDetails != null)
		{
			for (int i = 0; i < userDetails.length; i++)
			{
				// User panels are rebuilt from their details each time; computer panels below are
				// wrapped as they are, so their state persists.
				newPanels[offset++] = new MotBorder(new SetupUserPlayerPanel(userDetails[i]), null, border);
			}
		}

		if (computerPlayerPanels != null)
		{
			for (int i = 0; i < computerPlayerPanels.length; i++)
			{
				newPanels[offset++] = new MotBorder(computerPlayerPanels[i], null, border);
			}
		}

		layoutPanels(newPanels);
	}

	private void layoutPanels(JPanel[] panelArray)
	{
		if (panelArray != null)
		{
			// Clears the old rows before sizing the table to the new count. The last panel gets
			// "HST", the same layout string the table was built with, and the others get "HV".
			removeAll();

			setQtyRows(panelArray.length);

			for (int i = 0; i < panelArray.length; i++)
			{
				if (i == panelArray.length - 1)
				{
					add(panelArray[i], "HST");
				}
				else
				{
					add(panelArray[i], "HV");
				}
			}

			// Validation runs only when the layout changed, but both repaints run even for a null
			// array.
			getScrollPane().validate();
			validate();
		}
		getScrollPane().repaint();
		repaint();
	}

	@Override
	public JScrollPane getScrollPane()
	{
		// Created on first use around this table and then reused for every later call.
		if (scrollPane == null)
		{
			scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
											JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPane;
	}

	public NewGameDataUserPlayerDetails[] getUserPlayerDetails()
	{
		// Returns null rather than an empty array when there are no users; refreshPanels checks
		// for that.
		if (userPlayerData == null || userPlayerData.size() == 0)
		{
			return null;
		}

		NewGameDataUserPlayerDetails[] dataArray = new NewGameDataUserPlayerDetails[userPlayerData.size()];

		for (int i = 0; i < dataArray.length; i++)
		{
			UserPlayerEntry entry = userPlayerData.get(i);
			dataArray[i] = entry.details;
		}

		return dataArray;
	}

	private UserPlayerEntry findUserPlayer(String playerName)
	{
		if (userPlayerData == null || userPlayerData.size() == 0)
		{
			return null;
		}

		int qty = userPlayerData.size();
		for (int i = 0; i < qty; i++)
		{
			UserPlayerEntry entry = userPlayerData.get(i);
			// The first name match wins. addUserPlayer only appends names that are not found, so
			// names stay unique.
			if (Comp.same(entry.name, playerName))
			{
				return entry;
			}
		}
		return null;
	}

	public NewGameDataComputerPlayerDetails[] getComputerPlayerDetails()
	{
		if (computerPlayerPanels == null)
		{
			return null;
		}
		NewGameDataComputerPlayerDetails[] dataArray = new NewGameDataComputerPlayerDetails[computerPlayerPanels.length];

		for (int i = 0; i < computerPlayerPanels.length; i++)
		{
			SetupComputerPlayerPanel panel = computerPlayerPanels[i];

			String race = panel.getRaceComboBox().getRace();
			Double level = panel.getLevelComboBox().getLevel();
			// This may be null for a panel whose AI settings were never opened.
			PlayerAiSettings playerAiSettings = panel.getPlayerAiSettings();

			dataArray[i] = new NewGameDataComputerPlayerDetails(race, level, playerAiSettings);
		}

		return dataArray;
	}

	public void changeQtyComputerPlayers(int qty) throws ApplicationError
	{
		// Growing keeps the existing panels and appends new default ones. Shrinking keeps the
		// first qty and drops the rest, so going from 4 to 2 keeps panels 0 and 1. A qty of 0
		// leaves an empty array rather than null.
		int oldQty = (computerPlayerPanels == null) ? 0 : computerPlayerPanels.length;

		if (qty > oldQty)
		{
			SetupComputerPlayerPanel[] oldValues = computerPlayerPanels;
			computerPlayerPanels = new SetupComputerPlayerPanel[qty];
			for (int i = 0; i < oldQty; i++)
			{
				computerPlayerPanels[i] = oldValues[i];
			}
			for (int i = oldQty; i < qty; i++)
			{
				computerPlayerPanels[i] = new SetupComputerPlayerPanel(newGameWindow);
			}
		}
		else
		{
			SetupComputerPlayerPanel[] oldValues = computerPlayerPanels;
			computerPlayerPanels = new SetupComputerPlayerPanel[qty];
			for (int i = 0; i < qty; i++)
			{
				computerPlayerPanels[i] = oldValues[i];
			}
		}

		refreshPanels();
	}

	public void loadFromSettings(Settings settings, int computerPlayers) throws ApplicationError
	{
		if (computerPlayers > 0)
		{
			// Replaces every computer panel. Slot i reads "setupwin-computerplayer<i>-race" and
			// "-level", and if either is missing the slot gets a default panel.
			computerPlayerPanels = new SetupComputerPlayerPanel[computerPlayers];
			for (int i = 0; i < computerPlayers; i++)
			{
				Integer race = settings.getGenericSettingInt("setupwin-computerplayer" + i + "-race");
				Integer level = settings.getGenericSettingInt("setupwin-computerplayer" + i + "-level");

				if (race == null || level == null)
				{
					computerPlayerPanels[i] = new SetupComputerPlayerPanel(newGameWindow);
				}
				else
				{
					computerPlayerPanels[i] = new SetupComputerPlayerPanel(newGameWindow, race, level);
				}
			}
		}
		else
		{
			// Zero or a negative count clears the computer players.
			computerPlayerPanels = null;
		}

		refreshPanels();
	}

	public void saveToSettings(Settings settings)
	{
		if (computerPlayerPanels == null)
		{
			return;
		}

		for (int i = 0; i < computerPlayerPanels.length; i++)
		{
			SetupComputerPlayerPanel panel = computerPlayerPanels[i];
			// Stores combo indexes as strings, which loadFromSettings reads back as integers for
			// the same slot number.
			settings.addGenericSetting("setupwin-computerplayer" + i + "-race", ""
											+ panel.getRaceComboBox().getSelectedIndex());
			settings.addGenericSetting("setupwin-computerplayer" + i + "-level", ""
											+ panel.getLevelComboBox().getSelectedIndex());
		}
	}

	public void addUserPlayer(String name, NewGameUserPlayerData playerData) throws ApplicationError
	{
		// A known name has its race and alignment updated in place and keeps its position; an
		// unknown name is appended at the end.
		UserPlayerEntry entry = findUserPlayer(name);
		if (entry == null)
		{
			entry = new UserPlayerEntry(name, new NewGameDataUserPlayerDetails(playerData.getRaceName(), playerData
											.getAlignment()));
			userPlayerData.add(entry);
		}
		else
		{
			entry.details.setAlignment(playerData.getAlignment());
			entry.details.setRaceName(playerData.getRaceName());
		}

		refreshPanels();
	}

}
