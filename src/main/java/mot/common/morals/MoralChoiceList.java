package mot.common.morals;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * An ordered list of moral choices: those defined for the game, or those a player has adopted.
 */
public class MoralChoiceList extends XMLBean {

	/**
	 * Kept in insertion order; add does not check names, so a name may appear twice.
	 */
	private ArrayList<MoralChoice> choices = new ArrayList<MoralChoice>();

	public MoralChoiceList() {
	}

	/**
	 * Reads the moral-choice elements under the given node.
	 */
	public MoralChoiceList(DomNode node) {
		DomNode[] nodes = node.getNodesByName("moral-choice");
		// Choices keep the document order of their elements.
		for (int i = 0; i < nodes.length; i++) {
			add(new MoralChoice(nodes[i]));
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (MoralChoice choice : this.choices) {
			choice.toXML(writer);
		}
	}

	public void add(MoralChoice choice) {
		this.choices.add(choice);
	}

	public MoralChoice[] getAllAsArray() {
		return this.choices.toArray(new MoralChoice[this.choices.size()]);
	}

	public int getQuantity() {
		return this.choices.size();
	}

	public String[] getAllNames() {
		return Comp.getNames(this.choices);
	}

	/**
	 * @return the choice of that name, or null when there is none
	 */
	public MoralChoice get(String name) {
		// Returns the first match, so an earlier choice hides a later one of the same name.
		for (MoralChoice choice : this.choices) {
			if (Comp.same(name, choice.getName())) {
				return choice;
			}
		}
		return null;
	}
}
