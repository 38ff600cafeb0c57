/*
 * Shows a four-page welcome guide in a ViewPager with a row of dots; the dot for the shown page is
 * disabled and the rest are enabled. Swiping, tapping a dot or tapping guideTo all move the page
 * and the dot together through setCurView and setCurDot, which keep currentIndex in step. On the
 * last page guideTo is hidden and guideIn is shown; guideIn opens MainActivity and closes this
 * screen. Opening the screen also clears the first-start flag.
 */
package com.solmevik.asiaLink;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solmevik.asiaLink.business.wb.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导面Activity
 * @Description 首次安装APP 引导页
 */
public class AppStart extends Activity implements View.OnClickListener,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    /*底部的各个点*/
    @BindView(R.id.point)
    LinearLayout point;

    /**
     * The array length sets both the page count and the number of dots, so the point layout needs
     * at least four ImageView children or initPoint fails. All four pages use the same image.
     */
    private static final int[] pics = {R.mipmap.itrader_welcome,
            R.mipmap.itrader_welcome, R.mipmap.itrader_welcome, R.mipmap.itrader_welcome};

    private ArrayList<View> views;
    private ImageView[] points;
    private int currentIndex;
    @BindView(R.id.guideTo)
    ImageView guideTo;
    @BindView(R.id.guideIn)
    ImageView guideIn;

    private ViewPagerAdapter vpAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_start);
        ButterKnife.bind(this);
        // Commits false the first time this screen opens; the check skips the write on later
        // openings.
        if (AppContext.getInstance().isFristStart()) {
            AppContext.getInstance().setFristStart(false);
        }
        initView();
        initData();

        /**
         * 启动页
         */
        guideTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Wraps with modulo: from the last page, (3 + 1) % 4 = 0 returns to the first.
                int cur = (currentIndex + 1) % views.size();
                setCurView(cur);
                // If setCurrentItem already fired onPageSelected, this second setCurDot call sees
                // the same index and returns early, so the dots are not toggled twice.
                setCurDot(cur);
            }
        });
        guideIn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AppStart.this, MainActivity.class);
                startActivity(intent);
                // Finishing removes the guide, so Back from MainActivity does not return here.
                finish();
            }
        });
    }
    private void initView() {
        views = new ArrayList<View>();
        // The adapter keeps this list by reference, so the pages added in initData reach it; the
        // adapter is set on the pager only after the list is filled.
        vpAdapter = new ViewPagerAdapter(views);
    }
    private void initData() {
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            views.add(iv);
        }
        viewPager.setAdapter(vpAdapter);
        viewPager.setOnPageChangeListener(this);
        initPoint();
    }
    private void initPoint() {
        points = new ImageView[pics.length];
        for (int i = 0; i < pics.length; i++) {
            points[i] = (ImageView) point.getChildAt(i);
            points[i].setEnabled(true);
            points[i].setOnClickListener(this);
            points[i].setTag(i);
        }
        currentIndex = 0;
        points[currentIndex].setEnabled(false);
    }
    @Override
    public void onPageScrollStateChanged(int state) {

    }
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
    @Override
    public void onPageSelected(int pos) {
        setCurDot(pos);
    }
    @Override
    public void onClick(View v) {
        // Only the dots register this activity as their click listener, so the tag is always the
        // Integer index set in initPoint.
        int position = (Integer) v.getTag();
        setCurView(position);
        setCurDot(position);
    }
    private void setCurView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }
        viewPager.setCurrentItem(position);
    }
    private void setCurDot(int positon) {
        // Skipping the current index keeps the two setEnabled calls below from disabling and then
        // re-enabling the same dot.
        if (positon < 0 || positon > pics.length - 1
                || currentIndex == positon) {
            return;
        }
        points[positon].setEnabled(false);
        points[currentIndex].setEnabled(true);
        currentIndex = positon;
        // Only the last page, index 3, shows guideIn in place of guideTo.
        if (currentIndex == pics.length - 1) {
            guideTo.setVisibility(View.GONE);
            guideIn.setVisibility(View.VISIBLE);
        } else {
            guideTo.setVisibility(View.VISIBLE);
            guideIn.setVisibility(View.GONE);
        }
    }

    /**
     * Serves prebuilt views from the shared list. instantiateItem returns the view itself as the
     * page key, which lets isViewFromObject compare by identity.
     */
    class ViewPagerAdapter extends PagerAdapter {


        private List<View> views;

        public ViewPagerAdapter(List<View> views){
            this.views = views;
        }
        @Override
        public int getCount() {
            if (views != null) {
                return views.size();
            }
            return 0;
        }
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }
    }
}
