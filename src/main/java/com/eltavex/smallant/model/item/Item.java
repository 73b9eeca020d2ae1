/*
 * Base actor for the board items here. It stores the item kind, an obstacle flag, a life count
 * defaulting to 1, and flags for choosing, moving, removal, swapping and flipping that other code
 * sets and reads. Subclasses must supply setFall and reduceLife and may override initTexture.
 * setKind calls initTexture again, so a changed kind reloads its images. The shared item atlas is
 * fetched in the constructor for subclasses to draw from.
 */
package com.eltavex.smallant.model.item;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.utils.Asset;

public abstract class Item extends Actor {

    //方块
    public enum ItemKind {
        //普通球
        item0, item1, item2, item3, item4, item5,
        //果冻球
        jellyItem0, jellyItem1, jellyItem2, jellyItem3, jellyItem4, jellyItem5,
        //石头
        stone,
        //冰块
        ice,
        bombNine,
        //横炸
        hBomb,
        //竖炸
        vBomb,
        //未知
        unknown,
        //加时
        addTime,
        //双倍冰
        bigIce,
        //双倍果冻
        bigjelly,
        //火球混合炸弹
        fireBall,
        //钻头混合炸弹
        metalBall,
        //沙子
        bigSand,
        //双倍石头
        bigStone,
        //空方块
        nullItem,
    }

    public ItemKind kind;
    protected boolean isChoosen;//是否被选中
    protected boolean isSelect;
    protected boolean isMove;//是否在移动

    private boolean isChecked;//是否被检测掉方块

    protected boolean isRemove; //是否可以消掉

    protected FatherScreen screen;

    protected boolean isChangePosition;//是否在交换位置

    private boolean isHinder;//是否是障碍物
    public int lifeNum;//物品上的均剩余生命数
    protected boolean isStartFlip;//是否开始翻转

    protected TextureAtlas gameAtlas;
    /**
     * Per-frame scale step; the only value set here is the one JellyItem picks in setChoosen.
     */
    protected float scaleFactor;

    public Item(FatherScreen screen, ItemKind kind, boolean isHinder) {
        this.screen = screen;
        this.kind = kind;
        this.isChoosen = false;
        this.isMove = false;
        this.isHinder = isHinder;
        this.lifeNum = 1;//生命值默认为1，需要改变值在子类中改

        // The atlas must be ready before subclasses call initTexture after super returns; this
        // constructor does not call initTexture itself.
        this.gameAtlas = Asset.getInst().getAtlas("screen/screenItems.txt");
    }

    protected void initTexture(ItemKind kind) {

    }

    public void startFlip() {
        this.isStartFlip = false;
    }

    public ItemKind getKind() {
        return kind;
    }

    /**
     * 设置物品的掉落
     */
    public abstract void setFall(int xMoveStep, int yMoveStep);


    public void setKind(ItemKind kind) {
        this.kind = kind;
        // Reloads images for the new kind; in JellyItem this also reapplies the jelly overlay for
        // the current lifeNum.
        initTexture(kind);
    }


    public boolean isHinder() {
        return isHinder;
    }

    public boolean isChoosen() {
        return isChoosen;
    }

    public void setChoosen(boolean choosen, boolean select) {
        this.isChoosen = choosen;
        this.isSelect = select;
    }

    public boolean isRemove() {
        return isRemove;
    }

    public void setRemove(boolean removable) {
        this.isRemove = removable;
    }

    public boolean isMove() {
        return isMove;
    }

    public void setMove(boolean move) {
        isMove = move;
    }

    public boolean isStartFlip() {
        return isStartFlip;
    }

    public void setStartFlip(boolean startFlip) {
        isStartFlip = startFlip;
    }

    public boolean isChangePosition() {
        return isChangePosition;
    }

    public void setChangePosition(boolean changePosition, float dstX, float dstY) {
        this.isChangePosition = changePosition;
        // Moves to the destination over 0.5 s, then a run action clears isChangePosition, so the
        // flag stays true while the move plays. Actions advance only through act, so subclass act
        // overrides must call super.act, as the ones here do.
        addAction(Actions.sequence(Actions.moveTo(dstX, dstY, 0.5f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        isChangePosition = false;
                    }
                })
        ));
    }

    /**
     * 物品减少生命值
     */
    public abstract void reduceLife();

    /**
     * 获取物品的剩余生命
     */
    public int getLifeNum() {
        return lifeNum;
    }

    /**
     * 设置物品生命
     */
    public void setLifeNum(int lifeNum) {
        this.lifeNum = lifeNum;
    }

    public void setSelected(boolean b) {
    }

}
