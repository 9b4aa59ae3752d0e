// Stands in for Coil 2's ImageLoader.Builder, ComponentRegistry, DefaultRequestOptions,
// CrossfadeTransition.Factory, a decoder factory, the built ImageLoader, ImageLoaderFactory (the
// Application that makes the app's loader) and Coil's singleton (ImageLoaders): plain holders, as
// images are drawn as placeholders here.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers

/** The registry, in Coil's order: interceptors, mappers, keyers, fetcher factories, decoder factories. */
class ComponentLists(
    @JvmField val interceptors: List<*>,
    @JvmField val mappers: List<*>,
    @JvmField val keyers: List<*>,
    @JvmField val fetcherFactories: List<*>,
    @JvmField val decoderFactories: List<*>,
)

class DecoderFactory

class CrossfadeFactory(@JvmField val durationMillis: Int)

class RequestDefaults(
    @JvmField val interceptorDispatcher: Any?,
    @JvmField val fetcherDispatcher: Any?,
    @JvmField val decoderDispatcher: Any?,
    @JvmField val transformationDispatcher: Any?,
    @JvmField val transitionFactory: Any?,
    @JvmField val precision: Any?,
    @JvmField val bitmapConfig: Any?,
    @JvmField val allowHardware: Boolean,
    @JvmField val allowRgb565: Boolean,
    @JvmField val placeholder: Any?,
    @JvmField val error: Any?,
    @JvmField val fallback: Any?,
    @JvmField val memoryCachePolicy: Any?,
    @JvmField val diskCachePolicy: Any?,
    @JvmField val networkCachePolicy: Any?,
)

class ImageLoaderBuilder(context: Context) {
    private val context = context.applicationContext
    @JvmField var components = ComponentLists(emptyList<Any>(), emptyList<Any>(), emptyList<Any>(), emptyList<Any>(), emptyList<Any>())
    @JvmField var defaults: Any = RequestDefaults(
        Dispatchers.IO, Dispatchers.IO, Dispatchers.IO, Dispatchers.IO, null, "AUTOMATIC", Bitmap.Config.ARGB_8888,
        true, false, null, null, null, "ENABLED", "ENABLED", "ENABLED",
    )

    fun build() = AppImageLoader(context, components, defaults as RequestDefaults)
}

class AppImageLoader(@JvmField val context: Context, @JvmField val components: ComponentLists, @JvmField val defaults: RequestDefaults) {
    /** What a request shows: the plain placeholder, a solid grey (nothing is fetched). */
    fun placeholder(request: ImageRequest): Long = Color.fromArgb(0xFF808080.toInt())
}

/** Coil's ImageLoaderFactory under the name of the app's builder. */
interface ImageLoaderFactory {
    fun buildImageLoader(): AppImageLoader
}

/** Coil's singleton loader: the one the Application makes, built on first use. */
object ImageLoaders {
    private var loader: AppImageLoader? = null

    @JvmStatic
    fun get(context: Context): AppImageLoader? {
        val app = context.applicationContext as? ImageLoaderFactory ?: return null
        return loader?.takeIf { it.context === context.applicationContext } ?: app.buildImageLoader().also { loader = it }
    }
}
