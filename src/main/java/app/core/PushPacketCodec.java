/*
 * Frames WupPacket objects on byte streams. Writing sends the packet's own toBytes output and
 * flushes. Reading takes a four-byte big-endian length that counts the header itself, then the
 * rest of the frame, and decodes the whole frame into a new WupPacket.
 */
package app.core;

import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PushPacketCodec extends PacketCodec<WupPacket>
{
	private static final String TAG = "KiwiPush_" + PushPacketCodec.class.getSimpleName();

	private static final int HEADER_LENGTH = 4;

	@Override
	protected WupPacket readData(InputStream in) throws IOException
	{
		return readPacket(in);
	}

	@Override
	protected void writeData(OutputStream out, WupPacket data) throws IOException
	{
		write(out, data);
	}

	protected void write(OutputStream output, WupPacket packet) throws IOException
	{
		byte[] buffer = packet.toBytes();
		output.write(buffer);
		output.flush();
	}

	protected WupPacket readPacket(InputStream is) throws IOException
	{
		WupPacket packet = null;
		byte[] headerBuf = new byte[HEADER_LENGTH];
		readFully(is, headerBuf, 0, HEADER_LENGTH);
		int packLength = bytesToInt(headerBuf, 0);

		// Zero or negative lengths (a first byte of 0x80 or above makes the int negative) go to
		// the else branch and return null.
		if (packLength > 0)
		{
			// Accepted lengths run from 4 to 16777215; outside that range nothing more is read and
			// null is returned.
			if (packLength > (16 * 1024 * 1024 - 1) || packLength < HEADER_LENGTH)
			{
				Logger4.error(TAG, "[read] packet length = " + packLength  + ", return null!");
			}
			else
			{
				byte[] fullBytes = new byte[packLength];
				// Example: header 00 00 00 0C gives 12, so 8 body bytes are read into positions 4
				// to 11, and the header is then copied into positions 0 to 3.
				readFully(is, fullBytes, HEADER_LENGTH, packLength - HEADER_LENGTH);
				System.arraycopy(headerBuf, 0, fullBytes, 0, headerBuf.length);
				packet = new WupPacket();
				packet.decode(fullBytes);
			}
		}
		else
		{
			Logger4.error(TAG, "[read] length is 0");
		}

		return packet;
	}

	/**
	 * read may return fewer bytes than asked, so this loops until length bytes arrive; a result of
	 * -1 means end of stream and throws EOFException.
	 */
	private static void readFully(InputStream is, byte[] buffer, int offset, int length) throws IOException
	{
		for (int num = 0; num < length;)
		{
			int read = is.read(buffer, offset + num, length - num);
			if (read < 0)
			{
				throw new EOFException("[read] stream closed");
			}
			num += read;
		}
	}

	/**
	 * Masking with 0xFF stops sign extension of each byte; e.g. 00 01 00 10 gives 65536 + 16 =
	 * 65552.
	 */
	public static int bytesToInt(byte[] bytes, int offset)
	{
		return ((((int) bytes[offset + 0]) & 0xFF) << 24)
				+ ((((int) bytes[offset + 1]) & 0xFF) << 16)
				+ ((((int) bytes[offset + 2]) & 0xFF) << 8)
				+ ((((int) bytes[offset + 3]) & 0xFF));
	}
}
