package mot.common.xml;

import java.io.Serializable;

import mot.common.util.ApplicationError;

/**
 * A bean that writes itself as an XML element, which XMLDocumentHandler reads back: the element
 * carries the bean's class in its class attribute, and each child element is handed to the
 * setter named after it ("home-planet" to setHomePlanet).
 */
public abstract class XMLBean implements Serializable
{
	/**
	 * Writes this bean as an element of its own element name.
	 */
	public void toXML( XMLWriter writer ) throws ApplicationError
	{
		toXML( writer, getElementName() );
	}

	/**
	 * Writes this bean as an element of the given name, so that the reader hands it to the setter
	 * of that name. A bean that is not persistable writes nothing.
	 */
	public void toXML( XMLWriter writer, String elementName ) throws ApplicationError
	{
		if ( !isPersistable() ) return;
		// The class attribute names the class the reader builds, so that class needs a no-argument
		// constructor.
		writer.startElement( elementName, getVOClassName() );
		writeXml( writer );
		writer.endElement( elementName );
	}

	/**
	 * The class the reader makes of the element: this bean's own class, unless it stands in for
	 * another.
	 */
	protected String getVOClassName()
	{
		return getClass().getName();
	}

	/**
	 * Writes the fields of this bean as child elements.
	 */
	protected abstract void writeXml( XMLWriter writer ) throws ApplicationError;

	/**
	 * The element name: by default the class name in lower case, its words split by hyphens
	 * (PlayerAssets gives player-assets).
	 */
	protected String getElementName()
	{
		// Uses the simple name, so an anonymous class gives an empty element name.
		String name = getClass().getSimpleName();
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < name.length(); i++ )
		{
			char c = name.charAt( i );
			// Each capital after the first starts a word, so capitals in a row split letter by
			// letter: XMLWriter gives x-m-l-writer.
			if ( Character.isUpperCase( c ) && i > 0 ) buf.append( '-' );
			buf.append( Character.toLowerCase( c ) );
		}
		return buf.toString();
	}

	/**
	 * False for beans that are fixed definitions and are never saved.
	 */
	protected boolean isPersistable()
	{
		return true;
	}
}
