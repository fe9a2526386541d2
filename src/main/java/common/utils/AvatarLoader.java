/*
 * Shows user avatars through the shared image loader. An avatar id becomes a thumbnail URL and is
 * displayed with a default placeholder. If that thumbnail fails, the listener retries with the
 * full image URL built from the same file name.
 */
package common.utils;

import android.view.View;
import android.widget.ImageView;

import com.lanvalix.roam.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import widget.utils.tool.Utils;

public class AvatarLoader extends CommonImageLoader{

	/**
	 * This is shared by every avatar call and every retry listener. The default avatar covers both
	 * the loading and the failure state.
	 */
	public static DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.mico_default_avatar)
            .showImageOnFail(R.drawable.mico_default_avatar)
            .imageScaleType(ImageScaleType.EXACTLY)
            .build();
	
	public static void displayAvatar(String avatarUrl, ImageView imageView) {
		
		DisplayImageOptions options = displayOptions;
        
        // An empty id becomes "", which toMiddleThumbnailUrl turns into null, so showImage
        // receives null and sets no tag.
        if (Utils.isEmpty(avatarUrl)) {
            avatarUrl = "";
        } 
        avatarUrl = FileConstants.toMiddleThumbnailUrl(avatarUrl);
		
        showImage(avatarUrl, imageView, options, new AvatarLoaderListener(options));
	}
	
	static class AvatarLoaderListener extends CommonLoaderListener {
    	private DisplayImageOptions options;
    	public AvatarLoaderListener(DisplayImageOptions options) {
    		this.options = options;
    	}
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			// Only thumbnail URLs fall back. The rebuilt URL is on the image host, so it retries
			// again only if the file name itself contains "thumbnail". Going through showImage
			// re-tags the view, so the completion check in CommonLoaderListener accepts the new
			// URL.
			if (FileConstants.isThumbnailUrl(imageUri)) {
				if (!Utils.isNull(view)) {
					imageUri = FileConstants.buildImageUrl(imageUri);
					showImage(imageUri, (ImageView) view, options, this);
				}
			}
		}
	}
	
}
