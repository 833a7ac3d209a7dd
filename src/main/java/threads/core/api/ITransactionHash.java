package threads.core.api;

/**
 * A transaction hash already seen, with the milestone at which it was seen.
 */
public interface ITransactionHash {
}
