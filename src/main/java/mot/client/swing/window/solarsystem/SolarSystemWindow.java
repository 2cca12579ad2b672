/*
 * Builds the solar system window once, then fills it again for each planet through selectPlanet.
 * selectPlanet rebuilds the info rows, the defence list, the output panel, the project area and
 * the button bar. What it shows depends on two flags: whether the window's owner owns the planet,
 * and whether the planet is viewable. Commands go to the server through ProxyStore, each with a
 * callback. When the server has taken a command, the callback runs refresh, which reads the planet
 * again from the delegate cache by name and selects it anew. The selected planet lives in a
 * SolarSystemWindowState that the output panel and the espionage button also receive. next and
 * previous step round the planet strip, and handleTick passes ticks to the strip and the large
 * picture.
 */
package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Color;

import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.actions.MotAction;
import mot.client.actions.SimpleAction;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.ProjectProgressBar;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.common.actions.UpdatableContainer;
import mot.client.swing.window.empire.actions.EspionageSolarSystemButton;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftTransportColonists;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.designs.Orbital;
import mot.common.designs.ProjectDesign;
import mot.common.lang.GameText;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

/**
 * The solar system window: the planets of a solar system along the top, and for the planet
 * selected its picture, what is known of it, its defences, how it shares its work and what it is
 * building. The owner of the planet may change its work, project and name, buy its project, load
 * colonists or troops onto a transport, or abandon it.
 */
public class SolarSystemWindow extends MotInternalWindow implements UpdatableContainer
{
	/**
	 * Size of each planet picture in the strip along the top.
	 */
	private static final Size PLANET_SIZE = new Size(60, 60);
	/**
	 * Kinds of cargo of the load transport command, and how many are loaded at a time.
	 */
	private static final int COLONISTS = 0;
	private static final int TROOPS = 1;
	/**
	 * Both load buttons pass this unchanged as the quantity of their load command.
	 */
	private static final int QTY_LOADED = 5;

	/**
	 * selectPlanet writes the current planet here, and refresh, changeProject, buyProject and
	 * selectNext read it back, so this state is the one record of what is selected.
	 */
	private SolarSystemWindowState state;
	/**
	 * One panel per planet, in the order getPlanets gives them; next and previous step through
	 * this same order. createPlanetStrip fills it during construction, before the first
	 * selectPlanet.
	 */
	private PlanetAnimationPanel[] planetPanels;
	private PlanetAnimationPanelWithDescription planetPicture;
	/**
	 * Two columns, label and value; each addInfo call adds one pair of cells, so the pairs stay
	 * lined up.
	 */
	private ComponentTable infoTable = new ComponentTable("HV,HVP", 12, 2, 5, 10, 2);
	/**
	 * Holds either the planet's defences or a single label saying why none are listed.
	 */
	private FakeTechnologyLabelList defenceList = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(false, true, false,
			new Size(30, 30), true, 0, false, null, null, true, null, Integer.valueOf(16), null));
	/**
	 * Created in the constructor rather than here because it needs both this window and the state.
	 */
	private PlanetOutputPanel planetOutput;
	private ProjectProgressBar projectProgress;
	private ProjectPanel projectPanel = new ProjectPanel();
	/**
	 * Emptied and filled again on every selectPlanet, so it only ever holds the buttons for the
	 * planet shown.
	 */
	private MotButtonPanel projectButtons = new MotButtonPanel();
	/**
	 * The bottom button bar, rebuilt by fillButtons for each planet.
	 */
	private MotButtonPanel buttonPanel = new MotButtonPanel();

	/**
	 * Shows the planet again once the server has taken a change to it.
	 */
	private CompletedCallback refresh = new CompletedCallback()
	{
		public void complete(Object result) throws ApplicationError, ValidationError
		{
			// Runs only once the server has taken the command, so refresh reads the planet after
			// the change.
			refresh();
		}
	};

	/**
	 * A transport loaded: the window shows the planet again, and the galaxy map its crafts, the
	 * transport selected and the status, as after the map's own load button.
	 */
	private CompletedCallback loaded = new CompletedCallback()
	{
		public void complete(Object result) throws ApplicationError, ValidationError
		{
			refresh();
			// The load command's result goes on, as it is, to the galaxy map's own load handler.
			GalaxyMapButtonCraftTransportColonists.loaded(MainWindow.getInstance().getGalaxyMapListener(), result);
		}
	};

	/**
	 * Opens on the first of the owner's planets in the system, else on its first planet.
	 */
	public SolarSystemWindow(MotInternalWindow parent, SolarSystemDelegate solarSystem, UserPlayerDelegate owner) throws ApplicationError, ValidationError
	{
		// getFirstPlanet gives null for a system with no planets; selectPlanet then shows nothing.
		this(parent, solarSystem, getFirstPlanet(solarSystem, owner), owner);
	}

	/**
	 * Opens on the planet, in its solar system.
	 */
	public SolarSystemWindow(MotInternalWindow parent, PlanetDelegate planet, UserPlayerDelegate owner) throws ApplicationError, ValidationError
	{
		// The planet must not be null here, since its solar system is read from it.
		this(parent, planet.getSolarSystem(), planet, owner);
	}

	private SolarSystemWindow(MotInternalWindow parent, SolarSystemDelegate solarSystem, PlanetDelegate planet, UserPlayerDelegate owner)
			throws ApplicationError, ValidationError
	{
		// The owner given to the base window is the one selectPlanet and changeProject later test
		// ownership against.
		super(owner, parent, GameText.solarSystemSpace + solarSystem.getName(), null);
		// The state must exist before the output panel, which takes it.
		state = new SolarSystemWindowState(solarSystem, planet);
		planetOutput = new PlanetOutputPanel(this, state);
		planetPicture = new PlanetAnimationPanelWithDescription(planet);
		// Runs the same path as the Change button. changeProject checks the planet and its
		// ownership itself, so this action needs no check of its own.
		MotAction changeProject = new SimpleAction()
		{
			@Override
			public void select() throws ApplicationError, ValidationError
			{
				changeProject();
			}
		};
		projectProgress = new ProjectProgressBar(true, changeProject);
		projectProgress.setToolTipText(GameText.projectProgressTooltip);

		// Left column, top to bottom: the planet picture, the planet facts and the defences.
		ComponentTable left = new ComponentTable("HV", 3, 1, 0, 0, 5);
		left.add(new PadPanel(planetPicture));
		left.add(new MotBorder(infoTable, GameText.planet));
		left.add(new MotBorder(defenceList, GameText.defencesTitle), "HVS");

		ComponentTable project = new ComponentTable("HV", 3, 1, 0, 0, 5);
		project.add(projectProgress);
		project.add(projectButtons);
		project.add(projectPanel, "HVS");

		// Three columns side by side: the left column, the planet's output and its project.
		ComponentTable centre = new ComponentTable("HV,HV,HVP", 1, 3, 5, 5, 5);
		centre.add(left);
		centre.add(new MotBorder(planetOutput, GameText.output), "HVT");
		centre.add(new MotBorder(project, GameText.project));

		ComponentTable all = new ComponentTable("HV", 2, 1, 0, 0, 5);
		// The strip is a single row that widens with the number of planets, so it scrolls only
		// horizontally.
		all.add(new JScrollPane(createPlanetStrip(solarSystem), JScrollPane.VERTICAL_SCROLLBAR_NEVER, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));
		all.add(centre, "HVS");

		getContentPane().add(wrapContent(all), BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
		// Fills in every part that depends on the planet; up to here the containers are empty.
		selectPlanet(planet);
		show();
	}

	/**
	 * Returns the first planet in strip order that the owner owns, else the first planet, else
	 * null. For example, with A owned by another player and B and C owned by the owner, it gives
	 * B.
	 */
	private static PlanetDelegate getFirstPlanet(SolarSystemDelegate solarSystem, UserPlayerDelegate owner) throws ApplicationError
	{
		PlanetDelegate[] planets = solarSystem.getPlanets();
		// A null array and an empty array are treated alike.
		if (planets == null || planets.length == 0)
		{
			return null;
		}
		for (int i = 0; i < planets.length; i++)
		{
			if (planets[i].isOwnedBy(owner))
			{
				return planets[i];
			}
		}
		return planets[0];
	}

	/**
	 * The planets of the system side by side, each with its name in its owner's colour; a click
	 * selects the planet.
	 */
	private ComponentTable createPlanetStrip(SolarSystemDelegate solarSystem) throws ApplicationError
	{
		PlanetDelegate[] planets = solarSystem.getPlanets();
		int qty = (planets == null) ? 0 : planets.length;
		planetPanels = new PlanetAnimationPanel[qty];
		// Keeps at least one column, so an empty system still gives a valid table.
		ComponentTable strip = new ComponentTable("C", 1, Math.max(qty, 1), 5, 15, 0);
		for (int i = 0; i < qty; i++)
		{
			// Each click action captures its own planet, so a click selects the planet under it.
			final PlanetDelegate planet = planets[i];
			planetPanels[i] = new PlanetAnimationPanel(this, planet, PLANET_SIZE);
			planetPanels[i].setClickAction(new SimpleAction()
			{
				@Override
				public void select() throws ApplicationError, ValidationError
				{
					selectPlanet(planet);
				}
			});
			MotLabel name = new MotLabel(planet.getName(), 0, SwingConstants.CENTER, false);
			// Only planets with an owner get a coloured name; the others keep the label's default
			// colour.
			if (planet.hasOwner())
			{
				name.setFontColor(planet.getTextColor());
			}
			// Two rows: the picture above the name.
			ComponentTable cell = new ComponentTable("C", 2, 1, 0, 0, 2);
			cell.add(planetPanels[i]);
			cell.add(name);
			strip.add(cell);
		}
		return strip;
	}

	public PlanetOutputPanel getPlanetOutput()
	{
		return planetOutput;
	}

	/**
	 * Shows the planet; null shows nothing.
	 */
	public void selectPlanet(PlanetDelegate planet) throws ApplicationError, ValidationError
	{
		// Set first, because the commands and the espionage button read the planet from the state.
		state.setCurrentPlanet(planet);
		// Both flags are false for null, which sends null down the paths for planets not owned: no
		// info rows, a cleared defence list, no project and only the close button.
		boolean owned = planet != null && planet.isOwnedBy(owner);
		boolean viewable = planet != null && planet.isViewable();

		planetPicture.setPlanet(planet);
		fillInfo(planet, viewable);
		fillDefences(planet, viewable);
		planetOutput.update(planet, owned);

		// Old buttons are removed first; otherwise they would pile up with each selection.
		projectButtons.removeAll();
		// The owner's mining colonies take the else branch, so they never show a project or a
		// Change button.
		if (owned && !planet.isMiningColony())
		{
			projectProgress.updateStatus(planet);
			projectPanel.setProject(planet, owner, planet.getProjectDesign());
			MotButton change = new MotButton(GameText.change)
			{
				@Override
				protected void performAction() throws ApplicationError, ValidationError
				{
					changeProject();
				}
			};
			change.setToolTipText(GameText.changeTooltip);
			projectButtons.add(change);
			// Buy is offered only when there is a project, which buyProject relies on.
			if (planet.getProjectDesign() != null)
			{
				MotButton buy = new MotButton(GameText.buy)
				{
					@Override
					protected void performAction() throws ApplicationError, ValidationError
					{
						buyProject();
					}
				};
				buy.setToolTipText(GameText.buyTooltip);
				projectButtons.add(buy);
			}
		}
		else
		{
			// A planet that is viewable but not owned shows the no-project text; a planet that is
			// not viewable shows the project-unknown text.
			projectProgress.clear(viewable ? GameText.noProject : GameText.projectUnknown);
			projectPanel.setProject(null, owner, (ProjectDesign)null);
		}
		fillButtons(planet, owned, viewable);
		// Components were removed and added after the window was shown, so the layout must be
		// redone and repainted.
		getContentPane().validate();
		getContentPane().repaint();
	}

	/**
	 * Shows the selected planet again as the client now knows it, and the galaxy map its planets,
	 * the side panel its selection and the status the player's funds.
	 */
	public void refresh() throws ApplicationError, ValidationError
	{
		PlanetDelegate planet = state.getCurrentPlanet();
		// The planet is fetched again from the cache by its name, so the window shows what the
		// client now knows; if the cache has no such planet, the delegate already held is kept.
		PlanetDelegate known = (planet == null) ? null : DeligateCacheManager.getPlanet(planet.getName());
		selectPlanet(known != null ? known : planet);
		GalaxyWindowView view = MainWindow.getInstance().getGalaxyMapListener().getView();
		view.refresh();
		view.getContextPanel().updateSelection();
		view.updateStatus(MainWindow.getOwner());
	}

	/**
	 * The espionage button reports that spies now watch the system.
	 */
	@Override
	public void update() throws ApplicationError, ValidationError
	{
		refresh();
	}

	private void fillInfo(PlanetDelegate planet, boolean viewable) throws ApplicationError
	{
		// Cleared on every call, so null leaves the table empty.
		infoTable.removeAll();
		if (planet == null)
		{
			return;
		}
		// Owner, type and size are shown even for planets that are not viewable.
		addInfo(GameText.owner, planet.hasOwner() ? planet.getOwnerName() : GameText.none);
		addInfo(GameText.type, planet.getPlanetTypeName());
		addInfo(GameText.size, Formatter.wholeNoUnits(planet.getSize()));
		if (planet.hasOwner())
		{
			// For an owned planet that is not viewable, the population is shown without its
			// growth.
			addInfo(GameText.populationLabel, Formatter.whole(planet.getPopulation())
					+ (viewable ? Formatter.fractionWithSign(planet.getPopulationGrowth()) : ""), GameText.populationTooltip);
			addInfo(GameText.maxPop, Formatter.whole(planet.getMaxPopulation()), GameText.maxPopulationTooltip);
		}
		// Every row after this one needs the planet to be viewable.
		if (!viewable)
		{
			return;
		}
		if (planet.getOriginName() != null)
		{
			addInfo(GameText.origin, planet.getOriginName());
		}
		if (planet.hasOwner())
		{
			addInfo(GameText.factoriesLabel, Formatter.whole(planet.getQtyFactories()) + Formatter.fractionWithSign(planet.getFactoriesGrowth()),
					GameText.infrastructureTooltip);
			addInfo(GameText.troops, Formatter.wholeNoUnits(planet.getQtyGroundDefense()), GameText.troopsTooltip);
			addInfo(GameText.influence, Formatter.wholeNoUnits(planet.getInfluence()), GameText.cultureTooltip);
		}
		// Terraforming and the bonus rows appear for any viewable planet, owned or not.
		addInfo(GameText.terraform, Formatter.fraction(planet.getTeraforming()) + Formatter.fractionWithSign(planet.getTeraformingGrowth()));
		addInfo(GameText.prodBonus, planet.getProductionBonusName());
		addInfo(GameText.resBonus, planet.getResearchBonusName());
		addInfo(GameText.fertBonus, planet.getFertilityBonusName());
		addInfo(GameText.moneyBonus, planet.getMoneyBonusName());
		addInfo(GameText.resource, planet.getResource() == null ? GameText.none : planet.getResource().getName());
		if (planet.hasNatives())
		{
			addInfo(GameText.natives, GameText.yes);
		}
		// A mining colony whose station owner is known shows that owner; otherwise a planet that
		// has a mining colony shows where the colony is.
		if (planet.isMiningColony() && planet.getOwnerOfMiningStation() != null)
		{
			addInfo(GameText.miningColony, GameText.miningColonyOwnedBy + planet.getOwnerOfMiningStation().getName());
		}
		else if (planet.hasMiningColony())
		{
			addInfo(GameText.miningColony, GameText.miningColonyLocatedAt + planet.getMiningColony());
		}
		if (planet.getCrisis() != null)
		{
			addInfo(GameText.crisis, planet.getCrisis().getName());
		}
		// Each warning is tested on its own, so several can appear together.
		if (planet.isBlockaded())
		{
			addWarning(GameText.blockaded);
		}
		if (planet.isGuarded())
		{
			addWarning(GameText.guarded);
		}
		if (planet.isDominated())
		{
			addWarning(GameText.dominated);
		}
	}

	private void addInfo(String label, String value)
	{
		addInfo(label, value, null);
	}

	private void addInfo(String label, String value, String toolTip)
	{
		infoTable.add(new MotLabel(label, toolTip));
		infoTable.add(new MotLabel(value, toolTip));
	}

	private void addWarning(String text)
	{
		infoTable.add(new MotLabel(text, 0, true, Color.RED), "HV2");
	}

	/**
	 * The weapons, shields and scanners built on the planet and the hull of its orbital.
	 */
	private void fillDefences(PlanetDelegate planet, boolean viewable) throws ApplicationError
	{
		// With no planet, the list is emptied rather than given a label.
		if (planet == null)
		{
			defenceList.clearContent();
			return;
		}
		if (!viewable)
		{
			// Unseen planets with an owner say not visible; unseen planets without one say no
			// defences.
			defenceList.setContent(new MotLabel(planet.hasOwner() ? GameText.notVisible : GameText.noDefences));
			return;
		}
		// Weapons, shields, scanners and the orbital's hull are merged into one list. Any of them
		// may be missing, and the orbital adds only its hull technology.
		TechnologyList defences = new GeneralTechnologyList();
		Weapons weapons = planet.getWeapons();
		if (weapons != null)
		{
			defences.add(weapons);
		}
		Shields shields = planet.getShields();
		if (shields != null)
		{
			defences.add(shields);
		}
		Scanners scanners = planet.getScanners();
		if (scanners != null)
		{
			defences.add(scanners);
		}
		Orbital orbital = planet.getOrbital();
		if (orbital != null)
		{
			defences.add(orbital.getHullTech());
		}
		// An empty merged list shows the no-defences label instead.
		if (defences.getQuantity() > 0)
		{
			defenceList.setContent(defences, null);
		}
		else
		{
			defenceList.setContent(new MotLabel(GameText.noDefences));
		}
	}

	/**
	 * The owner's buttons for an own planet, the espionage button for a planet not seen, and close.
	 */
	private void fillButtons(final PlanetDelegate planet, boolean owned, boolean viewable) throws ApplicationError
	{
		// The bar is rebuilt for each planet; close is always added last.
		buttonPanel.removeAll();
		// The owner gets rename and abandon, plus the two load buttons unless the planet is a
		// mining colony.
		if (owned)
		{
			MotButton rename = new MotButton(GameText.rename)
			{
				@Override
				protected void performAction() throws ApplicationError, ValidationError
				{
					String name = MotInputDialog.showInPopup(SolarSystemWindow.this, GameText.renameColony, GameText.newNamePrompt);
					// A cancelled dialog or a blank name sends nothing; otherwise the name is
					// trimmed, so "  Nova " is sent as "Nova".
					if (name != null && name.trim().length() > 0)
					{
						ProxyStore.getInstance().renamePlanet(planet, name.trim(), refresh, this);
					}
				}
			};
			rename.setToolTipText(GameText.renameButtonTooltip);
			buttonPanel.add(rename);
			if (!planet.isMiningColony())
			{
				buttonPanel.add(createLoadButton(planet, GameText.load5Colonists, GameText.load5ColonistsTooltip, COLONISTS));
				buttonPanel.add(createLoadButton(planet, GameText.load5Troops, GameText.load5TroopsTooltip, TROOPS));
			}
			MotButton abandon = new MotButton(GameText.abandon)
			{
				@Override
				protected void performAction() throws ApplicationError, ValidationError
				{
					// Nothing is sent unless the player confirms.
					if (MotConfirmationDialog.showInPopup(SolarSystemWindow.this, GameText.abandonTooltip, GameText.abandon + " " + planet.getName()))
					{
						ProxyStore.getInstance().abandonCmd(planet, refresh, this);
					}
				}
			};
			abandon.setToolTipText(GameText.abandonTooltip);
			buttonPanel.add(abandon);
		}
		else if (planet != null && planet.hasOwner() && !viewable)
		{
			buttonPanel.add(new EspionageSolarSystemButton(this, state));
		}
		buttonPanel.add(new CloseButton(this));
	}

	private MotButton createLoadButton(final PlanetDelegate planet, String text, String toolTip, final int cargo)
	{
		MotButton button = new MotButton(text)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				// cargo is COLONISTS or TROOPS, and the result goes to the loaded callback rather
				// than to refresh.
				ProxyStore.getInstance().loadTransportCmd(planet, null, QTY_LOADED, cargo, loaded, this);
			}
		};
		button.setToolTipText(toolTip);
		return button;
	}

	/**
	 * Opens the project choice for the selected planet and shows the planet again when it closes.
	 */
	private void changeProject() throws ApplicationError, ValidationError
	{
		PlanetDelegate planet = state.getCurrentPlanet();
		// The progress bar action can reach this with no planet selected or with a planet of
		// another owner, so both cases do nothing.
		if (planet == null || !planet.isOwnedBy(owner))
		{
			return;
		}
		SelectProjectWindow window = new SelectProjectWindow(this, planet);
		// refresh runs only after this call returns.
		window.waitUntilClosed();
		refresh();
	}

	/**
	 * Buys the project of the selected planet once the player agrees to the price.
	 */
	private void buyProject() throws ApplicationError, ValidationError
	{
		PlanetDelegate planet = state.getCurrentPlanet();
		// The Buy button exists only for an owned planet with a project, so getProjectDesign is
		// not null here.
		String question = GameText.buy + " " + planet.getProjectDesign().getName() + GameText.atCost + Formatter.wholeNoUnits(planet.getCostToPurchaseProject());
		if (MotConfirmationDialog.showInPopup(this, question, GameText.buy))
		{
			// Unlike the other commands, this one passes the main window, not the clicked button.
			ProxyStore.getInstance().purchaseProjectCmd(planet, refresh, MainWindow.getExestingInstance());
		}
	}

	@Override
	public void next() throws ApplicationError, ValidationError
	{
		selectNext(1);
	}

	@Override
	public void previous() throws ApplicationError, ValidationError
	{
		selectNext(-1);
	}

	/**
	 * Selects the planet the step away from the selected one in the strip, going round.
	 */
	private void selectNext(int step) throws ApplicationError, ValidationError
	{
		int qty = planetPanels.length;
		if (qty == 0)
		{
			return;
		}
		// If the current planet is in no panel, the step counts from the first planet.
		int index = 0;
		for (int i = 0; i < qty; i++)
		{
			if (Comp.same(planetPanels[i].getPlanet(), state.getCurrentPlanet()))
			{
				index = i;
			}
		}
		// floorMod wraps both ways: with 4 planets, from index 0 a step of -1 gives 3, and from
		// index 3 a step of 1 gives 0, where % would give -1 for the first case.
		selectPlanet(planetPanels[Math.floorMod(index + step, qty)].getPlanet());
	}

	@Override
	public void handleTick() throws ApplicationError
	{
		// Passes each tick to every strip picture and then to the large picture.
		for (int i = 0; i < planetPanels.length; i++)
		{
			planetPanels[i].handleTick();
		}
		planetPicture.handleTick();
	}
}
