/*
 * Shows the level map as ten stacked plates of ten levels each, scrolled by vertical dragging.
 * Only plate 0 holds an independent position value (fac); normalize() places every other plate a
 * quarter further along. Track turns each fac into a screen position and scale, so a plate at 0.25
 * sits at full size near the bottom. The drag listener keeps plate 0 within a quarter of the
 * quarter nearest where the touch began, and act() then glides the plates in 0.01 steps to a
 * quarter. Each plate builds its level buttons, avatar and boss marker when it comes to rest at
 * exactly 0.25, and drops them when it leaves.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Timer;
import com.eltavex.smallant.data.Const;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.extension.ImageEx;
import com.eltavex.smallant.extension.LabelEx;
import com.eltavex.smallant.model.boss.BossAnimEx;
import com.eltavex.smallant.model.boss.FXXAnimEx;
import com.eltavex.smallant.model.boss.LZZAnimEx;
import com.eltavex.smallant.model.dialog.Dialog_Start;
import com.eltavex.smallant.utils.Asset;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.MapReader;

import java.util.LinkedList;

public class NewLevelMap extends Group {
    /**
     * Boss marker shared by all plates; it is set by whichever plate reaches 0.25 while the
     * current level is a multiple of 5 and lies on it.
     */
    BossAnimEx bossAnimEx;
    ImageEx normalAvatar;
    /**
     * Level n lives on plate (n - 1) / 10 at button (n - 1) % 10.
     */
    final int mapPlateNum = 10, plateLevelNum = 10;
    /**
     * Both arrays are read once here and indexed by level number minus one, so the star counts
     * shown are those at the time the map was built.
     */
    Vector2[] buttonVec = MapReader.getLevelPlace();
    int[] starNum = MapReader.getStarCount();
    /**
     * List order matches plate index: getFirst() is plate 0, whose fac drives all others.
     */
    LinkedList<MapGroup> mapGroups = new LinkedList<>();
    float[] centerP = new float[]{0, 0.25F, 0.5F, 0.75F, 1};
    boolean onceHideAvatar = false;

    public NewLevelMap(int showLevel) {
        for (int i = 0; i < mapPlateNum; i++) {
            MapGroup tmpMapGroup = new MapGroup(i);
            // Integer division picks the plate holding showLevel and puts it at 0.25. For
            // showLevel 23, (22) / 10 is 2, so plate 0 gets -0.25 and plate 2 gets 0.25.
            tmpMapGroup.setFac(0.25F - (showLevel-1) / 10 * 0.25F + i * 0.25F);
            tmpMapGroup.update();
            if (i == 0) {
                addActor(tmpMapGroup);
            } else {
                // Each new plate goes behind the previous one, so plate 0 draws on top and later
                // plates, higher up and smaller on the track, draw beneath.
                addActorBefore(mapGroups.getLast(), tmpMapGroup);
            }
            mapGroups.add(tmpMapGroup);
        }
        first = mapGroups.getFirst();

        addListener(input);
    }

    public void setAutoOpen(final int levelId) {
        // Levels 5, 6, 8 and 12 return at once, with no delayed avatar walk or dialog.
        if (levelId != 5 && levelId != 6 && levelId != 8 && levelId != 12) {
        } else {
            return;
        }
        // Makes the next avatar built by addLevelButton start hidden, so only the moving copy
        // below is seen until the dialog opens.
        onceHideAvatar = true;
        // The task runs 0.2 s later and indexes mapGroup.levelButtons, which hold buttons only
        // after that plate's act has seen it at exactly 0.25.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                // 每个地图块含 10 关：第 1~10 关在第 0 块
                MapGroup mapGroup = mapGroups.get((levelId - 1) / 10);
                // The first level of a plate (1, 11, 21, ...) has no earlier button on the same
                // plate to walk from, so the dialog opens straight away.
                if ((levelId - 1) % 10 == 0) {
                    new Dialog_Start(levelId).show(getStage());
                    normalAvatar.setVisible(true);
                } else {
                    // For levelId 23 these are buttons 1 and 2 of plate 2, that is levels 22 and
                    // 23; a copy of the avatar walks from the top of one to the top of the other
                    // in 1 s.
                    LevelButton levelButton0 = mapGroup.levelButtons[((levelId - 1) % 10) - 1];
                    LevelButton levelButton1 = mapGroup.levelButtons[(levelId - 1) % 10];
                    ImageEx img = new ImageEx("screen/touxiang" + Data.heroId + ".png");
                    img.setPosition(levelButton0.getX() + levelButton0.getWidth() / 2,
                            levelButton0.getY() + levelButton0.getHeight(), Align.bottom);
                    img.addAction(Actions.sequence(Actions.moveToAligned(levelButton1.getX() + levelButton1.getWidth() / 2,
                            levelButton1.getY() + levelButton1.getHeight(), Align.bottom, 1.0F), Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            new Dialog_Start(levelId).show(getStage());
                            // Levels that are multiples of 5 leave the permanent avatar hidden;
                            // the null check covers a plate that built none.
                            if (levelId % 5 != 0 && normalAvatar != null) {
                                normalAvatar.setVisible(true);
                            }
                        }
                    }), Actions.removeActor()));
                    mapGroup.addActor(img);
                }
            }
        }, 0.2F);
    }


    @Override
    public void act(float delta) {
        super.act(delta);

        // Snapping runs only while no finger is down and isAutoOk is false. touchUp clears
        // isAutoOk, and reaching a target or a clamp in moveGroups sets it again.
        if (!Gdx.input.isTouched() && !isAutoOk) {
            // Plate 0 has gone more than facIn above minPoint, so it advances 0.01 per frame
            // (moveGroups(-10) adds 10 / 1000) to the next quarter. With minPoint 0 and fac 0.05
            // it reaches 0.25 after about 20 frames.
            if (first.getFac() > minPoint + facIn) {
                moveGroups(-10);
                if (first.getFac() > minPoint + 0.25F) {
                    setMoveGroupsFac(minPoint + 0.25F);
                    isAutoOk = true;
                }
            } else {
                // Within facIn of minPoint: step 0.01 back toward it and land exactly on it.
                if (first.getFac() < minPoint + facIn && first.getFac() > minPoint - facIn) {
                    if (first.getFac() > minPoint) {
                        moveGroups(10);
                        if (first.getFac() < minPoint) {
                            setMoveGroupsFac(minPoint);
                            isAutoOk = true;
                        }
                    } else if (first.getFac() < minPoint) {
                        moveGroups(-10);
                        if (first.getFac() > minPoint) {
                            setMoveGroupsFac(minPoint);
                            isAutoOk = true;
                        }
                    } else {
                        setMoveGroupsFac(minPoint);
                        isAutoOk = true;
                    }
                } else {
                    // At least facIn below minPoint: step down 0.01 per frame to the previous
                    // quarter.
                    moveGroups(10);
                    if (first.getFac() < minPoint - 0.25F) {
                        setMoveGroupsFac(minPoint - 0.25F);
                        isAutoOk = true;
                    }
                }
            }
        }
    }

    /**
     * Quarter nearest plate 0's fac when the current touch began; both the drag limits and the
     * snapping in act are measured from it.
     */
    float minPoint = 0;

    /**
     * Rounds fac to the nearest quarter in the table, with ties going to the lower one. Example:
     * -0.13 is 0.12 from -0.25 and 0.13 from 0, so it gives -0.25.
     */
    public static float getMinPoint(float fac) {
        float f = -1;
        float[] point = {-2.00F, -1.75F, -1.50F, -1.25F, -1.00F, -0.75F, -0.50F, -0.25F, 0.00F, 0.25F, 0.50F, 0.75F, 1.00F, 1.25F, 1.50F, 1.75F, 2.00F, 2.25F, 2.50F, 2.75F};

        for (int i = 0; i < point.length; i++) {
            // The table spans -2.0 to 2.75; a fac below -2.0 matches no interval and the method
            // returns -1.
            if (fac >= point[i] && fac <= point[i + 1]) {
                f = (Math.abs(fac - point[i]) > Math.abs(fac - point[i + 1])) ? point[i + 1] : point[i];
                break;
            }
        }
        return f;
    }

    MapGroup first;
    /**
     * Dead zone: a release within 0.03 of minPoint returns there instead of moving on to a
     * neighbouring quarter.
     */
    float facIn = 0.03F;
    DragListener input = new DragListener() {
        float lastY = 0;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            lastY = y;
            // minPoint stays fixed for the whole gesture, so one drag changes the resting quarter
            // by at most one step.
            minPoint = getMinPoint(first.getFac());
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            super.touchUp(event, x, y, pointer, button);
            // Re-enables the snapping in act() once the finger lifts.
            isAutoOk = false;
        }

        @Override
        public void drag(InputEvent event, float x, float y, int pointer) {
            super.drag(event, x, y, pointer);
            // The movement is the vertical change since the previous drag event, scaled by
            // Const.FACH and then divided by 1000 in moveGroups.
            float f = lastY - y;
            moveGroups(Const.FACH * f);
            lastY = y;

            //limit
            if (first.getFac() > minPoint + 0.25F) {
                setMoveGroupsFac(minPoint + 0.25F);
            }
            if (first.getFac() < minPoint - 0.25F) {
                setMoveGroupsFac(minPoint - 0.25F);
            }
        }
    };

    public void moveGroups(float v) {
        // Positive v lowers fac and negative v raises it, by v / 1000; v = 10 lowers it by 0.01.
        first.setFac(first.getFac() - v / 1000);
        // Limits for plate 0: at 0.25 plate 0 is at the front, and at -2.0 plate 9 reaches -2.0 +
        // 9 * 0.25 = 0.25. Hitting either limit also ends snapping.
        if (first.fac > 0.25F) {
            first.setFac(0.25F);
            isAutoOk = true;
        }
        if (first.fac < -2.0F) {
            first.setFac(-2.0F);
            isAutoOk = true;
        }
        // Plate 0 is updated here because normalize() updates only plates 1 to 9.
        first.update();
        normalize();
    }

    /**
     * True while the map is at rest; it starts true so nothing snaps before the first touch.
     */
    boolean isAutoOk = true;

    /**
     * Sets plate 0 directly, without moveGroups' clamp, so snapped values are exact quarters and
     * other plates can land on exactly 0.25.
     */
    public void setMoveGroupsFac(float v) {
        first.setFac(v);
        first.update();
        normalize();
    }

    public void normalize() {
        float firstFac = mapGroups.getFirst().fac;
        for (int i = 1; i < mapPlateNum; i++) {
            // Sums of exact quarters stay exact in float, which isJust025's equality test relies
            // on once the map has snapped.
            mapGroups.get(i).setFac(firstFac + i * 0.25F);
            mapGroups.get(i).update();
        }
    }

    public class MapGroup extends Group {
        /**
         * Working value for the plate's alpha, recomputed on each act.
         */
        float f;
        public float fac;

        /**
         * Plate size in local units, used by the background, the gray overlay and the placement of
         * comeSoonLab.
         */
        public final float OW = 903, OH = 854;
        LevelButton[] levelButtons = new LevelButton[plateLevelNum];
        /**
         * Edge-detection flags for isJust025. Both start true, so the first act reports 1 for a
         * plate at 0.25 and -1 for any other; the -1 case finds no buttons to remove.
         */
        boolean isOnce025 = true, isOnceOther = true;
        public int index;
        Track track;
        Image grayImage;
        WidgetGenerator widgetGenerator;
        LabelEx comeSoonLab;

        public MapGroup(int index) {
            this.index = index;
            Image bgImg = new Image(Asset.getInst().getTexture("screen/map" + (index + 1) + ".png"));
            bgImg.setBounds(0, 0, OW, OH);
            addActor(bgImg);

            setSize(OW, OH);
            setOrigin(Align.center);
            track = new Track();

            grayImage = new ImageEx("screen/gray" + (index + 1) + ".png");
            grayImage.setTouchable(Touchable.disabled);
            grayImage.setSize(OW, OH);
            addActor(grayImage);

            widgetGenerator = new WidgetGenerator(this);
            addActor(widgetGenerator);

            if (index == 9) {
                // Only plate 9 gets this label; it starts transparent and fades in while that
                // plate rests at 0.25.
                comeSoonLab = new LabelEx("敬请期待", LabelEx.FontType.RED_32);
                comeSoonLab.setPosition(getWidth() / 2, getHeight(), Align.top);
                comeSoonLab.setColor(1, 1, 1, 0);
                addActor(comeSoonLab);
            }
        }

        @Override
        public void act(float delta) {
            super.act(delta);
            int status = isJust025();
            if (status == 1) {
                if (comeSoonLab != null) {
                    comeSoonLab.addAction(Actions.fadeIn(0.5F));
                }
                addLevelButton();
            } else if (status == -1) {
                if (comeSoonLab != null) {
                    comeSoonLab.addAction(Actions.fadeOut(0.5F));
                }
                removeBtn();
            }

            // Fades the plate as it moves back: fac clamped to 0.25..0.75 maps to alpha 1..0, so
            // fac 0.5 gives f = 0.5 and alpha 0.5, while anything below 0.25 stays opaque.
            f = getFac();

            if (f > 0.75F) f = 0.75F;
            if (f < 0.25F) f = 0.25F;
            f = f * 2 - 0.5F;
            setColor(1, 1, 1, 1.0F - f);
        }

        //返回1 0.25
        //返回0 非0.25但是出现过 或者 始终不是0.25
        //返回-1 非0.25退出
        private int isJust025() {
            // The comparison is exact, so a plate counts as at 0.25 only when placed by the
            // snapped values, not mid-drag.
            if (getFac() == 0.25F) {
                isOnceOther = true;
                if (isOnce025) {
                    isOnce025 = false;
                    return 1;
                } else return 0;
            } else {
                isOnce025 = true;
                if (isOnceOther) {
                    isOnceOther = false;
                    return -1;
                } else return 0;
            }
        }

        @Override
        public void draw(Batch batch, float parentAlpha) {
            // Plates outside the visible stretch of the track (fac 0 to 1) are not drawn, though
            // they still act.
            if (fac >= 0 && fac <= 1) {
                super.draw(batch, parentAlpha);
            }

            if (Const.MAPDEBUG) {
                GdxUtil.debugFont.draw(batch, "  " + fac, getX() + getWidth() / 2, getY() + getHeight() / 2);
            }
            //设置黑盖的透明度
            float setFac = (getFac() - 0.25F) * 1.5F;
            // Overlay alpha rises from 0 at fac 0.25 to 0.75 at fac 0.75; values outside 0..1 are
            // clamped by libgdx Color.
            grayImage.setColor(1, 1, 1, setFac);
        }

        /**
         * Only stores the value; update() must follow to move and scale the plate.
         */
        public void setFac(float v) {
            fac = v;
        }

        public void update() {
            // Centres the plate on the track point for its fac at the track scale; with the
            // centred origin, scaling keeps that centre fixed.
            TrackData trackData = track.getData(fac);
            setScale(trackData.sca);
            setPosition(trackData.vec.x, trackData.vec.y, Align.center);
        }

        public float getFac() {
            return fac;
        }

        private void addLevelButton() {
            // Builds only once per stay at 0.25; removeBtn nulls the array so the next arrival
            // builds afresh.
            if (levelButtons[0] == null) {
                int levelId = index * 10;
                int j = 0;
                // i runs over this plate's ten levels, e.g. 30 to 39 for index 3. levelId equals i
                // when used as the buttonVec index and is one more for the button, so button j
                // shows level index * 10 + j + 1.
                for (int i = index * 10; i < (index + 1) * plateLevelNum; i++, j++) {
                    levelButtons[j] = new LevelButton(levelId + 1, starNum[i]);
                    levelButtons[j].setPosition(buttonVec[levelId].x, buttonVec[levelId].y);
                    // Buttons go before widgetGenerator so its widgets draw above them.
                    addActorBefore(widgetGenerator, levelButtons[j]);
                    levelId++;
                }
            } else {
                return;
            }

            //地图标题文字
            ImageEx img = new ImageEx("screen/mapTxt" + (index + 1) + ".png");
            img.setPosition(getWidth() / 2, getHeight(), Align.bottom);
            addActor(img);
            img.setColor(1, 1, 1, 0);
            // The title shows for 1.5 s: 0.5 s fading in, 0.5 s held, 0.5 s fading out, then it is
            // removed.
            img.addAction(Actions.sequence(Actions.fadeIn(0.5F), Actions.delay(0.5F), Actions.fadeOut(0.5F), Actions.removeActor()));

            //当前关卡为5的倍数时不显示头像
            if (MapReader.getCurrLevel() % 5 != 0) {
                int x = 0;
                // The avatar stands on the first button with no stars. normalAvatar is shared by
                // all plates, and only the plate at 0.25 sets it; one left by a plate leaving in
                // the same frame goes first.
                for (x = 0; x < levelButtons.length; x++) {
                    if (levelButtons[x].starNum == 0) {
                        if (normalAvatar != null) normalAvatar.remove();
                        normalAvatar = new ImageEx("screen/touxiang" + Data.heroId + ".png");
                        normalAvatar.setPosition(levelButtons[x].getX() + levelButtons[x].getWidth() / 2,
                                levelButtons[x].getY() + levelButtons[x].getHeight(), Align.bottom);
                        normalAvatar.setOrigin(Align.bottom);
                        // Grows from zero to full size in 0.2 s about its bottom edge, so it pops
                        // up from the top of the button.
                        normalAvatar.setScale(0);
                        normalAvatar.addAction(Actions.scaleTo(1, 1, 0.2F));
                        addActor(normalAvatar);
                        if (onceHideAvatar) {
                            onceHideAvatar = false;
                            normalAvatar.setVisible(false);
                        }
                        break;
                    }
                }
            }

            for (int i = 0; i < levelButtons.length; i++) {
                // Marks only the current level, and only if it is a multiple of 5: multiples of 10
                // get FXXAnimEx, the others LZZAnimEx.
                if (levelButtons[i].levelId % 5 == 0 && levelButtons[i].levelId == MapReader.getCurrLevel()) {
                    if (bossAnimEx != null) bossAnimEx.remove();
                    if (levelButtons[i].levelId % 10 == 0) {
                        bossAnimEx = new FXXAnimEx();
                    } else {
                        bossAnimEx = new LZZAnimEx();
                    }
                    bossAnimEx.setScale(0.8F);
                    // Starts 100 units above the button centre and drops onto it over 1 s.
                    bossAnimEx.setPosition(levelButtons[i].getX() + levelButtons[i].getWidth() / 2,
                            levelButtons[i].getY() + levelButtons[i].getHeight() / 2 + 100);
                    bossAnimEx.addAction(Actions.moveTo(levelButtons[i].getX() + levelButtons[i].getWidth() / 2,
                            levelButtons[i].getY() + levelButtons[i].getHeight() / 2, 1.0F));
                    addActor(bossAnimEx);
                    break;
                }
            }
        }

        private void removeBtn() {
            if (levelButtons[0] != null) {
                for (int i = 0; i < plateLevelNum; i++) {
                    // The slots are nulled so that a null levelButtons[0] again marks an unbuilt
                    // plate.
                    levelButtons[i].myRemove();
                    levelButtons[i] = null;
                }
            } else {
                return;
            }
            // Only this plate's own avatar and boss go; those a plate arriving in the same frame
            // has just built stay.
            if (normalAvatar != null && normalAvatar.getParent() == this) {
                // Shrinks away over 0.2 s before detaching; the field is cleared at once so that
                // an arriving plate can set its own.
                normalAvatar.addAction(Actions.sequence(Actions.scaleTo(0, 0, 0.2F), Actions.removeActor()));
                normalAvatar = null;
            }
            if (bossAnimEx != null && bossAnimEx.getParent() == this) {
                bossAnimEx.remove();
                bossAnimEx = null;
            }
        }

    }

    class TrackData {
        public Vector2 vec;
        public float sca;

        public TrackData(Vector2 v, float f) {
            vec = v;
            sca = f;
        }
    }


    class Track {

        TrackData[] td;

        public Track() {
            // Key points for fac 0, 0.25, 0.5, 0.75 and 1: the plate rises from below the screen
            // to y 763 while shrinking from 1.2 to 0.6, then drops back to y 600 at 0.55.
            td = new TrackData[]{
                    new TrackData(new Vector2(270, -480), 1.20F),
                    new TrackData(new Vector2(270, 305), 1.00F),
                    new TrackData(new Vector2(270, 600), 0.80F),
                    new TrackData(new Vector2(270, 763), 0.60F),
                    new TrackData(new Vector2(270, 600), 0.55F),
            };
        }

        public TrackData getData(float fac) {
            TrackData data = null;
            // fac is clamped to 0..1, so plates beyond either end rest on the end points.
            if (fac > 1) fac = 1;
            if (fac < 0) fac = 0;
            // A fac on a shared boundary such as 0.25 takes the first matching branch, where ratio
            // is 1, giving the same point as the next branch at ratio 0.
            if (fac >= 0 && fac <= 0.25) {
                float ratio = fac / (0.25F);
                float invRatio = 1 - ratio;
                Vector2 tmpVec = new Vector2(td[0].vec.x * invRatio + td[1].vec.x * ratio,
                        td[0].vec.y * invRatio + td[1].vec.y * ratio);
                float tmpSca = td[0].sca + (td[1].sca - td[0].sca) * ratio;
                data = new TrackData(tmpVec, tmpSca);
            } else if (fac >= 0.25 && fac <= 0.5) {
                // Each quarter interpolates linearly between its two key points; for fac 0.375 the
                // ratio is 0.5, giving y 452.5 and scale 0.9.
                float ratio = (fac - 0.25F) / (0.25F);
                float invRatio = 1 - ratio;
                Vector2 tmpVec = new Vector2(td[1].vec.x * invRatio + td[2].vec.x * ratio,
                        td[1].vec.y * invRatio + td[2].vec.y * ratio);
                float tmpSca = td[1].sca + (td[2].sca - td[1].sca) * ratio;
                data = new TrackData(tmpVec, tmpSca);
            } else if (fac >= 0.5 && fac <= 0.75) {
                float ratio = (fac - 0.5F) / (0.25F);
                float invRatio = 1 - ratio;
                Vector2 tmpVec = new Vector2(td[2].vec.x * invRatio + td[3].vec.x * ratio,
                        td[2].vec.y * invRatio + td[3].vec.y * ratio);
                float tmpSca = td[2].sca + (td[3].sca - td[2].sca) * ratio;
                data = new TrackData(tmpVec, tmpSca);
            } else {
                float ratio = (fac - 0.75F) / (0.25F);
                float invRatio = 1 - ratio;
                Vector2 tmpVec = new Vector2(td[3].vec.x * invRatio + td[4].vec.x * ratio,
                        td[3].vec.y * invRatio + td[4].vec.y * ratio);
                float tmpSca = td[3].sca + (td[4].sca - td[3].sca) * ratio;
                data = new TrackData(tmpVec, tmpSca);
            }
            return data;
        }
    }
}
