package unnamed;

import java.io.File;

public final class CropImageUtil extends StorageUtil {

	public static File getCropTempFile() {
		// Always the same file, so each crop overwrites the previous temporary image. The folder
		// is created if it is absent.
		return new File(ensureExternalDir("/Quabelor/image//"), "crop_temp.jpg");
	}
}
