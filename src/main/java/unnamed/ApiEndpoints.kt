package unnamed

/** The auth endpoints of the server in use, as its index gives them (set once the index is loaded). */
class ApiEndpoints(@Volatile @JvmField var endpoints: AuthEndpoints?) {
    fun get(): AuthEndpoints = checkNotNull(endpoints) { "The server's index is not loaded." }
}
