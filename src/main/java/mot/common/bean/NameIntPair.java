package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A name with a whole number, e.g. an animation interval and its length in ticks.
 */
public class NameIntPair extends NamedObject {

	private int value;

	public NameIntPair() {
	}

	public NameIntPair(DomNode node) {
		super(node.getNodeValueByName_String("name"));
		// Reads the "value" element that writeXml writes, and takes the name from the "name"
		// element.
		value = node.getNodeValueByName_Int("value");
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		super.writeXml(xmlw);
		xmlw.addElement("value", value);
	}

	@Override
	public String toString() {
		// For example, a pair named "idle" with value 12 prints as "idle=12".
		return getName() + "=" + value;
	}

}
