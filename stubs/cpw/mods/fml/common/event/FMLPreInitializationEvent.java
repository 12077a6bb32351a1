// Stand-in for the mod loader (FML): the pre-initialisation event.
package cpw.mods.fml.common.event;

import cpw.mods.fml.common.ModMetadata;

public class FMLPreInitializationEvent
{
  /**
   * Always blank here, while FML hands over metadata read for the mod.
   */
  public ModMetadata meta = new ModMetadata();

  public ModMetadata getModMetadata() { return meta; }
}
