package mot.common.xml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import mot.common.util.ApplicationError;

/**
 * A bean made from its class name, whose properties are set by name through reflection, as
 * XMLDocumentHandler reads it from its element: the element "home-planet" goes to the method
 * setHomePlanet, or else addHomePlanet, or else a method add taking that value.
 */
public class IntrospectionBean
{
	private final Object bean;

	public IntrospectionBean( String className ) throws ApplicationError
	{
		try
		{
			// The class needs a no-argument constructor; setAccessible lets it be private.
			Constructor constructor = Class.forName( className ).getDeclaredConstructor();
			constructor.setAccessible( true );
			bean = constructor.newInstance();
		}
		catch ( Exception exception )
		{
			throw new ApplicationError( "IntrospectionBean() Unable to construct " + className + " due to error " + exception, exception );
		}
	}

	public Object getBean()
	{
		return bean;
	}

	/**
	 * Sets a property from text, converted to the setter's parameter type.
	 * @param name the element or attribute name
	 * @param value the text
	 * @param convert true to convert the text to numbers and the like; false to pass text only
	 */
	public void callSet( String name, String value, boolean convert ) throws ApplicationError
	{
		// Candidates come as set, then add plus the property, then plain add. Every one is checked
		// for a String parameter before any conversion is tried, so addHomePlanet(String) wins
		// over setHomePlanet(int).
		Method[] methods = findSetters( name, null );
		// A setter that takes the text as it is comes first.
		for ( int i = 0; i < methods.length; i++ )
		{
			if ( methods[ i ].getParameterTypes()[ 0 ] == String.class )
			{
				invoke( methods[ i ], value );
				return;
			}
		}
		// With convert false, a property with no String setter fails.
		for ( int i = 0; convert && i < methods.length; i++ )
		{
			Object converted = convert( value, methods[ i ].getParameterTypes()[ 0 ] );
			// Null means the text does not fit this parameter type, so the next candidate is
			// tried.
			if ( converted != null )
			{
				invoke( methods[ i ], converted );
				return;
			}
		}
		throw new ApplicationError( "IntrospectionBean.callSet() No set method for " + name + " = " + value + " on " + bean.getClass().getName() );
	}

	/**
	 * Sets a property to the bean that another introspection bean holds.
	 * @param setMethod the method to call, or null for the one named after the element
	 */
	public void callSet( String name, IntrospectionBean child, String setMethod ) throws ApplicationError
	{
		Object value = child.getBean();
		Method[] methods = findSetters( name, setMethod );
		for ( int i = 0; i < methods.length; i++ )
		{
			// Primitive parameters are boxed for the isInstance test, since the child bean is
			// always an object.
			Class type = wrapper( methods[ i ].getParameterTypes()[ 0 ] );
			if ( type.isInstance( value ) )
			{
				invoke( methods[ i ], value );
				return;
			}
		}
		throw new ApplicationError( "IntrospectionBean.callSet() No set method for " + name + " taking "
				+ value.getClass().getName() + " on " + bean.getClass().getName() );
	}

	private void invoke( Method method, Object value ) throws ApplicationError
	{
		try
		{
			// Lets a public method of a non-public class be called.
			method.setAccessible( true );
			method.invoke( bean, value );
		}
		catch ( InvocationTargetException exception )
		{
			throw new ApplicationError( "IntrospectionBean.invoke() " + method.getName() + " on " + bean.getClass().getName()
					+ " failed due to error " + exception.getCause(), exception.getCause() );
		}
		catch ( IllegalAccessException exception )
		{
			throw new ApplicationError( "IntrospectionBean.invoke() Unable to call " + method.getName() + " due to error " + exception );
		}
	}

	/**
	 * The public methods of one parameter that may set the property, in the order they are tried.
	 */
	private Method[] findSetters( String name, String setMethod )
	{
		String property = propertyName( name );
		// An explicit setMethod replaces all three default names.
		String[] names = setMethod != null ? new String[] { setMethod } : new String[] { "set" + property, "add" + property, "add" };
		ArrayList<Method> found = new ArrayList<Method>();
		// Public methods only, inherited ones included; overloads of one name come in the order
		// getMethods gives, which is not fixed.
		Method[] methods = bean.getClass().getMethods();
		for ( int n = 0; n < names.length; n++ )
		{
			for ( int i = 0; i < methods.length; i++ )
			{
				// Only one-parameter methods qualify, which the callers rely on when they read
				// parameter type 0.
				if ( methods[ i ].getName().equals( names[ n ] ) && methods[ i ].getParameterTypes().length == 1 )
				{
					found.add( methods[ i ] );
				}
			}
		}
		return found.toArray( new Method[ found.size() ] );
	}

	/**
	 * "home-planet" gives HomePlanet.
	 */
	static String propertyName( String name )
	{
		StringBuffer buf = new StringBuffer();
		boolean upper = true;
		for ( int i = 0; i < name.length(); i++ )
		{
			char c = name.charAt( i );
			// Hyphens and underscores are dropped and capitalise the next letter, so "home_planet"
			// gives HomePlanet too and "home--planet" gives the same.
			if ( c == '-' || c == '_' )
			{
				upper = true;
			}
			else
			{
				// Other letters keep their case: "homePlanet" also gives HomePlanet.
				buf.append( upper ? Character.toUpperCase( c ) : c );
				upper = false;
			}
		}
		return buf.toString();
	}

	private static Class wrapper( Class type )
	{
		if ( !type.isPrimitive() ) return type;
		if ( type == int.class ) return Integer.class;
		if ( type == long.class ) return Long.class;
		if ( type == double.class ) return Double.class;
		if ( type == float.class ) return Float.class;
		if ( type == boolean.class ) return Boolean.class;
		if ( type == short.class ) return Short.class;
		if ( type == byte.class ) return Byte.class;
		// char is the only primitive left, since void cannot be a parameter type.
		return Character.class;
	}

	/**
	 * @return the text as the type, or null when it cannot be had as that type
	 */
	private static Object convert( String value, Class type )
	{
		Class target = wrapper( type );
		// Numbers are read trimmed; String[] splits the untrimmed value, so spaces around commas
		// stay in the entries.
		String text = value.trim();
		try
		{
			if ( target == Integer.class ) return Integer.valueOf( text );
			if ( target == Long.class ) return Long.valueOf( text );
			if ( target == Double.class ) return Double.valueOf( text );
			if ( target == Float.class ) return Float.valueOf( text );
			if ( target == Short.class ) return Short.valueOf( text );
			if ( target == Byte.class ) return Byte.valueOf( text );
			if ( target == Boolean.class )
			{
				// Accepts only true or false, in any case; other text gives null, where
				// Boolean.valueOf would give false.
				if ( text.equalsIgnoreCase( "true" ) || text.equalsIgnoreCase( "false" ) ) return Boolean.valueOf( text );
				return null;
			}
			if ( target == Character.class ) return text.length() == 1 ? Character.valueOf( text.charAt( 0 ) ) : null;
			// Empty text gives an empty array; "a,b" gives {"a", "b"}, and trailing empty entries
			// are dropped by split.
			if ( target == String[].class ) return value.length() == 0 ? new String[ 0 ] : value.split( "," );
		}
		catch ( NumberFormatException exception )
		{
			// Malformed or out-of-range numbers give null, e.g. "300" for a byte.
			return null;
		}
		// Any other type, such as an enum, cannot be converted.
		return null;
	}
}
