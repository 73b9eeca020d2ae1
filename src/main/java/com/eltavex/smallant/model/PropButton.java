/*
 * Builds the row of four prop buttons shown under the board in a GameScreen or GrowupGame, and
 * tracks which prop is selected. Touches on a Btn's content group call setChoosenBtn, which stores
 * the kind and raises isEffectChange; on the next frame the outer act highlights the chosen button
 * and dims the others. Each Btn reads Data.props every frame through numControl to keep its count
 * badge and its num field in step, and num decides whether a touch uses a prop or opens a purchase
 * dialog. In a GameScreen, a selected prop gets a BtnEffect that covers everything outside the
 * board rectangle and shows the prop's description.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.dataeye.DCItem;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.MultiLineLabel;
import com.eltavex.smallant.extension.ParticleActorEx;
import com.eltavex.smallant.model.dialog.Dialog_ConfirmBuy;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.screen.GrowupGame;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.Teach;

public class PropButton extends Group {
    /**
     * Per-prop table indexed by Btn.index minus one; of each row only the first value is read, by
     * BtnEffect, to offset its overlay and description.
     */
    private float[][] buttonPos = {{197, 50, 72, 100}, {280, 50, 72, 100}, {366, 50, 72, 100}, {455, 50, 72, 100}};
    private Btn addStepBtn;
    private Btn lineBtn;
    private Btn bombBtn;
    private Btn sameColorBtn;
    private PropEffectKind choosenBtn;
    private boolean isEffectChange;
    /**
     * Board rectangle as x, y, width, height; width and height are 8 cells of 63, so 504 each, and
     * BtnEffect leaves exactly this area uncovered.
     */
    private float[] board;
    private boolean isGuide;//为true时设置不能取消选中道具
    private FatherScreen screen;
    /**
     * Read once when the group is built, so this instance does not see later level changes in
     * MapReader.
     */
    private int currLevel = MapReader.getCurrLevel();
    private int levelName;

    public PropButton(FatherScreen screen) {
        this.screen = screen;
        board = new float[4];
        board[0] = 18;
        // boardY is read here, so the screen must have set it before this group is constructed.
        board[1] = screen.boardY;
        board[2] = 8 * 63;
        board[3] = 8 * 63;

        float[] propBtnsPos = new float[4];
        // The button x offsets depend on the screen type; the four offsets are written to the
        // array in button order: bomb, cross, same colour, add step.
        if (screen instanceof GameScreen) {
            propBtnsPos[0] = 0;
            propBtnsPos[1] = 83;
            propBtnsPos[2] = 169;
            propBtnsPos[3] = 258;
        } else if (screen instanceof GrowupGame) {
            propBtnsPos[0] = 0;
            propBtnsPos[1] = 102;
            propBtnsPos[2] = 201;
            propBtnsPos[3] = 304;
        }

        bombBtn = new Btn(PropEffectKind.bomb25Prop);
        bombBtn.setPosition(propBtnsPos[0], 0);
        addActor(bombBtn);

        lineBtn = new Btn(PropEffectKind.cross33Prop);
        lineBtn.setPosition(propBtnsPos[1], 0);
        addActor(lineBtn);

        sameColorBtn = new Btn(PropEffectKind.sameItemClear);
        sameColorBtn.setPosition(propBtnsPos[2], 0);
        addActor(sameColorBtn);

        addStepBtn = new Btn(PropEffectKind.addStepEffect);
        addStepBtn.setPosition(propBtnsPos[3], 0);
        addActor(addStepBtn);

        // Besides disabling the bomb, line and same-colour buttons, this sets choosenBtn to
        // nullBtn and raises isEffectChange; without it choosenBtn would still be null when the
        // switch in act first runs.
        setTouchable(false);
        // In the teach4 tutorial step the guide flag starts set, so a selected prop cannot be
        // deselected by tapping it again.
        if (Data.curkind == Teach.TeachKind.teach4) {
            setNextGuide(true);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        //道具状态改变
        if (isEffectChange) {
            isEffectChange = false;
            switch (choosenBtn) {
                case nullBtn:
                    bombBtn.isClicked = false;
                    bombBtn.setChoosenEffect(false);
                    bombBtn.setUnchoosenEffect(false);
                    lineBtn.isClicked = false;
                    lineBtn.setChoosenEffect(false);
                    lineBtn.setUnchoosenEffect(false);
                    sameColorBtn.isClicked = false;
                    sameColorBtn.setChoosenEffect(false);
                    sameColorBtn.setUnchoosenEffect(false);
                    if (addStepBtn != null) {
                        addStepBtn.setUnchoosenEffect(false);
                    }
                    break;
                case bomb25Prop:
                    bombBtn.setChoosenEffect(true);
                    lineBtn.setUnchoosenEffect(true);
                    sameColorBtn.setUnchoosenEffect(true);
                    if (addStepBtn != null) {
                        addStepBtn.setUnchoosenEffect(true);
                    }
                    break;
                case cross33Prop:
                    lineBtn.setChoosenEffect(true);
                    bombBtn.setUnchoosenEffect(true);
                    sameColorBtn.setUnchoosenEffect(true);
                    if (addStepBtn != null) {
                        addStepBtn.setUnchoosenEffect(true);
                    }
                    break;
                case sameItemClear:
                    sameColorBtn.setChoosenEffect(true);
                    lineBtn.setUnchoosenEffect(true);
                    bombBtn.setUnchoosenEffect(true);
                    if (addStepBtn != null) {
                        addStepBtn.setUnchoosenEffect(true);
                    }
                    break;
            }
        }
        // From level 6 on, the timer runs only while nothing is selected and wraps to zero every 3
        // seconds; setChoosenBtn also resets it.
        if (currLevel >= 6) {
            if (choosenBtn == PropEffectKind.nullBtn) {
                timer += delta;
                if (timer > 3) {
                    timer = 0;
                    switch (levelName) {
                        case 6:

                            break;
                        case 8:

                            break;
                        case 11:

                            break;
                        default:
                            if (currLevel >= 11) {
                                if (addStepBtn != null) {
                                    MathUtils.random(3);
                                } else {
                                    MathUtils.random(1, 3);
                                }
                            } else if (currLevel >= 8 && currLevel < 11) {
                                if (addStepBtn != null) {
                                    MathUtils.random(2);
                                } else {
                                    MathUtils.random(1, 2);
                                }
                            } else {
                                if (addStepBtn != null) {
                                    MathUtils.random(1);
                                }
                            }
                            break;
                    }
                }
            }
        } else {
            if (addStepBtn != null) {
                timer += delta;
                if (timer > 3) {
                    timer = 0;
                }
            }
        }
    }

    /**
     * While set, the GameScreen touch handler will not deselect a prop on a second tap;
     * setChoosenBtn sets it again whenever teach4 is the current tutorial step.
     */
    public void setNextGuide(boolean tag) {
        this.isGuide = tag;
    }

    public boolean isNextGuide() {
        return isGuide;
    }

    /**
     * One prop button. The content group holds the icon and count badge and receives touches,
     * while the diamond icon and price label sit beside it below the button's origin.
     */
    class Btn extends Group {
        private PropEffectKind kind;
        private Group content;
        private boolean isClicked = false;
        private boolean isLock = false;
        /**
         * Mirrors the owned count from Data.props, or -1 when none is owned; the touch handlers
         * use it to choose between using and buying.
         */
        private int num;
        private Image numBg;
        private Label numLabel;
        private BtnEffect effect;
        private Image zsBg;
        private Label priceLable;
        private ImageEx propImg;
        /**
         * Runs from 1 to 4 and selects the icon file and the row in buttonPos and propInfo.
         */
        private int index;

        public Btn(PropEffectKind kind) {
            this.kind = kind;
            content = new Group();
            setOrigin(Align.center);
            this.debug();
            // Only the four prop kinds set propImg; any other kind leaves it null and the first
            // use of propImg below would throw, so only those four may be passed.
            int propPrice = 0;
            switch (kind) {
                case bomb25Prop:
                    propImg = new ImageEx("screen/propimage1.png");
                    index = 1;
                    propPrice = 16;
                    break;
                case cross33Prop:
                    propImg = new ImageEx("screen/propimage2.png");
                    index = 2;
                    propPrice = 18;
                    break;
                case sameItemClear:
                    propImg = new ImageEx("screen/propimage3.png");
                    index = 3;
                    propPrice = 20;
                    break;
                case addStepEffect:
                    propImg = new ImageEx("screen/propimage4.png");
                    index = 4;
                    propPrice = 25;
                    break;
                default:
                    break;
            }
            propImg.setPosition(0, 0);
            content.setSize(propImg.getWidth(), propImg.getHeight());
            content.setPosition(propImg.getWidth() / 2f, propImg.getHeight() / 2f, Align.center);
            content.addActor(propImg);
            addActor(content);

            content.addListener(new InputListener() {
                @Override
                public boolean touchDown(InputEvent event, float x, float y,
                                         int pointer, int button) {
                    // GameScreen path: it does nothing unless itemControl says the PropBtn step is
                    // not complete and touches are allowed. Returning true makes this listener
                    // also receive touchUp for the same press.
                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = ((GameScreen) screen);
                        if ((!gameScreen.itemControl.isComplete("PropBtn") && gameScreen.itemControl.isCouldTouch())) {
                            if (num > 0) {
                                if (isClicked) {
                                    // A tap on the already selected prop deselects it and clears
                                    // the board's selection, unless the guide flag is set.
                                    if (!isNextGuide()) {
                                        setChoosenBtn(PropEffectKind.nullBtn);
                                        gameScreen.itemControl.clearAllChoosen();
                                    }
                                    // Returning false here means touchUp is not delivered for this
                                    // press.
                                    return false;
                                } else {
                                    // A prop can be chosen only when no other prop is selected.
                                    if (choosenBtn == PropEffectKind.nullBtn || choosenBtn == kind) {
                                        if (kind == PropEffectKind.addStepEffect) {
                                            // Add-step is used at once rather than selected: the
                                            // count drops, is saved under "props3", and the
                                            // particle flies for 2 seconds to the step counter
                                            // before setStepNum(5) runs; numControl shows the new
                                            // count on the next frame.
                                            Data.props[3]--;
                                            DCItem.consumeInLevel("加5步", "prop3", 1, "游戏内使用道具", "" + gameScreen.levelName);
                                            SPUtil.commit("props3", Data.props[3]);
                                            ParticleActorEx pa = new ParticleActorEx("addStep.p");
                                            pa.setPosition(492, 79);
                                            pa.addAction(Actions.sequence(
                                                    Actions.moveToAligned(gameScreen.topWidget.getStepPosCX(), gameScreen.topWidget.getStepPosCY(), Align.center, 2),
                                                    Actions.run(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            gameScreen.topWidget.setStepNum(5);
                                                        }
                                                    }),
                                                    Actions.fadeOut(0.8f),
                                                    Actions.removeActor()
                                            ));
                                            gameScreen.mainGroup.addActor(pa);
                                        } else {
                                            if (isClicked) {
                                                setChoosenBtn(PropEffectKind.nullBtn);
                                            } else {
                                                isClicked = true;
                                                // Any piece already chosen on the board is cleared
                                                // before the prop becomes the selection.
                                                gameScreen.itemControl.clearAllChoosen();
                                                setChoosenBtn(kind);
                                            }
                                        }

                                    }

                                }
                                return true;
                            }

                            // With none owned, only add-step opens its purchase dialog here; the
                            // other three open theirs in touchUp, which this true return lets
                            // through.
                            if (kind == PropEffectKind.addStepEffect) {
                                new Dialog_ConfirmBuy(3).show(screen.curStage);
                            }
                            return true;
                        }

                    }

                    // GrowupGame path: it checks only the game-over flag and the owned count, with
                    // no guide lock; a tap on the selected prop deselects it and returns false.
                    if (screen instanceof GrowupGame) {
                        GrowupGame growupGame = ((GrowupGame) screen);
                        if (!growupGame.itemControl.isGameover && num > 0) {
                            if (isClicked) {
                                setChoosenBtn(PropEffectKind.nullBtn);
                            } else {

                                if (choosenBtn == PropEffectKind.nullBtn
                                        || choosenBtn == kind) {

                                    if (isClicked) {
                                        setChoosenBtn(PropEffectKind.nullBtn);
                                    } else {
                                        isClicked = true;
                                        setChoosenBtn(kind);
                                    }
                                }
                                return true;
                            }
                        }
                    }
                    return false;
                }

                @Override
                public void touchUp(InputEvent event, float x, float y,
                                    int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);

                    // With none owned, each board prop opens the purchase dialog for its own
                    // index, 0 to 2, matching its slot in Data.props; add-step has no case, so its
                    // dialog is not opened twice.
                    if (num <= 0) {
                        switch (kind) {
                            case bomb25Prop:
                                new Dialog_ConfirmBuy(0).show(screen.curStage);
                                break;
                            case cross33Prop:
                                new Dialog_ConfirmBuy(1).show(screen.curStage);
                                break;
                            case sameItemClear:
                                new Dialog_ConfirmBuy(2).show(screen.curStage);
                                break;
                        }

                    }
                }


            });

            zsBg = new Image(Asset.getInst().getTexture(
                    "screen/zs.png"));
            // The diamond icon and price sit below the button at negative y.
            zsBg.setBounds(15, -27, 22, 22);
            addActor(zsBg);

            priceLable = new Label("" + propPrice, new Label.LabelStyle(Asset.getInst().getAllFont("0123456789", 16), Color.WHITE));
            priceLable.setPosition(38, -28);
            addActor(priceLable);
        }

        /**
         * Shows a hint bubble above the button: it scales in over 0.2 s, stays 2 s, fades over 0.5
         * s, then removes itself. isClicked is reused as a guard, so taps while the bubble shows
         * are ignored until the final run resets it.
         */
        protected void propBtnHint(String name, String str) {
            if (!isClicked) {
                isClicked = true;
                final Group group = new Group();
                group.setBounds(getX(), getY() + 70, 150, 83);
                group.setOrigin(0f, 20f);
                group.setScale(0);

                Image bg = new Image(Asset.getInst().getTexture("screen/guideTxtFrame.png"));
                bg.setSize(150, 83);
                group.addActor(bg);

                Label nameLabel = new Label(name,
                        new Label.LabelStyle(Asset.getInst().getAllFont("超级炸弹6关后开启十字8同色11", 30), Color.WHITE));
                // Both labels are centred on x 68 inside the 150-wide frame by subtracting half
                // their preferred width.
                nameLabel.setPosition(68 - nameLabel.getPrefWidth() / 2, 43);
                group.addActor(nameLabel);

                Label textLabel = new Label(str,
                        new Label.LabelStyle(Asset.getInst().getAllFont("超级炸弹6关后开启十字8同色11", 25), Color.YELLOW));
                textLabel.setPosition(68 - textLabel.getPrefWidth() / 2, 15);
                group.addActor(textLabel);

                group.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.2f),
                        Actions.delay(2f), Actions.fadeOut(0.5f),
                        Actions.run(new Runnable() {

                            @Override
                            public void run() {
                                group.remove();
                                isClicked = false;
                            }
                        })));
                PropButton.this.addActor(group);
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Each frame the button reads its own slot of Data.props, index 0 to 3, so counts
            // changed elsewhere appear without an explicit refresh.
            switch (kind) {
                case bomb25Prop:
                    numControl(Data.props[0], 10);
                    break;
                case cross33Prop:
                    numControl(Data.props[1], 16);
                    break;
                case sameItemClear:
                    numControl(Data.props[2], 18);
                    break;
                case addStepEffect:
                    numControl(Data.props[3], 12);
                    break;
            }
        }

        /**
         * Keeps the badge in step with the owned count. Example: with 0 owned, num is -1 and no
         * badge shows; after buying 3, num <= 0 so a fresh badge with "3" is built and num becomes
         * 3; using one gives 2 != 3, so the text is replaced and re-centred, since its width may
         * change; at 0 the badge is removed and num returns to -1.
         */
        private void numControl(int propNum, int propPrice) {
            if (propNum > 0) {
                if (num <= 0) {
                    if (numBg != null) {
                        numBg.remove();
                        numLabel.remove();
                    }
                    numBg = new Image(Asset.getInst().getTexture(
                            "screen/numbg.png"));
                    numBg.setBounds(10, 57, 35, 23);
                    content.addActor(numBg);

                    numLabel = new Label(propNum + "", new Label.LabelStyle(Asset.getInst().getAllFont("0123456789", 20), Color.WHITE));
                    numLabel.setFontScale(0.7f);
                    numLabel.setPosition(numBg.getX() + numBg.getWidth()
                                    / 2 - numLabel.getPrefWidth() / 2,
                            numBg.getY());
                    content.addActor(numLabel);
                    num = propNum;
                } else if (num != propNum) {
                    numLabel.setText(propNum + "");
                    numLabel.setPosition(
                            numBg.getX() + numBg.getWidth() / 2
                                    - numLabel.getPrefWidth() / 2,
                            numBg.getY());
                    num = propNum;
                }
            } else {
                if (numBg != null) {
                    numBg.remove();
                    numLabel.remove();
                }

                num = -1;
            }
        }

        /**
         * Creates the effect only when none exists and removes it only when one does, so the
         * repeated calls from act never stack effects, and the GameScreen addCover and removeCover
         * calls stay paired with the effect's life. propImg.toFront keeps the icon above the
         * effect.
         */
        public void setChoosenEffect(boolean isAdd) {
            if (isAdd) {
                if (effect == null) {
                    effect = new BtnEffect(content.getWidth() / 2,
                            content.getHeight() / 2, index);
                    effect.setTouchable(Touchable.enabled);
                    content.addActor(effect);
                    propImg.toFront();
                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = ((GameScreen) screen);
                        gameScreen.itemControl.addCover();
                    }
                }
            } else {
                if (effect != null) {
                    effect.remove();
                    effect = null;
                    if (screen instanceof GameScreen) {
                        GameScreen gameScreen = ((GameScreen) screen);
                        gameScreen.itemControl.removeCover();
                    }
                }
            }
        }

        /**
         * The colour is set on the whole Btn, so the price label and diamond are dimmed along with
         * the icon.
         */
        public void setUnchoosenEffect(boolean isAdd) {
            if (isAdd) {
                this.setColor(1, 1, 1, 0.5f);
            } else {
                this.setColor(Color.WHITE);
            }
        }
    }

    //道具选取效果
    class BtnEffect extends Group {
        /**
         * Descriptions indexed by index minus one, shown by addParticle next to the prop's icon.
         */
        String[] propInfo = {
                "超级炸弹， 消除周围5*5格子的普通灵珠， 障碍物生命值-1",
                "十字炸弹， 消除3行3列普通灵珠， 障碍物生命值-1",
                "同色炸弹， 消除屏幕内相同颜色的小灵珠， 障碍物生命值-1",
                "+5步， 增加5个游戏步数"
        };
        private Image image;
        private float x;
        private float y;
        private int index;

        public BtnEffect(float x, float y, int index) {
            this.x = x;
            this.y = y;
            this.index = index;
            if (GdxUtil.getFatherScreen() instanceof GameScreen) {
                initActor();
                addParticle();
            }
            addImg(x, y);
        }

        private void initActor() {
            Group bGroup = new Group();
            bGroup.setSize(540, 960);
            bGroup.setOrigin(Align.center);
            // The group is the full 540 by 960 area; it is shifted by minus this prop's buttonPos
            // x and minus the PropButton's y so the overlay is not placed relative to the button,
            // and it is not touchable, so touches pass through it.
            bGroup.setPosition(-buttonPos[index - 1][0], -PropButton.this.getY());
            bGroup.setTouchable(Touchable.disabled);
            addActor(bGroup);

            // Four strips cover below, left of, right of and above the board. Example with x 18
            // and width 504: the left strip is 18 wide and the right strip 540 - 18 - 504 = 18
            // wide, leaving the board uncovered.
            Image image = new Image(Asset.getInst().getTexture("teach/quanzhezhao.png"));
            image.setBounds(0, 0, 540, board[1]);
            bGroup.addActor(image);

            Image image1 = new Image(Asset.getInst().getTexture("teach/quanzhezhao.png"));
            image1.setBounds(0, board[1], board[0], 960 - board[1]);
            bGroup.addActor(image1);

            Image image2 = new Image(Asset.getInst().getTexture("teach/quanzhezhao.png"));
            image2.setBounds(board[0] + board[2], board[1], 540 - board[0] - board[2], 960 - board[1]);
            bGroup.addActor(image2);

            Image image3 = new Image(Asset.getInst().getTexture("teach/quanzhezhao.png"));
            image3.setBounds(board[0], board[1] + board[3], board[2], 960 - board[1] - board[3]);
            bGroup.addActor(image3);

        }

        private void addImg(float x, float y) {
            image = new Image(Asset.getInst().getTexture(
                    "screen/propBtnEffect.png"));
            image.setSize(80, 80);
            image.setPosition(x, y, Align.center);
            image.setOrigin(40, 40);
            // One pulse: it scales to 2 over 0.4 s, then to 2.5 while fading over 0.5 s, and
            // removes itself.
            image.addAction(Actions.sequence(Actions.scaleTo(2, 2, 0.4f),
                    Actions.parallel(Actions.scaleTo(2.5f, 2.5f, 0.5f),
                            Actions.fadeOut(0.5f)), Actions.removeActor()));
            addActor(image);
        }

        //道具对应图片 和 文字说明
        private void addParticle() {
            ImageEx propImg = new ImageEx("screen/propimage" + index + ".png");
            MultiLineLabel lineLabel = new MultiLineLabel(propInfo[index - 1], 0, 300, Asset.getInst().getAllFont(propInfo[index - 1], 20), Color.WHITE);
            lineLabel.setTouchable(Touchable.disabled);
            // 1920 / 2 - 270 is integer arithmetic, giving y 690; the label sits right after the
            // icon's width on the same row.
            propImg.setPosition(150 - buttonPos[index - 1][0], 1920 / 2 - 270);
            lineLabel.setPosition(propImg.getWidth() + 150 - buttonPos[index - 1][0], 1920 / 2 - 270);
            addActor(propImg);
            addActor(lineLabel);
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            // Once the current pulse grows past scale 2 it is in its fading phase, so a new pulse
            // is started and the field now points at it; pulses thus overlap and repeat for as
            // long as the effect exists.
            if (image.getScaleX() > 2) {
                addImg(x, y);
            }
        }
    }

    private float timer;

    public void addBtn() {
    }

    public void removeBtn() {
    }

    public PropEffectKind getChoosenBtn() {
        return choosenBtn;
    }

    /**
     * The visuals are not changed here; act applies them on the next frame via isEffectChange, and
     * resetting the timer restarts its 3-second cycle.
     */
    public void setChoosenBtn(PropEffectKind choosenBtn) {
        if (Data.curkind == Teach.TeachKind.teach4) {
            setNextGuide(true);
        }
        this.choosenBtn = choosenBtn;
        isEffectChange = true;
        timer = 0;
    }

    /**
     * An overload taking a boolean, separate from Actor's setTouchable(Touchable); it switches
     * only the bomb, same-colour and line buttons and also resets the selection to nullBtn.
     */
    public void setTouchable(boolean flag) {
        if (flag) {
            bombBtn.setTouchable(Touchable.enabled);
            sameColorBtn.setTouchable(Touchable.enabled);
            lineBtn.setTouchable(Touchable.enabled);
        } else {
            bombBtn.setTouchable(Touchable.disabled);
            sameColorBtn.setTouchable(Touchable.disabled);
            lineBtn.setTouchable(Touchable.disabled);
        }
        choosenBtn = PropEffectKind.nullBtn;
        isEffectChange = true;
    }

    /**
     * Only cross33Prop, bomb25Prop, sameItemClear and addStepEffect have buttons here; nullBtn
     * marks that no prop is selected.
     */
    public enum PropEffectKind {
        crossProp, crossh2, crossh3, crossv2, crossv3, cross33Prop, bomb25Prop, sameItemClear, addStepEffect, nullBtn
    }

}
