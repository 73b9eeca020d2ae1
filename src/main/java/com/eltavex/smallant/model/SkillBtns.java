/*
 * A charge button for the current hero's skill: matching items add to a counter, a fill drawn from
 * the bottom shows progress, and at the target the button lights up and accepts a press. Pressing
 * it flags a skill burst on the game screen, resets the counter and raises the target by 2 for the
 * next charge. Charging is ignored on levels below 5, and on guide level 5 the first call to
 * setLight opens a teaching step.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.SkeletonActor;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.Teach;

public class SkillBtns extends Group {

	private TextureRegion ballGray,ball;
	private LabelEx numLabel;
	private GameScreen screen;
	private int curBallNums;//当前技能值
	private int totalBallNums;//所需技能值
	private boolean isLight;//是否可以释放
	private boolean once;
	float percent ;
	
	public SkillBtns(){
		screen = GdxUtil.getGameScreen();
		// The first charge needs half the level's step count, rounded down by integer division; 25
		// steps gives 12.
		totalBallNums = screen.stepNum/2;
		setPosition(19,29);
		ballGray = new TextureRegion(Asset.getInst().getTexture("screen/ball"+Data.heroId+"0.png"));
		setSize(ballGray.getRegionWidth(), ballGray.getRegionHeight());
		ball = new TextureRegion(Asset.getInst().getTexture("screen/ball"+Data.heroId+"1.png"));
		numLabel = new LabelEx(curBallNums +"/"+totalBallNums, LabelEx.FontType.WHITE_22);
		numLabel.setPosition(getX() + getWidth() /2, getY(),  Align.center);
		numLabel.setAlign(Align.center);
		
		addListener(new ClickListener(){
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true only when the button is lit and touches are allowed is what lets
				// touchUp fire; a false return ends the touch here.
				if(!screen.itemControl.isComplete("skillBtn") && screen.itemControl.isCouldTouch() && isLight){
					screen.itemControl.clearAllChoosen();
					return true;
				}
				return false;
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				screen.isBurstSkill = true;
				curBallNums=0;
				// Each use costs more: a full 12/12 becomes 0/14. changeState(0, 100) then
				// refreshes the label and fill without adding charge.
				totalBallNums+=2;
				setLight(false);
				changeState(0, 100);
			}});
	}
	
	public void setLight(boolean isLight){
		this.isLight=isLight;
		if(isLight){
			// The loop animation and skeleton are added on every true call, so callers light the
			// button only when it is not already lit, as changeState does.
			anim = new AnimEx("aniRes/skillBtn/", 6, ".png", 0.1f, Animation.PlayMode.LOOP);
			anim.setPosition(-19, 0);
			addActor(anim);
			skeleton = new SkeletonActor("spine/skillBtn.atlas", "animation", true);
			skeleton.setPosition(58,59);
			addActor(skeleton);
		}else{
			if(skeleton!=null){
				skeleton.remove();
				skeleton=null;
			}
			if(anim!=null){
				anim.remove();	
				anim=null;
			}
		}
		if(screen.isGuideLevel && screen.levelName==5 && !once){
			once=true;
			Teach.getInstance().show(screen, Teach.TeachKind.teach6,11, true);								
		}
	}
	
	public void changeState(int num,int itemId){
		if(screen.levelName < 5){
			return;
		}
		// Id 100 bypasses the hero match; touchUp passes it to refresh the display.
		if(Data.heroId==itemId || itemId==100){
			curBallNums+=num;
			// Charge is clamped at the target: with 10/12, adding 5 gives 12/12 and lights the
			// button.
			if(curBallNums>=totalBallNums){				
				curBallNums = totalBallNums;
				if(!isLight){
					setLight(true);
				}
			}
			numLabel.setText(curBallNums +"/"+totalBallNums);
			percent = (float)curBallNums/totalBallNums;
		}			
	}
	AnimEx anim;
	SkeletonActor skeleton;
	@Override
	public void draw(Batch batch, float parentAlpha) {
		 batch.draw(ballGray, getX(), getY());
		 // setRegion with texture coordinates keeps only the bottom part of the lit ball, from v =
		 // 1 - percent to 1; at percent 0.5 the lower half is drawn from the button's corner, so
		 // the color rises as charge grows.
		 ball.setRegion(0, 1-percent, 1, 1);
		 batch.draw(ball, getX(), getY());
		 // The label is not a child, so it is drawn here by hand, before the animation and
		 // skeleton children that super.draw renders.
		 numLabel.draw(batch, parentAlpha);
		super.draw(batch, parentAlpha);
	}
}
