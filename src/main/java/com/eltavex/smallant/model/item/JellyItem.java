/*
 * Draws a coloured ball under a jelly overlay on one grid cell. The kind picks a normal and a
 * chosen ball texture from the shared atlas, and the life count picks one of two overlays.
 * Choosing the item restarts a squash-and-stretch wobble: setChoosen resets the scale to 1 and
 * picks a random step. act then narrows and heightens the sprite until its width scale drops below
 * 0.9, then reverses until it passes 1. Each hit while life remains removes one life, and on a
 * GameScreen it also spawns particles and plays a crush sound. The jelly never falls.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.SoundUtil;

public class JellyItem extends Item {

    private TextureAtlas.AtlasRegion brickT0;
    private TextureAtlas.AtlasRegion brickT1;

    private boolean isScale;

    private float scaleX;
    private float scaleY;
    private TextureAtlas.AtlasRegion jellyT;
    public String path;

    public JellyItem(GameScreen screen, int x, int y, ItemKind kind,int lifeNum) {
        super(screen, kind, true);

        setBounds(x * screen.GRID_WIDTH, y * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
        // Putting the origin at bottom centre makes the scaled chosen sprite stretch up from the
        // cell's base and stay centred across it.
        setOrigin(getWidth()/2,0);
        this.lifeNum = lifeNum;
        path = "screen/jelly";
        initTexture(kind);
    }

    @Override
    protected void initTexture(ItemKind kind) {
        // Kinds other than the six jelly kinds leave both ball regions as they were, which is null
        // on the first call.
        switch (kind) {
            case jellyItem0:
                brickT0 = gameAtlas.findRegion("item00");
                brickT1 = gameAtlas.findRegion("item01");
                break;
            case jellyItem1:
                brickT0 = gameAtlas.findRegion("item10");
                brickT1 = gameAtlas.findRegion("item11");
                break;
            case jellyItem2:
                brickT0 = gameAtlas.findRegion("item20");
                brickT1 = gameAtlas.findRegion("item21");
                break;
            case jellyItem3:
                brickT0 = gameAtlas.findRegion("item30");
                brickT1 = gameAtlas.findRegion("item31");
                break;
            case jellyItem4:
                brickT0 = gameAtlas.findRegion("item40");
                brickT1 = gameAtlas.findRegion("item41");
                break;
            case jellyItem5:
                brickT0 = gameAtlas.findRegion("item50");
                brickT1 = gameAtlas.findRegion("item51");
                break;
            default:
                break;
        }
        // The constructor sets lifeNum before this call, so the overlay matches the starting life:
        // 1 gives barrier30, any other value gives barrier31.
        if (lifeNum == 1) {
            jellyT = gameAtlas.findRegion("barrier30");
        } else {
            jellyT = gameAtlas.findRegion("barrier31");
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Only the chosen texture uses origin, scale and rotation; the unchosen one is drawn at
        // plain cell size.
        if (isChoosen)
            batch.draw(brickT1, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
        else
            batch.draw(brickT0, getX(), getY(), getWidth(), getHeight());

        // The overlay is always drawn unscaled on top of the ball.
        batch.draw(jellyT, getX(), getY(), getWidth(),getHeight());
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Example with scaleFactor 0.005: scaleX falls from 1 by 0.005 each frame and goes below
        // 0.9 after about 20 frames, then climbs back past 1, while scaleY moves the opposite way
        // by the same step.
        if(isChoosen) {
            if (isScale) {
                scaleX -= scaleFactor ;
                scaleY += scaleFactor ;
                setScale(scaleX,  scaleY);
                if (scaleX < 0.9f) {
                    isScale = false;
                }
            } else {
                scaleX += scaleFactor ;
                scaleY -= scaleFactor ;
                setScale(scaleX, scaleY);
                if (scaleX > 1) {
                    isScale = true;
                }
            }
        }
    }

    @Override
    public void reduceLife() {
        if(lifeNum>0) {
            lifeNum--;
            //粒子特效
            if (screen instanceof GameScreen){
                GameScreen gameScreen = (GameScreen) screen;
                gameScreen.itemPieceParticle.addParticleEffect(kind,getX() + 27.0f,getY()+ 27.0f + gameScreen.itemControl.getY());
                //音效
                SoundUtil.playSound("jellyCrush");
            }
        }

        // The overlay changes only when life reaches 1. Dropping to 0 keeps barrier30, and a jelly
        // that starts above 2 keeps barrier31 until its life reaches 1.
        if (lifeNum == 1) {
            jellyT = gameAtlas.findRegion("barrier30");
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

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {
        //果冻不用掉落
    }


    @Override
    public void setChoosen(boolean choosen, boolean select) {
        super.setChoosen(choosen, select);
        // With isScale true, the first act step shrinks the width. Passing false stops the wobble
        // in act, and the scale reset below leaves the sprite at normal size.
        this.isScale = choosen;
        this.scaleX = 1;
        this.scaleY = 1;
        // Each choice draws a new random step, so each item wobbles at its own speed.
        this.scaleFactor = MathUtils.random(0.005f, 0.008f);
        setScale(scaleX, scaleY);
    }
}
