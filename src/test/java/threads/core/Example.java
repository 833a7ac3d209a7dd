/*
 * Runs the library end to end against a tangle node and an IPFS node started for the run. Two
 * ThreadsAPI instances play two devices, each with its own in-memory database and file folder.
 * Each user is made from a fresh seed and published. Alice then looks Bob up, stores a thread with
 * him as a member, and publishes an invitation and a message. Bob loads the threads from his inbox
 * and the notifications of each thread. Nodes and databases are closed in finally, so a failing
 * step does not leave them running.
 */
package threads.core;

import android.arch.persistence.room.Room;
import android.support.annotation.NonNull;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import io.ipfs.api.IPFS;
import ipfs.node.IPFSNode;
import threads.core.api.AddressUsage;
import threads.core.api.Encryption;
import threads.core.api.INotification;
import threads.core.api.IThread;
import threads.core.api.IUser;
import threads.core.api.ThreadsAPI;
import threads.core.api.ThreadsDatabase;
import threads.core.api.User;
import threads.iota.IOTA;
import threads.iota.TangleNode;

/**
 * One short run of the library, as two apps on two devices would use it: Alice creates a thread,
 * invites Bob on the tangle and writes a message; Bob loads both back.
 * Run it with {@code mvn -B -q test -Dtest=Example}.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /**
     * Gives each device its own folder, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Collects every database opened by device, so finally can close them all even when a step
     * throws.
     */
    private final List<ThreadsDatabase> databases = new ArrayList<>();

    @Test
    public void run() throws Exception {
        TangleNode tangle = TangleNode.start();
        IPFSNode ipfsNode = IPFSNode.start();
        try {
            IOTA iota = new IOTA("http", tangle.getHost(), String.valueOf(tangle.getPort()));
            IPFS ipfs = new IPFS("127.0.0.1", ipfsNode.getPort());
            // A single AES key shared by both devices, so Bob can decrypt what Alice encrypted.
            String appKey = Encryption.generateAESKey();
            IAesKey aesKey = () -> appKey;
            // Prints each push request; sender must have at least nine characters or substring
            // throws.
            INotificationSender push = (address, sender, token) ->
                    System.out.println("push to " + token + " from " + sender.substring(0, 9) + "...");

            ThreadsAPI alice = device("alice");
            ThreadsAPI bob = device("bob");
            System.out.println("IOTA node at " + tangle.getHost() + ":" + tangle.getPort()
                    + ", IPFS node at 127.0.0.1:" + ipfsNode.getPort());

            // Both users are published before Alice searches for Bob.
            IUser aliceUser = user(alice, iota, aesKey, "Alice");
            IUser bobUser = user(bob, iota, aesKey, "Bob");

            // Alice finds Bob's public record on the tangle and invites him to a new thread.
            IUser bobForAlice = alice.getOrLoadUser(iota, bobUser.getAccountAddress(), aesKey);
            // The cast is needed because the sender and receiver info return User rather than
            // IUser.
            ISenderInfo aliceInfo = senderInfo((User) aliceUser);
            IThread thread = alice.createThread(aliceInfo,
                    alice.getRandomAddress(AddressUsage.THREAD), "Lunch", "Hi Bob", false);
            // The member is added before storeThread, so the stored thread already lists Bob with
            // his token.
            thread.addMember(bobForAlice.getAccountAddress(), "bobToken");
            alice.storeThread(thread);

            // The invitation names Bob as receiver, with the same token that the thread lists for
            // him.
            INotification invitation = alice.createThreadRequestNotification(aliceInfo, thread,
                    "Join me", new IReceiverInfo() {
                        @NonNull
                        @Override
                        public User getUser() {
                            return (User) bobForAlice;
                        }

                        @NonNull
                        @Override
                        public String getToken() {
                            return "bobToken";
                        }
                    });
            // Each notification is stored locally before insertNotification publishes it.
            alice.storeNotification(invitation);
            alice.insertNotification(iota, invitation, aesKey, push);

            INotification message = alice.createMessageNotification(aliceInfo, thread,
                    "Lunch at noon?");
            alice.storeNotification(message);
            alice.insertNotification(iota, message, aesKey, push);

            // Bob reads his inbox, keeps the thread and loads its messages.
            List<IThread> threads = bob.loadThreads(iota, bobUser, aesKey);
            bob.storeThreads(threads);
            for (IThread invited : threads) {
                System.out.println("Bob was invited to '" + invited.getTitle() + "' by "
                        + invited.getAuthor());
                for (INotification note : bob.loadNotifications(iota, invited, aesKey)) {
                    System.out.println("  " + note.getAuthor() + " wrote: " + note.getContent()
                            + " (" + note.getNoteType() + ")");
                }
            }
            // Both APIs are shut down before finally closes the databases they use.
            alice.shutdown();
            bob.shutdown();
        } finally {
            for (ThreadsDatabase database : databases) {
                database.close();
            }
            tangle.stop();
            ipfsNode.close();
        }
    }

    private ThreadsAPI device(@NonNull String name) throws Exception {
        // allowMainThreadQueries lets the DAOs run on the test thread, which Room would otherwise
        // refuse.
        ThreadsDatabase database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(),
                ThreadsDatabase.class).allowMainThreadQueries().build();
        databases.add(database);
        return new ThreadsAPI.Builder().threadsDatabase(database)
                .fileServer(new FileServer(folder.newFolder(name))).build();
    }

    private static IUser user(@NonNull ThreadsAPI api, @NonNull IOTA iota, @NonNull IAesKey aesKey,
                              @NonNull String name) throws Exception {
        // Both addresses come from the same seed, one for each AddressUsage.
        String seed = api.generateSeed();
        IUser user = api.createUser(api.getNextAddress(seed, AddressUsage.ACCOUNT),
                api.getNextAddress(seed, AddressUsage.INBOX), name);
        api.storeUser(user);
        api.insertUser(iota, user, aesKey);
        System.out.println(name + " is on the tangle at " + user.getAccountAddress().substring(0, 9)
                + "...");
        return user;
    }

    /**
     * Token and pid are fixed strings for Alice.
     */
    private static ISenderInfo senderInfo(@NonNull User user) {
        return new ISenderInfo() {
            @NonNull
            @Override
            public User getUser() {
                return user;
            }

            @NonNull
            @Override
            public String getToken() {
                return "aliceToken";
            }

            @NonNull
            @Override
            public String getPid() {
                return "alicePid";
            }
        };
    }
}
