/*
 * Plays player02 shooting while player01 dodges the bullet, and is called once per frame until it
 * returns true. Phase 0 fires the bullet leftward and starts player01's dashback once the bullet
 * comes near. Phase 1 lets the bullet fly past, returning each player to standing on its own and
 * setting that player's end flag. The bullet is hidden and released only once both flags are set.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

//回避对子弹动画类
public class DodToBulAnim extends BattleAnim{
    /**
     * Returns true once, when both players are done; it reads action_index but never advances it.
     */
    @Override
    public boolean battleAnim(Role player01,Role player02){

        switch (action_switch) {
            case 0://player02射击，子弹接近时player01回避
                if (battle_index == 0) {

                    //射击状态准备
                    player02.createAction_Array(player02.action_shot_R, player02.action_shot);
                    player02.action = player02.action_shot;
                    player02.action_index = 0;
                    player02.action_bul=player02.createBitmap(player02.action_bul_R);
                    player02.position_bul_X=player02.position_battleInit_player02_X;
                    // The bullet starts at player02's start point, a tenth of screen height lower.
                    player02.position_bul_Y=player02.position_battleInit_player02_Y+0.1f* GameData.getScreenH();

                    //回收静止图片占用内存
                    player02.recycleAction(player02.action_stand);

                    //动作步骤转化
                    battle_index = 1;
                } else if (battle_index == 1) {
                    // The fourth shot frame (index 3) launches the bullet; the isBulOn test stops
                    // the sound from repeating.
                    if(player02.action_index==3&&!player02.isBulOn){
                        //射击音效
                        SoundPoolUtils.shotSound();

                        player02.isBulOn=true;
                    }

                    if(player02.isBulOn){
                        // The bullet moves left by 2% of screen width per call, e.g. 20 px per
                        // call on a 1000 px wide screen.
                        player02.position_bul_X -= 0.02f * GameData.getScreenW();
                    }

                    // player02 can finish its shot in either phase; here the stand check, and in
                    // phase 1 the end flag, keep the stand frames from being rebuilt on later
                    // calls.
                    if (player02.action_index >= player02.action.length && player02.action != player02.action_stand) {
                        //动画结束
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.action_index = 0;

                        //回收静止图片占用内存
                        player02.recycleAction(player02.action_shot);
                        isPlayer02AnimEnd = true;
                    }

                    // The dodge starts when the bullet's X plus half of player02's first-frame
                    // width comes within a fifth of screen width of player01's centre. With a 1000
                    // px screen, player01 at 100 and 100 px frames, player01's centre is 150, so
                    // the dodge starts once that sum is 350 or less.
                    if (player02.position_bul_X + player02.action[0].getWidth()*0.5f - (player01.positionX+player01.action[0].getWidth()*0.5f) <= 0.2f * GameData.getScreenW()) {
                        //切换防止渲染的干扰
                        player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                        player01.action = player01.action_dashback;
                        player01.action_index = 0;

                        //回收静止图片占用内存
                        player01.recycleAction(player01.action_stand);

                        //动作步骤转化
                        battle_index = 0;
                        action_switch = 1;
                    }
                }

                break;
            case 1:

                // The bullet keeps moving in phase 1 whether or not isBulOn is set.
                player02.position_bul_X -= 0.02f * GameData.getScreenW();
                if(player02.action_index >= player02.action.length && !isPlayer02AnimEnd){
                    //动画结束
                    player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                    player02.action = player02.action_stand;
                    player02.action_index = 0;

                    //回收静止图片占用内存
                    player02.recycleAction(player02.action_shot);

                    isPlayer02AnimEnd = true;
                }

                // player01 stands again once its X is right of the bullet's right edge, that is,
                // once the bullet has fully passed it going left; the length of the dashback
                // frames plays no part.
                if(player01.positionX>player02.position_bul_X+player02.action_bul.getWidth()&&!isPlayer01AnimEnd){
                    player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                    player01.action = player01.action_stand;
                    player01.action_index = 0;

                    //回收静止图片占用内存
                    player01.recycleAction(player01.action_dashback);

                    isPlayer01AnimEnd = true;
                }

                if(isPlayer01AnimEnd&&isPlayer02AnimEnd){
                    player02.isBulOn=false;
                    player02.recycleBullet();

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
