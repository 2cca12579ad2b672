package mot.common.xml;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * An element of a loaded XML document, read through its child elements.
 */
public class DomNode
{
	private final Element element;

	public DomNode( Element element )
	{
		this.element = element;
	}

	/**
	 * @return the child elements of that name, none when there are none
	 */
	public DomNode[] getNodesByName( String name )
	{
		ArrayList<DomNode> nodes = new ArrayList<DomNode>();
		// Looks only at direct children, not deeper descendants, and skips text and comment nodes.
		for ( Node child = element.getFirstChild(); child != null; child = child.getNextSibling() )
		{
			if ( child instanceof Element && name.equals( child.getNodeName() ) )
			{
				nodes.add( new DomNode( (Element)child ) );
			}
		}
		return nodes.toArray( new DomNode[ nodes.size() ] );
	}

	/**
	 * @return the text of the first child element of that name, or null when there is none
	 */
	public String getNodeValueByName_String( String name )
	{
		DomNode[] nodes = getNodesByName( name );
		if ( nodes.length == 0 ) return null;
		// Only the first match counts; its text takes in any nested elements too, and is trimmed.
		return nodes[ 0 ].element.getTextContent().trim();
	}

	/**
	 * @return the number in the child element of that name, or null when there is none
	 */
	public Integer getNodeValueByName_Integer( String name )
	{
		String value = getNodeValueByName_String( name );
		// An empty element counts as absent; text that is not a number throws
		// NumberFormatException.
		return value == null || value.length() == 0 ? null : Integer.valueOf( value );
	}

	/**
	 * @return the number in the child element of that name, 0 when there is none
	 */
	public int getNodeValueByName_Int( String name )
	{
		Integer value = getNodeValueByName_Integer( name );
		// A missing element and an explicit 0 read alike.
		return value == null ? 0 : value.intValue();
	}

	/**
	 * @return the number in the child element of that name, or null when there is none
	 */
	public Double getNodeValueByName_Double( String name )
	{
		String value = getNodeValueByName_String( name );
		return value == null || value.length() == 0 ? null : Double.valueOf( value );
	}
}
