/*
 * Base for boss actors that play one frame animation per BossState, each stored with a drawing
 * offset in animMap by the subclass constructor. setAnim switches the clip and resets the clock.
 * act advances the clock and sends one-shot states back to IDLE, or back to WAITSKILL after a HURT
 * that interrupted it. draw renders the current frame scaled from the actor position.
 */
package com.eltavex.smallant.model.boss;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.eltavex.smallant.extension.ActorEx;
import com.eltavex.smallant.utils.Asset;

import java.text.DecimalFormat;
import java.util.HashMap;

public abstract class BossAnimEx extends ActorEx {
    public enum BossState{
        IDLE,WAITSKILL,SKILL,TEASE,TOGROUND,HURT
    }
    class AnimationData
    {
        public float offsetX;
        public float offsetY;
        public Animation animation;

        public AnimationData(float offsetX, float offsetY, Animation animation) {
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            this.animation = animation;
        }
    }
    protected final int FPS=25;
    protected final String LZZPATH = "aniRes/LZZS";
    protected final String FXXPATH = "aniRes/FXXS";
    protected Animation currAnim;

    protected float timer;

    protected BossState state;
    protected BossState prestate;
    protected float offsetX,offsetY;//偏离中心值

    protected float scale=1f;

    protected HashMap<BossState,AnimationData> animMap;

    public BossAnimEx() {
        animMap=new HashMap<>();
    }

    /**
     * Only leaving WAITSKILL or SKILL updates prestate, so a HURT entered from WAITSKILL returns
     * there, while finishing SKILL resets prestate to IDLE. A state missing from animMap makes
     * animationData null and throws.
     */
    public void setAnim(BossState state) {
        if (this.state==BossState.WAITSKILL){
            prestate=BossState.WAITSKILL;
        }else if (this.state==BossState.SKILL){
            prestate=BossState.IDLE;
        }

        this.state=state;
        timer=0;

        AnimationData animationData = animMap.get(state);
        currAnim=animationData.animation;
        offsetX=animationData.offsetX;
        offsetY=animationData.offsetY;
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        if (currAnim!=null) {
            timer += delta;
            // IDLE, TOGROUND and WAITSKILL hold on their clip, while SKILL, TEASE and HURT return
            // on completion, e.g. WAITSKILL to HURT to WAITSKILL, but SKILL to IDLE.
            if (state!=BossState.IDLE&&state!=BossState.TOGROUND&&state!=BossState.WAITSKILL){
                if (currAnim.isAnimationFinished(timer)){
                    if (prestate==BossState.WAITSKILL&&state==BossState.HURT){
                        setAnim(BossState.WAITSKILL);
                    }else {
                        setAnim(BossState.IDLE);
                    }
                }
            }
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        if (currAnim!=null) {
            TextureRegion frame = (TextureRegion) currAnim.getKeyFrame(timer);
            float dx =  getX()+offsetX*scale;
            float dy =  getY()+offsetY*scale;
            batch.draw(frame,dx,dy,frame.getRegionWidth()*scale,frame.getRegionHeight()*scale);
        }
    }

    public boolean isAnimationFinished() {
        return currAnim.isAnimationFinished(timer);
    }

    public float getScale() {
        return scale;
    }

    /**
     * 设置缩放倍率（静态美术资源）
     */
    @Override
    public void setScale(float scale) {
         // Only this field changes, not the actor's scaleX and scaleY, so the factor affects
         // draw's offsets and frame size but nothing that reads the actor's own scale.
         this.scale = scale;
    }


    /**
     * end is a frame count, not a last index: files are numbered from start to start+end-1 in
     * three digits, so start 20 and end 44 reads 020 to 063, each shown for 1/25 second.
     */
    public Animation getAnim(String frontPath, int start, int end, String endPath, Animation.PlayMode playMode){
        DecimalFormat decimalFormat = new DecimalFormat("000");
        TextureRegion[] frames = new TextureRegion[end];
        for (int i=0,j = start;i<frames.length;i++,j++){
            frames[i] = new TextureRegion(Asset.getInst().getTexture(frontPath+decimalFormat.format(j)+endPath));
        }
        Animation anim=new Animation(1f/FPS,frames);
        anim.setPlayMode(playMode);
        return anim;
    }

    public BossState getState() {
        return state;
    }
}
