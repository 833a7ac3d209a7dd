/*
 * Maps SearchSettings objects to and from rows of the SearchSettings table through Room. Writes go
 * through two binders built once in the constructor, an insert adapter and an update adapter. Both
 * turn each property into a positional SQL parameter, using Converter and CountryConverter for the
 * enum, tag, duration, date and country values and 1/0 for booleans. Each write method wraps its
 * statement in a database transaction. The two read methods run the same query by id and rebuild
 * an object column by column: one returns it once, the other wraps it in LiveData that re-runs the
 * query whenever the table changes.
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

import java.util.Date;
import java.util.Set;

import threads.core.api.Tag;

/**
 * Holds the database and three reusable statement helpers, all created in the constructor, so the
 * DAO must be built with a RoomDatabase before any method is called.
 */
public class SearchSettingsDao_Impl implements SearchSettingsDao {
  final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSearchSettings;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSearchSettings;

  /**
   * Shared DELETE statement; every acquire must be paired with a release so the compiled statement
   * can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * The adapters and the shared statement take their SQL from createQuery, while the per-object
   * values are supplied separately through bind.
   */
  public SearchSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchSettings = new EntityInsertionAdapter<SearchSettings>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE means that when a new row collides with an existing row on a unique or
        // primary key constraint, SQLite deletes the old row and stores the new one instead of
        // failing. The column order here must match the bind indexes below one for one.
        return "INSERT OR REPLACE INTO `SearchSettings`(`id`,`gender`,`mode`,`minAge`,`maxAge`,`country`,`minDate`,`maxDate`,`tag`,`duration`,`alwaysShowMarkedAdvertisements`,`showNotifications`,`enableNotifications`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSettings value) {
        // Parameter indexes are 1-based; a null id binds SQL NULL instead of calling bindString.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Integer _tmp;
        // Converted values are checked for null before binding because bindLong takes a primitive
        // and unboxing a null Integer would throw; a null result stores NULL in the column.
        _tmp = Converter.toInteger(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = Converter.toInteger(value.getMode());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        // Ages are bound directly from the getters as numbers, so this path never writes NULL into
        // these columns.
        stmt.bindLong(4, value.getMinAge());
        stmt.bindLong(5, value.getMaxAge());
        final String _tmp_2;
        _tmp_2 = CountryConverter.toString(value.getCountry());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = Converter.toLong(value.getMinDate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = Converter.toLong(value.getMaxDate());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = Converter.toInteger(value.getTag());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        final Integer _tmp_6;
        _tmp_6 = Converter.toInteger(value.getDuration());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_6);
        }
        final int _tmp_7;
        // Booleans are stored as integers: true becomes 1 and false becomes 0.
        _tmp_7 = value.isAlwaysShowMarkedAdvertisements() ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getShowNotifications() ? 1 : 0;
        stmt.bindLong(12, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getEnableNotifications() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
      }
    };
    this.__updateAdapterOfSearchSettings = new EntityDeletionOrUpdateAdapter<SearchSettings>(__db) {
      @Override
      public String createQuery() {
        // Fourteen parameters are bound: the thirteen SET values in the same order as the insert,
        // plus the id again for the WHERE clause. OR REPLACE makes SQLite delete any other row the
        // new values would clash with on a unique constraint, instead of aborting the update.
        return "UPDATE OR REPLACE `SearchSettings` SET `id` = ?,`gender` = ?,`mode` = ?,`minAge` = ?,`maxAge` = ?,`country` = ?,`minDate` = ?,`maxDate` = ?,`tag` = ?,`duration` = ?,`alwaysShowMarkedAdvertisements` = ?,`showNotifications` = ?,`enableNotifications` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchSettings value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Integer _tmp;
        _tmp = Converter.toInteger(value.getGender());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        _tmp_1 = Converter.toInteger(value.getMode());
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        stmt.bindLong(4, value.getMinAge());
        stmt.bindLong(5, value.getMaxAge());
        final String _tmp_2;
        _tmp_2 = CountryConverter.toString(value.getCountry());
        if (_tmp_2 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_2);
        }
        final Long _tmp_3;
        _tmp_3 = Converter.toLong(value.getMinDate());
        if (_tmp_3 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_3);
        }
        final Long _tmp_4;
        _tmp_4 = Converter.toLong(value.getMaxDate());
        if (_tmp_4 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_4);
        }
        final Integer _tmp_5;
        _tmp_5 = Converter.toInteger(value.getTag());
        if (_tmp_5 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_5);
        }
        final Integer _tmp_6;
        _tmp_6 = Converter.toInteger(value.getDuration());
        if (_tmp_6 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_6);
        }
        final int _tmp_7;
        _tmp_7 = value.isAlwaysShowMarkedAdvertisements() ? 1 : 0;
        stmt.bindLong(11, _tmp_7);
        final int _tmp_8;
        _tmp_8 = value.getShowNotifications() ? 1 : 0;
        stmt.bindLong(12, _tmp_8);
        final int _tmp_9;
        _tmp_9 = value.getEnableNotifications() ? 1 : 0;
        stmt.bindLong(13, _tmp_9);
        // Parameter 14 selects the row to change. Because it is the same id as parameter 1, the
        // update rewrites a row in place; for settings with id "a", both 1 and 14 get "a". A null
        // id matches no row, since id = NULL is never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getId());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, with no condition.
        final String _query = "DELETE FROM SearchSettings";
        return _query;
      }
    };
  }

  @Override
  public void insertSearchSettings(SearchSettings... searchSettings) {
    // All passed objects go into one transaction. If any insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the call. With an empty array nothing
    // is written, but the transaction still opens and commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSearchSettings.insert(searchSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSearchSettings(SearchSettings searchSettings) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is discarded here. If no row has this id,
      // the call finishes without error and without effect.
      __updateAdapterOfSearchSettings.handle(searchSettings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    // The statement is acquired before the transaction and released only after endTransaction, so
    // it is not returned for reuse while the delete is still running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The deleted-row count is ignored; on an empty table nothing is removed and the transaction
      // still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public SearchSettings getSearchSettings(String id) {
    final String _sql = "SELECT * FROM SearchSettings WHERE id =?";
    // Takes a pooled query object sized for one argument; it must be released in the finally block
    // below so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since id = NULL is never true in SQL, the query then returns no
    // row and the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the row is read, so the mapping does
      // not depend on the column order of SELECT *; a missing column makes getColumnIndexOrThrow
      // throw IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
      final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
      final int _cursorIndexOfMinAge = _cursor.getColumnIndexOrThrow("minAge");
      final int _cursorIndexOfMaxAge = _cursor.getColumnIndexOrThrow("maxAge");
      final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
      final int _cursorIndexOfMinDate = _cursor.getColumnIndexOrThrow("minDate");
      final int _cursorIndexOfMaxDate = _cursor.getColumnIndexOrThrow("maxDate");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
      final int _cursorIndexOfAlwaysShowMarkedAdvertisements = _cursor.getColumnIndexOrThrow("alwaysShowMarkedAdvertisements");
      final int _cursorIndexOfShowNotifications = _cursor.getColumnIndexOrThrow("showNotifications");
      final int _cursorIndexOfEnableNotifications = _cursor.getColumnIndexOrThrow("enableNotifications");
      final SearchSettings _result;
      // Only the first row is read, so if several rows shared an id the rest would be ignored; an
      // empty result gives null.
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // The id goes into the constructor, and every other column is applied through a setter
        // afterwards.
        _result = new SearchSettings(_tmpId);
        final Integer _tmp;
        // isNull is checked before getInt so that a NULL column reaches the converter as null
        // rather than as a number.
        if (_cursor.isNull(_cursorIndexOfGender)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfGender);
        }
        final Gender _tmpGender;
        _tmpGender = Converter.toGender(_tmp);
        _result.setGender(_tmpGender);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfMode)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfMode);
        }
        final Mode _tmpMode;
        _tmpMode = Converter.toMode(_tmp_1);
        _result.setMode(_tmpMode);
        final int _tmpMinAge;
        // Unlike the converted columns, ages have no null check and go straight into int setters.
        _tmpMinAge = _cursor.getInt(_cursorIndexOfMinAge);
        _result.setMinAge(_tmpMinAge);
        final int _tmpMaxAge;
        _tmpMaxAge = _cursor.getInt(_cursorIndexOfMaxAge);
        _result.setMaxAge(_tmpMaxAge);
        final String _tmp_2;
        _tmp_2 = _cursor.getString(_cursorIndexOfCountry);
        final Country _tmpCountry;
        _tmpCountry = CountryConverter.toCountry(_tmp_2);
        _result.setCountry(_tmpCountry);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfMinDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfMinDate);
        }
        final Date _tmpMinDate;
        _tmpMinDate = Converter.toDate(_tmp_3);
        _result.setMinDate(_tmpMinDate);
        final Long _tmp_4;
        if (_cursor.isNull(_cursorIndexOfMaxDate)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getLong(_cursorIndexOfMaxDate);
        }
        final Date _tmpMaxDate;
        _tmpMaxDate = Converter.toDate(_tmp_4);
        _result.setMaxDate(_tmpMaxDate);
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfTag)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfTag);
        }
        final Tag _tmpTag;
        _tmpTag = Converter.toTag(_tmp_5);
        _result.setTag(_tmpTag);
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDuration)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfDuration);
        }
        final Duration _tmpDuration;
        _tmpDuration = Converter.toDuration(_tmp_6);
        _result.setDuration(_tmpDuration);
        final boolean _tmpIsAlwaysShowMarkedAdvertisements;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAlwaysShowMarkedAdvertisements);
        // Any nonzero stored value reads as true, so a column holding 2 gives true and only 0
        // gives false.
        _tmpIsAlwaysShowMarkedAdvertisements = _tmp_7 != 0;
        _result.setAlwaysShowMarkedAdvertisements(_tmpIsAlwaysShowMarkedAdvertisements);
        final boolean _tmpShowNotifications;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfShowNotifications);
        _tmpShowNotifications = _tmp_8 != 0;
        _result.setShowNotifications(_tmpShowNotifications);
        final boolean _tmpEnableNotifications;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfEnableNotifications);
        _tmpEnableNotifications = _tmp_9 != 0;
        _result.setEnableNotifications(_tmpEnableNotifications);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query object released even if reading a column throws; the
      // query object must not be used after release.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<SearchSettings> getLiveDataSearchSettings(String id) {
    final String _sql = "SELECT * FROM SearchSettings WHERE id =?";
    // The bound query is created once per returned LiveData and reused by every recomputation, so
    // it is released only when the wrapper object is finalized, not after each query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    return new ComputableLiveData<SearchSettings>() {
      // Created lazily inside the first compute call, so table tracking starts only once the
      // LiveData is first computed.
      private InvalidationTracker.Observer _observer;

      @Override
      protected SearchSettings compute() {
        // Recompute whenever the SearchSettings table changes
        if (_observer == null) {
          // Listens only to the SearchSettings table. Any insert, update or clear on it calls
          // invalidate, which makes ComputableLiveData run compute again and post the new result
          // to observers.
          _observer = new InvalidationTracker.Observer("SearchSettings") {
            @Override
            public void onInvalidated(@NonNull Set<String> tables) {
              invalidate();
            }
          };
          // The tracker holds the observer only weakly, so it stays registered as long as this
          // object keeps it in _observer.
          __db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Uses the same column mapping as getSearchSettings; when no row matches, null is posted
        // to the LiveData.
        final Cursor _cursor = __db.query(_statement);
        try {
          final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
          final int _cursorIndexOfGender = _cursor.getColumnIndexOrThrow("gender");
          final int _cursorIndexOfMode = _cursor.getColumnIndexOrThrow("mode");
          final int _cursorIndexOfMinAge = _cursor.getColumnIndexOrThrow("minAge");
          final int _cursorIndexOfMaxAge = _cursor.getColumnIndexOrThrow("maxAge");
          final int _cursorIndexOfCountry = _cursor.getColumnIndexOrThrow("country");
          final int _cursorIndexOfMinDate = _cursor.getColumnIndexOrThrow("minDate");
          final int _cursorIndexOfMaxDate = _cursor.getColumnIndexOrThrow("maxDate");
          final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
          final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
          final int _cursorIndexOfAlwaysShowMarkedAdvertisements = _cursor.getColumnIndexOrThrow("alwaysShowMarkedAdvertisements");
          final int _cursorIndexOfShowNotifications = _cursor.getColumnIndexOrThrow("showNotifications");
          final int _cursorIndexOfEnableNotifications = _cursor.getColumnIndexOrThrow("enableNotifications");
          final SearchSettings _result;
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            _result = new SearchSettings(_tmpId);
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfGender)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfGender);
            }
            final Gender _tmpGender;
            _tmpGender = Converter.toGender(_tmp);
            _result.setGender(_tmpGender);
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfMode)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfMode);
            }
            final Mode _tmpMode;
            _tmpMode = Converter.toMode(_tmp_1);
            _result.setMode(_tmpMode);
            final int _tmpMinAge;
            _tmpMinAge = _cursor.getInt(_cursorIndexOfMinAge);
            _result.setMinAge(_tmpMinAge);
            final int _tmpMaxAge;
            _tmpMaxAge = _cursor.getInt(_cursorIndexOfMaxAge);
            _result.setMaxAge(_tmpMaxAge);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfCountry);
            final Country _tmpCountry;
            _tmpCountry = CountryConverter.toCountry(_tmp_2);
            _result.setCountry(_tmpCountry);
            final Long _tmp_3;
            if (_cursor.isNull(_cursorIndexOfMinDate)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getLong(_cursorIndexOfMinDate);
            }
            final Date _tmpMinDate;
            _tmpMinDate = Converter.toDate(_tmp_3);
            _result.setMinDate(_tmpMinDate);
            final Long _tmp_4;
            if (_cursor.isNull(_cursorIndexOfMaxDate)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getLong(_cursorIndexOfMaxDate);
            }
            final Date _tmpMaxDate;
            _tmpMaxDate = Converter.toDate(_tmp_4);
            _result.setMaxDate(_tmpMaxDate);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfTag)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfTag);
            }
            final Tag _tmpTag;
            _tmpTag = Converter.toTag(_tmp_5);
            _result.setTag(_tmpTag);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfDuration);
            }
            final Duration _tmpDuration;
            _tmpDuration = Converter.toDuration(_tmp_6);
            _result.setDuration(_tmpDuration);
            final boolean _tmpIsAlwaysShowMarkedAdvertisements;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfAlwaysShowMarkedAdvertisements);
            _tmpIsAlwaysShowMarkedAdvertisements = _tmp_7 != 0;
            _result.setAlwaysShowMarkedAdvertisements(_tmpIsAlwaysShowMarkedAdvertisements);
            final boolean _tmpShowNotifications;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfShowNotifications);
            _tmpShowNotifications = _tmp_8 != 0;
            _result.setShowNotifications(_tmpShowNotifications);
            final boolean _tmpEnableNotifications;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfEnableNotifications);
            _tmpEnableNotifications = _tmp_9 != 0;
            _result.setEnableNotifications(_tmpEnableNotifications);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here, because _statement must stay usable for the next
          // recomputation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the pooled query object once the wrapper is garbage-collected; no earlier point
        // releases it.
        _statement.release();
      }
    }.getLiveData();
  }
}
