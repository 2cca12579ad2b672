package mot.common.setup;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * An ordered set of setup options. Usually there is one option per name; addOption adds another
 * option of a name already present, as one more choice for the player (such as the three charisma
 * choices of the general options).
 */
public class SetupOptions extends XMLBean {

	private ArrayList<SetupOption> options = new ArrayList<SetupOption>();

	public SetupOptions() {
	}

	/**
	 * Reads the setup-option elements under the given node.
	 */
	public SetupOptions(DomNode node) {
		// Goes through addSetupOption, so options of the same name in the file are all kept.
		DomNode[] nodes = node.getNodesByName("setup-option");
		for (int i = 0; i < nodes.length; i++) {
			addSetupOption(new SetupOption(nodes[i]));
		}
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		for (SetupOption option : this.options) {
			option.toXML(writer);
		}
	}

	/**
	 * Sets the option of that name, replacing any option of the same name.
	 */
	public void setOption(String name, String value, int cost) {
		setOption(new SetupOption(name, value, cost));
	}

	public void setOption(SetupOption option) {
		// Removes every option of that name, not just the first, then appends; the replacing
		// option moves to the end.
		Iterator<SetupOption> iter = this.options.iterator();
		while (iter.hasNext()) {
			if (Comp.same(option.getName(), iter.next().getName())) {
				iter.remove();
			}
		}
		this.options.add(option);
	}

	/**
	 * Adds an option, keeping any option of the same name as another choice.
	 */
	public void addOption(String name, String value, int cost) {
		addSetupOption(new SetupOption(name, value, cost));
	}

	public void addSetupOption(SetupOption option) {
		// No name check, so this is how several choices of one name are kept.
		this.options.add(option);
	}

	/**
	 * Where several options have that name, the free one (cost 0) is the default; failing that,
	 * the first.
	 * @return the option of that name, or null when there is none
	 */
	public SetupOption getForName(String name) {
		SetupOption found = null;
		for (SetupOption option : this.options) {
			if (Comp.same(name, option.getName())) {
				// Example: options of one name costing 5, 0 and 10 give the one costing 0, though
				// it comes second.
				if (option.getCost() == 0) {
					return option;
				}
				if (found == null) {
					found = option;
				}
			}
		}
		return found;
	}

	/**
	 * False when there is no option of that name.
	 */
	public boolean getBoolForName(String name) {
		SetupOption option = getForName(name);
		return option != null && option.getValueAsBoolean();
	}

	public SetupOption[] getOptionsAsArray() {
		return this.options.toArray(new SetupOption[this.options.size()]);
	}

	public int getQuantity() {
		return this.options.size();
	}

	/**
	 * What all the options cost together.
	 */
	public int getCost() {
		// Every option counts, so several choices of one name all add to the total.
		int cost = 0;
		for (SetupOption option : this.options) {
			cost += option.getCost();
		}
		return cost;
	}
}
