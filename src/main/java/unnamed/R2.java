/*
 * Holds the integer IDs for the app's resources and views, with one nested class per resource
 * kind. The anim, layout, drawable, attr, string, style, id and dimen groups hold single IDs that
 * are passed to platform lookups such as inflation or getString. The styleable group pairs each
 * int[] of attr IDs with index constants, so a component can read its XML attributes from the
 * TypedArray that obtainStyledAttributes returns for that array. A lookup finds the intended
 * resource only if the value here equals the one the packaged resource table assigns, so these
 * numbers and the attr entries must change together.
 */
package unnamed;

/**
 * Every int field below is static final with a constant initializer, so Java copies its value into
 * any class that uses it at compile time; after changing a value, all callers must be recompiled.
 * The int[] fields are not copied that way.
 */
public final class R2 {
	/**
	 * Animation resource IDs, each starting with 0x7f04 like the other members of this group; they
	 * are passed to animation loaders such as AnimationUtils.loadAnimation.
	 */
	public static final class anim {
		public static final int slide_in_from_bottom = 0x7f04000e;
		public static final int slide_in_from_top = 0x7f04000f;
		public static final int slide_out_to_bottom = 0x7f040011;
		public static final int slide_out_to_top = 0x7f040012;
		/**
		 * Its ID is 0x7f040014, two above slide_out_to_top, so the values in this group are not
		 * consecutive.
		 */
		public static final int uik_loading_anim = 0x7f040014;
	}

	/**
	 * Layout IDs, all starting with 0x7f03, for LayoutInflater.inflate or setContentView.
	 */
	public static final class layout {
		public static final int pull_to_refresh_header_horizontal = 0x7f03007c;
		public static final int pull_to_refresh_header_vertical = 0x7f03007d;
		public static final int slidingmenumain = 0x7f030081;
		public static final int uik_banner = 0x7f030087;
		public static final int uik_choice_divider = 0x7f030088;
		public static final int uik_edit_multiple_choice = 0x7f030089;
		public static final int uik_hor_gridview = 0x7f03008a;
		public static final int uik_image_save_choice = 0x7f03008b;
		public static final int uik_image_save_dialog = 0x7f03008c;
		public static final int uik_newbie_hint_fragment = 0x7f03008d;
		/**
		 * Separate from pull_to_refresh_header_horizontal (0x7f03007c versus 0x7f03008e), so the
		 * two header families inflate different layouts.
		 */
		public static final int uik_pull_to_refresh_header_horizontal = 0x7f03008e;
		public static final int uik_pull_to_refresh_header_vertical = 0x7f03008f;
		public static final int uik_second_title = 0x7f030090;
	}

	/**
	 * Drawable IDs, all starting with 0x7f02, for getDrawable or setImageResource.
	 */
	public static final class drawable {
		public static final int border = 0x7f020040;
		public static final int default_ptr_flip = 0x7f020096;
		public static final int default_ptr_rotate = 0x7f020097;
		public static final int ic_launcher = 0x7f0200bc;
		public static final int indicator_arrow = 0x7f0200e6;
		public static final int indicator_bg_bottom = 0x7f0200e7;
		public static final int indicator_bg_top = 0x7f0200e8;
		/**
		 * The four loading_baby frames hold consecutive IDs 0x7f0200f7 to 0x7f0200fa, matching
		 * their numeric suffixes.
		 */
		public static final int loading_baby1 = 0x7f0200f7;
		public static final int loading_baby2 = 0x7f0200f8;
		public static final int loading_baby3 = 0x7f0200f9;
		public static final int loading_baby4 = 0x7f0200fa;
		public static final int shadow_bottom = 0x7f02015c;
		public static final int shadow_left = 0x7f02015d;
		public static final int shadow_right = 0x7f02015e;
		public static final int uik_arrow = 0x7f0201ae;
		public static final int uik_imagesave_btn = 0x7f0201af;
		public static final int uik_list_logo = 0x7f0201b0;
		/**
		 * The uik_loading_a_dark frames are numbered in the order their names sort as text, not by
		 * suffix: _1 is 0x7f0201b1, _10 is 0x7f0201b2 and _4 is 0x7f0201b6. Code that steps
		 * through frames by ascending ID therefore sees 1, 10, 13, 16, 19, 4, 7.
		 */
		public static final int uik_loading_a_dark_1 = 0x7f0201b1;
		public static final int uik_loading_a_dark_10 = 0x7f0201b2;
		public static final int uik_loading_a_dark_13 = 0x7f0201b3;
		public static final int uik_loading_a_dark_16 = 0x7f0201b4;
		public static final int uik_loading_a_dark_19 = 0x7f0201b5;
		public static final int uik_loading_a_dark_4 = 0x7f0201b6;
		public static final int uik_loading_a_dark_7 = 0x7f0201b7;
		public static final int uik_progress_wave_gray = 0x7f0201b8;
	}

	/**
	 * Attribute IDs, all starting with 0x7f01; the styleable arrays below are built from these
	 * values. The list runs by name, not by value, so names starting with a capital letter come
	 * first.
	 */
	public static final class attr {
		/**
		 * EdgeFlag is listed before EdgeSize but has the larger ID (0x7f010080 versus 0x7f01007f);
		 * SwipeBackLayout orders by value, so EdgeSize is at index 0 and EdgeFlag at index 1.
		 */
		public static final int EdgeFlag = 0x7f010080;
		public static final int EdgeSize = 0x7f01007f;
		public static final int ShadowBottom = 0x7f010083;
		public static final int ShadowLeft = 0x7f010081;
		public static final int ShadowRight = 0x7f010082;
		public static final int SwipeBackLayoutStyle = 0x7f010000;
		public static final int autoScaleTextViewStyle = 0x7f010001;
		public static final int behindOffset = 0x7f01006c;
		public static final int behindScrollScale = 0x7f01006e;
		public static final int behindWidth = 0x7f01006d;
		public static final int fadeDegree = 0x7f010074;
		public static final int fadeEnabled = 0x7f010073;
		/**
		 * Distinct from uik_minTextSize (0x7f010014 versus 0x7f010013). AutoScaleTextView reads
		 * this one and AutoScaleFeature reads the other, so one attribute set in XML does not
		 * reach both.
		 */
		public static final int minTextSize = 0x7f010014;
		public static final int mode = 0x7f010069;
		/**
		 * The ptr attributes run from 0x7f01004e to 0x7f010060 and form the PullToRefresh array.
		 * The uikptr attributes further down run from 0x7f0100a4 to 0x7f0100b6 and form
		 * uikPullToRefresh, so a layout must use the prefix that matches the array its view reads.
		 */
		public static final int ptrAdapterViewBackground = 0x7f01005e;
		public static final int ptrAnimationStyle = 0x7f01005a;
		public static final int ptrDrawable = 0x7f010054;
		public static final int ptrDrawableBottom = 0x7f010060;
		public static final int ptrDrawableEnd = 0x7f010056;
		public static final int ptrDrawableStart = 0x7f010055;
		public static final int ptrDrawableTop = 0x7f01005f;
		public static final int ptrHeaderBackground = 0x7f01004f;
		public static final int ptrHeaderSubTextColor = 0x7f010051;
		public static final int ptrHeaderTextAppearance = 0x7f010058;
		public static final int ptrHeaderTextColor = 0x7f010050;
		public static final int ptrListViewExtrasEnabled = 0x7f01005c;
		public static final int ptrMode = 0x7f010052;
		public static final int ptrOverScroll = 0x7f010057;
		public static final int ptrRefreshableViewBackground = 0x7f01004e;
		public static final int ptrRotateDrawableWhilePulling = 0x7f01005d;
		public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01005b;
		public static final int ptrShowIndicator = 0x7f010053;
		public static final int ptrSubHeaderTextAppearance = 0x7f010059;
		public static final int selectorDrawable = 0x7f010076;
		public static final int selectorEnabled = 0x7f010075;
		/**
		 * Not the same attribute as uik_shadowDrawable (0x7f010071 versus 0x7f01000e): SlidingMenu
		 * reads this one, while RoundFeature and StickyScrollFeature read the other.
		 */
		public static final int shadowDrawable = 0x7f010071;
		public static final int shadowWidth = 0x7f010072;
		public static final int touchModeAbove = 0x7f01006f;
		public static final int touchModeBehind = 0x7f010070;
		public static final int uik_autoScaleFeature = 0x7f01002e;
		public static final int uik_autoScroll = 0x7f010016;
		public static final int uik_autoScrollInterval = 0x7f010015;
		public static final int uik_auto_play = 0x7f010031;
		public static final int uik_binaryPageFeature = 0x7f010027;
		public static final int uik_bounceScrollFeature = 0x7f01002c;
		public static final int uik_brickGap = 0x7f010018;
		public static final int uik_brickMaxLines = 0x7f010019;
		public static final int uik_clickDrawableMaskFeature = 0x7f010022;
		public static final int uik_clickMaskColor = 0x7f010005;
		public static final int uik_clickMaskEnable = 0x7f010006;
		public static final int uik_clickViewMaskFeature = 0x7f010026;
		public static final int uik_column_count = 0x7f010077;
		public static final int uik_column_count_landscape = 0x7f010079;
		public static final int uik_column_count_portrait = 0x7f010078;
		public static final int uik_fastColor = 0x7f010007;
		public static final int uik_fastEnable = 0x7f010008;
		public static final int uik_focusColor = 0x7f010037;
		public static final int uik_frameColor = 0x7f010064;
		public static final int uik_frameEnable = 0x7f010063;
		public static final int uik_frameWidth = 0x7f010065;
		public static final int uik_gapMargin = 0x7f010034;
		public static final int uik_gif_src = 0x7f010032;
		public static final int uik_grid_paddingBottom = 0x7f01007e;
		public static final int uik_grid_paddingLeft = 0x7f01007b;
		public static final int uik_grid_paddingRight = 0x7f01007c;
		public static final int uik_grid_paddingTop = 0x7f01007d;
		public static final int uik_imagesavefeature = 0x7f010030;
		public static final int uik_index = 0x7f010036;
		public static final int uik_indicatorRadius = 0x7f010033;
		public static final int uik_innerParallaxFactor = 0x7f01003c;
		public static final int uik_item_margin = 0x7f01007a;
		public static final int uik_maxRatio = 0x7f010017;
		public static final int uik_minTextSize = 0x7f010013;
		public static final int uik_orientation = 0x7f010009;
		public static final int uik_parallaxFactor = 0x7f01003b;
		public static final int uik_parallaxNum = 0x7f01003d;
		public static final int uik_parallaxScrollFeature = 0x7f01002b;
		public static final int uik_pencilShapeFeature = 0x7f01002d;
		public static final int uik_phase = 0x7f01003e;
		public static final int uik_pinnedHeaderFeature = 0x7f010028;
		public static final int uik_pullToRefreshFeature = 0x7f010029;
		public static final int uik_radius = 0x7f01000a;
		public static final int uik_radiusX = 0x7f01000b;
		public static final int uik_radiusY = 0x7f01000c;
		/**
		 * uik_ratio is the only attribute read by three arrays (RatioFeature, Banner and
		 * LoopViewPager). Its index is 1 in the first and 0 in the other two, so each read must
		 * use the constant of the array it queried.
		 */
		public static final int uik_ratio = 0x7f01000d;
		public static final int uik_ratioFeature = 0x7f010023;
		public static final int uik_rotateFeature = 0x7f01002f;
		public static final int uik_roundFeature = 0x7f010024;
		public static final int uik_roundRectFeature = 0x7f010025;
		public static final int uik_roundX = 0x7f010061;
		public static final int uik_roundY = 0x7f010062;
		public static final int uik_shadowDrawable = 0x7f01000e;
		public static final int uik_shadowHeight = 0x7f01000f;
		public static final int uik_shadowOffset = 0x7f010067;
		public static final int uik_stickyScrollFeature = 0x7f01002a;
		public static final int uik_strokeColor = 0x7f010010;
		public static final int uik_strokeEnable = 0x7f010068;
		public static final int uik_strokeWidth = 0x7f010011;
		public static final int uik_topRatio = 0x7f01003f;
		public static final int uik_total = 0x7f010035;
		public static final int uik_unfocusColor = 0x7f010038;
		/**
		 * The uikptr attributes are laid out entry for entry like the ptr attributes, offset by
		 * 0x56: ptrMode is 0x7f010052 and uikptrMode is 0x7f0100a8.
		 */
		public static final int uikptrAdapterViewBackground = 0x7f0100b4;
		public static final int uikptrAnimationStyle = 0x7f0100b0;
		public static final int uikptrDrawable = 0x7f0100aa;
		public static final int uikptrDrawableBottom = 0x7f0100b6;
		public static final int uikptrDrawableEnd = 0x7f0100ac;
		public static final int uikptrDrawableStart = 0x7f0100ab;
		public static final int uikptrDrawableTop = 0x7f0100b5;
		public static final int uikptrHeaderBackground = 0x7f0100a5;
		public static final int uikptrHeaderSubTextColor = 0x7f0100a7;
		public static final int uikptrHeaderTextAppearance = 0x7f0100ae;
		public static final int uikptrHeaderTextColor = 0x7f0100a6;
		public static final int uikptrListViewExtrasEnabled = 0x7f0100b2;
		public static final int uikptrMode = 0x7f0100a8;
		public static final int uikptrOverScroll = 0x7f0100ad;
		public static final int uikptrRefreshableViewBackground = 0x7f0100a4;
		public static final int uikptrRotateDrawableWhilePulling = 0x7f0100b3;
		public static final int uikptrScrollingWhileRefreshingEnabled = 0x7f0100b1;
		public static final int uikptrShowIndicator = 0x7f0100a9;
		public static final int uikptrSubHeaderTextAppearance = 0x7f0100af;
		public static final int viewAbove = 0x7f01006a;
		public static final int viewBehind = 0x7f01006b;
	}
	/**
	 * String IDs, all starting with 0x7f08, for getString or setText.
	 */
	public static final class string {
		public static final int app_name=0x7f080000;
		/**
		 * The from_bottom labels take 0x7f080001 to 0x7f080004, and the top-pull labels continue
		 * at 0x7f080005 to 0x7f080007.
		 */
		public static final int pull_to_refresh_from_bottom_pull_label = 0x7f080001;
		public static final int pull_to_refresh_from_bottom_pull_release_label = 0x7f080002;
		public static final int pull_to_refresh_from_bottom_refreshing_label = 0x7f080003;
		public static final int pull_to_refresh_from_bottom_release_label = 0x7f080004;
		public static final int pull_to_refresh_pull_label = 0x7f080005;
		public static final int pull_to_refresh_refreshing_label = 0x7f080006;
		public static final int pull_to_refresh_release_label = 0x7f080007;
		/**
		 * The uik save-image strings jump to 0x7f0800c1, so string IDs are not contiguous across
		 * groups.
		 */
		public static final int uik_save_image = 0x7f0800c1;
		public static final int uik_save_image_fail_full = 0x7f0800c2;
		public static final int uik_save_image_fail_get = 0x7f0800c3;
		public static final int uik_save_image_success = 0x7f0800c4;
		public static final int uik_see_origin = 0x7f0800c5;
	}
	/**
	 * Each int[] here is meant for obtainStyledAttributes; slot i of the returned TypedArray holds
	 * the value for the attr ID at array[i], and each Name_attr constant is that position. Every
	 * array lists its IDs in ascending order and every index constant points at the attr of the
	 * same name. Inserting an ID in order moves all later entries, so every later index constant
	 * must be renumbered to match.
	 */
	public static final class styleable {
		/**
		 * Five consecutive attr IDs from 0x7f01007f to 0x7f010083, so each index equals the ID
		 * minus 0x7f01007f.
		 */
		public static final int[] SwipeBackLayout = { 
				0x7f01007f, 0x7f010080, 0x7f010081, 0x7f010082,
				0x7f010083
		};
		/**
		 * Index 0 reads slot 0, which holds 0x7f01007f, the value of attr.EdgeSize.
		 */
		public static final int SwipeBackLayout_EdgeSize = 0;
		/**  边沿类型
		*/
		public static final int SwipeBackLayout_EdgeFlag = 1;
		/**  左侧阴影图片
		*/
		public static final int SwipeBackLayout_ShadowLeft = 2;
		/**  右侧阴影图片
		*/
		public static final int SwipeBackLayout_ShadowRight = 3;
		/**  底部阴影图片
		*/
		public static final int SwipeBackLayout_ShadowBottom = 4;
		
		/**
		 * Fifteen consecutive attr IDs from 0x7f010022 to 0x7f010030, so index equals the ID minus
		 * 0x7f010022; for example uik_imagesavefeature at 0x7f010030 is index 14.
		 */
		public static final int[] FeatureNameSpace = {
				0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026, 0x7f010027, 0x7f010028,
				0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f,
				0x7f010030
		};
		/**
		 * All fifteen index constants run 0 to 14 in the same order as the array, so each feature
		 * name sits in the slot matching its attr ID.
		 */
		public static final int FeatureNameSpace_uik_clickDrawableMaskFeature = 0;
		public static final int FeatureNameSpace_uik_ratioFeature = 1;
		public static final int FeatureNameSpace_uik_roundFeature = 2;
		public static final int FeatureNameSpace_uik_roundRectFeature = 3;
		public static final int FeatureNameSpace_uik_clickViewMaskFeature = 4;
		public static final int FeatureNameSpace_uik_binaryPageFeature = 5;
		public static final int FeatureNameSpace_uik_pinnedHeaderFeature = 6;
		public static final int FeatureNameSpace_uik_pullToRefreshFeature = 7;
		public static final int FeatureNameSpace_uik_stickyScrollFeature = 8;
		public static final int FeatureNameSpace_uik_parallaxScrollFeature = 9;
		public static final int FeatureNameSpace_uik_bounceScrollFeature = 10;
		public static final int FeatureNameSpace_uik_pencilShapeFeature = 11;
		public static final int FeatureNameSpace_uik_autoScaleFeature = 12;
		public static final int FeatureNameSpace_uik_rotateFeature = 13;
		public static final int FeatureNameSpace_uik_imagesavefeature = 14;
		
		/**
		 * Nineteen consecutive IDs from 0x7f0100a4 to 0x7f0100b6, indices 0 to 18. The constants
		 * below are listed in no particular order, but each equals its attr ID minus 0x7f0100a4;
		 * for example uikptrMode at 0x7f0100a8 is 4.
		 */
		public static final int [] uikPullToRefresh = {
				0x7f0100a4, 0x7f0100a5, 0x7f0100a6, 0x7f0100a7, 0x7f0100a8, 0x7f0100a9, 0x7f0100aa,
				0x7f0100ab, 0x7f0100ac, 0x7f0100ad, 0x7f0100ae, 0x7f0100af, 0x7f0100b0, 0x7f0100b1,
				0x7f0100b2, 0x7f0100b3, 0x7f0100b4, 0x7f0100b5, 0x7f0100b6
		};
		/**
		 * uikptrAdapterViewBackground is 0x7f0100b4, and 0xb4 minus 0xa4 is 16.
		 */
		public static final int uikPullToRefresh_uikptrAdapterViewBackground = 16;
		public static final int uikPullToRefresh_uikptrAnimationStyle = 12;
		public static final int uikPullToRefresh_uikptrDrawableBottom = 18;
		public static final int uikPullToRefresh_uikptrDrawableEnd = 8;
		public static final int uikPullToRefresh_uikptrDrawableStart = 7;
		public static final int uikPullToRefresh_uikptrDrawableTop = 17;
		public static final int uikPullToRefresh_uikptrRotateDrawableWhilePulling = 15;
		public static final int uikPullToRefresh_uikptrScrollingWhileRefreshingEnabled = 13;
		public static final int uikPullToRefresh_uikptrListViewExtrasEnabled = 14;
		public static final int uikPullToRefresh_uikptrHeaderSubTextColor = 3;
		public static final int uikPullToRefresh_uikptrHeaderBackground = 1;
		public static final int uikPullToRefresh_uikptrHeaderTextAppearance = 10;
		public static final int uikPullToRefresh_uikptrSubHeaderTextAppearance = 11;
		public static final int uikPullToRefresh_uikptrOverScroll = 9;
		public static final int uikPullToRefresh_uikptrMode = 4;
		public static final int uikPullToRefresh_uikptrDrawable = 6;
		public static final int uikPullToRefresh_uikptrHeaderTextColor = 2;
		public static final int uikPullToRefresh_uikptrShowIndicator = 5;
		public static final int uikPullToRefresh_uikptrRefreshableViewBackground = 0;
		/** RoundRectFeature的属性列表
		*/
		public static final int[] RoundRectFeature = { 
				0x7f010007,0x7f010008, 0x7f01000b, 0x7f01000c,
				0x7f010010, 0x7f010011, 0x7f010068 
		};
		/** 是否开启快速渲染
		*/
		public static final int RoundRectFeature_uik_fastEnable = 1;

		/* 是否画边框
		*/
		public static final int RoundRectFeature_uik_strokeEnable = 6;

		/* 画笔宽度
		*/
		public static final int RoundRectFeature_uik_strokeWidth = 5;

		/* 画笔颜色
		*/
		public static final int RoundRectFeature_uik_strokeColor = 4;

		/**  X轴半径
		*/
		public static final int RoundRectFeature_uik_radiusX = 2;

		/**  Y轴半径
		*/
		public static final int RoundRectFeature_uik_radiusY = 3;

		/**  快速填充颜色
		*/
		public static final int RoundRectFeature_uik_fastColor = 0;
		
		/**
		 * Shares uik_radiusX and uik_radiusY with RoundRectFeature but places them at 0 and 1
		 * instead of 2 and 3; uik_topRatio at 0x7f01003f sorts last, giving index 2.
		 */
		public static final int[] PencilShapeFeature = {
			0x7f01000b, 0x7f01000c, 0x7f01003f };

		 /**  X轴半径
		 */
		public static final int PencilShapeFeature_uik_radiusX = 0;

		/**  Y轴半径
		*/
		public static final int PencilShapeFeature_uik_radiusY = 1;

		/**  上半圆大小比例
		*/
		public static final int PencilShapeFeature_uik_topRatio = 2;
		
		
		/**
		 * Shares uik_strokeColor and uik_strokeWidth with IndicatorView at the same indices 0 and
		 * 1, while RoundRectFeature holds them at 4 and 5.
		 */
		public static final int[] PathView = { 
			0x7f010010,0x7f010011, 0x7f01003e };			 
		/**
		 * Written in hex, these indices are simply 0, 1 and 2 and index the array like the decimal
		 * constants elsewhere.
		 */
		public static final int PathView_uik_strokeColor = 0x00000000;			 
		public static final int PathView_uik_strokeWidth = 0x00000001;			 
		public static final int PathView_uik_phase=0x00000002;
		
		
		/** RoundFeature的属性列表
		 */
		public static final int[] RoundFeature = { 
			0x7f010007, 0x7f010008, 0x7f01000a, 0x7f01000e,
			0x7f010067 
		};
		/** 是否开启快速渲染
		 */
		public static final int RoundFeature_uik_fastEnable = 1;
		/** 半径
		 */
		public static final int RoundFeature_uik_radius = 2;
		/** 快速填充颜色
		 */
		public static final int RoundFeature_uik_fastColor = 0;
		/** 阴影效果图片
		 */
		public static final int RoundFeature_uik_shadowDrawable = 3;
		/** 阴影偏移
		 */
		public static final int RoundFeature_uik_shadowOffset = 4;
		
		
		/**
		 * uik_orientation at 0x7f010009 sorts before uik_ratio at 0x7f01000d, which is why ratio
		 * is index 1 here but index 0 in Banner and LoopViewPager.
		 */
		public static final int[] RatioFeature = { 0x7f010009, 0x7f01000d };
		public static final int RatioFeature_uik_orientation = 0;
		public static final int RatioFeature_uik_ratio = 1;
		
		
		
		/**
		 * Nineteen consecutive IDs from 0x7f01004e to 0x7f010060, built the same way as
		 * uikPullToRefresh. Each index equals the attr ID minus 0x7f01004e, so ptrDrawable at
		 * 0x7f010054 is 6.
		 */
		public static final int[] PullToRefresh={
			0x7f01004e, 0x7f01004f, 0x7f010050, 0x7f010051,
			0x7f010052, 0x7f010053, 0x7f010054, 0x7f010055, 0x7f010056,
			0x7f010057, 0x7f010058, 0x7f010059, 0x7f01005a, 0x7f01005b,
			0x7f01005c, 0x7f01005d, 0x7f01005e, 0x7f01005f, 0x7f010060
		};	
		/**
		 * Each PullToRefresh index has the same value as the uikPullToRefresh constant with the
		 * matching name (both AdapterViewBackground indices are 16), because the two attr ranges
		 * are laid out alike.
		 */
		public static final int PullToRefresh_ptrAdapterViewBackground = 16;
		public static final int PullToRefresh_ptrAnimationStyle = 12;
		public static final int PullToRefresh_ptrDrawableStart = 7;
		public static final int PullToRefresh_ptrDrawableEnd = 8;
		public static final int PullToRefresh_ptrDrawableBottom = 18;
		public static final int PullToRefresh_ptrDrawableTop = 17;
		public static final int PullToRefresh_ptrHeaderBackground = 1;
		public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
		public static final int PullToRefresh_ptrHeaderTextColor = 2;
		public static final int PullToRefresh_ptrMode = 4;
		public static final int PullToRefresh_ptrDrawable = 6;
		public static final int PullToRefresh_ptrShowIndicator = 5;
		public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
		public static final int PullToRefresh_ptrOverScroll = 9;
		public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
		public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
		public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
		public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
		public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
		
		/** ClickDrawableMaskFeature 属性定义
		 */
		public static final int[] ClickDrawableMaskFeature = { 0x7f010005, 0x7f010006 };
		/**
		 * ClickDrawableMaskFeature and ClickViewMaskFeature hold the same two IDs in the same
		 * order, so their index constants have equal values: color at 0 and enable at 1.
		 */
		public static final int ClickDrawableMaskFeature_uik_clickMaskColor=0x00000000;
		public static final int ClickDrawableMaskFeature_uik_clickMaskEnable=0x00000001;
		
		/** ClickViewMaskFeature 属性定义
		 */
		public static final int[] ClickViewMaskFeature = { 0x7f010005, 0x7f010006 };
		/**
		 * Matches the ClickDrawableMaskFeature indices above; either pair reads the same slots of
		 * its TypedArray.
		 */
		public static final int ClickViewMaskFeature_uik_clickMaskColor=0x00000000;
		public static final int ClickViewMaskFeature_uik_clickMaskEnable=0x00000001;
		
		
		/** IndicatorView属性定义
		 */
		public static final int[] IndicatorView = { 0x7f010010, 0x7f010011, 0x7f010033, 0x7f010034,
			0x7f010035, 0x7f010036, 0x7f010037, 0x7f010038 };
		/** 画笔颜色
		 */
		public static final int IndicatorView_uik_strokeColor = 0;
		/** 画笔宽度
		 */
		public static final int IndicatorView_uik_strokeWidth = 1;
		/** Indicator的半径
		 */
		public static final int IndicatorView_uik_indicatorRadius = 2;
		/** 间距
		 */
		public static final int IndicatorView_uik_gapMargin = 3;
		/** 总数
		 */
		public static final int IndicatorView_uik_total = 4;
		/** 当前的index
		 */
		public static final int IndicatorView_uik_index = 5;
		/** 选中颜色
		 */
		public static final int IndicatorView_uik_focusColor = 6;
		/** 未选中颜色
		 */
		public static final int IndicatorView_uik_unfocusColor = 7;		

		/** AutoScaleFeature属性定义
		 */
		public static final int[] AutoScaleFeature={
			0x7f010013
		};
		/** 最小字体
		 */
		public static final int AutoScaleFeature_uik_minTextSize = 0;

		/** AutoScaleTextView属性定义
		 */
		public static final int[] AutoScaleTextView={
			0x7f010014
		};
		
		/** 最小字体
		 */
		public static final int AutoScaleTextView_minTextSize = 0;
		/** Banner属性定义
		 */
		public static final int[] Banner = { 0x7f01000d, 0x7f010015, 0x7f010016 };
		/**
		 * Slot 0 holds 0x7f01000d, the same uik_ratio attribute that RatioFeature keeps at index
		 * 1.
		 */
		public static final int Banner_uik_ratio = 0;
		/** Banner轮播间隔
		 */
		public static final int Banner_uik_autoScrollInterval = 1;
		/** 轮播开关
		 */
		public static final int Banner_uik_autoScroll = 2;	

		/**
		 * A single-entry array, so its TypedArray has one slot and uik_ratio is read at index 0.
		 */
		public static final int[] LoopViewPager = { 0x7f01000d };
		public static final int LoopViewPager_uik_ratio = 0;

		/** BrickLayout属性定义
		 */
		public static final int[] BrickLayout = { 0x7f010018, 0x7f010019 };
		/** 间距
		 */
		public static final int BrickLayout_uik_brickGap = 0;
		/** 最大行数
		 */
		public static final int BrickLayout_uik_brickMaxLines = 1;
		
		/** StickyScrollFeature属性定义
		 */
		public static final int [] StickyScrollFeature = { 0x7f01000e, 0x7f01000f };
		/** 阴影图片
		 */
		public static final int StickyScrollFeature_uik_shadowDrawable = 0;
		/** 阴影图片高度
		 */
		public static final int StickyScrollFeature_uik_shadowHeight = 1;

		/** ParallaxScrollFeature属性定义
		 */
		public static final int[] ParallaxScrollFeature = { 0x7f01003b, 0x7f01003c, 0x7f01003d };

		/**
		 * uik_parallaxFactor at 0x7f01003b and uik_innerParallaxFactor at 0x7f01003c are
		 * consecutive, which puts them at indices 0 and 1.
		 */
		public static final int ParallaxScrollFeature_uik_parallaxFactor = 0;
		public static final int ParallaxScrollFeature_uik_innerParallaxFactor = 1;
		/** 影响的view的数量
		 */
		public static final int ParallaxScrollFeature_uik_parallaxNum = 2;

		/** BounceScrollFeature属性定义
		 */
		public static final int [] BounceScrollFeature = { 0x7f010017 };
		/** 最大反弹比例
		 */
		public static final int BounceScrollFeature_uik_maxRatio = 0;
		
		/** GifView属性定义
		*/
		public static final int[] GifView={
			0x7f010031,
			0x7f010032
		};
		/**
		 * uik_auto_play at 0x7f010031 sorts before uik_gif_src at 0x7f010032, giving indices 0 and
		 * 1.
		 */
		public static final int GifView_uik_auto_play = 0;
		public static final int GifView_uik_gif_src = 1;

		/**
		 * Eight consecutive IDs from 0x7f010077 to 0x7f01007e, and each index equals the ID minus
		 * 0x7f010077. The order follows the attr values, not the names.
		 */
		public static final int[]StaggeredGridView= {
			0x7f010077,
			0x7f010078,
			0x7f010079,
			0x7f01007a,
			0x7f01007b,
			0x7f01007c,
			0x7f01007d,
			0x7f01007e
		};
		/**
		 * Portrait is index 1 (0x7f010078) and landscape is index 2 (0x7f010079), even though
		 * landscape is declared first below.
		 */
		public static final int StaggeredGridView_uik_column_count = 0;
		public static final int StaggeredGridView_uik_column_count_landscape = 2;
		public static final int StaggeredGridView_uik_column_count_portrait = 1;
		/**
		 * uik_grid_paddingBottom has the highest ID, 0x7f01007e, so it is the last slot, 7, even
		 * though its name sorts first among the paddings.
		 */
		public static final int StaggeredGridView_uik_grid_paddingBottom = 7;
		public static final int StaggeredGridView_uik_grid_paddingLeft = 4;
		public static final int StaggeredGridView_uik_grid_paddingRight = 5;
		public static final int StaggeredGridView_uik_grid_paddingTop = 6;
		public static final int StaggeredGridView_uik_item_margin = 3;
		
		/**
		 * Five consecutive IDs from 0x7f010061 to 0x7f010065; the trailing comma is legal in a
		 * Java array initializer and adds no element.
		 */
		public static final int[] RotateFeature={
			0x7f010061,
			0x7f010062,
			0x7f010063,
			0x7f010064,
			0x7f010065,
		};
		/**
		 * Indices 0 to 4 follow the IDs in order: uik_roundX at 0x7f010061 is 0 and uik_frameWidth
		 * at 0x7f010065 is 4.
		 */
		public static final int RotateFeature_uik_roundX=0;
		public static final int RotateFeature_uik_roundY=1;
		public static final int RotateFeature_uik_frameEnable=2;
		public static final int RotateFeature_uik_frameColor=3;
		public static final int RotateFeature_uik_frameWidth=4;
		
		
		//侧滑
		public static final int[] SlidingMenu = new int[] {
			0x7f010069, 0x7f01006a, 0x7f01006b, 0x7f01006c,
			0x7f01006d, 0x7f01006e, 0x7f01006f, 0x7f010070,
			0x7f010071, 0x7f010072, 0x7f010073, 0x7f010074,
			0x7f010075, 0x7f010076
		};
		/**
		 * Fourteen consecutive IDs from 0x7f010069 to 0x7f010076, so index equals the ID minus
		 * 0x7f010069; for example selectorDrawable at 0x7f010076 is 13. The constants below are
		 * listed from 13 down to 0, with the two touch modes at the end.
		 */
		public static final int SlidingMenu_selectorDrawable = 13;
		public static final int SlidingMenu_selectorEnabled = 12;
		public static final int SlidingMenu_fadeDegree = 11;
		public static final int SlidingMenu_fadeEnabled = 10;
		public static final int SlidingMenu_shadowWidth = 9;
		/**
		 * Index 8 holds 0x7f010071, which is attr.shadowDrawable and not attr.uik_shadowDrawable.
		 */
		public static final int SlidingMenu_shadowDrawable = 8;
		public static final int SlidingMenu_behindScrollScale = 5;
		public static final int SlidingMenu_behindWidth = 4;
		public static final int SlidingMenu_behindOffset = 3;
		public static final int SlidingMenu_viewBehind = 2;
		public static final int SlidingMenu_viewAbove = 1;
		public static final int SlidingMenu_mode = 0;
		public static final int SlidingMenu_touchModeBehind = 7;
		public static final int SlidingMenu_touchModeAbove = 6;
		
		
	}
	/**
	 * Style IDs, all starting with 0x7f07, for setTheme or a style argument when creating a view
	 * or dialog.
	 */
	public static final class style {
		public static final int AppBaseTheme = 0x7f070000;
		public static final int AppTheme = 0x7f070001;
		public static final int autoScaleTextView = 0x7f07001a;
		public static final int uik_imagesavechoice = 0x7f070025;
		public static final int uik_imagesavedialog = 0x7f070026;
	}
	/**
	 * View and item IDs, all starting with 0x7f0d; a lookup such as findViewById matches only a
	 * view whose layout set the same value. They are not listed in value order:
	 * pull_to_refresh_progress is 0x7f0d0283 and sits between the image and text IDs by value.
	 */
	public static final class id {
		public static final int both = 0x7f0d0006;
		public static final int checked = 0x7f0d0295;	
		public static final int disabled = 0x7f0d0007;
		public static final int fl_inner = 0x7f0d0281;	
		public static final int flip = 0x7f0d000d;
		public static final int gridview = 0x7f0d0000;
		public static final int horizontal = 0x7f0d0004;
		public static final int manualOnly = 0x7f0d0008;
		public static final int margin = 0x7f0d0012;
		public static final int pullDownFromTop = 0x7f0d0009;
		public static final int pullFromEnd = 0x7f0d000a;
		public static final int pullFromStart = 0x7f0d000b;
		public static final int pullUpFromBottom = 0x7f0d000c;
		/**
		 * The four pull_to_refresh view IDs run from 0x7f0d0282 to 0x7f0d0285: image, progress,
		 * text, then sub_text.
		 */
		public static final int pull_to_refresh_image = 0x7f0d0282;
		public static final int pull_to_refresh_sub_text = 0x7f0d0285;
		public static final int pull_to_refresh_text = 0x7f0d0284;
		public static final int pull_to_refresh_progress= 0x7f0d0283;
		public static final int rotate = 0x7f0d000e;
		public static final int indicator = 0x7f0d0080;
		public static final int scrollview = 0x7f0d0001;
		public static final int vertical = 0x7f0d0005;
		public static final int viewpager = 0x7f0d0293;	
		public static final int ui_grid = 0x7f0d0296;
		public static final int image_choice = 0x7f0d0297;
		public static final int divider = 0x7f0d0294;
		
		/**
		 * Has the same name as layout.slidingmenumain but a different value (0x7f0d0288 versus
		 * 0x7f030081); the enclosing class decides which one a reference gets.
		 */
		public static final int slidingmenumain=0x7f0d0288;
		public static final int left=0x7f0d000f;
		public static final int right=0x7f0d0010;
		public static final int fullscreen=0x7f0d0011;
		
		/**
		 * selected_view and webview take 0x7f0d0002 and 0x7f0d0003, next to gridview and
		 * scrollview at 0x7f0d0000 and 0x7f0d0001.
		 */
		public static final int selected_view=0x7f0d0002;
		public static final int webview=0x7f0d0003;
	}
	/**
	 * Dimension IDs, all starting with 0x7f0c, for methods such as getDimensionPixelSize that turn
	 * the stored size into pixels.
	 */
	public static final class dimen {
		public static final int header_footer_left_right_padding = 0x7f0c0013;
		public static final int header_footer_top_bottom_padding = 0x7f0c0014;
		public static final int indicator_corner_radius = 0x7f0c0015;
		public static final int indicator_internal_padding = 0x7f0c0016;
		public static final int indicator_right_padding = 0x7f0c0017;
		/**
		 * The uik_choice dimensions and uik_divider_height run consecutively from 0x7f0c0022 to
		 * 0x7f0c0026.
		 */
		public static final int uik_choice_height = 0x7f0c0022;
		public static final int uik_choice_padding = 0x7f0c0023;
		public static final int uik_choice_text_size = 0x7f0c0024;
		public static final int uik_choice_width = 0x7f0c0025;
		public static final int uik_divider_height = 0x7f0c0026;
	}

}
