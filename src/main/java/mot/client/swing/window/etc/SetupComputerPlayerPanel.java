/*
 * Lays out one computer player's row as a race combo, a level combo, and a small table with a
 * title and a clickable description label. Both combos write their text into that shared label
 * through a description provider, which joins _getDescription with a prompt to customise AI
 * settings. Clicking the label opens the AI settings window, seeded with the last result, and
 * stores whatever that window returns. aiSettings stays null until the first click, so callers of
 * getPlayerAiSettings must allow for null.
 */
package mot.client.swing.window.etc;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.buttons.MotActionClickListener;
import mot.client.swing.combos.DescriptionProvider;
import mot.client.swing.combos.LevelCombo;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.labels.HtmlLabel;
import mot.common.bean.PlayerAiSettings;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class SetupComputerPlayerPanel extends ComponentTable
{
	private NewGameWindow					parent;

	private RaceCombo						raceComboBox;
	private LevelCombo						levelComboBox;
	/**
	 * Shared target for both combos' descriptions and the click area that opens the AI settings
	 * window.
	 */
	private JLabel							descriptionLabel	= new HtmlLabel(SwingConstants.CENTER, 2, false);

	/**
	 * Until the constructor sets this, the provider returns empty text. Any description request
	 * made while the combos are still being built therefore yields nothing instead of touching
	 * half-built fields.
	 */
	private boolean							constructed			= false;
	
	/**
	 * Null until the settings window is opened once. Passing null makes that window fall back to
	 * its defaults.
	 */
	private PlayerAiSettings				aiSettings			= null;

	public SetupComputerPlayerPanel(NewGameWindow parent) throws ApplicationError
	{
		// One row of four cells, filled in order by the race combo, the level combo, the label
		// table and a pad panel.
		super("HV,HV,HV,HVSP", 1, 4, 4, 4, 10);

		this.parent = parent;
		
		// *** handle showing AI Settings ***
		MotActionClickListener clickListener = new MotActionClickListener()
		{
			@Override
			protected void performClick() throws ApplicationError, ValidationError
			{
				// Each click builds a fresh window with the current settings. Once construction
				// returns, the result overwrites aiSettings, so closing without changes still
				// stores the preselected values.
				SetupComputerPlayerAISettingsWindow setupComputerPlayerAISettingsWindow = new SetupComputerPlayerAISettingsWindow(
								SetupComputerPlayerPanel.this.parent, getSetupComputerPlayerPanel(), aiSettings);
				aiSettings = setupComputerPlayerAISettingsWindow.getPlayerAiSettings();
			}
		};
		descriptionLabel.addMouseListener(clickListener);
		
		DescriptionProvider descriptionProvider = new DescriptionProvider()
		{
			@Override
			public String getDescription()
			{
				if (constructed)
				{
					return "<html><body>" + _getDescription() + ". <u>To customise AI settings click here</u>" + "</body><html>";	
				}
				return "";
			}
		};

		// *** the combos ***
		raceComboBox = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), descriptionLabel, true, new Size(100, 100),
										false, true, descriptionProvider);
		// The same description provider is given to both combos, so either one can refresh the
		// label.
		levelComboBox = new LevelCombo(null, descriptionLabel, new Size(100, 100), false, descriptionProvider);

		// *** the label table ***
		ComponentTable table = new ComponentTable("HV", 4, 1, 0, 0, 1);
		table.setOpaque(false);
		table.add(new PadPanel(1), "HVSP");
		table.add(new MotLabel("Computer Player", 5, null, null, 2, true, null, null));
		table.add(descriptionLabel);
		table.add(new PadPanel(1), "HVSP");

		// *** populate the table ***
		add(raceComboBox);
		add(levelComboBox);
		add(table);
		add(new PadPanel(1));

		// *** configure ***
		constructed = true;
		// Called only after constructed is true, so the label gets its first real text here.
		raceComboBox.updateDescription();
		setBackground(PropertyManager.getMandatoryAsColor("window.setup.color.background.race"));
		setMinimumSize(new Dimension(500, 70));
	}

	public SetupComputerPlayerPanel(NewGameWindow parent, Integer raceIndex, Integer levelIndex)
							throws ApplicationError
	{
		// Full construction first, then the saved indices are applied on top.
		this(parent);

		if (raceIndex != null)
		{
			raceComboBox.setSelectedIndex(raceIndex);
			// Only a random-race selection triggers a fresh description here.
			if (raceComboBox.hasSelectedRandomPlayer())
			{
				raceComboBox.updateDescription();
			}
		}
		else
		{
			// A missing race index makes the slot a random player.
			raceComboBox.selectRandomPlayer();
		}

		levelComboBox.setSelectedIndex(levelIndex);
	}
	
	public SetupComputerPlayerPanel getSetupComputerPlayerPanel()
	{
		return null;
	}

	public RaceCombo getRaceComboBox()
	{
		return raceComboBox;
	}

	public LevelCombo getLevelComboBox()
	{
		return levelComboBox;
	}

	/**
	 * Builds the middle of the label sentence. For example, a hard level with the race from
	 * getRace() gives "of race X with production and research bonuses", and a random race gives
	 * "of a random race …". Level names that match none of the five constants add no level text,
	 * and both easy levels share the same wording.
	 */
	public String _getDescription()
	{
		String description = "";

		// *** add description about race ***
		if (raceComboBox != null && levelComboBox != null)
		{
			description += (raceComboBox.hasSelectedRandomPlayer()) ? "of a random race" : "of race "
											+ raceComboBox.getRace();

			// *** add description about level ***
			ImageConfig levelImageConfig = levelComboBox.getLevelImageConfig();
			// Compared by level name against the game text constants, not by combo index.
			if (Comp.same(levelImageConfig.getName(), GameText.LEVEL_VERY_EASY))
			{
				description += " with production and research handicaps";
			}
			else if (Comp.same(levelImageConfig.getName(), GameText.LEVEL_EASY))
			{
				description += " with production and research handicaps";
			}
			else if (Comp.same(levelImageConfig.getName(), GameText.LEVEL_NORMAL))
			{
				description += " with production and research output identical to a human player";
			}
			else if (Comp.same(levelImageConfig.getName(), GameText.LEVEL_HARD))
			{
				description += " with production and research bonuses";
			}
			else if (Comp.same(levelImageConfig.getName(), GameText.LEVEL_VERY_HARD))
			{
				description += " with significant production and research bonuses";
			}

		}

		return description;
	}

	public PlayerAiSettings getPlayerAiSettings()
	{
		return aiSettings;
	}

}
