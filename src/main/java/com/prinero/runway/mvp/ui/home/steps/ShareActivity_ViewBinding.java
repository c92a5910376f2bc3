/*
 * Connects ShareActivity to its layout: the constructor looks up each required view by id, stores
 * it in the activity's fields and attaches click listeners that forward to onViewClicked, and
 * unbind undoes all of this. The base binding runs first in the constructor and last in unbind.
 */
package com.prinero.runway.mvp.ui.home.steps;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.android.library.YLCircleImageView;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseActivity_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class ShareActivity_ViewBinding extends BaseActivity_ViewBinding
{
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private ShareActivity target;
    /**
     * The clickable views are kept so that unbind can detach their listeners.
     */
    private View refreshView;
    private View uploadView;
    private View picView;
    private View toolbarMenuView;

    @UiThread
    public ShareActivity_ViewBinding( ShareActivity target )
    {
        // Searches from the window's decor view, which covers the whole activity layout.
        this( target, target.getWindow().getDecorView() );
    }

    @UiThread
    public ShareActivity_ViewBinding( final ShareActivity target, View source )
    {
        // The base class binds its own views before the ones below.
        super( target, source );

        this.target = target;

        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.iv_share_headimg = Utils.findRequiredViewAsType( source, R.id.iv_share_headimg, "field 'iv_share_headimg'",
                CircleImageView.class );
        target.tv_share_name = Utils.findRequiredViewAsType( source, R.id.tv_share_name, "field 'tv_share_name'",
                TextView.class );
        target.tv_share_time = Utils.findRequiredViewAsType( source, R.id.tv_share_time, "field 'tv_share_time'", TextView.class );
        target.tv_share_total_time = Utils.findRequiredViewAsType( source, R.id.tv_share_total_time,
                "field 'tv_share_total_time'", TextView.class );
        target.tv_share_total_time_text = Utils.findRequiredViewAsType( source, R.id.tv_share_total_time_text,
                "field 'tv_share_total_time_text'", TextView.class );
        target.tv_share_total_kcal = Utils.findRequiredViewAsType( source, R.id.tv_share_total_kcal,
                "field 'tv_share_total_kcal'", TextView.class );
        target.tv_share_total_mile = Utils.findRequiredViewAsType( source, R.id.tv_share_total_mile,
                "field 'tv_share_total_mile'", TextView.class );
        target.tv_share_title = Utils.findRequiredViewAsType( source, R.id.tv_share_title, "field 'tv_share_title'",
                TextView.class );

        // Clickable views are looked up once and then cast, so the field and the listener share
        // the same view instance.
        View viewRefresh = Utils.findRequiredView( source, R.id.iv_share_refresh, "field 'iv_share_refresh' and method 'onViewClicked'" );
        target.iv_share_refresh = Utils.castView( viewRefresh, R.id.iv_share_refresh, "field 'iv_share_refresh'", ImageView.class );
        refreshView = viewRefresh;
        // DebouncingOnClickListener filters out rapid repeated clicks before doClick forwards to
        // the activity.
        viewRefresh.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.onViewClicked( p0 );
            }
        } );

        View viewUpload = Utils.findRequiredView( source, R.id.ll_share_upload, "field 'll_share_upload' and method 'onViewClicked'" );
        target.ll_share_upload = Utils.castView( viewUpload, R.id.ll_share_upload, "field 'll_share_upload'", LinearLayout.class );
        uploadView = viewUpload;
        viewUpload.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.onViewClicked( p0 );
            }
        } );

        View viewPic = Utils.findRequiredView( source, R.id.ll_share_pic, "field 'll_share_pic' and method 'onViewClicked'" );
        target.ll_share_pic = Utils.castView( viewPic, R.id.ll_share_pic, "field 'll_share_pic'", LinearLayout.class );
        picView = viewPic;
        viewPic.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.onViewClicked( p0 );
            }
        } );

        target.iv_share_bg = Utils.findRequiredViewAsType( source, R.id.iv_share_bg, "field 'iv_share_bg'",
                YLCircleImageView.class );
        target.tv_share_type = Utils.findRequiredViewAsType( source, R.id.tv_share_type, "field 'tv_share_type'", TextView.class );
        target.llShareBg = Utils.findRequiredViewAsType( source, R.id.ll_share_bg, "field 'llShareBg'", FrameLayout.class );

        // toolbar_menu gets only a click listener here; no field of this class is assigned from
        // it.
        View viewMenu = Utils.findRequiredView( source, R.id.toolbar_menu, "method 'onViewClicked'" );
        toolbarMenuView = viewMenu;
        viewMenu.setOnClickListener( new DebouncingOnClickListener()
        {
            @Override
            public void doClick( View p0 )
            {
                target.onViewClicked( p0 );
            }
        } );
    }

    @Override
    public void unbind()
    {
        ShareActivity target = this.target;
        // Calling unbind a second time fails instead of passing silently.
        if( target == null )
        {
            throw new IllegalStateException( "Bindings already cleared." );
        }
        this.target = null;

        // Clearing the fields lets the activity drop its references to the views.
        target.iv_share_headimg = null;
        target.tv_share_name = null;
        target.tv_share_time = null;
        target.tv_share_total_time = null;
        target.tv_share_total_time_text = null;
        target.tv_share_total_kcal = null;
        target.tv_share_total_mile = null;
        target.tv_share_title = null;
        target.iv_share_refresh = null;
        target.ll_share_upload = null;
        target.ll_share_pic = null;
        target.iv_share_bg = null;
        target.tv_share_type = null;
        target.llShareBg = null;

        // The anonymous listeners capture target, so detaching them keeps the views from holding
        // the activity.
        refreshView.setOnClickListener( null );
        refreshView = null;
        uploadView.setOnClickListener( null );
        uploadView = null;
        picView.setOnClickListener( null );
        picView = null;
        toolbarMenuView.setOnClickListener( null );
        toolbarMenuView = null;

        // The base bindings are cleared last, mirroring the constructor order.
        super.unbind();
    }
}
