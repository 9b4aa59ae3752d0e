package unnamed;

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
}
