/*
 * Holds the four racial values of one biotechnology, read from its data-file node after the shared
 * technology fields and written back under the same element names. Biotechnologies adds up the spy
 * ratings of a list and takes the highest terraform rating above a floor of 1.0; psi rating and
 * reproduction bonus are only read and written here.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Improves a race: psi, reproduction, spying and the level planets can be terraformed to.
 */
public class Biotechnology extends Technology
{
	private int psiRating;
	private double reproductionBonus;
	private int spyRating;
	/**
	 * May be null; Biotechnologies skips a null rating, and a rating must exceed 1.0 to count
	 * there, so ratings 0.8 and 1.3 give 1.3 and none gives 1.0.
	 */
	private Double terraformRating;

	public Biotechnology()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Biotechnology(DomNode node)
	{
		super(node);
		psiRating = node.getNodeValueByName_Int("psi-rating");
		reproductionBonus = getDouble(node, "reproduction-bonus");
		spyRating = node.getNodeValueByName_Int("spy-rating");
		terraformRating = node.getNodeValueByName_Double("terraform-rating");
	}

	@Override
	public String getTechType()
	{
		return Technologies.biotechnologyType;
	}

	public int getPsiRating()
	{
		return psiRating;
	}

	public void setPsiRating(int psiRating)
	{
		this.psiRating = psiRating;
	}

	public double getReproductionBonus()
	{
		return reproductionBonus;
	}

	public void setReproductionBonus(double reproductionBonus)
	{
		this.reproductionBonus = reproductionBonus;
	}

	public int getSpyRating()
	{
		return spyRating;
	}

	public void setSpyRating(int spyRating)
	{
		this.spyRating = spyRating;
	}

	public Double getTerraformRating()
	{
		return terraformRating;
	}

	public void setTerraformRating(Double terraformRating)
	{
		this.terraformRating = terraformRating;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("psi-rating", psiRating);
		writer.addElement("reproduction-bonus", reproductionBonus);
		writer.addElement("spy-rating", spyRating);
		writer.addElement("terraform-rating", terraformRating);
	}
}
