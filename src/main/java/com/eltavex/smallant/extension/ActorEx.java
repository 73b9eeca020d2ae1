/*
 * Adds centre-point positioning helpers to a scene2d Actor, a draw step that only sets the batch
 * colour to the actor's colour with alpha multiplied by the parent alpha, and a debug call that
 * also turns on debug for every ancestor.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ActorEx extends com.badlogic.gdx.scenes.scene2d.Actor{
	
	
	@Override
	public void draw(Batch batch, float parentAlpha) {
		drawStart(batch, parentAlpha);
	}
	
	protected void drawStart(Batch batch, float parentAlpha) {
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
	}
	public float getDX(){
		// Example: a width of 20 gives 32 - 10 = 22, and getDY works the same way with the height.
		return 32-getWidth()/2;
	}
	public float getDY(){
		return 32-getHeight()/2;
	}
	/** 获得中心点x坐标值*/
	public float getCenX(){
		return getX()+getWidth()/2;
	}
	/** 获得中心点y坐标值*/
	public float getCenY(){
		return getY()+getHeight()/2;
	}
	/** 设置中心点x坐标值*/
	public void setCenX(float x){
		setX(x-getWidth()/2);
	}
	/** 设置中心点y坐标值*/
	public void setCenY(float y){
		setY(y-getHeight()/2);
	}
	
	public void setCen(float x,float y){
		setCenX(x);
		setCenY(y);
	}
	/**递归父窗口，全部debug，便于调试*/
	@Override
	public Actor debug() {
		Actor parent = getParent();
		while (parent != null) {
			// Ancestors are flagged from the nearest parent up to the root before this actor's own
			// debug flag is set.
			parent.debug(); 
			parent = parent.getParent();
		}
		return super.debug();
	}
}
