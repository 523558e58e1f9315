/*
 * Shows the category grid in two columns and, on each creation, checks the server for new hacks
 * with two chained Volley requests. The count request goes first, and the full list is fetched
 * only when the server's count exceeds the local one; its tail is then stored. Both listeners run
 * on the main thread and share the one DatabaseHandler and RequestQueue made in onCreate. The
 * options menu opens the feedback form as a fragment over the whole content.
 */
package com.priviro.infotech.dailylifehacks;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.priviro.infotech.dailylifehacks.adapters.HacksCategoryAdapter;
import com.priviro.infotech.dailylifehacks.fragments.FeedbackFragment;
import com.priviro.infotech.dailylifehacks.model.Hacks;
import com.priviro.infotech.dailylifehacks.utils.APIUrl;
import com.priviro.infotech.dailylifehacks.utils.DatabaseHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The start: the grid of categories. It also downloads the hacks that the local store lacks.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate before getHacksCount runs and used by both reply listeners, so the sync must
     * not start before this field is set.
     */
    DatabaseHandler db;
    RequestQueue queue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        RecyclerView rv_categories = (RecyclerView) findViewById(R.id.rv_categories);
        rv_categories.setLayoutManager(new GridLayoutManager(this, 2));
        rv_categories.setAdapter(new HacksCategoryAdapter());

        db = new DatabaseHandler(this);
        queue = Volley.newRequestQueue(this);
        // Starts the sync; the grid is already filled from its adapter and does not wait for the
        // reply.
        getHacksCount();
    }

    private void getHacksCount() {
        // The null error listener means a failed or unreachable request is dropped silently, and
        // the local store stays as it is.
        queue.add(new StringRequest(APIUrl.LIFE_HACKS_COUNT_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Only a server that holds more hacks than the local store is asked for them.
                    if (new JSONObject(response).getInt("size") > db.getHacksCount()) {
                        getHacks();
                    }
                } catch (JSONException e) {
                }
            }
        }, null));
    }

    private void getHacks() {
        queue.add(new StringRequest(APIUrl.LIFE_HACKS_URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // The server lists its hacks oldest first, so the ones past the local count
                    // are those that the store lacks.
                    JSONArray jsonArray = new JSONArray(response);
                    // With 5 rows stored and 7 listed, i runs over 5 and 6 and adds two rows; a
                    // JSONException partway through keeps the rows added before it.
                    for (int i = db.getHacksCount(); i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        Hacks hacks = new Hacks();
                        hacks.setCategory(jsonObject.getString("category"));
                        hacks.setHacks(jsonObject.getString("hacks"));
                        db.addHack(hacks);
                    }
                } catch (JSONException e) {
                }
            }
        }, null));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_contact_us) {
            // Adds the fragment over android.R.id.content, the activity's whole content area, and
            // puts it on the back stack so that Back removes it again.
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new FeedbackFragment())
                    .addToBackStack(null)
                    .commit();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
