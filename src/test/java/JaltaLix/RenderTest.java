/*
 * Checks the mod's drawing in a real 800 by 600 LWJGL window: TestGame.load sets up a game folder
 * and loads the mod, atv.frame draws one frame, and assertPixel reads single pixels back with no
 * buffer swap in between. The window is made once for the class, so both tests share its GL
 * context.
 */
package JaltaLix;

import static org.junit.Assert.*;

import JaltaLix.GLSL.Program;
import JaltaLix.Model.Vertex;

import java.io.File;
import java.nio.ByteBuffer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.BufferUtils;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;
import org.lwjgl.opengl.GL20;

import unnamed.atv;

public class RenderTest
{
  @BeforeClass
  public static void open() throws Exception
  {
    Display.setDisplayMode(new DisplayMode(800, 600));
    Display.create();
  }

  @AfterClass
  public static void close()
  {
    Display.destroy();
  }

  @Test
  public void drawsPlayerAsModelInMaterialColoursTexturedWhereTextureLoads() throws Exception
  {
    File dir = TestGame.load("textures:tex\nmodel:test.pmd\nname:\n");
    // With no screen open, frame returns before drawing grey buttons over the player.
    atv.w().n = null;
    atv.w().frame();
    assertPixel(400, 300, "255,0,0");
    // Under frame's projection, pixel x 560 is view x -2 + 560 / 800 * 4 = 0.8, right of the
    // centre.
    assertPixel(560, 300, "0,255,255");
    assertPixel(50, 50, "0,0,0");
    TestGame.copy("t.png", dir, "tex2/t.png");
    ModContainer.myConfig.textures = "tex2";
    atv.w().frame();
    atv.w().frame();
    assertPixel(400, 300, "255,0,0");
    assertPixel(560, 300, "0,0,255");
  }

  @Test
  public void programLinksTheShippedShader()
  {
    Program p = new Program(new Vertex[] { new Vertex(), new Vertex() });
    assertEquals(GL11.GL_TRUE, GL20.glGetProgrami(p.getID(), GL20.GL_LINK_STATUS));
  }

  static void assertPixel(int x, int y, String rgb)
  {
    ByteBuffer px = BufferUtils.createByteBuffer(3);
    GL11.glReadPixels(x, y, 1, 1, GL11.GL_RGB, GL11.GL_UNSIGNED_BYTE, px);
    // Masking turns the signed bytes into 0 to 255, so a byte of -1 reads as 255.
    assertEquals(rgb, (px.get(0) & 255) + "," + (px.get(1) & 255) + "," + (px.get(2) & 255));
  }
}
