/*
 * Builds the map screen's overlay: a top bar with life and gem counters, plus side buttons that
 * appear as the player's level passes set thresholds. Most buttons share the one `input` listener,
 * which tells them apart by the event's listener actor and opens a dialog or changes screen. A
 * button unlocked at the level just reached is revealed through `addBtnShowAnim`, which flies an
 * enlarged copy from mid-screen onto the hidden button and then shows it. The group's `act`
 * redraws the counters from `Data` every frame, and the constructor resets and saves the daily
 * play-time bookkeeping.
 */
package com.eltavex.smallant.model;

import static com.badlogic.gdx.graphics.g2d.Animation.PlayMode.NORMAL;
import static com.eltavex.smallant.utils.LoginTimeUtils.isNewDay;
import static com.eltavex.smallant.utils.MapReader.getCurrLevel;
import static com.eltavex.smallant.utils.SoundUtil.playSound;

import android.annotation.SuppressLint;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.AnimEx.OnFinishListener;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.LabelEx.FontType;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.model.dialog.Dialog_Achievement;
import com.eltavex.smallant.model.dialog.Dialog_GemShop;
import com.eltavex.smallant.model.dialog.Dialog_GetName;
import com.eltavex.smallant.model.dialog.Dialog_GetOnlineReward;
import com.eltavex.smallant.model.dialog.Dialog_Gift;
import com.eltavex.smallant.model.dialog.Dialog_LifeShop;
import com.eltavex.smallant.model.dialog.Dialog_Set;
import com.eltavex.smallant.model.load.ToGrow;
import com.eltavex.smallant.model.load.ToRole;
import com.eltavex.smallant.model.reward.RewardMapDialog;
import com.eltavex.smallant.model.reward.RewardMapDialog.DialogType;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.utils.ActionFactory;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.PixmapFactroy;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class MapWidgetGroup extends Group {
	private ButtonExC addLifeBtn,addGemBtn;
	private LabelEx lifeLabel,gemLabel;
	private AnimEx shopBtn;
	private ButtonExC onlineRewardBtn,settingBtn,giftBtn,achievementBtn,crazyBtn,rewardBtn;
	private RoleBtn roleBtn;
	/**
	 * Every side button is added hidden, and the checks below decide which ones start visible, so
	 * the buttons' positions must be set before any reveal animation reads them.
	 */
	public MapWidgetGroup(){
		addTopBar();
		//debug//
		for (int i = 1; i <= 100; i++)
			GdxUtil.getNewMapScreen().isJustLevelInMap(1);
		//debug//
		//role
		roleBtn = new RoleBtn();
		roleBtn.setPosition(0, 770);
		roleBtn.addListener(input);
		addParticle(roleBtn);
		addActor(roleBtn);roleBtn.setVisible(false);
		//crazy
		crazyBtn = new ButtonExC("btn/crazyBtn.png");
		crazyBtn.setPosition(0, 670);
		crazyBtn.addListener(input);
		addActor(crazyBtn);crazyBtn.setVisible(false);
		//reward
		rewardBtn = new ButtonExC("btn/rewardBtn.png");
		rewardBtn.setPosition(0, 560);
		rewardBtn.addListener(input);
		addActor(rewardBtn);rewardBtn.setVisible(false);
		//shop
		shopBtn = new AnimEx("aniRes/shopBtn/shop",8,".png",0.25f,NORMAL);
		shopBtn.setPosition(430, 770);
		shopBtn.addListener(input);
		// One second after each play of the shop animation finishes, a timer sets `once` on it and
		// calls `reset`.
		shopBtn.setOnFinishListener(new OnFinishListener() {
			@Override
			public void onFinish() {
				Timer.schedule(new Timer.Task() {
					@Override
					public void run() {
						shopBtn.once = true;
						shopBtn.reset();
					}
				}, 1);
			}
		});
		ActionFactory.scaleRandom(shopBtn);
		addActor(shopBtn);shopBtn.setVisible(false);
		//onlineReward
		onlineRewardBtn = new OnlineRewardBtn();
		onlineRewardBtn.setPosition(440, 680);
		ActionFactory.scaleRandom(onlineRewardBtn);
		addActor(onlineRewardBtn);
		addParticlePoint(onlineRewardBtn);
		onlineRewardBtn.setVisible(false);

		//gift
		giftBtn = new ButtonExC("btn/giftBtn.png");
		giftBtn.setPosition(440, 560);
		giftBtn.addListener(input);
		ActionFactory.scaleRandom(giftBtn);
		addActor(giftBtn);giftBtn.setVisible(false);
		//achievement
		achievementBtn = new AchievementBtn();
		achievementBtn.setPosition(430, 450);achievementBtn.addListener(input);
		ActionFactory.scaleRandom(achievementBtn);
		addActor(achievementBtn);achievementBtn.setVisible(false);
		//setting
		settingBtn = new ButtonExC("btn/settingBtn.png");
		settingBtn.addListener(input);
		settingBtn.setPosition(20, 20);
		addActor(settingBtn);
		//调整
		if(!GdxUtil.getNewMapScreen().isJustLevelInMap(5)){
			if(getCurrLevel()>=5 || Const.MAPDEBUG)
				roleBtn.setVisible(true);
		}
		// On the level-6 unlock, the four buttons are revealed one after another: each reveal
		// starts from the previous one's finish callback. Each reveal takes about three seconds.
		if(GdxUtil.getNewMapScreen().isJustLevelInMap(6))
			addBtnShowAnim(shopBtn,"shopBtn.png",new Runnable() {
				@Override
				public void run() {
					addBtnShowAnim(onlineRewardBtn,"onlineRewardBtn.png", new Runnable() {
						@Override
						public void run() {
							addBtnShowAnim(giftBtn,"giftBtn.png", new Runnable() {
								@Override
								public void run() {
									addBtnShowAnim(achievementBtn,"achievementBtn.png", null);
								}
							});
						}
					});
				}
			});
		else if(getCurrLevel()>=6 || Const.MAPDEBUG){
			shopBtn.setVisible(true);
			onlineRewardBtn.setVisible(true);
			giftBtn.setVisible(true);
			achievementBtn.setVisible(true);
		}
		//crazy
		if(!GdxUtil.getNewMapScreen().isJustLevelInMap(9)){
			if(getCurrLevel()>=9  || Const.MAPDEBUG)
				crazyBtn.setVisible(true);
		}
		//reward
		if(!GdxUtil.getNewMapScreen().isJustLevelInMap(13)){
			if(getCurrLevel()>=13 || Const.MAPDEBUG)
				rewardBtn.setVisible(true);
		}
		//检测是否要重置离线奖励系统
		if(isNewDay(Data.lastPlayGameTime)){
			Data.canRewardCount = 5;
			SPUtil.commit("canRewardCount",5);
		}
		// The wall-clock time and `System.nanoTime()` are saved together, in `Data` and through
		// `SPUtil`.
		SPUtil.commit("lastPlayGameTime",Data.lastPlayGameTime = System.currentTimeMillis());
		SPUtil.commit("lastSystemRuntimes",Data.lastSystemRuntimes = System.nanoTime());
	}
	public void showRoleAnim(Runnable run) {
		playSound("magic");
		addBtnShowAnim(roleBtn, "roleBtn.png", run);
	}
	public void showCrazyBtn(Runnable run){
		playSound("magic");
		addBtnShowAnim(crazyBtn, "crazyBtn.png",run);
	}
	public void showRewardBtn(Runnable run) {
		playSound("magic");
		addBtnShowAnim(rewardBtn, "rewardBtn.png", run);
	}
	/**
	 * The overlay, particles and flying image are all added after the existing buttons, so they
	 * draw above them. `actor` is made visible only at the end, and only then does `run` fire,
	 * which is what makes chained reveals wait for each other.
	 */
	public void addBtnShowAnim(final Actor actor,String btnFileName,final Runnable run){
		// A 540×960 rectangle with 50% black alpha dims the whole screen while the reveal plays.
		final ImageEx grayImg = new ImageEx(PixmapFactroy.getRect(540, 960, new Color(0, 0, 0, 0.5f)));
		addActor(grayImg);
		final Group boxAndPar = new Group();
		ParticleActorEx particleActorEx = new ParticleActorEx("energyP.p");
		particleActorEx.setPosition(boxAndPar.getWidth()/2, boxAndPar.getHeight()/2);
		// `boxAndPar` has no size, so its particle sits at its origin, and centring it at (270,
		// 480) places the particle at screen centre.
		boxAndPar.setPosition(270, 480, Align.center);
		boxAndPar.addActor(particleActorEx);
		addActor(boxAndPar);
		
		ImageEx img = new ImageEx("btn/"+btnFileName);
		img.setOrigin(Align.center);
		img.setScale(1.5f);
		img.setPosition(270,480,Align.center);
		// The timeline runs as follows. The image holds for 2 s, then the dimming and particles
		// are removed. Over 1 s it then shrinks from 1.5× to 1× while moving to the target's
		// bottom-left position. Finally the target is shown, the callback runs, and the image
		// removes itself.
		img.addAction(Actions.sequence(Actions.delay(2), Actions.run(new Runnable() {
			@Override
			public void run() {
				grayImg.remove();
				boxAndPar.remove();
			}
		}),Actions.parallel(Actions.scaleTo(1, 1, 1),Actions.moveTo(actor.getX(), actor.getY(),1)),Actions.run(new Runnable() {
			@Override
			public void run() {
				actor.setVisible(true);
				if(run != null)run.run();
			}
		}),Actions.removeActor()));
		addActor(img);
	}
	/**
	 * A badge shows how many achievements are in state 1, and a glow behind the button appears
	 * while that count is above zero.
	 */
	class AchievementBtn extends ButtonExC{
		LabelEx numLab;
		ImageEx img,btnLight;
		int state1Count = 0;
		public AchievementBtn() {
			super("achievementBtn.png");
			//检测是否有刚刚完成的
			for (int i = 0; i < AchievementData.achievementCount; i++) {
				if(AchievementData.getInst().isCompleteAchievement(i) && Data.achievementStates[i] == 0){
					String s = "achievementStates"+i;
					Data.achievementStates[i]=1;
					SPUtil.commit(s,1);
				}
			}
			//进行状态计数
			state1Count = AchievementData.getInst().getState1Count();
			// The badge is created only when the count starts above zero, so `numLab` and `img`
			// may be null from the start.
			if(state1Count > 0){
				img = new ImageEx("screen/point.png");
				img.setSize(35,35);
				img.setPosition(0, getHeight(), Align.topLeft);
				addActor(img);
				numLab  = new LabelEx(state1Count+"", FontType.WHITE_22);
				numLab.setBounds(img.getX(), img.getY(), img.getWidth(), img.getHeight());
				numLab.setAlign(Align.center);
				addActor(numLab);
			}
			// `btnLight` is never added as a child. It is positioned and drawn by hand in `draw`.
			btnLight = new ImageEx("screen/btnLight.png");
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			// The glow is drawn before `super.draw` so that it sits behind the button. The glow is
			// centred using the button's position in its parent, which matches the batch transform
			// at this point.
			if(btnLight.isVisible()){
				btnLight.setPosition(getX()+getWidth()/2, getY()+getHeight()/2,Align.center);
				btnLight.draw(batch, parentAlpha);
			}
			super.draw(batch, parentAlpha);
		}

		@Override
		public void act(float delta) {
			super.act(delta);
			// The count is re-read every frame. When it drops to zero, the badge actors are
			// detached and their fields are set to null.
			state1Count = AchievementData.getInst().getState1Count();
			if(state1Count <= 0){
				if(numLab!=null){numLab.remove();numLab = null;}
				if(img!=null){img.remove();img = null;}
				btnLight.setVisible(false);
			}else{
				numLab.setText(state1Count+"");
				btnLight.setVisible(true);
			}
		}
	}
	class RoleBtn extends ButtonExC {
		ImageEx img;
		LabelEx numLab;
		ImageEx btnLight;
		/**
		 * A badge at the top-right corner shows `Data.energyStone`, and a glow is drawn behind the
		 * button whenever that value is positive.
		 */
		public RoleBtn() {
			super("btn/roleBtn.png");
			img = new ImageEx("screen/point.png");
			img.setSize(35,35);
			img.setPosition(getWidth(), getHeight(), Align.topRight);
			addActor(img);
			numLab  = new LabelEx(Data.energyStone+"", FontType.WHITE_22);
			numLab.setBounds(img.getX(), img.getY(), img.getWidth(), img.getHeight());
			numLab.setAlign(Align.center);
			addActor(numLab);
			btnLight = new ImageEx("screen/btnLight.png");
		}
		@Override
		public void act(float delta) {
			// The text is updated only while the badge was visible on the previous frame, and the
			// visibility is switched afterwards, based on whether `energyStone` is positive.
			super.act(delta);
			if(img.isVisible())
				numLab.setText(Data.energyStone+"");
			if(Data.energyStone >0){
				img.setVisible(true);
				numLab.setVisible(true);
			}else{
				img.setVisible(false);
				numLab.setVisible(false);
			}
		}
		@Override
		public void draw(Batch batch, float parentAlpha) {
			if(Data.energyStone >0){
				btnLight.setPosition(getX()+getWidth()/2, getY()+getHeight()/2,Align.center);
				btnLight.draw(batch, parentAlpha);
			}
			super.draw(batch, parentAlpha);
		}
	}
	/**
	 * "00:00" means a reward can be claimed. "--:--" means today's rewards are all claimed, which
	 * is true once onlineTimeIndex is past the last index of Const.ONLINETIME.
	 */
	class OnlineRewardBtn extends ButtonExC {
		/**
		 * The field initialisers declared below run before this constructor body, so
		 * `simpleDateFormat` already exists when its time zone is set here.
		 */
		public OnlineRewardBtn() {
			super("onlineRewardBtn");
			//检测是否要重置onlinetime
			if(isNewDay(Data.lastLoginTime)){
				Data.onlineTime = 0;
				SPUtil.commit("onlineTime", 0l);
				Data.onlineTimeIndex = 0;
				SPUtil.commit("onlineTimeIndex",0);
			}
			timerLabGroup = new Group();
			timerLabGroup.setBounds(0, 0, getWidth(), 10);
			timerLabGroup.setOrigin(Align.center);
			timerLab = new LabelEx("00:00",FontType.WHITE_22);
			timerLab.setAlign(Align.center);
			timerLab.setBounds(0, 0, getWidth(), 10);
			timerLabGroup.addActor(timerLab);
			addActor(timerLabGroup);
			// It formats a duration, so no time-zone offset may shift it.
			simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			// The click handler decides by the label text: the claim dialog opens only on "00:00".
			addListener(new ClickListener(){
				@Override
				public void clicked(InputEvent event, float x, float y) {
					super.clicked(event, x, y);
					String txt = timerLab.getText().toString().trim();
					if(txt.equals("00:00")){
						new Dialog_GetOnlineReward().show(getStage());
						// When the claimed index is the last one, the label switches to "--:--",
						// and `isOnlineOk` stops `act` from overwriting it.
						if(Data.onlineTimeIndex == Const.ONLINETIME.length-1){
							ToastUtil.show("今天的在线奖励已经全部领取");
							isOnlineOk = true;
							timerLab.setText("--:--");
						}
					}else if(txt.equals("--:--")) ToastUtil.show("今天的在线奖励已经全部领取");
					else ToastUtil.show("时间还没到哦，过一会再来吧");
				}
			});
			// An index equal to the array length means every reward was already claimed. Setting
			// `isOnlineOk` also keeps `act` from indexing past the end of `Const.ONLINETIME`.
			if(Data.onlineTimeIndex == Const.ONLINETIME.length){
				isOnlineOk = true;
				timerLab.setText("--:--");
			}
		}
		boolean isOnlineOk = false;
		Group timerLabGroup;
		LabelEx timerLab;
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss");
		Date tmpDate = new Date();
		@Override
		public void act(float delta) {
			super.act(delta);
			// On "00:00" a scale pulse is added once, since it is added only while the group has
			// no actions. On any other text, that single action is cleared and the scale is reset
			// to 1.
			if(timerLab.getText().toString().trim().equals("00:00")){
				if(timerLabGroup.getActions().size == 0)
					timerLabGroup.addAction(ActionFactory.scale(0.9f, 1.1f,0.1f));
			}else {
				if(timerLabGroup.getActions().size == 1){
					timerLabGroup.setScale(1);
					timerLabGroup.clearActions();
				}
			}
			if(!isOnlineOk){
				// `Date` reads the remaining amount as milliseconds, and it is clamped at zero so
				// that an overdue reward shows "00:00". For example, 300000 − 245000 = 55000 ms,
				// which displays as "00:55".
				long time = Const.ONLINETIME[Data.onlineTimeIndex] - Data.onlineTime;
				if(time<0)time=0;
				tmpDate.setTime(time);
				timerLab.setText(simpleDateFormat.format(tmpDate));
			}
		}
	}
	/**
	 * The particle is added as a child, 30 units up and centred horizontally, so it moves with the
	 * button.
	 */
	private ButtonExC addParticle(ButtonExC button) {
		ParticleActorEx particleActorEx = new ParticleActorEx("btn.p");
		particleActorEx.setPosition(button.getWidth()/2, 30,Align.center);
		button.addActor(particleActorEx);
		return button;
	}
	private ButtonExC addParticlePoint(ButtonExC button) {
		ParticleActorEx particleActorEx = new ParticleActorEx("btnPoint.p");
		particleActorEx.setPosition(button.getWidth()/2, 30,Align.center);
		button.addActor(particleActorEx);
		return button;
	}
	/**
	 * A 540×75 table along the top (y 885) holds two bars side by side: life and gems. Each bar
	 * has an icon at the left, a centred count, and a 59×56 button flush with the right edge, and
	 * the first bar is padded 40 on its right.
	 */
	private void addTopBar() {
		Table table = new Table();
		table.setBounds(0, 885, 540, 75);
		addActor(table);
		
		Group group = new Group();
		Image bg = new Image(Asset.getInst().getTexture("screen/numBar.png"));
		group.setSize(bg.getWidth(), bg.getHeight());
		group.addActor(bg);
		
		ImageEx iconImg = new ImageEx("screen/life.png");
		iconImg.setPosition(bg.getX(), bg.getHeight()/2, Align.left);
		group.addActor(iconImg);
		
		lifeLabel = new LabelEx(Data.power+"/"+Const.POWER_UPPER,FontType.WHITE_22);
		lifeLabel.setBounds(0, 0, bg.getWidth(), bg.getHeight());
		lifeLabel.setAlign(Align.center);
		group.addActor(lifeLabel);
		
		addLifeBtn = new ButtonExC(59,56);
		addLifeBtn.setPosition(bg.getWidth()-addLifeBtn.getWidth(), 0);
		addLifeBtn.addListener(input);
		group.addActor(addLifeBtn);
		table.add(group).padRight(40);
		
		group = new Group();
		bg = new Image(Asset.getInst().getTexture("screen/numBar.png"));
		group.setSize(bg.getWidth(), bg.getHeight());
		group.addActor(bg);
		
		iconImg = new ImageEx("screen/zs.png");
		iconImg.setPosition(bg.getX(), bg.getHeight()/2, Align.left);
		group.addActor(iconImg);
		
		gemLabel = new LabelEx(Data.gem+"",FontType.WHITE_22);
		gemLabel.setSize(bg.getWidth(), bg.getHeight());
		gemLabel.setAlign(Align.center);
		group.addActor(gemLabel);
		
		addGemBtn = new ButtonExC(59,56);
		addGemBtn.setPosition(bg.getWidth()-addGemBtn.getWidth(), 0);
		addGemBtn.addListener(input);
		group.addActor(addGemBtn);
		table.add(group);
	}
	/**
	 * The labels are rebuilt every frame, so changes made by dialogs to `Data.power` or `Data.gem`
	 * show up without any callback.
	 */
	@Override
	public void act(float delta) {
		super.act(delta);
		lifeLabel.setText(Data.power + "/" + Const.POWER_UPPER);
		gemLabel.setText(Data.gem+"");
	}
	ClickListener input = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			// `getListenerActor` returns the button this shared listener is attached to, even when
			// the touch landed on one of its child actors, such as a badge.
			Actor touch = event.getListenerActor();
			if (touch == roleBtn)
				GdxUtil.getFatherScreen().changeScreen(new LoadingScreen(  new ToRole()));
			else if(touch == shopBtn) 
				new Dialog_GemShop().show(getStage());
			else if (touch == settingBtn) 
				new Dialog_Set().show(getStage());
			else if (touch == giftBtn)
				new Dialog_Gift().show(getStage());
			else if (touch == addLifeBtn)
				new Dialog_LifeShop().show(getStage());
			else if (touch == addGemBtn)
				new Dialog_GemShop().show(getStage());
			else if (touch == rewardBtn)
				new RewardMapDialog(DialogType.MAPSCREEN).show(getStage());
			else if (touch == crazyBtn) {
				// A null or blank name opens the name dialog first. Only with a name set does the
				// click load the `ToGrow` screen.
				if(Data.name==null || Data.name.trim().equals(""))
					new Dialog_GetName().show(getStage());//显示名字对话框
				else GdxUtil.getFatherScreen().changeScreen(new LoadingScreen(new ToGrow()));
			}
			else if (touch == achievementBtn)//成就列表对话框
				new Dialog_Achievement().show(getStage());
		}
	};
}
