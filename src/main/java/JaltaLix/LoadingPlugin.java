/*
 * Stores the path of the File passed under "mcLocation" in the static modPath when the loader
 * hands over its data.
 */
package JaltaLix;

import cpw.mods.fml.relauncher.IFMLLoadingPlugin;

import java.io.File;
import java.util.Map;

public class LoadingPlugin implements IFMLLoadingPlugin
{
  public static String modPath;

  public void injectData(Map<String, Object> data)
  {
    modPath = ((File)data.get("mcLocation")).getPath();
  }
}
