/*
 * Builds GLES 2.0 program handles from vertex and fragment shader sources, read either from raw
 * resources or from file paths. Each path loads the text, compiles each stage, links both stages
 * into a program and then deletes the shader objects. Any failure is logged and yields 0, so
 * callers test for 0. Every method here issues GL calls and needs a current GL context on the
 * calling thread.
 */
package jp.ne.valrevex.gl;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class Shader{
	public static final String LOG_TAG="Shader";
  private static int loadShader(Context context,int shaderType,int sourceId)
  {
    String source=loadTextResource(context, sourceId);
    if(source==null){
      Log.d(LOG_TAG,"open shader failed "+shaderType+": "+sourceId);
      return 0;
    }
    return loadShaderProc(shaderType,source);
  }
  private static int loadShader(int shaderType,String fileName)
  {
    String source=loadTextResource(fileName);
    if(source==null){
      Log.d(LOG_TAG,"open shader failed "+shaderType+": "+fileName);
      return 0;
    }
    return loadShaderProc(shaderType,source);
  }
  /**
   * glCreateShader's 0 on failure is passed straight through. A shader that fails to compile has
   * its info log printed, is deleted, and 0 is returned.
   */
  private static int loadShaderProc(int shaderType,String source)
  {
    int shader=GLES20.glCreateShader(shaderType);
    if(shader!=0){
      GLES20.glShaderSource(shader,source);
      GLES20.glCompileShader(shader);
      int[] compiled=new int[1];
      GLES20.glGetShaderiv(shader,GLES20.GL_COMPILE_STATUS,compiled,0);
      if(compiled[0]==0){
        Log.e(LOG_TAG,"compile shader failed "+shaderType+":");
        Log.e(LOG_TAG,GLES20.glGetShaderInfoLog(shader));
        GLES20.glDeleteShader(shader);
        shader=0;
      }
    }
    return shader;
  }
  /**
   * Reads the file line by line and adds "\n" after each line so source lines stay separate. An
   * empty file gives "" and any exception gives null.
   */
  private static String loadTextResource(String fileName)
  {
  	String s="";
  	BufferedReader buffer=null;
    try {
		  buffer=new BufferedReader(new FileReader(fileName));
     	String line="";
    	while ((line=buffer.readLine())!=null) {
    		s+=(line+"\n");
    	}
    } catch(Exception e) {
    	s=null;
    } finally {
      if(buffer!=null){
    		try{
    			buffer.close();
    		}catch(IOException ioe){
        }
      }
    }
    return s;
  }
  /**
   * Reads the same way as the path version, but from a raw resource.
   */
  private static String loadTextResource(Context context,int resourceId)
  {
  	String s="";
  	BufferedReader buffer=null;
    try {
    	InputStream is=context.getResources().openRawResource(resourceId);  
		  buffer=new BufferedReader(new InputStreamReader(is));
     	String line="";
    	while ((line=buffer.readLine())!=null) {
    		s+=(line+"\n");
    	}
    } catch(Exception e) {
    	s=null;
    } finally {
      if(buffer!=null){
    		try{
    			buffer.close();
    		}catch(IOException ioe){
        }
      }
    }
    return s;
  }

  public static int createProgram(Context context,int vertexShaderId,int fragmentShaderId)
  {
    int vertexShader=loadShader(context,GLES20.GL_VERTEX_SHADER,vertexShaderId);
    if(vertexShader==0){
      return 0;
    }
    int pixelShader=loadShader(context,GLES20.GL_FRAGMENT_SHADER,fragmentShaderId);
    // Deletes the already compiled vertex shader so that a failed fragment stage leaves no shader
    // object behind.
    if(pixelShader==0){
      GLES20.glDeleteShader(vertexShader);
      return 0;
    }
    return createProgram(vertexShader,pixelShader);
  }
  /**
   * Both strings are used as file paths, not as source text.
   */
  public static int createProgram(String vpSource,String fpSource)
  {
    int vertexShader=loadShader(GLES20.GL_VERTEX_SHADER,vpSource);
    if(vertexShader==0){
      return 0;
    }
    
    int pixelShader=loadShader(GLES20.GL_FRAGMENT_SHADER,fpSource);
    if(pixelShader==0){
      GLES20.glDeleteShader(vertexShader);
      return 0;
    }

    return createProgram(vertexShader,pixelShader);
  }
  private static int createProgram(int vertexShader,int pixelShader)
  {
    int program=GLES20.glCreateProgram();
    if(program!=0){
      GLES20.glAttachShader(program,vertexShader);
      checkGLError("glAttachShader(vp)");
      GLES20.glAttachShader(program,pixelShader);
      checkGLError("glAttachShader(fp)");
      GLES20.glLinkProgram(program);
      int[] linkStatus=new int[1];
      GLES20.glGetProgramiv(program,GLES20.GL_LINK_STATUS,linkStatus,0);
      if(linkStatus[0]!=GLES20.GL_TRUE){
        Log.d(LOG_TAG,"Could not link program: ");
        Log.d(LOG_TAG,GLES20.glGetProgramInfoLog(program));
        GLES20.glDeleteProgram(program);
        program=0;
      }
    }
    // Deleting after a successful link only flags the shaders while they stay attached, and GL
    // frees them with the program. If the link fails or no program was created, they are freed at
    // once.
    GLES20.glDeleteShader(vertexShader);
    GLES20.glDeleteShader(pixelShader);
    return program;
  }
  public static void checkGLError(String op){
    int error;
    // glGetError can hold several error flags, so the loop logs and clears each one until it
    // returns GL_NO_ERROR.
    while((error=GLES20.glGetError())!=GLES20.GL_NO_ERROR){
      Log.e(LOG_TAG,op+": glError "+error);
    }
  }
  /**
   * The private constructor, together with abstract, keeps the class from being instantiated.
   */
  private Shader(){}  
}
