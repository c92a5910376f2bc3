/*
 * Runs a profile edit screen whose views start filled from an OwnMessageBean passed in the
 * "intent_ok" extra, while the presenter loads the label list that getLabelListDone splits into
 * purpose and interest choices. Dialogs, the birthday picker, the interest screen (whose choice
 * returns as a MessageEvent) and the photo picker each change the views or the fields headpath,
 * updatePurepose and interest. Pressing the toolbar menu button uploads a newly picked avatar
 * first, if any, and then updateUser sends every value to the presenter. updateUserDone then posts
 * an OwnMessageBean event and closes the screen. The EventBus registration made in initData is
 * removed in onDestroy.
 */
package com.prinero.runway.mvp.ui.my.personal;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lib.baseui.dialog.CommonListDialog;
import com.lib.utils.toast.ToastUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.orhanobut.logger.Logger;
import com.wx.wheelview.widget.WheelView;
import com.prinero.runway.R;
import com.prinero.runway.adapter.MyWheelAdapterPer;
import com.prinero.runway.api.common.HttpResult;
import com.prinero.runway.base.BaseActivity;
import com.prinero.runway.bean.LabelListBean;
import com.prinero.runway.bean.UpFileBean;
import com.prinero.runway.bean.event.MessageEvent;
import com.prinero.runway.bean.my.OwnMessageBean;
import com.prinero.runway.mvp.ui.my.personal.dialog.GenderDialog;
import com.prinero.runway.mvp.ui.my.personal.logic.PersonalInfoContract;
import com.prinero.runway.mvp.ui.my.personal.logic.PersonalInfoPresenter;
import com.prinero.runway.service.OssService;
import com.prinero.runway.util.AppUtil;
import com.prinero.runway.util.GlideTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.util.StringTools;
import com.prinero.runway.util.TakePhotoTools;
import com.prinero.runway.view.ButtomDialogView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A personal activity of own
 */
public class PersonalInfoActivity extends BaseActivity<PersonalInfoContract.View, PersonalInfoPresenter<PersonalInfoContract.View>> implements PersonalInfoContract.View {

    @BindView(R.id.person_tv_sex)
    TextView personTvSex;
    @BindView(R.id.rl_sex)
    RelativeLayout rlSex;
    @BindView(R.id.personal_head_icon)
    CircleImageView mPersonalHeadIcon;
    @BindView(R.id.persnal_fl_icon)
    FrameLayout mFlIcon;
    @BindView(R.id.personal_ed_username)
    EditText mEdUsername;
    @BindView(R.id.personal_tv_purpose)
    TextView mTvPurpose;
    @BindView(R.id.personal_tv_birthday)
    TextView mPersonalTvBirthday;
    @BindView(R.id.personal_tv_interest)
    TextView personalTvInterest;
    @BindView(R.id.person_select_Bir)
    RelativeLayout personSelectBir;
    @BindView(R.id.person_select_interest)
    RelativeLayout personSelectInterest;
    @BindView(R.id.person_select_purpose)
    RelativeLayout personSelectPurpose;
    @BindView(R.id.personal_tv_height)
    EditText personHeight;
    @BindView(R.id.personal_tv_weight)
    EditText personWeight;
    /**
     * Local path of the avatar picked in onActivityResult; while empty, saving reuses the bean's
     * existing head image URL.
     */
    private String headpath;
    /**
     * Interest value from the last MessageEvent; if empty when saving, updateUser rebuilds it from
     * the bean's labels.
     */
    private String interest;
    /**
     * Labels of category 2, filled by getLabelListDone; stays null until the label list arrives,
     * and until then the purpose dialog does not open.
     */
    private List<LabelListBean> purposeList;
    /**
     * Id of the purpose picked in the wheel dialog; 0 means none was picked yet, so updateUser
     * falls back to the bean's first gym purpose.
     */
    private int updatePurepose = 0;
    /**
     * Profile read from the intent in initData; when it is null, showData fills nothing and saving
     * sends nothing.
     */
    private OwnMessageBean ownMessageBean;
    /**
     * Labels of any category other than 2, passed to InterestActivity; null if the label list has
     * not loaded yet.
     */
    private ArrayList<LabelListBean> mInterestList;


    /**
     * Called from initView(Bundle), so the bound views already exist; the sex row gets its
     * listener here because the binding attaches no click handler to it.
     */
    private void initView() {
        // One filter shared by height and weight: returning "" rejects the typed text and
        // returning null accepts it unchanged.
        InputFilter[] filter = new InputFilter[]{new InputFilter() {
            @Override public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String destString = dest.toString();
                if (destString.contains(".")) {
                    int index = destString.indexOf(".");
                    // Example: dest "170.5" has the dot at index 3 and 5 - 3 = 2 > 1, so a digit
                    // typed at the end is refused; dest "170." gives 4 - 3 = 1 and still takes one
                    // digit.
                    if (dstart > index && dest.length() - index > 1) {//小数后只能有一位
                        return "";
                    }
                } else if (".".equals(source) && (dstart == 0 && dend == 0)) {//首位不能为小数点
                    // A dot typed into an empty field at position 0 becomes "0.", so the value
                    // never starts with a dot.
                    return "0.";
                }

                return null;
            }
        }};
        personHeight.setFilters(filter);
        personWeight.setFilters(filter);

        mEdUsername.addTextChangedListener(new TextWatcher() {
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space: "a b c" splits to ["a","b","c"] and is rejoined as "abc".
                if (s != null && s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    String newStr = "";
                    for (int i = 0; i < str.length; i++) {
                        newStr += str[i];
                    }
                    // setText fires this watcher again, but the new text has no spaces, so the
                    // second pass does nothing.
                    mEdUsername.setText(newStr);

                    try {
                        // The cursor goes back to where the edit began; if that spot lies past the
                        // shortened text the exception is caught and logged.
                        mEdUsername.setSelection(start);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override public void afterTextChanged(Editable s) {
                try {
                    // Text longer than MAX_LENGTH (12) is cut from position 12 to the end.
                    // Any exception from the range is caught, so the field is not trimmed in
                    // that case.
                    if (!TextUtils.isEmpty(s) && s.length() > MAX_LENGTH) {
                        s.delete(MAX_LENGTH, s.length());
                        ToastUtils.show("昵称请控制在12字范围内");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        rlSex.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Preselects the row whose label matches the current gender: a null bean or gender
                // "1" counts as male, and the index is 1 only if the second entry of
                // userinfo_gender_dialog_list equals that label, else 0.
                int initPosition = getResources().getStringArray(R.array.userinfo_gender_dialog_list)[1].
                        equals(getString(StringTools.equals("1", ownMessageBean == null ? "1" : ownMessageBean.getGender()) ? R.string.gender_male : R.string.gender_female)) ? 1 : 0;
                GenderDialog.build(PersonalInfoActivity.this).setTitle("请选择性别").setInitPosition(initPosition).setOnItemClickListener(new CommonListDialog.OnItemClickListener() {
                    @Override public void onItemClick(View view, int position, String item) {
                        if (!TextUtils.isEmpty(item)) {
                            // Male is stored as gender "1" and any other non-empty choice as "2";
                            // the bean keeps the value until updateUser sends it.
                            if (item.equals(getString(R.string.gender_male))) {
                                personTvSex.setText(getString(R.string.gender_male));
                                if (ownMessageBean != null) {
                                    ownMessageBean.setGender("1");
                                }
                            } else {
                                personTvSex.setText(getString(R.string.gender_female));
                                if (ownMessageBean != null) {
                                    ownMessageBean.setGender("2");
                                }
                            }
                        }
                    }
                }).show(PersonalInfoActivity.this);
            }
        });
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData; without it EventBus would keep a reference to
        // this finished activity.
        EventBus.getDefault().unregister(this);
    }

    @Override protected PersonalInfoPresenter<PersonalInfoContract.View> createPresenter() {
        return new PersonalInfoPresenter<>(this);
    }

    @Override
    protected int returnContentView() {
        return R.layout.activity_personal_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initView();
    }

    private void showData() {
        if (ownMessageBean != null) {
            // Loads the head image with default_head as the placeholder.
            GlideTools.load(this, ownMessageBean.getHead_img(), R.mipmap.default_head, mPersonalHeadIcon);
            mEdUsername.setText(ownMessageBean.getNick_name());
            personTvSex.setText(StringTools.equals("1", ownMessageBean.getGender()) ? R.string.gender_male : R.string.gender_female);
            mPersonalTvBirthday.setText(ownMessageBean.getBirthday());
            List<OwnMessageBean.LabelBean> labels = ownMessageBean.getLabel();
            if (labels != null) {
                StringBuilder sbInterest = new StringBuilder();
                for (OwnMessageBean.LabelBean label : labels) {
                    // Each interest name gets three leading spaces, so labels "run" and "swim"
                    // show as "   run   swim".
                    sbInterest.append("   " + label.getLabel_name());
                }
                personalTvInterest.setText(sbInterest);
            }
            List<OwnMessageBean.GymPurposeBean> purposeBeanList = ownMessageBean.getGym_purpose();
            if (purposeBeanList != null && purposeBeanList.size() != 0) {
                // Only the first gym purpose is shown, which matches the single id updateUser
                // sends.
                mTvPurpose.setText(purposeBeanList.get(0).getLabel_name());
            }
            personHeight.setText("" + ownMessageBean.height);
            personWeight.setText("" + ownMessageBean.weight);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Registered before the bean is read so interest events from InterestActivity reach
        // getInterest.
        EventBus.getDefault().register(this);
        ownMessageBean = getIntent().getParcelableExtra("intent_ok");
        showData();
        // The result arrives in getLabelListDone; until then the purpose and interest lists are
        // null.
        presenter.getLabelList();
    }

    /**
     * Nickname length limit enforced in afterTextChanged.
     */
    private final int MAX_LENGTH = 12;

    @OnClick({R.id.person_select_Bir, R.id.person_select_interest, R.id.person_select_purpose, R.id.toolbar_menu, R.id.personal_tv_avatar, R.id.personal_head_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toolbar_menu:
                // A newly picked avatar is uploaded first under "head_img" plus the current
                // milliseconds, and the returned URL goes into updateUser; an upload failure only
                // shows a toast and saves nothing.
                if (!TextUtils.isEmpty(headpath)) {
                    new OssService(PersonalInfoActivity.this)
                            .uploadFile("head_img" + System.currentTimeMillis(), headpath, new OssService.OssUploadFileListener() {
                                @Override
                                public void uploadSuccess(String head_img) {
                                    Logger.d(head_img);
                                    updateUser(head_img);
                                }

                                @Override
                                public void uploadFaild() {
                                    NToast.shortToast(R.string.update_userinfo_failed);
                                }
                            });
                } else if (ownMessageBean != null) {
                    // Without a new avatar the existing URL is reused; if the bean is also null,
                    // pressing save does nothing.
                    updateUser(ownMessageBean.getHead_img());
                }
                break;
            case R.id.personal_tv_avatar:
            case R.id.personal_head_icon:
                showPicDialog();
                break;
            case R.id.person_select_purpose:
                if (purposeList != null && purposeList.size() != 0) {
                    // Silently ignored until the label list has loaded with at least one purpose.
                    showPurposeDialog();
                }
                break;
            case R.id.person_select_Bir:
                AppUtil.showBottomDialog(PersonalInfoActivity.this, new AppUtil.OnClickOkListener() {
                    @Override
                    public void ok(String bir) {

                        Log.i("apputil", "date: " + bir);
                        mPersonalTvBirthday.setText(bir);
                    }
                });

                break;
            case R.id.person_select_interest:
                Intent intent = new Intent(PersonalInfoActivity.this, InterestActivity.class);
                // Passes the interest labels; the chosen result returns later through getInterest,
                // not through onActivityResult.
                intent.putParcelableArrayListExtra("intent_ok", mInterestList);
                startActivity(intent);
                break;
        }
    }

    private void showPurposeDialog() {
        View view = View.inflate(this, R.layout.dialog_selectpurpose, null);
        final TextView cancel = view.findViewById(R.id.cancel);
        final TextView sure = view.findViewById(R.id.sure);
        final WheelView wheelView = (WheelView) view.findViewById(R.id.wheelview);
        wheelView.setWheelAdapter(new MyWheelAdapterPer(this));
        // Shows three rows of the wheel at once; the background colour 0x00000000 is fully
        // transparent.
        wheelView.setWheelSize(3);

        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = ContextCompat.getColor(this, R.color.colorGray_999999);
        style.selectedTextColor = ContextCompat.getColor(this, R.color.colorBlack_333333);
        style.backgroundColor = 0x00000000;
        wheelView.setStyle(style);

        final ButtomDialogView myDialog = new ButtomDialogView(this, view, true);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                myDialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Both the id and the name come from the same selected LabelListBean, so the
                // stored id and the shown text agree.
                updatePurepose = ((LabelListBean) wheelView.getSelectionItem()).getId();
                mTvPurpose.setText(((LabelListBean) wheelView.getSelectionItem()).getLabel_name());
                myDialog.dismiss();
            }
        });
        // Data is set after the listeners; purposeList is non-null and non-empty here because
        // onViewClicked checks it first.
        wheelView.setWheelData(purposeList);
        myDialog.show();
    }


    private void showPicDialog() {
        View view = View.inflate(this, R.layout.dialog_select_pic, null);
        TextView dialogPai = view.findViewById(R.id.dialog_pai);
        TextView dialogPic = view.findViewById(R.id.dialog_pic);
        final ButtomDialogView myDialog = new ButtomDialogView(this, view, true);
        dialogPai.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // The camera path needs the storage permission first; the gallery path below calls
                // the picker directly.
                getPermission();
                myDialog.dismiss();
            }
        });

        dialogPic.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                TakePhotoTools.getPic(PersonalInfoActivity.this);
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }

    /**
     * 获取权限
     */
    private void getPermission() {
        RxPermissions permissions = new RxPermissions(this);
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override public void onSubscribe(Disposable d) {

            }

            @Override public void onNext(Boolean aBoolean) {
                // Only a granted permission opens the camera; a denial or an error leaves the
                // screen unchanged.
                if (aBoolean)
                    TakePhotoTools.TakePhoto(PersonalInfoActivity.this);
            }

            @Override public void onError(Throwable e) {
            }

            @Override public void onComplete() {
            }
        });
    }

    @Override
    protected void initToolbarStyle() {
        super.initToolbarStyle();
        toolbar_title.setText(R.string.personal_information);
        toolbarMenu.setText(R.string.save_personal_information);
        toolbarMenu.setVisibility(View.VISIBLE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Takes only the first picked item and prefers its compressed path; headpath is
                // kept for upload on save and shown at once as a preview.
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    LocalMedia media = selectList.get(0);
                    if (media.isCompressed())
                        headpath = media.getCompressPath();
                    else
                        headpath = media.getPath();
                    if (!TextUtils.isEmpty(headpath))
                        GlideTools.loadImg(mContext, headpath, mPersonalHeadIcon);
                    break;
            }
        }
    }

    @Override public void getLabelListDone(List<LabelListBean> labelListBeans) {
        // The lists are rebuilt on every call, so a repeated result replaces the earlier split
        // instead of adding to it.
        purposeList = new ArrayList<>();
        mInterestList = new ArrayList<>();
        for (LabelListBean bean : labelListBeans) {
            //2-健身目的标签，其余为兴趣标签
            if (bean.getLabel_category() == 2) {
                purposeList.add(bean);
            } else {
                mInterestList.add(bean);
            }
        }
    }

    @Override public void uploadFileDone(UpFileBean upFileBean) {
        // A null result is ignored and no update is sent.
        if (upFileBean != null) {
            updateUser(upFileBean.getUrl());
        }
    }

    private void updateUser(String headurl) {
        String nickName = StringTools.getEdittextString(mEdUsername);
        String birth = StringTools.getTextviewString(mPersonalTvBirthday);
        // Fallback when no interest was picked: label ids 3, 7, 9 join as "3,7,9", with no
        // trailing comma.
        if (TextUtils.isEmpty(interest) && ownMessageBean != null) {
            List<OwnMessageBean.LabelBean> label = ownMessageBean.getLabel();
            if (label != null) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < label.size(); i++) {
                    sb.append(label.get(i).getId());
                    if (i != label.size() - 1) //不等于最后一个就拼一个","
                        sb.append(",");
                }
                interest = sb.toString();
            }
        }
        if (updatePurepose == 0 && ownMessageBean != null && ownMessageBean.getGym_purpose() != null && ownMessageBean.getGym_purpose().size() != 0) {
            updatePurepose = ownMessageBean.getGym_purpose().get(0).getId();
        }
        String height = personHeight.getEditableText().toString();
        // A trailing dot gets a zero appended, so "170." is sent as "170.0", and the field is
        // updated to match.
        if (height.endsWith(".")) {
            height = height + "0";
            personHeight.setText(height);
        }
        String weight = personWeight.getEditableText().toString();
        if (weight.endsWith(".")) {
            weight = weight + "0";
            personWeight.setText(weight);
        }
        // Gender comes from the bean, which the gender dialog has updated; the user id is read
        // from SPUtils.
        if (ownMessageBean != null)
            presenter.updateUser(SPUtils.getUserId(this), nickName, ownMessageBean.getGender(), birth, headurl, updatePurepose, interest, height, weight);
    }

    @Override public void updateUserDone(HttpResult httpResult) {
        NToast.shortToast(httpResult.getMessage());
        // Posts an empty OwnMessageBean on the default bus before the screen closes.
        EventBus.getDefault().post(new OwnMessageBean());
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getInterest(MessageEvent event) {
        // The id value is stored even when empty, which sends updateUser back to the bean's
        // labels; content1 is only the text shown.
        interest = event.getContent();
        if (!TextUtils.isEmpty(interest)) {
            personalTvInterest.setText(event.getContent1());
        }
    }

    @Override
    protected boolean setLightStatusBar() {
        // Asks the base activity for a light status bar.
        return true;
    }
}
