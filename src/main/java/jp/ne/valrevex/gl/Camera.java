/*
 * Holds a camera's position, yaw, pitch and roll, its near and far planes, its horizontal field of
 * view and its up vector; it computes no matrices itself. Defaults are near 0.1, far 500, field of
 * view 50 and up along +z, with position and angles at zero.
 */
package jp.ne.valrevex.gl;

public class Camera
{
  private float mX;
  private float mY;
  private float mZ;
  private float mPitch;
  private float mYaw;
  private float mRoll;
  private float mNear;
  private float mFar;
  private float mFovx;
  private float[] mUpVector;

  public Camera()
  {
    this.mNear = 0.1F;
    this.mFar = 500.0F;
    this.mFovx = 50.0F;
    this.mUpVector = new float[] { 0.0F, 0.0F, 1.0F };
  }
  public void setPosition(float x, float y, float z) {
    this.mX = x;
    this.mY = y;
    this.mZ = z;
  }
  public float getX() {
    return this.mX;
  }
  public void setX(float x) {
    this.mX = x;
  }
  public float getY() {
    return this.mY;
  }
  public void setY(float y) {
    this.mY = y;
  }
  public float getZ() {
    return this.mZ;
  }
  public void setZ(float z) {
    this.mZ = z;
  }
  /**
   * Arguments come in yaw, pitch, roll order and are stored unchanged.
   */
  public void setAngle(float yaw, float pitch, float roll) {
    this.mYaw = yaw;
    this.mPitch = pitch;
    this.mRoll = roll;
  }
  public void setYaw(float yaw) {
    this.mYaw = yaw;
  }
  public float getYaw() {
    return this.mYaw;
  }
  public void setPitch(float pitch) {
    this.mPitch = pitch;
  }
  public float getPitch() {
    return this.mPitch;
  }
  public void setRoll(float roll) {
    this.mRoll = roll;
  }
  public float getRoll() {
    return this.mRoll;
  }
  /**
   * Sets both clip planes and the field of view at once; the values are stored as given, with no
   * check such as near being below far.
   */
  public void setFov(float near, float far, float fovx) {
    this.mNear = near;
    this.mFar = far;
    this.mFovx = fovx;
  }
  public void setNear(float near) {
    this.mNear = near;
  }
  public float getNear() {
    return this.mNear;
  }
  public void setFar(float far) {
    this.mFar = far;
  }
  public float getFar() {
    return this.mFar;
  }
  public void setFovx(float fovx) {
    this.mFovx = fovx;
  }
  public float getFovx() {
    return this.mFovx;
  }
  public void setUpVector(float x, float y, float z) {
    this.mUpVector[0] = x;
    this.mUpVector[1] = y;
    this.mUpVector[2] = z;
  }
  public float[] getUpVector() {
    // A copy is returned so callers cannot change the stored vector; setUpVector writes into the
    // existing array instead.
    return this.mUpVector.clone();
  }
  public float getUpX() {
    return this.mUpVector[0];
  }
  public float getUpY() {
    return this.mUpVector[1];
  }
  public float getUpZ() {
    return this.mUpVector[2];
  }
}
