/*
 * Builds and runs the internal window where the player sets up a new game: galaxy size, number of
 * computer players, level, race, colour, ancient race, other players, feature checkboxes and setup
 * options. The constructor first creates the controls and restores their last choices from
 * Settings in setListData, then lays them out in stopPollingTimer, refreshes the race text and
 * cost, starts polling for NewGameUserPlayerEvent and shows the window. Listeners keep the race
 * text, the other-players list size and the cost label in step with the controls. Public getters
 * expose the chosen values, and saveSelection writes them back under the same setupwin-* keys read
 * at start-up.
 */
package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.ColorUIResource;

import mot.client.alarms.AlarmSystem;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.AncientRaceCombo;
import mot.client.swing.combos.ColourCombo;
import mot.client.swing.combos.GalaxySizeCombo;
import mot.client.swing.combos.LevelCombo;
import mot.client.swing.combos.QtyComputerPlayersCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.common.NameControlV;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.lists.SetupOptionsList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.actions.NewCustomGameButton;
import mot.client.swing.window.etc.actions.NewGameButton;
import mot.client.swing.window.etc.actions.NewGameCancelButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameDataUserPlayerDetails;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.L;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class NewGameWindow extends MotInternalWindow
	{
	private RaceCombo raceComboBox;
	private AncientRaceCombo ancientComboBox;
	private QtyComputerPlayersCombo qtyComputerPlayersComboBox;
	private GalaxySizeCombo sizeComboBox;
	private LevelCombo levelComboBox;
	private ColourCombo colourComboBox;
	private SetupOptionsList playerOptionsList;
	private SetupWindowOtherPlayerList otherPlayersList;
	private MotCheckBoxSimple checkboxWormhole = new MotCheckBoxSimple("Wormhole", null);
	private MotCheckBoxSimple checkboxSpaceKaan = new MotCheckBoxSimple("Space Kaan", null);

	/**
	 * These labels are created by field initializers, which run before the constructor body, so
	 * setListData can already hand the description labels to the combos and the layout can place
	 * them.
	 */
	private JLabel raceLabel = PanelUtils.createLabel("", 5, 0);
	private JLabel infoLabel = new HtmlLabel(2, 2, false);
	private JLabel costLabel = PanelUtils.createLabel(null);
	private JLabel sizeDescriptionLabel = new HtmlLabel(2, 0, false);
	private JLabel qtyPlayersDescriptionLabel = new HtmlLabel(2, 0, false);
	private JLabel alignmentDescriptionLabel = new HtmlLabel(2, 2, false);
	private JLabel levelDescriptionLabel = new HtmlLabel(2, 0, false);

	/**
	 * Only shown as the upper bound after the separator in the cost label.
	 */
	public static final int MAX_COST = 11;
	/**
	 * Reset to false in the constructor before the window is shown; it is public so code outside
	 * this class can set it.
	 */
	public boolean isCancel;
	/**
	 * Must be assigned before stopPollingTimer runs, because that method reads it to decide
	 * whether to start listening for remote connections.
	 */
	private boolean isMultiPlayer;

	public NewGameWindow(MotInternalWindow parent, boolean inIsMultiPlayer) throws ApplicationError
		{
		super(null, parent, L.NEW_GAME_WINDOW_NAME, null);
		isMultiPlayer = inIsMultiPlayer;

		// Order matters: setListData creates every combo and list, and stopPollingTimer passes
		// them into panels, so swapping these two calls would hand null controls to the layout.
		setListData();
		stopPollingTimer();
		updateRaceInfo();
		// Runs after updateRaceInfo has called changeRace for the current race, so the last saved
		// options are applied on top of the race-driven state; setCost then shows the cost of the
		// restored options.
		playerOptionsList.setOptionsFromLast();
		setCost();
		isCancel = false;
		startPolling(NewGameUserPlayerEvent.class, null);
		AlarmSystem.getInstance().notifySetupWindowOpened();
		show();
		waitUntilClosed();
		}

	public void setListData() throws ApplicationError
		{
		// Any change in the setup options recomputes the cost label; failures are logged here
		// because stateChanged cannot throw the checked ApplicationError.
		ChangeListener changeListener = new ChangeListener()
			{
			public void stateChanged(ChangeEvent e)
				{
				try
					{
					setCost();
					}
				catch (Exception ex)
					{
					Logger.logError("Failed", ex);
					}
				}
			};

		Color backgroundGalaxyColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");
		raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), null, false, new Size(100, 100), false, true, null);
		ancientComboBox = new AncientRaceCombo(GraphicsFactory.getRaceGraphicsList(), alignmentDescriptionLabel, new Size(100, 100));
		qtyComputerPlayersComboBox = new QtyComputerPlayersCombo(qtyPlayersDescriptionLabel);
		sizeComboBox = new GalaxySizeCombo(sizeDescriptionLabel);
		levelComboBox = new LevelCombo(this, levelDescriptionLabel, new Size(100, 100), true, null);
		colourComboBox = new ColourCombo(new Size(100, 100));
		// Options
		playerOptionsList = new SetupOptionsList();
		// The shared listener is given to every option, so each option change calls setCost.
		playerOptionsList.createOptions(changeListener);

		otherPlayersList = new SetupWindowOtherPlayerList(this, backgroundGalaxyColor);

		// Listeners are attached before the saved indices below are applied, so restoring a
		// different selection can already run updateRaceInfo or hideListeners.
		raceComboBox.addItemListener(new ItemListener()
			{
			public void itemStateChanged(ItemEvent evt)
				{
				updateRaceInfo();
				}
			});
		// A new computer player count resizes the other players list through hideListeners; errors
		// are logged rather than thrown out of the event.
		qtyComputerPlayersComboBox.addItemListener(new ItemListener()
			{
			public void itemStateChanged(ItemEvent iEvt)
				{
				try
					{
					hideListeners();
					}
				catch (ApplicationError applicationError)
					{
					Logger.logError("Failed", applicationError);
					}
				}
			});

		// Each index is stored as a string under a setupwin-* key by saveSelection; a null result
		// means no saved value, and the combo keeps its initial selection.
		Settings settings = Settings.getInstance();
		Integer selectedIndexRace = settings.getGenericSettingInt("setupwin-race");
		Integer selectedIndexAncient = settings.getGenericSettingInt("setupwin-ancient");
		Integer selectedIndexQty = settings.getGenericSettingInt("setupwin-qty");
		Integer selectedIndexSize = settings.getGenericSettingInt("setupwin-size");
		Integer selectedIndexLevel = settings.getGenericSettingInt("setupwin-level");
		Integer selectedIndexColour = settings.getGenericSettingInt("setupwin-colour");


		if (selectedIndexRace != null)
			{
			raceComboBox.setSelectedIndex(selectedIndexRace);
			}
		if (selectedIndexAncient != null)
			{
			ancientComboBox.setSelectedIndex(selectedIndexAncient);
			}
		if (selectedIndexQty != null)
			{
			qtyComputerPlayersComboBox.setSelectedIndex(selectedIndexQty);
			}
		if (selectedIndexSize != null)
			{
			sizeComboBox.setSelectedIndex(selectedIndexSize);
			}
		if (selectedIndexLevel != null)
			{
			levelComboBox.setSelectedIndex(selectedIndexLevel);
			}
		if (selectedIndexColour != null)
			{
			colourComboBox.setSelectedIndex(selectedIndexColour);
			}

		// Read after the quantity combo has its restored index, so the other players list is
		// loaded for the restored count rather than the default.
		int qty = qtyComputerPlayersComboBox.getQtyPlayers();

		otherPlayersList.loadFromSettings(settings, qty);

		// Called after all combos have their restored selections.
		levelComboBox.setDependentState();

		String useWormHole = settings.getGenericSetting("setupwin-wornhole-enabled");
		String useSpaceKaan = settings.getGenericSetting("setupwin-spacekaan-enabled");
		settings.getGenericSetting("setupwin-isolation-enabled");

		// Only a case-insensitive "true" selects a checkbox, so "TRUE" selects it and any other
		// text clears it; a missing key leaves the checkbox as constructed.
		if (useWormHole != null)
			{
			boolean isSelected = useWormHole.equalsIgnoreCase("true") ? true : false;
			setIsWormHoleEnabled(isSelected);
			}

		if (useSpaceKaan != null)
			{
			boolean isSelected = useSpaceKaan.equalsIgnoreCase("true") ? true : false;
			setIsSpaceKaanEnabled(isSelected);
			}
		}

	/**
	 * Builds the whole window layout from the controls created in setListData, so it must run
	 * after that method; it also sets the title and, for multiplayer, starts listening for
	 * connections.
	 */
	private void stopPollingTimer() throws ApplicationError
		{
		setTitle(L.NEW_GAME_TITLE);

		// Two columns: the bordered galaxy and player settings take 0.65 of the width, and the
		// padded feature checkboxes and options list take 0.35.
		ComponentTable outerPanel = new ComponentTable("HV,HV", 1, 2, 0, 0, 0);
		outerPanel.setGridWidths("0.65,0.35");

		Color backgroundRaceColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.race");
		Color backgroundGalaxyColor = PropertyManager.getMandatoryAsColor("window.setup.color.background.galaxy");

		// Large screens get a 3-pixel gap between each label and its control; smaller screens get
		// none.
		int gap = isLargeScreen() ? 3 : 0;

		JPanel sizePanelC = new NameControlV(L.GALAXY_SIZE_LABEL, gap, sizeComboBox, backgroundRaceColor);
		JPanel playerPanel = new NameControlV(L.COMPUTER_PLAYERS_LABEL, gap, qtyComputerPlayersComboBox, backgroundRaceColor);
		NameControlV levelPanel = new NameControlV(L.LEVEL_LABEL, gap, levelComboBox, backgroundRaceColor);
		final ComponentTable messagePanelGalaxy = new ComponentTable("HV", 3, 1, 0, 0, 5);
		messagePanelGalaxy.setBackground(backgroundRaceColor);
		messagePanelGalaxy.add(sizeDescriptionLabel);
		messagePanelGalaxy.add(qtyPlayersDescriptionLabel);
		messagePanelGalaxy.add(levelDescriptionLabel);

		// One font, three points larger than the current description font (for example 12 becomes
		// 15), is shared by all three description labels.
		Font font = new Font(sizeDescriptionLabel.getFont().getName(), Font.PLAIN, sizeDescriptionLabel.getFont().getSize() + 3);
		sizeDescriptionLabel.setFont(font);
		qtyPlayersDescriptionLabel.setFont(font);
		levelDescriptionLabel.setFont(font);

		ComponentTable galaxyPanelNorth;
		// On a large screen the galaxy row gets a fourth cell holding the three description
		// labels; otherwise those descriptions are not added to the layout at all.
		if (isLargeScreen())
			{
			galaxyPanelNorth = new ComponentTable("HV,HV,HV,HP", 1, 4, 10, 15, 0);
			galaxyPanelNorth.setOpaque(true);
			galaxyPanelNorth.setBackground(backgroundGalaxyColor);
			galaxyPanelNorth.add(sizePanelC);
			galaxyPanelNorth.add(playerPanel);
			galaxyPanelNorth.add(levelPanel);
			galaxyPanelNorth.add(messagePanelGalaxy);
			}
		else
			{
			galaxyPanelNorth = new ComponentTable("HV,HV,HV", 1, 3, 10, 5, 0);
			galaxyPanelNorth.setOpaque(true);
			galaxyPanelNorth.setBackground(backgroundGalaxyColor);
			galaxyPanelNorth.add(sizePanelC);
			galaxyPanelNorth.add(playerPanel);
			galaxyPanelNorth.add(levelPanel);
			}
		raceComboBox.setBackground(new ColorUIResource(backgroundRaceColor));
		final ComponentTable racePanel = new ComponentTable("HV", 2, 1, 0, 0, 5);
		JPanel rPanel = PanelUtils.createNamedControlV(raceLabel, infoLabel, backgroundRaceColor);
		racePanel.setBackground(backgroundRaceColor);
		racePanel.add(rPanel);
		racePanel.add(alignmentDescriptionLabel);

		// As with the galaxy row, only a large screen adds the fourth cell holding the race name,
		// race info and alignment description.
		ComponentTable galaxyPanelSouth;
		if (isLargeScreen())
			{
			galaxyPanelSouth = new ComponentTable("HV,HV,HV,HVSP", 1, 4, 10, 15, 0);
			galaxyPanelSouth.add(new NameControlV(L.RACE_LABEL, gap, raceComboBox, backgroundRaceColor));
			galaxyPanelSouth.add(new NameControlV(L.COLOUR_LABEL, gap, colourComboBox, backgroundRaceColor));
			galaxyPanelSouth.add(new NameControlV(L.ANCIENT_RACE_LABEL, gap, ancientComboBox, backgroundRaceColor));
			galaxyPanelSouth.add(racePanel);
			}
		else
			{
			galaxyPanelSouth = new ComponentTable("HV,HV,HV", 1, 3, 10, 15, 0);
			galaxyPanelSouth.add(new NameControlV(L.RACE_LABEL, gap, raceComboBox, backgroundRaceColor));
			galaxyPanelSouth.add(new NameControlV(L.COLOUR_LABEL, gap, colourComboBox, backgroundRaceColor));
			galaxyPanelSouth.add(new NameControlV(L.ANCIENT_RACE_LABEL, gap, ancientComboBox, backgroundRaceColor));
			}
		galaxyPanelSouth.setBackground(backgroundRaceColor);
		galaxyPanelSouth.setOpaque(true);

		final ComponentTable galaxyPanel = new ComponentTable("HV", 3, 1, 0, 5, 10);
		galaxyPanel.setBackground(backgroundRaceColor);
		galaxyPanel.setOpaque(true);
		galaxyPanel.add(new MotBorder(galaxyPanelNorth, "Galaxy Settings", backgroundRaceColor));
		galaxyPanel.add(new MotBorder(galaxyPanelSouth, "Player Settings", backgroundRaceColor));
		// The other players list sits in the third row of the galaxy panel, below the galaxy and
		// player settings.
		galaxyPanel.add(new MotBorder(otherPlayersList.getScrollPane(), "Other Players", backgroundRaceColor), "HVSP");

		Color backgroundAncient = PropertyManager.getMandatoryAsColor("window.setup.color.background.ancient");

		alignmentDescriptionLabel.setBackground(backgroundAncient);
		alignmentDescriptionLabel.setOpaque(true);

		sizePanelC.setBackground(backgroundGalaxyColor);
		sizeDescriptionLabel.setBackground(backgroundGalaxyColor);
		playerPanel.setBackground(backgroundGalaxyColor);
		qtyPlayersDescriptionLabel.setBackground(backgroundGalaxyColor);
		otherPlayersList.setBackground(backgroundGalaxyColor);
		levelDescriptionLabel.setBackground(backgroundGalaxyColor);

		sizePanelC.setOpaque(true);
		sizeDescriptionLabel.setOpaque(true);
		playerPanel.setOpaque(true);
		qtyPlayersDescriptionLabel.setOpaque(true);
		otherPlayersList.setOpaque(true);
		levelDescriptionLabel.setOpaque(true);

		ComponentTable checkBoxPanel = new ComponentTable("HV", 3, 1, 0, 0, 0);

		checkBoxPanel.add(checkboxWormhole);
		checkBoxPanel.add(checkboxSpaceKaan);

		checkboxWormhole.setToolTipText("Select if this galaxy can have a worm hole. A worm hole is a stellar object that can be used to move around the galaxy.");
		checkboxSpaceKaan.setToolTipText("Select if this galaxy can a space Kaan. A Space Kaan is a space dragon that emerge from nebula after a battle wakes them. It will wonder the galaxy destroying crafts until killed.");

		ComponentTable combinePlay = new ComponentTable("HV", 2, 1, 0, 0, 0);
		combinePlay.add(new MotBorder(checkBoxPanel, "Game Features"));
		combinePlay.add(playerOptionsList, "HVSP");

		PadPanel innerPanel = new PadPanel(combinePlay, 15, 0);

		outerPanel.add(new MotBorder(galaxyPanel));
		outerPanel.add(innerPanel);

		// Bottom strip: the three buttons on the left and the cost label on the right; each button
		// is given this window.
		ComponentTable mainPanel = new ComponentTable("H,L", 1, 2, 0, 0, 0);
		MotButtonPanel buttonStrip = new MotButtonPanel();
		buttonStrip.add(new NewGameButton(this));
		buttonStrip.add(new NewCustomGameButton(this));
		buttonStrip.add(new NewGameCancelButton(this));

		mainPanel.add(buttonStrip, "HP");
		mainPanel.add(costLabel, "L");

		getContentPane().add(wrapContent(outerPanel), null);
		getContentPane().add(mainPanel, BorderLayout.SOUTH);

		// Only multiplayer setup asks the remote connection proxy to start listening, so other
		// users can join while the window is open.
		if (isMultiPlayer)
			{
			ProxyStore.getInstance().getRemoteConnectionServerProxy().startListingForConnections();
			}

		}

	/**
	 * Resizes the other players list to the count now selected in the computer players combo.
	 */
	private void hideListeners() throws ApplicationError
		{
		int qtyPlayers = qtyComputerPlayersComboBox.getQtyPlayers();

		otherPlayersList.changeQtyComputerPlayers(qtyPlayers);
		}

	/**
	 * Compares the main window's current width with 1200, so 1280 counts as large while exactly
	 * 1200 does not; it is read fresh on each call.
	 */
	private boolean isLargeScreen() throws ApplicationError
		{
		MainWindow oWindow = MainWindow.getInstance();
		Dimension oSize = oWindow.getSize();
		int width = oSize.width;
		return width > 1200;
		}

	/**
	 * Shows the current options cost against MAX_COST, for example a cost of 7 gives "7", then
	 * L.COST_SEPARATOR, then "11".
	 */
	public void setCost() throws ApplicationError
		{
		int cost = getOptions().getCost();
		costLabel.setText("" + cost + L.COST_SEPARATOR + MAX_COST);
		}

	/**
	 * Updates the race label, tells the options list about the race, and sets the info text;
	 * errors are logged, not thrown, because this also runs from the race combo listener.
	 */
	private void updateRaceInfo()
		{
		try
			{
			String race = raceComboBox.getRace();
			raceLabel.setText(race);
			playerOptionsList.changeRace(race);
			String desc = raceComboBox.getDescription();
			// A null description leaves the previous info text in place.
			if (desc != null)
				{
				// The check is case-sensitive: text starting with "<html>" is used as is, anything
				// else is wrapped, so "Fast breeders" becomes "<html><body>Fast
				// breeders</body></html>".
				if (desc.startsWith("<html>"))
					{
					infoLabel.setText(desc);
					}
				else
					{
					infoLabel.setText("<html><body>" + desc + "</body></html>");
					}
				}
			}
		catch (ApplicationError applicationError)
			{
			Logger.logError("Failed", applicationError);
			}
		}

	/**
	 * The options, and so the cost shown by setCost, come from the options list.
	 */
	public SetupOptions getOptions() throws ApplicationError
		{
		ImageConfig imageConfig = (ImageConfig) raceComboBox.getSelectedItem();
		return playerOptionsList.getOptions();
		}

	public String getRace()
		{
		return raceComboBox.getRace();
		}

	/**
	 * The alignment is the race name selected in the ancient race combo.
	 */
	public String getAlignment()
		{
		return ancientComboBox.getRace();
		}

	public int getQtyComputerPlayers()
		{
		return qtyComputerPlayersComboBox.getQtyPlayers();
		}

	/**
	 * Planet and nebula counts both derive from the galaxy size selection.
	 */
	public int getQtyPlanets()
		{
		return sizeComboBox.getQtyPlanets();
		}

	public int getQtyNebula()
		{
		return sizeComboBox.getQtyNebula();
		}

	public Size getGalaxySize()
		{
		return sizeComboBox.getGalaxySize();
		}

	public Double getLevel()
		{
		return levelComboBox.getLevel();
		}

	/**
	 * Levels of 2.0 and above count as hard, so 2.0 is hard and 1.5 is not.
	 */
	public boolean isHardLevel()
		{
		return levelComboBox.getLevel() >= 2.0;
		}

	public boolean hasTutorial()
		{
		return levelComboBox.hasTutorial();
		}

	public PlayerColor getPlayerColor() throws ApplicationError
		{
		return colourComboBox.getPlayerColor();
		}

	/**
	 * Computer and user player details both come from the other players list.
	 */
	public NewGameDataComputerPlayerDetails[] getComputerPlayerDetails()
		{
		return otherPlayersList.getComputerPlayerDetails();
		}

	public NewGameDataUserPlayerDetails[] getUserPlayerDetails()
		{
		return otherPlayersList.getUserPlayerDetails();
		}

	public boolean isWormHoleEnabled()
		{
		return checkboxWormhole.isSelected();
		}

	public boolean isSpaceKaanEnabled()
		{
		return checkboxSpaceKaan.isSelected();
		}

	/**
	 * Used by setListData to restore the saved checkbox state.
	 */
	public void setIsWormHoleEnabled(boolean inEnabled)
		{
		checkboxWormhole.setSelected(inEnabled);
		}

	public void setIsSpaceKaanEnabled(boolean inEnabled)
		{
		checkboxSpaceKaan.setSelected(inEnabled);
		}

	/**
	 * Mirrors setListData: each key written here is read there on the next opening, with combo
	 * indices stored as decimal strings.
	 */
	public void saveSelection() throws ApplicationError
		{
		Settings currentSettings = Settings.getInstance();
		currentSettings.addGenericSetting("setupwin-race", "" + raceComboBox.getSelectedIndex());
		currentSettings.addGenericSetting("setupwin-ancient", "" + ancientComboBox.getSelectedIndex());
		currentSettings.addGenericSetting("setupwin-qty", "" + qtyComputerPlayersComboBox.getSelectedIndex());
		currentSettings.addGenericSetting("setupwin-size", "" + sizeComboBox.getSelectedIndex());
		currentSettings.addGenericSetting("setupwin-level", "" + levelComboBox.getSelectedIndex());
		currentSettings.addGenericSetting("setupwin-colour", "" + colourComboBox.getSelectedIndex());
		// Writes "true" or "false", which the equalsIgnoreCase check in setListData reads back.
		currentSettings.addGenericSetting("setupwin-wornhole-enabled", isWormHoleEnabled() ? "true" : "false");
		currentSettings.addGenericSetting("setupwin-spacekaan-enabled", isSpaceKaanEnabled() ? "true" : "false");
		// The other players list writes into the same Settings object, so its entries are included
		// in the single save below.
		otherPlayersList.saveToSettings(currentSettings);
		playerOptionsList.saveSelection();

		// Persists once, after every entry has been added.
		currentSettings.save();
		}

	public SetupWindowOtherPlayerList getOtherPlayersList()
		{
		return otherPlayersList;
		}
	}
