/*
 * Shows a course's chapters as swipeable pages in a popup, one page per chapter with its HTML
 * explanation, under a header giving the chapter's position and name. The constructor,
 * updateChapters and onPageSelected keep the header, the previous and next buttons and the learn
 * button's label in step with the pager's current page. The previous and next buttons move the
 * pager, so they also reach onPageSelected. The learn button hands the current 0-based index to
 * the listener and closes the window. The adapter reads the shared chapter list on every call, so
 * replacing the list changes the pages.
 */
package com.prinero.runway.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.runway.R;
import com.prinero.runway.bean.college.course.CourseChapterBean;
import com.prinero.runway.view.lazypager.LazyViewPagerAdapter;

import java.util.ArrayList;

public class CourseChapterWindow extends PopupWindow implements ViewPager.OnPageChangeListener {

    /**
     * Application context of the passed activity, used to format the header strings.
     */
    private Context mContext;

    private LayoutInflater mInflater;

    @BindView(R.id.course_chapter_pager)
    ViewPager mChapterPager;

    @BindView(R.id.chapter_name)
    TextView chapterNameTitle;

    @BindView(R.id.close_course_chapter)
    View mCloseChapterBtn;

    @BindView(R.id.pre_chapter)
    View mPreChapterBtn;

    @BindView(R.id.next_chapter)
    View mNextChapterBtn;

    @BindView(R.id.learn_course_btn)
    TextView mLearnBtn;

    private onStartChapterListener mListener;

    private ChapterPagerAdapter mAdapter;

    /**
     * Holds the same list object the caller passed, not a copy; the adapter and onPageSelected
     * read it directly.
     */
    private ArrayList<CourseChapterBean> mChapterDataList = new ArrayList<>();

    public CourseChapterWindow(Activity activity, ArrayList<CourseChapterBean> chapters, int startIndex,
                               onStartChapterListener listener) {
        super(activity);
        this.mContext = activity.getApplicationContext();
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mChapterDataList = chapters;
        this.mListener = listener;

        View rootView = LayoutInflater.from(this.mContext).inflate(R.layout.layout_course_chapter_window, null);

        // Must run before any bound field is used below, since it fills the pager, the title and
        // the buttons from rootView.
        ButterKnife.bind(this, rootView);

        this.mAdapter = new ChapterPagerAdapter();
        mChapterPager.setAdapter(mAdapter);
        // Registered before setCurrentItem so that a jump to a non-zero start page also runs
        // onPageSelected.
        mChapterPager.addOnPageChangeListener(this);

        // An out-of-range start falls back to the first chapter; for example, with 3 chapters a
        // startIndex of 5 or -1 opens on index 0.
        if (startIndex < 0 || startIndex >= mChapterDataList.size()) {
            startIndex = 0;
        }

        // The header and buttons are set here directly because ViewPager does not call
        // onPageSelected when the requested page equals the current one, as with start index 0.
        if (!mChapterDataList.isEmpty()) {
            CourseChapterBean firstChapter = mChapterDataList.get(startIndex);

            // The title gets the 1-based position, the total and the name; index 1 of 4 chapters
            // gives the arguments 2, 4 and the name.
            String chapterTitle = mContext.getString(R.string.chapter_desc_title, (startIndex + 1),
                    mChapterDataList.size(), firstChapter.name);
            chapterNameTitle.setText(chapterTitle);

            mChapterPager.setCurrentItem(startIndex);

            mPreChapterBtn.setEnabled(startIndex > 0);
            mNextChapterBtn.setEnabled(startIndex < (mChapterDataList.size() - 1));

            // A learned chapter offers a restart, and any other chapter offers a start.
            if (firstChapter.hasLearned()) {
                mLearnBtn.setText(R.string.restart_course_learning);
            } else {
                mLearnBtn.setText(R.string.start_course_learning);
            }

        } else {
            // With no chapters a generic title is shown and previous, next and learn are disabled,
            // so no index can reach the listener.
            chapterNameTitle.setText(R.string.course_chapter);
            mPreChapterBtn.setEnabled(false);
            mNextChapterBtn.setEnabled(false);
            mLearnBtn.setEnabled(false);
        }

        initDialog(rootView);
    }

    /**
     * Dispatches clicks from the four bound views; the close button only dismisses.
     */
    @OnClick({R.id.close_course_chapter, R.id.pre_chapter, R.id.next_chapter, R.id.learn_course_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_course_chapter:
                dismiss();
                break;

            case R.id.learn_course_btn:
                goVideoPlay();
                break;

            case R.id.next_chapter:
                goNextPage();
                break;
            case R.id.pre_chapter:
                goPrevPage();
                break;
        }
    }

    /**
     * Reports the pager's current 0-based page, not the start index given to the constructor, then
     * dismisses whether or not a listener is set.
     */
    private void goVideoPlay() {
        int startIndex = mChapterPager.getCurrentItem();
        if (mListener != null) {
            mListener.onStartChapter(startIndex);
        }
        dismiss();
    }

    /**
     * Does nothing on the first page. The move calls onPageSelected, so after moving back prev
     * stays enabled only if the new page is above 0; for example, going from 1 to 0 disables it.
     */
    private void goPrevPage() {
        int curPage = mChapterPager.getCurrentItem();
        if (curPage > 0) {
            mChapterPager.setCurrentItem(curPage - 1);
        }
    }

    /**
     * Does nothing on the last page. The move calls onPageSelected, which sets the buttons. For
     * example, with 5 chapters at index 2 it moves to index 3, and next stays enabled as 3 < 4.
     */
    private void goNextPage() {
        int curPage = mChapterPager.getCurrentItem();
        if (curPage < (mAdapter.getCount() - 1)) {
            mChapterPager.setCurrentItem(curPage + 1);
        }
    }

    /**
     * Swaps in the new list by reference and applies the same start-index fallback as the
     * constructor. notifyDataSetChanged runs right after the swap so the pager rebuilds its pages
     * from the new list before the current page is moved.
     */
    public void updateChapters(ArrayList<CourseChapterBean> newData, int startIndex) {
        this.mChapterDataList = newData;
        mAdapter.notifyDataSetChanged();
        if (startIndex < 0 || startIndex > mChapterDataList.size() - 1) {
            startIndex = 0;
        }
        if (!mChapterDataList.isEmpty()) {
            CourseChapterBean firstChapter = mChapterDataList.get(startIndex);

            String chapterTitle = mContext.getString(R.string.chapter_desc_title, (startIndex + 1),
                    mChapterDataList.size(), firstChapter.name);
            chapterNameTitle.setText(chapterTitle);

            mChapterPager.setCurrentItem(startIndex);

            // Re-enabled because an earlier empty list would have disabled it.
            mLearnBtn.setEnabled(true);
            mPreChapterBtn.setEnabled(startIndex > 0);
            mNextChapterBtn.setEnabled(startIndex < (mChapterDataList.size() - 1));

            if (firstChapter.hasLearned()) {
                mLearnBtn.setText(R.string.restart_course_learning);
            } else {
                mLearnBtn.setText(R.string.start_course_learning);
            }

        } else {
            chapterNameTitle.setText(R.string.course_chapter);
            chapterNameTitle.setText(R.string.course_chapter);
            mPreChapterBtn.setEnabled(false);
            mNextChapterBtn.setEnabled(false);
            mLearnBtn.setEnabled(false);
        }
    }

    /**
     * Builds a full-width popup as tall as its content. Focusable and outside-touchable with a
     * background drawable lets a tap outside or the back key dismiss it.
     */
    private void initDialog(View rootView) {
        this.setContentView(rootView);

        this.setTouchable(true);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setTouchable(true);

        this.setAnimationStyle(R.style.popupAnimation);

        // ARGB fill with alpha 0x80, a roughly half-transparent black behind the content.
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
    }

    /**
     * Sets the whole activity window's alpha, from 0 transparent to 1 opaque, and turns on dimming
     * behind it; the value stays until this is called again, for example with 1f.
     */
    public void backgroundAlpha(Activity activity, float bgAlpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        activity.getWindow().setAttributes(lp);
    }

    /**
     * Scroll progress is not needed here; only page selection updates the header.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * Runs on every page change, from a swipe or from the setCurrentItem calls of the buttons. For
     * example, with 4 chapters at index 3 the title shows 4 of 4, previous is enabled, and next is
     * disabled because 3 < 3 fails.
     */
    @Override
    public void onPageSelected(int index) {
        // When the list is null or empty, the header and buttons are left unchanged.
        if (mChapterDataList != null && !mChapterDataList.isEmpty()) {
            CourseChapterBean curChapter = mChapterDataList.get(index);

            String chapterTitle = mContext.getString(R.string.chapter_desc_title, (index + 1),
                    mChapterDataList.size(), curChapter.name);
            chapterNameTitle.setText(chapterTitle);

            mPreChapterBtn.setEnabled(index > 0);
            mNextChapterBtn.setEnabled(index < (mChapterDataList.size() - 1));

            if (curChapter.hasLearned()) {
                mLearnBtn.setText(R.string.restart_course_learning);
            } else {
                mLearnBtn.setText(R.string.start_course_learning);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * Builds each page lazily from mChapterDataList, read through the outer instance at call time,
     * so after updateChapters swaps the list the count and the pages follow it.
     */
    class ChapterPagerAdapter extends LazyViewPagerAdapter {

        @Override
        public View getItem(ViewGroup viewGroup, int index) {
            return buildItemView(index);
        }

        @Override
        public int getCount() {
            // A null list yields no pages rather than an exception.
            if (mChapterDataList == null) {
                return 0;
            }
            return mChapterDataList.size();
        }

        /**
         * Inflates a fresh page with no parent on each call, then renders the chapter's explain
         * text as HTML in the page's WebView.
         */
        private View buildItemView(int index) {
            CourseChapterBean chapter = mChapterDataList.get(index);
            View rootView = mInflater.inflate(R.layout.layout_course_chapter_page, null);

            WebView chapterDesc = (WebView) rootView.findViewById(R.id.chapter_desc_text);

            // If the page layout has no WebView, the page is returned without a description.
            if (chapterDesc != null) {
                WebSettings settings = chapterDesc.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setSupportZoom(false);
                settings.setBuiltInZoomControls(false);
                settings.setDisplayZoomControls(false);
                // A null base URL with the text/html type and utf-8 encoding treats explain as an
                // inline HTML document.
                chapterDesc.loadDataWithBaseURL(null, chapter.explain, "text/html", "utf-8", null);
            }

            return rootView;
        }
    }

    /**
     * Receives the 0-based index of the page on screen when the learn button is pressed.
     */
    public interface onStartChapterListener {
        void onStartChapter(int startIndex);
    }

}
