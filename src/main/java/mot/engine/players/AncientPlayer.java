package mot.engine.players;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;

/**
 * One of the ancient races: its name, which is also the alignment of the players who follow it,
 * and the stellar object it lives at. The monster player sends its ships.
 */
public class AncientPlayer extends NamedObject {

	private StellarObjectReference home;

	public AncientPlayer() {
	}

	public AncientPlayer(String name, StellarObject home) {
		super(name);
		// A null home stays null. Any other home is held as a reference, which is what writeXml
		// saves.
		this.home = home == null ? null : new StellarObjectReference(home);
	}

	/**
	 * @return the stellar object the ancients live at, or null
	 */
	public StellarObject getHome() {
		// The reference is resolved again on each call.
		return home == null ? null : home.getStellarObject();
	}

	public void setHome(StellarObjectReference home) {
		this.home = home;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		// No home element is written when there is no home.
		if (home != null) {
			home.toXML(writer, "home");
		}
	}
}
