/*
 * Robolectric tests for the photo editor screen, driving it only through its views and checking
 * its fields and private state by reflection. Setup hands the editor a 300×300 blue photo through
 * a static field of the cropper activity, holds back the filter-loading task, then runs it on a
 * real thread while the main looper is pumped. The static helpers pump the paused main looper and
 * build multi-pointer touches; the others click list items and read assets for pixel comparisons.
 * Because the photo and the saved file live in static fields, setup resets them before each test.
 */
package com.melnevex.redfortphotoframes.image_editor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melnevex.redfortphotoframes.PLSHTOORU_CropperActivity;
import com.melnevex.redfortphotoframes.PLSHTOORU_MainActivity;
import com.melnevex.redfortphotoframes.PLSHTOORU_PreviewActivity;
import com.melnevex.redfortphotoframes.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.ReflectionHelpers.getField;

@RunWith(RobolectricTestRunner.class)
public class PLSHTOORU_ImageEditorActivityTest {
    PLSHTOORU_ImageEditorActivity activity;
    /**
     * The activity's own sticker list, read once in setup. Later adds, removes and reorders show
     * in it as long as the activity keeps the same list object.
     */
    List<View> mViews;

    /**
     * Runs the main looper, layout included, until the condition holds, for work done on other
     * threads.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 500 tries with 10 ms sleeps each. The final assert turns a timeout into a test
        // failure instead of a silent return.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.call());
    }

    /**
     * Runs what is due on the main looper in the next 20 ms, a layout pass among it.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /**
     * Dispatches a touch to the view with one pointer for each x, y pair.
     */
    static boolean touch(View view, int action, float... xy) {
        // Integer division drops an odd trailing value: four floats give two pointers.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Ids run 0 to n-1, so each pointer's id equals its index in the event.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Down and event times, meta and button state, device id, edge flags, source and flags are
        // all 0; x and y precision are 1. For a second finger the caller encodes the pointer index
        // into the action.
        return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static Bitmap shown(ImageView view) {
        // Fails with ClassCastException when the drawable is not a BitmapDrawable, and with
        // NullPointerException when there is none.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    Bitmap asset(String path) throws Exception {
        return BitmapFactory.decodeStream(activity.getAssets().open(path));
    }

    void open(View button) throws Exception {
        button.performClick();
        idle();
    }

    void tapItem(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null until the item is laid out. Callers open the
        // panel first so that idle() has run a layout pass. The idle() afterwards runs work the
        // click posts.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    static boolean inEdit(View sticker) {
        // Reflection reads the sticker's private flag, which is unboxed to the boolean return.
        return getField(sticker, "isInEdit");
    }

    @Before
    public void openEditor() throws Exception {
        Bitmap photo = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // The editor shows this very object at start, as the first test checks with assertSame.
        PLSHTOORU_CropperActivity.mBitmap = photo;
        // Cleared so the save test sees only a file written in its own run.
        PLSHTOORU_ImageEditorActivity.resultingfile = null;
        // The filter loader is held back until the strip, shown like any view of the screen,
        // fails an add made off the main thread.
        List<Runnable> loader = new ArrayList<>();
        // AsyncTasks started during setup are queued in the list instead of run. Clearing the
        // override afterwards lets tasks started by the tests run normally.
        ShadowPausedAsyncTask.overrideExecutor(loader::add);
        activity = Robolectric.buildActivity(PLSHTOORU_ImageEditorActivity.class).setup().get();
        ShadowPausedAsyncTask.overrideExecutor(null);
        mViews = getField(activity, "mViews");
        ((ViewGroup) activity.findViewById(R.id.hFilterLay)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // A failed assertion here on the loader thread ends that thread. The activity's
                // first flag then stays set, and the waitFor below fails the setup.
                assertSame(Looper.getMainLooper(), Looper.myLooper());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The first queued task is the filter loader. It runs on its own thread while waitFor
        // pumps the main looper, so work it posts back to the main thread still runs.
        new Thread(loader.get(0)).start();
        waitFor(() -> !activity.first);
    }

    @Test
    public void startFillsFrameListsAndFilterStrip() throws Exception {
        // The frame is a square whose side is the screen width.
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, activity.frame.getWidth());
        assertEquals(width, activity.frame.getHeight());
        assertSame(PLSHTOORU_CropperActivity.mBitmap, shown(activity.frameImg));
        // With nothing tapped, the first glitter asset is the overlay.
        assertTrue(asset("gliter/" + activity.gliterPath[0]).sameAs(shown(activity.gliterIV)));
        assertEquals(3, activity.stickerGrid.getAdapter().getCount());
        assertEquals(3, activity.starRV.getAdapter().getItemCount());
        assertEquals(3, activity.abcRV.getAdapter().getItemCount());
        assertEquals(3, activity.gliterRV.getAdapter().getItemCount());
        assertEquals(2, activity.styleRecyclerView.getAdapter().getItemCount());
        // The latest dialog shown during start is closed once loading ends.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The strip holds 18 filter tiles. The filter test relies on each child j holding an
        // ImageView whose id is j.
        assertEquals(18, activity.hFilterLay.getChildCount());
    }

    @Test
    public void eachPanelButtonShowsOnlyItsPanelAndToggles() throws Exception {
        View[] buttons = {activity.btnStar, activity.btnABC, activity.btnGliter, activity.btnText, activity.btnFilter};
        View[] panels = {activity.starLay, activity.abcLay, activity.gliterLay, activity.textStickerLay, activity.hscrollFilter};
        // The sticker panel is opened first, so each other button must hide it.
        activity.btnSticker.performClick();
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].performClick();
            assertEquals(View.GONE, activity.stickerLay.getVisibility());
            for (int j = 0; j < panels.length; j++) {
                // Exactly one panel is visible: the one matching the button.
                assertEquals(i == j ? View.VISIBLE : View.GONE, panels[j].getVisibility());
            }
            buttons[i].performClick();
            assertEquals(View.GONE, panels[i].getVisibility());
        }
        activity.btnSticker.performClick();
        assertEquals(View.VISIBLE, activity.stickerLay.getVisibility());
        // Tapping the sticker panel itself closes it.
        activity.stickerLay.performClick();
        assertEquals(View.GONE, activity.stickerLay.getVisibility());
    }

    @Test
    public void glitterTapReplacesOverlay() throws Exception {
        open(activity.btnGliter);
        tapItem(activity.gliterRV, 2);
        assertTrue(asset("gliter/" + activity.gliterPath[2]).sameAs(shown(activity.gliterIV)));
    }

    @Test
    public void tilesAddSelectedStickers() throws Exception {
        open(activity.btnStar);
        // Two taps on the same tile add two separate stickers. mViews ends as star, star, abc,
        // then grid item 2, and only the newest is in edit.
        tapItem(activity.starRV, 0);
        tapItem(activity.starRV, 0);
        open(activity.btnABC);
        tapItem(activity.abcRV, 1);
        open(activity.btnSticker);
        // No view, position 2, id 2.
        activity.stickerGrid.performItemClick(null, 2, 2);
        assertEquals(View.GONE, activity.stickerLay.getVisibility());
        assertEquals(4, mViews.size());
        for (View sticker : mViews) {
            assertSame(activity.frame, sticker.getParent());
            assertEquals(sticker == mViews.get(3), inEdit(sticker));
        }
        // Grid items come from the love folder, while the abc sticker is the third entry.
        assertTrue(asset("love/" + activity.stickerPath[2]).sameAs(getField(mViews.get(3), "mBitmap")));
        assertTrue(asset("abc/" + activity.abcPath[1]).sameAs(getField(mViews.get(2), "mBitmap")));
    }

    @Test
    public void textDoneAddsTextStickerInPickedFont() throws Exception {
        open(activity.btnText);
        Typeface before = activity.edtSticker.getTypeface();
        tapItem(activity.styleRecyclerView, 1);
        assertNotSame(before, activity.edtSticker.getTypeface());
        // A one-character text is rejected with a toast and adds nothing; "Hello" is accepted and
        // closes the panel.
        activity.edtSticker.setText("a");
        activity.tDone.performClick();
        assertEquals("Enter Text....", ShadowToast.getTextOfLatestToast());
        assertEquals(0, mViews.size());
        activity.edtSticker.setText("Hello");
        activity.tDone.performClick();
        assertEquals(1, mViews.size());
        assertEquals(View.GONE, activity.textStickerLay.getVisibility());
    }

    @Test
    public void colourBarGivesTextItsColour() throws Exception {
        open(activity.btnText);
        View bar = activity.colorSeek;
        // x = -5 lies left of the bar, giving black; a width + 5 lies right of it, giving white;
        // the middle gives pure green.
        touch(bar, MotionEvent.ACTION_DOWN, -5, 10);
        assertEquals(Color.BLACK, activity.edtSticker.getCurrentTextColor());
        // Near the left end: between black and red; near the right end: between blue and white.
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.1f, 10);
        int color = activity.edtSticker.getCurrentTextColor();
        // Masking with 0xFFFF checks that green and blue are both 0, so only red is partly on.
        assertTrue(Color.red(color) > 0 && Color.red(color) < 255 && (color & 0xFFFF) == 0);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() / 2f, 10);
        assertEquals(Color.GREEN, activity.edtSticker.getCurrentTextColor());
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.9f, 10);
        color = activity.edtSticker.getCurrentTextColor();
        // Red equal to green with blue full means blue blended toward white.
        assertTrue(Color.red(color) > 0 && Color.red(color) < 255 && Color.green(color) == Color.red(color) && Color.blue(color) == 255);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() + 5, 10);
        assertEquals(Color.WHITE, activity.edtSticker.getCurrentTextColor());
    }

    @Test
    public void stickerTapSelectsDragMovesDeleteRemoves() throws Exception {
        open(activity.btnStar);
        tapItem(activity.starRV, 0);
        tapItem(activity.starRV, 1);
        View first = mViews.get(0), second = mViews.get(1);
        // Because the frame is square, c is the centre on both axes.
        float c = activity.frame.getWidth() / 2f;
        // Drags the second sticker off the centre, so a tap there misses it and reaches the first.
        assertTrue(touch(activity.frame, MotionEvent.ACTION_DOWN, c, c));
        touch(activity.frame, MotionEvent.ACTION_MOVE, c + c, c);
        touch(activity.frame, MotionEvent.ACTION_UP, c + c, c);
        touch(activity.frame, MotionEvent.ACTION_DOWN, c, c);
        touch(activity.frame, MotionEvent.ACTION_UP, c, c);
        assertTrue(inEdit(first));
        assertFalse(inEdit(second));
        // Selecting a sticker moves it to the end of mViews: first is now at index 1.
        assertSame(first, mViews.get(1));
        // Its delete control sits on its top-left corner: the sticker is half the frame, centred.
        touch(activity.frame, MotionEvent.ACTION_DOWN, c / 2, c / 2);
        // The list shrinks at once, while the view leaves the frame later, hence the waitFor.
        assertEquals(1, mViews.size());
        waitFor(() -> first.getParent() == null);
        assertSame(activity.frame, second.getParent());
        ((View) activity.frame.getParent()).performClick();
        assertFalse(inEdit(second));
    }

    @Test
    public void twoFingersScaleAndRotateSticker() throws Exception {
        open(activity.btnStar);
        tapItem(activity.starRV, 0);
        float c = activity.frame.getWidth() / 2f;
        touch(activity.frame, MotionEvent.ACTION_DOWN, c, c);
        touch(activity.frame, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), c, c, c + 40, c);
        // The second finger moves from (c+40, c) to (c, c+80). The span grows from 40 to 80, which
        // doubles the scale, and its direction turns from +x to +y, a quarter turn.
        touch(activity.frame, MotionEvent.ACTION_MOVE, c, c, c, c + 80);
        // The bitmap's x axis, first scaled to fit, is now twice as long and turned a quarter.
        float[] axis = {1, 0};
        ((Matrix) getField(mViews.get(0), "matrix")).mapVectors(axis);
        // The sticker starts scaled to half the frame width: fit is c divided by the bitmap width,
        // so (1, 0) maps to (0, 2·fit).
        float fit = c / activity.starBitmap.getWidth();
        assertEquals(0, axis[0], 0.01);
        assertEquals(2 * fit, axis[1], 0.01);
    }

    @Test
    public void photoPansWithOneFingerAndZoomsWithTwo() throws Exception {
        ImageView photo = activity.frameImg;
        touch(photo, MotionEvent.ACTION_DOWN, 100, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 150, 130);
        // A one-finger drag from (100,100) to (150,130) pans the photo by (50, 30).
        assertEquals(50, photo.getTranslationX(), 0.01);
        assertEquals(30, photo.getTranslationY(), 0.01);
        touch(photo, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100);
        touch(photo, MotionEvent.ACTION_MOVE, 100, 100, 100, 300);
        // The fingers go from (100,100),(200,100) to (100,100),(100,300). The span goes from 100
        // to 200, giving scale 2, and the angle turns from 0 to 90 degrees.
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void filterTapShowsFilteredPhoto() throws Exception {
        for (int j = 0; j < activity.allFilters.size(); j++) {
            assertNotNull(((ImageView) activity.hFilterLay.getChildAt(j).findViewById(j)).getDrawable());
        }
        open(activity.btnFilter);
        activity.hFilterLay.getChildAt(5).findViewById(5).performClick();
        // Filtering runs off the main thread, so the test waits until the frame shows something
        // other than the source bitmap.
        waitFor(() -> shown(activity.frameImg) != activity.mBitmap);
        assertSame(activity.allFilters.get(5), getField(activity.gpuImage, "mFilter"));
        assertSame(PLSHTOORU_ImageEditorActivity.bitmapCopy, shown(activity.frameImg));
        // The GPUImage shadow returns an unfiltered copy, so the shown bitmap is a new object with
        // the source's pixels.
        assertTrue(activity.mBitmap.sameAs(PLSHTOORU_ImageEditorActivity.bitmapCopy));
    }

    @Test
    public void doneSavesFrameAsJpegAndOpensPreview() throws Exception {
        open(activity.btnStar);
        tapItem(activity.starRV, 0);
        activity.done.performClick();
        // Done first clears the selection on every sticker.
        assertFalse(inEdit(mViews.get(0)));
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PLSHTOORU_PreviewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File saved = PLSHTOORU_ImageEditorActivity.resultingfile;
        // The image is saved as Image-<digits>.jpg in the "Red Fort Photo Frames" folder under
        // external storage. It has the frame's exact size.
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Red Fort Photo Frames"), saved.getParentFile());
        assertTrue(saved.getName().matches("Image-\\d+\\.jpg"));
        Bitmap image = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(activity.frame.getWidth(), image.getWidth());
        assertEquals(activity.frame.getHeight(), image.getHeight());
    }

    @Test
    public void backClosesPopupFirstThenBringsMainForward() throws Exception {
        activity.btnSticker.performClick();
        // The first back only closes the open panel. The second finishes the editor and starts the
        // main screen with CLEAR_TOP.
        activity.back.performClick();
        assertEquals(View.GONE, activity.stickerLay.getVisibility());
        assertFalse(activity.isFinishing());
        activity.back.performClick();
        assertTrue(activity.isFinishing());
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(PLSHTOORU_MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
