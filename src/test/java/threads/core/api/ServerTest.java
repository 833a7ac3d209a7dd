/*
 * Checks that a Server's index and formatted address depend on scheme, host and port, and that
 * reachability follows whether anything listens on the port.
 */
package threads.core.api;

import org.junit.Test;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

public class ServerTest {

    @Test
    public void sameEndpointSameIdxAndAddress() {
        // The same scheme, host and port give the same index; changing only the port gives
        // another.
        Server server = Server.createServer("https", "127.0.0.1", "14265");
        assertEquals(server.getIdx(), Server.createServer("https", "127.0.0.1", "14265").getIdx());
        assertNotEquals(server.getIdx(), Server.createServer("https", "127.0.0.1", "14266").getIdx());

        assertEquals("https://127.0.0.1:14265", Server.getServer(ServerInfo.createServerInfo(server), false));
        // The IPv6 host is put in brackets, and with true this case shows no port.
        assertEquals("http://[::1]", Server.getServer(
                ServerInfo.createServerInfo(Server.createServer("http", "::1", "80")), true));
    }

    @Test
    public void reachableOnlyWhereSomethingListens() throws Exception {
        int freePort;
        // Port 0 lets the system pick a free port, which stays open while the first check runs.
        try (ServerSocket socket = new ServerSocket(0)) {
            assertTrue(Server.isReachable(
                    Server.createServer("http", "127.0.0.1", String.valueOf(socket.getLocalPort()))));
            freePort = socket.getLocalPort();
        }
        // The socket is closed by now, so nothing listens on that port.
        assertFalse(Server.isReachable(Server.createServer("http", "127.0.0.1", String.valueOf(freePort))));
        // A port that is not a number is reported as unreachable rather than throwing.
        assertFalse(Server.isReachable(Server.createServer("http", "127.0.0.1", "port")));
    }
}
