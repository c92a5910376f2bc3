/*
 * Lets a user file a device repair request from six text fields and a three-column grid of picked
 * photos and videos, then uploads each attachment and submits the form once every upload reports
 * back. init builds the placeholder "add" tile and picks a cache folder for compressed images.
 * setUpView seeds the grid with that tile, opens the media picker when it is tapped, and gates the
 * confirm button on the fields and the phone format. Picker results go through onActivityResult
 * into addToData, which keeps the shared data list, the pic and video counters and the adapter in
 * step. Confirm calls upload, whose per-file callbacks each call equipmentRepair; that method
 * passes the collected URLs as JSON to the presenter, which answers through
 * equipmentRepairSuccess.
 */
package com.prinero.runway.mvp.ui.my.set.repair.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.prinero.runway.R;
import com.prinero.runway.base.BaseFragment;
import com.prinero.runway.bean.UploadContentBean;
import com.prinero.runway.bean.my.PicBean;
import com.prinero.runway.bean.my.RepairBean;
import com.prinero.runway.mvp.ui.my.set.repair.logic.RepairContract;
import com.prinero.runway.mvp.ui.my.set.repair.logic.RepairPresenter;
import com.prinero.runway.service.OssService;
import com.prinero.runway.util.EditsCheckUtil;
import com.prinero.runway.util.GsonJsonTools;
import com.prinero.runway.util.NToast;
import com.prinero.runway.util.SPUtils;
import com.prinero.runway.view.YJDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RepairRequestFragment extends BaseFragment<RepairContract.View, RepairPresenter<RepairContract.View>> implements RepairContract.View {
    @BindView(R.id.et_name_content)
    EditText et_name_content;
    @BindView(R.id.et_phone_content)
    EditText et_phone_content;
    @BindView(R.id.et_adress_content)
    EditText et_adress_content;
    @BindView(R.id.sn_code_content)
    EditText sn_code_content;
    @BindView(R.id.buy_channel_content)
    EditText buy_channel_content;
    @BindView(R.id.et_repair_content)
    EditText et_repair_content;
    @BindView(R.id.rv_repriar)
    RecyclerView rv_repriar;
    @BindView(R.id.bt_confirm_repair)
    Button bt_confirm_repair;
    /**
     * Grid contents, shared with the adapter by reference; the add tile, when present, is kept as
     * the last entry.
     */
    List<PicBean> data = new ArrayList<>();
    /**
     * Count of images currently in data. addToData raises it up to a cap of 9 and the adapter's
     * delete button lowers it.
     */
    int pic = 0;
    /**
     * Count of videos currently in data, capped at 3 the same way.
     */
    int video = 0;
    RepairAdapter adapter;
    /**
     * Placeholder tile with an empty type and path. The click handler recognises it by its bitmap
     * instance, and upload recognises it by its empty type.
     */
    PicBean picBean_add;
    /**
     * Folder the picker writes compressed images into; set in init.
     */
    String path;
    /**
     * Result of the latest phone-number check, combined with the other field checks to enable the
     * confirm button.
     */
    Boolean isPhone = false;
    /**
     * Remote URLs from successful uploads, collected until equipmentRepair sees every grid entry
     * accounted for.
     */
    List<String> url_pic = new ArrayList<>();
    List<String> url_video = new ArrayList<>();
    /**
     * Number of placeholder entries seen by the current upload pass, so the completion count in
     * equipmentRepair includes them.
     */
    int add = 0;

    public static final RepairRequestFragment newInstance() {
        return new RepairRequestFragment();
    }

    @Override
    public void init() {
        super.init();
        String state = Environment.getExternalStorageState();
        // Uses the app's internal cache only when external storage is not mounted and is
        // removable; otherwise it uses the external cache directory.
        String canUse = !Environment.MEDIA_MOUNTED.equals(state)
                && Environment.isExternalStorageRemovable()
                ? getContext().getCacheDir().getPath()
                : getContext().getExternalCacheDir().getPath();
        path = canUse;
        // Decoded once, so every use of the add tile shares the same Bitmap; setUpView's click
        // handler compares against it by reference.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.repair_pic);
        picBean_add = new PicBean("", "", bitmap);
    }

    @Override
    protected RepairPresenter<RepairContract.View> createPresenter() {
        return new RepairPresenter<>(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker return is handled; a cancelled pick leaves the grid unchanged.
        if (resultCode == Activity.RESULT_OK) {
            List<LocalMedia> selectList;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    addToData(selectList);
                    break;
            }
        }
    }

    private void addToData(List<LocalMedia> selectList) {
        // Drops the last entry, expected to be the add tile, so new media lands before it and the
        // tile can be re-appended at the end.
        data.remove(data.size() - 1);
        for (LocalMedia localMedia : selectList) {
            Bitmap bitmap;
            switch (localMedia.getPictureType()) {
                // A JPEG is added only when the picker produced a compressed copy, and the grid
                // stores that compressed path. Picture types other than the two cases match
                // nothing and are skipped.
                case "image/jpeg":
                    // The cap is checked per item. For example, picking 5 images with 6 already
                    // present adds 3 and shows the toast for each of the other 2.
                    if (pic < 9) {
                        if (localMedia.isCompressed()) {
                            bitmap = BitmapFactory.decodeFile(localMedia.getCompressPath());
                            data.add(new PicBean(localMedia.getPictureType(), localMedia.getCompressPath(), bitmap));
                            pic++;
                        }
                    } else {
                        NToast.shortToast("最多添加9张图片");
                    }
                    break;
                case "video/mp4":
                    if (video < 3) {
                        // Decodes a representative frame of the video as the thumbnail, while the
                        // original file path is kept for upload.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(localMedia.getPath());
                        bitmap = media.getFrameAtTime();
                        data.add(new PicBean(localMedia.getPictureType(), localMedia.getPath(), bitmap));
                        video++;
                    } else {
                        NToast.shortToast("最多添加3个视频");
                    }
                    break;
            }
        }
        // The add tile comes back while either cap still has room; for example, 9 images and 1
        // video still show it.
        if (pic < 9 || video < 3) {
            data.add(picBean_add);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.bt_confirm_repair, R.id.sn_code_tag})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_confirm_repair:
                // A size of 1 means the grid holds only the add tile, so there is nothing to
                // upload.
                if (data.size() == 1) {
                    NToast.shortToast("请上传图片");
                } else {
                    upload();
                }
                break;
            case R.id.sn_code_tag:
                showSNCodePositionDialog();
                break;
        }
    }

    private void showSNCodePositionDialog() {
        Context context = this.getContext();
        FragmentManager fm = this.getChildFragmentManager();
        // The tag check stops repeated taps from stacking a second copy of the dialog.
        if (fm == null || fm.findFragmentByTag("SN_CODE_POSITION") != null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_sn_code_position_dialog, null);
        YJDialogFragment dialog = YJDialogFragment.newInstance(context);
        dialog.setCancelable(true);
        dialog.setView(view);
        dialog.setTitle(R.string.how_to_find_sn_code);
        dialog.show(fm, "SN_CODE_POSITION");
    }

    private void upload() {
        // Reset before counting, because equipmentRepair compares add plus the uploaded URLs
        // against data.size().
        add = 0;
        OssService ossService = new OssService(getContext());
        // Each image or video starts its own asynchronous upload; the add tile is only counted.
        for (int i = 0; i < data.size(); i++) {
            switch (data.get(i).getType()) {
                case "":
                    add++;
                    break;
                case "image/jpeg":
                    uploadPic(ossService, data.get(i).getPath());
                    break;
                case "video/mp4":
                    uploadVideo(ossService, data.get(i).getPath());
                    break;
            }

        }
    }

    private void uploadVideo(OssService ossService, String url) {
        // The current time in milliseconds is passed as the upload's object name.
        ossService.uploadFile(System.currentTimeMillis() + "", url,
                new OssService.OssUploadFileListener() {
                    @Override
                    public void uploadSuccess(String ossUrl) {
                        // Each success triggers a completion check; only the call that brings the
                        // total level with data.size() submits.
                        url_video.add(ossUrl);
                        equipmentRepair();
                    }

                    @Override
                    public void uploadFaild() {

                    }
                });
    }

    private void uploadPic(OssService ossService, String url) {
        ossService.uploadFile(System.currentTimeMillis() + "", url,
                new OssService.OssUploadFileListener() {
                    @Override
                    public void uploadSuccess(String ossUrl) {
                        url_pic.add(ossUrl);
                        equipmentRepair();
                    }

                    @Override
                    public void uploadFaild() {

                    }
                });
    }

    private void equipmentRepair() {
        // Example: two images, one video and the add tile give a data.size() of 4. With add at 1,
        // the third successful upload makes 1 + 1 + 2 = 4, and the request is sent.
        if ((add + url_video.size() + url_pic.size()) == data.size()) {
            List<UploadContentBean> list = new ArrayList<>();
            // Images come first, then videos, each in the order their uploads finished.
            for (String s : url_pic) {
                // 1 = picture
                list.add(new UploadContentBean(1, s));
            }
            for (String s : url_video) {
                // 2 = video
                list.add(new UploadContentBean(2, s));
            }
            // Field values are read when the last upload finishes, not when confirm was tapped.
            presenter.equipmentRepair(SPUtils.getUserId(getContext()), et_phone_content.getText().toString()
                    , et_name_content.getText().toString(), et_adress_content.getText().toString()
                    , sn_code_content.getText().toString(), buy_channel_content.getText().toString()
                    , et_repair_content.getText().toString(), GsonJsonTools.object2Json(list));
        }
    }

    @Override
    public void equipmentRepairSuccess(boolean success, String msg) {
        Activity activity = getActivity();
        // The answer can arrive after the user has left, so a missing or finishing activity makes
        // this a no-op.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (success) {
            NToast.shortToast(R.string.request_repair_success);
            // Success leaves the screen through the back stack; on failure the form stays and the
            // server message is shown.
            activity.onBackPressed();
        } else {
            NToast.shortToast(getString(R.string.request_repair_fail, msg));
        }
    }

    @Override
    protected int setLayoutResourceID() {
        return R.layout.fragment_repair_submit;
    }

    @Override
    protected void setUpData() {
    }

    @Override
    protected void setUpView() {
        // Clears first, so a rebuilt view starts with only the add tile while reusing the same
        // list object the adapter holds.
        data.clear();
        data.add(picBean_add);
        adapter = new RepairAdapter(data, getContext());
        rv_repriar.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_repriar.setAdapter(adapter);
        adapter.setOnItemClickListener(new onItemClickListener() {
            @Override
            public void onItemClicked(int position) {
                // Only the add tile opens the picker; tapping a media thumbnail does nothing here.
                if (data.get(position).getBitmap() == picBean_add.getBitmap()) {
                    // The limits here apply to one picker session only: up to 9 items of any type,
                    // no GIFs, videos up to 120 seconds, and images compressed into path.
                    // addToData applies the running caps of 9 images and 3 videos.
                    PictureSelector.create(RepairRequestFragment.this)
                            .openGallery(PictureMimeType.ofAll())
                            .maxSelectNum(9)
                            .imageSpanCount(4)
                            .selectionMode(PictureConfig.MULTIPLE)
                            .previewImage(true)
                            .enablePreviewAudio(false)
                            .compress(true)
                            .compressSavePath(path)
                            .minimumCompressSize(100)
                            .isGif(false)
                            .videoMaxSecond(120)
                            .forResult(PictureConfig.CHOOSE_REQUEST);
                }
            }
        });
        // Watches all six fields; the listener registered below enables confirm only when the
        // utility's flag is true and the phone check also passes.
        new EditsCheckUtil.textChangeListener(bt_confirm_repair)
                .addAllEditText(et_name_content, et_phone_content,
                        et_adress_content, et_repair_content,
                        sn_code_content, buy_channel_content);
        EditsCheckUtil.setChangeListener(new EditsCheckUtil.IEditTextChangeListener() {
            @Override
            public void textChange(boolean flag) {
                bt_confirm_repair.setEnabled(flag && isPhone);
            }
        });
        et_phone_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Accepts exactly 11 digits starting with 1 after trimming, so a leading 0, 10
                // digits or 12 digits all fail.
                String phone = s.toString().trim();
                String regex = "^1\\d{10}$";
                Pattern pattern = Pattern.compile(regex);
                Matcher matcher = pattern.matcher(phone);
                isPhone = matcher.matches();
                // This watcher sets the button from the phone check alone, without the other
                // fields' flag.
                bt_confirm_repair.setEnabled(isPhone);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onFetchRepairListResult(boolean success, String message, List<RepairBean> list) {

    }

    /**
     * Renders the shared data list as thumbnails with a delete badge, and updates the fragment's
     * counters when an item is removed.
     */
    public class RepairAdapter extends RecyclerView.Adapter<RepairAdapter.ViewHolder> {
        private List<PicBean> data;
        private Context context;
        private onItemClickListener listener;

        public RepairAdapter(List<PicBean> data, Context context) {
            // Keeps the fragment's own list, so changes made by the fragment appear after
            // notifyDataSetChanged.
            this.data = data;
            this.context = context;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_repair_snapshot, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            Glide.with(context).load(data.get(position).getBitmap()).into(holder.imageView);
            // Entries with an empty path, which is only the add tile, get no delete badge.
            if (TextUtils.isEmpty(data.get(position).getPath())) {
                holder.ivDelete.setVisibility(View.GONE);
            } else {
                holder.ivDelete.setVisibility(View.VISIBLE);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // position is fixed at bind time; the full refresh after each change
                        // rebinds every row, so the captured positions stay current.
                        listener.onItemClicked(position);
                    }
                }
            });
            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lowers the matching counter so addToData's caps free up the slot.
                    switch (data.get(position).getType()) {
                        case "image/jpeg":
                            pic--;
                            break;
                        case "video/mp4":
                            video--;
                            break;
                    }
                    data.remove(data.get(position));
                    // A full refresh is used rather than an item-level notify, which also rebinds
                    // the positions captured in the click handlers.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView ivDelete;
            ImageView imageView;

            public ViewHolder(View itemView) {
                super(itemView);

                imageView = itemView.findViewById(R.id.iv_item_repair);
                ivDelete = itemView.findViewById(R.id.iv_delete_item);
            }
        }

        public void setOnItemClickListener(onItemClickListener listener) {
            this.listener = listener;
        }

    }

    /**
     * Callback for taps on a grid thumbnail, given the adapter position.
     */
    public interface onItemClickListener {
        void onItemClicked(int position);
    }
}
