package mot.engine.players;

import mot.common.bean.NamedObjectI;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;

/**
 * A player known by name, as saved games and treaties refer to players. It keeps the player it
 * was made from; one read back from a saved game finds its player in the engine by name.
 */
public class PlayerReference extends XMLBean implements NamedObjectI {

	private String name;
	private transient Player player;

	public PlayerReference() {
	}

	public PlayerReference(Player player) {
		this.player = player;
		this.name = player == null ? null : player.getName();
	}

	public PlayerReference(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		this.player = null;
	}

	/**
	 * @return the player, among those playing, those who lost and the monsters; null when there
	 * is no player of this name
	 */
	public Player getPlayer() throws ApplicationError {
		if (player == null && name != null && MotEngine.instance != null) {
			player = MotEngine.instance.findPlayer(name);
		}
		return player;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("name", name);
	}

	@Override
	public String toString() {
		return name;
	}
}
