/*
 * Drives the real screens under Robolectric against a local ApiServer, whose db JSON the tests
 * edit to change what the server answers. The helpers wait by polling while advancing the main
 * looper, start activities, log in, and find and tap list rows. Robolectric only records a started
 * screen, so next() turns the latest request into a running activity. Before each test the server
 * starts on port 8035 and EventBus gets a fresh default bus.
 */
package com.solberix.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.*;
import android.widget.*;

import com.alibaba.fastjson.JSONObject;
import com.solberix.common.CommonAppConfig;
import com.solberix.main.activity.*;
import com.solberix.main.utils.MainIconUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import server.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Before
    public void startServer() throws Exception {
        ApiServer.start(8035);
        // Nulling defaultInstance makes EventBus.getDefault() build a new bus, so subscribers
        // registered by an earlier test's activities never see this test's events.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
    }

    static void waitFor(BooleanSupplier condition) {
        // Checks first, so a condition that is already true returns at once; otherwise it fails
        // after 5 seconds. Each round sleeps 20 ms of real time so network threads can answer,
        // then runs the main looper 20 ms ahead so posted callbacks and delayed runnables execute.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            LockSupport.parkNanos(20_000_000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    static void waitForToast(String text) {
        // Only the latest toast counts, so a matching toast followed by another one is missed.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static <T extends Activity> T start(Class<T> type) {
        // setup() takes the activity through create, start and resume, so it is visible when
        // returned.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Starts the screen that the app asked for last, as Android would. */
    static <T extends Activity> T next() {
        // Polls because the start often follows a server reply.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Loads the class named in the intent and builds it with that same intent, so its extras
        // reach the screen.
        Class<?> type = ReflectionHelpers.loadClass(AppTest.class.getClassLoader(), intent.getComponent().getClassName());
        return (T) Robolectric.buildActivity((Class<Activity>) type, intent).setup().get();
    }

    static LoginActivity login(String phone, String pwd) {
        LoginActivity activity = start(LoginActivity.class);
        ((TextView) activity.findViewById(R.id.phone)).setText(phone);
        ((TextView) activity.findViewById(R.id.pwd)).setText(pwd);
        activity.login(null);
        // A refused input leaves the screen open, so callers can check isFinishing() or the toast.
        return activity;
    }

    static void login(String phone) {
        // The login screen finishing is taken as the sign that login worked.
        waitFor(login(phone, "123456")::isFinishing);
    }

    static RecyclerView list(Activity activity, int count) {
        // The RecyclerView is the first child of refreshView; the wait needs the exact count, so
        // any other size times out.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.refreshView)).getChildAt(0);
        waitFor(() -> list.getAdapter().getItemCount() == count);
        return list;
    }

    static void click(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, hence the
        // scroll and the wait.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void liveSquareShowsBannerPagesRoomsAndReloadsOnResume() {
        ActivityController<LiveSquareActivity> controller = Robolectric.buildActivity(LiveSquareActivity.class).setup();
        RecyclerView list = list(controller.get(), 4);
        list.scrollBy(0, 10000);
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        ImageView banner = (ImageView) ((ViewGroup) controller.get().findViewById(R.id.banner)).getChildAt(0);
        waitFor(() -> banner.getDrawable() != null);
        ApiServer.db.getJSONArray("lives").forEach(room -> ((JSONObject) room).put("islive", 0));
        ViewGroup refreshView = controller.pause().resume().get().findViewById(R.id.refreshView);
        waitFor(() -> refreshView.getChildAt(1).isShown());
    }

    @Test
    public void watchingAsksGuestsToLogInAndChecksTheRoom() {
        // A guest tap on row 1 opens login. After logging in the same tap opens the room, and once
        // the room is set not live the tap only shows a toast.
        RecyclerView list = list(start(LiveSquareActivity.class), 4);
        click(list, 1);
        assertTrue(next() instanceof LoginActivity);
        login("13800000001");
        click(list, 1);
        assertEquals("Guitar hour", next().getTitle());
        ApiServer.db.getJSONArray("lives").getJSONObject(1).put("islive", 0);
        click(list, 1);
        waitForToast("The live has ended");
    }

    @Test
    public void eachRankingButtonOpensItsRanking() {
        LiveSquareActivity activity = start(LiveSquareActivity.class);
        int[] buttons = {R.id.img_gift, R.id.img_charm, R.id.img_hero};
        String[] tops = {"1. Lily  900", "1. Zoe  950", "1. Anna  900"};
        for (int i = 0; i < 3; i++) {
            activity.findViewById(buttons[i]).performClick();
            ListView ranking = next().findViewById(R.id.list);
            waitFor(() -> ranking.getAdapter() != null);
            assertEquals(tops[i], ranking.getAdapter().getItem(0));
        }
    }

    @Test
    public void startShowsAllVideosToGuestsAndTheirCityToUsers() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.solberix.main");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        list(start(MainActivity.class), 4);
        login("13800000001");
        RecyclerView grid = list(start(MainActivity.class), 4);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals("北京", text(grid.getChildAt(0), R.id.info));
    }

    static String chooseCity(MainActivity main, int index) {
        // Robolectric records the request without starting anything, so the city screen is started
        // by hand and an item is clicked. Its result is fed back with the original request intent
        // so the request code matches. The return value joins the page title, city_name and
        // tab_city labels, for example three copies of the city for index 1.
        main.findViewById(R.id.btn_choose_city).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        ChooseCityActivity choose = start(ChooseCityActivity.class);
        ((ListView) choose.findViewById(R.id.list)).performItemClick(null, index, 0);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
        View top = main.getWindow().getDecorView();
        return text(main.findViewById(R.id.container_city), R.id.titleView) + text(top, R.id.city_name) + text(top, R.id.tab_city);
    }

    @Test
    public void choosingACitySetsTitleLabelTabAndList() {
        login("13800000001");
        MainActivity main = start(MainActivity.class);
        assertEquals("上海上海上海", chooseCity(main, 1));
        RecyclerView grid = list(main, 2);
        waitFor(() -> grid.getChildCount() == 2);
        assertFalse(grid.getChildAt(0).findViewById(R.id.info).isShown());
        assertEquals("City哈尔滨City", chooseCity(main, 3));
        list(main, 1);
    }

    @Test
    public void playingPastTheEndLoadsTheNextPageIntoTheGrid() {
        login("13800000001");
        RecyclerView grid = list(start(MainActivity.class), 4);
        click(grid, 3);
        Activity player = next();
        assertEquals("Lake skating", player.getTitle());
        shadowOf((VideoView) player.findViewById(R.id.video)).getOnCompletionListener().onCompletion(null);
        waitFor(() -> grid.getAdapter().getItemCount() == 5);
        assertEquals("Night market", player.getTitle());
    }

    @Test
    public void starsOfLiveAnchorsNextAndTap() throws Exception {
        // Pausing the choreographer stops frame callbacks, so the star animations do not advance
        // while the looper is idled.
        ShadowChoreographer.setPaused(true);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.tab_iliao).performClick();
        ViewGroup stars = main.findViewById(R.id.starGroupView);
        waitFor(() -> stars.getChildCount() == 4);
        View first = stars.getChildAt(0);
        // tv_next replaces the stars, which shows up as a new first child.
        main.findViewById(R.id.tv_next).performClick();
        waitFor(() -> stars.getChildAt(0) != first);
        ViewGroup star = (ViewGroup) stars.getChildAt(0);
        star.performClick();
        // Child 1 of a star tile is its name label, which must match the name on the opened
        // screen.
        assertEquals(((TextView) star.getChildAt(1)).getText(), text(next().getWindow().getDecorView(), R.id.name));
        // With the server moved to 8036, the next refresh ends with no stars.
        ApiServer.start(8036);
        main.findViewById(R.id.tv_next).performClick();
        waitFor(() -> stars.getChildCount() == 0);
    }

    @Test
    public void moreOpensEachScreenAndShowsInviteToAgents() throws Exception {
        // Guests do not see the invite button. Once logged in, every button after the first in its
        // row must open a screen titled with the button's text.
        assertFalse(start(MoreActivity.class).findViewById(R.id.btn_invite).isShown());
        login("13800000001");
        ViewGroup buttons = (ViewGroup) start(MoreActivity.class).findViewById(R.id.btn_invite).getParent();
        ApiServer.start(8036); // no answer, so that My shop keeps its first title
        for (int i = 1; i < buttons.getChildCount(); i++) {
            Button button = (Button) buttons.getChildAt(i);
            button.performClick();
            assertEquals(button.getText().toString(), next().getTitle().toString());
        }
    }

    @Test
    public void loginMessagesAndStaleLoginClosesMore() {
        // An empty password is refused at once, so the screen stays open with the toast already
        // set; a wrong password is refused by the server.
        assertFalse(login("13800000001", "").isFinishing());
        assertEquals("Enter your phone and password", ShadowToast.getTextOfLatestToast());
        login("13800000001", "bad");
        waitForToast("Wrong phone or password");
        login("13800000001");
        MoreActivity more = start(MoreActivity.class);
        // Changing the stored token makes the app's login stale, so the next request, from the
        // shop button, must close More and log out.
        ApiServer.db.getJSONArray("users").getJSONObject(0).put("token", "from another phone");
        more.findViewById(R.id.btn_shop).performClick();
        next();
        waitFor(more::isFinishing);
        assertFalse(CommonAppConfig.getInstance().isLogin());
    }

    @Test
    public void logoutFromSettings() {
        login("13800000002");
        // Logging out through settings must clear the login state.
        start(SettingActivity.class).logout(null);
        assertFalse(CommonAppConfig.getInstance().isLogin());
    }

    @Test
    public void cashTypeIcons() {
        // Type 0 has no icon; types 1 to 3 map to the three cash icons in order.
        int[] icons = {0, R.mipmap.icon_cash_ali, R.mipmap.icon_cash_wx, R.mipmap.icon_cash_bank};
        for (int i = 0; i < 4; i++) {
            assertEquals(icons[i], MainIconUtil.getCashTypeIcon(i));
        }
    }

    /**
     * Logs in as the given phone, opens the shop screen and waits for the part that the server's
     * answer for that user reveals.
     */
    static Activity shop(String phone, int shown) {
        login(phone);
        Activity activity = start(ShopApplyActivity.class);
        waitFor(() -> activity.findViewById(shown).isShown());
        return activity;
    }

    /**
     * Item 0 is answered like a camera, with a 4x4 bitmap in the data extra; other items are
     * answered like an album, with the Uri of an empty temp file. The result goes back with the
     * captured request intent.
     */
    static void pick(Activity activity, int button, int item) throws Exception {
        activity.findViewById(button).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        Intent result = item == 0 ? new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
                : new Intent().setData(Uri.fromFile(File.createTempFile("picture", ".jpg")));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK, result);
    }

    /**
     * Reads the toast straight away, so only checks made before any request show up here.
     */
    static String submit(Activity activity) {
        activity.findViewById(R.id.btn_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void neverAppliedSeesConditionsAndApplyOpensTheForm() {
        Activity activity = shop("13800000001", R.id.check_group);
        assertEquals("A business licence", text(activity.getWindow().getDecorView(), R.id.text_05));
        activity.findViewById(R.id.btn_apply).performClick();
        assertTrue(activity.findViewById(R.id.group_apply).isShown());
        activity.onBackPressed();
        assertFalse(activity.findViewById(R.id.group_apply).isShown() || activity.isFinishing());
        assertFalse(shop("13800000004", R.id.check_group).findViewById(R.id.btn_apply).isEnabled());
    }

    @Test
    public void underReviewIsReadOnly() {
        // The form of the user under review shows the saved name but cannot be edited.
        TextView name = shop("13800000002", R.id.group_apply).findViewById(R.id.shop_name);
        waitFor(() -> name.getText().toString().equals("Tom's guitars"));
        assertFalse(name.isEnabled());
    }

    @Test
    public void submitChecksInOrderThenUploadsAndSaves() throws Exception {
        Activity activity = shop("13800000001", R.id.check_group);
        activity.findViewById(R.id.btn_apply).performClick();
        assertEquals("Please add a shop cover", submit(activity));
        pick(activity, R.id.btn_shop_cover, 0);
        assertEquals("Please enter the shop name", submit(activity));
        ((TextView) activity.findViewById(R.id.shop_name)).setText("Lily's");
        assertEquals("Please enter the shop description", submit(activity));
        TextView des = activity.findViewById(R.id.shop_des);
        des.requestFocus();
        // 60 characters are typed, but only 50 are kept and a toast is shown.
        des.setText("d".repeat(60));
        assertEquals(50, des.length());
        assertEquals("At most 50 characters", ShadowToast.getTextOfLatestToast());
        assertEquals("Please add the business licence and the permit", submit(activity));
        pick(activity, R.id.btn_img_yingye, 0);
        pick(activity, R.id.btn_img_xuke, 1);
        submit(activity);
        waitForToast("Upload failed"); // the server refuses the album's empty file
        pick(activity, R.id.btn_img_xuke, 0);
        submit(activity);
        waitForToast("Submitted, the shop is under review");
        // Shop "1" must be saved with status 0 and a licence path returned by the upload.
        JSONObject shop = ApiServer.db.getJSONObject("shops").getJSONObject("1");
        assertEquals(0, shop.getIntValue("status"));
        assertTrue(shop.getString("license").contains("/files/"));
    }
}
