// Stand-in for the game: a screen with buttons; a click on one is handed to actionPerformed.
package unnamed;

import java.util.ArrayList;

public class awe
{
  public ArrayList<aut> buttons = new ArrayList<aut>();

  public void actionPerformed(aut button) {}
}
