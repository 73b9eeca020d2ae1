/*
 * Holds one row of the user level table, the user_lv, need_exp, stamina_limit and cost values that
 * TableManager reads from user.json, with plain getters and setters.
 */
package com.eltavex.smallant.utils;

/**
 * User
 * 用户信息
 */
public class User {
	int user_lv;
	int need_exp;
	int stamina_limit;
	int cost;
	public int getUser_lv() {
		return user_lv;
	}
	public void setUser_lv(int user_lv) {
		this.user_lv = user_lv;
	}
	public int getNeed_exp() {
		return need_exp;
	}
	public void setNeed_exp(int need_exp) {
		this.need_exp = need_exp;
	}
	public int getStamina_limit() {
		return stamina_limit;
	}
	public void setStamina_limit(int stamina_limit) {
		this.stamina_limit = stamina_limit;
	}
	public int getCost() {
		return cost;
	}
	public void setCost(int cost) {
		this.cost = cost;
	}
}
