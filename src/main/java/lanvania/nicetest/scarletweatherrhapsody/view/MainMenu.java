/*
 * Main menu screen with six stacked buttons. The buttons and background fade in, then sway
 * sideways in a staggered wave, and a selection marker follows whichever button is held down.
 * Touch-down on a button selects it and plays a click. Lifting the finger acts on that selection:
 * the first two buttons start a fade-out that ends in a player-select view, and the last button
 * ends the process. Touches arrive on the UI thread and logic runs on the render thread; the two
 * share chooseItem, isChange and selectMode.
 */
package lanvania.nicetest.scarletweatherrhapsody.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.utils.ImageButton;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class MainMenu extends GameEngineView {
	private Bitmap[] selectBitmap;
	private Paint paint;
	private int[] select = { R.drawable.menu_item_00, R.drawable.menu_item_01,
			R.drawable.menu_item_02, R.drawable.menu_item_03,
			R.drawable.menu_item_04, R.drawable.menu_item_05 };

	/**
	 * 0 while nothing is chosen; onTouchEvent sets 1 or 2, and gotoScreen picks the next view from
	 * it.
	 */
	private int selectMode = 0;// 选择预览的模式
	private Bitmap backgroundBitmap;
	private Bitmap select_tip;// 选择提示
	private float select_tipX, select_tipY;// 提示坐标的变化
	private int frameNum = 0;// 帧数
	/**
	 * Shared fade level for the background and buttons: it rises to 255 on entry and drops while
	 * isChange is set.
	 */
	private int alpha = 0;
	private int alpha2 = 0;// 选择提示的透明度
	private ImageButton story_mode, vs_com, vs_player, music_room, config, exit;// 六种模式

	private boolean isStory_Mode_Move = false;
	private boolean isVs_Com_Move = false;
	private boolean isVs_Player_Move = false;
	private boolean isMusic_Room_Move = false;
	private boolean isConfig_Move = false;
	private boolean isExit_Move = false;

	private float x, y;

	private float storyX, vsComX, vsPlayerX, musicRoomX, configX, exitX;// 模式的坐标，用于之后的左右移动
	/**
	 * Each button has a phase (0 moving left, 1 moving right, 2 returning) and a pixel offset that
	 * is added to its base X.
	 */
	private int storyPhase = 0;
	private int storyOffset = 0;
	private int vsComPhase = 0;
	private int vsComOffset = 0;
	private int vsPlayerPhase = 0;
	private int vsPlayerOffset = 0;
	private int musicRoomPhase = 0;
	private int musicRoomOffset = 0;
	private int configPhase = 0;
	private int configOffset = 0;
	private int exitPhase = 0;
	private int exitOffset = 0;

	/**
	 * The button under the current press, or null; written on the UI thread and read by logic
	 * every frame.
	 */
	private ImageButton chooseItem;

	private boolean isChange = false;// 是否要切换

	public MainMenu(Context context) {
		super(context);

	}

	@Override
	public void onload() {
		select_tip = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.select_tip);

		backgroundBitmap = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.mainmenuback);

		selectBitmap = new Bitmap[select.length];
		for (int i = 0; i < selectBitmap.length; i++) {
			selectBitmap[i] = BitmapFactory.decodeResource(GameData
					.getActivity().getResources(), select[i]);
		}
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setAlpha(alpha);

		paint2 = new Paint();
		paint2.setAntiAlias(true);
		paint2.setAlpha(alpha2);

		// One x, centred on the first bitmap's width, is used for all six buttons.
		x = (GameData.getScreenW() - selectBitmap[0].getWidth()) / 2;

		// Buttons start at 32% of screen height and are spaced 9% apart; on a 1000-pixel-tall
		// screen they sit at 320, 410, 500, 590, 680 and 770.
		y = GameData.getScreenH() * 0.32f;
		story_mode = new ImageButton(x, y, selectBitmap[0]);
		vs_com = new ImageButton(x, (float) (story_mode.getY() + GameData
				.getScreenH() * 0.09), selectBitmap[1]);
		vs_player = new ImageButton(x, (float) (vs_com.getY() + GameData
				.getScreenH() * 0.09), selectBitmap[2]);
		music_room = new ImageButton(x, (float) (vs_player.getY() + GameData
				.getScreenH() * 0.09), selectBitmap[3]);
		config = new ImageButton(x, (float) (music_room.getY() + GameData
				.getScreenH() * 0.09), selectBitmap[4]);
		exit = new ImageButton(x,
				(float) (config.getY() + GameData.getScreenH() * 0.09),
				selectBitmap[5]);

		// Base positions to which the sway offsets are added each frame.
		storyX = story_mode.getX();
		vsComX = vs_com.getX();
		vsPlayerX = vs_player.getX();
		musicRoomX = music_room.getX();
		configX = config.getX();
		exitX = exit.getX();
	}

	/**
	 * Separate paint for the selection marker, so its alpha (0 or 255) stays independent of the
	 * menu fade.
	 */
	private Paint paint2;

	@Override
	public void logic() {
		// 切换界面时的淡出动画
		if (isChange) {
			// From full opacity, 25 per frame reaches 5 after ten frames and triggers the switch;
			// isChange is cleared so the switch happens once.
			alpha -= 25;
			if (alpha <= 5) {
				gotoScreen();
				isChange = false;
			}
		}

		// 当初始化完成后的动画
		frameNum++;
		// Alpha climbs 12 per frame to 228 by frame 19 and snaps to 255 on frame 20. frameNum then
		// jumps to 90, so this branch never runs again.
		if (frameNum < 20) {
			alpha += 12;
		} else if (frameNum == 20) {
			alpha = 255;
			frameNum += 70;
		}

		// 按钮左右摆动动画
		if (frameNum >= 100 && frameNum % 150 == 0) {
			isStory_Mode_Move = true;
		}

		// Sway first triggers at frameNum 150 and then every 150 frames; each lower button starts
		// 10 frames after the one above it.
		if (isStory_Mode_Move) {
			// When a phase reaches its limit, the next phase takes over in the same frame. A swing
			// therefore goes 0 to -20, straight to -19, up to 20, straight to 19, then down to 0.
			// It lasts 78 frames and ends before the next trigger.
			if (storyOffset <= 0 && storyPhase == 0) {
				storyOffset--;
				if (storyOffset == -20) {
					storyPhase = 1;
				}
			}
			if (storyOffset >= -20 && storyPhase == 1) {
				storyOffset++;
				if (storyOffset == 20) {
					storyPhase = 2;
				}
			}
			if (storyOffset >= 0 && storyPhase == 2) {
				storyOffset--;
				if (storyOffset == 0) {
					storyPhase = 0;
					isStory_Mode_Move = false;
				}
			}
		}
		// Applied every frame, so the button rests at its base X whenever the offset is 0.
		story_mode.setX(storyX + storyOffset);

		// Same three-phase swing as above, 10 frames later; the blocks below repeat it for the
		// remaining buttons.
		if (frameNum >= 100 && frameNum % 150 == 10) {
			isVs_Com_Move = true;
		}
		if (isVs_Com_Move) {
			if (vsComOffset <= 0 && vsComPhase == 0) {
				vsComOffset--;
				if (vsComOffset == -20) {
					vsComPhase = 1;
				}
			}
			if (vsComOffset >= -20 && vsComPhase == 1) {
				vsComOffset++;
				if (vsComOffset == 20) {
					vsComPhase = 2;
				}
			}
			if (vsComOffset >= 0 && vsComPhase == 2) {
				vsComOffset--;
				if (vsComOffset == 0) {
					vsComPhase = 0;
					isVs_Com_Move = false;
				}
			}
		}
		vs_com.setX(vsComX + vsComOffset);

		if (frameNum >= 100 && frameNum % 150 == 20) {
			isVs_Player_Move = true;
		}
		if (isVs_Player_Move) {
			if (vsPlayerOffset <= 0 && vsPlayerPhase == 0) {
				vsPlayerOffset--;
				if (vsPlayerOffset == -20) {
					vsPlayerPhase = 1;
				}
			}
			if (vsPlayerOffset >= -20 && vsPlayerPhase == 1) {
				vsPlayerOffset++;
				if (vsPlayerOffset == 20) {
					vsPlayerPhase = 2;
				}
			}
			if (vsPlayerOffset >= 0 && vsPlayerPhase == 2) {
				vsPlayerOffset--;
				if (vsPlayerOffset == 0) {
					vsPlayerPhase = 0;
					isVs_Player_Move = false;
				}
			}
		}
		vs_player.setX(vsPlayerX + vsPlayerOffset);

		if (frameNum >= 100 && frameNum % 150 == 30) {
			isMusic_Room_Move = true;
		}
		if (isMusic_Room_Move) {
			if (musicRoomOffset <= 0 && musicRoomPhase == 0) {
				musicRoomOffset--;
				if (musicRoomOffset == -20) {
					musicRoomPhase = 1;
				}
			}
			if (musicRoomOffset >= -20 && musicRoomPhase == 1) {
				musicRoomOffset++;
				if (musicRoomOffset == 20) {
					musicRoomPhase = 2;
				}
			}
			if (musicRoomOffset >= 0 && musicRoomPhase == 2) {
				musicRoomOffset--;
				if (musicRoomOffset == 0) {
					musicRoomPhase = 0;
					isMusic_Room_Move = false;
				}
			}
		}
		music_room.setX(musicRoomX + musicRoomOffset);

		if (frameNum >= 100 && frameNum % 150 == 40) {
			isConfig_Move = true;
		}
		if (isConfig_Move) {
			if (configOffset <= 0 && configPhase == 0) {
				configOffset--;
				if (configOffset == -20) {
					configPhase = 1;
				}
			}
			if (configOffset >= -20 && configPhase == 1) {
				configOffset++;
				if (configOffset == 20) {
					configPhase = 2;
				}
			}
			if (configOffset >= 0 && configPhase == 2) {
				configOffset--;
				if (configOffset == 0) {
					configPhase = 0;
					isConfig_Move = false;
				}
			}
		}
		config.setX(configX + configOffset);

		if (frameNum >= 100 && frameNum % 150 == 50) {
			isExit_Move = true;
		}
		if (isExit_Move) {
			if (exitOffset <= 0 && exitPhase == 0) {
				exitOffset--;
				if (exitOffset == -20) {
					exitPhase = 1;
				}
			}
			if (exitOffset >= -20 && exitPhase == 1) {
				exitOffset++;
				if (exitOffset == 20) {
					exitPhase = 2;
				}
			}
			if (exitOffset >= 0 && exitPhase == 2) {
				exitOffset--;
				if (exitOffset == 0) {
					exitPhase = 0;
					isExit_Move = false;
				}
			}
		}
		exit.setX(exitX + exitOffset);

		// 提示按钮选框
		ImageButton item = chooseItem;
		if (item != null) {
			// Recomputed every frame, so the marker, 50 px right of the button, follows its sway.
			select_tipX = item.getX() + 50;
			select_tipY = item.getY();

			alpha2 = 255;
			paint2.setAlpha(alpha2);

		}

		paint.setAlpha(alpha);
	}

	@Override
	public void draw(Canvas canvas) {
		// draw background
		canvas.drawBitmap(backgroundBitmap, 0, 0, paint);

		// 提示选框
		canvas.drawBitmap(select_tip, select_tipX, select_tipY, paint2);

		// Buttons share the background's paint and fade with it; the marker uses paint2, whose
		// alpha stays 0 until something is selected.
		story_mode.draw(canvas, paint);
		vs_com.draw(canvas, paint);
		vs_player.draw(canvas, paint);
		music_room.draw(canvas, paint);
		config.draw(canvas, paint);
		exit.draw(canvas, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// isPressed fires only on ACTION_DOWN inside a drawn button; if two rectangles overlap,
		// the later check wins.
		if (story_mode.isPressed(event)) {
			chooseItem = story_mode;
			SoundPoolUtils.clickSound();
		}

		if (vs_com.isPressed(event)) {
			chooseItem = vs_com;
			SoundPoolUtils.clickSound();
		}

		if (vs_player.isPressed(event)) {
			chooseItem = vs_player;
			SoundPoolUtils.clickSound();
		}

		if (music_room.isPressed(event)) {
			chooseItem = music_room;
			SoundPoolUtils.clickSound();
		}

		if (config.isPressed(event)) {
			chooseItem = config;
			SoundPoolUtils.clickSound();
		}

		if (exit.isPressed(event)) {
			chooseItem = exit;
			SoundPoolUtils.clickSound();
		}

		// The release acts on whatever was selected at touch-down, wherever the finger lifts; the
		// other three buttons only clear the selection.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (chooseItem == story_mode) {
				isChange = true;
				selectMode = 1;
			}
			if (chooseItem == vs_com) {
				isChange = true;
				selectMode = 2;
			}

			if (chooseItem == exit) {
				System.exit(0);
			}

			// Hides the marker and clears the selection after every release.
			alpha2 = 0;
			paint2.setAlpha(alpha2);
			chooseItem = null;

		}

		return true;
	}

	private void gotoScreen() {
		// Set before recycle so the render loop draws neither this frame nor any later one, which
		// keeps draw away from the freed bitmaps.
		GameData.isChangingView = true;
		Message msg = new Message();
		msg.what = GameData.CHANGESCREEN;// 标识key

		switch (selectMode) {
		case 1:
			msg.obj = new StoryModePlayerSelect(GameData.getActivity());
			break;
		case 2:
			msg.obj = new VSModePlayerSelect(GameData.getActivity());
			break;

		case 6:// 退出游戏
			System.exit(0);
			break;

		default:
		}

		GameData.getHandler().sendMessage(msg);
		recycle();
	}

	/**
	 * Frees every menu bitmap and drops the references; this is safe only because isChangingView
	 * already blocks drawing.
	 */
	private void recycle() {
		Log.i("lanvania", "main_destory");
		select_tip.recycle();
		select_tip = null;

		backgroundBitmap.recycle();
		backgroundBitmap = null;

		for (int i = 0; i < selectBitmap.length; i++) {
			selectBitmap[i].recycle();
			selectBitmap[i] = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back ends the whole process from the menu.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			System.exit(0);
		}
		return super.onKeyDown(keyCode, event);
	}

}
