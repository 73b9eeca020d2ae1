/*
 * Shared base for the hero info and skill dialogs: it sets the common background, adds an exit
 * button and closes the dialog on a click outside it.
 */
package com.eltavex.smallant.model.dialog;

import com.eltavex.smallant.extension.DialogEx;
import com.eltavex.smallant.utils.Asset;

public class Dialog_RoleInfoSkill extends DialogEx {

    public Dialog_RoleInfoSkill() {
        super(Asset.getInst().getTexture("screen/roleInfoBg.png"));

        addExitBtn("btn/exitBtn1.png");
        setHideOnClickOuter();
    }

}
