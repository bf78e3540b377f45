package unnamed;

import java.io.File;

public final class CropImageUtil extends StorageUtil {

	public static File getCropTempFile() {
		// Always the same file, so each crop overwrites the previous temporary image. The folder
		// is created if it is absent.
		return new File(ensureExternalDir("/Quabelor/image//"), "crop_temp.jpg");
	}

	/**
	 * The path under external storage for an absolute /sdcard path, as copyUriToFile wants it, so
	 * a copy lands in the same folder that BitmapUtil.saveBitmap writes to.
	 */
	public static String getUploadPath(String path) {
		return path.startsWith("/sdcard/") ? path.substring("/sdcard".length()) : path;
	}
}
