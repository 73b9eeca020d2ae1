/*
 * Draws one colored match piece in a grid cell, picking its base texture from kinds item0 to item5
 * and, while chosen, laying a selection frame over it. setFall moves it by whole cells and clears
 * isMove when the move ends. reduceLife lowers life without going below zero, and act and
 * setChoosen defer to Item.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.utils.Asset;

/**
 * 三消item
 *
 */
public class StarItem extends Item {
    private TextureEx brickT0;// 图像
    private TextureEx brickT1;// 选中

    public StarItem(FatherScreen screen, int col, int row, ItemKind kind) {
        super(screen, kind, false);
        setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
        setOrigin(getWidth() / 2f, 0);
        initTexture(kind);
    }

    @Override
    protected void initTexture(ItemKind kind) {
        switch (kind) {
            case item0:
                brickT0 = Asset.getInst().getTexture("screen/item00.png");
                break;
            case item1:
                brickT0 = Asset.getInst().getTexture("screen/item10.png");
                break;
            case item2:
                brickT0 = Asset.getInst().getTexture("screen/item20.png");
                break;
            case item3:
                brickT0 = Asset.getInst().getTexture("screen/item30.png");
                break;
            case item4:
                brickT0 = Asset.getInst().getTexture("screen/item40.png");
                break;
            case item5:
                brickT0 = Asset.getInst().getTexture("screen/item50.png");
                break;
            // Any other kind leaves brickT0 null; the unchosen branch of draw skips drawing in
            // that case.
            default:
                break;
        }
        // The selection overlay is loaded for every kind, whatever the switch chose.
        brickT1 = Asset.getInst().getTexture("screen/block_select.png");
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        if (isChoosen) {
            batch.draw(brickT0, getX(), getY(), getWidth(), getHeight());
            // Drawn after the base so the selection frame sits on top of the piece.
            batch.draw(brickT1, getX(), getY(), getWidth(), getHeight());
        } else {
            if (null != brickT0)
                batch.draw(brickT0, getX(), getY(), getWidth(), getHeight());
        }

    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {
        // 下落
        addAction(Actions.sequence(Actions.moveTo(getX() + xMoveStep * screen.GRID_WIDTH, getY() - yMoveStep * screen.GRID_HEIGHT, 0.05f * yMoveStep), Actions.run(new Runnable() {
            @Override
            public void run() {
                isMove = false;
            }
        })));
    }

    @Override
    public void reduceLife() {
        // Stops at zero, so extra calls on a spent piece do nothing.
        if (lifeNum > 0)
            lifeNum--;
    }

    @Override
    public void setChoosen(boolean isChoosen, boolean select) {
        super.setChoosen(isChoosen, select);
    }

}
