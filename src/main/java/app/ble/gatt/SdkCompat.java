/*
 * Factory for a BaseAdvertiser. On API 21 or newer, after null-checking all five arguments, it
 * returns a BleAdvertiser. On older devices it throws an IllegalStateException naming the running
 * API level by its VERSION_CODES constant, or a NoSuchElementException if no constant matches. The
 * static create and the shared Creator instance are two entry points to the same logic.
 */
package app.ble.gatt;

import android.content.Context;
import android.os.Build;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.lang.reflect.Field;
import java.util.NoSuchElementException;

public final class SdkCompat {
   /**
    * Single shared Creator; the marker-taking constructor only forwards to the private one.
    */
   public static final Creator instance = new Creator(null);

   public static final BaseAdvertiser create(Context context, HandlerThreadExecutor executor, ServiceConfig serviceConfig, ConfigHolder configHolder, AdvertiseOptions advertiseOptions) {
      return instance.create(context, executor, serviceConfig, configHolder, advertiseOptions);
   }

   public static final class Creator {
      private Creator() {
      }

      public Creator(DefaultConstructorMarker constructorMarker) {
         this();
      }

      public final BaseAdvertiser create(Context context, HandlerThreadExecutor executor, ServiceConfig serviceConfig, ConfigHolder configHolder, AdvertiseOptions advertiseOptions) {
         try {
            int sdkInt = Build.VERSION.SDK_INT;
            // The null checks run before the API test, so a null argument fails even on devices
            // that would be rejected for their API level.
            Intrinsics.checkParameterIsNotNull(context, StringDecoder.decodePair("", (char)(CharCodesAlpha.code() ^ 0xba093e64), (char)(CharCodesAlpha.code() ^ 0xba093ebf)));
            Intrinsics.checkParameterIsNotNull(executor, StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x98040470), (char)(CharCodesGamma.code() ^ 0x980404ca)));
            Intrinsics.checkParameterIsNotNull(serviceConfig, StringDecoder.decodeTriple("", (char)(CharCodesBeta.code() ^ 0x4cdef917), (char)(CharCodesGamma.code() ^ 0x98040483), (char)(CharCodesGamma.code() ^ 0x980404c9)));
            Intrinsics.checkParameterIsNotNull(configHolder, StringDecoder.decodePair("", (char)(CharCodesAlpha.code() ^ 0xba093e72), (char)(CharCodesAlpha.code() ^ 0xba093ebc)));
            Intrinsics.checkParameterIsNotNull(advertiseOptions, StringDecoder.decodePair("", (char)(CharCodesDelta.code() ^ 0xaa99550b), (char)(CharCodesGamma.code() ^ 0x980404cb)));
            // For example, SDK_INT 23 returns a BleAdvertiser at once, while SDK_INT 19 falls
            // through to the constant search.
            if (sdkInt >= Build.VERSION_CODES.LOLLIPOP) {
               return new BleAdvertiser(context, executor, serviceConfig, configHolder, advertiseOptions);
            }
            // Below API 21: fail, naming the running API level by its VERSION_CODES constant
            Field[] fields = Build.VERSION_CODES.class.getFields();
            Intrinsics.checkExpressionValueIsNotNull(fields, StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x980404f7), (char)(CharCodesDelta.code() ^ 0xaa995515)));
            for (Field field : fields) {
               // getInt(null) reads each public static int constant. The first one returned that
               // equals SDK_INT supplies the name, so 19 yields KITKAT.
               if (field.getInt(null) == sdkInt) {
                  Intrinsics.checkExpressionValueIsNotNull(field, StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x980404d6), (char)(CharCodesGamma.code() ^ 0x980404c8)));
                  String name = field.getName();
                  throw new IllegalStateException(StringDecoder.decodePair("", (char)(CharCodesGamma.code() ^ 0x98040454), (char)(CharCodesDelta.code() ^ 0xaa99551d)) + name);
               }
            }
            // Reached only when no VERSION_CODES constant equals the running SDK_INT.
            throw new NoSuchElementException(StringDecoder.decodeTriple("", (char)(CharCodesBeta.code() ^ 0x4cdef998), (char)(CharCodesGamma.code() ^ 0x98040499), (char)(CharCodesAlpha.code() ^ 0xba093ebf)));
         } catch (Throwable thrown) {
            // Checked reflection exceptions from getInt, such as IllegalAccessException, pass
            // through unchanged and undeclared, as do the two exceptions thrown above.
            throw rethrow(thrown);
         }
      }

      // Rethrows any throwable, checked or not, without declaring it
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
         throw (T) thrown;
      }
   }
}
