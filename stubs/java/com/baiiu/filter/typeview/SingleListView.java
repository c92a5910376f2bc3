// Stand-in for DropDownMenu (com.baiiu.filter), written from this project's callers.
package com.baiiu.filter.typeview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baiiu.filter.adapter.SimpleTextAdapter;
import com.baiiu.filter.interfaces.OnFilterItemClickListener;

import java.util.List;

/**
 * Single-choice list for a drop-down menu. Tapping a row checks it and reports its item.
 */
public class SingleListView<DATA> extends ListView implements AdapterView.OnItemClickListener {
    private SimpleTextAdapter<DATA> mAdapter;
    private OnFilterItemClickListener<DATA> mOnItemClickListener;

    public SingleListView(Context context) {
        super(context);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setDivider(new ColorDrawable(Color.parseColor("#EEEEEE")));
        setDividerHeight(1);
        setSelector(new ColorDrawable(Color.TRANSPARENT));
        setBackgroundColor(Color.WHITE);
        setOnItemClickListener(this);
    }

    public SingleListView<DATA> adapter(SimpleTextAdapter<DATA> adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
        return this;
    }

    public SingleListView<DATA> onItemClick(OnFilterItemClickListener<DATA> listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /**
     * Replaces the items and checks the row at checkedPosition; -1 leaves every row unchecked.
     */
    public void setList(List<DATA> list, int checkedPosition) {
        mAdapter.setList(list);
        clearChoices();
        if (checkedPosition >= 0 && checkedPosition < mAdapter.getCount()) {
            setItemChecked(checkedPosition, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DATA item = mAdapter.getItem(position);
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(item);
        }
    }
}
