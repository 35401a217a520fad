/*
 * Checks the courses tab against the two JSON assets it is expected to list. Each test starts
 * offline, sends background work to a single-thread pool, builds the main screen and clicks the
 * course tab. list() then shuts that pool down and waits for it, so every queued load finishes
 * before the main looper is drained and a page's RecyclerView is laid out. The assets are parsed
 * with the app's JsonMapper into Course objects, and rows and detail screens are compared with
 * them field by field; images are compared by the resource each drawable was created from.
 */
package com.evsator.dianwan.course.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;
import com.evsator.dianwan.course.activity.CourseDetailActivity_;
import com.join.android.app.common.utils.JsonMapper;
import com.x.course.adapter.CourseAdapter;
import com.x.course.model.Course;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The courses tab of the main screen (vp_main item 1). */
@RunWith(RobolectricTestRunner.class)
public class CourseTabTest {
    /**
     * One thread runs the queued loads in order. Once list() has shut it down, any further
     * submission is rejected, so list() has to come after everything that starts a load.
     */
    ExecutorService pool = Executors.newSingleThreadExecutor();
    ActivityController<MainActivity_> main;
    Activity a;

    @Before
    public void openCoursesTab() {
        // Offline: the mine tab then makes no call to the account server's fixed address.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        // Set before the activity is built, so the loads it starts during setup go to this pool.
        BackgroundExecutor.setExecutor(pool);
        main = Robolectric.buildActivity(MainActivity_.class).setup();
        a = main.get();
        // The click moves vp_main to item 1, which the first test asserts.
        a.findViewById(R.id.rbt_tab_course).performClick();
    }

    @After
    public void restore() {
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        // shutdownNow interrupts any load still running so it cannot reach into the next test.
        pool.shutdownNow();
    }

    @Test
    public void pagesAndButtonsFollowEachOther() {
        assertEquals(1, ((ViewPager) a.findViewById(R.id.vp_main)).getCurrentItem());
        ViewPager vp = a.findViewById(R.id.vp_view);
        View b1 = a.findViewById(R.id.rbt_type_1), b2 = a.findViewById(R.id.rbt_type_2);
        assertEquals("游戏攻略", vp.getAdapter().getPageTitle(0));
        assertEquals("使用教程", vp.getAdapter().getPageTitle(1));
        // Page 0 starts out with the first button checked; clicks then move the pager, and pager
        // moves check the buttons.
        assertTrue(((Checkable) b1).isChecked());
        assertEquals(0, vp.getCurrentItem());
        b2.performClick();
        assertEquals(1, vp.getCurrentItem());
        b1.performClick();
        assertEquals(0, vp.getCurrentItem());
        vp.setCurrentItem(1);
        assertTrue(((Checkable) b2).isChecked());
        vp.setCurrentItem(0);
        assertTrue(((Checkable) b1).isChecked());
    }

    @Test
    public void eachPageListsItsAsset() throws Exception {
        // Page 0 is compared with game_course.txt and page 1 with use_course.txt, the same mapping
        // as asset().
        for (int page = 0; page < 2; page++) {
            List<Course> want = asset(page);
            RecyclerView rv = list(page);
            // list() lays the RecyclerView out 20000 px tall, so every row is bound as long as a
            // list fits in that height.
            assertEquals(want.size(), rv.getChildCount());
            for (int i = 0; i < want.size(); i++) {
                View row = rv.getChildAt(i);
                assertEquals(want.get(i).getTitle(), text(row, R.id.tv_title));
                assertEquals(want.get(i).getAuthor(), text(row, R.id.tv_desc));
                // Compares the resource named in the asset with the resource the shown drawable
                // was loaded from.
                assertEquals(drawable(want.get(i).getImageResId()), shown(row, R.id.iv_image));
            }
        }
    }

    @Test
    public void rowOpensItsDetail() throws Exception {
        for (int page = 0; page < 2; page++) {
            // Uses the second entry, so each asset has to hold at least two courses.
            Course c = asset(page).get(1);
            list(page).getChildAt(1).performClick();
            // Robolectric does not start the activity but records the intent, which is then used
            // to build the detail screen directly.
            Intent intent = shadowOf(a).getNextStartedActivity();
            assertEquals(CourseDetailActivity_.class.getName(), intent.getComponent().getClassName());
            View v = Robolectric.buildActivity(CourseDetailActivity_.class, intent).setup().get()
                    .getWindow().getDecorView();
            assertEquals(c.getTitle(), text(v, R.id.tv_course_title));
            assertEquals(c.getAuthor(), text(v, R.id.tv_course_author));
            assertEquals(c.getCreate_time(), text(v, R.id.tv_course_time));
            assertEquals(c.getContent(), text(v, R.id.tv_course_content));
            // Game courses name an inner image, usage courses leave it empty.
            boolean named = page == 0;
            // Holds only if game courses have a non-empty inner image name and usage courses an
            // empty one.
            assertEquals(named, !c.getInnerImageResId().isEmpty());
            assertEquals(named ? View.VISIBLE : View.GONE, v.findViewById(R.id.iv_course_image).getVisibility());
            if (named) assertEquals(drawable(c.getInnerImageResId()), shown(v, R.id.iv_course_image));
        }
    }

    @Test
    public void recreatedScreenKeepsEachPageOnItsAsset() throws Exception {
        // recreate destroys and rebuilds the activity and its fragments; each page must still show
        // its own asset's first row and not the other page's.
        main.recreate();
        // The old reference points at the destroyed activity, so it is replaced before any lookup.
        a = main.get();
        for (int page = 0; page < 2; page++) {
            assertEquals(asset(page).get(0).getTitle(), text(list(page).getChildAt(0), R.id.tv_title));
        }
    }

    @Test
    public void courseViewBuiltAgainShowsBothListsOnce() throws Exception {
        FragmentManager fm = main.get().getSupportFragmentManager();
        Fragment course = ((FragmentPagerAdapter) ((ViewPager) a.findViewById(R.id.vp_main)).getAdapter()).getItem(1);
        // Detaching and attaching destroys and rebuilds the fragment's view without removing the
        // fragment; the counts below show that neither the pages nor the rows were added twice.
        fm.beginTransaction().detach(course).commitNow();
        fm.beginTransaction().attach(course).commitNow();
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_view)).getAdapter().getCount());
        for (int page = 0; page < 2; page++) {
            assertEquals(asset(page).size(), list(page).getChildCount());
        }
    }

    @Test
    public void rowWithUnknownImageStillShowsItsText() throws Exception {
        Course c = new Course();
        c.setTitle("t");
        // The image name matches no drawable, yet the row must still be bound.
        c.setImageResId("ic_none");
        ((CourseAdapter) list(0).getAdapter()).i0(Collections.singletonList(c));
        assertEquals("t", text(list(0).getChildAt(0), R.id.tv_title));
    }

    @Test
    public void loadThatRunsAfterTheScreenClosedShowsNothing() {
        List<Runnable> queued = new ArrayList<>();
        // Tasks are only collected, so they can run after the screen is gone.
        BackgroundExecutor.setExecutor(queued::add);
        Robolectric.buildActivity(MainActivity_.class).setup().pause().stop().destroy();
        // The screen must have queued at least one load, or the test would prove nothing.
        assertFalse(queued.isEmpty());
        // The queued loads run after destroy and their main-thread posts are drained; the test
        // passes as long as none of them throws.
        for (Runnable r : queued) r.run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    List<Course> asset(int page) throws Exception {
        String name = page == 0 ? "course/game_course.txt" : "course/use_course.txt";
        // The \A delimiter matches only at the start of the input, so next() returns the whole
        // file as one token.
        String json = new Scanner(a.getAssets().open(name), "UTF-8").useDelimiter("\\A").next();
        return JsonMapper.getInstance().fromJson(json,
                JsonMapper.getInstance().createCollectionType(ArrayList.class, Course.class));
    }

    /** Waits for the loads, then lays out the list the pager shows at that page. */
    RecyclerView list(int page) throws Exception {
        // Calling this again is harmless, because shutdown on a terminated pool is a no-op and
        // awaitTermination returns true at once.
        pool.shutdown();
        assertTrue(pool.awaitTermination(10, TimeUnit.SECONDS));
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager vp = a.findViewById(R.id.vp_view);
        for (int i = 0; i < vp.getChildCount(); i++) {
            View rv = vp.getChildAt(i);
            // Pages sit side by side, page n at left n times the pager width; with width 480, page
            // 1 starts at 480. The page is picked by position because the child order need not
            // match page order.
            if (rv.getLeft() == page * vp.getWidth()) {
                // An exact 1000 x 20000 measure lets every row be created and laid out.
                rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
                rv.layout(0, 0, 1000, 20000);
                return (RecyclerView) rv;
            }
        }
        throw new AssertionError("no page " + page);
    }

    int drawable(String name) {
        int id = a.getResources().getIdentifier(name, "drawable", a.getPackageName());
        // getIdentifier returns 0 for an unknown name, so a missing drawable fails here and not in
        // a vague comparison later.
        assertNotEquals(0, id);
        return id;
    }

    static int shown(View v, int id) {
        // The Robolectric shadow records the resource id the drawable was loaded from, which is
        // what the checks compare.
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }
}
