/*
 * Base class for full-screen views driven by a fixed-rate loop on a background thread. onload runs
 * synchronously inside surfaceCreated; then a new thread repeats logic followed by draw until the
 * surface is destroyed. GameData.isChangingView pauses both steps while a view switch is underway,
 * and each frame is padded with sleep up to GameData.FRAMETIME.
 */
package lanvania.nicetest.scarletweatherrhapsody.view;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;

/**
 * 游戏引擎类 用来绘制
 */
public abstract class GameEngineView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	
	
	// 辅助变量定义区
	private SurfaceHolder sfh;
	private Canvas canvas;
	private Thread th;
	/**
	 * Written by the surface callbacks and read by the render thread, hence volatile.
	 */
	private volatile boolean flag;
	private int screenW, screenH;
	
	// /加载完成
	private boolean loadingFlag = false;
	public GameEngineView(Context context) {
		super(context);
		this.setKeepScreenOn(true);
		this.sfh = this.getHolder();
		this.sfh.addCallback(this);
		this.setFocusable(true);
		this.setFocusableInTouchMode(true);
		this.requestFocus();
	}

	/**
	 * Render loop that runs until surfaceDestroyed clears flag. While GameData.isChangingView is
	 * set, logic and drawing are skipped, but the loop keeps ticking; a frame whose logic sets it
	 * is not drawn.
	 */
	public void run() {
		// Gives the render thread its own Looper, so objects built during logic that need one on
		// their thread, such as Handlers, can be created there.
		Looper.prepare();
		while (flag) {
			long start = System.currentTimeMillis();
			if (!GameData.isChangingView) {
				
				// 2.逻辑的方法
				this.logic();

				// 3.绘制的方法
				if (!GameData.isChangingView) {
					myDraw();
				}

			}
			// A frame that took 20 ms against a 50 ms budget sleeps 30 ms; slower frames run back
			// to back with no sleep.
			long end = System.currentTimeMillis();
			try {
				// 判断时间如果小于60ms
				if (end - start < GameData.FRAMETIME) {
					Thread.sleep(GameData.FRAMETIME - (end - start));
				}
			} catch (Exception e) {

			}
		}
	}
	
	public void myDraw() {
		try {
			canvas = sfh.lockCanvas();
			// lockCanvas returns null when the surface is not available, and that frame is then
			// dropped.
			if (canvas != null) {
				// 将背景色初始为黑色
				canvas.drawRGB(0, 0, 0);

				// 主要的绘制区域
				draw(canvas);
				
			}

		} catch (Exception err) {
			Log.e("GameEngineView", "draw failed", err);
		}finally{
			if (canvas != null){
				sfh.unlockCanvasAndPost(canvas);
			}

		}
	}



	public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		screenW = this.getWidth();
		screenH = this.getHeight();

		flag = true;

		// 1.启动游戏加载资源的方法
		onload();


		loadingFlag = true;
		// Started only after onload returns, so the first logic call already sees the loaded
		// resources.
		th = new Thread(this);
		th.start();

	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		flag = false;
		GameData.isChangingView = false;
	}

	/// 子类视图重写
	public abstract void draw(Canvas canvas);
	public abstract void logic();
	public abstract void onload();

}
