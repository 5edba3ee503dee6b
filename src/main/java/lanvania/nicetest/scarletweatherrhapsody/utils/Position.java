/*
 * An immutable pair of float coordinates, set once in the constructor.
 */
package lanvania.nicetest.scarletweatherrhapsody.utils;

/**
 * 坐标点
 */
public class Position {

	private float x, y;

	public Position(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}
}
