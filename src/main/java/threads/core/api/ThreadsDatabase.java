/*
 * Declares the Room database that holds the api's eleven entity tables. It hands out one DAO per
 * table, each through an abstract accessor that Room implements.
 */
package threads.core.api;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;

/**
 * The api database: threads, their notifications, users, settings, hashes, tasks and servers.
 */
@Database(entities = {User.class, Thread.class, Notification.class, SearchSettings.class,
        TransactionHash.class, AddressHash.class, BlockAccount.class, Settings.class, Task.class,
        Server.class, ServerInfo.class}, version = 37, exportSchema = false)
public abstract class ThreadsDatabase extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract ThreadDao threadDao();

    public abstract SearchSettingsDao searchSettingsDao();

    public abstract NotificationDao notificationDao();

    public abstract TransactionHashDao transactionHashDao();

    public abstract AddressHashDao addressHashDao();

    public abstract BlockAccountDao blockAccountDao();

    public abstract SettingsDao settingsDao();

    // Returns the TaskDao for the Task table; TaskDao_Impl implements it over a RoomDatabase such
    // as this one.
    public abstract TaskDao taskDao();

    public abstract ServerDao serverDao();

    public abstract ServerInfoDao serverInfoDao();
}
