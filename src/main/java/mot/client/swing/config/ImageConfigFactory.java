package mot.client.swing.config;

import java.awt.Image;
import java.awt.Toolkit;
import java.util.LinkedHashMap;

import mot.client.swing.common.ImageCache;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

/**
 * The pictures of the client, read from xml/image_config.xml: pictures by name, the groups of
 * pictures the setup window offers (player colour flags, galaxy sizes, levels, quantities of
 * players, races and race icons) and the galaxy map buttons.
 */
public class ImageConfigFactory
{
	private static final String CONFIG_PATH = "xml/image_config.xml";

	private static ImageConfigFactory instance;

	/**
	 * Keyed by name, in the order of the file.
	 */
	private LinkedHashMap<String, ImageConfig> imageConfigs = new LinkedHashMap<String, ImageConfig>();
	private ImageConfigList flagConfig;
	private ImageConfigList galaxySizeIconConfig;
	private ImageConfigList levelIconConfig;
	private ImageConfigList qtyPlayersIconConfig;
	private ImageConfigList raceImageConfig;
	private ImageConfigList raceIconConfig;
	private MenuConfig menuConfig;

	/**
	 * Reads the file on first use.
	 */
	public static synchronized ImageConfigFactory getInstance() throws ApplicationError
	{
		// Synchronized, so two first callers cannot both parse the file. The cast fails unless the
		// parser returns an ImageConfigFactory.
		if (instance == null)
			instance = (ImageConfigFactory)XMLDocumentHandler.parseResource(CONFIG_PATH, false, null);
		return instance;
	}

	/**
	 * Reads the file again now, as a DOM tree, replacing what was read before.
	 */
	public static synchronized void preLoad() throws ApplicationError
	{
		// Built through the DOM constructor; getInstance then returns it without parsing again.
		instance = new ImageConfigFactory(DomFactory.load(CONFIG_PATH));
	}

	public ImageConfigFactory()
	{
	}

	public ImageConfigFactory(DomTree tree)
	{
		DomNode root = tree.getNodeByName("image-config-factory");
		flagConfig = readList(root, "flag-config");
		galaxySizeIconConfig = readList(root, "galaxy-size-icon-config");
		levelIconConfig = readList(root, "level-icon-config");
		qtyPlayersIconConfig = readList(root, "qty-players-icon-config");
		raceImageConfig = readList(root, "race-image-config");
		raceIconConfig = readList(root, "race-icon-config");
		// Only the first menu-config counts; without one, menuConfig stays null.
		DomNode[] nodes = root.getNodesByName("menu-config");
		if (nodes.length > 0)
			menuConfig = new MenuConfig(nodes[0]);
		// Every image-config child is added by its name.
		nodes = root.getNodesByName("image-config");
		for (int i = 0; i < nodes.length; i++)
			setImageConfig(new ImageConfig(nodes[i]));
	}

	private static ImageConfigList readList(DomNode root, String name)
	{
		DomNode[] nodes = root.getNodesByName(name);
		// Only the first child of that name is used; null when the file has none.
		return nodes.length == 0 ? null : new ImageConfigList(nodes[0]);
	}

	/**
	 * @return the picture of that name
	 * @throws ApplicationError when no picture has that name
	 */
	public static ImageConfig getConfigForImage(String name) throws ApplicationError
	{
		ImageConfig config = getInstance().getImageConfig(name);
		// A missing name is an error here; getImageConfig gives null instead.
		if (config == null)
			throw new ApplicationError("ImageConfigFactory no image configured as " + name);
		return config;
	}

	/**
	 * @return the class path of the picture of that name
	 * @throws ApplicationError when no picture has that name
	 */
	public static String getImageForConfig(String name) throws ApplicationError
	{
		return getConfigForImage(name).getImage();
	}

	/**
	 * As getConfigForImage, but a missing picture is logged and gives null.
	 */
	public static ImageConfig getImageConfigNoError(String name)
	{
		try
		{
			// Also null when the file cannot be read, since getInstance failures are
			// ApplicationError too.
			return getConfigForImage(name);
		}
		catch (ApplicationError e)
		{
			Logger.logError("ImageConfigFactory.getImageConfigNoError() " + name, e);
			return null;
		}
	}

	/**
	 * @return the picture of that name read as an image, or null when its file is missing
	 * @throws ApplicationError when no picture has that name
	 */
	public static Image getIconForConfig(String name) throws ApplicationError
	{
		// The path is looked up first, so a missing name throws before any image is read.
		return ImageCache.getImage(Toolkit.getDefaultToolkit(), getImageForConfig(name));
	}

	/**
	 * Adds a picture found by name.
	 */
	public void setImageConfig(ImageConfig imageConfig)
	{
		// A name seen again replaces the earlier picture but keeps its first place in the order.
		imageConfigs.put(imageConfig.getName(), imageConfig);
	}

	/**
	 * @return the picture of that name, or null
	 */
	public ImageConfig getImageConfig(String name)
	{
		return imageConfigs.get(name);
	}

	public ImageConfig[] getImageConfigs()
	{
		// A new array in file order; changing it leaves the map alone.
		return imageConfigs.values().toArray(new ImageConfig[imageConfigs.size()]);
	}

	/**
	 * The flags of the player colours, each named after its colour.
	 */
	public ImageConfigList getFlagConfig()
	{
		return flagConfig;
	}

	public void setFlagConfig(ImageConfigList flagConfig)
	{
		this.flagConfig = flagConfig;
	}

	/**
	 * @return the flag of the colour of that name, or null
	 */
	public ImageConfig getFlagConfig(String colorName)
	{
		return flagConfig.getImageConfig(colorName);
	}

	public ImageConfigList getGalaxySizeIconConfig()
	{
		return galaxySizeIconConfig;
	}

	public void setGalaxySizeIconConfig(ImageConfigList galaxySizeIconConfig)
	{
		this.galaxySizeIconConfig = galaxySizeIconConfig;
	}

	public ImageConfigList getLevelIconConfig()
	{
		return levelIconConfig;
	}

	public void setLevelIconConfig(ImageConfigList levelIconConfig)
	{
		this.levelIconConfig = levelIconConfig;
	}

	public ImageConfigList getQtyPlayersIconConfig()
	{
		return qtyPlayersIconConfig;
	}

	public void setQtyPlayersIconConfig(ImageConfigList qtyPlayersIconConfig)
	{
		this.qtyPlayersIconConfig = qtyPlayersIconConfig;
	}

	/**
	 * The large pictures of the races, each named after its race.
	 */
	public ImageConfigList getRaceImageConfig()
	{
		return raceImageConfig;
	}

	public void setRaceImageConfig(ImageConfigList raceImageConfig)
	{
		this.raceImageConfig = raceImageConfig;
	}

	/**
	 * @return the picture of the race of that name, or null
	 */
	public ImageConfig getRaceImageConfig(String race)
	{
		return raceImageConfig.getImageConfig(race);
	}

	/**
	 * The small pictures of the races, each named after its race.
	 */
	public ImageConfigList getRaceIconConfig()
	{
		return raceIconConfig;
	}

	public void setRaceIconConfig(ImageConfigList raceIconConfig)
	{
		this.raceIconConfig = raceIconConfig;
	}

	public MenuConfig getMenuConfig()
	{
		return menuConfig;
	}

	public void setMenuConfig(MenuConfig menuConfig)
	{
		this.menuConfig = menuConfig;
	}
}
