/*
 * Splits a thread into fields fixed at creation, which have only getters, and state that changes
 * later through setters, such as its dates, status, error code, read state, mark and members. An
 * implementation also orders threads through compareTo and decides through areItemsTheSame whether
 * two objects stand for the same thread.
 */
package threads.core.api;

import android.support.annotation.NonNull;

import java.util.Date;

/**
 * A thread as ThreadsAPI and the codecs see it; ordered newest first.
 */
public interface IThread extends Comparable<IThread> {

    @NonNull
    String getAddress();

    @NonNull
    String getTag();

    @NonNull
    Kind getKind();

    ThreadType getThreadType();

    @NonNull
    String getSenderAccount();

    @NonNull
    String getSenderToken();

    @NonNull
    String getSenderPid();

    @NonNull
    String getAuthor();

    @NonNull
    String getAesKey();

    @NonNull
    String getTitle();

    boolean isReadOnly();

    String getContent();

    void setContent(String content);

    @NonNull
    Date getDate();

    void setDate(@NonNull Date date);

    @NonNull
    Date getExpireDate();

    void setExpireDate(@NonNull Date expireDate);

    @NonNull
    Status getStatus();

    void setStatus(@NonNull Status status);

    @NonNull
    ErrorCode getErrorCode();

    void setErrorCode(@NonNull ErrorCode errorCode);

    void setReadStatus(@NonNull ReadStatus readStatus);

    int getUnreadMessagesNumber();

    boolean getMarkedFlag();

    void setMarkedFlag(boolean markedFlag);

    String getHash();

    void setHash(String hash);

    void setBundle(String bundle);

    void setImage(byte[] image);

    @NonNull
    Members getMembers();

    void addMember(@NonNull String accountAddress, @NonNull String token);

    @NonNull
    Additionals getExternalAdditionals();

    void setAdditionals(@NonNull Additionals additionals);

    boolean areItemsTheSame(@NonNull IThread thread);
}
