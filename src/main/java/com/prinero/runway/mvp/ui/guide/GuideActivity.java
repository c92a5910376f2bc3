/*
 * Shows a swipeable guide of images and, on its third page, reveals a button that clears the
 * first-start flag and opens LoginBeforeActivity. initListener uses the views found in initView,
 * and the pager's scroll callback then sets the button's alpha, enabled state and click listener
 * for each page.
 */
package com.prinero.runway.mvp.ui.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.login.LoginBeforeActivity;
import com.prinero.runway.util.SPUtils;

public class GuideActivity extends BaseActivity {

	private ViewPager mViewPager;
	private ImageView mNextBtn;

	@Override
	public void onClickDispatch(View v) {
		int id = v.getId();
		if (id == R.id.next_btn) {
			jump();
		}
	}

	@Override
	public int getContentViewRsId() {
		return R.layout.activity_guide;
	}

	@Override
	public void init() {
		setIsUseTheme(false);
	}

	@Override
	public void initView() {
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mNextBtn = (ImageView) findViewById(R.id.next_btn);
	}

	@Override
	public void initListener() {
		// This registration is replaced as soon as scrolling reports page 0 or 1, both of which
		// clear the listener.
		mNextBtn.setOnClickListener(this);
		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int arg0) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// position is the page at the left edge and positionOffset runs from 0 to 1 toward
				// the next page; dragging from page 1 halfway to page 2 gives alpha 0.5, a fade-in
				// that completes at page 2.
				switch (position) {
				case 0:
					mNextBtn.setEnabled(false);
					mNextBtn.setAlpha(0);
					mNextBtn.setOnClickListener(null);
					break;
				case 1:
					mNextBtn.setAlpha(positionOffset);
					mNextBtn.setOnClickListener(null);
					break;
				case 2:
					mNextBtn.setAlpha(1f);
					mNextBtn.setEnabled(true);
					mNextBtn.setOnClickListener(GuideActivity.this);
					break;
				default:
					break;
				}
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});
	}

	@Override
	public void setViewsValue() {
		mViewPager.setAdapter(new GuideAdapter(getApplicationContext()));
	}

	private void jump() {
		SPUtils.setFirstStart(mContext, false);
		ActivityUtils.launchActivity(getApplicationContext(), LoginBeforeActivity.class);
		// finish() drops the guide from the back stack, so pressing Back from the login screen
		// does not return here.
		finish();
	}

	public class GuideAdapter extends PagerAdapter {
		private int[] mImageId = new int[] {
		};

		public int[] getImageId() {
			return mImageId;
		}

		private Context mContext;

		public GuideAdapter(Context ctx) {
			this.mContext = ctx;
		}

		@Override
		public int getCount() {
			return mImageId.length;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the ImageView itself as the page key, so comparing by
			// identity is enough.
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			int index = position;
			ImageView image = new ImageView(mContext);
			image.setBackgroundResource(mImageId[index]);
			container.addView(image);
			return image;
		}
	}
}
