/*
 * Checks that Asset.clearTmpRes releases the textures that getParticle loads. The managed texture
 * count is taken after a first clear and must rise once the grass particle is loaded. After a
 * second clear it must return to exactly that count.
 */
package com.eltavex.smallant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Texture;
import com.eltavex.smallant.utils.Asset;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParticleTexturesTest {
	@Test
	public void clearingTheCachesFreesAParticlesImages() {
		Phone.play("wait 500");
		Asset.getInst().clearTmpRes();
		int textures = Texture.getNumManagedTextures();
		Asset.getInst().getParticle("particle/grass.p", "particle", 3, 10);
		assertTrue(Texture.getNumManagedTextures() > textures);
		Asset.getInst().clearTmpRes();
		assertEquals(textures, Texture.getNumManagedTextures());
	}
}
