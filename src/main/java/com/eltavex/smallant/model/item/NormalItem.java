/*
 * Ordinary coloured block on the grid that draws one of two images for its kind, slides down when
 * told to fall, squashes briefly when flipped and wobbles while chosen. Its textures are resolved
 * once from the kind in the constructor. Falling and flipping are queued scene2d actions that
 * clear isMove or isFlip when done, while the chosen wobble is stepped by hand in act.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.screen.FatherScreen;

public class NormalItem extends Item {

	TextureAtlas.AtlasRegion brickT0;
	private TextureAtlas.AtlasRegion brickT1, brickT2;//方块贴图
	private float scaleX, scaleY;//缩放大小
	private boolean isFlip, isScale;// 是否翻转,缩放
	

	public NormalItem(FatherScreen screen, int x, int y, ItemKind kind, int life) {

		super(screen, kind, false);
		setBounds(x * screen.GRID_WIDTH, y * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
		// The origin sits at the bottom centre, so scaling stretches the block upward from its
		// base rather than about its middle.
		setOrigin(getWidth() / 2, 0);
		scaleX = 1;
		scaleY = 1;
		lifeNum = life;
		initTexture(kind);
	}

	@Override
	protected void initTexture(ItemKind kind) {
		// 初始化贴图
		switch (kind) {
		case item0:
			brickT0 = gameAtlas.findRegion("item00");
			brickT1 = gameAtlas.findRegion("item01");
			break;
		case item1:
			brickT0 = gameAtlas.findRegion("item10");
			brickT1 = gameAtlas.findRegion("item11");
			break;
		case item2:
			brickT0 = gameAtlas.findRegion("item20");
			brickT1 = gameAtlas.findRegion("item21");
			break;
		case item3:
			brickT0 = gameAtlas.findRegion("item30");
			brickT1 = gameAtlas.findRegion("item31");
			break;
		case item4:
			brickT0 = gameAtlas.findRegion("item40");
			brickT1 = gameAtlas.findRegion("item41");
			break;
		case item5:
			brickT0 = gameAtlas.findRegion("item50");
			brickT1 = gameAtlas.findRegion("item51");
			break;
		default:
			break;
		}
		// Selection frame drawn over brickT1 when isSelect is set; a kind outside item0..item5
		// leaves both block images unset.
		brickT2 = gameAtlas.findRegion("block_select");
		isScale = false;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// 颜色
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		// 选中和未选中
		if (isSelect) {
			batch.draw(brickT1, getX(), getY(), getOriginX() , getOriginY() , getWidth(),
					getHeight(), getScaleX(), getScaleY(), getRotation());
			batch.draw(brickT2, getX(), getY(), getOriginX() , getOriginY() , getWidth(),
					getHeight(), getScaleX(), getScaleY(), getRotation());
		} else {
			batch.draw(brickT0, getX(), getY(), getOriginX() , getOriginY() , getWidth(),
					getHeight(), getScaleX(), getScaleY(), getRotation());
		}
	}

	// 下落位移
	@Override
	public void setFall(int xCount, int yCount) {

		// Moves xCount columns right and yCount rows down over 0.1 s per row, so yCount 3 takes
		// 0.3 s and yCount 0 finishes at once; isMove is cleared only when the move ends.
		addAction(Actions.sequence(
				Actions.moveTo(getX() + xCount * screen.GRID_WIDTH, getY() - yCount * screen.GRID_HEIGHT, 0.1f * yCount),
				Actions.run(new Runnable() {
					public void run() {
						isMove = false;
					}
				})));
	}

	@Override
	public void startFlip() {
		super.startFlip();
		// The guard stops a second call from stacking another squash while one is running; the
		// sequence dips the height to 0.6, then to 0.8, over 0.4 s in all.
		if (!isFlip) {
			isFlip = true;
			addAction(Actions.sequence(Actions.scaleTo(1, 0.6f, 0.1f), Actions.scaleTo(1, 1, 0.1f),
					Actions.scaleTo(1, 0.8f, 0.1f), Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
						public void run() {
							isFlip = false;
						}
					})));
		}
	}

	@Override
	public void setChoosen(boolean isChoosen, boolean select) {
		super.setChoosen(isChoosen, select);
		isScale = isChoosen;
		scaleX = 1;
		scaleY = 1;
		scaleFactor = MathUtils.random(0.005f, 0.008f);
		setScale(scaleX, scaleY);

	}

	@Override
	public void act(float delta) {
		super.act(delta);

		// super.act runs queued actions first, so while the block is chosen this manual setScale
		// overrides any flip scaling in the same frame.
		if (isChoosen) {
			if (isScale) {
				scaleX -= scaleFactor;
				scaleY += scaleFactor;
				setScale(scaleX, scaleY);
				if (scaleX < 0.9f) {
					isScale = false;
				}
			} else {
				scaleX += scaleFactor;
				scaleY -= scaleFactor;
				setScale(scaleX, scaleY);
				if (scaleX > 1) {
					isScale = true;
				}

			}
		}
	}

	@Override
	public void reduceLife() {
		// There is no floor, so repeated calls push lifeNum below zero.
		lifeNum--;
	}

}
