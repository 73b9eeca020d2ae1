/*
 * Progress bar that draws a background texture at the actor's position and a fill texture over it,
 * shifted by a fixed offset and cut to a fraction of its width.
 */
package com.eltavex.smallant.extension;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eltavex.smallant.utils.Asset;

/**
 * 进度条
 *
 *
 */
public class ProcesBarUI extends ActorEx {

    TextureRegion barBg;
    TextureRegion barFill;
    float fillOffsetX;
    float fillOffsetY;

    public ProcesBarUI(String bgPath, String fillPath, float factor, float fillOffsetX, float fillOffsetY) {
        barBg = new TextureRegion(Asset.getInst().getTexture(bgPath));
        setSize(barBg.getRegionWidth(), barBg.getRegionHeight());

        barFill = new TextureRegion(Asset.getInst().getTexture(fillPath));
        this.fillOffsetX = fillOffsetX;
        this.fillOffsetY = fillOffsetY;

        setFactor(factor);
    }



    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);

        batch.draw(barBg, getX(), getY());
        batch.draw(barFill, getX() + fillOffsetX, getY() + fillOffsetY);
    }


    /**
     * 设置
     *
     * @param fac ：0--1f
     */
    public void setFactor(float fac) {
        if (fac < 0) {
            fac = 0;
        }

        fac = fac > 1 ? 1f : fac;

        // The float setRegion takes texture coordinates, so the fill keeps u from 0 to fac at full
        // height; a 200 px fill at 0.25 draws its leftmost 50 px.
        barFill.setRegion(0, 0, fac, 1f);
    }

}
