/*
 * Defines message classes for a device system channel. Each one resets itself in clear, reads
 * tagged input in mergeFrom, and reports then writes its encoding through computeSerializedSize
 * and writeTo, which must agree field for field. System is an envelope that holds one of many of
 * the other messages, or a single int, as its payload, with payloadCase_ naming the field number
 * the payload belongs to. Several messages have a List companion holding repeated entries in field
 * 1, and parsing always appends to repeated arrays rather than replacing them. Int fields parsed
 * through a switch keep only the listed values and otherwise hold their previous value. Every
 * class keeps a lazily built, shared zero-length array of itself for use as an empty default.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import f.c.c.a.a;
import f.c.c.a.b;
import f.c.c.a.c;
import f.c.c.a.g_2;
import f.c.c.a.h_2;
import f.c.c.a.i_2;
import f.c.c.a.k_2;

import java.io.UnsupportedEncodingException;
import java.util.Objects;

/**
 * Members of an interface are implicitly public and static, so each message is built as new
 * SystemProtos.App() with no outer instance, and the top-level int constants are implicitly
 * public. Several of those constants share a value, such as SETTING, ERASE_ALL and FIND_STOP at 1,
 * or CLOCK and HIGHEST at 10, so a bare int cannot tell which group it came from; the caller must
 * know the context that produced it.
 */
public interface SystemProtos {
  static final int ALIPAY = 32;
  static final int ANAEROBIC_THRESHOLD = 8;
  static final int APP_LIST = 15;
  static final int BANK = 36;
  static final int BREATH = 7;
  static final int BUS = 35;
  static final int CALENDAR = 9;
  static final int CARD = 33;
  static final int CLOCK = 10;
  static final int DOOR = 34;
  static final int ENERGY = 5;
  static final int ERASE_ALL = 1;
  static final int FIND_START = 0;
  static final int FIND_STOP = 1;
  static final int FITNESS = 2;
  static final int HEAD_RESIDENT = 0;
  static final int HEART_RATE = 3;
  static final int HIGHEST = 10;
  static final int HOME = 17;
  static final int LOWEST = 99;
  static final int MUSIC_CONTROLLER = 18;
  static final int NO_ERASE = 0;
  static final int PRESSURE = 4;
  static final int RESIDENT = 100;
  static final int SETTING = 1;
  static final int SLEEP = 6;
  static final int SPORT_LIST = 16;
  static final int STOCK = 14;
  static final int STOPWATCH = 11;
  static final int TIME_KEEPING = 12;
  static final int WEATHER = 13;

  /**
   * Message with a string id in field 1 and a string name in field 2; id is always counted and
   * written, even when empty, while name is left out whenever it equals the empty string.
   */
  @SuppressWarnings("WeakerAccess")
  public final class App extends c<App> {
    /**
     * Built on first request by emptyArray; volatile so that a thread reading it as non-null
     * outside the lock also sees the finished array.
     */
    private static volatile App[] _emptyArray;
    public String id;
    public String name;

    /**
     * The constructor runs clear, so a new instance starts with both strings empty rather than
     * null, which the equals calls in computeSerializedSize and writeTo depend on.
     */
    public App() {
      clear();
    }

    /**
     * Double-checked creation: a first read without the lock, then a second check under the
     * monitor of g_2.a, which every emptyArray in this interface shares, so two racing threads
     * still end up returning the same array. Sharing it costs nothing because a zero-length array
     * has no slots that anyone could change.
     */
    public static App[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new App[0];
          }
        }
      }
      return _emptyArray;
    }

    /**
     * Starts from a freshly cleared App and merges the input into it, so the result holds exactly
     * what the input carries, with defaults for every field the input omits.
     */
    public static App parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new App().mergeFrom(input);
    }

    /**
     * Hands a fresh instance and the whole byte array to i_2.mergeFrom, which returns the parsed
     * App; the input-stream overload above does the same work through mergeFrom directly.
     */
    public static App parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new App(), data);
    }

    /**
     * Returns this so calls can be chained. Keeping id and name non-null is a precondition of the
     * size and write methods, because name.equals is called on the field itself; a caller who
     * assigns null to name gets a NullPointerException there. cachedSize goes back to -1 so no
     * size kept from an earlier state survives the reset.
     */
    public App clear() {
      id = "";
      name = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Adds to the base count exactly the fields that writeTo emits, under the same conditions: id
     * always, name only when non-empty. Changing the condition in one method without the other
     * makes the computed size disagree with the bytes written.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.j(1, id);
      if (!name.equals("")) {
        size += b.j(2, name);
      }
      return size;
    }

    /**
     * Tags follow the Protocol Buffers wire format, field number times eight plus wire type, so 10
     * is field 1 length-delimited (1 × 8 + 2) and 18 is field 2 (2 × 8 + 2). The loop runs until
     * it reads tag 0 or storeUnknownField declines a tag.
     */
    @Override
    public App mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        // A second field-1 entry overwrites id, so when the input repeats a field the last value
        // read wins; the same holds for name.
        if (tag == 10) {
          this.id = input.o();
        } else if (tag == 18) {
          this.name = input.o();
        } else {
          // Tags for fields this class does not know are passed to storeUnknownField; a false
          // result ends parsing at once and returns what has been read so far.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    /**
     * Writes field 1 before field 2 and calls super.writeTo last, so whatever the base class holds
     * follows the known fields in the output.
     */
    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.A(1, this.id);
      if (!this.name.equals("")) {
        output.A(2, this.name);
      }
      super.writeTo(output);
    }

    /**
     * Wrapper holding repeated App entries in field 1; System carries it as payload case 10.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class List extends c<List> {
      private static volatile List[] _emptyArray;
      public App[] list;

      public List() {
        clear();
      }

      public static List[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new List[0];
            }
          }
        }
        return _emptyArray;
      }

      public static List parseFrom(a input)
          throws h_2, UnsupportedEncodingException {
        return new List().mergeFrom(input);
      }

      public static List parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new List(), data);
      }

      /**
       * Points list at the one shared empty App array; mergeFrom always builds a new array instead
       * of writing into the old one, so the shared instance is never modified.
       */
      public List clear() {
        list = App.emptyArray();
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      /**
       * Each non-null element adds one field-1 entry through b.g, and null slots add nothing,
       * matching the skip in writeTo so the size stays equal to the bytes written.
       */
      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (list != null && list.length > 0) {
          for (int i = 0; i < list.length; i++) {
            App element = list[i];
            if (element != null) {
              size += b.g(1, element);
            }
          }
        }
        return size;
      }

      /**
       * Appends rather than replaces: each run of tag 10 grows list, so merging two encoded lists
       * into one List keeps every element of both, in input order.
       */
      @Override
      public List mergeFrom(a input)
          throws h_2, UnsupportedEncodingException {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 10) {
            // arrayLength, taken from k_2.a for tag 10, sets how many new elements this pass
            // reads, starting with the entry whose tag the loop just read.
            int arrayLength = k_2.a(input, 10);
            int i = this.list == null ? 0 : this.list.length;
            // Worked example: list holds 2 Apps and arrayLength is 3, so newArray has 5 slots;
            // indices 0 and 1 are copied over, and indices 2 to 4 are filled below.
            App[] newArray = new App[i + arrayLength];
            if (i != 0) {
              // java.lang.System is written in full because the nested class System in this
              // interface hides it under its simple name.
              java.lang.System.arraycopy(this.list, 0, newArray, 0, i);
            }
            // Every new element but the last is followed by input.p(), which takes over the call
            // the outer loop would otherwise make to fetch the next tag in the run; in the example
            // this fills indices 2 and 3.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new App();
              input.h(newArray[i]);
              input.p();
            }
            // The last element is merged without that extra call, so the tag after the run is left
            // for the outer loop to read and dispatch.
            newArray[i] = new App();
            input.h(newArray[i]);
            this.list = newArray;
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      /**
       * Writes each non-null element as its own field-1 entry, in array order, and then the base
       * class data.
       */
      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        if (list != null && list.length > 0) {
          for (int i = 0; i < list.length; i++) {
            App element = list[i];
            if (element != null) {
              output.u(1, element);
            }
          }
        }
        super.writeTo(output);
      }
    }
  }

  /**
   * Message with an int device in field 1, restricted on input to UNKNOWN, LAPTOP or PHONE, and a
   * boolean enable in field 2. Both are always counted and written, even at their defaults of 0
   * and false.
   */
  @SuppressWarnings("WeakerAccess")
  public final class AuthorizeUnlock extends c<AuthorizeUnlock> {
    public static final int LAPTOP = 1;
    public static final int PHONE = 2;
    public static final int UNKNOWN = 0;
    private static volatile AuthorizeUnlock[] _emptyArray;
    public int device;
    public boolean enable;

    public AuthorizeUnlock() {
      clear();
    }

    public static AuthorizeUnlock[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new AuthorizeUnlock[0];
          }
        }
      }
      return _emptyArray;
    }

    public static AuthorizeUnlock parseFrom(a input) throws h_2 {
      return new AuthorizeUnlock().mergeFrom(input);
    }

    public static AuthorizeUnlock parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new AuthorizeUnlock(), data);
    }

    public AuthorizeUnlock clear() {
      device = 0;
      enable = false;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.e(1, device);
      boolean enabled = enable;
      size += b.a(2, enabled);
      return size;
    }

    /**
     * Tag 8 is field 1 and tag 16 is field 2, both varints. A device value outside 0 to 2 falls to
     * the default branch and is dropped, so the field keeps what it held before: input device 7 on
     * a fresh instance leaves device at 0.
     */
    @Override
    public AuthorizeUnlock mergeFrom(a input) throws h_2 {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 8) {
          int val = input.m();
          switch (val) {
            case 0:
            case 1:
            case 2:
              this.device = val;
              break;
            default:
              break;
          }
        } else if (tag == 16) {
          this.enable = input.e();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.t(1, this.device);
      output.o(2, this.enable);
      super.writeTo(output);
    }

    /**
     * Repeated AuthorizeUnlock entries in field 1, carried by System as payload case 21; merging
     * follows the same append scheme as App.List.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class List extends c<List> {
      private static volatile List[] _emptyArray;
      public AuthorizeUnlock[] list;

      public List() {
        clear();
      }

      public static List[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new List[0];
            }
          }
        }
        return _emptyArray;
      }

      public static List parseFrom(a input)
          throws h_2, UnsupportedEncodingException {
        return new List().mergeFrom(input);
      }

      public static List parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new List(), data);
      }

      public List clear() {
        this.list = AuthorizeUnlock.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            AuthorizeUnlock element = this.list[i];
            if (element != null) {
              size += b.g(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public List mergeFrom(a input)
          throws h_2, UnsupportedEncodingException {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 10) {
            int arrayLength = k_2.a(input, 10);
            // Existing elements stay first: a second run of tag 10 later in the input appends
            // after them, so merging never drops earlier entries.
            int i = this.list == null ? 0 : this.list.length;
            AuthorizeUnlock[] newArray = new AuthorizeUnlock[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.list, 0, newArray, 0, i);
            }
            // The loop stops one short of the end so that the final element can skip the
            // following-tag read; with arrayLength 1 the body never runs and only the two lines
            // after it execute.
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new AuthorizeUnlock();
              input.h(newArray[i]);
              input.p();
            }
            newArray[i] = new AuthorizeUnlock();
            input.h(newArray[i]);
            this.list = newArray;
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      /**
       * Null slots are skipped here and in computeSerializedSize alike, so the array may contain
       * nulls without breaking the size and output agreement.
       */
      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            AuthorizeUnlock element = this.list[i];
            if (element != null) {
              output.u(1, element);
            }
          }
        }
        super.writeTo(output);
      }
    }
  }

  /**
   * Four string fields: serialNumber (field 1) and firmwareVersion (field 2) are always counted
   * and written, even when empty, while imei (field 3) and model (field 4) are left out whenever
   * they equal the empty string.
   */
  @SuppressWarnings("WeakerAccess")
  public final class DeviceInfo extends c<DeviceInfo> {
    private static volatile DeviceInfo[] _emptyArray;
    public String firmwareVersion;
    public String imei;
    public String model;
    public String serialNumber;

    public DeviceInfo() {
      clear();
    }

    public static DeviceInfo[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new DeviceInfo[0];
          }
        }
      }
      return _emptyArray;
    }

    public static DeviceInfo parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new DeviceInfo().mergeFrom(input);
    }

    public static DeviceInfo parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new DeviceInfo(), data);
    }

    /**
     * All four strings start empty rather than null; the equals calls on imei and model in the
     * size and write methods would throw on null, and fields 1 and 2 are passed to b.j and
     * output.A with no check at all.
     */
    public DeviceInfo clear() {
      serialNumber = "";
      firmwareVersion = "";
      imei = "";
      model = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.j(1, serialNumber);
      size += b.j(2, firmwareVersion);
      if (!imei.equals("")) {
        size += b.j(3, imei);
      }
      if (!model.equals("")) {
        size += b.j(4, model);
      }
      return size;
    }

    /**
     * Tags 10, 18, 26 and 34 are fields 1 to 4, each length-delimited; for example field 3 gives 3
     * × 8 + 2 = 26. A repeated field overwrites the earlier value.
     */
    @Override
    public DeviceInfo mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 10) {
          serialNumber = input.o();
        } else if (tag == 18) {
          firmwareVersion = input.o();
        } else if (tag == 26) {
          imei = input.o();
        } else if (tag == 34) {
          model = input.o();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    /**
     * Field order in the output is 1 to 4, then the base class data, and the two optional checks
     * here must stay identical to the ones in computeSerializedSize.
     */
    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.A(1, serialNumber);
      output.A(2, firmwareVersion);
      if (!imei.equals("")) {
        output.A(3, imei);
      }
      if (!model.equals("")) {
        output.A(4, model);
      }
      super.writeTo(output);
    }
  }

  /**
   * Wrapper around one optional Battery in field 1; a null battery means the field is absent, so
   * it is neither counted nor written. System carries this message as payload case 2.
   */
  @SuppressWarnings("WeakerAccess")
  public final class DeviceStatus extends c<DeviceStatus> {
    private static volatile DeviceStatus[] _emptyArray;
    public Battery battery;

    public DeviceStatus() {
      clear();
    }

    public static DeviceStatus[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new DeviceStatus[0];
          }
        }
      }
      return _emptyArray;
    }

    public static DeviceStatus parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new DeviceStatus().mergeFrom(input);
    }

    public static DeviceStatus parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new DeviceStatus(), data);
    }

    public DeviceStatus clear() {
      battery = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (battery != null) {
        size += b.g(1, battery);
      }
      return size;
    }

    /**
     * Tag 10 is field 1, length-delimited. An existing Battery is reused rather than replaced, so
     * two field-1 entries in one input merge into one object: values the second entry carries
     * overwrite, and fields it omits keep the first entry's values.
     */
    @Override
    public DeviceStatus mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 10) {
          if (battery == null) {
            battery = new Battery();
          }
          input.h(battery);
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      if (battery != null) {
        output.u(1, battery);
      }
      super.writeTo(output);
    }

    /**
     * Battery state: capacity (field 1) is always counted and written, while chargeStatus (field
     * 2) is written only when non-zero, so UNKNOWN, its default, never appears in the output.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Battery extends c<Battery> {
      public static final int CHARGING = 1;
      public static final int FULL = 3;
      public static final int NOT_CHARGING = 2;
      public static final int UNKNOWN = 0;
      private static volatile Battery[] _emptyArray;
      public int capacity;
      public int chargeStatus;

      public Battery() {
        clear();
      }

      public static Battery[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new Battery[0];
            }
          }
        }
        return _emptyArray;
      }

      public static Battery parseFrom(a input) throws h_2 {
        return new Battery().mergeFrom(input);
      }

      public static Battery parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new Battery(), data);
      }

      /**
       * Both ints reset to 0, so a cleared Battery writes only the capacity entry.
       */
      public Battery clear() {
        capacity = 0;
        chargeStatus = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += b.m(1, capacity);
        if (chargeStatus != 0) {
          size += b.e(2, chargeStatus);
        }
        return size;
      }

      /**
       * Tag 8 reads capacity with no range check. Tag 16 reads chargeStatus and keeps it only for
       * 0 to 3, the values of UNKNOWN, CHARGING, NOT_CHARGING and FULL. The continue in both
       * switch branches goes straight to the next tag, the same effect break has in the other
       * messages.
       */
      @Override
      public Battery mergeFrom(a input) throws h_2 {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 8) {
            capacity = input.m();
          } else if (tag == 16) {
            int val = input.m();
            switch (val) {
              case 0:
              case 1:
              case 2:
              case 3:
                chargeStatus = val;
                continue;
              default:
                continue;
            }
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      /**
       * Uses output.B for capacity and output.t for chargeStatus, the same pairing of methods as
       * b.m and b.e in computeSerializedSize; a change to one side needs the matching change on
       * the other.
       */
      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        output.B(1, capacity);
        if (chargeStatus != 0) {
          output.t(2, chargeStatus);
        }
        super.writeTo(output);
      }
    }
  }

  /**
   * Holds a force flag (field 1, tag 8) and a firmwareVersion string (field 2, tag 18). Both are
   * always counted and written, so an empty version string still produces a field-2 entry; System
   * carries this message as payload case 6.
   */
  @SuppressWarnings("WeakerAccess")
  public final class ForceUpgrade extends c<ForceUpgrade> {
    private static volatile ForceUpgrade[] _emptyArray;
    public String firmwareVersion;
    public boolean force;

    public ForceUpgrade() {
      clear();
    }

    public static ForceUpgrade[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new ForceUpgrade[0];
          }
        }
      }
      return _emptyArray;
    }

    public static ForceUpgrade parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new ForceUpgrade().mergeFrom(input);
    }

    public static ForceUpgrade parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new ForceUpgrade(), data);
    }

    /**
     * firmwareVersion must stay non-null, because size and write pass it on to b.j and output.A
     * unconditionally.
     */
    public ForceUpgrade clear() {
      force = false;
      firmwareVersion = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.a(1, force);
      size += b.j(2, firmwareVersion);
      return size;
    }

    /**
     * Later entries of either field overwrite earlier ones; unknown tags follow the same
     * storeUnknownField rule as every other message here.
     */
    @Override
    public ForceUpgrade mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 8) {
          force = input.e();
        } else if (tag == 18) {
          firmwareVersion = input.o();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.o(1, force);
      output.A(2, firmwareVersion);
      super.writeTo(output);
    }
  }

  /**
   * Single string locale in field 1, always counted and written even when empty; System carries it
   * as payload case 20.
   */
  @SuppressWarnings("WeakerAccess")
  public final class Language extends c<Language> {
    private static volatile Language[] _emptyArray;
    public String locale;

    public Language() {
      clear();
    }

    public static Language[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new Language[0];
          }
        }
      }
      return _emptyArray;
    }

    public static Language parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new Language().mergeFrom(input);
    }

    public static Language parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new Language(), data);
    }

    public Language clear() {
      locale = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.j(1, locale);
      return size;
    }

    @Override
    public Language mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 10) {
          locale = input.o();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.A(1, locale);
      super.writeTo(output);
    }
  }

  /**
   * Carries no fields of its own and encloses Request and Response. ALL, ROM and RES are exactly
   * the three values that Request.mergeFrom accepts for its type field.
   */
  @SuppressWarnings("WeakerAccess")
  public final class PrepareOta extends c<PrepareOta> {
    public static final int ALL = 0;
    public static final int RES = 2;
    public static final int ROM = 1;
    private static volatile PrepareOta[] _emptyArray;

    public PrepareOta() {
      clear();
    }

    public static PrepareOta[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new PrepareOta[0];
          }
        }
      }
      return _emptyArray;
    }

    public static PrepareOta parseFrom(a input) throws h_2 {
      return new PrepareOta().mergeFrom(input);
    }

    public static PrepareOta parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new PrepareOta(), data);
    }

    /**
     * No fields to reset; only the base class data and cachedSize are cleared.
     */
    public PrepareOta clear() {
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Every non-zero tag goes to storeUnknownField, so any content read into this type ends up
     * only in the base class data; tag 0 or a false result ends the loop.
     */
    @Override
    public PrepareOta mergeFrom(a input) throws h_2 {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (!storeUnknownField(input, tag)) {
          return this;
        }
      }
    }

    /**
     * Request with force (field 1), type (field 2) and firmwareVersion (field 3) always written,
     * and fileMd5 (field 4) written only when non-empty. type defaults to 0, the value of ALL;
     * System carries this message as payload case 16.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Request extends c<Request> {
      private static volatile Request[] _emptyArray;
      public String fileMd5;
      public String firmwareVersion;
      public boolean force;
      public int type;

      public Request() {
        clear();
      }

      public static Request[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new Request[0];
            }
          }
        }
        return _emptyArray;
      }

      public static Request parseFrom(a input)
          throws h_2, UnsupportedEncodingException {
        return new Request().mergeFrom(input);
      }

      public static Request parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new Request(), data);
      }

      public Request clear() {
        force = false;
        type = 0;
        firmwareVersion = "";
        fileMd5 = "";
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += b.a(1, force);
        size += b.e(2, type);
        size += b.j(3, firmwareVersion);
        if (!fileMd5.equals("")) {
          size += b.j(4, fileMd5);
        }
        return size;
      }

      /**
       * Tag 16 is field 2 as a varint; a type outside 0 to 2 is dropped and the previous value
       * kept. Tags 26 and 34 are fields 3 and 4, length-delimited, and are stored as read.
       */
      @Override
      public Request mergeFrom(a input)
          throws h_2, UnsupportedEncodingException {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 8) {
            force = input.e();
          } else if (tag == 16) {
            int val = input.m();
            switch (val) {
              case 0:
              case 1:
              case 2:
                type = val;
                break;
              default:
                break;
            }
          } else if (tag == 26) {
            firmwareVersion = input.o();
          } else if (tag == 34) {
            fileMd5 = input.o();
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      /**
       * Write order is force, type, firmwareVersion, then fileMd5 when present; the empty-string
       * check must match the one in computeSerializedSize.
       */
      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        output.o(1, force);
        output.t(2, type);
        output.A(3, firmwareVersion);
        if (!fileMd5.equals("")) {
          output.A(4, fileMd5);
        }
        super.writeTo(output);
      }
    }

    /**
     * Holds one int prepareStatus in field 1, always written even at 0; System carries it as
     * payload case 17.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class Response extends c<Response> {
      private static volatile Response[] _emptyArray;
      public int prepareStatus;

      public Response() {
        clear();
      }

      public static Response[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new Response[0];
            }
          }
        }
        return _emptyArray;
      }

      public static Response parseFrom(a input) throws h_2 {
        return new Response().mergeFrom(input);
      }

      public static Response parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new Response(), data);
      }

      public Response clear() {
        prepareStatus = 0;
        unknownFieldData = null;
        cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        size += b.e(1, prepareStatus);
        return size;
      }

      /**
       * Keeps prepareStatus only for values 0 through 5; for example an input value 6 leaves the
       * field at what it held before, 0 on a fresh instance.
       */
      @Override
      public Response mergeFrom(a input) throws h_2 {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 8) {
            int val = input.m();
            switch (val) {
              case 0:
              case 1:
              case 2:
              case 3:
              case 4:
              case 5:
                prepareStatus = val;
                break;
              default:
                break;
            }
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        output.t(1, prepareStatus);
        super.writeTo(output);
      }
    }
  }

  /**
   * Message with an int type in field 1, limited to DEVICE_LOG or STATISTICS and always written,
   * and an optional string id in field 2, written only when non-empty; System carries it as
   * payload case 50.
   */
  @SuppressWarnings("WeakerAccess")
  public final class ReportData extends c<ReportData> {
    public static final int DEVICE_LOG = 1;
    public static final int STATISTICS = 2;
    private static volatile ReportData[] _emptyArray;
    public String id;
    public int type;

    public ReportData() {
      clear();
    }

    public static ReportData[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new ReportData[0];
          }
        }
      }
      return _emptyArray;
    }

    public static ReportData parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new ReportData().mergeFrom(input);
    }

    public static ReportData parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new ReportData(), data);
    }

    /**
     * Unlike the other switch-checked fields in this interface, type resets to DEVICE_LOG, which
     * is 1, rather than to 0. Because 0 is not among the values mergeFrom accepts, parsing into a
     * fresh instance can only produce 1 or 2, and a message with no field 1 on the wire still
     * reads back as DEVICE_LOG.
     */
    public ReportData clear() {
      type = DEVICE_LOG;
      id = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.e(1, type);
      if (!id.equals("")) {
        size += b.j(2, id);
      }
      return size;
    }

    @Override
    public ReportData mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        // Tag 8 is field 1 as a varint; only the values of DEVICE_LOG and STATISTICS pass the
        // switch, so an input 0 or 3 is dropped.
        if (tag == 8) {
          int val = input.m();
          switch (val) {
            case DEVICE_LOG:
            case STATISTICS:
              type = val;
              break;
            default:
              break;
          }
        } else if (tag == 18) {
          id = input.o();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    /**
     * type is written unconditionally, so even the default DEVICE_LOG appears in the output.
     */
    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.t(1, type);
      if (!id.equals("")) {
        output.A(2, id);
      }
      super.writeTo(output);
    }
  }

  /**
   * Slot with a type in field 1, limited to NONE, VOICE, FUNCTION or SPORT and always written,
   * plus an unchecked int subType in field 2 written only when non-zero; System carries it as
   * payload case 12.
   */
  @SuppressWarnings("WeakerAccess")
  public final class Shortcut extends c<Shortcut> {
    public static final int FUNCTION = 2;
    public static final int NONE = 0;
    public static final int SPORT = 3;
    public static final int VOICE = 1;
    private static volatile Shortcut[] _emptyArray;
    public int subType;
    public int type;

    public Shortcut() {
      clear();
    }

    public static Shortcut[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new Shortcut[0];
          }
        }
      }
      return _emptyArray;
    }

    public static Shortcut parseFrom(a input) throws h_2 {
      return new Shortcut().mergeFrom(input);
    }

    public static Shortcut parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new Shortcut(), data);
    }

    public Shortcut clear() {
      type = NONE;
      subType = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.e(1, type);
      if (subType != 0) {
        size += b.m(2, subType);
      }
      return size;
    }

    /**
     * subType is taken as read with no range check, while a type outside 0 to 3 is dropped; for
     * example input type 5 followed by subType 9 leaves type at its earlier value and sets subType
     * to 9.
     */
    @Override
    public Shortcut mergeFrom(a input) throws h_2 {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 8) {
          int val = input.m();
          switch (val) {
            case NONE:
            case VOICE:
            case FUNCTION:
            case SPORT:
              type = val;
              break;
            default:
              break;
          }
        } else if (tag == 16) {
          subType = input.m();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.t(1, type);
      if (subType != 0) {
        output.B(2, subType);
      }
      super.writeTo(output);
    }

    /**
     * Repeated Shortcut entries in field 1, carried by System as payload case 13; merging appends
     * as in App.List.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class List extends c<List> {
      private static volatile List[] _emptyArray;
      public Shortcut[] list;

      public List() {
        clear();
      }

      public static List[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new List[0];
            }
          }
        }
        return _emptyArray;
      }

      public static List parseFrom(a input)
          throws h_2, UnsupportedEncodingException {
        return new List().mergeFrom(input);
      }

      public static List parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new List(), data);
      }

      public List clear() {
        this.list = Shortcut.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            Shortcut element = this.list[i];
            if (element != null) {
              size += b.g(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public List mergeFrom(a input)
          throws h_2, UnsupportedEncodingException {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 10) {
            int arrayLength = k_2.a(input, 10);
            // Same growth scheme as App.List: copy the old array, read arrayLength new Shortcuts,
            // and leave the tag after the last one for the outer loop.
            int i = this.list == null ? 0 : this.list.length;
            Shortcut[] newArray = new Shortcut[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.list, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Shortcut();
              input.h(newArray[i]);
              input.p();
            }
            newArray[i] = new Shortcut();
            input.h(newArray[i]);
            this.list = newArray;
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            Shortcut element = this.list[i];
            if (element != null) {
              output.u(1, element);
            }
          }
        }
        super.writeTo(output);
      }
    }
  }

  /**
   * Entry with an enum type (field 1), repeated CommonProtos.Time entries (field 2), a clockMode
   * limited to 0 through 5 (field 3), a raw int weekDays (field 4), a boolean enable (field 5) and
   * a string label (field 6). The constants are the accepted type values, 0 through 33 with none
   * skipped.
   */
  @SuppressWarnings("WeakerAccess")
  public final class SmallHabit extends c<SmallHabit> {
    public static final int ACTIVE_NECK = 7;
    public static final int APPLY_FACIAL_MASK = 28;
    public static final int BOOK_KEEPING = 15;
    public static final int CALLIGRAPHY = 24;
    public static final int CALL_PARENTS = 5;
    public static final int CIVILIZED_LANGUAGE = 13;
    public static final int CONTACT_FRIEND = 10;
    public static final int DAILY_SUMMARY = 19;
    public static final int DO_EYE_EXERCISES = 26;
    public static final int DO_MORE_EXERCISE = 1;
    public static final int DO_YOGA = 27;
    public static final int DRINK_WATER = 2;
    public static final int EAT_BREAKFAST = 4;
    public static final int EAT_FRUIT = 6;
    public static final int EAT_VEGETABLE = 12;
    public static final int GARGLE_AFTER_MEAL = 20;
    public static final int GO_OUT_WITH_KEY = 18;
    public static final int GO_TO_BED_EARLY = 0;
    public static final int LEARN_TO_CHARGE = 8;
    public static final int LUNCH_BREAK = 25;
    public static final int MEDITATION = 14;
    public static final int NOT_HUMPBACK = 23;
    public static final int ONLINE_LESSON = 31;
    public static final int PRACTICE_A_SKILL = 9;
    public static final int QUIT_SUGAR = 29;
    public static final int READING = 3;
    public static final int RECITE_WORDS = 16;
    public static final int SHOVEL_CAT_LITTER = 30;
    public static final int SITTING_UPRIGHT = 11;
    public static final int SMILE_MORE = 21;
    public static final int TAKE_A_PICTURE_ONE_DAY = 33;
    public static final int TAKE_MEDICINE = 22;
    public static final int WALK_AFTER_MEAL = 17;
    public static final int WATERING_FLOWERS = 32;
    private static volatile SmallHabit[] _emptyArray;
    public int clockMode;
    public boolean enable;
    public String label;
    public CommonProtos.Time[] time;
    public int type;
    public int weekDays;

    public SmallHabit() {
      clear();
    }

    public static SmallHabit[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new SmallHabit[0];
          }
        }
      }
      return _emptyArray;
    }

    public static SmallHabit parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new SmallHabit().mergeFrom(input);
    }

    public static SmallHabit parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new SmallHabit(), data);
    }

    /**
     * type starts at GO_TO_BED_EARLY (0) and time at the shared empty CommonProtos.Time array;
     * label stays non-null so the equals check in the size and write methods cannot throw.
     */
    public SmallHabit clear() {
      type = GO_TO_BED_EARLY;
      time = CommonProtos.Time.emptyArray();
      clockMode = 0;
      weekDays = 0;
      enable = false;
      label = "";
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Counts fields in the same order and under the same conditions as writeTo: type, clockMode
     * and enable always; each non-null time element; weekDays only when non-zero; label only when
     * non-empty.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.e(1, type);
      if (time != null && time.length > 0) {
        for (int i = 0; i < time.length; i++) {
          CommonProtos.Time element = time[i];
          if (element != null) {
            size += b.g(2, element);
          }
        }
      }
      size += b.e(3, clockMode);
      if (weekDays != 0) {
        size += b.m(4, weekDays);
      }
      boolean enabled = enable;
      size += b.a(5, enabled);
      if (!label.equals("")) {
        size += b.j(6, label);
      }
      return size;
    }

    /**
     * Tags 8, 24, 32 and 40 are varint fields 1, 3, 4 and 5, and 18 and 50 are length-delimited
     * fields 2 and 6 (6 × 8 + 2 = 50). type and clockMode drop values outside their accepted sets,
     * while weekDays is kept as read.
     */
    @Override
    public SmallHabit mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 8) {
          int val = input.m();
          switch (val) {
            case GO_TO_BED_EARLY:
            case DO_MORE_EXERCISE:
            case DRINK_WATER:
            case READING:
            case EAT_BREAKFAST:
            case CALL_PARENTS:
            case EAT_FRUIT:
            case ACTIVE_NECK:
            case LEARN_TO_CHARGE:
            case PRACTICE_A_SKILL:
            case CONTACT_FRIEND:
            case SITTING_UPRIGHT:
            case CIVILIZED_LANGUAGE:
            case EAT_VEGETABLE:
            case MEDITATION:
            case BOOK_KEEPING:
            case RECITE_WORDS:
            case WALK_AFTER_MEAL:
            case GO_OUT_WITH_KEY:
            case DAILY_SUMMARY:
            case GARGLE_AFTER_MEAL:
            case SMILE_MORE:
            case TAKE_MEDICINE:
            case NOT_HUMPBACK:
            case CALLIGRAPHY:
            case LUNCH_BREAK:
            case DO_EYE_EXERCISES:
            case DO_YOGA:
            case APPLY_FACIAL_MASK:
            case QUIT_SUGAR:
            case SHOVEL_CAT_LITTER:
            case ONLINE_LESSON:
            case WATERING_FLOWERS:
            case TAKE_A_PICTURE_ONE_DAY:
              type = val;
              break;
            default:
              break;
          }
        } else if (tag == 18) {
          // Repeated time entries append to the existing array by the same scheme the List types
          // use, with k_2.a given tag 18 for this field.
          int arrayLength = k_2.a(input, 18);
          int i = time == null ? 0 : time.length;
          CommonProtos.Time[] newArray = new CommonProtos.Time[i + arrayLength];
          if (i != 0) {
            java.lang.System.arraycopy(time, 0, newArray, 0, i);
          }
          for (; i < newArray.length - 1; i++) {
            newArray[i] = new CommonProtos.Time();
            input.h(newArray[i]);
            input.p();
          }
          newArray[i] = new CommonProtos.Time();
          input.h(newArray[i]);
          time = newArray;
        } else if (tag == 24) {
          // clockMode keeps only 0 through 5; this class has no named constants for those values.
          int val = input.m();
          switch (val) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
              clockMode = val;
              break;
            default:
              break;
          }
        } else if (tag == 32) {
          weekDays = input.m();
        } else if (tag == 40) {
          enable = input.e();
        } else if (tag == 50) {
          label = input.o();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    /**
     * Writes fields 1 to 6 in order and then the base class data; time elements appear one field-2
     * entry each, and null slots are skipped.
     */
    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.t(1, type);
      if (time != null && time.length > 0) {
        for (int i = 0; i < time.length; i++) {
          CommonProtos.Time element = time[i];
          if (element != null) {
            output.u(2, element);
          }
        }
      }
      output.t(3, clockMode);
      if (weekDays != 0) {
        output.B(4, weekDays);
      }
      output.o(5, enable);
      if (!label.equals("")) {
        output.A(6, label);
      }
      super.writeTo(output);
    }

    /**
     * Repeated SmallHabit entries in field 1, carried by System as payload case 25; merging
     * appends as in App.List.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class List extends c<List> {
      private static volatile List[] _emptyArray;
      public SmallHabit[] list;

      public List() {
        clear();
      }

      public static List[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new List[0];
            }
          }
        }
        return _emptyArray;
      }

      public static List parseFrom(a input)
          throws h_2, UnsupportedEncodingException {
        return new List().mergeFrom(input);
      }

      public static List parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new List(), data);
      }

      public List clear() {
        this.list = SmallHabit.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            SmallHabit element = this.list[i];
            if (element != null) {
              size += b.g(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public List mergeFrom(a input)
          throws h_2, UnsupportedEncodingException {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 10) {
            int arrayLength = k_2.a(input, 10);
            // New habits go after the existing ones, so two runs of tag 10 in one input produce
            // one list holding both runs in order.
            int i = this.list == null ? 0 : this.list.length;
            SmallHabit[] newArray = new SmallHabit[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.list, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new SmallHabit();
              input.h(newArray[i]);
              input.p();
            }
            newArray[i] = new SmallHabit();
            input.h(newArray[i]);
            this.list = newArray;
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            SmallHabit element = this.list[i];
            if (element != null) {
              output.u(1, element);
            }
          }
        }
        super.writeTo(output);
      }
    }

    /**
     * Repeated habit type values in field 1, filtered on input to the 34 accepted constants.
     * Parsing accepts both one varint per tag (tag 8) and a single length-delimited block of
     * varints (tag 10), while writeTo makes one field-1 call per element.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class TypeList extends c<TypeList> {
      private static volatile TypeList[] _emptyArray;
      public int[] type;

      public TypeList() {
        clear();
      }

      public static TypeList[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new TypeList[0];
            }
          }
        }
        return _emptyArray;
      }

      public static TypeList parseFrom(a input) throws h_2 {
        return new TypeList().mergeFrom(input);
      }

      public static TypeList parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new TypeList(), data);
      }

      /**
       * type resets to k_2.a; the size and write methods still guard against null and zero length,
       * and either one produces no entries for this field.
       */
      public TypeList clear() {
        this.type = k_2.a;
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      /**
       * Size is the sum of b.f over the values plus one byte per value for its tag, since tag 8
       * (field 1, varint) fits in one byte; for example three values whose b.f results total 3
       * give 3 + 3 = 6.
       */
      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.type != null && this.type.length > 0) {
          int dataSize = 0;
          for (int i = 0; i < this.type.length; i++) {
            dataSize += b.f(this.type[i]);
          }
          size += dataSize;
          size += 1 * this.type.length;
        }
        return size;
      }

      @Override
      public TypeList mergeFrom(a input) throws h_2 {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          // Unpacked form: arrayLength values, each with its own tag 8. The outer loop already
          // read the first one's tag, so input.p() runs only when i is not 0.
          if (tag == 8) {
            int arrayLength = k_2.a(input, 8);
            int[] values = new int[arrayLength];
            // validCount counts only values that pass the switch; rejected values are read and
            // discarded, so only the first validCount slots of values are used.
            int validCount = 0;
            int i = 0;
            while (i < arrayLength) {
              if (i != 0) {
                input.p();
              }
              int val = input.m();
              switch (val) {
                case GO_TO_BED_EARLY:
                case DO_MORE_EXERCISE:
                case DRINK_WATER:
                case READING:
                case EAT_BREAKFAST:
                case CALL_PARENTS:
                case EAT_FRUIT:
                case ACTIVE_NECK:
                case LEARN_TO_CHARGE:
                case PRACTICE_A_SKILL:
                case CONTACT_FRIEND:
                case SITTING_UPRIGHT:
                case CIVILIZED_LANGUAGE:
                case EAT_VEGETABLE:
                case MEDITATION:
                case BOOK_KEEPING:
                case RECITE_WORDS:
                case WALK_AFTER_MEAL:
                case GO_OUT_WITH_KEY:
                case DAILY_SUMMARY:
                case GARGLE_AFTER_MEAL:
                case SMILE_MORE:
                case TAKE_MEDICINE:
                case NOT_HUMPBACK:
                case CALLIGRAPHY:
                case LUNCH_BREAK:
                case DO_EYE_EXERCISES:
                case DO_YOGA:
                case APPLY_FACIAL_MASK:
                case QUIT_SUGAR:
                case SHOVEL_CAT_LITTER:
                case ONLINE_LESSON:
                case WATERING_FLOWERS:
                case TAKE_A_PICTURE_ONE_DAY:
                  values[validCount++] = val;
                  break;
                default:
                  break;
              }
              i++;
            }
            // With no accepted values, nothing changes. If type was empty and every value was
            // accepted, values is adopted as is; otherwise the old and new values are joined, for
            // example old length 2 plus 3 read with 1 rejected gives a new array of 2 + 2 = 4.
            if (validCount != 0) {
              int oldLength = this.type == null ? 0 : this.type.length;
              if (oldLength == 0 && validCount == values.length) {
                this.type = values;
              } else {
                int[] newArray = new int[oldLength + validCount];
                if (oldLength != 0) {
                  java.lang.System.arraycopy(this.type, 0, newArray, 0, oldLength);
                }
                java.lang.System.arraycopy(values, 0, newArray, oldLength, validCount);
                this.type = newArray;
              }
            }
          } else if (tag == 10) {
            // packed encoding: count the valid values first, then rewind and copy them
            int limit = input.m();
            // limit keeps the value returned by input.d for the block length, and that value is
            // assigned back to input.g once the block has been handled.
            limit = input.d(limit);
            int arrayLength = 0;
            // startPos records where the block's values begin, so the second pass can return there
            // through input.s.
            int startPos = input.c();
            // The first pass only counts accepted values, so the new array can be sized exactly
            // and rejected values take no slot.
            while (input.b() > 0) {
              int val = input.m();
              switch (val) {
                case GO_TO_BED_EARLY:
                case DO_MORE_EXERCISE:
                case DRINK_WATER:
                case READING:
                case EAT_BREAKFAST:
                case CALL_PARENTS:
                case EAT_FRUIT:
                case ACTIVE_NECK:
                case LEARN_TO_CHARGE:
                case PRACTICE_A_SKILL:
                case CONTACT_FRIEND:
                case SITTING_UPRIGHT:
                case CIVILIZED_LANGUAGE:
                case EAT_VEGETABLE:
                case MEDITATION:
                case BOOK_KEEPING:
                case RECITE_WORDS:
                case WALK_AFTER_MEAL:
                case GO_OUT_WITH_KEY:
                case DAILY_SUMMARY:
                case GARGLE_AFTER_MEAL:
                case SMILE_MORE:
                case TAKE_MEDICINE:
                case NOT_HUMPBACK:
                case CALLIGRAPHY:
                case LUNCH_BREAK:
                case DO_EYE_EXERCISES:
                case DO_YOGA:
                case APPLY_FACIAL_MASK:
                case QUIT_SUGAR:
                case SHOVEL_CAT_LITTER:
                case ONLINE_LESSON:
                case WATERING_FLOWERS:
                case TAKE_A_PICTURE_ONE_DAY:
                  arrayLength++;
                  break;
                default:
                  break;
              }
            }
            // When nothing was accepted, the array is left as it was and the second pass is
            // skipped.
            if (arrayLength != 0) {
              input.s(startPos);
              int i = this.type == null ? 0 : this.type.length;
              int[] newArray = new int[i + arrayLength];
              if (i != 0) {
                java.lang.System.arraycopy(this.type, 0, newArray, 0, i);
              }
              // The second pass reads the same values again and stores the accepted ones after the
              // copied old entries. It must use exactly the same case list as the first pass, or i
              // would run past or stop short of newArray's length.
              for (; input.b() > 0; ) {
                int val = input.m();
                switch (val) {
                  case GO_TO_BED_EARLY:
                  case DO_MORE_EXERCISE:
                  case DRINK_WATER:
                  case READING:
                  case EAT_BREAKFAST:
                  case CALL_PARENTS:
                  case EAT_FRUIT:
                  case ACTIVE_NECK:
                  case LEARN_TO_CHARGE:
                  case PRACTICE_A_SKILL:
                  case CONTACT_FRIEND:
                  case SITTING_UPRIGHT:
                  case CIVILIZED_LANGUAGE:
                  case EAT_VEGETABLE:
                  case MEDITATION:
                  case BOOK_KEEPING:
                  case RECITE_WORDS:
                  case WALK_AFTER_MEAL:
                  case GO_OUT_WITH_KEY:
                  case DAILY_SUMMARY:
                  case GARGLE_AFTER_MEAL:
                  case SMILE_MORE:
                  case TAKE_MEDICINE:
                  case NOT_HUMPBACK:
                  case CALLIGRAPHY:
                  case LUNCH_BREAK:
                  case DO_EYE_EXERCISES:
                  case DO_YOGA:
                  case APPLY_FACIAL_MASK:
                  case QUIT_SUGAR:
                  case SHOVEL_CAT_LITTER:
                  case ONLINE_LESSON:
                  case WATERING_FLOWERS:
                  case TAKE_A_PICTURE_ONE_DAY:
                    newArray[i++] = val;
                    break;
                  default:
                    break;
                }
              }
              this.type = newArray;
            }
            // These two calls run on both paths, whether or not any value was accepted.
            input.g = limit;
            input.r();
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        if (this.type != null && this.type.length > 0) {
          for (int i = 0; i < this.type.length; i++) {
            output.t(1, this.type[i]);
          }
        }
        super.writeTo(output);
      }
    }
  }

  /**
   * Envelope holding one payload at a time: payload_ holds the value and payloadCase_ the field
   * number it belongs to, with 0 meaning none. Setting or parsing any payload replaces whatever
   * was held. The _FIELD_NUMBER constants equal the payloadCase_ values used below; other
   * constants can share a value with an unrelated field number, such as FORCE_UPGRADE 4 and
   * SYSTEM_TIME_FIELD_NUMBER 4, so compare getPayloadCase only against the _FIELD_NUMBER names.
   */
  @SuppressWarnings("WeakerAccess")
  public final class System extends c<System> {
    public static final int ADD_OR_UPDATE_SMALL_HABIT = 48;
    public static final int APP_LIST_FIELD_NUMBER = 10;
    public static final int AUTHORIZE_UNLOCK_FIELD_NUMBER = 22;
    public static final int AUTHORIZE_UNLOCK_LIST_FIELD_NUMBER = 21;
    public static final int DELETE_SMALL_HABIT = 50;
    public static final int DEVICE_INFO_FIELD_NUMBER = 3;
    public static final int DEVICE_STATUS_FIELD_NUMBER = 2;
    public static final int FIND_MODE_FIELD_NUMBER = 5;
    public static final int FIND_PHONE = 17;
    public static final int FIND_WEAR = 18;
    public static final int FORCE_UPGRADE = 4;
    public static final int FORCE_UPGRADE_FIELD_NUMBER = 6;
    public static final int GET_AUTHORIZE_UNLOCK = 19;
    public static final int GET_DEVICE_INFO = 2;
    public static final int GET_DEVICE_STATUS = 1;
    public static final int GET_ORDERED_APP_LIST = 29;
    public static final int GET_SHORTCUT_1 = 35;
    public static final int GET_SHORTCUT_2 = 36;
    public static final int GET_SHORTCUT_3 = 37;
    public static final int GET_SUPPORT_SHORTCUT_LIST = 38;
    public static final int GET_WIDGET_LIST = 28;
    public static final int GET_WRIST_SCREEN = 24;
    public static final int LANGUAGE_FIELD_NUMBER = 20;
    public static final int PREPARE_OTA = 5;
    public static final int PREPARE_OTA_REQUEST_FIELD_NUMBER = 16;
    public static final int PREPARE_OTA_RESPONSE_FIELD_NUMBER = 17;
    public static final int REPORT_DATA = 80;
    public static final int REPORT_DATA_FIELD_NUMBER = 50;
    public static final int RESET = 0;
    public static final int RESET_MODE_FIELD_NUMBER = 1;
    public static final int SET_AUTHORIZE_UNLOCK = 20;
    public static final int SET_LANGUAGE = 6;
    public static final int SET_ORDERED_APP_LIST = 30;
    public static final int SET_SHORTCUT_1 = 32;
    public static final int SET_SHORTCUT_2 = 33;
    public static final int SET_SHORTCUT_3 = 34;
    public static final int SET_SYSTEM_TIME = 3;
    public static final int SET_WIDGET = 26;
    public static final int SET_WIDGET_LIST = 27;
    public static final int SET_WRIST_SCREEN = 25;
    public static final int SHORTCUT_FIELD_NUMBER = 12;
    public static final int SHORTCUT_LIST_FIELD_NUMBER = 13;
    public static final int SMALL_HABIT_FIELD_NUMBER = 24;
    public static final int SMALL_HABIT_LIST_FIELD_NUMBER = 25;
    public static final int SMALL_HABIT_TYPE_FIELD_NUMBER = 26;
    public static final int SMALL_HABIT_TYPE_LIST_FIELD_NUMBER = 27;
    public static final int SYNC_SMALL_HABIT = 49;
    public static final int SYSTEM_TIME_FIELD_NUMBER = 4;
    public static final int UNLOCK_WATCH = 16;
    public static final int WIDGET_FIELD_NUMBER = 8;
    public static final int WIDGET_LIST_FIELD_NUMBER = 9;
    public static final int WRIST_SCREEN_FIELD_NUMBER = 7;
    private static volatile System[] _emptyArray;
    /**
     * Holds either a message object or, for cases 1, 5 and 26, a boxed Integer; its runtime class
     * must match payloadCase_, because every getter, size branch and write branch casts it on that
     * basis.
     */
    private Object payload_;
    /**
     * 0 when no payload is set; otherwise the field number of the payload held.
     */
    private int payloadCase_ = 0;

    public System() {
      clear();
    }

    public static System[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new System[0];
          }
        }
      }
      return _emptyArray;
    }

    public static System parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new System().mergeFrom(input);
    }

    public static System parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new System(), data);
    }

    /**
     * Drops the payload through clearPayload, then also resets the base class data and cachedSize.
     */
    public System clear() {
      clearPayload();
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    /**
     * Resets the case and the value together, so the case never names an object that is gone;
     * unlike clear, it leaves unknownFieldData untouched.
     */
    public System clearPayload() {
      payloadCase_ = 0;
      payload_ = null;
      return this;
    }

    /**
     * At most one branch matches, because payloadCase_ holds a single value. Cases 1, 5 and 26 add
     * b.c for the unboxed int, and the rest add b.g for the sub-message; with payloadCase_ 0 only
     * the base count remains.
     */
    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (payloadCase_ == 1) {
        size += b.c(1, (Integer) payload_);
      }
      if (payloadCase_ == 2) {
        size += b.g(2, (DeviceStatus) payload_);
      }
      if (payloadCase_ == 3) {
        size += b.g(3, (DeviceInfo) payload_);
      }
      if (payloadCase_ == 4) {
        size += b.g(4, (SystemTime) payload_);
      }
      if (payloadCase_ == 5) {
        size += b.c(5, (Integer) payload_);
      }
      if (payloadCase_ == 6) {
        size += b.g(6, (ForceUpgrade) payload_);
      }
      if (payloadCase_ == 7) {
        size += b.g(7, (WristScreen) payload_);
      }
      if (payloadCase_ == 8) {
        size += b.g(8, (Widget) payload_);
      }
      if (payloadCase_ == 9) {
        size += b.g(9, (Widget.List) payload_);
      }
      if (payloadCase_ == 10) {
        size += b.g(10, (App.List) payload_);
      }
      if (payloadCase_ == 12) {
        size += b.g(12, (Shortcut) payload_);
      }
      if (payloadCase_ == 13) {
        size += b.g(13, (Shortcut.List) payload_);
      }
      if (payloadCase_ == 16) {
        size += b.g(16, (PrepareOta.Request) payload_);
      }
      if (payloadCase_ == 17) {
        size += b.g(17, (PrepareOta.Response) payload_);
      }
      if (payloadCase_ == 20) {
        size += b.g(20, (Language) payload_);
      }
      if (payloadCase_ == 21) {
        size += b.g(21, (AuthorizeUnlock.List) payload_);
      }
      if (payloadCase_ == 22) {
        size += b.g(22, (AuthorizeUnlock) payload_);
      }
      if (payloadCase_ == 24) {
        size += b.g(24, (SmallHabit) payload_);
      }
      if (payloadCase_ == 25) {
        size += b.g(25, (SmallHabit.List) payload_);
      }
      if (payloadCase_ == 26) {
        size += b.c(26, (Integer) payload_);
      }
      if (payloadCase_ == 27) {
        size += b.g(27, (SmallHabit.TypeList) payload_);
      }
      if (payloadCase_ == 50) {
        size += b.g(50, (ReportData) payload_);
      }
      return size;
    }

    /**
     * Each object getter returns the payload only when payloadCase_ matches its field and null
     * otherwise, so a null result cannot tell an empty envelope from one holding a different
     * payload; use the matching has method to tell them apart.
     */
    public App.List getAppList() {
      if (payloadCase_ == 10) {
        return (App.List) payload_;
      }
      return null;
    }

    public AuthorizeUnlock getAuthorizeUnlock() {
      if (payloadCase_ == 22) {
        return (AuthorizeUnlock) payload_;
      }
      return null;
    }

    public AuthorizeUnlock.List getAuthorizeUnlockList() {
      if (payloadCase_ == 21) {
        return (AuthorizeUnlock.List) payload_;
      }
      return null;
    }

    public DeviceInfo getDeviceInfo() {
      if (payloadCase_ == 3) {
        return (DeviceInfo) payload_;
      }
      return null;
    }

    public DeviceStatus getDeviceStatus() {
      if (payloadCase_ == 2) {
        return (DeviceStatus) payload_;
      }
      return null;
    }

    /**
     * Int getters return 0 when another case is set, so 0 is ambiguous between unset and a stored
     * 0; check hasFindMode first.
     */
    public int getFindMode() {
      if (payloadCase_ == 5) {
        return (Integer) payload_;
      }
      return 0;
    }

    public ForceUpgrade getForceUpgrade() {
      if (payloadCase_ == 6) {
        return (ForceUpgrade) payload_;
      }
      return null;
    }

    public Language getLanguage() {
      if (payloadCase_ == 20) {
        return (Language) payload_;
      }
      return null;
    }

    /**
     * Returns the field number of the current payload, for example 22 after setAuthorizeUnlock, or
     * 0 after clear or clearPayload.
     */
    public int getPayloadCase() {
      return payloadCase_;
    }

    public PrepareOta.Request getPrepareOtaRequest() {
      if (payloadCase_ == 16) {
        return (PrepareOta.Request) payload_;
      }
      return null;
    }

    public PrepareOta.Response getPrepareOtaResponse() {
      if (payloadCase_ == 17) {
        return (PrepareOta.Response) payload_;
      }
      return null;
    }

    public ReportData getReportData() {
      if (payloadCase_ == 50) {
        return (ReportData) payload_;
      }
      return null;
    }

    /**
     * Case 1 holds the reset mode as a boxed Integer; the same 0 ambiguity applies as for
     * getFindMode.
     */
    public int getResetMode() {
      if (payloadCase_ == 1) {
        return (Integer) payload_;
      }
      return 0;
    }

    public Shortcut getShortcut() {
      if (payloadCase_ == 12) {
        return (Shortcut) payload_;
      }
      return null;
    }

    public Shortcut.List getShortcutList() {
      if (payloadCase_ == 13) {
        return (Shortcut.List) payload_;
      }
      return null;
    }

    public SmallHabit getSmallHabit() {
      if (payloadCase_ == 24) {
        return (SmallHabit) payload_;
      }
      return null;
    }

    public SmallHabit.List getSmallHabitList() {
      if (payloadCase_ == 25) {
        return (SmallHabit.List) payload_;
      }
      return null;
    }

    /**
     * Case 26 holds a single habit type as an int; unlike SmallHabit.type, mergeFrom stores it
     * without checking it against the habit constants.
     */
    public int getSmallHabitType() {
      if (payloadCase_ == 26) {
        return (Integer) payload_;
      }
      return 0;
    }

    public SmallHabit.TypeList getSmallHabitTypeList() {
      if (payloadCase_ == 27) {
        return (SmallHabit.TypeList) payload_;
      }
      return null;
    }

    public SystemTime getSystemTime() {
      if (payloadCase_ == 4) {
        return (SystemTime) payload_;
      }
      return null;
    }

    public Widget getWidget() {
      if (payloadCase_ == 8) {
        return (Widget) payload_;
      }
      return null;
    }

    public Widget.List getWidgetList() {
      if (payloadCase_ == 9) {
        return (Widget.List) payload_;
      }
      return null;
    }

    public WristScreen getWristScreen() {
      if (payloadCase_ == 7) {
        return (WristScreen) payload_;
      }
      return null;
    }

    /**
     * Each has method compares payloadCase_ with its field number and nothing else, so it stays
     * true even when the held object itself carries no data.
     */
    public boolean hasAppList() {
      return payloadCase_ == 10;
    }

    public boolean hasAuthorizeUnlock() {
      return payloadCase_ == 22;
    }

    public boolean hasAuthorizeUnlockList() {
      return payloadCase_ == 21;
    }

    public boolean hasDeviceInfo() {
      return payloadCase_ == 3;
    }

    public boolean hasDeviceStatus() {
      return payloadCase_ == 2;
    }

    public boolean hasFindMode() {
      return payloadCase_ == 5;
    }

    public boolean hasForceUpgrade() {
      return payloadCase_ == 6;
    }

    public boolean hasLanguage() {
      return payloadCase_ == 20;
    }

    public boolean hasPrepareOtaRequest() {
      return payloadCase_ == 16;
    }

    public boolean hasPrepareOtaResponse() {
      return payloadCase_ == 17;
    }

    public boolean hasReportData() {
      return payloadCase_ == 50;
    }

    public boolean hasResetMode() {
      return payloadCase_ == 1;
    }

    public boolean hasShortcut() {
      return payloadCase_ == 12;
    }

    public boolean hasShortcutList() {
      return payloadCase_ == 13;
    }

    public boolean hasSmallHabit() {
      return payloadCase_ == 24;
    }

    public boolean hasSmallHabitList() {
      return payloadCase_ == 25;
    }

    public boolean hasSmallHabitType() {
      return payloadCase_ == 26;
    }

    public boolean hasSmallHabitTypeList() {
      return payloadCase_ == 27;
    }

    public boolean hasSystemTime() {
      return payloadCase_ == 4;
    }

    public boolean hasWidget() {
      return payloadCase_ == 8;
    }

    public boolean hasWidgetList() {
      return payloadCase_ == 9;
    }

    public boolean hasWristScreen() {
      return payloadCase_ == 7;
    }

    /**
     * Every object setter rejects null through Objects.requireNonNull before touching state, so a
     * null argument throws and leaves the previous payload in place. The argument is stored by
     * reference, so later changes to it show up in this message.
     */
    public System setAppList(App.List payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 10;
      this.payload_ = payload_;
      return this;
    }

    public System setAuthorizeUnlock(AuthorizeUnlock payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 22;
      this.payload_ = payload_;
      return this;
    }

    public System setAuthorizeUnlockList(AuthorizeUnlock.List payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 21;
      this.payload_ = payload_;
      return this;
    }

    public System setDeviceInfo(DeviceInfo payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 3;
      this.payload_ = payload_;
      return this;
    }

    public System setDeviceStatus(DeviceStatus payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 2;
      this.payload_ = payload_;
      return this;
    }

    /**
     * Int setters autobox the value and apply no range check; any int, negative values included,
     * is stored and later written.
     */
    public System setFindMode(int val) {
      payloadCase_ = 5;
      this.payload_ = val;
      return this;
    }

    public System setForceUpgrade(ForceUpgrade payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 6;
      this.payload_ = payload_;
      return this;
    }

    public System setLanguage(Language payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 20;
      this.payload_ = payload_;
      return this;
    }

    public System setPrepareOtaRequest(PrepareOta.Request payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 16;
      this.payload_ = payload_;
      return this;
    }

    public System setPrepareOtaResponse(PrepareOta.Response payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 17;
      this.payload_ = payload_;
      return this;
    }

    public System setReportData(ReportData payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 50;
      this.payload_ = payload_;
      return this;
    }

    public System setResetMode(int val) {
      payloadCase_ = 1;
      this.payload_ = val;
      return this;
    }

    public System setShortcut(Shortcut payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 12;
      this.payload_ = payload_;
      return this;
    }

    public System setShortcutList(Shortcut.List payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 13;
      this.payload_ = payload_;
      return this;
    }

    public System setSmallHabit(SmallHabit payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 24;
      this.payload_ = payload_;
      return this;
    }

    public System setSmallHabitList(SmallHabit.List payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 25;
      this.payload_ = payload_;
      return this;
    }

    /**
     * Stores any int, without the habit-type filter that SmallHabit.TypeList applies when parsing.
     */
    public System setSmallHabitType(int val) {
      payloadCase_ = 26;
      this.payload_ = val;
      return this;
    }

    public System setSmallHabitTypeList(SmallHabit.TypeList payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 27;
      this.payload_ = payload_;
      return this;
    }

    public System setSystemTime(SystemTime payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 4;
      this.payload_ = payload_;
      return this;
    }

    public System setWidget(Widget payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 8;
      this.payload_ = payload_;
      return this;
    }

    public System setWidgetList(Widget.List payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 9;
      this.payload_ = payload_;
      return this;
    }

    public System setWristScreen(WristScreen payload_) {
      Objects.requireNonNull(payload_);
      payloadCase_ = 7;
      this.payload_ = payload_;
      return this;
    }

    /**
     * Tags 8, 40 and 208 are varint fields 1, 5 and 26; the rest are length-delimited, for example
     * 130 = 16 × 8 + 2 and 402 = 50 × 8 + 2. For a message field, the existing payload is merged
     * into only when payloadCase_ already equals that field; any other case gets a fresh object
     * first. So two tag-18 entries merge into one DeviceStatus, while tag 18 followed by tag 26
     * ends with only a DeviceInfo.
     */
    @Override
    public System mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 8) {
          // Scalar cases overwrite: the int read is boxed into payload_ and replaces any message
          // held before.
          this.payload_ = input.m();
          this.payloadCase_ = 1;
        } else if (tag == 18) {
          // The case check comes before the cast, so the cast below always sees an object of the
          // class this branch expects.
          if (this.payloadCase_ != 2) {
            this.payload_ = new DeviceStatus();
          }
          input.h((DeviceStatus) this.payload_);
          this.payloadCase_ = 2;
        } else if (tag == 26) {
          if (this.payloadCase_ != 3) {
            this.payload_ = new DeviceInfo();
          }
          input.h((DeviceInfo) this.payload_);
          this.payloadCase_ = 3;
        } else if (tag == 34) {
          if (this.payloadCase_ != 4) {
            this.payload_ = new SystemTime();
          }
          input.h((SystemTime) this.payload_);
          this.payloadCase_ = 4;
        } else if (tag == 40) {
          this.payload_ = input.m();
          this.payloadCase_ = 5;
        } else if (tag == 50) {
          if (this.payloadCase_ != 6) {
            this.payload_ = new ForceUpgrade();
          }
          input.h((ForceUpgrade) this.payload_);
          this.payloadCase_ = 6;
        } else if (tag == 58) {
          if (this.payloadCase_ != 7) {
            this.payload_ = new WristScreen();
          }
          input.h((WristScreen) this.payload_);
          this.payloadCase_ = 7;
        } else if (tag == 66) {
          if (this.payloadCase_ != 8) {
            this.payload_ = new Widget();
          }
          input.h((Widget) this.payload_);
          this.payloadCase_ = 8;
        } else if (tag == 74) {
          if (this.payloadCase_ != 9) {
            this.payload_ = new Widget.List();
          }
          input.h((Widget.List) this.payload_);
          this.payloadCase_ = 9;
        } else if (tag == 82) {
          if (this.payloadCase_ != 10) {
            this.payload_ = new App.List();
          }
          input.h((App.List) this.payload_);
          this.payloadCase_ = 10;
        } else if (tag == 98) {
          if (this.payloadCase_ != 12) {
            this.payload_ = new Shortcut();
          }
          input.h((Shortcut) this.payload_);
          this.payloadCase_ = 12;
        } else if (tag == 106) {
          if (this.payloadCase_ != 13) {
            this.payload_ = new Shortcut.List();
          }
          input.h((Shortcut.List) this.payload_);
          this.payloadCase_ = 13;
        } else if (tag == 130) {
          if (this.payloadCase_ != 16) {
            this.payload_ = new PrepareOta.Request();
          }
          input.h((PrepareOta.Request) this.payload_);
          this.payloadCase_ = 16;
        } else if (tag == 138) {
          if (this.payloadCase_ != 17) {
            this.payload_ = new PrepareOta.Response();
          }
          input.h((PrepareOta.Response) this.payload_);
          this.payloadCase_ = 17;
        } else if (tag == 162) {
          if (this.payloadCase_ != 20) {
            this.payload_ = new Language();
          }
          input.h((Language) this.payload_);
          this.payloadCase_ = 20;
        } else if (tag == 170) {
          if (this.payloadCase_ != 21) {
            this.payload_ = new AuthorizeUnlock.List();
          }
          input.h((AuthorizeUnlock.List) this.payload_);
          this.payloadCase_ = 21;
        } else if (tag == 178) {
          if (this.payloadCase_ != 22) {
            this.payload_ = new AuthorizeUnlock();
          }
          input.h((AuthorizeUnlock) this.payload_);
          this.payloadCase_ = 22;
        } else if (tag == 194) {
          if (this.payloadCase_ != 24) {
            this.payload_ = new SmallHabit();
          }
          input.h((SmallHabit) this.payload_);
          this.payloadCase_ = 24;
        } else if (tag == 202) {
          if (this.payloadCase_ != 25) {
            this.payload_ = new SmallHabit.List();
          }
          input.h((SmallHabit.List) this.payload_);
          this.payloadCase_ = 25;
        } else if (tag == 208) {
          // Field 26 is stored as a plain varint here, with none of the filtering applied to habit
          // types inside SmallHabit.
          this.payload_ = input.m();
          this.payloadCase_ = 26;
        } else if (tag == 218) {
          if (this.payloadCase_ != 27) {
            this.payload_ = new SmallHabit.TypeList();
          }
          input.h((SmallHabit.TypeList) this.payload_);
          this.payloadCase_ = 27;
        } else if (tag == 402) {
          if (this.payloadCase_ != 50) {
            this.payload_ = new ReportData();
          }
          input.h((ReportData) this.payload_);
          this.payloadCase_ = 50;
        } else {
          // Unknown tags, including field numbers such as 11 that no branch names, go to
          // storeUnknownField and leave the current payload as it was.
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    /**
     * Writes only the branch matching payloadCase_, with the same field numbers and casts as
     * computeSerializedSize, then the base class data; a new case has to be added to both methods,
     * to mergeFrom and to a getter and setter together.
     */
    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      if (payloadCase_ == 1) {
        output.r(1, (Integer) payload_);
      }
      if (payloadCase_ == 2) {
        output.u(2, (DeviceStatus) payload_);
      }
      if (payloadCase_ == 3) {
        output.u(3, (DeviceInfo) payload_);
      }
      if (payloadCase_ == 4) {
        output.u(4, (SystemTime) payload_);
      }
      if (payloadCase_ == 5) {
        output.r(5, (Integer) payload_);
      }
      if (payloadCase_ == 6) {
        output.u(6, (ForceUpgrade) payload_);
      }
      if (payloadCase_ == 7) {
        output.u(7, (WristScreen) payload_);
      }
      if (payloadCase_ == 8) {
        output.u(8, (Widget) payload_);
      }
      if (payloadCase_ == 9) {
        output.u(9, (Widget.List) payload_);
      }
      if (payloadCase_ == 10) {
        output.u(10, (App.List) payload_);
      }
      if (payloadCase_ == 12) {
        output.u(12, (Shortcut) payload_);
      }
      if (payloadCase_ == 13) {
        output.u(13, (Shortcut.List) payload_);
      }
      if (payloadCase_ == 16) {
        output.u(16, (PrepareOta.Request) payload_);
      }
      if (payloadCase_ == 17) {
        output.u(17, (PrepareOta.Response) payload_);
      }
      if (payloadCase_ == 20) {
        output.u(20, (Language) payload_);
      }
      if (payloadCase_ == 21) {
        output.u(21, (AuthorizeUnlock.List) payload_);
      }
      if (payloadCase_ == 22) {
        output.u(22, (AuthorizeUnlock) payload_);
      }
      if (payloadCase_ == 24) {
        output.u(24, (SmallHabit) payload_);
      }
      if (payloadCase_ == 25) {
        output.u(25, (SmallHabit.List) payload_);
      }
      if (payloadCase_ == 26) {
        output.r(26, (Integer) payload_);
      }
      if (payloadCase_ == 27) {
        output.u(27, (SmallHabit.TypeList) payload_);
      }
      if (payloadCase_ == 50) {
        output.u(50, (ReportData) payload_);
      }
      super.writeTo(output);
    }
  }

  /**
   * Three optional sub-messages: date (field 1), time (field 2) and timeZone (field 3). A null
   * field is absent, neither counted nor written; System carries this message as payload case 4.
   */
  @SuppressWarnings("WeakerAccess")
  public final class SystemTime extends c<SystemTime> {
    private static volatile SystemTime[] _emptyArray;
    public CommonProtos.Date date;
    public CommonProtos.Time time;
    public CommonProtos.Timezone timeZone;

    public SystemTime() {
      clear();
    }

    public static SystemTime[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new SystemTime[0];
          }
        }
      }
      return _emptyArray;
    }

    public static SystemTime parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new SystemTime().mergeFrom(input);
    }

    public static SystemTime parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new SystemTime(), data);
    }

    /**
     * All three references reset to null, so a cleared SystemTime writes nothing but the base
     * class data.
     */
    public SystemTime clear() {
      date = null;
      time = null;
      timeZone = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      if (date != null) {
        size += b.g(1, date);
      }
      if (time != null) {
        size += b.g(2, time);
      }
      if (timeZone != null) {
        size += b.g(3, timeZone);
      }
      return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1 to 3, length-delimited. Each field reuses its existing
     * object, so repeated entries merge into one rather than the last replacing the first.
     */
    @Override
    public SystemTime mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 10) {
          if (date == null) {
            date = new CommonProtos.Date();
          }
          input.h(date);
        } else if (tag == 18) {
          if (time == null) {
            time = new CommonProtos.Time();
          }
          input.h(time);
        } else if (tag == 26) {
          if (timeZone == null) {
            timeZone = new CommonProtos.Timezone();
          }
          input.h(timeZone);
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      if (date != null) {
        output.u(1, date);
      }
      if (time != null) {
        output.u(2, time);
      }
      if (timeZone != null) {
        output.u(3, timeZone);
      }
      super.writeTo(output);
    }
  }

  /**
   * Entry with function (field 1) and enable (field 2) always written, and order (field 3) written
   * only when non-zero. No field is range-checked on input; System carries one Widget as payload
   * case 8.
   */
  @SuppressWarnings("WeakerAccess")
  public final class Widget extends c<Widget> {
    private static volatile Widget[] _emptyArray;
    public boolean enable;
    public int function;
    public int order;

    public Widget() {
      clear();
    }

    public static Widget[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new Widget[0];
          }
        }
      }
      return _emptyArray;
    }

    public static Widget parseFrom(a input) throws h_2 {
      return new Widget().mergeFrom(input);
    }

    public static Widget parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new Widget(), data);
    }

    public Widget clear() {
      function = 0;
      enable = false;
      order = 0;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.m(1, function);
      size += b.a(2, enable);
      if (order != 0) {
        size += b.m(3, order);
      }
      return size;
    }

    /**
     * Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; each later entry overwrites the earlier
     * one.
     */
    @Override
    public Widget mergeFrom(a input) throws h_2 {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 8) {
          function = input.m();
        } else if (tag == 16) {
          enable = input.e();
        } else if (tag == 24) {
          order = input.m();
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.B(1, function);
      output.o(2, enable);
      if (order != 0) {
        output.B(3, order);
      }
      super.writeTo(output);
    }

    /**
     * Repeated Widget entries in field 1, carried by System as payload case 9; merging appends as
     * in App.List.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class List extends c<List> {
      private static volatile List[] _emptyArray;
      public Widget[] list;

      public List() {
        clear();
      }

      public static List[] emptyArray() {
        if (_emptyArray == null) {
          synchronized (g_2.a) {
            if (_emptyArray == null) {
              _emptyArray = new List[0];
            }
          }
        }
        return _emptyArray;
      }

      public static List parseFrom(a input)
          throws h_2, UnsupportedEncodingException {
        return new List().mergeFrom(input);
      }

      public static List parseFrom(byte[] data) throws h_2 {
        return i_2.mergeFrom(new List(), data);
      }

      public List clear() {
        this.list = Widget.emptyArray();
        this.unknownFieldData = null;
        this.cachedSize = -1;
        return this;
      }

      @Override
      public int computeSerializedSize() {
        int size = super.computeSerializedSize();
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            Widget element = this.list[i];
            if (element != null) {
              size += b.g(1, element);
            }
          }
        }
        return size;
      }

      @Override
      public List mergeFrom(a input)
          throws h_2, UnsupportedEncodingException {
        while (true) {
          int tag = input.p();
          if (tag == 0) {
            return this;
          }
          if (tag == 10) {
            int arrayLength = k_2.a(input, 10);
            // Existing widgets are copied ahead of the new ones, so a second tag-10 run extends
            // the list rather than restarting it.
            int i = this.list == null ? 0 : this.list.length;
            Widget[] newArray = new Widget[i + arrayLength];
            if (i != 0) {
              java.lang.System.arraycopy(this.list, 0, newArray, 0, i);
            }
            for (; i < newArray.length - 1; i++) {
              newArray[i] = new Widget();
              input.h(newArray[i]);
              input.p();
            }
            newArray[i] = new Widget();
            input.h(newArray[i]);
            this.list = newArray;
          } else {
            if (!storeUnknownField(input, tag)) {
              return this;
            }
          }
        }
      }

      @Override
      public void writeTo(b output) throws UnsupportedEncodingException {
        if (this.list != null && this.list.length > 0) {
          for (int i = 0; i < this.list.length; i++) {
            Widget element = this.list[i];
            if (element != null) {
              output.u(1, element);
            }
          }
        }
        super.writeTo(output);
      }
    }
  }

  /**
   * Screen mode in field 1, limited to ALL_DAY_ON, TIMED_ON or OFF and always written, plus an
   * optional startTime (field 2) and endTime (field 3), written only when non-null. Nothing here
   * requires the times to be set when mode is TIMED_ON; System carries this message as payload
   * case 7.
   */
  @SuppressWarnings("WeakerAccess")
  public final class WristScreen extends c<WristScreen> {
    public static final int ALL_DAY_ON = 0;
    public static final int OFF = 2;
    public static final int TIMED_ON = 1;
    private static volatile WristScreen[] _emptyArray;
    public CommonProtos.Time endTime;
    public int mode;
    public CommonProtos.Time startTime;

    public WristScreen() {
      clear();
    }

    public static WristScreen[] emptyArray() {
      if (_emptyArray == null) {
        synchronized (g_2.a) {
          if (_emptyArray == null) {
            _emptyArray = new WristScreen[0];
          }
        }
      }
      return _emptyArray;
    }

    public static WristScreen parseFrom(a input)
        throws h_2, UnsupportedEncodingException {
      return new WristScreen().mergeFrom(input);
    }

    public static WristScreen parseFrom(byte[] data) throws h_2 {
      return i_2.mergeFrom(new WristScreen(), data);
    }

    /**
     * mode resets to ALL_DAY_ON, which is 0, and both times to null, so a cleared instance writes
     * only field 1.
     */
    public WristScreen clear() {
      mode = ALL_DAY_ON;
      startTime = null;
      endTime = null;
      unknownFieldData = null;
      cachedSize = -1;
      return this;
    }

    @Override
    public int computeSerializedSize() {
      int size = super.computeSerializedSize();
      size += b.e(1, mode);
      if (startTime != null) {
        size += b.g(2, startTime);
      }
      if (endTime != null) {
        size += b.g(3, endTime);
      }
      return size;
    }

    /**
     * A mode outside 0 to 2 is dropped and the previous value kept; start and end times reuse
     * their existing objects, so repeated entries merge.
     */
    @Override
    public WristScreen mergeFrom(a input)
        throws h_2, UnsupportedEncodingException {
      while (true) {
        int tag = input.p();
        if (tag == 0) {
          return this;
        }
        if (tag == 8) {
          int val = input.m();
          switch (val) {
            case ALL_DAY_ON:
            case TIMED_ON:
            case OFF:
              mode = val;
              break;
            default:
              break;
          }
        } else if (tag == 18) {
          if (startTime == null) {
            startTime = new CommonProtos.Time();
          }
          input.h(startTime);
        } else if (tag == 26) {
          if (endTime == null) {
            endTime = new CommonProtos.Time();
          }
          input.h(endTime);
        } else {
          if (!storeUnknownField(input, tag)) {
            return this;
          }
        }
      }
    }

    /**
     * Writes field 1, then 2 and 3 when present, then the base class data, under the same null
     * checks as computeSerializedSize.
     */
    @Override
    public void writeTo(b output) throws UnsupportedEncodingException {
      output.t(1, mode);
      if (startTime != null) {
        output.u(2, startTime);
      }
      if (endTime != null) {
        output.u(3, endTime);
      }
      super.writeTo(output);
    }
  }
}
