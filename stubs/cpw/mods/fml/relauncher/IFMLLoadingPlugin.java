// Stand-in for the mod loader (FML): a loading plug-in, handed the loader's data (mcLocation: the game folder).
package cpw.mods.fml.relauncher;

import java.util.Map;

public interface IFMLLoadingPlugin
{
  /**
   * FML's interface also asks for transformer and setup class names.
   */
  void injectData(Map<String, Object> data);
}
