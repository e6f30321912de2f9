package com.daltanor.android.nabuopensdk;

import com.daltanor.android.nabuopensdk.models.ClipboardData;

/**
 * Nothing stores into it, so every check is a miss and the reads go to the service.
 */
final class ClipboardCache {

    protected boolean checkCache(String[] openIds) {
        return false;
    }

    protected ClipboardData[] getClipboardData(String[] openIds) {
        return new ClipboardData[0];
    }

    protected boolean checkCache() {
        return false;
    }

    protected ClipboardData[] getMyClipboardData() {
        return new ClipboardData[0];
    }
}
