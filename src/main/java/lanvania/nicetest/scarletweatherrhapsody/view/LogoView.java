/*
 * Fades a centred logo in, holds it, and fades it part way out, then asks GameData's handler to
 * switch to WelcomeView and frees the logo bitmap.
 */
package lanvania.nicetest.scarletweatherrhapsody.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.utils.Utils;

public class LogoView extends GameEngineView {

	private int alpha;
	private int frameNum;

	private Paint paint;
	private Bitmap logo;

	public LogoView(Context context) {
		super(context);
	}

	public void onload() {
		logo = Utils.createBitmap(R.drawable.logo2);
		alpha = 0;
		frameNum = 0;
		paint = new Paint();
		paint.setAlpha(alpha);

	}

	public void logic() {
		frameNum++;
		// Alpha reaches 255 on frame 17 (17 x 15); frames 18 to 20 overshoot and are clamped back
		// to 255.
		if (frameNum <= 20) {
			alpha += 15;
			if (alpha >= 255) {
				alpha = 255;
			}
		}
		// Fifteen steps of 15 take alpha from 255 down to 30, so the clamp to 0 is not reached.
		if (frameNum > 50 && frameNum <= 65) {
			alpha -= 15;
			if (alpha <= 0) {
				alpha = 0;
			}
		}
		// Runs once from frame 66: gotoScreen sets isChangingView, which stops further logic and
		// drawing, so the recycled logo is never drawn.
		if (frameNum > 65) {
			gotoScreen();

		}

		paint.setAlpha(alpha);
	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(logo, (GameData.getScreenW() - logo.getWidth()) * 0.5f,
				(GameData.getScreenH() - logo.getHeight()) * 0.5f, paint);
	}

	private void gotoScreen() {
		GameData.isChangingView = true;
		Message msg = new Message();
		msg.what = GameData.CHANGESCREEN;// 标识key
		msg.obj = new WelcomeView(GameData.getActivity());
		GameData.getHandler().sendMessage(msg);
		recycle();
	}

	private void recycle() {
		logo.recycle();
	}
}
