package threads.core.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.base.Preconditions;
import com.google.gson.Gson;

import threads.core.IAesKey;
import threads.core.IThreadsAPI;
import threads.iota.IDataBundle;

/**
 * Turns a user record written by UserEncoder back into a user, without a private key; its image
 * is drawn from its name.
 */
public class UserDecoder {

    private static final String TAG = UserDecoder.class.getSimpleName();

    /**
     * Null on any failure: no user record, a wrong key, a missing field, or a record that names
     * another account than the address it was found at.
     */
    @Nullable
    public static IUser convert(@NonNull IDataBundle bundle, @NonNull IAesKey aesKey) {
        Preconditions.checkNotNull(bundle);
        Preconditions.checkNotNull(aesKey);
        try {
            Gson gson = new Gson();
            // A parse failure, an empty result or a missing field throws, and the catch below
            // turns that into null.
            DataTransaction load = gson.fromJson(bundle.getContent(), DataTransaction.class);
            String data = load.get("usr");
            Preconditions.checkNotNull(data);
            String key = aesKey.getAesKey();
            // An empty key reads the record as plain JSON, matching what UserEncoder writes with
            // an empty key.
            if (!key.isEmpty()) {
                data = Encryption.decrypt(data, key);
            }
            Container container = gson.fromJson(data, Container.class);
            String accountAddress = container.getTag("acc");
            // Rejects a record whose account tag differs from the address the bundle was read at.
            Preconditions.checkArgument(bundle.getAddress().equals(accountAddress));

            // A decoded user always has an empty private key and is always ONLINE.
            User user = User.createUser(Status.ONLINE, container.getTag("name"), accountAddress,
                    container.getTag("inbox"), "", container.getTag("pkey"));
            // Drawing the image is best effort; the user is returned without one on failure.
            try {
                user.setImage(IThreadsAPI.getImage(user.getDisplayName()));
            } catch (Throwable e) {
                Log.e(TAG, "" + e.getLocalizedMessage(), e);
            }
            user.setBundle(bundle.getName());
            // The bundle's first transaction hash; an empty list throws and gives null.
            user.setHash(bundle.getHashes().get(0));
            return user;
        } catch (Throwable e) {
            Log.e(TAG, "" + e.getLocalizedMessage(), e);
        }
        return null;
    }
}
