/*
 * Models a sand block that covers several grid cells. Part 1 covers a 2x2 area and draws the whole
 * texture. Every other part covers one cell, draws nothing and only tracks its own damage. Each
 * part's lifeNum starts at 4. reduceLife lowers it while it is above zero and emits a piece
 * particle. Part 1 also swaps to a more worn texture as its life reaches 3, 2 and 1.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class BigSandItem extends Item {
    private TextureEx sandT; // 底纹

    public int index; // 大物品下标，1 为负责绘制的主块

    public BigSandItem(GameScreen screen, int col, int row, ItemKind kind, int i) {
        super(screen, kind, true);
        index = i;
        lifeNum = 4;
        // Every part is sent behind its siblings.
        toBack();
        // Only the main part loads a texture. The other parts keep sandT null, and draw never
        // reads it for them.
        if (i == 1) {
            initTexture(kind);
            setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH * 2, screen.GRID_HEIGHT * 2);
        } else {
            setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
        }
    }

    @Override
    protected void initTexture(ItemKind kind) {
        sandT = Asset.getInst().getTexture("screen/bigSand1.png");
    }

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (index == 1) {
            Color c = getColor();
            batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
            batch.draw(sandT, getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void reduceLife() {
        String path;

        if (index == 1) {
            path = "screen/bigSand";

            if (lifeNum > 0) {
                lifeNum--;
                if (screen instanceof GameScreen) {
                    GameScreen gameScreen = (GameScreen) screen;
                    // The particle is placed 27 px into the part and offset by itemControl's y.
                    gameScreen.itemPieceParticle.addParticleEffect(kind, getX() + 27, getY() + 27 + gameScreen.itemControl.getY());
                }
            }
            // For example, a second hit takes life from 3 to 2 and loads bigSand3.png. At 0 no
            // branch matches, so bigSand4.png stays.
            if (lifeNum == 3) {
                sandT = Asset.getInst().getTexture(path + "2.png");
            } else if (lifeNum == 2) {
                sandT = Asset.getInst().getTexture(path + "3.png");
            } else if (lifeNum == 1) {
                sandT = Asset.getInst().getTexture(path + "4.png");
            }

        } else {
            // Other parts only lose life and emit particles; they have no texture to change.
            if (lifeNum > 0) {
                lifeNum--;
                if (screen instanceof GameScreen) {
                    GameScreen gameScreen = (GameScreen) screen;
                    gameScreen.itemPieceParticle.addParticleEffect(kind, getX() + 27, getY() + 27 + gameScreen.itemControl.getY());
                }
            }
        }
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
