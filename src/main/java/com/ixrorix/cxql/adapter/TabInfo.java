package com.ixrorix.cxql.adapter;

import android.os.Bundle;

/**
 * One tab of FragmentTabAdapter: the Fragment class and the arguments it is built with.
 */
public class TabInfo {

	public final Class<?> targetClass;
	public final Bundle arguments;

	public TabInfo(Class<?> targetClass, Bundle arguments) {
		// Both fields are final, so a TabInfo never changes after construction.
		this.targetClass = targetClass;
		this.arguments = arguments;
	}
}
