package jp.ne.valrevex.android.game.sakura_blade;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import jp.ne.valrevex.util.andr_applet.AppHolder;
import jp.ne.valrevex.util.andr_applet.GameLayer;
import jp.ne.valrevex.util.andr_applet.game.event.EventBase;

/**
 * Test helper: starts MainActivity as its host does, runs the game's frames and taps in the
 * game's 800x500 coordinates.
 */
public class GameDriver {
	public final ActivityController<MainActivity> controller;
	public final MainActivity activity;
	public final SakuraBladeScene game;
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 500, Bitmap.Config.ARGB_8888));

	public GameDriver() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
		game = (SakuraBladeScene) AppHolder.getGame();
		game.surfaceChanged(null, 0, 800, 500);
	}

	/** Starts the stage as the title's stage button and the intro's start button do. */
	public static GameDriver play(int stage) {
		GameDriver d = new GameDriver();
		d.frames(2);
		d.game.setStage(stage);
		d.game.setPhase(2);
		d.frames(2);
		return d;
	}

	/** Runs and paints n frames, as the game's loop does. */
	public void frames(int n) {
		for (int i = 0; i < n; i++) {
			game.runFrame();
			game.paint(canvas);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** A touch down and up at the point, then a few frames. */
	public void tap(double x, double y) {
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) x, (float) y, 0));
		frames(1);
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) x, (float) y, 0));
		frames(3);
	}

	/** A touch down at the first point, moved to the second over ten frames, and up there. */
	public void drag(double x1, double y1, double x2, double y2) {
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, (float) x1, (float) y1, 0));
		for (int i = 1; i <= 10; i++) {
			frames(1);
			game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE,
					(float) (x1 + (x2 - x1) * i / 10), (float) (y1 + (y2 - y1) * i / 10), 0));
		}
		game.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, (float) x2, (float) y2, 0));
		frames(3);
	}

	public void tap(GameLayer layer) {
		tap(layer.getCenterX(), layer.getCenterY());
	}

	/** The screen the scene runs now, or null in play. */
	public EventBase screen() {
		return game.getEventManager().getEvent();
	}

	/** A private static field of a class. */
	@SuppressWarnings("unchecked")
	public static <T> T staticField(Class<?> owner, String name) {
		try {
			Field f = owner.getDeclaredField(name);
			f.setAccessible(true);
			return (T) f.get(null);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** A private field of an object or of one of its superclasses, for the widgets a test taps. */
	@SuppressWarnings("unchecked")
	public static <T> T field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return (T) f.get(owner);
			} catch (NoSuchFieldException e) {
				// declared further up
			} catch (IllegalAccessException e) {
				throw new AssertionError(e);
			}
		}
		throw new AssertionError("no field " + name);
	}
}
