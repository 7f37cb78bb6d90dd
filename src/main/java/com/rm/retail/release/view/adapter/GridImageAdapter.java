/*
 * Drives an image grid with one cell per LocalMedia, plus a trailing add cell while fewer than
 * maxSelectNum items are held. setMedia stores the caller's list, and getPaths rebuilds pathList
 * by choosing each media's cut, compressed or original path. Binding loads that same choice with
 * Glide and wires each delete button to remove its item and post the matching RecyclerView
 * notifications. Taps on the add cell go to the add listener given to the constructor. setMedia
 * posts no notification itself.
 */
package com.rm.retail.release.view.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.entity.LocalMedia;
import com.rm.retail.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.ViewHolder> {

    private Context context;
    protected GridItemClickListener itemClickListener;
    /**
     * Holds the list passed to setMedia by reference, so delete taps also remove entries from the
     * caller's list.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Reused buffer: getPaths returns this same object, so a later setMedia or getPaths call
     * clears and refills a list a caller may still hold.
     */
    private ArrayList<String> pathList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Once mediaList reaches this size, getItemCount drops the add cell.
     */
    private int maxSelectNum = 9;
    /**
     * -1111 marks that no custom placeholder was set; bindItem then uses the default icon.
     */
    private int placeholderRes = -1111;
    private GridAddClickListener addClickListener;

    public static final int TYPE_ADD = 1;
    public static final int TYPE_ITEM = 2;

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }


    public GridImageAdapter(Context context, GridAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    public void setMedia(List<LocalMedia> medias) {
        pathList.clear();
        for (LocalMedia localMedia : medias) {
            String path;
            // Cut but not compressed uses the cut path; any compressed media uses the compress
            // path; everything else uses the original path.
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            pathList.add(path);
        }
        this.mediaList = medias;
    }

    public ArrayList<String> getPaths() {
        pathList.clear();
        for (LocalMedia localMedia : mediaList) {
            String path;
            if (localMedia.isCut() && !localMedia.isCompressed()) {
                // 裁剪过
                path = localMedia.getCutPath();
            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = localMedia.getCompressPath();
            } else {
                // 原图
                path = localMedia.getPath();
            }
            pathList.add(path);
        }
        return pathList;
    }


    @Override
    public int getItemCount() {
        // For example, with maxSelectNum 9, three items give four cells with the add cell last,
        // while nine items give nine cells and no add cell.
        if (mediaList.size() < maxSelectNum) {
            return mediaList.size() + 1;
        } else {
            return mediaList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (isAddPosition(position)) {
            return TYPE_ADD;
        } else {
            return TYPE_ITEM;
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    public ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Add and item cells share one layout; bindItem alone decides how each cell looks.
        View view = inflater.inflate(R.layout.item_filter_image, parent, false);
        return new ViewHolder(view);
    }

    /**
     * 判断position是否是图片添加的位置，第一个位置是0
     */
    private boolean isAddPosition(int position) {
        // Both branches yield mediaList.size(), so the add cell is the index just past the last
        // item; when the grid is full, that index equals getItemCount and is never bound.
        return position == (mediaList.size() == 0 ? 0 : mediaList.size());
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        LinearLayout delView;
        TextView durationView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.fiv);
            delView = itemView.findViewById(R.id.ll_del);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(final ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_ADD) {
            // The sentinel check picks the caller's placeholder when one was set, and otherwise
            // the default image.
            if (placeholderRes != -1111) {
                holder.imageView.setImageResource(placeholderRes);
            } else {
                holder.imageView.setImageResource(R.drawable.icon_image_default);
            }
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addClickListener.onAddClick();
                }
            });
            // INVISIBLE keeps the delete area's space, so add and item cells stay the same size.
            holder.delView.setVisibility(View.INVISIBLE);

        } else {
            holder.delView.setVisibility(View.VISIBLE);

            holder.delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the live adapter position instead of the bound position, because
                    // earlier removals shift later items down.
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界,具体可参考getAdapterPosition()源码，
                    // 大概是ViewHolder在bind到adapter前或者刚从adapter remove掉的情况下返回-1
                    if (index != RecyclerView.NO_POSITION) {
                        mediaList.remove(index);
                        notifyItemRemoved(index);
                        // A full grid had no add cell, so it comes back after the last item.
                        if (mediaList.size() == maxSelectNum - 1) {
                            notifyItemInserted(mediaList.size());
                        }
                        // Rebinds from the removed index onward so the shifted cells show the
                        // right images.
                        notifyItemRangeChanged(index, mediaList.size());
                    }
                }
            });

            // Only item cells reach here, so position is below mediaList.size().
            LocalMedia media = mediaList.get(position);
            String path;
            if (media.isCut() && !media.isCompressed()) {
                // 裁剪过
                path = media.getCutPath();
            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                path = media.getCompressPath();
            } else {
                // 原图
                path = media.getPath();
            }

            // Integer division reports the compressed file size in whole kilobytes.
            if (media.isCompressed()) {
                Log.i("compress image result:", new File(media.getCompressPath()).length() / 1024 + "k");
                Log.i("压缩地址::", media.getCompressPath());
            }

            Log.i("原图地址::", media.getPath());
            // centerCrop fills the square cell, and DiskCacheStrategy.ALL lets Glide cache both
            // the source and the cropped result on disk.
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.color_22254e)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(holder.itemView.getContext())
                    .load(path)
                    .apply(options)
                    .into(holder.imageView);

            // The listener is checked at bind time, so setItemClickListener affects only cells
            // bound after it is called.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //这里获取item的position不要用 position了, 因为item的位置是会改变的, 获取当点不对
                        int index = holder.getAdapterPosition();
                        // Passes the live adapter position, which RecyclerView reports as
                        // NO_POSITION (-1) while the holder is not attached to a position.
                        itemClickListener.onItemClick(index, v);
                    }
                });
            }
        }

    }

    public interface GridAddClickListener {
        void onAddClick();
    }

    public void setItemClickListener(GridItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface GridItemClickListener {
        void onItemClick(int position, View v);
    }
}
