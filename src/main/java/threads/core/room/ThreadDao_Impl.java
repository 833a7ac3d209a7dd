/*
 * Stores Thread entities in the SQLite table Thread through Room, and turns cursor rows back into
 * Thread objects. Writes go through three entity adapters (insert-or-replace, delete by address,
 * update by address) and three shared statements (clear, set read status, reset unread count).
 * Every write method runs inside a database transaction that is rolled back if an exception
 * escapes before it is marked successful. Entity reads acquire a pooled RoomSQLiteQuery, bind
 * their arguments and map all twenty columns the same way: eight values go into the Thread
 * constructor and the rest through setters, with enums, dates, members and additionals passed
 * through Converter, Status and Additionals. The two LiveData readers keep their bound query for
 * the LiveData's lifetime and run it again whenever Room's invalidation tracker reports a change
 * to the Thread table.
 */
package threads.core.room;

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

import threads.core.api.Additionals;
import threads.core.api.Kind;
import threads.core.api.Members;
import threads.core.api.ReadStatus;
import threads.core.api.Status;
import threads.core.api.ThreadType;

/**
 * The three adapter fields are declared with raw types, so calls such as
 * insertionAdapter.insert(thread) are unchecked; the annotation silences those warnings for the
 * class. Thread here is the entity type from this package, which shadows java.lang.Thread: its
 * eight-argument constructor and getters such as getAddress are used throughout.
 */
@SuppressWarnings("unchecked")
public class ThreadDao_Impl implements ThreadDao {
    /**
     * The database that every method and both LiveData computations go through. It supplies
     * transactions, queries and the invalidation tracker that the LiveData readers register with.
     */
    final RoomDatabase db;
    /**
     * Writes whole Thread rows with INSERT OR REPLACE, so inserting a thread whose key collides
     * with an existing row replaces that row instead of failing.
     */
    private final EntityInsertionAdapter insertionAdapter;
    /**
     * Deletes rows by matching the entity's address. Any other field of the passed Thread is
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    /**
     * Rewrites every column of the row whose address equals the entity's address.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Reusable compiled statement that empties the Thread table. SharedSQLiteStatement hands out
     * one statement object per acquire/release cycle, so callers must release it after use.
     */
    private final SharedSQLiteStatement clearStatement;
    /**
     * Reusable statement that sets readStatus for one address. It takes three parameters, and the
     * read status is bound twice.
     */
    private final SharedSQLiteStatement setReadStatusStatement;
    /**
     * Reusable statement that zeroes the unread counter for one address. It takes only the address
     * parameter.
     */
    private final SharedSQLiteStatement resetUnreadMessagesNumberStatement;

    /**
     * Builds the six write helpers and keeps the database reference. No SQL runs here; each helper
     * supplies its SQL text through createQuery when Room compiles the statement.
     */
    public ThreadDao_Impl(RoomDatabase database) {
        this.db = database;
        this.insertionAdapter = new EntityInsertionAdapter<Thread>(database) {
            @Override
            public String createQuery() {
                // The order of column names here fixes the parameter index that each bind call
                // below uses. Column 1 is additionals and column 20 is members, so adding or
                // moving a column means renumbering every later bind call to match.
                return "INSERT OR REPLACE INTO `Thread`"
                        + "(`additionals`,"
                        + "`address`,"
                        + "`kind`,"
                        + "`senderAccount`,"
                        + "`title`,"
                        + "`aesKey`,"
                        + "`threadType`,"
                        + "`readOnly`,"
                        + "`tag`,"
                        + "`image`,"
                        + "`markedFlag`,"
                        + "`status`,"
                        + "`content`,"
                        + "`author`,"
                        + "`unreadMessagesNumber`,"
                        + "`expireDate`,"
                        + "`readStatus`,"
                        + "`bundle`,"
                        + "`date`,"
                        + "`members`) "
                        + "VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Fills the twenty insert parameters from one Thread. Nullable values become SQL NULL,
            // while primitive fields are bound directly.
            @Override
            public void bind(SupportSQLiteStatement stmt, Thread value) {
                final String _tmp;
                // Additionals is flattened to a string by its own helper. A null result is stored
                // as NULL, not as an empty string.
                _tmp = Additionals.toString(value.getAdditionals());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                // The address bound here is the value that the delete and update statements later
                // use in their WHERE clause to find this row.
                if (value.getAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddress());
                }
                final Integer _tmp_1;
                // Kind is stored as an integer through Converter.toInteger. The read methods turn
                // it back with Converter.toKind, so both directions must stay paired.
                _tmp_1 = threads.core.room.Converter.toInteger(value.getKind());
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
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getAesKey() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAesKey());
                }
                // Thread type is stored as an integer in column 7 and read back by
                // Converter.toThreadType.
                final Integer _tmp_2;
                _tmp_2 = threads.core.room.Converter.toInteger(value.getThreadType());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_2);
                }
                final int _tmp_3;
                // A primitive boolean cannot be null, so readOnly is always bound as 1 for true or
                // 0 for false.
                _tmp_3 = value.isReadOnly() ? 1 : 0;
                stmt.bindLong(8, _tmp_3);
                if (value.getTag() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTag());
                }
                // The image bytes go in as a BLOB. A null array becomes NULL, and the read side
                // hands getBlob's result straight to setImage.
                if (value.getImage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindBlob(10, value.getImage());
                }
                final int _tmp_4;
                // markedFlag follows the same 1/0 encoding as readOnly.
                _tmp_4 = value.getMarkedFlag() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                final Integer _tmp_5;
                // Status uses its own Status.toInteger helper rather than Converter.
                // getThreadsByKindAndStatus binds its status argument with the same helper, so
                // stored and queried values agree.
                _tmp_5 = Status.toInteger(value.getStatus());
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_5);
                }
                if (value.getContent() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getContent());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAuthor());
                }
                // The unread counter is a primitive int, so it is bound without a null check.
                // resetUnreadMessagesNumber and getUnreadMessagesNumber work on this column.
                stmt.bindLong(15, value.getUnreadMessagesNumber());
                final Long _tmp_6;
                // The expiry Date is stored as a Long from Converter.toLong. getExpiredThreads
                // converts its cutoff with the same method, so the < comparison is between numbers
                // of the same kind.
                _tmp_6 = threads.core.room.Converter.toLong(value.getExpireDate());
                if (_tmp_6 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_6);
                }
                final Integer _tmp_7;
                // Read status is stored as an integer in column 17. setReadStatus and
                // getThreadsByReadStatus bind their argument through the same Converter.toInteger,
                // so filters match what was written here.
                _tmp_7 = threads.core.room.Converter.toInteger(value.getReadStatus());
                if (_tmp_7 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, _tmp_7);
                }
                // bundle is a plain nullable string that is stored as given.
                if (value.getBundle() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getBundle());
                }
                final Long _tmp_8;
                // The thread's date is stored as a Long through Converter.toLong and restored with
                // Converter.toDate.
                _tmp_8 = threads.core.room.Converter.toLong(value.getDate());
                if (_tmp_8 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_8);
                }
                final String _tmp_9;
                // Members are serialised to a single string by Converter.toString and rebuilt on
                // read with Converter.toMembers.
                _tmp_9 = threads.core.room.Converter.toString(value.getMembers());
                if (_tmp_9 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_9);
                }
            }
        };
        // Deletion adapter: its one parameter is the entity's address.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Thread>(database) {
            @Override
            public String createQuery() {
                // Only the address identifies the row. Two Thread objects with the same address
                // delete the same row.
                return "DELETE FROM `Thread` WHERE `address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Thread value) {
                // With a null address the statement compares address = NULL, which is never true
                // in SQL, so no row is deleted.
                if (value.getAddress() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAddress());
                }
            }
        };
        // Update adapter that writes every column back, then selects the row by address.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Thread>(database) {
            @Override
            public String createQuery() {
                // Twenty SET parameters followed by a twenty-first for the WHERE clause, 21 in
                // all. OR REPLACE means that if the new values collide with a unique constraint on
                // another row, SQLite removes that other row instead of aborting.
                return "UPDATE OR REPLACE `Thread` SET `additionals` = ?,`address` = ?,"
                        + "`kind` = ?,`senderAccount` = ?,`title` = ?,`aesKey` = ?,"
                        + "`threadType` = ?,`readOnly` = ?,"
                        + "`tag` = ?,`image` = ?,"
                        + "`markedFlag` = ?,`status` = ?,`content` = ?,"
                        + "`author` = ?,`unreadMessagesNumber` = ?,"
                        + "`expireDate` = ?,`readStatus` = ?,`bundle` = ?,"
                        + "`date` = ?,`members` = ?"
                        + " WHERE `address` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Thread value) {
                // Parameters 1 to 20 are bound exactly as in the insertion adapter's bind method.
                // A change to one column mapping has to be made in both places.
                final String _tmp;
                _tmp = Additionals.toString(value.getAdditionals());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }
                // The address is written into the SET list here and also used as the key at index
                // 21. Because both come from the same getter, the stored address stays the same;
                // an entity cannot be renamed through this path.
                if (value.getAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAddress());
                }
                final Integer _tmp_1;
                _tmp_1 = threads.core.room.Converter.toInteger(value.getKind());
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
                if (value.getTitle() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getTitle());
                }
                if (value.getAesKey() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getAesKey());
                }
                final Integer _tmp_2;
                _tmp_2 = threads.core.room.Converter.toInteger(value.getThreadType());
                if (_tmp_2 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_2);
                }
                final int _tmp_3;
                _tmp_3 = value.isReadOnly() ? 1 : 0;
                stmt.bindLong(8, _tmp_3);
                if (value.getTag() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getTag());
                }
                if (value.getImage() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindBlob(10, value.getImage());
                }
                final int _tmp_4;
                _tmp_4 = value.getMarkedFlag() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                final Integer _tmp_5;
                _tmp_5 = Status.toInteger(value.getStatus());
                if (_tmp_5 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_5);
                }
                if (value.getContent() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.getContent());
                }
                if (value.getAuthor() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.getAuthor());
                }
                stmt.bindLong(15, value.getUnreadMessagesNumber());
                final Long _tmp_6;
                _tmp_6 = threads.core.room.Converter.toLong(value.getExpireDate());
                if (_tmp_6 == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindLong(16, _tmp_6);
                }
                final Integer _tmp_7;
                _tmp_7 = threads.core.room.Converter.toInteger(value.getReadStatus());
                if (_tmp_7 == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindLong(17, _tmp_7);
                }
                if (value.getBundle() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getBundle());
                }
                final Long _tmp_8;
                _tmp_8 = threads.core.room.Converter.toLong(value.getDate());
                if (_tmp_8 == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, _tmp_8);
                }
                final String _tmp_9;
                _tmp_9 = threads.core.room.Converter.toString(value.getMembers());
                if (_tmp_9 == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, _tmp_9);
                }
                // Index 21 fills the WHERE placeholder. For example, an entity with address "a"
                // updates only the row whose address is "a", and a null address matches nothing.
                if (value.getAddress() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getAddress());
                }
            }
        };
        // Statement behind clear(). It has no parameters.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Without a WHERE clause every row of Thread is removed.
                final String _query = "DELETE FROM Thread";
                return _query;
            }
        };
        // Statement behind setReadStatus(address, readStatus).
        this.setReadStatusStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // The extra readStatus != ? condition skips rows that already hold the requested
                // value. If the bound status is NULL, both comparisons yield NULL and no row is
                // updated.
                final String _query = "UPDATE Thread SET readStatus = ?  WHERE address = ? AND readStatus != ?";
                return _query;
            }
        };
        // Statement behind resetUnreadMessagesNumber(address).
        this.resetUnreadMessagesNumberStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only rows with a positive counter are touched. For example, a count of 3 becomes
                // 0, while rows already at 0 (or holding a negative value) are left as they are.
                final String _query = "UPDATE Thread SET unreadMessagesNumber = 0 "
                        + " WHERE address = ? AND unreadMessagesNumber > 0 ";
                return _query;
            }
        };
    }

    /**
     * Inserts or replaces each given thread in one transaction. If any row fails, the earlier rows
     * of this call are rolled back as well.
     */
    @Override
    public void insertThreads(Thread... thread) {
        // The transaction is opened before the adapter runs, so the whole batch commits together.
        db.beginTransaction();
        try {
            // The adapter binds and executes its insert once for each array element, using the
            // same compiled statement.
            insertionAdapter.insert(thread);
            // Marking success is the last step inside try. An exception before this line leaves
            // the transaction unmarked, so endTransaction rolls it back.
            db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally so the transaction is closed on both the success and
            // the exception path.
            db.endTransaction();
        }
    }

    /**
     * Deletes the rows whose addresses match the given threads, in one transaction.
     */
    @Override
    public void removeThreads(Thread... thread) {
        db.beginTransaction();
        try {
            // handleMultiple binds and runs the delete for each element. It returns the
            // affected-row total, which this void method does not pass on.
            deletionAdapter.handleMultiple(thread);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rewrites the rows matching the given threads' addresses, all in one transaction.
     */
    @Override
    public void updateThreads(Thread... thread) {
        db.beginTransaction();
        try {
            // A thread whose address has no row is silently skipped, because the UPDATE matches
            // nothing; it is not inserted.
            updateAdapter.handleMultiple(thread);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Removes all rows from the Thread table inside a transaction.
     */
    @Override
    public void clear() {
        // The shared statement is acquired before the transaction starts, and released only after
        // the transaction has ended.
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        db.beginTransaction();
        try {
            // executeUpdateDelete runs the DELETE. Its row count is not used.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Releasing returns the statement to the shared slot so the next caller can reuse the
            // compiled SQL.
            clearStatement.release(_stmt);
        }
    }

    /**
     * Sets one thread's read status, leaving rows that already hold that status untouched.
     */
    @Override
    public void setReadStatus(String address, ReadStatus readStatus) {
        final SupportSQLiteStatement _stmt = setReadStatusStatement.acquire();
        db.beginTransaction();
        try {
            // Parameter 1 is the new value for the SET clause.
            int _argIndex = 1;
            final Integer _tmp;
            _tmp = threads.core.room.Converter.toInteger(readStatus);
            if (_tmp == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp);
            }
            // Parameter 2 selects the row by address. A null address binds NULL and matches no
            // row.
            _argIndex = 2;
            if (address == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, address);
            }
            // Parameter 3 repeats the same converted status for the != guard. For example, to mark
            // a row as read when it is already read, the guard fails and nothing is written.
            _argIndex = 3;
            final Integer _tmp_1;
            _tmp_1 = threads.core.room.Converter.toInteger(readStatus);
            if (_tmp_1 == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindLong(_argIndex, _tmp_1);
            }
            // Runs the UPDATE while still inside the transaction, before success is marked.
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            setReadStatusStatement.release(_stmt);
        }
    }

    /**
     * Sets the unread counter of one thread back to zero, if it is above zero.
     */
    @Override
    public void resetUnreadMessagesNumber(String address) {
        final SupportSQLiteStatement _stmt = resetUnreadMessagesNumberStatement.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null address binds NULL, which the = comparison never matches, so nothing changes.
            if (address == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, address);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            resetUnreadMessagesNumberStatement.release(_stmt);
        }
    }

    /**
     * Loads every row of Thread into a new array, in whatever order SQLite returns them.
     */
    @Override
    public Thread[] getThreads() {
        final String _sql = "SELECT * FROM Thread";
        // A pooled query with zero bind arguments. It must be released in finally so the pool gets
        // it back.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The query runs outside any transaction started here.
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up once before the loop. getColumnIndexOrThrow throws if
            // a column is missing, so a table without one of these twenty columns fails before any
            // row is read.
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            // The array is sized from the cursor's row count before iterating, and _index fills it
            // slot by slot.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            // moveToNext starts before the first row. With zero rows the loop body never runs and
            // an empty array is returned.
            while (_cursor.moveToNext()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Integer _tmp;
                // isNull is checked first so that a NULL kind reaches the converter as null
                // instead of getInt's value for NULL.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                final Kind _tmpKind;
                _tmpKind = threads.core.room.Converter.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                final ThreadType _tmpThreadType;
                // Thread type goes through the same null-preserving path before conversion.
                _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                // Any non-zero stored value reads back as true. For example, 1 gives true and 0
                // gives false.
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // These eight values must be passed in this constructor order: threadType,
                // address, tag, senderAccount, aesKey, title, kind, readOnly. Everything else is
                // applied afterwards through setters.
                _result[_index] = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                // The stored string is handed to Additionals.toAdditionals, which rebuilds the
                // object that Additionals.toString produced on insert.
                _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                _result[_index].setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                // getBlob returns the stored bytes for the image column.
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result[_index].setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                // markedFlag is decoded with the same non-zero test as readOnly.
                _tmpMarkedFlag = _tmp_4 != 0;
                _result[_index].setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_5;
                // A NULL status becomes a null Integer before Status.toStatus converts it.
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_5);
                _result[_index].setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result[_index].setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result[_index].setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                // The counter is read with getInt and no null check, mirroring the primitive int
                // used when binding.
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result[_index].setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_6;
                // The expiry timestamp keeps NULL as null so Converter.toDate receives it
                // unchanged.
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_6);
                _result[_index].setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_7;
                // Read status is restored through Converter.toReadStatus, the inverse of the
                // toInteger call used when writing.
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_7);
                _result[_index].setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                // bundle is copied as a plain string.
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result[_index].setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_8;
                // The thread's date is rebuilt from its stored long through Converter.toDate.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = threads.core.room.Converter.toDate(_tmp_8);
                _result[_index].setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                // Converter.toMembers parses the string written by Converter.toString on insert or
                // update.
                _tmpMembers = threads.core.room.Converter.toMembers(_tmp_9);
                _result[_index].setMembers(_tmpMembers);
                // Advancing the slot index keeps array positions aligned with cursor rows.
                _index++;
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query happen even if a converter throws
            // partway through a row.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns a LiveData holding all threads, recomputed on a background executor whenever the
     * Thread table changes while it is being observed.
     */
    @Override
    public LiveData<List<Thread>> getLiveDataThreads() {
        final String _sql = "SELECT * FROM Thread";
        // The query is acquired once and reused by every recompute. It is released only in
        // finalize below, not after each run.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // ComputableLiveData calls compute when the LiveData becomes active and again after
        // invalidate; getLiveData at the end exposes the result.
        return new ComputableLiveData<List<Thread>>() {
            // Kept as a field because the invalidation tracker holds observers only weakly.
            // Without this strong reference the observer could be collected and updates would
            // stop.
            private Observer _observer;

            @Override
            protected List<Thread> compute() {
                // The observer is created and registered on the first compute only, so later
                // recomputes do not add duplicates.
                if (_observer == null) {
                    // Watches the table named Thread. A change to any row, not just rows this
                    // query selected, triggers a recompute.
                    _observer = new Observer("Thread") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // invalidate makes ComputableLiveData run compute again and post the
                            // new list.
                            invalidate();
                        }
                    };
                    // Registered weakly, so the tracker does not keep this LiveData alive by
                    // itself.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The same bound statement is run again on each compute to produce a fresh cursor.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
                    final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
                    final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
                    final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
                    final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
                    final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
                    final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
                    final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
                    final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
                    final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
                    // The list's initial capacity is the row count, so appending the rows does not
                    // resize it.
                    final List<Thread> _result = new ArrayList<Thread>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Thread _item;
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfKind);
                        }
                        final Kind _tmpKind;
                        _tmpKind = threads.core.room.Converter.toKind(_tmp);
                        final String _tmpSenderAccount;
                        _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpAesKey;
                        _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThreadType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                        }
                        final ThreadType _tmpThreadType;
                        _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_1);
                        final boolean _tmpReadOnly;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                        _tmpReadOnly = _tmp_2 != 0;
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        // Same eight-value constructor order as in getThreads. The remaining
                        // twelve columns are applied through setters on _item below.
                        _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                        final Additionals _tmpAdditionals;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                        _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                        _item.setAdditionals(_tmpAdditionals);
                        final byte[] _tmpImage;
                        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                        _item.setImage(_tmpImage);
                        final boolean _tmpMarkedFlag;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                        _tmpMarkedFlag = _tmp_4 != 0;
                        _item.setMarkedFlag(_tmpMarkedFlag);
                        final Status _tmpStatus;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _tmpStatus = Status.toStatus(_tmp_5);
                        _item.setStatus(_tmpStatus);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        _item.setContent(_tmpContent);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        _item.setAuthor(_tmpAuthor);
                        final int _tmpUnreadMessagesNumber;
                        _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                        _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                        final Date _tmpExpireDate;
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                        }
                        _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_6);
                        _item.setExpireDate(_tmpExpireDate);
                        final ReadStatus _tmpReadStatus;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                        }
                        _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_7);
                        _item.setReadStatus(_tmpReadStatus);
                        final String _tmpBundle;
                        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                        _item.setBundle(_tmpBundle);
                        final Date _tmpDate;
                        final Long _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = threads.core.room.Converter.toDate(_tmp_8);
                        _item.setDate(_tmpDate);
                        final Members _tmpMembers;
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                        _tmpMembers = threads.core.room.Converter.toMembers(_tmp_9);
                        _item.setMembers(_tmpMembers);
                        // Rows are appended in cursor order. An empty table yields an empty list,
                        // not null.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. The statement stays open for the next
                    // recompute.
                    _cursor.close();
                }
            }

            // Returns the pooled query when this ComputableLiveData is garbage-collected, since it
            // had to outlive every compute call.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Returns the threads whose stored expireDate is earlier than the given cutoff.
     */
    @Override
    public Thread[] getExpiredThreads(Date expireDate) {
        // The comparison is strict, and rows with a NULL expireDate never satisfy <. For example,
        // a cutoff equal to a row's own expiry does not select that row.
        final String _sql = "SELECT * FROM Thread WHERE expireDate < ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Long _tmp;
        // The cutoff is converted with Converter.toLong, the same method that stored each row's
        // expireDate, so both sides are numbers of the same scale.
        _tmp = threads.core.room.Converter.toLong(expireDate);
        // A null cutoff binds NULL, making every comparison NULL, so the result is an empty array.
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
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            // As in getThreads, the array is sized from the matching row count and filled in
            // cursor order.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Integer _tmp_1;
                // Temporary names are numbered from _tmp_1 here because _tmp already holds the
                // bound cutoff; the decoding steps are otherwise the same as in getThreads.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfKind);
                }
                final Kind _tmpKind;
                _tmpKind = threads.core.room.Converter.toKind(_tmp_1);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                final ThreadType _tmpThreadType;
                _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_2);
                final boolean _tmpReadOnly;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_3 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // The constructor receives type, address, tag, sender account, AES key, title,
                // kind and read-only flag in that fixed order.
                _result[_index] = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _result[_index].setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result[_index].setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_5 != 0;
                _result[_index].setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Status is decoded with Status.toStatus, matching Status.toInteger on the write
                // side.
                _tmpStatus = Status.toStatus(_tmp_6);
                _result[_index].setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result[_index].setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result[_index].setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result[_index].setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                // The row's own expiry is restored as a Date, so callers can inspect how far past
                // the cutoff each thread is.
                _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_7);
                _result[_index].setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_8);
                _result[_index].setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result[_index].setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_9;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = threads.core.room.Converter.toDate(_tmp_9);
                _result[_index].setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = threads.core.room.Converter.toMembers(_tmp_10);
                _result[_index].setMembers(_tmpMembers);
                _index++;
            }
            // When nothing has expired the returned array has length zero.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns threads whose stored kind and status match the given enums' converted integers.
     */
    @Override
    public Thread[] getThreadsByKindAndStatus(Kind type, Status status) {
        // LIKE on integers compares their text forms, so without wildcard characters it behaves as
        // equality. For example, a stored kind 1 matches bound 1, but stored 12 does not match 1.
        final String _sql = "SELECT * FROM Thread WHERE kind LIKE ? AND status LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Integer _tmp;
        // The kind argument is converted with the same Converter.toInteger used when storing kind,
        // so the compared values line up.
        _tmp = threads.core.room.Converter.toInteger(type);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Integer _tmp_1;
        // Status is converted with Status.toInteger, the helper the adapters use for the status
        // column. A null result binds NULL, and LIKE against NULL matches no row.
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
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            // Array length equals the number of rows that matched both conditions.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Integer _tmp_2;
                // From here the decoding matches getThreads; only the temporary names are shifted
                // by two because _tmp and _tmp_1 hold the bound arguments.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfKind);
                }
                final Kind _tmpKind;
                _tmpKind = threads.core.room.Converter.toKind(_tmp_2);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                final ThreadType _tmpThreadType;
                _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_3);
                final boolean _tmpReadOnly;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_4 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // Constructor order stays threadType, address, tag, senderAccount, aesKey, title,
                // kind, readOnly.
                _result[_index] = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_5;
                _tmp_5 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_5);
                _result[_index].setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result[_index].setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_6;
                _tmp_6 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_6 != 0;
                _result[_index].setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Each result already matched the requested status, and its status field is still
                // decoded from the row rather than copied from the argument.
                _tmpStatus = Status.toStatus(_tmp_7);
                _result[_index].setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result[_index].setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result[_index].setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result[_index].setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_8);
                _result[_index].setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_9;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                // Read status is decoded independently of the filter used in this query.
                _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_9);
                _result[_index].setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result[_index].setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_10;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_10 = null;
                } else {
                    _tmp_10 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = threads.core.room.Converter.toDate(_tmp_10);
                _result[_index].setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_11;
                _tmp_11 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = threads.core.room.Converter.toMembers(_tmp_11);
                _result[_index].setMembers(_tmpMembers);
                _index++;
            }
            // Returns an empty array when no row has both the given kind and the given status.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns threads whose readStatus equals the converted value of the argument.
     */
    @Override
    public Thread[] getThreadsByReadStatus(ReadStatus unread) {
        // Plain equality: a NULL argument matches nothing, and rows with a NULL readStatus are
        // never selected.
        final String _sql = "SELECT * FROM Thread WHERE readStatus = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        final Integer _tmp;
        // Uses the same converter as the write side and setReadStatus, so a status stored by
        // either path is found here.
        _tmp = threads.core.room.Converter.toInteger(unread);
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
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            // Sized from the count of rows with the requested read status.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfKind);
                }
                final Kind _tmpKind;
                _tmpKind = threads.core.room.Converter.toKind(_tmp_1);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                final ThreadType _tmpThreadType;
                _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_2);
                final boolean _tmpReadOnly;
                final int _tmp_3;
                _tmp_3 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_3 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // Constructor arguments in the fixed order used by every reader in this class.
                _result[_index] = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _result[_index].setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result[_index].setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_5 != 0;
                _result[_index].setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_6);
                _result[_index].setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result[_index].setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result[_index].setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result[_index].setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_7;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_7);
                _result[_index].setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_8;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_8);
                // The decoded read status always corresponds to the filter value, since the row
                // matched it.
                _result[_index].setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result[_index].setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_9;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_9 = null;
                } else {
                    _tmp_9 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = threads.core.room.Converter.toDate(_tmp_9);
                _result[_index].setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_10;
                _tmp_10 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = threads.core.room.Converter.toMembers(_tmp_10);
                _result[_index].setMembers(_tmpMembers);
                _index++;
            }
            // An empty result is a zero-length array, never null.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns the total of unreadMessagesNumber over all threads.
     */
    @Override
    public int getUnreadMessagesNumber() {
        // SQLite table names are case-insensitive, so THREAD names the same table as Thread. For
        // example, rows holding 2, 0 and 5 sum to 7.
        final String _sql = "Select SUM(unreadMessagesNumber) FROM THREAD";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            final int _result;
            // An aggregate without GROUP BY returns one row even for an empty table, so
            // moveToFirst normally succeeds and column 0 holds the sum.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // Fallback used only if the cursor returns no row at all.
                _result = 0;
            }
            return _result;
        } finally {
            // Releasing in finally returns the pooled query even if reading the value throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Looks up one thread by address, returning null when no row has that address.
     */
    @Override
    public Thread getThreadByAddress(String address) {
        // The address is bound as a parameter rather than concatenated into the SQL, so any
        // characters in it are matched literally.
        final String _sql = "SELECT * FROM Thread WHERE address =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null address binds NULL. Since address = NULL is never true, the method then returns
        // null.
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            final Thread _result;
            // Only the first row is read. If several rows shared an address, the rest would be
            // ignored.
            if (_cursor.moveToFirst()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                final Kind _tmpKind;
                _tmpKind = threads.core.room.Converter.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                final ThreadType _tmpThreadType;
                _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // The single result is built with the same eight-argument constructor and the same
                // setters as the array readers.
                _result = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                _result.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_4 != 0;
                _result.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_5);
                _result.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result.setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_6;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_6);
                _result.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_7);
                _result.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result.setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = threads.core.room.Converter.toDate(_tmp_8);
                _result.setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = threads.core.room.Converter.toMembers(_tmp_9);
                _result.setMembers(_tmpMembers);
            } else {
                // No matching row produces null, so callers must check before use.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every thread whose senderAccount equals the argument.
     */
    @Override
    public Thread[] getThreadsBySenderAccount(String senderAccount) {
        // Equality on a string column. A null sender binds NULL and finds no rows, even rows whose
        // senderAccount is NULL.
        final String _sql = "SELECT * FROM Thread WHERE senderAccount =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // The single parameter is bound as text, or as NULL when the argument is null.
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
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            // One slot per row from this sender.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                final Kind _tmpKind;
                _tmpKind = threads.core.room.Converter.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                final ThreadType _tmpThreadType;
                _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // Same constructor order as the other readers; the sender account passed in is the
                // one read back from the row.
                _result[_index] = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                _result[_index].setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result[_index].setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_4 != 0;
                _result[_index].setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_5);
                _result[_index].setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result[_index].setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result[_index].setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result[_index].setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_6;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_6);
                _result[_index].setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_7);
                _result[_index].setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result[_index].setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = threads.core.room.Converter.toDate(_tmp_8);
                _result[_index].setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = threads.core.room.Converter.toMembers(_tmp_9);
                _result[_index].setMembers(_tmpMembers);
                _index++;
            }
            // Zero-length when the sender has no threads.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns threads matching both a sender account and an exact title.
     */
    @Override
    public Thread[] getThreadsBySenderAccountAndTitle(String senderAccount, String title) {
        // Both conditions use =, so both must match exactly; a null in either argument yields no
        // rows.
        final String _sql = "SELECT * FROM Thread WHERE senderAccount =? AND title =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (senderAccount == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, senderAccount);
        }
        // Parameter 2 carries the title, bound after the sender account in the order of the
        // placeholders.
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
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            // Length equals the number of rows matching both sender and title.
            final Thread[] _result = new Thread[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                final Kind _tmpKind;
                _tmpKind = threads.core.room.Converter.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                final ThreadType _tmpThreadType;
                _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // Built with the usual eight-value constructor; the other twelve columns follow
                // through setters.
                _result[_index] = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                _result[_index].setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result[_index].setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_4 != 0;
                _result[_index].setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_5);
                _result[_index].setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result[_index].setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result[_index].setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result[_index].setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_6;
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_6);
                _result[_index].setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_7);
                _result[_index].setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result[_index].setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = threads.core.room.Converter.toDate(_tmp_8);
                _result[_index].setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                _tmpMembers = threads.core.room.Converter.toMembers(_tmp_9);
                _result[_index].setMembers(_tmpMembers);
                _index++;
            }
            // Returns a zero-length array when no thread has this sender and title.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * LiveData version of getThreadByAddress, re-run whenever the Thread table changes while it is
     * being observed.
     */
    @Override
    public LiveData<Thread> getLiveDataThreadByAddress(String address) {
        final String _sql = "SELECT * FROM Thread WHERE address =?";
        // The query is acquired and bound once, here. Every recompute reuses the address given to
        // this call.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null address is bound as NULL, so this LiveData keeps emitting null.
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        // Each call creates a separate ComputableLiveData with its own observer and its own bound
        // statement.
        return new ComputableLiveData<Thread>() {
            private Observer _observer;

            @Override
            protected Thread compute() {
                // Registers the table observer once, on the first compute, as in
                // getLiveDataThreads.
                if (_observer == null) {
                    _observer = new Observer("Thread") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Weak registration; the _observer field above keeps the observer reachable
                    // while this LiveData exists.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Runs the already-bound query again on every invalidation, including changes to
                // rows with other addresses.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
                    final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
                    final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
                    final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
                    final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
                    final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
                    final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
                    final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
                    final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
                    final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
                    final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
                    final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
                    final Thread _result;
                    // Only the first matching row is used.
                    if (_cursor.moveToFirst()) {
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfKind);
                        }
                        final Kind _tmpKind;
                        _tmpKind = threads.core.room.Converter.toKind(_tmp);
                        final String _tmpSenderAccount;
                        _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                        final String _tmpTitle;
                        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        final String _tmpAesKey;
                        _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfThreadType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                        }
                        final ThreadType _tmpThreadType;
                        _tmpThreadType = threads.core.room.Converter.toThreadType(_tmp_1);
                        final boolean _tmpReadOnly;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                        _tmpReadOnly = _tmp_2 != 0;
                        final String _tmpTag;
                        _tmpTag = _cursor.getString(_cursorIndexOfTag);
                        _result = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                        final Additionals _tmpAdditionals;
                        final String _tmp_3;
                        _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                        _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                        _result.setAdditionals(_tmpAdditionals);
                        final byte[] _tmpImage;
                        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                        _result.setImage(_tmpImage);
                        final boolean _tmpMarkedFlag;
                        final int _tmp_4;
                        _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                        _tmpMarkedFlag = _tmp_4 != 0;
                        _result.setMarkedFlag(_tmpMarkedFlag);
                        final Status _tmpStatus;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _tmpStatus = Status.toStatus(_tmp_5);
                        _result.setStatus(_tmpStatus);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        _result.setContent(_tmpContent);
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        _result.setAuthor(_tmpAuthor);
                        final int _tmpUnreadMessagesNumber;
                        _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                        _result.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                        final Date _tmpExpireDate;
                        final Long _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                        }
                        _tmpExpireDate = threads.core.room.Converter.toDate(_tmp_6);
                        _result.setExpireDate(_tmpExpireDate);
                        final ReadStatus _tmpReadStatus;
                        final Integer _tmp_7;
                        if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                            _tmp_7 = null;
                        } else {
                            _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                        }
                        _tmpReadStatus = threads.core.room.Converter.toReadStatus(_tmp_7);
                        _result.setReadStatus(_tmpReadStatus);
                        final String _tmpBundle;
                        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                        _result.setBundle(_tmpBundle);
                        final Date _tmpDate;
                        final Long _tmp_8;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_8 = null;
                        } else {
                            _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = threads.core.room.Converter.toDate(_tmp_8);
                        _result.setDate(_tmpDate);
                        final Members _tmpMembers;
                        final String _tmp_9;
                        _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                        _tmpMembers = threads.core.room.Converter.toMembers(_tmp_9);
                        _result.setMembers(_tmpMembers);
                    } else {
                        // If the thread is deleted, the next recompute emits null rather than
                        // keeping the old value.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed, because the statement is reused by later
                    // recomputes.
                    _cursor.close();
                }
            }

            // Returns the pooled statement when this LiveData source is garbage-collected.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
