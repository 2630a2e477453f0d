/*
 * A FrameLayout that wraps one RecyclerView item. initializeView inflates the subclass's view
 * through onCreateView and adds it as the content child. makeViewHolder then gives the cell
 * LayoutParams that suit the parent's layout manager and wraps it in a BaseRecyclerHolder. The
 * cell holds its adapter weakly and falls back to the adapter's click delegate, message listener
 * and image-fade setting when it has none of its own. setData records whether the bound item
 * changed by reference. Optional parallax mode fixes the cell's size after the first layout, then
 * shifts and fades the content while scrolling.
 */
package com.ebay.kr.base.ui.list;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ebay.kr.g9.R;
import com.ebay.kr.common.EbayImageLoader;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.lang.ref.WeakReference;

public abstract class BaseRecyclerViewCell<T> extends FrameLayout
{
	public T data;
	public int position;
	/**
	 * Held weakly, so getAdapter returns null once the adapter has been garbage-collected, as well
	 * as before setAdapter is called.
	 */
	private WeakReference<BaseRecyclerViewAdapter<T>> parentListAdapter;
	/**
	 * True when the last setData received a different object reference from the one bound before
	 * it.
	 */
	private boolean isChangeData = false;

	/**** 스크롤시 패럴랙스 적용을 위한 변수들 ****/
	/**
	 * 패럴랙스 적용여부(적용시: convertView 의 layoutParams.width, height를 설정, 미적용시: 설정 X)
	 */
	private boolean isParallaxCell = false;

	/**
	 * 패럴랙스시 alpha 값 적용여부
	 */
	private boolean isParallaxCellUseUseFadeAlpha = false;

	/**
	 * 화면에 보이는 위치의 셀에서만 패럴랙스 동작
	 */
	private boolean isParallaxCellWorkOnVisiblePosition = false;

	private BaseRecyclerViewAdapter.OnListCellClickDelegate mOnListCellClickDelegate = null;
	private BaseRecyclerViewAdapter.OnListCellMessageListener mOnListCellMessageListener = null;

	private View contentsView;

	public BaseRecyclerViewCell(Context context)
	{
		super(context);
	}

	/**
	 * 셀을 생성한 adapter 설정
	 */
	public void setAdapter(BaseRecyclerViewAdapter<T> adapter)
	{
		parentListAdapter = new WeakReference<BaseRecyclerViewAdapter<T>>(adapter);
	}

	/**
	 * 셀을 만든 adapter 얻기
	 */
	public BaseRecyclerViewAdapter getAdapter()
	{
		// Null when setAdapter was never called or the referenced adapter is gone.
		return parentListAdapter != null && parentListAdapter.get() != null? parentListAdapter.get() : null;
	}

	public void setOnListCellClickDelegate(BaseRecyclerViewAdapter.OnListCellClickDelegate onClickDelegate)
	{
		mOnListCellClickDelegate = onClickDelegate;
	}

	public void setOnListCellMessageListener(BaseRecyclerViewAdapter.OnListCellMessageListener onMessageListener)
	{
		mOnListCellMessageListener = onMessageListener;
	}
	
	public BaseRecyclerViewAdapter.OnListCellClickDelegate getOnListCellClickDelegate()
	{
		// The cell-level delegate takes priority, then the adapter's, otherwise null.
		return mOnListCellClickDelegate != null? mOnListCellClickDelegate : getAdapter() != null && getAdapter().getOnListCellClickDelegate() != null? getAdapter().getOnListCellClickDelegate() : null;
	}

	public BaseRecyclerViewAdapter.OnListCellMessageListener getOnListCellMessageListener()
	{
		return mOnListCellMessageListener != null? mOnListCellMessageListener : getAdapter() != null && getAdapter().getOnListCellMessageListener() != null? getAdapter().getOnListCellMessageListener() : null;
	}
	
	protected void addOnListCellClickItem(View view)
	{
		// Fails when the view is wired, rather than letting taps do nothing later.
		if(getOnListCellClickDelegate() == null)
		{
			throw new IllegalStateException("Adapter나 Cell에 OnListCellClickDelegate 를 설정한 후에 사용할 수 있습니다.");
		}
		
		view.setOnClickListener(onListCellClickDelegateListener);
	}
	
	/**
	 * One listener shared by every registered view. It looks up the delegate at click time, so a
	 * delegate changed after registration is the one called, and the cell itself is passed as the
	 * source.
	 */
	private OnClickListener onListCellClickDelegateListener = new OnClickListener()
	{
			@Override
			public void onClick(View v)
			{
				if(getOnListCellClickDelegate() != null)
				{
					getOnListCellClickDelegate().onClick(v, BaseRecyclerViewCell.this);
				}
			}
	};
	
	/**
	 * Forwards what and obj unchanged, with this cell as the sender; throws if neither cell nor
	 * adapter has a listener.
	 */
	protected void sendOnListCellMessage(int what, Object obj)
	{
		if(getOnListCellMessageListener() == null)
		{
			throw new IllegalStateException("Adapter나 Cell에 OnListCellMessageListener 를 설정한 후에 사용할 수 있습니다.");
		}
		
		getOnListCellMessageListener().onMessage(what, obj, this);
	}

	/**
	 * 부모 RecyclerView 의 LayoutManager 에 맞는 LayoutParams 를 설정하고 ViewHolder 생성
	 */
	public RecyclerView.ViewHolder makeViewHolder(ViewGroup parent)
	{
		// When the parent is not a RecyclerView, or the manager is horizontal linear or of another
		// type, no LayoutParams are set here.
		if(parent instanceof RecyclerView)
		{
			if(((RecyclerView)parent).getLayoutManager() instanceof StaggeredGridLayoutManager)
			{
				StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				layoutParams.setFullSpan(isFullSpan());
				setLayoutParams(layoutParams);
			}
			else if(((RecyclerView)parent).getLayoutManager() instanceof LinearLayoutManager)
			{
				LinearLayoutManager layoutManger = ((LinearLayoutManager)((RecyclerView)parent).getLayoutManager());
				if(layoutManger.getOrientation() == LinearLayoutManager.VERTICAL)
				{
					RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					setLayoutParams(layoutParams);
				}
			}
			else if(((RecyclerView)parent).getLayoutManager() instanceof FlexboxLayoutManager)
			{
				// Flexbox params are set only when contentsView exists, so initializeView must run
				// first. A FlexboxLayoutManager.LayoutParams stored in the content view's tag
				// under flexbox_layout_params wins. Otherwise the default is wrap_content with a
				// flex basis of 1.0, meaning 100% of the parent's main size.
				if (contentsView != null) {
					ViewGroup.LayoutParams layoutParams = (ViewGroup.LayoutParams) contentsView.getTag(R.id.flexbox_layout_params);
					if (layoutParams != null && layoutParams instanceof FlexboxLayoutManager.LayoutParams) {
						setLayoutParams(layoutParams);
					} else {
						FlexboxLayoutManager.LayoutParams flexboxLp = new FlexboxLayoutManager.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
						flexboxLp.setFlexBasisPercent(1.0f);
						setLayoutParams(flexboxLp);

					}
				}
			}
		}

		return new BaseRecyclerHolder(this);
	}

	public void initializeView(Context context)
	{
		final LayoutInflater inflater = LayoutInflater.from(context);

		contentsView = onCreateView(context, inflater);

		if(contentsView != null)
		{
			addView(contentsView);
		}

		// Parallax sizing needs contentsView, so it can only be applied once the content view
		// exists.
		setFixSizeCellViewIfParallaxCell();
	}

	public abstract View onCreateView(Context context, final LayoutInflater inflater);

	public boolean isParallaxCellWorkOnVisiblePosition()
	{
		return isParallaxCellWorkOnVisiblePosition;
	}

	/**
	 * Parallax runs at every position unless the three-argument form is used.
	 */
	public void setParallaxCell(boolean isFixSizeCell, boolean isFadeout)
	{
		setParallaxCell(isFixSizeCell, isFadeout, false);
	}

	/**
	 * 패럴랙스 설정
	 *
	 * @param isFixSizeCell
	 * 패럴랙스 적용여부(적용시: convertView의 layoutParams.width, height를 설정, 미적용시: 설정 X)
	 *
	 * @param isFadeout
	 * 패럴랙스시 alpha 값 적용여부
	 */
	@SuppressWarnings("deprecation")
	public void setParallaxCell(boolean isFixSizeCell, boolean isFadeout, boolean isWorkOnVisiblePositionOnlyCell)
	{
		this.isParallaxCell = isFixSizeCell;
		this.isParallaxCellUseUseFadeAlpha = isFadeout;
		this.isParallaxCellWorkOnVisiblePosition = isWorkOnVisiblePositionOnlyCell;

		setFixSizeCellViewIfParallaxCell();
	}

	/**
	 * 패럴랙스 설정시 뷰의 크기가 고정되도록
	 */
	@SuppressWarnings("deprecation")
	private void setFixSizeCellViewIfParallaxCell()
	{
		// Dereferences contentsView, so parallax can only be enabled after initializeView has
		// produced a non-null content view.
		if(isParallaxCell)
		{
			// Waits for a layout pass with a non-zero measured width, then removes itself so the
			// size is copied only once. It writes the content's measured size into the cell's own
			// LayoutParams, which must already exist, for example from makeViewHolder.
			contentsView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				@Override
				public void onGlobalLayout()
				{
					// onLayout 이 정확한 시기인지 잘 모르기 때문에 LayoutComplete 시에는 그 값을 얻지 못한다.
					// view가 LayoutComplete되었을때 MeasuredWidth 를 얻고, 매 스크롤시 MeasuredHeight 를 얻으면 된다.
					if(contentsView.getMeasuredWidth() != 0)
					{
						// removeOnGlobalLayoutListener exists only from API 16, so older platforms
						// use the deprecated name.
						if(Build.VERSION.SDK_INT < 16)
						{
							contentsView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						}
						else
						{
							contentsView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
						}

						getLayoutParams().width = contentsView.getMeasuredWidth();
						getLayoutParams().height = contentsView.getMeasuredHeight();

					}
				}
			});
		}
	}

	/**
	 * 패럴랙스 적용
	 *
	 * @param firstScrollY 매번 스크롤되는 Y값
	 * @param scrollY 패럴랙스 적용할 전체 Y 값
	 */
	public void onParallaxScroll(float scrollY, float firstScrollY)
	{
		// The new top margin starts from the current one, so offsets accumulate across calls. The
		// margin is clamped to [0, height/2] and reset to 0 when scrollY is 0. Example: height
		// 400, topMargin 100, firstScrollY 300 gives 100 + 150 = 250, clamped to 200. With fading
		// on, alpha is 1 - 200/400 = 0.5.
		int measuredHeight = getMeasuredHeight();

		if(measuredHeight > 0)
		{
			// contentsView was added to this FrameLayout, so its params are
			// FrameLayout.LayoutParams.
			FrameLayout.LayoutParams lpTitle = (LayoutParams)contentsView.getLayoutParams();

			int margin_top = (int)(lpTitle.topMargin + firstScrollY / 2);
			if (margin_top > 0 && scrollY != 0)
			{
				if (margin_top > measuredHeight / 2) {
					// Integer division: a height of 401 caps the margin at 200.
					margin_top = (int) (measuredHeight / 2);
				}
			}
			else
			{
				margin_top = 0;

			}

			if(isParallaxCellUseUseFadeAlpha)  // 패럴랙스 적용하면서 alpha 값을 사용한다면
			{
				float alpha_rate = (float)margin_top / measuredHeight;

				// View.setAlpha is available from API 11 (Honeycomb).
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
				{
					float alpha = 1 - alpha_rate;

					contentsView.setAlpha(alpha);
				}
			}
			lpTitle.topMargin = margin_top;
			contentsView.setLayoutParams(lpTitle);

		}
	}

	public void setData(T data, int position)
	{
		// Position is set first, so an overriding setData already sees the new position.
		setPosition(position);
		setData(data);
	}

	public void setData(T data)
	{
		// Compares references, not equals(). Rebinding the same object clears the flag, and a new
		// but equal object sets it.
		if(data != getData())
		{
			isChangeData = true;
		}
		else
		{
			// setData 함수는 adapter의 getView 마다 불리기 때문에 if 문을 통해 isChangeData 가 isChangeData = true 상태 유지되도록
			isChangeData = false;
		}
		this.data = data;
	}

	public T getData()
	{
		return data;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public int getPosition()
	{
		return position;
	}

	/**
	 * @return
	 * setData 가 불렸을 때만 true 반환.
	 * 매번 getView 마다 불리기 경우, setData 함수를 override 하는 자식 클래스에서 강제로 isChangeData 값에  true 를 설정 해줘서 그 경우에도 isChangeData 함수가 항상 true 를 반환하도록 대응
	 */
	public boolean isChangeData()
	{
		return isChangeData;
	}

	/**
	 * StaggeredGridLayoutManager 사용 시 전체 span 여부
	 */
	public boolean isFullSpan()
	{
		return false;
	}

	protected void displayImage(String url, ImageView view)
	{
		displayImage(url, view, true);
	}

	protected void displayImage(String url, ImageView view, boolean isUseFadeAnimation)
	{
		// Fade stays on only if requested and the adapter exists and enables fading. Without an
		// adapter, images never fade.
		isUseFadeAnimation &= getAdapter() != null && getAdapter().isUseFadeImageAnimation();
		displayImage(url, view, new EbayImageLoader.EbayImageOptions().setFade(isUseFadeAnimation));
	}

	protected void displayRoundImage(String url, ImageView view, int radius)
	{
		EbayImageLoader.EbayImageOptions imageOptions = new EbayImageLoader.EbayImageOptions();
		imageOptions.setRoundRadius(radius);
		displayImage(url, view, imageOptions);
	}

	/**
	 * Every display variant ends here, loading through the shared EbayImageLoader with this cell's
	 * context.
	 */
	protected void displayImage(String url, ImageView view, EbayImageLoader.EbayImageOptions imageOptions)
	{
		EbayImageLoader.getInstance().displayImage(getContext(), url, view, imageOptions);
	}

	/**
	 * The item view is the cell itself, so getCellView just casts itemView back.
	 */
	public static class BaseRecyclerHolder extends RecyclerView.ViewHolder
	{
		public BaseRecyclerHolder(View itemView)
		{
			super(itemView);
		}

		public BaseRecyclerViewCell getCellView()
		{
			return (BaseRecyclerViewCell)itemView;
		}
	}
}
