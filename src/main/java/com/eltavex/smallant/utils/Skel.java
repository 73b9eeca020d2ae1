/*
 * Holds one row of the tutorial skeleton-animation data in fields that are filled through setters.
 */
package com.eltavex.smallant.utils;

/**
 * Skel
 * 教学骨骼动画
 */
public class Skel {
	/**
	 * Filled from the guidedata/skel.json columns of the same names; color is "NULL" or a hex
	 * colour.
	 */
	int id;
	String fileName;
	float[] coors;
	/**
	 * ofst and size keep the arrays passed to their setters, by reference and not copied.
	 */
	float[] ofst;
	float[] size;
	float scale;
	float rotate;
	/**
	 * flipX and flipY start false until their setters run.
	 */
	boolean flipX;
	boolean flipY;
	String color;
	public void setId(int id) {
		this.id = id;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	/**
	 * Returns the stored array itself, not a copy.
	 */
	public float[] getCoors() {
		return coors;
	}
	public void setCoors(float[] coors) {
		this.coors = coors;
	}
	public void setOfst(float[] ofst) {
		this.ofst = ofst;
	}
	public void setSize(float[] size) {
		this.size = size;
	}
	public float getScale() {
		return scale;
	}
	public void setScale(float scale) {
		this.scale = scale;
	}
	public float getRotate() {
		return rotate;
	}
	public void setRotate(float rotate) {
		this.rotate = rotate;
	}
	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}
	public void setFlipY(boolean flipY) {
		this.flipY = flipY;
	}
	/**
	 * The text "NULL" comes back as stored, not as null.
	 */
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
