package adcallbacks;

import com.google.android.gms.ads.AdListener;

/** The render screen's native ad: nothing to do when it loads or fails. */
public class NativeAdHandler extends AdListener {
}
