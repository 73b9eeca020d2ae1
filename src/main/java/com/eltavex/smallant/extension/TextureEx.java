/*
 * Texture that switches minification and magnification filtering to linear right after
 * construction, for pixmap, texture-data and file sources alike, so scaled drawing is smoothed
 * instead of using the nearest pixels.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class TextureEx extends Texture {

    public TextureEx(Pixmap pixmap) {
        super(pixmap);
        setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    public TextureEx(TextureData data) {
        super(data);
        setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }

    public TextureEx(String filename) {
        super(filename);
        setFilter(TextureFilter.Linear, TextureFilter.Linear);
    }
}
