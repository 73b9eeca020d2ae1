package com.eltavex.smallant.data;

/**
 * TeachData
 * 教学步骤
 */
public class TeachData {
	/**
	 * Filled from the guidedata/teachN.json columns of the same names; order is kept as its JSON
	 * text and rect is null when the row has none.
	 */
	int id;
	int typeId;
	float[] rect;
	String order;
	public void setId(int id) {
		this.id = id;
	}
	public int getTypeId() {
		return typeId;
	}
	public void setTypeId(int typeId) {
		this.typeId = typeId;
	}
	public float[] getRect() {
		return rect;
	}
	public void setRect(float[] rect) {
		this.rect = rect;
	}
	public String getOrder() {
		return order;
	}
	public void setOrder(String order) {
		this.order = order;
	}
}
