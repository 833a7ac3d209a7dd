/*
 * Runs a prepared Room query and turns each result row into a Note, exposed as LiveData that
 * recomputes when the Note table changes. On the first compute it registers a NoteLiveDataObserver
 * with the database's invalidation tracker. That observer calls invalidate on this object, which
 * makes compute run again with the same statement. The DAO supplies the database and the
 * statement, and the statement is released only at finalization.
 */
package threads.core.api;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class NoteLiveData extends ComputableLiveData<List<Note>> {

    /**
     * Created lazily on the first compute and held here because the tracker keeps only a weak
     * reference. Without this field the observer could be collected and updates would stop.
     */
    private InvalidationTracker.Observer _observer;
    /**
     * Prepared query owned by this object; every compute reuses it.
     */
    final RoomSQLiteQuery _statement;
    final NoteDao_Impl noteDao;

    NoteLiveData(NoteDao_Impl noteDao, RoomSQLiteQuery statement) {
        this.noteDao = noteDao;
        this._statement = statement;
    }

    @Override
    protected List<Note> compute() {
        // Registers the observer only once, so repeated recomputes do not add more observers.
        if (_observer == null) {
            _observer = new NoteLiveDataObserver(this, "Note");
            noteDao.__db.getInvalidationTracker().addWeakObserver(_observer);
        }
        final Cursor _cursor = noteDao.__db.query(_statement);
        try {
            // Column indexes are looked up by name once per run. getColumnIndexOrThrow throws if
            // the query result lacks any of these columns, and the finally block still closes the
            // cursor.
            final int _cursorIndexOfSenderAlias = _cursor.getColumnIndexOrThrow("senderAlias");
            final int _cursorIndexOfSenderAccount = _cursor.getColumnIndexOrThrow("senderAccount");
            final int _cursorIndexOfSenderToken = _cursor.getColumnIndexOrThrow("senderToken");
            final int _cursorIndexOfSenderPid = _cursor.getColumnIndexOrThrow("senderPid");
            final int _cursorIndexOfKind = _cursor.getColumnIndexOrThrow("kind");
            final int _cursorIndexOfThread = _cursor.getColumnIndexOrThrow("thread");
            final int _cursorIndexOfNoteType = _cursor.getColumnIndexOrThrow("noteType");
            final int _cursorIndexOfMimeType = _cursor.getColumnIndexOrThrow("mimeType");
            final int _cursorIndexOfDate = _cursor.getColumnIndexOrThrow("date");
            final int _cursorIndexOfIdx = _cursor.getColumnIndexOrThrow("idx");
            final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
            final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
            final int _cursorIndexOfAdditionals = _cursor.getColumnIndexOrThrow("additionals");
            // Sized to the row count; an empty result gives an empty list, never null.
            final List<Note> _result = new ArrayList<Note>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Note _item;
                final String _tmpSenderAlias;
                _tmpSenderAlias = _cursor.getString(_cursorIndexOfSenderAlias);
                final String _tmpSenderAccount;
                _tmpSenderAccount = _cursor.getString(_cursorIndexOfSenderAccount);
                final String _tmpSenderToken;
                _tmpSenderToken = _cursor.getString(_cursorIndexOfSenderToken);
                final String _tmpSenderPid;
                _tmpSenderPid = _cursor.getString(_cursorIndexOfSenderPid);
                final Kind _tmpKind;
                final Integer _tmp;
                // Enum-coded columns are read into nullable Integers, so a SQL NULL reaches
                // Kind.toKind as null rather than as whatever getInt returns for NULL.
                if (_cursor.isNull(_cursorIndexOfKind)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getInt(_cursorIndexOfKind);
                }
                _tmpKind = Kind.toKind(_tmp);
                final String _tmpThread;
                _tmpThread = _cursor.getString(_cursorIndexOfThread);
                final NoteType _tmpNoteType;
                final Integer _tmp_1;
                if (_cursor.isNull(_cursorIndexOfNoteType)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getInt(_cursorIndexOfNoteType);
                }
                _tmpNoteType = NoteType.toNoteType(_tmp_1);
                final String _tmpMimeType;
                _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType);
                final String _tmpContent;
                _tmpContent = _cursor.getString(_cursorIndexOfContent);
                final Status _tmpStatus;
                final Integer _tmp_2;
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getInt(_cursorIndexOfStatus);
                }
                _tmpStatus = Status.toStatus(_tmp_2);
                // Date, idx and additionals are not constructor arguments, so they are set on the
                // new Note afterwards.
                _item = new Note(_tmpThread,_tmpSenderAlias,_tmpSenderAccount,_tmpSenderToken,_tmpSenderPid,_tmpContent,_tmpMimeType,_tmpStatus,_tmpKind,_tmpNoteType);
                final Date _tmpDate;
                final Long _tmp_3;
                // A NULL date becomes a null Long, which is passed on to Converter.toDate.
                if (_cursor.isNull(_cursorIndexOfDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
                }
                _tmpDate = Converter.toDate(_tmp_3);
                _item.setDate(_tmpDate);
                final long _tmpIdx;
                // Read straight into a primitive long, with no NULL check, unlike the other
                // numeric columns.
                _tmpIdx = _cursor.getLong(_cursorIndexOfIdx);
                _item.setIdx(_tmpIdx);
                final Additionals _tmpAdditionals;
                final String _tmp_4;
                // The column holds text that Additionals.toAdditionals turns back into the map,
                // the same converter Entity names for this field.
                _tmp_4 = _cursor.getString(_cursorIndexOfAdditionals);
                _tmpAdditionals = Additionals.toAdditionals(_tmp_4);
                _item.setAdditionals(_tmpAdditionals);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // Runs only when this object is garbage-collected, because compute may run again after any
        // later invalidation.
        _statement.release();
    }
}
