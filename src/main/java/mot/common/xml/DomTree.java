package mot.common.xml;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * A loaded XML document.
 */
public class DomTree
{
	private final Document document;

	public DomTree( Document document )
	{
		this.document = document;
	}

	/**
	 * @return the first element of that name in the document, or null
	 */
	public DomNode getNodeByName( String name )
	{
		// Searches the whole document in document order, the root included, so a deeper element of
		// the same name that comes first wins.
		NodeList nodes = document.getElementsByTagName( name );
		if ( nodes.getLength() == 0 ) return null;
		return new DomNode( (Element)nodes.item( 0 ) );
	}
}
