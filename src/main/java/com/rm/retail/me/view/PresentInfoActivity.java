/*
 * Lets the signed-in user change their name and avatar. initListeners fills the form from the
 * session user. Tapping the head opens a single-image picker, and its result in onActivityResult
 * replaces selectedMedia and shows a preview. Saving first uploads the chosen image if there is
 * one and uses the first returned URL as avatarUrl. It then sends the non-empty avatar and name
 * through the presenter. On success, showUserInfoUpdated posts "update_user_info" on RxBus and
 * closes the screen.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rm.base.util.ToastUtils;
import com.rm.base.bus.RxBus;
import com.rm.base.image.ImageManager;
import com.rm.retail.R;
import com.rm.retail.upload.FileUploader;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.entity.UserEntity;
import com.rm.retail.common.widget.CircleImageView;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.MeContract;
import com.rm.retail.me.present.MePresent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PresentInfoActivity extends BaseActivity implements MeContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.iv_user_head)
    CircleImageView ivUserHead;
    @BindView(R.id.et_user_name)
    EditText etUserName;
    private MePresent present;
    private Map<String, String> params = new HashMap<>();
    /**
     * Starts empty, takes the session avatar, and is replaced by the uploaded URL; it is sent only
     * when it is not empty.
     */
    private String avatarUrl = "";
    /**
     * Passed back to the picker so that the earlier choice appears selected; if it is not empty
     * when saving, an upload happens first.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * A reused buffer that getMediaPaths rebuilds on each call.
     */
    private List<String> mediaPaths = new ArrayList<>();


    @Override
    public void initVariables() {
        setContentView(R.layout.activity_present_info);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The field present is set only through attachPresenter, not here.
        getLifecycle().addObserver(new MePresent(this));
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(getString(R.string.personal_center));
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no session user the form stays empty and avatarUrl stays "", so saving sends only a
        // typed name.
        UserEntity user = SessionManager.getInstance().getUser();
        if (user != null) {
            etUserName.setText(user.getUserName());
            avatarUrl = user.getAvatar();
            // The same drawable is used for both the placeholder and the error image.
            ImageManager.getInstance().loadIntoWithPlaceholder(this, user.getAvatar(), ivUserHead,
                    R.drawable.ic_home_mine, R.drawable.ic_home_mine);
        }
    }

    public static void start(Activity activity) {
        // A null activity is ignored, so there is nothing to start from.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, PresentInfoActivity.class);
        activity.startActivity(intent);
    }

    @OnClick({R.id.btn_save, R.id.ll_head})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head:
                // Opens the gallery for exactly one image, with the camera allowed, compression on
                // and cropping off; the result comes back to onActivityResult under
                // CHOOSE_REQUEST.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .imageEngine(ImageManager.getInstance())
                        .freeStyleCropEnabled(true)
                        .selectionMedia(selectedMedia)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
                break;
            case R.id.btn_save:
                // Cleared so that keys from an earlier save attempt are not sent again.
                params.clear();
                if (selectedMedia.size() > 0) {
                    // The loading dialog is shown only on the upload path, and onFailure below
                    // dismisses it.
                    showLoadingDialog();
                    FileUploader.getInstance().upload(this, getMediaPaths(), new FileUploader.UploadCallback() {
                        @Override
                        public void onProgress(double fraction) {
                        }

                        @Override
                        public void onSuccess(List<String> urls) {
                            // An empty URL list keeps the previous avatarUrl, so the old avatar is
                            // sent again.
                            if (urls.size() > 0) {
                                avatarUrl = urls.get(0);
                            }
                            saveUserInfo();
                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(PresentInfoActivity.this.getString(R.string.upload_failed));
                            dismissLoadingDialog();
                        }
                    });
                } else {
                    saveUserInfo();
                }
                break;
            default:
                break;
        }
    }

    private void saveUserInfo() {
        // TextUtils.isEmpty also treats null as empty, which covers a session avatar that is null.
        if (!TextUtils.isEmpty(avatarUrl)) {
            params.put("avatar", avatarUrl);
        }
        // Example: the text "  Ann " is sent as "Ann", while a blank name is left out; with no
        // avatar either, params goes out empty.
        String userName = etUserName.getText().toString().trim();
        if (!TextUtils.isEmpty(userName)) {
            params.put("userName", userName);
        }
        present.updateUserInfo(params);
    }

    private List<String> getMediaPaths() {
        mediaPaths.clear();
        for (LocalMedia localMedia : selectedMedia) {
            String path;
            // A cut-only image uses the cut path, any compressed image uses the compressed path
            // (including one that was also cut), and any other image uses the original path.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                path = localMedia.getCutPath();
            } else path = (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) ? localMedia.getCompressPath() : localMedia.getPath();
            mediaPaths.add(path);
        }
        return mediaPaths;
    }

    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showUserInfoUpdated() {
        ToastUtils.showRes(R.string.update_completed);
        // Screens subscribed to "update_user_info" can refresh their copy of the user before this
        // one closes.
        RxBus.getInstance().post("update_user_info");
        finish();
    }

    @Override
    public void showUserInfo(UserEntity entity) {

    }

    @Override
    public void attachPresenter(BasePresent presenter) {
        this.present = (MePresent) presenter;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns null data, so the selection and the preview stay as they
        // were.
        if (data == null) {
            return;
        }
        if (requestCode == PictureConfig.CHOOSE_REQUEST) {
            // 图片选择结果回调
            selectedMedia.clear();
            // The old selection is replaced, not added to; an empty result leaves the preview
            // unchanged.
            selectedMedia.addAll(PictureSelector.obtainMultipleResult(data));
            if (selectedMedia.size() > 0) {
                LocalMedia localMedia = selectedMedia.get(0);
                // LocalMedia 里面返回三种path
                // 1.media.getPath(); 为原图path
                // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                // 如果裁剪并压缩了，以压缩路径为准
                String path;
                if (localMedia.isCut() && !localMedia.isCompressed()) {
                    path = localMedia.getCutPath();
                } else path = (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) ? localMedia.getCompressPath() : localMedia.getPath();
                // This only shows a preview; the upload happens when save is tapped.
                ImageManager.getInstance().loadFile(this, new File(path), ivUserHead);
            }
        }
    }
}
