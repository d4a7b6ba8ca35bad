package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 class. Robolectric 4.18.1's wallpaper shadow names it in
 * its method signatures, and SDK 35 lacks it, so WallpaperManager cannot load in a test without it.
 */
public final class WallpaperDescription {
}
