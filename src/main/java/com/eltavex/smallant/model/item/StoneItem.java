/*
 * Draws a fixed obstacle that takes hits. Its constructor turns a color code into a path prefix
 * and a life of 1 or 2. Each reduceLife call lowers life, plays a crush effect and sound, and
 * swaps the texture to match. setFall is empty, so stones never move.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SoundUtil;

/**
 * 石头
 *
 */
public class StoneItem extends Item {
    public String path = null;
    public int color;// 石头颜色
    private TextureEx stoneT;// 图像

    public StoneItem(GameScreen screen, int col, int row, ItemKind kind, int lifeNum) {
        super(screen, kind, true);
        this.color = lifeNum;
        // Odd codes give life 1 and even codes give life 2: code 1 gives 1, 2 gives 2, 3 gives 1,
        // and 4 gives 2. The code itself is kept in color.
        this.lifeNum = 2 - (lifeNum % 2);
        if (this.color == 1 || this.color == 2) {
            this.path = "screen/barrier2";
        } else if (this.color == 3 || this.color == 4) {
            this.path = "screen/barrier4";
        }
        toBack();
        setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
        initTexture(kind);
    }

    @Override
    protected void initTexture(ItemKind kind) {
        // Life 2 uses the texture ending in 1 and life 1 the one ending in 0; other values leave
        // stoneT as it was.
        if (lifeNum == 2)
            stoneT = Asset.getInst().getTexture(path + "1.png");
        else if (lifeNum == 1)
            stoneT = Asset.getInst().getTexture(path + "0.png");
    }

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {

    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        batch.draw(stoneT, getX(), getY(), getWidth(), getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void reduceLife() {
        if (lifeNum > 0) {
            lifeNum--;
            if (screen instanceof GameScreen) {
                GameScreen gScreen = (GameScreen) screen;
                // The effect is centered on the cell, with itemControl's y added to the item's y.
                gScreen.itemPieceParticle.addParticleEffect(kind, getX() + getWidth() / 2f, getY() + getHeight() / 2f + gScreen.itemControl.getY());
                SoundUtil.playSound("stoneCrush");
            }
        }
        // Runs even when life was already 0, in which case the texture stays unchanged.
        if (lifeNum == 2)
            stoneT = Asset.getInst().getTexture(path + "1.png");
        else if (lifeNum == 1)
            stoneT = Asset.getInst().getTexture(path + "0.png");
    }

    @Override
    public int getLifeNum() {
        return lifeNum;
    }

    @Override
    public void setLifeNum(int lifeNum) {
        this.lifeNum = lifeNum;
    }

}
