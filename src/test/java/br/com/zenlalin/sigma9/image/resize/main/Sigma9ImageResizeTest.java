/*
 * End-to-end test of the program's main method against a real database. It starts an H2 TCP server
 * in a temporary folder and fills VTR_IMAGEM with two PNGs and one row that holds no image. It
 * then feeds the connection answers through System.in and runs main. Finally it checks that each
 * readable image was rewritten as a JPEG 1024 pixels wide and that the unreadable row kept its
 * bytes.
 */
package br.com.zenlalin.sigma9.image.resize.main;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import javax.imageio.ImageIO;

import org.h2.tools.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

public class Sigma9ImageResizeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void resizesEveryImageAndSkipsUnreadableOnes() throws Exception {
        // Port 0 lets the server choose a free port, which is read back with getPort; -ifNotExists
        // lets the first connection create SIGMA90 under the temporary folder.
        Server server = Server.createTcpServer("-tcpPort", "0", "-baseDir", folder.getRoot().getPath(), "-ifNotExists").start();
        // Saved so that the finally block can restore the real standard input even when an
        // assertion fails.
        InputStream in = System.in;
        byte[] noImage = "not an image".getBytes();
        try (Connection h2 = DriverManager.getConnection("jdbc:h2:tcp://localhost:" + server.getPort() + "/SIGMA90", "sa", "pw")) {
            h2.createStatement().execute("CREATE TABLE VTR_IMAGEM (CD_VTR_IMAGEM BIGINT PRIMARY KEY, BL_IMAGEM IMAGE)");
            PreparedStatement insert = h2.prepareStatement("INSERT INTO VTR_IMAGEM VALUES (?, ?)");
            Object[][] rows = {{1L, png(2048, 1024)}, {2L, png(300, 200)}, {3L, noImage}};
            for (Object[] row : rows) {
                insert.setLong(1, (Long) row[0]);
                insert.setBytes(2, (byte[]) row[1]);
                insert.executeUpdate();
            }

            // One answer per line: host, port, database name, user, password.
            System.setIn(new ByteArrayInputStream(("localhost\n" + server.getPort() + "\nSIGMA90\nsa\npw\n").getBytes()));
            Sigma9ImageResize.main(new String[0]);

            ResultSet rs = h2.createStatement().executeQuery("SELECT BL_IMAGEM FROM VTR_IMAGEM ORDER BY CD_VTR_IMAGEM");
            // 2048x1024 is scaled by 1024/2048, which gives 1024x512.
            assertJpeg(rs, 1024, 512);
            // The width is enlarged to 1024 and the height is kept in proportion: 200*1024/300 =
            // 682.67, which is rounded to 683.
            assertJpeg(rs, 1024, 683);
            // Row 3 could not be decoded, so it must come back byte for byte unchanged, neither
            // emptied nor deleted.
            rs.next();
            assertArrayEquals(noImage, rs.getBytes(1));
        } finally {
            System.setIn(in);
            server.stop();
        }
    }

    /**
     * A blank RGB image encoded as PNG, so only its size and format matter to the checks.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    private static void assertJpeg(ResultSet rs, int width, int height) throws Exception {
        rs.next();
        byte[] bytes = rs.getBytes(1);
        // D8 is the second byte of the JPEG start-of-image marker, while a PNG's second byte is
        // 'P', so this tells a rewritten row from an untouched one.
        assertEquals(0xD8, bytes[1] & 0xFF);
        BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
        assertEquals(width, image.getWidth());
        assertEquals(height, image.getHeight());
    }
}
