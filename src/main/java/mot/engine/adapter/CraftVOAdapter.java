/*
 * Turns an engine craft into its value object for a given player. The shorter constructors derive
 * the navigator, orbit and fleet from the craft and all feed the six-argument constructor, which
 * resolves names, visibility for the player and the craft's design.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.CraftVO;
import mot.common.vo.NavigatorVO;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftDesignAdapter;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.players.Player;

public class CraftVOAdapter extends CraftVO {
	/**
	 * This is a static helper because its result is needed as a constructor argument before super
	 * is called. It returns null both for a craft with no navigator and for one whose navigator
	 * has no object reference, and the second case is logged as an error with a stack trace.
	 */
	private static NavigatorVO createNavigatorVO(Craft craft) throws ApplicationError {
		NavigatorVO result = null;
		Navigator navigator = craft.getNavigator();
		if (navigator != null) {
			if (navigator.getObjectReference() == null) {
				Logger.logError("Invalid Navigator "+navigator,new Exception()); //$NON-NLS-1$
				return null;
			} else {
				result= new NavigatorVO(new OrbitVOAdapter(navigator.getDestination()), navigator.getETA());
			}
		}
		return result;
	}
	public CraftVOAdapter(){
		super();
	}
	public CraftVOAdapter(Craft craft, Player player) throws ApplicationError{
		this(craft, player, createNavigatorVO(craft), craft.getOrbit(), craft.getFleet(),false);
	}
	public CraftVOAdapter(Craft craft, Player player, boolean isDetailed) throws ApplicationError{
		this(craft, player, createNavigatorVO(craft), craft.getOrbit(), craft.getFleet(),isDetailed);
	}
	public CraftVOAdapter(Craft craft, Player player, NavigatorVO navigatorVO) throws ApplicationError {
		this(craft, player, navigatorVO, craft.getOrbit(), craft.getFleet(),false);
	}
	/**
	 * The orbit and fleet may be null and then give null fields, but the owner and origin must be
	 * non-null because their names are read directly.
	 */
	public CraftVOAdapter(Craft craft, Player player, NavigatorVO navigatorVO, Orbit orbit, Fleet fleet, boolean isDetailed) throws ApplicationError{
		super(
			craft.getName(),
			craft.getOwner().getName(),
			craft.getLocation(),
			navigatorVO,
			orbit==null?null:new OrbitVOAdapter(orbit),
			craft.getVisibility(player),
			craft.getMaxTravelDistance(),
			craft.isSleeping(),
			craft.getOrigin().getName(),	
			fleet==null?null:fleet.getName(),
			new CraftDesignAdapter(craft),
			craft.getMaintenanceCost(),
			craft.getDamageAsPercent(),
			craft.getBuildQuality(),
			isDetailed,
			craft.hasMoved()
		);
	}
	@Override
	protected String getVOClassName() {
		return "mot.common.vo.CraftVO";
	}
}
