package com.prinero.runway.util;

import android.util.SparseArray;

/**
 * Parses the raw advertising bytes of a BLE scan (a list of length/type/value structures).
 * Only the manufacturer specific data (type 0xFF) is kept: company id (little endian) to the
 * bytes after it.
 */
public class ScanRecordUtil {

    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    private final SparseArray<byte[]> mManufacturerSpecificData;

    private ScanRecordUtil(SparseArray<byte[]> manufacturerData) {
        mManufacturerSpecificData = manufacturerData;
    }

    /**
     * Company id to payload; empty when the record has none.
     */
    public SparseArray<byte[]> getManufacturerSpecificData() {
        return mManufacturerSpecificData;
    }

    /**
     * Parses the record. A null record gives an empty result; a truncated structure at the end
     * is ignored, keeping what was parsed before it.
     */
    public static ScanRecordUtil parseFromBytes(byte[] scanRecord) {
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        if (scanRecord == null) {
            return new ScanRecordUtil(manufacturerData);
        }
        int currentPos = 0;
        while (currentPos < scanRecord.length) {
            // length of this structure, counting the type byte
            int length = scanRecord[currentPos++] & 0xFF;
            if (length == 0) {
                break;
            }
            if (currentPos + length > scanRecord.length) {
                break;
            }
            int dataLength = length - 1;
            int fieldType = scanRecord[currentPos++] & 0xFF;
            if (fieldType == DATA_TYPE_MANUFACTURER_SPECIFIC_DATA && dataLength >= 2) {
                int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8)
                        + (scanRecord[currentPos] & 0xFF);
                byte[] data = new byte[dataLength - 2];
                System.arraycopy(scanRecord, currentPos + 2, data, 0, data.length);
                manufacturerData.put(manufacturerId, data);
            }
            currentPos += dataLength;
        }
        return new ScanRecordUtil(manufacturerData);
    }
}
