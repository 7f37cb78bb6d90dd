/*
 * Shows a paged, searchable list of scenes with a drop-down filter popup (area, series, style,
 * classification) and a dialog for collecting a scene into the user's own groups. A
 * pull-to-refresh or load-more calls loadData. loadData builds a RequestSearchEntity from the
 * search text and from the selected flags on the filter entities, and hands it to the search
 * presenter. Results come back through showSearchResults, and filter options through showTypes and
 * the two subcategory callbacks. Tapping a row's collect button records stageId and
 * selectedPosition, which the later dialog, like and detail callbacks all read. One shared params
 * map is cleared and refilled before each request.
 */
package com.rm.retail.scenes.view;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.rm.base.util.ToastUtils;
import com.rm.base.util.KeyboardUtil;
import com.rm.base.util.ScreenUtils;
import com.rm.base.util.statusbar.StatusBarUtil;
import com.rm.base.widget.LoadBaseView;
import com.rm.base.widget.dialog.CenterPopupDialog;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.retail.R;
import com.rm.retail.app.base.BaseFragment;
import com.rm.retail.app.base.SessionManager;
import com.rm.retail.app.mvp.BasePresent;
import com.rm.retail.common.text.EmptyTextWatcher;
import com.rm.retail.home.contract.CollectContract;
import com.rm.retail.home.contract.ScenesDetailContract;
import com.rm.retail.home.model.entity.AddCrewCollectEntity;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;
import com.rm.retail.home.model.entity.ScenesDetailEntity;
import com.rm.retail.home.present.CollectPresent;
import com.rm.retail.home.present.ScenesDetailPresent;
import com.rm.retail.home.view.MainActivity;
import com.rm.retail.home.view.ScenesDetailActivity;
import com.rm.retail.scenes.contract.ScenesSearchContract;
import com.rm.retail.scenes.model.entity.RequestSearchEntity;
import com.rm.retail.scenes.model.entity.ScenesSearchEntity;
import com.rm.retail.scenes.model.entity.SubcategoryEntity;
import com.rm.retail.scenes.model.entity.TypeEntity;
import com.rm.retail.scenes.present.ScenesSearchPresent;
import com.rm.retail.scenes.view.adapter.CityOneAdapter;
import com.rm.retail.scenes.view.adapter.CityTowAdapter;
import com.rm.retail.scenes.view.adapter.ListTypeAdapter;
import com.rm.retail.scenes.view.adapter.ScenesSearchAdapter;
import com.rm.retail.scenes.view.viewholder.CollectViewHolderTow;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 场景
 */
public class ScenesFragment extends BaseFragment implements CollectContract.CollectView, ScenesDetailContract.ScenesDetailView, ScenesSearchContract.ScenesSearchView, OnRefreshLoadMoreListener {
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.lb_view)
    LoadBaseView lbView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    /**
     * Kept as a field so the back-to-top button can scroll it to position 0.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Page index sent with each search: reset to 1 on refresh and incremented on load-more, so
     * three load-mores after a refresh ask for page 4.
     */
    private int pageNum = 1;
    /**
     * Request parameters shared by every call in this fragment; each caller clears it before
     * filling it, so no key leaks from one request into the next.
     */
    private Map<String, String> params = new HashMap<>();
    private List<ScenesSearchEntity> searchResults = new ArrayList<>();
    private PopupWindow popupWindow;
    private ScenesSearchAdapter searchAdapter;
    private ScenesDetailPresent detailPresent;
    private CollectPresent collectPresent;
    private ScenesSearchPresent searchPresent;
    private View seriesView;
    private View popupView;
    private LinearLayout popupContainer;
    private RecyclerView seriesList;
    private ListTypeAdapter seriesAdapter;
    private View styleView;
    private RecyclerView styleList;
    private List<TypeEntity> countryTypes = new ArrayList<>();
    private List<TypeEntity> classifyTypes = new ArrayList<>();
    private List<TypeEntity> filmTypes = new ArrayList<>();
    private List<TypeEntity> styleTypes = new ArrayList<>();
    private List<SubcategoryEntity> citySubcategories = new ArrayList<>();
    private List<SubcategoryEntity> subTypes = new ArrayList<>();
    private ListTypeAdapter styleAdapter;
    /**
     * One request object reused for every search; loadData overwrites each of its filter fields on
     * every call, so none of them carry over from the previous search.
     */
    private RequestSearchEntity searchRequest = new RequestSearchEntity();
    /**
     * Scratch lists that loadData clears and refills with the ids of selected entries before each
     * search.
     */
    private List<Integer> cityIds = new ArrayList<>();
    private List<Integer> filmTypeIds = new ArrayList<>();
    private List<Integer> subTypeIds = new ArrayList<>();
    private List<Integer> stageStyleIds = new ArrayList<>();
    private String keyword;
    private CityOneAdapter areaMainAdapter;
    private CityTowAdapter areaTowAdapter;
    private View areaView;
    private View classifyView;
    private RecyclerView areaMainList;
    private RecyclerView areaSubList;
    private RecyclerView classifyMainList;
    private RecyclerView classifySubList;
    private CityOneAdapter classifyMainAdapter;
    private CityTowAdapter classifyTowAdapter;
    /**
     * Set to 1 before requesting area subcategories and to 0 before requesting classification
     * subcategories, and passed with that request.
     */
    private int listType;
    private CenterPopupDialog collectDialog;
    private CollectViewHolderTow collectViewHolder;
    /**
     * Id of the scene whose collect button was last tapped; loadScenarioList and loadDetail send
     * it as the stageId parameter.
     */
    private String stageId;
    /**
     * Row of that scene in searchResults; showScenarioAndStages, showStageDetail and toggleLike
     * read and update that row.
     */
    private int selectedPosition;
    @BindView(R.id.iv_clean)
    ImageView ivClean;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.et_search)
    EditText etSearch;
    private String mParam1;
    private String mParam2;
    @BindView(R.id.ll_top_layout)
    LinearLayoutCompat llTopLayout;

    /**
     * Parameter key under which the scene id is sent to the collect and detail presenters.
     */
    public static final String STAGE_ID = "stageId";

    /**
     * Stores both strings in the arguments bundle; onCreate reads them back into mParam1 and
     * mParam2.
     */
    public static ScenesFragment newInstance(String param1, String param2) {
        ScenesFragment fragment = new ScenesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_scenes;
    }

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Registers the three presenters as lifecycle observers. attachPresenter stores each one in
     * its field by type, and initView calls searchPresent directly, so that field must be set
     * before the view is initialised.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        getLifecycle().addObserver(new ScenesSearchPresent(this));
        getLifecycle().addObserver(new ScenesDetailPresent(this));
        getLifecycle().addObserver(new CollectPresent(this));
    }

    /**
     * Wires the result list, the filter popup, the empty view, the search box and the collect
     * dialog. It then starts the first refresh and the loading of the filter types.
     */
    @Override
    public void initView(View rootView) {
        //list
        layoutManager = new LinearLayoutManager(getActivity());
        rvList.setLayoutManager(layoutManager);
        searchAdapter = new ScenesSearchAdapter(getActivity(), R.layout.item_home_scenes, searchResults);
        // A tap opens the detail screen for that row's id; long presses are not consumed.
        searchAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ScenesDetailActivity.start(getActivity(), String.valueOf(searchResults.get(position).getId()));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // The collect button needs a session: without a cookie the user is logged out and no
        // dialog opens. Otherwise the id and row are remembered before the dialog asks for the
        // scenario list.
        searchAdapter.setListener(new ScenesSearchAdapter.OnCollectClickListener() {
            @Override
            public void onCollect(View view, int position, String id) {
                if (!SessionManager.getInstance().hasCookie()) {
                    SessionManager.getInstance().logout();
                    return;
                }
                stageId = id;
                selectedPosition = position;
                showCollectDialog();
            }
        });
        rvList.setAdapter(searchAdapter);
        // The listener must be set before autoRefresh, because the refresh it starts is what calls
        // onRefresh and so loadData(true).
        refreshLayout.setOnRefreshLoadMoreListener(this);
        refreshLayout.autoRefresh();
        // Filter options arrive later in showTypes, which also preloads subcategories for the
        // first area and classification entries.
        searchPresent.loadTypes();

        //PopupWindow
        initPopupViews();
        // The window is focusable, so the search box and list underneath do not get touches while
        // it is open. It starts with areaView, but showPopup always replaces its content with
        // popupView before showing it.
        popupWindow = new PopupWindow(areaView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With clipping off, the window may extend past the screen edges, which the height
        // computed in showPopup can need.
        popupWindow.setClippingEnabled(false);
        popupWindow.setOnDismissListener(() -> onPopupDismissed());

        //popup content
        popupView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_window_view, null);
        // popupView holds a tab bar above popupContainer. Each tab swaps which filter panel sits
        // in the container without reopening the window.
        popupContainer = popupView.findViewById(R.id.ll_layout);
        popupView.findViewById(R.id.ll_area).setOnClickListener(v -> onPopupTabClicked(v));
        popupView.findViewById(R.id.ll_tv_series).setOnClickListener(v -> onPopupTabClicked(v));
        popupView.findViewById(R.id.ll_classification).setOnClickListener(v -> onPopupTabClicked(v));
        popupView.findViewById(R.id.ll_style).setOnClickListener(v -> onPopupTabClicked(v));
        popupView.findViewById(R.id.ll_close).setOnClickListener(v -> onPopupTabClicked(v));
        //empty
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.empty_search_content, null);
        // LoadBaseView shows this view when showSearchResults switches it to the empty state.
        lbView.setNoDataView(emptyView);
        //edit
        etSearch.addTextChangedListener(new EmptyTextWatcher() {

            // The clear icon is visible only while the box holds at least one character.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    ivClean.setVisibility(View.VISIBLE);
                } else {
                    ivClean.setVisibility(View.GONE);
                }
            }
        });
        etSearch.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));
        //collect dialog
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_scenes_detail_collect, null);
        // Only the ids in this array produce clicks in onCollectDialogClick; btn_ok submits and
        // ll_add_like toggles the like.
        collectDialog = new CenterPopupDialog(getActivity(), dialogView, new int[]{R.id.iv_cancel, R.id.btn_ok, R.id.ll_add_like});
        collectDialog.setOnViewClickListener((dialog, view) -> onCollectDialogClick(dialog, view));
        collectDialog.setSize(375, 350);
        collectViewHolder = new CollectViewHolderTow(getActivity(), dialogView);
        // The holder's bound fields and its adapter are used by several callbacks below, so the
        // binding and setupViews must run before those listeners are attached.
        ButterKnife.bind(collectViewHolder, dialogView);
        collectViewHolder.setupViews();
        // Tapping the crew name sends the trimmed text from etCrewName as a new scenario name.
        // onScenarioAdded then reloads the list and resets the entry row.
        collectViewHolder.tvCrewName.setOnClickListener(v -> onCrewAddClick(v));
        // A tap on a scenario's name row adds a user stage type under that scenario;
        // onUserStageTypeAdded then reloads the list.
        collectViewHolder.adapter.setListener((v, position, name) -> onScenarioSelected(v, position, name));
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key comes without a KeyEvent and an enter key with one.
                // The search key also hides the keyboard and is consumed; any other action is left
                // to the default editor handling.
                if ((actionId == EditorInfo.IME_NULL && event!=null) || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Either key starts a refresh, and loadData reads the current search text at
                    // that point.
                    refreshLayout.autoRefresh();
                }
                return onSearchAction(v, actionId, event);
            }
        });
    }

    /**
     * Only IME_ACTION_SEARCH is handled here. It hides the keyboard and returns true so the action
     * is consumed.
     */
    private boolean onSearchAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtil.hideSoftInput(getActivity());
            return true;
        }
        return false;
    }

    /**
     * Clicks on iv_cancel fall through the switch with no action taken here.
     */
    private void onCollectDialogClick(CenterPopupDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                //提交
                submitCollect();
                break;
            case R.id.ll_add_like:
                //喜欢或取消喜欢
                toggleLike();
                break;
        }
    }

    /**
     * The name is trimmed, so a name of only spaces is sent as an empty string.
     */
    private void onCrewAddClick(View v) {
        String name = collectViewHolder.etCrewName.getText().toString().trim();
        params.clear();
        params.put("scenarioName", name);
        collectPresent.addScenario(params);
    }

    /**
     * Only clicks on the tv_scenes_name view act. The scenario id comes from the adapter's data at
     * the clicked position, not from searchResults.
     */
    private void onScenarioSelected(View v, int position, String name) {
        switch (v.getId()) {
            case R.id.tv_scenes_name:
                params.clear();
                params.put("userStageTypeName", name);
                params.put("scenarioId", String.valueOf(collectViewHolder.adapter.getData().get(position).getId()));
                collectPresent.addUserStageType(params);
                break;
        }
    }

    /**
     * Inflates the four filter panels. The area and classification panels share a two-column list
     * layout (main list plus sublist); the series and style panels are two-column grids.
     */
    private void initPopupViews() {
        //area
        areaView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_city_select, null);
        areaMainList = areaView.findViewById(R.id.rv_one);
        areaSubList = areaView.findViewById(R.id.rv_tow);
        areaMainList.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaSubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        areaMainAdapter = new CityOneAdapter(getActivity(), R.layout.item_city_one, countryTypes);
        areaTowAdapter = new CityTowAdapter(getActivity(), R.layout.item_city_tow, citySubcategories);
        // Main-list selection is single: the adapter's selectedIndex tracks the one selected
        // entry. Each tap also replaces the sublist by requesting the subcategories of the tapped
        // entry.
        areaMainAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Example: with selectedIndex 0 and a tap at 2, entry 0 is deselected and entry 2
                // selected. selectedIndex becomes 2, and the subcategories of entry 2's id are
                // requested with listType 1.
                countryTypes.get(areaMainAdapter.selectedIndex).setSelected(false);
                countryTypes.get(position).setSelected(true);
                areaMainAdapter.selectedIndex = position;
                listType = 1;
                params.clear();
                params.put("id", String.valueOf(countryTypes.get(position).getId()));
                searchPresent.loadSubcategories(params, listType);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        // Sublist entries are multi-select: each tap flips that entry's flag, and loadData later
        // sends every selected id as a city.
        areaTowAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                citySubcategories.get(position).setSelected(!citySubcategories.get(position).isSelected());
                areaTowAdapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        areaMainList.setAdapter(areaMainAdapter);
        areaSubList.setAdapter(areaTowAdapter);
        //classification
        classifyView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_city_select, null);
        // Same two-list layout as the area panel, backed by classifyTypes and subTypes, with
        // listType 0 for its subcategory requests.
        classifyMainList = classifyView.findViewById(R.id.rv_one);
        classifySubList = classifyView.findViewById(R.id.rv_tow);
        classifyMainList.setLayoutManager(new LinearLayoutManager(getActivity()));
        classifySubList.setLayoutManager(new LinearLayoutManager(getActivity()));
        classifyMainAdapter = new CityOneAdapter(getActivity(), R.layout.item_city_one, classifyTypes);
        classifyMainAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                classifyTypes.get(classifyMainAdapter.selectedIndex).setSelected(false);
                classifyTypes.get(position).setSelected(true);
                classifyMainAdapter.selectedIndex = position;
                listType = 0;
                params.clear();
                params.put("id", String.valueOf(classifyTypes.get(position).getId()));
                searchPresent.loadSubcategories(params, listType);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        classifyTowAdapter = new CityTowAdapter(getActivity(), R.layout.item_city_tow, subTypes);
        classifyTowAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                subTypes.get(position).setSelected(!subTypes.get(position).isSelected());
                classifyTowAdapter.notifyItemChanged(position);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        classifyMainList.setAdapter(classifyMainAdapter);
        classifySubList.setAdapter(classifyTowAdapter);
        //series
        seriesView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_type_select, null);
        seriesList = seriesView.findViewById(R.id.rv_list);
        // Series and style options are multi-select grids of two columns. Their selected flags are
        // kept on the TypeEntity objects that loadData reads.
        seriesList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        seriesAdapter = new ListTypeAdapter(getActivity(), R.layout.item_video_platform_dialog, filmTypes);
        seriesList.setAdapter(seriesAdapter);
        //style
        styleView = LayoutInflater.from(getActivity()).inflate(R.layout.pw_type_select, null);
        styleList = styleView.findViewById(R.id.rv_list);
        styleList.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        styleAdapter = new ListTypeAdapter(getActivity(), R.layout.item_video_platform_dialog, styleTypes);
        styleList.setAdapter(styleAdapter);
        // Each panel gets a reset button and a confirm button; the binders below differ only in
        // which lists they clear.
        bindAreaPopupActions();
        bindSeriesPopupActions();
        bindClassifyPopupActions();
        bindStylePopupActions();
    }

    private void bindAreaPopupActions() {
        // Reset clears every selected flag in both area lists but leaves the current sublist
        // loaded. The cleared state is used by the next search.
        areaView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TypeEntity typeEntity : countryTypes) {
                    if (typeEntity.isSelected()) {
                        typeEntity.setSelected(false);
                    }
                }
                for (SubcategoryEntity subcategoryEntity : citySubcategories) {
                    if (subcategoryEntity.isSelected()) {
                        subcategoryEntity.setSelected(false);
                    }
                }
                areaMainAdapter.notifyDataSetChanged();
                areaTowAdapter.notifyDataSetChanged();
            }
        });
        // Confirm starts a refresh so loadData reads the current selections, then closes the
        // popup.
        areaView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Reset clears only the series selections. Confirm refreshes and closes, as in the area panel.
     */
    private void bindSeriesPopupActions() {
        seriesView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TypeEntity typeEntity : filmTypes) {
                    if (typeEntity.isSelected()) {
                        typeEntity.setSelected(false);
                    }
                }
                seriesAdapter.notifyDataSetChanged();
            }
        });
        seriesView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Reset clears both classification lists' flags. Confirm refreshes the results with the
     * current selections and closes the popup.
     */
    private void bindClassifyPopupActions() {
        classifyView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TypeEntity typeEntity : classifyTypes) {
                    if (typeEntity.isSelected()) {
                        typeEntity.setSelected(false);
                    }
                }
                for (SubcategoryEntity subcategoryEntity : subTypes) {
                    if (subcategoryEntity.isSelected()) {
                        subcategoryEntity.setSelected(false);
                    }
                }
                classifyMainAdapter.notifyDataSetChanged();
                classifyTowAdapter.notifyDataSetChanged();
            }
        });
        classifyView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Reset clears the style selections. Confirm refreshes and closes the popup.
     */
    private void bindStylePopupActions() {
        styleView.findViewById(R.id.tv_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TypeEntity typeEntity : styleTypes) {
                    if (typeEntity.isSelected()) {
                        typeEntity.setSelected(false);
                    }
                }
                styleAdapter.notifyDataSetChanged();
            }
        });
        styleView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshLayout.autoRefresh();
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Shows the popup directly under llTop. From Android N upward its height is first set so it
     * fills the rest of the screen below the bar.
     */
    private void showPopup(View view) {
        popupWindow.setContentView(view);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            llTop.getGlobalVisibleRect(rect);
            int screenHeight = ScreenUtils.getScreenHeight();
            // Example: a screen 2000 px high with a 150 px llTop and a 60 px status bar gives a
            // popup 1790 px high.
            int height = screenHeight - llTop.getHeight()- StatusBarUtil.getStatusBarHeight(getActivity());
            popupWindow.setHeight(height);
            popupWindow.showAsDropDown(llTop);
        } else {
            popupWindow.showAsDropDown(llTop);
        }
        // update() applies the size and content changes to the window that is already showing.
        popupWindow.update();
    }

    /**
     * ButterKnife routes clicks on these bound views here. The filter buttons load the matching
     * panel into the container before opening the popup.
     */
    @OnClick({R.id.iv_top, R.id.tv_search, R.id.ll_area, R.id.ll_tv_series, R.id.ll_style, R.id.ll_classification, R.id.iv_service, R.id.iv_clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_top:
                // Jumps to the first row without animation.
                layoutManager.scrollToPosition(0);
                break;
            case R.id.tv_search:
                refreshLayout.autoRefresh();
                break;
            case R.id.ll_area: //地区
                // removeAllViews is needed because a panel view can have only one parent, and a
                // panel left from the previous opening would otherwise stay in the container.
                popupContainer.removeAllViews();
                popupContainer.addView(areaView);
                showPopup(popupView);
                break;
            case R.id.ll_tv_series: //系列
                popupContainer.removeAllViews();
                popupContainer.addView(seriesView);
                showPopup(popupView);
                break;
            case R.id.ll_style: //风格
                popupContainer.removeAllViews();
                popupContainer.addView(styleView);
                showPopup(popupView);
                break;
            case R.id.ll_classification: //分类
                popupContainer.removeAllViews();
                popupContainer.addView(classifyView);
                showPopup(popupView);
                break;
            case R.id.iv_service:  //客服
                // Assumes the host activity is MainActivity; the contact dialog is shown only when
                // that activity has one.
                if (((MainActivity) getActivity()).contactDialog != null) {
                    ((MainActivity) getActivity()).contactDialog.show();
                }
                break;
            case R.id.iv_clean:
                etSearch.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Any message from a presenter is shown as a toast. Both the refresh and load-more indicators
     * are stopped so neither keeps spinning after the request.
     */
    @Override
    public void onUpdateEvent(String message) {
        ToastUtils.show(message);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Binds the scene at selectedPosition together with the returned scenarios into the open
     * collect dialog.
     */
    @Override
    public void showScenarioAndStages(List<ScenarioAndStageEntity> scenarioAndStageEntity) {
        collectViewHolder.bindSearchResult(searchResults.get(selectedPosition), scenarioAndStageEntity);
    }

    /**
     * Besides reloading the scenario list, resets the crew entry: title shown, name cleared, edit
     * row hidden. onUserStageTypeAdded only reloads.
     */
    @Override
    public void onScenarioAdded() {
        loadScenarioList();
        collectViewHolder.llCrewTitle.setVisibility(View.VISIBLE);
        collectViewHolder.etCrewName.setText("");
        collectViewHolder.llCrewEdit.setVisibility(View.GONE);
    }

    /**
     * Requests the scenario groups for stageId; the answer arrives in showScenarioAndStages.
     */
    private void loadScenarioList() {
        params.clear();
        params.put(STAGE_ID, stageId);
        collectPresent.loadScenarioAndStages(params);
    }

    @Override
    public void onUserStageTypeAdded() {
        loadScenarioList();
    }

    /**
     * Copies the collect and like flags from the fresh detail onto the selected row, then redraws
     * only that row.
     */
    @Override
    public void showStageDetail(ScenesDetailEntity stageEntity) {
        searchResults.get(selectedPosition).setIfCollect(stageEntity.getIfCollect());
        searchResults.get(selectedPosition).setIfMyLikeStage(stageEntity.getIfMyLikeStage());
        searchAdapter.notifyItemChanged(selectedPosition);
    }

    /**
     * Status 0 means the like was removed; any other value means it was added. Either way the
     * detail is reloaded so the row's flags match the server.
     */
    @Override
    public void showLikeStatus(int status) {
        if (status == 0) {
            ToastUtils.show(getString(R.string.Cancel_favorite_scene_successfully));
        } else {
            ToastUtils.show(getString(R.string.Favorite_scene_successfully));
        }
        loadDetail();
    }

    /**
     * Same status rule as showLikeStatus, for the collect submission.
     */
    @Override
    public void showCollectStatus(int status) {
        if (status == 0) {
            ToastUtils.show(getString(R.string.Cancel_favorite_scene_successfully));
        } else {
            ToastUtils.show(getString(R.string.Favorite_scene_successfully));
        }
        loadDetail();
    }

    /**
     * A refresh replaces the list and picks the empty state for an empty page, else content. A load-more
     * only appends and keeps the current state, so an empty further page leaves the list as it
     * was.
     */
    @Override
    public void showSearchResults(List<ScenesSearchEntity> scenesEntity, boolean refresh) {
        if (refresh) {
            searchResults.clear();
            searchResults.addAll(scenesEntity);
            if (scenesEntity.size() == 0) {
                lbView.showState(LoadBaseView.STATE_EMPTY);
            } else {
                lbView.showState(LoadBaseView.STATE_CONTENT);
            }
        } else {
            searchResults.addAll(scenesEntity);
        }
        // The whole list is redrawn, and both indicators are stopped whichever kind of load this
        // was.
        searchAdapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Sorts the options by type code: 4 goes to area, 3 to classification, 1 to series and 2 to
     * style. Entries with any other code are dropped. Entries are appended without clearing the
     * lists first.
     */
    @Override
    public void showTypes(List<TypeEntity> types) {
        for (int i = 0; i < types.size(); i++) {
            TypeEntity typeEntity = types.get(i);
            if (typeEntity.getType() == 4) {
                countryTypes.add(typeEntity);
            }
            if (typeEntity.getType() == 3) {
                classifyTypes.add(typeEntity);
            }
            if (typeEntity.getType() == 1) {
                filmTypes.add(typeEntity);
            }
            if (typeEntity.getType() == 2) {
                styleTypes.add(typeEntity);
            }
        }
        areaMainAdapter.notifyDataSetChanged();
        classifyMainAdapter.notifyDataSetChanged();
        seriesAdapter.notifyDataSetChanged();
        styleAdapter.notifyDataSetChanged();
        // Preloads the sublists for the first area entry (listType 1) and, separately, the first
        // classification entry (listType 0). Each request gets its own listType argument even
        // though the field is overwritten.
        if (countryTypes.size() > 0) {
            listType = 1;
            params.clear();
            params.put("id", String.valueOf(countryTypes.get(0).getId()));
            searchPresent.loadSubcategories(params, listType);
        }
        if (classifyTypes.size() > 0) {
            listType = 0;
            params.clear();
            params.put("id", String.valueOf(classifyTypes.get(0).getId()));
            searchPresent.loadSubcategories(params, listType);
        }
    }

    /**
     * Replaces the area sublist. The main adapter is also notified so its selection highlight
     * redraws alongside the new sublist.
     */
    @Override
    public void showAreaSubcategories(List<SubcategoryEntity> subtype) {
        citySubcategories.clear();
        citySubcategories.addAll(subtype);
        areaTowAdapter.notifyDataSetChanged();
        areaMainAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the classification sublist and redraws both classification lists.
     */
    @Override
    public void showClassifySubcategories(List<SubcategoryEntity> subtype) {
        subTypes.clear();
        subTypes.addAll(subtype);
        classifyTowAdapter.notifyDataSetChanged();
        classifyMainAdapter.notifyDataSetChanged();
    }

    /**
     * Stores each presenter in the field for its type; a presenter of any other type is ignored.
     */
    @Override
    public void attachPresenter(BasePresent present) {
        if (present instanceof ScenesSearchPresent) {
            searchPresent = (ScenesSearchPresent) present;
        } else if (present instanceof ScenesDetailPresent) {
            detailPresent = (ScenesDetailPresent) present;
        } else if (present instanceof CollectPresent) {
            collectPresent = (CollectPresent) present;
        }
    }

    /**
     * onLoadMore asks for the next page; onRefresh restarts from page 1.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(true);
    }

    /**
     * Builds the full search request from the search box and every filter panel, then sends it
     * with the refresh flag. showSearchResults uses that flag to decide between replacing and
     * appending.
     */
    public void loadData(boolean refresh) {
        params.clear();
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        searchRequest.setPageNum(pageNum);
        // Fixed page size of 15 rows.
        searchRequest.setPageSize(15);
        keyword = etSearch.getText().toString().trim();
        searchRequest.setIdOrName(keyword);
        // Area and classification main types are sent as one id string: the first selected entry's
        // id, or an empty string when none is selected.
        String country = "";
        for (TypeEntity typeEntity : countryTypes) {
            if (typeEntity.isSelected()) {
                country = String.valueOf(typeEntity.getId());
                break;
            }
        }
        searchRequest.setCountry(country);
        // Cities, series, subcategories and styles are sent as lists of every selected id; an
        // empty list means no filter was picked in that panel.
        cityIds.clear();
        for (SubcategoryEntity subcategoryEntity : citySubcategories) {
            if (subcategoryEntity.isSelected()) {
                cityIds.add(subcategoryEntity.getId());
            }
        }
        searchRequest.setCity(cityIds);
        filmTypeIds.clear();
        for (TypeEntity typeEntity : filmTypes) {
            if (typeEntity.isSelected()) {
                filmTypeIds.add(typeEntity.getId());
            }
        }
        searchRequest.setFilmTypeId(filmTypeIds);
        subTypeIds.clear();
        for (SubcategoryEntity subcategoryEntity : subTypes) {
            if (subcategoryEntity.isSelected()) {
                subTypeIds.add(subcategoryEntity.getId());
            }
        }
        searchRequest.setStageSubTypeId(subTypeIds);
        stageStyleIds.clear();
        for (TypeEntity typeEntity : styleTypes) {
            if (typeEntity.isSelected()) {
                stageStyleIds.add(typeEntity.getId());
            }
        }
        searchRequest.setStageStyleId(stageStyleIds);
        String stageMainTypeId = "";
        for (TypeEntity typeEntity : classifyTypes) {
            if (typeEntity.isSelected()) {
                stageMainTypeId = String.valueOf(typeEntity.getId());
                break;
            }
        }
        searchRequest.setStageMainTypeId(stageMainTypeId);
        // The presenter answers through showSearchResults or, with a message, through
        // onUpdateEvent.
        searchPresent.searchScenes(searchRequest, refresh);
    }

    /**
     * Tabs inside the open popup swap the panel in the container; the window stays open and keeps
     * its size.
     */
    private void onPopupTabClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_area: //地区
                popupContainer.removeAllViews();
                popupContainer.addView(areaView);
                break;
            case R.id.ll_tv_series: //系列
                popupContainer.removeAllViews();
                popupContainer.addView(seriesView);
                break;
            case R.id.ll_style: //风格
                popupContainer.removeAllViews();
                popupContainer.addView(styleView);
                break;
            case R.id.ll_classification: //分类
                popupContainer.removeAllViews();
                popupContainer.addView(classifyView);
                break;
            // Closing only dismisses the window; selections made in the panels are kept and are
            // not searched until the next refresh.
            case R.id.ll_close: //关闭
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Reads the remembered row and sends its id. ifMyLikeStage 1 cancels the like and any other
     * value adds it; showLikeStatus then reports the result.
     */
    private void toggleLike() {
        ScenesSearchEntity scenesSearchEntity = searchResults.get(selectedPosition);
        if (scenesSearchEntity == null) {
            return;
        }
        params.clear();
        params.put(STAGE_ID, String.valueOf(scenesSearchEntity.getId()));
        if (scenesSearchEntity.getIfMyLikeStage() == 1) {
            detailPresent.cancelLike(params);
        } else {
            detailPresent.addLike(params);
        }
    }

    /**
     * Requests the detail of stageId; the reply updates the remembered row in showStageDetail.
     */
    private void loadDetail() {
        params.clear();
        params.put(STAGE_ID, stageId);
        detailPresent.loadStageDetail(params);
    }

    /**
     * The scenario list is requested before the dialog opens; its contents fill in when
     * showScenarioAndStages arrives.
     */
    private void showCollectDialog() {
        loadScenarioList();
        collectDialog.show();
    }

    /**
     * Gathers every stage type marked collected across all scenarios in the dialog into one JSON
     * request for stageId.
     */
    private void submitCollect() {
        AddCrewCollectEntity addCrewCollectEntity = new AddCrewCollectEntity();
        addCrewCollectEntity.setStageId(stageId);
        List<AddCrewCollectEntity.CollectsBean> collectsBeans = new ArrayList<>();
        List<ScenarioAndStageEntity> scenarioAndStageEntities = collectViewHolder.adapter.getData();
        // When the dialog's adapter has no data list, nothing is submitted.
        if (scenarioAndStageEntities == null) {
            return;
        }
        for (ScenarioAndStageEntity scenarioAndStageEntity : scenarioAndStageEntities) {
            List<ScenarioAndStageEntity.StageTypeListBean> stageTypeListBeans = scenarioAndStageEntity.getStageTypeList();
            // Example: scenario A with stage types X (ifCollect 1) and Y (0), and scenario B with
            // Z (1), give two entries, (A, X) and (B, Z).
            for (ScenarioAndStageEntity.StageTypeListBean stageTypeListBean : stageTypeListBeans) {
                if (stageTypeListBean.getIfCollect() == 1) {
                    AddCrewCollectEntity.CollectsBean collectsBean = new AddCrewCollectEntity.CollectsBean();
                    collectsBean.setScenarioId(scenarioAndStageEntity.getId());
                    collectsBean.setUserStageTypeId(stageTypeListBean.getStageTypeId());
                    collectsBeans.add(collectsBean);
                }
            }
        }
        addCrewCollectEntity.setCollects(collectsBeans);
        // The second argument is 0 when no stage type is marked and 1 otherwise; showCollectStatus
        // reports the matching message.
        detailPresent.collectStage(JSON.toJSONString(addCrewCollectEntity), collectsBeans.size() == 0 ? 0 : 1);
    }

    private static void onPopupDismissed() {

    }

}
