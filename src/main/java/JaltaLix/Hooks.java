/*
 * Draws a player model with immediate-mode GL. The name from the entity selects the player from
 * CSmanager, and players without a model are skipped. The matrix is scaled by 0.1 with z flipped,
 * and the translation multiplies the coordinates by 10 and negates z to cancel that. Faces are
 * emitted material by material, each material owning the next indices/3 faces of the first
 * geometry's face list.
 */
package JaltaLix;

import JaltaLix.Entitys.CSplayer;
import JaltaLix.Model.Material;
import JaltaLix.Model.TriangleFace;
import JaltaLix.math.Vector3f;

import java.util.ArrayList;

import org.lwjgl.opengl.GL11;

import unnamed.bfq;
import unnamed.bma;
import unnamed.of;

public class Hooks
{
  public static void renderPlayer(of entity, double x, double y, double z, float partialTicks)
  {
    y -= entity.N;

    String username = entity.an();
    CSplayer csp = CSmanager.instance.getOrCreatePlayer(username);
    // A player with no model draws nothing and leaves the GL state untouched, since the push
    // happens afterwards.
    if (csp.pfi == null)
      return;
    csp.ap.pfi.entity = entity;
    float rotation = interpolateRotation(entity.aO, entity.aN, partialTicks);

    GL11.glPushMatrix();
    GL11.glDisable(GL11.GL_CULL_FACE);
    GL11.glDisable(GL11.GL_LIGHTING);
    float Scalef = 0.1F;
    GL11.glMatrixMode(GL11.GL_MODELVIEW);
    GL11.glScalef(Scalef, Scalef, -Scalef);
    // Runs before the material list is read, so any pose work it does applies to the faces drawn
    // below.
    csp.ap.Start();

    ArrayList<Material> ms = csp.ap.pfi.Geometrys.get(0).Materials;
    int offset = 0;
    // The translation is applied only when the first geometry has at least one material.
    if (ms.size() > 0) {
      if (y < 0.0D)
        GL11.glTranslatef((float)(x * 10.0D), (float)(-(10.0D * Math.abs(y))), -(float)(z * 10.0D));
      else {
        GL11.glTranslatef((float)(x * 10.0D), (float)(y * 10.0D), -(float)(z * 10.0D));
      }
    }

    GL11.glRotatef(rotation, 0.0F, 1.0F, 0.0F);
    for (int i = 0; i < ms.size(); i++) {
      Material m = ms.get(i);
      // Every material's texture path is reset from the config on each frame, before loadTex uses
      // it.
      m.path = ModContainer.myConfig.textures;
      GL11.glColor4f(m.dR, m.dG, m.dB, 1.0F);
      if (m.Dt != null) {
        if (!m.loadTex())
          GL11.glDisable(GL11.GL_TEXTURE_2D);
        else {
          GL11.glEnable(GL11.GL_TEXTURE_2D);
        }
      } else
        GL11.glDisable(GL11.GL_TEXTURE_2D);
      bfq.a.b(GL11.GL_TRIANGLES);
      // Each material covers indices/3 faces starting at offset; for example, materials with 300
      // and 600 indices draw faces 0–99 and then 100–299.
      for (int j = offset; j < offset + m.indices / 3L; j++) {
        TriangleFace face = csp.ap.pfi.Geometrys.get(0).Faces.get(j);
        if (face.hide)
          continue;
        face.addFaceForRender(bfq.a, new Vector3f((float)x, (float)y, (float)z));
      }
      bfq.a.a();
      offset += m.indices / 3L;
    }

    bma.a(bma.b);
    bma.a(bma.a);
    GL11.glEnable(GL11.GL_CULL_FACE);
    GL11.glPopMatrix();
  }

  /**
   * Takes the shortest turn between two angles; for example, prev 350, current 10: delta -340
   * becomes 20, and partialTicks 0.5 gives 360.
   */
  private static float interpolateRotation(float previousRotation, float currentRotation, float partialTicks)
  {
    float delta;
    for (delta = currentRotation - previousRotation; delta < -180.0F; delta += 360.0F);
    while (delta >= 180.0F) {
      delta -= 360.0F;
    }

    return previousRotation + partialTicks * delta;
  }
}
