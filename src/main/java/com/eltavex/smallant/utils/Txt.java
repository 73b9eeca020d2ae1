package com.eltavex.smallant.utils;

/**
 * Txt
 * 教学文字
 */
public class Txt {
	/**
	 * Filled from the guidedata/text.json columns of the same names; width is the wrap width, size
	 * the font size, color "NULL" or a hex colour.
	 */
	int id;
	String text;
	float[] coors;
	float width;
	int size;
	String color;
	public void setId(int id) {
		this.id = id;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	public float[] getCoors() {
		return coors;
	}
	public void setCoors(float[] coors) {
		this.coors = coors;
	}
	public float getWidth() {
		return width;
	}
	public void setWidth(float width) {
		this.width = width;
	}
	public int getSize() {
		return size;
	}
	public void setSize(int size) {
		this.size = size;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
