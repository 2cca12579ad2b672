/*
 * Wraps one transport's value object on the client and turns its cargo type, navigator and origin
 * into display text, image paths and popup-menu switches. The four contains* checks compare the
 * value's task-content char against the TransportVO constants. They drive getTaskDescription,
 * getDescription and the deploy and invade menu checks. The craft graphics and image path are
 * filled in lazily and kept on this instance until flushImageCache runs; update replaces the value
 * object but leaves both caches as they are. Navigator and orbit data come from the inherited
 * getNavigator and getOrbit.
 */
package mot.client.deligates.mot;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.designs.TransportDesign;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameText;
import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.TransportVO;

public class MotTransportDelegate extends MotMoveableOwnedObjectDelegate implements TransportDelegate {


	/**
	 * Set by the one-argument constructor or by update; after the no-argument constructor it stays
	 * null until update is called, and every method that reads it throws NullPointerException
	 * before then.
	 */
	private TransportVO transportValue;

	/**
	 * Cached by getCraftGraphics and get3DImage and cleared only by flushImageCache.
	 */
	private CraftGraphics craftGraphics;
	/**
	 * Cached result of getImage, so the classpath lookup runs once per cache lifetime.
	 */
	private String imagePath;

	private static final String IDLE_LABEL = "Idle";

	public MotTransportDelegate() {
		super();
	}

	public MotTransportDelegate(TransportVO transportValue) {
		super();
		this.transportValue = transportValue;
	}

	/**
	 * The text is "name : task" when showName is set, and the task falls back to "Idle" when
	 * getTaskDescription returns null. For example, a transport named "T1" with no task and
	 * showName true gives "T1 : Idle". With showEnroute true, a non-null enroute description is
	 * added after one space.
	 */
	@Override
	public String getDescription(int maxLen, boolean showName, boolean showEnroute) throws ApplicationError {
		String taskDescription = getTaskDescription();

		String ret;
		if (taskDescription == null) {
			if (showName ) {
				ret = getName() + " : " + IDLE_LABEL;
			} else {
				ret = IDLE_LABEL;
			}
		} else {
			if (showName ) {
				ret = getName() + " : " + taskDescription;
			} else {
				ret = taskDescription;
			}
		}

		if (showEnroute) {
			String enrouteDescription = getEnrouteDescription();
			if (enrouteDescription != null) {
				ret = ret + " " + enrouteDescription;
			}
		}

        return ret;
	}

	/**
	 * Looks up the owner's race graphics under the hull key "Transport" only while the cache is
	 * empty. It throws instead of returning null, so callers can dereference the result directly.
	 */
	public CraftGraphics getCraftGraphics() throws ApplicationError {

		String owner = transportValue.getOwner();
		if (craftGraphics == null) {
			craftGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(owner, "Transport");
		}

		if (craftGraphics == null) {
			throw new ApplicationError("TransportDeligateHelperImpl.getCraftGraphics() No graphics defined for player=" + owner + " Transport");
		}

		return craftGraphics;
	}

	/**
	 * The colour-specific file is tried first, then the plain one. For example, picture "tp" with
	 * colour name "Red" tries "images/crafts/tp_Red.png". If the system class loader cannot find
	 * it, the path becomes "images/crafts/tp.png". When the player or colour is missing, colorText
	 * stays empty, so the first candidate ends in "_.png" before the check.
	 */
	@Override
	public String getImage() throws ApplicationError {
		if (imagePath == null) {
			PlayerDelegate player = DeligateCacheManager.getPlayer(transportValue.getOwner());

			PlayerColor playerColor = null;
			if (player != null) {
				playerColor = player.getColor();
			}

			String colorText = "";
			if (playerColor != null) {
				colorText = playerColor.getName();
			}

			imagePath = "images/crafts/" + getCraftGraphics().getPictureNormal() + "_" + colorText + ".png";

	        // if we did not find an image file for this color,
	        // then fall back to the image without a color suffix
	        if (ClassLoader.getSystemResource(imagePath) == null) {
	        	imagePath = "images/crafts/" + getCraftGraphics().getPictureNormal() + ".png";
	        }
		}
        return imagePath;
    }

	/**
	 * Goes through getCraftGraphics, so a missing graphics entry throws here as well; the 3D path
	 * itself is rebuilt on each call.
	 */
	@Override
	public String get3DImage() throws ApplicationError {
		if (craftGraphics == null) {
			craftGraphics =  getCraftGraphics();
		}
        return "images/crafts/" + craftGraphics.getPicture3d();
    }
	
	@Override
	public Size getImageSize() throws ApplicationError {
		return getCraftGraphics().getSize();
	}

	@Override
	public int getQty() {
		return transportValue.getQty();
	}

	/**
	 * The capacity is a static design value, so it is the same for every transport.
	 */
	@Override
	public int getMaxQty() {
		return TransportDesign.getSpace();
	}

	@Override
	public String getOrbitalHull() {
		return transportValue.getOrbitalHull();
	}

	@Override
	public Hull getOrbitalHullTech() throws ApplicationError {
		return Technologies.getHulls().getHull(transportValue.getOrbitalHull());
	}

	/**
	 * Returns null while the transport has no navigator, which is the same condition under which
	 * hasMoved returns false.
	 */
	public OrbitVO getDestination() throws ApplicationError {
		NavigatorVO navigatorValue = getNavigator();
		if (navigatorValue != null) {
			return navigatorValue.getDestination();
		}
		return null;
	}

	@Override
	public String getOrigin() {
		return transportValue.getOrigin();
	}

	/**
	 * Returns null without a cache lookup when no origin is recorded.
	 */
	@Override
	public PlanetDelegate getOriginPlanet() {
		String origin = transportValue.getOrigin();
		if (origin == null) {
			return null;
		}
		return DeligateCacheManager.getPlanet(origin);
	}

	/**
	 * The cargo checks run in a fixed order (colonists, troops, trade route), and the first match
	 * returns. For example, 5 colonists headed for a destination give transportCarrying + "5" +
	 * transportColonists + transportDestination + the destination name. Trade routes ignore the
	 * quantity and destination and show only the origin. Any other content shows the orbital hull,
	 * and the origin if one is set.
	 */
	@Override
	public String getTaskDescription() throws ApplicationError {
		String ret;

		OrbitVO destination = getDestination();

		if (containsColonists()) {
			int qty = transportValue.getQty();
			ret = GameText.transportCarrying + qty + GameText.transportColonists;
			if (destination != null) {
				ret += GameText.transportDestination + destination.getName();
			}
			return ret;
		}

		if (containsTroops()) {
			int qty = transportValue.getQty();
			ret = GameText.transportCarrying + qty + GameText.transportTroops;
			if (destination != null) {
				ret += GameText.transportDestination + destination.getName();
			}
			return ret;
		}

		if (containsTradeRoute()) {
			ret = GameText.tradeRoute;
			String origin = transportValue.getOrigin();
			if (origin != null) {
				ret += GameText.transportOrigin + origin;
			}
			return ret;
		}

		String origin = transportValue.getOrigin();
		String orbitalHull = transportValue.getOrbitalHull();
		if (origin != null) {
			ret = GameText.transportOrbitalHull + orbitalHull + GameText.transportOrigin + origin;
		} else {
			ret = GameText.transportOrbitalHull + orbitalHull;
		}

		return ret;
	}

	/**
	 * Any navigator counts as moved; its contents are not checked.
	 */
	@Override
	public boolean hasMoved() {
		return transportValue.getNavigator() != null;
	}

	@Override
	public MoveableOwnedObjectVO getMoveableOwnedObjectVO() {
		return transportValue;
	}

	@Override
	public void flushImageCache() {
		craftGraphics = null;
		imagePath = null;
	}

	public void update(TransportVO transportData) {
		this.transportValue = transportData;
	}

	// --------------------------------------------------------------------------------------------------------
	// Popup-menu
	// --------------------------------------------------------------------------------------------------------
	@Override
	public boolean galaxyMenuCanAttackActive()  throws ApplicationError{
		return false;
	}


	@Override
	public boolean galaxyMenuCanBombardActive()  throws ApplicationError{
		return false;
	}

	/**
	 * Invading needs troops aboard, an orbit around an undefended enemy, and no enemy craft in
	 * that orbit.
	 */
	@Override
	public boolean galaxyMenuCanInvadeActive()  throws ApplicationError{
		if (containsTroops()) {
			return isInOrbitRoundUnDefendedEnemy() && !isInOrbitWithEnemyCraft();
		} else {
			return false;
		}
	}

	@Override
	public boolean galaxyMenuCanColoniseActive()  throws ApplicationError{
		return false;
	}

	/**
	 * Colonists need an orbit around the owner's planet, and trade routes need an orbit around the
	 * owner's sun. For a space station, a planet orbit is allowed when the planet is unowned or
	 * owned by the window's current owner. A stellar-object orbit is allowed when this transport's
	 * owner owns it or it has no owners. The station case returns true when the orbit names
	 * neither body or the cache has no entry, and false when there is no orbit.
	 */
	@Override
	public boolean galaxyMenuCanDeployActive()  throws ApplicationError{
		if (containsColonists()) {
			return isOrbitingOwnersPlanet();
		} else if (containsSpaceStation()) {
			OrbitVO orbitValue = getOrbit();
			if (orbitValue != null) {
				if (orbitValue.getPlanet() != null) {
					PlanetDelegate planetDeligate = DeligateCacheManager.getPlanet(orbitValue.getPlanet());
					if (planetDeligate != null) {
						return planetDeligate.getOwner() == null || planetDeligate.isOwnedBy(MainWindow.getOwner());
					}
				} else if (orbitValue.getStellarObject() != null) {
					StellarObjectDelegate stellarObjectDeligate = DeligateCacheManager.getStellarObject(orbitValue.getStellarObject());
					if (stellarObjectDeligate != null) {
						return stellarObjectDeligate.isOwnedBy(getOwnerDelegate()) || stellarObjectDeligate.getOwners() == null;
					}
				}
				return true;
			} else {
				return false;
			}
		} else if (containsTradeRoute()) {
			return isOrbitingOwnersSun();
		} else {
			return false;
		}
	}

	@Override
	public boolean galaxyMenuCanJoinFleetActive() {
		return false;
	}

	@Override
	public boolean galaxyMenuCanUpgradeActive() {
		return false;
	}

	/**
	 * Deleting is the only galaxy menu action this class always enables.
	 */
	@Override
	public boolean galaxyMenuCanDeleteActive() {
		return true;
	}

	@Override
	public char getTaskContent() {
		return transportValue.getTaskContent();
	}

	/**
	 * The task content is a single char, so at most one of the four contains* checks can be true
	 * at a time.
	 */
	@Override
	public boolean containsColonists() {
		return transportValue.getTaskContent() == TransportVO.CONTENT_TYPE_COLONISTS;
	}

	@Override
	public boolean containsTroops() {
		return transportValue.getTaskContent() == TransportVO.CONTENT_TYPE_TROOPS;
	}

	@Override
	public boolean containsSpaceStation() {
		return transportValue.getTaskContent() == TransportVO.CONTENT_TYPE_SPACE_STATION;
	}

	@Override
	public boolean containsTradeRoute() {
		return transportValue.getTaskContent() == TransportVO.CONTENT_TYPE_TRADE_ROUTE;
	}
}
