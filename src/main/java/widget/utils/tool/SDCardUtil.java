/*
 * Checks that external storage is mounted with enough free space, and creates a directory path one
 * segment at a time.
 */
package widget.utils.tool;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

@SuppressWarnings("deprecation")
public class SDCardUtil {

    public static int getAvailableSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory()
                .getPath());
        // Free bytes are the available blocks times the block size, computed as a double so the
        // product cannot overflow an int. The result is then divided by 1,048,576 and truncated to
        // whole megabytes.
        double sdFreeMB = ((double) stat.getAvailableBlocks() * stat
                .getBlockSize()) / (1024 * 1024);
        return (int) sdFreeMB;
    }

    public static boolean isSdCardAvailable(){
        int MIN_LIMIT = 5;
        // Storage counts as available only when it is mounted and at least 5 MB are free.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) && getAvailableSpaceMb() >= MIN_LIMIT;
    }

    public static File ensureDirectory(String filePath)
    {

        File dirFile = new File(filePath);


        if (!dirFile.exists()) {
            // Each prefix of the split path is created in turn. For "/a/b" the first segment is
            // empty, so the prefixes are "/", "/a/" and "/a/b/". The method returns the last
            // prefix built, or the original File when it already existed.
            String[] fileSubDirNames = filePath.split(File.separator);
            StringBuilder sb = new StringBuilder();
            for (String subFileDirName : fileSubDirNames) {
                sb.append(subFileDirName).append(File.separator);
                dirFile = new File(sb.toString());
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
            }
        }

        return dirFile;
    }
}
