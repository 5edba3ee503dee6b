/*
 * Plays the game's opening: a logo fade, then a timed run of picture-and-caption slides with
 * falling-leaf, snow and red-mist overlays, then a switch to the main menu. onload decodes the
 * still pictures into recycleList and sets up the paints. logic runs once per tick and advances
 * frameNum, which alone picks the current slide, overlay frame, alphas and positions; draw only
 * reads those fields back. Pressing back during the slides sets isSkip, which fades a black
 * rectangle over the screen before the same gotoScreen switch that recycles the decoded bitmaps.
 */
package lanvania.nicetest.scarletweatherrhapsody.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Message;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;
import lanvania.nicetest.scarletweatherrhapsody.utils.Utils;

/**
 * 游戏初始开始画面
 */
public class WelcomeView extends GameEngineView {

	//透明度
	private Paint paintPic1;// logo 文字
	private Paint paintText1;// 介绍文字
	private Paint paintBack;//background of the text
	private Paint paint2;// 跳过

	//图片内容
	private Bitmap logoPic;
	private Bitmap logoPic2;
	private Bitmap blackBack;

	private Bitmap[] txtPic;
	private Bitmap[] imgPic;

	//雨花
	private Bitmap yuki;// 雪花
	/**
	 * Snow frames shown one per tick, looping through drop_index; only the current frame is held
	 * in yuki.
	 */
	private int[] yuki_R = { R.drawable.yuki00, R.drawable.yuki01,
			R.drawable.yuki02, R.drawable.yuki03, R.drawable.yuki04,
			R.drawable.yuki05, R.drawable.yuki06, R.drawable.yuki07,
			R.drawable.yuki08, R.drawable.yuki09, R.drawable.yuki10,
			R.drawable.yuki11, R.drawable.yuki12, R.drawable.yuki13,
			R.drawable.yuki14, R.drawable.yuki15, R.drawable.yuki16,
			R.drawable.yuki17, R.drawable.yuki18,
			R.drawable.yuki19, R.drawable.yuki20, R.drawable.yuki21,
			R.drawable.yuki22, R.drawable.yuki23, R.drawable.yuki24,
			R.drawable.yuki25, R.drawable.yuki26, R.drawable.yuki27,
			R.drawable.yuki28, R.drawable.yuki29, R.drawable.yuki30, };
	private boolean yuki_drop = false;// 是否下落

	private Bitmap kiri;// 红雾
	private boolean isKiri = false;// 是否显示红雾

	//飘叶
	private Bitmap ame;// 飘叶
	/**
	 * Twelve leaf frames, looped through drop_index the same way as the snow.
	 */
	private int[] ame_R = { R.drawable.ame00, R.drawable.ame01, R.drawable.ame02,
			R.drawable.ame03, R.drawable.ame04, R.drawable.ame05, R.drawable.ame06,
			R.drawable.ame07, R.drawable.ame08, R.drawable.ame09, R.drawable.ame10,
			R.drawable.ame11 };

	private boolean ame_drop = false;// 是否下落

	//动画效果
	private int drop_index;//记录下落效果第几张
	/**
	 * Created fresh at frames 721 and 811 and post-scaled every tick, so it holds the accumulated
	 * scale, not the per-tick step.
	 */
	private Matrix matrix;//变形效果
	/**
	 * Rebuilt from imgPic[imgIndex] on each scaling tick; draw uses it instead of imgPic once
	 * isMatrix is set.
	 */
	private Bitmap scaledPic;//变形后的图片


	/**
	 * Opacity of the black skip overlay: 0 until isSkip, then +25 per tick, so the switch happens
	 * on the 11th skipping tick (25 x 11 = 275, clamped to 255).
	 */
	private int alpha2;// 透明度

	//坐标
	private float x = 0;// logo文字坐标
	private float y = 0;

	private float txtX = 0;//介绍文字坐标
	private float imgX = 0;//介绍图片坐标
	private float txtY = 0;
	private float imgY = 0;

	//动画效果需要的index
	private int txtIndex = 0;
	private int imgIndex = 0;

	//默认透明度
	private int alphaPic1 = 0;
	private int alphaTxt1 = 0;

	//帧数记录器
	private int frameNum = 0;
	/**
	 * 1 is the logo fade and 2 the slide sequence; logic moves from 1 to 2 once, and frameNum is
	 * shared by both scenes.
	 */
	private int scene = 1;//动进

	/**
	 * Source size passed to every createBitmap, so each scaled copy reads the whole original
	 * through the current matrix.
	 */
	int width = 0;//图片的宽
	int height = 0;//图片的高
	float scale = 1;//图片缩放大小

	/**
	 * Holds the bitmaps decoded in onload; ame, yuki and scaledPic are created in logic and are
	 * not added.
	 */
	List<Bitmap> recycleList = new ArrayList<Bitmap>();//回收图片集

	//是否跳过
	private boolean isSkip = false;

	//跳过后透明度
	private int skipAlphaPic = 150;
	/**
	 * Paint alphas used in place of the timeline ones while skipping; they start at 150 whatever
	 * the slide showed and fall by 25 per tick, reaching 0 after six ticks.
	 */
	private int skipAlphaTxt = 150;

	//是否会变形
	private boolean isMatrix = false;

	//txtIndex对应的txt文字
	private int[] txt = { R.drawable.txt00, R.drawable.txt01, R.drawable.txt02,
			R.drawable.txt03, R.drawable.txt04, R.drawable.txt05, R.drawable.txt06,
			R.drawable.txt07, R.drawable.txt08, R.drawable.txt09 };

	//imgIndex对应的img图片
	private int[] img = { R.drawable.pic00, R.drawable.pic01, R.drawable.pic02,
			R.drawable.pic03, R.drawable.pic05, R.drawable.pic06, R.drawable.pic04,
			R.drawable.pic08, R.drawable.pic07 };

	public WelcomeView(final Context context) {
		super(context);
	}

	@Override
	public void onload() {
		//logo
		logoPic = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.logo);
		recycleList.add(logoPic);

		//logo文字
		logoPic2 = Utils.createBitmap(R.drawable.logo2);
		recycleList.add(logoPic2);

		//文字背景
		blackBack =  BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.sita);
		recycleList.add(blackBack);

		//红雾
		kiri = Utils.createBitmap(R.drawable.kiri);
		recycleList.add(kiri);

		//装入介绍文字和图片集
		txtPic = new Bitmap[txt.length];
		// txt has 10 entries and img 9; across the sequence txtIndex runs 0 to 9 and imgIndex 0 to
		// 8, because the snow slide advances only the picture and the mid-slide caption swaps
		// advance only the caption.
		imgPic = new Bitmap[img.length];
		for (int i = 0; i < txtPic.length; i++) {
			txtPic[i] = BitmapFactory.decodeResource(GameData.getActivity()
					.getResources(), txt[i]);
			recycleList.add(txtPic[i]);
		}

		for (int i = 0; i < imgPic.length; i++) {
			imgPic[i] = BitmapFactory.decodeResource(GameData.getActivity()
					.getResources(), img[i]);
			recycleList.add(imgPic[i]);
		}


		//Paint初始化
		paintPic1 = new Paint();
		paintPic1.setAntiAlias(true);
		// Both alphas start at 0, so the logo and first slide fade in from nothing.
		paintPic1.setAlpha(alphaPic1);

		paintText1 = new Paint();
		paintText1.setAntiAlias(true);
		paintText1.setAlpha(alphaTxt1);

		paintBack = new Paint();
		paintBack.setAntiAlias(true);
		// The caption strip is drawn fully opaque while the caption itself fades.
		paintBack.setAlpha(255);

		//坐标初始化
		x = (GameData.getScreenW() - logoPic.getWidth()) / 2;
		// Together with x, centres the logo on the screen.
		y = (GameData.getScreenH() - logoPic.getHeight()) / 2;

		txtX = 0;
		// Bottom-aligns the caption strip using the first caption's height; the same spot is used
		// for every txtIndex and for blackBack.
		txtY = GameData.getScreenH() - txtPic[0].getHeight();//因为是集合所以txtPic[0]可以

		//初始化跳过用Paint
		paint2 = new Paint();
		paint2.setAntiAlias(true);
		paint2.setAlpha(alpha2);
		paint2.setColor(Color.BLACK);

	}

	@Override
	public void logic() {
		switch (scene) {
		case 1:

			//logo透明度控制
			frameNum++;
			// Logo timeline: 50 ticks of +5 reach 250, frames 51 to 75 hold 255, and 50 ticks of
			// -5 bring it back to 5 at frame 125.
			if (frameNum <= 50) {
				alphaPic1 += 5;// 变不透明
			}
			if (frameNum > 50 && frameNum <= 75) {
				alphaPic1 = 255;
			}
			if (frameNum > 75 && frameNum <= 125) {
				alphaPic1 -= 5;// 变透明
			}

			paintPic1.setAlpha(alphaPic1);

			if (frameNum > 125) {
				// Scene 2 continues counting from 15, so its first tick is frame 16.
				frameNum = 15;
				paintPic1.setAlpha(0);
				alphaPic1 = 0;
				scene++;
			}
			break;
		case 2:
			frameNum++;

			// Asks the handler once, at frame 35, to start music with arg1 0.
			if(frameNum==35){
				Message msg=new Message();
				msg.what=GameData.PLAY_MUSIC;
				msg.arg1=0;
				GameData.getHandler().sendMessage(msg);
			}

			//飘叶
			if (frameNum >= 40 && frameNum < 120) {
				// Leaf slide, frames 40 to 119: drop_index steps one frame per tick and wraps at
				// 12; at frame 40 the increment is overwritten with 0 so the loop starts on the
				// first frame.
				drop_index++;

				if (frameNum == 40) {
					ame_drop = true;
					drop_index = 0;
				}
				if (drop_index >= ame_R.length) {
					drop_index = 0;
				}

				ame=Utils.createBitmap(ame_R[drop_index]);

				txtIndex = 0;
				imgIndex = 0;

				// Fade-in over frames 40 to 60 is 21 x 12 = 252 before being pinned at 255.
				if(frameNum<=60){
					alphaPic1+=12;
					alphaTxt1+=12;
				}else{
					alphaPic1=255;
					alphaTxt1=255;
				}

				//叶子运动
				if (frameNum == 0) {
					imgX = 0;
					imgY = 0;
				}
				imgY -= 0.5;
			}

			// Fade-out: 255 minus 25 per tick is 5 at frame 129 and -20 at 130, hence the pin to 0
			// at 130; the leaves keep animating meanwhile.
			if (frameNum >= 120 && frameNum<=130) {
				drop_index++;

				if (drop_index >= ame_R.length) {
					drop_index = 0;
				}

				ame=Utils.createBitmap(ame_R[drop_index]);

				alphaPic1-=25;
				alphaTxt1-=25;

				imgY -= 0.5;

				if (frameNum == 130) {
					alphaPic1 = 0;
					alphaTxt1=0;
					//略色
					ame_drop = false;
					// ame_drop is already false, so draw stops using the leaf bitmap recycled
					// here.
					ame.recycle();
					drop_index = 0;
				}
			}

			if (frameNum > 130 && frameNum < 210) {
				// Red-mist slide: second picture and caption, the picture starting 80 px left of
				// the edge and sliding right 0.5 px per tick.
				if (frameNum == 131) {
					isKiri = true;
					drop_index = 0;
					txtIndex++;
					imgIndex++;
					imgY = 0;
					imgX = -80;
				}

				if(frameNum<=140){
					alphaPic1+=25;
					alphaTxt1+=25;
				}else{
					alphaPic1=255;
					alphaTxt1=255;
				}
				imgX+=0.5;
			}
			if (frameNum >= 210 && frameNum <= 220) {

				// Only the picture fades; the caption stays at 255 into the snow slide, which
				// keeps the same caption.
				alphaPic1 -= 25;
				imgX+=0.5;
				if (frameNum == 220) {
					alphaPic1 = 0;
					isKiri = false;
				}
			}

			//雨花
			if (frameNum > 220 && frameNum < 310) {
				drop_index++;
				// Snow slide changes the picture but not the caption.
				if (frameNum == 221) {
					yuki_drop = true;
					drop_index = 0;

					imgIndex++;
					imgY = 0;
					imgX = -80;
				}
				if (drop_index >= yuki_R.length) {
					drop_index = 0;
				}

				yuki=Utils.createBitmap(yuki_R[drop_index]);

				if(frameNum<=230){
					alphaPic1+=25;
				}else{
					alphaPic1=255;
				}
				imgX+=0.5;

			}
			if (frameNum >= 310 && frameNum <= 320) {
				drop_index++;

				if (drop_index >= yuki_R.length) {
					drop_index = 0;
				}

				yuki=Utils.createBitmap(yuki_R[drop_index]);

				alphaPic1 -= 25;
				alphaTxt1-=25;
				imgX+=0.5;

				if (frameNum == 320) {
					
					//略色
					yuki_drop = false;
					// yuki_drop is cleared first, so draw stops using the snow bitmap recycled
					// here.
					yuki.recycle();
					drop_index = 0;
					alphaPic1 = 0;
					alphaTxt1=0;
				}
			}

			if (frameNum > 320 && frameNum < 440) {
				// Third picture with a two-part caption: the caption is swapped mid-slide at frame
				// 390.
				if (frameNum == 321) {
					imgIndex++;
					txtIndex++;
					imgX = 0;
					imgY = 0;
				}

				if(frameNum<=330){
					alphaPic1+=25;
					alphaTxt1+=25;
				}else if(frameNum<=380){
					alphaPic1=255;
					alphaTxt1=255;
				}
				//逗号
				if(frameNum>380&&frameNum<390){
					// Caption swap: frames 381 to 389 take it from 255 to 30, frame 390 switches
					// to the next caption at 0, and 391 to 400 raise it to 250 before it is held
					// at 255.
					alphaTxt1-=25;
				}else if(frameNum==390){
					alphaTxt1=0;
					txtIndex++;
				}

				if(frameNum>390&&frameNum<=400){
					alphaTxt1+=25;
				}else if(frameNum>400){
					alphaTxt1=255;
				}

				imgY -= 0.5;

			}
			if (frameNum >= 440 && frameNum <= 450) {
				alphaPic1 -= 25;
				alphaTxt1-=25;
				imgY -= 0.5;
				if (frameNum == 450) {
					alphaPic1 = 0;
					alphaTxt1=0;
				}
			}

			if (frameNum > 450 && frameNum < 530) {
				// Slides at 451, 541 and 631 repeat the pattern: advance both indexes, reset the
				// start position, fade in over ten ticks, drift 0.5 px per tick, then fade out
				// over eleven.
				if (frameNum == 451) {
					txtIndex++;
					imgIndex++;
					imgX = -80;
					imgY = 0;
				}
				if(frameNum<=460){
					alphaPic1+=25;
					alphaTxt1+=25;
				}else{
					alphaPic1=255;
					alphaTxt1=255;
				}
				imgX+=0.5;
			}
			if (frameNum >= 530 && frameNum <= 540) {
				alphaPic1 -= 25;
				alphaTxt1-=25;

				imgX+=0.5;

				if (frameNum == 540) {
					alphaPic1 = 0;
					alphaTxt1=0;
				}
			}

			if (frameNum > 540 && frameNum < 620) {
				if (frameNum == 541) {
					txtIndex++;
					imgIndex++;
					imgX = -80;
					imgY = 0;
				}
				if(frameNum<=550){
					alphaPic1+=25;
					alphaTxt1+=25;
				}else{
					alphaPic1=255;
					alphaTxt1=255;
				}

				imgX+=0.5;

			}
			if (frameNum >= 620 && frameNum <= 630) {
				alphaPic1 -= 25;
				alphaTxt1-=25;
				imgX+=0.5;

				if (frameNum == 630) {
					alphaPic1 = 0;
					alphaTxt1=0;
				}
			}

			if (frameNum > 630 && frameNum < 710) {
				if (frameNum == 631) {
					txtIndex++;
					imgIndex++;
					imgX = 0;
					// This slide starts 40 px above the top and keeps moving up.
					imgY = -40;
				}
				if(frameNum<=640){
					alphaPic1+=25;
					alphaTxt1+=25;
				}else{
					alphaPic1=255;
					alphaTxt1=255;
				}

				imgY-=0.5;

			}
			if (frameNum >= 710 && frameNum <= 720) {
				alphaPic1 -= 25;
				alphaTxt1-=25;
				imgY-=0.5;

				if (frameNum == 720) {
					alphaPic1 = 0;
					alphaTxt1=0;
				}
			}

			//伸缩效果
			if (frameNum > 720 && frameNum <800) {
				// Centres the picture in the space above the caption strip; isMatrix is never
				// cleared, so every later tick draws scaledPic.
				if (frameNum == 721) {
					txtIndex++;
					imgIndex++;
					imgX = (GameData.getScreenW()-imgPic[imgIndex].getWidth() ) / 2;
					imgY = (GameData.getScreenH()-txtPic[txtIndex].getHeight()-imgPic[imgIndex].getHeight())/2;
					matrix = new Matrix();
					width = imgPic[imgIndex].getWidth();
					height = imgPic[imgIndex].getHeight();
					isMatrix = true;
				}
				if(frameNum<=730){
					alphaPic1+=25;
					alphaTxt1+=25;
				}else if(frameNum<=750){
					alphaPic1=255;
					alphaTxt1=255;
				}

				//逗号
				if(frameNum>=760&&frameNum<770){
					// Second caption swap: 760 to 769 lowers the caption by 25 ten times to 5,
					// frame 770 moves to the next caption, 771 to 780 raise it to 250.
					alphaTxt1-=25;
				}else if(frameNum==770){
					alphaTxt1=0;
					txtIndex++;
				}

				if(frameNum>770&&frameNum<=780){
					alphaTxt1+=25;
				}else if(frameNum>780){
					alphaTxt1=255;
				}

				// postScale multiplies onto the existing matrix, so the total compounds while
				// scale itself grows; over frames 721 to 810 it comes to about
				// 1.0001×1.0002×…×1.009 ≈ 1.5.
				scale = scale+0.0001f;
				matrix.postScale(scale, scale);
				// A fresh scaled copy is built every tick, so the position below must be
				// recomputed from scaledPic's size, not the source image.
				scaledPic = Bitmap
				.createBitmap(imgPic[imgIndex], 0,
 0,
						width, height, matrix, true);

				// Re-centres on every tick because scaledPic's size changes.
				imgX = (GameData.getScreenW() - scaledPic.getWidth()) / 2;
				imgY =  (GameData.getScreenH()-txtPic[txtIndex].getHeight()-scaledPic.getHeight())/2;


			}
			// Fade-out keeps scaling, so the growth is not interrupted.
			if (frameNum >= 800 && frameNum <= 810) {
				alphaPic1 -= 25;
				alphaTxt1-=25;

				scale = scale+0.0001f;
				matrix.postScale(scale, scale);
				scaledPic = Bitmap
				.createBitmap(imgPic[imgIndex], 0,
 0,
						width, height, matrix, true);

				imgX = (GameData.getScreenW() - scaledPic.getWidth()) / 2;
				imgY =  (GameData.getScreenH()-txtPic[txtIndex].getHeight()-scaledPic.getHeight())/2;

				if (frameNum == 810) {
					alphaPic1 = 0;
					alphaTxt1=0;
				}
			}

			//缩小效果
			if (frameNum > 810 && frameNum < 870) {
				if (frameNum == 811) {
					// Last picture and caption (imgIndex 8, txtIndex 9); scale and matrix restart
					// so the shrink does not inherit the earlier growth.
					scale=1;
					txtIndex++;
					imgIndex++;
					imgX = (GameData.getScreenW()-imgPic[imgIndex].getWidth() ) / 2;
					imgY = (GameData.getScreenH()-txtPic[txtIndex].getHeight()-imgPic[imgIndex].getHeight())/2;
					matrix = new Matrix();
					width = imgPic[imgIndex].getWidth();
					height = imgPic[imgIndex].getHeight();
					isMatrix = true;
				}
				if(frameNum<=820){
					alphaPic1+=25;
					alphaTxt1+=25;
				}else if(frameNum<=830){
					alphaPic1=255;
					alphaTxt1=255;
				}

				// Same compounding in reverse: scale is reset to 1 at frame 811 and the 70 shrinking
				// frames multiply down to about 0.88.
				scale = scale-0.00005f;

				matrix.postScale(scale, scale);
				scaledPic = Bitmap
				.createBitmap(imgPic[imgIndex], 0,
 0,
						width, height, matrix, true);

				imgX = (GameData.getScreenW() - scaledPic.getWidth()) / 2;
				imgY =  (GameData.getScreenH()-txtPic[txtIndex].getHeight()-scaledPic.getHeight())/2;

				// Shake: from frame 851, imgY is the centred position +10 on even frames and -10
				// on odd ones, a 20 px jump each tick.
				if(frameNum>850){
					if(frameNum%2==0){
					imgY += 10;
					}else{
					imgY -= 10;
					}

				}

			}
			if (frameNum >= 870 && frameNum <= 880) {
				alphaPic1 -= 25;
				alphaTxt1-=25;
				scale = scale-0.00005f;
				matrix.postScale(scale, scale);
				scaledPic = Bitmap
				.createBitmap(imgPic[imgIndex], 0,
 0,
						width, height, matrix, true);
				imgX = (GameData.getScreenW() - scaledPic.getWidth()) / 2;
				imgY =  (GameData.getScreenH()-txtPic[txtIndex].getHeight()-scaledPic.getHeight())/2;

				// Holds for every frame in this range, so the shake continues through the
				// fade-out.
				if(frameNum>850){
					if(frameNum%2==0){
					imgY += 10;
					}else{
					imgY -= 10;
					}

				}


				if (frameNum == 880) {
					alphaPic1 = 0;
					alphaTxt1=0;
				}
			}
			// The timeline ends here and hands over to the main menu.
			if (frameNum > 880) {
				gotoScreen();
			}

			//跳过
			if (isSkip) {
				// Skip fade runs alongside the timeline, which keeps advancing its own fields.
				alpha2 += 25;
				skipAlphaPic -= 25;
				skipAlphaTxt -= 25;

				// Clamped at 0 so the paint alpha never goes negative.
				if (skipAlphaPic <= 0) {
					skipAlphaPic = 0;
				}
				if (skipAlphaTxt <= 0) {
					skipAlphaTxt = 0;
				}

				paint2.setAlpha(alpha2);

				if (alpha2 >= 255) {
					alpha2 = 255;
					gotoScreen();
				}
			}

			// While skipping, the skip alphas override whatever the timeline set this tick.
			if (isSkip) {
				paintPic1.setAlpha(skipAlphaPic);
				paintText1.setAlpha(skipAlphaTxt);
			} else {
				paintPic1.setAlpha(alphaPic1);
				paintText1.setAlpha(alphaTxt1);
			}

			break;
		}

	}

	//转到下一个页面
	private void gotoScreen() {
		// Flags the view change, posts a new MainMenu to the handler, then recycles the bitmaps
		// decoded in onload.
		GameData.isChangingView = true;
		Message msg = new Message();
		msg.what = GameData.CHANGESCREEN;
		msg.obj = new MainMenu(GameData.getActivity());
		GameData.getHandler().sendMessage(msg);

		recycle();
	}

	@Override
	public void draw(final Canvas canvas) {
		switch (scene) {
		case 1:

			canvas.drawColor(Color.BLACK);
			canvas.drawBitmap(logoPic, x, y, paintPic1);

			break;
		case 2:
			// Scene 2 starts at frame 15, so this test holds throughout it.
			if (frameNum > 0) {

				//秋
				if (isMatrix) {
					// Once the scaling slides begin, the scaled copy replaces the source picture.
					canvas.drawBitmap(scaledPic, imgX, imgY, paintPic1);

				} else {

					canvas.drawBitmap(imgPic[imgIndex], imgX, imgY, paintPic1);
				}

				//飘叶
				if (ame_drop) {
					// Leaves are centred horizontally, raised by a tenth of the screen height, and
					// share the picture's alpha so they fade with it.
					canvas.drawBitmap(ame, (GameData.getScreenW() - ame
							.getWidth()) * 0.5f, -0.1f * GameData.getScreenH(),
							paintPic1);
				}

				//雨花
				if (yuki_drop) {
					canvas.drawBitmap(yuki, (GameData.getScreenW() - yuki
							.getWidth()) * 0.5f, 0, paintPic1);
				}

				//红雾
				if (isKiri) {
					// Red mist is drawn from the top-left corner with the picture's alpha.
					canvas.drawBitmap(kiri, 0, 0, paintPic1);
				}

				//文字背景
				canvas.drawBitmap(blackBack, txtX,txtY, paintBack);

				//文字
				canvas.drawBitmap(txtPic[txtIndex], txtX,txtY, paintText1);
			}
			//跳过背景
			if (isSkip) {
				// Drawn last so the black overlay covers the slide and caption.
				canvas.drawRect(0, 0, GameData.getScreenW(), GameData
						.getScreenH(), paint2);
			}
			break;
		}
	}

	private void recycle(){
		// Recycles each bitmap decoded in onload.
		for(Bitmap bmp:recycleList){
			bmp.recycle();
		}

	}

	/**
	 * 按键事件
	 */
	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Back is swallowed during the logo; in scene 2 the first press starts the skip and plays
		// a sound, and later presses fall through to the parent because isSkip is already set.
		if (KeyEvent.KEYCODE_BACK == keyCode&&scene==1) {
		} else if(KeyEvent.KEYCODE_BACK == keyCode&&scene==2&&!isSkip&&frameNum>10){
			isSkip = true;
			SoundPoolUtils.backSound();
		}else {
			return super.onKeyDown(keyCode, event);
		}
		// Reached only for the two back-key cases above, marking the key as handled.
		return true;
	}

}
