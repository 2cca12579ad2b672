package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.SpinnerNumberModel;

import mot.client.deligates.PlanetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.lists.FakePanelList;
import mot.client.swing.lists.FakePanelListClickListener;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.galaxy.GalaxyMapProject;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.Hull;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Chooses what a planet builds: the designs the owner can build, by kind, each with the turns the
 * planet needs for it; the details of the design chosen; and the buttons that set it as the
 * planet's project (once or repeated, on this planet or on all the owner's planets of the solar
 * system, using salvage or not) or leave the planet with no project. The window closes when the
 * server has taken the choice.
 */
public class SelectProjectWindow extends MotInternalWindow implements FakePanelListClickListener
{
	private static final Size ICON_SIZE = new Size(20, 20);
	/**
	 * The spinner runs from 1 to this, in steps of 1.
	 */
	private static final int MAX_REPEAT = 99;
	/**
	 * More turns than this show as infinite.
	 */
	private static final int MAX_TURNS = 1000;

	private PlanetDelegate planet;
	/**
	 * Null until a design is chosen; building without one is refused.
	 */
	private ProjectDesign selection;
	private ProjectPanel projectPanel = new ProjectPanel();
	private JSpinner repeat = new JSpinner(new SpinnerNumberModel(1, 1, MAX_REPEAT, 1));
	private MotButton buildUsingSalvage;

	/**
	 * Closes the window once the server has taken the choice; the map and the side panel show the
	 * planet's new project.
	 */
	private CompletedCallback close = new CompletedCallback()
	{
		public void complete(Object result) throws ApplicationError, ValidationError
		{
			// Hides first, then brings the galaxy view and its side panel up to date with the
			// planet's new project.
			hide();
			GalaxyWindowView view = MainWindow.getInstance().getGalaxyMapListener().getView();
			view.refresh();
			view.getContextPanel().updateSelectionState(planet);
		}
	};

	public SelectProjectWindow(MotInternalWindow parent, PlanetDelegate planet) throws ApplicationError, ValidationError
	{
		super(MainWindow.getOwner(), parent, GameText.selectProjectOn + planet.getName(), null);
		this.planet = planet;

		JTabbedPane tabs = new JTabbedPane();
		// Tabs come in this order; a kind with no designs gets no tab.
		addTab(tabs, GameText.buildCraft, getCraftDesigns());
		addTab(tabs, GameText.buildWeapon, getWeaponDesigns());
		addTab(tabs, GameText.buildShield, getShieldDesigns());
		addTab(tabs, GameText.buildScanner, getScannerDesigns());
		addTab(tabs, GameText.buildStation, getStationDesigns());
		addTab(tabs, GameText.buildOther, getOtherDesigns());

		ComponentTable content = new ComponentTable("HV,HVP", 1, 2, 5, 5, 0);
		content.add(tabs);
		content.add(projectPanel, "HVPS");
		getContentPane().add(wrapContent(content), BorderLayout.CENTER);
		// The buttons must be made before select below, which enables or disables the salvage
		// button.
		getContentPane().add(createButtons(), BorderLayout.SOUTH);

		// The window opens on the design the planet builds now.
		select(planet.getProjectDesign());
		show();
	}

	private void addTab(JTabbedPane tabs, String title, ArrayList<ProjectDesign> designs) throws ApplicationError
	{
		// An empty kind leaves no empty tab.
		if (designs.isEmpty())
		{
			return;
		}
		JPanel[] rows = new JPanel[designs.size()];
		for (int i = 0; i < rows.length; i++)
		{
			rows[i] = new DesignRow(designs.get(i));
		}
		FakePanelList list = new FakePanelList(this, true);
		list.setContent(rows);
		tabs.addTab(title, list.getScrollPane());
	}

	private JPanel createButtons()
	{
		MotButton build = new MotButton(GameText.buildLabel)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				build(false, false, this);
			}
		};
		build.setToolTipText(GameText.setProjectTooltip);
		MotButton buildAll = new MotButton(GameText.buildLabel + " " + GameText.all)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				build(true, false, this);
			}
		};
		buildAll.setToolTipText(GameText.setProjectAllTooltip);
		buildUsingSalvage = new MotButton(GameText.buildUsingSalvage)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				build(false, true, this);
			}
		};
		buildUsingSalvage.setToolTipText(GameText.salvageBuildTooltip);
		MotButton noProject = new MotButton(GameText.noProject)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				// Clears the project through its own command; the spinner and the chosen design
				// are not used.
				ProxyStore.getInstance().setPlanetWantsNoProjectCmd(planet, true, close, this);
			}
		};
		noProject.setToolTipText(GameText.clearProjectTooltip);
		repeat.setToolTipText(GameText.repeatTooltip);

		JPanel repeatPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 3, 0));
		repeatPanel.setOpaque(false);
		repeatPanel.add(new MotLabel(GameText.repeat, GameText.repeatTooltip));
		repeatPanel.add(repeat);

		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(repeatPanel);
		buttons.add(build);
		buttons.add(buildAll);
		buttons.add(buildUsingSalvage);
		buttons.add(noProject);
		buttons.add(new CloseButton(GameText.cancel, this));
		return buttons;
	}

	/**
	 * Sets the chosen design as the planet's project, built as many times as the spinner says: the
	 * engine builds a project once and then repeats it the given number of times more.
	 */
	private void build(boolean allInSolarSystem, boolean useSalvage, MotButton button) throws ApplicationError, ValidationError
	{
		if (selection == null)
		{
			// With nothing chosen nothing is sent, and the player is told.
			throw new ValidationError(GameText.noProject);
		}
		// Example: a repeat of 3 sends 2, for one build and two repeats.
		int times = ((Integer)repeat.getValue()).intValue();
		ProxyStore.getInstance().setProjectCmd(planet, selection, times - 1, allInSolarSystem, useSalvage, close, button);
	}

	/**
	 * Shows the design chosen; building with salvage is offered only when some of the owner's
	 * salvage fits it.
	 */
	private void select(ProjectDesign design) throws ApplicationError, ValidationError
	{
		selection = design;
		projectPanel.setProject(planet, owner, design);
		// Without usable salvage the button stays disabled.
		buildUsingSalvage.setEnabled(projectPanel.getUsableSalvage() != null);
		// The project panel's content changes with each choice, so the window lays it out and
		// draws it again.
		getContentPane().validate();
		getContentPane().repaint();
	}

	@Override
	public void click(JPanel panel)
	{
		try
		{
			// The lists hold only DesignRow panels, so the cast holds.
			select(((DesignRow)panel).design);
		}
		catch (ValidationError e)
		{
			MainWindow.getExestingInstance().reportValidationError(e);
		}
		catch (Exception e)
		{
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}

	// ------------------------------ what the owner can build -------------------------------------

	private ArrayList<ProjectDesign> getCraftDesigns() throws ApplicationError
	{
		ArrayList<ProjectDesign> designs = new ArrayList<ProjectDesign>();
		CraftDesigns craftDesigns = owner.getCraftDesigns();
		// A player with no craft designs gets an empty list, and so no craft tab.
		CraftDesign[] all = (craftDesigns == null) ? null : craftDesigns.getCraftDesigns();
		for (int i = 0; all != null && i < all.length; i++)
		{
			designs.add(all[i]);
		}
		return designs;
	}

	/**
	 * The weapons that may be put on a planet.
	 */
	private ArrayList<ProjectDesign> getWeaponDesigns() throws ApplicationError
	{
		ArrayList<ProjectDesign> designs = new ArrayList<ProjectDesign>();
		Technology[] weapons = getAll(owner.getWeapons());
		for (int i = 0; i < weapons.length; i++)
		{
			// A weapon with no quantity allowed on a planet is left out.
			if (((Weapon)weapons[i]).getMaxQtyOnPlanet() > 0)
			{
				designs.add(new WeaponDesign((Weapon)weapons[i]));
			}
		}
		return designs;
	}

	private ArrayList<ProjectDesign> getShieldDesigns() throws ApplicationError
	{
		ArrayList<ProjectDesign> designs = new ArrayList<ProjectDesign>();
		Technology[] shields = getAll(owner.getShields());
		for (int i = 0; i < shields.length; i++)
		{
			designs.add(new ShieldDesign((Shield)shields[i]));
		}
		return designs;
	}

	private ArrayList<ProjectDesign> getScannerDesigns() throws ApplicationError
	{
		ArrayList<ProjectDesign> designs = new ArrayList<ProjectDesign>();
		Technology[] scanners = getAll(owner.getScanners());
		for (int i = 0; i < scanners.length; i++)
		{
			designs.add(new ScannerDesign((Scanner)scanners[i]));
		}
		return designs;
	}

	/**
	 * Battle stations, space stations and outposts, by the hulls the owner has for them.
	 */
	private ArrayList<ProjectDesign> getStationDesigns() throws ApplicationError
	{
		ArrayList<ProjectDesign> designs = new ArrayList<ProjectDesign>();
		Technology[] hulls = getAll(owner.getHulls());
		for (int i = 0; i < hulls.length; i++)
		{
			Hull hull = (Hull)hulls[i];
			// A hull that is none of the three is left out.
			if (hull.isBattleStation())
			{
				designs.add(new BattleStationDesign(hull));
			}
			else if (hull.isSpaceStation())
			{
				designs.add(new SpaceStationDesign(hull));
			}
			else if (hull.isOutpost())
			{
				designs.add(new OutpostDesign(hull));
			}
		}
		return designs;
	}

	/**
	 * A transport, an asteroid field when the planet has none, and new planets for the solar
	 * system.
	 */
	private ArrayList<ProjectDesign> getOtherDesigns() throws ApplicationError
	{
		ArrayList<ProjectDesign> designs = new ArrayList<ProjectDesign>();
		// The transport is always offered, so this tab is never empty.
		designs.add(new TransportDesign());
		Technology[] misc = getAll(owner.getMiscTechnologies());
		for (int i = 0; i < misc.length; i++)
		{
			// An asteroid field is offered only while the planet has none.
			if (misc[i] instanceof AsteroidFieldConstruction && !planet.hasAsteroids())
			{
				designs.add(new AsteroidDesign((AsteroidFieldConstruction)misc[i]));
			}
			else if (misc[i] instanceof PlanetConstruction)
			{
				// A new planet goes in this planet's solar system.
				designs.add(new ConstructPlanetDesign((PlanetConstruction)misc[i], planet.getSolarSystemName()));
			}
		}
		return designs;
	}

	private static Technology[] getAll(TechnologyList list)
	{
		// A missing list counts as empty.
		return (list == null) ? new Technology[0] : list.getAllAsArray(true);
	}

	/**
	 * One design of the list: its picture, name, cost and the turns the planet needs for it.
	 */
	private class DesignRow extends JPanel
	{
		private ProjectDesign design;

		DesignRow(ProjectDesign design) throws ApplicationError
		{
			super(new FlowLayout(FlowLayout.LEFT, 5, 1));
			this.design = design;
			setOpaque(false);
			// Worked out once, when the row is made.
			int turns = planet.getTurnsToCompleteProject(design);
			// Over 1000 turns shows tooManyTurns instead of the number.
			String turnsText = (turns > MAX_TURNS) ? L.tooManyTurns : String.valueOf(turns);
			add(new ImagePanel(GalaxyMapProject._getImage(design), ICON_SIZE));
			add(new MotLabel(design.getName() + "  [" + design.getCostToBuildOnPlanet() + "]  " + turnsText + " " + L.turnsLabel));
		}
	}
}
