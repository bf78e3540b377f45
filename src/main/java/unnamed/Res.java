/*
 * Holds fixed int IDs for animations, attributes, dimensions, drawables, view ids, layouts and
 * strings, plus styleable attribute arrays with their index constants. Every scalar is a static
 * final int set to a literal, so Java inlines it into the code that reads it: a changed value
 * takes effect in other classes only after they are recompiled. The nested classes share no state.
 * Their only link is that each Styleable array lists AttrRes values and each Styleable index
 * points into one array.
 */
package unnamed;

public final class Res {
    /**
     * Animation IDs, one pair for the top edge and one for the bottom edge, each pair covering
     * entering and leaving, four values in all.
     */
    public static final class AnimRes {
        public static final int slide_in_from_bottom = 2130968590;
        public static final int slide_in_from_top = 2130968591;
        public static final int slide_out_to_bottom = 2130968593;
        public static final int slide_out_to_top = 2130968594;
    }

    /**
     * Attribute IDs, listed alphabetically rather than by value; inside the Styleable arrays they
     * are ordered by value, so an attribute's position comes from the index constants, not from
     * this listing.
     */
    public static final class AttrRes {
        public static final int autoScaleTextViewStyle = 2130771969;
        public static final int behindOffset = 2130772076;
        public static final int behindScrollScale = 2130772078;
        public static final int behindWidth = 2130772077;
        public static final int fadeDegree = 2130772084;
        public static final int fadeEnabled = 2130772083;
        /**
         * minTextSize is the single entry of Styleable.AutoScaleTextView.
         */
        public static final int minTextSize = 2130771988;
        public static final int mode = 2130772073;
        public static final int ptrAdapterViewBackground = 2130772062;
        public static final int ptrAnimationStyle = 2130772058;
        public static final int ptrDrawable = 2130772052;
        public static final int ptrDrawableBottom = 2130772064;
        public static final int ptrDrawableEnd = 2130772054;
        public static final int ptrDrawableStart = 2130772053;
        public static final int ptrDrawableTop = 2130772063;
        public static final int ptrHeaderBackground = 2130772047;
        public static final int ptrHeaderSubTextColor = 2130772049;
        public static final int ptrHeaderTextAppearance = 2130772056;
        public static final int ptrHeaderTextColor = 2130772048;
        public static final int ptrListViewExtrasEnabled = 2130772060;
        public static final int ptrMode = 2130772050;
        public static final int ptrOverScroll = 2130772055;
        public static final int ptrRefreshableViewBackground = 2130772046;
        public static final int ptrRotateDrawableWhilePulling = 2130772061;
        public static final int ptrScrollingWhileRefreshingEnabled = 2130772059;
        public static final int ptrShowIndicator = 2130772051;
        public static final int ptrSubHeaderTextAppearance = 2130772057;
        public static final int selectorDrawable = 2130772086;
        public static final int selectorEnabled = 2130772085;
        public static final int shadowDrawable = 2130772081;
        public static final int shadowWidth = 2130772082;
        public static final int touchModeAbove = 2130772079;
        public static final int touchModeBehind = 2130772080;
        public static final int viewAbove = 2130772074;
        public static final int viewBehind = 2130772075;
    }

    /**
     * Dimension IDs; the five values run consecutively from 2131492883 to 2131492887.
     */
    public static final class DimenRes {
        public static final int header_footer_left_right_padding = 2131492883;
        public static final int header_footer_top_bottom_padding = 2131492884;
        public static final int indicator_corner_radius = 2131492885;
        public static final int indicator_internal_padding = 2131492886;
        public static final int indicator_right_padding = 2131492887;
    }

    /**
     * Drawable IDs; default_ptr_flip and default_ptr_rotate are adjacent values (2130837654,
     * 2130837655), and indicator_arrow begins a run of three that ends at indicator_bg_top.
     */
    public static final class DrawableRes {
        public static final int border = 2130837568;
        public static final int default_ptr_flip = 2130837654;
        public static final int default_ptr_rotate = 2130837655;
        public static final int ic_launcher = 2130837692;
        public static final int indicator_arrow = 2130837734;
        public static final int indicator_bg_bottom = 2130837735;
        public static final int indicator_bg_top = 2130837736;
    }

    /**
     * View ID constants. slidingmenumain here is 2131559048, while LayoutRes.slidingmenumain is
     * 2130903169, so picking the wrong nested class passes a different value under the same name.
     */
    public static final class IdRes {
        public static final int both = 2131558406;
        public static final int disabled = 2131558407;
        public static final int fl_inner = 2131559041;
        public static final int flip = 2131558413;
        public static final int fullscreen = 2131558417;
        public static final int gridview = 2131558400;
        public static final int left = 2131558415;
        public static final int manualOnly = 2131558408;
        public static final int margin = 2131558418;
        /**
         * The four pull* mode IDs, together with manualOnly, both and disabled, form one run from
         * 2131558406 to 2131558412.
         */
        public static final int pullDownFromTop = 2131558409;
        public static final int pullFromEnd = 2131558410;
        public static final int pullFromStart = 2131558411;
        public static final int pullUpFromBottom = 2131558412;
        /**
         * The pull_to_refresh_* view IDs run from 2131559042 to 2131559045, next to fl_inner at
         * 2131559041; pull_to_refresh_text (2131559044) is one below pull_to_refresh_sub_text
         * (2131559045) even though it is listed after it.
         */
        public static final int pull_to_refresh_image = 2131559042;
        public static final int pull_to_refresh_progress = 2131559043;
        public static final int pull_to_refresh_sub_text = 2131559045;
        public static final int pull_to_refresh_text = 2131559044;
        public static final int right = 2131558416;
        public static final int rotate = 2131558414;
        public static final int scrollview = 2131558401;
        public static final int selected_view = 2131558402;
        public static final int slidingmenumain = 2131559048;
        public static final int webview = 2131558403;
    }

    /**
     * Layout IDs; the two pull_to_refresh_header layouts are adjacent values, and slidingmenumain
     * is the only one also named in IdRes.
     */
    public static final class LayoutRes {
        public static final int pull_to_refresh_header_horizontal = 2130903164;
        public static final int pull_to_refresh_header_vertical = 2130903165;
        public static final int slidingmenumain = 2130903169;
    }

    /**
     * String IDs; app_name starts the run at 2131230720, and the seven pull_to_refresh labels
     * follow in consecutive values.
     */
    public static final class StringRes {
        public static final int app_name = 2131230720;
        public static final int pull_to_refresh_from_bottom_pull_label = 2131230721;
        public static final int pull_to_refresh_from_bottom_pull_release_label = 2131230722;
        public static final int pull_to_refresh_from_bottom_refreshing_label = 2131230723;
        public static final int pull_to_refresh_from_bottom_release_label = 2131230724;
        public static final int pull_to_refresh_pull_label = 2131230725;
        public static final int pull_to_refresh_refreshing_label = 2131230726;
        public static final int pull_to_refresh_release_label = 2131230727;
    }

    /**
     * Each array lists attribute IDs in ascending order, the order Android expects for an
     * attribute set. Each Name_attr constant is that attribute's position in its array, and so its
     * index in a TypedArray read with that array. Reordering or inserting an array entry means
     * renumbering every index after it.
     */
    public static final class Styleable {
        /**
         * AutoScaleTextView[0] is 2130771988, the same value as AttrRes.minTextSize.
         */
        public static final int AutoScaleTextView_minTextSize = 0;
        public static final int[] AutoScaleTextView = new int[]{2130771988};
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
         * Worked example: PullToRefresh_ptrMode is 4, PullToRefresh[4] is 2130772050, and
         * AttrRes.ptrMode is also 2130772050.
         */
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
        /**
         * Nineteen entries, 2130772046 through 2130772064 with no gaps, matching the index
         * constants 0 to 18.
         */
        public static final int[] PullToRefresh = new int[]{2130772046, 2130772047, 2130772048, 2130772049, 2130772050, 2130772051, 2130772052, 2130772053, 2130772054, 2130772055, 2130772056, 2130772057, 2130772058, 2130772059, 2130772060, 2130772061, 2130772062, 2130772063, 2130772064};
        public static final int SlidingMenu_behindOffset = 3;
        public static final int SlidingMenu_behindScrollScale = 5;
        public static final int SlidingMenu_behindWidth = 4;
        /**
         * SlidingMenu_fadeDegree is 11, and SlidingMenu[11] is 2130772084, which is
         * AttrRes.fadeDegree.
         */
        public static final int SlidingMenu_fadeDegree = 11;
        public static final int SlidingMenu_fadeEnabled = 10;
        public static final int SlidingMenu_mode = 0;
        public static final int SlidingMenu_selectorDrawable = 13;
        public static final int SlidingMenu_selectorEnabled = 12;
        public static final int SlidingMenu_shadowDrawable = 8;
        public static final int SlidingMenu_shadowWidth = 9;
        public static final int SlidingMenu_touchModeAbove = 6;
        public static final int SlidingMenu_touchModeBehind = 7;
        public static final int SlidingMenu_viewAbove = 1;
        public static final int SlidingMenu_viewBehind = 2;
        /**
         * Fourteen entries, 2130772073 through 2130772086, matching the index constants 0 to 13.
         */
        public static final int[] SlidingMenu = new int[]{2130772073, 2130772074, 2130772075, 2130772076, 2130772077, 2130772078, 2130772079, 2130772080, 2130772081, 2130772082, 2130772083, 2130772084, 2130772085, 2130772086};
    }
}
