/*
 * Integer grid point that measures distances, steps toward targets, moves along headings in
 * degrees, rotates about a pivot, and is written to XML as a location element. Headings treat 0 as
 * decreasing y and 90 as increasing x: shiftInDirection subtracts 90 before taking cos and sin,
 * and getDirectionFor returns the matching heading of a target. Every move ends by rounding or
 * truncating to whole units.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Location extends XMLBean implements Serializable {

	private int x;
	private int y;

	public Location(Location l) {
		x = l.getX();
		y = l.getY();
	}

	public Location(DomNode l1) {
		x = l1.getNodeValueByName_Int("x");
		y = l1.getNodeValueByName_Int("y");
	}

	public Location() {

	}

	public Location(int newx, int newy) {
		x = newx;
		y = newy;
	}

	/**
	 * Fractional coordinates are truncated toward zero, so (2.9, -1.7) becomes (2, -1).
	 */
	public Location(final double newx, final double newy) {
		x = (int)newx;
		y = (int)newy;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void setX(int newx) {
		x = newx;
	}

	public void setY(int newy) {
		y = newy;
	}

	/**
	 * Builds text such as "3_-4"; the separator keeps (1,23) and (12,3) from sharing the key
	 * "123".
	 */
	public String getHashKey() {
		return "" + x + "_" + y;
	}

	public boolean notEqual(Location l) {
		return !equals(l);
	}

	/**
	 * Compares coordinates only; it overloads rather than overrides Object.equals, and a null
	 * location is never equal.
	 */
	public boolean equals(Location l) {
		if(l == null) {
			return false;
		}
		return equals(l.getX(), l.getY());
	}

	public boolean equals(int xn, int yn) {
		return x == xn && y == yn;
	}

	public void setLocation(Location l) {
		x = l.getX();
		y = l.getY();
	}

	/**
	 * Rounds the straight-line distance, so (0,0) to (1,1) gives 1 from 1.414; a null target gives
	 * 0.
	 */
	public int getDistanceTo(Location l2) {
		if(l2 == null) {
			return 0;
		}
		return getDistanceTo(l2.getX(), l2.getY());
	}

	public int getDistanceTo(int x2, int y2) {
		return (int)Math.round(getDistanceBetween(x, y, x2, y2));
	}

	public double getDistanceTo2(Location l2) {
		return getDistanceTo2(l2.getX(), l2.getY());
	}

	public double getDistanceTo2(int x2, int y2) {
		final double dis = getDistanceBetween(x, y, x2, y2);
		return dis;
	}

	public static double getDistanceBetween(int x1, int y1, int x2, int y2) {
		final double xa = new Double(x2 - x1);
		final double ya = new Double(y2 - y1);
		return Math.sqrt((xa * xa) + (ya * ya));
	}

	public void shift(int xs, int ys) {
		x += xs;
		y += ys;
	}

	public void shift(LocationDelta d) {
		if(d == null) {
			return;
		}
		x += d.getDx();
		y += d.getDy();
	}

	/**
	 * Snaps onto the target when it lies within speed; otherwise moves speed units along the unit
	 * vector and rounds each axis, so from (0,0) toward (3,4) at speed 2 the step (1.2, 1.6)
	 * becomes (1, 2).
	 */
	public void shift(Location l2, int speed) {
		double dis = getDistanceTo2(l2);
		if(dis <= speed) {
			x = l2.getX();
			y = l2.getY();
			return;
		}
		double xDirection = l2.getX() - x;
		double yDirection = l2.getY() - y;
		xDirection /= dis;
		yDirection /= dis;
		shift((int)Math.round(speed * xDirection), (int)Math.round(speed * yDirection));
	}

	/**
	 * Without the snap the point can overshoot: from (0,0) toward (1,0) at speed 5 it ends at
	 * (5,0). On the target itself the direction is 0/0, NaN rounds to 0, and the point does not
	 * move.
	 */
	public void shiftNoLimit(Location l2, int speed) {
		double dis = getDistanceTo2(l2);
		double xDirection = l2.getX() - x;
		double yDirection = l2.getY() - y;
		xDirection /= dis;
		yDirection /= dis;
		shift((int)Math.round(speed * xDirection), (int)Math.round(speed * yDirection));
	}

	/*
	 * returns the delta towards l2, limited to distance
	 */
	public LocationDelta shiftDelta(Location l2, int distance) {
		// Same arithmetic as shift(Location, int), but the step is returned and this point is not
		// moved.
		double dis = getDistanceTo2(l2);
		if(dis <= distance) {
			return new LocationDelta(l2.getX() - x, l2.getY() - y);
		}
		double xDirection = l2.getX() - x;
		double yDirection = l2.getY() - y;
		xDirection /= dis;
		yDirection /= dis;
		return new LocationDelta((int)Math.round(distance * xDirection), (int)Math.round(distance * yDirection));
	}

	public void shiftTo(Location l) {
		x = l.getX();
		y = l.getY();
	}

	/**
	 * Each axis is truncated, so heading 45 for 10 units moves by (7, -7).
	 */
	public void shiftInDirection(int dir, int distance) {
		final double radian = Math.toRadians(dir - 90);
		final int dx = (int)(distance * Math.cos(radian));
		final int dy = (int)(distance * Math.sin(radian));
		shift(dx, dy);
	}

	/**
	 * Truncating a unit step zeroes both axes on a diagonal such as 45 (about 0.707 each), so the
	 * step is retried at double length to give (1, -1); cardinal headings already give a single
	 * ±1.
	 */
	public void shiftInDirectionOneSpace(int dir) {
		final double radian = Math.toRadians(dir - 90);
		final double dxd = Math.cos(radian);
		final double dyd = Math.sin(radian);
		int dx = (int)dxd;
		int dy = (int)dyd;
		if(dx == 0 && dy == 0) {
			dx = (int)(2 * dxd);
			dy = (int)(2 * dyd);
		}
		shift(dx, dy);
	}

	public void shiftInDirectionWithDouble(double dir, int distance) {
		final double radian = Math.toRadians(dir - 90);
		final int dx = (int)(distance * Math.cos(radian));
		final int dy = (int)(distance * Math.sin(radian));
		shift(dx, dy);
	}

	/**
	 * A target on this point returns dDir, because the int version gives 0 there: the quotient is
	 * 0/0, which is NaN, and NaN casts to 0.
	 */
	public int getDirectionFor(int dDir, Location l2) {
		if(l2.getX() == x && l2.getY() == y) {
			return dDir;
		}
		return getDirectionFor(l2.getX(), l2.getY());
	}

	public int getDirectionFor(Location l2) {
		return getDirectionFor(l2.getX(), l2.getY());
	}

	/**
	 * Picks the quadrant from the offset and adds the atan angle to its base of 0, 90, 180 or 270,
	 * truncated to whole degrees; a target at (x+10, y-10) gives atan(1) = 45.
	 */
	public int getDirectionFor(int x2, int y2) {
		double a;
		double b;
		a = x - x2;
		b = y - y2;
		if(a >= 0 && b < 0) {
			a /= b;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			a = 180 + a;
			return (int)a;
		} else if(a > 0 && b >= 0) {
			a = b / a;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			a = 270 + a;
			return (int)a;
		} else if(a <= 0 && b > 0) {
			a /= b;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			return (int)a;
		} else {
			a = b / a;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			a = 90 + a;
			return (int)a;
		}
	}

	public double getAccurateDirectionFor(Location l) {
		return getAccurateDirectionFor(l.getX(), l.getY());
	}

	public double getAccurateDirectionFor(int tx, int ty) {
		double b;
		double a = x - tx;
		b = y - ty;
		if(a >= 0 && b < 0) {
			a /= b;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			a = 180 + a;
			return a;
		} else if(a > 0 && b >= 0) {
			a = b / a;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			a = 270 + a;
			return a;
		} else if(a <= 0 && b > 0) {
			a /= b;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			return a;
		} else {
			a = b / a;
			a = Math.atan(a);
			a = Math.toDegrees(a);
			if(a < 0) {
				a = -a;
			}
			a = 90 + a;
			return a;
		}
	}

	/**
	 * A value from Comp.pos above 180 becomes its negative complement, so 300 turns into -60.
	 */
	public static int getDirectionDeltaPos(int d1, int d2) {
		int dis = Comp.pos(d1 - d2);
		if(dis > 180) {
			dis = -(360 - dis);
		}
		return dis;
	}

	/**
	 * Wraps the raw difference into about -180 to 180: 350 and 10 give -20, and 10 and 350 give
	 * 20.
	 */
	public static int getDirectionDelta(int d1, int d2) {
		int dis = d1 - d2;
		if(dis > 180) {
			dis = -(180 - (dis % 180));
		} else if(dis < -180) {
			dis = 180 - (-dis % 180);
		}

		return dis;
	}

	/**
	 * Translates to the pivot, applies the standard rotation by turnBy degrees, rounds, and
	 * translates back. tempX holds the new x because y must still use the old x; (1,0) turned 90
	 * about (0,0) becomes (0,1).
	 */
	public void rotateAround(double turnBy, int rx, int ry) {
		x = x - rx;
		y = y - ry;
		double radians = Math.toRadians(turnBy);
		double tempX = x * Math.cos(radians) - y * Math.sin(radians);
		y = (int)Math.round(x * Math.sin(radians) + y * Math.cos(radians));
		x = (int)Math.round(tempX);
		x = x + rx;
		y = y + ry;
	}

	public Rectangle createRectangleAround(int border) {
		return new Rectangle(this, border);
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		xmlw.addElement("x", x);
		xmlw.addElement("y", y);
	}

	@Override
	protected String getElementName() {
		return "location";
	}

	@Override
	public String toString() {
		return "(" + x + "," + y + ")";
	}

	public Area getArea(int i) {
		return new Area(x - i, y - i, x + i, y + i);
	}

}
