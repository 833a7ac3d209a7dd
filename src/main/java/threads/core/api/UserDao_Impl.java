/*
 * Implements UserDao on a Room database by mapping each User field to a column of the User table
 * and back. Writes bind a user through an insertion or update adapter inside a transaction that
 * rolls back on failure. The read binds the address, takes the first row of the cursor and
 * rebuilds a User from the constructor plus setters. Both adapters are built once in the
 * constructor and reused by every call.
 */
package threads.core.api;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the nine columns in the order of the insert, from accountAddress at 1 to image at 9.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User`(`accountAddress`,`displayName`,`inboxAddress`,`publicKey`,`privateKey`,`status`,`bundle`,`hash`,`image`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Each value that is null binds SQL NULL instead of being passed to bindString.
        if (value.getAccountAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountAddress());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        if (value.getInboxAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInboxAddress());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPublicKey());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrivateKey());
        }
        final Integer _tmp;
        // The enum is converted by Status.toInteger; a null result binds NULL, otherwise the
        // integer is bound as a long.
        _tmp = Status.toInteger(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getBundle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBundle());
        }
        if (value.getHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHash());
        }
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          // The image is bound as a BLOB, matching the BLOB affinity declared on the entity.
          stmt.bindBlob(9, value.getImage());
        }
      }
    };
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        // The first nine placeholders set every column, and the tenth selects the row by its
        // address; a conflict on another unique key replaces that row.
        return "UPDATE OR REPLACE `User` SET `accountAddress` = ?,`displayName` = ?,`inboxAddress` = ?,`publicKey` = ?,`privateKey` = ?,`status` = ?,`bundle` = ?,`hash` = ?,`image` = ? WHERE `accountAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        if (value.getAccountAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAccountAddress());
        }
        if (value.getDisplayName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getDisplayName());
        }
        if (value.getInboxAddress() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getInboxAddress());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPublicKey());
        }
        if (value.getPrivateKey() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPrivateKey());
        }
        final Integer _tmp;
        _tmp = Status.toInteger(value.getStatus());
        if (_tmp == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp);
        }
        if (value.getBundle() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBundle());
        }
        if (value.getHash() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getHash());
        }
        if (value.getImage() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindBlob(9, value.getImage());
        }
        // The WHERE placeholder takes the same address as column 1, so an update never moves a
        // user to a new key.
        if (value.getAccountAddress() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAccountAddress());
        }
      }
    };
  }

  @Override
  public void insertUsers(User... users) {
    __db.beginTransaction();
    try {
      // All users of one varargs call go into a single transaction, so if one fails none is kept.
      __insertionAdapterOfUser.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUser(User user) {
    __db.beginTransaction();
    try {
      // handle runs the update for this one user; when no row has the address, nothing changes.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public User getUserByAccountAddress(String accountAddress) {
    final String _sql = "SELECT * FROM User WHERE accountAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountAddress);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before reading; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
      final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
      final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
      final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final User _result;
      // Only the first row is read; because the address is the primary key, at most one row
      // matches.
      if(_cursor.moveToFirst()) {
        final String _tmpAccountAddress;
        _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
        final String _tmpDisplayName;
        _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
        final String _tmpInboxAddress;
        _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        final String _tmpPrivateKey;
        _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
        final Status _tmpStatus;
        final Integer _tmp;
        // A NULL status column reaches Status.toStatus as null instead of being read as 0 by
        // getInt.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfStatus);
        }
        _tmpStatus = Status.toStatus(_tmp);
        // Identity fields go through the constructor, while bundle, hash and image are applied
        // afterwards by setters, just as the entity keeps them outside its constructor.
        _result = new User(_tmpStatus,_tmpDisplayName,_tmpAccountAddress,_tmpInboxAddress,_tmpPrivateKey,_tmpPublicKey);
        final String _tmpBundle;
        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
        _result.setBundle(_tmpBundle);
        final String _tmpHash;
        _tmpHash = _cursor.getString(_cursorIndexOfHash);
        _result.setHash(_tmpHash);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
      } else {
        // When no row matches, the result is null.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor is closed and the pooled query released even when reading throws.
      _statement.release();
    }
  }
}
