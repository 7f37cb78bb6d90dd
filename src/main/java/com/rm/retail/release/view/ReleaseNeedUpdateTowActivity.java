/*
 * Second step of updating a need. It takes a NeedDetailEntity and a NeedUpdateEntity from the
 * start intent and shows the need's existing remote images and files. The user can add pictures
 * from the gallery or camera and any openable file from the system chooser. On commit, new local
 * images are uploaded first, then new local files. Each result is merged with the entries that
 * were already remote, written into updateEntity, and sent as JSON through the presenter. The
 * presenter answers through the ReleaseView callbacks, and onPublished ends the flow by posting a
 * refresh event and opening the needs list.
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
import com.rm.base.bus.RxBus;
import com.rm.base.image.ImageManager;
import com.rm.base.util.FileUtils;
import com.rm.base.util.ToastUtils;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.UriUtils;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedUpdateEntity;
import com.rm.retail.me.view.BigPhotoActivity;
import com.rm.retail.me.view.MyNeedActivity;
import com.rm.retail.release.contract.ReleaseContract;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.FileEntity;
import com.rm.retail.release.model.entity.FileUrlListBean;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.present.ReleasePresent;
import com.rm.retail.release.view.adapter.FileListAdapter;
import com.rm.retail.release.view.adapter.GridImageUpdateAdapter;
import com.rm.retail.upload.FileUploader;

import java.util.ArrayList;
import java.util.List;

/**
 * 更细需求第二页
 */
public class ReleaseNeedUpdateTowActivity extends BaseActivity implements ReleaseContract.ReleaseView {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvImages;
    @BindView(R.id.ll_add_file)
    LinearLayout llAddFile;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    /**
     * Holds two kinds of image: remote names from getUrls and locally picked files from getPaths.
     * Commit and preview both rely on this split.
     */
    private GridImageUpdateAdapter imageAdapter;
    private FileListAdapter fileAdapter;
    private ReleasePresent present;
    /**
     * The last gallery result, passed back as selectionMedia so the picker reopens with those
     * items already ticked. It is replaced wholesale on each result.
     */
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    /**
     * Rebuilt by uploadFiles on every commit. Index i here is paired with index i of the URLs
     * returned by the upload to build each file's name and URL.
     */
    private List<String> localPaths = new ArrayList<>();
    /**
     * File entries that already have a remote bean. They are carried into the submitted list
     * unchanged.
     */
    private List<FileUrlListBean> existingFiles = new ArrayList<>();
    /**
     * Backing list of fileAdapter. Each entry holds either a FileUrlListBean for a remote file or
     * a local path for a file picked in this session.
     */
    private List<FileEntity> fileEntities = new ArrayList<>();
    /**
     * The same list instance is handed to updateEntity in initData. It is later cleared and
     * refilled with new files followed by existing ones.
     */
    private List<FileUrlListBean> uploadedFiles = new ArrayList<>();
    private NeedDetailEntity detailEntity;
    private NeedUpdateEntity updateEntity;
    /**
     * Request code for the system file chooser, matched in onActivityResult.
     */
    public static final int REQUEST_FILE = 100;
    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release_need_tow);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // updateEntity is dereferenced straight away, so it has to be present. detailEntity is
        // null-checked later in initListeners.
        Bundle bundle = getIntent().getExtras();
        updateEntity = (NeedUpdateEntity) bundle.getSerializable("needUpdateEntity");
        detailEntity = (NeedDetailEntity) bundle.getSerializable("needDetailEntity");
        updateEntity.setFileUrlList(uploadedFiles);
        // Registers the presenter as a lifecycle observer. The present field itself is set through
        // attachPresenter, and submitUpdate needs that field.
        getLifecycle().addObserver(new ReleasePresent(this));
        viewBar.setTitleText(R.string.Get_demand);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        // Three-column vertical grid for the image thumbnails.
        rvImages.setLayoutManager(new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false));
        imageAdapter = new GridImageUpdateAdapter(this, new GridImageUpdateAdapter.UpdateAddClickListener() {
            @Override
            public void onAddClick() {
                // The pick limit is 9 minus the remote images already shown. For example, 4 urls
                // allow up to 5 new picks, and 9 or more allow none. Picks are compressed, and
                // selectedMedia preselects the previous choice.
                PictureSelector.create(ReleaseNeedUpdateTowActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .maxSelectNum(imageAdapter.getUrls().size() < 10 ? 9 - imageAdapter.getUrls().size() : 0)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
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
            }
        });
        imageAdapter.setItemClickListener(new GridImageUpdateAdapter.UpdateItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Adapter positions list remote urls first, then local paths. With 3 urls,
                // position 4 opens getPaths().get(1). Remote names get a fixed host prefixed to
                // form the address BigPhotoActivity loads.
                Intent intent = new Intent(ReleaseNeedUpdateTowActivity.this, BigPhotoActivity.class);
                List<String> urls = imageAdapter.getUrls();
                String photoUrl;
                if (position < urls.size()) {
                    photoUrl = "https://cdn.example/" + urls.get(position);
                } else {
                    photoUrl = imageAdapter.getPaths().get(position - urls.size());
                }
                intent.putExtra("LocalMedia", photoUrl);
                startActivity(intent);
            }
        });
        rvImages.setAdapter(imageAdapter);

        rvFile.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileListAdapter(this, R.layout.item_file, fileEntities);
        //列表item事件监听
        fileAdapter.setItemClickListener(new FileListAdapter.FileItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any tap on a file row removes that entry. The position indexes straight into
                // fileEntities, which is the adapter's backing list.
                fileEntities.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
        rvFile.setAdapter(fileAdapter);

        // Loads the need's already-uploaded images as remote urls.
        if (detailEntity != null) {
            imageAdapter.setUrls(detailEntity.getPicUrlList());
        }
        // Each remote file becomes a FileEntity with only its bean set, so uploadFiles treats it
        // as already uploaded. The null check in the loop condition skips the loop when no detail
        // was passed.
        for (int i = 0; detailEntity != null && i < detailEntity.getFileUrlList().size(); i++) {
            FileEntity fileEntity = new FileEntity();
            FileUrlListBean fileUrlListBean = detailEntity.getFileUrlList().get(i);
            fileEntity.setFileUrlListBean(fileUrlListBean);
            fileEntities.add(fileEntity);
        }

        // One refresh after the bulk add, so the file list shows the preloaded entries.
        fileAdapter.notifyDataSetChanged();

    }

    /**
     * Does nothing when the caller is null. Both entities travel as Serializable extras under the
     * keys initData reads back.
     */
    public static void start(Activity mActivity, NeedDetailEntity detailEntity, NeedUpdateEntity updateEntity) {
        if (mActivity == null) return;
        Intent intent = new Intent(mActivity, ReleaseNeedUpdateTowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("needDetailEntity", detailEntity);
        bundle.putSerializable("needUpdateEntity", updateEntity);
        intent.putExtras(bundle);
        mActivity.startActivity(intent);
    }

    @OnClick({R.id.tv_previous, R.id.tv_commit, R.id.btn_open_file})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_file:
                openFileChooser();
                break;
            case R.id.tv_previous:
                finish();
                break;
            case R.id.tv_commit:
                // A commit needs at least one image, either remote or newly picked.
                if (imageAdapter.getPaths().size() == 0 && imageAdapter.getUrls().size() == 0) {
                    ToastUtils.show(getString(R.string.Please_select_an_image_to_upload));
                    return;
                }
                // The dialog stays up until onPublished or an upload failure dismisses it.
                showLoadingDialog();

                if (imageAdapter.getPaths().size() > 0) {
                    // Local images upload first. On success, the remote urls are appended after
                    // the returned URLs, so 2 new and 3 old images give a picUrlList of 5 with the
                    // new ones first. Files follow, or the update is submitted directly when there
                    // are none.
                    FileUploader.getInstance().upload(this, imageAdapter.getPaths(), new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(List<String> urls) {
                            urls.addAll(imageAdapter.getUrls());
                            updateEntity.setPicUrlList(urls);
                            if (fileEntities.size() > 0) {
                                uploadFiles();
                            } else {
                                submitUpdate();
                            }
                        }

                        @Override
                        public void onFailure() {
                            // The failure callback posts its toast and dialog dismissal onto the
                            // UI thread.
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
                } else {
                    // No new images, so the remote urls are submitted as they are.
                    updateEntity.setPicUrlList(imageAdapter.getUrls());
                    if (fileEntities.size() > 0) {
                        uploadFiles();
                    } else {
                        submitUpdate();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * 上传文件
     */
    private void uploadFiles() {
        // Both lists are cleared first, because a commit can be repeated after a failed upload and
        // must not keep entries from the earlier attempt.
        localPaths.clear();
        existingFiles.clear();
        for (int i = 0; i < fileEntities.size(); i++) {
            FileUrlListBean fileUrlListBean = fileEntities.get(i).getFileUrlListBean();
            // An entry counts as local only if it has no bean and has a path. Every other entry
            // goes to existingFiles.
            if (fileUrlListBean == null && fileEntities.get(i).getPath() != null) {
                localPaths.add(fileEntities.get(i).getPath());
            } else {
                existingFiles.add(fileUrlListBean);
            }
        }
        if (localPaths.size() > 0) {
            FileUploader.getInstance().upload(this, localPaths, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(List<String> urls) {
                    // Each returned URL is named from the local path at the same index. Existing
                    // files are then appended after the new ones, so new uploads come first in the
                    // submitted list.
                    uploadedFiles.clear();
                    for (int i = 0; i < urls.size(); i++) {
                        FileUrlListBean fileUrlListBean = new FileUrlListBean();
                        fileUrlListBean.setFileName(FileUtils.getFileName(localPaths.get(i)));
                        fileUrlListBean.setFileUrl(urls.get(i));
                        uploadedFiles.add(fileUrlListBean);
                    }
                    uploadedFiles.addAll(existingFiles);
                    updateEntity.setFileUrlList(uploadedFiles);
                    submitUpdate();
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
        } else {
            // No local files remain, so only the already-remote files are submitted.
            updateEntity.setFileUrlList(existingFiles);
            submitUpdate();
        }
    }

    private void submitUpdate() {
        // Sends the whole update entity, with images and files filled in by the steps above,
        // serialized by fastjson.
        present.publishRequest(JSON.toJSONString(updateEntity));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null result, such as a cancelled picker, is ignored.
        if (data == null) return;
        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // Replaces the adapter's local media with the full new selection, since the picker
                // was opened with the previous selection already ticked.
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                imageAdapter.setMedia(selectedMedia);
                imageAdapter.notifyDataSetChanged();
                break;
            case REQUEST_FILE:
                Uri fileUri = data.getData();
                FileEntity fileEntity = new FileEntity();
                // Resolves the content URI to a file path for the later upload. The entity has no
                // bean, so uploadFiles treats it as local.
                fileEntity.setPath(UriUtils.getPath(this, fileUri));
                fileEntities.add(fileEntity);
                fileAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }


    /**
     * 打开文件
     */
    private void openFileChooser() {
        // Accepts any MIME type but only content that can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_FILE);
    }

    /**
     * The category callbacks of ReleaseView are not used on this page.
     */
    @Override
    public void showCategories(CategoryEntity entity) {

    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> list) {
    }

    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void onPublished() {
        dismissLoadingDialog();
        // Posts the refresh_list_need event on RxBus for subscribers of that tag, then opens
        // MyNeedActivity.
        RxBus.getInstance().post("refresh_list_need");
        MyNeedActivity.start(this);
    }

    @Override
    public void attachPresenter(BasePresent presenter) {
        // The cast expects the attached presenter to be a ReleasePresent. submitUpdate calls
        // through this field.
        this.present = (ReleasePresent) presenter;
    }
}
