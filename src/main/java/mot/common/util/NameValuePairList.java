package mot.common.util;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An ordered list of name value pairs; unlike BasicNameValuePairList a name may repeat.
 */
public class NameValuePairList implements Serializable
{
	private ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();

	public NameValuePairList()
	{
	}

	/**
	 * Null and repeated pairs are kept as given, in the order added.
	 */
	public void add( NameValuePair pair )
	{
		list.add( pair );
	}

	public int getSize()
	{
		return list.size();
	}

	/**
	 * A new array on each call, so changing its slots leaves the list as it was.
	 */
	public NameValuePair[] getAsArray()
	{
		return list.toArray( new NameValuePair[ list.size() ] );
	}

	public String toString()
	{
		return list.toString();
	}
}
