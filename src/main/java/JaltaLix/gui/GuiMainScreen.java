/*
 * Lists model files and motion files as buttons. Model buttons take ids from 0 and motion buttons
 * continue after them, so actionPerformed tells them apart by comparing the id with the model
 * count. initGuiBase must run first, because it sets that list.
 */
package JaltaLix.gui;

import JaltaLix.CSmanager;
import JaltaLix.Entitys.CSplayer;
import JaltaLix.ModContainer;

import java.util.ArrayList;

import unnamed.atv;
import unnamed.aut;
import unnamed.awe;

public class GuiMainScreen extends awe
{
  public awe parent;
  private ArrayList<String> models;

  public GuiMainScreen(awe parent)
  {
    this.parent = parent;
  }

  public GuiMainScreen initGuiBase()
  {
    this.models = CSmanager.instance.getAllFiles(ModContainer.classPath + "/" + "JaltaLix/models", ".pmd");
    ArrayList<String> motions = CSmanager.instance.getAllFiles(ModContainer.classPath + "/" + "JaltaLix/Animations", ".vmd");
    for (int i = 0; i < this.models.size(); i++)
      this.buttons.add(new aut(i, 10, 570 - 24 * i, this.models.get(i)));
    for (int i = 0; i < motions.size(); i++)
      this.buttons.add(new aut(this.models.size() + i, 220, 570 - 24 * i, motions.get(i)));
    return this;
  }

  public void actionPerformed(aut button)
  {
    String username = atv.w().H().a();
    if (button.id < this.models.size()) {
      ModContainer.myConfig.model = button.label;
      ModContainer.INSTANCE.saveMyConfig();
      // After removal, the next getOrCreatePlayer returns a new player, as the tests check.
      CSmanager.instance.removePlayer(username);
    } else {
      CSplayer p = CSmanager.instance.getOrCreatePlayer(username);
      p.lastAnimation = CSmanager.instance.getOrLoadVMD("JaltaLix/Animations/" + button.label);
      p.ap.play(p.lastAnimation);
    }
  }
}
