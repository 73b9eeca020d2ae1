/*
 * Plays the break effect for a removed item at a given point. Jelly kinds, stone and big ice, and
 * the metal ball each get a particle effect from Asset, kept in a list. Every other kind gets a
 * frame animation added as a child actor instead. draw renders the children and then each running
 * particle, dropping particles once they complete. clear nulls the list, so no add or draw may
 * follow it.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.utils.Asset;

import java.util.LinkedList;
import java.util.List;

public class ItemPieceParticle extends Group{
	private List<ParticleEffect> mList = new LinkedList<ParticleEffect>();
	
	public void addParticleEffect(Item.ItemKind itemKind, float x, float y){
		ParticleEffect particle = null;
		switch (itemKind) {
		case jellyItem0:
		case jellyItem1:
		case jellyItem2:
		case jellyItem3:
		case jellyItem4:
		case jellyItem5:
		case bigjelly:
			particle = Asset.getInst().getParticle("particle/grass.p", "particle", 3, 10);
			break;
		case stone:
		case bigIce:
			particle = Asset.getInst().getParticle("particle/iceBreak.p", "particle", 3, 10);
			break;
		case metalBall:
			particle = Asset.getInst().getParticle("particle/metalBreak.p", "particle", 3, 10);
			break;

		default:
			// Fallback for kinds with no particle file: an 11-frame bang at 0.06 s per frame,
			// centred on the point and flagged removeOnFinish.
			AnimEx anim = new AnimEx("aniRes/normalBang/", 11, ".png", 0.06f, Animation.PlayMode.NORMAL);
			anim.removeOnFinish = true;
			anim.setPosition(x, y, Align.center);
			addActor(anim);
			break;
		}
		
		if(particle != null){
			// Particles are offset 31 units right and up from the given point, unlike the fallback
			// animation, which is centred on the point itself.
			particle.setPosition(x+31f, y+31f);
			mList.add(particle);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// Walks backwards so that remove(i) only shifts entries that have already been visited.
		for (int i = mList.size()-1; i >= 0; i--) {
			ParticleEffect particle = mList.get(i);
			if(particle.isComplete()){
				mList.remove(i);
			}else{
				particle.draw(batch, Gdx.graphics.getDeltaTime());
			}
		}
	}
	
	/**
	 * Only particles are counted, so a fallback animation may still be playing when this returns
	 * true.
	 */
	public boolean isCompletePlay(){
		return mList.size() == 0;
	}
	
	@Override
	public void clear() {
		mList.clear();
		mList = null;
		clearChildren();
	}
}
