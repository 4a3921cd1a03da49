/*
 * Converts bytes to lowercase hexadecimal, two characters per byte, giving an empty string for an
 * empty array.
 */
package app.net;

public final class HexUtils
{
	public static final HexUtils INSTANCE = null;
	public static final char[] HEX_DIGITS;

	static
	{
		char[] charArray = "0123456789abcdef".toCharArray();
		HEX_DIGITS = charArray;
	}

	public static final String toHex(byte[] bytes)
	{
		char[] result = new char[bytes.length * 2];

		for(int i = 0; i < bytes.length; i++)
		{
			// Masking stops sign extension: byte -1 becomes 255 and gives ff, while 0x0A gives 0a.
			int value = bytes[i] & 255;
			result[2 * i] = HEX_DIGITS[value >>> 4];
			result[2 * i + 1] = HEX_DIGITS[value & 15];
		}

		return new String(result);
	}
}
