// Stand-in for the banner library's 1.4 Banner: start() makes one ImageView per image, filled by
// the ImageLoader, and shows them one at a time, moving on every few seconds; a click on the shown
// image reports its position to the OnBannerListener.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private static final int DELAY_MS = 3000;
    private List<?> images = new ArrayList<>();
    private ImageLoader loader;
    private OnBannerListener listener;
    private int current;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            postDelayed(this, DELAY_MS);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImages(List<?> images) {
        this.images = images;
    }

    public void setImageLoader(ImageLoader loader) {
        this.loader = loader;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike the library's Banner, which pages through a swipeable ViewPager with an indicator and
     * returns itself for chaining, this stub returns nothing and only switches its children's
     * visibility on a timer, so there is no swiping and no indicator.
     */
    public void start() {
        removeAllViews();
        for (int i = 0; i < images.size(); i++) {
            final int position = i;
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setOnClickListener(v -> {
                if (listener != null) listener.OnBannerClick(position);
            });
            if (loader != null) loader.displayImage(getContext(), images.get(i), view);
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
        cycle();
    }

    private void show(int index) {
        int count = getChildCount();
        current = count == 0 ? 0 : index % count;
        for (int i = 0; i < count; i++) getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
    }

    private void cycle() {
        removeCallbacks(next);
        if (getChildCount() > 1) postDelayed(next, DELAY_MS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        cycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
