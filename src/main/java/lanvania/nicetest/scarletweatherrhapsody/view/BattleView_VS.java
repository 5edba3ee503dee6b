/*
 * Runs the two-player versus battle screen as a per-frame state machine. logic() moves
 * battle_switch through these states: fade-in, round banner, action input, four animated exchange
 * steps, round over, restart and victory. draw() renders whatever the current state and fade
 * values call for. onload() must run before either, because it loads the bitmaps, creates the
 * Battle and BattleEngine, and places the two Role objects taken from BattleData. While the
 * engine's QTE is on, touches feed its path tracker; otherwise they fill player01's four-action
 * queue, after which player02 gets a random queue.
 */
package lanvania.nicetest.scarletweatherrhapsody.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.battle.Battle;
import lanvania.nicetest.scarletweatherrhapsody.battle.BattleAnim;
import lanvania.nicetest.scarletweatherrhapsody.battle.BattleEngine;
import lanvania.nicetest.scarletweatherrhapsody.battle.StandAnim;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.BattleData;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.ImageButton;
import lanvania.nicetest.scarletweatherrhapsody.utils.Position;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;
import lanvania.nicetest.scarletweatherrhapsody.utils.Utils;

public class BattleView_VS extends GameEngineView{ 
	
	/**
	 * alpha1 fades every base-scene draw through paint1, alpha2 the centred banners and victory
	 * screen through paint2, and alpha4 the QTE layer through paint4; logic() clamps each at 255.
	 */
	private int alpha1, alpha2, alpha4;
	private Paint paint1, paint2, paint3, paint4;
	private Battle battle;
	private BattleEngine battleEngine;
	/**
	 * Holds the chosen action buttons in the same order as battleEngine.player01_action_list, so
	 * index i of both lists refers to input slot i.
	 */
	private List<ImageButton> btnList;
	private ImageButton temp_imgButton;
	private BattleAnim battleAnim;
	
	/**
	 * Current BattleData.VIEW_* state, read by logic(), draw() and onTouchEvent().
	 */
	private int battle_switch;
	/**
	 * Counts logic() ticks within the current state; transitions reset it to 0 so the next state
	 * can run its one-time setup on its first tick.
	 */
	public int frameNum;
	
	//载入场景用
	private Bitmap battle_bg, music_pic;
	//底栏用
	private Bitmap player01_under_bar, player02_under_bar;
	private Bitmap card_box_big, card_box_small;
	private ImageButton player01_box_big_btn, player02_box_big_btn;
	private ImageButton[] player01_card_box_small = new ImageButton[5];
	private ImageButton[] player02_card_box_small = new ImageButton[5];
	private Bitmap border_full, border_empty, border_crashed;
	/**
	 * One bitmap per defence slot, chosen again from full, empty or crashed on every logic() tick.
	 */
	private Bitmap[] player01_border = new Bitmap[3];
	private Bitmap[] player02_border = new Bitmap[3];
	private Bitmap player01_life_bar, player02_life_bar;
	private Bitmap player01_life, player02_life;
	private Bitmap win_box_empty, win_box_full;
	//战斗人物用
	private int battleRound;
	private Role player01, player02;
	private Bitmap battleStart, roundOver, gameOver, round;
	//结算用
	private float winTxt_x, winTxt_y, winStand_x, winStand_y;
	private Bitmap winBg, winTxt, winStand;
	
	/**
	 * Every bitmap registered here is recycled by recycle() when the screen is left.
	 */
	private List<Bitmap> bitmapRecycle = new ArrayList<Bitmap>();
	private boolean isBattle = false;
	
	public BattleView_VS(Context context) {
		super(context);
	}
	
	/**
	 * initBackground() must run first: it creates battleEngine, which initBar() writes into. alpha1
	 * and alpha2 start at 0, so the scene stays invisible until logic() fades it in.
	 */
	public void onload(){
		btnList = new ArrayList<ImageButton>();
		paint1 = new Paint();
		paint1.setAntiAlias(true);
		paint1.setAlpha(alpha1);
		paint2 = new Paint();
		paint2.setAntiAlias(true);
		paint2.setAlpha(alpha2);
		paint3 = new Paint();
		paint3.setAntiAlias(true);
		paint4 = new Paint();
		paint4.setAlpha(alpha4);
		battleRound = 1;
		
		initBackground();
		initBar();
		initPlayer();
	}
	
	/**
	 * Acts only during the round banner state. The start, round-over and game-over banners load
	 * once, but a new round banner is loaded each time, picked by battleRound (1, 2 or 3 gives
	 * round1, round2 or roundfinal); every copy is registered for recycling.
	 */
	private void initOtherBitmap(){
		if(battle_switch == BattleData.VIEW_BATTLE_START_TIP){		
			if(battleStart == null){
				battleStart = Utils.createBitmap(R.drawable.battle_start);
				bitmapRecycle.add(battleStart);
			}
			if(roundOver == null){
				roundOver = Utils.createBitmap(R.drawable.dead1);
				bitmapRecycle.add(roundOver);
			}
			if(gameOver == null){
				gameOver = Utils.createBitmap(R.drawable.gameover);
				bitmapRecycle.add(gameOver);
			}
			if(battleRound == 1){
				round = Utils.createBitmap(R.drawable.round1);
				bitmapRecycle.add(round);
			}
			if(battleRound == 2){
				round = Utils.createBitmap(R.drawable.round2);
				bitmapRecycle.add(round);
			}
			if(battleRound == 3){
				round = Utils.createBitmap(R.drawable.roundfinal);
				bitmapRecycle.add(round);
			}
		}
	}
	
	/**
	 * Sets the fade-in state, asks the main thread through the GameData handler to play the
	 * selected music, and creates the engine that initBar() writes into.
	 */
	private void initBackground(){
		battle_switch = BattleData.VIEW_SWITCH_VIEW_IN;
		battle = new Battle();
		battle_bg = battle.getMap();	
		bitmapRecycle.add(battle_bg);
		music_pic = battle.getMusicPic();
		bitmapRecycle.add(music_pic);
		Message msg = new Message();
		msg.what = GameData.PLAY_MUSIC;
		msg.arg1 = BattleData.music_index;
		GameData.getHandler().sendMessage(msg); //发送消息让主线程播放音乐
		
		battleEngine = new BattleEngine(2, true);
	}
	
	private void initBar(){	
		player01_under_bar = Utils.createBitmap(R.drawable.player01_under_bar);
		bitmapRecycle.add(player01_under_bar);
		player02_under_bar = Utils.createBitmap(R.drawable.player02_under_bar);
		bitmapRecycle.add(player02_under_bar);
		card_box_big = Utils.createBitmap(R.drawable.card_box_big);
		bitmapRecycle.add(card_box_big);
		card_box_small = Utils.createBitmap(R.drawable.card_box_small);
		bitmapRecycle.add(card_box_small);
		// Both big card boxes rest on the bottom edge, inset 2% of the screen width from the left
		// and right sides.
		player01_box_big_btn = new ImageButton(0.02f*GameData.getScreenW(), GameData.getScreenH()-card_box_big.getHeight(), card_box_big);
		player02_box_big_btn = new ImageButton(0.98f*GameData.getScreenW()-card_box_big.getWidth(), GameData.getScreenH()-card_box_big.getHeight(), card_box_big);
		// Small boxes step 0.6 box widths sideways and 3 px down per index; with an 800x480 screen
		// and a 50 px box, player01's sit at x = 64, 94, 124, 154, 184 and player02's at x = 712,
		// 682, …, all starting at y = 432.
		for(int i=0; i<5; ++i){
			player01_card_box_small[i] = new ImageButton(0.08f*GameData.getScreenW()+card_box_small.getWidth()*0.6f*i, 
					GameData.getScreenH()*0.9f+3*i, card_box_small);
			player02_card_box_small[i] = new ImageButton(0.89f*GameData.getScreenW()-card_box_small.getWidth()*0.6f*i, 
					GameData.getScreenH()*0.9f+3*i, card_box_small);
		}
		border_full = Utils.createBitmap(R.drawable.border_bar_full);
		bitmapRecycle.add(border_full);
		border_empty = Utils.createBitmap(R.drawable.border_bar_empty);
		bitmapRecycle.add(border_empty);
		border_crashed = Utils.createBitmap(R.drawable.border_bar_crashed);
		bitmapRecycle.add(border_crashed);
		// All three slots start full; logic() derives them again from each Role every tick.
		for(int i=0; i<player01_border.length; ++i){
			player01_border[i] = border_full;
			player02_border[i] = border_full;
		}
		player01_life_bar = Utils.createBitmap(R.drawable.player01_life_bar);
		bitmapRecycle.add(player01_life_bar);
		player02_life_bar = Utils.createBitmap(R.drawable.player02_life_bar);
		bitmapRecycle.add(player02_life_bar);
		player01_life = Utils.createBitmap(R.drawable.player01_life);
		bitmapRecycle.add(player01_life);
		player02_life = Utils.createBitmap(R.drawable.player02_life);
		bitmapRecycle.add(player02_life);
		win_box_empty = Utils.createBitmap(R.drawable.win_box_empty);
		bitmapRecycle.add(win_box_empty);
		win_box_full = Utils.createBitmap(R.drawable.win_box_full);
		bitmapRecycle.add(win_box_full);
		// Gives the engine the width of the full life bitmap before any changeHP call replaces
		// player01_life.
		battleEngine.full_HP_bar_width = player01_life.getWidth();
	}
	
	/**
	 * Both fighters come from the shared BattleData. Each gets its standing frames, head and
	 * portrait built and starts on stand frame 0. Each is then centred at a quarter (player01) or
	 * three quarters (player02) of the screen width, with the bottom of its stand frame at 80% of
	 * the height. Example: on an 800 px screen with a 100 px stand frame, player01 sits at x = 150
	 * and player02 at x = 550.
	 */
	private void initPlayer(){
		player01 = BattleData.player01;		
		player01.createAction_Array(player01.action_stand_R, player01.action_stand);
		player01.stand = player01.createBitmap(player01.stand_R);
		player01.battle_head = player01.createBitmap(player01.battle_head_R);
		player01.action_index = 0;
		player01.action = player01.action_stand;
		player01.position_battleInit_player01_X = 0.25f * GameData.getScreenW() - player01.action_stand[0].getWidth()*0.5f;
		player01.position_battleInit_player01_Y = GameData.getScreenH() * 0.8f - player01.action_stand[0].getHeight();
		player01.positionX = player01.position_battleInit_player01_X;
		player01.positionY = player01.position_battleInit_player01_Y;
		
		player02 = BattleData.player02;
		// player02 is flagged as mirrored so it faces player01.
		player02.isMirror = true;
		player02.createAction_Array(player02.action_stand_R, player02.action_stand);
		player02.battle_head = player02.createBitmap(player02.battle_head_R);
		player02.stand = player02.createBitmap(player02.stand_R);
		player02.action_index = 0;
		player02.action = player02.action_stand;
		player02.position_battleInit_player02_X = 0.75f * GameData.getScreenW() - player02.action_stand[0].getWidth()*0.5f;
		player02.position_battleInit_player02_Y = GameData.getScreenH() * 0.8f - player02.action_stand[0].getHeight();
		player02.positionX = player02.position_battleInit_player02_X;
		player02.positionY = player02.position_battleInit_player02_Y;
	}

	/**
	 * Called once per frame. While the QTE is on, only the QTE layer fades in and the engine's QTE
	 * logic runs; the state machine, defence slots and the other two fades stay frozen.
	 */
	public void logic() {	
		if(!battleEngine.isQTESystemOn){
			//====设置背景的透明度=====
			switch(battle_switch){
				case BattleData.VIEW_SWITCH_VIEW_IN:
					// Rising 25 per tick, the scene reaches 255 on the 11th tick (250, then 275
					// clamped), and the round banner state begins.
					alpha1+=25;
					if(alpha1 >= 255){
						alpha1 = 255;
						battle_switch = BattleData.VIEW_BATTLE_START_TIP;
					}
					break;
				case BattleData.VIEW_BATTLE_START_TIP:
					// alpha2 reaches 255 on the 6th tick; draw() shows the round banner below tick
					// 30 and the start banner after it, and tick 50 moves on to input.
					frameNum += 1;
					if(frameNum == 1){
						initOtherBitmap();
					}
					alpha2+=50;
					if(alpha2 >= 255){
						alpha2 = 255;
					}
					if(frameNum == 50){
						alpha2 = 0;
						battle_switch = BattleData.VIEW_BATTLE_PREPARE;
						frameNum = 0;
					}
					break;
				// No break here: the code falls through into VIEW_WAIT_INPUT on the same tick, so
				// frameNum becomes 1 and the action lists and btnList are cleared at once. This
				// happens at match start and each time round four loops back here.
				case BattleData.VIEW_BATTLE_PREPARE:
					battleEngine.refreshBorder();
					battleEngine.createActionInputBtn();
					battle_switch = BattleData.VIEW_WAIT_INPUT;
					paint3.setAlpha(255);
				case BattleData.VIEW_WAIT_INPUT:
					frameNum +=1;
					// This runs only on the first tick of waiting; onTouchEvent leaves the state
					// once four actions are queued and the start button is pressed.
					if(frameNum == 1){
						isBattle = false;
						battleEngine.player01_action_list = new ArrayList<Integer>();
						battleEngine.player02_action_list = new ArrayList<Integer>();
						btnList = new ArrayList<ImageButton>();
					}
					break;
				// The four exchange steps share one pattern. On frameNum 0 the engine supplies
				// this step's animation, which advances each tick until it reports done. Then both
				// HP bar animations run until both flags are set. After that, if either player is
				// at 0 HP or less the state goes to VIEW_DEAD; otherwise it moves to the next
				// step.
				case BattleData.VIEW_BATTLE_ROUND_ONE_DRAW:		
					if(frameNum == 0){
						isBattle = true;
						battleAnim = battleEngine.round01();
						battleEngine.isBattleAnimEnd = false;
					}
					if(!battleEngine.isBattleAnimEnd){
						// The check at the top of logic() ran before round01() on this tick; if
						// the QTE flag is on now, the animation step waits and resumes once the
						// QTE ends.
						if(battleEngine.isQTESystemOn){
							//继续等到QTE
						} else {
							battleEngine.isBattleAnimEnd = battleAnim.battleAnim(player01, player02);
							if(battleEngine.isBattleAnimEnd){
								battleEngine.isPlayer01HPAnimEnd = false;
								battleEngine.isPlayer02HPAnimEnd = false;
							}
						}
					} else {
						// The changeHP calls return the life bitmap to draw next, so the fields
						// are reassigned on every tick of the HP animation.
						player01_life = battleEngine.player01changeHP(player01_life);
						player02_life = battleEngine.player02changeHP(player02_life);
						if(battleEngine.isPlayer01HPAnimEnd && battleEngine.isPlayer02HPAnimEnd){
							if(player01.hp_now <= 0 || player02.hp_now <= 0){
								battle_switch = BattleData.VIEW_DEAD;
								// Resetting frameNum and breaking skips the frameNum += 1 below,
								// so the next state sees frameNum 0 on its first tick and runs its
								// setup.
								frameNum = 0;
								break;
							} else {
								battle_switch = BattleData.VIEW_BATTLE_ROUND_TWO_DRAW;
								frameNum = 0;
								break;
							}
						}
					}
					frameNum += 1;
					break;
				case BattleData.VIEW_BATTLE_ROUND_TWO_DRAW:
					if(frameNum == 0){
						battleAnim = battleEngine.round02();
						battleEngine.isBattleAnimEnd = false;
					}
					if(!battleEngine.isBattleAnimEnd){
						if(battleEngine.isQTESystemOn){
							//继续等到QTE
						} else {
							battleEngine.isBattleAnimEnd = battleAnim.battleAnim(player01, player02);
							if(battleEngine.isBattleAnimEnd){
								battleEngine.isPlayer01HPAnimEnd = false;
								battleEngine.isPlayer02HPAnimEnd = false;
							}
						}
					} else {
						player01_life = battleEngine.player01changeHP(player01_life);
						player02_life = battleEngine.player02changeHP(player02_life);
						if(battleEngine.isPlayer01HPAnimEnd && battleEngine.isPlayer02HPAnimEnd){
							if(player01.hp_now <= 0 || player02.hp_now <= 0){
								battle_switch = BattleData.VIEW_DEAD;
								frameNum = 0;
								break;
							} else {
								battle_switch = BattleData.VIEW_BATTLE_ROUND_THREE_DRAW;
								frameNum = 0;
								break;
							}
						}
					}
					frameNum += 1;
					break;
				case BattleData.VIEW_BATTLE_ROUND_THREE_DRAW:
					if(frameNum == 0){
						battleAnim = battleEngine.round03();
						battleEngine.isBattleAnimEnd = false;
					}
					if(!battleEngine.isBattleAnimEnd){
						if(battleEngine.isQTESystemOn){
							//继续等到QTE
						} else {
							battleEngine.isBattleAnimEnd = battleAnim.battleAnim(player01, player02);
							if(battleEngine.isBattleAnimEnd){
								battleEngine.isPlayer01HPAnimEnd = false;
								battleEngine.isPlayer02HPAnimEnd = false;
							}
						}
					} else {
						player01_life = battleEngine.player01changeHP(player01_life);
						player02_life = battleEngine.player02changeHP(player02_life);
						if(battleEngine.isPlayer01HPAnimEnd && battleEngine.isPlayer02HPAnimEnd){
							if(player01.hp_now <= 0 || player02.hp_now <= 0){
								battle_switch = BattleData.VIEW_DEAD;
								frameNum = 0;
								break;
							} else {
								battle_switch = BattleData.VIEW_BATTLE_ROUND_FOUR_DRAW;
								frameNum = 0;
								break;
							}
						}
					}
					frameNum += 1;
					break;
				case BattleData.VIEW_BATTLE_ROUND_FOUR_DRAW:
					if(frameNum == 0){
						battleAnim = battleEngine.round04();
						battleEngine.isBattleAnimEnd = false;
					}
					if(!battleEngine.isBattleAnimEnd){
						if(battleEngine.isQTESystemOn){
							//继续等到QTE
						} else {
							battleEngine.isBattleAnimEnd = battleAnim.battleAnim(player01, player02);
							if(battleEngine.isBattleAnimEnd){
								battleEngine.isPlayer01HPAnimEnd = false;
								battleEngine.isPlayer02HPAnimEnd = false;
							}
						}
					} else {
						player01_life = battleEngine.player01changeHP(player01_life);
						player02_life = battleEngine.player02changeHP(player02_life);
						if(battleEngine.isPlayer01HPAnimEnd && battleEngine.isPlayer02HPAnimEnd){
							if(player01.hp_now <= 0 || player02.hp_now <= 0){
								battle_switch = BattleData.VIEW_DEAD;
								frameNum = 0;
								break;
							} else {
								// After the fourth exchange with both fighters alive, a fresh
								// input phase begins.
								battle_switch = BattleData.VIEW_BATTLE_PREPARE;
								frameNum = 0;
								break;
							}
						}
					}
					frameNum += 1;
					break;
				// The first tick restores both HP values to full, resets the defence borders and
				// switches to the standing animation. After that, the stand animation and both HP
				// refill animations run each tick. Only when all three report done does the round
				// banner state start again.
				case BattleData.VIEW_BATTLE_RESTART_PREPARE:
					frameNum += 1;
					if(frameNum == 1){
						player01.hp_now = player01.hp_full;
						player02.hp_now = player02.hp_full;
						battleAnim = new StandAnim();
						battleEngine.isPlayer01HPAnimEnd = false;
						battleEngine.isPlayer02HPAnimEnd = false;
						player01.initBorder();
						player02.initBorder();
					}
					battleEngine.isBattleAnimEnd = battleAnim.battleAnim(player01, player02);
					player01_life = battleEngine.player01HPRecovery(player01_life);
					player02_life = battleEngine.player02HPRecovery(player02_life);
					if(battleEngine.isPlayer01HPAnimEnd && battleEngine.isPlayer02HPAnimEnd && battleEngine.isBattleAnimEnd){
						battle_switch = BattleData.VIEW_BATTLE_START_TIP;
						frameNum = 0;
					}
					break;
				// deadCheck_VSMode runs once, then battleRound picks the next banner: both players
				// on one win gives 3 (final), and either one on one win gives 2. The round-over
				// banner fades in by 50 per tick, and at tick 25 the engine chooses the next
				// state.
				case BattleData.VIEW_DEAD: 
					frameNum += 1;
					if(frameNum == 1){
						battleEngine.deadCheck_VSMode();
						if(player01.win_time == 1 && player02.win_time == 1){
							battleRound = 3;
						} else if(player01.win_time == 1 || player02.win_time == 1){
							battleRound = 2;
						}
						alpha2 = 0;
					} else {
						alpha2+=50;
					}
					if(alpha2 >= 255){
						alpha2 = 255;
					}
					if(frameNum == 25){
						battle_switch = battleEngine.getNextRound();
						alpha2 = 0;
						frameNum = 0;
						break;
					}
					break;
				// The game-over banner fades in by 55 per tick; at tick 30 the player whose
				// win_time equals VS_MODE_ROUND supplies the portrait, and otherwise player02
				// does.
				case BattleData.VIEW_BATTLE_WIN:
					frameNum += 1;
					if(frameNum == 1){
						alpha2 = 0;
					} else {
						alpha2+=55;
					}
					if(alpha2 >= 255){
						alpha2 = 255;
					}
					if(frameNum == 30){
						if(player01.win_time == BattleData.VS_MODE_ROUND){
							winStand = player01.stand;
						} else {
							winStand = player02.stand;
						}
						battle_switch = BattleData.VIEW_BATTLE_OVER;
						frameNum = 0;
						break;
					}
					break;
				// The first tick loads the background and text and parks the text three widths
				// left of the screen and the portrait just past the right edge. Tick 10 sets the
				// sides by winner, and from tick 11 both slide 80 px per tick until clamped.
				case BattleData.VIEW_BATTLE_OVER:
					frameNum +=1;
					if(frameNum == 1){
						winBg = Utils.createBitmap(R.drawable.battle_over_bg);
						bitmapRecycle.add(winBg);
						winTxt = Utils.createBitmap(R.drawable.win);
						bitmapRecycle.add(winTxt);
						alpha2 = 0;
						winTxt_x = winTxt.getWidth()*-3;
						winTxt_y = GameData.getScreenH()*0.85f;
						winStand_x = GameData.getScreenW();
						winStand_y = GameData.getScreenH() - winStand.getHeight();
					} else {
						alpha2+=25;
					}
					if(frameNum == 10){
						if(player01.win_time == BattleData.VS_MODE_ROUND){
							winTxt_x = -winTxt.getWidth();
						} else {
							winTxt_x = GameData.getScreenW();
							winStand_x = -winStand.getWidth();
						}
					}
					// Example for player01 winning on an 800 px screen with 200 px text: x goes
					// -200, -120, …, 520 and is clamped to 560 on the tenth step.
					if(frameNum > 10){
						if(player01.win_time == BattleData.VS_MODE_ROUND){
							winTxt_x += 80;
							winStand_x -= 80;
							if(winTxt_x >0.7f*GameData.getScreenW()){
								winTxt_x = 0.7f*GameData.getScreenW();
							}
							if(winStand_x < 0){
								winStand_x = 0; 
							}
						} else {
							winTxt_x -= 80;
							winStand_x += 80;
							if(winTxt_x < 0.3f*GameData.getScreenW()-winTxt.getWidth()){
								winTxt_x = 0.3f*GameData.getScreenW()-winTxt.getWidth();
							}
							if(winStand_x > GameData.getScreenW()-winStand.getWidth()){
								winStand_x = GameData.getScreenW()-winStand.getWidth();
							}
						}
					}
					if(alpha2 >= 255){
						alpha2 = 255;
					}
					break;
			}
			//===设置完成====
			//===刷新防御条===
			for(int i=0; i<player01.border_crash; ++i){
				// Slots fill from the left: the first border_crash slots are crashed, the next
				// border_full − border_now are empty and the rest full. Example: crash 1,
				// border_full 2, border_now 1 gives [crashed, empty, full]. The two counts must
				// sum to at most 3.
				player01_border[i] = border_crashed;
			}
			for(int j=player01.border_crash; j<player01.border_crash+(player01.border_full-player01.border_now); ++j){
				player01_border[j] = border_empty;
			}
			for(int k=(player01.border_crash+player01.border_full-player01.border_now); k<3; ++k){
				player01_border[k] = border_full;
			}
			for(int i=0; i<player02.border_crash; ++i){
				player02_border[i] = border_crashed;
			}
			for(int j=player02.border_crash; j<player02.border_crash+(player02.border_full-player02.border_now); ++j){
				player02_border[j] = border_empty;
			}
			for(int k=(player02.border_crash+player02.border_full-player02.border_now); k<3; ++k){
				player02_border[k] = border_full;
			}
			// The paints pick up alpha values only here, so draw() uses the values from the last
			// logic() tick.
			paint1.setAlpha(alpha1);
			paint2.setAlpha(alpha2);
		} else { //QTE系统运行
			// The QTE layer rises 25 per tick, so it is opaque by the 11th QTE tick.
			alpha4+=25;
			if(alpha4 >= 255){
				alpha4 = 255;
			}
			paint4.setAlpha(alpha4);
			battleEngine.logicQTE();
		}
	}

	/**
	 * Draws back to front: map, heads, life bars, win boxes, fighters, bullets, bottom bars, card
	 * boxes and defence slots, then the overlays for the current state. The base scene uses
	 * paint1, so it fades with alpha1.
	 */
	public void draw(Canvas canvas) {
		canvas.drawBitmap(battle_bg, 0, 0, paint1);
		canvas.drawBitmap(player01.battle_head, 0, 0, paint1);
		canvas.drawBitmap(player02.battle_head, GameData.getScreenW()-player02.battle_head.getWidth(), 0, paint1);
		canvas.drawBitmap(player01_life_bar, 0, 55f / 64 * player01.battle_head.getHeight() - 0.5744681f * player01_life_bar.getHeight(), paint1);
		canvas.drawBitmap(player02_life_bar, GameData.getScreenW()-player02_life_bar.getWidth(), 55f / 64 * player02.battle_head.getHeight() - 0.5744681f * player02_life_bar.getHeight(), paint1);
		
		canvas.drawBitmap(player01_life, 0.92727274f*player01_life_bar.getWidth()-player01_life.getWidth(), 55f / 64 * player01.battle_head.getHeight() - 0.38297874f * player01_life_bar.getHeight(), paint1);
		canvas.drawBitmap(player02_life, GameData.getScreenW()-0.92727274f*player02_life_bar.getWidth(), 55f / 64 * player02.battle_head.getHeight() - 0.38297874f * player02_life_bar.getHeight(), paint1);
		
		// player01's win boxes grow leftward from 40% of the width and player02's rightward from
		// 55%, filled for wins and empty up to VS_MODE_ROUND; both rows use player01's head height
		// as y.
		for(int i=0; i<player01.win_time; ++i){
			canvas.drawBitmap(win_box_full, 0.4f*GameData.getScreenW()-0.02f*GameData.getScreenW()*i-win_box_full.getWidth()*i, player01.battle_head.getHeight(), paint1);
		}
		for(int i=player01.win_time; i<BattleData.VS_MODE_ROUND; ++i){
			canvas.drawBitmap(win_box_empty, 0.4f*GameData.getScreenW()-0.02f*GameData.getScreenW()*i-win_box_empty.getWidth()*i, player01.battle_head.getHeight(), paint1);
		}
		for(int i=0; i<player02.win_time; ++i){
			canvas.drawBitmap(win_box_full, 0.55f*GameData.getScreenW()+0.02f*GameData.getScreenW()*i+win_box_full.getWidth()*i, player01.battle_head.getHeight(), paint1);
		}
		for(int i=player02.win_time; i<BattleData.VS_MODE_ROUND; ++i){
			canvas.drawBitmap(win_box_empty, 0.55f*GameData.getScreenW()+0.02f*GameData.getScreenW()*i+win_box_empty.getWidth()*i, player01.battle_head.getHeight(), paint1);
		}
		
		//画敌人，有攻击就画攻击元件
		if(player01.isBlockOn){
			// Block graphics are anchored to the starting positions, not to positionX: player01's
			// sits just right of its stand frame and player02's just left of it.
			canvas.drawBitmap(player01.block, player01.position_battleInit_player01_X+player01.action[0].getWidth(), player01.position_battleInit_player01_Y, paint1);
		}
		if(player02.isBlockOn){
			Log.i("==lanvania===", "player02.block");
			canvas.drawBitmap(player02.block, player02.position_battleInit_player02_X-player02.block.getWidth(), player02.position_battleInit_player02_Y, paint1);
		}
		// player02 is drawn first so player01 and both bullets appear on top.
		player02.drawAction(canvas, paint1);
		
		//画自己，有攻击就画攻击元件
		player01.drawAction(canvas, paint1);		
		if(player02.isBulOn){
			canvas.drawBitmap(player02.action_bul, player02.position_bul_X, player02.position_bul_Y, paint1);
		}
		if(player01.isBulOn){
			canvas.drawBitmap(player01.action_bul, player01.position_bul_X, player01.position_bul_Y, paint1);
		}
		canvas.drawBitmap(player01_under_bar, 0, GameData.getScreenH()-player01_under_bar.getHeight(), paint1);
		canvas.drawBitmap(player02_under_bar, GameData.getScreenW()-player02_under_bar.getWidth(), GameData.getScreenH()-player02_under_bar.getHeight(), paint1);
		if(player01.card_lastNum != 0){
			player01_box_big_btn.draw(canvas, paint1);
		}
		if(player02.card_lastNum != 0){
			player02_box_big_btn.draw(canvas, paint1);
		}		
		//画所有的小框，不包括最前面的一个，这里用以加入个性化的显示修饰效果
		int k = (player01.card_lastNum < 5) ? player01.card_lastNum : 5;
		for(int i=k-1; i>=1; --i){
				player01_card_box_small[i].draw(canvas, paint1);
		}
		k = (player02.card_lastNum < 5) ? player02.card_lastNum : 5;
		for(int i=k-1; i>=1; --i){
			player02_card_box_small[i].draw(canvas, paint1);
		}
		// Slot i sits 1.1 slot widths further out per index: rightward from a quarter of the width
		// for player01, and mirrored leftward from three quarters for player02.
		for(int i=0; i<3; ++i){
			canvas.drawBitmap(player01_border[i], 
					0.25f*GameData.getScreenW()-player01_border[i].getWidth()*(0.5f-1.1f*i), 0.95f*GameData.getScreenH()-player01_border[i].getHeight()*0.5f, paint1);
			canvas.drawBitmap(player02_border[i], 
					0.75f*GameData.getScreenW()-player02_border[i].getWidth()*(0.5f+1.1f*i), 0.95f*GameData.getScreenH()-player02_border[i].getHeight()*0.5f, paint1);
		}
		if(battle_switch == BattleData.VIEW_BATTLE_START_TIP){ 
			if(frameNum < 30){
				canvas.drawBitmap(round, (GameData.getScreenW()-round.getWidth())/2, (GameData.getScreenH()-round.getHeight())/2, paint2);
			} else {
				canvas.drawBitmap(battleStart, (GameData.getScreenW()-battleStart.getWidth())/2, (GameData.getScreenH()-battleStart.getHeight())/2, paint2);
			}
			canvas.drawBitmap(music_pic, GameData.getScreenW()*0.8f-music_pic.getWidth(), 0.7f*GameData.getScreenH(), paint2);
		}
		
		if(battle_switch == BattleData.VIEW_WAIT_INPUT){ //绘制选择框
			// The input panel and its buttons use paint3, which VIEW_BATTLE_PREPARE sets to
			// opaque.
			canvas.drawBitmap(battleEngine.action_input_pic, 0.035f*GameData.getScreenW(), 0.32f*GameData.getScreenH()-battleEngine.action_input_pic.getHeight()*0.5f, paint3);
			battleEngine.nor_attack.draw(canvas, paint3);
			battleEngine.bul_attack.draw(canvas, paint3);
			battleEngine.block.draw(canvas, paint3);
			battleEngine.dodge.draw(canvas, paint3);
			if(battleEngine.player01_action_list.size() == 4){
				battleEngine.battle_start.draw(canvas, paint3);
			}
		}
		
		//刷新QTE系统
		if(battleEngine.isQTESystemOn){
			battleEngine.drawQTESystem(canvas, paint4);
		}
		
		// The round-over banner is skipped once either player has reached VS_MODE_ROUND wins, so
		// the deciding round shows only the plain scene before the game-over banner.
		if(battle_switch == BattleData.VIEW_DEAD && player01.win_time != BattleData.VS_MODE_ROUND && player02.win_time != BattleData.VS_MODE_ROUND){ //画一局结束最后的DEAD BATTLE
			canvas.drawBitmap(roundOver, (GameData.getScreenW()-roundOver.getWidth())/2, (GameData.getScreenH()-roundOver.getHeight())/2, paint2);
		}
		if(battle_switch == BattleData.VIEW_BATTLE_WIN){
			canvas.drawBitmap(gameOver, (GameData.getScreenW()-gameOver.getWidth())/2, (GameData.getScreenH()-gameOver.getHeight())/2, paint2);
		}
		if(battle_switch == BattleData.VIEW_BATTLE_OVER){ //胜利动画
			canvas.drawBitmap(winBg, 0, 0, paint2);
			canvas.drawBitmap(winStand, winStand_x, winStand_y, paint2);
			canvas.drawBitmap(winTxt, winTxt_x, winTxt_y, paint2);
		}
	}
	
	/**
	 * 处理输入事件
	 */
	public boolean onTouchEvent(MotionEvent event){
		// Touches count only while the QTE is undecided. A press starts a path, and each move
		// point is appended to qte_path, drawn and checked. Lifting the finger while qteNum_random
		// still holds entries fails the QTE. The event is consumed either way.
		if(battleEngine.isQTESystemOn){
			if(!battleEngine.isQTEFail && !battleEngine.isQTESuccess){
				float x=event.getX();
				float y=event.getY();
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					battleEngine.createPath(x, y);
				} 
				
			    if (event.getAction() == MotionEvent.ACTION_MOVE) {
			    	Log.i("===mythos===", "touch on");
					battleEngine.qte_path.add(new Position(x, y));
					battleEngine.drawPath(x, y);
					battleEngine.checkTouchPoint(x, y);
				}
				
			    if (event.getAction() == MotionEvent.ACTION_UP){
			    	if(battleEngine.qteNum_random.size() > 0){
			    		battleEngine.qteFail();
			    	}
			    }
			}
			return true;
		} else {
			switch (battle_switch){
				case BattleData.VIEW_WAIT_INPUT:
					// 点击NorAttack按钮  
					if(battleEngine.nor_attack.isPressed(event)){
						SoundPoolUtils.clickSound();  //点击音效
						// Each action button toggles. A placed button has its action code removed
						// from player01's list and itself removed from btnList, then returns home.
						// An unplaced one is appended to both lists and moved to the slot matching
						// the new list size. The toggle keeps each action in the list at most
						// once.
						if(battleEngine.nor_attack.isInPosition()){					
							battleEngine.nor_attack.setInPosition(false);
							battleEngine.player01_action_list.remove(Integer.valueOf(BattleData.NORMAL_ATTACK));
							btnList.remove(battleEngine.nor_attack);
							battleEngine.nor_attack.setX(battleEngine.nor_attack.getOld_x());
							battleEngine.nor_attack.setY(battleEngine.nor_attack.getOld_y());
						} else {
							battleEngine.nor_attack.setInPosition(true);
							battleEngine.player01_action_list.add(BattleData.NORMAL_ATTACK);
							btnList.add(battleEngine.nor_attack);
							battleEngine.nor_attack.setX(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getX());
							battleEngine.nor_attack.setY(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getY());
						}
					}
					// 点击BulAttack按钮
					if(battleEngine.bul_attack.isPressed(event)){
						SoundPoolUtils.clickSound();
						if(battleEngine.bul_attack.isInPosition()){					
							battleEngine.bul_attack.setInPosition(false);
							battleEngine.player01_action_list.remove(Integer.valueOf(BattleData.BULLET_ATTACK));
							btnList.remove(battleEngine.bul_attack);
							battleEngine.bul_attack.setX(battleEngine.bul_attack.getOld_x());
							battleEngine.bul_attack.setY(battleEngine.bul_attack.getOld_y());
						} else {
							battleEngine.bul_attack.setInPosition(true);
							battleEngine.player01_action_list.add(BattleData.BULLET_ATTACK);
							btnList.add(battleEngine.bul_attack);
							battleEngine.bul_attack.setX(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getX());
							battleEngine.bul_attack.setY(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getY());
						}
					}
					// 点击Block按钮
					if(battleEngine.block.isPressed(event)){
						SoundPoolUtils.clickSound();
						if(battleEngine.block.isInPosition()){					
							battleEngine.block.setInPosition(false);
							battleEngine.player01_action_list.remove(Integer.valueOf(BattleData.BLOCK));
							btnList.remove(battleEngine.block);
							battleEngine.block.setX(battleEngine.block.getOld_x());
							battleEngine.block.setY(battleEngine.block.getOld_y());
						} else {
							battleEngine.block.setInPosition(true);
							battleEngine.player01_action_list.add(BattleData.BLOCK);
							btnList.add(battleEngine.block);
							battleEngine.block.setX(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getX());
							battleEngine.block.setY(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getY());
						}
					}
					// 点击Dodge按钮
					if(battleEngine.dodge.isPressed(event)){
						SoundPoolUtils.clickSound();
						if(battleEngine.dodge.isInPosition()){					
							battleEngine.dodge.setInPosition(false);
							battleEngine.player01_action_list.remove(Integer.valueOf(BattleData.DODGE));
							btnList.remove(battleEngine.dodge);
							battleEngine.dodge.setX(battleEngine.dodge.getOld_x());
							battleEngine.dodge.setY(battleEngine.dodge.getOld_y());
						} else {
							battleEngine.dodge.setInPosition(true);
							battleEngine.player01_action_list.add(BattleData.DODGE);
							btnList.add(battleEngine.dodge);
							battleEngine.dodge.setX(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getX());
							battleEngine.dodge.setY(battleEngine.action_btn_position.get(battleEngine.player01_action_list.size()-1).getY());
						}
					}
					// makeCOMPlayAction must run before checkBorder, because checkBorder writes
					// all four entries of both lists.
					if(battleEngine.player01_action_list.size() == 4){
						if(battleEngine.battle_start.isPressed(event)){
							SoundPoolUtils.clickSound();
							frameNum = 0;
							makeCOMPlayAction();
							battle_switch = BattleData.VIEW_BATTLE_ROUND_ONE_DRAW;
							frameNum = 0;
							checkBorder();
						}
					}
					// Runs after every touch in this state so removals close the gap in the slot
					// row.
					refreshPosition();
					break;
				case BattleData.VIEW_BATTLE_OVER:
					// Touches on the victory screen are ignored for its first 50 ticks so the
					// slide-in can play.
					if(frameNum > 50){
						gotoScreen();
					}
					break;
			}
			return super.onTouchEvent(event);
		}
	}
	
	/**
	 * 检查当前防御条的情况
	 */
	private void checkBorder(){
		// When all three defence slots are crashed, that player's four queued actions become
		// NOACTION and isLostRound is set. Both lists hold four entries here because this runs
		// after the size check and makeCOMPlayAction.
		if(player01.border_crash == 3){
			battleEngine.player01_action_list.set(0, BattleData.NOACTION);
			battleEngine.player01_action_list.set(1, BattleData.NOACTION);
			battleEngine.player01_action_list.set(2, BattleData.NOACTION);
			battleEngine.player01_action_list.set(3, BattleData.NOACTION);
			player01.isLostRound = true;
		}
		if(player02.border_crash == 3){
			battleEngine.player02_action_list.set(0, BattleData.NOACTION);
			battleEngine.player02_action_list.set(1, BattleData.NOACTION);
			battleEngine.player02_action_list.set(2, BattleData.NOACTION);
			battleEngine.player02_action_list.set(3, BattleData.NOACTION);
			player02.isLostRound = true;
		}
	}
	
	/**
	 * 根据随机数创造电脑的攻击顺序
	 */
	private void makeCOMPlayAction(){
		// Picks 0 to 3 offset from NORMAL_ATTACK and keeps only codes not yet present, so the list
		// emptied in the wait phase ends as a random order of those four consecutive codes.
		while(battleEngine.player02_action_list.size() < 4){
			int tempRandom = BattleData.NORMAL_ATTACK + (int)Math.floor(Math.random()*4);
			if(!battleEngine.player02_action_list.contains(tempRandom)){
				battleEngine.player02_action_list.add(tempRandom);
			}
		}
	}
	
	/**
	 * 点击按钮后重新刷新加入选择栏的按钮的位置
	 */
	private void refreshPosition(){
		// Because btnList mirrors the action order, button i moves to slot i. Example: after
		// picking normal, bullet and block, tapping bullet again leaves [normal, block], and block
		// shifts from slot 2 to slot 1.
		for(int i = 0; i < battleEngine.player01_action_list.size(); ++i){
			temp_imgButton = btnList.get(i);
			temp_imgButton.setX(battleEngine.action_btn_position.get(i).getX());
			temp_imgButton.setY(battleEngine.action_btn_position.get(i).getY());
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the victory screen after 50 ticks, back leaves at once. Otherwise a confirm dialog on
		// the activity opens, where yes calls gotoScreen() and no dismisses it, and the superclass
		// result is returned.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			if(battle_switch == BattleData.VIEW_BATTLE_OVER && frameNum > 50){
				 gotoScreen();
				 SoundPoolUtils.backSound();
				 return true;
			 } 
			AlertDialog.Builder dialog = new AlertDialog.Builder(GameData.getActivity());
			dialog.setTitle("提示");
			dialog.setMessage("确定退出吗");
			dialog.setPositiveButton("是", new DialogInterface.OnClickListener() {
				 public void onClick(DialogInterface dialog, int which) {
					 gotoScreen();
				 }
			 });
		   dialog.setNegativeButton("否", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			    	dialog.dismiss();
			    }
		   });
		   dialog.show();
		}
		return super.onKeyDown(keyCode, event);
		 
	}
	
	private void gotoScreen(){
		// Flags the view change and posts a screen change to a new VSModePlayerSelect, then
		// recycles the bitmaps and posts music index 0.
		GameData.isChangingView = true;
		Message msg = new Message();
		msg.what = GameData.CHANGESCREEN;
		msg.obj = new VSModePlayerSelect(GameData.getActivity());
		GameData.getHandler().sendMessage(msg);
		recycle();
		Message msg1 = new Message();
		msg1.what = GameData.PLAY_MUSIC;
		msg1.arg1 = 0;
		GameData.getHandler().sendMessage(msg1); //发送消息让主线程播放音乐
	}
	
	private void recycle(){
		// Only registered bitmaps are recycled; bitmaps that the Role objects build for themselves
		// are not in this list.
		for(Bitmap bmp : bitmapRecycle){
			bmp.recycle();
		}
	}
}
