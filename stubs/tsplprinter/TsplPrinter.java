/*
 * Stand-in for a TSPL label printer on the network (with TsplParser.java): listens on a TCP port
 * of 127.0.0.1, keeps each connection open across jobs, parses what arrives, and for each printed
 * label writes label-N.png (SIZE at the given dots a mm, black where the BITMAPs have dots) and
 * appends its command lines to commands.log in the output folder. It answers nothing: the app
 * never reads from the printer. Run: java -cp target/classes tsplprinter.TsplPrinter PORT [DIR] [DOTS_PER_MM]
 */
package tsplprinter;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

public final class TsplPrinter implements Closeable {

    private final File dir;
    private final int dotsPerMm;
    private final ServerSocket server;
    private final BlockingQueue<TsplParser.Label> printed = new LinkedBlockingQueue<>();
    private int count;

    /** Listens on 127.0.0.1:port (0 picks a free port); labels go to dir. */
    public TsplPrinter(int port, File dir, int dotsPerMm) throws IOException {
        this.dir = dir;
        this.dotsPerMm = dotsPerMm;
        dir.mkdirs();
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "tspl-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    /** The next label printed, or null if none comes within timeoutMs. */
    public TsplParser.Label awaitLabel(long timeoutMs) throws InterruptedException {
        return printed.poll(timeoutMs, TimeUnit.MILLISECONDS);
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread job = new Thread(() -> serve(socket), "tspl-" + socket.getPort());
                job.setDaemon(true);
                job.start();
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    private void serve(Socket socket) {
        try (Socket s = socket) {
            TsplParser parser = new TsplParser(s.getInputStream());
            for (TsplParser.Label label = parser.next(); label != null; label = parser.next()) {
                File png = save(label);
                System.out.println("printed " + label.sets + " x " + label.copies + ": " + png);
                printed.add(label);
            }
        } catch (IOException e) {
            System.out.println("connection ended: " + e);
        }
    }

    private synchronized File save(TsplParser.Label label) throws IOException {
        File png = new File(dir, "label-" + (++count) + ".png");
        int w = Math.max(1, Math.round(label.widthMm * dotsPerMm));
        int h = Math.max(1, Math.round(label.heightMm * dotsPerMm));
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_BYTE_BINARY);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) image.setRGB(x, y, label.isDot(x, y) ? 0xFF000000 : 0xFFFFFFFF);
        }
        ImageIO.write(image, "png", png);
        try (Writer log = new OutputStreamWriter(new FileOutputStream(new File(dir, "commands.log"), true), StandardCharsets.UTF_8)) {
            log.write("# " + png.getName() + "\n");
            for (String command : label.commands) log.write(command + "\n");
        }
        return png;
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: TsplPrinter PORT [DIR] [DOTS_PER_MM]");
            System.exit(2);
        }
        File dir = new File(args.length > 1 ? args[1] : "tspl-printer");
        TsplPrinter printer = new TsplPrinter(Integer.parseInt(args[0]), dir, args.length > 2 ? Integer.parseInt(args[2]) : 8);
        System.out.println("TSPL printer on 127.0.0.1:" + printer.getPort() + ", labels in " + dir.getAbsolutePath());
        Thread.currentThread().join();
    }
}
