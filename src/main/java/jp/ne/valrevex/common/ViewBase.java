/*
 * Runs a fixed-rate game loop on a SurfaceView and leaves the game's update and drawing to the
 * abstract myRun and myPaint. surfaceCreated starts a thread whose run calls runFrame and then
 * paint, sleeping to hold the frame period. Touch and gesture callbacks on the UI thread fill
 * flags and a touch point list, which the loop reads in one frame and clears at that frame's end.
 * Sound requests are queued and played by soundProc once per unpaused frame. surfaceChanged scales
 * a fixed logical draw size to the surface and letterboxes it. runFrame and reset use the
 * StopWatch that init creates, so init must run before the surface appears.
 */
package jp.ne.valrevex.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.util.Logger;
import jp.ne.valrevex.util.RandomTool;
import jp.ne.valrevex.util.andr_applet.AppEnvironment;
import jp.ne.valrevex.util.andr_applet.GameSettings;
import jp.ne.valrevex.util.andr_applet.StopWatch;
import jp.ne.valrevex.util.andr_applet.game.Camera;
import jp.ne.valrevex.util.image.ImageLoader;
import jp.ne.valrevex.util.sound.BgmPlayer;
import jp.ne.valrevex.util.sound.SoundPlayer;
import jp.ne.valrevex.util.ui.BaseButton;

public abstract class ViewBase extends SurfaceView
    implements Runnable, SurfaceHolder.Callback, GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener
{
    /**
     * Keys under which setAppId reads, and quit writes back, the enable flags of the sound and BGM
     * players.
     */
    protected static final String SETTING_KEY_BGM = "isBgmEnabled";
    protected static final String SETTING_KEY_SOUND = "isSoundEnabled";

    /** フレーム時間[mSecond] */
    private double mRunMspf = (1000.0 / 30);
    /** スレッド実行フラグ */
    private volatile boolean mIsRunning;

    /**
     * A pause toggle request. pause, togglePause and reset set it, and the next runFrame flips
     * mIsPausing and clears it.
     */
    protected boolean mIsPauseSwitched;
    /**
     * The user pause state. Only runFrame changes it, so a pause takes effect at a frame boundary.
     */
    private boolean mIsPausing;
    /**
     * Set by onPause and cleared by onResume. While it is set, runFrame skips the update as it
     * does when paused, but mIsPausing is not changed.
     */
    private boolean mIsSystemPausing;
    /**
     * Records in onPause whether the BGM player was playable, so that onResume restarts BGM only
     * in that case.
     */
    private boolean mIsBgmPlaying;

    /** スレッドタイマー */
    protected int mCount;
    /** 描画ウィンドウ幅 */
    protected int mDrawWidth, mBaseDrawWidth;
    /** 描画ウィンドウ高さ */
    protected int mDrawHeight, mBaseDrawHeight;
    /** ビュー倍率 */
    protected float mViewScale;
    /** ビュー倍率逆数 */
    protected float mViewScaleInv;
    /** ビューの左マージン */
    protected float mViewMarginX;
    /** ビューの上マージン */
    protected float mViewMarginY;
    /** ビューの幅 */
    protected int mViewWidth;
    /** ビューの高さ */
    protected int mViewHeight;
    /** 実行スレッド */
    private Thread mThread;
    /** アクティビティ */
    protected Activity mActivity;
    /** ハンドラ */
    protected Handler mHandler;

    /**
     * Null until setAppId. Every settings getter then returns its default and every setter does
     * nothing.
     */
    private GameSettings mSettings;
    /** BGM管理クラス*/
    protected BgmPlayer mBgmPlayer;
    /** SE管理クラス*/
    protected SoundPlayer mSoundPlayer;
    /**　タッチフラグ */
    protected boolean mIsTouched;
    /**　ドラッグフラグ */
    protected boolean mIsDragged;
    /** リリース判定 */
    protected boolean mIsReleased;
    /** マルチタッチ判定 */
    protected boolean mIsMultiTouched;
    /** マルチリリース判定 */
    protected boolean mIsMultiReleased;
    /** ダブルタップ判定 */
    protected boolean mIsDoubleTapped;
    /**　リセット実行フラグ */
    protected boolean mIsResetSelected;
    /** タッチポイントリスト */
    protected List<PointF> mTouchPointList;
    /** 最後のタッチポイント */
    protected float mTouchX, mTouchY;
    /** 前回のタッチポイント */
    protected float mTouchXPrev, mTouchYPrev;
    /** タッチ位置総数 */
    protected int mTouchTotal;
    /** マルチタッチ時２点間の距離 */
    protected float mMultiDistance, mMultiSubDistance;
    /** マルチタッチ時２点間の角度 */
    protected float mMultiAngle, mMultiSubAngle;
    /** マルチタッチ時２点間の中央位置 */
    protected PointF mCenter;
    /**
     * The centre from the previous two-finger move. onMultiDown nulls it, so the first move after
     * a new pointer records a centre but computes no deltas.
     */
    protected PointF mPrevCenter;
    /** マルチタッチ時の中央位置移動距離 */
    protected float mMultiCenterMoveLength;
    /** マルチタッチ時２点間の中央ベクター */
    protected PointF mCenterVector;
    /** ジェスチャー検出 */
    private GestureDetector mGestureDetector;
    /**　ｘｙ乱数 */
    protected RandomTool  mRandom;
    /** ボタンリスト */
    protected List<BaseButton> mButtons;
    /** サウンド再生リスト */
    private ArrayList<String> mPlaySounds;
    /**
     * Kept apart from mPlaySounds, but soundProc plays both lists with the same non-looping call.
     */
    private ArrayList<String> mPlaySingleSounds;
    /** ループサウンド再生リスト */
    private ArrayList<String> mPlayLoopSounds;
    /**
     * The looping counterpart of mPlaySingleSounds. soundProc plays it exactly like
     * mPlayLoopSounds.
     */
    private ArrayList<String> mPlaySingleLoopSounds;
    /** サウンド停止リスト */
    private ArrayList<String> mStopSounds;
    /** ノーコンサウンド再生リスト */
    private HashMap<String, Integer> mPlayNoContSounds;
    /** タイムマネージャ */
    private StopWatch mTimer;

    /**
     * Extra milliseconds to sleep once at the end of the next loop iteration. run resets it to 0
     * after use.
     */
    private int mTimeRag;

    /** ビュータイプ */
    protected int mViewType;
    /**
     * Letterboxed mode: the draw size keeps its aspect ratio, and fillMargin fills the leftover
     * bars.
     */
    protected static final int TYPE_VIEW_DEFAULT = 0;
    /** cannvasのサイズを設定して常にマージンがでない */
    protected static final int TYPE_VIEW_NO_MARGIN = 1;

    /** マージンの色 */
    private int mMarginColor;

    /** マージンの描画を後にするかどうか */
    private boolean mIsDrawMarginAfter;

    /** ビューカメラ*/
    protected Camera mViewCamera;

    /**
     * コンストラクタ
     * @param activity アクティビティ
     * @param w 画面サイズW
     * @param h 画面サイズH
     */
    public ViewBase(Activity activity, int w, int h)
    {
        // The base view gets the application context, while the activity is kept in mActivity for
        // resource lookups.
        super(activity.getApplicationContext());
        mDrawWidth = w;
        mBaseDrawWidth = w;
        mDrawHeight = h;
        mBaseDrawHeight = h;
        mActivity = activity;
        mHandler = new Handler();
        Context context = activity.getApplicationContext();
        SurfaceHolder holder = getHolder();
        // This ties the loop thread to the surface lifecycle, because surfaceCreated starts the
        // thread and surfaceDestroyed ends it.
        holder.addCallback(this);

        //BGMプレイヤー生成
        mBgmPlayer = new BgmPlayer(context);

        //サウンドプレイヤー生成
        mSoundPlayer = new SoundPlayer(context);

        // Touch handlers add points on the UI thread while the loop thread reads and clears them.
        // A copy-on-write list lets both sides iterate without a ConcurrentModificationException.
        mTouchPointList = new CopyOnWriteArrayList<PointF>();
        // The detector reports taps and double taps back to this view. onTouchEvent feeds it every
        // event.
        mGestureDetector = new GestureDetector(context, this);

        //ランダム生成
        mRandom = new RandomTool();
        //ImageLoaderを初期化
        ImageLoader.initialize(getResources());

        // Request queues are filled by the playSound family and stopSound, and soundProc drains
        // them each running frame.
        mButtons = new ArrayList<BaseButton>();
        mPlaySounds = new ArrayList<String>();
        mPlaySingleSounds = new ArrayList<String>();
        mPlayLoopSounds = new ArrayList<String>();
        mPlaySingleLoopSounds = new ArrayList<String>();
        mStopSounds = new ArrayList<String>();
        mPlayNoContSounds = new HashMap<String, Integer>();
        mMarginColor = Color.BLACK;
        mIsDrawMarginAfter = true;
        // Identity scale until surfaceChanged computes the real fit.
        mViewScale = 1;
        mViewScaleInv = 1;
        //AppEnvironment初期化
        AppEnvironment.setActivity(activity);
    }

    /**
     * Builds only the SurfaceView itself. The players, queues, lists and gesture detector are
     * created only by the other constructor.
     */
    public ViewBase(Context context) {
        super(context);
    }

    /**
     * アプリケーションID指定
     * アプリケーションIDを使って設定値を読み込む。
     * プレイヤーのステータスを有効にするためにライブラリ読み込み前に指定すること。
     * @param appId アプリケーションID
     */
    public void setAppId(String appId){
        // Loads stored settings for this id, then applies the saved enable flags, with true as the
        // default for both. Without this call, get*Setting returns defaults and quit saves
        // nothing.
        mSettings = new GameSettings(getContext(), appId);
        mSettings.load();
        mSoundPlayer.setEnable(getBooleanSetting(SETTING_KEY_SOUND, true));
        mBgmPlayer.setEnable(getBooleanSetting(SETTING_KEY_BGM, true));
    }

    /**
     * 初期化処理
     * 処理順序は、
     * (1)libInit() (2)initBeforeLoop() (3)libInitAfter() (4)myInit() (5)reset() 
     */
    public void init()
    {
        // Created before anything else, because initAfterLoading calls reset, and reset stops and
        // zeroes this timer.
        mTimer = new StopWatch();
        //ライブラリ初期化
        libInit();
        //各シーンクラス初期化
        initBeforeLoop();
        
        // Hooks run in this order: libInit, initBeforeLoop, libInitAfter, then myInit and reset
        // through initAfterLoading.
        libInitAfter();

        initAfterLoading();
    }
    
    /**
     * Empty hooks, run at the start of init and after initBeforeLoop.
     */
    protected void libInit(){};
    protected void libInitAfter(){};

    /**
     * 各シーンクラスの初期化処理
     */
    protected void myInit(){};
    
    /**
     * 最初の一回のみ呼び出されるメソッド
     */
    protected void initBeforeLoop(){};

    /**
     * initの最後に呼び出される。
     * initから独立して呼び出すメソッド
     */
    protected void initAfterLoading(){
        //初期化
        myInit();
        //リセット実行
        reset();

    }
    
    /**
     * Copies a raw resource into the app's private files directory. The file name is the last
     * '/'-separated segment of the resource's string value, so a value of res/raw/level.dat gives
     * level.dat.
     */
    protected final void copyResourceToRemote(Context context, int srcId, int mode){
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            final Resources resources = context.getResources();
            final String resName = resources.getString(srcId);
            final String[] tokens = resName.split("/");
            final String fileName = tokens[tokens.length -1];

            is = context.getResources().openRawResource(srcId);
            // The mode is passed through to openFileOutput, for example Context.MODE_PRIVATE.
            fos = context.openFileOutput(fileName, mode);

            // Copies in 4096-byte blocks and writes only readSize bytes of each, because the last
            // block is usually partial.
            final int blockSize = 4096;
            byte[] buffer = new byte[blockSize];
            int readSize;
            while ((readSize = is.read(buffer)) != -1) {
                fos.write(buffer, 0, readSize);
            }

        } catch (Exception e) {
            // Any failure is logged and swallowed, and whatever was written before it stays in the
            // output file.
            Log.e("ViewBase", "Could not copy resource", e);
        } finally {
            // Each stream is closed in its own try block, so a failure closing the input still
            // lets the output be closed.
            try {
                if (is != null)
                    is.close();
            } catch (Exception e) {}
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {}
        }
    }
    
    /**
     * FPS設定
     * デフォルトは30
     * @param fps FPS値
     */
    protected void setRunFps(int fps)
    {
        // Stores the frame period in milliseconds; 60 gives 16.67 and the default 30 gives 33.33.
        // fps must be positive, because 0 makes the period infinite.
        mRunMspf = 1000.0 / fps;
    }
    protected double getRunMspf(){return mRunMspf;}

    /**
     * タイマー取得
     * @return タイマー
     */
    public StopWatch getTimer()
    {
        return mTimer;
    }

    /**
     * マージンカラーを設定する。
     * デフォルトは黒。
     * @param color 色値
     */
    public void setMarginColor(int color)
    {
        mMarginColor = color;
    }

    /**
     * マージンの描画タイミングを後にするかどうか
     * デフォルトはtrue。
     * viewCameraを使う場合はfalseにするとうまく行くかも。
     * @param f true/false
     */
    public void setDrawMarginAfter(boolean f)
    {
        mIsDrawMarginAfter = f;
    }

    /**
     * リセット処理を実行
     */
    public void triggerReset()
    {
        // The reset is deferred to the loop thread. The next runFrame runs reset and spends that
        // whole frame on it.
        mIsResetSelected = true;
    }

    /**
     * リセット (サブクラスでオーバーライド可)
     */
    public void reset()
    {
        // Returns the frame counter, per-frame input, sound queues and players to a fresh state.
        // mIsMultiTouched and the multi-touch measurements are left as they are.
        mCount = 0;
        mIsTouched = false;
        mIsDragged = false;
        mIsReleased = false;
        mIsDoubleTapped = false;
        mTouchPointList.clear();
        mPlaySounds.clear();
        mPlaySingleSounds.clear();
        mPlayLoopSounds.clear();
        mPlaySingleLoopSounds.clear();
        mStopSounds.clear();
        mPlayNoContSounds.clear();
        // Both players are stopped, so looping sounds and BGM do not carry over into the reset
        // game.
        mSoundPlayer.stopAll();
        mBgmPlayer.stopAll();

        // The timer is stopped and zeroed. init must have created it before this runs.
        mTimer.stop();
        mTimer.reset();
        
        // A reset while paused requests a toggle, so the next runFrame unpauses and starts BGM
        // again.
        if(mIsPausing){
            mIsPauseSwitched = true;
        }
        // The subclass hook runs last, after the base state has been cleared.
        myReset();
    }
    
    protected void myReset(){}

    
    public int getViewWidth(){return mViewWidth;};
    public int getViewHeight(){return mViewHeight;};
    public int getDrawWidth(){return mDrawWidth;};
    public int getDrawHeight(){return mDrawHeight;};
    public int getBaseDrawWidth(){return mBaseDrawWidth;};
    public int getBaseDrawHeight(){return mBaseDrawHeight;};
    /**
     * surfaceChanged reads this value, so it must be set before the surface reports its size.
     */
    protected void setViewType(int viewType){mViewType = viewType;};

    public void setViewCamera(Camera viewCamera){
        mViewCamera = viewCamera;
    }
    public Camera getViewCamera(){
        return mViewCamera;
    }

    /**
     * Requests a toggle only when the wanted state differs from the current one. Otherwise it
     * cancels any pending request; for example, pause(true) while paused undoes an earlier
     * togglePause.
     */
    public void pause(boolean isPause)
    {
        if (isPause != mIsPausing)
        {
            mIsPauseSwitched = true;
        }
        else
        {
            mIsPauseSwitched = false;
        }
    }
    public void togglePause()
    {
        // Always requests a flip. Several calls before the next frame still give a single flip,
        // because the request is a flag.
        mIsPauseSwitched = true;
    }
    public boolean isPausing(){return mIsPausing;}

    /**
     * 描画処理
     */
    public void paint()
    {
        SurfaceHolder holder = getHolder();
        // lockCanvas returns null when the surface is not ready. The frame is then skipped and
        // nothing is posted.
        Canvas canvas = holder.lockCanvas();
        if (canvas != null)
        {
            paint(canvas);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * One frame's drawing into the given canvas, e.g. the surface's or a Bitmap's. The canvas's
     * transform is as before afterwards.
     * @param canvas キャンバス
     */
    public void paint(Canvas canvas)
    {
        Paint paint = new Paint();
        // restoreToCount with this count undoes the translate and scale, along with any saves
        // myPaint leaves unbalanced.
        int saveCount = canvas.save();
        // A logical point maps to margin + point × scale on the surface; with margin 40 and scale
        // 2, logical x 10 lands at pixel 60.
        canvas.translate(mViewMarginX, mViewMarginY);
        canvas.scale(mViewScale, mViewScale);
        // Drawing the margin last hides anything myPaint drew outside the logical area. Drawing it
        // first leaves such drawing visible.
        if (!mIsDrawMarginAfter)
        {
            fillMargin(canvas);
        }
        myPaint(canvas, paint);
        if (mIsPausing)
        {
            // The pause overlay is drawn over the scene, and the buttons are drawn over both.
            paintPause(canvas, paint);
        }
        paintButtons(canvas, paint);
        if (mIsDrawMarginAfter)
        {
            fillMargin(canvas);
        }
        canvas.restoreToCount(saveCount);
    }

    /**
     * 実行ループ処理
     */
    @Override
    public void run()
    {
        // The milliseconds the last painted frame ran over its period. While this is positive,
        // iterations update without painting until the overrun is used up.
        long runTime = 0;
        while (mIsRunning)
        {
            long nowTime = System.currentTimeMillis();
            // A reset uses up a whole iteration. The continue skips paint and sleep, so the loop
            // goes straight on.
            if (!runFrame())
            {
                continue;
            }

            long canTime = System.currentTimeMillis();

            // Example with a 33.3 ms period, a 50 ms overrun and 5 ms updates: 45 is left, which
            // is at least one period, so 11.7 remains after a sleep with no paint. The next
            // iteration leaves 6.7, which is below one period, so it zeroes, sleeps and again
            // skips paint.
            if (0 < runTime) {
                runTime -= (canTime - nowTime);
                if (runTime > 0) {
                    if (mRunMspf <= runTime) {
                        runTime -= mRunMspf;
                        sleep(mRunMspf);
                        continue;
                    }
                    else
                    {
                        runTime = 0;
                        sleep(mRunMspf);
                        continue;
                    }
                } else {
                    runTime = 0;
                }
            }

            // runTime is 0 here. When the update alone used the whole period, painting and
            // sleeping are both skipped, so the next frame starts at once.
            if((canTime - nowTime) < mRunMspf)
            {
                paint();
                canTime = System.currentTimeMillis();
                // Example with a 33.3 ms period: 20 ms of update and paint sleeps 13 ms, since
                // sleep truncates 13.3. 40 ms instead stores an overrun of 6.
                if ((canTime - nowTime) <= mRunMspf)
                {
                    sleep((mRunMspf - (canTime - nowTime)));
                    runTime = 0;
                }
                else
                {
                    runTime = (long) ((canTime - nowTime) - mRunMspf);
                }
            }

            //次のループまで待機
            if (mTimeRag != 0)
            {
                sleep(mTimeRag);
                mTimeRag = 0;
            }
        }
    }
    /**
     * One frame's update, as the loop runs it before painting.
     * @return false when a pending reset used up the frame
     */
    public boolean runFrame()
    {
        // A pending reset uses up the frame: the pause toggle and the update are skipped.
        if (mIsResetSelected)
        {
            mIsResetSelected = false;
            reset();
            return false;
        }
        // The toggle runs before the update, so the frame that applies a pause is already a paused
        // frame.
        if (mIsPauseSwitched)
        {
            mIsPausing = !mIsPausing;
            mIsPauseSwitched = false;
            // Pausing stops every sound effect and pauses BGM. Unpausing resumes BGM only, and
            // effects are not restarted.
            if (isPausing())
            {
                mSoundPlayer.stopAll();
                mBgmPlayer.pause();
            }
            else
            {
                mBgmPlayer.play();
            }
        }
        // A system pause from onPause blocks the update just as a user pause does.
        if (!mIsPausing && !mIsSystemPausing)
        {
            // mCount is the frame number that playNoContSound measures against. It does not
            // advance while paused.
            mCount++;
            // The inputProc hook runs before myRun, so both see this frame's touches before
            // clearInput removes them.
            inputProc();
            //pause中でない時だけ実行
            myRun();
            // Running frames call accumulate and paused frames call resumeSegment, on the timer
            // that getTimer exposes.
            mTimer.accumulate();
            // Drained after myRun, so sounds queued during this frame's update play in the same
            // frame.
            soundProc();
        }
        else
        {
            pauseProc();
            mTimer.resumeSegment();
        }
        // Runs even while paused, so touches made during a pause are dropped instead of reaching a
        // later frame.
        clearInput();
        return true;
    }

    /**
     * The value is in milliseconds and is used once by the next loop iteration.
     */
    public void setTimeRag(int value)
    {
        mTimeRag = value;
    }

    /**
     * ループ処理
     */
    protected abstract void myRun();

    protected void inputProc(){};

    /**
     * Clears only one-frame events. mIsDragged, mIsMultiTouched and the last touch coordinates
     * stay set until a release or reset.
     */
    protected void clearInput()
    {
        //タッチポイントクリア
        mTouchPointList.clear();
        mIsTouched = false;
        mIsReleased = false;
        mIsMultiReleased = false;
        mIsDoubleTapped = false;
    }

    protected void pauseProc(){}

    /**
     * 描画処理
     * @param canvas キャンバス
     * @param paint ペイント
     */
    protected abstract void myPaint(Canvas canvas,
        Paint paint);

    protected float getViewsX(float x){return getViewsX(x, null);}
    /**
     * Maps a surface x to logical x as (x − margin) / scale; with margin 40 and scale 2, 60 gives
     * 10. With a camera, camera x is the view centre, so a 320 draw width, camera x 500 and
     * logical 10 give 350.
     */
    protected float getViewsX(float x, Camera viewCamera){
        float vsx = (x - mViewMarginX) / mViewScale;
        //カメラ有りの時
        if (viewCamera != null)
        {
            vsx = (float)(viewCamera.getX() - (mDrawWidth / 2) + vsx);
        }
        return vsx;
    }

    protected float getViewsY(float y){ return getViewsY(y, null);}
    protected float getViewsY(float y, Camera viewCamera){
        // The same mapping on the vertical axis, using the top margin and the draw height.
        float vsy = (y - mViewMarginY) / mViewScale;
        if (viewCamera != null)
        {
            vsy = (float)(viewCamera.getY() - (mDrawHeight / 2) + vsy);
        }
        return vsy;
    }

    /**
     * ポーズ時描画処理
     * @param canvas キャンバス
     * @param paint ペイント
     */
    protected void paintPause(Canvas canvas, Paint paint)
    {

    }

    /**
     * 周辺マージンを塗りつぶす処理。
     * viewCameraを使う場合はdrawMarginAfterをfalseにすること。
     * @param canvas キャンバス
     */
    protected void fillMargin(Canvas canvas){
        // The inverse scale and then the negative translate cancel paint's transform, so the bars
        // are drawn in raw surface pixels.
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(mMarginColor);
        int sc = canvas.save();
        canvas.scale(mViewScaleInv, mViewScaleInv);
        canvas.translate(-mViewMarginX, -mViewMarginY);
        // Bars are drawn only for margins of at least one pixel. Side bars run between the top and
        // bottom margins, so they do not overlap the top and bottom bars.
        if (1 <= mViewMarginX)
        {
            canvas.drawRect(0, mViewMarginY, mViewMarginX, mViewHeight - mViewMarginY, paint);
            canvas.drawRect(mViewWidth - mViewMarginX, mViewMarginY, mViewWidth, mViewHeight - mViewMarginY, paint);
        }
        if (1 <= mViewMarginY)
        {
            canvas.drawRect(mViewMarginX, 0, mViewWidth - mViewMarginX, mViewMarginY, paint);
            canvas.drawRect(mViewMarginX, mViewHeight - mViewMarginY, mViewWidth - mViewMarginX, mViewHeight, paint);
        }
        canvas.restoreToCount(sc);
    }

    /**
     * ボタン描画
     * @param canvas キャンバス
     * @param paint ペイント
     */
    protected void paintButtons(Canvas canvas, Paint paint)
    {
        // Painted from the last index down to 0, so earlier-added buttons are drawn over later
        // ones.
        for (int i = mButtons.size() - 1; i >= 0; --i)
        {
            mButtons.get(i).paint(canvas, paint);
        }
    }

    /**
     * ダブルタップイベント
     */
    @Override
    public boolean onDoubleTap(MotionEvent e)
    {
        // onDoubleTapEvent sets the same flag, and clearInput clears it at the end of each frame.
        mIsDoubleTapped = true;
        return true;
    }

    /**
     * タッチパネルイベント
     */
    @Override
    public boolean onTouchEvent(MotionEvent me)
    {
        // The detector sees each event before the dispatch below, and its result is ignored.
        // Returning true consumes the gesture, so this view keeps receiving its MOVE and UP
        // events.
        mGestureDetector.onTouchEvent(me);
        switch (me.getActionMasked())
        {
        case MotionEvent.ACTION_DOWN:
            touchDown(me);
            break;
        case MotionEvent.ACTION_UP:
            touchUp(me);
            break;
        case MotionEvent.ACTION_MOVE:
            onTouchMove(me);
            break;
        case MotionEvent.ACTION_POINTER_DOWN:
            onMultiDown(me);
            break;
        case MotionEvent.ACTION_POINTER_UP:
            onMultiUp(me);
            break;
        default:
            break;
        }
        return true;
    }
    public void touchDown(MotionEvent me)
    {
        // The previous coordinates are set equal to the down point, so the first drag delta starts
        // from where the finger landed.
        mTouchXPrev = mTouchX = me.getX();
        mTouchYPrev = mTouchY = me.getY();
        mTouchPointList.add(new PointF(mTouchX, mTouchY));
        mIsTouched = true;
        // Counts pointers that are down. onMultiDown overwrites the count with the event's pointer
        // count.
        mTouchTotal += 1;
    }

    public void touchUp(MotionEvent me)
    {
        //ボタンのPressを解除する
        for (int i = mButtons.size() - 1; i >= 0; --i)
        {
            mButtons.get(i).setPressed(false);
        }
        mIsTouched = false;
        mIsDragged = false;
        mIsMultiTouched = false;
        mIsReleased = true;
        // Clamped so that an extra ACTION_UP, or the call made from onMultiUp, cannot push the
        // count below zero.
        mTouchTotal -= 1;
        if (mTouchTotal < 0)
        {
            mTouchTotal = 0;
        }
    }
    /**
     * Because onTouchEvent ignores the detector's result, the boolean results of these detector
     * callbacks have no effect.
     */
    @Override
    public boolean onDown(MotionEvent e)
    {
        return true;
    }

    public boolean onMultiDown(MotionEvent me)
    {
        // Adds every pointer that is down, not only the new one; a second finger adds two points.
        for (int i = me.getPointerCount() - 1; i >= 0; --i)
        {
            mTouchPointList.add(new PointF(me.getX(i), me.getY(i)));
        }
        mTouchX = me.getX();
        mTouchY = me.getY();
        mIsTouched = true;
        // Clears the centre data, so the first move with the new pointer set only records a
        // centre.
        mCenter = null;
        mPrevCenter = null;
        mCenterVector = null;
        mIsMultiTouched = true;
        mMultiSubDistance = 0;
        mMultiSubAngle = 0;
        // getPointerCount includes the pointer that just went down; a second finger gives 2.
        mTouchTotal = me.getPointerCount();
        return true;
    }

    /**
     * Example: three fingers give a count of 3. Lifting one leaves 2 and keeps multi-touch.
     * Lifting another leaves 1 and ends it. The last finger arrives as ACTION_UP.
     */
    public boolean onMultiUp(MotionEvent me)
    {
        mIsMultiReleased = true;
        mTouchTotal -= 1;
        // Reaches touchUp only when the count was already off. touchUp decrements again but clamps
        // at 0.
        if(mTouchTotal <= 0){
            touchUp(me);
        }

        if (mTouchTotal < 2)
        {
            mIsMultiTouched = false;
            if (mTouchTotal == 0)
            {
                mIsTouched = false;
            }
        }
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
        float distanceY)
    {
        return true;
    }

    /**
     * Ignored while paused and returns false, so no drag is recorded during a pause.
     */
    public boolean onTouchMove(MotionEvent me)
    {
        //pause中でない時だけ実行
        if (!isPausing())
        {
            if (mIsMultiTouched)
            {
                // Only pointers 0 and 1 are used.
                PointF p1 = new PointF(me.getX(0), me.getY(0));
                // Reading pointer 1 relies on onMultiUp clearing mIsMultiTouched once fewer than
                // two pointers remain.
                PointF p2 = new PointF(me.getX(1), me.getY(1));
                mTouchPointList.add(p1);
                mTouchPointList.add(p2);
                // Holds the previous distance and angle so the per-move deltas below can be
                // computed.
                float mdt = mMultiDistance;
                mMultiDistance = calcDistance(p1, p2);
                float mat = mMultiAngle;
                // The angle of the p2→p1 vector, in radians within −π..π.
                mMultiAngle = (float) Math.atan2(p1.y - p2.y , p1.x - p2.x);
                mPrevCenter = mCenter;
                mCenter = new PointF((p1.x + p2.x) / 2 , (p1.y + p2.y) / 2);
                if (mPrevCenter != null)
                {
                    mMultiCenterMoveLength = calcDistance(mCenter, mPrevCenter);
                    // Positive when the fingers spread apart and negative when they pinch.
                    mMultiSubDistance = mMultiDistance - mdt;
                    mCenterVector = new PointF(mCenter.x - mPrevCenter.x, mCenter.y - mPrevCenter.y);
                    // A jump of 0.1 rad or more leaves mMultiSubAngle unchanged. Crossing ±π, such
                    // as π−0.05 to −π+0.05, is a jump of about 6.18 and is skipped.
                    if (Math.abs(mMultiAngle - mat) < 0.1)
                    {
                        mMultiSubAngle = mMultiAngle - mat;
                    }
                }
            }
            else
            {
                // The previous point is updated first, so mTouchX − mTouchXPrev gives this move's
                // delta.
                mTouchXPrev = mTouchX;
                mTouchYPrev = mTouchY;
                mTouchX = me.getX();
                mTouchY = me.getY();
                mTouchPointList.add(new PointF(mTouchX, mTouchY));
            }
            mIsDragged = true;
            return true;
        }
        return false;
    }

    /**
     * PointFの２点間の距離を取得します。
     * @param p1
     * @param p2
     * @return
     */
    public float calcDistance(PointF p1, PointF p2)
    {
        // Euclidean distance; (0,0) and (3,4) give 5.
        float dx = p1.x - p2.x;
        float dy = p1.y - p2.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public void onLongPress(MotionEvent e)
    {
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e)
    {
        mIsDoubleTapped = true;
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e)
    {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
        float velocityY)
    {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e)
    {

    }

    /**
     * タッチポイント取得 ただし重複はなくす。
     * @return タッチポイントリスト
     */
    protected List<PointF> getTouchPoints()
    {
        // Keeps each point only if no equal point sits at a lower index, so each distinct
        // coordinate appears once, in reverse list order. [A, B, A] yields [B, A]. Equality is
        // exact float comparison.
        List<PointF> list = new ArrayList<PointF>();
        boolean addFlg;
        for (int i = mTouchPointList.size() - 1; i >= 0; --i)
        {
            PointF p = mTouchPointList.get(i);
            addFlg = true;
            for (int j = 0; j < i; ++j)
            {
                PointF pj = mTouchPointList.get(j);
                if (p.x == pj.x && p.y == pj.y)
                {
                    addFlg = false;
                    break;
                }
            }
            if (addFlg)
            {
                list.add(p);
            }
        }
        return list;
    }

    /**
     * BGMプレイヤー取得
     * @return BGMプレイヤー
     */
    public BgmPlayer getBgmPlayer(){return mBgmPlayer;}

    /**
     * SEプレイヤー取得
     * @return SEプレイヤー
     */
    public SoundPlayer getSoundPlayer()
    {
        return mSoundPlayer;
    }

    /**
     * サウンド再生を送る。(非ループのみ)
     * @param src サウンドリソースId
     */
    public void playSound(String src)
    {
        // Duplicate requests within one frame collapse, so the sound plays once.
        if (!mPlaySounds.contains(src))
            mPlaySounds.add(src);
    }

    public void playSingleSound(String src)
    {
        if (!mPlaySingleSounds.contains(src))
            mPlaySingleSounds.add(src);
    }

    /**
     * Bypasses the queue and plays on the calling thread straight away, even while paused.
     */
    public void playSoundImmediately(String src)
    {
        mSoundPlayer.play(src);
    }


    /**
     * サウンド再生を送る。
     * @param src サウンドリソースId
     * @param isLoop ループさせるかどうかのフラグ
     */
    public void playSound(String src, boolean isLoop)
    {
        // Loop requests go to their own queue and are deduplicated the same way.
        if (isLoop)
        {
            if (!mPlayLoopSounds.contains(src))
                mPlayLoopSounds.add(src);
        }
        else
        {
            playSound(src);
        }
    }

    public void playSingleSound(String src, boolean isLoop)
    {
        if (isLoop)
        {
            if (!mPlaySingleLoopSounds.contains(src))
                mPlaySingleLoopSounds.add(src);
        }
        else
        {
            playSingleSound(src);
        }
    }

    /**
     * サウンド停止リクエスト
     * @param src サウンドリソースId
     */
    public void stopSound(String src)
    {
        // The stop is applied in soundProc after that frame's play requests.
        if (!mStopSounds.contains(src))
        {
            mStopSounds.add(src);
        }
    }

    /**
     * ノーコンサウンドを送る。
     * @param src サウンドリソースId
     * @param dCount 無視フレーム数
     */
    public void playNoContSound(String src, int dCount)
    {
        // Skips the sound if it last played within dCount frames up to now. With dCount 5 and a
        // play at frame 100, calls at frames 100–105 are skipped and frame 106 plays.
        boolean playFlg = true;
        if (mPlayNoContSounds.containsKey(src))
        {
            int pCount = mPlayNoContSounds.get(src);
            if (mCount - dCount <= pCount && pCount <= mCount)
            {
                playFlg = false;
            }
        }
        if (playFlg)
        {
            // Only an actual play updates the stored frame, so the window is measured from the
            // last real play. reset clears the map along with mCount.
            mPlayNoContSounds.put(src, mCount);
            playSound(src);
        }
    }

    /**
     * 全てのサウンドを停止させる。
     */
    public synchronized void stopAllSounds()
    {
        mPlaySounds.clear();
        mPlaySingleSounds.clear();
        mPlayLoopSounds.clear();
        mPlaySingleLoopSounds.clear();
        mStopSounds.clear();
        mSoundPlayer.stopAll();
    }

    /**
     * サウンド処理
     */
    private final synchronized void soundProc()
    {
        // Per frame: one-shots, single sounds, loops, then stops. A sound both started and stopped
        // in one frame therefore ends stopped. Each list is played from last to first and then
        // cleared.
        for (int i = mPlaySounds.size() - 1; i >= 0; --i)
        {
            mSoundPlayer.play(mPlaySounds.get(i));
        }
        mPlaySounds.clear();

        for (int i = mPlaySingleSounds.size() - 1; i >= 0; --i)
        {
            mSoundPlayer.play(mPlaySingleSounds.get(i));
        }
        mPlaySingleSounds.clear();

        for (int i = mPlayLoopSounds.size() - 1; i >= 0; --i)
        {
            mSoundPlayer.play(mPlayLoopSounds.get(i), true);
        }
        mPlayLoopSounds.clear();

        for (int i = mPlaySingleLoopSounds.size() - 1; i >= 0; --i)
        {
            mSoundPlayer.play(mPlaySingleLoopSounds.get(i), true);
        }
        mPlaySingleLoopSounds.clear();

        for (int i = mStopSounds.size() - 1; i >= 0; --i)
        {
            mSoundPlayer.stop(mStopSounds.get(i));
        }
        mStopSounds.clear();
    }

    /**
     * ボタンを追加
     * @param button ボタン
     */
    public boolean addButton(BaseButton button)
    {
        // A null button is rejected. Removing first makes re-adding an existing button move it to
        // the end instead of duplicating it.
        if (button == null)
        {
            return false;
        }
        removeButton(button);
        mButtons.add(button);
        return true;
    }

    /**
     * ボタンを削除
     * @param button ボタン
     */
    public void removeButton(BaseButton button)
    {
        mButtons.remove(button);
    }

    /**
     * ボタンと座標が当たっているか判定する。
     * @param x X座標
     * @param y Y座標
     * @return 当たったボタン、当たってなければnull
     */
    public BaseButton isButtonHit(int x, int y)
    {
        // Checks from the last index down and returns the first hit, so with overlapping buttons
        // the later-added one wins.
        for (int i = mButtons.size() - 1; i >= 0; --i)
        {
            BaseButton button = mButtons.get(i);
            if (button.isHit(x, y))
            {
                return button;
            }
        }
        return null;
    }

    /**
     * システムによるポーズ
     * （ホームボタンやランチャーが起動した場合）
     * 復帰する場合はonResumeを呼ぶこと。
     */
    public void onResume()
    {
        // Acts only after onPause, and restarts BGM only if it was playable when the pause began.
        if (mIsSystemPausing)
        {
            mIsSystemPausing = false;
            //BGM再生中だったら再生させる
            if (mIsBgmPlaying)
            {
                mBgmPlayer.play();
            }
        }
    }

    public void onPause()
    {
        // The loop keeps running and painting, but runFrame stops updating. BGM playability is
        // recorded before BGM is paused.
        mIsSystemPausing = true;
        //BGMが有効だったら止める
        mIsBgmPlaying = mBgmPlayer.isPlayable();
        if (mIsBgmPlaying)
        {
            mBgmPlayer.pause();
        }
        //サウンドを停止する。
        stopAllSounds();
    }

    /**
     *　終了処理
     */
    public void onDestroy()
    {
        //アプリ終了
        quit();
        //実行スレッド停止
        mIsRunning = false;
        if (mThread != null) {
            while (mThread.isAlive()){
            }
        }
        mThread = null;
    }

    public void quit()
    {
        // The current enable flags are written back so the next setAppId restores them.
        setSetting(SETTING_KEY_SOUND, mSoundPlayer.isEnable());
        setSetting(SETTING_KEY_BGM, mBgmPlayer.isEnable());
        mSoundPlayer.finalize();
        mBgmPlayer.finalize();

        // Saved once and then dropped. Afterwards every setter does nothing and every getter
        // returns its default.
        if(mSettings != null && mSettings.isAvailable()){
            mSettings.save();
            mSettings = null;
        }
    }

    /**
     * Default mode fits the base draw size and keeps the margins. No-margin mode fits it too, then
     * stretches the draw size on the axis that got a margin and zeroes that margin.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
        int height)
    {
        //View内のマージンを計算
        if(mViewType == TYPE_VIEW_DEFAULT){
            updateSurfaceSize(width, height);
        }else if(mViewType == TYPE_VIEW_NO_MARGIN){
            // Restoring the base size first keeps repeated size changes from compounding the
            // earlier stretch.
            mDrawWidth = mBaseDrawWidth;
            mDrawHeight = mBaseDrawHeight;
            updateSurfaceSize(width, height);
            if (mViewMarginX != 0)
            {
                // Example: base 320×480 on 1080×1920 gives scale 3.375 and a top margin of 150.
                // The height becomes (int)568.9 + 2 = 570, and 570 × 3.375 ≥ 1920 covers the
                // surface despite truncation.
                mDrawWidth = (int)(width / mViewScale) + 2;
                mViewMarginX = 0;
            }
            if (mViewMarginY != 0)
            {
                mDrawHeight = (int)(height / mViewScale) + 2;
                mViewMarginY = 0;
            }
        }
    }

    /**
     * Fits the draw area inside the surface and centres it.
     */
    private final void updateSurfaceSize(int width, int height){
        float vs = 0;
        // The smaller ratio wins so the whole area fits. Example: 320×480 on 720×1280 gives 2.25
        // against 2.67, so the scale is 2.25 with margin x 0 and margin y 100.
        float hs = (float)width / mDrawWidth;
        float vy = (float)height / mDrawHeight;
        if (hs < vy) {
            vs = hs;
        } else {
            vs = vy;
        }
        mViewScale = vs;
        mViewScaleInv = 1 / mViewScale;

        mViewMarginX = (width - mViewScale * mDrawWidth) / 2;
        mViewMarginY = (height - mViewScale * mDrawHeight) / 2;

        mViewWidth = width;
        mViewHeight = height;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder)
    {
        // Each surface creation starts a new loop thread. surfaceDestroyed ends the loop by
        // clearing mIsRunning and waits for the thread to leave run().
        mIsRunning = true;
        // Each surface creation starts a fresh thread running this view's run.
        mThread = new Thread(this);
        mThread.start();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        mIsRunning = false;
        if (mThread != null)
        {
            try
            {
                // Waits for the loop to leave run(). An interrupt ends the wait early, and it is
                // ignored.
                mThread.join();
            }
            catch (InterruptedException e)
            {
            }
        }
    }

    /**
     * Each typed getter returns defValue when no usable settings exist.
     */
    public boolean getBooleanSetting(String key, boolean defValue){
        if(mSettings != null && mSettings.isAvailable()){
            return mSettings.getBoolean(key, defValue);
        }
        return defValue;
    }
    
    public int getIntSetting(String key, int defValue){
        if(mSettings != null && mSettings.isAvailable()){
            return mSettings.getInt(key, defValue);
        }
        return defValue;
    }
    public long getLongSetting(String key, long defValue){
        if(mSettings != null && mSettings.isAvailable()){
            return mSettings.getLong(key, defValue);
        }
        return defValue;
    }
    public double getDoubleSetting(String key, double defValue){
        if(mSettings != null && mSettings.isAvailable()){
            return mSettings.getDouble(key, defValue);
        }
        return defValue;
    }
    public String getStringSetting(String key, String defValue){
        if(mSettings != null && mSettings.isAvailable()){
            return mSettings.get(key, defValue);
        }
        return defValue;
    }

    /**
     * Each setter only changes the loaded values. saveSettings or quit writes them out.
     */
    public void setSetting(String key, boolean value){
        if(mSettings != null && mSettings.isAvailable()){
            mSettings.set(key, value);
        }
    }
    public void setSetting(String key, int value){
        if(mSettings != null && mSettings.isAvailable()){
            mSettings.set(key, value);
        }
    }

    public void setSetting(String key, long value){
        if(mSettings != null && mSettings.isAvailable()){
            mSettings.set(key, value);
        }
    }

    public void setSetting(String key, double value){
        if(mSettings != null && mSettings.isAvailable()){
            mSettings.set(key, value);
        }
    }

    public void setSetting(String key, String value){
        if(mSettings != null && mSettings.isAvailable()){
            mSettings.set(key, value);
        }
    }

    public void saveSettings()
    {
        if(mSettings != null && mSettings.isAvailable()){
            mSettings.save();
        }
    }
    public GameSettings getSettings()
    {
        return mSettings;
    }

    /**
     * Truncates the time to whole milliseconds and skips the call for 0. An interrupt just ends
     * the sleep early.
     */
    private final void sleep(double time)
    {
        if(time != 0d)
        {
            try
            {
                Thread.sleep((int)time);
            }
            catch (InterruptedException e)
            {

            }
        }
    }
    
    /**
     * Looks the resource up by name in the activity's package; getIdentifier gives 0 when it is
     * not found.
     */
    public int getResourceId(String name, String defType){
        return mActivity.getResources().getIdentifier(name, defType, mActivity.getPackageName());
    }
    
    /**
     * Passes the message on to Logger.
     */
    public void log(String message){
        Logger.log(message);
    }
}
