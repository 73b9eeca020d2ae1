package com.eltavex.smallant.model;

/**
 * TargetData
 * 关卡目标：目标种类与数量
 */
public class TargetData {
	/**
	 * Filled from the level file's target "kind" and its count (GameScreen.getBoardData).
	 */
	int kind;
	int num;
	public TargetData(int kind, int num) {
		this.kind = kind;
		this.num = num;
	}
	/** 目标种类，也是目标的id */
	public int getIndex() {
		return kind;
	}
	public int getNum() {
		return num;
	}
}
