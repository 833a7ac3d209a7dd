/*
 * Maps Note objects to rows of the Note table and back through a Room database, covering single
 * and bulk inserts, delete, update, bulk deletes and several reads. Writes go through adapters or
 * shared statements built once in the constructor and reused, each wrapped in its own transaction
 * that commits only when setTransactionSuccessful is reached. Reads bind their arguments into a
 * pooled RoomSQLiteQuery, walk the cursor and rebuild each Note from the constructor plus setters
 * for date, idx and additionals. Kind, NoteType, Status, the date and the additionals pass through
 * static converters in both directions, and getLiveDataNotesByAddress reruns its query whenever
 * the Note table is invalidated.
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

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/**
 * Implements NoteDao against one RoomDatabase; each method talks to the database directly on the
 * calling thread, except the LiveData query, whose compute runs whenever ComputableLiveData
 * schedules it.
 */
public class NoteDao_Impl implements NoteDao {
    /**
     * Shared with the anonymous adapters, the shared statements and the LiveData computation
     * below; all of them compile against and run on this database.
     */
    final RoomDatabase __db;

    /**
     * Reused by insertNote and insertNotes; holds the INSERT OR REPLACE statement and binds all
     * thirteen columns.
     */
    private final EntityInsertionAdapter __insertionAdapterOfNote;

    /**
     * Used by removeNote; it matches a row only by idx, so every other field of the passed Note is
     * ignored.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNote;

    /**
     * Used by updateNote; it rewrites every column of the row whose idx equals the Note's idx.
     */
    private final EntityDeletionOrUpdateAdapter __updateAdapterOfNote;

    /**
     * Reusable DELETE keyed on the thread column; each use must be bracketed by acquire and
     * release.
     */
    private final SharedSQLiteStatement __preparedStmtOfRemoveNotesByAddress;

    /**
     * Reusable statement that empties the Note table.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;

    /**
     * Builds the adapters and shared statements that the write methods reuse; no rows are read or
     * written here.
     */
    public NoteDao_Impl(RoomDatabase db) {
        this.__db = db;
        this.__insertionAdapterOfNote = new EntityInsertionAdapter<Note>(db) {
            @Override
            public String createQuery() {
                // The thirteen placeholders line up with the bind calls below by position.
                // nullif(?, 0) turns an idx of 0 into NULL: idx 5 is written as 5, while idx 0 is
                // written as NULL, leaving the stored value to the table definition. OR REPLACE
                // makes a row that clashes on a key overwrite the existing one instead of failing.
                return "INSERT OR REPLACE INTO `Note`(`senderAlias`,`senderAccount`,`senderToken`,`senderPid`,`kind`,`thread`,`noteType`,`mimeType`,`date`,`idx`,`content`,`status`,`additionals`) VALUES (?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                // Index 1 is senderAlias, the first column in the INSERT list; the null check
                // writes SQL NULL instead of handing null to bindString.
                if (value.getSenderAlias() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSenderAlias());
                }
                if (value.getSenderAccount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSenderAccount());
                }
                if (value.getSenderToken() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderToken());
                }
                if (value.getSenderPid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSenderPid());
                }

                // Kind is stored as the integer from Kind.toInteger; a null result is written as
                // NULL, and reads turn it back through Kind.toKind.
                final Integer _tmp;
                _tmp = Kind.toInteger(value.getKind());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getThread() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getThread());
                }

                // NoteType follows the same integer mapping, read back through
                // NoteType.toNoteType.
                final Integer _tmp_1;
                _tmp_1 = NoteType.toInteger(value.getNoteType());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMimeType());
                }

                // The date is stored as the long from Converter.toLong; a null result leaves the
                // column NULL, and reads use Converter.toDate.
                final Long _tmp_2;
                _tmp_2 = Converter.toLong(value.getDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                // idx is a primitive, so there is no null branch; the value 0 reaches the nullif
                // in the SQL and becomes NULL.
                stmt.bindLong(10, value.getIdx());
                if (value.getContent() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getContent());
                }

                // Status is stored as an integer as well, read back through Status.toStatus.
                final Integer _tmp_3;
                _tmp_3 = Status.toInteger(value.getStatus());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_3);
                }

                // Additionals are stored as the text from Additionals.toString and read back
                // through Additionals.toAdditionals, so both converters must agree on the format.
                final String _tmp_4;
                _tmp_4 = Additionals.toString(value.getAdditionals());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
            }
        };
        // Only idx is bound, so deleting a Note whose idx matches no row changes nothing.
        this.__deletionAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `Note` WHERE `idx` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                stmt.bindLong(1, value.getIdx());
            }
        };
        this.__updateAdapterOfNote = new EntityDeletionOrUpdateAdapter<Note>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE means that if the new values clash with another row's unique key,
                // that row is removed so the update can proceed; idx is set to its own value, so
                // the key itself does not move.
                return "UPDATE OR REPLACE `Note` SET `senderAlias` = ?,`senderAccount` = ?,`senderToken` = ?,`senderPid` = ?,`kind` = ?,`thread` = ?,`noteType` = ?,`mimeType` = ?,`date` = ?,`idx` = ?,`content` = ?,`status` = ?,`additionals` = ? WHERE `idx` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Note value) {
                // Parameters 1 to 13 bind exactly as in the insert adapter; a column added or
                // reordered in one query must be changed in both bind methods.
                if (value.getSenderAlias() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getSenderAlias());
                }
                if (value.getSenderAccount() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSenderAccount());
                }
                if (value.getSenderToken() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getSenderToken());
                }
                if (value.getSenderPid() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getSenderPid());
                }

                final Integer _tmp;
                _tmp = Kind.toInteger(value.getKind());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, _tmp);
                }
                if (value.getThread() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getThread());
                }

                final Integer _tmp_1;
                _tmp_1 = NoteType.toInteger(value.getNoteType());
                if (_tmp_1 == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp_1);
                }
                if (value.getMimeType() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getMimeType());
                }

                final Long _tmp_2;
                _tmp_2 = Converter.toLong(value.getDate());
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                // Unlike the insert, idx is bound as is without nullif, so a Note with idx 0
                // writes 0 into whatever row it matches.
                stmt.bindLong(10, value.getIdx());
                if (value.getContent() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getContent());
                }

                final Integer _tmp_3;
                _tmp_3 = Status.toInteger(value.getStatus());
                if (_tmp_3 == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, _tmp_3);
                }

                final String _tmp_4;
                _tmp_4 = Additionals.toString(value.getAdditionals());
                if (_tmp_4 == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, _tmp_4);
                }
                // Parameter 14 is the WHERE idx, read from the same getter as parameter 10; for
                // idx 7 both bind 7, so the row is found and keeps its key.
                stmt.bindLong(14, value.getIdx());
            }
        };
        this.__preparedStmtOfRemoveNotesByAddress = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // thread is matched by equality, so a null address binds NULL and, since thread =
                // NULL is never true in SQL, deletes nothing.
                final String _query = "DELETE FROM Note WHERE thread = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of Note is removed.
                final String _query = "DELETE FROM Note";
                return _query;
            }
        };
    }

    @Override
    public long insertNote(Note notification) {
        // The insert runs in its own transaction; if insertAndReturnId throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
        __db.beginTransaction();
        try {
            // Returns the row id SQLite reports for the inserted row; this method does not write
            // that id back into the Note.
            long _result = __insertionAdapterOfNote.insertAndReturnId(notification);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertNotes(Note... notification) {
        __db.beginTransaction();
        try {
            // All notes are written in one transaction, so if any insert throws, none of them are
            // kept; an empty array inserts nothing and still commits.
            __insertionAdapterOfNote.insert(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void removeNote(Note notification) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows affected, but the count is dropped here.
            __deletionAdapterOfNote.handle(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateNote(Note notification) {
        __db.beginTransaction();
        try {
            // A Note whose idx matches no row updates nothing and raises no error.
            __updateAdapterOfNote.handle(notification);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void removeNotesByAddress(String address) {
        // The statement is acquired before the transaction and released in the finally block after
        // it ends, so the shared compiled statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotesByAddress.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (address == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, address);
            }
            // executeUpdateDelete returns the affected row count, which is not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfRemoveNotesByAddress.release(_stmt);
        }
    }

    @Override
    public void clear() {
        // Same acquire, transaction and release order as removeNotesByAddress.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public List<Note> getNotesByKindAndStatus(Kind kind, Status statusSearch) {
        // kind and status are stored as integers, and LIKE compares them by their text form; with
        // no % or _ in a bound number, a row matches only when both values are equal, e.g. kind 2
        // and status 1 match only rows storing exactly 2 and 1. If a converter returns null, the
        // pattern is NULL, the LIKE yields NULL and no row is returned.
        final String _sql = "SELECT * FROM Note WHERE kind LIKE ? AND status LIKE ?";
        // Takes a pooled query sized for two arguments; it is released in the finally block after
        // the cursor closes.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        final Integer _tmp;
        _tmp = Kind.toInteger(kind);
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
        // The query runs on the calling thread, and the whole result is read into memory before
        // returning.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up by name once per query; getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks a column.
            final int _cursorIndexOfSenderAlias = _cursor.getColumnIndexOrThrow("senderAlias");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfThread = _cursor.getColumnIndexOrThrow("thread");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            // Sized to the row count up front; an empty result yields an empty list, never null.
            final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Note _item;
                final String _tmpSenderAlias;
                // getString returns null for a NULL column, so nullable text survives the round
                // trip.
                _tmpSenderAlias = _cursor.getString(_cursorIndexOfSenderAlias);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final Kind _tmpKind;
                final Integer _tmp_2;
                // isNull is checked first because getInt returns 0 for NULL, which would make a
                // missing kind look like the stored value 0.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp_2);
                final String _tmpThread;
                _tmpThread = _cursor.getString(_cursorIndexOfThread);
                final NoteType _tmpNoteType;
                final Integer _tmp_3;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = NoteType.toNoteType(_tmp_3);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final Status _tmpStatus;
                final Integer _tmp_4;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_4);
                // The constructor takes its ten arguments in a different order from the table
                // columns (thread first, content before mimeType), so swapping two string
                // arguments here would compile but put values into the wrong fields.
                _item = new Note(_tmpThread,_tmpSenderAlias,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType);
                final Date _tmpDate;
                final Long _tmp_5;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getLong(_cursorIndexOfDate);
                }
                // date, idx and additionals are not constructor arguments and are set after the
                // Note is built.
                _tmpDate = Converter.toDate(_tmp_5);
                _item.setDate(_tmpDate);
                final long _tmpIdx;
                // getLong has no null branch; a NULL idx would come back as 0.
                _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                _item.setIdx(_tmpIdx);
                final Additionals _tmpAdditionals;
                final String _tmp_6;
                _tmp_6 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_6);
                _item.setAdditionals(_tmpAdditionals);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled query run even when mapping throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Note> getNotes() {
        // Reads every row with no ORDER BY, so the list order is whatever SQLite returns.
        final String _sql = "SELECT * FROM Note";
        // No arguments to bind; the pooled query is still released in the finally block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSenderAlias = _cursor.getColumnIndexOrThrow("senderAlias");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfThread = _cursor.getColumnIndexOrThrow("thread");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Note _item;
                final String _tmpSenderAlias;
                _tmpSenderAlias = _cursor.getString(_cursorIndexOfSenderAlias);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpThread;
                _tmpThread = _cursor.getString(_cursorIndexOfThread);
                final NoteType _tmpNoteType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = NoteType.toNoteType(_tmp_1);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final Status _tmpStatus;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_2);
                // Each row is mapped exactly as in getNotesByKindAndStatus; the read methods'
                // mappings must change together when a column is added.
                _item = new Note(_tmpThread,_tmpSenderAlias,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                _item.setDate(_tmpDate);
                final long _tmpIdx;
                _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                _item.setIdx(_tmpIdx);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _item.setAdditionals(_tmpAdditionals);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Note getNotesByIdx(long idx) {
        // Looks up one row by idx; the value is bound as is, so 0 finds only a row actually stored
        // with idx 0.
        final String _sql = "SELECT * FROM Note WHERE idx =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, idx);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSenderAlias = _cursor.getColumnIndexOrThrow("senderAlias");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfThread = _cursor.getColumnIndexOrThrow("thread");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final Note _result;
            // Only the first row is read; moveToFirst returns false on an empty result, and the
            // method then returns null, so callers must handle a missing note.
            if(_cursor.moveToFirst()) {
                final Note _item;
                final String _tmpSenderAlias;
                _tmpSenderAlias = _cursor.getString(_cursorIndexOfSenderAlias);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpThread;
                _tmpThread = _cursor.getString(_cursorIndexOfThread);
                final NoteType _tmpNoteType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = NoteType.toNoteType(_tmp_1);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final Status _tmpStatus;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_2);
                _item = new Note(_tmpThread,_tmpSenderAlias,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                _item.setDate(_tmpDate);
                final long _tmpIdx;
                _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                _item.setIdx(_tmpIdx);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _item.setAdditionals(_tmpAdditionals);
                _result = _item;
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Note> getNotesByAddress(String address) {
        // Equality on thread; a null address binds NULL and returns an empty list, since thread =
        // NULL never matches.
        final String _sql = "SELECT * FROM Note WHERE thread =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfSenderAlias = _cursor.getColumnIndexOrThrow("senderAlias");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfThread = _cursor.getColumnIndexOrThrow("thread");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Note _item;
                final String _tmpSenderAlias;
                _tmpSenderAlias = _cursor.getString(_cursorIndexOfSenderAlias);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final Kind _tmpKind;
                final Integer _tmp;
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpThread;
                _tmpThread = _cursor.getString(_cursorIndexOfThread);
                final NoteType _tmpNoteType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = NoteType.toNoteType(_tmp_1);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final Status _tmpStatus;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_2);
                // Row mapping mirrors the other list queries.
                _item = new Note(_tmpThread,_tmpSenderAlias,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType);
                final Date _tmpDate;
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                _item.setDate(_tmpDate);
                final long _tmpIdx;
                _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                _item.setIdx(_tmpIdx);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _item.setAdditionals(_tmpAdditionals);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Note>> getLiveDataNotesByAddress(String address) {
        // The query and its single argument are bound once here; every recomputation reruns this
        // same statement, so a different address needs a new call.
        final String _sql = "SELECT * FROM Note WHERE thread =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        // ComputableLiveData runs compute when the LiveData becomes active and again after
        // invalidate, delivering each new list to its observers.
        return new ComputableLiveData<List<Note>>() {
            // Kept in a field because the invalidation tracker holds only a weak reference;
            // without this strong reference the observer could be collected and updates would
            // stop.
            private Observer _observer;

            @Override
            protected List<Note> compute() {
                // The observer is registered on the first compute, not when the LiveData is
                // created, so a LiveData that never runs compute registers nothing.
                if (_observer == null) {
                    // Watches the Note table, so writes to it, such as those made by this DAO's
                    // insert, update and delete methods, trigger onInvalidated.
                    _observer = new Observer("Note") {
                        @Override
                        public void onInvalidated(Set<String> tables) {
                            // invalidate marks the value stale so compute runs again and a fresh
                            // list is posted.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each recomputation opens a new cursor on the shared statement; the cursor is
                // closed in the finally block, but the statement stays acquired for the next run.
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfSenderAlias = _cursor.getColumnIndexOrThrow("senderAlias");
                    final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
                    final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
                    final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
                    final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
                    final int _cursorIndexOfThread = _cursor.getColumnIndexOrThrow("thread");
                    final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
                    final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
                    final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
                    final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
                    final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
                    final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
                    final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
                    // As in the other list queries, an empty result gives an empty list rather
                    // than null.
                    final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Note _item;
                        final String _tmpSenderAlias;
                        _tmpSenderAlias = _cursor.getString(_cursorIndexOfSenderAlias);
                        final String _tmpSenderAccount;
                        _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                        final String _tmpSenderToken;
                        _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                        final String _tmpSenderPid;
                        _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                        final Kind _tmpKind;
                        final Integer _tmp;
                        if (_cursor.isNull(_cursorIndexOfKind)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfKind);
                        }
                        _tmpKind = Kind.toKind(_tmp);
                        final String _tmpThread;
                        _tmpThread = _cursor.getString(_cursorIndexOfThread);
                        final NoteType _tmpNoteType;
                        final Integer _tmp_1;
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmp_1 = null;
                        } else {
                            _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                        }
                        _tmpNoteType = NoteType.toNoteType(_tmp_1);
                        final String _tmpMimeType;
                        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                        final String _tmpContent;
                        _tmpContent = _cursor.getString(_cursorIndexOfContent);
                        final Status _tmpStatus;
                        final Integer _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfStatus)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                        }
                        _tmpStatus = Status.toStatus(_tmp_2);
                        _item = new Note(_tmpThread,_tmpSenderAlias,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType);
                        final Date _tmpDate;
                        final Long _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfDate)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                        }
                        _tmpDate = Converter.toDate(_tmp_3);
                        _item.setDate(_tmpDate);
                        final long _tmpIdx;
                        _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                        _item.setIdx(_tmpIdx);
                        final Additionals _tmpAdditionals;
                        final String _tmp_4;
                        _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                        _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                        _item.setAdditionals(_tmpAdditionals);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released only when this object is finalized, because compute
                // may run again at any time before then.
                _statement.release();
            }
        }.getLiveData();
    }
}
