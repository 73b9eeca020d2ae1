/*
 * A target icon that idles and then blinks to an alternate image. The constructor loads a pair of
 * images for index 0 to 5. act runs a timer that alternates between an idle wait and a short play
 * phase. In the play phase the second image shows for at least 0.3 s, then the first image
 * returns. The phase ends on the next step, after a further random delay.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.utils.Asset;

public class ItemTarget extends Image{

	private TextureRegionDrawable drawable0, drawable1;
	/**
	 * idleTime uses the int overload, so it is 2, 3 or 4 seconds.
	 */
	private float timer, idleTime = MathUtils.random(2, 4);
	
	private boolean isPlay, isShowFirst;
	private int playTimes;
	
	public ItemTarget(FatherScreen screen,int i){
		super();
		
		// Any index other than 0 to 5 leaves both drawables null.
		switch (i) {
		case 0:
			drawable0 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item00.png")));
			drawable1 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item01.png")));
			break;

		case 1:
			drawable0 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item10.png")));
			drawable1 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item11.png")));
			break;
		case 2:
			drawable0 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item20.png")));
			drawable1 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item21.png")));
			break;
		case 3:
			drawable0 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item30.png")));
			drawable1 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item31.png")));
			break;
		case 4:
			drawable0 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item40.png")));
			drawable1 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item41.png")));
			break;
		case 5:
			drawable0 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item50.png")));
			drawable1 = new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture("screen/item51.png")));
			break;

		default:
			break;
		}
		setDrawable(drawable0);
		setSize(getPrefWidth(), getPrefHeight());
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// The idle wait is an integer from 2 to 4 s, drawn again as each blink starts.
		timer+=delta;
		// Idle phase: once the wait passes, the timer is reset and the alternate image is shown.
		if(!isPlay){
			if(timer>idleTime){
				timer = 0;
				idleTime = MathUtils.random(2, 4);
				isPlay = true;
				setDrawable(drawable1);
				isShowFirst = true;
			}
		}else{
			if(timer>0.3f){
				// The int overload yields 0, 1 or 2. Starting the timer negative makes the next
				// step wait 0.3 s plus that amount.
				float extraDelay = MathUtils.random(0, 2);
				timer = -extraDelay;
				playTimes++;
				// The first step (playTimes 1) swaps back to drawable0. The second step (playTimes
				// 2) ends play with drawable0 still shown. The next idle wait then starts from the
				// negative timer.
				if(playTimes<2){
					if(isShowFirst){
						setDrawable(drawable0);
						isShowFirst = false;
					}else{
						setDrawable(drawable1);
						isShowFirst = true;
					}
				}else{
					playTimes = 0;
					isPlay = false;
				}
			}
		}
	}

}
