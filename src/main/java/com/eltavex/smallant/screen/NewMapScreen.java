/*
 * Builds the level map screen and, every frame, restores power over real time. show lays out the
 * background, the current level's map and the button group, then runs at most one entry flow: the
 * energy-stone dialog, a tutorial, an auto-opened level or the daily login gift. render re-reads
 * the clock every 20 seconds and calls powerDeal, which credits power and shows a countdown while
 * power is below the cap. State is shared through Data and persisted with SPUtil.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.MapWidgetGroup;
import com.eltavex.smallant.model.NewLevelMap;
import com.eltavex.smallant.model.dialog.Dialog_GetEnergyStone;
import com.eltavex.smallant.model.dialog.Dialog_Login;
import com.eltavex.smallant.model.dialog.Dialog_Start;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.LoginTimeUtils;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.Teach;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class NewMapScreen extends FatherScreen {
	public NewLevelMap levelmap;
	public MapWidgetGroup buttonGroup;
	/**
	 * -1 disables auto-open; show only acts on values from 1 to MapReader.getLevelCount().
	 */
	public int autoOpenLevel = -1;
	public boolean isShowGetEnergyStone = false;

	public void setAutoOpenLevel(int lev) {
		autoOpenLevel = lev;
	}
	
	public void setShowGetEnergyStone(boolean isShow){
		this.isShowGetEnergyStone = isShow;
	}

	@Override
	public void show() {
		super.show();

		LoginTimeUtils.getTime();
		getCurTime();

		new ImageEx("screen/mapBg.jpg").addTo(mainGroup);

		levelmap = new NewLevelMap(MapReader.getCurrLevel());
		levelmap.setSize(540, 960);
		mainGroup.addActor(levelmap);

		buttonGroup = new MapWidgetGroup();
		mainGroup.addActor(buttonGroup);

		// 加载完场景后，判断是否新手引导
		Data.curkind = getGuideKind();
		// The branches are exclusive and checked in order: energy-stone dialog, guide ordinals
		// below 6, teach8 from level 9, then teach9 from level 13, each teach only while its
		// stored flag (default true) is still set.
		int teachid = Data.curkind.ordinal();
		if(isShowGetEnergyStone) {
			new Dialog_GetEnergyStone().show(curStage);
		} else if (teachid < 6) {
			// Ordinals 1 to 3 also get a start dialog numbered one higher, e.g. ordinal 2 shows
			// Dialog_Start(3).
			if (teachid > 0 && teachid < 4) {
				new Dialog_Start(teachid + 1).show(curStage);
			}
			Teach.getInstance().register(this, Data.curkind);
		} else if (MapReader.getCurrLevel() >= 9
				&& SPUtil.getDataFormSp("teach8", true)) {
			Teach.getInstance().register(this, Teach.TeachKind.teach8);

		} else if (MapReader.getCurrLevel() >= 13
				&& SPUtil.getDataFormSp("teach9", true)) {
			Teach.getInstance().register(this, Teach.TeachKind.teach9);
		} else {
			if(autoOpenLevel > 0 && autoOpenLevel <= MapReader.getLevelCount()){
				levelmap.setAutoOpen(autoOpenLevel);
			}else {
				// Result 1 restarts the login streak at day 1, 2 adds a day, anything else shows
				// nothing; the login time is saved as now only on this path.
				switch (LoginTimeUtils.isGetGift(Data.lastLoginTime)) {
				case 1:
					Data.dayNumSum = 1;
					SPUtil.commit("dayNumSum", Data.dayNumSum);
					new Dialog_Login(Data.dayNumSum).show(curStage);
					break;
				case 2:
					Data.dayNumSum++;
					SPUtil.commit("dayNumSum", Data.dayNumSum);
					new Dialog_Login(Data.dayNumSum).show(curStage);
					break;
				default:
					break;
				}
				SPUtil.commit("lastLoginTime", Data.lastLoginTime = System
						.currentTimeMillis());
			}
		}

	}

	// 从游戏中途退出
	public boolean isJustLevelInMap(int lev) {
		boolean flag = false;
		// Returns true at most once per set flag, because the flag is cleared and persisted here.
		if (lev == MapReader.getCurrLevel() && Data.isJustInMap) {
			flag = true;
			Data.isJustInMap = false;
			SPUtil.commit("isJustInMap", Data.isJustInMap);

		}
		return flag;
	}

	public float tryToConnectTime;
	public long curTime;

	@Override
	public void render(float delta) {
		super.render(delta);
		tryToConnectTime += delta;
		if (tryToConnectTime > 20f) {
			tryToConnectTime = 0f;
			if (curTime > 200) {
				getCurTime();
			}
		}
		powerDeal();
	}

	public void getCurTime() {
		curTime = System.currentTimeMillis();
		LoginTimeUtils.getTime();
		if (Data.isConnectInternet) {
			curTime = Data.InternetTime;
		}
	}

	private void powerDeal() {
		if (Data.power < Const.POWER_UPPER) {
			// Adds 17 ms per frame so curTime keeps advancing between the 20-second refreshes.
			curTime += 17;
			long lastSysRuntime = Data.lastPowerRunTimer;
			long curSysRuntime = System.nanoTime();
			Data.isReduceLife = true;
			long timeDiff = curTime - Data.lastPowerTime;
			
			// fall back to the monotonic clock when wall time and it disagree
			if (curSysRuntime >= lastSysRuntime) {
				// For example, the wall clock says 30 min passed but nanoTime says 2 min: the
				// drift of 28 min is at least 10 s, so 2 min is used.
				long clockDrift = Math.abs((curSysRuntime - lastSysRuntime)
						/ 1000000 - (curTime - Data.lastPowerTime));
				if (clockDrift >= 10 * 1000) {
					timeDiff = (curSysRuntime - Data.lastPowerRunTimer)
							/ 1000000;
				}
			}

			// One power per full 5 minutes, once more than 5 minutes have passed: 12 min gives 2,
			// then the total is clamped to POWER_UPPER and both clocks become the new baseline.
			if (timeDiff > 5 * 60 * 1000) {
				int unitCount = (int) (timeDiff / (5 * 60 * 1000));
				for (int i = 0; i < unitCount; i++) {
					Data.power++;
				}
				if (Data.power > Const.POWER_UPPER) {
					Data.power = Const.POWER_UPPER;
				}
				SPUtil.commit("power", Data.power);
				Data.lastPowerTime = curTime;
				SPUtil.commit("lastPowerTime", Data.lastPowerTime);
				Data.lastPowerRunTimer = curSysRuntime;
				SPUtil.commit("lastPowerRunTimer", Data.lastPowerRunTimer);
			}

			// Time left to the next power, e.g. a timeDiff of 90 s leaves 210000 ms, shown as
			// 03:30.
			Date date = new Date(5 * 60 * 1000 - timeDiff);
			String showTxt = timeFormat.format(date);
			// The label is created once and never during a screen change; later frames only update
			// its text and position.
			if (resumeLife == null && !isChangeScreen) {
				resumeLife = new LabelEx("" + showTxt, Asset.getInst()
						.getAllFont("-0123456789:", 36));
				resumeLife.setColor(Color.YELLOW);
				curStage.addActor(resumeLife);
			}
			if (resumeLife != null && !isChangeScreen) {
				resumeLife.setText("" + showTxt);
				resumeLife.setPosition(169, 875, Align.center);
			}
		} else {
			// The label is removed at the cap so it is rebuilt when power drops again.
			Data.isReduceLife = false;
			if (resumeLife != null) {
				if (Data.power >= Const.POWER_UPPER) {
					resumeLife.remove();
					resumeLife = null;
				}
			}
		}
	}

	SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
	{
		// It formats a duration, so no time-zone offset may shift it.
		timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
	}
	public LabelEx resumeLife;

	@Override
	protected void backEvent() {
		GdxUtil.getFatherScreen().changeScreen(new StartScreen());
	}
}
