/*
 * Displays one of the user's scenes in detail and lets the user edit it or contact support. Two
 * presenters observe the lifecycle, and attachPresenter sorts them into fields by type.
 * initListeners requests the detail. showSceneDetail fills the direct fields and the status and
 * keeps the entity in detail. showCategory and showResponse then resolve ids against detail, so
 * both rely on showSceneDetail having run first.
 */
package com.rm.retail.me.view;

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
import butterknife.OnClick;

import com.rm.base.util.ToastUtils;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter.OnItemClickListener;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseActivity;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.widget.CommonBackBar;
import com.rm.retail.home.view.adapter.SceneImageAdapter;
import com.rm.retail.me.contract.ScenesListContract;
import com.rm.retail.me.contract.ScenesPublishContract;
import com.rm.retail.me.model.entity.ResponseInfoEntity;
import com.rm.retail.me.model.entity.ScenesDetailEntity;
import com.rm.retail.me.model.entity.ScenesListEntity;
import com.rm.retail.me.present.ScenesListPresent;
import com.rm.retail.me.present.ScenesPublicPresent;
import com.rm.retail.me.view.adapter.FileListShowAdapter;
import com.rm.retail.release.model.entity.CategoryEntity;
import com.rm.retail.release.model.entity.SubCategoryEntity;

import java.util.List;
import java.util.Map;

/**
 * Shows one scene by stageId. The detail response triggers the category and response-info loads that
 * fill in the remaining labels.
 */
public class MyScenesDetailActivity extends BaseActivity implements ScenesListContract.View, ScenesPublishContract.View {
    public static final String STAGE_ID = "stageId";
    @BindView(R.id.iv_state)
    ImageView ivState;
    @BindView(R.id.tv_feedback_time)
    TextView tvFeedbackTime;
    @BindView(R.id.tv_feedback_content)
    TextView tvFeedbackContent;
    @BindView(R.id.view_bar)
    CommonBackBar viewBar;
    @BindView(R.id.tv_tip_bottom)
    TextView tvTipBottom;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_mailbox)
    TextView tvMailbox;
    @BindView(R.id.tv_scene_name)
    TextView tvSceneName;
    @BindView(R.id.tv_scene_area)
    TextView tvSceneArea;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_series)
    TextView tvSeries;
    @BindView(R.id.tv_scene_style)
    TextView tvSceneStyle;
    @BindView(R.id.tv_voltage)
    TextView tvVoltage;
    @BindView(R.id.tv_filming_time)
    TextView tvFilmingTime;
    @BindView(R.id.rv_parking_space)
    TextView rvParkingSpace;
    @BindView(R.id.tv_class)
    TextView tvClass;
    @BindView(R.id.tv_other_supporting)
    TextView tvOtherSupporting;
    @BindView(R.id.tv_scene_description)
    TextView tvSceneDescription;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.btn_edit)
    Button btnEdit;
    private ScenesListPresent scenesListPresenter;
    /**
     * Null until showSceneDetail runs; showCategory and showResponse read it.
     */
    private ScenesDetailEntity detail;
    @BindView(R.id.rv_file)
    RecyclerView rvFile;
    private FileListShowAdapter fileAdapter;
    private ScenesPublicPresent publicPresenter;
    private Map<String, String> requestParams = new ArrayMap<>();
    /**
     * stageId from the launching intent, kept for the edit button.
     */
    private String currentStageId;

    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ScenesListPresent(this));
        getLifecycle().addObserver(new ScenesPublicPresent(this));
    }

    @Override
    public void initVariables() {
        setContentView(R.layout.activity_my_scenes_detail);
    }

    @Override
    public void initListeners() {
        viewBar.setTitleText(getString(R.string.my_scene));
        viewBar.setOnBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        currentStageId = getIntent().getStringExtra(STAGE_ID);
        requestParams.put("stageId", currentStageId);
        requestParams.put("forUpdate", "1");
        // The only request started here; every other load follows from its response.
        scenesListPresenter.loadSceneDetail(requestParams);
    }

    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
    }

    /**
     * Contract callbacks this screen does not use are left empty.
     */
    @Override
    public void showSubCategories(List<SubCategoryEntity> list) {

    }

    @Override
    public void showCategory(CategoryEntity categoryEntity) {
        // The area lookup has no break, so if several entries share the id the last one wins; the
        // other three lookups stop at the first match. An id with no match leaves that label as
        // the layout set it.
        for (CategoryEntity.SpaceBean bean : categoryEntity.getSpace()) {
            if (bean.getId() == detail.getStageArea()) {
                tvSceneArea.setText(bean.getValue());
            }
        }
        for (CategoryEntity.StageMainTypeBean bean : categoryEntity.getStageMainType()) {
            if (bean.getId() == detail.getStageMainTypeId()) {
                // Only the main type is resolved to text and the sub-type id is appended raw, so
                // main value A with sub-type 7 shows A-7.
                tvClass.setText(bean.getValue() + "-" + detail.getStageSubTypeId());
                break;
            }
        }
        for (CategoryEntity.FreeTimeBean bean : categoryEntity.getFreeTime()) {
            if (bean.getId() == detail.getWorkTime()) {
                tvFilmingTime.setText(bean.getValue());
                break;
            }
        }
        for (CategoryEntity.VoltageBean bean : categoryEntity.getVoltage()) {
            if (bean.getId() == detail.getVoltage()) {
                tvVoltage.setText(bean.getValue());
                break;
            }
        }
    }

    @Override
    public void showSceneDetail(ScenesDetailEntity scenesDetailEntity) {
        detail = scenesDetailEntity;
        tvName.setText(scenesDetailEntity.getUserName());
        tvPhone.setText(scenesDetailEntity.getTelephone());
        tvMailbox.setText(scenesDetailEntity.getMail());
        tvSceneName.setText(scenesDetailEntity.getName());
        // Address parts are joined with | in country, province, city, street order.
        tvAddress.setText(scenesDetailEntity.getCountry() + "|" + scenesDetailEntity.getProvince() + "|" + scenesDetailEntity.getCity() + "|" + scenesDetailEntity.getAddress());
        tvSeries.setText(scenesDetailEntity.getFilmTypeId());
        tvSceneStyle.setText(scenesDetailEntity.getStageStyleId());
        tvOtherSupporting.setText(scenesDetailEntity.getOtherNote());
        // Parking count followed by the unit string, for example 3 and then the Each text.
        rvParkingSpace.setText(scenesDetailEntity.getParking() + getString(R.string.Each));
        tvSceneDescription.setText(scenesDetailEntity.getStageDesc());

        tvFeedbackTime.setText(scenesDetailEntity.getCreateTime());
        rvList.setLayoutManager(new LinearLayoutManager(this));
        SceneImageAdapter mAdapter = new SceneImageAdapter(this, R.layout.item_scenes_detail_image, scenesDetailEntity.getPicUrlList());
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(MyScenesDetailActivity.this, BigPhotoActivity.class);
                // Picture entries are relative paths; a fixed base URL is prefixed before the
                // viewer receives it under the LocalMedia key.
                intent.putExtra("LocalMedia", "https://media-cdn.example/" + scenesDetailEntity.getPicUrlList().get(position));
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        rvList.setAdapter(mAdapter);

        tvTipBottom.setVisibility(View.GONE);//提示文字隐藏
        // Status 0 and 2 allow editing, and 1 hides the edit button; any other value leaves the
        // icon and the button as the layout defines them.
        switch (scenesDetailEntity.getProcessStatus()) {
            case 0:
                ivState.setImageResource(R.drawable.ic_user_newly_build_reject);
                btnEdit.setVisibility(View.VISIBLE);
                break;
            case 1:
                ivState.setImageResource(R.drawable.ic_user_newly_build_to_examine);
                btnEdit.setVisibility(View.GONE);
                break;
            case 2:
                ivState.setImageResource(R.drawable.ic_user_newly_build_adopt);
                btnEdit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        //文件信息
        if (scenesDetailEntity.getFileUrlList() != null && scenesDetailEntity.getFileUrlList().size() > 0) {
            rvFile.setLayoutManager(new LinearLayoutManager(this));
            fileAdapter = new FileListShowAdapter(this, R.layout.item_file, scenesDetailEntity.getFileUrlList());
            rvFile.setAdapter(fileAdapter);
        }

        // Issued only after detail is set, since both answers are matched against it.
        publicPresenter.loadCategories();
        scenesListPresenter.loadResponseInfo();
    }

    @Override
    public void showPublishSuccess() {

    }

    @Override
    public void showResponse(List<ResponseInfoEntity> list) {
        // Starts empty so the feedback text is cleared when no entry matches.
        String content = "";
        for (ResponseInfoEntity rep : list) {
            // The first entry of type 1 whose processStatus equals the scene's wins.
            if ("1".equals(rep.getType()) && detail.getProcessStatus() == rep.getProcessStatus()) {
                content = rep.getContent();
                break;
            }
        }
        tvFeedbackContent.setText(content);
    }

    @Override
    public void attachPresenter(BasePresent basePresent) {
        // Anything that is not a ScenesListPresent is taken to be the ScenesPublicPresent, the
        // other presenter registered in initData.
        if (basePresent instanceof ScenesListPresent) {
            scenesListPresenter = (ScenesListPresent) basePresent;
        } else {
            publicPresenter = (ScenesPublicPresent) basePresent;
        }
    }

    public static void start(Activity context, String stageId) {
        // A null context makes this a no-op.
        if (context == null)
            return;
        Intent intent = new Intent(context, MyScenesDetailActivity.class);
        intent.putExtra(STAGE_ID, stageId);
        context.startActivity(intent);
    }

    @OnClick({R.id.btn_edit, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This screen finishes before the editor opens, so leaving the editor does not return
            // here; the editor receives the same stageId.
            case R.id.btn_edit:
                finish();
                ReleaseCrewUpdateActivity.start(this, currentStageId);
                break;
            case R.id.iv_service:
                if (contactDialog != null)
                    contactDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    public void showScenes(List<ScenesListEntity> list, boolean isRefresh) {

    }

    @Override
    public void showSceneDeleted() {

    }
}
