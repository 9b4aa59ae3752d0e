// Names the Kotlin files use for Retrofit and OkHttp types: ApiResponse is Retrofit's Response of an
// OkHttp ResponseBody, DataHeaderProxy is OkHttp's ResponseBody.
package unnamed

typealias ApiResponse = retrofit2.Response<okhttp3.ResponseBody>

typealias DataHeaderProxy = okhttp3.ResponseBody
