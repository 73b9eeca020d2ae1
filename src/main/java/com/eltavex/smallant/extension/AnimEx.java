/*
 * Plays a frame animation as a scene2d actor. Frames come from Asset textures, or from a ready
 * Animation. act adds each frame's delta to stateTime, and draw picks the key frame for that time.
 * When the animation reports finished, act tells the listener once and, if removeOnFinish is set,
 * detaches the actor. reset rewinds the time but does not re-arm that one-time report.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eltavex.smallant.utils.Asset;

/**
 * 帧动画: each frame is stretched to the actor's size and follows its origin, scale and
 * rotation.
 */
public class AnimEx extends ActorEx {
	private Animation<TextureRegion> animation;
	/**
	 * Seconds played since creation or since the last reset; only act makes it grow.
	 */
	private float stateTime;
	private OnFinishListener onFinishListener;
	/** 播放完毕后从父窗口移除 */
	public boolean removeOnFinish;
	/** True while the finish is still to be reported; reporting sets it false. */
	public boolean once = true;

	public interface OnFinishListener {
		void onFinish();
	}

	/**
	 * 帧图片为 framePrefix + i + frameSuffix, i = 0..frameCount-1, 如"aniRes/glow/glow0.png"
	 * @param frameDuration 每帧时间(秒)
	 */
	public AnimEx(String framePrefix, int frameCount, String frameSuffix, float frameDuration, PlayMode mode) {
		this(getAnim(framePrefix, frameCount, frameSuffix, frameDuration, mode));
	}

	/** 同上,大小为width*height而不是第一帧的大小 */
	public AnimEx(int width, int height, String framePrefix, int frameCount, String frameSuffix, float frameDuration,
			PlayMode mode) {
		this(framePrefix, frameCount, frameSuffix, frameDuration, mode);
		// Runs after the delegated constructor has set the first frame's size, so it replaces that
		// size.
		setSize(width, height);
	}

	/** 大小为第一帧的大小 */
	public AnimEx(Animation<TextureRegion> animation) {
		this.animation = animation;
		// The first key frame sets the default size, so the animation must have at least one
		// frame.
		TextureRegion frame = animation.getKeyFrame(0);
		setSize(frame.getRegionWidth(), frame.getRegionHeight());
	}

	private static Animation<TextureRegion> getAnim(String framePrefix, int frameCount, String frameSuffix,
			float frameDuration, PlayMode mode) {
		TextureRegion[] frames = new TextureRegion[frameCount];
		for (int i = 0; i < frameCount; i++) {
			// Each frame is a whole texture from Asset. For example, prefix "aniRes/glow/glow",
			// count 3 and suffix ".png" load glow0.png, glow1.png and glow2.png.
			frames[i] = new TextureRegion(Asset.getInst().getTexture(framePrefix + i + frameSuffix));
		}
		Animation<TextureRegion> animation = new Animation<TextureRegion>(frameDuration, frames);
		animation.setPlayMode(mode);
		return animation;
	}

	/** 是否播放完毕; a looping animation never finishes. */
	public boolean isFinished() {
		// Finished once stateTime reaches frame count times frame duration; for example, 4 frames
		// of 0.1 s finish at 0.4 s.
		return animation.isAnimationFinished(stateTime);
	}

	/** 从第一帧重新播放 */
	public void reset() {
		// once is not set back to true, so after a reset the finish listener is not called again.
		stateTime = 0;
	}

	public void setOnFinishListener(OnFinishListener onFinishListener) {
		this.onFinishListener = onFinishListener;
	}

	public void setRemoveOnFinish(boolean removeOnFinish) {
		this.removeOnFinish = removeOnFinish;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// Time advances before the check, so the finish is seen in the same act that crosses the
		// end.
		stateTime += delta;
		if (isFinished()) {
			if (once) {
				once = false;
				if (onFinishListener != null) onFinishListener.onFinish();
			}
			// Checked on every act once finished, not only the first time, and whether or not a
			// listener is set.
			if (removeOnFinish) remove();
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Drawn after super.draw, stretched to the actor's width and height, and scaled and
		// rotated around its origin.
		batch.draw(animation.getKeyFrame(stateTime), getX(), getY(), getOriginX(), getOriginY(), getWidth(),
				getHeight(), getScaleX(), getScaleY(), getRotation());
	}
}
