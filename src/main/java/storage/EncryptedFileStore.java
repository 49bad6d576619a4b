package storage;

import android.content.Context;
import android.util.Log;

import storage.crypto.ByteCipher;
import storage.util.Chunk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.LinkedList;

import javax.crypto.Cipher;

/**
 * A basic wrapper class around the standard File operations with implicit decryption based on the crypto
 * configuration.
 */
public class EncryptedFileStore
{

	/**
	 * Crypto configuration to do all ciphering on the store I/O
	 */
	private CryptoConfig			config;

	/**
	 * Constructor of the {@link EncryptedFileStore}.
	 * 
	 * The configuration should be set by calling setConfig method.
	 * 
	 * @param context
	 *            Context of the application (not used)
	 */
	public EncryptedFileStore(Context context)
	{
	}

	/**
	 * Encrypts the byte array based on the set configuration
	 * 
	 * @param data
	 *            The byte array to be encrypted
	 * @param mode
	 *            The mode of operation of crypto : Cipher.ENCRYPT_MODE or Cipher.DECRYPT_MODE
	 * @return Byte array of encrypted/decrypted output data
	 */
	private synchronized byte[] decrypt(byte[] data, int mode)
	{
		// Key and IV come from config. The only caller checks that config is non-null first.
		return ByteCipher.transform(data, mode, config.getKey(), config.getIv());
	}

	/**
	 * Reads all available bytes from the file input stream
	 * 
	 * @param istream
	 *            File input stream on which bytes have to be read
	 * 
	 * @return Byte array of read data
	 * @return null If interrupted while waiting for the reading thread, or if a read fails
	 */
	protected byte[] readAll(FileInputStream istream)
	{
		// The read runs on its own thread but is joined at once, so the caller still blocks until
		// it ends.
		class ReadThread extends Thread
		{
			byte[]	data	= null	;

			@Override
			public void run()
			{
				LinkedList<Chunk> chunks = new LinkedList<Chunk>();
				int count = 0, c = 0;
				// Stops at end of stream (-1), on a read that returns zero bytes, or on a failed read,
				// which leaves data null.
				do
				{
					try
					{
						// Chunk size follows the config, or 8192 bytes when none is set.
						int size = (config != null) ? config.getChunkSize() : 8192;
						byte[] chunk = new byte[size];
						c = istream.read(chunk, 0, chunk.length);
						if (c > 0)
						{
							count += c;
							// The chunk records c, so only its filled bytes are copied later.
							chunks.add(new Chunk(chunk, c));
						}
					}
					catch (Exception e)
					{
						chunks = null;
						break;
					}
				} while (c > 0);
				try
				{
					istream.close();
				}
				catch (Exception e)
				{
				}
				if (chunks == null) return;
				// Size is the sum of the actual read counts, and chunks are packed back to back.
				data = new byte[count];
				for (int i = 0, pos = 0; i < chunks.size(); pos += chunks.get(i++).length)
					System.arraycopy(chunks.get(i).bytes, 0, data, pos, chunks.get(i).length);
			}
		}

		ReadThread rt = new ReadThread();
		rt.start();
		try
		{
			rt.join();
		}
		catch (InterruptedException e)
		{
			Log.e("Storage", "Failed on reading file from storage while the locking Thread", e);
			return null;
		}
		// The whole file is decrypted at once, after reading has finished.
		if (rt.data != null && config != null && config.isEncryptionEnabled()) return decrypt(rt.data, Cipher.DECRYPT_MODE);
		return rt.data;
	}

	/**
	 * Reads the contents of the file
	 * 
	 * @param fname
	 *            File name of which the content has to be returned
	 * @return Byte array of file contents
	 * @return null On error reading the content
	 */
	public byte[] readBytes(String fname)
	{
		try
		{
			File f = new File(fname);
			FileInputStream fis = new FileInputStream(f);
			return readAll(fis);
		}
		catch (FileNotFoundException e)
		{
			Log.e("Storage", "Failed to read file to input stream", e);
		}
		// A missing file gives null.
		return null;
	}

	/**
	 * Reads the contents of the file
	 * 
	 * @param fname
	 *            File name of which the content has to be returned
	 * @return Text of file contents
	 * @return null On error reading the content
	 */
	public String readText(String fname)
	{
		byte[] bytes = readBytes(fname);
		// Uses the platform default charset, which is UTF-8 on Android.
		return bytes == null ? null : new String(bytes);
	}

	public void setConfig(CryptoConfig config)
	{
		// Until a config is set, reads return the file bytes undecrypted.
		this.config = config;
	}

}
