package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;

import mot.common.technology.WeaponFirePoint;

/**
 * The pictures of one hull for one race. Picture names are file names under images/crafts/
 * without the extension; the client adds "_" and the player colour name for the coloured
 * variant (see CraftGraphicsWrapper).
 */
public class CraftGraphics implements NamedObjectI, Serializable {

	private String name;
	private String pictureNormal;
	private String pictureCloaked;
	private String pictureSmall;
	private String picture3d;
	private Size size;
	private String fileExtension;
	private WeaponFirePoint dishOffset;
	/**
	 * Holds WeaponFirePoint objects only; getWeaponFireOffset casts its array to that type.
	 */
	private ArrayList weaponFireOffsets = new ArrayList();

	/**
	 * The fire point list starts empty, so until one is added the craft fires from its centre.
	 */
	public CraftGraphics() {
	}

	public CraftGraphics(String name, String pictureNormal, String pictureCloaked, String pictureSmall, Size size, String fileExtension) {
		this.name = name;
		this.pictureNormal = pictureNormal;
		this.pictureCloaked = pictureCloaked;
		this.pictureSmall = pictureSmall;
		this.size = size;
		this.fileExtension = fileExtension;
	}

	/**
	 * Copies the pictures and offsets; the fire offset list is a new list, so adding to the copy
	 * leaves the original as it is.
	 */
	public CraftGraphics(CraftGraphics g) {
		// The constructor it calls does not take picture3d or the dish offset, so those two are
		// copied afterwards.
		this(g.getName(), g.getPictureNormal(), g.getPictureCloaked(), g.getPictureSmall(), g.getSize(), g.getFileExtension());
		picture3d = g.getPicture3d();
		dishOffset = g.getDishOffset();
		// The list is new but the points in it are the same objects, as are the size and the dish
		// offset.
		weaponFireOffsets.addAll(g.weaponFireOffsets);
	}

	/**
	 * The hull name these pictures are for.
	 */
	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPictureNormal() {
		return pictureNormal;
	}

	public void setPictureNormal(String pictureNormal) {
		this.pictureNormal = pictureNormal;
	}

	/**
	 * Null when the hull has no cloaked picture.
	 */
	public String getPictureCloaked() {
		return pictureCloaked;
	}

	public void setPictureCloaked(String pictureCloaked) {
		this.pictureCloaked = pictureCloaked;
	}

	public String getPictureSmall() {
		return pictureSmall;
	}

	public void setPictureSmall(String pictureSmall) {
		this.pictureSmall = pictureSmall;
	}

	/**
	 * File name under images/crafts/ with its extension, or null when there is none.
	 */
	public String getPicture3d() {
		return picture3d;
	}

	public void setPicture3d(String picture3d) {
		this.picture3d = picture3d;
	}

	public Size getSize() {
		return size;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	/**
	 * With its dot, e.g. ".png".
	 */
	public String getFileExtension() {
		return fileExtension;
	}

	public void setFileExtension(String fileExtension) {
		this.fileExtension = fileExtension;
	}

	/**
	 * Where a dish weapon fires from, relative to the craft centre; null when the hull has none.
	 */
	public WeaponFirePoint getDishOffset() {
		return dishOffset;
	}

	public void setDishOffset(WeaponFirePoint dishOffset) {
		this.dishOffset = dishOffset;
	}

	/**
	 * The points weapons fire from, relative to the craft centre; a hull with none configured
	 * fires from its centre, so there is always at least one.
	 */
	public WeaponFirePoint[] getWeaponFireOffset() {
		if(weaponFireOffsets.size() == 0) {
			// The default point is made on each call and never stored, so once a point is added it
			// is no longer returned.
			return new WeaponFirePoint[]{new WeaponFirePoint(0, 0)};
		}
		// A fresh array each call; changing it leaves the stored list as it is.
		return (WeaponFirePoint[])weaponFireOffsets.toArray(new WeaponFirePoint[weaponFireOffsets.size()]);
	}

	/**
	 * Adds a fire point; each call adds one more.
	 */
	public void setWeaponFireOffset(WeaponFirePoint offset) {
		weaponFireOffsets.add(offset);
	}

	@Override
	public String toString() {
		return name + ":" + pictureNormal;
	}

}
