/*
 * Parses an XML document from a classpath resource or, failing that, a file on disk, and wraps it
 * in a DomTree.
 */
package mot.common.xml;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Loads an XML document as a DOM tree.
 */
public class DomFactory
{
	/**
	 * @param path a classpath resource, or else a file
	 */
	public static DomTree load( String path ) throws ApplicationError
	{
		if ( Logger.isDebug() ) Logger.logDebug( "DomFactory.load() " + path );
		try
		{
			// The classpath is tried first, so a packaged resource wins over a file at the same
			// relative path.
			InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream( path );
			if ( in == null )
			{
				File file = new File( path );
				if ( !file.exists() ) throw new ApplicationError( "DomFactory.load() Unable to find " + path );
				in = new FileInputStream( file );
			}
			try
			{
				DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
				// Keeps the parser from fetching an external DTD named in a DOCTYPE, such as one
				// XMLWriter writes, so loading does not depend on reaching it.
				factory.setFeature( "http://apache.org/xml/features/nonvalidating/load-external-dtd", false );
				DocumentBuilder builder = factory.newDocumentBuilder();
				return new DomTree( builder.parse( in ) );
			}
			finally
			{
				in.close();
			}
		}
		catch ( ApplicationError error )
		{
			// Rethrown as is, so the not-found error is not wrapped again below.
			throw error;
		}
		catch ( IOException | javax.xml.parsers.ParserConfigurationException | org.xml.sax.SAXException exception )
		{
			throw new ApplicationError( "DomFactory.load() Unable to load " + path + " due to error " + exception, exception );
		}
	}
}
