/*
 * Holds technologies as an array of full names, the only field of this class that writeXml emits
 * or Java serialisation keeps, and turns it into a TechnologyList only when asked. add and remove
 * change the array and drop the cached list, so the next getAllAsList call rebuilds it from the
 * current names. writeXml emits one full-name element per name, and setFullName feeds names back
 * in one at a time through add.
 */
package mot.common.vo;

import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A list of technologies
 */
public class TechnologyListVO extends XMLBean implements ValueObject
{
	/**
	 * Null when nothing has been added; getQuantity, writeXml and getAllAsList treat null as
	 * empty.
	 */
	private String[] fullNames;
	/**
	 * Cache built from fullNames; being transient, it is null after Java deserialisation and is
	 * rebuilt on first use.
	 */
	private transient TechnologyList _technologyList;
	
	public TechnologyListVO()
	{}
	
	public TechnologyListVO(TechnologyList list)
	{
		// A null list leaves fullNames null, so getQuantity reports zero.
		if (list != null) fullNames = list.getFullNamesAsArray();
	}
	
	public TechnologyListVO(Technology technology)
	{
		fullNames = new String[1];
		fullNames[0] = technology.getFullName();
	}
	
	public TechnologyListVO(TechnologyListVO vo) throws ApplicationError
	{
		if (vo != null)
		{
			// Resolves the source's names to Technology objects and re-adds each one through add,
			// building this object's names one by one.
			Technology[] technologies = vo.getAllAsArray();
			if (technologies != null)
			{
				for (int i = 0; i < technologies.length; i++)
				{
					add(technologies[i]);
				}
			}			
		}
	}
	
	/**
	 * Method to get called via XML but forward the values to a strongly typed object 
	 * @param fullName
	 */
	public void setFullName(String fullName)
	{
		add(fullName);
	}
	
	public void setFullNames(String[] fullNames)
	{
		this.fullNames = fullNames;
	}
	
	public String getFullNamesAsString()
	{
		return Comp.toString(fullNames, ", ");
	}
	
	public String[] getFullNames()
	{
		return fullNames;
	}
	
	public String getNames(String separator) throws ApplicationError
	{
		TechnologyList list = getAllAsList();
		// No names means no list, so null is returned rather than an empty string.
		if (list == null) return null;
		return list.getNames(", ");
	}
	
	public TechnologyList getAllAsList() throws ApplicationError
	{
		// Builds only when no cache exists and at least one name is present; for fullNames
		// {"A","B"} the first call builds a list, and later calls return that same instance until
		// add or remove resets it.
		if (_technologyList == null && fullNames != null && fullNames.length > 0)
		{
			_technologyList = new GeneralTechnologyList(fullNames);
		}
		return _technologyList;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		return "TechnologyListVO [" + Comp.toString(fullNames) + "]";
	}

	/**
	 * @return the number of technologies in the list
	 */
	public int getQuantity()
	{
		if (fullNames == null) return 0;
		return fullNames.length;
	}
	
	/**
	 * Removes a technology from the list.
	 * @param technology
	 */
	public void remove(Technology technology)
	{
		if (technology != null) remove(technology.getFullName());
	}
	public void remove(String fullName)
	{
		if (fullName != null)
		{
			// Clearing the cache after changing the array keeps getAllAsList from returning a list
			// that still holds the removed name.
			fullNames = Comp.remove(fullNames, fullName);
			_technologyList = null;
		}
	}
	
	/**
	 * Adds a technology to the list
	 * @param technology
	 */
	public void add(Technology technology)
	{
		if (technology != null) add(technology.getFullName());
	}
	public void add(String fullName)
	{
		if (fullName != null)
		{
			fullNames = Comp.add(fullNames, fullName);
			_technologyList = null;
		}		
	}

	public Technology[] getAllAsArray() throws ApplicationError
	{
		TechnologyList technologyList = getAllAsList();
		if (technologyList != null)
		{
			return technologyList.getAllAsArray();
		}
		return null;
	}
	
	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		if (fullNames != null)
		{
			for (int i = 0; i < fullNames.length; i++)
			{
				writer.addElement("full-name", fullNames[i]);
			}			
		}
	}
	
	/* (non-Javadoc)
	 * @see mot.common.xml.XMLBean#getElementName()
	 */
	protected String getElementName()
	{
		return "technology-list-vo";
	}

	
}
