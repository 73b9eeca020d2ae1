package com.eltavex.smallant.extension;

import java.util.List;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 只在可见区域内绘制子控件的Group: children are drawn clipped to each rectangle of the list, in
 * the group's own coordinates; nothing is drawn outside them.
 */
public class GroupEx extends Group {
	private List<Rectangle> viewList;

	/**
	 * @param viewList 可见区域; the caller keeps the list and may change it later.
	 */
	public GroupEx(List<Rectangle> viewList) {
		this.viewList = viewList;
	}

	/** 清空可见区域,之后不再绘制子控件 */
	public void clearList() {
		viewList.clear();
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (isTransform()) applyTransform(batch, computeTransform());
		// Without a transform the batch is in the parent's coordinates, so the rectangles move by
		// this group's position.
		float offsetX = isTransform() ? 0 : getX();
		float offsetY = isTransform() ? 0 : getY();
		for (Rectangle rect : viewList) {
			batch.flush();
			if (clipBegin(rect.x + offsetX, rect.y + offsetY, rect.width, rect.height)) {
				drawChildren(batch, parentAlpha);
				batch.flush();
				clipEnd();
			}
		}
		if (isTransform()) resetTransform(batch);
	}
}
