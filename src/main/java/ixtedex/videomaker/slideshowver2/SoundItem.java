package ixtedex.videomaker.slideshowver2;

import android.os.CountDownTimer;
import android.view.View;

import ixtedex.videomaker.R;

/**
 * A new project's last step, one second after playback starts (as an opened project's restore):
 * the waiting view hides and the whole-video transition goes on the timeline.
 */
public class SoundItem extends CountDownTimer {
    public final EditorActivityVideoMaker activity;

    public SoundItem(EditorActivityVideoMaker activity) {
        super(1000, 500);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        activity.findViewById(R.id.waitingCreateFolder).setVisibility(View.GONE);
        activity.addFullTransition();
    }
}
