/*
 * Marks a craft with a number of damage bots. Each getInstance call makes a new object, and the
 * count takes part in equality, hashing and the XML output.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Damage bots are attached to the craft and the quantity is how many.
 */
public class DecoratorDamageBot extends Decorator {

	private int qty;

	public static DecoratorDamageBot getInstance(int qty) {
		return new DecoratorDamageBot(qty);
	}

	private DecoratorDamageBot() {
		super("DamageBotDecorator");
	}

	private DecoratorDamageBot(int qty) {
		this();
		this.qty = qty;
	}

	public int getQty() {
		return qty;
	}

	public void setQty(int qty) {
		this.qty = qty;
	}

	@Override
	public boolean equals(Object other) {
		// super.equals checks the class first, so the cast runs only on a DecoratorDamageBot;
		// counts 2 and 3 give unequal decorators.
		return super.equals(other) && ((DecoratorDamageBot)other).qty == qty;
	}

	@Override
	public int hashCode() {
		return super.hashCode() * 31 + qty;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		writer.addElement("qty", qty);
	}
}
