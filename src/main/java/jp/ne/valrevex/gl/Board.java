/*
 * Draws a flat, single-colored rectangle with OpenGL ES 2.0. The constructor uploads four corner
 * vertices and their indices into two buffers and registers the board in a static list. draw uses
 * the program and matrices inherited from Model, adds the color and renders from those buffers.
 * finalize frees the buffers and unregisters the board, and finalizeAll does this for every
 * registered board. The GLES20 calls need a current GL context on the calling thread.
 */
package jp.ne.valrevex.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class Board
  extends Model
{
  private float mSizeX;
  private float mSizeY;
  private int mVBO;
  private int mIBO;
  private int mIndicesTotal;
  private float[] mColor;
  public static final int FLOAT_SIZE = 4;
  public static final int SHORT_SIZE = 2;
  /**
   * Keeps every board whose buffers are still allocated, so finalizeAll can free them.
   */
  private static ArrayList<Board> sBoards = new ArrayList<Board>();

  public Board(float sizeX, float sizeY) {
    this(sizeX, sizeY, 0.0F, 0.0F, 0.0F);
  }

  public Board(float sizeX, float sizeY, float x, float y, float z) {
    this.mSizeX = sizeX;
    this.mSizeY = sizeY;

    this.mColor = new float[] { 0.0F, 0.0F, 0.0F, 1.0F };

    // Unit corners are ordered top-left, bottom-left, top-right, bottom-right, then scaled by half
    // the size and offset. For example, sizeX 4 and sizeY 2 at x 1 span x from -1 to 3 and y from
    // -1 to 1.
    float[] vertices = { -1.0F, 1.0F, 0.0F, -1.0F, -1.0F, 0.0F, 1.0F, 1.0F, 0.0F, 1.0F, -1.0F, 0.0F };
    for (int i = 0; i < vertices.length; i += 3) {
      vertices[i] *= (sizeX / 2.0F);
      vertices[(i + 1)] *= (sizeY / 2.0F);
      vertices[i] += x;
      vertices[(i + 1)] += y;
      vertices[(i + 2)] += z;
    }
    short[] indices = { 0, 1, 2, 3 };

    this.mIndicesTotal = indices.length;

    // GLES20 reads direct buffers in native byte order, and rewinding to position 0 makes the
    // upload start at the first value.
    FloatBuffer vBuf = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
    ((Buffer) vBuf.put(vertices)).position(0);

    ShortBuffer iBuf = ByteBuffer.allocateDirect(indices.length * 2).order(ByteOrder.nativeOrder()).asShortBuffer();
    ((Buffer) iBuf.put(indices)).position(0);

    int[] buffer = new int[2];
    GLES20.glGenBuffers(2, buffer, 0);
    this.mVBO = buffer[0];
    this.mIBO = buffer[1];

    // The first handle takes the vertices and the second the indices. Each buffer is unbound after
    // upload so that later buffer calls cannot alter it.
    GLES20.glBindBuffer(34962, this.mVBO);
    GLES20.glBufferData(34962, vertices.length * 4, vBuf, 35044);
    GLES20.glBindBuffer(34962, 0);

    GLES20.glBindBuffer(34963, this.mIBO);
    GLES20.glBufferData(34963, indices.length * 2, iBuf, 35044);
    GLES20.glBindBuffer(34963, 0);
    sBoards.add(this);
  }
  public float getSizeX() {
    return this.mSizeX;
  }
  public float getSizeY() {
    return this.mSizeY;
  }

  public void setColor(float r, float g, float b, float a) {
    this.mColor[0] = r;
    this.mColor[1] = g;
    this.mColor[2] = b;
    this.mColor[3] = a;
  }
  public void draw() {
    if (this.mProgram == 0) {
      return;
    }
    GLES20.glUseProgram(this.mProgram);
    int uMMatrix = GLES20.glGetUniformLocation(this.mProgram, "uMMatrix");
    int uVMatrix = GLES20.glGetUniformLocation(this.mProgram, "uVMatrix");
    int uPMatrix = GLES20.glGetUniformLocation(this.mProgram, "uPMatrix");
    int aPosition = GLES20.glGetAttribLocation(this.mProgram, "aPosition");
    int uMaterial = GLES20.glGetUniformLocation(this.mProgram, "uMaterial");

    // Vertices are scaled first, then turned by yaw, pitch, roll and screen rotation, and finally
    // moved to the position.
    Matrix.setIdentityM(this.mModelMatrix, 0);
    Matrix.translateM(this.mModelMatrix, 0, this.mX, this.mY, this.mZ);
    Matrix.rotateM(this.mModelMatrix, 0, this.mScreenRotation, 0.0F, 0.0F, 1.0F);
    Matrix.rotateM(this.mModelMatrix, 0, this.mRoll, 0.0F, 0.0F, 1.0F);
    Matrix.rotateM(this.mModelMatrix, 0, this.mPitch, 1.0F, 0.0F, 0.0F);
    Matrix.rotateM(this.mModelMatrix, 0, this.mYaw, 0.0F, 1.0F, 0.0F);
    Matrix.scaleM(this.mModelMatrix, 0, this.mScaleX, this.mScaleY, this.mScaleZ);
    GLES20.glUniformMatrix4fv(uMMatrix, 1, false, this.mModelMatrix, 0);
    GLES20.glUniformMatrix4fv(uVMatrix, 1, false, this.mViewMatrix, 0);
    GLES20.glUniformMatrix4fv(uPMatrix, 1, false, this.mProjectionMatrix, 0);

    GLES20.glUniform4fv(uMaterial, 1, this.mColor, 0);

    GLES20.glBindBuffer(34962, this.mVBO);
    GLES20.glBindBuffer(34963, this.mIBO);
    GLES20.glEnableVertexAttribArray(aPosition);
    // Each vertex is three floats, 12 bytes apart, read from the start of the bound vertex buffer.
    GLES20.glVertexAttribPointer(aPosition, 3, 5126, false, 3 * FLOAT_SIZE, 0);
    GLES20.glDrawElements(5, this.mIndicesTotal, 5123, 0);
    GLES20.glDisableVertexAttribArray(aPosition);
    GLES20.glBindBuffer(34963, 0);
    GLES20.glBindBuffer(34962, 0);
  }

  public void finalize() {
    int[] buffer = { this.mVBO, this.mIBO };
    GLES20.glDeleteBuffers(2, buffer, 0);
    sBoards.remove(this);
  }

  public static void finalizeAll() {
    // The loop runs from the end because each finalize removes its board from sBoards.
    for (int i = sBoards.size() - 1; i >= 0; i--)
      sBoards.get(i).finalize();
  }
}
