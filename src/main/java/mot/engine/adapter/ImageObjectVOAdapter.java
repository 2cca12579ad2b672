package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.ImageObjectVO;
import mot.engine.common.ServerImageObject;
import mot.engine.players.Player;

/**
 * An engine object drawn by an image, as the client shows it.
 */
public class ImageObjectVOAdapter extends ImageObjectVO {
	/**
	 * The image is the unflipped one; the client turns it by the direction.
	 */
	public ImageObjectVOAdapter(ServerImageObject object, Player player) throws ApplicationError {
		// The player is not used: the view has no owner or state, so every viewer gets the same
		// one.
		super(
			object.getName(),
			object.getLocation(),
			object.getDirection(),
			object.getImage(false),
			object.getSize(),
			object.isDestroyed()
		);
	}

	@Override
	protected String getVOClassName() {
		return ImageObjectVO.class.getName();
	}
}
