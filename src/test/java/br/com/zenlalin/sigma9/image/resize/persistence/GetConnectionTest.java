/*
 * Checks that getConnection returns null instead of throwing when nothing listens on the given
 * port.
 */
package br.com.zenlalin.sigma9.image.resize.persistence;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.ServerSocket;

import org.junit.Test;

import static org.junit.Assert.assertNull;

public class GetConnectionTest {

    @Test
    public void failedConnectionGivesNull() throws Exception {
        int port;
        // Binding port 0 and closing the socket at once yields a port that was free a moment ago,
        // so the connection attempt should be refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        InputStream in = System.in;
        System.setIn(new ByteArrayInputStream(("localhost\n" + port + "\nSIGMA90\nsa\nPASSWORD\n").getBytes()));
        try {
            assertNull(GetConnection.getConnection());
        } finally {
            System.setIn(in);
        }
    }
}
