/*
 * Shows the intro story as the skeleton animations story0 to story2, advanced by tapping a
 * full-screen black backdrop, then loads the map through LoadingScreen with ToMap. The skip button
 * jumps straight there, and back is ignored.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.SkeletonActor;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;

public class StoryScreen extends FatherScreen {

	private SkeletonActor story;
	private ButtonExC skipBtn;

	@Override
	public void show() {
		super.show();
		// The flag is cleared and persisted on entry, so StartScreen goes straight to the map next
		// time.
		Data.isStoryScreen = false;
		SPUtil.commit("isStoryScreen", Data.isStoryScreen);

		story = new SkeletonActor("spine/story.atlas", "story0", false);
		story.setPosition(270, 480);
		ImageEx grayBg = new ImageEx(PixmapFactroy.getRect(540, 960,
				Color.BLACK));
		curStage.addActor(grayBg);
		grayBg.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				// animation names are "story" followed by the page number
				int index = Integer.parseInt(story.currName.substring(5));
				// For example, currName story1 gives index 1 and plays story2; a tap on story2
				// leaves the screen.
				if (index == 2) {
					SoundUtil.playSound("trunScreen");
					GdxUtil.setScreen(new LoadingScreen(new ToMap()));
				} else {
					story.setAnim("story" + ++index, false, 2);
				}
			}
		});
		curStage.addActor(story);

		skipBtn = new ButtonExC("skipBtn2");
		skipBtn.setPosition(416, 19);
		skipBtn.setColor(1, 1, 1, .5f);
		curStage.addActor(skipBtn);
		skipBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
				SoundUtil.playSound("trunScreen");
				// Same exit as tapping past the last story page.
				GdxUtil.setScreen(new LoadingScreen(new ToMap()));
			}
		});
	}

	@Override
	protected void backEvent() {

	}
}
