/*
 * Shows the empire details in one ComponentTable inside a scroller, with sell-all and close
 * buttons underneath. The window is filled once with what the client already knows and shown. It
 * then asks the server for the player's details and fills itself again when they come. update
 * clears the table and builds all six sections anew each time. Selling a single salvage item goes
 * through ProxyStore, and when the sale completes it calls update again and refreshes the galaxy
 * view's status panel.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotClickTechnologyLabelAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.lists.MoralChoiceFakeList;
import mot.client.swing.panels.RacePicturePanelWithFlag;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.empire.actions.SellAllSalvageButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.SalvageList;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.leaders.Leader;
import mot.common.morals.MoralChoiceList;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

/**
 * The empire details of the player: race and alignment, the totals of the empire, its leaders,
 * its bonuses, the moral choices made and the salvage collected. A click on an item of salvage
 * sells it; the sell all button sells every item.
 */
public class EmpireWindow extends MotInternalWindow {

	/**
	 * update clears and refills this one table. The scroller built in the constructor wraps it, so
	 * it must be created before the constructor body runs.
	 */
	private ComponentTable content = new ComponentTable("HV,HV,HVP", 2, 3, 5, 5, 5);

	public EmpireWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError, ValidationError {
		super(owner, parent, GameText.empireDetails, null);

		JScrollPane scroller = new JScrollPane(content, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		// The unit increment comes from the user's settings and sets how far one step of the
		// vertical scroll bar moves.
		scroller.getVerticalScrollBar().setUnitIncrement(Settings.getInstance().getScrollSpeed());
		getContentPane().add(wrapContent(scroller), null);

		MotButtonPanel buttonPanel = new MotButtonPanel();
		buttonPanel.add(new SellAllSalvageButton(this));
		buttonPanel.add(new CloseButton(this));
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// The window is filled before it is shown, so it opens with the cached figures rather than
		// empty.
		update();
		show();

		// The details (spies, leaders, bonuses) come with the player's details; the window is
		// filled again when they arrive.
		CompletedCallback callback = new CompletedCallback() {
			public void complete(Object result) throws ApplicationError, ValidationError {
				update();
			}
		};
		// The request starts only after the window is visible. Its callback runs update, replacing
		// every panel with ones built from the newer details.
		ProxyStore.getInstance().fetchPlayerDetails(owner, callback, null);
	}

	/**
	 * Fills the window again from the owner as the client now knows it.
	 */
	public void update() throws ApplicationError, ValidationError {
		// The player is read from the main window, not from the constructor's owner. Both the
		// first fill and every later refresh see the owner as the client now holds it.
		UserPlayerDelegate player = MainWindow.getOwner();
		// Each call builds new panels, so the old ones are removed first; without this, repeated
		// updates would stack copies.
		content.removeAll();

		content.add(new MotBorder(createPlayerPanel(player), GameText.empirePlayerDetails));
		content.add(new MotBorder(createTotalsPanel(player), GameText.empireDetails));
		content.add(new MotBorder(createLeadersPanel(player), GameText.empireLeadersDetails));

		// The title is the player's name followed by the bonuses text.
		content.add(new MotBorder(createBonusesPanel(player.getPlayerCharacter()), player.getName() + GameText.bonuses), "HVS");
		MoralChoiceList moralChoices = player.getMoralChoices();
		// A null list and a list of zero choices both give a plain label; otherwise the choices
		// come in their own scroll pane.
		Component moralPanel = (moralChoices == null || moralChoices.getQuantity() == 0)
				? new MotLabel(GameText.noMoralDecisions) : new MoralChoiceFakeList(moralChoices).getScrollPane();
		content.add(new MotBorder(moralPanel, GameText.moralChoices), "HVS");
		content.add(new MotBorder(createSalvagePanel(player.getSalvage()), GameText.salvageCollected), "HVS");

		// The components change after the window is already shown, so the table is laid out and
		// painted again.
		content.validate();
		content.repaint();
	}

	private JPanel createPlayerPanel(UserPlayerDelegate player) throws ApplicationError {
		RacePicturePanelWithFlag racePanel = new RacePicturePanelWithFlag(player);
		// The race picture is given a fixed 250 by 200 size.
		PanelUtils.setTheBloodySize(racePanel, new Size(250, 200));
		String alignment = player.getAlignment();
		ComponentTable table = new ComponentTable("HV", 3, 1, 3, 0, 3);
		table.add(racePanel);
		table.add(new MotLabel(player.getName(), 4, true));
		// A null alignment means none; otherwise the alignment is appended to the aligned-to text.
		table.add(new MotLabel(alignment == null ? GameText.notAlignedToAncients : GameText.alignedToAncientRace + alignment));
		return table;
	}

	private JPanel createTotalsPanel(UserPlayerDelegate player) throws ApplicationError {
		ComponentTable table = new ComponentTable("HV,HVP", 8, 2, 3, 10, 3);
		addRow(table, GameText.populationLabel, Formatter.whole(player.getTotalPopulation()), GameText.empirePopulationTooltip);
		addRow(table, GameText.totalProductionOutput, Formatter.whole(player.getTotalProduction()), null);
		addRow(table, GameText.research, Formatter.whole(player.getTotalResearch()), GameText.empireResearchTooltip);
		// what the net income counts: the trade's income, the spies' upkeep and their recruitment
		addRow(table, GameText.totalIncome, Formatter.whole(player.getTotalIncome(true)), GameText.empireMoneyTooltip);
		// Expenses are the sum of three costs: craft maintenance, spy upkeep and spy recruitment.
		// For example, 120 + 30 + 50 gives 200.
		int expenses = player.getTotalMaintenanceCost() + player.getSpiesMaintenanceCost() + player.getSpyRecruitCosts();
		addRow(table, GameText.totalExpenses, Formatter.whole(expenses), GameText.empireCostsTooltip);
		// The net income is read from the player as it is, not worked out here from the two rows
		// above.
		addRow(table, GameText.netIncome, Formatter.whole(player.getNetIncome()), GameText.excessFundsTooltip);
		addRow(table, GameText.funds, Formatter.whole(player.getFunds()), GameText.fundsTooltip);
		addRow(table, GameText.boralium, Formatter.whole(player.getBoralium()), GameText.boraliumTooltip);
		return table;
	}

	private JPanel createLeadersPanel(UserPlayerDelegate player) throws ApplicationError {
		ComponentTable table = new ComponentTable("HV", 2, 1, 3, 0, 3);
		// Each missing leader shows its own fallback text instead of a name.
		table.add(new MotLabel(describe(player.getGovenorLeader(), GameText.noGovernor)));
		table.add(new MotLabel(describe(player.getGeneralLeader(), GameText.noGeneral)));
		return table;
	}

	/**
	 * "Name [ Level 2 ]", or the text for no leader.
	 */
	private static String describe(Leader leader, String noLeader) {
		if (leader == null) {
			return noLeader;
		}
		// GameText.levelOpen supplies the text before the level; the closing bracket is added
		// here.
		return leader.getName() + GameText.levelOpen + leader.getLevel() + " ]";
	}

	/**
	 * One row for each bonus the player has; bonuses of zero are left out.
	 */
	private JPanel createBonusesPanel(PlayerCharacterBasic character) {
		ComponentTable table = new ComponentTable("HV,HVP", 1, 2, 3, 10, 3);
		table.setToolTipText(GameText.bonusesTooltip);
		// With no character the table stays empty but keeps its tooltip.
		if (character == null) {
			return table;
		}
		addPercent(table, GameText.chanceToDiscoverSalvagedTechnology, character.getChanceToDiscoverSalvagedTech());
		addPercent(table, GameText.influenceBonus + GameText.eloquence, character.getEloquenceBonus());
		// Being resourceful is a flag, so it gets a yes row only when it is true and no row
		// otherwise.
		if (character.isResourceful()) {
			addRow(table, GameText.isResourceful, GameText.yes, null);
		}
		addPercent(table, GameText.espionageBonus, character.getSpyBonus());
		addNumber(table, GameText.maxPlayerTradeRoutes, character.getMaxPlayerTradeAgreements());
		addNumber(table, GameText.maxSolarSystemTradeRoutes, character.getMaxSolarSystemTradeRoutes());
		addPercent(table, GameText.tradingIncomeBonus, character.getTradingBonus());
		addNumber(table, GameText.craftCloakBonus, character.getCloakLevel());
		addPercent(table, GameText.craftMaxDamageBonus, character.getMaxDamageBonus());
		addPercent(table, GameText.warpSpeedBonus, character.getSpeedBonus());
		addPercent(table, GameText.handToHandBonus, character.getAssaultBonus());
		addPercent(table, GameText.initiativeBonusInBattle, character.getInitiativeBonus());
		addPercent(table, GameText.movementBonusInBattle, character.getBattleSpeedBonus());
		addPercent(table, GameText.turningBonusInBattle, character.getBattleTurningBonus());
		addNumber(table, GameText.psiRating, character.getPsiRating());
		addPercent(table, GameText.factoryPerPopulationBonus, character.getFactoryPerPopulationBonus());
		addPercent(table, GameText.planetaryMaxPopulationBonus, character.getMaxPopulationBonus());
		addPercent(table, GameText.planetaryResearchBonus, character.getResearchTotalBonus());
		addPercent(table, GameText.planetaryEcologyBonus, character.getEcologyBonus());
		addPercent(table, GameText.planetaryReproductionBonus, character.getReproductionBonus());
		addPercent(table, GameText.planetaryDevelopmentBonus, character.getDevelopmentTotalBonus());
		addPercent(table, GameText.planetaryProductionBonus, character.getProductionTotalBonus());
		// The pad panel is added last, after whichever bonus rows were kept.
		table.add(new PadPanel(), "HVSP");
		return table;
	}

	/**
	 * The salvage list; a click on an item sells that item alone.
	 */
	private JPanel createSalvagePanel(SalvageList salvage) {
		// Each click wraps the clicked technology in a SalvageList of its own, so only that item
		// is sold.
		MotClickTechnologyLabelAction sellOne = new MotClickTechnologyLabelAction() {
			@Override
			protected void technologyClicked(Technology technology) throws ApplicationError, ValidationError {
				ProxyStore.getInstance().sellSavlage(new SalvageList(technology), new CompletedCallback() {
					// The sale changes what the owner holds, so both this window and the galaxy
					// view's status panel are refreshed once the server completes it.
					public void complete(Object result) throws ApplicationError, ValidationError {
						update();
						MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().getStatusPanel()
								.updateStatus(MainWindow.getOwner());
					}
				}, MainWindow.getExestingInstance());
			}
		};
		// The renderer draws 20 by 20 icons and gets sellOne as its click action; this is how a
		// click on an item reaches the sale.
		CellRendererTechnologyLabel renderer = new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true, 2, false,
				null, null, false, sellOne, null, null);
		FakeTechnologyLabelList list = new FakeTechnologyLabelList(renderer);
		list.setContent(salvage, null);
		JPanel panel = new JPanel(new BorderLayout());
		panel.setOpaque(false);
		panel.setToolTipText(GameText.salvageCollectedTooltip);
		panel.add(list.getScrollPane(), BorderLayout.CENTER);
		return panel;
	}

	/**
	 * Both labels share the tooltip, which may be null.
	 */
	private static void addRow(ComponentTable table, String label, String value, String toolTip) {
		table.add(new MotLabel(label, toolTip));
		table.add(new MotLabel(value, toolTip));
	}

	private static void addPercent(ComponentTable table, String label, double value) {
		// Zero bonuses are skipped; negative values still get a row.
		if (value != 0) {
			addRow(table, label, Formatter.percentLabel(value), null);
		}
	}

	private static void addNumber(ComponentTable table, String label, int value) {
		// The same rule holds for whole numbers: zero is left out and any other value is shown as
		// it is.
		if (value != 0) {
			addRow(table, label, String.valueOf(value), null);
		}
	}
}
