// Stand-in for the game: a key binding (d the key code).
package unnamed;

public class ats
{
  public String c;
  public int d;

  public ats(String c, int d) { this.c = c; this.d = d; }
}
