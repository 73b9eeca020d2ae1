/*
 * Shows a level's goals at the start of play, then flies each goal icon to its slot in the game
 * screen's target display and closes. Two chained Timer tasks set the order: 2 seconds after
 * construction moveToTarget starts the flights, and 1 second after that, 3 seconds in total, the
 * dialog hides. For guide levels or levels 21, 41, 61 and 81 it then registers a tutorial with
 * Teach.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Timer;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.SingleTarget;
import com.eltavex.smallant.model.TargetData;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.Teach;

import java.util.List;

public class Dialog_TargetShow extends DialogEx {
	private List<TargetData> localdatas;
	private Table curTable;
	private GameScreen screen;
	private Vector2[] targetPos;
	private SingleTarget[] singleTargets;

	public Dialog_TargetShow(final GameScreen screen, List<TargetData> datas) {
		super(Asset.getInst().getTexture("teach/duihuaBg.png"));
		localdatas = datas;
		this.screen = screen;
		curTable = new Table();
		curTable.setBounds(190, 146, 250, 120);
		addActor(curTable);
		LabelEx label;
		if (screen.isBoss) {
			label = new LabelEx("打败Boss: 通过 ", LabelEx.FontType.WHITE_22);
		} else {
			label = new LabelEx("目标: 收集 ", LabelEx.FontType.WHITE_22);
		}
		label.setSize(150, 32);
		// The header spans two columns per goal, one for the icon and one for its "X<num>" label,
		// so three goals give colspan 6.
		curTable.add(label).colspan(localdatas.size() * 2).row();
		// The icons are kept so moveToTarget can animate the same actors that sit in the table.
		singleTargets = new SingleTarget[localdatas.size()];
		for (int i = 0, length = localdatas.size(); i < length; i++) {
			TargetData data = localdatas.get(i);
			singleTargets[i] = SingleTarget.getInst(data.getIndex());
			curTable.add(singleTargets[i]);
			LabelEx numLab = new LabelEx("X" + data.getNum(), LabelEx.FontType.WHITE_22);
			curTable.add(numLab);
		}
		Timer.schedule(new Timer.Task() {
			@Override
			public void run() {
				moveToTarget();
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						hide();
						// A guide level registers the tutorial for the current kind only when its
						// ordinal is below 6. Levels 21, 41, 61 and 81 check their "teachNN" flag,
						// which is read with a default of true.
						if (screen.isGuideLevel && Data.curkind.ordinal() < 6) {
							Teach.getInstance().register(screen, Data.curkind);
						} else if (screen.levelName == 21 && SPUtil.getDataFormSp("teach10", true)) {
							Teach.getInstance().register(screen, Teach.TeachKind.teach10);
						} else if (screen.levelName == 41 && SPUtil.getDataFormSp("teach11", true)) {
							SPUtil.commit("teach11", true);
							Teach.getInstance().register(screen, Teach.TeachKind.teach11);
						} else if (screen.levelName == 61 && SPUtil.getDataFormSp("teach12", true)) {
							Teach.getInstance().register(screen, Teach.TeachKind.teach12);
						} else if (screen.levelName == 81 && SPUtil.getDataFormSp("teach13", true)) {
							Teach.getInstance().register(screen, Teach.TeachKind.teach13);
						}
					}
				}, 1f);
			}
		}, 2f);
	}

	/**
	 * 飞向目标
	 */
	public void moveToTarget() {
		// Each target place is converted into curTable's local space, because the icons are
		// children of curTable and moveTo works in parent coordinates.
		targetPos = new Vector2[localdatas.size()];
		for (int i = 0; i < localdatas.size(); i++) {
			targetPos[i] = new Vector2();
			TargetData data = localdatas.get(i);
			int targetIndex = data.getIndex();
			Vector2 targetOnScreen;
			targetOnScreen = screen.target.getTargetPlace(targetIndex);
			targetPos[i] = curTable.stageToLocalCoordinates(targetOnScreen);
		}
		for (int i = 0; i < localdatas.size(); i++) {
			final SingleTarget single = singleTargets[i];
			// Each icon slides over 0.4 seconds, then shows the screen's target display and
			// removes itself, which finishes before the 1-second hide task runs.
			singleTargets[i].addAction(Actions.sequence(Actions.moveTo(targetPos[i].x, targetPos[i].y, 0.4f),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							screen.target.setTargetVisible();
							single.remove();
						}
					})));
		}
	}
}
