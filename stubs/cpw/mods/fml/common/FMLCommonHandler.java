// Stand-in for the mod loader (FML): the stand-in game is always the client.
package cpw.mods.fml.common;

import cpw.mods.fml.relauncher.Side;

public class FMLCommonHandler
{
  private static final FMLCommonHandler INSTANCE = new FMLCommonHandler();

  public static FMLCommonHandler instance() { return INSTANCE; }

  /**
   * Always CLIENT in this stub, whereas FML reports the side the game is really running.
   */
  public Side getSide() { return Side.CLIENT; }
}
