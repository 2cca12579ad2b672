package mot.common.xml;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import mot.common.util.ApplicationError;

/**
 * Builds an XML document from beans (XMLBean.toXML) and named values (addElement), in the form
 * that XMLDocumentHandler reads back. A value that is null is left out.
 */
public class XMLWriter
{
	private static final String INDENT = "\t";

	/**
	 * The whole document is built in memory and written out by toString or save.
	 */
	private final StringBuffer buf = new StringBuffer();
	private final String encoding;
	private final String schemaLocation;
	private final String dtdUrl;
	private final boolean indent;
	private int depth = 0;

	/**
	 * @param encoding the document's encoding, UTF-8 when null
	 * @param schemaLocation the schema named on the root element, or null
	 * @param dtdUrl the DTD named in a DOCTYPE, or null
	 * @param indent true to put each element on a line of its own, indented
	 */
	public XMLWriter( String encoding, String schemaLocation, String dtdUrl, boolean indent )
	{
		this.encoding = encoding == null ? "UTF-8" : encoding;
		this.schemaLocation = schemaLocation;
		this.dtdUrl = dtdUrl;
		this.indent = indent;
	}

	// ------------------------------ Elements -------------------------------------

	/**
	 * Opens the element of a bean of the given class.
	 */
	public void startElement( String name, String className )
	{
		// Only a top-level element gets a DOCTYPE, named after that element.
		if ( depth == 0 && dtdUrl != null )
		{
			newLine();
			buf.append( "<!DOCTYPE " ).append( name ).append( " SYSTEM \"" ).append( escape( dtdUrl ) ).append( "\">" );
		}
		newLine();
		buf.append( '<' ).append( name );
		// A null class name writes no class attribute.
		if ( className != null ) buf.append( " class=\"" ).append( escape( className ) ).append( '"' );
		// The schema attributes go on the root element only.
		if ( depth == 0 && schemaLocation != null )
		{
			buf.append( " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xsi:noNamespaceSchemaLocation=\"" )
				.append( escape( schemaLocation ) ).append( '"' );
		}
		buf.append( '>' );
		// depth counts the open elements and sets the indent, so each startElement needs a
		// matching endElement.
		depth++;
	}

	public void endElement( String name )
	{
		// Decremented first so the closing tag lines up with its opening tag.
		depth--;
		newLine();
		buf.append( "</" ).append( name ).append( '>' );
	}

	public void addElement( String name, String value )
	{
		if ( value == null ) return;
		newLine();
		buf.append( '<' ).append( name ).append( '>' ).append( escape( value ) ).append( "</" ).append( name ).append( '>' );
	}

	public void addElement( String name, int value )
	{
		addElement( name, String.valueOf( value ) );
	}

	public void addElement( String name, long value )
	{
		addElement( name, String.valueOf( value ) );
	}

	public void addElement( String name, double value )
	{
		// Written in Double.toString form, e.g. 1.0E10, which Double.valueOf reads back.
		addElement( name, String.valueOf( value ) );
	}

	public void addElement( String name, float value )
	{
		addElement( name, String.valueOf( value ) );
	}

	public void addElement( String name, boolean value )
	{
		addElement( name, String.valueOf( value ) );
	}

	/**
	 * A bean is written as an element of that name; an array of strings as one element holding
	 * them separated by commas; any other value as its text.
	 */
	public void addElement( String name, Object value ) throws ApplicationError
	{
		if ( value == null ) return;
		if ( value instanceof XMLBean )
		{
			((XMLBean)value).toXML( this, name );
		}
		else if ( value instanceof String[] )
		{
			String[] strings = (String[])value;
			StringBuffer joined = new StringBuffer();
			for ( int i = 0; i < strings.length; i++ )
			{
				// Entries are joined unescaped, so an entry holding a comma reads back as two. An
				// empty array writes an empty element, which reads back as an empty array.
				if ( i > 0 ) joined.append( ',' );
				joined.append( strings[ i ] );
			}
			addElement( name, joined.toString() );
		}
		else
		{
			addElement( name, value.toString() );
		}
	}

	// ------------------------------ Output -------------------------------------

	private void newLine()
	{
		if ( !indent ) return;
		// No newline before the first element; toString adds the one after the declaration.
		if ( buf.length() > 0 ) buf.append( '\n' );
		for ( int i = 0; i < depth; i++ ) buf.append( INDENT );
	}

	private static String escape( String text )
	{
		StringBuffer escaped = new StringBuffer( text.length() );
		for ( int i = 0; i < text.length(); i++ )
		{
			char c = text.charAt( i );
			switch ( c )
			{
				case '&': escaped.append( "&amp;" ); break;
				case '<': escaped.append( "&lt;" ); break;
				case '>': escaped.append( "&gt;" ); break;
				case '"': escaped.append( "&quot;" ); break;
				case '\'': escaped.append( "&apos;" ); break;
				default: escaped.append( c );
			}
		}
		return escaped.toString();
	}

	/**
	 * The whole document, with its XML declaration.
	 */
	public String toString()
	{
		// The declared encoding is the one save writes the bytes in.
		return "<?xml version=\"1.0\" encoding=\"" + encoding + "\"?>" + ( indent ? "\n" : "" ) + buf;
	}

	public void save( File file ) throws ApplicationError
	{
		try
		{
			File parent = file.getAbsoluteFile().getParentFile();
			// mkdirs reports failure only by returning false, so a missing folder shows up at
			// FileOutputStream instead.
			if ( parent != null ) parent.mkdirs();
			// Writes in the declared encoding so the bytes match the XML declaration.
			Writer out = new OutputStreamWriter( new FileOutputStream( file ), encoding );
			out.write( toString() );
			out.close();
		}
		catch ( IOException exception )
		{
			throw new ApplicationError( "XMLWriter.save() Unable to write " + file + " due to error " + exception );
		}
	}
}
