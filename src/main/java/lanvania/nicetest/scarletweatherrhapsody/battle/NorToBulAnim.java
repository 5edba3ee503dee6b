/*
 * Plays out, one call at a time, the scene where player01 rushes in with a normal attack while
 * player02 fires a bullet at it. battleAnim is a state machine: action_switch picks the phase and
 * battle_index the sub-step inside it. Sub-step 0 usually swaps in new frame arrays, and later
 * sub-steps move positions on each call. The QTE flag on battleEngine decides the path. On
 * success, phases 1 to 3 run: player01 strikes, player02 reels, then player02 stands or falls.
 * Otherwise phases 4 and 5 run: the bullet hits player01, who falls or backs off. The method
 * returns false until both isPlayer01AnimEnd and isPlayer02AnimEnd are set, then true.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

import lanvania.nicetest.scarletweatherrhapsody.gamedata.GameData;
import lanvania.nicetest.scarletweatherrhapsody.role.Role;
import lanvania.nicetest.scarletweatherrhapsody.utils.SoundPoolUtils;

// 普攻对射击时的战斗动画
public class NorToBulAnim extends BattleAnim {
    
    /**
     * Stores the engine so battleAnim can read its isQTESuccess flag while choosing between the
     * attack path and the bullet-hit path.
     */
    public NorToBulAnim(BattleEngine battleEngine) {
        this.battleEngine = battleEngine;
    }

    // 玩家01走向玩家02，玩家02发射子弹
    // QTE成功时玩家01发起攻击，否则玩家01被子弹击中
    // 玩家02被击，玩家01后退
    // 玩家02站立或倒地，玩家01退到原位
    // 结束
    @Override
    public boolean battleAnim(Role player01, Role player02) {

        // Each call runs at most one sub-step, because most branches end with break. Changes to
        // action_switch or battle_index therefore take effect on the next call. This method reads
        // action_index to tell when a frame set has played out, and otherwise only resets it to 0.
        switch (action_switch) {

            // 玩家01走向玩家02
            case 0:

                //移动到指定位置
                if (battle_index == 0) {

                    //玩家01转变为移动图片
                    player01.createAction_Array(player01.action_dash_R, player01.action_dash);
                    // The new frame array is filled by createAction_Array before action points at
                    // it, and the old stand set is recycled only afterwards.
                    player01.action = player01.action_dash;
                    player01.action_index = 0;
                    // 回收站立图片
                    player01.recycleAction_Stand();

                    //玩家02转变为发射图片
                    player02.createAction_Array(player02.action_shot_R, player02.action_shot);
                    player02.action_bul = player02.createBitmap(player02.action_bul_R);
                    // Player02 gets its shot frames and the bullet bitmap in the same setup step.
                    // Right after this, positionY is set so the bottom of the first shot frame
                    // sits at 80% of screen height. For example, with a 1000 px tall screen and a
                    // 200 px frame, positionY becomes 600.
                    player02.action = player02.action_shot;
                    player02.action_index = 0;
                    //调整y轴
                    player02.positionY = GameData.getScreenH() * 0.8f - player02.action[0].getHeight();
                    // 设置子弹的位置
                    player02.position_bul_X = player02.position_battleInit_player02_X;
                    // The bullet starts at player02's battle start X, and with a 1000 px tall
                    // screen it starts 100 px below player02's start Y. From here its X only
                    // decreases.
                    player02.position_bul_Y = player02.position_battleInit_player02_Y + GameData.getScreenH() * 0.1f;
                    //回收原有动作资源
                    player02.recycleAction_Stand();

                    // 转变至下次循环状态
                    battle_index = 1;
                    // This break ends the setup call, so player01 and the bullet start moving on
                    // the next call.
                    break;
                }


                //玩家01移动，玩家02的子弹飞行
                if (battle_index == 1) {

                    //玩家01位置的移动
                    player01.positionX += GameData.getScreenW() * 0.02f;

                    //玩家02发射子弹
                    if(player02.action_index == 3 && !player02.isBulOn){
                        // The shot sound plays once, when the shot frames reach index 3. Setting
                        // isBulOn stops it from repeating and starts the bullet moving on this
                        // same call.
                        SoundPoolUtils.shotSound();
                        player02.isBulOn = true;
                    }
                    if (player02.isBulOn) {
                        // The bullet moves left 2% of screen width per call while player01 moves
                        // right by the same step, so they close by 4% per call. On a 1000 px
                        // screen that is 40 px each call.
                        player02.position_bul_X -= GameData.getScreenW() * 0.02f;
                    }
                    // Once the shot frames run past their end, player02 drops back to stand frames
                    // at its battle start X. isBulOn stays set, so the bullet keeps flying.
                    if (player02.action_index >= player02.action.length) {
                        // 转变为玩家02的站立图片
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        // 调整玩家02的x轴位置到初始位置
                        player02.positionX = player02.position_battleInit_player02_X;
                        player02.action_index = 0;
                        // 回收射击动画
                        player02.recycleAction(player02.action_shot);
                    }
                    // On QTE success, player01 keeps advancing until the gap between the two
                    // centres is at most 20% of screen width, then enters phase 1. For example, on
                    // a 1000 px screen that is 200 px or less. Player02 at X 800 with a 100 px
                    // frame has its centre at 850, so this happens once player01's centre reaches
                    // 650.
                    if (battleEngine.isQTESuccess){
                        if (player02.positionX + player02.action[0].getWidth() * 0.5f
                                - (player01.positionX + player01.action[0].getWidth() * 0.5f) <=
                                GameData.getScreenW() * 0.2f)
                        {
                            // 进入下次子进程并初始化子进程角标
                            action_switch = 1;
                            battle_index = 0;
                        }
                        // This break keeps a successful QTE from ever reaching the bullet hit test
                        // below, so in that path the bullet passes through player01.
                        break;
                    }
                    //玩家01碰撞子弹的检测
                    if (player02.position_bul_X - (player01.positionX + player01.action[0].getWidth() * 0.5f)
                            <= 0) {
                        // Without a successful QTE, the bullet hits once its X reaches player01's
                        // centre. The hit sound plays, the bullet is hidden, and phase 4 starts
                        // from sub-step 0.
                        SoundPoolUtils.bulhitSound();
                        player02.isBulOn = false;
                        //进入下次子进程
                        action_switch = 4;
                        //初始化子进程角标
                        battle_index = 0;
                    }
                }
                break;
            // 玩家01发起攻击
            case 1:
                //玩家01转变为攻击图片
                if (battle_index == 0) {
                    //玩家01转为攻击图片
                    player01.createAction_Array(player01.action_nor_R, player01.action_nor);
                    // The attack frames replace the dash frames. From here on the bullet keeps
                    // moving but is no longer tested against player01.
                    player01.action = player01.action_nor;
                    player01.action_index = 0;
                    // 回收移动动画
                    player01.recycleAction_dash();

                    //进入下次子进程
                    battle_index = 1;
                    break;
                }
                //玩家01播放攻击图片时的移动
                if (battle_index == 1) {
                    // Player01 keeps moving right while attacking. The strike lands when the
                    // attack frames run out or when player01's centre reaches or passes player02's
                    // centre, whichever comes first.
                    player01.positionX += GameData.getScreenW() * 0.02f;
                    //玩家02子弹的移动
                    player02.position_bul_X -= GameData.getScreenW() * 0.02f;

                    //玩家01碰到玩家02的检测
                    if (player01.action_index >= player01.action_nor.length ||
                            player02.positionX + player02.action[0].getWidth() * 0.5f
                                    - (player01.positionX + player01.action[0].getWidth() * 0.5f) <=
                            0) {
                        // The attack sound plays exactly once, on the call that switches to phase
                        // 2.
                        SoundPoolUtils.attackSound();
                        //进入到下次子进程
                        action_switch = 2;
                        //初始化子进程角标
                        battle_index = 0;
                    }
                }
                break;

            // 玩家02被击
            // 攻击后玩家01后退
            case 2:
                //玩家01的后退
                player01.positionX -= GameData.getScreenW() * 0.02f;
                //玩家02子弹的移动
                player02.position_bul_X -= GameData.getScreenW() * 0.02f;
                //玩家01转为后退图片
                if (battle_index == 0) {
                    // In phase 2, player01 retreats and the bullet moves on every call, including
                    // this setup call, because both moves come before the sub-step checks.
                    player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                    player01.action = player01.action_dashback;
                    player01.action_index = 0;
                    player01.recycleAction(player01.action_nor);
                    //玩家02转为被击图片
                    player02.createAction_Array(player02.action_crash_R, player02.action_crash);
                    // isBulOn is cleared as player02 is struck.
                    player02.isBulOn = false;
                    player02.action = player02.action_crash;
                    player02.action_index = 0;
                    player02.recycleAction(player02.action_stand);

                    //进入下次子进程
                    battle_index = 1;
                    break;
                }
                // Phase 3 starts only after player02's hit frames have fully played. Player01
                // keeps backing off in the meantime.
                if (battle_index == 1) {
                    //玩家02的被击图片播放完毕
                    if (player02.action_index >= player02.action.length) {
                        //进入下次子进程
                        action_switch = 3;
                        //初始化子进程角标
                        battle_index = 0;
                    }
                }
                break;

            // 玩家02站立或倒地
            // 玩家01退到原位
            case 3:
                // The bullet keeps moving left on every call of this phase as well.
                player02.position_bul_X -= GameData.getScreenW() * 0.02f;
                // Sub-step 0 runs once and picks the branch from player02's hp. Above 0 goes to
                // sub-step 1 (stand up); 0 or below goes to sub-step 2 (down frames). There is no
                // break, so the chosen sub-step also runs on this same call.
                if (battle_index == 0) {
                    //玩家02血量不为0
                    if (player02.hp_now > 0){
                        //玩家转为站立图片
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_crash);
                        battle_index = 1;
                    }
                    else {
                        //玩家02的图片转为倒地图片
                        player02.createAction_Array(player02.action_down_R, player02.action_down);
                        player02.action = player02.action_down;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_crash);
                        //进入到角标2
                        battle_index = 2;
                    }
                }
                //玩家02血量不为0
                if (battle_index == 1){
                    //玩家01后退
                    player01.positionX -= GameData.getScreenW() * 0.02f;
                    //玩家01已达到原位，且原位判定为false
                    if (player01.positionX <= player01.position_battleInit_player01_X
                            && !isPlayer01AnimEnd){
                        //动画已经由玩家01触发
                        isPlayer01AnimEnd = true;
                        // A standing player02 has nothing left to play, so both end flags are set
                        // together when player01 reaches or passes its start X. That arrival alone
                        // ends the scene.
                        isPlayer02AnimEnd = true;

                        //玩家01转为站立图片
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_dashback);
                        //确保玩家01定在初始位置
                        player01.positionX = player01.position_battleInit_player01_X;
                    }
                    // Once both flags are set, this check returns true on the same call that set
                    // them.
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd){
                        return true;
                    }
                    break;
                }
                // In the down branch the two endings are tracked apart. Player02 is done when its
                // down frames run out, and player01 is done when it is back at its start X. Either
                // can come first, and true is returned only when both are done.
                if (battle_index == 2) {
                    //玩家01退到原位的移动
                    if (player01.action == player01.action_dashback){
                        player01.positionX -= GameData.getScreenW() * 0.02f;
                    }
                    //玩家02的倒地图片播放完毕，且判定为false
                    if (player02.action_index >= player02.action.length
                            && !isPlayer02AnimEnd){
                        //此动画由玩家02触发
                        isPlayer02AnimEnd = true;
                    }
                    //玩家01已达到原位，且原位判定为false
                    if (player01.positionX <= player01.position_battleInit_player01_X
                            && !isPlayer01AnimEnd){
                        //动画已经由玩家01触发
                        isPlayer01AnimEnd = true;

                        //玩家01转为站立图片
                        player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                        player01.action = player01.action_stand;
                        player01.action_index = 0;
                        player01.recycleAction(player01.action_dashback);
                        //确保玩家01定在初始位置
                        player01.positionX = player01.position_battleInit_player01_X;
                    }

                    //当两个动作都完成时
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd){

                        /**** 动画结束 ****/
                        return true;
                    }
                }
                break;

            // 玩家01被子弹击中
            case 4:

                //玩家01转为被击图片
                if (battle_index == 0) {
                    //玩家转为被攻击图片
                    player01.createAction_Array(player01.action_crash_R, player01.action_crash);
                    // Player01 switches to hit frames. Player02 may still be mid-shot, so it is
                    // sent to stand frames at its start X only if it is not already standing and
                    // its shot frames have played out. Sub-steps 1 and 3 repeat that check on
                    // every call until it passes.
                    player01.action = player01.action_crash;
                    player01.action_index = 0;
                    player01.recycleAction(player01.action_dash);
                    //玩家02不处在站立状态且玩家02已经播放完射击图片
                    if (player02.action != player02.action_stand
                            && player02.action_index >= player02.action.length){
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        player02.action = player02.action_stand;
                        player02.positionX = player02.position_battleInit_player02_X;
                        player02.action_index = 0;
                        player02.recycleAction(player02.action_shot);
                        //改变玩家02的判定
                        isPlayer02AnimEnd = true;
                    }

                    //进入下次子进程
                    battle_index = 1;
                    break;
                }
                //玩家01被击图片播放中
                if (battle_index == 1) {

                    //玩家02不处于站立图片且射击图片播放完毕
                    if (player02.action != player02.action_stand
                            && player02.action_index >= player02.action.length){

                        //玩家02的图片转站立图片
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        //动画Array调动为站立动画
                        player02.action = player02.action_stand;
                        //归位
                        player02.positionX = player02.position_battleInit_player02_X;
                        //角标归0
                        player02.action_index = 0;
                        //回收射击动画
                        player02.recycleAction(player02.action_shot);
                        //玩家02动画已经由此处触发
                        isPlayer02AnimEnd = true;
                    }

                    //玩家01被击图片播放完毕
                    if (player01.action_index >= player01.action.length){
                        //玩家血量不为0
                        if (player01.hp_now > 0){
                            //玩家01转为后退图片
                            player01.createAction_Array(player01.action_dashback_R, player01.action_dashback);
                            // With hp above 0, player01 turns to dashback frames and phase 5 takes
                            // over the retreat.
                            player01.action = player01.action_dashback;
                            player01.action_index = 0;
                            player01.recycleAction(player01.action_crash);

                            //进入到下次子程序
                            action_switch = 5;
                            battle_index = 2;
                            break;
                        } else {
                            //玩家01转为倒地图片
                            player01.createAction_Array(player01.action_down_R, player01.action_down);
                            player01.action = player01.action_down;
                            player01.action_index = 0;
                            // With hp at 0 or below, player01 stays where it is for its down
                            // frames. Step 3 waits for those frames to end and for player02 to
                            // stand.
                            player01.recycleAction(player01.action_crash);
                            //进入下次子程序
                            battle_index = 3;
                        }
                    }
                    // Until player01's hit frames run out, each call here only checks whether
                    // player02 can go back to standing.
                    break;
                }
                //玩家01被击倒地
                if (battle_index == 3) {

                    //玩家02不处于站立图片且射击图片播放完毕
                    if (player02.action != player02.action_stand
                            && player02.action_index >= player02.action.length){

                        //玩家02的图片转站立图片
                        player02.createAction_Array(player02.action_stand_R, player02.action_stand);
                        //动画Array调动为站立动画
                        player02.action = player02.action_stand;
                        //归位
                        player02.positionX = player02.position_battleInit_player02_X;
                        //角标归0
                        player02.action_index = 0;
                        //回收射击动画
                        player02.recycleAction(player02.action_shot);
                        //玩家02动画已经由此处触发
                        isPlayer02AnimEnd = true;
                    }
                    // 玩家02已经站立(可能在阶段0已转为站立)
                    if (player02.action == player02.action_stand) {
                        // This check also covers player02 having stood up during phase 0, when its
                        // shot ended before the bullet hit. In that case the block above never
                        // runs, so this is where its end flag gets set.
                        isPlayer02AnimEnd = true;
                    }

                    //玩家01动画已播放完毕，且判定值为false
                    if (player01.action_index >= player01.action.length && !isPlayer01AnimEnd){
                        //玩家01已经由此处触发完毕判定
                        isPlayer01AnimEnd = true;
                    }

                    //当玩家01、02都播放完毕
                    if (isPlayer01AnimEnd && isPlayer02AnimEnd){
                        /**** 动画结束 ****/
                        return true;
                    }
                    // Until both flags are set, this sub-step repeats on each call. Player01 stays
                    // still on its down frames.
                    break;
                }
                break;

            // 玩家01退到原位
            case 5:
                // Player01 moves left 2% of screen width per call until it reaches or passes its
                // start X. It is then snapped exactly to that X and put on stand frames.
                player01.positionX -= GameData.getScreenW() * 0.02f;
                //玩家01已达到原位，且原位判定为false
                if (player01.positionX <= player01.position_battleInit_player01_X
                        && !isPlayer01AnimEnd){
                    //动画已经由玩家01触发
                    isPlayer01AnimEnd = true;
                    // Both end flags are set together on arrival, so reaching the start X ends the
                    // scene on this same call. This is true whether or not player02 has finished
                    // its shot by then.
                    isPlayer02AnimEnd = true;
                    player02.isBulOn = false;

                    //玩家01转为站立图片
                    player01.createAction_Array(player01.action_stand_R, player01.action_stand);
                    player01.action = player01.action_stand;
                    player01.action_index = 0;
                    player01.recycleAction(player01.action_dashback);
                    //确保玩家01定在初始位置
                    player01.positionX = player01.position_battleInit_player01_X;
                }
                if (isPlayer01AnimEnd && isPlayer02AnimEnd){
                    /**** 动画结束 ****/
                    return true;
                }
                break;
        }


        // Returning false tells the caller the scene is still playing. Only the true returns above
        // end it.
        return false;
    }
}
