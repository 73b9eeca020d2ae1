/*
 * Maps each of the 26 achievement ids (0-25) to its description, progress text, completion check
 * and reward amount. Ids 0-9 compare MapReader.getCurrLevel() and ids 10-25 compare
 * MapReader.getStarSum() against fixed thresholds. Nothing is cached, so every call reads the
 * current level or star total. getState1Count reads the shared Data.achievementStates array. One
 * instance is reached through getInst.
 */
package com.eltavex.smallant.model;

import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.utils.MapReader;

public class AchievementData {
	
	//成就数量
	public static final int achievementCount = 26; 
	
	/**
	 * Created eagerly when the class loads; with the private constructor, getInst always returns
	 * this same object.
	 */
	private static AchievementData data = new AchievementData();
	
	public static AchievementData getInst() {
		return data;
	}
	private AchievementData() {
	};
	
	/**
	 * Ids 0-9 need 10, 20 … 100 levels. Ids 10-25 need 10, 20, then 40 to 300 stars in steps of
	 * 20. The same thresholds appear in getProgress and isCompleteAchievement, so all three must
	 * change together. Any other id returns "error".
	 */
	public String getDescribe(int achievementId){
		String describe = "error";
		switch (achievementId) {
		case 0:{
			describe = "通过10个关卡";
			break;
		}
		case 1:{
			describe = "通过20个关卡";
			break;
		}
		case 2:{
			describe = "通过30个关卡";
			break;
		}
		case 3:{
			describe = "通过40个关卡";
			break;
		}
		case 4:{
			describe = "通过50个关卡";
			break;
		}
		case 5:{
			describe = "通过60个关卡";
			break;
		}
		case 6:{
			describe = "通过70个关卡";
			break;
		}
		case 7:{
			describe = "通过80个关卡";
			break;
		}
		case 8:{
			describe = "通过90个关卡";
			break;
		}
		case 9:{
			describe = "通过100个关卡";
			break;
		}
		case 10:{
			describe = "收集10个星星";
			break;
		}
		case 11:{
			describe = "收集20个星星";
			break;
		}
		case 12:{
			describe = "收集40个星星";
			break;
		}
		case 13:{
			describe = "收集60个星星";
			break;
		}
		case 14:{
			describe = "收集80个星星";
			break;
		}
		case 15:{
			describe = "收集100个星星";
			break;
		}
		case 16:{
			describe = "收集120个星星";
			break;
		}
		case 17:{
			describe = "收集140个星星";
			break;
		}
		case 18:{
			describe = "收集160个星星";
			break;
		}
		case 19:{
			describe = "收集180个星星";
			break;
		}
		case 20:{
			describe = "收集200个星星";
			break;
		}
		case 21:{
			describe = "收集220个星星";
			break;
		}
		case 22:{
			describe = "收集240个星星";
			break;
		}
		case 23:{
			describe = "收集260个星星";
			break;
		}
		case 24:{
			describe = "收集280个星星";
			break;
		}
		case 25:{
			describe = "收集300个星星";
			break;
		}
		}
		return describe;
	}
	
	
	/**
	 * Builds the current count, a slash and the id's threshold, with no cap. For id 2 at level 23
	 * this gives "23/30", and at level 35 it gives "35/30". An id outside 0-25 returns "error".
	 */
	public String getProgress(int achievementId){
		String progress = "error";
		switch (achievementId) {
		case 0:{
			progress = MapReader.getCurrLevel()+"/10";
			break;
		}
		case 1:{
			progress = MapReader.getCurrLevel()+"/20";
			break;
		}
		case 2:{
			progress = MapReader.getCurrLevel()+"/30";
			break;
		}
		case 3:{
			progress = MapReader.getCurrLevel()+"/40";
			break;
		}
		case 4:{
			progress = MapReader.getCurrLevel()+"/50";
			break;
		}
		case 5:{
			progress = MapReader.getCurrLevel()+"/60";
			break;
		}
		case 6:{
			progress = MapReader.getCurrLevel()+"/70";
			break;
		}
		case 7:{
			progress = MapReader.getCurrLevel()+"/80";
			break;
		}
		case 8:{
			progress = MapReader.getCurrLevel()+"/90";
			break;
		}
		case 9:{
			progress = MapReader.getCurrLevel()+"/100";
			break;
		}
		// Star thresholds go 10 and 20, then rise by 20 from 40, so they are not evenly spaced
		// from the start the way the level ones are.
		case 10:{
			progress = MapReader.getStarSum()+"/10";
			break;
		}
		case 11:{
			progress = MapReader.getStarSum()+"/20";
			break;
		}
		case 12:{
			progress = MapReader.getStarSum()+"/40";
			break;
		}
		case 13:{
			progress = MapReader.getStarSum()+"/60";
			break;
		}
		case 14:{
			progress = MapReader.getStarSum()+"/80";
			break;
		}
		case 15:{
			progress = MapReader.getStarSum()+"/100";
			break;
		}
		case 16:{
			progress = MapReader.getStarSum()+"/120";
			break;
		}
		case 17:{
			progress = MapReader.getStarSum()+"/140";
			break;
		}
		case 18:{
			progress = MapReader.getStarSum()+"/160";
			break;
		}
		case 19:{
			progress = MapReader.getStarSum()+"/180";
			break;
		}
		case 20:{
			progress = MapReader.getStarSum()+"/200";
			break;
		}
		case 21:{
			progress = MapReader.getStarSum()+"/220";
			break;
		}
		case 22:{
			progress = MapReader.getStarSum()+"/240";
			break;
		}
		case 23:{
			progress = MapReader.getStarSum()+"/260";
			break;
		}
		case 24:{
			progress = MapReader.getStarSum()+"/280";
			break;
		}
		case 25:{
			progress = MapReader.getStarSum()+"/300";
			break;
		}
		
		}
		return progress;
	}
	
	
	/**
	 * Counts entries equal to 1 among the first achievementCount slots; entries holding any other
	 * value are ignored.
	 */
	public int getState1Count(){
		int count = 0;
		for (int i = 0; i < AchievementData.achievementCount; i++) {
			if (Data.achievementStates[i] == 1) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Starts at true and each case clears it only when the value is below the threshold. Reaching
	 * the threshold exactly counts as complete: a star sum of 40 completes id 12, and 39 does not.
	 */
	public boolean isCompleteAchievement(int achievementId){
		boolean isComplete = true;
		switch (achievementId) {
		case 0:{
			if (MapReader.getCurrLevel()<10) {
				isComplete = false;
			}
			break;
		}
		case 1:{
			if (MapReader.getCurrLevel()<20) {
				isComplete = false;
			}
			break;
		}
		case 2:{
			if (MapReader.getCurrLevel()<30) {
				isComplete = false;
			}
			break;
		}
		case 3:{
			if (MapReader.getCurrLevel()<40) {
				isComplete = false;
			}
			break;
		}
		case 4:{
			if (MapReader.getCurrLevel()<50) {
				isComplete = false;
			}
			break;
		}
		case 5:{
			if (MapReader.getCurrLevel()<60) {
				isComplete = false;
			}
			break;
		}
		case 6:{
			if (MapReader.getCurrLevel()<70) {
				isComplete = false;
			}
			break;
		}
		case 7:{
			if (MapReader.getCurrLevel()<80) {
				isComplete = false;
			}
			break;
		}
		case 8:{
			if (MapReader.getCurrLevel()<90) {
				isComplete = false;
			}
			break;
		}	
		case 9:{
			if (MapReader.getCurrLevel()<100) {
				isComplete = false;
			}
			break;
		}
		case 10:{
			if (MapReader.getStarSum()<10) {
				isComplete = false;
			}
			break;
		}
		case 11:{
			if (MapReader.getStarSum()<20) {
				isComplete = false;
			}
			break;
		}
		case 12:{
			if (MapReader.getStarSum()<40) {
				isComplete = false;
			}
			break;
		}
		case 13:{
			if (MapReader.getStarSum()<60) {
				isComplete = false;
			}
			break;
		}
		case 14:{
			if (MapReader.getStarSum()<80) {
				isComplete = false;
			}
			break;
		}
		case 15:{
			if (MapReader.getStarSum()<100) {
				isComplete = false;
			}
			break;
		}
		case 16:{
			if (MapReader.getStarSum()<120) {
				isComplete = false;
			}
			break;
		}
		case 17:{
			if (MapReader.getStarSum()<140) {
				isComplete = false;
			}
			break;
		}
		case 18:{
			if (MapReader.getStarSum()<160) {
				isComplete = false;
			}
			break;
		}
		case 19:{
			if (MapReader.getStarSum()<180) {
				isComplete = false;
			}
			break;
		}
		case 20:{
			if (MapReader.getStarSum()<200) {
				isComplete = false;
			}
			break;
		}
		case 21:{
			if (MapReader.getStarSum()<220) {
				isComplete = false;
			}
			break;
		}
		case 22:{
			if (MapReader.getStarSum()<240) {
				isComplete = false;
			}
			break;
		}
		case 23:{
			if (MapReader.getStarSum()<260) {
				isComplete = false;
			}
			break;
		}
		case 24:{
			if (MapReader.getStarSum()<280) {
				isComplete = false;
			}
			break;
		}
		case 25:{
			if (MapReader.getStarSum()<300) {
				isComplete = false;
			}
			break;
		}
		
		// Needed because the flag starts at true. Without this branch an unknown id such as 26 or
		// -1 would report complete. getDescribe and getProgress return "error" for such ids
		// instead.
		default:{
			isComplete = false;
			break;
		}
		}
		return isComplete;
	}
	
	/**
	 * Reward tiers are: level ids 0-3 give 10, 4-6 give 15 and 7-9 give 20. Star ids 10-14 give 5,
	 * 15-19 give 10 and 20-25 give 20. Every branch assigns num, so the initial 10 never reaches
	 * the return.
	 */
	public int getRewardNum(int achievementId) {
		int num = 10;
		switch (achievementId) {
		case 0:
		case 1:
		case 2:
		case 3: {
			num = 10;
			break;
		}
		case 4:
		case 5:
		case 6: {
			num = 15;
			break;
		}
		case 7:
		case 8:
		case 9: {
			num = 20;
			break;
		}
		case 10:
		case 11:
		case 12:
		case 13:
		case 14: {
			num = 5;
			break;
		}
		case 15:
		case 16:
		case 17:
		case 18:
		case 19: {
			num = 10;
			break;
		}
		case 20:
		case 21:
		case 22:
		case 23:
		case 24:
		case 25: {
			num = 20;
			break;
		}
		// Any id outside 0-25 gets 0, so an unknown id grants no reward.
		default:
			num = 0;
			break;
		} 
		return num;
	}
	

}
