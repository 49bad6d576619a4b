package storage.crypto;

/**
 * STAND-IN for the page cipher that hides the pg*.txt page assets from a reader. That cipher is
 * not written here and no key is derived: this stand-in hands the bytes back unchanged, so the
 * placeholder assets, which are plain Base64 text of placeholder pages, read as they are.
 */
public final class ByteCipher
{

	/**
	 * @param data
	 *            The bytes to encrypt or decrypt
	 * @param mode
	 *            Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @return The same bytes
	 */
	public static byte[] transform(byte[] data, int mode, String key, byte[] iv)
	{
		// Returns the very array it was given, not a copy. The mode, key and iv are ignored.
		return data;
	}

}
