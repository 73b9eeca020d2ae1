/*
 * Base for map-screen dialogs drawn on a texture background, where subclasses call the add methods
 * to place a title, a close button, an info text area and a vertically scrolling content table at
 * fixed coordinates. Subclasses can fill spTable only after addScrollPane has created it.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.TextAreaEx;

public abstract class DialogEx_Map extends DialogEx {

    /**
     * Content table held inside the scroll pane; it stays null until addScrollPane runs.
     */
    Table spTable;

    public DialogEx_Map(Texture imageTexture) {
        super(imageTexture);
    }

    public void addScrollPane() {
        // The null check turns repeat calls into no-ops, so a second call never stacks another
        // pane over the first.
        if (spTable == null) {
            spTable = new Table();
            spTable.top();
            ScrollPane sp = new ScrollPane(spTable);
            // Horizontal scrolling is off and vertical scrolling is on, so the list scrolls only
            // up and down.
            sp.setScrollingDisabled(true, false);
            sp.setBounds(20, 100, 462, 379);
            addActor(sp);
        }
    }

    /**
     * 添加标题, 默认位置不可改变
     * @param txt
     */
    public void addTitle(String txt){
        LabelEx title = new LabelEx(txt, LabelEx.FontType.WHITE_22);  // 任务标题
        title.setPosition(getWidth() / 2, 575, Align.center);
        addActor(title);
    }

    /**
     * 添加关闭按钮
     */
    public void addExitBtn() {
        ButtonExC exitBtn = new ButtonExC("screen/closeBtn.png");
        exitBtn.setPosition(getWidth(), getHeight(), Align.topRight);
        exitBtn.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                hide();
            }
        });
        addActor(exitBtn);
    }

    public void addInfo(String txt) {
        TextAreaEx ta = new TextAreaEx(txt, 20);
        ta.setBounds(28, 467, 448, 64);
        addActor(ta);
    }
}
