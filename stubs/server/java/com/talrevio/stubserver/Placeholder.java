/*
 * Stands in for the pictures and download files of the city guide's own server: a plain placeholder
 * PNG (one solid shape on a light ground, its colour taken from the path) for every picture URL in the
 * server's data, and a small zip file for an .apk download. Used by GuilinServer only.
 */
package com.talrevio.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class Placeholder {

	private Placeholder() {
	}

	/** A width x height RGB picture: light grey ground, a centred filled ellipse in a colour made from key. */
	static byte[] png(String key, int width, int height) {
		int h = key.hashCode();
		int r = 64 + (h & 0x7f), g = 64 + ((h >> 8) & 0x7f), b = 64 + ((h >> 16) & 0x7f);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		double cx = width / 2.0, cy = height / 2.0, rx = width * 0.35, ry = height * 0.35;
		for (int y = 0; y < height; y++) {
			raw.write(0); // filter: none
			for (int x = 0; x < width; x++) {
				double dx = (x + 0.5 - cx) / rx, dy = (y + 0.5 - cy) / ry;
				boolean in = dx * dx + dy * dy <= 1;
				raw.write(in ? r : 230);
				raw.write(in ? g : 230);
				raw.write(in ? b : 230);
			}
		}
		try {
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			DeflaterOutputStream d = new DeflaterOutputStream(z);
			d.write(raw.toByteArray());
			d.close();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
			DataOutputStream hd = new DataOutputStream(ihdr);
			hd.writeInt(width);
			hd.writeInt(height);
			hd.write(new byte[] { 8, 2, 0, 0, 0 }); // 8 bits, truecolour, deflate, no filter, no interlace
			chunk(out, "IHDR", ihdr.toByteArray());
			chunk(out, "IDAT", z.toByteArray());
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		DataOutputStream o = new DataOutputStream(out);
		o.writeInt(data.length);
		byte[] t = type.getBytes("US-ASCII");
		o.write(t);
		o.write(data);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		o.writeInt((int) crc.getValue());
	}

	/** An .apk download: a zip holding one text entry that names the file. */
	static byte[] apk(String name) {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("README.txt"));
			zip.write(("placeholder package " + name + "\n").getBytes("UTF-8"));
			zip.closeEntry();
			zip.close();
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
