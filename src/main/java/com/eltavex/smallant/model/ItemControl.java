/*
 * Runs a tap-to-clear puzzle board as a scene2d group. itemArr holds one Item per cell. Touches
 * arrive through Listener and blockTouchDown, and queryItem, queryProp and propSyn fill connected
 * cells breadth-first into per-kind selection lists via add2SameList. dealItem drains every list,
 * scoring cells, crediting targets and replacing or removing them, and setVerticalFall then starts
 * a delay. Each frame act waits out that delay, runs itemVerticalFall and then itemSideSlip until
 * nothing moves, and then handles completion, steps, boss and hero skills, reshuffles and
 * automatic bomb use. The many flags gate isCouldTouch, so input waits until the board settles.
 */
package com.eltavex.smallant.model;

import android.util.Log;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.badlogic.gdx.utils.Timer.Task;
import com.dataeye.DCItem;
import com.dataeye.plugin.DCLevels;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.GroupEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.model.PropButton.PropEffectKind;
import com.eltavex.smallant.model.PropEffect.EffectType;
import com.eltavex.smallant.model.ShowHint.HintKind;
import com.eltavex.smallant.model.boss.BossAnimEx.BossState;
import com.eltavex.smallant.model.dialog.Dialog_FailedGame;
import com.eltavex.smallant.model.dialog.Dialog_TargetShow;
import com.eltavex.smallant.model.item.BigIceItem;
import com.eltavex.smallant.model.item.BigJellyItem;
import com.eltavex.smallant.model.item.BigSandItem;
import com.eltavex.smallant.model.item.BigStoneItem;
import com.eltavex.smallant.model.item.FireBallItem;
import com.eltavex.smallant.model.item.IronItem;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.model.item.Item.ItemKind;
import com.eltavex.smallant.model.item.JellyItem;
import com.eltavex.smallant.model.item.MetalItem;
import com.eltavex.smallant.model.item.NormalItem;
import com.eltavex.smallant.model.item.PropItem;
import com.eltavex.smallant.model.item.StoneItem;
import com.eltavex.smallant.model.item.UnKnowItem;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.LogUtil;
import com.eltavex.smallant.utils.MyMath;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;
import com.eltavex.smallant.utils.Teach;
import com.eltavex.smallant.utils.Teach.TeachKind;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Fields sit at the end of the class. The constructor creates the per-kind lists and clearList
 * nulls them, so no query or deal method may run after clearList.
 */
public class ItemControl extends GroupEx {
	/**
	 * False while a post-clear delay is running. setVerticalFall clears it, and act counts
	 * autodelayTimer up to totalDelayTimer before setting it true again and starting the fall.
	 * isCouldTouch requires it to be true.
	 */
	private boolean isDelayBreak;
	/**
	 * Turns the cell at (col,row) into a prop based on the kind it held: item0/item4 give hBomb,
	 * item1/item3 give vBomb, item2 gives bombNine, any other kind leaves the cell as is. The old
	 * item's actor is expected to be off the stage already (dealItemSame calls remove() before
	 * addRewardItem calls this), so only the array slot is overwritten.
	 */
	private void newProp(int col, int row) {
		Item item = itemArr[col][row];
		switch (item.getKind()) {
		case item0:
		case item4:
		{
			// On guide levels numbered 1 or lower no prop is made. The slot keeps the old item,
			// already flagged removed, and the fall fills it like any other hole.
			if (screen.levelName <= 1 && screen.isGuideLevel) {
				break;
			}
			// The prop is written into the same slot the cleared item held and added as a new
			// actor, so the fall sees a live item there and leaves it in place.
			Item newItem = new PropItem(screen, col, row, ItemKind.hBomb);
			SoundUtil.playSound("newProp");
			itemArr[col][row] = newItem;
			this.addActor(newItem);
			break;
		}
		case item1:
		case item3:
		{
			if (screen.levelName <= 1 && screen.isGuideLevel) {
				break;
			}
			Item newItem = new PropItem(screen, col, row, ItemKind.vBomb);
			SoundUtil.playSound("newProp");
			itemArr[col][row] = newItem;
			this.addActor(newItem);
			break;
		}
		case item2:
		{
			if (screen.levelName <= 1 && screen.isGuideLevel) {
				break;
			}
			Item newItem = new PropItem(screen, col, row, ItemKind.bombNine);
			SoundUtil.playSound("newProp");
			itemArr[col][row] = newItem;
			this.addActor(newItem);
			break;
		}
		default:
			break;
		}
		
	}
	
	/**
	 * Maps an item to the target slot index that screen.target uses; dealItemSame and itemChange
	 * also score a cell as (index + 1) * 100. Plain kinds use their ordinal, jellies 9, bombs 6, 7
	 * or 8, metal balls 13 and fire balls 14. Stone-like kinds give 11 or 12 by class and color.
	 * For example, an hBomb maps to 6 and scores 700.
	 */
	public int getTargetIndex(Item item) {
		int itemIndex = item.getKind().ordinal();
		switch (item.getKind()) {
		case item0:
		case item1:
		case item2:
		case item3:
		case item4:
		case item5:
			itemIndex = item.getKind().ordinal();
			break;
		case jellyItem0:
		case jellyItem1:
		case jellyItem2:
		case jellyItem3:
		case jellyItem4:
		case jellyItem5:
			itemIndex = 9;
			break;
		case stone:
		case bigIce:
		case bigSand:
		case bigStone:
			// The instanceof tests run one after another, so a later match overwrites an earlier
			// one. A StoneItem with color up to 2 gives 11, and any higher color gives 12.
			if (item instanceof StoneItem) {
				StoneItem stoneItem = (StoneItem)item;
				if (stoneItem.color <= 2) {
					itemIndex = 11;
				}else {
					itemIndex = 12;
				}
			}
			if (item instanceof BigStoneItem) {
				itemIndex = 11;
			}
			if (item instanceof BigSandItem) {
				itemIndex = 11;
			}
			if (item instanceof BigIceItem) {
				itemIndex = 12;
			}
			break;
		case bombNine:
			itemIndex = 8;
			break;
		case hBomb:
			itemIndex = 6;
			break;
		case vBomb:
			itemIndex = 7;
			break;
		case fireBall:
			itemIndex = 14;
			break;
		case metalBall:
			itemIndex = 13;
			break;
		default:
			itemIndex = item.getKind().ordinal();
			break;
		}
		return itemIndex;
	}
	/**
	 * Clears the plain group collected by a tap or a blast. Each listed cell not yet removed is
	 * scored, taken off the stage and reported to the skill buttons, and it flies to the target if
	 * the target wants it. The stagger times are summed into the static totalDelayTimer, which act
	 * waits out before the fall starts.
	 */
	private void dealItemSame(List<GridPoint2> sameList) {
		int dealNormalNum = 0;			
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			// Counts every list entry, including cells already removed, so the praise thresholds
			// below count entries, not scored cells.
			dealNormalNum ++;
			Item item = itemArr[point.x][point.y];
			float itemX = item.getX() + getX(), itemY = item.getY() + getY();
			// Per-cell stagger: 0.1 s for each of the first two entries, then 0.1 / i, and a flat
			// 0.01 s from the tenth entry on. Four cells give 0.1 + 0.1 + 0.05 + 0.033, about 0.28
			// s.
			float timer = i == 0 ? 0.1f : (i < 10 ? (0.1f / i) : 0.01f);
			if (!item.isRemove()) {
				int itemIndex = getTargetIndex(item);
				int num = (itemIndex + 1) * 100;
				totalDelayTimer += timer;
				screen.topWidget.setSumScore(num);
				screen.whitePoint.addPoint(item.getX(), item.getY() + screen.boardY, num);
				screen.topWidget.updateScoreBar();
				screen.itemPieceParticle.addParticleEffect(ItemKind.item0, item.getWidth() / 2.0f + itemX, item.getHeight() / 2.0f + itemY);
				// The removed flag is set before anything else reads the slot, because the fall
				// treats removed movable cells as holes and the flood fills skip them.
				item.setRemove(true);//将该点Item修改完状态
				item.remove();
				screen.skillBtns.changeState(1,item.kind.ordinal());
				Vector2 targetOnScreen = screen.target.getTargetVector2(itemIndex);
				// Credit goes only to kinds that have a target slot, and only while the target is
				// unfinished. In boss levels each credited cell also takes one life from the boss.
				if (targetOnScreen != null && !screen.target.isComplete()) {
					if (screen.isBoss) {
						screen.levelBoss.reduceLife();
					}
					screen.mainGroup.addActor(new MoveToTarget(screen, itemIndex, item.getX(), item.getY() + getY(), targetOnScreen));
					screen.target.plus(itemIndex, true);
				}
			}
		}
		// Capped so that a long group never holds the board for more than 1 s.
		if (totalDelayTimer > 1) {
			totalDelayTimer = 1;
		}
		// Clears isDelayBreak, which makes act lock input until autodelayTimer reaches
		// totalDelayTimer; only then does the fall begin.
		setVerticalFall();//消除方块完毕开始掉落
		sameList.clear();
		// The count is copied into a final local because the Runnable runs after this call has
		// returned.
		final int normalNumCopy = dealNormalNum;
		addAction(Actions.sequence(Actions.delay(totalDelayTimer), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				// Praise runs after the same delay, and only for manual clears with no prop button
				// armed. 6 entries give wa, 7 or 8 give bbd, 9 or 10 give lbq, 11 or more give
				// zstbl, and 5 or fewer give nothing.
				if (!isAutoUseProp && screen.propBtn.getChoosenBtn() == PropEffectKind.nullBtn) { 
					if (normalNumCopy > 5 && normalNumCopy < 7) {
						screen.hint.show(HintKind.wa);
						SoundUtil.playSound("wa");
					}else if (normalNumCopy >= 7 && normalNumCopy < 9) {
						screen.hint.show(HintKind.bbd);
						SoundUtil.playSound("bangbangde");
					}else if (normalNumCopy >= 9 && normalNumCopy < 11) {
						screen.hint.show(HintKind.lbq);
						SoundUtil.playSound("liaobuqi");
					}else if (normalNumCopy >= 11) {
						screen.hint.show(HintKind.zstbl);
						SoundUtil.playSound("zstbl");
					}
				}
			}
		})));
	}
	/**
	 * Each listed metal ball takes one hit. At zero life it scores 500, is replaced by a
	 * NormalItem of its baseKind and is credited to target 13. A ball with life left is only
	 * unselected, so it can be hit again.
	 */
	private void dealMetalBallSame(List<GridPoint2> sameList) {
		int moveTargetIndex = 13;
		int num = 500;
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			MetalItem brick = (MetalItem)itemArr[point.x][point.y];
			brick.reduceLife();
			if (brick.getLifeNum() <= 0) {
				NormalItem normalBrick = new NormalItem(screen, point.x, point.y, brick.baseKind, 1);
				screen.topWidget.setSumScore(num);
				// The score popup reads the slot before the replacement is written into it, so it
				// uses the ball's position.
				screen.whitePoint.addPoint(itemArr[point.x][point.y].getX(), itemArr[point.x][point.y].getY() + screen.boardY, num);
				screen.topWidget.updateScoreBar();
				itemArr[point.x][point.y] = normalBrick;
				this.addActor(normalBrick);
				Vector2 targetOnScreen = screen.target.getTargetVector2(moveTargetIndex);
				if (targetOnScreen != null && !screen.target.isComplete()) {
					screen.mainGroup.addActor(new MoveToTarget(screen, moveTargetIndex, normalBrick.getX(), normalBrick.getY() + getY(), targetOnScreen));
					screen.target.plus(moveTargetIndex, true);
					if (screen.isBoss) {
						screen.levelBoss.reduceLife();
					}
				}
				brick.remove();//将该Item修改为无状态
				brick.setRemove(true);
				
			}else {
				brick.setChoosen(false, false);
			}
		}
		setVerticalFall();//消除方块完毕开始掉落
		sameList.clear();
	}
	/**
	 * Works like the metal ball case, but for jellies. A broken jelly scores 700 and turns into
	 * the plain kind itemKinds[ordinal % 6]; for example, ordinal 8 gives itemKinds[2]. This
	 * method does not call setVerticalFall itself, but within dealItem the other deal methods do.
	 */
	private void dealJellySame(List<GridPoint2> sameList) {
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			JellyItem brick = (JellyItem)itemArr[point.x][point.y];
			brick.reduceLife();
			if (brick.getLifeNum() <= 0) {
				int num = 700;
				screen.topWidget.setSumScore(num);
				screen.whitePoint.addPoint(itemArr[point.x][point.y].getX(), itemArr[point.x][point.y].getY() + screen.boardY, num);
				screen.topWidget.updateScoreBar();
				brick.remove();
				NormalItem normalBrick = new NormalItem(screen, point.x, point.y, itemKinds[brick.getKind().ordinal() % 6], 1);
				itemArr[point.x][point.y] = normalBrick;
				this.addActor(normalBrick);
				// Both target slots 9 and 10 are tried, so one broken jelly can credit two targets
				// and reduce boss life twice.
				for (int moveTargetIndex = 9; moveTargetIndex < 11; moveTargetIndex++) {
					Vector2 targetOnScreen = screen.target.getTargetVector2(moveTargetIndex);
					if (targetOnScreen != null && !screen.target.isComplete()) {
						this.screen.mainGroup.addActor(new MoveToTarget(screen, moveTargetIndex, normalBrick.getX(), normalBrick.getY() + getY(), targetOnScreen));
						screen.target.plus(moveTargetIndex, true);
						if (screen.isBoss) {
							screen.levelBoss.reduceLife();
						}
					}
				}
			}else {
				brick.setChoosen(false, false);
			}
		}
		sameList.clear();
	}
	/**
	 * Handles stoneList and iceList alike, since dealItem calls it for both. A broken block scores
	 * 800 and picks its target by color: 1–2 go to 12, 3–4 to 11, 5–6 to 13, and any other color
	 * to 0. On level 120 every block goes to 14. Unbroken blocks are unselected so the next hit
	 * can reach them.
	 */
	private void dealStoneSame(List<GridPoint2> sameList) {
				for (int i = 0, length = sameList.size(); i < length; i++) {
					GridPoint2 point = sameList.get(i);
					StoneItem brick = (StoneItem)itemArr[point.x][point.y];
					brick.reduceLife();
					if (brick.getLifeNum() <= 0) {
						int moveTargetIndex = 0;
						if (brick.color == 1 || brick.color == 2) {
							moveTargetIndex = 12;
						}else if (brick.color == 3 || brick.color == 4) {
							moveTargetIndex = 11;
						}else if (brick.color == 5 || brick.color == 6) {
							moveTargetIndex = 13;
						}
						if (levelName == 120) {
							moveTargetIndex = 14;
						}
						int num = 800;
						screen.topWidget.setSumScore(num);
						screen.whitePoint.addPoint(itemArr[point.x][point.y].getX(), itemArr[point.x][point.y].getY() + screen.boardY, num);
						screen.topWidget.updateScoreBar();
						Vector2 targetOnScreen = screen.target.getTargetVector2(moveTargetIndex);
						if (targetOnScreen != null && !screen.target.isComplete()) {
							this.screen.mainGroup.addActor(new MoveToTarget(screen, moveTargetIndex, brick.getX(), brick.getY() + getY(), targetOnScreen));
							screen.target.plus(moveTargetIndex, true);
							if (screen.isBoss) {
								screen.levelBoss.reduceLife();
							}
						}
						brick.remove();//将该Item修改为无状态
						brick.setRemove(true);
						
					}else {
						brick.setChoosen(false, false);
					}
				}
				setVerticalFall();//消除方块完毕开始掉落
				sameList.clear();
			}
	/**
	 * Fire balls have no life count. Every listed one scores 700, is credited to target 14 when
	 * that slot exists, and is removed in one hit.
	 */
	private void dealFireBallSame(List<GridPoint2> sameList) {
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			FireBallItem brick = (FireBallItem)itemArr[point.x][point.y];
			int moveTargetIndex = 14;
			int num = 700;
			screen.topWidget.setSumScore(num);
			screen.whitePoint.addPoint(itemArr[point.x][point.y].getX(), itemArr[point.x][point.y].getY() + screen.boardY, num);
			screen.topWidget.updateScoreBar();
			Vector2 targetOnScreen = screen.target.getTargetVector2(moveTargetIndex);
			if (targetOnScreen != null && !screen.target.isComplete()) {
				this.screen.mainGroup.addActor(new MoveToTarget(screen, moveTargetIndex, brick.getX(), brick.getY() + getY(), targetOnScreen));
				screen.target.plus(moveTargetIndex, true);
				if (screen.isBoss) {
					screen.levelBoss.reduceLife();
				}
			}
			brick.remove();//将该Item修改为无状态
			brick.setRemove(true);
		}
		setVerticalFall();//消除方块完毕开始掉落
			sameList.clear();
	}
	/**
	 * Replaces each listed unknown cell with a random new item without flagging it removed, so the
	 * fall does not treat it as a hole. A draw of 0..9999 is compared against the cumulative
	 * thresholds getFactor(0..3) * 10000. On level 75, for example, factor 0 is 0.5 and factor 1
	 * is 1, so draws below 5000 give a PropItem of itemKinds[14..16] and the rest give a stone of
	 * life 1.
	 */
	private void dealUnknownSame(List<GridPoint2> sameList) {
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			UnKnowItem brick = (UnKnowItem)itemArr[point.x][point.y];
			brick.remove();//将该Item修改为无状态
			int result = MathUtils.random(9999);
			Item item = null;
			if (result < 10000f * getFactor(0)) {
				item = new PropItem(screen, point.x, point.y, itemKinds[MathUtils.random(14, 16)]);
			}else if (result < 10000f * getFactor(1)) {
				item = new StoneItem(screen, point.x, point.y, ItemKind.stone,1);
			}else if (result < 10000f * getFactor(2)) {
				// MathUtils.random(1) returns 0 or 1, so each branch here is an even split.
				switch (MathUtils.random(1)) {
				case 0:
					item = new StoneItem(screen, point.x, point.y, ItemKind.stone,2);
					break;
				default:
					// The jelly index range 6 .. itemNum + 5 mirrors the plain range 0 .. itemNum
					// - 1 used for refills.
					item = new JellyItem(screen, point.x, point.y, itemKinds[MathUtils.random(6, itemNum - 1 + 6)],1);
				}
			}else if (result <  10000f * getFactor(3)) {
				switch (MathUtils.random(1)) {
				case 0:
					item = new MetalItem(screen, point.x, point.y, ItemKind.metalBall,2);
					break;
				default:
					item = new StoneItem(screen, point.x, point.y, ItemKind.stone,3);
					break;
				}
			}
			itemArr[point.x][point.y] = item;
			this.addActor(item);
		}
		sameList.clear();
	}
	
	/**
	 * Latches: once screen.target reports completion, the field stays true for the rest of the
	 * level. The tag argument is not read.
	 */
	public boolean isComplete(String tag) {
		if (!isComplete) {
			isComplete = screen.target.isComplete();
		}
		return isComplete;
	}
	/**
	 * Straight gravity pass, column by column, walking up from row 0. New items are created at row
	 * indices at or above Data.row and land lower. At a removed movable cell it walks up the
	 * column, counting further holes in fallStep and swapping each live item down by fallStep;
	 * past the top it spawns fallStep new plain items. A fixed obstacle ends the walk and leaves
	 * the holes under it for itemSideSlip.
	 */
	private boolean itemVerticalFall() {//Item下落
		boolean flag = false;//判断是否有残余下落未完成的item
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				Item item = itemArr[i][j];
				if (isItemCanMove(item)) {
					if (item.isRemove()) {
						int fallStep = 1;
						// Example: holes at rows 2 and 3 and a live item at row 4 give fallStep 2
						// at row 3, so the item at row 4 swaps into row 2 and the hole moves to
						// row 4. The bound Data.row + fallStep lets k run fallStep rows past the
						// top, and those iterations create the refills.
						for (int k = j + 1; k < Data.row + fallStep; k++) {
							if (k < Data.row) {
								item = itemArr[i][k];
								if (!isItemCanMove(item)) {
									break;
								}
								if (item.isRemove()) {
									fallStep ++;
								}else{
									itemArr[i][k] = itemArr[i][k - fallStep];
									item.setFall(0, fallStep);
									item.setMove(true);
									item.setStartFlip(true);
									itemArr[i][k - fallStep] = item;
									flag = true;//说明存在移动Item关闭delay操作
								}
							}else{
								// A fresh random plain item is placed at virtual row k above the
								// board and set to fall fallStep rows into slot k - fallStep.
								item = new NormalItem(screen, i, k, itemKinds[MathUtils.random(itemNum - 1)], 1);
								item.setFall(0, fallStep);
								item.setMove(true);
								item.setStartFlip(true);
								itemArr[i][k - fallStep] = item;
								this.addActor(item);
								flag = true;//说明存在移动Item关闭delay操作
							}
						}
					}else{
						// Items still animating keep the pass alive; settled items start any
						// pending flip.
						if (item.isMove()) {
							flag = true;//说明存在移动Item关闭delay操作
						}else {
							flip(item);
						}
					}
				}
			}
		}
		// True while any item moved or is moving. act calls this every frame until it returns
		// false, and then starts the side slip.
		return flag;
	}
	
	/**
	 * Fills holes that straight falls cannot reach, scanning rows from the top down. A live item
	 * drops into a removed cell directly below it. Otherwise it slides diagonally down into a
	 * removed cell when the neighbour beside it is a fixed obstacle, or when the column above is
	 * capped by an obstacle (isCappedAbove(col, row)). Returns true while anything moved.
	 */
	private boolean itemSideSlip() {
		boolean flag = false;
		// Rows are scanned from the top down and columns from left to right.
		for (int j = Data.row - 1; j >= 0; j--) {
			for (int i = 0; i < Data.col; i++) {
				
				Item item = itemArr[i][j];
				if (isItemCanMove(item)) {
					if (item.isRemove()) {
						// A hole in the top row is refilled in place: a new plain item is made one
						// row above the board and falls one row.
						if (j == Data.row - 1) {
							item = new NormalItem(screen, i, j + 1, itemKinds[MathUtils.random(itemNum - 1)], 1);
							item.setMove(true);
							item.setStartFlip(true);
							item.setFall(0, 1);
							itemArr[i][j] = item;
							this.addActor(item);
							flag = true;
						}
						continue;
					}
					if (item.isMove()) {
						flag = true;
						continue;
					}
					// Row 0 has nothing below it, so items there only get their pending flip.
					if (j != 0 ) {
						// A straight drop into the hole below is tried before any diagonal move.
						if (itemArr[i][j - 1].isRemove()) {
							itemArr[i][j] = itemArr[i][j - 1];
							itemArr[i][j - 1] = item;
							item.setMove(true);
							item.setStartFlip(true);
							item.setFall(0, 1);
							flag = true;
							continue;
						}
						// Edge columns look only inward, since the outer neighbour would be out of
						// range.
						if (i == 0 || i == Data.col - 1) {
							if (i == 0) {
								if (!isItemCanMove(itemArr[i + 1][j]) && itemArr[i + 1][j - 1].isRemove()) {
									itemArr[i][j] = itemArr[i + 1][j - 1];
									itemArr[i + 1][j - 1] = item;
									item.setMove(true);
									item.setStartFlip(true);
									item.setFall(1, 1);
									flag = true;
									// A diagonal move ends the scan of this row. flag keeps act
									// calling, so the rest of the row is handled on a later frame.
									break;
								}
								if (j != Data.row - 1 && isCappedAbove(i, j)) {
									if (itemArr[i + 1][j].isRemove() && itemArr[i + 1][j - 1].isRemove()) {
										itemArr[i][j] = itemArr[i + 1][j - 1];
										itemArr[i + 1][j - 1] = item;
										item.setMove(true);
										item.setStartFlip(true);
										item.setFall(1, 1);
										flag = true;
										break;
									}
								}
								flip(item);
							}else {
								if (!isItemCanMove(itemArr[i - 1][j]) && itemArr[i - 1][j - 1].isRemove()) {
									itemArr[i][j] = itemArr[i - 1][j - 1];
									itemArr[i - 1][j - 1] = item;
									item.setMove(true);
									item.setStartFlip(true);
									item.setFall(-1, 1);
									flag = true;
									break;
								}
								if (j != Data.row - 1 && isCappedAbove(i, j)) {
									if (itemArr[i - 1][j].isRemove() && itemArr[i - 1][j - 1].isRemove()) {
										itemArr[i][j] = itemArr[i - 1][j - 1];
										itemArr[i - 1][j - 1] = item;
										item.setMove(true);
										item.setStartFlip(true);
										item.setFall(-1, 1);
										flag = true;
										break;
									}
								}
								flip(item);
							}
						}else{
							// Both sides blocked and both lower diagonals empty: the side is
							// picked at random, with draws 0–4 going left and 5–9 going right.
							if (!isItemCanMove(itemArr[i - 1][j]) && !isItemCanMove(itemArr[i + 1][j])) {
								if (itemArr[i - 1][j - 1].isRemove() && itemArr[i + 1][j - 1].isRemove()) {
									int index = MathUtils.random(9);
									if (index < 5) {
										itemArr[i][j] = itemArr[i - 1][j - 1];
										itemArr[i - 1][j - 1] = item;
										item.setMove(true);
										item.setFall(-1, 1);
										item.setStartFlip(true);
									}else{
										itemArr[i][j] = itemArr[i + 1][j - 1];
										itemArr[i + 1][j - 1] = item;
										item.setMove(true);
										item.setFall(1, 1);
										item.setStartFlip(true);
									}
									
									flag = true;
									break;
								}
							}
							if ( !isItemCanMove(itemArr[i - 1][j])) {
								if (itemArr[i - 1][j - 1].isRemove()) {
									itemArr[i][j] = itemArr[i - 1][j - 1];
									itemArr[i - 1][j - 1] = item;
									item.setMove(true);
									item.setFall(-1, 1);
									item.setStartFlip(true);
									flag = true;
									break;
								}
							}
							if (!isItemCanMove(itemArr[i + 1][j])) {
								if (itemArr[i + 1][j - 1].isRemove()) {
									itemArr[i][j] = itemArr[i + 1][j - 1];
									itemArr[i + 1][j - 1] = item;
									item.setMove(true);
									item.setStartFlip(true);
									item.setFall(1, 1);
									flag = true;
									break;
								}
							}
							// When the column above is capped, the item may slide even without a
							// blocking neighbour, but only if both the cell beside it and the cell
							// diagonally below are holes. If both sides qualify, the side is
							// random.
							if (j != Data.row - 1 && isCappedAbove(i, j)) {
								
								if (itemArr[i - 1][j].isRemove() && itemArr[i + 1][j].isRemove() && 
										itemArr[i - 1][j - 1].isRemove() && itemArr[i + 1][j - 1].isRemove()) {
									int index = MathUtils.random(9);
									if (index < 5) {
										itemArr[i][j] = itemArr[i - 1][j - 1];
										itemArr[i - 1][j - 1] = item;
										item.setMove(true);
										item.setStartFlip(true);
										item.setFall(-1, 1);
									}else{
										itemArr[i][j] = itemArr[i + 1][j - 1];
										itemArr[i + 1][j - 1] = item;
										item.setMove(true);
										item.setStartFlip(true);
										item.setFall(1, 1);
									}
									flag = true;
									break;
								}else{
									if (itemArr[i - 1][j].isRemove() && itemArr[i - 1][j - 1].isRemove()) {
										itemArr[i][j] = itemArr[i - 1][j - 1];
										itemArr[i - 1][j - 1] = item;
										item.setMove(true);
										item.setStartFlip(true);
										item.setFall(-1, 1);
										flag = true;
										break;
									}
									if (itemArr[i + 1][j].isRemove() && itemArr[i + 1][j - 1].isRemove()) {
										itemArr[i][j] = itemArr[i + 1][j - 1];
										itemArr[i + 1][j - 1] = item;
										item.setMove(true);
										item.setStartFlip(true);
										item.setFall(1, 1);
										flag = true;
										break;
									}
								}
							}
							flip(item);
						}
					}else{
						flip(item);
					}
				}
			}
		}
		
		return flag;
	}
	/**
	 * Starts the flip animation only when a move left a flip pending.
	 */
	private void flip(Item item) {
		if (item.isStartFlip()) {
			item.startFlip();
		}
	}
	
	/**
	 * Walks up the column from the row above startIndex and skips removed movable cells. The first
	 * fixed obstacle gives true; the first live movable item gives false, and so does reaching the
	 * top. Example: hole, hole, stone above the cell gives true, so nothing will fall into this
	 * column from above.
	 */
	private boolean isCappedAbove(int col, int startIndex) {
		boolean flag = false;
		for (int k = startIndex + 1; k < Data.row; k++) {
			if (!isItemCanMove(itemArr[col][k])) {
				flag = true;
				break;
			}else {
				if (!itemArr[col][k].isRemove()) {
					break;
				}
			}
		}
		return flag;
	}
	
	/**
	 * Fixed kinds block movement and are not holes. Once removed, stone, ice, bigIce, bigjelly,
	 * fireBall, metalBall, bigSand and bigStone count as movable, so the fall can fill their slot.
	 * Jelly kinds and nullItem stay fixed even when removed. Every other kind is movable.
	 */
	private boolean isItemCanMove(Item item) {//判断Item是否可以移动
		ItemKind kind = item.getKind();
		if (kind == ItemKind.jellyItem0 || kind == ItemKind.jellyItem1 || kind == ItemKind.jellyItem2
				|| kind == ItemKind.jellyItem3 || kind == ItemKind.jellyItem4 || kind == ItemKind.jellyItem5
				|| kind == ItemKind.ice || kind == ItemKind.stone || kind == ItemKind.nullItem 
				|| kind == ItemKind.bigIce 
				|| kind == ItemKind.bigjelly
				|| kind == ItemKind.fireBall 
				|| kind == ItemKind.metalBall
				|| kind == ItemKind.bigSand
				|| kind == ItemKind.bigStone 
				) {
			//已被消除的障碍物位置可以移动
			if (kind == ItemKind.stone && item.isRemove()) {
				return true;
			}
			if (kind == ItemKind.bigIce && item.isRemove()) {
				return true;
			}
			if (kind == ItemKind.bigjelly && item.isRemove()) {
				return true;
			}
			if (kind == ItemKind.fireBall && item.isRemove()) {
				return true;
			}
			if (kind == ItemKind.metalBall && item.isRemove()) {
				return true;
			}
			if (kind == ItemKind.bigSand && item.isRemove()) {
				return true;
			}
			if (kind == ItemKind.bigStone && item.isRemove()) {
				return true;
			}
			if (kind == ItemKind.ice && item.isRemove()) {
				return true;
			}
			return false;
		}
		return true;
	}
	
	/**
	 * Runs the same breadth-first fill as queryItem, but only to test or show a group. With isShow
	 * the selection is left highlighted as a hint, and true is returned whatever the group's size.
	 * Otherwise the result is true when plain plus jelly cells number 2 or more, and every
	 * selection is cleared either way, so no state leaks into the next search.
	 */
	private boolean queryAuto(GridPoint2 point2 , boolean isShow) {//查询当前势力方块是否能消除
		Item item = itemArr[point2.x][point2.y];
		if (item.isChoosen() || item.isRemove()) {
			return false;
		}
		// pointQueue is shared: addSameItem appends neighbours and the loop takes from the front.
		// Cells already chosen are dropped on arrival, so a cell reached twice is handled once.
		pointQueue.add(point2);
		while (!pointQueue.isEmpty()) {
			GridPoint2 point = pointQueue.get(0);
			Item itemtemp = itemArr[point.x][point.y];
			if (itemtemp.isChoosen() || item.isRemove()) {
				pointQueue.remove(0);
				continue;
			}
			// Ice, stone, metal ball and unknown cells are listed but not expanded, so the fill
			// stops at them; only the other kinds spread to their four neighbours.
			if (itemtemp.getKind() == ItemKind.ice) {//将方块添加到相应的list中
				add2SameList(iceList, point, itemtemp);
			}else if(itemtemp.getKind() == ItemKind.stone) {
				add2SameList(stoneList, point, itemtemp);
			}else if(itemtemp.getKind() == ItemKind.metalBall) {
				add2SameList(metalBallList, point, itemtemp);
			}else if(itemtemp.getKind() == ItemKind.unknown) {
				add2SameList(unknownList, point, itemtemp);
			}else {
				if (itemtemp instanceof NormalItem) {
					add2SameList(itemSameList, point, itemtemp);
				}else if (itemtemp instanceof JellyItem) {
					add2SameList(jellyList, point, itemtemp);
				}else if (itemtemp instanceof BigIceItem) {
					add2SameList(bigIceList, point, itemtemp);
				}else if (itemtemp instanceof BigJellyItem) {
					add2SameList(bigjellyList, point, itemtemp);
				}else if (itemtemp instanceof BigSandItem) {
					add2SameList(bigSandList, point, itemtemp);
				}else if (itemtemp instanceof BigStoneItem) {
					add2SameList(bigStoneList, point, itemtemp);
				}
				addSameItem(itemtemp, point.x -1, point.y);//查询相邻方块
				addSameItem(itemtemp, point.x +1, point.y);//查询相邻方块
				addSameItem(itemtemp, point.x, point.y + 1);//查询相邻方块
				addSameItem(itemtemp, point.x, point.y - 1);//查询相邻方块
			}
			pointQueue.remove(0);
		}
		if (isShow) {
			isExistChoosen = true;
			return true;
		}
		if (itemSameList.size() + jellyList.size() >= 2) {//个数大于等于2消除
			clearAllChoosen();
			return true;
		}
		clearAllChoosen();
		return false;//查询完毕，消除当前勾选状态
	}
	
	/**
	 * Flood fill for big blocks, run on iceQueue. From the hit cell it lists every orthogonally
	 * connected cell of the same ordinal into bigIceList, bigSandList or bigStoneList, so one hit
	 * reaches the whole connected block. A removed or chosen start cell does nothing.
	 */
	private void queryBigIce(int col,int row) {
		Item item = itemArr[col][row];
		if (!item.isRemove() && !item.isChoosen()) {
			iceQueue.add(new GridPoint2(col, row));
			
			while (!iceQueue.isEmpty()) {
				GridPoint2 point = iceQueue.get(0);
				item = itemArr[point.x][point.y];
				if (item.isChoosen()) {
					iceQueue.remove(0);
					continue;
				}
				if (item instanceof BigIceItem) {
					add2SameList(bigIceList, point, item);
				}
				if (item instanceof BigSandItem) {
					add2SameList(bigSandList, point, item);
				}
				if (item instanceof BigStoneItem) {
					add2SameList(bigStoneList, point, item);
				}
				addSameItem(iceQueue, item, point.x -1, point.y);//查询相邻方块
				addSameItem(iceQueue, item, point.x +1, point.y);//查询相邻方块
				addSameItem(iceQueue, item, point.x, point.y + 1);//查询相邻方块
				addSameItem(iceQueue, item, point.x, point.y - 1);//查询相邻方块
				iceQueue.remove(0);
			}
		}
	}
	/**
	 * Same flood fill as queryBigIce, for big jellies, using bigJellyQueue.
	 */
	private void queryBigjelly(int col,int row) {
		Item item = itemArr[col][row];
		if (!item.isRemove() && !item.isChoosen()) {
			bigJellyQueue.add(new GridPoint2(col, row));
			
			while (!bigJellyQueue.isEmpty()) {
				GridPoint2 point = bigJellyQueue.get(0);
				item = itemArr[point.x][point.y];
				if (item.isChoosen()) {
					bigJellyQueue.remove(0);
					continue;
				}
				if (item instanceof BigJellyItem) {
					add2SameList(bigjellyList, point, item);
				}
				addSameItem(bigJellyQueue, item, point.x -1, point.y);//查询相邻方块
				addSameItem(bigJellyQueue, item, point.x +1, point.y);//查询相邻方块
				addSameItem(bigJellyQueue, item, point.x, point.y + 1);//查询相邻方块
				addSameItem(bigJellyQueue, item, point.x, point.y - 1);//查询相邻方块
				bigJellyQueue.remove(0);
			}
		}
	}
	/**
	 * Neighbour test for the big-block fills. Only sources of ordinal 19, 20, 23 or 24 link, and
	 * only to an unchosen cell of the same ordinal; any other source queues nothing.
	 */
	private void addSameItem(List<GridPoint2> list,Item srcItem, int col, int row) {
		if (col < 0 || col >= Data.col || row < 0 || row >= Data.row) {
			return;//判断位置是否合法，非法剔除
		}
		int srcItemKind = srcItem.getKind().ordinal();
		int compareItemKind = itemArr[col][row].getKind().ordinal();
		if (itemArr[col][row].isChoosen()) {
			return;//若相邻方块被选定剔除
		}
		if (srcItemKind == 19) {
			if (compareItemKind == 19) {
				list.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
		if (srcItemKind == 20) {
			if (compareItemKind == 20) {
				list.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
		if (srcItemKind == 23) {
			if (compareItemKind == 23) {
				list.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
		if (srcItemKind == 24) {
			if (compareItemKind == 24) {
				list.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
	}
	/**
	 * Entry point for a tapped cell; isBtnQuery is true when the tap comes with a prop button
	 * armed. Plain kinds either flood-fill and clear the group or preview the armed prop's area.
	 * Bombs merge with neighbouring bombs or fire alone. nullItem is ignored, and other kinds play
	 * the error sound.
	 */
	private void queryItem(int col, int row, boolean isBtnQuery) {//点击划过解析方块
		Item item = itemArr[col][row];
		ItemKind kind = item.getKind();
		
		if (item.isRemove() || item.isChoosen()) {
			return;
		}
		switch (kind) {
		case item0:
		case item1:
		case item2:
		case item3:
		case item4:
		case item5:
		{
			if (!isBtnQuery) {
				pointQueue.add(new GridPoint2(col, row));//先把方块添加到集合
				while (!pointQueue.isEmpty()) {
					GridPoint2 point = pointQueue.get(0);
					Item itemtemp = itemArr[point.x][point.y];//从集合第一个开始，重复执行
					if (itemtemp.isChoosen() || itemtemp.isRemove()) {
						pointQueue.remove(0);
						continue;
					}
					if (itemtemp.getKind() == ItemKind.ice) {//将方块添加到相应的list中
						add2SameList(iceList, point, itemtemp);
					}else if(itemtemp.getKind() == ItemKind.stone) {
						add2SameList(stoneList, point, itemtemp);
					}else if(itemtemp.getKind() == ItemKind.metalBall) {
						add2SameList(metalBallList, point, itemtemp);
					}else if(itemtemp.getKind() == ItemKind.unknown) {
						add2SameList(unknownList, point, itemtemp);
					}else {
						if (itemtemp instanceof BigJellyItem) {
							add2SameList(bigjellyList, point, itemtemp);
							addSameItem(itemtemp, point.x -1, point.y);//查询相邻方块
							addSameItem(itemtemp, point.x +1, point.y);//查询相邻方块
							addSameItem(itemtemp, point.x, point.y + 1);//查询相邻方块
							addSameItem(itemtemp, point.x, point.y - 1);//查询相邻方块
						}else {
							if (itemtemp instanceof NormalItem) {
								add2SameList(itemSameList, point, itemtemp);
							}else if (itemtemp instanceof JellyItem) {
								add2SameList(jellyList, point, itemtemp);
							}else if (itemtemp instanceof BigIceItem) {
								add2SameList(bigIceList, point, itemtemp);
							}else if (itemtemp instanceof BigSandItem) {
								add2SameList(bigSandList, point, itemtemp);
							}else if (itemtemp instanceof BigStoneItem) {
								add2SameList(bigStoneList, point, itemtemp);
							}
							addSameItem(itemtemp, point.x -1, point.y);//查询相邻方块
							addSameItem(itemtemp, point.x +1, point.y);//查询相邻方块
							addSameItem(itemtemp, point.x, point.y + 1);//查询相邻方块
							addSameItem(itemtemp, point.x, point.y - 1);//查询相邻方块
						}
					}
					pointQueue.remove(0);
				}
				
				// A move needs 2 or more cells among plain, jelly and big jelly cells; obstacles
				// swept in alongside do not count toward it.
				if (itemSameList.size() + jellyList.size()  + bigjellyList.size() >= 2) {//个数大于等于2消除
					// With Data.isTouchOnce the group clears on this tap; otherwise it is only
					// left selected and isExistChoosen is set.
					if (Data.isTouchOnce) {
						SoundUtil.playSound("select");
						SoundUtil.playSound("normalCrush");
						if (screen.isBoss && !isComplete("isBoss")) {
							// In boss levels each clearing move advances bossTurnCount 0 → 1 → 2 →
							// 0. At 1 the boss enters WAITSKILL. At 2 isBossSkill is set, which
							// locks input and lets act fire bossSkill after 1.5 s of settled
							// board, so from a count of 0 the skill lands every third move.
							if (bossTurnCount == 1) {
								screen.levelBoss.changeState(BossState.WAITSKILL);
								bossTurnCount ++;
							}else if (bossTurnCount == 2) {
								if (screen.isGuideLevel) {
									screen.levelBoss.getBossLife();
									if (Data.curkind == TeachKind.teach6 && !guideOnce) {
										guideOnce = true;
										Teach.getInstance().show(screen, TeachKind.teach6, 9, true);
									}
								}
								bossTurnCount = 0;
								isBossSkill = true;
								if (screen.levelBoss.bossId == 1) {
									SoundUtil.playSound("fxx-skill");
								}
							}else {
								bossTurnCount ++;
							}
						}
						// One step is spent per clearing move, before the lists are drained.
						screen.topWidget.setStepNum(-1);
						// The count is taken before dealItem, which empties the lists.
						int removeNum = itemSameList.size() + jellyList.size() + bigjellyList.size();
						// 处理集合中选取的方块
						dealItem();
						// The tapped cell has just been cleared, so a reward item can take its
						// slot when more than 5 cells went.
						addRewardItem(true, removeNum, col, row);//生成新道具
					}else {
						isExistChoosen = true;
					}
				}else {
					// Fewer than 2 cells: the selection is undone and the move costs no step.
					clearAllChoosen();
					Log.e("itemSameList", itemSameList.size() + "");
					SoundUtil.playSound("error");
				}
			}else {
				// Armed prop on a plain cell: a second tap clears the preview. Otherwise the armed
				// area is selected with isSyn false, which only previews it; the prop is used only
				// by a tap inside this selection in blockTouchDown.
				if (isExistChoosen) {//道具点击
					clearAllChoosen();
				}else {
					queryProp(col, row, kind, screen.propBtn.getChoosenBtn(), false);
					isExistChoosen = true;
				}
			}
			break;
		}
		case hBomb:
		case vBomb:
		case bombNine:
		{
			// A manual bomb tap goes to propSyn. In automatic mode the bomb fires alone: it is
			// flagged removed first so its own blast area skips it, and the clear runs 0.3 s
			// later, matching the 0.3 s added to totalDelayTimer.
			if (!isBtnQuery) {
				if (!isAutoUseProp) {
					propSyn(col, row, kind, item);//道具合成
				}else {
					item.setRemove(true);
					item.remove();
					queryProp(col, row, kind, PropEffectKind.nullBtn, true);
					totalDelayTimer += 0.3f;
					// The step is spent inside the timer task, together with the clear.
					Timer.schedule(new Task() {
						
						@Override
						public void run() {
							screen.topWidget.setStepNum(-1);
							dealItem();
						}
					}, 0.3f);
				}
				if (kind == ItemKind.bombNine) {
					SoundUtil.playSound("propBomb");
				}else {
					SoundUtil.playSound("propLine");
				}
			}else{
				// The same-color button cannot take a bomb, so tapping one disarms the button.
				if (screen.propBtn.getChoosenBtn() == PropEffectKind.sameItemClear) {
					screen.propBtn.setChoosenBtn(PropEffectKind.nullBtn);
				}else{
					// Any other armed button either clears an existing preview or previews its
					// area around the bomb.
					if (isExistChoosen) {
						clearAllChoosen();
					}else{
						item.setChoosen(true, true);
						queryProp(col, row, item.kind, screen.propBtn.getChoosenBtn(), false);
						isExistChoosen = true;
					}
				}
			}
			break;
		}
		case nullItem:
			break;
		default:{
			SoundUtil.playSound("error");
			break;
		}
		}
	}
	/**
	 * True from propSyn until dealItem runs. isCouldTouch refuses input meanwhile, which covers
	 * the 0.5 s wait before a merged blast.
	 */
	private boolean isPropTimer;
	/**
	 * Flood-fills the bombs linked to the tapped one: an hBomb reaches left and right, a vBomb up
	 * and down, and a bombNine its 3x3 square. The mix found picks the blast: all three kinds give
	 * cross33Prop, h and v give crossProp, h and nine give crossv3, v and nine give crossh3, and
	 * two or more nines give bomb25Prop. Merged bombs slide to the tapped cell and the blast runs
	 * 0.5 s later. With no mix, the tapped bomb fires at once with its own pattern.
	 */
	private void propSyn(final int col, final int row, final ItemKind kind, Item item) {//道具合成
		float delayRemoveTimer = 0.3f;//延迟时间
		isPropTimer = true;
		final List<GridPoint2> hbombList = new LinkedList<GridPoint2>();//分别用于存放三种不同类型的道具队列
		final List<GridPoint2> vbombList = new LinkedList<GridPoint2>();
		final List<GridPoint2> bomb9List = new LinkedList<GridPoint2>();
		GridPoint2 point = null;
		pointQueue.add(new GridPoint2(col, row));//先把道具添加到集合
		while (!pointQueue.isEmpty()) {
			point = pointQueue.get(0);
			Item itemtemp = itemArr[point.x][point.y];
			ItemKind propkind = itemtemp.kind;//从集合第一个开始，重复执行
			if (itemtemp.isChoosen()) {
				pointQueue.remove(0);
				continue;
			}
			if (propkind == ItemKind.hBomb) {//将道具添加到相应的list中
				add2SameList(hbombList, point, itemtemp);
				addSameProp(itemtemp, point.x - 1, point.y);//查询相邻道具
				addSameProp(itemtemp, point.x + 1, point.y);
			}else if (propkind == ItemKind.vBomb) {
				add2SameList(vbombList, point, itemtemp);
				addSameProp(itemtemp, point.x, point.y + 1);//查询相邻道具
				addSameProp(itemtemp, point.x, point.y - 1);
			}else if(propkind == ItemKind.bombNine){
				add2SameList(bomb9List, point, itemtemp);
				// Clamped 3x3 square around the bomb; at column 0 it spans only columns 0 and 1.
				int leftBound = getBombBounds(point.x, 1, 0, false);
            	int rightBound = getBombBounds(point.x, 1, Data.col, true);
            	int topBound = getBombBounds(point.y, 1 ,Data.row, true);
            	int bottomBound = getBombBounds(point.y, 1,0, false);
            	for (int i = leftBound; i <= rightBound; i++) {
            		for (int j = bottomBound; j <= topBound; j++) {
            			addSameProp(itemtemp, i, j);//查询相邻道具
    				}
    			}
			}
			pointQueue.remove(0);
		}
		// Pixel position of the tapped cell within this group, where merged bombs slide to.
		final float srcX = col * screen.GRID_WIDTH;
		final float srcY = row * screen.GRID_HEIGHT;
		if (hbombList.size() >= 1 && vbombList.size() >= 1 && bomb9List.size() >= 1) {//十字加九宫格
			delayRemoveTimer = 0.7f;
			addSameProp2List(hbombList, vbombList, bomb9List, srcX, srcY, item);//道具归位
			Timer.schedule(new Task() {
				
				@Override
				public void run() {
					queryProp(col, row, kind, PropEffectKind.cross33Prop, true);
					dealSynProps(hbombList, vbombList, bomb9List);//道具消除
				}
			}, 0.5f);
		}else if (hbombList.size() >= 1 && vbombList.size() >= 1) {//十字加十字
			delayRemoveTimer = 0.6f;
			addSameProp2List(hbombList, vbombList, bomb9List, srcX, srcY, item);
			Timer.schedule(new Task() {
				
				@Override
				public void run() {
					queryProp(col, row, kind, PropEffectKind.crossProp, true);
					dealSynProps(hbombList, vbombList, bomb9List);
				}
			}, 0.5f);
		}else if (hbombList.size() >= 1 && bomb9List.size() >= 1) {//十字加三X三
			delayRemoveTimer = 0.6f;
			addSameProp2List(hbombList, vbombList, bomb9List, srcX, srcY, item);
			Timer.schedule(new Task() {
				
				@Override
				public void run() {
					queryProp(col, row, ItemKind.hBomb, PropEffectKind.crossv3, true);
					dealSynProps(hbombList, vbombList, bomb9List);
				}
			}, 0.5f);
		}else if (vbombList.size() >= 1 && bomb9List.size() >= 1) {//十字加三X三
			delayRemoveTimer = 0.6f;
			addSameProp2List(hbombList, vbombList, bomb9List, srcX, srcY, item);
			Timer.schedule(new Task() {
				
				@Override
				public void run() {
					queryProp(col, row, ItemKind.vBomb, PropEffectKind.crossh3, true);
					dealSynProps(hbombList, vbombList, bomb9List);
				}
			}, 0.5f);
		}else if (bomb9List.size() >= 2) {
			// Three or more nines also dim the screen and play a particle burst; the cover is
			// removed when the blast fires.
			if (bomb9List.size() >= 3) {
				addScreenCover();
				addSameProp2List(hbombList, vbombList, bomb9List, srcX, srcY, item);
				ParticleActorEx bombEffect = new ParticleActorEx("bombEffect.p");
				bombEffect.setLoop(false);
				bombEffect.setPosition(srcX, 31.5f + srcY);
				this.addActor(bombEffect);
				delayRemoveTimer = 0.7f;
				Timer.schedule(new Task() {
					
					@Override
					public void run() {
						removeScreenCover();
						queryProp(col, row, kind, PropEffectKind.bomb25Prop, true);
						dealSynProps(hbombList, vbombList, bomb9List);
					}
				}, 0.5f);
			}else{
				delayRemoveTimer = 0.6f;
				addSameProp2List(hbombList, vbombList, bomb9List, srcX, srcY, item);
				Timer.schedule(new Task() {
					
					@Override
					public void run() {
						queryProp(col, row, kind, PropEffectKind.bomb25Prop, true);
						dealSynProps(hbombList, vbombList, bomb9List);
					}
				}, 0.5f);
			}
		}else{
			// No combination: the fill's selections are undone, the point last taken from the
			// queue is listed for clearing with the tapped item, and the tapped bomb fires at
			// once.
			clearChoosen(hbombList);
			clearChoosen(vbombList);
			clearChoosen(bomb9List);
			add2SameList(itemSameList, point, item);
			queryProp(col, row, kind, PropEffectKind.nullBtn, true);
			dealSynProps(hbombList, vbombList, bomb9List);
		}
		// The act delay grows by the merge time, for example 0.7 s for a three-kind merge, so the
		// fall waits for the slide and the blast.
		totalDelayTimer += delayRemoveTimer;
	}
	/**
	 * Slides each merged bomb toward srcX, srcY and lists its cell in itemSameList so dealItem
	 * clears it. add2SameList is handed the tapped item, so on each call the selection flag is set
	 * on that item.
	 */
	private void addSameProp2List(List<GridPoint2> hbombList,
			List<GridPoint2> vbombList, List<GridPoint2> bomb9List, float srcX,
			float srcY, Item item) {//道具归位
		int i = 0;
		for (i = 0; i < hbombList.size(); i++) {
			GridPoint2 propPoint = hbombList.get(i);
			itemArr[propPoint.x][propPoint.y].setChangePosition(true, srcX, srcY);
			add2SameList(itemSameList, propPoint, item);
		}
		for (i = 0; i < vbombList.size(); i++) {
			GridPoint2 propPoint = vbombList.get(i);
			itemArr[propPoint.x][propPoint.y].setChangePosition(true, srcX, srcY);
			add2SameList(itemSameList, propPoint, item);
		}
		for (i = 0; i < bomb9List.size(); i++) {
			GridPoint2 propPoint = bomb9List.get(i);
			itemArr[propPoint.x][propPoint.y].setChangePosition(true, srcX, srcY);
			add2SameList(itemSameList, propPoint, item);
		}
	}
	/**
	 * The three kind lists only classify the merge. They are emptied here, and dealItem clears
	 * what queryProp and addSameProp2List listed.
	 */
	private void dealSynProps(final List<GridPoint2> hbombList,
			final List<GridPoint2> vbombList, final List<GridPoint2> bomb9List) {
		hbombList.clear();//道具消除
		vbombList.clear();
		bomb9List.clear();
		dealItem();
	}
	/**
	 * Boss attack, fired from act. Three distinct random cells in 0..7 are drawn. Boss 0 strikes
	 * each drawn cell that is neither a hinder nor a nullItem with a beam and replaces it; boss 1
	 * plays a sweep and then fxxSkill. Both clear isBossSkill and start the fall when done, which
	 * reopens input.
	 */
	private void bossSkill() {
		GridPoint2[] randGrids = new GridPoint2[3];
		int indexX = MathUtils.random(0, 7);
		int indexY = MathUtils.random(0, 7);
		randGrids[0] = new GridPoint2(indexX, indexY);
		for (int i = 1; i < randGrids.length; i++) {
			randGrids[i] = new GridPoint2(MathUtils.random(0, 7), MathUtils.random(0, 7));
			// A duplicate pick decrements i, so the same slot is drawn again.
			for (int j = 0; j < i; j++) {
				if (randGrids[i].equals(randGrids[j])) {
					i--;
					break;
				}
			}
		}
		switch (screen.bossId) {
		case 0:
		{
			screen.levelBoss.changeState(BossState.SKILL);
			int index = 1;
			// Every cell is checked against the three picks, so cells are hit in grid-scan order,
			// not in draw order.
			for (int  i = 0; i < Data.col; i++) {
				for (int j = 0; j < Data.row; j++) {
					for (int k = 0; k < randGrids.length; k++) {
						GridPoint2  point = randGrids[k];
						if (point.x == i && point.y == j) {
							Item item = itemArr[i][j];
							if (item.isHinder() || item.kind == ItemKind.nullItem) {
								continue;
							}
							// Beam geometry: the beam's height is the distance from the cell to
							// the fixed point (317, 764). It hangs from that point by its top edge
							// and is rotated by angle - 90 toward the cell.
							float x = i * screen.GRID_WIDTH + 20 + 31, y = j * screen.GRID_HEIGHT + screen.boardY;
							float srcX = x + 31, srcY = y + 31, desX = 317, desY = 764;
							float height = (float) Math.sqrt(MyMath.getA1toA2Dst2(srcX, srcY, desX, desY));
							float angle = MyMath.getAngle(x, y, desX, desY);
							// With a target kind, the struck cell becomes that kind. index starts
							// at 1 and carries over from earlier cells in this call, because the
							// other branch can change it.
							ItemKind kind = screen.target.getTargetKind();
							if (screen.target.getTargetKind() != null) {
								AnimEx skill = new AnimEx("aniRes/bossSkill/txlp", 3, ".png", 0.2f, PlayMode.NORMAL);
								skill.setRemoveOnFinish(true);
								skill.setHeight(height);
								skill.setOrigin(Align.top);
								skill.setPosition(desX, desY, Align.top);
								skill.setRotation(angle - 90);
								screen.mainGroup.addActor(skill);
								SoundUtil.playSound("lightningSound");
								item.setRemove(true);
								item.remove();
								itemArr[i][j] = getItem(i, j, kind, index);
								this.addActor(itemArr[i][j]);
							}else{
								// With no target kind, the replacement depends on the level band:
								// up to 20, 40, 60, 80, or above. In the first band index takes
								// the old item's ordinal when that is below 5; otherwise it keeps
								// its previous value.
								if (levelName <= 20) {
									kind = ItemKind.metalBall;
									if (item.kind.ordinal() < 5) {
										index = item.kind.ordinal();
									}
								}else if (levelName <=  40) {
									int  ordinal = MathUtils.random(0, itemNum - 1) + 6;
									kind = itemKinds[ordinal];
									index = 1;
								}else if (levelName <= 60) {
									kind = ItemKind.fireBall;
									index = 1;
								}else if (levelName <= 80) {
									kind = ItemKind.stone;
									index = 2;
								}else{
									kind = ItemKind.ice;
									index = 4;
								}
								AnimEx skill = new AnimEx("aniRes/bossSkill/txlp", 3, ".png", 0.2f, PlayMode.NORMAL);
								skill.setRemoveOnFinish(true);
								skill.setHeight(height);
								skill.setOrigin(Align.top);
								skill.setPosition(desX, desY, Align.top);
								skill.setRotation(angle - 90);
								screen.mainGroup.addActor(skill);
								SoundUtil.playSound("lightningSound");
								item.remove();
								item.setRemove(true);
								itemArr[i][j] = getItem(i, j, kind, index);
								this.addActor(itemArr[i][j]);
							}
						}
					}
				}
			}
			isBossSkill = false;
			setVerticalFall();
			break;
		}
		// Boss 1 sweeps its animation to (-100, 400) in 0.4 s and on to (500, 400) in 1 s.
		// fxxSkill and the fall run only after that, and input stays locked meanwhile because
		// isBossSkill is still true.
		case 1:
			screen.levelBoss.changeState(BossState.SKILL);
			AnimEx skill = new AnimEx("aniRes/bossSkill/bxljf", 27, ".png", 0.1f, PlayMode.NORMAL);
			skill.setRemoveOnFinish(true);
			skill.setPosition(317, 764, Align.center);
			skill.addAction(Actions.sequence(Actions.moveTo(-100, 400, 0.4f), Actions.moveTo(500, 400, 1), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					fxxSkill();
					isBossSkill = false;
					setVerticalFall();
				}
			})));
			screen.mainGroup.addActor(skill);
			break;

		default:
			break;
		}
		if (screen.levelBoss.bossId == 0) {
			SoundUtil.playSound("lzz-txlp");
		}
	}
	/**
	 * Takes up to three random cells whose kind has a target slot and flags them removed at once,
	 * so they are holes for the next fall. Their actors fly to x 520 and are then removed from the
	 * stage.
	 */
	private void fxxSkill() {
		LinkedList<GridPoint2> targetItems = new LinkedList<GridPoint2>();
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				Item item = itemArr[i][j];
				int itemIndex = getTargetIndex(item);
				if (screen.target.getTargetVector2(itemIndex)!= null) {
					targetItems.add(new GridPoint2(i, j));
				}
			}
		}
		Collections.shuffle(targetItems);
		for (int i = 0; i < targetItems.size(); i++) {
			GridPoint2 point = targetItems.get(i);
			// Only the first three shuffled cells are taken.
			if (i > 2) {
				break;
			}
			Item item = itemArr[point.x][point.y];
			AnimEx anim = new AnimEx("aniRes/fxxSkill/", 7, ".png", 0.1f, PlayMode.NORMAL);
			anim.removeOnFinish = true;
			anim.setPosition(item.getX() + 32, item.getY(), Align.bottom);
			item.setRemove(true);
			addActor(anim);
			item.addAction(Actions.sequence(Actions.moveTo(520, getY(100), 1), Actions.removeActor()));
		}
	}
	/**
	 * Selects the cells of a blast without clearing them; the caller's dealItem does that. With
	 * nullBtn the bomb's own pattern is used, otherwise the armed button's pattern. isSyn true
	 * plays the effect and sound of a real blast, and false gives a silent preview. Bombs inside
	 * the area call back here through queryPropItem, so chains spread, and the chosen flag keeps
	 * any bomb from being entered twice.
	 */
	private void queryProp(int propCol, int propRow, ItemKind propKind, PropEffectKind btnKind, boolean isSyn){
		if (btnKind == PropEffectKind.nullBtn) {
			switch (propKind) {
			case bombNine:
			{
				int leftBound = getBombBounds(propCol, 1, 0, false);
            	int rightBound = getBombBounds(propCol, 1, Data.col, true);
            	int topBound = getBombBounds(propRow, 1 ,Data.row, true);
            	int bottomBound = getBombBounds(propRow, 1,0, false);
            	for (int i = leftBound; i <= rightBound; i++) {
            		for (int j = bottomBound; j <= topBound; j++) {
    					queryPropItem(PropEffectKind.nullBtn, propCol, propRow, i, j);//分别设置道具目标
    				}
    			}
            	if (isSyn) {
            		screen.effect.addEffect(EffectType.bomb9, propCol, propRow);
            		SoundUtil.playSound("propBomb");
            	}
				break;
			}
			case hBomb:
			{
				// The bomb's own column is skipped, so its row scan does not select the bomb
				// again.
				for (int i = 0; i < Data.col; i++) {
					if (i != propCol) {
						queryPropItem(PropEffectKind.nullBtn, propCol, propRow, i, propRow);
					}
				}
				if (isSyn) {
					screen.effect.addEffect(EffectType.hBomb, propCol, propRow);
					SoundUtil.playSound("propLine");
				}
				break;
			}
			case vBomb:
			{
				// Likewise the vertical bomb skips its own row.
				for (int i = 0; i < Data.row; i++) {
					if (i != propRow) {
						queryPropItem(PropEffectKind.nullBtn, propCol, propRow, propCol, i);
					}
				}
				if (isSyn) {
					screen.effect.addEffect(EffectType.vBomb, propCol, propRow);
					SoundUtil.playSound("propLine");
				}
				break;
			}
			default:
				break;
			}
		}else {
			switch(btnKind){ 
			case crossProp:
			{
				// Whole row plus whole column. The crossing cell is met twice, but the second
				// visit is skipped because the cell is already chosen.
				for (int i = 0; i < Data.col; i++) {
					queryPropItem(btnKind, propCol, propRow, i, propRow);
				}
				for (int i = 0; i < Data.row; i++) {
					queryPropItem(btnKind, propCol, propRow, propCol, i);
				}
				screen.effect.addEffect(EffectType.hAndv, propCol, propRow);
				SoundUtil.playSound("propLine");
				break;
			}
			case bomb25Prop: {
				// 5x5 square clamped to the board; near a corner, for example at (0, 0), it
				// shrinks to 3x3.
				int leftBound = getBombBounds(propCol, 2, 0, false);
            	int rightBound = getBombBounds(propCol, 2, Data.col, true);
            	int topBound = getBombBounds(propRow, 2 ,Data.row, true);
            	int bottomBound = getBombBounds(propRow, 2,0, false);
            	for (int i = leftBound; i <= rightBound; i++) {
            		for (int j = bottomBound; j <= topBound; j++) {
    					queryPropItem(PropEffectKind.bomb25Prop, propCol, propRow, i, j);//分别设置道具目标
    				}
    			}
				if (isSyn) {
					screen.effect.addEffect(EffectType.bomb25, propCol, propRow);
					SoundUtil.playSound("propBomb");
				}
            	break;	
			}
			case crossv2:
			{
				// Two full rows, propRow - 1 and propRow; rows outside the board are skipped.
				for (int i = 0; i < 2; i++) {
					int j = propRow - 1 + i;
					if (j < 0 || j >= Data.row) {
						continue;
					}
					for (int k = 0; k < Data.col; k++) {
						queryPropItem(btnKind, propCol, propRow, k, j);
					}
				}
				screen.effect.addEffect(EffectType.v2, propCol, propRow);
				SoundUtil.playSound("propLine");
				break;
			}
			case crossv3:
			{
				// Three full rows centered on propRow, so a merge of hBomb and bombNine clears a
				// band three rows high.
				for (int i = 0; i < 3; i++) {
					int j = propRow - 1 + i;
					if (j < 0 || j >= Data.row) {
						continue;
					}
					for (int k = 0; k < Data.col; k++) {
						queryPropItem(btnKind, propCol, propRow, k, j);
					}
				}
				screen.effect.addEffect(EffectType.v3, propCol, propRow);
				SoundUtil.playSound("propLine");
				break;
			}
			case crossh2:
			{
				// Two full columns, propCol - 1 and propCol; columns outside the board are
				// skipped.
				for (int i = 0; i < 2; i++) {
					int j = propCol - 1 + i;
					if (j < 0 || j >= Data.col) {
						continue;
					}
					for (int k = 0; k < Data.row; k++) {
						queryPropItem(btnKind, propCol, propRow, j, k);
					}
				}
				screen.effect.addEffect(EffectType.h3, propCol, propRow);
				SoundUtil.playSound("propLine");
				break;
			}
			case crossh3:
			{
				// Three full columns centered on propCol, used when a vBomb merges with a
				// bombNine.
				for (int i = 0; i < 3; i++) {
					int j = propCol - 1 + i;
					if (j < 0 || j >= Data.col) {
						continue;
					}
					for (int k = 0; k < Data.row; k++) {
						queryPropItem(btnKind, propCol, propRow, j, k);
					}
				}
				screen.effect.addEffect(EffectType.h3, propCol, propRow);
				SoundUtil.playSound("propLine");
				break;
			}
			
			// Three rows and three columns centered on the cell: the banded cross of a three-kind
			// merge.
			case cross33Prop:
			{
				for (int i = 0; i < 3; i++) {
					int j = propRow - 1 + i;
					if (j >= 0 && j < Data.row) {
						for (int k = 0; k < Data.col; k++) {
							queryPropItem(btnKind, propCol, propRow, k, j);
						}
					}
					j = propCol - 1 + i;
					if (j >= 0 && j < Data.col) {
						for (int k = 0; k < Data.row; k++) {
							queryPropItem(btnKind, propCol, propRow, j, k);
						}
					}
				}
				if (isSyn) {
					screen.effect.addEffect(EffectType.hAndv33, propCol, propRow);
					SoundUtil.playSound("propLine");
				}
				break;
			}
			// Selects every unselected cell whose ordinal is below 12 and matches the tapped one
			// mod 6, so a plain kind and its jelly counterpart go together; for example, ordinal 2
			// also takes ordinal 8. Jellies go to jellyList and the rest to itemSameList.
			case sameItemClear:{
				Item item = itemArr[propCol][propRow];
				int srcKind = item.getKind().ordinal();
				for (int i = 0; i < Data.col; i++) {
					for (int j = 0; j < Data.row; j++) {
						item = itemArr[i][j];
						if (!item.isChoosen()) {
							int compareKind = item.getKind().ordinal();
							if (compareKind < 12) {
								if (compareKind % 6 == srcKind % 6){
									if (item instanceof JellyItem) {
										add2SameList(jellyList, new GridPoint2(i, j), item);
									}else{
										add2SameList(itemSameList, new GridPoint2(i, j), item);
									}
								}
							}
						}
					}
				}
				if (isSyn) {
					SoundUtil.playSound("propSameColor");
				}
				break;
			}
			default:
				break;
			}
		}
	}
	/**
	 * Hero skill entry: a SkillEffect fades in over 0.5 s and holds for 0.7 s, then it is removed
	 * and skillBurst runs.
	 */
	private void querySkill(){
		final SkillEffect skillEffect = new SkillEffect(screen);
		screen.mainGroup.addActor(skillEffect);
		skillEffect.addAction(Actions.sequence(Actions.fadeIn(0.5f), Actions.delay(0.7f), Actions.parallel(Actions.fadeOut(0.5f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				skillEffect.remove();
				skillBurst(270, 480);
			}
		}))));
		
	}
	
	/**
	 * Hero skill. Each hero aims at its own obstacle kind, up to heroLev + 2 cells (e.g. level 3
	 * gives 5). If fewer exist, random plain cells (ordinal < 5) fill the rest, with at most 64
	 * draws; draws are independent, so fewer cells may be found. The final effect gets true as its
	 * flag and the others false. The screen cover added here is removed in itemChange.
	 */
	private void skillBurst(float heroX, float heroY) {//英雄技能集合
		final int dealNums = Data.heroLev[Data.heroId] + 2;
		// addScreenCover toggles, so a cover still showing from an earlier call would be removed
		// here instead of added.
		addScreenCover();
		Item item;
		switch (Data.heroId) {
		case 0:
		{
			for (int i = 0; i < Data.col; i++) {
				for (int j = 0; j < Data.row; j++) {
					item = itemArr[i][j];
					if (item.getKind() == ItemKind.metalBall) {
						add2SameList(metalBallList, new GridPoint2(i, j), item);
					}
				}
			}
			Collections.shuffle(metalBallList);
			int metallistsize = metalBallList.size();
			// Enough targets: only the first dealNums entries of the shuffled list are hit.
			if (metallistsize >= dealNums) {
				metallistsize = dealNums;
			}else{
				for (int i = 0; i < 64; i++) {
					int randCol = MathUtils.random(Data.col - 1);
					int randRow = MathUtils.random(Data.row - 1);
					item = itemArr[randCol][randRow];
					if (item.getKind().ordinal() < 5) {
						// itemSameList counts the random picks, and the loop stops once it holds
						// dealNums minus the number found. Example: dealNums 5 with 2 metal balls
						// found stops after 3 picks.
						if (itemSameList.size() == dealNums - metallistsize) {
							FireEffect fireEffect = new FireEffect(screen, item.getX() + 50, item.getY() + screen.boardY + 32, randCol, randRow, true, false);
							break;
						}else{
							FireEffect fireEffect = new FireEffect(screen, item.getX() + 50, item.getY() + screen.boardY + 32, randCol, randRow, false, false);
							add2SameList(itemSameList, new GridPoint2(randCol, randRow), item);
							screen.mainGroup.addActor(fireEffect);
						}
					}
				}
			}
			for (int i = 0; i < metallistsize; i++) {
				GridPoint2 point = metalBallList.get(i);
				item = itemArr[point.x][point.y];
				FireEffect fireEffect = null;
				if (i == metallistsize - 1) {
					fireEffect = new FireEffect(screen, item.getX() + 50, item.getY() + screen.boardY + 32, point.x, point.y, true, false);
				}else{
					fireEffect = new FireEffect(screen, item.getX() + 50, item.getY() + screen.boardY + 32, point.x, point.y, false, false);
				}
				screen.mainGroup.addActor(fireEffect);
				
			}
			screen.hint.show(HintKind.hccSkill);
			SoundUtil.playSound("skill-hcc");
			SoundUtil.playSound("hccSkillBg");
			// The list is emptied so that a later dealItem does not hit these cells through it.
			metalBallList.clear();
			break;
		}
		case 1:
		{
			for (int i = 0; i < Data.col; i++) {
				for (int j = 0; j < Data.row; j++) {
					item = itemArr[i][j];
					// Hero 1 collects jellyItem0 to jellyItem4; jellyItem5 is not among the kinds
					// checked.
					if (item.getKind() == ItemKind.jellyItem0|| item.getKind() == ItemKind.jellyItem1|| item.getKind() == ItemKind.jellyItem2
							|| item.getKind() == ItemKind.jellyItem3|| item.getKind() == ItemKind.jellyItem4) {
						add2SameList(jellyList, new GridPoint2(i, j), item);
					}
				}
			}
			
			Collections.shuffle(jellyList);
			int jellysize = jellyList.size();
			if (jellysize >= dealNums) {
				jellysize = dealNums;
			}else{
				for (int i = 0; i < 64; i++) {
					int randCol = MathUtils.random(Data.col - 1);
					int randRow = MathUtils.random(Data.row - 1);
					item = itemArr[randCol][randRow];
					if (item.getKind().ordinal() < 5) {
						if (itemSameList.size() == dealNums - jellysize) {
							MetalEffect metalEffect = new MetalEffect(screen, item.getX() + 50, 960, item.getX() + 50, item.getY() + screen.boardY + 32, randCol, randRow, true, false);
							break;
						}
						MetalEffect metalEffect = new MetalEffect(screen, item.getX() + 50, 960, item.getX() + 50, item.getY() + screen.boardY + 32, randCol, randRow, false, false);
						add2SameList(itemSameList, new GridPoint2(randCol, randRow), item);
						screen.mainGroup.addActor(metalEffect);
					}
				}
			}
			for (int i = 0; i < jellysize; i++) {
				GridPoint2 point = jellyList.get(i);
				item = itemArr[point.x][point.y];
				MetalEffect metalEffect = null;
				if (i == jellysize - 1) {
					metalEffect = new MetalEffect(screen, item.getX() + 50, 960, item.getX() + 50, item.getY() + screen.boardY + 32, point.x, point.y, true, false);
				}else{
					metalEffect = new MetalEffect(screen, item.getX() + 50, 960, item.getX() + 50, item.getY() + screen.boardY + 32, point.x, point.y, false, false);
				}
				screen.mainGroup.addActor(metalEffect);
			}
			jellyList.clear();
			
			SoundUtil.playSound("skill-jtt");
			SoundUtil.playSound("jttSkillBg");
			screen.hint.show(HintKind.jttSkill);
			break;
		}
		case 2:
		{
			for (int i = 0; i < Data.col; i++) {
				for (int j = 0; j < Data.row; j++) {
					item = itemArr[i][j];
					if (item.getKind() == ItemKind.fireBall) {
						add2SameList(fireBallList, new GridPoint2(i, j), item);
					}
				}
			}
			Collections.shuffle(fireBallList);
			int balllistsize = fireBallList.size();
			if (balllistsize >= dealNums) {
				balllistsize = dealNums;
			}else{
				for (int i = 0; i < 64; i++) {
					int randCol = MathUtils.random(Data.col - 1);
					int randRow = MathUtils.random(Data.row - 1);
					item = itemArr[randCol][randRow];
					if (item.getKind().ordinal() < 5) {
						if (itemSameList.size() == dealNums - balllistsize) {
							WaterEffect waterEffect = new WaterEffect(screen, item.getX() + 50, item.getY() + 32, randCol, randRow, true, false);
							break;
						}
						WaterEffect waterEffect = new WaterEffect(screen, item.getX() + 50, item.getY() + 32, randCol, randRow, false, false);
						add2SameList(itemSameList, new GridPoint2(randCol, randRow), item);
						screen.mainGroup.addActor(waterEffect);
					}
				}
			}
			for (int i = 0; i < balllistsize; i++) {
				GridPoint2 point = fireBallList.get(i);
				item = itemArr[point.x][point.y];
				WaterEffect waterEffect = null;
				if (i == balllistsize - 1) {
					waterEffect = new WaterEffect(screen, item.getX() + 50, item.getY() + 32, point.x, point.y, true, false);
				}else{
					waterEffect = new WaterEffect(screen, item.getX() + 50, item.getY() + 32, point.x, point.y, false, false);
				}
				screen.mainGroup.addActor(waterEffect);
			}
			SoundUtil.playSound("skill-sll");
			SoundUtil.playSound("sllSkillBg");
			screen.hint.show(HintKind.sllSkill);
			fireBallList.clear();
			break;
		}
		case 3:
		{
			for (int i = 0; i < Data.col; i++) {
				for (int j = 0; j < Data.row; j++) {
					item = itemArr[i][j];
					if (item.getKind() == ItemKind.stone) {
						StoneItem stone = (StoneItem)item;
						// Hero 3 takes only stones of color 3 or 4.
						if (stone.color == 3 || stone.color == 4) {
							add2SameList(stoneList, new GridPoint2(i, j), item);
						}
					}
				}
			}
			int sandlistsize = stoneList.size();
			Collections.shuffle(stoneList);
			if (sandlistsize >= dealNums) {
				sandlistsize = dealNums;
			}else{
				for (int i = 0; i < 64; i++) {
					int randCol = MathUtils.random(Data.col - 1);
					int randRow = MathUtils.random(Data.row - 1);
					item = itemArr[randCol][randRow];
					if (item.getKind().ordinal() < 5) {
						if (itemSameList.size() == dealNums - sandlistsize) {
							PlantEffect plantEffect = new PlantEffect(screen, item.getX() + 18, item.getY(), randCol, randRow, true, false);
							break;
						}
						PlantEffect plantEffect = new PlantEffect(screen, item.getX() + 18, item.getY(), randCol, randRow, false, false);
						add2SameList(itemSameList, new GridPoint2(randCol, randRow), item);
						screen.mainGroup.addActor(plantEffect);
					}
				}
			}
			for (int i = 0; i < sandlistsize; i++) {
				GridPoint2 point = stoneList.get(i);
				item = itemArr[point.x][point.y];
				PlantEffect plantEffect = null;
				if (i == sandlistsize - 1) {
					plantEffect = new PlantEffect(screen, item.getX() + 18, item.getY(), point.x, point.y, true, false);
				}else{
					plantEffect = new PlantEffect(screen, item.getX() + 18, item.getY(), point.x, point.y, false, false);
				}
				screen.mainGroup.addActor(plantEffect);
			}
			stoneList.clear();
			screen.hint.show(HintKind.mttSkill);
			SoundUtil.playSound("skill-mtt");
			break;
		}
		case 4:
		{
			for (int i = 0; i < Data.col; i++) {
				for (int j = 0; j < Data.row; j++) {
					item = itemArr[i][j];
					if (item.getKind() == ItemKind.ice) {
						StoneItem ice = (StoneItem)item;
						// Hero 4 takes cells of kind ice with color 1 or 2, cast as StoneItem.
						if (ice.color == 1 || ice.color == 2) {
							add2SameList(iceList, new GridPoint2(i, j), item);
						}
					}
				}
			}
			Collections.shuffle(iceList);
			int icelistsize = iceList.size();
			if (icelistsize >= dealNums) {
				icelistsize = dealNums;
			}else{
				for (int i = 0; i < 64; i++) {
					int randCol = MathUtils.random(Data.col - 1);
					int randRow = MathUtils.random(Data.row - 1);
					item = itemArr[randCol][randRow];
					if (item.getKind().ordinal() < 5) {
						if (itemSameList.size() == dealNums - icelistsize) {
							SoilEffect soilEffect = new SoilEffect(screen, item.getX() + 18, 960, item.getX(), item.getY(), randCol, randRow, true, false);
							break;
						}
						SoilEffect soilEffect = new SoilEffect(screen, item.getX() + 18, 960, item.getX(), item.getY(), randCol, randRow, false, false);
						add2SameList(itemSameList, new GridPoint2(randCol, randRow), item);
						screen.mainGroup.addActor(soilEffect);
					}
					// This case also stops drawing as soon as enough cells are picked, checking
					// after every draw.
					if (itemSameList.size() == dealNums - icelistsize) {
						break;
					}
				}
			}
			for (int i = 0; i < icelistsize; i++) {
				GridPoint2 point = iceList.get(i);
				item = itemArr[point.x][point.y];
				SoilEffect soilEffect = null;
				if (i == icelistsize - 1) {
					soilEffect = new SoilEffect(screen, item.getX() + 18, 960, item.getX(), item.getY(), point.x, point.y, true, false);
				}else{
					soilEffect = new SoilEffect(screen, item.getX() + 18, 960, item.getX(), item.getY(), point.x, point.y, false, false);
				}
				screen.mainGroup.addActor(soilEffect);
			}
			SoundUtil.playSound("skill-tdd");
			screen.hint.show(HintKind.tddSkill);
			iceList.clear();
			break;
		}
		default:
			break;
		}
	}
	
	/**
	 * Scores one cell hit by a hero skill. It removes the screen cover, scores the cell as
	 * dealItemSame would and credits its target. It then replaces the cell with a NormalItem of
	 * itemKinds[Data.heroId]. Setting isSkillFinished reopens input after the fall that
	 * setVerticalFall starts.
	 */
	public void itemChange(int col, int row, boolean isLast) {
		removeScreenCover();
		GridPoint2 point = new GridPoint2(col, row);
		Item item = itemArr[col][row];
		item.toFront();
		ItemKind kind = item.kind;
		int itemIndex = getTargetIndex(item);
		int num = (itemIndex + 1) * 100;
		screen.topWidget.setSumScore(num);
		screen.whitePoint.addPoint(item.getX(), item.getY() + screen.boardY, num);
		screen.topWidget.updateScoreBar();
		screen.skillBtns.changeState(1,item.kind.ordinal());
		Vector2 targetOnScreen = screen.target.getTargetVector2(itemIndex);
		if (targetOnScreen != null && !screen.target.isComplete()) {
			screen.mainGroup.addActor(new MoveToTarget(screen, itemIndex, item.getX(), item.getY() + getY(), targetOnScreen));
			screen.target.plus(itemIndex, true);
			if (screen.isBoss) {
				screen.levelBoss.reduceLife();
			}
		}
		
			// A cell that is still moving is scored and credited but keeps its item.
			if (!itemArr[col][row].isMove()) {
				itemArr[col][row].setRemove(true);
				itemArr[col][row].remove();
				itemArr[col][row] = new NormalItem(screen, col, row, itemKinds[Data.heroId], 1);
				this.addActor(itemArr[col][row]);
			}
		// On guide level 5 the last hit shows teach step 12, once only.
		if (isLast && screen.isGuideLevel && screen.levelName == 5) {
			if (!skillGuideOnce) {
				skillGuideOnce = true;
				Teach.getInstance().show(screen, TeachKind.teach6, 12, true);
			}
		}
		isSkillFinished = true;
		setVerticalFall();
	}
	
	/**
	 * Starts the post-clear delay; act counts it down and then starts the fall.
	 */
	public void setVerticalFall() {//延迟结束后开始掉落
		isDelayBreak = false;
	}
	
	/**
	 * Drains every selection list in a fixed order, and each deal method clears its own list.
	 * Plain cells come first, so their stagger sets totalDelayTimer. isPropTimer and
	 * isExistChoosen are both reset here, so input reopens once act finishes the delay and the
	 * fall.
	 */
	private void dealItem() {
		dealItemSame(itemSameList);
		dealMetalBallSame(metalBallList);
		dealStoneSame(stoneList);
		dealStoneSame(iceList);
		dealJellySame(jellyList);
		dealUnknownSame(unknownList);
		dealBigIceSame(bigIceList);
		dealBigSandSame(bigSandList);
		dealBigStoneSame(bigStoneList);
		dealBigJellySame(bigjellyList);
		dealFireBallSame(fireBallList);
		isPropTimer = false;
		isExistChoosen = false;
	}
	
	
	/**
	 * Big ice: each listed cell takes one hit. At zero life the cell is removed and credited to
	 * target 12, with no score; cells with life left are unselected.
	 */
	private void dealBigIceSame(List<GridPoint2> sameList) {
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			BigIceItem brick = (BigIceItem)itemArr[point.x][point.y];
			brick.reduceLife();
			if (brick.getLifeNum() <= 0) {
				brick.remove();//将该Item修改为无状态
				brick.setRemove(true);
				
				int moveTargetIndex = 12;
				Vector2 targetOnScreen = screen.target.getTargetVector2(moveTargetIndex);
				if (targetOnScreen != null && !screen.target.isComplete()) {
					this.screen.mainGroup.addActor(new MoveToTarget(screen, moveTargetIndex, brick.getX(), brick.getY() + getY(), targetOnScreen));
					if (screen.isBoss) {
						screen.levelBoss.reduceLife();
					}
					screen.target.plus(moveTargetIndex, true);
				}
			}else {
				brick.setChoosen(false, false);
			}
		}
		setVerticalFall();//消除方块完毕开始掉落
		sameList.clear();
	}

	/**
	 * Same as big ice, but credited to target 11.
	 */
	private void dealBigSandSame(List<GridPoint2> sameList) {
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			BigSandItem brick = (BigSandItem)itemArr[point.x][point.y];
			brick.reduceLife();
			if (brick.getLifeNum() <= 0) {
				brick.remove();//将该Item修改为无状态
				brick.setRemove(true);
				int moveTargetIndex = 11;
				Vector2 targetOnScreen = screen.target.getTargetVector2(moveTargetIndex);
				if (targetOnScreen != null && !screen.target.isComplete()) {
					this.screen.mainGroup.addActor(new MoveToTarget(screen, moveTargetIndex, brick.getX(), brick.getY() + getY(), targetOnScreen));
					screen.target.plus(moveTargetIndex, true);
					if (screen.isBoss) {
						screen.levelBoss.reduceLife();
					}
				}
			}else {
				brick.setChoosen(false, false);
			}
		}
		setVerticalFall();//消除方块完毕开始掉落
		sameList.clear();
	}

	/**
	 * Big stone cells are removed at zero life, with no score and no target credit.
	 */
	private void dealBigStoneSame(List<GridPoint2> sameList) {
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			BigStoneItem brick = (BigStoneItem)itemArr[point.x][point.y];
			brick.reduceLife();
			if (brick.getLifeNum() <= 0) {
				brick.remove();//将该Item修改为无状态
				brick.setRemove(true);
			}else {
				brick.setChoosen(false, false);
			}
		}
		setVerticalFall();//消除方块完毕开始掉落
		sameList.clear();
	}

	/**
	 * A broken big jelly turns into the plain kind itemKinds[kindIndex] and credits targets 9 and
	 * 10.
	 */
	private void dealBigJellySame(List<GridPoint2> sameList) {
		for (int i = 0, length = sameList.size(); i < length; i++) {
			GridPoint2 point = sameList.get(i);
			BigJellyItem brick = (BigJellyItem)itemArr[point.x][point.y];
			brick.reduceLife();
			if (brick.getLifeNum() <= 0) {
				brick.remove();
				NormalItem normalBrick = new NormalItem(screen, point.x, point.y, itemKinds[brick.kindIndex], 1);
				itemArr[point.x][point.y] = normalBrick;
				this.addActor(normalBrick);
				for (int moveTargetIndex = 9; moveTargetIndex < 11; moveTargetIndex++) {
					Vector2 targetOnScreen = screen.target.getTargetVector2(moveTargetIndex);
					if (targetOnScreen != null && !screen.target.isComplete()) {
						this.screen.mainGroup.addActor(new MoveToTarget(screen, moveTargetIndex, normalBrick.getX(), normalBrick.getY() + getY(), targetOnScreen));
						screen.target.plus(moveTargetIndex, true);
						if (screen.isBoss) {
							screen.levelBoss.reduceLife();
						}
					}
				}
			}else {
				brick.setChoosen(false, false);
			}
		}
		sameList.clear();
	}

	/**
	 * Finishes the same-color prop. The isActionsRun guard makes a second call do nothing, and
	 * clearing the flag reopens input.
	 */
	public void sameColorPropDeal(){
		if (isActionsRun) {
			isActionsRun = false;
			SoundUtil.playSound("sameColor");
			dealItem();
		}
	}

	/**
	 * Clamps a blast edge. Upward, position + offset is capped at limit - 1; downward, position -
	 * offset is floored at limit. Example: position 6, offset 2, limit 8 gives 7; position 1,
	 * offset 2, limit 0 gives 0.
	 */
	private int getBombBounds(int position, int offset, int limit, boolean isAdd){//处理炸弹范围临界问题
		int result;
		if (isAdd) {
			if (position + offset >= limit) {
				result = limit - 1;
			}else {
				result = position + offset;
			}
		}else {
			if (position - offset < limit) {
				result = limit;
			}else {
				result = position - offset;
			}
		}
		return result;
	}
	/**
	 * Routes one cell of a blast area into its list. Removed or chosen cells are skipped, which is
	 * what ends bomb chains. A bomb in the area is listed and fires its own pattern through
	 * queryProp, with effects only when no button is armed, and big blocks pull in their connected
	 * cells.
	 */
	private void queryPropItem(PropEffectKind srcPropKind, int propX, int propY, int col, int row){//分别设置道具目标
		Item item = itemArr[col][row];
		if (item.isChoosen() || item.isRemove()) {
			return;
		}
		switch (item.getKind()) {
		case item0:
		case item1:
		case item2:
		case item3:
		case item4:
		case item5:
			add2SameList(itemSameList, new GridPoint2(col, row), item);
			break;
		case jellyItem0:
		case jellyItem1:
		case jellyItem2:
		case jellyItem3:
		case jellyItem4:
		case jellyItem5:
			add2SameList(jellyList, new GridPoint2(col, row), item);
			break;
		case stone:
			add2SameList(stoneList, new GridPoint2(col, row), item);
			break;
		case ice:
			add2SameList(iceList, new GridPoint2(col, row), item);
			break;
		case bombNine:
			if (!item.isChoosen()) {
				boolean isSynAgain = true;
				if (screen.propBtn.getChoosenBtn() != PropEffectKind.nullBtn) {
					isSynAgain = false;
				}
				add2SameList(itemSameList, new GridPoint2(col, row), item);
				queryProp(col, row, item.kind, PropEffectKind.nullBtn, isSynAgain);
			}
			break;
		case hBomb:
		case vBomb:
			{
				boolean isSyn = true;
				if (screen.propBtn.getChoosenBtn() != PropEffectKind.nullBtn) {
					isSyn = false;
				}
				if (!item.isChoosen()) {
					add2SameList(itemSameList, new GridPoint2(col, row), item);
					queryProp(col, row, item.kind, PropEffectKind.nullBtn, isSyn);
				}
			break;
			}
		case unknown:
			add2SameList(unknownList, new GridPoint2(col, row), item);
			break;
		case bigIce:
		case bigSand:
		case bigStone:
			queryBigIce(col, row);
			break;
		case bigjelly:
			queryBigjelly(col, row);
			break;
		case fireBall:
			add2SameList(fireBallList, new GridPoint2(col, row), item);
			break;
		case metalBall:
			add2SameList(metalBallList, new GridPoint2(col, row), item);
			break;
		case nullItem:
			
			break;
		default:
			break;
		}
		
	}
	private boolean isPropBtn() {
		return screen.propBtn.getChoosenBtn() != PropEffectKind.nullBtn;
	}

	/**
	 * Unselects each listed cell, sends it behind the other actors and empties the list.
	 */
	private void clearChoosen(List<GridPoint2> sameList) {//清除集合中方块的选中状态
		int length = sameList.size();
		for (int i = 0; i < length; i++) {
			GridPoint2 point2 = sameList.get(i);
			itemArr[point2.x][point2.y].setChoosen(false, false);
			itemArr[point2.x][point2.y].toBack();
			
		}
		sameList.clear();
	}
	
	/**
	 * Resets isExistChoosen and the chosen flag of every live cell, then empties all eleven
	 * selection lists. pointQueue and propList are left as they are.
	 */
	public void clearAllChoosen() {//清除所有选中行动轨迹
		isExistChoosen = false;
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				if (!itemArr[i][j].isRemove()) {
					itemArr[i][j].setChoosen(false, false);
					itemArr[i][j].toBack();
				}
			}
		}
		clearChoosen(itemSameList);
		clearChoosen(jellyList);
		clearChoosen(stoneList);
		clearChoosen(iceList);
		clearChoosen(metalBallList);
		clearChoosen(fireBallList);
		clearChoosen(unknownList);
		clearChoosen(bigIceList);
		clearChoosen(bigSandList);
		clearChoosen(bigStoneList);
		clearChoosen(bigjellyList);
	}
	/**
	 * Marks the item chosen, which the fills also read as visited, and appends the point. With no
	 * button armed the item is highlighted in place. With a button armed it is raised to the
	 * front, and sameItemClear passes false as the second flag. Nothing stops the same point from
	 * being listed twice.
	 */
	private void add2SameList(List<GridPoint2> sameList, GridPoint2 point2, Item srcItem){
		if (screen.propBtn.getChoosenBtn() == PropEffectKind.nullBtn) {
			srcItem.setChoosen(true, true);
		}else{
			if (screen.propBtn.getChoosenBtn() == PropEffectKind.sameItemClear) {
				srcItem.toFront();
				srcItem.setChoosen(true, false);
			}else{
				srcItem.toFront();
				srcItem.setChoosen(true, true);
			}
		}
		sameList.add(point2);//把方块添加到集合中
	}

	/**
	 * Cumulative thresholds for dealUnknownSame, by level band. Levels 61–70 return 1 for kind 0;
	 * levels 71–80 return 0.5 and 1; levels 81–90 return 0.8, 0.9 and 1; every other level returns
	 * 0.6, 0.65, 0.7 and then 1. Each band reaches 1 at some kind, so every draw falls under a
	 * threshold.
	 */
	private float getFactor(int kind){
		if (screen.getLevelName() < 71 && screen.getLevelName() >= 61) {
			if (kind == 0) {
				return 1f;
			}
		}else if (screen.getLevelName() < 81 && screen.getLevelName() >= 71) {
			if (kind == 0) {
				return 0.5f;
			}else if (kind == 1) {
				return 1f;
			}
		}else if (screen.getLevelName() >= 91 || screen.getLevelName() < 81) {
			if (kind == 0) {
				return 0.6f;
			}else if (kind == 1) {
				return 0.65f;
			}else if (kind == 2) {
				return 0.7f;
			}
			return 1f;
		}else{
			if (kind == 0) {
				return 0.8f;
			}else if (kind == 1) {
				return 0.9f;
			}else if (kind == 2) {
				return 1f;
			}
		}
		return 0;
	}
	
	/**
	 * Rewards a clear of more than 5 cells at the tapped cell. Levels up to 60 draw 0..4999, so
	 * they always get a prop from newProp. Level 61 always gets an unknown item. Higher levels
	 * draw 0..9999, an even split between the two.
	 */
	private void addRewardItem(boolean isNewProp, int removeNum, int col, int row) {//根据不同情况生成不同道具
		if (isNewProp && removeNum > 5) {
			int result;
			if (screen.getLevelName() > 60) {
				if (screen.getLevelName() == 61) {
					result = 5000;
				}else{
					result = MathUtils.random(9999);
				}
			}else{
				result = MathUtils.random(4999);
			}
			if (result < 5000) {
				newProp(col, row);// 新道具产生
			}else{
				// The unknown item takes the slot the clear just emptied, so the fall does not
				// refill it.
				UnKnowItem item = new UnKnowItem(screen, col, row, ItemKind.unknown);
				itemArr[col][row] = item;
				this.addActor(item);
			}
		}
	}
	/**
	 * Queues a neighbour for queryItem/queryAuto. A big-block source (ordinal 19, 20, 23 or 24)
	 * links only the same ordinal; ordinal 20 also links cells whose ordinal equals its kindIndex.
	 * For other sources, obstacles are always queued so they take a hit, and ordinals below 12
	 * join when equal mod 6.
	 */
	private void addSameItem(Item srcItem, int col, int row) {
		if (col < 0 || col >= Data.col || row < 0 || row >= Data.row) {
			return;//判断位置是否合法，非法剔除
		}
		int srcItemKind = srcItem.getKind().ordinal();
		int compareItemKind = itemArr[col][row].getKind().ordinal();
		if (srcItemKind == 19) {
			if (compareItemKind == 19 && !itemArr[col][row].isChoosen()) {
				pointQueue.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
		if (srcItemKind == 20) {
			BigJellyItem srcJelly = (BigJellyItem)srcItem;
			if (compareItemKind == 20 && !itemArr[col][row].isChoosen()) {
				pointQueue.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}else if (srcJelly.kindIndex == compareItemKind) {
				pointQueue.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
		if (srcItemKind == 23) {
			if (compareItemKind == 23 && !itemArr[col][row].isChoosen()) {
				pointQueue.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
		if (srcItemKind == 24) {
			if (compareItemKind == 24 && !itemArr[col][row].isChoosen()) {
				pointQueue.add(new GridPoint2(col, row));//根据方块类型将相邻方块添加到方块集合
			}
			return;
		}
		// From here on the source is not a big block, and chosen or removed neighbours end the
		// test.
		if ( itemArr[col][row].isChoosen() || itemArr[col][row].isRemove()) {
			return;//若相邻方块被选定剔除
		}
		if (compareItemKind == 12 || compareItemKind == 13) {//石头、冰块
			pointQueue.add(new GridPoint2(col, row));
		}else if(compareItemKind == 22){//金属球
			pointQueue.add(new GridPoint2(col, row));
		}else if(compareItemKind == 17){//未知
			pointQueue.add(new GridPoint2(col, row));
		}else if (compareItemKind == 19) {//大冰块
			pointQueue.add(new GridPoint2(col, row));
		}else if(compareItemKind == 23){//大沙石
			pointQueue.add(new GridPoint2(col, row));
		}else if(compareItemKind == 24){//大石块
			pointQueue.add(new GridPoint2(col, row));
		}else if (compareItemKind == 20) {
			BigJellyItem item = (BigJellyItem)itemArr[col][row];
			if (item.kindIndex == srcItemKind && !item.isChoosen()) {
				pointQueue.add(new GridPoint2(col, row));
			}
		}else if (compareItemKind < 12) {
			if (compareItemKind % 6 == srcItemKind % 6){
				pointQueue.add(new GridPoint2(col, row));
			}
		}
	}
	/**
	 * Queues a neighbour only when both the source and the neighbour have ordinals in 14..16. No
	 * chosen check is made here, because propSyn drops chosen cells when it dequeues them.
	 */
	private void addSameProp(Item srcItem, int col, int row){
		if (col < 0 || col >= Data.col || row < 0 || row >= Data.row) {
			return;
		}
		int srcKind = srcItem.getKind().ordinal();
		int compareKind = itemArr[col][row].getKind().ordinal();
		if (srcKind >= 14 && srcKind <= 16 && compareKind >= 14 && compareKind <= 16) {
			pointQueue.add(new GridPoint2(col, row));
		}
	}
	
	/**
	 * Clamps a touch-derived index to 0..7, so a touch on or past the border picks the edge cell.
	 */
	private int getSafeNum(int num){//手指位置不能超出方块边界
		if (num < 0) {
			num = 0;
		}else if (num > 7) {
			num = 7;
		}
		return num;
	}
	
	/**
	 * Forwards an event delivered from outside to touchListener with a null event and pointer 0,
	 * so the listener's pointer check passes.
	 */
	public void listenerTouched(InputEvent.Type type, InputEvent event, float x, float y, int pointer, int button) {
		switch (type) {
		case touchDown:
			touchListener.touchDown(null, x, y, 0, 0);
			break;
		case touchUp:
			touchListener.touchUp(null, x, y, 0, 0);
			break;
		case touchDragged:
			touchListener.touchDragged(null, x, y, 0);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Handles a tap on (col, row). With a selection showing and a prop armed, a tap on a selected
	 * plain cell uses the prop, and any other tap moves the preview. With no selection, an allowed
	 * tap resets the hint timer and either starts a normal move or, with a prop armed, waits for
	 * touchUp to pick the cell. Always returns true.
	 */
	public boolean blockTouchDown(int col, int row) {
		if (isExistChoosen) {
			boolean isRemoveSame = false;
			// Only itemSameList is searched, so tapping a selected jelly or obstacle does not
			// count as confirming.
			for (int i = 0, length = itemSameList.size(); i < length; i++) {
				GridPoint2 point2 = itemSameList.get(i);
				if (point2.x == col && point2.y == row) {
					isRemoveSame = true;
					break;
				}
			}
			if (screen.propBtn.getChoosenBtn() != PropEffectKind.nullBtn) {
				if (isRemoveSame) {//再次点击已选中的方块，使用道具
					PropEffectKind btnKind = screen.propBtn.getChoosenBtn();
					if (btnKind != PropEffectKind.sameItemClear) {
						// An empty preview uses nothing and costs no prop.
						if (itemSameList.size() <= 0 && jellyList.size() <= 0 && stoneList.size() <= 0
								&& iceList.size() <= 0 && unknownList.size() <= 0 && bigIceList.size() <= 0
								&& bigjellyList.size() <= 0 && fireBallList.size() <= 0 && metalBallList.size() <= 0
								&& bigSandList.size() <= 0 && bigStoneList.size() <= 0) {
							return true;
						}
						dealItem();
						switch (btnKind) {
						case cross33Prop:
							screen.effect.addEffect(EffectType.hAndv33, col, row);
							SoundUtil.playSound("propLine");
							break;
						case bomb25Prop:
							screen.effect.addEffect(EffectType.bomb25, col, row);
							SoundUtil.playSound("propBomb");
							break;
						default:
							break;
						}
						// Each use decrements the stock in Data.props, at index 1 for cross33Prop
						// and index 0 for bomb25Prop. The new count is persisted through SPUtil
						// and reported to DCItem.
						if (btnKind == PropEffectKind.cross33Prop) {
							if (Data.curkind == TeachKind.teach4) {
								screen.propBtn.setNextGuide(false);
								Teach.getInstance().show(screen, TeachKind.teach4, 8, true);
							}
							SoundUtil.playSound("line");
							Data.props[1]--;
							DCItem.consumeInLevel("十字炸弹", "prop1", 1, "游戏内使用道具", levelName + "");
							SPUtil.commit("props1", Data.props[1]);
						}else if (btnKind == PropEffectKind.bomb25Prop) {
							if (Data.curkind == TeachKind.teach4) {
								screen.propBtn.setNextGuide(false);
								Teach.getInstance().show(screen, TeachKind.teach4, 5, true);
							}
							SoundUtil.playSound("bomb");
							Data.props[0]--;
							DCItem.consumeInLevel("超级炸弹", "prop0", 1, "游戏内使用道具", levelName + "");
							SPUtil.commit("props0", Data.props[0]);
						}
						screen.propBtn.setChoosenBtn(PropEffectKind.nullBtn);
						return true;
					}
					// Same-color prop: the effect path visits the selected cells' centers in
					// random order, with its first point replaced by the tapped cell. The tapped
					// item spins after 0.1 s per selected cell, so 12 cells give 1.2 s. Meanwhile
					// isActionsRun blocks input until sameColorPropDeal clears it.
					Item item = itemArr[col][row];
					screen.propBtn.setNextGuide(false);
					screen.propBtn.setChoosenBtn(PropEffectKind.nullBtn);
					LinkedList<Vector2> list = new LinkedList<Vector2>();
					for (int i = 0; i < itemSameList.size(); i++) {
						GridPoint2 tempPoint = itemSameList.get(i);
						Vector2 position = new Vector2(tempPoint.x * screen.GRID_WIDTH + 50, tempPoint.y * screen.GRID_HEIGHT + 32 + screen.boardY);
						list.add(position);
					}
					Collections.shuffle(list);
					list.set(0, new Vector2(item.getX() + 50, item.getY() + 32 + screen.boardY));//同色效果从点击的方块开始
					SameColorEffect sameColorEffect = new SameColorEffect(list);
					screen.effect.addActor(sameColorEffect);
					item.setOrigin(31.5f, 31.5f);
					isActionsRun = true;
					item.addAction(Actions.sequence(Actions.delay(itemSameList.size() * 0.1f), Actions.rotateTo(360, 0.1f),
							Actions.run(new GameActionRun(screen, item, GameActionRun.Deal.sameColorPropEnd))));
					// The same-color stock is kept at index 2.
					Data.props[2]--;
					DCItem.consumeInLevel("同色炸弹", "prop2", 1, "游戏内使用道具", levelName + "");
					SPUtil.commit("props2", Data.props[2]);
					return true;
				}
				// A tap outside the selection moves the preview to the new cell.
				clearAllChoosen();
				queryItem(col, row, true);
			}
			return true;
		}
		if (isCouldTouch()) {
			autoRemindTimer = 0;
			if (screen.propBtn.getChoosenBtn() == PropEffectKind.nullBtn) {
				queryItem(col, row, false);
			}else {
				// Prop armed and nothing selected: the -1 sentinel lets touchUp pick the cell on
				// release.
				lastCol = -1;
				lastRow = -1;
			}
		}
		return true;
	}
	
	private void doSameColorEffect() {}
	
	/**
	 * Drops the board array and every list; nothing in this class may run afterwards.
	 */
	@Override
	public void clearList() {
		super.clearList();
		itemArr = null;
		itemKinds = null;
		itemSameList.clear();
		itemSameList = null;
		jellyList.clear();
		jellyList = null;
		stoneList.clear();
		stoneList = null;
		iceList.clear();
		iceList = null;
		metalBallList.clear();
		metalBallList = null;
		fireBallList.clear();
		fireBallList = null;
		bigIceList.clear();
		bigIceList = null;
		bigSandList.clear();
		bigSandList = null;
		bigjellyList.clear();
		bigjellyList = null;
		unknownList.clear();
		unknownList = null;
		pointQueue.clear();
		pointQueue = null;
		searchQueue.clear();
		searchQueue = null;
		propList.clear();
		propList = null;
	}
	
	/**
	 * Maps group-local touch coordinates to cells by dividing by the grid size. touchDown accepts
	 * only the first pointer while input is open; when it returns false, scene2d sends no touchUp
	 * or touchDragged for that touch.
	 */
	public class Listener extends InputListener{
		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			if (!(pointer == 0 && isCouldTouch())) {
				return false;
			}
			int col = (int) (x / screen.GRID_WIDTH), row = (int) (y / screen.GRID_HEIGHT);
			col = getSafeNum(col);
			row = getSafeNum(row);
			// With no prop armed, each touch starts from a clean board.
			if (screen.propBtn.getChoosenBtn() == PropEffectKind.nullBtn) {
				clearAllChoosen();
			}
			return blockTouchDown(col, row);
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// With a prop armed, release picks the cell under the finger once, and only while
			// lastCol and lastRow still hold the -1 sentinel.
			if (pointer == 0 && (screen.propBtn.getChoosenBtn() != PropEffectKind.nullBtn)) {
				if (lastCol == -1 && lastRow == -1) {
					lastCol = (int)((x) /screen.GRID_WIDTH);
					lastRow = (int)((y) /screen.GRID_HEIGHT);
					lastCol = getSafeNum(lastCol);
					lastRow = getSafeNum(lastRow);
					queryItem(lastCol, lastRow, true);
					isExistChoosen = true;
				}
			}
		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {
			if (pointer == 0 && (screen.propBtn.getChoosenBtn() != PropEffectKind.nullBtn)) {
				int col = (int)((x) /screen.GRID_WIDTH);
				int row = (int)((y) /screen.GRID_HEIGHT);
				col = getSafeNum(col);
				row = getSafeNum(row);
				if (lastCol != col || lastRow != row) {
					clearAllChoosen();
					lastCol = col;
					lastRow = row;
					queryItem(lastCol, lastRow, true);
				}
			}
		}
	}

	/**
	 * Last previewed cell; -1, -1 means none yet.
	 */
	private int lastCol, lastRow;
	public Listener touchListener;
	/**
	 * Static, so shared by every instance. The deal methods and propSyn add to it, and act waits
	 * it out and resets it to 0.
	 */
	public static float totalDelayTimer;
	public boolean isExistChoosen;//是否已经选中方块
	public boolean isSideslip;//是否有方块侧移
	private boolean isSkillFinished;
	public boolean isVerticalFall;//是否有方块下移
	public boolean isResetItem;//是否需要重置方块
	public boolean isShowDialog;
	public ImageEx screenBgCover, bgCover;
	public int levelName;
	public boolean isGameOver;
	public boolean isComplete;
	/**
	 * Toggles a half-black 540x960 overlay on screen.mainGroup, so a call while one exists removes
	 * it. The overlay is not touchable, so input passes through it.
	 */
	public void addScreenCover() {
		if (screenBgCover != null) {
			screen.mainGroup.removeActor(screenBgCover);
			screenBgCover = null;
		}else {
			screenBgCover = new ImageEx(PixmapFactroy.getRect(540, 960, new Color(0,0,0,0.5f)));
			screenBgCover.setTouchable(Touchable.disabled);
			screen.mainGroup.addActor(screenBgCover);
		}
	}
	public void removeScreenCover() {
		if (screenBgCover != null) {
			screen.mainGroup.removeActor(screenBgCover);
			screenBgCover = null;
		}
	}

	/**
	 * Same toggle, but the overlay lives inside this group.
	 */
	public void addCover(){
		if (this.bgCover != null) {
			this.bgCover.remove();
			this.bgCover = null;
		}else {
			this.bgCover = new ImageEx(PixmapFactroy.getRect(540, 960, new Color(0,0,0,0.5f)));
			this.bgCover.setTouchable(Touchable.disabled);
			this.addActor(this.bgCover);
		}
	}
	public void removeCover(){
		if (this.bgCover != null) {
			this.bgCover.remove();
			this.bgCover = null;
		}
	}

	/**
	 * Builds the board from gridData; itemKinds must be set before initItem, which indexes it. The
	 * group fades in from alpha 0 over 1 s. isTouchable stays false until the fade ends, and then
	 * checkReset makes sure the first board has a move.
	 */
	public ItemControl(GameScreen screen, List<Rectangle> viewList, int[][] gridData, int itemNum) {
		super(viewList);
		this.screen = screen;
		this.itemNum = itemNum;
		this.itemArr = new Item[Data.col][Data.row];
		pointQueue = new LinkedList<GridPoint2>();
		searchQueue = new LinkedList<GridPoint2>();
		itemSameList= new LinkedList<GridPoint2>();
		jellyList= new LinkedList<GridPoint2>();
		metalBallList= new LinkedList<GridPoint2>();
		stoneList= new LinkedList<GridPoint2>();
		iceList= new LinkedList<GridPoint2>();
		unknownList= new LinkedList<GridPoint2>();
		propList= new LinkedList<GridPoint2>();
		fireBallList= new LinkedList<GridPoint2>();
		bigIceList= new LinkedList<GridPoint2>();
		bigjellyList= new LinkedList<GridPoint2>();
		bigSandList= new LinkedList<GridPoint2>();
		bigStoneList = new LinkedList<GridPoint2>();
		touchListener = new Listener();
		this.addListener(touchListener);
		setSize(Data.col * screen.GRID_WIDTH, Data.row * screen.GRID_HEIGHT);
		setPosition(18,screen.boardY);
		this.itemKinds = screen.itemKinds;
		isExistChoosen = false;
		isSideslip = false;
		isVerticalFall = false;
		isSkillFinished = true;
		// No delay is pending at start, so act does not lock input before the first clear.
		isDelayBreak = true;
		levelName = screen.getLevelName();


		initItem(gridData);
		addAction(Actions.sequence(Actions.alpha(0), Actions.fadeIn(1), Actions.run(new Runnable() {
			@Override
			public void run() {
				isTouchable = true;
				checkReset();
				ItemControl.this.screen.propBtn.setTouchable(true);
			}
		})));
		// The target dialog is shown on the stage while the board fades in.
		new Dialog_TargetShow(screen, screen.targetDatas).show(screen.curStage);
	}

	/**
	 * Decodes one code per cell. Codes of 300 and up use the hundreds digit as the type, and
	 * smaller codes use the tens digit; the last digit picks the variant or life, with 0 meaning
	 * random. Example: 15 gives itemKinds[4], 23 gives ice with 3, 25 gives a metal ball of life
	 * 2, 42 gives itemKinds[15], and 312 gives itemKinds[6] with 2.
	 */
	private void initItem(int[][] gridData) {
		Item item = null;//根据地图数据产生不同类型方块
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				int result = 0;
				if (gridData[i][j] >= 300) {
					result = gridData[i][j] / 100;
				}else {
					result = gridData[i][j] / 10;
				}
				int remainder = 0;
				switch (result) {
				case 0:
				{
					// Type 0 is a nullItem cell, which isItemCanMove treats as fixed.
					item = new IronItem(screen, ItemKind.nullItem);
					break;
				}
				case 1:
				{
					remainder = gridData[i][j] % 10;
					if (remainder == 0) {
						item = getItem(i, j, itemKinds[MathUtils.random(itemNum - 1)], 1);
					}else{
						item = getItem(i, j, itemKinds[remainder - 1], 1);
					}
					break;
				}
				case 2:
				{
					remainder = gridData[i][j] % 10;
					if (remainder == 0) {
						remainder = MathUtils.random( 1, 4);
						item = getItem(i, j, ItemKind.stone, remainder);
					}else{
						if (remainder > 4) {
							item = getItem(i, j, ItemKind.metalBall, 2);
						}else if(remainder > 2){
							item = getItem(i, j, ItemKind.ice, remainder);
						}else{
							item = getItem(i, j, ItemKind.stone, remainder);
						}
					}
					break;
				}
				case 3:
				{
					// For type 3 the tens digit picks the jelly index: 0 is random, 1–6 give
					// itemKinds[6..11], and 7 gives itemKinds[20].
					remainder = gridData[i][j] / 10 % 10;
					if (remainder == 0) {
						remainder = gridData[i][j] % 10;
						if (remainder == 0) {
							remainder = MathUtils.random(6, itemNum - 1 + 6);
							int lifeNum = MathUtils.random(1, 2);
							item = getItem(i, j, itemKinds[remainder], lifeNum);
						}else{
							item = getItem(i, j, itemKinds[MathUtils.random(6, itemNum - 1 + 6)], remainder);
						}
					}else if (remainder == 1) {
						remainder = gridData[i][j] % 10;
						if (remainder == 0) {
							remainder = MathUtils.random( 1, 2);
							item = getItem(i, j, itemKinds[6], remainder);
						}else{
							item = getItem(i, j, itemKinds[6], remainder);
						}
					}else if (remainder == 2) {
						remainder = gridData[i][j] % 10;
						if (remainder == 0) {
							remainder = MathUtils.random( 1, 2);
							item = getItem(i, j, itemKinds[7], remainder);
						}else{
							item = getItem(i, j, itemKinds[7], remainder);
						}
					}else if (remainder == 3) {
						remainder = gridData[i][j] % 10;
						if (remainder == 0) {
							remainder = MathUtils.random( 1, 2);
							item = getItem(i, j, itemKinds[8], remainder);
						}else{
							item = getItem(i, j, itemKinds[8], remainder);
						}
					}else if (remainder == 4) {
						remainder = gridData[i][j] % 10;
						if (remainder == 0) {
							remainder = MathUtils.random( 1, 2);
							item = getItem(i, j, itemKinds[9], remainder);
						}else{
							item = getItem(i, j, itemKinds[9], remainder);
						}
					}else if (remainder == 5) {
						remainder = gridData[i][j] % 10;
						if (remainder == 0) {
							remainder = MathUtils.random( 1, 2);
							item = getItem(i, j, itemKinds[10], remainder);
						}else{
							item = getItem(i, j, itemKinds[10], remainder);
						}
					}else if (remainder == 6) {
						remainder = gridData[i][j] % 10;
						if (remainder == 0) {
							remainder = MathUtils.random( 1, 2);
							item = getItem(i, j, itemKinds[11], remainder);
						}else{
							item = getItem(i, j, itemKinds[11], remainder);
						}
					}else if (remainder == 7) {
						remainder = gridData[i][j] % 10;
						item = getItem(i, j, itemKinds[20], remainder);
					}
					break;
				}
				case 4:
				{
					remainder = gridData[i][j] % 10;
					if (remainder == 0) {
						remainder = MathUtils.random(14, 16);
						item = getItem(i, j, itemKinds[remainder], 1);
					}else{
						item = getItem(i, j, itemKinds[remainder + 14 - 1], 1);
					}
					break;
				}
				case 5:
				{
					item = getItem(i, j, ItemKind.unknown, 1);
					break;
				}
				case 6:
				{
					remainder = gridData[i][j] % 10;
					item = getItem(i, j, itemKinds[19], remainder);
					break;
				}
				case 7:
				{
					remainder = gridData[i][j] % 10;
					item = getItem(i, j, itemKinds[23], remainder);
					break;
				}
				case 8:
				{
					remainder = gridData[i][j] % 10;
					item = getItem(i, j, itemKinds[24], remainder);
					break;
				}
				case 9:
				{
					item = getItem(i, j, itemKinds[21], 1);
					break;
				}
				default:
					break;
				}
				this.addActor(item);
				itemArr[i][j] = item;
			}
		}
	}
	/**
	 * Builds the Item for a kind; remainder is passed on as the constructor's count wherever one
	 * is taken. nullItem and unlisted kinds give null.
	 */
	private Item getItem(int i, int j, ItemKind kind, int remainder) {
		Item item = null;
		switch (kind) {
		case item0:
		case item1:
		case item2:
		case item3:
		case item4:
		case item5:
			item = new NormalItem(screen, i, j, kind, 1);
			break;
		case jellyItem0:
		case jellyItem1:
		case jellyItem2:
		case jellyItem3:
		case jellyItem4:
		case jellyItem5:
			item = new JellyItem(screen, i, j, kind, remainder);
			break;
		case stone:
			item = new StoneItem(screen, i, j, kind, remainder);
			break;
		case ice:
			item = new StoneItem(screen, i, j, kind, remainder);
			break;
		case nullItem:
			break;
		case unknown:
			item = new UnKnowItem(screen, i, j, kind);
			break;
		case bombNine:
		case hBomb:
		case vBomb:
			item = new PropItem(screen, i, j, kind);
			break;
		case bigIce:
			item = new BigIceItem(screen, i, j, kind, remainder);
			break;
		case bigjelly:
			item = new BigJellyItem(screen, i, j, ItemKind.stone, MathUtils.random( 1, 4), remainder);
			break;
		case fireBall:
			item = new FireBallItem(screen, i, j, kind);
			break;
		case metalBall:
			item = new MetalItem(screen, i, j, kind, remainder);
			break;
		case bigStone:
			item = new BigStoneItem(screen, i, j, kind, remainder);
			break;
		case bigSand:
			item = new BigSandItem(screen, i, j, kind, remainder);
			break;
		default:
			break;
		}
		return item;
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		// Post-clear delay: input stays locked while autodelayTimer climbs to totalDelayTimer,
		// then both timers reset and the fall starts.
		if (!isDelayBreak) {
			isTouchable = false;
			if (autodelayTimer >= totalDelayTimer) {
				isVerticalFall = true;//开启方块下移
				isDelayBreak = true;
				isTouchable = true;
				totalDelayTimer = 0;
				autodelayTimer = 0;
			}else {
				autodelayTimer += delta;
			}
		}
		
		// Fall and slip run one after the other, one pass per frame each, until neither moves
		// anything.
		if (isVerticalFall) {
			isVerticalFall = itemVerticalFall();
			if (!isVerticalFall) {
				isSideslip = true;
			}
		}
		if (isSideslip) {
			isSideslip = itemSideSlip();
			if (!isSideslip) {
				// Board settled with the target met: bonus phase. Out of steps, no bombs means
				// game over, and any bombs left are shuffled for automatic use. With steps left,
				// the bonus hint shows first, and once automatic mode is on remainingStepDeal
				// runs.
				if (isComplete("isSideslip")) {
					isTouchable = false;
					checkNewProp();//检查新产生的道具
					if (screen.topWidget.getStepNum() <= 0) {
						if (propList.size() == 0) {
							isAutoUseProp = false;
							isGameOver = true;
							screen.isGameOver = true;
						}else {
							if (!isAutoUseProp) {
								SoundUtil.playSound("bonusTime");
                                screen.hint.showBonusTime(ShowHint.HintKind.bonusTime, true);
							}
							Collections.shuffle(propList);
						}
					}else {
						if (!isAutoUseProp) {
							SoundUtil.playSound("bonusTime");
                            screen.hint.showBonusTime(ShowHint.HintKind.bonusTime, false);
						}else {
							remainingStepDeal();//检查步数与棋盘道具关系
						}
					}
				}else{
					// Target not met: running out of steps shows the fail dialog once, or the
					// teach screen on guide levels; otherwise checkReset makes sure a move exists.
					if (screen.topWidget.getStepNum() <= 0) {
						if (screen.isGuideLevel) {
                            Teach.getInstance().show(screen, Data.curkind, 100, true);
						}else {
							if (!isShowDialog) {
                                DCLevels.fail(levelName + "", "过关失败");
								new Dialog_FailedGame().show(getStage());
								isShowDialog = true;
							}
						}
					}else {
						checkReset();
					}
				}
			}
		}
		// A pending boss skill waits for 1.5 s of settled board before firing, and never fires
		// after the target is met or the game is over.
		if (!isSideslip) {
			if (isBossSkill) {
				if (!isComplete("isBossSkill") && !isGameOver) {
					if (screen.levelBoss.bossId == 0) {
						if (bossTimer > 1.5f) {
							bossTimer = 0;
							bossSkill();//boss功能块
						}else {
							bossTimer += delta;
						}
					}else {
						if (bossTimer > 1.5f) {
							bossTimer = 0;
							bossSkill();
						}else {
							bossTimer += delta;
						}
					}
				}
			}
		}
		// The hero skill request is taken once and locks touch until itemChange sets
		// isSkillFinished.
		if (screen.isBurstSkill) {
			if (!isComplete("isBurstSkill")) {
				screen.isBurstSkill = false;
				isSkillFinished = false;
				querySkill();//英雄技能块
			}
		}
		// Reshuffle: waits for swapped items to arrive, then searches again. After more than 2 s
		// without a move the reshuffle stops, and the game ends if no bombs are left. Otherwise
		// searchQueue is cleared, because searchPoint appends to it, and another reshuffle starts.
		// A move found restarts the 2 s for the next reshuffle.
		if (isResetItem) {
			isResetItem = resetItem();
			resetTimer += delta;
			if (!isResetItem) {
				resultPoint = searchPoint();
				if (resultPoint == null) {
					if (resetTimer > 2f) {
						resetTimer = 0;
						checkNewProp();
						if (propList.size() == 0) {
							screen.isGameOver = true;
							isResetItem = false;
						}else {
							isResetItem = false;
						}
					}else{
						searchQueue.clear();
						checkReset();
					}
				}else {
					resetTimer = 0;
				}
			}
		}
		// Bonus steps: every 0.3 s one step is spent and produceBullet turns a random plain cell
		// into a bomb, at most 20 times or until the candidates run out. One second after that,
		// automatic bomb use begins. Example: 8 steps left give 8 bullets over about 2.4 s.
		if (isAutoReduceStep) {
			int stepNum = screen.topWidget.getStepNum();
			autoOperateTimer += delta;
			if (stepNum > 0 && autoReduceNum < 20) {
				if (autoOperateTimer > 0.3f) {
					autoOperateTimer = 0;
					screen.topWidget.setStepNum(-1);
					produceBullet();
					if (searchQueue.size() == 0) {
						autoReduceNum = 20;
					}else {
						autoReduceNum ++;
					}
				}
			}else {
				if (autoOperateTimer > 1) {
					autoOperateTimer = 0;
					searchQueue.clear();
					isAutoReduceStep = false;
					autoReduceNum = 0;
					isAutoUseProp = true;
				}
			}
		}
		// Bombs are used only when nothing is falling or sliding.
		if (isAutoUseProp) {
			if (!isVerticalFall && !isSideslip) {
				propDeal();//自动使用道具
			}
		}
		// After 4 s of idle input with no button armed, a playable group is highlighted as a hint.
		if (isCouldTouch()) {
			if (screen.propBtn.getChoosenBtn() == PropEffectKind.nullBtn) {
				autoRemindTimer += delta;
				if (autoRemindTimer > 4) {
					clearAllChoosen();
					resultPoint = searchPoint();
					SoundUtil.playSound("autoTip");
					if (resultPoint != null) {
						queryAuto(resultPoint, true);
					}
					autoRemindTimer = 0;
				}
			}else {
				autoRemindTimer = 0;
			}
		}else {
			autoRemindTimer = 0;
		}
		// Ends the level once: a met target goes to judgeByStar, and otherwise the fail dialog is
		// shown.
		if (screen.isGameOver && !isShowDialog) {
			if (isComplete("isBurstSkill")) {
				judgeByStar();
			}else{
				DCLevels.fail(levelName + "", "过关失败");
				new Dialog_FailedGame().show(getStage());
			}
			isShowDialog = true;
		}
	}
	/**
	 * Any star passes the level. Zero stars fail it, or show the teach screen on guide levels.
	 */
	private void judgeByStar() {
		LogUtil.e(ItemControl.class.getSimpleName(), screen.getStarNum() + "", true);
		screen.topWidget.updateScoreBar();
		if (screen.getStarNum() > 0) {
			DCLevels.complete(levelName + "");
			screen.hint.show(HintKind.pass);
			screen.isGameOver = true;
			isTouchable = false;
			
		}else {
			if (screen.isGuideLevel) {
				Teach.getInstance().show(screen, Data.curkind, 100 ,true);
			}else {
				DCLevels.fail(levelName + "", "过关失败");
				SoundUtil.stopMusic();
				SoundUtil.playSound("failed");
				new Dialog_FailedGame().show(getStage());
				screen.isGameOver = true;
			}
		}
		isShowDialog = true;
	}
	private float resetTimer;
	/**
	 * Bonus with steps left: without bombs the steps turn into bullets through autoOperate; with
	 * bombs, the bombs are shuffled and used first.
	 */
	public void remainingStepDeal(){
		if (propList.size() == 0) {
			autoOperate();//进入自动块
		}else {
			Collections.shuffle(propList);
			isAutoUseProp = true;
		}
	}
	private float autoOperateTimer;
	private int autoReduceNum;
	/**
	 * Pops the next bullet cell from searchQueue, and an empty queue ends the game. The beam hangs
	 * from (270, 890) toward the cell and is removed after 0.5 s, while dealBullet swaps the cell
	 * at once.
	 */
	private void produceBullet(){
		if (searchQueue.size() <= 0) {
			screen.isGameOver = true;
		}else{
			GridPoint2 point = searchQueue.get(0);
			searchQueue.remove(0);
			final Item item = itemArr[point.x][point.y];
			float srcX = item.getX() + 20 + 31;
			float srcY = item.getY() + screen.boardY;
			float desX = 270;
			float desY = 890;
			float height = (float) Math.sqrt(MyMath.getA1toA2Dst2(srcX + 31, srcY, desX, desY));
			final float angle = MyMath.getAngle(srcX, srcY, desX, desY);
			final AnimEx skill = new AnimEx("aniRes/bullet/bullet", 7, ".png", 0.1f, PlayMode.LOOP);
			skill.setHeight(height);
			skill.setPosition(desX, desY, Align.top);
			skill.setOrigin(Align.top);
			skill.setRotation(angle - 90);
			screen.mainGroup.addActor(skill);
			Timer.schedule(new Task() {
				
				@Override
				public void run() {skill.remove();}
			}, 0.5f);
			dealBullet(point);
			SoundUtil.playSound("useStep");
		}
	}
	/**
	 * Fills searchQueue with every live plain cell in random order and switches act to spending
	 * steps as bullets.
	 */
	private void autoOperate() {
		searchQueue.clear();
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				Item item = itemArr[i][j];
				if (!item.isRemove()) {
					ItemKind kind = item.getKind();
					if (kind == ItemKind.item0 || kind == ItemKind.item1 || kind == ItemKind.item2 || kind == ItemKind.item3 || kind == ItemKind.item4 || kind == ItemKind.item5) {
						searchQueue.add(new GridPoint2(i, j));
					}
				}
			}
		}
		Collections.shuffle(searchQueue);
		isAutoReduceStep = true;
		isAutoUseProp = false;
		autoOperateTimer = 0;
	
	}
	
	/**
	 * Rebuilds propList with every live bomb on the board.
	 */
	private void checkNewProp() {
		propList.clear();
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				Item item = itemArr[i][j];
				if (!item.isRemove()) {
					ItemKind kind = item.getKind();
					if (kind == ItemKind.bombNine || kind == ItemKind.hBomb || kind == ItemKind.vBomb) {
						propList.add(new GridPoint2(i, j));
					}
				}
			}
		}
	}
	/**
	 * Rotates the items listed in searchQueue: slot 0 is swapped with each later slot in turn, and
	 * each moved item animates toward its new place. With three entries holding A, B and C, A ends
	 * in slot 1, B in slot 2 and C in slot 0, with C sliding to A's old position. A single entry
	 * changes nothing.
	 */
	private void changePosition(List<GridPoint2> list) {
		float x1 = 0, y1 = 0;
		for (int i = 1, length = searchQueue.size(); i < length; i++) {
			Item temp = null;
			GridPoint2 srcPoint = searchQueue.get(0);
			GridPoint2 cur = searchQueue.get(i);
			if (i == length - 1) {
				temp = itemArr[srcPoint.x][srcPoint.y];
				temp.setChangePosition(true, itemArr[cur.x][cur.y].getX(), itemArr[cur.x][cur.y].getY());
				itemArr[cur.x][cur.y].setChangePosition(true, x1, y1);
				itemArr[srcPoint.x][srcPoint.y] = itemArr[cur.x][cur.y];
				itemArr[cur.x][cur.y] = temp;
			}else {
				temp = itemArr[srcPoint.x][srcPoint.y];
				if (i == 1) {
					
					x1 = temp.getX();
					y1 = temp.getY();
				}
				temp.setChangePosition(true, itemArr[cur.x][cur.y].getX(), itemArr[cur.x][cur.y].getY());
				itemArr[srcPoint.x][srcPoint.y] = itemArr[cur.x][cur.y];
				itemArr[cur.x][cur.y] = temp;
			}
		}
		SoundUtil.playSound("resetItem");
	}
	/**
	 * True while any moved item from slot 1 on is still sliding; act keeps waiting until all of
	 * them arrive.
	 */
	private boolean resetItem() {
		for (int i = 1, length = searchQueue.size(); i < length; i++) {
			GridPoint2 cur = searchQueue.get(i);
			if (itemArr[cur.x][cur.y].isChangePosition()) {
				return true;
			}
		}
		return false;
	}
	/**
	 * Appends every live plain, bomb and unknown cell to searchQueue and shuffles them, then
	 * returns the first plain item (item0..5) that has a group of 2 or more. On success the queue
	 * is cleared; on failure the candidates are left in it for changePosition.
	 */
	private GridPoint2 searchPoint() {
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				Item item = itemArr[i][j];
				if (item.isRemove()) {
					continue;
				}
				ItemKind kind = item.getKind();
				if (kind == ItemKind.item0 || kind == ItemKind.item1 || kind == ItemKind.item2 || kind == ItemKind.item3 || kind == ItemKind.item4 || kind == ItemKind.item5
						|| kind == ItemKind.bombNine || kind == ItemKind.hBomb || kind == ItemKind.vBomb || kind == ItemKind.unknown) {
					searchQueue.add(new GridPoint2(i, j));
				}
			}
		}
		Collections.shuffle(searchQueue);
		for (int i = 0, length = searchQueue.size(); i < length; i++) {
			GridPoint2 point = searchQueue.get(i);
			ItemKind kind = itemArr[point.x][point.y].getKind();
			if (kind == ItemKind.item0 || kind == ItemKind.item1 || kind == ItemKind.item2 || kind == ItemKind.item3 || kind == ItemKind.item4 || kind == ItemKind.item5) {
				if (queryAuto(point, false)) {
					searchQueue.clear();
					return point;
				}
			}
		}
		return null;
	}
	
	/**
	 * Fires bombs from the front of propList, up to five per pass, skipping any already swept into
	 * another blast. Passes repeat until one bomb fires or the list is empty.
	 */
	private void propDeal() {
		int queryTimes = 0;
		while (queryTimes == 0 && propList.size() > 0) {
			for (int i = 0; i < 5; i++) {
				if (propList.size() <= 0) {
					break;
				}
				GridPoint2 point = propList.get(0);
				if (!itemArr[point.x][point.y].isChoosen()) {
					queryItem(point.x, point.y, false);
					queryTimes ++;
				}
				propList.remove(0);
			}
		}
		if (queryTimes > 0) {
			addRewardItem(false, 0, 0, 0);
		}
	}
	
	/**
	 * Turns a cell into a PropItem of itemKinds[15] or itemKinds[16] and queues it in propList for
	 * automatic use. The old actor is removed from the stage without being flagged removed.
	 */
	public void dealBullet(GridPoint2 point) {
		Item item = itemArr[point.x][point.y];
		item.remove();
		Item newItem = new PropItem(screen, point.x, point.y, itemKinds[MathUtils.random(15, 16)]);
		itemArr[point.x][point.y] = newItem;
		this.addActor(newItem);
		propList.add(point);
	}
	
	/**
	 * Seconds of idle input; reset by any tap and while input is locked.
	 */
	private float autoRemindTimer;
	/**
	 * Last cell found by searchPoint, or null when the board has no move.
	 */
	private GridPoint2 resultPoint;
	/**
	 * Seconds the settled board has waited for a pending boss skill.
	 */
	private float bossTimer;
	/**
	 * Set every third boss move; locks input until the skill finishes.
	 */
	private boolean isBossSkill;
	/**
	 * True while leftover steps are being spent as bullets.
	 */
	private boolean isAutoReduceStep;
	/**
	 * True while bombs are fired automatically; it also suppresses the praise and bonus hints.
	 */
	private boolean isAutoUseProp;
	/**
	 * Board-level input gate: false until the opening fade ends and during post-clear delays.
	 */
	private boolean isTouchable;
	/**
	 * Time counted up toward totalDelayTimer.
	 */
	private float autodelayTimer;
	private float testTimer;
	/**
	 * When searchPoint finds no move, its candidates are still in searchQueue and get rotated. act
	 * then waits for the slide and searches again.
	 */
	public void checkReset() {
		resultPoint = searchPoint();
		if (resultPoint == null) {
			isResetItem = true;
			changePosition(searchQueue);
		}
	}
	/**
	 * Input is open only when no automatic phase, prop animation, reshuffle, fall, slip, boss
	 * skill, hero skill, prop merge or post-clear delay is running, the target is unmet and the
	 * game is not over.
	 */
	public boolean isCouldTouch() {
		return !isAutoReduceStep 
				&& !isAutoUseProp 
				&& !isActionsRun 
				&& !isResetItem 
				&& !isVerticalFall 
				&& !isSideslip 
				&& isTouchable 
				&& isSkillFinished 
				&& !isBossSkill 
				&& !isComplete("isCouldTouch") 
				&& !isPropTimer
				&& !screen.isGameOver
				&& isDelayBreak;
	}
	/**
	 * Boss move counter, cycled in queryItem.
	 */
	private int bossTurnCount = 0;
	public boolean isAutoUseProp() {
		return isAutoUseProp;
	}
	public void setAutoUseProp(boolean isAutoUseProp) {
		this.isAutoUseProp = isAutoUseProp;
	}
	public boolean isAutoReduceStep() {
		return isAutoReduceStep;
	}
	
	/**
	 * Returns the live array, not a copy; writes through it bypass all the bookkeeping of the deal
	 * methods.
	 */
	public Item[][] getItemArr() {
		return itemArr;
	}
	public void setItemArr(Item[][] itemArr) {
		this.itemArr = itemArr;
	}

	private GameScreen screen;
	boolean skillGuideOnce = false;
	private boolean guideOnce;
	private Item[][] itemArr;
	/**
	 * Shared queue for the queryItem, queryAuto and propSyn fills; each of them drains it before
	 * returning.
	 */
	private List<GridPoint2> pointQueue;
	/**
	 * Candidate cells for searchPoint, changePosition, resetItem and the bullet phase. searchPoint
	 * appends without clearing, so other users clear it first.
	 */
	private List<GridPoint2> searchQueue;
	/**
	 * Taken from screen.itemKinds and indexed by fixed numbers throughout; for example, PropItems
	 * are built from itemKinds[14..16].
	 */
	private ItemKind[] itemKinds;
	private List<GridPoint2> itemSameList;
	private List<GridPoint2> jellyList;
	private List<GridPoint2> metalBallList;
	private List<GridPoint2> stoneList;
	private List<GridPoint2> iceList;
	/**
	 * Number of plain kinds in play; refills draw from itemKinds[0 .. itemNum - 1].
	 */
	private int itemNum;
	private List<GridPoint2> unknownList;
	/**
	 * Bomb cells waiting for automatic use.
	 */
	private List<GridPoint2> propList;
	private List<GridPoint2> fireBallList;
	private List<GridPoint2> bigIceList;
	private List<GridPoint2> bigjellyList;
	private List<GridPoint2> bigSandList;
	private List<GridPoint2> bigStoneList;
	/**
	 * Separate queues for the big-block fills, so those fills never touch pointQueue.
	 */
	private List<GridPoint2> iceQueue= new LinkedList<GridPoint2>();
	private List<GridPoint2> bigJellyQueue = new LinkedList<GridPoint2>();
	private boolean isActionsRun;        //同色道具动作是否正在执行
}
