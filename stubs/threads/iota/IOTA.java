// Stands in for the maker's IOTA client (threads.iota.IOTA): talks JSON over HTTP to an IOTA
// node at protocol://host:port (in tests and the example the stand-in node TangleNode).
package threads.iota;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import threads.iota.server.ServerConnectException;
import threads.iota.server.ServerInfo;

public class IOTA {
    /**
     * Message trytes a transaction carries, as in IOTA: 1093 bytes of text (two trytes a byte).
     * Longer data is split over the transactions of one bundle.
     */
    static final int MESSAGE_LENGTH = 2187;
    private static final String EMPTY_TAG = "999999999999999999999999999";
    private static final int TIMEOUT = 10000;

    private final URL url;
    private final Gson gson = new Gson();

    public IOTA(@NonNull String protocol, @NonNull String host, @NonNull String port) {
        Preconditions.checkNotNull(protocol);
        Preconditions.checkNotNull(host);
        Preconditions.checkNotNull(port);
        try {
            this.url = new URL(protocol, host, Integer.parseInt(port), "/");
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    @NonNull
    public ServerInfo getServerInfo() throws ServerConnectException {
        JsonObject reply = call(request("getNodeInfo"));
        return new ServerInfo(reply.get("latestMilestoneIndex").getAsLong());
    }

    /**
     * Inserts the data at the address under the empty tag.
     */
    @NonNull
    public IDataBundle insertTransaction(@NonNull String address, @NonNull String data)
            throws ServerConnectException {
        return insertTransaction(address, EMPTY_TAG, data);
    }

    /**
     * Inserts the data as one bundle at the address under the tag (padded with 9s to 27 trytes).
     */
    @NonNull
    public IDataBundle insertTransaction(@NonNull String address, @NonNull String tag,
                                         @NonNull String data) throws ServerConnectException {
        Preconditions.checkArgument(TangleUtils.isValidAddress(address));
        tag = padTag(tag);
        Preconditions.checkNotNull(data);

        String message = TangleUtils.toTrytes(data.getBytes(StandardCharsets.UTF_8));
        int count = Math.max(1, (message.length() + MESSAGE_LENGTH - 1) / MESSAGE_LENGTH);
        long timestamp = System.currentTimeMillis();
        // The bundle hash covers the essence of all its transactions, and a nonce.
        String bundle = TangleUtils.hash(address, tag, String.valueOf(timestamp),
                String.valueOf(count), message, TangleUtils.randomTag());

        List<Transaction> transactions = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Transaction transaction = new Transaction();
            transaction.address = address;
            transaction.tag = tag;
            transaction.bundle = bundle;
            transaction.timestamp = timestamp;
            transaction.currentIndex = i;
            transaction.lastIndex = count - 1;
            transaction.message = message.substring(i * MESSAGE_LENGTH,
                    Math.min(message.length(), (i + 1) * MESSAGE_LENGTH));
            transactions.add(transaction);
        }
        JsonObject request = request("storeTransactions");
        request.add("transactions", gson.toJsonTree(transactions));
        List<String> hashes = strings(call(request), "hashes");
        Preconditions.checkState(hashes.size() == count);
        return new DataBundle(bundle, hashes, address, tag, timestamp, data);
    }

    /**
     * Finds the transactions at the addresses or under the tags; a part at a time (the filter's
     * partition factor) asks the filter about each hash, fetches the accepted ones and hands
     * each of their bundles, complete and not larger than the filter's maximum, to the filter.
     */
    public void loadTransactions(@NonNull List<String> addresses, @NonNull List<String> tags,
                                 @NonNull ITransactionFilter filter) throws ServerConnectException {
        Preconditions.checkNotNull(addresses);
        Preconditions.checkNotNull(tags);
        Preconditions.checkNotNull(filter);

        List<String> padded = new ArrayList<>();
        for (String tag : tags) {
            padded.add(padTag(tag));
        }
        List<String> hashes = findTransactions(addresses, padded, Collections.emptyList());
        Set<String> bundles = new HashSet<>();
        for (List<String> part : Lists.partition(hashes, Math.max(1, filter.getPartionFactor()))) {
            List<String> accepted = new ArrayList<>();
            for (String hash : part) {
                if (filter.acceptHash(hash)) {
                    accepted.add(hash);
                }
            }
            if (accepted.isEmpty()) {
                continue;
            }
            for (Transaction transaction : getTransactions(accepted)) {
                if (!bundles.add(transaction.bundle)) {
                    continue;
                }
                List<Transaction> bundle = getTransactions(findTransactions(Collections.emptyList(),
                        Collections.emptyList(), Collections.singletonList(transaction.bundle)));
                if (bundle.size() > filter.getMaxBundleSize()) {
                    continue;
                }
                DataBundle dataBundle = join(bundle);
                if (dataBundle != null) {
                    filter.loadBundle(dataBundle);
                }
            }
        }
    }

    /**
     * False for a null hash: ThreadsAPI.verifyThreads and verifyUser ask about threads and users
     * that never got one (a CONTAINER thread set to SENDING without a transaction).
     */
    public boolean containsAddressTransactionHash(@NonNull String address, String hash)
            throws ServerConnectException {
        Preconditions.checkNotNull(address);
        return findTransactions(Collections.singletonList(address), Collections.emptyList(),
                Collections.emptyList()).contains(hash);
    }

    /**
     * The bundle's data, or null when a transaction of it is missing.
     */
    private static DataBundle join(@NonNull List<Transaction> transactions) {
        transactions.sort(Comparator.comparingLong(transaction -> transaction.currentIndex));
        StringBuilder message = new StringBuilder();
        List<String> hashes = new ArrayList<>();
        for (int i = 0; i < transactions.size(); i++) {
            Transaction transaction = transactions.get(i);
            if (transaction.currentIndex != i || transaction.lastIndex != transactions.size() - 1) {
                return null;
            }
            message.append(transaction.message);
            hashes.add(transaction.hash);
        }
        Transaction first = transactions.get(0);
        String data = new String(TangleUtils.fromTrytes(message.toString()), StandardCharsets.UTF_8);
        return new DataBundle(first.bundle, hashes, first.address, first.tag, first.timestamp, data);
    }

    /**
     * Hashes of the transactions at any of the addresses, under any of the tags or in any of the
     * bundles, in the order the node got them.
     */
    private List<String> findTransactions(@NonNull List<String> addresses, @NonNull List<String> tags,
                                          @NonNull List<String> bundles) throws ServerConnectException {
        JsonObject request = request("findTransactions");
        request.add("addresses", gson.toJsonTree(addresses));
        request.add("tags", gson.toJsonTree(tags));
        request.add("bundles", gson.toJsonTree(bundles));
        return strings(call(request), "hashes");
    }

    @NonNull
    private static String padTag(@NonNull String tag) {
        Preconditions.checkArgument(tag.length() <= TangleUtils.TAG_LENGTH);
        tag = (tag + EMPTY_TAG).substring(0, TangleUtils.TAG_LENGTH);
        Preconditions.checkArgument(TangleUtils.isTrytes(tag, TangleUtils.TAG_LENGTH));
        return tag;
    }

    private List<Transaction> getTransactions(@NonNull List<String> hashes) throws ServerConnectException {
        // A real node has no getTransactions command; it gives transactions back as trytes through
        // getTrytes.
        JsonObject request = request("getTransactions");
        request.add("hashes", gson.toJsonTree(hashes));
        return gson.fromJson(call(request).get("transactions"),
                new TypeToken<List<Transaction>>() {
                }.getType());
    }

    private List<String> strings(@NonNull JsonObject reply, @NonNull String key) {
        return gson.fromJson(reply.get(key), new TypeToken<List<String>>() {
        }.getType());
    }

    private static JsonObject request(@NonNull String command) {
        JsonObject request = new JsonObject();
        request.addProperty("command", command);
        return request;
    }

    private JsonObject call(@NonNull JsonObject request) throws ServerConnectException {
        try {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(gson.toJson(request).getBytes(StandardCharsets.UTF_8));
            }
            try (Reader in = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                return gson.fromJson(in, JsonObject.class);
            }
        } catch (IOException e) {
            throw new ServerConnectException("No IOTA node answers at " + url, e);
        }
    }

    /**
     * A transaction as it travels between client and node.
     */
    static class Transaction {
        String hash;
        String address;
        String tag;
        String bundle;
        long timestamp;
        long currentIndex;
        long lastIndex;
        String message;
    }

    private static class DataBundle implements IDataBundle {
        private final String name;
        private final List<String> hashes;
        private final String address;
        private final String tag;
        private final Long timestamp;
        private final String content;

        DataBundle(String name, List<String> hashes, String address, String tag, long timestamp,
                   String content) {
            this.name = name;
            this.hashes = Collections.unmodifiableList(hashes);
            this.address = address;
            this.tag = tag;
            this.timestamp = timestamp;
            this.content = content;
        }

        @NonNull
        @Override
        public String getName() {
            return name;
        }

        @NonNull
        @Override
        public List<String> getHashes() {
            return hashes;
        }

        @NonNull
        @Override
        public String getAddress() {
            return address;
        }

        @NonNull
        @Override
        public String getTag() {
            return tag;
        }

        @NonNull
        @Override
        public Long getTimestamp() {
            return timestamp;
        }

        @NonNull
        @Override
        public String getContent() {
            return content;
        }
    }
}
