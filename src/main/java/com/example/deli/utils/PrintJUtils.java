/*
 * Turns a band of an ARGB image into the data of the printer's GRAPH command, for PrintUtils.
 * getBinPixel reduces a region to one byte a dot (1 black, 0 white); funPrtBinData packs those dots
 * eight to a byte, left dot in the high bit, in the orientation asked, after a four-byte head
 * (bytes a line, lines; big-endian shorts); EncodeTopixCompress compresses the lines in TOPIX form:
 * each line is XORed with the line before, then one flag byte tells which 512-dot blocks changed,
 * one per changed block which of its 64-dot blocks changed, one per changed 64-dot block which of
 * its bytes changed, then those changed bytes.
 */
package com.example.deli.utils;

import com.example.deli.view.printdesign.bean.EnumDirectory;
import com.velnetec.model.Graph;

import java.io.ByteArrayOutputStream;

public class PrintJUtils {

    /**
     * The w x h region at (x, y) of an imgW x imgH image, one byte a dot, row by row; a dark opaque
     * pixel is a black dot. dir 0 reads the region as it stands, any other value turned half a turn.
     */
    public static byte[] getBinPixel(int[] pixels, int imgW, int imgH, int x, int y, int w, int h, int dir) {
        byte[] dots = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                int px = x + col;
                int py = y + row;
                if (pixels == null || px >= imgW || py >= imgH) continue;
                int pixel = pixels[py * imgW + px];
                int grey = (((pixel >> 16) & 0xFF) * 299 + ((pixel >> 8) & 0xFF) * 587 + (pixel & 0xFF) * 114) / 1000;
                boolean black = ((pixel >>> 24) >= 128) && grey < 128;
                int index = dir == 0 ? row * w + col : (h - 1 - row) * w + (w - 1 - col);
                dots[index] = (byte) (black ? 1 : 0);
            }
        }
        return dots;
    }

    /**
     * Packs the w x h dots of the band that starts at (x, y) on the label in the given orientation
     * (quarter turns swap the sides, mirrors flip left and right first); reverse prints white dots.
     * The band's place is not part of the data: the command's head carries it.
     */
    public static byte[] funPrtBinData(byte[] dots, int x, int y, int w, int h, EnumDirectory direction, boolean reverse) {
        boolean mirror = direction.ordinal() >= EnumDirectory.DIR_LANDSCAPE_MIRROR_0.ordinal();
        int turn;
        switch (direction) {
            case DIR_LANDSCAPE_180: case DIR_LANDSCAPE_MIRROR_180: turn = 180; break;
            case DIR_PORTRAIT_90: case DIR_PORTRAIT_MIRROR_90: turn = 90; break;
            case DIR_PORTRAIT_270: case DIR_PORTRAIT_MIRROR_270: turn = 270; break;
            default: turn = 0;
        }
        int outW = turn % 180 == 0 ? w : h;
        int outH = turn % 180 == 0 ? h : w;
        int lineBytes = (outW + 7) / 8;
        byte[] out = new byte[4 + lineBytes * outH];
        out[0] = (byte) (lineBytes >> 8);
        out[1] = (byte) lineBytes;
        out[2] = (byte) (outH >> 8);
        out[3] = (byte) outH;
        for (int oy = 0; oy < outH; oy++) {
            for (int ox = 0; ox < outW; ox++) {
                int sx, sy;
                if (turn == 0) { sx = ox; sy = oy; }
                else if (turn == 180) { sx = w - 1 - ox; sy = h - 1 - oy; }
                else if (turn == 90) { sx = oy; sy = h - 1 - ox; }
                else { sx = w - 1 - oy; sy = ox; }
                if (mirror) sx = w - 1 - sx;
                if ((dots[sy * w + sx] != 0) != reverse) {
                    out[4 + oy * lineBytes + ox / 8] |= (byte) (0x80 >> (ox % 8));
                }
            }
        }
        return out;
    }

    /** TOPIX-compresses the lines that funPrtBinData packed. */
    public static Graph EncodeTopixCompress(byte[] packed) {
        int lineBytes = ((packed[0] & 0xFF) << 8) | (packed[1] & 0xFF);
        int lines = ((packed[2] & 0xFF) << 8) | (packed[3] & 0xFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] previous = new byte[lineBytes];
        byte[] changed = new byte[lineBytes];
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < lineBytes; i++) {
                byte current = packed[4 + line * lineBytes + i];
                changed[i] = (byte) (current ^ previous[i]);
                previous[i] = current;
            }
            for (int big = 0; big < lineBytes; big += 512) {
                out.write(flags(changed, big, Math.min(big + 512, lineBytes), 64));
                for (int medium = big; medium < Math.min(big + 512, lineBytes); medium += 64) {
                    if (flags(changed, medium, Math.min(medium + 64, lineBytes), 64) == 0) continue;
                    out.write(flags(changed, medium, Math.min(medium + 64, lineBytes), 8));
                    for (int small = medium; small < Math.min(medium + 64, lineBytes); small += 8) {
                        int end = Math.min(small + 8, lineBytes);
                        int flag = flags(changed, small, end, 1);
                        if (flag == 0) continue;
                        out.write(flag);
                        for (int i = small; i < end; i++) {
                            if (changed[i] != 0) out.write(changed[i]);
                        }
                    }
                }
            }
        }
        Graph graph = new Graph();
        graph.data = out.toByteArray();
        graph.size = graph.data.length;
        graph.width = lineBytes;
        graph.height = lines;
        return graph;
    }

    /** One bit a block of blockBytes bytes in [from, to), high bit first: set where a byte changed. */
    private static int flags(byte[] changed, int from, int to, int blockBytes) {
        int flag = 0;
        for (int i = from; i < to; i++) {
            if (changed[i] != 0) flag |= 0x80 >> ((i - from) / blockBytes);
        }
        return flag;
    }
}
