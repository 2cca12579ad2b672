package mot.common.setup;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * One named setting of a race or of the game, such as "production-bonus" = "0.25". The cost is
 * what choosing it costs a player in the new game window; an option may also carry named
 * parameters, such as the starting technologies or the diplomatic statements.
 */
public class SetupOption extends NamedObject {

	private String value;
	private int cost;
	private String label;
	private String description;
	private int level;
	private BasicNameValuePairList parameters;

	public SetupOption() {
	}

	public SetupOption(String name, String value, int cost) {
		super(name);
		this.value = value;
		this.cost = cost;
	}

	/**
	 * Reads the elements written by writeXml.
	 */
	public SetupOption(DomNode node) {
		// Reads the same element names writeXml writes, so a written option reads back.
		super(node.getNodeValueByName_String("name"));
		this.value = node.getNodeValueByName_String("value");
		this.cost = node.getNodeValueByName_Int("cost");
		this.label = node.getNodeValueByName_String("label");
		this.description = node.getNodeValueByName_String("description");
		this.level = node.getNodeValueByName_Int("level");
		DomNode[] lists = node.getNodesByName("parameters");
		// Only the first parameters element is read; parameters stays null when there is none.
		if (lists.length > 0) {
			DomNode[] pairs = lists[0].getNodesByName("parameter");
			for (int i = 0; i < pairs.length; i++) {
				// Each pair goes through setParameter, so the list is created on the first one.
				setParameter(new NameValuePair(pairs[i].getNodeValueByName_String("name"), pairs[i].getNodeValueByName_String("value")));
			}
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		writer.addElement("value", this.value);
		writer.addElement("cost", this.cost);
		writer.addElement("label", this.label);
		writer.addElement("description", this.description);
		writer.addElement("level", this.level);
		writer.addElement("parameters", this.parameters);
	}

	public String getValue() {
		return this.value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * The value as a number; an empty value counts as 0.
	 */
	public double getValueAsDouble() throws ApplicationError {
		if (isEmpty()) {
			return 0.0;
		}
		try {
			// Trimmed first, so " 0.25 " gives 0.25.
			return Double.parseDouble(this.value.trim());
		} catch (NumberFormatException exception) {
			// A bad value is reported with the option's name, as ApplicationError rather than
			// NumberFormatException.
			throw new ApplicationError("SetupOption.getValueAsDouble() " + getName() + " is not a number: " + this.value);
		}
	}

	/**
	 * The value as a whole number; an empty value counts as 0.
	 */
	public int getValueAsInt() throws ApplicationError {
		if (isEmpty()) {
			return 0;
		}
		try {
			// No decimals: "2.5" fails here though getValueAsDouble accepts it.
			return Integer.parseInt(this.value.trim());
		} catch (NumberFormatException exception) {
			throw new ApplicationError("SetupOption.getValueAsInt() " + getName() + " is not a whole number: " + this.value);
		}
	}

	/**
	 * True only for the value "true", in any case.
	 */
	public boolean getValueAsBoolean() {
		// Trimmed first, so " TRUE " is true; "yes" or "1" are false.
		return !isEmpty() && Boolean.parseBoolean(this.value.trim());
	}

	private boolean isEmpty() {
		return this.value == null || this.value.trim().length() == 0;
	}

	public int getCost() {
		return this.cost;
	}

	public void setCost(String cost) {
		// Trimmed; a value that is not a whole number throws NumberFormatException, and null
		// throws too.
		this.cost = Integer.parseInt(cost.trim());
	}

	public String getLabel() {
		return this.label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	/**
	 * @return the parameters, or null when the option has none
	 */
	public BasicNameValuePairList getParameters() {
		return this.parameters;
	}

	public void setParameters(BasicNameValuePairList parameters) {
		this.parameters = parameters;
	}

	/**
	 * Adds a parameter; one of the same name is replaced.
	 */
	public void setParameter(NameValuePair parameter) {
		// Created on the first parameter, so an option that never gets one keeps null.
		if (this.parameters == null) {
			this.parameters = new BasicNameValuePairList();
		}
		this.parameters.add(parameter);
	}
}
