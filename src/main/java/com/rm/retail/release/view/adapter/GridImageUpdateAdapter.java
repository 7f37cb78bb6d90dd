/*
 * Drives an image grid that shows already-uploaded images from urls first, then newly picked
 * LocalMedia items, then an add cell while mediaList has fewer than maxSelectNum entries. Position
 * p maps to urls.get(p) below urls.size() and to mediaList.get(p - urls.size()) after that. Url
 * cells load through ImageManager, and local cells load with Glide from each media's cut,
 * compressed or original path. A delete tap removes the item from whichever list owns it. setUrls
 * and setMedia store the caller's lists and post no notification.
 */
package com.rm.retail.release.view.adapter;

import android.content.Context;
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
import com.rm.base.image.ImageManager;
import com.rm.retail.R;

import java.util.ArrayList;
import java.util.List;

public class GridImageUpdateAdapter extends RecyclerView.Adapter<GridImageUpdateAdapter.ViewHolder> {

    private Context context;
    protected UpdateItemClickListener itemClickListener;
    /**
     * Caller's list from setMedia, held by reference, so deletions here also change it.
     */
    private List<LocalMedia> mediaList = new ArrayList<>();
    /**
     * Reused buffer returned by getPaths; each call clears and refills the same object.
     */
    private List<String> pathList = new ArrayList<>();
    private LayoutInflater inflater;
    /**
     * Compared only against mediaList, so urls never count toward hiding the add cell.
     */
    private int maxSelectNum = 9;
    /**
     * -1111 marks that no custom placeholder was set.
     */
    private int placeholderRes = -1111;
    private UpdateAddClickListener addClickListener;
    /**
     * Item count, view type and binding all read urls.size(). It stays empty until setUrls is
     * given a list.
     */
    private List<String> urls = new ArrayList<>();

    public static final int TYPE_ADD = 1;
    public static final int TYPE_ITEM = 2;

    public void setPlaceholderRes(int placeholderRes) {
        this.placeholderRes = placeholderRes;
    }

    public void setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
    }


    public GridImageUpdateAdapter(Context context, UpdateAddClickListener addClickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.addClickListener = addClickListener;
    }

    public void setUrls(List<String> urls) {
        // Keeps the caller's list; url deletions remove from it, and getItemCount, getItemViewType
        // and binding all read it.
        this.urls = urls;
    }

    public void setMedia(List<LocalMedia> medias) {
        pathList.clear();
        for (LocalMedia localMedia : medias) {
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
        this.mediaList = medias;
    }

    public List<String> getPaths() {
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

    public List<String> getUrls() {
        // Returns the live list, so it reflects url cells the user has deleted.
        return urls;
    }

    @Override
    public int getItemCount() {
        if (mediaList.size() < maxSelectNum) {
            // For example, two urls and three media with a limit of 9 give six cells: 0–1 urls,
            // 2–4 media, 5 add; two urls and nine media give eleven cells and no add cell.
            return urls.size() + mediaList.size() + 1;
        } else {
            return urls.size() + mediaList.size();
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
        // Both branches yield the combined size, so the add cell follows the last media cell; when
        // mediaList is full, that index equals getItemCount and is never bound.
        return position == (mediaList.size() + urls.size() == 0 ? 0 : mediaList.size() + urls.size());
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
            // INVISIBLE keeps the delete area's space, so all cells stay the same size.
            holder.delView.setVisibility(View.INVISIBLE);

        } else {
            holder.delView.setVisibility(View.VISIBLE);

            holder.delView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = holder.getAdapterPosition();
                    // 这里有时会返回-1造成数据下标越界,具体可参考getAdapterPosition()源码，
                    // 大概是ViewHolder在bind到adapter前或者刚从adapter remove掉的情况下返回-1
                    if (index != RecyclerView.NO_POSITION) {
                        // Indexes below urls.size() are url cells; the rest belong to mediaList
                        // after subtracting urls.size().
                        if (index < urls.size()) {
                            urls.remove(index);
                            notifyItemRemoved(index);
                            // Rebinds urls.size() cells starting at the removed index so the
                            // shifted cells show the right images.
                            notifyItemRangeChanged(index, urls.size());
                        } else {
                            // For example, with two urls, tapping cell 3 removes mediaList entry
                            // 1.
                            mediaList.remove(index - urls.size());
                            notifyItemRemoved(index);
                            // A full grid had no add cell, so it comes back after the last item.
                            if (mediaList.size() == maxSelectNum - 1) {
                                // With two urls, a limit of 9 and eight media left, the add cell
                                // comes back at position 10.
                                notifyItemInserted(urls.size() + mediaList.size());
                            }
                            notifyItemRangeChanged(index, mediaList.size());
                        }
                    }
                }
            });

            // Url cells load through ImageManager; media cells pick the same cut, compressed or
            // original path as getPaths.
            if (position < urls.size()) {
                ImageManager.getInstance().loadString(context, urls.get(position), holder.imageView);
            } else {
                LocalMedia media = mediaList.get(position - urls.size());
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

                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.color.color_22254e)
                        .diskCacheStrategy(DiskCacheStrategy.ALL);
                Glide.with(holder.itemView.getContext())
                        .load(path)
                        .apply(options)
                        .into(holder.imageView);
            }
            // Checked at bind time, so setItemClickListener affects only cells bound after it is
            // called; the position passed on can be NO_POSITION (-1) for an unattached holder.
            if (itemClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //这里获取item的position不要用 position了, 因为item的位置是会改变的, 获取当点不对
                        int index = holder.getAdapterPosition();
                        itemClickListener.onItemClick(index, v);
                    }
                });
            }
        }

    }

    public interface UpdateAddClickListener {
        void onAddClick();
    }

    public void setItemClickListener(UpdateItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public interface UpdateItemClickListener {
        void onItemClick(int position, View v);
    }
}
