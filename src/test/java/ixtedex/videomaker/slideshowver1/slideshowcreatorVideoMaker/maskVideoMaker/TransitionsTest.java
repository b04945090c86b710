package ixtedex.videomaker.slideshowver1.slideshowcreatorVideoMaker.maskVideoMaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Each kind of transition, as ImageCreatorService runs it, goes from the current slide to the next. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TransitionsTest {
    static final int W = 40, H = 60, LAST = FinalMaskBitmap2D.frameCount - 1;

    static Bitmap slide(int color) {
        Bitmap bitmap = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /** The 2D mask covers the current slide from the left, more with each step. */
    @Test
    public void flatMaskSweepsAcross() {
        FinalMaskBitmap2D.EFFECT2D effect = THEMES2D.SKEW_RIGHT_MEARGE.getTheme().get(0);
        Bitmap first = effect.getMask(W, H, 1);
        assertEquals(255, Color.alpha(first.getPixel(0, 0)));
        assertEquals(0, Color.alpha(first.getPixel(W / 2, H / 2)));
        Bitmap middle = effect.getMask(W, H, LAST / 2);
        assertEquals(255, Color.alpha(middle.getPixel(2, H / 2)));
        assertEquals(0, Color.alpha(middle.getPixel(W - 2, H / 2)));
        assertEquals(255, Color.alpha(effect.getMask(W, H, LAST).getPixel(W / 2, H / 2)));
    }

    /** The 3D cube turns the current slide away and the next one in. */
    @Test
    public void cubeTurnsToNextSlide() {
        FinalMaskBitmap3D.EFFECT effect = THEMES3D.ROTATE_CUBE.getTheme().get(0);
        Bitmap red = slide(Color.RED), blue = slide(Color.BLUE);
        effect.initBitmaps(red, blue);
        assertEquals(Color.RED, effect.getMask(red, blue, 1).getPixel(W / 2, H / 2));
        Bitmap middle = effect.getMask(red, blue, LAST / 2);
        assertEquals(Color.RED, middle.getPixel(2, H / 2));
        assertEquals(Color.BLUE, middle.getPixel(W - 2, H / 2));
        assertEquals(Color.BLUE, effect.getMask(red, blue, LAST).getPixel(W / 2, H / 2));
    }

    /** The mix grows the next slide from the centre while fading it in. */
    @Test
    public void mixZoomsAndFadesIn() {
        FinalMaskBitmapMix.EFFECT effect = THEMESMIX.ZOOM_FADE.getTheme().get(0);
        Bitmap red = slide(Color.RED), blue = slide(Color.BLUE);
        effect.initBitmaps(red, blue);
        int start = effect.getMask(red, blue, 1, W, H).getPixel(W / 2, H / 2);
        assertTrue(Color.red(start) > 200 && Color.blue(start) < 55);
        Bitmap middle = effect.getMask(red, blue, LAST / 2, W, H);
        assertEquals(Color.RED, middle.getPixel(0, 0));
        int centre = middle.getPixel(W / 2, H / 2);
        assertTrue(Color.red(centre) > 60 && Color.blue(centre) > 60);
        int end = effect.getMask(red, blue, LAST, W, H).getPixel(W / 2, H / 2);
        assertTrue(Color.blue(end) > 200 && Color.red(end) < 55);
    }
}
