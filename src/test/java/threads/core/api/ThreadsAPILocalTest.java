/*
 * Exercises ThreadsAPI on local storage alone, with no tangle node: setUp builds a fresh in-memory
 * Room database and an API over it plus a temporary file folder for every test, and tearDown shuts
 * both down. The tests check address indices, thread creation, storage, read status and expiry,
 * the notification factories and queries, users and block accounts, and settings round trips. Info
 * gives one fixed sender/receiver identity whose pid is always "apid".
 */
package threads.core.api;

import android.arch.persistence.room.Room;
import android.util.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Date;

import threads.core.FileServer;
import threads.core.IReceiverInfo;
import threads.core.ISenderInfo;
import threads.core.IThreadsAPI;
import threads.iota.TangleUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * What ThreadsAPI keeps locally: addresses, threads, notifications, users and settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsAPILocalTest {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards; setUp puts the
     * FileServer's "files" directory in it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ThreadsDatabase database;
    private ThreadsAPI api;

    /**
     * The assertions below read this user's name back as author "Alice", its account as "ALICE"
     * and the token as "atok".
     */
    private final Info alice = new Info(User.createUser(Status.OFFLINE, "Alice", "ALICE", "AIN", "priv", "pub"), "atok");

    @Before
    public void setUp() throws Exception {
        // allowMainThreadQueries lets the synchronous DAO and API calls in these tests pass Room's
        // main-thread check.
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ThreadsDatabase.class)
                .allowMainThreadQueries().build();
        api = new ThreadsAPI.Builder().threadsDatabase(database)
                .fileServer(new FileServer(folder.newFolder("files"))).build();
    }

    @After
    public void tearDown() {
        // The API is shut down first, while the database it was built on is still open.
        api.shutdown();
        database.close();
    }

    /**
     * Every thread from this helper has Bob as sender (account "BOB", token "btok", name "Bob")
     * and no expire date set, which handleExpiredThreads treats as expired, as OLD shows.
     */
    private static Thread thread(String address, ThreadType type, Kind kind) {
        return Thread.createThread(type, address, "TAG", "BOB", "btok", "bpid", "Bob", "aes",
                "title", kind, new Date(), false);
    }

    @Test
    public void addresses() {
        String seed = api.generateSeed();
        assertTrue(TangleUtils.isValidAddress(seed));
        // Each call gives a new seed.
        assertNotEquals(seed, api.generateSeed());

        // no stored index yet: 0, then one past the highest stored index
        assertEquals(TangleUtils.getAddress(seed, 0), api.getNextAddress(seed, AddressUsage.ACCOUNT));
        // One index counter is shared by all usages: ACCOUNT took 0, so INBOX gets 1.
        assertEquals(TangleUtils.getAddress(seed, 1), api.getNextAddress(seed, AddressUsage.INBOX));
        String random = api.getRandomAddress(AddressUsage.THREAD);
        assertTrue(TangleUtils.isValidAddress(random));
        // A random address is stored under the next index too, here 2, so the following seed
        // address is index 3.
        assertEquals(random, database.addressHashDao().getAddress(2));
        assertEquals(TangleUtils.getAddress(seed, 3), api.getNextAddress(seed, AddressUsage.THREAD));
    }

    @Test
    public void threadsKeptLocally() {
        // createThread: an OUT CONTAINER thread, not stored; its note notification is stored
        IThread out = api.createThread(alice, "T1", "", "hello", true);
        // With an empty title argument the title is the sender's display name; a non-empty one is
        // kept as given.
        assertEquals("Alice", out.getTitle());
        assertEquals(Kind.OUT, out.getKind());
        assertEquals(ThreadType.CONTAINER, out.getThreadType());
        assertEquals("ALICE", out.getSenderAccount());
        assertEquals("hello", out.getContent());
        // With the last argument true the thread comes back read-only.
        assertTrue(out.isReadOnly());
        // createThread does not store the thread; only storeThread does.
        assertNull(api.getThreadByAddress("T1"));
        INotification[] notes = api.getNotificationsByAddress("T1");
        assertEquals(1, notes.length);
        assertEquals(NoteType.NOTE, notes[0].getNoteType());
        assertEquals(Kind.IN, notes[0].getKind());
        assertEquals("hello", notes[0].getContent());
        assertEquals("Alice", notes[0].getAuthor());
        assertEquals("My title", api.createThread(alice, "T2", "My title", "", false).getTitle());

        // LIVE expires a year from now, so expiry handling leaves it.
        Thread live = thread("LIVE", ThreadType.CONTENT, Kind.IN);
        live.setExpireDate(IThreadsAPI.getOffsetYearDate(1));
        live.setReadStatus(ReadStatus.UNREAD);
        live.setUnreadMessagesNumber(2);
        Thread old = thread("OLD", ThreadType.CONTENT, Kind.IN);
        old.setUnreadMessagesNumber(3);
        api.storeThread(out);
        api.storeThreads(Arrays.asList(live, old));
        api.storeNotification(api.createNoteNotification(old, "old", new Date()));
        api.storeNotification(api.createNoteNotification(live, "live", new Date()));

        // 2 from LIVE plus 3 from OLD; T1 adds none.
        assertEquals(5, api.getUnreadMessagesNumber());
        api.resetUnreadMessagesNumber("LIVE");
        // Resetting LIVE leaves only OLD's 3.
        assertEquals(3, api.getUnreadMessagesNumber());
        assertEquals("LIVE", api.getThreadsByReadStatus(ReadStatus.UNREAD)[0].getAddress());
        api.setReadStatus("LIVE", ReadStatus.READ);
        assertEquals(0, api.getThreadsByReadStatus(ReadStatus.UNREAD).length);
        // T1 and OLD count as READ without any setReadStatus call, so with LIVE that makes 3.
        assertEquals(3, api.getThreadsByReadStatus(ReadStatus.READ).length);

        out.setStatus(Status.SENDING);
        // The status change reaches the store only through updateThread.
        api.updateThread(out);
        assertEquals("T1", api.getThreadsByKindAndStatus(Kind.OUT, Status.SENDING)[0].getAddress());
        assertEquals(0, api.getThreadsByKindAndStatus(Kind.IN, Status.SENDING).length);

        // expired IN goes with its notifications, expired OUT stays as EXPIRED, live one untouched
        api.handleExpiredThreads();
        assertNull(api.getThreadByAddress("OLD"));
        assertEquals(0, api.getNotificationsByAddress("OLD").length);
        assertEquals(Status.EXPIRED, api.getThreadByAddress("T1").getStatus());
        // The note created with T1 outlives the expiry handling.
        assertEquals(1, api.getNotificationsByAddress("T1").length);
        assertEquals(Status.OFFLINE, api.getThreadByAddress("LIVE").getStatus());

        // removeThread also deletes that thread's notifications, and only those.
        api.removeThread(live);
        assertNull(api.getThreadByAddress("LIVE"));
        assertEquals(0, api.getNotificationsByAddress("LIVE").length);
        assertEquals(1, api.getNotificationsByAddress("T1").length);
    }

    @Test
    public void notifications() {
        Thread own = thread("OWN", ThreadType.CONTENT, Kind.OUT);
        Thread other = thread("OTHER", ThreadType.CONTENT, Kind.IN);
        User bob = User.createUser(Status.OFFLINE, "Bob", "BOB", "BIN", "priv", "pub");

        // The receiver's account and token travel as additionals under fixed keys, and none of
        // them are external.
        INotification request = api.createThreadRequestNotification(alice, own, "come", new Info(bob, "btok"));
        assertEquals(NoteType.THREAD_REQUEST, request.getNoteType());
        assertEquals("BOB", request.getAdditional("THREAD_ACCOUNT_ADDRESS"));
        assertEquals("btok", request.getAdditional("THREAD_ACCOUNT_TOKEN"));
        assertTrue(request.getExternalAdditionals().isEmpty());

        INotification join = api.createThreadJoinNotification(alice, own, "hi");
        assertEquals(NoteType.THREAD_JOIN, join.getNoteType());
        assertEquals("OWN", join.getAddress());
        assertEquals("Alice", join.getAuthor());
        assertEquals("ALICE", join.getSenderAccount());
        assertEquals("atok", join.getSenderToken());
        // The pid comes from Info.getPid.
        assertEquals("apid", join.getSenderPid());
        assertEquals(Kind.OUT, join.getKind());
        assertEquals(Status.OFFLINE, join.getStatus());
        assertEquals(NoteType.THREAD_LEAVE, api.createThreadLeaveNotification(alice, own, "bye").getNoteType());

        // a message on one's own OUT CONTENT thread is UNDEFINED, elsewhere MESSAGE
        INotification ad = api.createMessageNotification(alice, own, "ad");
        assertEquals(NoteType.UNDEFINED, ad.getNoteType());
        assertEquals("ad", ad.getContent());
        assertEquals(NoteType.MESSAGE, api.createMessageNotification(alice, other, "m").getNoteType());
        // A CONTAINER thread gives MESSAGE even when OUT, so UNDEFINED needs both OUT and CONTENT.
        assertEquals(NoteType.MESSAGE, api.createMessageNotification(alice,
                thread("BOX", ThreadType.CONTAINER, Kind.OUT), "m").getNoteType());

        INotification link = api.createLinkNotification(alice, other, LinkType.IPFS, "QmLink");
        assertEquals(NoteType.LINK, link.getNoteType());
        assertEquals("QmLink", link.getContent());
        // The link type is kept as an external additional holding the enum's name.
        assertEquals("IPFS", link.getExternalAdditionals().get("LinkType").getValue());

        INotification data = api.createDataNotification(alice, other, "image/png", "QmData");
        assertEquals(NoteType.DATA, data.getNoteType());
        assertEquals("image/png", data.getMimeType());

        Date date = new Date(5000);
        // Without sender info the note takes its author and account from the thread's sender
        // fields.
        INotification threadNote = api.createNoteNotification(other, "n", date);
        assertEquals("Bob", threadNote.getAuthor());
        assertEquals("BOB", threadNote.getSenderAccount());
        assertEquals(date, threadNote.getDate());
        INotification senderNote = api.createNoteNotification(alice, other, "s", date);
        assertEquals("Alice", senderNote.getAuthor());
        assertEquals("apid", senderNote.getSenderPid());
        for (INotification note : Arrays.asList(threadNote, senderNote)) {
            assertEquals(NoteType.NOTE, note.getNoteType());
            assertEquals(Kind.IN, note.getKind());
            assertEquals(Status.ONLINE, note.getStatus());
        }

        // storeNotification returns the idx used to fetch the row again.
        long idx = api.storeNotification(request);
        api.storeNotifications(Arrays.asList(join, ad, link, data, threadNote, senderNote));
        INotification stored = api.getNotificationsByIdx(idx);
        assertEquals("btok", stored.getAdditional("THREAD_ACCOUNT_TOKEN"));
        // own holds request, join and ad; the leave notification was never stored.
        assertEquals(3, api.getNotifications(own).size());
        assertEquals(4, api.getNotificationsByAddress("OTHER").length);
        // request, join, ad, link and data are OUT and OFFLINE; the two notes are IN.
        assertEquals(5, api.getNotificationsByKindAndStatus(Kind.OUT, Status.OFFLINE).length);

        stored.setStatus(Status.SENDING);
        api.updateNotification(stored);
        assertEquals(Status.SENDING, api.getNotificationsByIdx(idx).getStatus());
        // The request is now SENDING, so 5 becomes 4.
        assertEquals(4, api.getNotificationsByKindAndStatus(Kind.OUT, Status.OFFLINE).length);
        api.removeNotification(stored);
        assertNull(api.getNotificationsByIdx(idx));
        // join and ad are left.
        assertEquals(2, api.getNotifications(own).size());

        api.removeThreadNotifications(own);
        assertEquals(0, api.getNotifications(own).size());
        assertEquals(4, api.getNotifications(other).size());
    }

    @Test
    public void usersAndBlocking() throws Exception {
        // createUser makes a key pair, checked below by encrypting with the public key and
        // decrypting with the private one.
        IUser user = api.createUser("ACC", "INBOX", "Carol");
        assertEquals(Status.OFFLINE, user.getStatus());
        assertEquals("INBOX", user.getInboxAddress());
        Pair<String, String> sealed = Encryption.getEncryptedSessionKeyAndData("secret", user.getPublicKey());
        assertEquals("secret", Encryption.getDecryptedSessionData(sealed.first, user.getPrivateKey(), sealed.second));
        // own account blocked at once; the user itself is not stored
        assertEquals("ACC", api.getBlockAccountByAddress("ACC").getAccountAddress());
        assertNull(api.getUserByAccountAddress("ACC"));

        api.storeUser(user);
        assertEquals("Carol", api.getUserByAccountAddress("ACC").getDisplayName());
        user.setStatus(Status.SENDING);
        user.setHash("HASH");
        api.updateUser(user);
        IUser stored = api.getUserByAccountAddress("ACC");
        assertEquals(Status.SENDING, stored.getStatus());
        assertEquals("HASH", stored.getHash());
        // The private key survives storing and updating.
        assertEquals(user.getPrivateKey(), stored.getPrivateKey());

        IBlockAccount block = api.createBlockAccount("BAD");
        // createBlockAccount only builds the record; the lookup finds it after storeBlockAccount.
        assertNull(api.getBlockAccountByAddress("BAD"));
        api.storeBlockAccount(block);
        assertNotNull(api.getBlockAccountByAddress("BAD"));
    }

    @Test
    public void settings() {
        ISettings settings = api.createSettings("main");
        settings.addAdditional("lang", "en", true);
        api.storeSettings(settings);
        ISettings stored = api.getSettings("main");
        assertEquals("en", stored.getAdditional("lang"));
        // Adding an existing key replaces its value, which updateSettings then persists.
        stored.addAdditional("lang", "de", true);
        api.updateSettings(stored);
        assertEquals("de", api.getSettings("main").getAdditional("lang"));

        ISearchSettings search = api.createSearchSettings("find");
        search.addAdditional("term", "cats", false);
        api.storeSearchSettings(search);
        ISearchSettings storedSearch = api.getSearchSettings("find");
        assertEquals("cats", storedSearch.getAdditional("term"));
        storedSearch.addAdditional("term", "dogs", false);
        api.updateSearchSettings(storedSearch);
        assertEquals("dogs", api.getSearchSettings("find").getAdditional("term"));
        // Plain settings and search settings are looked up apart, so "main" gives no search
        // settings.
        assertNull(api.getSearchSettings("main"));
    }

    /**
     * Fixed identity for the factory calls; its pid is the "apid" the tests assert.
     */
    private static class Info implements ISenderInfo, IReceiverInfo {
        private final User user;
        private final String token;

        Info(User user, String token) {
            this.user = user;
            this.token = token;
        }

        @Override
        public User getUser() {
            return user;
        }

        @Override
        public String getToken() {
            return token;
        }

        @Override
        public String getPid() {
            return "apid";
        }
    }
}
