/*
 * Runs the encyclopedia screens end to end against the backend from AppRunner. The main test logs
 * a user in, opens the article list through the college fragment, then reads, favourites and
 * shares an article, and later finds and removes it in My favourites. The web page's part is
 * played by the test: Http fetches the page the web view loaded, and ContentScreens.callJs calls
 * the page's "yj_baike" bridge. Other tests check that favouriting an unknown article fails, and
 * that userInfo gives the user only while the page is on the article host. After each test every
 * activity the runner started is finished and the backend is reset.
 */
package com.prinero.runway.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.encycloped.EncyclopediaCommomActivity;
import com.prinero.runway.mvp.ui.college.encycloped.EncyclopediaDetailActivity;
import com.prinero.runway.mvp.ui.college.fragment.CollegeFragment;
import com.prinero.runway.mvp.ui.my.collection.MyFavoriteActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Read an encyclopedia article, favourite it, share it, find it again in My favourites. */
@RunWith(RobolectricTestRunner.class)
public class EncyclopediaTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own runner, and finish()
     * closes only that test's activities.
     */
    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        // The return value is dropped; the call only makes sure the shared backend exists before
        // the first test starts an activity.
        AppRunner.backend();
    }

    @After
    public void finish() {
        // Activities are finished before the backend is reset, so the reset comes after this
        // test's screens are closed.
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /**
     * The article id is the only query parameter: id 1 gives baikeHost() + "info.html?id=1". Tests
     * compare loaded URLs with this exact string.
     */
    private static String articleUrl(long id) {
        return AppRunner.backend().baikeHost() + "info.html?id=" + id;
    }

    /**
     * Opens the detail screen directly, without going through the list. The same id goes into the
     * page URL and into the "cid" extra.
     */
    private Activity openArticle(long cid) throws Exception {
        Activity a = runner.start(new Intent(AppRunner.app(), EncyclopediaDetailActivity.class)
                .putExtra("title", "文章").putExtra("web_url", articleUrl(cid)).putExtra("cid", cid));
        return a;
    }

    @Test
    public void readFavouriteShareAndFindItInMyFavourites() throws Exception {
        // The id is kept so backend replies about this user can be checked later.
        long id = ContentScreens.logIn();
        Activity main = ContentScreens.openMain(runner);
        CollegeFragment college = ContentScreens.openCollege(main);
        ((ViewPager) college.getView().findViewById(R.id.college_pager)).setCurrentItem(1);
        AppRunner.idle();
        RecyclerView list = college.getChildFragmentManager().getFragments().get(1).getView().findViewById(R.id.yj_data_listview);
        // The titles come in backend order, so row 0 is article 1.
        AppRunner.awaitEquals(Arrays.asList("跑步前需要热身吗？", "划船机的正确姿势", "运动后如何补充营养"),
                () -> ContentScreens.column(list, R.id.encyclopedia_title));

        // The click only asks for the detail activity. follow() finds that intent, from main or
        // the application, and starts it.
        ContentScreens.row(list, 0).performClick();
        Activity article = ContentScreens.follow(runner, main, EncyclopediaDetailActivity.class);
        assertEquals("跑步前需要热身吗？", ContentScreens.text(article, R.id.title_view));
        // the article page comes from the encyclopedia host
        String url = ContentScreens.loadedUrl((WebView) article.findViewById(R.id.baike_webview));
        // Row 0 is article 1, so the URL must equal articleUrl(1) exactly, host included.
        assertEquals(articleUrl(1), url);
        // Fetches the page as the web view would and checks its body, not just its address.
        assertTrue(Http.get(url).contains("热身能提高肌肉温度"));

        article.findViewById(R.id.favorite_btn).performClick();
        AppRunner.awaitEquals("Added to favorites", () -> ShadowToast.getTextOfLatestToast());

        // sharing to WeChat reports the share for its coins (the WeChat client itself is missing)
        article.findViewById(R.id.share_btn).performClick();
        // The share board is the latest alert dialog, and item 0 is the WeChat choice the comment
        // above refers to.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        Shadows.shadowOf(board).clickOnItem(0);
        AppRunner.await(() -> AppRunner.backend().requests().contains("POST /api/app/shareArticleCoin"));
        // The coin count is read straight from the backend. The check is only that current_coin is
        // no longer "0", not an exact amount, and the reply is the failure message.
        String coins = Http.post(AppRunner.backend().baseUrl() + "residualCoin", "user_id=" + id);
        assertFalse(coins, coins.contains("\"current_coin\":\"0\""));

        // My tab -> favourites lists it; opened from there it can be taken out again
        article.finish();
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.navigation_my);
        // The favourites entry sits in the My tab, which the line above selects first.
        main.findViewById(R.id.my_favorites).performClick();
        Activity favourites = ContentScreens.follow(runner, main, MyFavoriteActivity.class);
        RecyclerView mine = favourites.findViewById(R.id.yj_data_listview);
        // Exactly one favourite, the article added above.
        AppRunner.awaitEquals(Collections.singletonList("跑步前需要热身吗？"), () -> ContentScreens.column(mine, R.id.encyclopedia_title));
        ContentScreens.row(mine, 0).performClick();
        // This time the detail screen is started from the favourites screen, so the intent is
        // looked up there.
        article = ContentScreens.follow(runner, favourites, EncyclopediaDetailActivity.class);
        article.findViewById(R.id.favorite_btn).performClick();
        AppRunner.awaitEquals("Removed from favorites", () -> ShadowToast.getTextOfLatestToast());
        // Checks that the removal reached the backend and was not only shown as a toast: page 1 of
        // the user's collect list has an empty baikeList.
        assertTrue(Http.post(AppRunner.backend().baseUrl() + "collectList", "user_id=" + id + "&page=1")
                .contains("\"baikeList\":[]"));
    }

    @Test
    public void favouriteOfAMissingArticleFails() throws Exception {
        ContentScreens.logIn();
        // Article 99 is an id the backend has no article for.
        Activity article = openArticle(99);
        article.findViewById(R.id.favorite_btn).performClick();
        AppRunner.awaitEquals("Could not add to favorites", () -> ShadowToast.getTextOfLatestToast());
        // The button stays enabled after the failed favourite.
        assertTrue(article.findViewById(R.id.favorite_btn).isEnabled());
    }

    @Test
    public void pageScriptGetsTheUserOnlyOnTheArticleHost() throws Exception {
        long id = ContentScreens.logIn();
        Activity article = openArticle(1);
        WebView web = article.findViewById(R.id.baike_webview);

        // The client is told by hand which URL the page has started at. userInfo decides from that
        // URL whether to give out the user.
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, articleUrl(1), null);
        // On the article host the reply is JSON holding this user's id.
        assertTrue(((String) ContentScreens.callJs(web, "yj_baike", "userInfo")).contains("\"user_id\":" + id));
        // On any other host the same call must return "{}".
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/info.html", null);
        assertEquals("{}", ContentScreens.callJs(web, "yj_baike", "userInfo"));

        // a linked page opens in the plain article screen, whose script can open an article again
        assertEquals(true, ContentScreens.callJs(web, "yj_baike", "openPage", "相关阅读", articleUrl(2)));
        // openPage returned true and started the plain article screen with the title and URL it
        // was given.
        Activity linked = ContentScreens.follow(runner, article, EncyclopediaCommomActivity.class);
        assertEquals("相关阅读", ContentScreens.text(linked, R.id.toolbar_title));
        WebView linkedWeb = linked.findViewById(R.id.baike_webview);
        assertEquals(articleUrl(2), ContentScreens.loadedUrl(linkedWeb));
        // The last argument, 2L, is the article id. It has to reach the started detail screen as
        // its "cid" extra.
        ContentScreens.callJs(linkedWeb, "yj_baike", "openDetail", "划船机的正确姿势", "", "", articleUrl(2), false, 2L);
        // Pending main-thread work runs before the started intent is looked up.
        AppRunner.idle();
        Intent detail = ContentScreens.started(linked, EncyclopediaDetailActivity.class);
        // The default of -1 makes a missing extra fail rather than pass.
        assertEquals(2L, detail.getLongExtra("cid", -1));
    }

    @Test
    public void linkedPageScriptGetsTheUserOnlyOnItsOwnHost() throws Exception {
        // Here the plain screen is started directly. It takes its address in the "url" extra, not
        // "web_url".
        long id = ContentScreens.logIn();
        Activity linked = runner.start(new Intent(AppRunner.app(), EncyclopediaCommomActivity.class)
                .putExtra("title", "相关阅读").putExtra("url", articleUrl(2)));
        WebView web = linked.findViewById(R.id.baike_webview);
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, articleUrl(2), null);
        assertTrue(((String) ContentScreens.callJs(web, "yj_baike", "userInfo")).contains("\"user_id\":" + id));
        Shadows.shadowOf(web).getWebViewClient().onPageStarted(web, "http://elsewhere.example/info.html", null);
        assertEquals("{}", ContentScreens.callJs(web, "yj_baike", "userInfo"));
    }
}
