package mot.common.bean;

import java.io.Serializable;

import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;

/**
 * What a user chose for their own player in a new game: race, race options, colour and
 * alignment. Sent by the client to the engine, which registers it per client.
 */
public class NewGameUserPlayerData implements Serializable {

	private String raceName;
	/**
	 * This field is sent along with the rest, so SetupOptions must be serialisable too.
	 */
	private SetupOptions userOptions;
	/**
	 * Kept by name: PlayerColor is not serialisable, and looking it up by name gives back the
	 * shared instance on either side of the connection.
	 */
	private String colour;
	private String alignment;

	public NewGameUserPlayerData(String raceName, SetupOptions userOptions, PlayerColor playerColour, String alignment) {
		this.raceName = raceName;
		this.userOptions = userOptions;
		// Only the name is stored; a null colour stays null and means no colour was chosen.
		this.colour = playerColour == null ? null : playerColour.getName();
		this.alignment = alignment;
	}

	public String getRaceName() {
		return raceName;
	}

	public SetupOptions getUserOptions() {
		return userOptions;
	}

	/**
	 * The name of the chosen colour.
	 */
	public String getColour() {
		return colour;
	}

	/**
	 * Null when no colour was chosen.
	 */
	public PlayerColor getPlayerColour() throws ApplicationError {
		// The colour is looked up on every call, not stored, because the field holds only the
		// name.
		return colour == null ? null : PlayerColor.getColorForName(colour);
	}

	public String getAlignment() {
		return alignment;
	}

	@Override
	public String toString() {
		return "NewGameUserPlayerData [raceName=" + raceName + " colour=" + colour + " alignment=" + alignment + "]";
	}
}
