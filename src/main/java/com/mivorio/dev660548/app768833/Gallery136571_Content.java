/*
 * Shows a swipeable full-screen viewer over a bundled photo gallery, one PhotoViewerFragment per
 * entry of three parallel resource arrays (files, titles, captions). The pager adapter keeps weak
 * references to live page fragments, so the caption toggle can reach pages other than the current
 * one. captionsShown is the shared caption state: it is passed to new pages, toggled from the
 * options menu and saved across recreation. Sharing opens a chooser over a content URI into the
 * app's asset provider. Setting a wallpaper first checks the storage permission, then either
 * streams the asset into WallpaperManager or copies it to public Pictures, finds or adds its
 * MediaStore row and offers an attach-data chooser. A receiver registered in onCreate shows a
 * success toast only while wallpaperPending is set.
 */
package com.mivorio.dev660548.app768833;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery136571_Content
    extends MivorioActivity
    implements ViewPager.OnPageChangeListener
{
    /**
     * Takes its page count and page contents from resource arrays, and records each fragment it
     * hands out in pageCache so the activity can reach live pages without keeping them alive.
     */
    public final class PhotoPagerAdapter
        extends FragmentStatePagerAdapter
    {

        /**
         * Keyed by page position. Entries are cleared on destroy but never removed, so a key can
         * map to an empty reference, and callers must null-check get().
         */
        Map<Integer, WeakReference<Fragment>> pageCache;

        @Override
        public void destroyItem(ViewGroup viewgroup, int i, Object obj)
        {
            super.destroyItem(viewgroup, i, obj);
            // Clearing after super has removed the fragment makes later lookups for this position
            // return null instead of a detached page.
            WeakReference<Fragment> weakreference = pageCache.get(i);
            if (weakreference != null)
            {
                weakreference.clear();
            }
        }

        @Override
        public int getCount()
        {
            // getItem indexes titles and captions with the same position, so those arrays need at
            // least as many entries as the files array.
            return getResources().getStringArray(R.array.Gallery136571_photo_files).length;
        }

        @Override
        public Fragment getItem(int i)
        {
            PhotoViewerFragment fragment = null;
            Resources resources = getResources();
            if (resources != null)
            {
                String files[] = resources.getStringArray(R.array.Gallery136571_photo_files);
                String titles[] = resources.getStringArray(R.array.Gallery136571_photo_titles);
                String captions[] = resources.getStringArray(R.array.Gallery136571_photo_captions);
                if (files != null && titles != null && captions != null)
                {
                    // The path prefix matches the one in getPhotoPath. Passing captionsShown makes
                    // a page created after a caption toggle start in the current state.
                    fragment = PhotoViewerFragment.newInstance("Gallery136571/gallery_768833_660548_136571/" + files[i], titles[i], captions[i], captionsShown, imageCache);
                }
            }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup viewgroup, int i)
        {
            // FragmentStatePagerAdapter returns the fragment it already holds for this position,
            // and calls getItem only when it has none.
            Object obj = super.instantiateItem(viewgroup, i);
            if (obj != null)
            {
                PhotoViewerFragment fragment = (PhotoViewerFragment)obj;
                // The old reference is cleared before being replaced, so only the newest fragment
                // for a position stays reachable through the cache.
                WeakReference<Fragment> weakreference = pageCache.get(i);
                if (weakreference != null)
                {
                    weakreference.clear();
                }
                pageCache.put(i, new WeakReference<Fragment>(fragment));
            }
            return obj;
        }

        public PhotoPagerAdapter(FragmentManager fragmentmanager)
        {
            super(fragmentmanager);
            pageCache = new HashMap<>();
        }
    }

    /**
     * The toast appears only for a change this activity started, and at most once per request,
     * because the flag is reset here. Wallpaper changes from elsewhere arrive with the flag false
     * and are ignored.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver
    {
        @Override
        public final void onReceive(Context context, Intent intent)
        {
            if (wallpaperPending)
            {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }

        private WallpaperSetReceiver()
        {
        }
    }


    PhotoPagerAdapter pagerAdapter;
    /**
     * Static, so one gate is shared by every instance of this activity.
     */
    private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();
    private boolean wallpaperEnabled;
    /**
     * Set to 2 on each request, which is the code handled by case 2 in onRequestPermissionsResult.
     */
    private int permissionRequestCode;
    int selectedIndex;
    PhotoViewPager pager;
    /**
     * When true, onCreate opens the page given by the index_position extra.
     */
    private boolean restorePosition;
    private boolean shareEnabled;
    /**
     * Both the starting caption state on a fresh launch and whether the captions menu item is
     * kept; being false, the toggle item is removed.
     */
    private boolean captionsByDefault;
    private final BroadcastReceiver wallpaperReceiver;
    /**
     * Set just before a direct setStream so the following ACTION_WALLPAPER_CHANGED broadcast shows
     * the toast. Cleared when setting fails or when the receiver has handled it.
     */
    private boolean wallpaperPending;
    private boolean captionsShown;
    private ImageCache imageCache;

    public Gallery136571_Content()
    {
        selectedIndex = -1;
        restorePosition = true;
        // The wallpaper menu entries exist only when ShareIntents.isWallpaperDisabled() is false.
        wallpaperEnabled = !ShareIntents.isWallpaperDisabled();
        shareEnabled = true;
        captionsByDefault = false;
        wallpaperReceiver = new WallpaperSetReceiver();
        wallpaperPending = false;
        captionsShown = captionsByDefault;
        imageCache = null;
    }

    /**
     * Copies the asset at position i into a new, uniquely named file in a fixed subfolder of
     * public Pictures, asks the media scanner to index it, and returns its file URI. It returns
     * null when the position has no file. For a wallpaper the base name becomes "wallpaper" and
     * the extension is kept: an asset "sunset.png" becomes wallpaper.png, or wallpaper1.png if
     * that file already exists.
     */
    private Uri prepareImageUri(int i, boolean forWallpaper)
    {
        File file = null;
        String assetPath = getPhotoPath(i);
        if (assetPath == "")
        {
            return null;
        }
        Uri assetUri = Uri.parse(assetPath);
        if (assetUri == null)
        {
            return null;
        }
        String name = assetUri.getLastPathSegment();
        // Asset names need a dot: the extension is the text from the last dot on, for example
        // ".png" from "sunset.png".
        String extension = name.substring(name.lastIndexOf("."));
        if (forWallpaper)
        {
            if (name == null || "".equals(name))
            {
                name = "wallpaper";
                extension = ".jpg";
            }
            else
            {
                extension = name.substring(name.lastIndexOf("."));
                name = "wallpaper";
            }
        }
        else
        if (name == null || "".equals(name))
        {
            name = "image";
            extension = ".jpg";
        }

        File directory;
        // FROYO added getExternalStoragePublicDirectory. Older releases build the same Pictures
        // path by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
        {
            directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + "Roblox Wallpaper");
        }
        else
        {
            directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Roblox Wallpaper");
        }
        if (!directory.exists())
        {
            // If the folder cannot be created, the copy below throws, the partial file is deleted,
            // the error is shown, and the Uri is still returned. Callers check that the file
            // exists.
            directory.mkdirs();
        }
        String path = directory.getAbsolutePath();
        if (path != null)
        {
            path = uniqueFilePath(path, name, extension);
        }
        Uri uri;
        if (path != null)
        {
            uri = Uri.parse(path);
            if (uri != null)
            {
                file = new File(uri.getPath());
            }
        }
        else
        {
            uri = null;
        }
        if (file != null)
        {
            try
            {
                // openFd throws FileNotFoundException for an asset stored compressed in the APK,
                // and the catch below handles it like any other copy failure.
                AssetFileDescriptor assetfiledescriptor = getResources().getAssets().openFd(assetPath);
                copyAssetToFile(assetfiledescriptor, file);
                // The scan lets the copied file show up in galleries and in the MediaStore query
                // in setAsWallpaper.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                sendBroadcast(intent);
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
                // A partly written file is removed so it is not mistaken for a good copy. The Uri
                // is still returned after this.
                file.delete();
                Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
            }
        }
        return uri;
    }

    private static String uniqueFilePath(String directory, String baseName, String extension)
    {
        String fileName = baseName + extension;
        int counter = 0;
        for (File file = new File(directory, fileName); file.exists(); file = new File(directory, fileName))
        {
            counter++;
            fileName = baseName + counter + extension;
        }
        return "file://" + directory + File.separator + fileName;
    }

    private void setCaptionState(int i, boolean show, boolean animate)
    {
        // The range check drops -1 and the position past the last page, which onPageScrolled
        // passes while on the final page.
        if (i >= 0 && i < pagerAdapter.getCount())
        {
            // Fetches the existing fragment for the position, or builds one, and also refreshes
            // its pageCache entry.
            PhotoViewerFragment photoviewerfragment = (PhotoViewerFragment)pagerAdapter.instantiateItem(pager, i);
            if (photoviewerfragment != null)
            {
                photoviewerfragment.setCaptionShown(show, animate);
            }
        }
    }

    /**
     * Streams the asset into file in 8192-byte chunks, replacing any existing content. An
     * IOException is logged and rethrown to the caller.
     */
    private static void copyAssetToFile(AssetFileDescriptor assetfiledescriptor, File file)
        throws IOException
    {
        BufferedInputStream inputstream = null;
        BufferedOutputStream outputstream = null;
        try
        {
            byte buffer[] = new byte[8192];
            // createInputStream reads only this asset's region of the descriptor, not the whole
            // APK file.
            inputstream = new BufferedInputStream(assetfiledescriptor.createInputStream());
            outputstream = new BufferedOutputStream(new FileOutputStream(file));
            int read;
            while ((read = inputstream.read(buffer)) != -1)
            {
                outputstream.write(buffer, 0, read);
            }
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            throw ioexception;
        }
        finally
        {
            try
            {
                if (inputstream != null)
                {
                    inputstream.close();
                }
                if (outputstream != null)
                {
                    // Closing the buffered output flushes its last partial buffer. Without the
                    // close, the tail of the image would be missing from the file.
                    outputstream.close();
                }
            }
            catch (IOException ioexception)
            {
                ioexception.printStackTrace();
                throw ioexception;
            }
        }
    }

    /**
     * Returns null when sharing is off or the position has no file. Otherwise it wraps an
     * ACTION_SEND with the asset path appended to the FileAssetProvider content URI in a chooser.
     * The type is always image/jpeg, whatever the asset's extension.
     */
    private Intent createShareIntent(int i)
    {
        Intent intent = null;
        if (shareEnabled)
        {
            Intent shareIntent;
            if (shareEnabled)
            {
                shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String photoPath = getPhotoPath(i);
                if (photoPath != "")
                {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660548.app768833.provider.FileAssetProvider/" + photoPath));
                }
                else
                {
                    shareIntent = null;
                }
            }
            else
            {
                shareIntent = null;
            }
            if (shareIntent != null)
            {
                intent = Intent.createChooser(shareIntent, getString(R.string.share_using));
            }
        }
        return intent;
    }

    /**
     * Returns "" for positions outside the array (such as -1) and for blank entries, and callers
     * test for that value. Otherwise it returns the asset path under the gallery folder.
     */
    private String getPhotoPath(int i)
    {
        String files[] = getResources().getStringArray(R.array.Gallery136571_photo_files);
        if (i >= 0 && i < files.length && !"".equals(files[i]))
        {
            return "Gallery136571/gallery_768833_660548_136571/" + files[i];
        } else
        {
            return "";
        }
    }

    /**
     * Takes one of two routes. Before GINGERBREAD, unless WallpaperSupport asks for the chooser,
     * it streams the asset straight into WallpaperManager. Otherwise it copies the asset to
     * storage, finds or creates its MediaStore row, and offers an ACTION_ATTACH_DATA chooser so
     * another app can apply it.
     */
    private void setAsWallpaper(int i)
    {
        Uri uri = null;
        if (wallpaperEnabled)
        {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperSupport.useSetAsChooser())
            {
                String photoPath = getPhotoPath(i);
                if (photoPath != "")
                {
                    try
                    {
                        // Set before setStream because the wallpaper-changed broadcast can arrive
                        // once the stream has been applied.
                        wallpaperPending = true;
                        InputStream inputstream = getResources().getAssets().open(photoPath);
                        WallpaperManager.getInstance(this).setStream(inputstream);
                        inputstream.close();
                    }
                    catch (IOException ioexception)
                    {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
            else if (wallpaperEnabled)
            {
                String photoPath = getPhotoPath(i);
                if (photoPath != "")
                {
                    // wallpaperEnabled is true on this branch, so the copy is named
                    // wallpaper.<extension>.
                    Uri imageUri = prepareImageUri(i, wallpaperEnabled);
                    File file = new File(imageUri.getPath());
                    String filePath = file.getAbsolutePath();
                    // Looks up an existing MediaStore row by the file's absolute path in the DATA
                    // column. The scanner broadcast from prepareImageUri may already have added
                    // it.
                    Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] {
                        MediaStore.Images.ImageColumns._ID
                    }, MediaStore.Images.ImageColumns.DATA + "=? ", new String[] {
                        filePath
                    }, null);
                    if (cursor != null && cursor.moveToFirst())
                    {
                        // The row id is appended to the images URI, so id 42 gives
                        // …/images/media/42.
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                    } else
                    if (file.exists())
                    {
                        // A row is inserted only when no indexed row was found and the copy
                        // actually exists on disk.
                        ContentValues contentvalues = new ContentValues();
                        contentvalues.put(MediaStore.Images.Media.DATA, filePath);
                        uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentvalues);
                    }
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                    if (uri != null)
                    {
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.setDataAndType(uri, "image/*");
                        // Some receivers read the type from this extra instead of from the
                        // intent's type.
                        intent.putExtra("mimeType", "image/*");
                        // Lets the app that receives the image read and write the MediaStore URI.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        try
                        {
                            startActivity(chooser);
                        }
                        catch (ActivityNotFoundException activitynotfoundexception)
                        {
                            // Reached when no app can handle the chooser. WallpaperSupport's own
                            // fallback wins if it has one.
                            if (WallpaperSupport.hasFallback())
                            {
                                WallpaperSupport.startFallback(this);
                            }
                            else
                            {
                                // No app handles the chooser: set the wallpaper directly instead
                                try
                                {
                                    if (photoPath != "")
                                    {
                                        try
                                        {
                                            wallpaperPending = true;
                                            InputStream inputstream = getResources().getAssets().open(photoPath);
                                            WallpaperManager.getInstance(this).setStream(inputstream);
                                            inputstream.close();
                                        }
                                        catch (IOException ioexception)
                                        {
                                            wallpaperPending = false;
                                            Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }
                                catch (NullPointerException e) {}
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses permission request code 2. If WRITE_EXTERNAL_STORAGE is already granted, it sets the
     * current page as wallpaper at once. Otherwise it either shows a rationale dialog whose OK
     * button asks for the permission, or asks directly. The grant is then handled by case 2 in
     * onRequestPermissionsResult, which calls setAsWallpaper.
     */
    private void requestWallpaperPermission()
    {
        permissionRequestCode = 2;
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                String message = getString(R.string.file_save_permission_request);
                DialogInterface.OnClickListener onclicklistener = new DialogInterface.OnClickListener() {

                    @Override
                    public final void onClick(DialogInterface dialoginterface, int i)
                    {
                        switch (i)
                        {
                        // The same listener serves the negative button, which does nothing.
                        case DialogInterface.BUTTON_POSITIVE:
                            ActivityCompat.requestPermissions(Gallery136571_Content.this, new String[] {
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            }, permissionRequestCode);
                            break;

                        default:
                            return;
                        }
                    }
                };
                (new AlertDialog.Builder(this)).setMessage(message).setPositiveButton(android.R.string.ok, onclicklistener).setNegativeButton(android.R.string.cancel, onclicklistener).create().show();
                return;
            } else
            {
                ActivityCompat.requestPermissions(this, new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                }, 2);
                return;
            }
        } else
        {
            setAsWallpaper(pager.getCurrentItem());
            return;
        }
    }

    @Override
    public final void onPageScrollStateChanged(int i)
    {
    }

    @Override
    public final void onPageScrolled(int i, float f, int offsetPixels)
    {
        // While dragging, both visible pages (i and i+1) are given the current caption state
        // without animation, so a page built before a toggle still matches.
        setCaptionState(i, captionsShown, false);
        setCaptionState(i + 1, captionsShown, false);
    }

    @Override
    protected final boolean isContentActivity()
    {
        return true;
    }

    @Override
    public final void onPageSelected(int i)
    {
        pager.e = null;
        setCaptionState(i, captionsShown, false);
    }

    @Override
    public final String[] getActivityClasses(){
        return getResources().getStringArray(R.array.activity_000_classes);
    }
        

    @Override
    protected final String getActivityType()
    {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle()
    {
        return getString(R.string.Gallery136571_activity_title);
    }

    @Override
    protected final boolean isAdEnabled()
    {
        return adGate.isEnabled(this, "none");
    }

    @Override
    protected final void setupContentView()
    {
        setContentView(R.layout.photo_main);
    }

    @Override
    public final int getThemeResId()
    {
        int i = super.getThemeResId();
        // Maps each unpinned theme variant to its pinned counterpart, for example UnpinnedNoImage
        // to PinnedNoImage, and returns any other theme unchanged.
        if (i == R.style.DetailOverrides_UnpinnedWithBackgroundImage)
        {
            i = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else
        {
            if (i == R.style.DetailOverrides_UnpinnedNoImage)
            {
                return R.style.DetailOverrides_PinnedNoImage;
            }
        }
        return i;
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();

    }

    @Override
    public boolean onContextItemSelected(MenuItem menuitem)
    {
        int i;
        Intent intent;
        boolean result = true;
        i = pager.getCurrentItem();
        if(i == -1) return super.onContextItemSelected(menuitem);
        // Group ids match onCreateContextMenu: 1 is the wallpaper entry and 3 is share. Group 2 is
        // consumed without action, and unknown groups go to super.
        switch (menuitem.getGroupId())
        {
        case 2:
            break;

        case 3:
            if (shareEnabled)
            {
                intent = createShareIntent(i);
                if (intent != null)
                {
                    startActivity(intent);
                }
            }
            break;

        case 1:
            if (wallpaperEnabled)
            {
                requestWallpaperPermission();
            }
            break;
        default:
            return super.onContextItemSelected(menuitem);
      }
        return result;
    }

    @Override
    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setupToolbar();
        if (bundle != null)
        {
            // A saved bundle without the key defaults to showing captions, whereas a fresh launch
            // uses captionsByDefault.
            captionsShown = bundle.getBoolean("CaptionState", true);
        } else
        {
            captionsShown = captionsByDefault;
        }
        // Must be set before setAdapter, because getItem passes imageCache to each new page.
        imageCache = ImageCache.getInstance(this);
        IntentFilter intentfilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives as long as the
        // activity.
        registerReceiver(wallpaperReceiver, intentfilter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        pager = (PhotoViewPager)findViewById(R.id.pager);
        // 16 dp becomes 32 px at density 2.0.
        pager.setPageMargin((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16F, getResources().getDisplayMetrics()));
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);
        if (restorePosition)
        {
            // The bundle variable is reused for the launch intent's extras; the saved state was
            // already read above. A value of -1, or no extras, keeps the first page.
            // setCurrentItem(i, false) jumps there without animation.
            bundle = getIntent().getExtras();
            int i;
            if (bundle != null)
            {
                i = bundle.getInt("index_position", -1);
            } else
            {
                i = -1;
            }
            if (i != -1)
            {
                pager.setCurrentItem(i, false);
            }
        }
        AdManager.loadBanner(this, (LinearLayout)findViewById(R.id.contentAdLayout), AdSettings.Placement.CONTENT);
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextmenu, View view, ContextMenu.ContextMenuInfo contextmenuinfo)
    {
        super.onCreateContextMenu(contextmenu, view, contextmenuinfo);
        contextmenu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled)
        {
            contextmenu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled)
        {
            contextmenu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem menuitem;
        if (menu != null)
        {
            // The captions toggle item is kept only when captionsByDefault is true.
            if (!captionsByDefault)
            {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled)
            {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }
        if (shareEnabled)
        {
            // The share item is added in code and always shown as an action with an icon.
            menuitem = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (menuitem != null)
            {
                menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                if (menuitem != null)
                {
                    menuitem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                    menuitem.setIcon(R.drawable.ic_share_black_24dp);
                }
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuitem)
    {
        boolean result = true;
        switch (menuitem.getItemId()){
        
        case R.id.share:
            // Shares the page currently on screen.
            startActivity(createShareIntent(pager.getCurrentItem()));
            break;
            
        case R.id.set_as_wallpaper:
            requestWallpaperPermission();
            break;

        case R.id.captions:
            // The current page animates its caption change. Other live pages found through
            // pageCache switch without animation, and pages not yet built pick up captionsShown in
            // getItem.
            captionsShown = !captionsShown;
            int i = pager.getCurrentItem();
            setCaptionState(i, captionsShown, true);
            for (int j = 0; j < pagerAdapter.getCount(); j++)
            {
                WeakReference<Fragment> weakreference = pagerAdapter.pageCache.get(j);
                Fragment fragment = null;
                if (weakreference != null)
                {
                    fragment = weakreference.get();
                }
                if (j != i && fragment != null)
                {
                    ((PhotoViewerFragment)fragment).setCaptionShown(captionsShown, false);
                }
            }

            break;

        default:
            result = super.onOptionsItemSelected(menuitem);
            break;
        }
        return result;
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int i, String permissions[], int grantResults[])
    {
        switch (i)
        {
        case 2:
            // grantResults is empty when the request was interrupted, which counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            {
                setAsWallpaper(pager.getCurrentItem());
            }
            break;

        default:
            super.onRequestPermissionsResult(i, permissions, grantResults);
            break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle bundle)
    {
        if (bundle != null)
        {
            captionsShown = bundle.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(bundle);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        if (bundle != null)
        {
            // Written under "CaptionState", the key read back in onCreate and
            // onRestoreInstanceState.
            bundle.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
    }
}
