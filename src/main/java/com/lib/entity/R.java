package com.lib.entity;

public final class R {
    private R(){}

}
