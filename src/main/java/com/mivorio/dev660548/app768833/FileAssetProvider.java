/*
 * Read-only content provider that serves files from the app's assets, using the URI path without
 * its leading slash as the asset path. Both open methods return the descriptor from
 * AssetManager.openFd, and query returns a one-row cursor describing the asset. Every entry is
 * reported as image/jpeg, and insert, update and delete change nothing. Gallery136571 builds its
 * share URIs in this form so receiving apps can read a bundled photo.
 */
package com.mivorio.dev660548.app768833;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.FileNotFoundException;
import java.io.IOException;

public class FileAssetProvider extends ContentProvider {

	/**
	 * Set in onCreate; every open and query call reads assets through it.
	 */
	private AssetManager assetManager;

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		// The same MIME type is returned for any URI, whatever the asset's real format.
		return "image/jpeg";
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		assetManager = getContext().getAssets();
		return true;
	}

	@Override
	public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
		String file = uri.getPath();
		file = file.substring(1);
		if (file == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		try {
			// openFd can only open assets stored uncompressed in the package; any IOException is
			// turned into FileNotFoundException, the type the provider contract expects.
			return assetManager.openFd(file);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) {
		return null;
	}

	@Override
	public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
		// The MIME filter and options are not checked; this resolves the asset exactly as
		// openAssetFile does.
		String file = uri.getPath();
		file = file.substring(1);
		if (file == null) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}
		try {
			return assetManager.openFd(file);
		} catch (IOException e) {
			throw new FileNotFoundException(buildErrorMessage(uri));
		}

	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Stays 0 when the asset cannot be opened, which drops the SIZE column below.
		long length = 0;
		String file = uri.getPath();
		file = file.substring(1);
		if (file != null) {
			try {
				// The descriptor is opened only to read the length and is closed right away.
				AssetFileDescriptor afd = assetManager.openFd(file);
				if (afd != null) {
					length = afd.getLength();
					afd.close();
				}
			} catch (IOException e) {
			}
		}
		String[] names;
		// The column set depends on the length: a 120000-byte asset gives four columns with SIZE
		// 120000, while a missing asset gives three columns and no SIZE.
		if (length == 0) {
			names = new String[]
					{
							OpenableColumns.DISPLAY_NAME,
							MediaStore.MediaColumns.MIME_TYPE,
							MediaStore.MediaColumns.DATA
					};
		} else {
			names = new String[]
					{
							OpenableColumns.DISPLAY_NAME,
							OpenableColumns.SIZE,
							MediaStore.MediaColumns.MIME_TYPE,
							MediaStore.MediaColumns.DATA
					};
		}
		// The projection, selection and sort order are not applied; the cursor always has exactly
		// one row.
		MatrixCursor cursor = new MatrixCursor(names);
		if (length == 0) {
			// The DATA column holds the last path segment, not a file-system path.
			cursor.addRow(new Object[]
					{
							uri.getLastPathSegment(),
							"image/jpeg",
							uri.getLastPathSegment()
					});
		} else {
			cursor.addRow(new Object[]
					{
							uri.getLastPathSegment(),
							length,
							"image/jpeg",
							uri.getLastPathSegment()
					});
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}

	private static String buildErrorMessage(Uri fileUri) {
		// Formats the URI into the unable_to_open_file string through the application instance, so
		// no provider context is needed.
		return MivorioApplication.getInstance().getString(R.string.unable_to_open_file, fileUri);
	}

}
