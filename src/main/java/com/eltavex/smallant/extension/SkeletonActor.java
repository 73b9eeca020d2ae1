/*
 * Wraps a Spine skeleton as a scene2d actor. setFile builds the skeleton, animation state and
 * renderer, and setAnim or setMixAnim puts animations on track 0. Each act advances the animation
 * and copies actor scale, rotation and position onto the root bone and skeleton, and draw renders
 * it, optionally clipped. A finish callback and optional self-removal fire once per animation, and
 * setFile must run before any call that touches the skeleton.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.eltavex.smallant.utils.Asset;

/**
 * 骨骼动画Actor
 * <p>
 *
 */
public class SkeletonActor extends ActorEx {
    protected AnimationState animationState;// 动画状态
    protected AnimationStateData stateData;// 动画数据
    public Skeleton skeleton;
    protected Bone rootBone;// 根部骨骼
    protected SkeletonRenderer renderer;// 渲染器
    /**
     * Both flags are set only by setFile, so until a file is loaded act and draw return early and
     * never touch the null skeleton.
     */
    protected boolean isInit, isDraw;

    protected float xOffset, yOffset;// 用于直接setPos时，调整。
    protected float scaleWOffset, scaleHOffset;// 用于放大后调整位置
    protected boolean clip;// 是否启用裁剪
    protected Rectangle rectClip;// 裁剪矩形

    public String currName;
    public TrackEntry currTrack;// 当前动画
    boolean isRemoveOnFinish = false;// 是否在完成时删除
    Runnable finishRun;
    /**
     * Cleared by setAnim and setMixAnim and set in act, so finishRun and removal fire at most once
     * per animation even though a finished track stays complete on later frames.
     */
    boolean finishDone;// 当前动画的结束已处理

    public SkeletonActor() {
        super();
    }

    public SkeletonActor(String atlasPath) {
        super();
        setFile(atlasPath);
    }

    public SkeletonActor(String atlasPath, String animName, boolean loop, float width, float height, float xOffset, float yOffset) {
        super();
        setFile(atlasPath);
        setAnim(animName, loop);
        setSize(width, height);
        setPosOffset(xOffset, yOffset);
    }
    public SkeletonActor(String atlasPath, String animName, boolean loop) {
        this(atlasPath,animName,loop,0,0,0,0);
    }

    protected void setFile(String atlasPath) {
        isInit = true;
        isDraw = true;

        SkeletonData skeletonData = Asset.getInst().getSkeletonData(atlasPath);
        skeleton = new Skeleton(skeletonData);
        rootBone = skeleton.getRootBone();
        stateData = new AnimationStateData(skeletonData);

        animationState = new AnimationState(stateData);

        renderer = new SkeletonRenderer();

        // Runs after stateData exists, so an override can register mix durations through setMix.
        mixAnim();
    }

    public boolean isRemoveOnFinish() {
        return isRemoveOnFinish;
    }

    public void setFinishRun(Runnable run) {
        finishRun = run;
    }

    public void setRemoveOnFinish(boolean isRemoveOnFinish) {
        this.isRemoveOnFinish = isRemoveOnFinish;
    }

    protected void mixAnim() {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (!isInit || !isDraw)
            return;
        super.draw(batch, parentAlpha);

        skeleton.setColor(batch.getColor());
        if (clip) {
            // When clipBegin returns false, because the area is empty, nothing is drawn.
            if (clipBegin(rectClip.x, rectClip.y, rectClip.width, rectClip.height)) {
                if (batch instanceof PolygonSpriteBatch)
                    renderer.draw((PolygonSpriteBatch) batch, skeleton);
                else
                    renderer.draw(batch, skeleton);

                // Flushing before clipEnd sends the skeleton's vertices while the scissor is still
                // active; otherwise they would be drawn unclipped.
                batch.flush();
                clipEnd();
            }
        } else {
            // The PolygonSpriteBatch overload is taken when the batch allows it, since that
            // overload can draw mesh attachments.
            if (batch instanceof PolygonSpriteBatch)
                renderer.draw((PolygonSpriteBatch) batch, skeleton);
            else
                renderer.draw(batch, skeleton);
        }
        // 将混合模式恢复
        batch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
    }

    /**
     * Jumps every track to the given time; the pose changes on the next act, when the state is
     * applied to the skeleton.
     */
    public void setTime(float time) {
        Array<TrackEntry> tracks = animationState.getTracks();
        for (int i = 0; i < tracks.size; i++) {
            TrackEntry current = tracks.get(i);
            current.setTrackTime(time);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (!isInit)
            return;

        animationState.update(delta);
        // The root bone starts each frame from its setup scale, so only the animation's own scale
        // keys, and not last frame's product, are multiplied by the actor scale below.
        rootBone.setScale(rootBone.getData().getScaleX(), rootBone.getData().getScaleY());
        animationState.apply(skeleton);

        float scaleX = getScaleX();
        float scaleY = getScaleY();
        // Actor scale is pushed to the root bone only while it differs from 1.
        if (scaleX != 1 || scaleY != 1) {
            float rootScaleX = rootBone.getScaleX();
            float rootScaleY = rootBone.getScaleY();

            // With an actor scale of 2 and an animated root scale of 0.5, the root ends at 1; a
            // root scale of exactly 1 leaves the actor scale as it is.
            if (rootScaleX != 1 || rootScaleY != 1) {
                scaleX *= rootScaleX;
                scaleY *= rootScaleY;
            }
            rootBone.setScale(scaleX, scaleY);
        }

        float rotation = getRotation();
        // Actor rotation replaces the root bone's animated rotation rather than adding to it, and
        // a rotation of 0 leaves the animated value alone.
        if (rotation != 0) {
            rootBone.setRotation(rotation);
        }

        // 因为是以左下角为原点，所以根据长宽calc缩放的偏移
        skeleton.setPosition(getX() + xOffset + scaleWOffset, getY() + yOffset + scaleHOffset);
        skeleton.updateWorldTransform();

        // 结束后执行逻辑 (once per animation)
        if (!finishDone && skelIsComplete(currName)) {
            finishDone = true;
            if (finishRun != null) {
                // The callback runs before removal, so it still sees the actor attached to its
                // parent.
                finishRun.run();
            }
            if (isRemoveOnFinish) {
                remove();
            }
        }
    }

    /**
     * 设置坐标偏移值（可以设置负值）
     */
    public void setPosOffset(float xOffset, float yOffset) {
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        skeleton.setPosition(getX() + xOffset + scaleWOffset, getY() + yOffset + scaleHOffset);
    }

    public void setAnim(String name, boolean loop) {
        setAnim(name, loop, 1);
    }

    /**
     * @param setUp 是否设置setup model--1,2,3
     */
    public void setAnim(String name, boolean loop, int setUp) {

        // 1 resets bones, 2 resets slots and 3 resets both to the setup pose; any other value
        // keeps the current pose.
        switch (setUp) {
            case 1:
                skeleton.setBonesToSetupPose();
                break;
            case 2:
                skeleton.setSlotsToSetupPose();
                break;
            case 3:
                skeleton.setToSetupPose();
                break;
        }

        // Replaces whatever plays on track 0, crossfading from it if a duration was registered
        // with setMix.
        currTrack = animationState.setAnimation(0, name, loop);
        currName = name;
        finishDone = false;
    }

    /**
     * 双动画衔接
     */
    public void setMixAnim(String name1, String name2) {
        animationState.setAnimation(0, name1, false);// 执行一个
        // currTrack is the second, looping entry, so completion is checked against name2 and turns
        // true after its first full pass; the end of the first animation fires nothing.
        currTrack = animationState.addAnimation(0, name2, true, 0);// 衔接另一个
        currName = name2;
        finishDone = false;
    }

    /**
     * 某动画是否播完
     */
    public boolean skelIsComplete(String name) {
        // 尚未设置动画时视为未完成
        return currName != null && currName.equals(name) && currTrack.isComplete();
    }

    public boolean isInit() {
        return isInit;
    }

    public float getSkelX() {
        return skeleton.getX();
    }

    public float getSkelY() {
        return skeleton.getY();
    }

    /**
     * 是否启用裁剪
     */
    public void setClip(boolean clip, float x, float y, float width, float height) {
        this.clip = clip;
        if (rectClip != null) {
            // Reuses the existing rectangle, which after the other overload is the caller's own
            // object and is changed as well.
            rectClip.set(x, y, width, height);
        } else {
            rectClip = new Rectangle(x, y, width, height);
        }
    }

    /**
     * 是否启用裁剪
     */
    public void setClip(boolean clip, Rectangle rectangle) {
        this.clip = clip;
        // Keeps the caller's rectangle by reference, so later changes to it move the clip area.
        rectClip = rectangle;
    }

    public AnimationState getAnimationState() {
        return animationState;
    }

    public void setAnimationState(AnimationState animationState) {
        this.animationState = animationState;
    }

    public void setMix(String from, String to, float duration) {
        // The duration crossfades between the two named animations on later switches from one to
        // the other.
        stateData.setMix(from, to, duration);
    }

}
