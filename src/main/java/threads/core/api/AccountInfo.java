/*
 * Immutable value pairing an account address with a token, built only through a static factory
 * that rejects null for either field; equality and hashing compare both fields, so instances can
 * serve as map keys or set members.
 */
package threads.core.api;

import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;

import java.util.Objects;

public class AccountInfo {

    private final String accountAddress;
    private final String token;

    /**
     * Private, so every instance comes through create and passes these null checks.
     */
    private AccountInfo(@NonNull String accountAddress, @NonNull String token) {
        Preconditions.checkNotNull(accountAddress);
        Preconditions.checkNotNull(token);
        this.accountAddress = accountAddress;
        this.token = token;
    }

    public static AccountInfo create(@NonNull String accountAddress, @NonNull String token) {
        return new AccountInfo(accountAddress, token);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        AccountInfo that = (AccountInfo) o;
        // Equal only when both address and token match.
        return Objects.equals(accountAddress, that.accountAddress) &&
                Objects.equals(token, that.token);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields equals compares, keeping the two consistent.
        return Objects.hash(accountAddress, token);
    }

    public String getAccountAddress() {
        return accountAddress;
    }

    public String getToken() {
        return token;
    }

}
