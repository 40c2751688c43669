/*
 * Builds a textured rectangle in the XY plane and stores its four vertices and indices in GL
 * buffer objects once, at construction. The constructors call glGenBuffers, so a GL context must
 * be current. draw binds those buffers and issues one triangle strip, passing the model, view and
 * projection matrices and an alpha-tinted material as shader uniforms. Every instance is kept in a
 * static list so that finalizeAll can release all buffers.
 */
package jp.ne.valrevex.gl;

import android.opengl.GLES20;
import android.opengl.Matrix;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;

public class TexBoard extends Model{
  protected Texture mTexture;
  protected int mVBO,mIBO;///	VBO(VertexBufferObject)
  protected int mIndicesTotal;
  protected float mAlpha;
  /**
   * Registry of boards whose buffers are still allocated; the constructor adds to it and finalize
   * removes from it.
   */
  private static ArrayList<TexBoard> sTexBoards=new ArrayList<TexBoard>();
  public TexBoard(float sizeX, float sizeY)
  {
    this(sizeX,sizeY,1f,1f);
  }
  public static final int FLOAT_SIZE = 4;
  public static final int SHORT_SIZE = 2;
  public TexBoard(float sizeX,float sizeY,float s,float t)
  {
    this(sizeX,sizeY,0f,0f,0f,s,t);
  }
  /**
   * oX, oY and oZ set the initial position; s and t become the texture coordinates at the right
   * and bottom edges.
   */
  public TexBoard(
      float sizeX,float sizeY,
      float oX,
      float oY,
      float oZ,
      float s,float t)
  {
    translate(oX,oY,oZ);
    setScale(1f,1f,1f);
    mAlpha=1f;
    // Each row is x, y, z, s, t for one corner of a square from -1 to 1. The loop below scales
    // these corners to half the size, so sizeX 4 gives x from -2 to 2.
    float[] vt={
        -1f, 1f, 0f, 0f,0f,
        -1f,-1f, 0f, 0f,t,
         1f, 1f, 0f, s,0f,
         1f,-1f, 0f, s,t
    };
    for(int i=0;i<vt.length;i+=5){
      vt[  i]*=(sizeX/2f);
      vt[i+1]*=(sizeY/2f);
    }
    // The strip order is top-left, bottom-left, top-right, bottom-right, which gives two triangles
    // covering the quad.
    short ib[]={0,1,2,3};
    mIndicesTotal=ib.length;
    FloatBuffer vb;
    // Direct buffers in native byte order are used so that glBufferData can read them.
    vb=ByteBuffer.allocateDirect(vt.length*FLOAT_SIZE)
                    .order(ByteOrder.nativeOrder())
                    .asFloatBuffer();
    vb.put(vt).position(0);
    ShortBuffer ib2=ByteBuffer.allocateDirect(ib.length*SHORT_SIZE)
                    .order(ByteOrder.nativeOrder())
                    .asShortBuffer();
    ib2.put(ib).position(0);
    final int[] buffers=new int[2];
    GLES20.glGenBuffers(2,buffers,0);
    mVBO=buffers[0];
    mIBO=buffers[1];
    
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,mVBO);
    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER,vt.length*FLOAT_SIZE,vb,GLES20.GL_STATIC_DRAW);
    // Unbinding right after upload keeps later code from picking up these buffers by accident.
    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,mIBO);
    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER,ib.length*SHORT_SIZE,ib2,GLES20.GL_STATIC_DRAW);
    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,0);

    sTexBoards.add(this);
  }
  public void setTexture(Texture t)
  {
    mTexture=t;
  }
  public void setAlpha(float a)
  {
  	mAlpha=a;
  }
  public float getAlpha()
  {
  	return mAlpha;
  }
  public Texture getTexture()
  {
  	return mTexture;
  }
  public void draw()
  {
    // Nothing is drawn until both a program and a texture are set.
    if((mProgram==0)||(mTexture==null)){
      return;
    }
    GLES20.glUseProgram(mProgram);

    int mMMatrix=GLES20.glGetUniformLocation(mProgram,"uMMatrix");
    int mVMatrix=GLES20.glGetUniformLocation(mProgram,"uVMatrix");
    int mPMatrix=GLES20.glGetUniformLocation(mProgram,"uPMatrix");
    {
  	  int maPosition=GLES20.glGetAttribLocation(mProgram,"aPosition");
      int maTextureCoord=GLES20.glGetAttribLocation(mProgram,"aTextureCoord");
  	  int uMaterial=GLES20.glGetUniformLocation(mProgram,"uMaterial");
  	  
      // Each call multiplies on the right, so vertices get roll (about Y), pitch (about X), yaw
      // (about Z), scale, screen rotation (about Z) and translation, in that order.
      Matrix.setIdentityM(mModelMatrix,0);
  	  Matrix.translateM(mModelMatrix,0,mX,mY,mZ);
  	  Matrix.rotateM(mModelMatrix,0,mScreenRotation,0f,0f,1f);
  	  Matrix.scaleM(mModelMatrix,0,mScaleX,mScaleY,mScaleZ);
  	  Matrix.rotateM(mModelMatrix,0,mYaw,0f,0f,1f);
  	  Matrix.rotateM(mModelMatrix,0,mPitch,1f,0f,0f);
  	  Matrix.rotateM(mModelMatrix,0,mRoll,0f,1f,0f);
      
     	GLES20.glUniformMatrix4fv(mMMatrix,1,false,mModelMatrix,0);
     	GLES20.glUniformMatrix4fv(mVMatrix,1,false,mViewMatrix,0);
     	GLES20.glUniformMatrix4fv(mPMatrix,1,false,mProjectionMatrix,0);
     	// A white colour multiplier with mAlpha as its fourth component, sent as uMaterial.
     	float[] material={1f,1f,1f,mAlpha};
     	GLES20.glUniform4fv(uMaterial,1,material,0);
      GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
      GLES20.glBindTexture(GLES20.GL_TEXTURE_2D,mTexture.getTexture());
     	
  	  GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,mVBO);
  	  GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,mIBO);
     	GLES20.glEnableVertexAttribArray(maPosition);
     	GLES20.glEnableVertexAttribArray(maTextureCoord);
   		// The stride of 20 bytes is five floats per vertex. Texture coordinates start 12 bytes in,
   		// after the three position floats.
   		GLES20.glVertexAttribPointer(maPosition,3,GLES20.GL_FLOAT,false,20,0);
      GLES20.glVertexAttribPointer(maTextureCoord,2,GLES20.GL_FLOAT,false,20,12);

   		// With 4 indices the strip draws two triangles; the final 0 is a byte offset into the
   		// bound index buffer.
   		GLES20.glDrawElements(GLES20.GL_TRIANGLE_STRIP,mIndicesTotal,GLES20.GL_UNSIGNED_SHORT,0);

     	GLES20.glDisableVertexAttribArray(maTextureCoord);
     	GLES20.glDisableVertexAttribArray(maPosition);
  		GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER,0);
  		GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER,0);
    }
  }
  /**
   * Needs the GL context current because it deletes both buffer objects; it also unregisters the
   * board from the static list.
   */
  public void finalize()
  {
  	int[] buffers={mVBO,mIBO};
    GLES20.glDeleteBuffers(2,buffers,0);
    sTexBoards.remove(this);
  }
  static public void finalizeAll()
  {
  	ArrayList<TexBoard> lTexBoards=sTexBoards;
    // Walks backwards because each finalize removes its board from this same list; walking
    // forwards would skip entries.
    for(int i=lTexBoards.size()-1;i>=0;i--){
      lTexBoards.get(i).finalize();
    }
  }
}
