package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.CheckBox;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.eltavex.smallant.utils.Asset;

public class CheckBoxEx extends CheckBox{	
	
	/**
	 * 继承CheckBox,展示选中效果
	 * @param offT 未选中选择框
	 * @param onT	选中后的选择框
	 */
	public CheckBoxEx(Texture offT, Texture onT) {
		// The label text is empty, so only the two box images show; the style still needs a font,
		// here the shared default font from Asset.
		super("", new CheckBoxStyle (new TextureRegionDrawable(new TextureRegion(offT)),
				 new TextureRegionDrawable(new TextureRegion(onT)),
				 Asset.getInst().getBitmapFont("default"), Color.WHITE));
		// libGDX 1.11 toggles a clicked button without calling setChecked(boolean), so the
		// subclasses' override is handed the new state here.
		addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				setChecked(isChecked());
			}
		});
	}
	
	

}
