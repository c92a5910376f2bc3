/*
 * Shows one shop item and starts the exchange for it. setViewsValue attaches the image pager, the
 * label list and the coin balance, then asks the presenter for the item. getProductDetailCallback
 * fills pictures, the label rows and specList, which the pager adapter and getCurrentSpec read
 * directly. Tapping a tag moves currentSpecPos and the count buttons move productCount, both shown
 * through setSpecificationText. exchange writes the choice and the total into detailResp and asks
 * for an order, and creatOrderCallback proceeds only once both detailResp and an order id exist.
 */
package com.prinero.runway.mvp.ui.my.shop;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lib.baseui.ui.activity.BaseActivity;
import com.lib.baseui.ui.mvp.Presenter;
import com.lib.common.widget.flowlayout.FlowLayout;
import com.lib.common.widget.flowlayout.TagFlowLayout;
import com.lib.utils.activity.ActivityUtils;
import com.lib.utils.toast.ToastUtils;
import com.lib.utils.view.ViewSetDataUtil;
import com.prinero.runway.R;
import com.prinero.runway.mvp.ui.my.shop.adapter.ProductDetailDialogLableAdapter;
import com.prinero.runway.mvp.ui.my.shop.adapter.ProductDetaillabelAdapter;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.CreatOrderShopResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ProductAttribute;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ProductDetailResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.ShopShareResp;
import com.prinero.runway.mvp.ui.my.shop.bean.resp.productDeatilServices;
import com.prinero.runway.mvp.ui.my.shop.contract.IProductDetailContract;
import com.prinero.runway.mvp.ui.my.shop.presenter.ProductDetailPresenter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情。The goods id comes in "key_string" and the user's coin balance in "key_string_i" (only
 * the integral shop passes it). Exchanging first creates the order for the chosen specification
 * and count, then opens OrderConfirmActivity with the filled ProductDetailResp in "key_bean" and
 * the new order id in "key_string".
 */
@Presenter(ProductDetailPresenter.class)
public class ProductDetailActivity extends BaseActivity<IProductDetailContract.IPresenter>
        implements IProductDetailContract.IView {

    private ViewPager vp_product_images;
    private TextView tv_image_index;
    private TextView tv_product_name, tv_product_coins, tv_my_coins, tv_product_desc;
    private RecyclerView rv_product_labels;
    private View ll_product_specs;
    private TagFlowLayout tfl_product_specs;
    private TextView tv_selected_specifications;
    private TextView tv_count, tv_count_minus, tv_count_plus;
    private TextView tv_exchange;

    private ProductDetaillabelAdapter labelAdapter;
    private ProductDetailDialogLableAdapter specAdapter;

    private String goodsId;
    /**
     * Coin balance handed over by the integral shop; null when opened from the shopping mall.
     */
    private String myCoins;

    /**
     * The last item response; it is null until details arrive, and while it is null, exchange and
     * creatOrderCallback do nothing.
     */
    private ProductDetailResp detailResp;
    /**
     * ImagePagerAdapter reads this list directly, so it is refilled in place and the adapter is
     * notified.
     */
    private final List<String> pictures = new ArrayList<>();
    private final List<ProductAttribute> specList = new ArrayList<>();
    /**
     * Index into specList of the chosen specification; it is reset to 0 whenever new details
     * arrive.
     */
    private int currentSpecPos = 0;
    /**
     * Starts at 1, and only the count buttons change it; exchange sends it as the order quantity.
     */
    private int productCount = 1;

    @Override
    public int getContentViewRsId() {
        return R.layout.activity_product_detail;
    }

    @Override
    public void init() {
        // Goods id to request; when it is empty or missing, setViewsValue does not ask for
        // details.
        goodsId = getIntent().getStringExtra("key_string");
        // Null when the extra is absent; setViewsValue then hides the balance, and exchange stores
        // null as the current coins.
        myCoins = getIntent().getStringExtra("key_string_i");
    }

    @Override
    public void initView() {
        vp_product_images = (ViewPager) findViewById(R.id.vp_product_images);
        tv_image_index = (TextView) findViewById(R.id.tv_image_index);
        tv_product_name = (TextView) findViewById(R.id.tv_product_name);
        tv_product_coins = (TextView) findViewById(R.id.tv_product_coins);
        tv_my_coins = (TextView) findViewById(R.id.tv_my_coins);
        tv_product_desc = (TextView) findViewById(R.id.tv_product_desc);
        rv_product_labels = (RecyclerView) findViewById(R.id.rv_product_labels);
        ll_product_specs = findViewById(R.id.ll_product_specs);
        tfl_product_specs = (TagFlowLayout) findViewById(R.id.tfl_product_specs);
        tv_selected_specifications = (TextView) findViewById(R.id.tv_selected_specifications);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_count_minus = (TextView) findViewById(R.id.tv_count_minus);
        tv_count_plus = (TextView) findViewById(R.id.tv_count_plus);
        tv_exchange = (TextView) findViewById(R.id.tv_exchange);
    }

    @Override
    public void initListener() {
        tv_count_minus.setOnClickListener(this);
        tv_count_plus.setOnClickListener(this);
        tv_exchange.setOnClickListener(this);
        // The index text follows swipes; for example, moving to the third of five pictures shows
        // "3/5".
        vp_product_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setImageIndex(position);
            }
        });
        tfl_product_specs.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The adapter redraws every tag, enabling only the one at the new position.
                currentSpecPos = position;
                if (specAdapter != null) {
                    // specAdapter exists only after details with at least one specification have
                    // arrived, hence the null check.
                    specAdapter.setCurrentChildPos(position);
                    specAdapter.notifyDataChanged();
                }
                setSpecificationText();
                return true;
            }
        });
    }

    @Override
    public void setViewsValue() {
        setupNavigationView().initBaseNavigation(this, R.string.product_detail_title);
        vp_product_images.setAdapter(new ImagePagerAdapter());

        rv_product_labels.setNestedScrollingEnabled(false);
        rv_product_labels.setLayoutManager(new LinearLayoutManager(mContext));
        labelAdapter = new ProductDetaillabelAdapter(mContext);
        rv_product_labels.setAdapter(labelAdapter);

        // The balance line appears only when the integral shop passed a non-empty value.
        if (!TextUtils.isEmpty(myCoins)) {
            tv_my_coins.setVisibility(View.VISIBLE);
            tv_my_coins.setText(getString(R.string.product_detail_my_coins, myCoins));
        } else {
            tv_my_coins.setVisibility(View.GONE);
        }
        // Specifications stay hidden until details with at least one specification arrive.
        ll_product_specs.setVisibility(View.GONE);
        // Shows the starting count of 1 and the summary before any details are loaded.
        setCountText();

        // Without a goods id or a presenter, nothing is requested and the page keeps its empty
        // views.
        if (getPresenter() != null && !TextUtils.isEmpty(goodsId)) {
            getPresenter().getProductDetail(goodsId);
        }
    }

    @Override
    public void onClickDispatch(View v) {
        // The buttons are told apart by identity with the fields found in initView.
        if (v == tv_count_minus) {
            // The count never goes below one.
            if (productCount > 1) {
                productCount--;
                setCountText();
            }
        } else if (v == tv_count_plus) {
            // No upper bound is checked here.
            productCount++;
            setCountText();
        } else if (v == tv_exchange) {
            exchange();
        }
    }

    @Override
    public void getProductDetailCallback(ProductDetailResp result) {
        if (result == null) {
            return;
        }
        detailResp = result;
        if (TextUtils.isEmpty(detailResp.getGood_id())) {
            // Falls back to the intent's goods id, so creatOrder has an id when the response
            // leaves it empty.
            detailResp.setGood_id(goodsId);
        }
        ViewSetDataUtil.setTextViewData(tv_product_name, result.getGood_name());
        // With no coin value, the price text keeps whatever the layout set.
        if (!TextUtils.isEmpty(result.getCoin())) {
            tv_product_coins.setText(getString(R.string.product_detail_coins, result.getCoin()));
        }
        ViewSetDataUtil.setTextViewDataHtml(tv_product_desc, result.getDesc());

        // Empty urls are dropped so every page has something to load and the index counts only
        // real pictures.
        pictures.clear();
        if (result.getPicture() != null) {
            for (String url : result.getPicture()) {
                if (!TextUtils.isEmpty(url)) {
                    pictures.add(url);
                }
            }
        }
        // The pager's adapter was set in setViewsValue, and its POSITION_NONE makes every page
        // rebuild here.
        vp_product_images.getAdapter().notifyDataSetChanged();
        // false jumps without animation, so a refreshed item starts on its first picture.
        vp_product_images.setCurrentItem(0, false);
        setImageIndex(0);

        // The label row reads labels.get(0) unchecked, so rows without labels are left out.
        List<productDeatilServices> services = new ArrayList<>();
        if (result.getServices() != null) {
            for (productDeatilServices service : result.getServices()) {
                if (service != null && service.getLabels() != null && service.getLabels().size() > 0) {
                    services.add(service);
                }
            }
        }
        labelAdapter.setDataList(services);
        // The label list is hidden when no service row has labels.
        rv_product_labels.setVisibility(services.isEmpty() ? View.GONE : View.VISIBLE);

        specList.clear();
        if (result.getSpecs() != null) {
            for (ProductAttribute attribute : result.getSpecs()) {
                if (attribute != null) {
                    specList.add(attribute);
                }
            }
        }
        // The first specification starts out chosen, matching the adapter's initial position.
        currentSpecPos = 0;
        if (specList.isEmpty()) {
            ll_product_specs.setVisibility(View.GONE);
        } else {
            ll_product_specs.setVisibility(View.VISIBLE);
            // A new adapter is built for each response, over specList and drawn into
            // tfl_product_specs; its position is set before it is attached.
            specAdapter = new ProductDetailDialogLableAdapter(specList, mContext, tfl_product_specs);
            specAdapter.setCurrentChildPos(currentSpecPos);
            tfl_product_specs.setAdapter(specAdapter);
        }
        // Refreshes the summary for the new first specification, or shows just the count when
        // there are none.
        setSpecificationText();
    }

    /**
     * The order exists now; the confirm screen takes the address and exchanges it.
     */
    @Override
    public void creatOrderCallback(CreatOrderShopResp result) {
        // An answer without an order id, or one that comes before details exist, opens nothing.
        if (result == null || TextUtils.isEmpty(result.getOrder_id()) || detailResp == null) {
            return;
        }
        Intent intent = new Intent(mContext, OrderConfirmActivity.class);
        // key_bean carries the specification, count, coins and total that exchange stored on
        // detailResp.
        intent.putExtra("key_bean", detailResp);
        intent.putExtra("key_string", result.getOrder_id());
        ActivityUtils.launchActivity(mContext, intent);
    }

    /**
     * The share response carries nothing this screen reads.
     */
    @Override
    public void getShareDataCallback(ShopShareResp result) {
    }

    private void exchange() {
        if (detailResp == null) {
            return;
        }
        ProductAttribute spec = getCurrentSpec();
        // When specs are present, one with an id must be chosen; with no specs at all, the order
        // goes out with an empty spec id and name.
        if (!specList.isEmpty() && (spec == null || TextUtils.isEmpty(spec.getSpecs_id()))) {
            ToastUtils.show(getString(R.string.product_detail_choose_spec));
            return;
        }
        // Everything the confirm screen shows and parses travels on the response bean.
        detailResp.setCurrentSpecId(spec == null ? "" : spec.getSpecs_id());
        detailResp.setCurrentSpecName(spec == null ? "" : spec.getSpecs_name());
        detailResp.setGoods_num(productCount);
        detailResp.setCurrentCoins(myCoins);
        // The total is computed from the coin price at the moment of exchange; for example,
        // "12.50" x 3 stores "37.5".
        detailResp.setTotal_price(getTotalCoins());
        if (getPresenter() != null) {
            // The count is sent as text, so 3 becomes "3".
            getPresenter().creatOrder(detailResp.getGood_id(), detailResp.getCurrentSpecId(), productCount + "");
        }
    }

    private ProductAttribute getCurrentSpec() {
        // Out of range, including an empty specList, gives null, which callers treat as no
        // specification.
        if (currentSpecPos >= 0 && currentSpecPos < specList.size()) {
            return specList.get(currentSpecPos);
        }
        return null;
    }

    /**
     * Unit coins times the count, e.g. "500" x 2 gives "1000"; an unreadable price gives "".
     */
    private String getTotalCoins() {
        try {
            // A null or non-numeric coin string throws inside the try and ends in the catch;
            // BigDecimal keeps decimal prices exact.
            return new BigDecimal(detailResp.getCoin().trim())
                    .multiply(BigDecimal.valueOf(productCount))
                    .stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private void setCountText() {
        tv_count.setText(String.valueOf(productCount));
        // The summary includes the count, so it is refreshed with every count change.
        setSpecificationText();
    }

    /**
     * Chosen specification and count, e.g. "Red x2".
     */
    private void setSpecificationText() {
        ProductAttribute spec = getCurrentSpec();
        String name = spec == null || spec.getSpecs_name() == null ? "" : spec.getSpecs_name();
        // trim drops the leading space when there is no name: no specification and a count of 2
        // give "x2".
        tv_selected_specifications.setText((name + " x" + productCount).trim());
    }

    private void setImageIndex(int position) {
        // With no pictures, the index is hidden rather than showing "1/0".
        if (pictures.isEmpty()) {
            tv_image_index.setVisibility(View.GONE);
        } else {
            tv_image_index.setVisibility(View.VISIBLE);
            // One-based: position 0 of three pictures shows "1/3".
            tv_image_index.setText((position + 1) + "/" + pictures.size());
        }
    }

    /**
     * One ImageView per picture url.
     */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is created in code, filled through ViewSetDataUtil and stretched to the
            // page size.
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ViewSetDataUtil.setImageViewData(imageView, pictures.get(position));
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the view itself, so it is removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuild every page when the picture list is replaced.
            return POSITION_NONE;
        }
    }
}
