/*
 * Runs the versus-mode setup screen in three steps: player 1 picks a fighter from a 4-by-4 grid of
 * portraits, player 2 then picks one, and a vertical carousel then picks the battle map. onload
 * builds every bitmap and button. The game loop calls logic for fades and the map slide, then
 * draw, which reads the same alpha and position fields. onTouchEvent and onKeyDown move the screen
 * between steps through the flags isPlayer01Select, isMapSelect, isRunning and isChangeView.
 * Confirming a valid pair writes the fighters, map and music into BattleData, fades out, and hands
 * control to gotoScreen, which queues the battle view through the shared handler.
 */
package lanvania.nicetest.scarletweatherrhapsody.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.BattleData;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Alice;
import lanvania.nicetest.scarletweatherrhapsody.role.Aya;
import lanvania.nicetest.scarletweatherrhapsody.role.Iku;
import lanvania.nicetest.scarletweatherrhapsody.role.Komachi;
import lanvania.nicetest.scarletweatherrhapsody.role.Marisa;
import lanvania.nicetest.scarletweatherrhapsody.role.Patchouli;
import lanvania.nicetest.scarletweatherrhapsody.role.Random;
import lanvania.nicetest.scarletweatherrhapsody.role.Reimu;
import lanvania.nicetest.scarletweatherrhapsody.role.Remilia;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.role.Sakuya;
import lanvania.nicetest.scarletweatherrhapsody.role.Suika;
import lanvania.nicetest.scarletweatherrhapsody.role.Tenshi;
import lanvania.nicetest.scarletweatherrhapsody.role.Udonge;
import lanvania.nicetest.scarletweatherrhapsody.role.Youmu;
import lanvania.nicetest.scarletweatherrhapsody.role.Yukari;
import lanvania.nicetest.scarletweatherrhapsody.role.Yuyuko;
import lanvania.nicetest.scarletweatherrhapsody.utils.ImageButton;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;
import lanvania.nicetest.scarletweatherrhapsody.utils.Utils;

/**
 * A screen driven by the GameEngineView life cycle. onload must run before logic, draw or any
 * input, because every bitmap, button and Paint is created there and nothing here checks for null.
 */
public class VSModePlayerSelect extends GameEngineView {

	/** 背景 **/
	private Bitmap bg;
	/** 头像 **/
	private int[] select_head_R = { R.drawable.vs_head_00, R.drawable.vs_head_02,
			R.drawable.vs_head_05, R.drawable.vs_head_01, R.drawable.vs_head_03,
			R.drawable.vs_head_06, R.drawable.vs_head_07, R.drawable.vs_head_04,
			R.drawable.vs_head_08, R.drawable.vs_head_10, R.drawable.vs_head_11,
			R.drawable.vs_head_09, R.drawable.vs_head_12, R.drawable.vs_head_13,
			R.drawable.vs_head_14, R.drawable.vs_head_15 };
	/**
	 * One decoded portrait per entry of select_head_R, in the same order. The order of
	 * select_head_R fixes which picture sits at each grid slot. onTouchEvent maps slots to roles
	 * by index (0 Reimu, 1 Sakuya, 2 Youmu, 3 Marisa, ..., 15 Random), so a reorder here must be
	 * matched there.
	 */
	private Bitmap[] select_head = new Bitmap[select_head_R.length];
	/**
	 * Grid buttons, four per row, placed in onload. Slot i is in row i / 4 and column i % 4.
	 */
	private ImageButton[] select_head_btn = new ImageButton[select_head_R.length];
	/** 选择框1 **/
	private Bitmap select_player_01;
	/**
	 * Highlight frame drawn over the portrait player 1 currently holds. The matching x/y fields
	 * below always copy the top-left of the chosen portrait button.
	 */
	private int player_01_R = R.drawable.select_player_01;
	/**
	 * Starts on slot 0, matching the default Reimu. Every left-side portrait press updates it.
	 */
	private float select_player_01_x;
	private float select_player_01_y;
	/** 选择框2 **/
	private Bitmap select_player_02;
	/**
	 * Player 2's frame starts on slot 3, matching the default Marisa.
	 */
	private int player_02_R = R.drawable.select_player_02;
	private float select_player_02_x;
	private float select_player_02_y;
	/** 人物1 **/
	private Bitmap[] player01_anim;
	/**
	 * Fighter currently shown on the left. Each portrait press during player 1's turn replaces it
	 * with a fresh Role. A Random placeholder stays here until gotoScreen resolves it.
	 */
	private Role player01;
	private Bitmap player01_name;
	private int player01_name_R = R.drawable.vs_player01;
	/** 人物2 **/
	private Bitmap[] player02_anim;
	/**
	 * Right-side fighter. Every instance assigned here is mirrored so it faces player 1.
	 */
	private Role player02;
	private Bitmap player02_name;
	private int player02_name_R = R.drawable.vs_player02;
	/** player1选择还是player2选择? **/
	private boolean isPlayer01Select = true;
	/** VS选择文字图片 **/
	private Bitmap selectTitle;
	/** 下一步按钮 **/
	private ImageButton select_btn;
	/**
	 * Shared by select_btn. initMap also reads its width to line the arrow buttons up with it, so
	 * it must be decoded before initMap runs.
	 */
	private Bitmap select;
	private float select_btn_x;
	private float select_btn_y;
	/** 选择地图逻辑 **/
	// 是否为地图选择画面
	private boolean isMapSelect = false;
	/**
	 * Counts frames of the character-screen fade-in. It only advances while the map step is
	 * closed. Once it passes 10, logic pins alpha1 and alpha2 at 255 every frame.
	 */
	private int frameNum;
	/**
	 * Opacity used through paint1 for everything on the character layer. It rises from 0 by 25 per
	 * frame on entry and falls by 25 per frame during the exit fade.
	 */
	private int alpha1;
	/**
	 * Opacity of the select button on the character layer. It is forced to 0 while the map step is
	 * open so the button shows only through paint3.
	 */
	private int alpha2;
	// 地图选择上下按钮
	private ImageButton select_up_btn;
	private Bitmap select_up;
	private ImageButton select_down_btn;
	private Bitmap select_down;
	// 地图
	private int[] map_R = { R.drawable.map_select_00, R.drawable.map_select_01,
			R.drawable.map_select_02, R.drawable.map_select_03,
			R.drawable.map_select_04, R.drawable.map_select_05,
			R.drawable.map_select_06, R.drawable.map_select_07,
			R.drawable.map_select_08, R.drawable.map_select_09,
			R.drawable.map_select_10, R.drawable.map_select_11,
			R.drawable.map_select_12, R.drawable.map_select_13,
			R.drawable.map_select_14, R.drawable.map_select_15 };
	/**
	 * All 16 map previews. Index 0 is the slot that picks a random map and music at confirm time.
	 */
	private Bitmap[] map;
	// 地图选择按钮
	private ImageButton[] map_btn = new ImageButton[7];
	/**
	 * Resting y of each of the seven carousel slots. logic snaps buttons back to these after a
	 * slide, so the slide only ever changes which bitmap each slot shows.
	 */
	private float[] mapY;// 记录地图y坐标
	/**
	 * Slide sense used by logic: each frame the slots move by -direction * 25 pixels on y. So -1
	 * (up arrow) moves them down the screen and 1 (down arrow) moves them up.
	 */
	private int direction = -1;// 地图方向
	/**
	 * True while a slide is animating. logic clears it when the slide distance is reached.
	 */
	private boolean isChangeMap = false;// 是否开始切换地图
	/**
	 * Blocks every map-step touch while a slide runs, and for good once a battle has been
	 * confirmed.
	 */
	private boolean isRunning = false;// 是否正在执行操作
	/**
	 * Starts the exit fade. When alpha3 reaches 0 or below, logic calls gotoScreen.
	 */
	private boolean isChangeView = false;// 是否切换界面
	// 地图选择背景
	private Bitmap map_select_bg;
	private Bitmap map_select_tip;
	/**
	 * Map-step opacities. alpha3 covers the background, arrows, button, tip and centre map.
	 * alpha4, alpha5 and alpha6 cover maps one, two and three slots away from the centre.
	 */
	private int alpha3;
	private int alpha4;
	private int alpha5;
	private int alpha6;
	/**
	 * Each Paint mirrors one alpha field. logic copies every alpha into its Paint at the end of
	 * each frame, so changing a field is enough for the next draw.
	 */
	private Paint paint1;
	private Paint paint2;
	private Paint paint3;
	private Paint paint4;
	private Paint paint5;
	private Paint paint6;
	// 切换界面
	private int changeView;
	// 临时角色
	private Role player_temp;
	// 地图移动
	private int move;
	/**
	 * Map index shown in the centre slot (slot 3), in 0..15 with wraparound. temp_index is scratch
	 * space for the slot refill in logic.
	 */
	private int index;// map选择到第几个
	private int temp_index;

	/**
	 * Only stores the context. All loading waits for onload.
	 */
	public VSModePlayerSelect(Context context) {
		super(context);
	}

	/**
	 * Decodes every image, lays out the portrait grid, creates the default Reimu-versus-Marisa
	 * pair, and places the frames and select button. It calls initMap last because initMap needs
	 * the select bitmap.
	 */
	@Override
	public void onload() {
		// 背景
		bg = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.select_bg);
		// VS选择文字图片
		selectTitle = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.vs_select);
		// 选择框图片
		select_player_01 = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), player_01_R);
		// The player 2 frame, sized like player 1's frame.
		select_player_02 = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), player_02_R);
		// 人物名字
		player01_name = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), player01_name_R);
		// Labels marking the left and right sides. draw places them at 78% of screen height.
		player02_name = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), player02_name_R);
		// 头像按钮初始化
		for (int i = 0; i < select_head.length; i++) {
			// Each portrait is decoded before its button is built, because the layout below reads
			// its width and height.
			select_head[i] = BitmapFactory.decodeResource(GameData
					.getActivity().getResources(), select_head_R[i]);
			// Slot 0 sets the grid origin: x = screenW / 2 - 2 * width, so four equal-width
			// portraits are centred. Example: width 800 with 100-pixel portraits gives x = 200,
			// and the row spans 200 to 600.
			if (i == 0) {// 第一个头像
							// 根据布局设置位置
				select_head_btn[i] = new ImageButton(GameData.getScreenW() / 2f
						- select_head[i].getWidth() * 2f, GameData.getScreenH()
						* 0.17f, select_head[i]);
			}
			// The first slot of rows 2 to 4 sits at slot 0's x, directly below the first slot of
			// the previous row. This relies on slot i - 4 already existing, which holds because
			// the loop runs in ascending order.
			if (i > 0 && i % 4 == 0) {// 每行第一个头像
										// 根据布局设置位置
				select_head_btn[i] = new ImageButton(select_head_btn[0].getX(),
						select_head_btn[i - 4].getY() + select_head_btn[i - 4].getH(),
						select_head[i]);
			}
			// Columns 2 to 4 sit right after the previous slot and 2% of screen height higher, so
			// each row steps upward left to right. Slot 0 also satisfies i % 4 == 0 and is skipped
			// here, so every slot is assigned exactly once.
			if (i % 4 != 0) {// 每行第2,3,4个头像
								// 根据布局设置位置
				select_head_btn[i] = new ImageButton(select_head_btn[i - 1]
						.getX() + select_head_btn[i - 1].getW(),
						select_head_btn[i - 1].getY() - 0.02f
								* GameData.getScreenH(), select_head[i]);
			}
		}
		// 初始化player1
		player01 = new Reimu();
		// Reimu is the default left fighter because player 1's frame starts on slot 0. The
		// full-body picture, the name plate and the standing frames all have to be loaded before
		// draw uses them.
		player01.stand = player01.createBitmap(player01.stand_R);
		player01.name = player01.createBitmap(player01.name_R);
		// 人物的常态站立动画
		player01.createAction_Array(player01.action_stand_R,
				player01.action_stand);
		// Plays the standing loop from its first frame.
		player01.action = player01.action_stand;
		player01.action_index = 0;
		// Centres the first standing frame on 10% of screen width. Example: width 800 and a
		// 60-pixel frame gives x = 80 - 30 = 50.
		player01.positionX = GameData.getScreenW() * 0.1f
				- player01.action_stand[0].getWidth() / 2f;
		// Puts the frame's bottom edge on 85% of screen height.
		player01.positionY = GameData.getScreenH() * 0.85f
				- player01.action_stand[0].getHeight();
		// 初始化player2
		player02 = new Marisa();
		// Marisa is the default right fighter, matching the player 2 frame on slot 3.
		player02.name = player02.createBitmap(player02.name_R);
		player02.createAction_Array(player02.action_stand_R,
				player02.action_stand);
		// Mirrored so the right-side fighter faces left, toward player 1.
		player02.setMirror(true);
		player02.stand = player02.createBitmap(player02.stand_R);
		// 人物的常态站立动画
		player02.action = player02.action_stand;
		player02.action_index = 0;
		// Centred on 70% of screen width, with the same foot line as player 1.
		player02.positionX = GameData.getScreenW() * 0.7f
				- player02.action_stand[0].getWidth() / 2f;
		player02.positionY = GameData.getScreenH() * 0.85f
				- player02.action_stand[0].getHeight();
		// 地图/角色选择初始化
		paint1 = new Paint();
		paint1.setAntiAlias(true);
		// alpha1 is still 0 here, so the character layer starts invisible and fades in through
		// logic.
		paint1.setAlpha(alpha1);
		// Frames start on the portraits of the default fighters: slot 0 for Reimu and slot 3 for
		// Marisa.
		select_player_01_x = select_head_btn[0].getX();
		select_player_01_y = select_head_btn[0].getY();
		select_player_02_x = select_head_btn[3].getX();
		select_player_02_y = select_head_btn[3].getY();
		// The select button's spot for player 1's turn. The select press and the back key move it
		// to 90% width for player 2 and to 20% width, centred vertically, for the map step.
		select_btn_x = GameData.getScreenW() * 0.3f;
		select_btn_y = GameData.getScreenH() * 0.8f;
		select = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.select_button);
		// A single button object is reused across all three steps. Only its position changes.
		select_btn = new ImageButton(select_btn_x, select_btn_y, select);
		paint2 = new Paint();
		paint2.setAntiAlias(true);
		paint2.setAlpha(alpha2);
		// 地图选择初始化
		initMap();
	}

	/**
	 * Builds the map-step layer: background, tip, up and down arrows, 16 map previews, and the
	 * seven-slot carousel centred on map 0, with a fading Paint per distance band.
	 */
	private void initMap() {
		map_select_bg = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.map_select_bg);
		map_select_tip = Utils.createBitmap(R.drawable.map_select_tip);
		paint3 = new Paint();
		paint3.setAntiAlias(true);
		// alpha3 starts at 0, so the map layer is invisible until logic fades it in.
		paint3.setAlpha(alpha3);
		// 选择上下按钮
		select_up = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.select_up);
		// Sits over the select button's map-step x (20% width) and is centred on the select
		// bitmap's width. Its bottom edge is at 30% of screen height.
		select_up_btn = new ImageButton(GameData.getScreenW() * 0.2f + 0.5f
				* (select.getWidth() - select_up.getWidth()),
				GameData.getScreenH() * 0.3f - select_up.getHeight(), select_up);
		select_down = BitmapFactory.decodeResource(GameData.getActivity()
				.getResources(), R.drawable.select_down);
		// Uses the same x formula as the up arrow, with its top at 70% of screen height, so both
		// arrows frame the centred select button.
		select_down_btn = new ImageButton(GameData.getScreenW() * 0.2f + 0.5f
				* (select.getWidth() - select_up.getWidth()),
				GameData.getScreenH() * 0.7f, select_down);
		// 地图初始化
		map = new Bitmap[map_R.length];
		for (int i = 0; i < map_R.length; i++) {
			// 加载地图图片
			map[i] = BitmapFactory.decodeResource(GameData.getActivity()
					.getResources(), map_R[i]);
		}
		// 地图按钮初始化：设置中间按钮在屏幕正中间，上下的按钮分别在两侧
		map_btn[3] = new ImageButton(0, (GameData.getScreenH() - map[0]
				.getHeight()) / 2f, map[0]);// 设置中间的按钮在屏幕正中间
		// Seven slots are spaced 20% of screen height apart around slot 3, which is centred
		// vertically. Slot k shows map (k - 3) wrapped into 0..15: slot 2 shows map 15, slot 0
		// shows map 13, slot 6 shows map 3. Slots 0 and 6 are 60% of screen height from the centre
		// and can fall partly off screen. Every slot has x = 0.
		map_btn[2] = new ImageButton(0, map_btn[3].getY()
				- GameData.getScreenH() * 0.2f, map[map.length - 1]);
		map_btn[4] = new ImageButton(0, map_btn[3].getY()
				+ GameData.getScreenH() * 0.2f, map[1]);
		map_btn[1] = new ImageButton(0, map_btn[3].getY()
				- (0.4f * GameData.getScreenH()), map[map.length - 2]);
		map_btn[5] = new ImageButton(0, map_btn[3].getY()
				+ (0.4f * GameData.getScreenH()), map[2]);
		map_btn[0] = new ImageButton(0, map_btn[3].getY()
				- (0.6f * GameData.getScreenH()), map[map.length - 3]);
		map_btn[6] = new ImageButton(0, map_btn[3].getY()
				+ (0.6f * GameData.getScreenH()), map[3]);
		// 记录地图坐标,用于显示
		mapY = new float[map_btn.length];
		for (int i = 0; i < mapY.length; i++) {
			mapY[i] = map_btn[i].getY();
		}
		// 渐变替代图层
		paint4 = new Paint();
		// The outer bands start at 0 too and fade in with alpha3.
		paint4.setAntiAlias(true);
		paint4.setAlpha(alpha4);
		paint5 = new Paint();
		paint5.setAntiAlias(true);
		paint5.setAlpha(alpha5);
		paint6 = new Paint();
		paint6.setAntiAlias(true);
		paint6.setAlpha(alpha6);
	}

	/**
	 * Runs once per frame. It handles the character fade-in while the map step is closed.
	 * Otherwise it handles the map fade-in and carousel slide. It handles the exit fade in either
	 * step. It always ends by pushing every alpha into its Paint.
	 */
	@Override
	public void logic() {
		// Character step. It keeps running after returning from the map step, which is why alpha2
		// climbs back to 255 on the next frame.
		if (!isMapSelect) {
			// 帧计数
			frameNum++;
			// 渐入动画
			if (frameNum <= 10) {
				// Ten frames of +25 reach 250. The 11th frame takes the else branch and clamps to
				// 255.
				alpha1 += 25;
				alpha2 += 25;
			} else {
				alpha1 = 255;
				if (!isMapSelect)
					alpha2 = 255;
			}
		} else {
			// The map layer fades in by 55 per frame until the exit fade starts. alpha3 reaches
			// 255 on the fifth frame (55, 110, 165, 220, 275 becomes 255).
			if (!isChangeView) {
				alpha3 += 55;
				alpha4 += 55;
				alpha5 += 55;
				alpha6 += 55;
				if (alpha3 >= 255) {
					alpha3 = 255;
				}
				if (alpha4 > 200) {
					// Neighbours of the centre are held at 200.
					alpha4 = 200;
				}
				if (alpha5 > 140) {
					// Once past 140 this band is reset to 120, and it returns to 120 every later
					// frame (120 + 55 = 175 > 140). It settles at 120.
					alpha5 = 120;
				}
				if (alpha6 > 70) {
					// The outermost slots stay faint at 70, so opacity drops with distance: 255,
					// 200, 120, 70.
					alpha6 = 70;
				}
				if (isChangeMap) {
					// move counts pixels of slide. It grows before the test, so the slots shift on
					// the frames where move is still below 10% of screen height. Example: height
					// 480 gives a limit of 48, so one 25-pixel shift, then a snap at move = 50.
					// Height 1080 gives four shifts, then a snap at 125.
					move += 25;
					if (move >= GameData.getScreenH() * 0.1f) {
						isChangeMap = false;
						// Snap step. Every slot returns to its resting y and gets the bitmap for
						// its new position around index, so the carousel ends in a still layout.
						for (int i = 0; i < map_btn.length; i++) {
							// Slot i shows map index - 3 + i, which lies in -3..18 because index
							// stays in 0..15. The checks below fold -3..-1 onto 13..15 and 16..18
							// onto 0..2. Example: index 1, slot 0 gives -2, which becomes 14.
							// Index 15, slot 4 gives 16, which becomes 0.
							temp_index = index - 3 + i;
							if (temp_index == -3)
								temp_index = map.length - 3;
							if (temp_index == -2)
								temp_index = map.length - 2;
							if (temp_index == -1)
								temp_index = map.length - 1;
							if (temp_index == map.length)
								temp_index = 0;
							if (temp_index == map.length + 1)
								temp_index = 1;
							if (temp_index == map.length + 2)
								temp_index = 2;
							map_btn[i].setY(mapY[i]);
							map_btn[i].setBmp(map[temp_index]);
							// Re-opens arrow and select input once the carousel has settled.
							isRunning = false;
						}
					} else {
						for (int i = 0; i < map_btn.length; i++) {
							// With direction -1 (up arrow) y grows and the slots move down. With 1
							// they move up.
							map_btn[i].setY(map_btn[i].getY() - direction * 25);
						}
					}
				}
			}
		}
		// Exit fade, 25 per step for every band. alpha3 is not clamped because it is the end test.
		// From 255 it needs 11 frames to reach -20, and then gotoScreen runs.
		if (isChangeView) {
			alpha1 -= 25;
			alpha2 -= 25;
			alpha3 -= 25;
			alpha4 -= 25;
			alpha5 -= 25;
			alpha6 -= 25;
			if (alpha1 < 0)
				alpha1 = 0;
			if (alpha2 < 0)
				alpha2 = 0;
			if (alpha4 < 0)
				alpha4 = 0;
			if (alpha5 < 0)
				alpha5 = 0;
			if (alpha6 < 0)
				alpha6 = 0;
			if (alpha3 <= 0) {
				gotoScreen();
			}
		}
		// Paints are refreshed only here, so any alpha change becomes visible on the next draw.
		paint1.setAlpha(alpha1);
		paint2.setAlpha(alpha2);
		paint3.setAlpha(alpha3);
		paint4.setAlpha(alpha4);
		paint5.setAlpha(alpha5);
		paint6.setAlpha(alpha6);
	}

	/**
	 * Always paints the whole character layer with paint1, apart from the select button, which
	 * uses paint2. When the map step is open, the map layer is painted on top with paint3 to
	 * paint6, so the character screen stays visible behind it.
	 */
	@Override
	public void draw(Canvas canvas) {
		canvas.drawBitmap(bg, 0, 0, paint1);
		// The full-body pictures are pushed 10% of screen width past each side edge and stand on
		// the bottom edge. player02 is anchored by its right edge at 1.1 times screen width.
		canvas.drawBitmap(player01.getStand(), -0.1f * GameData.getScreenW(),
				GameData.getScreenH() - player01.getStand().getHeight(), paint1);
		canvas.drawBitmap(
				player02.getStand(),
				1.1f * GameData.getScreenW() - player02.getStand().getWidth(),
				GameData.getScreenH() - player02.getStand().getHeight(), paint1);
		// Standing animations are drawn after the full-body pictures, so they appear in front.
		player01.drawAction(canvas, paint1);
		player02.drawAction(canvas, paint1);
		canvas.drawBitmap(player01.getName(), GameData.getScreenW() * 0.08f,
				GameData.getScreenH() * 0.68f, paint1);
		canvas.drawBitmap(player02.getName(), GameData.getScreenW() * 0.7f,
				GameData.getScreenH() * 0.68f, paint1);
		// All 16 portraits, then the two frames over the chosen ones, so the frames stay on top.
		for (int i = 0; i < select_head_btn.length; i++) {
			select_head_btn[i].draw(canvas, paint1);
		}
		canvas.drawBitmap(select_player_01, select_player_01_x,
				select_player_01_y, paint1);
		canvas.drawBitmap(select_player_02, select_player_02_x,
				select_player_02_y, paint1);
		canvas.drawBitmap(player01_name, 0, GameData.getScreenH() * 0.78f,
				paint1);
		canvas.drawBitmap(player02_name, GameData.getScreenW() * 0.62f,
				GameData.getScreenH() * 0.78f, paint1);
		// select按钮
		select_btn.draw(canvas, paint2);
		// VS选择文字图片
		canvas.drawBitmap(selectTitle,
				(GameData.getScreenW() - selectTitle.getWidth()) / 2f,
				GameData.getScreenH() * 0.05f, paint1);
		// 地图选择
		if (isMapSelect) {
			canvas.drawBitmap(map_select_bg, 0, 0, paint3);
			select_up_btn.draw(canvas, paint3);
			select_down_btn.draw(canvas, paint3);
			// The same button is drawn a second time here with paint3, because paint2 is held at 0
			// during the map step.
			select_btn.draw(canvas, paint3);
			// 绘制地图，离中间越远越透明
			map_btn[3].draw(canvas, paint3);
			map_btn[2].draw(canvas, paint4);
			map_btn[4].draw(canvas, paint4);
			map_btn[1].draw(canvas, paint5);
			map_btn[5].draw(canvas, paint5);
			map_btn[0].draw(canvas, paint6);
			map_btn[6].draw(canvas, paint6);
			// The tip is placed where the title sits, with x computed from the title's width.
			canvas.drawBitmap(map_select_tip,
					(GameData.getScreenW() - selectTitle.getWidth()) / 2f,
					GameData.getScreenH() * 0.05f, paint3);
		}
	}

	/**
	 * Input for all three steps. While picking fighters, each portrait press builds a new Role for
	 * whichever side is choosing, and the select button advances the step. In the map step, the
	 * arrows and the select button act only when no slide or exit is in progress.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isMapSelect) {
			// Each portrait block makes a fresh Role. It loads the standing frames, name plate and
			// full-body picture, moves the active frame onto that portrait, places the fighter at
			// the side's anchor from onload, and swaps it in. The checks are separate ifs, so
			// several could fire on one event if the buttons overlapped.
			if (select_head_btn[0].isPressed(event)) {
				SoundPoolUtils.clickSound();
				// isPlayer01Select decides the side. The left side keeps the role unmirrored at
				// 10% width, and the right side mirrors it at 70% width.
				if (isPlayer01Select) {
					player_temp = new Reimu();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[0].getX();
					select_player_01_y = select_head_btn[0].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Reimu();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.action = player_temp.action_stand;
					// Mirroring is set before the full-body picture is loaded. This matches the
					// order onload uses for player 2.
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[0].getX();
					select_player_02_y = select_head_btn[0].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 1 (row 1, column 2) is Sakuya.
			if (select_head_btn[1].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Sakuya();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[1].getX();
					select_player_01_y = select_head_btn[1].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Sakuya();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[1].getX();
					select_player_02_y = select_head_btn[1].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 2 (row 1, column 3) is Youmu.
			if (select_head_btn[2].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Youmu();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[2].getX();
					select_player_01_y = select_head_btn[2].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Youmu();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[2].getX();
					select_player_02_y = select_head_btn[2].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 3 (row 1, column 4) is Marisa, the default right fighter.
			if (select_head_btn[3].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Marisa();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[3].getX();
					select_player_01_y = select_head_btn[3].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Marisa();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[3].getX();
					select_player_02_y = select_head_btn[3].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 4 (row 2, column 1) is Alice.
			if (select_head_btn[4].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Alice();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[4].getX();
					select_player_01_y = select_head_btn[4].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Alice();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[4].getX();
					select_player_02_y = select_head_btn[4].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 5 (row 2, column 2) is Remilia. Choosing her on either side later forces the
			// map to index 11 or 13.
			if (select_head_btn[5].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Remilia();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[5].getX();
					select_player_01_y = select_head_btn[5].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Remilia();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[5].getX();
					select_player_02_y = select_head_btn[5].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 6 (row 2, column 3) is Yuyuko.
			if (select_head_btn[6].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Yuyuko();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[6].getX();
					select_player_01_y = select_head_btn[6].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Yuyuko();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[6].getX();
					select_player_02_y = select_head_btn[6].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 7 (row 2, column 4) is Patchouli.
			if (select_head_btn[7].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Patchouli();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[7].getX();
					select_player_01_y = select_head_btn[7].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Patchouli();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[7].getX();
					select_player_02_y = select_head_btn[7].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 8 (row 3, column 1) is Yukari.
			if (select_head_btn[8].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Yukari();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[8].getX();
					select_player_01_y = select_head_btn[8].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Yukari();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[8].getX();
					select_player_02_y = select_head_btn[8].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 9 (row 3, column 2) is Udonge.
			if (select_head_btn[9].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Udonge();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[9].getX();
					select_player_01_y = select_head_btn[9].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Udonge();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[9].getX();
					select_player_02_y = select_head_btn[9].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 10 (row 3, column 3) is Aya.
			if (select_head_btn[10].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Aya();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[10].getX();
					select_player_01_y = select_head_btn[10].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Aya();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[10].getX();
					select_player_02_y = select_head_btn[10].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 11 (row 3, column 4) is Suika.
			if (select_head_btn[11].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Suika();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[11].getX();
					select_player_01_y = select_head_btn[11].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Suika();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[11].getX();
					select_player_02_y = select_head_btn[11].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 12 (row 4, column 1) is Komachi.
			if (select_head_btn[12].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Komachi();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[12].getX();
					select_player_01_y = select_head_btn[12].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Komachi();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[12].getX();
					select_player_02_y = select_head_btn[12].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 13 (row 4, column 2) is Iku.
			if (select_head_btn[13].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Iku();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[13].getX();
					select_player_01_y = select_head_btn[13].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Iku();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[13].getX();
					select_player_02_y = select_head_btn[13].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 14 (row 4, column 3) is Tenshi.
			if (select_head_btn[14].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Tenshi();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[14].getX();
					select_player_01_y = select_head_btn[14].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Tenshi();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[14].getX();
					select_player_02_y = select_head_btn[14].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// Slot 15 (row 4, column 4) picks the Random placeholder. gotoScreen replaces it with
			// a real role through randomSelectRole.
			if (select_head_btn[15].isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					player_temp = new Random();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_01_x = select_head_btn[15].getX();
					select_player_01_y = select_head_btn[15].getY();
					player_temp.positionX = GameData.getScreenW() * 0.1f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player01 = player_temp;
				} else {
					player_temp = new Random();
					player_temp.createAction_Array(player_temp.action_stand_R,
							player_temp.action_stand);
					player_temp.action = player_temp.action_stand;
					player_temp.name = player_temp
							.createBitmap(player_temp.name_R);
					player_temp.setMirror(true);
					// 人物的常态立绘
					player_temp.stand = player_temp
							.createBitmap(player_temp.stand_R);
					select_player_02_x = select_head_btn[15].getX();
					select_player_02_y = select_head_btn[15].getY();
					player_temp.positionX = GameData.getScreenW() * 0.7f
							- player_temp.action_stand[0].getWidth() / 2f;
					player_temp.positionY = GameData.getScreenH() * 0.85f
							- player_temp.action_stand[0].getHeight();
					player02 = player_temp;
				}
			}
			// The first press ends player 1's turn and moves the button to 90% width under the
			// right side. The second press opens the map step, hides the character-layer button
			// and moves the button to 20% width, centred vertically between the arrows. logic then
			// fades the map layer in.
			if (select_btn.isPressed(event)) {
				SoundPoolUtils.clickSound();
				if (isPlayer01Select) {
					isPlayer01Select = false;
					select_btn_x = GameData.getScreenW() * 0.9f;
					select_btn_y = GameData.getScreenH() * 0.8f;
					select_btn.setX(select_btn_x);
					select_btn.setY(select_btn_y);
				} else {
					isMapSelect = true;
					// paint2 is updated at once so this frame's draw does not show the button at
					// full opacity at its new spot.
					alpha2 = 0;
					paint2.setAlpha(alpha2);
					select_btn_x = GameData.getScreenW() * 0.2f;
					select_btn_y = 0.5f * (GameData.getScreenH()
							- select.getHeight());
					select_btn.setX(select_btn_x);
					select_btn.setY(select_btn_y);
				}
			}
		}

		// 地图选择操作
		else if (!isRunning) {
			if (select_up_btn.isPressed(event)) {
				SoundPoolUtils.clickSound();
				// The up arrow moves to the previous map and wraps 0 to 15. direction -1 makes the
				// slots slide down so the earlier map comes in from above.
				index--;
				direction = -1;
				if (index < 0) {
					index = map.length - 1;
				}
				isChangeMap = true;
				isRunning = true;
				// Resets the slide counter. logic refills the slots from the new index when the
				// slide ends.
				move = 0;
			}
			if (select_down_btn.isPressed(event)) {
				SoundPoolUtils.clickSound();
				// The down arrow moves to the next map and wraps 15 to 0, sliding the slots up.
				index++;
				direction = 1;
				if (index > map.length - 1) {
					index = 0;
				}
				isChangeMap = true;
				isRunning = true;
				move = 0;
			}
			if (select_btn.isPressed(event)) {
				SoundPoolUtils.clickSound();
				// Index 0 means random. floor(random * 15) + 1 gives a map and music, each
				// independently, in 1..15, so the random slot never picks itself. Any other index
				// sets both map and music to that index.
				if (index == 0) {
					BattleData.map_index = (int) Math.floor(Math.random() * 15) + 1;

					BattleData.music_index = (int) Math.floor(Math.random() * 15) + 1;

				} else {
					BattleData.map_index = index;
					BattleData.music_index = index;
				}
				// If either side is Remilia, the map is replaced by 11 or 13 with equal odds,
				// whatever was chosen above.
				if (player01.getClass().getName()
						.equals(Remilia.class.getName())
						|| player02.getClass().getName()
								.equals(Remilia.class.getName())) {
					int[] remilia_choose = { 11, 13 };
					BattleData.map_index = remilia_choose[(int) Math
							.floor(Math.random() * remilia_choose.length)];
				}
				// Stored now. gotoScreen stores the pair again after resolving any Random
				// placeholder.
				BattleData.player01 = player01;
				BattleData.player02 = player02;

				// The exit starts only when both fighters are Reimu or Marisa, in any combination.
				// Any other pair, including a Random placeholder, shows a toast and leaves the
				// screen in the map step.
				if ((player01.getClass().getName().equals(Reimu.class.getName()) || player01
						.getClass().getName().equals(Marisa.class.getName()))
						&& (player02.getClass().getName()
								.equals(Reimu.class.getName()) || player02
								.getClass().getName()
								.equals(Marisa.class.getName()))) {
					// 可以切换到战斗界面
					changeView = 1;
					// Locks input and starts the exit fade. changeView 1 makes gotoScreen open the
					// battle view.
					isRunning = true;
					isChangeView = true;
				} else {
					Toast.makeText(GameData.getActivity(), "其他人物的对战动画正在紧张制作中，目前可以选择灵梦和魔理沙体验",
							Toast.LENGTH_LONG).show();
				}

			}
		}
		// The event is always passed to the base view after local handling, whatever happened
		// above.
		return super.onTouchEvent(event);
	}

	/**
	 * 随机选择角色
	 * 
	 * @return 角色
	 */
	private Role randomSelectRole() {
		// floor(random * 15) + 1 is always in 1..15, so the switch returns on the first pass and
		// the default branch is never taken. Each of the 15 real fighters has equal odds, and
		// Random itself is never returned. The case order is alphabetical, not the portrait order.
		while (true) {
			int random = (int) Math.floor(Math.random() * 15) + 1;
			switch (random) {
			case 1:
				return new Alice();
			case 2:
				return new Aya();
			case 3:
				return new Iku();
			case 4:
				return new Komachi();
			case 5:
				return new Marisa();
			case 6:
				return new Patchouli();
			case 7:
				return new Reimu();
			case 8:
				return new Remilia();
			case 9:
				return new Sakuya();
			case 10:
				return new Suika();
			case 11:
				return new Tenshi();
			case 12:
				return new Udonge();
			case 13:
				return new Youmu();
			case 14:
				return new Yukari();
			case 15:
				return new Yuyuko();
			default:
				break;
			}
		}
	}

	/**
	 * The back sound plays for every key, not only back. Back steps one stage toward the main
	 * menu. Other keys go to the base view, whose result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isPressed = true;
		SoundPoolUtils.backSound();
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// During player 1's turn, back leaves at once with no fade. During player 2's turn it
			// hands selection back to player 1 and returns the button to its first spot. Player
			// 2's current fighter is kept.
			if (!isMapSelect) {// 地图选择界面未开启时:1p选择中返回主菜单,2p选择中回到1p选择
				if (isPlayer01Select) {
					// changeView 0 makes gotoScreen target the main menu.
					changeView = 0;
					gotoScreen();
				} else {
					isPlayer01Select = true;
					select_btn_x = GameData.getScreenW() * 0.3f;
					select_btn_y = GameData.getScreenH() * 0.8f;
					select_btn.setX(select_btn_x);
					select_btn.setY(select_btn_y);
				}

			} else {
				// Closes the map step and returns to player 2's turn, with the button back at 90%
				// width. alpha2 climbs back to 255 next frame because frameNum is already past 10.
				// alpha3 restarts from 0, so reopening fades the map layer in again. index keeps
				// its value.
				isMapSelect = false;
				select_btn_x = GameData.getScreenW() * 0.9f;
				select_btn_y = GameData.getScreenH() * 0.8f;
				select_btn.setX(select_btn_x);
				select_btn.setY(select_btn_y);
				alpha3 = 0;
				paint3.setAlpha(alpha3);
			}
			break;
		default:
			isPressed = super.onKeyDown(keyCode, event);
			break;
		}
		return isPressed;
	}

	/**
	 * Queues the screen change, frees this screen's bitmaps, then settles the final fighters in
	 * BattleData. It runs from the exit fade (changeView 1) and from back during player 1's turn
	 * (changeView 0).
	 */
	private void gotoScreen() {
		// 切换页面消息的准备
		GameData.isChangingView = true;
		Message msg = new Message();
		// 修改messag的what（也就是区分msg是干什么用的标志），以区分当前的msg是为了切换页面用
		msg.what = GameData.CHANGESCREEN;
		switch (changeView) {
		case 0:
			// 将所要切换的目标页面赋值给mgs的obj
			msg.obj = new MainMenu(GameData.getActivity());
			break;
		case 1:
			// 将所要切换的目标页面赋值给mgs的obj
			msg.obj = new BattleView_VS(GameData.getActivity());
			break;
		}
		// 用Handler将msg传递给消息队列，系统将处理这个msg，切换页面
		GameData.getHandler().sendMessage(msg);
		// 回收本页面的图片
		this.recycle();

		// Placeholders are swapped for real fighters here, so the battle never receives Random.
		// The replacements come from randomSelectRole with no standing frames loaded by this
		// class.
		if (player01.getClass().getName().equals(Random.class.getName())) {
			player01 = randomSelectRole();
		}
		if (player02.getClass().getName().equals(Random.class.getName())) {
			player02 = randomSelectRole();
		}

		// Repeats the Remilia check because a random fighter may have turned out to be Remilia. In
		// that case the map is forced to 11 or 13 again.
		if (player01.getClass().getName()
				.equals(Remilia.class.getName())
				|| player02.getClass().getName()
						.equals(Remilia.class.getName())) {
			int[] remilia_choose = { 11, 13 };
			BattleData.map_index = remilia_choose[(int) Math
					.floor(Math.random() * remilia_choose.length)];
		}
		// Final hand-off. These writes also happen on the back-to-menu path.
		BattleData.player01 = player01;
		BattleData.player02 = player02;
	}

	/**
	 * 回收页面
	 */
	private void recycle() {
		// Releases every bitmap this class decoded for its own layout, including all 16 portraits
		// and all 16 map previews. Any further use of them, for example by draw, would fail.
		bg.recycle();
		map_select_tip.recycle();
		selectTitle.recycle();
		select_player_01.recycle();
		select_player_02.recycle();
		select.recycle();
		select_up.recycle();
		select_down.recycle();
		map_select_bg.recycle();
		for (int i = 0; i < select_head.length; i++) {
			select_head[i].recycle();
		}
		for (int i = 0; i < map.length; i++) {
			map[i].recycle();
		}
	}

}
