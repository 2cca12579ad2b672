package mot.common.util;

import java.util.Collection;

/**
 * Read access to a list of named string values.
 */
public interface BasicNameValueList
{
	public Collection getKeys();

	public String getParameter( String key );

	public int getParameterAsValidInt( String key ) throws ApplicationError;

	public NameValuePair[] getAsArray();
}
