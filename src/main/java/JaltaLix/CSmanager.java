/*
 * Keeps one shared registry of per-name player state, render-player objects and loaded motion
 * files, with a physics object that ModContainer sets during preInit. getOrCreatePlayer builds a
 * player and runs initModel before storing it, so later calls return the same object. getOrLoadVMD
 * loads a file relative to ModContainer.classPath once and caches the result. updatePhysWorld and
 * clearPhysWorld walk the stored players and skip those whose pfi is null.
 */
package JaltaLix;

import JaltaLix.Entitys.CSRplayer;
import JaltaLix.Entitys.CSplayer;
import JaltaLix.IO.PMD.VmdFileInfo;
import JaltaLix.IO.PMD.VmdLoader;
import JaltaLix.JNI.CS_Bullet;

import com.google.common.collect.Maps;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CSmanager
{
  public final Map mapTextureObjects = Maps.newHashMap();

  /**
   * Shared by Hooks, KeyInputHandler and ModContainer, which reach the maps only through this
   * object.
   */
  public static CSmanager instance = new CSmanager();
  private HashMap<String, CSplayer> players = new HashMap();

  private HashMap<String, CSRplayer> renderPlayers = new HashMap();
  /**
   * Keyed by the relative path passed to getOrLoadVMD; a path that failed to load is stored as
   * VmdFileInfo.INVALID_VMD.
   */
  private HashMap<String, VmdFileInfo> animations = new HashMap();
  public CS_Bullet phys;
  public boolean Init = false;

  /**
   * Physics stepping runs only when Config.phys is on; vertex updates run for every player with
   * a model either way.
   */
  public void updatePhysWorld() {
    for (Map.Entry<String, CSplayer> e : this.players.entrySet()) {
      if (e.getValue().pfi == null)
        continue;
      if (Config.phys) {
        // Steps physics with the player's ap.pfi and ap.loc through the shared instance's physics
        // object, which preInit must already have created.
        instance.phys.stepSet(e.getValue().ap.pfi, e.getValue().ap.loc);
      }
      // Runs after the physics step, so vertices reflect the pose from this step.
      e.getValue().updateVertex();
    }
  }
  public void clearPhysWorld() {
    for (Map.Entry<String, CSplayer> e : this.players.entrySet())
      if (e.getValue().pfi != null)
        instance.phys.clearWorld(e.getValue().ap.pfi);
  }

  /**
   * Returns null for a null or empty path, otherwise the cached entry; on a miss it loads and
   * caches the result.
   */
  public VmdFileInfo getOrLoadVMD(String path) {
    if ((path == null) || (path.isEmpty())) return null;
    VmdFileInfo ani = getAnimation(path);
    if (ani == null) {
      VmdFileInfo rvfi = null;
      try {
        rvfi = loadAnimation(path);
      } catch (Exception e) {
        e.printStackTrace();
        // Caching the invalid marker means a failing path is loaded and its stack trace printed
        // only once, not on every call.
        rvfi = VmdFileInfo.INVALID_VMD;
      }
      addAnimation(path, rvfi);
      return rvfi;
    }
    return ani;
  }

  /**
   * Returns bare file names, not full paths, and an empty list when basePath is missing or not a
   * directory.
   */
  public ArrayList<String> getAllFiles(String basePath, String suffix) {
    ArrayList arrayList = new ArrayList();

    File dir = new File(basePath);
    if ((!dir.exists()) || (!dir.isDirectory())) {
      return arrayList;
    }
    for (File file : dir.listFiles()) {
      // The name is lowercased before the test, so a suffix with capitals never matches.
      if (file.getName().toLowerCase().endsWith(suffix)) {
        arrayList.add(file.getName());
      }
    }
    return arrayList;
  }

  public ArrayList<String> getAllFiles(String basePath, String... suffix)
  {
    ArrayList arrayList = new ArrayList();

    File dir = new File(basePath);
    if ((!dir.exists()) || (!dir.isDirectory())) {
      return arrayList;
    }
    for (File file : dir.listFiles()) {
      String name = file.getName().toLowerCase();
      for (String s : suffix) {
        // The break adds each file at most once, even if several suffixes match it.
        if (name.endsWith(s)) {
          arrayList.add(file.getName());
          break;
        }
      }
    }
    return arrayList;
  }

  public void addAnimation(String path, VmdFileInfo vfi) {
    this.animations.put(path, vfi);
  }

  /**
   * Returns null for a null or empty name; a new player gets initModel before it is stored, so no
   * caller sees one without its model set up.
   */
  public CSplayer getOrCreatePlayer(String username) {
    if ((username == null) || (username.isEmpty())) return null;
    CSplayer rcsp = getPlayer(username);
    if (rcsp == null) {
      CSplayer rcscp = new CSplayer(username);
      rcscp.initModel();
      addPlayer(rcscp);
      return rcscp;
    }
    return rcsp;
  }

  public void addRenderPlayer(CSRplayer rp)
  {
    this.renderPlayers.put(rp.username, rp);
  }

  public CSRplayer getRenderPlayer(String name) {
    return this.renderPlayers.get(name);
  }

  public void addPlayer(CSplayer p) {
    this.players.put(p.username, p);
  }

  /**
   * Delegates to the name-based overload and returns true whether or not that name was found.
   */
  public boolean removePlayer(CSplayer p) {
    removePlayer(p.username);
    return true;
  }

  public boolean removePlayer(String name) {
    if (this.players.get(name) == null) {
      return false;
    }
    // Dump runs before the entry is removed, while the player is still reachable by name.
    this.players.get(name).Dump();
    this.players.remove(name);
    return true;
  }

  /**
   * Scans every entry comparing keys with equals, so a null path matches nothing and yields null.
   */
  private VmdFileInfo getAnimation(String path) {
    Iterator it = this.animations.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry e = (Map.Entry)it.next();
      if (((String)e.getKey()).equals(path))
        return (VmdFileInfo)e.getValue();
    }
    return null;
  }

  private CSplayer getPlayer(String name)
  {
    Iterator it = this.players.entrySet().iterator();
    while (it.hasNext()) {
      Map.Entry e = (Map.Entry)it.next();
      if (((String)e.getKey()).equals(name))
        return (CSplayer)e.getValue();
    }
    return null;
  }

  private VmdFileInfo loadAnimation(String path) throws Exception
  {
    // Paths are resolved under ModContainer.classPath, which the ModContainer constructor sets.
    return VmdLoader.loadFile(new File(ModContainer.classPath + "/" + path));
  }
}
