package mot.common.bean;

import java.io.Serializable;

/**
 * A colour as red, green and blue parts (0 to 255), as configuration files give it.
 */
public class MotColor implements Serializable {

	private int red;
	private int green;
	private int blue;

	/**
	 * Every part starts at 0, so a new colour is black until the setters are called.
	 */
	public MotColor() {
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(int green) {
		this.green = green;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
	}

	@Override
	public String toString() {
		// For example, red 255, green 128 and blue 0 print as "255,128,0".
		return red + "," + green + "," + blue;
	}

}
