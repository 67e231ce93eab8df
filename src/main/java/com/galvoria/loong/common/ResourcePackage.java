/*
 * Reads files from one assets directory, where each resource is stored as <key>.png, and returns
 * their raw bytes.
 */
package com.galvoria.loong.common;

import com.galvoria.loong.LoongActivity;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源包：assets 下的同名目录，每个资源一个 png
 */
public class ResourcePackage {
	private final String name;

	public ResourcePackage(String name) throws IOException {
		this.name = name;
		// Needs LoongActivity.instance already set. An empty or absent directory is reported as
		// FileNotFoundException.
		if (LoongActivity.instance.getAssets().list(name).length == 0) {
			throw new FileNotFoundException(name);
		}
	}

	/** @return 资源的字节，没有此资源时为 null */
	public byte[] getResourceData(String key) throws IOException {
		InputStream in;
		try {
			in = LoongActivity.instance.getAssets().open(name + "/" + key + ".png");
		} catch (FileNotFoundException e) {
			// A missing resource gives null rather than an error; other IO failures still
			// propagate.
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		// read returns -1 at the end of the stream, which ends the loop.
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}
}
