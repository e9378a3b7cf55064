// Stand-in for the kit's MCUtils: image loading through Glide, list height, timestamp formatting.
package com.mc.developmentkit.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.WeakHashMap;

public class MCUtils {
    private static final Map<ImageView, WeakReference<Target<?>>> LOADS = new WeakHashMap<>();

    /** Loads url into view; the load is kept here, not in the view's tag, which callers set. */
    public static void fillImage(ImageView view, String url) {
        WeakReference<Target<?>> ref = LOADS.get(view);
        Target<?> old = ref == null ? null : ref.get();
        if (old != null) Glide.clear(old);
        GlideDrawableImageViewTarget target = new GlideDrawableImageViewTarget(view) {
            private Request request;

            @Override
            public void setRequest(Request request) {
                this.request = request;
            }

            @Override
            public Request getRequest() {
                return request;
            }
        };
        LOADS.put(view, new WeakReference<Target<?>>(target));
        Glide.with(view.getContext().getApplicationContext()).load(url).into(target);
    }

    /** Sets a ListView's height to that of all its items, for a list inside a scrolling view. */
    public static void calculateListViewHeight(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter == null) return;
        int inner = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
        int width = inner > 0
                ? View.MeasureSpec.makeMeasureSpec(inner, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = list.getPaddingTop() + list.getPaddingBottom();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, list);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight() + (i > 0 ? list.getDividerHeight() : 0);
        }
        ViewGroup.LayoutParams params = list.getLayoutParams();
        params.height = height;
        list.setLayoutParams(params);
    }

    /** Unix time in seconds as yyyy-MM-dd; "" for none. */
    public static String getDataYMD(String seconds) {
        return getData(seconds, "yyyy-MM-dd");
    }

    /** Unix time in seconds in the given pattern; "" for none. */
    public static String getData(String seconds, String pattern) {
        if (TextUtils.isEmpty(seconds)) return "";
        return new SimpleDateFormat(pattern).format(new Date(Long.parseLong(seconds) * 1000));
    }
}
