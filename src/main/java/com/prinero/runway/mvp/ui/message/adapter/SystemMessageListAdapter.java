/*
 * Shows system messages in a list where each row can either toggle its notification setting or
 * open a related screen. The adapter inflates item_system_message_list rows and binds them through
 * an inner holder. Fat scale and weight scale rows show a switch, and its changes go to the
 * presenter. The presenter's result comes back through updateNotifyState, which writes the state
 * into the matching bean and redraws the list. Tapping a row picks a target activity from the
 * message type.
 */
package com.prinero.runway.mvp.ui.message.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.lib.baseui.ui.adapter.recycler.AbsViewHolder;
import com.lib.baseui.ui.adapter.recycler.BaseRecyclerViewAdapter;
import com.lib.utils.activity.ActivityUtils;
import com.prinero.runway.R;
import com.prinero.runway.data.bean.message.MessageBean;
import com.prinero.runway.mvp.ui.college.course.detail.CourseDetailActivity;
import com.prinero.runway.mvp.ui.fat.FatScaleHomeActivity;
import com.prinero.runway.mvp.ui.home.device.weight.WeightDriveActivity;
import com.prinero.runway.mvp.ui.home.plan.CalendarActivity;
import com.prinero.runway.mvp.ui.message.logic.MessageContract;
import com.prinero.runway.mvp.ui.subtractfatcamp.list.SubtractFatCampListActivity;

public class SystemMessageListAdapter extends BaseRecyclerViewAdapter<MessageBean>
{
	/**
	 * May be null; the switch callback checks it before asking for a state change.
	 */
	private MessageContract.IPresenter mPresenter = null;

	public SystemMessageListAdapter(Context context, MessageContract.IPresenter presenter)
	{
		super(context);
		this.mPresenter = presenter;
	}

	@Override
	public AbsViewHolder createViewHoler(View converView, int viewType)
	{
		return new ViewHolder(converView);
	}

	/**
	 * Updates only the first bean whose message type matches, then redraws everything even when
	 * none matched. When manual is false the given state is inverted first: 0 is stored as 1, and
	 * any other value is stored as 0.
	 */
	public void updateNotifyState(int type, int state, boolean manual)
	{
		for (MessageBean bean : getDataList())
		{
			if (bean.getMessage_type() == type)
			{
				if (!manual) //非手动时将状态反着刷
				{
					state = (state == 0) ? 1 : 0;
				}
				bean.setDisable_notice(state);
				break;
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getConvertViewRsId(int viewType)
	{
		return R.layout.item_system_message_list;
	}

	class ViewHolder extends AbsViewHolder<MessageBean>
	{
		/**
		 * Field initialisers run right after super(convertView), so these lookups happen once per
		 * holder and are reused on every rebind.
		 */
		private TextView mContentTv = findViewById(R.id.item_content_tv);
		private Switch mSwitch = findViewById(R.id.item_switch_view);

		public ViewHolder(View convertView)
		{
			super(convertView);
		}

		@Override
		public void bindData(final MessageBean bean, int position, Object... objects)
		{
			setText(R.id.item_title_tv, bean.getMessage_title());
			setText(R.id.item_date_tv, bean.getAdd_time());
			mContentTv.setText(Html.fromHtml(bean.getMessage_content()));

			setViewVisible(R.id.switch_ll, isShowSwitch(bean.getMessage_type()) ? View.VISIBLE : View.GONE);
			// Detach the previous listener first, or setChecked on a recycled row would fire the
			// old row's callback and send a spurious request.
			mSwitch.setOnCheckedChangeListener(null);
			mSwitch.setChecked(!bean.getDisable_notice()); //0 不关闭 1关闭
			mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
				{
					// Fires only when the switch disagrees with the bean. Example: the notice is
					// enabled, so getDisable_notice() is false and the switch is checked;
					// unchecking gives isChecked false, which equals the bean, so 1 is sent.
					if (mPresenter != null && isChecked == bean.getDisable_notice())//0 不关闭 1关闭 保证不与数据不一致
					{
						mPresenter.updateNotifyState(bean.getMessage_type(), !bean.getDisable_notice() ? 1 : 0);
					}
				}
			});

			itemView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					Intent intent = null;
					if (bean.getMessage_type() == MessageBean.TYPE.SYSTEM.value()
							|| bean.getMessage_type() == MessageBean.TYPE.ARTICLE_COMMENT.value() //文章
							|| bean.getMessage_type() == MessageBean.TYPE.COURSE_COMMENT.value())//课程评论
					{
						// 这些类型不跳转
					} else if (bean.getMessage_type() == MessageBean.TYPE.WEIGHT_SCALE.value())
					{
						intent = new Intent(mContext, WeightDriveActivity.class);
					} else if (bean.getMessage_type() == MessageBean.TYPE.FAT_SCALE.value())
					{
						intent = new Intent(mContext, FatScaleHomeActivity.class);
					} else if (bean.getMessage_type() == MessageBean.TYPE.LIVE.value())//直播
					{
						intent = new Intent(mContext, CourseDetailActivity.class);
						intent.putExtra("key_int", bean.getClass_id());

					} else if (bean.getMessage_type() == MessageBean.TYPE.SPROT_PLAN.value())//训练计划
					{
						intent = new Intent(mContext, CalendarActivity.class);
						intent.putExtra("sportType", bean.getType());
						intent.putExtra("plan_id", bean.getPlan_id());
						intent.putExtra("plan_name", bean.getTitle());

					} else if (bean.getMessage_type() == MessageBean.TYPE.SIGN_UP_FAT_CAMP.value())//减脂营报名
					{
						intent = new Intent(mContext, SubtractFatCampListActivity.class);

					}
					// The three no-jump types, and any type not matched above, leave intent null,
					// so the tap does nothing.
					if (intent != null)
					{
						ActivityUtils.launchActivity(mContext, intent);
					}
				}
			});
		}

		/**
		 * Only these two types show the switch; every other row hides switch_ll.
		 */
		private boolean isShowSwitch(int type)
		{
			return type == MessageBean.TYPE.FAT_SCALE.value() || type == MessageBean.TYPE.WEIGHT_SCALE.value();
		}

	}
}
