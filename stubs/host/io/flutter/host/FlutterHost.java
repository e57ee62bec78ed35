/*
 * Stand-in for the Flutter host (the Dart side of the app, which no registry here serves), and the start of this
 * program. It runs the manifest's launcher activity under Robolectric, reads channel calls from standard input, one a
 * line ("method" or "method {json arguments}"), sends each through the registered MethodChannel handler and prints each
 * reply. The device it runs on is set by options: --wifi on|off, --networks NAME,NAME (networks in range),
 * --location on|off, --location-permission granted|denied, --settings ok|cancel (what an opened settings screen
 * answers), --wait SECONDS (how long to wait for a reply).
 */
package io.flutter.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import com.google.gson.Gson;
import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FlutterHost {
    public static final String CHANNEL = "hotel_template_native_channel";
    private static final String OPTION = "flutter.host.";

    public static void main(String[] args) {
        for (int i = 0; i + 1 < args.length; i += 2) {
            System.setProperty(OPTION + args[i].replaceFirst("^--", ""), args[i + 1]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(FlutterHost.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static String option(String name, String fallback) {
        return System.getProperty(OPTION + name, fallback);
    }

    @Test
    public void run() throws Exception {
        AndroidKeyStoreProvider.install();
        setDevice(option("wifi", "on").equals("on"), option("networks", ""),
                option("location", "on").equals("on"), option("location-permission", "granted").equals("granted"));
        FlutterActivity activity = launch();
        int answer = option("settings", "ok").equals("ok") ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        long waitMillis = Long.parseLong(option("wait", "30")) * 1000;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            line = line.trim();
            if (line.isEmpty()) continue;
            int space = line.indexOf(' ');
            String method = space < 0 ? line : line.substring(0, space);
            Object arguments = space < 0 ? null : new HashMap<>(new Gson().fromJson(line.substring(space + 1), Map.class));
            List<String> replies = call(activity, method, arguments, answer, waitMillis);
            System.out.println(method + " -> " + (replies.isEmpty() ? "(no reply)" : String.join(" | ", replies)));
        }
    }

    /** Sets Wi-Fi, the networks in range (comma-separated SSIDs), location and its permissions. */
    public static void setDevice(boolean wifiOn, String networks, boolean locationOn, boolean locationGranted) {
        Application application = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
        wifiManager.setWifiEnabled(wifiOn);
        List<ScanResult> results = new ArrayList<>();
        for (String ssid : networks.split(",")) {
            if (ssid.isEmpty()) continue;
            ScanResult result = new ScanResult();
            result.SSID = ssid;
            result.BSSID = String.format("02:00:00:00:00:%02x", results.size());
            results.add(result);
        }
        shadowOf(wifiManager).setScanResults(results);
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(locationOn);
        String[] location = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
        if (locationGranted) {
            shadowOf(application).grantPermissions(location);
        } else {
            shadowOf(application).denyPermissions(location);
        }
        // Robolectric's package manager grants the app each permission its package requests: a denied one leaves the list.
        PackageInfo info = shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName());
        List<String> requested = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        requested.removeAll(Arrays.asList(location));
        if (locationGranted) {
            requested.addAll(Arrays.asList(location));
        }
        info.requestedPermissions = requested.toArray(new String[0]);
        info.requestedPermissionsFlags = null;
    }

    /** Starts the manifest's launcher activity, which registers its channel as Flutter configures its engine. */
    @SuppressWarnings("unchecked")
    public static FlutterActivity launch() throws ClassNotFoundException {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        Class<?> type = Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity((Class<? extends FlutterActivity>) type, intent).setup().get();
    }

    /**
     * Sends one call on the channel and runs the main looper until it is answered or the wait is over; a screen the
     * activity opens for its result answers with settingsAnswer. Returns the replies, each as "success: value",
     * "error: code: message" or "not implemented".
     */
    public static List<String> call(FlutterActivity activity, String method, Object arguments, int settingsAnswer,
                                    long waitMillis) throws InterruptedException {
        List<String> replies = new ArrayList<>();
        activity.getFlutterEngine().getDartExecutor().send(CHANNEL, new MethodCall(method, arguments),
                new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        replies.add("success: " + result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        replies.add("error: " + errorCode + ": " + errorMessage);
                    }

                    @Override
                    public void notImplemented() {
                        replies.add("not implemented");
                    }
                });
        ShadowActivity shadowActivity = shadowOf(activity);
        for (long waited = 0; replies.isEmpty() && waited < waitMillis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            ShadowActivity.IntentForResult started = shadowActivity.getNextStartedActivityForResult();
            if (started != null) {
                shadowActivity.receiveResult(started.intent, settingsAnswer, null);
            }
            Thread.sleep(10);
        }
        return replies;
    }
}
