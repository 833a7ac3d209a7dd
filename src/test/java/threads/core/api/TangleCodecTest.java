package threads.core.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import threads.core.IAesKey;
import threads.iota.IDataBundle;
import threads.iota.Pair;
import threads.iota.TangleUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TangleCodecTest {

    private static IDataBundle bundle(String address, String tag, String content) {
        return new IDataBundle() {
            public String getName() { return TangleUtils.generateSeed(); }
            public List<String> getHashes() { return Collections.singletonList(TangleUtils.generateSeed()); }
            public String getAddress() { return address; }
            public String getTag() { return tag; }
            public Long getTimestamp() { return 1000L; }
            public String getContent() { return content; }
        };
    }

    private static User user(String name, String publicKey, String privateKey) {
        return User.createUser(Status.OFFLINE, name, TangleUtils.generateSeed(),
                TangleUtils.generateSeed(), privateKey, publicKey);
    }

    private static Thread thread(String aesKey) {
        Thread thread = Thread.createThread(ThreadType.CONTENT, TangleUtils.generateSeed(),
                TangleUtils.randomTag(), TangleUtils.generateSeed(), "token", "pid", "Alice", aesKey,
                "Bikes", Kind.OUT, new Date(5000), true);
        thread.setContent("For sale");
        thread.setExpireDate(new Date(9000));
        thread.addAdditional("price", "20", false);
        thread.addAdditional("local", "x", true);
        return thread;
    }

    @Test
    public void eachCodecGivesBackWhatWentIn() throws Exception {
        IAesKey appKey = () -> "";
        Thread thread = thread(Encryption.generateAESKey());
        IThread back = ThreadDecoder.convert(bundle(thread.getAddress(), thread.getTag(),
                ThreadEncoder.convert(thread, appKey)), appKey);
        assertEquals(thread.getAddress(), back.getAddress());
        assertEquals(thread.getAesKey(), back.getAesKey());
        assertEquals("Alice|Bikes|For sale|true", back.getAuthor() + "|" + back.getTitle() + "|"
                + back.getContent() + "|" + back.isReadOnly());
        assertEquals(new Date(9000), back.getExpireDate());
        assertEquals("20", ((Thread) back).getAdditional("price"));
        assertEquals("", ((Thread) back).getAdditional("local"));

        Notification note = Notification.createNotification(thread, "Bob", TangleUtils.generateSeed(),
                "tok", "pid", Status.OFFLINE, Kind.OUT, NoteType.LINK, "ipfs-hash", "text/plain", new Date(7000));
        note.addAdditional("LinkType", "FILE", false);
        Notification noteBack = NotificationDecoder.convert(thread, bundle(thread.getAddress(),
                thread.getTag(), NotificationEncoder.convert(thread, note)));
        assertEquals(NoteType.LINK, noteBack.getNoteType());
        assertEquals(Kind.IN, noteBack.getKind());
        assertEquals(note.getSenderAccount(), noteBack.getSenderAccount());
        assertEquals("Bob|ipfs-hash|FILE", noteBack.getAuthor() + "|" + noteBack.getContent() + "|"
                + noteBack.getAdditional("LinkType"));
        assertEquals(new Date(7000), noteBack.getDate());

        Pair<String, String> keys = Encryption.getPublicPrivateKeyPair();
        User bob = user("Bob", keys.first, keys.second);
        Thread invited = ThreadNotificationDecoder.convert(bob, bundle(bob.getInboxAddress(),
                TangleUtils.randomTag(), ThreadNotificationEncoder.convert(bob, thread)));
        assertEquals(thread.getAddress(), invited.getAddress());
        assertEquals(thread.getAesKey(), invited.getAesKey());
        assertEquals("token", invited.getMembers().get(thread.getSenderAccount()));

        // In clear (empty app key) the user record shows what it carries: never the private key.
        String record = UserEncoder.convert(bob, appKey);
        assertFalse(record.contains(bob.getPrivateKey()));
        IUser bobBack = UserDecoder.convert(bundle(bob.getAccountAddress(), "", record), appKey);
        assertEquals(bob.getDisplayName() + bob.getInboxAddress() + bob.getPublicKey(),
                bobBack.getDisplayName() + bobBack.getInboxAddress() + bobBack.getPublicKey());
        assertEquals("", bobBack.getPrivateKey());
    }

    @Test
    public void wrongKeyOrForeignPayloadGivesNull() throws Exception {
        String aes = Encryption.generateAESKey();
        IAesKey appKey = () -> aes;
        String otherAes = Encryption.generateAESKey();
        IAesKey otherKey = () -> otherAes;
        Thread thread = thread(Encryption.generateAESKey());
        Thread other = thread(Encryption.generateAESKey());
        Pair<String, String> bobKeys = Encryption.getPublicPrivateKeyPair();
        Pair<String, String> carolKeys = Encryption.getPublicPrivateKeyPair();
        User bob = user("Bob", bobKeys.first, bobKeys.second);
        User carol = user("Carol", carolKeys.first, carolKeys.second);

        IDataBundle threadRecord = bundle(thread.getAddress(), thread.getTag(),
                ThreadEncoder.convert(thread, appKey));
        IDataBundle noteRecord = bundle(thread.getAddress(), thread.getTag(), NotificationEncoder.convert(
                thread, Notification.createNotification(thread, "Bob", "acc", "tok", "pid", Status.OFFLINE,
                        Kind.OUT, NoteType.MESSAGE, "hi", "text/plain", new Date())));
        IDataBundle invitation = bundle(bob.getInboxAddress(), "", ThreadNotificationEncoder.convert(bob, thread));
        IDataBundle userRecord = bundle(bob.getAccountAddress(), "", UserEncoder.convert(bob, appKey));

        // Wrong keys.
        assertNull(ThreadDecoder.convert(threadRecord, otherKey));
        assertNull(NotificationDecoder.convert(other, noteRecord));
        assertNull(ThreadNotificationDecoder.convert(carol, invitation));
        assertNull(UserDecoder.convert(userRecord, otherKey));
        // Foreign payloads, even under the right key.
        assertNull(ThreadDecoder.convert(userRecord, appKey));
        assertNull(UserDecoder.convert(threadRecord, appKey));
        assertNull(NotificationDecoder.convert(thread, invitation));
        assertNull(ThreadNotificationDecoder.convert(bob, noteRecord));
        assertNull(UserDecoder.convert(bundle("x", "", "not json {"), appKey));
        // A user record found at another account's address is not that account's user.
        assertNull(UserDecoder.convert(bundle(carol.getAccountAddress(), "",
                userRecord.getContent()), appKey));
        assertNotNull(UserDecoder.convert(userRecord, appKey));
    }

    @Test
    public void invitationWithoutPublicKeyTravelsInClear() throws Exception {
        Thread thread = thread(Encryption.generateAESKey());
        User open = user("Dan", "", "");
        String payload = ThreadNotificationEncoder.convert(open, thread);
        assertTrue(payload.contains("Bikes"));
        assertFalse(payload.contains("esk"));

        Pair<String, String> keys = Encryption.getPublicPrivateKeyPair();
        Thread invited = ThreadNotificationDecoder.convert(user("Dan", keys.first, keys.second),
                bundle(open.getInboxAddress(), "", payload));
        assertEquals(thread.getAddress() + thread.getTitle(), invited.getAddress() + invited.getTitle());
        assertEquals(Kind.IN, invited.getKind());
    }
}
