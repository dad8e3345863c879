/*
 * Kind of ActiveX element that shows a QR code; elements take content from it like from a text or
 * a barcode.
 */
package com.example.deli.pc.utils.printer.activex;

import android.content.Context;

public abstract class ActiveXQRCode extends ActiveXBase {
    public ActiveXQRCode(Context context, String segment) {
        super(context, segment);
    }
}
