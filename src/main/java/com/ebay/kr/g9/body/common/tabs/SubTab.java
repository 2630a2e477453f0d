/*
 * A horizontally scrolling tab strip that builds one view per menu model, keeps one category tab
 * selected with an animated underline, and can open a category grid below it over a dimmed
 * backdrop. onCreateView must run before setData, because setData uses the bound views and the
 * lists that init creates. setData fills the strip, feeds the grid, wires the "more" controls and
 * registers this view on the event bus. A tap on an item posts a SubTabClickEvent on that bus, and
 * onEvent, delivered through the registration, moves the selection, scrolls the strip and closes
 * the grid. The scroll callbacks slide the whole view by animating its top margin, and isUpDown
 * makes each transition run once.
 */
package com.ebay.kr.g9.body.common.tabs;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.common.event.SubTabClickEvent;
import com.ebay.kr.g9.body.common.event.SubTabMoreEvent;
import com.ebay.kr.g9.body.common.views.ToggleImageView;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.interfaces.OnListTopListener;
import com.ebay.kr.g9.common.interfaces.OnScrollEvent;
import com.ebay.kr.g9.common.interpolator.CubicBezierInterpolator;
import com.ebay.kr.g9.models.common.SubTabItemModel;
import com.ebay.kr.g9.models.enums.UpDown;
import com.ebay.kr.g9.widget.G9TextView;

import java.util.ArrayList;

public class SubTab extends RelativeLayout implements OnListTopListener, OnScrollEvent {
  private final String LOG_TAG = "SubTab";

  /**
   * Picks what onScrollUp does: MAIN hides the view at once, LP animates the top margin, and any
   * other value does nothing.
   */
  public final static int TAB_OPTION_MAIN = 1; // 메인용
  public final static int TAB_OPTION_LP = 2; // LP용

  /**
   * DOWN means onScrollDown may still slide the view; onScrollDown sets it to UP when its
   * animation starts, and onScrollUp sets it back.
   */
  private UpDown isUpDown = UpDown.DOWN;
  /**
   * True while the category layer is visible; only categoryLayoutShow and categoryLayoutHide
   * change it, and showMenuLayout reads it to choose between opening and closing.
   */
  private boolean categoryLayoutShow = false;

  private EventBus eventBus;
  @ViewId(value = R.id.sub_tab_layout)
  protected LinearLayout subTabLayout;
  @ViewId(value = R.id.sub_tab_more_touch_area)
  protected LinearLayout moreBtn;
  @ViewId(value = R.id.sub_tab_more_arrow)
  protected ToggleImageView arrow;

  @ViewId(value = R.id.bottom_shadow)
  private ImageView shadow;
  @ViewId(value = R.id.sub_tab_scroll_view)
  protected HorizontalScrollView scrollView;
  @ViewId(value = R.id.sub_tab_menu_list)
  protected LinearLayout menuLayout;

  @ViewId(value = R.id.category_layer_view)
  protected RelativeLayout categoryLayout;

  @ViewId(value = R.id.sub_tab_grid)
  protected SubTabCategoryGrid subTabCategoryGrid;
  @ViewId(value = R.id.dimmed_layout)
  protected ViewGroup dimmedLayout;

  /**
   * Margin that onTop restores and that both margin animations use as an end point; onScrollDown
   * animates from it to it plus defaultDistance.
   */
  private int defaultTopMargin = 0;
  private int defaultDistance = 0;
  /**
   * Cap in dp for the grid height worked out in getCalculatedHeight.
   */
  private final static int SUB_TAB_MAX_HEIGHT = 342;
  private final static int ANIMATION_DURATION = 300;
  /**
   * Position in menuList, which holds category items only.
   */
  private int selectedMenuIndex = 0;
  /**
   * Position in the full model list, which also counts admin items; show uses it to index the
   * children of menuLayout.
   */
  private int selectIndexForScroll;
  private int TAB_OPTION = 1;

  private ArrayList<SubTabItem> menuList;
  private ArrayList<LpSubTabItem> lpMenuList;

  /**
   * When false, neither onSizeChanged nor the delayed step in onEvent animates the new selection's
   * indicator.
   */
  private boolean touchSelected = true;

  public SubTab(Context context) {
    super(context);
  }

  /**
   * 상황에 따라 선택 했을때 바로 선택을 하게 하기 위해 사용
   *
   * @param touchSelected 탭 클릭시 바로 선택 처리 여부
   */
  public SubTab(Context context, boolean touchSelected) {
    super(context);
    this.touchSelected = touchSelected;
  }

  /**
   * SubView를 생성.
   */
  public View onCreateView(Context context) {
    LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // With a null parent the layout's own root params are not applied; addView below then puts the
    // root inside this view.
    View root = layoutInflater.inflate(R.layout.sub_tab, null);
    // Fills the @ViewId fields, which every later method relies on.
    ViewBinder.bindTo(this, root);
    init();
    addView(root);
    return root;
  }

  private void init() {
    // getMenuList creates a list only when none exists, so a list given earlier through
    // setMenuList is kept.
    menuList = getMenuList();
    lpMenuList = new ArrayList<>();
  }

  // subTab 옵션 
  public void setTabOption(int tabOption) {
    this.TAB_OPTION = tabOption;
  }

  public void setData(ArrayList<SubTabItemModel> menuData) {
    // Clears the strip and the category list so a repeated call rebuilds them instead of adding to
    // them.
    menuLayout.removeAllViews();
    menuList.clear();

    // With no data the whole view is hidden, and no listener is attached and no bus registration
    // happens.
    if (menuData == null || menuData.size() == 0) {
      setVisibility(GONE);
      return;
    }

    if (menuData.size() > 0) {
      // The grid gets the same bus, so its events go where the strip's events go.
      subTabCategoryGrid.setEventBus(getEventBus());
      subTabCategoryGrid.setData(menuData);
      for (int i = 0; i < menuData.size(); i++) {
        SubTabItemModel menuItem = menuData.get(i);
        // CATEGORY models become selectable items tracked in menuList; the three admin types get
        // plain items without an indicator; any other type adds no view.
        if (menuItem.type == SubTabItemModel.Type.CATEGORY) {
          SubTabItem subTabItem = new SubTabItem(getContext());
          View item = subTabItem.onCreateView();
          subTabItem.setData(menuItem);
          subTabItem.setEventBus(getEventBus());
          menuList.add(subTabItem);
          menuLayout.addView(item);
          // Example: for models [ADMIN_LINK, CATEGORY, CATEGORY(selected)], selectIndexForScroll
          // is 2 and selectedMenuIndex is 1. If several are selected, the last one wins.
          if (menuItem.selected) {
            subTabItem.selected();
            selectIndexForScroll = i;
            selectedMenuIndex = menuList.size() - 1;
          } else {
            subTabItem.unSelected();
          }
        } else if (menuItem.type == SubTabItemModel.Type.ADMIN_CATEGORY
            || menuItem.type == SubTabItemModel.Type.ADMIN_EXHIBIT
            || menuItem.type == SubTabItemModel.Type.ADMIN_LINK) {
          LpSubTabItem subTabItem = new LpSubTabItem(getContext());
          View item = subTabItem.onCreateView();
          subTabItem.setData(menuItem);
          subTabItem.setEventBus(getEventBus());
          lpMenuList.add(subTabItem);
          menuLayout.addView(item);
        }
      }

      // The button, the arrow and the layer all call the same toggle, so a tap on any of them
      // opens the grid or closes it, depending on categoryLayoutShow.
      moreBtn.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          showMenuLayout();
        }
      });

      arrow.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          showMenuLayout();
        }
      });
    }

    categoryLayout.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        showMenuLayout();
      }
    });
    // A null listener still makes the strip clickable, so taps on it are consumed and do not pass
    // through to views below.
    subTabLayout.setOnClickListener(null);

    // setData may run more than once, and EventBus throws when the same subscriber registers
    // twice.
    if (!getEventBus().isRegistered(this))
      getEventBus().register(this);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The indicator width comes from the title's measured width, so selection is animated again
    // after a resize; the size check avoids reading from an empty list.
    if (touchSelected && menuList.size() > selectedMenuIndex) {
      menuList.get(selectedMenuIndex).selected();
    }
  }

  /**
   * Returns the grid height in dp: one 38dp row per two categories, plus the top and bottom
   * paddings converted from px to dp, capped at SUB_TAB_MAX_HEIGHT. Example: 5 categories give 3
   * rows, so 114 plus the paddings. With no categories it returns 0.
   */
  private int getCalculatedHeight() {
    int rlt = 0;

    if (menuList.size() > 0) {
      int half = menuList.size() / 2;
      if (menuList.size() % 2 > 0) {
        half += 1;
      }
      rlt = (38 * half)
          + (int) (getResources().getDimension(R.dimen.sub_tab_grid_top_padding) / getResources().getDisplayMetrics().density)
          + (int) (getResources().getDimension(R.dimen.sub_tab_grid_bottom_padding) / getResources().getDisplayMetrics().density);
      if (rlt > SUB_TAB_MAX_HEIGHT)
        rlt = SUB_TAB_MAX_HEIGHT;
    }
    return rlt;
  }


  private void showMenuLayout() {
    // Layer hidden, so this branch opens it.
    if (!categoryLayoutShow == true) {
      // Grows the grid from 0 to the computed height, converted to px.
      ValueAnimator tabAni = ValueAnimator.ofInt(0, ScreenUtils.getDP2PXValue(getContext(), getCalculatedHeight()));
      tabAni.setDuration(ANIMATION_DURATION);
      tabAni.setInterpolator(new CubicBezierInterpolator());
      tabAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subTabCategoryGrid.getLayoutParams();
          params.height = (int) animation.getAnimatedValue();
          subTabCategoryGrid.setLayoutParams(params);
        }
      });

      // The backdrop fades to 0.6 alpha over the same duration as the grid.
      AlphaAnimation ani = new AlphaAnimation(0.0f, 0.6f);
      ani.setDuration(ANIMATION_DURATION);
      ani.setInterpolator(new CubicBezierInterpolator());
      dimmedLayout.setAnimation(ani);
      dimmedLayout.animate();

      tabAni.addListener(new AnimatorListenerAdapter() {

        @Override
        public void onAnimationStart(Animator animation) {
          // The layer is shown at the start so the growing grid is visible. The flag is set before
          // posting, so listeners receive true. The field is set by now, because the listeners
          // that reach this method are attached in setData after getEventBus.
          categoryLayoutShow();
          //SubTab과 관련해서 다른 곳에서 핸들링 하기위한 EventBus
          eventBus.post(new SubTabMoreEvent(categoryLayoutShow));
        }
      });
      tabAni.start();

      // The arrow flips at once, not when the animation ends.
      arrow.setOn();

    } else {

      // Closing shrinks the grid first; the layer is hidden only in onAnimationEnd, so the
      // collapse stays visible and the posted event carries false.
      ValueAnimator tabAni = ValueAnimator.ofInt(ScreenUtils.getDP2PXValue(getContext(), getCalculatedHeight()), 0);
      tabAni.setDuration(ANIMATION_DURATION);
      tabAni.setInterpolator(new CubicBezierInterpolator());
      tabAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subTabCategoryGrid.getLayoutParams();
          params.height = (int) animation.getAnimatedValue();
          subTabCategoryGrid.setLayoutParams(params);
        }
      });

      tabAni.addListener(new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
          super.onAnimationEnd(animation);
          categoryLayoutHide();
          //SubTab과 관련해서 다른 곳에서 핸들링 하기위한 EventBus
          eventBus.post(new SubTabMoreEvent(categoryLayoutShow));
        }
      });

      AlphaAnimation ani = new AlphaAnimation(0.6f, 0.0f);
      ani.setDuration(ANIMATION_DURATION);
      ani.setInterpolator(new CubicBezierInterpolator());
      dimmedLayout.setAnimation(ani);
      dimmedLayout.animate();
      tabAni.start();

      arrow.setOff();
    }
  }

  /**
   * Creates a private bus when none was given; call setEventBus before setData to share an outside
   * bus.
   */
  public EventBus getEventBus() {
    if (this.eventBus == null) {
      this.eventBus = new EventBus();
    }
    return eventBus;
  }

  /**
   * SubTab을 화면에 표시(움직여서 보여주는 경우 사용) 하기 위한 기본 거리 값
   *
   * @param defaultDistance 계산된 상위 View에 margin 값
   */
  public void setDefaultDistance(int defaultDistance) {
    this.defaultDistance = defaultDistance;
  }

  public ArrayList<SubTabItem> getMenuList() {
    if (menuList == null) {
      menuList = new ArrayList<>();
    }
    return menuList;
  }

  /**
   * setData clears and refills whatever list is set here.
   */
  public void setMenuList(ArrayList<SubTabItem> menuList) {
    this.menuList = menuList;
  }

  public void setEventBus(EventBus eventBus) {
    this.eventBus = eventBus;
  }

  public void showShadow() {
    shadow.setVisibility(VISIBLE);
  }

  public void hideShadow() {
    shadow.setVisibility(GONE);
  }

  @Override
  public void onScrollDown(int scrollY) {
    // Runs once per DOWN state: the state flips to UP when the animation starts, so later calls
    // are ignored.
    if (isUpDown == UpDown.DOWN) {
      // Example: with margin 0 and distance 120, topMargin animates from 0 to 120.
      ValueAnimator tabAni = ValueAnimator.ofInt(defaultTopMargin, defaultTopMargin + defaultDistance);
      tabAni.setDuration(ANIMATION_DURATION);
      tabAni.setInterpolator(new CubicBezierInterpolator());
      tabAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
          params.topMargin = (int) animation.getAnimatedValue();
          setLayoutParams(params);
        }
      });
      tabAni.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          super.onAnimationStart(animation);
          if (isUpDown == UpDown.DOWN) {
            isUpDown = UpDown.UP;
            shadow.setVisibility(VISIBLE);
            setVisibility(VISIBLE);
          }
        }
      });
      tabAni.start();
    }
  }

  @Override
  public void onScrollUp(int scrollY) {
    // Only acts after onScrollDown has set UP.
    if (isUpDown == UpDown.UP) {
      switch (TAB_OPTION) {
        case TAB_OPTION_MAIN:
          shadow.setVisibility(GONE);
          hide();
          isUpDown = UpDown.DOWN;
          break;
        case TAB_OPTION_LP:
          if (isUpDown == UpDown.UP) {
            // Animates topMargin from 0 up to defaultTopMargin and sets DOWN when the animation
            // starts.
            ValueAnimator tabAni = ValueAnimator.ofInt(0, defaultTopMargin);
            tabAni.setDuration(ANIMATION_DURATION);
            tabAni.setInterpolator(new CubicBezierInterpolator());
            tabAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
              @Override
              public void onAnimationUpdate(ValueAnimator animation) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                params.topMargin = (int) animation.getAnimatedValue();
                setLayoutParams(params);
              }
            });
            tabAni.addListener(new AnimatorListenerAdapter() {
              @Override
              public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (isUpDown == UpDown.UP) {
                  isUpDown = UpDown.DOWN;
                  shadow.setVisibility(VISIBLE);
                  setVisibility(VISIBLE);
                }
              }
            });
            tabAni.start();
          }
          break;
        default:
          break;
      }
    }
  }

  @Override
  public void onTop() {
    // Resets the margin and visibility at once, with no animation; isUpDown is left unchanged.
    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
    params.topMargin = defaultTopMargin;
    setLayoutParams(params);
    setVisibility(VISIBLE);
  }

  @Override
  public void outTop() {
  }

  /**
   * EventBus calls this method on every registered subscriber for each posted SubTabClickEvent.
   * event.index is used as a position in menuList here and as a child position in
   * moveSelectedChild. The old tab is deselected unless it is the one tapped again, and the new
   * tab is selected after ANIMATION_DURATION, so the old indicator has time to shrink first.
   */
  public void onEvent(final SubTabClickEvent event) {
    if (menuList.size() > selectedMenuIndex && selectedMenuIndex != event.index)
      menuList.get(selectedMenuIndex).unSelected();
    // The Handler uses the calling thread's Looper, so the delayed selection runs on that thread.
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // Checked when the runnable runs, not when it is posted.
        if (menuList.size() > event.index && touchSelected)
          menuList.get(event.index).selected();
      }
    }, ANIMATION_DURATION);

    selectedMenuIndex = event.index;
    moveSelectedChild(selectedMenuIndex);

    arrow.setOff();
    // Closes the layer at once, with no collapse animation and no SubTabMoreEvent.
    categoryLayoutHide();
  }

  public void show(boolean isAnimation) {
    setVisibility(VISIBLE);
    // 선택된 탭 바로 앞 탭이 보이도록 스크롤 위치를 계산한다.
    if (isAnimation && selectIndexForScroll > 1) {
      // Sums the left margin and the natural widths of children 0 to selectIndexForScroll-2.
      // measure(0, 0) gives unconstrained widths before layout. Example: index 3 with child widths
      // 80 and 90 gives margin+170, the left edge of child 2.
      int startLeft = ((LinearLayout.MarginLayoutParams) menuLayout.getLayoutParams()).leftMargin;
      for (int i = 0; i < selectIndexForScroll - 1; i++) {
        View v = menuLayout.getChildAt(i);
        v.measure(0, 0);
        startLeft += v.getMeasuredWidth();
      }

      final int xPosition = startLeft;

      // Posting waits until menuLayout has been laid out, so that scrollTo takes effect.
      menuLayout.post(new Runnable() {
        @Override
        public void run() {
          scrollView.scrollTo(xPosition, 0);
        }
      });
    }

  }

  public void hide() {
    setVisibility(GONE);
  }

  private void categoryLayoutShow() {
    categoryLayout.setVisibility(VISIBLE);
    categoryLayoutShow = true;
  }

  private void categoryLayoutHide() {
    categoryLayout.setVisibility(GONE);
    categoryLayoutShow = false;
  }

  /**
   * One category tab whose indicator width animates between 0 and the title's measured width.
   */
  protected class SubTabItem {
    private Context mContext;
    private EventBus eventBus;
    @ViewId(value = R.id.sub_tab_item_title)
    private G9TextView title;
    @ViewId(value = R.id.sub_tab_item_touch_area)
    private LinearLayout touchArea;
    @ViewId(value = R.id.menu_indicator)
    private View indicator;

    public SubTabItem(Context context) {
      mContext = context;
    }

    public View onCreateView() {
      LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View root = layoutInflater.inflate(R.layout.sub_tab_item, null);
      ViewBinder.bindTo(this, root);
      return root;
    }

    public Context getContext() {
      return mContext;
    }

    public void setData(final SubTabItemModel data) {
      title.setText(data.title);
      // Measured here so that selected() has a width to animate to before the first layout.
      title.measure(0, 0);
      touchArea.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          sendEventBus(data);
        }
      });
    }

    public void selected() {
      ValueAnimator tabAni = ValueAnimator.ofInt(0, title.getMeasuredWidth());
      tabAni.setDuration(ANIMATION_DURATION);

      tabAni.setInterpolator(new CubicBezierInterpolator(0.175, 0.885, 0.32, 1.275));

      tabAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
          layoutParams.width = (int) animation.getAnimatedValue();
          indicator.setLayoutParams(layoutParams);
        }
      });

      tabAni.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationStart(Animator animation) {
          // Visibility and colour change at the start so the indicator shows while it grows;
          // unSelected hides it only after it has shrunk to 0.
          indicator.setVisibility(VISIBLE);
          title.setTextColor(getResources().getColor(R.color.Basic_22));
          super.onAnimationStart(animation);
        }
      });

      tabAni.start();
    }

    public void unSelected() {
      ValueAnimator tabAni = ValueAnimator.ofInt(title.getMeasuredWidth(), 0);
      tabAni.setDuration(ANIMATION_DURATION);

      tabAni.setInterpolator(new CubicBezierInterpolator(0.175, 0.885, 0.32, 1.275));

      tabAni.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
          layoutParams.width = (int) animation.getAnimatedValue();
          indicator.setLayoutParams(layoutParams);
        }
      });

      tabAni.addListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationEnd(Animator animation) {
          indicator.setVisibility(GONE);
          title.setTextColor(getResources().getColor(R.color.Basic_80));
          super.onAnimationEnd(animation);
        }
      });

      tabAni.start();
    }

    /**
     * Clicks go through the enclosing sendEventBus, which posts on SubTab's own bus field.
     */
    public void setEventBus(EventBus eventBus) {
      this.eventBus = eventBus;
    }

  }

  /**
   * Tab for admin models: it has no indicator and is not in menuList, but a tap posts the same
   * kind of event.
   */
  protected class LpSubTabItem {
    private Context mContext;
    private EventBus eventBus;

    @ViewId(value = R.id.sub_tab_item_title)
    private G9TextView title;
    @ViewId(value = R.id.sub_tab_item_touch_area)
    private LinearLayout touchArea;

    public LpSubTabItem(Context context) {
      mContext = context;
    }

    public View onCreateView() {
      LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      View root = layoutInflater.inflate(R.layout.lp_sub_tab_item, null);
      ViewBinder.bindTo(this, root);
      return root;
    }

    public Context getContext() {
      return mContext;
    }

    public void setData(final SubTabItemModel data) {
      title.setText(data.title);
      touchArea.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          sendEventBus(data);
        }
      });
    }

    public void setEventBus(EventBus eventBus) {
      this.eventBus = eventBus;
    }

  }

  /**
   * Scrolls so the tab before the given one starts at the left edge; index 0 scrolls to its own
   * child. Example: index 3 scrolls to the x of child 2.
   */
  public void moveSelectedChild(int index) {
    View view;
    if (index == 0) {
      view = menuLayout.getChildAt(0);
    } else {
      view = menuLayout.getChildAt(index - 1);
    }
    scrollView.smoothScrollTo((int) view.getX(), 0);
  }

  /**
   * Does nothing until a bus has been set or created; copies the model's routing fields into a new
   * event.
   */
  public void sendEventBus(SubTabItemModel data) {
    if (eventBus != null) {
      SubTabClickEvent event = new SubTabClickEvent();
      event.index = data.index;
      event.code = data.code;
      event.type = data.type;
      event.linkUrl = data.linkUrl;
      event.depth = data.depth;
      eventBus.post(event);
    }
  }
}
