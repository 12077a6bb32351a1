/*
 * Builds a fresh temporary game folder from classpath test resources and loads the mod on it
 * through atv.load. It returns the folder so a test can add files later, and first resets state an
 * earlier test left.
 */
package JaltaLix;

import cpw.mods.fml.client.registry.KeyBindingRegistry;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import unnamed.atv;

/** A game folder holding the test model, motion and CS.txt, with the mod loaded on it as the loader does. */
public class TestGame
{
  public static File load(String csTxt) throws Exception
  {
    CSmanager.instance.removePlayer("Steve");
    Config.phys = Config.savePhys = Config.autoReload = false;
    File dir = Files.createTempDirectory("game").toFile();
    copy("test.pmd", dir, "JaltaLix/models/test.pmd");
    copy("test.vmd", dir, "JaltaLix/Animations/test.vmd");
    if (csTxt != null)
      Files.write(new File(dir, "JaltaLix/CS.txt").toPath(), csTxt.getBytes("UTF-8"));
    atv.load(dir);
    return dir;
  }

  /** The last registered key handler, which must be the mod's. */
  public static KeyInputHandler keys()
  {
    return (KeyInputHandler)KeyBindingRegistry.handlers.get(KeyBindingRegistry.handlers.size() - 1);
  }

  public static void copy(String resource, File dir, String to) throws Exception
  {
    Path target = new File(dir, to).toPath();
    Files.createDirectories(target.getParent());
    // With no replace option the copy fails if the target exists, and a missing resource gives a
    // null stream, which Files.copy rejects.
    Files.copy(TestGame.class.getResourceAsStream("/" + resource), target);
  }
}
