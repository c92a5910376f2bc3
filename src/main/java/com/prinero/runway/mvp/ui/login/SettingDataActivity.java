/*
 * Drives a multi-step profile setup in which each step is a new instance of this same activity,
 * chosen by the "setdata_type" extra: nickname and head image, then gender and birthday, then
 * height and weight, then gym purpose, then interest labels. Collected fields travel forward in a
 * HashMap extra named "map", and each step adds its own keys before starting the next. After the
 * body step the presenter saves the map with tag 1, and after the interest step with tag 2.
 * updateUserDone uses that tag to pick the next screen. Every instance registers with
 * MyApplication, so finishAllActivity can close the whole chain at once.
 */
package com.prinero.runway.mvp.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.prinero.runway.MyApplication;
import com.prinero.runway.R;
import com.prinero.runway.adapter.InterestListAdapter;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.mvp.ui.home.friend.ConcernsListActivity;
import com.prinero.runway.mvp.ui.login.adapter.PurposeListAdapter;
import com.prinero.runway.mvp.ui.login.logic.SettingDataContract;
import com.prinero.runway.mvp.ui.login.logic.SettingDataPresenter;
import com.prinero.runway.service.OssService;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.EditsCheckUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.util.TakePhotoTools;
import com.prinero.runway.view.ButtomDialogView;
import com.prinero.runway.view.RulerView;
import com.prinero.runway.view.SpacesItemDecoration;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingDataActivity extends BaseActivity<SettingDataContract.View, SettingDataPresenter<SettingDataContract.View>>
        implements SettingDataContract.View, View.OnClickListener {

    @BindView(R.id.civ_icon)
    CircleImageView mCivIcon;
    @BindView(R.id.et_nickname)
    EditText mEtNickname;
    @BindView(R.id.layout_set_nickname)
    LinearLayout mLayoutSetNickname;
    @BindView(R.id.tv_set_birthday)
    TextView mTvBirthday;
    @BindView(R.id.layout_set_sex)
    LinearLayout mLayoutSetSex;
    @BindView(R.id.rv_height)
    RulerView mRvHeight;
    @BindView(R.id.rv_weight)
    RulerView mRvWeight;
    @BindView(R.id.layout_body_info)
    LinearLayout mLayoutBodyInfo;
    @BindView(R.id.layout_set_interest)
    LinearLayout mLayoutSetInterest;
    @BindView(R.id.setting_bt)
    Button mSettingBt;
    @BindView(R.id.rlv_purpose)
    RecyclerView mRlvPurpose;
    @BindView(R.id.rlv_interest)
    RecyclerView mRlvInterest;
    @BindView(R.id.setting_rb_man)
    RadioButton mSettingRbMan;
    @BindView(R.id.setting_rb_woman)
    RadioButton mSettingRbWoman;
    @BindView(R.id.setting_rg_sex)
    RadioGroup mSettingRgSex;
    @BindView(R.id.layout_set_purpose)
    LinearLayout mLayoutSetPurpose;
    @BindView(R.id.tv_next)
    TextView tv_next;

    private PurposeListAdapter mPurposeListAdapter;

    /**
     * Read once in initData. It decides which section intview makes visible and which branch the
     * button click runs.
     */
    private String settingType;
    /**
     * Only the value "register_type_bind_phone" is checked, and only in the sex step.
     */
    private String registType;
    /**
     * Holds the accumulated profile fields. The nickname step and the bind-phone path replace it
     * with a new map; every other step extends the map received from the intent.
     */
    private HashMap<String, Serializable> map;
    /**
     * "0" means no gender has been chosen, and it blocks the sex step. The radio listener sets "1"
     * or "2".
     */
    private String mGender = "0";
    private InterestListAdapter mInterestListadapter;
    /**
     * In the purpose step getLabelListDone fills this list, and it is forwarded as the
     * "interestList" extra. In the interest step it is read back from that extra.
     */
    private List<LabelListBean> mInterestList;
    private String mLabel;
    /**
     * Height and weight stay null until their ruler reports an end result. The body step refuses
     * to continue while either one is null.
     */
    private String mHeight;
    private String mWeight;
    private int mGym_purpose;
    /**
     * Holds the remote URL of the uploaded head image, or an empty string when nothing was
     * uploaded.
     */
    private String headpath;

    @Override
    protected SettingDataPresenter<SettingDataContract.View> createPresenter() {
        return new SettingDataPresenter<>(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        settingType = getIntent().getStringExtra("setdata_type");
        registType = getIntent().getStringExtra("register_type");
        // The cast is unchecked, and the map is null when the intent carries no "map" extra.
        map = (HashMap<String, Serializable>) getIntent().getSerializableExtra("map");
        // Must run after the extras are read, because the section switch depends on settingType.
        intview();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_setting_data;
    }

    @Override
    protected boolean setLightStatusBar() {
        return true;
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
    }

    private void intview() {

        // Registers this instance so that finishAllActivity can close it together with the earlier
        // steps.
        MyApplication.getInstance().addActivity(this);

        if (!TextUtils.isEmpty(settingType)) {
            switch (settingType) {
                case "setdata_type_nickname":
                    mLayoutSetNickname.setVisibility(View.VISIBLE);

                    mCivIcon.setOnClickListener(this);
                    mEtNickname.setOnClickListener(this);

                    // The button is enabled only while the nickname field has text.
                    EditsCheckUtil.textChangeListener check = new EditsCheckUtil.textChangeListener(mSettingBt);
                    check.addAllEditText(mEtNickname);
                    EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
                        @Override
                        public void textChange(boolean isHasContent) {
                            mSettingBt.setEnabled(isHasContent);
                        }
                    });

                    toolbarLL.setVisibility(View.GONE);

                    break;
                case "setdata_type_setsex":
                    mLayoutSetSex.setVisibility(View.VISIBLE);
                    mSettingRgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(RadioGroup group, int checkedId) {
                            // Gender comes from the checked button's text rather than its id. Text
                            // equal to gender_male gives "1", text equal to gender_female gives
                            // "2", and anything else resets the value to "0".
                            RadioButton rb = (RadioButton) findViewById(mSettingRgSex.getCheckedRadioButtonId());
                            if (TextUtils.equals(getString(R.string.gender_male), rb.getText())) {
                                mGender = "1";
                            } else if (TextUtils.equals(getString(R.string.gender_female), rb.getText())) {
                                mGender = "2";
                            } else {
                                mGender = "0";
                            }
                        }
                    });
                    toolbarLL.setVisibility(View.VISIBLE);
                    mTvBirthday.setOnClickListener(this);

                    break;
                case "setdata_type_body":
                    toolbarLL.setVisibility(View.VISIBLE);
                    mLayoutBodyInfo.setVisibility(View.VISIBLE);
                    mSettingBt.setText(R.string.complete);
                    // Only end results are stored and scroll results are ignored, so a value
                    // counts only once the ruler settles.
                    mRvHeight.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
                        @Override
                        public void onEndResult(String result) {
                            mHeight = result;
                        }

                        @Override
                        public void onScrollResult(String result) {

                        }
                    });
                    mRvWeight.setOnChooseResulterListener(new RulerView.OnChooseResulterListener() {
                        @Override
                        public void onEndResult(String result) {
                            mWeight = result;
                        }

                        @Override
                        public void onScrollResult(String result) {

                        }
                    });
                    break;
                case "setdata_type_purpose":
                    toolbarLL.setVisibility(View.GONE);
                    tv_next.setOnClickListener(this);
                    mLayoutSetPurpose.setVisibility(View.VISIBLE);
                    // The label list loads asynchronously. Until getLabelListDone builds the
                    // purpose adapter, the button click returns without doing anything.
                    presenter.getLabelList();
                    // Stores 1 as the data-set type in SPUtils when the purpose step opens.
                    SPUtils.setDataSetType(this, 1);
                    break;
                case "setdata_type_interest":
                    toolbarLL.setVisibility(View.VISIBLE);
                    mLayoutSetInterest.setVisibility(View.VISIBLE);
                    // This list was built by the previous step's getLabelListDone. The cast is
                    // unchecked.
                    mInterestList = (List<LabelListBean>) getIntent().getSerializableExtra("interestList");

                    // Interest labels are shown as a two-column grid with margin_10 spacing
                    // between items.
                    GridLayoutManager manager = new GridLayoutManager(this, 2);
                    mRlvInterest.setLayoutManager(manager);

                    int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.margin_10);
                    mRlvInterest.addItemDecoration(new SpacesItemDecoration(spacingInPixels));

                    mInterestListadapter = new InterestListAdapter(SettingDataActivity.this, mInterestList);
                    mRlvInterest.setAdapter(mInterestListadapter);
                    mSettingBt.setText(R.string.complete);
                    break;
            }
        }
        // The button listener is attached for every step, after the section-specific setup.
        mSettingBt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_icon://点击设置头像
                showPicDialog();
                break;
            case R.id.setting_bt:
                // Every forward step reuses this class; only the extras differ from one step to
                // the next.
                Intent intent = new Intent(SettingDataActivity.this, SettingDataActivity.class);

                switch (settingType) {
                    case "setdata_type_nickname":
                        // headpath is still empty if no upload has finished yet, because uploading
                        // is asynchronous. The head image is optional, but the nickname is
                        // required.
                        if (TextUtils.isEmpty(headpath)) {
                            headpath = "";
                        }
                        String nickname = StringTools.getEdittextString(mEtNickname);
                        if (TextUtils.isEmpty(nickname)) {
                            NToast.shortToast(R.string.input_nickname);
                            return;
                        }
                        // A fresh map starts the chain, and any map that came in with the intent
                        // is dropped.
                        map = new HashMap<>();
                        map.put("user_id", SPUtils.getUserId(mContext));
                        map.put("nick_name", nickname);
                        map.put("head_img", headpath);

                        intent.putExtra("setdata_type", "setdata_type_setsex");
                        intent.putExtra("map", map);
                        startActivity(intent);
                        break;
                    case "setdata_type_setsex":
                        // The bind-phone registration skips the nickname step, so the map is
                        // rebuilt from the user id and the stored Wx nickname and head image in
                        // SPUtils. Otherwise the map from the nickname step's extra is extended.
                        if (!TextUtils.isEmpty(registType) && registType.equals("register_type_bind_phone")) {
                            long userId = SPUtils.getUserId(mContext);
                            map = new HashMap<>();
                            map.put("user_id", userId);
                            map.put("nick_name", SPUtils.getWxNick_name(mContext));
                            map.put("head_img", SPUtils.getWxHead_img(mContext));

                            NToast.shortToast("默认使用微信昵称和头像");
                        }
                        // If no radio button was checked, mGender is still "0", so the toast is
                        // shown and the screen stays open.
                        if (StringTools.equals("0", mGender)) {
                            NToast.shortToast("请选择性别");
                            return;
                        }
                        map.put("gender", mGender);
                        // The birthday is taken as whatever text the text view currently shows.
                        map.put("birthday", StringTools.getTextviewString(mTvBirthday));

                        intent.putExtra("setdata_type", "setdata_type_body");
                        intent.putExtra("map", map);
                        startActivity(intent);
                        break;
                    case "setdata_type_body":
                        if (mHeight == null || mWeight == null) {
                            NToast.shortToast("请设置身体信息");
                            return;
                        }
                        map.put("height", mHeight);
                        map.put("weight", mWeight);
                        // Saving happens after the body step with tag 1. Navigation waits for
                        // updateUserDone.
                        updateUser(map);
                        break;
                    case "setdata_type_purpose":
                        // The adapter stays null until the label list arrives, so a tap before
                        // then is ignored.
                        if (mPurposeListAdapter == null) {
                            return;
                        }
                        // getStatesInt returns the purpose adapter's selection as an int, which is
                        // saved under "gym_purpose".
                        mGym_purpose = mPurposeListAdapter.getStatesInt();
                        map.put("gym_purpose", mGym_purpose);

                        intent.putExtra("setdata_type", "setdata_type_interest");
                        intent.putExtra("map", map);
                        // The interest labels from this step's label response are forwarded, so
                        // the interest step needs no request of its own.
                        intent.putExtra("interestList", (Serializable) mInterestList);
                        startActivity(intent);
                        break;
                    case "setdata_type_interest":
                        // The adapter's selected labels are taken as one string, then the map is
                        // saved with tag 2.
                        mLabel = mInterestListadapter.getStatesList();
                        map.put("label", mLabel);
                        presenter.updateUser(2, map);
                        break;
                }
                break;
            case R.id.tv_next://点击下一步
                // Goes straight to the concerns list without saving purpose or interests, closing
                // every registered step.
                startActivity(new Intent(SettingDataActivity.this, ConcernsListActivity.class));
                MyApplication.getInstance().finishAllActivity();
                break;
            case R.id.tv_set_birthday://点击编辑生日
                // The bottom dialog passes back the chosen birthday string. It is shown in the
                // text view and read from there when the button is clicked.
                AppUtil.showBottomDialog(SettingDataActivity.this, new AppUtil.OnClickOkListener() {
                    @Override
                    public void ok(String birthday) {
                        mTvBirthday.setText(birthday);
                    }
                });
                break;
        }

    }

    /**
     * Tag 1 marks the body-step save for updateUserDone.
     */
    private void updateUser(HashMap<String, Serializable> map) {
        presenter.updateUser(1, map);
    }

    @Override
    public void getLabelListDone(List<LabelListBean> labelLists) {
        // Splits labels by category: 1 goes to interests, 2 goes to purposes, and other categories
        // are dropped. For example, categories 1, 2, 2 and 3 give one interest and two purposes.
        List<LabelListBean> purposeList = new ArrayList<>();
        mInterestList = new ArrayList<>();

        for (LabelListBean label : labelLists) {
            if (label.getLabel_category() == 1) {
                mInterestList.add(label);
            } else if (label.getLabel_category() == 2) {
                purposeList.add(label);
            }
        }

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(SettingDataActivity.this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRlvPurpose.setLayoutManager(linearLayoutManager2);
        mPurposeListAdapter = new PurposeListAdapter(SettingDataActivity.this, purposeList);
        // Once this adapter is set, the purpose step's button starts working.
        mRlvPurpose.setAdapter(mPurposeListAdapter);
    }

    @Override
    public void updateUserDone(int what, HttpResult result) {
        // The message is shown for every result. Only code 1 navigates; any other code leaves the
        // user on this step.
        NToast.shortToast(result.getMessage());
        if (result.getCode() == 1) {
            // startActivity does not create the new activity synchronously. So the purpose step
            // registers itself only after finishAllActivity has closed the earlier steps, and it
            // survives the clear.
            if (what == 1) {
                Intent intent = new Intent(SettingDataActivity.this, SettingDataActivity.class);
                intent.putExtra("setdata_type", "setdata_type_purpose");
                intent.putExtra("map", map);
                startActivity(intent);
                MyApplication.getInstance().finishAllActivity();
            } else if (what == 2) {
                startActivity(new Intent(SettingDataActivity.this, ConcernsListActivity.class));
                MyApplication.getInstance().finishAllActivity();
            }
        }
    }


    /**
     * Bottom dialog with two choices. dialog_pai goes through the storage permission and then the
     * camera; dialog_pic picks an image through TakePhotoTools.getPic. Both choices dismiss the
     * dialog.
     */
    private void showPicDialog() {
        final View layout = View.inflate(SettingDataActivity.this, R.layout.dialog_select_pic, null);

        TextView pai = (TextView) layout.findViewById(R.id.dialog_pai);
        TextView pic = (TextView) layout.findViewById(R.id.dialog_pic);

        final ButtomDialogView myDialog = new ButtomDialogView(SettingDataActivity.this, layout, true);
        pai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPermission();
                myDialog.dismiss();
            }
        });
        pic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TakePhotoTools.getPic(SettingDataActivity.this);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    private void getPermission() {
        // The camera opens only when WRITE_EXTERNAL_STORAGE is granted. A denial or an error does
        // nothing.
        new RxPermissions(SettingDataActivity.this).request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    TakePhotoTools.TakePhoto(SettingDataActivity.this);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 回调
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 188 is the only request code handled here.
                case 188:
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    String imagePath;
                    // Only the first selected item is used, and its compressed path is preferred
                    // when one exists.
                    if (list.get(0).isCompressed()) {
                        imagePath = list.get(0).getCompressPath();
                    } else {
                        imagePath = list.get(0).getPath();
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        // The upload is asynchronous. The object name is "head_img" followed by
                        // the current time in milliseconds.
                        OssService mOssService = new OssService(SettingDataActivity.this);
                        mOssService.uploadFile("head_img" + System.currentTimeMillis()
                                , imagePath, new OssService.OssUploadFileListener() {
                                    @Override
                                    public void uploadSuccess(final String url) {
                                        // headpath changes only on success. A failed upload leaves
                                        // the previous value in place and shows a toast.
                                        headpath = url;
                                        if (!TextUtils.isEmpty(headpath)) {
                                            GlideTools.load(mContext, headpath, R.mipmap.default_head, mCivIcon);
                                        }
                                    }

                                    @Override
                                    public void uploadFaild() {
                                        NToast.shortToast("上传图片失败，请稍后重试");
                                    }
                                });
                    } else {
                        // An empty image path clears headpath, so no head image is sent.
                        headpath = "";
                    }
                    if (!TextUtils.isEmpty(imagePath)) {
                        // The local file is shown at once as a preview. uploadSuccess later loads
                        // the remote URL into the same view.
                        GlideTools.loadImg(mContext, imagePath, mCivIcon);
                    }
                    break;
            }
        }
    }
}
