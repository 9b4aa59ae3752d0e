package unnamed

/** The auth endpoints of the server in use, as its index gives them. */
class ApiEndpoints(private val endpoints: AuthEndpoints) {
    fun get(): AuthEndpoints = endpoints
}
