/*
 * Stand-in for a TSPL label printer (this file and TsplPrinter.java): the parser. It reads a TSPL
 * byte stream as a printer does: GBK command lines ended by LF (a CR before it and leading spaces
 * dropped), and after "BITMAP x,y,widthBytes,height,mode," exactly widthBytes*height raster bytes.
 * SIZE sets the label, CLS empties the image, each PRINT hands out the label built so far with the
 * command lines since the last PRINT. Other commands are kept in the log and otherwise accepted.
 * Plain Java, so the same parser reads a TCP stream (TsplPrinter) and bytes captured in tests.
 */
package tsplprinter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class TsplParser {

    private static final Charset GBK = Charset.forName("GBK");

    /** One BITMAP: its place in dots, widthBytes bytes a row, left dot in the high bit, 0 = dot. */
    public static final class Bitmap {
        public final int x, y, widthBytes, height, mode;
        public final byte[] data;

        Bitmap(int x, int y, int widthBytes, int height, int mode, byte[] data) {
            this.x = x; this.y = y; this.widthBytes = widthBytes; this.height = height; this.mode = mode; this.data = data;
        }

        boolean isDot(int labelX, int labelY) {
            int col = labelX - x, row = labelY - y;
            if (col < 0 || row < 0 || col >= widthBytes * 8 || row >= height) return false;
            return (data[row * widthBytes + col / 8] & (0x80 >> (col % 8))) == 0;
        }
    }

    /** A printed label: SIZE in mm, the bitmaps after the last CLS, PRINT's sets and copies. */
    public static final class Label {
        public final float widthMm, heightMm;
        public final List<String> commands;
        public final List<Bitmap> bitmaps;
        public final int sets, copies;

        Label(float widthMm, float heightMm, List<String> commands, List<Bitmap> bitmaps, int sets, int copies) {
            this.widthMm = widthMm; this.heightMm = heightMm; this.commands = commands; this.bitmaps = bitmaps;
            this.sets = sets; this.copies = copies;
        }

        /** Whether the dot at (x, y) of the label prints: the last bitmap placed there decides. */
        public boolean isDot(int x, int y) {
            for (int i = bitmaps.size() - 1; i >= 0; i--) {
                Bitmap b = bitmaps.get(i);
                if (x >= b.x && y >= b.y && x < b.x + b.widthBytes * 8 && y < b.y + b.height) return b.isDot(x, y);
            }
            return false;
        }
    }

    private final InputStream in;
    private float widthMm, heightMm;
    private List<String> commands = new ArrayList<>();
    private List<Bitmap> bitmaps = new ArrayList<>();

    public TsplParser(InputStream in) {
        this.in = in;
    }

    /** Every label the bytes print. */
    public static List<Label> parse(byte[] bytes) throws IOException {
        TsplParser parser = new TsplParser(new ByteArrayInputStream(bytes));
        List<Label> labels = new ArrayList<>();
        for (Label label = parser.next(); label != null; label = parser.next()) labels.add(label);
        return labels;
    }

    /** The next printed label, or null when the stream ends first. */
    public Label next() throws IOException {
        while (true) {
            String line = readCommand();
            if (line == null) return null;
            if (line.isEmpty()) continue;
            commands.add(line);
            String name = line.split("[ ,]", 2)[0].toUpperCase();
            String args = line.substring(name.length()).trim();
            if (name.equals("SIZE")) {
                String[] sides = args.split(",");
                widthMm = mm(sides[0]);
                heightMm = sides.length > 1 ? mm(sides[1]) : heightMm;
            } else if (name.equals("CLS")) {
                bitmaps = new ArrayList<>();
            } else if (name.equals("PRINT")) {
                String[] n = args.split(",");
                int sets = Integer.parseInt(n[0].trim());
                int copies = n.length > 1 ? Integer.parseInt(n[1].trim()) : 1;
                Label label = new Label(widthMm, heightMm, commands, bitmaps, sets, copies);
                commands = new ArrayList<>();
                bitmaps = new ArrayList<>(bitmaps);
                return label;
            }
        }
    }

    private static float mm(String side) {
        return Float.parseFloat(side.trim().replace("mm", "").trim());
    }

    /** One command line; a BITMAP's raster is read here and shown in the line as its length. */
    private String readCommand() throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int commas = 0;
        boolean bitmap = false;
        while (true) {
            int b = in.read();
            if (b < 0) return line.size() == 0 ? null : text(line);
            if (b == '\n') return text(line);
            if (b == ' ' && line.size() == 0) continue;
            line.write(b);
            if (line.size() == 7) bitmap = text(line).toUpperCase().equals("BITMAP ");
            if (bitmap && b == ',' && ++commas == 5) {
                String head = text(line);
                String[] p = head.substring(7, head.length() - 1).split(",");
                int x = Integer.parseInt(p[0].trim()), y = Integer.parseInt(p[1].trim());
                int widthBytes = Integer.parseInt(p[2].trim()), height = Integer.parseInt(p[3].trim());
                byte[] data = new byte[widthBytes * height];
                for (int off = 0; off < data.length; ) {
                    int n = in.read(data, off, data.length - off);
                    if (n < 0) throw new EOFException("BITMAP raster cut short");
                    off += n;
                }
                bitmaps.add(new Bitmap(x, y, widthBytes, height, Integer.parseInt(p[4].trim()), data));
                line.write(("<" + data.length + " bytes>").getBytes(GBK));
                return text(line);
            }
        }
    }

    private static String text(ByteArrayOutputStream line) {
        String s = new String(line.toByteArray(), GBK);
        return s.endsWith("\r") ? s.substring(0, s.length() - 1) : s;
    }
}
