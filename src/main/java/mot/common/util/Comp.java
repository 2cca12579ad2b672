package mot.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

import mot.common.bean.NamedObjectI;

/**
 * Null-safe comparisons and small array and number helpers. Named objects are the same when
 * their names are the same.
 */
public class Comp
{
	// ------------------------------ Comparison -------------------------------------

	public static boolean same( String s1, String s2 )
	{
		// Identity comes first, so two nulls are the same.
		if ( s1 == s2 ) return true;
		if ( s1 == null || s2 == null ) return false;
		return s1.equals( s2 );
	}

	public static boolean same( NamedObjectI o1, NamedObjectI o2 )
	{
		if ( o1 == o2 ) return true;
		if ( o1 == null || o2 == null ) return false;
		// Compared by name only: two different objects with the same name are the same.
		return same( o1.getName(), o2.getName() );
	}

	/**
	 * @return true when the object has that name
	 */
	public static boolean same( NamedObjectI o, String name )
	{
		// A null object never matches a name, not even a null one.
		return o != null && same( o.getName(), name );
	}

	public static boolean same( Object o1, Object o2 )
	{
		// Overloads are chosen at compile time, so this version runs whenever both arguments are
		// typed as Object.
		if ( o1 == o2 ) return true;
		if ( o1 == null || o2 == null ) return false;
		if ( o1 instanceof NamedObjectI && o2 instanceof NamedObjectI )
		{
			return same( (NamedObjectI)o1, (NamedObjectI)o2 );
		}
		// a name and a named object are the same when it has that name
		if ( o1 instanceof String && o2 instanceof NamedObjectI )
			return same( (NamedObjectI)o2, (String)o1 );
		if ( o1 instanceof NamedObjectI && o2 instanceof String )
			return same( (NamedObjectI)o1, (String)o2 );
		// Anything else falls back to the equals method of o1.
		return o1.equals( o2 );
	}

	/**
	 * A missing value is smaller than any value.
	 * @return true when d1 is bigger than d2
	 */
	public static boolean bigger( Double d1, Double d2 )
	{
		// A null d1 is never bigger, even when d2 is null too.
		if ( d1 == null ) return false;
		if ( d2 == null ) return true;
		return d1.doubleValue() > d2.doubleValue();
	}

	// ------------------------------ Searching -------------------------------------

	/**
	 * @return true when an item of the array is the same as the object
	 */
	public static boolean in( Object o, Object[] items )
	{
		// A key that matches only a null item returns null from find, so in(null, items) is always
		// false.
		return find( o, items ) != null;
	}

	public static boolean in( Object o, Collection items )
	{
		// A null collection contains nothing.
		return items != null && in( o, items.toArray() );
	}

	/**
	 * A string key matches an item of that name, or an equal string.
	 * @return the first item that matches the key, or null
	 */
	public static <T> T find( Object key, T[] items )
	{
		for ( int i = 0; items != null && i < items.length; i++ )
		{
			T item = items[ i ];
			if ( same( key, item ) ) return item;
			if ( key instanceof String && item instanceof NamedObjectI && same( (String)key, ((NamedObjectI)item).getName() ) )
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * @return the first item whose name starts with the prefix, or null
	 */
	public static <T extends NamedObjectI> T getNameStartingWith( String prefix, T[] items )
	{
		for ( int i = 0; items != null && i < items.length; i++ )
		{
			// Null items and unnamed items are skipped. A null prefix throws NullPointerException
			// at the first named item.
			if ( items[ i ] != null && items[ i ].getName() != null && items[ i ].getName().startsWith( prefix ) )
			{
				return items[ i ];
			}
		}
		return null;
	}

	public static String[] getNames( NamedObjectI[] items )
	{
		if ( items == null ) return null;
		String[] names = new String[ items.length ];
		for ( int i = 0; i < items.length; i++ )
		{
			// Null items give null names at the same index, so the length is kept.
			names[ i ] = items[ i ] == null ? null : items[ i ].getName();
		}
		return names;
	}

	public static String[] getNames( Collection items )
	{
		if ( items == null ) return null;
		// Throws ArrayStoreException if an element is not a NamedObjectI.
		return getNames( (NamedObjectI[])items.toArray( new NamedObjectI[ items.size() ] ) );
	}

	// ------------------------------ Arrays and lists -------------------------------------

	/**
	 * @return a new array holding the strings and the one added at the end
	 */
	public static String[] add( String[] strings, String added )
	{
		// A null array gives a one-element array.
		if ( strings == null ) return new String[] { added };
		String[] result = Arrays.copyOf( strings, strings.length + 1 );
		result[ strings.length ] = added;
		return result;
	}

	/**
	 * @return a new array without any string equal to the one removed
	 */
	public static String[] remove( String[] strings, String removed )
	{
		// Removing null drops the null entries.
		if ( strings == null ) return null;
		ArrayList<String> kept = new ArrayList<String>();
		for ( int i = 0; i < strings.length; i++ )
		{
			if ( !same( strings[ i ], removed ) ) kept.add( strings[ i ] );
		}
		return kept.toArray( new String[ kept.size() ] );
	}

	/**
	 * Copies the source into the start of the target.
	 */
	public static void copy( Object[] target, Object[] source )
	{
		// The target must be at least as long as the source, or IndexOutOfBoundsException is
		// thrown; the rest of the target is left as it was.
		System.arraycopy( source, 0, target, 0, source.length );
	}

	public static ArrayList sort( ArrayList list, Comparator comparator )
	{
		// The list passed in is left unchanged, and Collections.sort keeps equal items in their
		// order.
		ArrayList sorted = new ArrayList( list );
		Collections.sort( sorted, comparator );
		return sorted;
	}

	/**
	 * Sorts the array in place by name, items without a name first.
	 * @return the same array
	 */
	public static <T extends NamedObjectI> T[] sortByName( T[] items )
	{
		if ( items != null )
		{
			Arrays.sort( items, new Comparator<T>() {
				public int compare( T o1, T o2 )
				{
					String n1 = o1 == null ? null : o1.getName();
					String n2 = o2 == null ? null : o2.getName();
					// A null item counts as unnamed and sorts first.
					if ( n1 == null ) return n2 == null ? 0 : -1;
					if ( n2 == null ) return 1;
					return n1.compareTo( n2 );
				}
			} );
		}
		return items;
	}

	// ------------------------------ Text -------------------------------------

	public static String toString( Object[] items )
	{
		return toString( items, "," );
	}

	public static String toString( Object[] items, String separator )
	{
		// Null elements print as "null".
		if ( items == null ) return "";
		StringBuffer buf = new StringBuffer();
		for ( int i = 0; i < items.length; i++ )
		{
			if ( i > 0 ) buf.append( separator );
			buf.append( items[ i ] );
		}
		return buf.toString();
	}

	public static String toString( Object o )
	{
		return String.valueOf( o );
	}

	public static String toString( Collection items )
	{
		return items == null ? "" : toString( items.toArray() );
	}

	/**
	 * The names of the items, separated by commas.
	 */
	public static String toStringNamedItems( NamedObjectI[] items )
	{
		// A null array gives an empty string.
		return toString( getNames( items ) );
	}

	public static String toStringNamedItems( Collection items )
	{
		return toString( getNames( items ) );
	}

	// ------------------------------ Numbers -------------------------------------

	public static int max( int i1, int i2 )
	{
		return Math.max( i1, i2 );
	}

	public static double max( double d1, double d2 )
	{
		return Math.max( d1, d2 );
	}

	public static int min( int i1, int i2 )
	{
		return Math.min( i1, i2 );
	}

	public static double min( double d1, double d2 )
	{
		return Math.min( d1, d2 );
	}

	/**
	 * @return how far apart the two are, never negative
	 */
	public static double difference( double d1, double d2 )
	{
		return Math.abs( d1 - d2 );
	}

	public static int pos( int i )
	{
		// Math.abs(Integer.MIN_VALUE) is still negative.
		return Math.abs( i );
	}

	public static int ceil( double d )
	{
		// Values beyond the int range are clamped to Integer.MIN_VALUE or Integer.MAX_VALUE, and
		// NaN gives 0.
		return (int)Math.ceil( d );
	}

	public static int floor( double d )
	{
		return (int)Math.floor( d );
	}

	public static int roundDown( double d )
	{
		// Rounds toward minus infinity: -2.5 gives -3.
		return (int)Math.floor( d );
	}
}
