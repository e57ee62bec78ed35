/*
 * Implements the reader connection controller by delegating to the BLE scan service, the HCE
 * service component, the network reader controller and the scan configuration's root opening
 * trigger. Scanning starts through startScanning, which clears pending work on a lazily created
 * main-thread handler and then calls scheduleScan. scheduleScan starts BleScanService only when
 * isAppInForeground finds this process at foreground importance; otherwise it posts a
 * RetryScanTask 200 ms later while attempts remain. stopScanning clears the same handler before
 * stopping the service, so a queued retry cannot restart scanning afterwards. Reader listing and
 * opening go through the root opening trigger, and network openings go through the injected
 * NetworkReaderController.
 */
package app.ble.gatt;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.job.JobScheduler;
import android.app.usage.NetworkStatsManager;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.PowerManager;
import android.os.Process;
import android.os.Vibrator;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleScanService;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.ble.ServiceNotInForegroundException;
import com.assaabloy.mobilekeys.api.hce.HceService;
import com.assaabloy.mobilekeys.api.hce.NfcParameters;
import com.assaabloy.mobilekeys.api.network.NetworkParameters;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;
import com.assaabloy.mobilekeys.api.network.NfcTagNetworkReaderActivity;
import com.assaabloy.mobilekeys.api.util.AndroidComponentUtil;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.TypeCastException;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BLE scanning implementation using {@link BleScanService}.
 */
public final class ReaderControllerImpl implements ReaderConnectionController {
    /**
     * Holds the application context taken from the constructor argument, not the caller's own
     * context, and is passed to every service start, stop and component toggle.
     */
    private final Context context;
    private final Logger logger;
    /**
     * Supplies the root opening trigger that countReaders, listReaders and openReader all query,
     * and the background-scanning flag that startScanning checks.
     */
    private final ScanConfiguration scanConfiguration;
    private final NfcParameters nfcParameters;
    /**
     * Serves getNetworkParameters and openNetworkReader, and is exposed directly through
     * getNetworkReaderController.
     */
    private final NetworkReaderController networkReaderController;
    /**
     * Created in the constructor from MainHandlerFactory.instance but not evaluated until the
     * first getMainHandler call, so no Handler exists until scanning is started, stopped or
     * retried.
     */
    private final Lazy mainHandlerLazy;

    private Handler getMainHandler() {
        // Every call returns the same lazily created Handler, so startScanning, stopScanning and
        // scheduled retries all queue on and clear one message queue.
        return (Handler) this.mainHandlerLazy.getValue();
    }

    // Starts scanning once the app is in the foreground, otherwise retries every 200 ms while attempts remain.
    private void scheduleScan(int attempts) {
        // Each call checks the foreground state afresh. A retry that runs after the app has come
        // forward therefore starts the service instead of posting again.
        if (this.isAppInForeground()) {
            BleScanService.startScanning(this.context);
        } else if (attempts > 0) {
            // When attempts is zero or negative and the app is in the background, nothing is
            // posted and the method returns without starting the scan or reporting failure.
            this.getMainHandler().postDelayed(new RetryScanTask(this, attempts), 200L);
        }

    }

    /**
     * Gives code outside the instance, such as the posted RetryScanTask, a way to re-enter the
     * private retry logic with an attempt count.
     */
    public static final void retryScan(ReaderControllerImpl controller, int attempts) {
        controller.scheduleScan(attempts);
    }


    /**
     * Resolves the ActivityManager system service, finds this process among the running app
     * processes by PID, and compares its importance with the foreground level. Any missing step,
     * such as a null process list or no matching entry, yields false rather than an exception.
     */
    private boolean isAppInForeground() {

        Context applicationContext = this.context.getApplicationContext();
        // Wraps the application context so the service can be fetched by name through a Function1
        // call instead of a typed getSystemService call.
        Function1<String, Object> serviceLookup = new SystemServiceLookup(applicationContext);
        // The chain below picks the system service name by comparing this class with each manager
        // class in turn. Because it is set to ActivityManager, the name comes from the
        // ActivityManager branch.
        KClass managerClass = Reflection.getOrCreateKotlinClass(ActivityManager.class);

        String serviceName;
        if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(PowerManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9cb),
                    (char) (CharCodesGamma.code() ^ 0x98040485),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a5));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(WindowManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesAlpha.code() ^ 0x4cdef931),
                    (char) (CharCodesGamma.code() ^ 0x980404c9));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(LayoutInflater.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesGamma.code() ^ 0x980404fb),
                    (char) (CharCodesGamma.code() ^ 0x980404ea),
                    (char) (CharCodesBeta.code() ^ 0xba093ebb));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(ActivityManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404f8),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a4));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(AlarmManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093ef6),
                    (char) (CharCodesGamma.code() ^ 0x98040402),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a6));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(NotificationManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404d8),
                    (char) (CharCodesGamma.code() ^ 0x980404c1));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(KeyguardManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093e6a),
                    (char) (CharCodesDelta.code() ^ 0xaa995513),
                    (char) (CharCodesDelta.code() ^ 0xaa995510));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(LocationManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955d5),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a4));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(SearchManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093e88),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9dd),
                    (char) (CharCodesGamma.code() ^ 0x980404cd));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(Vibrator.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093e7b),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9c6),
                    (char) (CharCodesBeta.code() ^ 0xba093eb8));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(ConnectivityManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa99553d),
                    (char) (CharCodesBeta.code() ^ 0xba093ea8),
                    (char) (CharCodesGamma.code() ^ 0x980404ca));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(WifiManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesAlpha.code() ^ 0x4cdef960),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9aa));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(AudioManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e88),
                    (char) (CharCodesBeta.code() ^ 0xba093ebe));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(MediaRouter.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955e0),
                    (char) (CharCodesGamma.code() ^ 0x98040414),
                    (char) (CharCodesBeta.code() ^ 0xba093eb9));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(TelephonyManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x98040456),
                    (char) (CharCodesDelta.code() ^ 0xaa99551d));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(InputMethodManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955be),
                    (char) (CharCodesDelta.code() ^ 0xaa995568),
                    (char) (CharCodesDelta.code() ^ 0xaa995510));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(UiModeManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955dd),
                    (char) (CharCodesGamma.code() ^ 0x980404d0),
                    (char) (CharCodesDelta.code() ^ 0xaa995517));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(DownloadManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e86),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a7));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(BluetoothManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e3d),
                    (char) (CharCodesDelta.code() ^ 0xaa995515));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(BatteryManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404c3),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a3));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(JobScheduler.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa99553b),
                    (char) (CharCodesBeta.code() ^ 0xba093eb0));
        } else if (Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(SubscriptionManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e92),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a1));
        } else {
            // Only NetworkStatsManager reaches the name assignment below. Any other class throws
            // UnsupportedManagerException with the ActivityManager qualified name.
            if (!Intrinsics.areEqual(managerClass, Reflection.getOrCreateKotlinClass(NetworkStatsManager.class))) {
                String className = Reflection.getOrCreateKotlinClass(ActivityManager.class).getQualifiedName();
                if (className == null) {
                    // getQualifiedName can return null for local or anonymous classes. The null
                    // check turns that into a NullPointerException before the exception is built.
                    Intrinsics.throwNpe();
                }

                throw new UnsupportedManagerException(className);
            }

            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x98040418),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a3));
        }


        // If the lookup returns null, a TypeCastException is thrown rather than letting the cast
        // below fail with a NullPointerException.
        Object service = serviceLookup.invoke(serviceName);
        if (service == null) {
            throw new TypeCastException(StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa99552e),
                    (char) (CharCodesGamma.code() ^ 0x980404cb)));
        }

        ActivityManager manager = (ActivityManager) service;
        // getRunningAppProcesses may return null. That case falls through to the final else branch
        // and reports the app as not in the foreground.
        Iterable processes = manager.getRunningAppProcesses();
        boolean inForeground;
        if (processes != null) {
            Iterator iterator = processes.iterator();

            Object candidate;
            Object match;
            // Linear search that stops at the first entry whose pid equals Process.myPid(). If no
            // entry matches, match is set to null and the result is false.
            while (true) {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }

                candidate = iterator.next();
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) candidate;
                boolean isOwnProcess;
                if (processInfo.pid == Process.myPid()) {
                    isOwnProcess = true;
                } else {
                    isOwnProcess = false;
                }

                if (isOwnProcess) {
                    match = candidate;
                    break;
                }
            }

            // An importance of IMPORTANCE_FOREGROUND or less means the process runs in the foreground.
            ActivityManager.RunningAppProcessInfo ownProcess = (ActivityManager.RunningAppProcessInfo) match;
            // Smaller importance values mean higher priority. For example, importance 100
            // (IMPORTANCE_FOREGROUND) gives true, while 125 (IMPORTANCE_FOREGROUND_SERVICE) or 400
            // (IMPORTANCE_CACHED) gives false, so a process that only has a foreground service
            // counts as background here.
            if (ownProcess != null && ownProcess.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                inForeground = true;
            } else {
                inForeground = false;
            }
        } else {
            inForeground = false;
        }

        return inForeground;
    }

    @Override
    public int countReaders() {
        // Uses the same trigger list as listReaders and returns only its size, so the two agree
        // whenever no readers change between the calls.
        return this.scanConfiguration.getRootOpeningTrigger().listReaders().size();
    }

    @Override
    public void disableHce() {
        // Disables the HceService manifest component through the package manager helper, so the
        // state applies to the app as a whole and not only to this controller instance.
        AndroidComponentUtil.toggleComponent(this.context, HceService.class, false);
    }

    @Override
    public void disableNetworkOpeningsViaNfc() {
        // Writes a flag held on the activity's companion object. The setting is process-wide and
        // shared by every controller instance.
        NfcTagNetworkReaderActivity.Companion.setEnabled(false);
    }

    @Override
    public void enableHce() {
        AndroidComponentUtil.toggleComponent(this.context, HceService.class, true);
    }

    @Override
    public void enableNetworkOpeningsViaNfc() {
        NfcTagNetworkReaderActivity.Companion.setEnabled(true);
    }

    @Override
    public NetworkParameters getNetworkParameters() {
        // Fetched from the network controller on each call rather than cached, so it reflects that
        // controller's current configuration.
        return this.networkReaderController.networkConfiguration();
    }

    @Override
    public NfcParameters getNfcParameters() {
        // Returns the instance given to the constructor. No copy is made here.
        return this.nfcParameters;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return this.scanConfiguration;
    }

    @Override
    public boolean isScanning() {
        // Reports whether the BleScanService is running, not whether a scan is active. It stays
        // false during the retry window before the service starts.
        return AndroidComponentUtil.isServiceRunning(this.context, BleScanService.class);
    }

    @Override
    public List<Reader> listReaders() {
        return this.scanConfiguration.getRootOpeningTrigger().listReaders();
    }

    @Override
    public void openNetworkReader(String url) {
        // Throws a descriptive exception when url is null, before Uri.parse is reached.
        Intrinsics.checkParameterIsNotNull(url, StringDecoder.decodePair("",
                (char) (CharCodesAlpha.code() ^ 0x4cdef988),
                (char) (CharCodesBeta.code() ^ 0xba093eb8)));
        // Uri.parse does not validate its input, so a malformed string still becomes a Uri and any
        // error surfaces inside the network controller.
        Uri uri = Uri.parse(url);
        this.networkReaderController.openNetworkReader(uri);
    }

    @Override
    public void openReader(Reader reader, OpeningType openingType) {
        // Both arguments are checked for null before the trigger is called, so a null never
        // reaches the opening trigger.
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeTriple("",
                (char) (CharCodesAlpha.code() ^ 0x4cdef9df),
                (char) (CharCodesGamma.code() ^ 0x980404c7),
                (char) (CharCodesGamma.code() ^ 0x980404cc)));
        Intrinsics.checkParameterIsNotNull(openingType, StringDecoder.decodeTriple("",
                (char) (CharCodesBeta.code() ^ 0xba093e82),
                (char) (CharCodesGamma.code() ^ 0x980404b1),
                (char) (CharCodesBeta.code() ^ 0xba093ebd)));
        // The opening goes through the root opening trigger of the current scan configuration, the
        // same object that supplies listReaders.
        this.scanConfiguration.getRootOpeningTrigger().openReader(reader, openingType);
    }

    @Override
    public void startForegroundScanning(Notification notification) {
        // A foreground service needs a notification to show, so a null notification is rejected
        // with IllegalArgumentException before the service is contacted.
        if (notification == null) {
            throw new IllegalArgumentException(StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404f4),
                    (char) (CharCodesGamma.code() ^ 0x980404cf)));
        } else {
            // Unlike startScanning, this path does not check the background-scanning flag or the
            // foreground state, and it does not clear pending retries.
            BleScanService.startForegroundScanning(this.context, notification);
        }
    }

    @Override
    public void startScanning() {
        // When the configuration disallows background scanning, this throws
        // ServiceNotInForegroundException instead of starting. The caller should use
        // startForegroundScanning with a notification.
        if (!this.scanConfiguration.allowBackgroundScanning()) {
            throw new ServiceNotInForegroundException(StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa995507),
                    (char) (CharCodesGamma.code() ^ 0x980404ca)));
        } else {
            // Clears any retry chain left from an earlier call, so repeated startScanning calls do
            // not stack several pending RetryScanTask posts.
            this.getMainHandler().removeCallbacksAndMessages(null);
            // Begins the foreground check with an attempt budget of 3. If the app is in the
            // foreground, the service starts at once; otherwise a retry is queued 200 ms later.
            this.scheduleScan(3);
        }
    }

    @Override
    public void stopScanning() {
        // Retries are cleared before the service is stopped. Otherwise a retry already queued
        // could run afterwards and call startScanning on the service again.
        this.getMainHandler().removeCallbacksAndMessages(null);
        BleScanService.stopScanning(this.context);
    }

    /**
     * Gives callers direct access to the injected network controller, in addition to the two
     * methods that delegate to it.
     */
    public final NetworkReaderController getNetworkReaderController() {
        return this.networkReaderController;
    }

    public ReaderControllerImpl(Context context, ScanConfiguration configuration, NfcParameters parameters,
            NetworkReaderController controller) {
        super();
        // Each constructor argument is checked for null before any field is assigned, so a failed
        // check leaves no partly built instance in use.
        Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodeTriple("",
                (char) (CharCodesAlpha.code() ^ 0x4cdef97d),
                (char) (CharCodesDelta.code() ^ 0xaa9955e1),
                (char) (CharCodesDelta.code() ^ 0xaa995514)));
        Intrinsics.checkParameterIsNotNull(configuration, StringDecoder.decodePair("",
                (char) (CharCodesGamma.code() ^ 0x98040421),
                (char) (CharCodesAlpha.code() ^ 0x4cdef9aa)));
        Intrinsics.checkParameterIsNotNull(parameters, StringDecoder.decodeTriple("",
                (char) (CharCodesBeta.code() ^ 0xba093e49),
                (char) (CharCodesBeta.code() ^ 0xba093eaa),
                (char) (CharCodesAlpha.code() ^ 0x4cdef9a6)));
        Intrinsics.checkParameterIsNotNull(controller, StringDecoder.decodeTriple("",
                (char) (CharCodesGamma.code() ^ 0x9804042d),
                (char) (CharCodesBeta.code() ^ 0xba093e3f),
                (char) (CharCodesGamma.code() ^ 0x980404cc)));
        this.scanConfiguration = configuration;
        this.nfcParameters = parameters;
        this.networkReaderController = controller;
        // Only the application context is kept. This avoids holding a reference to an activity or
        // service passed as context for the controller's lifetime.
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkExpressionValueIsNotNull(applicationContext, StringDecoder.decodePair("",
                (char) (CharCodesDelta.code() ^ 0xaa9955cf),
                (char) (CharCodesGamma.code() ^ 0x980404c9)));
        this.context = applicationContext;
        // Passing the factory to LazyKt.lazy defers Handler creation to first use, which is always
        // through getMainHandler.
        this.mainHandlerLazy = LazyKt.lazy(MainHandlerFactory.instance);

        // A null logger from the factory raises a NullPointerException here instead of storing a
        // null field.
        Logger logger = LoggerFactory.getLogger(ReaderControllerImpl.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }

        this.logger = logger;
    }


}
