/*
 * Sets up the mod at load time: it records the mod path and fills in the metadata. It then creates
 * the physics object, registers CSRplayer with the player render API and reads the config. Key
 * handling is registered in postInit on the client side only. The config is a text file of
 * key:value lines under classPath/JaltaLix, and loadMyConfig and saveMyConfig read and write the
 * same five keys.
 */
package JaltaLix;

import JaltaLix.Entitys.CSRplayer;
import JaltaLix.JNI.CS_Bullet;

import api.player.render.RenderPlayerAPI;

import cpw.mods.fml.client.registry.KeyBindingRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.ModMetadata;
import cpw.mods.fml.common.event.FMLPostInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.atv;

@Mod(modid = "jaltalix", name = "JaltaLix", version = ModContainer.VERSION)
public class ModContainer
{
  public static final String VERSION = "0.9.0";
  private static final String LaunchClassLoader = null;

  public HashMap pluginsInstance = new HashMap();

  public static boolean isBukkit = false;
  public static boolean deBug = true;
  public static MyConfig myConfig;
  public static String classPath;

  public static ModContainer INSTANCE;

  public ModContainer()
  {
    INSTANCE = this;
    // Must run before any path is built, since CSmanager and the config methods prefix every path
    // with classPath.
    classPath = LoadingPlugin.modPath;
  }

  @Mod.EventHandler
  public void preInit(FMLPreInitializationEvent event)
  {
    ModMetadata meta = event.getModMetadata();
    meta.modId = "jaltalix";
    meta.name = "§2JaltaLix";
    meta.description = "JaltaLix";
    meta.version = VERSION;
    meta.authorList = Arrays.asList(new String[] { "author-one", "author-two", "author-three" });
    meta.url = "www.modsite.example";

    // Created before the config is read, so the physics object exists before any player is
    // updated.
    CSmanager.instance.phys = new CS_Bullet();
    RenderPlayerAPI.register("JaltaLix", CSRplayer.class);
    loadMyConfig();
  }

  @Mod.EventHandler
  public void postInit(FMLPostInitializationEvent event) {
    if (FMLCommonHandler.instance().getSide() == Side.CLIENT) {
      KeyBindingRegistry.registerKeyBinding(new KeyInputHandler());
    }
  }

  public void loadMyConfig()
  {
    // The models and Animations folders are created even when the config file cannot be read.
    File path = new File(classPath + "/" + "JaltaLix/models");
    if (path.exists() == false) {
      path.mkdirs();
    }
    path = new File(classPath + "/" + "JaltaLix/Animations");
    if (path.exists() == false) {
      path.mkdirs();
    }
    try
    {
      // Assigned before reading, so myConfig is non-null with null fields if the file is missing
      // or unreadable.
      myConfig = new MyConfig();
      File file = new File(classPath + "/" + "JaltaLix/CS.txt");

      InputStreamReader read = new InputStreamReader(new FileInputStream(file));
      BufferedReader bufferedReader = new BufferedReader(read);

      String lineTxt = null;

      while ((lineTxt = bufferedReader.readLine()) != null) {
        // Keys are matched anywhere in the line and replace removes every copy of the key, so
        // checking order decides which key wins when a line holds several.
        if (lineTxt.indexOf("textures:") != -1) {
          myConfig.textures = lineTxt.replace("textures:", "");
        } else if (lineTxt.indexOf("model:") != -1) {
          myConfig.model = lineTxt.replace("model:", "");
        } else if (lineTxt.indexOf("name:") != -1) {
          myConfig.name = lineTxt.replace("name:", "");
          // An empty name falls back to the name from the client and clears hasCustomName, so
          // saving writes an empty name again.
          if ((myConfig.name == null) || (myConfig.name.isEmpty())) {
            myConfig.name = atv.w().H().a();
            myConfig.hasCustomName = false;
          }
        } else if (lineTxt.indexOf("physics:") != -1) {
          String status = lineTxt.replace("physics:", "");
          // Physics is kept on only if the native physics reports itself available.
          if ((status.equals("on")) && (CS_Bullet.available))
            Config.savePhys = true;
          else
            Config.savePhys = false;
        }
        else if (lineTxt.indexOf("autoreload:") != -1) {
          String status = lineTxt.replace("autoreload:", "");
          // Depends on savePhys being set already, so the physics line must come before the
          // autoreload line for this to turn on.
          if ((status.equals("on")) && (Config.savePhys))
            Config.autoReload = true;
          else
            Config.autoReload = false;
        }
      }
      read.close();
    } catch (Exception e) {
      System.out.println("[JaltaLix]载入初始配置文件出错!!!");
      e.printStackTrace();
    }
  }

  public void saveMyConfig()
  {
    try {
      File file = new File(classPath + "/" + "JaltaLix/CS.txt");
      // An existing file is deleted and recreated; a missing one is created by the output stream
      // below.
      if (file.exists()) {
        file.delete();
        if (!file.createNewFile()) {
          throw new IOException("[JaltaLix]Failed to re-create config file.");
        }
      }

      OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file));
      BufferedWriter bufferedWriter = new BufferedWriter(writer);

      bufferedWriter.write("textures:");
      bufferedWriter.write(myConfig.textures == null ? "" : myConfig.textures);
      bufferedWriter.newLine();
      bufferedWriter.write("model:");
      bufferedWriter.write(myConfig.model == null ? "" : myConfig.model);
      bufferedWriter.newLine();
      bufferedWriter.write("name:");
      // A name taken from the client is not saved, so it is looked up again on the next load.
      if (myConfig.hasCustomName) {
        bufferedWriter.write(myConfig.name == null ? "" : myConfig.name);
      }
      bufferedWriter.newLine();
      bufferedWriter.write("physics:");
      // Writes the live Config.phys rather than the savePhys value that loading sets.
      bufferedWriter.write(Config.phys ? "on" : "off");
      bufferedWriter.newLine();
      bufferedWriter.write("autoreload:");
      // No newline follows this last line.
      bufferedWriter.write(Config.autoReload ? "on" : "off");
      bufferedWriter.flush();
      bufferedWriter.close();
      writer.close();
    } catch (Exception e) {
      System.out.println("[JaltaLix]写入初始配置文件出错!!!");
      e.printStackTrace();
    }
  }

  @Mod.EventHandler
  public void onServerStarting(FMLServerStartingEvent ev)
  {
  }

  public void p(Object s) {
  }

  /**
   * An inner class, so instances belong to a ModContainer; hasCustomName starts true and only an
   * empty name line clears it.
   */
  public class MyConfig
  {
    public String textures;
    public String model;
    public String name;
    public boolean hasCustomName = true;
    public MyConfig()
    {
    }
  }
}
