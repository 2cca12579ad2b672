package mot.common.bean;

import java.io.Serializable;

/**
 * One user player in a new game as the setup window lists it: race and alignment.
 */
public class NewGameDataUserPlayerDetails implements Serializable {

	private String raceName;
	private String alignment;

	/**
	 * Both values are kept as plain strings, so this object serialises without any race or
	 * alignment objects attached.
	 */
	public NewGameDataUserPlayerDetails(String raceName, String alignment) {
		this.raceName = raceName;
		this.alignment = alignment;
	}

	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	@Override
	public String toString() {
		return "NewGameDataUserPlayerDetails [raceName=" + raceName + " alignment=" + alignment + "]";
	}
}
