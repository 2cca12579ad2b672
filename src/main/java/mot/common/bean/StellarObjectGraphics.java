package mot.common.bean;

import java.io.Serializable;
import java.util.Random;

/**
 * The picture of a star, sun, black hole, worm hole or nebula. Picture is the image path without
 * frame number and type, e.g. "images/galaxy/star_yellow"; an animated picture has qtyAnimations
 * frames numbered from 1, each shown for stages ticks.
 */
public class StellarObjectGraphics implements NamedObjectI, Serializable {

	/**
	 * The star types the galaxy graphics hold a star and a sun for.
	 */
	private static final String[] STAR_TYPES = {"yellow", "red", "blue"};

	/**
	 * Kept apart from Utils.random, so that making a star does not use up random values that
	 * tests set for the game.
	 */
	private static final Random random = new Random();

	private String name;
	private String starType;
	private String picture;
	private String pictureType;
	/**
	 * By default a picture has one frame shown for one tick, so it stays still until these are
	 * set.
	 */
	private int qtyAnimations = 1;
	private int stages = 1;
	private Location rotateAbout;
	private Size size;

	/**
	 * Each of the three types is equally likely.
	 */
	public static String getRandomStarType() {
		return STAR_TYPES[random.nextInt(STAR_TYPES.length)];
	}

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The star type this star or sun picture is for; null for other objects.
	 */
	public String getStarType() {
		return starType;
	}

	public void setStarType(String starType) {
		this.starType = starType;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	/**
	 * With its dot, e.g. ".png".
	 */
	public String getPictureType() {
		return pictureType;
	}

	public void setPictureType(String pictureType) {
		this.pictureType = pictureType;
	}

	public int getQtyAnimations() {
		return qtyAnimations;
	}

	public void setQtyAnimations(int qtyAnimations) {
		this.qtyAnimations = qtyAnimations;
	}

	public int getStages() {
		return stages;
	}

	public void setStages(int stages) {
		this.stages = stages;
	}

	/**
	 * The point the picture turns around, from its top-left corner; null when it does not turn.
	 */
	public Location getRotateAbout() {
		return rotateAbout;
	}

	public void setRotateAbout(Location rotateAbout) {
		this.rotateAbout = rotateAbout;
	}

	public Size getSize() {
		return size;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	/**
	 * The image path for a tick of the animation, which may grow without end: a still picture is
	 * picture + type, an animated one picture + "_" + frame + type, e.g. with 4 frames of 2 ticks
	 * tick 9 shows frame 1 (9 / 2 = 4, 4 mod 4 = 0, frames count from 1).
	 */
	public String getPicture(int animationStage) {
		// A frame count of zero or less also counts as a still picture, so floorMod is never given
		// a zero modulus.
		if(qtyAnimations <= 1) {
			return picture + pictureType;
		}
		// Math.max stops a stages of zero or less from dividing by zero. floorMod keeps the frame
		// in 1..qtyAnimations, even for a negative tick.
		int frame = Math.floorMod(animationStage / Math.max(stages, 1), qtyAnimations) + 1;
		return picture + "_" + frame + pictureType;
	}

	@Override
	public String toString() {
		return name;
	}

}
