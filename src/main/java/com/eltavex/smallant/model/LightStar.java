/*
 * Shows a rating of up to three stars that light up one after another over a gray backdrop. Once
 * startAct is true, act() adds the first star with a shrink-and-bounce animation. Each animation's
 * end callback sets a flag that lets the next star start on a later frame, so the stars chain in
 * order. The second star needs starNum of 2 or more, the third exactly 3, and each star plays the
 * fillStar sound as it settles.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.utils.SoundUtil;

public class LightStar extends Group {

	boolean startAct =false;
	boolean star1Ok=false;
	boolean once1=true;
	boolean star2Ok=false;
	boolean once2=true;
	boolean star3Ok=false;
	boolean once3=true;
	int starNum;
	ImageEx star1;
	ImageEx star2;
	ImageEx star3;
	public LightStar(int starNum) {
		this.starNum=starNum;
		ImageEx grayImg=new ImageEx("screen/failedStar.png");
		addActor(grayImg);
		// The group takes the gray image's size, so the star centers below are in that image's
		// coordinates.
		setSize(grayImg.getWidth(), grayImg.getHeight());
		star1=new ImageEx("screen/star1.png");
		star2=new ImageEx("screen/star1.png");
		star3=new ImageEx("screen/star1.png");
		star1.setPosition(65, 66,Align.center);
		// Stars begin at five times their size and shrink into place when their action runs; the
		// center origin makes scaling and rotation pivot on each star's middle.
		star1.setScale(5);
		
		star1.setOrigin(Align.center); 
		star1.setRotation(28);
		star2.setPosition(184, 90,Align.center); 
		star2.setOrigin(Align.center);
		star2.setScale(5);
		star3.setPosition(303, 67,Align.center);
		star3.setOrigin(Align.center);
		star3.setRotation(-28);
		star3.setScale(5);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(startAct){
			if(!star1Ok){
				// act runs every frame while the previous star's flag stays true, so the once
				// flags stop the action and actor from being added again.
				if(once1){
					once1=false;
					star1.addAction(getSideStarAction(new Runnable() {
						
						@Override
						public void run() {
							star1Ok=true;
							SoundUtil.playSound("fillStar");
						}
					}));
					addActor(star1);
				}
			}
			if(star1Ok){
				if(once2){
					// The first star shows whenever startAct is true, whatever starNum is.
					if(starNum>=2){
						once2=false;
						star2.addAction(getMiddleStarAction(new Runnable() {
							
							@Override
							public void run() {
								star2Ok=true;
								SoundUtil.playSound("fillStar");
							}
						}));
						addActor(star2);
					}
				}
			}
			if(star2Ok){
				if(once3){
					if(starNum==3){
						once3=false;
						star3.addAction(getSideStarAction(new Runnable() {
							
							@Override
							public void run() {
								star3Ok=true;
								SoundUtil.playSound("fillStar");
							}
						}));
						addActor(star3);
					}
				}
			}
		}
	}
	private Action getMiddleStarAction(final Runnable endRun) {
		// Scale goes from 5 down to 0.8 over 0.25 s, then 1.1, 0.9 and 1.05, and rests at 1 after
		// about 0.355 s in total, before the callback runs.
		return Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.25f),Actions.scaleTo(1.1f, 1.1f,0.06f),
				Actions.scaleTo(0.9f, 0.9f,0.03f),Actions.scaleTo(1.05f, 1.05f,0.01f),Actions.scaleTo(1f, 1f,0.005f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						endRun.run();
					}
				}));
	}
	//与上面不一样方法，最后的缩放值不同
	private Action getSideStarAction(final Runnable endRun) {
		return Actions.sequence(Actions.scaleTo(0.8f, 0.8f,0.25f),Actions.scaleTo(1.1f, 1.1f,0.06f),
				Actions.scaleTo(0.9f, 0.9f,0.03f),Actions.scaleTo(1.05f, 1.05f,0.01f),Actions.scaleTo(0.8f, 0.8f,0.005f), Actions.run(new Runnable() {
					
					@Override
					public void run() {
						endRun.run();
					}
				}));
	}
	public boolean isStartAct() {
		return startAct;
	}
	public void setStartAct(boolean startAct) {
		this.startAct = startAct;
	}
	
}
