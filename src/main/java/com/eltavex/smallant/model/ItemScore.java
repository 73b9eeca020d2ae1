/*
 * A score number that pops out where an item was cleared. It dips slightly, rises, fades out, and
 * then asks GameActionRun to remove it from the screen. The font is picked from the item kind.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.utils.Asset;

public class ItemScore extends Label{

	public ItemScore(FatherScreen mainLayerRef, int score, Item.ItemKind itemKind, float x,float y) {
		super(String.valueOf(score), getLabelStyle(itemKind));
		setTouchable(Touchable.disabled);
		setFontScale(0.8f);
		// Horizontal placement example: for a preferred width of 40, x becomes x + 20 − 31.5 = x −
		// 11.5.
		setPosition(getPrefWidth()/2f-31.5f+x, y);
		// The targets use getX/getY as they are at construction, so the label goes 20 below its
		// start, then 40 above its start.
		addAction(Actions.sequence(
				Actions.moveTo(getX(), getY()-20,0.08f),
				Actions.moveTo(getX(), getY()+40,0.5f),
				Actions.fadeOut(1),
				Actions.run(new GameActionRun(mainLayerRef, this, GameActionRun.Deal.remove))));
	}
	
	private static LabelStyle getLabelStyle(Item.ItemKind itemKind){
		int index = itemKind.ordinal();
		// Ordinals above 5 share the last font, so ordinal 8 loads num_score5.fnt.
		if(index>5)index = 5;
		return new LabelStyle(Asset.getInst().getBitmapFont("font/num_score"+index+".fnt"), Color.WHITE);
	}
	
}
