/*
 * Resolves one turn of a two-fighter battle in which each side queues four actions and the pairs
 * are judged one by one. createActionInputBtn lays out the input screen and clears both action
 * lists; round01 to round04 then feed one pair each into battleJudge, which changes HP and border
 * on the shared BattleData.player01 and player02 and returns the matching animation. Some pairs
 * start a number-tracing QTE, driven per frame by logicQTE, drawQTESystem and checkTouchPoint
 * until qteSuccess or qteFail applies its damage. The HP bar methods animate the change, and
 * deadCheck_VSMode, getNextRound and refreshBorder close the scene.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import lanvania.nicetest.scarletweatherrhapsody.R;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.BattleData;
import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.ImageButton;
import lanvania.nicetest.scarletweatherrhapsody.utils.Position;
import lanvania.nicetest.scarletweatherrhapsody.utils.Utils;

/**
 * Fighter stats such as HP, border and win counts are read and written on the static
 * BattleData.player01 and player02, so every judge, damage and border method acts on that global
 * state; an instance only keeps layout, bitmaps, the current action pair and QTE progress.
 */
public class BattleEngine {
    public int battleMode;
    public ImageButton nor_attack;
    public Bitmap nor_attack_pic;
    public ImageButton bul_attack;
    public Bitmap bul_attack_pic;
    public ImageButton block;
    public Bitmap block_pic;
    public ImageButton dodge;
    public Bitmap dodge_pic;
    public ImageButton battle_start;
    public Bitmap battle_start_pic;
    public Bitmap action_input_pic;
    public List<Position> action_btn_position; //每个动作按钮点在画布上的坐标
    public List<Integer> player01_action_list; // player01动作列表
    public List<Integer> player02_action_list; //player02动作列表
    /**
     * The pair being judged: round01 to round04 copy one entry from each action list here, and
     * battleJudge reads only these two fields, so it must run after a round method has set them.
     */
    private int player01_action;
    private int player02_action;
    public Bitmap player01_bar; //PLAYER01血条
    public Bitmap player02_bar; //PLAYER02血条
    public int full_HP_bar_width; //满血条宽度
    public int full_HP_bar;
    public int index;
    public boolean isBattleAnimEnd = true;
    /**
     * Every bitmap that createActionInputBtn loads is registered here so that recycle can release
     * them together.
     */
    private List<Bitmap> bitmapRecycle = new ArrayList<>();

    /**
     * isCOM marks player02 as computer controlled; with it set, the QTEs that player02 would
     * answer in bulToNor and norToDod are settled at once by checkCOMQTE instead of being switched
     * on.
     */
    public BattleEngine(int battle_mode,boolean isCOM){
        this.battleMode = battle_mode;
        this.isPlayer02COM = isCOM;
    }

    /**
     * 创建行动输入界面按钮
     */
    public void createActionInputBtn() {
        // Lists are recreated on every call. Pictures, HP bars and digits load once thanks to the
        // null checks.
        player01_action_list = new ArrayList<>();
        player02_action_list = new ArrayList<>();
        action_btn_position = new ArrayList<>();
        // Each picture is loaded only while its field is still null, so repeated calls on the same
        // engine reuse the bitmaps and add nothing more to bitmapRecycle.
        if (action_input_pic == null){
            action_input_pic = Utils.createBitmap(R.drawable.battle_select_tip);
            bitmapRecycle.add(action_input_pic);
        }
        if (nor_attack_pic == null) {
            nor_attack_pic = Utils.createBitmap(R.drawable.nor_attack);
            bitmapRecycle.add(nor_attack_pic);
        }
        if (bul_attack_pic == null) {
            bul_attack_pic = Utils.createBitmap(R.drawable.nor_bullet);
            bitmapRecycle.add(bul_attack_pic);
        }
        if (block_pic == null) {
            block_pic = Utils.createBitmap(R.drawable.nor_block);
            bitmapRecycle.add(block_pic);
        }
        if (dodge_pic == null) {
            dodge_pic = Utils.createBitmap(R.drawable.nor_dodge);
            bitmapRecycle.add(dodge_pic);
        }
        if (battle_start_pic == null) {
            battle_start_pic = Utils.createBitmap(R.drawable.battle_start_btn);
            bitmapRecycle.add(battle_start_pic);
        }
        // The side buttons are placed by their centres as screen fractions, then shifted by half
        // the picture size to get the top-left corner ImageButton takes. For a 1000 by 600 screen
        // and an 80 by 80 picture, normal attack gets x = 60 - 40 = 20 and y = 276 - 40 = 236, and
        // block gets x = 940 - 40 = 900. The results are kept in BattleData statics as well as
        // used here.
        BattleData.nor_att_x = GameData.getScreenW() * 0.06f - nor_attack_pic.getWidth() * 0.5f;
        BattleData.nor_att_y = GameData.getScreenH() * 0.46f - nor_attack_pic.getHeight() * 0.5f;
        BattleData.bul_att_x = GameData.getScreenW() * 0.06f - bul_attack_pic.getWidth() * 0.5f;
        BattleData.bul_att_y = GameData.getScreenH() * 0.65f - bul_attack_pic.getHeight() * 0.5f;
        BattleData.block_x = GameData.getScreenW() * 0.94f - block_pic.getWidth() * 0.5f;
        BattleData.block_y = GameData.getScreenH() * 0.46f - block_pic.getHeight() * 0.5f;
        BattleData.dodge_x = GameData.getScreenW() * 0.94f - dodge_pic.getWidth() * 0.5f;
        BattleData.dodge_y = GameData.getScreenH() * 0.65f - dodge_pic.getHeight() * 0.5f;
        // The four queued-action slots share one row at 32% of the height: slot 1 is centred at
        // 41% of the width and each next slot moves right by 8.1% of the width. On a 1000-wide
        // screen with an 80-wide picture the slot x values are 370, 451, 532 and 613, and the
        // start button continues the row at 694.
        BattleData.action1_x = GameData.getScreenW() * 0.41f - nor_attack_pic.getWidth() * 0.5f;
        BattleData.action1_y = GameData.getScreenH() * 0.32f - nor_attack_pic.getHeight() * 0.5f;
        Position actionPos_01 = new Position(BattleData.action1_x, BattleData.action1_y);
        BattleData.action2_x = BattleData.action1_x + GameData.getScreenW() * 0.081f;
        BattleData.action2_y = BattleData.action1_y;
        Position actionPos_02 = new Position(BattleData.action2_x, BattleData.action2_y);
        BattleData.action3_x = BattleData.action2_x + GameData.getScreenW() * 0.081f;
        BattleData.action3_y = BattleData.action1_y;
        Position actionPos_03 = new Position(BattleData.action3_x, BattleData.action3_y);
        BattleData.action4_x = BattleData.action3_x + GameData.getScreenW() * 0.081f;
        BattleData.action4_y = BattleData.action1_y;
        Position actionPos_04 = new Position(BattleData.action4_x, BattleData.action4_y);
        // Positions are added in slot order, so the first slot is at index 0 of
        // action_btn_position.
        action_btn_position.add(actionPos_01);
        action_btn_position.add(actionPos_02);
        action_btn_position.add(actionPos_03);
        action_btn_position.add(actionPos_04);
        nor_attack = new ImageButton(BattleData.nor_att_x, BattleData.nor_att_y, nor_attack_pic);
        bul_attack = new ImageButton(BattleData.bul_att_x, BattleData.bul_att_y, bul_attack_pic);
        block = new ImageButton(BattleData.block_x, BattleData.block_y, block_pic);
        dodge = new ImageButton(BattleData.dodge_x, BattleData.dodge_y, dodge_pic);
        // The start button is the fifth step along the same row, 8.1% of the width past slot 4,
        // and is vertically centred on the row like the slots.
        battle_start = new ImageButton(BattleData.action4_x + GameData.getScreenW() * 0.081f, GameData.getScreenH() * 0.32f - battle_start_pic.getHeight() * 0.5f, battle_start_pic);
        // Only player01_bar is null-checked, but player02_bar and the ten digit bitmaps are loaded
        // in the same block, so all of them load together on the first call.
        if (player01_bar == null) {
            player01_bar = Utils.createBitmap(R.drawable.player01_life);
            bitmapRecycle.add(player01_bar);
            player02_bar = Utils.createBitmap(R.drawable.player02_life);
            bitmapRecycle.add(player02_bar);
            // qteNum is built to match qteNum_R one for one, so qteNum[d] is the picture for digit
            // d; initQTENum relies on this when it turns a drawn digit into its bitmap.
            qteNum = new Bitmap[qteNum_R.length];
            for (int i = 0; i < qteNum_R.length; i++){
                qteNum[i] = Utils.createBitmap(qteNum_R[i]);
                bitmapRecycle.add(qteNum[i]);
            }
        }
    }

    /**
     * Releases each bitmap in bitmapRecycle; the bitmaps loaded by initQTESystem and the bars
     * cropped by the HP methods are not in that list.
     */
    public void recycle(){
        for (Bitmap bmp : bitmapRecycle){
            bmp.recycle();
        }
    }

    /**
     * Uses entry 0 of both lists, so both must already hold an action or get throws
     * IndexOutOfBoundsException; round02 to round04 read entries 1 to 3 the same way, so a full
     * turn needs four entries per list.
     */
    public BattleAnim round01() {
        //从动作列表取动作
        player01_action = player01_action_list.get(0);
        player02_action = player02_action_list.get(0);
        Log.i("===mythos===", "round01player01_action:" + player01_action + "|player02_action:" + player02_action);
        return battleJudge();
    }

    public BattleAnim round02() {
        player01_action = player01_action_list.get(1);
        player02_action = player02_action_list.get(1);
        Log.i("===mythos===", "round02player01_action:" + player01_action + "|player02_action:" + player02_action);
        return battleJudge();
    }

    public BattleAnim round03() {
        player01_action = player01_action_list.get(2);
        player02_action = player02_action_list.get(2);
        Log.i("===mythos===", "round03player01_action:" + player01_action + "|player02_action:" + player02_action);
        return battleJudge();
    }

    public BattleAnim round04() {
        player01_action = player01_action_list.get(3);
        player02_action = player02_action_list.get(3);
        Log.i("===mythos===", "round04player01_action:" + player01_action + "|player02_action:" + player02_action);
        return battleJudge();
    }

    /**
     * 战斗判断
     * 动作编号: 2001普通攻击 2002弹幕攻击 2003格挡 2004闪避 2005失去行动
     */
    public BattleAnim battleJudge() {
        BattleAnim ba = null;
        //HP动画初始化
        index_player01_changeHP = 0;
        index_player02_changeHP = 0;
        player01_tempHP = BattleData.player01.hp_now;
        player02_tempHP = BattleData.player02.hp_now;
        // The chain covers all 25 pairs of the five action codes; a value outside them matches
        // nothing and the method returns null. Each branch first changes state through its private
        // resolver and only then builds the animation, so the animation is created after HP and
        // border have changed.
        if (player01_action == BattleData.NORMAL_ATTACK && player02_action == BattleData.NORMAL_ATTACK) {
            norToNor();
            ba = new NorToNorAnim();
        } else if (player01_action == BattleData.NORMAL_ATTACK && player02_action == BattleData.BULLET_ATTACK) {
            // A bullet only goes off when its user still has border left and has not lost action;
            // otherwise the pair is resolved as if player02 did nothing, so player01's normal
            // attack lands with no QTE.
            if ((BattleData.player02.border_now > 0)&&(!BattleData.player02.isLostAction)) {
                norToBul();
                ba = new NorToBulAnim(this);
            }else{
                norToNoAction();
                ba = new NorToNoActionAnim();
            }
        } else if (player01_action == BattleData.NORMAL_ATTACK && player02_action == BattleData.BLOCK) {
            norToBlo();
            ba = new NorToBloAnim();
        } else if (player01_action == BattleData.NORMAL_ATTACK && player02_action == BattleData.DODGE) {
            norToDod();
            ba = new NorToDodAnim(this);
        } else if (player01_action == BattleData.BULLET_ATTACK && player02_action == BattleData.NORMAL_ATTACK) {
            // Mirror of the case above: player01's bullet needs border above zero and no lost
            // action, or player02's normal attack lands on a player01 who does nothing.
            if ((BattleData.player01.border_now > 0)&&(!BattleData.player01.isLostAction)) {
                bulToNor();
                ba = new BulToNorAnim(this);
            }else{
                noActionToNor();
                ba = new NoActionToNorAnim();
            }
        } else if (player01_action == BattleData.BULLET_ATTACK && player02_action == BattleData.BULLET_ATTACK) {
            // Java binds && tighter than ||, so this reads as "player01 can fire or player02 can
            // fire"; only when neither can do both sides count as doing nothing. Inside, a side at
            // zero border becomes the idle side: player01 at border 0 and player02 at 2 gives
            // noActionToBul, where player02's bullet hits.
            if((BattleData.player01.border_now > 0)&&(!BattleData.player01.isLostAction)||(BattleData.player02.border_now > 0)&&(!BattleData.player02.isLostAction)) {
                if (BattleData.player01.border_now <= 0) {
                    noActionToBul();
                    ba = new NoActionToBulAnim();
                } else if (BattleData.player02.border_now <= 0) {
                    bulToNoAction();
                    ba = new BulToNoActionAnim();
                } else {
                    bulToBul();
                    ba = new BulToBulAnim();
                }
            }else{
                noActionToNoAction();
                ba = new NoActionToNoActionAnim();
            }
        } else if (player01_action == BattleData.BULLET_ATTACK && player02_action == BattleData.BLOCK) {
            // Against block or dodge a bullet is checked on border alone; with player01 at zero
            // border the pair becomes player01 doing nothing.
            if (BattleData.player01.border_now <= 0) {
                noActionToBlo();
                ba = new NoActionToBloAnim();
            } else {
                bulToBlo();
                ba = new BulToBloAnim();
            }
        } else if (player01_action == BattleData.BULLET_ATTACK && player02_action == BattleData.DODGE) {
            if (BattleData.player01.border_now <= 0) {
                noActionToDod();
                ba = new NoActionToDodAnim();
            } else {
                bulToDod();
                ba = new BulToDodAnim();
            }
        } else if (player01_action == BattleData.BLOCK && player02_action == BattleData.NORMAL_ATTACK) {
            bloToNor();
            ba = new BloToNorAnim();
        } else if (player01_action == BattleData.BLOCK && player02_action == BattleData.BULLET_ATTACK) {
            // Same border-only check, here for player02's bullet against player01's block.
            if (BattleData.player02.border_now <= 0) {
                bloToNoAction();
                ba = new BloToNoActionAnim();
            } else {
                bloToBul();
                ba = new BloToBulAnim();
            }
        } else if (player01_action == BattleData.BLOCK && player02_action == BattleData.BLOCK) {
            bloToBlo();
            ba = new BloToBloAnim();
        } else if (player01_action == BattleData.BLOCK && player02_action == BattleData.DODGE) {
            bloToDod();
            ba = new BloToDodAnim();
        } else if (player01_action == BattleData.DODGE && player02_action == BattleData.NORMAL_ATTACK) {
            dodToNor();
            ba = new DodToNorAnim(this);
        } else if (player01_action == BattleData.DODGE && player02_action == BattleData.BULLET_ATTACK) {
            // Checks player02's border and lost-action flag; a bullet that cannot fire leaves
            // player01's dodge against nothing, which changes no state.
            if ((BattleData.player02.border_now > 0)&&(!BattleData.player02.isLostAction)) {
                dodToBul();
                ba = new DodToBulAnim();
            }else{
                dodToNoAction();
                ba = new DodToNoActionAnim();
            }
        } else if (player01_action == BattleData.DODGE && player02_action == BattleData.BLOCK) {
            dodToBlo();
            ba = new DodToBloAnim();
        } else if (player01_action == BattleData.DODGE && player02_action == BattleData.DODGE) {
            dodToDod();
            ba = new DodToDodAnim();
        } else if (player01_action == BattleData.NOACTION && player02_action == BattleData.NORMAL_ATTACK) {
            noActionToNor();
            ba = new NoActionToNorAnim();
        } else if (player01_action == BattleData.NOACTION && player02_action == BattleData.BULLET_ATTACK) {
            noActionToBul();
            ba = new NoActionToBulAnim();
        } else if (player01_action == BattleData.NOACTION && player02_action == BattleData.BLOCK) {
            noActionToBlo();
            ba = new NoActionToBloAnim();
        } else if (player01_action == BattleData.NOACTION && player02_action == BattleData.DODGE) {
            noActionToDod();
            ba = new NoActionToDodAnim();
        }else if (player01_action == BattleData.NORMAL_ATTACK && player02_action == BattleData.NOACTION) {
            norToNoAction();
            ba = new NorToNoActionAnim();
        }else if (player01_action == BattleData.BULLET_ATTACK && player02_action == BattleData.NOACTION) {
            bulToNoAction();
            ba = new BulToNoActionAnim();
        }else if (player01_action == BattleData.BLOCK && player02_action == BattleData.NOACTION) {
            bloToNoAction();
            ba = new BloToNoActionAnim();
        }else if (player01_action == BattleData.DODGE && player02_action == BattleData.NOACTION) {
            dodToNoAction();
            ba = new DodToNoActionAnim();
        }else if (player01_action == BattleData.NOACTION && player02_action == BattleData.NOACTION) {
            noActionToNoAction();
            ba = new NoActionToNoActionAnim();
        }
        // Null only when no branch matched.
        return ba;
    }

    /**
     * Resolvers whose body is only a log change no HP or border; such a pair has no effect apart
     * from its animation.
     */
    private void noActionToNoAction() {
        Log.i("===mythos===", "player01失去行动\nplayer02失去行动");
    }

    private void dodToNoAction() {
        Log.i("===mythos===", "player01使用了闪避\nplayer02失去行动");
    }

    private void bloToNoAction() {
        Log.i("===mythos===", "player01使用了格挡\nplayer02失去行动");
    }

    /**
     * A bullet that hits costs its user one border point; checkBorder must follow the decrement,
     * because it is what turns a negative border into a break.
     */
    private void bulToNoAction() {
        bulDamage(BattleData.player01,BattleData.player02);
        BattleData.player01.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了弹幕攻击\nplayer02失去行动");
    }

    private void norToNoAction() {
        norDamage(BattleData.player01,BattleData.player02);
        Log.i("===mythos===", "player01使用了普通攻击\nplayer02失去行动");
    }

    private void noActionToDod() {
        Log.i("===mythos===", "player01失去行动\nplayer02使用了闪避");
    }

    private void noActionToBlo() {
        Log.i("===mythos===", "player01失去行动\nplayer02使用了格挡");
    }

    /**
     * Mirror of bulToNoAction: player02's bullet damages player01 and player02 pays one border.
     */
    private void noActionToBul() {
        bulDamage(BattleData.player02,BattleData.player01);
        BattleData.player02.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01失去行动\nplayer02使用了弹幕攻击");
    }

    private void noActionToNor() {
        norDamage(BattleData.player02,BattleData.player01);
        Log.i("===mythos===", "player01失去行动\nplayer02使用了普通攻击");
    }

    private void dodToDod() {
        Log.i("===mythos===", "player01使用了闪避\nplayer02使用了闪避");
    }

    private void dodToBlo() {
        Log.i("===mythos===", "player01使用了闪避\nplayer02使用了格挡");
    }

    private void dodToBul() {
        // The dodge avoids all damage, but the shooter still spends one border.
        BattleData.player02.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了闪避\nplayer02使用了弹幕攻击");
    }

    public boolean isPlayer02COM = false;

    private void dodToNor() {
        // Player01 dodged a normal attack, so player01 gets a QTE to counter; the flags are set
        // after initQTESystem because it clears them. Here the QTE is switched on whether or not
        // player02 is computer controlled.
        initQTESystem();
        isQTESystemOn = true;
        isPlayer01QTE = true;
        isNorToDodQTE = true;
        Log.i("===mythos===", "player01使用了闪避\nplayer02使用了普通攻击");
    }

    private void bloToBlo() {
        Log.i("===mythos===", "player01使用了格挡\nplayer02使用了格挡");
    }

    private void bloToDod() {
        Log.i("===mythos===", "player01使用了格挡\nplayer02使用了闪避");
    }

    /**
     * Blocking a bullet deals no HP damage, but both the blocker and the shooter lose one border
     * point, and checkBorder handles either side falling below zero; bulToBlo does the same with
     * the roles swapped.
     */
    private void bloToBul() {
        BattleData.player01.border_now--;
        BattleData.player02.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了格挡\nplayer02使用了弹幕攻击");
    }

    private void bloToNor() {
        Log.i("===mythos===", "player01使用了格挡\nplayer02使用了普通攻击");
    }

    private void bulToDod() {
        BattleData.player01.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了弹幕攻击\nplayer02使用了闪避");
    }

    private void bulToBlo() {
        BattleData.player01.border_now--;
        BattleData.player02.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了弹幕攻击\nplayer02使用了格挡");
    }

    /**
     * Both bullets cancel: no HP damage, one border from each side.
     */
    private void bulToBul() {
        BattleData.player01.border_now--;
        BattleData.player02.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了弹幕攻击\nplayer02使用了弹幕攻击");
    }

    /**
     * Player01's bullet meets player02's normal attack, so player02 gets the QTE. For a human
     * player02 it is settled later by touch or timeout; for a computer player02 checkCOMQTE
     * settles it now, so its damage lands before player01's border is charged.
     */
    private void bulToNor() {
        initQTESystem();
        isPlayer02QTE = true;
        isNorToBulQTE = true;
        if (!isPlayer02COM) {
            isQTESystemOn = true;
        }else{
            checkCOMQTE();
        }
        BattleData.player01.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了弹幕攻击\nplayer02使用了普通攻击");
    }

    /**
     * Player02 dodged player01's normal attack and gets the counter QTE; success lets player02
     * deal normal damage to player01, failure changes nothing.
     */
    private void norToDod() {
        initQTESystem();
        isPlayer02QTE = true;
        isNorToDodQTE = true;
        if (!isPlayer02COM) {
            isQTESystemOn = true;
        }else{
            checkCOMQTE();
        }
        Log.i("===mythos===", "player01使用了普通攻击\nplayer02使用了闪避");
    }

    private void norToBlo() {
        Log.i("===mythos===", "player01使用了普通攻击\nplayer02使用了格挡");
    }

    /**
     * Player01's normal attack meets player02's bullet and player01 must clear the QTE: success
     * lands player01's normal attack, failure lets player02's bullet hit player01, and player02
     * pays one border either way.
     */
    private void norToBul() {
        initQTESystem();
        isQTESystemOn = true;
        isNorToBulQTE = true;
        isPlayer01QTE = true;
        BattleData.player02.border_now--;
        checkBorder();
        Log.i("===mythos===", "player01使用了普通攻击\nplayer02使用了弹幕攻击");
    }

    /**
     * Both normal attacks land, each scaled by its own attack level; both HP values can reach
     * zero, which deadCheck_VSMode counts as no win for either side.
     */
    private void norToNor() {
        norDamage(BattleData.player01,BattleData.player02);
        norDamage(BattleData.player02,BattleData.player01);
        Log.i("===mythos===", "player01使用了普通攻击\nplayer02使用了普通攻击");
    }

    /**
     * Damage is NORMAL_ATTACK_HURT scaled by 1 + level * NOR_ATT_EXTRA of the hitting role, so
     * with a base of 10 and an extra of 0.1, level 2 takes 12 HP; the result is floored at 0, so
     * HP is never negative after this call.
     */
    private void norDamage(Role attack,Role attacked) {
        attacked.hp_now -= BattleData.NORMAL_ATTACK_HURT*(1+attack.nor_att_lv*BattleData.NOR_ATT_EXTRA);
        if(attacked.hp_now <= 0){
            attacked.hp_now = 0;
        }
    }
    /**
     * Same rule with the bullet base and BUL_ATT_EXTRA; both damage methods are also called from
     * qteSuccess and qteFail, after battleJudge has returned.
     */
    private void bulDamage(Role attack,Role attacked) {
        attacked.hp_now -= BattleData.BULLET_ATTACK_HURT*(1+attack.bul_att_lv*BattleData.BUL_ATT_EXTRA);
        if(attacked.hp_now <= 0){
            attacked.hp_now = 0;
        }
    }

    /**
     * Math.random() is in [0, 1), so the index is 0, 1 or 2 with equal chance; only index 0,
     * holding 1, fails, giving the computer a two-in-three success rate. It uses the same
     * qteSuccess and qteFail as a human QTE, so the damage rules match.
     */
    private void checkCOMQTE() {
        int[] comQTE = {1,2,3};
        int comQTE_random = (int)Math.floor(Math.random() * comQTE.length);
        if(comQTE[comQTE_random] != 1){
            qteSuccess();
        }else{
            qteFail();
        }
    }

    /**
     * HP of player02 just before the current pair was judged, set by battleJudge.
     */
    public float player02_tempHP;
    /**
     * Count of one-percent steps already taken by player02's shrinking bar; battleJudge resets it
     * to 0.
     */
    public int index_player02_changeHP;
    /**
     * Called once per frame with the bar on screen; each call narrows it by 1% of
     * full_HP_bar_width until the step count reaches the HP lost or the bar reaches the width for
     * hp_now. With a full width of 500, hp_full 100 and HP going from 100 to 80, the bar goes 500,
     * 495 ... 405 over 19 calls, the 20th snaps to 400, and the next call rebuilds it from
     * player02_bar and ends the animation.
     */
    public Bitmap player02changeHP(Bitmap HPbmp) {
        // The limit is recomputed from the current hp_now on every call, so damage added by
        // qteSuccess or qteFail during the animation also extends it. Steps run only while
        // isPlayer02HPAnimEnd is false, and this class never sets it to false, so the animation is
        // started from outside.
        if ((!isPlayer02HPAnimEnd) && (index_player02_changeHP < player02_tempHP - BattleData.player02.hp_now)) {
            index_player02_changeHP++;
            // Shrinks by one step only while the stepped width stays above the target; otherwise
            // it jumps straight to the target, so the bar never goes below the width for hp_now.
            if ((int) (HPbmp.getWidth() - full_HP_bar_width * 0.01f) > BattleData.player02.hp_now / BattleData.player02.hp_full * full_HP_bar_width) {
                Log.i("===mythos===", "PLAYER02_HP:" + BattleData.player02.hp_now);
                HPbmp = Bitmap.createBitmap(HPbmp, 0, 0, (int) (HPbmp.getWidth() - full_HP_bar_width * 0.01f), HPbmp.getHeight());
            } else {
                if (BattleData.player02.hp_now != 0) {
                    HPbmp = Bitmap.createBitmap(HPbmp, 0, 0, (int) (BattleData.player02.hp_now / BattleData.player02.hp_full * full_HP_bar_width), HPbmp.getHeight());
                } else {
                    // At zero HP no zero-width crop is made; the bar is replaced by the separate
                    // random drawable and the animation ends at once.
                    HPbmp = Utils.createBitmap(R.drawable.random);
                    index_player02_changeHP = 0;
                    isPlayer02HPAnimEnd = true;
                }
            }
        } else if (index_player02_changeHP >= player02_tempHP - BattleData.player02.hp_now) {
            HPbmp = Bitmap.createBitmap(player02_bar, 0, 0, (int) (BattleData.player02.hp_now / BattleData.player02.hp_full * full_HP_bar_width), player02_bar.getHeight());
            isPlayer02HPAnimEnd = true;
            index_player02_changeHP = 0;
        }
        return HPbmp;
    }

    public float player01_tempHP;
    public int index_player01_changeHP;
    /**
     * Same stepping as player02changeHP, for player01 and player01_bar.
     */
    public Bitmap player01changeHP(Bitmap HPbmp){
        if ((!isPlayer01HPAnimEnd) && (index_player01_changeHP < player01_tempHP - BattleData.player01.hp_now)) {
            index_player01_changeHP++;
            if ((int) (HPbmp.getWidth() - full_HP_bar_width * 0.01f) > BattleData.player01.hp_now / BattleData.player01.hp_full * full_HP_bar_width) {
                Log.i("===mythos===", "PLAYER01_HP:" + BattleData.player01.hp_now);
                HPbmp = Bitmap.createBitmap(HPbmp, 0, 0, (int) (HPbmp.getWidth() - full_HP_bar_width * 0.01f), HPbmp.getHeight());
            } else {
                if (BattleData.player01.hp_now != 0) {
                    HPbmp = Bitmap.createBitmap(HPbmp, 0, 0, (int) (BattleData.player01.hp_now / BattleData.player01.hp_full * full_HP_bar_width), HPbmp.getHeight());
                } else {
                    HPbmp = Utils.createBitmap(R.drawable.random);
                    isPlayer01HPAnimEnd = true;
                    index_player01_changeHP = 0;
                }
            }
        }else if (index_player01_changeHP >= player01_tempHP - BattleData.player01.hp_now) {
            HPbmp = Bitmap.createBitmap(player01_bar, 0, 0, (int) (BattleData.player01.hp_now / BattleData.player01.hp_full * full_HP_bar_width), player01_bar.getHeight());
            isPlayer01HPAnimEnd = true;
            index_player01_changeHP = 0;
        }
        return HPbmp;
    }

    /**
     * QTE系统各项参数
     */
    public Paint qte_over;
    /**
     * Top-left corners of the QTE title panel and tip panel, which initQTESystem places off screen
     * and logicQTE slides in.
     */
    public float qte_system_x,qte_system_y,qte_tip_x,qte_tip_y;
    public float qte_timeBar_x,qte_timeBar_y;
    /**
     * While true the QTE overlay is active; logicQTE turns it off 20 ticks after a result is
     * shown.
     */
    public boolean isQTESystemOn = false;
    public boolean isPlayer01QTE = false;
    public boolean isPlayer02QTE = false;
    public Bitmap qte_tip;
    public Bitmap qte_bg;
    public Bitmap qte_system;
    public Bitmap qte_success;
    public Bitmap qte_fail;
    /**
     * Alpha for the result picture, raised by 50 per tick after a result up to 255 and applied
     * through qte_over.
     */
    public int qte_over_alpha;
    /**
     * Ticks the result picture has been shown; at 20 the QTE closes and this returns to 0.
     */
    public int qte_over_show_time;
    /**
     * Frame counter of the current QTE phase: reset when input begins, its value 1 triggers number
     * generation, and it scales the timer bar.
     */
    public int qte_index;
    /**
     * Current QTE phase, QTE_PIC_MOVE_IN or QTE_INPUT; initQTESystem sets the first.
     */
    public int qteSwitch;
    public final int QTE_PIC_MOVE_IN = 1;
    public final int QTE_INPUT = 2;
    public Paint qtePaint;
    /**
     * Right edge of the red timer bar in pixels, from 0 up to the screen width; passing the width
     * fails the QTE.
     */
    public float qteTime;
    public boolean isSkillQTE = false;
    /**
     * Which exchange the current QTE belongs to; qteSuccess and qteFail pick the damage from these
     * together with isPlayer01QTE and isPlayer02QTE.
     */
    public boolean isNorToDodQTE = false;
    public boolean isNorToBulQTE = false;
    /**
     * Drawable ids of the digits in order, so index d holds digit d.
     */
    public int[] qteNum_R = new int[]{
            R.drawable.num_0,
            R.drawable.num_1,
            R.drawable.num_2,
            R.drawable.num_3,
            R.drawable.num_4,
            R.drawable.num_5,
            R.drawable.num_6,
            R.drawable.num_7,
            R.drawable.num_8,
            R.drawable.num_9
    };
    /**
     * Digit bitmaps matching qteNum_R, loaded in createActionInputBtn; initQTENum reads them, so
     * that method must have run first.
     */
    public Bitmap[] qteNum;
    public List<Integer> qteNumShow = new ArrayList<>(); //用数序确定数字
    public List<Integer> qteNumLink = new ArrayList<>(); //序列连线确定位置
    public float qteNumTip_x, qteNumTip_y; //数字提示
    public List<QTENum> qteNum_tip = new ArrayList<>(); //requester
    public List<QTENum> qteNum_random = new ArrayList<>(); //player
    /**
     * Recent touch points of the player's stroke; checkTouchPoint reads only the last two, and
     * initQTESystem clears it.
     */
    public List<Position> qte_path = new ArrayList<>();
    /**
     * path is the stroke drawn while the QTE is unresolved, started by createPath and extended by
     * drawPath.
     */
    public Paint paintPath;
    public Path path;
    /**
     * Result flags; once either is set logicQTE stops the timer and runs the fade-out, and
     * drawQTESystem hides the stroke and shows the result picture.
     */
    public boolean isQTESuccess = false;
    public boolean isQTEFail = false;
    public int []qteDodge = new int[]{3,4,5}; //闪避时在屏幕上出现数字数量
    public int []qteSkill = new int[]{5,6,7}; //发动技能时在屏幕上出现数字数量

    /**
     * QTE初始化
     */
    public void initQTESystem(){
        // The scenario and player flags are cleared first, so callers must set them after this
        // call, as the resolvers do.
        isSkillQTE = false;
        isNorToBulQTE = false;
        isNorToDodQTE = false;
        isPlayer01QTE = false;
        isPlayer02QTE = false;

        // The QTE pictures are loaded again on every call and are not registered in bitmapRecycle.
        qte_bg = Utils.createBitmap(R.drawable.qte_bg);
        qte_tip = Utils.createBitmap(R.drawable.qte_tip);
        qte_system = Utils.createBitmap(R.drawable.qte_system);
        qte_success = Utils.createBitmap(R.drawable.qte_success);
        qte_fail = Utils.createBitmap(R.drawable.qte_failed);
        // Both panels start off screen, the title panel just left of the left edge and the tip
        // panel at the right edge below it; logicQTE moves them towards the centre line.
        qte_system_x = -qte_system.getWidth();
        qte_system_y = 20;
        qte_tip_x = GameData.getScreenW();
        qte_tip_y = qte_system_y + qte_system.getHeight();
        qte_index = 0;
        if(qte_system_x + qte_system.getWidth() > GameData.getScreenW()*0.5f){
            qte_system_x = GameData.getScreenW()*0.5f - qte_system.getWidth();
        }
        if (qte_tip_x < GameData.getScreenW()*0.5f){
            qte_tip_x = GameData.getScreenW()*0.5f;
        }
        // Each QTE restarts at the slide-in phase with empty number lists, so initQTENum finds
        // qteNumShow empty when it fills it.
        qteSwitch = QTE_PIC_MOVE_IN;
        qteNumShow = new ArrayList<>();
        qteNumLink = new ArrayList<>();
        qteNum_tip = new ArrayList<>();
        qteNum_random = new ArrayList<>();
        qte_path = new ArrayList<>();

        qtePaint = new Paint();
        qtePaint.setColor(Color.RED);
        qtePaint.setAntiAlias(true);
        qtePaint.setAlpha(155);
        paintPath = new Paint();
        paintPath.setColor(Color.WHITE);
        paintPath.setAntiAlias(true);
        paintPath.setAlpha(255);
        paintPath.setStyle(Paint.Style.STROKE); //设置空心
        paintPath.setStrokeWidth(5); //设置笔刷粗细为5像素
        paintPath.setStrokeCap(Paint.Cap.ROUND); // 圆角笔刷
        path = new Path();
        qte_over = new Paint();
        // qte_over takes whatever qte_over_alpha holds at this point; logicQTE raises the value
        // and applies it again each tick.
        qte_over.setAlpha(qte_over_alpha);
        qte_over.setAntiAlias(true);
        isQTESuccess = false;
        isQTEFail = false;
    }

    /**
     * 初始化QTE_NUM
     */
    private void initQTENum() {
        // Only the dodge-type QTE picks its digits here: a count of 3, 4 or 5 from qteDodge, then
        // random digits 0 to 9, where a repeat is simply drawn again until the list has that many
        // distinct digits.
        if(!isSkillQTE){ //闪避
            int random_index = (int)Math.floor(Math.random() * qteDodge.length); //获取数组随机下标
            int numCount = qteDodge[random_index];
            while ((qteNumShow.size() < numCount)) { //如果队列小于数组设定值
                int random_num = (int) Math.floor(Math.random() * 10.0); //获取随机数字0~9
                if (!qteNumShow.contains(random_num)) { //如果队列里无随机数字
                    qteNumShow.add(random_num); //插入随机数字
                }
            }
        }
        // The hints form one row two digit widths apart. For an odd count n the base x is the
        // centred middle digit and hint i sits at base - (n/2 - i)*2w: with a 1000-wide screen, w
        // = 50 and n = 3 that gives 375, 475 and 575. For even n the base is 500 - 2w = 400 and
        // hint i sits at base - (n/2 - i - 1)*2w, giving 300, 400, 500 and 600 for n = 4.
        if(qteNumShow.size()%2 != 0){
            qteNumTip_x = (GameData.getScreenW() - qteNum[0].getWidth()) * 0.5f; //算基准点
        }else {
            qteNumTip_x = GameData.getScreenW() / 2 - qteNum[0].getWidth() * 2; //算基准点
        }
        // Row y is centred on 25% of the screen height, the same line as the red timer bar.
        qteNumTip_y = GameData.getScreenH() * 0.25f - qteNum[0].getHeight() / 2; //算基准点
        for (int i = 0; i < qteNumShow.size(); i++) {
            if(qteNumShow.size()%2 != 0){
                // Each hint keeps its position i as its index, with the bitmap of the drawn digit
                // qteNumShow.get(i), so hints run in the order the digits were drawn.
                QTENum qteNumTip = new QTENum((qteNumTip_x - ((qteNumShow.size() / 2)-i) * 2 * qteNum[i].getWidth()), qteNumTip_y, qteNum[i].getWidth(), qteNum[i].getHeight(), i, qteNum[qteNumShow.get(i)]); //取提示的x坐标
                qteNum_tip.add(qteNumTip);
            }else{
                QTENum qteNumTip = new QTENum((qteNumTip_x - ((qteNumShow.size() / 2)-i-1) * 2 * qteNum[i].getWidth()), qteNumTip_y, qteNum[i].getWidth(), qteNum[i].getHeight(), i, qteNum[qteNumShow.get(i)]); //取提示的x坐标
                qteNum_tip.add(qteNumTip);
            }
        }
        // Each hint gets a copy at a random spot in the lower field with the same index and
        // bitmap, so qteNum_random.get(0) and qteNum_tip.get(0) are the same number as long as
        // both are removed together. x runs from 10% of the width to 90% minus a digit width and y
        // from 35% to 95% of the height minus a digit height: on a 1000 by 600 screen with 50 by
        // 50 digits, x is 100 to 849 and y is 210 to 519.
        for (int i = 0; i < qteNum_tip.size(); i++) {
            float random_y, random_x;
            if (i == 0) {
                random_y = (float) (Math.floor(Math.random() * (GameData.getScreenH() * 0.6f - qteNum[0].getHeight())) + GameData.getScreenH() * 0.35f); //随机y坐标
                random_x = (float) (Math.floor(Math.random() * (GameData.getScreenW() * 0.8f - qteNum[0].getWidth())) + GameData.getScreenW() * 0.1f); //随机x坐标
                QTENum qteNum_in_random = new QTENum(random_x, random_y, qteNum[0].getWidth(), qteNum[0].getHeight(), qteNum_tip.get(i).getIndex(), qteNum_tip.get(i).getBmp());
                qteNum_random.add(qteNum_in_random);
            } else {
                // Later numbers are redrawn while checkPosition reports that the candidate's
                // top-left point falls inside a number already placed.
                do {
                    random_y = (float) (Math.floor(Math.random() * (GameData.getScreenH() * 0.6f - qteNum[0].getHeight())) + GameData.getScreenH() * 0.35f); //随机y坐标
                    random_x = (float) (Math.floor(Math.random() * (GameData.getScreenW() * 0.8f - qteNum[0].getWidth())) + GameData.getScreenW() * 0.1f); //随机x坐标
                } while (checkPosition(random_x, random_y));
                QTENum qteNum_in_random = new QTENum(random_x, random_y, qteNum[0].getWidth(), qteNum[0].getHeight(), qteNum_tip.get(i).getIndex(), qteNum_tip.get(i).getBmp());
                qteNum_random.add(qteNum_in_random);
            }
        }
    }

    /**
     * 检验位置是否重复
     */
    private boolean checkPosition(float x, float y) {
        // Compares the point against each placed number's box from getX/getY to getX2/getY2, edges
        // included, and returns true at the first box that contains it.
        for (int i = 0; i < qteNum_random.size(); i++) {
            if (x >= qteNum_random.get(i).getX() &&
                    x <= qteNum_random.get(i).getX2() &&
                    y >= qteNum_random.get(i).getY() &&
                    y <= qteNum_random.get(i).getY2()
                    ) {
                return true;
            }
        }
        return false;
    }

    /**
     * QTE运算
     */
    public void logicQTE(){
        // Called once per frame while the QTE is active; it does no drawing, only advances panel
        // positions, the timer and the result fade.
        switch (qteSwitch){
            case QTE_PIC_MOVE_IN:
                // Panels move 30 px per tick and are clamped at their end positions; the switch to
                // input needs both clamped, because the equality checks only hold after clamping.
                // On a 1000-wide screen a 300-wide title panel goes from -300 to 200 in 17 ticks,
                // and the tip panel goes from 1000 to 500 in 17 ticks.
                qte_system_x += 30f;
                qte_tip_x -= 30f;
                if (qte_system_x >= (GameData.getScreenW()*0.5f - qte_system.getWidth())){
                    qte_system_x = GameData.getScreenW()*0.5f - qte_system.getWidth();
                }
                if (qte_tip_x <= GameData.getScreenW()*0.5f){
                    qte_tip_x = GameData.getScreenW()*0.5f;
                }
                if ((qte_system_x == GameData.getScreenW()*0.5f - qte_system.getWidth()) && (qte_tip_x == GameData.getScreenW()*0.5f)){
                    qte_index = 0;
                    qteSwitch = QTE_INPUT;
                }
                break;
            case QTE_INPUT:
                // qte_index counts input frames; its first value 1 builds the numbers, so they
                // appear one tick after the panels arrive.
                qte_index++;
                if(!isQTESuccess && !isQTEFail) {
                    if (qte_index == 1){
                        initQTENum(); //生成数字
                    }
                    // The bar grows by W/(10n) per tick, about ten frames per number: with n = 4
                    // the bar reaches the full width on tick 40 and tick 41 fails the QTE.
                    qteTime = qte_index * GameData.getScreenW() / (qteNumShow.size() * 10);
                    if(qteTime > GameData.getScreenW()){
                        qteFail();
                        qte_index = 0;
                        qteTime = 0;
                    }
                }else if(isQTESuccess){
                    // After a result the overlay fades in by 50 alpha per tick, capped at 255, and
                    // stays 20 ticks before isQTESystemOn goes false; the failure branch below
                    // does the same.
                    qte_over_alpha += 50;
                    qte_over_show_time++;
                    if(qte_over_alpha >= 255){
                        qte_over_alpha = 255;
                    }
                    if(qte_over_show_time >= 20){
                        isQTESystemOn = false;
                        qte_over_show_time = 0;
                        qte_index = 0;
                        qteTime = 0;

                    }
                }else if(isQTEFail){
                    qte_over_alpha += 50;
                    qte_over_show_time++;
                    if(qte_over_alpha >= 255){
                        qte_over_alpha = 255;
                    }
                    if(qte_over_show_time >= 20){
                        isQTESystemOn = false;
                        qte_over_show_time = 0;
                        qte_index = 0;
                        qteTime = 0;
                    }
                }
                qte_over.setAlpha(qte_over_alpha);
                break;
            default:
                break;
        }
    }

    /**
     * 画出QTE系统
     */
    public void drawQTESystem(Canvas canvas, Paint paint){
        // Drawn back to front: background, both panels, the timer bar during input, the hint row,
        // the scattered numbers, the stroke while unresolved, and last the result picture with the
        // fading qte_over paint.
        canvas.drawBitmap(qte_bg,0,0,paint);
        canvas.drawBitmap(qte_system,qte_system_x,qte_system_y,paint);
        canvas.drawBitmap(qte_tip,qte_tip_x,qte_tip_y,paint);
        if(qteSwitch == QTE_INPUT){
            canvas.drawRect(0, GameData.getScreenH() * 0.25f - 10, qteTime, GameData.getScreenH() * 0.25f + 10, qtePaint);
        }
        for (int i = 0; i < qteNum_tip.size(); i++) {
            canvas.drawBitmap(qteNum_tip.get(i).getBmp(), qteNum_tip.get(i).getX(), qteNum_tip.get(i).getY(), paint);
        }
        for (int i = 0; i < qteNum_random.size(); i++) {
            canvas.drawBitmap(qteNum_random.get(i).getBmp(), qteNum_random.get(i).getX(), qteNum_random.get(i).getY(), paint);
        }
        if(!isQTESuccess && !isQTEFail){
            canvas.drawPath(path,paintPath);
        }
        if(isQTESuccess){
            canvas.drawBitmap(qte_success,(GameData.getScreenW() - qte_success.getWidth())*0.5f,(GameData.getScreenH() - qte_success.getHeight())*0.5f,qte_over);
        }
        if(isQTEFail){
            canvas.drawBitmap(qte_fail,(GameData.getScreenW() - qte_fail.getWidth())*0.5f,(GameData.getScreenH() - qte_fail.getHeight())*0.5f,qte_over);
        }
    }

    /**
     * Extends the stroke with a straight segment to the point; createPath should have started the
     * contour, since a Path contour without moveTo begins at (0, 0).
     */
    public void drawPath(float x,float y) {
        path.lineTo(x,y);
    }

    /**
     * Starts a new contour at the touch point; earlier strokes stay in path until initQTESystem
     * creates a new one.
     */
    public void createPath(float x,float y){
        path.moveTo(x,y);
    }

    /**
     * 检查滑动点
     */
    public void checkTouchPoint(float x, float y) {
        // Checks one touch against the next number only; qteNum_random must be non-empty, or
        // get(0) throws. A direct hit on the number's box removes it and its hint together.
        if (((x >= qteNum_random.get(0).getX()) && (x <= qteNum_random.get(0).getX2())) && ((y >= qteNum_random.get(0).getY()) && (y <= qteNum_random.get(0).getY2()))) {
            qteNum_random.remove(0); //移除第一个数字
            qteNum_tip.remove(0); //移除图标
        }else{
            //连线算数
            if (qte_path.size() < 2) { //异常处理
                return;
            }
            /*取path最后两个脚标点*/
            float path_x1 = qte_path.get(qte_path.size() - 1).getX(),
                    path_x2 = qte_path.get(qte_path.size() - 2).getX();
            // Otherwise the segment between the last two points of qte_path is sampled in steps of
            // 1 along x, or along y for a vertical segment, so a stroke can still pass through a
            // number it jumped over between two touch samples.
            float path_y1 = qte_path.get(qte_path.size() - 1).getY(),
                    path_y2 = qte_path.get(qte_path.size() - 2).getY();
            List<Position> line = new ArrayList<>(); //线容器(存所有x,y)
            if (path_y1 == path_y2) { //平行线
                if (path_x1 > path_x2) {
                    for (float i = path_x2; i <= path_x1; i += 1) { //取直线上的点方程
                        line.add(new Position(i, path_y2));
                    }
                } else {
                    for (float i = path_x1; i <= path_x2; i += 1) {
                        line.add(new Position(i, path_y2));
                    }
                }
            } else if (path_x1 == path_x2) {
                if (path_y1 > path_y2) {
                    for (float i = path_y2; i <= path_y1; i += 1) { //取直线上的点方程
                        line.add(new Position(path_x2, i));
                    }
                } else {
                    for (float i = path_y1; i <= path_y2; i += 1) {
                        line.add(new Position(path_x2, i));
                    }
                }
            } else {
                // For slanted segments y comes from the line through both points: from (10, 10) to
                // (14, 18) the slope is 2 and the intercept -10, giving samples (10,10), (11,12),
                // (12,14), (13,16), (14,18).
                float slope = (path_y2 - path_y1) / (path_x2 - path_x1); //斜率
                float a = path_y1 - slope * path_x1; //截距
                if (path_x1 > path_x2) {
                    for (float i = path_x2; i <= path_x1; i += 1) { //取直线上的点方程
                        line.add(new Position(i, slope * i + a));
                    }
                } else {
                    for (float i = path_x1; i <= path_x2; i += 1) {
                        line.add(new Position(i, slope * i + a));
                    }
                }
            }
            /*检测是否过了数字*/
            for (int i = 0; i < line.size(); i++) {
                // The first sample inside the next number's box removes that number and its hint,
                // and the loop stops, so at most one number is cleared per call.
                if (((line.get(i).getX() >= qteNum_random.get(0).getX()) && (line.get(i).getX() <= qteNum_random.get(0).getX2())) && ((line.get(i).getY() >= qteNum_random.get(0).getY()) && (line.get(i).getY() <= qteNum_random.get(0).getY2()))) { //过数
                    qteNum_random.remove(0); //移除第一个数字
                    qteNum_tip.remove(0); //移除图标
                    break;
                }
            }
        }
        // Success comes as soon as the last number is cleared; a touch QTE fails only through the
        // timer in logicQTE.
        if(qteNum_random.size() == 0){ //成功
            qteSuccess();
        }
    }

    /**
     * QTE成功
     */
    public void qteSuccess() {
        Log.i("===mythos===","qteSuccess");
        // The result flag is set first so logicQTE moves into the fade-out on its next tick.
        isQTESuccess = true;
        if(isSkillQTE){
            Log.i("===mythos===","isSkillQTE");
            if(isPlayer01QTE){
            }else if(isPlayer02QTE){
            }
        }else{
            // For a QTE won by player01, either scenario lands player01's normal attack on
            // player02; for player02 the roles swap. The resolvers set only one of isNorToBulQTE
            // and isNorToDodQTE after initQTESystem clears both, so at most one hit is applied.
            if(isPlayer01QTE){
                if(isNorToBulQTE){
                    norDamage(BattleData.player01,BattleData.player02);
                    Log.i("===mythos===","qteSuccess in isNorToBulQTE");
                }
                if(isNorToDodQTE){
                    norDamage(BattleData.player01,BattleData.player02);
                    Log.i("===mythos===","qteSuccess in isNorToDodQTE");
                }
            }else if(isPlayer02QTE){
                if(isNorToBulQTE){
                    norDamage(BattleData.player02,BattleData.player01);
                    Log.i("===mythos===","qteSuccess in isNorToBulQTE");
                }
                if(isNorToDodQTE){
                    norDamage(BattleData.player02,BattleData.player01);
                    Log.i("===mythos===","qteSuccess in isNorToDodQTE");
                }
            }
        }
        // The player flags are cleared afterwards, so a later qteSuccess or qteFail for the same
        // QTE finds no player and applies no damage.
        isPlayer01QTE = false;
        isPlayer02QTE = false;
    }

    /**
     * QTE失败
     */
    public void qteFail() {
        Log.i("===mythos===", "qteFail");
        // On failure of a normal-against-bullet QTE, the bullet that was being countered lands on
        // the QTE player; a failed dodge counter changes no HP.
        isQTEFail = true;
        if(isSkillQTE){
            Log.i("===mythos===", "isSkillQTE");
        }else{
            if(isPlayer01QTE){
                if(isNorToBulQTE){
                    bulDamage(BattleData.player02,BattleData.player01);
                    Log.i("===mythos===", "qteFail in isNorToBulQTE");
                }
                if(isNorToDodQTE){
                    Log.i("===mythos===", "qteFail in isNorToDodQTE");
                }
            }else if(isPlayer02QTE){
                if(isNorToBulQTE){
                    bulDamage(BattleData.player01,BattleData.player02);
                    Log.i("===mythos===", "qteFail in isNorToBulQTE");
                }
                if(isNorToDodQTE){
                    Log.i("===mythos===", "qteFail in isNorToDodQTE");
                }
            }
        }
        isPlayer01QTE = false;
        isPlayer02QTE = false;
    }

    /**求死亡系统*/
    public void deadCheck_VSMode(){
        // A double knockout awards no win; otherwise the fighter left above zero HP gains one win,
        // and nothing changes while both are still standing.
        if(BattleData.player01.hp_now <=0 && BattleData.player02.hp_now <= 0){
        }else{
            if(BattleData.player01.hp_now <=0 ){
                BattleData.player02.win_time++;
            }else if(BattleData.player02.hp_now <= 0){
                BattleData.player01.win_time++;
            }
        }
    }

    /**
     * 获取下一场场景编号
     */
    public int getNextRound(){
        // Mirrors deadCheck_VSMode: a double knockout always leads to another round. The win view
        // needs a win count equal to BattleData.VS_MODE_ROUND exactly, which holds because
        // deadCheck_VSMode adds one win at a time.
        if(BattleData.player01.hp_now <=0 && BattleData.player02.hp_now <= 0){
        }else{
            if(BattleData.player01.win_time == BattleData.VS_MODE_ROUND || BattleData.player02.win_time == BattleData.VS_MODE_ROUND){
                return BattleData.VIEW_BATTLE_WIN;
            }else{
                return BattleData.VIEW_BATTLE_RESTART_PREPARE;
            }
        }
        return BattleData.VIEW_BATTLE_RESTART_PREPARE;
    }

    public boolean isPlayer01HPAnimEnd = true;
    public boolean isPlayer02HPAnimEnd = true;

    /**
     * PLAYER01_HP恢复
     */
    public Bitmap player01HPRecovery(Bitmap HPbmp){
        // Works only while isPlayer01HPAnimEnd is false; each call widens the bar by 1% of
        // full_HP_bar_width, stopping at the full width or at the width for hp_now, either of
        // which ends the animation.
        if(!isPlayer01HPAnimEnd){
            // HP above hp_full is first pulled back to hp_full, so the bar target can never exceed
            // the full width.
            if(BattleData.player01.hp_now > BattleData.player01.hp_full){ //将HP回复至最大
                BattleData.player01.hp_now = BattleData.player01.hp_full;
            }
            // With a full width of 500, hp_full 100 and HP healed to 90, a 400-wide bar grows 405,
            // 410 and so on, and the tenth call reaches 450 and ends the animation.
            float hp_bar_width = HPbmp.getWidth() + full_HP_bar_width*0.01f; //每循环增加的血量百分比
            if(hp_bar_width >= full_HP_bar_width){
                hp_bar_width = full_HP_bar_width;
                isPlayer01HPAnimEnd = true;
            }
            int div_HP = (int)(BattleData.player01.hp_now / BattleData.player01.hp_full*full_HP_bar_width);
            if(hp_bar_width >= div_HP){
                hp_bar_width = div_HP;
                isPlayer01HPAnimEnd = true;
            }
            // The bar is always cut from the full-width source player01_bar, so it can grow even
            // though HPbmp itself is narrower.
            HPbmp = Bitmap.createBitmap(player01_bar, 0, 0, (int) (hp_bar_width), player01_bar.getHeight()); //取回复后的血条百分比
        }
        return HPbmp;
    }

    /**
     * PLAYER02_HP恢复
     */
    public Bitmap player02HPRecovery(Bitmap HPbmp){
        // Same growth rule as player01HPRecovery, for player02.
        if(!isPlayer02HPAnimEnd){
            if(BattleData.player02.hp_now > BattleData.player02.hp_full){ //将HP回复至最大
                BattleData.player02.hp_now = BattleData.player02.hp_full;
            }
            float hp_bar_width = HPbmp.getWidth() + full_HP_bar_width*0.01f; //每循环增加的血量百分比
            if(hp_bar_width >= full_HP_bar_width){
                hp_bar_width = full_HP_bar_width;
                isPlayer02HPAnimEnd = true;
            }
            int div_HP = (int)(BattleData.player02.hp_now / BattleData.player02.hp_full*full_HP_bar_width);
            if(hp_bar_width >= div_HP){
                hp_bar_width = div_HP;
                isPlayer02HPAnimEnd = true;
            }
            HPbmp = Bitmap.createBitmap(player02_bar, 0, 0, (int) (hp_bar_width), player02_bar.getHeight()); //取回复后的血条百分比
        }
        return HPbmp;
    }

    /**
     * 检测player是否破防或进入溃败
     */
    public void checkBorder(){
        // A negative border means a break: the crash level rises by one, the maximum border drops
        // by one, border is reset to 0 and the fighter loses its action. From a border of 0,
        // firing a bullet takes it to -1, so crash 0 becomes 1 and a maximum of 3 becomes 2.
        if(BattleData.player01.border_now < 0){ //player01破防
            BattleData.player01.border_crash++;
            BattleData.player01.border_full--;
            // A crash level of 3 is what refreshBorder treats as a lost round; going past it holds
            // the crash at 3 and also sets the maximum border to 0.
            if(BattleData.player01.border_crash > 3) { //player01溃败
                BattleData.player01.border_crash = 3; //将player01的溃败设为3级
                BattleData.player01.border_full = 0;
                BattleData.player01.border_now = 0;
                BattleData.player01.isLostAction = true;
            }else{
                BattleData.player01.border_now = 0;
                BattleData.player01.isLostAction = true;
            }
        }
        if(BattleData.player02.border_now < 0){
            BattleData.player02.border_crash++;
            BattleData.player02.border_full--;
            if(BattleData.player02.border_crash > 3){
                BattleData.player02.border_crash = 3;
                BattleData.player02.border_full = 0;
                BattleData.player02.border_now = 0;
                BattleData.player02.isLostAction = true;
            }else{
                BattleData.player02.border_now = 0;
                BattleData.player02.isLostAction = true;
            }
        }
    }

    /**
     * 每场场景刷新player硬直系统
     */
    public void refreshBorder(){
        // Run once per scene for each fighter. A fighter at crash level 3 is only marked
        // isLostRound on this call; the next call takes the else branch and restores crash 0,
        // border 3 of 3 and its action.
        if(!BattleData.player01.isLostRound){
            if(BattleData.player01.border_crash >= 3){
                BattleData.player01.isLostRound = true;
            }else{
                // Otherwise one border point comes back, capped at the current maximum, and a lost
                // action is cleared.
                BattleData.player01.border_now++;
                if(BattleData.player01.border_now > BattleData.player01.border_full){
                    BattleData.player01.border_now = BattleData.player01.border_full;
                }
                // A crash level recovers slowly: crash_time must pass 2, so every third refresh
                // with a crash above zero lowers the crash by one and returns one maximum border
                // point; crash 2 with a maximum of 1 becomes crash 1 with a maximum of 2 after
                // three refreshes.
                if(BattleData.player01.border_crash > 0){
                    BattleData.player01.border_crash_time++;
                    if(BattleData.player01.border_crash_time > 2){
                        BattleData.player01.border_crash--;
                        BattleData.player01.border_full++;
                        BattleData.player01.border_crash_time = 0;
                    }
                }
                if(BattleData.player01.isLostAction){
                    BattleData.player01.isLostAction = false;
                }
            }
        }else{
            BattleData.player01.isLostRound = false;
            BattleData.player01.isLostAction = false;
            BattleData.player01.border_crash = 0;
            BattleData.player01.border_full = 3;
            BattleData.player01.border_now = 3;
        }
        // Same rules for player02.
        if(!BattleData.player02.isLostRound){
            if(BattleData.player02.border_crash >= 3){
                BattleData.player02.isLostRound = true;
            }else{
                BattleData.player02.border_now++;
                if(BattleData.player02.border_now > BattleData.player02.border_full){
                    BattleData.player02.border_now = BattleData.player02.border_full;
                }
                if(BattleData.player02.border_crash > 0){
                    BattleData.player02.border_crash_time++;
                    if(BattleData.player02.border_crash_time > 2){
                        BattleData.player02.border_crash--;
                        BattleData.player02.border_full++;
                        BattleData.player02.border_crash_time = 0;
                    }
                }
                if(BattleData.player02.isLostAction){
                    BattleData.player02.isLostAction = false;
                }
            }
        }else{
            BattleData.player02.isLostRound = false;
            BattleData.player02.isLostAction = false;
            BattleData.player02.border_crash = 0;
            BattleData.player02.border_full = 3;
            BattleData.player02.border_now = 3;
        }
    }
}
