/*
 * Stores and reads ServerInfo rows through a RoomDatabase. The constructor builds an insert
 * adapter, a delete adapter and two reusable update statements, and each write method runs its
 * statement inside its own database transaction. Reads map every column of the ServerInfo table
 * back onto ServerInfo objects. They either run once on the calling thread, or return LiveData
 * that re-runs the same query whenever the invalidation tracker reports a change to that table.
 * Every adapter, statement and query shares the single database handle passed to the constructor.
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
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@SuppressWarnings("unchecked")
public class ServerInfoDao_Impl implements ServerInfoDao {
    /**
     * Database handle used by every adapter, statement and query below. All transactions and
     * invalidation observers go through it, so every DAO call shares its connection handling.
     */
    final RoomDatabase __db;
    /**
     * Insertion adapter built once in the constructor and reused by every insertServerInfo call.
     */
    private final EntityInsertionAdapter __insertionAdapterOfServerInfo;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfServerInfo;
    /**
     * Compiled UPDATE reused across calls. Each user must acquire it before binding and release it
     * afterwards so the next caller can take it again.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetOnlineStatus;
    private final SharedSQLiteStatement __preparedStmtOfClear;

    public ServerInfoDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        __insertionAdapterOfServerInfo = new EntityInsertionAdapter<ServerInfo>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes a row that conflicts on a key constraint replace the
                // stored row instead of aborting the insert. The placeholder order fixes the bind
                // indexes 1 to 9 used in bind below.
                return "INSERT OR REPLACE INTO `ServerInfo`(`idx`,`port`,`host`,`protocol`,`online`,`milestone`,`name`,`version`,`supportPoW`) VALUES (?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServerInfo value) {
                // Indexes follow the column list in createQuery. Each nullable string is bound
                // with bindNull when absent, so the column stores SQL NULL and reads back as a
                // null String.
                stmt.bindLong(1, value.getIdx());
                if (value.getPort() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getPort());
                }
                if (value.getHost() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getHost());
                }
                if (value.getProtocol() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getProtocol());
                }
                final int _tmp;
                // Booleans are stored as integers: true becomes 1 and false becomes 0. The readers
                // below treat any nonzero value as true.
                _tmp = value.isOnline() ? 1 : 0;
                stmt.bindLong(5, _tmp);
                stmt.bindLong(6, value.getMilestone());
                if (value.getName() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getName());
                }
                if (value.getVersion() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getVersion());
                }
                final int _tmp_1;
                _tmp_1 = value.isSupportPoW() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
            }
        };
        this.__deletionAdapterOfServerInfo = new EntityDeletionOrUpdateAdapter<ServerInfo>(__db) {
            @Override
            public String createQuery() {
                // Deletion matches only on idx, so the other fields of the passed ServerInfo do
                // not matter. An idx with no stored row deletes nothing.
                return "DELETE FROM `ServerInfo` WHERE `idx` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ServerInfo value) {
                stmt.bindLong(1, value.getIdx());
            }
        };
        this.__preparedStmtOfSetOnlineStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Bind 1 is the online flag as 0 or 1 and bind 2 is the idx, in the order
                // setOnlineStatus binds them.
                final String _query = "UPDATE ServerInfo SET online = ?  WHERE idx = ?";
                return _query;
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every ServerInfo row is removed.
                final String _query = "DELETE FROM ServerInfo";
                return _query;
            }
        };
    }

    @Override
    public void insertServerInfo(ServerInfo... infos) {
        // All given infos are written in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An
        // empty array inserts nothing and commits an empty transaction.
        __db.beginTransaction();
        try {
            __insertionAdapterOfServerInfo.insert(infos);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void removeServerInfo(ServerInfo serverInfo) {
        __db.beginTransaction();
        try {
            // The count of deleted rows that handle returns is discarded, so callers cannot tell
            // whether a row existed.
            __deletionAdapterOfServerInfo.handle(serverInfo);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void setOnlineStatus(int idx, boolean online) {
        // The shared statement is acquired before the transaction starts and released in finally
        // after endTransaction, so it goes back for reuse even when the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetOnlineStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            final int _tmp;
            // For example, setOnlineStatus(7, true) binds 1 and then 7, which runs UPDATE
            // ServerInfo SET online = 1 WHERE idx = 7. An idx with no row updates nothing and
            // raises no error.
            _tmp = online ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            _stmt.bindLong(_argIndex, idx);
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetOnlineStatus.release(_stmt);
        }
    }

    @Override
    public void clear() {
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete runs the table-wide DELETE inside the transaction, so a failure
            // leaves the rows in place.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfClear.release(_stmt);
        }
    }

    @Override
    public LiveData<List<ServerInfo>> getLiveDataServerInfos() {
        final String _sql = "SELECT * FROM ServerInfo";
        // This query object is acquired once per returned LiveData and reused by every recompute.
        // For that reason it is released only in finalize and not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        return new ComputableLiveData<List<ServerInfo>>() {
            private Observer _observer;

            @Override
            protected List<ServerInfo> compute() {
                // The observer is registered on the first compute only. The registration is weak,
                // so the tracker can drop it once this LiveData is no longer referenced. Each
                // change to the ServerInfo table calls invalidate, which makes ComputableLiveData
                // run compute again and emit a fresh list.
                if (_observer == null) {
                    _observer = new Observer("ServerInfo") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // The query runs on whatever thread ComputableLiveData uses for compute. The
                // cursor is closed in finally on every path.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Column positions are looked up by name, and getColumnIndexOrThrow throws if
                    // the table lacks one of these columns.
                    final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
                    final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
                    final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
                    final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
                    final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
                    final int _cursorIndexOfMilestone = _cursor.getColumnIndexOrThrow("milestone");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                    final int _cursorIndexOfSupportPoW = _cursor.getColumnIndexOrThrow("supportPoW");
                    // getCount presizes the list. An empty table yields an empty list, never null.
                    final List<ServerInfo> _result = new ArrayList<ServerInfo>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final ServerInfo _item;
                        final int _tmpIdx;
                        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                        final String _tmpPort;
                        _tmpPort = _cursor.getString(_cursorIndexOfPort);
                        final String _tmpHost;
                        _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        final String _tmpProtocol;
                        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                        // The constructor takes protocol, host and port in that order, which
                        // differs from the column order. The remaining columns are applied through
                        // setters afterwards.
                        _item = new ServerInfo(_tmpIdx, _tmpProtocol, _tmpHost, _tmpPort);
                        final boolean _tmpOnline;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfOnline);
                        // Any nonzero stored value reads as true, so both 1 and 2 map to online.
                        _tmpOnline = _tmp != 0;
                        _item.setOnline(_tmpOnline);
                        final long _tmpMilestone;
                        _tmpMilestone = _cursor.getLong(_cursorIndexOfMilestone);
                        _item.setMilestone(_tmpMilestone);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _item.setName(_tmpName);
                        final String _tmpVersion;
                        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        _item.setVersion(_tmpVersion);
                        final boolean _tmpSupportPoW;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportPoW);
                        _tmpSupportPoW = _tmp_1 != 0;
                        _item.setSupportPoW(_tmpSupportPoW);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Releases the shared query object once this computing wrapper is garbage collected,
            // since compute keeps reusing it until then.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public LiveData<ServerInfo> getLiveDataServerInfoByIdx(int idx) {
        final String _sql = "SELECT * FROM ServerInfo WHERE idx = ?";
        // The idx is bound once here, so the returned LiveData always watches that one idx. Any
        // change to the ServerInfo table triggers a recompute, not only a change to this row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, idx);
        return new ComputableLiveData<ServerInfo>() {
            private Observer _observer;

            @Override
            protected ServerInfo compute() {
                if (_observer == null) {
                    _observer = new Observer("ServerInfo") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
                    final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
                    final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
                    final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
                    final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
                    final int _cursorIndexOfMilestone = _cursor.getColumnIndexOrThrow("milestone");
                    final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
                    final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
                    final int _cursorIndexOfSupportPoW = _cursor.getColumnIndexOrThrow("supportPoW");
                    final ServerInfo _result;
                    // Only the first matching row is read. When none exists, for example after the
                    // row is removed, the LiveData emits null.
                    if (_cursor.moveToFirst()) {
                        final int _tmpIdx;
                        _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                        final String _tmpPort;
                        _tmpPort = _cursor.getString(_cursorIndexOfPort);
                        final String _tmpHost;
                        _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        final String _tmpProtocol;
                        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                        _result = new ServerInfo(_tmpIdx, _tmpProtocol, _tmpHost, _tmpPort);
                        final boolean _tmpOnline;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfOnline);
                        _tmpOnline = _tmp != 0;
                        _result.setOnline(_tmpOnline);
                        final long _tmpMilestone;
                        _tmpMilestone = _cursor.getLong(_cursorIndexOfMilestone);
                        _result.setMilestone(_tmpMilestone);
                        final String _tmpName;
                        _tmpName = _cursor.getString(_cursorIndexOfName);
                        _result.setName(_tmpName);
                        final String _tmpVersion;
                        _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                        _result.setVersion(_tmpVersion);
                        final boolean _tmpSupportPoW;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfSupportPoW);
                        _tmpSupportPoW = _tmp_1 != 0;
                        _result.setSupportPoW(_tmpSupportPoW);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Released only here because every recompute reuses the statement bound with the
                // idx above.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public ServerInfo getServerInfoByIdx(int idx) {
        // Runs immediately on the calling thread. Unlike the LiveData variants, it releases its
        // query object in finally once this one read ends.
        final String _sql = "SELECT * FROM ServerInfo WHERE idx = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, idx);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
            final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
            final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
            final int _cursorIndexOfMilestone = _cursor.getColumnIndexOrThrow("milestone");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfSupportPoW = _cursor.getColumnIndexOrThrow("supportPoW");
            final ServerInfo _result;
            // Reads at most one row. If no row has this idx the method returns null rather than
            // throwing.
            if (_cursor.moveToFirst()) {
                final int _tmpIdx;
                _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                final String _tmpPort;
                _tmpPort = _cursor.getString(_cursorIndexOfPort);
                final String _tmpHost;
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
                final String _tmpProtocol;
                _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                _result = new ServerInfo(_tmpIdx, _tmpProtocol, _tmpHost, _tmpPort);
                final boolean _tmpOnline;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOnline);
                _tmpOnline = _tmp != 0;
                _result.setOnline(_tmpOnline);
                final long _tmpMilestone;
                _tmpMilestone = _cursor.getLong(_cursorIndexOfMilestone);
                _result.setMilestone(_tmpMilestone);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _result.setName(_tmpName);
                final String _tmpVersion;
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                _result.setVersion(_tmpVersion);
                final boolean _tmpSupportPoW;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSupportPoW);
                _tmpSupportPoW = _tmp_1 != 0;
                _result.setSupportPoW(_tmpSupportPoW);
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
    public List<ServerInfo> getServerInfos() {
        // Uses the same row mapping as getLiveDataServerInfos but runs once. The query has no
        // ORDER BY, so row order is whatever SQLite returns.
        final String _sql = "SELECT * FROM ServerInfo";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
            final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
            final int _cursorIndexOfOnline = _cursor.getColumnIndexOrThrow("online");
            final int _cursorIndexOfMilestone = _cursor.getColumnIndexOrThrow("milestone");
            final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfSupportPoW = _cursor.getColumnIndexOrThrow("supportPoW");
            final List<ServerInfo> _result = new ArrayList<ServerInfo>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ServerInfo _item;
                final int _tmpIdx;
                _tmpIdx = _cursor.getInt(_cursorIndexOfIdx);
                final String _tmpPort;
                _tmpPort = _cursor.getString(_cursorIndexOfPort);
                final String _tmpHost;
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
                final String _tmpProtocol;
                _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                _item = new ServerInfo(_tmpIdx, _tmpProtocol, _tmpHost, _tmpPort);
                final boolean _tmpOnline;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfOnline);
                _tmpOnline = _tmp != 0;
                _item.setOnline(_tmpOnline);
                final long _tmpMilestone;
                _tmpMilestone = _cursor.getLong(_cursorIndexOfMilestone);
                _item.setMilestone(_tmpMilestone);
                final String _tmpName;
                _tmpName = _cursor.getString(_cursorIndexOfName);
                _item.setName(_tmpName);
                final String _tmpVersion;
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
                _item.setVersion(_tmpVersion);
                final boolean _tmpSupportPoW;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfSupportPoW);
                _tmpSupportPoW = _tmp_1 != 0;
                _item.setSupportPoW(_tmpSupportPoW);
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before its query object is released, on both the normal and the
            // exception path.
            _cursor.close();
            _statement.release();
        }
    }
}
