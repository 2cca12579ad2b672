package mot.common.bean;

import java.io.Serializable;

/**
 * The picture of planets from a terraforming level up to the next one given. A frame's path is
 * image + stage + image type, e.g. "images/planets/planet_100_" + "1" + ".png".
 */
public class PlanetGraphics implements Serializable {

	private double teraforming;
	private String image;
	private String imageType;
	private String stages;
	private Size imageSize;

	/**
	 * The lowest terraforming level this picture is for.
	 */
	public double getTeraforming() {
		return teraforming;
	}

	public void setTeraforming(double teraforming) {
		this.teraforming = teraforming;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	/**
	 * With its dot, e.g. ".png".
	 */
	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	/**
	 * The frame suffixes separated by commas, in the order they are shown, e.g. "1,2,3".
	 */
	public void setStages(String stages) {
		this.stages = stages;
	}

	public String[] getStagesAsArray() {
		// setStages must have been called first, because a null stages string fails here. For
		// example, "1,2,3" gives three stages; spaces after the commas stay in the suffixes.
		return stages.split(",");
	}

	public Size getImageSize() {
		return imageSize;
	}

	public void setImageSize(Size imageSize) {
		this.imageSize = imageSize;
	}

	@Override
	public String toString() {
		return image + " from " + teraforming;
	}

}
