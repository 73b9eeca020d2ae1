package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.utils.MapReader;

/**
 * Panel for one ant id that slides into view. It shows "已经解锁" once the hero is owned, otherwise
 * level and collected-ball progress.
 */
public class AntInfoFrame extends Group {

	boolean isShowAntInfo = true;
	Table table;
	ImageEx txtFrame;
	private Group panel;
	private boolean isMoveFinish;

	/**
	 * Slides the current panel out to y 1000 before building the new one. While the previous
	 * slide-in or slide-out is still running, isMoveFinish is false, so that move is dropped and
	 * the panel is replaced at once without sliding out.
	 */
	public void setShow(final int id) {
		if (panel != null && isMoveFinish) {
			isMoveFinish = false;
			addAction(Actions.sequence(Actions.moveTo(getX(), 1000, 0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							panel.remove();
							panel = null;
							addGroup(id);
						}
					})));
		} else {
			clearActions();
			addGroup(id);
		}

	}

	/**
	 * id must be a valid index into Data.isHasHero, Data.collectBall, Const.ANTNEEDLEVEL and
	 * Const.ANTNEEDBALL.
	 */
	private void addGroup(int id) {
		// Drops any existing panel so only one panel is ever attached.
		if (panel != null) {
			panel.remove();
			panel = null;
		}
		txtFrame = new ImageEx("screen/flexmuban0.png");

		panel = new Group();
		panel.setBounds(0, 0, txtFrame.getWidth(), txtFrame.getHeight());
		panel.addActor(txtFrame);
		if (Data.isHasHero[id]) {
			LabelEx label = new LabelEx("已经解锁", LabelEx.FontType.WHITE_18);
			label.setColor(Color.valueOf("A5E7E7"));
			label.setBounds(100, 0, 131, 100);
			// centered label, left-aligned lines
			label.setAlignment(Align.center, Align.left);
			panel.addActor(label);
		} else {
			LabelEx label = new LabelEx("达到" + MapReader.getCurrLevel() + "/"
					+ Const.ANTNEEDLEVEL[id] + "关\n收集" + Data.collectBall[id]
					+ "/" + Const.ANTNEEDBALL[id] + Const.getXingForId(id)
					+ "系小灵珠", LabelEx.FontType.WHITE_18);
			label.setColor(Color.valueOf("A5E7E7"));
			label.setBounds(100, 0, 131, 100);
			label.setAlignment(Align.center, Align.left);
			panel.addActor(label);

		}

		addActor(panel);

		// The slide-in to y 782 takes 0.5s, and only when it ends can setShow animate the next
		// change.
		addAction(Actions.sequence(Actions.moveTo(getX(), 782, 0.5f),
				Actions.run(new Runnable() {

					@Override
					public void run() {

						isMoveFinish = true;
					}
				})));

	}

	public void addInfoTable(int id, LabelEx label) {
	}
}
