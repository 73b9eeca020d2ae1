/*
 * Draws a texture region whose width grows toward a target share of a full width.
 * setChangeScoreBar fixes the target width and percent, clamped to the full width and to 100. act
 * then raises the percent by one each frame, sets the region width from it and passes the current
 * percent to the screen's lightStar. This stops when the target percent is reached.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.GameScreen;

public class ScoreBar extends Actor {

	private GameScreen screen;
	private boolean isChangeScoreBar;
	private TextureRegion scoreBarRegion;
	private float sumWitdh;
	private float limitWidth;
	private int percent;
	private int index;

	public ScoreBar(GameScreen screen, TextureEx scoreBarTexture, int width) {
		this.screen = screen;
		scoreBarRegion = new TextureRegion(scoreBarTexture);
		// The bar starts empty; draw uses the region width, so nothing shows until act grows it.
		scoreBarRegion.setRegionWidth(0);
		index = 0;
		sumWitdh = width;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
		// The bar is drawn 4 above the actor's y, at the actor's height.
		batch.draw(scoreBarRegion, getX(),4 + getY(),
				scoreBarRegion.getRegionWidth(), getHeight());
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isChangeScoreBar) {
			if (index < percent) {
				index++;
				if (index > 100) {
					index = 100;
				}
				// With sumWitdh 300 and index 40, the width is 300 * 0.40 = 120.
				float currWidth = sumWitdh * (index / 100f);
				// The step never passes the target width, which the setter clamps to sumWitdh.
				if (currWidth < limitWidth) {
					scoreBarRegion.setRegionWidth((int) currWidth);
					screen.lightStar(index);
				} else {
					scoreBarRegion.setRegionWidth((int) limitWidth);
					screen.lightStar(index);
				}
			} else {
				// index is never lowered, so a later target below the current index stops the bar
				// at once without shrinking it.
				isChangeScoreBar = false;
			}
		}
	}

	public boolean isChangeScoreBar() {
		return isChangeScoreBar;
	}

	public void setChangeScoreBar(boolean isChangeScoreBar,
			float curScorePercent) {

		limitWidth = sumWitdh * curScorePercent;
		// With 0.456, percent truncates to 45 and limitWidth is 136.8 for a width of 300; the last
		// step, at index 45, sets 135, so the bar stops slightly short of the limit.
		percent = (int) (100 * curScorePercent);
		if (percent > 100) {
			percent = 100;
		}
		if (limitWidth >= sumWitdh) {
			limitWidth = sumWitdh;
		}

		this.isChangeScoreBar = isChangeScoreBar;
	}
}
