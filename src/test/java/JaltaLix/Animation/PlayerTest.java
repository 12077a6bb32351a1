/*
 * Tests loading, skinning, motion and physics of a player built from test.pmd through
 * TestGame.load, which is given CS.txt text. Expected numbers depend on the test model and motion
 * files. Vertex positions are compared as x,y scaled by 10 and rounded.
 */
package JaltaLix.Animation;

import static org.junit.Assert.*;

import JaltaLix.CSmanager;
import JaltaLix.Config;
import JaltaLix.Entitys.CSplayer;
import JaltaLix.IO.FormatException;
import JaltaLix.IO.PMD.PmdFileInfo;
import JaltaLix.IO.PMD.PmdLoader;
import JaltaLix.IO.PMD.VmdFileInfo;
import JaltaLix.KeyInputHandler;
import JaltaLix.Model.Bone;
import JaltaLix.Model.Geometry;
import JaltaLix.Model.Material;
import JaltaLix.TestGame;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.vecmath.AxisAngle4f;

import org.junit.Test;

public class PlayerTest
{
  static CSplayer player(String csTxt) throws Exception
  {
    TestGame.load("model:test.pmd\n" + csTxt);
    return CSmanager.instance.getOrCreatePlayer("Steve");
  }

  static String xy(CSplayer p, int vertex)
  {
    // A vertex at (5.04, 19.96) gives "50,200".
    return Math.round(p.pfi.Geometrys.get(0).Vertices_s[vertex].x * 10) + "," + Math.round(p.pfi.Geometrys.get(0).Vertices_s[vertex].y * 10);
  }

  @Test
  public void buildsPmdModelInBindPose() throws Exception
  {
    CSplayer p = player("");
    Geometry g = p.pfi.Geometrys.get(0);
    Material m = g.Materials.get(1);
    // Checks the triangle count, an empty and a filled Dt, the index count and m.dG of the loaded
    // data.
    assertEquals("4 null t.png 6 1.0", g.Faces.size() + " " + g.Materials.get(0).Dt + " " + m.Dt + " " + m.indices + " " + m.dG);
    Bone head = p.pfi.Bones.get(2);
    assertEquals("頭 1 -1 右足首 1 1", head.name + " " + head.parent + " " + p.pfi.Bones.get(0).parent + " " + p.pfi.IKs.get(0).end.name
        + " " + p.pfi.rigidbodies.get(1).type + " " + p.pfi.Joints.size());
    assertEquals(-3, p.pfi.Bones.get(8).world.m23, 1e-5);
    // In the bind pose every skinned vertex matches its source to one decimal.
    for (int i = 0; i < g.Vertices.length; i++)
      assertEquals(Math.round(g.Vertices[i].x * 10) + "," + Math.round(g.Vertices[i].y * 10), xy(p, i));
    // A second lookup for the same name returns the cached player.
    assertSame(p, CSmanager.instance.getOrCreatePlayer("Steve"));
  }

  @Test
  public void rotatedBoneMovesItsVerticesByWeight() throws Exception
  {
    CSplayer p = player("");
    // A quarter turn about z on bone 3; one tick then moves vertices by that bone's weights.
    p.pfi.Bones.get(3).rot.set(new AxisAngle4f(0, 0, 1, (float)Math.PI / 2));
    p.ap.tick();
    assertEquals("-55,125 50,200", xy(p, 3) + " " + xy(p, 2));
  }

  @Test
  public void badModelsLeavePfiNull() throws Exception
  {
    // A non-PMD model name, and a file cut to 500 bytes, both leave pfi null instead of throwing.
    assertNull(player("model:test.x\nphysics:on\n").pfi);
    File dir = TestGame.load("model:cut.pmd\n");
    byte[] pmd = Files.readAllBytes(new File(dir, "JaltaLix/models/test.pmd").toPath());
    Files.write(new File(dir, "JaltaLix/models/cut.pmd").toPath(), Arrays.copyOf(pmd, 500));
    assertNull(CSmanager.instance.getOrCreatePlayer("Steve").pfi);
    pmd[0] = 'X';
    File bad = new File(dir, "bad.pmd");
    Files.write(bad.toPath(), pmd);
    // With the first header byte changed, the loader itself throws FormatException.
    assertThrows(FormatException.class, () -> PmdLoader.loadFile(bad));
  }

  @Test
  public void removePlayerStopsItsMotionThread() throws Exception
  {
    CSplayer p = player("");
    p.ap.Start();
    assertTrue(CSmanager.instance.removePlayer("Steve"));
    // A second removal returns false because the player is gone.
    assertFalse(CSmanager.instance.removePlayer("Steve"));
    Thread.sleep(100);
    p.pfi.Bones.get(3).rot.set(new AxisAngle4f(0, 0, 1, 1));
    Thread.sleep(100);
    // If the thread still ran, the one-radian turn would make m00 cos 1, about 0.54; a value of 1
    // shows it stopped.
    assertEquals(1, p.pfi.Bones.get(3).world.m00, 1e-6);
  }

  @Test
  public void ikLookups() throws Exception
  {
    PmdFileInfo pfi = player("").pfi;
    // Bone 6 maps to IK 0 and bone 4 to none; bone 7 is an IK end, and bones 4 and 5 count as IK
    // bones.
    assertSame(pfi.IKs.get(0), pfi.getIKlist(pfi.Bones.get(6)));
    assertNull(pfi.getIKlist(pfi.Bones.get(4)));
    assertTrue(pfi.isIKend(pfi.Bones.get(7)) && !pfi.isIKend(pfi.Bones.get(6)));
    assertTrue(pfi.isIK(pfi.Bones.get(4)) && pfi.isIK(pfi.Bones.get(5)) && !pfi.isIK(pfi.Bones.get(7)));
  }

  @Test
  public void vmdLoadsOnceAndBadFilesAreCachedInvalid() throws Exception
  {
    File dir = TestGame.load("");
    VmdFileInfo v = CSmanager.instance.getOrLoadVMD("JaltaLix/Animations/test.vmd");
    assertEquals(30, v.lastFrame);
    // Keyframes are sorted, so this bone's first one is frame 0.
    assertEquals(0, v.bones.get("左腕").get(0).frame);
    assertSame(v, CSmanager.instance.getOrLoadVMD("JaltaLix/Animations/test.vmd"));
    // A file that is not a motion, and a missing one, both give the shared INVALID_VMD.
    assertSame(VmdFileInfo.INVALID_VMD, CSmanager.instance.getOrLoadVMD("JaltaLix/models/test.pmd"));
    assertSame(VmdFileInfo.INVALID_VMD, CSmanager.instance.getOrLoadVMD("JaltaLix/Animations/later.vmd"));
    TestGame.copy("test.vmd", dir, "JaltaLix/Animations/later.vmd");
    // The failed load stays cached, so the file appearing later changes nothing.
    assertSame(VmdFileInfo.INVALID_VMD, CSmanager.instance.getOrLoadVMD("JaltaLix/Animations/later.vmd"));
  }

  @Test
  public void motionMovesVerticesAndPosesBetweenKeyframesLooping() throws Exception
  {
    CSplayer p = player("");
    p.ap.play(CSmanager.instance.getOrLoadVMD("JaltaLix/Animations/test.vmd"));
    p.ap.tick();
    // play plus one tick already moves vertex 2 up.
    assertTrue(p.pfi.Geometrys.get(0).Vertices_s[2].y > 21);
    // Frame 45 wraps to 15 of this 30-frame motion; sin(π/8) is the z part of a quaternion turning
    // π/4 about z.
    p.ap.pose(45);
    assertEquals(1, p.pfi.Bones.get(1).pos.y, 1e-5);
    assertEquals(Math.sin(Math.PI / 8), p.pfi.Bones.get(3).rot.z, 1e-5);
  }

  @Test
  public void physicsSwingsHangingBodyAndROnceRebuildsIt() throws Exception
  {
    CSplayer p = player("physics:on\n");
    assertTrue(Config.phys);
    Bone hair = p.pfi.Bones.get(8);
    // Thirty ticks make one simulated second.
    for (int i = 0; i < 30; i++)
      p.ap.tick();
    assertTrue(hair.world.m13 < 14 && p.pfi.Geometrys.get(0).Vertices_s[6].y < 19);
    // Body 0's centre stays at y 15 while the hair falls.
    assertEquals(15, p.pfi.rigidbodies.get(0).body.getCenterOfMassPosition(new javax.vecmath.Vector3f()).y, 1e-4);
    for (int press = 0; press < 2; press++) {
      TestGame.keys().keyDown(null, KeyInputHandler.autoreloadKeyBinding, false, false);
      p.ap.tick();
      // Only after the first press does the next tick put the hair back above 14.8.
      assertEquals(press == 0, hair.world.m13 > 14.8);
      for (int i = 0; i < 10; i++)
        p.ap.tick();
    }
    TestGame.keys().keyUp(null, KeyInputHandler.autoreloadKeyBinding, false);
    CSmanager.instance.clearPhysWorld();
    // clearPhysWorld leaves no collision objects.
    assertEquals(0, CSmanager.instance.phys.world.getNumCollisionObjects());
  }
}
