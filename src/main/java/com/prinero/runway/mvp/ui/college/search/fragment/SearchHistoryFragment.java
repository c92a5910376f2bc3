/*
 * Shows the saved search terms in a list, clears them after a confirm dialog, and posts a
 * SearchEvent when a term is tapped. setUpData reads the history from
 * SharedPreferenceHelper.SEARCH_HISTORY under "search_history", and setUpView hands that same list
 * object to the adapter. Later changes are made in place on that list (clear, addAll) and then
 * signalled with notifyDataSetChanged, so the adapter never holds a stale copy. Each time the
 * fragment is shown again the list is reloaded from storage. The same empty-state rule swaps
 * between the no-history hint and the clear-history container.
 */
package com.prinero.runway.mvp.ui.college.search.fragment;

import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragmentNoPresenter;
import com.prinero.runway.bean.event.SearchEvent;
import com.prinero.runway.callback.OnListItemClickListener;
import com.prinero.runway.util.CustomDialogTool;
import com.prinero.runway.util.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Passed to the adapter as its click listener, so a row tap reaches onClickItem below.
 */
public class SearchHistoryFragment extends BaseFragmentNoPresenter implements OnListItemClickListener<String> {
  @BindView(R.id.clear_history_container)
  View mContainer;
  @BindView(R.id.clear_history)
  TextView mClearHistoryBtn;
  @BindView(R.id.search_history_list)
  RecyclerView mSearchHistoryListView;
  @BindView(R.id.no_search_history_hint)
  View noSearchHistoryHint;
  /**
   * This is the one list the adapter reads from; replacing it with a new object would leave the
   * adapter showing the old one.
   */
  private List<String> mSearchHistory;
  private SearchHistoryAdapter mAdapter;

  public static final SearchHistoryFragment newInstance() {
    SearchHistoryFragment fragment = new SearchHistoryFragment();

    return fragment;
  }

  @Override
  protected void setUpData() {
    mSearchHistory = getSearchHistory();
  }

  @Override
  protected void setUpView() {
    mAdapter = new SearchHistoryAdapter(mSearchHistory, this);

    mSearchHistoryListView.setLayoutManager(new LinearLayoutManager(getContext()));
    mSearchHistoryListView.setAdapter(mAdapter);
    // With no terms the hint shows and the container is made INVISIBLE, not GONE, so it still
    // keeps its layout space.
    if (mSearchHistory == null || mSearchHistory.isEmpty()) {
      noSearchHistoryHint.setVisibility(View.VISIBLE);
      mContainer.setVisibility(View.INVISIBLE);
    } else {
      mContainer.setVisibility(View.VISIBLE);
      noSearchHistoryHint.setVisibility(View.INVISIBLE);
    }
  }

  @OnClick(R.id.clear_history)
  public void onViewClicked(View view) {
    // Only the clear button is bound to this method, so the id check always passes for now.
    if (view.getId() == R.id.clear_history) {
      showClearHistoryDialog();
    }
  }

  @Override
  protected int setLayoutResourceID() {
    return R.layout.fragment_search_history;
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Only becoming visible triggers a reload, so terms saved while the fragment was hidden show
    // up when it returns.
    if (!hidden) {
      reloadRefreshHistoryAndShow();
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
  }

  private void showClearHistoryDialog() {
    CustomDialogTool.showDialog(getActivity(), getString(R.string.ensure_clear_search_history),
            getString(android.R.string.ok), getString(android.R.string.cancel),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int which) {
                // Clears first, then dismisses; the cancel button below only dismisses and leaves
                // the history alone.
                clearSearchHistory();
                dialogInterface.dismiss();
              }
            }, new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
              }
            });
  }

  private List<String> getSearchHistory() {
    List<String> history = SharedPreferenceHelper.SEARCH_HISTORY.getObject("search_history", List.class);
    // No stored value gives a new empty list, so callers can always clear and add to the result.
    if (history == null) {
      history = new ArrayList<>();
    }
    return history;
  }

  private void setHistory(List<String> history) {
    SharedPreferenceHelper.SEARCH_HISTORY.putObject("search_history", history);
  }

  private void refreshSearchHistoryView() {
    if (mSearchHistory == null || mSearchHistory.isEmpty()) {
      noSearchHistoryHint.setVisibility(View.VISIBLE);
      mContainer.setVisibility(View.INVISIBLE);
    } else {
      mContainer.setVisibility(View.VISIBLE);
      noSearchHistoryHint.setVisibility(View.INVISIBLE);
    }
    // The list was changed in place, so the adapter must be told to redraw all rows.
    mAdapter.notifyDataSetChanged();
  }

  private void clearSearchHistory() {
    mSearchHistory.clear();

    // Memory is cleared and a new empty list is stored, so a later reload also comes back empty.
    setHistory(new ArrayList<>());
    refreshSearchHistoryView();
  }

  private void reloadRefreshHistoryAndShow() {
    // Clearing and refilling keeps the list object the adapter holds. For example, three stored
    // terms give three rows after the refresh.
    mSearchHistory.clear();
    mSearchHistory.addAll(getSearchHistory());
    refreshSearchHistoryView();
  }

  class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryViewHolder> {
    private List<String> searchHistory = null;
    private OnListItemClickListener clickListener;

    SearchHistoryAdapter(List<String> searchHistory, OnListItemClickListener l) {
      this.searchHistory = searchHistory;
      clickListener = l;
    }

    @NonNull
    @Override
    public HistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_search_history, parent, false);
      return new HistoryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull HistoryViewHolder holder, int position) {
      // The term is captured per bind, so each row posts the text it shows. A recycled row gets a
      // new listener on every bind.
      final String content = searchHistory.get(position);

      holder.searchItemView.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (clickListener != null) {
            clickListener.onClickItem(content);
          }
        }
      });
      holder.historyTitle.setText(content);
    }

    @Override
    public int getItemCount() {
      // A null list shows zero rows instead of failing.
      return searchHistory == null ? 0 : searchHistory.size();
    }

    class HistoryViewHolder extends RecyclerView.ViewHolder {
      @BindView(R.id.search_history_item)
      View searchItemView;
      @BindView(R.id.search_history_title)
      TextView historyTitle;

      public HistoryViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
      }
    }
  }

  @Override
  public void onClickItem(String s) {
    // Only posts the tapped term on the default EventBus; this fragment does not run the search
    // itself.
    EventBus.getDefault().post(new SearchEvent(s, true));
  }
}
