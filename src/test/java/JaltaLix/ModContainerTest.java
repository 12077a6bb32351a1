/*
 * Tests mod startup through TestGame.load, which is given CS.txt text, with null used for the
 * missing-config case. Covers folder creation, config parsing and saving, and render and key
 * handler registration. Also covers the main screen a key opens and what its buttons do.
 */
package JaltaLix;

import static org.junit.Assert.*;

import JaltaLix.Entitys.CSRplayer;
import JaltaLix.Entitys.CSplayer;
import JaltaLix.gui.GuiMainScreen;

import api.player.render.RenderPlayerAPI;

import cpw.mods.fml.client.registry.KeyBindingRegistry;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import unnamed.ats;
import unnamed.atv;
import unnamed.aut;

public class ModContainerTest
{
  @Test
  public void loaderPathMakesFoldersReadsConfigAndRegisters() throws Exception
  {
    // The handler count is taken first so the check still holds when other tests have already
    // registered handlers.
    int handlers = KeyBindingRegistry.handlers.size();
    File dir = TestGame.load("textures:tex\nmodel:test.pmd\nname:\nphysics:on\nautoreload:on");
    assertTrue(new File(dir, "JaltaLix/Animations").isDirectory());
    // An empty name line loads as Steve; physics and autoreload set to on set Config.savePhys and
    // Config.autoReload.
    assertEquals("tex test.pmd Steve true true", ModContainer.myConfig.textures + " " + ModContainer.myConfig.model + " "
        + ModContainer.myConfig.name + " " + Config.savePhys + " " + Config.autoReload);
    assertEquals(CSRplayer.class, RenderPlayerAPI.classes.get("JaltaLix"));
    assertEquals(handlers + 1, KeyBindingRegistry.handlers.size());
    assertTrue(KeyBindingRegistry.handlers.get(handlers) instanceof KeyInputHandler);
  }

  @Test
  public void missingConfigLeavesFieldsNullDrawsNoModelAndSavesEmptyLines() throws Exception
  {
    File dir = TestGame.load(null);
    assertNull(ModContainer.myConfig.model);
    // With no model set, rendering the player must not throw.
    new RenderPlayerAPI().renderPlayer(atv.w().h, 0, 0, 0, 0, 1.0F);
    ModContainer.myConfig.model = "b.pmd";
    ModContainer.INSTANCE.saveMyConfig();
    // Saving writes all five keys, with unset ones empty or off; \r is stripped so the check holds
    // with either line ending.
    assertEquals("textures:\nmodel:b.pmd\nname:\nphysics:off\nautoreload:off", new String(Files.readAllBytes(new File(dir, "JaltaLix/CS.txt").toPath())).replace("\r", ""));
  }

  @Test
  public void savedConfigLoadsBackAndKeepsDefaultNameEmpty() throws Exception
  {
    File cs = new File(TestGame.load("textures:tex\nmodel:a.pmd\nname:\n"), "JaltaLix/CS.txt");
    ModContainer.myConfig.model = "b.pmd";
    ModContainer.INSTANCE.saveMyConfig();
    // The name is saved empty even though it loaded as Steve.
    assertEquals("textures:tex\nmodel:b.pmd\nname:\nphysics:off\nautoreload:off", new String(Files.readAllBytes(cs.toPath())).replace("\r", ""));
    Files.write(cs.toPath(), "textures:tex\nmodel:b.pmd\nname:Alex".getBytes());
    ModContainer.INSTANCE.loadMyConfig();
    ModContainer.INSTANCE.saveMyConfig();
    ModContainer.INSTANCE.loadMyConfig();
    // A file without the physics and autoreload lines still loads, and a real name survives a save
    // and a reload.
    assertEquals("Alex", ModContainer.myConfig.name);
  }

  @Test
  public void kOpensMainScreenOnceAndItsButtonsWork() throws Exception
  {
    File dir = TestGame.load("textures:tex\nmodel:test.pmd\nname:\n");
    TestGame.copy("test.pmd", dir, "JaltaLix/models/b.pmd");
    KeyInputHandler keys = TestGame.keys();
    ats k = KeyInputHandler.showmsKeyBinding;
    atv.w().n = null;
    // The screen opens on a press after a release; a press with no release in between does
    // nothing, and a later press while it shows keeps the same screen.
    keys.keyUp(null, k, false);
    keys.keyDown(null, k, false, false);
    atv.w().n = null;
    keys.keyDown(null, k, false, false);
    assertNull(atv.w().n);
    keys.keyUp(null, k, false);
    keys.keyDown(null, k, false, false);
    GuiMainScreen screen = (GuiMainScreen)atv.w().n;
    keys.keyUp(null, k, false);
    keys.keyDown(null, k, false, false);
    assertSame(screen, atv.w().n);
    // Two model files and one motion file give three buttons.
    assertEquals(3, screen.buttons.size());
    CSplayer p = CSmanager.instance.getOrCreatePlayer("Steve");
    p.ap.Start();
    click(screen, "test.vmd");
    assertSame(CSmanager.instance.getOrLoadVMD("JaltaLix/Animations/test.vmd"), p.lastAnimation);
    Thread.sleep(200);
    // After 200 ms the motion thread has posed bone 1.
    assertTrue(p.pfi.Bones.get(1).pos.y > 0);
    click(screen, "b.pmd");
    assertTrue(new String(Files.readAllBytes(new File(dir, "JaltaLix/CS.txt").toPath())).contains("model:b.pmd"));
    // Choosing a model saves it to CS.txt and replaces the player.
    assertNotSame(p, CSmanager.instance.getOrCreatePlayer("Steve"));
  }

  /**
   * Clicks every button with that label.
   */
  static void click(GuiMainScreen screen, String label)
  {
    for (aut b : screen.buttons)
      if (b.label.equals(label))
        screen.actionPerformed(b);
  }
}
