package common.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import common.net.RestClientUtils;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * Image downloader that sends the app's device, os and version headers with every image request.
 */
public class AuthImageDownloader extends BaseImageDownloader {

	public AuthImageDownloader(Context context) {
		super(context);
	}

	@Override
	protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
		HttpURLConnection connection = super.createConnection(url, extra);
		RestClientUtils.applyHeaders(connection);
		return connection;
	}
}
