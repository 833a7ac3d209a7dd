package threads.core.api;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Live list of Thread rows for a fixed query; recomputed whenever the Thread table is reported as
 * changed.
 */
class ThreadDao_Impl$7 extends ComputableLiveData<List<Thread>> {
    private InvalidationTracker.Observer _observer;
    final ThreadDao_Impl this$0;
    final RoomSQLiteQuery val$statement;

    ThreadDao_Impl$7(ThreadDao_Impl this$0, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = this$0;
        this.val$statement = roomSQLiteQuery;
    }

    @Override
    protected List<Thread> compute() {
        // The observer is created and registered once, on first compute; later computes reuse it.
        // It is added as a weak observer, so it does not keep this live data alive by itself.
        if (this._observer == null) {
            this._observer = new ThreadDao_Impl$7$1(this, "Thread");
            this.this$0.__db.getInvalidationTracker().addWeakObserver(this._observer);
        }
        // Runs the query on the calling thread; the cursor is closed in the finally block even if
        // a column lookup or converter throws.
        Cursor _cursor = this.this$0.__db.query(this.val$statement);
        try {
            // Each lookup throws if the query result lacks that column, so the query must select
            // every one of these names.
            int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            int _cursorIndexOfAddress = _cursor.getColumnIndexOrThrow("address");
            int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            int _cursorIndexOfAesKey = _cursor.getColumnIndexOrThrow("aesKey");
            int _cursorIndexOfThreadType = _cursor.getColumnIndexOrThrow("threadType");
            int _cursorIndexOfReadOnly = _cursor.getColumnIndexOrThrow("readOnly");
            int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
            int _cursorIndexOfAuthor = _cursor.getColumnIndexOrThrow("author");
            int _cursorIndexOfImage = _cursor.getColumnIndexOrThrow("image");
            int _cursorIndexOfMarkedFlag = _cursor.getColumnIndexOrThrow("markedFlag");
            int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            int _cursorIndexOfUnreadMessagesNumber = _cursor.getColumnIndexOrThrow("unreadMessagesNumber");
            int _cursorIndexOfExpireDate = _cursor.getColumnIndexOrThrow("expireDate");
            int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
            int _cursorIndexOfBundle = _cursor.getColumnIndexOrThrow("bundle");
            int _cursorIndexOfHash = _cursor.getColumnIndexOrThrow("hash");
            int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            int _cursorIndexOfMembers = _cursor.getColumnIndexOrThrow("members");
            int _cursorIndexOfErrorCode = _cursor.getColumnIndexOrThrow("errorCode");
            // Capacity is only a hint; an empty result yields an empty list, never null.
            List<Thread> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Reused for both the date and the expireDate columns; each is reset from the
                // cursor before use, so no value carries over between rows or columns.
                Long _tmp2;
                String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                Integer _tmp3;
                // Nullable integer columns are checked with isNull first, because getInt would
                // turn SQL NULL into 0 and hide the missing value from the converter.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = Integer.valueOf(_cursor.getInt(_cursorIndexOfKind));
                }
                Kind _tmpKind = Kind.toKind(_tmp3);
                String _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                String _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                String _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                Integer _tmp4;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Integer.valueOf(_cursor.getInt(_cursorIndexOfThreadType));
                }
                ThreadType _tmpThreadType = ThreadType.toThreadType(_tmp4);
                // Booleans are stored as integers; any nonzero value reads as true, and NULL reads
                // as 0, so false.
                boolean _tmpReadOnly = _cursor.getInt(_cursorIndexOfReadOnly) != 0;
                String _tmpTag = _cursor.getString(_cursorIndexOfTag);
                String _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Long.valueOf(_cursor.getLong(_cursorIndexOfDate));
                }
                // Constructor takes only part of the columns; the rest are applied through setters
                // below, in the same way for every row.
                Thread _item = new Thread(_tmpThreadType, _tmpAddress, _tmpTag, _tmpSenderAccount, _tmpSenderToken, _tmpSenderPid, _tmpAuthor, _tmpAesKey, _tmpTitle, _tmpKind, Converter.toDate(_tmp2), _tmpReadOnly);
                _item.setAdditionals(Additionals.toAdditionals(_cursor.getString(_cursorIndexOfAdditionals)));
                _item.setImage(_cursor.getBlob(_cursorIndexOfImage));
                _item.setMarkedFlag(_cursor.getInt(_cursorIndexOfMarkedFlag) != 0);
                Integer _tmp5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus));
                }
                _item.setStatus(Status.toStatus(_tmp5));
                _item.setContent(_cursor.getString(_cursorIndexOfContent));
                _item.setUnreadMessagesNumber(_cursor.getInt(_cursorIndexOfUnreadMessagesNumber));
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Long.valueOf(_cursor.getLong(_cursorIndexOfExpireDate));
                }
                _item.setExpireDate(Converter.toDate(_tmp2));
                Integer _tmp6;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = Integer.valueOf(_cursor.getInt(_cursorIndexOfReadStatus));
                }
                _item.setReadStatus(ReadStatus.toReadStatus(_tmp6));
                _item.setBundle(_cursor.getString(_cursorIndexOfBundle));
                _item.setHash(_cursor.getString(_cursorIndexOfHash));
                _item.setMembers(Members.toMembers(_cursor.getString(_cursorIndexOfMembers)));
                Integer _tmp7;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = Integer.valueOf(_cursor.getInt(_cursorIndexOfErrorCode));
                }
                _item.setErrorCode(ErrorCode.toErrorCode(_tmp7));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Releases the prepared statement when this object is garbage collected, since it is kept for
     * recomputes for the life of the live data.
     */
    @Override
    protected void finalize() {
        this.val$statement.release();
    }
}
