/*
 * Implements TaskDao on a RoomDatabase, with SQL statements built once in the constructor. Writes
 * bind the task's fields, or the arguments, to numbered placeholders, converting status through
 * TaskStatus and pieces through Converter. Each write runs inside a transaction that commits only
 * when the statement has finished. Reads bind the address, walk a cursor and convert the columns
 * back the same way. Statements and queries are taken from Room's pools and given back in finally
 * blocks, so they are returned even when a step throws.
 */
package threads.core.api;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;
import java.util.BitSet;

@SuppressWarnings("unchecked")
public class TaskDao_Impl implements TaskDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTask;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfTask;

  private final SharedSQLiteStatement __preparedStmtOfSetStatus;

  private final SharedSQLiteStatement __preparedStmtOfSetProgress;

  private final SharedSQLiteStatement __preparedStmtOfSetPieces;

  /**
   * Each adapter and shared statement keeps the SQL its createQuery gives. The update statements
   * are acquired and released around each call, so one compiled statement serves many calls.
   */
  public TaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTask = new EntityInsertionAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder indices the bind below uses, from 1 for
        // address up to 6 for pieces.
        return "INSERT OR REPLACE INTO `Task`(`address`,`encoded`,`dir`,`progress`,`status`,`pieces`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        // Each absent value is bound as SQL NULL, since bindString and bindBlob take no null.
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        if (value.getEncoded() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindBlob(2, value.getEncoded());
        }
        if (value.getDir() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDir());
        }
        stmt.bindLong(4, value.getProgress());
        final Integer _tmp;
        // Status is stored as its integer code from TaskStatus.
        _tmp = TaskStatus.toInteger(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        final byte[] _tmp_1;
        // Converter turns the pieces into a byte array, which is stored as a blob.
        _tmp_1 = Converter.toBytes(value.getPieces());
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, _tmp_1);
        }
      }
    };
    this.__deletionAdapterOfTask = new EntityDeletionOrUpdateAdapter<Task>(__db) {
      @Override
      public String createQuery() {
        // Deletion matches on the primary key alone; the other fields of the passed task play no
        // part.
        return "DELETE FROM `Task` WHERE `address` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Task value) {
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
      }
    };
    // The three update statements take status, progress or pieces first and the address second,
    // matching the argument indices the set methods bind.
    this.__preparedStmtOfSetStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Task SET status = ? WHERE address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetProgress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Task SET progress = ? WHERE address = ?";
        return _query;
      }
    };
    this.__preparedStmtOfSetPieces = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Task SET pieces = ? WHERE address = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTask(Task task) {
    // The insert runs in its own transaction. setTransactionSuccessful marks it to commit, and
    // endTransaction in finally rolls it back if the insert threw before that mark.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTask.insert(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTask(Task task) {
    __db.beginTransaction();
    try {
      // handle binds the task's address and runs the delete; an address that is not stored deletes
      // nothing.
      __deletionAdapterOfTask.handle(task);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setStatus(String address, TaskStatus status) {
    // The statement is acquired before the transaction and released after endTransaction, so the
    // pool gets it back whether or not the update committed.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final Integer _tmp;
      // A null status gives a null code and so NULL in the column; getTask and getStatus later
      // read that back as null.
      _tmp = TaskStatus.toInteger(status);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _tmp);
      }
      _argIndex = 2;
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      // Updates zero rows when no task has this address, and raises no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetStatus.release(_stmt);
    }
  }

  @Override
  public void setProgress(String address, int progress) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetProgress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, progress);
      _argIndex = 2;
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetProgress.release(_stmt);
    }
  }

  @Override
  public void setPieces(String address, BitSet pieces) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetPieces.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final byte[] _tmp;
      // Uses the same byte form the insert writes, so getPieces and getTask read it back with
      // Converter.toBitSet.
      _tmp = Converter.toBytes(pieces);
      if (_tmp == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindBlob(_argIndex, _tmp);
      }
      _argIndex = 2;
      if (address == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, address);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetPieces.release(_stmt);
    }
  }

  @Override
  public Task getTask(String address) {
    final String _sql = "SELECT * FROM Task WHERE address = ?";
    // A pooled query with one argument slot; it is released in finally once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking up columns by name keeps this mapping independent of the column order in the
      // table; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
      final int _cursorIndexOfEncoded = _cursor.getColumnIndexOrThrow("encoded");
      final int _cursorIndexOfDir = _cursor.getColumnIndexOrThrow("dir");
      final int _cursorIndexOfProgress = _cursor.getColumnIndexOrThrow("progress");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfPieces = _cursor.getColumnIndexOrThrow("pieces");
      final Task _result;
      // Only the first row is read; address is the primary key, so there is at most one.
      if(_cursor.moveToFirst()) {
        final String _tmpAddress;
        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        final byte[] _tmpEncoded;
        _tmpEncoded = _cursor.getBlob(_cursorIndexOfEncoded);
        final String _tmpDir;
        _tmpDir = _cursor.getString(_cursorIndexOfDir);
        // The constructor sets progress 0, STOPPED and an empty BitSet; the setters just after
        // replace these with the stored values.
        _result = new Task(_tmpAddress,_tmpEncoded,_tmpDir);
        final int _tmpProgress;
        _tmpProgress = _cursor.getInt(_cursorIndexOfProgress);
        _result.setProgress(_tmpProgress);
        final TaskStatus _tmpStatus;
        final Integer _tmp;
        // A NULL status column becomes a null code, which toTaskStatus maps to null; a code that
        // no TaskStatus has throws IllegalArgumentException out of getTask.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = TaskStatus.toTaskStatus(_tmp);
        _result.setStatus(_tmpStatus);
        final BitSet _tmpPieces;
        final byte[] _tmp_1;
        _tmp_1 = _cursor.getBlob(_cursorIndexOfPieces);
        _tmpPieces = Converter.toBitSet(_tmp_1);
        _result.setPieces(_tmpPieces);
      } else {
        // When no row has the address the result is null, not an exception.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to its pool, on every path out of the try.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TaskStatus getStatus(String address) {
    final String _sql = "SELECT status FROM Task WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final TaskStatus _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        // Same conversion as in getTask: NULL gives null, and an unknown code throws.
        _result = TaskStatus.toTaskStatus(_tmp);
      } else {
        // The result is null both when no task exists and when the task's status column is NULL.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getProgress(String address) {
    final String _sql = "SELECT progress FROM Task WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // A missing task reads as progress 0, the same as a task that has not started, so callers
        // can't tell the two apart from this value.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public BitSet getPieces(String address) {
    final String _sql = "SELECT pieces FROM Task WHERE address = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final BitSet _result;
      if(_cursor.moveToFirst()) {
        final byte[] _tmp;
        _tmp = _cursor.getBlob(0);
        _result = Converter.toBitSet(_tmp);
      } else {
        // When no row has the address the result is null rather than an empty BitSet.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
