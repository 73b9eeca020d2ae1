/*
 * Controls the survival-mode overlay: a pause button, a running score label and four bomb icons.
 * Bombs are used from the right end through bombReduce, which removes one icon and reports whether
 * a bomb was available. setScoreTxt adds to the score rather than setting it. addTipsAction shows
 * a short "Bomb -1" label at a given point.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.dialog.Dialog_Pause;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

/**
 * @Description 生存模式 widget
 */
public class GrowupWidget extends Group {
    /**
     * Starts equal to the number of icons in propGroups, and is used as the index of the icon to
     * remove.
     */
    private int bombNums = 4;
    private int scoreNum = 0;

    PropGroup[] propGroups = new PropGroup[4];
    /**
     * Compares against pauseBtn only when clicked, so it can be built before the button exists. A
     * click opens the pause dialog on this stage and puts the survival game into its paused state.
     */
    ClickListener input = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            Actor actor = event.getListenerActor();
            if (actor == pauseBtn) {
                new Dialog_Pause().show(getStage());
                GdxUtil.getGrowupGame().gameState = GrowupGame.State2.pause;
            }
        }
    };

    private ButtonExC pauseBtn;
    private LabelEx scoreLab;

    public GrowupWidget() {
        pauseBtn = new ButtonExC(Asset.getInst().getTexture("btn/pauseBtn.png"));
        pauseBtn.setPosition(445, 853);
        addActor(pauseBtn);

        pauseBtn.addListener(input);

        // 添加 炸弹动画
        float[] vec = {
                83, 27,
                183, 27,
                283, 27,
                383, 27};
        for (int i = 0, j = 0; i < propGroups.length; i++, j += 2) {
            propGroups[i] = new PropGroup();
            propGroups[i].setPosition(vec[j], vec[j + 1]);
            addActor(propGroups[i]);
        }

        scoreLab = new LabelEx("目前得分:  " + scoreNum, LabelEx.FontType.WHITE_22);
        scoreLab.setBounds(155, 886, 226, 38);
        scoreLab.setAlign(Align.center);
        addActor(scoreLab);
    }

    public void setScoreTxt(int num) {
        // Adds num to the running total and refreshes the label. For example, a score of 300 plus
        // 50 shows 350.
        scoreNum += num;

        scoreLab.setText("目前得分:  " + scoreNum);
        scoreLab.setSize(220, 32);
    }

    public int getScoreNum() {
        return scoreNum;
    }

    /**
     * Decrements first and then removes the icon at the new count. The first call takes bombNums
     * from 4 to 3 and removes the icon at x 383. When no bombs are left it returns false and
     * changes nothing.
     */
    public boolean bombReduce() {
        if (bombNums > 0) {
            bombNums--;
            propGroups[bombNums].remove();
            return true;
        } else {

            return false;
        }
    }

    public void addTipsAction(float x, float y) {
        final LabelEx label = new LabelEx("Bomb -1", LabelEx.FontType.RED_32);
        label.setPosition(x, y, Align.center);
        addActor(label);

        // The two-argument scaleBy has no duration, so the label jumps at once by 1.2 in x and 0.2
        // in y, stays for 1 s, and is then removed.
        label.addAction(Actions.sequence(
                Actions.scaleBy(1.2f, .2f),
                Actions.delay(1),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        label.remove();
                    }
                })
        ));
    }

    public boolean isHaveBomb() {
        return bombNums > 0;
    }

    // 一个 bomb 动画
    class PropGroup extends Group {
        public PropGroup() {
            ImageEx bombImg = new ImageEx("screen/boomb.png");
            setSize(bombImg.getWidth(), bombImg.getHeight());
            addActor(bombImg);
        }
    }
}
