/*
 * Third step of publishing a crew scene, where the user picks up to nine gallery images and any
 * number of attached files and then commits. A PublicCrewEntity read from the launching intent is
 * filled with upload URLs and handed to ScenesPublicPresent as JSON. Image picks arrive through
 * onActivityResult into selectedMedia and file picks into selectedFiles. At commit time,
 * collectImagePaths and uploadFiles turn those lists into path lists for FileUploader. The
 * presenter's onUpdateEvent or showPublishSuccess callback ends the flow by closing the loading
 * dialog.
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
import com.rm.retail.me.model.entity.PublicCrewEntity;
import com.rm.retail.me.present.ScenesPublicPresent;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.FileEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.view.adapter.FileListAdapter;
import com.rm.retail.release.view.adapter.GridImageAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧组
 * 发布页面（第3步）
 */
public class ReleaseCrewThreeActivity extends BaseActivity implements ScenesPublishContract.View {

    @BindView(R.id.view_bar)
    CommonBackBar viewBar;

    @BindView(R.id.rv_list)
    RecyclerView rvList;

    /**
     * Grid of chosen images, fed by setMedia after each picker result; its getPaths list gives the
     * target for a tapped preview.
     */
    private GridImageAdapter imageAdapter;

    //照片路径列表
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    //文件地址列表
    private List<String> selectedPaths = new ArrayList<>();

    /**
     * Scene data carried over from the earlier steps; its picture and file lists are overwritten
     * on every commit before it is serialized.
     */
    private PublicCrewEntity entity;
    private ScenesPublicPresent presenter;

    @BindView(R.id.ll_add_file)
    LinearLayout llAddFile;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    private FileListAdapter fileAdapter;
    //选择的文件集合
    private List<String> filePaths = new ArrayList<>();
    /**
     * Passed to fileAdapter's constructor; each add or remove here is followed by
     * notifyDataSetChanged so the file list redraws.
     */
    private List<FileEntity> selectedFiles = new ArrayList<>();
    /**
     * Name and URL pairs sent as the entity's file list; it is reused across commits, which is why
     * every path that fills it clears it first.
     */
    private List<PublicCrewEntity.FileUrlListBean> fileUrlBeans = new ArrayList<>();

    @Override
    public void initVariables() {
        // The same layout is used by the update page, so both pages need the view ids bound in the
        // binder.
        setContentView(R.layout.activity_release_crew_three);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is only registered as a lifecycle observer here; the presenter field gets
        // its value only through attachPresenter, and the commit path calls presenter.publishScene,
        // so that call must have happened by then.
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
        // getExtras returns null when the intent has no extras, which makes this line throw; a
        // missing "entity" key leaves entity null.
        entity = (PublicCrewEntity) getIntent().getExtras().getSerializable("entity");

        // Three-column vertical grid for the image thumbnails.
        rvList.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        imageAdapter = new GridImageAdapter(this, new GridImageAdapter.GridAddClickListener() {
            @Override
            public void onAddClick() {
                // Opens the image picker for 1 to 9 images with camera, preview and compression on
                // and cropping off. Passing selectedMedia preselects the current choice, so the
                // result replaces the whole selection; it comes back under CHOOSE_REQUEST.
                PictureSelector.create(ReleaseCrewThreeActivity.this)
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
        imageAdapter.setItemClickListener(new GridImageAdapter.GridItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // Preview opens BigPhotoActivity with the entry at the tapped position in the
                // adapter's path list.
                Intent intent = new Intent(ReleaseCrewThreeActivity.this, BigPhotoActivity.class);
                intent.putExtra("LocalMedia", imageAdapter.getPaths().get(position));
                startActivity(intent);
            }
        });
        rvList.setAdapter(imageAdapter);

        rvFile.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new FileListAdapter(this, R.layout.item_file, selectedFiles);
        fileAdapter.setItemClickListener(new FileListAdapter.FileItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Removing by adapter position keeps selectedFiles and the list on screen in step.
                selectedFiles.remove(position);
                fileAdapter.notifyDataSetChanged();
            }
        });
        rvFile.setAdapter(fileAdapter);
    }

    /**
     * Click handling for the three buttons, wired up by ReleaseCrewThreeActivity_ViewBinding.
     */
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
                // selectedPaths is rebuilt from the current selectedMedia before validation, so
                // the empty check sees the latest picker result.
                collectImagePaths();
                //校验
                if (selectedPaths.size() == 0) {
                    ToastUtils.show(getString(R.string.Please_select_an_image_to_upload));
                    return;
                }

                showLoadingDialog();
                // Publishing is a chain: images are uploaded first, then any attached files, then
                // the entity is sent as JSON. The loading dialog stays up until onUpdateEvent,
                // showPublishSuccess or an upload failure closes it.
                FileUploader.getInstance().upload(this, selectedPaths, new FileUploader.UploadCallback() {
                    @Override
                    public void onSuccess(List<String> urls) {
                        // The returned URLs replace the picture list wholesale; this page holds no
                        // earlier server images to keep.
                        entity.setPicUrlList(urls);

                        // The second upload stage runs only when files are attached; otherwise the
                        // entity is published right away.
                        if (selectedFiles.size() > 0) {
                            uploadFiles();
                        } else {
                            // With no attachments, fileUrlBeans is sent empty, not null. It is
                            // cleared first, as it may hold the files of a failed earlier commit.
                            fileUrlBeans.clear();
                            entity.setFileUrlList(fileUrlBeans);
                            presenter.publishScene(JSON.toJSONString(entity));
                        }
                    }

                    @Override
                    public void onProgress(double percent) {

                    }

                    @Override
                    public void onFailure() {
                        // On failure nothing is written to entity, so a later commit starts again
                        // from the image upload.
                        ToastUtils.show(ReleaseCrewThreeActivity.this.getString(R.string.upload_failed));
                        dismissLoadingDialog();
                    }
                });
                break;
        }
    }

    private void uploadFiles() {
        // Cleared so that paths from an earlier failed commit are not uploaded a second time.
        filePaths.clear();
        for (int i = 0; i < selectedFiles.size(); i++) {
            // A picked file whose content could not be read has no path and is left out.
            if (selectedFiles.get(i).getPath() != null) {
                filePaths.add(selectedFiles.get(i).getPath());
            }
        }

        FileUploader.getInstance().upload(this, filePaths, new FileUploader.UploadCallback() {
            @Override
            public void onSuccess(List<String> url) {
                fileUrlBeans.clear();
                // The i-th returned URL is paired with the i-th entry of filePaths, with its name
                // taken from that path by PathUtils.getFileName. The names therefore match only if
                // the URLs come back in the order the paths were given.
                for (int i = 0; i < url.size(); i++) {
                    PublicCrewEntity.FileUrlListBean fileUrlListBean = new PublicCrewEntity.FileUrlListBean();
                    fileUrlListBean.setFileName(PathUtils.getFileName(filePaths.get(i)));
                    fileUrlListBean.setFileUrl(url.get(i));

                    fileUrlBeans.add(fileUrlListBean);
                }
                entity.setFileUrlList(fileUrlBeans);
                presenter.publishScene(JSON.toJSONString(entity));
            }

            @Override
            public void onProgress(double percent) {

            }

            @Override
            public void onFailure() {
                // The toast and dialog calls are posted to the UI thread before they run.
                ReleaseCrewThreeActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(ReleaseCrewThreeActivity.this.getString(R.string.upload_failed));
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }

    /**
     * Required by ScenesPublishContract.View. This page shows no category data, so the method is
     * left empty.
     */
    @Override
    public void showCategory(CategoryEntity categoryEntity) {
    }

    /**
     * Also required by the contract, and empty for the same reason as showCategory.
     */
    @Override
    public void showSubCategories(List<SubCategoryEntity> list) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker or chooser that returns no Intent leaves both lists unchanged.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case PictureConfig.CHOOSE_REQUEST:
                // 图片选择结果回调
                selectedMedia = PictureSelector.obtainMultipleResult(data);
                // The adapter gets the picker's full result; since the picker was seeded with the
                // earlier choice, this replaces the previous selection rather than adding to it.
                imageAdapter.setMedia(selectedMedia);
                imageAdapter.notifyDataSetChanged();
                break;
            // 100 is the request code that openFile uses for the system file chooser.
            case 100:
                Uri uri = data.getData();
                FileEntity fileEntity = new FileEntity();
                // getPathFromUri may yield null, and uploadFiles skips such entries; the entry is
                // still listed on screen.
                fileEntity.setPath(FileUtils.getPathFromUri(this, uri));
                Log.i("release_crew_need", "print：" + FileUtils.getPathFromUri(this, uri));
                selectedFiles.add(fileEntity);
                fileAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void openFile() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // The result is handled in onActivityResult under request code 100.
        startActivityForResult(intent, 100);
    }

    /**
     * 收集待上传图片的本地路径
     */
    private void collectImagePaths() {
        // Crop compress local media data
        selectedPaths.clear();
        // For each medium, the cropped copy is used when it is cut but not compressed, the
        // compressed copy whenever it is compressed, and the original path otherwise. For example,
        // cut and not compressed gives getCutPath, while cut and compressed gives getCompressPath.
        for (LocalMedia media : selectedMedia) {
            String path;
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }

            selectedPaths.add(path);
        }
    }


    /**
     * A null activity makes this a no-op; the entity is stored under the "entity" key that
     * initListeners reads.
     */
    public static void start(Activity activity, PublicCrewEntity entity) {
        if (activity == null) {
            return;
        }

        Intent intent = new Intent(activity, ReleaseCrewThreeActivity.class);
        Bundle args = new Bundle();
        args.putSerializable("entity", entity);
        intent.putExtras(args);
        activity.startActivity(intent);
    }

    /**
     * Presenter message for a failed or finished request; it closes the dialog and leaves the page
     * open, so the user can commit again.
     */
    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
        dismissLoadingDialog();
    }

    /**
     * Posts "refresh_list_scenes" on RxBus so list screens can reload, then opens
     * MyScenesActivity; this activity is not finished here.
     */
    @Override
    public void showPublishSuccess() {
        dismissLoadingDialog();
        ToastUtils.showRes(R.string.Published_successfully);
        RxBus.getInstance().post("refresh_list_scenes");
        MyScenesActivity.start(this);
    }

    /**
     * The presenter field is assigned only here; the cast throws ClassCastException if any other
     * BasePresent subtype is passed.
     */
    @Override
    public void attachPresenter(BasePresent present) {
        presenter = (ScenesPublicPresent) present;
    }


}
