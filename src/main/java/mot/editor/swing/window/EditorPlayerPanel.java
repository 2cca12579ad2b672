/*
 * Builds a three-tab editor for one player: funds and boralium on the main tab, and lists for
 * adding and removing discovered and missed technologies on the other two. Values are read from
 * and written to the engine Player, which is fetched through the local server proxy on each action
 * rather than kept. The technology buttons apply their change to the engine at once and then
 * refresh their list. Money and boralium reach the engine only when update runs. setContent
 * reloads all four displays from the engine player and is called at the end of construction.
 */
package mot.editor.swing.window;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.TechnologyCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.TechList;
import mot.client.validators.IntegerValidator;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.players.Player;
import mot.engine.setup.PlayerFactory;

public class EditorPlayerPanel extends JTabbedPane implements UpdatableEditorPanel {
	

	private EditorWindowListener listener;
	/**
	 * Delegate that identifies the player; update and every button resolve the engine Player again
	 * from it each time they run.
	 */
	private PlayerDelegate player;
	// controls
	private MotTextField moneyField;
	private MotTextField boraliumField;
	private TechList discoveredList;
	private TechnologyCombo technologyCombo;
	private TechList missedList;
	private TechnologyCombo missedCombo;
	

	public EditorPlayerPanel(EditorWindowListener listener, PlayerDelegate player) throws ApplicationError, ValidationError {
		
		this.listener = listener;
		this.player = player;
		
		AddTechnologyButton addTechnologyButton = new AddTechnologyButton();
		RemoveTechnologyButton removeTechnologyButton = new RemoveTechnologyButton();
		AddMissedTechnologyButton addMissedTechnologyButton = new AddMissedTechnologyButton();
		RemoveMissedTechnologyButton removeMissedTechnologyButton = new RemoveMissedTechnologyButton();
		
		// Construction needs a local server and reports its absence as an ApplicationError, while
		// the other methods here report it as a ValidationError.
		LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (serverProxy == null) {
			throw new ApplicationError (L.noLocalServer);
		}
		Player engPlayer = serverProxy.getPlayer(this.player);

		// Funds are accepted from 0 to 999999 and boralium from 0 to 9999 when update reads the
		// fields.
		this.moneyField = new MotTextField(10, new IntegerValidator(L.money, Integer.valueOf(0), Integer.valueOf(999999)));
		this.boraliumField = new MotTextField(10, new IntegerValidator(L.boralium, Integer.valueOf(0), Integer.valueOf(9999)));
		// Both lists start from the engine player's current technology collections and are
		// refreshed after each change.
		this.discoveredList = new TechList(engPlayer.getTechnologies(), null, null, true);
		this.missedList = new TechList(engPlayer.getPlayerCharacter().getMissedTechnologies(), null, null, true);
		// Both combos list every technology from Technologies, with no filtering by what the
		// player already has or has missed.
		this.technologyCombo = new TechnologyCombo(Technologies.getTechnologies(), true);
		this.missedCombo = new TechnologyCombo(Technologies.getTechnologies(), true);
		
		JScrollPane discoveredPane = discoveredList.getScrollPane();
		PanelUtils.setTheBloodySize(discoveredPane, 200, 150);
		JScrollPane missedPane = missedList.getScrollPane();
		PanelUtils.setTheBloodySize(missedPane, 200, 150);
		
		
		// The main table has 3 rows by 2 columns. Each technology table has 5 rows: heading, list,
		// remove button, combo and add button.
		ComponentTable mainPanel = new ComponentTable("HV,HV", 3, 2, 0, 5, 4);
		ComponentTable discoveredPanel = new ComponentTable("HV,HV", 5, 2, 0, 5, 4);
		ComponentTable missedPanel = new ComponentTable("HV,HV", 5, 2, 0, 5, 4);
		
		// MAIN PANEL
		mainPanel.add(new MotLabel(L.money));
		mainPanel.add(moneyField);
		mainPanel.add(new MotLabel(L.boralium));
		mainPanel.add(boraliumField);
		mainPanel.add(new MotButtonPanel(new UpdateEditorButton(this)), "HVx");
		
		// DISCOVERED TECHS TAB
		discoveredPanel.add(new MotLabel(L.technologies, 4, true), "Rx");
		discoveredPanel.add(discoveredPane, "HVx");
		discoveredPanel.add(new MotButtonPanel(removeTechnologyButton), "HVx");
		discoveredPanel.add(technologyCombo, "HVx");
		discoveredPanel.add(new MotButtonPanel(addTechnologyButton), "HVx");
		
		// MISSED TECHS TAB
		missedPanel.add(new MotLabel(L.missedTechnologies, 4, true), "Rx");
		missedPanel.add(missedPane, "HVx");
		missedPanel.add(new MotButtonPanel(removeMissedTechnologyButton), "HVx");
		missedPanel.add(missedCombo, "HVx");
		missedPanel.add(new MotButtonPanel(addMissedTechnologyButton), "HVx");
		
		// ADD TABS
		this.add("main", mainPanel);
		this.add("techs", discoveredPanel);
		this.add("missed", missedPanel);
		
		// Called last, after every control it fills has been created.
		setContent(player);
	}
	
	public void setContent(PlayerDelegate player) throws ApplicationError, ValidationError {
		LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (serverProxy == null) {
			throw new ValidationError (L.noLocalServer);
		}
		Player engPlayer = serverProxy.getPlayer(player.getName());
		// Money and boralium are shown through string concatenation, and both lists are replaced
		// with the engine's current collections.
		moneyField.setText(engPlayer.getFunds() + "");
		boraliumField.setText(engPlayer.getBoralium() + "");
		discoveredList.update(engPlayer.getTechnologies());
		missedList.update(engPlayer.getPlayerCharacter().getMissedTechnologies());
	}

	@Override
	public void update() throws ApplicationError, ValidationError {
		LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (serverProxy == null) {
			throw new ValidationError (L.noLocalServer);
		}
		// Both fields are read before either setter runs, so a failure reading boralium leaves the
		// funds unchanged as well.
		Player engPlayer = serverProxy.getPlayer(player);
		int money = moneyField.getTextAsInt();
		int boralium = boraliumField.getTextAsInt();
		engPlayer.setFunds(money);
		engPlayer.setBoralium(boralium);
	}

	/**
	 * Adds the tech chosen in the combo to the player's discovered technologies; nothing happens
	 * when no tech is selected.
	 */
	private final class AddTechnologyButton extends MotButton {
		private AddTechnologyButton() {
			super (L.add);
		}
		@Override
		protected void performAction() throws ApplicationError, ValidationError {
			Technology tech = technologyCombo.getSelectedTech();
			if (tech != null) {
				LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
				if (serverProxy == null) {
					throw new ValidationError (L.noLocalServer);
				}
				Player engPlayer = serverProxy.getPlayer(player);
				engPlayer.addTechnology(tech);
				discoveredList.update(engPlayer.getTechnologies());
			}
		}
	}
	
	/**
	 * Removes the discovered tech selected in the list, refusing any that PlayerFactory gives as a
	 * starting technology for this player.
	 */
	private final class RemoveTechnologyButton extends MotButton {
		private RemoveTechnologyButton() {
			super(L.remove);
		}
		@Override
		protected void performAction() throws ApplicationError, ValidationError {
			Technology tech = discoveredList.getSelectedTech();
			if (tech != null) {
				LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
				if (serverProxy == null) {
					throw new ValidationError (L.noLocalServer);
				}
				Player engPlayer = serverProxy.getPlayer(player);
				// The starting technologies are worked out again on every removal and wrapped in a
				// GeneralTechnologyList for the membership test.
				Technology[] startingTechs = PlayerFactory.getStartingTechnologies(engPlayer);
				if (new GeneralTechnologyList(startingTechs).contains(tech)) {
					throw new ValidationError ("Cannot remove a starting technology from a player");
				}
				engPlayer.removeTechnology(tech);
				discoveredList.update(engPlayer.getTechnologies());
			}
		}
	}

	/**
	 * Adds the chosen tech by changing the collection returned by the player's character directly,
	 * then redisplays that collection.
	 */
	private final class AddMissedTechnologyButton extends MotButton {
		private AddMissedTechnologyButton() {
			super (L.add);
		}
		@Override
		protected void performAction() throws ApplicationError, ValidationError {
			Technology tech = missedCombo.getSelectedTech();
			if (tech != null) {
				LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
				if (serverProxy == null) {
					throw new ValidationError (L.noLocalServer);
				}
				Player engPlayer = serverProxy.getPlayer(player);
				engPlayer.getPlayerCharacter().getMissedTechnologies().add(tech);
				missedList.update(engPlayer.getPlayerCharacter().getMissedTechnologies());
			}
		}
	}
	
	/**
	 * Removes the selected missed tech from the character's collection, with no
	 * starting-technology check.
	 */
	private final class RemoveMissedTechnologyButton extends MotButton {
		private RemoveMissedTechnologyButton() {
			super(L.remove);
		}
		@Override
		protected void performAction() throws ApplicationError, ValidationError {
			Technology tech = missedList.getSelectedTech();
			if (tech != null) {
				LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
				if (serverProxy == null) {
					throw new ValidationError (L.noLocalServer);
				}
				Player engPlayer = serverProxy.getPlayer(player);
				engPlayer.getPlayerCharacter().getMissedTechnologies().remove(tech);
				missedList.update(engPlayer.getPlayerCharacter().getMissedTechnologies());
			}
		}
	}

}
