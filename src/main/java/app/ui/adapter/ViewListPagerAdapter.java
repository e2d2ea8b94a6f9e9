/*
 * A pager adapter whose pages are views built beforehand and held in a list. Each page's key
 * object is the view itself, which is why isViewFromObject compares by identity.
 */
package app.ui.adapter;

import androidx.viewpager.widget.PagerAdapter;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class ViewListPagerAdapter extends PagerAdapter {

	public ArrayList<? extends View> views;

	public ViewListPagerAdapter(ArrayList<? extends View> views){
		this.views = views;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}
    
	@Override
	public Object instantiateItem(View container, int position) {
		try{
			((ViewPager) container).addView(views.get(position));
		}catch (Exception e){
		}
		return views.get(position);
	}
    
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity is correct here because instantiateItem returns the same view it added.
		return view == object;
	}
}
