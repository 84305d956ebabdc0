/*
 * Stand-in for the music server that MusicPresenter asks for its playlist (the app reads the
 * server's base address from the string resource music_server_url, http://127.0.0.1:18089/).
 * It answers GET /search/get-playlist-id/13 with one playlist, {"data":[{"songs":[...]}]}, one
 * song per file in <folder>/songs: name (the file name without its extension), album, filename
 * (the URL the file is served at), image (<folder>/images/cover.png, served) and type (the
 * extension with its dot, as MusicPresenter builds the saved file name from name + type).
 * Every other GET path is a file under <folder>: /songs/..., /images/... and the remote videos
 * named in assets/json/video.json, /videos/....
 *
 * By hand: java stubs/musicserver/MusicServer.java [folder]   (folder defaults to
 * stubs/musicserver, relative to the repository root). Tests: MusicServer.start(port, folder)
 * and MusicServer.stop().
 */
package musicserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

public final class MusicServer {

    public static final int PORT = 18089;
    public static final String PLAYLIST_PATH = "/search/get-playlist-id/13";

    private static HttpServer server;

    private MusicServer() {
    }

    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : "stubs/musicserver");
        start(PORT, folder);
        System.out.println("Music stand-in serving " + folder.getAbsolutePath()
                + " at http://127.0.0.1:" + PORT + "/");
    }

    /** Serves folder on the loopback address at port until stop() is called. */
    public static synchronized void start(int port, File folder) throws IOException {
        File root = folder.getCanonicalFile();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try {
                if (PLAYLIST_PATH.equals(exchange.getRequestURI().getPath())) {
                    send(exchange, 200, "application/json",
                            playlist(root, port).getBytes(StandardCharsets.UTF_8));
                } else {
                    File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
                    if (file.isFile() && file.getPath().startsWith(root.getPath() + File.separator)) {
                        send(exchange, 200, contentType(file.getName()), Files.readAllBytes(file.toPath()));
                    } else {
                        send(exchange, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    }
                }
            } finally {
                exchange.close();
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    private static String playlist(File root, int port) {
        File[] songs = new File(root, "songs").listFiles(File::isFile);
        if (songs == null) {
            songs = new File[0];
        }
        Arrays.sort(songs);
        StringBuilder json = new StringBuilder("{\"data\":[{\"songs\":[");
        for (int i = 0; i < songs.length; i++) {
            String fileName = songs[i].getName();
            int dot = fileName.lastIndexOf('.');
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"name\":").append(quote(dot > 0 ? fileName.substring(0, dot) : fileName))
                    .append(",\"album\":").append(quote("Sine tones"))
                    .append(",\"filename\":").append(quote(url(port, "/songs/" + fileName)))
                    .append(",\"image\":").append(quote(url(port, "/images/cover.png")))
                    .append(",\"type\":").append(quote(dot > 0 ? fileName.substring(dot) : ""))
                    .append('}');
        }
        return json.append("]}]}").toString();
    }

    private static String url(int port, String path) {
        try {
            return new URI("http", null, "127.0.0.1", port, path, null, null).toASCIIString();
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    private static String contentType(String name) {
        if (name.endsWith(".mp3")) {
            return "audio/mpeg";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        } else if (name.endsWith(".png")) {
            return "image/png";
        }
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
