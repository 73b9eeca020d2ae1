/*
 * Shows an animated fireball on one grid cell, looping eight frames loaded from numbered images.
 * act accumulates elapsed time, and draw uses that time to pick the current frame. Each reduceLife
 * call removes one life while any remains and plays a breaking sound.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SoundUtil;

public class FireBallItem extends Item {

    private Animation<TextureRegion> anim;
    private float timer;


    public FireBallItem(GameScreen screen, int x, int y, ItemKind kind) {
        super(screen, kind, true);

        setPosition(x * screen.GRID_WIDTH, y * screen.GRID_HEIGHT);
        initTexture(kind);
        debug();
    }

    @Override
    protected void initTexture(ItemKind kind) {
        TextureRegion[] texs = new TextureRegion[8];
        for (int i = 0; i < texs.length; i++) {
            texs[i] = new TextureRegion(Asset.getInst().getTexture("aniRes/HccSkill/" + i + ".png"));
        }
        setSize(64, 64);
        // At 0.1 s per frame, the eight-frame loop repeats every 0.8 s; a timer of 0.85 picks
        // frame 0 again.
        anim = new Animation<TextureRegion>(0.1f, texs);
        anim.setPlayMode(Animation.PlayMode.LOOP);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The frame is drawn 10 px past each side and 10 px above the 64x64 actor, so it overflows
        // its cell.
        batch.draw(anim.getKeyFrame(timer), getX()-10, getY(), getWidth()+20, getHeight()+10);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        timer += delta;
    }

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {

    }

    @Override
    public void reduceLife() {
        // The guard keeps lifeNum from going below zero, and the sound plays only on a real loss.
        if (lifeNum > 0) {
            lifeNum--;
            SoundUtil.playSound("stoneBreak");
        }
    }
}
