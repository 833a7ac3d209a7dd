/*
 * Room entity for the ServerInfo table, keyed by idx. It pairs a server's fixed connection data
 * (protocol, host, port) with mutable status fields: the online flag, milestone, name, version and
 * supportPoW. The connection fields are final, checked non-null in the constructor and settable
 * only there. The status fields start at defaults (online true, milestone 0, name and version
 * "N/A", supportPoW false) and change through setters. A record can be built from a Server through
 * createServerInfo.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.util.Objects;

@Entity(tableName = "ServerInfo")
public class ServerInfo {
    @PrimaryKey
    @ColumnInfo(name = "idx")
    private final int idx;

    @ColumnInfo(name = "port")
    @NonNull
    private final String port;

    @ColumnInfo(name = "host")
    @NonNull
    private final String host;

    @ColumnInfo(name = "protocol")
    @NonNull
    private final String protocol;

    /**
     * It starts as true, so a new record counts as online until setOnline or the DAO's
     * setOnlineStatus clears it.
     */
    @ColumnInfo(name = "online")
    private boolean online = true;

    @ColumnInfo(name = "milestone")
    private long milestone = 0L;

    @ColumnInfo(name = "name")
    @NonNull
    private String name = "N/A";

    @ColumnInfo(name = "version")
    @NonNull
    private String version = "N/A";

    @ColumnInfo(name = "supportPoW")
    private boolean supportPoW;


    ServerInfo(int idx, @NonNull String protocol,
               @NonNull String host,
               @NonNull String port) {

        // Each check throws NullPointerException on a null argument before any field is assigned.
        Preconditions.checkNotNull(protocol);
        Preconditions.checkNotNull(host);
        Preconditions.checkNotNull(port);

        this.idx = idx;
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.supportPoW = false;
    }


    private static ServerInfo createServerInfo(int idx, @NonNull String protocol,
                                               @NonNull String host, @NonNull String port) {
        return new ServerInfo(idx, protocol, host, port);
    }

    /**
     * It copies idx, protocol, host and port from the Server, and the status fields keep their
     * defaults. A null protocol, host or port in the Server fails the constructor checks.
     */
    static ServerInfo createServerInfo(@NonNull Server server) {
        return createServerInfo(server.getIdx(), server.getProtocol(), server.getHost(), server.getPort());
    }


    @Override
    public String toString() {
        return "ServerInfo{" +
                "idx=" + idx +
                ", port='" + port + '\'' +
                ", host='" + host + '\'' +
                ", protocol='" + protocol + '\'' +
                ", online=" + online +
                ", milestone=" + milestone +
                ", name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", supportPoW=" + supportPoW +
                '}';
    }

    public int getIdx() {
        return idx;
    }


    public String getDisplayName() {
        // Formatting is delegated to Server.getServer, passing this record and false.
        return Server.getServer(this, false);
    }


    public boolean isSupportPoW() {
        return supportPoW;
    }

    public void setSupportPoW(boolean supportPoW) {
        this.supportPoW = supportPoW;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServerInfo that = (ServerInfo) o;
        // Every column is compared, including the mutable status fields, so two records with the
        // same idx are unequal once, for example, their milestone values differ.
        return idx == that.idx &&
                online == that.online &&
                milestone == that.milestone &&
                supportPoW == that.supportPoW &&
                Objects.equals(port, that.port) &&
                Objects.equals(host, that.host) &&
                Objects.equals(protocol, that.protocol) &&
                Objects.equals(name, that.name) &&
                Objects.equals(version, that.version);
    }

    @Override
    public int hashCode() {
        // The hash uses the same nine fields as equals, so it changes whenever a setter changes
        // state.
        return Objects.hash(idx, port, host, protocol, online, milestone, name, version, supportPoW);
    }


    @NonNull
    public String getPort() {
        return port;
    }

    @NonNull
    public String getHost() {
        return host;
    }

    @NonNull
    public String getProtocol() {
        return protocol;
    }

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    @NonNull
    public String getName() {
        return name;
    }

    public void setName(@NonNull String name) {
        this.name = name;
    }

    @NonNull
    public String getVersion() {
        return version;
    }

    public void setVersion(@NonNull String version) {
        this.version = version;
    }

    public long getMilestone() {
        return milestone;
    }

    public void setMilestone(long milestone) {
        this.milestone = milestone;
    }
}
