package com.eltavex.smallant.data;

/**
 * Six item kinds, item0 to item5, for the element ball forms.
 */
public enum ItemKind {
	item0, //元素球各种形式
	item1,
	item2,
	item3,
	item4,
	item5,
}
