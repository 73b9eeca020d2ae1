/*
 * Spawns butterflies and clouds on random timers while the map group's getFac value lies strictly
 * between 0 and 0.5, and clears every spawned actor once the value leaves that range.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

public class WidgetGenerator extends Group {
    private NewLevelMap.MapGroup group;
    private float butterflyTimer;

    private float cloudTimer;

    public WidgetGenerator(NewLevelMap.MapGroup group) {
        this.group = group;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Both timers start at 0, so each kind spawns on the first frame inside the range; outside
        // it, the timers keep their values.
        if (group.getFac()>0&&group.getFac()<0.5f) {

            butterflyTimer -= delta;
            if (butterflyTimer <= 0) {
                butterflyTimer = MathUtils.random(2f, 15f);
                Butterfly butterfly = Butterfly.getInst();
                butterfly.setPosition(0, 0,Align.topRight);
                addActor(butterfly);
            }

            cloudTimer -= delta;
            if (cloudTimer <= 0) {
                // Cloud gaps are whole seconds from 5 to 20, because the int overload of random is
                // used.
                cloudTimer = MathUtils.random(5, 20);
                Cloud cloud = Cloud.getInst();
                cloud.setPos(1300, MathUtils.random(0, 1400 - cloud.getHeight()));
                addActor(cloud);
            }
        }else {
            if (getChildren().size>0) {
                clear();
            }
        }
    }
}
