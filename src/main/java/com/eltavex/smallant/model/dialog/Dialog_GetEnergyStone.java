/*
 * Shows a reward popup on a fully transparent 500 by 500 background: a heading image, a box with
 * glow, particles and a looping stone animation labelled "x1", and an OK button. Pressing OK calls
 * hide. hide sends a copy of the stone animation across the stage. Only when that animation
 * finishes does it add one to Data.energyStone, save the count and register a tutorial step. The
 * stone is therefore credited once for each hide call, about 1.5 seconds later.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;
import com.eltavex.smallant.utils.Teach;

public class Dialog_GetEnergyStone extends DialogEx {

	/**
	 * Only okButton is wired to this listener, and a click simply hides the dialog.
	 */
	ClickListener input = new ClickListener() {
		public void clicked(InputEvent event,
				float x, float y) {
			super.clicked(event, x, y);
			Actor actor = event.getListenerActor();
			if (actor == okButton) {
				hide();
			}
		};
	};

	TextButtonEx okButton;

	public Dialog_GetEnergyStone() {
		// A colour with alpha 0 makes the dialog background invisible, so only the content table
		// can be seen.
		super(Asset.getInst().getTexture(
				PixmapFactroy.getRect(500, 500, new Color(0, 0, 0, 0f))));

		// The sound plays when the dialog is constructed, not when it is shown.
		SoundUtil.playSound("magic");
		ImageEx img = new ImageEx("screen/energyTxt.png");
		getContentTable().add(img).row();

		EnergyStoneBox rewardBox = new EnergyStoneBox();
		getContentTable().add(rewardBox).row();

		okButton = TextButtonEx.getInst("确定", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_22);
		okButton.addListener(input);
		getContentTable().add(okButton).row();
	}

	@Override
	public void hide() {
		// This flying stone is added to the stage, not to the dialog, so it stays visible after
		// the dialog is hidden. getStage is used before super.hide, while the dialog is still
		// attached.
		AnimEx anim = new AnimEx("aniRes/energyStone/energyStone", 7, ".png",
				0.2f, Animation.PlayMode.LOOP);
		anim.setPosition(229f, 460f);
		getStage().addActor(anim);
		// The steps run in order: move to 37,815 over one second, fade over half a second, credit
		// the stone, then remove the actor. The saved count only changes after the whole flight.
		anim.addAction(Actions.sequence(
				Actions.moveTo(37f, 815f, 1f),
				Actions.fadeOut(0.5f),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						// The pre-increment updates Data.energyStone first, so the value saved is
						// the new total.
						SPUtil.commit("energyStone", ++Data.energyStone);
						Teach.getInstance().register(GdxUtil.getNewMapScreen(),
								Teach.TeachKind.teach7);
					}
				}), Actions.removeActor()));
		super.hide();
	}

	/**
	 * Its size comes from the light image, and each child is centred on it.
	 */
	class EnergyStoneBox extends Group {

		public EnergyStoneBox() {
			ImageEx energyLightImg = new ImageEx("screen/energyLight.png");
			setSize(energyLightImg.getWidth(), energyLightImg.getHeight());
			addActor(energyLightImg);

			ParticleActorEx par = new ParticleActorEx("energyP.p");
			par.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
			// Inserting the particles before the light image makes them draw behind it.
			addActorBefore(energyLightImg, par);

			ImageEx rewardBoxImg = new ImageEx("screen/rewardBox.png");
			rewardBoxImg.setPosition(getWidth() / 2f, getHeight() / 2f,
					Align.center);
			addActor(rewardBoxImg);

			AnimEx anim = new AnimEx("aniRes/energyStone/energyStone", 7,
					".png", 0.2f, Animation.PlayMode.LOOP);
			anim.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
			addActor(anim);
			
			LabelEx numLab = new LabelEx("x1", LabelEx.FontType.WHITE_22);
			// Puts the label's bottom-right corner at the animation's bottom-right corner.
			numLab.setPosition(anim.getX()+anim.getWidth(), anim.getY(), Align.bottomRight);
			addActor(numLab);

		}

	}

}
