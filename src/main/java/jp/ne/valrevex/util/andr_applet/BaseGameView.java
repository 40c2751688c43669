package jp.ne.valrevex.util.andr_applet;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.ne.valrevex.common.ViewBase;

/**
 * The game view: ViewBase's loop, input, sound queue and settings, drawn through a GameCanvas,
 * with layers (GameLayer) over the game, the game's language and the activity's share and dialogs.
 */
public abstract class BaseGameView extends ViewBase {
	private static final String SETTING_KEY_LANGUAGE = "lang";

	protected String appId;
	/** Group of the app in its package name. */
	protected String appGroup = "game";

	/** Layers over the game; drawn from last to first, like ViewBase's buttons. */
	protected List<GameLayer> layers = new ArrayList<GameLayer>();
	/** Widgets with an Android view placed over the game view. */
	protected ObjectList viewObjects = new ObjectList();
	/** Widgets whose view waits for the layout. */
	protected ObjectList pendingAddObjects = new ObjectList();
	protected RelativeLayout layout;

	/** Whether touch points stay queued from frame to frame until the game takes them. */
	protected boolean keepTouchHistory;
	/** Whether leaving the activity pauses the game. */
	protected boolean autoPause = true;
	protected boolean touchUpPending;
	protected boolean inputLocked;
	protected boolean tapConsumed;
	protected boolean buttonMouseOverEnabled;

	private String[] supportedLangs = { "en" };
	private String language;

	/** The view's own canvas, for measuring outside a frame's drawing. */
	private GameCanvas graphics;

	public BaseGameView(Activity activity, int w, int h) {
		super(activity, w, h);
		graphics = new GameCanvas(null);
		// Layers measure their text with it as soon as they are made.
		AppHolder.setGraphics(graphics);
		// Strings of the device's language until the game sets its own.
		AppHolder.setStrings(new StringTable(getResources()));
	}

	/**
	 * Draws the game. Called from ViewBase's paint inside the view's scale.
	 */
	protected abstract void drawGame(GameCanvas g);

	/**
	 * Called after the game's update of each frame.
	 */
	protected abstract void postUpdate();

	/**
	 * Draws the visible area before the game, in draw coordinates.
	 */
	protected void drawViewport(GameCanvas g, int x, int y, int w, int h) {
	}

	@Override
	protected void myPaint(Canvas canvas, Paint paint) {
		GameCanvas g = new GameCanvas(null, canvas, paint);
		drawViewport(g, 0, 0, getDrawWidth(), getDrawHeight());
		drawGame(g);
	}

	@Override
	protected void paintButtons(Canvas canvas, Paint paint) {
		super.paintButtons(canvas, paint);
		drawInterface(new GameCanvas(null, canvas, paint));
	}

	/**
	 * Draws the visible layers, the last added first.
	 */
	protected void drawInterface(GameCanvas g) {
		for (int i = layers.size() - 1; i >= 0; --i) {
			GameLayer layer = layers.get(i);
			if (layer.isVisible()) {
				layer.draw(g);
			}
		}
	}

	public GameCanvas getSKMGraphics() {
		return graphics;
	}

	/**
	 * A blank (transparent) image to draw into through createGraphics.
	 */
	public BitmapImage createCanvasImage(int width, int height) {
		return new BitmapImage(new int[width * height], width, height);
	}

	public GameCanvas createGraphics(BitmapImage image) {
		return new GameCanvas(null, new Canvas(image.getImage().getBitmap()), new Paint());
	}

	/**
	 * Ends drawing into an image made by createCanvasImage. The drawing is already in the image's
	 * bitmap, so nothing is left to copy.
	 */
	public void drawCustom(GameCanvas g, BitmapImage image) {
	}

	/**
	 * Adds the layer at the end; a layer is held once.
	 */
	public void addLayer(GameLayer layer) {
		if (layer == null) {
			return;
		}
		layers.remove(layer);
		layers.add(layer);
	}

	public void removeLayer(GameLayer layer) {
		layers.remove(layer);
	}

	/**
	 * Screen pixel to draw coordinate; with a camera, to world coordinate.
	 */
	public float screenToWorldX(float x, jp.ne.valrevex.util.andr_applet.game.Camera camera) {
		return getViewsX(x, camera);
	}

	public float screenToWorldY(float y, jp.ne.valrevex.util.andr_applet.game.Camera camera) {
		return getViewsY(y, camera);
	}

	public Activity getActivity() {
		return mActivity;
	}

	public float getViewScale() {
		return mViewScale;
	}

	public float getViewMarginX() {
		return mViewMarginX;
	}

	public float getViewMarginY() {
		return mViewMarginY;
	}

	public String getAppId() {
		return appId;
	}

	@Override
	public void setAppId(String appId) {
		this.appId = appId;
		super.setAppId(appId);
		loadSettings();
	}

	/**
	 * Reads the game's own settings; called when the settings are opened or replaced.
	 */
	public void loadSettings() {
	}

	/**
	 * Releasing the touch also releases the layers, as ViewBase does its buttons.
	 */
	@Override
	public void touchUp(MotionEvent me) {
		for (int i = layers.size() - 1; i >= 0; --i) {
			layers.get(i).setPressed(false);
		}
		super.touchUp(me);
	}

	@Override
	protected void clearInput() {
		if (keepTouchHistory) {
			mIsTouched = false;
			mIsReleased = false;
			mIsMultiReleased = false;
			mIsDoubleTapped = false;
			return;
		}
		super.clearInput();
	}

	/**
	 * With keepTouchHistory the queue itself, so that points the game removes are taken.
	 */
	@Override
	protected List<PointF> getTouchPoints() {
		if (keepTouchHistory) {
			return mTouchPointList;
		}
		return super.getTouchPoints();
	}

	/**
	 * Called once, on the activity's first resume: initialises the game.
	 */
	public void startGame() {
		init();
	}

	/**
	 * Called when the surface changed its size, after the scale and margins are set.
	 */
	protected void onResize() {
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		super.surfaceChanged(holder, format, width, height);
		onResize();
	}

	public void onActivityPause() {
		if (autoPause && !isPausing()) {
			togglePause();
		}
		onPause();
	}

	public void onActivityResume() {
		onResume();
	}

	public void onActivityDestroy() {
		onDestroyGame();
		onDestroy();
	}

	/**
	 * Called when the activity is destroyed, before the loop stops.
	 */
	public void onDestroyGame() {
	}

	/**
	 * Releases the game's objects; ends with ViewBase's quit.
	 */
	public void destroy() {
		quit();
	}

	/**
	 * The activity's layout that holds the view; views of pending widgets are added to it.
	 */
	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
		for (int i = 0; i < pendingAddObjects.size(); i++) {
			ViewWidget widget = (ViewWidget) pendingAddObjects.get(i);
			layout.addView(widget.getView());
			viewObjects.add(widget);
		}
		pendingAddObjects.clear();
	}

	/**
	 * Puts the widget's view over the game view, or keeps it for the layout until that is set.
	 */
	public void addViewObject(final ViewWidget widget) {
		if (layout == null) {
			pendingAddObjects.add(widget);
			return;
		}
		viewObjects.add(widget);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				layout.addView(widget.getView());
			}
		});
	}

	/**
	 * Takes the widget's view off the game view.
	 */
	public void removeViewObject(final ViewWidget widget) {
		pendingAddObjects.remove(widget);
		viewObjects.remove(widget);
		if (layout == null) {
			return;
		}
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				layout.removeView(widget.getView());
			}
		});
	}

	/**
	 * True while the view is not on screen (before its window shows it), when there is nothing to
	 * lay out yet.
	 */
	protected boolean isHiddenLayer() {
		return !isShown();
	}

	public void setButtonMouseOverEnabled(boolean enabled) {
		buttonMouseOverEnabled = enabled;
	}

	/**
	 * Called with the id of a bought product.
	 */
	public void setPurchase(String productId) {
	}

	public void setSupportedLangs(String[] langs) {
		supportedLangs = langs;
	}

	public String[] getSupportedLangs() {
		return supportedLangs;
	}

	/**
	 * Sets the saved language, else the device's when the game supports it, else the first
	 * supported one.
	 */
	public void initLanguage() {
		String saved = getStringSetting(SETTING_KEY_LANGUAGE, null);
		if (saved != null) {
			setLanguage(saved);
			return;
		}
		Locale locale = Locale.getDefault();
		String[] candidates = { locale.getLanguage() + "_" + locale.getCountry(), locale.getLanguage() };
		for (String candidate : candidates) {
			for (String lang : supportedLangs) {
				if (lang.equals(candidate)) {
					setLanguage(lang);
					return;
				}
			}
		}
		setLanguage(supportedLangs[0]);
	}

	/**
	 * Switches the strings to the language (a code like "ja" or "zh_TW") and saves it.
	 */
	public void setLanguage(String language) {
		this.language = language;
		Configuration conf = new Configuration(getResources().getConfiguration());
		conf.setLocale(getLocale());
		AppHolder.setStrings(new StringTable(getContext().createConfigurationContext(conf).getResources()));
		setSetting(SETTING_KEY_LANGUAGE, language);
		saveSettings();
		onLanguageChanged(language);
	}

	/**
	 * Called after the strings were switched to the language.
	 */
	public void onLanguageChanged(String language) {
	}

	public Locale getLocale() {
		if (language == null) {
			return Locale.getDefault();
		}
		String[] parts = language.split("_");
		return (parts.length == 1) ? new Locale(parts[0]) : new Locale(parts[0], parts[1]);
	}

	public boolean isJapanese() {
		return "ja".equals(language);
	}

	public void showMessage(String title, String message) {
		new MessageDialog("alert", title, message).show(true);
	}

	/**
	 * Starts the Android share of the text.
	 */
	public void shareText(String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, text);
		mActivity.startActivity(Intent.createChooser(intent, null));
	}

	/**
	 * Shares the message with the tags as hashtags.
	 */
	public void shareContent(String message, String twitterTag, String googleTag, String levelName) {
		String text = message;
		if (twitterTag != null) {
			text += " #" + twitterTag;
		}
		if (levelName != null) {
			text += " #" + levelName;
		}
		shareText(text);
	}

	public void logError(Exception e) {
		Log.e("BaseGameView", "" + e.getMessage(), e);
	}
}
