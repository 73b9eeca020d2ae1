/*
 * Runs step-by-step tutorial overlays on top of game screens. register checks a stored per-kind
 * flag and, when it is set, creates a SingleTeach and calls show, which advances the step id,
 * looks up that step's row in TableManager and, after 0.1 s, builds the overlay in initActor: a
 * masked screen with a touch hole, plus the nine-patch frames, images, text and skeletons listed
 * in the row's order JSON. Touches on the overlay go to dealTouch, which, per kind and step type,
 * passes the touch on to a real screen actor through hit or to the item control, and on touchUp
 * either moves to the next step or hides the overlay. The singleton's map holds one active
 * tutorial per kind, and isGuide stays true while that map is not empty.
 */
package com.eltavex.smallant.utils;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputEvent.Type;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.Pools;
import com.eltavex.smallant.data.Data;
import com.eltavex.smallant.data.TeachData;
import com.eltavex.smallant.extension.AnimEx;
import com.eltavex.smallant.extension.ButtonEx;
import com.eltavex.smallant.extension.JSONArrayEx;
import com.eltavex.smallant.extension.JSONObjectEx;
import com.eltavex.smallant.extension.MultiLineLabel;
import com.eltavex.smallant.extension.NineImg;
import com.eltavex.smallant.extension.NormalBtnEx;
import com.eltavex.smallant.extension.SkeletonActor;
import com.eltavex.smallant.model.dialog.Dialog_RoleSkill;
import com.eltavex.smallant.model.load.ToGame;
import com.eltavex.smallant.screen.ChooseHeroScreen;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.screen.GameScreen;
import com.eltavex.smallant.screen.LoadingScreen;
import com.eltavex.smallant.screen.NewMapScreen;

import java.text.DecimalFormat;
import java.text.Format;

/**
 * @function 教学业务
 */
public class Teach {
	/**
	 * Single shared instance; every screen reaches the same tutorial state through getInstance.
	 */
	private static final Teach INSTANCE = new Teach();

	/**
	 * Set by the first successful register and cleared only when show removes the last active
	 * tutorial; while it is false, show does nothing.
	 */
	private boolean isGuide;
	/**
	 * Active tutorials keyed by TeachKind name, the same string used as the stored flag key and as
	 * the table key. Registering a kind again replaces its entry with a fresh SingleTeach.
	 */
	private ObjectMap<String, SingleTeach> map = new ObjectMap<String, SingleTeach>();
	/**
	 * Scratch vector reused by hit for the stage-to-local conversion, so no vector is allocated
	 * for each passed-on touch.
	 */
	private final Vector2 tmpCoors = new Vector2();

	private Teach() {}
	
	public static Teach getInstance() {
		return INSTANCE;
	}
	
	public boolean isGuide() {
		return isGuide ;
	}
	
	/**
	 * Returns false for null or nullkind, or when the stored flag for the kind is false (it reads
	 * as true when never written). Otherwise it stores a new SingleTeach and shows its first step
	 * at once, so the screen's stage must already exist.
	 */
	public boolean register(FatherScreen screen, TeachKind kind) {
		boolean result = true;
		if (kind == TeachKind.nullkind || kind == null) {
			result = false;
		} else {
			String key = kind.name();
			boolean flag = SPUtil.getDataFormSp(key, true);	//获取是否显示引导
			if (flag) {
				isGuide = true;
				map.put(key, new SingleTeach(screen, kind));
				show(screen, kind, 0, false);
			} else {
				result =false;
			}
		}
		return result;
	}
	
	/**
	 * Shows the row after the current one, or row turnId when isChange is true. The old overlay is
	 * emptied and taken off the stage first, so a kind never shows two steps at once. The screen
	 * is updated so that later touches are cast to the screen now showing. For a kind not in the
	 * map nothing happens.
	 */
	public void show(FatherScreen screen, TeachKind kind, int turnId, boolean isChange) {
		if (isGuide) {
			String key = kind.name();
			SingleTeach teach = map.get(key);
			if (teach != null) {
				teach.screen = screen;
				teach.showGroup.clear();
				teach.showGroup.remove();
			}
			if (teach != null) {
				if (isChange) {
					teach.currId = turnId;
				} else {
					// Example: a fresh teach2 on GameScreen starts with currId 1, so the first
					// call loads row 2.
					teach.currId += 1;
				}
				final TeachData data = TableManager.getInstance().getData(key, teach.currId);
				// No row for this id means the tutorial has run past its last step; it is dropped,
				// and guiding ends when no other kind is active.
				if (data == null) {
					map.remove(key);
					if (map.size == 0) {
						isGuide = false;
					}
				} else {
					// An order of "[]" means the step draws nothing: the overlay stays off the
					// stage and only typeId changes, so something else has to call show to move
					// past it.
					if (!data.getOrder().equals("[]")) {
						teach.typeId = data.getTypeId();
						teach.showGroup.toFront();
						screen.curStage.addActor(teach.showGroup);
						// The overlay is attached now but filled only after 0.1 s; a touch in that
						// gap lands on an empty group.
						teach.showGroup.addAction(Actions.delay(0.1f, Actions.run(new Runnable() {
							@Override
							public void run() {
								// 延时0.1秒后构建教学界面
								initActor(teach, data);
							}
						})));
					} else {
						teach.typeId = data.getTypeId();
					}
				}
			}
		}
	}
	
	/**
	 * @function 当前教学消失
	 */
	private void notShow(SingleTeach teach) {
		teach.showGroup.clear();
		teach.showGroup.remove();
	}
	
	/**
	 * @function 根据教学类型处理触摸
	 */
	private void UIByJQ(SingleTeach teach, Type type, float stageX, float stageY) {
		GameScreen gameScreen = null;
		NewMapScreen mapScreen = null;
		if (teach.screen instanceof GameScreen) {
			gameScreen = (GameScreen)teach.screen;
		} else if (teach.screen instanceof NewMapScreen) {
			mapScreen = (NewMapScreen)teach.screen;
		}
		Actor hitActor = null;
		NextDone nextDone = null;
		boolean isHit = false;
		switch (teach.kind) {
		case teach1:
		case teach2:
		case teach3:
		case teach4:
		case teach5:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.Show;
				break;
			case 100:
				teach.screen.showTeachOnNextScreen(true, teach.kind);
				int kind  = Data.curkind.ordinal() + 1;
				GdxUtil.setScreen(new LoadingScreen(new ToGame(kind)));
				break;
			default:
				break;
			}
			break;
		case teach6:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.Show;
				break;
			case 100:
				teach.screen.showTeachOnNextScreen(true, teach.kind);
				GdxUtil.setScreen(new LoadingScreen(new ToGame(5)));
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		
		if (isHit) {
			hit(type, stageX, stageY, hitActor);
		}
		
		// Next steps are applied only on touchUp, the same way as in dealTouch.
		if (type == Type.touchUp && nextDone != null) {
			switch (nextDone) {
			case ShowOnNextScreen:
				teach.screen.showTeachOnNextScreen(true, teach.kind);
				break;
			case NotShow:
				notShow(teach);
				break;
			case Show:
				show(teach.screen, teach.kind, 0, false);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * @function 点击屏幕导向
	 */
	private void dealTouch(SingleTeach teach, Type type, float stageX, float stageY) {
		NextDone nextDone = null;
		Actor hitActor = null;
		GameScreen gameScreen = null;
		NewMapScreen mapScreen = null;
		ChooseHeroScreen chooseHeroScreen = null;
		// Only one of the three screen variables is set, chosen by the runtime type of the screen
		// the step was shown on; the others stay null.
		if (teach.screen instanceof GameScreen) {
			gameScreen = (GameScreen)teach.screen;
		} else if (teach.screen instanceof NewMapScreen) {
			mapScreen = (NewMapScreen)teach.screen;
		} else if (teach.screen instanceof ChooseHeroScreen) {
			chooseHeroScreen = (ChooseHeroScreen)teach.screen;
		}
		
		switch (teach.kind) {
		case teach1:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.Show;
				break;
			case 2:
				hitActor = mapScreen.levelmap;
				nextDone = NextDone.Show;
				break;
			case 3:
				// Starts loading game 1 and hides this overlay on touchUp; the kind stays in the
				// map, so its steps carry on from the next show call.
				GdxUtil.setScreen(new LoadingScreen(new ToGame(1)));
				nextDone = NextDone.NotShow;
				break;
			case 4:
				nextDone = NextDone.Show;
				// The touch goes to the item control in its own coordinates: x minus 18, y minus
				// the control's y. Example: stage point (100, 300) with the control at y 200
				// becomes (82, 100).
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			case 5:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			case 6:
				nextDone = NextDone.Show;
				break;
			case 7:
				nextDone = NextDone.Show;
				break;
			default:
				break;
			}
			break;
		case teach2:
			switch (teach.typeId) {
			case 1:
				GdxUtil.setScreen(new LoadingScreen(new ToGame(2)));
				nextDone = NextDone.NotShow;
				break;
			case 2:
				nextDone = NextDone.Show;
				break;
			case 5:
				nextDone = NextDone.Show;
				break;
			case 6:
				nextDone = NextDone.Show;
				break;
			case 10:
				nextDone = NextDone.Show;
				break;
			case 13:
				nextDone = NextDone.Show;
				break;
			case 14:
				nextDone = NextDone.Show;
				hitActor = gameScreen.helpBtn;
				break;
			default:
				nextDone = NextDone.Show;
				// For teach2, any typeId not listed above also goes to the item control and
				// advances.
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			}
			break;
		case teach3:
			switch (teach.typeId) {
			case 1:
				GdxUtil.setScreen(new LoadingScreen(new ToGame(3)));
				nextDone = NextDone.NotShow;
				break;
			case 2:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			case 3:
				nextDone = NextDone.Show;
				break;
			case 4:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			case 5:
				nextDone = NextDone.Show;
				break;
			case 6:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			default:
				break;
			}
			break;
		case teach4:
			switch (teach.typeId) {
			case 1:
				GdxUtil.setScreen(new LoadingScreen(new ToGame(4)));
				nextDone = NextDone.NotShow;
				break;
			case 2:
			case 5:
			case 8:
				// The prop button gets the touch only while the item control accepts touches;
				// otherwise nextDone stays null and the step does not advance. A drag is sent as
				// touchDown, so the button sees a press rather than a drag.
				if(gameScreen.itemControl.isCouldTouch()){
					hitActor = gameScreen.propBtn;
					nextDone = NextDone.Show;
					if (type == Type.touchDragged) {
						type = Type.touchDown;
					}
				}
				break;
			case 3:
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				nextDone = NextDone.NotShow;
				break;
			case 4:
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				nextDone = NextDone.NotShow;
				break;
			case 6:
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				nextDone = NextDone.NotShow;
				break;
			case 7:
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				nextDone = NextDone.NotShow;
				break;
			case 9:
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				nextDone = NextDone.NotShow;
				break;
			case 10:
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				nextDone = NextDone.NotShow;
				break;
			default:
				nextDone = NextDone.Show;
				break;
			}
			break;
		case teach5:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.NotShow;
				// The role animation starts on touchDown only; its callback jumps straight to row
				// 2 through isChange, while the touchUp of the same tap hides the current overlay.
				if (type == Type.touchDown) {
					GdxUtil.getNewMapScreen().buttonGroup.showRoleAnim(new Runnable() {
						
						@Override
						public void run() {
							Teach.getInstance().show(GdxUtil.getNewMapScreen(), TeachKind.teach5, 2, true);
						}
					});
				}
				break;
			case 2:
				hitActor = mapScreen.buttonGroup;
				nextDone = NextDone.NotShow;
				break;
			case 3:
				// Marks this kind as done before its last steps, so register will not offer it again
				// even if the player leaves partway through.
				SPUtil.commit(teach.kind.name(), false);
				nextDone = NextDone.Show;
				hitActor = chooseHeroScreen.btnGroupBtn;
				break;
			case 4:
				nextDone = NextDone.NotShow;
				hitActor = chooseHeroScreen.skillBtn;
				break;
			case 5:
				nextDone = NextDone.NotShow;
				break;
			case 6:
				nextDone = NextDone.NotShow;
				hitActor = chooseHeroScreen.turnTableBtn;
				break;
			case 7:
				nextDone = NextDone.Show;
				break;
			case 8:
				nextDone = NextDone.Show;
				hitActor = chooseHeroScreen.backBtn;
				break;
			default:
				nextDone = NextDone.Show;
				break;
			}
			break;
		case teach6:
			switch (teach.typeId) {
			case 1:
				hitActor = mapScreen.levelmap;
				nextDone = NextDone.Show;
				break;
			case 2:
				GdxUtil.setScreen(new LoadingScreen(new ToGame(5)));
				nextDone = NextDone.NotShow;
				break;
			case 3:
				nextDone = NextDone.Show;
				break;
			case 4:
				nextDone = NextDone.Show;
				break;
			case 5:
				nextDone = NextDone.Show;
				break;
			case 6:
				nextDone = NextDone.Show;
				break;
			case 7:
				nextDone = NextDone.Show;
				// Drags are passed on as touchDown, so the item control treats each drag position
				// as a new press; down and up pass through unchanged.
				switch (type) {
				case touchDown:
					gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
					break;
				case touchUp:
					gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
					break;
				case touchDragged:
					gameScreen.itemControl.listenerTouched(Type.touchDown, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
					break;
				default:
					break;
				}
				break;
			case 8:
				nextDone = NextDone.NotShow;
				switch (type) {
				case touchDown:
					gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
					break;
				case touchUp:
					gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
					break;
				case touchDragged:
					gameScreen.itemControl.listenerTouched(Type.touchDown, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
					break;
				default:
					break;
				}
				break;
			case 9:
				nextDone = NextDone.Show;
				break;
			case 10:
				nextDone = NextDone.NotShow;
				break;
			case 11:
				nextDone = NextDone.NotShow;
				hitActor = gameScreen.skillBtns;
				break;
			case 12:
				nextDone = NextDone.Show;
				break;
			default:
				break;
			}
			break;
		case teach7:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.NotShow;
				hitActor = mapScreen.buttonGroup;
				break;
			case 2:
				nextDone = NextDone.Show;
				hitActor = chooseHeroScreen.btnGroupBtn;
				break;
			case 3:
				nextDone = NextDone.Show;
				// teach7 is marked done at row 3, before its last rows, so register skips it
				// later.
				SPUtil.commit(teach.kind.name(), false);
				hitActor = chooseHeroScreen.levelupBtn;
				break;
			case 4:
				nextDone = NextDone.NotShow;
				hitActor = chooseHeroScreen.upgradeGroup;
				break;
			case 5:
				nextDone = NextDone.Show;
				break;
			case 6:
				nextDone = NextDone.Show;
				hitActor = chooseHeroScreen.upgradeGroup;
				break;
			case 7:
				// The skill dialog opens on touchDown only, so the drag and up events of the same
				// tap cannot open it again.
				if (type == Type.touchDown) {
					new Dialog_RoleSkill().show(chooseHeroScreen.curStage);
				}
				nextDone = NextDone.NotShow;
				break;
			default:
				break;
			}
			break;
		case teach8:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.NotShow;
				// Same pattern as teach5 row 1: the button is shown on touchDown and its callback
				// jumps to row 2.
				if (type == Type.touchDown) {
					GdxUtil.getNewMapScreen().buttonGroup.showCrazyBtn(new Runnable() {
						
						@Override
						public void run() {
							Teach.getInstance().show(GdxUtil.getNewMapScreen(), TeachKind.teach8, 2, true);
						}
					});
				}
				break;
			case 2:
				SPUtil.commit(teach.kind.name(), false);
				nextDone = NextDone.Show;
				hitActor = mapScreen.buttonGroup;
				break;
			default:
				break;
			}
			break;
		case teach9:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.NotShow;
				SPUtil.commit(teach.kind.name(), false);
				if (type == Type.touchDown) {
					GdxUtil.getNewMapScreen().buttonGroup.showRewardBtn(new Runnable() {
						
						@Override
						public void run() {
							Teach.getInstance().show(GdxUtil.getNewMapScreen(), TeachKind.teach9, 2, true);
						}
					});
				}
				break;
			case 2:
				nextDone = NextDone.Show;
				hitActor = mapScreen.buttonGroup;
				// Copies the screen's guide kind into Data.curkind, which UIByJQ reads when it
				// chooses the game number.
				Data.curkind = teach.screen.getGuideKind();
				break;
			default:
				break;
			}
			break;
		case teach10:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				// teach10 to teach13 mark themselves done in their first or second row while also
				// passing the touch to the item control.
				SPUtil.commit(teach.kind.name(), false);
				break;
			default:
				break;
			}
			break;
		case teach11:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				SPUtil.commit(teach.kind.name(), false);
				break;
			case 2:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			default:
				break;
			}
			break;
		case teach12:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				break;
			case 2:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				SPUtil.commit(teach.kind.name(), false);
				break;
			default:
				break;
			}
			break;
		case teach13:
			switch (teach.typeId) {
			case 1:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				SPUtil.commit(teach.kind.name(), false);
				break;
			case 2:
				nextDone = NextDone.Show;
				gameScreen.itemControl.listenerTouched(type, null, stageX - 18, stageY - gameScreen.itemControl.getY(), 0, 0);
				SPUtil.commit(teach.kind.name(), false);
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}
		// Passing the touch on comes before any step change, so the touched actor reacts while the
		// current step is still active.
		if (hitActor != null) {
			hit(type, stageX, stageY, hitActor);
		}
		if (type == Type.touchUp && nextDone != null) {
			switch (nextDone) {
			case ShowOnNextScreen:
				teach.screen.showTeachOnNextScreen(true, teach.kind);
				break;
			case NotShow:
				notShow(teach);
				break;
			case Show:
				show(teach.screen, teach.kind, 0, false);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Delivers a built touch event to hitActor without going through the stage. The stage point is
	 * turned into hitActor's local space and hit-tested with touchability respected; the deepest
	 * actor found gets the event, and if none is found hitActor itself gets it only when its
	 * touchable is enabled. The event comes from Pools and is returned right after firing, so
	 * listeners must not keep it.
	 */
	private void hit(Type type, float stageX, float stageY, Actor hitActor) {
		InputEvent event = Pools.obtain(InputEvent.class);
		event.setType(type);
		event.setStageX(stageX);
		event.setStageY(stageY);
		event.setPointer(-1);
		event.setButton(-1);
		hitActor.stageToLocalCoordinates(tmpCoors.set(stageX, stageY));
		Actor target = hitActor.hit(tmpCoors.x, tmpCoors.y, true);
		if (target != null) {
			target.fire(event);
		} else {
			if (hitActor.getTouchable() == Touchable.enabled) {
				hitActor.fire(event);
			}
		}
		Pools.free(event);
	}
	
	/**
	 * @function 初始化教学layer
	 */
	private void initActor(final SingleTeach teach, final TeachData data) {
		Group bGroup = new Group();
		bGroup.setSize(540, 960);
		bGroup.setOrigin(Align.center);
		teach.showGroup.addActor(bGroup);
		// With no rect the whole 540x960 screen is one button, so every touch goes to
		// dealTouch. This button is added to showGroup rather than bGroup, so the zoom below
		// does not scale it.
		if (data.getRect()== null) {
			final NormalBtnEx btn = new NormalBtnEx(540, 960);
			teach.showGroup.addActor(btn);
			btn.addListener(new InputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					// Local touch points are turned into stage coordinates because dealTouch
					// and hit both work in stage space.
					Vector2 pos = btn.localToStageCoordinates(new Vector2().set(x, y));
					dealTouch(teach, Type.touchUp, pos.x, pos.y);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					Vector2 pos = btn.localToStageCoordinates(new Vector2().set(x, y));
					dealTouch(teach, Type.touchDown, pos.x, pos.y);
					return true;
				}
				
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					Vector2 pos = btn.localToStageCoordinates(new Vector2().set(x, y));
					dealTouch(teach, Type.touchDragged, pos.x, pos.y);
				}
			});
		} else {
			// rect holds x, y, width and height of the touch hole in the 540x960 space. Four mask
			// images cover the rest: left of the hole, right of it, below it and above it.
			// Example: rect {100, 200, 150, 80} gives strips 0 to 100 and 250 to 540 at full
			// height, then between x 100 and 250 a strip of height 200 below and of height 680
			// from y 280 above.
			float[] rect = data.getRect();
			Image image = new Image(Asset.getInst().getTexture("teach/bantoumingzhezhao.png"));
			image.setBounds(0, 0, rect[0], 960);
			bGroup.addActor(image);
			image = new Image(Asset.getInst().getTexture("teach/bantoumingzhezhao.png"));
			image.setBounds(rect[0] + rect[2], 0, 540 - rect[0] - rect[2], 960);
			bGroup.addActor(image);
			image = new Image(Asset.getInst().getTexture("teach/bantoumingzhezhao.png"));
			image.setBounds(rect[0], 0, rect[2], rect[1]);
			bGroup.addActor(image);
			image = new Image(Asset.getInst().getTexture("teach/bantoumingzhezhao.png"));
			image.setBounds(rect[0], rect[1] + rect[3], rect[2], 960 - rect[1] - rect[3]);
			bGroup.addActor(image);
			// The framed button fills exactly the hole, so only touches inside it reach dealTouch;
			// touches on the mask land on the images, which have no listeners here.
			NineImg nineImg = new NineImg(NineImg.ResName.GL_KUANG); 
			nineImg.setSize(rect[2], rect[3]);
			final ButtonEx btn = new NormalBtnEx(nineImg);
			btn.setPosition(rect[0], rect[1]);
			bGroup.addActor(btn);
			btn.addListener(new InputListener() {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					Vector2 pos = btn.localToStageCoordinates(new Vector2().set(x, y));
					dealTouch(teach, Type.touchUp, pos.x, pos.y);
				}
				
				@Override
				public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
					Vector2 pos = btn.localToStageCoordinates(new Vector2().set(x, y));
					dealTouch(teach, Type.touchDown, pos.x, pos.y);
					return true;
				}
				
				@Override
				public void touchDragged(InputEvent event, float x, float y, int pointer) {
					Vector2 pos = btn.localToStageCoordinates(new Vector2().set(x, y));
					dealTouch(teach, Type.touchDragged, pos.x, pos.y);
				}
			});
		}
		
		bGroup.setScale(2);
		bGroup.addAction(Actions.sequence(Actions.scaleTo(1, 1, 0.1f), Actions.run(new Runnable() {
			
			@Override
			public void run() {
				JSONArrayEx orders = new JSONArrayEx(data.getOrder());
				// Each order entry is checked for nine, img, txt then skel, and only the first key
				// found is used; entries with none of these are skipped. Later entries are added
				// later, so they draw on top.
				for (int i = 0; i < orders.length(); i++) {
					JSONObjectEx obj = orders.getJSONObject(i);
					if (obj.has("nine")) {
						addNine(teach, obj.getInt("nine"));
					} else if (obj.has("img")) {
						addImg(teach, obj.getInt("img"));
					} else if (obj.has("txt")) {
						addTxt(teach, obj.getInt("txt"));
					} else if (obj.has("skel")) {
						addSkel(teach, obj.getInt("skel"));
					}
				}
			}
		})));
	}
	
	private void addNine(SingleTeach teach, int id) {
		Nine nine = TableManager.getInstance().getData("nine", id);
		NineImg nineImg = new NineImg(NineImg.ResName.JQ_KUANG);
		nineImg.setPosition(nine.getCoors()[0], nine.getCoors()[1]);
		nineImg.setSize(nine.getSize()[0], nine.getSize()[1]);
		// The table's origin is a fraction of the size: (0.5, 0.5) rotates about the centre.
		nineImg.setOrigin(nineImg.getWidth() * nine.getOrigin()[0], nineImg.getHeight() * nine.getOrigin()[1]);
		nineImg.setRotation(nine.getRotate());
		// The string "NULL" in the color column means keep the actor's own color; any other value
		// goes to Color.valueOf as a hex string.
		if (!nine.getColor().equals("NULL")) {
			nineImg.setColor(Color.valueOf(nine.getColor()));
		}
		teach.showGroup.addActor(nineImg);
		// Decorations are untouchable so hit tests pass through them to the button underneath.
		nineImg.setTouchable(Touchable.disabled);
	}
	
	private void addImg(SingleTeach teach, int id) {
		Img img = TableManager.getInstance().getData("img", id);
		TextureRegion region = new TextureRegion(Asset.getInst().getTexture(MyUtil.concat("teach/", img.getFileName(), ".png")));
		if (img.isFlipX() || img.isFlipY()) {
			region.flip(img.isFlipX(), img.isFlipY());
		}
		Image image = new Image(region);
		image.setPosition(img.getCoors()[0], img.getCoors()[1]);
		// The origin uses the unscaled texture size, since the scale is set after it; the same
		// fraction rule as in addNine applies.
		image.setOrigin(image.getWidth() * img.getOrigin()[0], image.getHeight() * img.getOrigin()[1]);
		image.setScale(img.getScale());
		image.setRotation(img.getRotate());
		if (!img.getColor().equals("NULL")) {
			image.setColor(Color.valueOf(img.getColor()));
		}
		teach.showGroup.addActor(image);
		image.setTouchable(Touchable.disabled);
	}
	
	private void addTxt(SingleTeach teach, int id) {
		Txt txt = TableManager.getInstance().getData("txt", id);
		Color color = Color.WHITE;
		if (!txt.getColor().equals("NULL")) {
			color = Color.valueOf(txt.getColor());
		}
		// The font is fetched for this exact text, size and colour with Color.BLACK as its second
		// colour; the wrap width comes from the table.
		MultiLineLabel label = new MultiLineLabel(txt.getText(), 0, txt.getWidth(), Asset.getInst().getAllFontWithB(txt.getText(), txt.getSize(), color, Color.BLACK), color);
		label.setPosition(txt.getCoors()[0], txt.getCoors()[1]);
		teach.showGroup.addActor(label);
		label.setTouchable(Touchable.disabled);
	}
	
	private void addSkel(SingleTeach teach, int id) {
		Skel skel = TableManager.getInstance().getData("skel", id);
		final SkeletonActor skeletonActor = new SkeletonActor(MyUtil.concat("teach/", skel.getFileName(), ".atlas"), skel.getFileName(), true);
		skeletonActor.setTouchable(Touchable.disabled);
		// A skeleton with a non-zero size is only placed and added to showGroup. Otherwise it is
		// also scaled, turned and tinted. Either way it fades out over 0.6 s and is then removed.
		if (skeletonActor.getWidth() != 0 && skeletonActor.getHeight() != 0) {
			skeletonActor.setPosition(skel.getCoors()[0], skel.getCoors()[1]);
			skeletonActor.addAction(Actions.sequence(Actions.fadeOut(0.6f), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					skeletonActor.remove();
				}
			})));
			teach.showGroup.addActor(skeletonActor);
		} else {
			skeletonActor.setPosition(skel.getCoors()[0], skel.getCoors()[1]);
			skeletonActor.setScale(skel.getScale());
			skeletonActor.setRotation(skel.getRotate());
			if (!skel.getColor().equals("NULL")) {
				skeletonActor.setColor(Color.valueOf(skel.getColor()));
			}
			skeletonActor.setTouchable(Touchable.disabled);
			skeletonActor.addAction(Actions.sequence(Actions.fadeOut(0.6f), Actions.run(new Runnable() {
				
				@Override
				public void run() {
					skeletonActor.remove();
				}
			})));
			teach.showGroup.addActor(skeletonActor);
		}
	}
	
	/**
	 * Loads 71 frames numbered 000 to 070 under aniRes/fileName0/fileName1. The actor starts at
	 * scale 0.6, 5 right of and 100 above its target, and over 1 s grows to full scale while
	 * sliding to the table coordinates; a sound plays as it appears.
	 */
	private void addAnims(SingleTeach teach, int id) {
		Anims anims = TableManager.getInstance().getData("anims", id);
		AnimEx animActor = new AnimEx(getAnim("aniRes/" + anims.getFileName0() + "/" + anims.getFileName1(), 0, 71, ".png", Animation.PlayMode.NORMAL));
		animActor.setScale(0.6f);
		animActor.setRotation(anims.getRotate());
		animActor.setTouchable(Touchable.disabled);
		animActor.setPosition(anims.getCoors()[0] + 5, anims.getCoors()[1] + 100);
		animActor.addAction(Actions.parallel(Actions.scaleTo(1, 1, 1), Actions.moveTo(anims.getCoors()[0], anims.getCoors()[1], 1)));
		SoundUtil.playSound("lzz-say3");
		teach.showGroup.addActor(animActor);
	}
	
	/**
	 * Builds an animation from count textures whose paths are frontPath, the frame number padded
	 * to three digits, then endPath; with start 0 and count 71 the files run from 000 to 070. Each
	 * frame lasts 0.04 s, 25 frames per second, so 71 frames play in 2.84 s. count sizes the
	 * array, so it must not be negative.
	 */
	public Animation getAnim(String frontPath, int start, int count, String endPath, Animation.PlayMode mode){
		Format format = new DecimalFormat("000");
		TextureRegion[] frames = new TextureRegion[count];
		for(int i = 0, j = start; i < frames.length; i++, j++){
			frames[i] = new TextureRegion(Asset.getInst().getTexture(frontPath + format.format(j) + endPath));
		}
		Animation animation = new Animation(0.04f, frames);
		animation.setPlayMode(mode);
		return animation;
	}
	
	/**
	 * State of one active tutorial kind: the screen it draws on, the current table row, that row's
	 * step type and the overlay group, which is reused across steps.
	 */
	private class SingleTeach {
		/**
		 * currId is the row id of the step on screen; typeId is that row's step type, which
		 * dealTouch and UIByJQ switch on.
		 */
		private int currId,typeId;
		private FatherScreen screen;
		private TeachKind kind;
		private Group showGroup;
		
		public SingleTeach(FatherScreen screen, TeachKind kind) {
			this.screen = screen;
			this.kind = kind;
			showGroup = new Group();
			showGroup.setSize(540, 960);
			initWithKind(kind);
		}
		
		/**
		 * Sets the row before the first one to show, since show adds 1 before the lookup. A
		 * tutorial registered on a later screen skips the earlier rows: teach1 on GameScreen
		 * starts at 3, so its first shown row is 4; kinds on screens not matched here start at 0
		 * and show row 1.
		 */
		private void initWithKind(TeachKind kind) {
			switch (kind) {
			case teach1:
				if (screen instanceof GameScreen) {
					currId = 3;
				}
				break;
			case teach2:
				if (screen instanceof GameScreen) {
					currId = 1;
				}
				break;
			case teach3:
				if (screen instanceof GameScreen) {
					currId = 1;
				}
				break;
			case teach4:
				if (screen instanceof GameScreen) {
					currId = 1;
				}
				break;
			case teach5:
				if (screen instanceof ChooseHeroScreen) {
					currId = 2;
				}
				break;
			case teach6:
				if (screen instanceof GameScreen) {
					currId = 2;
				}
				break;
			case teach7:
				if (screen instanceof ChooseHeroScreen) {
					currId = 1;
				}
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * What dealTouch does on touchUp: Show advances to the next row, NotShow clears the overlay
	 * but keeps the kind active, and ShowOnNextScreen asks the screen to show this kind on the
	 * screen it opens next.
	 */
	private enum NextDone {
		ShowOnNextScreen, NotShow, Show;
	}
	
	/**
	 * Each name is both the stored flag key and the table key for that tutorial's rows; register
	 * refuses nullkind.
	 */
	public enum TeachKind {
		teach1, teach2, teach3, teach4, teach5, teach6, teach7,
		teach8, teach9, teach10, teach11, teach12, teach13,
		nullkind;
	}
}
