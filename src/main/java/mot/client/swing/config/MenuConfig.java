package mot.client.swing.config;

import java.util.ArrayList;

import mot.common.bean.Area;
import mot.common.bean.Size;
import mot.common.util.Comp;
import mot.common.xml.DomNode;

/**
 * The buttons of the galaxy map: their pictures by button name, the size a button is drawn at
 * when its picture gives none, and the areas of the menu background and of its tip.
 */
public class MenuConfig
{
	private Size imageSize;
	private Area background;
	private Area tipBackground;
	private ArrayList<MenuImageConfig> menuImageConfigs = new ArrayList<MenuImageConfig>();

	public MenuConfig()
	{
	}

	public MenuConfig(DomNode node)
	{
		// This size is not copied into the button pictures as ImageConfigList does, so whoever
		// draws a button must fall back to it when the picture gives no size.
		imageSize = ImageConfig.readSize(node, "image-size");
		background = ImageConfig.readArea(node, "background");
		tipBackground = ImageConfig.readArea(node, "tip-background");
		DomNode[] nodes = node.getNodesByName("menu-image-config");
		for (int i = 0; i < nodes.length; i++)
			setMenuImageConfig(new MenuImageConfig(nodes[i]));
	}

	/**
	 * Adds the picture of a button.
	 */
	public void setMenuImageConfig(MenuImageConfig config)
	{
		// Duplicates are kept, and a name lookup returns the first.
		menuImageConfigs.add(config);
	}

	/**
	 * @return the picture of the button of that name, or null
	 */
	public MenuImageConfig getMenuImageConfig(String name)
	{
		for (MenuImageConfig config : menuImageConfigs)
		{
			if (Comp.same(name, config.getName()))
				return config;
		}
		return null;
	}

	public MenuImageConfig[] getMenuImageConfigs()
	{
		// A new array on each call; changing it does not change the buttons held here.
		return menuImageConfigs.toArray(new MenuImageConfig[menuImageConfigs.size()]);
	}

	public Size getImageSize()
	{
		return imageSize;
	}

	public void setImageSize(Size imageSize)
	{
		this.imageSize = imageSize;
	}

	public Area getBackground()
	{
		return background;
	}

	public void setBackground(Area background)
	{
		this.background = background;
	}

	public Area getTipBackground()
	{
		return tipBackground;
	}

	public void setTipBackground(Area tipBackground)
	{
		this.tipBackground = tipBackground;
	}
}
