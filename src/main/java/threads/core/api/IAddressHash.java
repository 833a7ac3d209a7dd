package threads.core.api;

/**
 * A generated address with its index and what it is used for.
 */
public interface IAddressHash {
}
