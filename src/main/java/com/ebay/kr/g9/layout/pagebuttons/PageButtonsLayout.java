/*
 * Shows a window of numbered page buttons between previous and next arrows and keeps it in step
 * with currentPage. Taps on a number or an arrow go through selectPage. selectPage recenters the
 * window with computeFirstPage, relabels or rebuilds the buttons, highlights the chosen one, tells
 * the PageChangedListener and sets arrow visibility. updateCurrentPage moves the window without
 * notifying anyone. Call setTotalPage before setMaxShownPageButtons, which clamps to it.
 */
package com.ebay.kr.g9.layout.pagebuttons;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;

public class PageButtonsLayout extends LinearLayout {

	@ViewId(id = R.id.btn_left)
	private Button prevButton;
	@ViewId(id = R.id.btn_right)
	private Button nextButton;

	@ViewId(id = R.id.ll_page_numbers)
	private LinearLayout pageNumberContainer;

	private int currentPage = 1;
	private int totalPage = 0;
	private int maxShownPages = 5;
	/**
	 * Number on the leftmost button; the window spans at most maxShownPages numbers.
	 */
	private int firstShownPage = 1;

	private Context context;

	private int pageButtonLayout;

	public PageButtonsLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(getContext());
	}

	public PageButtonsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(getContext());
	}

	public PageButtonsLayout(Context context) {
		super(context);

		init(getContext());
	}

	/**
	 * Must be set whenever selectPage runs with triggeredByUser true, since it is called there
	 * without a null check. Every tap passes true.
	 */
	PageChangedListener pageChangedListener;

	private void init(Context context) {
		this.context = context;

		currentPage = 1;
		pageButtonLayout = R.layout.pagebuttons_item_layout;

		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.pagebuttons_layout, this, false);

		addView(contentView);

		// Binding must come before the listener setup below, which uses prevButton and nextButton.
		ViewBinder.bindTo(this, contentView);


		// Paging starts on page 1, so the previous arrow starts hidden.
		prevButton.setVisibility(INVISIBLE);

		prevButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goPrevious();
			}
		});

		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				goNext();
			}
		});

	}

	public void goPrevious() {
		if (currentPage > maxShownPages && currentPage%maxShownPages == 1) {
			firstShownPage -= maxShownPages;
		}

		if (currentPage > 1) {
			currentPage--;
			selectPage(currentPage, true);
			highlightPage(currentPage);

			Toast.makeText(getContext(), currentPage + "페이지 입니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Moves forward only while currentPage < totalPage. selectPage then recomputes firstShownPage,
	 * rebuilds the window and notifies the listener.
	 */
	public void goNext() {
		if (currentPage < totalPage && currentPage%maxShownPages == 0) {
			firstShownPage += maxShownPages;
		}

		if (currentPage < totalPage) {
			currentPage++;
			selectPage(currentPage, true);
			highlightPage(currentPage);

			Toast.makeText(getContext(), currentPage + "페이지 입니다.", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Every child of pageNumberContainer is taken as a Button whose text is an integer page
	 * number. The matching button gets the selected background and dark text; the others get a
	 * transparent background and grey text.
	 */
	public void highlightPage(int pageNumber) {
		int count = pageNumberContainer.getChildCount();

		for (int i=0; i<count; i++) {
			Button btnPageNumber = (Button)pageNumberContainer.getChildAt(i);

			if (btnPageNumber != null) {
				int itemPageNumber = Integer.parseInt(btnPageNumber.getText().toString());

				if (itemPageNumber == pageNumber) {
					btnPageNumber.setBackground(getResources().getDrawable(R.drawable.paging_button_item_n));
					btnPageNumber.setTextColor(Color.parseColor("#282828"));
				}
				else {
					btnPageNumber.setBackgroundColor(Color.parseColor("#00000000"));
					btnPageNumber.setTextColor(Color.parseColor("#a0a0a0"));
				}
			}
		}
	}

	public void selectPage(int pageNumber, boolean triggeredByUser) {
		currentPage = pageNumber;
		firstShownPage = computeFirstPage(currentPage);

		rebuildPageButtons();

		int count = pageNumberContainer.getChildCount();

		for (int i=0; i<count; i++) {
			Button btnPageNumber = (Button)pageNumberContainer.getChildAt(i);

			if (btnPageNumber != null) {
				int itemPageNumber = Integer.parseInt(btnPageNumber.getText().toString());

				if (itemPageNumber == pageNumber) {
					btnPageNumber.setBackground(getResources().getDrawable(R.drawable.paging_button_item_n));
					btnPageNumber.setTextColor(Color.parseColor("#282828"));
				}
				else {
					btnPageNumber.setBackgroundColor(Color.parseColor("#00000000"));
					btnPageNumber.setTextColor(Color.parseColor("#a0a0a0"));
				}
			}
		}

		if (triggeredByUser)
			pageChangedListener.onChanged(pageNumber);

		// Arrows follow the position: page 1 hides previous, the last page hides next, and any
		// other page shows both.
		if (currentPage == 1) {
			nextButton.setVisibility(VISIBLE);
			prevButton.setVisibility(INVISIBLE);
		}
		else if (currentPage == totalPage) {
			prevButton.setVisibility(VISIBLE);
			nextButton.setVisibility(INVISIBLE);
		}
		else {
			prevButton.setVisibility(VISIBLE);
			nextButton.setVisibility(VISIBLE);
		}
	}

	public void setOnPageChangedCallback(PageChangedListener l) {
		pageChangedListener = l;
	}

	public void setTotalPage(int total) {
		this.totalPage = total;
	}

	public void setPageButtonLayout(int pageButtonLayout) {
		this.pageButtonLayout = pageButtonLayout;
	}

	/**
	 * Clamped to totalPage, so with 3 pages and a request for 5, only 3 buttons show. totalPage
	 * must therefore be set first.
	 */
	public void setMaxShownPageButtons(int maxPages) {
		if (maxPages > totalPage)
			this.maxShownPages = totalPage;
		else
			this.maxShownPages = maxPages;
	}

	public void rebuildPageButtons() {

		int pageCount = maxShownPages;

		// Window size is the smaller of maxShownPages and the pages left from firstShownPage. With
		// 12 pages, first 10 and max 5, that is 3 buttons, numbered 10 to 12.
		if (totalPage-firstShownPage+1<pageCount)
			pageCount = totalPage-firstShownPage+1;

		int existingBtnCount = pageNumberContainer.getChildCount();

		int start = firstShownPage;
		int end = firstShownPage + pageCount-1;

		EbayLog.d("PageButton", "start => " + start + " end => " + end);

		// If the button count already matches, the buttons are only relabeled. Their click
		// handlers read the text, so they still select the right page.
		if (existingBtnCount>0 && existingBtnCount==pageCount) {
			for (int i=0; i<existingBtnCount; i++) {
				Button btn = ((Button) pageNumberContainer.getChildAt(i));
				btn.setText(String.format("%d", start+i));
			}

			return;
		}

		pageNumberContainer.removeAllViews();

		for (int i=start; i<start+pageCount; i++) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Buttons come from pageButtonLayout, so setPageButtonLayout only affects buttons
			// inflated after it is called.
			Button btnItem = (Button)inflater.inflate(pageButtonLayout, this, false);

			btnItem.setText(String.format("%d", i));

			btnItem.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					String buttonText = ((Button) v).getText().toString();

					currentPage = Integer.parseInt(buttonText);
					selectPage(currentPage, true);
					Toast.makeText(getContext(), currentPage + "페이지 입니다.", Toast.LENGTH_SHORT).show();
				}
			});

			pageNumberContainer.addView(btnItem);
		}
	}

	/**
	 * Moves the window to pageNumber without highlighting, notifying the listener or changing the
	 * arrows.
	 */
	public void updateCurrentPage(int pageNumber) {
		this.currentPage = pageNumber;
		this.firstShownPage = computeFirstPage(currentPage);

		rebuildPageButtons();
	}

	private int computeFirstPage(int pageNumber) {
		int ret;
		// maxShownPages/2 is integer division done before the round, so 5 gives 2.
		int roundedValue = Math.round(maxShownPages/2);

		// Keeps pageNumber near the middle. With 12 pages and 5 buttons, page 2 gives 1, page 7
		// gives 5 (buttons 5 to 9), and page 12 gives max(1, 12-4) = 8 (buttons 8 to 12).
		if (pageNumber<=roundedValue)
			ret = 1;
		else if (pageNumber > totalPage-roundedValue)
			ret = Math.max(1, totalPage-(maxShownPages-1));
		else
			ret = pageNumber - roundedValue;

		return ret;
	}
}
