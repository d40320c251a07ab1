package com.badlogic.gdx.graphics;

import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the engine's texture: nothing is uploaded, but the image's size is read from the
 * PNG or JPEG header in the handle's stream, and a missing or broken file fails as the real one does.
 */
public final class n {
	int width, height;

	public n(com.badlogic.gdx.c.a file) {
		InputStream in = file.a();
		if (in == null) throw new GdxRuntimeException("Couldn't load file: " + file.path);
		try (DataInputStream data = new DataInputStream(new BufferedInputStream(in))) {
			int magic = data.readUnsignedShort();
			if (magic == 0x8950) {
				// The rest of the signature and the IHDR chunk's length and type, then its size.
				data.skipBytes(14);
				width = data.readInt();
				height = data.readInt();
			} else if (magic == 0xFFD8) {
				// Segments up to the first start of frame, which holds the size.
				int marker = data.readUnsignedShort();
				while (marker < 0xFFC0 || marker > 0xFFCF || marker == 0xFFC4 || marker == 0xFFC8 || marker == 0xFFCC) {
					data.skipBytes(data.readUnsignedShort() - 2);
					marker = data.readUnsignedShort();
				}
				data.skipBytes(3);
				height = data.readUnsignedShort();
				width = data.readUnsignedShort();
			}
		} catch (IOException ex) {
			throw new GdxRuntimeException("Couldn't load file: " + file.path, ex);
		}
		// Only PNG and JPEG headers give a size here, so a BMP fails, unlike libGDX's Texture.
		if (width <= 0 || height <= 0) throw new GdxRuntimeException("Couldn't load file: " + file.path);
	}

	public int j() { return width; }

	public int k() { return height; }
}
