/*
 * Runs a deferred game step, for example from a scene2d run action, chosen by deal on a given
 * actor. Each deal removes or flags the actor. The remaining steps run only when the screen is a
 * GameScreen and act through its itemControl, target, score widgets and effects. The GridPoint2 is
 * passed only by the four-argument constructor, and only autoBullet uses it.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;

public class GameActionRun implements Runnable {
    public enum Deal {
        remove,
        changeState, //爆炸结束
        sameColorPropEnd, //同色消除道具消除结束
        autoBullet, //自动子弹处理
    }

    private Actor actor;
    private Deal deal;
    private FatherScreen screen;
    private GridPoint2 point2;

    public GameActionRun(FatherScreen screen, Actor actor, Deal deal) {
        this.actor = actor;
        this.deal = deal;
        this.screen = screen;
    }

    public GameActionRun(FatherScreen screen, Actor actor, GridPoint2 point2, Deal deal) {
        this(screen, actor, deal);
        this.point2 = point2;
    }

    @Override
    public void run() {
        switch (deal) {
            case remove:
                actor.remove();
                break;

            case changeState:
                // Does nothing if the actor is not an Item. Otherwise the item is always removed
                // and flagged, while the score, particles and movement steps below need a
                // GameScreen.
                if (actor instanceof Item) {
                    Item item = (Item) actor;

                    item.remove();
                    item.setRemove(true);

                    // The kind's ordinal is the index used to look up and count this kind in the
                    // level target.
                    int num = item.getKind().ordinal();

                    GameScreen gameScreen;
                    if (screen instanceof GameScreen) {
                        gameScreen = (GameScreen) screen;
                        // 加分
                        gameScreen.mainGroup.addActor(new ItemScore(gameScreen, 300, item.kind, item.getX() + 20, item.getY() + gameScreen.itemControl.getY() + 30));

                        // 添加食物像素动画粒子效果
                        gameScreen.itemPieceParticle.addParticleEffect(item.getKind(), item.getX() + 27, item.getY() + 27 + gameScreen.itemControl.getY());
                        // 白点动画
                        gameScreen.whitePoint.addPoint(item.getX(), item.getY() + screen.boardY, 300);

                        gameScreen.itemControl.setVerticalFall();

                        // 移动食物动画
                        Vector2 vector2 = gameScreen.target.getTargetVector2(num);
                        // The food icon flies to the target only if this kind has a target slot
                        // and the target is not yet met. The count is increased at once, not when
                        // the flight ends.
                        if (vector2 != null && !gameScreen.target.isComplete()) {
                            // 转移至 屏幕基层
                            gameScreen.mainGroup.addActor(new MoveToTarget(
                                    gameScreen,
                                    num,
                                    item.getX(),
                                    item.getY() + gameScreen.itemControl.getY(),
                                    vector2));
                            gameScreen.target.plus(num, true);
                        }
                        gameScreen.topWidget.updateScoreBar();
                    }
                }
                break;

            case sameColorPropEnd:
                if (screen instanceof GameScreen) {
                    GameScreen gameScreen = (GameScreen) screen;
                    // The board processes the same-color prop before its actor is removed.
                    // autoBullet does the reverse: it removes the actor first, then passes the
                    // stored point to dealBullet.
                    gameScreen.itemControl.sameColorPropDeal();
                }

                actor.remove();
                break;

            case autoBullet:
                actor.remove();

                if (screen instanceof GameScreen) {
                    GameScreen gameScreen = (GameScreen) screen;
                    gameScreen.itemControl.dealBullet(point2);
                }
                break;
        }
    }
}
