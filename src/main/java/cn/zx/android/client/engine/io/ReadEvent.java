package cn.zx.android.client.engine.io;

import cn.brisarex.android.util.resource.ResourceLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the game's binary data: big-endian ints, shorts, bytes and booleans, strings as UTF, and
 * int arrays as a count followed by the elements. The whole stream is read at construction;
 * getData() is null when there was nothing to read.
 */
public final class ReadEvent
{
	private byte[] data;

	private DataInputStream input;

	/**
	 * Reads an asset.
	 */
	public ReadEvent(String asset)
	{
		this(ResourceLoader.open(asset, 1));
	}

	/**
	 * Mode 1 reads a file by its path on the device; other modes go through ResourceLoader.
	 */
	public ReadEvent(int mode, String path)
	{
		this(mode == 1 ? openFile(path) : ResourceLoader.open(path, mode));
	}

	public ReadEvent(InputStream stream)
	{
		if (stream != null)
		{
			try
			{
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = stream.read(buffer)) > 0;)
				{
					bytes.write(buffer, 0, n);
				}
				stream.close();
				data = bytes.toByteArray();
			}
			catch (IOException e)
			{
				data = null;
			}
		}
		input = new DataInputStream(new ByteArrayInputStream(data == null ? new byte[0] : data));
	}

	private static InputStream openFile(String path)
	{
		try
		{
			return new FileInputStream(path);
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public byte[] getData()
	{
		return data;
	}

	public int readInt() throws IOException
	{
		return input.readInt();
	}

	public short readShort() throws IOException
	{
		return input.readShort();
	}

	public byte readByte() throws IOException
	{
		return input.readByte();
	}

	public boolean readBoolean() throws IOException
	{
		return input.readBoolean();
	}

	public String readString() throws IOException
	{
		return input.readUTF();
	}

	public int[] readIntArray() throws IOException
	{
		int[] values = new int[readInt()];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = readInt();
		}
		return values;
	}

	public int[][] readIntArray2D() throws IOException
	{
		int[][] values = new int[readInt()][];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = readIntArray();
		}
		return values;
	}

	public int[][][] readIntArray3D() throws IOException
	{
		int[][][] values = new int[readInt()][][];
		for (int i = 0; i < values.length; i++)
		{
			values[i] = readIntArray2D();
		}
		return values;
	}

	public void close() throws IOException
	{
		input.close();
	}
}
