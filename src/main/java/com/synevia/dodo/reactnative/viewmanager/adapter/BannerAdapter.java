/*
 * Supplies image pages for the banner pager: each page is a rounded ShapeableImageView that fills
 * the pager and is loaded from a URL in the list given at construction. With more than one URL the
 * adapter reports Integer.MAX_VALUE items and maps each position back with a modulo, which makes
 * the list wrap; with exactly one URL it reports a single item. Taps call the listener set through
 * setOnItemClickListener with the wrapped index.
 */
package com.synevia.dodo.reactnative.viewmanager.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.synevia.dodo.data.api.ImageLoader;
import com.synevia.dodo.util.ResourceUtils;

import java.util.ArrayList;

public class BannerAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Holds the caller's list by reference; its entries are image URLs.
     */
    private ArrayList<String> dataSource;
    /**
     * Must be set before any page is tapped, because each bound image's click handler calls it
     * directly.
     */
    private OnItemClickListener onItemClickListener;

    public BannerAdapter(Context context, ArrayList<String> dataSource) {
        this.context = context;
        this.dataSource = dataSource;
    }

    private ImageViewHolder createImageViewHolder(ViewGroup parent) {
        ShapeableImageView imageView = new ShapeableImageView(context);
        // ViewPager2 requires its pages to fill it in both directions, so both dimensions are
        // MATCH_PARENT.
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(lp);
        // This 9 dp corner shape clips the view itself, separately from the 10 dp RoundedCorners
        // transform that onBindViewHolder applies to the loaded bitmap.
        ShapeAppearanceModel model = ShapeAppearanceModel.builder()
                .setAllCorners(CornerFamily.ROUNDED, ResourceUtils.dp2px(9))
                .build();
        imageView.setShapeAppearanceModel(model);
        return new ImageViewHolder(imageView);
    }

    @Override
    public int getItemCount() {
        // Any size other than 1 returns Integer.MAX_VALUE; the manager never builds this adapter
        // from an empty list.
        if (dataSource.size() == 1) return 1;
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        int newPosition = position;
        // For example, 3 URLs and position 31 give 31 % 3 = 1, the second URL. With one URL the
        // position is already 0.
        if (dataSource.size() > 1) {
            newPosition = position % dataSource.size();
        }
        ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        ImageView imageView = imageViewHolder.imageView;
        String imageUrl = dataSource.get(newPosition);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.with(context).load(imageUrl).transforms(new RoundedCorners(ResourceUtils.dp2px(10))).into(imageView);
        int clickPosition = newPosition;
        // The listener is replaced on each bind, so a recycled view reports the index of the page
        // it currently shows.
        imageView.setOnClickListener((v) -> onItemClickListener.onItemClick(imageViewHolder.itemView, clickPosition));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImageViewHolder(parent);
    }


    class ImageViewHolder extends  RecyclerView.ViewHolder {

        private ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            // The cast holds because createImageViewHolder always passes a ShapeableImageView.
            this.imageView = (ImageView) itemView;
        }
    }

    /**
     * 自定义点击事件
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
