package mot.engine.adapter;

import mot.common.vo.OrbitVO;
import mot.engine.common.Orbit;

/**
 * An orbit by name; a null orbit (an object between systems) gives a view with neither name.
 */
public class OrbitVOAdapter extends OrbitVO {
	public OrbitVOAdapter(Orbit orbit) {
		// An orbit with no planet still gives the stellar object's name.
		super(
			orbit == null || orbit.getStellarObject() == null ? null : orbit.getStellarObject().getName(),
			orbit == null || orbit.getPlanet() == null ? null : orbit.getPlanet().getName()
		);
	}

	/**
	 * Written as the value object it stands in for.
	 */
	@Override
	protected String getVOClassName() {
		return OrbitVO.class.getName();
	}
}
