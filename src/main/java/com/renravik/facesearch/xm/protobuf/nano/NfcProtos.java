/*
 * Defines the NFC card messages as classes that encode to and decode from the Protocol Buffers
 * binary wire format. Each class keeps public fields and resets them in clear(). mergeFrom reads
 * keys in a loop and sets the field each key names, and writeTo emits the fields in ascending
 * field-number order, with computeSerializedSize adding up the same fields under the same
 * conditions. Nfc is the envelope: payloadCase_ selects at most one payload, which is a command
 * byte array, an IssueCard, CardData, CardInfo, a CardInfo.List, an aid or config string,
 * BalanceInfo, a CommandInfo.List or an integer capability. The interface constants give the only
 * values that parsing accepts for card type and issue status.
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

public interface NfcProtos {
    /**
     * DOOR_CARD through CLOUD_CARD span 0 to 3, which is exactly the range that CardInfo.mergeFrom
     * and IssueCard.mergeFrom accept for a type field.
     */
    int BANK_CARD = 2;
    int BUS_CARD = 1;
    int CLOUD_CARD = 3;
    int DOOR_CARD = 0;
    /**
     * START, SUCCESS and FAILURE span 0 to 2, the only status values that IssueCard.mergeFrom
     * stores.
     */
    int FAILURE = 2;
    int START = 0;
    int SUCCESS = 1;

    /**
     * Pairs an aid string (field 1) with an integer balance (field 2); Nfc carries it as payload
     * case 7.
     */
    final class BalanceInfo extends c<BalanceInfo> {
        /**
         * Holds a zero-length array that is created on first use and shared by every caller of
         * emptyArray.
         */
        private static volatile BalanceInfo[] _emptyArray;
        public String aid;
        public int balance;

        public BalanceInfo() {
            clear();
        }

        /**
         * Double-checked locking on g_2.a: the volatile field makes the published array visible to
         * other threads, and the second null check inside the lock stops two racing threads from
         * each creating an array.
         */
        public static BalanceInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new BalanceInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        /**
         * Both parseFrom overloads start from a newly constructed instance, and the constructor
         * has already cleared it, so nothing from an earlier message can leak into the result.
         */
        public static BalanceInfo parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            return new BalanceInfo().mergeFrom(byteReader);
        }

        public static BalanceInfo parseFrom(byte[] bytes) throws h_2 {
            return i_2.mergeFrom(new BalanceInfo(), bytes);
        }

        /**
         * Puts every field back to its default and returns this so calls can be chained. The
         * constructor relies on this, so a new instance never has a null aid.
         */
        public BalanceInfo clear() {
            this.aid = "";
            this.balance = 0;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Counts both fields unconditionally, matching writeTo, which writes aid and balance
            // without testing them for default values.
            return super.computeSerializedSize() + b.j(1, this.aid) + b.m(2, this.balance);
        }

        @Override
        public BalanceInfo mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            // Keys follow the wire-format rule field number << 3 | wire type. Key 10 is field 1
            // length-delimited (1<<3|2) and key 16 is field 2 varint (2<<3|0). A key of 0 ends the
            // loop and returns this.
            while (true) {
                int readTag = byteReader.p();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.aid = byteReader.o();
                } else if (readTag == 16) {
                    this.balance = byteReader.m();
                } else if (!storeUnknownField(byteReader, readTag)) {
                    return this;
                }
            }
        }

        @Override
        public void writeTo(b byteWriter) throws UnsupportedEncodingException {
            // Fields are written in ascending field-number order before super.writeTo, and
            // computeSerializedSize has to count exactly what is written here.
            byteWriter.A(1, this.aid);
            byteWriter.B(2, this.balance);
            super.writeTo(byteWriter);
        }
    }

    /**
     * Carries uid (1), sak (2), atqa (3), size (4) and content (5); Nfc carries it as payload case
     * 3.
     */
    final class CardData extends c<CardData> {
        private static volatile CardData[] _emptyArray;
        public byte[] atqa;
        public String content;
        public int sak;
        public int size;
        public byte[] uid;

        public CardData() {
            clear();
        }

        public static CardData[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new CardData[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CardData parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            return new CardData().mergeFrom(byteReader);
        }

        public static CardData parseFrom(byte[] bytes) throws h_2 {
            return i_2.mergeFrom(new CardData(), bytes);
        }

        public CardData clear() {
            // uid and atqa both start out referencing the same k_2.c array. Writing into that
            // array in place, rather than assigning a new one, would change both fields and every
            // other default that uses it.
            byte[] empty = k_2.c;
            this.uid = empty;
            this.sak = 0;
            this.atqa = empty;
            this.size = 0;
            this.content = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Every field is counted unconditionally, matching writeTo, which also writes all five
            // without default checks.
            return super.computeSerializedSize() + b.b(1, this.uid) + b.m(2, this.sak) + b.b(3, this.atqa) + b.m(4, this.size) + b.j(5, this.content);
        }

        @Override
        public CardData mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            // Keys: 10 is uid (field 1, length-delimited), 16 is sak (2, varint), 26 is atqa (3,
            // length-delimited), 32 is size (4, varint) and 42 is content (5, length-delimited).
            while (true) {
                int readTag = byteReader.p();
                if (readTag == 0) {
                    return this;
                }
                if (readTag == 10) {
                    this.uid = byteReader.f();
                } else if (readTag == 16) {
                    this.sak = byteReader.m();
                } else if (readTag != 26) {
                    if (readTag == 32) {
                        this.size = byteReader.m();
                    } else if (readTag != 42) {
                        if (!storeUnknownField(byteReader, readTag)) {
                            return this;
                        }
                    } else {
                        this.content = byteReader.o();
                    }
                } else {
                    this.atqa = byteReader.f();
                }
            }
        }

        @Override
        public void writeTo(b byteWriter) throws UnsupportedEncodingException {
            byteWriter.p(1, this.uid);
            byteWriter.B(2, this.sak);
            byteWriter.p(3, this.atqa);
            byteWriter.B(4, this.size);
            byteWriter.A(5, this.content);
            super.writeTo(byteWriter);
        }
    }

    /**
     * Describes a card: type (1), aid (2), name (3), iconUrl (4), sid (5), balance (6), supportHci
     * (7), tradeLength (8), tradeOffset (9), balanceOffset (10) and the repeated balanceCommand
     * strings (12). Nfc carries one as payload case 4, and CardInfo.List holds many.
     */
    final class CardInfo extends c<CardInfo> {
        private static volatile CardInfo[] _emptyArray;
        public String aid;
        public int balance;
        public String[] balanceCommand;
        public int balanceOffset;
        public String iconUrl;
        public String name;
        public String sid;
        public boolean supportHci;
        public int tradeLength;
        public int tradeOffset;
        public int type;

        public CardInfo() {
            clear();
        }

        public static CardInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new CardInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CardInfo parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            return new CardInfo().mergeFrom(byteReader);
        }

        public static CardInfo parseFrom(byte[] bytes) throws h_2 {
            return i_2.mergeFrom(new CardInfo(), bytes);
        }

        public CardInfo clear() {
            this.type = 0;
            this.aid = "";
            this.name = "";
            this.iconUrl = "";
            this.sid = "";
            this.balance = 0;
            this.supportHci = false;
            this.tradeLength = 0;
            this.tradeOffset = 0;
            this.balanceOffset = 0;
            // balanceCommand starts as the shared k_2.b array, and mergeFrom builds a new array
            // for each group it reads instead of writing into this one.
            this.balanceCommand = k_2.b;
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            int computeRepeatedSerializedSize;
            // type, aid and name are always counted; every later field is counted only when it
            // differs from its default, which is the same test writeTo uses before writing it.
            int computeEnumSize = super.computeSerializedSize() + b.e(1, this.type);
            int computeStringSize = computeEnumSize + b.j(2, this.aid) + b.j(3, this.name);
            if (!this.iconUrl.equals("")) {
                computeStringSize += b.j(4, this.iconUrl);
            }
            if (!this.sid.equals("")) {
                computeStringSize += b.j(5, this.sid);
            }
            int balance = this.balance;
            if (balance != 0) {
                computeStringSize += b.m(6, balance);
            }
            boolean supportHci = this.supportHci;
            if (supportHci) {
                computeStringSize += b.a(7, supportHci);
            }
            int tradeLength = this.tradeLength;
            if (tradeLength != 0) {
                computeStringSize += b.m(8, tradeLength);
            }
            int tradeOffset = this.tradeOffset;
            if (tradeOffset != 0) {
                computeStringSize += b.m(9, tradeOffset);
            }
            int balanceOffset = this.balanceOffset;
            if (balanceOffset != 0) {
                computeStringSize += b.m(10, balanceOffset);
            }
            String[] balanceCommand = this.balanceCommand;
            // A null or empty balanceCommand adds nothing, so the size so far is final.
            if (balanceCommand == null || balanceCommand.length <= 0) {
                return computeStringSize;
            }
            // Each element is written under key 98, which is below 128 and so takes one varint
            // byte; that is why the count is multiplied by 1. For {"a", null, "bc"} the count is 2
            // and dataSize is b.k("a") + b.k("bc"), and the null entry adds nothing, just as
            // writeTo skips it.
            int index = 0;
            int count = 0;
            int dataSize = 0;
            while (true) {
                String[] commands = this.balanceCommand;
                if (index >= commands.length) {
                    // one tag byte per non-null element plus the encoded strings
                    return (count * 1) + computeStringSize + dataSize;
                }
                String command = commands[index];
                if (command != null) {
                    count++;
                    computeRepeatedSerializedSize = b.k(command);
                } else {
                    computeRepeatedSerializedSize = 0;
                }
                dataSize += computeRepeatedSerializedSize;
                index++;
            }
        }

        @Override
        public CardInfo mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = byteReader.p();
                // i is reset on every key and is used only by the key-98 branch, where it starts
                // as the length of the existing array.
                int i = 0;
                switch (readTag) {
                    case 0:
                        return this;
                    case 8:
                        int readInt32 = byteReader.m();
                        // A type outside 0 to 3 is read and then dropped: type keeps its earlier
                        // value, and the value is not passed to storeUnknownField either.
                        if (readInt32 != 0 && readInt32 != 1 && readInt32 != 2 && readInt32 != 3) {
                            break;
                        } else {
                            this.type = readInt32;
                            break;
                        }
                    // Keys 18, 26, 34 and 42 are fields 2 to 5 as length-delimited strings; keys
                    // 48, 56, 64, 72 and 80 are fields 6 to 10 as varints (n<<3).
                    case 18:
                        this.aid = byteReader.o();
                        break;
                    case 26:
                        this.name = byteReader.o();
                        break;
                    case 34:
                        this.iconUrl = byteReader.o();
                        break;
                    case 42:
                        this.sid = byteReader.o();
                        break;
                    case 48:
                        this.balance = byteReader.m();
                        break;
                    case 56:
                        this.supportHci = byteReader.e();
                        break;
                    case 64:
                        this.tradeLength = byteReader.m();
                        break;
                    case 72:
                        this.tradeOffset = byteReader.m();
                        break;
                    case 80:
                        this.balanceOffset = byteReader.m();
                        break;
                    // Key 98 is field 12 length-delimited (12<<3|2). The new strings are appended
                    // after any existing ones. For example, with 2 existing commands and k_2.a
                    // returning 3, total is 5: indices 0 and 1 are copied, 2 and 3 are read in the
                    // loop, and index 4 is read last.
                    case 98:
                        int repeatedFieldArrayLength = k_2.a(byteReader, 98);
                        String[] existing = this.balanceCommand;
                        if (existing != null) {
                            i = existing.length;
                        }
                        int total = repeatedFieldArrayLength + i;
                        String[] merged = new String[total];
                        if (i != 0) {
                            System.arraycopy(existing, 0, merged, 0, i);
                        }
                        // Every element except the last is followed by a byteReader.p() call. The
                        // next element needs no key check here, because k_2.a supplied the count
                        // for the whole group.
                        while (i < total - 1) {
                            merged[i] = byteReader.o();
                            byteReader.p();
                            i++;
                        }
                        // The final element is read without a following p() call, because the
                        // outer loop's next pass makes that call itself.
                        merged[i] = byteReader.o();
                        this.balanceCommand = merged;
                        break;
                    default:
                        if (!storeUnknownField(byteReader, readTag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        @Override
        public void writeTo(b byteWriter) throws UnsupportedEncodingException {
            // type, aid and name are always written; the later fields are written only when they
            // are non-default, in step with computeSerializedSize.
            byteWriter.t(1, this.type);
            byteWriter.A(2, this.aid);
            byteWriter.A(3, this.name);
            if (!this.iconUrl.equals("")) {
                byteWriter.A(4, this.iconUrl);
            }
            if (!this.sid.equals("")) {
                byteWriter.A(5, this.sid);
            }
            int balance = this.balance;
            if (balance != 0) {
                byteWriter.B(6, balance);
            }
            boolean supportHci = this.supportHci;
            if (supportHci) {
                byteWriter.o(7, supportHci);
            }
            int tradeLength = this.tradeLength;
            if (tradeLength != 0) {
                byteWriter.B(8, tradeLength);
            }
            int tradeOffset = this.tradeOffset;
            if (tradeOffset != 0) {
                byteWriter.B(9, tradeOffset);
            }
            int balanceOffset = this.balanceOffset;
            if (balanceOffset != 0) {
                byteWriter.B(10, balanceOffset);
            }
            String[] balanceCommand = this.balanceCommand;
            if (balanceCommand != null && balanceCommand.length > 0) {
                int index = 0;
                while (true) {
                    String[] commands = this.balanceCommand;
                    if (index >= commands.length) {
                        break;
                    }
                    String command = commands[index];
                    if (command != null) {
                        // Each non-null command is written as its own field-12 entry, and null
                        // elements are skipped, as in the size count.
                        byteWriter.A(12, command);
                    }
                    index++;
                }
            }
            super.writeTo(byteWriter);
        }

        /**
         * Wraps repeated CardInfo messages (field 1) and a full flag (field 2); Nfc carries it as
         * payload case 5.
         */
        public static final class List extends c<List> {
            private static volatile List[] _emptyArray;
            public boolean full;
            public CardInfo[] list;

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

            public static List parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
                return new List().mergeFrom(byteReader);
            }

            public static List parseFrom(byte[] bytes) throws h_2 {
                return i_2.mergeFrom(new List(), bytes);
            }

            public List clear() {
                // The default is the shared CardInfo.emptyArray(), which mergeFrom replaces with a
                // new array instead of writing into it.
                this.list = CardInfo.emptyArray();
                this.full = false;
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                CardInfo[] cards = this.list;
                int i = 0;
                // Null entries add nothing, and full is counted only when true, so this sum stays
                // equal to what writeTo emits.
                if (cards != null && cards.length > 0) {
                    while (true) {
                        CardInfo[] currentCards = this.list;
                        if (i >= currentCards.length) {
                            break;
                        }
                        CardInfo cardInfo = currentCards[i];
                        if (cardInfo != null) {
                            size += b.g(1, cardInfo);
                        }
                        i++;
                    }
                }
                boolean full = this.full;
                return full ? size + b.a(2, full) : size;
            }

            @Override
            public List mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
                while (true) {
                    int readTag = byteReader.p();
                    if (readTag == 0) {
                        return this;
                    }
                    // Key 10 is field 1 length-delimited. Each incoming element is a fresh
                    // CardInfo that byteReader.h fills. Existing entries are copied first, so
                    // merging into a list that already has cards appends to it rather than
                    // replacing it; with 1 card present and a count of 2, the new array has 3
                    // slots and slots 1 and 2 are filled.
                    if (readTag == 10) {
                        int repeatedFieldArrayLength = k_2.a(byteReader, 10);
                        CardInfo[] cards = this.list;
                        int length = cards == null ? 0 : cards.length;
                        int i = repeatedFieldArrayLength + length;
                        CardInfo[] mergedCards = new CardInfo[i];
                        if (length != 0) {
                            System.arraycopy(cards, 0, mergedCards, 0, length);
                        }
                        // All elements but the last are followed by a p() call; the last one
                        // leaves that call to the outer loop, as in CardInfo's balanceCommand
                        // merge.
                        while (length < i - 1) {
                            mergedCards[length] = new CardInfo();
                            byteReader.h(mergedCards[length]);
                            byteReader.p();
                            length++;
                        }
                        mergedCards[length] = new CardInfo();
                        byteReader.h(mergedCards[length]);
                        this.list = mergedCards;
                    } else if (readTag != 16) {
                        if (!storeUnknownField(byteReader, readTag)) {
                            return this;
                        }
                    } else {
                        // Key 16 is field 2 varint, the full flag.
                        this.full = byteReader.e();
                    }
                }
            }

            @Override
            public void writeTo(b byteWriter) throws UnsupportedEncodingException {
                CardInfo[] cards = this.list;
                if (cards != null && cards.length > 0) {
                    int i = 0;
                    while (true) {
                        CardInfo[] currentCards = this.list;
                        if (i >= currentCards.length) {
                            break;
                        }
                        CardInfo cardInfo = currentCards[i];
                        if (cardInfo != null) {
                            // Null cards are skipped, so a list with gaps is written as a shorter
                            // list.
                            byteWriter.u(1, cardInfo);
                        }
                        i++;
                    }
                }
                boolean full = this.full;
                if (full) {
                    byteWriter.o(2, full);
                }
                super.writeTo(byteWriter);
            }
        }
    }

    /**
     * Pairs raw data bytes (field 1) with an expectStatus string (field 2). CommandInfo.List
     * groups them, and Nfc carries such a list as payload case 9.
     */
    final class CommandInfo extends c<CommandInfo> {
        private static volatile CommandInfo[] _emptyArray;
        public byte[] data;
        public String expectStatus;

        public CommandInfo() {
            clear();
        }

        public static CommandInfo[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new CommandInfo[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static CommandInfo parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            return new CommandInfo().mergeFrom(byteReader);
        }

        public static CommandInfo parseFrom(byte[] bytes) throws h_2 {
            return i_2.mergeFrom(new CommandInfo(), bytes);
        }

        public CommandInfo clear() {
            this.data = k_2.c;
            this.expectStatus = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // Both fields are counted unconditionally, as writeTo writes both without default
            // checks.
            return super.computeSerializedSize() + b.b(1, this.data) + b.j(2, this.expectStatus);
        }

        @Override
        public CommandInfo mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = byteReader.p();
                if (readTag == 0) {
                    return this;
                }
                // Key 10 is data (field 1, length-delimited) and key 18 is expectStatus (field 2,
                // length-delimited); key 18 is handled in the else branch below.
                if (readTag == 10) {
                    this.data = byteReader.f();
                } else if (readTag != 18) {
                    if (!storeUnknownField(byteReader, readTag)) {
                        return this;
                    }
                } else {
                    this.expectStatus = byteReader.o();
                }
            }
        }

        @Override
        public void writeTo(b byteWriter) throws UnsupportedEncodingException {
            byteWriter.p(1, this.data);
            byteWriter.A(2, this.expectStatus);
            super.writeTo(byteWriter);
        }

        /**
         * Holds only repeated CommandInfo messages under field 1.
         */
        public static final class List extends c<List> {
            private static volatile List[] _emptyArray;
            public CommandInfo[] list;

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

            public static List parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
                return new List().mergeFrom(byteReader);
            }

            public static List parseFrom(byte[] bytes) throws h_2 {
                return i_2.mergeFrom(new List(), bytes);
            }

            public List clear() {
                this.list = CommandInfo.emptyArray();
                this.unknownFieldData = null;
                this.cachedSize = -1;
                return this;
            }

            @Override
            public int computeSerializedSize() {
                int size = super.computeSerializedSize();
                // Null entries are skipped here and in writeTo, so the count and the written
                // output agree.
                CommandInfo[] commands = this.list;
                int i = 0;
                if (commands != null && commands.length > 0) {
                    while (true) {
                        CommandInfo[] currentCommands = this.list;
                        if (i >= currentCommands.length) {
                            break;
                        }
                        CommandInfo commandInfo = currentCommands[i];
                        if (commandInfo != null) {
                            size += b.g(1, commandInfo);
                        }
                        i++;
                    }
                }
                return size;
            }

            @Override
            public List mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
                while (true) {
                    int readTag = byteReader.p();
                    if (readTag == 0) {
                        return this;
                    }
                    if (readTag != 10) {
                        if (!storeUnknownField(byteReader, readTag)) {
                            return this;
                        }
                    } else {
                        // Appends a group of new CommandInfo elements after any existing ones,
                        // filling each through byteReader.h. The last element is read without a
                        // following p() call, because the outer loop makes it.
                        int repeatedFieldArrayLength = k_2.a(byteReader, 10);
                        CommandInfo[] commands = this.list;
                        int length = commands == null ? 0 : commands.length;
                        int i = repeatedFieldArrayLength + length;
                        CommandInfo[] mergedCommands = new CommandInfo[i];
                        if (length != 0) {
                            System.arraycopy(commands, 0, mergedCommands, 0, length);
                        }
                        while (length < i - 1) {
                            mergedCommands[length] = new CommandInfo();
                            byteReader.h(mergedCommands[length]);
                            byteReader.p();
                            length++;
                        }
                        mergedCommands[length] = new CommandInfo();
                        byteReader.h(mergedCommands[length]);
                        this.list = mergedCommands;
                    }
                }
            }

            @Override
            public void writeTo(b byteWriter) throws UnsupportedEncodingException {
                CommandInfo[] commands = this.list;
                if (commands != null && commands.length > 0) {
                    int i = 0;
                    while (true) {
                        CommandInfo[] currentCommands = this.list;
                        if (i >= currentCommands.length) {
                            break;
                        }
                        CommandInfo commandInfo = currentCommands[i];
                        if (commandInfo != null) {
                            byteWriter.u(1, commandInfo);
                        }
                        i++;
                    }
                }
                super.writeTo(byteWriter);
            }
        }
    }

    /**
     * Reports the state of issuing a card: status (1), type (2), needReadCard (3), iconUrl (4) and
     * sid (5). Nfc carries it as payload case 2.
     */
    final class IssueCard extends c<IssueCard> {
        private static volatile IssueCard[] _emptyArray;
        public String iconUrl;
        public boolean needReadCard;
        public String sid;
        public int status;
        public int type;

        public IssueCard() {
            clear();
        }

        public static IssueCard[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new IssueCard[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static IssueCard parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            return new IssueCard().mergeFrom(byteReader);
        }

        public static IssueCard parseFrom(byte[] bytes) throws h_2 {
            return i_2.mergeFrom(new IssueCard(), bytes);
        }

        public IssueCard clear() {
            this.status = 0;
            this.type = 0;
            this.needReadCard = false;
            this.iconUrl = "";
            this.sid = "";
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // status is always counted; type is counted only when non-zero, needReadCard only when
            // true, and the strings only when non-empty, as in writeTo.
            int computeEnumSize = super.computeSerializedSize() + b.e(1, this.status);
            int type = this.type;
            if (type != 0) {
                computeEnumSize += b.e(2, type);
            }
            boolean needReadCard = this.needReadCard;
            if (needReadCard) {
                computeEnumSize += b.a(3, needReadCard);
            }
            if (!this.iconUrl.equals("")) {
                computeEnumSize += b.j(4, this.iconUrl);
            }
            return !this.sid.equals("") ? computeEnumSize + b.j(5, this.sid) : computeEnumSize;
        }

        @Override
        public IssueCard mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = byteReader.p();
                if (readTag == 0) {
                    return this;
                }
                // Keys 8, 16 and 24 are fields 1 to 3 as varints, and 34 and 42 are fields 4 and 5
                // as length-delimited strings.
                if (readTag == 8) {
                    int readStatus = byteReader.m();
                    // Only START, SUCCESS or FAILURE (0 to 2) is stored; any other number is read
                    // and discarded, and status keeps its previous value.
                    if (readStatus == 0 || readStatus == 1 || readStatus == 2) {
                        this.status = readStatus;
                    }
                } else if (readTag == 16) {
                    int readType = byteReader.m();
                    // Only 0 to 3, the DOOR_CARD to CLOUD_CARD values, is stored; other values are
                    // discarded the same way.
                    if (readType == 0 || readType == 1 || readType == 2 || readType == 3) {
                        this.type = readType;
                    }
                } else if (readTag == 24) {
                    this.needReadCard = byteReader.e();
                } else if (readTag == 34) {
                    this.iconUrl = byteReader.o();
                } else if (readTag != 42) {
                    if (!storeUnknownField(byteReader, readTag)) {
                        return this;
                    }
                } else {
                    this.sid = byteReader.o();
                }
            }
        }

        @Override
        public void writeTo(b byteWriter) throws UnsupportedEncodingException {
            // status is always written, even when it is 0, while the other fields are skipped at
            // their defaults.
            byteWriter.t(1, this.status);
            int type = this.type;
            if (type != 0) {
                byteWriter.t(2, type);
            }
            boolean needReadCard = this.needReadCard;
            if (needReadCard) {
                byteWriter.o(3, needReadCard);
            }
            if (!this.iconUrl.equals("")) {
                byteWriter.A(4, this.iconUrl);
            }
            if (!this.sid.equals("")) {
                byteWriter.A(5, this.sid);
            }
            super.writeTo(byteWriter);
        }
    }

    /**
     * Envelope message whose payload is a oneof over fields 1 to 10. Setting, parsing or clearing
     * a payload updates payload_ and payloadCase_ together, so the has, get and set methods all
     * key off payloadCase_.
     */
    final class Nfc extends c<Nfc> {
        public static final int ADD_CARD = 2;
        /**
         * Each *_FIELD_NUMBER constant equals the payloadCase_ value that the matching accessors
         * test; for example, AID_FIELD_NUMBER is 6 and hasAid checks for 6.
         */
        public static final int AID_FIELD_NUMBER = 6;
        public static final int BALANCE_INFO_FIELD_NUMBER = 7;
        public static final int CAPABILITY_FIELD_NUMBER = 10;
        public static final int CAPABILITY_SET = 10;
        public static final int CARD_DATA_FIELD_NUMBER = 3;
        public static final int CARD_INFO_FIELD_NUMBER = 4;
        public static final int CARD_INFO_LIST_FIELD_NUMBER = 5;
        public static final int COMMAND = 0;
        public static final int COMMAND_BATCH = 16;
        public static final int COMMAND_FIELD_NUMBER = 1;
        public static final int COMMAND_INFO_LIST_FIELD_NUMBER = 9;
        public static final int CONFIG_FIELD_NUMBER = 8;
        public static final int DEL_CARD = 3;
        public static final int GET_BALANCE = 8;
        public static final int GET_DEFAULT_CARD = 6;
        public static final int ISSUE_CARD = 1;
        public static final int ISSUE_CARD_FIELD_NUMBER = 2;
        public static final int SET_BALANCE = 7;
        public static final int SET_CONFIG = 9;
        public static final int SET_DEFAULT_CARD = 5;
        public static final int SYNC_CARD_LIST = 4;
        private static volatile Nfc[] _emptyArray;
        // oneof payload: payloadCase_ holds the field number of the value in payload_, 0 if none
        private Object payload_;
        private int payloadCase_;

        public Nfc() {
            this.payloadCase_ = 0;
            clear();
        }

        public static Nfc[] emptyArray() {
            if (_emptyArray == null) {
                synchronized (g_2.a) {
                    if (_emptyArray == null) {
                        _emptyArray = new Nfc[0];
                    }
                }
            }
            return _emptyArray;
        }

        public static Nfc parseFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            return new Nfc().mergeFrom(byteReader);
        }

        public static Nfc parseFrom(byte[] bytes) throws h_2 {
            return i_2.mergeFrom(new Nfc(), bytes);
        }

        public Nfc clear() {
            // Clearing an Nfc only drops the payload, since it has no other fields of its own.
            clearPayload();
            this.unknownFieldData = null;
            this.cachedSize = -1;
            return this;
        }

        /**
         * Afterwards every hasX method returns false, and every getter returns its default or
         * null.
         */
        public Nfc clearPayload() {
            this.payloadCase_ = 0;
            this.payload_ = null;
            return this;
        }

        @Override
        public int computeSerializedSize() {
            // payloadCase_ holds a single value, so at most one of these branches adds anything.
            // The cast in each branch relies on the setters and mergeFrom storing the matching
            // type for that case.
            int computeSerializedSize = super.computeSerializedSize();
            if (this.payloadCase_ == 1) {
                computeSerializedSize += b.b(1, (byte[]) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                computeSerializedSize += b.g(2, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                computeSerializedSize += b.g(3, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                computeSerializedSize += b.g(4, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                computeSerializedSize += b.g(5, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                computeSerializedSize += b.j(6, (String) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                computeSerializedSize += b.g(7, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                computeSerializedSize += b.j(8, (String) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                computeSerializedSize += b.g(9, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                return computeSerializedSize + b.m(10, ((Integer) this.payload_).intValue());
            }
            return computeSerializedSize;
        }

        /**
         * String and byte-array getters return a default ("" or k_2.c) when another payload is
         * set, while the message getters below return null; callers of the message getters must
         * check hasX or handle null.
         */
        public String getAid() {
            return this.payloadCase_ == 6 ? (String) this.payload_ : "";
        }

        public BalanceInfo getBalanceInfo() {
            if (this.payloadCase_ == 7) {
                return (BalanceInfo) this.payload_;
            }
            return null;
        }

        /**
         * Returns 0 both when no capability is set and when a capability of 0 is set; only
         * hasCapability tells the two apart.
         */
        public int getCapability() {
            if (this.payloadCase_ == 10) {
                return ((Integer) this.payload_).intValue();
            }
            return 0;
        }

        public CardData getCardData() {
            if (this.payloadCase_ == 3) {
                return (CardData) this.payload_;
            }
            return null;
        }

        public CardInfo getCardInfo() {
            if (this.payloadCase_ == 4) {
                return (CardInfo) this.payload_;
            }
            return null;
        }

        public CardInfo.List getCardInfoList() {
            if (this.payloadCase_ == 5) {
                return (CardInfo.List) this.payload_;
            }
            return null;
        }

        public byte[] getCommand() {
            return this.payloadCase_ == 1 ? (byte[]) this.payload_ : k_2.c;
        }

        public CommandInfo.List getCommandInfoList() {
            if (this.payloadCase_ == 9) {
                return (CommandInfo.List) this.payload_;
            }
            return null;
        }

        public String getConfig() {
            return this.payloadCase_ == 8 ? (String) this.payload_ : "";
        }

        public IssueCard getIssueCard() {
            if (this.payloadCase_ == 2) {
                return (IssueCard) this.payload_;
            }
            return null;
        }

        public int getPayloadCase() {
            return this.payloadCase_;
        }

        public boolean hasAid() {
            return this.payloadCase_ == 6;
        }

        public boolean hasBalanceInfo() {
            return this.payloadCase_ == 7;
        }

        public boolean hasCapability() {
            return this.payloadCase_ == 10;
        }

        public boolean hasCardData() {
            return this.payloadCase_ == 3;
        }

        public boolean hasCardInfo() {
            return this.payloadCase_ == 4;
        }

        public boolean hasCardInfoList() {
            return this.payloadCase_ == 5;
        }

        public boolean hasCommand() {
            return this.payloadCase_ == 1;
        }

        public boolean hasCommandInfoList() {
            return this.payloadCase_ == 9;
        }

        public boolean hasConfig() {
            return this.payloadCase_ == 8;
        }

        public boolean hasIssueCard() {
            return this.payloadCase_ == 2;
        }

        /**
         * Any setter replaces the current payload whatever its case. This one, setConfig and
         * setCommand do no null check, so a null argument is stored as the payload as it is.
         */
        public Nfc setAid(String str) {
            this.payloadCase_ = 6;
            this.payload_ = str;
            return this;
        }

        public Nfc setBalanceInfo(BalanceInfo balanceInfo) {
            // requireNonNull throws before any field changes, so a null argument leaves the
            // previous payload in place.
            Objects.requireNonNull(balanceInfo);
            this.payloadCase_ = 7;
            this.payload_ = balanceInfo;
            return this;
        }

        public Nfc setCapability(int i) {
            this.payloadCase_ = 10;
            // The capability is stored as a boxed Integer, which getCapability,
            // computeSerializedSize and writeTo unbox.
            this.payload_ = Integer.valueOf(i);
            return this;
        }

        public Nfc setCardData(CardData cardData) {
            Objects.requireNonNull(cardData);
            this.payloadCase_ = 3;
            this.payload_ = cardData;
            return this;
        }

        public Nfc setCardInfo(CardInfo cardInfo) {
            Objects.requireNonNull(cardInfo);
            this.payloadCase_ = 4;
            this.payload_ = cardInfo;
            return this;
        }

        public Nfc setCardInfoList(CardInfo.List list) {
            Objects.requireNonNull(list);
            this.payloadCase_ = 5;
            this.payload_ = list;
            return this;
        }

        public Nfc setCommand(byte[] command) {
            this.payloadCase_ = 1;
            this.payload_ = command;
            return this;
        }

        public Nfc setCommandInfoList(CommandInfo.List list) {
            Objects.requireNonNull(list);
            this.payloadCase_ = 9;
            this.payload_ = list;
            return this;
        }

        public Nfc setConfig(String str) {
            this.payloadCase_ = 8;
            this.payload_ = str;
            return this;
        }

        public Nfc setIssueCard(IssueCard issueCard) {
            Objects.requireNonNull(issueCard);
            this.payloadCase_ = 2;
            this.payload_ = issueCard;
            return this;
        }

        @Override
        public Nfc mergeFrom(a byteReader) throws h_2, UnsupportedEncodingException {
            while (true) {
                int readTag = byteReader.p();
                if (readTag == 0) {
                    return this;
                }
                // Keys: 10 is the command bytes, 18 to 74 are fields 2 to 9 length-delimited
                // (n<<3|2), and 80 is field 10 varint. Byte, string and integer payloads are
                // simply overwritten, so the last occurrence wins.
                switch (readTag) {
                    case 10:
                        this.payload_ = byteReader.f();
                        this.payloadCase_ = 1;
                        continue;
                    case 18:
                        // If an IssueCard is already the payload, the new field data is merged
                        // into that same object. Any other payload is discarded for a fresh
                        // instance, so two IssueCard occurrences in one message combine their
                        // fields.
                        if (this.payloadCase_ != 2) {
                            IssueCard issueCard = new IssueCard();
                            this.payload_ = issueCard;
                        }
                        byteReader.h((i_2) this.payload_);
                        this.payloadCase_ = 2;
                        continue;
                    case 26:
                        if (this.payloadCase_ != 3) {
                            CardData cardData = new CardData();
                            this.payload_ = cardData;
                        }
                        byteReader.h((i_2) this.payload_);
                        this.payloadCase_ = 3;
                        continue;
                    case 34:
                        if (this.payloadCase_ != 4) {
                            CardInfo cardInfo = new CardInfo();
                            this.payload_ = cardInfo;
                        }
                        byteReader.h((i_2) this.payload_);
                        this.payloadCase_ = 4;
                        continue;
                    case 42:
                        if (this.payloadCase_ != 5) {
                            CardInfo.List list = new CardInfo.List();
                            this.payload_ = list;
                        }
                        byteReader.h((i_2) this.payload_);
                        this.payloadCase_ = 5;
                        continue;
                    case 50:
                        this.payload_ = byteReader.o();
                        this.payloadCase_ = 6;
                        continue;
                    case 58:
                        if (this.payloadCase_ != 7) {
                            BalanceInfo balanceInfo = new BalanceInfo();
                            this.payload_ = balanceInfo;
                        }
                        byteReader.h((i_2) this.payload_);
                        this.payloadCase_ = 7;
                        continue;
                    case 66:
                        this.payload_ = byteReader.o();
                        this.payloadCase_ = 8;
                        continue;
                    case 74:
                        if (this.payloadCase_ != 9) {
                            CommandInfo.List commandList = new CommandInfo.List();
                            this.payload_ = commandList;
                        }
                        byteReader.h((i_2) this.payload_);
                        this.payloadCase_ = 9;
                        continue;
                    case 80:
                        this.payload_ = Integer.valueOf(byteReader.m());
                        this.payloadCase_ = 10;
                        continue;
                    default:
                        // An unrecognized key goes to storeUnknownField, and the payload read so
                        // far is kept when parsing stops.
                        if (!storeUnknownField(byteReader, readTag)) {
                            return this;
                        }
                }
            }
        }

        @Override
        public void writeTo(b byteWriter) throws UnsupportedEncodingException {
            // Only the field named by payloadCase_ is written, so an Nfc with no payload writes
            // only what super.writeTo adds.
            if (this.payloadCase_ == 1) {
                byteWriter.p(1, (byte[]) this.payload_);
            }
            if (this.payloadCase_ == 2) {
                byteWriter.u(2, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 3) {
                byteWriter.u(3, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 4) {
                byteWriter.u(4, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 5) {
                byteWriter.u(5, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 6) {
                byteWriter.A(6, (String) this.payload_);
            }
            if (this.payloadCase_ == 7) {
                byteWriter.u(7, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 8) {
                byteWriter.A(8, (String) this.payload_);
            }
            if (this.payloadCase_ == 9) {
                byteWriter.u(9, (i_2) this.payload_);
            }
            if (this.payloadCase_ == 10) {
                byteWriter.B(10, ((Integer) this.payload_).intValue());
            }
            super.writeTo(byteWriter);
        }
    }
}
