/*
 * First-start welcome screen: a three-image ViewPager with a row of grey dots and one moving dot
 * that tracks scrolling. The dot's offset comes from pointSpacing, which is measured once after
 * the dot row is laid out. The user leaves for MainActivity either by tapping the third image or
 * by a leftward fling on the last page of at least a third of the screen width. Both paths store
 * isFirstStartApp as false, so SplashActivity skips this screen afterwards. Every touch passes
 * through the gesture detector in dispatchTouchEvent before normal dispatch.
 */
package com.drarilix.finance.business.splash.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.drarilix.androidlib.mvp.base.BasePresenter;
import com.drarilix.androidlib.mvp.base.MvpPresenter;
import com.drarilix.androidlib.util.DensityUtils;
import com.drarilix.androidlib.util.PrefUtil;
import com.drarilix.finance.R;
import com.drarilix.finance.app.BaseAppActivity;
import com.drarilix.finance.business.main.view.MainActivity;
import com.drarilix.finance.business.splash.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseAppActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private LinearLayout pointGroup;
    /**
     * The moving dot; its parent must be a RelativeLayout because onPageScrolled casts its layout
     * params.
     */
    private View pointView;
    //灰色点之间的间距
    private int pointSpacing;
    private GestureDetector gestureDetector;
    private List<View> pages = new ArrayList<View>();
    /**
     * Updated by onPageSelected and read by the fling check.
     */
    private int currentPosition;
    private int pageWidth;

    @NonNull
    @Override
    public MvpPresenter createPresenter() {
        return new BasePresenter<>();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
        viewPager = (ViewPager) findViewById(R.id.vp_welcome);
        pointGroup = (LinearLayout) findViewById(R.id.ll_point_group);
        pointView = findViewById(R.id.view_point);
        setTranslucentStatusBar(true);
        gestureDetector=new GestureDetector(new FlingListener());
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // For a 1080 px wide screen this gives 360 px, the minimum horizontal fling distance on
        // the last page.
        pageWidth=displayMetrics.widthPixels/3;
    }

    @Override
    protected void initListeners() {
        ImageView one = new ImageView(this);
        one.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView two = new ImageView(this);
        two.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageView three = new ImageView(this);
        three.setScaleType(ImageView.ScaleType.FIT_XY);
        // Only the last page reacts to taps.
        three.setOnClickListener(this);
        one.setImageResource(R.mipmap.welcome_page_1);
        two.setImageResource(R.mipmap.welcome_page_2);
        three.setImageResource(R.mipmap.welcome_page_3);
        pages.add(one);
        pages.add(two);
        pages.add(three);
        viewPager.setAdapter(new ViewPagerAdapter(pages));
        // 滚动时小圆点随动
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 两点间移动的距离 = 圆点移动的百分比 * 间距
                int leftMargin = (int) (pointSpacing * positionOffset) + position * pointSpacing;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pointView.getLayoutParams();// 获取当前的布局参数
                params.leftMargin = leftMargin;// 修改左边距
                // 重新给小红点设置布局参数
                pointView.setLayoutParams(params);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        for (int i = 0; i < pages.size(); i++) {
            View point = new View(this);
            point.setBackgroundResource(R.drawable.welcome_point_nal);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dip2px(this, 5.0F),
                    DensityUtils.dip2px(this, 5.0F));
            // Only dots after the first get the 15 dp gap, so child 1's left edge sits one dot
            // width plus one gap past child 0's.
            if (i > 0) {
                params.leftMargin = DensityUtils.dip2px(this, 15.0F);
            }
            point.setLayoutParams(params);
            pointGroup.addView(point);
        }
        pointGroup.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the measurement run once; it needs at least
                // two dots, which the three pages provide.
                pointGroup.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                pointSpacing = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
                System.out.println("圆点距离:" + pointSpacing);
            }
        });
    }

    private class FlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Flings on earlier pages are left to the ViewPager.
            if(currentPosition==pages.size()-1){
                //滑动距离大于屏幕宽度的三分之一才自动跳转
                float difX= Math.abs(e1.getX()-e2.getX());
                float difY= Math.abs(e1.getY()-e2.getY());
                if(difX>difY){
                    // Start X minus end X is positive only for a right-to-left swipe, and the
                    // swipe must also be mostly horizontal; with a 360 px threshold, a swipe from
                    // 800 to 400 (400 px) exits.
                    if(e1.getX()-e2.getX()>=pageWidth){
                        startActivity(new Intent(WelcomeActivity.this,MainActivity.class));
                        PrefUtil.put(WelcomeActivity.this,"isFirstStartApp",false);
                        finish();
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(gestureDetector.onTouchEvent(ev)){
            // Once the detector reports a handled event, which here means the exit fling, the
            // event becomes a cancel so the pager and page views abandon the gesture instead of
            // acting on it.
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this,MainActivity.class));
        PrefUtil.put(WelcomeActivity.this,"isFirstStartApp",false);
        this.finish();
    }

}
