package unnamed

/** The auth endpoints of the server in use, as its index gives them; [set] when another index is loaded. */
class ApiEndpoints(initial: AuthEndpoints) {
    @Volatile
    private var current: AuthEndpoints = initial

    fun get(): AuthEndpoints = current

    fun set(endpoints: AuthEndpoints) {
        current = endpoints
    }
}
