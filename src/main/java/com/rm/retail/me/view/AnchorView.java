/*
 * Compound LinearLayout that inflates view_anchor into itself and shows a service entry's name,
 * its description and its pictures in a two-column grid. The one- and two-argument constructors
 * chain into the three-argument one, so the layout is inflated exactly once however the view is
 * created. setData can be called again to replace the content; each call builds a new adapter and
 * grid layout manager.
 */
package com.rm.retail.me.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rm.retail.R;
import com.rm.retail.me.model.entity.MoreServiceEntity;
import com.rm.retail.me.view.adapter.ServiceImageAdapter;

public class AnchorView extends LinearLayout {
    private TextView nameView;
    private TextView descriptionView;
    private RecyclerView serviceList;

    public AnchorView(Context context) {
        this(context, null);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnchorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // With attachToRoot set to true, the layout's children are added to this LinearLayout, and
        // the returned view is this view itself.
        View rootView = LayoutInflater.from(context).inflate(R.layout.view_anchor, this, true);
        nameView = rootView.findViewById(R.id.tv_title);
        descriptionView = rootView.findViewById(R.id.tv_description);
        serviceList = rootView.findViewById(R.id.rv_list);
    }

    public void setData(MoreServiceEntity entity) {
        nameView.setText(entity.getName());
        descriptionView.setText(entity.getDescription());
        // The entity's picture URL list is given to the adapter as it is, and each URL becomes one
        // grid cell.
        ServiceImageAdapter serviceImageAdapter = new ServiceImageAdapter(getContext(),R.layout.item_service_image,entity.getServicePicUrlList());
        serviceList.setLayoutManager(new GridLayoutManager(getContext(),2));
        serviceList.setAdapter(serviceImageAdapter);
    }
}
