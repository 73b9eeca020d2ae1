/*
 * Shows the settings dialog. The content table has two columns: the music and sound toggles share
 * the first row, and the story-replay button spans both columns in the second row. A version label
 * is placed at fixed coordinates, outside the table.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.MusicBtn;
import com.eltavex.smallant.extension.SoundBtn;
import com.eltavex.smallant.extension.TextButtonEx;
import com.eltavex.smallant.screen.StoryScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;

public class Dialog_Set extends DialogEx {

    public Dialog_Set() {
        super(Asset.getInst().getTexture("screen/setDialogBg.png"));

        addDialogTitle("设置");

        MusicBtn musicBtn = new MusicBtn();
        getContentTable().add(musicBtn);

        SoundBtn soundBtn = new SoundBtn();
        // row() ends the first row after the two toggles, so the next cell starts a new row.
        getContentTable().add(soundBtn).row();

        addExitBtn("");
        TextButtonEx tb = TextButtonEx.getInst("欣赏剧情", "btn/gBtn.png", TextButtonEx.FontType_TB.WHITE_26);
        tb.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Switches straight to StoryScreen, leaving this dialog behind.
                GdxUtil.setScreen(new StoryScreen());
            }
        });
        // colspan(2) lets the button span both toggle columns so it sits centered under them.
        getContentTable().add(tb).colspan(2);

        // The version text comes from GdxUtil.getVersion and is placed absolutely, outside the
        // content table.
        LabelEx label = new LabelEx("版本号：" + GdxUtil.getVersion(), LabelEx.FontType.WHITE_18);
        label.setBounds(55, 64, 124, 31);
        label.setAlign(Align.center);
        addActor(label);
    }
}
