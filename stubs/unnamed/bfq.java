// Stand-in for the game: the tessellator, drawing with immediate-mode GL.
package unnamed;

import org.lwjgl.opengl.GL11;

public class bfq
{
  public static final bfq a = new bfq();

  public void b(int mode) { GL11.glBegin(mode); }

  public void b(float nx, float ny, float nz) { GL11.glNormal3f(nx, ny, nz); }

  public void a(double x, double y, double z, double u, double v)
  {
    GL11.glTexCoord2d(u, v);
    GL11.glVertex3d(x, y, z);
  }

  public void a() { GL11.glEnd(); }
}
