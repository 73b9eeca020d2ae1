package com.eltavex.smallant.extension;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.eltavex.smallant.utils.Asset;

/**
 * 粒子特效actor: the effect is emitted at the actor's position. By default it starts again each
 * time it completes.
 */
public class ParticleActorEx extends Actor {
	private ParticleEffect effect;
	private boolean loop = true;

	/**
	 * @param name 特效文件名,如"point.p"; read from "particle/", with its images in "particle/".
	 */
	public ParticleActorEx(String name) {
		effect = Asset.getInst().getParticle("particle/" + name, "particle", 1, 10);
	}

	/** false: 播放一次后移除自身 */
	public void setLoop(boolean loop) {
		this.loop = loop;
	}

	/** 设置特效的发射位置 */
	public void setPos(float x, float y) {
		setPosition(x, y);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (effect.isComplete()) {
			if (loop) {
				effect.start();
			} else {
				remove();
				// The effect goes back to Asset's pool for the next user.
				((PooledEffect) effect).free();
			}
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Moved and advanced here, like the other particle users: while drawing, getX/getY include
		// the offset a non-transform parent adds, so new particles start where the actor is drawn.
		effect.setPosition(getX(), getY());
		effect.draw(batch, Gdx.graphics.getDeltaTime());
	}
}
