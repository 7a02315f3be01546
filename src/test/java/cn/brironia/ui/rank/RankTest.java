/*
 * Tests the ranking flow. RankSource fetches a ranking list and passes it to a ContentCallback.
 * The test compares that list with what the test server returns for the same statistics act, then
 * fills an ItemRankView from the list's first entry and checks what each view shows. Other tests
 * cover Titlebar's child views across repeated layouts, and a refused token producing start
 * followed by fail. The rank helper records callback events in arrival order and waits until two
 * are present: the start mark plus one outcome.
 */
package cn.brironia.ui.rank;

import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import cn.brironia.AppTest;
import cn.brironia.ContentCallback;
import cn.brironia.R;
import cn.brironia.ui.rank.model.RankSource;
import cn.brironia.widgets.ItemRankView;
import cn.brironia.widgets.Titlebar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class RankTest extends AppTest {

    @Test
    public void sourceHandsEachListOnAndARowShowsIt() throws Exception {
        String token = logIn();
        // Paired by index with types, so the earn ranking is checked against the benefit act and
        // the drive ranking against the travel score act.
        String[] acts = {"get_benefit_ranking_list", "get_travel_score_ranking_list"};
        int[] types = {RankSource.RANK_EARN, RankSource.RANK_DRIVE};
        for (int t = 0; t < 2; t++) {
            List<String> got = rank(token, types[t]);
            // Index 0 must be the start mark and index 1 the success payload; a "fail" there would
            // make the JSON parse on the next line throw.
            assertEquals("start", got.get(0));
            JSONArray list = new JSONObject(got.get(1)).getJSONArray("list");
            // Reads the same list straight from the server, bypassing RankSource, so the
            // comparison proves the list is passed on unchanged.
            URL url = new URL(server.baseUrl() + "&app=statistics&act=" + acts[t] + "&token=" + token);
            try (Scanner s = new Scanner(url.openStream(), "UTF-8")) {
                // The "\\A" delimiter makes the Scanner return the whole stream as one token;
                // comparing the toString forms checks both order and content.
                assertEquals(new JSONObject(s.useDelimiter("\\A").next()).getJSONArray("list").toString(), list.toString());
            }

            JSONObject first = list.getJSONObject(0);
            ItemRankView row = new ItemRankView(app, null);
            row.setName(first.getString("name"));
            row.setCarPlate(first.getString("car_plate"));
            row.setRankNum(first.getString("rank"));
            row.setStar((float) first.getDouble("star"));
            // Earn rows show the earn field, while drive rows show the score through setSource.
            if (types[t] == RankSource.RANK_EARN) {
                row.setEarn(first.getString("earn"));
            } else {
                row.setSource(first.getString("score"));
            }
            assertEquals(first.getString("name"), text(row, R.id.tv_item_rank_name));
            assertEquals(first.getString("car_plate"), text(row, R.id.tv_item_rank_carplate));
            // The server's first entry must carry rank "1" for this to hold.
            assertEquals("1", text(row, R.id.tv_item_rank_num));
            // Earn values are shown with a "￥" prefix and scores with a "分" suffix; for example,
            // earn "12.5" is shown as "￥12.5".
            assertEquals(types[t] == RankSource.RANK_EARN ? "￥" + first.getString("earn") : first.getString("score") + "分",
                    text(row, R.id.tv_item_rank_rank));
            // The 0.26 delta lets the shown rating differ slightly from star; a star of 3.7 shown
            // as 3.5 still passes.
            assertEquals(first.getDouble("star"), ((android.widget.RatingBar) row.findViewById(R.id.rb_item_rank)).getRating(), 0.26);
        }
    }

    @Test
    public void titlebarBuildsItsViewsOnceShowsItsTitleAndTheMessageMarkOnlyWhenSet() {
        // Covers the logged-out bar first, then the logged-in one.
        for (boolean in : new boolean[]{false, true}) {
            Titlebar bar = new Titlebar(app, null);
            // Login state is set before the first layout because the child count below depends on
            // it.
            bar.setLogined(in);
            // Three passes use titles of 2, 3 and 4 characters. If views were added on every
            // layout, the child count would grow and the assertion below would fail.
            for (int pass = 0; pass < 3; pass++) {
                bar.setTitle("绿色出行".substring(0, 2 + pass)); // a new title asks for a new layout
                bar.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
                bar.layout(0, 0, 480, 60);
            }
            // A logged-in bar has 5 children and a logged-out bar has 2.
            assertEquals(in ? 5 : 2, bar.getChildCount());
            assertTrue(bar.getChildAt(0).getHeight() > 0);
            if (in) {
                // Child 4 is the message mark; it stays GONE until setMsgOn is called.
                assertEquals(View.GONE, bar.getChildAt(4).getVisibility());
                bar.setMsgOn();
                assertEquals(View.VISIBLE, bar.getChildAt(4).getVisibility());
            }
        }
    }

    @Test
    public void refusedListIsHandedOnAsFailure() throws Exception {
        String token = logIn();
        // After this the server refuses the token, so the ranking request must end in onFail.
        server.expireToken(token);
        assertEquals(Arrays.asList("start", "fail"), rank(token, RankSource.RANK_DRIVE));
    }

    private List<String> rank(String token, int type) throws Exception {
        final List<String> got = new ArrayList<>();
        // Each callback appends to got on arrival, so the list shows the order of the events.
        new RankSource(app).initRankContent(token, type, new ContentCallback<String>() {
            @Override
            public void onStart() {
                got.add("start");
            }

            @Override
            public void onSuccess(String data) {
                got.add(data);
            }

            @Override
            public void onFail() {
                got.add("fail");
            }
        });
        // Blocks until the start mark and one outcome have both been recorded.
        waitFor(() -> got.size() == 2);
        return got;
    }

    private static String text(ItemRankView row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
