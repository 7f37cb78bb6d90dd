/*
 * Shows one row per scenario with its name, a header that shows or hides the row's section, and a
 * nested list of its stage types drawn by ScenesListAdapter. Each row also has an add control that
 * opens a name editor. Its submit control appears only while the trimmed text is not empty.
 * Submitting hands the trimmed name and the row position to the registered listener and returns
 * the row to its add state.
 */
package com.rm.retail.home.view.adapter;

import android.content.Context;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.common.text.EmptyTextWatcher;
import com.rm.retail.home.model.entity.ScenarioAndStageEntity;

import java.util.List;

/**
 * Desc：收藏
 */

public class CollectScenesTypeListAdapter extends CommonAdapter<ScenarioAndStageEntity> {
    /**
     * When no listener is set, submitting does nothing at all: the text and the editor stay as
     * they are.
     */
    private OnItemChildClickListener listener;

    public interface OnItemChildClickListener {
        void onItemChildClick(View view, int position, String name);
    }

    public void setListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    public CollectScenesTypeListAdapter(Context mContext, int mLayoutId, List<ScenarioAndStageEntity> mDatas) {
        super(mContext, mLayoutId, mDatas);
    }

    @Override
    protected void convert(final ViewHolder holder, final ScenarioAndStageEntity item, final int position) {
        // A one-element array lets the anonymous listener flip the flag. It is not stored on the
        // item and starts on every bind from whether the recycled row's section is shown.
        final boolean[] isExpand = {holder.getView(R.id.ll_scenes).getVisibility() == View.VISIBLE};
        holder.setText(R.id.tv_scene_name, item.getScenarioName());
        // Clicking the header toggles the section's visibility, so clicks alternate between hiding
        // and showing it, starting from its state at bind time.
        holder.getView(R.id.ll_crew_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isExpand[0]) {
                    isExpand[0] = false;
                    holder.getView(R.id.ll_scenes).setVisibility(View.GONE);
                } else {
                    isExpand[0] = true;
                    holder.getView(R.id.ll_scenes).setVisibility(View.VISIBLE);
                }
            }
        });

        // The add control hides itself and shows the editor, and the row stays in edit mode until
        // a name is submitted.
        holder.getView(R.id.ll_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.getView(R.id.ll_add).setVisibility(View.GONE);
                holder.getView(R.id.ll_crew_edit).setVisibility(View.VISIBLE);
            }
        });
        EditText etScenesName = holder.getView(R.id.et_scenes_name);
        // The submit control shows only while the trimmed text is non-empty, so whitespace-only
        // input cannot be submitted through it. The watcher of an earlier bind is removed first.
        etScenesName.removeTextChangedListener((TextWatcher) etScenesName.getTag(R.id.et_scenes_name));
        TextWatcher watcher = new EmptyTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().length()>0){
                    holder.getView(R.id.tv_scenes_name).setVisibility(View.VISIBLE);
                }else{
                    holder.getView(R.id.tv_scenes_name).setVisibility(View.GONE);

                }
            }
        };
        // The watcher is stored in a tag on the field, so the next bind of this recycled row can
        // find it and remove it.
        etScenesName.setTag(R.id.et_scenes_name, watcher);
        etScenesName.addTextChangedListener(watcher);
        RecyclerView rvList = holder.getView(R.id.rv_list);
        // A new layout manager and nested adapter are set on every bind, so the inner list always
        // shows this item's stage types.
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(new ScenesListAdapter(mContext, R.layout.item_scenario_collect, item.getStageTypeList()));
        // The position passed on submit is the one captured when this row was bound.
        holder.getView(R.id.tv_scenes_name).setOnClickListener(v -> submitSceneName(position, etScenesName, holder, v));
    }

    private void submitSceneName(int position, EditText etScenesName, ViewHolder holder, View v) {
        if (listener != null) {
            listener.onItemChildClick(v, position, etScenesName.getText().toString().trim());
            // Clearing the text also fires the watcher, which hides the submit control as well;
            // the following lines then restore the add state.
            etScenesName.setText("");
            holder.getView(R.id.tv_scenes_name).setVisibility(View.GONE);
            holder.getView(R.id.ll_add).setVisibility(View.VISIBLE);
            holder.getView(R.id.ll_crew_edit).setVisibility(View.GONE);
        }

    }
}
