/*
 * Tests of the tag-picking screen against the stub mall server. A plain host starts the screen for
 * a result with request code 9, and the test builds the screen from the recorded intent. The
 * screen lists regions on the left and their countries on the right, has a search field whose
 * results replace the left list, and keeps picked tags in the "zoneHistory" JSON in "zone2"
 * preferences. `rows` waits for server replies and forces layout so the list's child views can be
 * read.
 */
package com.dravador.android.app.ui.social.showphoto.country;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dravador.android.app.R;
import com.dravador.android.app.base.BaseActivity;
import com.dravador.android.app.base.IBasePresenter;
import com.dravador.stub.MallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AddCountryLabelActivityTest {
    /** A screen of the app that asks for a tag. */
    public static class Host extends BaseActivity<IBasePresenter> {
        @Override
        protected IBasePresenter createPresenter() {
            return null;
        }

        @Override
        protected int getLayoutId() {
            // The platform's one-line list layout gives the host a valid layout without any screen
            // of its own.
            return android.R.layout.simple_list_item_1;
        }
    }

    private MallServer mall;
    private AddCountryLabelActivity screen;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh stub, and its address is saved as "domain" in "bbgz" before the
        // screen starts requesting data.
        mall = MallServer.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("bbgz", Context.MODE_PRIVATE)
                .edit().putString("domain", mall.url()).commit();
    }

    @After
    public void tearDown() {
        // a bound view's click is debounced until the main looper runs again
        shadowOf(Looper.getMainLooper()).idle();
        mall.stop();
    }

    private AddCountryLabelActivity open() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // Robolectric records a started activity instead of launching it, so the request code is
        // checked and the screen is built from that intent.
        AddCountryLabelActivity.actionStartForResult(host, 9);
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(9, asked.requestCode);
        screen = Robolectric.buildActivity(AddCountryLabelActivity.class, asked.intent).setup().get();
        return screen;
    }

    /** The texts the list shows, after replies have come and the screen was laid out. */
    private List<String> rows(int listId, int textId, int expected) throws Exception {
        RecyclerView list = screen.findViewById(listId);
        List<String> texts = new ArrayList<>();
        // Each round sleeps 20 ms for up to 30 seconds. On timeout the last texts are returned
        // without failing, so the caller's assertEquals shows what was seen.
        for (long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            View decor = screen.getWindow().getDecorView();
            // A RecyclerView creates child views only during layout, so a fixed 480x800 pass is
            // forced each round to reflect newly arrived data.
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            texts.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
            }
            // Both the laid-out children and the adapter count must match, so an expected count of
            // 0 returns only once the list is really empty.
            if (texts.size() == expected && list.getAdapter().getItemCount() == expected) {
                break;
            }
        }
        return texts;
    }

    private void search(String key) {
        screen.etSearch.setText(key);
        // Calling onEditorAction with IME_ACTION_SEARCH acts like pressing the keyboard's search
        // key after typing.
        screen.etSearch.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void picksATagThroughBothLevelsAndSearch() throws Exception {
        open();
        assertEquals("[亚洲, 欧洲, 美洲, 大洋洲]", rows(R.id.rvLeftCountry, R.id.tv_left_country, 4).toString());
        // Before any tap, the right list shows the countries of the first region, 亚洲.
        assertEquals("[日本, 韩国, 泰国, 新加坡, 越南]", rows(R.id.rvRightCountry, R.id.tv_right_country, 5).toString());

        // Tapping the second region, 欧洲, reloads the right list with its countries.
        screen.rvLeftCountry.getChildAt(1).performClick();
        assertEquals("[法国, 德国, 意大利, 英国, 西班牙]", rows(R.id.rvRightCountry, R.id.tv_right_country, 5).toString());

        search("新");
        assertEquals(View.VISIBLE, screen.imavCleanText.getVisibility());
        assertEquals("[新加坡, 新西兰]", rows(R.id.rvSearch, R.id.tv_search_country, 2).toString());
        // Search results replace the region list, which is hidden while they are shown.
        assertEquals(View.GONE, screen.rvLeftCountry.getVisibility());
        // a search without matches shows an empty list
        search("火星");
        // A keyword with no matches still shows the results list, now with zero rows.
        rows(R.id.rvSearch, R.id.tv_search_country, 0);
        assertEquals(View.VISIBLE, screen.rvSearch.getVisibility());

        // The clear button empties the field, hides itself and brings the country list back.
        screen.imavCleanText.performClick();
        assertEquals("", screen.etSearch.getText().toString());
        assertEquals(View.INVISIBLE, screen.imavCleanText.getVisibility());
        assertEquals(View.VISIBLE, screen.rvRightCountry.getVisibility());

        // Tapping 德国 finishes with RESULT_OK and "lable_" extras, and it is written to history
        // with its name and id.
        screen.rvRightCountry.getChildAt(1).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("德国", result.getStringExtra("lable_name"));
        assertEquals("107", result.getStringExtra("lable_id"));
        assertEquals("2", result.getStringExtra("lable_type"));
        assertEquals("[{\"m_name\":\"德国\",\"m_id\":\"107\"}]", history());
    }

    private String history() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("zone2", Context.MODE_PRIVATE)
                .getString("zoneHistory", "");
    }

    @Test
    public void aTagPickedAgainMovesToTheEndOfTheHistoryOnce() throws Exception {
        // The history starts with 日本 followed by 德国.
        RuntimeEnvironment.getApplication().getSharedPreferences("zone2", Context.MODE_PRIVATE).edit()
                .putString("zoneHistory", "[{\"m_name\":\"日本\",\"m_id\":\"101\"},{\"m_name\":\"德国\",\"m_id\":\"107\"}]")
                .commit();
        open();
        // the screen has shown both levels before the user types
        rows(R.id.rvRightCountry, R.id.tv_right_country, 5);
        search("日");
        assertEquals("[日本]", rows(R.id.rvSearch, R.id.tv_search_country, 1).toString());
        screen.rvSearch.getChildAt(0).performClick();
        assertEquals("日本", shadowOf(screen).getResultIntent().getStringExtra("lable_name"));
        // Picking 日本 again removes its earlier entry and appends it, so each tag appears once and
        // the newest is last.
        assertEquals("[{\"m_name\":\"德国\",\"m_id\":\"107\"},{\"m_name\":\"日本\",\"m_id\":\"101\"}]", history());
    }

    @Test
    public void aKeywordOverSixteenCharactersIsCutWithAToast() {
        open();
        // This 24-character input has 20 letters between spaces. It ends as the first 16 letters,
        // with no leading spaces and the cursor at 16.
        screen.etSearch.setText("  abcdefghijklmnopqrst  ");
        assertEquals("abcdefghijklmnop", screen.etSearch.getText().toString());
        assertEquals(16, screen.etSearch.getSelectionStart());
        assertEquals("标签最多输入16个字符", ShadowToast.getTextOfLatestToast());
    }
}
