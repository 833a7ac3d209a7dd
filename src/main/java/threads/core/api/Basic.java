package threads.core.api;

/**
 * Base of the rows that carry additionals (Thread, Notification, Settings, SearchSettings).
 */
public class Basic extends Entity {
}
