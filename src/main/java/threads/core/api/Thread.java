package threads.core.api;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.util.Date;
import java.util.Objects;

import threads.core.IThreadsAPI;

@SuppressWarnings({"EqualsWhichDoesntCheckParameterClass", "NullableProblems"})
@Entity(tableName = "Thread")
public class Thread extends Basic implements IThread {

    @NonNull
    @TypeConverters(Kind.class)
    @ColumnInfo(name = "kind")
    private final Kind kind;
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "address")
    private final String address; // threads address
    @NonNull
    @ColumnInfo(name = "senderAccount")
    private final String senderAccount; // sender account
    @ColumnInfo(typeAffinity = ColumnInfo.BLOB)
    private byte[] image;
    @ColumnInfo(name = "content")
    private String content = "";
    @ColumnInfo(name = "unreadMessagesNumber")
    private int unreadMessagesNumber = 0;
    @ColumnInfo(name = "bundle")
    private String bundle;
    @ColumnInfo(name = "hash")
    private String hash;
    @NonNull
    @ColumnInfo(name = "senderToken")
    private final String senderToken; // sender token
    @NonNull
    @ColumnInfo(name = "senderPid")
    private final String senderPid; // sender peerId
    @TypeConverters(ThreadType.class)
    @ColumnInfo(name = "threadType")
    private final ThreadType threadType;
    @NonNull
    @ColumnInfo(name = "tag")
    private final String tag;
    @NonNull
    @ColumnInfo(name = "title")
    private final String title;
    @NonNull
    @ColumnInfo(name = "aesKey")
    private final String aesKey;
    @NonNull
    @ColumnInfo(name = "author")
    private final String author;
    @ColumnInfo(name = "readOnly")
    private final boolean readOnly;

    @NonNull
    @TypeConverters(Converter.class)
    @ColumnInfo(name = "date")
    private Date date;
    @NonNull
    @TypeConverters(Converter.class)
    @ColumnInfo(name = "expireDate")
    private Date expireDate;
    @NonNull
    @TypeConverters(Status.class)
    @ColumnInfo(name = "status")
    private Status status;
    @NonNull
    @TypeConverters(Members.class)
    @ColumnInfo(name = "members")
    private Members members;
    @NonNull
    @TypeConverters(ErrorCode.class)
    @ColumnInfo(name = "errorCode")
    private ErrorCode errorCode;
    @NonNull
    @TypeConverters(ReadStatus.class)
    @ColumnInfo(name = "readStatus")
    private ReadStatus readStatus;
    @ColumnInfo(name = "markedFlag")
    private boolean markedFlag;


    Thread(@NonNull ThreadType threadType, @NonNull String address, @NonNull String tag,
           @NonNull String senderAccount, @NonNull String senderToken,
           @NonNull String senderPid, @NonNull String author,
           @NonNull String aesKey, @NonNull String title, @NonNull Kind kind,
           @NonNull Date date, boolean readOnly) {

        this.tag = tag;
        this.threadType = threadType;

        this.address = address;

        this.senderAccount = senderAccount;
        this.senderToken = senderToken;
        this.senderPid = senderPid;

        this.author = author;
        this.aesKey = aesKey;
        this.title = title;
        this.members = new Members();
        this.kind = kind;


        this.expireDate = IThreadsAPI.getOffsetYearDate(-20);
        this.readStatus = ReadStatus.READ;

        this.readOnly = readOnly;

        this.errorCode = ErrorCode.NONE;
        this.status = Status.OFFLINE;
        this.markedFlag = false;

        this.date = date;
    }

    public static Thread createThread(@NonNull ThreadType threadType, @NonNull String address, @NonNull String tag,
                                      @NonNull String senderAccount, @NonNull String senderToken,
                                      @NonNull String senderPid, @NonNull String author,
                                      @NonNull String aesKey, @NonNull String title, @NonNull Kind kind,
                                      @NonNull Date date, @NonNull Boolean readOnly) {

        Preconditions.checkNotNull(threadType);
        Preconditions.checkNotNull(address);
        Preconditions.checkNotNull(tag);
        Preconditions.checkNotNull(senderAccount);
        Preconditions.checkNotNull(senderToken);
        Preconditions.checkNotNull(senderPid);
        Preconditions.checkNotNull(author);
        Preconditions.checkNotNull(aesKey);
        Preconditions.checkNotNull(title);
        Preconditions.checkNotNull(kind);
        Preconditions.checkNotNull(date);
        Preconditions.checkNotNull(readOnly);

        return new Thread(threadType, address, tag, senderAccount, senderToken,
                senderPid, author, aesKey, title, kind, date, readOnly);
    }


    @NonNull
    @Override
    public String getSenderPid() {
        return senderPid;
    }

    @Override
    public String getHash() {
        return hash;
    }

    @Override
    public void setHash(String hash) {
        this.hash = hash;
    }

    @NonNull
    @Override
    public String getSenderToken() {
        return senderToken;
    }

    @NonNull
    public ErrorCode getErrorCode() {
        return errorCode;
    }

    @Override
    public void setErrorCode(@NonNull ErrorCode errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public ThreadType getThreadType() {
        return threadType;
    }

    @NonNull
    public Date getExpireDate() {
        return expireDate;
    }

    @Override
    public void setExpireDate(@NonNull Date expireDate) {
        this.expireDate = expireDate;
    }

    @NonNull
    public ReadStatus getReadStatus() {
        return readStatus;
    }

    @Override
    public void setReadStatus(@NonNull ReadStatus readStatus) {
        this.readStatus = readStatus;
    }

    @NonNull
    public Kind getKind() {
        return kind;
    }

    @NonNull
    public Members getMembers() {
        return members;
    }

    public void setMembers(@NonNull Members members) {
        this.members = members;
    }

    @Override
    public void addMember(@NonNull String accountAddress, @NonNull String token) {
        Preconditions.checkNotNull(accountAddress);
        Preconditions.checkNotNull(token);
        members.put(accountAddress, token);

    }

    @NonNull
    public String getSenderAccount() {
        return senderAccount;
    }

    public boolean sameContent(IThread o) {
        if (this == o) return true;
        return unreadMessagesNumber == o.getUnreadMessagesNumber() &&
                markedFlag == o.getMarkedFlag() &&
                status == o.getStatus() &&
                errorCode == o.getErrorCode() &&
                Objects.equals(content, o.getContent()) &&
                Objects.equals(date, o.getDate());
    }

    public byte[] getImage() {
        return image;
    }

    @Override
    public void setImage(byte[] image) {
        this.image = image;
    }

    @Override
    public boolean areItemsTheSame(@NonNull IThread thread) {
        return getAddress().equals(thread.getAddress());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Thread thread = (Thread) o;
        return Objects.equals(getAddress(), thread.getAddress());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getAddress());
    }


    @NonNull
    public Status getStatus() {
        return status;
    }

    @Override
    public void setStatus(@NonNull Status status) {
        this.status = status;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void setContent(String content) {
        this.content = content;
    }

    @NonNull
    public String getAuthor() {
        return author;
    }

    public boolean getMarkedFlag() {
        return markedFlag;
    }

    @Override
    public void setMarkedFlag(boolean markedFlag) {
        this.markedFlag = markedFlag;
    }

    public int getUnreadMessagesNumber() {
        return unreadMessagesNumber;
    }

    public void setUnreadMessagesNumber(int unreadMessagesNumber) {
        this.unreadMessagesNumber = unreadMessagesNumber;
    }

    @NonNull
    public String getTag() {
        return tag;
    }

    public String getBundle() {
        return bundle;
    }

    @Override
    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    @NonNull
    public String getAddress() {
        return address;
    }

    @NonNull
    public String getAesKey() {
        return aesKey;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public void increaseUnreadMessagesNumber() {
        unreadMessagesNumber = unreadMessagesNumber + 1;
    }

    @NonNull
    public Date getDate() {
        return date;
    }

    @Override
    public void setDate(@NonNull Date date) {
        this.date = date;
    }

    @Override
    public int compareTo(@NonNull IThread thread) {
        Preconditions.checkNotNull(thread);
        return thread.getDate().compareTo(getDate());
    }

    public Bitmap getBitmap() {
        return image == null ? null : BitmapFactory.decodeByteArray(image, 0, image.length);
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
