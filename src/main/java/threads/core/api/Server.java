/*
 * Room entity for a server endpoint stored as protocol, host and port strings, with an integer key
 * derived from those three. Static helpers build a URL string from a server and probe whether it
 * answers. The probe uses a plain TCP connect for http and an HTTPS connection for anything else.
 * equals and hashCode compare the key as well as all three strings.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.util.Objects;

import javax.net.ssl.HttpsURLConnection;

@android.arch.persistence.room.Entity(tableName = "Server")
public class Server {

    /**
     * Milliseconds; used as the timeout for both the socket connect and the HTTPS connect.
     */
    private static final int TIMEOUT_SERVER_CHECK = 5000;

    @NonNull
    @ColumnInfo(name = "protocol")
    private final String protocol;

    @NonNull
    @ColumnInfo(name = "host")
    private final String host;

    @NonNull
    @ColumnInfo(name = "port")
    private final String port;

    /**
     * Primary key, which createServer derives from port, host and protocol. The same triple
     * therefore maps to the same row, and a REPLACE insert overwrites it.
     */
    @PrimaryKey
    @ColumnInfo(name = "idx")
    private final int idx;

    Server(int idx, @NonNull String protocol, @NonNull String host, @NonNull String port) {
        Preconditions.checkNotNull(protocol);
        Preconditions.checkNotNull(host);
        Preconditions.checkNotNull(port);
        this.idx = idx;
        this.protocol = protocol;
        this.port = port;
        this.host = host;
    }

    public static String getServer(@NonNull ServerInfo server, boolean ipv6) {
        Preconditions.checkNotNull(server);
        String host = server.getHost();
        Preconditions.checkNotNull(host);
        String protocol = server.getProtocol();
        String port = server.getPort();
        if (ipv6) {
            host = "[" + host + "]";
        }
        if ("80".equals(port)) {
            return protocol + "://" + host;
        }
        return protocol + "://" + host + ":" + port;
    }

    @NonNull
    private static String getServer(@NonNull Server server, boolean ipv6) {
        Preconditions.checkNotNull(server);

        String host = server.getHost();
        Preconditions.checkNotNull(host);
        String protocol = server.getProtocol();
        String port = server.getPort();
        if (ipv6) {
            host = "[" + host + "]";
        }
        if ("80".equals(port)) {
            return protocol + "://" + host;
        }
        return protocol + "://" + host + ":" + port;
    }

    @NonNull
    public static Server createServer(@NonNull String protocol, @NonNull String host,
                                      @NonNull String port) {

        Preconditions.checkNotNull(protocol);
        Preconditions.checkNotNull(host);
        Preconditions.checkNotNull(port);

        // Objects.hash over port, host and protocol in that order. The same three strings always
        // give the same idx, so creating a server again targets the same row.
        int idx = Objects.hash(port, host, protocol);
        return new Server(idx, protocol, host, port);
    }


    public static boolean isReachable(@NonNull Server server) {

        Preconditions.checkNotNull(server);

        boolean success = true;

        try {
            // For http a bare TCP connect to host and port is enough, and no request is sent. A
            // non-numeric port makes Integer.valueOf throw, which the catch turns into false.
            if (server.getProtocol().equalsIgnoreCase("http")) {

                InetSocketAddress socketAddress = new InetSocketAddress(server.getHost(),
                        Integer.valueOf(server.getPort()));
                try (Socket socket = new Socket()) {
                    socket.connect(socketAddress, TIMEOUT_SERVER_CHECK);
                }
            } else {
                // Any protocol other than http takes this branch. A failed name lookup, or a URL
                // whose connection is not an HttpsURLConnection, throws and so counts as
                // unreachable.
                InetAddress inetAddress = InetAddress.getByName(server.getHost());
                // Brackets are needed only when the host is an IPv6 address itself, not a name.
                boolean isIPv6 = (inetAddress instanceof Inet6Address)
                        && server.getHost().contains(":");
                URL url = new URL(getServer(server, isIPv6));
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                urlConnection.setConnectTimeout(TIMEOUT_SERVER_CHECK);
                // Only opens the connection; no request body or response is read before
                // disconnecting.
                urlConnection.connect();
                urlConnection.disconnect();
            }
        } catch (Throwable e) {
            // Every failure, including a timeout, maps to false.
            success = false;
        }
        return success;
    }


    @Override
    public String toString() {
        return "Server{" +
                "idx=" + idx +
                ", host='" + host + '\'' +
                ", port='" + port + '\'' +
                ", protocol='" + protocol + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Server that = (Server) o;
        return idx == that.idx &&
                Objects.equals(port, that.port) &&
                Objects.equals(host, that.host) &&
                Objects.equals(protocol, that.protocol);
    }

    @Override
    public int hashCode() {
        return Objects.hash(idx, port, host, protocol);
    }

    @NonNull
    public String getHost() {
        return host;
    }

    @NonNull
    public String getPort() {
        return port;
    }

    @NonNull
    public String getProtocol() {
        return protocol;
    }

    public int getIdx() {
        return idx;
    }

}
