/*
 * Photo-editing screen that takes the bitmap left by the cropper, shows it in a square frame, and
 * lets the user add stickers, text, a glitter overlay and a colour filter before saving the whole
 * frame as a JPEG. The unfiltered source stays in mBitmap. Each filter choice renders a new
 * bitmapCopy from it and shows that in frameImg. Stickers are added as child views of the frame
 * and kept in mViews in stacking order, with mCurrentView as the one in edit mode. The panel
 * buttons share onClick, which shows one panel at a time, and three AsyncTasks build the filter
 * strip, apply a filter and write the saved file.
 */
package com.melnevex.redfortphotoframes.image_editor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.melnevex.redfortphotoframes.PLSHTOORU_CropperActivity;
import com.melnevex.redfortphotoframes.PLSHTOORU_CustomItemClickListener;
import com.melnevex.redfortphotoframes.PLSHTOORU_MainActivity;
import com.melnevex.redfortphotoframes.PLSHTOORU_PreviewActivity;
import com.melnevex.redfortphotoframes.R;
import com.melnevex.redfortphotoframes.colorseekbar.PLSHTOORU_ColorSeekBar;
import com.melnevex.redfortphotoframes.instafilter.IF1977Filter;
import com.melnevex.redfortphotoframes.instafilter.IFAmaroFilter;
import com.melnevex.redfortphotoframes.instafilter.IFBrannanFilter;
import com.melnevex.redfortphotoframes.instafilter.IFEarlybirdFilter;
import com.melnevex.redfortphotoframes.instafilter.IFHefeFilter;
import com.melnevex.redfortphotoframes.instafilter.IFHudsonFilter;
import com.melnevex.redfortphotoframes.instafilter.IFInkwellFilter;
import com.melnevex.redfortphotoframes.instafilter.IFLomoFilter;
import com.melnevex.redfortphotoframes.instafilter.IFLordKelvinFilter;
import com.melnevex.redfortphotoframes.instafilter.IFNashvilleFilter;
import com.melnevex.redfortphotoframes.instafilter.IFRiseFilter;
import com.melnevex.redfortphotoframes.instafilter.IFSierraFilter;
import com.melnevex.redfortphotoframes.instafilter.IFSutroFilter;
import com.melnevex.redfortphotoframes.instafilter.IFToasterFilter;
import com.melnevex.redfortphotoframes.instafilter.IFValenciaFilter;
import com.melnevex.redfortphotoframes.instafilter.IFWaldenFilter;
import com.melnevex.redfortphotoframes.instafilter.IFXprollFilter;
import com.melnevex.redfortphotoframes.sticker.PLSHTOORU_StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Each panel button, plus back and done, passes this activity as its listener, so all of those
 * taps go through the single switch in onClick.
 */
public class PLSHTOORU_ImageEditorActivity extends Activity implements View.OnClickListener {
    RelativeLayout top;
    LinearLayout bottomLay;
    LinearLayout bottom;
    ImageView btnStar;
    ImageView btnGliter;
    ImageView btnFilter;
    ImageView btnSticker;
    ImageView btnABC;
    ImageView btnText;

    RelativeLayout frame;
    /**
     * The sticker in edit mode. setCurrentEdit and the onEdit callback swap it, and mTouch clears
     * its edit flag but keeps the reference. Because it is static, it outlives this activity
     * instance.
     */
    public static PLSHTOORU_StickerView mCurrentView;
    LinearLayout starLay;
    RecyclerView starRV;
    /**
     * Holds the asset paths with the "star/" prefix for the adapter, while starPath keeps the bare
     * names in the same order, so a list position indexes either one.
     */
    ArrayList<String> starPathArray;
    String[] starPath;
    AssetManager starAssetManager;
    PLSHTOORU_StarAdapter starAdapter;
    Bitmap starBitmap;
    LinearLayout gliterLay;
    RecyclerView gliterRV;
    PLSHTOORU_GliterAdapter gliterAdapter;
    AssetManager gliterAssetManager;
    Bitmap gliterBitmap;
    String[] gliterPath;
    ArrayList<String> gliterPathArray;
    LinearLayout abcLay;
    RecyclerView abcRV;
    ArrayList<String> abcPathArray;
    String[] abcPath;
    PLSHTOORU_StarAdapter abcAdapter;
    AssetManager abcAssetManager;
    Bitmap abcBitmap;
    ImageView done;
    ImageView back;


    RelativeLayout stickerLay;
    RelativeLayout stickerPop;
    GridView stickerGrid;
    ArrayList<String> stickerPathArray;
    String[] stickerPath;
    Bitmap stickerBitmap;
    /**
     * The unfiltered source copied from the cropper. Filter always renders from this bitmap, so
     * choosing a second filter replaces the first instead of stacking on it.
     */
    public static Bitmap mBitmap;
    AssetManager sAssetManager;
    PLSHTOORU_StickerAdapter adp;
    /**
     * The bitmap currently shown in frameImg. It starts as the same object as mBitmap, and Filter
     * replaces it with each filtered render.
     */
    public static Bitmap bitmapCopy;
    /**
     * The file written by the last successful SaveAsync run. It is public static, so it can be
     * read without an instance.
     */
    public static File resultingfile;
    ImageView gliterIV;
    ImageView frameImg;

    /**
     * Stacking order of the added stickers, last entry on top. addSticker appends, onTop moves an
     * entry to the end, and a delete removes it.
     */
    private ArrayList<View> mViews;
    private Animation zoomInScale;
    private Animation zoomOutScale;


    LinearLayout textStickerLay;
    RecyclerView styleRecyclerView;
    EditText edtSticker;
    LinearLayout tDone;
    LinearLayout ffLay;
    LinearLayout fontStyleLay;
    String[] txtStylePath;
    PLSHTOORU_ColorSeekBar colorSeek;

    LinearLayout hFilterLay;
    HorizontalScrollView hscrollFilter;
    private LayoutInflater mInflaterFil;
    GPUImage gpuImage;
    /**
     * True on a new instance; FilterLoader sets it to false once the filter strip has been built.
     */
    boolean first = true;
    /**
     * The position in this list is the filter index. initFil stores it as each thumbnail's view
     * id, and filterClick receives it back as filPos.
     */
    ArrayList<GPUImageFilter> allFilters = new ArrayList<>();
    AssetManager assetManagerFil;
    /**
     * The filter index picked last. It is written on the main thread by filterClick and read by
     * Filter.doInBackground.
     */
    int filPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_editor);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        init();
    }

    /**
     * The order here matters. initStar must run before initGliter, because the glitter listing
     * reads starAssetManager. The buttons that setLayout resizes must be found before setLayout
     * runs at the end.
     */
    void init() {
        top = findViewById(R.id.top);
        bottomLay = findViewById(R.id.bottomLay);
        bottom = findViewById(R.id.bottom);

        frame = findViewById(R.id.frame);
        gliterIV = findViewById(R.id.gliterIV);
        frameImg = findViewById(R.id.frameImg);

        btnStar = findViewById(R.id.btnStar);
        btnStar.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        done = findViewById(R.id.done);
        done.setOnClickListener(this);


        stickerLay = findViewById(R.id.stickerLay);
        stickerPop = findViewById(R.id.stickerPop);
        btnSticker = findViewById(R.id.btnSticker);
        btnSticker.setOnClickListener(this);
        // The cropper's static bitmap is read directly, so that activity must have set it before
        // this one starts.
        mBitmap = PLSHTOORU_CropperActivity.mBitmap;
        bitmapCopy = mBitmap;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int sWidth = displayMetrics.widthPixels;

        frameImg.setImageBitmap(bitmapCopy);
        frameImg.setOnTouchListener(new com.melnevex.redfortphotoframes.multitouch.PLSHTOORU_MultiTouchListener());

        // The frame is made a square as wide as the screen, e.g. 1080x1080 on a 1080-pixel-wide
        // display, whatever the layout file says.
        ViewGroup.LayoutParams para = frame.getLayoutParams();
        para.height = sWidth;
        para.width = sWidth;
        frame.setLayoutParams(para);

        initSticker();
        initStar();
        initGliter();
        initABC();

        // Tapping the dim area of the sticker panel closes it. The grid's item clicks are handled
        // separately in initSticker.
        stickerLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stickerLay.setVisibility(View.GONE);
            }
        });
        btnFilter = findViewById(R.id.btnFilter);
        btnFilter.setOnClickListener(this);
        btnText = findViewById(R.id.btnText);
        btnText.setOnClickListener(this);
        btnGliter = findViewById(R.id.btnGliter);
        btnGliter.setOnClickListener(this);
        btnABC = findViewById(R.id.btnABC);
        btnABC.setOnClickListener(this);

        initFonts();

        // The filter strip is built off the main thread behind a non-cancellable dialog, so a slow
        // first render does not block onCreate.
        if (first) {
            new FilterLoader().execute();
        }

        setLayout();
    }

    /**
     * Every size is scaled from a 1080x1920 design, multiplying first and then dividing in
     * integers. On a 720x1280 screen the top bar is 1280*150/1920 = 100 px high, and each tool
     * button is 720*170/1080 = 113 px (113.3 truncated) by 1280*180/1920 = 120 px.
     */
    void setLayout() {
        RelativeLayout.LayoutParams paramTopRL = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels * (150) / 1920);
        top.setLayoutParams(paramTopRL);

        LinearLayout.LayoutParams paramTopLL = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * (90) / 1080, getResources().getDisplayMetrics().heightPixels * (90) / 1920);
        back.setLayoutParams(paramTopLL);
        done.setLayoutParams(paramTopLL);

        LinearLayout.LayoutParams paramLL = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels * (215) / 1920);
        bottomLay.setLayoutParams(paramLL);

        LinearLayout.LayoutParams paramsBtns = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * (170) / 1080, getResources().getDisplayMetrics().heightPixels * (180) / 1920);

        btnGliter.setLayoutParams(paramsBtns);
        btnABC.setLayoutParams(paramsBtns);
        btnFilter.setLayoutParams(paramsBtns);
        btnStar.setLayoutParams(paramsBtns);
        btnSticker.setLayoutParams(paramsBtns);
        btnText.setLayoutParams(paramsBtns);


    }

    /**
     * The text field is turned into an image as it currently looks, with its chosen font and
     * colour, and added as an ordinary sticker. The text can't be edited after it is placed.
     */
    public void enterText() {
        Bitmap b = getBitmapFromView(edtSticker);
        addSticker(b);
    }

    /**
     * The view must already be laid out. A zero width or height makes Bitmap.createBitmap throw.
     * The background drawable is painted first and the view is drawn over it on a transparent
     * ARGB_8888 canvas.
     */
    public Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(returnedBitmap);
        android.graphics.drawable.Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(android.graphics.Color.TRANSPARENT);
        }
        view.draw(canvas);
        return returnedBitmap;
    }


    /**
     * Sets up the text panel. Picking a font or moving the colour bar changes only edtSticker
     * until tDone turns it into a sticker.
     */
    public void initFonts() {
        textStickerLay = findViewById(R.id.textStickerLay);
        styleRecyclerView = findViewById(R.id.styleRecyclerView);
        edtSticker = findViewById(R.id.edtSticker);
        tDone = findViewById(R.id.tDone);
        ffLay = findViewById(R.id.ffLay);
        // The font strip bar is 121/1920 of the screen height, e.g. 1280*121/1920 = 80 px on a
        // 1280-pixel-tall screen.
        LinearLayout.LayoutParams paramLL = new LinearLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, getResources().getDisplayMetrics().heightPixels * (121) / 1920);
        ffLay.setLayoutParams(paramLL);

        fontStyleLay = findViewById(R.id.fontStyleLay);
        try {
            // If listing the fonts folder fails, the catch skips the whole adapter setup and the
            // style list stays empty.
            txtStylePath = getAssets().list("fonts");
            PLSHTOORU_FontStyleAdapter adapter = new PLSHTOORU_FontStyleAdapter(txtStylePath, this, new PLSHTOORU_CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    // The position indexes txtStylePath, the same array the adapter was built
                    // from, so the typeface matches the tapped entry.
                    edtSticker.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/" + txtStylePath[position]));
                }
            });
            styleRecyclerView.setLayoutManager(new LinearLayoutManager(PLSHTOORU_ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false));
            styleRecyclerView.setItemAnimator(new DefaultItemAnimator());
            styleRecyclerView.setAdapter(adapter);
        } catch (IOException e) {
            e.printStackTrace();
        }

        colorSeek = findViewById(R.id.colorSeek);
        colorSeek.setOnColorChangeListener(new PLSHTOORU_ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color) {
                edtSticker.setTextColor(color);
            }
        });

        tDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least two characters; a single character gets the same toast as empty
                // input.
                if (edtSticker.getText().length() > 1) {
                    enterText();
                    // The keyboard is hidden before the panel is hidden, using the text field's
                    // window token.
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(edtSticker.getWindowToken(), 0);
                    textStickerLay.setVisibility(View.GONE);
                } else {
                    Toast.makeText(PLSHTOORU_ImageEditorActivity.this, "Enter Text....", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The glitter choice sets the single gliterIV overlay instead of adding a sticker, so each
     * pick replaces the previous one.
     */
    void initGliter() {
        gliterLay = findViewById(R.id.gliterLay);
        gliterRV = findViewById(R.id.gliterRV);
        gliterPathArray = new ArrayList<>();
        gliterAssetManager = getAssets();
        try {
            gliterPath = starAssetManager.list("gliter");
        } catch (IOException e1) {
        }
        try {
            // If the listing failed, gliterPath is null, and the for-each throws a
            // NullPointerException that is swallowed here, leaving the adapter with an empty list.
            for (String strImageName : gliterPath) {
                gliterPathArray.add("gliter/" + strImageName);
            }
        } catch (Exception e1) {
        }
        try {
            if (gliterPathArray != null) {
                gliterAdapter = new PLSHTOORU_GliterAdapter(gliterPathArray, this, new PLSHTOORU_CustomItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        try {
                            // A failed decode leaves gliterBitmap at its previous value, so the
                            // overlay shows the last good choice.
                            gliterBitmap = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("gliter/" + gliterPath[position]));

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        gliterIV.setImageBitmap(gliterBitmap);
                    }
                });
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PLSHTOORU_ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
                gliterRV.setLayoutManager(mLayoutManager);
                gliterRV.setItemAnimator(new DefaultItemAnimator());
                gliterRV.setAdapter(gliterAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The first glitter asset is shown from the start; this read assumes the folder has at
            // least one entry.
            gliterBitmap = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("gliter/" + gliterPath[0]));
        } catch (IOException e) {
            e.printStackTrace();
        }
        gliterIV.setImageBitmap(gliterBitmap);
    }

    /**
     * Unlike glitter, each star pick creates a new sticker through addSticker, so the same star
     * can be placed many times.
     */
    void initStar() {
        starLay = findViewById(R.id.starLay);
        starRV = findViewById(R.id.starRV);
        starPathArray = new ArrayList<>();
        starAssetManager = getAssets();
        try {
            starPath = starAssetManager.list("star");
        } catch (IOException e1) {
        }
        try {
            for (String strImageName : starPath) {
                starPathArray.add("star/" + strImageName);
            }
        } catch (Exception e1) {
        }
        try {
            if (starPathArray != null) {
                starAdapter = new PLSHTOORU_StarAdapter(starPathArray, this, new PLSHTOORU_CustomItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        try {
                            // If the decode throws, starBitmap keeps the previous pick, and that
                            // bitmap (or null before any pick) is what addSticker receives.
                            starBitmap = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("star/" + starPath[position]));

                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        addSticker(starBitmap);
                    }
                });
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PLSHTOORU_ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
                starRV.setLayoutManager(mLayoutManager);
                starRV.setItemAnimator(new DefaultItemAnimator());
                starRV.setAdapter(starAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the star adapter class for the "abc" asset folder. Picks are added as stickers in the
     * same way as stars.
     */
    void initABC() {
        abcLay = findViewById(R.id.abcLay);
        abcRV = findViewById(R.id.abcRV);
        abcPathArray = new ArrayList<>();
        abcAssetManager = getAssets();
        try {
            abcPath = abcAssetManager.list("abc");
        } catch (IOException e1) {
        }
        try {
            for (String strImageName : abcPath) {
                abcPathArray.add("abc/" + strImageName);
            }
        } catch (Exception e1) {
        }
        try {
            if (abcPathArray != null) {
                abcAdapter = new PLSHTOORU_StarAdapter(abcPathArray, this, new PLSHTOORU_CustomItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        try {
                            abcBitmap = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("abc/" + abcPath[position]));
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                        addSticker(abcBitmap);
                    }
                });
                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PLSHTOORU_ImageEditorActivity.this, LinearLayoutManager.HORIZONTAL, false);
                abcRV.setLayoutManager(mLayoutManager);
                abcRV.setItemAnimator(new DefaultItemAnimator());
                abcRV.setAdapter(abcAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.done:
                // Edit mode is cleared before the snapshot, so the sticker being edited is
                // captured in its normal state.
                mTouch();
                new SaveAsync().execute();
                break;
            case R.id.btnGliter:
                // hscrollFilter is assigned inside initFil, which runs in FilterLoader, so this
                // needs that task to have got that far.
                hscrollFilter.setVisibility(View.GONE);
                textStickerLay.setVisibility(View.GONE);
                stickerLay.setVisibility(View.GONE);
                starLay.setVisibility(View.GONE);
                abcLay.setVisibility(View.GONE);
                if (gliterLay.getVisibility() == View.GONE) {
                    gliterLay.setVisibility(View.VISIBLE);
                } else {
                    gliterLay.setVisibility(View.GONE);
                }
                break;
            case R.id.btnStar:
                hscrollFilter.setVisibility(View.GONE);
                textStickerLay.setVisibility(View.GONE);
                stickerLay.setVisibility(View.GONE);
                gliterLay.setVisibility(View.GONE);
                abcLay.setVisibility(View.GONE);
                if (starLay.getVisibility() == View.GONE) {
                    starLay.setVisibility(View.VISIBLE);
                } else {
                    starLay.setVisibility(View.GONE);
                }
                break;
            case R.id.btnFilter:
                textStickerLay.setVisibility(View.GONE);
                starLay.setVisibility(View.GONE);
                stickerLay.setVisibility(View.GONE);
                gliterLay.setVisibility(View.GONE);
                abcLay.setVisibility(View.GONE);
                if (hscrollFilter.getVisibility() == View.GONE) {
                    hscrollFilter.setVisibility(View.VISIBLE);
                } else {
                    hscrollFilter.setVisibility(View.GONE);
                }
                break;
            // The sticker panel is only ever shown here. It closes through its backdrop tap, a
            // grid pick or the back key.
            case R.id.btnSticker:
                hscrollFilter.setVisibility(View.GONE);
                textStickerLay.setVisibility(View.GONE);
                starLay.setVisibility(View.GONE);
                gliterLay.setVisibility(View.GONE);
                abcLay.setVisibility(View.GONE);
                stickerLay.setVisibility(View.VISIBLE);
                break;
            case R.id.btnABC:
                hscrollFilter.setVisibility(View.GONE);
                textStickerLay.setVisibility(View.GONE);
                stickerLay.setVisibility(View.GONE);
                starLay.setVisibility(View.GONE);
                gliterLay.setVisibility(View.GONE);
                if (abcLay.getVisibility() == View.GONE) {
                    abcLay.setVisibility(View.VISIBLE);
                } else {
                    abcLay.setVisibility(View.GONE);
                }
                break;
            case R.id.btnText:
                hscrollFilter.setVisibility(View.GONE);
                starLay.setVisibility(View.GONE);
                stickerLay.setVisibility(View.GONE);
                gliterLay.setVisibility(View.GONE);
                abcLay.setVisibility(View.GONE);
                if (textStickerLay.getVisibility() == View.GONE) {
                    textStickerLay.setVisibility(View.VISIBLE);
                } else {
                    textStickerLay.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open sticker panel; only when that panel is hidden does it leave
        // the screen.
        if (stickerLay.getVisibility() == View.VISIBLE) {
            stickerLay.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
            // After the activity finishes, the main screen is started again; with
            // FLAG_ACTIVITY_CLEAR_TOP, activities above an existing main instance in the task are
            // cleared.
            gotoMain();
        }
    }

    public void gotoMain() {
        Intent intent = new Intent(getApplicationContext(), PLSHTOORU_MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Loads both scale animations before any sticker can be added, creates the empty mViews list,
     * and fills the grid from the "love" asset folder.
     */
    void initSticker() {
        zoomInScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_in);
        zoomOutScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_out);

        mViews = new ArrayList<>();

        stickerGrid = findViewById(R.id.stickerGrid);
        stickerPathArray = new ArrayList<>();
        sAssetManager = getAssets();
        try {
            stickerPath = sAssetManager.list("love");
        } catch (IOException e1) {
        }
        try {
            // A null stickerPath from a failed listing throws here, the exception is swallowed,
            // and the grid gets an empty list.
            for (String strImageName : stickerPath) {
                stickerPathArray.add("love/" + strImageName);
            }
        } catch (Exception e1) {
        }
        try {
            if (stickerPathArray != null) {
                adp = new PLSHTOORU_StickerAdapter(PLSHTOORU_ImageEditorActivity.this, stickerPathArray);
                stickerGrid.setAdapter(adp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        stickerGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                try {
                    // The grid position indexes stickerPath, which lists the names in the same
                    // order as stickerPathArray.
                    stickerBitmap = BitmapFactory.decodeStream(getApplicationContext().getAssets().open("love/" + stickerPath[i]));

                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                addSticker(stickerBitmap);
                stickerLay.setVisibility(View.GONE);
            }
        });
        // The popup is 900x930 on the 1080x1920 design, e.g. 720*900/1080 = 600 by 1280*930/1920 =
        // 620 px on a 720x1280 screen.
        RelativeLayout.LayoutParams paramSticker = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * (900) / 1080, getResources().getDisplayMetrics().heightPixels * (930) / 1920);
        stickerPop.setLayoutParams(paramSticker);
    }

    /**
     * Wraps the bitmap in a new sticker view that covers the whole frame, adds it on top, and
     * makes it the one in edit. The listener ties the sticker's delete, select and bring-to-front
     * gestures back to mViews and mCurrentView.
     */
    public void addSticker(Bitmap b) {
        final PLSHTOORU_StickerView stickerView = new PLSHTOORU_StickerView(PLSHTOORU_ImageEditorActivity.this);
        stickerView.setImageBitmap(b);
        stickerView.setOperationListener(new PLSHTOORU_StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker leaves mViews at once but leaves the frame only when the zoom-in
                // animation ends. Each delete loads its own zoomInScale, so a second delete while
                // one runs does not take over the first one's listener.
                mViews.remove(stickerView);
                zoomInScale = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.scale_zoom_in);
                mCurrentView.startAnimation(zoomInScale);
                zoomInScale.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        frame.removeView(stickerView);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
            }

            // Moves edit mode from the current sticker to the touched one. It calls mCurrentView
            // without a null check, since setCurrentEdit has already set it when the first sticker
            // was added.
            @Override
            public void onEdit(PLSHTOORU_StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);

            }

            @Override
            public void onTop(PLSHTOORU_StickerView stickerView) {
                // The sticker moves to the end of mViews and is drawn above the frame's other
                // children.
                int position = mViews.indexOf(stickerView);
                // For [A, B, C], onTop(A) removes index 0, which leaves [B, C], then appends A to
                // give [B, C, A]. A sticker already last returns at once.
                if (position == mViews.size() - 1) {
                    return;
                }
                PLSHTOORU_StickerView stickerTemp = (PLSHTOORU_StickerView) mViews.remove(position);
                mViews.add(mViews.size(), stickerTemp);
                stickerTemp.bringToFront();
            }
        });
        // The frame's current size is used, so it must already be laid out; stickers are added
        // only from user taps, after layout.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(frame.getWidth(), frame.getHeight());
        frame.addView(stickerView, lp);
        mViews.add(stickerView);
        // The new sticker takes edit mode, and the previous one loses it.
        setCurrentEdit(stickerView);
        // zoomOutScale is one shared Animation object loaded in initSticker. Each add restarts it
        // on the new view, and its listener does nothing.
        stickerView.startAnimation(zoomOutScale);
        zoomOutScale.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Clears edit mode on the previous sticker, if any, before marking the new one, so only one
     * sticker is in edit at a time.
     */
    private void setCurrentEdit(PLSHTOORU_StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    /**
     * Takes a View so it fits a click callback; the view is ignored.
     */
    public void mainTouch(View view) {
        mTouch();
    }

    /**
     * Only the flag changes. mCurrentView still points at the sticker, so a later onEdit can clear
     * it again without a null check.
     */
    public void mTouch() {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
    }

    /**
     * Builds the filter list and a thumbnail for each entry. It is called from
     * FilterLoader.doInBackground, and only the final addView is posted to the main thread.
     */
    public void initFil() {
        mInflaterFil = LayoutInflater.from(PLSHTOORU_ImageEditorActivity.this);

        hFilterLay = findViewById(R.id.hFilterLay);
        hscrollFilter = findViewById(R.id.hscrollFilter);
        assetManagerFil = getAssets();

        // One GPUImage is shared by the thumbnails and by Filter; each use sets its filter
        // immediately before rendering.
        gpuImage = new GPUImage(getApplicationContext());
        // Index 0 is the plain GPUImageFilter, so choosing the first thumbnail renders mBitmap
        // without an effect.
        allFilters.add(new GPUImageFilter());
        allFilters.add(new IF1977Filter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFAmaroFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFBrannanFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFEarlybirdFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFHefeFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFHudsonFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFInkwellFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFLomoFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFLordKelvinFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFNashvilleFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFRiseFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFSierraFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFSutroFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFToasterFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFValenciaFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFWaldenFilter(PLSHTOORU_ImageEditorActivity.this));
        allFilters.add(new IFXprollFilter(PLSHTOORU_ImageEditorActivity.this));

        // Every thumbnail shows the same bundled flower image with its filter applied, not the
        // user's photo.
        Bitmap filterBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.flower)).getBitmap();
        // allFilters holds 18 entries here (the plain filter plus 17 effects), so the strip gets
        // 18 thumbnails with ids 0 to 17.
        for (int j = 0; j < allFilters.size(); j++) {
            View view = mInflaterFil.inflate(R.layout.row_hori, null);
            ImageView iv = view.findViewById(R.id.hor_image_item);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // the view id holds the filter index used on click
            iv.setId(j);
            filterBitmaps(iv, filterBitmap, j);
            iv.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ResourceType")
                @Override
                public void onClick(View v) {
                    filterClick(v.getId());
                }
            });
            RelativeLayout filLay = view.findViewById(R.id.filLay);
            // Each thumbnail box is 164/1080 of the width by 164/1920 of the height, e.g. 109 by
            // 109 px on 720x1280, with a fixed 10 px left margin.
            RelativeLayout.LayoutParams paramFil = new RelativeLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels * (164) / 1080, getResources().getDisplayMetrics().heightPixels * (164) / 1920);
            paramFil.leftMargin = 10;
            paramFil.addRule(RelativeLayout.END_OF);
            filLay.setLayoutParams(paramFil);
            // The strip is part of the shown views, which only the main thread may change.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    hFilterLay.addView(view);
                }
            });
        }
    }

    /**
     * Renders synchronously; it sets the shared gpuImage's filter first, so it must not overlap
     * another render on that object.
     */
    public void filterBitmaps(ImageView iv, Bitmap bitmap, int pos) {
        gpuImage.setFilter(allFilters.get(pos));
        iv.setImageBitmap(gpuImage.getBitmapWithFilterApplied(bitmap));
    }

    /**
     * The index is stored in a field before the task starts, because Filter takes no parameters
     * and reads filPos in the background.
     */
    public void filterClick(int pos) {
        filPos = pos;
        new Filter().execute();
    }

    /**
     * Applies the chosen filter to the full-size source behind a non-cancellable dialog and shows
     * the result when it is done.
     */
    class Filter extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(PLSHTOORU_ImageEditorActivity.this);
            pd.setMessage("Loading....");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            gpuImage.setFilter(allFilters.get(filPos));
            // Rendering from mBitmap instead of bitmapCopy is what keeps filters from stacking.
            bitmapCopy = gpuImage.getBitmapWithFilterApplied(mBitmap);

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The view is updated in onPostExecute because that runs on the main thread.
            frameImg.setImageBitmap(bitmapCopy);
            pd.dismiss();
        }
    }

    /**
     * Runs initFil in the background behind a non-cancellable dialog. first becomes false only
     * once the strip has been built.
     */
    class FilterLoader extends AsyncTask<Void, Void, Void> {
        ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(PLSHTOORU_ImageEditorActivity.this);
            progressDialog.setMessage("Loading....");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            initFil();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            first = false;
            progressDialog.dismiss();
        }
    }

    /**
     * Captures the frame with everything drawn in it, writes it as a JPEG under a folder named
     * after the app on external storage, and on success opens the preview.
     */
    class SaveAsync extends AsyncTask<Void, Void, Void> {
        ProgressDialog pd;
        boolean saved;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            pd = new ProgressDialog(PLSHTOORU_ImageEditorActivity.this);
            pd.setMessage("Loading...");
            pd.setCancelable(false);
            pd.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The frame's drawing cache serves as the snapshot, so the file has exactly what the
            // frame shows at its on-screen size.
            frame.setDrawingCacheEnabled(true);
            frame.buildDrawingCache();
            Bitmap bitmap = frame.getDrawingCache();
            String folder = PLSHTOORU_ImageEditorActivity.this.getResources().getString(R.string.app_name);
            try {
                String root = Environment.getExternalStorageDirectory().toString();
                File myDir = new File(root + "/" + folder);
                // mkdirs returns false when the folder already exists, and that result is not
                // checked; a real failure surfaces when the stream is opened.
                myDir.mkdirs();

                // The name is Image-0.jpg through Image-9999.jpg, chosen at random. A repeat of an
                // existing name is drawn again, so no earlier save is replaced.
                Random generator = new Random();
                do {
                    int n = generator.nextInt(10000);
                    String fname = "Image-" + n + ".jpg";

                    resultingfile = new File(myDir, fname);
                } while (resultingfile.exists());
                FileOutputStream Fout = new FileOutputStream(resultingfile);
                try {
                    // saved holds compress's own result, so a failed encode without an exception
                    // still counts as not saved.
                    saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, Fout);
                    Fout.flush();
                } finally {
                    // Closing in finally releases the file even when compress or flush throws; the
                    // outer catch then marks the save as failed.
                    Fout.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                saved = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            pd.dismiss();

            // The preview opens only on a written file.
            if (saved) {
                startActivity(new Intent(PLSHTOORU_ImageEditorActivity.this, PLSHTOORU_PreviewActivity.class));
            } else {
                Toast.makeText(PLSHTOORU_ImageEditorActivity.this, "Image not saved", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
