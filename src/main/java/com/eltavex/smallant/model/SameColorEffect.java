/*
 * Traces a chain through a list of points. Every pointDelay seconds, act adds a ball and a star at
 * the next point. From the second point on, it also adds a line from the previous point to the new
 * one. Each image removes itself when its action ends. The group removes itself once every point
 * has been used and no children remain.
 */
package com.eltavex.smallant.model;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.eltavex.smallant.extension.ImageEx;

import java.util.LinkedList;

public class SameColorEffect extends Group{

	private LinkedList<Vector2> list;
	String path = "aniRes/";

	float pointDelay=0.1f;
	float pointImgDelay=0.5f;
	float lineImgDelay=0.5f;

	int index;
	float  pointTimer;

	public SameColorEffect(LinkedList<Vector2> list) {
		this.list = list;
	}

	@Override
	public void act(float delta){
		super.act(delta);

			// With an empty list, index 0 already equals the size, so the group removes itself on
			// its first act.
			if(index==list.size()){
				 if(getChildren().size==0)
					 remove();
			}else{
				 // pointTimer starts at 0, so the first point appears on the first frame.
				 pointTimer-=delta;
				  if(pointTimer<=0){
					  pointTimer=pointDelay;
					  addPointEffect();
					  index++;
				  }
			}

	}

	private void addPointEffect(){
		if(index>0){
			addLineEffect();
		}

		Vector2 currVector2 = list.get(index);
		addPointImg(currVector2);

	}

	private void addLineEffect(){
		Vector2 start = list.get(index-1);
		Vector2 end = list.get(index);
		Vector2 center = new Vector2((start.x + end.x)/2f, (start.y + end.y)/2f);

		ImageEx img = new ImageEx(path+"sameColor/line"+MathUtils.random(0, 4)+".png");
		// The image is stretched to the distance between the two points, and centered between them
		// on the next lines.
		img.setWidth(Vector2.dst(start.x, start.y, end.x, end.y));
		img.setOrigin(Align.center);
		img.setPosition(center.x, center.y, Align.center);
		// Vector2.sub changes start in place, so the list entry at index-1 is overwritten; later
		// calls read only the entries at index-1 and index after index has moved on, so that entry
		// is not read again.
		img.setRotation(start.sub(end).angle());
		img.setScale(1, .6f);
		// The line flattens to zero height over lineImgDelay and is then removed.
		img.addAction(Actions.sequence(Actions.scaleTo(1, 0, lineImgDelay), Actions.removeActor()));
		addActor(img);
	}


	private void addPointImg(Vector2 vec){
		ImageEx img = new ImageEx(path+"sameColor/ball"+MathUtils.random(0, 4)+".png");
		img.setOrigin(Align.center);
		img.setPosition(vec.x, vec.y, Align.center);
		addActor(img);

		img.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.3f, 1.3f, pointImgDelay), Actions.fadeOut(pointImgDelay)), Actions.removeActor()));

		ImageEx img1 = new ImageEx(path+"sameColor/star"+MathUtils.random(0, 4)+".png");
		img1.setOrigin(Align.center);
		img1.setPosition(vec.x, vec.y, Align.center);
		addActor(img1);
		img1.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1.3f, 1.3f, pointImgDelay), Actions.fadeOut(pointImgDelay)), Actions.removeActor()));
	}


}
