/*
 * Draws the flashes for board props. addEffect reads the grid cell size and the board origin and
 * size from whichever item control the active screen holds. It then adds one glow, or calls itself
 * again to add row and column glows for the compound types. Every glow removes itself once its
 * animation or action sequence ends. addSameEffect shoots a bullet image from an item to each
 * target position, runs GameActionRun with sameColorPropEnd as each one arrives, and then empties
 * the caller's list.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MyMath;

import java.util.List;

public class PropEffect extends Group {
	private FatherScreen screen;

	public enum EffectType {
		hBomb, vBomb, bomb9, bomb25, hAndv, h3, h2, v3, v2, hAndv33, sameColor, clearSreen,
	}

	public PropEffect(FatherScreen screen) {
		this.screen = screen;
	}

	public void addEffect(EffectType effType, int col, int row) {
		float originX = 0;
		float originY = 0;
		float boardW = 0;
		float boardH = 0;
		float GRID_WIDTH = GdxUtil.getFatherScreen().GRID_WIDTH;
		float GRID_HEIGHT = GdxUtil.getFatherScreen().GRID_HEIGHT;
		// On any other screen type the origin and size stay 0, so glows are placed from the
		// stage's origin.
		if (GdxUtil.getFatherScreen() instanceof GameScreen) {
			originX = GdxUtil.getGameScreen().itemControl.getX();
			originY = GdxUtil.getGameScreen().itemControl.getY();
			boardW = GdxUtil.getGameScreen().itemControl.getWidth();
			boardH = GdxUtil.getGameScreen().itemControl.getHeight();

		} else if (GdxUtil.getFatherScreen() instanceof GrowupGame) {
			originX = GdxUtil.getGrowupGame().itemControl.getX();
			originY = GdxUtil.getGrowupGame().itemControl.getY();
			boardW = GdxUtil.getGrowupGame().itemControl.getWidth();
			boardH = GdxUtil.getGrowupGame().itemControl.getHeight();
		}
		int tempNum;
		switch (effType) {
		case hBomb:
			Image hGlow = new Image(Asset.getInst().getTexture(
					"screen/purpleglow.png"));
			// The horizontal glow keeps a fixed x of 270 and centers on the row: with row 2, cell
			// height 60 and originY 100, y is 120 + 100 + 30 = 250.
			hGlow.setPosition(270, row * GRID_HEIGHT + originY
					+ GRID_HEIGHT / 2.0f, Align.center);
			hGlow.setOrigin(Align.center);
			// It squashes to a y scale of .2 over .4 seconds, fades over .2 seconds, and is then
			// removed through GameActionRun.
			hGlow.addAction(Actions.sequence(Actions.scaleTo(1, .2f,
					.4f), Actions.fadeOut(.2f), Actions.run(new GameActionRun(
					screen, hGlow, GameActionRun.Deal.remove))));
			addActor(hGlow);
			break;
		case vBomb:
			Image vGlow = new Image(Asset.getInst().getTexture(
					"screen/greenglow.png"));
			// The vertical glow centers on the column and on the middle of the board's height.
			vGlow.setPosition(col * GRID_WIDTH + originX
					+ GRID_WIDTH / 2.0f, boardH / 2.0f + originY, Align.center);
			vGlow.setOrigin(Align.center);
			vGlow.addAction(Actions.sequence(Actions.sequence(
					Actions.scaleTo(.2f, 1, .4f), Actions.fadeOut(.2f),
					Actions.run(new GameActionRun(screen, vGlow,
							GameActionRun.Deal.remove)))));
			addActor(vGlow);
			break;
		case bomb9:
			AnimEx glow9 = new AnimEx("aniRes/glow/glow", 5, ".png", 0.1f,
					Animation.PlayMode.NORMAL);
			glow9.setSize(GRID_WIDTH * 3, GRID_HEIGHT * 3);
			// GRID_WIDTH*(col+1) - GRID_WIDTH/2 equals col*GRID_WIDTH + GRID_WIDTH/2, the same
			// cell center vBomb uses; for example col 0 with width 60 gives originX + 30.
			glow9.setPosition(GRID_WIDTH * (col + 1) + originX - GRID_WIDTH
					/ 2.0f, GRID_HEIGHT * (row + 1) + originY - GRID_HEIGHT
					/ 2.0f, Align.center);
			glow9.setRemoveOnFinish(true);
			addActor(glow9);
			break;
		case bomb25:
			AnimEx glow25 = new AnimEx("aniRes/glow/glow", 5, ".png", 0.1f,
					Animation.PlayMode.NORMAL);
			glow25.setSize(GRID_WIDTH * 5, GRID_HEIGHT * 5);
			glow25.setPosition(GRID_WIDTH * (col + 1) + originX - GRID_WIDTH
					/ 2.0f, GRID_HEIGHT * (row + 1) + originY - GRID_HEIGHT
					/ 2.0f, Align.center);
			glow25.setRemoveOnFinish(true);
			addActor(glow25);
			break;
		// The vertical glow is added first, so the horizontal one is drawn above it.
		case hAndv:
			addEffect(EffectType.vBomb, col, row);
			addEffect(EffectType.hBomb, col, row);
			break;
		// Column glows go at col-1, col and col+1; any outside 0 to Data.col-1 are skipped, so col
		// 0 gets two. h2 covers only col-1 and col; v3 and v2 do the same on rows.
		case h3:
			for (int i = 0; i < 3; i++) {
				tempNum = col - 1 + i;
				if (tempNum >= 0 && tempNum < Data.col)
					addEffect(EffectType.vBomb, tempNum, row);
			}
			break;
		case h2:
			for (int i = 0; i < 2; i++) {
				tempNum = col - 1 + i;
				if (tempNum >= 0 && tempNum < Data.col)
					addEffect(EffectType.vBomb, tempNum, row);
			}
			break;
		case v3:
			for (int i = 0; i < 3; i++) {
				tempNum = row - 1 + i;
				if (tempNum >= 0 && tempNum < Data.row)
					addEffect(EffectType.hBomb, col, tempNum);
			}
			break;
		case v2:
			for (int i = 0; i < 2; i++) {
				tempNum = row - 1 + i;
				if (tempNum >= 0 && tempNum < Data.row)
					addEffect(EffectType.hBomb, col, tempNum);
			}
			break;
		// Makes a cross three columns wide and three rows high, with each column and row checked
		// against the board bounds separately.
		case hAndv33:
			for (int i = 0; i < 3; i++) {
				tempNum = col - 1 + i;
				if (tempNum >= 0 && tempNum < Data.col)
					addEffect(EffectType.vBomb, tempNum, row);
				tempNum = row - 1 + i;
				if (tempNum >= 0 && tempNum < Data.row)
					addEffect(EffectType.hBomb, col, tempNum);
			}
			break;
		// sameColor and clearSreen reach this branch and add nothing.
		default:
			break;
		}
	}

	public void addSameEffect(Item item0, List<Vector2> allFlashPos) {
		FatherScreen screen = GdxUtil.getFatherScreen();
		float originX = item0.getX() + 27;
		float originY = item0.getY() + 27;
		// With no targets, one empty image still runs sameColorPropEnd, so the end handling
		// happens exactly once. With n targets it runs once per bullet, n times.
		if (allFlashPos.size() <= 0) {
			Image image = new Image();
			image.addAction(Actions.sequence(Actions.run(new GameActionRun(
					screen, image, GameActionRun.Deal.sameColorPropEnd))));
			addActor(image);
		} else {

			for (int i = 0, j = allFlashPos.size(); i < j; i++) {

				Vector2 targetPos = allFlashPos.get(i);
				Image image = new Image(Asset.getInst().getTexture(
						"screen/stepBullet.png"));
				// The 100 by 20 bullet starts 31 to the right of the item's center, raised by
				// boardY. Its origin at (0, 10) is the middle of its left edge, so the rotation
				// turns it along its length toward the target.
				image.setBounds(31 + originX, originY - 10
						+ screen.boardY, 100, 20);
				image.setOrigin(0, 10);
				// The angle is taken without boardY on either point, because both points share the
				// same offset.
				image.setRotation(MyMath.getAngle(originX, originY, targetPos.x, targetPos.y));
				image.setScale(0.0f);
				image.addAction(Actions.sequence(Actions.parallel(Actions
						.scaleTo(1.2f, 1.2f, 0.1f), Actions.moveTo(targetPos.x,
						targetPos.y - 10 + screen.boardY, 0.5f)), Actions
						.run(new GameActionRun(screen, image,
								GameActionRun.Deal.sameColorPropEnd))));
				addActor(image);
			}

		}

		// Each target's coordinates were already read into the moveTo actions, so clearing the
		// list leaves the flights as they are.
		allFlashPos.clear();
	}
}
