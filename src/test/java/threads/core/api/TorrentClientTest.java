package threads.core.api;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;
import java.util.Random;

import io.ipfs.api.IPFS;
import ipfs.node.IPFSNode;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class TorrentClientTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private IPFSNode node;
    private byte[] content;
    private Torrent torrent;
    private File destDir;

    @Before
    public void setUp() throws Exception {
        node = IPFSNode.start();
        content = new byte[2500];
        new Random(7).nextBytes(content);
        File file = folder.newFile("movie.bin");
        Files.write(file.toPath(), content);
        torrent = Torrent.create(file, new IPFS("127.0.0.1", node.getPort()), "address", percent -> {
        }, 1000);
        destDir = folder.newFolder("dest");
    }

    @After
    public void tearDown() {
        node.close();
    }

    @Test
    public void pieceNotMatchingIsNotDone() throws Exception {
        // the node answers piece 1 with altered content
        IPFS ipfs = new IPFS("127.0.0.1", node.getPort()) {
            @Override
            public byte[] cat(String hash) throws IOException {
                byte[] bytes = super.cat(hash);
                if (hash.equals(torrent.getPieceHash(1))) {
                    bytes[0] ^= 1;
                }
                return bytes;
            }
        };
        SharredTorrent shared = new SharredTorrent(torrent.getEncoded(), destDir, new BitSet());
        assertFalse(new TorrentClient(shared, percent -> {
        }).download(ipfs));
        assertEquals(BitSet.valueOf(new long[]{0b101}), shared.getCompletedPieces());
        assertFalse(shared.isComplete());

        // a done piece altered in the file is found by finish and no longer counted
        try (RandomAccessFile file = new RandomAccessFile(new File(destDir, "movie.bin"), "rw")) {
            file.write(content[0] ^ 1);
        }
        try {
            shared.finish();
            fail();
        } catch (IOException expected) {
            assertEquals(BitSet.valueOf(new long[]{0b100}), shared.getCompletedPieces());
        }
        shared.close();
    }

    @Test
    public void downloadResumesFromPiecesDone() throws Exception {
        List<String> fetched = new ArrayList<>();
        IPFS ipfs = new IPFS("127.0.0.1", node.getPort()) {
            @Override
            public byte[] cat(String hash) throws IOException {
                fetched.add(hash);
                return super.cat(hash);
            }
        };
        // the first download is stopped after two of three pieces
        SharredTorrent shared = new SharredTorrent(torrent.getEncoded(), destDir, new BitSet());
        TorrentClient[] client = new TorrentClient[1];
        client[0] = new TorrentClient(shared, percent -> {
            if (percent == 66) {
                client[0].stop();
            }
        });
        assertFalse(client[0].download(ipfs));
        BitSet done = shared.getCompletedPieces();
        assertEquals(BitSet.valueOf(new long[]{0b011}), done);
        shared.close();

        fetched.clear();
        List<Integer> progress = new ArrayList<>();
        shared = new SharredTorrent(torrent.getEncoded(), destDir, done);
        assertTrue(new TorrentClient(shared, progress::add).download(ipfs));
        assertEquals(List.of(torrent.getPieceHash(2)), fetched);
        assertEquals(List.of(66, 100), progress);
        shared.finish();
        shared.close();
        assertArrayEquals(content, Files.readAllBytes(new File(destDir, "movie.bin").toPath()));
    }
}
