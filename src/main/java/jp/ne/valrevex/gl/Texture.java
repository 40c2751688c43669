package jp.ne.valrevex.gl;

/**
 * A GL texture as TexBoard binds it.
 */
public interface Texture
{
  /** The GL texture name. */
  int getTexture();
}
