/*
 * Supplies pager pages from a list of fragment classes paired with argument bundles. addFragment
 * appends a TabInfo and notifies the pager. getItem creates a new fragment of the stored class
 * with the stored arguments through Fragment.instantiate, so pages follow the order in which they
 * were added.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class FragmentTabAdapter extends FragmentPagerAdapter {

	private Context context;
	
	private List<TabInfo> fragments;

	public FragmentTabAdapter(FragmentManager fm, Context context) {
		super(fm);
		this.context = context;
		fragments = new ArrayList<TabInfo>();
	}

	/**
	 * 添加一个tab选项 
	 * */
	public void addFragment(Class<?> clss, Bundle args) {
		if (fragments == null) {
			fragments = new ArrayList<TabInfo>();
		}
		TabInfo info = new TabInfo(clss, args);
		fragments.add(info);
		// 数据量的变化使用这个方法
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		TabInfo info = fragments.get(position);
		return Fragment.instantiate(context, info.targetClass.getName(),info.arguments);
	}

}
