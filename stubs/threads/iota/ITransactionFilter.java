// Stands in for the maker's IOTA client (threads.iota): what a caller of IOTA.loadTransactions hands in.
package threads.iota;

import android.support.annotation.NonNull;

/**
 * Steers IOTA.loadTransactions: which found hashes to fetch, what to do with each bundle.
 */
public interface ITransactionFilter {

    /**
     * Whether the transaction with this hash is to be fetched; its bundle is loaded once.
     */
    boolean acceptHash(@NonNull String hash);

    /**
     * Receives each complete bundle of an accepted hash.
     */
    void loadBundle(@NonNull IDataBundle bundle);

    /**
     * How many found hashes are asked about and fetched at a time.
     */
    int getPartionFactor();

    /**
     * Bundles of more transactions than this are skipped.
     */
    long getMaxBundleSize();
}
