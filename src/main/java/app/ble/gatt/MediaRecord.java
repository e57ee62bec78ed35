package app.ble.gatt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Collections;
import java.util.Map;

public final class MediaRecord extends RecordBase {
   public static final MediaRecord.Companion Companion = new MediaRecord.Companion((DefaultConstructorMarker)null);
   private final MediaType base;
   private final int index;
   private final long position;
   private final String title;
   private final long duration;
   private final long size;
   private final long dateModified;
   private final String path;
   private final Integer width;
   private final Integer height;
   public static final String FIRST_KEY;
   public static final String SECOND_KEY;
   public static final String THIRD_KEY;
   public static final String FOURTH_KEY;
   public static final String FIFTH_KEY;
   public static final String SIXTH_KEY;
   public static final String SEVENTH_KEY;
   public static final String EIGHTH_KEY;
   public static final String NINTH_KEY;
   public static final String TENTH_KEY;
   public static final String ELEVENTH_KEY;
   public static final String TWELFTH_KEY;

   private final MediaType component1() {
      return this.base;
   }

   private final int component2() {
      return this.index;
   }

   private final long component3() {
      return this.position;
   }

   private final String component4() {
      return this.title;
   }

   private final long component5() {
      return this.duration;
   }

   private final long component6() {
      return this.size;
   }

   private final long component7() {
      return this.dateModified;
   }

   private final String component8() {
      return this.path;
   }

   private final Integer component9() {
      return this.width;
   }

   private final Integer component10() {
      return this.height;
   }

   public final MediaRecord copy(MediaType base, int index, long position, String title, long duration, long size, long dateModified, String path, Integer width, Integer height) {
      return new MediaRecord(base, index, position, title, duration, size, dateModified, path, width, height);
   }

   // Each bit of mask selects the current value of the matching field instead of the argument.
   public static MediaRecord copy$default(MediaRecord record, MediaType base, int index, long position, String title, long duration, long size, long dateModified, String path, Integer width, Integer height, int mask, Object marker) {
      if ((mask & 1) != 0) {
         base = record.base;
      }

      if ((mask & 2) != 0) {
         index = record.index;
      }

      if ((mask & 4) != 0) {
         position = record.position;
      }

      if ((mask & 8) != 0) {
         title = record.title;
      }

      if ((mask & 16) != 0) {
         duration = record.duration;
      }

      if ((mask & 32) != 0) {
         size = record.size;
      }

      if ((mask & 64) != 0) {
         dateModified = record.dateModified;
      }

      if ((mask & 128) != 0) {
         path = record.path;
      }

      if ((mask & 256) != 0) {
         width = record.width;
      }

      if ((mask & 512) != 0) {
         height = record.height;
      }

      return record.copy(base, index, position, title, duration, size, dateModified, path, width, height);
   }

   @Override
   public Map<String, Number> toMap() {
      return Collections.singletonMap(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesAlpha.code3() ^ 0xba093ef4), (char)(CharCodesBeta.code1() ^ 0x4cdef91a), (char)(CharCodesAlpha.code3() ^ 0xba093ebe)), 1);
   }

   @Override
   public String toString() {
      return (new StringBuilder()).append(StringDecoder.decode("", (char)(CharCodesAlpha.code3() ^ 0xba093e2b), (char)(CharCodesAlpha.code3() ^ 0xba093ebd))).append(this.base).append(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesBeta.code1() ^ 0x4cdef9f2), (char)(CharCodesBeta.code1() ^ 0x4cdef90f), (char)(CharCodesAlpha.code3() ^ 0xba093ebb))).append(this.index).append(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesBeta.code1() ^ 0x4cdef98f), (char)(CharCodesDelta.code2() ^ 0xaa995563), (char)(CharCodesBeta.code1() ^ 0x4cdef9a3))).append(this.position).append(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x980404cc), (char)(CharCodesBeta.code1() ^ 0x4cdef9a1))).append(this.title).append(StringDecoder.decode("", (char)(CharCodesAlpha.code3() ^ 0xba093ec3), (char)(CharCodesBeta.code1() ^ 0x4cdef9a4))).append(this.duration).append(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesGamma.code4() ^ 0x9804040b), (char)(CharCodesGamma.code4() ^ 0x9804044a), (char)(CharCodesAlpha.code3() ^ 0xba093ebb))).append(this.size).append(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesAlpha.code3() ^ 0xba093e6e), (char)(CharCodesGamma.code4() ^ 0x980404e6), (char)(0xba093ebd ^ CharCodesAlpha.code3()))).append(this.dateModified).append(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x980404e9), (char)(CharCodesAlpha.code3() ^ 0xba093eba))).append(this.path).append(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x9804048d), (char)(CharCodesGamma.code4() ^ 0x980404cb))).append(this.width).append(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesAlpha.code3() ^ 0xba093e3a), (char)(CharCodesDelta.code2() ^ 0xaa9955be), (char)(CharCodesDelta.code2() ^ 0xaa995516))).append(this.height).append(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x98040491), (char)(CharCodesGamma.code4() ^ 0x980404c0))).toString();
   }

   @Override
   public int hashCode() {
      int result = (((((((((this.base != null ? this.base.hashCode() : 0) * 31 + this.index) * 31 + Long.valueOf(this.position).hashCode()) * 31 + (this.title != null ? this.title.hashCode() : 0)) * 31 + Long.valueOf(this.duration).hashCode()) * 31 + Long.valueOf(this.size).hashCode()) * 31 + Long.valueOf(this.dateModified).hashCode()) * 31 + (this.path != null ? this.path.hashCode() : 0)) * 31 + (this.width != null ? this.width.hashCode() : 0)) * 31 + (this.height != null ? this.height.hashCode() : 0);
      return result;
   }

   @Override
   public boolean equals(Object other) {
      if (this != other) {
         if (other instanceof MediaRecord) {
            MediaRecord record = (MediaRecord)other;
            if (Intrinsics.areEqual(this.base, record.base) && this.index == record.index && this.position == record.position && Intrinsics.areEqual(this.title, record.title) && this.duration == record.duration && this.size == record.size && this.dateModified == record.dateModified && Intrinsics.areEqual(this.path, record.path) && Intrinsics.areEqual(this.width, record.width) && Intrinsics.areEqual(this.height, record.height)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public MediaRecord(MediaType base, int index, long position, String title, long duration, long size, long dateModified, String path, Integer width, Integer height) {
      super(Records.Kind.Entry, new Pair[]{
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x9804046c), (char)(0xba093eba ^ CharCodesAlpha.code3())), base.name()),
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x98040490), (char)(0xaa995517 ^ CharCodesDelta.code2())), Integer.valueOf(index)),
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesBeta.code1() ^ 0x4cdef9b4), (char)(CharCodesAlpha.code3() ^ 0xba093eb8)), Long.valueOf(position)),
         TuplesKt.to(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesAlpha.code3() ^ 0xba093e3a), (char)(CharCodesAlpha.code3() ^ 0xba093e10), (char)(CharCodesGamma.code4() ^ 0x980404cd)), title),
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesDelta.code2() ^ 0xaa9955ce), (char)(CharCodesGamma.code4() ^ 0x980404c9)), Long.valueOf(duration)),
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x98040471), (char)(CharCodesBeta.code1() ^ 0x4cdef9a1)), Long.valueOf(size)),
         TuplesKt.to(StringDecoder.decodeWithThreeKeys("", (char)(CharCodesAlpha.code3() ^ 0xba093e0c), (char)(CharCodesBeta.code1() ^ 0x4cdef9aa), (char)(CharCodesBeta.code1() ^ 0x4cdef9a5)), Long.valueOf(dateModified)),
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesAlpha.code3() ^ 0xba093e36), (char)(CharCodesGamma.code4() ^ 0x980404c9)), path),
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesAlpha.code3() ^ 0xba093e4c), (char)(CharCodesBeta.code1() ^ 0x4cdef9a6)), width != null ? width.intValue() : -1),
         TuplesKt.to(StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x98040421), (char)(CharCodesBeta.code1() ^ 0x4cdef9a7)), height != null ? height.intValue() : -1)
      });
      this.base = base;
      this.index = index;
      this.position = position;
      this.title = title;
      this.duration = duration;
      this.size = size;
      this.dateModified = dateModified;
      this.path = path;
      this.width = width;
      this.height = height;
   }

   public MediaRecord(MediaType base, int index, long position, String title, long duration, long size, long dateModified, String path) {
      this(base, index, position, title, duration, size, dateModified, path, (Integer)null, (Integer)null);
   }

   static {
      FIRST_KEY = StringDecoder.decode("", (char)(CharCodesBeta.code1() ^ 0x4cdef961), (char)(CharCodesDelta.code2() ^ 0xaa995515));
      SECOND_KEY = StringDecoder.decode("", (char)(CharCodesAlpha.code3() ^ 0xba093ebe), (char)(CharCodesGamma.code4() ^ 0x980404cb));
      THIRD_KEY = StringDecoder.decodeWithThreeKeys("", (char)(CharCodesBeta.code1() ^ 0x4cdef9f9), (char)(CharCodesAlpha.code3() ^ 0xba093e7b), (char)(CharCodesDelta.code2() ^ 0xaa995512));
      FOURTH_KEY = StringDecoder.decodeWithThreeKeys("", (char)(CharCodesGamma.code4() ^ 0x9804049a), (char)(CharCodesBeta.code1() ^ 0x4cdef9e4), (char)(CharCodesDelta.code2() ^ 0xaa995511));
      FIFTH_KEY = StringDecoder.decode("", (char)(CharCodesAlpha.code3() ^ 0xba093e97), (char)(CharCodesDelta.code2() ^ 0xaa995516));
      SIXTH_KEY = StringDecoder.decode("", (char)(CharCodesDelta.code2() ^ 0xaa995521), (char)(CharCodesDelta.code2() ^ 0xaa99551d));
      SEVENTH_KEY = StringDecoder.decodeWithThreeKeys("", (char)(CharCodesAlpha.code3() ^ 0xba093e56), (char)(CharCodesAlpha.code3() ^ 0xba093ec2), (char)(CharCodesBeta.code1() ^ 0x4cdef9a2));
      EIGHTH_KEY = StringDecoder.decodeWithThreeKeys("", (char)(CharCodesBeta.code1() ^ 0x4cdef904), (char)(CharCodesDelta.code2() ^ 0xaa9955d2), (char)(CharCodesDelta.code2() ^ 0xaa995511));
      NINTH_KEY = StringDecoder.decode("", (char)(CharCodesBeta.code1() ^ 0x4cdef95c), (char)(CharCodesDelta.code2() ^ 0xaa995514));
      TENTH_KEY = StringDecoder.decode("", (char)(CharCodesDelta.code2() ^ 0xaa9955fc), (char)(CharCodesDelta.code2() ^ 0xaa995517));
      ELEVENTH_KEY = StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x980404ff), (char)(CharCodesBeta.code1() ^ 0x4cdef9a2));
      TWELFTH_KEY = StringDecoder.decode("", (char)(CharCodesGamma.code4() ^ 0x980404e6), (char)(CharCodesAlpha.code3() ^ 0xba093ebd));
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
