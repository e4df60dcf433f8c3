package standin;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * The file server: an upload (multipart part "file") is kept under a new id and answered with its
 * data (id, name, type, shown size, and a picture's width and height); the file comes back by id
 * from showimg/ (pictures) and download/downloadFile (any file).
 */
public final class FileApi {
    /** the enterprise and the cloud file server paths */
    private static final String[] SERVERS = {"/cms-filenfsPro-app", "/cme-filenfs-app"};

    /** uploaded files by id */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();

    private FileApi() {
    }

    static void register(HttpStandIn http, Store store) {
        HttpStandIn.Endpoint upload = r -> {
            if (r.user == null && store.user(r.param("uid")) == null) {
                return fail("登录已失效");
            }
            int[] range = filePart(r);
            if (range == null) {
                return fail("没有文件");
            }
            String head = new String(r.body, 0, range[0], StandardCharsets.ISO_8859_1);
            int at = head.lastIndexOf("filename=\"");
            String name = at < 0 ? "" : new String(head.substring(at + 10, head.indexOf('"', at + 10)).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            return ok(Arrays.asList(data(keep(Arrays.copyOfRange(r.body, range[0], range[1]), name))));
        };
        http.on("/cms-filenfsPro-app/upload/uploadFile", upload);
        http.on("/cme-filenfs-app/upload/upload-file", upload);
        for (String server : SERVERS) {
            String folder = server + "/showimg/";
            http.on(folder, r -> {
                byte[] file = FILES.get(r.path.substring(folder.length()));
                return file == null ? fail("没有该文件") : file;
            });
            http.on(server + "/download/downloadFile", r -> {
                byte[] file = FILES.get(r.param("fileId"));
                return file == null ? fail("没有该文件") : file;
            });
        }
    }

    /** Keeps a file as an upload does; returns its id. */
    public static String keep(byte[] content, String name) {
        String id = UUID.randomUUID().toString().replace("-", "");
        FILES.put(id, content);
        NAMES.put(id, name);
        return id;
    }

    public static byte[] file(String id) {
        return FILES.get(id);
    }

    /** What the file server tells about a stored file. */
    public static Map<String, Object> data(String id) {
        byte[] content = FILES.get(id);
        String name = NAMES.getOrDefault(id, "");
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("id", id);
        data.put("originalName", name);
        data.put("fileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT) : "");
        long size = content.length;
        if (size < 1024) {
            data.put("showSize", String.valueOf(size));
            data.put("showUnit", "B");
        } else if (size < 1024 * 1024) {
            data.put("showSize", String.format(Locale.ROOT, "%.1f", size / 1024.0));
            data.put("showUnit", "KB");
        } else {
            data.put("showSize", String.format(Locale.ROOT, "%.1f", size / 1024.0 / 1024.0));
            data.put("showUnit", "MB");
        }
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(content));
            if (image != null) {
                data.put("width", image.getWidth());
                data.put("height", image.getHeight());
            }
        } catch (Exception ignored) {
        }
        return data;
    }

    /** Where the bytes of the multipart part named "file" start and end, or null. */
    private static int[] filePart(HttpStandIn.Request r) {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        int part = body.indexOf("name=\"file\"");
        if (part < 0) {
            return null;
        }
        int start = body.indexOf("\r\n\r\n", part);
        int end = body.indexOf("\r\n" + boundary, start);
        return start < 0 || end < 0 ? null : new int[]{start + 4, end};
    }
}
