/*
 * Shows the energy stone count and hides the bubble while it is zero or less.
 */
package com.eltavex.smallant.model;

import com.eltavex.smallant.data.Data;

public class EnergyStoneBubble extends Bubble {
    @Override
    public void act(float delta) {
        super.act(delta);

        numLab.setText(Data.energyStone + "");
        if (Data.energyStone > 0) {
            setVisible(true);
        } else {
            setVisible(false);
        }
    }
}
