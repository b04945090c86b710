package ixtedex.videomaker;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.prinoRix.inappbillingVideoMaker.RemoveAdsActivity;
import com.prinoRix.inappbillingVideoMaker.Subscriptions;

/**
 * Settings, opened by the home screen's settings button: how often the reminder comes
 * (SharePreferencesUtils/TimeReloadNotify in ms, 0 for none, read by the home screen and
 * ReminderBroadcast; each option's tag holds its value), and the ways into RemoveAdsActivity and
 * Subscriptions.
 */
public class SettingsMainVideoMaker extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public SharedPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_videomaker);
        preferences = getSharedPreferences("SharePreferencesUtils", Context.MODE_PRIVATE);
        RadioGroup interval = findViewById(R.id.reminderInterval);
        RadioButton current = interval.findViewWithTag(String.valueOf(preferences.getInt("TimeReloadNotify", 0)));
        if (current != null) {
            current.setChecked(true);
        }
        interval.setOnCheckedChangeListener(this);
        findViewById(R.id.btnRemoveAds).setOnClickListener(this);
        findViewById(R.id.btnSubscriptions).setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String millis = (String) group.findViewById(checkedId).getTag();
        preferences.edit().putInt("TimeReloadNotify", Integer.parseInt(millis)).apply();
    }

    @Override
    public void onClick(View v) {
        startActivity(new Intent(this, v.getId() == R.id.btnRemoveAds ? RemoveAdsActivity.class : Subscriptions.class));
    }
}
