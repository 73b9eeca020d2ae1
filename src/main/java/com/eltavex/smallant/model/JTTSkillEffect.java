/*
 * Plays a skill effect at each point in the list, and removes the list's points as it goes. Each
 * point gets a skill animation. After 8 × 0.1 = 0.8 s a 4-frame break animation is added at the
 * same point, and then the skill animation is removed. The group removes itself once it has no
 * children left.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.AnimEx;

import java.util.LinkedList;

public class JTTSkillEffect extends Group{
	String path = "aniRes/jttEffect/";
	float skillDelay = 0.1f;
	float bangDelay = 0.1f;
	int count = 8;

	public JTTSkillEffect(LinkedList<Vector2> list){
		while(!list.isEmpty()){
			// final lets the Runnable below capture the point.
			final Vector2 vector2 = list.removeFirst();
			AnimEx anim = new AnimEx(path + "jttSkill/", 15, ".png", skillDelay, Animation.PlayMode.NORMAL);
			anim.setPosition(vector2.x, vector2.y, Align.center);
			addActor(anim);
			anim.addAction(Actions.sequence(Actions.delay(count * skillDelay),
					Actions.run(new Runnable() {
						@Override
						public void run() {
							AnimEx anim = new AnimEx(path + "jttBreak/", 4, ".png",skillDelay, Animation.PlayMode.NORMAL);
							anim.setPosition(vector2.x, vector2.y, Align.center);
							anim.removeOnFinish = true;
							// addActor here adds to the group, not to the skill animation, so the
							// break survives the removal that comes next.
							addActor(anim);
						}
					}), Actions.removeActor()));
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		// An empty input list leaves no children, so the group removes itself on its first act.
		if(getChildren().size == 0){
			remove();
		}
	}
	
}
