package mot.common.bean;

import java.io.Serializable;

/**
 * The pictures of a race's colonies: image name, then one of the suffixes, then the image type,
 * e.g. "images/colonies/humans_" + "1" + ".png".
 */
public class RaceGraphicsForColony implements Serializable {

	/**
	 * Includes any folder path, e.g. "images/colonies/humans_".
	 */
	private String imageName;
	private String imageType;
	/**
	 * Kept as one comma-separated string; a picture name is imageName + one suffix + imageType,
	 * e.g. "humans_" + "2" + ".png".
	 */
	private String imagesSuffixes;

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	public String getImageType() {
		return imageType;
	}

	public void setImageType(String imageType) {
		this.imageType = imageType;
	}

	/**
	 * The suffixes separated by commas, e.g. "1,2,3".
	 */
	public String getImagesSuffixes() {
		return imagesSuffixes;
	}

	public void setImagesSuffixes(String imagesSuffixes) {
		this.imagesSuffixes = imagesSuffixes;
	}

}
