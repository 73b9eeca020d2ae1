/*
 * Cuts the bundled levelinfo.json in half and saves it as the app's level file. It then starts the
 * game and checks that the title still leads to the map, with level 1 as the current level.
 */
package com.eltavex.smallant;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;

import com.eltavex.smallant.utils.MapReader;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BrokenLevelFileTest {
	@Test
	public void aLevelFileCutShortOpensTheMapAtTheFirstLevel() throws Exception {
		// The saved level file ends halfway, as after a write that was cut off.
		String levels = new String(Files.readAllBytes(Paths.get("src/main/assets/file/levelinfo.json")), UTF_8);
		File saved = new File(RuntimeEnvironment.getApplication().getFilesDir(), "levelinfo.json");
		// levels.length() / 2 characters, so a 2000-character file keeps its first 1000 and stops
		// partway through the JSON.
		Files.write(saved.toPath(), levels.substring(0, levels.length() / 2).getBytes(UTF_8));
		// Only the story flag is set, and 7000 ms lets the loading screen give way to the title
		// before the tap.
		Phone phone = Phone.play("pref isStoryScreen=false; wait 7000; tap 270,775; wait 4000");
		assertEquals("NewMapScreen", phone.screen());
		assertEquals(1, MapReader.getCurrLevel());
	}
}
