// Stand-in for the game: the texture-unit helper (a the default unit, b the light-map unit).
package unnamed;

import org.lwjgl.opengl.GL13;

public class bma
{
  public static int a = GL13.GL_TEXTURE0, b = GL13.GL_TEXTURE1;

  public static void a(int unit) { GL13.glActiveTexture(unit); }
}
