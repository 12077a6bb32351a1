// Stand-in for the mod loader (FML): the mod's description.
package cpw.mods.fml.common;

import java.util.List;

public class ModMetadata
{
  public String modId, name, description, version, url;
  public List<String> authorList;
}
