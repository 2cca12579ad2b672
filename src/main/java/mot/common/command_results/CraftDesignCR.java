/*
 * Answers a command with one craft design; its XML gives the sequence, then the design as a result
 * element, which is left out when no design is held.
 */
package mot.common.command_results;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * A craft design the engine drew up for the player.
 */
public class CraftDesignCR extends CommandResult {
	private CraftDesign result;

	public CraftDesignCR() {
	}

	public CraftDesignCR(CraftDesign result) {
		this.result = result;
	}

	public CraftDesign getResult() {
		return result;
	}

	public void setResult(CraftDesign result) {
		this.result = result;
	}

	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {
		super.writeXml(xw);
		if (result != null)
			result.toXML(xw, "result");
	}

	@Override
	public String toString() {
		// A result with no design prints as, for example, CraftDesignCR 7 [null].
		return "CraftDesignCR " + getSequence() + " [" + (result == null ? null : result.getName()) + "]";
	}

	@Override
	protected String getResultElementName() {
		return "craft-design-cr";
	}
}
