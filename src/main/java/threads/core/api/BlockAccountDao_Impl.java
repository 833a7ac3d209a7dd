package threads.core.api;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class BlockAccountDao_Impl implements BlockAccountDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBlockAccount;

  public BlockAccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The single placeholder takes the account address. With REPLACE, a repeated address swaps its
    // row for an identical one.
    this.__insertionAdapterOfBlockAccount = new EntityInsertionAdapter<BlockAccount>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BlockAccount`(`accountAddress`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BlockAccount value) {
        if (value.getAccountAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountAddress());
        }
      }
    };
  }

  @Override
  public void insertBlockAccounts(BlockAccount... blockAccounts) {
    // All the given accounts are inserted in one transaction, so an exception on any of them rolls
    // back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBlockAccount.insert(blockAccounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BlockAccount getBlockAccountByAddress(String accountAddress) {
    final String _sql = "SELECT * FROM BlockAccount WHERE accountAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address binds NULL, which "= ?" never matches, so the lookup then returns null.
    if (accountAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountAddress);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The column index is resolved by name and throws if the result has no accountAddress
      // column.
      final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
      final BlockAccount _result;
      if(_cursor.moveToFirst()) {
        final String _tmpAccountAddress;
        _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
        // The package-private constructor rebuilds the row directly, without the null check in
        // createBlockAccount.
        _result = new BlockAccount(_tmpAccountAddress);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
