/*
 * Turns an XML document into an object graph. Each start tag pushes an ElementState, building an
 * IntrospectionBean when a class attribute names one and applying the other attributes as setter
 * calls. Text is collected per element, and on each end tag the child is popped and handed to its
 * parent's setter, as a bean if it has one and otherwise as text. The static parse methods locate
 * a file, resource or string, configure a namespace-aware SAXParser with optional XML Schema
 * validation and external entities off, run a fresh handler, and return the bean left at the
 * bottom of the stack.
 */
package mot.common.xml;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Handler for XML documents
 *
 */
public class XMLDocumentHandler extends DefaultHandler implements ContentHandler, ErrorHandler
{
	/**
	 * Stack of ElementState, top at the last index; the root entry is never popped, so after a
	 * parse it is the only one left.
	 */
	private ArrayList elementStack = new ArrayList(); //ValueStack
	/**
	 * Messages from error and fatalError accumulate here; warnings are only logged.
	 */
	private ArrayList errors = new ArrayList(); //List parsing errors as string
	/**
	 * Attributes that steer the handler or the schema are skipped rather than passed to the bean's
	 * setters.
	 */
	private static final String[] reservedAttributes = new String[]{
			"class",
			"setMethod",
			"xsi:noNamespaceSchemaLocation",
			"xsi:SchemaLocation"};
	public static final String DTD_URL_MARKER = "__DTD_URL__";
	
	public void startElement(
			String uri,
			String localName,
			String qName,
			Attributes attributes)
			throws SAXException
	{
		// A missing class attribute gives null, which passes through unchanged and leaves the
		// element without a bean.
		String className = BackwardsCompatibility.replaceClassName(attributes.getValue("class"));
		String setMethod = attributes.getValue("setMethod");
		if (Logger.isFull()) Logger.logFull("XMLDocumentHandler.startElement() : " + qName + " [" + className + "]");
		ElementState element = new ElementState(qName, className, setMethod);
		elementStack.add(element);
		int attributeLength = attributes.getLength();
		for (int i = 0; i < attributeLength; i++)
		{
			String attributeName = attributes.getQName(i);
			// Without a bean, any non-reserved attribute fails: element.bean is null, the
			// NullPointerException is caught and wrapped, so <x foo="1"/> with no class yields a
			// SAXException naming attribute foo and class null.
			if (!Comp.in(attributeName, reservedAttributes))
			{
				if (Logger.isFull()) Logger.logFull("XMLDocumentHandler.startElement() : process attribute " + attributeName);
				try
				{
					String value = BackwardsCompatibility.replaceContent(attributes.getValue(i));
					element.bean.callSet(attributeName, value, true);
				}
				catch (Exception exception)
				{
					throw new SAXException("Unable to call set method for attribute " + attributeName + " on class "
										   + className + " due to error " + exception);
				}
			}
		}
	}

	public void characters(char[] chars, int start, int length)
			throws SAXException
	{
		// SAX may deliver one text node in several chunks, so pieces are concatenated rather than
		// replaced; whitespace between child elements can also arrive here.
		String string = new String(chars, start, length);
		if (Logger.isFull()) Logger.logFull("XMLDocumentHandler.characters() : " + string);
		ElementState element = (ElementState)elementStack.get(elementStack.size() - 1);
		if (element.content == null)
		{
			element.content = string;
		}
		else
		{
			element.content = element.content + string;
		}
	}
	public void ignorableWhitespace(char[] ch, int start, int length)
			throws SAXException
	{
		//Ignore for time being but could definitely propagate whitespace into content
	}

	public void endElement(String uri, String localName, String qName)
			throws SAXException
	{
		if (Logger.isFull()) Logger.logFull("XMLDocumentHandler.endElement() : " + qName);
		int stackSize = elementStack.size();
		ElementState element = (ElementState)elementStack.get(elementStack.size() - 1);
		// The root (stack size 1) stays on the stack so getParsedObject can return it.
		if (stackSize > 1) elementStack.remove(element);
		if (stackSize > 1)
		{
			ElementState parent = (ElementState)elementStack.get(elementStack.size() - 1);
			// A child can only be applied to a parent that has a bean; in <a><b>x</b></a> with no
			// class on a, the parse fails when b closes.
			if (parent.bean == null)
			{
				throw new SAXException("XMLDocumentHandler.endElement() No class attribute specified on " + parent.name);
			}
			else if (element.bean != null)
			{
				try
				{
					parent.bean.callSet(element.name, element.bean, element.setMethod);
				}
				catch (Exception exception)
				{
					Logger.logError("XMLDocumentHandler.endElement() Unable to call set method for attribute " + element.name + " on class " + parent.className + " due to error ", exception);
					throw new SAXException("XMLDocumentHandler.endElement() Unable to call set method for attribute " + element.name + " on class " + parent.className + " due to error " + exception);
				}
			}
			else if (element.content != null)
			{
				try
				{
					String value = BackwardsCompatibility.replaceContent(element.content);
					parent.bean.callSet(element.name, value, true);
				}
				catch (Exception exception)
				{
					Logger.logError("XMLDocumentHandler.endElement() Unable to call set method for content " + element.name + " on class " + parent.className + " due to error ", exception);
					throw new SAXException("XMLDocumentHandler.endElement() Unable to call set method for content " + element.name + " on class " + parent.className + " due to error " + exception);
				}
			}
		}
	}

	/**
	 * Once the parse has finished the sole element in the stack is the parsed
	 * object which is the first element.
	 * @return Object
	 */
	public Object getParsedObject()
	{
		// The root must carry a class attribute; otherwise bean is null here and the call throws.
		ElementState element = (ElementState)elementStack.get(elementStack.size() - 1);
		return element.bean.getBean();
	}


	/**
	 * Per-element parse record: tag name, mapped class name, optional setMethod attribute, the
	 * bean built for the class, and the text collected so far.
	 */
	private class ElementState
	{
		public String name;
		public String className;
		public String setMethod;
		public IntrospectionBean bean;
		public String content;

		public ElementState(
				String name,
				String className,
				String setMethod)
				throws SAXException
		{
			this.name = name;
			this.className = className;
			this.setMethod = setMethod;
			// Bean creation is skipped for plain text elements; a class that cannot be
			// instantiated aborts the parse with a SAXException.
			if (className != null)
			{
				try
				{
					this.bean = new IntrospectionBean(className);
				}
				catch (Exception exception)
				{
					Logger.logError("XMLElement.XMLElement() construct introspection bean for class " + className + " due to error ", exception);
					throw new SAXException("XMLElement.XMLElement() construct introspection bean for class " + className + " due to error " + exception);
				}
			}
		}
	}

	/**
	 * Implements ErrorHandler 
	 * Receive notification of a parser warning.
	 * @param exception
	 */
	public void warning(SAXParseException exception)
	{
		Logger.logError("XMLDocumentHandler.warning() Error on line " + exception.getLineNumber(), exception);
	}
	/**
	 * Implements ErrorHandler 
	 * Receive notification of a recoverable parser error.
	 * @param exception
	 */
	public void error(SAXParseException exception)
	{
		Logger.logError("XMLDocumentHandler.warning() Error on line " + exception.getLineNumber(), exception);
		errors.add(exception.getMessage());
	}
	/**
	 * Implements ErrorHandler 
	 * Receive notification of a fatal parser error.
	 * @param exception
	 */
	public void fatalError(SAXParseException exception)
	{
		Logger.logError("XMLDocumentHandler.warning() Error on line " + exception.getLineNumber(), exception);
		errors.add(exception.getMessage());
	}

	public static Object parseFile(String fileName, String schemaName) throws ApplicationError
	{
		return parseFile(fileName, true, schemaName);
	}

	public static Object parseFile(String fileName, boolean validate, String schemaName) throws ApplicationError
	{
		//Try the file directly first
		File file = new File(fileName);
		// The path is tried as given first; only if no such file exists is it prefixed with the
		// directory.xml.relative property by plain concatenation, so that value needs its own
		// trailing separator, e.g. "data/" + "units.xml".
		if (!file.exists())
		{
			//Otherwise try the XML relative file
			file = new File(PropertyManager.getMandatory("directory.xml.relative") + fileName);
		}
		return parse(file, validate, schemaName);
	}

	/**
	 * Parses a file relative to the current directory
	 * @param fileName
	 * @param validate
	 * @return the parsed object
	 * @throws ApplicationError
	 */
	public static Object parseFileCurrentDirectory(String fileName, boolean validate) throws ApplicationError
	{
		// No schema is supplied, so validation relies on whatever location the document declares.
		return parse(new File(fileName), validate, null);
	}

	public static Object parse(File file) throws ApplicationError
	{
		return parse(file, true, null);
	}

	public static Object parse(File file, boolean validate, String schemaName) throws ApplicationError
	{
		if (Logger.isDebug()) Logger.logDebug("XMLDocumentHandler.parse() file=" + file.getName());
		try
		{
			URL schemaJARURL = null;
			if (schemaName != null)
			{
				// Looked up on the system class loader; a schema not found there leaves the URL
				// null, and this code then passes no schema location to the parser.
				schemaJARURL = ClassLoader.getSystemResource(schemaName);
			}
			// FileReader decodes with the platform default charset.
			BufferedReader reader = new BufferedReader(new FileReader(file));
			return parse(new InputSource(reader), validate, schemaJARURL);
		}
		catch (IOException exception)
		{
			throw new ApplicationError("Unable to parse XML file " + file + " due to error " + exception);
		}
	}

	public static Object parseResource(String resourceName) throws ApplicationError
	{
		return parseResource(resourceName, true, null);
	}

	public static Object parseResource(String resourceName, boolean validate, String schemaName) throws ApplicationError
	{
		// For example, a resource named units.xml gives units.xsd on the same resource path.
		if (schemaName == null)
		{
			//Try and workout schema from resource name
			schemaName = resourceName.replaceAll(".xml", ".xsd");
		}

		//Open xml stream and determine schema location
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		// Both files come from the context class loader; a missing schema only leaves the URL
		// null, while a missing XML resource is an error.
		URL schemaJARURL = classLoader.getResource(schemaName);
		InputStream xmlStream = classLoader.getResourceAsStream(resourceName);
		if (xmlStream == null)
		{
			throw new ApplicationError("Unable to open resource " + resourceName);
		}
		if (Logger.isDebug()) Logger.logDebug("XMLDocumentHandler.parseResource() resource="+resourceName+" schemaLocation=" + schemaName);
		return parse(new InputSource(xmlStream), validate, schemaJARURL);
	}

	public static Object parse(String xmlString) throws ApplicationError
	{
		return parse(xmlString, true);
	}

	public static Object parse(String xmlString, boolean validate) throws ApplicationError
	{
		if( Logger.isFull() )  Logger.logFull("XMLDocumentHandler.parse()\n" + xmlString);  
		// Null or empty input returns null without creating a parser.
		if (xmlString == null ||  xmlString.length() == 0) return null; 
		
		int index = xmlString.indexOf(DTD_URL_MARKER);
		if (index >= 0)
		{
			//DTD version
		}
		if (Logger.isFull()) Logger.logFull("XMLDocumentHandler.parse() : xml=\n" + xmlString);
		return parse(new InputSource(new StringReader(xmlString)), validate, null);
	}

		/**
		 * Returns the text before the first newline, typically the XML declaration; "<?xml
		 * version="1.0"?>\n<a/>" gives "<?xml version="1.0"?>", and input with no newline gives
		 * null.
		 */
		public static String getHeader(String xmlString)
		{
			//<?xml version="1.0" encoding="ISO-8859-1" standalone="no"?>
			int index = xmlString.indexOf("\n");
			if (index >= 0) return xmlString.substring(0, index);
			return null;
		}

	public static Object parse(InputSource in) throws ApplicationError
	{
		return parse(in, true, null);
	}

	public static Object parse(InputSource in, boolean validate, URL schemaJARURL) throws ApplicationError
	{
		// A new handler per call keeps the stacks of separate parses apart.
		XMLDocumentHandler documentHandler = new XMLDocumentHandler();
		SAXParser parser = null;
		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		parserFactory.setValidating(validate);
		parserFactory.setNamespaceAware(true);
		try
		{
			// Do not resolve external entities
			parserFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			parserFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			if (validate)
			{
				parser = parserFactory.newSAXParser();
				// The schema location is set only when a URL was found; XML Schema is chosen as
				// the schema language either way.
				if (schemaJARURL != null)
				{
					parser.setProperty("http://apache.org/xml/properties/schema/external-noNamespaceSchemaLocation", schemaJARURL.toExternalForm());
				}
				parser.setProperty(SCHEMA_LANGUAGE_PROPERTY, XML_SCHEMA_URI);
				parser.parse(in, documentHandler);
			}
			else
			{
				parser = parserFactory.newSAXParser();
				parser.parse(in, documentHandler);
			}
		}
		catch (Exception exception)
		{
			// Any failure, including SAXExceptions thrown from the handler, is logged and rethrown
			// as ApplicationError.
			Logger.logError("XMLDocumentHandler.parse() Failed due to error ", exception);
			// Only stream sources such as parseResource have a byte stream; file and string
			// sources use readers, so nothing extra is logged for them.
			if (in != null && in.getByteStream() != null)
			{
				Logger.logDebug(in.getByteStream());
			}
			throw new ApplicationError("XMLDocumentHandler.parse() Failed due to error " + exception);
		}
		return documentHandler.getParsedObject();
	}

	//
	//Schema validation constants
	//

	// Name of the property to use to set the schema language that you want to
	// use. If the value of this property is http://www.w3.org/2001/XMLSchema,
	// then the XMLReader will validate against an XML Schema.
	static final String SCHEMA_LANGUAGE_PROPERTY = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

	// URI for XML Schema as the schema language being used
	static final String XML_SCHEMA_URI = "http://www.w3.org/2001/XMLSchema";

	// Name of the feature to turn on validation against a schema.
	static final String SCHEMA_VALIDATION_FEATURE = "http://apache.org/xml/features/validation/schema";

}
