package mot.common.bean;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.vo.ValueObject;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * The galaxy as a whole: its size and its nebulae. Saved with the game and sent to the client.
 */
public class GalaxyDetails extends XMLBean implements ValueObject {

	private Size size;
	private ArrayList<Nebula> nebulae = new ArrayList<Nebula>();

	public GalaxyDetails() {
	}

	public Size getSize() {
		return size;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	/**
	 * Adds a nebula; each call adds one more (the XML reader calls it once per nebula).
	 */
	public void setNebulae(Nebula nebula) {
		nebulae.add(nebula);
	}

	/**
	 * Null, not an empty array, when the galaxy has no nebulae.
	 */
	public Nebula[] getNebulaeAsArray() {
		if (nebulae.isEmpty()) {
			return null;
		}
		// A fresh array each call; changing it leaves the galaxy's list as it is.
		return nebulae.toArray(new Nebula[nebulae.size()]);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Written as it stands, whether or not setSize was ever called.
		writer.addElement("size", size);
		for (int i = 0; i < nebulae.size(); i++) {
			// Each nebula is written as a separate "nebulae" element, matching setNebulae, which
			// adds one per call.
			writer.addElement("nebulae", nebulae.get(i));
		}
	}

	@Override
	public String toString() {
		return "GalaxyDetails [size=" + size + " nebulae=" + nebulae + "]";
	}
}
