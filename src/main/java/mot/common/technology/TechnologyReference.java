package mot.common.technology;

import mot.common.bean.NamedObjectI;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Names a known technology by its full name ("type , name") where a saved game refers to it.
 */
public class TechnologyReference extends XMLBean implements NamedObjectI
{
	private String fullName;

	public TechnologyReference()
	{
	}

	public TechnologyReference(Technology technology)
	{
		fullName = technology.getFullName();
	}

	public String getFullName()
	{
		return fullName;
	}

	public void setFullName(String fullName)
	{
		this.fullName = fullName;
	}

	/**
	 * @return the name within the category, without the type
	 */
	@Override
	public String getName()
	{
		// The name is what follows the first separator. A name with no separator is returned
		// whole. fullName must be set before this is called.
		int iSep = fullName.indexOf(Technologies.getSeperator());
		return iSep < 0 ? fullName : fullName.substring(iSep + Technologies.getSeperator().length());
	}

	public Technology getTechnology() throws ApplicationError
	{
		return Technologies.getTechnology(fullName);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		writer.addElement("full-name", fullName);
	}

	@Override
	public String toString()
	{
		return fullName;
	}
}
