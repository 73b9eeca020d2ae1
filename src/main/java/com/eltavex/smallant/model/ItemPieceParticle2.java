/*
 * Plays a particle burst for each of the six basic item kinds, item0 to item5. Other kinds are
 * silently ignored. Effects are placed half a grid cell right and up from the given coordinates,
 * and are kept in a list until they finish. Being a plain Actor with no children, it draws nothing
 * but these particles. isCompletePlay lets a caller wait until every burst has ended. clear sets
 * the list to null, so it must be the last call.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.utils.Asset;

import java.util.LinkedList;
import java.util.List;

public class ItemPieceParticle2 extends Actor{
	private float xOffset, yOffset;
	private List<ParticleEffect> mList;
	
	public ItemPieceParticle2(FatherScreen mainLayerRef){
		super();
		// The offsets are fixed at construction from the screen's grid size and are added to every
		// later effect position.
		xOffset = mainLayerRef.GRID_WIDTH/2f;
		yOffset = mainLayerRef.GRID_HEIGHT/2f;
		mList = new LinkedList<ParticleEffect>();
	}
	
	public void addParticleEffect(Item.ItemKind itemKind, float x, float y){
		ParticleEffect particle = null;
		switch (itemKind) {
		case item0:
			particle = Asset.getInst().getParticle("particle/piece0.p", "particle", 3, 5);
			break;
		case item1:
			particle = Asset.getInst().getParticle("particle/piece1.p", "particle", 3, 5);
			break;
		case item2:
			particle = Asset.getInst().getParticle("particle/piece2.p", "particle", 3, 5);
			break;
		case item3:
			particle = Asset.getInst().getParticle("particle/piece3.p", "particle", 3, 5);
			break;
		case item4:
			particle = Asset.getInst().getParticle("particle/piece4.p", "particle", 3, 5);
			break;
		case item5:
			particle = Asset.getInst().getParticle("particle/piece5.p", "particle", 3, 5);
			break;

		default:
			break;
		}
		
		if(particle != null){
			particle.setPosition(xOffset+x, yOffset+y);
			mList.add(particle);
		}
	}
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Iterates from the end so that removing a finished effect does not skip the next one.
		// Each live effect is advanced by the frame's delta time.
		for (int i = mList.size()-1; i >= 0; i--) {
			ParticleEffect particle = mList.get(i);
			if(particle.isComplete()){
				mList.remove(i);
			}else{
				particle.draw(batch, Gdx.graphics.getDeltaTime());
			}
		}
	}
	
	public boolean isCompletePlay(){
		return mList.size() == 0;
	}
	
	@Override
	public void clear() {
		mList.clear();
		mList = null;
	}

}
