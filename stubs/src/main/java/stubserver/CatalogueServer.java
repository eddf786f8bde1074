// Local stand-in server for the backgrounds catalogue (R.string.catalogue_base_url) and its images.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves the backgrounds catalogue the app fetches through Retrofit ({@code app.api.ApiInterface},
 * {@code GET catalogue}) and the pictures it names, so the background chooser works on this machine.
 *
 * <ul>
 *   <li>{@code GET /catalogue}: a JSON array of categories in the shape of
 *       {@code data.model.bg.BgCompassModel}: {@code SubCategoryTitle}, {@code ColorCode},
 *       {@code Identifier}, {@code ImagePath} and {@code ImagesList} ({@code [{"ImagePath": ...}]}).
 *       Paths are {@code host:port/images/<id>.png} without a scheme, since the app loads
 *       {@code "http://" + ImagePath}; the host is the one the request was sent to.</li>
 *   <li>{@code GET /images/<id>.png}: a small solid PNG in that id's colour (a placeholder picture).</li>
 * </ul>
 *
 * <p>The categories, ids and colours come from {@code stubserver/catalogue.json}. Start it with
 * {@code CatalogueServer.start(8089)} (the port of catalogue_base_url), or from a shell with
 * {@code java -cp <classes>:<gson.jar> stubserver.CatalogueServer [port]}; it listens on 127.0.0.1 only.
 */
public final class CatalogueServer {

    /** Size of the placeholder pictures: a phone screen's shape, small. */
    static final int IMAGE_WIDTH = 180;
    static final int IMAGE_HEIGHT = 320;

    private static final Gson GSON = new Gson();

    private static HttpServer server;
    private static Data data;
    /** Colour (0xRRGGBB) of every id that has a picture: the images and the categories' own. */
    private static final Map<String, Integer> COLOURS = new LinkedHashMap<>();
    private static final Map<String, byte[]> PNG_CACHE = new ConcurrentHashMap<>();

    private CatalogueServer() {
    }

    /**
     * Starts the server on 127.0.0.1:{@code port} (0 picks a free port) and returns the port it
     * listens on. A running server is stopped first, so a test may call this again.
     */
    public static synchronized int start(int port) throws IOException {
        stop();
        if (data == null) {
            data = loadData();
        }
        HttpServer created = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        created.createContext("/", CatalogueServer::handle);
        // No executor: requests are answered one at a time on the server's own thread, which ends in stop().
        created.setExecutor(null);
        created.start();
        server = created;
        return created.getAddress().getPort();
    }

    /** Stops the server, if running; its thread ends and the port is free again. */
    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the server from a shell until the process is stopped: {@code [port]}, 8089 if none is given. */
    public static void main(String[] args) throws IOException {
        int port = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("CatalogueServer listening on http://127.0.0.1:" + port + "/catalogue");
    }

    // ---------------------------------------------------------------------------------------------
    // Requests

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!"GET".equals(exchange.getRequestMethod())) {
                sendText(exchange, 405, "method not allowed");
            } else if (path.equals("/catalogue")) {
                byte[] body = GSON.toJson(catalogue(host(exchange))).getBytes(StandardCharsets.UTF_8);
                send(exchange, 200, "application/json; charset=utf-8", body);
            } else if (path.startsWith("/images/") && path.endsWith(".png")) {
                String id = path.substring("/images/".length(), path.length() - ".png".length());
                Integer colour = COLOURS.get(id);
                if (colour == null) {
                    sendText(exchange, 404, "no image " + id);
                } else {
                    send(exchange, 200, "image/png", PNG_CACHE.computeIfAbsent(id,
                            key -> solidPng(IMAGE_WIDTH, IMAGE_HEIGHT, colour)));
                }
            } else {
                sendText(exchange, 404, "not found");
            }
        } finally {
            exchange.close();
        }
    }

    /** host:port the client addressed, so image paths lead back here whichever local address it used. */
    private static String host(HttpExchange exchange) {
        String header = exchange.getRequestHeaders().getFirst("Host");
        if (header != null && !header.isEmpty()) {
            return header;
        }
        return "127.0.0.1:" + exchange.getLocalAddress().getPort();
    }

    private static void sendText(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The catalogue in BgCompassModel's JSON names, image paths under {@code host}. */
    private static JsonArray catalogue(String host) {
        JsonArray categories = new JsonArray();
        for (Category c : data.categories) {
            JsonObject category = new JsonObject();
            category.addProperty("SubCategoryTitle", c.title);
            category.addProperty("ColorCode", c.colorCode);
            category.addProperty("ImagePath", host + "/images/" + c.identifier + ".png");
            category.addProperty("Identifier", c.identifier);
            JsonArray images = new JsonArray();
            for (Image image : c.images) {
                JsonObject item = new JsonObject();
                item.addProperty("ImagePath", host + "/images/" + image.id + ".png");
                images.add(item);
            }
            category.add("ImagesList", images);
            categories.add(category);
        }
        return categories;
    }

    // ---------------------------------------------------------------------------------------------
    // PNG

    /**
     * A {@code width} x {@code height} PNG of one colour (0xRRGGBB): 8-bit RGB, no filter, the
     * pixel rows deflated by java.util.zip; chunks as the PNG specification lays them out.
     */
    static byte[] solidPng(int width, int height, int rgb) {
        try {
            ByteArrayOutputStream pixels = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflater = new DeflaterOutputStream(pixels, new Deflater(Deflater.BEST_COMPRESSION))) {
                byte[] row = new byte[1 + width * 3];
                // row[0] stays 0: filter type None.
                for (int x = 0; x < width; x++) {
                    row[1 + x * 3] = (byte) (rgb >> 16);
                    row[2 + x * 3] = (byte) (rgb >> 8);
                    row[3 + x * 3] = (byte) rgb;
                }
                for (int y = 0; y < height; y++) {
                    deflater.write(row);
                }
            }

            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream ihdr = new DataOutputStream(header);
            ihdr.writeInt(width);
            ihdr.writeInt(height);
            ihdr.writeByte(8);  // bit depth
            ihdr.writeByte(2);  // colour type: RGB
            ihdr.writeByte(0);  // compression: deflate
            ihdr.writeByte(0);  // filter method
            ihdr.writeByte(0);  // no interlace

            ByteArrayOutputStream png = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(png);
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", header.toByteArray());
            chunk(out, "IDAT", pixels.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return png.toByteArray();
        } catch (IOException e) {
            // Only in-memory streams are written.
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(body);
        out.writeInt(body.length);
        out.write(typeBytes);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    // ---------------------------------------------------------------------------------------------
    // Data file

    /** stubserver/catalogue.json as Gson reads it. */
    private static final class Data {
        List<Category> categories;
    }

    private static final class Category {
        String title;
        String identifier;
        String colorCode;
        List<Image> images;
    }

    private static final class Image {
        String id;
        String color;
    }

    private static Data loadData() throws IOException {
        try (InputStream in = CatalogueServer.class.getClassLoader().getResourceAsStream("stubserver/catalogue.json")) {
            if (in == null) {
                throw new IOException("stubserver/catalogue.json is not on the class path");
            }
            Data loaded = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Data.class);
            for (Category c : loaded.categories) {
                COLOURS.put(c.identifier, parseColour(c.colorCode));
                for (Image image : c.images) {
                    COLOURS.put(image.id, parseColour(image.color));
                }
            }
            return loaded;
        }
    }

    /** "#RRGGBB" to 0xRRGGBB. */
    private static int parseColour(String hex) {
        return Integer.parseInt(hex.substring(1), 16);
    }
}
