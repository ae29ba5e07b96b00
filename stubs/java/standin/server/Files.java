package standin.server;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Random;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Files the server hands out, made at start rather than kept as binaries: solid-colour PNGs
 * (logos, photos; the colour follows the path) and APKs (a zip of the given size). Each answers
 * GET, a ranged GET ("Range: bytes=a-b", as okdownload asks) and HEAD with Content-Length.
 */
final class Files {

    private Files() {
    }

    /** Routes path to a width x height PNG of one colour. */
    static void png(StandInServer server, String path, int width, int height) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, color.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        serve(server, path, "image/png", out.toByteArray());
    }

    /** Routes path to an APK of about size bytes; returns its exact length. */
    static int apk(StandInServer server, String path, int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(Deflater.NO_COMPRESSION);
            zip.putNextEntry(new ZipEntry("assets/payload.bin"));
            byte[] payload = new byte[size];
            new Random(path.hashCode()).nextBytes(payload);
            zip.write(payload);
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = out.toByteArray();
        serve(server, path, "application/vnd.android.package-archive", bytes);
        return bytes.length;
    }

    private static void serve(StandInServer server, String path, String type, byte[] bytes) {
        server.route(path, call -> {
            HttpExchange exchange = call.exchange();
            Headers headers = exchange.getResponseHeaders();
            headers.set("Content-Type", type);
            headers.set("Accept-Ranges", "bytes");
            if ("HEAD".equals(call.method())) {
                headers.set("Content-Length", String.valueOf(bytes.length));
                exchange.sendResponseHeaders(200, -1);
                return;
            }
            int from = 0;
            int to = bytes.length - 1;
            String range = exchange.getRequestHeaders().getFirst("Range");
            int status = 200;
            if (range != null && range.startsWith("bytes=")) {
                String[] ends = range.substring(6).split("-", -1);
                from = Integer.parseInt(ends[0].trim());
                if (!ends[1].trim().isEmpty()) {
                    to = Math.min(to, Integer.parseInt(ends[1].trim()));
                }
                status = 206;
                headers.set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
            }
            exchange.sendResponseHeaders(status, to - from + 1);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(bytes, from, to - from + 1);
            }
        });
    }
}
