package com.ixrorix.cxql.ui;

/**
 * CircleView的进度样式：discard 0, out 1, in 2, center 3
 */
public enum ProgressStyle {
	/**
	 * The declaration order fixes the ordinals listed above, so inserting or reordering values
	 * shifts them.
	 */
	discard, out, in, center
}
