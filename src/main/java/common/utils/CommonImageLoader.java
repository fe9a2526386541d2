/*
 * Wraps the universal image loader so display calls do not throw. showImage tags the target view
 * with the URL it should now show. CommonLoaderListener draws a finished bitmap only if the view
 * still carries that tag, so a view reused for another URL is not overwritten by an older load.
 */
package common.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lanvalix.roam.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import widget.utils.tool.Utils;

public class  CommonImageLoader {
	
	protected static void showImage(String imageUrl, ImageView imageView, 
			DisplayImageOptions options, ImageLoadingListener listener) {
		if (!Utils.isNull(imageUrl) && !Utils.isNull(imageView)) {
			try {
				// onLoadingComplete compares against this tag. A failure to set it is ignored and
				// the load still starts.
				imageView.setTag(R.string.__picasso_key_url, imageUrl);
			} catch (Throwable ex) { }
		}
		displayImageSafely(imageUrl, imageView, options, listener);
	}
	
	protected static void displayImageSafely(String imageUrl, ImageView imageView, 
    		DisplayImageOptions options, ImageLoadingListener listener) {
    	try {
    		ImageLoader.getInstance()
			.displayImage(imageUrl, new ImageViewAware(imageView), options, listener);
    	} catch (OutOfMemoryError e) {
    		System.gc();
			System.runFinalization();
    	} catch (Throwable ex) { }
    }
	
	public static class CommonLoaderListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String imageUri, View view,
                Bitmap loadedImage) {
			if (!Utils.isNull(view) 
					&& imageUri.equals(view.getTag(R.string.__picasso_key_url))) {
				// A null bitmap leaves the placeholder in place.
				if (Utils.isNull(loadedImage))
					return;
				try {
					((ImageView) view).setImageBitmap(loadedImage);
				} catch (Throwable ex) { }
			}
		}
		@Override
		public void onLoadingFailed(String imageUri, View view,
				FailReason failReason) {
			try {
				super.onLoadingFailed(imageUri, view, failReason);
			} catch (OutOfMemoryError e) {
				System.gc();
			} catch (Throwable ex) { }
		}
	}
	
}
