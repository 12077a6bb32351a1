/*
 * Checked error the PMD and VMD loaders throw for a wrong header or truncated data.
 */
package JaltaLix.IO;

public class FormatException extends Exception
{
	public FormatException(String msg)
	{
		super(msg);
	}
}
