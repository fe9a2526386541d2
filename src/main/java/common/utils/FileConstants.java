/*
 * Builds image URLs from a file id or an existing URL, choosing between the two thumbnail hosts
 * and the full-size image host.
 */
package common.utils;

import android.net.Uri;

import java.util.List;

import widget.utils.tool.Utils;

public class FileConstants {
	
	public static String buildImageUrl(String fid) {
		// Only the last path segment is kept: a thumbnail URL ending in /abc becomes the image
		// host plus abc. With no segments, just the host is returned.
		List<String> segmentsList = Uri.parse(fid).getPathSegments();
		if (segmentsList.size() >= 1) {
			return "http://image.media.example/" + segmentsList.get(segmentsList.size() - 1);
		} else {
			return "http://image.media.example/";
		}
	}
	
	public static boolean isThumbnailUrl(String imageUrl) {
		return Utils.isEmpty(imageUrl) 
				? false : imageUrl.contains("thumbnail");
	}

	public static String toMiddleThumbnailUrl(String fid) {
		String middleThumbnail;
		if (Utils.isEmpty(fid)) {
			middleThumbnail = null;
		} else {
			middleThumbnail = "http://thumbnail-middle.media.example/" + fid;
			// An id ending in 8, such as abc8, keeps the middle-thumbnail host. Other ids, such as
			// abc, get the plain thumbnail host. Empty ids give null.
			if (!endsWithEight(fid)) {
				if ("http://thumbnail-middle.media.example/".contains("thumbnail")) {
					middleThumbnail = "http://thumbnail.media.example/" + fid;
				}
			}
		}
		return middleThumbnail;
	}
	
	private static boolean endsWithEight(String fileName) {
		return fileName.endsWith("8");
	}
	
}
