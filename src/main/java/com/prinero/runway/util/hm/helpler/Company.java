/*
 * Names two weight units, KG and JIN, each constructed with a type number.
 */
package com.prinero.runway.util.hm.helpler;

public enum Company {
    KG(0), JIN(1);
    Company(int type) {

    }
}
