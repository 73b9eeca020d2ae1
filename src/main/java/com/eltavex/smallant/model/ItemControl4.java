/*
 * Runs the board of a tap-to-clear game as a scene2d Group: tapping a cell either flood-fills
 * same-kind neighbours or sets off a prop's area, and the chosen cells pile up in itemSameList.
 * dealItemSame then scores and removes them, and act lets the survivors compact toward row 0
 * through itemVerticalFall. On a random 2–4 s timer, checkMove pushes every column one index
 * higher and inserts the prepared nextItemsArr row at index 0. The flags isVerticalFall, isUpdate,
 * isTouchable, isResetItem and isGameover, combined in isCouldTouch, keep taps, the timer and the
 * game-over check from overlapping.
 */
package com.eltavex.smallant.model;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.fadeIn;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;

import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.dialog.Dialog_Rank;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.model.item.Item.ItemKind;
import com.eltavex.smallant.model.item.NullItem;
import com.eltavex.smallant.model.item.PropItem;
import com.eltavex.smallant.model.item.StarItem;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;

import java.util.LinkedList;
import java.util.List;

public class ItemControl4 extends Group {
	private GrowupGame screen;
	private Item[][] itemArr;
	/**
	 * Built by updateNext at row -1, outside the grid, and moved into row 0 by checkMove.
	 */
	private Item[] nextItemsArr;  //保存下一行的item
	/**
	 * Inclusive upper bound for MathUtils.random(int), so 2 picks ItemKind ordinals 0 to 2;
	 * updateNext resets it from the score.
	 */
	private int itemNum = 2;
	/**
	 * updateNext draws 1 to this value per column and makes a prop only on 2, so with 30 roughly
	 * one cell in thirty is a prop.
	 */
	private int propRandRange = 30; // 道具出现几率
	/**
	 * Highest row index that checkPass has seen holding a removed item; it only grows.
	 */
	public int curRow = 0;
	public boolean isTouchable, isGameover;
	public static float totalDelayTimer;
	private boolean isVerticalFall, isResetItem;  //是否垂直下落、是否重新开始游戏
	public boolean isActionsRun;
	/**
	 * Static, so the countdown to the next row shift is shared by every instance and survives a
	 * new board.
	 */
	private static float updateTimer;
	private int lastCol, lastRow; //用于记录上次触屏的item对象在哪列哪行
	public boolean isUpdate;   //是否要向上更新

	/**
	 * Frontier of the flood fill in querySame; it is drained to empty each time.
	 */
	private List<GridPoint2> pointQueue;  //需要检查的动物对象
	private List<GridPoint2> searchQueue;  //查找动物，防止两次
	/**
	 * Collects every point chosen by querySame, queryProp or queryPropItem until dealItemSame or
	 * clearChecked empties it.
	 */
	private List<GridPoint2> itemSameList; //同种动物的列表
	private ItemKind[] itemKinds;  //包含所有动物种类

	/**
	 * Fills the first four rows, prepares the next row, then fades in; touch stays disabled until
	 * the fade ends.
	 */
	public ItemControl4(GrowupGame screen, int itemNum) {
		this.screen = screen;
		itemArr = new Item[Data.col][Data.row];
		nextItemsArr = new Item[Data.col];
		pointQueue = new LinkedList<GridPoint2>();
		searchQueue = new LinkedList<GridPoint2>();
		itemSameList = new LinkedList<GridPoint2>();
		addListener(new Listener());
		setSize(Data.col * screen.GRID_WIDTH, Data.row * screen.GRID_HEIGHT);
		this.setPosition(18, screen.boardY);

		itemKinds = ItemKind.values();

		/** 初始化Item */
		initItem();
		/** 添加经过一行的item */
		updateNext();

		// Alpha 0 makes fadeIn start from invisible, and isTouchable only turns true in the run
		// action after it, so isCouldTouch blocks taps and the row timer during the 1 s fade.
		this.setColor(1, 1, 1, 0);
		this.addAction(sequence(fadeIn(1f), run(new Runnable() {
			@Override
			public void run() {
				isTouchable = true;
			}
		})));
	}

	class Listener extends InputListener {

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			// Only the first pointer selects; any other pointer resets lastCol and lastRow and
			// returns true.
			if (pointer == 0) {
				if (isCouldTouch()) {
					// Points outside 0 to 500 local units are ignored; inside, the cell is the
					// coordinate divided by the grid size, clamped by getSafeNum.
					if (x < 0 || (x > 500)) {
						return false;
					} else if (y < 0 || (y > 500)) {
						return false;
					}
					int col = (int) (x / screen.GRID_WIDTH);
					int row = (int) (y / screen.GRID_HEIGHT);
					col = getSafeNum(col);
					row = getSafeNum(row);
					queryItem(col, row, false);
				}
			} else {
				lastCol = -1;
				lastRow = -1;
				return true;
			}
			// Returning false means this listener gets no touchUp or touchDragged for the pointer,
			// which is fine because both are empty.
			return false;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {

		}

		@Override
		public void touchDragged(InputEvent event, float x, float y, int pointer) {

		}
	}

	/**
	 * Clamps a cell index into 0 to 9, so a tap on the far edge still maps to the last cell.
	 */
	private int getSafeNum(int num) {
		if (num < 0)
			num = 0;
		else if (num > 9)
			num = 9;
		return num;
	}

	/**
	 * All five conditions must hold; the row timer and checkPass in act use the same gate.
	 */
	public boolean isCouldTouch() {
		return !isGameover   //没有游戏结束
				&& !isResetItem  //不是准备重新开始
				&& !isVerticalFall  //是否垂直下落
				&& isTouchable  //是否可以触屏
				&& !isUpdate; //是否要向上更新
	}


	/**
	 * Breadth-first fill: a cell can be queued twice before it is marked, so the isChoosen check
	 * skips repeats; each new cell is marked, listed, and its four in-bounds unchosen same-kind
	 * neighbours are queued.
	 */
	private void querySame(GridPoint2 point2) {
		pointQueue.add(point2);   //添加刚点击的
		while (!pointQueue.isEmpty()) {   //当需要检查的队列不为空
			GridPoint2 curPoint2 = pointQueue.get(0);   //获取第一个
			Item curItem = itemArr[curPoint2.x][curPoint2.y];   //刚点击的动物
			if (!curItem.isChoosen()) {
				curItem.setChoosen(true, true);  //将当前动物设置为已选择，知道角色会不再检查
				itemSameList.add(curPoint2);  //将刚点击的添加到item的列表
				addSameItem(curItem, curPoint2.x - 1, curPoint2.y);  //相邻的同种动物添加到需要检查的list中
				addSameItem(curItem, curPoint2.x + 1, curPoint2.y);
				addSameItem(curItem, curPoint2.x, curPoint2.y + 1);
				addSameItem(curItem, curPoint2.x, curPoint2.y - 1); //查找该种类
			}
			pointQueue.remove(0);
		}
	}

	/**
	 * 查找要消除的item (道具)列表
	 *
	 * @param propCol  道具的列
	 * @param propRow  道具的行
	 * @param propKind
	 */
	private void queryProp(int propCol, int propRow, ItemKind propKind) {
		// hBomb sweeps row propRow across every column, vBomb sweeps column propCol, and bombNine
		// covers the 3x3 block clipped to the board; only vBomb and bombNine play a sound here.
		switch (propKind) {
		case hBomb: // 消除一行
			for (int i = 0; i < Data.col; i++) {
				queryPropItem(ItemKind.hBomb, propCol, propRow, i, propRow);
			}
			screen.effect.addEffect(PropEffect.EffectType.hBomb, propCol, propRow);
			break;
		case vBomb: // 消除一列
			for (int i = 0; i < Data.row; i++) {
				queryPropItem(ItemKind.vBomb, propCol, propRow, propCol, i);
			}
			screen.effect.addEffect(PropEffect.EffectType.vBomb, propCol, propRow);
			SoundUtil.playSound("propLine");
			break;
		case bombNine: // 消除【3*3】item
			// For a bomb at column 0, minCol is max(0, -1) = 0 and maxCol is 1, so only two
			// columns are swept.
			int minCol = getBombBounds(propCol, 1, 0, false);
			int maxCol = getBombBounds(propCol, 1, Data.col, true);
			int maxRow = getBombBounds(propRow, 1, Data.row, true);
			int minRow = getBombBounds(propRow, 1, 0, false);

			for (int i = minCol; i <= maxCol; i++)   //上一步找到所有要消除的行列，循环消除
			{
				for (int j = minRow; j <= maxRow; j++) {
					queryPropItem(ItemKind.bombNine, propCol, propRow, i, j);
				}
			}
			screen.effect.addEffect(PropEffect.EffectType.bomb9, propCol, propRow);
			SoundUtil.playSound("propBomb");
			break;
		default:
			break;
		}

	}

	/**
	 * 保证不越界
	 *
	 * @param pos
	 * @param bias
	 * @param bound
	 * @param boundMax
	 *          true-上界 false-下界
	 * @return
	 */
	private int getBombBounds(int pos, int bias, int bound, boolean boundMax) {
		// Clamps pos plus or minus bias into range; for example pos 9, bias 2, bound 10 gives 11
		// >= 10, so the result is 9.
		int resultPos;
		if (boundMax) { // 上界
			if (pos + bias >= bound) {
				resultPos = bound - 1;
			} else {
				resultPos = pos + bias;
			}
		} else { // 下界（bound为0）
			if (pos - bias < bound) {
				resultPos = bound;
			} else {
				resultPos = pos - bias;
			}
		}
		return resultPos;
	}

	/**
	 * @param srcPropKind
	 *          产生爆炸的道具
	 * @param propX
	 *          道具所在列
	 * @param propY
	 *          道具所在行
	 * @param col
	 *          要消除的列 row 要消除的行
	 */
	private void queryPropItem(ItemKind srcPropKind, int propX, int propY, int col, int row) {
		// Cells already chosen or removed are skipped. Basic kinds join the list. A bombNine in
		// range explodes in turn, except at the exploding prop's own cell, where it is only
		// listed. An hBomb or vBomb of the same kind as the source, including the source's own
		// cell, is listed; one of the other kind starts its own sweep. Any other kind only plays
		// the error sound.
		Item item = itemArr[col][row];
		if (!item.isChoosen() && !item.isRemove()) {
			switch (item.getKind()) {
			case item0: // 基本item
			case item1:
			case item2:
			case item3:
			case item4:
			case item5:
				add2SameList(itemSameList, new GridPoint2(col, row), item);
				break;
			case bombNine:
				if (srcPropKind == ItemKind.bombNine) { // 两个炸弹引发的爆炸
					if (col == propX && row == propY) // 防止原位置石块对象与道具石块对象都导致爆炸引起死循环
					{
						add2SameList(itemSameList, new GridPoint2(col, row), item);
						break;
					}
					queryProp(col, row, item.getKind()); // 递归调用
				} else {
					queryProp(col, row, item.getKind()); // 递归调用
				}
				break;
			case hBomb:
			case vBomb:
				if (srcPropKind == item.getKind()) { // 两个同种类型的道具相遇
					add2SameList(itemSameList, new GridPoint2(col, row), item);
				} else {
					queryProp(col, row, item.getKind()); // 递归调用
				}
				break;
			default:
				SoundUtil.playSound("error");
				break;
			}
		}
	}

	/**
	 * Rows below 4 get random StarItems added as actors; the rest are NullItems marked removed and
	 * never added, so they act as empty cells.
	 */
	private void initItem() {
		for (int i = 0; i < Data.col; i++) {
			for (int j = 0; j < Data.row; j++) {
				Item item;
				if (j < 4) {
					item = new StarItem(screen, i, j, itemKinds[MathUtils.random(itemNum)]);
					addActor(item);
				} else {
					item = new NullItem(screen, i, j, ItemKind.nullItem);
					item.setRemove(true);
				}
				itemArr[i][j] = item;
			}
		}
	}

	/** 增加一行 */
	private void updateNext() {
		// Below 20000 points three kinds (ordinals 0–2) appear, below 30000 four, otherwise five.
		if (screen.growupWidget.getScoreNum() < 20000) {
			itemNum = 2;
		} else if (screen.growupWidget.getScoreNum() < 30000) {
			itemNum = 3;
		} else {
			itemNum = 4;
		}
		for (int i = 0; i < Data.col; i++) {
			int index = MathUtils.random(1, propRandRange);
			Item item;
			if (index == 2) {

				// Props take ItemKind ordinals 14 to 16 inclusive.
				item = new PropItem(screen, i, -1, itemKinds[MathUtils.random(14,16)]);
			} else {
				item = new StarItem(screen, i, -1, itemKinds[MathUtils.random(itemNum)]);
			}
			addActor(item);
			nextItemsArr[i] = item;
		}
	}

	@Override
	public void act(float delta) {
		// Nothing advances while paused or once isGameover is set.
		super.act(delta);
		if (screen.gameState != GrowupGame.State2.pause && !isGameover) {
			// Falling waits for the piece particles to finish and continues each frame until
			// itemVerticalFall reports nothing moved or is moving.
			if (isVerticalFall && !isUpdate && screen.itemPieceParticle.isCompletePlay()) {
				isVerticalFall = itemVerticalFall();
			}
			if(isCouldTouch()) {
				updateTimer += delta;
				// getSpeed is called again on every frame, so the threshold is redrawn each frame
				// rather than fixed per interval.
				if (updateTimer > getSpeed()) {
					isUpdate = true;
					updateTimer = 0.0f;
					// checkMove runs synchronously and clears isUpdate itself, so isUpdate is only
					// true during this call.
					checkMove();
					showTips();
				}
			}
			if(isCouldTouch()) {
				checkPass();
			}
		}

	}
	// 获取随机速度值
	public float getSpeed() {
		return MathUtils.random(2f, 4f);
	}
	/**
	 * Replaces any previous tip group; the new one removes itself after 2 s.
	 */
	public void showTips(){

		if(screen.tipGroup!=null){
			screen.tipGroup.remove();
			screen.tipGroup=null;
		}
		screen.tipGroup = new Group();
		screen.tipGroup.setPosition(87, 869);
		ImageEx tipBg = new ImageEx("screen/growupTipBg.png");
		screen.tipGroup.addActor(tipBg);
		screen.tipGroup.addAction(sequence(delay(2.0f), Actions.removeActor()));
		screen.mainGroup.addActor(screen.tipGroup);
	}

	/**
	 * Walking k from row-2 down to 0 copies each item one index higher before its source slot is
	 * overwritten; the old top entry's reference is replaced and index 0 receives the prepared
	 * row.
	 */
	private void checkMove() {

		for(int k = Data.row - 2; k >= 0; k--) {
			for(int i = 0; i < Data.col; i++) {
				itemArr[i][k+1] = itemArr[i][k];
				itemArr[i][k+1].setFall(0, -1);
				itemArr[i][k+1].setMove(true);
			}
		}
		for(int i = 0; i < Data.col; i++) {
			itemArr[i][0] = nextItemsArr[i];
			itemArr[i][0].setFall(0, -1);
			itemArr[i][0].setMove(true);
		}
		updateNext();
		isUpdate = false;
	}
	/** 检测游戏是否结束 */
	private void checkPass() {
		// Any column whose last row holds a live item ends the game; otherwise curRow is raised to
		// the highest removed index in that column.
		for (int i = 0; i < Data.col; i++) {
			if (itemArr[i][Data.row - 1].isRemove() == false) {
				isGameover = true;
			} else {
				for (int j = 0; j < Data.row; j++) {
					Item itemtemp = itemArr[i][j];
					if (itemtemp.isRemove() && j > curRow) {
						curRow = j;
					}
				}
			}
		}
		if (isGameover) {
			// The flag is cleared right away, but isTouchable false keeps isCouldTouch false, so
			// this block runs only once; the dialog follows after 2 s.
			isGameover = false;
			isTouchable = false;
			LabelEx gameOver = new LabelEx("Game Over",LabelEx.FontType.RED_60);
			gameOver.setPosition(270,480, Align.center);
			screen.mainGroup.addActor(gameOver);
			gameOver.addAction(sequence(delay(2.0f), Actions.run(new Runnable() {
				@Override
				public void run() {
					showDialog();
				}
			})));
		}

	}
	/**
	 * Records whether the score beats the stored high score, saves both values and the last score
	 * through SPUtil, stops music and shows the rank dialog.
	 */
	public void showDialog(){
		int score=screen.growupWidget.getScoreNum();
		if(score>Data.crazyHscore){
			Data.isnewRecord=true;
			SPUtil.commit("isnewRecord",Data.isnewRecord);
			Data.crazyHscore=score;
			SPUtil.commit("crazyHscore",Data.crazyHscore);
		}else{
			Data.isnewRecord=false;
			SPUtil.commit("isnewRecord",Data.isnewRecord);
		}
		Data.crazyscore=score;
		SPUtil.commit("crazyscore",Data.crazyscore);
		isTouchable=false;
		SoundUtil.stopMusic();
		new Dialog_Rank().show(this.getStage());
	}

	private void dealItemSame(List<GridPoint2> itemSameList) {
		int listSize = itemSameList.size();
		// 列表在循环中会被清空，所以先记下消除的数量
		int dealNormalNum = listSize>4?listSize:0;
		for (int i = 0; i < listSize; i++) {
			int lastIndex = itemSameList.size() - 1;
			GridPoint2 point2 = itemSameList.get(i);
			Item item = itemArr[point2.x][point2.y];
			if (item.isRemove() == false) {

				item.setChoosen(true, true);
				// Points rise by 100 for every four items, capped at 1000 from index 36; six items
				// score 4×100 + 2×200 = 800.
				int pts = (i/4+1)*100;
				pts=pts>1000?1000:pts;
				screen.growupWidget.setScoreTxt(pts);
				screen.itemPieceParticle.addParticleEffect(item.getKind(), item.getX() + getX(), item.getY() + screen.boardY);
				screen.mainGroup.addActor(new ItemScore(screen,pts,item.kind,item.getX()+18,item.getY()+180));
				// Falling starts and the list is emptied only when the last entry's item is
				// processed here.
				if (i == lastIndex) { // 删除完毕(完全消除后)，触发gravity
					isVerticalFall = true;
					itemSameList.clear();
				}
				// 处理被选中的item
				item.setRemove(true);
				item.remove();
			}
		}
		if(dealNormalNum > 4 && dealNormalNum < 6){
			screen.hint.show(ShowHint.HintKind.wa);
		}else if(dealNormalNum >= 6 && dealNormalNum < 8){
			screen.hint.show(ShowHint.HintKind.bbd);
		}else if(dealNormalNum >= 8 && dealNormalNum < 11){
			screen.hint.show(ShowHint.HintKind.lbq);
		}else if(dealNormalNum >= 11){
			screen.hint.show(ShowHint.HintKind.zstbl);
		}
	}

	/**
	 * In each column it finds the first removed index k, then walks upward counting removed cells
	 * in removeLevel and swaps each live item into slot j-removeLevel. For example, live, removed,
	 * removed, live gives k=1, and the item at 3 moves to 1 with fall 2. It returns true while
	 * anything moved or is still flagged moving.
	 */
	private boolean itemVerticalFall() {
		boolean curMoving = false;
		int removeLevel; // 消除几层
		Item item;
		for (int i = 0; i < Data.col; i++) {

			int k = 0;
			while (k < Data.row) {
				item = itemArr[i][k];
				if (!item.isRemove()) {
					if (item.isMove()) {
						curMoving = true;
					}
					k++;
					continue;
				}
				removeLevel = 1;
				for (int j = k + 1; j < Data.row; j++) {
					if (j < Data.row) {
						item = itemArr[i][j];
						if (item.isRemove()) {
							removeLevel++;
							continue;
						} else {
							itemArr[i][j] = itemArr[i][j - removeLevel];
							item.setFall(0, removeLevel);
							item.setMove(true);
							itemArr[i][j - removeLevel] = item;
							curMoving = true;
						}
					}
				}
				break;
			}
		}
		return curMoving;
	}

	/**
	 * With isBtnQuery true nothing happens. Otherwise a tap on an already chosen or removed cell
	 * skips the search and goes straight to the outcome checks below.
	 */
	private void queryItem(int col, int row, boolean isBtnQuery) {
		Item item = itemArr[col][row];
		if (!isBtnQuery) {
			if (!item.isChoosen() && !item.isRemove()) {
				switch (item.kind) {
				case item0:
				case item1:
				case item2:
				case item3:
				case item4:
				case item5:
					querySame(new GridPoint2(col, row));
					break;
				case bombNine:
				case hBomb:
				case vBomb:
					queryProp(col, row, item.kind);
					break;
				default:
					break;
				}
			}
// 开始处理item（正常消除，或道具消除）
			if (itemSameList.size() >= 2) {
				dealItemSame(itemSameList);
			} else if (itemSameList.size() == 1 && screen.growupWidget.isHaveBomb() && !(itemArr[col][row] instanceof PropItem)) {
				screen.growupWidget.bombReduce();
				dealItemSame(itemSameList);
			} else {
				ItemKind kind = itemArr[col][row].getKind();
				if (kind == ItemKind.vBomb || kind == ItemKind.hBomb || kind == ItemKind.bombNine) {
					dealItemSame(itemSameList);
				} else {
					clearChecked(itemSameList);
					SoundUtil.playSound("error");
				}
			}
		}
	}

	/**
	 * 查找要消除的item (道具)列表
	 *
	 * @param propCol  道具的列
	 * @param propRow  道具的行
	 * @param propKind
	 *          道具的种类
	 * @param btnKind
	 */
	private void queryProp(int propCol, int propRow, ItemKind propKind, PropButton.PropEffectKind btnKind) {
		// cross33Prop sweeps the three rows and three columns centred on the cell, skipping any
		// out of range; bomb25Prop covers 5x5 clipped by getBombBounds; sameItemClear lists every
		// unchosen cell whose kind ordinal matches the source and sends effect targets at their
		// positions.
		switch (btnKind) {
		case cross33Prop: // 消除上下左右3range内
		{
			for (int i = 0; i < 3; i++) {
				int tempPos = propRow - 1 + i;
				if (tempPos >= 0 && tempPos < Data.row) {
					for (int j = 0; j < Data.col; j++) {
						queryPropItem(propKind, propCol, propRow, j, tempPos);
					}
				}
				tempPos = propCol - 1 + i;
				if (tempPos >= 0 && tempPos < Data.col) {
					for (int j = 0; j < Data.row; j++) {
						queryPropItem(propKind, propCol, propRow, tempPos, j);
					}
				}
			}
			screen.effect.addEffect(PropEffect.EffectType.hAndv33, propCol, propRow);
			SoundUtil.playSound("propLine");
		}
			break;
		case bomb25Prop: // 消除5*5
		{
			int minCol = getBombBounds(propCol, 2, 0, false);
			int maxCol = getBombBounds(propCol, 2, Data.col, true);
			int maxRow = getBombBounds(propRow, 2, Data.row, true);
			int minRow = getBombBounds(propRow, 2, 0, false);

			for (int i = minCol; i <= maxCol; i++) {
				for (int j = minRow; j <= maxRow; j++) {
					queryPropItem(propKind, propCol, propRow, i, j);
				}
			}
			screen.effect.addEffect(PropEffect.EffectType.bomb25, propCol, propRow);
			SoundUtil.playSound("propBomb");
		}
			break;
		case sameItemClear: // 相同种类全部消除
		{

			Item srcItem = itemArr[propCol][propRow];
			List<Vector2> bulletList = new LinkedList<Vector2>();
			int srcKind = srcItem.getKind().ordinal();
			for (int i = 0; i < Data.col; i++) {
				for (int j = 0; j < Data.row; j++) {
					srcItem = itemArr[i][j];
					int k = srcItem.kind.ordinal();
					if (!srcItem.isChoosen() && k == srcKind) {
						add2SameList(itemSameList, new GridPoint2(i, j), srcItem);
						bulletList.add(new Vector2(srcItem.getX() + 31.5f,
								srcItem.getY() + 31.5f));

					}

				}

			}
			screen.effect.addSameEffect(itemArr[propCol][propRow], bulletList);
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Marking the item chosen here is what makes later sweeps and flood fills skip it.
	 */
	private void add2SameList(List<GridPoint2> sameList, GridPoint2 point2, Item srcItem) {
		/** 加入相同列表 */
		srcItem.setChoosen(true, true);
		sameList.add(point2);
	}

	/**
	 * Undoes a failed selection so the cells can be tapped again.
	 */
	private void clearChecked(List<GridPoint2> itemSameList) {
		int listNum = itemSameList.size();
		for (int i = 0; i < listNum; i++) {
			GridPoint2 point2 = itemSameList.get(i);
			itemArr[point2.x][point2.y].setChoosen(false, false);
		}
		itemSameList.clear();
	}

	/**
	 * 相邻的同种且未选中的item加入查找队列
	 *
	 * @param srcItem
	 * @param col
	 * @param row
	 */
	private void addSameItem(Item srcItem, int col, int row) {
		// Only in-bounds, unchosen neighbours of the same kind are queued; the chosen flag is
		// checked again when they are dequeued.
		if (col >= 0 && col < Data.col && row >= 0 && row < Data.row) { // 防止越界
			Item item = itemArr[col][row];
			if (!item.isChoosen() && item.getKind() == srcItem.getKind()) {
				pointQueue.add(new GridPoint2(col, row));
			}
		}
	}

	/**
	 * Nulls the grid and lists, so it must be the last call: any later touch or act that reads
	 * itemArr would throw.
	 */
	public void clearList() {
		if (pointQueue != null) {
			pointQueue.clear();
		}
		pointQueue = null;
		itemKinds = null;
		itemArr = null;
		if (searchQueue != null) {
			searchQueue.clear();
		}
		searchQueue = null;
		if (itemSameList != null) {
			itemSameList.clear();
		}
		itemSameList = null;
	}

}
