// Stands in for the maker's IOTA client (threads.iota.server): what a node tells about itself.
package threads.iota.server;

public class ServerInfo {
    private final long milestone;

    public ServerInfo(long milestone) {
        this.milestone = milestone;
    }

    /**
     * The index of the node's latest milestone; it grows as the tangle does.
     */
    public long getMilestone() {
        return milestone;
    }
}
