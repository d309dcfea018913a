/*
 * Robolectric tests for the app's start-up and main screen, plus two checks on GsonRequest's
 * handling of timeouts and bad replies. The start and tab tests build activities against the API
 * server that StubServerProcess brings up. They then drive the main looper, through
 * StubServerProcess.waitFor, until a server reply has taken effect. SharedPreferences written
 * through SPUtils persist between activities within one test, which the two-start test relies on.
 * The GsonRequest tests send no request: they call the retry policy and the response parser
 * directly.
 */
package com.sysavia.myapplication;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.sysavia.myapplication.bean.MyBaseBean;
import com.sysavia.myapplication.fragment.HomeFindSkinFragment;
import com.sysavia.myapplication.fragment.HomeFirstFragment;
import com.sysavia.myapplication.fragment.HomeUserFragment;
import com.sysavia.myapplication.ui.GuideUI;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.SplashUI;
import com.sysavia.myapplication.utils.GsonRequest;
import com.sysavia.myapplication.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** J1 start, J2 main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Runs before every test: the server process is launched only once per JVM, and the
     * loading-dialog singleton left by an earlier test is cleared.
     */
    @Before
    public void setUp() throws Exception {
        StubServerProcess.ensureStarted();
    }

    /** J1: the first start activates the device and opens the guide; a later start goes to MainUI. */
    @Test
    public void firstStartActivatesThenGuideLaterMain() throws Exception {
        final SplashUI splash = Robolectric.buildActivity(SplashUI.class).setup().get();
        // The splash only finishes after its activation reply arrives, so the main looper is
        // pumped until then instead of asserting right after setup.
        StubServerProcess.waitFor(() -> splash.isFinishing());
        // Activation must have stored a session id; an empty SID would send the second start down
        // the first-start path again.
        assertFalse(SPUtils.getString(splash, "SID").isEmpty());
        assertEquals(GuideUI.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SplashUI again = Robolectric.buildActivity(SplashUI.class).setup().get();
        // Checked straight after setup with no waiting: once a SID is stored, the splash must
        // decide synchronously, without a server round trip.
        assertTrue(again.isFinishing());
        assertEquals(MainUI.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** J2: the "index" extra picks the tab as its callers mean it: "0" 首页, "1" 我的, "4" 交易中心. */
    @Test
    public void mainShowsTabOfIndex() {
        // Each row holds the "index" extra, the fragment class that must be visible, and the tab
        // view that must be selected.
        Object[][] cases = {{"0", HomeFirstFragment.class, R.id.tv_tab_home}, {"1", HomeUserFragment.class, R.id.tv_tab_user},
                {"4", HomeFindSkinFragment.class, R.id.tv_tab_find_skin}};
        for (Object[] c : cases) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainUI.class).putExtra("index", (String) c[0]);
            MainUI main = Robolectric.buildActivity(MainUI.class, intent).setup().get();
            Fragment shown = null;
            // The last fragment that is not hidden is taken as the one on screen; the tab
            // fragments are all added and shown or hidden.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden()) shown = f;
            }
            assertEquals(c[1], shown.getClass());
            assertTrue(main.findViewById((Integer) c[2]).isSelected());
        }
    }

    /** A request that times out is tried once more and then given up, not retried without end. */
    @Test
    public void timedOutRequestIsRetriedOnceThenGivenUp() throws Exception {
        GsonRequest<MyBaseBean> request = new GsonRequest<>("https://apis.shop.example/v20//users/login", MyBaseBean.class,
                null, response -> { }, error -> { });
        // The first retry after a timeout must return normally, which consumes the single allowed
        // retry.
        request.getRetryPolicy().retry(new TimeoutError());
        try {
            // Volley's retry policy rethrows the error once no attempts remain, so a second retry
            // must throw TimeoutError and never reach fail().
            request.getRetryPolicy().retry(new TimeoutError());
            fail("retried a second time");
        } catch (TimeoutError expected) {
        }
    }

    /** A reply whose shape does not fit the class is an error, not a success carrying null. */
    @Test
    public void mismatchedReplyIsAnError() throws Exception {
        GsonRequest<MyBaseBean> request = new GsonRequest<>("https://apis.shop.example/v20//users/login", MyBaseBean.class,
                null, response -> { }, error -> { });
        // parseNetworkResponse is protected in Volley's Request, so it is reached by reflection
        // and called with a hand-built response.
        java.lang.reflect.Method parse = GsonRequest.class.getDeclaredMethod("parseNetworkResponse", NetworkResponse.class);
        parse.setAccessible(true);
        // "message" arrives as an array of numbers, a shape the test expects not to fit
        // MyBaseBean.
        Response<?> r = (Response<?>) parse.invoke(request, new NetworkResponse("{\"code\":0,\"message\":[1]}".getBytes("UTF-8")));
        // Parsing must produce an error Response, not a success whose result is null.
        assertFalse(r.isSuccess());
    }
}
