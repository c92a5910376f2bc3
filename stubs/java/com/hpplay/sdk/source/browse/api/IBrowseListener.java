/*
 * Stand-in for the Lelink casting SDK (com.hpplay.sdk.source), written from this project's
 * callers.
 */
package com.hpplay.sdk.source.browse.api;

import java.util.List;

/**
 * Receives browse results: the result code and the receivers found so far (never null).
 */
public interface IBrowseListener {

    int BROWSE_SUCCESS = 1;
    int BROWSE_ERROR_AUTH = -1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> list);
}
