/*
 * Empty grid cell with no textures that takes part in falling and position swaps like a real
 * block.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.screen.FatherScreen;

// 空方块
public class NullItem extends Item {

	public NullItem(FatherScreen screen, int i, int j, ItemKind kind) {
		super(screen, kind, false);
		setBounds(i * screen.GRID_WIDTH, j * screen.GRID_HEIGHT, screen.GRID_WIDTH, screen.GRID_HEIGHT);
	}

	// 下落位置
	@Override
	public void setFall(int xCount, int yCount) {
		// Drops at 0.05 s per row, twice as fast as NormalItem.
		addAction(Actions.sequence(
				Actions.moveTo(getX() + xCount * screen.GRID_WIDTH, getY() - yCount * screen.GRID_HEIGHT, 0.05f * yCount),
				Actions.run(new Runnable() {
					public void run() {
						isMove = false;
					}
				})));
	}

	@Override
	public void setChangePosition(boolean isChangePosition, float x, float y) {
		// Jumps straight to the target with no animation.
		this.isChangePosition = isChangePosition;
		setPosition(x, y);
	}

	@Override
	public void reduceLife() {
		// Life stops at zero.
		if (lifeNum > 0)
			lifeNum--;
	}

}
