package mot.engine.planets;

import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;

/**
 * Points at a black hole by name, so that it can be saved; the black hole is found again through
 * the engine's stellar objects.
 */
public class BlackHoleReference extends StellarObjectReference {

	public BlackHoleReference() {
	}

	public BlackHoleReference(BlackHole blackHole) {
		super(blackHole);
	}

	/** @return the black hole, or null when the engine has no black hole of this name (yet) */
	public BlackHole getBlackHole() {
		StellarObject so = getStellarObject();
		// A stellar object of that name that is not a black hole also gives null.
		return so instanceof BlackHole ? (BlackHole) so : null;
	}
}
