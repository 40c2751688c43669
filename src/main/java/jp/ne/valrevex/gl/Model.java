package jp.ne.valrevex.gl;

/**
 * Base of the drawn GL objects (Board, TexBoard): position, angles, scale and the matrices and
 * shader program their draw() reads.
 */
public class Model
{
  protected float mX;
  protected float mY;
  protected float mZ;
  protected float mYaw;
  protected float mPitch;
  protected float mRoll;
  protected float mScaleX = 1.0F;
  protected float mScaleY = 1.0F;
  protected float mScaleZ = 1.0F;
  protected float mScreenRotation;
  protected float[] mModelMatrix = new float[16];
  protected float[] mViewMatrix = new float[16];
  protected float[] mProjectionMatrix = new float[16];
  protected int mProgram;

  public void translate(float x, float y, float z) {
    this.mX += x;
    this.mY += y;
    this.mZ += z;
  }
  public void setScale(float x, float y, float z) {
    this.mScaleX = x;
    this.mScaleY = y;
    this.mScaleZ = z;
  }
}
