/*
 * Tests SkeletonActor on the real logo skeleton with no graphics context. logo() reads the Spine
 * JSON and fills the actor's fields by hand in place of setFile, then starts an animation. Each
 * test steps act() for three 1/60 s frames. The first checks that the actor's scale is kept on the
 * root bone; the second checks that a non-looping animation's finish callback fires exactly once.
 */
package com.eltavex.smallant.extension;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.files.FileHandle;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonJson;
import com.esotericsoftware.spine.attachments.AttachmentLoader;

import org.junit.Test;

import java.lang.reflect.Proxy;

public class SkeletonActorTest {
	/** The title logo's skeleton, as setFile builds it, with no textures behind its attachments. */
	private static SkeletonActor logo(String anim, boolean loop) {
		// A dynamic proxy answers every AttachmentLoader method with null, so the skeleton loads
		// without any texture atlas.
		AttachmentLoader none = (AttachmentLoader) Proxy.newProxyInstance(AttachmentLoader.class.getClassLoader(),
				new Class<?>[] {AttachmentLoader.class}, (proxy, method, args) -> null);
		SkeletonData data = new SkeletonJson(none).readSkeletonData(new FileHandle("src/main/assets/spine/logo.json"));
		SkeletonActor actor = new SkeletonActor();
		actor.isInit = true;
		actor.skeleton = new Skeleton(data);
		actor.rootBone = actor.skeleton.getRootBone();
		actor.stateData = new AnimationStateData(data);
		actor.animationState = new AnimationState(actor.stateData);
		actor.setAnim(anim, loop);
		return actor;
	}

	@Test
	public void actorScaleTwoKeepsTheSkeletonAtTwice() {
		SkeletonActor actor = logo("idle", true);
		actor.setScale(2);
		for (int i = 0; i < 3; i++) {
			actor.act(1 / 60f);
		}
		// A delta of 0 demands exactly 2 after three frames, so the animation must not overwrite
		// the scale.
		assertEquals(2, actor.rootBone.getScaleX(), 0);
	}

	@Test
	public void theFinishCallbackRunsOnce() {
		SkeletonActor actor = logo("into", false);
		int[] runs = new int[1];
		actor.setFinishRun(() -> runs[0]++);
		for (int i = 0; i < 3; i++) {
			actor.act(1 / 60f);
		}
		// Three frames pass but the count stays at 1: the "into" animation ends within them, and
		// the callback does not repeat afterwards.
		assertEquals(1, runs[0]);
	}
}
