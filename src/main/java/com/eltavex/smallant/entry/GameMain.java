/*
 * Runs as the libGDX game root. create catches the back and menu keys and opens a LoadingScreen
 * with ToStart. Each frame clears, draws the current screen, adds frame time to Data.onlineTime
 * and saves it every ten seconds.
 */
package com.eltavex.smallant.entry;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.model.load.ToStart;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.SPUtil;

public class GameMain extends Game {
	/**
	 * Const divides these by the real display size to get its scale factors.
	 */
	public final static float SCREEN_HEIGHT = 960;
	public final static float SCREEN_WIDTH = 540;
	/**
	 * Milliseconds left before the next save; at 60 fps a frame adds about 16, so the save comes
	 * after about 625 frames.
	 */
	long timer = 10 * 1000;

	public GameMain() {
	}

	@Override
	public void create() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		setScreen(new LoadingScreen(new ToStart()));
	}

	@Override
	public void render() {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// The color is set after the clear, so it applies from the next frame on.
		Gdx.gl.glClearColor(0, 0, 0, 1);
		super.render();
		long deltaTimer = (long) (Gdx.graphics.getDeltaTime() * 1000);

		Data.onlineTime += deltaTimer;
		timer -= deltaTimer;

		if (timer <= 0) {
			timer = 10 * 1000;

			SPUtil.commit("onlineTime", Data.onlineTime);
		}
	}

}
