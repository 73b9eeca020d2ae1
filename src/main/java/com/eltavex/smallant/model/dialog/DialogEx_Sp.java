/*
 * Base for dialogs on the achievement background that wrap one caller-supplied actor in a
 * fixed-size, vertically scrolling pane through addSp.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.utils.Asset;

/**
 *  默认大小的ScrollPane dialog
 */
public abstract class DialogEx_Sp extends DialogEx {

    ScrollPane sp;

    public DialogEx_Sp() {
        super(Asset.getInst().getTexture("screen/achievementBg.png"));
    }

    public void addSp(Actor actor) {
        // Each call adds a new pane and repoints sp at it, and earlier panes stay on the dialog.
        sp = new ScrollPane(actor);
        sp.setBounds(52, 50, 380, 452);
        sp.setScrollingDisabled(true, false);
        addActor(sp);
    }
}
