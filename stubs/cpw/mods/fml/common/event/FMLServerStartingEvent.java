// Stand-in for the mod loader (FML): the server-starting event.
package cpw.mods.fml.common.event;

public class FMLServerStartingEvent {}
