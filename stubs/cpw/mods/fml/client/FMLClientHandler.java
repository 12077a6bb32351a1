// Stand-in for the mod loader (FML): the client side's handle on the game.
package cpw.mods.fml.client;

import unnamed.atv;
import unnamed.aut;
import unnamed.awe;
import unnamed.of;

public class FMLClientHandler
{
  private static final FMLClientHandler INSTANCE = new FMLClientHandler();

  public static FMLClientHandler instance() { return INSTANCE; }

  public atv getClient() { return atv.w(); }

  public void displayGuiScreen(of player, awe screen)
  {
    // Unlike FML, this stub sets the open screen directly and prints every button label.
    atv.w().n = screen;
    for (aut b : screen.buttons)
      System.out.println("[" + b.label + "]");
  }
}
