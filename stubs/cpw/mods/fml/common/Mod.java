// Stand-in for the mod loader (FML): marks the mod class and its event handlers.
package cpw.mods.fml.common;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Mod
{
  String modid();
  /**
   * Required here, while FML gives name and version defaults.
   */
  String name();
  String version();

  @Retention(RetentionPolicy.RUNTIME)
  @interface EventHandler {}
}
