/*
 * Runs the mine tab against a local AccountServer stub to check tourist login, merging of user
 * info on resume, login again after tokens expire, staying logged out when offline or refused, and
 * the avatar opening the comment list. open starts the server, points AccountApiFactory.baseUrl at
 * its port, routes background work through the counting pool, builds the main screen and switches
 * to the mine tab. settle then waits for every account call and for any main-looper work those
 * calls post. resume repeats a pause and resume, then settles again. tearDown restores the URL,
 * the executor and the threads.
 */
package com.evsator.dianwan.mine.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.core.net.api.factory.AccountApiFactory;
import com.evsator.dianwan.MainActivity_;
import com.evsator.dianwan.R;
import com.join.mgps.Util.AccountUtil_;
import com.join.mgps.activity.CommentSelfListActivity_;
import com.join.mgps.dto.AccountBean;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.account.AccountServer;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Saved once so tearDown can put the static base URL back for other tests.
     */
    private final String url = AccountApiFactory.baseUrl;
    private final ExecutorService threads = Executors.newCachedThreadPool();
    /**
     * started only grows, while running drops when a task ends; settle reads both to tell a
     * finished state from a gap between tasks.
     */
    private final AtomicInteger started = new AtomicInteger(), running = new AtomicInteger();
    /** The account calls' executor, counting what it was given and what still runs. */
    private final Executor pool = r -> {
        // Both counters rise on the calling thread before hand-off, so settle never sees running
        // at 0 for a task that was already given.
        started.incrementAndGet();
        running.incrementAndGet();
        threads.execute(() -> {
            try {
                r.run();
            } finally {
                // In finally so that a task which throws still stops counting as running and
                // settle does not wait out all its rounds.
                running.decrementAndGet();
            }
        });
    };
    private final ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
    private AccountServer server;
    private ActivityController<MainActivity_> ctl;
    private MainActivity_ main;

    @After
    public void tearDown() {
        server.stop();
        AccountApiFactory.baseUrl = url;
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        // shutdownNow interrupts any account call still running so its thread does not outlive the
        // test.
        threads.shutdownNow();
    }

    /** Main screen on the mine tab against the server, its account calls done. */
    private void open(AccountServer s) throws Exception {
        server = s;
        s.start();
        // getPort is read after start, so these two lines must stay in this order.
        AccountApiFactory.baseUrl = "http://127.0.0.1:" + s.getPort() + "/";
        // Set before the activity is built so its first account calls already go through the
        // counting pool.
        BackgroundExecutor.setExecutor(pool);
        ctl = Robolectric.buildActivity(MainActivity_.class).setup();
        main = ctl.get();
        main.findViewById(R.id.rbt_tab_mine).performClick();
        settle();
    }

    /** Waits until no background task is left and the main looper is idle. */
    private void settle() throws Exception {
        // At most 500 rounds; with 20 ms sleeps while tasks run, that is about 10 s of waiting
        // before fail.
        for (int i = 0; i < 500; i++) {
            if (running.get() > 0) {
                Thread.sleep(20);
                continue;
            }
            // Idling can run callbacks that post new background calls. If started changed, the
            // loop goes around again and returns only after an idle that started nothing.
            int n = started.get();
            shadowOf(Looper.getMainLooper()).idle();
            if (started.get() == n) return;
        }
        fail("account calls never ended");
    }

    private void resume() throws Exception {
        ctl.pause().resume();
        settle();
    }

    private AccountBean account() {
        // Reads the stored account, which is null while logged out.
        return AccountUtil_.getInstance_(main).getAccountData();
    }

    private String nick() {
        return ((TextView) main.findViewById(R.id.tv_user_nickname)).getText().toString();
    }

    @Test
    public void touristLoginStoresAccountShowsNicknameAndMergesUserInfo() throws Exception {
        open(new AccountServer(0));
        AccountBean a = account();
        assertFalse(a.getToken().isEmpty());
        assertEquals("游客" + a.getUid(), nick());
        // Clears these fields and saves them, so the values seen after resume must come from the
        // server's user info merged back in.
        a.setVip_level(0);
        a.setMember_title(null);
        a.setNickname("x");
        AccountUtil_.getInstance_(main).saveAccountData(a, main);
        resume();
        a = account();
        assertEquals(1, a.getVip_level());
        assertEquals("游客", a.getMember_title());
        assertEquals("游客" + a.getUid(), nick());
    }

    @Test
    public void expiredTokenLogsOutAndLogsInAsNewTourist() throws Exception {
        open(new AccountServer(0));
        AccountBean old = account();
        // Makes the stub reject the current token so the next resume meets the expired case.
        server.forgetTokens();
        resume();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        AccountBean a = account();
        // Both uid and token differ, so a new tourist account replaced the old one.
        assertNotEquals(old.getUid(), a.getUid());
        assertNotEquals(old.getToken(), a.getToken());
        assertEquals("游客" + a.getUid(), nick());
    }

    @Test
    public void offlineOrRefusedLoginStaysLoggedOutAndAvatarAsksToLogIn() throws Exception {
        NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // The second constructor argument differs from the default, and once online this server's
        // answer leads to the refusal toast checked below.
        open(new AccountServer(0, "other key"));
        assertEquals("未登录", nick());
        assertNull(account());
        // While offline, nothing is attempted and nothing is toasted.
        assertEquals(0, ShadowToast.shownToastCount());
        shadowOf(main).clearNextStartedActivities(); // the scan tab's permission request
        main.findViewById(R.id.iv_user_avatar).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The avatar must start no activity while logged out.
        assertNull(shadowOf(main).getNextStartedActivity());

        // The NetworkInfo saved before clearing is put back, so resume now reaches the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        resume();
        assertEquals("签名校验失败", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", nick());
        assertNull(account());
    }

    @Test
    public void avatarOpensOwnCommentListForAccountUid() throws Exception {
        open(new AccountServer(0));
        int uid = account().getUid();
        main.findViewById(R.id.iv_user_avatar).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(CommentSelfListActivity_.class.getName(), i.getComponent().getClassName());
        // 0 is only the fallback used if the extra is absent.
        assertEquals(uid, i.getIntExtra("uid", 0));
        Activity c = Robolectric.buildActivity(CommentSelfListActivity_.class, i).setup().get();
        assertEquals("uid: " + uid, ((TextView) c.findViewById(R.id.tv_uid)).getText().toString());
        // The comment list shows its empty view for this account.
        assertEquals(View.VISIBLE, c.findViewById(R.id.tv_empty).getVisibility());
    }
}
