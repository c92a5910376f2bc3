/*
 * Shows one coin-task row. Its title and icon come from a display-type attribute, and its
 * right-hand label and coin text from a task status set at runtime. fitDatas binds the child
 * views, reads the styled attributes and stores the display type in a field. setTaskOperateStatus
 * later uses that field and those views, so fitDatas must have run first. Types 0 to 3 stand for
 * four tasks: logging in to the app, updating a post, using the app for over an hour within 24
 * hours, and sharing column content that then gets read once.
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

import java.util.ArrayList;
import java.util.List;

public class MyBabyCoinsItemLayout extends BaseLinearViewGroup{
	public MyBabyCoinsItemLayout(Context context) {
		super(context);
	}

	public MyBabyCoinsItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyBabyCoinsItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public MyBabyCoinsItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	public ImageView iv_left_img;
	public TextView tv_task_coin;
	public TextView tv_title;
	public TextView tv_right;
	public View v_title_line;
	/**
	 * Display-type values as read from the attribute, 0 through 3; each picks one entry of the
	 * title list and one icon.
	 */
	private final int ONE= 0;
	private final int TWO = 1;
	private final int THREE = 2;
	private final int FOUR = 3;
	/**
	 * Whether the task can still be acted on; set by setTaskOperateStatus and read by
	 * setRightContent.
	 */
	private boolean currentOperateable;

	@Override
	public int resid() {
		setOrientation(LinearLayout.VERTICAL);
		return R.layout.layout_my_baby_coins_item;
	}

	//登录APP;更新动态;24小时内使用时长累计1小时以上;转发阅读栏目内容被正常阅读一次
	private int displayType;
	@Override
	public void fitDatas() {
		List<String> titleList = new ArrayList<>();
		titleList.add("登录APP");
		titleList.add("更新动态");
		titleList.add("24小时内使用时长累计1小时以上");
		titleList.add("转发阅读栏目内容被正常阅读一次");
		iv_left_img = findViewById(R.id.iv_left_img);
		tv_task_coin = findViewById(R.id.tv_task_coin);
		tv_title = findViewById(R.id.tv_title);
		tv_right = findViewById(R.id.tv_right);
		v_title_line = findViewById(R.id.v_title_line);
		// attrs comes from the base class; when the attributes are missing, the row has no title
		// line and its type is -1.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyBabyCoinsItem);
		// index 1: title line shown, index 0: display type
		boolean have_title_line = typedArray.getBoolean(1, false);
		displayType = typedArray.getInt(0, -1);
		typedArray.recycle();
		if(have_title_line){
			v_title_line.setVisibility(View.VISIBLE);
		}else {
			v_title_line.setVisibility(View.GONE);
		}
		// Any value outside 0 to 3, including the default -1, leaves the layout's own title and
		// icon in place.
		switch (displayType) {
			case ONE:
				tv_title.setText(titleList.get(0));
				iv_left_img.setImageResource(R.drawable.baby_layout_icon1);
				break;
			case TWO:
				tv_title.setText(titleList.get(1));
				iv_left_img.setImageResource(R.drawable.baby_layout_icon2);
				break;
			case THREE:
				tv_title.setText(titleList.get(2));
				iv_left_img.setImageResource(R.drawable.baby_layout_icon3);
				break;
			case FOUR:
				tv_title.setText(titleList.get(3));
				iv_left_img.setImageResource(R.drawable.baby_layout_icon4);
				break;
			default:
				break;
		}
	}

	/**
	 * For an operable task, types 0 and 2 read as not done, while types 1 and 3 show an action
	 * label (update, share). Otherwise type 3 shows a continue-sharing label and all other types
	 * read as completed. The coin text is "金币+" plus the amount, so "5" gives "金币+5".
	 */
	private void setRightContent(String taskCoins){
		if(currentOperateable ){
			switch (displayType) {
				case ONE:
					tv_right.setText("未完成");
					break;
				case TWO:
					tv_right.setText("去更新");
					break;
				case THREE:
					tv_right.setText("未完成");
					break;
				case FOUR:
					tv_right.setText("去转发");
					break;
				default:
					break;
			}
			tv_task_coin.setText("金币+"+taskCoins);
		}else{
			if(displayType != FOUR){
				tv_right.setText("已完成");
			}else {
				tv_right.setText("继续转发");
				// Re-enables the label that setTaskOperateStatus has just disabled, so the
				// finished sharing task keeps an active label.
				tv_right.setEnabled(true);
			}
			tv_task_coin.setText("金币+"+taskCoins);
		}
	}
	/**
	 * Sets the enabled state before updating the text, which lets setRightContent override it for
	 * type 3. A null amount becomes empty, so the coin text reads "金币+" with no number.
	 */
	public void setTaskOperateStatus(boolean status,String currentTaskCoins){
		currentOperateable = status;
		if (status) {
			tv_right.setEnabled(true);
		}else {
			tv_right.setEnabled(false);
		}
		currentTaskCoins = TextUtils.isEmpty(currentTaskCoins) ? "": currentTaskCoins;
		setRightContent(currentTaskCoins);
	}
}
