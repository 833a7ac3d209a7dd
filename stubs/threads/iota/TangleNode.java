// Stands in for an IOTA node (no node can be had here): a small HTTP server on loopback that
// keeps the tangle's transactions in memory and answers IOTA's JSON commands as the stand-in
// client IOTA sends them. A test or the example starts it on a free port:
//     TangleNode node = TangleNode.start();
//     IOTA iota = new IOTA("http", node.getHost(), String.valueOf(node.getPort()));
package threads.iota;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TangleNode {
    private static final String NO_HASH = "999999999999999999999999999999999999999999999999999999999999999999999999999999999";

    private final Gson gson = new Gson();
    private final HttpServer server;
    // Every transaction by its hash, in the order the node got them.
    private final Map<String, IOTA.Transaction> transactions = new LinkedHashMap<>();
    private String latest = NO_HASH;
    /**
     * This index goes up by one on every storeTransactions call, so anything stored counts as
     * confirmed at once; on a real IOTA node, the milestone index moves only when the network's
     * coordinator issues a milestone.
     */
    private long milestone = 1;

    private TangleNode(@NonNull HttpServer server) {
        this.server = server;
    }

    /**
     * Starts a node on 127.0.0.1 at a free port.
     */
    @NonNull
    public static TangleNode start() throws IOException {
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        TangleNode node = new TangleNode(server);
        server.createContext("/", node::handle);
        server.start();
        return node;
    }

    @NonNull
    public String getHost() {
        return server.getAddress().getAddress().getHostAddress();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(@NonNull HttpExchange exchange) throws IOException {
        int code = 200;
        JsonObject reply;
        try (Reader in = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            reply = answer(gson.fromJson(in, JsonObject.class));
        } catch (RuntimeException e) {
            code = 400;
            reply = new JsonObject();
            reply.addProperty("error", String.valueOf(e.getMessage()));
        }
        byte[] bytes = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized JsonObject answer(@NonNull JsonObject request) {
        JsonObject reply = new JsonObject();
        String command = request.get("command").getAsString();
        switch (command) {
            case "getNodeInfo":
                reply.addProperty("latestMilestoneIndex", milestone);
                break;
            case "storeTransactions": {
                JsonArray hashes = new JsonArray();
                for (JsonElement element : request.getAsJsonArray("transactions")) {
                    IOTA.Transaction transaction = gson.fromJson(element, IOTA.Transaction.class);
                    Preconditions.checkArgument(TangleUtils.isValidAddress(transaction.address));
                    Preconditions.checkArgument(TangleUtils.isTrytes(transaction.tag, TangleUtils.TAG_LENGTH));
                    Preconditions.checkArgument(TangleUtils.isValidAddress(transaction.bundle));
                    // The hash covers the transaction's fields and the one it approves.
                    transaction.hash = TangleUtils.hash(latest, transaction.address, transaction.tag,
                            transaction.bundle, String.valueOf(transaction.timestamp),
                            String.valueOf(transaction.currentIndex), String.valueOf(transaction.lastIndex),
                            transaction.message);
                    transactions.put(transaction.hash, transaction);
                    // Transactions here are hashed with SHA-512 over their fields and chained one
                    // after another on the previous hash, whereas a real IOTA node hashes the
                    // transaction trytes with Curl and each transaction approves two earlier ones.
                    latest = transaction.hash;
                    hashes.add(transaction.hash);
                }
                // A new milestone confirms what came in.
                milestone++;
                reply.add("hashes", hashes);
                break;
            }
            case "findTransactions": {
                Set<String> addresses = set(request, "addresses");
                Set<String> tags = set(request, "tags");
                Set<String> bundles = set(request, "bundles");
                JsonArray hashes = new JsonArray();
                for (IOTA.Transaction transaction : transactions.values()) {
                    if (addresses.contains(transaction.address) || tags.contains(transaction.tag)
                            || bundles.contains(transaction.bundle)) {
                        hashes.add(transaction.hash);
                    }
                }
                reply.add("hashes", hashes);
                break;
            }
            case "getTransactions": {
                List<IOTA.Transaction> found = new ArrayList<>();
                for (String hash : set(request, "hashes")) {
                    IOTA.Transaction transaction = transactions.get(hash);
                    if (transaction != null) {
                        found.add(transaction);
                    }
                }
                reply.add("transactions", gson.toJsonTree(found));
                break;
            }
            default:
                throw new IllegalArgumentException("Unknown command " + command);
        }
        return reply;
    }

    @NonNull
    private static Set<String> set(@NonNull JsonObject request, @NonNull String key) {
        Set<String> values = new LinkedHashSet<>();
        JsonArray array = request.getAsJsonArray(key);
        if (array != null) {
            for (JsonElement element : array) {
                values.add(element.getAsString());
            }
        }
        return values;
    }
}
