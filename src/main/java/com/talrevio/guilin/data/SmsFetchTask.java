/*
 * Holds the arguments for one SMS fetch so a TaskCallback runner can perform it later. execute
 * asks the owning AppService for the share text and then opens the SMS composer with it. onSuccess
 * and onError are empty, so a CodedException thrown from execute is left to the runner.
 */
package com.talrevio.guilin.data;

import com.talrevio.guilin.app.TaskCallback;
import com.talrevio.guilin.utility.CodedException;

class SmsFetchTask implements TaskCallback {
    final AppService owner;

    private final int pinTypeId;
    private final int itemId;
    private final int errorTypeId;
    private final double longitude;
    private final double latitude;
    private final String dir;

    SmsFetchTask(final AppService owner, final int pinTypeId, final int itemId,
            final int errorTypeId, final double longitude, final double latitude, final String dir) {
        this.owner = owner;

        this.pinTypeId = pinTypeId;
        this.itemId = itemId;
        this.errorTypeId = errorTypeId;
        this.longitude = longitude;
        this.latitude = latitude;
        this.dir = dir;
    }

    @Override
    public void execute() throws CodedException {
        String tmp = owner.fetchSmsText(pinTypeId, itemId, errorTypeId, longitude, latitude, dir);
        // Reached only if fetchSmsText returned without throwing.
        owner.sendSms(tmp);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(final CodedException e) {
    }
}
