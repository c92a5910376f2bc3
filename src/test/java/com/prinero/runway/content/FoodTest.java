/*
 * Tests the food library under the college fragment: its categories, a category's foods with
 * filter menus, keyword search with hot keywords and history, and a food's web page. pick() drives
 * the DropDownMenu filter bar. It opens a tab by its label, finds the SingleListView menus, clicks
 * the item with the wanted text, then waits until the adapter holds a new data list and no "load
 * more" row is left. collect() finds those menus depth-first, so the menu index given to pick()
 * follows their order in the layout. The page side of a food's page is replayed through the
 * "android" bridge and Http.
 */
package com.prinero.runway.content;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.baiiu.filter.DropDownMenu;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.baiiu.filter.typeview.SingleListView;
import com.prinero.runway.AppRunner;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.college.food.FoodDetailActivity;
import com.prinero.runway.mvp.ui.college.food.FoodListActivity;
import com.prinero.runway.mvp.ui.college.food.FoodSearchActivity;
import com.prinero.runway.mvp.ui.college.fragment.CollegeFragment;
import com.prinero.runway.mvp.ui.html.HtmlAct;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The food library: categories, a category's foods with filters, search, a food's page. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    private final AppRunner runner = new AppRunner();

    @BeforeClass
    public static void backend() {
        AppRunner.backend();
    }

    @After
    public void finish() {
        runner.finishAll();
        AppRunner.backend().reset();
    }

    /** The food library page of the college tab. */
    private View openFoodLibrary(Activity main) throws Exception {
        CollegeFragment college = ContentScreens.openCollege(main);
        ((ViewPager) college.getView().findViewById(R.id.college_pager)).setCurrentItem(2);
        // Pending work gets time to run, so the child fragment behind pager item 2 has a view
        // before getView() is called.
        AppRunner.settle(1000);
        // The child fragment is read by the same index as the pager item.
        return college.getChildFragmentManager().getFragments().get(2).getView();
    }

    /** Opens a menu of the filter bar and picks the item with this text. */
    private static void pick(DropDownMenu menu, String tab, int list, String item) throws Exception {
        // The food list lives inside the menu's content view. Its adapter is cast to
        // BaseQuickAdapter so the data size can be compared with the item count, which is higher
        // by one while a "load more" row shows.
        BaseQuickAdapter<?, ?> foods = (BaseQuickAdapter<?, ?>) ((RecyclerView) menu.findViewById(R.id.mFilterContentView)).getAdapter();
        // what the last look at the list asked for (the next page) has come in: it shows no "load more" row
        AppRunner.await(() -> foods.getItemCount() == foods.getData().size());
        // The current data list object is kept. The wait after the click asks for a different
        // object, not only different content, so the old rows are never mistaken for the pick's
        // result.
        List<?> shown = foods.getData();
        // A menu is opened by clicking its visible tab label, such as "不限元素".
        ContentScreens.withText(menu, tab).performClick();
        List<ListView> lists = new ArrayList<>();
        collect(menu, lists);
        // Menus count in layout order. The category screen has three (0 category, 1 element, 2
        // sort); the search screen has two (0 element, 1 sort).
        ListView lv = lists.get(list);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Row views are built from the adapter instead of read from the screen, so items that
            // were never laid out can still be matched.
            View row = lv.getAdapter().getView(i, null, lv);
            if (ContentScreens.withText(row, item) != null) {
                // The row's position is passed as both its position and its id.
                lv.performItemClick(row, i, i);
                // the pick's first page replaces the rows, and its next page (none) has come in too
                AppRunner.await(() -> foods.getData() != shown && foods.getItemCount() == foods.getData().size());
                return;
            }
        }
        // No row of the chosen menu shows this text.
        throw new AssertionError("no " + item);
    }

    private static void collect(View v, List<ListView> out) {
        // A SingleListView is added as a whole and not searched further. Other view groups are
        // searched child by child.
        if (v instanceof SingleListView) {
            out.add((ListView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void categoryFoodsWithFiltersAndAFoodsPage() throws Exception {
        ContentScreens.logIn();
        Activity main = ContentScreens.openMain(runner);
        View library = openFoodLibrary(main);
        RecyclerView categories = library.findViewById(R.id.food_lib_category_rv);
        // Three categories in backend order.
        AppRunner.awaitEquals(Arrays.asList("主食", "肉蛋", "果蔬"), () -> ContentScreens.column(categories, R.id.item_food_category_name_tv));

        // Row 1 is the second category, whose foods are the chicken breast and the egg.
        ContentScreens.row(categories, 1).performClick();
        Activity list = ContentScreens.follow(runner, main, FoodListActivity.class);
        RecyclerView foods = list.findViewById(R.id.mFilterContentView);
        // The foods in the backend's default order.
        AppRunner.awaitEquals(Arrays.asList("鸡胸肉", "鸡蛋"), () -> ContentScreens.column(foods, R.id.item_food_name_tv));

        DropDownMenu filters = list.findViewById(R.id.course_list_filter_drop_dm);
        // Element "脂肪", then sort "降序". Afterwards the order is reversed and the amount column
        // shows 8.8 g before 5.0 g.
        pick(filters, "不限元素", 1, "脂肪");
        pick(filters, "默认排序", 2, "降序");
        assertEquals(Arrays.asList("鸡蛋", "鸡胸肉"), ContentScreens.column(foods, R.id.item_food_name_tv));
        assertEquals(Arrays.asList("8.8克", "5.0克"), ContentScreens.column(foods, R.id.item_food_kcal_tv));
        // Narrowing to the sub-category "禽肉" leaves only the chicken breast, food 3.
        pick(filters, "全部分类", 0, "禽肉");
        assertEquals(Collections.singletonList("鸡胸肉"), ContentScreens.column(foods, R.id.item_food_name_tv));

        ContentScreens.row(foods, 0).performClick();
        Activity food = ContentScreens.follow(runner, list, FoodDetailActivity.class);
        WebView page = food.findViewById(R.id.webview);
        String url = ContentScreens.loadedUrl(page);
        // Row 0 is now food 3, so its page is info.html with id 3.
        assertTrue(url.endsWith("/food/info.html?id=3"));
        assertTrue(Http.get(url).contains("蛋白质 24.6 克"));
        // the page's "ranking" link opens the nutrition list for this food
        ContentScreens.callJs(page, "android", "allNutritionList", "3", "1", "100克");
        // allNutritionList("3", "1", "100克") becomes list.html?foot_id=3&type=1&unit=100克, which
        // opens in an HtmlAct through its "key_string" extra.
        Intent ranking = ContentScreens.started(food, HtmlAct.class);
        assertNotNull(ranking);
        assertTrue(ranking.getStringExtra("key_string").endsWith("/food/list.html?foot_id=3&type=1&unit=100克"));
    }

    @Test
    public void searchHotKeywordsHistoryAndFilters() throws Exception {
        ContentScreens.logIn();
        Activity main = ContentScreens.openMain(runner);
        openFoodLibrary(main).findViewById(R.id.food_lib_search_tv).performClick();
        Activity search = ContentScreens.follow(runner, main, FoodSearchActivity.class);
        // Hot keywords come from the backend, so each is waited for.
        View hot = search.findViewById(R.id.search_hot_record_tl);
        for (String k : Arrays.asList("鸡胸肉", "燕麦", "苹果")) {
            AppRunner.await(() -> ContentScreens.withText(hot, k) != null);
        }

        EditText input = search.findViewById(R.id.search_input_et);
        input.setText("鸡");
        // IME_ACTION_SEARCH stands for the keyboard's search key.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView foods = search.findViewById(R.id.mFilterContentView);
        AppRunner.awaitEquals(Arrays.asList("鸡胸肉", "鸡蛋"), () -> ContentScreens.column(foods, R.id.item_food_name_tv));
        DropDownMenu filters = search.findViewById(R.id.food_lib_filter_drop_dm);
        // The search screen has no category menu, so element and sort are menus 0 and 1 here.
        pick(filters, "不限元素", 0, "脂肪");
        pick(filters, "默认排序", 1, "降序");
        assertEquals(Arrays.asList("鸡蛋", "鸡胸肉"), ContentScreens.column(foods, R.id.item_food_name_tv));

        // next time the keyword is in the history, and a hot keyword opens its food
        search.finish();
        // A new search screen shows the keyword used above in its history, so history outlives the
        // activity.
        Activity again = runner.start(new Intent(AppRunner.app(), FoodSearchActivity.class));
        AppRunner.awaitEquals(View.VISIBLE, () -> again.findViewById(R.id.search_history_rl).getVisibility());
        assertNotNull(ContentScreens.withText(again.findViewById(R.id.search_history_record_tl), "鸡"));
        AppRunner.await(() -> ContentScreens.withText(again.findViewById(R.id.search_hot_record_tl), "燕麦") != null);
        // Clicking a hot keyword opens that food's page directly (oats, food 2) instead of running
        // a search.
        ContentScreens.withText(again.findViewById(R.id.search_hot_record_tl), "燕麦").performClick();
        Intent oat = ContentScreens.started(again, FoodDetailActivity.class);
        assertTrue(oat.getStringExtra("key_string").endsWith("/food/info.html?id=2"));
    }

    @Test
    public void aSearchWithoutMatchesClearsTheLastResults() throws Exception {
        ContentScreens.logIn();
        Activity search = runner.start(new Intent(AppRunner.app(), FoodSearchActivity.class));
        EditText input = search.findViewById(R.id.search_input_et);
        RecyclerView foods = search.findViewById(R.id.mFilterContentView);
        input.setText("鸡");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.awaitEquals(Arrays.asList("鸡胸肉", "鸡蛋"), () -> ContentScreens.column(foods, R.id.item_food_name_tv));
        input.setText("牛肉");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A search with no match empties the list rather than keeping the chicken results.
        AppRunner.awaitEquals(Collections.emptyList(), () -> ContentScreens.column(foods, R.id.item_food_name_tv));
    }

    @Test
    public void emptySearchAsksForAKeyword() throws Exception {
        ContentScreens.logIn();
        Activity search = runner.start(new Intent(AppRunner.app(), FoodSearchActivity.class));
        AppRunner.settle(1000);
        // Requests made while the screen started, such as for hot keywords, are cleared so that
        // only the blank search is checked.
        AppRunner.backend().clearRequests();
        EditText input = search.findViewById(R.id.search_input_et);
        // Input of spaces only counts as empty.
        input.setText("  ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppRunner.awaitEquals("Enter a search keyword", () -> ShadowToast.getTextOfLatestToast());
        // A blank keyword shows a toast and sends no footList request.
        assertFalse(AppRunner.backend().requests().contains("GET /api/app/footList"));
    }
}
