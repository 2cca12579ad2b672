package mot.common.vo;

/**
 * Tells the client to drop every moveable owned object it holds; the objects that still exist
 * follow in the same update.
 */
public class FlushCraftCacheVO implements ValueObject
{
	/**
	 * Carries no data; its arrival alone is the message.
	 */
	public FlushCraftCacheVO()
	{
	}

	public String toString()
	{
		return "FlushCraftCacheVO";
	}
}
