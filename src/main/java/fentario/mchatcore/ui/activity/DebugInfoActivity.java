/*
 * Builds one plain-text report and shows it in a TextView added at runtime to the layout's root
 * view instead of declaring it in XML. onCreateCustom inflates pg_debug_info, takes its first
 * child and appends the text view to it. buildInfo gathers every value on each call, so the report
 * reflects the state at the moment the screen opens.
 */
package fentario.mchatcore.ui.activity;

import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.SettingGeneralBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * Facts about this install for support and testing (from the settings page's debug menu): user,
 * app version, environment, server addresses and device. The text can be selected and copied.
 */
public class DebugInfoActivity extends BaseActivity {

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return null;
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.pg_debug_info);
        // Expects the layout's top view to be a LinearLayout; any other root type would throw
        // ClassCastException here.
        LinearLayout root = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        TextView info = new TextView(this);
        // 16 dp converted to pixels for this screen's density, used on all four sides.
        int padding = Util.getPxFromDp(16);
        info.setPadding(padding, padding, padding, padding);
        info.setTextIsSelectable(true);
        info.setText(buildInfo());
        root.addView(info);
    }

    private String buildInfo() {
        String version;
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, the version line shows empty rather than aborting the
            // report.
            version = "";
        }
        // The general config may be null; the API and websocket lines then show empty instead of
        // throwing.
        SettingGeneralBean general = FireBaseConfigs.getInstance().getSettingGeneralConfig();
        return "User id: " + Configs.GetUserId()
                + "\nVersion: " + version
                + "\nProduction: " + Configs.IsProductionEnv()
                + "\nDebug: " + Configs.IsDebug()
                + "\nAPI: " + (general == null ? "" : general.getTinyApiUrl())
                + "\nWebsocket: " + (general == null ? "" : general.getWebsocketServerIp())
                + "\nLanguage: " + Configs.getLanguage()
                + "\nCountry: " + Configs.getCountry()
                + "\nZone: " + Configs.getZone()
                + "\nDevice: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE;
    }
}
