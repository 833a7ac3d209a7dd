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
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
    public void secondInsertReplaces() {
        Thread thread = thread("A", Kind.OUT);
        thread.addMember("BOB", "bobtok");
        thread.addAdditional("k", "v", false);
        db.threadDao().insertThreads(thread);
        assertEquals("bobtok", db.threadDao().getThreadByAddress("A").getMembers().get("BOB"));
        assertEquals("v", db.threadDao().getThreadByAddress("A").getAdditional("k"));
        Thread again = thread("A", Kind.OUT);
        again.setContent("new");
        db.threadDao().insertThreads(again);
        assertEquals(1, db.threadDao().getThreads().length);
        assertEquals("new", db.threadDao().getThreadByAddress("A").getContent());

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
