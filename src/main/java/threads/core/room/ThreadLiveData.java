/*
 * Loads at most one Thread from a Room query and republishes it whenever the Thread table changes.
 * ComputableLiveData calls compute. On its first run, compute registers an invalidation observer
 * on the DAO's database. It then executes the held statement and maps only the first row: eight
 * columns feed the Thread constructor, and the rest go through setters. When the query returns no
 * row, the published value is null. The observer's callback triggers recomputation, and the reused
 * statement is released only in finalize.
 */
package threads.core.room;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import java.util.Date;
import java.util.Set;

import threads.core.api.Additionals;
import threads.core.api.Kind;
import threads.core.api.Members;
import threads.core.api.ReadStatus;
import threads.core.api.Status;
import threads.core.api.ThreadType;

class ThreadLiveData extends ComputableLiveData<Thread> {
    /**
     * Statement run on each compute. It lives as long as this object and is released in finalize,
     * so it must remain valid while recomputes can happen.
     */
    final RoomSQLiteQuery statement;
    /**
     * Source of __db, used for the query and for the invalidation tracker.
     */
    final ThreadDao_Impl dao;
    /**
     * Keeps a strong reference to the observer, because addWeakObserver lets the tracker hold it
     * only weakly. If this field were dropped, the observer could be collected and updates would
     * silently stop.
     */
    private InvalidationTracker.Observer _observer;

    ThreadLiveData(final ThreadDao_Impl dao, final RoomSQLiteQuery statement) {
        super();
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected Thread compute() {
        // The observer is added on the first compute only. Later runs see it already set and do
        // not register it again.
        if (_observer == null) {
            // Listens for changes to the table named "Thread".
            _observer = new InvalidationTracker.Observer("Thread") {
                @Override
                public void onInvalidated(@NonNull Set<String> tables) {
                    // Makes ComputableLiveData discard the current value and run compute again.
                    invalidate();
                }
            };
            dao.__db.getInvalidationTracker().addWeakObserver(_observer);
        }
        // Executed again on every invalidation. The finally block closes the cursor even if
        // reading a column fails.
        final Cursor _cursor = dao.__db.query(statement);
        try {
            // Indices are looked up by column name. If the statement lacks any of the twenty
            // names, getColumnIndexOrThrow throws before any row is read.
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
            final Thread _result;
            // Only the first row is mapped, and any further rows are ignored. An empty result
            // takes the else branch and yields null.
            if(_cursor.moveToFirst()) {
                final String _tmpAddress;
                _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                final Kind _tmpKind;
                final Integer _tmp;
                // Reading into a boxed Integer lets a NULL column reach Converter.toKind as null.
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
                // Any non-zero integer reads as true, for example 1 is true and 0 is false.
                _tmpReadOnly = _tmp_2 != 0;
                final String _tmpTag;
                _tmpTag = _cursor.getString(_cursorIndexOfTag);
                // The constructor takes only these eight values. All remaining fields are set on
                // the same object below.
                _result = new Thread(_tmpThreadType,_tmpAddress,_tmpTag,_tmpSenderAccount,_tmpAesKey,_tmpTitle,_tmpKind,_tmpReadOnly);
                final Additionals _tmpAdditionals;
                final String _tmp_3;
                _tmp_3 = _cursor.getString(_cursorIndexOfAdditionals);
                // Decoded by Additionals.toAdditionals instead of Converter.
                _tmpAdditionals = Additionals.toAdditionals(_tmp_3);
                _result.setAdditionals(_tmpAdditionals);
                final byte[] _tmpImage;
                _tmpImage = _cursor.getBlob(_cursorIndexOfImage);
                _result.setImage(_tmpImage);
                final boolean _tmpMarkedFlag;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfMarkedFlag);
                _tmpMarkedFlag = _tmp_4 != 0;
                _result.setMarkedFlag(_tmpMarkedFlag);
                final Status _tmpStatus;
                final Integer _tmp_5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_5 = null;
                } else {
                    _tmp_5 = _cursor.getInt(_cursorIndexOfStatus);
                }
                // Status goes through Status.toStatus, which is given null for a NULL column.
                _tmpStatus = Status.toStatus(_tmp_5);
                _result.setStatus(_tmpStatus);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                _result.setContent(_tmpContent);
                final String _tmpAuthor;
                _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                _result.setAuthor(_tmpAuthor);
                final int _tmpUnreadMessagesNumber;
                _tmpUnreadMessagesNumber = _cursor.getInt(_cursorIndexOfUnreadMessagesNumber);
                _result.setUnreadMessagesNumber(_tmpUnreadMessagesNumber);
                final Date _tmpExpireDate;
                final Long _tmp_6;
                // The long is boxed so a NULL expiry passes to Converter.toDate as null.
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp_6 = null;
                } else {
                    _tmp_6 = _cursor.getLong(_cursorIndexOfExpireDate);
                }
                _tmpExpireDate = Converter.toDate(_tmp_6);
                _result.setExpireDate(_tmpExpireDate);
                final ReadStatus _tmpReadStatus;
                final Integer _tmp_7;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp_7 = null;
                } else {
                    _tmp_7 = _cursor.getInt(_cursorIndexOfReadStatus);
                }
                _tmpReadStatus = Converter.toReadStatus(_tmp_7);
                _result.setReadStatus(_tmpReadStatus);
                final String _tmpBundle;
                _tmpBundle = _cursor.getString(_cursorIndexOfBundle);
                _result.setBundle(_tmpBundle);
                final Date _tmpDate;
                final Long _tmp_8;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_8 = null;
                } else {
                    _tmp_8 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_8);
                _result.setDate(_tmpDate);
                final Members _tmpMembers;
                final String _tmp_9;
                _tmp_9 = _cursor.getString(_cursorIndexOfMembers);
                // The members text is decoded by Converter.toMembers.
                _tmpMembers = Converter.toMembers(_tmp_9);
                _result.setMembers(_tmpMembers);
            } else {
                // No matching row, so observers receive null rather than an exception.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Called when the object is garbage collected. This is the only place the statement is
        // returned through release.
        statement.release();
    }
}
