package mot.client.swing.config;

import mot.common.util.ApplicationError;

/**
 * The ring drawn around the selected object of the galaxy map. It turns through the frames of
 * its animation as time passes, a frame for each interval "selection" (in milliseconds).
 */
public class SelectionAnimation
{
	private static final String SELECTION = "selection";
	private static final String SELECTION_LARGE = "selection_large";

	/**
	 * The ring for crafts and stellar objects.
	 */
	public static String getImage() throws ApplicationError
	{
		return getFrame(SELECTION);
	}

	/**
	 * The ring for planets.
	 */
	public static String getImageLarge() throws ApplicationError
	{
		return getFrame(SELECTION_LARGE);
	}

	private static String getFrame(String name) throws ApplicationError
	{
		AnimationConfigFactory factory = AnimationConfigFactory.getInstance();
		ImageAnimationConfig config = factory.getImageAnimationConfig(name);
		if (config == null)
			throw new ApplicationError("SelectionAnimation no image animation configured as " + name);
		String[] stages = config.getStagesAsSplit();
		// Without stages the one picture is shown and does not turn.
		if (stages == null)
			return config.getActualImage();
		// The interval of "selection" times both rings; at least 1 ms, so a missing or zero life
		// does not divide by zero. Example: life 250 at 1000 ms gives frame 4; with 3 stages,
		// stage 1.
		long frame = System.currentTimeMillis() / Math.max(1, factory.getLife(SELECTION));
		// A missing image type adds nothing to the name.
		String type = config.getImageType() == null ? "" : config.getImageType();
		return config.getImage() + stages[(int)(frame % stages.length)] + type;
	}
}
