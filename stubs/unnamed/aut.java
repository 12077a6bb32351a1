// Stand-in for the game: a screen button, 200 by 20 pixels from (x, y), window pixels from the bottom left.
package unnamed;

public class aut
{
  public int id, x, y;
  public String label;

  public aut(int id, int x, int y, String label)
  {
    this.id = id;
    this.x = x;
    this.y = y;
    this.label = label;
  }
}
