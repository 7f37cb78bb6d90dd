/*
 * Shows a read-only list of file names. The close icon in each row is always hidden, and a null
 * entry hides the name instead of filling it.
 */
package com.rm.retail.me.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.release.model.entity.FileUrlListBean;

import java.util.List;

public class FileListShowAdapter extends CommonAdapter<FileUrlListBean> {

    public FileListShowAdapter(Context context, int layoutId, List<FileUrlListBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, FileUrlListBean entity, int position) {
        holder.getView(R.id.iv_close_file).setVisibility(View.GONE);
        // Visibility is set in both branches so that a recycled row that last held a null entry
        // shows its name again.
        if (entity != null) {
            holder.setText(R.id.tv_file_name, entity.getFileName());
            holder.getView(R.id.tv_file_name).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_file_name).setVisibility(View.GONE);
        }
    }
}
