package com.eltavex.smallant.model.dialog;

import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.utils.Asset;

/**
 * Help dialog opened by the help button in a level. It tells how a level is played, one short
 * line per row.
 */
public class Dialog_Help extends DialogEx {

	public Dialog_Help() {
		super(Asset.getInst().getTexture("screen/windowBg.png"));

		addDialogTitle("游戏帮助");
		addExitBtn("");
		setHideOnClickOuter();

		// 玩法说明
		getContentTable().add(new LabelEx("点击两个及以上相连的同色元素消除", LabelEx.FontType.WHITE_22)).padBottom(15f).row();
		getContentTable().add(new LabelEx("在步数用完前完成关卡目标即可过关", LabelEx.FontType.WHITE_22)).padBottom(15f).row();
		getContentTable().add(new LabelEx("善用道具和英雄技能，过关更轻松", LabelEx.FontType.WHITE_22));
	}
}
