/*
 * Builds a single-column editor for one solar system: a details table for star type, position and
 * prize, one visited checkbox per player, and update and new-planet buttons. The constructor fills
 * the controls from the delegate and the engine SolarSystem. update writes the edited values back
 * to that engine object, then refreshes the delegates and rebuilds the map.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;

import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.controls.PrizeCombo;
import mot.editor.swing.controls.StarTypeCombo;
import mot.editor.swing.window.actions.NewPlanetButton;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.MotEngine;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.prizes.Prize;

public class EditorSolarSystemPanel extends ComponentTable implements UpdatableEditorPanel {
	
	private JPanel editorContent;
	private EditorWindowListener listener;

	private SolarSystemDelegate solarSystem;
	// controls
	private StarTypeCombo starType;
	private MotTextField x;
	private MotTextField y;
	private MotCheckBoxSimple[] visited;
	private PrizeCombo prize;
	
	/**
	 * Supplies the row count to the constructor's super call, and is static because it runs before
	 * the instance exists.
	 */
	private static int countPlayers() {
		return MotEngine.instance.getPlayersNotNull().getQuantity();
	}

	public EditorSolarSystemPanel(EditorWindowListener listener, SolarSystemDelegate solarSystem) throws ApplicationError {
		
		// one column: details table, one "visited" box per player,
		// update button, new planet button, empty filler panel
		super ("HV", 4 + countPlayers(), 1, 0, 5, 4);
		this.listener = listener;
		this.solarSystem = solarSystem;
		LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (serverProxy == null) {
			// Without a local server the constructor returns early, leaving the controls unset and
			// the table empty.
			return;
		}
		GalaxyDetails details = DeligateCacheManager.getGalaxyDetails();
		SolarSystem engSolarSystem = serverProxy.getSolarSystem(solarSystem);
		Prize prize = null;
		// Only the first prize is offered; a null or empty prize array gives a null prize.
		if (engSolarSystem.getPrizes() != null && engSolarSystem.getPrizes().length != 0) {
			prize = engSolarSystem.getPrizes()[0];
		}
		
		this.starType = new StarTypeCombo();
		// Positions must stay 35 units inside each galaxy edge; for example, a galaxy width of 500
		// allows X from 35 to 465.
		this.x = new MotTextField(3, new IntegerValidator("X Position", Integer.valueOf(35), Integer.valueOf(details.getSize().getX() - 35)));
		this.y = new MotTextField(3, new IntegerValidator("Y Position", Integer.valueOf(35), Integer.valueOf(details.getSize().getY() - 35)));
		this.prize = new PrizeCombo(prize);
		Player[] players = MotEngine.instance.getPlayers().getPlayers();
		this.visited = new MotCheckBoxSimple[players.length];
		for (int i = 0; i < players.length; i++) {
			visited[i] = new MotCheckBoxSimple(players[i].getName() + " visited", null);
		}
		
		// top panel
		ComponentTable topPanel = new ComponentTable("HV,HVP", 5, 2, 0, 5, 4);
		topPanel.add(new MotLabel("Name"));
		topPanel.add(new MotLabel(solarSystem.getName(), 2, null, null, 2, false));
		topPanel.add(new MotLabel("Start Type"));
		topPanel.add(starType);
		topPanel.add(new MotLabel("X Position"));
		topPanel.add(x);
		topPanel.add(new MotLabel("Y Position"));
		topPanel.add(y);
		topPanel.add(new MotLabel("Prize"));
		topPanel.add(this.prize);
		add(topPanel);
		for (int i = 0; i < players.length; i++) {
			add (visited[i]);
		}
		add (new MotButtonPanel(new UpdateEditorButton(this)));
		add (new MotButtonPanel(new NewPlanetButton(listener, solarSystem)));
		add (new JPanel(), "HVS");
		// load from system
		this.starType.setSelection(solarSystem.getGraphicsName());
		this.x.setText(solarSystem.getLocation().getX()+ "");
		this.y.setText(solarSystem.getLocation().getY()+ "");
		for (int i = 0; i < players.length; i++) {
			// A box is ticked when the engine records a last-visited date above zero for that
			// player.
			visited[i].setSelected(engSolarSystem.getLastVisitedDate(players[i]) > 0);
		}
	}

	@Override
	public void update() throws ValidationError, ApplicationError {
		LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (serverProxy == null) {
			throw new ValidationError (L.noLocalServer);
		}
		String starType = this.starType.getStarType();
		int x = this.x.getTextAsInt();
		int y = this.y.getTextAsInt();
		SolarSystem engSolarSystem = serverProxy.getSolarSystem(solarSystem);
		// The location is changed, and the delegate cache flushed, only when the coordinates
		// differ from the current ones.
		if (engSolarSystem.getLocation().equals(x, y) == false) {
			engSolarSystem.changeLocationTo(x, y);
			DeligateCacheManager.flush();
		}
		engSolarSystem.setStarType(starType);
		Player[] players = MotEngine.instance.getPlayers().getPlayers();
		// Checkbox i matches player i from getPlayers, so the order and number of players must be
		// the same as at construction.
		for (int i = 0; i < players.length; i++) {
			if (visited[i].isSelected()) {
				engSolarSystem.addVisitor(players[i], false);
			} else {
				engSolarSystem.removeVisitor(players[i]);
			}
		}
		// Replaces any existing prizes with the single prize chosen in the combo.
		engSolarSystem.clearAndSetPrize(this.prize.getPrize());
		// Blocks until the delegates have been refreshed, so the map rebuild sees the new position
		// and visitors.
		CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();
		ProxyStore.getInstance().updateDelegates(syncroniser);
		syncroniser.waitTillComplete();
		listener.getView().getMapPanel().rebuildContent();
	}

}
