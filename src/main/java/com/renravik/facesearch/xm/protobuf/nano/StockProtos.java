/*
 * Defines protocol buffer nano messages for stock data and their binary encoding. Each message
 * resets itself in its constructor through clear. Each parseFrom builds a fresh instance and
 * merges input into it, and mergeFrom dispatches on wire tags until it meets a zero tag. writeTo
 * and computeSerializedSize must emit the same fields under the same conditions. Stock is the
 * outer envelope: it holds at most one payload, which is a StockInfo, a list of StockInfo, a
 * symbol string or a list of StockSymbol. Each list wrapper fills its array from consecutive field
 * 1 entries.
 */
package com.renravik.facesearch.xm.protobuf.nano;

import com.google.protobuf.nano.CodedInputByteBufferNano;
import com.google.protobuf.nano.CodedOutputByteBufferNano;
import com.google.protobuf.nano.ExtendableMessageNano;
import com.google.protobuf.nano.InternalNano;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protobuf.nano.WireFormatNano;

import java.io.UnsupportedEncodingException;

/**
 * The interface declares no methods; it only groups the message classes as implicitly public
 * static nested types.
 */
public interface StockProtos {

    /**
     * Fields 1, 2 and 3 map to symbol, isWidget and order in mergeFrom, computeSerializedSize and
     * writeTo alike, so adding a field means touching all three methods and clear.
     */
    final class StockSymbol extends ExtendableMessageNano<StockSymbol> {
        /**
         * Created lazily and shared by every emptyArray caller; volatile, so a thread that sees it
         * non-null also sees the finished array.
         */
        private static volatile StockSymbol[] _emptyArray;

        public String symbol;
        public boolean isWidget;
        public int order;

        public StockSymbol() {
            clear();
        }

        /**
         * Uses double-checked locking. The outer test skips the lock once the array exists. The
         * inner test keeps two threads that both passed the outer test from each assigning a new
         * array.
         */
        public static StockSymbol[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new StockSymbol[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Fields absent from the input keep the defaults set by clear in the constructor.
         */
        public static StockSymbol parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new StockSymbol().mergeFrom(input);
        }

        /**
         * The library's MessageNano.mergeFrom reads the whole array into the new instance;
         * malformed bytes raise InvalidProtocolBufferNanoException.
         */
        public static StockSymbol parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            StockSymbol that = new StockSymbol();
            MessageNano.mergeFrom(that, data);
            return that;
        }

        /**
         * Returns this so calls can chain; the constructor depends on it, so a field left out here
         * starts with its Java default instead of the protobuf default.
         */
        public StockSymbol clear() {
            symbol = "";
            isWidget = false;
            order = 0;
            unknownFieldData = null;
            // -1 marks the cached serialized size as not computed, so a size cached before a reset
            // is not reused.
            cachedSize = -1;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            // The superclass part covers unknown fields and extensions. All three fields are
            // counted even at default values, matching writeTo, which writes them unconditionally.
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, symbol);
            size += CodedOutputByteBufferNano.computeBoolSize(2, isWidget);
            size += CodedOutputByteBufferNano.m(3, order);
            return size;
        }

        @Override
        public StockSymbol mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                // A zero tag ends the loop; every other value is matched against the field tags
                // below.
                int tag = input.p();
                if (tag == 0) {
                    break;
                }

                // Tags are (field << 3) | wireType: 10 is field 1 length-delimited, 16 is field 2
                // varint, 24 is field 3 varint; a repeated tag overwrites the earlier value.
                if (tag == 10) {
                    this.symbol = input.o();
                } else if (tag == 16) {
                    this.isWidget = input.e();
                } else if (tag == 24) {
                    this.order = input.m();
                } else {
                    // Unrecognized tags go to storeUnknownField and are later written back by
                    // super.writeTo; if it returns false, parsing stops and the message merged so
                    // far is returned.
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            // Fields go out in field-number order, then the superclass appends unknown fields and
            // extensions; computeSerializedSize must count exactly these bytes.
            output.writeString(1, symbol);
            output.writeBool(2, isWidget);
            output.B(3, order);
            super.writeTo(output);
        }

        /**
         * Wraps a repeated field 1 of StockSymbol messages; Stock nests it as payload field 4.
         */
        public static final class List extends ExtendableMessageNano<List> {
            /**
             * Each class keeps its own cache, so this array is distinct from the one
             * StockSymbol.emptyArray returns.
             */
            private static volatile List[] _emptyArray;

            /**
             * Sizing and writing tolerate a null array and null elements by skipping them.
             */
            public StockSymbol[] list;

            public List() {
                clear();
            }

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.a) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            /**
             * With no field 1 in the input, list stays the shared empty array from clear.
             */
            public static List parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
                return new List().mergeFrom(input);
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                List that = new List();
                MessageNano.mergeFrom(that, data);
                return that;
            }

            public List clear() {
                // Shares the zero-length array rather than allocating one per reset; mergeFrom
                // always builds a new array and never writes into this one.
                list = StockSymbol.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Null entries add no bytes, and writeTo skips the same entries, so the count
                // matches what is written.
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        StockSymbol element = list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.g(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
                while (true) {
                    int tag = input.p();
                    if (tag == 0) {
                        break;
                    }

                    // Tag 10 is field 1, length-delimited, the encoding each nested StockSymbol
                    // uses.
                    if (tag == 10) {
                        // grow the array by the number of consecutive entries with this tag
                        int repeat = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // The count includes the entry whose tag was just read, so repeat is at
                        // least 1 and the array always has a slot for the final read after the
                        // loop. If list was set to null, i starts at 0 and nothing is copied.
                        int i = 0;
                        if (this.list == null) {
                            i = 0;
                        } else {
                            i = list.length;
                        }
                        // New entries are appended after the existing ones. For example, with 2
                        // stored symbols and repeat 3, the array has length 5: indexes 0 and 1 are
                        // copied and 2 to 4 are parsed.
                        StockSymbol[] newArray = new StockSymbol[i + repeat];
                        if (i != 0) {
                            System.arraycopy(list, 0, newArray, 0, i);
                        }
                        // Each entry but the last is followed by a call to p before the next
                        // readMessage. The last entry is read after the loop with no such call, so
                        // the outer loop's own call to p comes next.
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StockSymbol();
                            input.readMessage(newArray[i]);
                            input.p();
                        }
                        newArray[i] = new StockSymbol();
                        input.readMessage(newArray[i]);
                        // The field is replaced only after every entry parses; if readMessage
                        // throws, list keeps its earlier contents.
                        this.list = newArray;
                    } else {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
                // Each non-null element is written under field 1 in array order, so parsing the
                // output rebuilds the list minus the nulls.
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        StockSymbol element = list[i];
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
     * Holds a quote for one symbol. Unlike StockSymbol, the strings market and name are left out
     * of the output when empty, while symbol and the numeric fields are always written.
     */
    final class StockInfo extends ExtendableMessageNano<StockInfo> {
        private static volatile StockInfo[] _emptyArray;

        public String symbol;
        public String market;
        public String name;
        public float latestPrice;
        public float preClose;
        public int halted;
        public int timestamp;
        public int delayMintue;

        public StockInfo() {
            clear();
        }

        public static StockInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new StockInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static StockInfo parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new StockInfo().mergeFrom(input);
        }

        public static StockInfo parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            StockInfo that = new StockInfo();
            MessageNano.mergeFrom(that, data);
            return that;
        }

        /**
         * Every string starts as the empty string rather than null, which the equals tests in
         * computeSerializedSize and writeTo depend on.
         */
        public StockInfo clear() {
            symbol = "";
            market = "";
            name = "";
            latestPrice = 0;
            preClose = 0;
            halted = 0;
            timestamp = 0;
            delayMintue = 0;
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * The superclass part covers unknown fields and extensions.
         */
        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            size += CodedOutputByteBufferNano.computeStringSize(1, symbol);
            // market and name must be non-null, since equals is called on them. When empty, they
            // add zero bytes here and are skipped in writeTo, and a reader then keeps the empty
            // default from clear.
            if (!market.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(2, market);
            }
            if (!name.equals("")) {
                size += CodedOutputByteBufferNano.computeStringSize(3, name);
            }
            // Floats are counted at fixed width whatever their value, so a price of 0 still costs
            // its tag plus four bytes.
            size += CodedOutputByteBufferNano.computeFloatSize(4, latestPrice);
            size += CodedOutputByteBufferNano.computeFloatSize(5, preClose);
            size += CodedOutputByteBufferNano.m(6, halted);
            size += CodedOutputByteBufferNano.m(7, timestamp);
            size += CodedOutputByteBufferNano.m(8, delayMintue);
            return size;
        }

        @Override
        public StockInfo mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                if (tag == 0) {
                    break;
                }
                // Fields 4 and 5 use wire type 5, 32-bit fixed, so 37 is (4 << 3) | 5 and 45 is (5
                // << 3) | 5; 48, 56 and 64 are fields 6, 7 and 8 as varints.
                switch (tag) {
                    case 10:
                        this.symbol = input.o();
                        break;
                    case 18:
                        this.market = input.o();
                        break;
                    case 26:
                        this.name = input.o();
                        break;
                    case 37:
                        this.latestPrice = input.g();
                        break;
                    case 45:
                        this.preClose = input.g();
                        break;
                    case 48:
                        this.halted = input.m();
                        break;
                    case 56:
                        this.timestamp = input.m();
                        break;
                    case 64:
                        this.delayMintue = input.m();
                        break;
                    // A known field number that arrives with another wire type, such as field 4 as
                    // varint tag 32, is also treated as unknown; a false return ends parsing
                    // early.
                    default:
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            // The order and the empty-string checks must match computeSerializedSize, or the
            // counted and written byte lengths diverge.
            output.writeString(1, symbol);
            if (!market.equals("")) {
                output.writeString(2, market);
            }
            if(!name.equals("")){
                output.writeString(3, name);
            }
            output.writeFloat(4, latestPrice);
            output.writeFloat(5, preClose);
            output.B(6, halted);
            output.B(7, timestamp);
            output.B(8, delayMintue);
            super.writeTo(output);
        }

        /**
         * Same layout as StockSymbol.List but holding StockInfo elements; Stock nests it as
         * payload field 2.
         */
        public static final class List extends ExtendableMessageNano<List> {
            private static volatile List[] _emptyArray;

            public StockInfo[] list;

            public List() {
                clear();
            }

            public static List[] emptyArray() {
                if (_emptyArray == null) {
                    synchronized (InternalNano.a) {
                        if (_emptyArray == null) {
                            _emptyArray = new List[0];
                        }
                    }
                }
                return _emptyArray;
            }

            public static List parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
                return new List().mergeFrom(input);
            }

            public static List parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
                List that = new List();
                MessageNano.mergeFrom(that, data);
                return that;
            }

            public List clear() {
                // Reuses the StockInfo cache, so no array is allocated on reset.
                list = StockInfo.emptyArray();
                unknownFieldData = null;
                cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Null array and null entries contribute nothing, matching writeTo.
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        StockInfo element = list[i];
                        if (element != null) {
                            size += CodedOutputByteBufferNano.g(1, element);
                        }
                    }
                }
                return size;
            }

            @Override
            public List mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
                while (true) {
                    int tag = input.p();
                    if (tag == 0) {
                        break;
                    }

                    if (tag == 10) {
                        // grow the array by the number of consecutive entries with this tag
                        int repeat = WireFormatNano.getRepeatedFieldArrayLength(input, 10);
                        // For example, a list of 4 followed by one more field 1 entry gives repeat
                        // 1 and a 5-slot array. The loop body is skipped and index 4 is read
                        // below.
                        int i = 0;
                        if (this.list == null) {
                            i = 0;
                        } else {
                            i = list.length;
                        }
                        StockInfo[] newArray = new StockInfo[i + repeat];
                        if (i != 0) {
                            System.arraycopy(list, 0, newArray, 0, i);
                        }
                        for (; i < newArray.length - 1; i++) {
                            newArray[i] = new StockInfo();
                            input.readMessage(newArray[i]);
                            input.p();
                        }
                        newArray[i] = new StockInfo();
                        input.readMessage(newArray[i]);
                        // list switches to the new array only after every entry parses.
                        this.list = newArray;
                    } else {
                        if (!storeUnknownField(input, tag)) {
                            return this;
                        }
                    }
                }
                return this;
            }

            @Override
            public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
                // Writes each non-null entry under field 1, then the superclass part.
                if (list != null && list.length > 0) {
                    for (int i = 0; i < list.length; i++) {
                        StockInfo element = list[i];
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
     * Keeps one payload in payload_, with payloadCase_ naming which of fields 1 to 4 it is, or 0
     * for none. Every getter casts payload_ by that number, so the two must always change
     * together.
     */
    final class Stock extends ExtendableMessageNano<Stock> {
        private static volatile Stock[] _emptyArray;

        /**
         * Payload case values equal these field numbers, so setters store the constants while the
         * getters, sizing and writing compare against the literals 1 to 4.
         */
        public static final int STOCK_INFO_FIELD_NUMBER = 1;
        public static final int STOCK_INFO_LIST_FIELD_NUMBER = 2;
        public static final int SYMBOL_FIELD_NUMBER = 3;
        public static final int STOCK_SYMBOL_LIST_FIELD_NUMBER = 4;
        /**
         * Holds a StockInfo, StockInfo.List, String or StockSymbol.List according to payloadCase_,
         * and null when the case is 0.
         */
        private Object payload_;

        public static final int SYNC_STOCK_INFO = 0;
        public static final int SYNC_STOCK_INFO_LIST = 1;
        public static final int DELETE_STOCK = 2;
        public static final int SET_STOCK_LIST = 3;
        public static final int GET_STOCK_LIST = 4;
        public static final int WEAR_REQUEST = 5;

        /**
         * 0 means no payload; clearPayload restores it.
         */
        private int payloadCase_ = 0;

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public Stock() {
            clear();
        }

        public static Stock[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (InternalNano.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new Stock[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Stock parseFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            return new Stock().mergeFrom(input);
        }

        public static Stock parseFrom(byte[] data) throws InvalidProtocolBufferNanoException {
            Stock that = new Stock();
            MessageNano.mergeFrom(that, data);
            return that;
        }

        public Stock clear() {
            clearPayload();
            unknownFieldData = null;
            cachedSize = -1;
            return this;
        }

        /**
         * Resets case and payload together, so no getter can cast a leftover object under a stale
         * case.
         */
        public Stock clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        public boolean hasStockInfo() {
            return this.payloadCase_ == 1;
        }

        /**
         * Returns null instead of throwing when a different payload, or none, is set.
         */
        public StockInfo getStockInfo() {
            if (this.payloadCase_ == 1) {
                return (StockInfo) this.payload_;
            }
            return null;
        }

        public boolean hasStockInfoList() {
            return this.payloadCase_ == 2;
        }

        public StockInfo.List getStockInfoList() {
            if (this.payloadCase_ == 2) {
                return (StockInfo.List) this.payload_;
            }
            return null;
        }

        public boolean hasSymbol() {
            return this.payloadCase_ == 3;
        }

        /**
         * Returns the empty string when the case is not 3, so an empty result cannot tell an unset
         * symbol from an empty one; hasSymbol can.
         */
        public String getSymbol() {
            if (this.payloadCase_ == 3) {
                return (String) this.payload_;
            }
            return "";
        }

        public boolean hasStockSymbolList() {
            return this.payloadCase_ == 4;
        }

        public StockSymbol.List getStockSymbolList() {
            if (this.payloadCase_ == 4) {
                return (StockSymbol.List) this.payload_;
            }
            return null;
        }

        /**
         * Overwrites any earlier payload of any type. Rejecting null keeps getStockInfo from
         * returning null while hasStockInfo is true.
         */
        public Stock setStockInfo(StockInfo stockInfo) {
            if (stockInfo == null) {
                throw new NullPointerException();
            }
            this.payloadCase_ = STOCK_INFO_FIELD_NUMBER;
            this.payload_ = stockInfo;
            return this;
        }

        public Stock setStockInfoList(StockInfo.List list) {
            if (list == null) {
                throw new NullPointerException();
            }
            this.payloadCase_ = STOCK_INFO_LIST_FIELD_NUMBER;
            this.payload_ = list;
            return this;
        }

        /**
         * Switches the case to 3 and drops any earlier message payload.
         */
        public Stock setSymbol(String symbol) {
            this.payloadCase_ = SYMBOL_FIELD_NUMBER;
            this.payload_ = symbol;
            return this;
        }

        public Stock setStockSymbolList(StockSymbol.List list){
            if(list == null){
                throw new NullPointerException();
            }
            this.payloadCase_ = STOCK_SYMBOL_LIST_FIELD_NUMBER;
            this.payload_ = list;
            return this;
        }


        @Override
        public int computeSerializedSize() {
            int size = super.computeSerializedSize();
            // Only the branch matching payloadCase_ adds bytes, so at most one payload is counted;
            // with case 0 only the superclass part remains.
            if (this.payloadCase_ == 1) {
                size += CodedOutputByteBufferNano.g(1, (StockInfo) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                size += CodedOutputByteBufferNano.g(2, (StockInfo.List) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                size += CodedOutputByteBufferNano.computeStringSize(3, (String) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                size += CodedOutputByteBufferNano.g(4, (StockSymbol.List) this.payload_);
            }
            return size;
        }

        @Override
        public Stock mergeFrom(CodedInputByteBufferNano input) throws InvalidProtocolBufferNanoException, UnsupportedEncodingException {
            while (true) {
                int tag = input.p();
                if (tag == 0) {
                    break;
                }

                // Tag 10 is field 1 as a nested message. If a StockInfo is already the payload,
                // the new bytes merge into it; otherwise a fresh one replaces whatever was there.
                // For example, input with field 2 then field 1 ends holding only the StockInfo.
                if (tag == 10) {
                    if (this.payloadCase_ != 1) {
                        this.payload_ = new StockInfo();
                    }
                    input.readMessage((StockInfo) this.payload_);
                    this.payloadCase_ = STOCK_INFO_FIELD_NUMBER;
                } else if (tag == 18) {
                    if (this.payloadCase_ != 2) {
                        this.payload_ = new StockInfo.List();
                    }
                    input.readMessage((StockInfo.List) this.payload_);
                    this.payloadCase_ = STOCK_INFO_LIST_FIELD_NUMBER;
                } else if (tag == 26) {
                    // Strings are not merged: tag 26, field 3, replaces any earlier payload
                    // outright.
                    this.payload_ = input.o();
                    this.payloadCase_ = SYMBOL_FIELD_NUMBER;
                }else if(tag == 34){
                    if (this.payloadCase_ != 4) {
                        this.payload_ = new StockSymbol.List();
                    }
                    input.readMessage((StockSymbol.List) this.payload_);
                    this.payloadCase_ = STOCK_SYMBOL_LIST_FIELD_NUMBER;
                } else {
                    if (!storeUnknownField(input, tag)) {
                        return this;
                    }
                }
            }
            return this;
        }

        @Override
        public void writeTo(CodedOutputByteBufferNano output) throws UnsupportedEncodingException {
            // Writes only the payload named by payloadCase_ under its field number, then unknown
            // fields and extensions through the superclass; these branches mirror
            // computeSerializedSize.
            if (this.payloadCase_ == 1) {
                output.u(STOCK_INFO_FIELD_NUMBER, (StockInfo) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                output.u(STOCK_INFO_LIST_FIELD_NUMBER, (StockInfo.List) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                output.writeString(SYMBOL_FIELD_NUMBER, (String) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                output.u(STOCK_SYMBOL_LIST_FIELD_NUMBER, (StockSymbol.List) this.payload_);
            }
            super.writeTo(output);
        }
    }

}
