/*
 * Grid tile showing a randomly chosen ordinary block under a metal overlay; it never falls. The
 * life set at construction picks the overlay. Each reduceLife call removes one life, spawns
 * particles and a sound on a GameScreen, and swaps to the weaker overlay at one life left.
 * Choosing the tile starts a squash-and-stretch loop that act advances each frame.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.SoundUtil;

// 钢铁建筑
public class MetalItem extends Item {

	/**
	 * brickT0 is the idle image, brickT1 the chosen image, and metalT the overlay drawn on top in
	 * every state.
	 */
	private TextureAtlas.AtlasRegion brickT0, brickT1, metalT;// 建筑贴图
	public int level;
	public String path;
	/**
	 * Picked at random in the constructor, independent of the kind passed to the superclass;
	 * reduceLife still uses that superclass kind for its particles.
	 */
	public ItemKind baseKind;// 方块类型
	private float scaleX, scaleY;// 选中大小
	private boolean isScale;// 是否缩放

	// 构造函数
	public MetalItem(GameScreen screen, int column, int row, ItemKind kind, int lifeNo) {
		super(screen, kind, true);
		setBounds(column * screen.GRID_WIDTH, row * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
		setOrigin(getWidth() / 2, 0);
		// Life must be set before initTexture, because initTexture chooses the overlay from
		// lifeNum.
		lifeNum = lifeNo;

		// 随机基础图
		baseKind = screen.itemKinds[MathUtils.random(0, screen.itemNum - 1)];

		initTexture(baseKind);
	}

	@Override
	protected void initTexture(ItemKind baseKind) {
		// 基础方块贴图
		switch (baseKind) {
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
		if (lifeNum == 1) {
			metalT = gameAtlas.findRegion("barrier10");
		} else {
			metalT = gameAtlas.findRegion("barrier12");
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {

		// 颜色
		Color color = getColor();
		batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

		// 绘制方块贴图
		if (isChoosen) {
			// Only the base image takes scale and rotation; the overlay below is drawn at plain
			// size, so a chosen tile stretches under a fixed overlay.
			batch.draw(brickT1, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(), getScaleY(), getRotation());
		} else {
			batch.draw(brickT0, getX(), getY(), getWidth(), getHeight());
		}

		// 绘制钢铁覆盖层
		batch.draw(metalT, getX(), getY(), getWidth(), getHeight());
	}

	// 钢铁建筑不下落
	@Override
	public void setFall(int xCount, int yCount) {
	}

	@Override
	public void reduceLife() {
		if (lifeNum > 0) {
			lifeNum--;
			if (screen instanceof GameScreen) {
				((GameScreen) screen).itemPieceParticle.addParticleEffect(kind, getX() + 27.0f, getY() + 27.0f + ((GameScreen) screen).itemControl.getY());
				SoundUtil.playSound("metalBreak");
			}
		}
		// Example: starting at 2, one hit leaves 1 and switches to barrier10; a tile built with
		// life 1 already shows barrier10.
		if (lifeNum == 1) {
			metalT = gameAtlas.findRegion("barrier10");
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

	// 设置选中状态并重置缩放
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
	// 根据时间增长进行渲染
	public void act(float delta) {
		super.act(delta);

		if (isChoosen) {
			if (isScale) {
				scaleX -= scaleFactor;
				scaleY += scaleFactor;
				setScale(scaleX, scaleY);
				// Steps are per frame and ignore delta: with scaleFactor 0.006, scaleX falls from
				// 1 to below 0.9 in 17 frames, then climbs back above 1, while scaleY moves the
				// opposite way.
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
}
