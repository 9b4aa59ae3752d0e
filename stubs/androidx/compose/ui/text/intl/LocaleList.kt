// Stand-in for Compose ui-text's Locale and LocaleList over java.util.Locale.
package androidx.compose.ui.text.intl

class Locale(val platformLocale: java.util.Locale)

class LocaleList(val localeList: List<Locale>) {
    val size: Int get() = localeList.size

    companion object {
        /** The current default locales, first the default one. */
        val current: LocaleList
            get() {
                val platform = android.os.LocaleList.getDefault()
                return LocaleList(List(platform.size()) { Locale(platform[it]) })
            }
    }
}
