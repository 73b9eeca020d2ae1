/*
 * Runs the screen where the player picks one of five ant heroes (ids 0 to 4) and then returns to
 * the map. On show it may unlock at most one hero, then builds the background, info frame, hero
 * carousel, slide-out button panel, turntable, use button and energy stone counter. A horizontal
 * swipe on the turntable goes through setTurntable, which wraps the outer index and sets the
 * isFront or isNext flag. It then queues a delayed turntable rotation and refreshes the info frame
 * and info button. Finally it tells HeroGroup to slide the heroes on its next act, and HeroGroup
 * reads those same flags and index. The use button saves index as the chosen hero only if that
 * hero is owned.
 */
package com.eltavex.smallant.screen;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.ButtonExC;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.extension.SkeletonActor;
import com.eltavex.smallant.model.AntInfoFrame;
import com.eltavex.smallant.model.EnergyStoneBubble;
import com.eltavex.smallant.model.dialog.Dialog_GetHeroInfo;
import com.eltavex.smallant.model.dialog.Dialog_RoleInfo;
import com.eltavex.smallant.model.dialog.Dialog_RoleSkill;
import com.eltavex.smallant.model.dialog.Dialog_Upgrade;
import com.eltavex.smallant.model.load.ToMap;
import com.eltavex.smallant.utils.ActionFactory;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;
import com.eltavex.smallant.utils.Teach;
import com.eltavex.smallant.utils.ToastUtil;

public class ChooseHeroScreen extends FatherScreen {
    /**
     * Read from Data.heroId when the screen object is constructed, not when show runs;
     * setTurntable keeps it in 0 to 4 by wrapping one step at a time.
     */
    public int index = Data.heroId;
    public Group btnGroup;

    public ButtonExC backBtn;
    public Dialog_Upgrade upgradeGroup;

    public ImageEx skillImg;
    public ButtonExC levelupBtn;
    public ButtonExC skillBtn;
    public ButtonExC infoBtn;
    public ButtonExC okBtn;
    public ButtonExC btnGroupBtn;
    public Group btnGroupBtnGroup;
    public EnergyStoneGroup energyStoneGroup;
    private AntInfoFrame antInfoFrame;
    private HeroGroup heroGroup;
    public TurnTableGroup turnTableBtn;
    public Group frontGroup;
    public Group nextGroup;
    /**
     * True while the side button panel is slid out; each press of btnGroupBtn flips it and picks
     * the slide direction.
     */
    private boolean isShowInfo;
    /**
     * Exactly one of isFront and isNext is set by each accepted swipe in setTurntable;
     * HeroGroup.act reads them to decide which neighbour slides into the centre.
     */
    public boolean isFront;
    public boolean isNext;
    /**
     * Holds the last started voice clip, so a new swipe and hide can stop it before anything else
     * plays.
     */
    private Sound heroVoice;
    /**
     * Pending task that resumes background music; playHeroVoice cancels and replaces it so only
     * the latest voice's 6 s delay counts.
     */
    private Timer.Task musicTask;


    @Override
    public void show() {
        super.show();
        ImageEx imgBg = new ImageEx("screen/chooseHeroBg.png");
        imgBg.setPos(0, 0);
        mainGroup.addActor(imgBg);
        input.addProcessor(curStage);
        SoundUtil.playSound("openDoor");
        // At most one hero is unlocked per visit: the first id, in order 0 to 4, that is not
        // owned, whose required level is strictly below the current level and whose required ball
        // count is reached. The break stops the search there.
        int unLockId = -1;
        for (int i = 0; i < 5; i++) {
            if (!Data.isHasHero[i] && MapReader.getCurrLevel() > Const.ANTNEEDLEVEL[i] && Data.collectBall[i] >= Const.ANTNEEDBALL[i]) {
                unLockId = i;
                Data.isHasHero[i] = true;
                // The flag is saved under the key "isHasHero" plus the id, so the unlock survives
                // a restart. It is set before HeroGroup builds its heroes, so the newly unlocked
                // hero gets no lock icon.
                SPUtil.commit("isHasHero" + i, true);
                break;
            }
        }
        antInfoFrame = new AntInfoFrame();
        antInfoFrame.setBounds(108.5f, 1200, 400, 400);
        antInfoFrame.setTouchable(Touchable.disabled);
        antInfoFrame.setShow(Data.heroId);

        mainGroup.addActor(antInfoFrame);
        heroGroup = new HeroGroup(index);
        heroGroup.setPosition(0, 200);
        heroGroup.setTouchable(Touchable.disabled);
        mainGroup.addActor(heroGroup);
        // The unlock dialog is shown on curStage after the carousel is added to mainGroup.
        if (unLockId != -1) new Dialog_GetHeroInfo(unLockId).show(curStage);

        // The teach5 tutorial registers unconditionally, while teach7 registers only once the
        // total star count reaches 20.
        if (Data.curkind == Teach.TeachKind.teach5)
            Teach.getInstance().register(this, Data.curkind);

        if (MapReader.getStarSum() >= 20 && Data.curkind == Teach.TeachKind.teach7)
            Teach.getInstance().register(this, Data.curkind);
        backBtn = new ButtonExC("btn/backBtn1.png");
        mainGroup.addActor(backBtn);
        backBtn.setPosition(21, 877);
        backBtn.addListener(myInput);
        btnGroup = new Group();
        // 550 is the closed x position of the panel; the toggle in myInput moves it to 420 and
        // back to 550.
        btnGroup.setPosition(550, 290);

        ImageEx btnGroupBg = new ImageEx("screen/btnGroupBg.png");
        btnGroup.addActor(btnGroupBg);

        Table table = new Table();
        table.setBounds(0, 0, 137, 380);
        btnGroup.addActor(table);

        infoBtn = new ButtonExC("btn/infoBtn" + index + ".png");
        infoBtn.addListener(myInput);
        table.add(infoBtn).padBottom(30).row();
        skillBtn = new ButtonExC("btn/skillInfoBtn.png");
        skillBtn.addListener(myInput);
        table.add(skillBtn).padBottom(30).row();
        levelupBtn = new ButtonExC("btn/levelUpBtn.png");
        levelupBtn.addListener(myInput);
        table.add(levelupBtn);

        mainGroup.addActor(btnGroup);

        EnergyStoneBubble energyStoneBubble = new EnergyStoneBubble();
        energyStoneBubble.setPosition(80, 102);
        btnGroup.addActor(energyStoneBubble);

        // 用来做动画旋转
        btnGroupBtnGroup = new Group();
        btnGroupBtn = new ButtonExC("btn/btnGroupBtn.png");
        btnGroupBtn.addListener(myInput);
        btnGroupBtnGroup.setSize(btnGroupBtn.getWidth(), btnGroupBtn.getHeight());
        btnGroupBtnGroup.addActor(btnGroupBtn);
        // Origin 1 is the centre alignment, so the rotateTo actions in myInput spin the arrow
        // around its middle instead of its corner.
        btnGroupBtnGroup.setOrigin(1);
        btnGroupBtnGroup.setPosition(465, 461);

        // Endless bobbing, 10 px left in 0.5 s and back in 0.6 s. The toggle's moveTo actions run
        // alongside it on the same group.
        btnGroupBtnGroup.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-10, 0, 0.5f),
                Actions.moveBy(10, 0, 0.6f))));

        mainGroup.addActor(btnGroupBtnGroup);

        turnTableBtn = new TurnTableGroup();
        turnTableBtn.setPosition(270, 0, Align.center);
        // Only the turntable gets the swipe Listener; the other buttons share myInput.
        turnTableBtn.addListener(new Listener());

        okBtn = new ButtonExC("btn/useBtn.png");
        okBtn.setPosition(270, 230, Align.center);
        okBtn.addListener(myInput);

        mainGroup.addActor(turnTableBtn);
        mainGroup.addActor(okBtn);

        energyStoneGroup = new EnergyStoneGroup();
        energyStoneGroup.setPosition(450, 700);
        // Added straight to curStage instead of mainGroup, so toFront in the level-up branch can
        // lift it above a dialog shown on curStage.
        curStage.addActor(energyStoneGroup);
    }


    /**
     * 转盘旋转处理
     */
    public void setTurntable(float degrees, boolean isChange) {
        // With isChange true a swipe changes the hero: negative degrees step index down, positive
        // step it up. With isChange false the turntable only wobbles and no state changes.
        if (isChange) {
            if (degrees < 0) {
                // The swipe is dropped while HeroGroup is still mid-change, so index cannot move
                // past the heroes it has built.
                if (heroGroup.isComplete()) {
                    index--;
                    if (index < 0)
                        index = 4;
                    // TurnTableGroup overrides setRotation to add to a pending angle that is
                    // applied after 0.5 s, not to rotate at once.
                    turnTableBtn.setRotation(degrees);
                    isFront = true;
                    isNext = false;
                    antInfoFrame.setShow(index);
                    // The up image is the info icon for the new index, and the down image is a
                    // grey version of the same texture.
                    infoBtn.setUpDrawable(new TextureRegion(Asset.getInst().getTexture("btn/infoBtn" + index + ".png")));
                    infoBtn.setDownDrawable(ButtonExC.getGrayDrawable(new TextureRegion(Asset.getInst().getTexture("btn/infoBtn" + index + ".png"))));
                    // This only raises a flag; the carousel slide itself runs on HeroGroup's next
                    // act, using isFront or isNext set just above.
                    heroGroup.changeGroup();
                }
            } else {
                if (heroGroup.isComplete()) {
                    index++;
                    if (index > 4)
                        index = 0;
                    turnTableBtn.setRotation(degrees);
                    isNext = true;
                    isFront = false;
                    antInfoFrame.setShow(index);
                    infoBtn.setUpDrawable(new TextureRegion(Asset.getInst().getTexture("btn/infoBtn" + index + ".png")));
                    infoBtn.setDownDrawable(ButtonExC.getGrayDrawable(new TextureRegion(Asset.getInst().getTexture("btn/infoBtn" + index + ".png"))));
                    heroGroup.changeGroup();
                }
            }
        } else {
            // The duration grows with the angle: 20 degrees gives 0.2 s out and 0.2 s back.
            turnTableBtn.moveImg(degrees, Math.abs(degrees) / 100f);
        }
    }

    @Override
    public void hide() {
        super.hide();
        // Stops the hero voice so it does not keep playing after the screen is left.
        if (heroVoice != null)
            heroVoice.stop();
    }

    @Override
    protected void backEvent() {
        // Back-key handling builds a fake click whose listener actor is backBtn, so it takes the
        // same branch in myInput as tapping the button.
        InputEvent event = new InputEvent();
        event.setListenerActor(backBtn);
        myInput.clicked(event, 0, 0);
    }

    /**
     * One listener is shared by all buttons and branches on the listener actor, so any new button
     * needs both addListener(myInput) and a branch here.
     */
    ClickListener myInput = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Actor actor = event.getListenerActor();
            // Choosing a locked hero only shows a toast. An owned one is stored in Data.heroId,
            // saved under "heroId", and the map is loaded.
            if (actor == okBtn) {
                if (Data.isHasHero[index]) {
                    Data.heroId = index;
                    SPUtil.commit("heroId", Data.heroId);
                    GdxUtil.setScreen(new LoadingScreen(new ToMap()));
                } else ToastUtil.show("您还没有解锁该蚂蚁");
            } else if (actor == backBtn) {
                SoundUtil.playSound("openDoor");
                GdxUtil.getFatherScreen().changeScreen(new LoadingScreen(new ToMap()));
            } else if (actor == levelupBtn) {
                if (Data.isHasHero[index]) {
                    upgradeGroup = new Dialog_Upgrade(index, energyStoneGroup.getAnimEx());
                    upgradeGroup.show(curStage);
                    // Called after show so the energy stone counter draws over the new dialog.
                    energyStoneGroup.toFront();
                } else ToastUtil.show("您还没有解锁该蚂蚁");
            } else if (actor == btnGroupBtn) {
                if (!isShowInfo) {
                    isShowInfo = true;

                    // Opening moves the arrow left to x 366 and turns it 180 degrees while the
                    // panel slides in to x 420. Both take 0.5 s, so they arrive together.
                    btnGroupBtnGroup.addAction(Actions.moveTo(366, 461, 0.5f));
                    btnGroupBtnGroup.addAction(Actions.rotateTo(-180, 0.5f));

                    btnGroup.addAction(Actions.moveTo(420, 290, 0.5f));
                } else {
                    isShowInfo = false;

                    btnGroupBtnGroup.addAction(Actions.moveTo(460, 461, 0.5f));
                    btnGroupBtnGroup.addAction(Actions.rotateTo(0, 0.5f));

                    btnGroup.addAction(Actions.moveTo(550, 290, 0.5f));
                }
            } else if (actor == skillBtn) {
                new Dialog_RoleSkill(index).show(curStage);
            } else if (actor == infoBtn) {
                new Dialog_RoleInfo(index).show(curStage);

            }
        }
    };

    /**
     * Swipe detector: it records where the touch went down and turns the horizontal distance at
     * release into one hero step.
     */
    public class Listener extends DragListener {
        public float firstX;
        public float firstY;

        public float lastX;
        public float lastY;

        public float moveX;
        public float moveY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Only touches inside a 386 by 600 box in the turntable's local space are claimed.
            // Returning true is what makes this listener receive the drag and up events.
            if (x >= 0 && x <= 386 && y >= 0 && y <= 600) {
                firstX = x;
                firstY = y;
                return true;
            }
            return false;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // A release more than 15 px left of the press is a step forward. For example, down at
            // x 200 and up at x 170 gives moveX -30, so setTurntable(36, true) raises index. A
            // move more than 15 px right steps back, and 15 px or less does nothing.
            if ((moveX = x - firstX) < -15) {
                setTurntable(36, true);
            }
            if (moveX > 15) {
                setTurntable(-36, true);
            }
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            moveX = x - firstX;
            super.touchDragged(event, x, y, pointer);
        }
    }

    /**
     * The turntable with its wheel image, the current hero's pointer piece and the looping ball
     * effect. Wheel rotation is delayed and merged through setRotation and act.
     */
    public class TurnTableGroup extends Group {
        private ImageEx img;
        private ImageEx piece;
        private ImageEx pointer;
        private AnimEx pointerBall;
        /**
         * Angle waiting to be applied, and the time since it became non-zero.
         */
        private float degrees;
        private float delayTimer;

        public TurnTableGroup() {
            ImageEx imgBg = new ImageEx("screen/turnTableBg.png");
            setSize(imgBg.getWidth(), imgBg.getHeight());
            addActor(imgBg);

            img = new ImageEx("screen/turnTable.png");
            img.setPosition(getWidth() / 2, getHeight() / 2, Align.center);
            img.setOrigin(1);
            // The wheel starts at 36 degrees per hero id, matching the +36 that each forward swipe
            // adds.
            img.setRotation(index * 36);
            addActor(img);

            piece = new ImageEx("screen/pointer" + index + ".png");
            piece.setPosition(178, 201);
            // Origin 4 is the bottom alignment, so the pointer piece grows upward from its base.
            piece.setOrigin(4);
            addActor(piece);
            piece.addAction(Actions.scaleTo(1.1f, 1.1f, 0.1f));

            pointer = new ImageEx("screen/pointerItem.png");
            pointer.setPosition(getWidth() / 2, getHeight() / 2, Align.bottom);
            addActor(pointer);
            pointerBall = new AnimEx("aniRes/ballEffect/" + index, 7, ".png", 0.1f, Animation.PlayMode.LOOP);
            pointerBall.setPosition(178, 192);
            addActor(pointerBall);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            if (degrees != 0) {
                // Swipes within the first 0.5 s add into degrees and are applied as one rotation.
                // Its duration is the elapsed delayTimer, so it is just over 0.5 s.
                if ((delayTimer += delta) > 0.5f) {
                    rotation(degrees, delayTimer);
                    degrees = 0;
                    delayTimer = 0;
                }
            }
        }

        @Override
        public void setRotation(float degree) {
            degrees += degree;
        }

        /**
         * Hides the old pointer by shrinking and fading it over 0.1 s, advances the teach5
         * tutorial to step 7, then rotates the wheel.
         */
        public void rotation(float degrees, final float duration) {
            if (piece != null)
                piece.addAction(Actions.parallel(Actions.scaleTo(1, 1, 0.1f), Actions.fadeOut(0.1f)));

            if (Data.curkind == Teach.TeachKind.teach5)
                Teach.getInstance().show(ChooseHeroScreen.this, Data.curkind, 7, true);

            img.addAction(Actions.sequence(Actions.rotateBy(degrees, duration), Actions.run(new Runnable() {
                @Override
                public void run() {
                    // The running sequence is itself still attached when this runs, so a size of 1
                    // means no other rotation is queued. Only the last of several queued rotations
                    // redraws the pointer.
                    if (img.getActions().size <= 1)
                        showAnim(duration);
                }
            })));
        }

        public void moveImg(float degrees, float duration) {
            // Rotates out and back by the same angle, so the wheel ends where it started.
            img.addAction(Actions.sequence(Actions.rotateBy(degrees, duration), Actions.rotateBy(-degrees, duration)));
        }

        public float getCurRotation() {
            return img.getRotation();
        }


        public void resetTable(int index) {
            // rotateTo with no duration takes effect on the wheel's next act.
            img.addAction(Actions.rotateTo(index * -36));
        }


        /**
         * Rebuilds the ball effect and pointer texture for the current outer index. Any pending
         * fade-out is cleared first so the fade-in and growth cannot be overridden.
         */
        public void showAnim(float duration) {
            if (piece != null) {
                pointerBall.remove();
                pointerBall = new AnimEx("aniRes/ballEffect/" + index, 7, ".png", 0.1f, Animation.PlayMode.LOOP);
                pointerBall.setPosition(178, 192);
                addActor(pointerBall);

                piece.setDraw(Asset.getInst().getTexture("screen/pointer" + index + ".png"));
                if (piece.getActions().size > 0)
                    piece.clearActions();
                piece.addAction(Actions.sequence(Actions.fadeIn(0.1f), Actions.scaleTo(1.1f, 1.1f, 0.2f)));
            }
        }
    }


    /**
     * Energy stone icon with an "x count" label. The label is rewritten every frame from
     * Data.energyStone, so spending in the upgrade dialog shows at once.
     */
    class EnergyStoneGroup extends Group {
        AnimEx anim;
        LabelEx energyStone;

        public EnergyStoneGroup() {
            anim = new AnimEx("aniRes/energyStone/energyStone", 7, ".png", 0.2f, Animation.PlayMode.LOOP);
            addActor(anim);
            energyStone = new LabelEx("x" + Data.energyStone, LabelEx.FontType.WHITE_22);
            // Bottom-right alignment at the animation's right edge puts the label's right edge on
            // the icon's right edge, overlapping the icon.
            energyStone.setPosition(anim.getX() + anim.getWidth(), anim.getY(), Align.bottomRight);
            addActor(energyStone);
        }

        public AnimEx getAnimEx() {
            return anim;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            energyStone.setText("x" + Data.energyStone);
        }
    }


    /**
     * Carousel of three heroes: the current one in the centre at scale 0.8 and hidden neighbours
     * at scale 0.6. Each change slides one neighbour in and builds a fresh hero on the far side.
     */
    class HeroGroup extends Group {
        /**
         * Slot 0 is the left off-screen spot and slot 2 the right. Slot 1 is a placeholder that
         * the constructor overwrites with the centre hero's position.
         */
        Vector2[] locations = {
                new Vector2(-500, 100),
                new Vector2(-360, 100),
                new Vector2(900, 100)
        };

        boolean isChange;
        public int curindex = index;
        /**
         * Starts as index minus 1 and is wrapped in the constructor, so for index 0 the front hero
         * is 4.
         */
        public int frontindex = curindex - 1;
        public int nextindex;
        Hero[] heroList;
        Hero curGroup;
        float centralX;
        float centralY;
        Hero nextGroup;
        Hero frontGroup;
        boolean isComplete;
        // 总的计时器
        private float totalTimer;
        //随机时间
        private float randomTimer;

        /**
         * Builds all five heroes, then places the current one in the centre and hides its two
         * neighbours in the side slots. It also plays the starting hero's voice.
         */
        public HeroGroup(int id) {
            frontindex = getCircleOfIndex(frontindex);
            nextindex = curindex + 1;
            nextindex = getCircleOfIndex(nextindex);
            heroList = new Hero[5];
            for (int i = 0; i < 5; i++) {
                heroList[i] = new Hero(i);
            }

            curGroup = heroList[index];
            playHeroVoice(index);
            curGroup.setPosition(58, 0);
            curGroup.setOrigin(1);
            centralX = curGroup.getX();
            centralY = curGroup.getY();

            // The centre slot becomes (58, 0), where the current hero was just placed, so later
            // heroes slide exactly into its spot.
            locations[1] = new Vector2(centralX, centralY);

            curGroup.setScale(0.8f);

            nextGroup = heroList[nextindex];

            nextGroup.setPosition(locations[2].x, locations[2].y);
            nextGroup.setOrigin(1);
            nextGroup.setVisible(false);
            nextGroup.setScale(0.6f);

            frontGroup = heroList[frontindex];

            frontGroup.setPosition(locations[0].x, locations[0].y);
            frontGroup.setOrigin(1);
            frontGroup.setVisible(false);
            frontGroup.setScale(0.6f);

            // Starts true so the first swipe is accepted.
            isComplete = true;

            addActor(curGroup);
            addActor(nextGroup);
            addActor(frontGroup);

            // The first idle replay of the talk animation comes after 3 s; later gaps are random.
            randomTimer = 3;
        }

        /**
         * 返回一个范围的索引, 0 ~ 4
         */
        public int getCircleOfIndex(int index) {
            // Wraps only one step, so inputs from -1 to 5 map into 0 to 4. Callers pass the index
            // plus or minus 1.
            if (index < 0) index = 4;
            if (index > 4) index = 0;
            return index;
        }

        public void playHeroVoice(int id) {
            id = getCircleOfIndex(id);
            if (heroVoice != null) heroVoice.stop();
            heroVoice = SoundUtil.playSound("ant" + id + "Bs");

            final Music music = SoundUtil.getMusic();
            // Background music is paused during the voice and resumed 6 s after the latest voice,
            // unless something has already restarted it.
            if (music != null)
                music.pause();
            if (musicTask != null) musicTask.cancel();
            musicTask = Timer.schedule(new Timer.Task() {
                @Override
                public void run() {
                    if (music != null && !music.isPlaying())
                        music.play();
                }
            }, 6);
        }

        /**
         * Only sets a flag, so the slide runs inside act on the next frame, after setTurntable has
         * already updated index and isFront or isNext.
         */
        public void changeGroup() {
            isChange = true;
        }

        public boolean isComplete() {
            return isComplete;
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // isComplete goes false here and setTurntable ignores swipes until the new side hero's
            // run action sets it back.
            if (isChange) {
                isChange = false;
                isComplete = false;
                if (curGroup != null) {
                    if (isFront) {
                        // In the front case (index went down) the old next hero is removed
                        // straight away. The current hero shrinks into the right slot and becomes
                        // the next hero, and the front hero slides into the centre.
                        nextGroup.addAction(Actions.moveBy(400, -20, 1f));
                        curGroup.addAction(Actions.parallel(Actions.moveTo(locations[2].x, locations[2].y, 1), Actions.scaleTo(0.6f, 0.6f, 1)));

                        nextGroup.remove();
                        nextGroup = null;
                        nextGroup = curGroup;
                        nextGroup.setOrigin(1);

                        playHeroVoice(index);
                        // addActor on an actor that is already a child re-adds it at the end of
                        // the child list, so it draws on top.
                        addActor(nextGroup);


                        frontGroup.setVisible(true);
                        frontGroup.addAction(Actions.parallel(Actions.moveTo(locations[1].x, locations[1].y, 1), Actions.scaleTo(0.8f, 0.8f, 1)));
                        curGroup = frontGroup;
                        curGroup.changeAnims();
                        curGroup.setOrigin(1);
                        addActor(curGroup);

                        // Hero's own wrap turns index - 1 into 4 when index is 0. The new front
                        // waits at (-400, 50), not in slot 0.
                        frontGroup = new Hero(index - 1);
                        frontGroup.setOrigin(1);
                        frontGroup.setPosition(-400, 50);
                        frontGroup.setScale(0.6f);
                        // The run action ends on this hero's first act, so isComplete turns true
                        // again a frame later, not when the 1 s slide ends.
                        frontGroup.addAction(Actions.sequence(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                isComplete = true;
                            }
                        })));
                        addActor(frontGroup);
                    } else if (isNext) {
                        // The next case mirrors the front case: the current hero shrinks into the
                        // left slot and becomes the front. The next hero slides to the centre and
                        // replays its talk animation.
                        curGroup.addAction(Actions.parallel(Actions.moveTo(locations[0].x, locations[0].y, 1), Actions.scaleTo(0.6f, 0.6f, 1)));

                        frontGroup.remove();
                        frontGroup = null;
                        frontGroup = curGroup;
                        addActor(frontGroup);

                        nextGroup.setVisible(true);
                        nextGroup.addAction(Actions.parallel(Actions.moveTo(locations[1].x, locations[1].y, 1), Actions.scaleTo(0.8f, 0.8f, 1)));
                        curGroup = nextGroup;
                        curGroup.setOrigin(1);
                        curGroup.changeAnims();

                        playHeroVoice(index);
                        addActor(curGroup);

                        // For index 4 this builds Hero(5), which Hero wraps to 0. It waits at
                        // (800, 50) until the next forward swipe.
                        nextGroup = new Hero(index + 1);
                        nextGroup.setOrigin(1);
                        nextGroup.setPosition(800, 50);
                        nextGroup.setScale(0.6f);
                        nextGroup.addAction(Actions.run(new Runnable() {
                            @Override
                            public void run() {
                                isComplete = true;
                            }
                        }));

                        addActor(nextGroup);
                    }
                }
                // Recorded only when a change runs.
                curindex = index;
            } else {
                totalTimer += delta;
                if (totalTimer > randomTimer) {
                    totalTimer = 0;
                    // The next idle gap is a random float from 8 to 16, truncated to whole seconds
                    // before it is compared with totalTimer.
                    randomTimer = (int) MathUtils.random(8f, 16f);
                    curGroup.changeAnims();
                }
            }
        }
    }


    /**
     * One hero's display, with a light particle, a glow image, the spine skeleton playing "say"
     * once, an id-specific effect and, if not owned, a pulsing lock.
     */
    public class Hero extends Group {
        private SkeletonActor skeleton;
        private int id;

        public Hero(int index) {
            this.id = index;
            // Same one-step wrap as getCircleOfIndex, so Hero(index - 1) and Hero(index + 1) land
            // inside 0 to 4.
            if (id < 0) id = 4;
            if (id > 4) id = 0;
            init();
        }

        /**
         * Built once per Hero object, so the lock reflects ownership when the hero is created. The
         * carousel creates new side heroes as the player swipes.
         */
        public void init() {
            ParticleActorEx particleActorEx = new ParticleActorEx("roleLight.p");
            particleActorEx.setPos(270, 99);
            addActor(particleActorEx);

            ImageEx light0 = new ImageEx("screen/heroBg0.png");
            light0.setPos(270 - light0.getWidth() / 2 - 5, 0);
            addActor(light0);


            // The skeleton is created with the "say" animation and the false argument that
            // changeAnims also passes.
            skeleton = new SkeletonActor("spine/ant" + id + ".atlas", "say", false);
            skeleton.setPosition(270, 88);
            addActor(skeleton);

            AnimEx herosEffect;
            switch (id) {
                case 0:
                    herosEffect = new AnimEx("aniRes/Efct-Hcc/effec", 15, ".png", 0.1f, Animation.PlayMode.LOOP);
                    herosEffect.setSize(900, 900);
                    herosEffect.setPosition(270 - herosEffect.getWidth() / 2, -200);
                    addActor(herosEffect);
                    break;
                case 1:
                    AnimEx herosjttEffect = new AnimEx("aniRes/Efct-jtt/", 4, ".png", 0.1f, Animation.PlayMode.LOOP);
                    herosjttEffect.setSize(453, 300);
                    herosjttEffect.setPosition(270 - herosjttEffect.getWidth() / 2, 20);
                    // Effects for ids 1 and 2 are inserted before the skeleton so they draw behind
                    // the ant. Ids 0, 3 and 4 are added last and draw over it.
                    addActorBefore(skeleton, herosjttEffect);
                    herosjttEffect.setColor(1, 1, 1, 0.5f);
                    break;
                case 2:
                    AnimEx herossllEffect = new AnimEx("aniRes/Efct-sll/", 21, ".png", 0.1f, Animation.PlayMode.LOOP);
                    herossllEffect.setSize(400, 420);
                    herossllEffect.setPosition(270 - herossllEffect.getWidth() / 2, 20);
                    addActorBefore(skeleton, herossllEffect);
                    break;
                case 3:
                    AnimEx heromttEffect = new AnimEx("aniRes/Efct-mtt/", 14, ".png", 0.2f, Animation.PlayMode.LOOP);
                    heromttEffect.setSize(482, 535);
                    heromttEffect.setPosition(270 - heromttEffect.getWidth() / 2, 20);
                    addActor(heromttEffect);
                    break;
                case 4:
                    AnimEx herotddEffect = new AnimEx("aniRes/Efct-tdd/", 14, ".png", 0.2f, Animation.PlayMode.LOOP);
                    herotddEffect.setSize(451, 444);
                    herotddEffect.setPosition(270 - herotddEffect.getWidth() / 2, 0);
                    addActor(herotddEffect);
                    break;
            }


            // The lock is named "lock" so it can be looked up by name.
            if (!Data.isHasHero[id]) {
                ImageEx lock = new ImageEx("screen/lock.png");
                lock.setName("lock");
                lock.setPosition(270, 300, Align.center);
                lock.setOrigin(1);
                lock.addAction(ActionFactory.scale(1, 1.5f, 0.5f));
                addActor(lock);
            }
        }

        /**
         * Restarts "say" with the same false argument as the skeleton's creation. Called by the
         * carousel when a hero reaches the centre and by the idle timer.
         */
        public void changeAnims() {
            skeleton.setAnim("say", false);
        }

    }
}
