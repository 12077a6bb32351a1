// Stand-in for the render-player API: the base of a class that draws players; it draws nothing itself.
package api.player.render;

import unnamed.of;

public class RenderPlayerBase
{
  public RenderPlayerBase(RenderPlayerAPI api) {}

  /**
   * Empty here; the real base passes drawing on to the game's player renderer.
   */
  public void renderPlayer(of entity, double x, double y, double z, float yaw, float partialTicks) {}
}
