/*
 * Static fields any class can read or replace: five bitmaps, all null initially, and bunId,
 * starting at 0.
 */
package com.velverix.eiddpmaker;

import android.graphics.Bitmap;

public class Globale {
    public static Bitmap bitmap;
    public static Bitmap bitmapcrop;
    public static Bitmap bitmapfinal;
    public static Bitmap bitmapdone;

    public static Bitmap z0;

   public static int bunId=0;
}
