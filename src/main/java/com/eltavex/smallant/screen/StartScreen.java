/*
 * Title screen: a logo animation plays its intro once and then loops idle, while a start button
 * appears after a delay and pulses. Releasing the button opens the story screen while
 * Data.isStoryScreen is set, and otherwise opens the level map.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.SkeletonActor;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SoundUtil;

public class StartScreen extends FatherScreen {

	private ButtonExC startButton;

	@Override
	public void show() {
		super.show();

		new ImageEx("screen/bg.jpg").addTo(mainGroup);

		float delayTimer = 1;
		final SkeletonActor logo = new SkeletonActor("spine/logo.atlas",
				"into", false);
		logo.setFinishRun(new Runnable() {
			@Override
			public void run() {
				logo.setAnim("idle", true);
			}
		});

		// Only while Data.isFirstIntoGame is set does the button wait 4 s instead of 1; the flag
		// is cleared here, so later visits wait 1 s.
		if (Data.isFirstIntoGame) {
			Data.isFirstIntoGame = false;
			delayTimer = 4f;
		}
		logo.setPosition(270, 480);
		mainGroup.addActor(logo);
		
		startButton = new ButtonExC("screen/startbutton.png");
		startButton.setPosition(270 - startButton.getWidth() / 2, 140);
		startButton.setVisible(false);
		// The button stays hidden until the delay ends, then fades between full and half alpha
		// every 0.5 s forever.
		startButton.addAction(Actions.sequence(Actions.delay(delayTimer),
				Actions.run(new Runnable() {
					@Override
					public void run() {
						startButton.setVisible(true);
					}
				}),
				Actions.forever(Actions.sequence(
						Actions.alpha(1f, 0.5f),
						Actions.alpha(0.5f, 0.5f)
				))));
		mainGroup.addActor(startButton);

		startButton.addListener(new InputListener() {

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Returning true makes this listener receive the matching touchUp.
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				if (Data.isStoryScreen) {
					SoundUtil.stopMusic();
					Gdx.gl.glClearColor(0, 0, 0, 0);
					changeScreen(new StoryScreen());
				} else {
					GdxUtil.setScreen(new NewMapScreen());
				}
				super.touchUp(event, x, y, pointer, button);
			}
		});
		
		mainGroup.addAction(Actions.sequence(Actions.run(new Runnable() {	
			// Plays the title sound once, when the group's action first runs.
			@Override
			public void run() {
				SoundUtil.playSound("gameTitleShake");
			}
		}))); 
	}

	@Override
	protected void backEvent() {
		GdxUtil.showExitDialog();
	}
}
