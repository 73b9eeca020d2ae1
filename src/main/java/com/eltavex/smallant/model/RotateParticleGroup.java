/*
 * Places 32 particle actors along the edges of a rectangle, eight per edge spaced 64 apart, and
 * each frame moves every one 2 along x and y through setPos.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.eltavex.smallant.extension.ParticleActorEx;

public class RotateParticleGroup extends Group{

	private ParticleActorEx[] starsGroup;
	private int limitWidth;
	private int limitHeight;

	float deltaX;
	float deltaY;
	float curX;
	float curY;



	public RotateParticleGroup(int limitWidth,int limitHeight){

		this.limitWidth = limitWidth;
		this.limitHeight = limitHeight;
		// The array is sized by limitWidth, but only indexes 0 to 31 are filled, so limitWidth
		// must be at least 32. Any extra slots stay null, and act skips them.
		this.starsGroup = new ParticleActorEx[limitWidth];
		int curIndex = 0;
		for (int i = 0; i < 8; i++) {
			this.starsGroup[i+curIndex] = new ParticleActorEx("rotationStars.p");
			addActor(this.starsGroup[i+curIndex]);
			// Bottom edge: x from 0 to 448 at y 0. The following loops fill the top edge at
			// limitHeight, the left edge at x 0 and the right edge at limitWidth.
			this.starsGroup[i].setPosition(i*64, 0);
		}
		curIndex +=8;
		for (int i = 0; i < 8; i++) {
			this.starsGroup[curIndex + i] = new ParticleActorEx("rotationStars.p");
			addActor(this.starsGroup[curIndex + i]);
			this.starsGroup[i+curIndex].setPosition(i*64, limitHeight);
		}
		curIndex +=8;
		for (int i = 0; i < 8; i++) {
			this.starsGroup[i+curIndex] = new ParticleActorEx("rotationStars.p");
			addActor(this.starsGroup[curIndex + i]);
			this.starsGroup[i+curIndex].setPosition(0, i*64);
		}
		curIndex +=8;
		for (int i = 0; i < 8; i++) {
			this.starsGroup[i+curIndex] = new ParticleActorEx("rotationStars.p");
			addActor(this.starsGroup[curIndex + i]);
			this.starsGroup[i+curIndex].setPosition(limitWidth, i*64);
		}
	}



	@Override
	public void act(float delta) {
		super.act(delta);

		for (int i = 0; i < this.starsGroup.length; i++) {
			if(this.starsGroup[i]!=null){
				curX = this.starsGroup[i].getX();
				curY = this.starsGroup[i].getY();
				// The step is a fixed 2 per frame whatever delta is, and act never resets the
				// positions, so the drift keeps adding up.
				this.starsGroup[i].setPos(curX+2, curY+2);
			}
		}

	}

}
