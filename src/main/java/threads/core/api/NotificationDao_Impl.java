/*
 * Stores Notification objects in the Notification SQLite table through a Room RoomDatabase and
 * reads them back, mapping each object field to one column. The constructor builds reusable
 * statement holders for insert, delete by idx, update by idx, delete by address and delete all.
 * Each write method runs one of these holders inside its own transaction. Each read method binds
 * its arguments, runs a SELECT and turns every cursor row into a Notification. Kind, NoteType,
 * Status and ErrorCode are stored as integers, the date as a long and Additionals as a string,
 * each through its own converter in both directions. The LiveData query reruns itself whenever the
 * table changes.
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

import java.util.Date;
import java.util.Set;

/**
 * Implements NotificationDao. Every member works against the single __db, and the five statement
 * holders are created once here and reused for the life of the instance.
 */
public class NotificationDao_Impl implements NotificationDao {
  /**
   * Every adapter, shared statement and query runs against this database. It also provides the
   * transactions used by the write methods and the invalidation tracker used by the LiveData
   * query.
   */
  final RoomDatabase __db;

  /**
   * Writes a whole Notification as a row. Only insertNotification uses it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfNotification;

  /**
   * Deletes by idx alone, so the other fields of the Notification passed in have no effect.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfNotification;

  /**
   * Rewrites every column of the row whose idx matches the Notification passed in.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfNotification;

  /**
   * Holds a compiled delete-by-address statement. removeNotificationsByAddress takes it with
   * acquire and must hand it back with release after each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfRemoveNotificationsByAddress;

  /**
   * Holds the delete-all statement, with the same acquire and release contract as the field above.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Only builds the statement holders and runs no SQL. Each holder compiles its query the first
   * time it is acquired or used.
   */
  public NotificationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // The column order fixes the bind indexes 1 to 14 used in bind below. nullif(?, 0) stores
        // NULL instead of an idx of 0, while a nonzero idx is stored as given. OR REPLACE settles
        // a unique-constraint clash by deleting the clashing row before inserting this one.
        return "INSERT OR REPLACE INTO `Notification`(`additionals`,`author`,`senderAccount`,`senderToken`,`senderPid`,`kind`,`address`,`noteType`,`date`,`mimeType`,`idx`,`content`,`status`,`errorCode`) VALUES (?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Additionals is kept as a single string column. A null result from Additionals.toString
        // is stored as SQL NULL.
        final String _tmp;
        _tmp = Additionals.toString(value.getAdditionals());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        // Plain string fields are bound as they are, and each null is bound explicitly with
        // bindNull so the column holds SQL NULL.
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
        if (value.getSenderToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderToken());
        }
        if (value.getSenderPid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderPid());
        }
        // Kind is stored as the integer from Kind.toInteger. The read methods pass that same
        // stored value back through Kind.toKind, so the two converters must stay inverse to each
        // other.
        final Integer _tmp_1;
        _tmp_1 = Kind.toInteger(value.getKind());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        final Integer _tmp_2;
        // NoteType uses the same integer scheme as Kind. It is read back with NoteType.toNoteType.
        _tmp_2 = NoteType.toInteger(value.getNoteType());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Long _tmp_3;
        // The date is stored as the long returned by Converter.toLong, and the read methods
        // rebuild it with Converter.toDate. A null from the converter leaves the column NULL.
        _tmp_3 = Converter.toLong(value.getDate());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMimeType());
        }
        // idx is a primitive long and needs no null branch. A value of 0 reaches the nullif in the
        // query and is stored as NULL.
        stmt.bindLong(11, value.getIdx());
        if (value.getContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent());
        }
        final Integer _tmp_4;
        // Status and ErrorCode are encoded to integers in the same way, at indexes 13 and 14.
        _tmp_4 = Status.toInteger(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = ErrorCode.toInteger(value.getErrorCode());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
      }
    };
    // Delete adapter. Its bind reads nothing but idx.
    this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // Matching only on idx means a Notification carrying the wrong idx deletes a different
        // row, or no row at all.
        return "DELETE FROM `Notification` WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getIdx());
      }
    };
    // Update adapter. It binds all fourteen columns plus idx a second time for the WHERE clause.
    this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // idx is both set and matched, and bind gives it the same value at 11 and 15, so this
        // statement never moves a row to a new key. OR REPLACE deletes any other row that the new
        // values would clash with on a unique column.
        return "UPDATE OR REPLACE `Notification` SET `additionals` = ?,`author` = ?,`senderAccount` = ?,`senderToken` = ?,`senderPid` = ?,`kind` = ?,`address` = ?,`noteType` = ?,`date` = ?,`mimeType` = ?,`idx` = ?,`content` = ?,`status` = ?,`errorCode` = ? WHERE `idx` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        final String _tmp;
        // Parameters 1 to 14 are bound exactly as in the insert adapter, so the two bind methods
        // must be changed together when a column is added or reordered.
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
        if (value.getSenderToken() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSenderToken());
        }
        if (value.getSenderPid() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSenderPid());
        }
        final Integer _tmp_1;
        _tmp_1 = Kind.toInteger(value.getKind());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_1);
        }
        if (value.getAddress() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAddress());
        }
        final Integer _tmp_2;
        _tmp_2 = NoteType.toInteger(value.getNoteType());
        if (_tmp_2 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = Converter.toLong(value.getDate());
        if (_tmp_3 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_3);
        }
        if (value.getMimeType() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMimeType());
        }
        stmt.bindLong(11, value.getIdx());
        if (value.getContent() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getContent());
        }
        final Integer _tmp_4;
        _tmp_4 = Status.toInteger(value.getStatus());
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = ErrorCode.toInteger(value.getErrorCode());
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        // Parameter 15 feeds the WHERE clause and has to carry the same idx as parameter 11.
        stmt.bindLong(15, value.getIdx());
      }
    };
    // acquire hands out the one compiled copy when it is free. A second caller at the same moment
    // gets a separate statement, so bindings are never shared.
    this.__preparedStmtOfRemoveNotificationsByAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // address = ? is never true for a NULL address in SQL, so rows with no address survive
        // this delete.
        final String _query = "DELETE FROM Notification WHERE address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM Notification";
        return _query;
      }
    };
  }

  /**
   * Runs the insert in a transaction and returns the row id that insertAndReturnId reports for the
   * new row. If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
   * the change back.
   */
  @Override
  public long insertNotification(Notification notification) {
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNotification.insertAndReturnId(notification);
      // This call must come after the write and before endTransaction. Without it, endTransaction
      // discards the write.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row whose idx equals notification.getIdx(). If no row matches, nothing happens and
   * no error is raised, because the affected-row count from handle is dropped.
   */
  @Override
  public void removeNotification(Notification notification) {
    __db.beginTransaction();
    try {
      __deletionAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Overwrites the row with the same idx. When no row has that idx, nothing is written; this
   * method does not fall back to an insert.
   */
  @Override
  public void updateNotification(Notification notification) {
    __db.beginTransaction();
    try {
      __updateAdapterOfNotification.handle(notification);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes every row whose address equals the argument. A null address is bound as NULL and
   * matches no row, so nothing is deleted. The statement is acquired before the try block so the
   * finally block always has one to release.
   */
  @Override
  public void removeNotificationsByAddress(String address) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveNotificationsByAddress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      // executeUpdateDelete returns the number of rows removed, which is dropped here, so removing
      // zero rows counts as success.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement to its holder even when the delete throws, so
      // later calls can reuse it.
      __preparedStmtOfRemoveNotificationsByAddress.release(_stmt);
    }
  }

  /**
   * Empties the table inside one transaction. It reuses the shared statement the same way
   * removeNotificationsByAddress does.
   */
  @Override
  public void clear() {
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

  /**
   * Returns the rows whose kind and status equal the integer codes of the arguments. LIKE without
   * a wildcard compares the text forms, so a stored 1 matches a code of 1 but a stored 10 does
   * not. If either converter returns null, NULL is bound, and NULL LIKE anything is never true, so
   * an empty array comes back.
   */
  @Override
  public Notification[] getNotificationsByKindAndStatus(Kind kind, Status statusSearch) {
    final String _sql = "SELECT * FROM Notification WHERE kind LIKE ? AND status LIKE ?";
    // The second argument is the number of bind parameters. The query object is handed back with
    // release in the finally block.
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
    // The query runs once on the calling thread. The returned array is a snapshot and is not
    // updated by later writes.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once per query instead of once per row.
      // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
      // result.
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
      final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
      final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      // The array length is set to the row count up front. moveToNext then fills it from index 0,
      // giving one Notification per row in cursor order.
      final Notification[] _result = new Notification[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Notification _item;
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        final String _tmpSenderAccount;
        _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
        final String _tmpSenderToken;
        _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
        final String _tmpSenderPid;
        _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
        final Kind _tmpKind;
        final Integer _tmp_2;
        // isNull is checked first so that a stored NULL reaches Kind.toKind as null rather than as
        // a number read from an empty column.
        if (_cursor.isNull(_cursorIndexOfKind)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfKind);
        }
        _tmpKind = Kind.toKind(_tmp_2);
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final NoteType _tmpNoteType;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfNoteType)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfNoteType);
        }
        _tmpNoteType = NoteType.toNoteType(_tmp_3);
        final Date _tmpDate;
        final Long _tmp_4;
        // The date column follows the same rule: NULL becomes a null Long before Converter.toDate
        // sees it.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converter.toDate(_tmp_4);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final Status _tmpStatus;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Status.toStatus(_tmp_5);
        // The constructor takes eleven fields. Additionals, idx and errorCode are not among them
        // and are set afterwards through their setters.
        _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType,_tmpDate);
        final Additionals _tmpAdditionals;
        final String _tmp_6;
        _tmp_6 = _cursor.getString(_cursorIndexOfAdditionals);
        _tmpAdditionals = Additionals.toAdditionals(_tmp_6);
        _item.setAdditionals(_tmpAdditionals);
        final long _tmpIdx;
        // idx is read with getLong and has no null check, which matches its primitive long field.
        _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
        _item.setIdx(_tmpIdx);
        final ErrorCode _tmpErrorCode;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        // ErrorCode is decoded after construction, with the same isNull guard as the other integer
        // columns.
        _tmpErrorCode = ErrorCode.toErrorCode(_tmp_7);
        _item.setErrorCode(_tmpErrorCode);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a converter
      // throws partway through the rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the whole table with the same row-to-object mapping as the filtered array queries. An
   * empty table gives an empty array, not null.
   */
  @Override
  public Notification[] getNotifications() {
    final String _sql = "SELECT * FROM Notification";
    // Zero bind arguments, because the SELECT has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
      final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
      final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      // The array is sized from the cursor before iterating, just as in the filtered queries.
      final Notification[] _result = new Notification[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Notification _item;
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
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
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final NoteType _tmpNoteType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNoteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
        }
        _tmpNoteType = NoteType.toNoteType(_tmp_1);
        final Date _tmpDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converter.toDate(_tmp_2);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final Status _tmpStatus;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Status.toStatus(_tmp_3);
        // Additionals, idx and errorCode are again applied after construction, because the
        // constructor has no parameters for them.
        _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType,_tmpDate);
        final Additionals _tmpAdditionals;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
        _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
        _item.setAdditionals(_tmpAdditionals);
        final long _tmpIdx;
        _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
        _item.setIdx(_tmpIdx);
        final ErrorCode _tmpErrorCode;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        _tmpErrorCode = ErrorCode.toErrorCode(_tmp_5);
        _item.setErrorCode(_tmpErrorCode);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      // Cleanup follows the same order as the other one-shot queries: close the cursor, then
      // release the query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the first row whose idx equals the argument, or null when no row does, so callers must
   * check for null. Any further matching rows are ignored.
   */
  @Override
  public Notification getNotificationsByIdx(long idx) {
    final String _sql = "SELECT * FROM Notification WHERE idx =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idx);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
      final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
      final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      final Notification _result;
      // moveToFirst returns false on an empty result, which sends control to the null branch
      // below.
      if(_cursor.moveToFirst()) {
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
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
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final NoteType _tmpNoteType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNoteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
        }
        _tmpNoteType = NoteType.toNoteType(_tmp_1);
        final Date _tmpDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converter.toDate(_tmp_2);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final Status _tmpStatus;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Status.toStatus(_tmp_3);
        // A single object is built from the first row with the same field mapping as the array
        // queries.
        _result = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType,_tmpDate);
        final Additionals _tmpAdditionals;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
        _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
        _result.setAdditionals(_tmpAdditionals);
        final long _tmpIdx;
        _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
        _result.setIdx(_tmpIdx);
        final ErrorCode _tmpErrorCode;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        _tmpErrorCode = ErrorCode.toErrorCode(_tmp_5);
        _result.setErrorCode(_tmpErrorCode);
      } else {
        // This null result is the only sign that no row has this idx; no exception is thrown.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row with this exact address. A null address binds NULL, and address = NULL is
   * never true, so the result is an empty array rather than the rows that have no address.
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
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
      final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
      final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
      final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
      final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
      final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
      // With no matches the array has length 0, and the loop body never runs.
      final Notification[] _result = new Notification[_cursor.getCount()];
      int _index = 0;
      while(_cursor.moveToNext()) {
        final Notification _item;
        final String _tmpAuthor;
        _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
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
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final NoteType _tmpNoteType;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfNoteType)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
        }
        _tmpNoteType = NoteType.toNoteType(_tmp_1);
        final Date _tmpDate;
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
        }
        _tmpDate = Converter.toDate(_tmp_2);
        final String _tmpMimeType;
        _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final Status _tmpStatus;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Status.toStatus(_tmp_3);
        _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType,_tmpDate);
        final Additionals _tmpAdditionals;
        final String _tmp_4;
        _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
        _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
        _item.setAdditionals(_tmpAdditionals);
        final long _tmpIdx;
        _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
        _item.setIdx(_tmpIdx);
        final ErrorCode _tmpErrorCode;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfErrorCode)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfErrorCode);
        }
        _tmpErrorCode = ErrorCode.toErrorCode(_tmp_5);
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
   * The address is bound once, when this method is called, and that same bound query is run again
   * on every recompute. To watch a different address, call this method again to get a new
   * LiveData.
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
    // ComputableLiveData runs compute on a background executor when the LiveData first becomes
    // active, and again after each invalidate().
    return new ComputableLiveData<Notification[]>() {
      // Created on the first compute and kept in this field. The invalidation tracker holds it
      // only weakly, so this reference is what keeps it alive while the LiveData exists.
      private Observer _observer;

      @Override
      protected Notification[] compute() {
        if (_observer == null) {
          // Watches the Notification table as a whole. Any write to it, whatever address it
          // touches, triggers a recompute.
          _observer = new Observer("Notification") {
            @Override
            public void onInvalidated(Set<String> tables) {
              // invalidate marks the current value as stale and schedules compute again, which
              // then posts a fresh array to observers.
              invalidate();
            }
          };
          // Because the observer is added weakly, it can be dropped once this LiveData is
          // unreachable, without an explicit remove call.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Unlike the one-shot queries, only the cursor is closed after each run. The bound
        // statement is kept because the next compute runs it again.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
          final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
          final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
          final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
          final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
          final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
          final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
          final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
          final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
          final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
          // Every compute builds a new array, so observers receive a new instance even when the
          // rows have not changed.
          final Notification[] _result = new Notification[_cursor.getCount()];
          int _index = 0;
          while(_cursor.moveToNext()) {
            final Notification _item;
            final String _tmpAuthor;
            _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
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
            final String _tmpAddress;
            _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
            final NoteType _tmpNoteType;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
            }
            _tmpNoteType = NoteType.toNoteType(_tmp_1);
            final Date _tmpDate;
            final Long _tmp_2;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getLong(_cursorIndexOfDate);
            }
            _tmpDate = Converter.toDate(_tmp_2);
            final String _tmpMimeType;
            _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
            final String _tmpContent;
            _tmpContent = _cursor.getString(_cursorIndexOfContent);
            final Status _tmpStatus;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfStatus);
            }
            _tmpStatus = Status.toStatus(_tmp_3);
            _item = new Notification(_tmpAddress,_tmpAuthor,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType,_tmpDate);
            final Additionals _tmpAdditionals;
            final String _tmp_4;
            _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
            _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
            _item.setAdditionals(_tmpAdditionals);
            final long _tmpIdx;
            _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
            _item.setIdx(_tmpIdx);
            final ErrorCode _tmpErrorCode;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfErrorCode)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfErrorCode);
            }
            _tmpErrorCode = ErrorCode.toErrorCode(_tmp_5);
            _item.setErrorCode(_tmpErrorCode);
            _result[_index] = _item;
            _index ++;
          }
          // The returned array becomes the LiveData value that is delivered to active observers.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is released only when this object is garbage-collected, because any
      // later compute may still need it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    }.getLiveData();
  }
}
