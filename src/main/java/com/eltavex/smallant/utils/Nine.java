package com.eltavex.smallant.utils;

/**
 * Nine
 * 教学九宫格
 */
public class Nine {
	/**
	 * Filled from the guidedata/nine.json columns of the same names; color is "NULL" or a hex
	 * colour.
	 */
	int id;
	String fileName;
	float[] coors;
	float[] size;
	float[] origin;
	float rotate;
	String color;
	public void setId(int id) {
		this.id = id;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public float[] getCoors() {
		return coors;
	}
	public void setCoors(float[] coors) {
		this.coors = coors;
	}
	public float[] getSize() {
		return size;
	}
	public void setSize(float[] size) {
		this.size = size;
	}
	public float[] getOrigin() {
		return origin;
	}
	public void setOrigin(float[] origin) {
		this.origin = origin;
	}
	public float getRotate() {
		return rotate;
	}
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
