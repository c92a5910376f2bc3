/*
 * Configures a shop title bar from XML attributes: which of four parts are visible, the title, the
 * right-side text, the right and back images, and an optional bottom line. fitDatas binds the
 * child views and reads the ShopTitle attributes. One display-type code then sets the visibility
 * of the back container, the title, the right text and the right container, after which any
 * supplied text and images are filled in. Visibility and content are set independently: a shown
 * part may keep the layout's own text or image, and a hidden part may still be filled.
 */
package com.prinero.runway.mvp.ui.my.shop.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.common.widget.BaseLinearViewGroup;
import com.prinero.runway.R;

/**
 * 商城标题栏 布局
 */
public class ShopTitleLayout extends BaseLinearViewGroup {
	public ShopTitleLayout(Context context) {
		super(context);
	}

	public ShopTitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ShopTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ShopTitleLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	//[返回按钮,标题,右侧文字]
	//[返回按钮,标题,右侧图标]
	//[返回按钮,标题]
	//[返回按钮,右侧文字]
	//[返回按钮,右侧图标]
	//[标题,右侧图标]
	//[标题]
	//[返回按钮]
	//[右侧文字]
	//[右侧图标]
	public LinearLayout ll_title_out_layout;
	/**
	 * Bound in fitDatas and null until it runs.
	 */
	public LinearLayout ll_back;
	public LinearLayout ll_right;
	public TextView tv_title;
	public TextView tv_right;
	public ImageView iv_back;
	public ImageView iv_right;
	public View v_title_line;
	/**
	 * Display-type codes: 0 to 3 each show a single part (back container, title, right text, right
	 * container), and 4 to 9 show the combinations named, for example 6 shows back, title and
	 * right container.
	 */
	private final int ONE= 0;
	private final int TWO = 1;
	private final int THREE = 2;
	private final int FOUR = 3;
	private final int ONE_TWO = 4;
	private final int ONE_TWO_THREE = 5;
	private final int ONE_TWO_FOUR= 6;
	private final int ONE_THREE= 7;
	private final int ONE_FOUR= 8;
	private final int TWO_FOUR= 9;
	@Override
	public int resid() {
		setOrientation(LinearLayout.HORIZONTAL);
		return R.layout.include_shop_titile;
	}

	@Override
	public void fitDatas() {
		ll_title_out_layout = findViewById(R.id.ll_title_out_layout);
		ll_back = findViewById(R.id.ll_back);
		ll_right = findViewById(R.id.ll_right);
		tv_title = findViewById(R.id.tv_title);
		tv_right = findViewById(R.id.tv_right);
		iv_back = findViewById(R.id.iv_back);
		iv_right = findViewById(R.id.iv_right);
		v_title_line = findViewById(R.id.v_title_line);

		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShopTitle);

		// indices: 5 back image, 3 right image, 0 title, 4 right text, 2 title line, 1 display type
		int back_image = typedArray.getResourceId(5, 0);
		int right_image = typedArray.getResourceId(3, 0);
		String title = typedArray.getString(0);
		String right_text = typedArray.getString(4);
		boolean have_title_line = typedArray.getBoolean(2, false);
		// -1 when the attribute is absent, which matches no case.
		int displayType = typedArray.getInt(1, -1);
		typedArray.recycle();
		if(have_title_line){
			v_title_line.setVisibility(View.VISIBLE);
		}else {
			v_title_line.setVisibility(View.GONE);
		}
			// Each case sets all four parts, so the visible set depends only on the code, and the
			// default leaves every part as the layout declares it. For example, code 9 hides back
			// and right text and shows the title and right container.
			switch (displayType) {
				case ONE:
					ll_back.setVisibility(View.VISIBLE);
					tv_title.setVisibility(View.GONE);
					tv_right.setVisibility(View.GONE);
					ll_right.setVisibility(View.GONE);
					break;
				case TWO:
					ll_back.setVisibility(View.GONE);
					tv_title.setVisibility(View.VISIBLE);
					tv_right.setVisibility(View.GONE);
					ll_right.setVisibility(View.GONE);
				  	break;
				case THREE:
					ll_back.setVisibility(View.GONE);
					tv_title.setVisibility(View.GONE);
					tv_right.setVisibility(View.VISIBLE);
					ll_right.setVisibility(View.GONE);
					break;
				case FOUR:
					ll_back.setVisibility(View.GONE);
					tv_title.setVisibility(View.GONE);
					tv_right.setVisibility(View.GONE);
					ll_right.setVisibility(View.VISIBLE);
					break;
				case ONE_TWO:
					ll_back.setVisibility(View.VISIBLE);
					tv_title.setVisibility(View.VISIBLE);
					tv_right.setVisibility(View.GONE);
					ll_right.setVisibility(View.GONE);
					break;
				case ONE_TWO_THREE:
					ll_back.setVisibility(View.VISIBLE);
					tv_title.setVisibility(View.VISIBLE);
					tv_right.setVisibility(View.VISIBLE);
					ll_right.setVisibility(View.GONE);
					break;
				case ONE_TWO_FOUR:
					ll_back.setVisibility(View.VISIBLE);
					tv_title.setVisibility(View.VISIBLE);
					tv_right.setVisibility(View.GONE);
					ll_right.setVisibility(View.VISIBLE);
					break;
				case ONE_THREE:
					ll_back.setVisibility(View.VISIBLE);
					tv_title.setVisibility(View.GONE);
					tv_right.setVisibility(View.VISIBLE);
					ll_right.setVisibility(View.GONE);
					break;
				case ONE_FOUR:
					ll_back.setVisibility(View.VISIBLE);
					tv_title.setVisibility(View.GONE);
					tv_right.setVisibility(View.GONE);
					ll_right.setVisibility(View.VISIBLE);
					break;
				case TWO_FOUR:
					ll_back.setVisibility(View.GONE);
					tv_title.setVisibility(View.VISIBLE);
					tv_right.setVisibility(View.GONE);
					ll_right.setVisibility(View.VISIBLE);
					break;
				default:
					break;
			}
		// Title and right text are applied only when non-empty, and images only when the resource
		// id is non-zero, since 0 is the default used for a missing attribute.
		setTitle(title);
		if (!TextUtils.isEmpty(right_text)){
			tv_right.setText(right_text);
		}
		if(right_image != 0){
			iv_right.setImageResource(right_image);
		}
		if(back_image != 0){
			iv_back.setImageResource(back_image);
		}
	}

	/**
	 * An empty or null string leaves the current title unchanged, so this method cannot clear the
	 * title.
	 */
	public void setTitle(String string){
		if(!TextUtils.isEmpty(string))
			tv_title.setText(string);
	}
}
