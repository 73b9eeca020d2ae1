/*
 * Models a jelly block that covers several grid cells, each part standing on a brick tile chosen
 * by kindIndex. Part 4 has 2x2 bounds, draws its own one-cell brick and then the 2x2 jelly body.
 * Every other part covers one cell and draws only its brick. A selected part draws the highlighted
 * brick scaled and makes it wobble from act. Every part keeps its own lifeNum, starting at 4. Only
 * part 4's lifeNum picks the body texture.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.MathUtils;
import com.eltavex.smallant.extension.TextureEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class BigJellyItem extends Item {
    private TextureEx brickT0; // 底纹
    private TextureEx brickT1; // 选中底纹
    private TextureEx jellyT;

    /**
     * When true, act narrows and stretches the selected part; when false, it widens and flattens
     * it.
     */
    private boolean isScale;  //大小变换
    private float scaleX;
    private float scaleY;
    public int index; // 大物品下标，4 为绘制躯体的主块
    public int kindIndex;

    public BigJellyItem(GameScreen screen, int col, int row, ItemKind kind, int kindIndex,int i) {
        super(screen, kind, true);
        index = i;
        if (i == 4) {
            setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH * 2, screen.GRID_HEIGHT * 2);
            // The origin is the bottom-centre of one cell, so a selected brick squashes about its
            // base. The non-main branch gets the same point through getWidth()/2.
            setOrigin(screen.GRID_WIDTH / 2, 0);
            toFront();
        } else {
            setBounds(col * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
            setOrigin(getWidth() / 2, 0);
            toBack();
        }
        lifeNum = 4;
        this.kindIndex=kindIndex;
        // Must run after kindIndex is set, because initTexture switches on it. Values outside 0..5
        // leave brickT0 and brickT1 null.
        initTexture(kind);
    }

    @Override
    protected void initTexture(ItemKind kind) {
        if (index == 4) {
           // kindIndex 0..5 picks the plain and highlighted brick pair. Both branches pick the
           // same pair; only part 4 also loads the body texture.
           switch(kindIndex){
            case 0:brickT0 = Asset.getInst().getTexture("screen/item00.png");
           		   brickT1 = Asset.getInst().getTexture("screen/item01.png");
               break;
            case 1:brickT0 = Asset.getInst().getTexture("screen/item10.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item11.png");
               break;
            case 2:brickT0 = Asset.getInst().getTexture("screen/item20.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item21.png");
               break;
            case 3:brickT0 = Asset.getInst().getTexture("screen/item30.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item31.png");
               break;
            case 4:brickT0 = Asset.getInst().getTexture("screen/item40.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item41.png");
               break;
            case 5:brickT0 = Asset.getInst().getTexture("screen/item50.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item51.png");
               break;    
               
        }         
            jellyT = Asset.getInst().getTexture("screen/bigjelly1.png");
        } else {        	
           switch(kindIndex){
            case 0:brickT0 = Asset.getInst().getTexture("screen/item00.png");
           		   brickT1 = Asset.getInst().getTexture("screen/item01.png");
               break;
            case 1:brickT0 = Asset.getInst().getTexture("screen/item10.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item11.png");
               break;
            case 2:brickT0 = Asset.getInst().getTexture("screen/item20.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item21.png");
               break;
            case 3:brickT0 = Asset.getInst().getTexture("screen/item30.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item31.png");
               break;
            case 4:brickT0 = Asset.getInst().getTexture("screen/item40.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item41.png");
               break;
            case 5:brickT0 = Asset.getInst().getTexture("screen/item50.png");
            	   brickT1 = Asset.getInst().getTexture("screen/item51.png");
               break;    
               
        }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color c = getColor();
        batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);

        if (index == 4) {
            // The highlighted brick is drawn at one cell's size with the actor's scale and
            // rotation. The plain brick is drawn unscaled.
            if (isChoosen) {
                batch.draw(brickT1, getX(), getY(), getOriginX(), getOriginY(), screen.GRID_WIDTH, screen.GRID_HEIGHT, getScaleX(), getScaleY(), getRotation(), 0, 0,
                    brickT1.getWidth(), brickT1.getHeight(), false,
                    false);
            } else {
                batch.draw(brickT0, getX(), getY(), screen.GRID_WIDTH, screen.GRID_HEIGHT);
            }
            // 胖子躯体
            batch.draw(jellyT, getX() - screen.GRID_WIDTH, getY() - screen.GRID_HEIGHT, getWidth(), getHeight());
        } else {
            if (isChoosen) {
                batch.draw(brickT1, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation(), 0, 0, brickT1.getWidth(),
                    brickT1.getHeight(), false,
                    false);
            } else {
                batch.draw(brickT0, getX(), getY(), getWidth(), getHeight());
            }
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // The wobble changes scale by scaleFactor each frame, not by delta. For example, with a
        // factor of 0.005 starting at 1.0, scaleX drops below 0.9 after about 21 frames, then
        // rises until it passes 1 and reverses again.
        if (isChoosen) {
            if(isScale){
                setScale(scaleX -= scaleFactor, scaleY += scaleFactor);
                if(scaleX < 0.9f){
                    isScale = false;
                }
            }else{
                setScale(scaleX += scaleFactor, scaleY -= scaleFactor);
                if(scaleX > 1){
                    isScale = true;
                }
            }
        }
    }

    @Override
    public void reduceLife() {
        String path;
           
	        // For part 4, life drops only while above zero. A drop to 3, 2 or 1 loads bigjelly2, 3
	        // or 4 respectively.
	        if (index == 4) {// 四连大东西
	            path = "screen/bigjelly";
	            if (lifeNum > 0) {
	                lifeNum--;
	                if (screen instanceof GameScreen) {
	                    GameScreen gameScreen = (GameScreen) screen;
	                    gameScreen.itemPieceParticle.addParticleEffect(kind, getX() + 27, getY() + 27 + gameScreen.itemControl.getY());
	                }
	            }
	            if (lifeNum == 3) {
	                jellyT = Asset.getInst().getTexture(path + "2.png");
	            }
	            if (lifeNum == 2) {
	                jellyT = Asset.getInst().getTexture(path + "3.png");
	            }
	            if (lifeNum == 1) {
	                jellyT = Asset.getInst().getTexture(path + "4.png");
	            }
	        } else {// 小物品
	            // Other parts lower their life and emit a particle on every call.
	            lifeNum--;
	            if (screen instanceof GameScreen) {
	                GameScreen gameScreen = (GameScreen) screen;
	                gameScreen.itemPieceParticle.addParticleEffect(kind, getX() + 27, getY() + 27 + gameScreen.itemControl.getY());
	            }
	        }
    }

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {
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
    public void setChoosen(boolean isChoosen, boolean select) {
		super.setChoosen(isChoosen, select);
		isScale = isChoosen;
		scaleX = 1.0f;
		scaleY = 1.0f;
		scaleFactor = MathUtils.random(0.005f, 0.008f);
		setScale(scaleX,scaleY);
	} 
}
