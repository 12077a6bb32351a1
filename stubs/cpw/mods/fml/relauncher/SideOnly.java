// Stand-in for the mod loader (FML): marks client-only classes.
package cpw.mods.fml.relauncher;

/**
 * Without a retention rule this is not visible to run-time reflection, unlike FML's, which keeps
 * it.
 */
public @interface SideOnly
{
  Side value();
}
