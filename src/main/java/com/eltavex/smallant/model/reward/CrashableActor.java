/*
 * Base for textured actors that are sized to their texture at construction, draw that texture, and
 * expose their bounds as a rectangle for overlap tests.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.eltavex.smallant.extension.ActorEx;

/**
 *   可以碰撞的类  代表带纹理的ActorEx 类
 */

public abstract class CrashableActor extends ActorEx {
	private Rectangle tmpRect;
	protected Texture bgT;

	public CrashableActor(Texture bgT) {
		tmpRect = new Rectangle();
		this.bgT = bgT;
		setSize(bgT.getWidth(), bgT.getHeight());
		debug();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.draw(bgT, getX(), getY(), getWidth(), getHeight());
	}

	public Rectangle getRect() {
		// The same Rectangle is reused on every call, so the next getRect on this actor overwrites
		// the returned value; finish using it before calling again.
		return tmpRect.set(getX(), getY(), getWidth(), getHeight());
	}
}
