/*
 * Runs Bluetooth LE advertising for a set of service ids. It starts one connectable advertisement
 * per id and, when the params enable it, one non-connectable manufacturer-data advertisement per
 * id. Settings and data come from the AdvertiseParams held by the base class and are started
 * through a lazily cached BluetoothLeAdvertiser, and the AdvertiseCallback objects are kept so the
 * same advertisements can be stopped later. The callbacks report start success or failure to
 * base-class hooks through static bridge methods. A TaskScheduler built with a ten-minute value
 * calls execute, which restarts advertising while it is active; startAdvertising starts the
 * scheduler and stopAdvertising cancels it first.
 */
package app.ble.gatt;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.assaabloy.mobilekeys.api.ble.BleSupportHelper;
import com.assaabloy.mobilekeys.api.ble.util.AdvertisementErrorCodeUtils;
import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.assaabloy.mobilekeys.common.tools.StringUtils;

import kotlin.collections.ArraysKt;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public final class BleAdvertiser extends BaseAdvertiser implements Listener<Object> {
   public static final BleAdvertiser.Companion Companion = new BleAdvertiser.Companion(null);
   private static final Logger logger = LoggerFactory.getLogger(BleAdvertiser.class);
   /**
    * Ten minutes, 600000 ms, passed to the TaskScheduler together with this object as its
    * listener.
    */
   private static final long advertiseTimeoutMillis = TimeUnit.MINUTES.toMillis(10L);
   private final TaskScheduler<Object> scheduler;
   /**
    * Callbacks from the latest non-connectable start, one per service id; Android identifies a
    * running advertisement by its callback, so stopping hands each one back.
    */
   private List<? extends AdvertiseCallback> nonConnectableCallbacks;
   private List<? extends AdvertiseCallback> connectableCallbacks;
   private BluetoothLeAdvertiser leAdvertiser;

   // Manufacturer data for company id 76: 0x02, 0x15, the derived UUID bytes, the mid payload bytes, then 0xB5
   private final AdvertiseData buildAdvertiseData(AdvertiseParams params, int serviceId) {
      // 2 header bytes, 16 UUID bytes, 4 mid bytes and 1 trailing byte fill all 23; a longer UUID
      // array would overflow the buffer and throw BufferOverflowException.
      ByteBuffer payloadBuffer = ByteBuffer.allocate(23);
      payloadBuffer.put((byte)2);
      payloadBuffer.put((byte)21);
      UUID uuid = UuidUtils.deriveUuidFromBase(params.getBeaconUuid(), serviceId);
      byte[] uuidBytes = UuidCodec.uuidToBytes(uuid);

      for (byte value : uuidBytes) {
         payloadBuffer.put(value);
      }

      byte[] midBytes = HexUtils.toBytes(params.getPayloadMid());

      // take keeps at most the first four bytes, so a longer mid is cut; a shorter one leaves zero
      // bytes before the trailing 0xB5 slot is written at the next position.
      for (Byte value : ArraysKt.take(midBytes, 4)) {
         payloadBuffer.put(value.byteValue());
      }

      payloadBuffer.put((byte)181);
      // array() returns the whole 23-byte backing array, including any unwritten zero bytes.
      return (new AdvertiseData.Builder()).addManufacturerData(76, payloadBuffer.array()).build();
   }

   private final void startNonConnectableAdvertising() {
      final AdvertiseParams params = this.getParams();
      BluetoothManager bluetoothManager = this.getBluetoothManager();
      BluetoothAdapter adapter = bluetoothManager.getAdapter();
      // The name is set unconditionally here, whereas the connectable path skips it when the name
      // is null or empty.
      adapter.setName(params.getDeviceName());
      Iterable serviceIds = params.getServiceIds();
      // Uses the real size when serviceIds is a Collection and otherwise starts with capacity 10.
      List<AdvertiseCallback> callbacks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(serviceIds, 10));

      for (Number serviceIdNumber : (Iterable<Number>) serviceIds) {
         int serviceId = serviceIdNumber.intValue();
         // The 60000 ms timeout makes each non-connectable advertisement end on its own after one
         // minute, unlike the connectable ones.
         AdvertiseSettings settings = (new AdvertiseSettings.Builder()).setAdvertiseMode(params.getAdvertiseMode()).setConnectable(false).setTimeout(60000).setTxPowerLevel(params.getTxPowerLevel()).build();
         AdvertiseData advertiseData = this.buildAdvertiseData(params, serviceId);
         BleAdvertiser.NonConnectableCallback callback = new BleAdvertiser.NonConnectableCallback();
         BluetoothLeAdvertiser advertiser = this.getLeAdvertiser();
         // getLeAdvertiser throws IllegalStateException when no LE advertiser exists; the
         // callbacks field is only assigned after the loop completes.
         advertiser.startAdvertising(settings, advertiseData, callback);
         callbacks.add(callback);
      }

      // Replaces the previous list, so a later stop only reaches advertisements from this latest
      // start.
      this.nonConnectableCallbacks = callbacks;
   }

   private final void stopNonConnectableAdvertising() {
      for (AdvertiseCallback callback : this.nonConnectableCallbacks) {
         BluetoothLeAdvertiser advertiser = this.getLeAdvertiser();
         if (advertiser != null) {
            advertiser.stopAdvertising(callback);
         }
      }

      // Base-class bookkeeping runs after every stored advertisement has been stopped.
      this.stopBaseNonConnectable();
   }

   private final BluetoothLeAdvertiser getLeAdvertiser() {
      // The advertiser is looked up once and cached; later calls reuse it without asking the
      // adapter again.
      if (leAdvertiser == null) {
         BluetoothManager bluetoothManager = this.getBluetoothManager();
         BluetoothAdapter adapter = bluetoothManager.getAdapter();
         BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
         // Android returns null here when Bluetooth is off or LE advertising is unsupported, so
         // the failure surfaces as an exception instead of a later NullPointerException.
         if (advertiser == null) {
            throw new IllegalStateException(StringCipher.decodeThreeKeys("", (char) (KeySeedBeta.seed() ^ 0xaa995517), (char) (KeySeedGamma.seed() ^ 0xba093e2e), (char) (KeySeedAlpha.seed() ^ 0x4cdef9a4)));
         }

         this.leAdvertiser = advertiser;
      }

      return leAdvertiser;
   }

   private final void startConnectableAdvertising() {
      final AdvertiseParams params = this.getParams();
      CharSequence deviceName = params.getDeviceName();
      if (!(deviceName == null || deviceName.length() == 0)) {
         BluetoothManager bluetoothManager = this.getBluetoothManager();
         BluetoothAdapter adapter = bluetoothManager.getAdapter();
         adapter.setName(params.getDeviceName());
      }

      Iterable serviceIds = params.getServiceIds();
      List<AdvertiseCallback> callbacks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(serviceIds, 10));

      for (Number serviceIdNumber : (Iterable<Number>) serviceIds) {
         int serviceId = serviceIdNumber.intValue();
         // No timeout is set, so the Android default of zero applies and connectable
         // advertisements run until stopped.
         final AdvertiseSettings settings = (new AdvertiseSettings.Builder()).setAdvertiseMode(params.getAdvertiseMode()).setConnectable(true).setTxPowerLevel(params.getTxPowerLevel()).build();
         // Derived from the base UUID, not the beacon UUID used by the non-connectable packets, so
         // the two modes advertise different UUIDs for the same service id.
         final UUID uuid = UuidUtils.deriveUuid(params.getBaseUuid(), serviceId);
         AdvertiseData.Builder dataBuilder = (new AdvertiseData.Builder()).setIncludeDeviceName(!StringUtils.isEmpty(params.getDeviceName())).setIncludeTxPowerLevel(true).addServiceUuid(new ParcelUuid(uuid));
         BleAdvertiser.ConnectableCallback callback = new BleAdvertiser.ConnectableCallback();
         byte[] payload;
         // With manufacturer data enabled, the short payload goes into the main advertising
         // packet; otherwise a longer payload built from all payload fields is sent only in the
         // scan response.
         if (params.isIncludeManufacturerData()) {
            payload = UuidUtils.buildManufacturerPayload(params.getPayloadPrefix(), params.getPayloadSuffix());
            dataBuilder.addManufacturerData(params.getManufacturerId(), payload);
            AdvertiseData advertiseData = dataBuilder.build();
            uuid.toString();
            HexUtils.toHex(payload);
            BluetoothLeAdvertiser advertiser = this.getLeAdvertiser();
            advertiser.startAdvertising(settings, advertiseData, callback);
         } else {
            AdvertiseData advertiseData = dataBuilder.build();
            payload = UuidUtils.buildManufacturerPayloadFull(params.getPayloadPrefix(), params.getPayloadSuffix(), params.getPayloadStart(), params.getPayloadFlags(), params.getPayloadLength(), params.getPayloadType(), params.getPayloadOffset(), params.isIncludeManufacturerData(), params.getPayloadTail(), params.getPayloadCrc(), params.getPayloadEnd());
            uuid.toString();
            HexUtils.toHex(payload);
            AdvertiseData scanResponse = (new AdvertiseData.Builder()).addManufacturerData(this.getParams().getManufacturerId(), payload).build();
            BluetoothLeAdvertiser advertiser = this.getLeAdvertiser();
            // The four-argument overload attaches scanResponse, which scanners receive only after
            // actively requesting it.
            advertiser.startAdvertising(settings, advertiseData, scanResponse, callback);
         }

         callbacks.add(callback);
      }

      this.connectableCallbacks = callbacks;
   }

   private final void stopConnectableAdvertising() {
      for (AdvertiseCallback callback : this.connectableCallbacks) {
         BluetoothLeAdvertiser advertiser = this.getLeAdvertiser();
         if (advertiser != null) {
            advertiser.stopAdvertising(callback);
         }
      }

      this.stopBase();
   }

   @Override
   public boolean startAdvertising() {
      // The scheduler is started before any advertisement, so the periodic restart is armed even
      // if a start below throws.
      this.scheduler.start();
      this.startConnectableAdvertising();
      // Connectable advertising always starts; non-connectable only when the params enable it.
      if (this.getParams().isNonConnectableEnabled()) {
         this.startNonConnectableAdvertising();
      }

      return true;
   }

   @Override
   public boolean stopAdvertising() {
      // Cancelling first keeps execute from restarting advertising while it is being torn down.
      this.scheduler.cancel();
      this.stopConnectableAdvertising();
      // Called even when non-connectable advertising never started; the list is then empty, or
      // left over from an earlier start.
      this.stopNonConnectableAdvertising();
      return true;
   }

   @Override
   public boolean isBleEnabled() {
      return BleSupportHelper.isBleEnabled(this.getContext());
   }

   @Override
   public void execute(Object state) {
      // Scheduler callback: the state argument is ignored, and a restart happens only while the
      // base class reports advertising.
      if (this.isAdvertising()) {
         this.restartAdvertising();
      }

   }

   /**
    * Static bridges that let the inner callback classes reach the base-class start hooks.
    */
   public static final void connectableStartSucceeded(BleAdvertiser advertiser) {
      advertiser.onConnectableStarted();
   }

   public static final void connectableStartFailed(BleAdvertiser advertiser) {
      advertiser.onConnectableFailed();
   }

   public static final void nonConnectableStartSucceeded(BleAdvertiser advertiser) {
      advertiser.onNonConnectableStarted();
   }

   public static final void nonConnectableStartFailed(BleAdvertiser advertiser) {
      advertiser.onNonConnectableFailed();
   }

   public static final Logger getLogger() {
      return logger;
   }

   public BleAdvertiser(Context context, HandlerThreadExecutor executor, AdvertiseParams params, ConfigHolder configHolder, AdvertiseOptions options) {
      super(executor, context, params, configHolder, options);
      // Empty lists let stopAdvertising run before any start without iterating null.
      this.nonConnectableCallbacks = CollectionsKt.emptyList();
      this.connectableCallbacks = CollectionsKt.emptyList();
      // Below Lollipop the constructor throws before the scheduler field is assigned, so no
      // instance is created.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
         throw new RuntimeException(StringCipher.decodeTwoKeys("", (char) (KeySeedBeta.seed() ^ 0xaa995584), (char) (KeySeedDelta.seed() ^ 0x980404c0)));
      } else {
         this.scheduler = new TaskScheduler<Object>(executor, this, advertiseTimeoutMillis);
      }

   }

   /**
    * Callback for one non-connectable advertisement; success and failure are both forwarded to the
    * base class, and the failure code is converted to text but the result is not used.
    */
   public final class NonConnectableCallback extends AdvertiseCallback {
      @Override
      public void onStartSuccess(AdvertiseSettings settingsInEffect) {
         BleAdvertiser.nonConnectableStartSucceeded(BleAdvertiser.this);
         BleAdvertiser.getLogger();
      }

      @Override
      public void onStartFailure(int errorCode) {
         BleAdvertiser.getLogger();
         AdvertisementErrorCodeUtils.asString(errorCode);
         BleAdvertiser.nonConnectableStartFailed(BleAdvertiser.this);
      }
   }

   /**
    * Same forwarding as NonConnectableCallback, but to the connectable hooks.
    */
   public final class ConnectableCallback extends AdvertiseCallback {
      @Override
      public void onStartSuccess(AdvertiseSettings settingsInEffect) {
         BleAdvertiser.connectableStartSucceeded(BleAdvertiser.this);
         BleAdvertiser.getLogger();
      }

      @Override
      public void onStartFailure(int errorCode) {
         BleAdvertiser.getLogger();
         AdvertisementErrorCodeUtils.asString(errorCode);
         BleAdvertiser.connectableStartFailed(BleAdvertiser.this);
      }
   }

   /**
    * Holds no members; the marker constructor just delegates to the private one.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
