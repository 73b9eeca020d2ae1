/*
 * Brick that plays a sound on each hit and removes itself when its hit count reaches zero. Ids
 * above 4 take two hits and draw a cage over their texture until the first hit.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SoundUtil;

/**
 *   砖块
 */

public class Brick extends CrashableActor {

	private int colorId;// 颜色
	private int crashCount = 1;// 碰撞次数
	private Texture cage;// 坚硬的笼子图片
	private int brickId;

	public Brick(int brickId) {
		super(Asset.getInst().getTexture("screen/ball" + (brickId>4?brickId-5:brickId) + "1.png"));
		this.brickId = brickId;
		// Ids above 4 reuse the colours of ids 0 to 4; for example, brickId 6 gets colorId 1 and a
		// crashCount of 2.
		colorId = brickId > 4 ? brickId - 5 : brickId;
		if (brickId > 4) {
			crashCount = 2;
		}

		cage = Asset.getInst().getTexture("screen/barrier21.png");

	}

	/**
	 * Returns true only on the hit that removes the brick, and GameContent uses that to drop an
	 * EatBall.
	 */
	public boolean crash() {
		SoundUtil.playSound("stoneCrush");
		crashCount--;
		if (crashCount == 0) {
			remove();
			return true;
		} else {
			return false;
		}
	}

	public int getColorId(){
		return colorId;
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// drawStart is called instead of super.draw, because CrashableActor.draw would draw bgT a
		// second time.
		super.drawStart(batch, parentAlpha);
		batch.draw(bgT, getX(), getY(), getWidth(), getHeight());
		if(brickId > 4){
			switch (crashCount){
				case 2:
					batch.draw(cage, getX(), getY() , getWidth() , getHeight());
					break;
			}
		}
	}
}
