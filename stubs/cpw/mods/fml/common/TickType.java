// Stand-in for the mod loader (FML): the tick kinds a handler asks for.
package cpw.mods.fml.common;

/**
 * FML's enum has more kinds than PLAYER.
 */
public enum TickType { PLAYER }
