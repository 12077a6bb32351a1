// Stand-in for the mod loader (FML): the post-initialisation event.
package cpw.mods.fml.common.event;

public class FMLPostInitializationEvent {}
