/*
 * Stores Server rows in the Server table through a RoomDatabase. Writes use prepared insert,
 * delete and clear statements, each wrapped in a transaction. Reads run a SELECT and map each
 * cursor row into a Server. The point and list reads each come in two forms: a one-shot form that
 * acquires and releases its query per call, and a LiveData form that keeps its bound query until
 * the holder is finalized and recomputes whenever the invalidation tracker reports a change to the
 * Server table. Each mapping reads host, port and protocol as strings and passes them to the
 * Server constructor in the order idx, protocol, host, port.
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

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class ServerDao_Impl implements ServerDao {
    /**
     * The adapters and queries all share this database, and its invalidation tracker is what links
     * writes here to LiveData refreshes.
     */
    final RoomDatabase db;
                private final EntityInsertionAdapter insertionAdapter;
                private final EntityDeletionOrUpdateAdapter deletionAdapter;
                private final SharedSQLiteStatement clearStatement;


                public ServerDao_Impl(RoomDatabase db) {
        this.db = db;
                // INSERT OR REPLACE means a Server whose idx already exists overwrites that row
                // instead of failing. A null host, port or protocol is bound as SQL NULL, and bind
                // positions follow the column list idx, host, port, protocol.
                insertionAdapter=new EntityInsertionAdapter<Server>(db) {@Override public String createQuery(){return "INSERT OR REPLACE INTO `Server`(`idx`,`host`,`port`,`protocol`) VALUES (?,?,?,?)";}
    @Override public void bind(SupportSQLiteStatement stmt,Server value){stmt.bindLong(1,value.getIdx());if(value.getHost()==null){stmt.bindNull(2);}else{stmt.bindString(2,value.getHost());}if(value.getPort()==null){stmt.bindNull(3);}else{stmt.bindString(3,value.getPort());}if(value.getProtocol()==null){stmt.bindNull(4);}else{stmt.bindString(4,value.getProtocol());}}};
                // The delete matches on idx alone, so only the key of the passed Server matters.
                deletionAdapter=new EntityDeletionOrUpdateAdapter<Server>(db) {@Override public String createQuery(){return "DELETE FROM `Server` WHERE `idx` = ?";}
    @Override public void bind(SupportSQLiteStatement stmt,Server value){stmt.bindLong(1,value.getIdx());}};
                // A single statement is reused across clear() calls, so each use must acquire it
                // and then release it.
                clearStatement=new SharedSQLiteStatement(db){@Override public String createQuery(){String _query="DELETE FROM Server";return _query;}};
                        }

@Override
public void insertServer(Server... servers){
                // All given servers are written in one transaction. If any insert throws,
                // endTransaction runs without setTransactionSuccessful and the whole batch rolls
                // back. An empty array writes nothing.
                db.beginTransaction();
                try{
                insertionAdapter.insert(servers);
                db.setTransactionSuccessful();
                }finally{
                db.endTransaction();
                }
                }

@Override
public void removeServer(Server server){
                // If no row has that idx, the delete affects zero rows.
                db.beginTransaction();
                try{
                deletionAdapter.handle(server);
                db.setTransactionSuccessful();
                }finally{
                db.endTransaction();
                }
                }

@Override
public void clear(){
                // The statement is acquired before the transaction and released after
                // endTransaction in the finally block, so it is returned even when the delete
                // throws.
                final SupportSQLiteStatement _stmt=clearStatement.acquire();
                db.beginTransaction();
                try{
                _stmt.executeUpdateDelete();
                db.setTransactionSuccessful();
                }finally{
                db.endTransaction();
                clearStatement.release(_stmt);
                }
                }

@Override
public LiveData<Server> getLiveDataServerByIdx(int idx){
final String _sql="SELECT * FROM Server WHERE idx = ?";
// The bound query lives as long as the returned LiveData and is reused on every recompute, which
// is why it is released in finalize rather than after the first read.
final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,1);
        int _argIndex=1;
        _statement.bindLong(_argIndex,idx);
        return new ComputableLiveData<Server>(){
private InvalidationTracker.Observer _observer;

@Override
protected Server compute(){
        // The observer is created and registered on the first compute only. The tracker holds it
        // weakly, so this field is what keeps it reachable while the LiveData is.
        if(_observer==null){
        _observer=new InvalidationTracker.Observer("Server"){
@Override
public void onInvalidated(@NonNull Set<String> tables){
        // Any change to the Server table marks the value stale, which runs compute again and
        // publishes a fresh Server or null.
        invalidate();
        }
        };
        db.getInvalidationTracker().addWeakObserver(_observer);
        }
final Cursor _cursor=db.query(_statement);
        try{
// getColumnIndexOrThrow throws if the result set lacks one of these columns.
final int _cursorIndexOfIdx=_cursor.getColumnIndexOrThrow("idx");
final int _cursorIndexOfHost=_cursor.getColumnIndexOrThrow("host");
final int _cursorIndexOfPort=_cursor.getColumnIndexOrThrow("port");
final int _cursorIndexOfProtocol=_cursor.getColumnIndexOrThrow("protocol");
final Server _result;
        // Only the first row is read, and no match yields null as the LiveData value.
        if(_cursor.moveToFirst()){
final int _tmpIdx;
        _tmpIdx=_cursor.getInt(_cursorIndexOfIdx);
final String _tmpHost;
        _tmpHost=_cursor.getString(_cursorIndexOfHost);
final String _tmpPort;
        _tmpPort=_cursor.getString(_cursorIndexOfPort);
final String _tmpProtocol;
        _tmpProtocol=_cursor.getString(_cursorIndexOfProtocol);
        // The argument order differs from the column order: a row with idx 1, host h, port p and
        // protocol q becomes Server(1, q, h, p).
        _result=new Server(_tmpIdx,_tmpProtocol,_tmpHost,_tmpPort);
        }else{
        _result=null;
        }
        return _result;
        }finally{
        _cursor.close();
        }
        }

@Override
protected void finalize(){
        _statement.release();
        }
        }.getLiveData();
        }

@Override
public Server getServerByIdx(int idx){
final String _sql="SELECT * FROM Server WHERE idx = ?";
final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,1);
        int _argIndex=1;
        _statement.bindLong(_argIndex,idx);
final Cursor _cursor=db.query(_statement);
        try{
final int _cursorIndexOfIdx=_cursor.getColumnIndexOrThrow("idx");
final int _cursorIndexOfHost=_cursor.getColumnIndexOrThrow("host");
final int _cursorIndexOfPort=_cursor.getColumnIndexOrThrow("port");
final int _cursorIndexOfProtocol=_cursor.getColumnIndexOrThrow("protocol");
final Server _result;
        if(_cursor.moveToFirst()){
final int _tmpIdx;
        _tmpIdx=_cursor.getInt(_cursorIndexOfIdx);
final String _tmpHost;
        _tmpHost=_cursor.getString(_cursorIndexOfHost);
final String _tmpPort;
        _tmpPort=_cursor.getString(_cursorIndexOfPort);
final String _tmpProtocol;
        _tmpProtocol=_cursor.getString(_cursorIndexOfProtocol);
        _result=new Server(_tmpIdx,_tmpProtocol,_tmpHost,_tmpPort);
        }else{
        // A missing idx returns null rather than throwing.
        _result=null;
        }
        return _result;
        }finally{
        // Both the cursor and the query are released here because this read is one-shot, unlike
        // the LiveData form.
        _cursor.close();
        _statement.release();
        }
        }

@Override
public LiveData<List<Server>> getLiveDataServers(){
final String _sql="SELECT * FROM Server";
final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,0);
        return new ComputableLiveData<List<Server>>(){
private InvalidationTracker.Observer _observer;

@Override
protected List<Server> compute(){
        // This uses the same lazy weak registration as the single-row LiveData, so any write to
        // Server recomputes the whole list.
        if(_observer==null){
        _observer=new InvalidationTracker.Observer("Server"){
@Override
public void onInvalidated(@NonNull Set<String> tables){
        invalidate();
        }
        };
        db.getInvalidationTracker().addWeakObserver(_observer);
        }
final Cursor _cursor=db.query(_statement);
        try{
final int _cursorIndexOfIdx=_cursor.getColumnIndexOrThrow("idx");
final int _cursorIndexOfHost=_cursor.getColumnIndexOrThrow("host");
final int _cursorIndexOfPort=_cursor.getColumnIndexOrThrow("port");
final int _cursorIndexOfProtocol=_cursor.getColumnIndexOrThrow("protocol");
// The list is presized to the row count, and an empty table yields an empty list rather than null.
final List<Server> _result=new ArrayList<Server>(_cursor.getCount());
        while(_cursor.moveToNext()){
final Server _item;
final int _tmpIdx;
        _tmpIdx=_cursor.getInt(_cursorIndexOfIdx);
final String _tmpHost;
        _tmpHost=_cursor.getString(_cursorIndexOfHost);
final String _tmpPort;
        _tmpPort=_cursor.getString(_cursorIndexOfPort);
final String _tmpProtocol;
        _tmpProtocol=_cursor.getString(_cursorIndexOfProtocol);
        _item=new Server(_tmpIdx,_tmpProtocol,_tmpHost,_tmpPort);
        _result.add(_item);
        }
        return _result;
        }finally{
        _cursor.close();
        }
        }

@Override
protected void finalize(){
        _statement.release();
        }
        }.getLiveData();
        }

@Override
public List<Server> getServers(){
final String _sql="SELECT * FROM Server";
final RoomSQLiteQuery _statement=RoomSQLiteQuery.acquire(_sql,0);
final Cursor _cursor=db.query(_statement);
        try{
final int _cursorIndexOfIdx=_cursor.getColumnIndexOrThrow("idx");
final int _cursorIndexOfHost=_cursor.getColumnIndexOrThrow("host");
final int _cursorIndexOfPort=_cursor.getColumnIndexOrThrow("port");
final int _cursorIndexOfProtocol=_cursor.getColumnIndexOrThrow("protocol");
// This runs on the calling thread, builds the list the same way and frees the query at once.
final List<Server> _result=new ArrayList<Server>(_cursor.getCount());
        while(_cursor.moveToNext()){
final Server _item;
final int _tmpIdx;
        _tmpIdx=_cursor.getInt(_cursorIndexOfIdx);
final String _tmpHost;
        _tmpHost=_cursor.getString(_cursorIndexOfHost);
final String _tmpPort;
        _tmpPort=_cursor.getString(_cursorIndexOfPort);
final String _tmpProtocol;
        _tmpProtocol=_cursor.getString(_cursorIndexOfProtocol);
        _item=new Server(_tmpIdx,_tmpProtocol,_tmpHost,_tmpPort);
        _result.add(_item);
        }
        return _result;
        }finally{
        _cursor.close();
        _statement.release();
        }
        }

        }
