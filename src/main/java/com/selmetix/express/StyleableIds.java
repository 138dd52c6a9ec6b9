/*
 * Holds fixed int arrays, each paired with index constants whose names start with the array's
 * name; an index constant is a position in its array. For each array of n entries, the shown index
 * constants cover 0 to n-1 exactly once but are declared in no particular order, so read an index
 * by its value, not by where it sits in the file.
 */
package com.selmetix.express;

public final class StyleableIds {
	/**
	 * Indexes 0 and 1 pick the first and second of the two CircleImageView entries.
	 */
	public static final int CircleImageView_border_width = 0;
	public static final int CircleImageView_border_color = 1;
	public static final int[] CircleImageView = new int[] { 0x7f010030,
			0x7f010031 };
	/**
	 * Nine entries, indexed 0 to 8 by the CirclePageIndicator_ constants below, e.g.
	 * CirclePageIndicator_centered = 8 picks the last; the first two entries are written in
	 * decimal and the rest in hex.
	 */
	public static final int[] CirclePageIndicator = new int[] { 16842948,
			16842964, 0x7f010023, 0x7f010024, 0x7f010025,
			0x7f010026, 0x7f010027, 0x7f010033, 0x7f010034 };
	public static final int CirclePageIndicator_strokeWidth = 6;
	public static final int CirclePageIndicator_pageColor = 4;
	public static final int CirclePageIndicator_snap = 7;
	public static final int CirclePageIndicator_fillColor = 3;
	public static final int CirclePageIndicator_android_orientation = 0;
	public static final int CirclePageIndicator_strokeColor = 5;
	public static final int CirclePageIndicator_android_background = 1;
	/**
	 * The value at this position also appears at position 1 in CircleViewPager and
	 * LockPatternPreView, where their radius indexes point, so equal values sit at different
	 * positions in different arrays.
	 */
	public static final int CirclePageIndicator_radius = 2;
	public static final int CirclePageIndicator_centered = 8;
	/**
	 * Six entries, indexed 0 to 5; CircleViewPager_strokeWidth = 5 picks the last.
	 */
	public static final int[] CircleViewPager = new int[] { 0x7f010022,
			0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026,
			0x7f010027 };
	public static final int CircleViewPager_fillColor = 2;
	public static final int CircleViewPager_radius = 1;
	public static final int CircleViewPager_circlePadding = 0;
	public static final int CircleViewPager_strokeColor = 4;
	public static final int CircleViewPager_pageColor = 3;
	public static final int CircleViewPager_strokeWidth = 5;
	/**
	 * Five entries; LockPatternPreView_cellPadding = 0 picks the first and strokeWidth = 4 the
	 * last.
	 */
	public static final int[] LockPatternPreView = new int[] { 0x7f010021,
			0x7f010023, 0x7f010024, 0x7f010026, 0x7f010027 };
	public static final int LockPatternPreView_fillColor = 2;
	public static final int LockPatternPreView_radius = 1;
	public static final int LockPatternPreView_cellPadding = 0;
	public static final int LockPatternPreView_strokeColor = 3;
	public static final int LockPatternPreView_strokeWidth = 4;
	/**
	 * Seven entries, indexed 0 to 6; LockPatternView_circleError = 6 picks the last.
	 */
	public static final int[] LockPatternView = new int[] { 0x7f01001a,
			0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e,
			0x7f01001f, 0x7f010020 };
	public static final int LockPatternView_lineColor = 2;
	public static final int LockPatternView_circleNormal = 4;
	public static final int LockPatternView_circleError = 6;
	public static final int LockPatternView_aspect = 0;
	public static final int LockPatternView_lineWidth = 1;
	public static final int LockPatternView_circleSelect = 5;
	public static final int LockPatternView_wrongLineColor = 3;
	/**
	 * Five entries; MyRadioButton_drawableSize = 0 picks the first and drawableLeft = 4 the last.
	 */
	public static final int[] MyRadioButton = new int[] { 0x7f010037,
			0x7f010038, 0x7f010039, 0x7f01003a, 0x7f01003b };
	public static final int MyRadioButton_drawableRight = 3;
	public static final int MyRadioButton_drawableLeft = 4;
	public static final int MyRadioButton_drawableTop = 1;
	public static final int MyRadioButton_drawableSize = 0;
	public static final int MyRadioButton_drawableBottom = 2;
	/**
	 * Three entries, whose index constants below are declared from index 2 down to 0.
	 */
	public static final int[] MySlipButton = new int[] { 0x7f01003c,
			0x7f01003d, 0x7f01003e };
	public static final int MySlipButton_slipCircleSize = 2;
	public static final int MySlipButton_backImgHeight = 1;
	public static final int MySlipButton_backImgWidth = 0;
	/**
	 * Eight entries, indexed 0 to 7; RoundProgressBar_style = 7 picks the last.
	 */
	public static final int[] RoundProgressBar = new int[] { 0x7f010028,
			0x7f010029, 0x7f01002a, 0x7f01002b, 0x7f01002c,
			0x7f01002d, 0x7f01002e, 0x7f01002f };
	public static final int RoundProgressBar_style = 7;
	public static final int RoundProgressBar_textIsDisplayable = 6;
	public static final int RoundProgressBar_roundWidth = 2;
	public static final int RoundProgressBar_max = 5;
	public static final int RoundProgressBar_roundProgressColor = 1;
	public static final int RoundProgressBar_roundColor = 0;
	public static final int RoundProgressBar_textSize = 4;
	public static final int RoundProgressBar_textColor = 3;
	/**
	 * Fourteen entries, the longest array here, indexed 0 to 13; SlidingMenu_selectorDrawable = 13
	 * picks the last.
	 */
	public static final int[] SlidingMenu = new int[] { 0x7f010000, 0x7f010001,
			0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005,
			0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009,
			0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d };
	public static final int SlidingMenu_behindOffset = 3;
	public static final int SlidingMenu_selectorEnabled = 12;
	public static final int SlidingMenu_viewAbove = 1;
	public static final int SlidingMenu_shadowWidth = 9;
	public static final int SlidingMenu_behindScrollScale = 5;
	public static final int SlidingMenu_selectorDrawable = 13;
	public static final int SlidingMenu_behindWidth = 4;
	public static final int SlidingMenu_viewBehind = 2;
	public static final int SlidingMenu_fadeEnabled = 10;
	public static final int SlidingMenu_shadowDrawable = 8;
	public static final int SlidingMenu_fadeDegree = 11;
	public static final int SlidingMenu_mode = 0;
	public static final int SlidingMenu_touchModeBehind = 7;
	public static final int SlidingMenu_touchModeAbove = 6;
	/**
	 * Twelve entries, indexed 0 to 11; drop_down_list_attr_footerTextSize = 11 picks the last.
	 */
	public static final int[] drop_down_list_attr = new int[] { 0x7f01000e,
			0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012,
			0x7f010013, 0x7f010014, 0x7f010015, 0x7f010016,
			0x7f010017, 0x7f010018, 0x7f010019 };
	public static final int drop_down_list_attr_isHeaderRefresh = 0;
	public static final int drop_down_list_attr_headerIndeterminateDrawable = 4;
	public static final int drop_down_list_attr_footerTextSize = 11;
	public static final int drop_down_list_attr_footerTextColor = 8;
	public static final int drop_down_list_attr_headArrowDrawable = 3;
	public static final int drop_down_list_attr_headerSecondTextSize = 10;
	public static final int drop_down_list_attr_footerIndeterminateDrawable = 5;
	public static final int drop_down_list_attr_headerTextColor = 6;
	public static final int drop_down_list_attr_isAutoFooterRefresh = 2;
	public static final int drop_down_list_attr_headerTextSize = 9;
	public static final int drop_down_list_attr_headerSecondTextColor = 7;
	public static final int drop_down_list_attr_isFooterRefresh = 1;
}
