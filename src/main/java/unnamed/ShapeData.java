/*
 * Holds a Picture, the bounding box of a set of paths, a clip rectangle and the paths themselves.
 * cachedBounds starts as null.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.Picture;
import android.graphics.RectF;

import java.util.ArrayList;

public final class ShapeData {

	private Picture picture;
	private RectF bounds;	// 路径集的边框。

	public RectF clipBounds;	// 可裁剪部分。
	public ArrayList<Path> paths;	// 路径集。
	RectF cachedBounds = null;

	ShapeData(Picture picture, RectF bounds,RectF clipBounds, ArrayList<Path> paths) {
		this.picture = picture;
		this.bounds = bounds;
		this.clipBounds = clipBounds;
		this.paths = paths;
	}

}
