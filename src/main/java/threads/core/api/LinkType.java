package threads.core.api;

/**
 * What a link notification points at: a web address, content on IPFS (storeData, storeFile) or a
 * torrent on IPFS (storeTorrent). Travels by name in the notification's additionals.
 */
public enum LinkType {
    /**
     * A link type travels by name, so renaming a constant breaks links already sent.
     */
    URL, IPFS, TORRENT
}
