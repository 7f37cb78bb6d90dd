/*
 * Runs the second step of publishing a demand: it takes the PublishEntity filled on the previous
 * screen, lets the user pick up to nine images through PictureSelector and any number of files
 * through the system picker, then uploads them and publishes. On commit the image paths are
 * uploaded first and their URLs go into the entity; then any attached files are uploaded, and
 * finally the entity is sent as JSON through the presenter. onPublished closes both release
 * screens, posts a refresh event and opens the demand list. selectedMedia, fileEntities and
 * fileUrlBeans are shared between the pickers, the adapters and the upload callbacks.
 */
package com.rm.retail.release.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.rm.base.util.AppContext;
import com.rm.base.util.FileUtils;
import com.rm.base.util.ToastUtils;
import com.rm.base.bus.RxBus;
import com.rm.base.image.ImageManager;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.UriUtils;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.upload.FileUploader;
import com.rm.retail.me.view.BigPhotoActivity;
import com.rm.retail.me.view.MyNeedActivity;
import com.rm.retail.release.contract.ReleaseContract;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.FileEntity;
import com.rm.retail.release.model.entity.PublishEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.present.ReleasePresent;
import com.rm.retail.release.view.adapter.FileListAdapter;
import com.rm.retail.release.view.adapter.GridImageAdapter;

import java.util.ArrayList;
import java.util.List;

public class ReleaseNeedTowActivity extends BaseActivity implements ReleaseContract.ReleaseView {
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvImages;
    /**
     * Assigned only in attachPresenter; every publishRequest call goes through it, so it must be
     * attached before a commit.
     */
    private ReleasePresent present;
    /**
     * Read from the launching Intent; upload results are written into it before it is serialized
     * to JSON.
     */
    private PublishEntity entity;
    /**
     * 选择的多媒体资源
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private GridImageAdapter imageAdapter;
    /**
     * Rebuilt from selectedMedia on every commit, one path per selected image in selection order.
     */
    private List<String> picPaths = new ArrayList<>();
    /**
     * Rebuilt from fileEntities in uploadFiles, and its indexes are matched against the returned
     * URLs.
     */
    private List<String> filePaths = new ArrayList<>();

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release_need_tow);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Reads the entity under the same key that start writes.
        entity = (PublishEntity) getIntent().getExtras().getSerializable("entity");
        // Points the entity at the same list instance that uploadFiles later clears and refills.
        entity.setFileUrlList(fileUrlBeans);
        // Registers the presenter as a lifecycle observer; the activity reaches it only through
        // the present field set in attachPresenter.
        getLifecycle().addObserver(new ReleasePresent(this));
        viewBar.setTitleText(getString(R.string.Get_demand));
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        // Three-column grid of selected image thumbnails.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.GridAddClickListener() {
            @Override
            public void onAddClick() {
                // Allows picking 1 to 9 images, with the camera and compression on. The current
                // selection is passed in so that reopening shows it preselected, and the result
                // returns to onActivityResult under CHOOSE_REQUEST.
                PictureSelector.create(ReleaseNeedTowActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)//同步true或异步false 压缩 默认同步
                        .imageEngine(ImageManager.getInstance())
                        .freeStyleCropEnabled(true)
                        .selectionMedia(selectedMedia)// 是否传入已选图片
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        imageAdapter.setItemClickListener(new GridImageAdapter.GridItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Opens the full-size viewer with the adapter's path at the tapped position.
                Intent intent = new Intent(ReleaseNeedTowActivity.this, BigPhotoActivity.class);
                intent.putExtra("LocalMedia", imageAdapter.getPaths().get(position));
                ReleaseNeedTowActivity.this.startActivity(intent);
            }
        });
        rvImages.setAdapter(imageAdapter);

        rvFile.setLayoutManager(new LinearLayoutManager(this));
        // The adapter shares the fileEntities list, so an add or remove followed by
        // notifyDataSetChanged updates what is shown.
        fileAdapter = new FileListAdapter(this, R.layout.item_file, fileEntities);
        fileAdapter.setItemClickListener(new FileListAdapter.FileItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Tapping a file entry removes it from the attachments.
                fileEntities.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
        rvFile.setAdapter(fileAdapter);
    }

    @OnClick({R.id.tv_previous, R.id.tv_commit, R.id.btn_open_file})
    public void onViewClicked(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_previous) {
            this.finish();
        } else if (viewId == R.id.tv_commit) {
            // Images are required and files are optional: an empty selection stops here with a
            // toast, before any dialog is shown or upload started.
            collectPicPaths();
            if (picPaths.size() == 0) {
                ToastUtils.show(getString(R.string.Please_select_an_image_to_upload));
                return;
            }
            // The loading dialog stays up across both uploads and the publish request; it is
            // closed in the failure callbacks or in onPublished.
            showLoadingDialog();
            FileUploader.getInstance().upload(this, picPaths, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(List<String> imageUrls) {
                    // With attachments, publishing waits for uploadFiles; without them it is sent
                    // at once. For example, two images and no files make one upload call, then
                    // publishRequest.
                    entity.setPicUrlList(imageUrls);
                    if (fileEntities.size() > 0) {
                        uploadFiles();
                    } else {
                        present.publishRequest(JSON.toJSONString(entity));
                    }
                }

                @Override
                public void onFailure() {
                    ToastUtils.show(getString(R.string.upload_failed));
                    dismissLoadingDialog();
                }

                @Override
                public void onProgress(double progress) {
                }
            });
        } else if (viewId == R.id.btn_open_file) {
            openFilePicker();
        }
    }

    private void uploadFiles() {
        // Cleared first so that repeated commits do not pile up paths from earlier attempts.
        filePaths.clear();
        for (int i = 0; i < fileEntities.size(); i++) {
            filePaths.add(fileEntities.get(i).getPath());
        }
        FileUploader.getInstance().upload(this, filePaths, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> fileUrls) {
                // Each returned URL is paired with the path at the same index to get its file
                // name, so this depends on the URLs coming back in the order the paths were sent.
                // For example, paths [p0, p1] and URLs [u0, u1] give beans (name of p0, u0) and
                // (name of p1, u1).
                fileUrlBeans.clear();
                for (int i = 0; i < fileUrls.size(); i++) {
                    PublishEntity.FileUrlListBean fileUrl = new PublishEntity.FileUrlListBean();
                    fileUrl.setFileName(FileUtils.getFileName(filePaths.get(i)));
                    fileUrl.setFileUrl(fileUrls.get(i));
                    fileUrlBeans.add(fileUrl);
                }
                entity.setFileUrlList(fileUrlBeans);
                present.publishRequest(JSON.toJSONString(entity));
            }

            @Override
            public void onFailure() {
                // On failure this switches to the UI thread before it shows the toast and closes
                // the dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(getString(R.string.upload_failed));
                        dismissLoadingDialog();
                    }
                });
            }

            @Override
            public void onProgress(double progress) {
            }
        });

    }

    /**
     * Does nothing for a null activity; the entity is passed as a Serializable under "entity", the
     * key that initData reads.
     */
    public static void start(Activity activity, PublishEntity entity) {
        if (activity == null) {
            return;
        }
        Intent starter = new Intent(activity, ReleaseNeedTowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("entity", entity);
        starter.putExtras(bundle);
        activity.startActivity(starter);
    }

    /**
     * The category callbacks of the shared view contract are not used on this screen.
     */
    @Override
    public void showCategories(CategoryEntity categoryEntity) {
    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> subCategoryEntities) {

    }

    @Override
    public void onPublished() {
        dismissLoadingDialog();
        ToastUtils.show(getString(R.string.Published_successfully));
        List<Activity> activityStack = AppContext.activityStack;
        // Walks the stack from the top down, so removing an entry does not shift the entries still
        // to be visited. For example, [Main, ReleaseNeed, ReleaseNeedTow] finishes and removes
        // index 2, then index 1, leaving [Main].
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            if (activityStack.get(i) instanceof ReleaseNeedTowActivity ||
                    activityStack.get(i) instanceof ReleaseNeedActivity) {
                activityStack.get(i).finish();
                activityStack.remove(i);
            }
        }
        // Tells subscribers to reload the demand list, then opens that list using this finishing
        // activity as the starting context.
        RxBus.getInstance().post("refresh_list_need");
        MyNeedActivity.start(this);
    }

    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void attachPresenter(BasePresent present) {
        this.present = (ReleasePresent) present;
    }

    /**
     * Chooses a path for each item: the cropped file if it was only cropped, the compressed file
     * if it was compressed, and the original path otherwise.
     */
    private void collectPicPaths() {
        picPaths.clear();
        for (LocalMedia media : selectedMedia) {
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }
            picPaths.add(path);
        }
    }

    private FileListAdapter fileAdapter;
    /**
     * Must differ from PictureConfig.CHOOSE_REQUEST, because both are case labels in the switch in
     * onActivityResult.
     */
    public static final int REQUEST_PICK_FILE = 100;

    @BindView(R.id.ll_add_file)
    LinearLayout llAddFile;

    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    /**
     * Attachments chosen in the file picker; fileAdapter shows this list and uploadFiles reads it.
     */
    private List<FileEntity> fileEntities = new ArrayList<>();
    /**
     * The same instance is handed to the entity in initData and refilled after each file upload.
     */
    private List<PublishEntity.FileUrlListBean> fileUrlBeans = new ArrayList<>();

    private void openFilePicker() {
        // 使用系统的文件选择器
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // Accepts any MIME type; the openable category limits results to content that can be
        // opened as a stream.
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_PICK_FILE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as from a cancelled picker, leaves everything unchanged.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Replaces the selection rather than appending to it; because the picker was given
                // the old selection, the result holds the full current set.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                imageAdapter.setMedia(selectedMedia);
                imageAdapter.notifyDataSetChanged();
                break;
            case REQUEST_PICK_FILE:
                Uri fileUri = data.getData();
                FileEntity fileEntity = new FileEntity();
                // Turns the content Uri into a file path because uploadFiles works with paths;
                // each pick appends one entry, with no check for duplicates.
                fileEntity.setPath(UriUtils.getPathFromUri(this, fileUri));
                fileEntities.add(fileEntity);
                fileAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }
}
