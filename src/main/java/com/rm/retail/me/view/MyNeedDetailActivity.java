/*
 * Shows one of the user's own needs (requests) in read-only form and lets the user go on to edit
 * it. The request id arrives as an intent extra, and initListeners asks needPresent for the
 * detail. showNeedDetail fills the views and then starts two follow-up loads: response info, which
 * is handled by showResponse, and the category tree, which is handled by showCategory.
 * showCategory turns each stage type entry of the detail into a scenario and fetches that
 * scenario's sub categories one request at a time. Only after every scenario has its list does
 * showSceneStyle compose the scene style text. These callbacks share state through needDetail,
 * functionalScenarios, stageMainTypes and loadedCount.
 */
package com.rm.retail.me.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.rm.base.util.ToastUtils;
import com.rm.base.network.HttpManager;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.api.ListResponseCallback;
import com.rm.retail.app.api.ResponseParser;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.entity.ListDataEntity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.network.LocalException;
import com.rm.retail.common.network.NetworkErrorHandler;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.adapter.SceneImageAdapter;
import com.rm.retail.me.contract.NeedContract;
import com.rm.retail.me.contract.ScenesPublishContract;
import com.rm.retail.me.model.entity.NeedDetailEntity;
import com.rm.retail.me.model.entity.NeedListEntity;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.present.NeedPresent;
import com.rm.retail.me.present.ScenesPublicPresent;
import com.rm.retail.me.view.adapter.FileListShowAdapter;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.FunctionalScenarioEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;
import com.rm.retail.release.view.ReleaseActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both view contracts so that one screen can receive callbacks from two presenters, and
 * attachPresenter routes each presenter to its field by type.
 */
public class MyNeedDetailActivity extends BaseActivity implements NeedContract.View,ScenesPublishContract.View {
    @Override
    public void initVariables() {
        // ButterKnife.bind in onCreate looks up every bound id in the window's decor view and
        // throws if one is missing, so this layout has to be the content view by then.
        setContentView(R.layout.activity_my_need_detail);
    }

    @Override
    public void initData(Bundle bundle) {
        // These presenters reach the fields only through attachPresenter. needPresent must be set
        // before initListeners calls loadNeedDetail.
        getLifecycle().addObserver(new NeedPresent(this));
        getLifecycle().addObserver(new ScenesPublicPresent(this));
    }

    /**
     * Intent extra key that start writes and initListeners reads back.
     */
    public static final String EXTRA_REQ_ID = "reqId";
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.tv_crew_name)
    TextView tvCrewName;
    @BindView(R.id.tv_position)
    TextView tvPosition;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_mailbox)
    TextView tvMailbox;
    @BindView(R.id.tv_movie_title)
    TextView tvMovieTitle;
    @BindView(R.id.tv_video_type)
    TextView tvVideoType;
    @BindView(R.id.tv_play_platform)
    TextView tvPlayPlatform;
    @BindView(R.id.tv_shooting_area)
    TextView tvShootingArea;
    @BindView(R.id.tv_series_type)
    TextView tvSeriesType;
    @BindView(R.id.tv_style)
    TextView tvStyle;
    @BindView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @BindView(R.id.tv_preparation_data)
    TextView tvPreparationData;
    @BindView(R.id.tv_shooting_time)
    TextView tvShootingTime;
    @BindView(R.id.rv_scenery_days)
    TextView rvSceneryDays;
    @BindView(R.id.tv_shooting_day)
    TextView tvShootingDay;
    @BindView(R.id.tv_people_number)
    TextView tvPeopleNumber;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_production_budge)
    TextView tvProductionBudge;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_feedback_content)
    TextView tvFeedbackContent;
    @BindView(R.id.tv_feedback_time)
    TextView tvFeedbackTime;
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    @BindView(R.id.tv_tip_bottom)
    TextView tvTipBottom;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    @BindView(R.id.tv_director)
    TextView tvDirector;
    @BindView(R.id.tv_starringr)
    TextView tvStarringr;
    @BindView(R.id.tv_production_company)
    TextView tvProductionCompany;
    @BindView(R.id.tv_make_company)
    TextView tvMakeCompany;
    @BindView(R.id.tv_other_demands)
    TextView tvOtherDemands;

    /**
     * Read from the intent in initListeners and passed unchanged to ReleaseActivity when the edit
     * button is clicked.
     */
    private String reqId;

    private NeedPresent needPresent;
    private ScenesPublicPresent scenesPublicPresent;
    private FileListShowAdapter fileListAdapter;
    /**
     * Set in showNeedDetail. showCategory and showResponse read it, and the loads that lead to
     * them are started only at the end of showNeedDetail, after this assignment.
     */
    private NeedDetailEntity needDetail;

    private Map<String, String> requestParams = new ArrayMap<>();

    /**
     * Reused for every sub-category request: it is cleared and refilled with one scenario's main
     * type id just before that request is built.
     */
    private Map<String, String> subCategoryParams = new HashMap<>();
    /**
     * Holds one entry per stage type of the detail, in the detail's order, and loadedCount uses
     * that index to tie each sub-category response back to its scenario.
     */
    private List<FunctionalScenarioEntity> functionalScenarios = new ArrayList<>();
    /**
     * Main type list from the category response; showSceneStyle searches it by id to find each
     * scenario's main type label.
     */
    private List<CategoryEntity.StageMainTypeBean> stageMainTypes = new ArrayList<>();
    //已经加载二级分类的个数
    private int loadedCount = 0;

    @Override
    public void initListeners() {
        viewBar.setTitleText(getString(R.string.my_needs));
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // getStringExtra returns null when the screen is started without the extra, and that null
        // goes into the request map as is.
        reqId = getIntent().getStringExtra(EXTRA_REQ_ID);
        requestParams.put("reqId", reqId);
        requestParams.put("forUpdate", "1");
        // Starts the chain: the detail response arrives in showNeedDetail, which fires the
        // remaining loads.
        needPresent.loadNeedDetail(requestParams);

    }

    @Override
    public void showPublishSuccess() {

    }

    @Override
    public void showNeedDeleted() {

    }

    @Override
    public void showNeedList(List<NeedListEntity> list, boolean hasNextPage) {

    }

    @Override
    public void showSubCategories(List<SubCategoryEntity> list) {

    }


    /**
     * Shows both presenter messages and errors from the sub-category requests.
     */
    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
    }

    /**
     * Runs after loadCategories from showNeedDetail, so needDetail is already set. Each stage type
     * entry becomes a scenario whose function is the main type id, and both sub type id lists are
     * copied for showSceneStyle.
     */
    @Override
    public void showCategory(CategoryEntity categoryEntity) {
        stageMainTypes.addAll(categoryEntity.getStageMainType());
        for (int i = 0; i < needDetail.getStageTypeList().size(); i++) {
            NeedDetailEntity.StageTypeListBean stageTypeListBean = needDetail.getStageTypeList().get(i);
            FunctionalScenarioEntity scenario = new FunctionalScenarioEntity();
            scenario.setFunction(stageTypeListBean.getStageMainTypeId());
            scenario.setStageSubTypeIdList(stageTypeListBean.getStageSubTypeIdList());
            scenario.setStageSubTypeId(stageTypeListBean.getStageSubTypeId());
            functionalScenarios.add(scenario);
        }
        loadScenarioSubCategories();
    }

    /**
     * Fetches the sub-category list for each scenario's main type, one request after another. If
     * functionalScenarios is empty nothing is emitted, so showSceneStyle never runs and the scene
     * style text stays unset.
     */
    @SuppressLint("CheckResult")
    private void loadScenarioSubCategories() {
        // Held by needPresent, which disposes it when the screen is destroyed.
        needPresent.getDisposables().add(Observable.fromIterable(functionalScenarios)
                .concatMap(new Function<FunctionalScenarioEntity, ObservableSource<String>>() {
                    @Override
                    public ObservableSource<String> apply(FunctionalScenarioEntity scenario) throws Exception {
                        subCategoryParams.clear();
                        subCategoryParams.put("id", String.valueOf(scenario.getFunction()));
                        return HttpManager.getInstance().getWithParams("/api/category/getSubCategoryList", subCategoryParams);
                    }
                })
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String response) throws Exception {
                        // Only onSuccess is overridden here, so only responses the parser reports
                        // as successful advance loadedCount.
                        ResponseParser.parseListNoEntityResponse(response, new ListResponseCallback<SubCategoryEntity>() {
                            @Override
                            public void onSuccess(List<SubCategoryEntity> entities, ListDataEntity listDataEntity) {
                                // The n-th response to arrive is stored on the n-th scenario.
                                // concatMap sends each request only after the previous one has
                                // answered, so the responses come in the order of the scenarios.
                                functionalScenarios.get(loadedCount).setSubCategoryEntities(entities);
                                loadedCount++;
                                // For example, with three scenarios the third success brings
                                // loadedCount to 3, and the text is built once, with every
                                // scenario's sub-categories present.
                                if (loadedCount == functionalScenarios.size()) {
                                    showSceneStyle();
                                }

                            }
                        }, SubCategoryEntity.class);
                    }
                }, new NetworkErrorHandler() {
                    // A failed request is shown. loadedCount then never reaches the list size, so
                    // the scene style text is not set.
                    @Override
                    public void onError(LocalException e) {
                        onUpdateEvent(e.getErrorMessage());
                    }
                }));


    }

    /**
     * Builds one segment per scenario. Each segment is the matching main type's value followed by
     * "-", then the name of each sub-category whose id is in the scenario's stageSubTypeId list,
     * each followed by ",". For example, main type 3 valued "Office" with selected ids [5, 7] and
     * fetched sub-categories 5 "Lobby", 6 "Hall" and 7 "Desk" gives "Office-Lobby,Desk,". The
     * trailing comma is kept, and a scenario with no matching main type gets no prefix.
     */
    private void showSceneStyle() {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < functionalScenarios.size(); i++) {
            FunctionalScenarioEntity functionalScenarioEntity = functionalScenarios.get(i);
            for (int j = 0; j < stageMainTypes.size(); j++) {
                CategoryEntity.StageMainTypeBean stageMainTypeBean = stageMainTypes.get(j);
                if (stageMainTypeBean.getId() == functionalScenarioEntity.getFunction()) {
                    stringBuffer.append(stageMainTypeBean.getValue() + "-");
                    break;
                }

            }
            // loadScenarioSubCategories fills this for every scenario before this method is
            // called.
            List<SubCategoryEntity> subCategoryEntities = functionalScenarios.get(i).getSubCategoryEntities();
            List<Integer> stageSubTypeIdList = functionalScenarios.get(i).getStageSubTypeId();
            for (int j = 0; j < subCategoryEntities.size(); j++) {
                SubCategoryEntity subCategoryEntity = subCategoryEntities.get(j);
                if (stageSubTypeIdList.contains(subCategoryEntity.getId())) {
                    stringBuffer.append(subCategoryEntity.getName() + ",");
                }

            }
        }
        tvSceneStyle.setText(stringBuffer.toString());
    }

    @Override
    public void showNeedDetail(NeedDetailEntity detail) {
        this.needDetail = detail;
        tvCrewName.setText(detail.getContactPeople());
        tvPosition.setText(detail.getJob());
        tvPhone.setText(detail.getTelephone());
        tvMailbox.setText(detail.getMail());
        tvMovieTitle.setText(detail.getFilmName());
        tvVideoType.setText(detail.getSeriesType());
        tvPlayPlatform.setText(detail.getPlayPlatform());
        tvShootingArea.setText(detail.getAddress());
        tvSeriesType.setText(detail.getSeriesType());
        tvStyle.setText(detail.getStyle());
        tvPreparationData.setText(detail.getPrepareDate());
        tvShootingTime.setText(detail.getBeginDate());
        // Counts get the unit string appended directly, so a continueDay of 3 shows as 3 followed
        // by the day string.
        rvSceneryDays.setText(detail.getContinueDay() + getString(R.string.day));
        tvShootingDay.setText(detail.getShootDay() + getString(R.string.day));
        tvPeopleNumber.setText(detail.getGroupPeopleNumber() + getString(R.string.people));
        tvCarNumber.setText(detail.getGroupCarNumber() + getString(R.string.Car));
        tvProductionBudge.setText(String.valueOf(detail.getBudget()));
        tvDescription.setText(detail.getDescription());
        tvDirector.setText(detail.getDirector());
        tvStarringr.setText(detail.getPerformer());
        tvProductionCompany.setText(detail.getProdCompany());
        tvMakeCompany.setText(detail.getExeCompany());
        tvOtherDemands.setText(detail.getOtherReq());

        rvList.setLayoutManager(new LinearLayoutManager(MyNeedDetailActivity.this));
        SceneImageAdapter sceneImageAdapter = new SceneImageAdapter(MyNeedDetailActivity.this, R.layout.item_scenes_detail_image, detail.getPicUrlList());
        sceneImageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent bigPhotoActivityIntent = new Intent(MyNeedDetailActivity.this, BigPhotoActivity.class);
                // A fixed media base address is put in front of the clicked picture's stored path
                // before the full-size viewer gets it.
                bigPhotoActivityIntent.putExtra("LocalMedia", "https://media-cdn.example/" + detail.getPicUrlList().get(position));
                startActivity(bigPhotoActivityIntent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unhandled.
                return false;
            }
        });
        rvList.setAdapter(sceneImageAdapter);

        // A reqStatus of 0 hides the edit button, while 1 and 2 show it, each with its own state
        // badge. Any other value leaves both the badge and the button as the layout defines them.
        switch (detail.getReqStatus()) {
            case 0:
                ivState.setImageResource(R.drawable.ic_user_newly_build_termination);
                btnEdit.setVisibility(View.GONE);
                break;
            case 1:
                ivState.setImageResource(R.drawable.ic_user_newly_build_not_termination);
                btnEdit.setVisibility(View.VISIBLE);
                break;
            case 2:
                ivState.setImageResource(R.drawable.ic_user_newly_build_recommend);
                btnEdit.setVisibility(View.VISIBLE);
                break;

        }
        // Without file urls rvFile gets no adapter, so nothing is shown in it.
        if (detail.getFileUrlList() != null && detail.getFileUrlList().size() > 0) {
            rvFile.setLayoutManager(new LinearLayoutManager(MyNeedDetailActivity.this));
            fileListAdapter = new FileListShowAdapter(MyNeedDetailActivity.this, R.layout.item_file, detail.getFileUrlList());
            rvFile.setAdapter(fileListAdapter);


        }


        // Issued last, once every view is filled. showResponse and showCategory touch separate
        // views and fields, so neither depends on the other having run.
        needPresent.loadResponseInfo();
        scenesPublicPresent.loadCategories();


    }

    /**
     * Takes the content of the first entry whose type is "2" and whose process status equals the
     * need's reqStatus, or sets the feedback text to empty if none matches. For example, reqStatus
     * 1 with entries (type "1", status 1) and (type "2", status 1) shows the second entry's
     * content.
     */
    @Override
    public void showResponse(List<ResponseInfoEntity> responseInfo) {
        String reason = "";
        for (int i = 0; i < responseInfo.size(); i++) {
            if ("2".equals(responseInfo.get(i).getType())) {
                if (needDetail.getReqStatus() == responseInfo.get(i).getProcessStatus()) {
                    reason = responseInfo.get(i).getContent();
                    break;
                }
            }
        }
        tvFeedbackContent.setText(reason);

    }

    /**
     * Any presenter that is not a NeedPresent is cast to ScenesPublicPresent, so only these two
     * types may be attached.
     */
    @Override
    public void attachPresenter(BasePresent present) {
        if (present instanceof NeedPresent) {
            needPresent = (NeedPresent) present;
        } else {
            scenesPublicPresent = (ScenesPublicPresent) present;
        }
    }

    /**
     * Opens the screen for one request id, and a null activity is ignored without error.
     */
    public static void start(Activity activity, String requestId) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, MyNeedDetailActivity.class);
        intent.putExtra(EXTRA_REQ_ID, requestId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the edit button click through
        // MyNeedDetailActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * The edit button is visible only for reqStatus 1 or 2, and clicking it opens ReleaseActivity
     * with the same request id.
     */
    @OnClick(R.id.btn_edit)
    public void onViewClicked() {
        ReleaseActivity.start(MyNeedDetailActivity.this, reqId);
    }
}
