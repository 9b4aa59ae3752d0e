package unnamed;

/** Stands in for Compose ui-graphics' ImageBitmap; hands on to android.graphics.Bitmap. */
public final class ImageData {
    public final android.graphics.Bitmap bitmap;

    public ImageData(android.graphics.Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
