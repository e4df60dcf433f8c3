/*
 * Builds PNG bytes in memory, either filled with one colour or showing a QR code, and can write
 * any bytes to a file. Both image methods paint pixels into an RGB image and pass it to encode,
 * which runs the PNG writer.
 */
package dorletec.com.immodule;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/**
 * Test support: picture files, as a phone's camera or another user would make them.
 */
public final class Pictures {

    private Pictures() {
    }

    /** A PNG of one colour. */
    public static byte[] png(int width, int height, int rgb) throws Exception {
        // TYPE_INT_RGB has no alpha, so the high byte of rgb is ignored.
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        // A zero width or height is rejected by BufferedImage before this point.
        return encode(image);
    }

    /** A PNG of a QR code holding the text. */
    public static byte[] qr(String text) throws Exception {
        // The matrix is asked for 240 by 240, so the image takes the matrix's own size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) {
                // A set bit is a dark module and is painted black; every other bit is painted
                // white.
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        return encode(image);
    }

    /**
     * Any missing parent folders are made first, and an existing file of the name is overwritten.
     */
    public static File write(File dir, String name, byte[] content) throws Exception {
        dir.mkdirs();
        File file = new File(dir, name);
        Files.write(file.toPath(), content);
        return file;
    }

    private static byte[] encode(BufferedImage image) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes go to memory, so no file is touched.
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
