/*
 * Rebuilds the package's parcelable records from a Parcel, with the record class chosen by the
 * type code fixed at construction. Record classes hold a static CREATOR built with their own code,
 * for example 3 for FlagRecord, so one creator class serves them all. Each branch reads an object
 * header to learn where the object ends, then loops over tagged fields, keeps the ones it knows in
 * locals and skips the rest, and finally builds the record from those locals. newArray switches on
 * the same code to allocate an array of the matching class.
 */
package app.wearable;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import app.list.ViewUtilsBase;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

/**
 * A record's CREATOR and this switch must agree on the code. If a record's field layout changes,
 * both its writeToParcel and the matching case here must change together.
 */
public final class ParcelCreator
implements Parcelable.Creator {
    // Selects which parcelable class this creator reads and allocates.
    public final int type;

    /**
     * Any int is accepted. Codes with no case of their own in either method fall back to
     * DefaultRecord.
     */
    public ParcelCreator(int type) {
        this.type = type;
    }

    /**
     * Each case returns from inside the switch. Only a type with no case reaches the DefaultRecord
     * code after the switch. Inside a case, field order on the wire does not matter. A field id
     * seen twice keeps its last value, and a field that never appears leaves its local at null, 0
     * or false, which is then passed to the constructor.
     */
    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 23: {
                // The value returned is used as the end position of this object. The loop below
                // stops once dataPosition reaches it, so nested or following data is left for
                // other readers.
                int end = ViewUtilsBase.readObjectHeader(parcel);
                ArrayList list = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // The char cast keeps only the low 16 bits of the header, and those bits are
                    // used as the field id. A header whose low half is 2 selects field 2, whatever
                    // its high half holds.
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            // Unknown field ids are skipped rather than rejected, so a parcel
                            // carrying extra fields still decodes into the known ones.
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        list = ViewUtilsBase.readStringList(header, parcel);
                        continue;
                    }
                    flag = ViewUtilsBase.readBoolean(header, parcel);
                }
                // Every case makes this end check after its loop. It compares the reader's final
                // position with the end taken from the header.
                ViewUtilsBase.validateEnd(end, parcel);
                return new StringListRecord(list, flag);
            }
            // Type 22 yields an ItemListRecord. Field 1 is an int, field 2 a list whose elements
            // are each decoded with IconItemRecord.CREATOR, and field 3 a nested
            // WebIconParcelable. The constructor takes them in the order number, items, icon.
            case 22: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                ArrayList items = null;
                int number = 0;
                WebIconParcelable icon = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                ViewUtilsBase.skipField(header, parcel);
                                continue;
                            }
                            icon = (WebIconParcelable) ViewUtilsBase.readParcelable(parcel, header, WebIconParcelable.CREATOR);
                            continue;
                        }
                        items = ViewUtilsBase.readTypedList(parcel, header, IconItemRecord.CREATOR);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new ItemListRecord(number, items, icon);
            }
            // Type 21 yields an IconItemRecord with seven fields. Strings come from fields 1, 2, 4
            // and 5, a nested WebIconParcelable from field 3, an optional Float from field 6, and
            // a nested StringListRecord from field 7.
            case 21: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String first = null;
                String second = null;
                WebIconParcelable icon = null;
                String third = null;
                String fourth = null;
                Float floatValue = null;
                StringListRecord stringList = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    switch ((char) header) {
                        case 1:
                            first = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 2:
                            second = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 3:
                            icon = (WebIconParcelable) ViewUtilsBase.readParcelable(parcel, header, WebIconParcelable.CREATOR);
                            continue;
                        case 4:
                            third = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 5:
                            fourth = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 6: {
                            // A zero-sized field stands for a null Float.
                            int size = ViewUtilsBase.readSize(header, parcel);
                            if (size == 0) {
                                floatValue = null;
                                continue;
                            }
                            // A float takes four bytes. A non-zero size is checked against 4
                            // before readFloat, so a field of size 8 is rejected instead of being
                            // misread.
                            ViewUtilsBase.checkFieldSize(parcel, size, 4);
                            floatValue = parcel.readFloat();
                            continue;
                        }
                        case 7:
                            stringList = (StringListRecord) ViewUtilsBase.readParcelable(parcel, header, StringListRecord.CREATOR);
                            continue;
                        default:
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                    }
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new IconItemRecord(first, second, icon, third, fourth, floatValue, stringList);
            }
            // Type 20 yields a DetailRecord. It starts at field 2, so a field 1 falls to the
            // default branch and is skipped.
            case 20: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String text1 = null;
                String text2 = null;
                String text3 = null;
                String text4 = null;
                String text5 = null;
                String text6 = null;
                String text7 = null;
                int number = 0;
                byte byte1 = 0;
                byte byte2 = 0;
                byte byte3 = 0;
                byte byte4 = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    // Fields 3 to 8 fill text1 to text6, and 9 to 12 fill the four bytes. Field 13
                    // fills text7, which the constructor takes last, after the bytes.
                    switch ((char) header) {
                        case 2:
                            number = ViewUtilsBase.readInt(header, parcel);
                            continue;
                        case 3:
                            text1 = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 4:
                            text2 = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 5:
                            text3 = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 6:
                            text4 = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 7:
                            text5 = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 8:
                            text6 = ViewUtilsBase.readString(header, parcel);
                            continue;
                        case 9:
                            byte1 = ViewUtilsBase.readByte(header, parcel);
                            continue;
                        case 10:
                            byte2 = ViewUtilsBase.readByte(header, parcel);
                            continue;
                        case 11:
                            byte3 = ViewUtilsBase.readByte(header, parcel);
                            continue;
                        case 12:
                            byte4 = ViewUtilsBase.readByte(header, parcel);
                            continue;
                        case 13:
                            text7 = ViewUtilsBase.readString(header, parcel);
                            continue;
                        default:
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                    }
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new DetailRecord(number, text1, text2, text3, text4, text5, text6, byte1, byte2, byte3, byte4, text7);
            }
            // Type 19 reads bytes from fields 2 and 3 and a string from field 4. The constructor
            // receives them in that field order: firstByte, secondByte, text.
            case 19: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String text = null;
                byte firstByte = 0;
                byte secondByte = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                ViewUtilsBase.skipField(header, parcel);
                                continue;
                            }
                            text = ViewUtilsBase.readString(header, parcel);
                            continue;
                        }
                        secondByte = ViewUtilsBase.readByte(header, parcel);
                        continue;
                    }
                    firstByte = ViewUtilsBase.readByte(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new AmsEntityUpdateParcelable(firstByte, secondByte, text);
            }
            // Type 18 reads an int from field 2, a long from field 3 and a list decoded with
            // EntryRecord.CREATOR from field 4. The list stays null when field 4 is absent.
            case 18: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                ArrayList entries = null;
                long longValue = 0L;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                ViewUtilsBase.skipField(header, parcel);
                                continue;
                            }
                            entries = ViewUtilsBase.readTypedList(parcel, header, EntryRecord.CREATOR);
                            continue;
                        }
                        longValue = ViewUtilsBase.readLong(header, parcel);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new BatchRecord(number, longValue, entries);
            }
            // Types 17 and 13 share one layout, a single int in field 2. Only the class built
            // differs: RequestIdParcelable here, CountRecord for 13.
            case 17: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        ViewUtilsBase.skipField(header, parcel);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new RequestIdParcelable(number);
            }
            // Type 16 reads two ints, field 2 into first and field 3 into second, in that order
            // for RangeRecord.
            case 16: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                int first = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        second = ViewUtilsBase.readInt(header, parcel);
                        continue;
                    }
                    first = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new RangeRecord(first, second);
            }
            // Type 15 uses the same layout as type 2: int in field 1, int in field 2, byte array
            // in field 3. The constructor takes the array between the two ints.
            case 15: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                int first = 0;
                byte[] bytes = null;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                ViewUtilsBase.skipField(header, parcel);
                                continue;
                            }
                            bytes = ViewUtilsBase.readByteArray(header, parcel);
                            continue;
                        }
                        second = ViewUtilsBase.readInt(header, parcel);
                        continue;
                    }
                    first = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new ContentRecord(first, bytes, second);
            }
            // Type 14 keeps only the string in field 1. Any other field is skipped, and the text
            // stays null if field 1 is missing.
            case 14: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String text = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 1) {
                        ViewUtilsBase.skipField(header, parcel);
                        continue;
                    }
                    text = ViewUtilsBase.readString(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new LabelRecord(text);
            }
            case 13: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    if ((char) header != 2) {
                        ViewUtilsBase.skipField(header, parcel);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new CountRecord(number);
            }
            // Type 12 reads an int from field 2 and a ResultPayload from field 3 using that
            // class's own CREATOR, then wraps both in a ResultHolder.
            case 12: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                ResultPayload payload = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        payload = (ResultPayload) ViewUtilsBase.readParcelable(parcel, header, ResultPayload.CREATOR);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new ResultHolder(number, payload);
            }
            // Type 11 has the same layout as type 1, int in field 2 and string in field 3, but
            // builds a NoticeRecord.
            case 11: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String text = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        text = ViewUtilsBase.readString(header, parcel);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new NoticeRecord(number, text);
            }
            // Type 10 reads strings from fields 2 and 3 and a long from field 4. The long is
            // passed between the two strings: EntryRecord(first, longValue, second).
            case 10: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                long longValue = 0L;
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                ViewUtilsBase.skipField(header, parcel);
                                continue;
                            }
                            longValue = ViewUtilsBase.readLong(header, parcel);
                            continue;
                        }
                        second = ViewUtilsBase.readString(header, parcel);
                        continue;
                    }
                    first = ViewUtilsBase.readString(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new EntryRecord(first, longValue, second);
            }
            // Type 9 reads an int from field 2 and a nested SessionRecord from field 3 to build an
            // AckParcelable.
            case 9: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                SessionRecord session = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        session = (SessionRecord) ViewUtilsBase.readParcelable(parcel, header, SessionRecord.CREATOR);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new AckParcelable(number, session);
            }
            // Type 8 reads strings from fields 2 and 3, an int from field 4 and a boolean from
            // field 5. The constructor order differs from the field order: the int from field 4 is
            // the second argument, between the two strings.
            case 8: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                int number = 0;
                String first = null;
                String second = null;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    ViewUtilsBase.skipField(header, parcel);
                                    continue;
                                }
                                flag = ViewUtilsBase.readBoolean(header, parcel);
                                continue;
                            }
                            number = ViewUtilsBase.readInt(header, parcel);
                            continue;
                        }
                        second = ViewUtilsBase.readString(header, parcel);
                        continue;
                    }
                    first = ViewUtilsBase.readString(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new NodeParcelable(first, number, second, flag);
            }
            // Type 7 pairs a string from field 1 with a DataHolder from field 2, decoded by the
            // Google Play services DataHolder.CREATOR.
            case 7: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String text = null;
                DataHolder holder = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        holder = (DataHolder) ViewUtilsBase.readParcelable(parcel, header, DataHolder.CREATOR);
                        continue;
                    }
                    text = ViewUtilsBase.readString(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new DataHolderParcelable(text, holder);
            }
            // Type 6 reads an int from field 2, strings from fields 3 and 5, and bytes from field
            // 4. The byte array is passed last to MessageEventParcelable, after the field 5
            // string.
            case 6: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String first = null;
                String second = null;
                int number = 0;
                byte[] bytes = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    ViewUtilsBase.skipField(header, parcel);
                                    continue;
                                }
                                second = ViewUtilsBase.readString(header, parcel);
                                continue;
                            }
                            bytes = ViewUtilsBase.readByteArray(header, parcel);
                            continue;
                        }
                        first = ViewUtilsBase.readString(header, parcel);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new MessageEventParcelable(number, first, second, bytes);
            }
            // Type 5 reads a binder from field 2, an IntentFilter array built with the framework's
            // IntentFilter.CREATOR from field 3, and strings from fields 4 and 5.
            case 5: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                IBinder binder = null;
                IntentFilter[] filters = null;
                String first = null;
                String second = null;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            if (field != 4) {
                                if (field != 5) {
                                    ViewUtilsBase.skipField(header, parcel);
                                    continue;
                                }
                                second = ViewUtilsBase.readString(header, parcel);
                                continue;
                            }
                            first = ViewUtilsBase.readString(header, parcel);
                            continue;
                        }
                        filters = (IntentFilter[]) ViewUtilsBase.readTypedArray(parcel, header, IntentFilter.CREATOR);
                        continue;
                    }
                    binder = ViewUtilsBase.readIBinder(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new FilterRecord(binder, filters, first, second);
            }
            // Type 4 reads the string from field 1 and ints from fields 2 and 3. WebIconParcelable
            // takes the string first, then the two ints in field order.
            case 4: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                int first = 0;
                String text = null;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                ViewUtilsBase.skipField(header, parcel);
                                continue;
                            }
                            second = ViewUtilsBase.readInt(header, parcel);
                            continue;
                        }
                        first = ViewUtilsBase.readInt(header, parcel);
                        continue;
                    }
                    text = ViewUtilsBase.readString(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new WebIconParcelable(text, first, second);
            }
            // Type 3 is FlagRecord's counterpart. FlagRecord(5, true) is written as field 1 = 5
            // and field 2 = 1, and this loop rebuilds it as number 5 and flag true.
            case 3: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                int number = 0;
                boolean flag = false;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        flag = ViewUtilsBase.readBoolean(header, parcel);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new FlagRecord(number, flag);
            }
            // Type 2 is PayloadRecord's counterpart. Field 1 becomes readConfigurationField, field
            // 2 becomes key and field 3 becomes data, matching the constructor's (int, byte[],
            // int) order.
            case 2: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                byte[] bytes = null;
                int first = 0;
                int second = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 1) {
                        if (field != 2) {
                            if (field != 3) {
                                ViewUtilsBase.skipField(header, parcel);
                                continue;
                            }
                            bytes = ViewUtilsBase.readByteArray(header, parcel);
                            continue;
                        }
                        second = ViewUtilsBase.readInt(header, parcel);
                        continue;
                    }
                    first = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new PayloadRecord(first, bytes, second);
            }
            // Type 1 is NamedIdRecord's counterpart. It reads the id from field 2 and the key from
            // field 3, matching that class's writer.
            case 1: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                String text = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        text = ViewUtilsBase.readString(header, parcel);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new NamedIdRecord(number, text);
            }
            // Type 0 reads an int from field 2 and a nested NodeParcelable from field 3. That
            // nested object is decoded by NodeParcelable.CREATOR and builds a ProfileRecord.
            case 0: {
                int end = ViewUtilsBase.readObjectHeader(parcel);
                NodeParcelable node = null;
                int number = 0;
                while (parcel.dataPosition() < end) {
                    int header = parcel.readInt();
                    int field = (char) header;
                    if (field != 2) {
                        if (field != 3) {
                            ViewUtilsBase.skipField(header, parcel);
                            continue;
                        }
                        node = (NodeParcelable) ViewUtilsBase.readParcelable(parcel, header, NodeParcelable.CREATOR);
                        continue;
                    }
                    number = ViewUtilsBase.readInt(header, parcel);
                }
                ViewUtilsBase.validateEnd(end, parcel);
                return new ProfileRecord(number, node);
            }
        }
        // Fallback for codes with no case, including negative codes and codes above 23. The layout
        // is an int in field 1 and a boolean in field 2, the same as type 3, but the result is a
        // DefaultRecord.
        int end = ViewUtilsBase.readObjectHeader(parcel);
        int number = 0;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            int field = (char) header;
            if (field != 1) {
                if (field != 2) {
                    ViewUtilsBase.skipField(header, parcel);
                    continue;
                }
                flag = ViewUtilsBase.readBoolean(header, parcel);
                continue;
            }
            number = ViewUtilsBase.readInt(header, parcel);
        }
        ViewUtilsBase.validateEnd(end, parcel);
        return new DefaultRecord(number, flag);
    }

    /**
     * The array class follows the same code-to-class mapping as createFromParcel. The default
     * label placed first does not change matching, because Java picks the case by value, not by
     * position.
     */
    @Override
    public final Object[] newArray(int size) {
        switch (this.type) {
            default: {
                return new DefaultRecord[size];
            }
            case 23: {
                return new StringListRecord[size];
            }
            case 22: {
                return new ItemListRecord[size];
            }
            case 21: {
                return new IconItemRecord[size];
            }
            case 20: {
                return new DetailRecord[size];
            }
            case 19: {
                return new AmsEntityUpdateParcelable[size];
            }
            case 18: {
                return new BatchRecord[size];
            }
            case 17: {
                return new RequestIdParcelable[size];
            }
            case 16: {
                return new RangeRecord[size];
            }
            case 15: {
                return new ContentRecord[size];
            }
            case 14: {
                return new LabelRecord[size];
            }
            case 13: {
                return new CountRecord[size];
            }
            case 12: {
                return new ResultHolder[size];
            }
            case 11: {
                return new NoticeRecord[size];
            }
            case 10: {
                return new EntryRecord[size];
            }
            case 9: {
                return new AckParcelable[size];
            }
            case 8: {
                return new NodeParcelable[size];
            }
            case 7: {
                return new DataHolderParcelable[size];
            }
            case 6: {
                return new MessageEventParcelable[size];
            }
            case 5: {
                return new FilterRecord[size];
            }
            case 4: {
                return new WebIconParcelable[size];
            }
            case 3: {
                return new FlagRecord[size];
            }
            case 2: {
                return new PayloadRecord[size];
            }
            case 1: {
                return new NamedIdRecord[size];
            }
            // Type 0 has an empty case that leaves the switch and reaches the ProfileRecord
            // allocation after it.
            case 0: 
        }
        return new ProfileRecord[size];
    }
}
