/*
 * Tests StreamUtils both ways. createImageFromBytes must decode stored bytes into an image and
 * return null for bytes that no reader recognises. createBytesFromImage must re-encode an image as
 * JPEG in an InputStream while keeping its width and height.
 */
package br.com.zenlalin.sigma9.image.resize.utils;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.imageio.ImageIO;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class StreamUtilsTest {

    @Test
    public void imageBytesGoToImageAndBackToJpeg() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);

        BufferedImage image = StreamUtils.createImageFromBytes(1L, png.toByteArray());
        byte[] jpeg = StreamUtils.createBytesFromImage(image).readAllBytes();

        // FF D8 is the JPEG start-of-image marker, so the output is JPEG even though PNG went in.
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(jpeg));
        assertEquals(40, read.getWidth());
        assertEquals(30, read.getHeight());
    }

    @Test
    public void bytesThatAreNoImageGiveNull() {
        // Bytes no image reader recognises must yield null rather than an exception.
        assertNull(StreamUtils.createImageFromBytes(1L, "not an image".getBytes()));
    }

    @Test
    public void imageWithAlphaIsWrittenAsJpegOfTheSameSize() throws Exception {
        // TYPE_INT_ARGB carries an alpha channel, which JPEG cannot store, so the test only
        // requires that encoding still yields a readable image of the same 60x180 size.
        InputStream jpeg = StreamUtils.createBytesFromImage(new BufferedImage(60, 180, BufferedImage.TYPE_INT_ARGB));

        // ImageIO.read returns null for an undecodable stream, so a failed encoding would show up
        // here as a NullPointerException.
        BufferedImage read = ImageIO.read(jpeg);
        assertEquals(60, read.getWidth());
        assertEquals(180, read.getHeight());
    }
}
