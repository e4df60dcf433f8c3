package standin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;

import static standin.HttpStandIn.fail;
import static standin.HttpStandIn.ok;

/**
 * The file server: uploads (a multipart "file" part) are kept and answered with their id, name,
 * picture size and file size; pictures and downloads are served by id.
 */
final class FileApi {

    private FileApi() {
    }

    static void register(HttpStandIn http, Store store) {
        for (String root : new String[]{"/cms-filenfsPro-app", "/cme-filenfs-app"}) {
            HttpStandIn.Endpoint upload = r -> {
                if (r.user == null && store.user(r.param("uid")) == null) {
                    return fail("登录已失效");
                }
                Store.StoredFile file = filePart(r);
                if (file == null) {
                    return fail("没有文件");
                }
                store.files.put(file.id, file);
                List<Map<String, Object>> data = new ArrayList<>();
                data.add(describe(file));
                return ok(data);
            };
            http.on(root + "/upload/uploadFile", upload);
            http.on(root + "/upload/upload-file", upload);
            http.on(root + "/showimg/", r -> bytes(store, r.path.substring(r.path.lastIndexOf('/') + 1)));
        }
        http.on("/cms-filenfsPro-app/download/downloadFile", r -> bytes(store, r.param("fileId")));
    }

    private static Object bytes(Store store, String id) {
        Store.StoredFile file = store.files.get(id);
        return file == null ? fail("文件不存在") : file.bytes;
    }

    private static Map<String, Object> describe(Store.StoredFile file) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("id", file.id);
        row.put("originalName", file.name);
        int width = 0;
        int height = 0;
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file.bytes));
            if (image != null) {
                width = image.getWidth();
                height = image.getHeight();
            }
        } catch (IOException ignored) {
            // not a picture: no size
        }
        row.put("width", width);
        row.put("height", height);
        boolean kb = file.bytes.length < 1024 * 1024;
        row.put("showSize", String.format(Locale.ROOT, "%.1f", file.bytes.length / (kb ? 1024.0 : 1024.0 * 1024)));
        row.put("showUnit", kb ? "KB" : "MB");
        return row;
    }

    /** The part named "file" of a multipart/form-data body. */
    private static Store.StoredFile filePart(HttpStandIn.Request r) {
        String type = r.headers.getOrDefault("content-type", "");
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + "boundary=".length()).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = r.body;
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersStart = start + boundary.length + 2;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
            int next = indexOf(body, boundary, headersStart);
            if (headersEnd < 0 || next < 0) {
                return null;
            }
            String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.UTF_8);
            if (headers.contains("name=\"file\"")) {
                Store.StoredFile file = new Store.StoredFile();
                file.id = UUID.randomUUID().toString().replace("-", "");
                int name = headers.indexOf("filename=\"");
                file.name = name < 0 ? file.id : headers.substring(name + 10, headers.indexOf('"', name + 10));
                int from = headersEnd + 4;
                int to = next - 2;
                file.bytes = new byte[Math.max(0, to - from)];
                System.arraycopy(body, from, file.bytes, 0, file.bytes.length);
                return file;
            }
            start = next;
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
