/*
 * Implements TransactionHashDao on a Room database, keeping a table of transaction hashes, each
 * with a milestone number. Writes go through an insertion adapter or one of two reusable delete
 * statements. Each write runs in its own transaction, so a failure rolls it back. The single read
 * counts the rows for a hash. All statements are built once in the constructor and shared by every
 * call on this instance.
 */
package threads.core.api;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class TransactionHashDao_Impl implements TransactionHashDao {
  /**
   * Database that owns the transactions and compiles every statement below.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfTransactionHash;

  private final SharedSQLiteStatement __preparedStmtOfRemoveTransitionHash;

  private final SharedSQLiteStatement __preparedStmtOfRemoveAllTransitionHashWithSmallerMilestoneIndex;

  public TransactionHashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds hash to the first placeholder and milestone to the second, in the column order of the
    // query.
    this.__insertionAdapterOfTransactionHash = new EntityInsertionAdapter<TransactionHash>(__db) {
      @Override
      public String createQuery() {
        // A row that conflicts on a unique key of the table is replaced rather than raising an
        // error.
        return "INSERT OR REPLACE INTO `TransactionHash`(`hash`,`milestone`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TransactionHash value) {
        if (value.getHash() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHash());
        }
        stmt.bindLong(2, value.getMilestone());
      }
    };
    // Shared statements are compiled once and handed out by acquire; each caller must release them
    // so the next call can reuse them.
    this.__preparedStmtOfRemoveTransitionHash = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TransactionHash WHERE hash = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveAllTransitionHashWithSmallerMilestoneIndex = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TransactionHash WHERE milestone < ?";
        return _query;
      }
    };
  }

  @Override
  public void insertTransitionHash(TransactionHash transactionHash) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactionHash.insert(transactionHash);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeTransitionHash(String hash) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveTransitionHash.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null hash binds SQL NULL; since "hash = NULL" is never true in SQL, nothing is deleted.
      if (hash == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, hash);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after the transaction ends, on failure as well, so the shared statement is not
      // kept by this call.
      __preparedStmtOfRemoveTransitionHash.release(_stmt);
    }
  }

  @Override
  public void removeAllTransitionHashWithSmallerMilestoneIndex(long milestone) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAllTransitionHashWithSmallerMilestoneIndex.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, milestone);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAllTransitionHashWithSmallerMilestoneIndex.release(_stmt);
    }
  }

  @Override
  public int hasTransitionHash(String hash) {
    final String _sql = "SELECT COUNT(*) FROM TransactionHash WHERE hash = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (hash == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hash);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _result;
      // COUNT(*) yields one row even when no hash matches; the 0 fallback only covers an empty
      // cursor.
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
}
