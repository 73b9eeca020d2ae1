/*
 * A 51 by 49 star whose image is added only when setLight is called; that call also tilts and
 * shrinks the outer stars and plays a short blink.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class Star extends Group{
	
	private GameScreen screen;
	private Image starImg;
	private  boolean isLight;
	private int index;
	public Star(GameScreen screen, int index){
		setSize(51,49);
		starImg = new Image(Asset.getInst().getTexture("screen/star.png"));
		starImg.setSize(51,49);
		this.screen = screen;
		this.index = index;
	}


	public boolean isLight() {
		return isLight;
	}

	public void setLight(boolean isLight) {
		this.isLight = isLight;
		addActor(starImg);
		
		starImg.setOrigin(Align.center);
		
		// Index 0 tilts 23 degrees and index 2 tilts the other way, both at 0.8 scale; other
		// indexes stay upright at full size.
		switch (index) {
		case 0:
			starImg.setRotation(23);
			starImg.setScale(0.8f);
			break;
		case 2:
			starImg.setRotation(-23);
			starImg.setScale(0.8f);
			break;
		}
		
		// The blink is a 0.2 s fade to transparent followed by a 0.1 s fade back.
		starImg.addAction(Actions.sequence(Actions.fadeOut(0.2f),Actions.fadeIn(0.1f)));
		addActor(starImg);
	}


	@Override
	public void act(float delta) {
		super.act(delta);
	}
}
