/*
 * newInstance puts the asset path, title, caption and caption visibility into the arguments
 * bundle, and sets the image cache directly on the fragment. onCreateView reads these back, sets
 * the caption panel without animation, and either shows a cached photo at once or leaves the path
 * as the view's tag until loading finishes. setCaptionShown updates the arguments as well, so a
 * view created later uses the latest state.
 */
package com.mivorio.dev660548.app768833;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * One page of the photo viewer: the photo, and a sliding panel with its title and caption. The
 * photo's context menu goes to the activity.
 */
public class PhotoViewerFragment extends Fragment {
  private static final String ASSET_PATH = "assetPath";
  private static final String TITLE = "title";
  private static final String CAPTION = "caption";
  private static final String CAPTION_SHOWN = "captionShown";

  private ImageCache imageCache;
  private SlidingPanel captionPanel;

  public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
      boolean captionsShown, ImageCache imageCache) {
    PhotoViewerFragment fragment = new PhotoViewerFragment();
    Bundle args = new Bundle();
    args.putString(ASSET_PATH, assetPath);
    args.putString(TITLE, title);
    args.putString(CAPTION, caption);
    args.putBoolean(CAPTION_SHOWN, captionsShown);
    fragment.setArguments(args);
    // The cache is a plain field, not an argument, so it is lost when the framework recreates the
    // fragment.
    fragment.imageCache = imageCache;
    return fragment;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    Bundle args = getArguments();
    View page = inflater.inflate(R.layout.photo_page, container, false);
    ((TextView) page.findViewById(R.id.photo_title)).setText(args.getString(TITLE));
    ((TextView) page.findViewById(R.id.photo_caption)).setText(args.getString(CAPTION));
    captionPanel = (SlidingPanel) page.findViewById(R.id.caption_panel);
    // No animation on creation, so the panel first appears already in its final place.
    captionPanel.setPanelVisible(args.getBoolean(CAPTION_SHOWN), false);

    PhotoView photo = (PhotoView) page.findViewById(R.id.photo);
    // The photo gets a long-press menu; the framework reports the chosen item back through the
    // fragment's host.
    registerForContextMenu(photo);
    if (imageCache == null) {
      // A page that the pager restores after recreation was not made by newInstance.
      imageCache = ImageCache.getInstance(getActivity());
    }
    String assetPath = args.getString(ASSET_PATH);
    // The tag marks the path that is still loading, and it is cleared right away when the cache
    // already holds the image.
    photo.setTag(assetPath);
    // The same path goes to the callback, so a late result can be matched against the tag.
    BitmapDrawable image = imageCache.getDrawable(assetPath, new PhotoViewLoadCallback(photo, assetPath));
    if (image != null) {
      photo.setImageDrawable(image);
      photo.setTag(null);
    }
    return page;
  }

  /**
   * Shows or hides the caption panel. Before the view exists, the state is kept for it.
   */
  public void setCaptionShown(boolean show, boolean animate) {
    // Writing the arguments keeps the state both for a view made later and across restoration,
    // since the arguments bundle is saved with the fragment.
    getArguments().putBoolean(CAPTION_SHOWN, show);
    if (captionPanel != null) {
      captionPanel.setPanelVisible(show, animate);
    }
  }
}
