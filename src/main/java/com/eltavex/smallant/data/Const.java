/*
 * Holds the game's global switches, tuning numbers and lookup tables, all as static members. Two
 * static blocks run in textual order when the class is first used. The first fills the
 * online-reward times and the tip strings. The second works out screen scale factors from
 * GameMain's virtual size and the real display, so Const must not be touched before Gdx.graphics
 * exists. Data reads TESTMODE and POWER_UPPER while it loads saved state.
 */
package com.eltavex.smallant.data;

import com.badlogic.gdx.Gdx;
import com.eltavex.smallant.entry.GameMain;

public class Const {
	/** 测试模式，true 时默认拥有所有英雄 */
	public static boolean TESTMODE = false;
	/** 地图模式 */
	public static boolean MAPDEBUG = false;
	public static boolean ISLEVELOPEN = true; // 是否开启关卡选择面板
	public static boolean DEBUGLINE = false;
	public static boolean ISGUIDE = true; //新手引导的开关
	public static boolean CLICKHELPWIN = false; 
	
	// 屏幕缩放系数
	public static final float FACH;
	/**
	 * Scale factors turn real pixels into virtual units, for example 540 / 1080 = 0.5 in width;
	 * the division is in float because the GameMain sizes are floats.
	 */
	public static final float FACW;
	
	/**
	 * 体力恢复时间
	 */
	public static final long POW_REC_TIME = 5 * 60 * 1000;
	/**
	 * 可保存的最大体力值
	 */
	public static final int POWER_UPPER = 10;
	/**
	 * 体力恢复单位
	 */
	public static final long POWER_UNIT = 1;
	
	//购买生命水晶
	public static int[] lifeItems = new int[]{1, 4, 8, 16};//打折买的个数
	/**
	 * Same length as lifeItems, so the two line up by index; per the comments, entry 1 buys 4 for
	 * 28.
	 */
	public static int[] lifeGemNums = new int[]{8, 28, 48, 88};//最终实际价格
	/**
	 * Five entries, one more than the other purchase tables.
	 */
	public static int[] gemItems = new int[]{5, 20, 50, 80, 120};//水晶买的个数
	/**
	 * Four entries, the same count as Data.props.
	 */
	public static int[] propPrices = new int[]{16, 18, 20, 25};//打折的价格
	
	/** 提示语 */
	public static String TIP[];
	/** 领取奖励的球数 */
	public static final int[] ANTNEEDBALL = {0, 200, 300, 400, 500};
	/** 领取奖励的等级要求 */
	public static final int[] ANTNEEDLEVEL = {0, 20, 40, 60, 80};
	/** 领取奖励所需的在线时间 以毫秒为单位 */
	public static long[] ONLINETIME;

	/** 关卡获得奖励的星星数对应的晶体总星星数 */
	public static final int[] GETCRYSTALSTAR = {
			20,                                     //第一关
			40,                                     //第二关	
			60,                                     //第三关	
			80,                                     //第四关	
			100,                                    //第五关
			120,                                    //第六关	
			140,                                    //第七关	                             
			160,                                    //第八关	
			165,                                    //第九关
			170,                                    //第十关	
			175,                                    //第十一关	
			180,                                    //第十二关	
			185,                                    //第十三关
			190,                                    //第十四关	
			195,                                    //第十五关 
			200,                                    //第十六关                                
			205,                                    //第十七关
			210,	                                  //第十八关 
			215,	                                  //第十九关 
			220,	                                  //第二十关 
			225,                                    //第二十一关
			230,	                                  //第二十二关
			235,	                                  //第二十三关
			240,	                                  //第二十四关
			245,                                    //第二十五关
			250,	                                  //第二十六关
			255,	                                  //第二十七关
			260,	                                  //第二十八关
			265,                                    //第二十九关
			270,	                                  //第三十关
			275,	                                  //第三十一关
			280,	                                  //第三十二关
			285,                                    //第三十三关
			290,	                                  //第三十四关
			295,	                                  //第三十五关
			300,	                                  //第三十六关
		};
	
	static {
		// Milliseconds for 5, 10, 15, 30 and 60 minutes; for example 1000 * 60 * 5 = 300000, and
		// even the largest, 3600000, fits in int arithmetic before widening to long.
		ONLINETIME = new long[]{1000 * 60 * 5, 1000 * 60 * 10, 1000 * 60 * 15, 1000 * 60 * 30, 1000 * 60 * 60};
		// Ten tips; "\n" breaks a tip onto a second line.
		TIP = new String[]{"让少年放飞梦想，\n就是我们的梦想。", "团结、奉献、积极、进取，\n蚂蚁精神是我们实现梦想的翅膀。","仁、义、礼、智、信，\n中华文化是我们实现梦想的力量。",
				"火聪聪是队中领袖，\n充满了正能量，勇气十足。", "土豆豆好动善良，容易感动。","木吞吞聪明可爱，\n对动植物爱护有加。","金童童的代表技能\n是金刚大力拳。","水灵灵的梦想是成为\n蚂蚁星球最优秀的医生。",
				"为了梦想，我们永远追逐。","仁、义、礼、智、信，\n智慧的源泉。"};
	}
	
	/**
	 * Every member is static, so an instance carries no state of its own.
	 */
	public Const() {
		
	}
	

	static {
		// Runs after the first static block, for example 960 / 1920 = 0.5 on a 1920-pixel-tall
		// display.
		FACH = GameMain.SCREEN_HEIGHT / Gdx.graphics.getHeight();
		FACW = GameMain.SCREEN_WIDTH / Gdx.graphics.getWidth();
	}

	/**
	 * Maps ids 0 to 4 to one character each; any other id, such as 5 or -1, falls through the
	 * switch and returns "?".
	 */
	public static String getXingForId(int id) {
		String xing = "?";
		switch (id) {
		case 0:
			xing = "礼";
			break;
		case 1:
			xing = "义";
			break;
		case 2:
			xing = "智";
			break;
		case 3:
			xing = "仁";
			break;
		case 4:
			xing = "信";
			break;
		}
		return xing;
	}

}
