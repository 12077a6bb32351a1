/*
 * Keeps only the name read for each entry of PmdLoader's face section.
 */
package JaltaLix.Model;

public class Face
{
	public String name;
}
