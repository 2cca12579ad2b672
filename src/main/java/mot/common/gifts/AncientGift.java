package mot.common.gifts;

import mot.common.bean.NamedObject;
import mot.common.setup.SetupOption;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * A gift an ancient race gives, in a given round, to the players of its alignment: either a
 * technology (named by its full name, such as "weapon , Laser") or an option that raises the
 * player's bonuses.
 */
public class AncientGift extends NamedObject {

	private String ancientName;
	private String giftName;
	private int round;
	private String description;
	private Technology technology;
	private SetupOption option;

	/**
	 * Leaves every field unset; round stays 0 until setRound.
	 */
	public AncientGift() {
	}

	/**
	 * Reads the elements written by writeXml.
	 */
	public AncientGift(DomNode node) throws ApplicationError {
		// The element names read here must match those in writeXml, or a written gift will not
		// read back.
		super(node.getNodeValueByName_String("name"));
		this.ancientName = node.getNodeValueByName_String("ancient-name");
		this.giftName = node.getNodeValueByName_String("gift-name");
		this.round = node.getNodeValueByName_Int("round");
		this.description = node.getNodeValueByName_String("description");
		String technologyName = node.getNodeValueByName_String("technology");
		// A missing technology element leaves the gift without one. A name that does not resolve
		// throws from setTechnology.
		if (technologyName != null) {
			setTechnology(technologyName);
		}
		DomNode[] options = node.getNodesByName("option");
		// Only the first option element is read; any further ones are dropped.
		if (options.length > 0) {
			this.option = new SetupOption(options[0]);
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		writer.addElement("ancient-name", this.ancientName);
		writer.addElement("gift-name", this.giftName);
		writer.addElement("round", this.round);
		writer.addElement("description", this.description);
		if (this.technology != null) {
			writer.addElement("technology", this.technology.getFullName());
		}
		// Written even when null, unlike the technology, which is skipped when absent.
		writer.addElement("option", this.option);
	}

	public String getAncientName() {
		return this.ancientName;
	}

	public void setAncientName(String ancientName) {
		this.ancientName = ancientName;
	}

	public String getGiftName() {
		return this.giftName;
	}

	public void setGiftName(String giftName) {
		this.giftName = giftName;
	}

	public int getRound() {
		return this.round;
	}

	public void setRound(int round) {
		this.round = round;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the technology given, or null when the gift gives none
	 */
	public Technology getTechnology() {
		return this.technology;
	}

	/**
	 * @param fullName the technology's full name, such as "weapon , Laser"
	 */
	public void setTechnology(String fullName) throws ApplicationError {
		// Trimmed so spaces around the name in the file do not break the lookup. A null name
		// throws NullPointerException here.
		this.technology = Technologies.getTechnology(fullName.trim());
		if (this.technology == null) {
			throw new ApplicationError("AncientGift.setTechnology() Unknown technology " + fullName + " for gift " + getName());
		}
	}

	/**
	 * @return the option given, or null when the gift gives none
	 */
	public SetupOption getOption() {
		return this.option;
	}

	public void setOption(SetupOption option) {
		this.option = option;
	}
}
