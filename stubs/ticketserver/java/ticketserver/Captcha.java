/*
 * Stand-in for the railway booking site's captcha images (passCodeAction.do): a fresh 4-character code drawn
 * into a PNG with a small built-in 5x7 font and some noise. JDK only, no AWT (works headless without fonts).
 */
package ticketserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Makes a random 4-character code from CHARS and renders it as a 90x30 PNG, using only the JDK.
 * png draws each character from GLYPHS, a 5x7 bitmap per character, at three times its size. It
 * finds the bitmap by the character's position in CHARS, so the two lists must stay in the same
 * order, and png fails on any character that is not in CHARS. It then adds 60 random pixels and
 * two grey lines, and writes the PNG bytes itself.
 */
final class Captcha {

    static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private static final String[] GLYPHS = {
        ".###.#...##...#######...##...##...#", "####.#...##...#####.#...##...#####.", ".###.#...##....#....#....#...#.###.",
        "####.#...##...##...##...##...#####.", "######....#....####.#....#....#####", "######....#....####.#....#....#....",
        ".###.#...##....#.####...##...#.####", "#...##...##...#######...##...##...#", "..###...#....#....#....#.#..#..##..",
        "#...##..#.#.#..##...#.#..#..#.#...#", "#....#....#....#....#....#....#####", "#...###.###.#.##.#.##...##...##...#",
        "#...##...###..##.#.##..###...##...#", "####.#...##...#####.#....#....#....", ".###.#...##...##...##.#.##..#..##.#",
        "####.#...##...#####.#.#..#..#.#...#", ".#####....#.....###.....#....#####.", "#####..#....#....#....#....#....#..",
        "#...##...##...##...##...##...#.###.", "#...##...##...##...##...#.#.#...#..", "#...##...##...##.#.##.#.##.#.#.#.#.",
        "#...##...#.#.#...#...#.#.#...##...#", "#...##...#.#.#...#....#....#....#..", "#####....#...#...#...#...#....#####",
        ".###.#...#....#...#...#...#...#####", "#####...#...#.....#.....##...#.###.", "...#...##..#.#.#..#.#####...#....#.",
        "######....####.....#....##...#.###.", "..##..#...#....####.#...##...#.###.", "#####....#...#...#...#....#....#...",
        ".###.#...##...#.###.#...##...#.###.", ".###.#...##...#.####....#...#..##.."
    };

    private static final SecureRandom RANDOM = new SecureRandom();

    static String newCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        return code.toString();
    }

    /** The code drawn as a 90x30 RGB PNG. */
    static byte[] png(String code) throws IOException {
        int width = 90, height = 30, scale = 3;
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) pixels[i] = 0xEEF3FF - RANDOM.nextInt(0x101010);
        for (int c = 0; c < code.length(); c++) {
            String glyph = GLYPHS[CHARS.indexOf(code.charAt(c))];
            int x0 = 6 + c * 20 + RANDOM.nextInt(3), y0 = 2 + RANDOM.nextInt(6);
            int color = new int[] {0x1F3A93, 0x8B1A1A, 0x1E6B2E, 0x5A2C82}[RANDOM.nextInt(4)];
            for (int gy = 0; gy < 7; gy++)
                for (int gx = 0; gx < 5; gx++)
                    if (glyph.charAt(gy * 5 + gx) == '#')
                        for (int dy = 0; dy < scale; dy++)
                            for (int dx = 0; dx < scale; dx++) {
                                int x = x0 + gx * scale + dx, y = y0 + gy * scale + dy;
                                if (x < width && y < height) pixels[y * width + x] = color;
                            }
        }
        for (int i = 0; i < 60; i++) pixels[RANDOM.nextInt(pixels.length)] = RANDOM.nextInt(0x1000000);
        for (int line = 0; line < 2; line++) {
            int y = RANDOM.nextInt(height), slope = RANDOM.nextInt(5) - 2;
            for (int x = 0; x < width; x++) {
                int yy = y + slope * x / 30;
                if (yy >= 0 && yy < height) pixels[yy * width + x] = 0x707070;
            }
        }
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                int p = pixels[y * width + x];
                raw.write(p >> 16 & 0xFF);
                raw.write(p >> 8 & 0xFF);
                raw.write(p & 0xFF);
            }
        }
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
            raw.writeTo(deflater);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(new byte[] {8, 2, 0, 0, 0});
        chunk(png, "IHDR", header.toByteArray());
        chunk(png, "IDAT", zipped.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        writeInt(out, data.length);
        byte[] typeBytes = type.getBytes("US-ASCII");
        out.write(typeBytes);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(data);
        writeInt(out, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16 & 0xFF);
        out.write(value >>> 8 & 0xFF);
        out.write(value & 0xFF);
    }
}
