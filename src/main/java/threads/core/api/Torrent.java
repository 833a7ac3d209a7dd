/*
 * Describes a file shared over IPFS as fixed-length pieces. create reads the content from a
 * content uri or a file, cuts it into pieces, puts each piece on IPFS and records its IPFS hash
 * and SHA-256 digest, reporting percent progress along the way. getEncoded writes the description
 * as a versioned binary record, which load reads back while checking its shape. Downloaders use
 * the piece hashes to fetch pieces and isPiece to accept only bytes whose length and digest match.
 */
package threads.core.api;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;

import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.ipfs.api.IPFS;
import threads.core.IProgress;
import threads.ipfs.IPFSFacade;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * A file cut into pieces of a fixed length, each piece stored on IPFS. Keeps per piece its IPFS
 * hash and its SHA-256 digest, so a downloaded piece can be checked.
 */
public class Torrent implements ITorrent {

    /**
     * The first int of the encoded form; load rejects any other value.
     */
    private static final int VERSION = 1;
    /**
     * The byte length of a SHA-256 digest. Digests are written without a length prefix, so load
     * reads exactly this many bytes per piece.
     */
    private static final int DIGEST_LENGTH = 32;

    private final String address;
    private final String filename;
    private final long length;
    private final int pieceLength;
    /**
     * Parallel to pieceDigests: index i of both lists describes piece i, and both always have the
     * same size.
     */
    private final List<String> pieceHashes;
    private final List<byte[]> pieceDigests;

    private Torrent(@NonNull String address, @NonNull String filename, long length, int pieceLength,
                    @NonNull List<String> pieceHashes, @NonNull List<byte[]> pieceDigests) {
        this.address = address;
        this.filename = filename;
        this.length = length;
        this.pieceLength = pieceLength;
        this.pieceHashes = pieceHashes;
        this.pieceDigests = pieceDigests;
    }

    /**
     * Cuts the content behind the uri into pieces and puts each on IPFS; the display name becomes
     * the filename.
     */
    @NonNull
    public static Torrent create(@NonNull Context context, @NonNull IPFS ipfs, @NonNull Uri uri,
                                 @NonNull String address, @NonNull IProgress progress, int pieceLength)
            throws IOException, NoSuchAlgorithmException {
        checkNotNull(context);
        checkNotNull(uri);

        String filename;
        long size = -1;
        // The display name and, if known, the size come from the content resolver; size stays -1
        // when the provider gives no size column or a NULL value.
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            checkNotNull(cursor);
            cursor.moveToFirst();
            filename = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
            if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                size = cursor.getLong(sizeIndex);
            }
        }
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            checkNotNull(in);
            return create(in, filename, size, ipfs, address, progress, pieceLength);
        }
    }

    /**
     * Cuts the file into pieces and puts each on IPFS; the file's name becomes the filename.
     */
    @NonNull
    public static Torrent create(@NonNull File file, @NonNull IPFS ipfs, @NonNull String address,
                                 @NonNull IProgress progress, int pieceLength)
            throws IOException, NoSuchAlgorithmException {
        checkNotNull(file);
        try (InputStream in = new FileInputStream(file)) {
            return create(in, file.getName(), file.length(), ipfs, address, progress, pieceLength);
        }
    }

    /**
     * The torrent that {@link #getEncoded()} gave.
     */
    @NonNull
    public static Torrent load(@NonNull byte[] encoded) throws IOException, NoSuchAlgorithmException {
        checkNotNull(encoded);
        // Fields are read in the exact order getEncoded writes them: version, address, filename,
        // length, piece length and piece count, then a UTF hash and a raw digest for each piece.
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(encoded));
        if (in.readInt() != VERSION) {
            throw new IOException("unknown torrent encoding");
        }
        String address = in.readUTF();
        String filename = in.readUTF();
        long length = in.readLong();
        int pieceLength = in.readInt();
        int pieces = in.readInt();
        // The piece count must equal the ceiling of length over piece length; for example, length
        // 10 with pieceLength 4 needs 3 pieces. A truncated record instead ends in an EOFException
        // from the reads.
        if (length < 0 || pieceLength <= 0 || pieces != pieceCount(length, pieceLength)) {
            throw new IOException("inconsistent torrent");
        }
        List<String> pieceHashes = new ArrayList<>();
        List<byte[]> pieceDigests = new ArrayList<>();
        for (int i = 0; i < pieces; i++) {
            pieceHashes.add(in.readUTF());
            byte[] digest = new byte[DIGEST_LENGTH];
            in.readFully(digest);
            pieceDigests.add(digest);
        }
        // Any byte past the last digest means the record is not one that getEncoded produced.
        if (in.read() != -1) {
            throw new IOException("trailing bytes after torrent");
        }
        return new Torrent(address, filename, length, pieceLength, pieceHashes, pieceDigests);
    }

    @NonNull
    private static Torrent create(@NonNull InputStream in, @NonNull String filename, long size,
                                  @NonNull IPFS ipfs, @NonNull String address,
                                  @NonNull IProgress progress, int pieceLength)
            throws IOException, NoSuchAlgorithmException {
        checkNotNull(filename);
        checkNotNull(ipfs);
        checkNotNull(address);
        checkNotNull(progress);
        checkArgument(pieceLength > 0);

        List<String> pieceHashes = new ArrayList<>();
        List<byte[]> pieceDigests = new ArrayList<>();
        long length = 0;
        // One buffer is reused for every piece; copyOf keeps only the bytes read, so each stored
        // piece is exactly as long as its data.
        byte[] buffer = new byte[pieceLength];
        int read;
        // ByteStreams.read fills the buffer unless the stream ends, so every piece but the last
        // has pieceLength bytes; an empty stream gives no pieces and length 0.
        while ((read = ByteStreams.read(in, buffer, 0, pieceLength)) > 0) {
            byte[] piece = Arrays.copyOf(buffer, read);
            pieceDigests.add(digest(piece));
            // IPFSFacade.add puts the piece on IPFS, and its result is kept as the piece's hash.
            pieceHashes.add(IPFSFacade.add(ipfs, filename, piece));
            length += read;
            // Percent is reported only while the expected size is known and not yet reached; for
            // example, 400 of 1000 bytes gives 40. An unknown size of -1 reports only the final
            // 100.
            if (size > 0 && length < size) {
                progress.setProgress((int) (length * 100 / size));
            }
        }
        progress.setProgress(100);
        return new Torrent(address, filename, length, pieceLength, pieceHashes, pieceDigests);
    }

    static int pieceCount(long length, int pieceLength) {
        // Ceiling division: for length 10 and pieceLength 4, (10 + 4 - 1) / 4 = 3; length 0 gives
        // 0.
        return (int) ((length + pieceLength - 1) / pieceLength);
    }

    @NonNull
    static byte[] digest(@NonNull byte[] bytes) throws NoSuchAlgorithmException {
        // A new MessageDigest on each call, so no digest state is shared between callers.
        return MessageDigest.getInstance("SHA-256").digest(bytes);
    }

    @Override
    @NonNull
    public String getAddress() {
        return address;
    }

    @Override
    @NonNull
    public byte[] getEncoded() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(VERSION);
            out.writeUTF(address);
            out.writeUTF(filename);
            out.writeLong(length);
            out.writeInt(pieceLength);
            // The piece count comes before the pieces, so load knows how many hash and digest
            // pairs follow.
            out.writeInt(pieceHashes.size());
            for (int i = 0; i < pieceHashes.size(); i++) {
                out.writeUTF(pieceHashes.get(i));
                out.write(pieceDigests.get(i));
            }
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e); // a byte array stream does not fail
        }
    }

    @Override
    @NonNull
    public String getFilename() {
        return filename;
    }

    long getLength() {
        return length;
    }

    int getPieceLength() {
        return pieceLength;
    }

    int getPieceCount() {
        return pieceHashes.size();
    }

    /**
     * The IPFS hash the piece is kept under.
     */
    @NonNull
    String getPieceHash(int index) {
        return pieceHashes.get(index);
    }

    /**
     * Whether the bytes are the piece's content (its length and SHA-256 digest).
     */
    boolean isPiece(int index, @NonNull byte[] bytes) throws NoSuchAlgorithmException {
        // The last piece may be shorter: with length 10 and pieceLength 4, index 2 expects min(4,
        // 10 - 8) = 2 bytes. The long cast keeps index times pieceLength from overflowing int.
        long expected = Math.min(pieceLength, length - (long) index * pieceLength);
        return bytes.length == expected && MessageDigest.isEqual(pieceDigests.get(index), digest(bytes));
    }
}
