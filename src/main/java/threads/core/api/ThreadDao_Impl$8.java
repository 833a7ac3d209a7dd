package threads.core.api;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

/**
 * Live single Thread for a fixed query; recomputed whenever the Thread table changes, and null
 * when no row matches.
 */
class ThreadDao_Impl$8 extends ComputableLiveData<Thread> {
    private InvalidationTracker.Observer _observer;
    final ThreadDao_Impl this$0;
    final RoomSQLiteQuery val$statement;

    ThreadDao_Impl$8(ThreadDao_Impl this$0, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = this$0;
        this.val$statement = roomSQLiteQuery;
    }

    @Override
    protected Thread compute() {
        // Registered once, lazily on first compute, as a weak observer so the tracker does not
        // hold this live data.
        if (this._observer == null) {
            this._observer = new ThreadDao_Impl$8$1(this, "Thread");
            this.this$0.__db.getInvalidationTracker().addWeakObserver(this._observer);
        }
        // The cursor is closed in finally, including when a lookup or converter throws.
        Cursor _cursor = this.this$0.__db.query(this.val$statement);
        try {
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
            Thread _result = null;
            // Only the first row is read; any further rows the query returns are ignored.
            if (_cursor.moveToFirst()) {
                String _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
                Integer _tmp2;
                // isNull is checked before getInt so a NULL column reaches the converter as null
                // instead of 0.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp2 = null;
                } else {
                    _tmp2 = Integer.valueOf(_cursor.getInt(_cursorIndexOfKind));
                }
                Kind _tmpKind = Kind.toKind(_tmp2);
                String _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                String _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                String _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                String _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                String _tmpAesKey = _cursor.getString(_cursorIndexOfAesKey);
                Integer _tmp3;
                if (_cursor.isNull(_cursorIndexOfThreadType)) {
                    _tmp3 = null;
                } else {
                    _tmp3 = Integer.valueOf(_cursor.getInt(_cursorIndexOfThreadType));
                }
                ThreadType _tmpThreadType = ThreadType.toThreadType(_tmp3);
                // Nonzero integer means true; NULL reads as 0 and so as false.
                boolean _tmpReadOnly = _cursor.getInt(_cursorIndexOfReadOnly) != 0;
                String _tmpTag = _cursor.getString(_cursorIndexOfTag);
                String _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
                Long _tmp4;
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Long.valueOf(_cursor.getLong(_cursorIndexOfDate));
                }
                _result = new Thread(_tmpThreadType, _tmpAddress, _tmpTag, _tmpSenderAccount, _tmpSenderToken, _tmpSenderPid, _tmpAuthor, _tmpAesKey, _tmpTitle, _tmpKind, Converter.toDate(_tmp4), _tmpReadOnly);
                _result.setAdditionals(Additionals.toAdditionals(_cursor.getString(_cursorIndexOfAdditionals)));
                _result.setImage(_cursor.getBlob(_cursorIndexOfImage));
                _result.setMarkedFlag(_cursor.getInt(_cursorIndexOfMarkedFlag) != 0);
                Integer _tmp5;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp5 = null;
                } else {
                    _tmp5 = Integer.valueOf(_cursor.getInt(_cursorIndexOfStatus));
                }
                _result.setStatus(Status.toStatus(_tmp5));
                _result.setContent(_cursor.getString(_cursorIndexOfContent));
                _result.setUnreadMessagesNumber(_cursor.getInt(_cursorIndexOfUnreadMessagesNumber));
                // Reuses the date temporary; it is overwritten on both branches, so the creation
                // date never leaks into expireDate.
                if (_cursor.isNull(_cursorIndexOfExpireDate)) {
                    _tmp4 = null;
                } else {
                    _tmp4 = Long.valueOf(_cursor.getLong(_cursorIndexOfExpireDate));
                }
                _result.setExpireDate(Converter.toDate(_tmp4));
                Integer _tmp6;
                if (_cursor.isNull(_cursorIndexOfReadStatus)) {
                    _tmp6 = null;
                } else {
                    _tmp6 = Integer.valueOf(_cursor.getInt(_cursorIndexOfReadStatus));
                }
                _result.setReadStatus(ReadStatus.toReadStatus(_tmp6));
                _result.setBundle(_cursor.getString(_cursorIndexOfBundle));
                _result.setHash(_cursor.getString(_cursorIndexOfHash));
                _result.setMembers(Members.toMembers(_cursor.getString(_cursorIndexOfMembers)));
                Integer _tmp7;
                if (_cursor.isNull(_cursorIndexOfErrorCode)) {
                    _tmp7 = null;
                } else {
                    _tmp7 = Integer.valueOf(_cursor.getInt(_cursorIndexOfErrorCode));
                }
                _result.setErrorCode(ErrorCode.toErrorCode(_tmp7));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    /**
     * Releases the prepared statement once this object is garbage collected.
     */
    @Override
    protected void finalize() {
        this.val$statement.release();
    }
}
