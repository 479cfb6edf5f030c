/*
 * Each test gets a fresh portal stub on a free port and routes the JVM's HTTP proxy to it before
 * any page starts. Pages are built through Robolectric. A tap is checked by rendering the intent
 * it starts with describe and comparing that with an expected string. Network answers arrive off
 * the main thread, so waitFor and settle sleep in real time and drain the main looper between
 * checks. Several tests stop the stub or replace its handler to make requests fail.
 */
package cn.lorvaria.pokemongobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import portal.PortalServer;

/**
 * Runs the app's pages on Robolectric against the portal stand-in, reached as the JVM's HTTP proxy.
 */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private Application app;
	private PortalServer portal;

	@Before
	public void startPortal() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Port 0 lets the system choose a free port, which is read back below.
		portal = new PortalServer(0);
		// Set before any page starts, so the app's plain HTTP requests go to the stub.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + portal.server.getAddress().getPort());
	}

	@After
	public void stopPortal() {
		portal.server.stop(0);
	}

	private Activity launch() throws Exception {
		Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return open(intent);
	}

	private Activity open(Intent intent) throws Exception {
		Class<?> page = Class.forName(intent.getComponent().getClassName());
		// Loads the target class by name, so any resolved intent can be run through create, start
		// and resume.
		return Robolectric.buildActivity(page.asSubclass(Activity.class), intent).setup().get();
	}

	private Intent list(int typeid, String title) {
		return new Intent(app, NewsListPage.class).putExtra("typeid", typeid).putExtra("title", title);
	}

	private Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// One second of looper time lets posted work and animations finish before the started
		// intent is read; returns null if nothing was started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The started page and its extras, sorted by name. */
	private static String describe(Intent intent) {
		StringBuilder text = new StringBuilder(intent.getComponent().getShortClassName());
		Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
		for (String key : new TreeSet<String>(extras.keySet())) {
			Object value = extras.get(key);
			// Arrays print by content, as in ids=[37498, 37500], and keys are sorted, so title
			// comes before typeid.
			text.append(' ').append(key).append('=').append(value instanceof int[] ? Arrays.toString((int[]) value)
					: value instanceof Object[] ? Arrays.toString((Object[]) value) : value);
		}
		return text.toString();
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Runs at most 250 rounds of 20 ms, about five seconds, each draining the main looper so
		// delivered answers are handled; the last call decides pass or fail.
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	/** Gives the portal's answers time to arrive where nothing is to change. */
	private static void settle() throws Exception {
		// Waits a fixed second of real time, for checks that something did not happen.
		for (int i = 0; i < 50; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static int drawable(Activity activity, int id) {
		ImageView image = (ImageView) activity.findViewById(id);
		// Gives 0 when the view has no drawable.
		return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private static int rows(ListView list) {
		// Counts data rows only: a count of 12 with one header and one footer gives 10.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private static TextView footer(ListView list) {
		// Assumes the footer is present and is the last adapter position.
		return (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
	}

	@Test
	public void launcherShowsBothMenusFlippingIn() throws Exception {
		Activity activity = launch();
		assertEquals(app, MainApplication.gApp);
		assertTrue(activity.findViewById(R.id.layout_1).isShown());
		assertTrue(activity.findViewById(R.id.layout_10).isShown());
		// After a second of looper time the staggered flip-in has ended, and layout_9 is back at
		// rotation 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(0, activity.findViewById(R.id.layout_9).getRotationY(), 0);
	}

	@Test
	public void tilesLogTheirEventAndOpenTheirPage() throws Exception {
		Activity activity = launch();
		// Each row holds a tile id, its event number and the expected started intent.
		Object[][] tiles = {
				{R.id.layout_1, 1, ".NewsListPage title=每日更新 typeid=35891"},
				{R.id.layout_2, 2, ".NewsListSlidePage ids=[37498, 37500] titles=[安卓, IOS] type=typeid"},
				{R.id.layout_3, 3, ".VideoListPage sid=35899 title=游戏视频"},
				{R.id.layout_4, 4, ".PetSlidePage"},
				{R.id.layout_5, 5, ".NewsListPage title=精灵分布 typeid=37900"},
				{R.id.layout_6, 6, ".NewsListPage title=精灵攻略 typeid=37902"},
				{R.id.layout_7, 7, ".PetsListPage sid=37516 title=道具图鉴"},
				{R.id.layout_10, 10, ".NewsListPage title=新闻资讯 typeid=35895"},
				{R.id.layout_11, 11, ".NewsListPage title=攻略技巧 typeid=35897"}};
		for (Object[] tile : tiles) {
			// Clearing the log leaves only this click's events.
			ShadowLog.clear();
			Intent intent = click(activity, (Integer) tile[0]);
			assertEquals(tile[2], describe(intent));
			List<String> events = new ArrayList<String>();
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
				events.add(item.msg);
			}
			// Tiles 1 to 7 must log pokemongobox_vN, and tiles 10 and 11 must not.
			assertEquals((Integer) tile[1] < 10, events.contains("onEvent pokemongobox_v" + tile[1]));
			// Opening each started page checks that it can be built from those extras.
			open(intent);
		}
		// Opened with no extras; the title comes from the manifest label.
		assertEquals("口袋妖怪明细", open(new Intent(app, PetSlidePage.class)).getTitle());
	}

	@Test
	public void channelDecidesTileEight() throws Exception {
		Object[][] cases = {
				{"lenovo", R.drawable.ic_10, ".PhoneassistCollection"},
				{"jifeng", R.drawable.ic_10, ".GGWebActivity webtitle=游戏推荐 weburl=http://h5game.gfan.com/html.php?gid=7"},
				{"other", 0, ".NewsListSlidePage ids=[37506, 37504] titles=[新手必看, 高玩进阶] type=typeid"},
				{null, 0, ".NewsListSlidePage ids=[37506, 37504] titles=[新手必看, 高玩进阶] type=typeid"}};
		for (Object[] channel : cases) {
			// null leaves no meta-data bundle at all, unlike a bundle that lacks the key.
			Bundle meta = null;
			if (channel[0] != null) {
				meta = new Bundle();
				meta.putString("UMENG_CHANNEL", (String) channel[0]);
			}
			// Changes what the package manager returns on the next launch.
			shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
			Activity activity = launch();
			assertEquals(channel[1], drawable(activity, R.id.iv_8));
			Intent intent = click(activity, R.id.layout_8);
			assertEquals(channel[2], describe(intent));
			Activity page = open(intent);
			// Only the jifeng case opens a web page; its WebView is the content view's only child.
			if (page instanceof GGWebActivity) {
				WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
				assertEquals("游戏推荐", page.getTitle());
				assertEquals("http://h5game.gfan.com/html.php?gid=7", shadowOf(web).getLastLoadedUrl());
			}
		}
	}

	@Test
	public void miniGameShowsOnBothMenus() throws Exception {
		final Activity activity = launch();
		// layout_11 is shown only once the portal's mini-game answer has been handled.
		waitFor(() -> activity.findViewById(R.id.layout_11).isShown());
		assertEquals(R.drawable.ic_12, drawable(activity, R.id.iv_9));
		// The URL is the game.121 entry in the portal data.
		assertEquals(".CordovaActivity webtitle=小游戏 weburl=http://h5.portal.example/games/121/index.html",
				describe(click(activity, R.id.layout_9)));
	}

	@Test
	public void noMiniGameOrNoPortalLeavesTileNineToTheStrategyList() throws Exception {
		// Without the entry, the stub answers {"data":""}.
		portal.data.remove("game.121");
		// Round 0 gets that empty answer; round 1 runs after stop(0), so its request fails.
		for (int round = 0; round < 2; round++) {
			Activity activity = launch();
			// There is nothing to wait for, so a fixed settle is used.
			settle();
			assertFalse(activity.findViewById(R.id.layout_11).isShown());
			assertEquals(0, drawable(activity, R.id.iv_9));
			assertEquals(".NewsListPage title=攻略技巧 typeid=35897", describe(click(activity, R.id.layout_9)));
			portal.server.stop(0);
		}
	}

	@Test
	public void listPagesUntilTheEndAndPullDownReloadsPageOne() throws Exception {
		Activity page = open(list(35891, "每日更新"));
		assertEquals("每日更新", page.getTitle());
		final ListView list = (ListView) page.findViewById(R.id.listview);
		waitFor(() -> rows(list) == 10);
		assertFalse(page.findViewById(R.id.progress_list).isShown());
		footer(list).performClick();
		// Page two adds two rows; position 11 is the eleventh article because position 0 is the
		// header.
		waitFor(() -> rows(list) == 12);
		assertEquals("第11期更新", list.getItemAtPosition(11).toString());
		footer(list).performClick();
		// Page three comes back empty with next false, so the footer shows the end label.
		waitFor(() -> "没有更多了".equals(footer(list).getText().toString()));

		long time = SystemClock.uptimeMillis();
		// Down at y 5 with the list at the top and up at y 300 gives 295 px of travel, which
		// exceeds the header's minimum height, so page one reloads and replaces the 12 rows with
		// 10.
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 300, 0));
		waitFor(() -> rows(list) == 10);
		// Position 0 is the header, relabelled by onDropDownComplete.
		assertTrue(((TextView) list.getAdapter().getView(0, null, list)).getText().toString().startsWith("更新于"));
		assertEquals("加载更多", footer(list).getText().toString());
		footer(list).performClick();
		// Paging works again after the reload.
		waitFor(() -> rows(list) == 12);
	}

	@Test
	public void emptyListOrFailedRequestToastsNoTitle() throws Exception {
		// Id 1 has no list in the portal data, so the answer is empty, and the toast names the
		// list's title.
		open(list(1, "空栏目"));
		waitFor(() -> "没有空栏目".equals(ShadowToast.getTextOfLatestToast()));
		// Swaps in a handler that answers 403 with a one-byte body, so the request fails.
		portal.server.removeContext("/");
		portal.server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(403, 1);
			exchange.getResponseBody().write('x');
			exchange.close();
		});
		open(list(35891, "每日更新"));
		waitFor(() -> "没有每日更新".equals(ShadowToast.getTextOfLatestToast()));
		// With the stub stopped, the request cannot connect at all.
		portal.server.stop(0);
		open(list(35895, "新闻资讯"));
		waitFor(() -> "没有新闻资讯".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void slidePageShowsOneListATab() throws Exception {
		Intent intent = new Intent(app, NewsListSlidePage.class).putExtra("titles", new String[]{"安卓", "IOS"})
				.putExtra("ids", new int[]{37498, 37500}).putExtra("type", "typeid");
		final FragmentActivity page = (FragmentActivity) open(intent);
		ViewPager pager = (ViewPager) page.findViewById(R.id.pager);
		// titles has two entries, so there are two tabs.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals("IOS", pager.getAdapter().getPageTitle(1));
		for (final String[] tab : new String[][]{{"0", "安卓版下载与安装"}, {"1", "IOS版下载与安装"}}) {
			// FragmentPagerAdapter tags each fragment android:switcher:<pager id>:<position>. Tab
			// 1 is found because ViewPager keeps one neighbouring page built by default.
			waitFor(() -> tab[1].equals(String.valueOf(((ListView) page.getSupportFragmentManager()
					.findFragmentByTag("android:switcher:" + R.id.pager + ":" + tab[0]).getView().findViewById(R.id.listview)).getItemAtPosition(1))));
		}
	}
}
