package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class CheckBoxEx extends CheckBox{	
	
	/**
	 * 继承CheckBox,展示选中效果
	 * @param offT 未选中选择框
	 * @param onT	选中后的选择框
	 */
	public CheckBoxEx(Texture offT, Texture onT) {
		// The label text is empty, so only the two box images show; the style still needs a font,
		// here a new default BitmapFont.
		super("", new CheckBoxStyle (new TextureRegionDrawable(new TextureRegion(offT)),
				 new TextureRegionDrawable(new TextureRegion(onT)),
				 new BitmapFont(), Color.WHITE));
		// A click toggles the box through Button's package-private setChecked, which a subclass
		// cannot override, so the new state is handed on to the public setChecked here.
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setChecked(isChecked());
			}
		});
	}
	
	

}
