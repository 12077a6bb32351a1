// Stand-in for the mod loader (FML): the key handlers that the stand-in game hands key events to.
package cpw.mods.fml.client.registry;

import cpw.mods.fml.common.TickType;

import java.util.ArrayList;
import java.util.EnumSet;

import unnamed.ats;

public class KeyBindingRegistry
{
  public static ArrayList<KeyHandler> handlers = new ArrayList<KeyHandler>();

  public static void registerKeyBinding(KeyHandler handler) { handlers.add(handler); }

  public static abstract class KeyHandler
  {
    public ats[] keyBindings;

    /**
     * The repeat flags are dropped here; FML's handler keeps them per binding.
     */
    public KeyHandler(ats[] keyBindings, boolean[] repeatings) { this.keyBindings = keyBindings; }

    public abstract void keyDown(EnumSet<TickType> types, ats kb, boolean tickEnd, boolean isRepeat);

    public abstract void keyUp(EnumSet<TickType> types, ats kb, boolean tickEnd);
  }
}
