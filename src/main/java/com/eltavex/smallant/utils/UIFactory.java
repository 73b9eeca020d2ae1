/*
 * Builds scene2d UI pieces: a text field styled with a TtfUtil font, and TextureRegionDrawable
 * objects from an asset path, a texture, a region or a generated rectangle. The path overload
 * feeds the texture overload, which wraps the whole texture in a region.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class UIFactory {

    public static TextField getTextField(String txt,int size){
        // The style uses a white font color, and the three null arguments leave the cursor,
        // selection and background drawables unset.
        return new TextField(txt, new TextField.TextFieldStyle(TtfUtil.getInstance().getFont(txt, size, Color.WHITE, Color.BLACK),Color.WHITE,null,null,null));
    }

    public static Drawable getDrawable(String tPath) {
        return getDrawable(Asset.getInst().getTexture(tPath));
    }

    public static Drawable getDrawable(Texture t) {
        return getDrawable(new TextureRegion(t));
    }

    public static Drawable getDrawable(TextureRegion tr) {
        return new TextureRegionDrawable(tr);
    }

    /**获取矩形**/
    public static Drawable getDrawable(int w, int h, Color color) {
        return new TextureRegionDrawable(new TextureRegion(Asset.getInst().getTexture(PixmapFactroy.getRect(w, h, color))));
    }
}
