/*
 * Holds one notification as a Room row: what identifies it and its sender is final and set once
 * through createNotification, while date, status and error code can change later and be written
 * back through NotificationDao. createNotification rejects any null argument and takes only the
 * thread's address, so the row keeps no other link to the thread. Kind, NoteType, Status,
 * ErrorCode and Date go through their type converters to be stored, and the additionals methods of
 * INotification come from Basic, since this class declares none of them.
 */
package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.util.Date;

/**
 * A notification of a thread (a message, a note, a link, data, a join, leave or request), kept
 * under an autoincrementing idx.
 */
@Entity(tableName = "Notification")
public class Notification extends Basic implements INotification {

    @NonNull
    @ColumnInfo(name = "author")
    private final String author;
    @NonNull
    @ColumnInfo(name = "senderAccount")
    private final String senderAccount;
    @NonNull
    @ColumnInfo(name = "senderToken")
    private final String senderToken;
    @NonNull
    @ColumnInfo(name = "senderPid")
    private final String senderPid;
    @NonNull
    @TypeConverters(Kind.class)
    @ColumnInfo(name = "kind")
    private final Kind kind;
    @NonNull
    @ColumnInfo(name = "address")
    private final String address; // thread address
    @NonNull
    @TypeConverters(NoteType.class)
    @ColumnInfo(name = "noteType")
    private final NoteType noteType;
    @NonNull
    @TypeConverters(Converter.class)
    @ColumnInfo(name = "date")
    private Date date;
    @NonNull
    @ColumnInfo(name = "mimeType")
    private final String mimeType;
    /**
     * Zero until the row is inserted; with autoGenerate a zero key lets SQLite choose the value,
     * which insertNotification returns.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "idx")
    private long idx;
    @NonNull
    @ColumnInfo(name = "content")
    private final String content;
    @NonNull
    @TypeConverters(Status.class)
    @ColumnInfo(name = "status")
    private Status status;
    @NonNull
    @TypeConverters(ErrorCode.class)
    @ColumnInfo(name = "errorCode")
    private ErrorCode errorCode;

    /**
     * Its parameter names match the final fields, which lets Room build a stored row back into an
     * object; idx and errorCode are not parameters, so Room fills them afterwards through their
     * setters.
     */
    Notification(@NonNull String address, @NonNull String author, @NonNull String senderAccount,
                 @NonNull String senderToken, @NonNull String senderPid, @NonNull String content,
                 @NonNull String mimeType, @NonNull Status status, @NonNull Kind kind,
                 @NonNull NoteType noteType, @NonNull Date date) {
        this.address = address;
        this.author = author;
        this.senderAccount = senderAccount;
        this.senderToken = senderToken;
        this.senderPid = senderPid;
        this.content = content;
        this.mimeType = mimeType;
        this.status = status;
        this.kind = kind;
        this.noteType = noteType;
        this.date = date;
        // Every new notification starts with no error; a different code is set later through
        // setErrorCode.
        this.errorCode = ErrorCode.NONE;
    }

    /**
     * A new notification of the given thread; its idx is given when it is stored.
     */
    @NonNull
    public static Notification createNotification(@NonNull IThread thread, @NonNull String author,
                                                  @NonNull String senderAccount,
                                                  @NonNull String senderToken,
                                                  @NonNull String senderPid, @NonNull Status status,
                                                  @NonNull Kind kind, @NonNull NoteType noteType,
                                                  @NonNull String content, @NonNull String mimeType,
                                                  @NonNull Date date) {
        // A null argument throws NullPointerException before anything is built, so no half-filled
        // notification can reach the table; the @NonNull marks alone do not stop a null at run
        // time.
        Preconditions.checkNotNull(thread);
        Preconditions.checkNotNull(author);
        Preconditions.checkNotNull(senderAccount);
        Preconditions.checkNotNull(senderToken);
        Preconditions.checkNotNull(senderPid);
        Preconditions.checkNotNull(status);
        Preconditions.checkNotNull(kind);
        Preconditions.checkNotNull(noteType);
        Preconditions.checkNotNull(content);
        Preconditions.checkNotNull(mimeType);
        Preconditions.checkNotNull(date);
        // Only the thread's address is copied, so later changes to the thread object don't reach
        // this notification.
        return new Notification(thread.getAddress(), author, senderAccount, senderToken, senderPid,
                content, mimeType, status, kind, noteType, date);
    }

    @NonNull
    @Override
    public String getAddress() {
        return address;
    }

    @NonNull
    @Override
    public String getAuthor() {
        return author;
    }

    @NonNull
    @Override
    public String getSenderAccount() {
        return senderAccount;
    }

    @NonNull
    @Override
    public String getSenderToken() {
        return senderToken;
    }

    @NonNull
    @Override
    public String getSenderPid() {
        return senderPid;
    }

    @NonNull
    @Override
    public Kind getKind() {
        return kind;
    }

    @NonNull
    @Override
    public NoteType getNoteType() {
        return noteType;
    }

    @NonNull
    @Override
    public String getContent() {
        return content;
    }

    @NonNull
    @Override
    public String getMimeType() {
        return mimeType;
    }

    @NonNull
    @Override
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(@NonNull Date date) {
        // A null date throws NullPointerException and leaves the old date in place; the same holds
        // for setStatus and setErrorCode.
        Preconditions.checkNotNull(date);
        this.date = date;
    }

    public long getIdx() {
        return idx;
    }

    /**
     * Lets a caller put the idx returned by insertNotification on this object; updateNotification
     * and removeNotification find the row by this key, so with idx still 0 they match no stored
     * row.
     */
    public void setIdx(long idx) {
        this.idx = idx;
    }

    @NonNull
    @Override
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(@NonNull Status status) {
        Preconditions.checkNotNull(status);
        this.status = status;
    }

    /**
     * Not part of INotification, which only sets the code, so reading it needs the concrete
     * Notification.
     */
    @NonNull
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(@NonNull ErrorCode errorCode) {
        Preconditions.checkNotNull(errorCode);
        this.errorCode = errorCode;
    }
}
