/*
 * Builds a stretchable nine-patch image from one of several fixed textures, each paired with the
 * border widths that stay unscaled. It then sizes the image to its drawable's preferred size, so
 * callers only need to resize it.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.eltavex.smallant.utils.Asset;

/**
 * 九宫格图
 *
 */
public class NineImg extends Image {

    public enum ResName {
        HINT_BG,// 提示背景
        RECT_BG,// 矩形背景
        BG,//背景
        BG_FLOWER_DARK,//暗花纹背景
        BG_FLOWER_LIGHT,//亮花纹背景
        GL_KUANG,// 高亮框
        JQ_KUANG,
    }

    public NineImg(ResName name) {
        NinePatch patch = null;

        // NinePatch borders are given as left, right, top and bottom in pixels; for HINT_BG, edges
        // of 12, 14, 17 and 14 px keep their size while the middle stretches.
        switch (name) {
            case HINT_BG:
                patch = new NinePatch(Asset.getInst().getTexture("screen/nineImg/hintBg.png"), 12, 14, 17, 14);
                break;
            case RECT_BG:
                patch = new NinePatch(Asset.getInst().getTexture("screen/nineImg/rectBg.png"), 6, 6, 1, 1);
                break;
            case BG:
                patch = new NinePatch(Asset.getInst().getTexture("screen/nineImg/bg.png"), 17, 17, 1, 1);
                break;

            case GL_KUANG:
                patch = new NinePatch(Asset.getInst().getTexture("teach/gaoliangkuang.png"), 10, 10, 10, 10);
                break;
            case JQ_KUANG:
                patch = new NinePatch(Asset.getInst().getTexture("teach/bgBottom.png"), 25, 25, 34, 34);
                break;

            default:
                break;
        }

        setDrawable(new NinePatchDrawable(patch));
        // Stretch lets a later setSize grow the middle band freely in both directions.
        setScaling(Scaling.stretch);

        setAlign(Align.center);
        setSize(getPrefWidth(), getPrefHeight());
    }

}
