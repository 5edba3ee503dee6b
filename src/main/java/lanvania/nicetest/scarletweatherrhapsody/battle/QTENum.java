package lanvania.nicetest.scarletweatherrhapsody.battle;

import android.graphics.Bitmap;

/**
 * One QTE number: its box on screen (x..x2, y..y2), its place in the order and its picture.
 */
public class QTENum {

	private float x, y, x2, y2;
	private int index;
	private Bitmap bmp;

	public QTENum(float x, float y, float width, float height, int index, Bitmap bmp) {
		this.x = x;
		this.y = y;
		this.x2 = x + width;
		this.y2 = y + height;
		this.index = index;
		this.bmp = bmp;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getX2() {
		return x2;
	}

	public float getY2() {
		return y2;
	}

	public int getIndex() {
		return index;
	}

	public Bitmap getBmp() {
		return bmp;
	}
}
