/*
 * Shows brands grouped by first letter in a ListView. English names are bucketed into A–Z plus 기타,
 * and Korean names into fourteen Hangul initial consonants plus 기타; each bucket becomes one row
 * that lays its brands out three per line. A header cell above the rows holds a letter grid and a
 * search box. Tapping a letter narrows the adapter to that one bucket, and tapping 한/영 switches
 * language. A typed keyword goes to a ClickEventListener, which can answer through
 * setBrandListBySearchKeyword with a single result row. The lang field is shared state: it picks
 * the bucket list the adapter shows, the letters the grid shows and the name each brand cell
 * prints.
 */
package com.ebay.kr.g9.display.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.base.model.ListItem;
import com.ebay.kr.base.context.AppComponents;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.body.G9BaseListAdapter;
import com.ebay.kr.g9.body.G9BaseListCell;
import com.ebay.kr.g9.common.ScreenUtils;
import com.ebay.kr.g9.display.common.entity.BrandList;
import com.ebay.kr.g9.display.data.BrandInfo;
import com.ebay.kr.g9.widget.G9TextView;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 브랜드 전용 리스트 뷰
 */
public class BrandListView extends FrameLayout {

    /**
     * Selects both the bucket list and the name field a BrandCell prints; ENG is the starting
     * value.
     */
    public enum Lang {
        ENG, KOR
    }

    /**
     * Bucket keys and grid labels for Korean mode. The same fourteen values appear as
     * HangulUtil.consonants, so every letter getFirstLetter returns has a matching bucket.
     */
    private static String[] koreansFirstLetters = new String[]{"\u3131", "\u3134", "\u3137", "\u3139", "\u3141", "\u3142", "\u3145", "\u3147", "\u3148", "\u314a", "\u314b", "\u314c", "\u314d", "\u314e"};
    /**
     * Number of letter buttons created once in the grid. 26 English letters plus 기타 and 한/영 is 28,
     * the larger of the two modes; Korean mode shows 14 + 2 = 16 and hides the other 12.
     */
    private static int maxSelectButtonCount = 28;
    @ViewId(R.id.brand_list)
    private ListView brandList;
    /**
     * Created lazily by getAdapter and kept for the life of the view; later refreshes replace its
     * data list instead of creating a new adapter.
     */
    private BrandListViewAdapter adapter;
    /**
     * 알파벳별 영어 브랜드 정보 리스트
     */
    private ArrayList<AlphabetBrandList> englishBrandList;
    /**
     * 알파벳별 한국어 브랜드 정보 리스트
     */
    private ArrayList<AlphabetBrandList> koreanBrandList;
    /**
     * 현재 선택된 언어 타입
     */
    private Lang lang = Lang.ENG;
    /**
     * 브랜드 리스트뷰 최상단에 위치한 키워드 입력 및 자음 선택 버튼 입니다.
     */
    private BrandSearchInputCell brandSearchInputCell;
    /**
     * Extra headers kept in insertion order, so they can be re-added above the search cell each
     * time one is added.
     */
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();
    private EventBus eventBus;
    private ClickEventListener clickEventListener;

    public BrandListView(Context context) {
        this(context, null);
    }

    public BrandListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BrandListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.brand_list_view_layout, this, false);
        ViewBinder.bindTo(this, contentView);
        addView(contentView);

        brandSearchInputCell = new BrandSearchInputCell(getContext());
        brandList.addHeaderView(brandSearchInputCell);

        // No brand list has been given yet, so the adapter starts with getListItems() for ENG,
        // which stays null until setEnglishBrandList runs.
        buildList();
    }

    /**
     * Only the top padding changes; the argument is in dp and is converted to pixels with dpToPx,
     * while the other three paddings are kept.
     */
    public void setAppendTopPadding(int dimension) {
        brandSearchInputCell.setPadding(brandSearchInputCell.getPaddingLeft(), AppComponents.getInstance().getAppInfo().dpToPx(dimension), brandSearchInputCell.getPaddingRight(), brandSearchInputCell.getPaddingBottom());
    }

    /**
     * Returns the full bucket list of the current language, which is null for a language whose
     * list was never set.
     */
    protected ArrayList<AlphabetBrandList> getListItems() {
        return lang == Lang.KOR ? koreanBrandList : englishBrandList;
    }

    protected BrandListViewAdapter getAdapter() {
        if (adapter == null) {
            adapter = new BrandListViewAdapter(getContext());
        }

        return adapter;
    }

    public void setClickEventListener(ClickEventListener clickEventListener) {
        this.clickEventListener = clickEventListener;
    }

    /**
     * A null argument is ignored. Otherwise the view switches to Korean, re-buckets the brands and
     * redraws both the letter grid and the list.
     */
    public void setKoreanBrandList(BrandList brandList) {
        if (brandList != null) {
            lang = Lang.KOR;
            koreanBrandList = getKoreanAlpahbetBrandList(brandList);
            refresh();
        }
    }

    /**
     * Same as setKoreanBrandList for English names, switching lang to ENG.
     */
    public void setEnglishBrandList(BrandList brandList) {
        if (brandList != null) {
            lang = Lang.ENG;
            englishBrandList = getEnglishAlpahbetBrandList(brandList);
            refresh();
        }
    }

    /**
     * Empty or null keywords are ignored. lang is not changed here, so result cells print names in
     * whatever language is current.
     */
    public void setBrandListBySearchKeyword(String searchKeyword, BrandList brandList) {
        if (!StringUtils.isEmpty(searchKeyword)) {
            refresh(searchKeyword, brandList);
        }
    }

    private void SetLanguageType(Lang lang) {
        this.lang = lang;
    }

    /**
     * Headers are taken off and put back so the new view lands above the search cell: after adding
     * H1 and then H2, the list order is H1, H2, search cell.
     */
    public void addHeaderView(View v) {
        if (v != null) {
            removeAllHeaderView();
            headerViews.add(v);
            refreshHeaderView();
        }
    }

    /**
     * Removes every tracked header and the search cell, leaving the list without any of them;
     * refreshHeaderView puts them back.
     */
    protected void removeAllHeaderView() {
        for (View headerView : headerViews) {
            brandList.removeHeaderView(headerView);
        }
        brandList.removeHeaderView(brandSearchInputCell);
    }

    protected void refreshHeaderView() {
        for (View headerView : headerViews) {
            brandList.addHeaderView(headerView);
        }
        // The search cell is added last so it sits directly above the first brand row;
        // onClickLetterButton scrolls to that row by header count.
        brandList.addHeaderView(brandSearchInputCell);
    }

    /**
     * Footers go straight to the ListView and are not tracked, so header rebuilds leave them in
     * place.
     */
    public void addFooterView(View v) {
        if (v != null) {
            brandList.addFooterView(v);
        }
    }

    /**
     * Sets the adapter on the list; it runs once from init, after the search header is in place.
     */
    protected void buildList() {
        BrandListViewAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setDataList(getListItems());
            brandList.setAdapter(adapter);
        }
    }

    /**
     * Redraws for the current lang, letter buttons first and then the full bucket list. This
     * undoes any narrowing done by a letter tap or a search.
     */
    protected void refresh() {
        BrandListViewAdapter adapter = getAdapter();
        if (adapter != null) {
            brandSearchInputCell.refresh();
            adapter.setDataList(getListItems());
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Puts the keyword in the search box and replaces the list with one result row built from
     * brandList. The stored bucket lists are left untouched, so a later refresh or language switch
     * brings them back.
     */
    protected void refresh(String searchKeyword, BrandList brandList) {
        brandSearchInputCell.setSearchKeyword(searchKeyword);
        BrandListViewAdapter adapter = getAdapter();
        if (adapter != null) {
            adapter.setDataList(getBrandSearchResult(searchKeyword, brandList));
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 브랜드 전용 리스트 뷰에서 브랜드를 키워드로 검색되었을 시 호출되는 메서드
     *
     * @param keyword   검색 키워드
     * @param brandList 브랜드 리스트
     */
    private ArrayList<AlphabetBrandList> getBrandSearchResult(String keyword, BrandList brandList) {
        // brandList must not be null, since its brandList field is read directly. All of its
        // brands go into one row titled with the keyword, marked Korean when lang is KOR.
        ArrayList<AlphabetBrandList> brandInfos = new ArrayList<>();
        brandInfos.add(new AlphabetBrandList(keyword, true, lang == Lang.KOR, brandList.brandList));
        return brandInfos;
    }

    /**
     * Label of the catch-all bucket and of its grid button. Bucket keys, group titles and button
     * texts all use this one string, so a tap on that button finds the catch-all group.
     */
    private static String etc = "기타";
    /**
     * Text of the language toggle button; createSelectButton and setButtons tell it apart from
     * letter buttons by this text.
     */
    private static String korEngConvert = "한/영";

    /**
     * 영어는 A~Z 브랜드를 리턴한다.
     */
    private ArrayList<AlphabetBrandList> getEnglishAlpahbetBrandList(BrandList brandList) {
        // Keys 'A' through 'Z' (codes 65 to 90) plus etc are all created up front, so every bucket
        // exists even when empty and crossReference.get below never returns null.
        HashMap<String, ArrayList<BrandInfo>> crossReference = new HashMap<>();

        for (int i = 65; i <= 90; i++) {
            crossReference.put(Character.toString((char) i), new ArrayList<BrandInfo>());
        }
        crossReference.put(etc, new ArrayList<BrandInfo>());

        if (brandList != null && brandList.brandList != null && brandList.brandList.size() > 0) {
            for (BrandInfo brandInfo : brandList.brandList) {
                // Bucketing uses brandEngLower, uppercased. Brands with an empty or null
                // brandEngLower are left out of every bucket, not put in etc.
                if (!StringUtils.isEmpty(brandInfo.brandEngLower)) {
                    char firstChar = brandInfo.brandEngLower.toUpperCase().charAt(0);
                    String index = etc;
                    // Anything outside A–Z after uppercasing goes to etc: "nike" lands in N, while
                    // "3ce" lands in 기타.
                    if (firstChar >= 'A' && firstChar <= 'Z') {
                        index = Character.toString(firstChar);
                    }
                    crossReference.get(index).add(brandInfo);
                }
            }
        }

        ArrayList<AlphabetBrandList> groupList = new ArrayList<>();

        // The result always has 27 groups in fixed order, A…Z then 기타, including empty ones, all
        // marked non-Korean and non-search.
        for (int i = 65; i <= 90; i++) {
            String alphabet = Character.toString((char) i);
            ArrayList<BrandInfo> brands = crossReference.get(alphabet);
            AlphabetBrandList alphabetBrandList = new AlphabetBrandList(alphabet, false, brands);
            groupList.add(alphabetBrandList);
        }
        groupList.add(new AlphabetBrandList(etc, false, crossReference.get(etc)));

        return groupList;
    }

    /**
     * 한글 초성 자음별 브랜드를 리턴한다. 초성을 구할 수 없는 브랜드는 "기타"로 묶는다.
     *
     * @param brandList 브랜드 리스트
     */
    private ArrayList<AlphabetBrandList> getKoreanAlpahbetBrandList(BrandList brandList) {
        // Same shape as the English version but keyed by brandName's first character. It gives 15
        // groups: the fourteen consonants in koreansFirstLetters order, then 기타.
        HashMap<String, ArrayList<BrandInfo>> crossReference = new HashMap<>();

        for (int i = 0; i < koreansFirstLetters.length; i++) {
            crossReference.put(koreansFirstLetters[i], new ArrayList<BrandInfo>());
        }
        crossReference.put(etc, new ArrayList<BrandInfo>());

        if (brandList != null && brandList.brandList != null && brandList.brandList.size() > 0) {
            for (BrandInfo brandInfo : brandList.brandList) {
                if (!StringUtils.isEmpty(brandInfo.brandName)) {
                    // Only the first character is examined. getFirstLetter returns one of the
                    // fourteen consonants or HangulUtil.Null, and Null sends the brand to etc, as
                    // for names starting with a Latin letter or digit.
                    char firstChar = HangulUtil.getFirstLetter(brandInfo.brandName.charAt(0));
                    String index = firstChar == HangulUtil.Null ? etc : Character.toString(firstChar);
                    crossReference.get(index).add(brandInfo);
                }
            }
        }

        ArrayList<AlphabetBrandList> groupList = new ArrayList<>();

        for (int i = 0; i < koreansFirstLetters.length; i++) {
            String alphabet = koreansFirstLetters[i];
            ArrayList<BrandInfo> brands = crossReference.get(alphabet);
            AlphabetBrandList alphabetBrandList = new AlphabetBrandList(alphabet, true, brands);
            groupList.add(alphabetBrandList);
        }
        groupList.add(new AlphabetBrandList(etc, true, crossReference.get(etc)));

        return groupList;
    }

    /**
     * Maps a precomposed Hangul syllable to its initial consonant by the standard Unicode layout.
     * Counting from 0xAC00, each initial covers 21 medials × 28 finals = 588 code points.
     */
    private static class HangulUtil {
        private static char Min = 0xAC00;
        /**
         * Sentinel for "no consonant found"; callers compare against it because the return type is
         * a primitive char.
         */
        public static char Null = (char) 0x00;

        private static char[] consonants = {0x3131, 0x3134, 0x3137, 0x3139, 0x3141, 0x3142, 0x3145, 0x3147, 0x3148, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E};
        /**
         * The 19 initials in Unicode syllable order; the index computed in getFirstLetter points
         * into this array, so the order matters.
         */
        private static char[] initials = {0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145, 0x3146, 0x3147, 0x3148, 0x3149, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E};
        private static char[] medials = {0x314F, 0x3150, 0x3151, 0x3152, 0x3153, 0x3154, 0x3155, 0x3156, 0x3157, 0x3158, 0x3159, 0x315A, 0x315B, 0x315C, 0x315D, 0x315E, 0x315F, 0x3160, 0x3161, 0x3162, 0x3163};
        /**
         * 28 entries, including a leading 0x00 for "no final", giving the modulus used in
         * getFirstLetter.
         */
        private static char[] finals = {0x00, 0x3131, 0x3132, 0x3133, 0x3134, 0x3135, 0x3136, 0x3137, 0x3139, 0x313A, 0x313B, 0x313C, 0x313D, 0x313E, 0x313F, 0x3140, 0x3141, 0x3142, 0x3144, 0x3145, 0x3146, 0x3147, 0x3148, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E};

        /**
         * Folds every initial to one of the fourteen grid consonants: those fourteen map to
         * themselves and the five doubled ones to their single form.
         */
        private static HashMap<Character, Character> initialsToConsonatsHash = null;
        private static HashMap<Integer, Character> indexToInitialsHash = null;

        static {
            HangulUtil.initialsToConsonatsHash = new HashMap();
            HangulUtil.indexToInitialsHash = new HashMap();

            for (char consonant : HangulUtil.consonants) {
                HangulUtil.initialsToConsonatsHash.put(consonant, consonant);
            }
            // ㄲ ㄸ ㅃ ㅆ ㅉ
            HangulUtil.initialsToConsonatsHash.put((char) 0x3132, (char) 0x3131);//ㄲ -> ㄱ
            HangulUtil.initialsToConsonatsHash.put((char) 0x3138, (char) 0x3137);//ㄸ -> ㄷ
            HangulUtil.initialsToConsonatsHash.put((char) 0x3143, (char) 0x3142);//ㅃ -> ㅂ
            HangulUtil.initialsToConsonatsHash.put((char) 0x3146, (char) 0x3145);//ㅆ -> ㅅ
            HangulUtil.initialsToConsonatsHash.put((char) 0x3149, (char) 0x3148);//ㅉ -> ㅈ

            for (int i = 0; i < HangulUtil.initials.length; i++) {
                HangulUtil.indexToInitialsHash.put(i, HangulUtil.initials[i]);
            }
        }

        /**
         * 버켓 인덱스를 만들기 위해 초성 인덱스를 구한다.
         *
         * @return 미리 정의한 자음을 리턴하거나 null 캐릭터를 리턴한다.
         */
        public static char getFirstLetter(char baseChar) {
            // Characters below 0xAC00, such as ASCII letters, digits and standalone jamo, return
            // Null at once.
            if (baseChar >= HangulUtil.Min) {
                if (HangulUtil.initialsToConsonatsHash.containsKey(baseChar)) {
                    return HangulUtil.initialsToConsonatsHash.get(baseChar);
                }
                // Worked example for 0xAE4C: base = 588, finalIndex = 588 % 28 = 0, medialIndex =
                // (588 / 28) % 21 = 0, initialIndex = (21 - 0) / 21 = 1. initials[1] = 0x3132 is
                // then folded to 0x3131 (ㄲ -> ㄱ).
                int base = baseChar - HangulUtil.Min;
                int finalIndex = base % HangulUtil.finals.length;
                int medialIndex = ((base - finalIndex) / HangulUtil.finals.length) % HangulUtil.medials.length;
                int initialIndex = (((base - finalIndex) / HangulUtil.finals.length) - medialIndex) / HangulUtil.medials.length;
                // Characters past the syllable block give an initialIndex of 19 or more and return
                // Null. Full-width 'A' at 0xFF21 gives base 21281, finalIndex 1, medialIndex 4 and
                // initialIndex 36.
                return initialIndex < HangulUtil.initials.length && HangulUtil.initialsToConsonatsHash.containsKey(HangulUtil.initials[initialIndex]) ? HangulUtil.initialsToConsonatsHash.get(HangulUtil.initials[initialIndex]) : HangulUtil.Null;
            } else {
                return HangulUtil.Null;
            }
        }
    }

    /**
     * Adapter with a single row type: every AlphabetBrandList is drawn by
     * BrandListGroupByAlphabetCell.
     */
    private class BrandListViewAdapter extends G9BaseListAdapter {

        public BrandListViewAdapter(Context context) {
            super(context);
        }

        /**
         * Lets the static cell class reach the enclosing BrandListView, which it cannot do itself
         * because it has no outer instance.
         */
        public BrandListView getBrandListView() {
            return BrandListView.this;
        }

        @Override
        protected void initItemViewTypes() {
            addItemViewType(AlphabetBrandList.class, BrandListGroupByAlphabetCell.class);
        }
    }

    /**
     * 알파벳별 브랜드 리스트 저장을 위한 엔티티
     */
    private class AlphabetBrandList extends ListItem {
        /**
         * Group key and title text: a letter, a consonant, 기타, or the search keyword when
         * isSearchKeyword is true.
         */
        private String alphabet;
        private ArrayList<BrandInfo> brandInfos;
        /**
         * Chooses which name BrandCell prints for every brand in the group.
         */
        private boolean isKorean;
        private boolean isSearchKeyword;

        /**
         * Used for letter buckets, which are never search results.
         */
        public AlphabetBrandList(String keyword, boolean isKorean, ArrayList<BrandInfo> brandInfos) {
            this(keyword, false, isKorean, brandInfos);
        }

        public AlphabetBrandList(String keyword, boolean isSearchKeyword, boolean isKorean, ArrayList<BrandInfo> brandInfos) {
            super();
            this.alphabet = keyword;
            this.brandInfos = brandInfos;
            this.isKorean = isKorean;
            this.isSearchKeyword = isSearchKeyword;
        }

        public String getAlphabet() {
            return alphabet;
        }

        public void setAlphabet(String alphabet) {
            this.alphabet = alphabet;
        }

        public ArrayList<BrandInfo> getBrandInfos() {
            return brandInfos;
        }

        public void setBrandInfos(ArrayList<BrandInfo> brandInfos) {
            this.brandInfos = brandInfos;
        }

        public boolean isKorean() {
            return isKorean;
        }

        public void setIsKorean(boolean isKorean) {
            this.isKorean = isKorean;
        }

        public boolean isSearchKeyword() {
            return isSearchKeyword;
        }

        public void setIsSearchKeyword(boolean isSearchKeyword) {
            this.isSearchKeyword = isSearchKeyword;
        }
    }

    /**
     * 알파벳별 브랜드 그룹을 나타내주는 셀 객체 입니다.
     */
    public static class BrandListGroupByAlphabetCell extends G9BaseListCell<AlphabetBrandList> {

        /**
         * Title of the row; its wording depends on whether the row is a bucket or a search result.
         */
        @ViewId(R.id.brand_list_group_title)
        private TextView brandListGroupTitle;
        @ViewId(R.id.brand_list_view)
        private EqualWidthGridLayout brandListView;

        public BrandListGroupByAlphabetCell(Context context) {
            super(context);
        }

        public BrandListGroupByAlphabetCell(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public View onCreateView(Context context, LayoutInflater inflater) {
            View view = LayoutInflater.from(context).inflate(R.layout.brand_list_group_by_alphabet, null, false);
            ViewBinder.bindTo(this, view);
            return view;
        }

        /**
         * The title is "<key> 브랜드" for a bucket and "'<keyword>' 검색결과입니다." for a search row. A
         * null brand list is treated as empty, which hides every brand cell but keeps the title.
         */
        @Override
        public void setData(final AlphabetBrandList item) {
            if (item != null) {
                if (item.getAlphabet() != null) {
                    if (!item.isSearchKeyword) {
                        brandListGroupTitle.setText(item.getAlphabet() + " 브랜드");
                    } else {
                        brandListGroupTitle.setText("'" + item.getAlphabet() + "' 검색결과입니다.");
                    }
                }

                ArrayList<BrandInfo> brands = item.getBrandInfos();
                if (brands == null) {
                    brands = new ArrayList<>();
                }

                // Three columns with 4 dp gaps both ways, set on every bind because this cell may
                // be reused for another row.
                brandListView.setColumnCount(3);
                brandListView.setVerticalCellSpaceDIP(4);
                brandListView.setHorizontalCellSpaceDIP(4);

                // Existing BrandCell children are reused in order. New ones are created only when
                // this group has more brands than the grid has children, so the child count only
                // grows.
                for (int i = 0; i < brands.size(); i++) {
                    BrandCell cell;
                    if (i < brandListView.getChildCount()) {
                        cell = (BrandCell) brandListView.getChildAt(i);
                    } else {
                        cell = new BrandCell(getContext());
                        cell.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Taps go through the cell's adapter to
                                // BrandListView.onSelectBrand and from there to the listener.
                                BrandListViewAdapter adapter = (BrandListViewAdapter) getAdapter();
                                if (adapter != null && adapter.getBrandListView() != null) {
                                    BrandListView brandListView = adapter.getBrandListView();
                                    BrandCell brandCell = (BrandCell) v;
                                    brandListView.onSelectBrand(brandCell);
                                }
                            }
                        });
                        // Styling and layout params are set before addView so the grid lays the
                        // cell out at its 39 dp height.
                        cell.init(brandListView);
                        brandListView.addView(cell);
                    }
                    cell.setVisibility(View.VISIBLE);
                    cell.setBrandInfo(item.isKorean, brands.get(i));
                }

                // Extra children left from a larger earlier group are hidden rather than removed:
                // binding 2 brands where 5 children exist hides children 2 to 4.
                for (int i = brands.size(); i < brandListView.getChildCount(); i++) {
                    brandListView.getChildAt(i).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Text cell for one brand; it keeps the BrandInfo so a tap can report it to
     * ClickEventListener.onBrandClick.
     */
    public static class BrandCell extends G9TextView {

        private BrandInfo brandInfo;
        private boolean isKorean;

        public BrandCell(Context context) {
            this(context, null);
        }

        public BrandCell(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BrandCell(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        /**
         * The pressed state is added first because a StateListDrawable uses the first state set
         * that matches, and the empty set added last matches every state. The result is a white
         * background with a 1 dp grey outline while pressed.
         */
        protected StateListDrawable getSelectButtonBackground() {
            // 선택시
            StateListDrawable stateListDrawable = new StateListDrawable();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(ScreenUtils.getDP2PXValue(getContext(), 1), Color.parseColor("#e6e6e6"));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);

            // 기본
            stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#ffffff")));

            return stateListDrawable;
        }

        /**
         * Gives one-line centred 15 dp text, ellipsized at the end, with layout params from the
         * grid and a height of 39 dp.
         */
        protected void init(EqualWidthGridLayout layout) {
            setBackground(getSelectButtonBackground());
            setTextColor(Color.parseColor("#646464"));
            setMaxLines(1);
            setEllipsize(TextUtils.TruncateAt.END);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            setGravity(Gravity.CENTER);

            ViewGroup.LayoutParams lp = layout.generateLayoutParams();
            lp.height = ScreenUtils.getDP2PXValue(getContext(), 39);
            setLayoutParams(lp);
        }

        public BrandInfo getBrandInfo() {
            return brandInfo;
        }

        public void setBrandInfo(boolean isKorean, BrandInfo brandInfo) {
            this.isKorean = isKorean;
            this.brandInfo = brandInfo;
            setText();
        }

        /**
         * Prints the trimmed brandName in Korean mode and the trimmed brandEng in English mode.
         */
        protected void setText() {
            if (brandInfo != null) {
                if (isKorean) {
                    if (brandInfo.brandName != null) {
                        setText(brandInfo.brandName.trim());
                    }
                } else {
                    if (brandInfo.brandEng != null) {
                        setText(brandInfo.brandEng.trim());
                    }
                }
            }
        }
    }

    /**
     * 알파벳 혹은 자음 그리드 영역 뷰와 키워드 입력 및 검색을 위한 검색창 뷰가 포함된 뷰
     */
    private class BrandSearchInputCell extends FrameLayout {

        /**
         * Letter buttons, seven per row: the 28 shown in English mode fill four rows, and the 16
         * in Korean mode take three.
         */
        @ViewId(R.id.first_letter_select_grid)
        private EqualWidthGridLayout firstLetterSelectGrid;
        @ViewId(R.id.search_input)
        private SearchInputView searchInputView;

        private View container;

        public BrandSearchInputCell(Context context) {
            this(context, null);
        }

        public BrandSearchInputCell(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BrandSearchInputCell(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
        }

        /**
         * All 28 buttons are created hidden, then refresh shows and labels as many as the current
         * language needs. The container is added only when the grid was bound.
         */
        protected void init() {
            container = LayoutInflater.from(getContext()).inflate(R.layout.brand_search_layout, this, false);
            if (container != null) {
                ViewBinder.bindTo(this, container);

                if (firstLetterSelectGrid != null) {
                    firstLetterSelectGrid.setColumnCount(7);
                    firstLetterSelectGrid.setVerticalCellSpaceDIP(1);
                    firstLetterSelectGrid.setHorizontalCellSpaceDIP(1);

                    for (int i = 0; i < maxSelectButtonCount; i++) {
                        TextView button = createSelectButton(firstLetterSelectGrid);
                        firstLetterSelectGrid.addView(button);
                    }
                    addView(container);

                    // Non-empty input is forwarded through onBrandSearchByName together with the
                    // current lang; empty input does nothing.
                    searchInputView.setOnSearchListener(new SearchInputView.OnSearchListener() {
                        @Override
                        public void onSearch(String inputString) {
                            if (!StringUtils.isEmpty(inputString)) {
                                // 전달
                                onBrandSearchByName(inputString);
                            }
                        }
                    });
                    refresh();
                }
            }
        }

        /**
         * Reads the outer lang, so it has to run after lang changes for the grid to match the
         * list.
         */
        private void refresh() {
            setButtons(getLetters());
        }

        /**
         * 그리드에서 버튼 컨트롤에 대한 백그라운드 설정 메서드
         *
         * @return 레이아웃 그라데이션 백그라운드 상태 리스트
         */
        protected StateListDrawable getSelectButtonBackground(boolean isOthers) {
            // 선택시
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The pressed state comes first, as in BrandCell. isOthers picks the default fill:
            // light grey for letter buttons, white for 한/영.
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            gradientDrawable.setStroke(ScreenUtils.getDP2PXValue(getContext(), 1), Color.parseColor("#e6e6e6"));
            stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, gradientDrawable);

            // 기본
            if (!isOthers) {
                stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.parseColor("#f5f5f5")));
            } else {
                stateListDrawable.addState(new int[]{}, new ColorDrawable(Color.WHITE));
            }

            return stateListDrawable;
        }

        /**
         * 그리드에 추가될 버튼 객체 생성 메서드
         *
         * @param layout 그리드 레이아웃
         * @return 알파벳 or 자음 버튼 객체
         */
        protected TextView createSelectButton(EqualWidthGridLayout layout) {
            // New buttons start GONE at a 35 dp height; setButtons decides which are shown and
            // what they say.
            TextView c = new G9TextView(getContext());
            c.setBackground(getSelectButtonBackground(false));
            c.setTextColor(Color.parseColor("#646464"));
            c.setMaxLines(1);
            c.setEllipsize(TextUtils.TruncateAt.END);
            c.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            c.setGravity(Gravity.CENTER);
            c.setVisibility(View.GONE);

            ViewGroup.LayoutParams lp = layout.generateLayoutParams();
            lp.height = ScreenUtils.getDP2PXValue(getContext(), 35);
            c.setLayoutParams(lp);

            c.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView tv = (TextView) v;
                    // Any tap other than 한/영 is taken as a letter, including 기타, which matches the
                    // catch-all group by its label.
                    String letter = tv.getText().toString();
                    if (tv.getText() == korEngConvert) {
                        onLanguageChange();
                    } else {
                        onClickLetterButton(letter);
                    }
                }
            });

            return c;
        }

        /**
         * 그리드에 출력될 버튼별 텍스트를 리턴하는 메서드
         *
         * @return 알파벳 or 자음 텍스트 스트링 배열
         */
        protected String[] getLetters() {
            // English gives 28 labels (A–Z, 기타, 한/영) and Korean gives 16 (the fourteen consonants,
            // 기타, 한/영), in the same order as the bucket groups.
            return lang == Lang.KOR ? getKorLetters() : getEngLetters();
        }

        /**
         * 한글 자음 + 기타 + 한/영
         */
        protected String[] getKorLetters() {
            ArrayList<String> letters = new ArrayList<>();
            for (String s : koreansFirstLetters) {
                letters.add(s);
            }
            letters.add(etc);
            letters.add(korEngConvert);
            return letters.toArray(new String[letters.size()]);
        }

        /**
         * A ~ Z + 기타 + 한/영
         */
        protected String[] getEngLetters() {
            ArrayList<String> letters = new ArrayList<>();
            for (char alphabet = 'A'; alphabet <= 'Z'; alphabet++) {
                letters.add(Character.toString(alphabet));
            }
            letters.add(etc);
            letters.add(korEngConvert);
            return letters.toArray(new String[letters.size()]);
        }

        /**
         * 그리드 레이아웃에 포함된 모든 버튼에 대한 텍스트 재설정 메서드
         *
         * @param letters 그리드에 출력될 모든 버튼에 대한 텍스트
         */
        protected void setButtons(String[] letters) {

            // Buttons are relabelled in place by position; none are added or removed.
            int gridChildCount = firstLetterSelectGrid.getChildCount();
            int letterCount = letters.length;

            for (int i = 0; i < gridChildCount; i++) {
                TextView tv = (TextView) firstLetterSelectGrid.getChildAt(i);
                if (i < letterCount) {
                    // A background changes only when a button's label turns into or out of 한/영.
                    // After a switch from Korean to English, button 15 goes from 한/영 to "P" and
                    // gets the grey letter background, while button 27 becomes 한/영 and gets the
                    // white one.
                    if (letters[i] == korEngConvert) {
                        if (!tv.getText().equals(korEngConvert)) {
                            tv.setBackground(getSelectButtonBackground(true));
                        }
                    } else if (tv.getText().equals(korEngConvert)) {
                        tv.setBackground(getSelectButtonBackground(false));
                    }
                    tv.setText(letters[i]);
                    tv.setVisibility(View.VISIBLE);
                } else {
                    tv.setVisibility(View.GONE);
                }
            }
        }

        /**
         * 검색창에 검색 키워드를 설정한다.
         *
         * @param keyword 검색 키워드
         */
        public void setSearchKeyword(String keyword) {
            // Called from refresh(String, BrandList), so the box shows the keyword whose results
            // are listed.
            searchInputView.setSearchKeyword(keyword);
        }
    }

    /**
     * 브랜드 영역 혹은 검색 처리에 대한 리스너 처리 인터페이스
     */
    public interface ClickEventListener {
        /**
         * Receives the language requested by the toggle, which differs from lang when that
         * language's list was never set.
         */
        void onLanguageChange(BrandListView view, Lang lang);

        /**
         * Receives the language that was current when the non-empty keyword was entered.
         */
        void onBrandSearchByName(BrandListView view, Lang lang, String keyword);

        /**
         * brandInfo is the one held by the tapped BrandCell.
         */
        void onBrandClick(BrandInfo brandInfo);
    }

    /**
     * Switches only when the target language's list has already been set, but the listener is told
     * the requested language either way. The listener can then supply that list through
     * setKoreanBrandList or setEnglishBrandList, which also switch lang.
     */
    private void onLanguageChange() {
        Lang newLang = lang == Lang.KOR ? Lang.ENG : Lang.KOR;
        if (newLang == Lang.KOR && koreanBrandList != null) {
            this.lang = Lang.KOR;
            refresh();
        } else if (newLang == Lang.ENG && englishBrandList != null) {
            this.lang = Lang.ENG;
            refresh();
        }

        if (clickEventListener != null) {
            clickEventListener.onLanguageChange(this, newLang);
        }
    }

    private void onBrandSearchByName(String keyword) {
        if (clickEventListener != null) {
            clickEventListener.onBrandSearchByName(this, lang, keyword);
        }
    }

    private void onSelectBrand(BrandCell brandCell) {
        if (clickEventListener != null) {
            clickEventListener.onBrandClick(brandCell.getBrandInfo());
        }
    }

    /**
     * Keeps only the groups whose key equals the tapped label, normally exactly one. The stored
     * bucket lists are not changed, so refresh shows all groups again.
     */
    private void onClickLetterButton(String alphabet) {
        if (!StringUtils.isEmpty(alphabet)) {
            ArrayList<AlphabetBrandList> groupList = getListItems();
            if (groupList != null) {
                ArrayList<AlphabetBrandList> resetGroupList = new ArrayList<>();
                for (AlphabetBrandList brandList : groupList) {
                    // Keys here come from the bucket builders above, which never leave them null.
                    if (brandList.getAlphabet().equals(alphabet)) {
                        resetGroupList.add(brandList);
                    }
                }
                getAdapter().setDataList(resetGroupList);
                getAdapter().notifyDataSetChanged();

                // Scrolls over 200 ms so the first row after all headers, at position
                // getHeaderViewsCount(), sits at the top.
                brandList.smoothScrollToPositionFromTop(brandList.getHeaderViewsCount(), 0, 200);
            }
        }
    }
}
