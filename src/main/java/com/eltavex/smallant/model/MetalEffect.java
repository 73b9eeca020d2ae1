/*
 * Runs timing only for a metal piece dropping onto a board cell; it draws nothing itself. The
 * inner break effect signals completion through a flag that the outer `act` polls.
 */
package com.eltavex.smallant.model;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.model.item.Item.ItemKind;
import com.eltavex.smallant.screen.GameScreen;

/**
 * Waits until the fall time from (x1, y1) to y2 has passed. It is then removed at once if fast, or
 * plays the wood break first and only then calls itemChange(col, row, isLast).
 */
public class MetalEffect extends Group{
	private float timer,startX,finalX,startY,finalY,curX,curY,disY,percent,durTimer;
	public boolean isReach;//表示已经到达目的地
	public boolean isFast;
	public WoodBreakEffect woodEffect;
	private int col, row;
	private boolean isLast;
	private GameScreen screen;
	public MetalEffect(GameScreen screen, float x1,float y1, float x2, float y2, int col, int row, boolean isLast, boolean isFast) {
		this.screen = screen;
		this.col = col;
		this.row = row;
		this.isLast = isLast;
		this.isFast= isFast;
		setPosition(0, 0);
		startX = x1;
		startY = y1;
		// For example, y1 = 900 and y2 = 450 give `disY` 450 and `durTimer` 1.5. Because `act`
		// adds three times delta, the wait is 0.5 s.
		disY = startY - y2;
		durTimer = disY/300;
		finalY = y2;
		percent = 0;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		timer+= delta*3f;
		// Once `isReach` is set, it stays true, so later frames only move through the break and
		// removal steps.
		if(!(timer<durTimer) || isReach){
			isReach=true;
			if( isFast){//成功后不需要爆炸直接移除
				remove();
			}else if(woodEffect == null){//成功后接着播放木块爆炸效果
				// The break effect is placed at (`startX`, `finalY`) in this group's coordinates.
				// The group is at (0, 0).
				woodEffect = new WoodBreakEffect(startX,finalY);
				addActor(woodEffect);
			}else if(woodEffect.isFinished()){
				// `super.act` has already run the break effect's `act` this frame, so the board is
				// updated, and this effect removed, in the same frame the flag is set.
				screen.itemControl.itemChange(col, row, isLast);
				remove();
			}
		}
	}

	/***木块爆炸表现效果类***/
	public class WoodBreakEffect extends Group {
		public AnimEx blockBreak;//木块破裂效果
		public AnimEx blockBomb;//木块破惨爆炸效果
		public boolean isFinished;
		/**
		 * The crack animation runs for 1.5 s. A burst animation is then added at the same point,
		 * and the crack actor removes itself.
		 */
		public WoodBreakEffect(final float x,final float y) {
			blockBreak = new AnimEx("aniRes/jttEffect/jttSkill/",15,".png",0.1f,NORMAL);
			blockBreak.setPosition(x, y, Align.center);
			addActor(blockBreak);
			blockBreak.addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(new Runnable() {
				@Override 
				public void run() {
					blockBomb = new AnimEx("aniRes/jttEffect/jttBreak/",4,".png",0.1f,NORMAL);
					blockBomb.setPosition(x, y, Align.center);
					addActor(blockBomb);
				}
			}),Actions.removeActor()));
		}
		@Override
		public void act(float delta) {
			super.act(delta);
			// When the burst finishes, the metal-ball particles are spawned 27 units up and right
			// of the burst's position, and the flag that the outer effect is waiting on is set.
			if(blockBomb != null && blockBomb.isFinished()){
				screen.itemPieceParticle.addParticleEffect(ItemKind.metalBall, blockBomb.getX()+27, blockBomb.getY()+27);
				isFinished = true;
			}
		}
		public boolean isFinished() {
			return isFinished;
		}
	}
	
}
