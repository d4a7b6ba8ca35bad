/*
 * Grid screen of bundled photo assets, with a long-press menu to set a photo as wallpaper or share
 * it. onCreate sizes square thumbnails from the display width and wires a RecyclerView to
 * PhotoAdapter, which loads thumbnails through ImageCache and opens Gallery136571_Content on a
 * tap. Context menu items carry the adapter position as their item id and the action as their
 * group id. Setting a wallpaper may first ask for storage write permission, keeping the position
 * in pendingPosition until the result arrives. It then either streams the asset to
 * WallpaperManager or copies it to the pictures folder, registers it with MediaStore and offers an
 * ACTION_ATTACH_DATA chooser. wallpaperSetInProgress links that request to WallpaperReceiver,
 * which confirms the change with a toast.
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
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Gallery136571 extends MivorioActivity
{
	/**
	 * Static, so one gate is shared by every instance of this screen; isAdEnabled asks it with the
	 * key "none".
	 */
	private static MivorioActivity.AdGate adGate = new MivorioActivity.AdGate();

	private int lastIndex = -1;

	/**
	 * Set to 2 before the permission request; the rationale dialog's listener reads it later, and
	 * onRequestPermissionsResult handles that code.
	 */
	int permissionRequestCode;

	/**
	 * Position waiting for the storage permission; onRequestPermissionsResult reads it when the
	 * grant arrives.
	 */
	private int pendingPosition;

	/**
	 * Read once when the activity is constructed; it decides whether the wallpaper menu item is
	 * offered and acted on.
	 */
	private boolean canSetWallpaper = !ShareIntents.isWallpaperDisabled();

	private boolean canShare = true;

	PhotoAdapter adapter;

	int activityIndex = -1;

	/**
	 * Set just before a wallpaper stream is written, cleared on failure or by WallpaperReceiver
	 * once the change broadcast arrives.
	 */
	private boolean wallpaperSetInProgress = false;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, since
	 * unregistering a receiver that was never registered throws IllegalArgumentException.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperReceiver();

	/**
	 * Computed in onCreate before the adapter exists, because each view holder sizes its thumbnail
	 * from it.
	 */
	private int thumbnailSize = 0;

	/**
	 * Group ids for context menu items; group 2 is accepted in onContextItemSelected but does
	 * nothing.
	 */
	private static final int CATEGORY_WALLPAPER = 1;

	private static final int CATEGORY_SHARE = 3;

	@Override
	protected final boolean isHomeActivity ()
	{
		return false;
	}

	/*
	 * Returns the class names, relative to the app package, of the app's activities.
	 */
	@Override
	public final String[] getActivityClasses ()
	{
		// Each entry is a class name relative to the app package.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected final String getActivityType ()
	{
		return "Photo Index";
	}

	@Override
	protected final String getActivityTitle ()
	{
		return getString(R.string.Gallery136571_activity_title);
	}

	@Override
	protected final boolean isAdEnabled ()
	{
		// Decided by the shared static gate using the key "none".
		return adGate.isEnabled(this, "none");
	}

	@Override
	protected final void setupContentView ()
	{
		setContentView(R.layout.photo_index_main);
	}

	private static String buildUniqueFilePath (String root, String fileName, String extension)
	{
		String filePath = fileName + extension;
		File f = new File(root, filePath);
		int count = 0;
		while (f.exists()) {
			count++;
			filePath = fileName + count + extension;
			f = new File(root, filePath);
		}
		return "file://" + root + File.separator + filePath;
	}

	private static void copyAssetToFile (AssetFileDescriptor assetFd, File file) throws IOException
	{
		BufferedInputStream in = null;
		BufferedOutputStream out = null;
		try {
			byte[] data = new byte[8192];
			int bytesRead;
			in = new BufferedInputStream(assetFd.createInputStream());
			out = new BufferedOutputStream(new FileOutputStream(file));
			while ((bytesRead = in.read(data)) != -1) {
				out.write(data, 0, bytesRead);
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private String getPhotoAssetPath (int index)
	{
		String photoFiles[] = getResources().getStringArray(R.array.Gallery136571_photo_files);
		String assetPath = "";
		if (!"".equals(photoFiles[index])) {
			assetPath = "Gallery136571/gallery_768833_660548_136571/" + photoFiles[index];
		}
		return assetPath;
	}

	/**
	 * Copies a photo asset into a subfolder of the public pictures directory, then asks the media
	 * scanner to index it. In wallpaper mode the copy is named "wallpaper" with the asset's
	 * extension. storageUri is assigned before the copy, so it is returned even when the copy
	 * throws; the partial file is then deleted and the failure shown.
	 */
	private Uri copyPhotoToStorage (int index, boolean isWallpaper)
	{
		Uri storageUri = null;
		File storageFile = null;
		String photoAssetPath = getPhotoAssetPath(index);
		if (photoAssetPath != "") {
			Uri photoUri = Uri.parse(photoAssetPath);
			if (photoUri != null) {
				String photoFileName = photoUri.getLastPathSegment();
				// The extension keeps its dot, so "photo.png" gives ".png".
				String ext = photoFileName.substring(photoFileName.lastIndexOf("."));
				// A wallpaper copy is named "wallpaper" but keeps the asset's extension; other
				// copies keep the asset's own file name.
				if (isWallpaper) {
					if (photoFileName == null || "".equals(photoFileName)) {
						photoFileName = "wallpaper";
						ext = ".jpg";
					} else {
						ext = photoFileName.substring(photoFileName.lastIndexOf("."));
						photoFileName = "wallpaper";
					}
				} else {
					if (photoFileName == null || "".equals(photoFileName)) {
						photoFileName = "image";
						ext = ".jpg";
					}
				}
				File pictureFolder;
				// FROYO added getExternalStoragePublicDirectory; older builds build the same
				// Pictures subfolder from the external storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					pictureFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Roblox Wallpaper");
				} else {
					pictureFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Roblox Wallpaper");
				}
				if (!pictureFolder.exists()) {
					pictureFolder.mkdirs();
				}
				String root = pictureFolder.getAbsolutePath();
				if (root != null) {
					// buildUniqueFilePath never overwrites an existing copy; it appends a counter
					// instead.
					String filePath = buildUniqueFilePath(root, photoFileName, ext);
					if (filePath != null) {
						storageUri = Uri.parse(filePath);
						if (storageUri != null) {
							storageFile = new File(storageUri.getPath());
						}
					}
				}
				if (storageFile != null) {
					try {
						AssetManager am = getResources().getAssets();
						AssetFileDescriptor fd = am.openFd(photoAssetPath);
						copyAssetToFile(fd, storageFile);
						// The scan broadcast asks MediaStore to index the new file, which lets
						// setAsWallpaper find it by path.
						Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, storageUri);
						sendBroadcast(scanIntent);
					} catch (IOException e) {
						e.printStackTrace();
						storageFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
		return storageUri;
	}

	private void setAsWallpaper (int index)
	{
		if (canSetWallpaper) {
			if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) && !WallpaperSupport.useSetAsChooser()) {
				if (canSetWallpaper) {
					String assetPath = getPhotoAssetPath(index);
					if (assetPath != "") {
						try {
							// Set before setStream so the change broadcast that follows is
							// recognised as this screen's request.
							wallpaperSetInProgress = true;
							InputStream input = getResources().getAssets().open(assetPath);
							WallpaperManager.getInstance(this).setStream(input);
							input.close();
						} catch (IOException ioException) {
							wallpaperSetInProgress = false;
							Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						}
					}
				}
			} else {
				if (canSetWallpaper) {
					String assetPath = getPhotoAssetPath(index);
					if (assetPath != "") {
						// canSetWallpaper is true here, so the copy is always named as a
						// wallpaper.
						Uri storageUri = copyPhotoToStorage(index, canSetWallpaper);
						File storageFile = new File(storageUri.getPath());
						String pictureFilePath = storageFile.getAbsolutePath();

						// query where _data is the absolute path to the file
						Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]
								{
										MediaStore.Images.ImageColumns._ID
								},
							MediaStore.Images.ImageColumns.DATA + "=? ",
							new String[]
								{
										pictureFilePath
								},
							null
						);

						// The image row is looked up by absolute path; if the scan has not indexed
						// the file yet but the file exists, a row is inserted directly so a
						// content URI is still obtained.
						Uri pictureUri = null;
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							// For id 42 this gives the images collection URI with "/42" appended.
							pictureUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));

						} else if (storageFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, pictureFilePath);
							pictureUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						if (pictureUri != null) {

							// The read and write grants let whichever app the user picks, such as
							// a wallpaper picker, open the MediaStore image.
							Intent setIntent = new Intent(Intent.ACTION_ATTACH_DATA);
							setIntent.setDataAndType(pictureUri, "image/*");
							setIntent.putExtra("mimeType", "image/*");
							setIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent chooser = Intent.createChooser(setIntent, getString(R.string.set_as_chooser_title));
							// NEW_TASK starts the chooser as a separate task.
							chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							try {
								startActivity(chooser);
							} catch (ActivityNotFoundException e) {
								if (WallpaperSupport.hasFallback()) {
									WallpaperSupport.startFallback(this);
								} else {
									try {
										if (assetPath != "") {
											try {
												wallpaperSetInProgress = true;
												InputStream input = getResources().getAssets().open(assetPath);
												WallpaperManager.getInstance(this).setStream(input);
												input.close();
											} catch (IOException ioException) {
												wallpaperSetInProgress = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									} catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			}
		}
	}

	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	private int columnCount = 0;
	// 0: list, 1: grid
	private int layoutMode = 1;

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The receiver is registered before anything else, so a wallpaper change is caught even if
		// later setup fails.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, filter);
		if (activityIndex == -1) {
			// Looked up only while still -1, the value the field starts with.
			activityIndex = MenuHelper.indexOfActivity(this);
		}
		setupToolbar();
		recyclerView = (RecyclerView) findViewById(R.id.recycler);
		if (recyclerView != null) {
			//
			// Calculate thumbnail sizes and columns.
			//
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
			// For a 1000x1600 display: min(333, 533) = 333, 1000 / 333 = 3, but 1000 / 333.0 is
			// about 3.003, so columnCount becomes 4 and the thumbnail 1000 / 4 = 250 pixels.
			columnCount = display.getWidth() / thumbnailSize;
			// The division above rounds down; add a column when there is a remainder
			// so that the width calculation below is not too small.
			if (columnCount < ((double) display.getWidth() / thumbnailSize)) {
				columnCount++;
			}
			// Spread the display width evenly over the columns.
			thumbnailSize = (display.getWidth() / columnCount);
			recyclerView.setHasFixedSize(true);
			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					// layoutMode is 1, so a grid with the computed column count is used.
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}
			recyclerView.setLayoutManager(layoutManager);
			adapter = new PhotoAdapter(this);
			if (layoutMode == 1) {
				// Spacing is added only in grid mode.
				recyclerView.addItemDecoration(new GridSpacingDecoration(this));
			}
			recyclerView.setAdapter(adapter);
		}
		LinearLayout adLayout = (LinearLayout)findViewById(R.id.contentAdLayout);
		// The content banner is loaded whether or not the RecyclerView was found.
		AdManager.loadBanner(this, adLayout, AdSettings.Placement.CONTENT);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy ()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(wallpaperChangedReceiver);
	}

	@Override
	public boolean onCreateOptionsMenu (Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected (MenuItem item)
	{
		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onContextItemSelected (MenuItem item)
	{
		boolean result = true;
		int index = item.getItemId();
		// The item id is the adapter position. An item without one is passed to the superclass.
		if (index != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case CATEGORY_WALLPAPER:
					if (canSetWallpaper) {
						// Both the position and the request code are saved before any request,
						// because the answer arrives later in onRequestPermissionsResult.
						permissionRequestCode = 2;
						pendingPosition = index;
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							// With no rationale to show, the permission is requested directly;
							// otherwise a dialog explains it first, and only its positive button
							// makes the request.
							if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								ActivityCompat.requestPermissions(this, new String[]
										{
												Manifest.permission.WRITE_EXTERNAL_STORAGE
										}, 2);
							} else {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener()
								{
									@Override
									public final void onClick (DialogInterface dialog, int which)
									{
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery136571.this, new String[]
														{
																Manifest.permission.WRITE_EXTERNAL_STORAGE
														}, permissionRequestCode);
												break;
											default:
												break;
										}
									}
								};
								new AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							}
						} else {
							// Permission already granted, so the wallpaper is set right away.
							setAsWallpaper(index);
						}
					}
					break;
				case 2:
					break;
				case CATEGORY_SHARE:
					if (canShare) {
						Intent shareIntent = null;
						if (canShare) {
							shareIntent = new Intent(Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");
							String imagePath = getPhotoAssetPath(index);
							if (imagePath != "") {
								shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.mivorio.dev660548.app768833.provider.FileAssetProvider/" + imagePath));
								shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
							} else {
								shareIntent = null;
							}
						}
						if (shareIntent != null) {
							startActivity(shareIntent);
						}
					}
					break;
				default:
					result = super.onContextItemSelected(item);
					break;
			}
		} else {
			result = super.onContextItemSelected(item);
		}
		return result;
	}

	public final class PhotoAdapter extends RecyclerView.Adapter
	{
		int photoIndexArrayId = R.array.Gallery136571_photo_index_files;
		String[] photoFiles;
		private Context context;
		Resources resources;
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;

		public PhotoAdapter(Context context) {
			this.resources = getResources();
			this.photoFiles = resources.getStringArray(photoIndexArrayId);
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
		}

		public final class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;

			public PhotoViewHolder (View v) {
				super(v);
				v.setOnClickListener(this);
				// The long-press menu is attached only when at least one of its actions is
				// enabled.
				if (canSetWallpaper || canShare) {
					v.setOnCreateContextMenuListener(this);
				}
				thumbnail = (ImageView)v.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail is a square of the size computed in onCreate, so the grid
					// columns fill the display width.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
				}
			}

			@Override
			public final void onClick(View v) {
				// The position goes into the index_position extra. The content activity is found
				// by name, so if that class is missing the tap does nothing.
				int position = getAdapterPosition();
				Class contentClass;
				try {
					contentClass = Class.forName("com.mivorio.dev660548.app768833.Gallery136571_Content");
					Intent intent = new Intent(Gallery136571.this, contentClass);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("index_position", position);
					ActivityLauncher.start(Gallery136571.this, intent);
				} catch (ClassNotFoundException e) {
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
				// The adapter position becomes each item's id and the group id picks the action,
				// which is how onContextItemSelected decodes them.
				int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSetWallpaper) {
					menu.add(CATEGORY_WALLPAPER, position, 0, R.string.photo_context_menu_wallpaper);
				}
				if (canShare) {
					menu.add(CATEGORY_SHARE, position, 0, R.string.photo_context_menu_share);
				}
			}
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
			return new PhotoViewHolder(v);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
			if (photoHolder != null) {
				if (photoHolder.thumbnail != null) {
					// The view's tag holds the path it is waiting for. If the cache returns a
					// drawable right away it is shown and the tag cleared; otherwise the tag keeps
					// the path and the task goes to the cache.
					String assetPath = "Gallery136571/gallery_768833_660548_136571/" + photoFiles[position];
					ImageLoadTask task = new ImageLoadTask(photoHolder.thumbnail, assetPath);
					photoHolder.thumbnail.setTag(assetPath);
					BitmapDrawable image = imageCache.getDrawable(assetPath, task);
					if (image != null) {
						photoHolder.thumbnail.setImageDrawable(image);
						photoHolder.thumbnail.setTag(null);
					}
				}
			}
		}

	}

	@Override
	public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode) {
			case 2:
				// grantResults can be empty when the request is interrupted, so only an explicit
				// grant of the first entry sets the wallpaper.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					setAsWallpaper(pendingPosition);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	private final class WallpaperReceiver extends BroadcastReceiver
	{
		@Override
		public final void onReceive (Context context, Intent intent)
		{
			if (wallpaperSetInProgress) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetInProgress = false;
			}
		}
	}

}
