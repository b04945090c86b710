package listeners;

import com.google.android.gms.ads.AdListener;

/**
 * The viewers' native ad listener (AdManager.showNativeAd): the screen goes on the same whether
 * an ad fills the placeholder or not.
 */
public class AdCallback extends AdListener {
}
