// Stand-in for the mod loader (FML): the sides a mod runs on.
package cpw.mods.fml.relauncher;

public enum Side { CLIENT, SERVER }
