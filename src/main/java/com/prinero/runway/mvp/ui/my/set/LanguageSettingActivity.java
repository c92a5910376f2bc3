/*
 * Lists two languages, automatic and English, with a check mark on the chosen row. A tap only
 * moves the mark inside the adapter, and the toolbar confirm button compares the adapter's pick
 * with the stored language type. The stored type doubles as the row position, so list order has to
 * line up with those type values.
 */
package com.prinero.runway.mvp.ui.my.set;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivityNoPresenter;
import com.prinero.runway.util.Language;
import com.prinero.runway.util.ViewUtil;
import com.prinero.runway.util.recyclerview.NormDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class LanguageSettingActivity extends BaseActivityNoPresenter {

    @BindView(R.id.language_list)
    RecyclerView mListView;

    private List<Language> mLanguageList;
    private LanguageListAdapter mAdapter;
    /**
     * The last confirmed language type, which is also the position of its row in mLanguageList.
     */
    private int mSelectLanguageIndex = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {

        mLanguageList = new ArrayList<>();
        mLanguageList.add(Language.AUTO);
        mLanguageList.add(Language.ENGLISH);

        // The adapter copies this value when it is constructed in initView, so it has to be read
        // before the adapter is created.
        mSelectLanguageIndex = Language.getLanguageType(mContext);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        final NormDividerDecoration decoration = new NormDividerDecoration(mContext,
                1,
                1,
                getResources().getColor(R.color.grey_f5f5f5),
                true);
        mListView.addItemDecoration(decoration);
        mListView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new LanguageListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_language_setting;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.language_setting);
        toolbarMenu.setText(R.string.sure);
        ViewUtil.VISIBLE(toolbarMenu);
        toolbarMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // For example, if the stored type is 0 and the user ticks English at row 1, then 1
                // != 0. If the locale really differs, the new locale is set, the type is saved and
                // the main activity restarts. If the pick equals the stored type, the screen just
                // finishes.
                final int index = mAdapter.getCurrentSelectIndex();
                if (index != mSelectLanguageIndex) {
                    mSelectLanguageIndex = index;
                    final Context context = getApplicationContext();
                    if (!Language.isSameLanguage(context, mSelectLanguageIndex)) {
                        Language.setLocale(context, mSelectLanguageIndex);
                        Language.putLanguageType(context, mSelectLanguageIndex);
                        Language.toRestartMainActvity(LanguageSettingActivity.this);
                        // The restart path leaves without finish().
                        return;
                    }
                    // When the language is effectively the same, the new type is stored and the
                    // screen closes.
                    Language.putLanguageType(context, mSelectLanguageIndex);
                }
                finish();
            }
        });
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.LanguageViewHolder> {
        /**
         * The row marked on first display is the stored type, not a fixed default.
         */
        private int selectIndex = mSelectLanguageIndex;

        @NonNull
        @Override
        public LanguageViewHolder onCreateViewHolder(@NonNull final ViewGroup viewGroup, int i) {
            final View view = LayoutInflater.from(getApplicationContext())
                    .inflate(R.layout.layout_language_item, viewGroup, false);
            return new LanguageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final LanguageViewHolder languageViewHolder, final int position) {
            final Language language = mLanguageList.get(position);
            languageViewHolder.title.setText(language.title);
            languageViewHolder.desc.setText(language.desc);
            // Both branches set the mark's visibility because holders are reused. INVISIBLE keeps
            // the mark's space so the row layout does not shift.
            if (selectIndex == position) {
                ViewUtil.VISIBLE(languageViewHolder.select);
            } else {
                ViewUtil.INVISIBLE(languageViewHolder.select);
            }
            languageViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is captured when the row is bound. Redrawing every row hides
                    // the mark on the previously chosen one.
                    selectIndex = position;
                    mAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // Guards against a list that is still null, which would otherwise throw.
            return mLanguageList == null ? 0 : mLanguageList.size();
        }

        class LanguageViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.language_title)
            TextView title;
            @BindView(R.id.language_desc)
            TextView desc;
            @BindView(R.id.select_view)
            ImageView select;

            /**
             * The whole item view is kept so the entire row takes the tap, not just the text.
             */
            View container;

            public LanguageViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                this.container = itemView;
            }
        }

        /**
         * Read by the confirm button; the choice is not saved until then.
         */
        public int getCurrentSelectIndex() {
            return selectIndex;
        }
    }
}
