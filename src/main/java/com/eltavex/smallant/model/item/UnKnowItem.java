/*
 * Draws an item that alternates between two images, one per second, by adding up elapsed time in
 * act and looking up the looping animation frame in draw. It moves by whole cells in setFall and
 * counts life down to zero in reduceLife.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class UnKnowItem extends Item {
	private float timer;// 计时
	private TextureEx texture;
	private Animation<TextureRegion> animation;

	public UnKnowItem(GameScreen screen, int col, int row, ItemKind kind) {
		super(screen, kind, true);
		setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
		this.initTexture(kind);
	}

	@Override
	protected void initTexture(ItemKind kind) {
		// Each frame lasts 1 second in LOOP mode: a timer of 0.5 shows unknown0, 1.5 shows
		// unknown1, and 2.5 shows unknown0 again.
		animation = new Animation<TextureRegion>(1, new TextureRegion(Asset.getInst().getTexture("screen/unknown0.png")),new TextureRegion(Asset.getInst().getTexture("screen/unknown1.png")));
		animation.setPlayMode(Animation.PlayMode.LOOP);
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		batch.draw(animation.getKeyFrame(timer),getX(),getY(),getWidth(),getHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// The timer is never reset; LOOP mode wraps it into the two-second cycle when a frame is
		// picked.
		timer += delta;
	}

	@Override
	public void setFall(int xMoveStep, int yMoveStep) {
		addAction(Actions.sequence(
				Actions.moveTo(this.getX() + xMoveStep * screen.GRID_WIDTH, this.getY() - yMoveStep * screen.GRID_HEIGHT, 0.05f * yMoveStep),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						isMove = false;
					}
				})));
	}

	@Override
	public void reduceLife() {
		if (lifeNum > 0) {
			lifeNum--;
		}
	}
}
