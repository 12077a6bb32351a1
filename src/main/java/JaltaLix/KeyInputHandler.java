/*
 * Handles two keys, K to open the main screen and R to reload physics for the local player. Each
 * key has a flag that keyDown clears and keyUp sets again, so holding a key acts only once. Only
 * the start-of-tick call acts, and only PLAYER ticks are requested.
 */
package JaltaLix;

import JaltaLix.gui.GuiMainScreen;

import cpw.mods.fml.client.FMLClientHandler;
import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.TickType;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.EnumSet;

import org.lwjgl.input.Keyboard;

import unnamed.ats;
import unnamed.atv;
import unnamed.awe;

@SideOnly(Side.CLIENT)
public class KeyInputHandler extends KeyBindingRegistry.KeyHandler
{
  public static final ats showmsKeyBinding = new ats("key.ShowMainScreen", Keyboard.KEY_K);
  public static final ats autoreloadKeyBinding = new ats("key.ToggleAutoReload", Keyboard.KEY_R);
  public static boolean available = true;
  public static boolean reloadAvailable = true;

  /**
   * The true flags ask the key registry for repeat events on both keys, which the flags then
   * filter out.
   */
  public KeyInputHandler() { super(new ats[] { showmsKeyBinding, autoreloadKeyBinding }, new boolean[] { true, true });
  }

  public String getLabel()
  {
    return "JaltaLixKeyHandler";
  }

  public void keyDown(EnumSet types, ats kb, boolean tickEnd, boolean isRepeat)
  {
    // Opens the screen only when no other GUI is shown; available stays false until the key is
    // released.
    if ((available) && (kb == showmsKeyBinding) && (tickEnd == false)) {
      awe currentGui = FMLClientHandler.instance().getClient().n;
      if (currentGui == null) {
        FMLClientHandler.instance().displayGuiScreen(FMLClientHandler.instance().getClient().h, new GuiMainScreen(null).initGuiBase());
        available = false;
      }
    }
    else
    {
      // A show-key press at tick end also reaches this branch and returns here, because kb is not
      // the reload key.
      if ((!reloadAvailable) || (kb != autoreloadKeyBinding) || (!Config.phys) || (tickEnd != false)) return;
      if (Config.phys)
        CSmanager.instance.getOrCreatePlayer(atv.w().H().a()).ap.nextReloadPhys();
      reloadAvailable = false;
    }
  }
  public void keyUp(EnumSet types, ats kb, boolean tickEnd) {
    if (kb == showmsKeyBinding)
      available = true;
    if (kb == autoreloadKeyBinding)
      reloadAvailable = true;
  }
  public EnumSet<TickType> ticks() {
    EnumSet enums = EnumSet.noneOf(TickType.class);
    enums.add(TickType.PLAYER);
    return enums;
  }
}
