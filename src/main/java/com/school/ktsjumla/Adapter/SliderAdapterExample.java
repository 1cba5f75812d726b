/*
 * Supplies the home slider's pages: a caller sets the page count, each page is inflated from
 * image_slider_layout_item, and its picture is taken from a fixed list of four drawables, cycling
 * through them.
 */
package com.school.ktsjumla.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.school.ktsjumla.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

/**
 * The pages of the home slider, one picture of the school each.
 */
public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    /**
     * The order sets which picture each page gets; bind cycles through this array, so it must stay
     * non-empty or the modulo divides by zero.
     */
    private static final int[] PICTURES = {R.drawable.dw_school, R.drawable.dw_gallery,
            R.drawable.dw_event, R.drawable.drawable_course};

    private final Context context;
    /**
     * Zero until setCount is called, so the slider shows no pages before then.
     */
    private int mCount;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.image_slider_layout_item, parent, false);
        return new SliderAdapterVH(view);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, int position) {
        // Position 5 gives 5 % 4 = 1, the gallery picture; any count above four repeats the
        // pictures in order.
        viewHolder.imageView.setImageResource(PICTURES[position % PICTURES.length]);
    }

    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {
        ImageView imageView;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_auto_image_slider);
        }
    }
}
