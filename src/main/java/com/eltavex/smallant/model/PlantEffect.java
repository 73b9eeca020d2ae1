/*
 * Grows a plant animation at a point given relative to the board, then runs a second stage from
 * act. When the grow animation ends, a fast effect simply removes itself. Otherwise an inner
 * ice-break group is added at the same point. Once that group flags itself finished, the outer
 * group passes col, row and isLast to the screen's item control and removes itself. The inner
 * group is a non-static inner class that reads the outer screen to spawn stone particles, so it
 * can only be created through an outer instance.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.model.item.Item;
import com.eltavex.smallant.screen.GameScreen;

/**
 * Plays the plant-grow animation, then (unless isFast) an ice-break animation, then asks
 * itemControl to change the item at col,row before removing itself.
 */
public class PlantEffect extends Group{
    private float startX;
    private float startY;
    private float finalX;
    private float finalY;
    private float curX;
    private float curY;
    private float timer;
    private float disY;
    private float durTimer;
    private float percent;
    public AnimEx plantEffect;
    public IceBreakEffect  iceEffect;
    private GameScreen screen;
    private int col;
    private int row;
    private boolean isLast;
    public  boolean isFast;
    public boolean  isReach;
    public PlantEffect(GameScreen screen,float x,float y,int col,int row,boolean isLast,boolean isFast){
        this.screen=screen;
        this.col=col;
        this.row=row;
        this.isLast=isLast;
        this.isFast=isFast;

        setPosition(0,0);
        startX=x;
        // Only y gets the board offset: x is used exactly as passed, while y is shifted by
        // screen.boardY.
        finalY=screen.boardY+y;
        plantEffect=new AnimEx(110,130,"aniRes/plantAnims/plantGrow",27,".png",0.1f, Animation.PlayMode.NORMAL);
        // The grow frame is drawn 23 left of and 33 below the point; the ice effect is later
        // placed at the point itself, without this offset.
        plantEffect.setPosition(startX-23,finalY-33);
        addActor(plantEffect);

    }
    @Override
    public void act(float delta){
            super.act(delta);

            // super.act runs the children first, so the ice effect can report finished in the same
            // frame this check sees it. A fast effect removes itself without ever calling
            // itemChange.
            if(plantEffect.isFinished()){
                if(isFast){
                    remove();
                    return;
                }
               // iceEffect also records the stage: while it is null the grow stage has just ended,
               // so it is created on that first frame and only polled on later frames.
               if(iceEffect==null){
                   iceEffect=new IceBreakEffect();
                   iceEffect.setPosition(startX,finalY);
                   addActor(iceEffect);
               }else {
                   if(iceEffect.isFinished()){
                       screen.itemControl.itemChange(col,row,isLast);
                       remove();
                       return;
                   }
               }

            }
    }








    public class IceBreakEffect extends Group{


        /**
         * Set to true once and never reset; the outer act reads it through isFinished().
         */
        public boolean isFinished;

       public AnimEx icebreak=new AnimEx(70,60,"aniRes/iceBreak/",10,".png",0.1f, Animation.PlayMode.NORMAL);


        public  IceBreakEffect(){
               addActor(icebreak);

        }


        @Override
        public void act(float delta){
            super.act(delta);
            if(icebreak.isFinished()){
               // The particles appear 27 right of and 27 above the group's position, which the
               // outer act set to startX, finalY.
               screen.itemPieceParticle.addParticleEffect(Item.ItemKind.stone, getX()+27, getY() +27);
               isFinished=true;

            }


        }

        public boolean isFinished(){
            return isFinished;
        }

    }





}
