/*
 * Robolectric tests that drive the launcher and game screens end to end. Before each test, a
 * loopback HttpServer answers any path with that path as its body, keeps the last User-Agent and
 * counts requests. A test can therefore tell whether a game file came from assets, the cache or
 * the network. The helpers open the game screen with X5 off, reach its WebView and "xinAnd"
 * bridge, and feed requests straight to the WebView client's shouldInterceptRequest.
 */
package com.zennolio.mobile;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.webkit.*;

import com.sun.net.httpserver.HttpServer;
import com.zennolio.mobile.activity.*;
import com.zennolio.mobile.webview.WebViewCacheUtils;
import com.zennolio.mobile.webview.js.WebJs;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Counts requests the server actually answered. A response served from the cache leaves it
     * unchanged, which is how the tests prove caching.
     */
    private final AtomicInteger hits = new AtomicInteger();
    private volatile String userAgent;
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        // Port 0 lets the system pick a free port, and backlog 0 takes the system default; base is
        // built from the real port below.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            userAgent = exchange.getRequestHeaders().getFirst("User-Agent");
            byte[] body = exchange.getRequestURI().getPath().getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
            // Counted last, after userAgent is set and the body is sent, so a test that sees hits
            // above zero also sees that request's User-Agent.
            hits.incrementAndGet();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /** Starts the app with X5 off and opens the game screen. */
    private static ActivityController<XinxinH5GameActivity> openGame() {
        Context app = RuntimeEnvironment.getApplication();
        // Turns off the X5_WEBVIEW switch, which is the flag
        // WebviewSelectHandler.isX5andCacheWebview reads.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putBoolean("X5_WEBVIEW", false);
        Activity launcher = Robolectric.buildActivity(XinxinLaunchActivity.class).setup().get();
        // With X5 off, the launcher is expected to finish at once without showing any dialog.
        assertTrue(launcher.isFinishing() && ShadowDialog.getShownDialogs().isEmpty());
        return Robolectric.buildActivity(XinxinH5GameActivity.class, shadowOf(launcher).getNextStartedActivity()).setup();
    }

    private static WebView webViewOf(Activity game) {
        return (WebView) shadowOf(game).getContentView();
    }

    private static WebJs xinAnd(WebView webView) {
        return (WebJs) shadowOf(webView).getJavascriptInterface("xinAnd");
    }

    private static WebResourceResponse request(WebView webView, String url) {
        // Only getUrl may be called on this request. The proxy answers every method with the
        // parsed Uri, so reading headers or the method would fail with a ClassCastException.
        return shadowOf(webView).getWebViewClient().shouldInterceptRequest(webView, (WebResourceRequest) Proxy.newProxyInstance(
                AppTest.class.getClassLoader(), new Class<?>[] {WebResourceRequest.class}, (proxy, method, args) -> Uri.parse(url)));
    }

    private static WebResourceResponse waitForResponse(WebView webView, String url) throws InterruptedException {
        WebResourceResponse response = request(webView, url);
        // Up to 100 tries 50 ms apart, about five seconds, since requests can get null until the
        // asset list is ready.
        for (int i = 0; response == null && i < 100; i++) {
            Thread.sleep(50);
            response = request(webView, url);
        }
        return response;
    }

    private static String read(WebResourceResponse response) throws IOException {
        return new String(response.getData().readAllBytes());
    }

    @Test
    public void launcherStartsX5ThenOpensGameScreen() {
        ShadowLog.stream = System.out;
        Activity launcher = Robolectric.buildActivity(XinxinLaunchActivity.class).setup().get();
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        // With X5 on, the launcher is expected to show a progress dialog with the init_X5SDK text.
        assertEquals(launcher.getString(R.string.init_X5SDK), shadowOf(dialog).getMessage());
        // X5's callback or the 20 s timer, whichever comes first
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(dialog.isShowing());
        assertTrue(launcher.isFinishing());
        launcher = Robolectric.buildActivity(XinxinLaunchActivity.class).setup().get(); // a second start in the same process
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertTrue(launcher.isFinishing());
        Intent game = shadowOf(launcher).getNextStartedActivity();
        String url = shadowOf(webViewOf(Robolectric.buildActivity(XinxinH5GameActivity.class, game).setup().get())).getLastLoadedUrl();
        System.out.println("game screen loaded " + url);
        assertTrue(url, url.startsWith("https://h5.example/h5InGame/?appid=10001&uname="));
    }

    @Test
    public void gameScreenLoadsGameAndClosesLoadingWhenANonBlankPageFinishes() {
        WebView webView = webViewOf(openGame().get());
        String url = shadowOf(webView).getLastLoadedUrl();
        // sessionid must be 36 characters of hex digits and dashes, the length of UUID.toString(),
        // and site_id=1 must come last.
        assertTrue(url, url.matches("https://h5\\.example/h5InGame/\\?appid=10001&uname=.+&sessionid=[-0-9a-f]{36}&.*&site_id=1"));
        Dialog loading = ShadowDialog.getLatestDialog();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // A finished about:blank load must leave the loading dialog up; only the finish of the
        // game URL may close it.
        webView.loadUrl("about:blank");
        client.onPageFinished(webView, "about:blank");
        assertTrue(loading.isShowing());
        webView.loadUrl(url);
        client.onPageFinished(webView, url);
        assertFalse(loading.isShowing());
    }

    @Test
    public void gameFilesComeFromAssetsThenTheCacheElseTheNetwork() throws Exception {
        WebView webView = webViewOf(openGame().get());
        WebResourceResponse asset = waitForResponse(webView, "https://h5.example/js/placeholder.js?v=2"); // assets are listed off the main thread
        assertTrue(read(asset).startsWith("// Placeholder"));
        assertEquals("text/javascript", asset.getMimeType());
        assertEquals("*", asset.getResponseHeaders().get("Access-Control-Allow-Origin"));

        // The first fetch goes to the server and the second must come from the cache, which is why
        // hits stays at 1 below.
        assertEquals("/level1.bin", read(request(webView, base + "/level1.bin")));
        assertEquals("/level1.bin", read(request(webView, base + "/level1.bin")));
        // login.do must not be intercepted: null leaves it to the WebView, and no request reaches
        // the server.
        assertNull(request(webView, base + "/login.do"));
        assertEquals(1, hits.get());
    }

    @Test
    public void preloadFetchesWithTheUserAgentIntoTheCache() throws Exception {
        WebView webView = webViewOf(openGame().get());
        // Preloading fetches on another thread, so the loop waits up to about five seconds for the
        // server to be hit.
        WebViewCacheUtils.loadWebviewWithUserAgent(base + "/atlas.zip", "GameShell/1.0");
        for (int i = 0; hits.get() == 0 && i < 100; i++) {
            Thread.sleep(50);
        }
        assertEquals("GameShell/1.0", userAgent);
        // With the server gone, the file can only come from what the preload cached.
        server.stop(0);
        assertEquals("/atlas.zip", read(waitForResponse(webView, base + "/atlas.zip")));
    }

    @Test
    public void getDeviceInfoCallsBackWithJsonForAModelWithASpace() throws Exception {
        // A model name with a space checks that the JSON survives inside the javascript: URL.
        ShadowBuild.setModel("Pixel 5");
        WebView webView = webViewOf(openGame().get());
        xinAnd(webView).getDeviceInfo("onInfo");
        shadowOf(Looper.getMainLooper()).idle();
        String call = shadowOf(webView).getLastLoadedUrl();
        assertTrue(call, call.startsWith("javascript:onInfo('{") && call.endsWith("}')"));
        // Index 19 skips "javascript:onInfo('" (11 + 6 + 2 characters), and length - 2 drops the
        // closing "')".
        JSONObject info = new JSONObject(call.substring(19, call.length() - 2));
        assertEquals("Pixel 5", info.getString("model"));
        assertEquals(5, info.length());
    }

    @Test
    public void payHandsTheOrderToBillingWhichAnswersUnpaidAndBadJsonPaysNothing() {
        WebJs js = xinAnd(webViewOf(openGame().get()));
        js.pay("not json");
        assertNull(ShadowToast.getLatestToast());
        // org.json accepts unquoted keys and values, and oiM 6.00 must reach billing as the float
        // 6.0.
        js.pay("{srvri:s1,srvrN:East,ext:x,prdti:gem60,prdtN:Gems,prdtD:'60 gems',rli:r7,rlN:Hero,oiM:6.00}");
        String shown = ShadowToast.getTextOfLatestToast();
        assertTrue(shown, shown.startsWith("Not paid") && shown.contains("productId=gem60") && shown.contains("price=6.0"));
    }

    @Test
    public void reportUserInfoSubmitsTheRoleData() {
        xinAnd(webViewOf(openGame().get())).reportUserInfo("{dataType:1,serverID:2,serverName:3,userId:4,roleID:5,roleName:6,roleLevel:7,moneyNum:8}");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("xinxin");
        // All eight fields must be passed in order; the check reads the last log line tagged
        // xinxin.
        assertEquals("XxAPI submitData dataType=1 serverID=2 serverName=3 userId=4 roleID=5 roleName=6 roleLevel=7 moneyNum=8", logs.get(logs.size() - 1).msg);
    }

    @Test
    public void switchUserSignsInAgainAndReloadsWithANewSession() {
        ActivityController<XinxinH5GameActivity> game = openGame();
        String before = shadowOf(webViewOf(game.get())).getLastLoadedUrl();
        xinAnd(webViewOf(game.get())).switchUser();
        shadowOf(Looper.getMainLooper()).idle();
        String after = shadowOf(webViewOf(game.get())).getLastLoadedUrl();
        assertNotEquals(before, after);
        // Once the sessionid values are removed, both URLs must match: only the session may
        // change.
        assertEquals(before.replaceAll("sessionid=[^&]*", ""), after.replaceAll("sessionid=[^&]*", ""));
    }
}
