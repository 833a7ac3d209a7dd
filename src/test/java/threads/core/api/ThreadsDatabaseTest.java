package threads.core.api;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Room;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ThreadsDatabaseTest {

    private ThreadsDatabase db;

    @Before
    public void open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), ThreadsDatabase.class)
                .allowMainThreadQueries().build();
    }

    @After
    public void close() {
        db.close();
    }

    private static Thread thread(String address, Kind kind) {
        return Thread.createThread(ThreadType.CONTENT, address, "TAG", "ACC", "tok", "pid",
                "Alice", "aes", "title", kind, new Date(), false);
    }

    private static Notification note(Thread thread, Kind kind, Status status) {
        return Notification.createNotification(thread, "Alice", "ACC", "tok", "pid", status, kind,
                NoteType.MESSAGE, "hello", "text/plain", new Date(1000));
    }

    @Test
    public void threadQueries() {
        ThreadDao dao = db.threadDao();
        Thread a = thread("A", Kind.OUT);
        a.setStatus(Status.SENDING);
        a.setExpireDate(new Date(System.currentTimeMillis() + 100_000));
        a.setUnreadMessagesNumber(2);
        a.addMember("BOB", "bobtok");
        a.addAdditional("k", "v", false);
        Thread b = thread("B", Kind.IN);
        b.setReadStatus(ReadStatus.UNREAD);
        b.setUnreadMessagesNumber(3);
        dao.insertThreads(a, b);

        Thread[] sending = dao.getThreadsByKindAndStatus(Kind.OUT, Status.SENDING);
        assertEquals(1, sending.length);
        assertEquals("bobtok", sending[0].getMembers().get("BOB"));
        assertEquals("v", sending[0].getAdditional("k"));
        assertEquals(0, dao.getThreadsByKindAndStatus(Kind.IN, Status.SENDING).length);

        assertEquals("B", dao.getThreadsByReadStatus(ReadStatus.UNREAD)[0].getAddress());
        dao.setReadStatus("B", ReadStatus.READ);
        assertEquals(2, dao.getThreadsByReadStatus(ReadStatus.READ).length);

        // b keeps the default expire date, in the past; a expires in the future
        Thread[] expired = dao.getExpiredThreads(new Date());
        assertEquals(1, expired.length);
        assertEquals("B", expired[0].getAddress());

        assertEquals(5, dao.getUnreadMessagesNumber());
        dao.resetUnreadMessagesNumber("A");
        assertEquals(3, dao.getUnreadMessagesNumber());

        // a second insert of the same address replaces the row
        Thread again = thread("A", Kind.OUT);
        again.setContent("new");
        dao.insertThreads(again);
        assertEquals(2, dao.getThreads().length);
        assertEquals("new", dao.getThreadByAddress("A").getContent());
        assertEquals(Status.OFFLINE, dao.getThreadByAddress("A").getStatus());

        dao.removeThreads(thread("B", Kind.IN));
        assertNull(dao.getThreadByAddress("B"));
    }

    @Test
    public void notificationQueries() {
        NotificationDao dao = db.notificationDao();
        Thread a = thread("A", Kind.OUT);
        long first = dao.insertNotification(note(a, Kind.OUT, Status.OFFLINE));
        long second = dao.insertNotification(note(a, Kind.IN, Status.ONLINE));
        dao.insertNotification(note(thread("B", Kind.IN), Kind.OUT, Status.OFFLINE));
        assertNotEquals(first, second);
        assertEquals(3, dao.getNotifications().length);
        assertEquals(2, dao.getNotificationsByAddress("A").length);
        assertEquals(2, dao.getNotificationsByKindAndStatus(Kind.OUT, Status.OFFLINE).length);

        Notification stored = dao.getNotificationsByIdx(first);
        assertEquals(new Date(1000), stored.getDate());
        assertEquals(NoteType.MESSAGE, stored.getNoteType());
        stored.setStatus(Status.SENDING);
        stored.setErrorCode(ErrorCode.NOTIFICATION_INSERT_FAILED);
        dao.updateNotification(stored);
        assertEquals(ErrorCode.NOTIFICATION_INSERT_FAILED, dao.getNotificationsByIdx(first).getErrorCode());
        assertEquals(1, dao.getNotificationsByKindAndStatus(Kind.OUT, Status.OFFLINE).length);

        // an insert under an existing idx replaces that row
        Notification replacement = note(a, Kind.IN, Status.EXPIRED);
        replacement.setIdx(first);
        assertEquals(first, dao.insertNotification(replacement));
        assertEquals(Status.EXPIRED, dao.getNotificationsByIdx(first).getStatus());
        assertEquals(3, dao.getNotifications().length);

        dao.removeNotification(dao.getNotificationsByIdx(second));
        assertNull(dao.getNotificationsByIdx(second));
        dao.removeNotificationsByAddress("A");
        assertEquals(0, dao.getNotificationsByAddress("A").length);
        assertEquals(1, dao.getNotifications().length);
    }

    @Test
    public void secondInsertReplaces() {
        db.userDao().insertUsers(User.createUser(Status.OFFLINE, "Alice", "ACC", "INBOX", "priv", "pub"));
        User user = User.createUser(Status.SENDING, "Alice", "ACC", "INBOX", "priv", "pub");
        user.setHash("H");
        db.userDao().insertUsers(user);
        assertEquals("H", db.userDao().getUserByAccountAddress("ACC").getHash());
        assertEquals(Status.SENDING, db.userDao().getUserByAccountAddress("ACC").getStatus());

        db.blockAccountDao().insertBlockAccounts(BlockAccount.createBlockAccount("ACC"));
        db.blockAccountDao().insertBlockAccounts(BlockAccount.createBlockAccount("ACC"));
        assertEquals("ACC", db.blockAccountDao().getBlockAccountByAddress("ACC").getAccountAddress());

        TransactionHashDao hashes = db.transactionHashDao();
        hashes.insertTransitionHash(new TransactionHash("H1", -1));
        hashes.insertTransitionHash(new TransactionHash("H1", -1));
        hashes.insertTransitionHash(new TransactionHash("H2", 5));
        assertEquals(1, hashes.hasTransitionHash("H1"));
        hashes.removeAllTransitionHashWithSmallerMilestoneIndex(0);
        assertEquals(0, hashes.hasTransitionHash("H1"));
        assertEquals(1, hashes.hasTransitionHash("H2"));

        Settings settings = Settings.createSettings("main");
        settings.addAdditional("lang", "en", true);
        db.settingsDao().insertSettings(settings);
        Settings other = Settings.createSettings("main");
        other.addAdditional("lang", "de", true);
        db.settingsDao().insertSettings(other);
        assertEquals("de", db.settingsDao().getSettings("main").getAdditional("lang"));
    }

    @Test
    public void addressesAndTasks() {
        AddressHashDao addresses = db.addressHashDao();
        assertNull(addresses.getMaxIndexAddress());
        addresses.insertAddressHash(new AddressHash("X0", 0, AddressUsage.ACCOUNT));
        addresses.insertAddressHash(new AddressHash("X1", 1, AddressUsage.INBOX));
        addresses.insertAddressHash(new AddressHash("X2", 2, AddressUsage.INBOX));
        assertEquals(Integer.valueOf(2), addresses.getMaxIndexAddress());
        assertEquals(Integer.valueOf(1), addresses.getMinIndexAddress(AddressUsage.INBOX));
        assertNull(addresses.getMinIndexAddress(AddressUsage.THREAD));
        assertEquals("X1", addresses.getAddress(1));

        TaskDao tasks = db.taskDao();
        tasks.insertTask(new Task("T", new byte[]{1, 2}, "/tmp"));
        assertEquals(TaskStatus.STOPPED, tasks.getStatus("T"));
        assertFalse(tasks.getTask("T").isFinished());
        BitSet pieces = new BitSet();
        pieces.set(0);
        pieces.set(9);
        tasks.setPieces("T", pieces);
        tasks.setProgress("T", 40);
        tasks.setStatus("T", TaskStatus.FINISHED);
        assertEquals(pieces, tasks.getPieces("T"));
        assertEquals(40, tasks.getProgress("T"));
        Task task = tasks.getTask("T");
        assertTrue(task.isFinished());
        assertArrayEquals(new byte[]{1, 2}, task.getEncoded());
        tasks.deleteTask(task);
        assertNull(tasks.getTask("T"));
    }

    @Test
    public void servers() {
        Server server = Server.createServer("http", "127.0.0.1", "14265");
        db.serverDao().insertServer(server, server);
        assertEquals(1, db.serverDao().getServers().size());
        assertEquals("14265", db.serverDao().getServerByIdx(server.getIdx()).getPort());

        ServerInfoDao infos = db.serverInfoDao();
        ServerInfo info = ServerInfo.createServerInfo(server);
        infos.insertServerInfo(info);
        infos.setOnlineStatus(server.getIdx(), true);
        assertTrue(infos.getServerInfoByIdx(server.getIdx()).isOnline());
        infos.setOnlineStatus(server.getIdx(), false);
        assertFalse(infos.getServerInfoByIdx(server.getIdx()).isOnline());

        db.serverDao().removeServer(server);
        assertTrue(db.serverDao().getServers().isEmpty());
    }

    @Test
    public void liveDataDeliversAfterWrite() throws Exception {
        Thread a = thread("A", Kind.OUT);
        List<List<Thread>> threads = observe(db.threadDao().getLiveDataThreads());
        List<Thread> one = observe(db.threadDao().getLiveDataThreadByAddress("A"));
        List<Notification[]> notes = observe(db.notificationDao().getLiveDataNotificationsByAddress("A"));
        List<List<Server>> servers = observe(db.serverDao().getLiveDataServers());
        await(threads, v -> v.isEmpty());
        await(notes, v -> v.length == 0);
        await(servers, v -> v.isEmpty());

        db.threadDao().insertThreads(a);
        await(threads, v -> v.size() == 1);
        await(one, v -> v != null && v.getStatus() == Status.OFFLINE);
        a.setStatus(Status.SENDING);
        db.threadDao().updateThreads(a);
        await(one, v -> v != null && v.getStatus() == Status.SENDING);

        db.notificationDao().insertNotification(note(a, Kind.IN, Status.ONLINE));
        await(notes, v -> v.length == 1);

        db.serverDao().insertServer(Server.createServer("http", "127.0.0.1", "14265"));
        await(servers, v -> v.size() == 1);
    }

    private static <T> List<T> observe(LiveData<T> liveData) {
        List<T> values = new ArrayList<>();
        liveData.observeForever(values::add);
        return values;
    }

    /**
     * Idles the main looper until the latest delivered value matches, for at most five seconds.
     */
    private static <T> void await(List<T> values, Predicate<T> test) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!values.isEmpty() && test.test(values.get(values.size() - 1))) {
                return;
            }
            java.lang.Thread.sleep(10);
        }
        throw new AssertionError("no matching value delivered; got " + values);
    }
}
