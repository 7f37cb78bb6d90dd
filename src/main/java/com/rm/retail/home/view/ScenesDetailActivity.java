/*
 * Shows the details of one stage, identified by the stageId intent extra, and lets the user like
 * it, file it into their own scenario groups, call a service number, or share a link to it through
 * the WeChat SDK. The activity acts as the view for two presenters. ScenesDetailPresent loads the
 * detail and handles likes and collects. CollectPresent loads and edits the scenario groups that
 * fill the collect dialog. Every presenter callback either redraws from the returned data or sends
 * a fresh detail request, so detailEntity always holds the latest loaded detail. All requests
 * reuse one parameter map and fill it just before each call.
 */
package com.rm.retail.home.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rm.base.image.ImageManager;
import com.rm.base.util.AppInfo;
import com.rm.base.util.DensityUtils;
import com.rm.base.util.ScreenUtils;
import com.rm.base.util.ToastUtils;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.cycleview.CycleEntity;
import com.rm.base.widget.cycleview.CycleView;
import com.rm.base.widget.dialog.CenterPopupDialog;
import com.rm.base.widget.dialog.TipDialog;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.base.AppConstants;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.base.RmApp;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.text.EmptyTextWatcher;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.contract.CollectContract;
import com.rm.retail.home.contract.ScenesDetailContract;
import com.rm.retail.home.model.entity.AddCrewCollectEntity;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;
import com.rm.retail.home.model.entity.ScenesDetailEntity;
import com.rm.retail.home.present.CollectPresent;
import com.rm.retail.home.present.ScenesDetailPresent;
import com.rm.retail.home.view.adapter.CollectScenesTypeListAdapter;
import com.rm.retail.home.view.adapter.SceneImageAdapter;
import com.rm.retail.home.view.dialog.CrewDialogViews;
import com.rm.retail.me.view.BigPhotoActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every detail request, like request and dialog-list request is keyed by the stageId read in
 * initListeners. Requests that add a scenario or a scenario type are keyed by the name typed or
 * tapped instead. The presenter fields stay null until attachPresenter runs.
 */
public class ScenesDetailActivity extends BaseActivity implements View.OnClickListener, CollectContract.CollectView, ScenesDetailContract.ScenesDetailView {
    @BindView(R.id.view_bar)

    CommonBackBar viewBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.sv_scroll)
    NestedScrollView scrollView;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.cv_banner)
    CycleView cvBanner;
    public static final String STAGE_ID = "stageId";

    @BindView(R.id.tv_scenes_title)
    TextView tvTitle;
    @BindView(R.id.tv_scene_area)
    TextView tvSceneArea;
    @BindView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @BindView(R.id.tv_scene_address)
    TextView tvSceneAddress;
    @BindView(R.id.tv_tv_service)
    TextView tvTvService;
    @BindView(R.id.tv_other_supporting)
    TextView tvOtherSupporting;
    @BindView(R.id.tv_filming_time)
    TextView tvFilmingTime;
    @BindView(R.id.tv_parking_space)
    TextView tvParkingSpace;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.tv_scene_classification)
    TextView tvSceneClassification;
    @BindView(R.id.tv_collect)
    TextView tvCollect;

    /**
     * Centre dialog for filing the stage into scenario types. Its list, name field and like icon
     * are reached through contentHolder.
     */
    private CenterPopupDialog collectDialog;

    private CrewDialogViews contentHolder;

    private String stageId;
    private CollectScenesTypeListAdapter collectTypeAdapter;

    /**
     * Offers two numbers to dial. Cancel is wired as a clickable id but has no branch of its own.
     */
    private TipDialog callDialog;
    private BottomSheetDialog shareDialog;
    /**
     * The base is chosen by comparing the API host, and initListeners appends stageId. If the extra is
     * missing, the appended text is the literal "null".
     */
    private String shareUrl = AppConstants.Urls.HOST.equals("https://api.retail.example") ? "https://app.retail.example/scene/detail?stageId=" : "http://www.retail.example/scene/detail?stageId=";

    /**
     * Null until the first showStageDetail. toggleLike and both share methods do nothing while it
     * is null.
     */
    private ScenesDetailEntity detailEntity;

    /**
     * Shared by every request. Each caller clears it first, so keys from an earlier request, such
     * as scenarioId, never reach the next one.
     */
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * The same instance backs collectTypeAdapter. showScenarioAndStages refills it in place so the
     * adapter keeps seeing the current data.
     */
    private List<ScenarioAndStageEntity> scenarioList = new ArrayList<>();

    private List<CycleEntity> bannerItems = new ArrayList<>();

    private CollectPresent collectPresent;
    private ScenesDetailPresent scenesDetailPresent;
    /**
     * Set only when the detail has at least one picture. While it is empty, a share uses the
     * launcher icon as its thumbnail instead of downloading one.
     */
    private String firstPicUrl;

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_scenes_detail);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both presenter fields are set only through attachPresenter. initListeners and the later
        // callbacks dereference them, so both presenters must be attached before any request is
        // made.
        getLifecycle().addObserver(new ScenesDetailPresent(this));
        getLifecycle().addObserver(new CollectPresent(this));
        getLifecycle().addObserver(cvBanner);
    }

    @Override
    public void initListeners() {
        stageId = getIntent().getStringExtra(STAGE_ID);
        // After this line shareUrl is complete, for example base plus "42" for stageId 42. Calling
        // initListeners twice would append the id a second time.
        shareUrl += stageId;
        viewBar.setTitleText(R.string.Scene_details);
        viewBar.setOnBackListener(this::onBackClick);


        View collectDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_scenes_detail_collect, null);
        // Only the three listed ids raise item clicks. iv_cancel has an empty branch, so any
        // closing is left to the dialog itself.
        collectDialog = new CenterPopupDialog(this, collectDialogView, new int[]{R.id.iv_cancel, R.id.btn_ok, R.id.ll_add_like});
        collectDialog.setOnCenterItemClickListener((d, v) -> {
            switch (v.getId()) {
                case R.id.iv_cancel:
                    break;
                case R.id.btn_ok:
                    submitCollect();
                    break;
                case R.id.ll_add_like:
                    toggleLike();
                    break;
                default:
                    break;
            }

        });
        collectDialog.setSize(375, 350);

        contentHolder = new CrewDialogViews(collectDialogView);


        collectTypeAdapter = new CollectScenesTypeListAdapter(this, R.layout.item_crew_scenes, scenarioList);
        // Tapping a scenario type name creates a user stage type under that scenario.
        // onUserStageTypeAdded then reloads the list.
        collectTypeAdapter.setListener((v, position, name) -> {
            switch (v.getId()) {
                case R.id.tv_scenes_name:
                    requestParams.clear();
                    requestParams.put("userStageTypeName", name);
                    // position indexes scenarioList, which is the same list instance handed to the
                    // adapter. It must be updated in place, never replaced.
                    requestParams.put("scenarioId", String.valueOf(scenarioList.get(position).getId()));
                    collectPresent.addUserStageType(requestParams);
                    break;
                default:
                    break;
            }
        });
        contentHolder.rvScenesDetail.setLayoutManager(new LinearLayoutManager(this));
        contentHolder.rvScenesDetail.setAdapter(collectTypeAdapter);

        contentHolder.llCrewTitle.setOnClickListener(this);
        contentHolder.tvCrewName.setOnClickListener(this);
        contentHolder.btnReset.setOnClickListener(this);
        // Shows the confirm text only while the trimmed input is non-empty. "  " hides it, so a
        // blank scenario name cannot be submitted from the visible control.
        contentHolder.etCrewName.addTextChangedListener(new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().trim().length() > 0) {
                    contentHolder.tvCrewName.setVisibility(View.VISIBLE);
                } else {
                    contentHolder.tvCrewName.setVisibility(View.GONE);
                }
            }
        });

        callDialog = new TipDialog(this, R.layout.dialog_call_phone, new int[]{R.id.tv_one, R.id.tv_tow, R.id.tv_cancel});
        callDialog.setOnItemClickListener((d, v) -> {
            switch (v.getId()) {
                case R.id.tv_one:
                    callPhone(HomeFragment.SERVICE_PHONE);
                    break;
                case R.id.tv_tow:
                    callPhone("13800000000");
                    break;
                default:
                    break;
            }
        });


        shareDialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_share_layout, null);
        dialogView.findViewById(R.id.iv_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWechat();
                shareDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.iv_pyq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToMoments();
                shareDialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareDialog.dismiss();
            }
        });
        shareDialog.setContentView(dialogView);

        // Relies on scenesDetailPresent already having been attached. Otherwise this first detail
        // request would dereference null.
        refreshStageStatus();

        // View.setOnScrollChangeListener exists only from API 23. On older devices the back-to-top
        // button is simply always shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The threshold is in pixels, so it scales with density. At density 3 the
                    // button appears once scrollY passes 600 px.
                    if (scrollY > DensityUtils.dp2px(200.0F)) {
                        ivTop.setVisibility(View.VISIBLE);
                    } else {
                        ivTop.setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ivTop.setVisibility(View.VISIBLE);
        }

    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * Builds the full set of collected types from the local flags rather than from a diff. Types
     * unticked with reset are dropped by sending a list without them.
     */
    private void submitCollect() {
        AddCrewCollectEntity entity = new AddCrewCollectEntity();
        entity.setStageId(stageId);
        List<AddCrewCollectEntity.CollectsBean> collects = new ArrayList<>();
        for (ScenarioAndStageEntity scenario : scenarioList) {
            for (ScenarioAndStageEntity.StageTypeListBean typeEntity : scenario.getStageTypeList()) {
                if (typeEntity.getIfCollect() == 1) {
                    AddCrewCollectEntity.CollectsBean bean = new AddCrewCollectEntity.CollectsBean();
                    bean.setScenarioId(scenario.getId());
                    bean.setUserStageTypeId(typeEntity.getStageTypeId());
                    collects.add(bean);
                }
            }
        }
        entity.setCollects(collects);
        // The second argument is 0 when nothing is ticked and 1 otherwise. For example, two ticked
        // types in one scenario give a two-item list and 1.
        scenesDetailPresent.collectStage(JSON.toJSONString(entity), collects.size() == 0 ? 0 : 1);
    }


    /**
     * Chooses cancel or add from the like flag of the last loaded detail. showLikeStatus reloads
     * the detail afterwards, so the next tap sees the new flag.
     */
    private void toggleLike() {
        if (detailEntity != null) {
            requestParams.clear();
            requestParams.put("stageId", stageId);
            if (detailEntity.getIfMyLikeStage() == 1) {
                scenesDetailPresent.cancelLike(requestParams);
            } else {
                scenesDetailPresent.addLike(requestParams);
            }
        }
    }

    /**
     * Used for the first load and after every like or collect result. Its reply arrives in
     * showStageDetail, which rebinds the whole page.
     */
    private void refreshStageStatus() {
        requestParams.clear();
        requestParams.put("stageId", stageId);

        scenesDetailPresent.loadStageDetail(requestParams);
    }

    @OnClick({R.id.fl_phone, R.id.iv_service, R.id.tv_collect, R.id.iv_share_tow, R.id.iv_top})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_phone:
                callDialog.show();
                break;
            case R.id.iv_service:
                // contactDialog is only shown when it has been set.
                if (contactDialog != null) {
                    contactDialog.show();
                }
                break;
            case R.id.tv_collect:
                showCollectDialog();
                break;
            case R.id.iv_share_tow:
                shareDialog.show();
                break;
            case R.id.iv_top:
                // Stops any running fling first, so the smooth scroll to the top is not carried on
                // by leftover momentum.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
                break;
            default:
        }
    }

    /**
     * Requests a fresh scenario list each time the dialog opens. The dialog is shown at once, and
     * the list fills in when showScenarioAndStages arrives.
     */
    private void showCollectDialog() {
        requestParams.clear();
        requestParams.put("stageId", stageId);
        collectPresent.loadScenarioAndStages(requestParams);

        collectDialog.show();
    }

    @Override
    public void onUpdateEvent(String msg) {
        ToastUtils.show(msg);
    }

    @Override
    public void showScenarioAndStages(List<ScenarioAndStageEntity> entities) {
        scenarioList.clear();
        scenarioList.addAll(entities);
        if (scenarioList.size() > 0) {
            contentHolder.lbView.showState(LoadBaseView.STATE_CONTENT);
        } else {
            contentHolder.lbView.showState(LoadBaseView.STATE_EMPTY);
        }
        collectTypeAdapter.notifyDataSetChanged();

        // The dialog header is filled only once the detail has loaded. Its image is the first
        // picture's raw path, not the CDN-prefixed URL used elsewhere.
        if (detailEntity != null) {
            contentHolder.tvTitle.setText(detailEntity.getName());
            if (detailEntity.getPicUrlList() != null && detailEntity.getPicUrlList().size() > 0) {
                ImageManager.getInstance().loadInto(this, detailEntity.getPicUrlList().get(0), contentHolder.ivImage);
            }
            contentHolder.ivLikeScenes.setSelected(detailEntity.getIfMyLikeStage() == 1);
        }
    }

    @Override
    public void onScenarioAdded() {
        requestParams.clear();
        requestParams.put("stageId", stageId);
        collectPresent.loadScenarioAndStages(requestParams);


        contentHolder.llCrewTitle.setVisibility(View.VISIBLE);
        contentHolder.etCrewName.setText("");
        contentHolder.llCrewEdit.setVisibility(View.GONE);
    }

    /**
     * onUserStageTypeAdded also reloads the scenario list, so the dialog list is refreshed after
     * either insert.
     */
    @Override
    public void onUserStageTypeAdded() {
        requestParams.clear();
        requestParams.put("stageId", stageId);
        collectPresent.loadScenarioAndStages(requestParams);
    }

    @Override
    public void showStageDetail(ScenesDetailEntity data) {
        detailEntity = data;
        rvList.setLayoutManager(new LinearLayoutManager(this));
        SceneImageAdapter adapter = new SceneImageAdapter(this, R.layout.item_scenes_image, data.getPicUrlList());
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(ScenesDetailActivity.this, BigPhotoActivity.class);
                // The picture entries are relative paths. The CDN prefix is added here and in the
                // thumbnail download, but not for the banner or dialog images.
                intent.putExtra("LocalMedia", "https://cdn.retail.example/" + data.getPicUrlList().get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvList.setAdapter(adapter);

        tvTitle.setText(data.getName());
        if (data.getPicUrlList() != null && data.getPicUrlList().size() > 0) {
            firstPicUrl = data.getPicUrlList().get(0);
        }

        tvSceneArea.setText(data.getStageArea());
        tvSceneStyle.setText(data.getStageStyleId());
        // Joins the four parts with no separator. A null part would appear as the text "null".
        tvSceneAddress.setText(data.getCountry() + data.getProvince() + data.getCity() + data.getAddress());
        tvTvService.setText(data.getFilmTypeId());
        tvOtherSupporting.setText(data.getOtherNote());
        tvFilmingTime.setText(data.getWorkTime());
        tvParkingSpace.setText(data.getParking() + getString(R.string.Each));
        tvVoltage.setText(data.getVoltage());
        tvDescription.setText(data.getStageDesc());
        // Shown as main type, a hyphen, then sub type.
        tvSceneClassification.setText(data.getStageMainTypeId() + "-" + data.getStageSubTypeId());

        // Only the value 1 counts as collected. Any other value shows the collect style and text.
        if (data.getIfCollect() == 1) {
            tvCollect.setBackgroundColor(ContextCompat.getColor(this, R.color.color_69));
            tvCollect.setText(R.string.collected);
        } else {
            tvCollect.setBackgroundColor(ContextCompat.getColor(this, R.color.color_a32325));
            tvCollect.setText(R.string.collect);
        }

        bannerItems.clear();
        // Every picture becomes a banner item, so the banner and the list always show the same
        // images in the same order. A detail without a picture list adds none.
        for (int i = 0; data.getPicUrlList() != null && i < data.getPicUrlList().size(); i++) {
            CycleEntity entity = new CycleEntity();
            entity.imageUrl = data.getPicUrlList().get(i);
            bannerItems.add(entity);
        }

        cvBanner.setIsNeedCycle(true);
        cvBanner.setData(bannerItems);
        // The banner is sized to the full screen width and 225 dp high.
        cvBanner.setSize(ScreenUtils.getScreenWidth(), DensityUtils.dp2px(225.0F));
    }

    @Override
    public void showLikeStatus(int status) {
        if (status == 0) {
            ToastUtils.show(getString(R.string.Cancel_favorite_scene_successfully));
        } else {
            ToastUtils.show(getString(R.string.Edit_favorite_scene_successfully));
        }
        refreshStageStatus();
    }

    @Override
    public void showCollectStatus(int status) {
        // Uses the same 0-or-other split as showLikeStatus. The reload refreshes the collect
        // button's colour and text.
        if (status == 0) {
            ToastUtils.show(getString(R.string.Cancel_favorite_scene_successfully));
        } else {
            ToastUtils.show(getString(R.string.Edit_favorite_scene_successfully));
        }
        refreshStageStatus();
    }

    @Override
    public void attachPresenter(BasePresent present) {

        if (present instanceof ScenesDetailPresent) {
            scenesDetailPresent = (ScenesDetailPresent) present;
        }
        if (present instanceof CollectPresent) {
            collectPresent = (CollectPresent) present;
        }
    }

    /**
     * Does nothing for a null activity. stageId is passed through as is, and null ends up as
     * "null" in the share link.
     */
    public static void start(Activity activity, String stageId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, ScenesDetailActivity.class);
        intent.putExtra(STAGE_ID, stageId);
        activity.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Handles the clicks inside the collect dialog that were wired in initListeners.
        switch (v.getId()) {
            case R.id.ll_crew_title:
                contentHolder.llCrewTitle.setVisibility(View.GONE);
                contentHolder.llCrewEdit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_crew_name:
                // The name is trimmed before sending. The watcher only exposes this control once
                // the trimmed text is non-empty.
                String name = contentHolder.etCrewName.getText().toString().trim();
                requestParams.clear();
                requestParams.put("scenarioName", name);
                collectPresent.addScenario(requestParams);
                break;
            case R.id.btn_reset:
                // Clears every ticked flag locally only. Nothing is sent until OK triggers
                // submitCollect, which then submits an empty list with flag 0.
                for (ScenarioAndStageEntity scenario : scenarioList) {
                    for (ScenarioAndStageEntity.StageTypeListBean typeEntity : scenario.getStageTypeList()) {
                        typeEntity.setIfCollect(0);
                    }
                }
                collectTypeAdapter.notifyDataSetChanged();
                break;
            default:
        }
    }

    private void addContact(String number) {
        Intent intent = new Intent(Intent.ACTION_INSERT, Uri.withAppendedPath(Uri
                .parse("content://com.android.contacts"), "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra(ContactsContract.Intents.Insert.NAME, AppInfo.getAppName());

        intent.putExtra(ContactsContract.Intents.Insert.PHONE, number);
        startActivity(intent);

    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in. The user still has to start the
     * call.
     */
    public void callPhone(String number) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * Shares the stage link with the stage name and description to a single chat through scene
     * WXSceneSession. The timestamp in transaction gives each request its own id.
     */
    private void shareToWechat() {
        if (detailEntity == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);


        msg.title = detailEntity.getName();
        msg.description = detailEntity.getStageDesc();

        if (TextUtils.isEmpty(firstPicUrl)) {
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneSession;
            RmApp.getWxApi().sendReq(req);
        } else {
            // Download and compress the thumbnail off the main thread, then share on the main thread
            Observable.create((ObservableOnSubscribe<byte[]>) emitter ->{
                // If the download or decode fails, the null bitmap throws inside compressBitmap.
                // Rx routes that to onError, which sends no share request and shows a network
                // error.
                emitter.onNext(compressBitmap(getBitmapFromUrl("https://cdn.retail.example/" + firstPicUrl + "?imageView2/2/w/100/h/100"), 32));
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<byte[]>() {

                @Override
                public void onNext(byte[] byteArray) {

                    msg.thumbData = byteArray;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneSession;
                    RmApp.getWxApi().sendReq(req);

                }

                @Override
                public void onSubscribe(Disposable d) {
                    // Adds the download's subscription to the presenter's disposables.
                    scenesDetailPresent.getDisposables().add(d);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(getString(R.string.network_error));
                }

                @Override
                public void onComplete() {

                }
            });
        }


    }

    /**
     * Works like shareToWechat, but posts to WXSceneTimeline and requests the thumbnail with 200
     * instead of 100 in the size query.
     */
    private void shareToMoments() {
        if (detailEntity == null) {
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);


        msg.title = detailEntity.getName();
        msg.description = detailEntity.getStageDesc();

        if (TextUtils.isEmpty(firstPicUrl)) {
            msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            RmApp.getWxApi().sendReq(req);
        } else {
            // The emitter never calls onComplete. As in the chat share, a failed download or
            // decode ends in onError with a network-error toast and no share request.
            Observable.create((ObservableOnSubscribe<byte[]>) emitter ->{
                emitter.onNext(compressBitmap(getBitmapFromUrl("https://cdn.retail.example/" + firstPicUrl + "?imageView2/2/w/200/h/200"), 32));
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<byte[]>() {

                @Override
                public void onNext(byte[] byteArray) {

                    msg.thumbData = byteArray;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = String.valueOf(System.currentTimeMillis());
                    req.message = msg;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                    RmApp.getWxApi().sendReq(req);

                }

                @Override
                public void onSubscribe(Disposable d) {
                    scenesDetailPresent.getDisposables().add(d);
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.show(getString(R.string.network_error));
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The @BindView fields stay null until this binding runs after super.onCreate returns.
        ButterKnife.bind(this);
    }

    /**
     * Blocks while it reads the whole response into memory, so it must run off the main thread, as
     * both share methods do. An IOException returns null. Bytes that do not decode to an image
     * also return null from BitmapFactory.
     */
    public static Bitmap getBitmapFromUrl(String url) {
        try (InputStream is = new URL(url).openStream()) {
            BufferedInputStream bis = new BufferedInputStream(is, 1024);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            BufferedOutputStream bos = new BufferedOutputStream(baos, 1024);
            copy(bis, bos);
            bos.flush();
            byte[] imageData = baos.toByteArray();
            return BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. It writes only the bytesRead count, so a
     * short last chunk adds no stale bytes.
     */
    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = in.read(buffer)) != -1) {
            out.write(buffer, 0, bytesRead);
        }
    }

    // Lowers the JPEG quality in steps of 10 until the data fits needSize KB or the quality reaches 10
    public static byte[] compressBitmap(Bitmap bmp, int needSize) {
        // The first encoding is lossless PNG at full size. JPEG is tried only if that PNG is over
        // the limit.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        int options = 100;
        // With needSize 32 the limit is 32768 bytes. An over-limit image is re-encoded as JPEG at
        // 100, 90 and so on down to 20, at most nine tries. The loop stops when options reaches
        // 10, so the result can still exceed the limit.
        while (output.toByteArray().length > needSize * 1024 && options != 10) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
            options -= 10;
        }
        return output.toByteArray();
    }


}
