package com.vellavio.singlecue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.Utils.WifiUtil;
import com.vellavio.singlecue.model.Model;
import com.vellavio.singlecue.model.SingleCue;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches to an existing unit. The units the phone knows are listed by name; picking one makes it
 * the active unit (the first in the list) and reopens the main screen. A unit not listed is reached
 * through its hot spot, as in set-up, keeping the name it already has.
 */
public class SearchSCActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_sc);
        Utils.applyFontRecursive(this, findViewById(R.id.main_layout), Utils.defaultFont);
        Utils.applyFontRecursive(this, findViewById(R.id.title_tv), Utils.titleFont);
        Utils.setupToolbar(this, getString(R.string.title_bar_search_sc));

        List<String> names = new ArrayList<>();
        for (SingleCue singleCue : Model.getInstance(this).getSingleCues().getList()) {
            names.add(singleCue.getName());
        }
        ListView listView = (ListView) findViewById(R.id.search_sc_list);
        listView.setAdapter(new StringListAdapter(this, names));
        listView.setOnItemClickListener(this);
        findViewById(R.id.search_sc_setup_btn).setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Model model = Model.getInstance(this);
        List<SingleCue> singleCues = model.getSingleCues().getList();
        singleCues.add(0, singleCues.remove(position));
        model.saveToSharePreferences(this);
        MainScreenActivity.startMainScreen(this);
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    // Goes to the hot spot connection when Wi-Fi is on, otherwise asks to turn Wi-Fi on first.
    @Override
    public void onClick(View view) {
        Model.getInstance(this).setSingleCueNameIsReadOnly(true);
        startActivity(new WifiUtil(this).isWifiEnabled() ? new Intent(this, SingleCueHotSpotConnectActivity.class)
                : new Intent(this, WifiTurnOnActivity.class));
        overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.settings, menu);
        // This screen only navigates, so the shared settings menu's done item is hidden.
        menu.findItem(R.id.action_done).setVisible(false);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
