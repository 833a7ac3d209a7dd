/*
 * Declares the library's operations and gives three static helpers in full: one for today's date,
 * one for a date offset by years, and one for a name-based PNG avatar. Seeds and addresses come
 * from generateSeed and getNextAddress. Create methods build threads, notifications, users,
 * settings and torrents, and store and update methods keep them locally. The insert, load and
 * verify methods take an IOTA and declare ServerConnectException, and all but verifyThreads'
 * notification path also take an IAesKey. Files and torrents pass through an IPFS client, and a
 * download is followed through the task string that createTask returns.
 */
package threads.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import io.ipfs.api.IPFS;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import threads.core.api.AddressUsage;
import threads.core.api.IBlockAccount;
import threads.core.api.INotification;
import threads.core.api.ISearchSettings;
import threads.core.api.ISender;
import threads.core.api.ISettings;
import threads.core.api.ITorrent;
import threads.core.api.IThread;
import threads.core.api.IUser;
import threads.core.api.Kind;
import threads.core.api.LinkType;
import threads.core.api.ReadStatus;
import threads.core.api.Status;
import threads.core.api.TaskStatus;
import threads.iota.IOTA;
import threads.iota.server.ServerConnectException;

/**
 * The library's facade: threads, notifications and users kept locally and exchanged over the
 * tangle, files and torrents over IPFS.
 */
public interface IThreadsAPI {

    /**
     * The current day, at its start.
     */
    @NonNull
    static Date getToday() {
        // Calendar.getInstance uses the default time zone, so the result is local midnight. For
        // example, 15:42:10.500 becomes 00:00:00.000 of the same date.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Today moved by the given number of years (negative for the past).
     */
    @NonNull
    static Date getOffsetYearDate(int years) {
        // Starting from getToday keeps the result at local midnight. Calendar.add keeps the day
        // valid, so from Feb 29 an offset of 1 gives Feb 28 of the next year.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(getToday());
        calendar.add(Calendar.YEAR, years);
        return calendar.getTime();
    }

    /**
     * A PNG image drawn for a name: its first letter on a square whose colour follows the name.
     */
    @NonNull
    static byte[] getImage(@NonNull String name) {
        Preconditions.checkNotNull(name);
        // An empty name draws a question mark. Otherwise the first char is upper-cased in the
        // default locale.
        String letter = name.isEmpty() ? "?" : name.substring(0, 1).toUpperCase();
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Each channel takes seven bits of the hash plus 64, so it lies in 64..191 and never
        // reaches white behind the white letter. For the name "A" the hash is 65, which gives
        // rgb(129, 64, 64). String.hashCode is fixed by the language, so a name always gets the
        // same colour.
        int hash = name.hashCode();
        canvas.drawColor(Color.rgb(64 + (hash & 0x7F), 64 + ((hash >> 8) & 0x7F), 64 + ((hash >> 16) & 0x7F)));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(40);
        paint.setTextAlign(Paint.Align.CENTER);
        // With centre alignment, x = 32 is the middle of the 64-pixel square. y = 46 is the
        // baseline, set below the middle because glyphs rise above it.
        canvas.drawText(letter, 32, 46, paint);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        // Recycling comes only after compress has read the pixels. The returned bytes are a
        // separate copy in the stream.
        bitmap.recycle();
        return stream.toByteArray();
    }

    String generateSeed();

    String getRandomAddress(@NonNull AddressUsage addressUsage);

    @NonNull
    String getNextAddress(@NonNull String seed, @NonNull AddressUsage addressUsage);

    int getUnreadMessagesNumber();

    void setReadStatus(@NonNull String address, @NonNull ReadStatus readStatus);

    /**
     * There are four ways to put content on IPFS: from a Uri (which also needs a Context), from a
     * Bitmap or a byte array under a filename, or from a File. Each returns a String and may throw
     * IOException.
     */
    String storeUri(@NonNull Context context, @NonNull IPFS ipfs,
            @NonNull Uri uri) throws IOException;

    String storeBitmap(@NonNull IPFS ipfs, @NonNull String filename,
            @NonNull Bitmap bitmap) throws IOException;

    String storeData(@NonNull IPFS ipfs, @NonNull String filename,
            @NonNull byte[] data) throws IOException;

    String storeFile(@NonNull IPFS ipfs, @NonNull File file) throws IOException;

    /**
     * Looks content up by its hash58Base string and hands back a File.
     */
    File loadFile(@NonNull IPFS ipfs, @NonNull String hash58Base) throws IOException;

    @NonNull
    List<INotification> getNotifications(@NonNull IThread thread);

    INotification[] getNotificationsByAddress(@NonNull String address);

    /**
     * The two loadNotifications overloads differ in selection: this one goes by IUser, the other
     * by IThread.
     */
    @NonNull
    List<INotification> loadNotifications(@NonNull IOTA iota, @NonNull IUser user,
            @NonNull IAesKey aesKey) throws ServerConnectException;

    IBlockAccount getBlockAccountByAddress(@NonNull String address);

    @NonNull
    List<IThread> loadThreads(@NonNull IOTA iota, @NonNull List<String> tags,
            @NonNull IAesKey aesKey,
            @NonNull Integer maxNumberOfLoadedThreads) throws ServerConnectException;

    /**
     * insertThread, insertNotification and verifyThreads are the methods here that take an
     * INotificationSender.
     */
    void insertThread(@NonNull IOTA iota, @NonNull ISender sender, @NonNull IThread thread,
            @NonNull IAesKey aesKey,
            @NonNull INotificationSender notificationSender) throws ServerConnectException;

    void insertNotification(@NonNull IOTA iota, @NonNull INotification notification,
            @NonNull IAesKey aesKey,
            @NonNull INotificationSender notificationSender) throws ServerConnectException;

    /**
     * The IThread returned here is the type that insertThread, storeThread and every notification
     * factory take.
     */
    @NonNull
    IThread createThread(@NonNull ISenderInfo senderInfo, @NonNull String threadAddress,
            @NonNull String threadTitle, @NonNull String threadMessage, @NonNull Boolean readOnly);

    /**
     * Of the notification factories, only this one takes an IReceiverInfo.
     */
    INotification createThreadRequestNotification(@NonNull ISenderInfo senderInfo,
            @NonNull IThread thread, @NonNull String message, @NonNull IReceiverInfo receiverInfo);

    INotification createThreadJoinNotification(@NonNull ISenderInfo senderInfo,
            @NonNull IThread thread, @NonNull String message);

    INotification createThreadLeaveNotification(@NonNull ISenderInfo senderInfo,
            @NonNull IThread thread, @NonNull String message);

    INotification createMessageNotification(@NonNull ISenderInfo senderInfo,
            @NonNull IThread thread, @NonNull String message);

    INotification createLinkNotification(@NonNull ISenderInfo senderInfo, @NonNull IThread thread,
            @NonNull LinkType linkType, @NonNull String link);

    INotification createDataNotification(@NonNull ISenderInfo senderInfo, @NonNull IThread thread,
            @NonNull String mimeType, @NonNull String data);

    @NonNull
    INotification createNoteNotification(@NonNull IThread thread, @NonNull String note,
            @NonNull Date date);

    @NonNull
    INotification createNoteNotification(@NonNull ISenderInfo senderInfo, @NonNull IThread thread,
            @NonNull String content, @NonNull Date date);

    IUser getUserByAccountAddress(@NonNull String accountAddress);

    void storeUser(@NonNull IUser user);

    @NonNull
    IUser createUser(@NonNull String accountAddress, @NonNull String inboxAddress,
            @NonNull String name);

    void handleExpiredThreads();

    @NonNull
    List<IThread> loadThreads(@NonNull IOTA iota, @NonNull IUser user,
            @NonNull IAesKey aesKey) throws ServerConnectException;

    @NonNull
    List<INotification> loadNotifications(@NonNull IOTA iota, @NonNull IThread thread,
            @NonNull IAesKey aesKey) throws ServerConnectException;

    void removeThread(@NonNull IThread thread);

    void removeThreadNotifications(@NonNull IThread thread);

    void removeNotification(@NonNull INotification notification);

    void verifyThreads(@NonNull IOTA iota, @NonNull IUser user, @NonNull IAesKey aesKey,
            @NonNull INotificationSender notificationSender) throws ServerConnectException;

    INotification[] getNotificationsByKindAndStatus(@NonNull Kind kind, @NonNull Status status);

    void verifyUser(@NonNull IOTA iota, @NonNull IUser user,
            @NonNull IAesKey aesKey) throws ServerConnectException;

    void insertUser(@NonNull IOTA iota, @NonNull IUser user,
            @NonNull IAesKey aesKey) throws ServerConnectException;

    void updateSettings(@NonNull ISettings settings);

    void updateUser(@NonNull IUser user);

    IUser getOrLoadUser(@NonNull IOTA iota, @NonNull String accountAddress,
            @NonNull IAesKey aesKey) throws ServerConnectException;

    IUser loadUser(@NonNull IOTA iota, @NonNull String accountAddress,
            @NonNull IAesKey aesKey) throws ServerConnectException;

    void resetUnreadMessagesNumber(@NonNull String address);

    void removeTransactionHashes();

    void storeThread(@NonNull IThread thread);

    /**
     * Returns a long, while getNotificationsByIdx looks notifications up by a Long idx.
     */
    long storeNotification(@NonNull INotification notification);

    ISettings createSettings(@NonNull String id);

    ISearchSettings createSearchSettings(@NonNull String id);

    void storeNotifications(@NonNull List<INotification> notifications);

    void storeThreads(@NonNull List<IThread> threads);

    void updateThread(@NonNull IThread thread);

    IThread getThreadByAddress(@NonNull String address);

    INotification getNotificationsByIdx(@NonNull Long idx);

    void updateNotification(@NonNull INotification notification);

    IBlockAccount createBlockAccount(@NonNull String accountAddress);

    void storeBlockAccount(@NonNull IBlockAccount blockAccount);

    void updateSearchSettings(@NonNull ISearchSettings searchSettings);

    @NonNull
    ISettings getSettings(@NonNull String id);

    void storeSettings(@NonNull ISettings settings);

    void storeSearchSettings(@NonNull ISearchSettings searchSettings);

    @NonNull
    ISearchSettings getSearchSettings(@NonNull String id);

    IThread[] getThreadsByReadStatus(@NonNull ReadStatus readStatus);

    IThread[] getThreadsByKindAndStatus(@NonNull Kind kind, @NonNull Status status);

    /**
     * The two createTorrent overloads build from a Uri with a Context, or from a File. Both report
     * through IProgress and declare Exception.
     */
    ITorrent createTorrent(@NonNull Context context, @NonNull IPFS ipfs, @NonNull Uri uri,
            @NonNull IProgress progress) throws Exception;

    String storeTorrent(@NonNull IPFS ipfs, @NonNull ITorrent torrent) throws IOException;

    ITorrent loadTorrent(@NonNull IPFS ipfs, @NonNull String hash58Base) throws Exception;

    ITorrent createTorrent(@NonNull IPFS ipfs, @NonNull File file,
            @NonNull IProgress progress) throws Exception;

    /**
     * The returned String is what setTaskStatus, getTaskStatus, getTaskProgress, scheduleTask and
     * stopTask take as task.
     */
    String createTask(@NonNull ITorrent torrent, @NonNull File destDir);

    void setTaskStatus(@NonNull String task, @NonNull TaskStatus taskStatus);

    TaskStatus getTaskStatus(@NonNull String task);

    int getTaskProgress(@NonNull String task);

    /**
     * Only scheduleTask, of the task methods, needs the IPFS client and an IProgress, and it may
     * throw Exception.
     */
    void scheduleTask(@NonNull IPFS ipfs, @NonNull String task,
            @NonNull IProgress progress) throws Exception;

    void stopTask(@NonNull String task);

    void shutdown();
}
