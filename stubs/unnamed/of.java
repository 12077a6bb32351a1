// Stand-in for the game: a player entity (N the feet offset, aN/aO this and the last tick's body turn, an() the name).
package unnamed;

public class of
{
  public float N, aN, aO;
  public String name;

  public of(String name) { this.name = name; }

  public String an() { return name; }
}
