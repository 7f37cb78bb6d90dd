/*
 * Binds a list of FunctionalScenarioEntity rows, each with an icon that either appends a new blank
 * entity to the list or removes the row it sits on, plus two tappable areas whose clicks go to an
 * optional listener. The adapter keeps the same list object it hands to CommonAdapter, so edits
 * through items change what the base class renders. After each edit, notifyDataSetChanged rebinds
 * every row. The scene-type text joins the names of the entity's selected sub-categories with
 * commas.
 */
package com.rm.retail.release.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.release.model.entity.FunctionalScenarioEntity;

import java.util.List;

/**
 * 项目功能场景动态添加Adapter
 */
public class DynamicAdapter extends CommonAdapter<FunctionalScenarioEntity> {

    /**
     * Same list instance given to super, so add and remove here change the rows the base adapter
     * draws.
     */
    private List<FunctionalScenarioEntity> items;
    private DynamicItemClickListener itemClickListener;

    public void setItemClickListener(DynamicItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public DynamicAdapter(Context context, int layoutId, List<FunctionalScenarioEntity> items) {
        super(context, layoutId, items);
        this.items = items;
    }

    public interface DynamicItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    protected void convert(ViewHolder holder, FunctionalScenarioEntity item, int position) {
        ImageView imageView = holder.getView(R.id.iv_new_add_one);
        // isAdd() true shows the add icon and false shows the delete icon; the click handler below
        // recomputes this after flipping the flag.
        imageView.setImageResource(item.isAdd() ? R.drawable.ic_add : R.drawable.ic_delete_2);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isAdd()) {
                    items.add(new FunctionalScenarioEntity());
                } else {
                    // Removes by the position captured at bind time, which stays valid because
                    // every edit ends in a full rebind that recaptures positions.
                    items.remove(position);
                    // Blanks this holder's texts at once; the rebind then refills them from
                    // whichever entity now sits at this position.
                    holder.setText(R.id.tv_function_scenario, "");
                    holder.setText(R.id.tv_scene_type, "");
                }
                // Flips only the tapped entity, so a row that has just added a new entity switches
                // to the delete icon.
                item.setAdd(!item.isAdd());
                imageView.setImageResource(item.isAdd() ? R.drawable.ic_add : R.drawable.ic_delete_2);
                // A full rebind, rather than an item notification, refreshes the positions
                // captured by every row's listeners after the list has shifted.
                notifyDataSetChanged();
            }
        });

        holder.getView(R.id.ll_function_scenario).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both areas report the same bound position; the listener tells them apart by the
                // view it receives.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        holder.getView(R.id.ll_scene_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        // A null or empty value still sets blank text, so a recycled holder never keeps another
        // row's text.
        if (!TextUtils.isEmpty(item.getFunctionValue())) {
            holder.setText(R.id.tv_function_scenario, item.getFunctionValue());
        } else {
            holder.setText(R.id.tv_function_scenario, "");
        }

        if (item.getSubCategoryEntities() != null && item.getSubCategoryEntities().size() > 0) {

            // Appends each selected name followed by a comma; for example, selected "A" and "C"
            // give "A,C,", and the substring below trims this to "A,C".
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < item.getSubCategoryEntities().size(); i++) {
                if (item.getSubCategoryEntities().get(i).isSelected()) {
                    stringBuffer.append(item.getSubCategoryEntities().get(i).getName() + ",");
                }
            }
            String names = stringBuffer.toString();

            // If nothing is selected, the buffer stays empty and the field is blanked instead of
            // trimmed.
            if (!TextUtils.isEmpty(names)) {
                holder.setText(R.id.tv_scene_type, names.substring(0, names.length() - 1));
            } else {
                holder.setText(R.id.tv_scene_type, "");
            }
        } else {
            holder.setText(R.id.tv_scene_type, "");
        }

    }
}
