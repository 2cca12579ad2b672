package mot.client.swing.config;

import mot.common.bean.Size;
import mot.common.xml.DomNode;

/**
 * An animation drawn from numbered pictures: the picture of a frame is the image, the frame's
 * stage and the image type, e.g. "images/animations/shields" + "2" + ".png". The stages list the
 * frames in the order they are shown ("1,2,3,2"); without them the frames run from 1 to the
 * quantity of images.
 */
public class ImageAnimationConfig
{
	private String name;
	private String image;
	private String imageType;
	private int qtyImages;
	private String stages;
	private Size imageSize;

	public ImageAnimationConfig()
	{
	}

	public ImageAnimationConfig(DomNode node)
	{
		name = node.getNodeValueByName_String("name");
		image = node.getNodeValueByName_String("image");
		imageType = node.getNodeValueByName_String("image-type");
		qtyImages = node.getNodeValueByName_Int("qty-images");
		stages = node.getNodeValueByName_String("stages");
		imageSize = ImageConfig.readSize(node, "image-size");
	}

	/**
	 * @return the stage of each frame in order, or null when the animation has no frames
	 */
	public String[] getStagesAsSplit()
	{
		// Given stages win over qtyImages, and an empty string counts as none. Stages are split on
		// commas only, so "1, 2" yields " 2" with its space.
		if (stages != null && stages.length() > 0)
			return stages.split(",");
		if (qtyImages < 1)
			return null;
		// E.g. qtyImages 3 gives {"1", "2", "3"}; zero or less gives null.
		String[] split = new String[qtyImages];
		for (int i = 0; i < qtyImages; i++)
			split[i] = String.valueOf(i + 1);
		return split;
	}

	/**
	 * The picture of the first frame, the one shown when the animation stands still; the image
	 * alone when there are no frames.
	 */
	public String getActualImage()
	{
		String[] split = getStagesAsSplit();
		// A missing type adds nothing to the path.
		String type = imageType == null ? "" : imageType;
		if (split == null)
			return image + type;
		// The first stage, not always 1: stages "3,1" give image + "3" + type.
		return image + split[0] + type;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getImageType()
	{
		return imageType;
	}

	public void setImageType(String imageType)
	{
		this.imageType = imageType;
	}

	public int getQtyImages()
	{
		return qtyImages;
	}

	public void setQtyImages(int qtyImages)
	{
		this.qtyImages = qtyImages;
	}

	public String getStages()
	{
		return stages;
	}

	public void setStages(String stages)
	{
		this.stages = stages;
	}

	public Size getImageSize()
	{
		return imageSize;
	}

	public void setImageSize(Size imageSize)
	{
		this.imageSize = imageSize;
	}
}
