/*
 * Lays out five columns: a row for spies defending, rows for espionage and sabotage with count,
 * chance and minus and plus buttons, and a row for the technology target. update stores the player
 * and fills the labels from the owner, and it must run before any button is used, because every
 * request sends the stored player. Each request goes through ProxyStore; on completion, refresh
 * tells the container to update.
 */
package mot.client.swing.window.empire;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.SelectTechnologyWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.TechnologyListCR;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The owner's spies against one player: how many defend at home, how many spy on the player and
 * how many sabotage them, with their chances of success, buttons that move a spy between defence
 * and a task, and the technology the spies try to steal.
 */
public class EspionagePanel extends ComponentTable {

	private UpdatablePlayerContainer container;
	private MotInternalWindow window;
	/**
	 * Set by update; the button actions and chooseTarget all use it.
	 */
	private PlayerDelegate player;

	private MotLabel defendingLabel = new MotLabel();
	private MotLabel espionageLabel = new MotLabel();
	private MotLabel espionageChanceLabel = new MotLabel();
	private MotLabel sabotageLabel = new MotLabel();
	private MotLabel sabotageChanceLabel = new MotLabel();
	private MotLabel targetLabel = new MotLabel();

	/**
	 * Refreshes the container, and with it this panel, once the server has taken a change.
	 */
	private CompletedCallback refresh = new CompletedCallback() {
		public void complete(Object result) throws ApplicationError, ValidationError {
			container.updatePlayerContainer(false);
		}
	};

	public EspionagePanel(UpdatablePlayerContainer container, MotInternalWindow window) {
		// Each of the five "HT" entries is one column, so every row below adds exactly five
		// components.
		super("HT,HT,HT,HT,HT", 4, 5, 10, 10, 5);
		this.container = container;
		this.window = window;

		add(new MotLabel(GameText.spyTaskDefend));
		add(defendingLabel);
		// The defend row has no chance or buttons, so three empty labels fill its remaining cells
		// and keep the next rows in their columns.
		add(new MotLabel(""));
		add(new MotLabel(""));
		add(new MotLabel(""));

		add(new MotLabel(GameText.spyTaskEspionage));
		add(espionageLabel);
		add(espionageChanceLabel);
		MotButton espionageLess = new MotButton("-") {
			@Override
			protected void performAction() throws ApplicationError, ValidationError {
				// The button passes itself along with the request to the proxy.
				ProxyStore.getInstance().removeSpyEspionage(player, refresh, this);
			}
		};
		espionageLess.setToolTipText(GameText.transferSpyToDefendTooltip);
		add(espionageLess);
		MotButton espionageMore = new MotButton("+") {
			@Override
			protected void performAction() throws ApplicationError, ValidationError {
				ProxyStore.getInstance().addSpyEspionage(player, refresh, this);
			}
		};
		espionageMore.setToolTipText(GameText.transferSpyToEspionageTooltip);
		add(espionageMore);

		add(new MotLabel(GameText.spyTaskSabotage));
		add(sabotageLabel);
		add(sabotageChanceLabel);
		MotButton sabotageLess = new MotButton("-") {
			@Override
			protected void performAction() throws ApplicationError, ValidationError {
				ProxyStore.getInstance().removeSpySabotage(player, refresh, this);
			}
		};
		sabotageLess.setToolTipText(GameText.transferSabotageToDefendTooltip);
		add(sabotageLess);
		MotButton sabotageMore = new MotButton("+") {
			@Override
			protected void performAction() throws ApplicationError, ValidationError {
				ProxyStore.getInstance().addSpySabotage(player, refresh, this);
			}
		};
		sabotageMore.setToolTipText(GameText.transferSpyToSabotageTooltip);
		add(sabotageMore);

		add(new MotLabel(GameText.TECHNOLOGY));
		// With "HT3" the target label takes the three middle cells, so the label, target and
		// change button still fill the row's five columns.
		add(targetLabel, "HT3");
		add(new MotButton(GameText.change) {
			@Override
			protected void performAction() throws ApplicationError, ValidationError {
				// The button goes on to chooseTarget, which hands it to both server requests.
				chooseTarget(this);
			}
		});
	}

	/**
	 * Shows the owner's spies against the player.
	 */
	public void update(PlayerDelegate player) throws ApplicationError {
		// Stored before the labels are filled, so that later clicks act on the player now shown.
		this.player = player;
		UserPlayerDelegate owner = MainWindow.getOwner();
		// The number defending is the owner's total, the same for every player; the other figures
		// are per player.
		defendingLabel.setText(String.valueOf(owner.getQtySpiesDefending()));
		espionageLabel.setText(String.valueOf(owner.getQtySpiesEspionage(player)));
		// Chances are looked up by the player's name, and a result of 0 reads as none.
		espionageChanceLabel.setText(describeChance(owner.getEspionageSuccessChance(player.getName())));
		sabotageLabel.setText(String.valueOf(owner.getQtySpiesSabotage(player)));
		sabotageChanceLabel.setText(describeChance(owner.getSabotageSuccessChance(player.getName())));
		Technology target = owner.getEspionageTarget(player.getName());
		// With no target set, the none text is shown.
		targetLabel.setText(target == null ? GameText.none : target.getFullNameSpaceSeperated());
		validate();
		repaint();
	}

	/**
	 * "1 in 30" for a chance of 1 in 30; 0 stands for no chance.
	 */
	private static String describeChance(int oneIn) {
		// Given 30, this returns GameText.oneIn followed by 30; given 0, it returns GameText.none.
		return oneIn == 0 ? GameText.none : GameText.oneIn + oneIn;
	}

	/**
	 * Asks the server what the player has that the owner could steal, lets the owner pick one
	 * (a single one is taken at once) and makes it the spies' target.
	 */
	private void chooseTarget(final MotButton button) throws ApplicationError, ValidationError {
		CompletedCallback choose = new CompletedCallback() {
			public void complete(Object result) throws ApplicationError, ValidationError {
				// A result of any other type is treated as no list.
				TechnologyList list = (result instanceof TechnologyListCR) ? ((TechnologyListCR) result).getResultAsList() : null;
				if (list == null || list.getQuantity() == 0) {
					// With nothing to steal, the callback ends with a validation error and the
					// target is left as it was.
					throw new ValidationError(L.noWantableTechnologyError);
				}
				Technology target;
				// With exactly one technology there is nothing to choose, so no picker window
				// opens.
				if (list.getQuantity() == 1) {
					target = list.getTechnologyAtIndex(0);
				} else {
					target = new SelectTechnologyWindow(window, list, true).getTechnology();
				}
				// A null choice from the picker sends nothing and leaves the target unchanged.
				if (target != null) {
					ProxyStore.getInstance().setEspionageTarget(player, target, refresh, button);
				}
			}
		};
		// The owner is sent along with the player whose technology is listed.
		ProxyStore.getInstance().fetchStealableTechnology(player, MainWindow.getOwner(), null, choose, button);
	}
}
