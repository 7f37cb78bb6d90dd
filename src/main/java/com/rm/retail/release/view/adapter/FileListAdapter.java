/*
 * Shows one row per FileEntity with its file name and a close icon whose taps go to an optional
 * listener along with the bound position. The name comes from the attached url bean when there is
 * one; otherwise FileUtils.getFileName derives it from the local path.
 */
package com.rm.retail.release.view.adapter;

import android.content.Context;
import android.view.View;

import com.rm.base.util.FileUtils;
import com.rm.base.widget.refresh.recyclerview.adapter.CommonAdapter;
import com.rm.base.widget.refresh.recyclerview.adapter.base.ViewHolder;
import com.rm.retail.R;
import com.rm.retail.release.model.entity.FileEntity;

import java.util.List;

/**
 * 将文件展示的adapter
 */
public class FileListAdapter extends CommonAdapter<FileEntity> {

    private FileItemClickListener itemClickListener;

    public void setItemClickListener(FileItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public FileListAdapter(Context context, int layoutId, List<FileEntity> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(ViewHolder holder, FileEntity item, int position) {
        // The adapter only reports the tap; removing the entry and refreshing the list is left to
        // the listener.
        holder.setOnClickListener(R.id.iv_close_file, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        // Entries that carry a url bean use its stored name; entries without one fall back to the
        // name derived from the local path.
        if (item.getFileUrlListBean() != null) {
            holder.setText(R.id.tv_file_name, item.getFileUrlListBean().getFileName());
        } else {
            holder.setText(R.id.tv_file_name, FileUtils.getFileName(item.getPath()));
        }
    }

    public interface FileItemClickListener {
        void onItemClick(View view, int position);
    }

}
