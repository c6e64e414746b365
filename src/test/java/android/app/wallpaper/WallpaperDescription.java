/* Host fix, not project code: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class,
 * which android-all 35 lacks, so WallpaperManager cannot load without it. */
package android.app.wallpaper;

/**
 * Left empty: only the class name has to resolve.
 */
public final class WallpaperDescription {
}
