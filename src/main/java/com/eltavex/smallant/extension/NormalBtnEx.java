/*
 * Plain button built on ButtonEx from a texture, a region, any actor, or an empty image of a given
 * size, with an optional vertex array passed straight through. Its three press hooks each return a
 * zero-duration action that sets the color to white.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 通用按钮
 */
public class NormalBtnEx extends ButtonEx {
	
	public NormalBtnEx(int width, int height) {
		super(getNullImg(width, height), null);
	}
	
	/**
	 * An empty Image gives the button an area of the given size with nothing drawn in it.
	 */
	public static Image  getNullImg(int width, int height) {
		Image img = new Image();
		img.setSize(width, height);
		return img;
	}
	
	public NormalBtnEx(Texture texture) {
		this(new TextureRegion(texture), null);
	}
	
	public NormalBtnEx(TextureRegion region) {
		this(region, null);
	}

	public NormalBtnEx(Texture texture, float[] vertices) {
		this(new TextureRegion(texture), vertices);
	}

	public NormalBtnEx(TextureRegion region, float[] vertices) {
		super(new Image(region), vertices);
	}
	
	public NormalBtnEx(Actor bgActor, float[] vertices) {
		super(bgActor, vertices);
	}
	
	public NormalBtnEx(Actor bgActor) {
		this(bgActor, null);
	}

	/**
	 * Duration 0 applies the white color in the same frame the action starts.
	 */
	@Override
	protected Action downAction() {
		return Actions.color(Color.WHITE, 0);
	}

	@Override
	protected Action onBoundUpAction() {
		return Actions.color(Color.WHITE, 0);
	}

	@Override
	protected Action outBoundUpAction() {
		return Actions.color(Color.WHITE, 0);
	}

}
