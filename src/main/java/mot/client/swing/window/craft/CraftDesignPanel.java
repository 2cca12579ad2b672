package mot.client.swing.window.craft;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.PicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.CraftDesignStatistics;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

/**
 * A craft design, or a craft built to one: an overview tab with the picture of its hull, what it
 * costs and holds and its components, and a tab of the figures a craft of the design has in
 * battle, which the server works out for its owner and origin.
 */
public class CraftDesignPanel extends JTabbedPane
{
	private static final Size PICTURE_SIZE = new Size(250, 150);
	/**
	 * More turns than this shows L.tooManyTurns instead of a number: 1000 shows "1000", 1001 does
	 * not.
	 */
	private static final int MAX_TURNS = 1000;

	private FakeTechnologyLabelList salvageList;
	/**
	 * Starts empty and is filled only when the server answers. For a design without a hull, the
	 * Details tab stays empty.
	 */
	private ComponentTable statistics = new ComponentTable("HV,HVP", 10, 2, 10, 10, 3);

	/**
	 * @param viewer the player looking, whose build quality for the hull is shown
	 * @param owner the player the craft is built for
	 * @param origin the race that builds it; null for the owner
	 * @param craft a craft built to the design, whose damage and build quality are shown; null for
	 *            a design only
	 * @param planet the planet that would build the design, whose turns for it are shown; null for
	 *            none
	 * @param componentListener told of clicks on the components; null for none
	 * @param title the heading; null for the name of the craft or design
	 * @param background the colour behind the panel; null for none
	 */
	public CraftDesignPanel(UserPlayerDelegate viewer, PlayerDelegate owner, PlayerDelegate origin, CraftDesign design, CraftDelegate craft,
			PlanetDelegate planet, TechnologyLabelClickListener componentListener, String title, Color background)
			throws ApplicationError, ValidationError
	{
		// The server request always gets an origin, the owner's own when none is given.
		if (origin == null)
			origin = owner;
		Hull hull = design.getHullTech();

		ComponentTable overview = new ComponentTable("HV,HVP", 12, 2, 10, 10, 3);
		if (background != null)
		{
			overview.setOpaque(true);
			overview.setBackground(background);
		}
		// The title wins, then the craft's name, then the design's.
		String heading = (title != null) ? title : (craft != null) ? craft.getName() : design.getName();
		overview.add(new MotLabel(heading, 4, true), "HV2");
		// A design without a hull gets a picture panel with no image.
		PicturePanel picture = new PicturePanel(hull == null ? null : CraftGraphicsWrapper.getDefaultImageNoError(hull.getName()));
		PanelUtils.setTheBloodySize(picture, PICTURE_SIZE);
		overview.add(picture, "HV2");
		addRow(overview, GameText.craftDesign, design.getName(), null);
		addRow(overview, GameText.hull, hull == null ? GameText.none : hull.getFullNameSpaceSeperated(), GameText.hullTooltip);
		addRow(overview, GameText.buildCost.trim(), Formatter.wholeNoUnits(design.getCostToBuildOnPlanet()), null);
		if (hull != null)
		{
			addRow(overview, GameText.totalSpace.trim(), Formatter.wholeNoUnits(hull.getSpace()), null);
			addRow(overview, GameText.remainingSpace.trim(), Formatter.wholeNoUnits(design.getRemainingSpace()), null);
			addRow(overview, GameText.hitPoints, Formatter.wholeNoUnits(hull.getMaxDamage()), null);
		}
		if (craft != null)
		{
			addRow(overview, GameText.damage, Formatter.percentLabelNoSign(craft.getDamageAsPercent()), null);
			addRow(overview, GameText.buildQuality, Formatter.percentLabelNoSign(craft.getBuildQualityAsPercent()), GameText.buildQualityTooltip);
		}
		else if (hull != null && viewer != null)
		{
			addRow(overview, GameText.buildQuality, Formatter.percentLabelNoSign(viewer.getBuildQuality(hull.getName())), GameText.buildQualityTooltip);
		}
		if (planet != null)
		{
			int turns = planet.getTurnsToCompleteProject(design);
			addRow(overview, GameText.turnsToBuild, turns > MAX_TURNS ? L.tooManyTurns : String.valueOf(turns), null);
		}

		FakeTechnologyLabelList components = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true,
				2, false, null, null, false, componentListener, null, null));
		components.setContent(getTechnologies(design), null);
		overview.add(new MotBorder(components, GameText.technologies), "HV2");

		salvageList = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true, 2, false,
				Color.CYAN, null, false, null, null, null));
		salvageList.setToolTipText(GameText.salvageBuildTooltip);
		overview.add(new MotBorder(salvageList, GameText.salvageAvailableForUse), "HV2");

		addTab(GameText.overview, null, new JScrollPane(overview), GameText.craftDesignInformation);
		addTab(GameText.details, null, new JScrollPane(statistics), GameText.detailedCraftDesignInfo);

		// the battle figures are worked out by the server, for a design with a hull
		if (hull == null)
			return;
		// The answer comes later, after the constructor has returned. A result of any other type
		// is ignored and the tab stays empty.
		ProxyStore.getInstance().getCraftDesignStatistics(design, owner, origin, new CompletedCallback()
		{
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				if (result instanceof CraftDesignStatistics)
					showStatistics((CraftDesignStatistics)result);
			}
		}, MainWindow.getExestingInstance());
	}

	/**
	 * The hull and every component of the design, each with how many of it the design holds.
	 */
	private static TechnologyBundle[] getTechnologies(CraftDesign design) throws ApplicationError
	{
		ArrayList<TechnologyBundle> list = new ArrayList<TechnologyBundle>();
		// The hull and the engine share one list, so they come first, before computers, scanners,
		// shields, specials and weapons.
		addAll(list, new GeneralTechnologyList(design.getHullTech(), design.getEngineTech()));
		addAll(list, design.getComputerTechs());
		addAll(list, design.getScannerTechs());
		addAll(list, design.getShieldTechs());
		addAll(list, design.getSpecialTechs());
		addAll(list, design.getWeaponTechs());
		return list.toArray(new TechnologyBundle[list.size()]);
	}

	private static void addAll(ArrayList<TechnologyBundle> list, TechnologyList part)
	{
		// A null part adds nothing. getDistinct gives one bundle per technology, with its count.
		if (part != null)
			list.addAll(Arrays.asList(part.getDistinct()));
	}

	private static void addRow(ComponentTable table, String label, String value, String toolTip)
	{
		// The tooltip goes on both the label and the value, so hovering either shows it.
		table.add(new MotLabel(label, toolTip));
		table.add(new MotLabel(value, toolTip));
	}

	private void showStatistics(CraftDesignStatistics stats)
	{
		// Rows are cleared first, so a second answer replaces the figures rather than adding to
		// them.
		statistics.removeAll();
		addRow(statistics, GameText.speed, Formatter.fraction(stats.getBattleSpeed()), stats.getBattleSpeedDescription());
		addRow(statistics, L.nw, Formatter.fraction(stats.getWarpSpeed()), stats.getWarpSpeedDescription());
		addRow(statistics, GameText.maneuverability, Formatter.fraction(stats.getManouverability()), stats.getManouverabilityDescription());
		addRow(statistics, GameText.maxDamage, Formatter.wholeNoUnits(stats.getMaxDamage()), stats.getMaxDamageDescription());
		addRow(statistics, GameText.cloak, Formatter.wholeNoUnits(stats.getCloak()), stats.getCloakDescription());
		addRow(statistics, GameText.psi, Formatter.wholeNoUnits(stats.getPsi()), stats.getPsiDescription());
		addRow(statistics, GameText.assault, Formatter.fraction(stats.getAssaultBonus()), stats.getAssaultBonusDescription());
		addRow(statistics, GameText.initiative, Formatter.fraction(stats.getInitiative()), stats.getInitiativeDescription());
		addRow(statistics, GameText.weaponAttackBonus, Formatter.percentLabel(stats.getAttackBonus()), stats.getAttackBonusDescription());
		// The rows are added after the panel may already be showing, so it is laid out and painted
		// again.
		statistics.validate();
		statistics.repaint();
	}

	/**
	 * Shows the salvage the player could use to build the design.
	 */
	public void setSalvage(TechnologyBundle[] salvage)
	{
		// Null or empty clears any salvage shown before.
		if (salvage == null || salvage.length == 0)
		{
			salvageList.clearContent();
		}
		else
		{
			salvageList.setContent(salvage, null);
		}
	}
}
