/*
 * Holds the paths of the sign-in calls as the index lists them. AppServices.loadIndex stores them
 * in ApiEndpoints, whose get fails until they are set. Equality and hashing cover all five paths,
 * nulls included.
 */
package unnamed;

import java.util.Objects;

/** Paths of the sign-in calls. */
public final class AuthEndpoints {
    public final String login;
    public final String register;
    public final String socialExchange;
    public final String refresh;
    public final String logout;

    public AuthEndpoints(String login, String register, String socialExchange, String refresh, String logout) {
        this.login = login;
        this.register = register;
        this.socialExchange = socialExchange;
        this.refresh = refresh;
        this.logout = logout;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AuthEndpoints)) {
            return false;
        }
        AuthEndpoints other = (AuthEndpoints) obj;
        // Paths compare as exact strings, so two paths that differ only by a trailing slash are
        // unequal.
        return Objects.equals(login, other.login)
                && Objects.equals(register, other.register)
                && Objects.equals(socialExchange, other.socialExchange)
                && Objects.equals(refresh, other.refresh)
                && Objects.equals(logout, other.logout);
    }

    @Override
    public int hashCode() {
        return Objects.hash(login, register, socialExchange, refresh, logout);
    }
}
