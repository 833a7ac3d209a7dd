/*
 * Implements UserDao over a Room database: User rows are written through an INSERT OR REPLACE
 * adapter and an UPDATE OR REPLACE adapter matched on accountAddress, wiped with a shared DELETE
 * statement, and read back through cursors into User objects. Both directions convert the same two
 * fields, Additionals to and from a String and Status to and from an Integer, so those converter
 * pairs must stay inverse to each other. Write methods run inside a transaction on __db, while
 * read methods run their query outside one. getLiveDataUser re-runs its single-row query whenever
 * the User table is invalidated.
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

import java.util.Set;

import threads.core.api.Additionals;
import threads.core.api.Status;

public class UserDao_Impl implements UserDao {
	/**
	 * The database handle shared by both adapters, the clear statement and every query below; it
	 * is also used to open and close transactions.
	 */
	final RoomDatabase __db;

	/**
	 * Compiled once per DAO instance; the OR REPLACE clause makes SQLite replace any existing row
	 * that conflicts on a key or unique constraint instead of failing.
	 */
	private final EntityInsertionAdapter __insertionAdapterOfUser;

	/**
	 * Rewrites every column of the row whose accountAddress matches the user being passed in.
	 */
	private final EntityDeletionOrUpdateAdapter __updateAdapterOfUser;

	/**
	 * A single DELETE statement that clear() acquires and releases on each call rather than
	 * recompiling it.
	 */
	private final SharedSQLiteStatement __preparedStmtOfClear;

	public UserDao_Impl(RoomDatabase __db) {
		this.__db = __db;
		this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
			// The column order here fixes the placeholder positions 1 to 9 that bind() fills, so a
			// column added or moved must change both places together.
			public String createQuery() {
				return "INSERT OR REPLACE INTO `User`(`additionals`,`accountAddress`,`displayName`,`inboxAddress`,`publicKey`,`privateKey`,`status`,`bundle`,`image`) VALUES (?,?,?,?,?,?,?,?,?)";
			}

			// Each field goes to its placeholder as NULL when absent, otherwise with a typed bind;
			// Additionals is first serialized to a String, so a null from that converter also
			// stores NULL.
			public void bind(SupportSQLiteStatement stmt, User value) {
				final String _tmp = Additionals.toString(value.getAdditionals());
				if (_tmp == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, _tmp);
				}
				if (value.getAccountAddress() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getAccountAddress());
				}
				if (value.getDisplayName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getDisplayName());
				}
				if (value.getInboxAddress() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getInboxAddress());
				}
				if (value.getPublicKey() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getPublicKey());
				}
				if (value.getPrivateKey() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getPrivateKey());
				}
				// Status is stored as an integer code; a null code gives a NULL status column,
				// which the readers below turn back into Status.toStatus(null).
				final Integer _tmp_1 = Status.toInteger(value.getStatus());
				if (_tmp_1 == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindLong(7, _tmp_1.intValue());
				}
				if (value.getBundle() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getBundle());
				}
				if (value.getImage() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindBlob(9, value.getImage());
				}
			}
		};
		this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
			public String createQuery() {
				return "UPDATE OR REPLACE `User` SET `additionals` = ?,`accountAddress` = ?,`displayName` = ?,`inboxAddress` = ?,`publicKey` = ?,`privateKey` = ?,`status` = ?,`bundle` = ?,`image` = ? WHERE `accountAddress` = ?";
			}

			// Binds positions 1 to 9 exactly as the insert adapter does, then fills position 10
			// for the WHERE clause.
			public void bind(SupportSQLiteStatement stmt, User value) {
				final String _tmp = Additionals.toString(value.getAdditionals());
				if (_tmp == null) {
					stmt.bindNull(1);
				} else {
					stmt.bindString(1, _tmp);
				}
				if (value.getAccountAddress() == null) {
					stmt.bindNull(2);
				} else {
					stmt.bindString(2, value.getAccountAddress());
				}
				if (value.getDisplayName() == null) {
					stmt.bindNull(3);
				} else {
					stmt.bindString(3, value.getDisplayName());
				}
				if (value.getInboxAddress() == null) {
					stmt.bindNull(4);
				} else {
					stmt.bindString(4, value.getInboxAddress());
				}
				if (value.getPublicKey() == null) {
					stmt.bindNull(5);
				} else {
					stmt.bindString(5, value.getPublicKey());
				}
				if (value.getPrivateKey() == null) {
					stmt.bindNull(6);
				} else {
					stmt.bindString(6, value.getPrivateKey());
				}
				final Integer _tmp_1 = Status.toInteger(value.getStatus());
				if (_tmp_1 == null) {
					stmt.bindNull(7);
				} else {
					stmt.bindLong(7, _tmp_1.intValue());
				}
				if (value.getBundle() == null) {
					stmt.bindNull(8);
				} else {
					stmt.bindString(8, value.getBundle());
				}
				if (value.getImage() == null) {
					stmt.bindNull(9);
				} else {
					stmt.bindBlob(9, value.getImage());
				}
				// Position 10 repeats the accountAddress, so the update targets the row with the
				// user's current address and writes that same address back. Under SQL comparison
				// rules, a null address matches no row.
				if (value.getAccountAddress() == null) {
					stmt.bindNull(10);
				} else {
					stmt.bindString(10, value.getAccountAddress());
				}
			}
		};
		this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
			public String createQuery() {
				final String _query = "DELETE FROM User";
				return "DELETE FROM User";
			}
		};
	}

	/**
	 * All users are inserted in one transaction. If any insert throws, setTransactionSuccessful is
	 * skipped and endTransaction rolls back the whole batch. With no arguments nothing is written
	 * and the empty transaction commits.
	 */
	public void insertUsers(User... users) {
		__db.beginTransaction();
		try {
			__insertionAdapterOfUser.insert(users);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * handle() runs the UPDATE for this single user inside a transaction; a user whose address has
	 * no stored row leaves the table unchanged.
	 */
	public void updateUser(User user) {
		__db.beginTransaction();
		try {
			__updateAdapterOfUser.handle(user);
			__db.setTransactionSuccessful();
		} finally {
			__db.endTransaction();
		}
	}

	/**
	 * The statement is acquired before the transaction starts and released in finally after
	 * endTransaction, so it returns to the shared statement even when the delete throws.
	 */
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
	 * The Status argument goes through the same Status.toInteger conversion used on insert, so it
	 * is compared with the stored integer code. A null argument binds NULL, which matches no row
	 * and yields an empty array.
	 */
	public User[] getUsersByStatus(Status statusSearch) {
		final String _sql = "SELECT * FROM User WHERE status LIKE ?";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
		int _argIndex = 1;
		final Integer _tmp = Status.toInteger(statusSearch);
		if (_tmp == null) {
			_statement.bindNull(_argIndex);
		} else {
			_statement.bindLong(_argIndex, _tmp.intValue());
		}
		final Cursor _cursor = __db.query(_statement);
		try {
			// Column positions are looked up once by name before the loop. getColumnIndexOrThrow
			// throws IllegalArgumentException if the table lacks one of these columns.
			final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
			final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
			final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
			final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
			final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
			final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
			final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
			final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
			final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
			// The array is sized from the cursor's row count and filled in cursor order, so zero
			// matching rows return an empty array, never null.
			final User[] _result = new User[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final String _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
				final String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
				final String _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
				final String _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
				final String _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
				// The constructor takes displayName, accountAddress, inboxAddress, privateKey,
				// publicKey in that order, which differs from the column order; swapping two
				// arguments would silently store values in the wrong fields.
				final User _item = new User(_tmpDisplayName, _tmpAccountAddress, _tmpInboxAddress, _tmpPrivateKey, _tmpPublicKey);
				final String _tmp_1 = _cursor.getString(_cursorIndexOfAdditionals);
				final Additionals _tmpAdditionals = Additionals.toAdditionals(_tmp_1);
				_item.setAdditionals(_tmpAdditionals);
				final Integer _tmp_2;
				// isNull is checked before getInt so that a NULL status reaches Status.toStatus as
				// null rather than as a number.
				if (_cursor.isNull(_cursorIndexOfStatus)) {
					_tmp_2 = null;
				} else {
					_tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
				}
				final Status _tmpStatus = Status.toStatus(_tmp_2);
				_item.setStatus(_tmpStatus);
				final String _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
				_item.setBundle(_tmpBundle);
				final byte[] _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
				_item.setImage(_tmpImage);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			// Closing the cursor and releasing the query in finally frees both even when a column
			// lookup or conversion throws.
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Uses the same row mapping as getUsersByStatus but binds no arguments, so the acquired query
	 * has zero slots.
	 */
	public User[] getUsers() {
		final String _sql = "SELECT * FROM User";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
			final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
			final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
			final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
			final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
			final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
			final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
			final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
			final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
			final User[] _result = new User[_cursor.getCount()];
			int _index = 0;
			while (_cursor.moveToNext()) {
				final String _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
				final String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
				final String _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
				final String _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
				final String _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
				final User _item = new User(_tmpDisplayName, _tmpAccountAddress, _tmpInboxAddress, _tmpPrivateKey, _tmpPublicKey);
				final String _tmp = _cursor.getString(_cursorIndexOfAdditionals);
				final Additionals _tmpAdditionals = Additionals.toAdditionals(_tmp);
				_item.setAdditionals(_tmpAdditionals);
				final Integer _tmp_1;
				if (_cursor.isNull(_cursorIndexOfStatus)) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
				}
				final Status _tmpStatus = Status.toStatus(_tmp_1);
				_item.setStatus(_tmpStatus);
				final String _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
				_item.setBundle(_tmpBundle);
				final byte[] _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
				_item.setImage(_tmpImage);
				_result[_index] = _item;
				_index++;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * Without ORDER BY, SQLite does not define which row LIMIT 1 picks when several users exist.
	 * An empty table returns null.
	 */
	public User getUser() {
		final String _sql = "SELECT * FROM User LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		final Cursor _cursor = __db.query(_statement);
		try {
			final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
			final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
			final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
			final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
			final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
			final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
			final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
			final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
			final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
			final User _result;
			// moveToFirst returns false only when the result has no row, which selects the null
			// result below.
			if (_cursor.moveToFirst()) {
				final String _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
				final String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
				final String _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
				final String _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
				final String _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
				_result = new User(_tmpDisplayName, _tmpAccountAddress, _tmpInboxAddress, _tmpPrivateKey, _tmpPublicKey);
				final String _tmp = _cursor.getString(_cursorIndexOfAdditionals);
				final Additionals _tmpAdditionals = Additionals.toAdditionals(_tmp);
				_result.setAdditionals(_tmpAdditionals);
				final Integer _tmp_1;
				if (_cursor.isNull(_cursorIndexOfStatus)) {
					_tmp_1 = null;
				} else {
					_tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
				}
				final Status _tmpStatus = Status.toStatus(_tmp_1);
				_result.setStatus(_tmpStatus);
				final String _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
				_result.setBundle(_tmpBundle);
				final byte[] _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
				_result.setImage(_tmpImage);
			} else {
				_result = null;
			}
			return _result;
		} finally {
			_cursor.close();
			_statement.release();
		}
	}

	/**
	 * The query is acquired once here and reused by every compute() call for the life of the
	 * returned LiveData, so it is released in finalize rather than after each read.
	 */
	public LiveData<User> getLiveDataUser() {
		final String _sql = "SELECT * FROM User LIMIT 1";
		final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
		return new ComputableLiveData<User>() {
			// Kept in a field because the invalidation tracker holds observers only weakly; this
			// reference keeps the observer alive as long as the ComputableLiveData itself.
			private InvalidationTracker.Observer _observer;

			protected User compute() {
				// Registered lazily on the first compute and only once, since later calls find the
				// field already set.
				if (_observer == null) {
					_observer = new InvalidationTracker.Observer("User") {
						public void onInvalidated(@NonNull Set<String> tables) {
							// Marks the cached value stale, so ComputableLiveData calls compute()
							// again and the observers of the LiveData receive the re-read user.
							invalidate();
						}
					};
					__db.getInvalidationTracker().addWeakObserver(_observer);
				}
				// Only the cursor is closed in finally, because the statement must stay usable for
				// the next recomputation.
				final Cursor _cursor = __db.query(_statement);
				try {
					final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
					final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
					final int _cursorIndexOfDisplayName = _cursor.getColumnIndexOrThrow("displayName");
					final int _cursorIndexOfInboxAddress = _cursor.getColumnIndexOrThrow("inboxAddress");
					final int _cursorIndexOfPublicKey = _cursor.getColumnIndexOrThrow("publicKey");
					final int _cursorIndexOfPrivateKey = _cursor.getColumnIndexOrThrow("privateKey");
					final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
					final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
					final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
					final User _result;
					if (_cursor.moveToFirst()) {
						final String _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
						final String _tmpDisplayName = _cursor.getString(_cursorIndexOfDisplayName);
						final String _tmpInboxAddress = _cursor.getString(_cursorIndexOfInboxAddress);
						final String _tmpPublicKey = _cursor.getString(_cursorIndexOfPublicKey);
						final String _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey);
						_result = new User(_tmpDisplayName, _tmpAccountAddress, _tmpInboxAddress, _tmpPrivateKey, _tmpPublicKey);
						final String _tmp = _cursor.getString(_cursorIndexOfAdditionals);
						final Additionals _tmpAdditionals = Additionals.toAdditionals(_tmp);
						_result.setAdditionals(_tmpAdditionals);
						final Integer _tmp_1;
						if (_cursor.isNull(_cursorIndexOfStatus)) {
							_tmp_1 = null;
						} else {
							_tmp_1 = _cursor.getInt(_cursorIndexOfStatus);
						}
						final Status _tmpStatus = Status.toStatus(_tmp_1);
						_result.setStatus(_tmpStatus);
						final String _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
						_result.setBundle(_tmpBundle);
						final byte[] _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
						_result.setImage(_tmpImage);
					} else {
						_result = null;
					}
					return _result;
				} finally {
					_cursor.close();
				}
			}

			// Returns the shared query once the ComputableLiveData is garbage collected.
			protected void finalize() {
				_statement.release();
			}
		}.getLiveData();
	}
}
