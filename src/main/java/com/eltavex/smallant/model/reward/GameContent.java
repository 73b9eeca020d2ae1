/*
 * Hosts one brick-breaking round: it builds the board from a tile map, places the paddle and ball,
 * and turns horizontal pans into paddle movement. Each frame, act scans the children to resolve
 * ball-brick hits, spawn falling balls from broken bricks, and credit caught balls to the saved
 * collection, then bounces the ball off the paddle. The round is won once no bricks and no falling
 * balls remain; the ball's own act handles the walls and losing. The constructor needs the current
 * input processor to be an InputMultiplexer.
 */
package com.eltavex.smallant.model.reward;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.SerializationException;
import com.badlogic.gdx.utils.XmlReader;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.utils.GdxUtil;
import com.eltavex.smallant.utils.SPUtil;
import com.eltavex.smallant.utils.SoundUtil;

/**
 *   打砖块 游戏中容器类
 */

public class GameContent extends Group {

	boolean isWin = false;

	private int tilewidth = 35;
	private int tileheight = 35;

	/**
	 * 14 by 23 tiles of 35 pixels give a group 490 pixels wide and 805 high.
	 */
	private int columns = 14;  // 方格子个数
	private int rows = 23;

	//手势监听
	GestureDetector.GestureListener gestureListener = new GestureDetector.GestureListener() {

		// Pointer x at the last touchDown or pan; pan moves the paddle by the change since then.
		float lastX = 0;

		@Override
		public boolean touchDown(float x, float y, int pointer, int button) {
			lastX = x;
			return false;
		}

		@Override
		public boolean tap(float x, float y, int count, int button) {
			return false;
		}

		@Override
		public boolean longPress(float x, float y) {
			return false;
		}

		@Override
		public boolean fling(float velocityX, float velocityY, int button) {
			return false;
		}

		@Override
		public boolean zoom(float initialDistance, float distance) {
			return false;
		}

		@Override
		public boolean panStop(float x, float y, int pointer, int button) {
			return false;
		}

		@Override
		public boolean pan(float x, float y, float deltaX, float deltaY) {
			float speed = x - lastX;
			lastX = x;
			raqueta.moveBy(speed, 0);
			return false;
		}

		@Override
		public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
			return false;
		}

		@Override
		public void pinchStop() {
		}
	};
	GestureDetector gestureDetector = new GestureDetector(gestureListener);


	private Raqueta raqueta;
	public Ball ball;

	public GameContent(int mapId) {
		setSize(tilewidth * columns, tileheight * rows);

		//初始化拍子
		raqueta = new Raqueta();
		// 位于底部中央
		raqueta.setPosition(getWidth() / 2 - raqueta.getWidth() / 2, 30);
		addActor(raqueta);
		//初始化砖块

		//在tmx文件中获得data数据并添加
		int[][] boardData = getBoardData(mapId);
		for (int i = 0; i < rows; i++) {
			for (int j = 0; j < columns; j++) {
				// Tile value 0 is empty; any other value minus one becomes the brick id, so tile 7
				// gives brick id 6.
				if(boardData[i][j] == 0) continue;

				Brick brick = new Brick(boardData[i][j]-1);
				brick.setSize(tilewidth,tileheight);
				// Row 0 is the top row: with a height of 805, row 0 sits at y 770 and row 22 at y
				// 0.
				brick.setPosition(tilewidth*j,getHeight() - tileheight*(i+1));
				addActor(brick);
			}
		}

		//初始化球   初始速度为 7 + levelNum
		ball = new Ball(GdxUtil.getRewardGame().levelNum+7);
		//球初始位置在与拍子同宽  顶部
		ball.setPosition(raqueta.getCenX(),raqueta.getCenY()+50,Align.center);
		addActor(ball);


		// The cast fails unless the input processor is an InputMultiplexer; adding the detector
		// keeps the processors already registered.
		InputMultiplexer inputMultiplexer = (InputMultiplexer) Gdx.input.getInputProcessor();
		inputMultiplexer.addProcessor(gestureDetector);
	}

	private int[][] getBoardData(int mapId) {
		int[][]data = new int[rows][columns];


		XmlReader reader = new XmlReader();
		XmlReader.Element root = null;
		try {
			// Reads the CSV text of the first layer's data element in the tmx file.
			root = reader.parse(Gdx.files.internal("file/rewardmap"+mapId+".tmx"));
			String dataString = root.getChildByName("layer").getChildByName("data").getText();
			// Newlines are stripped so the CSV splits into rows*columns numbers in row-major
			// order.
			String []dataNum = dataString.replace("\n","").split(",");

			int index = 0;
			for(int i = 0 ; i < rows ; i++ ){
				for(int j = 0 ; j < columns ; j++){
					data[i][j] = Integer.valueOf(dataNum[index++]);

				}
			}

		} catch (SerializationException e) {
			// On a parse failure the array stays all zero, so the round starts with no bricks and
			// is won on the first frame.
			e.printStackTrace();
		}


		return data;
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		boolean isEmptyBrick = true;
		boolean isEmptyBall = true;

		// Walks the backing array, which can hold trailing nulls past the child count; nulls fail
		// both instanceof checks. Going from the end means a remove() during the loop only shifts
		// children that were already visited.
		Actor[]actors = getChildren().items;
		for (int i = actors.length - 1; i >= 0; i--) {
			Actor actor = actors[i];
			//若没有砖块了则成功
			if (actor instanceof Brick) {
				isEmptyBrick = false;
				Brick brick = (Brick) actor;
				if (ball.overlaps(brick)) {
					if (brick.crash()) {
						EatBall eatBall = new EatBall(brick.getColorId());
						eatBall.setSize(tilewidth, tileheight);
						eatBall.setPosition(brick.getCenX(), brick.getCenY(), Align.center);
						addActor(eatBall);
					}
					// At most one brick is resolved per frame. The break also ends the scan, which
					// does not affect the win check because a brick was found.
					break;
				}
			} else if (actor instanceof EatBall) {
				isEmptyBall = false;
				EatBall eatBall = (EatBall)actor;
				if (raqueta.getRect().overlaps(eatBall.getRect())) {
					SoundUtil.playSound("autoTip");
					eatBall.remove();
					int id = eatBall.getColorId();
					GetBallHint getBallHint = new GetBallHint(id);
					getBallHint.setPosition(eatBall.getCenX(), eatBall.getCenY(), Align.center);
					addActor(getBallHint);

					Data.collectBall[id]++;
					// The new count is saved at once, under a key built from the colour id.
					SPUtil.commit("collectBall" + id, Data.collectBall[id]);
				}
			}
		}

		// Checked after the bricks, so a paddle hit can re-aim the ball in the same frame.
		if (ball.overlaps(raqueta)) {
			raqueta.recoil();
		}
		// isWin makes the dialog open only once; level 5 shows PASS and other levels show WIN.
		if (isEmptyBrick && isEmptyBall && !isWin) {
			isWin = true;
			if (GdxUtil.getRewardGame().levelNum == 5) {
				new RewardMapDialog(RewardMapDialog.DialogType.PASS).show(getStage());
			} else {
				new RewardMapDialog(RewardMapDialog.DialogType.WIN).show(getStage());
			}
		}
	}
}
