/*
 * Base for every character. It holds drawable ids that subclass constructors set, the Bitmap
 * arrays those ids are decoded into, and battle state such as health, border and card counts.
 * Callers set isMirror, call createAction_Array for each id array with its matching Bitmap array,
 * point action at a filled array, then call drawAction once per frame. The recycle methods release
 * decoded bitmaps. action_index is shared by whatever array action currently refers to.
 */
package lanvania.nicetest.scarletweatherrhapsody.role;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.utils.Utils;

/**
 * 这是一个角色基类
 * 
 * */
public abstract class Role {

	public Bitmap battle_head;// 战斗头像

	// 以下是变量
	public float positionX, positionY; // 绘制位置
	public boolean isMirror; // 该人物是否要镜像

	// 界面需要的大小
	public int card_lastNum = 20; // 每方卡组初始卡牌数
	public int card_getNum = 0; // 卡组中余留卡牌数
	public int hp_full = 100; // 人物血量上限
	/**
	 * drawAction freezes the down animation only when this is exactly 0; a negative value keeps it
	 * looping.
	 */
	public float hp_now = 100f; // 人物当前血量
	public int nor_att_lv = 0; // 普通攻击等级
	public int bul_att_lv = 0; // 子弹威力等级

	public int border_now = 3; // 底线边框剩余量
	public int border_full = 3; // 底线边框初始量

	public int border_crash = 0; // 碰撞底线边框的对象的碰撞次数
	/**
	 * Not assigned in this class, so it stays 0 unless other code sets it.
	 */
	public int border_crash_time; // 当碰撞底线多少次的时候进行召唤

	public int win_time = 0; // 该角色本局胜利次数

	// 动作数
	public int action_index = 0; // 当前动作索引

	// 底线操作
	public void initBorder() {
		// Restores the border counts to their starting 3 and clears the crash count; win_time and
		// the health fields are left unchanged.
		border_now = 3; // 底线边框剩余量
		border_crash = 0; // 碰撞底线边框的对象的碰撞次数
		border_full = 3;
	}

	// 获取人物左右
	public boolean isMirror() {
		return isMirror;
	}

	// 设置人物左右

	public void setMirror(boolean isMirror) {
		this.isMirror = isMirror;
	}

	// 人物剪影头像
	public Bitmap stand;
	public Bitmap name; // 人物姓名
	public Bitmap[] action_stand; // 人物站立动作
	public int[] action_stand_R;
	/**
	 * Resource ids set by subclass constructors; an id left unset stays 0, as battle_head_R does
	 * for Random.
	 */
	public int stand_R;
	public int name_R;
	public int battle_head_R;

	public Bitmap getStand() {
		return stand;
	} // 人物剪影头像

	public void setStand(Bitmap stand) {
		this.stand = stand;
	} // 人物剪影头像

	public void setAction_stand(Bitmap[] action_stand) {
		this.action_stand = action_stand;
	}

	public Bitmap getName() {
		return name;
	}

	public void setName(Bitmap name) {
		this.name = name;
	}

	public Bitmap getBattle_head() {
		return battle_head;
	}

	public void setBattle_head(Bitmap battle_head) {
		this.battle_head = battle_head;
	}

	// 释放战斗头像
	public void recycleBattle_Head() {
		battle_head.recycle();
	}

	// 释放人物站立动作位图,但不释放该内存
	public void recycleAction_Stand() {
		// Every slot must already hold a bitmap, so call this only after createAction_Array has
		// filled action_stand; a null slot throws NullPointerException.
		for (int i = 0; i < action_stand.length; i++) {
			action_stand[i].recycle();
		}
	}

	// 释放人物剪影
	public void recycleStand() {
		stand.recycle();
	}

	// 释放人物名字
	public void recycleName() {
		name.recycle();
	}

	// 释放人物移动动作位图
	public void recycleAction_dash() {
		// action_dash is allocated only by subclasses that define a dash animation, such as Marisa
		// and Reimu; for the others it is null.
		for (int i = 0; i < action_dash.length; i++) {
			action_dash[i].recycle();
		}
	}

	// 释放防御位图
	public void recycleBlock() {
		// block must have been assigned before this is called.
		block.recycle();
	}

	// 释放子弹位图
	public void recycleBullet() {
		action_bul.recycle();
	}

	// 人物第一个动作位图，移动

	public int[] action_dash_R;

	public Bitmap[] action_dash;

	// 人物第二个动作位图，攻击

	public int[] action_nor_R;

	public Bitmap[] action_nor;

	// 人物第3个动作位图 ，碰撞

	public int[] action_crash_R;

	public Bitmap[] action_crash;

	// 人物第4个动作位图，后撤

	public int[] action_dashback_R;

	public Bitmap[] action_dashback;

	// 人物第5个动作位图，开启防御 1-4帧，

	public int[] action_block_R;

	public Bitmap[] action_block;

	// 人物第6个动作位图，再次开启防御 1-4帧 ，

	public boolean isBlockOn; // 是否再次开启防御

	public Bitmap block;

	// 人物第7个动作位图，防御
	public int block_R = R.drawable.role_block;

	public int[] action_dodge_R;

	// 人物第8个动作位图，闪避

	public Bitmap[] action_dodge;

	// 人物第9个动作位图，射击

	public int[] action_shot_R;

	public Bitmap[] action_shot;

	// 人物子弹

	public boolean isBulOn = false; // 子弹是否已经发射出去

	public int action_bul_R;

	public Bitmap action_bul;
	
	public float position_bul_X;

	public float position_bul_Y;

	// 人物第10个动作位图，倒地

	public int[] action_down_R;

	public Bitmap[] action_down;

	// 人物第11个动作位图，起身
	public int[] action_standup_R;
	
  public Bitmap[] action_standup;

	// 对应起始的位置

	public float position_battleInit_player01_X; // 玩家1角色出生点x

	public float position_battleInit_player01_Y; // 玩家1角色出生点y

	public float position_battleInit_player02_X; // 玩家2角色出生点x

	public float position_battleInit_player02_Y; // 玩家2角色出生点y

	public boolean isLostAction; // 是否陷入呆滞状态

	public boolean isLostRound; // 是否陷入回合失败状态

	// 回收原来方法中所创建的图片资源
	public void recycleAction(Bitmap[] bmp) {
		// Recycling leaves the references in the array, so the array must be refilled by
		// createAction_Array before it is drawn again.
		for (int i = 0; i < bmp.length; i++) {
			bmp[i].recycle();
		}
	}

	/**
	 * 渲染出action数组中第action_index帧动画，如果action_index超过动画帧总数则从0开始；
	 * 血量为0时倒地动作停在最后一帧
	 * 
	 * @param canvas
	 *            画布
	 * @param paint
	 *            画笔
	 * **/
	public void drawAction(Canvas canvas, Paint paint) {
		// The index restarts at 0 once it passes the last frame, except while action is the very
		// same array as action_down and hp_now is 0; then it holds on the last frame. Example:
		// with 7 down frames, index 7 becomes 6.
		if (action_index >= action.length && hp_now == 0
				&& action == action_down) {
			action_index = action.length - 1;
		} else {
			if (action_index >= action.length)
				// 如果当前帧数超出动作帧总数就从0开始
				action_index = 0;
		}
		// Puts each frame's bottom edge at 80% of screen height, so frames of different heights
		// stand on one floor. For example, a 1000 px screen and a 200 px frame give positionY 600.
		positionY = GameData.getScreenH() * 0.8f - action[action_index].getHeight();
		// 绘制action中的第action_index帧
		canvas.drawBitmap(action[action_index], positionX, positionY, paint);
		// Advanced after drawing; the check above handles the overflow on the next call.
		action_index++;
	}

	public Bitmap action[]; // 动作数组

	// 全局调用，需要停止了回收
	public void createAction_Array(int[] action_R, Bitmap[] action_Bmp) {
		// action_Bmp must be at least as long as action_R, which is why subclasses size each
		// Bitmap array from its id array.
		for (int i = 0; i < action_R.length; i++) {
			action_Bmp[i] = Utils.createBitmap(action_R[i]);
			// isMirror is read at load time, so changing it later does not flip bitmaps already
			// created.
			if (isMirror) {
				Matrix matrix = new Matrix();
				// A vertical flip followed by a 180-degree rotation equals a horizontal flip, so
				// the frame ends up mirrored left to right.
				matrix.setScale(1.0f, -1.0f);
				action_Bmp[i] = Bitmap.createBitmap(action_Bmp[i], 0, 0,
						action_Bmp[i].getWidth(), action_Bmp[i].getHeight(),
						matrix, true);
				matrix.setRotate(180f);
				action_Bmp[i] = Bitmap.createBitmap(action_Bmp[i], 0, 0,
						action_Bmp[i].getWidth(), action_Bmp[i].getHeight(),
						matrix, true);
			}
		}
	}

	/**
	 * The same load-and-mirror steps for a single resource id, returning the bitmap instead of
	 * storing it.
	 */
	public Bitmap createBitmap(int bmp_R) {
		Bitmap bmp = Utils.createBitmap(bmp_R);
		if (isMirror) {
			Matrix matrix = new Matrix();
			matrix.setScale(1.0f, -1.0f);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
					bmp.getHeight(), matrix, true);
			matrix.setRotate(180f);
			bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
					bmp.getHeight(), matrix, true);
		}
		return bmp;
	}
}
