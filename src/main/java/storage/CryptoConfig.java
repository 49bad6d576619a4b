package storage;

/**
 * Crypto configuration of an {@link EncryptedFileStore}: the credentials its reads decrypt with,
 * and the size of the chunks it reads in.
 * 
 * The page cipher itself is not part of this source (see storage.crypto.ByteCipher): no key is
 * derived here, the credentials are handed on as they were given.
 */
public class CryptoConfig
{

	/**
	 * Bytes read from a file in one go
	 */
	private static final int	CHUNK_SIZE	= 4096;

	/**
	 * Holds the password given to the builder; it is null until setCredentials is called.
	 */
	private final String		key;

	/**
	 * Holds the salt given to the builder, unchanged.
	 */
	private final byte[]		iv;

	private CryptoConfig(String key, byte[] iv)
	{
		this.key = key;
		this.iv = iv;
	}

	public String getKey()
	{
		return key;
	}

	public byte[] getIv()
	{
		// Returns the stored array itself, so a caller that writes to it changes this config.
		return iv;
	}

	public int getChunkSize()
	{
		return CHUNK_SIZE;
	}

	/**
	 * @return true once credentials were set on the builder
	 */
	public boolean isEncryptionEnabled()
	{
		// Only null counts as unset: an empty password still reports encryption as enabled.
		return key != null;
	}

	public static class Builder
	{

		private String	password;

		private byte[]	salt;

		/**
		 * @param uid
		 *            User id of the credentials (not used by the stand-in cipher)
		 * @param password
		 *            Password the content was encrypted with
		 * @param salt
		 *            Salt the content was encrypted with
		 */
		public Builder setCredentials(String uid, String password, byte[] salt)
		{
			this.password = password;
			this.salt = salt;
			return this;
		}

		public CryptoConfig build()
		{
			// Without setCredentials both values are null and isEncryptionEnabled returns false.
			return new CryptoConfig(password, salt);
		}
	}

}
