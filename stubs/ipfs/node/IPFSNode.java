// Stand-in for an IPFS daemon's HTTP API (/api/v0/add, /api/v0/cat), run in-process on loopback.
// Content is kept under the hash a node gives it: the base58 CIDv0 (sha2-256 multihash) of the
// UnixFS file DAG built with the default chunking (256 KiB chunks, dag-pb leaves, balanced tree
// of up to 174 links per node).
package ipfs.node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IPFSNode implements Closeable {

    private static final int CHUNK_SIZE = 262144;
    private static final int MAX_LINKS = 174;
    private static final String ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";

    private final Map<String, byte[]> contents = new ConcurrentHashMap<>();
    private final HttpServer server;
    private final ExecutorService executor;

    private IPFSNode(HttpServer server) {
        this.server = server;
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "ipfs-node");
            thread.setDaemon(true);
            return thread;
        });
        server.setExecutor(executor);
        server.createContext("/api/v0/add", this::add);
        server.createContext("/api/v0/cat", this::cat);
        server.start();
    }

    /**
     * Starts a node on 127.0.0.1 at a free port (see {@link #getPort()}).
     */
    public static IPFSNode start() throws IOException {
        return new IPFSNode(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void add(HttpExchange exchange) throws IOException {
        try {
            byte[] body = readAll(exchange.getRequestBody());
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            int at = type.indexOf("boundary=");
            if (at < 0) {
                throw new IOException("expected a multipart body");
            }
            byte[] delimiter = ("--" + type.substring(at + 9).trim()).getBytes(StandardCharsets.ISO_8859_1);
            int start = indexOf(body, delimiter, 0);
            int headersEnd = start < 0 ? -1 : indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int end = headersEnd < 0 ? -1 : indexOf(body, ("\r\n" + new String(delimiter, StandardCharsets.ISO_8859_1))
                    .getBytes(StandardCharsets.ISO_8859_1), headersEnd + 4);
            if (end < 0) {
                throw new IOException("file argument 'path' is required");
            }
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("filename=\"");
            String name = nameAt < 0 ? "" : URLDecoder.decode(
                    headers.substring(nameAt + 10, headers.indexOf('"', nameAt + 10)), "UTF-8");
            byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);

            DagNode root = buildFile(content);
            String hash = base58(root.multihash);
            contents.put(hash, content);
            respond(exchange, 200, "{\"Name\":\"" + json(name) + "\",\"Hash\":\"" + hash
                    + "\",\"Size\":\"" + root.tsize + "\"}\n");
        } catch (IOException | RuntimeException e) {
            error(exchange, "" + e.getMessage());
        }
    }

    private void cat(HttpExchange exchange) throws IOException {
        String arg = null;
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith("arg=")) {
                    arg = URLDecoder.decode(pair.substring(4), "UTF-8");
                }
            }
        }
        if (arg == null) {
            error(exchange, "argument \"ipfs-path\" is required");
            return;
        }
        byte[] multihash = decodeBase58(arg);
        if (multihash == null || multihash.length != 34 || multihash[0] != 0x12 || multihash[1] != 0x20) {
            error(exchange, "invalid path \"" + json(arg) + "\": selected encoding not supported");
            return;
        }
        byte[] content = contents.get(arg);
        if (content == null) {
            error(exchange, "block was not found locally (offline): ipld: could not find " + json(arg));
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "text/plain");
        exchange.sendResponseHeaders(200, content.length == 0 ? -1 : content.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(content);
        }
    }

    private static void error(HttpExchange exchange, String message) throws IOException {
        respond(exchange, 500, "{\"Message\":\"" + json(message) + "\",\"Code\":0,\"Type\":\"error\"}\n");
    }

    private static void respond(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    // --- UnixFS file DAG (dag-pb nodes holding UnixFS Data, type File) ---

    private static final class DagNode {
        final byte[] multihash; // sha2-256 multihash of the encoded node
        final long fileSize;    // bytes of file content below this node
        final long tsize;       // encoded size of this node and all below it

        DagNode(byte[] encoded, long fileSize, long tsizeBelow) {
            this.multihash = multihash(encoded);
            this.fileSize = fileSize;
            this.tsize = encoded.length + tsizeBelow;
        }
    }

    /**
     * The root of the file's DAG: a single leaf for content of one chunk or less, otherwise
     * leaves of one chunk each under a balanced tree of nodes with up to 174 links.
     */
    static DagNode buildFile(byte[] content) {
        List<DagNode> level = new ArrayList<>();
        int offset = 0;
        do {
            int size = Math.min(CHUNK_SIZE, content.length - offset);
            ByteArrayOutputStream unixfs = new ByteArrayOutputStream();
            field(unixfs, 1, 2); // Type = File
            if (size > 0) {
                bytesField(unixfs, 2, Arrays.copyOfRange(content, offset, offset + size)); // Data
            }
            field(unixfs, 3, size); // filesize
            ByteArrayOutputStream node = new ByteArrayOutputStream();
            bytesField(node, 1, unixfs.toByteArray()); // PBNode.Data
            level.add(new DagNode(node.toByteArray(), size, 0));
            offset += size;
        } while (offset < content.length);

        while (level.size() > 1) {
            List<DagNode> parents = new ArrayList<>();
            for (int from = 0; from < level.size(); from += MAX_LINKS) {
                parents.add(parent(level.subList(from, Math.min(level.size(), from + MAX_LINKS))));
            }
            level = parents;
        }
        return level.get(0);
    }

    private static DagNode parent(List<DagNode> children) {
        ByteArrayOutputStream node = new ByteArrayOutputStream();
        ByteArrayOutputStream unixfs = new ByteArrayOutputStream();
        long fileSize = 0;
        long tsizeBelow = 0;
        for (DagNode child : children) {
            fileSize += child.fileSize;
            tsizeBelow += child.tsize;
        }
        field(unixfs, 1, 2); // Type = File
        field(unixfs, 3, fileSize); // filesize
        for (DagNode child : children) {
            ByteArrayOutputStream link = new ByteArrayOutputStream();
            bytesField(link, 1, child.multihash); // PBLink.Hash
            bytesField(link, 2, new byte[0]); // PBLink.Name, empty
            field(link, 3, child.tsize); // PBLink.Tsize
            bytesField(node, 2, link.toByteArray()); // PBNode.Links come before Data
            field(unixfs, 4, child.fileSize); // blocksizes
        }
        bytesField(node, 1, unixfs.toByteArray()); // PBNode.Data
        return new DagNode(node.toByteArray(), fileSize, tsizeBelow);
    }

    private static void field(ByteArrayOutputStream out, int number, long value) {
        varint(out, (long) number << 3);
        varint(out, value);
    }

    private static void bytesField(ByteArrayOutputStream out, int number, byte[] bytes) {
        varint(out, ((long) number << 3) | 2);
        varint(out, bytes.length);
        out.write(bytes, 0, bytes.length);
    }

    private static void varint(ByteArrayOutputStream out, long value) {
        while ((value & ~0x7FL) != 0) {
            out.write((int) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        out.write((int) value);
    }

    private static byte[] multihash(byte[] bytes) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(bytes);
            byte[] multihash = new byte[2 + digest.length];
            multihash[0] = 0x12; // sha2-256
            multihash[1] = (byte) digest.length;
            System.arraycopy(digest, 0, multihash, 2, digest.length);
            return multihash;
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // --- base58 (bitcoin alphabet) ---

    static String base58(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        BigInteger value = new BigInteger(1, bytes);
        BigInteger base = BigInteger.valueOf(58);
        while (value.signum() > 0) {
            BigInteger[] division = value.divideAndRemainder(base);
            builder.append(ALPHABET.charAt(division[1].intValue()));
            value = division[0];
        }
        for (int i = 0; i < bytes.length && bytes[i] == 0; i++) {
            builder.append('1');
        }
        return builder.reverse().toString();
    }

    private static byte[] decodeBase58(String text) {
        BigInteger value = BigInteger.ZERO;
        int zeros = 0;
        while (zeros < text.length() && text.charAt(zeros) == '1') {
            zeros++;
        }
        for (char c : text.toCharArray()) {
            int digit = ALPHABET.indexOf(c);
            if (digit < 0) {
                return null;
            }
            value = value.multiply(BigInteger.valueOf(58)).add(BigInteger.valueOf(digit));
        }
        byte[] magnitude = value.signum() == 0 ? new byte[0] : value.toByteArray();
        int skip = magnitude.length > 0 && magnitude[0] == 0 ? 1 : 0;
        byte[] bytes = new byte[zeros + magnitude.length - skip];
        System.arraycopy(magnitude, skip, bytes, zeros, magnitude.length - skip);
        return bytes;
    }

    private static int indexOf(byte[] bytes, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= bytes.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (bytes[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static String json(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[64 * 1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }
}
