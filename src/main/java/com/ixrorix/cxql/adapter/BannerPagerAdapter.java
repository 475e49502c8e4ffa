/*
 * Feeds an endlessly scrolling banner of images and titles from a list of ImgNewsBean items. Each
 * page is a freshly inflated home_top_item view, and that view also serves as the page's key
 * object. getCount reports Integer.MAX_VALUE for any non-empty list, and instantiateItem folds the
 * pager position back onto the list, so the pages repeat in order. Images load through the
 * HomeActivity's imageLoader. Entries without a cover image show the no_pic drawable and get no
 * click listener.
 */
package com.ixrorix.cxql.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorix.cxql.R;
import com.ixrorix.cxql.activity.HomeActivity;
import com.ixrorix.cxql.vo.ImgNewsBean;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends PagerAdapter {

	private List<View> pageViews;
	
	private LayoutInflater inflater;
	HomeActivity activity;
	List<ImgNewsBean> newsList;
	/**
	 * Fixed at construction, so later changes to newsList are not reflected; an empty list gives a
	 * pager with no pages.
	 */
	int itemCount=0;
	public BannerPagerAdapter(Context context,List<ImgNewsBean> newsList){
		this.newsList = newsList;
		pageViews = new ArrayList<View>();
		// The context must be a HomeActivity, since the adapter uses that activity's imageLoader;
		// any other Context fails this cast.
		activity = (HomeActivity)context;
		inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		itemCount = newsList.size();
		// These prebuilt views are not shown; the pager shows the fresh views built in
		// instantiateItem.
		for(int i=0;i<newsList.size();i++){
			View view = inflater.inflate(R.layout.home_top_item, null);
			ImageView thumbView  = (ImageView)view.findViewById(R.id.thumb_img);
			if(newsList.get(i).getCorver_img()!=null&&!"".equals(newsList.get(i).getCorver_img())){
				activity.imageLoader.display(thumbView, newsList.get(i).getCorver_img());
			}else{
				thumbView.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_pic));
			}
			((TextView)view.findViewById(R.id.title_tv)).setText(newsList.get(i).getTitle());
			pageViews.add(view);
		}
	}
	@Override
	public void destroyItem(ViewGroup container, int arg1, Object object) {
		// Removes the page instantiateItem returned for this position.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// Zero items gives zero pages, so instantiateItem never computes position % 0. Any other
		// count becomes effectively unbounded, so the user can keep swiping.
		return itemCount == 0 ? 0 : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = inflater.inflate(R.layout.home_top_item, null);
		ImageView thumbView  = (ImageView)view.findViewById(R.id.thumb_img);
		// With three items, pager position 7 shows item 7 % 3 = 1, and position 9 wraps back to
		// item 0.
		if(newsList.get(position%itemCount).getCorver_img()!=null&&!"".equals(newsList.get(position%itemCount).getCorver_img())){
			activity.imageLoader.display(thumbView, newsList.get(position%itemCount).getCorver_img());
			// The listener receives the raw pager position, not the folded list index.
			thumbView.setOnClickListener(new ImgNewsClickListener(this, position));
		}else{
			thumbView.setImageDrawable(activity.getResources().getDrawable(R.drawable.no_pic));
		}
		
		((TextView)view.findViewById(R.id.title_tv)).setText(newsList.get(position%itemCount).getTitle());
		container.addView(view, 0);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
