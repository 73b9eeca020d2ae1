package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.model.NewLevelMap;
import com.eltavex.smallant.screen.NewMapScreen;
import com.eltavex.smallant.shop.OnMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapDragTest {
	@Test
	public void theFirstPlateSitsOnItsTrackSpotAfterADrag() {
		// Level 21 open: plates 0, 1 and 2 at 0.25 apart, plate 2 in front.
		Phone phone = OnMap.open(20);
		// A drag a whole plate up is held at the stop, plate 1 in front and plate 0 just below it.
		phone.step("drag 270,700,270,360");
		phone.step("wait 1000");
		int found = 0;
		for (Actor actor : ((NewMapScreen) phone.current()).levelmap.getChildren()) {
			if (actor instanceof NewLevelMap.MapGroup && ((NewLevelMap.MapGroup) actor).index == 0) {
				found++;
				assertEquals(0f, ((NewLevelMap.MapGroup) actor).fac, 0);
				// The track's spot at 0: centre y -480, scale 1.2.
				assertEquals(-480f, actor.getY(Align.center), 0.5f);
				assertEquals(1.2f, actor.getScaleX(), 0.001f);
			}
		}
		assertEquals(1, found);
	}
}
