/*
 * Marks a craft with a plague of a given strength. getInstance builds a new object on each call,
 * and the strength joins the class in equals, hashCode and the written XML.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * The craft carries a plague; the quantity is its strength.
 */
public class DecoratorPlague extends Decorator {

	private int qty;

	public static DecoratorPlague getInstance(int qty) {
		return new DecoratorPlague(qty);
	}

	private DecoratorPlague() {
		super("PlagueDecorator");
	}

	private DecoratorPlague(int qty) {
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
		return super.equals(other) && ((DecoratorPlague)other).qty == qty;
	}

	@Override
	public int hashCode() {
		// The strength is folded into the class hash, so equal plagues hash alike; for example,
		// strength 1 gives the class hash times 31, plus 1.
		return super.hashCode() * 31 + qty;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		writer.addElement("qty", qty);
	}
}
