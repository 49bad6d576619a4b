package storage.util;

/**
 * One read of a file: the buffer and how many of its bytes were filled.
 */
public class Chunk
{

	public final byte[]	bytes;

	/**
	 * Only bytes[0] up to bytes[length - 1] hold data read this time; the buffer can be larger.
	 */
	public final int	length;

	public Chunk(byte[] bytes, int length)
	{
		this.bytes = bytes;
		this.length = length;
	}

}
