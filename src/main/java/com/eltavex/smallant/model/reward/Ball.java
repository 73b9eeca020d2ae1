/*
 * Moves a ball by a fixed velocity each frame, bounces it off the parent's left, right and top
 * edges, and shows a lose dialog when it drops below the bottom. Velocity is stored as x and y
 * components built from a total speed and an angle in degrees; setAngle and setSpeed rebuild them
 * and getAngle recovers the angle. GameContent calls overlaps every frame against bricks and the
 * paddle, and overlaps only forces the sign of a component or, for the paddle, re-aims the ball.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.math.MathUtils;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

/**
 *  球 和撞砖类
 */

public class Ball extends CrashableActor {

    /**
     * Components are in pixels per frame, because act adds them without scaling by delta.
     */
    private float speedX, speedY;
    private float sumSpeed; //球速度


    public Ball(float speed) {
        super(Asset.getInst().getTexture("screen/ball.png"));
        sumSpeed = speed;
    }


    /**
     * Splits sumSpeed along the angle; for example, speed 8 at 90 degrees gives speedX 0 and
     * speedY 8.
     */
    public void setAngle(float angle) {
        speedX = sumSpeed * MathUtils.cosDeg(angle);
        speedY = sumSpeed * MathUtils.sinDeg(angle);
    }

    public float getAngle() {
        // atan2 returns radians in (-pi, pi], so the result lies in (-180, 180] degrees.
        return MathUtils.atan2(speedY, speedX) * MathUtils.radiansToDegrees;
    }


    /**
     * 与物体重合时 根据重合方向改变速度方向
     *
     * @param actor 检测的物体
     * @return 是否重合
     */
    public boolean overlaps(CrashableActor actor) {
        boolean isOverlap = false;
        if (getRect().overlaps(actor.getRect())) {
            // The ball's centre is above the actor's centre, so the hit is either on the actor's
            // top face or on one of its sides.
            if (getCenY() > actor.getCenY()) { // 下对上
                if (getCenX() < actor.getCenX()) {  // 右对左
                    // Compares the horizontal overlap (ball right minus actor left) with the
                    // vertical overlap (actor top minus ball bottom); when the horizontal overlap
                    // is larger, the ball came down on the top face.
                    if (getRight() - actor.getX() > actor.getTop() - getY()) {   // 上重合 下弧
                        if (actor instanceof Raqueta) {
                            // A paddle hit re-aims the ball by its offset from the paddle centre.
                            // With a paddle 100 wide and the ball centre 25 to the right, the
                            // angle is 90 - 25*70/50 = 55 degrees; the centre gives 90 and the
                            // edges give 20 or 160.
                            setAngle(90 - (getCenX() - actor.getCenX()) * 70 / (actor.getWidth() / 2));  // 角度随着 位置变化
                        } else {
                            // The sign is forced rather than flipped, so the ball keeps moving up
                            // even if it overlaps for several frames in a row.
                            speedY = Math.abs(speedY);
                        }
                    } else {                                            // 右重合   左直
                        speedX = -Math.abs(speedX);
                    }
                } else {  //左对右
                    // Mirror case: here the horizontal overlap is actor right minus ball left.
                    if (actor.getRight() - getX() > actor.getTop() - getY()) {//上重合 下弧
                        if (actor instanceof Raqueta) {
                            setAngle(90 - (getCenX() - actor.getCenX()) * 70 / (actor.getWidth() / 2));
                        } else {
                            speedY = Math.abs(speedY);
                        }
                    } else {
                        speedX = Math.abs(speedX);
                    }
                }
            } else {//上对下
                // The ball is below the actor, so the vertical overlap is ball top minus actor
                // bottom, and a bottom hit forces the ball downward.
                if (getCenX() < actor.getCenX()) {   // 右对左
                    if (getRight() - actor.getX() > getTop() - actor.getY()) {  //下重合
                        speedY = -Math.abs(speedY);
                    } else {
                        speedX = -Math.abs(speedX);
                    }
                } else {                                                        //   左对右
                    if (actor.getRight() - getX() > getTop() - actor.getY()) { //下重合
                        speedY = -Math.abs(speedY);
                    } else {
                        speedX = Math.abs(speedX);
                    }
                }
            }

            isOverlap = true;
        }


        return isOverlap;
    }

    public void setSpeed(float speed) {
        sumSpeed = speed;
        // The angle must be read before the components are overwritten, so the ball keeps its
        // direction when the speed changes.
        float angle = getAngle();
        this.speedX = sumSpeed * MathUtils.cosDeg(angle);
        this.speedY = sumSpeed * MathUtils.sinDeg(angle);

        // Each component is pushed to a magnitude of at least 2, so the ball never moves exactly
        // horizontally or vertically. A zero component becomes -2, and the real speed can end up
        // above sumSpeed.
        if (speedX > 0) {  //防止没有偏移
            if (speedX < 2) {
                speedX = 2;
            }

        } else {
            if (speedX > -2) {
                speedX = -2;
            }
        }

        if (speedY > 0) {
            if (speedY < 2) {
                speedY = 2;
            }

        } else {
            if (speedY > -2) {
                speedY = -2;
            }
        }

    }

    public float getSpeed() {
        return sumSpeed;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Returning after super.act keeps attached actions running while movement stops during a
        // pause.
        if (GdxUtil.getRewardGame().isPause()) return;

        moveBy(speedX, speedY);

        // Each wall check clamps the ball back inside the parent and reverses the matching
        // component.
        if (getRight() > getParent().getWidth()) {
            setX(getParent().getWidth() - getWidth());
            speedX = -speedX;
        }

        if (getX() < 0) {
            setX(0);
            speedX = -speedX;
        }

        if (getTop() > getParent().getHeight()) {
            setY(getParent().getHeight() - getHeight());
            speedY = -speedY;
        }
        if (getY() < 0) {
            // Reaching the bottom shows the LOSE dialog; the ball is still bounced back up
            // afterwards.
            new RewardMapDialog(RewardMapDialog.DialogType.LOSE).show(getStage());
            setY(0);
            speedY = -speedY;
        }
    }


}
