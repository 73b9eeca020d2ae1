/*
 * Tracks and shows a level's goal counters in a row of icons. targetInit must run first: it stores
 * the goal list and builds one SingleTarget per entry, keyed by the entry's index in a
 * SparseArray. Icons stay hidden until setTargetVisible; on boss screens that call also creates
 * the boss and adds it to the main group. plus raises one counter and pulses its icon. isComplete
 * judges the level either by every counter reaching its goal or by the boss's life falling to
 * zero, and keeps a true result once reached.
 */
package com.eltavex.smallant.model;

import android.util.SparseArray;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.model.boss.BossAnimEx;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.SoundUtil;

import java.util.List;

public class Target extends Group{
	private SparseArray<SingleTarget> singleArray;
	private GameScreen screen;
	private List<TargetData> datas;
	private boolean isVisibleOnce;
	private boolean isComplete;
	/**
	 * Reused as scratch by setTargetVisible and getTargetKind, so afterwards it holds the last
	 * list entry they read.
	 */
	TargetData data=null;

	public Target(GameScreen screen,boolean isBoss) {
		this.screen=screen;
		
		singleArray=new SparseArray<SingleTarget>();
	}
	
	//目标数量详细（存在map里）
	public void targetInit(List<TargetData> datas) {
		setSize(540, 80);
		this.datas=datas;
		int length=datas.size();
		for(int i=0;i<length;i++){

			TargetData data=datas.get(i);
			SingleTarget singleTarget=new SingleTarget(data.getIndex(), data.getNum());
			if(screen.isBoss){
				// Entries go right to left: i=0 at x 421, i=1 at 321, i=2 at 221.
				singleTarget.setPosition(421-i*100, 720);
			}else{
				singleTarget.setPosition(421-i*100, 720);
			}
			addActor(singleTarget);
			// The map is keyed by goal index, so a repeated index replaces the earlier map entry
			// while both actors stay in the group.
			singleArray.put(data.getIndex(), singleTarget);
		}
	}
	
	//加1
	public void plus(int index,boolean isBack){
		// The index must have been registered by targetInit; otherwise get returns null.
		SingleTarget target=singleArray.get(index);
		target.plus();
	}
	
	//获取目标所在位置
	public Vector2 getTargetVector2(int index){
		Vector2 v2=null;
		SingleTarget target=singleArray.get(index);
		if(target!=null){
			// getCenterX/Y are in SingleTarget's local space, so the conversion starts from that
			// actor.
			v2=target.localToStageCoordinates(new Vector2(target.getCenterX(), target.getCenterY()));
		}
		return v2;
	}
	
	/**
	 * Unlike getTargetVector2, this gives the stage position of the icon's bottom-left corner,
	 * because (0,0) is converted in the icon's own space.
	 */
	public Vector2 getTargetPlace(int targetId) {
		final Vector2 src = new Vector2();
		SingleTarget target = singleArray.get(targetId);
		Actor img = target.getImg();
		img.localToStageCoordinates(src);
		return src;
	}
	
	
	
	//显示图标
	public void setTargetVisible(){
		// Once a call has shown at least one icon, later calls do nothing, so the boss is not
		// created again.
		if(!isVisibleOnce){
			SingleTarget singleTarget = null;
			// 显示新Boss
			if (screen.isBoss) {
				screen.levelBoss = new BossGroup(screen.bossId);
				// Inserted right after this group in draw order, so the boss draws above the goal
				// row.
				screen.mainGroup.addActorAfter(screen.target, screen.levelBoss);
			}
			int length=datas.size();
			for(int i=0;i<length;i++){
				data=datas.get(i);
				singleTarget=singleArray.get(data.getIndex(),singleTarget);
				singleTarget.setImgVisible();
				isVisibleOnce=true;
			}
		}
	}

	/**
	 * One goal cell: a background, an icon picked by goal index, and a "num/targetCount" label
	 * over the bottom 20 px.
	 */
	class SingleTarget extends Group{
		private int num;//当前该分组数量
		private int targetCount;//该分组计划数量
		private Actor image;
		private Label currNum;
		private boolean isAct;
		public SingleTarget(int index,int targetCount){
			this.targetCount=targetCount;
			ImageEx bgImg=new ImageEx("screen/targetBg.png");
			setSize(bgImg.getWidth(), bgImg.getHeight());
			addActor(bgImg);
			
			// Only indices 0–4 and 6–14 assign image. The steps below dereference it, so a goal
			// index must be one of these.
			switch (index) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
				image=new ItemTarget(screen, index);
				break;
				
			case 6:
				image=new ImageEx("screen/item5.png");
				break;
				
			case 7:
				image=new ImageEx("screen/item6.png");
				break;
				
			case 8:
				image=new ImageEx("screen/item70.png");
				break;

				
			case 9:
				//普通果冻
				image=new Image(Asset.getInst().getTexture("screen/jelly1.png"));
				break;
				
			case 10:
				//黄色大果冻
				image=new Image(Asset.getInst().getTexture("screen/jellyYellow0.png"));
				break;
				
			case 11:
				//石头
				image=new Image(Asset.getInst().getTexture("screen/barrier41.png"));
				break;
			case 12:
				//冰块
				image=new Image(Asset.getInst().getTexture("screen/barrier21.png"));
				break;
			case 13:
				//铁球
				image=new Image(Asset.getInst().getTexture("screen/metal1.png"));
				break;
			case 14:
				//火球
				image=new Image(Asset.getInst().getTexture("screen/barrier00.png"));
				break;

			default:
				break;
			}
			image.setSize(50, 50);
			image.setOrigin(Align.center);
			image.setVisible(false);
			image.setPosition(bgImg.getWidth()/2, bgImg.getHeight()/2, Align.center);
			addActor(image);

			// num is still 0 here, so a goal of 12 starts as "0/12". The font is built for just
			// the digits and the slash.
			currNum=new Label(num+"/"+targetCount,  new Label.LabelStyle(Asset.getInst().getAllFontWithB("0123456789/", 20, Color.WHITE, Color.BLACK), Color.WHITE));
			currNum.setVisible(false);
			currNum.setBounds(0, 0, getWidth(), 20);
			currNum.setAlignment(Align.center);
			addActor(currNum);
		}
		//显示
		public void setImgVisible(){
			image.setVisible(true);
			// In boss levels only the icon appears; the counter label stays hidden.
			if(!screen.isBoss){
				currNum.setVisible(true);
			}
		}
		
		//+1
		public void plus(){
			num++;
			// isAct keeps pulses from stacking. Hits during the 0.26 s pulse (0.1+0.03+0.1+0.03)
			// still count but don't restart it.
			if(!isAct){
				isAct=true;
				image.addAction(Actions.sequence(
					Actions.scaleTo(1.3f, 1.3f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.03f),
					Actions.scaleTo(1.15f, 1.15f, 0.1f),
					Actions.scaleTo(1f, 1f, 0.03f),
					Actions.run(new Runnable() {
						
						@Override
						public void run() {
							isAct=false;
						}
					})
					));
			}
			
			// In boss levels num can pass targetCount and the label stops changing. Otherwise, for
			// example, the 10th of 10 shows "10/10", then a check mark replaces the counter once.
			if(num<targetCount){
				currNum.setText(num+"/"+targetCount);
			}else if(num>=targetCount && !screen.isBoss && currNum.hasParent()){
				//达到目标
				num=targetCount;
				currNum.setText(num+"/"+targetCount);
				
				Image completeImg=new Image(Asset.getInst().getTexture("screen/dui.png"));
				completeImg.setSize(20, 20);
				// The check mark's bottom-right corner is placed on the icon's bottom-right
				// corner.
				completeImg.setPosition(image.getX()+image.getWidth(), image.getY(), Align.bottomRight);
				addActor(completeImg);
				currNum.remove();
			}
		}

		public Actor getImg() {
			return image;
		}
		
		public int getNum() {
			return num;
		}

		public float getCenterX(){
			return image.getX()+image.getWidth()/2;
		}
		
		public float getCenterY(){
			return image.getY()+image.getHeight()/2;
		}
		
		public int getTargetCount(){
			return targetCount;
		}
	}

	//查找给定目标数是否存在
	public boolean isExist(int targetIndex) {
		int length = datas.size();
		for (int i = 0; i < length; i++) {
			TargetData data = datas.get(i);
			if (targetIndex == data.getIndex()) {
				return true;
			}
		}
		return false;
	}

	//判断目前目标达成情况 达成任务返回true
	public boolean isComplete() {
		// A true result is cached, so the boss branch changes state and plays its sound only once.
		if(isComplete){
			return true;
		}
		// A boss screen whose boss has not been created yet is judged like a normal level.
		if(!screen.isBoss || screen.levelBoss==null){
			// 普通关卡 检查目标是否完成
			isComplete = false;
			int length=datas.size();
			for(int i=0;i<length;i++){
				TargetData data=datas.get(i);
				SingleTarget singleTarget=singleArray.get(data.getIndex());
				// Every goal must be met. The loop breaks on the first unmet one, so 5/5 and 3/4
				// gives false. An empty list leaves false.
				if (singleTarget.getTargetCount() <= singleTarget.getNum()) {
					isComplete = true;
				}else {
					isComplete = false;
					break;
				}
			}
			
		}else{
			// boss关卡
			if (screen.levelBoss.getBossLife() <= 0) {
				
				// The voice line played is chosen by bossId: 0 gets one sound, every other id the
				// other.
				screen.levelBoss.changeState(BossAnimEx.BossState.TOGROUND);
				
				if(screen.levelBoss.bossId==0){
					SoundUtil.playSound("lzz-say2");
				}else{
					SoundUtil.playSound("fxx-say1");
				}

				isComplete = true;
			}else {
				isComplete = false;
			}
		}
		return isComplete;
	}
	
	@Override
	public void clear() {
		singleArray.clear();
		singleArray = null;
	}

	//随机获取目标种类
	public Item.ItemKind getTargetKind() {
		// Later entries overwrite k, so the kind comes from the last matching goal in list order.
		// Null if no goal is 9 or 11–14.
		Item.ItemKind k = null;
		int length = datas.size();
		for (int i = 0; i < length; i++) {
			data = datas.get(i);
			switch (data.getIndex()) {
			case 9:
				// One jelly colour of those in play. For example, itemNum 3 picks
				// itemKinds[6..8].
				int ran = MathUtils.random(0, screen.itemNum - 1) + 6;
				k = screen.itemKinds[ran];
				break;
			case 11:
				k = Item.ItemKind.stone;
				break;
			case 12:
				k = Item.ItemKind.ice;
				break;
			case 13:
				k = Item.ItemKind.metalBall;
				break;
			case 14:
				k = Item.ItemKind.fireBall;
				break;
			}
		}
		return k;
	}
	
	@Override
	public Actor debug(){
		Actor e = getParent();
		while (e != null) {
			e.debug();
			e = e.getParent();
		}
		return super.debug();
	}

}
