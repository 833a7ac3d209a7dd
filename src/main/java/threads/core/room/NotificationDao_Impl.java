/*
 * Stores, changes, deletes and reads rows of the SQLite table Notification for the RoomDatabase
 * handed to the constructor. The constructor builds reusable insert, update and delete adapters
 * and two shared DELETE statements, and each write method runs its adapter or statement inside a
 * database transaction. The read methods bind their arguments into a pooled query, walk the cursor
 * and rebuild each Notification. Stored integers, longs and strings are turned back into Kind,
 * NoteType, Date, Status, ErrorCode and Additionals through Converter, Status and Additionals. The
 * LiveData read reruns its address query each time the invalidation tracker reports a change to
 * the Notification table.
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

import java.util.Date;
import java.util.Set;

import threads.core.api.Additionals;
import threads.core.api.ErrorCode;
import threads.core.api.Kind;
import threads.core.api.NoteType;
import threads.core.api.Status;

/**
 * Every adapter, statement and query here works on the one RoomDatabase from the constructor. The
 * insert and update adapters bind the same eleven columns in the same order, additionals first and
 * errorCode last, and the read loops look those same column names up again, so a renamed or added
 * column has to change in all of these places together.
 */
public class NotificationDao_Impl implements NotificationDao {
    /**
     * Kept non-private and final because the anonymous ComputableLiveData below reads it inside
     * compute() to query the table and to reach the invalidation tracker.
     */
    final RoomDatabase db;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    /**
     * Each holds one compiled DELETE that is handed out by acquire() and handed back by release();
     * the methods using them release in a finally block so the shared statement can be reused
     * after an exception.
     */
    private final SharedSQLiteStatement removeByAddressStatement;
    private final SharedSQLiteStatement clearStatement;


    public NotificationDao_Impl(RoomDatabase __db) {
        this.db = __db;
        // INSERT OR REPLACE means that a note colliding with an existing row on a unique or
        // primary key constraint replaces that row instead of making the insert fail.
        this.insertionAdapter = new EntityInsertionAdapter<Notification>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `Notification`(`additionals`,`author`,`senderAccount`,`kind`,`address`,`noteType`,`date`,`idx`,`content`,`status`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification value) {
                // Placeholders are numbered from 1 in the column order of the INSERT text, so
                // parameter 1 is additionals and parameter 11 is errorCode; each value that
                // converts to null is bound as SQL NULL instead of being skipped.
                final String _tmp;
                // Additionals is stored as one text column; its string form comes from
                // Additionals.toString and is read back later by Additionals.toAdditionals.
                _tmp = Additionals.toString(value.getAdditionals());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAuthor());
                }

                if (value.getSenderAccount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderAccount());
                }

                // Kind is kept as an integer column through Converter.toInteger, and the read
                // methods turn it back with Converter.toKind, so both conversions must stay
                // consistent for stored rows to round-trip.
                final Integer _tmp_1;
                _tmp_1 = Converter.toInteger(value.getKind());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }

                if (value.getAddress() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAddress());
                }

                final Integer _tmp_2;
                _tmp_2 = Converter.toInteger(value.getNoteType());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }

                // The date is stored as a long from Converter.toLong and rebuilt with
                // Converter.toDate when read.
                final Long _tmp_3;
                _tmp_3 = Converter.toLong(value.getDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_3);
                }

                // idx is bound as given; a note without an idx is written with NULL in that
                // column.
                if (value.getIdx() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getIdx());
                }

                if (value.getContent() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContent());
                }

                // Status goes through its own Status.toInteger and Status.toStatus pair, not
                // through Converter like the other enum-like fields.
                final Integer _tmp_4;
                _tmp_4 = Status.toInteger(value.getStatus());
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_4);
                }

                final Integer _tmp_5;
                _tmp_5 = Converter.toInteger(value.getErrorCode());
                if (_tmp_5 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_5);
                }

            }

        };
        // Deletion matches on idx alone, and every other field of the passed note is ignored; a
        // note whose idx is null binds NULL, and because idx = NULL is never true in SQL, no row
        // is deleted.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Notification` WHERE `idx` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification value) {
                if (value.getIdx() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.getIdx());
                }

            }

        };
        // Binds all eleven columns as in the insert and then idx a second time as parameter 12 for
        // the WHERE clause, so the row whose stored idx equals the note's idx is rewritten in
        // full; OR REPLACE removes another row if the new values collide with it on a unique
        // constraint.
        this.updateAdapter = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
            @Override
            public String createQuery() {
                return "UPDATE OR REPLACE `Notification` SET `additionals` = ?,`author` = ?,`senderAccount` = ?,`kind` = ?,`address` = ?,`noteType` = ?,`date` = ?,`idx` = ?,`content` = ?,`status` = ?,`errorCode` = ? WHERE `idx` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Notification value) {
                final String _tmp;
                _tmp = Additionals.toString(value.getAdditionals());
                if (_tmp == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, _tmp);
                }

                if (value.getAuthor() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAuthor());
                }

                if (value.getSenderAccount() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderAccount());
                }

                final Integer _tmp_1;
                _tmp_1 = Converter.toInteger(value.getKind());
                if (_tmp_1 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, _tmp_1);
                }

                if (value.getAddress() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getAddress());
                }

                final Integer _tmp_2;
                _tmp_2 = Converter.toInteger(value.getNoteType());
                if (_tmp_2 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, _tmp_2);
                }

                final Long _tmp_3;
                _tmp_3 = Converter.toLong(value.getDate());
                if (_tmp_3 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_3);
                }

                if (value.getIdx() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, value.getIdx());
                }

                if (value.getContent() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContent());
                }

                final Integer _tmp_4;
                _tmp_4 = Status.toInteger(value.getStatus());
                if (_tmp_4 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_4);
                }

                final Integer _tmp_5;
                _tmp_5 = Converter.toInteger(value.getErrorCode());
                if (_tmp_5 == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, _tmp_5);
                }

                // Parameter 12 picks the row to update; a null idx matches nothing, so updating
                // such a note changes no rows.
                if (value.getIdx() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.getIdx());
                }

            }

        };
        this.removeByAddressStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row whose address column equals the bound value; the value is
                // bound per call in removeNotificationsByAddress.
                final String _query = "DELETE FROM Notification WHERE address = ?"; return "DELETE FROM Notification WHERE address = ?";
            }
        };
        this.clearStatement = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Has no parameters and removes every row of the table.
                final String _query = "DELETE FROM Notification"; return "DELETE FROM Notification";
            }
        };
    }



    /**
     * The insert commits only if setTransactionSuccessful is reached; if the adapter throws,
     * endTransaction in finally ends the transaction without it, so the row is not kept.
     */
    @Override
    public void insertNotification(Notification note) {
        db.beginTransaction();
        try {
            insertionAdapter.insert(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * All notes are inserted inside one transaction, so if one of them throws, none of them are
     * kept.
     */
    @Override
    public void insertNotifications(Notification... notes) {
        db.beginTransaction();
        try {
            insertionAdapter.insert(notes);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the idx-based DELETE inside a transaction; the same commit-or-roll-back rule as the
     * inserts applies.
     */
    @Override
    public void removeNotification(Notification note) {
        db.beginTransaction();
        try {
            deletionAdapter.handle(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs the full-row UPDATE keyed by idx inside a transaction, so a failure leaves the stored
     * row as it was.
     */
    @Override
    public void updateNotification(Notification note) {
        db.beginTransaction();
        try {
            updateAdapter.handle(note);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The shared statement is acquired before the transaction starts and released only after it
     * ends. A null address is bound as NULL, and address = NULL matches no row, so passing null
     * deletes nothing instead of deleting rows with a NULL address.
     */
    @Override
    public void removeNotificationsByAddress(String address) {
        final SupportSQLiteStatement _stmt = removeByAddressStatement.acquire();
        db.beginTransaction();
        try {
            int _argIndex = 1;
            if (address == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, address);
            }
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            // Released after endTransaction and inside finally, so the shared statement goes back
            // for reuse even when the delete throws.
            removeByAddressStatement.release(_stmt);
        }
    }

    /**
     * Empties the table in one transaction through the shared parameterless statement; it follows
     * the same acquire, execute, release order as removeNotificationsByAddress.
     */
    @Override
    public void clear() {
        final SupportSQLiteStatement _stmt = clearStatement.acquire();
        db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearStatement.release(_stmt);
        }
    }

    /**
     * Both columns hold integers and are compared with LIKE against integer arguments, which
     * SQLite compares as text with no wildcards, so a bound 1 matches a stored 1 but not 10. A
     * null Kind or Status binds NULL, and LIKE with NULL is never true, so the result is an empty
     * array.
     */
    @Override
    public Notification[] getNotificationsByKindAndStatus(Kind kindSearch, Status statusSearch) {
        final String _sql = "SELECT * FROM Notification WHERE kind LIKE ? AND status LIKE ?";
        // Takes a pooled query with room for two arguments; it is handed back through release() in
        // the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Integer _tmp;
        _tmp = Converter.toInteger(kindSearch);
        if (_tmp == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp);
        }
        _argIndex = 2;
        final Integer _tmp_1;
        _tmp_1 = Status.toInteger(statusSearch);
        if (_tmp_1 == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindLong(_argIndex, _tmp_1);
        }
        // The query runs outside any transaction, so it reads whatever has been committed when it
        // starts.
        final Cursor _cursor = db.query(_statement);
        try {
            // Column positions are looked up by name once before the loop; getColumnIndexOrThrow
            // throws if a name is missing, so a column renamed in the schema but not here fails at
            // this point instead of reading the wrong data.
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // The array is sized from the cursor's row count and filled in cursor order through
            // _index, so each slot gets exactly one row.
            final Notification[] _result = new Notification[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Notification _item;
                // Six fields go through the Notification constructor and the rest through setters,
                // so both paths must be kept in step with the entity when fields change.
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final Kind _tmpKind;
                final Integer _tmp_2;
                // isNull is checked first so a NULL column becomes a null Integer for the
                // converter instead of whatever getInt returns for NULL.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Converter.toKind(_tmp_2);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final NoteType _tmpNoteType;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = Converter.toNoteType(_tmp_3);
                final Date _tmpDate;
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_4);
                // The constructor takes address first, then author, senderAccount, kind, noteType
                // and date, which is not the order of the columns in the table.
                _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpKind,_tmpNoteType,_tmpDate);
                final String _tmpAdditionals;
                _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
                final Additionals _tmp_5;
                // The stored text, which may be null, is parsed back into an Additionals object by
                // the same class that wrote it.
                _tmp_5 = Additionals.toAdditionals(_tmpAdditionals);
                _item.setAdditionals(_tmp_5);
                final Long _tmpIdx;
                // idx is read with getLong into a boxed Long so that a NULL idx stays null on the
                // rebuilt note instead of becoming a number.
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                }
                _item.setIdx(_tmpIdx);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final Status _tmpStatus;
                final Integer _tmp_6;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Status is rebuilt with Status.toStatus, the counterpart of the Status.toInteger
                // used when writing.
                _tmpStatus = Status.toStatus(_tmp_6);
                _item.setStatus(_tmpStatus);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                // ErrorCode is rebuilt with Converter.toErrorCode, the counterpart of the
                // Converter.toInteger used when writing.
                _tmpErrorCode = Converter.toErrorCode(_tmp_7);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index ++;
            }
            // With no matching rows the result is a zero-length array, not null.
            return _result;
        } finally {
            // The cursor is closed before the pooled query is released, and both happen even when
            // reading a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every row; the SQL has no ORDER BY, so the row order is whatever SQLite yields and
     * callers must not rely on it.
     */
    @Override
    public Notification[] getNotifications() {
        final String _sql = "SELECT * FROM Notification";
        // Takes a pooled query with no arguments; it is still released in finally, just like the
        // queries that have arguments.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = db.query(_statement);
        try {
            // Row mapping matches getNotificationsByKindAndStatus field for field, so a change to
            // the entity has to be made in every read method.
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // An empty table gives a zero-length array and the loop body never runs.
            final Notification[] _result = new Notification[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Notification _item;
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Converter.toKind(_tmp);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final NoteType _tmpNoteType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = Converter.toNoteType(_tmp_1);
                final Date _tmpDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_2);
                _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpKind,_tmpNoteType,_tmpDate);
                final String _tmpAdditionals;
                _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
                final Additionals _tmp_3;
                _tmp_3 = Additionals.toAdditionals(_tmpAdditionals);
                _item.setAdditionals(_tmp_3);
                final Long _tmpIdx;
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                }
                _item.setIdx(_tmpIdx);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final Status _tmpStatus;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_4);
                _item.setStatus(_tmpStatus);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = Converter.toErrorCode(_tmp_5);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index ++;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Exact match on address. A null argument binds NULL, and address = NULL is never true, so it
     * returns an empty array instead of rows whose address is NULL.
     */
    @Override
    public Notification[] getNotificationsByAddress(String address) {
        final String _sql = "SELECT * FROM Notification WHERE address =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        // The cursor comes from the pooled query bound above, and both are closed and released in
        // finally after the loop.
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            final Notification[] _result = new Notification[_cursor.getCount()];
            int _index = 0;
            while (_cursor.moveToNext()) {
                final Notification _item;
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Converter.toKind(_tmp);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final NoteType _tmpNoteType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = Converter.toNoteType(_tmp_1);
                final Date _tmpDate;
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_2);
                // Built with the same argument order as in the other read methods: address,
                // author, senderAccount, kind, noteType and date.
                _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpKind,_tmpNoteType,_tmpDate);
                final String _tmpAdditionals;
                _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
                final Additionals _tmp_3;
                _tmp_3 = Additionals.toAdditionals(_tmpAdditionals);
                _item.setAdditionals(_tmp_3);
                final Long _tmpIdx;
                if (_cursor.isNull(_cursorIndexOfIdx)) {
                    _tmpIdx = null;
                } else {
                    _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                }
                _item.setIdx(_tmpIdx);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final Status _tmpStatus;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_4);
                _item.setStatus(_tmpStatus);
                final ErrorCode _tmpErrorCode;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfErrorCode);
                }
                _tmpErrorCode = Converter.toErrorCode(_tmp_5);
                _item.setErrorCode(_tmpErrorCode);
                _result[_index] = _item;
                _index ++;
            }
            // The caller gets a new array on each call, sized to the number of rows that matched.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The address is bound once, here, and that same bound query is run again on every recompute,
     * so the LiveData always follows the address it was created with.
     */
    @Override
    public LiveData<Notification[]> getLiveDataNotificationsByAddress(String address) {
        final String _sql = "SELECT * FROM Notification WHERE address =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        // ComputableLiveData calls compute() to produce values, and getLiveData() returns the
        // LiveData that receives each array it computes.
        return new ComputableLiveData<Notification[]>() {
            // Created on the first compute() call, not when the LiveData is built, and kept in
            // this field so the object holds a strong reference to it.
            private Observer _observer;

            @Override
            protected Notification[] compute() {
                if (_observer == null) {
                    // Watches the Notification table; any committed write to it, including those
                    // made through the adapters and statements above, calls invalidate(), which
                    // makes ComputableLiveData run compute() again.
                    _observer = new Observer("Notification") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // The tracker holds the observer only weakly, so registration alone does not
                    // keep this LiveData alive; the _observer field keeps it alive for as long as
                    // this object exists.
                    db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each recompute runs the same bound query again and rebuilds every row, with no
                // caching between runs.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
                    final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
                    final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
                    final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
                    // Each run produces a fresh array sized from its own cursor, so an emptied
                    // table yields a zero-length array instead of the previous value.
                    final Notification[] _result = new Notification[_cursor.getCount()];
                    int _index = 0;
                    while (_cursor.moveToNext()) {
                        final Notification _item;
                        final String _tmpAuthor;
                        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                        final String _tmpSenderAccount;
                        _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                        final Kind _tmpKind;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfKind);
                        }
                        _tmpKind = Converter.toKind(_tmp);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final NoteType _tmpNoteType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                        }
                        _tmpNoteType = Converter.toNoteType(_tmp_1);
                        final Date _tmpDate;
                        final Long _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = Converter.toDate(_tmp_2);
                        // Same constructor order as in the plain read methods, so a change to the
                        // Notification constructor has to be made here too.
                        _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpKind,_tmpNoteType,_tmpDate);
                        final String _tmpAdditionals;
                        _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
                        final Additionals _tmp_3;
                        _tmp_3 = Additionals.toAdditionals(_tmpAdditionals);
                        _item.setAdditionals(_tmp_3);
                        final Long _tmpIdx;
                        if (_cursor.isNull(_cursorIndexOfIdx)) {
                            _tmpIdx = null;
                        } else {
                            _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                        }
                        _item.setIdx(_tmpIdx);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        _item.setContent(_tmpContent);
                        final Status _tmpStatus;
                        final Integer _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _tmpStatus = Status.toStatus(_tmp_4);
                        _item.setStatus(_tmpStatus);
                        final ErrorCode _tmpErrorCode;
                        final Integer _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getInt(_cursorIndexOfErrorCode);
                        }
                        _tmpErrorCode = Converter.toErrorCode(_tmp_5);
                        _item.setErrorCode(_tmpErrorCode);
                        _result[_index] = _item;
                        _index ++;
                    }
                    // The returned array becomes the LiveData's new value.
                    return _result;
                } finally {
                    // Only the cursor is closed here; the query is not released, because later
                    // recomputes reuse it.
                    _cursor.close();
                }
            }

            // Hands the pooled query back when this object is garbage-collected, so the query
            // stays out of the pool for the whole life of the LiveData.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }
}
