/*
 * Sets up and serves a Room database of eleven tables for the threads.core.api package. On a fresh
 * install it creates the tables; after a migration it checks each table's live columns against an
 * expected description. Each time the database opens it records the connection and starts change
 * tracking over the same eleven table names. It can also empty every table in one step, and it
 * hands out one cached DAO per table type, each built around this database instance. The table
 * list in createAllTables, dropAllTables, validateMigration, createInvalidationTracker and
 * clearAllTables must stay in step when a table is added or renamed.
 */
package threads.core.api;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Overrides the base database's open-helper, invalidation-tracker, clear and DAO-accessor hooks;
 * every table name and column definition used by those hooks is written out literally below.
 */
public class ThreadsDatabase_Impl extends ThreadsDatabase {
  /**
   * Each DAO field stays null until its accessor first runs and is written only under the lock on
   * this; volatile lets the accessor's unlocked null check see an instance fully built by another
   * thread.
   */
  private volatile UserDao _userDao;

  private volatile ThreadDao _threadDao;

  private volatile SearchSettingsDao _searchSettingsDao;

  private volatile NotificationDao _notificationDao;

  private volatile TransactionHashDao _transactionHashDao;

  private volatile AddressHashDao _addressHashDao;

  private volatile BlockAccountDao _blockAccountDao;

  private volatile SettingsDao _settingsDao;

  private volatile TaskDao _taskDao;

  private volatile ServerDao _serverDao;

  private volatile ServerInfoDao _serverInfoDao;

  /**
   * Runs while the base database is being set up; the helper it returns does not open the file
   * yet, and the callback built here decides whether to create, migrate or validate when the file
   * is first opened.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 37 and the two hash strings passed below belong together. The first hash must
    // equal the value written into room_master_table on create; on open, a stored hash that
    // matches neither string makes the database refuse to open. Changing any table definition here
    // without raising the version and both hashes makes existing installs fail at open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(37) {
      // Runs on a new database file, and also after dropAllTables during a destructive migration;
      // IF NOT EXISTS keeps a repeat call from failing on tables that already exist.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // User is keyed by accountAddress; bundle, hash and image may be null, while the other six
        // columns are NOT NULL, so inserts must supply them. These flags must match _columnsUser
        // in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`accountAddress` TEXT NOT NULL, `displayName` TEXT NOT NULL, `inboxAddress` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `status` INTEGER NOT NULL, `bundle` TEXT, `hash` TEXT, `image` BLOB, PRIMARY KEY(`accountAddress`))");
        // Thread is keyed by address and has 24 columns; threadType, image, content, bundle and
        // hash are the only nullable ones, and that split must match _columnsThread exactly.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Thread` (`additionals` TEXT NOT NULL, `address` TEXT NOT NULL, `kind` INTEGER NOT NULL, `senderAccount` TEXT NOT NULL, `senderToken` TEXT NOT NULL, `senderPid` TEXT NOT NULL, `title` TEXT NOT NULL, `aesKey` TEXT NOT NULL, `threadType` INTEGER, `readOnly` INTEGER NOT NULL, `tag` TEXT NOT NULL, `author` TEXT NOT NULL, `image` BLOB, `markedFlag` INTEGER NOT NULL, `status` INTEGER NOT NULL, `content` TEXT, `unreadMessagesNumber` INTEGER NOT NULL, `expireDate` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `bundle` TEXT, `hash` TEXT, `date` INTEGER NOT NULL, `members` TEXT NOT NULL, `errorCode` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        // idx is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite gives each new row a value above any
        // it has handed out before, and plain DELETE does not reset that counter. For example,
        // after rows 1 to 5 are cleared, the next insert still gets 6.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`additionals` TEXT NOT NULL, `author` TEXT NOT NULL, `senderAccount` TEXT NOT NULL, `senderToken` TEXT NOT NULL, `senderPid` TEXT NOT NULL, `kind` INTEGER NOT NULL, `address` TEXT NOT NULL, `noteType` INTEGER NOT NULL, `date` INTEGER NOT NULL, `mimeType` TEXT NOT NULL, `idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content` TEXT NOT NULL, `status` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL)");
        // SearchSettings and Settings have the same two-column shape: a text id as key plus one
        // NOT NULL additionals text.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchSettings` (`additionals` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The primary key on hash allows at most one row per hash value.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionHash` (`hash` TEXT NOT NULL, `milestone` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
        // One row per address, with its idx and addressUsage numbers stored as NOT NULL integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AddressHash` (`address` TEXT NOT NULL, `idx` INTEGER NOT NULL, `addressUsage` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        // Single-column table: a row exists for an accountAddress or it does not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlockAccount` (`accountAddress` TEXT NOT NULL, PRIMARY KEY(`accountAddress`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`additionals` TEXT NOT NULL, `id` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // Task is keyed by address; encoded may be null, but pieces is a NOT NULL BLOB, so a row
        // cannot be stored without it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Task` (`address` TEXT NOT NULL, `encoded` BLOB, `dir` TEXT NOT NULL, `progress` INTEGER NOT NULL, `status` INTEGER NOT NULL, `pieces` BLOB NOT NULL, PRIMARY KEY(`address`))");
        // Server uses an integer idx as key and stores port as TEXT, not INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Server` (`protocol` TEXT NOT NULL, `host` TEXT NOT NULL, `port` TEXT NOT NULL, `idx` INTEGER NOT NULL, PRIMARY KEY(`idx`))");
        // ServerInfo repeats Server's idx, host, port and protocol columns but declares no foreign
        // key to it; validateMigration likewise expects no foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServerInfo` (`idx` INTEGER NOT NULL, `port` TEXT NOT NULL, `host` TEXT NOT NULL, `protocol` TEXT NOT NULL, `online` INTEGER NOT NULL, `milestone` INTEGER NOT NULL, `name` TEXT NOT NULL, `version` TEXT NOT NULL, `supportPoW` INTEGER NOT NULL, PRIMARY KEY(`idx`))");
        // room_master_table holds the single identity row that is checked against the hash strings
        // when the database opens.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the existing row with the same id instead of failing.
        // dropAllTables leaves this table in place, so a row is already there when createAllTables
        // runs again.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6626197926aa4ad78479a94444f6df39\")");
      }

      // Called when a destructive migration is allowed. Only the eleven entity tables are dropped;
      // room_master_table is left in place and its row is rewritten by createAllTables.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Thread`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionHash`");
        _db.execSQL("DROP TABLE IF EXISTS `AddressHash`");
        _db.execSQL("DROP TABLE IF EXISTS `BlockAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `Settings`");
        _db.execSQL("DROP TABLE IF EXISTS `Task`");
        _db.execSQL("DROP TABLE IF EXISTS `Server`");
        _db.execSQL("DROP TABLE IF EXISTS `ServerInfo`");
      }

      // Runs only when the file was newly created, after the tables exist; it passes the
      // connection to each callback registered with the database, in list order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no callbacks were registered; the loop reads the size once and
        // walks the list by index.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, after any create or migration step. It first stores the connection,
      // then prepares change tracking, and only then runs user callbacks, so callback code sees a
      // ready database object.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The base class reads mDatabase for its own operations, so this must be set before the
        // tracker or any callback touches the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations. For each table it builds the expected TableInfo from literal column
      // descriptions, reads the actual one with TableInfo.read, and throws IllegalStateException
      // at the first mismatch with both forms in the message. For example, a migration that adds
      // Thread.errorCode without NOT NULL reads back as notNull false where true is expected, so
      // opening fails on Thread and later tables are never checked.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The HashMap capacity is only a size hint equal to the column count, 9 for User; columns
        // are keyed by name, so the order of the put calls does not affect the comparison.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
        // TableInfo.Column takes name, declared type, the not-null flag and the primary-key
        // position; 1 marks the only key column, and 0 marks every other column.
        _columnsUser.put("accountAddress", new TableInfo.Column("accountAddress", "TEXT", true, 1));
        _columnsUser.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0));
        _columnsUser.put("inboxAddress", new TableInfo.Column("inboxAddress", "TEXT", true, 0));
        _columnsUser.put("publicKey", new TableInfo.Column("publicKey", "TEXT", true, 0));
        _columnsUser.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsUser.put("bundle", new TableInfo.Column("bundle", "TEXT", false, 0));
        _columnsUser.put("hash", new TableInfo.Column("hash", "TEXT", false, 0));
        _columnsUser.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        // Both sets are empty, so the live User table is expected to have no foreign keys and no
        // indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read reads the schema as it now stands on this connection; a missing or
        // renamed table reads back as a description that does not equal the expected one.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        if (!_infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(threads.core.api.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // 24 entries, one for each column in the Thread CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsThread = new HashMap<String, TableInfo.Column>(24);
        _columnsThread.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        _columnsThread.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        _columnsThread.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0));
        _columnsThread.put("senderAccount", new TableInfo.Column("senderAccount", "TEXT", true, 0));
        _columnsThread.put("senderToken", new TableInfo.Column("senderToken", "TEXT", true, 0));
        _columnsThread.put("senderPid", new TableInfo.Column("senderPid", "TEXT", true, 0));
        _columnsThread.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsThread.put("aesKey", new TableInfo.Column("aesKey", "TEXT", true, 0));
        // threadType is the one nullable INTEGER in Thread, so its flag is false here, matching
        // the CREATE statement's missing NOT NULL.
        _columnsThread.put("threadType", new TableInfo.Column("threadType", "INTEGER", false, 0));
        _columnsThread.put("readOnly", new TableInfo.Column("readOnly", "INTEGER", true, 0));
        _columnsThread.put("tag", new TableInfo.Column("tag", "TEXT", true, 0));
        _columnsThread.put("author", new TableInfo.Column("author", "TEXT", true, 0));
        _columnsThread.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        _columnsThread.put("markedFlag", new TableInfo.Column("markedFlag", "INTEGER", true, 0));
        _columnsThread.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsThread.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsThread.put("unreadMessagesNumber", new TableInfo.Column("unreadMessagesNumber", "INTEGER", true, 0));
        _columnsThread.put("expireDate", new TableInfo.Column("expireDate", "INTEGER", true, 0));
        _columnsThread.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0));
        _columnsThread.put("bundle", new TableInfo.Column("bundle", "TEXT", false, 0));
        _columnsThread.put("hash", new TableInfo.Column("hash", "TEXT", false, 0));
        _columnsThread.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsThread.put("members", new TableInfo.Column("members", "TEXT", true, 0));
        _columnsThread.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThread = new TableInfo("Thread", _columnsThread, _foreignKeysThread, _indicesThread);
        final TableInfo _existingThread = TableInfo.read(_db, "Thread");
        if (!_infoThread.equals(_existingThread)) {
          throw new IllegalStateException("Migration didn't properly handle Thread(threads.core.api.Thread).\n"
                  + " Expected:\n" + _infoThread + "\n"
                  + " Found:\n" + _existingThread);
        }
        // 14 columns; idx is the key, and every other column is NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(14);
        _columnsNotification.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        _columnsNotification.put("author", new TableInfo.Column("author", "TEXT", true, 0));
        _columnsNotification.put("senderAccount", new TableInfo.Column("senderAccount", "TEXT", true, 0));
        _columnsNotification.put("senderToken", new TableInfo.Column("senderToken", "TEXT", true, 0));
        _columnsNotification.put("senderPid", new TableInfo.Column("senderPid", "TEXT", true, 0));
        _columnsNotification.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0));
        _columnsNotification.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsNotification.put("noteType", new TableInfo.Column("noteType", "INTEGER", true, 0));
        _columnsNotification.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsNotification.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0));
        // Only the key position and the not-null flag are described for idx; AUTOINCREMENT is not
        // part of TableInfo.Column.
        _columnsNotification.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1));
        _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsNotification.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsNotification.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "Notification");
        if (!_infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle Notification(threads.core.api.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // SearchSettings and Settings (below) have identical column sets but are compared
        // separately by table name, so each must be migrated on its own.
        final HashMap<String, TableInfo.Column> _columnsSearchSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchSettings.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        _columnsSearchSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchSettings = new TableInfo("SearchSettings", _columnsSearchSettings, _foreignKeysSearchSettings, _indicesSearchSettings);
        final TableInfo _existingSearchSettings = TableInfo.read(_db, "SearchSettings");
        if (!_infoSearchSettings.equals(_existingSearchSettings)) {
          throw new IllegalStateException("Migration didn't properly handle SearchSettings(threads.core.api.SearchSettings).\n"
                  + " Expected:\n" + _infoSearchSettings + "\n"
                  + " Found:\n" + _existingSearchSettings);
        }
        // TransactionHash: hash is the key and milestone is a NOT NULL integer.
        final HashMap<String, TableInfo.Column> _columnsTransactionHash = new HashMap<String, TableInfo.Column>(2);
        _columnsTransactionHash.put("hash", new TableInfo.Column("hash", "TEXT", true, 1));
        _columnsTransactionHash.put("milestone", new TableInfo.Column("milestone", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionHash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionHash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionHash = new TableInfo("TransactionHash", _columnsTransactionHash, _foreignKeysTransactionHash, _indicesTransactionHash);
        final TableInfo _existingTransactionHash = TableInfo.read(_db, "TransactionHash");
        if (!_infoTransactionHash.equals(_existingTransactionHash)) {
          throw new IllegalStateException("Migration didn't properly handle TransactionHash(threads.core.api.TransactionHash).\n"
                  + " Expected:\n" + _infoTransactionHash + "\n"
                  + " Found:\n" + _existingTransactionHash);
        }
        // AddressHash expects exactly three NOT NULL columns, with address as the key.
        final HashMap<String, TableInfo.Column> _columnsAddressHash = new HashMap<String, TableInfo.Column>(3);
        _columnsAddressHash.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        _columnsAddressHash.put("idx", new TableInfo.Column("idx", "INTEGER", true, 0));
        _columnsAddressHash.put("addressUsage", new TableInfo.Column("addressUsage", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddressHash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddressHash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddressHash = new TableInfo("AddressHash", _columnsAddressHash, _foreignKeysAddressHash, _indicesAddressHash);
        final TableInfo _existingAddressHash = TableInfo.read(_db, "AddressHash");
        if (!_infoAddressHash.equals(_existingAddressHash)) {
          throw new IllegalStateException("Migration didn't properly handle AddressHash(threads.core.api.AddressHash).\n"
                  + " Expected:\n" + _infoAddressHash + "\n"
                  + " Found:\n" + _existingAddressHash);
        }
        // BlockAccount expects accountAddress as its only column and key.
        final HashMap<String, TableInfo.Column> _columnsBlockAccount = new HashMap<String, TableInfo.Column>(1);
        _columnsBlockAccount.put("accountAddress", new TableInfo.Column("accountAddress", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockAccount = new TableInfo("BlockAccount", _columnsBlockAccount, _foreignKeysBlockAccount, _indicesBlockAccount);
        final TableInfo _existingBlockAccount = TableInfo.read(_db, "BlockAccount");
        if (!_infoBlockAccount.equals(_existingBlockAccount)) {
          throw new IllegalStateException("Migration didn't properly handle BlockAccount(threads.core.api.BlockAccount).\n"
                  + " Expected:\n" + _infoBlockAccount + "\n"
                  + " Found:\n" + _existingBlockAccount);
        }
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsSettings.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        _columnsSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "Settings");
        if (!_infoSettings.equals(_existingSettings)) {
          throw new IllegalStateException("Migration didn't properly handle Settings(threads.core.api.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Task: encoded is the only nullable column here, while pieces is a BLOB that must not be
        // null.
        final HashMap<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(6);
        _columnsTask.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        _columnsTask.put("encoded", new TableInfo.Column("encoded", "BLOB", false, 0));
        _columnsTask.put("dir", new TableInfo.Column("dir", "TEXT", true, 0));
        _columnsTask.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0));
        _columnsTask.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        // The not-null flag true here corresponds to NOT NULL on pieces in the CREATE statement;
        // the two must change together.
        _columnsTask.put("pieces", new TableInfo.Column("pieces", "BLOB", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("Task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(_db, "Task");
        if (!_infoTask.equals(_existingTask)) {
          throw new IllegalStateException("Migration didn't properly handle Task(threads.core.api.Task).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // Server lists idx last and ServerInfo lists it first; since the map is keyed by name,
        // only the key position value 1 matters, not where the column appears.
        final HashMap<String, TableInfo.Column> _columnsServer = new HashMap<String, TableInfo.Column>(4);
        _columnsServer.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0));
        _columnsServer.put("host", new TableInfo.Column("host", "TEXT", true, 0));
        _columnsServer.put("port", new TableInfo.Column("port", "TEXT", true, 0));
        _columnsServer.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServer = new TableInfo("Server", _columnsServer, _foreignKeysServer, _indicesServer);
        final TableInfo _existingServer = TableInfo.read(_db, "Server");
        if (!_infoServer.equals(_existingServer)) {
          throw new IllegalStateException("Migration didn't properly handle Server(threads.core.api.Server).\n"
                  + " Expected:\n" + _infoServer + "\n"
                  + " Found:\n" + _existingServer);
        }
        // ServerInfo's nine expected columns; online and supportPoW are stored as NOT NULL INTEGER
        // values.
        final HashMap<String, TableInfo.Column> _columnsServerInfo = new HashMap<String, TableInfo.Column>(9);
        _columnsServerInfo.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1));
        _columnsServerInfo.put("port", new TableInfo.Column("port", "TEXT", true, 0));
        _columnsServerInfo.put("host", new TableInfo.Column("host", "TEXT", true, 0));
        _columnsServerInfo.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0));
        _columnsServerInfo.put("online", new TableInfo.Column("online", "INTEGER", true, 0));
        _columnsServerInfo.put("milestone", new TableInfo.Column("milestone", "INTEGER", true, 0));
        _columnsServerInfo.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsServerInfo.put("version", new TableInfo.Column("version", "TEXT", true, 0));
        _columnsServerInfo.put("supportPoW", new TableInfo.Column("supportPoW", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServerInfo = new TableInfo("ServerInfo", _columnsServerInfo, _foreignKeysServerInfo, _indicesServerInfo);
        final TableInfo _existingServerInfo = TableInfo.read(_db, "ServerInfo");
        if (!_infoServerInfo.equals(_existingServerInfo)) {
          throw new IllegalStateException("Migration didn't properly handle ServerInfo(threads.core.api.ServerInfo).\n"
                  + " Expected:\n" + _infoServerInfo + "\n"
                  + " Found:\n" + _existingServerInfo);
        }
      }
    }, "6626197926aa4ad78479a94444f6df39", "c477501b2f89cfdd6ccb332d4b663ef7");
    // Builds the helper configuration from the context and name in the Room configuration; a null
    // name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory supplied in the configuration creates the real SQLite helper; the callback
    // passed in is what runs create, migration and validation when that helper opens the file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * The tracker watches exactly these table names, so observers of a table left off this list are
   * never told of changes to it; each name must match the CREATE statements.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User","Thread","Notification","SearchSettings","TransactionHash","AddressHash","BlockAccount","Settings","Task","Server","ServerInfo");
  }

  /**
   * Empties every table without dropping it. assertNotMainThread rejects calls from the main
   * thread unless the database was configured to allow them, and getWritableDatabase opens the
   * file first if it is not yet open.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All eleven deletes share one transaction, so either every table is emptied or, if any
      // statement throws, none are. The invalidation tracker then sees a single change.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Thread`");
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `SearchSettings`");
      _db.execSQL("DELETE FROM `TransactionHash`");
      _db.execSQL("DELETE FROM `AddressHash`");
      _db.execSQL("DELETE FROM `BlockAccount`");
      _db.execSQL("DELETE FROM `Settings`");
      _db.execSQL("DELETE FROM `Task`");
      _db.execSQL("DELETE FROM `Server`");
      _db.execSQL("DELETE FROM `ServerInfo`");
      // Without this mark, endTransaction rolls back and all eleven tables keep their rows.
      super.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise; this runs even
      // when a DELETE throws.
      super.endTransaction();
      // A full WAL checkpoint copies logged changes back into the main database file; the cursor
      // is closed at once because the result is not used.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. If the caller already held an outer transaction,
      // the nested endTransaction above leaves it open, so this check skips VACUUM in that case.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so pages freed by the deletes are given back; being in the
        // finally block, it also runs after a rolled-back clear.
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Returns one UserDao_Impl per database instance, built on first use with this database and
   * reused afterwards; the lock is taken only while the field is still null.
   */
  @Override
  public UserDao userDao() {
    // Fast path: once the field is set, every later call returns it with a single volatile read
    // and no locking.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // Checks again under the lock because another thread may have built the DAO between the
        // first check and taking the lock; without this, a second instance could be created and
        // overwrite the first.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same lazy, locked pattern as userDao; all eleven accessors lock on this, so building one DAO
   * briefly blocks the first-time creation of the others.
   */
  @Override
  public ThreadDao threadDao() {
    if (_threadDao != null) {
      return _threadDao;
    } else {
      synchronized(this) {
        if(_threadDao == null) {
          _threadDao = new ThreadDao_Impl(this);
        }
        return _threadDao;
      }
    }
  }

  /**
   * Builds SearchSettingsDao_Impl once, on first call, and caches it in its volatile field.
   */
  @Override
  public SearchSettingsDao searchSettingsDao() {
    if (_searchSettingsDao != null) {
      return _searchSettingsDao;
    } else {
      synchronized(this) {
        if(_searchSettingsDao == null) {
          _searchSettingsDao = new SearchSettingsDao_Impl(this);
        }
        return _searchSettingsDao;
      }
    }
  }

  /**
   * Returns the single NotificationDao_Impl for this database, creating it under the lock on first
   * use.
   */
  @Override
  public NotificationDao notificationDao() {
    if (_notificationDao != null) {
      return _notificationDao;
    } else {
      synchronized(this) {
        if(_notificationDao == null) {
          _notificationDao = new NotificationDao_Impl(this);
        }
        return _notificationDao;
      }
    }
  }

  /**
   * Lazily built and cached like the other DAOs; later calls return the same
   * TransactionHashDao_Impl.
   */
  @Override
  public TransactionHashDao transactionHashDao() {
    if (_transactionHashDao != null) {
      return _transactionHashDao;
    } else {
      synchronized(this) {
        if(_transactionHashDao == null) {
          _transactionHashDao = new TransactionHashDao_Impl(this);
        }
        return _transactionHashDao;
      }
    }
  }

  /**
   * Same pattern: the null check is repeated under the lock before AddressHashDao_Impl is
   * constructed.
   */
  @Override
  public AddressHashDao addressHashDao() {
    if (_addressHashDao != null) {
      return _addressHashDao;
    } else {
      synchronized(this) {
        if(_addressHashDao == null) {
          _addressHashDao = new AddressHashDao_Impl(this);
        }
        return _addressHashDao;
      }
    }
  }

  /**
   * Returns the cached BlockAccountDao_Impl, building it with this database on the first call.
   */
  @Override
  public BlockAccountDao blockAccountDao() {
    if (_blockAccountDao != null) {
      return _blockAccountDao;
    } else {
      synchronized(this) {
        if(_blockAccountDao == null) {
          _blockAccountDao = new BlockAccountDao_Impl(this);
        }
        return _blockAccountDao;
      }
    }
  }

  /**
   * SettingsDao_Impl is created once and reused; the lock is taken only while the field is still
   * null.
   */
  @Override
  public SettingsDao settingsDao() {
    if (_settingsDao != null) {
      return _settingsDao;
    } else {
      synchronized(this) {
        if(_settingsDao == null) {
          _settingsDao = new SettingsDao_Impl(this);
        }
        return _settingsDao;
      }
    }
  }

  /**
   * Builds TaskDao_Impl on first use and returns the same instance afterwards.
   */
  @Override
  public TaskDao taskDao() {
    if (_taskDao != null) {
      return _taskDao;
    } else {
      synchronized(this) {
        if(_taskDao == null) {
          _taskDao = new TaskDao_Impl(this);
        }
        return _taskDao;
      }
    }
  }

  /**
   * Same locked lazy creation for ServerDao_Impl as the other accessors.
   */
  @Override
  public ServerDao serverDao() {
    if (_serverDao != null) {
      return _serverDao;
    } else {
      synchronized(this) {
        if(_serverDao == null) {
          _serverDao = new ServerDao_Impl(this);
        }
        return _serverDao;
      }
    }
  }

  /**
   * Last accessor: ServerInfoDao_Impl is built once under the lock on this and returned from the
   * volatile field after that.
   */
  @Override
  public ServerInfoDao serverInfoDao() {
    if (_serverInfoDao != null) {
      return _serverInfoDao;
    } else {
      synchronized(this) {
        if(_serverInfoDao == null) {
          _serverInfoDao = new ServerInfoDao_Impl(this);
        }
        return _serverInfoDao;
      }
    }
  }
}
