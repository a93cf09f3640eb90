/**
 * Message strings by index; only index 56 is set here.
 */
public final class Texts
{
	public static String[] messages = new String[57];

	static
	{
		messages[56] = "Not enough power";
	}
}
