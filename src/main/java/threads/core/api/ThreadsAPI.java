/*
 * Implements the thread, notification, user and download-task API over a local ThreadsDatabase, an
 * IOTA tangle client and IPFS. Outgoing threads, notifications and users are encoded and written
 * as tangle transactions. Loaders read transactions back through ITransactionFilter callbacks that
 * turn bundles into threads, notifications or users. Each accepted transaction hash is recorded
 * with the current milestone, so a later load skips it, and senders listed as block accounts are
 * dropped. Files and torrents go to IPFS through IPFSFacade, and torrent downloads run on a fixed
 * thread pool while the task table holds their status, pieces and progress.
 */
package threads.core.api;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.support.annotation.NonNull;
import android.util.Log;

import com.google.common.base.Preconditions;

import io.ipfs.api.IPFS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import threads.core.FileServer;
import threads.core.IAesKey;
import threads.core.INotificationSender;
import threads.core.IProgress;
import threads.core.IReceiverInfo;
import threads.core.ISenderInfo;
import threads.core.IThreadsAPI;
import threads.iota.IDataBundle;
import threads.iota.IOTA;
import threads.iota.ITransactionFilter;
import threads.iota.Pair;
import threads.iota.TangleUtils;
import threads.iota.server.ServerConnectException;
import threads.iota.server.ServerInfo;
import threads.ipfs.IPFSFacade;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

/**
 * Instances come only from Builder, which requires a database and a file server. The download pool
 * and the two running-task tables belong to the instance until shutdown is called.
 */
public class ThreadsAPI implements IThreadsAPI {

    /**
     * Log tag used by handleTask and by the progress callback built in scheduleTask.
     */
    private final static String TAG = Thread.class.getSimpleName();

    /**
     * Base bundle size handed to the filters. Inbox and user loads use it unchanged, and
     * notification loads ask for 100 times it.
     */
    private static final long DEFAULT_BUNDLE_SIZE = 1;
    /**
     * This key and THREAD_ACCOUNT_TOKEN name the additional fields of a THREAD_REQUEST
     * notification. createThreadRequestNotification writes them, and insertNotification reads them
     * back to find the receiver and the push token.
     */
    private static final String THREAD_ACCOUNT_ADDRESS = "THREAD_ACCOUNT_ADDRESS";
    private static final String THREAD_ACCOUNT_TOKEN = "THREAD_ACCOUNT_TOKEN";
    private static final String THREAD_KIND = "THREAD_KIND";
    /**
     * One worker per available processor, with at least one, so several scheduled downloads can
     * run at once.
     */
    private final int PROCESSOR_THREADS = Math.max(1, Runtime.getRuntime().availableProcessors());
    private final ExecutorService processor = Executors.newFixedThreadPool(PROCESSOR_THREADS);

    private final ThreadsDatabase threadsDatabase;
    private final FileServer fileServer;

    /**
     * Keyed by task address and filled only while handleTask waits on a download. stopTask
     * therefore finds a future and a client only for a task that is still running.
     */
    private Hashtable<String, Future> futureHashtable = new Hashtable<>();
    private Hashtable<String, IClient> clientHashtable = new Hashtable<>();

    /**
     * Builder.build has already checked that both collaborators are non-null.
     */
    private ThreadsAPI(Builder builder) {
        this.threadsDatabase = builder.threadsDatabase;
        this.fileServer = builder.fileServer;
    }

    @NonNull
    private ThreadsDatabase getThreadsDatabase() {
        return threadsDatabase;
    }

    @Override
    public String generateSeed() {

        return TangleUtils.generateSeed();
    }

    /**
     * Takes the next free index from the address table: 0 when the table is empty, otherwise the
     * current maximum plus 1. It stores a freshly generated random value under that index with the
     * given usage and returns that value.
     */
    @Override
    public String getRandomAddress(@NonNull AddressUsage addressUsage) {
        Integer index = getMaxIndexAddress();
        if (index == null) {
            index = 0;
        } else {
            index = index + 1;
        }

        String address = TangleUtils.generateSeed();

        IAddressHash addressHash = createAddressHash(address, index, addressUsage);
        insertAddressHash(addressHash);

        return address;
    }

    /**
     * Delegates to the DAO's query, which removes transaction hash records by comparing their
     * milestone index with the given one.
     */
    private void removeAllTransitionHashWithSmallerMilestoneIndex(long index) {
        getThreadsDatabase().transactionHashDao().removeAllTransitionHashWithSmallerMilestoneIndex(index);
    }

    /**
     * Uses the same index rule as getRandomAddress, but derives the address from the seed.
     * Example: if the highest stored index is 4, the address for index 5 of this seed is derived
     * and recorded. The maximum is read across all usages, so indexes are shared among them.
     */
    @Override
    @NonNull
    public String getNextAddress(@NonNull String seed, @NonNull AddressUsage addressUsage) {
        checkNotNull(seed);
        checkNotNull(addressUsage);

        Integer index = getMaxIndexAddress();
        if (index == null) {
            index = 0;
        } else {
            index = index + 1;
        }

        return getAddress(seed, index, addressUsage);

    }

    /**
     * Copies the member values, which publish treats as push tokens, so the caller can iterate
     * without touching the thread's Members.
     */
    private List<String> getTokensOfThreads(@NonNull IThread thread) {
        checkNotNull(thread);
        Members members = thread.getMembers();
        return new ArrayList<>(members.values());
    }

    private Integer getMinIndexAddress(@NonNull AddressUsage addressUsage) {
        return getThreadsDatabase().addressHashDao().getMinIndexAddress(addressUsage);
    }

    @Override
    public int getUnreadMessagesNumber() {
        return getThreadsDatabase().threadDao().getUnreadMessagesNumber();
    }

    @Override
    public void setReadStatus(@NonNull String address, @NonNull ReadStatus readStatus) {
        checkNotNull(address);
        checkNotNull(readStatus);
        getThreadsDatabase().threadDao().setReadStatus(address, readStatus);
    }


    /**
     * Reads the display name from the content resolver first, then streams the content into IPFS
     * under that name. The query cursor is closed before the input stream is opened. Returns
     * whatever IPFSFacade.stream returns for the added content.
     */
    @Override
    public String storeUri(@NonNull Context context, @NonNull IPFS ipfs, @NonNull Uri uri) throws IOException {
        checkNotNull(context);
        checkNotNull(ipfs);
        checkNotNull(uri);

        String filename;
        try (Cursor returnCursor = context.getContentResolver().query(uri, null, null, null, null)) {
            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            filename = returnCursor.getString(nameIndex);
        }
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri)) {

            checkNotNull(inputStream);
            return IPFSFacade.stream(ipfs, filename, inputStream);
        }
    }

    /**
     * Compresses the bitmap as WEBP at quality 100 and stores the bytes under the given filename.
     * The bitmap is recycled here, so the caller must not draw or read it after this call.
     */
    @Override
    public String storeBitmap(@NonNull IPFS ipfs, @NonNull String filename, @NonNull Bitmap bitmap) throws IOException {
        checkNotNull(ipfs);
        checkNotNull(filename);
        checkNotNull(bitmap);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.WEBP, 100, stream);
        byte[] bytes = stream.toByteArray();
        bitmap.recycle();
        return storeData(ipfs, filename, bytes);
    }

    @Override
    public String storeData(@NonNull IPFS ipfs, @NonNull String filename, @NonNull byte[] data) throws IOException {
        checkNotNull(ipfs);
        checkNotNull(filename);
        checkNotNull(data);
        return IPFSFacade.add(ipfs, filename, data);
    }

    @Override
    public String storeFile(@NonNull IPFS ipfs, @NonNull File file) throws IOException {
        checkNotNull(ipfs);
        checkNotNull(file);

        return IPFSFacade.add(ipfs, file);
    }

    /**
     * Fetches the content for the hash from IPFS. It writes all of it through
     * fileServer.insertRecord into the storage file named after that hash, then returns that file.
     */
    @Override
    public File loadFile(@NonNull IPFS ipfs, @NonNull String hash58Base) throws IOException {
        checkNotNull(ipfs);
        checkNotNull(hash58Base);

        byte[] bytes = IPFSFacade.cat(ipfs, hash58Base);
        File file = fileServer.getStorageFile(hash58Base);
        fileServer.insertRecord(file, 0, 0, bytes.length, bytes);
        return file;
    }

    /**
     * Derives the address for the seed and index, and records it in the address table so
     * getMaxIndexAddress moves past this index. A repeated call with the same index records the
     * same address again.
     */
    @NonNull
    private String getAddress(@NonNull String seed, int idx, @NonNull AddressUsage addressUsage) {
        checkNotNull(seed);
        checkNotNull(addressUsage);

        String address = TangleUtils.getAddress(seed, idx);

        IAddressHash addressHash = createAddressHash(address, idx, addressUsage);
        insertAddressHash(addressHash);
        return address;
    }


    @Override
    @NonNull
    public List<INotification> getNotifications(@NonNull IThread thread) {
        checkNotNull(thread);
        INotification[] notifications = getNotificationsByAddress(thread.getAddress());
        return Arrays.asList(notifications);
    }


    @Override
    public INotification[] getNotificationsByAddress(@NonNull String address) {
        checkNotNull(address);
        return getThreadsDatabase().notificationDao().getNotificationsByAddress(address);
    }


    /**
     * Collects notifications for every thread whose read status is READ, loading each through the
     * per-thread loadNotifications. Nothing is stored here: the caller gets the combined list.
     */
    @Override
    @NonNull
    public List<INotification> loadNotifications(@NonNull IOTA iota, @NonNull IUser user,
                                                 @NonNull IAesKey aesKey) throws ServerConnectException {
        checkNotNull(iota);
        checkNotNull(user);
        checkNotNull(aesKey);
        List<INotification> notifications = new ArrayList<>();

        IThread threads[] = getThreadsByReadStatus(ReadStatus.READ);

        for (IThread thread : threads) {
            notifications.addAll(loadNotifications(iota, thread, aesKey));
        }

        return notifications;
    }


    private String getAddress(int index) {
        return getThreadsDatabase().addressHashDao().getAddress(index);
    }

    @Override
    public IBlockAccount getBlockAccountByAddress(@NonNull String address) {
        checkNotNull(address);
        return getThreadsDatabase().blockAccountDao().getBlockAccountByAddress(address);
    }


    /**
     * Scans the tangle by tags only, with no addresses, and decodes each new bundle into a thread.
     * It keeps at most maxNumberOfLoadedThreads unexpired threads from unblocked senders. The kept
     * threads and one incoming notification per thread are stored after the scan.
     */
    @Override
    @NonNull
    public List<IThread> loadThreads(@NonNull IOTA iota, @NonNull List<String> tags,
                                     @NonNull IAesKey aesKey, @NonNull Integer maxNumberOfLoadedThreads)
            throws ServerConnectException {

        checkNotNull(iota);
        checkNotNull(tags);
        checkNotNull(aesKey);
        checkNotNull(maxNumberOfLoadedThreads);
        checkArgument(maxNumberOfLoadedThreads > 0);

        // The milestone is read once, and every hash recorded during this load is stamped with it.
        ServerInfo serverInfo = iota.getServerInfo();

        // These are shared with the anonymous filter, whose callbacks may run on other threads.
        // shouldContinue turns false once counter reaches maxNum, and from then on acceptHash
        // refuses hashes and loadBundle drops bundles.
        AtomicBoolean shouldContinue = new AtomicBoolean(true);
        AtomicInteger maxNum = new AtomicInteger(maxNumberOfLoadedThreads);
        AtomicInteger counter = new AtomicInteger(0);


        long milestone = serverInfo.getMilestone();
        List<IThread> threads = new ArrayList<>();
        List<INotification> notifications = new ArrayList<>();
        loadThreads(iota, tags, new ITransactionFilter() {
            @Override
            public synchronized boolean acceptHash(@NonNull String hash) {
                if (!shouldContinue.get()) {
                    return false;
                }

                boolean hasHash = hasTransitionHash(hash);
                if (!hasHash) {
                    ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                    insertTransitionHash(transactionHash);
                }
                return !hasHash;
            }

            @Override
            public void loadBundle(@NonNull IDataBundle bundle) {

                // After the limit is reached, further bundles are dropped, and the hashes that
                // acceptHash recorded for them are forgotten, so a later load takes them.
                if (!shouldContinue.get()) {
                    for (String hash : bundle.getHashes()) {
                        removeTransitionHash(hash);
                    }
                    return;
                }

                // Records all hashes of the bundle, including any that acceptHash did not see,
                // before decoding. A bundle that fails to decode is therefore still skipped next
                // time.
                for (String hash : bundle.getHashes()) {
                    ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                    insertTransitionHash(transactionHash);
                }


                // A null result, from a bundle that does not decode with the key, is dropped
                // without further effect.
                IThread thread = ThreadDecoder.convert(bundle, aesKey);
                if (thread != null) {
                    load(thread);
                }
            }

            // The requested thread count doubles as the partition factor that the IOTA client
            // receives for this scan.
            @Override
            public int getPartionFactor() {
                return maxNum.get();
            }

            @Override
            public long getMaxBundleSize() {
                return 10;
            }

            // Drops threads whose sender account is in the block table. For the rest, it builds an
            // incoming, online notification carrying the thread content, so the thread shows its
            // first message.
            private void load(@NonNull IThread thread) {

                IBlockAccount blockAccount = getBlockAccountByAddress(thread.getSenderAccount());
                if (blockAccount != null) {
                    return;
                }

                Date today = IThreadsAPI.getToday();

                // Only threads expiring after today are kept. An expired thread is neither stored
                // nor counted toward the limit.
                if (thread.getExpireDate().after(today)) {
                    INotification notification = createNotification(thread, thread.getAuthor(), thread.getSenderAccount(),
                            thread.getSenderToken(), thread.getSenderPid(), Status.ONLINE, Kind.IN, NoteType.UNDEFINED,
                            thread.getContent(), "text/plain", thread.getDate());

                    notifications.add(notification);
                    threads.add(thread);

                    // Loading stops once maxNum threads are collected. Example: with maxNum 5,
                    // the fifth thread sets shouldContinue to false.
                    if (counter.incrementAndGet() >= maxNum.get()) {
                        shouldContinue.set(false);
                    }
                }
            }
        });

        // Threads are stored before their notifications, and both only after the whole scan has
        // returned.
        storeThreads(threads);
        storeNotifications(notifications);
        return threads;
    }

    /**
     * Delegates with an empty address list, so only the tags select transactions.
     */
    private void loadThreads(@NonNull IOTA iota, @NonNull List<String> tags,
                             @NonNull ITransactionFilter transactionFilter) throws ServerConnectException {

        checkNotNull(iota);

        iota.loadTransactions(Collections.emptyList(), tags, transactionFilter);

    }

    /**
     * Requires an outgoing thread in OFFLINE state. CONTENT threads are encoded with the key and
     * written to their own address and tag. Other thread types only change state locally. Either
     * way the thread ends as SENDING with no error, saved by the final updateThread.
     */
    @Override
    public void insertThread(@NonNull IOTA iota, @NonNull ISender sender, @NonNull IThread thread,
                             @NonNull IAesKey aesKey, @NonNull INotificationSender notificationSender)
            throws ServerConnectException {

        checkNotNull(iota);
        checkNotNull(sender);
        checkNotNull(thread);
        checkNotNull(aesKey);
        checkNotNull(notificationSender);
        checkArgument(thread.getKind() == Kind.OUT);
        checkArgument(thread.getStatus() == Status.OFFLINE);

        if (thread.getThreadType() == ThreadType.CONTENT) {


            // The milestone is read before the write, so the new bundle's hashes get the milestone
            // that was current when sending started.
            ServerInfo serverInfo = iota.getServerInfo();
            long milestone = serverInfo.getMilestone();

            String dataTransaction = ThreadEncoder.convert(thread, aesKey);
            String address = thread.getAddress();
            String tag = thread.getTag();
            IDataBundle bundle = iota.insertTransaction(address, tag, dataTransaction);
            checkNotNull(bundle);

            // The bundle name and its first hash are saved right away. verifyThreads later checks
            // that this hash still exists at the thread's address.
            thread.setBundle(bundle.getName());
            thread.setHash(bundle.getHashes().get(0));
            updateThread(thread);

            // The own transaction hashes are recorded so a later tag or address load does not read
            // this thread back as new.
            for (String hash : bundle.getHashes()) {
                ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                insertTransitionHash(transactionHash);
            }

            thread.setErrorCode(ErrorCode.NONE);
            thread.setStatus(Status.SENDING);

        } else {
            thread.setErrorCode(ErrorCode.NONE);
            thread.setStatus(Status.SENDING);
        }
        updateThread(thread);
    }

    /**
     * Sets the state and error code on the object and then persists them, so the stored row
     * matches the object.
     */
    private void setStatus(@NonNull INotification notification,
                           @NonNull Status status, @NonNull ErrorCode errorCode) {
        checkNotNull(notification);
        checkNotNull(status);
        checkNotNull(errorCode);

        notification.setStatus(status);
        notification.setErrorCode(errorCode);
        updateNotification(notification);
    }


    /**
     * Sends one push per non-empty member token, each carrying the notification's address and
     * sender account. Members with an empty token are skipped.
     */
    private void publish(@NonNull INotificationSender sender, @NonNull IThread thread,
                         @NonNull INotification notification) {
        checkNotNull(notification);
        checkNotNull(sender);
        checkNotNull(thread);

        List<String> tokens = getTokensOfThreads(thread);
        for (String token : tokens) {
            if (!token.isEmpty()) {
                sender.send(notification.getAddress(), notification.getSenderAccount(), token);
            }
        }
    }

    /**
     * Requires an outgoing OFFLINE notification whose thread is stored locally under the
     * notification's address. Depending on the note type, it writes to the thread address or to a
     * receiver's inbox. It then records the hashes and moves the notification to SENDING, or
     * leaves it OFFLINE with an error code when no bundle comes back.
     */
    @Override
    public void insertNotification(@NonNull IOTA iota, @NonNull INotification notification,
                                   @NonNull IAesKey aesKey, @NonNull INotificationSender notificationSender)
            throws ServerConnectException {

        checkNotNull(iota);
        checkNotNull(notification);
        checkNotNull(aesKey);
        checkNotNull(notificationSender);


        checkArgument(notification.getKind() == Kind.OUT);
        checkArgument(notification.getStatus() == Status.OFFLINE);

        ServerInfo serverInfo = iota.getServerInfo();
        long milestone = serverInfo.getMilestone();

        String address = notification.getAddress();
        IThread thread = getThreadByAddress(address);

        // These six note types are written to the thread's address and pushed to the thread
        // members. Types in neither branch, such as NOTE, are left unchanged and not sent.
        if (notification.getNoteType() == NoteType.MESSAGE
                || notification.getNoteType() == NoteType.UNDEFINED
                || notification.getNoteType() == NoteType.LINK
                || notification.getNoteType() == NoteType.THREAD_JOIN
                || notification.getNoteType() == NoteType.DATA
                || notification.getNoteType() == NoteType.THREAD_LEAVE) {

            IDataBundle bundle = insertNotification(iota, thread, notification);
            if (bundle != null) {

                for (String hash : bundle.getHashes()) {
                    ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                    insertTransitionHash(transactionHash);
                }

                setStatus(notification, Status.SENDING, ErrorCode.NONE);

                publish(notificationSender, thread, notification);
            } else {
                // A null bundle keeps the notification OFFLINE, so it still meets this method's
                // precondition and can be passed in again.
                setStatus(notification, Status.OFFLINE, ErrorCode.NOTIFICATION_INSERT_FAILED);
            }
        } else if (notification.getNoteType() == NoteType.THREAD_REQUEST) {

            // Both values were set by createThreadRequestNotification. The receiver must already
            // be stored as a user, or checkNotNull fails.
            String accountAddress = notification.getAdditional(THREAD_ACCOUNT_ADDRESS);
            String accountToken = notification.getAdditional(THREAD_ACCOUNT_TOKEN);

            IUser toUser = getUserByAccountAddress(accountAddress);
            checkNotNull(toUser);

            // The thread is encoded for the receiver and written to the receiver's inbox address,
            // which loadThreads(iota, user, aesKey) scans on the receiving side.
            IDataBundle bundle = insertThreadNotification(iota, toUser, thread);


            if (bundle != null) {

                for (String hash : bundle.getHashes()) {
                    ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                    insertTransitionHash(transactionHash);
                }

                setStatus(notification, Status.SENDING, ErrorCode.NONE);

                // The push goes only to the receiver, and only when a token was given. An empty
                // token still leaves the notification as SENDING.
                if (!accountToken.isEmpty()) {
                    notificationSender.send(toUser.getInboxAddress(), notification.getSenderAccount(), accountToken);
                }


            } else {
                setStatus(notification, Status.OFFLINE, ErrorCode.ACCOUNT_NOTIFICATION_FAILED);
            }
        }
    }

    /**
     * Builds an outgoing CONTAINER thread with a random tag, a fresh AES key, the sender's
     * identity and image, READ status and OFFLINE state. The thread itself is returned unstored.
     * Only a note notification holding the message is written to the database here.
     */
    @Override
    @NonNull
    public IThread createThread(@NonNull ISenderInfo senderInfo, @NonNull String threadAddress,
                                @NonNull String threadTitle, @NonNull String threadMessage,
                                @NonNull Boolean readOnly) {

        checkNotNull(senderInfo);
        checkNotNull(threadAddress);
        checkNotNull(threadTitle);
        checkNotNull(threadMessage);
        checkNotNull(readOnly);

        ISender sender = senderInfo.getUser();

        // An empty title falls back to the sender's display name.
        if (threadTitle.isEmpty()) {
            threadTitle = sender.getDisplayName();
        }
        // Any failure while generating the key or reading the sender image is rethrown unchecked,
        // so callers see no checked exception.
        final String aes;
        try {
            aes = Encryption.generateAESKey();
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }

        IThread thread = createThread(ThreadType.CONTAINER, threadAddress,
                TangleUtils.randomTag(), sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(),
                sender.getDisplayName(), aes, threadTitle, Kind.OUT, new Date(), readOnly);
        thread.setReadStatus(ReadStatus.READ);
        thread.setStatus(Status.OFFLINE);
        thread.setContent(threadMessage);
        try {
            byte[] bytes = sender.getImage();
            thread.setImage(bytes);
        } catch (Throwable e) {
            throw new RuntimeException(e);
        }
        // The note gets its author and sender fields from the new thread. It is stored as incoming
        // and online, so it stays local and is never picked up as an outgoing notification.
        INotification notification = createNoteNotification(thread, threadMessage, new Date());
        storeNotification(notification);
        return thread;
    }

    /**
     * Builds an outgoing OFFLINE THREAD_REQUEST from the sender. The receiver's account address
     * and push token are stored as additional fields, and both must be non-null.
     * insertNotification later uses them to reach the receiver's inbox and device.
     */
    @Override
    public INotification createThreadRequestNotification(@NonNull ISenderInfo senderInfo,
                                                         @NonNull IThread thread, @NonNull String message,
                                                         @NonNull IReceiverInfo receiverInfo) {

        checkNotNull(senderInfo);
        checkNotNull(thread);
        checkNotNull(message);
        checkNotNull(receiverInfo);


        ISender sender = senderInfo.getUser();


        INotification notification = createNotification(thread, sender.getDisplayName(),
                sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(), Status.OFFLINE,
                Kind.OUT, NoteType.THREAD_REQUEST, message, "text/plain", new Date());

        String address = receiverInfo.getUser().getAccountAddress();
        checkNotNull(address);
        String token = receiverInfo.getToken();
        checkNotNull(token);


        notification.addAdditional(THREAD_ACCOUNT_ADDRESS, address, true);
        notification.addAdditional(THREAD_ACCOUNT_TOKEN, token, true);

        return notification;
    }

    @Override
    public INotification createThreadJoinNotification(@NonNull ISenderInfo senderInfo,
                                                      @NonNull IThread thread, @NonNull String message) {
        checkNotNull(senderInfo);
        checkNotNull(thread);
        checkNotNull(message);

        ISender sender = senderInfo.getUser();

        return createNotification(thread, sender.getDisplayName(),
                sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(), Status.OFFLINE,
                Kind.OUT, NoteType.THREAD_JOIN, message, "text/plain", new Date());
    }

    @Override
    public INotification createThreadLeaveNotification(@NonNull ISenderInfo senderInfo,
                                                       @NonNull IThread thread, @NonNull String message) {
        checkNotNull(senderInfo);
        checkNotNull(thread);
        checkNotNull(message);

        ISender sender = senderInfo.getUser();

        return createNotification(thread, sender.getDisplayName(),
                sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(), Status.OFFLINE,
                Kind.OUT, NoteType.THREAD_LEAVE, message, "text/plain", new Date());
    }

    /**
     * Chooses the note type from the thread. Example: a CONTENT thread of Kind.OUT gives
     * UNDEFINED, while a CONTENT thread of Kind.IN or any other thread type gives MESSAGE.
     * insertNotification sends both types the same way.
     */
    @Override
    public INotification createMessageNotification(@NonNull ISenderInfo senderInfo,
                                                   @NonNull IThread thread, @NonNull String message) {
        checkNotNull(senderInfo);
        checkNotNull(thread);
        checkNotNull(message);

        boolean isAdvertisementMessage = false;
        if (thread.getThreadType() == ThreadType.CONTENT) {
            isAdvertisementMessage = (thread.getKind() == Kind.OUT);
        }

        ISender sender = senderInfo.getUser();
        String author = sender.getDisplayName();
        NoteType noteType = NoteType.MESSAGE;
        if (isAdvertisementMessage) {
            noteType = NoteType.UNDEFINED;
        }
        return createNotification(thread, author,
                sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(), Status.OFFLINE,
                Kind.OUT, noteType, message, "text/plain", new Date());
    }

    @Override
    public INotification createLinkNotification(@NonNull ISenderInfo senderInfo,
                                                @NonNull IThread thread, @NonNull LinkType linkType,
                                                @NonNull String link) {
        checkNotNull(senderInfo);
        checkNotNull(thread);
        checkNotNull(linkType);
        checkNotNull(link);

        ISender sender = senderInfo.getUser();

        INotification notification = createNotification(thread, sender.getDisplayName(),
                sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(), Status.OFFLINE,
                Kind.OUT, NoteType.LINK, link, "text/plain", new Date());

        // The link type is stored as an additional field under the LinkType class name, so a
        // reader can tell the kinds of link apart.
        notification.addAdditional(LinkType.class.getSimpleName(), linkType.name(), false);

        return notification;
    }

    @Override
    public INotification createDataNotification(@NonNull ISenderInfo senderInfo, @NonNull IThread thread,
                                                @NonNull String mimeType, @NonNull String data) {
        checkNotNull(senderInfo);
        checkNotNull(thread);
        checkNotNull(mimeType);
        checkNotNull(data);

        ISender sender = senderInfo.getUser();
        String author = sender.getDisplayName();
        return createNotification(thread, author,
                sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(), Status.OFFLINE,
                Kind.OUT, NoteType.DATA, data, mimeType, new Date());
    }

    /**
     * Creates a local, incoming, online NOTE whose author and sender fields are copied from the
     * thread. insertNotification does not send NOTE types.
     */
    @Override
    @NonNull
    public INotification createNoteNotification(@NonNull IThread thread,
                                                @NonNull String note, @NonNull Date date) {
        checkNotNull(thread);
        checkNotNull(note);
        checkNotNull(date);

        return createNotification(thread, thread.getAuthor(), thread.getSenderAccount(),
                thread.getSenderToken(), thread.getSenderPid(), Status.ONLINE, Kind.IN,
                NoteType.NOTE, note, "text/plain", date);
    }


    /**
     * Same as the thread-based overload, but the author and sender fields come from the given
     * sender info.
     */
    @Override
    @NonNull
    public INotification createNoteNotification(@NonNull ISenderInfo senderInfo,
                                                @NonNull IThread thread, @NonNull String content,
                                                @NonNull Date date) {
        checkNotNull(senderInfo);
        checkNotNull(thread);
        checkNotNull(content);
        checkNotNull(date);

        ISender sender = senderInfo.getUser();
        return createNotification(thread, sender.getDisplayName(),
                sender.getAccountAddress(), senderInfo.getToken(), senderInfo.getPid(), Status.ONLINE, Kind.IN,
                NoteType.NOTE, content, "text/plain", date);
    }

    @Override
    public IUser getUserByAccountAddress(@NonNull String accountAddress) {
        checkNotNull(accountAddress);
        return getThreadsDatabase().userDao().getUserByAccountAddress(accountAddress);
    }

    @Override
    public void storeUser(@NonNull IUser user) {
        checkNotNull(user);
        getThreadsDatabase().userDao().insertUsers((User) user);
    }

    /**
     * Generates a public and private key pair for the new OFFLINE user, which is returned
     * unstored. A block account for the user's own account address is created and stored. The load
     * filters then skip bundles whose sender is this account.
     */
    @Override
    @NonNull
    public IUser createUser(@NonNull String accountAddress, @NonNull String inboxAddress,
                            @NonNull String name) {
        checkNotNull(accountAddress);
        checkNotNull(inboxAddress);
        checkNotNull(name);

        Pair<String, String> keyPair = Encryption.getPublicPrivateKeyPair();
        String publicKey = keyPair.first;
        String privateKey = keyPair.second;
        IUser newUser = createUser(Status.OFFLINE, name, accountAddress, inboxAddress, privateKey, publicKey);

        IBlockAccount blockAccount = createBlockAccount(accountAddress);
        storeBlockAccount(blockAccount);
        return newUser;
    }

    /**
     * Threads that expired before today are handled by direction. Incoming threads are deleted
     * along with their notifications. Outgoing ones are kept and marked EXPIRED.
     */
    @Override
    public void handleExpiredThreads() {
        Date today = IThreadsAPI.getToday();


        IThread[] threads = getExpiredThreads(today);
        for (IThread thread : threads) {

            if (thread.getKind() == Kind.IN) {
                removeThread(thread);
            } else {
                thread.setStatus(Status.EXPIRED);
                updateThread(thread);
            }
        }
    }

    /**
     * The cast requires the concrete TransactionHash, which createTransactionHash always returns.
     */
    private void insertTransitionHash(@NonNull ITransactionHash transactionHash) {
        checkNotNull(transactionHash);
        getThreadsDatabase().transactionHashDao().insertTransitionHash((TransactionHash) transactionHash);
    }

    private void removeTransitionHash(@NonNull String hash) {
        checkNotNull(hash);
        getThreadsDatabase().transactionHashDao().removeTransitionHash(hash);
    }

    @SuppressWarnings("SameParameterValue")
    private IThread[] getExpiredThreads(@NonNull Date date) {
        checkNotNull(date);
        return getThreadsDatabase().threadDao().getExpiredThreads(date);
    }


    /**
     * Reads the user's inbox for thread invitations and decodes them with the user's data. Senders
     * in the block table are dropped. The threads are returned without being stored. Uses
     * partition factor 50 and the default bundle size.
     */
    @Override
    @NonNull
    public List<IThread> loadThreads(@NonNull IOTA iota, @NonNull IUser user, @NonNull IAesKey aesKey)
            throws ServerConnectException {

        checkNotNull(iota);
        checkNotNull(user);
        checkNotNull(aesKey);


        ServerInfo serverInfo = iota.getServerInfo();
        long milestone = serverInfo.getMilestone();
        List<IThread> threads = new ArrayList<>();
        iota.loadTransactions(Collections.singletonList(user.getInboxAddress()),
                Collections.emptyList(), new ITransactionFilter() {
                    // Same check-and-record rule as in the tag-based load, without a stop flag.
                    @Override
                    public synchronized boolean acceptHash(@NonNull String hash) {
                        boolean hasHash = hasTransitionHash(hash);

                        if (!hasHash) {
                            ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                            insertTransitionHash(transactionHash);
                        }

                        return !hasHash;
                    }

                    @Override
                    public void loadBundle(@NonNull IDataBundle bundle) {

                        for (String hash : bundle.getHashes()) {
                            ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                            insertTransitionHash(transactionHash);
                        }


                        // A null result, from a bundle that does not decode for this user, leaves
                        // only the recorded hashes behind.
                        IThread thread = ThreadNotificationDecoder.convert(user, bundle);
                        if (thread != null) {

                            String senderAccount = thread.getSenderAccount();
                            IBlockAccount blockAccount = getBlockAccountByAddress(senderAccount);
                            if (blockAccount != null) {
                                return;
                            }
                            threads.add(thread);
                        }
                    }

                    @Override
                    public int getPartionFactor() {
                        return 50;
                    }

                    @Override
                    public long getMaxBundleSize() {
                        return DEFAULT_BUNDLE_SIZE;
                    }
                });

        return threads;
    }

    /**
     * Reads new bundles at the thread's address, decodes them as notifications of this thread and
     * drops blocked senders. Being synchronized, two loads on this instance never run at once.
     * Results are returned unstored.
     */
    @Override
    @NonNull
    public synchronized List<INotification> loadNotifications(@NonNull IOTA iota, @NonNull IThread thread,
                                                              @NonNull IAesKey aesKey)
            throws ServerConnectException {

        checkNotNull(iota);
        checkNotNull(thread);
        checkNotNull(aesKey);

        ServerInfo serverInfo = iota.getServerInfo();

        long milestone = serverInfo.getMilestone();
        List<INotification> notifications = new ArrayList<>();

        iota.loadTransactions(Collections.singletonList(thread.getAddress()),
                Collections.emptyList(), new ITransactionFilter() {
                    @Override
                    public synchronized boolean acceptHash(@NonNull String hash) {
                        boolean hasHash = hasTransitionHash(hash);

                        if (!hasHash) {
                            ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                            insertTransitionHash(transactionHash);
                        }

                        return !hasHash;
                    }

                    @Override
                    public void loadBundle(@NonNull IDataBundle bundle) {

                        for (String hash : bundle.getHashes()) {
                            ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                            insertTransitionHash(transactionHash);
                        }


                        INotification notification = NotificationDecoder.convert(thread, bundle);
                        if (notification != null) {

                            String senderAccount = notification.getSenderAccount();
                            IBlockAccount blockAccount = getBlockAccountByAddress(senderAccount);
                            if (blockAccount != null) {
                                return;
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
                        // Notification loads allow bundles up to 100 times the default size.
                        return DEFAULT_BUNDLE_SIZE * 100;
                    }
                });
        return notifications;
    }

    /**
     * Notifications are removed first, by the thread's address, and then the thread row.
     */
    @Override
    public void removeThread(@NonNull IThread thread) {
        checkNotNull(thread);
        removeThreadNotifications(thread);
        getThreadsDatabase().threadDao().removeThreads((Thread) thread);
    }


    @Override
    public void removeThreadNotifications(@NonNull IThread thread) {
        checkNotNull(thread);
        getThreadsDatabase().notificationDao().removeNotificationsByAddress(thread.getAddress());
    }

    @Override
    public void removeNotification(@NonNull INotification notification) {
        checkNotNull(notification);
        getThreadsDatabase().notificationDao().removeNotification((Notification) notification);
    }


    /**
     * Checks every outgoing thread still in SENDING state. If the tangle no longer shows the
     * thread's recorded hash at its address, the thread is reset to OFFLINE and inserted again.
     */
    @Override
    public void verifyThreads(@NonNull IOTA iota, @NonNull IUser user, @NonNull IAesKey aesKey,
                              @NonNull INotificationSender notificationSender)
            throws ServerConnectException {

        checkNotNull(iota);
        checkNotNull(user);
        checkNotNull(aesKey);
        checkNotNull(notificationSender);


        IThread[] threads = getThreadsByKindAndStatus(Kind.OUT, Status.SENDING);
        for (IThread thread : threads) {
            String address = thread.getAddress();
            String hash = thread.getHash();

            if (!iota.containsAddressTransactionHash(address, hash)) {
                // The reset to OFFLINE is persisted first, because insertThread rejects any thread
                // that is not OFFLINE.
                thread.setStatus(Status.OFFLINE);
                updateThread(thread);
                insertThread(iota, user, thread, aesKey, notificationSender);
            }
        }
    }


    @SuppressWarnings("SameParameterValue")
    @Override
    public INotification[] getNotificationsByKindAndStatus(@NonNull Kind kind, @NonNull Status status) {
        checkNotNull(kind);
        checkNotNull(status);
        return getThreadsDatabase().notificationDao().getNotificationsByKindAndStatus(kind, status);
    }

    /**
     * If the user's recorded hash is no longer found at the account address, the user is reset to
     * OFFLINE and written to the tangle again.
     */
    @Override
    public void verifyUser(@NonNull IOTA iota, @NonNull IUser user, @NonNull IAesKey aesKey)
            throws ServerConnectException {
        checkNotNull(iota);
        checkNotNull(user);
        checkNotNull(aesKey);

        String accountAddress = user.getAccountAddress();
        String hash = user.getHash();
        if (!iota.containsAddressTransactionHash(accountAddress, hash)) {
            user.setStatus(Status.OFFLINE);
            updateUser(user);
            insertUser(iota, user, aesKey);
        }
    }

    /**
     * Encodes the user with the key and writes it to the account address. The bundle's hashes are
     * recorded, and the single hash is kept for verifyUser. The user then becomes SENDING.
     */
    @Override
    public void insertUser(@NonNull IOTA iota, @NonNull IUser user, @NonNull IAesKey aesKey) throws ServerConnectException {

        checkNotNull(iota);
        checkNotNull(user);
        checkNotNull(aesKey);


        String dataTransaction = UserEncoder.convert(user, aesKey);
        IDataBundle bundle = iota.insertTransaction(user.getAccountAddress(), dataTransaction);
        checkNotNull(bundle);

        updateHashes(bundle, iota.getServerInfo().getMilestone());


        List<String> hashes = bundle.getHashes();
        // A user record must fit in one transaction. A bundle with more than one hash fails here,
        // after its hashes were already recorded.
        checkArgument(hashes.size() == 1);
        user.setBundle(bundle.getName());
        user.setHash(hashes.get(0));
        user.setStatus(Status.SENDING);

        updateUser(user);
    }


    @Override
    public void updateSettings(@NonNull ISettings settings) {
        getThreadsDatabase().settingsDao().updateSettings((Settings) settings);
    }

    /**
     * Records every hash of the bundle with the given milestone, so loads treat them as already
     * seen.
     */
    private void updateHashes(IDataBundle bundle, long milestone) {
        checkNotNull(bundle);

        for (String hash : bundle.getHashes()) {
            ITransactionHash transactionHash = createTransactionHash(hash, milestone);
            Preconditions.checkNotNull(transactionHash);
            insertTransitionHash(transactionHash);
        }
    }

    /**
     * The DAO returns a count, so any value above zero means the hash was already recorded.
     */
    private boolean hasTransitionHash(@NonNull String hash) {
        return getThreadsDatabase().transactionHashDao().hasTransitionHash(hash) > 0;
    }

    @Override
    public void updateUser(@NonNull IUser user) {
        getThreadsDatabase().userDao().updateUser((User) user);
    }

    /**
     * Returns the locally stored user when there is one. Otherwise it loads the user from the
     * account address on the tangle and stores it if found. The result is null when neither source
     * has the user.
     */
    @Override
    public IUser getOrLoadUser(@NonNull IOTA iota, @NonNull String accountAddress, @NonNull IAesKey aesKey)
            throws ServerConnectException {
        checkNotNull(iota);
        checkNotNull(accountAddress);
        checkNotNull(aesKey);

        checkArgument(TangleUtils.isValidAddress(accountAddress));

        IUser user = getUserByAccountAddress(accountAddress);
        if (user != null) {
            return user;
        }
        user = loadUser(iota, accountAddress, aesKey);

        if (user != null) {
            storeUser(user);
        }

        return user;
    }

    /**
     * Scans the account address for user bundles. Each bundle must hold exactly one hash. The hash
     * is checked before decoding, so a malformed bundle fails with an exception.
     */
    @Override
    public IUser loadUser(@NonNull IOTA iota, @NonNull String accountAddress, @NonNull IAesKey aesKey)
            throws ServerConnectException {
        checkNotNull(iota);
        checkNotNull(accountAddress);
        checkNotNull(aesKey);
        checkArgument(TangleUtils.isValidAddress(accountAddress));

        ServerInfo serverInfo = iota.getServerInfo();
        long milestone = serverInfo.getMilestone();

        List<IUser> users = new ArrayList<>();
        iota.loadTransactions(Collections.singletonList(accountAddress),
                Collections.emptyList(), new ITransactionFilter() {
                    @Override
                    public synchronized boolean acceptHash(@NonNull String hash) {
                        boolean hasHash = hasTransitionHash(hash);

                        if (!hasHash) {
                            ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                            insertTransitionHash(transactionHash);
                        }

                        return !hasHash;
                    }

                    @Override
                    public void loadBundle(@NonNull IDataBundle bundle) {

                        List<String> hashes = bundle.getHashes();
                        checkArgument(hashes.size() == 1);

                        String hash = hashes.get(0);
                        checkNotNull(hash);

                        IUser user = UserDecoder.convert(bundle, aesKey);
                        if (user != null) {
                            users.add(user);
                        } else {
                            ITransactionHash transactionHash = createTransactionHash(hash, milestone);
                            insertTransitionHash(transactionHash);
                        }
                    }

                    @Override
                    public int getPartionFactor() {
                        return 50;
                    }

                    @Override
                    public long getMaxBundleSize() {
                        return DEFAULT_BUNDLE_SIZE;
                    }
                });

        // Returns null when no bundle decoded. When several did, the first one the filter received
        // wins.
        if (users.isEmpty()) {
            return null;
        }

        return users.get(0);
    }

    private Integer getMaxIndexAddress() {
        return getThreadsDatabase().addressHashDao().getMaxIndexAddress();
    }


    @Override
    public void resetUnreadMessagesNumber(@NonNull String address) {
        getThreadsDatabase().threadDao().resetUnreadMessagesNumber(address);
    }


    /**
     * Calls the milestone-based removal with 0.
     */
    @Override
    public void removeTransactionHashes() {
        removeAllTransitionHashWithSmallerMilestoneIndex(0L);
    }

    @Override
    public void storeThread(@NonNull IThread thread) {
        checkNotNull(thread);
        getThreadsDatabase().threadDao().insertThreads((Thread) thread);
    }

    private void insertAddressHash(@NonNull IAddressHash addressHash) {
        getThreadsDatabase().addressHashDao().insertAddressHash((AddressHash) addressHash);
    }

    /**
     * The cast requires the concrete Notification type, the same type that createNotification
     * returns.
     */
    @Override
    public long storeNotification(@NonNull INotification notification) {
        checkNotNull(notification);
        long idx = getThreadsDatabase().notificationDao().insertNotification((Notification) notification);
        // The row's idx goes back to the notification, so later updates of it reach the row.
        ((Notification) notification).setIdx(idx);
        return idx;
    }

    @Override
    public ISettings createSettings(@NonNull String id) {
        checkNotNull(id);
        return Settings.createSettings(id);
    }

    @Override
    public ISearchSettings createSearchSettings(@NonNull String id) {
        checkNotNull(id);
        return SearchSettings.createSearchSettings(id);
    }


    /**
     * Each notification gets its own insert, so each one receives its own row index.
     */
    @Override
    public void storeNotifications(@NonNull List<INotification> notifications) {
        checkNotNull(notifications);
        for (INotification notification : notifications) {
            storeNotification(notification);
        }
    }


    /**
     * Each thread is inserted through storeThread, one row per thread, in list order.
     */
    @Override
    public void storeThreads(@NonNull List<IThread> threads) {
        checkNotNull(threads);
        for (IThread thread : threads) {
            storeThread(thread);
        }
    }

    @Override
    public void updateThread(@NonNull IThread thread) {
        checkNotNull(thread);
        getThreadsDatabase().threadDao().updateThreads((Thread) thread);
    }

    @Override
    public IThread getThreadByAddress(@NonNull String address) {
        checkNotNull(address);
        return getThreadsDatabase().threadDao().getThreadByAddress(address);
    }

    @Override
    public INotification getNotificationsByIdx(@NonNull Long idx) {
        checkNotNull(idx);
        return getThreadsDatabase().notificationDao().getNotificationsByIdx(idx);
    }

    @Override
    public void updateNotification(@NonNull INotification notification) {
        checkNotNull(notification);
        getThreadsDatabase().notificationDao().updateNotification((Notification) notification);
    }

    @Override
    public IBlockAccount createBlockAccount(@NonNull String accountAddress) {
        checkNotNull(accountAddress);
        return BlockAccount.createBlockAccount(accountAddress);
    }

    @Override
    public void storeBlockAccount(@NonNull IBlockAccount blockAccount) {
        checkNotNull(blockAccount);

        getThreadsDatabase().blockAccountDao().insertBlockAccounts((BlockAccount) blockAccount);
    }

    @Override
    public void updateSearchSettings(@NonNull ISearchSettings searchSettings) {
        checkNotNull(searchSettings);
        getThreadsDatabase().searchSettingsDao().updateSearchSettings((SearchSettings) searchSettings);
    }

    @Override
    @NonNull
    public ISettings getSettings(@NonNull String id) {
        checkNotNull(id);
        return getThreadsDatabase().settingsDao().getSettings(id);
    }

    @Override
    public void storeSettings(@NonNull ISettings settings) {

        checkNotNull(settings);
        getThreadsDatabase().settingsDao().insertSettings((Settings) settings);
    }

    @Override
    public void storeSearchSettings(@NonNull ISearchSettings searchSettings) {
        checkNotNull(searchSettings);
        getThreadsDatabase().searchSettingsDao().insertSearchSettings((SearchSettings) searchSettings);
    }


    @Override
    @NonNull
    public ISearchSettings getSearchSettings(@NonNull String id) {
        return getThreadsDatabase().searchSettingsDao().getSearchSettings(id);
    }


    /**
     * Encodes the thread for the given account and writes it to that account's inbox address. A
     * null return reaches insertNotification as a failed send.
     */
    private IDataBundle insertThreadNotification(@NonNull IOTA iota, @NonNull IAccount account,
                                                 @NonNull IThread thread) throws ServerConnectException {
        checkNotNull(iota);
        checkNotNull(account);
        checkNotNull(thread);


        String dataTransaction = ThreadNotificationEncoder.convert(account, thread);
        return iota.insertTransaction(account.getInboxAddress(), dataTransaction);

    }


    @Override
    public IThread[] getThreadsByReadStatus(@NonNull ReadStatus readStatus) {
        checkNotNull(readStatus);
        return getThreadsDatabase().threadDao().getThreadsByReadStatus(readStatus);
    }


    @SuppressWarnings("SameParameterValue")
    @Override
    public IThread[] getThreadsByKindAndStatus(@NonNull Kind kind, @NonNull Status status) {
        checkNotNull(kind);
        checkNotNull(status);
        return getThreadsDatabase().threadDao().getThreadsByKindAndStatus(kind, status);
    }

    /**
     * Encodes the notification for its thread and writes it to the thread's address, where
     * loadNotifications reads it back.
     */
    private IDataBundle insertNotification(@NonNull IOTA iota, @NonNull IThread thread,
                                           @NonNull INotification notification) throws ServerConnectException {
        checkNotNull(iota);
        checkNotNull(thread);
        checkNotNull(notification);


        String dataTransaction = NotificationEncoder.convert(thread, notification);
        return iota.insertTransaction(thread.getAddress(), dataTransaction);
    }


    /**
     * Pairs the hash with the milestone, so the hash table can be trimmed by milestone later.
     */
    private ITransactionHash createTransactionHash(@NonNull String hash, long milestone) {
        checkNotNull(hash);
        return new TransactionHash(hash, milestone);

    }

    /**
     * Rejects negative indexes. The index rule in getNextAddress starts at 0 and only grows.
     */
    private IAddressHash createAddressHash(@NonNull String address, int idx,
                                           @NonNull AddressUsage addressUsage) {
        checkNotNull(address);
        checkNotNull(addressUsage);
        checkArgument(idx >= 0);
        return new AddressHash(address, idx, addressUsage);
    }

    private INotification createNotification(@NonNull IThread thread, @NonNull String author,
                                             @NonNull String senderAccount, @NonNull String senderToken,
                                             @NonNull String senderPid,
                                             @NonNull Status status, @NonNull Kind kind, @NonNull NoteType noteType,
                                             @NonNull String content,
                                             @NonNull String mimeType, @NonNull Date date) {
        return Notification.createNotification(thread, author, senderAccount, senderToken, senderPid, status, kind,
                noteType, content, mimeType, date);
    }


    private IUser createUser(@NonNull Status status, @NonNull String displayName,
                             @NonNull String accountAddress, @NonNull String inboxAddress,
                             @NonNull String privateKey, @NonNull String publicKey) {
        return User.createUser(status, displayName, accountAddress, inboxAddress, privateKey, publicKey);

    }

    private IThread createThread(@NonNull ThreadType threadType,
                                 @NonNull String address, @NonNull String tag,
                                 @NonNull String senderAccount, @NonNull String senderToken,
                                 @NonNull String senderPid, @NonNull String author, @NonNull String aesKey,
                                 @NonNull String title, @NonNull Kind kind, @NonNull Date date,
                                 @NonNull Boolean readOnly) {

        return Thread.createThread(threadType, address, tag, senderAccount, senderToken, senderPid,
                author, aesKey, title, kind, date, readOnly);
    }


    /**
     * A freshly generated seed becomes the torrent's address. createTask uses that address as the
     * task key, and storeTorrent uses it as the file name.
     */
    @Override
    public ITorrent createTorrent(@NonNull Context context, @NonNull IPFS ipfs, @NonNull Uri uri,
                                  @NonNull IProgress progress) throws Exception {
        checkNotNull(context);
        checkNotNull(ipfs);
        checkNotNull(uri);
        checkNotNull(progress);

        String address = generateSeed();

        return Torrent.create(context, ipfs, uri, address, progress, 524288);
    }


    /**
     * Stores the encoded torrent in IPFS as "<address>.torrent". loadTorrent turns the returned
     * hash back into a torrent.
     */
    @Override
    public String storeTorrent(@NonNull IPFS ipfs, @NonNull ITorrent torrent) throws IOException {
        checkNotNull(ipfs);
        checkNotNull(torrent);

        return IPFSFacade.add(ipfs, torrent.getAddress() + ".torrent", torrent.getEncoded());
    }

    /**
     * Fetches the encoded torrent bytes from IPFS and decodes them.
     */
    @Override
    public ITorrent loadTorrent(@NonNull IPFS ipfs, @NonNull String hash58Base) throws Exception {
        checkNotNull(ipfs);
        checkNotNull(hash58Base);

        byte[] torrent = IPFSFacade.cat(ipfs, hash58Base);
        return Torrent.load(torrent);
    }


    /**
     * Same as the Uri overload, but builds the torrent from a local file.
     */
    @Override
    public ITorrent createTorrent(@NonNull IPFS ipfs, @NonNull File file, @NonNull IProgress progress) throws Exception {
        checkNotNull(file);
        checkNotNull(ipfs);
        checkNotNull(progress);

        String address = generateSeed();


        return Torrent.create(file, ipfs, address, progress, 524288);
    }


    /**
     * The destination must be an existing directory. There may not be a task yet for the torrent's
     * address, so each torrent has at most one task. Returns the address, which is the key every
     * other task method takes.
     */
    @Override
    public String createTask(@NonNull ITorrent torrent, @NonNull File destDir) {
        checkNotNull(torrent);
        checkNotNull(destDir);

        checkArgument(destDir.isDirectory());

        checkArgument(threadsDatabase.taskDao().getTask(torrent.getAddress()) == null);

        Task task = Task.create(torrent.getAddress(), torrent, destDir.getAbsolutePath());
        threadsDatabase.taskDao().insertTask(task);
        return task.getAddress();
    }


    @Override
    public void setTaskStatus(@NonNull String task, @NonNull TaskStatus taskStatus) {
        checkNotNull(task);
        checkNotNull(taskStatus);

        threadsDatabase.taskDao().setStatus(task, taskStatus);
    }

    /**
     * Persists which pieces are complete, so a later scheduleTask can resume from them.
     */
    private void setPieces(@NonNull String task, @NonNull BitSet bitSet) {
        checkNotNull(task);
        checkNotNull(bitSet);

        threadsDatabase.taskDao().setPieces(task, bitSet);
    }

    /**
     * Returns the stored piece set, which scheduleTask passes to the SharredTorrent it rebuilds.
     */
    private BitSet getPieces(@NonNull String task) {
        checkNotNull(task);
        return threadsDatabase.taskDao().getPieces(task);
    }

    @Override
    public TaskStatus getTaskStatus(@NonNull String task) {
        checkNotNull(task);
        return threadsDatabase.taskDao().getStatus(task);
    }

    /**
     * Returns the percent last stored by the progress callback in scheduleTask.
     */
    @Override
    public int getTaskProgress(@NonNull String task) {
        return threadsDatabase.taskDao().getProgress(task);
    }


    /**
     * Registers the running task so stopTask can reach it, and blocks until the download future
     * ends. It always cleans up and saves the completed pieces. A complete torrent ends FINISHED.
     * An incomplete one ends FAILURE, unless the task was already STOPPED.
     */
    private void handleTask(@NonNull String task, @NonNull Future future, @NonNull IClient client,
                            @NonNull ISharedTorrent sharedTorrent) {

        clientHashtable.put(task, client);
        futureHashtable.put(task, future);
        try {
            // The calling thread blocks here for the whole download, so scheduleTask returns only
            // after the task ends.
            future.get(); // wait until finished here

        } catch (InterruptedException | ExecutionException | CancellationException e) {
            // The finally block still runs after this return. It sees STOPPED and therefore does
            // not overwrite it with FAILURE.
            setTaskStatus(task, TaskStatus.STOPPED);
            return;
        } finally {

            // The task is unregistered first, so stopTask no longer reaches a client or future
            // that is finishing.
            futureHashtable.remove(task);
            clientHashtable.remove(task);

            // Completion is checked before finish and again after saving the pieces. Any error
            // thrown by finish is only logged, so the status update and close still happen.
            if (sharedTorrent.isComplete()) {
                try {
                    sharedTorrent.finish();
                } catch (Throwable e) {
                    Log.e(TAG, "" + e.getLocalizedMessage(), e);
                }
            }
            setPieces(task, sharedTorrent.getCompletedPieces());
            if (sharedTorrent.isComplete()) {
                setTaskStatus(task, TaskStatus.FINISHED);
            } else {
                // A stop requested from stopTask during the download keeps STOPPED instead of
                // turning into FAILURE.
                if (getTaskStatus(task) != TaskStatus.STOPPED) {
                    setTaskStatus(task, TaskStatus.FAILURE);
                }
            }
            sharedTorrent.close();
        }
    }


    /**
     * Rebuilds the shared torrent from the stored encoding, directory and completed pieces, so a
     * restarted task resumes. It sets RUNNING, submits the download to the pool and waits for it
     * through handleTask. A task that is already finished returns at once.
     */
    @Override
    public void scheduleTask(@NonNull IPFS ipfs, @NonNull String task, @NonNull IProgress progress)
            throws Exception {
        checkNotNull(ipfs);
        checkNotNull(task);
        checkNotNull(progress);

        Task scheduleTask = threadsDatabase.taskDao().getTask(task);
        if (scheduleTask.isFinished()) {
            return;
        }
        byte[] encoded = scheduleTask.getEncoded();
        String dir = scheduleTask.getDir();
        File fileDir = new File(dir);

        SharredTorrent sharedTorrent = new SharredTorrent(encoded, fileDir, getPieces(task));

        // Each progress step is stored first and then forwarded. Errors from either are logged, so
        // they do not stop the download.
        TorrentClient client = new TorrentClient(sharedTorrent, new IProgress() {
            @Override
            public void setProgress(int percent) {
                try {
                    threadsDatabase.taskDao().setProgress(task, percent);
                    progress.setProgress(percent);
                } catch (Throwable e) {
                    Log.e(TAG, e.getLocalizedMessage(), e);
                }
            }
        });

        // RUNNING is stored before the download is submitted, so a stopTask issued during the
        // download already finds the task in the table.
        setTaskStatus(task, TaskStatus.RUNNING);

        Future future = processor.submit(() -> client.download(ipfs));

        handleTask(task, future, client, sharedTorrent);

    }


    /**
     * Stops the task if it is running, then deletes the task row and the torrent's storage file
     * from the file server. An unknown task address only gets the stop.
     */
    @SuppressWarnings("UnusedReturnValue")
    public void deleteTask(@NonNull String task) throws IOException, NoSuchAlgorithmException {
        checkNotNull(task);

        stopTask(task);

        Task scheduleTask = threadsDatabase.taskDao().getTask(task);
        if (scheduleTask != null) {
            ITorrent torrent = scheduleTask.getTorrent();
            threadsDatabase.taskDao().deleteTask(scheduleTask);
            fileServer.removeStorageFile(torrent.getFilename());
        }
    }


    /**
     * Marks the task STOPPED before stopping the client and cancelling the future with
     * interruption. The waiting handleTask thus sees STOPPED and does not record FAILURE. The
     * closing write leaves STOPPED as the final status.
     */
    @Override
    public void stopTask(@NonNull String task) {
        checkNotNull(task);

        setTaskStatus(task, TaskStatus.STOPPED);

        IClient client = clientHashtable.get(task);
        if (client != null) {
            client.stop();
        }

        Future future = futureHashtable.get(task);
        if (future != null) {
            if (!future.isCancelled()) {
                future.cancel(true);
            }
        }

        setTaskStatus(task, TaskStatus.STOPPED);
    }

    /**
     * Interrupts the running downloads through shutdownNow. Any later scheduleTask submission is
     * rejected by the pool.
     */
    @Override
    public void shutdown() {
        processor.shutdownNow();
    }


    /**
     * Collects the database and file server. build fails with a NullPointerException if either was
     * not set.
     */
    public static class Builder {

        ThreadsDatabase threadsDatabase = null;
        FileServer fileServer = null;

        public ThreadsAPI build() {
            checkNotNull(threadsDatabase);
            checkNotNull(fileServer);
            return new ThreadsAPI(this);
        }

        public Builder threadsDatabase(@NonNull ThreadsDatabase threadsDatabase) {
            checkNotNull(threadsDatabase);
            this.threadsDatabase = threadsDatabase;
            return this;
        }

        public Builder fileServer(@NonNull FileServer fileServer) {
            checkNotNull(fileServer);
            this.fileServer = fileServer;
            return this;
        }
    }

}
