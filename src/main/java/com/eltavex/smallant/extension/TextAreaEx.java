/*
 * Multi-line text area whose style takes a TtfUtil font built from the initial text and size with
 * white and black colors, and uses white as its font color.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.TextArea;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.eltavex.smallant.utils.TtfUtil;

/**
 * 带字体宽度的输入多行文本控件
 *
 *
 */
public class TextAreaEx extends TextArea {
    public TextAreaEx(String text, int size, Drawable cursor, Drawable selection, Drawable background) {
        super(text,
                new TextField.TextFieldStyle(TtfUtil.getInstance().getFont(text, size, Color.WHITE, Color.BLACK),
                        Color.WHITE, cursor, selection,
                        background));
    }

    public TextAreaEx(String text, int size) {
        // Null cursor, selection and background leave those parts undrawn.
        this(text, size, null, null, null);
    }
}
