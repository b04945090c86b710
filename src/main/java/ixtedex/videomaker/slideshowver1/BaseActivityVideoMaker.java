package ixtedex.videomaker.slideshowver1;

import androidx.appcompat.app.AppCompatActivity;

/** The base of the app's screens that extend it (Subscriptions): an AppCompatActivity. */
public class BaseActivityVideoMaker extends AppCompatActivity {
}
