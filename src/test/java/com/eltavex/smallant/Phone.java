package com.eltavex.smallant;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.backends.lwjgl3.DesktopGL;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.eltavex.smallant.entry.GameMain;
import com.eltavex.smallant.entry.MainActivity;
import com.eltavex.smallant.screen.FatherScreen;
import com.eltavex.smallant.server.GameServer;
import com.eltavex.smallant.utils.MapReader;
import com.eltavex.smallant.utils.SPUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.microedition.khronos.opengles.GL10;

/**
 * The phone, stood in on the test side: starts {@link MainActivity} under Robolectric as Android
 * would, gives it a desktop GL context in place of the phone's display, draws its frames in real
 * time, and plays a script of touches, keys and text input (see README, "Start the game").
 */
public class Phone {
	public static final int WIDTH = 540, HEIGHT = 960;
	/** Script steps for a player who has seen the story and the first six tutorials. */
	public static final String TUTORIALS_SEEN = "pref isStoryScreen=false; pref teach1=false; pref teach2=false; pref teach3=false; "
			+ "pref teach4=false; pref teach5=false; pref teach6=false; ";
	private static final long FRAME_NANOS = 1000000000L / 60;
	/** The game's server, stood in on this machine. */
	public static GameServer server;

	private ActivityController<MainActivity> controller;
	private AndroidGraphics graphics;
	private GL10 gl10;
	private Map<String, ?> seeded;
	private AlertDialog answered;
	private long nextFrame;
	private long looperTime = System.nanoTime();
	private boolean exited;
	private final boolean verbose;

	public Phone(boolean verbose) {
		this.verbose = verbose;
	}

	/** Plays a whole script on a fresh install, printing each step when verbose. */
	public static Phone play(String script, boolean verbose) {
		Phone phone = new Phone(verbose);
		for (String step : script.split(";")) {
			if (!step.trim().isEmpty()) {
				phone.step(step.trim());
			}
		}
		return phone;
	}

	public static Phone play(String script) {
		return play(script, false);
	}

	/** Runs one script step; pref and stars steps are set before the game starts. */
	public void step(String step) {
		String[] parts = step.split("\\s+", 2);
		String arg = parts.length > 1 ? parts[1] : "";
		String[] nums = arg.split(",");
		switch (parts[0]) {
			case "pref":
				pref(arg.substring(0, arg.indexOf('=')), arg.substring(arg.indexOf('=') + 1));
				break;
			case "stars":
				stars(Integer.parseInt(arg));
				break;
			case "wait":
				frames(Long.parseLong(arg));
				break;
			case "tap":
				tap(Float.parseFloat(nums[0]), Float.parseFloat(nums[1]));
				break;
			case "drag":
				drag(Float.parseFloat(nums[0]), Float.parseFloat(nums[1]), Float.parseFloat(nums[2]),
						Float.parseFloat(nums[3]));
				break;
			case "back":
				back();
				break;
			case "text":
				text(arg);
				break;
			case "shot":
				shot(arg);
				break;
			default:
				throw new IllegalArgumentException("unknown step: " + step);
		}
		if (verbose) {
			System.out.println("> " + step + " | screen " + screen() + " | dialogs " + dialogs() + " | toast "
					+ toast() + (exited ? " | the app exited" : ""));
		}
	}

	/** A saved preference, typed by its form: true/false, 12 (int), 12L (long), else a string. */
	public void pref(String key, String value) {
		if (controller != null) {
			throw new IllegalStateException("pref goes before the game starts");
		}
		SharedPreferences.Editor editor = preferences().edit();
		if (value.equals("true") || value.equals("false")) {
			editor.putBoolean(key, Boolean.parseBoolean(value));
		} else if (value.matches("-?\\d+")) {
			editor.putInt(key, Integer.parseInt(value));
		} else if (value.matches("-?\\d+L")) {
			editor.putLong(key, Long.parseLong(value.substring(0, value.length() - 1)));
		} else {
			editor.putString(key, value);
		}
		editor.commit();
	}

	/** Levels 1..n passed with 3 stars and level n+1 open, written through MapReader. */
	public void stars(int n) {
		if (graphics != null) {
			throw new IllegalStateException("stars goes before the game starts");
		}
		start();
		for (int level = 1; level <= n; level++) {
			MapReader.setStarInLevel(level, 3);
		}
		if (n < MapReader.getLevelCount()) {
			MapReader.setStarInLevel(n + 1, 0);
		}
	}

	/** Creates the activity, as Android does when the app is launched; the game starts on the first frame. */
	private void start() {
		if (controller != null) {
			return;
		}
		seeded = new TreeMap<>(preferences().getAll());
		server();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
					throw new AppExit();
				}
			}

			@Override
			public void checkPermission(Permission perm) {
			}
		});
		ShadowMediaPlayer.setMediaInfoProvider(Phone::mediaInfo);
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		idle();
	}

	/**
	 * Starts the server stand-in on a free port of this machine and points the app's settings at it:
	 * the game's server, and the network clock, which reads the Date header of any answer.
	 */
	public static GameServer server() {
		if (server == null) {
			try {
				server = new GameServer().start(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
			System.setProperty("smallant.server", "http://127.0.0.1:" + server.getPort());
			System.setProperty("smallant.time", "http://127.0.0.1:" + server.getPort() + "/");
		}
		return server;
	}

	/**
	 * Every track lasts an hour here: Robolectric's media player doubles its pending events each
	 * time a looping track wraps, so a short looping track would flood the main looper.
	 */
	private static ShadowMediaPlayer.MediaInfo mediaInfo(DataSource source) {
		return new ShadowMediaPlayer.MediaInfo(3600000, 0);
	}

	/** Turns the display on: the surface is created and sized, which creates the game. */
	private void display() {
		start();
		if (graphics != null) {
			return;
		}
		graphics = (AndroidGraphics) Gdx.graphics;
		gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
				(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
		graphics.onSurfaceCreated(gl10, null);
		graphics.setGL20(DesktopGL.create(WIDTH, HEIGHT));
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
		nextFrame = System.nanoTime();
	}

	/** Draws frames at 60 a second for ms milliseconds of real time. */
	public void frames(long ms) {
		display();
		long end = System.nanoTime() + ms * 1000000;
		do {
			frame();
		} while (System.nanoTime() < end && !exited);
	}

	private void frame() {
		if (exited) {
			return;
		}
		long wait = nextFrame - System.nanoTime();
		if (wait > 0) {
			try {
				Thread.sleep(wait / 1000000, (int) (wait % 1000000));
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		nextFrame = Math.max(nextFrame + FRAME_NANOS, System.nanoTime());
		graphics.onDrawFrame(gl10);
		idle();
	}

	private void idle() {
		// The main looper's clock keeps pace with real time, so posted and delayed work runs as on a phone.
		long now = System.nanoTime();
		try {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - looperTime));
		} catch (AppExit e) {
			exited = true;
		}
		looperTime = now;
		if (!exited && controller.get().isFinishing()) {
			exited = true;
		}
	}

	public void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(100);
		touch(MotionEvent.ACTION_UP, x, y);
		frames(50);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		frames(50);
		for (int i = 1; i <= 10; i++) {
			touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			frames(30);
		}
		touch(MotionEvent.ACTION_UP, x2, y2);
		frames(50);
	}

	private void touch(int action, float x, float y) {
		display();
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
	}

	public void back() {
		display();
		View view = graphics.getView();
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		frames(50);
		view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		frames(50);
	}

	/** Answers the next native text-input dialog with words and presses OK. */
	public void text(String words) {
		long end = System.nanoTime() + 10000000000L;
		while (System.nanoTime() < end && !exited) {
			frames(16);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			EditText input = dialog == null || dialog == answered || !dialog.isShowing() ? null
					: find(dialog.getWindow().getDecorView());
			if (input != null) {
				answered = dialog;
				input.setText(words);
				dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
				frames(100);
				return;
			}
		}
		throw new IllegalStateException("no text input dialog showed");
	}

	private static EditText find(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Saves the screen, right side up, as target/phone/NAME.png. */
	public void shot(String name) {
		frames(16);
		Pixmap pixmap = Pixmap.createFromFrameBuffer(0, 0, WIDTH, HEIGHT);
		ByteBuffer pixels = pixmap.getPixels();
		byte[] row = new byte[WIDTH * 4], other = new byte[WIDTH * 4];
		for (int y = 0; y < HEIGHT / 2; y++) {
			pixels.position(y * row.length);
			pixels.get(row);
			pixels.position((HEIGHT - 1 - y) * row.length);
			pixels.get(other);
			pixels.position((HEIGHT - 1 - y) * row.length);
			pixels.put(row);
			pixels.position(y * row.length);
			pixels.put(other);
		}
		pixels.position(0);
		File file = new File("target/phone/" + name + ".png");
		file.getParentFile().mkdirs();
		PixmapIO.writePNG(Gdx.files.absolute(file.getAbsolutePath()), pixmap);
		pixmap.dispose();
	}

	/** The screen shown now, or null before the game starts. */
	public FatherScreen current() {
		Screen screen = graphics == null || exited ? null : ((GameMain) Gdx.app.getApplicationListener()).getScreen();
		return (FatherScreen) screen;
	}

	public String screen() {
		return current() == null ? null : current().getClass().getSimpleName();
	}

	/** The dialogs open on the current screen's stages, by class name. */
	public List<String> dialogs() {
		List<String> names = new ArrayList<>();
		FatherScreen screen = current();
		if (screen != null) {
			for (Stage stage : new Stage[] {screen.curStage, screen.dialogStage}) {
				if (stage != null) {
					collect(stage.getRoot(), names);
				}
			}
		}
		return names;
	}

	private static void collect(Group group, List<String> names) {
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Dialog) {
				Class<?> type = actor.getClass();
				names.add(type.isAnonymousClass() ? type.getSuperclass().getSimpleName() : type.getSimpleName());
			}
			if (actor instanceof Group) {
				collect((Group) actor, names);
			}
		}
	}

	public String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public boolean exited() {
		return exited;
	}

	public SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(SPUtil.NAME, 0);
	}

	/** The preferences this run changed, with their new values. */
	public Map<String, Object> changed() {
		Map<String, Object> changed = new TreeMap<>();
		for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
			if (seeded == null || !entry.getValue().equals(seeded.get(entry.getKey()))) {
				changed.put(entry.getKey(), entry.getValue());
			}
		}
		return changed;
	}

	/** Thrown in place of ending the process when the app calls System.exit. */
	private static class AppExit extends SecurityException {
	}
}
