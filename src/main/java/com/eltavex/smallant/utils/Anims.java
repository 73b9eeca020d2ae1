/*
 * Holds one row of the tutorial frame-animation data in plain fields that are filled through
 * setters.
 */
package com.eltavex.smallant.utils;

/**
 * Anims
 * 教学帧动画
 */
public class Anims {
	/**
	 * Filled from the guidedata/anims.json columns of the same names; the frames are
	 * aniRes/fileName0/fileName1 + index.
	 */
	int id;
	/**
	 * Every field keeps Java's default (0, 0f or null) until its setter runs.
	 */
	String fileName0;
	String fileName1;
	float scale;
	float rotate;
	float[] coors;
	public void setId(int id) {
		this.id = id;
	}
	public String getFileName0() {
		return fileName0;
	}
	public void setFileName0(String fileName0) {
		this.fileName0 = fileName0;
	}
	public String getFileName1() {
		return fileName1;
	}
	public void setFileName1(String fileName1) {
		this.fileName1 = fileName1;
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
	 * Returns the stored array itself, not a copy, so changes made by the caller show up here.
	 */
	public float[] getCoors() {
		return coors;
	}
	public void setCoors(float[] coors) {
		this.coors = coors;
	}
}
