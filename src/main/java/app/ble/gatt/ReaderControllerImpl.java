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

import i.b0.d.l_2;
import i.b0.d.v;
import i.h_2;
import i.i_2;
import i.s;

import java.util.Iterator;
import java.util.List;

import m.b.b_2;
import m.b.c_2;

/**
 * BLE scanning implementation using {@link BleScanService}.
 */
public final class ReaderControllerImpl implements ReaderConnectionController {
    private final Context context;
    private final b_2 connectionRef;
    private final ScanConfiguration scanConfiguration;
    private final NfcParameters nfcParameters;
    private final NetworkReaderController networkReaderController;
    private final h_2 mainHandlerLazy;

    private Handler getMainHandler() {
        return (Handler) this.mainHandlerLazy.getValue();
    }

    // Starts scanning once the app is in the foreground, otherwise retries every 200 ms while attempts remain.
    private void scheduleScan(int attempts) {
        if (this.isAppInForeground()) {
            BleScanService.startScanning(this.context);
        } else if (attempts > 0) {
            this.getMainHandler().postDelayed(new RetryScanTask(this, attempts), 200L);
        }

    }

    public static final void retryScan(ReaderControllerImpl controller, int attempts) {
        controller.scheduleScan(attempts);
    }


    private boolean isAppInForeground() {

        Context applicationContext = this.context.getApplicationContext();
        i.b0.c.l_2<String, Object> serviceLookup = new SystemServiceLookup(applicationContext);
        i.g0.c_2 managerClass = v.b(ActivityManager.class);

        String serviceName;
        if (l_2.a(managerClass, v.b(PowerManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9cb),
                    (char) (CharCodesGamma.code() ^ 0x98040485),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a5));
        } else if (l_2.a(managerClass, v.b(WindowManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesAlpha.code() ^ 0x4cdef931),
                    (char) (CharCodesGamma.code() ^ 0x980404c9));
        } else if (l_2.a(managerClass, v.b(LayoutInflater.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesGamma.code() ^ 0x980404fb),
                    (char) (CharCodesGamma.code() ^ 0x980404ea),
                    (char) (CharCodesBeta.code() ^ 0xba093ebb));
        } else if (l_2.a(managerClass, v.b(ActivityManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404f8),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a4));
        } else if (l_2.a(managerClass, v.b(AlarmManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093ef6),
                    (char) (CharCodesGamma.code() ^ 0x98040402),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a6));
        } else if (l_2.a(managerClass, v.b(NotificationManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404d8),
                    (char) (CharCodesGamma.code() ^ 0x980404c1));
        } else if (l_2.a(managerClass, v.b(KeyguardManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093e6a),
                    (char) (CharCodesDelta.code() ^ 0xaa995513),
                    (char) (CharCodesDelta.code() ^ 0xaa995510));
        } else if (l_2.a(managerClass, v.b(LocationManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955d5),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a4));
        } else if (l_2.a(managerClass, v.b(SearchManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093e88),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9dd),
                    (char) (CharCodesGamma.code() ^ 0x980404cd));
        } else if (l_2.a(managerClass, v.b(Vibrator.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesBeta.code() ^ 0xba093e7b),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9c6),
                    (char) (CharCodesBeta.code() ^ 0xba093eb8));
        } else if (l_2.a(managerClass, v.b(ConnectivityManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa99553d),
                    (char) (CharCodesBeta.code() ^ 0xba093ea8),
                    (char) (CharCodesGamma.code() ^ 0x980404ca));
        } else if (l_2.a(managerClass, v.b(WifiManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesAlpha.code() ^ 0x4cdef960),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9aa));
        } else if (l_2.a(managerClass, v.b(AudioManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e88),
                    (char) (CharCodesBeta.code() ^ 0xba093ebe));
        } else if (l_2.a(managerClass, v.b(MediaRouter.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955e0),
                    (char) (CharCodesGamma.code() ^ 0x98040414),
                    (char) (CharCodesBeta.code() ^ 0xba093eb9));
        } else if (l_2.a(managerClass, v.b(TelephonyManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x98040456),
                    (char) (CharCodesDelta.code() ^ 0xaa99551d));
        } else if (l_2.a(managerClass, v.b(InputMethodManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955be),
                    (char) (CharCodesDelta.code() ^ 0xaa995568),
                    (char) (CharCodesDelta.code() ^ 0xaa995510));
        } else if (l_2.a(managerClass, v.b(UiModeManager.class))) {
            serviceName = StringDecoder.decodeTriple("",
                    (char) (CharCodesDelta.code() ^ 0xaa9955dd),
                    (char) (CharCodesGamma.code() ^ 0x980404d0),
                    (char) (CharCodesDelta.code() ^ 0xaa995517));
        } else if (l_2.a(managerClass, v.b(DownloadManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e86),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a7));
        } else if (l_2.a(managerClass, v.b(BluetoothManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e3d),
                    (char) (CharCodesDelta.code() ^ 0xaa995515));
        } else if (l_2.a(managerClass, v.b(BatteryManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404c3),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a3));
        } else if (l_2.a(managerClass, v.b(JobScheduler.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa99553b),
                    (char) (CharCodesBeta.code() ^ 0xba093eb0));
        } else if (l_2.a(managerClass, v.b(SubscriptionManager.class))) {
            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesBeta.code() ^ 0xba093e92),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a1));
        } else {
            if (l_2.a(managerClass, v.b(NetworkStatsManager.class)) == false) {
                String className = v.b(ActivityManager.class).a();
                if (className == null) {
                    l_2.n();
                }

                throw new UnsupportedManagerException(className);
            }

            serviceName = StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x98040418),
                    (char) (CharCodesAlpha.code() ^ 0x4cdef9a3));
        }


        Object service = serviceLookup.invoke(serviceName);
        if (service == null) {
            throw new s(StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa99552e),
                    (char) (CharCodesGamma.code() ^ 0x980404cb)));
        }

        ActivityManager manager = (ActivityManager) service;
        Iterable processes = (Iterable) manager.getRunningAppProcesses();
        boolean inForeground;
        if (processes != null) {
            Iterator iterator = processes.iterator();

            Object candidate;
            Object match;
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

            // An importance of 100 or less means the process runs in the foreground.
            ActivityManager.RunningAppProcessInfo ownProcess = (ActivityManager.RunningAppProcessInfo) match;
            if (ownProcess != null && ownProcess.importance <= 100) {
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
        return this.scanConfiguration.getRootOpeningTrigger().listReaders().size();
    }

    @Override
    public void disableHce() {
        AndroidComponentUtil.toggleComponent(this.context, HceService.class, false);
    }

    @Override
    public void disableNetworkOpeningsViaNfc() {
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
        return this.networkReaderController.networkConfiguration();
    }

    @Override
    public NfcParameters getNfcParameters() {
        return this.nfcParameters;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        return this.scanConfiguration;
    }

    @Override
    public boolean isScanning() {
        return AndroidComponentUtil.isServiceRunning(this.context, BleScanService.class);
    }

    @Override
    public List<Reader> listReaders() {
        return this.scanConfiguration.getRootOpeningTrigger().listReaders();
    }

    @Override
    public void openNetworkReader(String url) {
        l_2.f(url, StringDecoder.decodePair("",
                (char) (CharCodesAlpha.code() ^ 0x4cdef988),
                (char) (CharCodesBeta.code() ^ 0xba093eb8)));
        Uri uri = Uri.parse(url);
        this.networkReaderController.openNetworkReader(uri);
    }

    @Override
    public void openReader(Reader reader, OpeningType openingType) {
        l_2.f(reader, StringDecoder.decodeTriple("",
                (char) (CharCodesAlpha.code() ^ 0x4cdef9df),
                (char) (CharCodesGamma.code() ^ 0x980404c7),
                (char) (CharCodesGamma.code() ^ 0x980404cc)));
        l_2.f(openingType, StringDecoder.decodeTriple("",
                (char) (CharCodesBeta.code() ^ 0xba093e82),
                (char) (CharCodesGamma.code() ^ 0x980404b1),
                (char) (CharCodesBeta.code() ^ 0xba093ebd)));
        this.scanConfiguration.getRootOpeningTrigger().openReader(reader, openingType);
    }

    @Override
    public void startForegroundScanning(Notification notification) {
        if (notification == null) {
            throw new IllegalArgumentException(StringDecoder.decodePair("",
                    (char) (CharCodesGamma.code() ^ 0x980404f4),
                    (char) (CharCodesGamma.code() ^ 0x980404cf)));
        } else {
            BleScanService.startForegroundScanning(this.context, notification);
        }
    }

    @Override
    public void startScanning() {
        if (!this.scanConfiguration.allowBackgroundScanning()) {
            throw new ServiceNotInForegroundException(StringDecoder.decodePair("",
                    (char) (CharCodesDelta.code() ^ 0xaa995507),
                    (char) (CharCodesGamma.code() ^ 0x980404ca)));
        } else {
            this.getMainHandler().removeCallbacksAndMessages((Object) null);
            this.scheduleScan(3);
        }
    }

    @Override
    public void stopScanning() {
        this.getMainHandler().removeCallbacksAndMessages((Object) null);
        BleScanService.stopScanning(this.context);
    }

    public final NetworkReaderController getNetworkReaderController() {
        return this.networkReaderController;
    }

    public ReaderControllerImpl(Context context, ScanConfiguration configuration, NfcParameters parameters,
            NetworkReaderController controller) {
        super();
        l_2.f(context, StringDecoder.decodeTriple("",
                (char) (CharCodesAlpha.code() ^ 0x4cdef97d),
                (char) (CharCodesDelta.code() ^ 0xaa9955e1),
                (char) (CharCodesDelta.code() ^ 0xaa995514)));
        l_2.f(configuration, StringDecoder.decodePair("",
                (char) (CharCodesGamma.code() ^ 0x98040421),
                (char) (CharCodesAlpha.code() ^ 0x4cdef9aa)));
        l_2.f(parameters, StringDecoder.decodeTriple("",
                (char) (CharCodesBeta.code() ^ 0xba093e49),
                (char) (CharCodesBeta.code() ^ 0xba093eaa),
                (char) (CharCodesAlpha.code() ^ 0x4cdef9a6)));
        l_2.f(controller, StringDecoder.decodeTriple("",
                (char) (CharCodesGamma.code() ^ 0x9804042d),
                (char) (CharCodesBeta.code() ^ 0xba093e3f),
                (char) (CharCodesGamma.code() ^ 0x980404cc)));
        this.scanConfiguration = configuration;
        this.nfcParameters = parameters;
        this.networkReaderController = controller;
        Context applicationContext = context.getApplicationContext();
        l_2.b(applicationContext, StringDecoder.decodePair("",
                (char) (CharCodesDelta.code() ^ 0xaa9955cf),
                (char) (CharCodesGamma.code() ^ 0x980404c9)));
        this.context = applicationContext;
        this.mainHandlerLazy = i_2.a(MainHandlerInitializer.INSTANCE);

        b_2 ref = c_2.i(ReaderControllerImpl.class);
        if (ref == null) {
            l_2.n();
        }

        this.connectionRef = ref;
    }


}
