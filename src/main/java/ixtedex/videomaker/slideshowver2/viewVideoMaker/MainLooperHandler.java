/*
 * A Handler bound to the given Looper that ignores every message, so anything sent to it is only
 * dequeued.
 */
package ixtedex.videomaker.slideshowver2.viewVideoMaker;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainLooperHandler extends Handler {
  public MainLooperHandler(Looper looper) {
    super(looper);
  }

  @Override
  public final void handleMessage(Message message) {
  }
}
