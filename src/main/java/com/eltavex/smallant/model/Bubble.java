/*
 * Draws a 35×35 dot with a centered text label on top, for subclasses to fill with a number.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;

public class Bubble extends ImageEx {
    protected LabelEx numLab;

    public Bubble() {
        super("screen/point.png");
        setSize(35, 35);

        numLab = new LabelEx("", LabelEx.FontType.WHITE_22);
        numLab.setAlign(Align.center);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The label is not a child actor, so its bounds are copied from the dot each frame to keep
        // it centered as the dot moves or resizes.
        numLab.setBounds(getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        // Drawn after the image, so the text sits above the dot.
        numLab.draw(batch, parentAlpha);
    }
}
