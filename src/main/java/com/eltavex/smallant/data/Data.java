/*
 * Holds the player's mutable game state as static fields shared across the program. The static
 * block loads most fields from SPUtil once, when the class is first used; each key's second
 * argument gives the value for a player with nothing saved. Reading Const.TESTMODE, which is not
 * final, initializes Const at that point. Fields the block leaves out, such as row, col,
 * teachKinds and InternetTime, start at Java defaults on every launch.
 */
package com.eltavex.smallant.data;

import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.Teach;

public class Data {
	public final static int ROLE0 = 0;
	public final static String ROLE1 = null;
	/**
	 * Starts as ROLE0, which is 0, and is not loaded from storage.
	 */
	public static int useRole = ROLE0;

	/**
	 * Loaded from keys "props0" to "props3", default 0.
	 */
	public static int[] props = new int[4]; // 道具的个数
	/**
	 * Slot 0 defaults to owned; slots 1 to 4 default to Const.TESTMODE, so test mode grants every
	 * hero to a fresh save.
	 */
	public static boolean[] isHasHero = new boolean[5];//五个英雄的购买情况
	public static int[] heroLev = new int[5];//五个英雄的升级情况  -----图鉴
	public static int row,col; //当前位于地图的行列号
	
	public static int id; //等级小关卡的选择
	public static int lastLevel;//上次的level
	public static Teach.TeachKind curkind;
	
	public static boolean isTouchOnce = true;
	public static boolean isReduceLife=false;//判断是否减命
	
	public static String name = null; //主角的名字
	public static int gem;
	public static int energyStone;
	/**
	 * The 100 here is replaced in the static block, where a missing key yields 0.
	 */
	public static int crazyHscore = 100;  //最高分/通关火焰币
	public static boolean isGetReward = false;
	public static boolean isBuyGift = false;
	public static boolean isFirstIntoGame = false;
	/**
	 * Not loaded below, so all ten entries begin false on each start.
	 */
	public static boolean[] teachKinds = new boolean[10];
	public static int[] collectBall = new int[5];
	
	public static int power; // 体力
	public static long lastPowerTime; // 最后一次体力增长时间点
	public static long lastPowerRunTimer; // 上一次累积的时间
	public static int crazyscore;
	public static boolean notClear;
	/**
	 * Set to true on every start below instead of being read from storage.
	 */
	public static boolean firstIntoMap;
	public static boolean isnewRecord;
	public static int heroId;
	public static boolean isStoryScreen;
	public static boolean isDiscount;
	public static boolean isSoundOn;
	public static boolean isMusicOn;
	public static int lastGetReward;
	// -- 每日奖励
	public static long lastPlayGameTime;
	/**
	 * A fresh save starts with 5 here and dayNumSum at 1.
	 */
	public static int canRewardCount;
	public static long lastLoginTime;
	public static int dayNumSum;
	public static long lastSystemRuntimes ;
	/**
	 * GameMain.render adds frame time to this value and saves it every ten seconds.
	 */
	public static long onlineTime;//ms
	public static int onlineTimeIndex;
	/**
	 * Sized to 26 below, read from keys "achievementStates0" to "achievementStates25".
	 */
	public static int[] achievementStates;
	
	public static boolean isJustInMap;
	/** 单机模式 */
	public static final boolean isAloneCrazyGame = false;
	
	// 网络状态
	public static boolean isConnectInternet;
	public static long InternetTime;
	static {
		isStoryScreen = SPUtil.getDataFormSp("isStoryScreen", true);
		isDiscount = SPUtil.getDataFormSp("isDiscount", true);
		isGetReward = SPUtil.getDataFormSp("isDiscount", false);
		isSoundOn = SPUtil.getDataFormSp("isSoundOn", true);
		isMusicOn = SPUtil.getDataFormSp("isMusicOn", true);
		for (int i = 0; i < props.length; i++) {
			props[i] = SPUtil.getDataFormSp("props" + i, 0);
		}
		isHasHero[0] = SPUtil.getDataFormSp("isHasHero" + 0, true);
		for (int i = 1; i < isHasHero.length; i++) {
			isHasHero[i] = SPUtil.getDataFormSp("isHasHero" + i, Const.TESTMODE);
		}
		for (int i = 0; i < heroLev.length; i++) {
			heroLev[i] = SPUtil.getDataFormSp("heroLev" + i, 0);
		}
		
		name = SPUtil.getDataFormSp("name", null);
		gem = SPUtil.getDataFormSp("gem", 0);
		energyStone = SPUtil.getDataFormSp("energyStone", 0);
		// A new player starts at full power.
		power = SPUtil.getDataFormSp("power", Const.POWER_UPPER);
		// The long literal 0l makes the call's default a long, matching the field.
		lastPowerTime = SPUtil.getDataFormSp("lastPowerTime", 0l);
		lastPowerRunTimer = SPUtil.getDataFormSp("lastPowerRunTimer", 0l);
		heroId = SPUtil.getDataFormSp("heroId", 0);
		notClear = SPUtil.getDataFormSp("notClear", true);
		crazyHscore = SPUtil.getDataFormSp("crazyHscore", 0);
		crazyscore = SPUtil.getDataFormSp("crazyscore", 0);
		isnewRecord = true;
		firstIntoMap = true;
		isBuyGift = SPUtil.getDataFormSp("isBuyGift", false);
		// This read comes after the earlier assignment of isGetReward, so the value loaded here is
		// the one that stays.
		isGetReward = SPUtil.getDataFormSp("isGetReward", false);
		lastGetReward = SPUtil.getDataFormSp("lastGetReward", 1);
		for (int i = 0; i < collectBall.length; i++) {
			collectBall[i] = SPUtil.getDataFormSp("collectBall" + i, 0);
		}
		// 每日奖励
		lastPlayGameTime = SPUtil.getDataFormSp("lastPlayGameTime", 0l);
		canRewardCount = SPUtil.getDataFormSp("canRewardCount", 5);
		lastLoginTime = SPUtil.getDataFormSp("lastLoginTime", 0l);
		dayNumSum = SPUtil.getDataFormSp("dayNumSum", 1);
		lastSystemRuntimes = SPUtil.getDataFormSp("lastSystemRuntimes", 0l);
		onlineTime = SPUtil.getDataFormSp("onlineTime", 0l);
		onlineTimeIndex = SPUtil.getDataFormSp("onlineTimeIndex", 0);
		
		achievementStates = new int[26];
		for(int i = 0; i < achievementStates.length; ++i){
			achievementStates[i] = SPUtil.getDataFormSp("achievementStates" + i, 0);
		}
		
		isJustInMap = SPUtil.getDataFormSp("isJustInMap", true);
	}
}
