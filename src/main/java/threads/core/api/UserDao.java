/*
 * Declares the Room operations on the User table: insert with replace, update by key, and lookup
 * by account address.
 */
package threads.core.api;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;
import android.arch.persistence.room.Update;

@Dao
public interface UserDao {

    /**
     * A user already stored under the account address is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUsers(User... users);

    /**
     * The stored row is matched by its primary key, the account address.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateUser(User user);

    /**
     * Returns null when no user has that address.
     */
    @Query("SELECT * FROM User WHERE accountAddress = :accountAddress")
    User getUserByAccountAddress(String accountAddress);
}
