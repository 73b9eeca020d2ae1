/*
 * Builds and drives the top bar of the game screen: level name, score counter, score progress bar,
 * three stars, step counter and pause button. The constructor picks the boss or the normal layout;
 * the two differ in bar textures, bar and star geometry and bar background height. Score flows in
 * three steps: setSumScore adds to totalScore, act counts the displayed curScore up toward it
 * every 0.1 s, and updateScoreBar turns totalScore/starScore into a bar fraction. setStepNum
 * changes the remaining steps. Under 6 steps the counter turns red, a tip sound plays, and act
 * spawns ripple images behind the number.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.dialog.Dialog_Pause;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SoundUtil;

public class TopWidget extends Group{
	private Group topBar; //顶栏
	private LabelEx levelLabel;
	private LabelEx stepLabel;
	private Image stepImg;
	private Image totalScoreImg;
	private Image scoreBg;
	private LabelEx totalScoreLabel;
	private GameScreen screen;
	/**
	 * Fraction of starScore reached, capped at 1 by updateScoreBar.
	 */
	private float currPercent; //进度条百分比(当前)
	private float lastPercent; //上次百分比

	
	/**
	 * Anchor points set by the layout methods and reused by act and setScoreEffect to keep the
	 * score text centred.
	 */
	private float stepX,stepY,scoreX,scoreY;
	private ScoreBar scoreBar;
	public ButtonExC pauseBtn;
	private Label tempScoreLabel;
	
	/**
	 * Index of the most recently lit star; starts at 0.
	 */
	private int starIndex;
	private Group labelGroup;
	
	private int totalScore;//总分
	/**
	 * Displayed score, which lags behind totalScore until act catches it up.
	 */
	private int curScore;//当前分值
	private int starScore;//进度条满格分数
	private float plusScoreDelay;
	private Star[] stars;
	/**
	 * Thresholds 10, 50 and 90, compared with the value passed to lightStar.
	 */
	private int[] starPositions;
	private int stepNum;//步数
	

	public TopWidget(final GameScreen gamescreen, int stepNum, int starScore, boolean isboss) {
		this.screen=gamescreen;
		this.starScore=starScore;
		this.stepNum=stepNum;
		//步数
		labelGroup=new Group();
		labelGroup.setSize(100, 100);
		labelGroup.setOrigin(Align.center);
		labelGroup.setPosition(270, 890, Align.center);
		if(isboss){
			showBossGroup();
		}else{
			showNormalGroup();
		}
		//暂停按钮
		pauseBtn=new ButtonExC(Asset.getInst().getTexture("btn/pauseBtn.png"));
		pauseBtn.setPosition(445, 960-107);
		addActor(pauseBtn);
		pauseBtn.addListener(new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);

				// The pause dialog is not offered once the item controller reports the level
				// complete.
				if(! gamescreen.itemControl.isComplete){
					new Dialog_Pause().show(getStage());
				}
			}
		});
	}
	
	
	
	
	
	
	
	//普通模式显示
	private void showNormalGroup() {
		
		// 顶栏背景
		topBar = new Group();
		Image muban = new Image(Asset.getInst().getTexture(
				"screen/muban.png"));
		// Centres the bar image on x 270 with its top edge at y 960.
		topBar.setPosition(270 - muban.getWidth()
				/ 2 + 1, 960 - muban.getHeight());
		addActor(topBar);
		muban.setPosition(0, 0);
		topBar.addActor(muban);

		// 关卡名称
		levelLabel = new LabelEx(screen.getLevelName() + "",
				LabelEx.FontType.BLUE_30);
		levelLabel.setPosition(41, 960 - 65, Align.center);
		addActor(levelLabel);

		// 总分值
		totalScoreLabel = new LabelEx(totalScore + "",
				LabelEx.FontType.YELLOW_30);
		stepX = 270;
		stepY = 924;
		scoreX = 78;
		scoreY = 960 - 180;

		totalScoreImg = new Image(Asset.getInst()
				.getTexture("screen/Word-score.png"));
		scoreBg = new Image(Asset.getInst().getTexture("screen/scoreBg.png"));
		scoreBg.setPosition(scoreX, scoreY - 5, Align.center);
		totalScoreImg.setPosition(scoreX, scoreY, Align.center);
		// The left edge comes from the text's preferred width, so the number stays centred on
		// scoreX. act repeats this whenever the text changes.
		totalScoreLabel.setPosition(scoreX - totalScoreLabel.getPrefWidth()
				/ 2f, scoreY - 50);
		addActor(scoreBg);
		addActor(totalScoreLabel);
		addActor(totalScoreImg);

		// 进度条
		Image scoreBarBg = new Image(Asset.getInst().getTexture(
				"screen/progressBarBg-normal.png"));
		scoreBarBg.setPosition(270, 960 - 125, Align.center);
		addActor(scoreBarBg);
		scoreBar = new ScoreBar(screen, Asset.getInst().getTexture(
				"screen/progressBar-normal.png"),268);
		// The bar starts with zero width.
		scoreBar.setBounds(137, 960 - 143, 0, 16);
		addActor(scoreBar);

		starPositions = new int[3];
		starPositions[0] = 10;
		starPositions[1] = 50;
		starPositions[2] = 90;
		stars = new Star[3];
		stars[0] = new Star(screen, 0);
		stars[0].setPosition(139, 820, Align.center);
		stars[1] = new Star(screen, 1);
		stars[1].setPosition(270, 829, Align.center);
		stars[2] = new Star(screen, 2);
		stars[2].setPosition(398, 820, Align.center);
		addActor(stars[0]);
		addActor(stars[1]);
		addActor(stars[2]);

		// 步数
		stepImg = new Image(Asset.getInst()
				.getTexture("screen/Word-steps.png"));
		stepImg.setPosition(stepX, stepY, Align.center);
		addActor(stepImg);

		stepLabel = new LabelEx(stepNum + "", LabelEx.FontType.WHITE_30);
		stepLabel.setBounds(0, 0, labelGroup.getWidth(),
				labelGroup.getHeight());
		stepLabel.setAlign(Align.center);
		labelGroup.addActor(stepLabel);
		addActor(labelGroup);
	}
	
	
	
	
	//boss
	private void showBossGroup() {
		

		// 顶栏背景
		topBar = new Group();
		Image muban = new Image(Asset.getInst().getTexture(
				"screen/muban.png"));
		topBar.setPosition(270 - muban.getWidth()
				/ 2 + 1, 960 - muban.getHeight());
		addActor(topBar);
		muban.setPosition(0, 0);
		topBar.addActor(muban);

		// 关卡名称
		levelLabel = new LabelEx(screen.getLevelName() + "",
				LabelEx.FontType.BLUE_30);
		levelLabel.setPosition(41, 960 - 65, Align.center);
		addActor(levelLabel);

		// 总分值
		totalScoreLabel = new LabelEx(totalScore + "",
				LabelEx.FontType.YELLOW_30);
		stepX = 270;
		stepY = 924;
		scoreX = 78;
		scoreY = 960 - 180;

		totalScoreImg = new Image(Asset.getInst()
				.getTexture("screen/Word-score.png"));
		scoreBg = new Image(Asset.getInst().getTexture("screen/scoreBg.png"));
		scoreBg.setPosition(scoreX, scoreY - 5, Align.center);
		totalScoreImg.setPosition(scoreX, scoreY, Align.center);
		totalScoreLabel.setPosition(scoreX - totalScoreLabel.getPrefWidth()
				/ 2f, scoreY - 50);
		addActor(scoreBg);
		addActor(totalScoreLabel);
		addActor(totalScoreImg);

		// 进度条
		Image scoreBarBg = new Image(Asset.getInst().getTexture(
				"screen/progressBarBg-boss.png"));
		scoreBarBg.setPosition(270, 960 - 69, Align.center);
		addActor(scoreBarBg);
		scoreBar = new ScoreBar(screen, Asset.getInst().getTexture(
				"screen/progressBar-boss.png"),216);
		scoreBar.setBounds(161, 960 - 117, 0, 27);
		addActor(scoreBar);

		starPositions = new int[3];
		starPositions[0] = 10;
		starPositions[1] = 50;
		starPositions[2] = 90;
		stars = new Star[3];
		stars[0] = new Star(screen, 0);
		stars[0].setPosition(172, 862, Align.center);
		stars[1] = new Star(screen, 1);
		stars[1].setPosition(270, 853, Align.center);
		stars[2] = new Star(screen, 2);
		stars[2].setPosition(368, 862, Align.center);
		addActor(stars[0]);
		addActor(stars[1]);
		addActor(stars[2]);

		// 步数
		stepImg = new Image(Asset.getInst()
				.getTexture("screen/Word-steps.png"));
		stepImg.setPosition(stepX, stepY, Align.center);
		addActor(stepImg);

		stepLabel = new LabelEx(stepNum + "", LabelEx.FontType.WHITE_30);
		stepLabel.setBounds(0, 0, labelGroup.getWidth(),
				labelGroup.getHeight());
		stepLabel.setAlign(Align.center);
		labelGroup.addActor(stepLabel);
		addActor(labelGroup);
		
	}






	/**
	 * Lights at most one star per call: the first unlit star whose threshold is met. With score 60
	 * and no stars lit, the first call lights star 0 and a second call lights star 1.
	 */
	public void lightStar(int score) {
		for (int i = 0; i < stars.length; i++) {
			if (score >= starPositions[i]) {
				Star star = stars[i];
				if (!star.isLight()) {
					star.setLight(true);
					star.toFront();
					starIndex = i;
					break;
				}
			}
		}
	}
	
	/**
	 * Returns 1 even before any star is lit, because starIndex starts at 0.
	 */
	public int getStarNum(){
		return starIndex+1;
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Under 6 steps, a ripple appears every 0.5 s. The timer starts at 0, so the first one
		// comes on the next frame.
		if(stepNum<6){
			stepEffectTimer -= delta;
			if (stepEffectTimer <= 0) {
				stepEffectTimer = stepEffectDelay;
				ImageEx img = new ImageEx(
						"screen/propBtnEffect.png");
				img.setPosition(labelGroup.getWidth() / 2,
						labelGroup.getHeight() / 2, Align.center);
				img.setOrigin(Align.center);
				img.setScale(0);
				img.addAction(Actions.sequence(
						Actions.parallel(Actions.scaleTo(0.6f, 0.6f, 0.4f),
								Actions.fadeOut(0.8f)), Actions.removeActor()));
				// Added before the label, so the ripple draws behind the number. It grows to 0.6
				// over 0.4 s, fades over 0.8 s, then removes itself.
				labelGroup.addActorBefore(stepLabel,img);
			}
		}
		
		plusScoreDelay=plusScoreDelay+delta;
		//分值递增
		if(plusScoreDelay>0.1f){
			plusScoreDelay=0;
			if(curScore+100<=totalScore){
				if(curScore+1000<totalScore){
					curScore+=1000;
				} else{
					curScore+=100;
				}
				totalScoreLabel.setText(""+curScore);
				totalScoreLabel.setPosition(scoreX - totalScoreLabel.getPrefWidth()/ 2f, scoreY - 50);
			}
		}
	}

	private float stepEffectTimer;
	private float stepEffectDelay=0.5f;
	
	public void updateScoreBar() {
		lastPercent=currPercent;
		// With totalScore 3000 and starScore 6000 this gives 0.5. Any score above starScore is
		// held at 1.
		currPercent = totalScore * 1f / starScore;
		if(currPercent>1){
			currPercent=1;
		}
		scoreBar.setChangeScoreBar(true, currPercent);	
	}
	
	public int getTotalScore() {
		return totalScore;
	}

	/**
	 * Only accumulates. The label catches up through act, and the bar changes only when
	 * updateScoreBar is called.
	 */
	public void setSumScore(int score) {
		totalScore+=score;
	}
	//加分动画
	public void setScoreEffect(int score) {
		// Only one "+N" popup exists at a time; a new score drops the previous one.
		if(tempScoreLabel != null) {
			tempScoreLabel.remove();
			tempScoreLabel=null;
		}
		tempScoreLabel = new Label("+"+score, new Label.LabelStyle(Asset.getInst()
				.getAllFont("+0123456789", 30), Color.WHITE));
		// Placed at the left edge of the score text, at the score caption's height.
		tempScoreLabel.setPosition(scoreX - totalScoreLabel.getPrefWidth()
				/ 2f, scoreY);
		tempScoreLabel.addAction(Actions.sequence(
				Actions.parallel(Actions.scaleBy(1.1f, 1.1f, 0.5f),
						Actions.moveBy(0, 10f, 0.5f)), 
				Actions.run(new Runnable() {
					
					@Override
					public void run() {
						tempScoreLabel.remove();
						tempScoreLabel=null;
					}
				})));
		addActor(tempScoreLabel);
	}

	
	public int getStepNum() { // 获得步骤值
		return stepNum;
	}
	
	public float getScorePosX(){
		return totalScoreLabel.getX(Align.center);
	}
	
	public float getScorePosY(){
		return totalScoreLabel.getY(Align.center);
	}
	
	public float getStepPosCX(){
		return labelGroup.getX()+labelGroup.getWidth()/2;
	}
	
	public float getStepPosCY(){
		return labelGroup.getY()+labelGroup.getHeight()/2;
	}
	
	//改变步骤数值
	public void setStepNum(int changeNum) {
		// Clamped at 0, so 3 steps plus -5 gives 0.
		stepNum = stepNum + changeNum;
		if (stepNum < 0)
			stepNum = 0;
		if(stepNum<6){
			// The warning sound is skipped while props are being used automatically.
			if(!GdxUtil.getGameScreen().itemControl.isAutoUseProp()){
				SoundUtil.playSound("stepTips");
			}
			stepLabel.setType(LabelEx.FontType.RED_30);
		}else{
			stepLabel.setType(LabelEx.FontType.WHITE_30);
		}
		stepLabel.setText(stepNum + "");

		// No floating number is shown when steps run out.
		if (stepNum == 0)
			return;
		// A change of 5 shows "+5". Any other change shows the new total, such as 12 after a move
		// from 13.
		if (changeNum == 5) {
			screen.mainGroup.addActor(new NumsEffect(screen, new Vector2(labelGroup
					.getX()
					+ labelGroup.getWidth()
					/ 2, labelGroup.getY() + labelGroup.getHeight() / 2),
					"+5"));
		} else {
			screen.mainGroup.addActor(new NumsEffect(screen, new Vector2(labelGroup
					.getX()
					+ labelGroup.getWidth()
					/ 2, labelGroup.getY() + labelGroup.getHeight() / 2),
					stepNum + ""));
		}
	}

	public float getLastPercent() {
		return lastPercent;
	}

	public void setLastPercent(float lastPercent) {
		this.lastPercent = lastPercent;
	}

	public float getCurrPercent() {
		return currPercent;
	}

	public void setCurrPercent(float currPercent) {
		this.currPercent = currPercent;
	}

	@Override
	public Actor debug() {
		Actor e = getParent();
		while (e != null) {
			e.debug();
			e = e.getParent();
		}
		return super.debug();
	}

	
}
