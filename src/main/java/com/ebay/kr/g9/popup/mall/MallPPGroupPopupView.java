/*
 * A popup that, once shown, loads the seller-group list and the classification list through one
 * task runner, then builds one titled section per classification. Groups are bucketed by their
 * ClassValueSeq. Each bucket is attached to the classification whose Seq matches it, sorted by
 * ClassValuePriority and laid out four per row in a grid. Classifications with no groups get no
 * section, and groups whose ClassValueSeq matches no classification are not shown. Tapping a group
 * opens its brand shop page, and scrolling 50 pixels or more reveals the bottom shadow.
 */
package com.ebay.kr.g9.popup.mall;

import android.content.Context;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.mall.cell.PPSellerGroupCell;
import com.ebay.kr.g9.common.Helper.CategoryHelper;
import com.ebay.kr.g9.common.Navigator;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.common.Urls;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupClassificationT;
import com.ebay.kr.g9.models.mall.G9PPSellerGroupT;
import com.ebay.kr.g9.models.mall.PPSellerGroupClassificationModel;
import com.ebay.kr.g9.models.mall.PPSellerGroupModel;
import com.ebay.kr.g9.popup.PopupView;
import com.ebay.kr.g9.popup.mall.cell.PPGroupTitleCell;
import com.ebay.kr.g9.popup.mall.task.GetG9PPSellerGroupClassificationTask;
import com.ebay.kr.g9.popup.mall.task.GetPPSellerGroupListTask;
import com.ebay.kr.g9.support.list.OnAllServiceTasksCompletedListener;
import com.ebay.kr.g9.support.list.ServiceTaskRunner;
import com.ebay.kr.g9.widget.G9ScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * PP 셀러 그룹을 분류별로 보여주는 팝업
 */
public class MallPPGroupPopupView extends PopupView implements PopupView.OnPopupViewStateChangedListener {
    private static final String LOG_TAG = "MallPPGroupPopupView";

    /**
     * Container that receives every section title and grid, in classification order.
     */
    @ViewId(value = R.id.ll_scroll_view_inner)
    LinearLayout llScrollViewInner;
    /**
     * Shown only while the scroll offset is 50 or more.
     */
    @ViewId(value = R.id.bottom_shadow)
    ImageView bottomShadow;
    @ViewId(value = R.id.iv_close)
    ImageView ivClose;
    @ViewId(value = R.id.scroll_view)
    G9ScrollView scrollView;

    /**
     * 한 줄에 표시할 항목 수
     */
    public static final int PP_GROUP_COLUMN_COUNT = 4;

    public MallPPGroupPopupView(Context context) {
        super(context);

        // The layout is set before binding so the @ViewId fields can be looked up in it.
        setContentView(R.layout.popup_mall_pp);
        ViewBinder.bind(this);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    @Override
    public void onAfterShowed() {
        ServiceTaskRunner serviceTaskRunner = new ServiceTaskRunner();
        // Each task stores its result in the runner's extras under a fixed key, which allCompleted
        // reads back below.
        serviceTaskRunner.addTask(new GetPPSellerGroupListTask(getContext()));
        serviceTaskRunner.addTask(new GetG9PPSellerGroupClassificationTask(getContext()));
        serviceTaskRunner.setOnAllServiceTasksCompletedListener(new OnAllServiceTasksCompletedListener() {
            @Override
            public void allCompleted(ArrayList<ListItem> listItems, HashMap<String, Object> extraValues) {
                // These keys match the ones the two tasks pass to putExtra, and the casts assume
                // each key holds its task's model.
                final PPSellerGroupClassificationModel classificationModel = (PPSellerGroupClassificationModel) extraValues.get("G9PPSellerGroupClassification");
                final PPSellerGroupModel sellerGroupModel = (PPSellerGroupModel) extraValues.get("PPSellerGroupList");
                // 요청이 실패한 경우 결과가 없다
                if (classificationModel == null || sellerGroupModel == null) {
                    return;
                }
                final CategoryHelper categoryHelper = CategoryHelper.getInstance();
                // Maps each ClassValueSeq to the groups carrying it, in arrival order, so each
                // classification finds its groups in one lookup.
                HashMap<Integer, ArrayList<G9PPSellerGroupT>> ppSellerGroupTreeMap = new HashMap<>();
                final ClassValuePriorityComparator classValuePriorityComparator = new ClassValuePriorityComparator();

                for (G9PPSellerGroupT sellerGroup : sellerGroupModel.SellerGroupList) {
                    // The first group seen for a sequence creates its list, and later ones with
                    // the same sequence append to it.
                    if (!ppSellerGroupTreeMap.containsKey(sellerGroup.ClassValueSeq)) {
                        ppSellerGroupTreeMap.put(sellerGroup.ClassValueSeq, new ArrayList<G9PPSellerGroupT>());
                    }
                    ArrayList<G9PPSellerGroupT> groupList = ppSellerGroupTreeMap.get(sellerGroup.ClassValueSeq);
                    groupList.add(sellerGroup);
                }

                // Sections follow the order of classificationList, not the order of the seller
                // groups.
                for (G9PPSellerGroupClassificationT classificationGroup : classificationModel.classificationList) {
                    if (!ppSellerGroupTreeMap.containsKey(classificationGroup.Seq)) {
                        // A classification with no matching groups gets neither a title nor an
                        // empty grid.
                        continue;
                    }
                    ArrayList<G9PPSellerGroupT> groupList = ppSellerGroupTreeMap.get(classificationGroup.Seq);
                    // Sorts in place by ClassValuePriority ascending, with zero treated as last;
                    // for priorities 3, 0, 1 the order becomes 1, 3, then the zero one.
                    Collections.sort(groupList, classValuePriorityComparator);
                    PPGroupTitleCell titleCell = new PPGroupTitleCell(getContext(), classificationGroup.ClassValue);
                    // The title is full width and 50dp tall, and its margins are set afterwards on
                    // the params that addView attached.
                    llScrollViewInner.addView(titleCell, LinearLayout.LayoutParams.MATCH_PARENT, ScreenUtils.getDP2PXValue(getContext(), 50));
                    LinearLayout.LayoutParams titleCellParam = (LinearLayout.LayoutParams)titleCell.getLayoutParams();
                    titleCellParam.topMargin = ScreenUtils.getDP2PXValue(getContext(), 20);
                    titleCellParam.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 8);

                    GridLayout groupContainer = new GridLayout(getContext());
                    // Four columns, so a section with 6 groups fills one row of 4 and a second row
                    // of 2.
                    groupContainer.setColumnCount(PP_GROUP_COLUMN_COUNT);
                    llScrollViewInner.addView(groupContainer, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    for (final G9PPSellerGroupT sellerGroup : groupList) {
                        // Promotion text is looked up by PPSellerGroupSeq narrowed to int.
                        PPSellerGroupCell.PPSellerGroupItemCell groupItem = new PPSellerGroupCell.PPSellerGroupItemCell(getContext(),
                                sellerGroup.LogoImageUrl, sellerGroup.PPSellerGroupNm,
                                categoryHelper.getSellerPromotionText((int) sellerGroup.PPSellerGroupSeq));
                        groupContainer.addView(groupItem);

                        // addView has given the item GridLayout params, which are sized here to a
                        // fixed 70 by 96dp cell with 16dp left and 20dp bottom spacing.
                        GridLayout.LayoutParams groupParam = (GridLayout.LayoutParams)groupItem.getLayoutParams();
                        groupParam.width = ScreenUtils.getDP2PXValue(getContext(), 70);
                        groupParam.height = ScreenUtils.getDP2PXValue(getContext(), 96);
                        groupParam.leftMargin = ScreenUtils.getDP2PXValue(getContext(), 16);
                        groupParam.bottomMargin = ScreenUtils.getDP2PXValue(getContext(), 20);
                        groupItem.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Links use BrandGroupSeq appended to the host's brand shop path,
                                // not PPSellerGroupSeq.
                                String url = Urls.getInstance().getHostURL() + "/Shop.htm#/Display/BrandShop/" + sellerGroup.BrandGroupSeq;
                                Navigator.getInstance().go(url, getContext());
                            }
                        });
                    }
                }

                scrollView.setOnScrollListener(new G9ScrollView.ScrollChangeListener() {
                    @Override
                    public void onScrollChange(int x, int y, int oldX, int oldY) {
                        // y is compared in raw pixels, so the shadow appears once the content is
                        // scrolled 50 pixels down and hides near the top.
                        if(y < 50){
                            bottomShadow.setVisibility(GONE);
                        } else {
                            bottomShadow.setVisibility(VISIBLE);
                        }
                    }
                });
            }
        });
        // Starts the tasks; the sections appear only when the completion listener runs.
        serviceTaskRunner.runTask();
    }

    @Override
    public void onAfterClosed() {

    }

    /**
     * ClassValuePriorityComparator
     * classValuePriority 자동 정렬을 위한 class
     */
    private class ClassValuePriorityComparator implements Comparator<G9PPSellerGroupT>{
        /**
         * classValuePriority오름차순 비교 로직
         *
         * @param lhs G9PPSellerGroupT1
         * @param rhs G9PPSellerGroupT2
         * @return classValuePriority 대소 비교값
         */
        @Override
        public int compare(G9PPSellerGroupT lhs, G9PPSellerGroupT rhs) {
            // Stays 0 when either argument is null, since instanceof is false for null.
            int result = 0;
            if(lhs instanceof G9PPSellerGroupT && rhs instanceof G9PPSellerGroupT){
                G9PPSellerGroupT left = (G9PPSellerGroupT) lhs;
                G9PPSellerGroupT right = (G9PPSellerGroupT) rhs;
                // Zero priority is rewritten on the model itself to Integer.MAX_VALUE, so
                // unprioritised groups sort last and keep that value after sorting.
                if(left.ClassValuePriority == 0) {
                    left.ClassValuePriority = Integer.MAX_VALUE;
                }
                if(right.ClassValuePriority == 0){
                    right.ClassValuePriority = Integer.MAX_VALUE;
                }
                result = Integer.compare(left.ClassValuePriority, right.ClassValuePriority);
            }

            return result;
        }
    }
}
