// Stands in for the maker's IOTA client (threads.iota): a pair of two values.
package threads.iota;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
}
