package adcallbacks;

import com.google.android.gms.ads.AdListener;

/** The export screen's native ad: nothing to do when none loads. */
public class AdLoadListener extends AdListener {
}
