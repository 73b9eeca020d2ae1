/*
 * Draws a one-cell prop item on the board grid that pulses its transparency every frame and, for
 * the bombNine kind, cycles through five frames. The constructor places the actor at its grid cell
 * and loads textures by kind. act updates the pulse and the frame, and draw applies them. setFall
 * animates a move by whole cells, and reduceLife counts life down to zero.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.utils.Asset;

/**
 * 道具
 *
 */
public class PropItem extends Item {
    private TextureEx brickT;// 图像
    /**
     * Frames for bombNine, filled only for that kind; brickT is set to one of them each time the
     * frame timer runs out, which gives a full cycle of about one second.
     */
    private TextureEx[] bombNineTs;

    private int index = 0;
    /**
     * Counts down in seconds; it starts at 0, so the first act call shows frame 0 at once.
     */
    private float timer;
    private float delay = 0.2f;

    private float alpha = 1f;
    /**
     * Direction of the pulse: true while alpha rises toward 1, false while it falls toward 0.2.
     */
    private boolean isAddAlpha = false;

    public PropItem(FatherScreen screen, int col, int row, ItemKind kind) {
        super(screen, kind, false);
        setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
        // The origin is at the bottom center, so scale or rotation actions pivot from the base of
        // the cell.
        setOrigin(getWidth() / 2f, 0);
        initTexture(kind);
    }

    @Override
    protected void initTexture(ItemKind kind) {
        switch (kind) {
            case bombNine:
                brickT = Asset.getInst().getTexture("screen/item70.png");
                bombNineTs = new TextureEx[5];
                for (int i = 0; i < bombNineTs.length; i++) {
                    bombNineTs[i] = Asset.getInst().getTexture("screen/item7" + i + ".png");
                }
                break;
            case hBomb:
                brickT = Asset.getInst().getTexture("screen/item5.png");
                break;
            case vBomb:
                brickT = Asset.getInst().getTexture("screen/item6.png");
                break;
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // 动作
        if (isAddAlpha) {
            // Alpha changes by 0.03 per act call, not per second, so a sweep from 1 down to 0.2
            // takes about 27 frames.
            alpha += 0.03f;
            if (alpha >= 1) {
                alpha = 1f;
                isAddAlpha = false;
            }
        } else {
            alpha -= 0.03f;
            if (alpha <= 0.2f) {
                alpha = 0.2f;
                isAddAlpha = true;
            }
        }

        if (kind == ItemKind.bombNine) {
            timer -= delta;
            if (timer <= 0) {
                timer = delay;
                brickT = bombNineTs[index];
                index++;
                if (index > 4) {
                    index = 0;
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha * alpha);

        batch.draw(brickT, getX(), getY(), getWidth(), getHeight());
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
        if (lifeNum > 0)
            lifeNum--;
    }

}
