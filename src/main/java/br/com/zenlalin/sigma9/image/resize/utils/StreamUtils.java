package br.com.zenlalin.sigma9.image.resize.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class StreamUtils {

    private static final Logger LOGGER = Logger.getLogger(StreamUtils.class.getName());

    /**
     * Creates a BufferedImage object out of image bytes retrieved from DB. The
     * retrieved bytes must be as a stream to be read properly.
     *
     * @param cdVtrImagem image's ID
     * @param imageData image byte information retrieved from DB
     *
     * @return BufferedImage object.
     */
    public static BufferedImage createImageFromBytes(Long cdVtrImagem, byte[] imageData) {
        try (ByteArrayInputStream bais = new ByteArrayInputStream(imageData)) {
            // ImageIO.read returns null when no reader recognises the format, so callers must
            // treat null as unreadable as well as failed.
            return ImageIO.read(bais);
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "Error loading image with ID: {0}\n{1}", new Object[]{cdVtrImagem, e});
        }
        return null;
    }

    /**
     * Write the image contained in the buffered image to a byte array stream.
     * This stream will contain all the bytes of your picture. Ready to be
     * uploaded to DB.
     *
     * @param bufferedImage buffered image file
     *
     * @return byte array stream.
     */
    public static InputStream createBytesFromImage(BufferedImage bufferedImage) {
        // Closing a ByteArrayOutputStream has no effect, so its bytes stay usable after the try
        // block.
        try (ByteArrayOutputStream baos = new ByteArrayOutputStream()) {
            // Writes JPEG, so stored images become JPEG whatever their original format, and
            // transparency is not kept: the image is drawn onto an RGB one first, since no JPEG
            // writer takes an alpha channel.
            BufferedImage rgbImage = new BufferedImage(bufferedImage.getWidth(), bufferedImage.getHeight(), BufferedImage.TYPE_INT_RGB);
            rgbImage.createGraphics().drawImage(bufferedImage, 0, 0, null);
            ImageIO.write(rgbImage, "jpg", baos);
            try (InputStream is = new ByteArrayInputStream(baos.toByteArray())) {
                // Closing a ByteArrayInputStream has no effect either, so the returned stream is
                // still readable after this block closes it.
                return is;
            } catch (Exception ex) {
                LOGGER.log(Level.SEVERE, "Error generating bytes from image (InputStream) \n{0}", ex);
            }
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Error generating bytes from image (ByteArrayOutputStream) \n{0}", e);
        }
        return null;
    }

}
