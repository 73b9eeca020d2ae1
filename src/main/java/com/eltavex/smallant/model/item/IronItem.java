/*
 * An obstacle item that ignores hits and never moves, because setFall and reduceLife are both
 * empty.
 */
package com.eltavex.smallant.model.item;

import com.eltavex.smallant.screen.FatherScreen;

public class IronItem extends Item {
    public IronItem(FatherScreen screen, Item.ItemKind kind) {
        super(screen, kind, true);
    }

    @Override
    public void setFall(int xMoveStep, int yMoveStep) {}

    @Override
    public void reduceLife() {

    }
}
