/*
 * Implements the ThreadsDatabase contract on SQLite through Room's open-helper machinery.
 * createOpenHelper builds a RoomOpenHelper whose delegate does four jobs: it creates the eleven
 * entity tables and room_master_table on a fresh file, drops the entity tables for destructive
 * rebuilds, checks every table against an expected layout after migrations, and starts the
 * InvalidationTracker on each open. The tracker watches the same eleven table names listed in
 * createInvalidationTracker. clearAllTables empties every table in one transaction. Each DAO
 * accessor builds its implementation at most once and caches it in a volatile field, all of them
 * guarded by one shared lock on this object.
 */
package threads.core.room;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public class ThreadsDatabase_Impl extends ThreadsDatabase {
  // Each DAO field starts null and is set at most once by its accessor below. Declaring it
  // volatile lets the unlocked first read see a fully built instance that another thread
  // published.
  private volatile UserDao _userDao;

  private volatile AccountDao _accountDao;

  private volatile ThreadDao _threadDao;

  private volatile SearchSettingsDao _searchSettingsDao;

  private volatile NotificationDao _notificationDao;

  private volatile TransactionHashDao _transactionHashDao;

  private volatile AddressHashDao _addressHashDao;

  private volatile BlockAccountDao _blockAccountDao;

  private volatile SettingsDao _settingsDao;

  private volatile FieldDao _fieldDao;

  private volatile EventDao _eventDao;

  // Connects the schema callbacks to a SupportSQLiteOpenHelper made by the factory held in the
  // configuration. The database name also comes from that configuration.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper calls this delegate when the helper opens the file. A new database gets
    // createAllTables then onCreate, an older version gets its registered migrations then
    // validateMigration, and every open ends in onOpen. The 27 is the schema version. The stored
    // identity_hash must equal the first hash string or the second one, or RoomOpenHelper throws
    // on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
      // Runs only for a brand-new file, or after dropAllTables. IF NOT EXISTS stops a re-run from
      // failing on a table that is already there. Column names, types, NOT NULL flags and primary
      // keys here must match the expected TableInfo in validateMigration exactly, or the first
      // migrated open will throw.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // accountAddress is the key, so a second User with the same address is rejected by the
        // insert unless the DAO uses a replace strategy. bundle and image are the only columns
        // allowed to be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`additionals` TEXT NOT NULL, `accountAddress` TEXT NOT NULL, `displayName` TEXT NOT NULL, `inboxAddress` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `privateKey` TEXT NOT NULL, `status` INTEGER NOT NULL, `bundle` TEXT, `image` BLOB, PRIMARY KEY(`accountAddress`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Account` (`additionals` TEXT NOT NULL, `accountAddress` TEXT NOT NULL, `publicKey` TEXT NOT NULL, `inboxAddress` TEXT NOT NULL, `date` INTEGER NOT NULL, `image` BLOB, `status` INTEGER NOT NULL, `bundle` TEXT, `verified` INTEGER NOT NULL, `verificationType` INTEGER NOT NULL, PRIMARY KEY(`accountAddress`))");
        // threadType, image, content and bundle are the only nullable Thread columns. An entity
        // inserted with null in any other column fails the NOT NULL constraint, and SQLite rejects
        // the row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Thread` (`additionals` TEXT NOT NULL, `address` TEXT NOT NULL, `kind` INTEGER NOT NULL, `senderAccount` TEXT NOT NULL, `title` TEXT NOT NULL, `aesKey` TEXT NOT NULL, `threadType` INTEGER, `readOnly` INTEGER NOT NULL, `tag` TEXT NOT NULL, `image` BLOB, `markedFlag` INTEGER NOT NULL, `status` INTEGER NOT NULL, `content` TEXT, `author` TEXT NOT NULL, `unreadMessagesNumber` INTEGER NOT NULL, `expireDate` INTEGER NOT NULL, `readStatus` INTEGER NOT NULL, `bundle` TEXT, `date` INTEGER NOT NULL, `members` TEXT NOT NULL, PRIMARY KEY(`address`))");
        // idx is INTEGER PRIMARY KEY AUTOINCREMENT without NOT NULL, so it aliases the rowid.
        // Inserting it as null lets SQLite assign the next value, and AUTOINCREMENT keeps deleted
        // ids from being handed out again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`additionals` TEXT NOT NULL, `author` TEXT NOT NULL, `senderAccount` TEXT NOT NULL, `kind` INTEGER NOT NULL, `address` TEXT NOT NULL, `noteType` INTEGER NOT NULL, `date` INTEGER NOT NULL, `idx` INTEGER PRIMARY KEY AUTOINCREMENT, `content` TEXT NOT NULL, `status` INTEGER NOT NULL, `errorCode` INTEGER NOT NULL)");
        // Every SearchSettings column is NOT NULL, so each field of the entity needs a value
        // before insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `SearchSettings` (`id` TEXT NOT NULL, `gender` INTEGER NOT NULL, `mode` INTEGER NOT NULL, `minAge` INTEGER NOT NULL, `maxAge` INTEGER NOT NULL, `country` TEXT NOT NULL, `minDate` INTEGER NOT NULL, `maxDate` INTEGER NOT NULL, `tag` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `alwaysShowMarkedAdvertisements` INTEGER NOT NULL, `showNotifications` INTEGER NOT NULL, `enableNotifications` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TransactionHash` (`hash` TEXT NOT NULL, `milestone` INTEGER NOT NULL, PRIMARY KEY(`hash`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AddressHash` (`address` TEXT NOT NULL, `idx` INTEGER NOT NULL, `addressUsage` INTEGER NOT NULL, PRIMARY KEY(`address`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BlockAccount` (`accountAddress` TEXT NOT NULL, PRIMARY KEY(`accountAddress`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`id` TEXT NOT NULL, `maxNumAddsLoading` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Only address is required in Field. The other five columns may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Field` (`address` TEXT NOT NULL, `token` TEXT, `port` TEXT, `host` TEXT, `protocol` TEXT, `cert` TEXT, PRIMARY KEY(`address`))");
        // Event's idx also autoincrements, but it is declared NOT NULL, unlike Notification's idx.
        // validateMigration mirrors that difference.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`name` TEXT, `description` TEXT, `idx` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // room_master_table holds the single identity row that RoomOpenHelper reads on each open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id overwrites the existing row instead of adding one.
        // Creating the tables again after dropAllTables therefore still leaves exactly one
        // identity row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"6d7f69cf77f1eebf2e1d94ecec7d50b6\")");
      }

      // Drops the eleven entity tables but keeps room_master_table, whose row createAllTables then
      // replaces. Room uses this for destructive rebuilds, so every stored row is lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        _db.execSQL("DROP TABLE IF EXISTS `Account`");
        _db.execSQL("DROP TABLE IF EXISTS `Thread`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `SearchSettings`");
        _db.execSQL("DROP TABLE IF EXISTS `TransactionHash`");
        _db.execSQL("DROP TABLE IF EXISTS `AddressHash`");
        _db.execSQL("DROP TABLE IF EXISTS `BlockAccount`");
        _db.execSQL("DROP TABLE IF EXISTS `Settings`");
        _db.execSQL("DROP TABLE IF EXISTS `Field`");
        _db.execSQL("DROP TABLE IF EXISTS `Event`");
      }

      // Called after createAllTables, only for a new database. It forwards the event to each
      // callback registered on the builder, in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when the builder had no callbacks added, hence the guard.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every open, whether the file was just created, migrated, or already current.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is assigned before the tracker is initialized and before user callbacks run,
        // so both work against this live connection.
        mDatabase = _db;
        // Prepares change tracking on this connection, so later writes to the eleven observed
        // tables can be reported to observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations to confirm the file matches the current entities. For each table it
      // builds the expected layout with no foreign keys and no indices. Each TableInfo.Column
      // takes a name, a type affinity, a not-null flag and a primary-key position, where 0 means
      // the column is not in the key. It then reads the real layout with TableInfo.read and throws
      // IllegalStateException on the first mismatch, printing both layouts. Tables are checked in
      // creation order, so the error names the earliest bad table.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // The map is sized for User's nine columns. A column added to the CREATE statement needs a
        // matching put here, or validation fails after any migration.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(9);
        _columnsUser.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        // Position 1 makes accountAddress the sole key column, matching PRIMARY
        // KEY(`accountAddress`) in createAllTables.
        _columnsUser.put("accountAddress", new TableInfo.Column("accountAddress", "TEXT", true, 1));
        _columnsUser.put("displayName", new TableInfo.Column("displayName", "TEXT", true, 0));
        _columnsUser.put("inboxAddress", new TableInfo.Column("inboxAddress", "TEXT", true, 0));
        _columnsUser.put("publicKey", new TableInfo.Column("publicKey", "TEXT", true, 0));
        _columnsUser.put("privateKey", new TableInfo.Column("privateKey", "TEXT", true, 0));
        _columnsUser.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        // bundle and image lack NOT NULL in the CREATE statement, so their flag is false. Changing
        // either side alone breaks the comparison.
        _columnsUser.put("bundle", new TableInfo.Column("bundle", "TEXT", false, 0));
        _columnsUser.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // TableInfo.read inspects the table as it exists now. If a migration never created User,
        // the result has no columns and the check below fails.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Equality compares the table name, columns, foreign keys and indices together. Any single
        // difference throws.
        if (! _infoUser.equals(_existingUser)) {
          throw new IllegalStateException("Migration didn't properly handle User(threads.core.room.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // Same check for Account: ten columns, keyed on accountAddress, with only image and bundle
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsAccount = new HashMap<String, TableInfo.Column>(10);
        _columnsAccount.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        _columnsAccount.put("accountAddress", new TableInfo.Column("accountAddress", "TEXT", true, 1));
        _columnsAccount.put("publicKey", new TableInfo.Column("publicKey", "TEXT", true, 0));
        _columnsAccount.put("inboxAddress", new TableInfo.Column("inboxAddress", "TEXT", true, 0));
        _columnsAccount.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsAccount.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        _columnsAccount.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsAccount.put("bundle", new TableInfo.Column("bundle", "TEXT", false, 0));
        _columnsAccount.put("verified", new TableInfo.Column("verified", "INTEGER", true, 0));
        _columnsAccount.put("verificationType", new TableInfo.Column("verificationType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccount = new TableInfo("Account", _columnsAccount, _foreignKeysAccount, _indicesAccount);
        final TableInfo _existingAccount = TableInfo.read(_db, "Account");
        if (! _infoAccount.equals(_existingAccount)) {
          throw new IllegalStateException("Migration didn't properly handle Account(threads.core.room.Account).\n"
                  + " Expected:\n" + _infoAccount + "\n"
                  + " Found:\n" + _existingAccount);
        }
        // Thread has twenty columns keyed on address. threadType is the only nullable INTEGER,
        // hence false in its entry.
        final HashMap<String, TableInfo.Column> _columnsThread = new HashMap<String, TableInfo.Column>(20);
        _columnsThread.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        _columnsThread.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        _columnsThread.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0));
        _columnsThread.put("senderAccount", new TableInfo.Column("senderAccount", "TEXT", true, 0));
        _columnsThread.put("title", new TableInfo.Column("title", "TEXT", true, 0));
        _columnsThread.put("aesKey", new TableInfo.Column("aesKey", "TEXT", true, 0));
        _columnsThread.put("threadType", new TableInfo.Column("threadType", "INTEGER", false, 0));
        _columnsThread.put("readOnly", new TableInfo.Column("readOnly", "INTEGER", true, 0));
        _columnsThread.put("tag", new TableInfo.Column("tag", "TEXT", true, 0));
        _columnsThread.put("image", new TableInfo.Column("image", "BLOB", false, 0));
        _columnsThread.put("markedFlag", new TableInfo.Column("markedFlag", "INTEGER", true, 0));
        _columnsThread.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsThread.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsThread.put("author", new TableInfo.Column("author", "TEXT", true, 0));
        _columnsThread.put("unreadMessagesNumber", new TableInfo.Column("unreadMessagesNumber", "INTEGER", true, 0));
        _columnsThread.put("expireDate", new TableInfo.Column("expireDate", "INTEGER", true, 0));
        _columnsThread.put("readStatus", new TableInfo.Column("readStatus", "INTEGER", true, 0));
        _columnsThread.put("bundle", new TableInfo.Column("bundle", "TEXT", false, 0));
        _columnsThread.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        _columnsThread.put("members", new TableInfo.Column("members", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysThread = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesThread = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoThread = new TableInfo("Thread", _columnsThread, _foreignKeysThread, _indicesThread);
        final TableInfo _existingThread = TableInfo.read(_db, "Thread");
        if (! _infoThread.equals(_existingThread)) {
          throw new IllegalStateException("Migration didn't properly handle Thread(threads.core.room.Thread).\n"
                  + " Expected:\n" + _infoThread + "\n"
                  + " Found:\n" + _existingThread);
        }
        // Notification check: eleven columns, with the autoincrement idx as the key.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(11);
        _columnsNotification.put("additionals", new TableInfo.Column("additionals", "TEXT", true, 0));
        _columnsNotification.put("author", new TableInfo.Column("author", "TEXT", true, 0));
        _columnsNotification.put("senderAccount", new TableInfo.Column("senderAccount", "TEXT", true, 0));
        _columnsNotification.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0));
        _columnsNotification.put("address", new TableInfo.Column("address", "TEXT", true, 0));
        _columnsNotification.put("noteType", new TableInfo.Column("noteType", "INTEGER", true, 0));
        _columnsNotification.put("date", new TableInfo.Column("date", "INTEGER", true, 0));
        // idx is expected with not-null false and key position 1, because the Notification CREATE
        // statement omits NOT NULL on its key. The Event check below expects true, because Event's
        // key carries NOT NULL.
        _columnsNotification.put("idx", new TableInfo.Column("idx", "INTEGER", false, 1));
        _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", true, 0));
        _columnsNotification.put("status", new TableInfo.Column("status", "INTEGER", true, 0));
        _columnsNotification.put("errorCode", new TableInfo.Column("errorCode", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "Notification");
        if (! _infoNotification.equals(_existingNotification)) {
          throw new IllegalStateException("Migration didn't properly handle Notification(threads.core.room.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // SearchSettings is keyed on the TEXT id, and all thirteen of its columns are not null.
        final HashMap<String, TableInfo.Column> _columnsSearchSettings = new HashMap<String, TableInfo.Column>(13);
        _columnsSearchSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSearchSettings.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0));
        _columnsSearchSettings.put("mode", new TableInfo.Column("mode", "INTEGER", true, 0));
        _columnsSearchSettings.put("minAge", new TableInfo.Column("minAge", "INTEGER", true, 0));
        _columnsSearchSettings.put("maxAge", new TableInfo.Column("maxAge", "INTEGER", true, 0));
        _columnsSearchSettings.put("country", new TableInfo.Column("country", "TEXT", true, 0));
        _columnsSearchSettings.put("minDate", new TableInfo.Column("minDate", "INTEGER", true, 0));
        _columnsSearchSettings.put("maxDate", new TableInfo.Column("maxDate", "INTEGER", true, 0));
        _columnsSearchSettings.put("tag", new TableInfo.Column("tag", "INTEGER", true, 0));
        _columnsSearchSettings.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
        _columnsSearchSettings.put("alwaysShowMarkedAdvertisements", new TableInfo.Column("alwaysShowMarkedAdvertisements", "INTEGER", true, 0));
        _columnsSearchSettings.put("showNotifications", new TableInfo.Column("showNotifications", "INTEGER", true, 0));
        _columnsSearchSettings.put("enableNotifications", new TableInfo.Column("enableNotifications", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchSettings = new TableInfo("SearchSettings", _columnsSearchSettings, _foreignKeysSearchSettings, _indicesSearchSettings);
        final TableInfo _existingSearchSettings = TableInfo.read(_db, "SearchSettings");
        if (! _infoSearchSettings.equals(_existingSearchSettings)) {
          throw new IllegalStateException("Migration didn't properly handle SearchSettings(threads.core.room.SearchSettings).\n"
                  + " Expected:\n" + _infoSearchSettings + "\n"
                  + " Found:\n" + _existingSearchSettings);
        }
        // TransactionHash has two required columns, keyed on hash.
        final HashMap<String, TableInfo.Column> _columnsTransactionHash = new HashMap<String, TableInfo.Column>(2);
        _columnsTransactionHash.put("hash", new TableInfo.Column("hash", "TEXT", true, 1));
        _columnsTransactionHash.put("milestone", new TableInfo.Column("milestone", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactionHash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactionHash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactionHash = new TableInfo("TransactionHash", _columnsTransactionHash, _foreignKeysTransactionHash, _indicesTransactionHash);
        final TableInfo _existingTransactionHash = TableInfo.read(_db, "TransactionHash");
        if (! _infoTransactionHash.equals(_existingTransactionHash)) {
          throw new IllegalStateException("Migration didn't properly handle TransactionHash(threads.core.room.TransactionHash).\n"
                  + " Expected:\n" + _infoTransactionHash + "\n"
                  + " Found:\n" + _existingTransactionHash);
        }
        // AddressHash is keyed on address, with idx and addressUsage both required integers.
        final HashMap<String, TableInfo.Column> _columnsAddressHash = new HashMap<String, TableInfo.Column>(3);
        _columnsAddressHash.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        _columnsAddressHash.put("idx", new TableInfo.Column("idx", "INTEGER", true, 0));
        _columnsAddressHash.put("addressUsage", new TableInfo.Column("addressUsage", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAddressHash = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAddressHash = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAddressHash = new TableInfo("AddressHash", _columnsAddressHash, _foreignKeysAddressHash, _indicesAddressHash);
        final TableInfo _existingAddressHash = TableInfo.read(_db, "AddressHash");
        if (! _infoAddressHash.equals(_existingAddressHash)) {
          throw new IllegalStateException("Migration didn't properly handle AddressHash(threads.core.room.AddressHash).\n"
                  + " Expected:\n" + _infoAddressHash + "\n"
                  + " Found:\n" + _existingAddressHash);
        }
        // BlockAccount's single column is also its key, so each address can appear at most once.
        final HashMap<String, TableInfo.Column> _columnsBlockAccount = new HashMap<String, TableInfo.Column>(1);
        _columnsBlockAccount.put("accountAddress", new TableInfo.Column("accountAddress", "TEXT", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBlockAccount = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBlockAccount = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBlockAccount = new TableInfo("BlockAccount", _columnsBlockAccount, _foreignKeysBlockAccount, _indicesBlockAccount);
        final TableInfo _existingBlockAccount = TableInfo.read(_db, "BlockAccount");
        if (! _infoBlockAccount.equals(_existingBlockAccount)) {
          throw new IllegalStateException("Migration didn't properly handle BlockAccount(threads.core.room.BlockAccount).\n"
                  + " Expected:\n" + _infoBlockAccount + "\n"
                  + " Found:\n" + _existingBlockAccount);
        }
        // Settings is keyed on id and holds one required integer column.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(2);
        _columnsSettings.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsSettings.put("maxNumAddsLoading", new TableInfo.Column("maxNumAddsLoading", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "Settings");
        if (! _infoSettings.equals(_existingSettings)) {
          throw new IllegalStateException("Migration didn't properly handle Settings(threads.core.room.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // Field is keyed by address. token, port, host, protocol and cert are nullable, so each of
        // their flags is false.
        final HashMap<String, TableInfo.Column> _columnsField = new HashMap<String, TableInfo.Column>(6);
        _columnsField.put("address", new TableInfo.Column("address", "TEXT", true, 1));
        _columnsField.put("token", new TableInfo.Column("token", "TEXT", false, 0));
        _columnsField.put("port", new TableInfo.Column("port", "TEXT", false, 0));
        _columnsField.put("host", new TableInfo.Column("host", "TEXT", false, 0));
        _columnsField.put("protocol", new TableInfo.Column("protocol", "TEXT", false, 0));
        _columnsField.put("cert", new TableInfo.Column("cert", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysField = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesField = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoField = new TableInfo("Field", _columnsField, _foreignKeysField, _indicesField);
        final TableInfo _existingField = TableInfo.read(_db, "Field");
        if (! _infoField.equals(_existingField)) {
          throw new IllegalStateException("Migration didn't properly handle Field(threads.core.room.Field).\n"
                  + " Expected:\n" + _infoField + "\n"
                  + " Found:\n" + _existingField);
        }
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(3);
        _columnsEvent.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsEvent.put("description", new TableInfo.Column("description", "TEXT", false, 0));
        // Event's idx is expected not-null and at key position 1, matching its CREATE statement.
        _columnsEvent.put("idx", new TableInfo.Column("idx", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(_db, "Event");
        if (! _infoEvent.equals(_existingEvent)) {
          throw new IllegalStateException("Migration didn't properly handle Event(threads.core.room.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
      }
    }, "6d7f69cf77f1eebf2e1d94ecec7d50b6", "5f6d3959f520f682b132897855ead07e");
    // Bundles the app context, the name from the Room configuration and the callback built above.
    // A null name, as an in-memory database uses, is passed through unchanged.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Nothing is opened yet. The file is opened, and the delegate hooks run, on the first
    // getWritableDatabase or getReadableDatabase call.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Observers are registered by table name. The names must match those in createAllTables so the
  // tracker watches the tables that writes actually touch.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "User","Account","Thread","Notification","SearchSettings","TransactionHash","AddressHash","BlockAccount","Settings","Field","Event");
  }

  // Empties every entity table as one unit, then compacts the file.
  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries. The
    // deletes and VACUUM below block on disk I/O.
    super.assertNotMainThread();
    // Opening for writing here can itself trigger creation or migration if the file has not been
    // opened yet.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Going through the database's own beginTransaction keeps this in step with other Room
      // transactions and with change tracking.
      super.beginTransaction();
      // DELETE FROM keeps each table and its schema. The AUTOINCREMENT counters stay in
      // sqlite_sequence, so if Notification had reached idx 40, the next insert after clearing
      // gets 41, not 1.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Account`");
      _db.execSQL("DELETE FROM `Thread`");
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `SearchSettings`");
      _db.execSQL("DELETE FROM `TransactionHash`");
      _db.execSQL("DELETE FROM `AddressHash`");
      _db.execSQL("DELETE FROM `BlockAccount`");
      _db.execSQL("DELETE FROM `Settings`");
      _db.execSQL("DELETE FROM `Field`");
      _db.execSQL("DELETE FROM `Event`");
      // Reached only if all eleven deletes ran. An exception from any of them skips this line, and
      // endTransaction then rolls back every delete together.
      super.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, committing or rolling back depending on whether
      // setTransactionSuccessful was reached.
      super.endTransaction();
      // A full WAL checkpoint copies journaled pages back into the main file before compaction.
      // The cursor is closed at once, since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this call is nested in an outer
      // transaction, compaction is skipped and the deletes commit with the outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The fast path reads the volatile field without locking. On a
  // miss, the lock on this object and the second null check make racing threads share one
  // UserDao_Impl. For example, if threads A and B both see null, A locks and builds the instance,
  // and B then locks, finds it set, and returns A's instance.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        // This second check is what stops a thread that waited on the lock from building a second
        // instance.
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // Same pattern as userDao. All eleven accessors lock the same object, so a first call here can
  // briefly wait on a first call to any other accessor.
  @Override
  public AccountDao accountDao() {
    if (_accountDao != null) {
      return _accountDao;
    } else {
      synchronized(this) {
        if(_accountDao == null) {
          _accountDao = new AccountDao_Impl(this);
        }
        return _accountDao;
      }
    }
  }

  // Lazily builds and caches the ThreadDao_Impl bound to this database, following the same locking
  // rules as userDao.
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

  // Same lazy, once-only creation for SearchSettingsDao.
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

  // Same lazy, once-only creation for NotificationDao. After the first call, it returns without
  // locking.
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

  // Lazily creates the TransactionHashDao_Impl once and hands every caller that same instance.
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

  // Same double-checked creation for AddressHashDao, guarded by the shared lock on this object.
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

  // Lazily creates the BlockAccountDao_Impl once. Later calls read the cached field without
  // locking.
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

  // Same once-only creation for SettingsDao, bound to this database instance.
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

  // Lazily creates the FieldDao_Impl under the shared lock the first time it is requested.
  @Override
  public FieldDao fieldDao() {
    if (_fieldDao != null) {
      return _fieldDao;
    } else {
      synchronized(this) {
        if(_fieldDao == null) {
          _fieldDao = new FieldDao_Impl(this);
        }
        return _fieldDao;
      }
    }
  }

  // Last of the eleven accessors, with the same double-checked creation. The EventDao_Impl it
  // returns works against the Event table and its autoincrement idx.
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }
}
