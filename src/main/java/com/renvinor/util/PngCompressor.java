/*
 * Encodes a bitmap as PNG bytes in memory and can recycle it afterwards. A null bitmap throws
 * NullPointerException at compress.
 */
package com.renvinor.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class PngCompressor {
    public static byte[] compressToPng(Bitmap binaryBitmap, boolean needRecycle){
        //Bitmap压缩成byte[]  
        ByteArrayOutputStream output = new ByteArrayOutputStream();
         // PNG is lossless, so the quality value 100 is ignored.
         binaryBitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens only after compress has written every byte. With needRecycle true, the
        // caller must not use the bitmap again.
        if(needRecycle){  
            binaryBitmap.recycle();
        }  
        byte[] result = output.toByteArray();  
        try {  
            output.close();  
        } catch (Exception e) {  
            e.printStackTrace();  
        }  
        return result;
    }
}
