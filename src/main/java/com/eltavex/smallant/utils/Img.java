/*
 * Holds one row of the tutorial image data. Each setter stores its value and each getter returns
 * it unchanged, with no checks.
 */
package com.eltavex.smallant.utils;

/**
 * Img
 * 教学图片
 */
public class Img {
	/**
	 * Filled from the guidedata/img.json columns of the same names; color is "NULL" or a hex
	 * colour.
	 */
	int id;
	/**
	 * Every field keeps Java's default (0, 0f, false or null) until its setter runs.
	 */
	String fileName;
	float[] coors;
	float[] origin;
	float scale;
	float rotate;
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
	 * Returns the stored array itself, not a copy; getOrigin does the same.
	 */
	public float[] getCoors() {
		return coors;
	}
	public void setCoors(float[] coors) {
		this.coors = coors;
	}
	public float[] getOrigin() {
		return origin;
	}
	public void setOrigin(float[] origin) {
		this.origin = origin;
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
	/**
	 * Both flip flags stay false unless their setters are called.
	 */
	public boolean isFlipX() {
		return flipX;
	}
	public void setFlipX(boolean flipX) {
		this.flipX = flipX;
	}
	public boolean isFlipY() {
		return flipY;
	}
	public void setFlipY(boolean flipY) {
		this.flipY = flipY;
	}
	/**
	 * The text "NULL" is returned as stored, not turned into null.
	 */
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
}
