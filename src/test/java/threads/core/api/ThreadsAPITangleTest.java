/*
 * Tests what ThreadsAPI writes to and reads from the tangle, using two devices that each have
 * their own in-memory database and file folder and share one local TangleNode started for every
 * test. The first device (api) mostly writes through the iota client, and the second (api2) loads
 * what was written; both use the same AES key from key. Every push notification goes through
 * sender, which records "address|account|token" in sent, so the tests can check who was notified.
 * The helpers create and store users, CONTENT threads and CONTAINER threads on the first device,
 * and send stores a notification, inserts it and reads the stored row back.
 */
package threads.core.api;

import android.arch.persistence.room.Room;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import threads.core.FileServer;
import threads.core.IAesKey;
import threads.core.INotificationSender;
import threads.core.IReceiverInfo;
import threads.core.ISenderInfo;
import threads.core.IThreadsAPI;
import threads.iota.IOTA;
import threads.iota.TangleNode;
import threads.iota.server.ServerConnectException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

/**
 * Threads, notifications and users out to the tangle and in from it. The second
 * device (api2, database2) shares the tangle node with the first.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadsAPITangleTest {
    /**
     * The single tag given to every content thread, and the tag loadThreads searches by.
     */
    private static final List<String> TAGS = Collections.singletonList("BIKES");

    private ThreadsDatabase database, database2;
    private ThreadsAPI api, api2;
    private TangleNode tangle;
    private IOTA iota;
    private IAesKey key;
    /**
     * Filled by sender in the order the pushes happen; cleared only by hand.
     */
    private final List<String> sent = new ArrayList<>();
    private final INotificationSender sender = (address, account, token) ->
            sent.add(address + "|" + account + "|" + token);
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Sender/receiver identity with a caller-chosen token and the fixed pid "pid".
     */
    private static class Info implements ISenderInfo, IReceiverInfo {
        private final User user;
        private final String token;

        Info(IUser user, String token) {
            this.user = (User) user;
            this.token = token;
        }

        public User getUser() { return user; }
        public String getToken() { return token; }
        public String getPid() { return "pid"; }
    }

    @Before
    public void setUp() throws Exception {
        database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ThreadsDatabase.class)
                .allowMainThreadQueries().build();
        // A second database stands for the other device; nothing is shared with the first except
        // the tangle.
        database2 = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ThreadsDatabase.class)
                .allowMainThreadQueries().build();
        api = new ThreadsAPI.Builder().threadsDatabase(database)
                .fileServer(new FileServer(folder.newFolder("files"))).build();
        api2 = new ThreadsAPI.Builder().threadsDatabase(database2)
                .fileServer(new FileServer(folder.newFolder("files2"))).build();
        // A new node each test, so no transactions carry over between tests.
        tangle = TangleNode.start();
        iota = client(tangle);
        String aes = Encryption.generateAESKey();
        // Both devices get this one key, so each can decrypt what the other wrote.
        key = () -> aes;
    }

    @After
    public void tearDown() {
        api.shutdown();
        api2.shutdown();
        database.close();
        database2.close();
        tangle.stop();
    }

    private static IOTA client(TangleNode node) {
        // The port is passed to the client as a string.
        return new IOTA("http", node.getHost(), String.valueOf(node.getPort()));
    }

    private static IUser user(ThreadsAPI on, String name) {
        // The account and inbox addresses are both fresh seeds; the user is stored on the given
        // device only.
        IUser user = on.createUser(on.generateSeed(), on.generateSeed(), name);
        on.storeUser(user);
        return user;
    }

    /**
     * Builds an OUT CONTENT thread at a fresh address with the BIKES tag and stores it on the
     * first device; only a live thread gets an expire date a year ahead, and without one it is
     * skipped when loaded by tags.
     */
    private Thread content(String account, String title, boolean live) throws Exception {
        Thread thread = Thread.createThread(ThreadType.CONTENT, api.generateSeed(), TAGS.get(0), account,
                "tok", "pid", "Al", Encryption.generateAESKey(), title, Kind.OUT, new Date(), false);
        if (live) {
            thread.setExpireDate(IThreadsAPI.getOffsetYearDate(1));
        }
        api.storeThread(thread);
        return thread;
    }

    private IThread club(Info info) {
        // createThread gives a CONTAINER thread, which is then stored.
        IThread thread = api.createThread(info, api.generateSeed(), "Club", "hi", false);
        api.storeThread(thread);
        return thread;
    }

    /**
     * Stores the notification on the first device, inserts it and gives back the stored row.
     */
    private INotification send(INotification notification) throws Exception {
        api.storeNotification(notification);
        api.insertNotification(iota, notification, key, sender);
        // Reading the row again shows the status insertNotification left in the store.
        return api.getNotificationsByIdx(((Notification) notification).getIdx());
    }

    /**
     * An OUT, OFFLINE notification of the given type, with content "text" and token "tokA".
     */
    private static Notification out(IThread thread, IUser from, NoteType type) {
        return Notification.createNotification(thread, "Al", from.getAccountAddress(), "tokA", "pid",
                Status.OFFLINE, Kind.OUT, type, "text", "text/plain", new Date());
    }

    private static List<String> titles(List<IThread> threads) {
        List<String> titles = new ArrayList<>();
        for (IThread thread : threads) {
            titles.add(thread.getTitle());
        }
        return titles;
    }

    @Test
    public void insertThreadWritesContentThreadsOnly() throws Exception {
        IUser alice = user(api, "Alice");
        Thread thread = content(api.generateSeed(), "Bike", true);
        thread.addAdditional("price", "20", false);
        thread.addAdditional("local", "x", true);
        // Only the "price" additional is external and goes to the tangle.
        api.insertThread(iota, alice, thread, key, sender);
        IThread stored = api.getThreadByAddress(thread.getAddress());
        assertEquals(Status.SENDING, stored.getStatus());
        assertNotNull(((Thread) stored).getBundle());
        // The stored hash names a transaction at the thread's own address.
        assertTrue(iota.containsAddressTransactionHash(thread.getAddress(), stored.getHash()));
        // its own hashes are known, so only the other device loads it
        assertTrue(api.loadThreads(iota, TAGS, key, 5).isEmpty());
        // The second device finds it by tag, since its hashes are unknown there.
        IThread loaded = api2.loadThreads(iota, TAGS, key, 5).get(0);
        assertEquals("Bike", loaded.getTitle());
        // an internal additional is not sent
        assertEquals("20", ((Thread) loaded).getAdditional("price"));
        // A missing additional reads as an empty string.
        assertEquals("", ((Thread) loaded).getAdditional("local"));

        IThread container = club(new Info(alice, "tokA"));
        api.insertThread(iota, alice, container, key, sender);
        IThread storedContainer = api.getThreadByAddress(container.getAddress());
        assertEquals(Status.SENDING, storedContainer.getStatus());
        // A CONTAINER thread is marked SENDING but gets no hash, and nobody is pushed.
        assertNull(storedContainer.getHash());
        assertTrue(sent.isEmpty());

        // only OUT threads still OFFLINE
        loaded.setStatus(Status.OFFLINE);
        // loaded is IN, so it is rejected even while OFFLINE.
        assertThrows(IllegalArgumentException.class, () -> api2.insertThread(iota, alice, loaded, key, sender));
        // stored is already SENDING.
        assertThrows(IllegalArgumentException.class, () -> api.insertThread(iota, alice, stored, key, sender));
    }

    @Test
    public void insertNotificationTakesEachNoteTypeItsWay() throws Exception {
        IUser alice = user(api, "Alice");
        Info aliceInfo = new Info(alice, "tokA");
        IThread thread = club(aliceInfo);
        // The second member has an empty token, so it is never pushed to.
        thread.addMember(api.generateSeed(), "tokB");
        thread.addMember(api.generateSeed(), "");
        api.updateThread(thread);
        List<NoteType> types = Arrays.asList(NoteType.MESSAGE, NoteType.UNDEFINED, NoteType.LINK,
                NoteType.THREAD_JOIN, NoteType.DATA, NoteType.THREAD_LEAVE);
        for (NoteType type : types) {
            assertEquals(Status.SENDING, send(out(thread, alice, type)).getStatus());
        }
        // pushed to each member with a token, and written to the thread address
        assertEquals(Collections.nCopies(6, thread.getAddress() + "|" + alice.getAccountAddress() + "|tokB"), sent);
        List<NoteType> loaded = new ArrayList<>();
        // The second device reads them back in the order they were sent.
        for (INotification notification : api2.loadNotifications(iota, thread, key)) {
            loaded.add(notification.getNoteType());
        }
        assertEquals(types, loaded);

        // a request goes to the invited user's inbox, pushed only to a non-empty token
        IUser bob = user(api2, "Bob");
        // The invited user must be known on the sending device too; Carol below is not.
        api.storeUser(bob);
        sent.clear();
        INotification request = send(api.createThreadRequestNotification(aliceInfo, thread, "join", new Info(bob, "tokB")));
        assertEquals(Status.SENDING, request.getStatus());
        // The empty token means no push, so sent gains just one entry.
        send(api.createThreadRequestNotification(aliceInfo, thread, "join", new Info(bob, "")));
        assertEquals(Collections.singletonList(bob.getInboxAddress() + "|" + alice.getAccountAddress() + "|tokB"), sent);

        // the invited user has to be stored locally
        IUser carol = user(api2, "Carol");
        Notification toCarol = (Notification) api.createThreadRequestNotification(aliceInfo, thread, "join",
                new Info(carol, "tokC"));
        api.storeNotification(toCarol);
        assertThrows(NullPointerException.class, () -> api.insertNotification(iota, toCarol, key, sender));
        // The failed insert leaves the stored row OFFLINE.
        assertEquals(Status.OFFLINE, api.getNotificationsByIdx(toCarol.getIdx()).getStatus());

        // any other type stays OFFLINE, unsent
        assertEquals(Status.OFFLINE, send(out(thread, alice, NoteType.NOTE)).getStatus());
        // Still only Bob's request push.
        assertEquals(1, sent.size());
        // The second device already loaded the six earlier ones, and the NOTE wrote nothing to the
        // thread address.
        assertTrue(api2.loadNotifications(iota, thread, key).isEmpty());
    }

    @Test
    public void insertUserAndVerifyReinsertWhatTheTangleLacks() throws Exception {
        IUser alice = user(api, "Alice");
        String account = alice.getAccountAddress();
        api.insertUser(iota, alice, key);
        IUser user = api.getUserByAccountAddress(account);
        assertEquals(Status.SENDING, user.getStatus());
        // The user record is written at its account address.
        assertTrue(iota.containsAddressTransactionHash(account, user.getHash()));
        Thread thread = content(account, "Bike", true);
        api.insertThread(iota, alice, thread, key, sender);
        IThread container = club(new Info(alice, "tokA"));
        api.insertThread(iota, alice, container, key, sender);
        String threadHash = api.getThreadByAddress(thread.getAddress()).getHash();

        api.verifyUser(iota, user, key);
        api.verifyThreads(iota, alice, key, sender);
        assertEquals(user.getHash(), api.getUserByAccountAddress(account).getHash());
        // Verifying against the node that holds them changes no hash.
        assertEquals(threadHash, api.getThreadByAddress(thread.getAddress()).getHash());

        // A new node lacks all of it, so verifying there writes the user and the content thread
        // again.
        TangleNode fresh = TangleNode.start();
        try {
            IOTA iota2 = client(fresh);
            api.verifyUser(iota2, user, key);
            api.verifyThreads(iota2, alice, key, sender);
            IUser again = api.getUserByAccountAddress(account);
            assertEquals(Status.SENDING, again.getStatus());
            assertTrue(iota2.containsAddressTransactionHash(account, again.getHash()));
            IThread resent = api.getThreadByAddress(thread.getAddress());
            assertEquals(Status.SENDING, resent.getStatus());
            assertTrue(iota2.containsAddressTransactionHash(thread.getAddress(), resent.getHash()));
            // The container stays SENDING with nothing written.
            assertEquals(Status.SENDING, api.getThreadByAddress(container.getAddress()).getStatus());
        } finally {
            // Stopping in finally releases the node even when an assertion fails.
            fresh.stop();
        }
    }

    @Test
    public void loadThreadsByTagsKeepsLimitExpiryBlocksAndSeenHashes() throws Exception {
        IUser alice = user(api, "Alice");
        String mallory = api.generateSeed();
        // Only the second device blocks this account.
        api2.storeBlockAccount(api2.createBlockAccount(mallory));
        List<Thread> threads = new ArrayList<>(Collections.singletonList(content(alice.getAccountAddress(), "old", false)));
        for (String title : Arrays.asList("t1", "t2", "t3", "spam", "t4", "t5")) {
            // "spam" comes fourth among the live threads and is the only one from the blocked
            // account.
            threads.add(content(title.equals("spam") ? mallory : alice.getAccountAddress(), title, true));
        }
        for (Thread thread : threads) {
            api.insertThread(iota, alice, thread, key, sender);
        }
        // limit 2, taken in parts of 2: the expired one doesn't count, and t3, in the part where
        // the limit is reached, is left for a later load
        List<IThread> loaded = api2.loadThreads(iota, TAGS, key, 2);
        assertEquals(Arrays.asList("t1", "t2"), titles(loaded));
        for (IThread thread : loaded) {
            // Each loaded thread is stored on the second device as IN with one UNDEFINED
            // notification.
            assertEquals(Kind.IN, api2.getThreadByAddress(thread.getAddress()).getKind());
            INotification[] notifications = api2.getNotificationsByAddress(thread.getAddress());
            assertEquals(1, notifications.length);
            assertEquals(NoteType.UNDEFINED, notifications[0].getNoteType());
        }
        // hashes of real milestones stay; seen ones are skipped, and the blocked one is dropped
        api2.removeTransactionHashes();
        // t3 comes back after the hash reset; spam stays out because its account is blocked.
        assertEquals(Arrays.asList("t3", "t4", "t5"), titles(api2.loadThreads(iota, TAGS, key, 10)));
    }

    @Test
    public void loadThreadsFromInboxDecodesInvitationsUnstored() throws Exception {
        IUser alice = user(api, "Alice");
        IUser mallory = user(api, "Mallory");
        IUser bob = user(api2, "Bob");
        // The sending device has to know Bob to reach his inbox.
        api.storeUser(bob);
        api2.storeBlockAccount(api2.createBlockAccount(mallory.getAccountAddress()));
        for (IUser from : Arrays.asList(alice, mallory)) {
            Info info = new Info(from, "tok" + from.getDisplayName());
            // Each sender invites Bob to its own new club with token "tok" plus its name.
            send(api.createThreadRequestNotification(info, club(info), "join", new Info(bob, "tokB")));
        }
        // Mallory's is dropped; Alice's is read with Bob's private key
        List<IThread> loaded = api2.loadThreads(iota, bob, key);
        assertEquals(1, loaded.size());
        IThread invitation = loaded.get(0);
        assertEquals(alice.getAccountAddress(), invitation.getSenderAccount());
        IThread aliceClub = api.getThreadByAddress(invitation.getAddress());
        // The invitation carries the club's AES key, so Bob can read the club.
        assertEquals(aliceClub.getAesKey(), invitation.getAesKey());
        assertEquals(Kind.IN, invitation.getKind());
        assertEquals("tokAlice", invitation.getMembers().get(alice.getAccountAddress()));
        // Invitations are returned but not stored.
        assertNull(api2.getThreadByAddress(invitation.getAddress()));
    }

    @Test
    public void loadNotificationsOfAThreadAndOfReadThreads() throws Exception {
        IUser alice = user(api, "Alice");
        IUser mallory = user(api, "Mallory");
        Info aliceInfo = new Info(alice, "tokA");
        IThread read = club(aliceInfo);
        IThread unread = club(aliceInfo);
        send(api.createMessageNotification(aliceInfo, read, "hello"));
        send(api.createMessageNotification(new Info(mallory, "tokM"), read, "spam"));
        send(api.createMessageNotification(aliceInfo, unread, "later"));

        IUser bob = user(api2, "Bob");
        api2.storeBlockAccount(api2.createBlockAccount(mallory.getAccountAddress()));
        // Only read stays READ, so loading by user skips unread.
        unread.setReadStatus(ReadStatus.UNREAD);
        api2.storeThread(read);
        api2.storeThread(unread);
        List<INotification> all = api2.loadNotifications(iota, bob, key);
        // Mallory's spam is dropped as blocked, leaving Alice's message.
        assertEquals(1, all.size());
        assertEquals("hello", all.get(0).getContent());
        assertEquals(Kind.IN, all.get(0).getKind());
        // Notifications loaded by user are returned, not stored.
        assertEquals(0, api2.getNotificationsByAddress(read.getAddress()).length);
        assertEquals("later", api2.loadNotifications(iota, unread, key).get(0).getContent());
        // Its transactions were already taken by the load by user.
        assertTrue(api2.loadNotifications(iota, read, key).isEmpty());
    }

    @Test
    public void loadUserAndGetOrLoadUser() throws Exception {
        IUser alice = user(api, "Alice");
        api.insertUser(iota, alice, key);
        IUser bob = user(api2, "Bob");
        api2.insertUser(iota, bob, key);

        IUser loaded = api.loadUser(iota, bob.getAccountAddress(), key);
        assertEquals("Bob", loaded.getDisplayName());
        assertEquals(bob.getInboxAddress(), loaded.getInboxAddress());
        assertEquals(bob.getPublicKey(), loaded.getPublicKey());
        // A loaded user has its public key but an empty private key, and it is not stored.
        assertEquals("", loaded.getPrivateKey());
        assertNull(api.getUserByAccountAddress(bob.getAccountAddress()));

        assertEquals(alice.getPublicKey(), api2.getOrLoadUser(iota, alice.getAccountAddress(), key).getPublicKey());
        // getOrLoadUser stores the user it loads.
        assertEquals("Alice", api2.getUserByAccountAddress(alice.getAccountAddress()).getDisplayName());

        // under another app key a user record gives nothing
        IUser carol = user(api2, "Carol");
        api2.insertUser(iota, carol, key);
        String otherKey = Encryption.generateAESKey();
        // Decrypting with a different key gives null, not an exception.
        assertNull(api.loadUser(iota, carol.getAccountAddress(), () -> otherKey));

        // with no node answering, the local user still comes back and a load fails
        TangleNode gone = TangleNode.start();
        IOTA dead = client(gone);
        // Stopping the node at once leaves a client whose server does not answer.
        gone.stop();
        // The stored user is returned without asking the node.
        assertEquals("Alice", api2.getOrLoadUser(dead, alice.getAccountAddress(), key).getDisplayName());
        assertThrows(ServerConnectException.class, () -> api2.loadUser(dead, bob.getAccountAddress(), key));
    }
}
