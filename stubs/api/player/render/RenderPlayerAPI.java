// Stand-in for the render-player API: makes one of each registered class and hands it the player to draw.
package api.player.render;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.of;

public class RenderPlayerAPI
{
  public static HashMap<String, Class<?>> classes = new HashMap<String, Class<?>>();
  public ArrayList<RenderPlayerBase> bases = new ArrayList<RenderPlayerBase>();

  public static void register(String id, Class<?> c) { classes.put(id, c); }

  public RenderPlayerAPI() throws Exception
  {
    for (Class<?> c : classes.values())
      bases.add((RenderPlayerBase)c.getConstructor(RenderPlayerAPI.class).newInstance(this));
  }

  public void renderPlayer(of entity, double x, double y, double z, float yaw, float partialTicks)
  {
    for (RenderPlayerBase b : bases)
      b.renderPlayer(entity, x, y, z, yaw, partialTicks);
  }
}
