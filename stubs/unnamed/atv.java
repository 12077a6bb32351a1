// Stand-in for the game: its main class and the start (args: the game folder, optionally a number of frames).
// It loads the mod as the loader does, then runs an LWJGL window with the local player and the open screen.
package unnamed;

import JaltaLix.LoadingPlugin;
import JaltaLix.ModContainer;

import api.player.render.RenderPlayerAPI;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import java.awt.Rectangle;
import java.io.File;
import java.util.EnumSet;
import java.util.HashMap;

import org.lwjgl.input.Keyboard;
import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.lwjgl.opengl.GL11;

public class atv
{
  private static final atv INSTANCE = new atv();
  public Session session = new Session();
  public of h = new of(session.a());
  public awe n;
  public RenderPlayerAPI render;

  public static atv w() { return INSTANCE; }

  public Session H() { return session; }

  public static class Session
  {
    public String a() { return "Steve"; }
  }

  public static void load(File gameDir) throws Exception
  {
    HashMap<String, Object> data = new HashMap<String, Object>();
    data.put("mcLocation", gameDir);
    new LoadingPlugin().injectData(data);
    ModContainer mod = new ModContainer();
    mod.preInit(new FMLPreInitializationEvent());
    mod.postInit(new FMLPostInitializationEvent());
  }

  public static void main(String[] args) throws Exception
  {
    load(new File(args[0]));
    Display.setDisplayMode(new DisplayMode(800, 600));
    Display.create();
    for (int i = args.length > 1 ? Integer.parseInt(args[1]) : -1; i != 0 && !Display.isCloseRequested(); i--) {
      w().frame();
      Display.update();
      Display.sync(30);
    }
    Display.destroy();
    System.exit(0);
  }

  /** Input, then the player at (0, -1, -3) in a 4 by 3 view, then the screen's buttons. */
  public void frame() throws Exception
  {
    while (Keyboard.next()) {
      if (Keyboard.getEventKey() == Keyboard.KEY_ESCAPE)
        n = null;
      for (KeyBindingRegistry.KeyHandler k : KeyBindingRegistry.handlers)
        for (ats kb : k.keyBindings)
          if (kb.d == Keyboard.getEventKey()) {
            if (Keyboard.getEventKeyState())
              k.keyDown(EnumSet.of(TickType.PLAYER), kb, false, false);
            else
              k.keyUp(EnumSet.of(TickType.PLAYER), kb, false);
          }
    }
    while (Mouse.next())
      if (n != null && Mouse.getEventButtonState())
        for (aut b : n.buttons)
          if (new Rectangle(b.x, b.y, 200, 20).contains(Mouse.getEventX(), Mouse.getEventY())) {
            n.actionPerformed(b);
            break;
          }
    GL11.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
    GL11.glClear(GL11.GL_COLOR_BUFFER_BIT | GL11.GL_DEPTH_BUFFER_BIT);
    GL11.glMatrixMode(GL11.GL_PROJECTION);
    GL11.glLoadIdentity();
    GL11.glOrtho(-2, 2, -1.5, 1.5, -100, 100);
    GL11.glMatrixMode(GL11.GL_MODELVIEW);
    GL11.glLoadIdentity();
    if (render == null)
      render = new RenderPlayerAPI();
    render.renderPlayer(h, 0, -1, -3, 0, 1.0F);
    if (n == null)
      return;
    GL11.glMatrixMode(GL11.GL_PROJECTION);
    GL11.glLoadIdentity();
    GL11.glOrtho(0, 800, 0, 600, -1, 1);
    GL11.glDisable(GL11.GL_TEXTURE_2D);
    GL11.glColor4f(0.5F, 0.5F, 0.5F, 1.0F);
    for (aut b : n.buttons)
      GL11.glRecti(b.x, b.y, b.x + 200, b.y + 20);
  }
}
