/*
 * Runs a touch-driven photo editor that draws layered picture objects (background, stickers, text
 * balloons, a crop box, a frame and template slots) from the `objects` list in a fixed order by
 * mode. dispatchTouchEvent hit-tests thumbnails, remove buttons, resize buttons and object bodies
 * to pick `selectedObject` and a gesture flag, then drags, rotates, scales or pinches that
 * selection as the pointers move. onTouchEvent feeds a GestureDetector whose onDown asks the
 * activity for a camera or gallery image when an empty template slot is tapped. setTemplate splits
 * a square area into slot regions, and renderBitmap crops that area into the image that saveToFile
 * writes as JPEG. Listeners are created on the first attach, and setActivity must supply the
 * device size before setTemplate runs.
 */
package com.ebay.kr.imageedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Time;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.ebay.kr.base.binding.ViewBinder;
import com.ebay.kr.base.binding.ViewId;
import com.ebay.kr.common.EbayLog;
import com.ebay.kr.g9.R;
import com.ebay.kr.g9.activity.ImageEditActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/**
 * 개별 이미지(사진, 스티커, 말풍선)들을 편집하는 커스텀 레이아웃
 * 
 *
 */
public class ImageEditLayout extends FrameLayout{
	
	/**
	 * 편집 가능한 이미지(사진, 스티커 말풍선)를 담는 리스트
	 */
	private ArrayList<LayoutObject> objects = new ArrayList<LayoutObject>(); 
	
	/**
	 * 우측 하단에 배치할 썸네일 객체 리스트
	 */
	private ArrayList<IndicatorObject> thumbnails = new ArrayList<IndicatorObject>();	
	
	/**
	 * 직전 터치 이벤트 좌표  
	 */
	static float lastTouchX = 0;			
	/**
	 * Static, so every instance of this layout shares the last pointer position; whenever
	 * firstTouch is true it is reseeded from the current event before any delta is taken.
	 */
	static float lastTouchY = 0;
	
	/**
	 * 멀티 터치 효과에 사용되는 좌표 리스트
	 */
	static PointF[] startPointers = new PointF[2];
	/**
	 * Index 0 and 1 are pointer indices within the event, not pointer ids; startPointers holds the
	 * newest pinch positions and currentPointers the previous step's, and rotateAndScaleByPoints
	 * compares the two.
	 */
	static PointF[] currentPointers = new PointF[2];

	/**
	 * 현재 터치 입력 정보를 임시 저장 
	 */
	private SparseArray<PointF> touchPoints;

	/**
	 * 사진, 스티커, 말풍선 이미지들을 그리는데 사용되는 Paint 객체
	 */
	private Paint fillPaint = null;
	
	/**
	 * 말풍선 글씨를 그리는데 사용되는 Paint 객체
	 */
	private Paint textPaint = null;
	
	/**
	 * 각종 이미지들의 외곽선을 그리는데 사용되는 Paint 객체
	 */
	private Paint strokePaint = null;	
	
	/**
	 * 행렬 객체
	 */
	private Matrix matrix = null;
	
	/**
	 * 색상 효과를 위해 사용되는 컬러 행렬 객체 
	 */
	private ColorMatrix colorMatrix = null;
	
	/**
	 * 대비값 조절용 상수
	 */
	private float contrastScale = 0.0f;
	
	/**
	 * 밝기값 조절용 상수
	 */
	private float brightnessOffset = 0.0f;
	
	/**
	 * 회전값 조절용 상수
	 */
	private float rotationAngle = 0.0f;
	
	/**
	 * 확대축소값 조절용 상수
	 */
	private float scaleFactor = 0.0f;
	
	/**
	 * 회색값 조절용 상수
	 */
	private float grayOffset = 50.0f;
	
	/**
	 * 색상 팔레트
	 */
	private int[] paletteColors = 
	{Color.BLUE, Color.GREEN, Color.MAGENTA, Color.BLACK, Color.CYAN, Color.GRAY,
	 Color.RED, Color.DKGRAY, Color.LTGRAY, Color.YELLOW};
	
	/**
	 * 스티커/말풍선 등은 기본적으로 정방형으로 배치됨, 그 기본 크기를 지정함
	 */
	private final int defaultSize = 200;
	
	/**
	 * 배경 이미지를 저장하는 객체
	 */
	private Bitmap backgroundBitmap = null;
	
	/**
	 * 배경 슬롯별 영역 정보를 위한 객체 
	 */
	private ArrayList<RectF> slotRects = new ArrayList<RectF>();
	
	/**
	 * 템플릿 비트맵 보관함
	 */
	private ArrayList<Bitmap> savedTemplateBitmaps = new ArrayList<Bitmap>();
	
	/**
	 * 현재 템플릿의 슬롯 객체 리스트
	 */
	private ArrayList<LayoutObject> templateObjects = new ArrayList<LayoutObject>();
	
	/**
	 * 템플릿 이미지 절대 위치 및 크기 정보
	 */
	private int templateWidth = 0;
	/**
	 * Template area in view pixels, set by setTemplate; renderBitmap uses it as the output size
	 * and the crop offset, so it needs setTemplate to have run, because Bitmap.createBitmap
	 * rejects a zero width or height.
	 */
	private int templateHeight = 0;
	private int templateLeft = 0;
	private int templateTop = 0;
	
	/**
	 * 드래그(=이미지 이동) 동작을 했는지 여부 판별
	 */
	private boolean dragging = false;
	
	/**
	 * 터치 다운 이벤트가 왔는지 확인하는 플래그
	 */
	private boolean touchDownSeen = false;
	
	/**
	 * 싱글 터치 이벤트에 대한 플래그
	 */
	private boolean singleTouch = false;
	
	/**
	 * 드래그에 의한 이동시 첫 이벤트인지에 대한 플래그
	 */
	boolean firstTouch = true;
	
	/**
	 * 회전/확대축소시 첫 이벤트인지에 대한 플래그
	 */
	boolean firstPinch = true;
	
	/**
	 * 크기 조절 버튼 드래그시 현재 선택된 객체의 회전/확대축소에 대한 플래그 
	 */
	private boolean draggingObject = false;
	
	/**
	 * 드래그(=이미지 이동)시 현재 선택된 객체 이동에 대한 플래그
	 */
	private boolean draggingSticker = false;
	
	/**
	 * 멀티 터치 이벤트에 대한 플래그
	 */
	private boolean multiTouch = false;
	
	/**
	 * 멀티 터치시 회전/확대축소 동작에 대한 플래그
	 */
	private boolean pinchingObject = false;
	
	/**
	 * 제스처 인식 객체
	 */
	private GestureDetector gestureDetector = null;
	
	/**
	 * 현재 선택된 객체
	 */
	private LayoutObject selectedObject = null;
	/**
	 * setSelectedObject copies the old selection here, so a tap can tell whether the same text
	 * object was already selected.
	 */
	private LayoutObject previousSelected = null;
	/**
	 * Set by setTemplate to the rectangle of the first slot of the chosen layout.
	 */
	private RectF selectedRect = null;
	
	/**
	 * 하단 스크롤 리스트(스티커, 말풍선, 편집탬플릿, 프레임)의 화면 표출 여부 플래그
	 */
	private boolean candidatesVisible = false;
	
	/**
	 * 상단 툴팁 메시지의 화면 표출 여부 플래그
	 */
	private boolean tooltipVisible = false;
	
	/**
	 * 편집용 탬플릿 선택 리스트 아이템들의 생성 여부 플래그
	 */
	private boolean candidatesInitialized = false;
	
	/**
	 * 말풍선 생성후 글씨 입력 대기 여부 플래그
	 */
	private boolean balloonPending = false;
	
	/**
	 * 키보드 활성화 여부 플래그
	 */
	private boolean keyboardVisible = false;
	
	/**
	 * 하단의 말풍선 글씨 입력창 레이아웃 활성화 여부 플래그
	 */
	private boolean balloonEditVisible = false;
	
	/**
	 * 글씨 입력창의 top, height 위치
	 */
	private int balloonEditTop = 0;
	/**
	 * Computed in the global layout listener when the keyboard opens; the sum becomes the height
	 * of the bottom-aligned balloon edit row.
	 */
	private int balloonEditHeight = 0;
	
	/**
	 * 뷰 사각 영역 정보 객체
	 */
	public Rect visibleFrame = new Rect();
	
	/**
	 * 변환 대기 상태를 나타내는 프레임 카운트 변수
	 */
	private int frameCount = 0;
	
	/**
	 * 변환 대기 상태 여부 플래그
	 */
	private boolean framesReady = false;
	
	/**
	 * 터치 업 이후 지연 렌더링을 위한 핸들러 객체
	 */
	private Handler delayHandler = new Handler();
	
	/**
	 * 템플릿 선택 눈속임 방지용 플래그
	 */
	private boolean templateClickLocked = false;
	
	/**
	 * 탬플릿 변화를 감지하기 위한 변수
	 */
	private int selectedTemplate = -1;
	
	/**
	 * 컨텍스트
	 */
	private Context context = null;
	
	/**
	 * Set through setActivity; onDown checks it for null before asking for a camera or gallery
	 * image.
	 */
	private ImageEditActivity activity = null;
	
    /**
     * Only enables drawing and stores the context; unlike the attribute constructor it neither
     * inflates the child layout, binds the view fields nor creates the matrices.
     */
    public ImageEditLayout(Context context) {
        super(context);
        // ViewGroups skip onDraw by default; clearing the will-not-draw flag is what makes onDraw
        // run and paint the objects.
        setWillNotDraw(false);
        this.context = context;
    }

	/**
	 * The annotated view fields are filled by the ViewBinder.bindTo call in the attribute
	 * constructor from the inflated layout; nothing else in this class assigns them, so they stay
	 * null until that call.
	 */
	@ViewId(id=R.id.iv_image_edit_layout_background)
	private ImageView backgroundImage = null;
    
	@ViewId(id=R.id.btn_add)
	private Button addButton = null;
	@ViewId(id=R.id.btn_add_balloon)
	private Button addBalloonButton = null;
	@ViewId(id=R.id.btn_change_template)
	private Button changeTemplateButton = null;
	@ViewId(id=R.id.btn_change_frame)
	private Button changeFrameButton = null;
	@ViewId(id=R.id.btn_clip)
	private Button clipButton = null;
	@ViewId(id=R.id.btn_filter)
	private Button filterButton = null;
	
	/**
	 * Horizontal candidate lists; the clip and filter buttons hide the sticker and balloon lists,
	 * and the template list is shown and hidden with setTemplateCandidateList.
	 */
	@ViewId(id=R.id.hs_sticker_candidate_scrollview)
	private HorizontalScrollView stickerScrollView = null;
	@ViewId(id=R.id.ll_sticker_candidate_list)	
	private LinearLayout stickerList = null;
	
	@ViewId(id=R.id.hs_balloon_candidate_scrollview)
	private HorizontalScrollView balloonScrollView = null;
	@ViewId(id=R.id.ll_balloon_candidate_list)
	private LinearLayout balloonList = null;
	
	@ViewId(id=R.id.hs_template_candidate_scrollview)
	private HorizontalScrollView templateScrollView = null;	
	@ViewId(id=R.id.ll_template_candidate_list)
	private LinearLayout templateList = null;
	
	@ViewId(id=R.id.hs_frame_candidate_scrollview)
	private HorizontalScrollView frameScrollView = null;
	@ViewId(id=R.id.ll_frame_candidate_list)
	private LinearLayout frameList = null;
	
	@ViewId(id=R.id.image_edit_tooltip_layout)
	private RelativeLayout tooltipLayout = null;
	
	/**
	 * Bottom edit row for balloon text; the global layout listener sizes and shows it when the
	 * keyboard opens and hides it when the keyboard closes.
	 */
	@ViewId(id=R.id.et_balloon_text)
	public EditText balloonEditText = null;
	@ViewId(id=R.id.ll_balloon_text_edit)
	public LinearLayout balloonEditLayout = null;
	
	/**
	 * Color swatches; each one sets the color of the selected text object and does nothing for
	 * other modes.
	 */
	@ViewId(id=R.id.iv_red)
	public ImageView redImage = null;
	@ViewId(id=R.id.iv_green)
	public ImageView greenImage = null;
	@ViewId(id=R.id.iv_blue)
	public ImageView blueImage = null;
	@ViewId(id=R.id.iv_black)
	public ImageView blackImage = null;
	@ViewId(id=R.id.iv_white)
	public ImageView whiteImage = null;
	
	/**
	 * Text size buttons that step the selected balloon's textSize by 5 within the range 20 to 80.
	 */
	@ViewId(id=R.id.btn_large)
	public Button largeSizeButton = null;
	@ViewId(id=R.id.btn_small)
	public Button smallSizeButton = null;
	@ViewId(id=R.id.ll_color_pallet)
	public LinearLayout colorPalette = null;
	
	/**
	 * Each seek bar rebuilds the shared colorMatrix and installs it on fillPaint, so only the
	 * effect of the bar moved last is in force.
	 */
	@ViewId(id=R.id.seekbar_chroma)
	public SeekBar chromaSeekBar = null;
	@ViewId(id=R.id.seekbar_contrast)
	public SeekBar contrastSeekBar = null;
	@ViewId(id=R.id.seekbar_brightness)
	public SeekBar brightnessSeekBar = null;
	@ViewId(id=R.id.seekbar_gray)
	public SeekBar graySeekBar = null;
	
	/**
	 * 디바이스의 너비/높이 값
	 */
    private int deviceWidth = -1;
    private int deviceHeight = -1;
    
	/**
	 * Makes initListeners run once per instance, on the first attach.
	 */
	private boolean layoutReady = false;

	/**
	 * Kept so the same listener can be removed on detach and registered again on a later attach.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener = null;
    
    /**
     * 지연 후 프레임을 불투명하게 다시 그리기 위한 Runnable 객체
     */
    private Runnable redrawRunnable = new Runnable()
    {
    	@Override
    	public void run()
    	{
    		framesReady  = true;
    		invalidate();
    	}
    };
    
    /**
     * 액티비티 연결용 메소드
     * @param activity
     * @param width 디바이스의 너비 값
     * @param height 디바이스의 높이 값
     */
    public void setActivity(ImageEditActivity activity, int width, int height)
    {
    	// Must be called before setTemplate and before any slot is tapped, since both the template
    	// size and the image requests depend on these values.
    	this.activity = activity;
    	deviceWidth = width;
    	deviceHeight = height;
    }

    public ImageEditLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false and added by hand, so the inflated root becomes this
        // layout's child view.
        View view = inflater.inflate(R.layout.image_edit_layout, this, false);
        addView(view);
        // Binding must follow inflation, because the annotated ids are looked up in the inflated
        // view.
        ViewBinder.bindTo(this, view);
        matrix = new Matrix();
        colorMatrix = new ColorMatrix();
        this.context = context;
    }
    
    @Override
    protected void onDetachedFromWindow() {
    	// Unregisters the keyboard listener so the view tree observer stops calling this view
    	// while it is detached.
    	if (globalLayoutListener != null)
    		getViewTreeObserver().removeGlobalOnLayoutListener(globalLayoutListener);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
    	// Listeners are created on the first attach; later attaches only register the layout listener again.
    	if (layoutReady == false)
    	{
    		// initListeners registers the global layout listener itself, so only later attaches
    		// need the branch that registers it again.
    		initListeners(context);
    		layoutReady = true;
    	}
    	else if (globalLayoutListener != null)
    	{
    		getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
    	}
        super.onAttachedToWindow();
    };    
    
    /**
     * 페인트와 각종 이벤트 리스너를 초기화하는 메소드 (윈도우 부착시 호출됨)
     * @param c
     */
    private void initListeners(Context c) {
    	
    	// 터치포인트 리스트
    	touchPoints = new SparseArray<PointF>();    	
    	// One fill paint is handed to every object made in addObject, and the seek bars set their
    	// color filters on it, so a filter change affects every object drawn with this paint.
    	fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	fillPaint.setColor(Color.BLUE);
    	fillPaint.setStyle(Style.FILL_AND_STROKE);
    	
    	// 말풍선 글씨용 페인트
    	textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	textPaint.setColor(Color.WHITE);
    	textPaint.setTextSize(17.0f);
    	
    	// 아이템 선택시 외곽선용 페인트
    	strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	strokePaint.setColor(Color.WHITE);
    	strokePaint.setStyle(Style.STROKE);
    	strokePaint.setStrokeWidth(5.0f);
    	
    	// Receives events from onTouchEvent, which gets them only when no child view consumed the
    	// touch.
    	gestureDetector = new GestureDetector(c, new GestureDetector.SimpleOnGestureListener() {

			@Override
			public boolean onDown(MotionEvent e) {
				
				// 이미지 포지션 정보가 없으면 카메라 또는 갤러리에서 이미지를 가져옴
				EbayLog.d("ImageEditLayout", "ON DOWN");

				// dispatchTouchEvent clears dragging on each down but sets it again on a thumbnail
				// hit, so tapping a thumbnail never triggers an image request.
				if (selectedObject != null && selectedObject.mode == 6
						&& dragging == false && activity != null)
				{					
					// Only an empty slot asks for an image: a hit on the slot's button goes to the
					// camera, any other spot on it to the gallery.
					if (((TemplateObject)selectedObject).getImage() == null)
					{
						if (((TemplateObject)selectedObject).hitButton(e.getX(0), e.getY(0)))
						{
							activity.getCameraImage(((TemplateObject)selectedObject));
						}
						else
						{
							activity.getGalleryImage(((TemplateObject)selectedObject));
						}
					}
				}

				// Returning true on down lets the detector keep receiving the rest of the gesture.
				return true;
			}    		
    	});
    	
    	// 소프트 키보드가 나타났을때를 감지하기 위한 리스너 
		this.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() 
			{
				// Keyboard detection: the visible window frame shrinks when the soft keyboard
				// covers part of the screen.
				Rect r = new Rect();
				getWindowVisibleDisplayFrame(r);
				visibleFrame = r;

				int screenHeight = getRootView().getHeight();
				int heightDiff = screenHeight - (r.bottom - r.top);
				
				// A gap larger than a third of the root height counts as an open keyboard; with a
				// 1920 px root and a visible frame from 0 to 1100, the gap is 820, which is above
				// 640, so the keyboard is treated as open.
				boolean nowVisible = heightDiff > screenHeight / 3;
				keyboardVisible = nowVisible;
				
				// balloonEditVisible makes the edit row set up only once per keyboard opening,
				// although the layout listener fires many times.
				if (keyboardVisible && balloonEditVisible == false)
				{
					if (selectedObject != null && selectedObject.mode == 2)
					{
						// 말풍선 텍스트 복붙

						String selectedText = ((TextObject)selectedObject).getText();
						if (balloonEditText != null)
							balloonEditText.setText(selectedText);						
					}					
					
					// A zero measure spec is UNSPECIFIED, giving the field's natural height.
					balloonEditText.measure(0, 0);
					balloonEditHeight = balloonEditText.getMeasuredHeight();
					// Worked example: gap 820, field height 100 and status bar top 60 give 820 +
					// 100 - 60 = 860 px as the row height, with the row aligned to the parent
					// bottom.
					balloonEditTop = heightDiff + balloonEditHeight;
					balloonEditTop -= r.top;
					
		            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		                    ViewGroup.LayoutParams.MATCH_PARENT, balloonEditTop);
		            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		            balloonEditLayout.setLayoutParams(params);
		            balloonEditLayout.setVisibility(VISIBLE);	            
		            
		            balloonEditVisible = true;
		            
		            if (balloonEditText != null)
		            {
			            // Places the cursor after the last character so typing appends.
			            balloonEditText.setSelection(balloonEditText.length(), balloonEditText.length());
			            balloonEditText.requestFocus();
		            }
				}
				
				// Hides the edit row and resets the flag, so the next keyboard opening sets it up
				// again.
				if (keyboardVisible == false)
				{
					balloonEditLayout.setVisibility(GONE);
					balloonEditVisible = false;
				}
			}			
		});
		
		// Writes each edit straight into the selected balloon and redraws; nothing happens unless
		// the selection is a text object (mode 2).
		balloonEditText.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {				
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {				
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (selectedObject != null && selectedObject.mode == 2)
				{
					((TextObject)selectedObject).setText(balloonEditText.getText().toString());
					invalidate();					
				}
			}
		});
		
		changeTemplateButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {			
			}
		});		

		///////////////////////////////////////////////////////////////////
		// 클립 버튼
		///////////////////////////////////////////////////////////////////
		clipButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				// Clipping first hides the sticker and balloon candidate lists.
				balloonScrollView.setVisibility(View.GONE);
				stickerScrollView.setVisibility(View.GONE);

				// 임시 비트맵을 삽입(잘라내기 객체 생성)
				CropObject photo = new CropObject(context, ImageEditLayout.this, fillPaint);
				int width = 300;
				int height = 300;
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

				float scale = 0.0f;
				scale = ((float)defaultSize)/(float)bitmap.getWidth();						
				photo.acceptBitmap(bitmap, scale, new PointF(bitmap.getWidth()*scale, bitmap.getHeight()*scale), null);
				
				// setVisible(false) is how this class deselects an object, hiding its handles; the
				// crop box is appended last, so it draws above the stickers.
				if (selectedObject != null)
					selectedObject.setVisible(false);
				objects.add(photo);
				
				invalidate();
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 필터 버튼
		///////////////////////////////////////////////////////////////////
		filterButton.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				balloonScrollView.setVisibility(View.GONE);
				stickerScrollView.setVisibility(View.GONE);

				// Toggles the color palette row between shown and gone.
				if (colorPalette.getVisibility() == View.GONE)
					colorPalette.setVisibility(View.VISIBLE);
				else
					colorPalette.setVisibility(View.GONE);
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 채도 조절
		///////////////////////////////////////////////////////////////////		
		chromaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				float value = 0.0f;
				// Saturation is progress / 50: progress 50 gives 1.0 (unchanged), 25 gives 0.5, 0
				// gives grayscale.
				value = (((float)progress) / 50.0f) * 1.0f;
				
				colorMatrix.setSaturation(value);
				// A ColorMatrixColorFilter copies the matrix values when built, so a new filter is
				// needed after every change; the view is only redrawn when the drag on the bar
				// stops.
				fillPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				invalidate();				
			}
		});
		
		///////////////////////////////////////////////////////////////////
		// 대비 조절
		///////////////////////////////////////////////////////////////////		
		contrastSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				float value = 0.0f;
				// Contrast scales red, green and blue by progress / 50 and leaves alpha alone;
				// progress 25 halves every channel.
				value = (((float)progress) / 50.0f) * 1.0f;
				contrastScale = value;
				colorMatrix.set(new float[] { contrastScale, 0, 0, 0, 0,
											  0, contrastScale, 0, 0, 0,
						 					  0, 0, contrastScale, 0, 0,
						 					  0, 0, 0, 1, 0 });
				fillPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				invalidate();				
			}
		});			
		
		///////////////////////////////////////////////////////////////////
		// 밝기 조절
		///////////////////////////////////////////////////////////////////		
		brightnessSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{
				float value = 0.0f;
				// Brightness adds (progress - 50) * 2.54 to each color channel: progress 100 adds
				// 127, progress 0 subtracts 127, progress 50 adds nothing.
				value = (((float)progress) - 50.0f) * 2.54f;
				brightnessOffset = value;
				colorMatrix.set(new float[] { 1, 0, 0, 0, brightnessOffset,
											  0, 1, 0, 0, brightnessOffset,
											  0, 0, 1, 0, brightnessOffset,
											  0, 0, 0, 1, 0 });
				fillPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				invalidate();				
			}
		});		
		
		///////////////////////////////////////////////////////////////////
		// 회색 정도 조절
		///////////////////////////////////////////////////////////////////		
		graySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) 
			{				
				// setSaturation(0) first resets the matrix to grayscale, then the offset matrix is
				// applied after it; progress 80 adds 30 to every gray channel.
				colorMatrix.setSaturation(0);
				float value = 0.0f;
				value = (((float)progress) - 50.0f);
				grayOffset = value;
				ColorMatrix grayMatrix = new ColorMatrix();
				grayMatrix.set(new float[] { 1, 0, 0, 0, grayOffset,
											 0, 1, 0, 0, grayOffset,
											 0, 0, 1, 0, grayOffset,
											 0, 0, 0, 1, 0 });
				colorMatrix.postConcat(grayMatrix);
				fillPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) 
			{
				invalidate();				
			}
		});				

		///////////////////////////////////////////////////////////////////
		// 빨간색 적용
		///////////////////////////////////////////////////////////////////
		redImage.setOnClickListener(new OnClickListener(){
			// Each swatch listener below follows the same pattern: only a selected text object
			// (mode 2) takes the color, set directly on its color field before a redraw.
			public void onClick(View v) {
				
				if (selectedObject != null)
				{
					if (selectedObject.mode == 2)
					{
						((TextObject)selectedObject).color = Color.RED;
						invalidate();
					}
				}  
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 녹색 적용
		///////////////////////////////////////////////////////////////////
		greenImage.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				if (selectedObject != null)
				{
					if (selectedObject.mode == 2)
					{
						((TextObject)selectedObject).color = Color.GREEN;
						invalidate();
					}
				}  
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 파란색 적용
		///////////////////////////////////////////////////////////////////
		blueImage.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				if (selectedObject != null)
				{
					if (selectedObject.mode == 2)
					{
						((TextObject)selectedObject).color = Color.BLUE;
						invalidate();
					}
				}  
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 검정색 적용
		///////////////////////////////////////////////////////////////////
		blackImage.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				if (selectedObject != null)
				{
					if (selectedObject.mode == 2)
					{
						((TextObject)selectedObject).color = Color.BLACK;
						invalidate();
					}
				}  
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 하얀색 적용
		///////////////////////////////////////////////////////////////////
		whiteImage.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				if (selectedObject != null)
				{
					if (selectedObject.mode == 2)
					{
						((TextObject)selectedObject).color = Color.WHITE;
						invalidate();
					}
				}  
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 큰 글씨 적용 (최대 80)
		///////////////////////////////////////////////////////////////////
		largeSizeButton.setOnClickListener(new OnClickListener(){
			// Adds 5 and clamps to 80, so 78 becomes 83 and is then cut to 80.
			public void onClick(View v) {
				
				if (selectedObject != null)
				{
					if (selectedObject.mode == 2)
					{
						((TextObject)selectedObject).textSize += 5;
						if (((TextObject)selectedObject).textSize > 80)
							((TextObject)selectedObject).textSize = 80;
						invalidate();
					}
				}  
            }
		});
		
		///////////////////////////////////////////////////////////////////
		// 작은 글씨 적용 (최소 20)
		///////////////////////////////////////////////////////////////////
		smallSizeButton.setOnClickListener(new OnClickListener(){
			// Subtracts 5 and clamps to 20, so 22 becomes 17 and is then raised to 20.
			public void onClick(View v) {
				
				if (selectedObject != null)
				{
					if (selectedObject.mode == 2)
					{
						((TextObject)selectedObject).textSize -= 5;
						if (((TextObject)selectedObject).textSize < 20)
							((TextObject)selectedObject).textSize = 20;
						invalidate();
					}
				}  
            }
		});		
    }
    
    /**
     * 외부에서 배경 이미지를 설정하는 메소드
     * @param bitmap 설정할 이미지의 비트맵 객체
     */
    public void setBackgroundBitmap(Bitmap bitmap)
    {
		// Drops the thumbnail of every object, then clears all objects, including the frame,
		// stickers and template slots, before adding the new background.
		for(LayoutObject o : objects)
		{
			IndicatorObject io = findThumbnailFor(o);
			if (io != null)
			{
	        	thumbnails.remove(io);
			}				
		}
		objects.clear();
		// Restacks any thumbnails left behind, which are those whose child was not in the object
		// list.
		layoutThumbnails();
    	// Adding with mode 0 sizes the bitmap to the screen width and gives it its own thumbnail.
    	addObject(0, bitmap, null);
    }
    
    /**
     * 외부에서 테두리 이미지(프레임)를 설정하는 메소드
     * @param bitmap 설정할 프레임의 비트맵 객체
     */
    public void setFrameBitmap(Bitmap bitmap)
    {
    	// Replaces only the first frame found; the break right after the removal avoids the
    	// ConcurrentModificationException that further for-each iteration over the changed list
    	// would throw.
    	for(LayoutObject o : objects)
    	{
    		if (o.mode == 5)
    		{
    			IndicatorObject io = findThumbnailFor(o);
    			if (io != null)
    			{
    	        	thumbnails.remove(io);
    	        	layoutThumbnails();
    			}
    			objects.remove(o);
    			break;
    		}
    	}
    	
    	// Adding a frame sets framesReady, so the new frame appears fully opaque.
    	addObject(5, bitmap, null);
    }
  
    @Override
    protected void onDraw(Canvas c)
    {
    	// On screen the crop box and selection handles are drawn, and the thumbnails are painted
    	// last so they sit above everything.
    	super.onDraw(c);
    	
    	// 각 객체 드로잉
    	drawObjects(c, true, true, false);
    	
    	// 썸네일 드로잉
    	for(LayoutObject o : thumbnails)
    	{
    		o.drawObject(c, false);
    	}
    }
    
    /**
     * 각 중요한 객체 별 드로잉 메소드
     * @param c
     * @param drawCrop 잘라내기 객체 드로잉 여부
     * @param selectionVisible 객체 드로잉시 전달되는 선택 표시 여부
     * @param templateOption 템플릿 드로잉시 전달되는 옵션
     */
    private void drawObjects(Canvas c, boolean drawCrop, boolean selectionVisible, boolean templateOption)
    {
    	// Drawing order: backgrounds (mode 0), then template slots, then the remaining objects in
    	// list order, then frames; later passes cover earlier ones.
    	c.save();				// 변환 정보 단일화 처리를 위해 캔버스 저장

    	for(LayoutObject o: objects)
    	{
    		if (o.mode == 0)
    		{
    			o.drawObject(c, selectionVisible);
    		}
    	}
    	
    	for(LayoutObject o: objects)
    	{
    		if (o.mode == 6)
    		{
    			// Template slots get the template option and the index of the chosen template.
    			o.drawWithOptions(c, true, templateOption, selectedTemplate);
    		}
    	}
    	
    	c.restore();			// 변환 정보 단일화 처리를 위해 캔버스 변환 정보 복구
    	
		for(LayoutObject o: objects)
		{
			// Backgrounds, frames and template slots were either drawn above or are drawn below,
			// so this pass skips them.
			if (o.mode == 0 || o.mode == 5 || o.mode == 6)
				continue;
			
			// Screen drawing includes the crop box; saved output leaves it out.
			if (drawCrop == true)
			{
				// 편집 화면 표시
				o.drawObject(c, selectionVisible);
			}
			else
			{
				// 기본 화면 표시(잘라내기 객체 제외)
				if (o.mode != 3)
					o.drawObject(c, selectionVisible);
			}
		}
		    	
		// While a touch is in progress the frame is drawn at alpha 50 so the objects under it stay
		// visible, and the alpha is set back to 255 right after.
		if (framesReady == true)
		{
			for(LayoutObject o: objects)
			{
				if (o.mode == 5)
				{
					o.drawObject(c, selectionVisible);
				}
			}
		}
		else 
		{
			for(LayoutObject o: objects)
			{
				if (o.mode == 5)
				{
					o.setAlpha(50);
					o.drawObject(c, selectionVisible);
					o.setAlpha(255);
				}
			}
		}  	
    }
    
    /**
     * 저장을 위해 비트맵 객체로 변환하는 메소드
     * @param templateOption 템플릿 드로잉시 전달되는 옵션
     * @return 변환된 결과 비트맵
     */
    public Bitmap renderBitmap(boolean templateOption)
    {
		Bitmap out = null;
		
		EbayLog.d("ImageEditLayout",
				"MEMBER BITMAP" +
				" LEFT[" + templateLeft 
				+ "] TOP[" + templateTop
				+ "] WIDTH[" + templateWidth
				+ "] HEIGHT[" + templateHeight + "]");
			
		// The output is exactly the template area; translating by its negative maps view
		// coordinates onto it, so with left 60 and top 144 a point at (60, 144) lands at (0, 0).
		out = Bitmap.createBitmap(templateWidth, templateHeight, Bitmap.Config.ARGB_8888);		
		Canvas c = new Canvas(out);
		c.translate(-templateLeft, -templateTop);
		
		// The background bitmap is copied from the same template-area rectangle to itself; without
		// one the area starts white.
		if (backgroundBitmap != null)
		{
			Rect srcRect = new Rect( 
					templateLeft, 
					templateTop, 
					templateLeft + templateWidth, 
					templateTop + templateHeight);
			Rect dstRect = new Rect( 
					templateLeft, 
					templateTop, 
					templateLeft + templateWidth, 
					templateTop + templateHeight);
			c.drawBitmap(backgroundBitmap, srcRect, dstRect, new Paint());
		}
		else 
		{
			c.drawARGB(255, 255, 255, 255);
		}
    	
    	// Crop box and selection handles are left out of the saved image.
    	drawObjects(c, false, false, templateOption);
    	
    	///////////////////////////////////////////////////////////////////////////
    	// 템플릿 이미지뷰의 비트맵을 템플릿 크기에 맞게 덧그림
    	if (backgroundImage != null)
    	{
    		// The template overlay is scaled to the template size and painted on top, which
    		// assumes the image view holds a BitmapDrawable.
    		Bitmap bitmapForeground = ((BitmapDrawable)backgroundImage.getDrawable()).getBitmap();
    		Bitmap bitmapForegroundResize = Bitmap.createScaledBitmap(bitmapForeground,
    				templateWidth,
    				templateHeight,
    				true);
    		
    		c.drawBitmap(bitmapForegroundResize, templateLeft, templateTop, new Paint());
    		
    		// Only the scaled copy is recycled here; the returned bitmap belongs to the caller.
    		if (bitmapForegroundResize.isRecycled() == false)
    			bitmapForegroundResize.recycle();
    	}
    			
		return out;
    }

    /**
     * 비트맵 객체를 파일로 변환하는 메소드
     * @return 저장된 파일 경로 정보
     */
    public String saveToFile()
    {
    	String result = null;
    	
    	// Renders with the template option on and picks a timestamped path; a null path makes the
    	// FileOutputStream constructor throw, which the catch turns into a null result.
    	Bitmap bitmap = renderBitmap(true); 
    	result = getSaveFileName();
    	
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(result);
        	// JPEG at quality 100; the bitmap is recycled on both the success and the failure
        	// path, so callers only get the file path, or null on any failure.
        	bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        	out.flush();
            out.close();
            bitmap.recycle();
        } catch (Exception e) {
            System.err.print(e.toString());
            result = null;
            if (out != null)
            {
                try { out.close(); } catch (Exception ignored) {}
            }
            if (bitmap.isRecycled() == false)
                bitmap.recycle();
        }
          
    	return result;
    }

    /**
     * 템플릿을 제거하는 메소드
     */
    private void removeTemplateObjects()
    {
		// Removes one slot and its thumbnail, then restarts the scan by recursion, because
		// continuing the for-each over the changed list would throw; n slots take n + 1 calls.
		for(LayoutObject o: objects)
		{
			if (o.mode == 6)
			{
    			IndicatorObject io = findThumbnailFor(o);
    			if (io != null)
    			{
    	        	thumbnails.remove(io);
    	        	layoutThumbnails();
    			}
    			objects.remove(o);
    			removeTemplateObjects();	// 재귀 호출로 갯수 보장					
    			break;
			}   		
		} 	
    }
    
    /**
     * 템플릿 하나를 설정하는 메소드
     * @param mode 템플릿 모드(0-5)
     */
    public void setTemplate(int mode)
    {
    	// Old slots go first so the new layout starts from an empty slot set.
    	removeTemplateObjects();
    	
    	// 백그라운드 이미지의 절대 좌표 구하기
    	// 정사각형 형태 (비율 유동적으로 변화됨)
        templateLeft = dpToPx(20);
        templateWidth = deviceWidth - (templateLeft * 2);
        templateHeight = templateWidth;
        
        templateTop = dpToPx((deviceHeight - (templateWidth)) / 20);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(templateWidth, templateHeight);
        // The overlay image sits 2 px up and left of the template area.
        params.leftMargin = templateLeft - 2; // 이미지 평탄화 조정값
        params.topMargin = templateTop - 2; // 이미지 평탄화 조정값
        backgroundImage.setLayoutParams(params);
        
        // 템플릿 이미지 리소스 (모드 순서대로 연속된 리소스 ID)
    	backgroundImage.setImageResource(2131231184 + mode);
    	
    	EbayLog.d("ImageEditLayout", "DEVICE WIDTH[" + deviceWidth + "] DEVICE HIGHT[" + deviceHeight + "]");
    	
		// Candidate slot rectangles are built relative to the template with integer halves (960
		// becomes 480), then shifted into view coordinates.
		RectF rectAll = new RectF(0, 0, templateWidth, templateHeight);
		RectF rectLeft = new RectF(0, 0, templateWidth/2, templateHeight);
		RectF rectRight = new RectF(templateWidth/2, 0, templateWidth, templateHeight);
		RectF rectTop = new RectF(0, 0, templateWidth, templateHeight/2);
		RectF rectBottom = new RectF(0, templateHeight/2, templateWidth, templateHeight);
		RectF rectTopLeft = new RectF(0, 0, templateWidth/2, templateHeight/2);
		RectF rectBottomLeft = new RectF(0, templateHeight/2, templateWidth/2, templateHeight);
		RectF rectTopRight = new RectF(templateWidth/2, 0, templateWidth, templateHeight/2);
		RectF rectBottomRight = new RectF(templateWidth/2, templateHeight/2, templateWidth, templateHeight);
						
		rectAll.offset(templateLeft, templateTop);
		rectLeft.offset(templateLeft, templateTop);
		rectRight.offset(templateLeft, templateTop);
		rectTop.offset(templateLeft, templateTop);
		rectBottom.offset(templateLeft, templateTop);
		rectTopLeft.offset(templateLeft, templateTop);
		rectBottomLeft.offset(templateLeft, templateTop);
		rectTopRight.offset(templateLeft, templateTop);
		rectBottomRight.offset(templateLeft, templateTop);
		
		// 내부 tuck 수행
		rectAll.inset(2.5f, 2.5f);
		rectLeft.inset(2.5f, 2.5f);
		rectRight.inset(2.5f, 2.5f);
		rectTop.inset(2.5f, 2.5f);
		rectBottom.inset(2.5f, 2.5f);
		rectTopLeft.inset(2.5f, 2.5f);
		rectBottomLeft.inset(2.5f, 2.5f);
		rectTopRight.inset(2.5f, 2.5f);
		rectBottomRight.inset(2.5f, 2.5f);

		// templateObjects receives exactly the new slots in order, which the candidate click
		// handler uses to refill them with the kept images.
		templateObjects.clear();
				
		// Layouts: 0 one full slot, 1 left and right halves, 2 top and bottom halves, 3 left half
		// plus two right quarters, 4 two left quarters plus right half, 5 four quarters; any other
		// mode adds no slots.
		switch (mode)
		{
			case 0:
				slotRects.add(rectAll);
				selectedRect = rectAll;
				// addObject with mode 6 places an empty slot at its region's top-left and appends
				// it to the object list without a thumbnail.
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectAll.left, 
						(int)rectAll.top, 
						(int)rectAll.right, 
						(int)rectAll.bottom))));
				
				EbayLog.d("ImageEditLayout", "RECT ALL" +
						" LEFT[" + rectAll.left 
						+ "] TOP[" + rectAll.top
						+ "] RIGHT[" + rectAll.right
						+ "] BOTTOM[" + rectAll.bottom + "]");
				break;
			case 1:
				slotRects.add(rectLeft);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectLeft.left, 
						(int)rectLeft.top, 
						(int)rectLeft.right, 
						(int)rectLeft.bottom))));
				
				slotRects.add(rectRight);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectRight.left, 
						(int)rectRight.top, 
						(int)rectRight.right, 
						(int)rectRight.bottom))));
				
				selectedRect = rectLeft;
				break;
			case 2:
				slotRects.add(rectTop);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectTop.left, 
						(int)rectTop.top, 
						(int)rectTop.right, 
						(int)rectTop.bottom))));
				
				slotRects.add(rectBottom);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectBottom.left, 
						(int)rectBottom.top, 
						(int)rectBottom.right, 
						(int)rectBottom.bottom))));
				
				selectedRect = rectTop;
				break;				
			case 3:
				slotRects.add(rectLeft);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectLeft.left, 
						(int)rectLeft.top, 
						(int)rectLeft.right, 
						(int)rectLeft.bottom))));
				
				slotRects.add(rectTopRight);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectTopRight.left, 
						(int)rectTopRight.top, 
						(int)rectTopRight.right, 
						(int)rectTopRight.bottom))));
				
				slotRects.add(rectBottomRight);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectBottomRight.left, 
						(int)rectBottomRight.top, 
						(int)rectBottomRight.right, 
						(int)rectBottomRight.bottom))));
				
				selectedRect = rectLeft;
				break;
			case 4:
				slotRects.add(rectTopLeft);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectTopLeft.left, 
						(int)rectTopLeft.top, 
						(int)rectTopLeft.right, 
						(int)rectTopLeft.bottom))));
				
				slotRects.add(rectBottomLeft);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectBottomLeft.left, 
						(int)rectBottomLeft.top, 
						(int)rectBottomLeft.right, 
						(int)rectBottomLeft.bottom))));
				
				slotRects.add(rectRight);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectRight.left, 
						(int)rectRight.top, 
						(int)rectRight.right, 
						(int)rectRight.bottom))));
				
				selectedRect = rectTopLeft;
				break;
			case 5:
				slotRects.add(rectTopLeft);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectTopLeft.left, 
						(int)rectTopLeft.top, 
						(int)rectTopLeft.right, 
						(int)rectTopLeft.bottom))));
				
				slotRects.add(rectBottomLeft);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectBottomLeft.left, 
						(int)rectBottomLeft.top, 
						(int)rectBottomLeft.right, 
						(int)rectBottomLeft.bottom))));
				
				slotRects.add(rectTopRight);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectTopRight.left, 
						(int)rectTopRight.top, 
						(int)rectTopRight.right, 
						(int)rectTopRight.bottom))));
				
				slotRects.add(rectBottomRight);
				templateObjects.add(addObject(6, null, new Region(new Rect(
						(int)rectBottomRight.left, 
						(int)rectBottomRight.top, 
						(int)rectBottomRight.right, 
						(int)rectBottomRight.bottom))));
				
				selectedRect = rectTopLeft;
				break;    				
		}

		invalidate();
    }

    @Override
    protected void drawableStateChanged()
    {
    	super.drawableStateChanged();
    }	
        
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {   
		// Handles every touch before the children do; the positions of recorded pointers are kept
		// in touchPoints by pointer id.
		int pointerIndex = ev.getActionIndex();
		int pointerId = ev.getPointerId(pointerIndex);			
				
		switch (ev.getActionMasked())
		{
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// Each new pointer resets the gesture flags and fades the frame until the touch
				// ends.
				PointF f = new PointF();
				f.x = ev.getX(pointerIndex);
				f.y = ev.getY(pointerIndex);
				touchPoints.put(pointerId, f);
				dragging = false;
				draggingObject = false;
				draggingSticker = false;
				singleTouch = false;
				multiTouch = false;
				framesReady = false;
				
				// Single touch picks one target in priority order: thumbnail, remove button,
				// resize button, object body, otherwise nothing; each hit breaks out of the loop.
				if (ev.getPointerCount() == 1)
				{
					singleTouch = true;
					
					for (int size = ev.getPointerCount(),
						i = 0; i < size; i++) 
					{	
						PointF point = touchPoints.get(ev.getPointerId(i));				
						if (point != null)
						{
							// Seeds the last position from the down point so the first move delta
							// starts there.
							if (firstTouch == true)
							{
								lastTouchX = ev.getX(i);
								lastTouchY = ev.getY(i);
								firstTouch = false;
							}
							
							point.x = ev.getX(i);
							point.y = ev.getY(i);
							
							// 먼저 썸네일 히트 테스트
							IndicatorObject io = findThumbnailAt(point.x, point.y);
							// A thumbnail brings its object to the end of the list, the top of the
							// z-order, and selects it; setting dragging keeps onDown from
							// requesting an image.
							if (io != null)
							{
		    					deselectAll();
		    					LayoutObject o = io.getChild();
		    					o.setVisible(true);
		    					objects.remove(o);
		    					objects.add(o);

		    					dragging = true;
		    					setSelectedObject(o);  
		    					break;
							}

							// 다음에 삭제아이콘 히트 테스트
							LayoutObject ro = findSelectableAt(point.x, point.y);
							// The object whose remove button was hit is cast to TemplateObject and
							// reset with no bitmap at its own position and region, emptying the
							// slot; the selection is then cleared and the tooltip refreshed.
							if (ro != null)
							{
								setSelectedObject(ro);
								
			    				IndicatorObject ind = findThumbnailFor(ro);
			    				if (ind != null)
			    				{
			    		        	thumbnails.remove(ind);
			    		        	layoutThumbnails();
			    				}
			    				
		    					TemplateObject t = (TemplateObject)selectedObject;
		    					ro.acceptBitmap(null, 1.0f, t.getPosition(), t.getRegion());		    					
		    					setSelectedObject(null);
								updateTooltipVisibility();
								break;
							}

							// A resize-button hit makes later moves rotate and scale the object
							// instead of moving it.
							LayoutObject o = findObjectAt(point.x, point.y);
							if (o != null)
							{
								draggingObject = true;
								setSelectedObject(o);
								break;
							}
							
							// A body hit moves the object to the top, except a background, which
							// goes to index 0 so it stays under everything else.
							o = findTopObjectAt(point.x, point.y);
							if (o != null)
							{
								draggingSticker = true;
						    	objects.remove(o);
						    	deselectAll();
		    					o.setVisible(true);
		    					
		    					// 배경 객체는 맨 앞에, 그 외에는 맨 뒤에 추가
		    					if (o.mode == 0)
		    						objects.add(0, o);
		    					else
		    						objects.add(o);
		    					
		    					setSelectedObject(o);
							}
							else
							{
								deselectAll();
								setSelectedObject(null);
							}
						}	
					}
					
					invalidate();
					// Passing the event on lets child views such as the buttons and seek bars
					// still react.
					return super.dispatchTouchEvent(ev);
				}
				else if (ev.getPointerCount() == 2)
				{
					// Two pointers: the first pinch event seeds the previous positions, and the
					// pinch only applies when both fingers land on the same top object.
					multiTouch = true;
					for (int size = ev.getPointerCount(),
						i = 0; i < size; i++)
					{
						PointF point = touchPoints.get(ev.getPointerId(i));
						if (point != null) 
						{
							if (firstPinch == true)
								currentPointers[i] = new PointF(ev.getX(i), ev.getY(i));
							startPointers[i] = new PointF(ev.getX(i), ev.getY(i));
						}
					}
					
					firstPinch = false;
					
					LayoutObject o0 = findTopObjectAt(startPointers[0].x, startPointers[0].y);
					LayoutObject o1 = findTopObjectAt(startPointers[1].x, startPointers[1].y);
					
					if (o0 != null && o0 == o1)
					{
						pinchingObject = true;	
						setSelectedObject(o0);
					}
					
				}

				invalidate();
				return super.dispatchTouchEvent(ev);
			}
			case MotionEvent.ACTION_MOVE:
				
				// Any move marks the gesture as a drag, which keeps the tap-only actions on touch
				// up from firing.
				dragging = true;
				
		    	if (singleTouch == true)
		    	{
		    		for (int size = ev.getPointerCount(),
		    			 i = 0; i < size; i++) 
		    		{
		    			PointF point = touchPoints.get(ev.getPointerId(i));				
		    			if (point != null)
		    			{		    				
							if (firstTouch == true)
							{
								lastTouchX = ev.getX(i);
								lastTouchY = ev.getY(i);
								firstTouch = false;
							}
							
		    				point.x = ev.getX(i);
		    				point.y = ev.getY(i);
		    				
		    				if (draggingObject == true && selectedObject != null)
		    				{
		    					// Rotates and scales around the step from the last position to the
		    					// current one.
		    					selectedObject.rotateAndScale(new PointF(lastTouchX, lastTouchY), point);
		    				}
		    				
		    				if (draggingSticker == true && selectedObject != null)
		    				{
		    					// An empty template slot stays fixed; slots move only once they
		    					// hold an image.
		    					if (selectedObject.mode != 6 || ((TemplateObject)selectedObject).getImage() != null)
		    						selectedObject.translate(point.x-lastTouchX, point.y-lastTouchY);
		    				}
		    				
		    				// Deltas are incremental: from (100, 100) to (110, 95) moves the
		    				// object by (10, -5), and the next delta starts at (110, 95).
		    				lastTouchX = point.x;
		    				lastTouchY = point.y;		    						    				
		    			}
		    		}
		    	}
		    	
		    	if (multiTouch == true && pinchingObject == true && selectedObject != null)
		    	{
		    		for (int size = ev.getPointerCount(),
		    			 i = 0; i < size; i++) 
		    		{
		    			PointF point = touchPoints.get(ev.getPointerId(i));
		    			
		    			if (point != null) 
		    			{
		    				if (firstPinch == true)
		    					currentPointers[i] = new PointF(ev.getX(i), ev.getY(i));
		    				startPointers[i] = new PointF(ev.getX(i), ev.getY(i));
		    			}	    			
		    		}
		    		
		    		firstPinch = false;
		    		
		    		// After each step the previous positions are overwritten with copies of the
		    		// newest, so each call only applies the change since the last move.
		    		selectedObject.rotateAndScaleByPoints(startPointers, currentPointers);
					currentPointers[0] = new PointF(startPointers[0].x, startPointers[0].y);
					currentPointers[1] = new PointF(startPointers[1].x, startPointers[1].y);
		    	}

				invalidate();
		    	return super.dispatchTouchEvent(ev);
			case MotionEvent.ACTION_UP:
			{				
				// The frame turns opaque at once when nothing or a background is selected;
				// otherwise it waits 500 ms.
				framesReady  = true;				
				if (selectedObject != null)
				{
					if (selectedObject.mode != 0)
					{
						framesReady = false;
						
						// 지정된 시간 이후에 화면 출력이 가능하게 함 
						delayHandler.postDelayed(redrawRunnable, 500);
					}
				}
				
				// A tap on the crop box renders without it, saves the cropped result, then loads
				// that file as the new background, which clears every object.
				if (selectedObject != null && selectedObject.mode == 3 && dragging == false)
				{										
					String fileName = ((CropObject)selectedObject).saveCroppedImage(
							renderBitmap(false));
					
					deselectAll();
					
					objects.remove(selectedObject);
					setSelectedObject(null);
					
					// 잘라낸 이미지로 교체
					backgroundBitmap = BitmapFactory.decodeFile(fileName);
					setBackgroundBitmap(backgroundBitmap);
					
			    	invalidate();					
				}
				
				if (selectedObject != null && selectedObject.mode == 2 && dragging == false)
				{
					// A down on an already-selected balloon leaves previousSelected equal to it,
					// so a second tap opens the keyboard while a first tap closes it.
					if (isPreviouslySelected(selectedObject) == true)
					{
						InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE); 	
						imm.showSoftInput(this, InputMethodManager.SHOW_FORCED); 
					}
					else
					{
						InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(this.getWindowToken(), 0);						
					}	
				}
				else
				{
					InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(this.getWindowToken(), 0);						
				}
				
				break;
			}
			// Cancel and a lifted extra pointer fall through to the reset below, ending the whole
			// gesture.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:			
		    	break;
		    // Other actions only trigger a redraw and are passed on without resetting state.
		    default:
				invalidate();
            	return super.dispatchTouchEvent(ev);
		}
		
		// Only the lifted pointer is forgotten; resetting firstTouch and firstPinch makes the next
		// gesture reseed its start points.
		touchPoints.remove(pointerId);
		
		dragging = false;
		singleTouch = false;
		multiTouch = false;
		draggingObject = false;
		draggingSticker = false;
		firstTouch = true;
		firstPinch = true;
		
		invalidate();
    	return super.dispatchTouchEvent(ev);
    }
    
    @Override
	public boolean onTouchEvent(MotionEvent m)
    {
    	// Any touch that reaches this view slides the template candidate list away before going to
    	// the gesture detector.
    	if (getTemplateCandidateList() == true)
    	{
    		setTemplateCandidateAnimation(false);
    		setTemplateCandidateList(false);    			
    	}
    	
        return gestureDetector.onTouchEvent(m);
    }

    /**
     * 위치에 해당하는 크기 조절 버튼의 객체를 리턴
     * @param x
     * @param y
     * @return 
     */
    private LayoutObject findObjectAt(float x, float y)
    {
    	// Returns the first visible object in list order whose resize button contains the point;
    	// hidden (deselected) objects are skipped.
    	LayoutObject result = null;
    	
    	for (LayoutObject o: objects)
		{
			if (!o.getVisible()) 
				continue;
    
			result = o.hitResizeButton(x, y);
			if (result != null)
				break;
		}		
    	return result;
    }
    
    /**
     * 위치에 해당하는 삭제 버튼의 객체를 리턴
     * @param x
     * @param y
     * @return 
     */    
    private LayoutObject findSelectableAt(float x, float y)
    {
    	// Same scan as findObjectAt, but for remove buttons.
    	LayoutObject result = null;
    	
    	for (LayoutObject o: objects)
		{
			if (!o.getVisible())
				continue;
    
			result = o.hitRemoveButton(x, y);
			if (result != null)
				break;
		}
    	return result;
    }    
    
    /**
     * 위치에 해당하는 객체 중 가장 상위의 객체 1개를 리턴
     * @param x
     * @param y
     * @return 객체 리스트 중 Z-order가 가장 높은 객체
     */    
    private LayoutObject findTopObjectAt(float x, float y)
    {    	
    	// The last hit in list order wins, and that is the object drawn on top; frames and
    	// template slots are skipped so a frame overlay does not capture touches.
    	LayoutObject top = null;    
    	for (LayoutObject o: objects)
    	{
    		LayoutObject hitObject = o.hitTest(x, y);
    		if (hitObject != null && hitObject.mode != 5 && hitObject.mode != 6)
    		{
    			top = hitObject;
    		}
    	}
    	
    	// 일반 객체가 없으면 템플릿 객체에서 찾음
    	if (top == null)
    	for (LayoutObject o: objects)
    	{
    		LayoutObject hitObject = o.hitTest(x, y);
    		if (hitObject != null && hitObject.mode == 6)
    		{
    			top = hitObject;
    		}
    	}
    	
    	return top;    	
    }
    
    /**
     * 모든 객체를 선택해제하는 메소드
     */
    public void deselectAll()
    {
    	// Hides the handles of every object; the objects themselves are still drawn.
    	for (LayoutObject o: objects)
		{
    		o.setVisible(false);
		}
    }  
    
    /**
     * 저장할 파일 이름을 만드는 메소드
     * @return 파일의 절대 경로
     */
    public String getSaveFileName()
    {
    	String fileName = null;
        // Returns null when there is no external storage directory; two saves in the same
        // millisecond get the same name, and the later one overwrites the earlier.
        File fullSDPath = Environment.getExternalStorageDirectory();

        if (fullSDPath != null)
        {
			File dir = new File(fullSDPath + "/Android/data/com.ebay.kr.g9/cache/");
			dir.mkdirs();
			
			String absolutePath = dir.getAbsolutePath();
	        Time now = new Time();
	        now.setToNow();
	        long t = now.toMillis(true);
			
			// The name is GM plus the current time in milliseconds plus .jpg, inside the cache
			// directory under external storage.
			fileName = absolutePath + "/GM" + String.valueOf(t) + ".jpg";
        }
    	
    	return fileName;
    }
   
    private IndicatorObject findThumbnailAt(float x, float y)
    {
    	// Returns the first thumbnail, in list order, that contains the point and has mode 4.
    	IndicatorObject result = null;

    	for (LayoutObject o: thumbnails)
		{
			LayoutObject c = o.hitTest(x, y);
			
			if (c != null && o.mode == 4)
			{
				result = (IndicatorObject)o;
				break;
			}
		}	
    	
    	return result;
    }
    
    private IndicatorObject findThumbnailFor(LayoutObject o)
    {
    	// Finds a thumbnail by its child object, compared with equals; null if the object has
    	// none.
    	IndicatorObject out = null;
    	
    	for(IndicatorObject io: thumbnails)
    	{
    		LayoutObject c = io.getChild();
    		if (c != null && c.equals(o))
    		{
    			out = io;
    			break;
    		}				
    	}    	
    	
    	return out;
    }
    
    private void layoutThumbnails()
    {
        // Stacks thumbnails upward from the bottom-right of the display: on 1080x1920 the first
        // goes to (1020, 1760) and the second to (1020, 1700).
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);     
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        
        int i = 0;
        for(IndicatorObject io : thumbnails)
        {
        	i++;
        	io.moveTo(new PointF(width-60, height-100-(60*i)));
        }
    }
 
    /**
     * 화면에 표시될 각 종 아이템들을 생성하여 객체 리스트에 추가하는 메소드
     * @param mode 추가할 객체의 모드 (0 배경, 1 스티커, 2 말풍선, 3 잘라내기, 5 프레임, 6 템플릿)
     * @param bitmap 추가할 객체의 비트맵 객체
     * @param region 템플릿 모드시에만 사용되는 객체별 영역
     * @return 추가된 객체
     */
    protected LayoutObject addObject(int mode, Bitmap bitmap, Region region)
    {
		// Only the listed modes create an object; template slots need a region, and every other
		// mode needs a bitmap, whose width sets the scale.
		LayoutObject o = null;
		
		switch(mode)
		{
			case 0: // 배경
			{
				o = new BitmapObject(context, this, fillPaint);
				// Background, frame and template set their mode here; cases 1 to 3 do not set a
				// mode here.
				o.mode = 0;
				break;
			}
			case 1: // 스티커
			{
				o = new BitmapObject(context, this, fillPaint);
				break;
			}
			case 2: // 말풍선
			{
				o = new TextObject(context, this, fillPaint);
				break;
			}
			case 3: // 잘라내기
			{
				o = new CropObject(context, this, fillPaint);
				break;
			}
			case 5: // 프레임
			{
				o = new BitmapObject(context, this, fillPaint);
				o.mode = 5;
				// A new frame starts fully opaque.
				framesReady  = true;
				break;
			}
			case 6: // 템플릿
			{
				o = new TemplateObject(context, this, fillPaint);
				o.mode = 6;
				break;
			}
		}
		
		// 템플릿 모드의 경우
		if (mode == 6)
		{
			// A slot starts empty at scale 1, placed at its region's top-left, and gets no
			// thumbnail.
			float scale = 1.0f;
			
			// 위치 구하기
			int left = (int)region.getBounds().left;
			int top = (int)region.getBounds().top;
			
			o.acceptBitmap(null, scale, new PointF(left, top), region);
			objects.add(o);
			invalidate();
		}
		else
		{				
			// 각 객체별 리사이징 처리 수행
			float scale = 0.0f;
			// Items are scaled to the 200 px default width: an 800 px wide sticker gets 0.25 and
			// is placed at (200, height * 0.25), the scaled size used as the position.
			scale = ((float)defaultSize)/(float)bitmap.getWidth();
			
	        DisplayMetrics dm = new DisplayMetrics();
	        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);     
	        int width = dm.widthPixels;
	        int height = dm.heightPixels;
			
			if (mode != 0 && mode != 5)
			{
				// 배경, 프레임 이외의 객체는 기본 크기(defaultSize)에 맞게 축소 
		        o.acceptBitmap(bitmap, scale, new PointF(bitmap.getWidth()*scale, bitmap.getHeight()*scale), null);
			}
			else
			{
				// 배경 이미지와 프레임의 경우 이미지의 비율을 통해 표시할 수 있도록 함. 너비는 풀 와이드, 높이는 비율에 따라처리
		        float fullScale = (float)width / (float)bitmap.getWidth();
		        
		        float top = ((float)height - ((float)bitmap.getHeight() * fullScale)) / 2.0f;
		        o.acceptBitmap(bitmap, fullScale, new PointF(0, top), null);		        
			}

			// The previous selection's handles are hidden; the new object is appended last, so it
			// draws on top.
			if (selectedObject != null)
				selectedObject.setVisible(false);
			
			objects.add(o);
			
			// Every non-template object, background and frame included, gets a 50x50 thumbnail.
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 50, 50, true);
			
			// Uses the same formula as layoutThumbnails with index size + 1, so the new thumbnail
			// stacks above the existing ones.
			width -= 60;
			height -= 100;
			height -= (thumbnails.size()+1) * 60;
			
			IndicatorObject im = new IndicatorObject(context, this, fillPaint);
			im.acceptBitmap(thumb, 1.0f, new PointF(width, height), null);
			// Mode 4 is what findThumbnailAt accepts; the thumbnail starts hidden and cannot be
			// dragged.
			im.mode = 4;
			im.setVisible(false);
			im.setMovable(false);
			im.setChild(o);
			thumbnails.add(im);
			
			invalidate();
		}
		
		return o;
    }
    
    private void setSelectedObject(LayoutObject o)
    {
    	// Keeps the old selection for the second-tap keyboard logic.
    	previousSelected = selectedObject;
    	selectedObject = o;
    }

    private boolean isPreviouslySelected(LayoutObject o)
    {
    	return o == previousSelected;
    }	
    
    /**
     * 템플릿 후보 리스트를 생성하는 메소드
     */
    public void initTemplateCandidates()
    {
		// Runs only once: it adds six candidate images tagged with their index, then applies
		// template 0.
		if (candidatesInitialized == false)
		{
			for(int i=0; i<6; i++)
			{
				final ImageView image = new ImageView(getContext());
				final int index = i;
				// 템플릿 후보 이미지 리소스 (순서대로 연속된 리소스 ID)
				image.setImageResource(2131231190+index);
				
				// With density 2.0 the 5 dp padding becomes 10 px.
				int padding = dpToPx(5);
				image.setPadding(padding, padding, padding, padding);
				
				image.setTag(index);
				
				image.setOnClickListener(new OnClickListener() {
					
                     @Override
                     public void onClick(View v) 
                     {
                    	 // 템플릿 눈속임 방지
                    	 if (templateClickLocked == true)
                    		 return;     
                    	 
                    	 // The lock is released by a zero-delay post, which runs only after the
                    	 // current message is done, so further clicks in the same pass are
                    	 // ignored.
                    	 templateClickLocked = true;     
                    	 
                    	 Handler handler = new Handler();   
                    	 handler.postDelayed(new Runnable() {      
                    		 @Override     
                    		 public void run() {        
                    			 templateClickLocked = false;     
                    		 }    
                    	 }, 0);   
                    	 
                    	 EbayLog.d("ImageEditLayout", "TEMPLATE");
                    	 
                    	 // 템플릿 변경시 이미지 정보 갱신
                    	 
                    	 // 최초 1회는 템플릿 초기화로 들어옴
                    	 // selectedTemplate의 기본값이 -1임
                    	 if (selectedTemplate != -1)
                    	 {
                         	savedTemplateBitmaps.clear();
                         	for(LayoutObject o : objects)
                         	{
                             	if (o.mode == 6)
                             	{
                             		Bitmap b = ((TemplateObject)o).getImage();
                             		if (b != null)
                             		{
	                             		savedTemplateBitmaps.add(b);
                             		}
                             	}
                         	}                        		 
                    	 }
                     	
                    	// The tag holds the candidate index, which is stored and then applied as
                    	// the new template.
                    	selectedTemplate = (int) image.getTag();
                    	
                     	setTemplate((int) image.getTag());                         	
                     	
                     	// Kept images fill the new slots in order until they run out: going from
                     	// four filled slots to a two-slot layout keeps the first two images and
                     	// drops the rest.
                     	int imageIndex = 0;
                     	for(LayoutObject o : templateObjects)
                     	{
                         	if (o.mode == 6)
                         	{
                         		if (imageIndex >= savedTemplateBitmaps.size())
                         			break;

                         		((TemplateObject)o).setBitmap(savedTemplateBitmaps.get(imageIndex));
                         		imageIndex++;
                         	}
                     	}
                     	                        	
                     	invalidate();                        	
                     }
				});
				
				templateList.addView(image);
			}
			
			candidatesInitialized = true;
			selectedTemplate = 0;
			setTemplate(selectedTemplate);
		}
    }
    
    /**
     * 탬플릿 선택 리스트 화면 표시 여부를 설정
     * @param visible
     */
    public void setTemplateCandidateList(boolean visible)
    {
    	// Showing makes both the scroll view and its list visible; hiding makes only the scroll
    	// view invisible, so it keeps its layout space.
    	if (visible == true)
    	{
        	if (templateScrollView.getVisibility() != VISIBLE)
        		templateScrollView.setVisibility(VISIBLE);
        	if (templateList.getVisibility() != VISIBLE)
        		templateList.setVisibility(VISIBLE);
    	}
    	else
    	{
        	if (templateScrollView.getVisibility() != INVISIBLE)
        		templateScrollView.setVisibility(INVISIBLE);
    	}
    }

    public Boolean getTemplateCandidateList()
    {
    	// True only while the template scroll view is visible.
    	Boolean result = false;
    	if (templateScrollView.getVisibility() == VISIBLE)
    		result = true;
    	
    	return result;
    }

    public void updateTooltipVisibility()
    {
		// The tooltip shows as soon as any template slot holds an image and is gone when none
		// does.
		for(LayoutObject o: objects)
		{
			if (o.mode == 6)
			{
     			if (((TemplateObject)o).getImage() != null)
     			{
	            	if (tooltipLayout.getVisibility() != VISIBLE)
	            		tooltipLayout.setVisibility(VISIBLE);
	            	return;
     			}
			}   		
		} 	
		
    	if (tooltipLayout.getVisibility() != GONE)
    		tooltipLayout.setVisibility(GONE);
    }
    
    // 이미지 입력이 모두 채워졌는지 체크 (채워지지 않는 항목이 있으면 false값을 반환)
    public Boolean getTemplateBitmap()
    {
    	// True only when every template slot holds an image, and also true when there are no slots
    	// at all.
    	Boolean result = true;
    	
		for(LayoutObject o: objects)
		{
			if (o.mode == 6)
			{
     			if (((TemplateObject)o).getImage() == null)
     			{
     				EbayLog.d("ImageEditLayout", "((TemplateObject)object)[" + (TemplateObject)o + "]");
     				result = false;
     				break;
     			}
			}   		
		} 		
    	
    	return result;
    }
    
    public int dpToPx(int dp) {
        // Converts dp to pixels with the display density and truncates: at density 2.625, 5 dp is
        // 13.125 px and returns 13.
        return (int)TypedValue.applyDimension(
        		TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }
    
    public void setTemplateCandidateAnimation(boolean show)
    {
        if (templateScrollView != null) 
        {
        	// 높이를 알 수 없으면 고정값(152) 사용
        	int deviceHeight = ((templateScrollView.getHeight() > 0) ? templateScrollView.getHeight() : 152);
        	
        	TranslateAnimation animation;
        	
        	if (show)
        		animation = new TranslateAnimation(0, 0, deviceHeight, 0);
        	else
        		animation = new TranslateAnimation(0, 0, 0, deviceHeight);
            // Slide lasts 700 ms; at the end of a hide the candidate list is made invisible as
            // well.
            animation.setDuration(700);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationEnd(Animation arg0) 
                {
                	if (show == false)
                  	{
                		if (templateList.getVisibility() != INVISIBLE)
                			templateList.setVisibility(INVISIBLE);
                  	}                  	
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {}

                @Override
                public void onAnimationStart(Animation arg0) {}
            });
            
            templateScrollView.startAnimation(animation);
            animation.reset();
        }
    } 
       
}
