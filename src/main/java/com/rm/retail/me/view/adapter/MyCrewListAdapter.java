/*
 * Binds crew groups into rows, each with a title and a two-column grid of its stages backed by a
 * fresh CollectCrewAdapter. An empty entry is placed in front of each group's stages so that the
 * first grid cell becomes the add tile. Grid taps and the row's edit tap all reach one
 * MyCrewItemChildListener, which tells them apart by the view and the data string.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.MultiItemTypeAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.me.model.entity.CollectScenesEntity;

import java.util.ArrayList;
import java.util.List;

public class MyCrewListAdapter extends CommonAdapter<CollectScenesEntity> {

    /**
     * Optional listener; while it is null, grid taps and edit taps are dropped.
     */
    private MyCrewItemChildListener itemChildListener;

    public void setItemChildClickListener(MyCrewItemChildListener itemChildListener) {
        this.itemChildListener = itemChildListener;
    }

    public MyCrewListAdapter(Context context, int layoutId, List<CollectScenesEntity> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, CollectScenesEntity collectScenesEntity, final int position) {
        holder.setText(R.id.tv_title, collectScenesEntity.getTypeName());
        RecyclerView rvLayout = holder.getView(R.id.rv_list);
        rvLayout.setLayoutManager(new GridLayoutManager(mContext, 2));
        // the first cell is the "add" placeholder
        List<CollectScenesEntity.StageListBean> stageList = new ArrayList<>();
        stageList.add(new CollectScenesEntity.StageListBean());
        // With stages A and B, the grid gets [empty, A, B], so grid index 1 is A. Ids are looked
        // up in this shifted list, not in getStageList().
        stageList.addAll(collectScenesEntity.getStageList());

        CollectCrewAdapter adapter = new CollectCrewAdapter(mContext, R.layout.item_my_crew_list_content, stageList);

        // A delete tap reports the outer row position together with the id of the stage at the
        // tapped grid index.
        adapter.setItemChildClickListener(new CollectCrewAdapter.CrewItemChildListener() {
            @Override
            public void onItemChildClick(View view, int index, String data) {
                if (itemChildListener != null) {
                    itemChildListener.onItemChildClick(view, position,
                            String.valueOf(stageList.get(index).getId()));
                }
            }
        });

        rvLayout.setAdapter(adapter);
        // Edit sends an empty string as data, which sets it apart from grid taps that carry an id.
        holder.getView(R.id.iv_edit).setOnClickListener(v -> onEditClick(position, v));

        // A cell tap reports the grid index rather than the row position. Index 0 is the add tile
        // and reports the id of the empty entry.
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int index) {
                if (itemChildListener != null) {
                    itemChildListener.onItemChildClick(view, index,
                            String.valueOf(stageList.get(index).getId()));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int index) {
                return false;
            }
        });

    }

    private void onEditClick(int position, View view) {
        if (itemChildListener != null) {
            itemChildListener.onItemChildClick(view, position, "");
        }
    }

    public interface MyCrewItemChildListener {
        public void onItemChildClick(View view, int position, String data);
    }

}
