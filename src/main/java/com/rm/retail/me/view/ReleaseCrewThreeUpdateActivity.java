/*
 * Edit variant of crew publishing step three, opening with images and files already on the server
 * and letting the user add new ones. initListeners reads a PublicCrewUpdateEntity and a
 * ScenesDetailEntity from the extras and seeds the image adapter's URL list and selectedFiles from
 * the detail. On commit, only local images and files without a server bean are uploaded, and the
 * resulting URLs are merged with the kept ones into updateEntity. publish then sends updateEntity
 * as JSON through ScenesPublicPresent, and presenter callbacks close the loading dialog.
 */
package com.rm.retail.me.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.rm.base.image.ImageManager;
import com.rm.base.util.PathUtils;
import com.rm.base.util.ToastUtils;
import com.rm.base.bus.RxBus;
import com.rm.retail.R;
import com.rm.retail.upload.FileUploader;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.base.util.FileUtils;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.me.contract.ScenesPublishContract;
import com.rm.retail.me.model.entity.PublicCrewUpdateEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.present.ScenesPublicPresent;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.FileEntity;
import com.rm.retail.release.model.entity.FileUrlListBean;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.view.adapter.FileListAdapter;
import com.rm.retail.release.view.adapter.GridImageUpdateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍摄需求修改，剧组
 * 发布页面（第3步）
 */
public class ReleaseCrewThreeUpdateActivity extends BaseActivity implements ScenesPublishContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Holds server image URLs (setUrls and getUrls) and local picks (setMedia and getPaths); item
     * positions count the URLs first and the local paths after them.
     */
    private GridImageUpdateAdapter imageAdapter;

    //照片路径列表
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private List<String> imagePaths = new ArrayList<>();

    /**
     * The payload that publish serializes; its picture and file lists are rewritten on every
     * commit.
     */
    private PublicCrewUpdateEntity updateEntity;
    /**
     * Set only by attachPresenter and needed by publish.
     */
    private ScenesPublicPresent presenter;

    @BindView(R.id.ll_add_file)
    LinearLayout llAddFile;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    private FileListAdapter fileAdapter;
    //选择的文件集合
    private List<String> uploadPaths = new ArrayList<>();
    /**
     * Mixes two kinds of entry: server files that carry a FileUrlListBean and no path, and new
     * picks that have a path and no bean.
     */
    private List<FileEntity> selectedFiles = new ArrayList<>();
    /**
     * Final file list sent on upload: newly uploaded files come first, then the kept server files.
     */
    private List<FileUrlListBean> uploadedFileUrls = new ArrayList<>();
    /**
     * Server files kept as they are; it is rebuilt at the start of each uploadFiles call.
     */
    private List<FileUrlListBean> existingFileUrls = new ArrayList<>();
    /**
     * When this is null the page starts with no images or files.
     */
    private ScenesDetailEntity detailEntity;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_release_crew_three);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter field is filled only through attachPresenter, which publish relies on.
        getLifecycle().addObserver(new ScenesPublicPresent(this));

        viewBar.setTitleText(R.string.Release_scenario);
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListeners() {
        // The keys match the ones written by start.
        updateEntity = (PublicCrewUpdateEntity) getIntent().getExtras().getSerializable("publicCrewUpdateEntity");
        detailEntity = (ScenesDetailEntity) getIntent().getExtras().getSerializable("scenesDetailEntity");

        rvList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        imageAdapter = new GridImageUpdateAdapter(this, new GridImageUpdateAdapter.UpdateAddClickListener() {
            @Override
            public void onAddClick() {
                PictureSelector.create(ReleaseCrewThreeUpdateActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_default_style)
                        .imageEngine(ImageManager.getInstance())
                        .maxSelectNum(9)
                        .minSelectNum(1)
                        .imageSpanCount(4).selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .isCamera(true)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .compress(true)
                        .synOrAsy(true)
                        .freeStyleCropEnabled(true)
                        .selectionMedia(selectedMedia)
                        .minimumCompressSize(100)
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });

        imageAdapter.setItemClickListener(new GridImageUpdateAdapter.UpdateItemClickListener() {

            @Override
            public void onItemClick(int position, View v) {
                Intent intent = new Intent(ReleaseCrewThreeUpdateActivity.this, BigPhotoActivity.class);
                // Server entries are stored relative, so a fixed base prefix is added for preview.
                // For example, with 2 URLs and 3 local paths, position 3 maps to
                // getPaths().get(1).
                List<String> urls = imageAdapter.getUrls();
                if (position < urls.size()) {
                    intent.putExtra("LocalMedia", "https://media-cdn.example/" + urls.get(position));
                } else {
                    intent.putExtra("LocalMedia", imageAdapter.getPaths().get(position - urls.size()));
                }
                startActivity(intent);
            }
        });
        rvList.setAdapter(imageAdapter);

        rvFile.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileListAdapter(this, R.layout.item_file, selectedFiles);
        fileAdapter.setItemClickListener(new FileListAdapter.FileItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                selectedFiles.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
        rvFile.setAdapter(fileAdapter);

        // Each server file becomes a FileEntity that carries its bean and no path, which tells
        // uploadFiles to keep it without uploading it again.
        if (detailEntity != null) {
            imageAdapter.setUrls(detailEntity.getPicUrlList());

            for (int i = 0; i < detailEntity.getFileUrlList().size(); i++) {
                FileEntity fileEntity = new FileEntity();
                fileEntity.setFileUrlListBean(detailEntity.getFileUrlList().get(i));
                selectedFiles.add(fileEntity);
            }

            fileAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.btn_open_file, R.id.tv_previous, R.id.tv_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_open_file:
                openFile();
                break;
            case R.id.tv_previous:
                finish();
                break;
            case R.id.tv_commit:
                //校验
                if (imageAdapter.getPaths().size() == 0 && imageAdapter.getUrls().size() == 0) {
                    ToastUtils.show(getString(R.string.Please_select_an_image_to_upload));
                    return;
                }

                showLoadingDialog();
                // Upload runs only when new local images exist; otherwise the server URLs are
                // reused unchanged.
                if (imageAdapter.getPaths().size() > 0) {
                    FileUploader.getInstance().upload(this, imageAdapter.getPaths(), new FileUploader.UploadCallback() {
                        @Override
                        public void onSuccess(List<String> urls) {

                            // Server URLs are put ahead of the new ones to match the adapter's
                            // order; for example, kept [a, b] plus uploaded [c] gives [a, b, c].
                            urls.addAll(0, imageAdapter.getUrls());
                            updateEntity.setPicUrlList(urls);

                            if (selectedFiles.size() > 0) {
                                uploadFiles();
                            } else {
                                // No attachments are left: an empty list, not the files of a
                                // failed earlier commit.
                                uploadedFileUrls.clear();
                                updateEntity.setFileUrlList(uploadedFileUrls);
                                publish();
                            }
                        }

                        @Override
                        public void onProgress(double percent) {

                        }

                        @Override
                        public void onFailure() {
                            ToastUtils.show(ReleaseCrewThreeUpdateActivity.this.getString(R.string.upload_failed));
                            dismissLoadingDialog();
                        }
                    });
                } else {

                    // No new images, so the picture list is just the URLs already on the server.
                    updateEntity.setPicUrlList(imageAdapter.getUrls());

                    if (selectedFiles.size() > 0) {
                        uploadFiles();
                    } else {
                        uploadedFileUrls.clear();
                        updateEntity.setFileUrlList(uploadedFileUrls);
                        publish();
                    }
                }

                break;
        }
    }

    /**
     * Sends updateEntity as JSON through the presenter. The outcome comes back through
     * onUpdateEvent or showPublishSuccess.
     */
    private void publish() {
        String content = JSON.toJSONString(updateEntity);
        Log.i("zzzzzzzzzzzzzzzz", content);
        presenter.publishScene(content);
    }

    /**
     * 上传新选择的文件，并保留已上传的文件
     */
    private void uploadFiles() {
        // Both lists are cleared so that a retry after a failed commit does not carry over old
        // entries.
        uploadPaths.clear();
        existingFileUrls.clear();
        for (int i = 0; i < selectedFiles.size(); i++) {

            FileUrlListBean fileUrlListBean = selectedFiles.get(i).getFileUrlListBean();
            // Entries that carry a FileUrlListBean are already on the server and are kept as they
            // are. Only entries that have a local path and no bean get uploaded. An entry with
            // neither (a picked file whose content could not be read) is left out.
            if (fileUrlListBean != null) {
                existingFileUrls.add(fileUrlListBean);
            } else if (selectedFiles.get(i).getPath() != null) {
                uploadPaths.add(selectedFiles.get(i).getPath());
            }
        }

        // A second upload is needed only when some entry has a local path and no bean.
        if (uploadPaths.size() > 0) {
            FileUploader.getInstance().upload(this, uploadPaths, new FileUploader.UploadCallback() {
                @Override
                public void onSuccess(List<String> url) {
                    uploadedFileUrls.clear();
                    for (int i = 0; i < url.size(); i++) {
                        FileUrlListBean fileUrlListBean = new FileUrlListBean();
                        // The i-th URL is paired with the i-th upload path, which relies on the
                        // URLs coming back in the order the paths were given.
                        fileUrlListBean.setFileName(PathUtils.getFileName(uploadPaths.get(i)));
                        fileUrlListBean.setFileUrl(url.get(i));

                        uploadedFileUrls.add(fileUrlListBean);
                    }

                    // Kept files are appended after the new ones; for example, kept [E1] and new
                    // paths [p1, p2] give [new1, new2, E1], which can differ from the order shown
                    // on screen.
                    uploadedFileUrls.addAll(existingFileUrls);

                    updateEntity.setFileUrlList(uploadedFileUrls);

                    publish();
                }

                @Override
                public void onProgress(double percent) {

                }

                @Override
                public void onFailure() {
                    // The toast and dialog calls are posted to the UI thread before they run.
                    ReleaseCrewThreeUpdateActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(ReleaseCrewThreeUpdateActivity.this.getString(R.string.upload_failed));
                            dismissLoadingDialog();
                        }
                    });
                }
            });

        } else {
            // Nothing new to upload, so only the kept beans are sent; this list is empty if no
            // entry had either a bean or a path.
            updateEntity.setFileUrlList(existingFileUrls);
            publish();
        }


    }

    @Override
    public void showCategory(CategoryEntity categoryEntity) {
    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> list) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (data == null) {
            return;
        }

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // Only the local selection is passed here; the server URLs were set separately
                // through setUrls in initListeners.
                imageAdapter.setMedia(selectedMedia);
                imageAdapter.notifyDataSetChanged();
                break;
            // Request code 100 comes from openFile; the new entry has a path and no bean, so
            // uploadFiles will upload it.
            case 100:
                Uri uri = data.getData();
                FileEntity fileEntity = new FileEntity();
                fileEntity.setPath(FileUtils.getPathFromUri(this, uri));
                selectedFiles.add(fileEntity);
                fileAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 100);
    }


    /**
     * A null activity makes this a no-op; both entities are stored under the keys that
     * initListeners reads, and the detail may be null.
     */
    public static void start(Activity activity, ScenesDetailEntity detailEntity, PublicCrewUpdateEntity entity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ReleaseCrewThreeUpdateActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("scenesDetailEntity", detailEntity);
        args.putSerializable("publicCrewUpdateEntity", entity);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Closes the dialog and leaves the page open, so the user can commit again.
     */
    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
        dismissLoadingDialog();
    }

    /**
     * Posts "refresh_list_scenes" on RxBus, then opens MyScenesActivity without finishing this
     * page.
     */
    @Override
    public void showPublishSuccess() {
        dismissLoadingDialog();
        ToastUtils.showRes(R.string.Published_successfully);
        RxBus.getInstance().post("refresh_list_scenes");
        MyScenesActivity.start(this);
    }

    /**
     * The cast throws ClassCastException if any other BasePresent subtype is passed.
     */
    @Override
    public void attachPresenter(BasePresent present) {
        presenter = (ScenesPublicPresent) present;
    }
}
