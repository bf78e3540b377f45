/*
 * Supplies a persistent random identifier, cached in a static instance. The first call reads it
 * from a file under external storage, or creates that file with a new random UUID when it is
 * absent. The id therefore survives restarts for as long as the file remains.
 */
package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.UUID;

public final class TrackIdStore {
  private static TrackIdStore instance = new TrackIdStore();

  private String trackId;

  public static String getTrackId() {
    if (instance.trackId == null) {
      File dirFile = new File(Environment.getExternalStorageDirectory().toString(), "/.a/track_id.bin");
      RandomAccessFile raf = null;
      try {
        if (!dirFile.exists()) {
          UUID uuid = UUID.randomUUID();
          String uuidStr = uuid.toString();
          if (!dirFile.getParentFile().exists()) {
            dirFile.getParentFile().mkdirs();
          }
          dirFile.createNewFile();
          FileOutputStream out = new FileOutputStream(dirFile);
          out.write(uuidStr.getBytes());
          out.close();
          instance.trackId = uuid.toString();
        } else {
          raf = new RandomAccessFile(dirFile, "r");
          // Reads the whole file as the id; the length is cast to int and the bytes are decoded
          // with the platform charset.
          byte[] bytes = new byte[(int) raf.length()];
          raf.readFully(bytes);
          raf.close();
          instance.trackId = new String(bytes);
        }
      } catch (IOException e1) {
        e1.printStackTrace();
      }
    }
    // Returns an empty string rather than null when no id could be read or created.
    return instance.trackId == null ? "" : instance.trackId;
  }
}
