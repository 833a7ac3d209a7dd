/*
 * Stores Account objects in the SQLite table `Account` through Room and reads them back. Writes go
 * through an insertion adapter, an update adapter and two shared DELETE statements, each run
 * inside its own transaction. Reads run SELECT queries and map every cursor row into an Account.
 * The Additionals, Converter and Status helpers translate between stored columns and field types.
 * The live variant re-runs its query whenever Room's invalidation tracker reports that the
 * `Account` table changed.
 */
package threads.core.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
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
import threads.core.api.Status;
import threads.core.api.VerificationType;

@SuppressWarnings({"unchecked", "deprecation"})
public class AccountDao_Impl implements AccountDao {
  // Database that every adapter, shared statement and query in this class runs against. It is
  // package-private rather than private, so code in the same package can reach it.
  final RoomDatabase __db;

  // Binds an Account's ten fields into the INSERT statement below; used only by insertAccounts.
  private final EntityInsertionAdapter __insertionAdapterOfAccount;

  // Binds an Account into the UPDATE statement below; used only by updateAccount.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfAccount;

  // Shared statements are taken with acquire and must be handed back with release, so one compiled
  // statement can be reused across calls.
  private final SharedSQLiteStatement __preparedStmtOfRemoveAccountByAccountAddress;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only builds the adapter and statement objects and stores their SQL text; nothing is executed
  // against the database here.
  public AccountDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccount = new EntityInsertionAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes SQLite delete any existing row that would break a uniqueness or
        // primary-key constraint before inserting. Inserting an account whose key is already
        // stored therefore overwrites it instead of throwing.
        return "INSERT OR REPLACE INTO `Account`(`additionals`,`accountAddress`,`publicKey`,`inboxAddress`,`date`,`image`,`status`,`bundle`,`verified`,`verificationType`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        // Placeholder indexes 1 to 10 must follow the column order in createQuery; reordering one
        // side without the other would store values in the wrong columns.
        final String _tmpAdditionals;
        // Additionals are stored as text produced by Additionals.toString; a null result is
        // written as SQL NULL.
        _tmpAdditionals = Additionals.toString(value.getAdditionals());
        if (_tmpAdditionals == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpAdditionals);
        }
        if (value.getAccountAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountAddress());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublicKey());
        }
        if (value.getInboxAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInboxAddress());
        }
        final Long _tmp;
        // The Date is stored as an integer column through Converter.toLong, and a null Long
        // becomes NULL.
        _tmp = Converter.toLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getImage());
        }
        final Integer _tmp_1;
        // Status is stored as an integer through Status.toInteger; a null result is written as
        // NULL.
        _tmp_1 = Status.toInteger(value.getStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getBundle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBundle());
        }
        // verified is a primitive boolean, so it is never NULL: true is stored as 1 and false as
        // 0.
        final int _tmp_2;
        _tmp_2 = value.isVerified() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final Integer _tmp_3;
        // The verification type is stored as an integer through Converter.toInteger, with null
        // mapped to NULL.
        _tmp_3 = Converter.toInteger(value.getVerificationType());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
      }
    };
    this.__updateAdapterOfAccount = new EntityDeletionOrUpdateAdapter<Account>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 10 set every column, including accountAddress itself; parameter 11
        // selects the row. OR REPLACE resolves a uniqueness conflict caused by the new values by
        // deleting the conflicting row.
        return "UPDATE OR REPLACE `Account` SET `additionals` = ?,`accountAddress` = ?,`publicKey` = ?,`inboxAddress` = ?,`date` = ?,`image` = ?,`status` = ?,`bundle` = ?,`verified` = ?,`verificationType` = ? WHERE `accountAddress` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Account value) {
        final String _tmpAdditionals;
        _tmpAdditionals = Additionals.toString(value.getAdditionals());
        if (_tmpAdditionals == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmpAdditionals);
        }
        if (value.getAccountAddress() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccountAddress());
        }
        if (value.getPublicKey() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPublicKey());
        }
        if (value.getInboxAddress() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getInboxAddress());
        }
        final Long _tmp;
        _tmp = Converter.toLong(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindBlob(6, value.getImage());
        }
        final Integer _tmp_1;
        _tmp_1 = Status.toInteger(value.getStatus());
        if (_tmp_1 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_1);
        }
        if (value.getBundle() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBundle());
        }
        final int _tmp_2;
        _tmp_2 = value.isVerified() ? 1 : 0;
        stmt.bindLong(9, _tmp_2);
        final Integer _tmp_3;
        _tmp_3 = Converter.toInteger(value.getVerificationType());
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // The WHERE key comes from the same getter as the SET value in parameter 2, so this
        // adapter can never change an account's address. A null address binds NULL, and `= NULL`
        // matches no row.
        if (value.getAccountAddress() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getAccountAddress());
        }
      }
    };
    // One reusable DELETE statement for removing a single account by its address.
    this.__preparedStmtOfRemoveAccountByAccountAddress = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Account WHERE accountAddress = ?";
        return _query;
      }
    };
    // Reusable DELETE without a WHERE clause; running it empties the table.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Account";
        return _query;
      }
    };
  }

  @Override
  public void insertAccounts(Account... accounts) {
    // All accounts passed in are written in one transaction, so either all of them are stored or
    // none are. If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfAccount.insert(accounts);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAccount(Account account) {
    __db.beginTransaction();
    try {
      // handle runs the UPDATE for this one account; the affected-row count it produces is not
      // returned by this method.
      __updateAdapterOfAccount.handle(account);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeAccountByAccountAddress(String accountAddress) {
    // The statement is taken before the transaction starts and released in finally, after
    // endTransaction, so it goes back to the shared pool even when the delete fails.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveAccountByAccountAddress.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (accountAddress == null) {
        // A null address binds NULL, and `accountAddress = NULL` matches no row, so nothing is
        // deleted.
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, accountAddress);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveAccountByAccountAddress.release(_stmt);
    }
  }

  @Override
  public void clear() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row in one statement; an empty table is left unchanged.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public Account getAccountByAccountAddress(String address) {
    final String _sql = "SELECT * FROM Account WHERE accountAddress =?";
    // Takes a pooled query object with one argument slot; the finally block below must release it
    // or it is not returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (address == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, address);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks a column, so a
      // mismatch between schema and mapping fails at once instead of reading wrong columns.
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
      final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
      final int _cursorIndexOfVerificationType = _cursor.getColumnIndexOrThrow("verificationType");
      final Account _result;
      // Only the first row is mapped; any further rows with the same address are ignored. With no
      // match the method returns null.
      if(_cursor.moveToFirst()) {
        final String _tmpAccountAddress;
        _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        final String _tmpInboxAddress;
        _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
        // The constructor takes address, inbox address, then public key, which is not the column
        // order above; swapping these arguments would silently mix up inbox address and key.
        _result = new Account(_tmpAccountAddress,_tmpInboxAddress,_tmpPublicKey);
        final String _tmpAdditionals;
        _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
        final Additionals _tmpAdditionals_1;
        // Text is turned back into Additionals with Additionals.toAdditionals, mirroring the
        // toString used when writing.
        _tmpAdditionals_1 = Additionals.toAdditionals(_tmpAdditionals);
        _result.setAdditionals(_tmpAdditionals_1);
        final Long _tmp;
        // The NULL check comes before getLong because SQLite cursors read NULL as 0. Without it, a
        // missing date would reach Converter.toDate as 0 instead of null.
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = Converter.toDate(_tmp);
        _result.setDate(_tmpDate);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final Integer _tmp_1;
        // Same NULL guard for status, so Status.toStatus receives null rather than 0 for a missing
        // value.
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Status _tmpStatus;
        _tmpStatus = Status.toStatus(_tmp_1);
        _result.setStatus(_tmpStatus);
        final String _tmpBundle;
        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
        _result.setBundle(_tmpBundle);
        final boolean _tmpVerified;
        // Any non-zero integer reads as true; a NULL here would read as 0 and become false.
        _tmpVerified = _cursor.getInt(_cursorIndexOfVerified) != 0;
        _result.setVerified(_tmpVerified);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVerificationType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVerificationType);
        }
        final VerificationType _tmpVerificationType;
        // The stored integer, or null, is mapped back through Converter.getVerificationType.
        _tmpVerificationType = Converter.getVerificationType(_tmp_2);
        _result.setVerificationType(_tmpVerificationType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are released in finally, so an exception while mapping does not
      // leak either one.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Account getAccountByInboxAddress(String inboxAddress) {
    // Same mapping as the address lookup, but matched on inboxAddress. If several rows share an
    // inbox address, only the first one the cursor returns is used.
    final String _sql = "SELECT * FROM Account WHERE inboxAddress =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (inboxAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, inboxAddress);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
      final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
      final int _cursorIndexOfVerificationType = _cursor.getColumnIndexOrThrow("verificationType");
      final Account _result;
      if(_cursor.moveToFirst()) {
        final String _tmpAccountAddress;
        _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        final String _tmpInboxAddress;
        _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
        _result = new Account(_tmpAccountAddress,_tmpInboxAddress,_tmpPublicKey);
        final String _tmpAdditionals;
        _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
        final Additionals _tmpAdditionals_1;
        _tmpAdditionals_1 = Additionals.toAdditionals(_tmpAdditionals);
        _result.setAdditionals(_tmpAdditionals_1);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = Converter.toDate(_tmp);
        _result.setDate(_tmpDate);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _result.setImage(_tmpImage);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Status _tmpStatus;
        _tmpStatus = Status.toStatus(_tmp_1);
        _result.setStatus(_tmpStatus);
        final String _tmpBundle;
        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
        _result.setBundle(_tmpBundle);
        final boolean _tmpVerified;
        _tmpVerified = _cursor.getInt(_cursorIndexOfVerified) != 0;
        _result.setVerified(_tmpVerified);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVerificationType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVerificationType);
        }
        final VerificationType _tmpVerificationType;
        _tmpVerificationType = Converter.getVerificationType(_tmp_2);
        _result.setVerificationType(_tmpVerificationType);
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
  public Account[] getAccounts() {
    final String _sql = "SELECT * FROM Account";
    // No argument slots are needed because this query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
      final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
      final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
      final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
      final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
      final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
      final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
      final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
      final int _cursorIndexOfVerificationType = _cursor.getColumnIndexOrThrow("verificationType");
      // The array is sized from the row count before iterating, and _index fills it in cursor
      // order. An empty table yields a zero-length array, never null.
      final Account[] _result = new Account[_cursor.getCount()];
      int _index = 0;
      // The cursor starts before the first row, so moveToNext visits each row exactly once.
      while(_cursor.moveToNext()) {
        final Account _item;
        final String _tmpAccountAddress;
        _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
        final String _tmpPublicKey;
        _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
        final String _tmpInboxAddress;
        _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
        _item = new Account(_tmpAccountAddress,_tmpInboxAddress,_tmpPublicKey);
        final String _tmpAdditionals;
        _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
        final Additionals _tmpAdditionals_1;
        _tmpAdditionals_1 = Additionals.toAdditionals(_tmpAdditionals);
        _item.setAdditionals(_tmpAdditionals_1);
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        final Date _tmpDate;
        _tmpDate = Converter.toDate(_tmp);
        _item.setDate(_tmpDate);
        final byte[] _tmpImage;
        _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
        _item.setImage(_tmpImage);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
        }
        final Status _tmpStatus;
        _tmpStatus = Status.toStatus(_tmp_1);
        _item.setStatus(_tmpStatus);
        final String _tmpBundle;
        _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
        _item.setBundle(_tmpBundle);
        final boolean _tmpVerified;
        _tmpVerified = _cursor.getInt(_cursorIndexOfVerified) != 0;
        _item.setVerified(_tmpVerified);
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVerificationType)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfVerificationType);
        }
        final VerificationType _tmpVerificationType;
        _tmpVerificationType = Converter.getVerificationType(_tmp_2);
        _item.setVerificationType(_tmpVerificationType);
        _result[_index] = _item;
        _index ++;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Account>> getLiveDataAccounts() {
    final String _sql = "SELECT * FROM Account";
    // Unlike the one-shot queries, this statement is acquired once and reused by every compute
    // call; it is released only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // ComputableLiveData runs compute to produce each value its LiveData emits, and runs it again
    // after invalidate.
    return new ComputableLiveData<List<Account>>() {
      private InvalidationTracker.Observer _observer;

      @Override
      protected List<Account> compute() {
        // The observer is created and registered on the first compute only; later recomputes reuse
        // it instead of adding duplicates.
        if (_observer == null) {
          // Watches the `Account` table, so any write through the methods above that reaches the
          // invalidation tracker triggers a recompute.
          _observer = new InvalidationTracker.Observer("Account") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              // invalidate marks the current list stale so compute runs again and a fresh list is
              // emitted.
              invalidate();
            }
          };
          // Registered weakly, so the tracker does not keep this object alive. The _observer field
          // keeps it strongly reachable for as long as this ComputableLiveData exists.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Each recompute re-executes the full SELECT and builds a new list, so subscribers get a
        // new snapshot rather than edits to the old one.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
          final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
          final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
          final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
          final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
          final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
          final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
          final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
          final int _cursorIndexOfVerified = _cursor.getColumnIndexOrThrow("verified");
          final int _cursorIndexOfVerificationType = _cursor.getColumnIndexOrThrow("verificationType");
          // The row count is used only as an initial capacity; the list grows through add, and an
          // empty table gives an empty list.
          final List<Account> _result = new ArrayList<Account>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Account _item;
            final String _tmpAccountAddress;
            _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
            final String _tmpPublicKey;
            _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
            final String _tmpInboxAddress;
            _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
            _item = new Account(_tmpAccountAddress,_tmpInboxAddress,_tmpPublicKey);
            final String _tmpAdditionals;
            _tmpAdditionals = _cursor.getString(_cursorIndexOfAdditionals);
            final Additionals _tmpAdditionals_1;
            _tmpAdditionals_1 = Additionals.toAdditionals(_tmpAdditionals);
            _item.setAdditionals(_tmpAdditionals_1);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfDate);
            }
            final Date _tmpDate;
            _tmpDate = Converter.toDate(_tmp);
            _item.setDate(_tmpDate);
            final byte[] _tmpImage;
            _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
            _item.setImage(_tmpImage);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
            }
            final Status _tmpStatus;
            _tmpStatus = Status.toStatus(_tmp_1);
            _item.setStatus(_tmpStatus);
            final String _tmpBundle;
            _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
            _item.setBundle(_tmpBundle);
            final boolean _tmpVerified;
            _tmpVerified = _cursor.getInt(_cursorIndexOfVerified) != 0;
            _item.setVerified(_tmpVerified);
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfVerificationType)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfVerificationType);
            }
            final VerificationType _tmpVerificationType;
            _tmpVerificationType = Converter.getVerificationType(_tmp_2);
            _item.setVerificationType(_tmpVerificationType);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement must stay acquired because later
          // recomputes query with it again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Hands the shared query object back to its pool once this object is garbage-collected.
        _statement.release();
      }
    }.getLiveData();
  }
}
