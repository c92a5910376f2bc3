/*
 * Holder for parsed values: a flags byte, a list of UUIDs, a local name and a short manufacturer
 * value, all public fields that toString prints.
 */
package com.prinero.runway.bean;

import java.util.List;
import java.util.UUID;

public class BlueParseData {
    public byte flags;

    public List<UUID> uuids;
    public String localName;
    /**
     * A short, so a 16-bit value above 32767, such as 0xFFFF, shows as negative (-1).
     */
    public short manufacturer;

    @Override
    public String toString() {
        return "BlueParseData{" +
                "flags=" + flags +
                ", uuids=" + uuids +
                ", localName='" + localName + '\'' +
                ", manufacturer=" + manufacturer +
                '}';
    }
}
