/*
 * Reads a text asset from the application's assets into one string. It also returns the universal
 * directory under a mico folder on external storage, creating any missing part of that path.
 */
package widget.utils.tool;

import android.os.Environment;

import com.lanvalix.roam.MimiApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

public class FileUtils {

  public static String readAsset(String fileName) {
    try (BufferedReader bufReader = new BufferedReader(
        new InputStreamReader(MimiApplication.getContext().getAssets().open(fileName)))) {
      String line = "";
      String Result = "";
      // Lines are joined without their line breaks, so a two-line file "a\nb" reads as "ab". Any
      // read error gives null.
      while ((line = bufReader.readLine()) != null)
        Result += line;

      return Result;
    } catch (Exception e) {
      e.printStackTrace();
    }

    return null;
  }

  private static String MICO_DIR = "mico";
  private static String UNIVERSAL_DIR = "universal";
  private static void ensureDir(String filePath) {
    if (SDCardUtil.isSdCardAvailable()) {
      SDCardUtil.ensureDirectory(filePath);
    }
  }

  public static File getUniversalDir() {
    final String entry = Environment.getExternalStorageDirectory() + File.separator + MICO_DIR + File.separator + UNIVERSAL_DIR + File.separator;
    ensureDir(entry);

    // ensureDir creates the path only when storage is mounted with enough free space.
    // ensureDirectory then runs either way and returns the File.
    return SDCardUtil.ensureDirectory(entry);
  }
}
