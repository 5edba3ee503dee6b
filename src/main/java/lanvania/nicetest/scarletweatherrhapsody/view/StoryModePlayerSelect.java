/*
 * Runs a story-mode character picker: onload decodes every bitmap and builds the buttons, logic
 * advances a fade-in and a scrolling list of seven names, and draw renders the current state.
 * onload must run before logic, draw or any touch, because the paints, buttons and nameY only
 * exist after it. A touch on the up or down arrow moves index and starts the scroll, and further
 * taps are ignored until it finishes. The back key posts a switch to MainMenu through the GameData
 * handler and then recycles every bitmap this screen decoded.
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
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.utils.ImageButton;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

public class StoryModePlayerSelect extends GameEngineView {
	private Bitmap selectButton;
	private Bitmap background;
	//控制器
	private ImageButton selectBtn;
	private ImageButton select_up_btn;
	private ImageButton select_down_btn;
	//标题图片
	private Bitmap playerTip;
	private Bitmap selectTitle;
	private Bitmap difficultTip;
	//人名画框
	private Bitmap nameBackground;
	private Bitmap select_up;
	private Bitmap select_down;
	//人名图片
	private int[] roleName = {R.drawable.role_name_00,R.drawable.role_name_01,R.drawable.role_name_02,R.drawable.role_name_03,
			R.drawable.role_name_04,R.drawable.role_name_05,R.drawable.role_name_06,R.drawable.role_name_07
			,R.drawable.role_name_08,R.drawable.role_name_09,R.drawable.role_name_10,R.drawable.role_name_11
			,R.drawable.role_name_12,R.drawable.role_name_13,R.drawable.role_name_14};
	private Bitmap[] roleNamePic;
	/**
	 * Seven on-screen slots; slot 3 is the centre and shows index, and slots 0..6 show
	 * index-3..index+3 wrapped around the 15 names.
	 */
	private ImageButton[] nameBtn = new ImageButton[7];
	//淡入效果用的帧数和画笔透明度
	private int frameNum;
	private int alpha_paint1,alpha_paint2,alpha_paint3,alpha_paint4,alpha_paint5;
	private Paint paint1,paint2,paint3,paint4,paint5;
	
	//角色图片
	private int[] roleStand={R.drawable.role_stand00,R.drawable.role_stand01,R.drawable.role_stand02,R.drawable.role_stand03,R.drawable.role_stand04
			,R.drawable.role_stand05,R.drawable.role_stand06,R.drawable.role_stand07,R.drawable.role_stand08,R.drawable.role_stand09
			,R.drawable.role_stand10,R.drawable.role_stand11,R.drawable.role_stand12,R.drawable.role_stand13,R.drawable.role_stand14};
	private Bitmap[] roleStandPic;
	private Bitmap roleStandShow;
	/**
	 * Kept in 0..roleStand.length-1 (0..14) by the wrap in onTouchEvent.
	 */
	private int index = 0;//当前角色索引

	public StoryModePlayerSelect(Context context) {
		super(context);
	}
	public void onload() {
		//初始化图片
		selectButton=BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.select_button);
		background=BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.select_bg);
		playerTip=BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.player);
		selectTitle=BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.selecttitle);
		difficultTip=BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.difficulty);
		nameBackground = BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.name_bg);
		select_up = BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.select_up);
		select_down = BitmapFactory.decodeResource(GameData.getActivity().getResources(), R.drawable.select_down);
		// Both arrays take their length from the id arrays, so the loops in recycle, which are
		// bounded by roleName and roleStand, cover exactly these bitmaps.
		roleNamePic = new Bitmap[roleName.length];
		roleStandPic = new Bitmap[roleStand.length];
		for(int i = 0;i<roleName.length;i++) {
			roleNamePic[i] = BitmapFactory.decodeResource(GameData.getActivity().getResources(), roleName[i]);
		}
		for(int i = 0;i<roleStand.length;i++) {
			roleStandPic[i] = BitmapFactory.decodeResource(GameData.getActivity().getResources(), roleStand[i]);
		}
		//初始化画笔
		initPaint();
		//初始化人名图片的按钮
		initNameBtn();
	}
	
	private void initPaint() {
		paint1 = new Paint();
		paint1.setAlpha(0);
		paint1.setAntiAlias(true);
		
		paint2 = new Paint();
		paint2.setAlpha(0);
		paint2.setAntiAlias(true);
		
		paint3 = new Paint();
		paint3.setAlpha(0);
		paint3.setAntiAlias(true);
		
		paint4 = new Paint();
		paint4.setAlpha(0);
		paint4.setAntiAlias(true);
		
		paint5 = new Paint();
		paint5.setAlpha(0);
		paint5.setAntiAlias(true);
	}
	//初始化人名图片的按钮
	private void initNameBtn() {
		// Placed like nameBackground in draw: flush with the right edge and centred vertically, so
		// the select button sits on the name frame.
		selectBtn = new ImageButton(GameData.getScreenW()-nameBackground.getWidth(),(GameData.getScreenH()-nameBackground.getHeight())/2,selectButton);
		// Each arrow is centred horizontally on selectBtn, 0.1 of the screen height beyond its top
		// (up) or its bottom (down).
		select_up_btn = new ImageButton(selectBtn.getX()+selectButton.getWidth()/2-select_up.getWidth()/2,
				selectBtn.getY()-select_up.getHeight()-GameData.getScreenH()*0.1f,select_up);
		select_down_btn = new ImageButton(selectBtn.getX()+selectButton.getWidth()/2-select_down.getWidth()/2,
				selectBtn.getY()+selectButton.getHeight()+GameData.getScreenH()*0.1f,select_down);
		// Slots are 0.2 of the screen height apart around the centre; with index 0 the slots 0..6
		// start with names 12,13,14,0,1,2,3, matching the wrap rule used in logic.
		nameBtn[3] = new ImageButton(GameData.getScreenW()-roleNamePic[0].getWidth(),(GameData.getScreenH()-roleNamePic[0].getHeight())/2,roleNamePic[0]);
		nameBtn[2] = new ImageButton(nameBtn[3].getX(),nameBtn[3].getY()-GameData.getScreenH()*0.2f,roleNamePic[14]);
		nameBtn[4] = new ImageButton(nameBtn[3].getX(),nameBtn[3].getY()+GameData.getScreenH()*0.2f,roleNamePic[1]);
		nameBtn[1] = new ImageButton(nameBtn[3].getX(),nameBtn[3].getY()-GameData.getScreenH()*0.4f,roleNamePic[13]);
		nameBtn[5] = new ImageButton(nameBtn[3].getX(),nameBtn[3].getY()+GameData.getScreenH()*0.4f,roleNamePic[2]);
		nameBtn[0] = new ImageButton(nameBtn[3].getX(),nameBtn[3].getY()-GameData.getScreenH()*0.6f,roleNamePic[12]);
		nameBtn[6] = new ImageButton(nameBtn[3].getX(),nameBtn[3].getY()+GameData.getScreenH()*0.6f,roleNamePic[3]);
		
		// Rest positions; logic snaps every slot back to these when a scroll ends, so rounding in
		// the 25-pixel steps never builds up.
		nameY = new float[nameBtn.length];
		for(int i = 0;i<nameBtn.length;i++) {
			nameY[i]=nameBtn[i].getY();
		}
		roleStandShow = roleStandPic[0];//初始显示第一个角色的立绘
	}
	//人名切换用的参数
	private int move;
	private float[] nameY;
	private int direction;
	private boolean isRunning;
	private int temp_index;
	private boolean isChangeRole = false;//判断是否切换角色
	public void logic() {
		frameNum++;
		// The fade is per call: alphas grow by 25 for ten calls, with paint4 clamped at call 2
		// (50→40), paint3 at call 5 (125→120) and paint2 at call 8. paint1 reaches 250 at call 10
		// and is set to 255 from call 11.
		if(frameNum<=10) {
			alpha_paint1+=25;alpha_paint2+=25;alpha_paint3+=25;alpha_paint4+=25;
			if(alpha_paint2>=200) alpha_paint2=200;
			if(alpha_paint3>=120) alpha_paint3=120;
			if(alpha_paint4>=40) alpha_paint4=40;
		}else {
			alpha_paint1 = 255;
			alpha_paint2 = 200;
			alpha_paint3 = 120;
			alpha_paint4 = 40;
		}
		paint1.setAlpha(alpha_paint1);
		paint2.setAlpha(alpha_paint2);
		paint3.setAlpha(alpha_paint3);
		paint4.setAlpha(alpha_paint4);
		if(isChangeRole) {
			move+=25;
			// The end test runs before the shift. With a screen height of 800 the limit is 160, so
			// there are six shifts of 25 (150 px) and the seventh call snaps the slots to rest.
			if(move >= GameData.getScreenH()*0.2f) {
				isChangeRole = false;
				for(int i=0;i<nameBtn.length;i++) {
					// temp_index spans index-3..index+3, that is -3..17, so only these six
					// out-of-range values need mapping; e.g. index 14, i=4 gives 15, which becomes
					// 0.
					temp_index = index - 3+i;
					if (temp_index == -3) {
	                    temp_index = roleNamePic.length - 3;
	                }
	                if (temp_index == -2) {
	                    temp_index = roleNamePic.length - 2;
	                }
	                if (temp_index == -1) {
	                    temp_index = roleNamePic.length - 1;
	                }
	                if (temp_index == roleNamePic.length) {
	                    temp_index = 0;
	                }
	                if (temp_index == roleNamePic.length + 1) {
	                    temp_index = 1;
	                }
	                if (temp_index == roleNamePic.length + 2) {
	                    temp_index = 2;
	                }
					// The old bitmaps slid by direction*25 per call; the new window is now drawn
					// at the rest positions, which makes the step look continuous.
					nameBtn[i].setY(nameY[i]);
					nameBtn[i].setBmp(roleNamePic[temp_index]);
					// Clearing isRunning here re-enables touch only once the scroll has ended.
					isRunning = false;
				}
			}else {
				for(int i=0;i<nameBtn.length;i++) {
					// direction 1 (down arrow, index already incremented) moves names up so the
					// next name rises toward the centre; -1 moves them down.
					nameBtn[i].setY(nameBtn[i].getY()-direction*25);
				}
			}
			// Runs on every animating call, so the portrait changes at the start of the scroll
			// rather than at the end.
			roleStandShow = roleStandPic[index];//设置立绘
		}
	}

	public void draw(Canvas canvas) {
		//背景和人名背景
		canvas.drawBitmap(background, 0, 0, paint1);
		canvas.drawBitmap(nameBackground, GameData.getScreenW()-nameBackground.getWidth(), (GameData.getScreenH()-nameBackground.getHeight())/2, paint1);
		//角色名字图片
		nameBtn[3].draw(canvas, paint1);
		nameBtn[2].draw(canvas, paint2);
		nameBtn[4].draw(canvas, paint2);
		nameBtn[1].draw(canvas, paint3);
		nameBtn[5].draw(canvas, paint3);
		nameBtn[0].draw(canvas, paint4);
		nameBtn[6].draw(canvas, paint4);
		//角色立绘
		canvas.drawBitmap(roleStandShow, 0, GameData.getScreenH()-roleStandShow.getHeight(), paint1);
		//控制按钮
		selectBtn.draw(canvas, paint1);
		select_up_btn.draw(canvas, paint1);
		select_down_btn.draw(canvas, paint1);
		//标题角标
		canvas.drawBitmap(selectTitle,(GameData.getScreenW()-selectTitle.getWidth())/2,0.05f*GameData.getScreenH(), paint1);
		canvas.drawBitmap(playerTip, 0.08f*GameData.getScreenW(), 0.7f*GameData.getScreenH(), paint1);
		canvas.drawBitmap(difficultTip, 0.13f*GameData.getScreenW(), 0.8f*GameData.getScreenH(), paint1);
	}
	//控制按钮
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// While a scroll runs, every touch is consumed without effect, so index cannot move twice
		// before the list is rebuilt.
		if(!isRunning) {
			if(select_down_btn.isPressed(event)) {
				SoundPoolUtils.clickSound();
				direction = 1;
				index ++;
				// Wraps past the last portrait to 0; the up branch wraps from -1 to the last,
				// keeping index in range for roleStandPic.
				if(index > roleStand.length-1) index=0;
				isChangeRole = true;
				isRunning = true;
				// move is reset so the next logic call starts the 0.2-height distance from zero.
				move = 0;
			}
			if(select_up_btn.isPressed(event)) {
				SoundPoolUtils.clickSound();
				direction = -1;
				index --;
				if(index < 0) index=roleStand.length-1;
				isChangeRole = true;
				isRunning = true;
				move = 0;
			}
			if(selectBtn.isPressed(event)) {
				SoundPoolUtils.clickSound();
				// The select button only shows a long toast; no screen change follows.
				Toast.makeText(GameData.getActivity(), "对不起，剧情模式正在开发中，请选择VS_COM体验", Toast.LENGTH_LONG).show();
			}
		}
		// Returning true consumes every touch event, including ones that hit no button.
		return true;
	}
	//物理返回键
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(KeyEvent.KEYCODE_BACK==keyCode) {
			SoundPoolUtils.backSound();
			gotoScreen();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private void gotoScreen() {
		// The flag is raised before the message is posted, so it is already set when the handler
		// receives the new MainMenu.
		GameData.isChangingView = true;
		Message msg = new Message();
		msg.what = GameData.CHANGESCREEN;
		msg.obj = new MainMenu(GameData.getActivity());
		GameData.getHandler().sendMessage(msg);
		// Recycling happens after the message is posted; the fields it nulls are not rebuilt
		// unless onload runs again.
		recycle();
	}
	//回收内存
	private void recycle() {
        selectButton.recycle();
        background.recycle();
        playerTip.recycle();
        selectTitle.recycle();
        difficultTip.recycle();
        nameBackground.recycle();
        select_up.recycle();
        select_down.recycle();
        selectButton = null;
        background = null;
        playerTip = null;
        selectTitle = null;
        difficultTip = null;
        nameBackground = null;
        select_up = null;
        select_down = null;
        // The null assignments leave the array slots empty, so the bitmaps are only usable again
        // after onload.
        for(int i = 0;i<roleName.length;i++) {
        	roleNamePic [i].recycle();
        	roleNamePic[i] = null;
        }
        for(int i = 0;i<roleStand.length;i++) {
        	roleStandPic[i].recycle();
        	roleStandPic[i] = null;
        }
	}
}
