/*
 * Provides a GLES 2.0 surface view that runs two loops. The renderer thread calls paint each
 * frame, which rebuilds the view matrix from mCamera and then calls myPaint. A separate thread,
 * started on the first surface creation, runs run at up to about 60 ticks per second and calls
 * inputProc and then myRun. Touch callbacks arrive on the UI thread through a GestureDetector and
 * set the press, release and double-tap flags and the pressed-point list while holding a lock on
 * that list. Each tick reads them in inputProc and then clears them, so a subclass sees each press
 * in one tick.
 */
package jp.ne.valrevex.gl;

import android.content.Context;
import android.graphics.PointF;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import jp.ne.valrevex.util.image.ImageLoader;
import jp.ne.valrevex.util.sound.SoundPlayer;

public abstract class GLViewBase extends GLSurfaceView implements
		Runnable,GestureDetector.OnGestureListener,
		GestureDetector.OnDoubleTapListener
{
	/**
	 * Volatile because quit, onDestroy and surfaceCreated write it from other threads, and the
	 * loop in run reads it every tick.
	 */
	private volatile boolean mIsRunning;
  protected boolean mIsMouseDragged,mIsMousePressed,mIsMouseReleased,mIsDoubleTapped;
  protected float mMouseX,mMouseY,mMouseXPrev,mMouseYPrev;
  protected float mMousePressedX,mMousePressedY;
	private Thread mThread;
	protected boolean mIsPausing;
	protected int mViewWidth,mViewHeight;
  protected SoundPlayer mSoundPlayer;
  protected float[] mViewMatrix;
  protected float[] mProjectionMatrix;
  protected ArrayList<PointF> mMousePressedPointList;
  private GestureDetector mGestureDetector;
  protected int mCount;
  protected Random mRandom;
  protected int mProgram;
  protected Camera mCamera;
  
	public GLViewBase(Context context)
	{
    super(context);
    setEGLContextClientVersion(2);
    setFocusable(true); // make sure we get key events
    setFocusableInTouchMode(true);
    mRenderer = new GLRenderer();
    setRenderer(mRenderer);
		mSoundPlayer=new SoundPlayer(context);
		mMousePressedPointList=new ArrayList<PointF>();
    // This class also implements OnDoubleTapListener, so the detector delivers double-tap
    // callbacks here as well.
    mGestureDetector = new GestureDetector(context,(GestureDetector.OnGestureListener)this);
    mRandom=new Random();
    ImageLoader.initialize(getResources());
    mCamera=new Camera();
    // The camera starts 10 units back along its own Y axis, which paint passes as the third (GL z)
    // translation component.
    mCamera.setY(-10);
    mViewMatrix=new float[16];
    mProjectionMatrix=new float[16];
    Matrix.setIdentityM(mViewMatrix, 0);
    Matrix.setIdentityM(mProjectionMatrix, 0);
	}
  class GLRenderer implements GLSurfaceView.Renderer {
    @Override
    public void onSurfaceCreated(GL10 unuse, EGLConfig config) {
      surfaceCreated();
    }
    @Override
    public void onSurfaceChanged(GL10 unuse, int width, int height) {
      surfaceChanged(width, height);
    }
    @Override
    public void onDrawFrame(GL10 unuse) {
      paint();
    }
  }
  private GLSurfaceView.Renderer mRenderer;

	/**
	 * Copies a raw resource into app-private storage, opened with MODE. The file name is the last
	 * '/'-separated segment of the resource's string value, so a value ending in "raw/level.dat"
	 * gives "level.dat". Data is copied in 4096-byte chunks. Any exception is logged and the
	 * method returns normally, and both streams are closed either way.
	 */
	protected final void copyResourceToRemote(
			Context context,
			int resourceID,
			int MODE) {
		InputStream in = null;
		FileOutputStream out = null;
		try {
			String[] tmp = context.getResources().getString(
					resourceID).split("/");
			String rawname = tmp[tmp.length - 1];
			in = context.getResources().openRawResource(
					resourceID);
			out = context.openFileOutput(rawname, MODE);

			byte[] buf = new byte[4096];
			int size;

			while ((size = in.read(buf)) != -1) {
				out.write(buf, 0, size);
			}

		} catch (Exception e) {
			Log.e("in/out", String.valueOf(e.getMessage()));
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (Exception e) {
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
	/**
	 * Clears the tick count, all input flags and pending points, and stops all sounds; it leaves
	 * the loop thread running.
	 */
	public void reset() {
		mCount=0;
		mIsMousePressed=false;mIsMouseDragged=false;mIsMouseReleased=false;mIsDoubleTapped=false;
		mMousePressedPointList.clear();
		mSoundPlayer.stopAll();
	}
	public void quit()
	{
		mIsRunning=false;
	}
	
	public int getViewWidth()
	{
		return mViewWidth;
	}
	public int getViewHeight()
	{
		return mViewHeight;
	}
	
	public boolean isPausing()
	{
		return mIsPausing;
	}
	/**
	 * 1000/60 gives about 16.67 ms per tick.
	 */
	final private static double RUN_MSPF=(1000.0/60.0);
	public void run()
	{
    long t1=System.currentTimeMillis();
    long t2;
		while(mIsRunning)
		{
      mCount++;
		  // The list's lock is held across both processing and clearing, so a touch that arrives
		  // in between waits for the next tick instead of being cleared unseen.
		  synchronized(mMousePressedPointList){
		    inputProc();
		    inputReset();
		  }
		  myRun();
      t2=System.currentTimeMillis();
      // Sleeps for the rest of the tick: a tick that took 5 ms sleeps 16.67 - 5 = 11.67 ms,
      // truncated to 11. A tick longer than 16.67 ms starts the next one at once, with no
      // catch-up.
      if((t2-t1)<RUN_MSPF){
        sleep(RUN_MSPF-(t2-t1));
      }
      t1=System.currentTimeMillis();
		}
	}
  /**
   * An interrupt only ends the sleep early; the loop goes on.
   */
  private final void sleep(double time_)
  {
    try{
      Thread.sleep((int)time_);
    }catch(InterruptedException ie_){
    }
  }
	protected abstract void inputProc();
	/**
	 * mIsMouseDragged is left set here; only onSingleTapUp and reset clear it.
	 */
	protected void inputReset()
	{
		mMousePressedPointList.clear();
		mIsMousePressed=false;
		mIsMouseReleased=false;
		mIsDoubleTapped=false;
	}
	protected abstract void myRun();
  public float[] getProjectionMatrix()
  {
    return mProjectionMatrix;
  }
  public float[] getViewMatrix()
  {
    return mViewMatrix;
  }
  /**
   * Called from the renderer's onDrawFrame, so it runs on the GL thread each frame.
   */
  public void paint()
  {
    Matrix.setIdentityM(mViewMatrix, 0);// Always do this at first!
		Matrix.rotateM(mViewMatrix,0,-mCamera.getYaw(),0f,1f,0f);// camera is upside down, rotY as a side-effect.
		Matrix.rotateM(mViewMatrix,0,-mCamera.getPitch(),1f,0f,0f);
		Matrix.rotateM(mViewMatrix,0,-mCamera.getRoll(),0f,0f,1f);
		Matrix.translateM(mViewMatrix,0,mCamera.getX(),mCamera.getZ(),mCamera.getY());// camera is upside down, Y is Z.
		Matrix.rotateM(mViewMatrix,0,-90f,1f,0f,0f);// camera is upside down.
		myPaint();
  }
	protected abstract void myPaint();
  
  
  
	public boolean onDoubleTap(MotionEvent me)
	{
		synchronized(mMousePressedPointList){
		mIsDoubleTapped=true;
		}
		return true;
	}
	public boolean onTouchEvent(MotionEvent me)
	{
    // Events the detector consumes are not examined further; only an unconsumed
    // ACTION_POINTER_DOWN reaches onMultiDown.
    if(mGestureDetector.onTouchEvent(me)){
    }else{
      switch((me.getAction() & MotionEvent.ACTION_MASK)){
      case MotionEvent.ACTION_POINTER_DOWN:
        onMultiDown(me);
        break;
      default:
      }
    }
		return true;
	}
	/**
	 * Records the first pointer only; later pointers are added by onMultiDown.
	 */
	public boolean onDown(MotionEvent me)
	{
		synchronized(mMousePressedPointList){
		mMousePressedX=me.getX();mMousePressedY=me.getY();
		mMousePressedPointList.add(new PointF(mMousePressedX,mMousePressedY));
		mIsMousePressed=true;
		}
		return true;
	}
	protected boolean onMultiDown(MotionEvent me)
  {
		//マルチタッチ対応
    synchronized(mMousePressedPointList){
    // Index 0 is skipped because onDown already recorded it; with three pointers down, indices 2
    // and then 1 are added.
    for(int i=me.getPointerCount()-1;i>0;i--){
			mMousePressedPointList.add(new PointF(me.getX(i),me.getY(i)));
    }
    }
    return true;
  }
  public boolean onSingleTapUp(MotionEvent me)
	{
		synchronized(mMousePressedPointList){
		mIsMousePressed=false;mIsMouseDragged=false;mIsMouseReleased=true;
		}
		return true;
	}
	public boolean onScroll(MotionEvent e1,MotionEvent e2,float distanceX,float distanceY)
	{
		// Keeps the previous position so the move between two scroll events can be taken as a
		// delta.
		mMouseXPrev=mMouseX;mMouseYPrev=mMouseY;
		mMouseX=e2.getX();mMouseY=e2.getY();
		mIsMouseDragged=true;
		return true;
	}
	public void onLongPress(MotionEvent me)
	{
	}
	public boolean onDoubleTapEvent(MotionEvent me)
	{
		synchronized(mMousePressedPointList){
		mIsDoubleTapped=true;
		}
		return true;
	}
	public boolean onSingleTapConfirmed(MotionEvent me)
	{
		return true;
	}
	public boolean onFling(MotionEvent me,MotionEvent me2,float f,float f2)
	{
		return true;
	}
	public void onShowPress(MotionEvent me)
	{
	}
	/**
	 * Sets the flag and passes the call on to GLSurfaceView. The run loop does not check the flag,
	 * so ticks continue while paused.
	 */
	public void onResume()
	{
    super.onResume();
    mIsPausing=false;
	}
	public void onPause()
	{
    super.onPause();
    mIsPausing=true;
	}
	/**
	 * Stops the loop and spins until its thread ends before calling destroy, so destroy never
	 * overlaps a running myRun. mThread is dereferenced, so surfaceCreated must have started the
	 * thread first.
	 */
	public void onDestroy()
	{
		mIsRunning=false;
    while(mThread.isAlive()){
    }
		mThread=null;
		destroy();
		mSoundPlayer.finalize();
	}
	protected abstract void destroy();
  public void surfaceChanged(int width,int height)
  {
    mViewWidth=width;mViewHeight=height;
    GLES20.glViewport(0,0,width,height);
    // With near 1 and fovx 90, hNear = 1 * tan(45°) = 1. With width 1080 and height 1920, wNear =
    // 1920 * 1 / 1080 ≈ 1.78. These give the left/right and bottom/top bounds of the frustum.
    final float hNear=mCamera.getNear()*(float)Math.tan(mCamera.getFovx()/2f*Math.PI/180.0);
    final float wNear=height*hNear/width;
    Matrix.frustumM(mProjectionMatrix,0,-hNear,hNear,-wNear,wNear,mCamera.getNear(),mCamera.getFar());
  }
	public void surfaceCreated()
	{
		GLES20.glClearColor(0.f,0.f,0.f,1f);
		GLES20.glEnable(GLES20.GL_DEPTH_TEST);
		// The flag stops a recreated surface from starting a second loop thread while the first is
		// still running.
		if(mIsRunning==false){
			mIsRunning=true;
	    mThread=new Thread(this);
	    mThread.start();
		}
	}

}
