/*
 * Wraps a bitmap drawn at a movable position and hit-tests touch-down events against its
 * rectangle. The rectangle's size comes from the bitmap at construction, and the button ignores
 * touches until it has been drawn once.
 */
package lanvania.nicetest.scarletweatherrhapsody.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

public class ImageButton {

	private float x, y, w, h;//按钮的坐标，宽高
	/**
	 * Set only in the constructor, so they keep the starting position after setX or setY move the
	 * button.
	 */
	private float old_x,old_y;//备份圖片初始位置讓圖片歸位
	private Bitmap bmp;
	private boolean isDraw = false;
	private boolean isInPosition=false;//判断图片是否在初始位置

	public ImageButton(float x, float y, Bitmap bmp) {
		this.x = x;
		this.y = y;
		this.old_x=x;
		this.old_y=y;

		this.bmp = bmp;
		w = bmp.getWidth();
		h = bmp.getHeight();
	}
	public float getOld_x() {
		return old_x;
	}
	public float getOld_y() {
		return old_y;
	}
	public boolean isInPosition() {
		return isInPosition;
	}
	public void setInPosition(boolean isInPosition) {
		this.isInPosition = isInPosition;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}
	public float getW() {
		return w;
	}
	public void setW(float w) {
		this.w = w;
	}
	public float getH() {
		return h;
	}
	public void setH(float h) {
		this.h = h;
	}
	public Bitmap getBmp() {
		return bmp;
	}
	public void setBmp(Bitmap bmp) {
		this.bmp = bmp;
	}
	public void setDraw(boolean b){
		this.isDraw=b;
	}
	// 在屏幕上绘制图片
	public void draw(Canvas canvas, Paint paint) {
			canvas.drawBitmap(bmp, x, y, paint);
			// Marks the button as shown; isPressed rejects every touch until this has run at least
			// once.
			isDraw = true;
	}

 
	// 判断按钮是否被按下
	public boolean isPressed(MotionEvent event) {

		// Only the initial press counts, and the edges are inclusive: a 100x40 button at (10, 20)
		// accepts x from 10 to 110 and y from 20 to 60.
		if (isDraw && event.getAction() == MotionEvent.ACTION_DOWN
				&& event.getX() <= x + w && event.getX() >= x
				&& event.getY() <= y + h && event.getY() >= y) {
			return true;
		} else {
			return false;
		}
	}

}
