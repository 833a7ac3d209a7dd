/*
 * Stores Link records in the SQLite table LINK through Room and reads them back. The constructor
 * builds three write helpers once: an insert-or-replace adapter, an update adapter keyed on
 * accountAddress, and a shared delete-all statement. Every write method wraps its single statement
 * in its own transaction, so a failure rolls that write back. Read methods bind one parameter and
 * run it against the shared RoomDatabase. They map the cursor's first row into a Link, or return
 * null when no row matches. The LiveData lookup reruns the same query each time the invalidation
 * tracker reports a change to the Link table.
 */
package threads.core.api;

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

/**
 * The adapter fields are declared with raw types, so calls such as insert(link) and handle(link)
 * are unchecked; the annotation silences those warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public class LinkDao_Impl implements LinkDao {
    /**
     * Package-private and shared by the adapters, the clear statement and every query method; all
     * transactions and cursors in this class go through this one database.
     */
    final RoomDatabase db;
    /**
     * Holds a compiled INSERT OR REPLACE statement that is built once and reused for each
     * insertLink call.
     */
    private final EntityInsertionAdapter insertionAdapterOfLink;
    /**
     * Holds a compiled UPDATE statement that is reused for each updateLink call; its bind method
     * fills eleven parameters, not ten.
     */
    private final EntityDeletionOrUpdateAdapter updateAdapterOfLink;
    /**
     * Reused compiled DELETE statement; each use must be bracketed by acquire and release, as
     * clear() does.
     */
    private final SharedSQLiteStatement clearStatement;

    public LinkDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfLink = new EntityInsertionAdapter<Link>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes 1 to 10 used below, so adding or
                // reordering a column means changing both places together. OR REPLACE turns a
                // unique or primary key conflict into replacing the old row instead of failing.
                return "INSERT OR REPLACE INTO `LINK`(`hash`,`accountAddress`,`address`,`token`,`host`,`port`,`protocol`,`cert`,`link`,`alias`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Link value) {
                // Each nullable getter is checked so that a missing value is stored as SQL NULL
                // through bindNull rather than handed to bindString; the same pattern repeats for
                // all ten columns.
                if (value.getHash() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHash());
                }
                if (value.getAccountAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountAddress());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAddress());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getToken());
                }
                if (value.getHost() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getHost());
                }
                // Port is bound as text, matching its String getter, not as an integer.
                if (value.getPort() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPort());
                }
                if (value.getProtocol() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getProtocol());
                }
                if (value.getCert() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCert());
                }
                if (value.getLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLink());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAlias());
                }
            }
        };
        this.updateAdapterOfLink = new EntityDeletionOrUpdateAdapter<Link>(db) {
            @Override
            public String createQuery() {
                // All ten columns are rewritten, and the trailing WHERE parameter picks the row.
                // Because accountAddress is both set and matched with the same value, this update
                // can never move a row to a new account address. OR REPLACE means that if the new
                // values clash with a unique constraint held by another row, that other row is
                // removed.
                return "UPDATE OR REPLACE `LINK` SET `hash` = ?,`accountAddress` = ?,`address` = ?,`token` = ?,`host` = ?,`port` = ?,`protocol` = ?,`cert` = ?,`link` = ?,`alias` = ? WHERE `accountAddress` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Link value) {
                if (value.getHash() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getHash());
                }
                if (value.getAccountAddress() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getAccountAddress());
                }
                if (value.getAddress() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getAddress());
                }
                if (value.getToken() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getToken());
                }
                if (value.getHost() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getHost());
                }
                if (value.getPort() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getPort());
                }
                if (value.getProtocol() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getProtocol());
                }
                if (value.getCert() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getCert());
                }
                if (value.getLink() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getLink());
                }
                if (value.getAlias() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getAlias());
                }
                // Parameter 11 feeds the WHERE clause and repeats the value bound at index 2. If
                // accountAddress is null, the clause becomes accountAddress = NULL, which is never
                // true in SQL, so no row is updated.
                if (value.getAccountAddress() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getAccountAddress());
                }
            }
        };
        // SQLite table names are case-insensitive, so Link here and LINK in the other statements
        // name the same table.
        this.clearStatement = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM Link";
                return _query;
            }
        };
    }

    @Override
    public void insertLink(Link link) {
        // setTransactionSuccessful is reached only if the insert does not throw. endTransaction in
        // the finally block then commits, or it rolls back if an exception skipped that step.
        db.beginTransaction();
        try {
            insertionAdapterOfLink.insert(link);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void updateLink(Link link) {
        db.beginTransaction();
        try {
            // handle returns the number of rows changed, and that count is dropped here. An update
            // that matches no row therefore finishes silently and does not insert anything.
            updateAdapterOfLink.handle(link);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    @Override
    public void clear() {
        // The statement is acquired before the transaction and released in the finally block after
        // endTransaction. This returns it to the shared slot even when the delete throws.
        final SupportSQLiteStatement stmt = clearStatement.acquire();
        db.beginTransaction();
        try {
            // Deletes every row regardless of account. The returned row count is discarded, and an
            // already empty table is not an error.
            stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            clearStatement.release(stmt);
        }
    }

    @Override
    public Link getLinkByAccountAddress(String accountAddress) {
        final String _sql = "SELECT * FROM Link WHERE accountAddress =?";
        // Takes a pooled query object with one argument slot; it must be released, which the
        // finally block does after the cursor is closed.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds NULL, and because accountAddress = NULL is never true, a null
        // lookup always yields null.
        if (accountAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountAddress);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            // Columns are located by name, so the column order of SELECT * does not matter.
            // getColumnIndexOrThrow throws if the table lacks any of these columns.
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
            final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
            final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
            final int _cursorIndexOfCert = _cursor.getColumnIndexOrThrow("cert");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            final Link _result;
            // moveToFirst is false on an empty cursor, giving the null result. With several
            // matching rows and no ORDER BY, which row comes first is not defined.
            if (_cursor.moveToFirst()) {
                final String _tmpAccountAddress;
                _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final String _tmpToken;
                _tmpToken = _cursor.getString(_cursorIndexOfToken);
                final String _tmpHost;
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
                final String _tmpPort;
                _tmpPort = _cursor.getString(_cursorIndexOfPort);
                final String _tmpProtocol;
                _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                final String _tmpCert;
                _tmpCert = _cursor.getString(_cursorIndexOfCert);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                // The constructor's parameter order differs from the column order: accountAddress,
                // address, link, token, protocol, host, port, cert, alias. Swapping two arguments
                // here would compile but store values in the wrong fields. The hash is not a
                // constructor argument and is set separately just after.
                _result = new Link(_tmpAccountAddress,_tmpAddress,_tmpLink,_tmpToken,_tmpProtocol,_tmpHost,_tmpPort,_tmpCert,_tmpAlias);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _result.setHash(_tmpHash);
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
     * The argument is bound once when this method is called, and the same statement is reused for
     * every recomputation of the returned LiveData.
     */
    @Override
    public LiveData<Link> getLiveDataLink(String accountAddress) {
        final String _sql = "SELECT * FROM Link WHERE accountAddress =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (accountAddress == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, accountAddress);
        }
        // ComputableLiveData runs compute when the LiveData becomes active and again after each
        // invalidate() call, and then publishes the result to observers.
        return new ComputableLiveData<Link>() {
            private InvalidationTracker.Observer observer;

            @Override
            protected Link compute() {
                // The observer is created lazily on the first compute and kept in a field. The
                // tracker holds it only weakly, so this field is what keeps it alive while the
                // LiveData is in use.
                if (observer == null) {
                    observer = new InvalidationTracker.Observer("Link") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Any write to the Link table triggers a recompute, even one that
                            // touches a different account's row, because the observer watches the
                            // whole table.
                            invalidate();
                        }
                    };
                    db.getInvalidationTracker().addWeakObserver(observer);
                }
                
                // Only the cursor is closed after each run. The statement stays open because later
                // recomputations need it.
                final Cursor _cursor = db.query(_statement);
                try {
                    final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
                    final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
                    final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
                    final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
                    final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
                    final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
                    final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
                    final int _cursorIndexOfCert = _cursor.getColumnIndexOrThrow("cert");
                    final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
                    final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
                    final Link _result;
                    if (_cursor.moveToFirst()) {
                        final String _tmpAccountAddress;
                        _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
                        final String _tmpAddress;
                        _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                        final String _tmpToken;
                        _tmpToken = _cursor.getString(_cursorIndexOfToken);
                        final String _tmpHost;
                        _tmpHost = _cursor.getString(_cursorIndexOfHost);
                        final String _tmpPort;
                        _tmpPort = _cursor.getString(_cursorIndexOfPort);
                        final String _tmpProtocol;
                        _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                        final String _tmpCert;
                        _tmpCert = _cursor.getString(_cursorIndexOfCert);
                        final String _tmpLink;
                        _tmpLink = _cursor.getString(_cursorIndexOfLink);
                        final String _tmpAlias;
                        _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                        _result = new Link(_tmpAccountAddress,_tmpAddress,_tmpLink,_tmpToken,_tmpProtocol,_tmpHost,_tmpPort,_tmpCert,_tmpAlias);
                        final String _tmpHash;
                        _tmpHash = _cursor.getString(_cursorIndexOfHash);
                        _result.setHash(_tmpHash);
                    } else {
                        _result = null;
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled statement is released only when this object is garbage-collected, since
            // no other point knows when the LiveData is finished.
            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public long hasHash(String hash) {
        // Returns a row count rather than a boolean. For example, two rows sharing hash "h" give
        // 2, and a null hash gives 0 because hash = NULL never matches.
        final String _sql = "SELECT COUNT(*) FROM Link WHERE hash =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (hash == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, hash);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final long _result;
            // COUNT(*) yields one row even when nothing matches, so the fallback to 0 only applies
            // if the cursor unexpectedly has no row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Link getLinkByAddress(String address) {
        // Same mapping as the account lookup but filtered on the address column. When several rows
        // share an address, only the first row returned is used, and a null address yields null.
        final String _sql = "SELECT * FROM Link WHERE address =?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (address == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, address);
        }
        final Cursor _cursor = db.query(_statement);
        try {
            final int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            final int _cursorIndexOfAccountAddress = _cursor.getColumnIndexOrThrow("accountAddress");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfToken = _cursor.getColumnIndexOrThrow("token");
            final int _cursorIndexOfHost = _cursor.getColumnIndexOrThrow("host");
            final int _cursorIndexOfPort = _cursor.getColumnIndexOrThrow("port");
            final int _cursorIndexOfProtocol = _cursor.getColumnIndexOrThrow("protocol");
            final int _cursorIndexOfCert = _cursor.getColumnIndexOrThrow("cert");
            final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
            final int _cursorIndexOfAlias = _cursor.getColumnIndexOrThrow("alias");
            final Link _result;
            if (_cursor.moveToFirst()) {
                final String _tmpAccountAddress;
                _tmpAccountAddress = _cursor.getString(_cursorIndexOfAccountAddress);
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final String _tmpToken;
                _tmpToken = _cursor.getString(_cursorIndexOfToken);
                final String _tmpHost;
                _tmpHost = _cursor.getString(_cursorIndexOfHost);
                final String _tmpPort;
                _tmpPort = _cursor.getString(_cursorIndexOfPort);
                final String _tmpProtocol;
                _tmpProtocol = _cursor.getString(_cursorIndexOfProtocol);
                final String _tmpCert;
                _tmpCert = _cursor.getString(_cursorIndexOfCert);
                final String _tmpLink;
                _tmpLink = _cursor.getString(_cursorIndexOfLink);
                final String _tmpAlias;
                _tmpAlias = _cursor.getString(_cursorIndexOfAlias);
                _result = new Link(_tmpAccountAddress,_tmpAddress,_tmpLink,_tmpToken,_tmpProtocol,_tmpHost,_tmpPort,_tmpCert,_tmpAlias);
                final String _tmpHash;
                _tmpHash = _cursor.getString(_cursorIndexOfHash);
                _result.setHash(_tmpHash);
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
