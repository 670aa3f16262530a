/*
 * Writes big-endian ints, single-byte booleans and UTF strings in the order called, so a reader
 * must call readInt, readBoolean and readString in that same order.
 */
package cn.zx.android.client.engine.io;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes data in the layout ReadEvent reads.
 */
public final class WriteEvent
{
	private final DataOutputStream output;

	public WriteEvent(OutputStream stream)
	{
		output = new DataOutputStream(stream);
	}

	public void writeInt(int value) throws IOException
	{
		output.writeInt(value);
	}

	public void writeBoolean(boolean value) throws IOException
	{
		output.writeBoolean(value);
	}

	public void writeString(String value) throws IOException
	{
		output.writeUTF(value);
	}

	public void close() throws IOException
	{
		// Closing also closes the stream given to the constructor.
		output.close();
	}
}
