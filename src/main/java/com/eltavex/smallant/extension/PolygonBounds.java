package com.eltavex.smallant.extension;

import com.badlogic.gdx.math.Polygon;

/**
 * 按钮的多边形触摸范围; vertices are x,y pairs relative to the button, and ButtonEx moves the
 * polygon with the button.
 */
public class PolygonBounds extends Polygon {

	public PolygonBounds(float[] vertices) {
		super(vertices);
	}
}
