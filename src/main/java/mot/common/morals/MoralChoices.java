package mot.common.morals;

import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

/**
 * The moral choices. Statically, the choices defined for the game, read once from the classpath
 * resource xml/moral_choices.xml; as an object, the choices one player has adopted.
 */
public class MoralChoices extends XMLBean {
	private static final String XML_PATH = "xml/moral_choices.xml";

	/**
	 * Shared by every caller; null until first asked for, and null again after flush.
	 */
	private static MoralChoiceList defined;

	/**
	 * Starts empty, so a player with no adopted choices writes an empty list.
	 */
	private MoralChoiceList list = new MoralChoiceList();

	public MoralChoices() {
	}

	/**
	 * Synchronized so two threads asking first at once parse the resource only once.
	 */
	public static synchronized MoralChoiceList getMoralChoices() throws ApplicationError {
		if (defined == null) {
			// The resource's root must parse to a MoralChoiceList, or this cast fails.
			defined = (MoralChoiceList)XMLDocumentHandler.parseResource(XML_PATH, false, null);
		}
		return defined;
	}

	/**
	 * @return the defined choice of that name, or null when there is none
	 */
	public static MoralChoice getMoralChoice(String name) throws ApplicationError {
		return getMoralChoices().get(name);
	}

	/**
	 * Loads the defined choices again now, through the DOM parser.
	 */
	public static synchronized void preLoad() throws ApplicationError {
		defined = new MoralChoiceList(DomFactory.load(XML_PATH).getNodeByName("moral-choice-list"));
	}

	public static synchronized void flush() {
		defined = null;
	}

	public MoralChoiceList getList() {
		return this.list;
	}

	public void setList(MoralChoiceList list) {
		this.list = list;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("list", this.list);
	}
}
