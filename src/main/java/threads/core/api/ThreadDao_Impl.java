/*
 * Stores Thread objects in the Thread table of a Room database and loads them back, implementing
 * the ThreadDao queries and updates. Writes use three entity adapters and three shared statements.
 * The adapters are insert-or-replace, delete by address and update by address. The shared
 * statements clear the table, change the read status and reset the unread count. Each write runs
 * in its own transaction on the shared db field, so an exception partway through rolls the whole
 * call back. Reads bind their arguments through the same converters the writers use, then rebuild
 * each row as a Thread: twelve columns go to its constructor and the other twelve go through
 * setters. The two LiveData methods keep their bound query alive and re-run it whenever the
 * invalidation tracker reports a change to the Thread table.
 */
package threads.core.api;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker.Observer;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implements ThreadDao on top of one RoomDatabase. The adapters and shared statements are built
 * once in the constructor and reused by every call. Apart from those, the class keeps no state
 * between calls; each method acquires and releases its own cursor and query objects.
 */
@SuppressWarnings("unchecked")
public class ThreadDao_Impl implements ThreadDao {
    /**
     * Database used by every method for transactions, queries and invalidation tracking. It is
     * final and reachable from the anonymous LiveData classes, which keep using it long after the
     * method that created them has returned.
     */
    final RoomDatabase db;
    /**
     * Writes a whole Thread as one row with INSERT OR REPLACE, binding all twenty-four columns;
     * only insertThreads uses it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfThread;
    /**
     * Deletes the row whose address equals the Thread's address; no other field of the Thread is
     * read. Only removeThreads uses it.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfThread;
    /**
     * Rewrites all twenty-four columns of the row matched by the Thread's address; only
     * updateThreads uses it.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfThread;
    /**
     * Shared statement that deletes every row. clear acquires and releases it on each call, so the
     * same compiled statement can serve later calls.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    /**
     * Shared statement behind setReadStatus. It has three parameters: the status twice and the
     * address once.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetReadStatus;
    /**
     * Shared statement behind resetUnreadMessagesNumber; its only parameter is the thread address.
     */
    private final SharedSQLiteStatement __preparedStmtOfResetUnreadMessagesNumber;

    /**
     * Only creates the adapter and statement objects, each tied to the given database, with its
     * SQL coming from its createQuery override. No SQL is executed in the constructor itself.
     */
    public ThreadDao_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfThread = new EntityInsertionAdapter<Thread>(__db) {
            @Override
            public String createQuery() {
                // The order of the column list fixes the bind indexes used in bind below:
                // additionals is 1, address is 2, and so on up to errorCode at 24. Adding or
                // moving a column means renumbering every bind call and changing the update
                // adapter's SQL the same way. OR REPLACE makes a row that conflicts with an
                // existing one on a unique constraint replace it instead of failing the insert.
                return "INSERT OR REPLACE INTO `Thread`(`additionals`,`address`,`kind`,`senderAccount`,`senderToken`,`senderPid`,`title`,`aesKey`,`threadType`,`readOnly`,`tag`,`author`,`image`,`markedFlag`,`status`,`content`,`unreadMessagesNumber`,`expireDate`,`readStatus`,`bundle`,`hash`,`date`,`members`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called for each Thread being inserted. All twenty-four indexes are bound on every
            // call, either to a value or to an explicit NULL, so no value bound for an earlier
            // Thread stays on the statement.
            @Override
            public void bind(SupportSQLiteStatement stmt, Thread value) {
                String _tmp;
                // Additionals is turned into a string by its own converter. A null result is
                // stored as SQL NULL in column 1, and the readers pass that NULL back into
                // Additionals.toAdditionals.
                _tmp = Additionals.toString(value.getAdditionals());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                // Plain string columns all follow one pattern: a null getter value becomes SQL
                // NULL, and anything else is bound as text at its fixed index. Address at index 2
                // is also the key the delete and update adapters match on.
                if (value.getAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddress());
                }
                final Integer _tmp_1;
                // Enum-like fields are stored as integers through their converters. A null Integer
                // from Kind.toInteger becomes NULL. The readers detect that NULL with isNull and
                // hand it back to Kind.toKind as null.
                _tmp_1 = Kind.toInteger(value.getKind());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp_1);
                }
                if (value.getSenderAccount() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSenderAccount());
                }
                if (value.getSenderToken() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSenderToken());
                }
                if (value.getSenderPid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderPid());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTitle());
                }
                if (value.getAesKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAesKey());
                }
                final Integer _tmp_2;
                // threadType goes through ThreadType.toInteger to index 9. The readers later pass
                // it as the first constructor argument, not through a setter.
                _tmp_2 = ThreadType.toInteger(value.getThreadType());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                final int _tmp_3;
                // readOnly has no null branch: true is stored as 1 and false as 0. The readers
                // turn any non-zero value back into true.
                _tmp_3 = value.isReadOnly() ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                if (value.getTag() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTag());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAuthor());
                }
                // The image is stored as a blob at index 13, or as NULL when the getter returns
                // null.
                if (value.getImage() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindBlob(13, value.getImage());
                }
                final int _tmp_4;
                // markedFlag uses the same 1/0 encoding as readOnly, at index 14, so it never
                // becomes NULL.
                _tmp_4 = value.getMarkedFlag() ? 1 : 0;
                stmt.bindLong(14, _tmp_4);
                final Integer _tmp_5;
                // Status is stored as an integer at index 15. getThreadsByKindAndStatus filters on
                // it together with kind.
                _tmp_5 = Status.toInteger(value.getStatus());
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_5);
                }
                if (value.getContent() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContent());
                }
                // The unread count is bound without a null check, so column 17 always receives a
                // number. resetUnreadMessagesNumber and getUnreadMessagesNumber work on this
                // column, and the readers load it without an isNull test.
                stmt.bindLong(17, value.getUnreadMessagesNumber());
                final Long _tmp_6;
                // Dates are stored as longs through Converter.toLong. A null expire date becomes
                // NULL at index 18, and such a row never satisfies the expireDate < ? filter in
                // getExpiredThreads.
                _tmp_6 = Converter.toLong(value.getExpireDate());
                if (_tmp_6 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, _tmp_6);
                }
                final Integer _tmp_7;
                // readStatus is stored as an integer at index 19. setReadStatus and
                // getThreadsByReadStatus compare against the value produced by this same
                // converter.
                _tmp_7 = ReadStatus.toInteger(value.getReadStatus());
                if (_tmp_7 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_7);
                }
                // bundle and hash are plain text columns at 20 and 21, with the usual null-to-NULL
                // rule.
                if (value.getBundle() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBundle());
                }
                if (value.getHash() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getHash());
                }
                final Long _tmp_8;
                // The thread date goes to index 22 through the same Converter. The readers pass it
                // to the Thread constructor rather than to a setter.
                _tmp_8 = Converter.toLong(value.getDate());
                if (_tmp_8 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_8);
                }
                String _tmp_9;
                // Members is flattened into one string by its converter and stored at index 23.
                // The readers rebuild it with Members.toMembers.
                _tmp_9 = Members.toString(value.getMembers());
                if (_tmp_9 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_9);
                }
                final Integer _tmp_10;
                // The error code is the last column, index 24, matching the last placeholder in
                // the INSERT.
                _tmp_10 = ErrorCode.toInteger(value.getErrorCode());
                if (_tmp_10 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, _tmp_10);
                }
            }
        };
        // Delete adapter keyed only on address. handleMultiple runs this statement once for each
        // Thread it is given.
        this.__deletionAdapterOfThread = new EntityDeletionOrUpdateAdapter<Thread>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Thread` WHERE `address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Thread value) {
                // A null address binds NULL. Because address = NULL is never true in SQL, such a
                // Thread deletes no row.
                if (value.getAddress() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress());
                }
            }
        };
        // Update adapter with twenty-five placeholders: twenty-four for the SET list, in the same
        // order as the insert, and one for the WHERE address.
        this.__updateAdapterOfThread = new EntityDeletionOrUpdateAdapter<Thread>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an update that would break a unique constraint replace the
                // conflicting row instead of aborting the statement.
                return "UPDATE OR REPLACE `Thread` SET `additionals` = ?,`address` = ?,`kind` = ?,`senderAccount` = ?,`senderToken` = ?,`senderPid` = ?,`title` = ?,`aesKey` = ?,`threadType` = ?,`readOnly` = ?,`tag` = ?,`author` = ?,`image` = ?,`markedFlag` = ?,`status` = ?,`content` = ?,`unreadMessagesNumber` = ?,`expireDate` = ?,`readStatus` = ?,`bundle` = ?,`hash` = ?,`date` = ?,`members` = ?,`errorCode` = ? WHERE `address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Thread value) {
                String _tmp;
                // Bind indexes 1 to 24 here must stay identical to the insert adapter's, because
                // the SET list repeats the insert's column order.
                _tmp = Additionals.toString(value.getAdditionals());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                // The address is written back into itself at index 2. Index 25 in the WHERE uses
                // the same getter, so this adapter cannot move a row to a different address. A
                // Thread whose address has no row updates nothing.
                if (value.getAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddress());
                }
                final Integer _tmp_1;
                // Kind, ThreadType, Status, ReadStatus and ErrorCode go through the same
                // converters as on insert, so an updated row reads back the same way as an
                // inserted one.
                _tmp_1 = Kind.toInteger(value.getKind());
                if (_tmp_1 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, _tmp_1);
                }
                if (value.getSenderAccount() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSenderAccount());
                }
                if (value.getSenderToken() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getSenderToken());
                }
                if (value.getSenderPid() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getSenderPid());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getTitle());
                }
                if (value.getAesKey() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAesKey());
                }
                final Integer _tmp_2;
                _tmp_2 = ThreadType.toInteger(value.getThreadType());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                final int _tmp_3;
                // readOnly is rewritten as 1 or 0, never NULL, exactly as on insert.
                _tmp_3 = value.isReadOnly() ? 1 : 0;
                stmt.bindLong(10, _tmp_3);
                if (value.getTag() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getTag());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getAuthor());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(13);
                } else {
                    // The image blob at index 13 is replaced wholesale. A null image clears it to
                    // NULL rather than keeping the stored one.
                    stmt.bindBlob(13, value.getImage());
                }
                final int _tmp_4;
                _tmp_4 = value.getMarkedFlag() ? 1 : 0;
                // markedFlag is rewritten as 1 or 0 at index 14.
                stmt.bindLong(14, _tmp_4);
                final Integer _tmp_5;
                _tmp_5 = Status.toInteger(value.getStatus());
                if (_tmp_5 == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, _tmp_5);
                }
                if (value.getContent() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.getContent());
                }
                // The unread count at index 17 is always overwritten with the Thread's current
                // value. Updating a Thread object loaded before an unread-count reset writes its
                // older count back.
                stmt.bindLong(17, value.getUnreadMessagesNumber());
                final Long _tmp_6;
                // The expire date at index 18 is overwritten as well. A null date clears it, which
                // removes the row from getExpiredThreads results.
                _tmp_6 = Converter.toLong(value.getExpireDate());
                if (_tmp_6 == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindLong(18, _tmp_6);
                }
                final Integer _tmp_7;
                _tmp_7 = ReadStatus.toInteger(value.getReadStatus());
                if (_tmp_7 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_7);
                }
                if (value.getBundle() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getBundle());
                }
                if (value.getHash() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getHash());
                }
                final Long _tmp_8;
                // The thread date at index 22 uses the same long encoding as the insert.
                _tmp_8 = Converter.toLong(value.getDate());
                if (_tmp_8 == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, _tmp_8);
                }
                String _tmp_9;
                // Members are re-serialized in full at index 23 rather than merged with the stored
                // value.
                _tmp_9 = Members.toString(value.getMembers());
                if (_tmp_9 == null) {
                    stmt.bindNull(23);
                } else {
                    stmt.bindString(23, _tmp_9);
                }
                final Integer _tmp_10;
                // The error code at index 24 is the last SET value, just before the key.
                _tmp_10 = ErrorCode.toInteger(value.getErrorCode());
                if (_tmp_10 == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindLong(24, _tmp_10);
                }
                // Index 25 is the WHERE key. For a Thread with address "a1", the statement updates
                // the row where address = "a1" and sets its address to "a1" again.
                if (value.getAddress() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getAddress());
                }
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row of Thread, with no filter.
                final String _query = "DELETE FROM Thread";
                return _query;
            }
        };
        this.__preparedStmtOfSetReadStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The status is bound at index 1 and again at index 3. The readStatus != ? test
                // skips rows that already hold that status, so only rows that actually change are
                // rewritten. Rows whose readStatus is NULL are not updated, since NULL != x is
                // never true.
                final String _query = "UPDATE Thread SET readStatus = ?  WHERE address = ? AND readStatus != ?";
                return _query;
            }
        };
        this.__preparedStmtOfResetUnreadMessagesNumber = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Only rows with a positive count are touched. A thread already at 0, or holding a
                // negative count, is left as is.
                final String _query = "UPDATE Thread SET unreadMessagesNumber = 0  WHERE address = ? AND unreadMessagesNumber > 0 ";
                return _query;
            }
        };
    }

    /**
     * Inserts every given Thread in one transaction: either all rows are written, or an exception
     * from any insert rolls all of them back in endTransaction. An empty argument array just
     * commits an empty transaction.
     */
    @Override
    public void insertThreads(Thread... threads) {
        db.beginTransaction();
        try {
            // Binds and executes the INSERT OR REPLACE once per element, in array order. If two
            // Threads in the same call conflict on a unique constraint, the later one is the row
            // that remains.
            __insertionAdapterOfThread.insert(threads);
            // Marking success must be the last step in try. Anything that throws before it leaves
            // the transaction to be rolled back in finally.
            db.setTransactionSuccessful();
        } finally {
            // Runs even on failure, ending the transaction so the connection does not stay inside
            // one.
            db.endTransaction();
        }
    }

    /**
     * Deletes each Thread by address inside one transaction. Threads with no matching row are
     * passed over without an error.
     */
    @Override
    public void removeThreads(Thread... threads) {
        db.beginTransaction();
        try {
            // handleMultiple runs the DELETE for each element and returns the number of rows
            // affected; this method ignores that count.
            __deletionAdapterOfThread.handleMultiple(threads);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Updates each Thread by address in one transaction. A Thread whose address has no row changes
     * nothing and raises no error, and an exception on any element rolls back the earlier ones.
     */
    @Override
    public void updateThreads(Thread... threads) {
        db.beginTransaction();
        try {
            __updateAdapterOfThread.handleMultiple(threads);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes all threads. The shared statement is acquired before the transaction starts and
     * released only after endTransaction, so it is handed back whether or not the delete succeeds.
     */
    @Override
    public void clear() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, which clear does not use.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Releasing after endTransaction lets the next clear call reuse the same compiled
            // statement.
            __preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Sets readStatus on the thread with the given address unless it already has that status. All
     * three parameters are bound again on every call, so nothing from a previous call to this
     * shared statement is reused.
     */
    @Override
    public void setReadStatus(String threadAddress, ReadStatus status) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetReadStatus.acquire();
        db.beginTransaction();
        try {
            // Index 1 is the new value in SET, and index 3 is the same value for the != guard.
            // Example: if ReadStatus.toInteger(status) gives 2 for address "a1", a row holding 5
            // becomes 2, while a row already at 2 is not touched.
            int _argIndex = 1;
            final Integer _tmp;
            _tmp = ReadStatus.toInteger(status);
            // A null status binds NULL at both index 1 and index 3. Since readStatus != NULL is
            // never true, nothing is updated in that case.
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp);
            }
            _argIndex = 2;
            // The address is bound at index 2; a null address binds NULL, and address = NULL
            // matches no row.
            if (threadAddress == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, threadAddress);
            }
            _argIndex = 3;
            final Integer _tmp_1;
            _tmp_1 = ReadStatus.toInteger(status);
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp_1);
            }
            // The returned number of changed rows is not used. A call whose status already matches
            // completes normally with zero rows changed.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfSetReadStatus.release(_stmt);
        }
    }

    /**
     * Sets the unread count of one thread to 0 in its own transaction. Calling it again for the
     * same thread matches no row, because the count is no longer above 0.
     */
    @Override
    public void resetUnreadMessagesNumber(String threadAddress) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfResetUnreadMessagesNumber.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null address binds NULL and matches nothing, so the call changes no row.
            if (threadAddress == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, threadAddress);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            __preparedStmtOfResetUnreadMessagesNumber.release(_stmt);
        }
    }

    /**
     * Loads every row of Thread into an array with one SELECT. It opens no explicit transaction
     * and does not see later changes; getLiveDataThreads is the observing variant.
     */
    @Override
    public Thread[] getThreads() {
        final String _sql = "SELECT * FROM Thread";
        // The query object is taken from RoomSQLiteQuery's shared pool with room for zero
        // arguments. The finally block releases it after closing the cursor.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is missing from the result.
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // The array is sized from the row count up front and filled through _index in cursor
            // order. With 3 rows it has length 3, and slots 0, 1 and 2 are set. With no rows, an
            // empty array is returned, not null.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Thread _item;
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp;
                // getInt cannot represent NULL, so each nullable integer column is first checked
                // with isNull. A NULL is passed to its converter as a null Integer, and
                // Kind.toKind then decides what it becomes.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = ThreadType.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                // readOnly reads back as true for any non-zero stored value and as false for 0.
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final Date _tmpDate;
                final Long _tmp_3;
                // The date is read before construction because the constructor takes it. A NULL
                // reaches Converter.toDate as a null Long.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                // The constructor takes twelve values in its own order: threadType, address, tag,
                // senderAccount, senderToken, senderPid, author, aesKey, title, kind, date,
                // readOnly. This differs from the column order, and swapping two string arguments
                // here would still compile while mixing up fields. The other twelve columns are
                // applied through setters after construction.
                _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                // Additionals is rebuilt from its stored string by the converter that wrote it. A
                // NULL column arrives as a null string.
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _item.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_5 != 0;
                _item.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_6);
                _item.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpUnreadMessagesNumber;
                // The unread count is read with no isNull check, because both write adapters
                // always store a number here.
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                // The expire date is read with an isNull guard so that Converter.toDate sees null
                // rather than 0 for a missing date.
                _tmpExpireDate = Converter.toDate(_tmp_7);
                _item.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = ReadStatus.toReadStatus(_tmp_8);
                _item.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _item.setBundle(_tmpBundle);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = Members.toMembers(_tmp_9);
                _item.setMembers(_tmpMembers);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = ErrorCode.toErrorCode(_tmp_10);
                _item.setErrorCode(_tmpErrorCode);
                // Each finished Thread goes into the next array slot.
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            // Closing the cursor and then releasing the query happens even if mapping a row
            // throws, so both are always returned.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a LiveData holding every Thread as a List. The list is recomputed whenever the
     * Thread table is invalidated, and each new result is published to the LiveData's observers.
     */
    @Override
    public LiveData<List<Thread>> getLiveDataThreads() {
        final String _sql = "SELECT * FROM Thread";
        // The query object is acquired once here and shared by every recomputation, so it cannot
        // be released after one query; finalize releases it instead.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<Thread>>() {
            // Holds the invalidation observer once it exists. This field keeps the observer
            // reachable for as long as this object lives, since the tracker holds it only weakly.
            private Observer _observer;

            @Override
            protected List<Thread> compute() {
                // The null check makes registration happen once, during the first computation,
                // rather than when the LiveData is created.
                if (_observer == null) {
                    // Observes the Thread table by name. Any insert, update or delete there, for
                    // any row, triggers a recompute of the whole list.
                    _observer = new Observer("Thread") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate() marks the ComputableLiveData as stale, so compute runs
                            // again and a fresh list is published.
                            invalidate();
                        }
                    };
                    // Because the observer is added weakly, the tracker does not keep this
                    // LiveData alive. Once nothing else references it, the observer can be
                    // collected.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each computation re-runs the same statement object acquired in the outer method.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
                    final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
                    final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
                    final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
                    final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
                    final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
                    final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
                    final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
                    final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
                    final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
                    final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
                    final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
                    final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
                    final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
                    // A new list is built on every computation, so a list published earlier is
                    // never modified by a later recompute.
                    final List<Thread> _result = new ArrayList<Thread>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Thread _item;
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final Kind _tmpKind;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfKind);
                        }
                        _tmpKind = Kind.toKind(_tmp);
                        final String _tmpSenderAccount;
                        _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                        final String _tmpSenderToken;
                        _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                        final String _tmpSenderPid;
                        _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpAesKey;
                        _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                        final ThreadType _tmpThreadType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThreadType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                        }
                        _tmpThreadType = ThreadType.toThreadType(_tmp_1);
                        final boolean _tmpReadOnly;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                        _tmpReadOnly = _tmp_2 != 0;
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        final Date _tmpDate;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = Converter.toDate(_tmp_3);
                        _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                        final Additionals _tmpAdditionals;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                        _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                        _item.setAdditionals(_tmpAdditionals);
                        final byte[] _tmpImage;
                        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                        _item.setImage(_tmpImage);
                        final boolean _tmpMarkedFlag;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                        _tmpMarkedFlag = _tmp_5 != 0;
                        _item.setMarkedFlag(_tmpMarkedFlag);
                        final Status _tmpStatus;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _tmpStatus = Status.toStatus(_tmp_6);
                        _item.setStatus(_tmpStatus);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        _item.setContent(_tmpContent);
                        final int _tmpUnreadMessagesNumber;
                        _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                        _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                        final Date _tmpExpireDate;
                        final Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                        }
                        _tmpExpireDate = Converter.toDate(_tmp_7);
                        _item.setExpireDate(_tmpExpireDate);
                        final ReadStatus _tmpReadStatus;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                        }
                        _tmpReadStatus = ReadStatus.toReadStatus(_tmp_8);
                        _item.setReadStatus(_tmpReadStatus);
                        final String _tmpBundle;
                        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                        _item.setBundle(_tmpBundle);
                        final String _tmpHash;
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                        _item.setHash(_tmpHash);
                        final Members _tmpMembers;
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                        _tmpMembers = Members.toMembers(_tmp_9);
                        _item.setMembers(_tmpMembers);
                        final ErrorCode _tmpErrorCode;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfErrorCode);
                        }
                        _tmpErrorCode = ErrorCode.toErrorCode(_tmp_10);
                        _item.setErrorCode(_tmpErrorCode);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query stays acquired for the next
                    // recompute.
                    _cursor.close();
                }
            }

            // Releases the pooled query when this object is finalized. This is its only release
            // path, so when it happens depends on garbage collection.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns the threads whose stored expireDate is strictly earlier than the given date.
     */
    @Override
    public Thread[] getExpiredThreads(Date expireDate) {
        // The comparison is between stored long values. If the argument converts to 1000, a row
        // holding 999 matches and a row holding 1000 does not. Rows with a NULL expireDate never
        // match.
        final String _sql = "SELECT * FROM Thread WHERE expireDate < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Long _tmp;
        _tmp = Converter.toLong(expireDate);
        // A null argument binds NULL. Since expireDate < NULL is never true, the result is then an
        // empty array.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // The array is sized from the matching row count, so its length equals the number of
            // expired threads found.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Thread _item;
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp_1);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = ThreadType.toThreadType(_tmp_2);
                final boolean _tmpReadOnly;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_3 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final Date _tmpDate;
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_4);
                // Construction and the setter calls below mirror getThreads, so an expired Thread
                // comes back with every field the writers stored.
                _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_5);
                _item.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_6 != 0;
                _item.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_7);
                _item.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_8);
                _item.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = ReadStatus.toReadStatus(_tmp_9);
                _item.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _item.setBundle(_tmpBundle);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final Members _tmpMembers;
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = Members.toMembers(_tmp_10);
                _item.setMembers(_tmpMembers);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = ErrorCode.toErrorCode(_tmp_11);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the threads matching both kind and status. Both arguments are bound as integers, and
     * their text form contains no % or _ wildcards, so each LIKE acts as a text equality test: a
     * bound 3 matches a stored 3.
     */
    @Override
    public Thread[] getThreadsByKindAndStatus(Kind kind, Status status) {
        final String _sql = "SELECT * FROM Thread WHERE kind LIKE ? AND status LIKE ?";
        // Acquired with room for two arguments, matching the two placeholders; kind is bound at 1
        // and status at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Integer _tmp;
        _tmp = Kind.toInteger(kind);
        // A null kind or status binds NULL. LIKE NULL never yields true, so no row is returned.
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Integer _tmp_1;
        _tmp_1 = Status.toInteger(status);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // The array length equals the number of rows that passed both filters, and it is empty
            // when none did.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Thread _item;
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp_2);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = ThreadType.toThreadType(_tmp_3);
                final boolean _tmpReadOnly;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_4 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final Date _tmpDate;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_5);
                // The mapping from row to Thread is the same as in the other array readers, so
                // results from every query are built alike.
                _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_6);
                _item.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_7;
                _tmp_7 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_7 != 0;
                _item.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_8);
                _item.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_9;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_9);
                _item.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = ReadStatus.toReadStatus(_tmp_10);
                _item.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _item.setBundle(_tmpBundle);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final Members _tmpMembers;
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = Members.toMembers(_tmp_11);
                _item.setMembers(_tmpMembers);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_12;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_12 = null;
                } else {
                    _tmp_12 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = ErrorCode.toErrorCode(_tmp_12);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the threads whose readStatus equals the converted argument. A null argument binds
     * NULL, and = NULL matches nothing, so rows with a NULL readStatus cannot be fetched this way.
     */
    @Override
    public Thread[] getThreadsByReadStatus(ReadStatus readStatus) {
        final String _sql = "SELECT * FROM Thread WHERE readStatus = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Integer _tmp;
        _tmp = ReadStatus.toInteger(readStatus);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        // The single argument is bound before the query runs, and the query object is released in
        // finally whether or not mapping succeeds.
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Thread _item;
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp_1);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = ThreadType.toThreadType(_tmp_2);
                final boolean _tmpReadOnly;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_3 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final Date _tmpDate;
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_4);
                // Each matching row becomes a Thread through the shared constructor order; its
                // readStatus is then set from the row below.
                _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_5);
                _item.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_6 != 0;
                _item.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_7);
                _item.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_8);
                _item.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = ReadStatus.toReadStatus(_tmp_9);
                _item.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _item.setBundle(_tmpBundle);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final Members _tmpMembers;
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = Members.toMembers(_tmp_10);
                _item.setMembers(_tmpMembers);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_11;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_11 = null;
                } else {
                    _tmp_11 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = ErrorCode.toErrorCode(_tmp_11);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the total of unreadMessagesNumber over all threads; rows holding 3, 0 and 5 give 8.
     */
    @Override
    public int getUnreadMessagesNumber() {
        // SQL keywords and table names are case-insensitive in SQLite, so THREAD names the same
        // Thread table. An aggregate with no GROUP BY yields one row, even for an empty table.
        final String _sql = "Select SUM(unreadMessagesNumber) FROM THREAD";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _result;
            // The single value is read from column 0 as an int. The else branch returns 0 if the
            // cursor has no row at all.
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Loads the thread with the given address, or returns null if there is none. Only the first
     * row is mapped, so any further rows sharing the address would be ignored.
     */
    @Override
    public Thread getThreadByAddress(String threadIdx) {
        final String _sql = "SELECT * FROM Thread WHERE address =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null address binds NULL, which matches no row, so the method returns null.
        if (threadIdx == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, threadIdx);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // Declared final with no initializer; each branch of the if below assigns it exactly
            // once.
            final Thread _result;
            if(_cursor.moveToFirst()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = ThreadType.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                // Uses the same constructor order as getThreads, but the new Thread is the result
                // itself rather than an array element.
                _result = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _result.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_5 != 0;
                _result.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_6);
                _result.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_7);
                _result.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = ReadStatus.toReadStatus(_tmp_8);
                _result.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result.setBundle(_tmpBundle);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _result.setHash(_tmpHash);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = Members.toMembers(_tmp_9);
                _result.setMembers(_tmpMembers);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = ErrorCode.toErrorCode(_tmp_10);
                _result.setErrorCode(_tmpErrorCode);
            } else {
                // With no matching row, callers get null rather than an empty Thread and must
                // check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every thread whose senderAccount equals the argument, as an array that is empty when
     * nothing matches.
     */
    @Override
    public Thread[] getThreadsBySenderAccount(String senderAccount) {
        final String _sql = "SELECT * FROM Thread WHERE senderAccount =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null senderAccount binds NULL, which no row can equal, so the result is empty.
        if (senderAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderAccount);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // The array is sized from the count of rows sharing this sender account.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Thread _item;
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = ThreadType.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                // Rows are mapped in cursor order; the query has no ORDER BY, so the order is
                // whatever SQLite returns.
                _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _item.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_5 != 0;
                _item.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_6);
                _item.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_7);
                _item.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = ReadStatus.toReadStatus(_tmp_8);
                _item.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _item.setBundle(_tmpBundle);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = Members.toMembers(_tmp_9);
                _item.setMembers(_tmpMembers);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = ErrorCode.toErrorCode(_tmp_10);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Filters on both senderAccount and title with plain equality. If either argument is null, the
     * filter matches nothing.
     */
    @Override
    public Thread[] getThreadsBySenderAccountAndTitle(String senderAccount, String title) {
        final String _sql = "SELECT * FROM Thread WHERE senderAccount =? AND title =?";
        // Acquired with room for two arguments, matching the two placeholders in order:
        // senderAccount at 1 and title at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (senderAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderAccount);
        }
        // The title is bound at index 2 whether or not index 1 received NULL.
        _argIndex = 2;
        if (title == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, title);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // The array length equals the number of threads matching both values.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Thread _item;
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = ThreadType.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                // Each row is rebuilt with the same constructor argument order as in the other
                // readers.
                _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _item.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_5 != 0;
                _item.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_6);
                _item.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_7);
                _item.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = ReadStatus.toReadStatus(_tmp_8);
                _item.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _item.setBundle(_tmpBundle);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _item.setHash(_tmpHash);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = Members.toMembers(_tmp_9);
                _item.setMembers(_tmpMembers);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_10;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = ErrorCode.toErrorCode(_tmp_10);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a LiveData for one thread, looked up by address. It holds null while no row matches
     * and updates when that row appears, changes or is deleted.
     */
    @Override
    public LiveData<Thread> getLiveDataThreadByAddress(String address) {
        final String _sql = "SELECT * FROM Thread WHERE address =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // The address is bound once, before the LiveData exists. Every recompute reuses this
        // binding, so the LiveData keeps tracking the same address.
        int _argIndex = 1;
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        // The query object acquired above belongs to this LiveData from now on; it is released
        // only in finalize.
        return new ComputableLiveData<Thread>() {
            private Observer _observer;

            @Override
            protected Thread compute() {
                // As in getLiveDataThreads, the observer is registered during the first
                // computation and watches the whole Thread table. A change to any thread, not just
                // this address, re-runs the query.
                if (_observer == null) {
                    _observer = new Observer("Thread") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each computation re-runs the same bound query and reads at most its first row.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
                    final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
                    final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
                    final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
                    final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
                    final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
                    final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
                    final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
                    final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
                    final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
                    final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
                    final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
                    final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
                    final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
                    final Thread _result;
                    // Only the first row is used. When there is none, the result is null, and the
                    // LiveData publishes that null as its value.
                    if(_cursor.moveToFirst()) {
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final Kind _tmpKind;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfKind);
                        }
                        _tmpKind = Kind.toKind(_tmp);
                        final String _tmpSenderAccount;
                        _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                        final String _tmpSenderToken;
                        _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                        final String _tmpSenderPid;
                        _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpAesKey;
                        _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                        final ThreadType _tmpThreadType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThreadType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                        }
                        _tmpThreadType = ThreadType.toThreadType(_tmp_1);
                        final boolean _tmpReadOnly;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                        _tmpReadOnly = _tmp_2 != 0;
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        final Date _tmpDate;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = Converter.toDate(_tmp_3);
                        // The Thread is rebuilt from the row exactly as getThreadByAddress does.
                        _result = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpAuthor,_tmpAesKey,_tmpTitle,_tmpKind,_tmpDate,_tmpReadOnly);
                        final Additionals _tmpAdditionals;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                        _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                        _result.setAdditionals(_tmpAdditionals);
                        final byte[] _tmpImage;
                        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                        _result.setImage(_tmpImage);
                        final boolean _tmpMarkedFlag;
                        final int _tmp_5;
                        _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                        _tmpMarkedFlag = _tmp_5 != 0;
                        _result.setMarkedFlag(_tmpMarkedFlag);
                        final Status _tmpStatus;
                        final Integer _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _tmpStatus = Status.toStatus(_tmp_6);
                        _result.setStatus(_tmpStatus);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        _result.setContent(_tmpContent);
                        final int _tmpUnreadMessagesNumber;
                        _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                        _result.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                        final Date _tmpExpireDate;
                        final Long _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                        }
                        _tmpExpireDate = Converter.toDate(_tmp_7);
                        _result.setExpireDate(_tmpExpireDate);
                        final ReadStatus _tmpReadStatus;
                        final Integer _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                        }
                        _tmpReadStatus = ReadStatus.toReadStatus(_tmp_8);
                        _result.setReadStatus(_tmpReadStatus);
                        final String _tmpBundle;
                        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                        _result.setBundle(_tmpBundle);
                        final String _tmpHash;
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                        _result.setHash(_tmpHash);
                        final Members _tmpMembers;
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                        _tmpMembers = Members.toMembers(_tmp_9);
                        _result.setMembers(_tmpMembers);
                        final ErrorCode _tmpErrorCode;
                        final Integer _tmp_10;
                        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                            _tmp_10 = null;
                        } else {
                            _tmp_10 = _cursor.getInt(_cursorIndexOfErrorCode);
                        }
                        _tmpErrorCode = ErrorCode.toErrorCode(_tmp_10);
                        _result.setErrorCode(_tmpErrorCode);
                    } else {
                        // No row for the bound address, so observers receive null, for example
                        // after the thread was removed.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed; the bound query stays acquired for later
                    // recomputes.
                    _cursor.close();
                }
            }

            // Releases the pooled query, with its bound address, once this object is finalized.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
