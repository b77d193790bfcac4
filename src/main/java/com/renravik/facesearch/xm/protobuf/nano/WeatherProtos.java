/*
 * Defines weather messages that are encoded to and decoded from the protocol buffer wire format:
 * live conditions with alerts, a forecast of data entries with sunrise and sunset times, an
 * identifying block of publish time, city and location, and a Weather wrapper that carries at most
 * one of a live report, a forecast or a pressure value. Every class follows one pattern: the
 * constructor calls clear() for defaults, parseFrom fills a fresh instance through mergeFrom, and
 * computeSerializedSize and writeTo walk the same fields in the same order under the same presence
 * tests. Nested messages live in object fields and are read into in place, so the tree is decoded
 * and encoded recursively. Each class also keeps a lazily built, shared zero-length array of its
 * own type.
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
 * 天气相关
 */
public interface WeatherProtos {

    /**
     * 实况天气
     */
    final class WeatherLatest extends c<WeatherLatest> {
        /**
         * Built on the first call to emptyArray() and shared after that; volatile so a thread that
         * reads a non-null value also sees the finished array.
         */
        private static volatile WeatherLatest[] _emptyArray;

        /**
         * Nested identification block under field 1; null means absent, and then it is neither
         * counted nor written.
         */
        public WeatherId id;
        /**
         * Plain int code with no absent state: unlike the nested fields it is counted and written
         * on every encode, even when it is 0.
         */
        public int weather;
        /**
         * Each KeyValue field from here to aqi works like id: null skips it on encode, and
         * decoding creates it only when its tag appears.
         */
        public CommonProtos.KeyValue temperature;
        public CommonProtos.KeyValue humidity;
        public CommonProtos.KeyValue windInfo;
        public CommonProtos.KeyValue uvindex;
        public CommonProtos.KeyValue aqi;
        /**
         * All alerts travel as one nested Alerts.List message under field 8, not as a repeated
         * field of this message.
         */
        public Alerts.List alertsList;
        /**
         * Encoded as a 32-bit float under field 9 and left out only when its bits equal those of
         * +0.0f.
         */
        public float pressure;

        /**
         * Double-checked creation: the outer null test skips the lock once the array exists, and
         * the inner test stops two threads that both saw null from each building an array. Callers
         * get the same zero-length instance every time, which can be shared because it has no
         * slots to change.
         */
        public static WeatherLatest[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherLatest[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * A new message starts from clear(), so nested fields are null, numbers are zero and no
         * unknown field data is held.
         */
        public WeatherLatest() {
            clear();
        }

        /**
         * Decodes into a fresh instance, so nothing from an earlier message carries over; the
         * result is whatever mergeFrom has filled when it returns.
         */
        public static WeatherLatest parseFrom(a input)
                throws h_2, UnsupportedEncodingException {
            return new WeatherLatest().mergeFrom(input);
        }

        /**
         * Passes a freshly cleared instance and the byte array to i_2.mergeFrom and returns its
         * result.
         */
        public static WeatherLatest parseFrom(byte[] data)
                throws h_2 {
            return i_2.mergeFrom(new WeatherLatest(), data);
        }

        /**
         * Resets each field to null or zero, drops stored unknown field data and sets cachedSize
         * back to -1; returns this so it can be chained, or used on an existing object before
         * merging new input into it.
         */
        public WeatherLatest clear() {
            id = null;
            weather = 0;
            temperature = null;
            humidity = null;
            windInfo = null;
            uvindex = null;
            aqi = null;
            alertsList = null;
            pressure = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds the size of each present field to the base size from the superclass. The presence
         * tests must match writeTo exactly; if one method changes a test and the other does not,
         * the counted size no longer matches the bytes written.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != null) {
                size += b.g(1, id);
            }
            // Counted without a test, so a weather of 0 still adds its tag and value.
            size += b.m(2, weather);
            if (temperature != null) {
                size += b.g(3, temperature);
            }
            if (humidity != null) {
                size += b.g(4, humidity);
            }
            if (windInfo != null) {
                size += b.g(5, windInfo);
            }
            if (uvindex != null) {
                size += b.g(6, uvindex);
            }
            if (aqi != null) {
                size += b.g(7, aqi);
            }
            if (alertsList != null) {
                size += b.g(8, alertsList);
            }
            // Comparing raw bits instead of pressure != 0f makes -0.0f count as set: its bits are
            // 0x80000000, not 0, so it is encoded while +0.0f is skipped. A NaN is also encoded,
            // since its bits differ from zero's.
            if (Float.floatToIntBits(pressure) != Float.floatToIntBits(0f)) {
                size += b.d(9, pressure);
            }
            return size;
        }

        /**
         * Loops over tags until a tag of 0 or an unknown tag that storeUnknownField declines. Each
         * case label is the field number shifted left three bits, ORed with the wire type: 10 is
         * (1<<3)|2 for a length-delimited message, 16 is (2<<3)|0 for a varint, and 77 is (9<<3)|5
         * for a 32-bit float.
         */
        @Override
        public WeatherLatest mergeFrom(a input) throws h_2, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        // An existing id is reused rather than replaced, so a second field 1 in
                        // the same input is read into the same WeatherId object.
                        if (id == null) {
                            id = new WeatherId();
                        }
                        input.h(id);
                        break;
                    }
                    case 16: {
                        // A later field 2 overwrites an earlier one; scalars are not combined.
                        weather = input.m();
                        break;
                    }
                    case 26: {
                        if (temperature == null) {
                            temperature = new CommonProtos.KeyValue();
                        }
                        input.h(temperature);
                        break;
                    }
                    case 34: {
                        if (humidity == null) {
                            humidity = new CommonProtos.KeyValue();
                        }
                        input.h(humidity);
                        break;
                    }
                    case 42: {
                        if (windInfo == null) {
                            windInfo = new CommonProtos.KeyValue();
                        }
                        input.h(windInfo);
                        break;
                    }
                    case 50: {
                        if (uvindex == null) {
                            uvindex = new CommonProtos.KeyValue();
                        }
                        input.h(uvindex);
                        break;
                    }
                    case 58: {
                        if (aqi == null) {
                            aqi = new CommonProtos.KeyValue();
                        }
                        input.h(aqi);
                        break;
                    }
                    // Alerts from a second field 8 land in the same Alerts.List, whose own
                    // mergeFrom appends them to its array instead of discarding the earlier ones.
                    case 66: {
                        if (alertsList == null) {
                            alertsList = new Alerts.List();
                        }
                        input.h(alertsList);
                        break;
                    }
                    // Field 9 with wire type 5, the fixed 32-bit width used for floats.
                    case 77: {
                        pressure = input.g();
                        break;
                    }
                    default: {
                        // Tags not listed above go to storeUnknownField; a false result ends
                        // parsing and returns the message as filled so far.
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Writes fields in ascending number order with the same tests as computeSerializedSize,
         * then calls super.writeTo last, so anything the superclass writes comes after fields 1 to
         * 9.
         */
        @Override
        public void writeTo(b output)
                throws UnsupportedEncodingException {
            if (id != null) {
                output.u(1, id);
            }
            // Written unconditionally, matching the size always counted for field 2.
            output.B(2, weather);
            if (temperature != null) {
                output.u(3, temperature);
            }
            if (humidity != null) {
                output.u(4, humidity);
            }
            if (windInfo != null) {
                output.u(5, windInfo);
            }
            if (uvindex != null) {
                output.u(6, uvindex);
            }
            if (aqi != null) {
                output.u(7, aqi);
            }
            if (alertsList != null) {
                output.u(8, alertsList);
            }
            if (Float.floatToIntBits(pressure) != Float.floatToIntBits(0f)) {
                output.s(9, pressure);
            }
            super.writeTo(output);
        }
    }

    /**
     * 天气预警
     */
    final class Alerts extends c<Alerts> {
        private static volatile Alerts[] _emptyArray;

        /**
         * type and level are counted and written on every encode, even when empty; title and
         * detail are left out when they equal the empty string.
         */
        public String type;
        public String level;
        public String title;
        public String detail;

        /**
         * Same double-checked pattern as WeatherLatest.emptyArray; Alerts.List.clear uses this
         * array as its starting contents.
         */
        public static Alerts[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new Alerts[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Alerts() {
            clear();
        }

        public static Alerts parseFrom(a input)
                throws h_2, UnsupportedEncodingException {
            return new Alerts().mergeFrom(input);
        }

        public static Alerts parseFrom(byte[] data)
                throws h_2 {
            return i_2.mergeFrom(new Alerts(), data);
        }

        /**
         * Strings start as empty, not null: computeSerializedSize and writeTo call title.equals
         * and detail.equals, so those two must not be null when the message is encoded.
         */
        public Alerts clear() {
            type = "";
            level = "";
            title = "";
            detail = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * For example, an alert with only type set still adds a tag and an empty value for level,
         * while its empty title and detail add nothing.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b.j(1, type);
            size += b.j(2, level);
            if (!title.equals("")) {
                size += b.j(3, title);
            }
            if (!detail.equals("")) {
                size += b.j(4, detail);
            }
            return size;
        }

        /**
         * Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2; each string read replaces the
         * previous value, so the last occurrence of a field wins.
         */
        @Override
        public Alerts mergeFrom(a input) throws h_2, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        type = input.o();
                        break;
                    }
                    case 18: {
                        level = input.o();
                        break;
                    }
                    case 26: {
                        title = input.o();
                        break;
                    }
                    case 34: {
                        detail = input.o();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Uses the same empty-string tests as computeSerializedSize for title and detail, and
         * writes type and level without a test.
         */
        @Override
        public void writeTo(b output)
                throws UnsupportedEncodingException {
            output.A(1, type);
            output.A(2, level);
            if (!title.equals("")) {
                output.A(3, title);
            }
            if (!detail.equals("")) {
                output.A(4, detail);
            }
            super.writeTo(output);
        }

        /**
         * 可能多个预警
         */
        public static final class List extends c<List> {
            /**
             * Shared empty array of Alerts.List itself, separate from the Alerts.emptyArray used
             * as the initial list contents.
             */
            private static volatile List[] _emptyArray;
            /**
             * Elements in wire order; null slots are skipped when sizing and writing, and decoding
             * replaces this array with a larger one instead of filling it in place.
             */
            public Alerts[] list;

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

            public List() {
                clear();
            }

            public static List parseFrom(a input)
                    throws h_2, UnsupportedEncodingException {
                return new List().mergeFrom(input);
            }

            public static List parseFrom(byte[] data)
                    throws h_2 {
                return i_2.mergeFrom(new List(), data);
            }

            /**
             * Starts from the shared zero-length Alerts array, so list is non-null after clear and
             * the first merge has nothing to copy.
             */
            public List clear() {
                list = Alerts.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Each non-null element adds its own field 1 entry, so three alerts give three
             * separate length-delimited entries rather than one combined block.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        Alerts element = list[i];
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
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            // The value k_2.a returns for tag 10 is used as the count of new
                            // elements; the array grows by that many and the old elements are
                            // copied to the front.
                            int length = k_2.a(input, 10);
                            int i = 0;
                            // clear() never leaves list null, but the field is public, so a null
                            // set by a caller is treated here as an empty array.
                            if (list == null) {
                                i = 0;
                            } else {
                                i = list.length;
                            }
                            Alerts[] newArray =
                                    new Alerts[length + i];
                            if (i != 0) {
                                System.arraycopy(list, 0, newArray, 0, i);
                            }
                            // Every new slot but the last is read and then followed by input.p(),
                            // the call the loop uses to get each tag; the last slot is read
                            // without it, so the outer loop's own input.p() gets the tag that
                            // follows. With 2 existing alerts and a count of 3, the array has 5
                            // slots, slots 2 and 3 are read with a following input.p(), and slot 4
                            // is read last.
                            for (; i < newArray.length - 1; i++) {
                                newArray[i] = new Alerts();
                                input.h(
                                        newArray[i]);
                                input.p();
                            }
                            newArray[i] = new Alerts();
                            input.h(newArray[i]);
                            // The grown array replaces list only after every new element has been
                            // read, so if reading throws, list keeps its earlier contents.
                            list = newArray;
                            break;
                        }
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Writes each non-null element as its own field 1 entry in array order, matching
             * computeSerializedSize.
             */
            @Override
            public void writeTo(b output)
                    throws UnsupportedEncodingException {
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        Alerts element = list[i];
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
     * 详细预测数据
     */
    final class WeatherForecast extends c<WeatherForecast> {
        private static volatile WeatherForecast[] _emptyArray;

        /**
         * The same WeatherId block that WeatherLatest uses, here under field 1.
         */
        public WeatherId id;
        /**
         * Nested Data.List under field 2; null means no forecast entries are encoded.
         */
        public Data.List dataList;

        public static WeatherForecast[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherForecast[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WeatherForecast() {
            clear();
        }

        public static WeatherForecast parseFrom(a input)
                throws h_2, UnsupportedEncodingException {
            return new WeatherForecast().mergeFrom(input);
        }

        public static WeatherForecast parseFrom(byte[] data)
                throws h_2 {
            return i_2.mergeFrom(new WeatherForecast(), data);
        }

        /**
         * Nested fields are left null rather than built empty, so a cleared forecast adds no bytes
         * beyond what the superclass counts.
         */
        public WeatherForecast clear() {
            id = null;
            dataList = null;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Fields 1 and 2 are counted only when non-null, the same tests writeTo uses.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (id != null) {
                size += b.g(1, id);
            }
            if (dataList != null) {
                size += b.g(2, dataList);
            }
            return size;
        }

        @Override
        public WeatherForecast mergeFrom(a input)
                throws h_2, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags 10 and 18 are fields 1 and 2 as length-delimited messages; existing
                    // nested objects are read into again rather than replaced.
                    case 10: {
                        if (id == null) {
                            id = new WeatherId();
                        }
                        input.h(id);
                        break;
                    }
                    case 18: {
                        if (dataList == null) {
                            dataList = new Data.List();
                        }
                        input.h(dataList);
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(b output)
                throws UnsupportedEncodingException {
            if (id != null) {
                output.u(1, id);
            }
            if (dataList != null) {
                output.u(2, dataList);
            }
            super.writeTo(output);
        }

        /**
         * 预测天气
         */
        public static final class Data extends c<Data> {
            private static volatile Data[] _emptyArray;

            /**
             * aqi is a single KeyValue, while weather and temperature below are RangeValue
             * messages.
             */
            public CommonProtos.KeyValue aqi;
            public CommonProtos.RangeValue weather;
            public CommonProtos.RangeValue temperature;
            /**
             * An empty string means unset and is skipped on encode; it must not be null, because
             * both size and write call equals on it.
             */
            public String temperatureUnit;
            /**
             * Nested sunrise and sunset times under field 5; null leaves them out.
             */
            public SunRiseSet sunRiseSet;

            public static Data[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (g_2.a) {
                        if (_emptyArray == null) {
                            _emptyArray = new Data[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public Data() {
                clear();
            }

            public static Data parseFrom(a input)
                    throws h_2, UnsupportedEncodingException {
                return new Data().mergeFrom(input);
            }

            public static Data parseFrom(byte[] data)
                    throws h_2 {
                return i_2.mergeFrom(new Data(), data);
            }

            /**
             * Nested messages go back to null and the unit string to empty, the values that size
             * and write treat as absent.
             */
            public Data clear() {
                aqi = null;
                weather = null;
                temperature = null;
                temperatureUnit = "";
                sunRiseSet = null;
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            /**
             * Fields 1, 2, 3 and 5 are counted when non-null and field 4 when not empty, matching
             * the tests in writeTo.
             */
            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                if (aqi != null) {
                    size += b.g(1, aqi);
                }
                if (weather != null) {
                    size += b.g(2, weather);
                }
                if (temperature != null) {
                    size += b.g(3, temperature);
                }
                if (!temperatureUnit.equals("")) {
                    size += b.j(4, temperatureUnit);
                }
                if (sunRiseSet != null) {
                    size += b.g(5, sunRiseSet);
                }
                return size;
            }

            /**
             * Tag 34 is field 4, a string; 10, 18, 26 and 42 are the nested messages in fields 1,
             * 2, 3 and 5, each read into an existing object when one is present.
             */
            @Override
            public Data mergeFrom(a input)
                    throws h_2, UnsupportedEncodingException {
                while (true) {
                    int tag = input.p();
                    switch (tag) {
                        case 0:
                            return this;
                        case 10: {
                            if (aqi == null) {
                                aqi = new CommonProtos.KeyValue();
                            }
                            input.h(aqi);
                            break;
                        }
                        case 18: {
                            if (weather == null) {
                                weather = new CommonProtos.RangeValue();
                            }
                            input.h(weather);
                            break;
                        }
                        case 26: {
                            if (temperature == null) {
                                temperature = new CommonProtos.RangeValue();
                            }
                            input.h(temperature);
                            break;
                        }
                        case 34: {
                            temperatureUnit = input.o();
                            break;
                        }
                        case 42: {
                            if (sunRiseSet == null) {
                                sunRiseSet = new SunRiseSet();
                            }
                            input.h(sunRiseSet);
                            break;
                        }
                        default: {
                            if (!storeUnknownField(input, tag)) {
                                return this;
                            }
                            break;
                        }
                    }
                }
            }

            /**
             * Writes fields 1 to 5 in order under the same tests as computeSerializedSize, then
             * calls super.writeTo.
             */
            @Override
            public void writeTo(b output)
                    throws UnsupportedEncodingException {
                if (aqi != null) {
                    output.u(1, aqi);
                }
                if (weather != null) {
                    output.u(2, weather);
                }
                if (temperature != null) {
                    output.u(3, temperature);
                }
                if (!temperatureUnit.equals("")) {
                    output.A(4, temperatureUnit);
                }
                if (sunRiseSet != null) {
                    output.u(5, sunRiseSet);
                }
                super.writeTo(output);
            }

            /**
             * 多个预测数据
             */
            public static final class List extends c<List> {
                private static volatile List[] _emptyArray;
                /**
                 * Forecast entries in wire order; null slots are skipped when sizing and writing,
                 * and decoding swaps in a larger array.
                 */
                public Data[] list;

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

                public List() {
                    clear();
                }

                public static List parseFrom(a input)
                        throws h_2, UnsupportedEncodingException {
                    return new List().mergeFrom(input);
                }

                public static List parseFrom(byte[] data)
                        throws h_2 {
                    return i_2.mergeFrom(new List(), data);
                }

                /**
                 * Starts from the shared zero-length Data array, so list is non-null and the first
                 * merge copies nothing.
                 */
                public List clear() {
                    list = Data.emptyArray();
                    unknownFieldData = null;
                    cachedSize = -1;
                    return this;
                }

                @Override
                public int computeSerializedSize() {
                    int size = super.computeSerializedSize();
                    if (list != null && list.length > 0) {
                        for (int i = 0; i < list.length; i++) {
                            Data element = list[i];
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
                        switch (tag) {
                            case 0:
                                return this;
                            case 10: {
                                // The value k_2.a returns for tag 10 sets how many Data entries
                                // are added after any already held.
                                int length = k_2.a(input, 10);
                                int i = 0;
                                if (list == null) {
                                    i = 0;
                                } else {
                                    i = list.length;
                                }
                                Data[] newArray =
                                        new Data[length + i];
                                if (i != 0) {
                                    System.arraycopy(list, 0, newArray, 0, i);
                                }
                                // As in Alerts.List: slots before the last are each followed by
                                // input.p(), and the last is read without it so the outer loop
                                // gets the next tag. With an empty list and a count of 1, the loop
                                // body does not run and only slot 0 is read.
                                for (; i < newArray.length - 1; i++) {
                                    newArray[i] = new Data();
                                    input.h(
                                            newArray[i]);
                                    input.p();
                                }
                                newArray[i] = new Data();
                                input.h(newArray[i]);
                                // Assigned only after all new entries are read, so an exception
                                // while reading leaves list as it was.
                                list = newArray;
                                break;
                            }
                            default: {
                                if (!storeUnknownField(input, tag)) {
                                    return this;
                                }
                                break;
                            }
                        }
                    }
                }

                /**
                 * Each non-null Data is written as a separate field 1 entry, matching
                 * computeSerializedSize.
                 */
                @Override
                public void writeTo(b output)
                        throws UnsupportedEncodingException {
                    if (list != null && list.length > 0) {
                        for (int i = 0; i < list.length; i++) {
                            Data element = list[i];
                            if (element != null) {
                                output.u(1, element);
                            }
                        }
                    }
                    super.writeTo(output);
                }
            }
        }
    }

    /**
     * 日升日落
     */
    final class SunRiseSet extends c<SunRiseSet> {
        private static volatile SunRiseSet[] _emptyArray;

        /**
         * Both times are kept as strings and are counted and written on every encode, even when
         * empty.
         */
        public String sunRise;
        public String sunSet;

        public static SunRiseSet[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new SunRiseSet[0];
                    }
                }
            }
            return _emptyArray;
        }

        public SunRiseSet() {
            clear();
        }

        public static SunRiseSet parseFrom(a input)
                throws h_2, UnsupportedEncodingException {
            return new SunRiseSet().mergeFrom(input);
        }

        public static SunRiseSet parseFrom(byte[] data)
                throws h_2 {
            return i_2.mergeFrom(new SunRiseSet(), data);
        }

        /**
         * Empty strings are the defaults; since both fields are written without a test, a cleared
         * SunRiseSet still encodes two empty fields.
         */
        public SunRiseSet clear() {
            sunRise = "";
            sunSet = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * No presence tests: fields 1 and 2 are always included, as in writeTo.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b.j(1, sunRise);
            size += b.j(2, sunSet);
            return size;
        }

        /**
         * Tags 10 and 18 are fields 1 and 2 as strings; a repeated tag overwrites the earlier
         * value.
         */
        @Override
        public SunRiseSet mergeFrom(a input)
                throws h_2, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        sunRise = input.o();
                        break;
                    }
                    case 18: {
                        sunSet = input.o();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        @Override
        public void writeTo(b output)
                throws UnsupportedEncodingException {
            output.A(1, sunRise);
            output.A(2, sunSet);
            super.writeTo(output);
        }
    }

    /**
     * 天气ID
     */
    final class WeatherId extends c<WeatherId> {
        private static volatile WeatherId[] _emptyArray;

        /**
         * All three strings are encoded every time, whether or not they are empty.
         */
        public String pubTime;
        public String cityName;
        public String locationName;

        public static WeatherId[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new WeatherId[0];
                    }
                }
            }
            return _emptyArray;
        }

        public WeatherId() {
            clear();
        }

        public static WeatherId parseFrom(a input)
                throws h_2, UnsupportedEncodingException {
            return new WeatherId().mergeFrom(input);
        }

        public static WeatherId parseFrom(byte[] data)
                throws h_2 {
            return i_2.mergeFrom(new WeatherId(), data);
        }

        public WeatherId clear() {
            pubTime = "";
            cityName = "";
            locationName = "";
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Adds fields 1 to 3 without tests to the base size, the same set writeTo writes.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += b.j(1, pubTime);
            size += b.j(2, cityName);
            size += b.j(3, locationName);
            return size;
        }

        /**
         * Tags 10, 18 and 26 are fields 1 to 3 as strings; the last occurrence of each field wins.
         */
        @Override
        public WeatherId mergeFrom(a input)
                throws h_2, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                switch (tag) {
                    case 0:
                        return this;
                    case 10: {
                        pubTime = input.o();
                        break;
                    }
                    case 18: {
                        cityName = input.o();
                        break;
                    }
                    case 26: {
                        locationName = input.o();
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Writes pubTime, cityName and locationName in that order, then the superclass data.
         */
        @Override
        public void writeTo(b output)
                throws UnsupportedEncodingException {
            output.A(1, pubTime);
            output.A(2, cityName);
            output.A(3, locationName);
            super.writeTo(output);
        }
    }

    /**
     * Holds at most one payload at a time in payload_, with payloadCase_ naming which one; setting
     * or decoding one choice replaces any other.
     */
    final class Weather extends c<Weather> {
        /**
         * Field numbers of the three payload choices; payloadCase_ holds one of these, or 0 when
         * nothing is set.
         */
        public static final int LATEST_FIELD_NUMBER = 1;
        public static final int FORECAST_FIELD_NUMBER = 2;
        public static final int PRESSURE_FIELD_NUMBER = 3;

        /**
         * 实况
         */
        public static final int LATEST_WEATHER = 0;
        /**
         * 日预测
         */
        public static final int DAILY_FORECAST = 1;
        /**
         * These 0 to 4 values are a separate sequence from the field numbers above: LATEST_WEATHER
         * is 0 while LATEST_FIELD_NUMBER is 1, so the two sets must not be mixed.
         */
        public static final int HOURLY_FORECAST = 2;
        /**
         * 请求
         */
        public static final int WEAR_REQUEST = 3;
        /**
         * 设置气压
         */
        public static final int SET_PRESSURE = 4;

        private static volatile Weather[] _emptyArray;

        /**
         * Holds a WeatherLatest when payloadCase_ is 1, a WeatherForecast when it is 2, and a
         * boxed Float when it is 3; the casts in the size, write and getter methods rely on that
         * pairing.
         */
        private Object payload_;
        // 当前 payload 对应的字段号，0 表示未设置
        private int payloadCase_ = 0;

        /**
         * Same double-checked pattern as the other emptyArray methods in this file.
         */
        public static Weather[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new Weather[0];
                    }
                }
            }
            return _emptyArray;
        }

        public Weather() {
            clear();
        }

        public static Weather parseFrom(a input)
                throws h_2, UnsupportedEncodingException {
            return new Weather().mergeFrom(input);
        }

        public static Weather parseFrom(byte[] data)
                throws h_2 {
            return i_2.mergeFrom(new Weather(), data);
        }

        /**
         * Goes through clearPayload so the case and the object are reset together.
         */
        public Weather clear() {
            clearPayload();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Resets case and payload as a pair; changing only one would let the casts in writeTo meet
         * an object of the wrong type.
         */
        public Weather clearPayload() {
            payloadCase_ = 0;
            payload_ = null;
            return this;
        }

        /**
         * payloadCase_ holds one value at a time, so at most one of the three tests below passes
         * and only the active choice is counted.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            if (payloadCase_ == LATEST_FIELD_NUMBER) {
                size += b.g(1, (i_2) payload_);
            }
            if (payloadCase_ == FORECAST_FIELD_NUMBER) {
                size += b.g(2, (i_2) payload_);
            }
            if (payloadCase_ == PRESSURE_FIELD_NUMBER) {
                // A pressure of 0 stored here is still counted, because presence comes from
                // payloadCase_, not from the value as in WeatherLatest.pressure.
                size += b.d(3, (Float) payload_);
            }
            return size;
        }

        @Override
        public Weather mergeFrom(a input)
                throws h_2, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                switch (tag) {
                    case 0:
                        return this;
                    // If the payload is already a WeatherLatest, it is read into again; otherwise
                    // a new one replaces whatever was there, so a forecast parsed earlier from the
                    // same input is discarded when field 1 follows it.
                    case 10: {
                        if (payloadCase_ != LATEST_FIELD_NUMBER) {
                            payload_ = new WeatherLatest();
                        }
                        input.h((i_2) payload_);
                        payloadCase_ = LATEST_FIELD_NUMBER;
                        break;
                    }
                    case 18: {
                        // Same rule for field 2: an existing forecast is merged into, and any
                        // other payload is replaced by a new WeatherForecast.
                        if (payloadCase_ != FORECAST_FIELD_NUMBER) {
                            payload_ = new WeatherForecast();
                        }
                        input.h((i_2) payload_);
                        payloadCase_ = FORECAST_FIELD_NUMBER;
                        break;
                    }
                    // Tag 29 is (3<<3)|5, field 3 as a 32-bit float; the value is boxed into
                    // payload_ and replaces any message payload.
                    case 29: {
                        payload_ = input.g();
                        payloadCase_ = PRESSURE_FIELD_NUMBER;
                        break;
                    }
                    default: {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                    }
                }
            }
        }

        /**
         * Writes only the active choice, under the same case tests as computeSerializedSize, and
         * then the superclass data.
         */
        @Override
        public void writeTo(b output)
                throws UnsupportedEncodingException {
            if (payloadCase_ == LATEST_FIELD_NUMBER) {
                output.u(1, (i_2) payload_);
            }
            if (payloadCase_ == FORECAST_FIELD_NUMBER) {
                output.u(2, (i_2) payload_);
            }
            if (payloadCase_ == PRESSURE_FIELD_NUMBER) {
                output.s(3, (Float) payload_);
            }
            super.writeTo(output);
        }

        /**
         * Returns 0, 1, 2 or 3; compare it with the field number constants, not with
         * LATEST_WEATHER and the values after it.
         */
        public int getPayloadCase() {
            return this.payloadCase_;
        }

        /**
         * Returns null rather than throwing when a different payload, or none, is set.
         */
        public WeatherLatest getLatest() {
            if (payloadCase_ == LATEST_FIELD_NUMBER) {
                return (WeatherLatest) payload_;
            }
            return null;
        }

        public boolean hasLatest() {
            return payloadCase_ == LATEST_FIELD_NUMBER;
        }

        /**
         * Objects.requireNonNull throws before any field changes, so a null argument leaves the
         * current payload in place.
         */
        public Weather setLatest(WeatherLatest value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = LATEST_FIELD_NUMBER;
            this.payload_ = value;
            return this;
        }

        /**
         * Same contract as getLatest, for case 2.
         */
        public WeatherForecast getForecast() {
            if (payloadCase_ == FORECAST_FIELD_NUMBER) {
                return (WeatherForecast) payload_;
            }
            return null;
        }

        public boolean hasForecast() {
            return payloadCase_ == FORECAST_FIELD_NUMBER;
        }

        /**
         * Rejects null the same way as setLatest, then switches the case to 2 and replaces any
         * earlier payload.
         */
        public Weather setForecast(WeatherForecast value) {
            Objects.requireNonNull(value);
            this.payloadCase_ = FORECAST_FIELD_NUMBER;
            this.payload_ = value;
            return this;
        }

        /**
         * Returns 0f when pressure is not the active case, so a stored 0 can be told apart from no
         * pressure only through hasPressure().
         */
        public float getPressure() {
            if (payloadCase_ == PRESSURE_FIELD_NUMBER) {
                return (Float) payload_;
            }
            return 0f;
        }

        public boolean hasPressure() {
            return payloadCase_ == PRESSURE_FIELD_NUMBER;
        }

        /**
         * Boxes the float into payload_; no null check is needed for a primitive argument.
         */
        public Weather setPressure(float value) {
            this.payloadCase_ = PRESSURE_FIELD_NUMBER;
            this.payload_ = value;
            return this;
        }
    }
}
