package mot.client.deligates.cache;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.mot.MotBattleBasicObjectDelegate;
import mot.client.deligates.mot.MotBattleCraftDelegate;
import mot.client.deligates.mot.MotBattleObjectDelegate;
import mot.common.bean.CraftState;
import mot.common.vo.BattleAutomatonVO;
import mot.common.vo.BattleCraftVO;
import mot.common.vo.BattleObjectVO;
import mot.common.vo.BattleObjectWeaponStateVO;

/**
 * The objects of one battle by name, in the order they came into it. An object that is sent
 * again keeps its delegate, which takes the new VO.
 */
public class BattleDelegateCache
{
	/**
	 * Insertion order is the order objects came into the battle. A put under an existing key keeps
	 * that place, even when the delegate is replaced.
	 */
	private LinkedHashMap<String, MotBattleObjectDelegate> objects = new LinkedHashMap<String, MotBattleObjectDelegate>();
	/**
	 * Names of missiles and mines, so getAutomaton() can tell them from the crafts kept in the
	 * same map.
	 */
	private HashSet<String> automatons = new HashSet<String>();
	private BattleSandbox battleSandbox = new BattleSandbox();

	public BattleObjectDelegate getBattleObject( String name )
	{
		return objects.get( name );
	}

	/**
	 * The missiles or mine of that name, or null.
	 */
	public BattleObjectDelegate getAutomaton( String name )
	{
		return automatons.contains( name ) ? objects.get( name ) : null;
	}

	/**
	 * Null when the battle has no crafts.
	 */
	public BattleCraftDelegate[] getCrafts()
	{
		ArrayList<BattleCraftDelegate> crafts = new ArrayList<BattleCraftDelegate>();
		for ( MotBattleObjectDelegate object : objects.values() )
		{
			if ( object instanceof BattleCraftDelegate )
			{
				crafts.add( (BattleCraftDelegate) object );
			}
		}
		// Null rather than an empty array, the same as the lists of the cache manager.
		return crafts.isEmpty() ? null : crafts.toArray( new BattleCraftDelegate[crafts.size()] );
	}

	/**
	 * Where the crafts would get to, worked out here without asking the engine.
	 */
	public BattleSandbox getBattleSandbox()
	{
		return battleSandbox;
	}

	void update( BattleObjectVO battleObject )
	{
		if ( battleObject instanceof BattleAutomatonVO )
		{
			automatons.add( battleObject.getName() );
		}
		MotBattleObjectDelegate delegate = objects.get( battleObject.getName() );
		boolean craft = battleObject instanceof BattleCraftVO;
		// The delegate is reused only while its kind (craft or not) still matches the VO.
		// Otherwise a new delegate takes the same place in the order.
		if ( delegate != null && craft == (delegate instanceof MotBattleCraftDelegate) )
		{
			delegate.setBattleObjectValue( battleObject );
		}
		else if ( craft )
		{
			objects.put( battleObject.getName(), new MotBattleCraftDelegate( (BattleCraftVO) battleObject ) );
		}
		else
		{
			objects.put( battleObject.getName(), new MotBattleBasicObjectDelegate( battleObject ) );
		}
	}

	void update( String battleObject, BattleObjectWeaponStateVO weaponState )
	{
		MotBattleObjectDelegate delegate = objects.get( battleObject );
		// Updates for objects not in this battle are dropped, as is a null weapon state.
		if ( delegate != null && weaponState != null )
		{
			delegate.update( weaponState );
		}
	}

	void update( String battleObject, CraftState state )
	{
		MotBattleObjectDelegate delegate = objects.get( battleObject );
		if ( delegate != null )
		{
			delegate.setState( state );
		}
	}

	void remove( String battleObject )
	{
		// Both collections drop the name, so a later object of that name starts afresh.
		objects.remove( battleObject );
		automatons.remove( battleObject );
	}
}
