/*
 * Drives the keyword search screen under Robolectric. open() reaches the screen the way a user
 * does: it taps the main screen's header field and builds the activity from the intent that tap
 * starts. search() stands for typing plus the keyboard's search key. The tests read what the
 * screen shows through Start's text helpers and check the intents it starts. Recent keywords are
 * checked twice, once as shown and once as rebuilt by reloaded(), so a change must survive a
 * rebuild of the list and not only appear in it.
 */
package com.ebay.kr.g9.activity.appsearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ebay.kr.g9.R;
import com.ebay.kr.g9.Start;
import com.ebay.kr.g9.activity.srp.SRPActivity;
import com.ebay.kr.g9.body.TabHostActivity;
import com.ebay.kr.g9.body.appsearch.AppSearchFragment;
import com.ebay.kr.g9.common.Urls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The keyword search screen that headers open: popular and recent keywords from the server, suggestions as the
 * user types, and a search that opens the results.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSearchActivityTest {

    /** Opens the search screen from the main screen's header. */
    private static Activity open() throws Exception {
        Activity main = Start.home();
        Start.tap(main.findViewById(R.id.header_search_et));
        Intent search = Start.settle(main);
        // The header tap must start AppSearchActivity. Robolectric only records started
        // activities, so the test builds the activity itself from that intent.
        assertEquals(AppSearchActivity.class.getName(), search.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(AppSearchActivity.class, search).setup().get();
        // Settling lets the keyword lists arrive before the caller reads the screen's texts.
        Start.settle(screen);
        return screen;
    }

    /** Types the keyword in the header and presses the keyboard's search key; returns the screen that opens, or null. */
    private static Intent search(Activity screen, String keyword) throws Exception {
        EditText field = screen.findViewById(R.id.header_search_et);
        field.setText(keyword);
        // setText alone only drives suggestions. The editor action with IME_ACTION_SEARCH is what
        // submits, so empty and real keywords both go through the keyboard's search path.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return Start.settle(screen);
    }

    @Test
    public void typingShowsTheServersSuggestionsAndSearchingOpensTheResults() throws Exception {
        Activity screen = open();
        List<String> texts = Start.visibleTexts(screen.getWindow().getDecorView());
        // Before anything is typed, both headings and the stubbed keywords with their numbers must
        // be on screen.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("최근검색어", "인기검색어", "1", "나이키", "2", "노트북")));

        final View suggestions = screen.findViewById(R.id.search_keyword_view);
        ((EditText) screen.findViewById(R.id.header_search_et)).setText("러닝화");
        // Suggestions arrive asynchronously after the text changes, so the test waits for the
        // suggestion view to turn visible rather than settling once.
        TabHostActivity.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        // left: suggestions starting with the typed text, right: those ending with it
        assertEquals(Arrays.asList("러닝화"), Start.visibleTexts(screen.findViewById(R.id.search_keyword_left_list_view)));
        assertTrue(Start.visibleTexts(screen.findViewById(R.id.search_keyword_right_list_view))
                .containsAll(Arrays.asList("울트라 부스트 러닝화", "해외 한정 러닝화")));
        // While suggestions show, the recent and popular lists are hidden. isShown also checks
        // ancestors, so this holds whichever view in the chain is hidden.
        assertFalse(screen.findViewById(R.id.recently_and_popular_keyword_view).isShown());

        // an empty keyword brings the keyword lists back and searches nothing
        assertNull(search(screen, ""));
        assertFalse(Start.visibleTexts(screen.getWindow().getDecorView()).contains("해외 한정 러닝화"));
        assertTrue(screen.findViewById(R.id.recently_and_popular_keyword_view).isShown());

        Intent results = search(screen, "러닝화");
        assertEquals(SRPActivity.class.getName(), results.getComponent().getClassName());
        // The results screen gets its page through the HOME_URL extra, built by the same Urls
        // helper used for the expected value.
        assertEquals(Urls.getInstance().getSearchResultUrl("러닝화"), results.getStringExtra("HOME_URL"));
        // a keyword with a landing page opens that page, here from the header's search button
        ((EditText) screen.findViewById(R.id.header_search_et)).setText("이벤트");
        // The header's search button submits like the keyboard key, and for 이벤트 it yields the
        // landing page instead of the results URL.
        Start.tap(screen.findViewById(R.id.search_btn_touch_area));
        assertEquals("http://m.shop.example/Promotion.htm#/Promotion/Event", Start.settle(screen).getStringExtra("HOME_URL"));
        // An empty submit brings the keyword lists back so that a popular keyword can be tapped.
        search(screen, "");
        Start.tap(Start.findText(screen.findViewById(R.id.recently_and_popular_keyword_view), "노트북"));
        assertEquals(Urls.getInstance().getSearchResultUrl("노트북"), Start.settle(screen).getStringExtra("HOME_URL"));
    }

    @Test
    public void aKeywordWithoutSuggestionsBringsTheKeywordListsBack() throws Exception {
        Activity screen = open();
        final View suggestions = screen.findViewById(R.id.search_keyword_view);
        EditText field = screen.findViewById(R.id.header_search_et);
        field.setText("러닝화");
        TabHostActivity.waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
        field.setText("우산");
        TabHostActivity.waitFor(() -> suggestions.getVisibility() == View.GONE);
        Start.settle(screen);
        assertTrue(screen.findViewById(R.id.recently_and_popular_keyword_view).isShown());
    }

    @Test
    public void searchedKeywordsAreKeptAsRecentAndRemovedOneByOneOrAll() throws Exception {
        Activity screen = open();
        // The fragment is kept so that reloaded can call buildList on it directly.
        AppSearchFragment fragment = (AppSearchFragment) ((AppSearchActivity) screen).getCurrentFragment();
        ViewGroup list = screen.findViewById(R.id.recently_and_popular_keyword_view);
        search(screen, "한라봉");
        search(screen, "스피커");
        search(screen, "");
        // The newest keyword comes first, so 스피커 precedes 한라봉. subList(0, 2) checks only these two
        // and their order, ignoring any further keywords the list holds.
        assertEquals(Arrays.asList("스피커", "한라봉"), reloaded(fragment, list).subList(0, 2));
        Start.tap(Start.findText(list, "한라봉"));
        assertEquals(Urls.getInstance().getSearchResultUrl("한라봉"), Start.settle(screen).getStringExtra("HOME_URL"));

        View row = Start.findText(list, "스피커");
        // The remove button sits on the row, not on the keyword text, so the walk climbs parents
        // until an ancestor holds it.
        while (row.findViewById(R.id.recently_search_keyword_remove) == null) {
            row = (View) row.getParent();
        }
        Start.tap(row.findViewById(R.id.recently_search_keyword_remove));
        Start.settle(screen);
        assertFalse(recent(list).contains("스피커"));
        // The removal must also hold once the list is rebuilt, not only in the rows already shown.
        List<String> kept = reloaded(fragment, list);
        assertTrue(kept.contains("한라봉"));
        assertFalse(kept.contains("스피커"));

        Start.tap(list.findViewById(R.id.recently_search_keyword_removeall_btn));
        Start.settle(screen);
        // After remove-all, no keyword rows remain and the list shows its empty message instead.
        assertTrue(recent(list).isEmpty());
        assertTrue(Start.visibleTexts(list).contains("최근 검색어 내역이 없습니다."));
        assertTrue(reloaded(fragment, list).isEmpty());

        // with auto-save turned off, a search is not kept
        Start.tap(list.findViewById(R.id.recently_search_keyword_autosave_touch_area));
        // Turning auto-save off asks for confirmation in an AlertDialog. ShadowAlertDialog hands
        // back the latest dialog so its positive button can be pressed.
        Start.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Start.settle(screen);
        // While saving is off, the list shows the prompt to turn it on instead of keywords.
        assertTrue(Start.visibleTexts(list).contains("검색어 자동저장 기능을 켜서\n편리한 G9검색을 경험해보세요!"));
        search(screen, "커튼");
        search(screen, "");
        Start.tap(list.findViewById(R.id.recently_search_keyword_autosave_touch_area));
        // Auto-save is turned back on through the same dialog. The still-empty list then shows
        // that 커튼 was not stored while saving was off.
        Start.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        Start.settle(screen);
        assertTrue(recent(list).isEmpty());
    }

    /** The recent keywords that the list shows once built again from the server (as on resume). */
    private static List<String> reloaded(AppSearchFragment fragment, ViewGroup list) throws Exception {
        // buildList asks for the list again, and settling waits for the answer before the rows are
        // read.
        fragment.buildList();
        Start.settle(fragment.getActivity());
        return recent(list);
    }

    /** The recent keywords that the list shows, in order. */
    private static List<String> recent(ViewGroup list) {
        List<String> keywords = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only children that hold a recently_search_keyword view are keyword rows. Headings,
            // buttons and the empty message are skipped, and the order follows the children.
            TextView keyword = list.getChildAt(i).findViewById(R.id.recently_search_keyword);
            if (keyword != null) {
                keywords.add(keyword.getText().toString());
            }
        }
        return keywords;
    }
}
