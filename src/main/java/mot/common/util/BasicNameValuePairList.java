/*
 * String-to-string parameter store backed by a HashMap. Typed add overloads turn numbers into
 * decimal text, booleans into Y or N, and arrays into numbered keys that getParameterValues reads
 * back. The same map feeds the text views (key=value lists and attribute strings), the
 * NameValuePair array used for XML output, and the conversion of key names into Technology
 * objects. Every traversal follows HashMap iteration order, so no output has a fixed key order.
 */
package mot.common.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class BasicNameValuePairList extends XMLBean implements Serializable, BasicNameValueList
{
	/**
	 * Raw map whose keys and values are treated as Strings; every reader casts them.
	 */
	private HashMap list = new HashMap();
	
	public BasicNameValuePairList()
	{
	}

	// ------------------------------ Business Methods ---------------------------------------------
	
	public HashMap getList()
	{
  	// Returns the live map, so changes made through it affect this list directly.
  	return list;
	}

	public void setList(HashMap list)
	{
  	// Stores the given map itself rather than a copy; a null map makes getSize return 0 and
  	// getAsArray return null.
  	this.list = list;
	}

	public Collection getKeys()
	{
		return list.keySet();
	}
	
	public int getSize()
	{
		if ( list == null )
		{
			return 0;
		} else
		{
			return list.size();
		}
	}
	
	/**
	 * Builds one NameValuePair per entry in map iteration order. It returns null only when the map
	 * is null, and an empty array when the map has no entries.
	 */
	public NameValuePair[] getAsArray()
	{
		if ( this.list == null )
		{
			return null;
		}
		
		ArrayList values = new ArrayList();
		
		Collection keys = list.keySet();
		if ( keys != null )
		{
			Iterator iter = keys.iterator();
			while ( iter.hasNext() )
			{
				String key = (String)iter.next();
				
				String value = (String)list.get( key );
				
				NameValuePair vo = new NameValuePair( key, value );
				values.add( vo );
			}
			
		}
		
		return (NameValuePair[])values.toArray( new NameValuePair[ values.size() ] );
	}

	/**
	 * Joins entries as key=value with the separator only between them. For example, entries a=1
	 * and b=2 with "," give "a=1,b=2" or "b=2,a=1", and an empty or null map gives an empty
	 * string.
	 */
	public String getAsSeperatedList( String seperator )
	{
		String buf = "";
		
		boolean isFirst = true;
		if ( this.list != null )
		{
			Collection keys = this.list.keySet();
			if ( keys != null )
			{
				Iterator iter = keys.iterator();
				while ( iter.hasNext() )
				{
					String key = (String)iter.next();
					
					String value = (String)list.get( key );
					
					if ( isFirst )
					{
						isFirst = false;
					} else
					{
						buf += seperator;
					}
					
					buf += key + "=" + value;
				}
				
			}
			
		}
		
		return buf;
	}
	
	/**
	 * Produces space-separated attributes such as a="1" b="2", inserting each value exactly as
	 * stored.
	 */
	public String getAsAttributeList()
	{
		StringBuffer buf = new StringBuffer();
		
		boolean isFirst = true;
		if ( this.list != null )
		{
			Collection keys = this.list.keySet();
			if ( keys != null )
			{
				Iterator iter = keys.iterator();
				while ( iter.hasNext() )
				{
					String key = (String)iter.next();
					
					String value = (String)list.get( key );
					
					if ( isFirst )
					{
						isFirst = false;
					} else
					{
						buf.append( " " );
					}
					
					buf.append( key );
					buf.append( "=\"" );
					buf.append( value );
					buf.append( "\"" );
				}
				
			}
			
		}
		
		return buf.toString();
	}
	
	/**
	 * Copies every key of the other list through add(String, String), so that method's null-skip
	 * and overwrite rules apply.
	 */
	public void add( BasicNameValueList vo )
	{
		if ( vo != null )
		{
			Collection keys = vo.getKeys();
			if ( keys != null )
			{
				Iterator iter = keys.iterator();
				while ( iter.hasNext() )
				{
					String key = (String)iter.next();
					
					add( key, vo.getParameter( key ) );
				}
				
			}
		}
	}
	
	/**
	 * Adds a named value pair
	 * @param vo
	 */
	public void add( NameValuePair vo )
	{
		add( vo.getName(), vo.getValue() );
	}

	/**
	 * Adds a named value pair
	 * @param name
	 * @param value
	 */
	public void add( String name, String value )
	{
		// A null name or value is dropped silently rather than stored.
		if ( name == null || value == null )
		{
			return;
		}
		String existingValue = (String)list.get( name );
		// Only a differing value replaces the entry; an equal value leaves the map untouched.
		if ( existingValue == null )
		{
			list.put( name, value );
		} else if ( !existingValue.equals( value ) )
		{
			// Overwrite value
			list.remove( name );
			list.put( name, value );
		}
	}

	/**
	 * Stores each element under the name plus its index, so name "t" with {"a","b"} gives t0=a and
	 * t1=b. A null element is skipped by add but still uses up its index.
	 */
	public void add( String name, String[] values ) throws ApplicationError
	{
		if ( name == null || values == null || values.length == 0 )
		{
			return;
		}

		for( int i = 0; i < values.length; i++ )
		{
			add( name + i, values[ i ] );
		}
	}
	
	/**
	 * Boxed numbers are stored as their decimal text, and a null number is ignored.
	 */
	public void add( String name, Integer value ) throws ApplicationError
	{
		if ( value != null )
		{
			add( name, "" + value );
		}
	}

	public void add( String name, Long value ) throws ApplicationError
	{
		if ( value != null )
		{
			add( name, "" + value );
		}
	}
	
	public void add( String name, Double value ) throws ApplicationError
	{
		if ( value != null )
		{
			add( name, "" + value );
		}
	}
	
	public void add( String name, int value )
	{
		add( name, "" + value );
	}
	
	public void add( String name, boolean value )
	{
		// Booleans are stored as the strings "Y" or "N".
		if ( value )
		{
			this.add( name, "Y" );
		} else 
		{
			this.add( name, "N" );
		}
	}
	
	public String getParameter( String key )
	{
		if ( key == null )
		{
			return null;
		}
		return (String)list.get( key );
	}
	
	/**
	 * Collects the plain key first, then key0, key1 and so on until the first missing index. With
	 * t=x, t0=a and t1=b stored, it returns {x, a, b}; with none of them stored, it returns null.
	 */
	public String[] getParameterValues( String key )
	{
		if ( key == null )
		{
			return null;
		}
		
		ArrayList values = new ArrayList();
		
		String newValue = getParameter( key );
		if ( newValue != null )
		{
			values.add( newValue );
		}
		
		int i = 0;
		newValue = getParameter( key + i );
		while ( newValue != null )
		{
			values.add( newValue );
			i++;
			newValue = getParameter( key + i );
		}
	
		if ( values.size() == 0 )
		{
			return null;
		}
		return (String[])values.toArray( new String[ values.size() ] );
	}
	
	/**
	 * A missing key gives 0, while a present but non-numeric value makes Integer.parseInt throw
	 * NumberFormatException.
	 */
	public int getParameterAsValidInt( String key ) throws ApplicationError
	{
		String value = getParameter( key );
		if ( value == null )
		{
			return 0;
		}
		
		return Integer.parseInt( value );
	}
	
	// -------------------------------------------------
	// Implements XMLBean
	// -------------------------------------------------

	/**
	 * Returns the XML element name
	 */
	protected String getElementName()
	{
		return "setup-option";
	}
	
	/**
	 * Writes the contents to the XML writer
	 */
	@Override
	protected void writeXml( XMLWriter buf ) throws ApplicationError
	{
		// Each stored pair writes its own XML through NameValuePair.toXML, in map iteration order.
		NameValuePair[] params = getAsArray();
		
		for( int i = 0; params != null && i < params.length; i++ )
		{
			if ( params[ i ] != null )
			{
				params[ i ].toXML( buf );
			}
		}
		
	}
	
	/**
	 * Copies the keys into an array in map iteration order.
	 */
	public String[] getParameterNames()
	{
		Collection keys = getKeys();
		if ( keys == null )
		{
			return null;
		}
		Iterator iter = keys.iterator();
		String[] techNames = new String[ keys.size() ];
		int index = 0;
		while( iter.hasNext() )
		{
			String techName = ((String)iter.next());
			techNames[ index++ ] = techName;
		}
		return techNames;
	}
	
	/**
	 * Resolves each key through Technologies.getTechnology in map iteration order; a null key
	 * raises ApplicationError before any lookup.
	 */
	public Technology[] getParameterNamesAsTechs() throws ApplicationError
	{
		Collection keys = getKeys();
		if ( keys == null )
		{
			return null;
		}
		Iterator iter = keys.iterator();
		Technology[] techs = new Technology[ keys.size() ];
		int index = 0;
		while( iter.hasNext() )
		{
			String techName = ((String)iter.next());
			if ( techName == null )
			{
				throw new ApplicationError( "BasicNameValuePairList.getParameterNamesAsTechs() Unknown technology type " + techName );
			}					
			techs[ index++ ] = Technologies.getTechnology( techName );
		}
		return techs;
	}
}
