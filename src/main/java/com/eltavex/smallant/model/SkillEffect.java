/*
 * Builds the skill-release scene from a background image, a centered light image, a particle
 * effect and the hero portraits. Portraits of the other heroes sit still at 0.4 scale on fixed
 * points. The current hero's portrait, chosen by Data.heroId, grows to full size while moving to
 * the bottom middle and then removes itself.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;

public class SkillEffect extends Group {

    private GameScreen screen;

    public SkillEffect(GameScreen screen) {
        this.screen = screen;

        // bg
        ImageEx bgimg = new ImageEx("screen/light2.png");
        addActor(bgimg);
        ImageEx bgimg1 = new ImageEx("screen/light1.png");
        bgimg1.setOrigin(bgimg1.getWidth()/2f, bgimg1.getHeight()/2f);
        // Centers light1 horizontally on x = 270 and places it 162 up.
        bgimg1.setPos(270 - bgimg1.getWidth()/2f, 162);
        addActor(bgimg1);

        // 闪电
        LightningEffect effect = new LightningEffect();
        addActor(effect);

        // 英雄头像，当前英雄飞向中间
        Group heros = getHeroGroup();
        addActor(heros);

    }

    public Group getHeroGroup () {
        Group group = new Group();
        // Point i belongs to hero i, and each point is used as the portrait's center, not its
        // corner.
        GridPoint2 [] heropoints = new GridPoint2[]{new GridPoint2(382,310), new GridPoint2(240,619), new GridPoint2(110,300), new GridPoint2(450,483), new GridPoint2(85,483)};
        for (int i = 0; i< heropoints.length; i++){

            if (Data.heroId != i){
                final Image heroImg = new Image(Asset.getInst().getTexture("screen/role" + i +".png"));
                heroImg.setPosition(heropoints[i].x, heropoints[i].y, Align.center);
                heroImg.setOrigin(heroImg.getWidth()/2, heroImg.getHeight()/2);
                heroImg.setScale(0.4f, 0.4f);
                group.addActor(heroImg);

            }

        }
        // The current hero is handled in a second loop so it is added last and drawn above the
        // others.
        for (int i = 0; i< heropoints.length; i++){

            if (Data.heroId == i){
                final Image heroImg = new Image(Asset.getInst().getTexture("screen/role" + i +".png"));
                heroImg.setPosition(heropoints[i].x, heropoints[i].y, Align.center);
                heroImg.setOrigin(heroImg.getWidth() / 2, heroImg.getHeight() / 2);
                heroImg.setScale(0.4f, 0.4f);
                // moveTo places the lower-left corner, so x = 270 - width/2 centers the portrait;
                // with the origin at its middle, the scale from 0.4 to 1 over 1 s grows it in
                // place while it travels, and after a 0.5 s hold it is removed.
                heroImg.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(270 - heroImg.getWidth() / 2f, 30, 1), Actions.scaleTo(1f, 1f, 1)), Actions.delay(0.5f), Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        heroImg.remove();
                    }
                })));
                group.addActor(heroImg);

            }

        }
        return group;
    }

    public class LightningEffect extends Actor{

        /**
         * The field initializer runs before the constructor body, so the particle already exists
         * when its position is set.
         */
        private ParticleEffect particle = Asset.getInst().getParticle("particle/point.p", "particle", 1, 1);

        public LightningEffect(){
            particle.setPosition(270, 426);
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // The particle advances by the frame time inside draw, so it updates only while drawn;
            // its position is set on the particle itself, not on the actor.
            particle.draw(batch, Gdx.graphics.getDeltaTime());
        }
    }


}
