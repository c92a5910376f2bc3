/*
 * Robolectric tests for the college tab. They drive its screens against the backend that
 * `AppRunner` provides: the course index and the lists opened from it, course and encyclopedia
 * search with its history, the empty search result, and the store web page's retry after a failed
 * load. Each test logs in, opens its screens through `runner`, and waits on the recorded backend
 * requests or on list contents. After every test all activities are finished and the backend is
 * reset, so no test sees another's screens or requests.
 */
package com.prinero.runway.content;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.course.coach.AllCoachActivity;
import com.prinero.runway.mvp.ui.college.course.list.AllCourseActivity;
import com.prinero.runway.mvp.ui.college.course.list.AllCourseListActivity;
import com.prinero.runway.mvp.ui.college.fragment.CollegeFragment;
import com.prinero.runway.mvp.ui.college.fragment.sub.StoreFragment;
import com.prinero.runway.mvp.ui.college.search.SearchActivity;
import com.prinero.runway.util.SPUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The former College tab: course index, its lists, and the course / encyclopedia search. */
@RunWith(RobolectricTestRunner.class)
public class CollegeTest {

    /**
     * Tracks the activities a test starts, so that `finish` can close all of them after each test.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // Called once before any test, so the backend exists before the first screen makes a
        // request.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Activities are finished before the backend is reset, so screens that are closing do not
        // add requests to the next test's record.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    @Test
    public void courseIndexAndItsLists() throws Exception {
        ContentScreens.logIn();
        Activity main = ContentScreens.openMain(runner);
        // Clearing here means the index request awaited below must come from opening the college
        // tab, not from the requests the main screen made earlier.
        AppRunner.backend().clearRequests();
        CollegeFragment college = ContentScreens.openCollege(main);
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/curriculumIndex"));

        for (String tab : Arrays.asList("Courses", "Encyclopedia", "Food library")) {
            assertNotNull(tab, ContentScreens.withText(college.getView(), tab));
        }
        RecyclerView hot = college.getView().findViewById(R.id.hot_course_rv);
        // `awaitEquals` polls until the title column matches exactly, so the order of the hot
        // courses (these two, in this order) is checked as well as their count.
        AppRunner.awaitEquals(Arrays.asList("晨间燃脂跑", "划船全身塑形"), () -> ContentScreens.column(hot, R.id.item_title_tv));
        RecyclerView coaches = college.getView().findViewById(R.id.coach_course_rv);
        AppRunner.await(() -> coaches.getAdapter().getItemCount() > 0);

        // all courses (sort and filter configuration, then the list), all coaches, past live
        college.getView().findViewById(R.id.tv_look_all_course).performClick();
        // All of these lists are opened from the college fragment's view, so each new activity is
        // followed from `main`.
        Activity all = ContentScreens.follow(runner, main, AllCourseActivity.class);
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/filterConfig"));
        // The list is checked only after the filter configuration request, and it must settle at
        // exactly five items.
        AppRunner.awaitEquals(5, () -> ((RecyclerView) all.findViewById(R.id.yj_data_listview)).getAdapter().getItemCount());
        // Lets pending work run before the next click on the college view.
        AppRunner.idle();
        college.getView().findViewById(R.id.tv_look_all_partition).performClick();
        Activity coachList = ContentScreens.follow(runner, main, AllCoachActivity.class);
        AppRunner.await(() -> ((RecyclerView) coachList.findViewById(R.id.view_normal_rv)).getAdapter().getItemCount() > 0);
        AppRunner.idle();
        ((ViewPager) college.getView().findViewById(R.id.courses_vp)).setCurrentItem(1);
        college.getView().findViewById(R.id.tv_look_all_live).performClick();
        Activity past = ContentScreens.follow(runner, main, AllCourseListActivity.class);
        // The past-live list needs both the screen configuration request and the past-live
        // request, and then at least one item.
        AppRunner.await(() -> AppRunner.backend().requests().contains("GET /api/app/screen"));
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/pastLive"));
        AppRunner.await(() -> ((RecyclerView) past.findViewById(R.id.mFilterContentView)).getAdapter().getItemCount() > 0);
    }

    @Test
    public void searchFindsCoursesAndArticles() throws Exception {
        ContentScreens.logIn();
        Activity main = ContentScreens.openMain(runner);
        CollegeFragment college = ContentScreens.openCollege(main);
        college.getView().findViewById(R.id.search_hint_view).performClick();
        Activity search = ContentScreens.follow(runner, main, SearchActivity.class);

        EditText input = search.findViewById(R.id.search_input);
        input.setText("划船");
        // Setting the text alone does not search; the keyboard's search action triggers the query.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView courses = resultList(search, 0);
        // Both course titles contain the keyword, and they are expected in this order on page 0.
        AppRunner.awaitEquals(Arrays.asList("划船全身塑形", "划船直播课"), () -> ContentScreens.column(courses, R.id.course_title));

        ((ViewPager) search.findViewById(R.id.search_result_pager)).setCurrentItem(1);
        // Switching the pager to page 1 shows the encyclopedia results, which get their own list.
        RecyclerView articles = resultList(search, 1);
        AppRunner.awaitEquals(Collections.singletonList("划船机的正确姿势"), () -> ContentScreens.column(articles, R.id.encyclopedia_title));

        // the keyword is kept in the history, newest first
        search.onBackPressed();
        RecyclerView history = search.findViewById(R.id.search_history_list);
        // A single search was made, so the history holds exactly this one keyword.
        AppRunner.awaitEquals(Collections.singletonList("划船"), () -> ContentScreens.column(history, R.id.search_history_title));
    }

    @Test
    public void searchWithoutMatchesShowsTheEmptyView() throws Exception {
        ContentScreens.logIn();
        // The search screen is started directly, without the main screen or the college tab.
        Activity search = runner.start(new Intent(AppRunner.app(), SearchActivity.class));
        EditText input = search.findViewById(R.id.search_input);
        input.setText("瑜伽");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The empty view is looked up in the list's parent, next to the list, and the test waits
        // until it is visible.
        AppRunner.await(() -> ((android.view.View) resultList(search, 0).getParent())
                .findViewById(R.id.load_data_empty_view).getVisibility() == android.view.View.VISIBLE);
        // The adapter is also checked, so a visible empty view over leftover rows would fail the
        // test.
        assertEquals(0, resultList(search, 0).getAdapter().getItemCount());
    }

    @Test
    public void storeRetryReloadsAfterAnErrorThatFollowedALoadedPage() throws Exception {
        ContentScreens.logIn();
        // This same JSON is later returned from the page's JavaScript, so the page reports the
        // stored account.
        String account = "{\"accessToken\":\"t1\",\"userId\":\"7\",\"userType\":\"1\"}";
        SPUtils.saveStoreLoginData(AppRunner.app(), account);
        Activity main = ContentScreens.openMain(runner);
        // the store page of the college tab, put over the main screen as the tab is
        StoreFragment store = StoreFragment.newInstance();
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, store).commitNow();
        // The selection callback is called by hand, because the fragment was added directly and
        // was not selected through the tab.
        store.OnFragmentSelected();
        WebView web = store.getView().findViewById(R.id.webview);
        ShadowWebView page = Shadows.shadowOf(web);
        // The loaded URL is reused so that the finish and error callbacks refer to the same page.
        String url = ContentScreens.loadedUrl(web);
        // the page loads, logged in as the stored account; later a load of it fails
        page.getWebViewClient().onPageFinished(web, url);
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(account);
        // The error comes after a finished load, which is the case in the test's name: the retry
        // view must still appear.
        page.getWebViewClient().onReceivedError(web, -2, "net::ERR_CONNECTION_RESET", url);
        View retry = store.getView().findViewById(R.id.loading_failed_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        retry.performClick();
        // One click on retry must give exactly one reload.
        assertEquals(1, page.getReloadInvocations());
    }

    /** The list of the result page at this position (course 0, encyclopedia 1). */
    private static RecyclerView resultList(Activity search, int page) {
        // Both result pages use the list id `yj_data_listview`, so the page index alone picks
        // which fragment's list is returned; for example, 0 gives the course list.
        ViewPager pager = search.findViewById(R.id.search_result_pager);
        // as the pager itself does: a page is added once, in one update
        pager.getAdapter().startUpdate(pager);
        // `instantiateItem` gives the fragment for this position.
        android.support.v4.app.Fragment f = (android.support.v4.app.Fragment)
                pager.getAdapter().instantiateItem(pager, page);
        pager.getAdapter().finishUpdate(pager);
        // The fragment's view is read only after `finishUpdate` has closed the update.
        return f.getView().findViewById(R.id.yj_data_listview);
    }
}
