package unnamed;

/** Shows an icon given as text: an image address is loaded as an image, anything else (an emoji) is shown as text. */
public final class IconViews {
    public static void icon(String iconText, float sizeDp, Modifier modifier, UiComposer composer, int changed) {
        Modifier sized = Sizes.height(modifier != null ? modifier : EmptyModifier.INSTANCE, sizeDp);
        String url = TextUtils.toImageUrl(iconText);
        if (url != null) {
            ImageRequestBuilder request = new ImageRequestBuilder(null);
            request.data = url;
            AsyncImages.asyncImage(request.build(), sized, composer, 0);
        } else {
            Texts.text(iconText, sized, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 4);
        }
    }
}
