/*
 * Represents one cell of a two-by-two stone obstacle. The piece with index 1 spans two grid cells
 * each way, holds the texture and draws it; pieces with any other index occupy one cell and draw
 * nothing. Each reduceLife call takes one from a life count that starts at 4 and spawns a particle
 * burst while life remains. For the index-1 piece, a more cracked image is swapped in as life
 * falls to 3, 2 and 1. setFall is empty, so the stone never moves.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class BigStoneItem extends Item {
    private TextureEx stoneT;
    public int index;

    public BigStoneItem(GameScreen screen, int x, int y, ItemKind kind, int index) {
        super(screen, kind, true);

        this.index = index;
        // Four hits bring lifeNum from 4 to 0, and the texture steps in reduceLife assume this
        // starting value.
        lifeNum = 4;
        //在棋盘的底层
        toBack();
        // Only index 1 loads a texture and gets double-size bounds; at x=3, y=5 it starts at
        // (3*GRID_WIDTH, 5*GRID_HEIGHT) and covers two cells across and two up.
        if(index==1) {
            initTexture(kind);
            setBounds(x * screen.GRID_WIDTH, y * screen.GRID_HEIGHT, screen.GRID_WIDTH*2, screen.GRID_HEIGHT*2);
        }else {
            setBounds(x * screen.GRID_WIDTH, y * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
        }
    }

    @Override
    protected void initTexture(ItemKind kind) {
        stoneT = Asset.getInst().getTexture("screen/bigStone1.png");
    }

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if(index==1) {
            Color color = getColor();
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            batch.draw(stoneT, getX(), getY(), getWidth(), getHeight());
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void reduceLife() {
        if(index == 1) {
            if (lifeNum > 0) {
                lifeNum--;
                //粒子特效
                if (screen instanceof GameScreen) {
                    GameScreen gameScreen = (GameScreen) screen;
                    // The 27-pixel offset places the burst inside the cell, and itemControl's Y is
                    // added to the vertical position.
                    gameScreen.itemPieceParticle.addParticleEffect(kind, getX() + 27.0f, getY() + 27.0f + gameScreen.itemControl.getY());
                }
            }
            String path = "screen/bigStone";
            // Life 3 shows image 2, life 2 shows image 3 and life 1 shows image 4; at 0 the last
            // image stays. For example, the first hit takes life from 4 to 3 and loads
            // bigStone2.png.
            if (lifeNum == 3) {
                stoneT = Asset.getInst().getTexture(path+"2.png");
            } else if (lifeNum == 2) {
                stoneT = Asset.getInst().getTexture(path+"3.png");
            } else if (lifeNum == 1) {
                stoneT = Asset.getInst().getTexture(path+"4.png");
            }
        }else{
            if (lifeNum > 0) {
                lifeNum--;
                //粒子特效
                if (screen instanceof GameScreen) {
                    GameScreen gameScreen = (GameScreen) screen;
                    gameScreen.itemPieceParticle.addParticleEffect(kind, getX() + 27.0f, getY() + 27.0f + gameScreen.itemControl.getY());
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
