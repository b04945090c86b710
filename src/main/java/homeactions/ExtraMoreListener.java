package homeactions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ixtedex.videomaker.MainHomeApplicationVideoMaker;
import ixtedex.videomaker.R;

/** More menu, more: the store's search for more apps like this one (by the app's name). */
public class ExtraMoreListener implements View.OnClickListener {
    public final MainHomeApplicationVideoMaker home;

    public ExtraMoreListener(MainHomeApplicationVideoMaker home) {
        this.home = home;
    }

    @Override
    public void onClick(View view) {
        home.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/search?c=apps&q=" + Uri.encode(home.getString(R.string.app_name)))));
    }
}
