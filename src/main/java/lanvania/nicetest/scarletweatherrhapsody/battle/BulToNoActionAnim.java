/*
 * Plays the exchange where player01 fires a bullet and player02 stands still, as a frame-driven
 * state machine that is called once per frame until it returns true. action_switch picks the phase
 * (0 is the bullet's flight, 1 is the reaction) and battle_index picks the step inside it. Those
 * two values and isPlayer01AnimEnd and isPlayer02AnimEnd are fields of BattleAnim, so they carry
 * state from call to call. The method only reads action_index and never advances it, so progress
 * through each frame sequence comes from outside. Each swap builds the new frames with
 * createAction_Array, points action at them, resets action_index and then recycles the frames that
 * are no longer shown.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

//子弹对不动动画类
public class BulToNoActionAnim extends BattleAnim{
    /**
     * Returns false while the exchange is still playing, and true only in phase 1 once both end
     * flags are set; it does not clear those flags.
     */
    @Override
    public boolean battleAnim(Role player01,Role player02){

        switch (action_switch) {
            case 0:
                // Step 0 sets up the shot, and because the step 1 test below is a plain if, step 1
                // also runs in that same call.
                if (battle_index == 0) {
                    //动画初始化

                    player01.createAction_Array(player01.action_shot_R, player01.action_shot);
                    player01.action = player01.action_shot;
                    player01.action_index = 0;
                    player01.action_bul=player01.createBitmap(player01.action_bul_R);
                    player01.position_bul_X=player01.position_battleInit_player01_X;
                    // The bullet starts at player01's start point, a tenth of screen height lower,
                    // e.g. 80 px lower on an 800 px tall screen.
                    player01.position_bul_Y=player01.position_battleInit_player01_Y+0.1f* GameData.getScreenH();

                    //回收静止图片占用内存
                    player01.recycleAction(player01.action_stand);

                    //动作步骤转化
                    battle_index = 1;
                }
                if (battle_index == 1) {
                    if(player01.isBulOn){
                        // Once launched, the bullet moves right by 2% of screen width per call,
                        // e.g. 20 px per call on a 1000 px wide screen.
                        player01.position_bul_X+=0.02f*GameData.getScreenW();
                    }
                    // The bullet is launched when the shot reaches its fourth frame (index 3); the
                    // isBulOn test keeps the sound from replaying on later calls that still see
                    // index 3.
                    if(player01.action_index==3&&!player01.isBulOn){
                        player01.isBulOn=true;

                        //射击音效
                        SoundPoolUtils.shotSound();
                    }
                    // The check against action_stand stops this branch from rebuilding the stand
                    // frames on every later call once player01 is already standing.
                    if (player01.action_index >= player01.action.length && player01.action != player01.action_stand) {
                        //动画结束
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        //回收静止图片占用内存
                        player01.recycleAction(player01.action_shot);
                        isPlayer01AnimEnd = true;
                    }

                    // A hit is when the bullet's left edge reaches player02's centre, taken from
                    // the width of player02's first frame: with positionX 700 and a 100 px frame
                    // the centre is 750, so the hit fires once position_bul_X is 750 or more.
                    if (player02.positionX + player02.action[0].getWidth()*0.5f - player01.position_bul_X <= 0) {
                        //子弹音效
                        SoundPoolUtils.bulhitSound();

                        //弹幕停止的时候才计算硬直状态
                        player02.createAction_Array(player02.action_crash_R, player02.action_crash);
                        player02.action = player02.action_crash;
                        player02.action_index = 0;

                        //回收静止图片占用内存
                        player02.recycleAction(player02.action_stand);

                        // The bullet is hidden and its bitmap released at impact, while player01's
                        // shot frames may still be playing; phase 1 finishes them.
                        player01.isBulOn=false;

                        player01.recycleBullet();

                        //动作步骤转化
                        action_switch = 1;
                        battle_index = 0;
                    }
                }
                break;
            // Phase 1 repeats player01's shot-end check in both steps, because the bullet can hit
            // before the shot frames run out.
            case 1:
                if (battle_index == 0) {
                    if (player01.action_index >= player01.action.length && player01.action != player01.action_stand) {
                        //动画结束
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        //回收静止图片占用内存
                        player01.recycleAction(player01.action_shot);
                        isPlayer01AnimEnd = true;
                    }
                    // player02's crash frames have ended, and its hp decides between standing up,
                    // which ends player02 at once, and the down frames, which step 1 waits out.
                    if (player02.action.length <= player02.action_index) {
                        if (player02.hp_now > 0) {
                            //动画结束
                            player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                            player02.action = player02.action_stand;
                            player02.action_index = 0;
                            //回收静止图片占用内存
                            player02.recycleAction(player02.action_crash);
                            isPlayer02AnimEnd = true;
                        } else {
                            //被击倒(hp应该归零)
                            player02.createAction_Array(player02.action_down_R, player02.action_down);
                            player02.action = player02.action_down;
                            player02.action_index = 0;
                            //回收静止图片占用内存
                            player02.recycleAction(player02.action_crash);
                            //动作步骤转化
                            battle_index = 1;
                        }
                    }
                }
                if (battle_index == 1) {
                    if (player01.action_index >= player01.action.length && player01.action != player01.action_stand) {
                        //动画结束
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        //回收静止图片占用内存
                        player01.recycleAction(player01.action_shot);

                        isPlayer01AnimEnd = true;
                    }
                    // The down frames stay on screen; only the end flag is set once they run out.
                    if (player02.action_index >= player02.action.length) {
                        isPlayer02AnimEnd = true;
                    }
                }
                if (isPlayer01AnimEnd && isPlayer02AnimEnd) {
                    //动作完成，切换动作
                    //复位,为下一次动作播放做准备
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }
}
