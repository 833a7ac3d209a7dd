/*
 * Room's implementation of AddressHashDao on a RoomDatabase. Writes go through an INSERT OR
 * REPLACE adapter inside a transaction. Reads acquire a RoomSQLiteQuery, bind arguments from index
 * 1, read only the first cursor row, and close the cursor and release the statement in finally,
 * even when reading throws.
 */
package threads.core.api;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class AddressHashDao_Impl implements AddressHashDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfAddressHash;

  public AddressHashDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter prepares the statement once; bind fills its three placeholders in column order
    // for each row inserted.
    this.__insertionAdapterOfAddressHash = new EntityInsertionAdapter<AddressHash>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `AddressHash`(`address`,`idx`,`addressUsage`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AddressHash value) {
        if (value.getAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAddress());
        }
        stmt.bindLong(2, value.getIdx());
        // The usage is stored by its code, so THREAD binds 2; a null usage would bind NULL.
        final Integer _tmp;
        _tmp = AddressUsage.toInteger(value.getAddressUsage());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp);
        }
      }
    };
  }

  @Override
  public void insertAddressHash(AddressHash addressHash) {
    // setTransactionSuccessful is reached only if insert returns. If insert throws, endTransaction
    // rolls the insert back instead of committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAddressHash.insert(addressHash);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Integer getMaxIndexAddress() {
    final String _sql = "SELECT MAX(idx) FROM AddressHash";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      // MAX over an empty table still yields one row holding NULL. The isNull check, not
      // moveToFirst, is therefore what produces null for an empty table.
      if(_cursor.moveToFirst()) {
        final Integer _tmp;
        if (_cursor.isNull(0)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(0);
        }
        _result = _tmp;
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
  public Integer getMinIndexAddress(AddressUsage addressUsage) {
    final String _sql = "SELECT MIN(idx) FROM AddressHash WHERE addressUsage = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final Integer _tmp;
    // The usage is bound by its code, so ACCOUNT binds 0. A null usage binds NULL, which "= ?"
    // matches in no row, so MIN then returns null.
    _tmp = AddressUsage.toInteger(addressUsage);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Integer _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmp_1;
        if (_cursor.isNull(0)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(0);
        }
        _result = _tmp_1;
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
  public String getAddress(int idx) {
    final String _sql = "SELECT address FROM AddressHash WHERE idx = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, idx);
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      // Only the first matching row is read. A missing index gives an empty cursor and so null.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getString(0);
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
