/*
 * Turns the rows of a Room query into a list of Thread objects and publishes a new list each time
 * the Thread table changes. ComputableLiveData calls compute. On its first run, compute registers
 * an invalidation observer on the DAO's database. Every run then executes the held statement and
 * reads each row's columns by name. Each Thread is built from eight constructor values, and the
 * rest of its fields are filled through setters. The observer's callback calls invalidate, which
 * makes the base class run compute again. The statement is reused by every run and is released
 * only in finalize.
 */
package threads.core.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

import threads.core.api.Additionals;
import threads.core.api.Kind;
import threads.core.api.Members;
import threads.core.api.ReadStatus;
import threads.core.api.Status;
import threads.core.api.ThreadType;

class ThreadListLiveData extends ComputableLiveData<List<Thread>> {
    /**
     * Query executed on every compute. It is kept for the whole life of this object and released
     * in finalize, so it has to stay valid as long as this live data can recompute.
     */
    final RoomSQLiteQuery statement;
    /**
     * Provides __db, which is used both to run the query and to reach the invalidation tracker.
     */
    final ThreadDao_Impl dao;
    /**
     * Holds the observer strongly, because the tracker only keeps a weak reference to it
     * (addWeakObserver). Without this field the observer could be garbage collected and
     * invalidations would stop arriving.
     */
    private InvalidationTracker.Observer _observer;

    ThreadListLiveData(final ThreadDao_Impl dao, final RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected List<Thread> compute() {
        // Registration happens lazily on the first compute, not in the constructor. The null check
        // makes later recomputes reuse the same observer instead of registering duplicates.
        if (_observer == null) {
            // Observes the table named "Thread"; any change the tracker reports for it fires
            // onInvalidated.
            _observer = new InvalidationTracker.Observer("Thread") {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    // Marks the current list as stale, so ComputableLiveData schedules compute
                    // again and re-runs the same statement.
                    invalidate();
                }
            };
            dao.__db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // The query runs on every compute, including after each invalidation. The finally block
        // closes the cursor even when a column lookup or a conversion throws.
        final Cursor _cursor = dao.__db.query(statement);
        try {
            // Column positions are resolved once by name before the loop. getColumnIndexOrThrow
            // throws if a column is absent, so the statement must select all twenty columns used
            // here.
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            final int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            final int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            final int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            final int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            final int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            final int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            final int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            final int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            // The list is presized to the row count. A query with no rows yields an empty list,
            // not null.
            final List<Thread> _result = new ArrayList<Thread>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp;
                // Nullable columns are read into a boxed Integer. This way a SQL NULL reaches the
                // converter as null instead of being read through getInt.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Converter.toKind(_tmp);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpTitle;
                _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                final String _tmpAesKey;
                _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                final ThreadType _tmpThreadType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfThreadType);
                }
                _tmpThreadType = Converter.toThreadType(_tmp_1);
                final boolean _tmpReadOnly;
                final int _tmp_2;
                _tmp_2 = _cursor.getInt(_cursorIndexOfReadOnly);
                // Stored as an integer, and any non-zero value means true: 1 gives true, 0 gives
                // false. Unlike the enum columns, there is no null check before the read.
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                final Thread _item;
                // Only the eight values read so far go to the constructor. Every remaining column
                // is applied afterwards through setters on this instance.
                _item = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                // The text is decoded by Additionals.toAdditionals rather than by Converter.
                _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                _item.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _item.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_4 != 0;
                _item.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Status is decoded by Status.toStatus, not Converter, but receives null the same
                // way for a NULL column.
                _tmpStatus = Status.toStatus(_tmp_5);
                _item.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _item.setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _item.setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _item.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_6;
                // Dates are stored as a long and boxed so that NULL is preserved; Converter.toDate
                // turns the value into a Date.
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_6);
                _item.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = Converter.toReadStatus(_tmp_7);
                _item.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _item.setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_8);
                _item.setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                // The members column is kept as a string and decoded by Converter.toMembers.
                _tmpMembers = Converter.toMembers(_tmp_9);
                _item.setMembers(_tmpMembers);
                // Rows are appended in cursor order, so the list keeps whatever ordering the
                // statement defines.
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Runs when the garbage collector finalizes this object. That is the only place the
        // statement is released, which is why compute never releases it after a query.
        statement.release();
    }
}
