/*
 * Announces an unlocked character. The dialog starts off-screen to the left and vertically
 * centred, slides to the horizontal centre over 0.3 seconds, and slides right to the screen width
 * when hidden. A click outside it hides it.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.entry.GameMain;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.utils.Asset;

public class Dialog_GetHeroInfo extends DialogEx {

	public Dialog_GetHeroInfo(int unLockId) {
		super(Asset.getInst().getTexture("screen/frame.png"));
		setHideOnClickOuter();
		
		LabelEx label = new LabelEx("恭喜解锁人物:"+getNameForId(unLockId), Color.WHITE);
		getContentTable().add(label);
		
	}
	
	/**
	 * Ids 0 to 4 map to fixed names. Any other id returns an empty string, so the message ends
	 * right after the colon.
	 */
	private String getNameForId(int unLockId){
		String s = "";
		switch (unLockId) {
		case 0:
			s = "火聪聪";
			break;
		case 1:
			s = "金童童";
			break;
		case 2:
			s = "水灵灵";
			break;
		case 3:
			s = "木吞吞";
			break;
		case 4:
			s = "土豆豆";
			break;
		}
		return s;
	}
	
	//界面展示的特效
	@Override
	protected Action showAnim(Stage stage) {
		// Only x moves. The y set by setDefaultPlace is kept.
		return Actions.moveTo((stage.getWidth()/2)-getWidth()/2,getY(),0.3f);
	}
	//界面隐藏的特效
	@Override
	protected Action hideAnim() {
		return Actions.moveTo(GameMain.SCREEN_WIDTH, getY(),0.3f);
	}
	//界面初始化显示的位置
	@Override
	protected void setDefaultPlace(Stage stage) {
		setPosition(-getWidth(), (stage.getHeight()/2)-getHeight()/2);
	}

}
