/*
 * Creates folders under external storage and copies content from a Uri into a file there.
 * copyUriToFile uses ensureExternalDir to make the destination folder before writing.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StorageUtil {


    /**
     * 初始化目录。内置用，使用外部目录。
     * @param path
     * @return
     */
    public static String ensureExternalDir(String path) {

        // The path is appended directly, so it must start with a separator. For example,
        // "/app/img" becomes the external root followed by /app/img.
        String dirPath =  Environment.getExternalStorageDirectory().toString() + path;

        File f = new File(dirPath);
        // Missing parent folders are created too. The path string is returned either way.
        if (!f.exists()) {
            f.mkdirs();
        }

        return dirPath;
    }
    /**
     * 返回生成的图片的路径
     * @param uri
     * @return
     */
    public static File copyUriToFile(Uri uri, String path, String fileName, Activity activity) {

        File resultFile = null;
        ContentResolver resolver = activity.getContentResolver();

        InputStream inputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            // The Uri is opened before the destination folder or file is made, so a Uri that can't
            // be found leaves nothing on disk.
            inputStream = resolver.openInputStream(uri);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            // Data is copied in chunks of up to 1 MB until read returns -1.
            byte[] byt = new byte[1024 * 1024];
            int c;

            resultFile = new File(ensureExternalDir(path), fileName);
            fileOutputStream = new FileOutputStream(resultFile);
            BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

            try {
                while ((c = bufferedInputStream.read(byt)) != -1) {
                    bufferedOutputStream.write(byt, 0, c);
                }
                bufferedOutputStream.close();
                bufferedInputStream.close();
                fileOutputStream.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // A read or write error deletes the partly written file and returns null.
                resultFile.delete();
                resultFile = null;
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // Failing to open the Uri or to create the output file also returns null.
            resultFile = null;
        } finally {
            try {
                // The underlying streams are closed again in every case. This covers the exits
                // where the closes inside the try never ran.
                if (fileOutputStream != null) {
                    fileOutputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return resultFile;    
    }
}
