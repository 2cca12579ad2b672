package mot.common.vo;

import java.util.Arrays;

import mot.common.designs.CraftDesigns;
import mot.common.util.Comp;

/**
 * The craft designs of a player, in the order the player made them, with the name of the last one
 * designed.
 */
public class CraftDesignsVO implements ValueObject
{
	private String player;
	private CraftDesignVO[] craftDesigns;
	private String lastCraftDesigned;

	public CraftDesignsVO()
	{
	}

	public CraftDesignsVO( String player, CraftDesignVO[] craftDesigns, String lastCraftDesigned )
	{
		this.player = player;
		this.craftDesigns = craftDesigns;
		this.lastCraftDesigned = lastCraftDesigned;
	}

	public String getPlayer()
	{
		return player;
	}

	public void setPlayer( String player )
	{
		this.player = player;
	}

	/**
	 * The name of the design made last, or null.
	 */
	public String getLastCraftDesigned()
	{
		return lastCraftDesigned;
	}

	public void setLastCraftDesigned( String lastCraftDesigned )
	{
		this.lastCraftDesigned = lastCraftDesigned;
	}

	/**
	 * A new CraftDesigns holding the designs in order; null when there are none.
	 */
	public CraftDesigns getCraftDesigns()
	{
		// Returns null rather than an empty CraftDesigns, so callers must test for null. Null
		// entries and entries without a design are skipped, so the result can still be empty when
		// every entry is null.
		if ( craftDesigns == null || craftDesigns.length == 0 )
		{
			return null;
		}
		CraftDesigns designs = new CraftDesigns();
		for ( int i = 0; i < craftDesigns.length; i++ )
		{
			if ( craftDesigns[i] != null && craftDesigns[i].getCraftDesign() != null )
			{
				designs.add( craftDesigns[i].getCraftDesign() );
			}
		}
		return designs;
	}

	/**
	 * The build quality of the named design, or 0 when the player has no design of that name.
	 */
	public double getBuildQuality( String designName )
	{
		CraftDesignVO vo = find( designName );
		// A missing design and a stored quality of 0 look the same to the caller.
		return vo == null ? 0 : vo.getBuildQuality();
	}

	/**
	 * Replaces the design of the same name, or adds the design at the end when there is none.
	 */
	public void update( CraftDesignVO craftDesign )
	{
		// A null design is ignored.
		if ( craftDesign == null )
		{
			return;
		}
		if ( craftDesigns != null )
		{
			for ( int i = 0; i < craftDesigns.length; i++ )
			{
				// Only the first entry whose name Comp.same matches is replaced.
				if ( craftDesigns[i] != null && Comp.same( craftDesigns[i].getName(), craftDesign.getName() ) )
				{
					craftDesigns[i] = craftDesign;
					return;
				}
			}
			// Grows by one slot: 3 designs become an array of 4, the new one in slot 3. After this
			// copy the array passed to the constructor is no longer the one held.
			craftDesigns = Arrays.copyOf( craftDesigns, craftDesigns.length + 1 );
		}
		else
		{
			craftDesigns = new CraftDesignVO[1];
		}
		// A new design always goes in the last slot, keeping the order made.
		craftDesigns[craftDesigns.length - 1] = craftDesign;
	}

	private CraftDesignVO find( String designName )
	{
		if ( craftDesigns == null )
		{
			return null;
		}
		for ( int i = 0; i < craftDesigns.length; i++ )
		{
			// The first match wins, as in update.
			if ( craftDesigns[i] != null && Comp.same( craftDesigns[i].getName(), designName ) )
			{
				return craftDesigns[i];
			}
		}
		return null;
	}

	public String toString()
	{
		return "CraftDesignsVO [" + player + "]";
	}
}
