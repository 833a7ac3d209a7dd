/*
 * Connects a local store (IThreadsDatabase) with a tangle server. It creates threads,
 * notifications, users and accounts locally, encodes them and inserts them as server transactions,
 * and loads server transactions back by decoding them into local records. Each server-facing
 * method first reads the server info; when the server is offline it stores a "TANGLE_SERVER_EVENT"
 * event and returns early with an empty list, null or nothing. The hashes of bundles it inserts or
 * reads are stored with the current milestone, and every load filter refuses hashes already
 * stored, so later loads skip those transactions. Instances come from Builder, which requires a
 * database; the constructor and logsout then make sure the settings and search-settings rows
 * exist.
 */
package threads.core.api;

import android.support.annotation.NonNull;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import threads.core.IAesKey;
import threads.core.INotificationSender;
import threads.core.IThreadsAPI;
import threads.core.IThreadsDatabase;
import threads.core.IToken;
import threads.core.Utility;
import threads.iri.server.ServerConfig;
import threads.iri.tangle.DataTransaction;
import threads.iri.tangle.Encryption;
import threads.iri.tangle.IDataBundle;
import threads.iri.tangle.IServerInfo;
import threads.iri.tangle.ITangleServer;
import threads.iri.tangle.ITransactionFilter;
import threads.iri.tangle.Pair;
import threads.iri.tangle.TangleServer;
import threads.iri.tangle.TangleUtils;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Implements IThreadsAPI on top of one database reference; the tangle server, keys and tokens are
 * passed in for each call rather than held as state.
 */
public class Threads implements IThreadsAPI {

    private static final String TAG = "Threads";

    /**
     * The one store that every method reads and writes. It is set once from the Builder and never
     * replaced.
     */
    private final IThreadsDatabase threadsDatabase;


    /**
     * Package-private, so callers go through Builder.build, which has already rejected a null
     * database. init must run after the field is assigned because it reads and creates settings
     * through it.
     */
    Threads(Builder builder) {
        this.threadsDatabase = builder.threadsDatabase;
        init();

    }

    @NonNull
    private IThreadsDatabase getThreadsDatabase() {
        return threadsDatabase;
    }

    @Override
    public String generateSeed() {
        return TangleUtils.generateSeed();
    }

    /**
     * The address is a fresh random seed, not derived from any seed. Its index is one past the
     * highest stored address index, or 0 when none is stored, and it is recorded with its usage
     * before being returned. For example, if the highest stored index is 4, the new address is
     * stored at index 5.
     */
    @Override
    public String getRandomAddress(@NonNull AddressUsage addressUsage) {

        // A null result means no address is stored yet, which is why an Integer and a null check
        // are used instead of an int.
        Integer maxIndex = getThreadsDatabase().getMaxIndexAddress();
        Integer index = maxIndex == null ? 0 : maxIndex + 1;
        String address = TangleUtils.generateSeed();
        IAddressHash addressHash = getThreadsDatabase().createAddressHash(
                address, index, addressUsage);
        getThreadsDatabase().insertAddressHash(addressHash);
        return address;
    }

    /**
     * Derives the seed's address at the next free index and records it through getAddress. The
     * index sequence is shared with getRandomAddress, so random and seed-derived addresses take
     * turns in one numbering: if indices 0 to 2 exist, this returns the seed's address at index 3.
     */
    @Override
    @NonNull
    public String getNextAddress(@NonNull String seed, @NonNull AddressUsage addressUsage) {
        checkNotNull(seed);
        checkNotNull(addressUsage);

        Integer maxIndex = getThreadsDatabase().getMaxIndexAddress();
        Integer index = maxIndex == null ? 0 : maxIndex + 1;
        return getAddress(seed, index, addressUsage);


    }

    /**
     * Creates the account only in the local store, with status OFFLINE and the current date.
     * Publishing it to the server is done separately by insertAccount.
     */
    @Override
    public IAccount createAccount(@NonNull String accountAddress, @NonNull String inboxAddress,
                                  @NonNull String publicKey, @NonNull String name) {
        checkNotNull(accountAddress);
        checkNotNull(inboxAddress);
        checkNotNull(publicKey);
        checkNotNull(name);

        IAccount account = getThreadsDatabase().createAccount(Status.OFFLINE, accountAddress,
                inboxAddress, publicKey, name);

        account.setDate(new Date());
        getThreadsDatabase().insertAccount(account);

        return account;
    }

    /**
     * Computes the address for the given index with TangleUtils and stores it with its index and
     * usage, so the next call of getNextAddress or getRandomAddress moves past this index.
     */
    @NonNull
    private String getAddress(@NonNull String seed, int idx, @NonNull AddressUsage addressUsage) {

        checkNotNull(seed);
        checkNotNull(addressUsage);
        String address = TangleUtils.getAddress(seed, idx);
        IAddressHash addressHash = getThreadsDatabase().createAddressHash(address, idx, addressUsage);
        getThreadsDatabase().insertAddressHash(addressHash);
        return address;
    }

    /**
     * Reads only the local store for notifications kept under the thread's address and makes no
     * server call. Arrays.asList gives a fixed-size list backed by the returned array.
     */
    @Override
    @NonNull
    public List<INotification> getNotifications(@NonNull IThread thread) {
        return Arrays.asList(
                getThreadsDatabase().getNotificationsByAddress(thread.getAddress()));
    }

    /**
     * Runs the per-thread loader for every thread whose read status is READ and joins the results
     * in that order. Each per-thread call checks the server state again and records its own
     * hashes.
     */
    @Override
    @NonNull
    public List<INotification> loadNotifications(@NonNull ITangleServer tangleServer,
                                                 @NonNull IUser user) {
        checkNotNull(tangleServer);
        checkNotNull(user);

        // This online check repeats in every server-facing method. The event is stored before the
        // early return, so each offline attempt leaves one event row.
        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return Collections.emptyList();
        }


        List<INotification> notifications = new ArrayList<>();
        List<IThread> addresses = new ArrayList<>();
        // Copies the database array into a mutable list before iterating over it.
        Collections.addAll(addresses, getThreadsDatabase().getThreadsByReadStatus(ReadStatus.READ));
        for (IThread thread : addresses) {
            notifications.addAll(loadNotifications(tangleServer, thread));
        }
        return notifications;
    }

    /**
     * Searches the server by tags only, with no addresses. It decodes bundles into threads with
     * the AES key, drops blocked senders and expired threads, and stops accepting once a maximum
     * count is reached. The accepted threads and one incoming notification for each are written in
     * bulk after the server call returns.
     */
    @Override
    @NonNull
    public List<IThread> loadThreads(@NonNull ITangleServer tangleServer,
                                     @NonNull List<String> tags, @NonNull IAesKey aesKey) {

        checkNotNull(tangleServer);
        checkNotNull(tags);
        checkNotNull(aesKey);


        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return Collections.emptyList();
        }


        // Atomic holders are used so that the anonymous filter below can read and change this
        // state from inside its callbacks. This flag is the only stop signal the filter uses.
        AtomicBoolean shouldContinue = new AtomicBoolean(true);
        // 20 is used only if getSettings returns null. Otherwise the stored value wins, and
        // getSettings writes 20 when it first creates the row.
        int maxNumAddsLoading = 20;
        ISettings settings = getSettings();
        AtomicInteger maxNum = new AtomicInteger(maxNumAddsLoading);
        if (settings != null) {
            maxNum.set(settings.getMaxNumAddsLoading());
        }

        // Counts the threads actually accepted, not the bundles or hashes seen, so blocked or
        // expired threads do not use up the limit.
        AtomicInteger counter = new AtomicInteger(0);
        // The milestone is read once, so every hash stored during this load carries the same
        // milestone value.
        long milestone = serverInfo.getMilestone();

        List<IThread> threads = new ArrayList<>();
        List<INotification> notifications = new ArrayList<>();


        loadThreads(tangleServer, tags, new ITransactionFilter() {
            @Override
            public boolean acceptHash(@NonNull String hashTrits) {
                if (!shouldContinue.get()) {
                    return false;
                }
                return !threadsDatabase.hasTransitionHash(hashTrits);
            }

            @Override
            public void handleInvalidHash(@NonNull String hash) {
                ITransactionHash transactionHash = threadsDatabase.createTransactionHash(
                        hash, milestone);
                threadsDatabase.insertTransitionHash(transactionHash);
            }

            @Override
            public void loadBundle(@NonNull IDataBundle bundle) {
                if (!shouldContinue.get()) {
                    return;
                }

                for (String hash : bundle.getHashes()) {
                    ITransactionHash transactionHash = threadsDatabase.createTransactionHash(
                            hash, milestone);
                    threadsDatabase.insertTransitionHash(transactionHash);
                }
                try {
                    IThread thread = ThreadDecoder.convert(bundle, threadsDatabase, aesKey);
                    if (thread != null) {
                        load(thread);
                    }

                } catch (Throwable e) {
                    Log.e(TAG, "" + e.getLocalizedMessage(), e);
                }

            }

            @Override
            public int getPartionFactor() {
                return maxNum.get();
            }

            @Override
            public long getMaxBundleSize() {
                return 10;
            }

            @Override
            public void handleInvalidBundle(@NonNull IDataBundle bundle) {
                for (String hash : bundle.getHashes()) {
                    ITransactionHash transactionHash = threadsDatabase.
                            createTransactionHash(hash, milestone);
                    threadsDatabase.insertTransitionHash(transactionHash);
                }
            }

            // The "tok" entry is taken out of the thread's additional data before the blocked
            // check, so it is never stored with the thread. When it is non-empty it is saved as a
            // field keyed by the sender account. Because createUser blocks the user's own account
            // address, threads sent from that account stop here.
            private void load(@NonNull IThread thread) {

                String token = thread.getAdditional("tok");
                thread.removeAdditional("tok");

                IBlockAccount blockAccount = threadsDatabase.getBlockAccountByAddress(
                        thread.getSenderAccount());

                if (blockAccount != null) {
                    return;
                }

                Date today = Utility.getToday();
                // The expire date must be strictly after today as given by Utility.getToday. A
                // thread expiring today is dropped and does not count toward the limit.
                if (thread.getExpireDate().after(today)) {

                    String senderAccount = thread.getSenderAccount();

                    if (token != null && !token.isEmpty()) {
                        IField field = threadsDatabase.createField(senderAccount);
                        field.setToken(token);
                        threadsDatabase.insertField(field);
                    }

                    // Every accepted thread gets a matching incoming, ONLINE notification of type
                    // UNDEFINED that carries the thread's own author, content and date.
                    INotification notification = threadsDatabase.
                            createNotification(thread, thread.getAuthor(), thread.getSenderAccount(),
                                    Status.ONLINE, Kind.IN, NoteType.UNDEFINED,
                                    thread.getContent(), thread.getDate());

                    notifications.add(notification);
                    threads.add(thread);
                    // The counter is checked after the thread is added: with maxNum 20, the 20th
                    // accepted thread sets the stop flag and is still added. Later hashes are
                    // refused by acceptHash and later bundles are skipped by loadBundle.
                    if (counter.incrementAndGet() >= maxNum.get()) {
                        shouldContinue.set(false);
                    }
                }


            }


        });

        // Both lists are written only after the server call has finished. If it throws, the
        // private loadThreads rethrows, so nothing from this run is stored except the hashes the
        // filter already recorded.
        getThreadsDatabase().insertThreads(threads);
        getThreadsDatabase().insertNotifications(notifications);
        return threads;
    }

    /**
     * Searches by tags only, with an empty address list. Any failure is logged and rethrown
     * wrapped in a RuntimeException, so callers see an unchecked exception instead of an empty
     * result.
     */
    private void loadThreads(@NonNull ITangleServer tangleServer, @NonNull List<String> tags,
                             @NonNull ITransactionFilter transactionFilter) {
        checkNotNull(tangleServer);

        try {
            tangleServer.loadDataTransactions(Collections.emptyList(),
                    tags, transactionFilter);
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Publishes an outgoing thread that is still OFFLINE. Only a thread of type UNDEFINED is
     * itself encoded and written to its own address. Then every member account that can be
     * resolved gets a thread notification in its inbox, and members with a token get a push
     * through notificationSender. The thread ends as SEND if every step succeeded and ERROR
     * otherwise, and that status is stored.
     */
    @Override
    public void insertThread(@NonNull ITangleServer tangleServer, @NonNull IUser user,
                             @NonNull IThread thread, @NonNull IAesKey aesKey,
                             @NonNull IToken token,
                             @NonNull INotificationSender notificationSender) {


        checkNotNull(tangleServer);
        checkNotNull(user);
        checkNotNull(thread);
        checkNotNull(aesKey);
        checkNotNull(token);
        checkNotNull(notificationSender);

        // checkArgument throws IllegalArgumentException unless the thread is OUT and OFFLINE.
        // verifyUserAccount sets the status back to OFFLINE before calling here, so that it passes
        // this check.
        checkArgument(thread.getKind() == Kind.OUT);
        checkArgument(thread.getStatus() == Status.OFFLINE);

        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return;
        }
        long milestone = serverInfo.getMilestone();


        // Starts true and can only be cleared, so one failure anywhere gives ERROR even if other
        // steps worked. For example, with three members where one cannot be resolved, the other
        // two still get their notifications but the thread is marked ERROR.
        boolean success = true;
        // Threads built by createThread have type THREAD, so they skip this block and only member
        // notifications are sent for them.
        if (thread.getThreadType() == ThreadType.UNDEFINED) {

            try {
                DataTransaction dataTransaction = ThreadEncoder.convert(thread, aesKey,
                        token.getToken());

                String address = thread.getAddress();
                String tag = thread.getTag();
                // A null bundle here is treated as failure without an exception. Exceptions from
                // encoding or inserting are caught below and stored as an event.
                IDataBundle bundle = tangleServer.insertTransaction(address, tag, dataTransaction);
                if (bundle != null) {
                    // The bundle name is stored on the thread right away, before the final status
                    // update at the end of this method.
                    thread.setBundle(bundle.getName());
                    threadsDatabase.updateThread(thread);

                    for (String hash : bundle.getHashes()) {
                        ITransactionHash transactionHash = threadsDatabase.createTransactionHash(
                                hash, milestone);
                        threadsDatabase.insertTransitionHash(transactionHash);
                    }
                } else {
                    success = false;
                }


            } catch (Throwable e) {
                Log.e(TAG, "" + e.getLocalizedMessage(), e);
                IEvent event = threadsDatabase.createEvent(
                        "TANGLE_SERVER_EVENT", "" + e.getLocalizedMessage());
                threadsDatabase.insertEvent(event);
                success = false;
            }
        }

        Members members = thread.getMembers();
        // Members are used only by key, as account addresses; the Boolean value is not read here.
        for (Map.Entry<String, Boolean> entry : members.entrySet()) {
            String accountAddress = entry.getKey();

            // getAccount checks the local store first and only then loads from the server, so a
            // member who has never published an account yields null and counts as a failure.
            IAccount toAccount = getAccount(tangleServer, accountAddress, aesKey);
            if (toAccount != null) {
                IDataBundle bundle = insertThreadNotification(
                        tangleServer, user, toAccount, thread, token.getToken());
                if (bundle != null) {
                    for (String hash : bundle.getHashes()) {
                        ITransactionHash transactionHash = threadsDatabase.createTransactionHash(
                                hash, milestone);
                        threadsDatabase.insertTransitionHash(transactionHash);
                    }
                    
                    // A push is sent only after the inbox insert has succeeded, and only when a
                    // non-empty token is stored for that member's account address.
                    String fcmToken = threadsDatabase.getToken(accountAddress);
                    if (fcmToken != null && !fcmToken.isEmpty()) {
                        notificationSender.send(thread, fcmToken);
                    }
                } else {
                    success = false;
                }
            } else {
                success = false;
            }
        }

        if (success) {
            thread.setStatus(Status.SEND);
        } else {
            thread.setStatus(Status.ERROR);
        }
        // The final status is always stored, including when no step ran, for example when the
        // thread is not UNDEFINED and has no members, which ends as SEND.
        threadsDatabase.updateThread(thread);

    }

    /**
     * Stores the new status and error code on the notification first. Only when the error code is
     * NONE does it push the notification to every member of the thread that has a non-empty stored
     * token. On error no pushes are sent.
     */
    private void publish(@NonNull INotificationSender sender,
                         @NonNull IThread thread, @NonNull INotification notification,
                         @NonNull Status status, @NonNull ErrorCode errorCode) {

        notification.setStatus(status);
        notification.setErrorCode(errorCode);
        threadsDatabase.updateNotification(notification);

        Members members = thread.getMembers();

        if (errorCode == ErrorCode.NONE) {
            for (Map.Entry<String, Boolean> entry : members.entrySet()) {
                String accountAddress = entry.getKey();
                String fcmToken = threadsDatabase.getToken(accountAddress);
                if (fcmToken != null && !fcmToken.isEmpty()) {
                    sender.send(notification, fcmToken);
                }
            }
        }
    }

    /**
     * Sends an outgoing OFFLINE notification to its thread's address. MESSAGE, UNDEFINED and DATA
     * types go through the same steps: insert, store hashes, then publish as SEND on success or as
     * ERROR with NOTIFICATION_INSERT_FAILED. Any other type, such as NOTE, does nothing after the
     * online check and stays OFFLINE.
     */
    @Override
    public void insertNotification(@NonNull ITangleServer tangleServer,
                                   @NonNull IUser user, @NonNull INotification notification,
                                   @NonNull IToken token, @NonNull INotificationSender sender) {


        checkNotNull(tangleServer);
        checkNotNull(user);
        checkNotNull(notification);
        checkNotNull(token);
        checkNotNull(sender);

        checkArgument(notification.getKind() == Kind.OUT);
        checkArgument(notification.getStatus() == Status.OFFLINE);


        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return;
        }
        // The milestone is read only after the online check and is used for every hash stored by
        // this call.
        long milestone = serverInfo.getMilestone();

        String address = notification.getAddress();

        // The thread is looked up by the notification's address. It supplies both the target
        // address for the insert and the member list that publish pushes to.
        IThread thread = threadsDatabase.getThreadByAddress(address);

        if ((notification.getNoteType() == NoteType.MESSAGE) ||
                (notification.getNoteType() == NoteType.UNDEFINED)) {

            IDataBundle bundle = insertNotification(tangleServer, user, thread,
                    notification, token.getToken());
            if (bundle != null) {
                for (String hash : bundle.getHashes()) {
                    ITransactionHash transactionHash = threadsDatabase.
                            createTransactionHash(hash, milestone);
                    threadsDatabase.insertTransitionHash(transactionHash);
                }
                publish(sender, thread, notification, Status.SEND, ErrorCode.NONE);
            } else {
                publish(sender, thread, notification, Status.ERROR,
                        ErrorCode.NOTIFICATION_INSERT_FAILED);
            }
        } else if (notification.getNoteType() == NoteType.DATA) {

            IDataBundle bundle = insertNotification(tangleServer, user, thread,
                    notification, token.getToken());
            if (bundle != null) {
                for (String hash : bundle.getHashes()) {
                    ITransactionHash transactionHash = threadsDatabase.
                            createTransactionHash(hash, milestone);
                    threadsDatabase.insertTransitionHash(transactionHash);
                }
                publish(sender, thread, notification, Status.SEND, ErrorCode.NONE);
            } else {
                publish(sender, thread, notification, Status.ERROR,
                        ErrorCode.NOTIFICATION_INSERT_FAILED);
            }
        }
    }


    /**
     * Builds a new outgoing thread of type THREAD with a random tag, a fresh AES key, status
     * OFFLINE and read status READ. It stores the opening message as a NOTE notification and adds
     * the given accounts as members. The thread is only stored locally; insertThread sends it.
     */
    @Override
    @NonNull
    public IThread createThread(@NonNull IUser user,
                                @NonNull String threadAddress, @NonNull String threadTitle,
                                @NonNull String threadMessage, String... accounts) {


        checkNotNull(user);
        checkNotNull(threadAddress);
        checkNotNull(threadTitle);
        checkNotNull(threadMessage);

        // An empty title falls back to the user's display name; a non-empty title is kept as
        // given.
        if (threadTitle.isEmpty()) {
            threadTitle = user.getDisplayName();
        }

        String aesKey = null;
        // Any failure to generate the AES key is rethrown unchecked, so no thread is created
        // without a key.
        try {
            aesKey = Encryption.generateAESKey();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        IThread thread = threadsDatabase.createThread(ThreadType.THREAD,
                threadAddress, TangleUtils.randomTag(), user.getAccountAddress(),
                aesKey, threadTitle, Kind.OUT, new Date(), false);

        thread.setReadStatus(ReadStatus.READ);
        thread.setStatus(Status.OFFLINE);
        // The author must be set before createNoteNotification below, because that method copies
        // the thread's author into the note.
        thread.setAuthor(user.getDisplayName());
        thread.setContent(threadMessage);
        // A failure to read the user's image is only logged, and the thread is created without an
        // image.
        try {
            byte[] image = user.getImage();
            thread.setImage(image);
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
        }
        // The note notification is written to the database before the thread itself is inserted
        // further down.
        createNoteNotification(thread, threadMessage, new Date());

        // Each extra account is added as a member with the flag false. With no varargs the thread
        // has no members, and insertThread will send no notifications for it.
        for (String account : accounts) {
            thread.updateMember(account, false);
        }

        threadsDatabase.insertThread(thread);

        return thread;
    }

    @Override
    public INotification createMessageNotification(@NonNull IUser user, @NonNull IThread thread,
                                                   @NonNull String message) {

        checkNotNull(user);
        checkNotNull(thread);
        checkNotNull(message);


        // The type becomes UNDEFINED only when the thread's type is UNDEFINED and its kind is OUT;
        // every other case gives MESSAGE. A reply in the user's own UNDEFINED outgoing thread is
        // therefore UNDEFINED, while a reply in an incoming one is MESSAGE.
        boolean isAdvertisementMessage = false;
        if (thread.getThreadType() == ThreadType.UNDEFINED) {
            isAdvertisementMessage = (thread.getKind() == Kind.OUT);
        }

        INotification notification = threadsDatabase.createNotification(thread,
                user.getDisplayName(), user.getAccountAddress(),
                Status.OFFLINE, Kind.OUT, (isAdvertisementMessage) ?
                        NoteType.UNDEFINED : NoteType.MESSAGE, message, new Date());

        // Stored as OUT and OFFLINE so that insertNotification accepts it later; nothing is sent
        // here.
        threadsDatabase.insertNotification(notification);

        return notification;
    }

    /**
     * Creates an outgoing DATA notification whose content is the server config as Gson JSON. The
     * data info list is added as JSON under DataInfo.DATA_INFOS. An empty list is rejected with
     * IllegalArgumentException before anything is stored.
     */
    @Override
    public INotification createDataNotification(@NonNull IUser user,
                                                @NonNull IThread thread,
                                                @NonNull ServerConfig serverConfig,
                                                @NonNull LinkedList<DataInfo> dataInfos) {

        checkNotNull(user);
        checkNotNull(thread);
        checkNotNull(serverConfig);
        checkNotNull(dataInfos);
        checkArgument(!dataInfos.isEmpty());

        // One Gson instance serialises both the config and the list, so both use the same default
        // Gson settings.
        Gson gson = new Gson();
        String content = gson.toJson(serverConfig);


        INotification notification = threadsDatabase.createNotification(thread,
                user.getDisplayName(), user.getAccountAddress(),
                Status.OFFLINE, Kind.OUT, NoteType.DATA, content, new Date());

        notification.addAdditional(DataInfo.DATA_INFOS, gson.toJson(dataInfos),
                false);

        threadsDatabase.insertNotification(notification);

        return notification;
    }

    /**
     * Takes author and sender account from the thread. The note is IN and ONLINE, so it is local
     * only: insertNotification would reject it because it is not OUT and OFFLINE.
     */
    @Override
    @NonNull
    public INotification createNoteNotification(@NonNull IThread thread, @NonNull String content,
                                                @NonNull Date date) {

        checkNotNull(thread);
        checkNotNull(content);
        checkNotNull(date);

        INotification notification = threadsDatabase.createNotification(thread,
                thread.getAuthor(), thread.getSenderAccount(), Status.ONLINE,
                Kind.IN, NoteType.NOTE, content, date);


        getThreadsDatabase().insertNotification(notification);

        return notification;

    }

    /**
     * Same as the thread-based overload, except that author and sender come from the user instead
     * of the thread.
     */
    @Override
    @NonNull
    public INotification createNoteNotification(@NonNull IUser user, @NonNull IThread thread,
                                                @NonNull String content, @NonNull Date date) {
        checkNotNull(user);
        checkNotNull(thread);
        checkNotNull(content);
        checkNotNull(date);

        INotification notification = threadsDatabase.createNotification(thread,
                user.getDisplayName(), user.getAccountAddress(), Status.ONLINE,
                Kind.IN, NoteType.NOTE, content, date);

        getThreadsDatabase().insertNotification(notification);

        return notification;
    }

    @Override
    @NonNull
    public IUser getUser() {
        // Returns whatever the database holds. Nothing here creates a user if none exists.
        return threadsDatabase.getUser();
    }


    /**
     * Generates a new key pair and stores the user as OFFLINE together with both keys. It also
     * stores a block account for the user's own account address; the load methods check block
     * accounts by sender, so the user's own transactions are dropped when read back.
     */
    @Override
    @NonNull
    public IUser createUser(@NonNull String accountAddress, @NonNull String inboxAddress,
                            @NonNull String name) {
        checkNotNull(accountAddress);
        checkNotNull(inboxAddress);
        checkNotNull(name);

        // The first element of the pair is used as the public key and the second as the private
        // key.
        Pair<String, String> keyPair = Encryption.getPublicPrivateKeyPair();
        String publicKey = keyPair.first;
        String privateKey = keyPair.second;


        IUser newUser = threadsDatabase.createUser(Status.OFFLINE, name,
                accountAddress, inboxAddress, privateKey, publicKey);

        IBlockAccount blockAccount = threadsDatabase.createBlockAccount(accountAddress);
        threadsDatabase.insertBlockAccount(blockAccount);
        threadsDatabase.insertUser(newUser);

        return newUser;
    }

    /**
     * Removes every thread that the database reports as expired as of today. Which threads qualify
     * is decided by getExpiredThreads.
     */
    @Override
    public void removeExpiredAdvertisements() {

        Date today = Utility.getToday();
        for (IThread thread : threadsDatabase.getExpiredThreads(today)) {
            threadsDatabase.removeThread(thread);
        }
    }

    /**
     * Reads transactions at the user's inbox address and decodes each bundle as a thread
     * notification for that user. Blocked senders are dropped and non-empty "tok" tokens are saved
     * as fields. Unlike the tag search, there is no expiry check, no count limit and no
     * notification creation; only the threads are stored, after the load ends.
     */
    @Override
    @NonNull
    public List<IThread> loadThreads(@NonNull ITangleServer tangleServer,
                                     @NonNull IUser user) {
        checkNotNull(tangleServer);
        checkNotNull(user);


        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return Collections.emptyList();
        }
        long milestone = serverInfo.getMilestone();


        List<IThread> threads = new ArrayList<>();
        try {
            tangleServer.loadDataTransactions(
                    Collections.singletonList(user.getInboxAddress()),
                    Collections.emptyList(),
                    new ITransactionFilter() {
                        @Override
                        public boolean acceptHash(@NonNull String hashTrits) {
                            return !threadsDatabase.hasTransitionHash(hashTrits);
                        }

                        @Override
                        public void handleInvalidHash(@NonNull String hash) {
                            ITransactionHash transactionHash = threadsDatabase.
                                    createTransactionHash(hash, milestone);
                            threadsDatabase.insertTransitionHash(transactionHash);
                        }

                        @Override
                        public void handleInvalidBundle(@NonNull IDataBundle bundle) {
                            for (String hash : bundle.getHashes()) {
                                ITransactionHash transactionHash = threadsDatabase.
                                        createTransactionHash(hash, milestone);
                                threadsDatabase.insertTransitionHash(transactionHash);
                            }
                        }

                        @Override
                        public void loadBundle(@NonNull IDataBundle bundle) {
                            // Hashes are stored before decoding, so a bundle that decodes to null
                            // or comes from a blocked sender is not read again on later loads.
                            for (String hash : bundle.getHashes()) {
                                ITransactionHash transactionHash = threadsDatabase.
                                        createTransactionHash(hash, milestone);
                                threadsDatabase.insertTransitionHash(transactionHash);
                            }
                            IThread thread = ThreadNotificationDecoder.convert(user,
                                    bundle, threadsDatabase);
                            if (thread != null) {

                                String senderAccount = thread.getSenderAccount();

                                // The token is read and removed before the blocked check, so a
                                // blocked sender's token is never saved as a field.
                                String token = thread.getAdditional("tok");

                                thread.removeAdditional("tok");

                                IBlockAccount blockAccount = threadsDatabase.getBlockAccountByAddress(
                                        senderAccount);

                                if (blockAccount != null) {
                                    return;
                                }

                                if (token != null && !token.isEmpty()) {
                                    IField field = threadsDatabase.createField(senderAccount);
                                    field.setToken(token);
                                    threadsDatabase.insertField(field);
                                }

                                threads.add(thread);
                            }

                        }

                        @Override
                        public int getPartionFactor() {
                            // Fixed partition factor of 50 for the inbox search, used in place of
                            // the settings limit used by the tag search.
                            return 50;
                        }

                        @Override
                        public long getMaxBundleSize() {
                            // Maximum bundle size passed for the inbox search.
                            return 1;
                        }
                    });
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            // Any server failure is rethrown unchecked, so the insertThreads call below runs only
            // after a load that completed.
            throw new RuntimeException(e);
        }

        threadsDatabase.insertThreads(threads);

        return threads;
    }


    /**
     * Reads transactions at the thread's address and decodes each bundle as a notification for
     * that thread. Blocked senders are dropped and non-empty "tok" tokens are saved as fields
     * keyed by sender. The hashes are stored, but the decoded notifications are only returned and
     * are not written to the database by this method.
     */
    @Override
    @NonNull
    public List<INotification> loadNotifications(@NonNull ITangleServer tangleServer,
                                                 @NonNull IThread thread) {
        checkNotNull(tangleServer);
        checkNotNull(thread);

        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return Collections.emptyList();
        }
        long milestone = serverInfo.getMilestone();

        List<INotification> notifications = new ArrayList<>();

        try {
            tangleServer.loadDataTransactions(
                    Collections.singletonList(thread.getAddress()),
                    Collections.emptyList(),
                    new ITransactionFilter() {
                        @Override
                        public boolean acceptHash(@NonNull String hashTrits) {
                            return !threadsDatabase.hasTransitionHash(hashTrits);
                        }

                        @Override
                        public void handleInvalidHash(@NonNull String hash) {
                            ITransactionHash transactionHash = threadsDatabase.
                                    createTransactionHash(hash, milestone);
                            threadsDatabase.insertTransitionHash(transactionHash);
                        }

                        @Override
                        public void handleInvalidBundle(@NonNull IDataBundle bundle) {
                            for (String hash : bundle.getHashes()) {
                                ITransactionHash transactionHash = threadsDatabase
                                        .createTransactionHash(hash, milestone);
                                threadsDatabase.insertTransitionHash(transactionHash);
                            }
                        }

                        @Override
                        public void loadBundle(@NonNull IDataBundle bundle) {
                            for (String hash : bundle.getHashes()) {
                                ITransactionHash transactionHash = threadsDatabase
                                        .createTransactionHash(hash, milestone);
                                threadsDatabase.insertTransitionHash(transactionHash);
                            }
                            INotification notification = NotificationDecoder.convert(
                                    thread, bundle, threadsDatabase);
                            if (notification != null) {

                                String senderAccount = notification.getSenderAccount();

                                String token = notification.getAdditional("tok");

                                notification.removeAdditional("tok");

                                IBlockAccount blockAccount = threadsDatabase.getBlockAccountByAddress(
                                        senderAccount);

                                if (blockAccount != null) {
                                    return;
                                }

                                if (token != null && !token.isEmpty()) {
                                    IField field = threadsDatabase.createField(senderAccount);
                                    field.setToken(token);
                                    threadsDatabase.insertField(field);
                                }


                                notifications.add(notification);
                            }

                        }

                        @Override
                        public int getPartionFactor() {
                            return 50;
                        }

                        @Override
                        public long getMaxBundleSize() {
                            // Maximum bundle size passed for the per-thread notification search.
                            return 100;
                        }
                    });
            // The list is returned from inside the try, so a server exception skips it and is
            // rethrown as RuntimeException.
            return notifications;
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Republishes what the server does not show. If the user's account address is unused on the
     * server, the user is marked OFFLINE and sent again through insertUser. Then every outgoing
     * thread marked SEND whose address is unused is set back to OFFLINE and re-sent through
     * insertThread with a new NotificationSender.
     */
    @Override
    public void verifyUserAccount(@NonNull ITangleServer tangleServer, @NonNull IUser user,
                                  @NonNull IAesKey aesKey, @NonNull IToken token) {
        checkNotNull(user);
        checkNotNull(aesKey);

        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return;
        }

        String accountAddress = user.getAccountAddress();

        // isUsedAddress is the only test for whether the user record exists on the server; it is
        // checked once per call, before the threads.
        if (!tangleServer.isUsedAddress(accountAddress)) {
            user.setStatus(Status.OFFLINE);
            threadsDatabase.updateUser(user);
            insertUser(tangleServer, user, aesKey);
        }

        List<IThread> threads = Arrays.asList(threadsDatabase.getThreadsByKindAndStatus(Kind.OUT,
                Status.SEND));


        for (IThread thread : threads) {
            String address = thread.getAddress();
            if (!tangleServer.isUsedAddress(address)) {
                // The reset to OFFLINE is stored before the call, because insertThread requires
                // OFFLINE and will itself store SEND or ERROR afterwards.
                thread.setStatus(Status.OFFLINE);
                threadsDatabase.updateThread(thread);

                insertThread(tangleServer, user, thread, aesKey, token, new NotificationSender());
            }
        }

    }


    /**
     * Encodes the account with the AES key and inserts it at its own account address. On success
     * it stores the bundle name, marks the account SEND and stores the bundle's hashes. A null
     * bundle fails checkNotNull, which is caught like any other failure: the account is left as it
     * was and an event is stored.
     */
    @Override
    public void insertAccount(@NonNull ITangleServer tangleServer, @NonNull IAccount account,
                              @NonNull IAesKey aesKey) {
        checkNotNull(tangleServer);
        checkNotNull(account);
        checkNotNull(aesKey);


        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return;
        }
        long milestone = serverInfo.getMilestone();

        // Encoding runs before the try, so an exception from AccountEncoder goes to the caller
        // instead of being stored as an event.
        DataTransaction dataTransaction = AccountEncoder.convert(account, aesKey);
        try {
            IDataBundle bundle = tangleServer.insertTransaction(
                    account.getAccountAddress(), dataTransaction);
            checkNotNull(bundle);
            account.setBundle(bundle.getName());
            account.setStatus(Status.SEND);
            threadsDatabase.updateAccount(account);
            updateHashes(bundle, milestone);
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage());
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "" + e.getLocalizedMessage());
            threadsDatabase.insertEvent(event);
        }
    }

    /**
     * Works like insertAccount for the user record: it encodes with the AES key, inserts at the
     * user's account address, and on success stores the bundle name, SEND status and hashes. A
     * null bundle or any exception leaves the user unchanged and stores an event.
     */
    @Override
    public void insertUser(@NonNull ITangleServer tangleServer, @NonNull IUser user,
                           @NonNull IAesKey aesKey) {

        checkNotNull(tangleServer);
        checkNotNull(user);
        checkNotNull(aesKey);

        IServerInfo serverInfo = tangleServer.getServerInfo();

        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return;
        }
        long milestone = serverInfo.getMilestone();


        // As in insertAccount, encoding runs outside the try, so an encoder exception reaches the
        // caller.
        DataTransaction dataTransaction = UserEncoder.convert(user, aesKey);
        try {
            IDataBundle bundle = tangleServer.insertTransaction(user.
                    getAccountAddress(), dataTransaction);
            checkNotNull(bundle);
            user.setBundle(bundle.getName());
            user.setStatus(Status.SEND);
            threadsDatabase.updateUser(user);
            updateHashes(bundle, milestone);
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "" + e.getLocalizedMessage());
            threadsDatabase.insertEvent(event);
        }

    }

    /**
     * Stores every hash of the bundle with the given milestone. A null bundle or a null created
     * hash throws NullPointerException.
     */
    private void updateHashes(IDataBundle bundle, long milestone) {
        checkNotNull(bundle);

        for (String hash : bundle.getHashes()) {
            ITransactionHash transactionHash = threadsDatabase.createTransactionHash(
                    hash, milestone);
            checkNotNull(transactionHash);
            threadsDatabase.insertTransitionHash(transactionHash);
        }
    }


    /**
     * Returns the stored account when there is one. Otherwise it loads the account from the
     * server, which gives null when the server is offline or when nothing decodable is found at
     * the address.
     */
    @Override
    public IAccount getAccount(@NonNull ITangleServer tangleServer, @NonNull String accountAddress,
                               @NonNull IAesKey aesKey) {

        checkNotNull(tangleServer);
        checkNotNull(accountAddress);
        checkNotNull(aesKey);

        IAccount account = threadsDatabase.getAccountByAccountAddress(accountAddress);
        if (account != null) {
            return account;
        }

        return loadAccount(tangleServer, accountAddress, aesKey);
    }


    /**
     * Reads transactions at the account address and decodes each bundle into an account with the
     * AES key. A decoded account is inserted when none is stored, or replaces the stored one only
     * if its date is later. The result is read back from the database afterwards, so it reflects
     * the newest version stored, or null if none exists.
     */
    private IAccount loadAccount(@NonNull ITangleServer tangleServer,
                                 @NonNull String accountAddress,
                                 @NonNull IAesKey aesKey) {

        checkNotNull(tangleServer);
        checkNotNull(accountAddress);
        checkNotNull(aesKey);

        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent("TANGLE_SERVER_EVENT",
                    "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return null;
        }

        long milestone = serverInfo.getMilestone();


        try {
            tangleServer.loadDataTransactions(Collections.singletonList(accountAddress),
                    Collections.emptyList(),
                    new ITransactionFilter() {
                        @Override
                        public boolean acceptHash(@NonNull String hashTrits) {
                            return !threadsDatabase.hasTransitionHash(hashTrits);
                        }

                        @Override
                        public void handleInvalidHash(@NonNull String hash) {
                            ITransactionHash transactionHash = threadsDatabase.
                                    createTransactionHash(hash, milestone);
                            threadsDatabase.insertTransitionHash(transactionHash);
                        }

                        @Override
                        public void handleInvalidBundle(@NonNull IDataBundle bundle) {
                            for (String hash : bundle.getHashes()) {
                                ITransactionHash transactionHash = threadsDatabase
                                        .createTransactionHash(hash, milestone);
                                threadsDatabase.insertTransitionHash(transactionHash);
                            }
                        }

                        @Override
                        public void loadBundle(@NonNull IDataBundle bundle) {
                            for (String hash : bundle.getHashes()) {
                                ITransactionHash transactionHash = threadsDatabase
                                        .createTransactionHash(hash, milestone);
                                threadsDatabase.insertTransitionHash(transactionHash);
                            }
                            // Several bundles at the same address can each decode to an account;
                            // load keeps whichever has the latest date across them.
                            IAccount account = AccountDecoder.convert(bundle, aesKey, threadsDatabase);

                            if (account != null) {
                                load(account);
                            }

                        }

                        @Override
                        public int getPartionFactor() {
                            return 50;
                        }

                        @Override
                        public long getMaxBundleSize() {
                            return 1;
                        }


                        private void load(@NonNull IAccount account) {
                            try {
                                IAccount latestAccount =
                                        threadsDatabase.getAccountByAccountAddress(
                                                account.getAccountAddress());
                                if (latestAccount == null) {
                                    threadsDatabase.insertAccount(account);
                                } else {
                                    // The comparison is strict: a decoded account with the same
                                    // date as the stored one does not replace it. Example: stored
                                    // dated Monday and decoded dated Tuesday gives an update;
                                    // decoded dated Sunday keeps Monday.
                                    if (account.getDate().after(latestAccount.getDate())) {
                                        threadsDatabase.updateAccount(account);
                                    }
                                }
                            } catch (Throwable e) {
                                Log.e(TAG, "" + e.getLocalizedMessage(), e);
                            }

                        }


                    });

            // Reads the account back instead of returning the decoded object, so the caller gets
            // what the database now holds.
            return threadsDatabase.getAccountByAccountAddress(accountAddress);

        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            throw new RuntimeException(e);
        }

    }




    @Override
    public void removeTransactionHashes() {
        // Passes 0 as the milestone threshold to the database removal; which hashes that covers
        // depends on the database.
        threadsDatabase.removeAllTransitionHashWithSmallerMilestoneIndex(0);
    }

    /**
     * Gets or creates the single settings row under key "1". A new row gets a max number of adds
     * loading of 20 and is stored before being returned, so later calls read the same row.
     */
    @Override
    @NonNull
    public ISettings getSettings() {
        ISettings settings = getThreadsDatabase().getSettings("1");
        if (settings == null) {
            settings = getThreadsDatabase().createSettings("1");
            settings.setMaxNumAddsLoading(20);
            getThreadsDatabase().insertSettings(settings);
        }
        return settings;
    }

    /**
     * Makes sure the search-settings and settings rows exist. checkNotNull turns a null from the
     * database into a NullPointerException at construction or logout.
     */
    private void init() {

        ISearchSettings searchSetting = getSearchSettings();
        checkNotNull(searchSetting);

        ISettings settings = getSettings();
        checkNotNull(settings);


    }


    @NonNull
    @Override
    public ISearchSettings getSearchSettings() {
        // Same get-or-create pattern as getSettings, under the same key "1", but with no values
        // set on a new row.
        ISearchSettings searchSetting = getThreadsDatabase().getSearchSettings("1");
        if (searchSetting == null) {
            searchSetting = getThreadsDatabase().createSearchSettings("1");
            getThreadsDatabase().insertSearchSettings(searchSetting);
        }
        return searchSetting;
    }


    /**
     * Sends a thread notification to an account's inbox. If a stored field for that account
     * records a last server that is reachable and reports direct-feed support, it is sent through
     * tangleServer.insertDirectFeed. Otherwise, or if that path throws, it falls back to a normal
     * insertTransaction. The result is null when the server is offline or the fallback insert
     * fails, and in that failure case an event is stored.
     */
    private IDataBundle insertThreadNotification(@NonNull ITangleServer tangleServer,
                                                 @NonNull IUser user, @NonNull IAccount account,
                                                 @NonNull IThread thread, @NonNull String token) {

        checkNotNull(tangleServer);

        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return null;
        }

        // Encoding runs before both try blocks, so an encoder exception goes to the caller
        // (insertThread) instead of being turned into a null bundle.
        DataTransaction dataTransaction = ThreadNotificationEncoder.convert(user, account,
                thread, token);
        try {

            IField field = getThreadsDatabase().getField(account.getAccountAddress());
            if (field != null) {
                if (field.isLastServerDefined()) {
                    ServerConfig config = ServerConfig.createServerConfig(
                            field.getProtocol(), field.getHost(), field.getPort(),
                            field.getCert(), false);
                    // The reachability check and the account server's info decide only whether the
                    // direct-feed path is used; the insert itself always goes through
                    // tangleServer.
                    if (TangleUtils.isReachable(config)) {

                        ITangleServer accountServer = TangleServer.getTangleServer(config);
                        IServerInfo accountServerInfo = accountServer.getServerInfo();
                        if (accountServerInfo.isSupportDirectFeed()) {
                            // A successful direct-feed call returns right away, skipping the
                            // normal insert, so only one path writes the notification.
                            return tangleServer.insertDirectFeed(account.getInboxAddress(),
                                    dataTransaction);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            // Failures in the direct-feed path are only logged, not stored as events, and control
            // falls through to the normal insert.
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
        }
        try {
            return tangleServer.insertTransaction(account.getInboxAddress(),
                    dataTransaction);
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "" + e.getLocalizedMessage());
            threadsDatabase.insertEvent(event);
        }
        return null;
    }


    /**
     * Encodes the notification with the user, thread and token, and inserts it at the thread's
     * address. Any exception from encoding or inserting is logged, stored as an event and turned
     * into null, which insertNotification publishes as NOTIFICATION_INSERT_FAILED.
     */
    private IDataBundle insertNotification(@NonNull ITangleServer tangleServer,
                                           @NonNull IUser user, IThread thread,
                                           INotification notification, @NonNull String token) {

        checkNotNull(tangleServer);


        IServerInfo serverInfo = tangleServer.getServerInfo();
        if (!serverInfo.isOnline()) {
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "Tangle Server is offline");
            threadsDatabase.insertEvent(event);
            return null;
        }


        try {
            DataTransaction dataTransaction = NotificationEncoder.convert(user,
                    thread, notification, token);
            return tangleServer.insertTransaction(thread.getAddress(), dataTransaction);
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
            IEvent event = threadsDatabase.createEvent(
                    "TANGLE_SERVER_EVENT", "" + e.getLocalizedMessage());
            threadsDatabase.insertEvent(event);
            return null;
        }
    }


    /**
     * Clears the whole database, then recreates the default settings and search-settings rows, so
     * the same instance can be used again after logout.
     */
    @Override
    public void logsout() {
        threadsDatabase.clear();
        init();

    }


    /**
     * Collects the one required dependency. build fails with NullPointerException if database was
     * never called, and database itself rejects null straight away.
     */
    public static class Builder {
        IThreadsDatabase threadsDatabase = null;


        public Threads build() {
            checkNotNull(threadsDatabase);
            return new Threads(this);
        }


        public Builder database(@NonNull IThreadsDatabase threadsDatabase) {
            checkNotNull(threadsDatabase);
            this.threadsDatabase = threadsDatabase;
            // Returns the same builder so that calls can be chained, as in new
            // Builder().database(db).build().
            return this;
        }
    }
}
