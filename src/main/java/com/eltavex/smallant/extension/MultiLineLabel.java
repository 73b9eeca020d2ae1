/*
 * Wraps a scene2d Label's text by hand: two spaces are prefixed per indentation level, then a
 * newline is inserted wherever the measured width of a line would pass lineWidth. setText rebuilds
 * the wrapped text each time. It briefly applies the label's font scale to the font so that
 * measuring matches drawing. Every setFontScale overload ends in setText, so wrapping follows
 * scale changes. The src, dst and layout objects are reused across calls.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

/**
 * 多行的label
 */
public class MultiLineLabel extends Label {
    private final com.badlogic.gdx.utils.StringBuilder src = new com.badlogic.gdx.utils.StringBuilder();
    private final com.badlogic.gdx.utils.StringBuilder dst = new com.badlogic.gdx.utils.StringBuilder();
    private float lineWidth;            //每行的字体宽度
    private CharSequence text;          //字体的显示内容
    private int indentationNum;         //字体的缩进次数
    private BitmapFontCache cache;      //字体cache
    private final GlyphLayout layout = new GlyphLayout();

    public MultiLineLabel(CharSequence text, int indentationNum, float width, BitmapFont font, Color color) {
        super("", new LabelStyle(font, color));
        this.lineWidth = width;
        this.text = text;
        this.indentationNum = indentationNum;
        // cache, lineWidth and indentationNum must be set before setText, which reads all three.
        cache = getBitmapFontCache();

        if (text != null) {
            setText(text);
        }
        // Sizes the actor to the preferred size of the wrapped text.
        setSize(getPrefWidth(), getPrefHeight());
    }

    /**
     * 通过要显示的字符构造新的字符
     *
     * @param text            要显示的字符
     * @param indentationNum  字体的缩进次数
     * @param wrappedLineMaxX 每行的宽度
     * @return 字符序列
     */
    private CharSequence generateText(CharSequence text, int indentationNum, float wrappedLineMaxX) {
        src.setLength(0);
        dst.setLength(0);

        for (int i = 0; i < indentationNum; i++) {
            src.append("  ");
        }
        src.append(text);

        int glyphCount = countFittingChars(src, wrappedLineMaxX);
        // Each pass cuts off the longest prefix that fits; with room for 10 characters, 25
        // characters become lines of 10, 10 and 5.
        while (src.length() > glyphCount) {
            dst.append(src.subSequence(0, glyphCount)).append("\n");
            src.delete(0, glyphCount);
            glyphCount = countFittingChars(src, wrappedLineMaxX);
        }
        dst.append(src);
        // The same builder is returned on every call and is cleared at the start of the next one.
        return dst;
    }

    /**
     * Counts the leading characters of str that fit in width at the font's current scale.
     */
    private int countFittingChars(CharSequence str, float width) {
        int count = 0;
        while (count < str.length()) {
            // Wrapping is off, so the whole prefix is measured as one line; each step grows it by
            // one character.
            layout.setText(cache.getFont(), str, 0, count + 1, Color.WHITE, 0, Align.left, false, null);
            if (layout.width > width) break;
            count++;
        }
        return count;
    }

    @Override
    public void setText(CharSequence newText) {
        if (newText == null) {
            newText = "";
        }
        text = newText;
        final BitmapFont font = cache.getFont();
        float oldScaleX = font.getScaleX();
        float oldScaleY = font.getScaleY();
        // The font's scale is changed only when the label's scale differs from 1, and the old
        // scale is restored afterwards so the font is left as it was.
        boolean hackFontScale = !(getFontScaleX() == 1 && getFontScaleY() == 1);
        if (hackFontScale) {
            font.getData().setScale(getFontScaleX(), getFontScaleY());
        }
        super.setText(generateText(newText, indentationNum, lineWidth));

        if (hackFontScale) {
            font.getData().setScale(oldScaleX, oldScaleY);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

    }

    @Override
    public void setFontScale(float fontScaleX, float fontScaleY) {
        // The new scale is stored first so the re-wrap in setText measures with it.
        super.setFontScale(fontScaleX, fontScaleY);
        setText(text);

    }

    @Override
    public void setFontScale(float fontScale) {
        setFontScale(fontScale, fontScale);
    }

    @Override
    public void setFontScaleX(float fontScaleX) {
        setFontScale(fontScaleX, getFontScaleY());
    }

    @Override
    public void setFontScaleY(float fontScaleY) {
        setFontScale(getFontScaleX(), fontScaleY);
    }
}
