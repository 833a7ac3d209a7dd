/*
 * Carries out SettingsDao on a RoomDatabase: an insertion adapter and an update adapter, made once
 * in the constructor, bind a Settings to their statements, and each write runs inside a
 * transaction committed only if no exception escapes. getSettings binds the id to a pooled query,
 * rebuilds a Settings from the first row and always closes the cursor and releases the query.
 * Additionals are stored as the text of Additionals.toString and parsed back by
 * Additionals.toAdditionals.
 */
package threads.core.api;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

@SuppressWarnings("unchecked")
public class SettingsDao_Impl implements SettingsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfSettings;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfSettings;

  public SettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes any row with the same id first, so inserting settings for an existing
        // id overwrites all of its additionals.
        return "INSERT OR REPLACE INTO `Settings`(`id`,`additionals`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        // A null text from the conversion is bound as SQL NULL rather than as a string.
        _tmp = Additionals.toString(value.getAdditionals());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    this.__updateAdapterOfSettings = new EntityDeletionOrUpdateAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 and 3 both take the object's id, one for the new column value and one for
        // the WHERE, so the row keeps its key.
        return "UPDATE OR REPLACE `Settings` SET `id` = ?,`additionals` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final String _tmp;
        _tmp = Additionals.toString(value.getAdditionals());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        if (value.getId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getId());
        }
      }
    };
  }

  @Override
  public void insertSettings(Settings... settings) {
    // All items passed in one call share this transaction: if any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls all of them back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettings.insert(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSettings(Settings settings) {
    __db.beginTransaction();
    try {
      // The row is found by id; with no such row the update changes nothing and raises no error.
      __updateAdapterOfSettings.handle(settings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Settings getSettings(String id) {
    final String _sql = "SELECT * FROM Settings WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding NULL makes the WHERE compare id = NULL, which never holds, so a null id always gives
    // a null result.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Looking columns up by name throws IllegalArgumentException if one is missing, rather than
      // reading a wrong position.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
      final Settings _result;
      if(_cursor.moveToFirst()) {
        final String _tmpId;
        _tmpId = _cursor.getString(_cursorIndexOfId);
        // Only the id goes through the constructor; the additionals are parsed and set on the
        // object afterwards.
        _result = new Settings(_tmpId);
        final Additionals _tmpAdditionals;
        final String _tmp;
        _tmp = _cursor.getString(_cursorIndexOfAdditionals);
        _tmpAdditionals = Additionals.toAdditionals(_tmp);
        _result.setAdditionals(_tmpAdditionals);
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
