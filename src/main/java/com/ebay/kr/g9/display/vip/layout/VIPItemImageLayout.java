/*
 * Shows a product's pictures inside this RelativeLayout. update() requires a value from setGdno,
 * runs a GetVIPImageTask, and in the completion callback picks a mode from the returned URL list:
 * a pager with left and right arrow buttons for several images, or one ImageView for a single
 * image. It then overlays a centered sold-out badge. The two modes swap each other out, while the
 * pager and arrow views stay in fields and are reused across updates. onMeasure copies exact
 * measured sizes into the layout params of whichever image children exist.
 */
package com.ebay.kr.g9.display.vip.layout;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.common.EbayImageLoader;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.vip.module.GetVIPImageTask;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.widget.MainLoopViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class VIPItemImageLayout extends RelativeLayout {
    /**
     * Index of the selected pager page. onPageSelected updates it, and it resets to 0 whenever a
     * new adapter is set. Both arrow handlers step from it.
     */
    private int currentPosition;
    private final Context context;
    private ImageView ivVIPImage;
    private ImageView leftArrow;
    private ImageView rightArrow;
    private RelativeLayout rlViewPagerWrapper;
    private MainLoopViewPager viewPager;
    private LinearLayout llPagination;
    private String gdno;
    private ImageView ivSoldout;

    public VIPItemImageLayout(Context context) {
        this(context,null);
    }

    public VIPItemImageLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public VIPItemImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setGdno(String gdno) {
        this.gdno = gdno;
    }

    /**
     * Switches to single-image mode: drops the pager wrapper, creates the ImageView only once, and
     * loads the URL into it on every call.
     */
    private void initImageView(String imageUrl) {
        //移除viewPager, arrows, pagination
        if (rlViewPagerWrapper != null) {
            removeView(rlViewPagerWrapper);
            // The pager and arrows outlive the wrapper in fields, and a view can have only one
            // parent. Emptying the old wrapper frees them, so initViewPager can later add them to
            // a new wrapper without an IllegalStateException.
            rlViewPagerWrapper.removeAllViews();
            rlViewPagerWrapper = null;
        }

        if (ivVIPImage == null) {
            ivVIPImage = new ImageView(context);
            addView(ivVIPImage, MATCH_PARENT, MATCH_PARENT);
        }

        EbayImageLoader.getInstance().displayImage(getContext(), imageUrl ,ivVIPImage);
    }

    /**
     * Switches to multi-image mode. The wrapper is built once and refilled on each call with the
     * reused pager and arrows, and a fresh adapter is set for the given URLs.
     */
    private void initViewPager(final ArrayList<String> vipImageUrls) {
        if (ivVIPImage != null) {
            removeView(ivVIPImage);
            ivVIPImage = null;
        }

        if (rlViewPagerWrapper == null) {
            rlViewPagerWrapper = new RelativeLayout(context);
            addView(rlViewPagerWrapper, MATCH_PARENT, MATCH_PARENT);
        }
        // A repeat call finds the pager and arrows still attached here; removing them first keeps
        // the addView calls below from failing on an existing parent.
        rlViewPagerWrapper.removeAllViews();

        if (viewPager == null) {
            viewPager = new MainLoopViewPager(context);
        }
        rlViewPagerWrapper.addView(viewPager,MATCH_PARENT, MATCH_PARENT);

        if (leftArrow == null) {
            leftArrow = new ImageView(context);
            leftArrow.setImageResource(R.drawable.vip_upper_arrow_left);
        }
        RelativeLayout.LayoutParams lpLeftArrow = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpLeftArrow.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lpLeftArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        // The arrow sits 10dp in from the left edge, converted to pixels for this screen's
        // density.
        lpLeftArrow.leftMargin = ScreenUtils.getDP2PXValue(context, 10);
        rlViewPagerWrapper.addView(leftArrow, lpLeftArrow);

        if (rightArrow == null) {
            rightArrow = new ImageView(context);
            rightArrow.setImageResource(R.drawable.vip_upper_arrow_right);
        }
        RelativeLayout.LayoutParams lpRightArrow = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lpRightArrow.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lpRightArrow.addRule(RelativeLayout.CENTER_VERTICAL);
        lpRightArrow.rightMargin = ScreenUtils.getDP2PXValue(context, 10);
        rlViewPagerWrapper.addView(rightArrow, lpRightArrow);

        if (llPagination == null) {
            llPagination = new LinearLayout(context);
        }
        // TODO: 分页数字还未添加

        final VIPImagePagerAdapter adapter = new VIPImagePagerAdapter();
        adapter.setVipImageUrls(vipImageUrls);
        viewPager.setAdapter(adapter);
        currentPosition = 0;
        leftArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // currentPosition changes in onPageSelected and is reset to 0 with each new adapter.
                final int currentPos = currentPosition;
                // Stepping left wraps around. With 3 images at position 0, 0 - 1 < 0, so it goes
                // to 3 - 1 = 2.
                int go2Pos = currentPos - 1 < 0 ? adapter.getCount() - 1 : currentPos - 1;
                viewPager.setCurrentItem(go2Pos);
            }
        });

        rightArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                final int currentPos = currentPosition;
                // Stepping right wraps around. With 3 images at position 2, 2 + 1 >= 3, so it goes
                // back to 0.
                int go2Pos = currentPos + 1 >= adapter.getCount() ? 0 : currentPos + 1;
                viewPager.setCurrentItem(go2Pos);
            }
        });


        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Records swipes as well as arrow moves, so the next arrow tap steps from the page
                // actually shown.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


    }


    /**
     * Builds one ImageView per page on demand. isViewFromObject compares by identity because
     * instantiateItem returns the view itself as the page key.
     */
    private class VIPImagePagerAdapter extends PagerAdapter {

        private ArrayList<String> vipImageUrls;

        public void setVipImageUrls(ArrayList<String> vipImageUrls) {
            this.vipImageUrls = vipImageUrls;
        }

        @Override
        public int getCount() {
            // setVipImageUrls must run before the adapter is attached, because the pager calls
            // this at once and the list would be null.
            return this.vipImageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView img = new ImageView(getContext());
            // FIT_XY stretches each image to fill the whole page, ignoring its aspect ratio.
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            String imageUrl = this.vipImageUrls.get(position);
            EbayImageLoader.getInstance().displayImage(getContext(), imageUrl, img);
            container.addView(img);
            return img;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * The badge is created once and kept. On later calls it is removed and re-added, which avoids
     * a second-parent error. Being added last, it draws above the image or pager added earlier.
     */
    private void initSoldOut(boolean isSoldout) {
        if (ivSoldout == null) {
            ivSoldout = new ImageView(context);
            ivSoldout.setImageResource(R.drawable.vip_soldout);
        }else{
            removeView(ivSoldout);
        }

        if (isSoldout) {
            ivSoldout.setVisibility(VISIBLE);
        }else {
            ivSoldout.setVisibility(GONE);
        }

        // A new centered params object is built on each call, since the view is re-added each
        // time.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        this.addView(ivSoldout,lp);
    }

    public void update() {
        //下载图片, 判断数量, 若>1 , viewPager
        // ==1 ivVipImage
        //       <1  return

        if (TextUtils.isEmpty(gdno)) {
            throw new NullPointerException("gdno cannot be null, please call setGdno(gdno) first");
        }

        ServiceTaskRunner taskRunner = new ServiceTaskRunner();
        taskRunner.addTask(new GetVIPImageTask(getContext(), gdno));//获取可当前vip图片
        taskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> results, HashMap<String, Object> extraDataMap) {
                // The callback reads two keys from extraDataMap: "vipImageUrls" and "isSoldout".
                ArrayList<String> vipImageUrls = (ArrayList<String>) extraDataMap.get("vipImageUrls");
                // More than one URL selects the pager and exactly one selects the single view. An
                // empty list changes neither, so whatever was shown before stays, while the badge
                // below is still updated.
                if (vipImageUrls.size() > 1) {
                    initViewPager(vipImageUrls);//图细为多张图片
                }else if (vipImageUrls.size() == 1) {
                    initImageView(vipImageUrls.get(0));//单张图片
                }
                // Unboxing the stored Boolean throws NullPointerException if the "isSoldout" key
                // is absent.
                boolean isSoldout = (boolean) extraDataMap.get("isSoldout");
                initSoldOut(isSoldout);
            }
        });
        // The completion listener is registered before runTask, so it is in place when the task
        // finishes.
        taskRunner.runTask();
    }

    /**
     * Runs the normal RelativeLayout measure first, then makes the pager and single image match
     * any EXACTLY size this layout was given.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        // Each child's params are RelativeLayout.LayoutParams because of its parent: the pager
        // sits in the RelativeLayout wrapper and the single image in this layout. A child that was
        // never created gives null and is skipped.
        RelativeLayout.LayoutParams lpViewPager = viewPager != null ? (RelativeLayout.LayoutParams) viewPager.getLayoutParams() : null ;
        RelativeLayout.LayoutParams lpIVVipImage = ivVIPImage != null ? (RelativeLayout.LayoutParams) ivVIPImage.getLayoutParams() : null;
        // Only exact specs are copied. For example, an EXACTLY 1080px width sets both children to
        // width 1080, while AT_MOST or UNSPECIFIED leaves their widths unchanged.
        if (widthMode == MeasureSpec.EXACTLY) {
            if (lpViewPager != null) {
                lpViewPager.width = width;
            }

            if (lpIVVipImage != null) {
                lpIVVipImage.width = width;
            }
        }


        if (heightMode == MeasureSpec.EXACTLY) {
            if (lpViewPager != null) {
                lpViewPager.height = height;
            }

            if (lpIVVipImage != null) {
                lpIVVipImage.height = height;
            }
        }
        // The modified params are reapplied, so each child picks up the new size on layout.
        if (lpViewPager != null && viewPager != null) {
            viewPager.setLayoutParams(lpViewPager);
        }

        if (lpIVVipImage != null && ivVIPImage != null) {
            ivVIPImage.setLayoutParams(lpIVVipImage);
        }
    }
}
