/*
 * Gives subclasses a final toString that renders their fields as Gson JSON.
 */
package com.lib.entity;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * 基本实体类
 */

public class BaseBean implements Serializable {

    @Override
    public final String toString() {
        return new Gson().toJson(this);
    }
}
