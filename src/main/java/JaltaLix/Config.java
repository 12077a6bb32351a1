/*
 * Static switches; ModContainer's config loading sets savePhys and autoReload.
 */
package JaltaLix;

public class Config
{
  public static boolean DeBug = true;
  public static boolean phys = false;
  public static boolean savePhys = false;
  public static boolean autoReload = false;
}
