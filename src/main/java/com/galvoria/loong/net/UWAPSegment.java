/*
 * One protocol message used in both directions. Requests are filled with the write methods and
 * framed by write; replies are parsed by read and consumed in order with the read methods.
 */
package com.galvoria.loong.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 一条消息：大类、小类、目标服务器和数据。线上格式：大类、小类、目标、数据长度、数据。
 */
public class UWAPSegment {
	public static int defaultDstId;
	public byte mainType;
	public byte subType;
	/**
	 * Copied at construction, so a segment built before the login reply keeps the earlier
	 * destination.
	 */
	public int dstId = defaultDstId;
	private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
	private final DataOutputStream data = new DataOutputStream(bytes);
	private DataInputStream in;

	public UWAPSegment(byte mainType, byte subType) {
		this.mainType = mainType;
		this.subType = subType;
	}

	public void writeInt(int value) throws IOException {
		data.writeInt(value);
	}

	public void writeString(String value) throws IOException {
		data.writeUTF(value);
	}

	// 从已写入的数据开头读起
	private DataInputStream in() {
		// The reader is a snapshot made on the first read, so bytes written after that are not
		// seen.
		if (in == null) {
			in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		}
		return in;
	}

	public int readInt() {
		try {
			return in().readInt();
		} catch (IOException e) {
			// Unchecked, so a body that is too short aborts the handler that is reading it.
			throw new IllegalStateException("segment " + mainType + "/" + subType + " too short", e);
		}
	}

	public String readString() {
		try {
			return in().readUTF();
		} catch (IOException e) {
			throw new IllegalStateException("segment " + mainType + "/" + subType + " too short", e);
		}
	}

	/**
	 * The frame is 1 + 1 + 4 + 4 header bytes, then the body. A body holding only
	 * writeString("abc") is 2 + 3 bytes, so 15 bytes in all.
	 */
	public void write(DataOutputStream out) throws IOException {
		out.writeByte(mainType);
		out.writeByte(subType);
		out.writeInt(dstId);
		out.writeInt(bytes.size());
		bytes.writeTo(out);
		out.flush();
	}

	public static UWAPSegment read(DataInputStream in) throws IOException {
		UWAPSegment segment = new UWAPSegment(in.readByte(), in.readByte());
		segment.dstId = in.readInt();
		// readFully waits for the whole body or throws EOFException.
		byte[] b = new byte[in.readInt()];
		in.readFully(b);
		segment.bytes.write(b);
		return segment;
	}
}
