/*
 * Turns each product request into an API call and passes the outcome to the caller's listener.
 * Both methods wrap a new ObserverOnNextListener in a ProgressSubscriber built with the stored
 * context and a false flag. They pass it, with the user id and for clicks the product id, to
 * apiUtil from BaseModel. Only the error message reaches the listener; the numeric code is
 * dropped.
 */
package com.prinero.runway.mvp.ui.my.set.products.logic;

import android.content.Context;

import com.prinero.runway.api.ProgressSubscriber;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.api.inter.ObserverOnNextListener;
import com.prinero.runway.base.BaseModel;
import com.prinero.runway.bean.my.ProductBean;

import java.util.List;

public class ProductModelImpl extends BaseModel implements ProductContract.Model {
	private Context context;

	public ProductModelImpl(Context context) {
		this.context = context;
	}

	@Override
	public void getProductList(long userId, final getProductListListener listener) {
		// Assigns the inherited getResultOnNext field, which both methods overwrite on every call.
		getResultOnNext = new ObserverOnNextListener<List<ProductBean>>() {
			@Override
			public void onNext( List<ProductBean> data) {
				listener.onSuccess(data);
			}

			@Override
			public void onError(int code, String msg) {
				listener.onError(msg);
			}
		};
		apiUtil.getProductList(new ProgressSubscriber(getResultOnNext, context, false), userId);
	}

	@Override
	public void productClick(long userId, int product_id, final productClickListener listener) {
		getResultOnNext = new ObserverOnNextListener<HttpResult>() {
			@Override
			public void onNext( HttpResult data) {
				listener.onSuccess(data);
			}

			@Override
			public void onError(int code, String msg) {
				listener.onError(msg);
			}
		};
		apiUtil.productClick(new ProgressSubscriber(getResultOnNext, context, false), userId, product_id);
	}

}
