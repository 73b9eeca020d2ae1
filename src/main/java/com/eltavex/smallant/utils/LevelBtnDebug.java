/*
 * A debugging input handler for on-screen layout: it lets keys, taps and drags move, resize or
 * rescale one actor at a time out of the list it is given. A translucent DebugActor is added to
 * the stage or group and, on every act, copies the selected actor's bounds and shows its
 * coordinates. Five seconds after construction a background thread makes this object the input
 * processor and keeps the previous one, which Enter or Menu puts back. Touches are mapped into a
 * 960x540 layout and tested against four direction regions; drags move the actor by a fraction of
 * the finger's travel.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LevelBtnDebug implements InputProcessor
{
	private BitmapFont font = new BitmapFont();
	
	/**
	 * Overlay that tracks the selected actor; set to null once Enter or Menu ends the session.
	 */
	private DebugActor debugActor ;
	/**
	 * Index into actors of the actor being edited; every handler reads actors[debugIndex], so at
	 * least one actor must be passed in.
	 */
	private int debugIndex = 0;
	private Stage stage;
	private Group group;
	private Actor[] actors;
	private InputProcessor lastInput;
	/**
	 * The four regions split the 960x540 layout into a left strip (x 0 to 300), a right strip (x
	 * 660 to 960), and a middle column split at y 270 into up and down halves.
	 */
	private final Rectangle upRect = new Rectangle(300, 270, 360, 270);
	private final Rectangle downRect = new Rectangle(300, 0, 360, 270);
	private final Rectangle leftRect = new Rectangle(0, 0, 300, 540);
	private final Rectangle rightRect = new Rectangle(660, 0, 300, 540);
	/**
	 * Scales screen pixels to the 960-wide layout, read once when the object is built; on a
	 * 1920-wide screen this is 0.5.
	 */
	private final float factor = 960f / Gdx.graphics.getWidth();
	/**
	 * Fraction of drag distance applied to the actor, so a 50-pixel drag moves it 10 units.
	 */
	private final float moveFactor = 0.2f;
	
	public LevelBtnDebug(Group group, Actor ...actors){
		this.actors = actors;
		this.group = group;
		init();
	}

	public LevelBtnDebug (Stage stage,Actor...actors)
	{
		this.actors = actors;
		this.stage = stage;
		init();
	}
	private void init()
	{
		// Take over input after a delay so the screen can set its own processor first
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					Thread.sleep(5000);
				}
				catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				// The previous processor is kept here so Enter or Menu can restore it; the swap
				// happens even if the sleep is interrupted.
				lastInput = Gdx.input.getInputProcessor();
				Gdx.input.setInputProcessor(LevelBtnDebug.this);
			}
		}).start();
		
		debugActor = new DebugActor();
		if(stage != null){			
			stage.addActor(debugActor);
		}
		if(group != null){			
			group.addActor(debugActor);
		}
	}

	@Override
	public boolean keyDown(int keycode)
	{
		switch (keycode)
		{
		case Keys.NUM_2:
			actors[debugIndex].setWidth(actors[debugIndex].getWidth()-5);
			break;
		case Keys.NUM_3:
			actors[debugIndex].setWidth(actors[debugIndex].getWidth()+5);
			break;
		case Keys.NUM_0:
			actors[debugIndex].setHeight(actors[debugIndex].getHeight()-5);
			break;
		case Keys.NUM_1:
			actors[debugIndex].setHeight(actors[debugIndex].getHeight()+5);
			break;
		case Keys.NUM_7:
			actors[debugIndex].setScale(actors[debugIndex].getScaleX()-0.01f);
			break;
		case Keys.NUM_9:
			actors[debugIndex].setScale(actors[debugIndex].getScaleX()+0.01f);
			break;
		case Keys.MINUS:
			actors[debugIndex].setScale(actors[debugIndex].getScaleX()-0.1f);
			break;
		case Keys.EQUALS:
			actors[debugIndex].setScale(actors[debugIndex].getScaleX()+0.1f);
			break;
		case Keys.RIGHT:
			actors[debugIndex].moveBy(1, 0);
			break;
		case Keys.LEFT:
			actors[debugIndex].moveBy(-1, 0);
			break;
		case Keys.UP:
			actors[debugIndex].moveBy(0, 1);
			break;
		case Keys.DOWN:
			actors[debugIndex].moveBy(0, -1);
			break;
		case Keys.NUM_6:
			actors[debugIndex].moveBy(10, 0);
			break;
		case Keys.NUM_4:
			actors[debugIndex].moveBy(-10, 0);
			break;
		case Keys.NUM_8:
			actors[debugIndex].moveBy(0, 10);
			break;
		case Keys.NUM_5:
			actors[debugIndex].moveBy(0, -10);
			break;

		// Selects the next actor, wrapping to the first: with three actors, index 2 becomes 0.
		case Keys.BACK:
		case Keys.Q:
		case Keys.TAB:
			debugIndex ++;
			if(debugIndex >= actors.length){
				debugIndex = 0;
			}
			break;
		case Keys.ENTER:
		case Keys.MENU:
			// Removes the overlay and hands input back to the processor saved when this one was
			// installed.
			debugActor.remove();
			debugActor = null;
			Gdx.input.setInputProcessor(lastInput);
			break;
		
		default:
			break;
		}
		outPut();
		return false;
	}
	private void outPut(){
		for (int i = 0; i < actors.length; i++)
		{
		}
	}

	@Override
	public boolean keyUp(int keycode)
	{
		return false;
	}

	@Override
	public boolean keyTyped(char character)
	{
		return false;
	}

	@Override
	public boolean touchDown(int screenX, int screenY, int pointer, int button)
	{
		// Converts to layout coordinates with y flipped, since screen y grows downward: on a
		// 1920-wide screen a tap at (1000, 200) gives (500, 440), which lies in upRect and nudges
		// the actor up by one.
		float touchX = screenX * factor;
		float touchY = (540f - screenY * factor);
		// Records the drag start in the same scaled units that touchDragged compares against.
		lastX = screenX * moveFactor;
		lastY = screenY * moveFactor;
		if(upRect.contains(touchX,touchY)){
			actors[debugIndex].moveBy(0, 1);
		}else if(downRect.contains(touchX,touchY)){
			actors[debugIndex].moveBy(0, -1);
		}else if(leftRect.contains(touchX,touchY)){
			actors[debugIndex].moveBy(-1, 0);
		}else if(rightRect.contains(touchX,touchY)){
			actors[debugIndex].moveBy(1, 0);
		}
		outPut();
		return false;
	}
	float lastX;
	float lastY;
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button)
	{
		return false;
	}

	@Override
	public boolean touchDragged(int screenX, int screenY, int pointer)
	{
		float x = screenX * moveFactor;
		float y = screenY * moveFactor;
		float dx = x - lastX;
		// Reversed because screen y grows downward: a drag from y 100 to 150 gives lastY 20 and y
		// 30, so dy is -10 and the actor moves down.
		float dy = lastY - y;
		actors[debugIndex].moveBy(dx, dy);
		lastX = x;
		lastY = y;
		outPut();
		return false;
	}

	@Override
	public boolean mouseMoved(int screenX, int screenY)
	{
		return false;
	}

	@Override
	public boolean scrolled(float amountX, float amountY)
	{
		return false;
	}
	/**
	 * Draws a half-transparent black box over the selected actor, with a red text label giving its
	 * position.
	 */
	class DebugActor extends Actor
	{
		private TextureRegion tr;
		private Label infoLabel;
		public DebugActor ()
		{
			// A 1x1 pixel filled with half-alpha black, stretched in draw to the overlay's bounds.
			Pixmap pix = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
			pix.setColor(0, 0, 0, 0.5f);
			pix.fill();
			tr = new TextureRegion(Asset.getInst().getTexture(pix));
			if(font != null){
				addFont();
			}
		}
		public void addFont(){
			infoLabel = new Label("XY", new Label.LabelStyle(font, Color.RED));
			infoLabel.setPosition(0, infoLabel.getPrefWidth()/2);
		}
		@Override
		public void act (float delta)
		{
			super.act(delta);
			// Raises itself to the last child index each frame so it is drawn above the other
			// actors.
			if(stage != null)
			setZIndex(stage.getActors().size-1);
			if(group != null)
			setZIndex(group.getChildren().size-1);
			// Zero width or height is replaced by 50 so the overlay stays visible over actors that
			// have no size.
			setBounds(actors[debugIndex].getX(), actors[debugIndex].getY(), actors[debugIndex].getWidth()==0?50:actors[debugIndex].getWidth(), actors[debugIndex].getHeight()==0?50:actors[debugIndex].getHeight());
			if(infoLabel != null){
				String s = " ";
				// For a Label the font scale is appended as well, since its size is set through
				// that scale.
				if(actors[debugIndex] instanceof Label){
					s = "sca="+((Label) actors[debugIndex]).getFontScaleX();
				}
				infoLabel.setText("X="+(int)getX()+" Y="+(int)getY()+s);
			}
		}
		@Override
		public void draw (Batch batch, float parentAlpha)
		{
			Color c = getColor();
			batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
			batch.draw(tr, getX(), getY(), getWidth(), getHeight());
			if(infoLabel != null){
				// infoLabel is never added to a parent, so it is drawn here by hand at its own
				// fixed position rather than following the overlay.
				infoLabel.draw(batch, parentAlpha);
			}
		}
	}
}
