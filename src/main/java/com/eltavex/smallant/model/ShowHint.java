/*
 * Shows one short-lived word image at a time near the top of the screen, chosen by a HintKind.
 * show and showBonusTime both clear the group first, so a new hint replaces any that is still
 * animating. Most images fade in, hold, fade out and then remove themselves through a run action.
 * Some kinds also call back into the owner when it is a GameScreen: the pass hint ends the level
 * at once, while the bonus-time hint hands work to the item controller only after its animation
 * has finished.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class ShowHint extends Group {
	/**
	 * Each constant selects a case in show; for the five skill constants the name itself becomes
	 * part of the texture path.
	 */
	public enum HintKind {
		wa, bbd, lbq, zstbl, bonusTime, pass, mttSkill, jttSkill, hccSkill, sllSkill, tddSkill
	}

	private FatherScreen screen;
	private HintKind kind;

	public ShowHint(FatherScreen screen) {
		this.screen = screen;
	}

	public void show(HintKind kind) {
		this.kind = kind;
		// Dropping earlier children here means the newest hint is the only one this group shows.
		clear();
		switch (kind) {
		case wa:// 哇显示
			final Image image = new Image(
					Asset.getInst().getTexture("screen/Word-wa.png"));
			// The origin is centered first so the scale to 1.2 grows the word around its middle;
			// this case appears at once instead of fading in, and leaves after a 0.5 s hold and a
			// 0.5 s fade.
			image.setOrigin(Align.center);
			image.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f),
					Actions.delay(0.5f), Actions.fadeOut(0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							removeActor(image);
						}
					})));
			// Centers the image on x = 270 at height 700; a 200-pixel-wide image, for example,
			// lands at x = 170. Every case uses this same placement.
			image.setPosition(270 - image.getWidth() / 2f, 700);
			addActor(image);
			break;

		case bbd:
			final Image image2 = new Image(
					Asset.getInst().getTexture("screen/Word-bbd.png"));
			image2.addAction(Actions.sequence(Actions.fadeIn(0.5f),
					Actions.delay(1), Actions.fadeOut(0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							removeActor(image2);
						}
					})));
			image2.setPosition(270 - image2.getWidth() / 2f, 700);
			addActor(image2);
			break;

		case lbq:
			final Image image3 = new Image(
					Asset.getInst().getTexture("screen/Word-lbq.png"));
			image3.addAction(Actions.sequence(Actions.fadeIn(0.5f),
					Actions.delay(1), Actions.fadeOut(0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							removeActor(image3);
						}
					})));
			image3.setPosition(270 - image3.getWidth() / 2f, 700);
			addActor(image3);
			break;

		case zstbl:
			final Image image4 = new Image(
					Asset.getInst().getTexture("screen/Word-zstbl.png"));
			image4.addAction(Actions.sequence(Actions.fadeIn(0.5f),
					Actions.delay(1), Actions.fadeOut(0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							removeActor(image4);
						}
					})));
			image4.setPosition(270 - image4.getWidth() / 2f, 700);
			addActor(image4);
			break;

		case bonusTime:// 奖励时间显示
			final Image image5 = new Image(
					Asset.getInst().getTexture("screen/bonusTime.png"));
			image5.addAction(Actions.sequence(Actions.fadeIn(0.5f),
					Actions.delay(1), Actions.fadeOut(0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							removeActor(image5);
						}
					})));
			image5.setPosition(270 - image5.getWidth() / 2f, 700);
			addActor(image5);
			break;
		case pass:// 过关
			Image image6 = new Image(
					Asset.getInst().getTexture("screen/Word-zstbl.png"));
			image6.setPosition(270 - image6.getWidth() / 2f, 700);
			addActor(image6);
			// This image gets no removing action, so it stays until the next show or showBonusTime
			// clears the group; the level is passed only when the owner is a GameScreen.
			if (screen instanceof GameScreen) {
				GameScreen gameScreen = (GameScreen) screen;
				gameScreen.passGame();
			}
			break;
		case mttSkill:
		case jttSkill:
		case hccSkill:
		case sllSkill:
		case tddSkill:// 技能释放预显示
			// Builds the path from the enum name, so mttSkill loads screen/Word-mttSkill.png; a
			// texture must exist for each of these five names.
			final Image skillImage = new Image(Asset.getInst().getTexture(
					"screen/Word-" + kind.toString() + ".png"));
			skillImage.addAction(Actions.sequence(Actions.fadeIn(0.5f),
					Actions.delay(1), Actions.fadeOut(0.5f),
					Actions.run(new Runnable() {

						@Override
						public void run() {
							removeActor(skillImage);
						}
					})));
			skillImage.setPosition(270 - skillImage.getWidth() / 2f, 700);
			addActor(skillImage);
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike show, the follow-up work waits for the animation: after about 2 s the run action
	 * removes the image and then turns on automatic prop use when isDealProp is true, or processes
	 * the remaining steps otherwise.
	 */
	public void showBonusTime(HintKind kind, final boolean isDealProp) {
		this.kind = kind;
		clear();
		final Image image = new Image(
				Asset.getInst().getTexture("screen/bonusTime.png"));
		// fadeOut(0) makes the image transparent at once, so the 0.5 s fade-in starts from
		// invisible.
		image.addAction(Actions.sequence(Actions.fadeOut(0), Actions.fadeIn(0.5f),
				Actions.delay(1), Actions.fadeOut(0.5f),
				Actions.run(new Runnable() {

					@Override
					public void run() {
						if(screen instanceof GameScreen){
						GameScreen gameScreen = (GameScreen)screen;
						removeActor(image);
						if (isDealProp) {
							if(screen instanceof GameScreen){
							gameScreen.itemControl.setAutoUseProp(true);
							}
						} else {
							if(screen instanceof GameScreen){
							gameScreen.itemControl.remainingStepDeal();
							}
						}}
					}
				})));
		image.setPosition(270 - image.getWidth() / 2f, 700);
		addActor(image);

	}
}
