/*
 * Builds a transport's value object. The navigator is derived unless the caller supplies one, and
 * the basic movement fields go through the superclass. The transport's current task then decides
 * the content type and which of quantity, orbital hull and origin get set.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.TransportVO;
import mot.engine.crafts.Navigator;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTask;
import mot.engine.transports.TransportTaskCreateTradeRoute;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

public class TransportVOAdapter extends TransportVO {
	/**
	 * This is static because it feeds a constructor argument before super runs; a transport
	 * without a navigator gives null.
	 */
	private static NavigatorVO createNavigatorVO(Transport transport) throws ApplicationError {
		NavigatorVO result = null;
		Navigator navigator = transport.getNavigator();
		if (navigator != null) {
			result = new NavigatorVO(new OrbitVOAdapter(navigator.getDestination()), navigator.getETA());
		}
		return result;
	}
	public TransportVOAdapter(Transport transport) throws ApplicationError {
		this(transport, createNavigatorVO(transport));
	}

	public TransportVOAdapter(Transport transport, NavigatorVO navigator) throws ApplicationError {
		super(
		transport.getName(),
			transport.getOwner().getName(),
			transport.getLocation(),
			navigator,
			transport.getOrbit()==null?null:new OrbitVOAdapter(transport.getOrbit()),
			transport.getVisibility(),
			transport.getMaxTravelDistance(),
			transport.isSleeping(),
			0,
			null
		);
		// The checks run in order and the first matching task type wins. A null task or any other
		// task type matches none of them, so no task fields are set.
		TransportTask task= transport.getTask();
		if ( task instanceof TransportTaskMoveColonists) {
			setTaskContent(super.CONTENT_TYPE_COLONISTS);
			setQty(((TransportTaskMoveColonists)task).getQty());
		} else if ( task instanceof TransportTaskInvade) {
			setTaskContent(super.CONTENT_TYPE_TROOPS);
			setQty(((TransportTaskInvade)task).getQtyAttackers());
		} else if ( task instanceof TransportTaskDeployStation) {
			setTaskContent(super.CONTENT_TYPE_SPACE_STATION);
			setOrbitalHull(((TransportTaskDeployStation)task).getOrbitalHullName());
			setOrigin(((TransportTaskDeployStation)task).getOriginName());
		} else if ( task instanceof TransportTaskCreateTradeRoute) {
			setTaskContent(super.CONTENT_TYPE_TRADE_ROUTE);
			// For a trade route, the quantity holds the owner's maximum trade route distance
			// rather than a count.
			setQty(transport.getOwner().getMaxSolarSystemTradeRouteDistance());
			setOrigin(((TransportTaskCreateTradeRoute)task).getOriginName());
		}
	}

}
