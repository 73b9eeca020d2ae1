/*
 * Shows a hero's portrait and a five-line profile for heroId 0 to 4. It relies on the parent class
 * for the background, the exit button and closing when the player clicks outside. For any other
 * heroId the portrait path is still built from the id, but the text table stays empty.
 */
package com.eltavex.smallant.model.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;

public class Dialog_RoleInfo extends Dialog_RoleInfoSkill {

    /**
     * The parent's no-argument constructor runs first and sets up the shared background and exit
     * behaviour.
     */
    public Dialog_RoleInfo(int heroId) {

        // The portrait path comes from the id, so heroId 2 loads screen/roleInfo2.png.
        ImageEx img = new ImageEx("screen/roleInfo" + heroId + ".png");
        img.setPosition(65, 51);
        addActor(img);

        Table txtTable = new Table();
        // The text column sits to the right of the portrait. Each label is left-aligned with
        // left(), and row() ends its line, so every case stacks five lines.
        txtTable.setBounds(272, 66, 165, 195);
        addActor(txtTable);

        // Each case adds the same five lines in the same order: the name in the larger 30 font,
        // then the skill, gender, Five Elements and Five Constants lines in the 22 font. To add a
        // hero you need a new case here and a matching screen/roleInfoN.png.
        switch (heroId) {
            case 0:
                txtTable.add(new LabelEx("姓名：火聪聪   ", LabelEx.FontType.WHITE_30))
                        .left().row();
                txtTable.add(new LabelEx("技能：烈火流星", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("性别：男", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五行代表：火", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五常代表：礼", LabelEx.FontType.WHITE_22))
                        .left().row();
                break;

            case 1:
                txtTable.add(new LabelEx("姓名：金童童   ", LabelEx.FontType.WHITE_30))
                        .left().row();
                txtTable.add(new LabelEx("技能：金刚大力拳", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("性别：男", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五行代表：金", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五常代表：义", LabelEx.FontType.WHITE_22))
                        .left().row();
                break;

            case 2:
                txtTable.add(new LabelEx("姓名：水灵灵   ", LabelEx.FontType.WHITE_30))
                        .left().row();
                txtTable.add(new LabelEx("技能：水泡泡", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("性别：女", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五行代表：水", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五常代表：智", LabelEx.FontType.WHITE_22))
                        .left().row();
                break;

            case 3:
                txtTable.add(new LabelEx("姓名：木吞吞   ", LabelEx.FontType.WHITE_30))
                        .left().row();
                txtTable.add(new LabelEx("技能：植物召唤", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("性别：男", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五行代表：木", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五常代表：仁", LabelEx.FontType.WHITE_22))
                        .left().row();
                break;

            case 4:
                txtTable.add(new LabelEx("姓名：土豆豆   ", LabelEx.FontType.WHITE_30))
                        .left().row();
                txtTable.add(new LabelEx("技能：万能粘土", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("性别：男", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五行代表：土", LabelEx.FontType.WHITE_22))
                        .left().row();
                txtTable.add(new LabelEx("五常代表：信", LabelEx.FontType.WHITE_22))
                        .left().row();
                break;
        }
    }
}
