/*
 * Waits a falling time derived from a vertical distance, then either vanishes at once in fast mode
 * or triggers the board's item change for one cell. In the second case it plays a stone-break
 * animation and particles before removing itself. The game screen supplies the board offset, item
 * controller and particle layer.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

public class SoilEffect extends Group {

	private GameScreen screen;
	public boolean isReach;
	private float timer;
	private int col,row;
	private float startX,startY, disY, durTimer, finalY,percent;
	private boolean isLast;
	public boolean isFast;
	//岩石破碎的效果
	public IceBreakEffect iceEffect;
	private float curX, curY,finalX;
	
	public SoilEffect(GameScreen screen, float startX, float startY, float finalX, float finalY, int col, int row,boolean isLast,boolean isFast)
	{
		this.screen = screen;
		this.col = col;
		this.row = row;
		this.isLast = isLast;
		this.isFast = isFast;
		this.setPosition(0,0);
		this.startX = startX;
		this.startY = startY;
		this.disY = startY - finalY;
		// timer grows at three times real time, so the wait in seconds is disY / 900; a drop of
		// 450 gives durTimer 1.5, reached after 0.5 s.
		this.durTimer = disY/300;
		// The stored finalY includes the board offset, while disY above uses the raw value.
		this.finalY = screen.boardY + finalY;
		this.percent = 0;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		timer += 3*delta;
		if (timer < durTimer && !isReach)
		{
		}
		else
		{
			isReach = true;
			// Fast effects leave without calling itemChange or showing the break.
			if (isFast)
			{
				this.remove();
			}
			else
			{
				// The null check makes itemChange run exactly once per effect.
				if (iceEffect == null)
				{
					screen.itemControl.itemChange(col, row, isLast);					
					iceEffect = new IceBreakEffect();
					iceEffect.setPosition(startX, finalY);
					this.addActor(iceEffect);
				}				
				else if (iceEffect.isFinished())
				{
					// Because super.act runs the children first, the break effect's finished flag
					// is seen in the same frame it is set, and removing this group keeps the
					// particle from being added again.
					this.remove();
				}
			}	
		}
		
	}
	
	public class IceBreakEffect extends Group
	{
		public boolean isFinished;
		/**
		 * Four frames at 0.1 s each, played once, sized 70 by 60.
		 */
		public AnimEx icebreak = new AnimEx(70, 60, "aniRes/stoneBreak/", 4, ".png", 0.1f, Animation.PlayMode.NORMAL);
		public IceBreakEffect()
		{
			this.addActor(icebreak);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			if (icebreak.isFinished())
			{
				//播放岩石碎片的粒子效果
				screen.itemPieceParticle.addParticleEffect(Item.ItemKind.stone, getX() + 27, getY() + 27);				
				isFinished = true;
			}
		}
		
		public boolean isFinished()
		{
			return isFinished;
		}
		
	}
	

}
