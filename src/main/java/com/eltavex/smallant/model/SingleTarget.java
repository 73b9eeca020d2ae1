/*
 * Builds a 50 by 50 icon group for a target id, mapping the id to a texture path.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.eltavex.smallant.extension.ImageEx;

public class SingleTarget extends Group {
	public static SingleTarget getInst(int targetId) {
		String path = "";
		switch (targetId) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
			// Ids 0 to 4 share one pattern: id 3, for example, gives screen/item30.png.
			path = "screen/item"
					+ targetId + "0.png";
			break;
		case 6:
			path = "screen/item5.png";
			break;
		case 7:
			path = "screen/item6.png";
			break;
		case 8:
			path = "screen/item70.png";
			break;
		case 9:
			path = "screen/jelly1.png";
			break;
		case 10:
			path = "screen/jellyYellow0.png";
			break;
		case 11:
			path = "screen/barrier41.png";
			break;
		case 12:
			path = "screen/barrier21.png";
			break;
		case 13:
			path = "screen/metal1.png";
			break;
		case 14:
			path = "screen/barrier00.png";
			break;
		}
		SingleTarget inst = new SingleTarget();
		// Both the group and the icon are forced to 50 by 50, so every texture shows at the same
		// size whatever its own dimensions.
		inst.setSize(50, 50);
		ImageEx icon = new ImageEx(path);
		icon.setSize(50, 50);
		inst.addActor(icon);
		return inst;
	}
}
