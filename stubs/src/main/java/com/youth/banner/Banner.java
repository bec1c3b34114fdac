/* Stand-in for Banner (com.youth.banner): a ViewPager of pictures drawn through an ImageLoader,
 * with an optional caption bar (title and "n/count"), clicks reported by picture index and
 * automatic advance every delay-time milliseconds while shown and not touched. */
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    /** Style without caption bar; every other style value shows title and "n/count". */
    public static final int STYLE_NONE = 0;

    private static final int DEFAULT_DELAY_MILLIS = 2000;

    private final ViewPager viewPager;
    private final LinearLayout captionBar;
    private final TextView titleView;
    private final TextView counterView;

    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener bannerListener;
    private int bannerStyle = STYLE_NONE;
    private int delayMillis = DEFAULT_DELAY_MILLIS;
    private boolean started;

    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            if (count > 1) {
                int next = (viewPager.getCurrentItem() + 1) % count;
                // Smooth scroll forward; jump straight back to the first picture after the last.
                viewPager.setCurrentItem(next, next != 0);
            }
            scheduleAdvance();
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int padding = dp(8);
        captionBar = new LinearLayout(context);
        captionBar.setOrientation(LinearLayout.HORIZONTAL);
        captionBar.setGravity(Gravity.CENTER_VERTICAL);
        captionBar.setBackgroundColor(0x66000000);
        captionBar.setPadding(padding, padding / 2, padding, padding / 2);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        captionBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        counterView = new TextView(context);
        counterView.setTextColor(Color.WHITE);
        counterView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        counterView.setPadding(padding, 0, 0, 0);
        captionBar.addView(counterView, new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        captionBar.setVisibility(GONE);
        addView(captionBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateCaption(position);
            }
        });
    }

    /** STYLE_NONE hides the caption bar; any other value shows it. Applied by start(). */
    public void setBannerStyle(int style) {
        bannerStyle = style;
    }

    /** The pictures, one page each, handed as-is to the ImageLoader. Applied by start(). */
    public void setImages(List<?> imageList) {
        images.clear();
        if (imageList != null) {
            images.addAll(imageList);
        }
    }

    /** Caption per picture, by index; pictures without one get an empty title. */
    public void setBannerTitles(List<String> titleList) {
        titles.clear();
        if (titleList != null) {
            titles.addAll(titleList);
        }
    }

    public void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Milliseconds each picture stays before the next one is shown. */
    public void setDelayTime(int delay) {
        delayMillis = delay;
    }

    public void setOnBannerListener(OnBannerListener listener) {
        bannerListener = listener;
    }

    /** Builds the pages from the current settings, shows the first one and starts auto-play. */
    public void start() {
        started = true;
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.setCurrentItem(0, false);
        captionBar.setVisibility(bannerStyle != STYLE_NONE && !images.isEmpty() ? VISIBLE : GONE);
        updateCaption(0);
        scheduleAdvance();
    }

    private void scheduleAdvance() {
        removeCallbacks(advance);
        if (started && images.size() > 1 && delayMillis > 0) {
            postDelayed(advance, delayMillis);
        }
    }

    private void updateCaption(int position) {
        titleView.setText(position < titles.size() && titles.get(position) != null
                ? titles.get(position) : "");
        counterView.setText(images.isEmpty() ? "" : (position + 1) + "/" + images.size());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // No automatic page change while a finger is on the banner.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(advance);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAdvance();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAdvance();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    /** Without an exact height (e.g. wrap_content) the banner is half as high as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (heightMode != MeasureSpec.EXACTLY) {
            int height = MeasureSpec.getSize(widthMeasureSpec) / 2;
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    /** One ImageView per picture, filled by the ImageLoader and reporting clicks by index. */
    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.onBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
